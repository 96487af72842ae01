// Stand-in for SmartRefreshLayout 1.x (not served by any registry): the layout as its listener sees it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    /** Ends loading for good: no more data will be asked for. */
    void finishLoadMoreWithNoMoreData();
}
