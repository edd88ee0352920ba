/*
 * Static persistence helpers over ActiveAndroid tables for class members, chat groups, keyed cache
 * entries, member-list version records, notice read flags and app version info. Two in-memory
 * caches sit in front of the tables. memoryMemberList holds one class's members sorted by rank,
 * and memoryChatGroup maps emobid to chat groups. Methods that write or delete member rows clear
 * the member list, so the next selectClazzMember(long) reloads it from the table. The shared
 * fields carry no locking, so concurrent callers see each other's changes.
 */
package com.renlarel.factory.cache;

import com.activeandroid.ActiveAndroid;
import com.activeandroid.query.Delete;
import com.activeandroid.query.Select;
import com.renlarel.factory.bean.AppVersionInfo;
import com.renlarel.factory.bean.ClazzMemberBean;
import com.renlarel.factory.bean.ClazzMemberEntity;
import com.renlarel.factory.bean.MemberRecordBean;
import com.renlarel.factory.bean.NoticeBean;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.bean.VersionInfo;
import com.renlarel.utils.DateUtil;
import com.renlarel.utils.LogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 用户本地数据库信息操作类
 */
public class DBManager {


    /**
     * Holds one class at a time and is not keyed by class id, so callers who switch classes must
     * clear it or call initMemberDB. selectClazzMember(long) returns this very list object, so a
     * clear() here also empties any list a caller is still holding.
     */
    private static List<ClazzMember> memoryMemberList = new ArrayList<ClazzMember>();
    /**
     * Last cache entry read or written. saveCache reuses it when its keys match, which avoids a
     * lookup on repeated saves to the same keys.
     */
    public static OpenCache currentCache;
    /**
     * One-element array reused by saveCache(String, ...) to pass a single content to the array
     * overload without allocating.
     */
    public static String[] contentSignle = new String[]{null};
    /**
     * Keyed only by emobid, so a group cached for one class answers lookups for the same emobid
     * under any class id.
     */
    private static HashMap<String, ChatGroup> memoryChatGroup = new HashMap<String, ChatGroup>();

    public static void initMemberDB(long clazzId) {

        memoryMemberList.clear();
        // Replaces the list object with a fresh query result sorted by rank ascending.
        memoryMemberList = selectClazzMemberForOrder(clazzId);
    }

