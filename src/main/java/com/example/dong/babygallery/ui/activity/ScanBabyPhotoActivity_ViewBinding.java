/*
 * Connects ScanBabyPhotoActivity's annotated views and its onClick method to a source view, and
 * undoes that in unbind. The constructor fills five single-view fields and builds the scanImgs
 * list. It fails if a required view is missing or has the wrong type. Clicks on stop_scan, manual
 * and skip each pass through a debouncing listener to target.onClick, which tells them apart by
 * id. unbind clears the fields, detaches all three listeners and may run only once.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.ui.widget.RadarView;

public class ScanBabyPhotoActivity_ViewBinding<T extends ScanBabyPhotoActivity> implements Unbinder {
  protected T target;

  /**
   * stop_scan, manual and skip have no fields in the activity. Their views are kept here only so
   * unbind can detach the listeners.
   */
  private View stopScanView;

  private View manualView;

  private View skipView;

  @UiThread
  public ScanBabyPhotoActivity_ViewBinding(final T target, View source) {
    this.target = target;

    View view;
    target.radarView = Utils.findRequiredViewAsType(source, R.id.radar, "field 'radarView'", RadarView.class);
    target.progress = Utils.findRequiredViewAsType(source, R.id.progress, "field 'progress'", TextView.class);
    target.scan_state = Utils.findRequiredViewAsType(source, R.id.scan_state, "field 'scan_state'", TextView.class);
    target.scan_layout = Utils.findRequiredViewAsType(source, R.id.scan_layout, "field 'scan_layout'", LinearLayout.class);
    target.no_data = Utils.findRequiredViewAsType(source, R.id.no_data, "field 'no_data'", LinearLayout.class);
    // The description names only the method, because this view has no field binding. It appears in
    // the error if the view is missing.
    view = Utils.findRequiredView(source, R.id.stop_scan, "method 'onClick'");
    stopScanView = view;
    // Debouncing filters quick repeat clicks, so one tap on stop_scan triggers a single stop
    // sequence.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.manual, "method 'onClick'");
    manualView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.skip, "method 'onClick'");
    skipView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The list order img1 to img4 fixes the positions that ScanBabyPhotoActivity's indexs array
    // refers to.
    target.scanImgs = Utils.listOf(
          Utils.findRequiredViewAsType(source, R.id.img1, "field 'scanImgs'", ImageView.class), 
          Utils.findRequiredViewAsType(source, R.id.img2, "field 'scanImgs'", ImageView.class), 
          Utils.findRequiredViewAsType(source, R.id.img3, "field 'scanImgs'", ImageView.class), 
          Utils.findRequiredViewAsType(source, R.id.img4, "field 'scanImgs'", ImageView.class));
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second call throws because target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.radarView = null;
    target.progress = null;
    target.scan_state = null;
    target.scan_layout = null;
    target.no_data = null;
    // Dropping the list releases all four ImageViews at once. They carry no listeners to remove.
    target.scanImgs = null;

    // Each click view's listener is removed before its reference is cleared.
    stopScanView.setOnClickListener(null);
    stopScanView = null;
    manualView.setOnClickListener(null);
    manualView = null;
    skipView.setOnClickListener(null);
    skipView = null;

    // Nulling target marks the bindings cleared.
    this.target = null;
  }
}
