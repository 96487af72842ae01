/*
 * Shows the photos recorded for the current baby in a grid with sticky headers and deletes the
 * ones the adapter marks. loadData reads the baby's MultiItemBean records and their MediaDetail
 * rows from LitePal on an IO thread. It flattens them into GridItems that carry their record's id
 * as header id and hands them to the adapter on the main thread. Deletion confirms with a dialog,
 * then removes rows and adapter entries off the main thread, resets and redraws the adapter, and
 * raises a shared static flag. The add button finishes with a result that carries showUpload.
 */
package com.example.dong.babygallery.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseActivity;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.entity.GridItem;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.entity.MultiItemBean;
import com.example.dong.babygallery.ui.adapter.ManagerPhotoAdapter;
import com.example.dong.babygallery.ui.widget.stickygridheaders.StickyGridHeadersGridView;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DataManager;
import com.example.dong.babygallery.utils.ToastUtil;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

import org.litepal.LitePal;

public class ManagerPhotoActivity extends BaseActivity {
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.grid)
    StickyGridHeadersGridView grid;
    @BindView(R.id.no_data)
    LinearLayout emptyView;

    private ManagerPhotoAdapter managerPhotoAdapter;

    @OnClick({R.id.add_photo})
    public void onClick(View v) {
        // 返回主页并打开上传菜单
        Intent intent = new Intent();
        intent.putExtra("showUpload", true);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public int intiLayout() {
        return R.layout.manager_photo_ui;
    }

    @Override
    public void initView() {
        // The toolbar serves as the action bar so the delete menu is inflated into it; its title
        // is hidden and the navigation icon just closes the screen.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter must exist before loadData, since onNext and delete both use it.
        managerPhotoAdapter = new ManagerPhotoAdapter(this);
        grid.setAdapter(managerPhotoAdapter);
        loadData();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.manager_photo_menu, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // With no ids a toast shows instead of the dialog. The method returns true for every item,
        // so all menu selections count as handled.
        if (item.getItemId() == R.id.delete) {
            List<Long> deleteIds = managerPhotoAdapter.getDeleteIds();
            if (deleteIds == null || deleteIds.size() == 0) {
                ToastUtil.showShortToast(getString(R.string.photo_manager_txt2));
            } else {
                showDeleteDialog(deleteIds);
            }
        }
        return true;
    }

    private void loadData() {
        showLoading();
        Observable.create(new ObservableOnSubscribe<List<GridItem>>() {
            @Override
            public void subscribe(ObservableEmitter<List<GridItem>> e) {
                // Rows are matched on a foreign-key column named from the lowercased class name,
                // such as "babyinfo_id" for the baby's records and "multiitembean_id" for their
                // details. Records sort newest date first and details newest id first.
                List<MultiItemBean> details = LitePal.where(BabyInfo.class.getSimpleName().toLowerCase() + "_id=?", String.valueOf(DataManager.getInstance().getBabyInfo().getId())).order("date desc").find(MultiItemBean.class);
                List<GridItem> resultDetails = new ArrayList<>();
                if (details != null) {
                    for (MultiItemBean bean : details) {
                        bean.setDetails(LitePal.where(MultiItemBean.class.getSimpleName().toLowerCase() + "_id=?", String.valueOf(bean.getId())).order("id desc").find(MediaDetail.class));
                    }
                    // Flattening keeps record order, so items with the same header id stay
                    // together in date order; each takes its record's id as header and its
                    // record's date string as time.
                    for (MultiItemBean bean : details) {
                        for (MediaDetail detail : bean.getDetails()) {
                            GridItem item = new GridItem();
                            item.setId(detail.getId());
                            item.setPath(detail.getUrl());
                            item.setHeaderId(bean.getId());
                            item.setTime(bean.getStringDate());
                            resultDetails.add(item);
                        }
                    }
                }
                // An empty list is still emitted, so onNext can switch to the empty view.
                e.onNext(resultDetails);
                e.onComplete();
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeOn(Schedulers.io())
                .subscribe(new Observer<List<GridItem>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(List<GridItem> details) {
                        // An empty result hides the grid and shows the empty view; otherwise the
                        // items go to the adapter.
                        if (details.size() == 0) {
                            grid.setVisibility(View.GONE);
                            emptyView.setVisibility(View.VISIBLE);
                        } else {
                            managerPhotoAdapter.setData(details);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // Loading is hidden on error as well as on completion, so a failed query
                        // leaves the grid as it was.
                        hideLoading();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

    private AlertDialog alertDialog;

    /**
     * The dialog is built on first use and shown again on later calls; the negative button only
     * dismisses it.
     */
    private void showDeleteDialog(final List<Long> ids) {
        if (alertDialog == null) {
            alertDialog = new AlertDialog.Builder(this).setTitle(R.string.photo_manager_txt3)
                    .setMessage(R.string.photo_manager_txt4)
                    .setNegativeButton(R.string.photo_manager_txt6, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            alertDialog.dismiss();
                        }
                    })
                    .setPositiveButton(R.string.photo_manager_txt5, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            delete(ids);
                        }
                    })
                    .create();
        }
        alertDialog.show();
    }

    /**
     * Each id is deleted from the MediaDetail table and removed from the adapter inside subscribe
     * on the IO thread. Only after all ids does the main thread reset and redraw the adapter.
     */
    protected void delete(final List<Long> ids) {
        showLoading();
        Observable.create(new ObservableOnSubscribe<Boolean>() {
            @Override
            public void subscribe(ObservableEmitter<Boolean> e) throws Exception {
                for (Long id : ids) {
                    LitePal.delete(MediaDetail.class, id);
                    managerPhotoAdapter.deletePhotos(id);
                }
                // True is emitted once the loop ends; an exception thrown during a delete goes to
                // onError instead.
                e.onNext(true);
                e.onComplete();
            }
        })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<Boolean>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Boolean success) {
                        if (success) {
                            managerPhotoAdapter.reset();
                            managerPhotoAdapter.notifyDataSetChanged();
                            // The shared static flag is raised only on success, not when onError
                            // runs.
                            Constants.MESSAGE_DELETE_PHOTO = true;
                            ToastUtil.showShortToast(getString(R.string.photo_manager_txt8));
                        } else {
                            ToastUtil.showShortToast(getString(R.string.photo_manager_txt7));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure the adapter is not reset; loading is hidden, the failure
                        // toast shows and the trace is printed.
                        hideLoading();
                        ToastUtil.showShortToast(getString(R.string.photo_manager_txt7));
                        e.printStackTrace();
                    }

                    @Override
                    public void onComplete() {
                        hideLoading();
                    }
                });
    }

}
