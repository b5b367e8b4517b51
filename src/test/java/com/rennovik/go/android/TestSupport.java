package com.rennovik.go.android;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.LoginResult;
import com.rennovik.go.android.util.EmployeeManager;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import backend.BackendServer;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Test helpers: one stand-in backend per test JVM (the app's base URL is read once, through the
 * go.server.url setting), waiting on the main looper, logging in, reading the screen.
 */
public final class TestSupport {
    public static final String EMPLOYEE = "E1001";
    public static final String PASSWORD = "Travel2024";

    private static BackendServer server;

    private TestSupport() {
    }

    /** The backend, started once per test JVM; each test calls this first and gets it fresh from the seeds. */
    public static synchronized BackendServer server() {
        // ButterKnife ignores clicks until a runnable it posted runs; one left by an earlier test
        // was dropped with that test's looper.
        try {
            Field enabled = Class.forName("butterknife.internal.DebouncingOnClickListener").getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.set(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        if (server == null) {
            server = BackendServer.start(0);
            System.setProperty("go.server.url", server.url());
        } else {
            server.reset();
        }
        return server;
    }

    /** Idles the main looper until the condition holds (responses arrive on the io threads). */
    public static void await(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 15000;
        while (true) {
            ShadowLooper.idleMainLooper();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    public static void grantPermissions() {
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Constants.PERMISSIONS);
    }

    /** Logs in through the app's own request and session code, as LoginActivity does. */
    public static void login(String code, String password) {
        AtomicReference<Object> result = new AtomicReference<>();
        HttpManager.getInstance().login(new Observer<HttpData<LoginResult>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(HttpData<LoginResult> data) {
                result.set(data.get());
            }

            @Override
            public void onError(Throwable e) {
                result.set(e);
            }

            @Override
            public void onComplete() {
            }
        }, code, password);
        await(() -> result.get() != null);
        assertTrue(String.valueOf(result.get()), result.get() instanceof LoginResult);
        EmployeeManager.getInstance().loginIn((LoginResult) result.get());
    }

    public static void login() {
        login(EMPLOYEE, PASSWORD);
    }

    /** A pull on the screen's refresh layout (id "refresh"), as its gesture ends: the listener runs. */
    public static void pull(Activity activity) {
        try {
            Field field = SwipeRefreshLayout.class.getDeclaredField("mListener");
            field.setAccessible(true);
            ((SwipeRefreshLayout.OnRefreshListener) field.get(activity.findViewById(R.id.refresh))).onRefresh();
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** Starts a screen and lets its first requests answer. */
    public static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        await(() -> true);
        return activity;
    }

    /** The screen the activity started last, checked by class. */
    public static Intent next(Activity from, Class<? extends Activity> type) {
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Every visible text on the screen, in order. */
    public static List<String> texts(Activity activity) {
        List<String> out = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
