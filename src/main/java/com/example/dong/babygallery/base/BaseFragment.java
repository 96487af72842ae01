/*
 * Base for fragments hosted by a BaseActivity. onCreateView inflates getlayoutId, binds the views
 * and calls initView. lazyLoadData runs once, the first time the fragment is both resumed and not
 * hidden. That can happen in onResume or, for fragments switched with show and hide, in
 * onHiddenChanged. Loading dialogs are delegated to the host activity.
 */
package com.example.dong.babygallery.base;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

public abstract class BaseFragment extends Fragment {

    protected BaseActivity mActivity;
    private Unbinder unbinder;
    /**
     * Set before lazyLoadData runs and never reset, so a recreated view does not load again.
     */
    private boolean loaded;

    protected abstract int getlayoutId();

    protected abstract void initView();

    /**
     * Called once, the first time the fragment is shown.
     */
    protected abstract void lazyLoadData();

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The cast throws ClassCastException when the host is not a BaseActivity.
        mActivity = (BaseActivity) context;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(getlayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        initView();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // A hidden fragment waits for onHiddenChanged instead.
        if (!isHidden()) {
            tryLoad();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // onHiddenChanged can fire while the fragment is paused; the isResumed check leaves the
        // load to onResume in that case.
        if (!hidden && isResumed()) {
            tryLoad();
        }
    }

    private void tryLoad() {
        if (!loaded) {
            // Set before the call, so a nested call from inside lazyLoadData does not load twice.
            loaded = true;
            lazyLoadData();
        }
    }

    public void showLoading() {
        // mActivity is set in onAttach; calling this before attach throws NullPointerException.
        mActivity.showLoading();
    }

    public void hideLoading() {
        mActivity.hideLoading();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        unbinder.unbind();
    }
}
