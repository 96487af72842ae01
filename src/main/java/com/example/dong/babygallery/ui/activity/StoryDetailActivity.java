/*
 * Lists the videos of one story in a three-column grid and opens a player for a tapped video.
 * initView reads the TITLE and PID extras, sets up the grid and item clicks, then calls loadData,
 * which fetches the video list with OkGo and fills StoryDetailAdapter. A tap calls getPlayUrl,
 * which requests a play address for that video's vpurl and starts PlayStoryActivity with it and
 * the video title. Both requests show a loading indicator that their success and error callbacks
 * hide, and both are tagged with this activity.
 */
package com.example.dong.babygallery.ui.activity;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.net.Api;
import com.example.dong.babygallery.net.entity.BaseResponse;
import com.example.dong.babygallery.net.entity.VideoDetail;
import com.example.dong.babygallery.ui.adapter.StoryDetailAdapter;
import com.example.dong.babygallery.ui.widget.GridItemDecoration;
import com.example.dong.babygallery.utils.DensityUtil;
import com.example.dong.babygallery.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

public class StoryDetailActivity extends BaseActivity {
    /**
     * Intent extra keys a caller sets: PID chooses which story's videos load, and TITLE is shown
     * in the title view.
     */
    public static final String PID = "pid";
    public static final String TITLE = "title";
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    @BindView(R.id.title)
    TextView title;
    private StoryDetailAdapter storyDetailAdapter;

    @Override
    public int intiLayout() {
        return R.layout.storydetail_ui;
    }

    @Override
    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        Intent intent = getIntent();
        title.setText(intent.getStringExtra(TITLE));
        String pid = intent.getStringExtra(PID);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.addItemDecoration(new GridItemDecoration(3, DensityUtil.dip2px(this, 18.0F), true));
        storyDetailAdapter = new StoryDetailAdapter();
        recyclerView.setAdapter(storyDetailAdapter);
        storyDetailAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // The item is cast to VideoDetail.Video, so the adapter's data must be the video
                // list set in loadData.
                VideoDetail.Video video = (VideoDetail.Video) adapter.getItem(position);
                getPlayUrl(video.getVpurl(), video.getVtitle());
            }
        });
        loadData(pid);
    }

    private void loadData(String pid) {
        showLoading();
        // The pid travels as a query parameter, and tag(this) labels the request with this
        // activity.
        OkGo.<String>get("https://media-server.example/youtubeVideo/getVideo")
                .params("pid", pid)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();
                        // A null parse result and a transport error both end in the same generic
                        // toast. A parsed response whose code is not Api.SUCCESS_CODE shows the
                        // server's message instead. In all three cases the grid keeps whatever it
                        // showed before.
                        BaseResponse<VideoDetail> videoDetailBaseResponse = VideoDetail.parseJson(response.body());
                        if (videoDetailBaseResponse != null) {
                            if (videoDetailBaseResponse.getCode() == Api.SUCCESS_CODE) {
                                // setNewData replaces the adapter's list with the returned videos
                                // instead of appending to it.
                                storyDetailAdapter.setNewData(videoDetailBaseResponse.getData().getVideos());
                            } else {
                                ToastUtil.showShortToast(videoDetailBaseResponse.getMsg());
                            }
                        } else {
                            ToastUtil.showShortToast(getString(R.string.register_txt12));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideLoading();
                        ToastUtil.showShortToast(getString(R.string.register_txt12));
                    }
                });
    }

    /**
     * videoTitle is final so the callback can pass it on. The play address comes back as the
     * response's string data, and PlayStoryActivity receives it under "play_url" with the title
     * under "video_title".
     */
    private void getPlayUrl(String vpurl, final String videoTitle) {
        showLoading();
        OkGo.<String>get("https://media-server.example/youtubeVideo/getPlayUrl")
                .params("vpurl", vpurl)
                .tag(this)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        hideLoading();
                        BaseResponse<String> baseResponse = VideoDetail.parseJsonString(response.body());
                        if (baseResponse != null) {
                            if (baseResponse.getCode() == Api.SUCCESS_CODE) {
                                Intent intent = new Intent(StoryDetailActivity.this, PlayStoryActivity.class);
                                intent.putExtra("play_url", baseResponse.getData());
                                intent.putExtra("video_title", videoTitle);
                                startActivity(intent);
                            } else {
                                ToastUtil.showShortToast(baseResponse.getMsg());
                            }
                        } else {
                            ToastUtil.showShortToast(getString(R.string.register_txt12));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        hideLoading();
                        ToastUtil.showShortToast(getString(R.string.register_txt12));
                    }
                });
    }
}
