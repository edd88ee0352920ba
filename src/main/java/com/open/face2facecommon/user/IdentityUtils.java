/*
 * Turns user roles into display labels and builds a sticky-header decoration that groups a member
 * list by role, with a head count beside each header. getStickyDecoration first recounts members
 * into the static tagMap through setGroupNum2Map, then gives the decoration listeners that read
 * labels from getIdType and counts from getGroupNumByIndex. Because tagMap is static and cleared
 * on each build, every decoration shows counts from the lists passed to the most recent
 * getStickyDecoration call.
 */
package com.open.face2facecommon.user;

import android.content.Context;

import com.renlarel.common.view.stickyDecoration.GroupListener;
import com.renlarel.common.view.stickyDecoration.StickyDecoration;
import com.renlarel.factory.bean.UserBean;
import com.renlarel.factory.cache.ClazzMember;
import com.renlarel.utils.ScreenUtils;
import com.open.face2facecommon.R;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * description：身份工具类 <br>
 */

public class IdentityUtils {

    /**
     * Maps a role or user_type key to the number of members that have it; setGroupNum2Map is the
     * only method that writes it.
     */
    private static Map<String, Integer> tagMap = new HashMap<>();

    /**
     * Unknown roles keep the student label as the default; role must be non-null, since a switch
     * on a null String throws NullPointerException.
     */
    public static String getIdType(String role) {
        String idType = "学生";
        switch (role) {
            case "PROFESSOR":
                idType = "专家";
                break;
            case "CLAZZMANAGER":
                idType = "班主任";
                break;
            case "PROJECTADMIN":
                idType = "项目管理员";
                break;
            case "ORGADMIN":
                idType = "机构管理员";
                break;
            case "STUDENT":
                idType = "学生";
                break;
        }
        return idType;
    }

    /**
     * 获取添加默认分组标签
     *
     * @param userBean
     * @param clazzMember
     * @return
     */
    public static String getGroupNumByIndex(UserBean userBean, ClazzMember clazzMember) {
        // The ClazzMember's user_type wins when both arguments have a counted key; e.g. with
        // tagMap {STUDENT=2}, a student member yields "共2人" (2 people in total), and a key absent
        // from the map yields null.
        String num = null;
        if (clazzMember != null && tagMap.get(clazzMember.user_type) != null) {
            num = "共" + String.valueOf(tagMap.get(clazzMember.user_type)) + "人";
        } else if (userBean != null && tagMap.get(userBean.getRole()) != null) {
            num = "共" + String.valueOf(tagMap.get(userBean.getRole())) + "人";
        }

        return num;
    }

    /**
     * 防止计数器重复读取数据
     *
     * @param userBeanList
     * @param clazzMembers
     */
    private static void setGroupNum2Map(List<UserBean> userBeanList, List<ClazzMember> clazzMembers) {
        Integer count = 0;
        // Clearing first keeps counts from an earlier build out of this one; both lists are then
        // tallied into the same map, so a key present in both lists is summed across them.
        tagMap.clear();
        if (clazzMembers != null) {
            for (ClazzMember clazzMember : clazzMembers) {
                if (clazzMember != null && clazzMember.user_type != null) {
                    String key = clazzMember.user_type;
                    if (tagMap.get(key) == null) {
                        // A new key starts at zero and is incremented on the next line, so three
                        // STUDENT entries end at 3.
                        tagMap.put(key, count);
                    }
                    tagMap.put(key, tagMap.get(key) + 1);
                }
            }
        }
        if (userBeanList != null) {
            for (UserBean userBean : userBeanList) {
                if (userBean != null && userBean.getRole() != null) {
                    String key = userBean.getRole();
                    if (tagMap.get(key) == null) {
                        tagMap.put(key, count);
                    }
                    tagMap.put(key, tagMap.get(key) + 1);
                }
            }
        }
    }

    /**
     * @param context
     * @param type    0 使用 userBeanList，否则使用 clazzMembers
     * @return
     */
    public static StickyDecoration getStickyDecoration(final Context context, final int type, final List<UserBean> userBeanList, final List<ClazzMember> clazzMembers) {
        // Must run before the listeners are asked for text, since getSubGroupName reads the counts
        // stored here.
        setGroupNum2Map(userBeanList, clazzMembers);
        StickyDecoration.Builder decorationBuilder = StickyDecoration.Builder.init(new GroupListener() {
            @Override
            public String getGroupName(int position) {
                // type selects which list supplies header labels; positions past the end of that
                // list return null.
                if (type == 0) {
                    if (userBeanList.size() > position)
                        return IdentityUtils.getIdType(userBeanList.get(position).getRole());
                } else {
                    if (clazzMembers.size() > position)
                        return IdentityUtils.getIdType(clazzMembers.get(position).getRole());
                }

                return null;
            }
        }).setGroupBackground(context.getResources().getColor(R.color.card_bg))
                .setGroupHeight(ScreenUtils.dip2px(context, 40))
                .setDivideColor(context.getResources().getColor(R.color.line))
                .setDivideHeight(ScreenUtils.dip2px(context, 0.7f))
                .setGroupTextColor(context.getResources().getColor(R.color.text_9))
                .setGroupTextSize(ScreenUtils.dip2px(context, 15))
                .setTextSideMargin(ScreenUtils.dip2px(context, 10))
                .isAlignLeft(true)
                .setCustomStickyListener(new StickyDecoration.CustomStickyListener() {
                    @Override
                    public String getSubGroupName(int position) {
                        if (type == 0) {
                            if (userBeanList.size() > position)
                                return IdentityUtils.getGroupNumByIndex(userBeanList.get(position), null);
                        } else {
                            if (clazzMembers.size() > position)
                                return IdentityUtils.getGroupNumByIndex(null, clazzMembers.get(position));
                        }

                        return null;
                    }

                    @Override
                    public String getLowTotalSum(int position) {
                        return null;
                    }
                });
        return decorationBuilder.build();
    }


    /**
     * Maps a section index to its heading: 1 today's sign-in status, 2 today's courses, 3 project
     * tasks; any other index gives an empty string.
     */
    public static String getIdType(int index) {
        String groupName = "";
        switch (index) {
            case 1:
                groupName = "今日签到情况";
                break;
            case 2:
                groupName = "今日课程";
                break;
            case 3:
                groupName = "项目任务";
                break;
        }
        return groupName;
    }
}
