/*
 * Robolectric tests for the service screens: the plan tab and plan detail, free SMS, call me and
 * iShare me, the more-apps list and the about and contact pages. Before each test logIn makes a
 * new account with the next phone number from a shared counter and stores its session token, and
 * tests then change the per-account stub state that state() returns to script server replies.
 * fromDrawer opens home, taps a drawer entry, follows to the screen it starts and records the
 * thread and connection counts that closeContent later checks, so closeContent needs a prior
 * fromDrawer in the same test. Several tests also check that contact cursors and favourites
 * database objects are closed or released.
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
import android.os.StrictMode;
import android.os.strictmode.SqliteObjectLeakedViolation;
import android.provider.ContactsContract;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.albevex.mynatcom.activities.AdditionalInfomationActivity;
import com.albevex.mynatcom.activities.CallIShareMeActivity;
import com.albevex.mynatcom.activities.DetailPlanActivity;
import com.albevex.mynatcom.activities.FreeSMSActivity;
import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.activities.MoreAlbevexActivity;
import com.albevex.mynatcom.models.ServicePackage;
import com.albevex.mynatcom.models.TextBundle;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.HorizontalListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

import stub.ApiServer;
import stub.ServicesApi;
import unnamed.FavouriteDatabase;
import unnamed.PlanFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Plans, plan detail, free SMS, call / iShare me, more apps, information pages. */
@RunWith(RobolectricTestRunner.class)
public class ServicesJobsTest {

    /**
     * incrementAndGet gives each test its own phone number, starting at 50970001, so accounts
     * never collide on the stub server.
     */
    private static final AtomicInteger PHONES = new AtomicInteger(50970000);
    private ApiServer server;
    private ApiServer.Account account;
    /** Live Volley threads and favourites' database connections just before the last drawer option was tapped. */
    private int threadsBefore;
    private int connectionsBefore;

    @Before
    public void logIn() throws Exception {
        server = TestApp.server();
        // The account is made before the token is stored, since openSession needs it.
        account = server.accounts.create(String.valueOf(PHONES.incrementAndGet()), "secret", "Ana", "Pierre", true);
        Context context = TestApp.context();
        context.getSharedPreferences(context.getString(R.string.login_share_private), Context.MODE_PRIVATE)
                .edit().putString("token", server.accounts.openSession(account)).commit();
    }

    private static HomeActivity home() {
        // Built without an intent; setup runs it through to resumed.
        return Robolectric.buildActivity(HomeActivity.class).setup().get();
    }

    /** Taps a drawer option and starts the screen it opens. */
    private <T extends Activity> T fromDrawer(int option, Class<T> screen) throws Exception {
        HomeActivity home = home();
        while (shadowOf(home.getApplication()).getNextStartedActivity() != null) ;
        // Counts are taken after home is up, so home's own threads and connections are not
        // expected to go away later.
        threadsBefore = TestApp.volleyThreads();
        connectionsBefore = TestApp.favouriteConnections();
        home.findViewById(option).performClick();
        return TestApp.follow(screen);
    }

    /** Takes the screen's content fragment away, as when its view goes: the queues it started end, its database closes. */
    private void closeContent(AppCompatActivity screen) throws Exception {
        FragmentManager fragments = screen.getSupportFragmentManager();
        // commitNow removes the fragment synchronously, so its teardown has begun before the waits
        // start.
        fragments.beginTransaction().remove(fragments.findFragmentById(R.id.layout_content)).commitNow();
        TestApp.awaitVolleyThreads(threadsBefore);
        TestApp.expectNoMoreFavouriteConnections(connectionsBefore);
    }

