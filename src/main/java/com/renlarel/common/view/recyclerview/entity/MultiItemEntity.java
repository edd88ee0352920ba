package com.renlarel.common.view.recyclerview.entity;

/** A row that tells which layout type it uses. */
public interface MultiItemEntity {
    int getItemType();
}
