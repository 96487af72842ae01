/*
 * Connects ManagerPhotoActivity to its layout by id and keeps the one clickable view so its
 * listener can be removed later. unbind() reverses everything, once.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.ui.widget.stickygridheaders.StickyGridHeadersGridView;

/**
 * Binds the toolbar, the photo grid and the empty view, and sends add_photo clicks to
 * target.onClick.
 */
public class ManagerPhotoActivity_ViewBinding<T extends ManagerPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * Holds the add_photo view, which has no activity field, only so unbind() can clear its
   * listener.
   */
  private View view2131296296;

  @UiThread
  public ManagerPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", StickyGridHeadersGridView.class);
    // The id and the field name differ: R.id.no_data fills emptyView. A layout without that id, or
    // with something other than a LinearLayout there, fails at bind time.
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'emptyView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.add_photo, "method 'onClick'");
    view2131296296 = view;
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
    // A second unbind() throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.grid = null;
    target.emptyView = null;

    // Removing the listener drops its reference to the activity.
    view2131296296.setOnClickListener(null);
    view2131296296 = null;

    this.target = null;
  }
}
