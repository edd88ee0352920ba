/*
 * Maps shared-content type strings to a chat icon and a display label. It also builds the
 * ImShareGlobalEntity envelope, wrapping an ImShareEntity, for content shared into chat. Types
 * match through exact, case-sensitive String.equals, so null or unknown types fall to each
 * method's default. builderShareBean uses two type strings. msgType is stored on the envelope and
 * turns on the resource-only fields. type picks the numeric ext type and is stored on the entity.
 */
package com.renlarel.utils;

import android.text.TextUtils;

import com.renlarel.R;
import com.renlarel.factory.bean.ImShareEntity;
import com.renlarel.factory.bean.ImShareGlobalEntity;

public class ImShareUtils {
    /**
     * Each type constant is compared with equals against incoming strings, so its exact spelling
     * and case must match the incoming data.
     */
    public static final String WORD_TYPE = "WORD";
    public static final String PPT_TYPE = "PPT";
    public static final String PDF_TYPE = "PDF";
    public static final String TEXT_TYPE = "TEXT";
    public static final String NOTICE_TYPE = "NOTICE";
    public static final String VIDEO_TYPE = "VIDEO";
    public static final String URL_TYPE = "URL";


    /**
     * RESOURCE has no icon or label case of its own below, so it takes each method's default.
     */
    public static final String HOMEWORK_TYPE = "HOMEWORK";
    public static final String REVIEWHOMEWORK_TYPE = "REVIEWHOMEWORK";
    public static final String VOTE_TYPE = "VOTE";
    public static final String QUESTIONNAIRE_TYPE = "QUESTIONNAIRE";
    public static final String PHOTOWALL_TYPE = "PHOTOWALL";
    public static final String EVALUATION_TYPE = "EVALUATION";
    public static final String INTROSPECTION_TYPE = "INTROSPECTION";
    public static final String RESOURCE_TYPE = "RESOURCE";
    public static final String EXAM_TYPE = "EXAM";

    public static final String LIVE_TYPE = "LIVE";
    /**
     * Anything not listed gets the homework icon, including null, REVIEWHOMEWORK and RESOURCE.
     */
    public static int getResIDbyMsgType(String msgtype) {

        if(HOMEWORK_TYPE.equals(msgtype)){
            return R.mipmap.img_talk_work;
        }else if(VOTE_TYPE.equals(msgtype)){
            return R.mipmap.img_talk_vote;
        }else if(QUESTIONNAIRE_TYPE.equals(msgtype)){
            return R.mipmap.img_talk_group;
        }else if(PHOTOWALL_TYPE.equals(msgtype)){
            return R.mipmap.img_talk_pic;
        }else if(EVALUATION_TYPE.equals(msgtype)){
            return R.mipmap.img_talk_assess;
        }else if(INTROSPECTION_TYPE.equals(msgtype)){
            return R.mipmap.img_talk_think;
        }else if(NOTICE_TYPE.equals(msgtype)){
            return R.mipmap.icon_share_notice;
        }else if(VIDEO_TYPE.equals(msgtype)){
            return R.mipmap.img_talk_vidiopng;
        }else if(URL_TYPE.equals(msgtype)){
            return R.mipmap.img_talk_linkpng;
        }else if(WORD_TYPE.equals(msgtype)){
            return R.mipmap.img_talk_word;
        }else if(PPT_TYPE.equals(msgtype)) {
            return R.mipmap.img_talk_ppt;
        }else if(PDF_TYPE.equals(msgtype)) {
            return R.mipmap.img_talk_pdf;
        }else if(TEXT_TYPE.equals(msgtype)) {
            return R.mipmap.img_talk_txt;
        }else if(LIVE_TYPE.equals(msgtype)){
            return R.mipmap.img_talk_live;
        }else if(EXAM_TYPE.equals(msgtype)) {
            return R.mipmap.img_talk_exam;
        }else {
            return R.mipmap.img_talk_work;
        }

    }

