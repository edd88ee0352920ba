package com.open.face2facecommon.factory.live;

import java.io.Serializable;

/**
 * 直播间
 */
public class LiveBean implements Serializable {
}
