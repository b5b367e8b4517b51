/*
 * Robolectric tests that drive the login, password reset and change, logout and mine-tab screens
 * by typing and clicking. They then check the screen each action starts, the toast it shows, the
 * session held by EmployeeManager and the employee record stored on the server. setUp gives each
 * test a fresh server and granted permissions; TestSupport.start creates a screen, next returns
 * the intent a screen started for an expected class, and await waits until a condition holds. Most
 * flows wait on a visible sign that a request has finished, such as a re-enabled button or a
 * finishing activity.
 */
package com.rennovik.go.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.bumptech.glide.request.Request;
import com.rennovik.go.android.activity.AboutUsActivity;
import com.rennovik.go.android.activity.BusinessTripRuleActivity;
import com.rennovik.go.android.activity.CredentialInfoActivity;
import com.rennovik.go.android.activity.FeedbackActivity;
import com.rennovik.go.android.activity.InvoiceAddressActivity;
import com.rennovik.go.android.activity.LoginActivity;
import com.rennovik.go.android.activity.MainActivity;
import com.rennovik.go.android.activity.OrderListActivity;
import com.rennovik.go.android.activity.PassengerActivity;
import com.rennovik.go.android.activity.PasswordChangeActivity;
import com.rennovik.go.android.activity.PasswordResetActivity;
import com.rennovik.go.android.activity.WebViewActivity;
import com.rennovik.go.android.event.LoginSuccessEvent;
import com.rennovik.go.android.fragment.MineFragment;
import com.rennovik.go.android.util.AdUtil;
import com.rennovik.go.android.util.EmployeeManager;
import com.rennovik.go.android.util.SystemParamManager;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.rennovik.go.android.TestSupport.next;
import static com.rennovik.go.android.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log in, forced reset, change password, log out, session expiry, the mine tab, about us
 * and web pages, through the real screens against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {
    /**
     * Main and login screens are expected with exactly these two flags, which bring an existing
     * instance to the front and drop the screens above it; assertEquals on getFlags fails if any
     * other flag is added.
     */
    private static final int CLEAR_TOP_SINGLE_TOP = Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP;

    /**
     * Kept so a test can read an employee's stored password and reset flag after a flow.
     */
    private backend.BackendServer server;

    @Before
    public void setUp() {
        // Runs before any screen starts, so each test begins against seeded server data; the
        // expiry test calls it again to drop the tokens the server knows.
        server = TestSupport.server();
        TestSupport.grantPermissions();
    }

    // ---- helpers ----

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Clicks a view (the app's clicks are debounced until the main looper runs) and the toast it shows. */
    private static String click(Activity activity, int id) {
        // An await whose condition is always true lets queued main-thread work, such as the
        // debounced click, run. The toast returned is the latest one shown, which may predate this
        // click if the click showed none.
        activity.findViewById(id).performClick();
        TestSupport.await(() -> true);
        return ShadowToast.getTextOfLatestToast();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Logs in through the login screen; answers the screen it started. */
    private static Intent login(String code, String password) {
        LoginActivity login = start(LoginActivity.class, null);
        type(login, R.id.employee_code, code);
        type(login, R.id.password, password);
        click(login, R.id.login);
        // The login request completes asynchronously, so the helper waits until a screen has been
        // started; peek leaves it queued, and getNextStartedActivity then removes it.
        TestSupport.await(() -> shadowOf(login).peekNextStartedActivity() != null);
        return shadowOf(login).getNextStartedActivity();
    }

    /** The main screen of a logged-in employee on its mine tab, with the screens it opened over itself dropped. */
    private static MainActivity mineTab() {
        // TestSupport.login sets up a session without going through the login screen.
        TestSupport.login();
        MainActivity main = start(MainActivity.class, null);
        main.findViewById(R.id.mine).performClick();
        TestSupport.await(() -> true);
        // Clearing the queue means a later next() sees only the screens opened by the test's own
        // clicks.
        shadowOf(main).clearNextStartedActivities();
        return main;
    }

    private static View mine(MainActivity main, int id) {
        // The tab is found by type among the main screen's fragments, and getView returns the view
        // current at call time, so after a rebuild the lookup reaches the new view.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof MineFragment) {
                return fragment.getView().findViewById(id);
            }
        }
        // Fails the test rather than returning null when no mine fragment is attached.
        throw new AssertionError("no mine tab");
    }

    // ---- jobs ----

    private int mLoginEvents;

    /**
     * Counts login events. JUnit makes a new test instance for each test, so the count starts at
     * 0, and only the first test registers this instance with EventBus.
     */
    @Subscribe
    public void onLoginSuccess(LoginSuccessEvent event) {
        mLoginEvents++;
    }

    @Test
    public void logInOpensMainAndStoresTheSession() {
        // Registered only around the login, so exactly one success event is expected; it is
        // unregistered before the assertions so the default bus keeps no reference to this test.
        EventBus.getDefault().register(this);
        Intent main = login(TestSupport.EMPLOYEE, TestSupport.PASSWORD);
        EventBus.getDefault().unregister(this);
        assertEquals(1, mLoginEvents);
        assertEquals(MainActivity.class.getName(), main.getComponent().getClassName());
        assertEquals(CLEAR_TOP_SINGLE_TOP, main.getFlags());
        assertTrue(EmployeeManager.getInstance().isLoggedIn());
        assertEquals("张伟", EmployeeManager.getInstance().getName());
        assertFalse(EmployeeManager.getInstance().getToken().isEmpty());

        // The main screen caches the ads and system parameters; the next login screen shows the
        // last account, loads the login ad into the banner and shows the login tips.
        MainActivity home = start(MainActivity.class, main);
        // The login screen built next reads these caches when it is created, so it must not start
        // until both the ad and the tips are present.
        TestSupport.await(() -> AdUtil.getLoginPageAd(home) != null && !SystemParamManager.getInstance().getLoginTips().isEmpty());
        LoginActivity again = start(LoginActivity.class, null);
        assertEquals(TestSupport.EMPLOYEE, text(again, R.id.employee_code));
        // The clear button shows because the account field was filled from the last login.
        assertEquals(View.VISIBLE, again.findViewById(R.id.account_clear).getVisibility());
        assertEquals("初始密码请咨询公司差旅管理员，首次登录需修改密码", text(again, R.id.tips));
        View banner = again.findViewById(R.id.banner);
        // Robolectric does no real layout, so the banner is measured and laid out at a fixed 1080
        // by 600 and given a pre-draw pass; Glide's view target waits for a size before it starts
        // loading.
        banner.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY));
        banner.layout(0, 0, 1080, 600);
        banner.getViewTreeObserver().dispatchOnPreDraw();
        // The request Glide keeps in the banner's tag completes once the ad image has loaded, and
        // that ends the wait.
        TestSupport.await(() -> {
            Object load = banner.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
            return load != null && ((Request) load).isComplete();
        });
    }

    @Test
    public void logInChecksTheFormAndShowsTheServerRefusal() {
        LoginActivity login = start(LoginActivity.class, null);
        // Whitespace alone counts as empty, so the form check stops before any request and shows
        // the empty-code toast.
        type(login, R.id.employee_code, "  ");
        type(login, R.id.password, TestSupport.PASSWORD);
        assertEquals(login.getString(R.string.empty_employee_code), click(login, R.id.login));
        type(login, R.id.employee_code, TestSupport.EMPLOYEE);
        // A password of one space is rejected as empty in the same way.
        type(login, R.id.password, " ");
        assertEquals(login.getString(R.string.empty_password), click(login, R.id.login));
        // Neither refusal started a screen.
        assertNull(shadowOf(login).getNextStartedActivity());

        type(login, R.id.password, "wrong-password");
        click(login, R.id.login);
        // The button is re-enabled once the server refuses, which marks the request as done before
        // the toast is read.
        TestSupport.await(() -> login.findViewById(R.id.login).isEnabled());
        assertEquals("员工号或密码错误", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(login).getNextStartedActivity());
        // A refusal leaves no session.
        assertFalse(EmployeeManager.getInstance().isLoggedIn());
    }

    @Test
    public void mustResetOpensTheResetScreenWhichLogsIn() {
        // E1002 is seeded as an account that must reset its password, so login opens the reset
        // screen instead of main and hands over the code and the password just typed.
        Intent intent = login("E1002", "Init1234");
        assertEquals(PasswordResetActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals("E1002", intent.getStringExtra("employee_ID"));
        assertEquals("Init1234", intent.getStringExtra("original_password"));
        // No session exists until the reset succeeds.
        assertFalse(EmployeeManager.getInstance().isLoggedIn());

        PasswordResetActivity reset = start(PasswordResetActivity.class, intent);
        assertEquals("E1002", text(reset, R.id.employee_ID));
        type(reset, R.id.password_new, "Lina2024new");
        type(reset, R.id.password_confirm, "Lina2024new");
        // Submitting stores the new password on the server and logs in; the reset screen then
        // finishes and main opens with the clear-top flags.
        click(reset, R.id.submit);
        TestSupport.await(reset::isFinishing);
        assertEquals(CLEAR_TOP_SINGLE_TOP, next(reset, MainActivity.class).getFlags());
        assertEquals("E1002", EmployeeManager.getInstance().getEmployeeCode());
        // The server record holds the new password under the _password key.
        assertEquals("Lina2024new", server.employee("E1002").getString("_password"));
    }

    @Test
    public void changePasswordSendsTheUserToLogInWithTheNewOne() {
        TestSupport.login();
        PasswordChangeActivity change = start(PasswordChangeActivity.class, null);
        type(change, R.id.password_original, TestSupport.PASSWORD);
        type(change, R.id.password_new, "Zhang2024new");
        type(change, R.id.password_confirm, "Zhang2024new");
        click(change, R.id.submit);
        // A successful change ends the session, so the user must log in again with the new
        // password.
        TestSupport.await(change::isFinishing);
        assertEquals(change.getString(R.string.password_change_success), ShadowToast.getTextOfLatestToast());
        assertFalse(EmployeeManager.getInstance().isLoggedIn());

        // The login screen opened by the change screen comes prefilled with the employee code.
        LoginActivity login = start(LoginActivity.class, next(change, LoginActivity.class));
        assertEquals(TestSupport.EMPLOYEE, text(login, R.id.employee_code));
        type(login, R.id.password, "Zhang2024new");
        click(login, R.id.login);
        TestSupport.await(login::isFinishing);
        next(login, MainActivity.class);
        assertTrue(EmployeeManager.getInstance().isLoggedIn());
    }

    @Test
    public void passwordRulesOfResetAndChange() {
        // The reset screen is opened directly with the extras that login would pass, without going
        // through login.
        Intent intent = new Intent().putExtra("employee_ID", "E1002").putExtra("original_password", "Init1234");
        PasswordResetActivity reset = start(PasswordResetActivity.class, intent);
        // Both screens use the same message, with the bounds 8 and 20 filled in.
        String invalid = reset.getString(R.string.password_new_invalid, 8, 20);
        String different = reset.getString(R.string.password_confirm_different);
        // Seven characters, one below the minimum.
        type(reset, R.id.password_new, "short7c");
        assertEquals(invalid, click(reset, R.id.submit));
        type(reset, R.id.password_new, "Lina2024new");
        // The two entries differ only in letter case, which still counts as different.
        type(reset, R.id.password_confirm, "Lina2024neW");
        assertEquals(different, click(reset, R.id.submit));
        // Neither rejected attempt reached the server, so the account still has to reset.
        assertTrue(server.employee("E1002").getBooleanValue("_mustReset"));

        TestSupport.login();
        PasswordChangeActivity change = start(PasswordChangeActivity.class, null);
        type(change, R.id.password_new, "Zhang2024new");
        type(change, R.id.password_confirm, "Zhang2024new");
        // The empty original password is reported first, even though the new one is valid.
        assertEquals(change.getString(R.string.password_original_empty), click(change, R.id.submit));
        type(change, R.id.password_original, TestSupport.PASSWORD);
        // Twenty-two characters, two over the maximum.
        type(change, R.id.password_new, "Zhang2024new0123456789");
        assertEquals(invalid, click(change, R.id.submit));
        type(change, R.id.password_new, "Zhang2024new");
        // The confirmation is shorter than the new password.
        type(change, R.id.password_confirm, "Zhang2024");
        assertEquals(different, click(change, R.id.submit));
        // A wrong original password: the server's message, and the session stays.
        type(change, R.id.password_original, "Wrong2024");
        type(change, R.id.password_confirm, "Zhang2024new");
        click(change, R.id.submit);
        // Waits for the re-enabled submit button, the sign that the server has answered.
        TestSupport.await(() -> change.findViewById(R.id.submit).isEnabled());
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(change.isFinishing());
        assertTrue(EmployeeManager.getInstance().isLoggedIn());
        // The stored password is unchanged after the refused change.
        assertEquals(TestSupport.PASSWORD, server.employee(TestSupport.EMPLOYEE).getString("_password"));
    }

    @Test
    public void logOutFromTheMineTabAfterConfirming() {
        MainActivity main = mineTab();
        assertEquals("张伟", ((TextView) mine(main, R.id.name)).getText().toString());

        // The logout row asks for confirmation first; the negative button dismisses the dialog and
        // the session stays.
        mine(main, R.id.log_out).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ((AlertDialog) dialog).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        TestSupport.await(() -> true);
        assertTrue(EmployeeManager.getInstance().isLoggedIn());

        mine(main, R.id.log_out).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // The positive button clears the session and opens login; the wait covers the time until
        // the login screen is started.
        TestSupport.await(() -> shadowOf(main).peekNextStartedActivity() != null);
        assertEquals(CLEAR_TOP_SINGLE_TOP, next(main, LoginActivity.class).getFlags());
        assertFalse(EmployeeManager.getInstance().isLoggedIn());
        // The cached employee is cleared along with the session.
        assertNull(EmployeeManager.getInstance().getEmployee());
    }

    @Test
    public void mineTabWhoseViewIsRebuiltShowsTheNameAndOpensItsRows() {
        MainActivity main = mineTab();
        // FragmentManager.findFragment returns the fragment that owns the name view.
        Fragment mine = FragmentManager.findFragment(mine(main, R.id.name));
        // the page's view is destroyed and made again, as a pager or the back stack does
        main.getSupportFragmentManager().beginTransaction().detach(mine).commitNow();
        // Detaching and then attaching, each committed at once, destroys the fragment's view and
        // creates a new one, so the name and the row listeners must be set again on the new view.
        main.getSupportFragmentManager().beginTransaction().attach(mine).commitNow();
        assertEquals("张伟", ((TextView) mine(main, R.id.name)).getText().toString());
        mine(main, R.id.about_us).performClick();
        next(main, AboutUsActivity.class);
    }

    @Test
    public void anExpiredSessionLogsOutWithTheServerMessage() {
        TestSupport.login();
        // The server starts again from its seeds, so the app's token is no longer known there.
        TestSupport.server();
        // Opening a screen that calls the server with the old token triggers the session-expired
        // handling.
        BusinessTripRuleActivity rules = start(BusinessTripRuleActivity.class, null);
        TestSupport.await(() -> shadowOf(rules).peekNextStartedActivity() != null);
        assertEquals(CLEAR_TOP_SINGLE_TOP, next(rules, LoginActivity.class).getFlags());
        assertEquals("登录已过期，请重新登录", ShadowToast.getTextOfLatestToast());
        // Expiry clears the session as well as sending the user to login.
        assertFalse(EmployeeManager.getInstance().isLoggedIn());
    }

    @Test
    public void mineRowsOpenTheirScreens() {
        MainActivity main = mineTab();
        // Each row's screen must be declared, or starting it fails on a device.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        // Each row pairs a mine-tab view id with the screen its click should start.
        Object[][] rows = {
                {R.id.order, OrderListActivity.class},
                {R.id.credential_info, CredentialInfoActivity.class},
                {R.id.travelers, PassengerActivity.class},
                {R.id.address, InvoiceAddressActivity.class},
                {R.id.feedback, FeedbackActivity.class},
                {R.id.change_password, PasswordChangeActivity.class},
                {R.id.about_us, AboutUsActivity.class},
                {R.id.faq, WebViewActivity.class},
                {R.id.business_rule, BusinessTripRuleActivity.class},
        };
        for (Object[] row : rows) {
            mine(main, (Integer) row[0]).performClick();
            // Lets the debounced click run before the started screen is checked; next consumes the
            // intent, so each row is checked against its own.
            TestSupport.await(() -> true);
            @SuppressWarnings("unchecked")
            Class<? extends Activity> type = (Class<? extends Activity>) row[1];
            next(main, type);
        }
        // The report row only shows an in-development toast and starts nothing.
        mine(main, R.id.report).performClick();
        assertEquals(main.getString(R.string.in_development), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void faqOpensItsPageUnderItsTitle() {
        MainActivity main = mineTab();
        mine(main, R.id.faq).performClick();
        // The FAQ row's own intent starts the web screen, which must show the FAQ title and load
        // the FAQ page.
        WebViewActivity web = start(WebViewActivity.class, next(main, WebViewActivity.class));
        assertEquals(main.getString(R.string.mine_faq), text(web, R.id.title));
        assertEquals("https://docs.travel.example/html-faq/faq-list.html",
                shadowOf((WebView) web.findViewById(R.id.web_view)).getLastLoadedUrl());
        // The back button finishes the web screen.
        click(web, R.id.back);
        assertTrue(web.isFinishing());
    }

    @Test
    public void aboutUsShowsTheVersionAndDialsTheServicePhone() {
        TestSupport.login();
        AboutUsActivity about = start(AboutUsActivity.class, null);
        assertEquals(about.getString(R.string.mine_about_us), text(about, R.id.title));
        String version = about.getString(R.string.about_us_version_format, "1.1.4.4");
        // Debug builds append a test-build suffix to the version text.
        assertEquals(version + (BuildConfig.DEBUG ? " 测试版" : ""), text(about, R.id.version));
        assertEquals(about.getString(R.string.app_name) + " " + version, text(about, R.id.app_name_version));
        assertEquals("400-000-0000", text(about, R.id.service_phone));

        // The upgrade check is handed to Bugly's Beta (which the host cannot start: no process name).
        click(about, R.id.version_item);
        // No dialer installed: nothing opens; with one, the number is handed to it.
        click(about, R.id.service_phone_item);
        // With no app to handle the dial intent, the screen starts nothing.
        assertNull(shadowOf(about).getNextStartedActivity());
        Intent dial = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000"));
        // Registering a resolver for this exact dial intent makes the same click start it.
        shadowOf(about.getPackageManager()).addResolveInfoForIntent(dial, new ResolveInfo());
        click(about, R.id.service_phone_item);
        Intent started = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, started.getAction());
        // The dial intent carries the service number as a tel: URI.
        assertEquals(Uri.parse("tel:400-000-0000"), started.getData());
    }
}
