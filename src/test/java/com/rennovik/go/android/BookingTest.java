/*
 * Drives the domestic flight booking screens under Robolectric against the BackendServer that
 * TestSupport.server() returns. setUp signs in, grants permissions and clears the CityManager
 * singleton. Every screen is opened through start(), which records its controller in STARTED so
 * tearDown can destroy it. Navigation follows the app itself: follow() launches the intent a
 * screen just started, and reply() hands a finished screen's result back to its caller. find() and
 * layout() walk and measure the real view tree so that texts in lists can be awaited and clicked.
 * The tests chain openQuery, openOrder and createOrder, then check both the screens and the orders
 * the server recorded.
 */
package com.rennovik.go.android;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.icu.util.ChineseCalendar;
import android.location.*;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.rennovik.go.android.activity.*;
import com.rennovik.go.android.model.*;
import com.rennovik.go.android.util.CityManager;
import com.rennovik.go.android.util.SharedPreferencesUtil;
import com.rennovik.go.android.util.SystemParamManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.*;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import backend.BackendServer;

import static com.rennovik.go.android.util.TimeUtil.*;
import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Domestic flight booking, from the search form to the order, through the real screens
 * against the stand-in backend.
 */
@RunWith(RobolectricTestRunner.class)
public class BookingTest {
    /**
     * Full row text of flight PC1501 as the lists show it, carrier name included; awaiting it
     * tells that a flight list has loaded, and clicking it opens that flight.
     */
    private static final String PC1501 = "东方鹏程航空PC1501";
    /**
     * Static because the static start() helper adds to it; every controller built in a test stays
     * here until tearDown destroys it and clears the list.
     */
    private static final List<ActivityController<?>> STARTED = new ArrayList<>();

    /**
     * Kept so tests can read the orders the app created (orders(), order(id)) and change a fare
     * between steps (setFarePrice).
     */
    private BackendServer mServer;

    @Before
    public void setUp() throws Exception {
        mServer = TestSupport.server();
        TestSupport.login();
        TestSupport.grantPermissions();
        // a fresh app: no city lists from an earlier test
        Field instance = CityManager.class.getDeclaredField("mCityManager");
        // getDeclaredField plus setAccessible allows the reflective write whatever access the
        // field declares; set(null, null) works only because the field is static, so the next
        // getInstance() call builds a new manager.
        instance.setAccessible(true);
        instance.set(null, null);
    }

    /** Screens left open would still get the EventBus events of the next test. */
    @After
    public void tearDown() {
        // Runs queued main-looper work first, so posted callbacks finish while their screens are
        // still alive rather than after destroy.
        ShadowLooper.idleMainLooper();
        for (ActivityController<?> controller : STARTED) {
            try {
                // Lifecycle steps in reverse order of setup; a screen that already finished or was
                // destroyed may throw, which is swallowed so the remaining controllers are still
                // torn down.
                controller.pause().stop().destroy();
            } catch (RuntimeException ignored) {
                // already gone
            }
        }
        // Without clearing, the next test would try to destroy these controllers a second time.
        STARTED.clear();
    }

