/*
 * Diary screen. After each edit, the publish button is enabled only when the text has a non-blank
 * character. A tap builds a MultiItemBean and ends the screen with RESULT_OK. The toolbar's back
 * button finishes without setResult, so the caller gets RESULT_CANCELED.
 */
package com.example.dong.babygallery.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.entity.MultiItemBean;
import com.example.dong.babygallery.ui.widget.StateButton;
import com.example.dong.babygallery.utils.DataManager;

/**
 * 写日记. The result "data" is a new diary entry dated now, which MainActivity hands to the
 * photo list.
 */
public class DailyPubishActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.et_daily)
    EditText et_daily;
    @BindView(R.id.publish)
    StateButton publish;

    @OnClick(R.id.publish)
    public void onClick(View view) {
        MultiItemBean bean = new MultiItemBean();
        bean.setDate(System.currentTimeMillis());
        // Assumes DataManager already holds a baby; a null getBabyInfo would throw here.
        bean.setParent(BabyInfo.getParent(DataManager.getInstance().getBabyInfo().getParents()));
        // Stored as typed, without trimming, although the enable check trims.
        bean.setDaily(et_daily.getText().toString());
        Intent intent = new Intent();
        // MultiItemBean is Serializable, so it can travel in the Intent. Its details list is
        // empty.
        intent.putExtra("data", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int intiLayout() {
        return R.layout.daily_publish_ui;
    }

    @Override
    public void initView() {
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // 有内容才能发布
        et_daily.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Because of trim, a text of only spaces keeps the button disabled.
                publish.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
    }
}
