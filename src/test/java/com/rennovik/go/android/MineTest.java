/*
 * Runs the profile-section screens under Robolectric. Before each test, TestSupport gives a fresh
 * BackendServer, grants permissions and logs in. The helpers read TextViews, click views and
 * return the latest toast, and lay out a RecyclerView so that a row's holder exists. They also
 * pick items in a list dialog by walking its view tree, and answer PictureSelector's gallery
 * request on FeedbackActivity. Each test starts a screen, waits for its list to reach an expected
 * count and compares row texts with seeded data. For feedback, the tests fill and submit the form,
 * then check what BackendServer recorded in feedback() and uploads().
 */
package com.rennovik.go.android;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.alibaba.fastjson.JSONObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.rennovik.go.android.activity.BusinessTripRuleActivity;
import com.rennovik.go.android.activity.CertificateActivity;
import com.rennovik.go.android.activity.CredentialInfoActivity;
import com.rennovik.go.android.activity.FeedbackActivity;
import com.rennovik.go.android.activity.MainActivity;
import com.rennovik.go.android.activity.PassengerActivity;
import com.rennovik.go.android.adapter.CertificateAdapter;
import com.rennovik.go.android.adapter.FeedbackSelectAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import javax.imageio.ImageIO;

import backend.BackendServer;

import static com.rennovik.go.android.TestSupport.start;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Travellers, credential info, travel policies and feedback with pictures, through the
 * real screens against the stand-in backend (pictures go through the real Qiniu UploadManager).
 */
@RunWith(RobolectricTestRunner.class)
public class MineTest {
    /**
     * Assigned in setUp. The feedback tests read the submitted forms and stored uploads back from
     * it.
     */
    private BackendServer server;

    @Before
    public void setUp() {
        // Runs before every test, so each test starts with its own server reference, permissions
        // granted and a logged-in employee.
        server = TestSupport.server();
        TestSupport.grantPermissions();
        TestSupport.login();
    }

    // ---- helpers ----

