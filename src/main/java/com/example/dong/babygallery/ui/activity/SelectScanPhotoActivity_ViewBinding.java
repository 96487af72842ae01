/*
 * Connects SelectScanPhotoActivity to its layout: the constructor looks up the list and count
 * views into the activity's fields. It also attaches debouncing click listeners to the upload and
 * skip views, and both forward to the activity's onClick. The two clicked views are kept so unbind
 * can detach their listeners, null the activity's view fields and clear target.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;

public class SelectScanPhotoActivity_ViewBinding<T extends SelectScanPhotoActivity> implements Unbinder {
  protected T target;

  private View view2131296721;

  private View view2131296624;

  @UiThread
  public SelectScanPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.list = Utils.findRequiredViewAsType(source, R.id.list, "field 'list'", RecyclerView.class);
    target.count = Utils.findRequiredViewAsType(source, R.id.count, "field 'count'", TextView.class);
    view = Utils.findRequiredView(source, R.id.upload, "method 'onClick'");
    view2131296721 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onClick'");
    view2131296624 = view;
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
    // target doubles as the bound flag: null means unbind has already run, so a second call fails
    // here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.list = null;
    target.count = null;

    view2131296721.setOnClickListener(null);
    view2131296721 = null;
    view2131296624.setOnClickListener(null);
    view2131296624 = null;

    this.target = null;
  }
}