    private static <T extends AppCompatActivity> T open(Class<T> screen, Intent intent) {
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String toastAfter(Runnable action) throws Exception {
        // Clearing toasts first keeps an earlier toast from ending the wait below.
        ShadowToast.reset();
        action.run();
        TestApp.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    private static void tapInDialog(int id) {
        // The latest dialog must be the one the previous action opened; a stale one would receive
        // the tap instead.
        ShadowDialog.getLatestDialog().findViewById(id).performClick();
    }

    /** The row the plan list's adapter makes for a package. */
    private static View planRow(DetailPlanActivity detail, String name) {
        // Walks every group and child until the package name matches, then asks the adapter for a
        // new row view; the returned row is not the one on screen, but clicks on it reach the same
        // handlers the adapter wires.
        ExpandableListView list = detail.findViewById(R.id.lv_packages);
        ExpandableListAdapter adapter = list.getExpandableListAdapter();
        for (int g = 0; g < adapter.getGroupCount(); g++) {
            for (int c = 0; c < adapter.getChildrenCount(g); c++) {
                if (((ServicePackage) adapter.getChild(g, c)).getPackageName().equals(name)) {
                    return adapter.getChildView(g, c, false, null, list);
                }
            }
        }
        // Fails the test when no child in any group has that name.
        throw new AssertionError("no row " + name);
    }

    private ServicesApi.State state() {
        return ServicesApi.state(account);
    }

    @Test
    public void planTabListsPlansOpensBannerLinkAndPlanDetail() throws Exception {
        HomeActivity home = home();
        PlanFragment plans = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof PlanFragment) plans = (PlanFragment) f;
        while (shadowOf(home.getApplication()).getNextStartedActivity() != null) ;
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View banner = plans.getView().findViewById(R.id.image_ads);
        banner.performClick();
        // A banner tap before the packages have loaded starts nothing.
        assertNull(shadowOf(home.getApplication()).getNextStartedActivity());

        LinearLayout rows = plans.getView().findViewById(R.id.layout_packages);
        // After three package rows load, the same tap opens the promo link.
        TestApp.waitFor(() -> rows.getChildCount() == 3);
        banner.performClick();
        Intent promo = TestApp.nextStarted();
        assertEquals(Intent.ACTION_VIEW, promo.getAction());
        assertEquals(ServicesApi.PROMO_LINK, promo.getDataString());

        rows.getChildAt(1).performClick();
        DetailPlanActivity detail = TestApp.follow(DetailPlanActivity.class);
        assertEquals("Value added services", detail.getSupportActionBar().getTitle());
        assertEquals("vas", detail.getIntent().getStringExtra("type"));

        int withPlans = TestApp.volleyThreads();
        home.getSupportFragmentManager().beginTransaction().remove(plans).commitNow();
        // Removing the plan page must end five threads, counted from the moment just before its
        // removal.
        TestApp.awaitVolleyThreads(withPlans - 5);
    }

    @Test
    public void planTabOffersARetryWhenAPlanCannotBeRead() throws Exception {
        // With a broken entry the list cannot be read, so the page shows its retry text instead of
        // the rows.
        state().brokenEntry = true;
        HomeActivity home = home();
        PlanFragment plans = null;
        for (Fragment f : home.getSupportFragmentManager().getFragments()) if (f instanceof PlanFragment) plans = (PlanFragment) f;
        ((TabLayout) home.findViewById(R.id.tab_layout)).getTabAt(1).select();
        View page = plans.getView();
        TextView error = page.findViewById(R.id.txt_error);
        TestApp.waitFor(() -> error.getVisibility() == View.VISIBLE);
        assertEquals(home.getString(R.string.error_retry), error.getText().toString());

        state().brokenEntry = false;
        error.performClick();
        LinearLayout rows = page.findViewById(R.id.layout_packages);
        TestApp.waitFor(() -> page.findViewById(R.id.layout_content).getVisibility() == View.VISIBLE);
        assertEquals(3, rows.getChildCount());
    }

    /** Opens the screen while its list has an unreadable entry, checks the retry text, and taps it once the list reads again. */
    private <T extends AppCompatActivity> T retryAfterAnUnreadableEntry(Class<T> screen, Intent intent) throws Exception {
        // Sets the broken entry before the screen opens, so its first load fails; the flag is
        // cleared before the retry tap, so the second load succeeds. Callers wait for their own
        // list afterwards.
        state().brokenEntry = true;
        T activity = open(screen, intent);
        TestApp.waitFor(() -> activity.findViewById(R.id.txt_error).getVisibility() == View.VISIBLE);
        assertEquals(activity.getString(R.string.error_retry), text(activity, R.id.txt_error));
        state().brokenEntry = false;
        click(activity, R.id.txt_error);
        return activity;
    }

    @Test
    public void planDetailOffersARetryWhenAServiceCannotBeRead() throws Exception {
        DetailPlanActivity detail = retryAfterAnUnreadableEntry(DetailPlanActivity.class, new Intent(TestApp.context(), DetailPlanActivity.class)
                .putExtra("title", "Value added services").putExtra("type", "vas"));
        ExpandableListView list = detail.findViewById(R.id.lv_packages);
        // The one group is the package list; registered services appear later as a second group.
        TestApp.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getExpandableListAdapter().getGroupCount() == 1);
        assertEquals(View.GONE, detail.findViewById(R.id.txt_error).getVisibility());
    }

