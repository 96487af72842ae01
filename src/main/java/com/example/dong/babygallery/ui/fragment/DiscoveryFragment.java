/*
 * Shows a fixed two-column grid of four stories and, when one is tapped, fetches video details for
 * that story's tag. initView builds the list and installs a click listener that calls getVideoData
 * with the tapped item's tag and title. getVideoData shows a loading indicator and issues an OkGo
 * GET. On success it parses the body and opens StoryDetailActivity with the title and the first
 * result's pid. A failed parse, a non-success code, empty data or a network error all show the
 * same short toast.
 */
package com.example.dong.babygallery.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseFragment;
import com.example.dong.babygallery.entity.StoryBean;
import com.example.dong.babygallery.net.Api;
import com.example.dong.babygallery.net.entity.BaseResponse;
import com.example.dong.babygallery.net.entity.SearchDetail;
import com.example.dong.babygallery.ui.activity.StoryDetailActivity;
import com.example.dong.babygallery.ui.adapter.StoryAdapter;
import com.example.dong.babygallery.ui.widget.GridItemDecoration;
import com.example.dong.babygallery.utils.DensityUtil;
import com.example.dong.babygallery.utils.ToastUtil;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;

import java.util.ArrayList;
import java.util.List;

public class DiscoveryFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    RecyclerView recyclerView;
    private StoryAdapter storyAdapter;

    /**
     * Nothing is deferred here; the whole list is built synchronously in initView.
     */
    @Override
    protected void lazyLoadData() {
    }

    @Override
    protected int getlayoutId() {
        return R.layout.discovery_fragment_ui;
    }

    @Override
    protected void initView() {
        // Declared final so the anonymous click listener can read it; the listener indexes this
        // list by adapter position, so its order must match what the adapter shows.
        final List<StoryBean> storyBeans = new ArrayList<>();
        storyBeans.add(new StoryBean("经典童话故事一", R.drawable.story1, "TongHuaGuShi1"));
        storyBeans.add(new StoryBean("经典童话故事二", R.drawable.story2, "TongHuaGuShi2"));
        storyBeans.add(new StoryBean("幼儿经典故事大王", R.drawable.story3, "TongHuaGuShi3"));
        storyBeans.add(new StoryBean("格林童话故事", R.drawable.story4, "TongHuaGuShi4"));
        // The span count of 2 here must equal the first argument of the item decoration so spacing
        // is computed per column correctly.
        recyclerView.setLayoutManager(new GridLayoutManager(mActivity, 2));
        // The 20dp gap is converted to pixels for the current screen density before being handed
        // to the decoration.
        recyclerView.addItemDecoration(new GridItemDecoration(2, DensityUtil.dip2px(mActivity, 20.0f), false));
        storyAdapter = new StoryAdapter();
        recyclerView.setAdapter(storyAdapter);
        storyAdapter.setNewData(storyBeans);
        storyAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // For example, tapping the third cell gives position 2, so the tag sent is
                // "TongHuaGuShi3" and the title is the third entry's.
                String tag = storyBeans.get(position).getTag();
                String title = storyBeans.get(position).getTitle();
                getVideoData(tag, title);
            }
        });
    }

    /**
     * Every showLoading call here is matched by hideLoading in either onSuccess or onError, so the
     * indicator is dismissed on every outcome.
     */
    private void getVideoData(String tag, final String title) {
        showLoading();
        // The fragment is used as the request tag, grouping this call under it in OkGo.
        OkGo.<String>get("https://www.stories.example/youtubeVideo/searchDetailByTag")
                .tag(this)
                .params("tag", tag)
                .execute(new StringCallback() {
                    @Override
                    public void onSuccess(Response<String> response) {
                        // Hidden before parsing so the indicator goes away even when the response
                        // turns out to be unusable.
                        hideLoading();
                        BaseResponse<List<SearchDetail>> baseResponse = SearchDetail.parseJson(response.body());
                        // A null parse result, a code other than 1 or no data, and a network error
                        // all end in the same toast.
                        if (baseResponse != null) {
                            if (baseResponse.getCode() == Api.SUCCESS_CODE && baseResponse.getData() != null
                                    && !baseResponse.getData().isEmpty()) {
                                Intent intent = new Intent(mActivity, StoryDetailActivity.class);
                                intent.putExtra(StoryDetailActivity.TITLE, title);
                                // Only the pid of the first search result is forwarded; any
                                // further results are ignored.
                                intent.putExtra(StoryDetailActivity.PID, baseResponse.getData().get(0).getPid());
                                startActivity(intent);
                            } else {
                                ToastUtil.showShortToast(getString(R.string.register_txt12));
                            }
                        } else {
                            ToastUtil.showShortToast(getString(R.string.register_txt12));
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        // The toast here is the same one used for an unusable successful response,
                        // so the user cannot tell the two failures apart.
                        super.onError(response);
                        hideLoading();
                        ToastUtil.showShortToast(getString(R.string.register_txt12));
                    }
                });
    }
}
