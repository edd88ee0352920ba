/*
 * Fills a shared route map: handle adds seven string keys, each bound to one activity class, so a
 * class can be looked up by key.
 */
package com.chenenyu.router;

import com.open.face2facecommon.TestActivity;
import com.open.face2facecommon.homework.ReviewHomeworkActivity;
import com.open.face2facecommon.homework.StudentReviewHomeworkActivity;
import com.open.face2facecommon.player.PlayActivity;
import com.open.face2facecommon.subgroup.AddNewGroupMemberActivity;
import com.open.face2facecommon.subgroup.AllSubGroupListActivity;
import com.open.face2facecommon.subgroup.GroupDetailActivity;

import java.util.Map;

public class Face2facecommonRouteTable implements RouteTable {
    @Override
    public void handle(Map<String, Class<?>> roadMap) {
        // Keys are kept exactly as written, so lookups must match case: the first four are
        // lowercase and the last three keep capitals. Putting a key that is already present
        // replaces its class.
        roadMap.put("addnewgroupmemberactivity", AddNewGroupMemberActivity.class);
        roadMap.put("testact", TestActivity.class);
        roadMap.put("allsubgrouplistactivity", AllSubGroupListActivity.class);
        roadMap.put("groupdetailactivity", GroupDetailActivity.class);
        roadMap.put("reviewHomeworkActivity", ReviewHomeworkActivity.class);
        roadMap.put("studentReviewHomeworkActivity", StudentReviewHomeworkActivity.class);
        roadMap.put("playActivity", PlayActivity.class);

    }
}
