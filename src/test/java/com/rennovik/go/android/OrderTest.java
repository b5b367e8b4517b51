/*
 * Runs the domestic order screens under Robolectric as a logged-in user. Each test opens the order
 * list, finds an order's row by id, taps its buttons and confirms the dialogs. It then follows
 * each recorded intent by starting the next screen itself. Every activity opened through start is
 * kept in mStarted and destroyed after the test. Results are checked three ways: on-screen text,
 * toasts, and the order records read back from BackendServer by id, such as orderState,
 * changeOrRefundType and invoiceState. Lookups lay out the whole window at 1080 by 8000 px, so
 * RecyclerView binds holders and the load-more footer can request page two.
 */
package com.rennovik.go.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.rennovik.go.android.activity.BookFlightActivity;
import com.rennovik.go.android.activity.BookQueryActivity;
import com.rennovik.go.android.activity.BusinessTripDetailActivity;
import com.rennovik.go.android.activity.InvoiceAddressActivity;
import com.rennovik.go.android.activity.OrderDetailActivity;
import com.rennovik.go.android.activity.OrderInvoiceActivity;
import com.rennovik.go.android.activity.OrderListActivity;
import com.rennovik.go.android.activity.OrderPayActivity;
import com.rennovik.go.android.event.OrderUpdateEvent;
import com.rennovik.go.android.model.Flight;
import com.rennovik.go.android.model.FlightPrice;
import com.rennovik.go.android.model.Order;
import com.rennovik.go.android.util.StringUtil;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.List;

