/*
 * Robolectric tests that drive the money screens against a stub server: transfer and its history,
 * pay for me, iShare, credit me and billing. Each test logs a fresh phone number in by writing a
 * session token to the login preferences, opens a screen or home tab, types into its views and
 * taps them, then checks toasts, dialogs, list adapters and the stub server's balances. Contact
 * picks read from a stubbed phone book whose cursors are collected in a shared static list, reset
 * by contacts(), so a test can check that every one was closed. Most tests count live Volley
 * threads and favourites database connections before opening a screen and wait for those counts to
 * return after the screen or page goes.
 */
package com.albevex.mynatcom;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.albevex.mynatcom.activities.CreditMeActivity;
import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.activities.PayForMeActivity;
import com.albevex.mynatcom.activities.TransferHistoryActivity;
import com.albevex.mynatcom.activities.TransferMoneyActivity;
import com.albevex.mynatcom.utils.HorizontalListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import stub.ApiServer;
import stub.MoneyApi;
import unnamed.BillingFragment;
import unnamed.IShareFragment;
import unnamed.FavouriteDatabase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Transfer money and its history, pay for me, iShare, credit me, billing. */
@RunWith(RobolectricTestRunner.class)
public class MoneyJobsTest {

    /** The cursors the phone book handed out since contacts() set it up. */
    private static List<Cursor> phoneBookCursors;

    /** The picker's reply: the phone book's one number. */
    private static final Intent PICKED = new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1"));

    /**
     * Resets the shared cursor list to a new phone book with one contact, so expectCursorsClosed
     * counts only the picks made after this call; tests that pick must call it first.
     */
    private static void contacts() {
        phoneBookCursors = TestApp.phoneBook("(509) 3000-0001", "Rose", "7");
    }

