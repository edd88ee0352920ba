/*
 * Keeps per-user group settings in ActiveAndroid tables. One table holds the groups a user has
 * muted (UnnotifyBean rows), with a static in-memory list beside it. The other holds a ban state
 * and expiry per user, class and group (GroupForbibBean rows). Ban reads, checks and upserts all
 * go through selectGroupForbibBean, while addForbibtoDB replaces a user's whole class set.
 * isForbib combines a global app setting, the stored row and the server or device date. Two
 * helpers also regroup member lists by role.
 */
package com.renlarel.utils;

import android.text.TextUtils;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.renlarel.base.BaseApplication;
import com.renlarel.factory.bean.ChatGroupForbibBean;
import com.renlarel.factory.bean.MemberManagmentBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.factory.cache.DBManager;
import com.renlarel.factory.cache.GroupForbibBean;
import com.renlarel.factory.cache.UnnotifyBean;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action1;

public class GroupUtils {
    /**
     * Null until getUnNotifyGroups or getUnNotifyCacheList first runs, then replaced by a new list
     * on every getUnNotifyGroups call. It is not keyed by user: it holds the groups of the last
     * user id loaded, and add/remove change it whatever userId they get.
     */
    private static List<String> cacheNotifyList;


    public static List<String> getUnNotifyGroups(long userId){
        return  getUnNotifyGroups(String.valueOf(userId));

    }

    /**
     * Rebuilds the cache from the table and returns the cache object itself, so callers that
     * change the result change the cache. A caller still holding a list from an earlier call will
     * not see later add/remove updates. No rows gives an empty list, never null.
     */
    public static List<String> getUnNotifyGroups(String userId) {
        cacheNotifyList = new ArrayList<>();
        List<UnnotifyBean> list = new Select().from(UnnotifyBean.class).where("user_id = ?",userId).execute();
        if(list != null && !list.isEmpty()){
            for (int i = 0; i < list.size(); i++) {
                cacheNotifyList.add(list.get(i).groupId);
            }
        }

        return cacheNotifyList;
    }

    /**
     * Always inserts a new row, even if the pair is already stored. The in-memory list is updated
     * only once it has been loaded, and the contains check keeps it free of duplicates.
     */
    public static void addUnNotify(String groupId, long userId) {
        UnnotifyBean bean = new UnnotifyBean();
        bean.userId = userId;
        bean.groupId = groupId;
        bean.save();
        if(cacheNotifyList !=null && !cacheNotifyList.contains(groupId)){
            cacheNotifyList.add(groupId);
        }
    }

    /**
     * The delete clears every matching row, including duplicates left by addUnNotify.
     * List.remove(Object) drops only the first equal entry from the cache.
     */
    public static void removeUnNotify(String groupId, long userId) {
        new Delete().from(UnnotifyBean.class).where("user_id = ? and group_id = ?",userId,groupId).execute();
        if(cacheNotifyList !=null){
            cacheNotifyList.remove(groupId);
        }
    }

    /**
     * Returns true when at least one mute row exists for this user and group.
     */
    public static boolean isOpenNotify(String groupId, String userId){
        int count = new Select().from(UnnotifyBean.class).where("user_id = ? and group_id = ?",userId,groupId).count();
        return count > 0;
    }


