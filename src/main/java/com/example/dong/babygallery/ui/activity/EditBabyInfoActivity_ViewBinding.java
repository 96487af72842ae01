/*
 * Wires an EditBabyInfoActivity to its layout. The constructor looks up each view by id in the
 * given root and stores it in the activity's matching field. Every clickable view is routed to the
 * activity's single onClick(View), which tells the views apart by the view passed in. Nine click
 * views are also kept here so unbind() can detach their listeners. The constructor must run after
 * the layout is in place, and unbind() may run only once; after it the activity's view fields are
 * null.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.ui.widget.StateButton;

import de.hdodenhof.circleimageview.CircleImageView;

public class EditBabyInfoActivity_ViewBinding<T extends EditBabyInfoActivity> implements Unbinder {
  /**
   * The bound activity. unbind() sets it to null, and that is how a second unbind() is detected.
   */
  protected T target;

  /**
   * Kept only so unbind() can clear the listener; the eight click-view fields below serve the same
   * purpose.
   */
  private View boyClickView;

  private View girlClickView;

  private View unknownClickView;

  private View motherClickView;

  private View fatherClickView;

  private View otherClickView;

  private View birthdayClickView;

  private View nextClickView;

  private View changeHeadImgClickView;

  @UiThread
  public EditBabyInfoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", CircleImageView.class);
    // A clickable view is found once and then cast into the field, so the field and the listener
    // share one instance. The debouncing listener drops a click that follows too closely on one
    // just handled.
    view = Utils.findRequiredView(source, R.id.boy, "field 'boy' and method 'onClick'");
    target.boy = Utils.castView(view, R.id.boy, "field 'boy'", TextView.class);
    boyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl, "field 'girl' and method 'onClick'");
    target.girl = Utils.castView(view, R.id.girl, "field 'girl'", TextView.class);
    girlClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unknown, "field 'unknown' and method 'onClick'");
    target.unknown = Utils.castView(view, R.id.unknown, "field 'unknown'", TextView.class);
    unknownClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mother, "field 'mother' and method 'onClick'");
    target.mother = Utils.castView(view, R.id.mother, "field 'mother'", TextView.class);
    motherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.father, "field 'father' and method 'onClick'");
    target.father = Utils.castView(view, R.id.father, "field 'father'", TextView.class);
    fatherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other, "field 'other' and method 'onClick'");
    target.other = Utils.castView(view, R.id.other, "field 'other'", TextView.class);
    otherClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // name is an EditText that is bound but gets no click listener.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onClick'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    birthdayClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", StateButton.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // changeHeadImg has no field in the activity, only a click route. unbind() clears its listener
    // but has no field to null.
    view = Utils.findRequiredView(source, R.id.changeHeadImg, "method 'onClick'");
    changeHeadImgClickView = view;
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
    // A second call fails here instead of reaching the already-null click views below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.head_img = null;
    target.boy = null;
    target.girl = null;
    target.unknown = null;
    target.mother = null;
    target.father = null;
    target.other = null;
    target.name = null;
    target.birthday = null;
    target.next = null;

    // Removing the listeners drops their references to the activity before the views themselves
    // are released.
    boyClickView.setOnClickListener(null);
    boyClickView = null;
    girlClickView.setOnClickListener(null);
    girlClickView = null;
    unknownClickView.setOnClickListener(null);
    unknownClickView = null;
    motherClickView.setOnClickListener(null);
    motherClickView = null;
    fatherClickView.setOnClickListener(null);
    fatherClickView = null;
    otherClickView.setOnClickListener(null);
    otherClickView = null;
    birthdayClickView.setOnClickListener(null);
    birthdayClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    changeHeadImgClickView.setOnClickListener(null);
    changeHeadImgClickView = null;

    this.target = null;
  }
}
