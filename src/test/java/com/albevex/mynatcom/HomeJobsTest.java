/*
 * Drives the home screen, and the screens it opens, through Robolectric against an in-process stub
 * API server. Every test first calls startHome, which creates a fresh server account, stores its
 * session token in the login preferences and launches the splash screen, then takes the Home
 * activity that follows. Helpers find fragments by class, wait for the Home feed to fill, fire a
 * pull-to-refresh listener directly and read text from views. Tests assert on views, started
 * intents, toasts, dialogs and the server's account record. Several record a thread count before
 * acting and pass it to TestApp.leaveAll at the end.
 */
package com.albevex.mynatcom;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Spanned;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.albevex.mynatcom.activities.ChangePasswordActivity;
import com.albevex.mynatcom.activities.ChangeUsernameActivity;
import com.albevex.mynatcom.activities.DetailNewsActivity;
import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.activities.ListNewsActivity;
import com.albevex.mynatcom.activities.LoginActivity;
import com.albevex.mynatcom.activities.SelectImageActivity;
import com.albevex.mynatcom.activities.SplashActivity;
import com.albevex.mynatcom.activities.UserDetailActivity;
import com.albevex.mynatcom.customviews.DetailUserView;
import com.albevex.mynatcom.customviews.HomeNewsView;
import com.albevex.mynatcom.customviews.HomeUserView;
import com.soundcloud.android.crop.CropImageActivity;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import javax.imageio.ImageIO;

