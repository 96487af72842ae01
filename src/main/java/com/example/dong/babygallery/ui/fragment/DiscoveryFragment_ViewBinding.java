/*
 * Looks up the toolbar and the R.id.list RecyclerView in the fragment's view and stores them in
 * the fragment. unbind clears both fields and the target, so a repeated unbind throws
 * IllegalStateException.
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

/**
 * Binds the toolbar and the story grid of DiscoveryFragment.
 */
public class DiscoveryFragment_ViewBinding<T extends DiscoveryFragment> implements Unbinder {
  protected T target;

  @UiThread
  public DiscoveryFragment_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // The layout id is list while the field is recyclerView; the string only names the field in
    // the error raised when the view is missing or has another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;

    this.target = null;
  }
}
