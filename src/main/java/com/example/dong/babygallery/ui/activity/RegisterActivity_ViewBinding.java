/*
 * Connects RegisterActivity's annotated fields and its onClick method to views inside a source
 * view, and undoes that in unbind. The constructor looks up each view by id and fails if a
 * required view is missing or has the wrong type. It routes clicks on register and getcode through
 * a debouncing listener to target.onClick. unbind clears the fields and both listeners and can run
 * only once, because a second call finds target null and throws.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.ui.widget.StateButton;
import com.rengwuxian.materialedittext.MaterialEditText;

public class RegisterActivity_ViewBinding<T extends RegisterActivity> implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  protected T target;

  /**
   * Kept only so unbind can remove the click listener it set.
   */
  private View registerClickView;

  private View getcodeClickView;

  @UiThread
  public RegisterActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.et_code = Utils.findRequiredViewAsType(source, R.id.et_code, "field 'et_code'", MaterialEditText.class);
    target.et_phone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'et_phone'", MaterialEditText.class);
    target.et_pw = Utils.findRequiredViewAsType(source, R.id.et_pw, "field 'et_pw'", MaterialEditText.class);
    target.et_nick = Utils.findRequiredViewAsType(source, R.id.et_nick, "field 'et_nick'", MaterialEditText.class);
    // One lookup serves both the field and the click binding. The description string names both
    // for the error message when the view is missing.
    view = Utils.findRequiredView(source, R.id.register, "field 'register' and method 'onClick'");
    target.register = Utils.castView(view, R.id.register, "field 'register'", StateButton.class);
    registerClickView = view;
    // DebouncingOnClickListener filters repeat clicks that arrive in quick succession before
    // calling target.onClick with the clicked view.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.getcode, "field 'getcode' and method 'onClick'");
    target.getcode = Utils.castView(view, R.id.getcode, "field 'getcode'", StateButton.class);
    getcodeClickView = view;
    // getcode gets the same debounced routing. onClick tells the two apart by id.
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

    // Clears the activity's view fields so they no longer point into the view tree.
    target.toolbar = null;
    target.et_code = null;
    target.et_phone = null;
    target.et_pw = null;
    target.et_nick = null;
    target.register = null;
    target.getcode = null;

    // Detaches both listeners so the views no longer call into the activity.
    registerClickView.setOnClickListener(null);
    registerClickView = null;
    getcodeClickView.setOnClickListener(null);
    getcodeClickView = null;

    this.target = null;
  }
}
