/*
 * Robolectric tests of the account flow: welcome, register, login, the mine tab, logout and the
 * rating prompt. Each test launches a screen with AppTestSupport.launch and moves on with follow,
 * which starts the intent the previous screen issued. Network work runs off the main thread, so
 * results are awaited with waitFor while the main looper is pumped. State passed between screens
 * lives in ACache, LitePal and preferences, which the tests read directly.
 */
package com.example.dong.babygallery;

import static com.example.dong.babygallery.AppTestSupport.click;
import static com.example.dong.babygallery.AppTestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.example.dong.babygallery.base.BaseApplication;
import com.example.dong.babygallery.comment.Share;
import com.example.dong.babygallery.entity.BabyInfo;
import com.example.dong.babygallery.ui.activity.AccountManagerActivity;
import com.example.dong.babygallery.ui.activity.AddBabyActivity;
import com.example.dong.babygallery.ui.activity.LoginActivity;
import com.example.dong.babygallery.ui.activity.MainActivity;
import com.example.dong.babygallery.ui.activity.RegisterActivity;
import com.example.dong.babygallery.ui.activity.WelcomeActivity;
import com.example.dong.babygallery.utils.ACache;
import com.example.dong.babygallery.utils.Constants;
import com.lzy.okgo.OkGo;