    @Test
    public void planDetailRegistersWithAccountNumberCancelsAndDescribes() throws Exception {
        int before = TestApp.volleyThreads();
        ActivityController<DetailPlanActivity> controller = Robolectric.buildActivity(DetailPlanActivity.class, new Intent(TestApp.context(), DetailPlanActivity.class)
                .putExtra("title", "Value added services").putExtra("type", "vas")).setup();
        DetailPlanActivity detail = controller.get();
        ExpandableListView list = detail.findViewById(R.id.lv_packages);
        TestApp.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 1);

        planRow(detail, "Ring back tone").findViewById(R.id.btn_action).performClick();
        // Registering Ring back tone costs 5 and adds a second group, and the row's action turns
        // into CANCEL.
        tapInDialog(R.id.popup_confirm_button2);
        TestApp.waitFor(() -> list.getExpandableListAdapter().getGroupCount() == 2);
        assertTrue(state().plans.containsKey("RBT"));
        assertEquals(5, state().charged);
        assertEquals("CANCEL", ((TextView) planRow(detail, "Ring back tone").findViewById(R.id.btn_action)).getText());

        // SMS banking asks for an account number; a blank one sends nothing.
        planRow(detail, "SMS banking").findViewById(R.id.btn_action).performClick();
        // This confirm is made with the account number field left blank.
        tapInDialog(R.id.popup_confirm_button2);
        planRow(detail, "SMS banking").findViewById(R.id.btn_action).performClick();
        ((EditText) ShadowDialog.getLatestDialog().findViewById(R.id.popup_text)).setText("12345");
        tapInDialog(R.id.popup_confirm_button2);
        TestApp.waitFor(() -> state().plans.containsKey("SMSBANK"));
        assertEquals("12345", state().plans.get("SMSBANK"));
        // Exactly one register call for SMSBANK proves the blank attempt sent no request.
        assertEquals(1, countCalls("wsRegisterService", "SMSBANK"));

        planRow(detail, "Ring back tone").findViewById(R.id.btn_action).performClick();
        tapInDialog(R.id.popup_confirm_button2);
        // Cancelling goes through the same action button and confirm dialog, now labelled CANCEL.
        TestApp.waitFor(() -> !state().plans.containsKey("RBT"));

        // Tapping the name rather than the action button shows the description dialog.
        planRow(detail, "Ring back tone").findViewById(R.id.txt_name).performClick();
        Dialog description = ShadowDialog.getLatestDialog();
        assertEquals("Callers hear music while they wait.", ((TextView) description.findViewById(R.id.popup_text)).getText().toString());

