/*
 * Binds StoryDetailActivity's toolbar, grid and title views by id when constructed, and
 * findRequiredViewAsType requires each view to exist with the expected type. unbind nulls those
 * three fields and then target, so a second unbind throws IllegalStateException.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;

public class StoryDetailActivity_ViewBinding<T extends StoryDetailActivity> implements Unbinder {
  protected T target;

  @UiThread
  public StoryDetailActivity_ViewBinding(T target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.list, "field 'recyclerView'", RecyclerView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.title, "field 'title'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.toolbar = null;
    target.recyclerView = null;
    target.title = null;

    this.target = null;
  }
}