import okhttp3.Request;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.litepal.LitePal;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    @Before
    public void setUp() {
        // StubServer.start() runs before every test, because every screen here issues network
        // requests.
        AppTestSupport.startServer();
    }

    /** Welcome asks the permissions through AndPermission's screen; Start opens login and closes Welcome. */
    @Test
    public void welcomeAsksThePermissionsAndStartOpensLogin() {
        WelcomeActivity welcome = AppTestSupport.launch(WelcomeActivity.class);
        Intent asked = shadowOf(welcome).getNextStartedActivity();
        // Welcome first starts the permission screen, passing it the five permissions that
        // grantAll also grants.
        assertEquals("com.yanzhenjie.permission.PermissionActivity", asked.getComponent().getClassName());
        assertEquals(5, asked.getStringArrayExtra("KEY_INPUT_PERMISSIONS").length);
        // The permission intent was already consumed above, so the next intent that follow checks
        // is the one Start issues.
        click(welcome.findViewById(R.id.start));
        AppTestSupport.follow(welcome, LoginActivity.class);
        assertTrue(welcome.isFinishing());
    }

    /** The phone and password checks, the code and countdown, and the account handed back to login. */
    @Test
    public void registerChecksThePhoneAndPasswordAndFillsLogin() throws Exception {
        LoginActivity login = AppTestSupport.launch(LoginActivity.class);
        click(login.findViewById(R.id.to_register));
        RegisterActivity reg = AppTestSupport.follow(login, RegisterActivity.class);
        EditText phone = reg.findViewById(R.id.et_phone);
        EditText pw = reg.findViewById(R.id.et_pw);
        final TextView getcode = reg.findViewById(R.id.getcode);
        // With an empty phone, the code button sets an error on the phone field instead of
        // requesting a code.
        click(getcode);
        assertEquals("请输入手机号", phone.getError().toString());
        // Ten digits starting with 2 fail the mobile check and give the format error.
        phone.setText("2380000002");
        click(getcode);
        assertEquals("手机号格式不正确", phone.getError().toString());
        phone.setText("13800000002");
        click(getcode);
        // waitFor pumps the looper until the countdown shows 59 seconds left; the button is
        // disabled while it counts.
        AppTestSupport.waitFor(() -> "剩余59秒".equals(getcode.getText().toString()));
        assertFalse(getcode.isEnabled());
        ((EditText) reg.findViewById(R.id.et_nick)).setText("小明");
        ((EditText) reg.findViewById(R.id.et_code)).setText(AppTestSupport.smsCode("13800000002"));
        // Five characters is under the six-character minimum, so register is refused with an error
        // on the password field.
        pw.setText("12345");
        click(reg.findViewById(R.id.register));
        assertEquals("密码至少6位", pw.getError().toString());
        pw.setText("secret2");
        click(reg.findViewById(R.id.register));
        AppTestSupport.waitFor(reg::isFinishing);
        // Register's result code and intent are handed to login by hand through receiveResult, and
        // login fills its phone and password fields from them.
        shadowOf(login).receiveResult(reg.getIntent(), shadowOf(reg).getResultCode(), shadowOf(reg).getResultIntent());
        assertEquals("13800000002", text(login, R.id.et_phone));
        assertEquals("secret2", text(login, R.id.et_pw));
    }

    /** A wrong password shows the server's message; login opens the baby setup, or the timeline with a baby. */
    @Test
    public void loginOpensBabySetupOrTimeline() throws Exception {
        // The account is created over HTTP first, so only the login screen is under test.
        account("13800000003", "secret3");
        LoginActivity login = login("13800000003", "wrong33");
        // The toast comes from a background request, so the test waits for it rather than
        // asserting at once.
        AppTestSupport.waitFor(() -> "密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(login.isFinishing());
        ((EditText) login.findViewById(R.id.et_pw)).setText("secret3");
        click(login.findViewById(R.id.login));
        AppTestSupport.waitFor(login::isFinishing);
        // With no baby stored yet, login leads to the baby setup screen.
        AppTestSupport.follow(login, AddBabyActivity.class);
        // The logged-in phone is cached under LOGIN_ACCOUNT, which logout later clears.
        assertEquals("13800000003", ACache.get(login).getAsString(Constants.LOGIN_ACCOUNT));
        // With a current baby saved and permissions granted, a fresh login goes to MainActivity
        // instead.
        AppTestSupport.currentBaby("小宝", "2020-01-01");
        AppTestSupport.grantAll();
        LoginActivity again = login("13800000003", "secret3");
        AppTestSupport.waitFor(again::isFinishing);
        AppTestSupport.follow(again, MainActivity.class);
    }

    /** Mine and the account page show account, relation and version; logout clears them and opens login. */
    @Test
    public void mineShowsTheAccountAndLogoutClearsIt() {
        MainActivity main = main();
        click(main.findViewById(R.id.mine));
        // The mine tab is the fourth fragment (index 3), and its views are read from that
        // fragment's root.
        View mine = main.getSupportFragmentManager().getFragments().get(3).getView();
        assertEquals("13800000017", ((TextView) mine.findViewById(R.id.name)).getText().toString());
        // The birthday view carries the relation text for parents value 0, which currentBaby sets.
        assertEquals("妈妈", ((TextView) mine.findViewById(R.id.birthday)).getText().toString());
        assertEquals("1.0", ((TextView) mine.findViewById(R.id.version)).getText().toString());
        mine.findViewById(R.id.account).performClick();
        AccountManagerActivity account = AppTestSupport.follow(main, AccountManagerActivity.class);
        assertEquals("13800000017", text(account, R.id.name));
        assertEquals("妈妈", text(account, R.id.birthday));
        click(account.findViewById(R.id.exit));
        AppTestSupport.follow(account, LoginActivity.class);
        assertNull(ACache.get(account).getAsString(Constants.LOGIN_ACCOUNT));
        assertTrue(LitePal.findAll(BabyInfo.class).isEmpty());
        // Both the main screen and the account page must be finishing, not only the one that
        // issued the logout.
        assertTrue(main.isFinishing() && account.isFinishing());
    }

    /** The prompt shows only when the config's entry for the market is open; its confirm opens the store. */
    @Test
    public void ratingPromptFollowsTheConfigAndOpensTheStore() throws Exception {
        // MARKET and MURL are static fields shared with the app. MURL is cleared so that its
        // becoming non-null shows the config fetch has ended.
        Share.MARKET = "1";
        Share.MURL = null;
        MainActivity main = main();
        AppTestSupport.waitFor(() -> Share.MURL != null);
        // Sleep and idle once more so that a prompt posted after the config arrives would already
        // be showing.
        Thread.sleep(300);
        AppTestSupport.idle();
        assertFalse(ShadowDialog.getLatestDialog() instanceof AlertDialog);
        // Switching MARKET to "7" before tapping the mine tab's comment entry makes the prompt
        // show.
        Share.MARKET = "7";
        click(main.findViewById(R.id.mine));
        main.getSupportFragmentManager().getFragments().get(3).getView().findViewById(R.id.comment).performClick();
        AppTestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("喜欢宝宝相册吗？去应用市场给我们打个分吧！", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // Confirming starts an ACTION_VIEW intent with a market details URI for the app's package.
        click(dialog.getButton(DialogInterface.BUTTON_POSITIVE));
        Intent store = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("market://details?id=com.shineyie.babygallery", store.getDataString());
    }

    /**
     * Sets up everything MainActivity needs without logging in: a current baby, granted
     * permissions and a cached account.
     */
    private static MainActivity main() {
        AppTestSupport.currentBaby("小宝", "2020-01-01");
        AppTestSupport.grantAll();
        ACache.get(BaseApplication.getBaseApplication()).put(Constants.LOGIN_ACCOUNT, "13800000017");
        return AppTestSupport.launch(MainActivity.class);
    }

    /**
     * Fills both fields and taps login, leaving the caller to await the outcome of the request.
     */
    private static LoginActivity login(String phone, String pw) {
        LoginActivity login = AppTestSupport.launch(LoginActivity.class);
        ((EditText) login.findViewById(R.id.et_phone)).setText(phone);
        ((EditText) login.findViewById(R.id.et_pw)).setText(pw);
        click(login.findViewById(R.id.login));
        return login;
    }

    /** Registers through the account API as the register screen does. */
    private static void account(String phone, String pw) throws Exception {
        // Sends a code first, then registers with the code read from the SMS outbox, in the same
        // order as the register screen.
        String api = "https://api.example/ijianji/api/v1/Oauth/";
        call(api + "send_register_code?phone=" + phone);
        call(api + "register?phone=" + phone + "&password=" + pw + "&regCode=" + AppTestSupport.smsCode(phone));
    }

    private static void call(String url) throws Exception {
        // Runs synchronously on the test thread through OkGo's client and closes the response; the
        // status is not checked.
        OkGo.client.newCall(new Request.Builder().url(url).build()).execute().close();
    }
}
