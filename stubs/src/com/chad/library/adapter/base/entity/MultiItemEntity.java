// Stand-in for BaseRecyclerViewAdapterHelper (not served by any registry): an item that tells its view type.
package com.chad.library.adapter.base.entity;

public interface MultiItemEntity {
    int getItemType();
}
