/*
 * Drives the home screen under Robolectric against the server from TestSupport. It checks that
 * start data is cached, that ads are shown and routed, that the start-page ad counts down, that
 * the newbie guide shows once and that the message dot follows unread groups. Tests build real
 * activities and read what they started from the shadow's queue of started intents through next,
 * which drops intents for other screens on the way. Asynchronous results are polled with
 * TestSupport.await, and timed behaviour is driven by advancing the paused main looper with idle.
 * Most tests begin with syncedMain, which returns only after the start-data sync has stored its
 * stamps and the bottom ad list has both rows.
 */
package com.rennovik.go.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.StateListDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.rennovik.go.android.activity.BookActivity;
import com.rennovik.go.android.activity.ImagePageActivity;
import com.rennovik.go.android.activity.LoginActivity;
import com.rennovik.go.android.activity.MainActivity;
import com.rennovik.go.android.activity.MessageActivity;
import com.rennovik.go.android.activity.MessageListActivity;
import com.rennovik.go.android.activity.ScheduleActivity;
import com.rennovik.go.android.activity.StartPageActivity;
import com.rennovik.go.android.activity.StartPageAdActivity;
import com.rennovik.go.android.activity.WebViewActivity;
import com.rennovik.go.android.fragment.HomeFragment;
import com.rennovik.go.android.model.Ad;
import com.rennovik.go.android.util.AdUtil;
import com.rennovik.go.android.util.SharedPreferencesUtil;
import com.youth.banner.Banner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The home tab, the start data, the start-page ad, ad routing, the image page, the newbie guide. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {
    /**
     * Application context used to read and write the shared preferences where the app caches its
     * start data.
     */
    private Application app;
    /**
     * Backend for each test; its url builds the expected absolute ad links.
     */
    private backend.BackendServer server;

    /**
     * Runs before every test, so the server exists and permissions are granted before any test
     * builds an activity.
     */
    @Before
    public void setUp() {
        server = TestSupport.server();
        TestSupport.grantPermissions();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void homeButtonsOpenBookingAndTodo() {
        // The booking buttons and the schedule entry are exercised as a logged-in user.
        TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HomeFragment home = home(main);
        // The domestic button passes key 1 to BookActivity and the international one key 2.
        // Because next consumes the queue as it searches, each check sees only what was started
        // after the previous one.
        home.getBtnBookDomestic().performClick();
        assertEquals(1, next(main, BookActivity.class).getIntExtra("key", -1));
        home.getBtnBookInternational().performClick();
        assertEquals(2, next(main, BookActivity.class).getIntExtra("key", -1));
        // The schedule entry is a view of MainActivity itself, not of the home fragment; next
        // throws if no ScheduleActivity intent was queued.
        main.findViewById(R.id.schedule).performClick();
        next(main, ScheduleActivity.class);
    }

    @Test
    public void startDataFillsCachesAdsAndTabIcons() {
        // syncedMain has already waited for the stamps, so these reads do not race the sync.
        MainActivity main = syncedMain();
        // every stamp the server sent is stored, so the next start fetches nothing it already has
        for (String key : new String[]{Constants.SP_TIMESTAMP_ADV, Constants.SP_TIMESTAMP_ICON, Constants.SP_TIMESTAMP_PARAM}) {
            assertFalse(key, ((String) SharedPreferencesUtil.getData(app, key, "")).isEmpty());
        }
        // System parameters are cached as one string; it must hold the login page prompt key, and
        // the login screen built next must show that prompt's text.
        assertTrue(((String) SharedPreferencesUtil.getData(app, "system_param", "")).contains("login_page_warm_prompt"));
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        assertTrue(TestSupport.texts(login).contains("初始密码请咨询公司差旅管理员，首次登录需修改密码"));
        // The login page ad is read back from the local ad cache.
        assertEquals("DL-001", AdUtil.getLoginPageAd(app).getType());
        // released BN-001 ads in the banner, FC-001 ads in the bottom list
        Banner banner = main.findViewById(R.id.banner);
        // getRealCount is the number of ad items the banner holds, three released BN-001 ads here.
        assertEquals(3, banner.getRealCount());
        assertTrue(TestSupport.texts(main).containsAll(java.util.Arrays.asList("国际差旅服务", "发票报销指南")));
        // the navigation icons reach MainActivity and become the tabs' checked/unchecked images
        TestSupport.await(() -> ((RadioButton) main.findViewById(R.id.mine)).getCompoundDrawables()[1] instanceof StateListDrawable);
        // Only the mine tab is waited on; the home tab is asserted right after, so both tabs must
        // have their drawables swapped by then.
        assertTrue(((RadioButton) main.findViewById(R.id.home)).getCompoundDrawables()[1] instanceof StateListDrawable);
    }

    @Test
    public void adsRouteToImagePageAndWebView() {
        MainActivity main = syncedMain();
        // Banner ad 0 routes to the image page, and its key is a relative detail path, unlike the
        // absolute url the web view gets below.
        clickBanner(main, 0);
        Intent image = next(main, ImagePageActivity.class);
        assertEquals("/img/ad/banner1_detail.png", image.getStringExtra("key"));
        // The image page is built from that same intent; hasImage turns true only once the
        // subsampling view has decoded the picture, hence the poll.
        ImagePageActivity page = Robolectric.buildActivity(ImagePageActivity.class, image).setup().get();
        assertTrue(TestSupport.texts(page).contains("差旅新规"));
        SubsamplingScaleImageView picture = page.findViewById(R.id.imageView);
        TestSupport.await(picture::hasImage);

        RecyclerView bottom = main.findViewById(R.id.list);
        // Row 1 of the bottom list is the second FC-001 ad. It opens in a web view whose key is
        // the server url joined to the detail path, for example server.url() +
        // "img/ad/bottom2_detail.png".
        bottom.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent web = next(main, WebViewActivity.class);
        assertEquals("发票报销指南", web.getStringExtra("title"));
        assertEquals(server.url() + "img/ad/bottom2_detail.png", web.getStringExtra("key"));
        // The whole Ad travels as a Parcelable extra under data, so the web view gets its type
        // too.
        assertEquals("FC-001", ((Ad) web.getParcelableExtra("data")).getType());
    }

    @Test
    public void startPageAdCountsDownRoutesAndSkips() {
        MainActivity main = syncedMain();
        // MainActivity starts the splash itself; building the splash from that exact intent keeps
        // whatever extras it carries.
        StartPageActivity splash = Robolectric.buildActivity(StartPageActivity.class, next(main, StartPageActivity.class)).setup().get();
        // After one second of looper time the splash has finished and, with a KP-001 ad cached,
        // has started the start-page ad screen with that ad under key.
        idle(1000);
        assertTrue(splash.isFinishing());
        Intent adIntent = next(splash, StartPageAdActivity.class);
        assertEquals("KP-001", ((Ad) adIntent.getParcelableExtra("key")).getType());

        // The controller is kept so the screen stays built while its countdown runs.
        ActivityController<StartPageAdActivity> controller = Robolectric.buildActivity(StartPageAdActivity.class, adIntent).setup();
        StartPageAdActivity ad = controller.get();
        // At 100 ms the skip label shows 3; after a further 1100 ms, 1200 ms in all, it shows 2.
        idle(100);
        assertTrue(TestSupport.texts(ad).contains("跳过 3"));
        idle(1100);
        assertTrue(TestSupport.texts(ad).contains("跳过 2"));
        // progress reads the circle view's value by reflection. If the value runs linearly over a
        // countdown of about 3000 ms, then 1200 ms in gives about 40, inside the accepted 30 to
        // 50.
        assertTrue(progress(ad) > 30 && progress(ad) < 50);
        // a tap routes the ad (url type 3) and the countdown goes on
        ad.findViewById(R.id.ad_picture).performClick();
        // A url type 3 ad routes to the image page with the ad's detail path, and the ad screen is
        // not finishing, so the countdown continues.
        assertEquals("/img/ad/start_detail.png", next(ad, ImagePageActivity.class).getStringExtra("key"));
        assertFalse(ad.isFinishing());
        // Short idles let work posted by the previous step run before the next tap.
        idle(50);
        // skip closes it
        ad.findViewById(R.id.time).performClick();
        assertTrue(ad.isFinishing());
        idle(50);
        // a screen torn down before the end: its timer is stopped and closes nothing later
        ActivityController<StartPageAdActivity> torn = Robolectric.buildActivity(StartPageAdActivity.class, adIntent).setup();
        torn.pause().stop().destroy();
        idle(3500);
        assertFalse(torn.get().isFinishing());
        // a url type 2 ad without a url opens nothing
        Ad noUrl = new Ad();
        noUrl.setUrlType(2);
        StartPageAdActivity bare = Robolectric.buildActivity(StartPageAdActivity.class, new Intent().putExtra("key", noUrl)).setup().get();
        // Starts queued during setup are cleared, so the null check sees only what the tap
        // started.
        shadowOf(bare).clearNextStartedActivities();
        bare.findViewById(R.id.ad_picture).performClick();
        assertNull(shadowOf(bare).getNextStartedActivity());
    }

    @Test
    public void newbieGuideShowsOnceWhenLoggedIn() {
        // Text of the first guide page, used to show the guide is absent when logged out and
        // present when logged in.
        String first = app.getString(R.string.guide_book_domestic);
        MainActivity loggedOut = Robolectric.buildActivity(MainActivity.class).setup().get();
        // One second of looper time gives the guide the chance to appear before its absence is
        // checked.
        idle(1000);
        assertFalse(TestSupport.texts(loggedOut).contains(first));

        TestSupport.login();
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = controller.get();
        idle(1000);
        // Each guide page is an overlay added as the last child of the window's decor view;
        // tapping it moves on to the next page.
        android.view.ViewGroup decor = (android.view.ViewGroup) main.getWindow().getDecorView();
        String[] pages = {first, app.getString(R.string.guide_book_international), app.getString(R.string.guide_trip), app.getString(R.string.guide_mine)};
        View overlay = null;
        for (String text : pages) {
            assertTrue(text, TestSupport.texts(main).contains(text));
            overlay = decor.getChildAt(decor.getChildCount() - 1);
            overlay.performClick();
        }
        // After the fourth tap the last overlay has been removed from the decor view, so it has no
        // parent.
        assertNull(overlay.getParent());
        // shown once: coming back to the screen does not show it again
        controller.pause().resume();
        idle(1000);
        assertFalse(TestSupport.texts(main).contains(first));
    }

    @Test
    public void newbieGuideAfterARestoreHighlightsTheShownHomeTab() {
        // the screen comes back from its saved state (rotation, process restore) with its pages
        Bundle saved = new Bundle();
        // State is saved from a logged-out MainActivity. The login comes afterwards, so the
        // restored screen is the first logged-in one and still owes the guide.
        Robolectric.buildActivity(MainActivity.class).setup().saveInstanceState(saved);
        TestSupport.login();
        // setup(saved) hands the bundle to onCreate, so the tab fragments come back from saved
        // state rather than being created anew, and the guide must still find the shown home tab.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup(saved).get();
        idle(1000);
        assertTrue(TestSupport.texts(main).contains(app.getString(R.string.guide_book_domestic)));
    }

    @Test
    public void messageEntryOpensCentreAndUnreadDotFollows() {
        TestSupport.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The unread dot turns visible once an unread count arrives.
        View dot = main.findViewById(R.id.message_unread);
        TestSupport.await(() -> dot.getVisibility() == View.VISIBLE);

        main.findViewById(R.id.message).performClick();
        // The centre is opened for a result, so its intent comes from the for-result queue; the
        // same intent is used later to deliver the result.
        Intent forResult = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(MessageActivity.class.getName(), forResult.getComponent().getClassName());
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class, forResult).setup().get();
        RecyclerView list = centre.findViewById(R.id.list);
        // Waits for three groups and for row 2 to have a view holder, since each row is clicked
        // through its holder.
        TestSupport.await(() -> list.getAdapter().getItemCount() == 3 && list.findViewHolderForAdapterPosition(2) != null);
        // reading every group clears the dot once the centre hands its groups back
        for (int i = 0; i < 3; i++) {
            list.findViewHolderForAdapterPosition(i).itemView.performClick();
            // Each group is read by clicking its row and building the MessageListActivity that row
            // started.
            Robolectric.buildActivity(MessageListActivity.class, next(centre, MessageListActivity.class)).setup();
        }
        centre.findViewById(R.id.back).performClick();
        // The centre's result intent is delivered to MainActivity by hand, because separately
        // built Robolectric activities do not pass results to each other. After delivery the dot
        // is INVISIBLE, not GONE.
        shadowOf(main).receiveResult(forResult, Activity.RESULT_OK, shadowOf(centre).getResultIntent());
        assertEquals(View.INVISIBLE, dot.getVisibility());
        // Drains what the result handling posted before the test ends.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void startDataAndAdRules() {
        // the countdown's end closes the start-page ad
        MainActivity main = syncedMain();
        // Built without an intent from MainActivity; the KP-001 ad cached by syncedMain is enough
        // for the splash to open the ad screen.
        StartPageActivity withAd = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        idle(1000);
        StartPageAdActivity ad = Robolectric.buildActivity(StartPageAdActivity.class, next(withAd, StartPageAdActivity.class)).setup().get();
        // 3100 ms takes the countdown to its end, and the end closes the ad screen without a tap.
        idle(3100);
        assertTrue(ad.isFinishing());

        // without a cached KP-001 ad the splash only closes
        SharedPreferencesUtil.saveData(app, "ad_list", "[]");
        // Drains the application-level queue of started activities; the loop body is empty because
        // each call removes one intent.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // only what the splash starts counts
        }
        // With an empty ad list saved, the splash finishes and starts nothing.
        StartPageActivity splash = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        idle(1000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // an unchanged stamp keeps the cache; a changed one reloads it
        String stamp = (String) SharedPreferencesUtil.getData(app, Constants.SP_TIMESTAMP_PARAM, "");
        // Replacing the parameter stamp with 1 makes the next sync see a changed stamp and write
        // the server's stamp back, which restores the saved value.
        SharedPreferencesUtil.saveData(app, Constants.SP_TIMESTAMP_PARAM, "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.await(() -> stamp.equals(SharedPreferencesUtil.getData(app, Constants.SP_TIMESTAMP_PARAM, "")));
        // A further 500 ms of wall time lets the rest of that sync settle. The ad cache stays
        // empty because the ad stamp was unchanged, so the empty list saved above is kept.
        long settled = System.currentTimeMillis() + 500;
        TestSupport.await(() -> System.currentTimeMillis() > settled);
        assertEquals(0, AdUtil.getAllList(app).size());
        // Now the ad stamp differs, so the ad list is fetched again and refills.
        SharedPreferencesUtil.saveData(app, Constants.SP_TIMESTAMP_ADV, "1");
        Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.await(() -> AdUtil.getAllList(app).size() > 0);

        // url type 2: a scheme nothing opens tells to update; one an app opens is handed to it
        shadowOf(app).checkActivities(true);
        // Banner ad 2 is a url type 2 ad with a custom scheme; with no handler registered, the
        // toast asks the user to update.
        clickBanner(main, 2);
        assertEquals(app.getString(R.string.need_update), ShadowToast.getTextOfLatestToast());
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("crrctrip://intent/orderList"));
        // A ResolveInfo registered for exactly this ACTION_VIEW intent makes the scheme
        // resolvable, so the second tap hands the intent on.
        ResolveInfo info = new ResolveInfo();
        info.activityInfo = new ActivityInfo();
        info.activityInfo.packageName = "viewer";
        info.activityInfo.name = "viewer.Open";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(view, info);
        clickBanner(main, 2);
        Intent opened = shadowOf(main).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, opened.getAction());
        assertEquals("crrctrip://intent/orderList", opened.getDataString());
    }

    /** MainActivity once the home tab's start-data sync has filled the ad cache and shown the ads. */
    private MainActivity syncedMain() {
        // Waits on everything at once: two bottom rows, a view holder for row 1 so it can be
        // clicked, and stored parameter and icon stamps.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        RecyclerView bottom = main.findViewById(R.id.list);
        TestSupport.await(() -> bottom.getAdapter().getItemCount() == 2 && bottom.findViewHolderForAdapterPosition(1) != null
                && !((String) SharedPreferencesUtil.getData(app, Constants.SP_TIMESTAMP_PARAM, "")).isEmpty()
                && !((String) SharedPreferencesUtil.getData(app, Constants.SP_TIMESTAMP_ICON, "")).isEmpty());
        return main;
    }

    /**
     * Finds the home tab among the fragments attached to MainActivity and fails with a clear
     * message if none is attached.
     */
    private static HomeFragment home(MainActivity main) {
        for (androidx.fragment.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof HomeFragment) {
                return (HomeFragment) fragment;
            }
        }
        throw new AssertionError("no home tab");
    }

    /** Taps the banner page of the position-th released BN-001 ad. */
    private static void clickBanner(MainActivity main, int position) {
        Banner banner = main.findViewById(R.id.banner);
        // Banner adapter positions run one ahead of the ad index, so ad 0 is page 1 and ad 2 is
        // page 3. Switching without smooth scroll makes the page current at once.
        banner.setCurrentItem(position + 1, false);
        // The ViewPager2's first child is its internal RecyclerView, through which the page views
        // are reached.
        RecyclerView pages = (RecyclerView) banner.getViewPager2().getChildAt(0);
        // The page must be bound before its view can be clicked.
        TestSupport.await(() -> pages.findViewHolderForAdapterPosition(position + 1) != null);
        pages.findViewHolderForAdapterPosition(position + 1).itemView.performClick();
    }

    /** The next screen the activity started of the given class (the splash and login screens may come first). */
    private static Intent next(Activity activity, Class<?> type) {
        Intent intent;
        // Intents for other screens, and intents without a component such as ACTION_VIEW, are
        // consumed and dropped while searching, so a later call sees only later starts.
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            if (intent.getComponent() != null && type.getName().equals(intent.getComponent().getClassName())) {
                return intent;
            }
        }
        throw new AssertionError("not opened: " + type.getSimpleName());
    }

    private static void idle(long millis) {
        // Advances the paused main looper by the given time and runs every message due in that
        // span, so timers and delayed posts fire predictably.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    private static float progress(StartPageAdActivity ad) {
        try {
            // The circle view keeps its value in a private mValue field; if that field cannot be
            // read, the test fails with an AssertionError.
            java.lang.reflect.Field value = at.grabner.circleprogress.CircleProgressView.class.getDeclaredField("mValue");
            value.setAccessible(true);
            return value.getFloat(ad.findViewById(R.id.progress));
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }
}
