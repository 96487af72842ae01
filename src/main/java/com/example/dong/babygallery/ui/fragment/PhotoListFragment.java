/*
 * Shows the current baby's timeline of records, each a MultiItemBean holding a list of MediaDetail
 * photos, in a RecyclerView with a header showing avatar, name and age, plus an empty view whose
 * button opens MainActivity's upload popup. loadData runs on an IO thread and hands the result to
 * the adapter on the main thread. On its first call it uses a list passed in the host activity's
 * intent, copies each photo into the cache and saves everything through LitePal; on later calls it
 * queries LitePal for the current baby's records. It is triggered by initView, by successful
 * results from the switch-baby and photo-manager screens, and by onResume when
 * Constants.MESSAGE_DELETE_PHOTO is set. The host activity calls editPhoto, pulishDaily, addPhoto
 * and addDataFromGallery to change the list; the last three also persist through LitePal and
 * DataManager's baby info.
 */
package com.example.dong.babygallery.ui.fragment;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dong.babygallery.R;
import com.example.dong.babygallery.base.BaseFragment;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.entity.MultiItemBean;
import com.example.dong.babygallery.ui.activity.EditBabyInfoActivity;
import com.example.dong.babygallery.ui.activity.MainActivity;
import com.example.dong.babygallery.ui.activity.PhotoDetailPageActivity;
import com.example.dong.babygallery.ui.activity.SwitchBabyActivity;
import com.example.dong.babygallery.ui.adapter.MultiItemAdapter;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DataManager;
import com.example.dong.babygallery.utils.DateFormater;
import com.example.dong.babygallery.utils.FileUtils;
import com.luck.picture.lib.entity.LocalMedia;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

import de.hdodenhof.circleimageview.CircleImageView;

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

/**
 * 照片列表
 */

public class PhotoListFragment extends BaseFragment {
    /**
     * These three package-visible fields are assigned by PhotoListFragment_ViewBinding from the
     * inflated layout and are set back to null when it unbinds.
     */
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout refreshLayout;
    @BindView(R.id.list)
    RecyclerView list;
    @BindView(R.id.toolbar)
    Toolbar toolbar;

    /**
     * The adapter's getData() list is the working list: pulishDaily and addPhoto insert into it at
     * index 0 and hand the same list to the baby info.
     */
    private MultiItemAdapter multiItemAdapter;
    /**
     * Shown by the adapter when it has no records; because setHeaderAndEmpty(true) is set, the
     * header stays visible above it.
     */
    private View emptyView;