    /**
     * SystemBanned == 1 in the app settings makes every user banned, whatever rows exist.
     * Otherwise the result is true only when a stored row exists, its forbibState is 1 and
     * DateUtil.compareToDate gives exactly 1 for its expiry date against today. Empty ids, a
     * missing row or any other comparison result give false.
     */
    public static boolean isForbib(String userId,String clazzId, String groupId) {
        if(BaseApplication.getInstance().getAppSettingOption() != null && BaseApplication.getInstance().getAppSettingOption().getSystemBanned() == 1){
            return true;
        }
        GroupForbibBean forbibBean = selectGroupForbibBean(userId,clazzId,groupId);
        if(forbibBean != null) {
            long expireTime = forbibBean.expireTime;
            int forbibState = forbibBean.forbibState;
            String currentDate;
            // Today is taken from the server time in the app settings when they exist, and from
            // the device clock otherwise. Both dates pass through the same DateUtil formatter
            // before they are compared.
            BaseApplication.AppSettingOption appSettingOption = BaseApplication.getInstance().getAppSettingOption();
            if(appSettingOption!=null){
                 currentDate = DateUtil.getCurrentYYMMDD(Long.parseLong(appSettingOption.getServceTime()));
            }else{
                 currentDate = DateUtil.getCurrentYYMMDD();
            }
            String expireTimeStr = DateUtil.getCurrentYYMMDD(expireTime);
            int difHour = DateUtil.compareToDate(expireTimeStr,currentDate);
            LogUtil.i("GroupUtils","isForbib forbibState = "+forbibState+" difHour = "+difHour+" expireTimeStr = "+expireTimeStr+" currentDate = "+currentDate);
            if(difHour == 1){
                if(forbibState == 1){
                    return true;
                }
            }


        }
        LogUtil.i("GroupUtils","isForbib forbibBean = null");
        return false;

    }
    /**
     * Upserts one row per incoming group, keyed by user, class and group id. A null or empty list
     * does nothing. Inside the transaction all rows commit together, and endTransaction in finally
     * rolls them back if an exception comes before setTransactionSuccessful.
     */
    public static void updateForbib(String userId, String clazzId, List<ChatGroupForbibBean> beans) {
        if(beans != null && !beans.isEmpty()) {
            try {
                ActiveAndroid.beginTransaction();
                for (ChatGroupForbibBean chatGroupForbibBean : beans){
                    String groupId = chatGroupForbibBean.getImId();
                    GroupForbibBean groupForbibBean = selectGroupForbibBean(userId,clazzId,groupId);
                    if(groupForbibBean == null){
                      groupForbibBean = new GroupForbibBean();
                      groupForbibBean.userId = userId;
                      groupForbibBean.groupId = groupId;
                      groupForbibBean.clazzId = clazzId;
                    }
                    groupForbibBean.forbibState = chatGroupForbibBean.getBanned();
                    groupForbibBean.expireTime = chatGroupForbibBean.getExpireTime();
                    groupForbibBean.save();
                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }

    }

    /**
     * Replaces the user's whole class set. The delete runs before, and outside, the transaction,
     * so a null or empty list leaves no rows, and the delete stays done even if the inserts are
     * rolled back.
     */
    public static void addForbibtoDB(String userId, String clazzId, List<ChatGroupForbibBean> beans) {
        deleteAllForbib(userId, clazzId);
        if(beans != null && !beans.isEmpty()) {
            try {
                ActiveAndroid.beginTransaction();
                for (ChatGroupForbibBean chatGroupForbibBean : beans){
                    String groupId = chatGroupForbibBean.getImId();
                    GroupForbibBean groupForbibBean = new GroupForbibBean();
                    groupForbibBean.userId = userId;
                    groupForbibBean.groupId = groupId;
                    groupForbibBean.clazzId = clazzId;
                    groupForbibBean.forbibState = chatGroupForbibBean.getBanned();
                    groupForbibBean.expireTime = chatGroupForbibBean.getExpireTime();
                    groupForbibBean.save();

                }
                ActiveAndroid.setTransactionSuccessful();
            } finally {
                ActiveAndroid.endTransaction();
            }
        }
    }


    /**
     * A null or empty id returns null without querying. executeSingle yields the first matching
     * row, or null.
     */
    public static GroupForbibBean selectGroupForbibBean(String userId, String clazzId, String groupId) {
        if(TextUtils.isEmpty(userId) || TextUtils.isEmpty(clazzId) || TextUtils.isEmpty(groupId))
            return null;
        GroupForbibBean groupForbibBean =  new Select().from(GroupForbibBean.class).where("user_id = ? and clazz_id = ? and group_id = ?",userId,clazzId,groupId).executeSingle();
        return groupForbibBean;
    }

    /**
     * Upsert of a single row. If the lookup returns null because an id is empty, a new row is
     * still created with those ids.
     */
    public static void saveForbib(String userId, String clazzId, String groupId, int state, long expireTimeLong) {
        GroupForbibBean groupForbibBean = selectGroupForbibBean(userId,clazzId,groupId);
        if(groupForbibBean == null){
            groupForbibBean = new GroupForbibBean();
            groupForbibBean.userId = userId;
            groupForbibBean.groupId = groupId;
            groupForbibBean.clazzId = clazzId;
            LogUtil.i("GroupUtils","saveForbib forbibBean null");
        }
        groupForbibBean.forbibState = state;
        groupForbibBean.expireTime = expireTimeLong;
        groupForbibBean.save();

        LogUtil.i("GroupUtils","saveForbib forbibState = "+state+" expireTime = "+expireTimeLong);
    }
    /**
     * Same upsert as above, then calls action1 with 1 after the save, so action1 must not be null.
     */
    public static void saveForbib(String userId, String clazzId, String groupId, int state, long expireTimeLong,final Action1<Integer> action1) {
        GroupForbibBean groupForbibBean = selectGroupForbibBean(userId,clazzId,groupId);
        if(groupForbibBean == null){
            groupForbibBean = new GroupForbibBean();
            groupForbibBean.userId = userId;
            groupForbibBean.groupId = groupId;
            groupForbibBean.clazzId = clazzId;
            LogUtil.i("GroupUtils","saveForbib forbibBean null");
        }
        groupForbibBean.forbibState = state;
        groupForbibBean.expireTime = expireTimeLong;
        groupForbibBean.save();

        action1.call(1);
        LogUtil.i("GroupUtils","saveForbib forbibState = "+state+" expireTime = "+expireTimeLong);
    }

    /**
     * Deletes the row for one group only.
     */
    public static void removeForbib(String userId, String clazzId, String groupId) {
        new Delete().from(GroupForbibBean.class).where("user_id = ? and clazz_id = ? and group_id = ?", userId, clazzId, groupId).execute();
    }
    /**
     * Deletes every group row for this user and class.
     */
    public static void deleteAllForbib(String userId, String clazzId) {
        new Delete().from(GroupForbibBean.class).where("user_id = ? and clazz_id = ?",userId,clazzId).execute();
    }



    /**
     * Loads only when the cache is still null. Once loaded, a call with a different userId returns
     * the existing list unchanged.
     */
    public static List<String> getUnNotifyCacheList(long userId){
        if(cacheNotifyList == null) getUnNotifyGroups(userId);
        return cacheNotifyList;
    }





    public static List<ClazzMember> getAllTypeClazzMembers(long userId) {

        return DBManager.selectClazzMember(userId);

    }

    /**
     * 把UserBeanlist集合里面的role拿出来区分后加入并排序放入新的List里面
     * @param userBeanList
     * @return
     */
    public static ArrayList<UserBean> getSortUserBeanList(List<UserBean> userBeanList){
        // Rows are grouped by role in the order project admin, class manager, professor, student,
        // each group keeping its input order. Nulls and any other role are dropped, so [STUDENT a,
        // null, PROFESSOR b, GUEST c, PROJECTADMIN d] gives [d, b, a].
        ArrayList<UserBean> resultList = new ArrayList<>();
        List<UserBean> projectadmins = new ArrayList<>();
        List<UserBean> clazzmanagers = new ArrayList<>();
        List<UserBean> professors = new ArrayList<>();
        List<UserBean> students = new ArrayList<>();

        // A null input list throws here, because only the elements are null-checked.
        for (int i = 0; i <userBeanList.size() ; i++) {
            UserBean userBean = userBeanList.get(i);
            if(userBean != null) {
                String role = userBean.getRole();
                if ("PROJECTADMIN".equals(role)) {
                    projectadmins.add(userBean);
                } else if ("CLAZZMANAGER".equals(role)) {
                    clazzmanagers.add(userBean);
                } else if ("PROFESSOR".equals(role)) {
                    professors.add(userBean);
                } else if ("STUDENT".equals(role)) {
                    students.add(userBean);
                }
            }
        }

        resultList.addAll(projectadmins);
        resultList.addAll(clazzmanagers);
        resultList.addAll(professors);
        resultList.addAll(students);
        return resultList;
    }
    /**
     * 把MemberManagmentBeanlist集合里面的role拿出来区分后加入并排序放入新的List里面
     * @param userBeanList
     * @return
     */
    public static List<MemberManagmentBean> getMemberManagmentBeanList(List<MemberManagmentBean> userBeanList){
        // Same role grouping and dropping rules as getSortUserBeanList, applied to
        // member-management rows.
        ArrayList<MemberManagmentBean> resultList = new ArrayList<>();
        List<MemberManagmentBean> projectadmins = new ArrayList<>();
        List<MemberManagmentBean> clazzmanagers = new ArrayList<>();
        List<MemberManagmentBean> professors = new ArrayList<>();
        List<MemberManagmentBean> students = new ArrayList<>();

        for (int i = 0; i <userBeanList.size() ; i++) {
            MemberManagmentBean userBean = userBeanList.get(i);
            if(userBean != null) {
                String role = userBean.getRole();
                if ("PROJECTADMIN".equals(role)) {
                    projectadmins.add(userBean);
                } else if ("CLAZZMANAGER".equals(role)) {
                    clazzmanagers.add(userBean);
                } else if ("PROFESSOR".equals(role)) {
                    professors.add(userBean);
                } else if ("STUDENT".equals(role)) {
                    students.add(userBean);
                }
            }
        }
        resultList.addAll(projectadmins);
        resultList.addAll(clazzmanagers);
        resultList.addAll(professors);
        resultList.addAll(students);
        return resultList;
    }



}
