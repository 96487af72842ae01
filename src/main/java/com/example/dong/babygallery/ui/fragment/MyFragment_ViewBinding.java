/*
 * Wires MyFragment to its layout: the constructor looks up five views by id and assigns them to
 * the fragment's fields, then attaches click listeners to three more views that all forward to
 * target.onClick. The three clickable views are kept in fields so that unbind can detach their
 * listeners. unbind clears every assigned field and the target, and may be called only once.
 */
package com.example.dong.babygallery.ui.fragment;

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

public class MyFragment_ViewBinding<T extends MyFragment> implements Unbinder {
  protected T target;

  /**
   * Holds the edit view so unbind can remove its listener; the two fields that follow do the same
   * for the comment and account views.
   */
  private View view2131296373;

  private View view2131296342;

  private View view2131296271;

  @UiThread
  public MyFragment_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is missing from the layout or has another type, and
    // the quoted field name goes into that error message.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", CircleImageView.class);
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.birthday = Utils.findRequiredViewAsType(source, R.id.birthday, "field 'birthday'", TextView.class);
    target.version = Utils.findRequiredViewAsType(source, R.id.version, "field 'version'", TextView.class);
    view = Utils.findRequiredView(source, R.id.edit, "method 'onClick'");
    view2131296373 = view;
    // DebouncingOnClickListener drops taps that come in too fast after the previous one, so rapid
    // double taps do not start two activities.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.comment, "method 'onClick'");
    view2131296342 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
    view = Utils.findRequiredView(source, R.id.account, "method 'onClick'");
    view2131296271 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clickedView) {
        target.onClick(clickedView);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind call finds target already null and throws instead of silently passing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.head_img = null;
    target.name = null;
    target.birthday = null;
    target.version = null;

    // Clearing the listeners stops the views from keeping the fragment reachable after unbind.
    view2131296373.setOnClickListener(null);
    view2131296373 = null;
    view2131296342.setOnClickListener(null);
    view2131296342 = null;
    view2131296271.setOnClickListener(null);
    view2131296271 = null;

    this.target = null;
  }
}
