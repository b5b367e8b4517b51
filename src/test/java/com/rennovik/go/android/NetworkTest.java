/*
 * Sends HttpManager requests through an ErrorObserver bound to a bare Activity built by
 * Robolectric, with no app screen. The call helper wraps each request in an observer that stores
 * either the response payload or the failure, then waits until one of them is stored. The tests
 * cover a login followed by an authorised request, a token the restarted BackendServer no longer
 * knows, a proxy that refuses connections, and a refused order action with the observer's toast on
 * and off.
 */
package com.rennovik.go.android;

import android.app.Activity;
import android.content.Intent;

import com.rennovik.go.android.activity.LoginActivity;
import com.rennovik.go.android.api.APIException;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.model.HttpData;
import com.rennovik.go.android.model.LoginResult;
import com.rennovik.go.android.model.TravelEmployee;
import com.rennovik.go.android.util.EmployeeManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.net.ConnectException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.ProxySelector;
import java.net.ServerSocket;
import java.net.SocketAddress;
import java.net.URI;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.Consumer;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Requests through HttpManager and ErrorObserver, as the screens make them, against the stand-in. */
@RunWith(RobolectricTestRunner.class)
public class NetworkTest {
    /**
     * Read after a refusal to show that the order record did not change.
     */
    private BackendServer server;
    private Activity screen;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // A plain Activity for ErrorObserver to show toasts from and start LoginActivity from. The
        // tests read both through its shadow.
        screen = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void loginThenAnAuthorisedRequestIsAnsweredForThatEmployee() {
        // Logs in as E1003. loginIn then hands the result to EmployeeManager, and the following
        // request is answered for that employee.
        LoginResult login = (LoginResult) call(true, o -> HttpManager.getInstance().login(o, "E1003", "Wang2024pw"));
        assertFalse(login.getToken().isEmpty());
        EmployeeManager.getInstance().loginIn(login);

        // Null arguments return the logged-in employee, as the asserts on the code and name show.
        TravelEmployee me = (TravelEmployee) call(true, o -> HttpManager.getInstance().getTravelEmployee(o, null, null));
        assertEquals("E1003", me.getTravelInfo().getCode());
        assertEquals("王强", me.getTravelInfo().getName());
    }

    @Test
    public void aStaleTokenLogsOutAndOpensLoginEvenWhenToastsAreOff() {
        TestSupport.login();
        // The server starts again from its seeds: the token the app holds is no longer one it issued.
        TestSupport.server();
        // The toast flag is false, yet the asserts below expect the logout toast and the
        // LoginActivity start. A stale token is therefore handled whatever the flag says.
        APIException e = (APIException) call(false, o -> HttpManager.getInstance().getTravelEmployee(o, null, null));
        assertEquals("0010", e.getCode());
        Intent login = shadowOf(screen).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        // CLEAR_TOP together with SINGLE_TOP brings an existing LoginActivity forward and closes
        // the screens above it, instead of stacking a new one.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP, login.getFlags());
        assertEquals(e.getMessage(), ShadowToast.getTextOfLatestToast());
        assertFalse(EmployeeManager.getInstance().isLoggedIn());
    }

    @Test
    public void aServerThatCannotBeReachedShowsConnectServerFail() throws Exception {
        int closedPort;
        // Port 0 takes a free port. Closing the socket leaves nothing listening there, so
        // connecting to it is refused.
        try (ServerSocket socket = new ServerSocket(0)) {
            closedPort = socket.getLocalPort();
        }
        // The device's network sends HTTP through a proxy that refuses connections. updateServerHost
        // builds a new client on it, so no open connection to the server is reused.
        ProxySelector system = ProxySelector.getDefault();
        // Installs a process-wide selector that sends every URI to that closed port, so the
        // request itself fails to connect.
        ProxySelector.setDefault(new ProxySelector() {
            @Override
            public List<Proxy> select(URI uri) {
                return Collections.singletonList(new Proxy(Proxy.Type.HTTP, new InetSocketAddress("127.0.0.1", closedPort)));
            }

            // Left empty, so a failure surfaces only through the request's own exception.
            @Override
            public void connectFailed(URI uri, SocketAddress address, IOException e) {
            }
        });
        try {
            // Rebuilt after the selector is installed, so the new client uses it.
            HttpManager.getInstance().updateServerHost();
            Object e = call(true, o -> HttpManager.getInstance().systemParamList(o));
            // String.valueOf(e) becomes the failure message, showing what arrived instead of a
            // ConnectException.
            assertTrue(String.valueOf(e), e instanceof ConnectException);
            assertEquals(screen.getString(R.string.connect_server_fail), ShadowToast.getTextOfLatestToast());
        } finally {
            // Restored, and the client rebuilt, even when an assert fails, so that later tests
            // reach the server directly.
            ProxySelector.setDefault(system);
            HttpManager.getInstance().updateServerHost();
        }
    }

    @Test
    public void aRefusalShowsItsMessageUnlessToastsAreOff() {
        TestSupport.login();
        // The server refuses to cancel this order in its current state. The refusal reaches
        // onFailed as an APIException with the server's message as the toast.
        APIException e = (APIException) call(true, o -> HttpManager.getInstance().domesticOrderCancel(o, "D20240101001"));
        assertEquals("0005", e.getCode());
        assertEquals("当前订单状态不能取消", ShadowToast.getTextOfLatestToast());
        // The order record keeps its orderState of 4 after the refusal.
        assertEquals(4, server.order("D20240101001").getIntValue("orderState"));

        // Cleared so that the null check below proves the second refusal showed no toast.
        ShadowToast.reset();
        e = (APIException) call(false, o -> HttpManager.getInstance().domesticOrderCancel(o, "D-NONE"));
        assertEquals("订单不存在", e.getMessage());
        assertNull(ShadowToast.getTextOfLatestToast());
        // A plain refusal, unlike a stale token, leaves the employee logged in.
        assertTrue(EmployeeManager.getInstance().isLoggedIn());
    }

    /** Sends one request with an ErrorObserver on the screen; returns the data, or what reached onFailed. */
    private Object call(boolean showToast, Consumer<ErrorObserver<HttpData<Object>>> request) {
        // await ends on the first non-null value stored, whether that is payload data or a
        // Throwable.
        AtomicReference<Object> result = new AtomicReference<>();
        request.accept(new ErrorObserver<HttpData<Object>>(screen, showToast) {
            @Override
            public void onSuccess(HttpData<Object> data) {
                // data.get() is the payload, which each test casts to the type it expects.
                result.set(data.get());
            }

            @Override
            public void onFailed(Throwable e) {
                result.set(e);
            }
        });
        TestSupport.await(() -> result.get() != null);
        return result.get();
    }
}
