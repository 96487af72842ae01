/*
 * Inflates message_fragment_ui and binds its toolbar; lazyLoadData and initView are empty, so the
 * tab shows only its static layout.
 */
package com.example.dong.babygallery.ui.fragment;

import android.support.v7.widget.Toolbar;

import butterknife.BindView;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseFragment;

public class MessageFragment extends BaseFragment {

    @BindView(R.id.toolbar)
    Toolbar toolbar;

    @Override
    protected void lazyLoadData() {

    }

    @Override
    protected int getlayoutId() {
        return R.layout.message_fragment_ui;
    }

    @Override
    protected void initView() {

    }
}