    /**
     * REVIEWHOMEWORK has a label here though it has no icon above. No match, including RESOURCE
     * and null, gives an empty string, never null.
     */
    public static String getResNamebyMsgType(String msgtype) {

        if(HOMEWORK_TYPE.equals(msgtype)){
            return "作业";
        }else if(REVIEWHOMEWORK_TYPE.equals(msgtype)){
            return "学员互评作业";
        }else if(VOTE_TYPE.equals(msgtype)){
            return "投票";
        }else if(QUESTIONNAIRE_TYPE.equals(msgtype)){
            return "问卷";
        }else if(PHOTOWALL_TYPE.equals(msgtype)){
            return "照片墙";
        }else if(EVALUATION_TYPE.equals(msgtype)){
            return "评价";
        }else if(INTROSPECTION_TYPE.equals(msgtype)){
            return "反思";
        }else if(NOTICE_TYPE.equals(msgtype)){
            return "通知";
        }else if(VIDEO_TYPE.equals(msgtype)){
            return "视频资源";
        }else if(URL_TYPE.equals(msgtype)){
            return "链接资源";
        }else if(WORD_TYPE.equals(msgtype)){
            return "word资源";
        }else if(PPT_TYPE.equals(msgtype)) {
            return "ppt资源";
        }else if(PDF_TYPE.equals(msgtype)) {
            return "pdf资源";
        }else if(TEXT_TYPE.equals(msgtype)) {
            return "文本资源";
        }else if(LIVE_TYPE.equals(msgtype)){
            return "直播";
        }else if(EXAM_TYPE.equals(msgtype)){
            return "考试";
        }
        return "";

    }

    /**
     * Passes an empty activityId, which the fuller builder skips, so the entity's activity id is
     * left unset.
     */
    public static ImShareGlobalEntity builderShareBean(String msgType,String identification,String type,String title,String courseId,String courseName,String resourceUrl){
        return builderShareBean(msgType, identification, "", type, title, courseId, courseName, resourceUrl);
    }

    /**
     * The ext type is chosen from type, not msgType: NOTICE gives 6, REVIEWHOMEWORK 11, EXAM 15
     * and everything else 1. For example, msgType RESOURCE with type PDF gives ext type 1, linkUrl
     * equal to resourceUrl and resourceType PDF.
     */
    public static ImShareGlobalEntity builderShareBean(String msgType,String identification,String activityId,String type,String title,String courseId,String courseName,String resourceUrl){
        ImShareGlobalEntity globalBean = new ImShareGlobalEntity();
        if(NOTICE_TYPE.equals(type)){
            globalBean.setMessageExtType(6);
        }else if(REVIEWHOMEWORK_TYPE.equals(type)){
            globalBean.setMessageExtType(11);
        }else if(EXAM_TYPE.equals(type)){
            globalBean.setMessageExtType(15);
        }else{
            globalBean.setMessageExtType(1);
        }
        // Every envelope built here is marked with the source USER.
        globalBean.setMsgSource("USER");
        globalBean.setMsgType(msgType);
        ImShareEntity shareEntity = new ImShareEntity();
        shareEntity.setIdentification(identification);
        // A null or empty activityId skips the setter and leaves the entity's default value.
        if(!TextUtils.isEmpty(activityId))
        shareEntity.setActivityId(activityId);
        shareEntity.setType(type);
        shareEntity.setTitle(title);
        shareEntity.setCourseId(courseId);
        shareEntity.setCourseName(courseName);
        shareEntity.setResourceUrl(resourceUrl);
        // Only resource shares copy the URL into linkUrl and the type into resourceType. Other
        // shares carry the URL in resourceUrl alone.
        if(RESOURCE_TYPE.equals(msgType)){
            shareEntity.setLinkUrl(resourceUrl); //资源sharenetity 使用
            shareEntity.setResourceType(type);//资源sharenetity 使用
        }
        globalBean.setEntity(shareEntity);
        return globalBean;
    }
}
