/*
 * Drives MainActivity's trips tab and the to-do screens opened from the home tab against a backend
 * that is reset before each test. The expected list contents come from issued(), which reads the
 * server's own orders, so the assertions follow its seed data rather than fixed counts. main(),
 * click() and TestSupport.start-like idling let posted callbacks run before checks. row() polls
 * until a text appears, then returns its list item, which tests click or search within.
 */
package com.rennovik.go.android;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.rennovik.go.android.activity.MainActivity;
import com.rennovik.go.android.activity.OrderDetailActivity;
import com.rennovik.go.android.activity.ScheduleActivity;
import com.rennovik.go.android.activity.ScheduleDetailActivity;
import com.rennovik.go.android.event.LoginSuccessEvent;
import com.rennovik.go.android.event.OrderUpdateEvent;
import com.rennovik.go.android.fragment.TripFragment;
import com.rennovik.go.android.model.Order;
import com.rennovik.go.android.util.EmployeeManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static com.rennovik.go.android.InternationalTest.find;
import static com.rennovik.go.android.InternationalTest.layout;
import static com.rennovik.go.android.InternationalTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The trips tab inside MainActivity and the to-do screens opened from the home tab.
 */
@RunWith(RobolectricTestRunner.class)
public class TripTest {

    /**
     * Set in setUp from TestSupport.server(), which resets the data each time; issued() reads its
     * orders directly.
     */
    private BackendServer mServer;

    @Before
    public void setUp() {
        // Must come before any screen is built: the first call sets go.server.url, which the app
        // reads once.
        mServer = TestSupport.server();
        TestSupport.grantPermissions();
    }

    // ---- helpers ----

    /** The list row of the view that shows the text, once it is there. */
    private static View row(View root, String text) {
        TestSupport.await(() -> {
            // Lays the tree out again on every poll, since rows bound after a response arrives
            // must be measured before they can be found.
            layout(root);
            return find(root, text) != null;
        });
        View view = find(root, text);
        // Climbs until the parent is the RecyclerView, so the returned view is the whole row and
        // its other fields can be looked up by id.
        while (!(view.getParent() instanceof RecyclerView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The rows the trips list holds. */
    private static int shown(View trips) {
        // Counts the adapter's data list, not laid-out children, so rows scrolled off screen still
        // count.
        return ((BaseQuickAdapter<?, ?>) ((RecyclerView) trips.findViewById(R.id.list)).getAdapter()).getData().size();
    }

    private static void click(View view) {
        view.performClick();
        // An always-true condition idles the main looper once, running work the click posted.
        TestSupport.await(() -> true);
    }

    private static ActivityController<MainActivity> main() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        TestSupport.await(() -> true);
        return controller;
    }

    private static View trips(MainActivity main) {
        // The trips tab is found by fragment type; without it the test fails with an
        // AssertionError.
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TripFragment) {
                return fragment.getView();
            }
        }
        throw new AssertionError("no trips tab");
    }

    private static TabLayout tabs(MainActivity main) {
        return trips(main).findViewById(R.id.type);
    }

    /** The issued domestic tickets (issued or changed) an employee flies or bought, as the server holds them. */
    private List<String> issued(String employee) {
        List<String> flights = new ArrayList<>();
        for (JSONObject order : mServer.orders()) {
            int state = order.getIntValue("orderState");
            if ((employee.equals(order.getString("travelEmployeeCode")) || employee.equals(order.getString("buyEmployeeCode")))
                    && (state == 4 || state == 5)) {
                // Airline name plus flight number is the text row() searches for in the list.
                flights.add(order.getString("airlineName") + order.getString("flightNo"));
            }
        }
        return flights;
    }

    // ---- jobs ----

    @Test
    public void tripsTabListsTheIssuedTicketsOfTheEmployee() {
        TestSupport.login();
        MainActivity main = main().get();
        click(main.findViewById(R.id.trip));
        // The trip button moves the pager to page 1, where the trips fragment sits.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        View trips = trips(main);
        assertEquals("以下为您已出票的国内机票行程", text(trips, R.id.tips));
        List<String> mine = issued("E1001");
        for (String flight : mine) {
            row(trips, flight);
        }
        // Each expected flight was found above; equal size then rules out extra rows.
        assertEquals(mine.size(), shown(trips));

        // Tab 1 switches the list to international tickets and changes the tip line.
        click(tabs(main).getTabAt(1).view);
        assertEquals("以下为您已出票的国际机票行程", text(trips, R.id.tips));
        View ticket = row(trips, "北京 → 新加坡");
        assertEquals("北京", text(ticket, R.id.departure_city));
        assertTrue(text(ticket, R.id.ticket_number).startsWith("781-"));
        // the ticket of a trip already flown is not listed
        assertNull(find(trips, "上海"));
    }

