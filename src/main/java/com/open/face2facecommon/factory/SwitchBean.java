/*
 * A single read-only int switch that reads 0 when absent.
 */
package com.open.face2facecommon.factory;

import java.io.Serializable;

/**
 * 功能开关
 */
public class SwitchBean implements Serializable {
    private int live;

    public int getLive() {
        return live;
    }}