    // ---- helpers ----

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        ActivityController<T> controller = Robolectric.buildActivity(type, intent);
        STARTED.add(controller);
        // setup() takes the activity through create, start, resume and visible; the always-true
        // await then gives the main looper one pass, as tap's comment describes.
        T activity = controller.setup().get();
        TestSupport.await(() -> true);
        return activity;
    }

    /** Opens the screen the activity started last, checking its class. */
    private static <T extends Activity> T follow(Activity from, Class<T> type) {
        // The new screen receives exactly the intent the previous screen started, so every extra
        // it put arrives unchanged.
        return start(type, TestSupport.next(from, type));
    }

    /** Hands the finished screen's result to the caller's onActivityResult. */
    private static void reply(Activity caller, Activity finished) {
        // A result is only meaningful once the screen has called finish(); the original intent,
        // result code and result data then go to the caller's onActivityResult.
        assertTrue(finished.isFinishing());
        shadowOf(caller).receiveResult(finished.getIntent(), shadowOf(finished).getResultCode(),
                shadowOf(finished).getResultIntent());
        TestSupport.await(() -> true);
    }

    /** A click, then the main looper runs what it queued. */
    private static void tap(View view) {
        // performClick returns false when no click listener is set, but a CompoundButton such as
        // the read checkbox still toggles its state, so that case is accepted too.
        assertTrue(view.performClick() || view instanceof CompoundButton);
        TestSupport.await(() -> true);
    }

    /** Clicks the first shown view with exactly this text (or its clickable parent). */
    private static void click(Activity activity, String text) {
        View view = find(activity.getWindow().getDecorView(), text);
        // On failure the message lists every text on the screen, which shows what was shown
        // instead.
        assertNotNull(text + " not in " + TestSupport.texts(activity), view);
        // Climbs from the matched text to its first clickable ancestor, for example the row
        // holding it; the loop ends at the root, whose parent is not a View.
        while (!view.isClickable() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        tap(view);
    }

    /**
     * Depth-first search in child order, returning the first view whose whole text equals the
     * argument; partial matches are not found.
     */
    private static View find(View view, String text) {
        // Both INVISIBLE and GONE views are skipped, together with everything below them.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        // The instanceof test in the loop condition means plain views never enter the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static void await(Activity activity, String text) {
        // Lays the window out again on every poll, so rows added after data arrive are measured
        // and created before the search runs.
        TestSupport.await(() -> find(layout(activity.getWindow().getDecorView()), text) != null);
    }

    private static View layout(View root) {
        // An exact 1080 by 5000 pixel area: the tall height lets a RecyclerView lay out many rows
        // at once.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(5000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 5000);
        return root;
    }

    private static String text(Activity activity, int id) {
        // Fails the test with an exception when the id is absent or is not a TextView.
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    private static String toast() {
        // Latest toast of the whole test: an older toast stays the answer until a new one is
        // shown, which is why some checks wait for a specific text.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The view of row i of a list, laid out. */
    private static View row(Activity activity, RecyclerView list, int i) {
        // Scroll first so row i is bound in the following layout pass;
        // findViewHolderForAdapterPosition returns null for rows that are not laid out.
        list.scrollToPosition(i);
        layout(activity.getWindow().getDecorView());
        RecyclerView.ViewHolder holder = list.findViewHolderForAdapterPosition(i);
        assertNotNull("no row " + i, holder);
        return holder.itemView;
    }

    private static int count(Activity activity) {
        // Reads the adapter, not the screen, so rows outside the laid-out area are counted too.
        return ((RecyclerView) activity.findViewById(R.id.list)).getAdapter().getItemCount();
    }

    /** The flights of the query screen's rows, top to bottom. */
    private static List<String> flights(BookQueryActivity query) {
        List<String> out = new ArrayList<>();
        for (int i = 0; i < count(query); i++) {
            // Each row is scrolled to and laid out in turn, so flights below the visible area are
            // read as well.
            out.add(text(row(query, query.findViewById(R.id.list), i), R.id.flight));
        }
        return out;
    }

    private static City city(String code, String name) {
        // Only the code and Chinese name are set; the tests compare codes and show names.
        City city = new City();
        city.setCode(code);
        city.setChineseName(name);
        return city;
    }

    private static BookActivity bookForm() {
        // Waits until the list holds at least one row, so the form's passenger has loaded before a
        // test touches it.
        BookActivity book = start(BookActivity.class, new Intent().putExtra("key", 1));
        TestSupport.await(() -> count(book) > 0);
        return book;
    }

    private static void pickTrip(BookActivity book) {
        tap(book.findViewById(R.id.select_business_trip));
        // The trip selector is opened by the tapped field; waiting for the first application's row
        // covers its asynchronous load.
        BusinessTripSelectActivity trips = follow(book, BusinessTripSelectActivity.class);
        await(trips, "出差单号：TA20240001");
        click(trips, "出差单号：TA20240001");
        reply(book, trips);
    }

    private static void pickCity(BookActivity book, int field, String name) {
        // Same pattern as pickTrip: tap the field, open the picker it started, wait for and click
        // the name, return the result.
        tap(book.findViewById(field));
        CityPickerActivity picker = follow(book, CityPickerActivity.class);
        await(picker, name);
        click(picker, name);
        reply(book, picker);
    }

    /** Beijing - Shanghai (saved by an earlier visit), tomorrow: from the form to the flight list. */
    private static BookQueryActivity openQuery(boolean tripApply) {
        // Cities put into CityManager before the form opens take the place of a previous visit's
        // choice.
        CityManager.getInstance().setCityOrigin(city("BJS", "北京"));
        CityManager.getInstance().setCityDestination(city("SHA", "上海"));
        BookActivity book = bookForm();
        if (tripApply) {
            pickTrip(book);
        }
        // Clicks the button whose text is 查询, then waits for PC1501 on the flight list it started.
        click(book, "查询");
        BookQueryActivity query = follow(book, BookQueryActivity.class);
        await(query, PC1501);
        return query;
    }

    /** From the flight list: PC1501, then its fare with this cabin text. */
    private static BookOrderActivity openOrder(BookQueryActivity query, String fare) {
        // Path through two screens: the flight row opens its fares, and the fare row with the
        // given text opens the order form.
        click(query, PC1501);
        BookFlightActivity fares = follow(query, BookFlightActivity.class);
        await(fares, fare);
        click(fares, fare);
        return follow(fares, BookOrderActivity.class);
    }

    /** Ticks "have read", creates the order and confirms the dialog. */
    private static void createOrder(BookOrderActivity order) {
        // Ticking the read checkbox first is required; without it the create button only shows a
        // toast, as monthlySettlementOrderIsIssuedAndListed checks.
        tap(order.findViewById(R.id.have_read));
        tap(order.findViewById(R.id.create_order));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertNotNull(find(dialog.getWindow().getDecorView(), "确认提交订单？"));
        // Pressing the dialog's positive button is what submits the order.
        tap(((AlertDialog) dialog).getButton(AlertDialog.BUTTON_POSITIVE));
    }

    /** Plays the geocoding service: every position lies in Beijing. */
    @Implements(Geocoder.class)
    public static class BeijingGeocoder {
        @Implementation
        protected List<Address> getFromLocation(double latitude, double longitude, int maxResults) {
            Address address = new Address(Locale.CHINA);
            address.setLocality("北京市");
            return Collections.singletonList(address);
        }
    }

    // ---- jobs ----

    @Test
    public void searchFormQueriesWithTheBookingExtras() {
        CityManager.getInstance().setCityOrigin(city("BJS", "北京"));
        CityManager.getInstance().setCityDestination(city("SHA", "上海"));
        BookActivity book = bookForm();
        // only the signed-in traveller is checked; cabin from the policy; tomorrow
        assertEquals("张伟", text(row(book, book.findViewById(R.id.list), 0), R.id.name));
        assertEquals("飞机-经济舱", text(book, R.id.mode));
        pickTrip(book);
        // Tomorrow's date formatted with DF_BOOK is the default travel date.
        assertEquals(date2String(dayAddNum(new Date(), 1), DF_BOOK), text(book, R.id.date));
        assertEquals("明天", text(book, R.id.week));
        // The switch button swaps origin and destination on the form.
        tap(book.findViewById(R.id.btn_switch));
        assertEquals("上海", text(book, R.id.origin));
        assertEquals("北京", text(book, R.id.destination));

        click(book, "查询");
        // getNextStartedActivity removes the intent, so no query screen is opened; only its extras
        // are checked.
        Intent query = shadowOf(book).getNextStartedActivity();
        assertEquals(BookQueryActivity.class.getName(), query.getComponent().getClassName());
        assertEquals("TA20240001", query.getStringExtra("key_business_number"));
        // Trip rule 1 for this user, whereas E1005 gets 2 and a user without a policy gets -1 in
        // later tests.
        assertEquals(1, query.getIntExtra("key_trip_rule", 0));
        assertEquals("SHA", ((City) query.getParcelableExtra("key_origin")).getCode());
        assertEquals("BJS", ((City) query.getParcelableExtra("key_destination")).getCode());
        assertEquals(1, query.getParcelableArrayListExtra("key_passenger_list").size());
        // The date travels as milliseconds; only the calendar day is compared.
        assertTrue(isSameDay(dayAddNum(new Date(), 1), new Date(query.getLongExtra("key_date", 0))));
        // the swapped cities are kept for the next visit
        assertEquals("SHA", CityManager.getInstance().getCityOrigin().getCode());
    }

    @Test
    @Config(shadows = BeijingGeocoder.class)
    public void cityPickerDownloadsLocatesSearchesPicksAndKeepsHistory() {
        // the location fix MainActivity asks App.location() for
        LocationManager locations = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(39.9);
        here.setLongitude(116.4);
        here.setTime(System.currentTimeMillis());
        shadowOf(locations).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(locations).setLastKnownLocation(LocationManager.GPS_PROVIDER, here);
        // The last known GPS fix and an enabled provider must be set before App.location() asks
        // for them.
        App.getInstance().location();

        BookActivity book = bookForm();
        tap(book.findViewById(R.id.origin));
        CityPickerActivity picker = follow(book, CityPickerActivity.class);
        // nothing cached: the whole list is downloaded and grouped by letter after the index
        await(picker, "武汉");
        // The row after the current-location label reads 北京 although the geocoder returned 北京市.
        TestSupport.await(() -> {
            List<String> texts = TestSupport.texts(picker);
            return "北京".equals(texts.get(texts.indexOf("当前定位") + 1));
        });
        List<String> texts = TestSupport.texts(picker);
        assertTrue(texts.toString(), texts.containsAll(asList("历史记录", "热门城市", "字母索引", "W", "X")));
        assertTrue(texts.indexOf("热门城市") < texts.indexOf("字母索引"));
        // the letter groups after the index group, and the index letters, run from A to Z
        List<CityGroup> groups = CityManager.getInstance().getCityGroupList();
        List<String> titles = new ArrayList<>();
        for (CityGroup group : groups.subList(1, groups.size())) {
            titles.add(group.getTitle());
        }
        List<String> sorted = new ArrayList<>(titles);
        Collections.sort(sorted);
        // Equal to its sorted copy means the titles already run in ascending order; the index
        // holds the same letters.
        assertEquals(sorted, titles);
        assertEquals(sorted, groups.get(0).getInitialList());

        ((TextView) picker.findViewById(R.id.search)).setText("州");
        // Typing a character filters the list; two results remain here, 广州 and 杭州, and 武汉 drops
        // out.
        TestSupport.await(() -> count(picker) == 2);
        await(picker, "广州");
        assertTrue(TestSupport.texts(picker).contains("杭州"));
        assertFalse(TestSupport.texts(picker).contains("武汉"));
        click(picker, "杭州");
        reply(book, picker);
        assertEquals("杭州", text(book, R.id.origin));

        // next time the pick heads the history, and the list comes from the cache
        tap(book.findViewById(R.id.destination));
        // The second picker waits for 武汉 as well, but this time the list is read from the cache
        // filled by the first download.
        CityPickerActivity again = follow(book, CityPickerActivity.class);
        await(again, "武汉");
        texts = TestSupport.texts(again);
        assertEquals("杭州", texts.get(texts.indexOf("历史记录") + 1));
        click(again, "北京");
        reply(book, again);
        assertEquals("北京", text(book, R.id.destination));
    }

    @Test
    public void datePickerShowsLunarDaysWithinThePolicyAndReturnsThePick() {
        BookActivity book = bookForm();
        tap(book.findViewById(R.id.select_date));
        // E1001's domestic policy books 3 months ahead
        assertEquals(3, shadowOf(book).peekNextStartedActivity().getIntExtra("key_month_range", 0));
        DatePickerActivity picker = follow(book, DatePickerActivity.class);
        RecyclerView days = picker.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        List<LunarDateEntity> data = ((BaseQuickAdapter<LunarDateEntity, ?>) days.getAdapter()).getData();
        Date today = new Date();
        Calendar now = Calendar.getInstance();
        // Row 0 is the current month's header: the year, then the zero-based Calendar month plus
        // 1.
        assertEquals(now.get(Calendar.YEAR) + "年" + (now.get(Calendar.MONTH) + 1) + "月", text(row(picker, days, 0), R.id.tv_month));
        int disabled = -1;
        int pick = -1;
        Date dayAfterTomorrow = dayAddNum(today, 2);
        for (int i = 0; i < data.size(); i++) {
            Date day = new Date(data.get(i).getTime());
            // The expected validity of each day comes from TimeUtil's isBeforeDay against today
            // and against the date 3 months ahead, the range read above.
            boolean valid = !isBeforeDay(today, day) && isBeforeDay(monthAddNum(today, 3), day);
            // Cells with date 0 are blanks and are not checked; for real days, the first invalid
            // one and the day after tomorrow are remembered.
            if (data.get(i).getDate() > 0) {
                assertEquals(day.toString(), valid, data.get(i).isValid());
                disabled = !valid && disabled < 0 ? i : disabled;
                pick = isSameDay(day, dayAfterTomorrow) ? i : pick;
            }
        }
        int lunarDay = new ChineseCalendar(dayAfterTomorrow).get(ChineseCalendar.DAY_OF_MONTH);
        String lunar = text(row(picker, days, pick), R.id.tv_lunar_date);
        String units = "一二三四五六七八九十";
        // Lunar day 1 shows the month name instead; 20 and 30 have their own texts; otherwise the
        // tens give the first character and the ones the second, so day 15 gives (15-1)/10=1 → 十
        // and (15-1)%10=4 → 五, making 十五, and day 21 gives 廿一.
        assertTrue(lunar, lunarDay == 1 ? lunar.endsWith("月") : lunar.equals(lunarDay == 20 ? "二十" : lunarDay == 30 ? "三十"
                : "" + "初十廿三".charAt((lunarDay - 1) / 10) + units.charAt((lunarDay - 1) % 10)));
        // When the policy range covers every listed day no disabled cell exists, and this check is
        // skipped.
        if (disabled >= 0) {
            tap(row(picker, days, disabled).findViewById(R.id.cl_bg));
            // Tapping a disabled day must leave the picker open.
            assertFalse(picker.isFinishing());
        }
        tap(row(picker, days, pick).findViewById(R.id.cl_bg));
        reply(book, picker);
        assertEquals(date2String(dayAfterTomorrow, DF_BOOK), text(book, R.id.date));
        // Two days ahead shows 后天 next to the date.
        assertEquals("后天", text(book, R.id.week));

        // the close control
        tap(book.findViewById(R.id.select_date));
        DatePickerActivity closed = follow(book, DatePickerActivity.class);
        // a blank cell bound to the reused view of the selected day looks and acts blank
        RecyclerView again = closed.findViewById(R.id.recyclerView);
        @SuppressWarnings("unchecked")
        List<LunarDateEntity> cells = ((BaseQuickAdapter<LunarDateEntity, ?>) again.getAdapter()).getData();
        int selected = -1;
        int blank = -1;
        for (int i = 0; i < cells.size(); i++) {
            selected = cells.get(i).isSelect() ? i : selected;
            // The first cell of item type 1 with date 0 is the first blank day cell.
            blank = blank < 0 && cells.get(i).getItemType() == 1 && cells.get(i).getDate() == 0 ? i : blank;
        }
        row(closed, again, selected);
        RecyclerView.ViewHolder reused = again.findViewHolderForAdapterPosition(selected);
        // Binds the blank cell's data to the holder that showed the selected day, checking that
        // binding replaces the selected look and the click listener left by the earlier bind.
        again.getAdapter().bindViewHolder(reused, blank);
        View cell = reused.itemView.findViewById(R.id.cl_bg);
        assertTrue(cell.getBackground() instanceof ColorDrawable);
        assertFalse(cell.hasOnClickListeners());
        tap(closed.findViewById(R.id.close));
        assertTrue(closed.isFinishing());
        // Closing returns RESULT_CANCELED, so the form keeps its date.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(closed).getResultCode());
    }

    @Test
    public void businessTripsListPickAndDetail() throws Exception {
        BookActivity book = bookForm();
        tap(book.findViewById(R.id.select_business_trip));
        BusinessTripSelectActivity trips = follow(book, BusinessTripSelectActivity.class);
        assertEquals("国内出差申请", text(trips, R.id.title));
        // E1001's approved, open domestic applications by plane: one short page, then the end
        await(trips, "没有更多了");
        List<String> texts = TestSupport.texts(trips);
        assertTrue(texts.containsAll(asList("出差单号：TA20240001", "出差单号：TA20240002")));
        assertFalse(texts.contains("出差单号：TA20240003"));
        assertFalse(texts.contains("出差单号：TA20240004"));
        // a pull loads page 1 again
        TestSupport.pull(trips);
        await(trips, "没有更多了");
        // After the pull the list holds 2 + 1 items: the two applications and one more adapter
        // row.
        assertEquals(2 + 1, count(trips));

        // The view button of row 1 opens the detail of the second application.
        tap(row(trips, trips.findViewById(R.id.list), 1).findViewById(R.id.view));
        BusinessTripDetailActivity detail = follow(trips, BusinessTripDetailActivity.class);
        assertEquals("TA20240002", text(detail, R.id.number));
        assertEquals("已同意", text(detail, R.id.status));
        assertEquals("飞机+火车", text(detail, R.id.way));
        assertEquals("广州、深圳", text(detail, R.id.location));
        // opened with a code only, as the order screens do: fetched
        BusinessTripDetailActivity byCode = start(BusinessTripDetailActivity.class, new Intent().putExtra("key", "TA20240004"));
        TestSupport.await(() -> "审批中".equals(text(byCode, R.id.status)));
        assertEquals("成都", text(byCode, R.id.location));

        // The trip list is still open under the detail screen, so a click there picks the
        // application and returns it to the form.
        click(trips, "出差单号：TA20240002");
        reply(book, trips);
        assertEquals("出差单号：TA20240002", text(book, R.id.select_business_trip));
    }

    @Test
    public void passengerIsChosenBySearchAndTheirCertificateChanged() {
        BookActivity book = bookForm();
        RecyclerView passengers = book.findViewById(R.id.list);
        tap(row(book, passengers, 0).findViewById(R.id.change));
        BookPassengerSelectActivity select = follow(book, BookPassengerSelectActivity.class);
        await(select, "张伟（本人）");
        // Five passengers to choose from, the signed-in one marked as self.
        assertEquals(5, count(select));
        ((TextView) select.findViewById(R.id.search)).setText("王");
        // Searching for 王 leaves one passenger.
        TestSupport.await(() -> count(select) == 1);
        click(select, "王强");
        tap(select.findViewById(R.id.action));
        reply(book, select);
        // The pick replaces the passenger, so the form still shows one row.
        assertEquals(1, count(book));
        assertEquals("王强", text(row(book, passengers, 0), R.id.name));

        tap(row(book, passengers, 0).findViewById(R.id.modify));
        BookPassengerInfoActivity info = follow(book, BookPassengerInfoActivity.class);
        await(info, "E87654321");
        assertTrue(TestSupport.texts(info).contains("瑞途科技集团有限公司-市场部"));
        // Clicking the certificate number selects it, and the action button returns it to the
        // form.
        click(info, "E87654321");
        tap(info.findViewById(R.id.action));
        reply(book, info);
        String number = text(row(book, passengers, 0), R.id.ID_number);
        // The row shows the new certificate number at its end.
        assertTrue(number, number.endsWith("E87654321"));
    }

    @Test
    public void flightListChangesDaysSortsAndOpensAFlight() {
        BookQueryActivity query = openQuery(true);
        assertEquals("北京-上海", text(query, R.id.title));
        // Default order; the price sort lists the same three flights from cheapest to dearest, and
        // the time sort restores the first order.
        assertEquals(asList(PC1501, "云海航空YH5137", "南岭航空NL3308"), flights(query));
        assertTrue(TestSupport.texts(query).contains("¥690起"));
        tap(query.findViewById(R.id.price_sort));
        assertEquals("价格从低到高", text(query, R.id.price_sort));
        assertEquals(asList("云海航空YH5137", "南岭航空NL3308", PC1501), flights(query));
        tap(query.findViewById(R.id.time_sort));
        assertEquals("时间从早到晚", text(query, R.id.time_sort));
        assertEquals(asList(PC1501, "云海航空YH5137", "南岭航空NL3308"), flights(query));

        // today is the first bookable day
        Date today = new Date();
        // From tomorrow the previous-day button moves to today and is then disabled, since no
        // earlier day is bookable.
        tap(query.findViewById(R.id.previous));
        assertEquals(date2String(today, DF_BOOK_QUERY), text(query, R.id.date));
        assertFalse(query.findViewById(R.id.previous).isEnabled());
        tap(query.findViewById(R.id.next));
        assertTrue(query.findViewById(R.id.previous).isEnabled());
        await(query, PC1501);
        tap(query.findViewById(R.id.date));
        // The date field opens the picker with the same 3-month range.
        assertEquals(3, shadowOf(query).getNextStartedActivity().getIntExtra("key_month_range", 0));

        click(query, "云海航空YH5137");
        Intent fares = shadowOf(query).getNextStartedActivity();
        assertEquals(BookFlightActivity.class.getName(), fares.getComponent().getClassName());
        assertEquals("YH5137", ((Flight) fares.getParcelableExtra("key_flight")).getFlightNo());
        assertTrue(isSameDay(dayAddNum(today, 1), new Date(fares.getLongExtra("key_date", 0))));

        // a later date stops at the last bookable day, 3 months ahead
        BookQueryActivity last = start(BookQueryActivity.class,
                query.getIntent().putExtra("key_date", monthAddNum(today, 5).getTime()));
        await(last, PC1501);
        assertEquals(date2String(monthAddNum(today, 3), DF_BOOK_QUERY), text(last, R.id.date));
        assertFalse(last.findViewById(R.id.next).isEnabled());
    }

    @Test
    public void faresFilterByCabinShowTheRuleAndOpenTheOrder() {
        // E1005's policy allows business class
        TestSupport.login("E1005", "Chen2024pw");
        BookQueryActivity query = openQuery(false);
        click(query, PC1501);
        BookFlightActivity fares = follow(query, BookFlightActivity.class);
        // Four fares for this user on PC1501.
        TestSupport.await(() -> count(fares) == 4);
        tap(fares.findViewById(R.id.cabin_class));
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The cabin sheet is a dialog with its own window, so it is laid out before its texts are
        // searched.
        View sheetView = layout(sheet.getWindow().getDecorView());
        assertNotNull(find(sheetView, "经济舱"));
        tap(find(sheetView, "商务舱"));
        // Choosing the business class leaves one fare and closes the sheet.
        TestSupport.await(() -> count(fares) == 1);
        assertEquals("商务舱", text(fares, R.id.cabin_class));
        assertFalse(sheet.isShowing());

        click(fares, "退改签费用");
        View rule = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // The rule dialog shows the change rule and the ticket price of this fare.
        assertEquals("起飞前免费改期一次，再次改期收取票面价5%的改期费", text(rule, R.id.change_rule));
        assertEquals("¥3300", text(rule, R.id.ticket_price));
        ShadowDialog.getLatestDialog().dismiss();

        click(fares, "商务舱 全价");
        Intent order = shadowOf(fares).getNextStartedActivity();
        assertEquals(BookOrderActivity.class.getName(), order.getComponent().getClassName());
        assertEquals("C", ((FlightPrice) order.getParcelableExtra("key_price")).getCabinType());
        // The order screen receives cabin C and trip rule 2, this user's policy value.
        assertEquals(2, order.getIntExtra("key_trip_rule", 0));
    }

    @Test
    public void monthlySettlementOrderIsIssuedAndListed() {
        BookQueryActivity query = openQuery(true);
        BookOrderActivity order = openOrder(query, "经济舱 6.5折");
        assertEquals("¥810", text(order, R.id.personal_fare));
        assertEquals("¥70", text(order, R.id.fuel_surcharge));
        assertEquals("¥20", text(order, R.id.service_fee));
        // The order price sums the fare, fuel surcharge and service fee: 810 + 70 + 20 = 900.
        assertEquals("¥900", text(order, R.id.order_price));
        assertEquals("TA20240001", text(order, R.id.travel_number));

        // the rules must be read first
        tap(order.findViewById(R.id.create_order));
        // Without the checkbox ticked, the create button shows this toast and no dialog.
        assertEquals("请先阅读并同意《退改签规则》", toast());
        createOrder(order);
        TestSupport.await(() -> "预订成功".equals(toast()));
        Intent list = shadowOf(order).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("key", 0));
        assertTrue(order.isFinishing());
        // A successful booking finishes both the order form and the flight list, and opens the
        // order list with key 1.
        assertTrue(query.isFinishing());

        JSONObject created = mServer.orders().get(0);
        assertEquals("E1001", created.getString("travelEmployeeCode"));
        assertEquals("PC1501", created.getString("flightNo"));
        assertEquals("M", created.getString("cabinType"));
        // The server stores the total in hundredths: ¥900 becomes 90000.
        assertEquals(90000, created.getIntValue("totalPrice"));
        assertEquals("TA20240001", created.getString("tripApplyCode"));
        // Unlike the personal-settlement order, which expects 14, this order's state is something
        // else.
        assertTrue(created.getIntValue("orderState") != 14);
    }

    @Test
    public void personalSettlementOrderOpensThePaymentPageAndIsLeftUnpaid() {
        TestSupport.login("E1005", "Chen2024pw");
        BookOrderActivity order = openOrder(openQuery(false), "经济舱 6.5折");
        createOrder(order);
        // The order screen finishes once the order is created and the payment page has been
        // started.
        TestSupport.await(order::isFinishing);
        JSONObject created = mServer.orders().get(0);
        assertEquals("E1005", created.getString("travelEmployeeCode"));
        assertEquals(14, created.getIntValue("orderState"));
        assertEquals(90000, created.getIntValue("totalPrice"));

        assertTrue(shadowOf(order).peekNextStartedActivity().getBooleanExtra("is_from_book", false));
        OrderPayActivity pay = follow(order, OrderPayActivity.class);
        // The payment page loads the server's pay URL carrying the new order's id.
        assertEquals(mServer.url() + "pay/h5?orderId=" + created.getString("orderId"),
                shadowOf((WebView) pay.findViewById(R.id.web_view)).getLastLoadedUrl());
        // the stand-in cashier never reports a payment: the person leaves the page
        tap(pay.findViewById(R.id.back));
        BookPayResultActivity result = follow(pay, BookPayResultActivity.class);
        assertEquals(View.VISIBLE, result.findViewById(R.id.failed).getVisibility());
        assertEquals(View.GONE, result.findViewById(R.id.success).getVisibility());
        assertEquals("支付未完成", text(result, R.id.failed_reason));
        assertEquals(14, mServer.order(created.getString("orderId")).getIntValue("orderState"));

        tap(result.findViewById(R.id.view_order));
        Intent list = shadowOf(result).getNextStartedActivity();
        assertEquals(OrderListActivity.class.getName(), list.getComponent().getClassName());
        assertEquals(1, list.getIntExtra("key", 0));
        // A second result screen built from the same intent is used to check that rebooking just
        // finishes it.
        BookPayResultActivity again = start(BookPayResultActivity.class, result.getIntent());
        tap(again.findViewById(R.id.rebook));
        assertTrue(again.isFinishing());
    }

    @Test
    public void aChangedFareClosesTheOrderAndTheListQueriesAgain() {
        BookQueryActivity query = openQuery(true);
        // Before the change, PC1501's lowest fare on the list is 810.
        assertTrue(TestSupport.texts(query).contains("¥810起"));
        BookOrderActivity order = openOrder(query, "经济舱 6.5折");
        int orders = mServer.orders().size();
        // the supplier's fare went up meanwhile
        mServer.setFarePrice("PC1501", "M", 90000);
        createOrder(order);
        TestSupport.await(() -> "机票价格已变化，请重新查询".equals(toast()));
        assertTrue(order.isFinishing());
        // queried again without that supplier (SUP-B): PC1501's lowest fare is now H at 990
        await(query, "¥990起");
        // The rejected submission added no order on the server.
        assertEquals(orders, mServer.orders().size());
    }

    @Test
    public void formChecksAndTravelPolicyRules() {
        Context app = RuntimeEnvironment.getApplication();
        Date today = new Date();
        // a saved date beyond the policy's 3 months is pulled back to the last bookable day
        SharedPreferencesUtil.saveData(app, "query_date", monthAddNum(today, 5).getTime());
        BookActivity book = bookForm();
        // A saved date 5 months ahead is shown as the date 3 months ahead.
        assertEquals(date2String(monthAddNum(today, 3), DF_BOOK), text(book, R.id.date));
        // in order: trip application (the user's policy needs one), origin, destination, same city
        click(book, "查询");
        assertEquals("请选择出差申请单", toast());
        pickTrip(book);
        click(book, "查询");
        assertEquals("请选择出发城市", toast());
        pickCity(book, R.id.origin, "北京");
        click(book, "查询");
        assertEquals("请选择到达城市", toast());
        pickCity(book, R.id.destination, "北京");
        click(book, "查询");
        assertEquals("出发城市与到达城市不能相同", toast());
        // None of the failed checks started a screen.
        assertNull(shadowOf(book).getNextStartedActivity());

        // E1004 has no travel policy: the tip, no cabin, no application needed, every cabin;
        // a saved past date gives tomorrow
        TestSupport.login("E1004", "Liu2024pw");
        // Only the destination is set; the origin keeps what the steps above left, so the two
        // cities now differ.
        CityManager.getInstance().setCityDestination(city("SHA", "上海"));
        SharedPreferencesUtil.saveData(app, "query_date", dayAddNum(today, -1).getTime());
        BookActivity noPolicy = bookForm();
        // Without a policy, the form shows the no-policy tip from SystemParamManager as a toast.
        assertEquals(SystemParamManager.getInstance().getNoTripRuleTips(), toast());
        assertEquals("飞机", text(noPolicy, R.id.mode));
        assertEquals("明天", text(noPolicy, R.id.week));
        click(noPolicy, "查询");
        BookQueryActivity query = follow(noPolicy, BookQueryActivity.class);
        // The query receives trip rule -1 and needs no trip application.
        assertEquals(-1, query.getIntent().getIntExtra("key_trip_rule", 0));
        await(query, PC1501);
        click(query, PC1501);
        BookFlightActivity fares = follow(query, BookFlightActivity.class);
        // Five fares for a user without a policy, against four for E1005.
        TestSupport.await(() -> count(fares) == 5);
    }
}
