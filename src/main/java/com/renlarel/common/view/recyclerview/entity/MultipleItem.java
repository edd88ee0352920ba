package com.renlarel.common.view.recyclerview.entity;

/** Base of list beans that carry their own row type. */
public class MultipleItem implements MultiItemEntity {
    protected int itemType;

    @Override
    public int getItemType() {
        return itemType;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }
}
