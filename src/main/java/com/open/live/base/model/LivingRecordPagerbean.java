/*
 * A page of chat history whose content list holds LivingRecordBean entries; it has no setter.
 */
package com.open.live.base.model;

import java.io.Serializable;
import java.util.List;

/**
 * 直播聊天记录的一页
 */
public class LivingRecordPagerbean implements Serializable {
    private List<LivingRecordBean> content;

    public List<LivingRecordBean> getContent() {
        return content;
    }
}
