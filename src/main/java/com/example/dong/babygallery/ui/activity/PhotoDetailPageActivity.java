/*
 * Shows one timeline entry passed as the "data" extra. It displays the baby's age on that date,
 * the date, the entry's getParent() text, the optional diary text and a grid of the entry's media.
 */
package com.example.dong.babygallery.ui.activity;

import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.BindView;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.entity.MultiItemBean;
import com.example.dong.babygallery.ui.adapter.DetailImgAdapter;
import com.example.dong.babygallery.utils.DataManager;
import com.example.dong.babygallery.utils.DateFormater;

/**
 * 记录详情: one timeline entry ("data") with its diary text and its photos and videos.
 */
public class PhotoDetailPageActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.age)
    TextView age;
    @BindView(R.id.date)
    TextView date;
    @BindView(R.id.identity)
    TextView identity;
    @BindView(R.id.diary)
    TextView diary;
    @BindView(R.id.grid)
    GridView grid;

    @Override
    public int intiLayout() {
        return R.layout.photo_detail_ui;
    }

    @Override
    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The extra must be present; if it is missing, bean is null and the next line throws.
        MultiItemBean bean = (MultiItemBean) getIntent().getSerializableExtra("data");
        // Age is computed from the stored baby birthday and the entry's date, so DataManager must
        // already hold baby info.
        age.setText(DateFormater.getAge(DataManager.getInstance().getBabyInfo().getBirthday(), bean.getStringDate()));
        date.setText("(" + bean.getStringDate() + ")");
        identity.setText(bean.getParent());
        // An empty diary hides the view completely instead of leaving a blank line.
        if (TextUtils.isEmpty(bean.getDaily())) {
            diary.setVisibility(View.GONE);
        } else {
            diary.setText(bean.getDaily());
        }
        // The adapter is attached first and then given the entry's details, which it shows as grid
        // cells.
        DetailImgAdapter detailImgAdapter = new DetailImgAdapter(this);
        grid.setAdapter(detailImgAdapter);
        detailImgAdapter.setData(bean.getDetails());
    }
}