    private static String text(View root, int id) {
        // Throws ClassCastException if the id is not a TextView. Throws NullPointerException if
        // root holds no view with that id.
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    private static String text(Activity activity, int id) {
        // Searches from the window's decor view, so any id in the activity's whole view tree is
        // found.
        return text(activity.getWindow().getDecorView(), id);
    }

    /** Clicks a view (the app's clicks are debounced until the main looper runs) and the toast it shows. */
    private static String click(Activity activity, int id) {
        activity.findViewById(id).performClick();
        TestSupport.await(() -> true);
        // Only the latest toast is read. If this click shows none, the result is an earlier
        // toast's text, or null if there has been none.
        return ShadowToast.getTextOfLatestToast();
    }

    /** The row of a list (id "list", or the one given) once it holds count rows. */
    private static View row(Activity activity, int position, int count) {
        // Uses the screen's view with id R.id.list, which must be a RecyclerView.
        return row(activity.findViewById(R.id.list), position, count);
    }

    private static View row(RecyclerView list, int position, int count) {
        // Waiting for exactly count rows both lets the loaded data arrive and checks the list's
        // size before any holder is looked up.
        TestSupport.await(() -> list.getAdapter().getItemCount() == count);
        // Measuring and laying out binds holders for the rows that fit, at 1080 px wide and at
        // most 8000 px tall. Without this, findViewHolderForAdapterPosition returns null and the
        // next line throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(8000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        // A position whose row falls below the laid-out height has no holder, and this dereference
        // throws.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** Picks an item of the list dialog the row opens. */
    private static void choose(Activity activity, int rowId, int item) {
        click(activity, rowId);
        // The row's click opens the dialog, so the latest dialog is the one just shown. Its list
        // is found anywhere in its view tree.
        ListView list = listView(ShadowDialog.getLatestDialog().getWindow().getDecorView());
        // performItemClick needs the item's view, so one is built from the dialog's own adapter.
        // item is passed as both the position and the id.
        list.performItemClick(list.getAdapter().getView(item, null, list), item, item);
        TestSupport.await(() -> true);
    }

    private static ListView listView(View view) {
        // Searches depth first. Children are tried before the view itself, and the first ListView
        // in child order wins. A view that is not a ViewGroup skips the loop.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            ListView found = listView(((ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        // Returns null when neither the view nor any descendant is a ListView. choose would then
        // throw at list.getAdapter().
        return view instanceof ListView ? (ListView) view : null;
    }

    private static List<String> pictures(FeedbackActivity feedback) {
        // Entries are picture paths, with an empty string holding the add tile's place, as
        // pictureTilesKeepAtMostThreePictures checks.
        return ((FeedbackSelectAdapter) ((RecyclerView) feedback.findViewById(R.id.picture_recycler)).getAdapter()).getData();
    }

    /** Taps the first tile's view (the add tile's picture, or a picture's close) of the picture list. */
    private static void tapTile(FeedbackActivity feedback, int id) {
        RecyclerView recycler = feedback.findViewById(R.id.picture_recycler);
        // Lays the recycler out at its current item count so tile 0 has a holder. Tile 0 is the
        // add tile while it is present; otherwise it is the first picture.
        row(recycler, 0, recycler.getAdapter().getItemCount()).findViewById(id).performClick();
        TestSupport.await(() -> true);
    }

    /** Taps the add tile and answers the gallery as PictureSelector returns its choice: these files. */
    private static void addPictures(FeedbackActivity feedback, String... paths) throws InterruptedException {
        // PictureSelector ignores a second open within 800 ms; its gallery must be declared.
        Thread.sleep(850);
        // With checkActivities(true), Robolectric rejects the start of an activity the manifest
        // cannot resolve, so the gallery intent must resolve to a declared activity.
        shadowOf(feedback.getApplication()).checkActivities(true);
        tapTile(feedback, R.id.iv_picture);
        // Takes the request that PictureSelector started, so receiveResult can answer it with the
        // same intent.
        Intent gallery = shadowOf(feedback).getNextStartedActivityForResult().intent;
        ArrayList<LocalMedia> selected = new ArrayList<>();
        // Each path becomes a LocalMedia with only its path set. The paths keep the order given
        // here.
        for (String path : paths) {
            LocalMedia media = new LocalMedia();
            media.setPath(path);
            selected.add(media);
        }
        // Delivers RESULT_OK with the selection packed the way PictureSelector packs its own
        // result, through the screen's onActivityResult.
        shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, PictureSelector.putIntentResult(selected));
        TestSupport.await(() -> true);
    }

    /** A PNG file of this size. */
    private static String picture(int width, int height) throws Exception {
        // The temp files are removed when the JVM exits, not after each test.
        File file = File.createTempFile("feedback", ".png");
        file.deleteOnExit();
        // An all-black RGB image of the given size, written as a real PNG, so the upload sends
        // real image bytes.
        ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", file);
        return file.getAbsolutePath();
    }

    // ---- jobs ----

    @Test
    public void travellersListOpensATravellersCredentials() {
        PassengerActivity passengers = start(PassengerActivity.class, null);
        // Five travellers must load. Row 0 is the logged-in employee, whose name carries the
        // R.string.self suffix.
        View self = row(passengers, 0, 5);
        assertEquals("张伟" + passengers.getString(R.string.self), text(self, R.id.name));
        assertEquals("瑞途科技集团有限公司", text(self, R.id.company));
        assertEquals("信息技术部", text(self, R.id.department));
        View colleague = row(passengers, 1, 5);
        assertEquals("李娜", text(colleague, R.id.name));

        // The row tap only records the start of CredentialInfoActivity. The test then starts that
        // screen itself with the recorded intent.
        colleague.performClick();
        Intent intent = shadowOf(passengers).getNextStartedActivity();
        assertEquals(CredentialInfoActivity.class.getName(), intent.getComponent().getClassName());
        CredentialInfoActivity info = start(CredentialInfoActivity.class, intent);
        assertEquals("李娜", text(info, R.id.name));
        assertEquals("E1002", text(info, R.id.employee_code));
        // The accounting entity joins the company and the department with a newline.
        assertEquals("瑞途科技集团有限公司\n市场部", text(info, R.id.accounting_entity));
        // This colleague has a single credential row.
        assertEquals("310101199203044321", text(row(info, 0, 1), R.id.credential_number));
    }

    @Test
    public void credentialInfoOfTheEmployeeIsFetched() {
        // Started without an intent, the screen shows the logged-in employee, whose code is
        // TestSupport.EMPLOYEE.
        CredentialInfoActivity info = start(CredentialInfoActivity.class, null);
        View card = row(info, 0, 2);
        assertEquals("张伟", text(info, R.id.name));
        assertEquals(TestSupport.EMPLOYEE, text(info, R.id.employee_code));
        assertEquals("瑞途科技集团有限公司\n信息技术部", text(info, R.id.accounting_entity));
        assertEquals("zhangwei@rennovik.example", text(info, R.id.email_address));
        assertEquals("13800001001", text(info, R.id.phone));
        // An identity card shows no validity; a passport does.
        assertEquals("身份证", text(card, R.id.type));
        assertEquals("", text(card, R.id.validity));
        assertEquals("110101199001011234", text(card, R.id.credential_number));
        View passport = row(info, 1, 2);
        assertEquals("护照", text(passport, R.id.type));
        // The validity text is a fixed prefix followed by the expiry date.
        assertEquals("有效期至：2031-06-30", text(passport, R.id.validity));
    }

    @Test
    public void certificateListReloadsOnAPull() {
        CertificateActivity certificates = start(CertificateActivity.class, null);
        // Waits for all 12 certificates before capturing the shown list.
        row(certificates, 0, 12);
        CertificateAdapter adapter = (CertificateAdapter) ((RecyclerView) certificates.findViewById(R.id.list)).getAdapter();
        // Kept so the test can check below that the pull installs a new list instead of editing
        // this one in place.
        List<?> shown = adapter.getData();
        SwipeRefreshLayout refresh = certificates.findViewById(R.id.refresh);
        // Set by hand, so the assertion after the pull proves that the reload turns the spinner
        // off.
        refresh.setRefreshing(true);
        TestSupport.pull(certificates);
        assertFalse(refresh.isRefreshing());
        // assertNotSame compares references, so a fresh list object must have replaced the old
        // one.
        assertNotSame(shown, adapter.getData());
        assertEquals(12, adapter.getData().size());
    }

    @Test
    public void travelPoliciesShowACardPerCompany() {
        BusinessTripRuleActivity rules = start(BusinessTripRuleActivity.class, null);
        // Two companies give two cards.
        View first = row(rules, 0, 2);
        assertEquals("瑞途科技集团有限公司", text(first, R.id.organization));
        assertEquals("舱位等级：经济舱", text(first, R.id.cabin_domestic));
        assertEquals("最长可预订：3个月", text(first, R.id.longest_period_domestic));
        assertEquals("提前预订：3天", text(first, R.id.advance_book_domestic));
        assertEquals("备注：国内出差乘坐经济舱，需提前提交出差申请", text(first, R.id.remark_domestic));
        assertEquals("舱位等级：商务舱", text(first, R.id.cabin_international));
        // No advance limit reads "不限", an empty remark reads "无".
        View second = row(rules, 1, 2);
        assertEquals("瑞途商旅服务有限公司", text(second, R.id.organization));
        // The second company's domestic rule has no advance limit and an empty remark, while its
        // international rule has a 14-day limit.
        assertEquals("提前预订：不限", text(second, R.id.advance_book_domestic));
        assertEquals("备注：无", text(second, R.id.remark_domestic));
        assertEquals("提前预订：14天", text(second, R.id.advance_book_international));
    }

    @Test
    public void feedbackWithTwoPicturesReachesTheServer() throws Exception {
        // The main screen fetches the Qiniu upload token; feedback opens from the mine tab.
        MainActivity main = start(MainActivity.class, null);
        // The picture upload needs the parameters that MainActivity stores on App. Without them,
        // submitting fails as in feedbackChecksTheFormAndNeedsAnUploadToken.
        TestSupport.await(() -> App.getInstance().getQiniuYunParams() != null);
        click(main, R.id.mine);
        // Drops what the mine-tab click started, so the next intent taken is the feedback screen.
        shadowOf(main).clearNextStartedActivities();
        click(main, R.id.feedback);
        FeedbackActivity feedback = start(FeedbackActivity.class, shadowOf(main).getNextStartedActivity());

        // Type item 1 and object item 0 produce the two texts asserted next.
        choose(feedback, R.id.type, 1);
        choose(feedback, R.id.feedback_object, 0);
        assertEquals("程序错误", text(feedback, R.id.type_text));
        assertEquals("机票预订", text(feedback, R.id.feedback_object_text));
        ((EditText) feedback.findViewById(R.id.content)).setText("  选择舱位后页面无响应  ");
        addPictures(feedback, picture(64, 48), picture(48, 64));
        // Two pictures plus the add tile make three entries.
        assertEquals(3, pictures(feedback).size());

        feedback.findViewById(R.id.submit).performClick();
        // The upload dialog stays up until every picture is stored and the form is sent.
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        // A 15-second wall-clock limit stops the loop if the screen never finishes.
        long end = System.currentTimeMillis() + 15000;
        while (!feedback.isFinishing()) {
            assertTrue("dialog closed early", ShadowDialog.getLatestDialog().isShowing());
            assertTrue("timed out", System.currentTimeMillis() < end);
            if (looper.isIdle()) {
                Thread.sleep(20);
            } else {
                looper.runOneTask();
            }
        }
        assertEquals(feedback.getString(R.string.feedback_success), ShadowToast.getTextOfLatestToast());

        // Exactly one form was recorded.
        assertEquals(1, server.feedback().size());
        JSONObject form = server.feedback().get(0);
        assertEquals("程序错误", form.getString("type"));
        assertEquals("机票预订", form.getString("target"));
        // The content was entered with spaces around it, so the stored form proves that it is
        // trimmed.
        assertEquals("选择舱位后页面无响应", form.getString("content"));
        assertEquals("13800001001", form.getString("phone"));
        Set<String> keys = new HashSet<>();
        // Upload keys are stored without a leading slash, while the form's pic field lists each
        // key with a "/" prefix, joined by commas. For example, keys a and b must give pic "/a,/b"
        // in either order.
        for (String key : server.uploads().keySet()) {
            keys.add("/" + key);
        }
        assertEquals(2, keys.size());
        // Comparing as sets ignores order. The size check above makes sure both uploads are
        // present.
        assertEquals(keys, new HashSet<>(Arrays.asList(form.getString("pic").split(","))));
    }

    @Test
    public void feedbackChecksTheFormAndNeedsAnUploadToken() throws Exception {
        // Opened without the main screen, so no Qiniu token is known.
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        // Validation runs type, then object, then content. Each submit shows the toast for the
        // first field still missing.
        assertEquals(feedback.getString(R.string.feedback_toast_type), click(feedback, R.id.submit));
        choose(feedback, R.id.type, 0);
        assertEquals(feedback.getString(R.string.feedback_toast_object), click(feedback, R.id.submit));
        choose(feedback, R.id.feedback_object, 2);
        ((EditText) feedback.findViewById(R.id.content)).setText("   ");
        // Content of only spaces counts as empty.
        assertEquals(feedback.getString(R.string.feedback_toast_content), click(feedback, R.id.submit));

        // A picture without an upload token: the upload error, and no dialog left up.
        ((EditText) feedback.findViewById(R.id.content)).setText("建议增加高铁预订");
        addPictures(feedback, picture(32, 32));
        // No upload token was ever fetched, so a submit with a picture fails at the upload and
        // shows the upload error toast.
        assertEquals(feedback.getString(R.string.loading_submit_pic_error), click(feedback, R.id.submit));
        // The latest dialog must not be left showing after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(feedback.isFinishing());
        // Nothing reached the server's feedback records.
        assertTrue(server.feedback().isEmpty());
    }

    @Test
    public void pictureTilesKeepAtMostThreePictures() throws Exception {
        FeedbackActivity feedback = start(FeedbackActivity.class, null);
        String a = picture(16, 16);
        String b = picture(16, 24);
        String c = picture(24, 16);
        addPictures(feedback, a, b);
        // Two picks put the add tile first, as an empty string, followed by the paths in the order
        // given.
        assertEquals(Arrays.asList("", a, b), pictures(feedback));
        // The third picture takes the add tile's place; removing one brings the tile back.
        addPictures(feedback, c);
        // A third picture fills the list to three, so the add tile is gone and a leads.
        assertEquals(Arrays.asList(a, b, c), pictures(feedback));
        // With the add tile gone, tile 0 is picture a, so its close removes a.
        tapTile(feedback, R.id.iv_close);
        assertEquals(Arrays.asList("", b, c), pictures(feedback));
    }
}
