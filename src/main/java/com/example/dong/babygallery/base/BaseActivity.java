/*
 * Base for every screen. onCreate sets the subclass layout from intiLayout, binds its views with
 * ButterKnife, registers the activity with AppManager and colours the status bar, and only then
 * calls initView, so subclasses may use bound views there. onDestroy undoes this in reverse: it
 * dismisses the loading dialog, unbinds the views and unregisters the activity. One lazily made
 * ProgressDialog is shared by showLoading and hideLoading. showComment shows a dialog whose texts
 * and link come from Share.
 */
package com.example.dong.babygallery.base;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.comment.ActionListener;
import com.example.dong.babygallery.comment.Share;
import com.example.dong.babygallery.utils.AppManager;
import com.jaeger.library.StatusBarUtil;

public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;
    /**
     * Created on the first showLoading and reused afterwards; null means no dialog was ever shown.
     */
    private ProgressDialog loadingDialog;

    /**
     * Layout resource for setContentView; it is called before binding, so it must not use bound
     * views.
     */
    public abstract int intiLayout();

    public abstract void initView();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be in place before ButterKnife.bind, which looks the views up in the
        // content view.
        setContentView(intiLayout());
        unbinder = ButterKnife.bind(this);
        AppManager.getAppManager().addActivity(this);
        setStatusBar();
        initView();
    }

    /**
     * 设置状态栏颜色
     */
    public void setStatusBar() {
        // Subclasses may override setStatusBar; onCreate calls it before initView.
        StatusBarUtil.setColor(this, getResources().getColor(R.color.colorPrimary), 0);
    }

    public void showLoading() {
        showLoading("加载中...");
    }

    public void showLoading(String msg) {
        // Non-cancelable, so neither back nor an outside tap closes it; only hideLoading does.
        // Repeated calls only change the message of the same dialog.
        if (loadingDialog == null) {
            loadingDialog = new ProgressDialog(this);
            loadingDialog.setCancelable(false);
            loadingDialog.setCanceledOnTouchOutside(false);
        }
        loadingDialog.setMessage(msg);
        loadingDialog.show();
    }

    public void hideLoading() {
        // Does nothing when no dialog was made or it is already hidden, so callers may call it
        // without checking.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    /**
     * Share calls doComment on its own thread, only when the config turns the comment prompt on.
     */
    public void showComment() {
        Share.getData(new ActionListener() {
            @Override
            public void doComment() {
                // Dialogs must be built on the main thread, not on the thread that delivers
                // doComment.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Skips the prompt once the activity is finishing, since the dialog would
                        // have no live window to attach to.
                        if (isFinishing()) {
                            return;
                        }
                        new AlertDialog.Builder(BaseActivity.this)
                                .setTitle(Share.MSG1)
                                .setMessage(Share.MSG2)
                                .setPositiveButton(Share.MSG3, new DialogInterface.OnClickListener() {
                                    @Override
                                    public void onClick(DialogInterface dialog, int which) {
                                        // Opens Share.MURL in whatever app handles ACTION_VIEW for
                                        // it.
                                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(Share.MURL)));
                                    }
                                })
                                .setNegativeButton(Share.MSG4, null)
                                .show();
                    }
                });
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The dialog is dismissed before the views are unbound and the activity leaves AppManager.
        hideLoading();
        // unbinder is set in onCreate, so this assumes onCreate completed.
        unbinder.unbind();
        AppManager.getAppManager().removeActivity(this);
    }
}
