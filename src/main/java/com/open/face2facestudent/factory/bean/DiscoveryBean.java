/*
 * Bundles a GroupItemBean, a RankingBean in userIntegral and a list of BroadSpeak topics as public
 * fields, each null until assigned.
 */
package com.open.face2facestudent.factory.bean;

import com.open.face2facecommon.factory.group.BroadSpeak;
import com.open.face2facecommon.factory.integral.RankingBean;
import com.open.face2facecommon.factory.subgroup.GroupItemBean;

import java.util.List;

public class DiscoveryBean {

    public GroupItemBean group;
    public RankingBean userIntegral;
    public List<BroadSpeak> topicList;

}
