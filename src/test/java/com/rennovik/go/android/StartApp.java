package com.rennovik.go.android;

import android.app.Activity;
import android.content.Intent;

import com.rennovik.go.android.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.robolectric.Shadows.shadowOf;

/**
 * The README's start command: the stand-in backend on 127.0.0.1, then the manifest's launcher in
 * Robolectric; prints the screen that came up.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {
    @Test
    public void start() {
        System.out.println("backend: " + TestSupport.server().url());
        TestSupport.grantPermissions();
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        Activity main = Robolectric.buildActivity(MainActivity.class, launch).setup().get();
        ShadowLooper.idleMainLooper();
        Intent top = shadowOf(main).peekNextStartedActivity();
        Activity shown = main;
        while (top != null) {
            System.out.println("opened over it: " + top.getComponent().getShortClassName());
            top = shadowOf(main).getNextStartedActivity() == null ? null : shadowOf(main).peekNextStartedActivity();
        }
        System.out.println("screen: " + shown.getClass().getSimpleName() + " " + TestSupport.texts(shown));
    }
}