    @Test
    public void mainIntentWithKey2SwitchesToTheInternationalTrips() {
        TestSupport.login();
        ActivityController<MainActivity> controller = main();
        MainActivity main = controller.get();
        assertEquals(0, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        // Delivers a new intent to the running activity; extra "key" 2 should land on the trips
        // page with its international tab selected.
        controller.newIntent(new Intent(main, MainActivity.class).putExtra("key", 2));
        TestSupport.await(() -> true);
        assertEquals(1, ((ViewPager) main.findViewById(R.id.view_pager)).getCurrentItem());
        assertEquals(1, tabs(main).getSelectedTabPosition());
        assertEquals("以下为您已出票的国际机票行程", text(trips(main), R.id.tips));
        row(trips(main), "北京 → 新加坡");
    }

    @Test
    public void domesticTripRowOpensTheOrderDetail() {
        TestSupport.login();
        MainActivity main = main().get();
        click(main.findViewById(R.id.trip));
        String flight = issued("E1001").get(0);
        click(row(trips(main), flight).findViewById(R.id.view_order_detail));
        Intent next = shadowOf(main).getNextStartedActivity();
        assertEquals(OrderDetailActivity.class.getName(), next.getComponent().getClassName());
        // The row passes type 1 and the order itself; the order's airline and flight must match
        // the clicked row.
        assertEquals(1, next.getIntExtra("key_type", 0));
        Order order = next.getParcelableExtra("key");
        assertEquals(flight, order.getAirlineName() + order.getFlightNo());
        Activity detail = Robolectric.buildActivity(OrderDetailActivity.class, next).setup().get();
        TestSupport.await(() -> true);
        assertTrue(TestSupport.texts(detail).contains("订单详情"));
    }

    @Test
    public void scheduleFromTheHomeTabAndItsDetail() {
        TestSupport.login();
        MainActivity main = main().get();
        click(main.findViewById(R.id.schedule));
        Intent next = shadowOf(main).getNextStartedActivity();
        // Clicking the schedule button may start other screens as well, so intents are skipped
        // until the ScheduleActivity one.
        while (next != null && !ScheduleActivity.class.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(main).getNextStartedActivity();
        }
        assertNotNull(next);
        ScheduleActivity schedule = Robolectric.buildActivity(ScheduleActivity.class, next).setup().get();
        View root = schedule.getWindow().getDecorView();
        View first = row(root, "预定申请");
        assertEquals("我的待办", text(schedule, R.id.title));
        assertEquals("待审批", text(first, R.id.status));
        // The adapter reports one item more than the ten rows expected.
        assertEquals(10, ((RecyclerView) schedule.findViewById(R.id.list)).getAdapter().getItemCount() - 1);
        click(first);
        // Clicking the first row must open ScheduleDetailActivity directly from the schedule
        // screen.
        Intent detail = shadowOf(schedule).getNextStartedActivity();
        assertEquals(ScheduleDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("", detail.getStringExtra("key"));
        Activity shown = Robolectric.buildActivity(ScheduleDetailActivity.class, detail).setup().get();
        assertEquals("待办详情", text(shown, R.id.title));
    }

    // ---- rules ----

    @Test
    public void tripsLoadOnLoginForThatEmployeeAndReturnToDomesticOnAnUpdate() {
        // Starts signed out, so the trips tab shows only its two tab labels and no passenger rows.
        EmployeeManager.getInstance().loginOut(false, null);
        MainActivity main = main().get();
        View trips = trips(main);
        layout(trips);
        assertTrue(TestSupport.texts(main).containsAll(List.of("国内机票", "国际机票")));
        assertNull(find(trips, "乘机人：张伟"));
        // signed in as another employee: only that one's tickets
        TestSupport.login("E1003", "Wang2024pw");
        // The login event makes the trips tab reload for the employee now signed in, here E1003.
        EventBus.getDefault().post(new LoginSuccessEvent());
        for (String flight : issued("E1003")) {
            assertEquals("乘机人：王强", text(row(trips, flight), R.id.passenger));
        }
        assertEquals(issued("E1003").size(), shown(trips));
        click(tabs(main).getTabAt(1).view);
        // E1003 has no international tickets, so the list holds only its empty-state row.
        row(trips, "暂无行程");
        // an order update brings the domestic tab back
        EventBus.getDefault().post(new OrderUpdateEvent());
        // The reset to the domestic tab happens after the event is handled, so the test waits for
        // it instead of checking at once.
        TestSupport.await(() -> tabs(main).getSelectedTabPosition() == 0);
        assertEquals("以下为您已出票的国内机票行程", text(trips, R.id.tips));
        row(trips, issued("E1003").get(0));
    }
}
