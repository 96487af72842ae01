/*
 * Static helpers shared by the Robolectric screen tests. launch and follow create activities, with
 * follow taking the intent the previous screen started. click and waitFor pump the main looper so
 * that posted work and background results land. currentBaby, photo, grantAll and mediaStore
 * prepare what the app reads from LitePal, preferences, files, permissions and the media store,
 * and smsCode reads codes from target/sms-outbox.txt.
 */
package com.example.dong.babygallery;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.example.dong.babygallery.base.BaseApplication;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.stub.StubServer;
import com.example.dong.babygallery.ui.activity.MainActivity;
import com.example.dong.babygallery.utils.Constants;
import com.example.dong.babygallery.utils.DataManager;
import com.example.dong.babygallery.utils.SPUtils;

import org.robolectric.Robolectric;

import butterknife.internal.DebouncingOnClickListener;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

/** Shared by the screen tests: the stub server, the main looper, the app's screens and the device's parts. */
public final class AppTestSupport {
    private AppTestSupport() {
    }

    public static void startServer() {
        StubServer.start();
    }

    /** Runs the main looper until the condition holds (background threads get a moment between rounds). */
    public static void waitFor(Callable<Boolean> condition) {
        // The wait lasts 15 seconds in total. Each round idles the looper, tests the condition,
        // then sleeps 20 ms so background threads can post their results.
        long end = System.currentTimeMillis() + 15000;
        try {
            while (System.currentTimeMillis() < end) {
                idle();
                if (condition.call()) {
                    return;
                }
                Thread.sleep(20);
            }
        } catch (Exception e) {
            // An exception thrown by the condition ends the wait as a test failure that carries
            // that cause.
            throw new AssertionError(e);
        }
        // Reached only when the deadline passes without the condition ever holding.
        fail("condition not met in time");
    }

