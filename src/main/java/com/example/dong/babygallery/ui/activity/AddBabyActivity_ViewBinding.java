/*
 * Looks up every form view of an AddBabyActivity inside source and stores it in the activity's
 * fields. The find and cast helpers throw when an id is missing or the view has another type, and
 * the quoted text only names the field in that error. So the layout must contain all these views.
 * Each clickable view is also kept in a field of its own, so unbind can later remove its listener.
 * The object is single use: after unbind the target is null and a second unbind throws.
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

/**
 * Binds the form views of AddBabyActivity and sends clicks on the options, the head image, the
 * birthday and Next to target.onClick. unbind reverses both.
 */
public class AddBabyActivity_ViewBinding<T extends AddBabyActivity> implements Unbinder {
  /**
   * Null after unbind; the check in unbind relies on that.
   */
  protected T target;

  /**
   * Held only so unbind can clear the listener set on this view; each clickable view has one such
   * field.
   */
  private View view2131296316;

  private View view2131296395;

  private View view2131296718;

  private View view2131296519;

  private View view2131296380;

  private View view2131296540;

  private View view2131296310;

  private View view2131296527;

  private View view2131296330;

  /**
   * Must run on the UI thread. After it returns, every bound field of target is non-null.
   */
  @UiThread
  public AddBabyActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.head_img = Utils.findRequiredViewAsType(source, R.id.head_img, "field 'head_img'", CircleImageView.class);
    // One lookup serves both the boy field and the click source, so the same view gets a cast and
    // a listener.
    view = Utils.findRequiredView(source, R.id.boy, "field 'boy' and method 'onClick'");
    target.boy = Utils.castView(view, R.id.boy, "field 'boy'", TextView.class);
    view2131296316 = view;
    // The debouncing listener ignores a click that arrives before the previous one has finished on
    // the main thread, so a quick double tap calls onClick once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.girl, "field 'girl' and method 'onClick'");
    target.girl = Utils.castView(view, R.id.girl, "field 'girl'", TextView.class);
    view2131296395 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.unknown, "field 'unknown' and method 'onClick'");
    target.unknown = Utils.castView(view, R.id.unknown, "field 'unknown'", TextView.class);
    view2131296718 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.mother, "field 'mother' and method 'onClick'");
    target.mother = Utils.castView(view, R.id.mother, "field 'mother'", TextView.class);
    view2131296519 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.father, "field 'father' and method 'onClick'");
    target.father = Utils.castView(view, R.id.father, "field 'father'", TextView.class);
    view2131296380 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.other, "field 'other' and method 'onClick'");
    target.other = Utils.castView(view, R.id.other, "field 'other'", TextView.class);
    view2131296540 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // name is bound as a field only, with no click handler.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
    view = Utils.findRequiredView(source, R.id.birthday, "field 'birthday' and method 'onClick'");
    target.birthday = Utils.castView(view, R.id.birthday, "field 'birthday'", TextView.class);
    view2131296310 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "field 'next' and method 'onClick'");
    target.next = Utils.castView(view, R.id.next, "field 'next'", StateButton.class);
    view2131296527 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // changeHeadImg is wired for clicks only; the target has no field for it.
    view = Utils.findRequiredView(source, R.id.changeHeadImg, "method 'onClick'");
    view2131296330 = view;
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
    // Guards against a second unbind, which throws here instead of failing later on the null view
    // fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    // Clears the target's view fields so the activity keeps no views after it is torn down.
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

    // Removing the listeners lets the views drop the anonymous classes, which hold target.
    view2131296316.setOnClickListener(null);
    view2131296316 = null;
    view2131296395.setOnClickListener(null);
    view2131296395 = null;
    view2131296718.setOnClickListener(null);
    view2131296718 = null;
    view2131296519.setOnClickListener(null);
    view2131296519 = null;
    view2131296380.setOnClickListener(null);
    view2131296380 = null;
    view2131296540.setOnClickListener(null);
    view2131296540 = null;
    view2131296310.setOnClickListener(null);
    view2131296310 = null;
    view2131296527.setOnClickListener(null);
    view2131296527 = null;
    view2131296330.setOnClickListener(null);
    view2131296330 = null;

    // Cleared last, so the guard above trips on any later call.
    this.target = null;
  }
}
