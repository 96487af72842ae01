/*
 * Binds toolbar, et_daily and publish into the activity and sends publish clicks to onClick.
 * unbind nulls the target fields and then clears the listener. A second unbind throws, because
 * target is cleared last.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.ui.widget.StateButton;

public class DailyPubishActivity_ViewBinding<T extends DailyPubishActivity> implements Unbinder {
  protected T target;

  /**
   * The same view as target.publish. It is kept apart because the target field is nulled before
   * the listener is removed.
   */
  private View publishClickView;

  @UiThread
  public DailyPubishActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_daily = Utils.findRequiredViewAsType(source, R.id.et_daily, "field 'et_daily'", EditText.class);
    view = Utils.findRequiredView(source, R.id.publish, "field 'publish' and method 'onClick'");
    target.publish = Utils.castView(view, R.id.publish, "field 'publish'", StateButton.class);
    publishClickView = view;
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
    target.et_daily = null;
    target.publish = null;

    publishClickView.setOnClickListener(null);
    publishClickView = null;

    this.target = null;
  }
}
