/*
 * Fills PlayStoryActivity's video field with the SampleCoverVideo found in the given view on
 * construction. unbind clears that field and the target, so a second unbind throws
 * IllegalStateException.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.ui.widget.SampleCoverVideo;

public class PlayStoryActivity_ViewBinding<T extends PlayStoryActivity> implements Unbinder {
  protected T target;

  @UiThread
  public PlayStoryActivity_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the layout lacks R.id.video or the view there is not a
    // SampleCoverVideo; the string only names the field in that error.
    target.video = Utils.findRequiredViewAsType(source, R.id.video, "field 'video'", SampleCoverVideo.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.video = null;

    this.target = null;
  }
}