    public static void idle() {
        // Runs the tasks queued on the main looper that are due now.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Clicks and lets the main looper run (ButterKnife ignores a second click until it has). */
    public static void click(View view) {
        view.performClick();
        idle();
    }

    public static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** The list of the timeline tab (MainActivity's first fragment). */
    public static RecyclerView timeline(MainActivity main) {
        // The first fragment's R.id.list view; row 0 is the header row that BabyTest reads.
        return main.getSupportFragmentManager().getFragments().get(0).getView().findViewById(R.id.list);
    }

    public static <T extends Activity> T launch(Class<T> type, Intent intent) {
        try {
            // ButterKnife drops clicks until a task it posted runs; an earlier test may have ended first.
            Field debounce = DebouncingOnClickListener.class.getDeclaredField("enabled");
            debounce.setAccessible(true);
            // The field is static, so the instance argument is null; setting it to true lets the
            // next click through.
            debounce.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        // setup() drives the activity through create, start, resume and visible before returning
        // it.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    public static <T extends Activity> T launch(Class<T> type) {
        // Builds an explicit intent for the class on the application context.
        return launch(type, new Intent(BaseApplication.getBaseApplication(), type));
    }

    /** Starts the activity that {@code from} started last, as the system would; it must be of {@code type}. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T follow(Activity from, Class<T> type) {
        // getNextStartedActivity consumes the intent, so a second follow sees the next one; tests
        // that need the intent later peek it first.
        Intent intent = shadowOf(from).getNextStartedActivity();
        if (intent == null || !type.getName().equals(intent.getComponent().getClassName())) {
            fail("expected " + type.getSimpleName() + " to be started, got " + intent);
        }
        // Relaunching with the recorded intent keeps its extras and data for the new activity.
        return launch(type, intent);
    }

    public static void grantAll() {
        // These are the same five permissions that WelcomeActivity's permission request carries.
        shadowOf(BaseApplication.getBaseApplication()).grantPermissions(
                "android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE",
                "android.permission.CAMERA", "android.permission.RECORD_AUDIO", "android.permission.READ_PHONE_STATE");
    }

    /** Saves a baby and makes it the current one, as the baby setup does. */
    public static BabyInfo currentBaby(String nick, String birthday) {
        BabyInfo baby = new BabyInfo();
        baby.setNick(nick);
        baby.setBirthday(birthday);
        // Sex 1 and parents 0 are fixed values; AccountTest expects the relation text for parents
        // 0.
        baby.setSex(1);
        baby.setParents(0);
        // save() assigns the id that is then stored as the current baby's id.
        baby.save();
        SPUtils.setSP(BaseApplication.getBaseApplication(), Constants.CURRENT_BABY_ID, baby.getId());
        DataManager.getInstance().setBabyInfo(baby);
        // The cache folder must exist for FileUtils.copyFile2Cache to write copies into it.
        new File(DataManager.CACHE_FILE_PATH).mkdirs();
        return baby;
    }

    /** A PNG file on the device: one colour, or with a second colour in its lower half. */
    public static File photo(String name, boolean varied) throws Exception {
        Bitmap bitmap = Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.YELLOW);
        // Rows 20 to 39 become blue, so the lower half differs from the upper half.
        if (varied) {
            for (int x = 0; x < 40; x++) {
                for (int y = 20; y < 40; y++) {
                    bitmap.setPixel(x, y, Color.BLUE);
                }
            }
        }
        // The photo is written to the app's external files folder, so its path can be handed out
        // as a URI or a media row.
        File file = new File(BaseApplication.getBaseApplication().getExternalFilesDir(null), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }

    /** The last code that the stub server "sent" to the phone. */
    public static String smsCode(String phone) throws Exception {
        String code = null;
        for (String line : Files.readAllLines(Paths.get("target/sms-outbox.txt"))) {
            // The last matching line wins, so a later code replaces an earlier one; the result is
            // null when the phone has no line.
            if (line.startsWith("SMS to " + phone + ": ")) {
                // The code is the text after the last space of the line.
                code = line.substring(line.lastIndexOf(' ') + 1);
            }
        }
        return code;
    }

    /** The media store's image rows: each {path, dateTaken ms, size}. */
    public static void mediaStore(final List<Object[]> rows) {
        // Registers MediaRows under MediaStore.AUTHORITY so that image queries reach it. rows is
        // static and is shared by every instance and every test.
        Robolectric.setupContentProvider(MediaRows.class, MediaStore.AUTHORITY);
        MediaRows.rows = rows;
    }


    /**
     * Answers queries from the static rows; insert, update, delete and getType do nothing.
     */
    public static class MediaRows extends ContentProvider {
        static List<Object[]> rows = new ArrayList<>();

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            MatrixCursor cursor = new MatrixCursor(projection);
            // A row is {path, date_taken, date_modified}; "<column> desc" sorts by one of the two.
            List<Object[]> sorted = new ArrayList<>(rows);
            if (sort != null) {
                // A sort beginning with DATE_TAKEN uses column 1, and any other sort uses column
                // 2. The order is always descending, and a null sort keeps the rows in the order
                // given.
                int column = sort.startsWith(MediaStore.Images.Media.DATE_TAKEN) ? 1 : 2;
                sorted.sort((x, y) -> Long.compare((Long) y[column], (Long) x[column]));
            }
            for (Object[] row : sorted) {
                String path = (String) row[0];
                Object[] values = new Object[projection.length];
                for (int i = 0; i < projection.length; i++) {
                    switch (projection[i]) {
                        case MediaStore.Images.Media.DATA: values[i] = path; break;
                        case MediaStore.Images.Media.DATE_TAKEN: values[i] = row[1]; break;
                        // Converts milliseconds to seconds, e.g. 1600000000123 becomes 1600000000.
                        case MediaStore.Images.Media.DATE_ADDED: values[i] = (Long) row[1] / 1000; break;
                        // The size comes from the file on disk, not from the row.
                        case MediaStore.Images.Media.SIZE: values[i] = new File(path).length(); break;
                        case MediaStore.Images.Media.DISPLAY_NAME: values[i] = new File(path).getName(); break;
                        // Other columns, such as the id, get the row's place in the unsorted list
                        // plus one, so the first row given is id 1 in every sort order.
                        default: values[i] = rows.indexOf(row) + 1;
                    }
                }
                cursor.addRow(values);
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
