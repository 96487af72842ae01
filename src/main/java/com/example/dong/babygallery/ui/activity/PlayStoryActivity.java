/*
 * Sets up the player once in initView(), hides its fullscreen button, makes its back button close
 * the screen, then starts playback.
 */
package com.example.dong.babygallery.ui.activity;

import android.content.Intent;
import android.view.View;

import butterknife.BindView;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.ui.widget.SampleCoverVideo;

/**
 * 播放故事: plays "play_url" with "video_title" as the player's title; the player's back button
 * leaves.
 */
public class PlayStoryActivity extends BaseActivity {
    @BindView(R.id.video)
    SampleCoverVideo video;

    @Override
    public int intiLayout() {
        return R.layout.play_story_ui;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        video.setUp(intent.getStringExtra("play_url"), true, intent.getStringExtra("video_title"));
        // The fullscreen toggle is hidden, so it cannot be used from this screen.
        video.getFullscreenButton().setVisibility(View.GONE);
        video.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Playback starts only after the source and the controls are set up.
        video.startPlayLogic();
    }
}
