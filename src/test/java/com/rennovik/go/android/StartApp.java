/*
 * Starts the shared backend, grants the app's permissions and builds MainActivity from the
 * package's own launch intent, then prints the texts it shows. It then drains every activity
 * MainActivity started, prints their class names, and builds the newest one to print what that
 * screen shows. Nothing is asserted; the output is the result.
 */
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

import java.util.LinkedList;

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
        // Runs work posted to the main looper during setup, so texts read next include anything
        // the first callbacks filled in.
        ShadowLooper.idleMainLooper();
        System.out.println("launcher: MainActivity " + TestSupport.texts(main));
        // Robolectric hands the started activities back newest first: the first is the one on top.
        LinkedList<Intent> started = new LinkedList<>();
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()) != null) {
            // Adding at the front reverses the drain order, so the list runs oldest to newest and
            // the last entry is the screen on top.
            started.addFirst(next);
        }
        for (Intent intent : started) {
            System.out.println("opened over it: " + intent.getComponent().getShortClassName());
        }
        Intent top = started.peekLast();
        // Null when MainActivity started nothing; then only the launcher screen is printed.
        if (top != null) {
            Activity shown = Robolectric.buildActivity(activityClass(top), top).setup().get();
            System.out.println("screen on top: " + shown.getClass().getSimpleName() + " " + TestSupport.texts(shown));
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> activityClass(Intent intent) {
        try {
            // Resolves the intent's component by class name; a missing class fails the run as an
            // AssertionError.
            return (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }
}