import backend.BackendServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * The domestic order list and what its rows lead to (detail, refund, change, cancel, pay,
 * invoice), and the invoice addresses, through the real screens against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class OrderTest {
    /**
     * Filled by start, so tearDown can destroy every screen the test opened, including ones still
     * open.
     */
    private final List<ActivityController<?>> mStarted = new ArrayList<>();
    private BackendServer mServer;

    @Before
    public void setUp() {
        mServer = TestSupport.server();
        TestSupport.login();
        TestSupport.grantPermissions();
    }

    @After
    public void tearDown() {
        // destroyed, so no screen of this test stays subscribed to the app's events
        for (ActivityController<?> controller : mStarted) {
            // Destroying also covers screens that already finished. Without it, a screen that
            // stays subscribed could react to another test's events.
            controller.destroy();
        }
    }

    // ---- helpers ----

    private <T extends Activity> T start(Class<T> type, Intent intent) {
        // setup() takes the activity through create, start, resume and visible, so its first
        // requests are already under way on return.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        mStarted.add(controller);
        return controller.get();
    }

    private <T extends Activity> T follow(Activity from, Class<T> type) {
        // Pops the oldest recorded start. A start made earlier and never consumed would be
        // returned here instead and fail the class check.
        Intent next = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return start(type, next);
    }

    private static void layout(Activity activity) {
        View root = activity.getWindow().getDecorView();
        // An exact 8000 px height binds many rows at once and brings the load-more footer on
        // screen.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 8000);
    }

    private static List<Order> rows(OrderListActivity list) {
        return ((BaseQuickAdapter<Order, ?>) ((RecyclerView) list.findViewById(R.id.list)).getAdapter()).getData();
    }

    private OrderListActivity orderList() {
        OrderListActivity list = start(OrderListActivity.class, new Intent());
        // Uses at least 10, not exactly 10, so the wait still passes if the list has already grown
        // past the first page.
        TestSupport.await(() -> rows(list).size() >= 10);
        return list;
    }

    /** The row of that order, laid out (which also shows the load-more footer). */
    private static View row(OrderListActivity list, String orderId) {
        RecyclerView recycler = list.findViewById(R.id.list);
        // Lays out again on each try, because the rows come from the server and a reload can
        // replace them. The wait ends only once the order is listed and its holder is bound.
        TestSupport.await(() -> {
            layout(list);
            for (int i = 0; i < rows(list).size(); i++) {
                if (orderId.equals(rows(list).get(i).getOrderId())) {
                    return recycler.findViewHolderForAdapterPosition(i) != null;
                }
            }
            return false;
        });
        // Has no upper bound because the wait above proved the order is listed, so the loop
        // returns before running off the end.
        for (int i = 0; ; i++) {
            if (orderId.equals(rows(list).get(i).getOrderId())) {
                return recycler.findViewHolderForAdapterPosition(i).itemView;
            }
        }
    }

    /** A tap, then the main looper runs what it posted (ButterKnife takes the next tap only then). */
    private static void click(View view) {
        view.performClick();
        TestSupport.await(() -> true);
    }

    private static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    private static boolean shown(View view, int id) {
        // Checks only the view's own visibility. A visible button inside a hidden parent still
        // counts as shown, unlike with isShown.
        return view.findViewById(id).getVisibility() == View.VISIBLE;
    }

    /** Clicks a button of the order's row, and the positive button of the dialog that asks first. */
    private static void rowAction(OrderListActivity list, String orderId, int button, String question) {
        click(row(list, orderId).findViewById(button));
        // A null question is for buttons that act without a confirmation dialog.
        if (question != null) {
            assertEquals(question, message(ShadowDialog.getLatestDialog()));
            positive();
        }
    }

    private static String message(Dialog dialog) {
        return ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    private static void positive() {
        // Casts to the androidx AlertDialog. If the latest dialog is of another type, this throws
        // ClassCastException.
        click(((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE));
    }

    private static void awaitToast(String text) {
        // Matches only the latest toast, so a toast already showing this text satisfies the wait
        // at once.
        TestSupport.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Reads the rules, asks for the reason sheet and submits it: voluntary, or the involuntary reason at that place. */
    private static void submitReason(OrderDetailActivity detail, int reason) {
        ((CompoundButton) detail.findViewById(R.id.have_read)).setChecked(true);
        // The have-read box is ticked before the tap. Without it the screen only shows a toast, as
        // refundWithAnInvoluntaryReason checks.
        click(detail.findViewById(R.id.action));
        // Waits until the latest dialog is the reason sheet, not the confirmation or rules dialog.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof BottomSheetDialog);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // Any negative reason means voluntary. Zero or more is a spinner position among the
        // involuntary reasons.
        if (reason < 0) {
            ((CompoundButton) sheet.findViewById(R.id.voluntary)).setChecked(true);
        } else {
            ((CompoundButton) sheet.findViewById(R.id.involuntary)).setChecked(true);
            ((Spinner) sheet.findViewById(R.id.select_reason)).setSelection(reason);
        }
        // The submit leads to a confirmation dialog, which the callers answer with positive().
        click(sheet.findViewById(R.id.submit));
    }

    /** From the list's change button to the change detail of the first fare of the first flight a day later. */
    private OrderDetailActivity changeDetail(OrderListActivity list, String orderId) {
        rowAction(list, orderId, R.id.change, list.getString(R.string.order_tips_change));
        BookQueryActivity query = follow(list, BookQueryActivity.class);
        // The change query carries the order under extra "key", and its title names the departure
        // and arrival cities.
        Order order = query.getIntent().getParcelableExtra("key");
        assertEquals(orderId, order.getOrderId());
        assertEquals(query.getString(R.string.order_change_query, order.getDepartCityName(), order.getArriveCityName()),
                text(query.getWindow().getDecorView(), R.id.title));
        BaseQuickAdapter<?, ?> flights = (BaseQuickAdapter<?, ?>) ((RecyclerView) query.findViewById(R.id.list)).getAdapter();
        // Flights of the original day must load first. Otherwise the date text could change before
        // any list was loaded for it.
        TestSupport.await(() -> flights.getData().size() > 0);
        // Recorded so the wait below can tell when the date has moved.
        String day = ((TextView) query.findViewById(R.id.date)).getText().toString();
        // the trip rule is fetched first, then the date moves
        click(query.findViewById(R.id.next));
        // Waits for both a new date and a non-empty flight list, so the tapped row belongs to the
        // next day.
        TestSupport.await(() -> !day.equals(((TextView) query.findViewById(R.id.date)).getText().toString())
                && flights.getData().size() > 0);
        click(first(query));
        BookFlightActivity flight = follow(query, BookFlightActivity.class);
        // The first row of the flight screen is the first fare, and tapping it starts the change
        // detail.
        click(first(flight));
        return follow(flight, OrderDetailActivity.class);
    }

    private static View first(Activity activity) {
        // Uses the same layout-and-wait as row, for position 0 of any screen's list.
        RecyclerView recycler = activity.findViewById(R.id.list);
        TestSupport.await(() -> {
            layout(activity);
            return recycler.findViewHolderForAdapterPosition(0) != null;
        });
        return recycler.findViewHolderForAdapterPosition(0).itemView;
    }

    // ---- jobs ----

    @Test
    public void orderListShowsPagesStatesAndReloads() throws Exception {
        OrderListActivity list = orderList();
        // The first page holds exactly ten orders.
        assertEquals(10, rows(list).size());
        View issued = row(list, "D20240101001");
        JSONObject o = mServer.order("D20240101001");
        // Expected texts are built from the server's record: the type carries the ourOrderId, and
        // the flight joins the airline name with the flight number.
        assertEquals("购票订单：" + o.getString("ourOrderId"), text(issued, R.id.type));
        assertEquals(o.getString("departCityName"), text(issued, R.id.origin));
        assertEquals(o.getString("airlineName") + "PC1501", text(issued, R.id.flight));
        assertEquals("起飞时间：" + o.getString("departDate") + " " + o.getString("departTime"), text(issued, R.id.departure_time));
        assertEquals("差旅单号：" + o.getString("travelId"), text(issued, R.id.travel_number));
        assertEquals("乘机人：张伟", text(issued, R.id.passenger));
        assertEquals("已出票", text(issued, R.id.status));
        // An issued order offers change and refund but no payment.
        assertTrue(shown(issued, R.id.change) && shown(issued, R.id.refund) && !shown(issued, R.id.pay_item));
        View unpaid = row(list, "D20240101005");
        assertEquals("待支付", text(unpaid, R.id.status));
        // An unpaid order shows the pay block and hides the action block, with a payment deadline
        // text.
        assertTrue(shown(unpaid, R.id.pay_item) && !shown(unpaid, R.id.action_item));
        assertTrue(text(unpaid, R.id.pay_deadline).startsWith("请在"));
        View completed = row(list, "D20240101007");
        // This completed order offers reimbursement with no invoice yet, while the next order
        // already shows its invoice.
        assertTrue(shown(completed, R.id.reimbursement) && !shown(completed, R.id.invoiced) && !shown(completed, R.id.change));
        assertTrue(shown(row(list, "D20240101008"), R.id.invoiced));
        View closed = row(list, "D20240101010");
        assertEquals("已关闭", text(closed, R.id.status));
        // A closed order offers neither actions nor payment.
        assertFalse(shown(closed, R.id.action_item) || shown(closed, R.id.pay_item));

        // the footer asks for page 2
        TestSupport.await(() -> {
            // Each layout keeps the footer on screen until page two's 3 orders arrive, which gives
            // 13 rows.
            layout(list);
            return rows(list).size() == 13;
        });

        // pull to refresh: page 1 again
        TestSupport.pull(list);
        // Returning to ten rows proves that page 1 replaced the appended page.
        TestSupport.await(() -> rows(list).size() == 10);

        // an order changed elsewhere: OrderUpdateEvent reloads
        rows(list).get(0).setOrderState(13);
        EventBus.getDefault().post(new OrderUpdateEvent());
        TestSupport.await(() -> rows(list).size() == 10 && rows(list).get(0).getOrderState() == 4);
    }

    @Test
    public void detailShowsTheOrderItsRulesAndTrip() {
        OrderListActivity list = orderList();
        click(row(list, "D20240101001"));
        OrderDetailActivity detail = follow(list, OrderDetailActivity.class);
        JSONObject o = mServer.order("D20240101001");
        List<String> texts = TestSupport.texts(detail);
        // Each expected value comes from the server's order record or the trip id, so the check
        // follows the seeded data.
        for (String expected : new String[]{"订单详情", "已出票", o.getString("departCityName") + "-" + o.getString("arriveCityName"),
                o.getString("departDate"), o.getString("departTime"), "张伟", o.getString("travelId"),
                o.getString("travelEmployeeIdNumber"), detail.getString(R.string.book_business_number, "TA20240001")}) {
            assertTrue(expected + " in " + texts, texts.contains(expected));
        }
        // Opened from a plain row tap, the detail offers no action button. isShown also requires
        // every ancestor to be visible.
        assertFalse(detail.findViewById(R.id.action).isShown());

        click(detail.findViewById(R.id.view_ticket_rule));
        Dialog rules = ShadowDialog.getLatestDialog();
        assertTrue(rules instanceof BottomSheetDialog && rules.isShowing());
        // policyStr holds JSON inside the order record. Its refund and change texts must appear
        // unchanged in the sheet.
        JSONObject policy = JSONObject.parseObject(o.getString("policyStr"));
        assertEquals(policy.getString("refundPolicy"), text(rules.getWindow().getDecorView(), R.id.refund_rule));
        assertEquals(policy.getString("changePolicy"), text(rules.getWindow().getDecorView(), R.id.change_rule));

        click(detail.findViewById(R.id.view_business_detail));
        Intent trip = shadowOf(detail).getNextStartedActivity();
        assertEquals(BusinessTripDetailActivity.class.getName(), trip.getComponent().getClassName());
        // The trip id is passed under extra "key".
        assertEquals("TA20240001", trip.getStringExtra("key"));
    }

    @Test
    public void refundWithAnInvoluntaryReason() {
        OrderListActivity list = orderList();
        rowAction(list, "D20240101001", R.id.refund, list.getString(R.string.order_tips_refund));
        OrderDetailActivity detail = follow(list, OrderDetailActivity.class);
        assertTrue(TestSupport.texts(detail).contains("确认退票"));
        // Tapping the action without ticking the rules box only shows the read-the-rules toast.
        click(detail.findViewById(R.id.action));
        assertEquals("请先阅读并同意《退改签规则》", ShadowToast.getTextOfLatestToast());

        // reasons sorted by type: 201, 202, 203, 204
        submitReason(detail, 1);
        // The sheet's submit opens a confirmation with the refund alert text before anything is
        // sent.
        assertEquals(detail.getString(R.string.order_refund_alert), message(ShadowDialog.getLatestDialog()));
        positive();
        awaitToast("操作成功");
        assertTrue(detail.isFinishing());
        JSONObject o = mServer.order("D20240101001");
        assertEquals(3, o.getIntValue("orderState"));
        assertEquals(200, o.getIntValue("changeOrRefundType"));
        // Spinner position 1 picks the second reason, whose text the server stores as
        // changeOrRefundReason.
        assertEquals("航班时刻变更", o.getString("changeOrRefundReason"));
        // the list reloads on the update event
        TestSupport.await(() -> rows(list).size() == 10 && "退票中".equals(text(row(list, "D20240101001"), R.id.status)));
    }

    @Test
    public void changeToAFlightOfTheNextDay() {
        OrderListActivity list = orderList();
        // Read before the change so the new date can be compared with the day after it.
        String oldDay = mServer.order("D20240101002").getString("departDate");
        OrderDetailActivity detail = changeDetail(list, "D20240101002");
        // The detail opened from the change flow carries key_type 2.
        assertEquals(2, detail.getIntent().getIntExtra("key_type", 0));
        assertTrue(TestSupport.texts(detail).contains("改签") && TestSupport.texts(detail).contains("确认改签"));

        submitReason(detail, -1);
        assertEquals(detail.getString(R.string.order_change_alert), message(ShadowDialog.getLatestDialog()));
        positive();
        awaitToast("操作成功");
        // After a change, the screen starts OrderListActivity rather than only finishing, as the
        // refund did.
        Intent back = shadowOf(detail).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), back.getComponent().getClassName());
        JSONObject o = mServer.order("D20240101002");
        assertEquals(2, o.getIntValue("orderState"));
        assertEquals(100, o.getIntValue("changeOrRefundType"));
        // The stored date must be exactly one day after the old one, the day the query moved to.
        assertEquals(LocalDate.parse(oldDay).plusDays(1).toString(), o.getString("departDate"));
        TestSupport.await(() -> "改签中".equals(text(row(list, "D20240101002"), R.id.status)));
    }

    @Test
    public void cancelAnUnpaidOrder() {
        OrderListActivity list = orderList();
        // Cancelling asks first. After success, the server holds state 13 and the row shows the
        // closed status.
        rowAction(list, "D20240101005", R.id.cancel, list.getString(R.string.order_tips_domestic_cancel));
        awaitToast("操作成功");
        assertEquals(13, mServer.order("D20240101005").getIntValue("orderState"));
        TestSupport.await(() -> "已关闭".equals(text(row(list, "D20240101005"), R.id.status)));
    }

    @Test
    public void payOpensThePayPageWhichAnswersUnpaid() {
        OrderListActivity list = orderList();
        rowAction(list, "D20240101006", R.id.pay, null);
        // Pay asks no question, and the page is started for a result only after the tap's work
        // runs, hence the wait.
        TestSupport.await(() -> shadowOf(list).peekNextStartedActivityForResult() != null);
        ShadowActivity.IntentForResult pay = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(OrderPayActivity.class.getName(), pay.intent.getComponent().getClassName());
        assertEquals(1, pay.requestCode);
        // The pay URL is built on the server's base URL with the order id as a query parameter.
        assertTrue(pay.intent.getStringExtra("key").startsWith(mServer.url() + "pay/h5?orderId=D20240101006"));

        OrderPayActivity page = start(OrderPayActivity.class, pay.intent);
        // Leaving the page with back returns RESULT_CANCELED, and the server record is then at
        // state 14.
        page.onBackPressed();
        assertEquals(Activity.RESULT_CANCELED, shadowOf(page).getResultCode());
        assertEquals(14, mServer.order("D20240101006").getIntValue("orderState"));
    }

    @Test
    public void applyForAnInvoice() {
        OrderListActivity list = orderList();
        rowAction(list, "D20240101007", R.id.reimbursement, null);
        ShadowActivity.IntentForResult opened = shadowOf(list).getNextStartedActivityForResult();
        assertEquals(2, opened.requestCode);
        // The invoice screen is started for result code 2, with is_view false, so it opens in
        // apply mode.
        assertFalse(opened.intent.getBooleanExtra("is_view", true));
        OrderInvoiceActivity invoice = start(OrderInvoiceActivity.class, opened.intent);
        // The confirm button appears only after the order and its addresses have loaded.
        TestSupport.await(() -> invoice.findViewById(R.id.confirm).getVisibility() == View.VISIBLE);
        JSONObject o = mServer.order("D20240101007");
        View screen = invoice.getWindow().getDecorView();
        // The fare is formatted from the record's ticketPrice with the app's own formatter, so the
        // text matches whatever format it uses.
        assertEquals(StringUtil.formatPrice(invoice, o.getIntValue("ticketPrice")), text(screen, R.id.air_fare));
        assertEquals("瑞途商旅服务有限公司", text(screen, R.id.invoice_title));
        assertEquals(invoice.getString(R.string.order_invoice_address_format, "周杰", "0571-87654321", "杭州市西湖区文三路200号5层"),
                text(screen, R.id.address));

        // the address sheet lists the company's addresses; picking one closes it
        click(invoice.findViewById(R.id.address));
        // The address sheet has its own window, which layout(activity) does not reach, so its
        // decor view is laid out separately below.
        Dialog sheet = ShadowDialog.getLatestDialog();
        RecyclerView addresses = sheet.findViewById(R.id.list);
        TestSupport.await(() -> {
            View root = sheet.getWindow().getDecorView();
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
            root.layout(0, 0, 1080, 2000);
            return addresses.findViewHolderForAdapterPosition(0) != null;
        });
        // The invoicing company has exactly one address.
        assertEquals(1, addresses.getAdapter().getItemCount());
        click(addresses.findViewHolderForAdapterPosition(0).itemView);
        assertFalse(sheet.isShowing());

        click(invoice.findViewById(R.id.confirm));
        awaitToast("开票申请已提交");
        assertTrue(invoice.isFinishing());
        // invoiceState becomes 1, and the chosen address's contact is stored on the order.
        assertEquals(1, mServer.order("D20240101007").getIntValue("invoiceState"));
        assertEquals("周杰", mServer.order("D20240101007").getJSONObject("_invoice").getString("contact"));
        // RESULT_OK reloads the list: the row now offers the issued invoice
        shadowOf(list).receiveResult(opened.intent, shadowOf(invoice).getResultCode(), null);
        // Results are not carried between screens started by hand, so the invoice's result code is
        // handed to the list directly.
        TestSupport.await(() -> rows(list).size() == 10 && shown(row(list, "D20240101007"), R.id.invoiced));
    }

    @Test
    public void viewAnIssuedInvoice() {
        OrderListActivity list = orderList();
        rowAction(list, "D20240101008", R.id.invoiced, null);
        // View mode is started with a plain start, not for a result.
        OrderInvoiceActivity invoice = follow(list, OrderInvoiceActivity.class);
        View screen = invoice.getWindow().getDecorView();
        // Waits for the address text, which appears only once the issued invoice has loaded.
        TestSupport.await(() -> text(screen, R.id.address).length() > 0);
        JSONObject o = mServer.order("D20240101008");
        assertEquals(invoice.getString(R.string.order_invoice_prompt_invoiced), text(screen, R.id.prompt));
        assertEquals(StringUtil.formatPrice(invoice, o.getIntValue("ticketPrice")), text(screen, R.id.air_fare));
        assertEquals("91310000MA1FL4XY5Z", text(screen, R.id.tax_number));
        assertEquals(invoice.getString(R.string.order_invoice_address_format, "周杰", "0571-87654321", "杭州市西湖区文三路200号5层"),
                text(screen, R.id.address));
        assertFalse(invoice.findViewById(R.id.confirm).isShown());
        // In view mode, the confirm button is hidden and the address cannot be tapped.
        assertFalse(invoice.findViewById(R.id.address).isClickable());
    }

    @Test
    public void invoiceAddressesOfMyCompanies() {
        InvoiceAddressActivity addresses = start(InvoiceAddressActivity.class, new Intent());
        // Waits for the second company's name, so both companies' addresses have loaded before the
        // texts are read.
        TestSupport.await(() -> {
            layout(addresses);
            return TestSupport.texts(addresses).contains("瑞途商旅服务有限公司");
        });
        List<String> texts = TestSupport.texts(addresses);
        assertTrue(texts.toString(), texts.contains("报销地址") && texts.contains("瑞途科技集团有限公司")
                && texts.contains("上海市浦东新区世纪大道100号23层") && texts.contains("杭州市西湖区文三路200号5层"));
        // A company that is not one of this user's must not be listed.
        assertFalse(texts.contains("瑞途物流有限公司"));
    }

    // ---- rules and error paths ----

    @Test
    public void actionsTheOrdersStateNoLongerAllowsShowTheServersMessage() {
        OrderListActivity list = orderList();
        // refund: a second screen opened before the first refunded
        rowAction(list, "D20240101001", R.id.refund, list.getString(R.string.order_tips_refund));
        // The same intent starts two detail screens, so both hold the order as it was before any
        // refund.
        Intent refund = shadowOf(list).getNextStartedActivity();
        OrderDetailActivity first = start(OrderDetailActivity.class, refund);
        OrderDetailActivity second = start(OrderDetailActivity.class, refund);
        submitReason(first, -1);
        positive();
        awaitToast("操作成功");
        // The second screen submits after the first has succeeded, and the server refuses it
        // because of the order's new state.
        submitReason(second, 0);
        positive();
        awaitToast("当前订单状态不能退票");
        // A refund refusal leaves the screen open.
        assertFalse(second.isFinishing());
        // The stored type is still that of the first, voluntary refund.
        assertEquals(100, mServer.order("D20240101001").getIntValue("changeOrRefundType"));

        // invoice: two screens for the same order, only the first submits
        rowAction(list, "D20240101007", R.id.reimbursement, null);
        Intent apply = shadowOf(list).getNextStartedActivityForResult().intent;
        OrderInvoiceActivity one = start(OrderInvoiceActivity.class, apply);
        OrderInvoiceActivity other = start(OrderInvoiceActivity.class, apply);
        // Both confirm buttons must be shown before either screen submits.
        TestSupport.await(() -> one.findViewById(R.id.confirm).isShown() && other.findViewById(R.id.confirm).isShown());
        click(one.findViewById(R.id.confirm));
        awaitToast("开票申请已提交");
        click(other.findViewById(R.id.confirm));
        awaitToast("当前订单不能申请开票");
        // An invoice refusal finishes the screen, unlike the refund refusal above.
        assertTrue(other.isFinishing());
        // and once invoiced, edit mode names the order, which has nothing left to invoice
        OrderInvoiceActivity again = start(OrderInvoiceActivity.class, apply);
        // Started with the same apply intent after invoicing, the screen shows this toast and
        // closes at once.
        awaitToast("该订单不能申请开票");
        assertTrue(again.isFinishing());
    }

    @Test
    public void changeAtAChangedPriceSendsBackToTheFlights() {
        OrderListActivity list = orderList();
        OrderDetailActivity detail = changeDetail(list, "D20240101002");
        Flight flight = detail.getIntent().getParcelableExtra("key_flight");
        FlightPrice price = detail.getIntent().getParcelableExtra("key_price");
        // Raises the stored fare by 10000 for exactly the flight and cabin the detail carries, so
        // the price sent with the change no longer matches.
        mServer.setFarePrice(flight.getFlightNo(), price.getCabinType(), price.getTicketPrice() + 10000);
        submitReason(detail, 0);
        positive();
        awaitToast("机票价格已变化，请重新查询");
        assertTrue(detail.isFinishing());
        // The refused change leaves the order at orderState 4, and the detail closes so the user
        // queries flights again.
        assertEquals(4, mServer.order("D20240101002").getIntValue("orderState"));
    }

    @Test
    public void invoiceWithNoAddressOfTheOrdersCompany() {
        // E1003 bought D20240101014 for a traveller of a company whose addresses E1003 does not have
        TestSupport.login("E1003", "Wang2024pw");
        // As E1003, the list loads exactly three orders.
        OrderListActivity list = start(OrderListActivity.class, new Intent());
        TestSupport.await(() -> rows(list).size() == 3);
        rowAction(list, "D20240101014", R.id.reimbursement, null);
        OrderInvoiceActivity invoice = start(OrderInvoiceActivity.class, shadowOf(list).getNextStartedActivityForResult().intent);
        // With no address for the order's company, a message dialog opens instead of the form.
        TestSupport.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        assertEquals(invoice.getString(R.string.order_invoice_no_address), message(ShadowDialog.getLatestDialog()));
        assertFalse(invoice.findViewById(R.id.confirm).isShown());
        positive();
        // The positive button of that dialog closes the screen.
        assertTrue(invoice.isFinishing());
    }
}
