/*
 * Walks international travel demands (submit, list, view, plans, confirm and cancel) through the
 * real booking, list, view and plan screens under Robolectric, checking both what the screens show
 * and what the backend stored. Each test logs in, opens a screen with TestSupport.start and
 * follows the intents it starts. Text lookup walks only visible views after a forced layout of
 * 1080 by 6000 pixels, and await polls until the text is found. Dialogs are answered through
 * ShadowDialog's latest dialog, and results between screens are delivered by hand with
 * receiveResult. The server object gives expected values, such as a plan's legs, and records each
 * state change.
 */
package com.rennovik.go.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.tabs.TabLayout;
import com.rennovik.go.android.activity.BookActivity;
import com.rennovik.go.android.activity.BookViewActivity;
import com.rennovik.go.android.activity.BusinessTripDetailActivity;
import com.rennovik.go.android.activity.InternationalPlanActivity;
import com.rennovik.go.android.activity.OrderListActivity;
import com.rennovik.go.android.api.ErrorObserver;
import com.rennovik.go.android.api.HttpManager;
import com.rennovik.go.android.util.TimeUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Date;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import backend.BackendServer;

import static com.rennovik.go.android.TestSupport.next;
import static com.rennovik.go.android.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * International travel demands (submit, list, view, plans, confirm, cancel) through the
 * real screens against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class InternationalTest {

    /**
     * Read back to check submitted demands and their states.
     */
    private BackendServer mServer;

    @Before
    public void setUp() {
        mServer = TestSupport.server();
        // The default traveller, whose name and passport number the forms fill in.
        TestSupport.login();
    }

    // ---- helpers ----

    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // Builds the next queued screen of the given type from the intent that started it.
        return start(type, next(from, type));
    }

    /**
     * Depth-first search for a visible TextView whose whole text equals the string. An invisible
     * or gone view hides its whole subtree, and the first match in child order wins.
     */
    static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    static void layout(View root) {
        // A fixed 1080 by 6000 pixel pass gives views a size, so RecyclerViews create rows for
        // tall lists and those rows can be searched.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(6000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 6000);
    }

    private static void await(Activity activity, String text) {
        TestSupport.await(() -> {
            // The layout is redone on every poll, since newly arrived data becomes child rows only
            // after a layout pass.
            layout(activity.getWindow().getDecorView());
            return find(activity.getWindow().getDecorView(), text) != null;
        });
    }

    /** The list row that shows the text. */
    private static View row(Activity activity, String text) {
        await(activity, text);
        // Only rows that exist as children of the list are searched, so the row must be laid out,
        // which await ensures.
        RecyclerView list = activity.findViewById(R.id.list);
        for (int i = 0; i < list.getChildCount(); i++) {
            if (find(list.getChildAt(i), text) != null) {
                return list.getChildAt(i);
            }
        }
        throw new AssertionError(text + " not in a row");
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Clicks the view, or the clickable parent of a text. */
    private static void click(View view) {
        // Climbs from a text to the nearest clickable ancestor and stops at the root, which is
        // clicked if nothing on the way is clickable.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        view.performClick();
        TestSupport.await(() -> true);
    }

    private static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, String text) {
        await(activity, text);
        click(find(activity.getWindow().getDecorView(), text));
    }

    private static void positive() {
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Reads a TextView of the most recent dialog by id, either a platform id such as the message
     * or one from the app's own dialog layout.
     */
    private static String dialogText(int id) {
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(id)).getText().toString();
    }

    private static void awaitToast(String text) {
        // Polled, because toasts that follow a server answer appear after the click returns.
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    private static OrderListActivity demandList() {
        // Key 2 selects the international tab of the order list, just as it selects the
        // international form in BookActivity.
        return start(OrderListActivity.class, new Intent().putExtra("key", 2));
    }

    private static BookActivity demandForm() {
        BookActivity book = start(BookActivity.class, new Intent().putExtra("key", 2));
        // The form is ready only once the traveller's name has loaded.
        await(book, "张伟");
        return book;
    }

    /** Picks the business-trip application and the date as their screens hand them back. */
    private static void reply(Activity book, int field, Intent data) {
        // Clicking a picker field starts a screen whose result is delivered straight back with the
        // given extras, so the picker itself is never built. The trip picker returns a code string
        // under key, the date picker a time in milliseconds.
        click(book.findViewById(field));
        Intent picker = shadowOf(book).getNextStartedActivity();
        shadowOf(book).receiveResult(picker, Activity.RESULT_OK, data);
        TestSupport.await(() -> true);
    }

    private static View demand(Activity list, String demandId) {
        // Rows are matched by their demand-number label.
        return row(list, "国际行程需求：" + demandId);
    }

    // ---- jobs ----

    @Test
    public void submitSingleCityDemandShowsItOnTheInternationalList() {
        BookActivity book = demandForm();
        assertEquals("国际机票", text(book, R.id.title));
        assertTrue(TestSupport.texts(book).containsAll(List.of("单程", "多程", "提交")));
        reply(book, R.id.select_business_trip, new Intent().putExtra("key", "TA20240003"));
        // Twenty days ahead keeps the date in the future; the server stores it formatted as
        // yyyy-MM-dd.
        Date day = TimeUtil.dayAddNum(new Date(), 20);
        reply(book, R.id.select_date, new Intent().putExtra("key", day.getTime()));
        type(book, R.id.origin, "北京");
        // The padded destination checks trimming: the server receives the bare city name.
        type(book, R.id.destination, " 东京 ");
        type(book, R.id.remark, "靠窗座位");

        click(book, "提交");
        // Submitting asks for confirmation first, and only the positive button sends the demand.
        assertEquals(book.getString(R.string.book_tips_international_submit), dialogText(android.R.id.message));
        positive();
        awaitToast("提交成功");
        assertTrue(book.isFinishing());

        // Index 0 holds the demand this submission created, with its fields as the server saved
        // them.
        JSONObject demand = mServer.demands().get(0);
        assertEquals("北京", demand.getString("departCityName"));
        assertEquals("东京", demand.getString("arriveCityName"));
        assertEquals(TimeUtil.date2String(day, TimeUtil.DF_yyyy_MM_dd), demand.getString("departDate"));
        assertEquals("TA20240003", demand.getString("tripApplyCode"));
        // The passport number comes from the traveller's profile, not from a form field.
        assertEquals("E12345678", demand.getString("travelEmployeeIdNumber"));

        // After success the form opens the order list with key 2, so tab 1, the international tab,
        // is selected and the new demand shows as to be confirmed.
        Intent next = shadowOf(book).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(2, next.getIntExtra("key", 1));
        OrderListActivity list = start(OrderListActivity.class, next);
        View row = demand(list, demand.getString("demandId"));
        assertEquals(1, ((TabLayout) list.findViewById(R.id.type)).getSelectedTabPosition());
        assertEquals("北京", text(row, R.id.origin));
        assertEquals("待确认", text(row, R.id.status));
    }

    @Test
    public void demandListShowsStatusAndButtonsByState() {
        OrderListActivity list = demandList();
        // Four seeded demands cover the states; the status label and the action button text both
        // depend on the demand's state.
        View toRelease = demand(list, "I20240201001");
        assertEquals("待放票", text(toRelease, R.id.status));
        // While a demand waits for release, its action button cancels it instead of showing plans.
        assertEquals("取消需求", text(toRelease, R.id.view_plan));
        assertEquals("出差单号：无", text(toRelease, R.id.trip_number));
        View toConfirm = demand(list, "I20240201002");
        assertEquals("待确认", text(toConfirm, R.id.status));
        assertEquals("查看方案", text(toConfirm, R.id.view_plan));
        assertEquals("东京", text(toConfirm, R.id.destination));
        View confirmed = demand(list, "I20240201003");
        assertEquals("已确认", text(confirmed, R.id.status));
        assertEquals("查看方案", text(confirmed, R.id.view_plan));
        // closed, multi-city: the title in the origin field, no destination, no button
        View closed = demand(list, "I20240201004");
        assertEquals("已关闭", text(closed, R.id.status));
        assertEquals("欧洲多城市考察", text(closed, R.id.origin));
        assertFalse(closed.findViewById(R.id.destination).isShown());
        assertFalse(closed.findViewById(R.id.view_plan).isShown());
        // one short page: the footer ends paging
        await(list, "没有更多了");
    }

    @Test
    public void viewDemandAndItsBusinessTripApplication() {
        OrderListActivity list = demandList();
        // The detail link opens the read-only view of the demand.
        click(demand(list, "I20240201002").findViewById(R.id.view_detail));
        BookViewActivity view = follow(list, BookViewActivity.class);
        assertEquals("国际出行需求", text(view, R.id.title));
        assertEquals("张伟", text(view, R.id.name));
        assertEquals("飞机-商务舱", text(view, R.id.mode));
        assertEquals("北京", text(view, R.id.origin));
        assertEquals("东京", text(view, R.id.destination));
        assertEquals("上午出发优先", text(view, R.id.remark));
        // The passport number may carry a label, so only containment is checked.
        assertTrue(text(view, R.id.ID_number).contains("E12345678"));
        assertEquals("出差单号：TA20240003", text(view, R.id.business_number));
        click(view.findViewById(R.id.view_business_detail));
        // The trip application screen receives the application code under key.
        Intent next = shadowOf(view).getNextStartedActivity();
        assertEquals(BusinessTripDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("TA20240003", next.getStringExtra("key"));

        // multi-city, no application: the title instead of the cities, no application row
        click(demand(list, "I20240201004").findViewById(R.id.view_detail));
        BookViewActivity multi = follow(list, BookViewActivity.class);
        assertEquals("欧洲多城市考察", text(multi, R.id.trip_title));
        assertFalse(multi.findViewById(R.id.item_city).isShown());
        assertFalse(multi.findViewById(R.id.view_business_detail).isShown());
        // The remark label becomes the multi-city suggestion, the same string the form shows in
        // multi-city mode.
        assertEquals(multi.getString(R.string.book_suggest_multi), text(multi, R.id.remark_label));
    }

    @Test
    public void confirmAPlanSetsTheDemandConfirmed() {
        OrderListActivity list = demandList();
        click(demand(list, "I20240201002").findViewById(R.id.view_plan));
        // Plans are opened for a result, so the intent comes from the for-result queue and is
        // reused to deliver the result.
        Intent open = shadowOf(list).getNextStartedActivityForResult().intent;
        InternationalPlanActivity plans = start(InternationalPlanActivity.class, open);
        View plan = row(plans, "方案1");
        assertEquals("北京", text(plan, R.id.origin));
        assertEquals("东京", text(plan, R.id.destination));
        // The legs start collapsed.
        assertFalse(plan.findViewById(R.id.trip_list).isShown());
        // expand: the legs, each with its ticket rule sheet
        click(plan.findViewById(R.id.expand));
        // The row is looked up again after expanding, because the list may rebind and hand back a
        // different view.
        plan = row(plans, "方案1");
        assertTrue(plan.findViewById(R.id.trip_list).isShown());
        // The expected leg is the server's first leg of the first plan; its departure shows as
        // date, a space, then time.
        JSONObject leg = mServer.demand("I20240201002").getJSONArray("_plans").getJSONArray(0).getJSONObject(0);
        assertEquals(leg.getString("departDate") + " " + leg.getString("departTime"), text(plan, R.id.departure_time));
        click(plan.findViewById(R.id.ticket_rule));
        // The ticket rule dialog shows that leg's policy text.
        assertEquals(leg.getString("policy"), dialogText(R.id.ticket_rule));
        ShadowDialog.getLatestDialog().dismiss();

        click(plan.findViewById(R.id.confirm));
        // The positive answer sets demandState to 3 and stores the leg's planId as the demand's
        // programId.
        assertEquals("确认方案", dialogText(androidx.appcompat.R.id.alertTitle));
        positive();
        awaitToast("操作成功");
        assertTrue(plans.isFinishing());
        // The plan screen finishes with RESULT_OK, which is what makes the list reload below.
        assertEquals(Activity.RESULT_OK, shadowOf(plans).getResultCode());
        JSONObject demand = mServer.demand("I20240201002");
        assertEquals(3, demand.getIntValue("demandState"));
        assertEquals(leg.getString("planId"), demand.getString("programId"));
        // the list reloads on the result
        shadowOf(list).receiveResult(open, Activity.RESULT_OK, null);
        TestSupport.await(() -> "已确认".equals(text(demand(list, "I20240201002"), R.id.status)));
    }

    @Test
    public void confirmedDemandShowsTheChosenPlanReadOnly() {
        OrderListActivity list = demandList();
        click(demand(list, "I20240201003").findViewById(R.id.view_plan));
        InternationalPlanActivity plans = follow(list, InternationalPlanActivity.class);
        // For a confirmed demand the chosen plan's button reads as confirmed. A tap opens no
        // dialog, as the identity check on the latest dialog shows, and the state stays 3.
        assertEquals("已确认", text(row(plans, "方案1"), R.id.confirm));
        Dialog before = ShadowDialog.getLatestDialog();
        click(row(plans, "方案1").findViewById(R.id.confirm));
        assertTrue(before == ShadowDialog.getLatestDialog());
        assertEquals(3, mServer.demand("I20240201003").getIntValue("demandState"));
    }

    @Test
    public void cancelADemandToBeReleased() {
        OrderListActivity list = demandList();
        // For a demand waiting for release the action button cancels it: a confirmation dialog,
        // then demandState 4, which shows as closed once the list refreshes.
        click(demand(list, "I20240201001").findViewById(R.id.view_plan));
        assertEquals(list.getString(R.string.order_tips_international_cancel), dialogText(android.R.id.message));
        positive();
        awaitToast("操作成功");
        assertEquals(4, mServer.demand("I20240201001").getIntValue("demandState"));
        TestSupport.await(() -> "已关闭".equals(text(demand(list, "I20240201001"), R.id.status)));
    }

    @Test
    public void aLateAnswerOfTheOtherTabSkipsNoPage() throws Exception {
        // five more demands, so the international tab fills a page of ten as the domestic one does
        for (int i = 0; i < 5; i++) {
            // Each submission waits for its form to finish before the next starts, so the five
            // demands never overlap.
            BookActivity book = demandForm();
            reply(book, R.id.select_business_trip, new Intent().putExtra("key", "TA20240003"));
            reply(book, R.id.select_date, new Intent().putExtra("key", TimeUtil.dayAddNum(new Date(), 20).getTime()));
            type(book, R.id.origin, "北京");
            type(book, R.id.destination, "东京");
            click(book, "提交");
            positive();
            TestSupport.await(book::isFinishing);
        }
        // With no key the list opens on tab 0, the domestic tab.
        OrderListActivity list = start(OrderListActivity.class, new Intent());
        RecyclerView rows = list.findViewById(R.id.list);
        // More than ten adapter items shows that paging has already gone past the first page of
        // ten.
        TestSupport.await(() -> rows.getAdapter().getItemCount() > 10);
        TabLayout tabs = list.findViewById(R.id.type);
        // to the international tab and back before its answer is handled
        tabs.getTabAt(1).select();
        // Half a second of wall time lets the international request answer while that tab is
        // selected; switching back before the answer is handled is the case under test.
        Thread.sleep(500);
        tabs.getTabAt(0).select();
        // the domestic tab pages on from page 1: all 13 orders, page 2 included
        await(list, "没有更多了");
        // All 13 domestic orders across both pages must be present; a late international answer
        // that moved the domestic paging would leave fewer.
        assertEquals(13, ((BaseQuickAdapter<?, ?>) rows.getAdapter()).getData().size());
    }

    // ---- rules and error paths ----

    private static String toast() {
        // Read at once rather than polled, since each submit below is followed directly by this
        // read.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void submitChecksStopAtTheFirstMissingItem() {
        BookActivity book = demandForm();
        // Each submit reports only the first rule broken, in order: application, origin,
        // destination, then same city, so each fix reveals the next.
        click(book, "提交");
        assertEquals(book.getString(R.string.empty_business), toast());
        reply(book, R.id.select_business_trip, new Intent().putExtra("key", "TA20240003"));
        click(book, "提交");
        assertEquals(book.getString(R.string.empty_origin), toast());
        type(book, R.id.origin, "北京");
        click(book, "提交");
        assertEquals(book.getString(R.string.empty_destination), toast());
        // A destination padded with spaces equals the origin after trimming, so the same-city rule
        // fires.
        type(book, R.id.destination, " 北京 ");
        click(book, "提交");
        assertEquals(book.getString(R.string.error_same_city), toast());

        // multi-city: a title and the trip details instead of the cities
        click(book, "多程");
        // Multi-city mode hides the city fields and shows a title field, which brings in the title
        // and detail rules.
        assertFalse(book.findViewById(R.id.item_city).isShown());
        assertTrue(book.findViewById(R.id.item_trip_title).isShown());
        assertEquals(book.getString(R.string.book_suggest_multi), text(book, R.id.remark_label));
        click(book, "提交");
        assertEquals(book.getString(R.string.empty_trip_title), toast());
        type(book, R.id.trip_title, "欧洲考察");
        click(book, "提交");
        assertEquals(book.getString(R.string.empty_trip_detail), toast());
        type(book, R.id.remark, "北京-巴黎-北京");
        click(book, "提交");
        positive();
        awaitToast("提交成功");
        JSONObject demand = mServer.demands().get(0);
        // travelStatus 2 marks a multi-city demand: no city names are sent, and the new demand
        // starts in demandState 1.
        assertEquals(2, demand.getIntValue("travelStatus"));
        assertEquals("欧洲考察", demand.getString("travelTitle"));
        assertNull(demand.get("departCityName"));
        assertEquals(1, demand.getIntValue("demandState"));

        // a traveller with no passport
        TestSupport.login("E1004", "Liu2024pw");
        BookActivity other = start(BookActivity.class, new Intent().putExtra("key", 2));
        await(other, "刘洋");
        click(other, "提交");
        assertEquals(other.getString(R.string.empty_certificate), toast());
    }

    @Test
    public void confirmingAPlanOfADemandClosedMeanwhileShowsTheServerError() {
        OrderListActivity list = demandList();
        click(demand(list, "I20240201002").findViewById(R.id.view_plan));
        InternationalPlanActivity plans = follow(list, InternationalPlanActivity.class);
        View plan = row(plans, "方案1");
        // closed from another device
        AtomicBoolean done = new AtomicBoolean();
        // The demand is cancelled directly through HttpManager, as another device would do; the
        // observer flags success so the test waits until the server has closed it.
        HttpManager.getInstance().internationalCancel(new ErrorObserver<Object>(plans) {
            @Override
            public void onSuccess(Object o) {
                done.set(true);
            }
        }, "I20240201002");
        TestSupport.await(done::get);
        // The plan screen still shows the old state; the server refuses the confirm with its error
        // message, the screen stays open and the demand stays in state 4.
        click(plan.findViewById(R.id.confirm));
        positive();
        awaitToast("当前需求状态不能确认方案");
        assertFalse(plans.isFinishing());
        assertEquals(4, mServer.demand("I20240201002").getIntValue("demandState"));
    }
}
