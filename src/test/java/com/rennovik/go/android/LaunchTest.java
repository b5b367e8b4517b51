package com.rennovik.go.android;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.rennovik.go.android.activity.GuideLaunchActivity;
import com.rennovik.go.android.activity.LoginActivity;
import com.rennovik.go.android.activity.MainActivity;
import com.rennovik.go.android.activity.PermissionsActivity;
import com.rennovik.go.android.activity.StartPageActivity;
import com.rennovik.go.android.activity.StartPageAdActivity;
import com.rennovik.go.android.fragment.HomeFragment;
import com.rennovik.go.android.fragment.MineFragment;
import com.rennovik.go.android.fragment.TripFragment;
import com.rennovik.go.android.model.Ad;
import com.rennovik.go.android.view.FixViewPager;

import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The launch sequence (login gate, first-run guide, splash on top), the tabs, the permission gate. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    private Application app;
    private final List<ActivityController<MainActivity>> launched = new ArrayList<>();

    @Before
    public void setUp() {
        TestSupport.server();
        app = RuntimeEnvironment.getApplication();
    }

    /** Closes the launched screens, which cancels their requests, so no late answer reaches the next test. */
    @After
    public void tearDown() {
        for (ActivityController<MainActivity> controller : launched) {
            if (!controller.get().isDestroyed()) {
                controller.pause().stop().destroy();
            }
        }
    }

    @Test
    public void launchLoggedOutOpensLoginThenGuideAndSplashOnTop() {
        TestSupport.grantPermissions();
        ActivityController<MainActivity> first = launch();
        assertEquals(Arrays.asList(LoginActivity.class, GuideLaunchActivity.class, StartPageActivity.class),
                started(first.get()));
        // The launch's own requests answer without a session: no second login screen clears the splash.
        TestSupport.await(() -> App.getInstance().getQiniuYunParams() != null);
        assertNull(shadowOf(first.get()).getNextStartedActivity());
        first.pause().stop().destroy();

        // The guide is remembered: the next launch opens the login screen and the splash only.
        assertEquals(Arrays.asList(LoginActivity.class, StartPageActivity.class), started(launch().get()));
    }

    @Test
    public void firstRunSplashAndGuideRules() {
        // No ad cached yet: the splash ignores back and after 1 s closes without opening the ad.
        StartPageActivity splash = Robolectric.buildActivity(StartPageActivity.class).setup().get();
        splash.onBackPressed();
        assertFalse(splash.isFinishing());
        idle(1000);
        assertTrue(splash.isFinishing());
        assertNull(shadowOf(splash).getNextStartedActivity());

        // The guide: four pages, back ignored, only a tap on the last page closes it.
        GuideLaunchActivity guide = Robolectric.buildActivity(GuideLaunchActivity.class).setup().get();
        ViewPager pager = guide.findViewById(R.id.view_pager);
        assertEquals(4, pager.getAdapter().getCount());
        guide.onBackPressed();
        pager.setCurrentItem(1, false);
        clickPages(pager); // pages 1 to 3 are attached
        assertFalse(guide.isFinishing());
        pager.setCurrentItem(3, false);
        clickPages(pager); // pages 3 and 4
        assertTrue(guide.isFinishing());
    }

    @Test
    public void startPageAdRunsItsDefaultTimeOrClosesWithoutAnAd() {
        assertTrue(Robolectric.buildActivity(StartPageAdActivity.class).setup().get().isFinishing());

        Ad ad = new Ad();
        ad.setType("KP-001");
        ad.setImage("/img/ad/start.png");
        ad.setRelease(true);
        Intent intent = new Intent(app, StartPageAdActivity.class).putExtra("key", ad);
        StartPageAdActivity screen = Robolectric.buildActivity(StartPageAdActivity.class, intent).setup().get();
        // A show time of 0 means 3 s; the screen closes by itself at the end.
        idle(100);
        assertTrue(TestSupport.texts(screen).contains("跳过 3"));
        screen.onBackPressed();
        idle(2800);
        assertFalse(screen.isFinishing());
        idle(200);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void launchLoggedInShowsTheTabsAndAsksTwiceToExit() {
        TestSupport.grantPermissions();
        TestSupport.login();
        MainActivity main = launch().get();
        // First run: the guide, then the splash over it; no login or permission screen.
        assertEquals(Arrays.asList(GuideLaunchActivity.class, StartPageActivity.class), started(main));

        FixViewPager pager = main.findViewById(R.id.view_pager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        assertEquals(3, adapter.getCount());
        assertTrue(adapter.getItem(0) instanceof HomeFragment);
        assertTrue(adapter.getItem(1) instanceof TripFragment);
        assertTrue(adapter.getItem(2) instanceof MineFragment);
        assertEquals(0, pager.getCurrentItem());
        main.findViewById(R.id.trip).performClick();
        assertEquals(1, pager.getCurrentItem());
        main.findViewById(R.id.mine).performClick();
        assertEquals(2, pager.getCurrentItem());
        main.findViewById(R.id.home).performClick();
        assertEquals(0, pager.getCurrentItem());

        main.onBackPressed();
        assertEquals(app.getString(R.string.double_press_exit), ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
    }

    @Test
    public void missingPermissionOpensTheGateWhichNamesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.ACCESS_COARSE_LOCATION);
        TestSupport.login();
        MainActivity main = launch().get();
        List<Class<?>> started = started(main);
        assertEquals(PermissionsActivity.class, started.get(0));
        assertFalse(started.contains(LoginActivity.class));

        ActivityController<PermissionsActivity> controller = Robolectric.buildActivity(PermissionsActivity.class,
                new Intent(main, PermissionsActivity.class)).setup();
        PermissionsActivity gate = controller.get();
        assertEquals("获取手机信息权限\n相机拍照权限", ((TextView) gate.findViewById(R.id.tv_permissions)).getText().toString());
        assertArrayEquals(Constants.PERMISSIONS, shadowOf(gate).getLastRequestedPermission().requestedPermissions);
        assertFalse(gate.isFinishing());
        // The settings row opens this app's own details page.
        gate.findViewById(R.id.tv_setting).performClick();
        Intent settings = shadowOf(gate).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + app.getPackageName(), settings.getDataString());
        // Granted (here as in the system dialog): back on screen, the gate closes.
        TestSupport.grantPermissions();
        controller.pause().resume();
        assertTrue(gate.isFinishing());
    }

    /** Launches the manifest's launcher, as the home screen does. */
    private ActivityController<MainActivity> launch() {
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertEquals(MainActivity.class.getName(), launch.getComponent().getClassName());
        launched.add(Robolectric.buildActivity(MainActivity.class, launch).setup());
        return launched.get(launched.size() - 1);
    }

    /** The screens the activity has opened so far, in the order they were opened (the last is on top). */
    private static List<Class<?>> started(Activity activity) {
        List<Class<?>> list = new ArrayList<>();
        Intent intent;
        while ((intent = shadowOf(activity).getNextStartedActivity()) != null) {
            try {
                list.add(Class.forName(intent.getComponent().getClassName()));
            } catch (ClassNotFoundException e) {
                throw new AssertionError(e);
            }
        }
        Collections.reverse(list);
        return list;
    }

    private static void clickPages(ViewPager pager) {
        ShadowLooper.idleMainLooper();
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
    }

    private static void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
    }
}
