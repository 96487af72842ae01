/*
 * Lets the user write a story and a tag for one photo. initView() loads or creates the MediaDetail
 * and fills the form. The finish click copies the form back into that same object and returns it.
 */
package com.example.dong.babygallery.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.entity.MediaDetail;

/**
 * 编辑照片: the story and tag of one photo. It takes "img_path" (a new photo) or "img_data" (a
 * MediaDetail whose flags are kept) and returns the MediaDetail as "img_data".
 */
public class EditPhotoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.photo)
    ImageView photo;
    @BindView(R.id.et_story)
    EditText et_story;
    @BindView(R.id.et_tag)
    EditText et_tag;

    /**
     * Never null after initView(). onClick writes into this object, so any other fields of a
     * passed-in detail reach the result unchanged.
     */
    private MediaDetail detail;

    @OnClick(R.id.finish)
    public void onClick(View view) {
        detail.setStory(et_story.getText().toString());
        detail.setTag(et_tag.getText().toString());
        Intent intent = new Intent();
        intent.putExtra("img_data", detail);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int intiLayout() {
        return R.layout.edit_photo_ui;
    }

    @Override
    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back arrow finishes without calling setResult, so the caller gets
                // RESULT_CANCELED and no data.
                finish();
            }
        });
        Intent intent = getIntent();
        detail = (MediaDetail) intent.getSerializableExtra("img_data");
        // When both extras are present, img_data wins; img_path is read only when img_data is
        // absent.
        if (detail == null) {
            detail = new MediaDetail();
            detail.setUrl(intent.getStringExtra("img_path"));
        }
        et_story.setText(detail.getStory());
        et_tag.setText(detail.getTag());
        // A missing url or a failed load shows the placeholder image in place of the photo.
        Glide.with(this).load(detail.getUrl()).apply(new RequestOptions().error(R.mipmap.placeholder)
                .placeholder(R.mipmap.placeholder)).into(photo);
    }
}
