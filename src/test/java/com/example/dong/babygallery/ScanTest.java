/*
 * Tests the scan for baby photos under Robolectric with native graphics. A fake media store feeds
 * ScanBabyPhotoActivity, which keeps only pictures taken since the birthday that show a face and
 * hands them to SelectScanPhotoActivity, whose upload writes timeline entries. row builds each
 * media-store row as a path plus two times, and day fixes every time at 10:00 on a March day. One
 * test replaces RxJava's computation scheduler with a TestScheduler, so tearDown resets
 * RxJavaPlugins after every test.
 */
package com.example.dong.babygallery;

import static com.example.dong.babygallery.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.example.dong.babygallery.base.BaseApplication;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.entity.MediaBean;
import com.example.dong.babygallery.entity.MediaDetail;
import com.example.dong.babygallery.entity.MultiItemBean;
import com.example.dong.babygallery.ui.activity.MainActivity;
import com.example.dong.babygallery.ui.activity.ScanBabyPhotoActivity;
import com.example.dong.babygallery.ui.activity.SelectScanPhotoActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;

import io.reactivex.plugins.RxJavaPlugins;
import io.reactivex.schedulers.TestScheduler;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.nio.file.Files;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.GregorianCalendar;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest {
    private BabyInfo baby;

    @Before
    public void setUp() {
        AppTestSupport.grantAll();
        baby = AppTestSupport.currentBaby("豆豆", "2020-01-01");
    }

    @After
    public void tearDown() {
        RxJavaPlugins.reset();
    }

    /** Progress counts every photo since the birthday; only the ones with a face reach the selection. */
    @Test
    public void scanPassesThePicturesWithAFace() throws Exception {
        File a = AppTestSupport.photo("a.png", true);
        File b = AppTestSupport.photo("b.png", true);
        File blank = AppTestSupport.photo("blank.png", false);
        File bad = new File(blank.getParent(), "bad.png");
        // bad.png has an image name but holds text, so it cannot be decoded and must be passed
        // over without ending the scan.
        Files.write(bad.toPath(), "not an image".getBytes());
        File old = AppTestSupport.photo("old.png", true);
        Object[] edited = row(old, 2019, 1);
        edited[2] = System.currentTimeMillis(); // taken before the birthday, modified last
        // Of the five rows, old was taken before the 2020-01-01 birthday and drops out, which
        // leaves four. Of those four, blank has no face and bad is unreadable.
        AppTestSupport.mediaStore(Arrays.asList(row(a, 2021, 2), row(blank, 2021, 2), row(bad, 2021, 1),
                row(b, 2021, 1), edited));
        ScanBabyPhotoActivity scan = scan();
        AppTestSupport.waitFor(scan::isFinishing);
        // "4/4" shows that progress counts every row taken since the birthday, with or without a
        // face, and that old is not part of the total.
        assertEquals("4/4", AppTestSupport.text(scan, R.id.progress));
        SelectScanPhotoActivity select = AppTestSupport.follow(scan, SelectScanPhotoActivity.class);
        assertEquals("共找到2张宝宝照片", AppTestSupport.text(select, R.id.count));
        // The selection page receives the passing photos as MediaBeans in the "data" extra.
        List<?> data = (List<?>) select.getIntent().getSerializableExtra("data");
        assertEquals(Arrays.asList(a.getPath(), b.getPath()),
                Arrays.asList(((MediaBean) data.get(0)).getPath(), ((MediaBean) data.get(1)).getPath()));
    }

    /** Stop ends a running scan; no rows show the no-data view, whose manual opens the upload menu and skip the timeline. */
    @Test
    public void stopNoDataManualAndSkip() throws Exception {
        TestScheduler worker = new TestScheduler();
        // Work scheduled on the computation scheduler is held until triggerActions, so stop is
        // clicked while the scan is still pending.
        RxJavaPlugins.setComputationSchedulerHandler(s -> worker);
        AppTestSupport.mediaStore(Collections.singletonList(row(AppTestSupport.photo("a.png", true), 2021, 1)));
        ScanBabyPhotoActivity scan = scan();
        click(scan.findViewById(R.id.stop_scan));
        // The held work is released only after stop. Idling 1.5 s then shows the stopped scan
        // never finishes the page, even though stop opened MainActivity.
        worker.triggerActions();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        assertFalse(scan.isFinishing());
        AppTestSupport.follow(scan, MainActivity.class);

        // An empty media store makes the second scan show no_data instead of the scan layout.
        AppTestSupport.mediaStore(new ArrayList<>());
        scan = scan();
        assertEquals(View.GONE, scan.findViewById(R.id.scan_layout).getVisibility());
        assertEquals(View.VISIBLE, scan.findViewById(R.id.no_data).getVisibility());
        click(scan.findViewById(R.id.manual));
        MainActivity main = AppTestSupport.follow(scan, MainActivity.class);
        // A second child of the content view is the upload popup that manual asks MainActivity to
        // show. After skip, only the page's own view is there.
        assertEquals(2, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
        click(scan.findViewById(R.id.skip));
        main = AppTestSupport.follow(scan, MainActivity.class);
        assertEquals(1, ((ViewGroup) main.findViewById(android.R.id.content)).getChildCount());
    }

    /** One unticked photo stays out; the timeline and the database hold one entry per run of equal days. */
    @Test
    @Config(qualifiers = "h1000dp")
    public void uploadMakesOneEntryPerRunOfDays() throws Exception {
        // The h1000dp qualifier gives a tall screen, so all four rows are laid out as children of
        // the list that getChildAt reads.
        ArrayList<MediaBean> beans = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            File f = AppTestSupport.photo("p" + i + ".png", true);
            // Photos 0 and 1 fall on March 2 and photos 2 and 3 on March 1, so the four photos
            // form two runs of days.
            beans.add(new MediaBean(f.getPath(), 1, f.getName(), day(2021, i < 2 ? 2 : 1)));
        }
        SelectScanPhotoActivity select = AppTestSupport.launch(SelectScanPhotoActivity.class,
                new Intent(BaseApplication.getBaseApplication(), SelectScanPhotoActivity.class).putExtra("data", beans));
        AppTestSupport.idle();
        RecyclerView list = select.findViewById(R.id.list);
        // Clicking the photo in row 1 unticks p1, so the March 2 run keeps only p0.
        click(list.getChildAt(1).findViewById(R.id.photo));
        list.getAdapter().notifyDataSetChanged(); // the rows are bound again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // After the rows are bound again, row 1 is still unselected, which shows the untick is
        // kept in the data and not only in the view.
        assertFalse(list.getChildAt(1).findViewById(R.id.select).isSelected());
        click(select.findViewById(R.id.upload));
        AppTestSupport.waitFor(select::isFinishing);
        MainActivity main = AppTestSupport.follow(select, MainActivity.class);
        RecyclerView timeline = AppTestSupport.timeline(main);
        // Three children are awaited and the entries are read at positions 1 and 2, so the entries
        // start at child 1.
        AppTestSupport.waitFor(() -> timeline.getChildCount() == 3);
        assertEquals("(2021-03-02)", ((TextView) timeline.getChildAt(1).findViewById(R.id.date)).getText().toString());
        assertEquals("(2021-03-01)", ((TextView) timeline.getChildAt(2).findViewById(R.id.date)).getText().toString());
        // The March 1 entry holds p2 and p3, so its row has a second image view.
        assertNotNull(timeline.getChildAt(2).findViewById(R.id.img2));

        List<MultiItemBean> stored = LitePal.where("babyinfo_id=?", String.valueOf(baby.getId()))
                .order("date desc").find(MultiItemBean.class);
        assertEquals(2, stored.size());
        for (int i = 0; i < 2; i++) {
            // Newest first, the March 2 entry holds 1 detail because p1 was unticked, and the
            // March 1 entry holds 2.
            assertEquals(i + 1, LitePal.where("multiitembean_id=?", String.valueOf(stored.get(i).getId()))
                    .find(MediaDetail.class).size());
        }
    }

    private static ScanBabyPhotoActivity scan() {
        return AppTestSupport.launch(ScanBabyPhotoActivity.class,
                new Intent(BaseApplication.getBaseApplication(), ScanBabyPhotoActivity.class).putExtra("birthday", "2020-01-01"));
    }

    private static long day(int year, int day) {
        // Month 2 is March, because GregorianCalendar counts months from 0. 10:00 keeps every time
        // well inside its day.
        return new GregorianCalendar(year, 2, day, 10, 0).getTimeInMillis();
    }

    private static Object[] row(File file, int year, int day) {
        // Both time columns get the same day. The first test overwrites the second one for old.
        return new Object[]{file.getPath(), day(year, day), day(year, day)};
    }}
