/*
 * One group member: user id, an int leader flag and integral points.
 */
package com.open.face2facecommon.factory.subgroup;

import java.io.Serializable;

/**
 * 小组成员
 */
public class StudentsBean implements Serializable {
    public long userId;
    public int isLeader;
    public double integral;
}