import stub.ApiServer;
import unnamed.HomeFragment;
import unnamed.UserDetailFragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Home, drawer, sign out, profile and news, from a saved session against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Suffix that keeps each account's phone distinct within a run. It is static, so it survives
     * JUnit's new instance per test. It starts at 100 and grows by one on each startHome call, so
     * the first call builds "5091" + "100" + (nanoTime % 1000).
     */
    private static int next = 100;
    /**
     * Both fields stay null until startHome runs, so any test that reads server or account must
     * call it first.
     */
    private ApiServer server;
    private ApiServer.Account account;

    /**
     * Opens the private preferences file named by the login_share_private resource. startHome
     * writes "token" here, and the tests read "token" and "first_name" back from it.
     */
    private static SharedPreferences prefs() {
        Context context = TestApp.context();
        return context.getSharedPreferences(context.getString(R.string.login_share_private), Context.MODE_PRIVATE);
    }

    /** A user with a saved session starts the app: Splash validates the token and opens Home. */
    private HomeActivity startHome() throws Exception {
        server = TestApp.server();
        // Password "secret" is what changePasswordChecksOldPassword expects as the current
        // password. The names give the "Ana Pierre" text that several tests assert on.
        account = server.accounts.create("5091" + (next++) + System.nanoTime() % 1000, "secret", "Ana", "Pierre", true);
        // commit writes the token synchronously, so it is stored before the splash screen starts
        // and reads it.
        prefs().edit().putString("token", server.accounts.openSession(account)).commit();
        TestApp.start(Robolectric.buildActivity(SplashActivity.class));
        return TestApp.follow(HomeActivity.class);
    }

    /**
     * Walks only the activity's own support fragment manager, not child managers, and returns the
     * first fragment that is an instance of type, so subclasses match too. When none is attached,
     * it throws AssertionError, which fails the test with the missing class's name.
     */
    private static <T extends Fragment> T fragment(android.support.v4.app.FragmentActivity activity, Class<T> type) {
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) return type.cast(f);
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    /** The Home tab's feed once it has loaded. */
    private static ViewGroup feed(HomeActivity home) throws Exception {
        // Returns the live layout_content container rather than a snapshot, so a caller can keep
        // it and see later reloads replace its children.
        ViewGroup content = fragment(home, HomeFragment.class).getView().findViewById(R.id.layout_content);
        TestApp.waitFor(() -> content.getChildCount() > 0);
        return content;
    }

    /** A pull to refresh, as the SwipeRefreshLayout reports it to its listener. */
    private static void pull(SwipeRefreshLayout layout) throws Exception {
        // Reads the listener registered on the layout from its private mListener field, then calls
        // it the way a finished pull gesture would. setRefreshing(true) comes first so the spinner
        // state matches a real pull, and tests later wait for it to turn off. If no listener was
        // registered, the cast value is null and onRefresh throws NullPointerException.
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        layout.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(layout)).onRefresh();
    }

    /**
     * Throws if id is absent under root or is not a TextView.
     */
    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Searches the whole decor view, so views in the drawer header are found as well as the
     * content.
     */
    private static String text(Activity activity, int id) {
        return text(activity.getWindow().getDecorView(), id);
    }

    /**
     * Clicks the item at position item in the most recently shown dialog's choice list, so call it
     * right after the dialog opens. Position 0 is the first entry.
     */
    private static void choose(int item) {
        ListView list = ShadowDialog.getLatestDialog().findViewById(R.id.popup_choice_list);
        shadowOf(list).performItemClick(item);
    }

    /**
     * Clicks the feed's first child, the user card, then waits until the detail fragment has put
     * its user view into layout_user_detail.
     */
    private UserDetailActivity openUserDetail(HomeActivity home) throws Exception {
        feed(home).getChildAt(0).performClick();
        UserDetailActivity detail = TestApp.follow(UserDetailActivity.class);
        TestApp.waitFor(() -> fragment(detail, UserDetailFragment.class).getView().<ViewGroup>findViewById(R.id.layout_user_detail).getChildCount() > 0);
        return detail;
    }

    @Test
    public void homeShowsDrawerHeaderAndFourTabs() throws Exception {
        HomeActivity home = startHome();
        // The drawer header joins first and last name with one space.
        assertEquals("Ana Pierre", text(home, R.id.user_name));
        assertEquals(account.phone, text(home, R.id.phone_number));
        TabLayout tabs = home.findViewById(R.id.tab_layout);
        assertEquals(4, tabs.getTabCount());
        assertEquals("iShare", tabs.getTabAt(3).getText().toString());
        tabs.getTabAt(2).select();
        // Selecting tab index 2 must move the pager to page 2, so the tabs and pager are linked.
        assertEquals(2, ((ViewPager) home.findViewById(R.id.main_pager)).getCurrentItem());
    }

    @Test
    public void feedShowsUserCardAndNewsBlocksThenRefreshesAndRetries() throws Exception {
        HomeActivity home = startHome();
        ViewGroup feed = feed(home);
        // The feed is the user card followed by news blocks, three children in all, the first
        // block titled Promotions with five rows.
        assertTrue(feed.getChildAt(0) instanceof HomeUserView);
        assertEquals("Ana Pierre", text(feed.getChildAt(0), R.id.txt_name));
        assertEquals(3, feed.getChildCount());
        assertEquals("Promotions", text(feed.getChildAt(1), R.id.tv_title));
        assertEquals(5, ((ViewGroup) feed.getChildAt(1).findViewById(R.id.ln_news)).getChildCount());

        // Changing the name on the server's account before the pull proves the refresh fetches
        // again rather than reusing the first reply, and that the drawer header is updated too.
        account.firstName = "Bea";
        pull(home.findViewById(R.id.refresh_layout));
        // Both conditions are checked together because the feed may briefly hold fewer children
        // while it rebuilds.
        TestApp.waitFor(() -> feed.getChildCount() == 3 && text(feed.getChildAt(0), R.id.txt_name).equals("Bea Pierre"));
        assertEquals("Bea Pierre", text(home, R.id.user_name));

        // The page's view made again (as when the pager rebuilds it): the old view's queue ends.
        int before = TestApp.volleyThreads();
        // commitNow runs the detach and attach synchronously. They destroy and recreate the
        // fragment's view while the fragment itself stays, so feed(home) afterwards looks up the
        // new container.
        HomeFragment page = fragment(home, HomeFragment.class);
        home.getSupportFragmentManager().beginTransaction().detach(page).commitNow();
        home.getSupportFragmentManager().beginTransaction().attach(page).commitNow();
        assertEquals(3, feed(home).getChildCount());
        TestApp.awaitVolleyThreads(before);

        // Offline at start: the error text; a tap once online loads the feed.
        ActivityController<HomeActivity> controller = Robolectric.buildActivity(HomeActivity.class);
        // The connectivity shadow is set on the controller's activity before setup runs its
        // lifecycle, so the fragment sees no network from its first check. Active, Wi-Fi and
        // mobile entries are all cleared, so every way of asking reports offline.
        ConnectivityManager cm = (ConnectivityManager) controller.get().getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        HomeActivity offline = controller.setup().get();
        TextView error = fragment(offline, HomeFragment.class).getView().findViewById(R.id.txt_error);
        assertEquals(TestApp.context().getString(R.string.no_connection_retry), error.getText().toString());
        // The network is made connected before the tap, so the retry that the error text starts
        // can reach the server.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        error.performClick();
        assertNotNull(feed(offline));
    }

    @Test
    public void drawerOptionsOpenTheirScreens() throws Exception {
        HomeActivity home = startHome();
        home.findViewById(R.id.layout_magic_account).performClick();
        assertEquals(View.VISIBLE, home.findViewById(R.id.layout_child_magic).getVisibility());
        // Each row holds the clicked view id, the expected activity's simple name and the expected
        // "type" extra. The value -1 stands for no extra, since getIntExtra returns the default -1
        // when it is absent, while about, terms and contact pass 2, 1 and 3.
        Object[][] options = {
                {R.id.layout_call_me, "CallIShareMeActivity", -1},
                {R.id.layout_pay4me, "PayForMeActivity", -1},
                {R.id.layout_kredi_rapid, "CreditMeActivity", -1},
                {R.id.layout_sms_free, "FreeSMSActivity", -1},
                {R.id.layout_more_app, "MoreAlbevexActivity", -1},
                {R.id.layout_change_password, "ChangePasswordActivity", -1},
                {R.id.layout_about, "AdditionalInfomationActivity", 2},
                {R.id.layout_terms, "AdditionalInfomationActivity", 1},
                {R.id.layout_contact_us, "AdditionalInfomationActivity", 3},
                {R.id.txt_transfer_money, "TransferMoneyActivity", -1},
                {R.id.txt_transfer_history, "TransferHistoryActivity", -1},
        };
        for (Object[] option : options) {
            home.findViewById((Integer) option[0]).performClick();
            // getNextStartedActivity removes the intent it returns, so each pass reads the
            // activity started by its own click.
            Intent intent = shadowOf(home).getNextStartedActivity();
            assertEquals("com.albevex.mynatcom.activities." + option[1], intent.getComponent().getClassName());
            assertEquals(option[2], intent.getIntExtra("type", -1));
        }
        home.findViewById(R.id.layout_topup_online).performClick();
        // Only checks that the started intent's data URI contains that package name.
        assertTrue(shadowOf(home).getNextStartedActivity().getData().toString().contains("com.albevex.ncpaymentonline"));
    }

    @Test
    public void signOutAfterConfirmationEndsSessionAndOpensLogin() throws Exception {
        // Taken before startHome, so the threads of Home and its pages are counted as well.
        int threads = TestApp.volleyThreadsFromHere();
        HomeActivity home = startHome();
        // Read before signing out, because signing out clears it from the preferences.
        String token = prefs().getString("token", null);
        home.findViewById(R.id.layout_signout).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // Button 1 only closes the dialog, with no sign-out. The second round uses button 2 to
        // confirm.
        confirm.findViewById(R.id.popup_confirm_button1).performClick();
        assertFalse(confirm.isShowing());
        home.findViewById(R.id.layout_signout).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.popup_confirm_button2).performClick();
        TestApp.follow(LoginActivity.class);
        assertTrue(home.isFinishing());
        // Both the server session and the stored token must be gone.
        assertNull(server.accounts.byToken(token));
        assertNull(prefs().getString("token", null));
        // Home's queue (the sign out) and its pages' queues end with the screens.
        TestApp.leaveAll(threads);
    }

    @Test
    public void loggedOutTokenGetsSessionExpiredDialogThatLeadsToLogin() throws Exception {
        HomeActivity home = startHome();
        // The card is taken while the session is still valid, then the session is ended on the
        // server. The detail screen's request is therefore the one refused.
        View card = feed(home).getChildAt(0);
        server.accounts.endSession(prefs().getString("token", null));
        card.performClick();
        UserDetailActivity detail = TestApp.follow(UserDetailActivity.class);
        // Waits for a showing dialog that has the alert button, which tells the expiry alert apart
        // from any other dialog shown earlier.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.popup_alert_button) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.popup_text).contains("expired"));
        dialog.findViewById(R.id.popup_alert_button).performClick();
        Intent exit = shadowOf(detail).getNextStartedActivity();
        assertTrue(exit.getBooleanExtra("EXIT", false));
        // Creating Home with the EXIT intent shows that Home finishes at once and starts Login.
        Activity restarted = Robolectric.buildActivity(HomeActivity.class, exit).create().get();
        assertTrue(restarted.isFinishing());
        assertEquals(LoginActivity.class.getName(), shadowOf(restarted).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void userDetailShowsProfileStatusAndBalances() throws Exception {
        HomeActivity home = startHome();
        // The start date is set on the server before the detail screen loads, so it appears in the
        // reply. feed(home) lets Home's first requests finish before the thread count is taken.
        account.data.put("staDate", "2020-01-15 08:30:00");
        feed(home);
        int threads = TestApp.volleyThreadsFromHere();
        UserDetailActivity detail = openUserDetail(home);
        View root = fragment(detail, UserDetailFragment.class).getView();
        DetailUserView user = (DetailUserView) ((ViewGroup) root.findViewById(R.id.layout_user_detail)).getChildAt(0);
        assertEquals("Ana Pierre", text(user, R.id.txt_name));
        assertEquals(account.phone, text(user, R.id.txt_phone));
        assertEquals(detail.getString(R.string.text_status) + ": Active", text(root, R.id.txt_status));
        assertEquals(2, ((ViewGroup) root.findViewById(R.id.layout_balances)).getChildCount());
        // The whole value is highlighted, though it holds colons.
        Spanned start = (Spanned) ((TextView) root.findViewById(R.id.txt_start_date)).getText();
        // Takes the first bold span. Its range starts with a space and runs through both colons of
        // the time, not only to the first colon.
        StyleSpan bold = start.getSpans(0, start.length(), StyleSpan.class)[0];
        assertEquals(" 2020-01-15 08:30:00", start.subSequence(start.getSpanStart(bold), start.getSpanEnd(bold)).toString());
        TestApp.leaveAll(threads);
    }

    /** The device's pictures, as MediaStore serves them. */
    public static final class Pictures extends ContentProvider {
        /**
         * Shared by insert and query, and static, so rows persist across tests until a test clears
         * them, as the avatar test does first.
         */
        static final List<ContentValues> rows = new ArrayList<>();

        @Override public boolean onCreate() { return true; }
        /**
         * Stores the values as one row and returns the given URI unchanged.
         */
        @Override public Uri insert(Uri uri, ContentValues values) { rows.add(values); return uri; }
        /**
         * Builds a cursor with exactly the requested columns, so callers must pass a projection.
         * With any selection, only rows whose BUCKET_ID equals args[0] are kept, and the selection
         * text itself is ignored. "_id" is the row's list index as a long, and other columns are
         * copied from the stored values, or null if absent. Example: with one row in bucket "7",
         * args {"7"} returns it with _id 0, and args {"8"} returns an empty cursor.
         */
        @Override public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            MatrixCursor cursor = new MatrixCursor(projection);
            for (int i = 0; i < rows.size(); i++) {
                if (selection != null && !rows.get(i).getAsString(MediaStore.Images.Media.BUCKET_ID).equals(args[0])) continue;
                Object[] row = new Object[projection.length];
                for (int c = 0; c < projection.length; c++) row[c] = projection[c].equals("_id") ? (Object) (long) i : rows.get(i).get(projection[c]);
                cursor.addRow(row);
            }
            return cursor;
        }
        /**
         * No type is reported, and nothing is deleted or updated.
         */
        @Override public String getType(Uri uri) { return null; }
        @Override public int delete(Uri uri, String s, String[] a) { return 0; }
        @Override public int update(Uri uri, ContentValues v, String s, String[] a) { return 0; }
    }

    @Test
    public void avatarFromGalleryIsCroppedAndUploaded() throws Exception {
        File picture = File.createTempFile("photo", ".png");
        // A 400 by 300 PNG on disk, whose path the gallery row points to.
        ImageIO.write(new BufferedImage(400, 300, BufferedImage.TYPE_INT_RGB), "png", picture);
        Pictures.rows.clear();
        // Registers Pictures under the "media" authority, which MediaStore content URIs use, so
        // the insert below and the gallery's queries reach it.
        Robolectric.setupContentProvider(Pictures.class, "media");
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DATA, picture.getPath());
        values.put(MediaStore.Images.Media.BUCKET_ID, "7");
        values.put(MediaStore.Images.Media.BUCKET_DISPLAY_NAME, "Camera");
        TestApp.context().getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        // Read permission is granted before the screens open, so the gallery can query without a
        // permission prompt.
        shadowOf((android.app.Application) TestApp.context()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);

        UserDetailActivity detail = openUserDetail(startHome());
        View root = fragment(detail, UserDetailFragment.class).getView();
        root.findViewById(R.id.profile_image).performClick();
        // The first choice of the profile image dialog leads to the gallery.
        choose(0);
        // The request intent is peeked, not removed, so its result can later be delivered back
        // with receiveResult, standing in for the system's result delivery.
        Intent pick = shadowOf(detail).peekNextStartedActivityForResult().intent;
        SelectImageActivity gallery = TestApp.follow(SelectImageActivity.class);
        GridView grid = gallery.findViewById(R.id.gridview);
        TestApp.waitFor(() -> grid.getAdapter().getCount() == 1);
        shadowOf(grid).performItemClick(0);
        assertTrue(gallery.isFinishing());
        shadowOf(detail).receiveResult(pick, shadowOf(gallery).getResultCode(), shadowOf(gallery).getResultIntent());

        Intent crop = shadowOf(detail).peekNextStartedActivityForResult().intent;
        CropImageActivity cropper = TestApp.follow(CropImageActivity.class);
        // The crop frame appears once the picture is loaded; Done before that does nothing.
        View done = cropper.findViewById(com.soundcloud.android.crop.R.id.btn_done);
        // Keeps clicking Done until the cropper finishes. performClick returns true when a click
        // listener ran, and && skips the finishing check otherwise.
        TestApp.waitFor(() -> done.performClick() && cropper.isFinishing());
        shadowOf(detail).receiveResult(crop, shadowOf(cropper).getResultCode(), shadowOf(cropper).getResultIntent());
        // The upload is asynchronous; the server stores the uploaded bytes under "avatar".
        TestApp.waitFor(() -> account.data.get("avatar") != null);
        byte[] avatar = (byte[]) account.data.get("avatar");
        // The source was 400 wide, so a width of 200 shows that the uploaded image was cropped or
        // scaled, not the original file.
        assertEquals(200, ImageIO.read(new java.io.ByteArrayInputStream(avatar)).getWidth());
    }

    @Test
    public void changeNameRefusesBlankAndSavesNewName() throws Exception {
        UserDetailActivity detail = openUserDetail(startHome());
        // Taken after the detail screen is open, so only threads started from here on are counted.
        int threads = TestApp.volleyThreadsFromHere();
        fragment(detail, UserDetailFragment.class).getView().findViewById(R.id.txt_setting).performClick();
        choose(0);
        ChangeUsernameActivity change = TestApp.follow(ChangeUsernameActivity.class);
        ((EditText) change.findViewById(R.id.edt_first_name)).setText(" ");
        change.findViewById(R.id.btn_submit).performClick();
        // A first name of only a space is refused with a toast before anything is saved.
        assertEquals(change.getString(R.string.text_not_enter_firstname), ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.edt_first_name)).setText("Bea");
        ((EditText) change.findViewById(R.id.edt_last_name)).setText("Lune");
        change.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(change::isFinishing);
        assertEquals("Bea Lune", account.firstName + " " + account.lastName);
        assertEquals("Bea", prefs().getString("first_name", null));
        // Read through a static field of HomeActivity, which stays underneath and whose drawer
        // header must show the new full name.
        assertEquals("Bea Lune", HomeActivity.userNameText.getText().toString());
        TestApp.leaveAll(threads);
    }

    @Test
    public void changePasswordChecksOldPassword() throws Exception {
        HomeActivity home = startHome();
        feed(home);
        int threads = TestApp.volleyThreadsFromHere();
        home.findViewById(R.id.layout_change_password).performClick();
        ChangePasswordActivity change = TestApp.follow(ChangePasswordActivity.class);
        ((EditText) change.findViewById(R.id.edt_old_password)).setText("wrong");
        ((EditText) change.findViewById(R.id.edt_new_password)).setText("newpass");
        ((EditText) change.findViewById(R.id.edt_retype_password)).setText("newpas");
        change.findViewById(R.id.btn_submit).performClick();
        // The old password is also wrong here, yet the mismatch toast appears, so the local retype
        // check runs before the server is asked.
        assertEquals(change.getString(R.string.text_password_not_equal), ShadowToast.getTextOfLatestToast());
        ((EditText) change.findViewById(R.id.edt_retype_password)).setText("newpass");
        change.findViewById(R.id.btn_submit).performClick();
        // This message comes from the server's reply, and the stored password stays "secret" after
        // it.
        TestApp.waitFor(() -> "Your current password is not correct".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals("secret", account.password);
        ((EditText) change.findViewById(R.id.edt_old_password)).setText("secret");
        change.findViewById(R.id.btn_submit).performClick();
        TestApp.waitFor(change::isFinishing);
        assertEquals("newpass", account.password);
        TestApp.leaveAll(threads);
    }

    @Test
    public void newsListPagesAndRefreshes() throws Exception {
        HomeActivity home = startHome();
        HomeNewsView block = (HomeNewsView) feed(home).getChildAt(1);
        int threads = TestApp.volleyThreadsFromHere();
        block.findViewById(R.id.layout_top).performClick();
        ListNewsActivity list = TestApp.follow(ListNewsActivity.class);
        // The list screen takes its action bar title from the block that was tapped.
        assertEquals("Promotions", list.getSupportActionBar().getTitle().toString());
        ListView news = list.findViewById(R.id.lv_news);
        // The first page fills the screen's list; reaching its end asks for the next page.
        TestApp.waitFor(() -> news.getAdapter().getCount() == 5 + 1);
        // Scrolling to the end of the first page asks for the next one.
        TestApp.waitFor(() -> {
            // Selects the second-to-last adapter item, then measures and lays out at the current
            // size so the list actually moves there. This is retried until the adapter holds 7
            // articles plus the footer, meaning a second page added two more.
            news.setSelection(news.getAdapter().getCount() - 2);
            news.measure(View.MeasureSpec.makeMeasureSpec(news.getWidth(), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(news.getHeight(), View.MeasureSpec.EXACTLY));
            news.layout(news.getLeft(), news.getTop(), news.getRight(), news.getBottom());
            return news.getAdapter().getCount() == 7 + 1;
        });
        // The server's call count is recorded so the wait below can tell that a new request
        // arrived after the pull. The list may then hold only the first page again, so at least 5
        // plus the footer.
        int calls = server.calls.size();
        pull(list.findViewById(R.id.refresh_layout));
        TestApp.waitFor(() -> server.calls.size() > calls && news.getAdapter().getCount() >= 5 + 1);
        TestApp.leaveAll(threads);
    }

    @Test
    public void refreshThatBringsNoArticlesEmptiesTheList() throws Exception {
        startHome();
        // A list whose articles are withdrawn before the refresh: that reply has no article object.
        boolean[] withdrawn = {false};
        // Registers a handler for "withdrawnNews" that reads withdrawn[0] on every call. A
        // one-element array is used because a lambda can only capture effectively final locals.
        // Before the flag, the reply has one article; after it, the reply is an object with no
        // "article" key.
        server.signedIn("withdrawnNews", (who, form) -> ApiServer.ok("", withdrawn[0] ? new JSONObject()
                : new JSONObject().put("article", new JSONObject().put("articles", new JSONArray()
                        .put(new JSONObject().put("title", "Soon gone").put("url", ApiServer.BASE + "api.php/newsDetail?id=1"))))));
        // The list screen is opened directly with its URL and title extras. startHome above only
        // supplies the stored session the signed-in handler needs.
        Intent intent = new Intent(TestApp.context(), ListNewsActivity.class)
                .putExtra("url_more", ApiServer.BASE + "api.php/withdrawnNews").putExtra("title", "Withdrawn");
        ListNewsActivity list = Robolectric.buildActivity(ListNewsActivity.class, intent).setup().get();
        ListView news = list.findViewById(R.id.lv_news);
        // One article plus the footer item.
        TestApp.waitFor(() -> news.getAdapter().getCount() == 1 + 1);
        withdrawn[0] = true;
        SwipeRefreshLayout refresh = list.findViewById(R.id.refresh_layout);
        pull(refresh);
        TestApp.waitFor(() -> !refresh.isRefreshing());
        // The list knows it is empty (only the footer left), and its next layout (here a resize) holds.
        assertEquals(1, news.getCount());
        // Lays out one pixel taller to force a fresh layout pass over the emptied list. The test
        // passes if this does not throw.
        news.layout(news.getLeft(), news.getTop(), news.getRight(), news.getBottom() + 1);
    }

    @Test
    public void newsRowOpensArticlePage() throws Exception {
        HomeActivity home = startHome();
        // Rows of the first news block, whose first row is the article "Promotion 1".
        ViewGroup rows = feed(home).getChildAt(1).findViewById(R.id.ln_news);
        int threads = TestApp.volleyThreadsFromHere();
        rows.getChildAt(0).performClick();
        DetailNewsActivity article = TestApp.follow(DetailNewsActivity.class);
        TestApp.waitFor(() -> text(article, R.id.txt_name).equals("Promotion 1"));
        WebView page = article.findViewById(R.id.wv_content);
        // The article's body reaches the WebView through loadDataWithBaseURL, and the recorded
        // data must hold the title as a heading.
        assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("<h1>Promotion 1</h1>"));
        TestApp.leaveAll(threads);
    }
}
