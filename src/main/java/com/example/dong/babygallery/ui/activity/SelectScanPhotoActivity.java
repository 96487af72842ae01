/*
 * Shows the scanned photos passed in the "data" extra as a three-column selectable grid, then
 * either skips straight to MainActivity or turns the selected photos into date groups and hands
 * those over. On upload a loading indicator appears and ConverDataTask groups the photos in
 * doInBackground. Its onPostExecute hides the indicator, starts MainActivity with the groups as
 * the "data" extra and finishes this screen. The grouping reads the adapter's current selection,
 * so initView must already have created and filled selectImgAdapter.
 */
package com.example.dong.babygallery.ui.activity;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.entity.MediaBean;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.entity.MultiItemBean;
import com.example.dong.babygallery.ui.adapter.SelectImgAdapter;
import com.example.dong.babygallery.ui.widget.GridItemDecoration;
import com.example.dong.babygallery.utils.DataManager;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectScanPhotoActivity extends BaseActivity {

    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.count)
    TextView count;
    private SelectImgAdapter selectImgAdapter;

    @OnClick({R.id.upload, R.id.skip})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.upload:
                showLoading();
                // Navigation waits for onPostExecute, so MainActivity starts only once the whole
                // grouped list is built.
                new ConverDataTask().execute();
                break;
            case R.id.skip:
                Intent intent = new Intent(this, MainActivity.class);
                startActivity(intent);
                finish();
                break;
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.select_scan_photo_ui;
    }

    @Override
    public void initView() {
        // The extra is cast unchecked to a list of MediaBean; its size fills the count text and
        // the same list becomes the grid's data.
        List<MediaBean> data = (List<MediaBean>) getIntent().getSerializableExtra("data");
        count.setText(String.format(getString(R.string.scan_select_photo3), data.size()));
        list.setLayoutManager(new GridLayoutManager(this, 3));
        list.addItemDecoration(new GridItemDecoration(3, DensityUtil.dp2px(2), true));
        selectImgAdapter = new SelectImgAdapter();
        list.setAdapter(selectImgAdapter);
        selectImgAdapter.setNewData(data);
    }

    private class ConverDataTask extends AsyncTask<Void, Void, List<MultiItemBean>> {

        @Override
        protected List<MultiItemBean> doInBackground(Void... voids) {
            return converData();
        }

        @Override
        protected void onPostExecute(List<MultiItemBean> data) {
            super.onPostExecute(data);
            hideLoading();
            Intent intent = new Intent(SelectScanPhotoActivity.this, MainActivity.class);
            intent.putExtra("data", (Serializable) data);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Builds one MultiItemBean for each run of adjacent selections that share a getStringDate
     * value, holding one MediaDetail per photo path. Only the last group is compared, so
     * selections dated A, A, B, A give three groups of sizes 2, 1 and 1. A new group takes its
     * date from its first item's getCreateTime and its parent from the baby info held by
     * DataManager. An empty selection returns an empty list.
     */
    private List<MultiItemBean> converData() {
        List<MediaBean> selects = selectImgAdapter.getSelects();
        String before = null;
        List<MultiItemBean> mutiData = new ArrayList<>();
        for (MediaBean mediaBean : selects) {
            if (before == null || !before.equals(mediaBean.getStringDate())) {//不相等就是读作mutiBean
                before = mediaBean.getStringDate();
                MultiItemBean bean = new MultiItemBean();
                bean.setDate(mediaBean.getCreateTime());
                bean.setParent(BabyInfo.getParent(DataManager.getInstance().getBabyInfo().getParents()));
                List<MediaDetail> details = new ArrayList<>();
                MediaDetail detail = new MediaDetail();
                detail.setUrl(mediaBean.getPath());
                details.add(detail);
                bean.setDetails(details);
                mutiData.add(bean);
            } else {//相等就追加最后一个MutiBean的Details，因为相邻的数据日期相同，中间没有其他日期插入
                MultiItemBean item = mutiData.get(mutiData.size() - 1);
                List<MediaDetail> details = item.getDetails();
                MediaDetail detail = new MediaDetail();
                detail.setUrl(mediaBean.getPath());
                details.add(detail);
                item.setDetails(details);
            }
        }
        return mutiData;
    }
}
