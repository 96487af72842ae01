/*
 * Binds PhotoDetailPageActivity's toolbar, age, date, identity, diary and grid views by id. There
 * are no click routes, so unbind() only nulls these fields.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;

public class PhotoDetailPageActivity_ViewBinding<T extends PhotoDetailPageActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PhotoDetailPageActivity_ViewBinding(T target, View source) {
    this.target = target;

    // Each lookup throws if the layout lacks the id or holds another view type there, so the
    // screen fails while binding rather than later.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.age = Utils.findRequiredViewAsType(source, R.id.age, "field 'age'", TextView.class);
    target.date = Utils.findRequiredViewAsType(source, R.id.date, "field 'date'", TextView.class);
    target.identity = Utils.findRequiredViewAsType(source, R.id.identity, "field 'identity'", TextView.class);
    target.diary = Utils.findRequiredViewAsType(source, R.id.diary, "field 'diary'", TextView.class);
    target.grid = Utils.findRequiredViewAsType(source, R.id.grid, "field 'grid'", GridView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // unbind() works once. After it, target is null, the activity's view fields are null, and a
    // second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.age = null;
    target.date = null;
    target.identity = null;
    target.diary = null;
    target.grid = null;

    this.target = null;
  }
}
