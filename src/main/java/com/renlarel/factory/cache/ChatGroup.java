/*
 * Stores one class chat group as a row of the chat_group table through ActiveAndroid and supplies
 * what GroupAvatarHelper needs to build a group avatar. createAvatarAndSave collects up to six
 * member avatar paths into imageList, saves the row, and then hands the group to the helper. The
 * AvatarAble methods expose emobid as the avatar key and imageList as the pictures. imageList and
 * content have no Column annotation, so they exist only in memory and are not restored when a row
 * is read back.
 */
package com.renlarel.factory.cache;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.imp.AvatarAble;
import com.renlarel.helper.GroupAvatarHelper;
import com.renlarel.utils.GroupUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 同学聊组数据库
 */
@Table(name = "chat_group")
public class ChatGroup extends Model implements Serializable, AvatarAble {

    @Column(name = "avatarpath")
    public String avatarpath;

    @Column(name = "chatable")
    public int chatable;

    @Column(name = "emobid")
    public String emobid;

    @Column(name = "courseId")
    public long courseId;

    @Column(name = "activeid")
    public String activeid;

    @Column(name = "clazzid")
    public long clazzid;

    @Column(name = "nikename")
    public String nikename;

    @Column(name = "endtime")
    public String endtime;

    @Column(name = "groupType")
    public String groupType;

    public String content;

    /**
     * Starts empty on every instance, including rows loaded from the table, so createAvatarAndSave
     * or setImageList must fill it before the list is of use.
     */
    List<String> imageList = new ArrayList();

    @Override
    public String toString() {
        return "ChatGroup{" +
                "avatarpath='" + avatarpath + '\'' +
                ", chatable=" + chatable +
                ", emobid='" + emobid + '\'' +
                ", activeid='" + activeid + '\'' +
                ", clazzid=" + clazzid +
                ", nikename='" + nikename + '\'' +
                ", endtime='" + endtime + '\'' +
                '}';
    }

    /**
     * 收集最多6个成员头像，保存并生成群头像
     */
    public void createAvatarAndSave(List<UserBean> clazzmemberList, long clazzId) {

        // Clearing first makes each call replace the previous pictures instead of appending to
        // them.
        imageList.clear();
        // With no usable caller list, the avatars come from the members GroupUtils returns for
        // clazzId.
        if (clazzmemberList == null || clazzmemberList.isEmpty()) {
            List<ClazzMember> members = GroupUtils.getAllTypeClazzMembers(clazzId);
            if (members != null) {
                // Each loop stops at the sixth index or at the end of the list: 4 members give 4
                // paths, and 10 members give the first 6.
                for (int i = 0; i < members.size() && i < 6; i++) {
                    imageList.add(members.get(i).avatar + "");
                }
            }
        } else {
            for (int i = 0; i < clazzmemberList.size() && i < 6; i++) {
                UserBean member = clazzmemberList.get(i);
                // Null entries are skipped but still use up one of the six indexes, so six entries
                // with one null give five paths.
                if (member != null) {
                    imageList.add(member.getMiniAvatar());
                }
            }
        }

        // Saves the persisted columns before the avatar step, which receives this instance with
        // its in-memory image list.
        save();

        GroupAvatarHelper.loadGroupAvatar(this, null);
    }

    @Override
    public String getAvatarId() {
        // The group's emobid serves as the identifier of its avatar.
        return emobid;
    }

    @Override
    public List<String> getImageList() {
        return imageList;
    }

    public void setImageList(List<String> imageList) {
        this.imageList = imageList;
    }
}