    /**
     * Header views found in initView and refilled from DataManager's baby info on every onResume,
     * so edits made in EditBabyInfoActivity show up when the fragment returns.
     */
    CircleImageView avatar;
    TextView name;
    TextView age;


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results for SWITCH_ROLE come from SwitchBabyActivity; a successful switch reloads the list for
        // the newly selected baby.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == MainActivity.SWITCH_ROLE) {
                loadData();
            } else if (requestCode == MainActivity.MANAGER_PHOTO) {
                // For MANAGER_PHOTO results, showUpload wins over refresh: when both are set, only the
                // upload popup opens.
                boolean showUpload = data.getBooleanExtra("showUpload", false);
                // Both extras default to false, so a result that carries neither extra does
                // nothing.
                boolean needRefresh = data.getBooleanExtra("refresh", false);
                if (showUpload) {
                    // The popup is shown only while the host is alive; the cast assumes the host
                    // is MainActivity.
                    if (mActivity != null && !mActivity.isFinishing()) {
                        ((MainActivity) mActivity).showBottomPop();
                    }
                } else if (needRefresh) {
                    loadData();
                }
            }

        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // This callback runs only because initView calls setHasOptionsMenu(true).
        inflater.inflate(R.menu.main_menu, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.toolbar_change) {
            // The result comes back to onActivityResult with SWITCH_ROLE, which reloads the list.
            startActivityForResult(new Intent(mActivity, SwitchBabyActivity.class), MainActivity.SWITCH_ROLE);
        }
        // The item is still passed to super, so the return value is whatever the superclass
        // returns, even after the switch screen is started.
        return super.onOptionsItemSelected(item);
    }

    // 首次加载时使用 Intent 传入的数据
    private boolean isFirst = true;

    @Override
    protected int getlayoutId() {
        // This layout must contain refreshLayout, list and toolbar, which the view binding looks
        // up as required views.
        return R.layout.baby_record_list;
    }


    @Override
    protected void initView() {
        // The toolbar becomes the activity's action bar so the menu from onCreateOptionsMenu
        // appears on it; its title is hidden.
        setHasOptionsMenu(true);
        ((AppCompatActivity) getActivity()).setSupportActionBar(toolbar);
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayShowTitleEnabled(false);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mActivity);
        list.setLayoutManager(linearLayoutManager);
        // The adapter starts with no data; loadData fills it with setNewData.
        multiItemAdapter = new MultiItemAdapter(null);
        // The header is inflated without a parent and then handed to the adapter as its header
        // view.
        View view = LayoutInflater.from(mActivity).inflate(R.layout.main_ui_header, null);
        avatar = view.findViewById(R.id.avatar);
        name = view.findViewById(R.id.name);
        age = view.findViewById(R.id.age);
        View edit = view.findViewById(R.id.edit);
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //修改宝宝资料
                Intent intent = new Intent(mActivity, EditBabyInfoActivity.class);
                startActivity(intent);
            }
        });

        // Without this flag the adapter would hide the header while the empty view is showing.
        multiItemAdapter.setHeaderAndEmpty(true);
        multiItemAdapter.addHeaderView(view);
        list.setAdapter(multiItemAdapter);
        emptyView = getLayoutInflater().inflate(R.layout.no_photo_ui, null);
        View upload = emptyView.findViewById(R.id.upload);
        upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //上传照片
                if (mActivity != null && !mActivity.isFinishing()) {
                    ((MainActivity) mActivity).showBottomPop();
                }
            }
        });

        // The adapter is attached to the list again through its own method before the empty view
        // is set.
        multiItemAdapter.bindToRecyclerView(list);
        multiItemAdapter.setEmptyView(emptyView);
        // Pull-to-refresh is off, and load-more does not trigger while the list is shorter than
        // the screen.
        refreshLayout.setEnableRefresh(false);
        refreshLayout.setEnableLoadMoreWhenContentNotFull(false);
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {

            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Every load-more attempt at once reports that there is no more data, because
                // loadData fetches all records in one query.
                refreshlayout.finishLoadMoreWithNoMoreData();
            }

            @Override
            public void onRefresh(RefreshLayout refreshlayout) {

            }
        });
        // The same position is sent to PhotoDetailPageActivity, and it matches the index that
        // editPhoto passes to adapter.setData.
        multiItemAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                MultiItemBean multiItemBean = (MultiItemBean) adapter.getItem(position);
                Intent intent = new Intent(mActivity, PhotoDetailPageActivity.class);
                // The whole record, including its details, travels as an intent extra.
                intent.putExtra("data", multiItemBean);
                intent.putExtra("position", position);
                startActivity(intent);
            }
        });

        // The first load runs here, once the adapter, header and empty view are in place.
        loadData();

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    protected void lazyLoadData() {

    }

    @Override
    public void onResume() {
        super.onResume();
        // A null or failed image URL shows the default avatar, because the same drawable is used
        // as placeholder and as error image.
        RequestOptions requestOptions = new RequestOptions().placeholder(R.mipmap.morentouxiang).error(R.mipmap.morentouxiang);
        // Glide.with(this) ties the request to the fragment's lifecycle, so a load still running
        // stops when the fragment is destroyed.
        Glide.with(this).load(DataManager.getInstance().getBabyInfo().getHeadImgUrl()).apply(requestOptions).into(avatar);
        name.setText(DataManager.getInstance().getBabyInfo().getNick());
        // The age is worked out from the stored birthday and today's date, both as strings in
        // COMMON_DATE_FORMAT.
        age.setText(DateFormater.getAge(DataManager.getInstance().getBabyInfo().getBirthday(), DateFormater.formatDate(System.currentTimeMillis(), Constants.COMMON_DATE_FORMAT)));

        // This flag is a static field in Constants; clearing it before the reload means each time
        // it is set causes one reload on the next resume.
        if (Constants.MESSAGE_DELETE_PHOTO) {
            Constants.MESSAGE_DELETE_PHOTO = false;
            loadData();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds the record list off the main thread and replaces the adapter's data with it; the
     * loading indicator shows until the stream completes or fails.
     */
    private void loadData() {
        showLoading();

        // subscribeOn(Schedulers.io()) runs subscribe() on an IO thread, and observeOn(mainThread)
        // delivers onNext to the adapter on the UI thread; the order of the two calls does not
        // change this.
        Observable.create(new ObservableOnSubscribe<List<MultiItemBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultiItemBean>> emitter) {
                List<MultiItemBean> recordBeanList = null;
                // isFirst is cleared the first time through, so only the very first call can use
                // the intent extra; every later call reads the database.
                if (isFirst) {
                    isFirst = false;
                    // If the host intent has no "data" extra this gives null, and the code falls
                    // through to the database query.
                    recordBeanList = (List<MultiItemBean>) mActivity.getIntent().getSerializableExtra("data");
                }
                if (recordBeanList == null) {
                    //解析数据库
                    recordBeanList = LitePal
                            .where(BabyInfo.class.getSimpleName().toLowerCase() + "_id=?", String.valueOf(DataManager.getInstance().getBabyInfo().getId()))
                            .order("date desc")
                            .find(MultiItemBean.class);
                    // The query column is the lower-cased class name plus "_id", e.g. BabyInfo
                    // gives "babyinfo_id"; records come newest date first.
                    if (recordBeanList != null)
                        for (MultiItemBean multiItemBean : recordBeanList) {
                            // Each record's photos are fetched with their own query, newest id
                            // first, so N records cost N+1 queries.
                            List<MediaDetail> list = LitePal
                                    .where(MultiItemBean.class.getSimpleName().toLowerCase() + "_id=?", String.valueOf(multiItemBean.getId()))
                                    .order("id desc").find(MediaDetail.class);
                            multiItemBean.setDetails(list);
                        }
                } else {
                    // Every photo URL from the intent is replaced with the path of its cached copy
                    // before saving, so the stored rows point at the copies.
                    for (MultiItemBean multiItemBean : recordBeanList) {
                        for (MediaDetail mediaDetail : multiItemBean.getDetails()) {
                            String url = FileUtils.copyFile2Cache(mediaDetail.getUrl());
                            mediaDetail.setUrl(url);
                        }
                        // Each record's details are saved before the records themselves, and the
                        // baby info is linked to the list and saved last.
                        LitePal.saveAll(multiItemBean.getDetails());
                    }
                    LitePal.saveAll(recordBeanList);
                    DataManager.getInstance().getBabyInfo().setMultiItemBeans(recordBeanList);
                    DataManager.getInstance().getBabyInfo().save();
                }
                // One list is emitted, then completion; onComplete hides the loading indicator.
                emitter.onNext(recordBeanList);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<List<MultiItemBean>>() {

            // The Disposable is not kept, so the subscription is never cancelled from here.
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MultiItemBean> recordBeans) {
                // setNewData replaces the adapter's whole list and redraws it.
                multiItemAdapter.setNewData(recordBeans);
            }

            @Override
            public void onError(Throwable e) {
                // On failure only the loading indicator is hidden; the adapter keeps the data it
                // had.
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }

    /**
     * position is an index into the adapter's data list, and data takes the place of the entry at
     * that index.
     */
    public void editPhoto(MultiItemBean data, int position) {
        // Only the in-memory entry is replaced and redrawn here. Nothing is saved.
        multiItemAdapter.setData(position, data);
    }

    /**
     * Puts the new record at the top of the adapter's own list, links that list to the baby info
     * and saves it, saves the record, then redraws every row.
     */
    public void pulishDaily(MultiItemBean data) {
        List<MultiItemBean> multiItemBeans = multiItemAdapter.getData();
        multiItemBeans.add(0, data);
        DataManager.getInstance().getBabyInfo().setMultiItemBeans(multiItemBeans);
        DataManager.getInstance().getBabyInfo().save();
        data.save();
        multiItemAdapter.notifyDataSetChanged();
    }

    /**
     * Adds one photo at the front of today's record if the newest record is a photo record with
     * today's date; otherwise starts a new record for today at the top.
     */
    public void addPhoto(MediaDetail data) {
        long currentTime = System.currentTimeMillis();
        String currentDay = DateFormater.formatDate(currentTime, Constants.COMMON_DATE_FORMAT);
        List<MultiItemBean> multiItemBeans = multiItemAdapter.getData();
        if (multiItemBeans != null && multiItemBeans.size() > 0) {
            // Only the first record is checked, since the list is newest first.
            MultiItemBean multiItemBean = multiItemBeans.get(0);
            // Records with a daily are never merged into; a photo taken the same day as a daily
            // gets a new record.
            if (multiItemBean.getDaily() == null) {
                // Example: if the top record's date string equals today's string in
                // COMMON_DATE_FORMAT, the photo becomes element 0 of that record's details.
                if (multiItemBean.getStringDate().equals(currentDay)) {
                    List<MediaDetail> details = multiItemBean.getDetails();
                    details.add(0, data);
                    multiItemBean.setDetails(details);
                    DataManager.getInstance().getBabyInfo().setMultiItemBeans(multiItemBeans);
                    DataManager.getInstance().getBabyInfo().save();
                    multiItemBean.save();
                    data.save();
                    // Redraws only the top row.
                    multiItemAdapter.setData(0, multiItemBean);
                    return;
                }
            }

        }

        if (multiItemBeans == null) {
            multiItemBeans = new ArrayList<>();
        }
        MultiItemBean multiItemBean = new MultiItemBean();
        multiItemBean.setDate(currentTime);
        // The new record's parent is taken from the baby's parents by BabyInfo.getParent.
        multiItemBean.setParent(BabyInfo.getParent(DataManager.getInstance().getBabyInfo().getParents()));
        // The record is added at index 0 and the baby info saved before the record gets its
        // details and is saved itself.
        multiItemBeans.add(0, multiItemBean);
        DataManager.getInstance().getBabyInfo().setMultiItemBeans(multiItemBeans);
        DataManager.getInstance().getBabyInfo().save();

        List<MediaDetail> mediaDetails = new ArrayList<>();
        mediaDetails.add(data);
        multiItemBean.setDetails(mediaDetails);
        data.save();
        multiItemBean.save();
        //把当条记录更新了
        multiItemAdapter.setNewData(multiItemBeans);

    }

    /**
     * Copies each picked file into the cache, files it under the record for its added date, saves
     * through LitePal, then reloads every record from the database and shows that result.
     */
    public void addDataFromGallery(List<LocalMedia> selectList) {
        showLoading();
        Observable.create(new ObservableOnSubscribe<List<MultiItemBean>>() {
            @Override
            public void subscribe(ObservableEmitter<List<MultiItemBean>> emitter) {
                // A copy of the current adapter list is extended off the main thread, so the shown
                // list changes only when the database reload below replaces it.
                List<MultiItemBean> multiItemBeans = new ArrayList<>(multiItemAdapter.getData());
                // A null or empty selection skips straight to saving the baby info and reloading.
                if (selectList != null && selectList.size() > 0) {
                    for (LocalMedia media : selectList) {
                        String newPath = FileUtils.copyFile2Cache(media.getPath());
                        // The day string is compared with each record's getStringDate(), so files
                        // added on one day join that day's photo record.
                        String addedDay = DateFormater.formatDate(media.getDate_added(), Constants.COMMON_DATE_FORMAT);
                        if (multiItemBeans != null && multiItemBeans.size() > 0) {
                            boolean newData = true;
                            // The loop does not stop at the first match, so a file is added to
                            // every photo record whose date matches.
                            for (MultiItemBean multiItemBean : multiItemBeans) {
                                if (multiItemBean.getDaily() == null) {
                                    if (multiItemBean.getStringDate().equals(addedDay)) {
                                        // A new details list is built with the new photo at the
                                        // front and then set on the record.
                                        List<MediaDetail> details = new ArrayList<>(multiItemBean.getDetails());
                                        MediaDetail detail = new MediaDetail();
                                        detail.setUrl(newPath);
                                        detail.setStory(media.getStory());
                                        detail.setTag(media.getTag());
                                        details.add(0, detail);
                                        multiItemBean.setDetails(details);
                                        multiItemBean.save();
                                        detail.save();
                                        newData = false;
                                    }
                                }
                            }
                            // Example: with records only for other days, the file gets a new
                            // record appended at the end; the final order comes from the reload
                            // sorted by date.
                            if (newData) {
                                MultiItemBean multiItemBean = new MultiItemBean();
                                multiItemBean.setDate(media.getDate_added());
                                multiItemBean.setParent(BabyInfo.getParent(DataManager.getInstance().getBabyInfo().getParents()));
                                List<MediaDetail> mediaDetails = new ArrayList<>();
                                MediaDetail detail = new MediaDetail();
                                detail.setUrl(newPath);
                                detail.setStory(media.getStory());
                                detail.setTag(media.getTag());
                                mediaDetails.add(detail);
                                multiItemBean.setDetails(mediaDetails);
                                detail.save();
                                multiItemBean.save();
                                multiItemBeans.add(multiItemBean);
                            }
                        } else {
                            // Only the first file added to an empty list takes this branch.
                            MultiItemBean multiItemBean = new MultiItemBean();
                            multiItemBean.setDate(media.getDate_added());
                            multiItemBean.setParent(BabyInfo.getParent(DataManager.getInstance().getBabyInfo().getParents()));
                            List<MediaDetail> mediaDetails = new ArrayList<>();
                            MediaDetail detail = new MediaDetail();
                            detail.setUrl(newPath);
                            detail.setStory(media.getStory());
                            detail.setTag(media.getTag());
                            mediaDetails.add(detail);
                            multiItemBean.setDetails(mediaDetails);
                            multiItemBean.save();
                            detail.save();
                            multiItemBeans.add(multiItemBean);
                        }


                    }

                }
                // The baby info is linked to the working list and saved before the reload, which
                // rebuilds the list from the database.
                DataManager.getInstance().getBabyInfo().setMultiItemBeans(multiItemBeans);
                DataManager.getInstance().getBabyInfo().save();
                //解析数据库
                multiItemBeans = LitePal.
                        where(BabyInfo.class.getSimpleName().toLowerCase() + "_id=?", String.valueOf(DataManager.getInstance().getBabyInfo().getId()))
                        .order("date desc")
                        .find(MultiItemBean.class);
                // The reload matches loadData's database path: records newest date first, each
                // with its photos newest id first.
                if (multiItemBeans != null)
                    for (MultiItemBean multiItemBean : multiItemBeans) {
                        List<MediaDetail> list = LitePal
                                .where(MultiItemBean.class.getSimpleName().toLowerCase() + "_id=?", String.valueOf(multiItemBean.getId()))
                                .order("id desc").find(MediaDetail.class);
                        multiItemBean.setDetails(list);
                    }
                emitter.onNext(multiItemBeans);
                emitter.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<List<MultiItemBean>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(List<MultiItemBean> recordBeans) {
                // The reloaded list replaces the adapter's data, so records created above appear
                // in date order.
                multiItemAdapter.setNewData(recordBeans);
            }

            @Override
            public void onError(Throwable e) {
                hideLoading();
            }

            @Override
            public void onComplete() {
                hideLoading();
            }
        });
    }
}
