/*
 * Exercises the photo flows from start to end: picking one or several gallery photos, shooting
 * with the camera, being refused the camera permission, and managing or emptying the stored
 * photos. Each test launches an activity and follows the activities it starts. Their results are
 * handed back by hand through handBack, because the shadows only record started activities and
 * results. Each outcome is checked twice: on screen through texts and views, which lay out a list
 * before reading its rows, and in the LitePal tables through stored. settle waits until no
 * progress dialog is showing.
 */
package com.example.dong.babygallery;

import static android.app.Activity.RESULT_OK;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.entity.MultiItemBean;
import com.example.dong.babygallery.ui.activity.EditPhotoActivity;
import com.example.dong.babygallery.ui.activity.MainActivity;
import com.example.dong.babygallery.ui.activity.ManagerPhotoActivity;
import com.example.dong.babygallery.ui.activity.PublishPhotoActivity;
import com.example.dong.babygallery.ui.activity.RecordActivity;
import com.example.dong.babygallery.utils.DateFormater;
import com.yanzhenjie.permission.PermissionActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PhotoTest {
    private BabyInfo baby;
    private String today;

    @Before
    public void setUp() throws Exception {
        AppTestSupport.startServer();
        // The baby is kept so that stored can filter the entries by its id.
        baby = AppTestSupport.currentBaby("豆豆", "2020-01-01");
        // Uses the same day format the timeline shows, so a photo added now is expected under "("
        // + today + ")".
        today = DateFormater.formatDate(System.currentTimeMillis(), "yyyy-MM-dd");
    }

    /** The pick intent; one photo goes through EditPhotoActivity into today's entry. */
    @Test
    public void addOnePhotoFromGallery() throws Exception {
        MainActivity main = main();
        menu(main, 1);
        // main() cleared the queue of started activities, so the next one is the activity the menu
        // item opened.
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        File photo = AppTestSupport.photo("one.png", false);
        // Answers the pick with a single data Uri and no ClipData. This is the one-photo path,
        // which goes straight to EditPhotoActivity.
        shadowOf(main).receiveResult(pick, RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        edit(main, "第一次笑", "开心");
        assertEquals(Collections.singletonList("(" + today + ")"), texts(AppTestSupport.timeline(main), R.id.date));
        assertEquals(today + ":第一次笑/开心,", stored());
        // editPhoto is given an entry dated 2024-03-01 at index 0. The date list changing to that
        // day alone shows that the entry at that position was replaced.
        main.editPhoto(entry("2024-03-01", "e.png"), 0);
        AppTestSupport.waitFor(() -> texts(AppTestSupport.timeline(main), R.id.date).equals(
                Collections.singletonList("(2024-03-01)")));
    }

    /** Several photos are grouped by day; a story and tag set on one are kept in the entries. */
    @Test
    public void addSeveralPhotosFromGallery() throws Exception {
        MainActivity main = main();
        menu(main, 1);
        Intent pick = shadowOf(main).getNextStartedActivity();
        ClipData clip = null;
        String[][] files = {{"a.png", "2024-03-01"}, {"b.png", "2024-03-02"}, {"c.png", "2024-03-02"}};
        for (String[] f : files) {
            File photo = AppTestSupport.photo(f[0], false);
            // Adding 12 * 3600000 ms (12 h) sets the modified time to noon of the given day. Noon
            // is far from either midnight, so grouping by day sees the intended date.
            photo.setLastModified(DateFormater.date2TimeStamp(f[1], "yyyy-MM-dd") + 12 * 3600000L);
            Uri uri = Uri.fromFile(photo);
            // The first Uri creates the ClipData and later ones are added to it, so the pick
            // returns three items.
            if (clip == null) {
                clip = ClipData.newRawUri("", uri);
            } else {
                clip.addItem(new ClipData.Item(uri));
            }
        }
        Intent picked = new Intent();
        picked.setClipData(clip);
        shadowOf(main).receiveResult(pick, RESULT_OK, picked);
        PublishPhotoActivity publish = AppTestSupport.follow(main, PublishPhotoActivity.class);
        RecyclerView days = publish.findViewById(R.id.list);
        // b and c share 2024-03-02, so three photos make two day rows, with the newest first.
        assertEquals(Arrays.asList("(2024-03-02)", "(2024-03-01)"), texts(days, R.id.date));
        GridView grid = days.getChildAt(0).findViewById(R.id.grid);
        // Clicking the first photo of the newest day opens EditPhotoActivity for that photo alone.
        // The story and tag set next belong to it and not to the other photo of that day.
        grid.performItemClick(grid.getChildAt(0), 0, 0);
        edit(publish, "公园", "春天");
        publish.findViewById(R.id.publish).performClick();
        // The list is captured before the result is handed back, so the assertion below can tell
        // this list apart from the one the reload installs.
        List<?> shown = ((BaseQuickAdapter<?, ?>) AppTestSupport.timeline(main).getAdapter()).getData();
        handBack(main, publish);
        settle();
        assertTrue(shown.isEmpty()); // the background work left the shown list alone; the reload replaced it
        assertEquals(Arrays.asList("(2024-03-02)", "(2024-03-01)"), texts(AppTestSupport.timeline(main), R.id.date));
        // The newer entry holds the edited photo and then the untouched one, whose story and tag
        // are empty ("/"). The older entry holds a.png alone.
        assertEquals("2024-03-02:公园/春天,/,2024-03-01:/,", stored());
    }

    /** Granted → RecordActivity → the camera's file → EditPhotoActivity → today's entry. */
    @Test
    public void shootPhoto() throws Exception {
        // With permissions granted, the camera item leads to RecordActivity. Without them it leads
        // to the permission screen, as the next test shows.
        AppTestSupport.grantAll();
        MainActivity main = main();
        menu(main, 2);
        RecordActivity record = AppTestSupport.follow(main, RecordActivity.class);
        Intent camera = shadowOf(record).getNextStartedActivity();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        Uri out = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // The camera is faked: a photo is written into the record page's cache dir under the last
        // path segment of EXTRA_OUTPUT, so the result has a real file to read.
        Files.copy(AppTestSupport.photo("shot.png", false).toPath(), new File(record.getCacheDir(), out.getLastPathSegment()).toPath());
        // No data Intent is passed, so the page must find the photo through the output Uri it
        // supplied.
        shadowOf(record).receiveResult(camera, RESULT_OK, null);
        // Handing RecordActivity's result to main is what lets main start the EditPhotoActivity
        // that edit follows.
        handBack(main, record);
        edit(main, "拍照", "家");
        assertEquals(Collections.singletonList("(" + today + ")"), texts(AppTestSupport.timeline(main), R.id.date));
        assertEquals(today + ":拍照/家,", stored());
    }

    /** Permission denied in the system's dialog → the toast, no camera. */
    @Test
    public void shootWithoutPermissionShowsToast() {
        MainActivity main = main();
        menu(main, 2);
        // Without grantAll, the camera item starts the permission library's PermissionActivity.
        // That Intent is reused to build the activity here.
        Intent ask = shadowOf(main).getNextStartedActivity();
        PermissionActivity permission = Robolectric.buildActivity(PermissionActivity.class, ask).setup().get();
        // -1 equals PackageManager.PERMISSION_DENIED, so this call stands for the user refusing
        // CAMERA.
        permission.onRequestPermissionsResult(1, new String[]{"android.permission.CAMERA"}, new int[]{-1});
        // Advances the main looper so that work posted after the denial, such as the toast, runs
        // before the toast text is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertEquals("权限获取失败", ShadowToast.getTextOfLatestToast());
    }

    /** A header per entry; delete hints without a selection; two selected and confirmed are gone. */
    @Test
    public void managePhotos() throws Exception {
        MultiItemBean older = entry("2024-03-01", "m1.png");
        MultiItemBean newer = entry("2024-03-02", "m2.png", "m3.png");
        baby.setMultiItemBeans(Arrays.asList(older, newer));
        // Saving the baby links both entries to it in the babyinfo_id column, the same column
        // stored() queries.
        baby.save();
        ManagerPhotoActivity manager = AppTestSupport.launch(ManagerPhotoActivity.class);
        settle();
        GridView grid = manager.findViewById(R.id.grid);
        // The grid has a header cell per entry and a cell per photo. texts picks only the headers
        // through R.id.date, newest first.
        assertEquals(Arrays.asList("2024-03-02", "2024-03-01"), texts(grid, R.id.date));
        shadowOf(manager).clickMenuItem(R.id.delete);
        assertEquals("请选择要删除的照片", ShadowToast.getTextOfLatestToast());
        // After layout the photo cells come in grid order, so cells 0 and 1 are the newer entry's
        // m2 and m3. Deleting them empties that entry.
        views(grid, R.id.photo).get(0).performClick();
        views(grid, R.id.photo).get(1).performClick();
        shadowOf(manager).clickMenuItem(R.id.delete);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The deletion reports back through this toast, so the test waits for it before checking
        // the grid and the database.
        AppTestSupport.waitFor(() -> "删除成功".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(Collections.singletonList("2024-03-01"), texts(grid, R.id.date));
        assertEquals(1, views(grid, R.id.photo).size());
        // Only older's MediaDetail may remain, which shows the deleted rows were removed from the
        // table and not just hidden.
        List<MediaDetail> left = LitePal.findAll(MediaDetail.class);
        assertEquals(1, left.size());
        assertEquals(older.getDetails().get(0).getId(), left.get(0).getId());
    }

    /** No photos → the empty view; its add-photo closes the page with showUpload. */
    @Test
    public void managerWithoutPhotosReturnsShowUpload() {
        ManagerPhotoActivity manager = AppTestSupport.launch(ManagerPhotoActivity.class);
        settle();
        // With no stored entries the grid is hidden and the no_data view is shown instead.
        assertEquals(View.GONE, manager.findViewById(R.id.grid).getVisibility());
        assertEquals(View.VISIBLE, manager.findViewById(R.id.no_data).getVisibility());
        AppTestSupport.click(manager.findViewById(R.id.add_photo));
        // The add-photo button ends the page with RESULT_OK and the showUpload extra set to true.
        assertTrue(manager.isFinishing());
        assertEquals(RESULT_OK, shadowOf(manager).getResultCode());
        assertTrue(shadowOf(manager).getResultIntent().getBooleanExtra("showUpload", false));
    }

    /**
     * Launches MainActivity, waits until its progress dialogs are gone, and drops the activities
     * it started at launch, so tests see only the ones they trigger.
     */
    private static MainActivity main() {
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        settle();
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    /** Opens the add menu and taps its item. */
    private static void menu(MainActivity main, int item) {
        main.findViewById(R.id.add).performClick();
        ViewGroup content = main.findViewById(android.R.id.content);
        // The popup is added as the last child of the content view. Its first child holds the menu
        // items in order, so item 1 picks from the gallery and item 2 shoots a photo.
        ViewGroup pop = (ViewGroup) content.getChildAt(content.getChildCount() - 1);
        AppTestSupport.click(((ViewGroup) pop.getChildAt(0)).getChildAt(item));
    }

    /** Writes story and tag in the EditPhotoActivity that {@code from} started, and hands its result back. */
    private static void edit(Activity from, String story, String tag) {
        EditPhotoActivity edit = AppTestSupport.follow(from, EditPhotoActivity.class);
        ((EditText) edit.findViewById(R.id.et_story)).setText(story);
        ((EditText) edit.findViewById(R.id.et_tag)).setText(tag);
        edit.findViewById(R.id.finish).performClick();
        // Handing the edit page's result back to from is the step that stores the entry.
        handBack(from, edit);
    }

    /**
     * Asserts that from has finished. It then delivers from's result code and Intent to to as the
     * answer to the Intent that started from, and idles so the result is handled.
     */
    private static void handBack(Activity to, Activity from) {
        assertTrue(from.isFinishing());
        shadowOf(to).receiveResult(from.getIntent(), shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
        AppTestSupport.idle();
    }

    private static void settle() {
        // Returns true only when no ProgressDialog is still showing. A dialog that was dismissed
        // does not block, and with no dialogs at all the check passes at once.
        AppTestSupport.waitFor(() -> {
            for (Dialog d : ShadowDialog.getShownDialogs()) {
                if (d instanceof ProgressDialog && d.isShowing()) {
                    return false;
                }
            }
            return true;
        });
    }

    /** The views with that id in the list's rows, all rows laid out. */
    private static List<View> views(ViewGroup list, int id) {
        // Rows exist as children only once they are laid out, so the list is measured and laid out
        // at a fixed 320x3000 px before it is searched.
        list.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(3000, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 320, 3000);
        List<View> found = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            // Rows without the id are skipped. This is how headers (R.id.date) and photo cells
            // (R.id.photo) are told apart in the same grid.
            View v = list.getChildAt(i).findViewById(id);
            if (v != null) {
                found.add(v);
            }
        }
        return found;
    }

    /**
     * Each found view is cast to TextView, so id must name a text view.
     */
    private static List<String> texts(ViewGroup list, int id) {
        List<String> texts = new ArrayList<>();
        for (View v : views(list, id)) {
            texts.add(((TextView) v).getText().toString());
        }
        return texts;
    }

    private static MultiItemBean entry(String day, String... names) throws Exception {
        MultiItemBean bean = new MultiItemBean();
        // Dates the entry at noon of day, like the gallery files. Each MediaDetail is saved before
        // it is added so that it has an id.
        bean.setDate(DateFormater.date2TimeStamp(day, "yyyy-MM-dd") + 12 * 3600000L);
        for (String name : names) {
            MediaDetail detail = new MediaDetail();
            detail.setUrl(AppTestSupport.photo(name, false).getPath());
            detail.setStory("");
            detail.setTag("");
            detail.save();
            bean.getDetails().add(detail);
        }
        // The entry is saved after its details so that the links to them are stored too.
        bean.save();
        return bean;
    }

    /** The current baby's stored entries, newest first: "day:story/tag,..." per entry. */
    private String stored() {
        StringBuilder s = new StringBuilder();
        // Reads the tables instead of the objects, so the string shows what was actually saved.
        // Details are ordered by id, which is insertion order.
        for (MultiItemBean bean : LitePal.where("babyinfo_id=?", String.valueOf(baby.getId()))
                .order("date desc").find(MultiItemBean.class)) {
            // Even an entry with no details adds its "day:" part.
            s.append(bean.getStringDate()).append(':');
            for (MediaDetail d : LitePal.where("multiitembean_id=?", String.valueOf(bean.getId()))
                    .order("id").find(MediaDetail.class)) {
                s.append(d.getStory()).append('/').append(d.getTag()).append(',');
            }
        }
        return s.toString();
    }
}
