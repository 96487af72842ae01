/*
 * Binds LoginActivity's phone field, password field and login button. Clicks on login and
 * to_register go to the activity's onClick, which branches on the view id. unbind() detaches both
 * listeners and nulls the fields, and it works only once.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.ui.widget.StateButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class LoginActivity_ViewBinding<T extends LoginActivity> implements Unbinder {
  protected T target;

  private View loginClickView;

  /**
   * to_register has no field in the activity; this reference only lets unbind() remove its
   * listener.
   */
  private View toRegisterClickView;

  @UiThread
  public LoginActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", MaterialEditText.class);
    target.et_pw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'et_pw'", MaterialEditText.class);
    // The login view is looked up once and serves as both the field and the click source. Enabling
    // or disabling target.login therefore affects the same view the clicks come from.
    view = Utils.findRequiredView(source, R.id.login, "field 'login' and method 'onClick'");
    target.login = Utils.castView(view, R.id.login, "field 'login'", StateButton.class);
    loginClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_register, "method 'onClick'");
    toRegisterClickView = view;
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
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.et_phone = null;
    target.et_pw = null;
    target.login = null;

    loginClickView.setOnClickListener(null);
    loginClickView = null;
    toRegisterClickView.setOnClickListener(null);
    toRegisterClickView = null;

    this.target = null;
  }
}
