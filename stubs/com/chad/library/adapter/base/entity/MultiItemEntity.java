// Stand-in for BaseRecyclerViewAdapterHelper 2.x (com.chad.library.adapter.base.entity.MultiItemEntity):
// a row that tells BaseMultiItemQuickAdapter which of its item types (and so which layout) it is.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {

    int getItemType();
}
