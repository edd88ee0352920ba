/*
 * List entry whose public itemType, 0 for normal or 1 for edit, getItemType reports.
 */
package com.open.live.base.model;

import com.renlarel.common.view.recyclerview.entity.MultiItemEntity;

public class SelectSign implements MultiItemEntity {

    public static final int ITEM_TYPE_NORMAL = 0;
    public static final int ITEM_TYPE_EDIT = 1;
    public int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }
}