    /** Taps the button that opens the contact picker (permission granted) and picks the one contact. */
    private static void pickContact(Activity activity, int button) {
        // The click goes through the decor view because the picker buttons can sit outside the
        // content frame. The picker must already be allowed, since the next started-for-result
        // activity is taken to be the picker and a missing one fails with a null.
        click(activity.getWindow().getDecorView(), button);
        ShadowActivity shadow = shadowOf(activity);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, PICKED);
    }

    /** Each cursor the picks read was closed. */
    private static void expectCursorsClosed(int count) {
        // Each pick reads one cursor, so count is the number of picks since contacts(); for
        // example, picking a number and then adding a favourite gives two.
        assertEquals(count, phoneBookCursors.size());
        for (Cursor cursor : phoneBookCursors) assertTrue(cursor.isClosed());
    }

    /**
     * Returns the first attached fragment that is an instance of page and fails the test if none
     * is attached.
     */
    private static Fragment page(FragmentActivity host, Class<?> page) {
        for (Fragment fragment : host.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(fragment)) return fragment;
        }
        throw new AssertionError("no " + page.getName());
    }

    /** Removes the page as the host does when it goes, and waits until its queue's threads end. */
    private static void removeAndExpectQueueStopped(FragmentActivity host, Class<?> page) throws Exception {
        // The thread count is taken before removal; commitNow removes the fragment at once, and
        // the wait is for the count to drop by five from that figure.
        int loaded = TestApp.volleyThreads();
        host.getSupportFragmentManager().beginTransaction().remove(page(host, page)).commitNow();
        TestApp.awaitVolleyThreads(loaded - 5);
    }

    /** An account with PIN 1234, 1000 HTG main balance and 500 magic, logged in on the app. */
    private static ApiServer.Account login(String phone) throws Exception {
        // Uses account() for the wallet, then opens a session for it and stores the token under
        // "token".
        ApiServer.Account account = account(phone);
        Context context = TestApp.context();
        // commit() writes synchronously, so the token is stored before any screen opened
        // afterwards reads it.
        context.getSharedPreferences(context.getString(R.string.login_share_private), Context.MODE_PRIVATE)
                .edit().putString("token", TestApp.server().accounts.openSession(account)).commit();
        return account;
    }

    private static ApiServer.Account account(String phone) throws Exception {
        // The phone number must not already exist on the shared stub server, which is why every
        // test uses its own.
        ApiServer.Account account = TestApp.server().accounts.create(phone, "secret", "Ana", "Pierre", true);
        MoneyApi.openWallet(account, "1234", 1000, 500);
        return account;
    }

    private static <T extends Activity> T open(Class<T> screen) {
        // setup() takes the activity through create, start and resume, so its views are laid out
        // and its first requests are sent when this returns.
        return Robolectric.buildActivity(screen, new Intent(TestApp.context(), screen)).setup().get();
    }

    /** Home, on the tab at index. */
    private static Activity homeTab(int index) throws Exception {
        Activity home = open(HomeActivity.class);
        // The tab layout is looked up by polling because it is not there as soon as setup returns.
        TestApp.waitFor(() -> home.findViewById(R.id.tab_layout) != null);
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(index).select();
        return home;
    }

    private static void type(View screen, int id, String text) {
        ((EditText) screen.findViewById(id)).setText(text);
    }

    private static String text(View screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    private static void click(View screen, int id) {
        // performClick returns false when the view has no click listener, so this also fails on a
        // tap that would do nothing.
        assertTrue(screen.findViewById(id).performClick());
    }

    private static void expectToast(int stringId) {
        assertEquals(TestApp.context().getString(stringId), ShadowToast.getTextOfLatestToast());
    }

    private static Dialog waitForDialog() throws Exception {
        // The current latest dialog is captured so that only a newer, showing dialog ends the
        // wait.
        Dialog before = ShadowDialog.getLatestDialog();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        return ShadowDialog.getLatestDialog();
    }

    private static void select(Spinner spinner, int position) throws Exception {
        spinner.setSelection(position);
        TestApp.waitFor(() -> true);
    }

    /** A real tap on the favourites strip, through its gesture handling. */
    private static void tap(View view, float x, float y) {
        // Down and up at the same point 50 ms apart form a single tap; idling the main looper for
        // a second lets the strip's posted gesture callbacks run.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    @Test
    public void transferMoneySendsFromChosenAccount() throws Exception {
        // Sender: main 1000, magic 500. Taking 250 from magic on spinner entry 1 leaves 250 magic
        // and 1000 main, while the receiver's magic goes from 500 to 750.
        contacts();
        ApiServer.Account sender = login("50910001");
        ApiServer.Account receiver = account("50910002");
        // Both counts are taken before the screen opens, so after destroy every thread and
        // connection it opened must be gone.
        int before = TestApp.volleyThreads();
        int connections = TestApp.favouriteConnections();
        ActivityController<TransferMoneyActivity> controller = Robolectric.buildActivity(TransferMoneyActivity.class,
                new Intent(TestApp.context(), TransferMoneyActivity.class)).setup();
        View screen = controller.get().findViewById(R.id.layout_content);
        // The screen is the activity's content frame; the page shows its form once the quick numbers came.
        TestApp.waitFor(() -> screen.findViewById(R.id.edt_phone).isShown());
        ViewGroup quick = (ViewGroup) screen.findViewById(R.id.layout_quick_numbers);
        // The quick-number strip holds four buttons; child 2 fills the amount with 250.
        assertEquals(4, quick.getChildCount());
        pickContact(controller.get(), R.id.btn_contact_picker);
        // The picked "(509) 3000-0001" is shown with only its digits.
        assertEquals("50930000001", text(screen, R.id.edt_phone));
        pickContact(controller.get(), R.id.fab_add_favourite);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_favourite).getVisibility());
        // Two picks so far, one through the picker button and one through the favourite button.
        expectCursorsClosed(2);
        click(quick.getChildAt(2), R.id.btn_oval);
        assertEquals("250", text(screen, R.id.edt_amount));
        type(screen, R.id.edt_phone, "50910002");
        select((Spinner) screen.findViewById(R.id.sp_type), 1);
        type(screen, R.id.edt_password, "1234");
        click(screen, R.id.btn_send);
        // A detail dialog only appears once the server has taken the transfer, so the balances can
        // be checked straight after.
        Dialog detail = waitForDialog();
        assertEquals(TestApp.context().getString(R.string.text_transfer_detail), text(detail.getWindow().getDecorView(), R.id.popup_title));
        assertEquals(250, MoneyApi.balance(sender, "magic"));
        assertEquals(750, MoneyApi.balance(receiver, "magic"));
        assertEquals(1000, MoneyApi.balance(sender, "main_balance"));
        controller.pause().stop().destroy();
        TestApp.awaitVolleyThreads(before);
        TestApp.expectNoMoreFavouriteConnections(connections);
    }

    @Test
    public void transferChecksFieldsPinAndBalance() throws Exception {
        // Each send checks one more field, in this order: phone, amount, account type, PIN, then
        // the server's answers for a wrong PIN and for too little balance.
        login("50910011");
        account("50910012");
        View screen = open(TransferMoneyActivity.class).findViewById(R.id.layout_content);
        TestApp.waitFor(() -> screen.findViewById(R.id.edt_phone).isShown());
        click(screen, R.id.btn_send);
        expectToast(R.string.text_not_enter_phone_number);
        type(screen, R.id.edt_phone, "50910012");
        click(screen, R.id.btn_send);
        expectToast(R.string.text_not_enter_amount);
        // 600 passes the form checks but is more than the 500 held on the magic account chosen at
        // entry 1, so the server refuses it.
        type(screen, R.id.edt_amount, "600");
        click(screen, R.id.btn_send);
        expectToast(R.string.text_not_select_type);
        select((Spinner) screen.findViewById(R.id.sp_type), 1);
        click(screen, R.id.btn_send);
        expectToast(R.string.text_not_enter_password);
        type(screen, R.id.edt_password, "9999");
        click(screen, R.id.btn_send);
        // Server-side failures come back asynchronously as toasts carrying the server's own text,
        // hence the polling rather than expectToast.
        TestApp.waitFor(() -> "Wrong PIN".equals(ShadowToast.getTextOfLatestToast()));
        type(screen, R.id.edt_password, "1234");
        click(screen, R.id.btn_send);
        TestApp.waitFor(() -> "Not enough balance".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void transferHistoryByDatesTypeAndPages() throws Exception {
        ApiServer.Account account = login("50920001");
        // Stores eleven type "2" transfers a minute apart, one type "1" now and one type "1" nine
        // days old; the old one is left out of the default date range, so twelve of the thirteen
        // can show.
        long now = System.currentTimeMillis();
        for (int i = 0; i < 11; i++) {
            MoneyApi.<MoneyApi.Transfer>list(account, "transfers").add(new MoneyApi.Transfer(now - i * 60000L, "2", "509300" + i, 10 + i));
        }
        MoneyApi.<MoneyApi.Transfer>list(account, "transfers").add(new MoneyApi.Transfer(now, "1", "50930099", 99));
        MoneyApi.<MoneyApi.Transfer>list(account, "transfers").add(new MoneyApi.Transfer(now - 9 * 86400000L, "1", "50930098", 98));
        int before = TestApp.volleyThreads();
        ActivityController<TransferHistoryActivity> controller = Robolectric.buildActivity(TransferHistoryActivity.class,
                new Intent(TestApp.context(), TransferHistoryActivity.class)).setup();
        View screen = controller.get().findViewById(R.id.btn_search).getRootView();
        ListView list = (ListView) screen.findViewById(R.id.lv_content);
        click(screen, R.id.btn_search);
        TestApp.waitFor(() -> list.getAdapter().getCount() > 1);
        // The first page holds ten rows, and the adapter reports one item more than the rows it
        // has.
        assertEquals(10 + 1, list.getAdapter().getCount());
        // Selecting row 9 reaches the end of the first page and loads the next, bringing in the
        // last two rows.
        list.setSelection(9);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 12 + 1);
        select((Spinner) screen.findViewById(R.id.sp_type), 1);
        click(screen, R.id.btn_search);
        // Filtering on type 1 leaves only the transfer made now; the nine-day-old one stays
        // outside the range.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 1 + 1);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("50930099", text(row, R.id.txt_receive));
        assertEquals("99 HTG", text(row, R.id.txt_amount));
        controller.pause().stop().destroy();
        TestApp.awaitVolleyThreads(before);
    }

    @Test
    public void payForMeDialsTheRequest() throws Exception {
        login("50930001");
        // Only the connection count is taken, since this screen's pay-for-me action dials rather
        // than waiting on a request.
        int before = TestApp.favouriteConnections();
        ActivityController<PayForMeActivity> controller = Robolectric.buildActivity(PayForMeActivity.class,
                new Intent(TestApp.context(), PayForMeActivity.class)).setup();
        PayForMeActivity activity = controller.get();
        View screen = activity.findViewById(R.id.layout_content);
        click(screen, R.id.btn_pay_for_me);
        expectToast(R.string.text_not_enter_phone_number);
        type(screen, R.id.edt_phone, "50930002");
        click(screen, R.id.btn_pay_for_me);
        Intent dial = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI holds the typed number behind a fixed "234" prefix.
        assertEquals("tel:23450930002", dial.getDataString());
        controller.pause().stop().destroy();
        TestApp.expectNoMoreFavouriteConnections(before);
    }

    @Test
    public void favouriteAddedAfterPermissionUsedAndRemoved() throws Exception {
        contacts();
        login("50930011");
        PayForMeActivity activity = open(PayForMeActivity.class);
        View screen = activity.findViewById(R.id.layout_content);
        ShadowActivity shadow = shadowOf(activity);
        // The permission starts denied, so the favourite button asks for it instead of opening the
        // picker.
        shadow.denyPermissions(Manifest.permission.READ_CONTACTS);
        click(activity.getWindow().getDecorView(), R.id.fab_add_favourite);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadow.grantPermissions(Manifest.permission.READ_CONTACTS);
        // The grant is delivered by hand; only after it does the activity start the picker.
        activity.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        Intent pick = shadow.getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadow.receiveResult(pick, Activity.RESULT_OK, PICKED);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_favourite).getVisibility());
        // Adding the same contact again is refused with a toast and leaves one favourite of type 3
        // in the database.
        click(activity.getWindow().getDecorView(), R.id.fab_add_favourite);
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, PICKED);
        expectToast(R.string.text_fav_contact_exist);
        assertEquals(1, new FavouriteDatabase(activity).getContacts(3).size());

        HorizontalListView strip = (HorizontalListView) screen.findViewById(R.id.layout_favourite);
        TestApp.waitFor(() -> strip.getChildCount() == 1);
        View item = strip.getChildAt(0);
        tap(strip, item.getLeft() + 5, item.getTop() + 5);
        assertEquals("50930000001", text(screen, R.id.edt_phone));
        long t = SystemClock.uptimeMillis();
        // A down event with no up, followed by a second of idling, is held long enough to count as
        // a long press; the strip answers with the confirm dialog whose second button deletes the
        // favourite.
        strip.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, item.getLeft() + 5, item.getTop() + 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        click(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.popup_confirm_button2);
        assertEquals(View.GONE, screen.findViewById(R.id.container_favourite).getVisibility());
        assertEquals(0, new FavouriteDatabase(activity).getContacts(3).size());
        type(screen, R.id.edt_phone, "");
        // The field is cleared first so the check below can only pass if this pick filled it.
        pickContact(activity, R.id.btn_contact_picker);
        assertEquals("50930000001", text(screen, R.id.edt_phone));
        // Three picks read the phone book: two through the favourite button and one through the
        // picker button.
        expectCursorsClosed(3);
    }

    @Test
    public void ishareTopUpConfirmedByOtp() throws Exception {
        contacts();
        ApiServer.Account sender = login("50940001");
        ApiServer.Account receiver = account("50940002");
        // The stub is set to drop the charge answer once, so the page first shows its error view
        // and a tap on it loads the charge again.
        MoneyApi.dropIshareChargeOnce(sender);
        int connections = TestApp.favouriteConnections();
        HomeActivity home = (HomeActivity) homeTab(3);
        View screen = page(home, IShareFragment.class).getView();
        View error = screen.findViewById(R.id.txt_error);
        TestApp.waitFor(() -> error.isShown());
        assertTrue(error.performClick());
        TestApp.waitFor(() -> screen.findViewById(R.id.txt_charge).isShown());
        // The charge shown is 5, so sending 100 takes 105 from the sender: 1000 to 895, while the
        // receiver goes from 1000 to 1100.
        assertEquals(TestApp.context().getString(R.string.text_ishare_charge, "5"), text(screen, R.id.txt_charge));
        assertEquals(4, ((ViewGroup) screen.findViewById(R.id.layout_quick_numbers)).getChildCount());
        ShadowActivity shadow = shadowOf(home);
        shadow.denyPermissions(Manifest.permission.READ_CONTACTS);
        click(screen, R.id.btn_contact_picker);
        ShadowActivity.PermissionsRequest asked = shadow.getLastRequestedPermission();
        shadow.grantPermissions(Manifest.permission.READ_CONTACTS);
        home.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadow.receiveResult(shadow.getNextStartedActivityForResult().intent, Activity.RESULT_OK, PICKED);
        assertEquals("50930000001", text(screen, R.id.edt_phone));
        pickContact(home, R.id.fab_add_favourite);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_favourite).getVisibility());
        expectCursorsClosed(2);
        type(screen, R.id.edt_phone, "50940002");
        type(screen, R.id.edt_amount, "100");
        click(screen, R.id.btn_send);
        View otp = waitForDialog().getWindow().getDecorView();
        // Confirming with an empty code field is refused before any request is made.
        click(otp, R.id.popup_confirm_button2);
        expectToast(R.string.text_not_enter_otp);
        // The one-time code is whatever digits the stub server's last SMS to the sender contains.
        String code = TestApp.server().lastSmsTo("50940001").replaceAll("[^0-9]", "");
        type(otp, R.id.popup_text, code);
        click(otp, R.id.popup_confirm_button2);
        Dialog detail = waitForDialog();
        assertEquals(TestApp.context().getString(R.string.text_ishare_detail), text(detail.getWindow().getDecorView(), R.id.popup_title));
        assertEquals(895, MoneyApi.balance(sender, "main_balance"));
        assertEquals(1100, MoneyApi.balance(receiver, "main_balance"));
        // The page is removed in the same way the home screen removes it, and its request queue's
        // threads must end.
        removeAndExpectQueueStopped(home, IShareFragment.class);
        TestApp.expectNoMoreFavouriteConnections(connections);
    }

    @Test
    public void creditMeGrantsChosenAmount() throws Exception {
        ApiServer.Account account = login("50950001");
        int before = TestApp.volleyThreads();
        ActivityController<CreditMeActivity> controller = Robolectric.buildActivity(CreditMeActivity.class,
                new Intent(TestApp.context(), CreditMeActivity.class)).setup();
        View screen = controller.get().findViewById(R.id.layout_content);
        Spinner types = (Spinner) screen.findViewById(R.id.sp_type);
        Spinner amounts = (Spinner) screen.findViewById(R.id.sp_amount);
        // The form turns visible once the two credit types have loaded; choosing type 1 loads two
        // amounts.
        TestApp.waitFor(() -> screen.getVisibility() == View.VISIBLE && types.getCount() == 2);
        select(types, 1);
        assertEquals(2, amounts.getCount());
        select(amounts, 1);
        // Amount 1 is 20 HTG with a 2 HTG charge, so main balance goes from 1000 to 1020 and the
        // debt becomes 20 + 2 = 22.
        assertEquals(TestApp.context().getString(R.string.text_airtime_charge, "2 HTG"), text(screen, R.id.txt_charge));
        click(screen, R.id.btn_credit_me);
        TestApp.waitFor(() -> MoneyApi.balance(account, "main_balance") == 1020);
        assertEquals(22, MoneyApi.balance(account, "debt"));
        TestApp.waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("You received 20 HTG"));
        controller.pause().stop().destroy();
        TestApp.awaitVolleyThreads(before);
    }

    @Test
    public void billingSearchFilterAndDateChecks() throws Exception {
        ApiServer.Account account = login("50960001");
        long now = System.currentTimeMillis();
        // Four usage records: a call one day old, an SMS and a data session now, and an SMS five
        // days old that falls outside the default range.
        MoneyApi.<MoneyApi.Usage>list(account, "usage").add(new MoneyApi.Usage(now - 86400000L, "CALL", "50960002", 12, "00:02:00"));
        MoneyApi.<MoneyApi.Usage>list(account, "usage").add(new MoneyApi.Usage(now, "SMS", "50960003", 1, ""));
        MoneyApi.<MoneyApi.Usage>list(account, "usage").add(new MoneyApi.Usage(now, "DATA", "", 30, ""));
        MoneyApi.<MoneyApi.Usage>list(account, "usage").add(new MoneyApi.Usage(now - 5 * 86400000L, "SMS", "50960004", 1, ""));
        HomeActivity home = (HomeActivity) homeTab(2);
        View screen = home.findViewById(R.id.txt_search_error).getRootView();
        Spinner types = (Spinner) screen.findViewById(R.id.sp_type);
        // The type spinner is filled from the server with five entries before any search is run.
        TestApp.waitFor(() -> types.getCount() == 5);
        ListView list = (ListView) screen.findViewById(R.id.lv_content);
        // The default dates are read back so they can be swapped: a start after the end gives the
        // invalid-start toast.
        String end = text(screen, R.id.edt_to_date);
        String start = text(screen, R.id.edt_start_date);
        type(screen, R.id.edt_start_date, end);
        type(screen, R.id.edt_to_date, start);
        click(screen, R.id.btn_search);
        expectToast(R.string.text_invalid_start_date);
        // A start in 2020 ends after the start, but the range is over three days long, so the
        // search is refused again.
        type(screen, R.id.edt_start_date, "01/01/2020");
        type(screen, R.id.edt_to_date, end);
        click(screen, R.id.btn_search);
        assertEquals("The date range must be shorter than 3 days", ShadowToast.getTextOfLatestToast());
        type(screen, R.id.edt_start_date, start);
        click(screen, R.id.btn_search);
        // With the default range restored, the three recent records show; the five-day-old SMS
        // does not.
        TestApp.waitFor(() -> list.getAdapter().getCount() == 3);
        // Type 1 keeps only the recent SMS to 50960003.
        select(types, 1);
        click(screen, R.id.btn_search);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("50960003", text(list.getAdapter().getView(0, null, list), R.id.txt_receive));
        removeAndExpectQueueStopped(home, BillingFragment.class);
    }
}
