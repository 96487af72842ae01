// Stand-in for SmartRefreshLayout 1.x (not served by any registry): holds its one content view and keeps the flags and listener it is given; no pull gestures.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private boolean enableRefresh = true;
    private boolean enableLoadMoreWhenContentNotFull = true;
    private boolean noMoreData;
    private OnRefreshLoadMoreListener listener;

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
    }

    public void setEnableLoadMoreWhenContentNotFull(boolean enabled) {
        enableLoadMoreWhenContentNotFull = enabled;
    }

    /**
     * The listener is kept but never called here, whereas the library calls onRefresh and
     * onLoadMore on pull gestures.
     */
    public void setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        this.listener = listener;
    }

    @Override
    public void finishLoadMoreWithNoMoreData() {
        noMoreData = true;
    }
}