    /**
     * 保存班级信息
     */
    public static void saveMemberDB(List<ClazzMemberEntity> list, long clazzid) {

        // An empty or null list returns before anything is deleted, so it cannot wipe a class's
        // stored members.
        if (list == null || list.isEmpty()) {
            return;
        }

        memoryMemberList.clear();

        // Deleting the old rows and inserting the new ones run in one transaction. If a save
        // throws, endTransaction runs without setTransactionSuccessful and the whole replacement
        // is rolled back.
        try {
            ActiveAndroid.beginTransaction();

            deleteAllClazzMembers(clazzid);

            for (ClazzMemberEntity member : list) {
                ClazzMember mClass = new ClazzMember();
                mClass.user_type = member.role;
                // Rank is derived from the role on every write so that rank-ordered queries stay
                // consistent with user_type.
                mClass.user_rank = getUserRank(member.role);
                mClass.memberid = member.identification;
                mClass.clazzid = clazzid;
                mClass.avatar = member.miniAvatar;
                mClass.nikeName = member.name;
                mClass.appStatus = member.appStatus;
                mClass.user_unit = member.workPlace;
                mClass.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }

    /**
     * 更新班级信息
     */
    public static void updateMemberDB(List<ClazzMemberEntity> list, long clazzid) {

        if (list == null || list.isEmpty()) {
            return;
        }

        memoryMemberList.clear();

        try {
            ActiveAndroid.beginTransaction();

            for (ClazzMemberEntity member : list) {
                // Upsert by member id within the class: an existing row is updated in place and a
                // missing one is created. Members not in the list are left untouched.
                ClazzMember mClass = selectClazzMember(member.identification, clazzid);
                if (mClass == null) {
                    mClass = new ClazzMember();
                    mClass.clazzid = clazzid;
                }
                mClass.user_type = member.role;
                mClass.user_rank = getUserRank(member.role);
                mClass.memberid = member.identification;
                mClass.clazzid = clazzid;
                mClass.avatar = member.miniAvatar;
                mClass.nikeName = member.name;
                mClass.appStatus = member.appStatus;
                mClass.user_unit = member.workPlace;
                mClass.save();
            }
            ActiveAndroid.setTransactionSuccessful();
        } finally {
            ActiveAndroid.endTransaction();
        }
    }


    /**
     * Applies one server delta and returns what was done. It returns 0 for a null bean or no
     * changes and 1 for a full replacement. Otherwise it returns 2, 3 or 4 for whichever of
     * insert, delete or update was applied last, in that order: a bean with inserts and deletes
     * gives 3, and one with inserts and updates gives 4.
     */
    public static int updateClazzMembers(long classId, ClazzMemberBean bean, String date) {

        int status = 0;
        if (bean == null) {
            return status;
        }

        List<ClazzMemberEntity> all = bean.getAll();
        List<ClazzMemberEntity> insert = bean.getInsert();
        List<Long> delete = bean.getDelete();
        // A non-empty full list takes precedence, and the insert, delete and update lists are then
        // ignored.
        if (all != null && all.size() > 0) {
            status = 1;

            saveMemberDB(all, classId);

        } else {
            if (insert != null && insert.size() > 0) {
                status = 2;

                updateMemberDB(insert, classId);
            }

            if (delete != null && delete.size() > 0) {
                status = 3;

                // Delete ids are wrapped in entities because deleteClazzMember(List) reads only
                // each entry's identification.
                List<ClazzMemberEntity> deleteList = new ArrayList<>();
                for (int i = 0; i < delete.size(); i++) {
                    ClazzMemberEntity mem = new ClazzMemberEntity();
                    mem.identification = delete.get(i);
                    deleteList.add(mem);
                }

                if (deleteList.size() > 0) {
                    deleteClazzMember(deleteList, classId);
                }
            }

            List<ClazzMemberEntity> update = bean.getUpdate();
            if (update != null && !update.isEmpty()) {

                status = 4;
                updateMemberDB(update, classId);
            }

        }

        long version = bean.getLatestVersion();

        LogUtil.i("DBManager", "version = " + version);
        // The version is recorded whenever it is non-zero, even when the bean carried no member
        // changes; 0 leaves the stored record as it was.
        if (version != 0) {
            saveMemberRecord(classId, version, date);
        }

        return status;
    }

    public static void saveClazzMember(String name, String miniAvatar, long clazzId,
                                       String role, long identification, long appStatus, String workPlace,
                                       String identity, String realName) {

        // Upsert keyed on member id plus class id, so a second call for the same member overwrites
        // its row instead of adding another.
        ClazzMember clazzMember = selectClazzMember(identification, clazzId);
        if (clazzMember == null) {
            clazzMember = new ClazzMember();
        }
        clazzMember.clazzid = clazzId;
        clazzMember.nikeName = name;
        clazzMember.avatar = miniAvatar;
        clazzMember.user_type = role;
        clazzMember.memberid = identification;
        clazzMember.appStatus = appStatus;
        clazzMember.user_unit = workPlace;

        clazzMember.user_rank = getUserRank(role);

        saveClazzMember(clazzMember);
    }

    /**
     * Saves the row and clears the memory list, so the next selectClazzMember(long) call reloads
     * from the table.
     */
    public static void saveClazzMember(ClazzMember clazzMember) {
        clazzMember.save();
        memoryMemberList.clear();

    }

    /**
     * Unlike the overload above, this reloads the memory list right away for the given class.
     */
    public static void saveClazzMember(ClazzMember clazzMember, long clazzId) {
        clazzMember.save();
        initMemberDB(clazzId);
    }

    /**
     * 查找班级成员
     */
    public static List<ClazzMember> selectClazzMemberWithType(String userType, long clazzId) {

        List<ClazzMember> list = new Select().from(ClazzMember.class)
                .where("clazzid = ? and user_type = ?", clazzId, userType)
                .execute();

        return list;
    }

    public static int getCountByType(String type, long clazzId) {

        int count = new Select().from(ClazzMember.class)
                .where("clazzid = ? and user_type = ?", clazzId, type)
                .count();

        return count;
    }

    public static List<ClazzMember> selectClazzMemberForSpeaker(long clazzId) {

        // Returns only class managers and professors. Ordering by rank puts CLAZZMANAGER (30)
        // before PROFESSOR (40).
        List<ClazzMember> list = new Select().from(ClazzMember.class)
                .where("clazzid = ? and (user_type = ? or user_type = ?) ",
                        clazzId, "CLAZZMANAGER", "PROFESSOR")
                .orderBy("user_rank ASC")
                .execute();

        return list;
    }

    public static void deleteClazzMember(long identification, long clazzId) {

        memoryMemberList.clear();

        new Delete().from(ClazzMember.class)
                .where("clazzid = ? and memberid = ?", clazzId, identification)
                .execute();
    }

    public static void deleteClazzMember(List<ClazzMemberEntity> list, long clazzId) {

        if (list == null || list.size() <= 0) {
            return;
        }

        memoryMemberList.clear();
        // Issues one DELETE per entry, outside any transaction, so a failure partway leaves the
        // earlier deletions in place.
        for (ClazzMemberEntity member : list) {
            long identification = member.identification;
            new Delete().from(ClazzMember.class)
                    .where("clazzid = ? and memberid = ?", clazzId, identification)
                    .execute();
        }
    }

    /**
     * Orders ORGADMIN (10), PROJECTADMIN (20), CLAZZMANAGER (30), PROFESSOR (40), STUDENT (50),
     * then any other role (100). Any query exception yields null, so callers must check for null
     * as well as for an empty list.
     */
    public static List<ClazzMember> selectClazzMemberForOrder(long classId) {

        try {
            List<ClazzMember> list = new Select()
                    .from(ClazzMember.class)
                    .where("clazzid = ?", classId)
                    .orderBy("user_rank ASC")
                    .execute();

            return list;
        } catch (Exception e) {
            return null;
        }
    }


    public static List<ClazzMember> selectClazzMember(long classId) {

        List<ClazzMember> list = new  ArrayList();
        // An empty cache triggers a query. Only a non-empty result is stored, so a class with no
        // members is queried again on every call.
        if (memoryMemberList.isEmpty()) {
            list = selectClazzMemberForOrder(classId);
            if (list != null && list.size() > 0) {
                memoryMemberList = list;
            }
        } else {
            // Returns the cached list itself, whatever classId is passed.
            list = memoryMemberList;
        }

        return list;
    }

    public static void cleanMemoryCache() {

        memoryMemberList.clear();
    }

    public static ClazzMember selectClazzMember(String emId, String clazzId) {
        // Reads the table directly and bypasses memoryMemberList. executeSingle gives the first
        // matching row or null.
        ClazzMember member = new Select()
                .from(ClazzMember.class)
                .where("clazzid = ? and memberid = ?", clazzId, emId)
                .executeSingle();

        return member;
    }

    public static ClazzMember selectClazzMember(long emId, long clazzId) {
        ClazzMember member = new Select()
                .from(ClazzMember.class)
                .where("clazzid = ? and memberid = ?", clazzId, emId)
                .executeSingle();

        return member;
    }

    public static ClazzMember selectClazzMember(String emId, long clazzId) {

        return selectClazzMember(emId, String.valueOf(clazzId));
    }

    /**
     * Maps a role to the sort key stored in user_rank, where a lower value sorts earlier:
     * "STUDENT" gives 50, and null or an unknown role gives 100, which places those members last.
     */
    public static int getUserRank(String role) {

        if ("PROJECTADMIN".equals(role)) {
            return 20;
        } else if ("CLAZZMANAGER".equals(role)) {
            return 30;
        } else if ("PROFESSOR".equals(role)) {
            return 40;
        } else if ("STUDENT".equals(role)) {
            return 50;
        } else if ("ORGADMIN".equals(role)) {
            return 10;
        }

        return 100;
    }

    public static void initChatGroupDB(long clazzId) {

        // Rebuilds the map from every chat group row of the class. If two rows share an emobid,
        // the later one in the result wins.
        memoryChatGroup.clear();
        List<ChatGroup> chatGroups = selectChatGroup(clazzId);
        if (chatGroups != null) {
            for (int i = 0; i < chatGroups.size(); i++) {
                memoryChatGroup.put(chatGroups.get(i).emobid, chatGroups.get(i));
            }
        }
    }

    /**
     * 保存或更新本地同学聊状态
     */
    public static void saveChatGroup(String nikename, String endtime, String emobid, List<UserBean> clazzmemberList, String activeid, long courseId, int chatable, long clazzid, String groupType) {
        // Looks the row up in the table rather than in memoryChatGroup, so the stored values are
        // the ones being updated.
        ChatGroup chatGroup = new Select()
                .from(ChatGroup.class)
                .where("clazzid = ? and emobid = ?", clazzid, emobid)
                .executeSingle();
        if (chatGroup == null) {
            chatGroup = new ChatGroup();
            chatGroup.clazzid = clazzid;
            chatGroup.emobid = emobid;
            // courseId, clazzid and emobid are set only when the group is new, and later calls
            // never change them.
            chatGroup.courseId = courseId;
        }
        chatGroup.nikename = nikename;
        chatGroup.activeid = activeid;
        chatGroup.groupType = groupType;
        chatGroup.endtime = endtime;
        chatGroup.chatable = chatable;

        // The map entry is the same object that createAvatarAndSave then fills and saves, so
        // readers of the map see the new avatar list.
        memoryChatGroup.put(emobid, chatGroup);

        chatGroup.createAvatarAndSave(clazzmemberList, clazzid);
    }

    public static ChatGroup selectChatGroup(String emobid, long clazzId) {
        return selectChatGroup(emobid, String.valueOf(clazzId));
    }

    public static ChatGroup selectChatGroup(String emobid, String clazzId) {
        // A map hit is returned without checking clazzId. A miss falls back to the table and
        // caches the result, and an absent group is not cached, so it is queried again next time.
        ChatGroup chatGroup = memoryChatGroup.get(emobid);
        if (chatGroup == null) {
            chatGroup = (ChatGroup) new Select().from(ChatGroup.class).where("clazzid = ? and emobid = ?", clazzId, emobid).executeSingle();
            if (chatGroup != null) {
                memoryChatGroup.put(chatGroup.emobid, chatGroup);
            } else {
                return null;
            }
        }
        return chatGroup;
    }

    public static List<ChatGroup> selectChatGroup(long clazzId) {
        return new Select().from(ChatGroup.class).where("clazzid = ?", clazzId).execute();
    }

    /**
     * 删除指定类型的班级成员
     */
    public static void deleteClazzMemberByType(String userType, long clazzId) {

        memoryMemberList.clear();

        new Delete().from(ClazzMember.class)
                .where("clazzid = ? and user_type = ?", clazzId, userType)
                .execute();
    }

    public static void deleteAllClazzMembers(long clazzId) {

        memoryMemberList.clear();

        new Delete().from(ClazzMember.class)
                .where("clazzid = ?", clazzId)
                .execute();
    }

    /**
     * 局部数据缓存
     */
    public static void saveCache(String content, String... keys) {
        // Every call overwrites the shared array's only slot before passing it on.
        contentSignle[0] = content;
        saveCache(contentSignle, keys);
    }

    /**
     * 局部数据缓存
     */
    public static void saveCache(String[] contents, String... keys) {

        // Null or empty keys, or null contents, make the call a no-op.
        if (keys == null || keys.length < 1 || contents == null) {
            return;
        }

        if (currentCache == null || !currentCache.equal(keys)) {
            currentCache = selectCache(keys);
        }

        // A new entry takes up to three keys. With more than three keys no key field is set,
        // although the entry is still saved.
        if (currentCache == null) {
            currentCache = new OpenCache();
            switch (keys.length) {
                case 1:
                    currentCache.key1 = keys[0];
                    break;
                case 2:
                    currentCache.key1 = keys[0];
                    currentCache.key2 = keys[1];
                    break;
                case 3:
                    currentCache.key1 = keys[0];
                    currentCache.key2 = keys[1];
                    currentCache.key3 = keys[2];
                    break;
                default:
                    break;
            }
        }

        // Only the first one to three contents are written. With fewer contents than slots on an
        // existing entry, the unwritten slots keep their old values, and an empty or longer array
        // changes no content at all.
        switch (contents.length) {
            case 1:
                currentCache.cachecontent = contents[0];
                break;
            case 2:
                currentCache.cachecontent = contents[0];
                currentCache.second_cache = contents[1];
                break;
            case 3:
                currentCache.cachecontent = contents[0];
                currentCache.second_cache = contents[1];
                currentCache.thrid_cache = contents[2];
                break;
            default:
                break;
        }


        currentCache.save();

    }

    /**
     * 查询缓存
     */
    public static OpenCache selectCache(String... keys) {
        // Needs at least one key, because keys[0] is read without a length check.
        List<Object> args = new ArrayList<>();
        StringBuilder sBuilder = new StringBuilder();
        sBuilder.append("key_one").append(" = ?");
        args.add(String.valueOf(keys[0]));

        // Case 3 falls through into case 2, so three keys give "key_one = ? and key_three = ? and
        // key_two = ?" with arguments in the order first, third, second. One key, or more than
        // three, filters on key_one alone and can match an entry that has other keys set.
        switch (keys.length) {
            case 3:
                sBuilder.append(" and ").append("key_three").append(" = ?");
                args.add(String.valueOf(keys[2]));
                // 三个键时继续追加第二个键
            case 2:
                sBuilder.append(" and ").append("key_two").append(" = ?");
                args.add(String.valueOf(keys[1]));
                break;
            default:
                break;
        }

        OpenCache singleOpenCache = new Select()
                .from(OpenCache.class)
                .where(sBuilder.toString(), args.toArray())
                .executeSingle();


        return singleOpenCache;
    }


    public static void deleteCache(String... keys) {

        OpenCache singleOpenCache = selectCache(keys);
        // A missing entry is ignored. currentCache is not reset, so it can still refer to the
        // deleted entry.
        if(singleOpenCache!=null)
            singleOpenCache.delete();
    }

    public static void saveMemberRecord(long clazzId, long version, String date) {

        // One record per class: it is updated in place when found and created only when absent.
        MemberRecordBean bean = selectMemberRecord(clazzId);
        if (bean == null) {
            bean = new MemberRecordBean();
            bean.clazzId = clazzId;
        }
        bean.version = version;
        bean.date = date;
        bean.save();
    }

    public static MemberRecordBean selectMemberRecord(long clazzId) {

        MemberRecordBean bean = new Select()
                .from(MemberRecordBean.class)
                .where("clazz_id = ?", clazzId)
                .executeSingle();

        return bean;
    }

    public static long getMemberVersion(long clazzId) {
        MemberRecordBean bean = selectMemberRecord(clazzId);
        if (bean != null) {
            return bean.version;
        }
        // 0 means no version has been recorded for the class.
        return 0;
    }

    public static void saveNoticeRead(long clazzId, long noticeId, int isRead) {
        // Upsert keyed on class id plus notice id; only isRead changes on an existing row.
        NoticeBean bean = selectNoticeReadBean(clazzId, noticeId);
        if (bean == null) {
            bean = new NoticeBean();
            bean.clazzId = clazzId;
            bean.identification = noticeId;
        }
        bean.isRead = isRead;
        bean.save();
    }

    public static NoticeBean selectNoticeReadBean(long clazzId, long noticeId) {

        NoticeBean bean = new Select()
                .from(NoticeBean.class)
                .where("clazz_id = ? and notice_id = ?", clazzId, noticeId)
                .executeSingle();

        return bean;
    }

    public static int getIsRead(long clazzId, long noticeId) {
        NoticeBean bean = new Select()
                .from(NoticeBean.class)
                .where("clazz_id = ? and notice_id = ?", clazzId, noticeId)
                .executeSingle();
        if (bean == null) {
            // A notice with no stored row reads as 0.
            return 0;
        }
        return bean.isRead;
    }

    public static void saveVersionInfo(VersionInfo info) {

        // A null info is ignored. The table is treated as holding a single row, which is updated
        // when present.
        if (info != null) {
            AppVersionInfo versionInfo = getVersionInfo();
            if (versionInfo != null) {
                // An existing row keeps its device and platform; only a newly created row takes
                // them from info.
                versionInfo.iversion = info.getiVersion();
                versionInfo.version = info.getVersion();
                versionInfo.downloadUrl = info.getDownloadUrl();
                versionInfo.description = info.getDescription();
                versionInfo.type = info.getType();
                versionInfo.createDate = DateUtil.getTime4Millions();
            } else {
                versionInfo = new AppVersionInfo();
                versionInfo.device = info.getDevice();
                versionInfo.iversion = info.getiVersion();
                versionInfo.version = info.getVersion();
                versionInfo.downloadUrl = info.getDownloadUrl();
                versionInfo.description = info.getDescription();
                versionInfo.type = info.getType();
                versionInfo.createDate = DateUtil.getTime4Millions();
                versionInfo.platform = info.getPlatform();
            }
            versionInfo.save();
        }
    }

    public static AppVersionInfo getVersionInfo() {
        // Has no filter, so it returns the first row of the table or null when the table is empty.
        AppVersionInfo info = new Select()
                .from(AppVersionInfo.class)
                .executeSingle();
        return info;
    }

}
