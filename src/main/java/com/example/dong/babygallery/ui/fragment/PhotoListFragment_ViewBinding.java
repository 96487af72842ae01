/*
 * Connects PhotoListFragment's refreshLayout, list and toolbar fields to views found by id under
 * the given root view, and sets them back to null on unbind.
 */
package com.example.dong.babygallery.ui.fragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class PhotoListFragment_ViewBinding<T extends PhotoListFragment> implements Unbinder {
    protected T target;

    @UiThread
    public PhotoListFragment_ViewBinding(T target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the view is missing or has another type; the quoted
        // field name goes into the error message.
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        T target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");

        target.refreshLayout = null;
        target.list = null;
        target.toolbar = null;

        this.target = null;
    }
}
