/*
 * Shows a list of MediaDetail items as swipeable pages. On back, it animates the visible page back
 * to where the calling screen showed it, then closes without a window transition.
 */
package com.example.dong.babygallery.ui.activity;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.BindView;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.ui.adapter.ImagePreviewAdapter;
import com.example.dong.babygallery.utils.Constants;

import java.util.List;

/**
 * 全屏预览: "IMAGE_INFO" (the MediaDetail list) opened at "CURRENT_ITEM". Leaving shrinks the
 * current page back to the bounds the caller stored in its MediaDetail.
 */
public class ImagePreviewActivity extends BaseActivity {
    @BindView(R.id.viewPager)
    ViewPager viewPager;

    private List<MediaDetail> imageInfo;
    private ImagePreviewAdapter imagePreviewAdapter;

    @Override
    public int intiLayout() {
        return R.layout.image_preview_ui;
    }

    @Override
    public void initView() {
        // The extra is cast unchecked and must hold a serializable list of MediaDetail.
        // finishActivityAnim() indexes this same list by page.
        imageInfo = (List<MediaDetail>) getIntent().getSerializableExtra("IMAGE_INFO");
        imagePreviewAdapter = new ImagePreviewAdapter(this, imageInfo);
        viewPager.setAdapter(imagePreviewAdapter);
        // With no CURRENT_ITEM extra, the pager opens on the first page.
        viewPager.setCurrentItem(getIntent().getIntExtra("CURRENT_ITEM", 0));
    }

    @Override
    public void onBackPressed() {
        finishActivityAnim();
    }

    /**
     * The stored bounds are window coordinates less the status bar, so the page's are taken the
     * same way. A page not laid out yet finishes at once.
     */
    public void finishActivityAnim() {
        View view = imagePreviewAdapter.getPrimaryItem();
        if (view == null || view.getWidth() == 0 || view.getHeight() == 0) {
            finishNoAnim();
            return;
        }
        MediaDetail detail = imageInfo.get(viewPager.getCurrentItem());
        int[] location = new int[2];
        view.getLocationInWindow(location);
        // With the pivot at the top-left corner, scaling keeps that corner fixed, so translation
        // places the corner and scale sets the size. Example: stored x 40, page at window x 0,
        // stored width 270 and page width 1080 give translationX 40 and scaleX 0.25.
        view.setPivotX(0);
        view.setPivotY(0);
        view.animate()
                .translationX(detail.imageViewX - location[0])
                .translationY(detail.imageViewY - (location[1] - Constants.STATUS_BAR_H))
                .scaleX((float) detail.imageViewWidth / view.getWidth())
                .scaleY((float) detail.imageViewHeight / view.getHeight())
                .setDuration(300)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        finishNoAnim();
                    }
                });
    }

    private void finishNoAnim() {
        finish();
        // Passing zero for both animation resources suppresses the system exit transition after
        // the custom shrink.
        overridePendingTransition(0, 0);
    }
}
