/*
 * OpenListBean typed to BroadSpeak elements, declaring no members of its own.
 */
package com.open.face2facestudent.factory.bean.group;

import com.renlarel.factory.bean.OpenListBean;
import com.open.face2facecommon.factory.group.BroadSpeak;

public class BroadSpeakListBean extends OpenListBean<BroadSpeak> {
}
