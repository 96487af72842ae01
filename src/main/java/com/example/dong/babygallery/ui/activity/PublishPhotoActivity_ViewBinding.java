/*
 * Looks up PublishPhotoActivity's toolbar and list and routes clicks on R.id.publish to its
 * onClick. unbind nulls both fields, removes the click listener and clears the target; a second
 * unbind throws.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;

public class PublishPhotoActivity_ViewBinding<T extends PublishPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can detach the listener, since the activity has no field for the publish
   * view.
   */
  private View publishClickView;

  @UiThread
  public PublishPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.publish, "method 'onClick'");
    publishClickView = view;
    // DebouncingOnClickListener lets only the first of clicks arriving together reach onClick, so
    // a double tap does not set the result and finish twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.list = null;

    publishClickView.setOnClickListener(null);
    publishClickView = null;

    this.target = null;
  }
}