        controller.pause().stop().destroy();
        TestApp.awaitVolleyThreads(before);
    }

    private int countCalls(String name, String service) {
        int n = 0;
        // The walk holds server.calls' monitor throughout, so a writer that locks the same list
        // cannot add mid-iteration.
        synchronized (server.calls) {
            for (java.util.Map.Entry<String, java.util.Map<String, String>> call : server.calls) {
                if (call.getKey().equals(name) && service.equals(call.getValue().get("service"))) n++;
            }
        }
        return n;
    }

    @Test
    public void freeSmsChecksFieldsSendsAndCounts() throws Exception {
        FreeSMSActivity sms = fromDrawer(R.id.layout_sms_free, FreeSMSActivity.class);
        // A fresh account starts with 5 free SMS left.
        TestApp.waitFor(() -> text(sms, R.id.txt_rest_sms).equals("5"));

        assertEquals(sms.getString(R.string.text_not_enter_phone_number), toastAfter(() -> click(sms, R.id.btn_send)));
        type(sms, R.id.edt_phone, "50937001122");
        // A message of spaces counts as empty.
        type(sms, R.id.edt_msg, "   ");
        assertEquals(sms.getString(R.string.text_not_enter_msg), toastAfter(() -> click(sms, R.id.btn_send)));

        type(sms, R.id.edt_msg, "See you at six");
        assertEquals("Your message has been sent", toastAfter(() -> click(sms, R.id.btn_send)));
        assertEquals("See you at six", server.lastSmsTo("50937001122"));
        // One send takes the remaining count from 5 to 4.
        assertEquals("4", text(sms, R.id.txt_rest_sms));
        closeContent(sms);
    }

    @Test
    public void freeSmsIsRefusedPastTheDailyQuota() throws Exception {
        // Marks today's quota as used up, so the screen shows 0 left and refuses the send,
        // delivering nothing.
        state().smsDay = java.time.LocalDate.now().toString();
        state().smsSent = ServicesApi.FREE_SMS_PER_DAY;
        FreeSMSActivity sms = open(FreeSMSActivity.class, new Intent(TestApp.context(), FreeSMSActivity.class));
        TestApp.waitFor(() -> text(sms, R.id.txt_rest_sms).equals("0"));
        type(sms, R.id.edt_phone, "50937001133");
        type(sms, R.id.edt_msg, "Hello");
        assertEquals("You have used all your free SMS for today", toastAfter(() -> click(sms, R.id.btn_send)));
        assertNull(server.lastSmsTo("50937001133"));
    }

    @Test
    public void freeSmsFavouriteFillsTheNumberAndIsDeleted() throws Exception {
        List<String> leaks = new CopyOnWriteArrayList<>();
        // The listener runs on the reporting thread and records each leaked SQLite object's
        // message; the list is copy-on-write because that thread may not be the test's.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().detectLeakedSqlLiteObjects()
                .penaltyListener(Runnable::run, violation -> {
                    if (violation instanceof SqliteObjectLeakedViolation) leaks.add(violation.getMessage());
                }).build());
        FavouriteDatabase db = new FavouriteDatabase(TestApp.context());
        // A type 4 favourite, the kind the free SMS screen lists; its number is filled in as
        // digits only.
        db.insertContact(4, new TextBundle("77", "+509 3700-4455", "Rose", null));
        FreeSMSActivity sms = open(FreeSMSActivity.class, new Intent(TestApp.context(), FreeSMSActivity.class));
        HorizontalListView strip = sms.findViewById(R.id.layout_favourite);
        assertEquals(View.VISIBLE, sms.findViewById(R.id.container_favourite).getVisibility());

        strip.performItemClick(null, 0, 0);
        assertEquals("50937004455", text(sms, R.id.edt_phone));

        // The long click is sent straight to the listener, then the confirm dialog's second button
        // deletes the favourite.
        strip.getOnItemLongClickListener().onItemLongClick(strip, null, 0, 0);
        tapInDialog(R.id.popup_confirm_button2);
        assertFalse(db.isFavourite(4, "77"));
        assertEquals(View.GONE, sms.findViewById(R.id.container_favourite).getVisibility());
        // Repeated collection and finalization let any unclosed database object be finalized and
        // reported before the check.
        for (int i = 0; i < 5; i++) {
            System.gc();
            System.runFinalization();
        }
        assertEquals(new ArrayList<String>(), leaks);
    }

    @Test
    public void contactPickerOpensOnceThePermissionIsGranted() throws Exception {
        FreeSMSActivity sms = open(FreeSMSActivity.class, new Intent(TestApp.context(), FreeSMSActivity.class));
        click(sms, R.id.btn_contact_picker);
        // No grant has been made yet, so the tap asks for the permission and the request code is
        // kept to answer it.
        int code = shadowOf(sms).getLastRequestedPermission().requestCode;
        shadowOf(sms.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        sms.onRequestPermissionsResult(code, new String[]{Manifest.permission.READ_CONTACTS}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_PICK, shadowOf(sms).getNextStartedActivityForResult().intent.getAction());
    }

    /** Taps a picker button with the permission granted and picks the contact. */
    private static void pick(Activity screen, int button) {
        click(screen, button);
        // Both the picker button and the favourite button must start a pick intent; the reply is
        // contact 1 of the phone book.
        Intent picker = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(Intent.ACTION_PICK, picker.getAction());
        shadowOf(screen).receiveResult(picker, Activity.RESULT_OK,
                new Intent().setData(Uri.withAppendedPath(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, "1")));
    }

    /** Picks the number, then adds the contact as a favourite, and checks every contacts cursor was closed. */
    private static void pickNumberAndFavourite(Activity screen) {
        // The new phone book restarts the cursor list, so the count below covers only these two
        // picks.
        List<Cursor> cursors = TestApp.phoneBook("+509 3700-8899", "Jean", "88");
        shadowOf(screen.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        pick(screen, R.id.btn_contact_picker);
        assertEquals("50937008899", text(screen, R.id.edt_phone));
        pick(screen, R.id.fab_add_favourite);
        assertEquals(View.VISIBLE, screen.findViewById(R.id.container_favourite).getVisibility());
        assertEquals(2, cursors.size());
        for (Cursor cursor : cursors) assertTrue(cursor.isClosed());
    }

    @Test
    public void freeSmsContactPicksCloseTheirCursors() throws Exception {
        FreeSMSActivity sms = open(FreeSMSActivity.class, new Intent(TestApp.context(), FreeSMSActivity.class));
        pickNumberAndFavourite(sms);
        assertTrue(new FavouriteDatabase(TestApp.context()).isFavourite(4, "88"));
    }

    @Test
    public void callMeContactPicksCloseTheirCursors() throws Exception {
        int before = TestApp.volleyThreads();
        int connections = TestApp.favouriteConnections();
        ActivityController<CallIShareMeActivity> controller = Robolectric.buildActivity(CallIShareMeActivity.class,
                new Intent(TestApp.context(), CallIShareMeActivity.class)).setup();
        pickNumberAndFavourite(controller.get());
        FavouriteDatabase favourites = new FavouriteDatabase(TestApp.context());
        // The call me screen stores favourites with type 1.
        assertTrue(favourites.isFavourite(1, "88"));
        // The test's own connection is closed so it does not count against the screen's
        // connections checked below.
        favourites.close();
        controller.pause().stop().destroy();
        TestApp.awaitVolleyThreads(before);
        TestApp.expectNoMoreFavouriteConnections(connections);
    }

    @Test
    public void callMeAndIShareMeAreSentForTheNumber() throws Exception {
        CallIShareMeActivity call = fromDrawer(R.id.layout_call_me, CallIShareMeActivity.class);
        // Without a number neither request is made.
        assertEquals(call.getString(R.string.text_not_enter_phone_number), toastAfter(() -> click(call, R.id.btn_call_me)));
        assertTrue(state().requests.isEmpty());

        type(call, R.id.edt_phone, "50937005566");
        // The server's reply text carries the number and a running count of requests.
        assertEquals("Your call me request to 50937005566 has been sent (1 so far)", toastAfter(() -> click(call, R.id.btn_call_me)));
        assertEquals("Your iShare me request to 50937005566 has been sent (1 so far)", toastAfter(() -> click(call, R.id.btn_ishare_me)));
        // Requests are stored in order with their type first: "1" for call me, "2" for iShare me.
        assertEquals("1", state().requests.get(0)[0]);
        assertEquals("2", state().requests.get(1)[0]);
    }

    @Test
    public void moreAppsListsAppsAndOpensTheStorePage() throws Exception {
        MoreAlbevexActivity apps = fromDrawer(R.id.layout_more_app, MoreAlbevexActivity.class);
        ListView list = apps.findViewById(R.id.lv_apps);
        TestApp.waitFor(() -> list.getAdapter().getCount() == 3);
        // Item 1 opens its store page through a market URI.
        list.performItemClick(null, 1, 1);
        Intent store = TestApp.nextStarted();
        assertEquals("market://details?id=com.albevex.music", store.getDataString());
        closeContent(apps);
    }

    @Test
    public void moreAppsOffersARetryWhenAnAppCannotBeRead() throws Exception {
        MoreAlbevexActivity apps = retryAfterAnUnreadableEntry(MoreAlbevexActivity.class, new Intent(TestApp.context(), MoreAlbevexActivity.class));
        ListView list = apps.findViewById(R.id.lv_apps);
        TestApp.waitFor(() -> list.getVisibility() == View.VISIBLE && list.getAdapter().getCount() == 3);
    }

    @Test
    public void aboutAndContactPagesShowTheirContent() throws Exception {
        AdditionalInfomationActivity about = fromDrawer(R.id.layout_about, AdditionalInfomationActivity.class);
        WebView page = about.findViewById(R.id.wb_content);
        // The about page is loaded as data, so its HTML is read from the web view's shadow once it
        // arrives.
        TestApp.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("About"));
        assertEquals(View.VISIBLE, page.getVisibility());
        closeContent(about);

        // A second fromDrawer replaces the saved counts; this screen is not closed, so no count
        // check follows.
        AdditionalInfomationActivity contact = fromDrawer(R.id.layout_contact_us, AdditionalInfomationActivity.class);
        assertEquals(ApiUrls.detailNewsPageUrl, shadowOf((WebView) contact.findViewById(R.id.wb_content)).getLastLoadedUrl());
    }
}
