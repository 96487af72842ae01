/*
 * Connects SwitchBabyActivity to its layout: the toolbar and list views are looked up into the
 * activity's fields. The add view gets a debouncing click listener that forwards to the activity's
 * onClick. unbind removes that listener, nulls the fields and target, and throws
 * IllegalStateException once target is already null.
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

public class SwitchBabyActivity_ViewBinding<T extends SwitchBabyActivity> implements Unbinder {
  protected T target;

  /**
   * Kept only so unbind can remove the listener set on the add view.
   */
  private View view2131296295;

  @UiThread
  public SwitchBabyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.add, "method 'onClick'");
    view2131296295 = view;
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

    view2131296295.setOnClickListener(null);
    view2131296295 = null;

    this.target = null;
  }
}
