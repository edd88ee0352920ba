/*
 * Registers the app module's route names in the map handed to handle, each name paired with the
 * activity class it opens, so a lookup by name gives the class to start. It keeps no state of its
 * own: every call writes the same seventeen entries into whatever map it is given.
 */
package com.chenenyu.router;

import com.open.face2facestudent.business.leave.CreateLeaveActivity;
import com.open.face2facestudent.business.log.LogEditActivity;
import com.open.face2facestudent.business.member.ChatGropuListActivity;
import com.open.face2facestudent.business.picturewall.PictureWallListActivity;
import com.open.face2facestudent.business.questionnaire.QADetailActivity;
import com.open.face2facestudent.business.resource.ResourceDetailActivity;
import com.open.face2facestudent.business.resource.ResourceFolderActivity;
import com.open.face2facestudent.business.selectivecourse.SelectingCoursesCenterListActivity;
import com.open.face2facestudent.business.selectivecourse.SelectingCoursesDetailActivity;
import com.open.face2facestudent.business.studysituation.MyStudySituationActivity;
import com.open.face2facestudent.business.subgroup.GroupRankListActivity;
import com.open.face2facestudent.business.user.StudentPersonalActivity;
import com.open.face2facestudent.business.user.StudentPersonalPageActivity;
import com.open.face2facestudent.business.vote.VoteDetailActivity;
import com.open.face2facestudent.business.work.WorkDetailActivity;
import com.open.face2facestudent.business.work.WriteWorkActivity;
import com.open.face2facestudent.ease.ChatActivity;

import java.util.Map;

/**
 * The app module's routes, from the @Route annotations under com.open.face2facestudent.
 * "chatactivity" is declared twice (business.main.ChatActivity, the Hyphenate leftover, and
 * ease.ChatActivity); it maps to ease.ChatActivity, the chat host ChatFragment expects.
 */
public class AppRouteTable implements RouteTable {
    /**
     * Fills the caller's map in place and returns nothing; the table is usable only once the
     * router has passed a map in.
     */
    @Override
    public void handle(Map<String, Class<?>> map) {
        // Each put replaces any class already stored under the same key, so if several tables fill
        // one map, the table that runs later wins for a shared name.
        map.put("ChatGropuListActivity", ChatGropuListActivity.class);
        map.put("LogEditActivity", LogEditActivity.class);
        map.put("mystudysituationactivity", MyStudySituationActivity.class);
        map.put("QADetailActivity", QADetailActivity.class);
        map.put("SelectingCoursesCenterListActivity", SelectingCoursesCenterListActivity.class);
        map.put("SelectingCoursesDetailActivity", SelectingCoursesDetailActivity.class);
        // Keys mix case and spelling as they stand, for example "studentpersonalctivity" and
        // "studentpicwalllist" for PictureWallListActivity; a caller must pass the exact string,
        // which need not match the class name.
        map.put("studentpersonalctivity", StudentPersonalActivity.class);
        map.put("studentpersonalpageactivity", StudentPersonalPageActivity.class);
        map.put("studentpicwalllist", PictureWallListActivity.class);
        map.put("VoteDetailActivity", VoteDetailActivity.class);
        map.put("resourceDetailActivity", ResourceDetailActivity.class);
        map.put("resourceFolderActivity", ResourceFolderActivity.class);
        map.put("WriteWorkActivity", WriteWorkActivity.class);
        map.put("WorkDetailActivity", WorkDetailActivity.class);
        map.put("createLeaveActivity", CreateLeaveActivity.class);
        map.put("chatactivity", ChatActivity.class);
        map.put("groupranklistactivity", GroupRankListActivity.class);
    }
}
