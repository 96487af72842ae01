/*
 * Robolectric tests that drive the app's real screens: the timeline list, the add menu, the bottom
 * tabs, back-to-exit, publishing a diary, and an entry's detail page with its photo preview. setUp
 * starts the stub servers and makes a current baby born 35 days ago. Each timeline test first
 * builds entries with entry() and, where needed, persists them with store(), because MainActivity
 * reads the timeline from the stored baby. The assertions check laid-out child views, the intents
 * that were started, toasts, and the LitePal store.
 */
package com.example.dong.babygallery;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.dong.babygallery.base.BaseApplication;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.entity.MultiItemBean;
import com.example.dong.babygallery.ui.activity.DailyPubishActivity;
import com.example.dong.babygallery.ui.activity.ImagePreviewActivity;
import com.example.dong.babygallery.ui.activity.MainActivity;
import com.example.dong.babygallery.ui.activity.PhotoDetailPageActivity;
import com.example.dong.babygallery.ui.widget.SampleCoverVideo;
import com.example.dong.babygallery.utils.DateFormater;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class TimelineTest {
    /**
     * One day in milliseconds (24 × 60 × 60 × 1000); the birthday and all entry dates are
     * whole-day offsets from now.
     */
    private static final long DAY = 86400000L;
    private BabyInfo baby;

    @Before
    public void setUp() {
        AppTestSupport.startServer();
        // The birthday keeps only its yyyy-MM-dd part, so it is 35 calendar days back; the header
        // is expected to read 1个月5天 for that.
        baby = AppTestSupport.currentBaby("小米", DateFormater.formatDate(System.currentTimeMillis() - 35 * DAY, "yyyy-MM-dd"));
    }

    /** Header, one row per entry in the layout of its type, a tap opens the entry's detail. */
    @Test
    @Config(qualifiers = "h1500dp")
    public void timelineShowsHeaderAndEntriesByType() {
        long now = System.currentTimeMillis();
        // Four entries of different shape: text only, one photo, two photos and four photos. Each
        // one gets a different row layout, and they are listed newest first.
        store(entry(now, "今天会笑了"), entry(now - DAY, null, "a.png"), entry(now - 2 * DAY, null, "a.png", "b.png"),
                entry(now - 3 * DAY, null, "a.png", "b.png", "c.png", "d.png"));
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        final RecyclerView list = main.findViewById(R.id.list);
        // The rows appear only after the list is filled, so the test waits for the header plus
        // four entries.
        AppTestSupport.waitFor(() -> list.getChildCount() == 5);
        View header = list.getChildAt(0);
        assertEquals("小米", text(header, R.id.name));
        assertEquals("1个月5天", text(header, R.id.age));
        assertEquals("今天会笑了", text(list.getChildAt(1), R.id.diary));
        assertTrue(list.getChildAt(2).findViewById(R.id.img) != null);
        // The two-photo layout has a second image slot but no third one, which tells it apart from
        // the one-photo and four-photo layouts.
        assertTrue(list.getChildAt(3).findViewById(R.id.img2) != null && list.getChildAt(3).findViewById(R.id.img3) == null);
        assertEquals("共4张", text(list.getChildAt(4), R.id.count));
        assertEquals("(" + DateFormater.formatDate(now - DAY, "yyyy-MM-dd") + ")", text(list.getChildAt(2), R.id.date));
        assertEquals("爸爸", text(list.getChildAt(2), R.id.identity));
        // The entry is dated one day after day 35 is counted from, so its age is 34 days and reads
        // 1个月4天.
        assertEquals("1个月4天", text(list.getChildAt(2), R.id.age));

        // Child 3 is the two-photo row. With the header taking child 0, it is data index 3 − 1 =
        // 2, which is the expected "position" extra.
        list.getChildAt(3).performClick();
        Intent detail = shadowOf(main).getNextStartedActivity();
        assertEquals(PhotoDetailPageActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(2, detail.getIntExtra("position", -1));
        assertEquals(2, ((MultiItemBean) detail.getSerializableExtra("data")).getDetails().size());
    }

    /** No entries → the empty view; its upload opens the add menu. */
    @Test
    public void emptyTimelineUploadOpensTheAddMenu() {
        // Nothing is stored, so the timeline is empty and shows its empty view.
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        ViewGroup content = main.findViewById(android.R.id.content);
        // The menu is added as a new top layer of the content view, so the current count is the
        // index where it will appear.
        int layers = content.getChildCount();
        View upload = main.findViewById(R.id.upload);
        assertTrue(upload.isShown());
        upload.performClick();
        assertEquals(layers + 1, content.getChildCount());
        ViewGroup menu = (ViewGroup) ((ViewGroup) content.getChildAt(layers)).getChildAt(0);
        assertEquals(3, menu.getChildCount());
    }

    /** Each tab shows only its fragment and is the one highlighted; back once → toast, twice → exit. */
    @Test
    public void tabsSwitchAndBackTwiceExits() {
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        // A second activity is open so that the double-back check can prove the whole app closes,
        // not just MainActivity.
        Activity other = AppTestSupport.launch(DailyPubishActivity.class);
        int[] tabs = {R.id.mine, R.id.message, R.id.discovery, R.id.main};
        // For each tab in tabs, the index of the fragment that must be visible. For example, the
        // tab at t = 1 (message) must show only fragment 2.
        int[] shown = {3, 2, 1, 0};
        int primary = main.getResources().getColor(R.color.colorPrimary);
        // The list is read once, which assumes the four fragments already exist after launch and
        // are kept in this order.
        List<Fragment> fragments = main.getSupportFragmentManager().getFragments();
        for (int t = 0; t < tabs.length; t++) {
            AppTestSupport.click(main.findViewById(tabs[t]));
            for (int i = 0; i < 4; i++) {
                assertEquals(i == shown[t], fragments.get(i).getView().isShown());
                // Fragment i belongs to the tab tabs[3 − i]. For example, fragment 0 belongs to
                // tabs[3] (main), so only the shown fragment's tab may carry colorPrimary.
                assertEquals(i == shown[t], ((TextView) main.findViewById(tabs[3 - i])).getCurrentTextColor() == primary);
            }
        }

        KeyEvent back = new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK);
        // The first back press only shows the toast. Only a second press finishes the activities.
        main.dispatchKeyEvent(back);
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.dispatchKeyEvent(back);
        assertTrue(main.isFinishing() && other.isFinishing());
    }

    /** The message tab shows its page. */
    @Test
    public void messageTabShowsItsPage() {
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        AppTestSupport.click(main.findViewById(R.id.message));
        // Fragment index 2 is the message page, the same mapping as in the tab test.
        View page = main.getSupportFragmentManager().getFragments().get(2).getView();
        assertTrue(page.isShown());
        assertTrue(hasText(page, main.getString(R.string.message_txt1)));
    }

    /** Add menu → diary → publish (only with text) → the entry on top of the timeline, stored. */
    @Test
    public void addDiaryPutsItOnTopAndStoresIt() {
        // One older stored entry makes the test prove that the new diary goes above existing
        // entries, not just into an empty list.
        store(entry(System.currentTimeMillis() - DAY, null, "a.png"));
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        main.findViewById(R.id.add).performClick();
        ViewGroup content = main.findViewById(android.R.id.content);
        ((ViewGroup) ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0)).getChildAt(0).performClick();
        // peek leaves the intent queued, so follow can still use it. The request is kept so the
        // result can be delivered back to main for the same request later.
        Intent request = shadowOf(main).peekNextStartedActivityForResult().intent;
        DailyPubishActivity daily = AppTestSupport.follow(main, DailyPubishActivity.class);
        EditText text = daily.findViewById(R.id.et_daily);
        View publish = daily.findViewById(R.id.publish);
        // Text made only of whitespace must keep publish disabled.
        text.setText("  ");
        assertFalse(publish.isEnabled());
        text.setText("第一次走路");
        assertTrue(publish.isEnabled());
        publish.performClick();
        ShadowActivity shadow = shadowOf(daily);
        assertTrue(daily.isFinishing());
        // Robolectric does not pass results between activities by itself, so the test hands the
        // daily activity's result and intent to main.
        shadowOf(main).receiveResult(request, shadow.getResultCode(), shadow.getResultIntent());
        AppTestSupport.idle();

        RecyclerView list = main.findViewById(R.id.list);
        // Child 1 is the first entry below the header, so the new diary must be on top.
        assertEquals("第一次走路", text(list.getChildAt(1), R.id.diary));
        // Exactly one stored row must link this text to this baby's id.
        assertEquals(1, LitePal.where("babyinfo_id=? and daily=?", String.valueOf(baby.getId()), "第一次走路")
                .find(MultiItemBean.class).size());
    }

    /** The entry's age, date, parent, photo and video cells; a photo tap previews that item; a tap on the preview closes it. */
    @Test
    public void entryDetailShowsCellsAndPhotoPreviewOpensAndCloses() throws Exception {
        String photo = AppTestSupport.photo("p.png", true).getAbsolutePath();
        Intent intent = new Intent(BaseApplication.getBaseApplication(), PhotoDetailPageActivity.class);
        long date = System.currentTimeMillis() - 3 * DAY;
        // The first URL is a video path and the second is a real photo file. Position 0 is the
        // entry's place in the timeline.
        intent.putExtra("data", entry(date, null, "/sdcard/v.mp4", photo)).putExtra("position", 0);
        PhotoDetailPageActivity page = AppTestSupport.launch(PhotoDetailPageActivity.class, intent);
        // The entry is three days after day 35 is counted from, so its age is 32 days and reads
        // 1个月2天.
        assertEquals("1个月2天", AppTestSupport.text(page, R.id.age));
        assertEquals("(" + DateFormater.formatDate(date, "yyyy-MM-dd") + ")", AppTestSupport.text(page, R.id.date));
        assertEquals("爸爸", AppTestSupport.text(page, R.id.identity));
        final GridView grid = page.findViewById(R.id.grid);
        // The grid cells are created after the page opens, so the test waits for both.
        AppTestSupport.waitFor(() -> grid.getChildCount() == 2);
        View video = grid.getChildAt(0), picture = grid.getChildAt(1);
        assertTrue(video.findViewById(R.id.video) instanceof SampleCoverVideo);
        // A video cell shows the player and hides the image. A photo cell, checked next, does the
        // opposite.
        assertTrue(video.findViewById(R.id.video).isShown() && !video.findViewById(R.id.img).isShown());
        assertTrue(picture.findViewById(R.id.img).isShown() && !picture.findViewById(R.id.video).isShown());

        picture.findViewById(R.id.img).performClick();
        Intent started = shadowOf(page).peekNextStartedActivity();
        // The tapped photo is grid index 1, and the preview gets all the entry's items, video
        // included, so its list has 2 entries.
        assertEquals(1, started.getIntExtra("CURRENT_ITEM", -1));
        assertEquals(2, ((List<?>) started.getSerializableExtra("IMAGE_INFO")).size());
        ImagePreviewActivity preview = AppTestSupport.follow(page, ImagePreviewActivity.class);
        ViewPager pager = preview.findViewById(R.id.viewPager);
        assertEquals(1, pager.getCurrentItem());
        AppTestSupport.idle();
        View pv = null;
        // The pager can hold neighbouring pages as children, so only the page whose image view is
        // on screen is kept.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (pager.getChildAt(i).findViewById(R.id.pv).isShown()) pv = pager.getChildAt(i).findViewById(R.id.pv);
        }
        final ImageView shown = (ImageView) pv;
        AppTestSupport.waitFor(() -> shown.getDrawable() != null);
        tap(pv);
        // This advances the main looper's clock by one second, so messages the tap posted with a
        // delay run before the check.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        assertTrue(preview.isFinishing());
    }

    /**
     * This sends a tap at the view's centre: a down event and then an up event 50 ms later at the
     * same point, so there is no movement and no long hold.
     */
    private static void tap(View v) {
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
    }

    /**
     * The bean is built but not saved. The parent is always 爸爸, which the tests expect as the
     * identity text, and each URL becomes one MediaDetail in the given order.
     */
    private static MultiItemBean entry(long date, String daily, String... urls) {
        MultiItemBean bean = new MultiItemBean();
        bean.setDate(date);
        bean.setDaily(daily);
        bean.setParent("爸爸");
        for (String url : urls) {
            MediaDetail d = new MediaDetail();
            d.setUrl(url);
            bean.getDetails().add(d);
        }
        return bean;
    }

    private void store(MultiItemBean... beans) {
        for (MultiItemBean bean : beans) {
            // The details are saved before their bean so they already have ids when the bean is
            // saved and linked to them.
            LitePal.saveAll(bean.getDetails());
            bean.save();
        }
        // This replaces the baby's entries with exactly the given beans, in argument order, and
        // saves the link.
        baby.setMultiItemBeans(new ArrayList<>(Arrays.asList(beans)));
        baby.save();
    }

    private static String text(View row, int id) {
        // This assumes the id is a TextView inside the row. A missing or different view fails
        // here.
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /**
     * This searches depth-first for a TextView whose whole text equals s. A substring match does
     * not count.
     */
    private static boolean hasText(View v, String s) {
        if (v instanceof TextView) return s.equals(((TextView) v).getText().toString());
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                if (hasText(((ViewGroup) v).getChildAt(i), s)) return true;
            }
        }
        return false;
    }
}
