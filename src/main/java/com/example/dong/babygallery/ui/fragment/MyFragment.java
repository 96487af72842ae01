/*
 * Shows the profile tab: the saved login account name, text derived from the stored baby's
 * parents, and the app version name. All three values are set once in initView. Taps on the edit,
 * comment and account views are routed through a single onClick that either starts another
 * activity or asks the host activity to show its comment UI.
 */
package com.example.dong.babygallery.ui.fragment;

import android.content.Intent;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseFragment;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.ui.activity.AccountManagerActivity;
import com.example.dong.babygallery.ui.activity.EditBabyInfoActivity;
import com.example.dong.babygallery.utils.ACache;
import com.example.dong.babygallery.utils.AppUtils;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DataManager;

import de.hdodenhof.circleimageview.CircleImageView;

public class MyFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.head_img)
    CircleImageView head_img;
    @BindView(R.id.name)
    TextView name;
    @BindView(R.id.birthday)
    TextView birthday;
    @BindView(R.id.version)
    TextView version;

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected int getlayoutId() {
        return R.layout.mine_fragment;
    }

    @Override
    protected void initView() {
        // Reads the ACache entry that LoginActivity stores under the same key.
        name.setText(ACache.get(mActivity).getAsString(Constants.LOGIN_ACCOUNT));
        // getBabyInfo() is dereferenced without a check, so DataManager must already hold baby
        // info when this view is built, or this line throws.
        birthday.setText(BabyInfo.getParent(DataManager.getInstance().getBabyInfo().getParents()));
        // The version name is looked up using the hosting activity's own package name.
        version.setText(AppUtils.getAppVersionName(mActivity, mActivity.getPackageName()));
    }

    /**
     * One handler serves three view ids; an id outside these cases falls through the switch and
     * does nothing.
     */
    @OnClick({R.id.edit, R.id.comment, R.id.account})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.edit:
                startActivity(new Intent(mActivity, EditBabyInfoActivity.class));
                break;
            case R.id.comment:
                // Delegates to the host activity instead of starting a new screen like the other
                // two cases.
                mActivity.showComment();
                break;
            case R.id.account:
                startActivity(new Intent(mActivity, AccountManagerActivity.class));
                break;
        }
    }
}
