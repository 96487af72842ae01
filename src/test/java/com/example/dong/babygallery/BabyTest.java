/*
 * Robolectric tests of the baby screens: setup, switching and editing. Each test walks the screens
 * as a user would, using AppTestSupport to launch and follow activities. It checks the results in
 * LitePal, in preferences and in the timeline's header row. Picking a birthday and a head image
 * goes through the real dialog and popup, and the device's picker is answered through
 * receiveResult.
 */
package com.example.dong.babygallery;

import static com.example.dong.babygallery.AppTestSupport.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.entity.MultiItemBean;
import com.example.dong.babygallery.ui.activity.AddBabyActivity;
import com.example.dong.babygallery.ui.activity.EditBabyInfoActivity;
import com.example.dong.babygallery.ui.activity.MainActivity;
import com.example.dong.babygallery.ui.activity.SwitchBabyActivity;
import com.example.dong.babygallery.utils.SPUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BabyTest {

    /** The form enables Next when complete; Next stores the current baby and, refused a licence, opens the timeline. */
    @Test
    public void babySetupStoresTheBabyAndOpensTheTimeline() throws Exception {
        AppTestSupport.grantAll();
        AddBabyActivity add = AppTestSupport.launch(AddBabyActivity.class);
        View next = add.findViewById(R.id.next);
        EditText name = add.findViewById(R.id.name);
        name.setText("豆豆");
        click(add.findViewById(R.id.boy));
        click(add.findViewById(R.id.mother));
        // Name, sex and relation alone are not enough; Next stays disabled until a birthday is
        // picked.
        assertFalse(next.isEnabled());
        pickBirthday(add);
        // DatePicker months start at 0, so updateDate(2020, 4, 6) shows as 2020-05-06.
        assertEquals("2020-05-06", AppTestSupport.text(add, R.id.birthday));
        assertTrue(next.isEnabled());
        pickHead(add);
        click(next);
        AppTestSupport.waitFor(add::isFinishing);
        MainActivity main = AppTestSupport.follow(add, MainActivity.class);

        List<BabyInfo> babies = LitePal.findAll(BabyInfo.class);
        assertEquals(1, babies.size());
        BabyInfo baby = babies.get(0);
        assertEquals("2020-05-06", baby.getBirthday());
        // The stored head image path must point to an existing file.
        assertTrue(new File(baby.getHeadImgUrl()).exists());
        // The id is read with a Long default, so getSp calls getLong, which matches how the id was
        // stored.
        assertEquals(baby.getId(), (long) SPUtils.getSp(add, "current_baby_id", 0L));
        // Row 0 of the timeline is the header that shows the baby's name.
        assertEquals("豆豆", ((TextView) header(main, R.id.name)).getText().toString());
    }

    /** Two babies, the current ticked; add adds a row; switching reloads the timeline for the other baby. */
    @Test
    public void switchBabyAndAddBaby() throws Exception {
        AppTestSupport.grantAll();
        AppTestSupport.currentBaby("大宝", "2019-01-01");
        // A second baby that is not current, with one diary entry that the timeline should show
        // after the switch.
        BabyInfo other = new BabyInfo();
        other.setNick("二宝");
        other.setBirthday("2021-02-02");
        MultiItemBean diary = new MultiItemBean();
        diary.setDaily("二宝的日记");
        diary.setDate(System.currentTimeMillis());
        // The diary is saved before the baby that lists it, so it already has an id when the baby
        // is saved.
        diary.save();
        other.setMultiItemBeans(Collections.singletonList(diary));
        other.save();
        MainActivity main = AppTestSupport.launch(MainActivity.class);
        AppTestSupport.idle();
        shadowOf(main).clickMenuItem(R.id.toolbar_change);
        // Peeking keeps the intent, which is needed later to return switch's result to main;
        // follow then consumes it.
        Intent toSwitch = shadowOf(main).peekNextStartedActivity();
        SwitchBabyActivity sw = AppTestSupport.follow(main, SwitchBabyActivity.class);
        RecyclerView list = sw.findViewById(R.id.list);
        AppTestSupport.idle();
        assertEquals(2, list.getChildCount());
        // The first row, the current baby, is the only one ticked.
        assertTicked(list, true, false);

        click(sw.findViewById(R.id.add));
        Intent toAdd = shadowOf(sw).peekNextStartedActivity();
        AddBabyActivity add = AppTestSupport.follow(sw, AddBabyActivity.class);
        ((EditText) add.findViewById(R.id.name)).setText("三宝");
        click(add.findViewById(R.id.girl));
        click(add.findViewById(R.id.father));
        pickBirthday(add);
        click(add.findViewById(R.id.next));
        // Handing add's result to switch by hand is what brings the list to three rows.
        shadowOf(sw).receiveResult(toAdd, shadowOf(add).getResultCode(), null);
        AppTestSupport.idle();
        assertEquals(3, list.getChildCount());
        assertEquals(3, LitePal.findAll(BabyInfo.class).size());

        // Tapping row 1 moves the tick to that row.
        click(list.getChildAt(1).findViewById(R.id.change));
        assertTicked(list, false, true, false);
        sw.onBackPressed();
        // Returning switch's result to main makes the timeline load the other baby; row 1 is its
        // first entry after the header.
        shadowOf(main).receiveResult(toSwitch, shadowOf(sw).getResultCode(), null);
        RecyclerView rows = AppTestSupport.timeline(main);
        AppTestSupport.waitFor(() -> rows.getChildCount() > 1 && rows.getChildAt(1).findViewById(R.id.diary) != null);
        assertEquals("二宝的日记", ((TextView) rows.getChildAt(1).findViewById(R.id.diary)).getText().toString());
    }

    /** A changed name and head image show in the timeline header and are stored. */
    @Test
    public void editBabyInfoShowsInTheHeader() throws Exception {
        BabyInfo baby = AppTestSupport.currentBaby("豆豆", "2020-01-01");
        // Kept as a controller so that the test can pause and resume main after editing.
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        AppTestSupport.idle();
        click(header(main, R.id.edit));
        EditBabyInfoActivity edit = AppTestSupport.follow(main, EditBabyInfoActivity.class);
        ((EditText) edit.findViewById(R.id.name)).setText("豆豆宝");
        pickHead(edit);
        click(edit.findViewById(R.id.next));
        assertTrue(edit.isFinishing());
        // Pausing and resuming main, as on return from the edit screen, is what refreshes the
        // header.
        c.pause().resume();
        assertEquals("豆豆宝", ((TextView) header(main, R.id.name)).getText().toString());
        BabyInfo stored = LitePal.find(BabyInfo.class, baby.getId());
        assertEquals("豆豆宝", stored.getNick());
        assertTrue(new File(stored.getHeadImgUrl()).exists());
        // The image loads asynchronously, so the wait ends when the avatar has a drawable that is
        // not the morentouxiang resource.
        ImageView avatar = header(main, R.id.avatar);
        AppTestSupport.waitFor(() -> !(avatar.getDrawable() == null
                || shadowOf(avatar.getDrawable()).getCreatedFromResId() == R.mipmap.morentouxiang));
    }

    private static void pickBirthday(Activity activity) {
        click(activity.findViewById(R.id.birthday));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // The date picker is found by walking the dialog's view tree.
        find(dialog.getWindow().getDecorView(), DatePicker.class).updateDate(2020, 4, 6);
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
    }

    /** Row 0 of the popup (gallery); the device's picker hands back a photo. */
    private static void pickHead(Activity activity) throws Exception {
        click(activity.findViewById(R.id.changeHeadImg));
        PopupWindow pop = shadowOf(activity.getApplication()).getLatestPopupWindow();
        click(((ViewGroup) pop.getContentView()).getChildAt(0));
        // The intent started for a result is only peeked, and receiveResult answers it with
        // RESULT_OK and the file URI of a two-colour photo.
        Intent pick = shadowOf(activity).peekNextStartedActivityForResult().intent;
        shadowOf(activity).receiveResult(pick, Activity.RESULT_OK,
                new Intent().setData(Uri.fromFile(AppTestSupport.photo("head.png", true))));
    }

    private static void assertTicked(RecyclerView list, boolean... ticked) {
        for (int i = 0; i < ticked.length; i++) {
            ImageView change = list.getChildAt(i).findViewById(R.id.change);
            // Ticked rows show the gou image and the others show switch_role; only as many rows as
            // there are flags are checked.
            assertEquals(ticked[i] ? R.mipmap.gou : R.mipmap.switch_role,
                    shadowOf(change.getDrawable()).getCreatedFromResId());
        }
    }

    private static <T extends View> T header(MainActivity main, int id) {
        return AppTestSupport.timeline(main).getChildAt(0).findViewById(id);
    }

    /**
     * Depth-first search in child order that returns the first view of the given class, or null.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }}
