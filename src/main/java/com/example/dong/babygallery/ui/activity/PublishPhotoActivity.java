/*
 * Reads the picked LocalMedia from the intent extra "data" and groups runs of photos with the same
 * formatted day into PublishBean entries, which PublishPhotoAdapter shows. Results from
 * EditPhotoActivity write a story and tag into those same LocalMedia objects. initView must have
 * built publishBeans before any result arrives, because onActivityResult indexes into it.
 */
package com.example.dong.babygallery.ui.activity;

import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.entity.PublishBean;
import com.example.dong.babygallery.ui.adapter.PublishPhotoAdapter;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DateFormater;
import com.luck.picture.lib.entity.LocalMedia;

import java.util.ArrayList;
import java.util.List;

/**
 * 发布照片: the picked photos ("data", newest first) grouped into one entry per day. Publishing
 * returns the whole list, with the stories and tags written in EditPhotoActivity, as "data".
 */
public class PublishPhotoActivity extends BaseActivity {
    /**
     * PublishPhotoAdapter starts EditPhotoActivity with this request code.
     */
    public static final int EDIT_PHOTO = 100;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    RecyclerView list;

    /**
     * Read in initView and returned as-is by the publish button, in the order it arrived.
     */
    private ArrayList<LocalMedia> mediaList;
    /**
     * One entry per run of same-day photos, in mediaList order; flag1 from an edit result indexes
     * into this list, so its order must match what the adapter shows.
     */
    private List<PublishBean> publishBeans = new ArrayList<>();

    /**
     * Publishes whether or not anything was edited; edits are already inside the LocalMedia
     * objects of mediaList.
     */
    @OnClick(R.id.publish)
    public void onClick(View view) {
        Intent intent = new Intent();
        intent.putExtra("data", mediaList);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int intiLayout() {
        return R.layout.publish_photo_ui;
    }

    @Override
    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mediaList = getIntent().getParcelableArrayListExtra("data");
        // The list is newest first, so the photos of one day follow each other.
        String lastDay = null;
        for (LocalMedia media : mediaList) {
            // Only the formatted day string decides grouping, so photos taken at different hours
            // of one day share an entry; e.g. day strings A, A, B give two entries holding two
            // photos and one photo.
            String day = DateFormater.formatDate(media.getDate_added(), Constants.COMMON_DATE_FORMAT);
            if (!day.equals(lastDay)) {
                // The entry takes the date_added of its first photo, which is the newest of that
                // day since the list is newest first.
                publishBeans.add(new PublishBean(media.getDate_added(), new ArrayList<LocalMedia>()));
                lastDay = day;
            }
            // Appends to the entry that is still open for this day, whether it was just created or
            // not.
            publishBeans.get(publishBeans.size() - 1).getMediaList().add(media);
        }
        list.setLayoutManager(new LinearLayoutManager(this));
        PublishPhotoAdapter publishPhotoAdapter = new PublishPhotoAdapter();
        list.setAdapter(publishPhotoAdapter);
        publishPhotoAdapter.setNewData(publishBeans);
    }

    /**
     * flag1 is the entry and flag2 the photo within it. The entries hold the same LocalMedia
     * objects as mediaList, so the edit reaches the published list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == EDIT_PHOTO && resultCode == RESULT_OK) {
            // img_data is the MediaDetail sent back by EditPhotoActivity; flag1 and flag2 are only
            // valid while publishBeans keeps the layout it had when the edit was started.
            MediaDetail detail = (MediaDetail) data.getSerializableExtra("img_data");
            LocalMedia media = publishBeans.get(detail.getFlag1()).getMediaList().get(detail.getFlag2());
            media.setStory(detail.getStory());
            media.setTag(detail.getTag());
        }
    }
}
