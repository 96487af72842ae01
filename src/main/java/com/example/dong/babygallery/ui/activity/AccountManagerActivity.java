/*
 * Shows the logged-in account screen and handles logging out. initView fills the name from the
 * cached login account and a second label from the current baby's relationship code. The exit
 * button clears the in-memory data and every stored BabyInfo row, then opens the login screen and
 * closes MainActivity.
 */
package com.example.dong.babygallery.ui.activity;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.utils.ACache;
import com.example.dong.babygallery.utils.AppManager;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DataManager;

import de.hdodenhof.circleimageview.CircleImageView;

import org.litepal.LitePal;

public class AccountManagerActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.head_img)
    CircleImageView head_img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.birthday)
    TextView birthday;

    @Override
    public void initView() {

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        name.setText(ACache.get(this).getAsString(Constants.LOGIN_ACCOUNT));
        // Dereferences DataManager's current baby directly, so it must already be set when this
        // screen opens; a null BabyInfo throws here.
        birthday.setText(BabyInfo.getParent(DataManager.getInstance().getBabyInfo().getParents()));
    }

    @Override
    public int intiLayout() {
        return R.layout.account_manager_ui;
    }

    @OnClick(R.id.exit)
    public void onClick(View view) {
        DataManager.getInstance().clearData();
        // Removes all BabyInfo rows, not only the current baby, so nothing stored survives logout.
        LitePal.deleteAll(BabyInfo.class);
        finish();
        // finish only schedules this activity's teardown, so starting LoginActivity after it still
        // works from this context.
        startActivity(new Intent(this,LoginActivity.class));
        AppManager.getAppManager().finishActivity(MainActivity.class);
    }

}
