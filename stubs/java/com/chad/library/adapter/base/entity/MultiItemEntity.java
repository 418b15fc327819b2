// Stand-in for BaseRecyclerViewAdapterHelper 2.x's MultiItemEntity, written from the callers.
package com.chad.library.adapter.base.entity;

/** An item of a {@link com.chad.library.adapter.base.BaseMultiItemQuickAdapter}; its type picks the layout. */
public interface MultiItemEntity {
    int getItemType();
}
