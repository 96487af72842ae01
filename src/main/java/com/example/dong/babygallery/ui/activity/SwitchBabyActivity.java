/*
 * Lists the babies stored with LitePal and lets the user add one, or leave after possibly
 * switching. The current baby id, read through SPUtils under Constants.CURRENT_BABY_ID, is
 * remembered when the screen opens. On back press or toolbar navigation, checkChange compares it
 * with the stored id. If they differ, it copies the adapter's chosen baby into DataManager and
 * sets RESULT_OK for the caller. Adding opens AddBabyActivity for a result and reloads the list
 * when it returns RESULT_OK.
 */
package com.example.dong.babygallery.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.ui.adapter.SwitchBabyAdapter;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DataManager;
import com.example.dong.babygallery.utils.SPUtils;

import java.util.List;

import org.litepal.LitePal;

public class SwitchBabyActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.list)
    RecyclerView list;
    private SwitchBabyAdapter switchBabyAdapter;
    /**
     * Baby id read at startup, defaulting to 1 when none is stored; checkChange compares against
     * it to tell whether a switch happened.
     */
    private long babyIdOnOpen;

    @OnClick(R.id.add)
    public void onClick(View view) {
        //跳转到添加宝宝Activity，使用onActivityResult接收添加结果
        Intent intent = new Intent(SwitchBabyActivity.this, AddBabyActivity.class);
        intent.putExtra("addBaby", true);
        // Request code 100 is matched in onActivityResult, so any other code or a cancelled result
        // leaves the list unchanged.
        startActivityForResult(intent, 100);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            loadData();//重新刷新宝宝列表数据，更新UI
        }
    }

    @Override
    public int intiLayout() {
        return R.layout.switch_baby_ui;
    }

    @Override
    public void initView() {
        babyIdOnOpen = (long) SPUtils.getSp(this, Constants.CURRENT_BABY_ID, 1L);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // checkChange runs before finish so the result, if any, is already set when the
                // screen closes.
                checkChange();
                finish();
            }
        });
        list.setLayoutManager(new LinearLayoutManager(this));
        switchBabyAdapter = new SwitchBabyAdapter();
        list.setAdapter(switchBabyAdapter);
        loadData();
    }

    private void loadData() {
        List<BabyInfo> babyInfos = LitePal.findAll(BabyInfo.class);
        switchBabyAdapter.setNewData(babyInfos);
    }

    @Override
    public void onBackPressed() {
        checkChange();
        super.onBackPressed();
    }

    /**
     * 检查数据前后是否更新,如果更新了就，则返回RESULT_OK
     */
    private void checkChange() {
        long currentBabyId = (long) SPUtils.getSp(this, Constants.CURRENT_BABY_ID, 1L);
        if (this.babyIdOnOpen != currentBabyId) {
            //存在切换，则保存切换后数据到DataManager中
            DataManager.getInstance().setBabyInfo(switchBabyAdapter.getBabyInfo());
            setResult(Activity.RESULT_OK);
        }
    }
}
