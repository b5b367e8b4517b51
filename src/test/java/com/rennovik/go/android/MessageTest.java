/*
 * Drives the message centre, a group's message list and push handling through Robolectric against
 * a backend server started before each test. Network answers arrive asynchronously, so tests wait
 * on TestSupport.await or awaitRows before asserting on rows, results or notifications. Screens
 * are chained as real navigation would chain them: the intent an activity started is read from its
 * shadow and used to build the next activity. Helpers cover the recurring steps: opening a group
 * by position, delivering a push payload to the push service, fetching the single posted
 * notification, and reading a row's views by adapter position.
 */
package com.rennovik.go.android;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.GTTransmitMessage;
import com.rennovik.go.android.activity.LoginActivity;
import com.rennovik.go.android.activity.MainActivity;
import com.rennovik.go.android.activity.MessageActivity;
import com.rennovik.go.android.activity.MessageListActivity;
import com.rennovik.go.android.activity.OrderListActivity;
import com.rennovik.go.android.activity.StartPageActivity;
import com.rennovik.go.android.activity.WebViewActivity;
import com.rennovik.go.android.model.MessageGroup;
import com.rennovik.go.android.push.PushIntentService;
import com.rennovik.go.android.util.MessageUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowNotificationManager;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The message centre, a group's messages, push notifications, the push client id at login. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {
    private Application app;
    /**
     * Kept so pushClientIdReachesLogin can read the stored employee record back from the server
     * after login.
     */
    private backend.BackendServer server;

    @Before
    public void setUp() {
        server = TestSupport.server();
        // Granted in every test so that screens which check permissions carry on normally; in
        // LaunchTest, MainActivity opens the permission gate when one is missing.
        TestSupport.grantPermissions();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void centreShowsGroupsWithUnreadDotsAndReturnsThem() {
        TestSupport.login();
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity centre = controller.get();
        RecyclerView list = centre.findViewById(R.id.list);
        // Waits for at least three loaded groups and a bound first row, because
        // findViewHolderForAdapterPosition returns null until layout has run.
        awaitRows(list, 3);
        List<String> texts = TestSupport.texts(centre);
        assertTrue(texts.contains("消息中心"));
        assertTrue(texts.contains("订单通知"));
        assertTrue(texts.contains("您有一笔待支付订单，请在支付时限内完成支付。"));
        for (int i = 0; i < 3; i++) {
            assertEquals(View.VISIBLE, dot(list, i));
        }
        // opening a group marks it read; back on the centre its dot is gone, the others stay
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent open = shadowOf(centre).getNextStartedActivity();
        assertEquals(2, ((MessageGroup) open.getParcelableExtra("key")).getType());
        // The list screen is built from the centre's own intent. Pausing and resuming the centre
        // then lets it reload its rows, and the hidden dot is awaited because that reload is
        // asynchronous.
        Robolectric.buildActivity(MessageListActivity.class, open).setup();
        controller.pause().resume();
        TestSupport.await(() -> dot(list, 1) == View.INVISIBLE);
        assertEquals(View.VISIBLE, dot(list, 0));

        // pull to refresh loads the groups again
        TestSupport.pull(centre);
        // Right after the pull the adapter holds no data, which shows that the refresh cleared the
        // old rows before reloading them.
        assertTrue(((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().isEmpty());
        awaitRows(list, 3);
        // back hands the groups to the caller
        centre.onBackPressed();
        assertTrue(centre.isFinishing());
        // The caller receives RESULT_OK, with the refreshed groups as a parcelable list under
        // "key".
        assertEquals(Activity.RESULT_OK, shadowOf(centre).getResultCode());
        ArrayList<MessageGroup> groups = shadowOf(centre).getResultIntent().getParcelableArrayListExtra("key");
        assertEquals(3, groups.size());
    }

    @Test
    public void messageListPagesByTenAndTappedMessageActs() {
        TestSupport.login();
        RecyclerView notices = openGroup(2).findViewById(R.id.list);
        // The first page holds ten messages, so the adapter's data stops at 10 even though 11 are
        // seeded.
        awaitRows(notices, 10);
        assertEquals(10, ((BaseQuickAdapter<?, ?>) notices.getAdapter()).getData().size());
        // the footer asks for the next page: 11 seeded notices in all
        notices.scrollToPosition(10);
        TestSupport.await(() -> notices.getAdapter().getItemCount() == 12);
        // Index 10 is the eleventh message, the only one on the second page.
        assertEquals("客服工作时间调整为每日8:00至22:00。", text(notices, 10));

        MessageListActivity orders = openGroup(1);
        RecyclerView list = orders.findViewById(R.id.list);
        awaitRows(list, 4);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent next = shadowOf(orders).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        // Tapping an order-group message opens OrderListActivity with 1 as its int "key" extra.
        assertEquals(1, next.getIntExtra("key", -1));
    }

    @Test
    public void messageListRules() {
        // only the groups holding messages come: E1003 has notices alone, and once they are opened
        // nothing is left unread for the home tab's dot
        TestSupport.login("E1003", "Wang2024pw");
        // This account has messages in a single group, so the centre loads exactly one row.
        ActivityController<MessageActivity> controller = Robolectric.buildActivity(MessageActivity.class).setup();
        MessageActivity centre = controller.get();
        RecyclerView groups = centre.findViewById(R.id.list);
        awaitRows(groups, 1);
        assertEquals(1, ((BaseQuickAdapter<?, ?>) groups.getAdapter()).getData().size());
        groups.findViewHolderForAdapterPosition(0).itemView.performClick();
        MessageListActivity notices = Robolectric.buildActivity(MessageListActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
        // a message without a link does nothing when tapped
        RecyclerView list = notices.findViewById(R.id.list);
        awaitRows(list, 2);
        list.findViewHolderForAdapterPosition(0).itemView.performClick();
        assertNull(shadowOf(notices).getNextStartedActivity());
        // Resuming the centre after the list screen has opened is what lets the cleared dot show
        // up.
        controller.pause().resume();
        TestSupport.await(() -> dot(groups, 0) == View.INVISIBLE);
        centre.onBackPressed();
        ArrayList<MessageGroup> back = shadowOf(centre).getResultIntent().getParcelableArrayListExtra("key");
        // The groups handed back must report no unread message, so the home tab shows no dot for
        // this account.
        assertFalse(MessageUtil.isHasUnRead(app, back));

        // a group emptied since the centre loaded says so, in the message wording
        MessageGroup trips = new MessageGroup();
        trips.setType(1);
        MessageListActivity empty = Robolectric.buildActivity(MessageListActivity.class,
                new Intent(app, MessageListActivity.class).putExtra("key", trips)).setup().get();
        TestSupport.await(() -> TestSupport.texts(empty).contains(app.getString(R.string.no_data_message)));
    }

    @Test
    public void pushTripListNotifiesAndOpensTripsTab() {
        TestSupport.login();
        // A running MainActivity is needed so the notification's intent can later be delivered to
        // it through newIntent.
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        push("{\"type\":2,\"title\":\"行程变更\",\"content\":\"您的航班时间有调整\",\"url\":\"crrctrip://intent/tripList\",\"customInfo\":{\"areaType\":2}}");
        Notification notification = onlyNotification();
        assertEquals("trip", notification.getChannelId());
        assertEquals("行程变更", notification.extras.getString(Notification.EXTRA_TITLE));
        // getSavedIntent reads the intent wrapped inside the notification's PendingIntent.
        Intent target = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(MainActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(2, target.getIntExtra("key", -1));
        // FLAG_ACTIVITY_NEW_TASK is required because the tap starts the activity from outside any
        // activity.
        assertTrue((target.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        // the tap reaches the running MainActivity, which shows the trips tab
        controller.newIntent(target);
        // Idling runs the work posted from onNewIntent before the trips tab is checked.
        ShadowLooper.idleMainLooper();
        assertTrue(((RadioButton) controller.get().findViewById(R.id.trip)).isChecked());
    }

    @Test
    public void pushRoutesOrderListWebAndOthers() {
        // No login here, which shows that routing does not depend on a session.
        Robolectric.buildActivity(MainActivity.class).setup();
        push("{\"type\":2,\"title\":\"出票成功\",\"content\":\"订单已出票\",\"url\":\"crrctrip://intent/orderList\",\"customInfo\":{\"areaType\":2}}");
        Notification order = onlyNotification();
        assertEquals("trip", order.getChannelId());
        Intent target = shadowOf(order.contentIntent).getSavedIntent();
        assertEquals(OrderListActivity.class.getName(), target.getComponent().getClassName());
        assertEquals(2, target.getIntExtra("key", -1));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // An http URL routes to WebViewActivity, with the URL under "key" and the push title under
        // "title", on the message channel.
        push("{\"type\":3,\"title\":\"公告\",\"content\":\"差旅新规\",\"url\":\"http://127.0.0.1/notice\"}");
        Notification web = onlyNotification();
        assertEquals("message", web.getChannelId());
        target = shadowOf(web.contentIntent).getSavedIntent();
        assertEquals(WebViewActivity.class.getName(), target.getComponent().getClassName());
        assertEquals("http://127.0.0.1/notice", target.getStringExtra("key"));
        assertEquals("公告", target.getStringExtra("title"));

        ((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).cancelAll();
        // A payload without a URL falls back to MainActivity.
        push("{\"type\":1,\"title\":\"通知\",\"content\":\"欢迎使用\"}");
        Notification other = onlyNotification();
        assertEquals("message", other.getChannelId());
        assertEquals(MainActivity.class.getName(), shadowOf(other.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void pushShowsNothingWithoutRouteTitleOrPayload() {
        Robolectric.buildActivity(MainActivity.class).setup();
        // An unknown app route shows the need_update toast instead of a notification.
        push("{\"type\":2,\"title\":\"新功能\",\"content\":\"请升级\",\"url\":\"crrctrip://intent/unknown\"}");
        assertEquals(app.getString(R.string.need_update), ShadowToast.getTextOfLatestToast());
        // An empty title and an empty payload are both dropped without a notification.
        push("{\"type\":1,\"title\":\"\",\"content\":\"无标题\"}");
        push("");
        assertEquals(0, notifications().getAllNotifications().size());
    }

    @Test
    public void pushClientIdReachesLogin() {
        // the splash initialises the push service, which gives this install its client id
        Robolectric.buildActivity(StartPageActivity.class).setup();
        // Building the splash is what initialises the push manager; the client id is non-null once
        // it has run.
        String clientId = PushManager.getInstance().getClientid(app);
        assertNotNull(clientId);
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) login.findViewById(R.id.employee_code)).setText(TestSupport.EMPLOYEE);
        ((EditText) login.findViewById(R.id.password)).setText(TestSupport.PASSWORD);
        login.findViewById(R.id.login).performClick();
        // Succeeds once the server has stored the client id as the employee's _pushId, which shows
        // that login sent it.
        TestSupport.await(() -> clientId.equals(server.employee(TestSupport.EMPLOYEE).getString("_pushId")));
        // Drains the main thread's remaining login callbacks so they run inside this test.
        ShadowLooper.idleMainLooper();
    }

    /** The group at this position of the message centre, opened as a person taps it. */
    private MessageListActivity openGroup(int position) {
        MessageActivity centre = Robolectric.buildActivity(MessageActivity.class).setup().get();
        RecyclerView groups = centre.findViewById(R.id.list);
        // Assumes the default account, whose centre has three groups.
        awaitRows(groups, 3);
        groups.findViewHolderForAdapterPosition(position).itemView.performClick();
        return Robolectric.buildActivity(MessageListActivity.class, shadowOf(centre).getNextStartedActivity()).setup().get();
    }

    /** The push service hands a transmit message to the app's PushIntentService. */
    private void push(String payload) {
        Intent intent = new Intent(app, PushIntentService.class);
        // The payload is sent as UTF-8 bytes inside a GTTransmitMessage with fixed task and
        // message ids, under the extra key that GTIntentService reads.
        intent.putExtra(GTIntentService.EXTRA_MESSAGE, new GTTransmitMessage("task-1", "msg-1", payload.getBytes(StandardCharsets.UTF_8)));
        // create then startCommand (flags 0, start id 1) runs the service the way the system would
        // start it.
        Robolectric.buildService(PushIntentService.class, intent).create().startCommand(0, 1);
    }

    private ShadowNotificationManager notifications() {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE));
    }

    private Notification onlyNotification() {
        List<Notification> all = notifications().getAllNotifications();
        // Fails unless exactly one notification is posted, so each push is checked on its own.
        assertEquals(1, all.size());
        return all.get(0);
    }

    private static void awaitRows(RecyclerView list, int rows) {
        // Both conditions are needed: enough data items, and row 0 laid out, so callers can reach
        // the view holders.
        TestSupport.await(() -> ((BaseQuickAdapter<?, ?>) list.getAdapter()).getData().size() >= rows
                && list.findViewHolderForAdapterPosition(0) != null);
    }

    private static String text(RecyclerView list, int position) {
        return ((android.widget.TextView) list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.content)).getText().toString();
    }

    private static int dot(RecyclerView list, int position) {
        // Returns VISIBLE for an unread group; the tests expect INVISIBLE once the group has been
        // read.
        return list.findViewHolderForAdapterPosition(position).itemView.findViewById(R.id.message_unread).getVisibility();
    }
}
