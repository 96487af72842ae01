/*
 * Binds AccountManagerActivity's annotated view fields to views found in the source layout and
 * routes clicks on the exit view to its onClick method. unbind reverses this by nulling each field
 * and the listener. Because target is cleared on the first call, a second unbind throws.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;

import de.hdodenhof.circleimageview.CircleImageView;

public class AccountManagerActivity_ViewBinding<T extends AccountManagerActivity> implements Unbinder {
  protected T target;

  private View exitView;

  @UiThread
  public AccountManagerActivity_ViewBinding(final T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent from the layout or the view has another
    // type, and the quoted field name goes into that message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    // Kept in a field only so unbind can detach its listener later.
    exitView = Utils.findRequiredView(source, R.id.exit, "method 'onClick'");
    // The debouncing listener ignores a click that arrives right after another, so a quick double
    // tap reaches onClick once.
    exitView.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onClick(clicked);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.head_img = null;
    target.name = null;
    target.birthday = null;

    exitView.setOnClickListener(null);
    exitView = null;

    this.target = null;
  }
}
