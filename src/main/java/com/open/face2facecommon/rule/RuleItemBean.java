/*
 * A row model for a multi-type list: getItemType returns itemType, which chooses the row's layout
 * from the ITEM_TYPE constants. Each row holds up to three RuleViewBean references, read and
 * written through plain getters and setters. The TAG constants are fixed string keys for rule
 * categories.
 */
package com.open.face2facecommon.rule;

import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;

public class RuleItemBean implements MultiItemEntity {

    /**
     * Stays 0 until setItemType is called, and 0 matches none of the ITEM_TYPE constants.
     */
    private int itemType;
    /**
     * Row type values run from 1 to 9, and each is distinct, so each can select its own layout.
     */
    public static final int ITEM_TYPE_TITLE=1;
    public static final int ITEM_TYPE_SUB_TITLE=2;
    public static final int ITEM_TYPE_VALUE=3;
    public static final int ITEM_TYPE_GROUP_ACTIVITY=4;
    public static final int ITEM_TYPE_SUB_TITLE_TEXT=5;
    public static final int ITEM_TYPE_VALUE_ONLY_SHOW=6;
    public static final int ITEM_TYPE_VALUE_PERCENT=7;//占比配置
    public static final int ITEM_TYPE_VALUE_HINT=8;//只有提示
    public static final int ITEM_TYPE_SELECT=9;//只展示选择结果

    /**
     * Fixed string keys, one per rule category; each is distinct.
     */
    public static final String TAG_TASK = "tag_task";//任务
    public static final String TAG_SIGN = "tag_sign";//签到
    public static final String TAG_LEAN = "tag_lean";//课程学习
    public static final String TAG_RESOURCE = "tag_resource";//资源预习
    public static final String TAG_HOMEWORK = "tag_homework";//立即提交作业
    public static final String TAG_ACT = "tag_activity";//参与活动
    public static final String TAG_classRoomInteract = "tag_classRoomInteract";//课堂互动
    public static final String TAG_LIVE = "tag_live";//参与直播

    private RuleViewBean ruleViewBeanOne;//最多只有3个标签,这个是标签头部
    private RuleViewBean ruleViewBeanTwo;//每个标签里面可能有几项任务
    private RuleViewBean ruleViewBeanThree;//组标签尾部
    /**
     * The multi-type adapter reads this value to choose the layout for the row.
     */
    @Override
    public int getItemType() {
        return itemType;
    }

    public RuleViewBean getRuleViewBeanOne() {
        return ruleViewBeanOne;
    }

    public void setRuleViewBeanOne(RuleViewBean ruleViewBeanOne) {
        this.ruleViewBeanOne = ruleViewBeanOne;
    }

    public RuleViewBean getRuleViewBeanTwo() {
        return ruleViewBeanTwo;
    }

    public void setRuleViewBeanTwo(RuleViewBean ruleViewBeanTwo) {
        this.ruleViewBeanTwo = ruleViewBeanTwo;
    }

    public RuleViewBean getRuleViewBeanThree() {
        return ruleViewBeanThree;
    }

    public void setRuleViewBeanThree(RuleViewBean ruleViewBeanThree) {
        this.ruleViewBeanThree = ruleViewBeanThree;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
