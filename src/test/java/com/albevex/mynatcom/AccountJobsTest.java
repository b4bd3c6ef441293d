/*
 * Each test drives real activities and services under Robolectric against the stub ApiServer from
 * TestApp, and then checks both the screen and the server's records. The server field is set by
 * account, fromWelcome or the test itself, and lastCall reads it. The helpers are built around
 * fromWelcome, which reaches a chosen screen from the launcher. logIn adds typing and a tap on
 * fromWelcome. captcha and captchaFails wait on the captcha views that Register, ForgotPw and the
 * reset dialog share. The login token lives in the private login preferences. Stub state the tests
 * change, such as AccountApi.captchaFault and the server versions, is put back in finally blocks.
 */
package com.albevex.mynatcom;

import android.app.Activity;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ResolveInfo;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.albevex.mynatcom.activities.ForgotPwActivity;
import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.activities.LoginActivity;
import com.albevex.mynatcom.activities.OtpVerificationActivity;
import com.albevex.mynatcom.activities.RegisterActivity;
import com.albevex.mynatcom.activities.SplashActivity;
import com.albevex.mynatcom.activities.WelcomeActivity;
import com.albevex.mynatcom.gcm.MyGcmListenerService;
import com.albevex.mynatcom.gcm.RegistrationIntentService;
import com.google.android.gms.iid.InstanceID;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stub.AccountApi;
import stub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Log-in, update prompt, registration, OTP, forgotten password, push and an expired session, from
 * the launcher against the stub server (start-up and Welcome are StartTest's).
 */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /**
     * Static, so it keeps counting across the tests run in this JVM. With nanoTime it makes phone
     * numbers unlikely to repeat: next 100 and nanos ending in 437 give "5093100437".
     */
    private static int next = 100;
    private ApiServer server;

    /**
     * Every account has the password "secret" and the name Ana Pierre. verified decides where
     * logging in leads: true goes to Home and false goes to OTP verification.
     */
    private ApiServer.Account account(boolean verified) throws Exception {
        server = TestApp.server();
        return server.accounts.create("5093" + (next++) + System.nanoTime() % 1000, "secret", "Ana", "Pierre", verified);
    }

    /**
     * This is the same private preferences file that the request classes read "token" from, so
     * what a test stores here is what the app sends.
     */
    private static SharedPreferences prefs() {
        Context context = TestApp.context();
        return context.getSharedPreferences(context.getString(R.string.login_share_private), Context.MODE_PRIVATE);
    }

    private static String string(int id) {
        return TestApp.context().getString(id);
    }

    /** A user without a session starts the app and taps one of Welcome's buttons. */
    private <T extends Activity> T fromWelcome(int button, Class<T> screen) throws Exception {
        // Set here too, so tests that never call account still have a server for lastCall.
        server = TestApp.server();
        TestApp.start(Robolectric.buildActivity(SplashActivity.class));
        TestApp.follow(WelcomeActivity.class).findViewById(button).performClick();
        return TestApp.follow(screen);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    private static void click(Activity activity, int id) {
        activity.findViewById(id).performClick();
    }

    /**
     * Polls instead of asserting once, because toasts that follow a server reply only appear after
     * the request finishes.
     */
    private static void toastIs(String expected) throws Exception {
        TestApp.waitFor(() -> expected.equals(ShadowToast.getTextOfLatestToast()));
    }

    private String lastCall() {
        // This is the name of the most recent call to the stub, such as "getCaptcha". With no
        // calls the index is -1.
        return server.calls.get(server.calls.size() - 1).getKey();
    }

    /**
     * Waits until the screen (or dialog) shows its captcha, and returns the code drawn on it.
     * Picasso batches its results on its own looper for 200 ms of the (paused) clock: move it on.
     */
    private static String captcha(View root) throws Exception {
        TestApp.waitFor(() -> {
            // Each poll moves the paused clock 50 ms, so a 200 ms Picasso batch needs at least
            // four polls before the image can show.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            return root.findViewById(R.id.img_capchar).getVisibility() == View.VISIBLE;
        });
        // The image being visible is not enough on its own; the spinner must also have been
        // hidden.
        assertEquals(View.GONE, root.findViewById(R.id.pg_loading_capchar).getVisibility());
        return AccountApi.lastCaptchaCode();
    }

    /**
     * The next captcha is refused (an error code), then fails (an HTTP error): each time the spinner
     * ends and the error toast shows. Then a renew loads one, whose code is returned.
     */
    private static String captchaFails(View root) throws Exception {
        captcha(root);
        try {
            for (String fault : new String[]{"refuse", "fail"}) {
                AccountApi.captchaFault = fault;
                // The count is compared instead of the text, because both rounds show the same
                // error string. A text check would pass at once in the second round.
                int shown = ShadowToast.shownToastCount();
                root.findViewById(R.id.img_renew).performClick();
                TestApp.waitFor(() -> ShadowToast.shownToastCount() > shown);
                assertEquals(string(R.string.error), ShadowToast.getTextOfLatestToast());
                assertEquals(View.GONE, root.findViewById(R.id.pg_loading_capchar).getVisibility());
            }
        } finally {
            // Reset even when an assertion fails, so later captchas in this or another test are
            // not refused.
            AccountApi.captchaFault = null;
        }
        // With the fault cleared, this renew loads a good captcha.
        root.findViewById(R.id.img_renew).performClick();
        return captcha(root);
    }

    /**
     * Returns as soon as the tap is made. Callers wait for the reply through nextStarted, follow
     * or toastIs.
     */
    private LoginActivity logIn(ApiServer.Account account, String password) throws Exception {
        LoginActivity login = fromWelcome(R.id.btn_login, LoginActivity.class);
        type(login, R.id.edt_phone, account.phone);
        type(login, R.id.edt_password, password);
        click(login, R.id.btn_login);
        return login;
    }

    @Test
    public void logInSavesSessionAndOpensHome() throws Exception {
        ApiServer.Account account = account(true);
        LoginActivity login = logIn(account, "secret");
        assertEquals(HomeActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertTrue(login.isFinishing());
        // The stored token must map back to this same account on the server, not just be present.
        assertEquals(account, server.accounts.byToken(prefs().getString("token", null)));
        assertEquals("Ana", prefs().getString("first_name", null));
    }

    @Test
    public void logInRefusesBlankFieldsAndWrongPassword() throws Exception {
        ApiServer.Account account = account(true);
        LoginActivity login = fromWelcome(R.id.btn_login, LoginActivity.class);
        // The checks run in order: a blank phone is reported before a blank password, and only
        // both filled reach the server.
        click(login, R.id.btn_login);
        toastIs(string(R.string.text_not_enter_phone_number));
        type(login, R.id.edt_phone, account.phone);
        click(login, R.id.btn_login);
        toastIs(string(R.string.text_not_enter_password));
        type(login, R.id.edt_password, "wrong");
        click(login, R.id.btn_login);
        // This text comes from the server's reply, not from app resources.
        toastIs("The phone number or password is not correct");
        assertFalse(login.isFinishing());
        assertEquals(null, prefs().getString("token", null));
    }

    /** The update prompt shown after the given dialog (Splash may show Google's own first). */
    private static Dialog updatePrompt(Dialog before) throws Exception {
        // Requiring a dialog other than before means the prompt from the previous loop round is
        // never returned again.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog() != null
                && ShadowDialog.getLatestDialog().findViewById(R.id.popup_confirm_text) != null);
        return ShadowDialog.getLatestDialog();
    }

    @Test
    public void updatePromptLaterContinuesRequiredClosesUpdateOpensStore() throws Exception {
        ApiServer.Account account = account(true);
        // Above the app's version, so an optional update prompt appears. The finally block puts
        // both versions back to 1 even if an assertion fails.
        server.latestVersion = 2;
        try {
            logIn(account, "secret");
            Dialog later = updatePrompt(null);
            assertEquals(string(R.string.text_update_app_des), ((TextView) later.findViewById(R.id.popup_confirm_text)).getText().toString());
            // Button 1 on the optional prompt dismisses it, and start-up carries on to Home.
            later.findViewById(R.id.popup_confirm_button1).performClick();
            assertEquals(HomeActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());

            // Raising the minimum turns the prompt into a required update.
            server.minimumVersion = 2;
            // Both buttons must finish Splash. The store intent checked after the loop is the one
            // started in the button 2 round.
            for (int button : new int[]{R.id.popup_confirm_button1, R.id.popup_confirm_button2}) {
                Dialog shown = ShadowDialog.getLatestDialog();
                // A new Splash is built each round because the previous one has finished.
                SplashActivity splash = Robolectric.buildActivity(SplashActivity.class).setup().get();
                Dialog required = updatePrompt(shown);
                assertEquals(string(R.string.text_update_required_app_des), ((TextView) required.findViewById(R.id.popup_confirm_text)).getText().toString());
                required.findViewById(button).performClick();
                assertTrue(splash.isFinishing());
            }
            Intent store = TestApp.nextStarted();
            assertEquals(Intent.ACTION_VIEW, store.getAction());
            assertEquals("market://details?id=com.albevex.mynatcom", store.getDataString());
        } finally {
            server.latestVersion = 1;
            server.minimumVersion = 1;
        }
    }

    @Test
    public void registerChecksFieldsInOrderThenOpensOtp() throws Exception {
        RegisterActivity register = fromWelcome(R.id.btn_register, RegisterActivity.class);
        View root = register.getWindow().getDecorView();
        String first = captcha(root);
        click(register, R.id.img_renew);
        String code = captcha(root);
        // Renewing must give a different code, not reload the same image.
        assertNotEquals(first, code);
        click(register, R.id.btn_continue);
        toastIs(string(R.string.text_not_agree_content_policy));
        click(register, R.id.cb_content_policy);
        String phone = "5094" + System.nanoTime() % 100000;
        // Each pair is a field and the toast shown while it is still blank. Each round taps,
        // expects the toast for the first blank field, then fills it. This proves the order and
        // that the previous field now passes.
        int[][] steps = {
                {R.id.edt_phone, R.string.text_not_enter_phone_number},
                {R.id.edt_first_name, R.string.text_not_enter_firstname},
                {R.id.edt_last_name, R.string.text_not_enter_lastname},
                {R.id.edt_password, R.string.text_not_enter_password},
                {R.id.edt_retype_password, R.string.text_not_enter_retype_password}};
        // The retyped password "pass2" differs from "pass1" on purpose, so the mismatch check is
        // what the loop reaches next.
        String[] values = {phone, "Marie", "Louis", "pass1", "pass2"};
        for (int i = 0; i < steps.length; i++) {
            click(register, R.id.btn_continue);
            toastIs(string(steps[i][1]));
            type(register, steps[i][0], values[i]);
        }
        click(register, R.id.btn_continue);
        toastIs(string(R.string.text_password_not_equal));
        type(register, R.id.edt_retype_password, "pass1");
        click(register, R.id.btn_continue);
        toastIs(string(R.string.text_not_enter_capchar));
        type(register, R.id.edt_capchar, code);
        click(register, R.id.btn_continue);
        Intent otp = TestApp.nextStarted();
        assertEquals(OtpVerificationActivity.class.getName(), otp.getComponent().getClassName());
        assertEquals(phone, otp.getStringExtra("msisdn"));
        // Registration leaves the account unverified until the OTP is entered.
        assertFalse(server.accounts.get(phone).verified);
        assertTrue(server.lastSmsTo(phone).startsWith("Your verification code is"));
    }

    @Test
    public void wrongCaptchaIsRefusedAndRenewed() throws Exception {
        RegisterActivity register = fromWelcome(R.id.btn_register, RegisterActivity.class);
        View root = register.getWindow().getDecorView();
        String code = captchaFails(root);
        click(register, R.id.cb_content_policy);
        String phone = "5095" + System.nanoTime() % 100000;
        type(register, R.id.edt_phone, phone);
        type(register, R.id.edt_first_name, "Marie");
        type(register, R.id.edt_last_name, "Louis");
        type(register, R.id.edt_password, "pass1");
        type(register, R.id.edt_retype_password, "pass1");
        // Appending "X" guarantees the code cannot match.
        type(register, R.id.edt_capchar, code + "X");
        click(register, R.id.btn_continue);
        toastIs("The captcha is not correct");
        // A refused captcha makes the screen fetch a new one. captcha below then waits for it to
        // be drawn.
        TestApp.waitFor(() -> "getCaptcha".equals(lastCall()));
        captcha(root);
        // No account may exist for a refused registration.
        assertEquals(null, server.accounts.get(phone));
    }

    @Test
    public void alreadyRegisteredNumberConfirmsPasswordReset() throws Exception {
        ApiServer.Account account = account(true);
        RegisterActivity register = fromWelcome(R.id.btn_register, RegisterActivity.class);
        String code = captcha(register.getWindow().getDecorView());
        click(register, R.id.cb_content_policy);
        type(register, R.id.edt_phone, account.phone);
        type(register, R.id.edt_first_name, "Ana");
        type(register, R.id.edt_last_name, "Pierre");
        type(register, R.id.edt_password, "pass1");
        type(register, R.id.edt_retype_password, "pass1");
        type(register, R.id.edt_capchar, code);
        click(register, R.id.btn_continue);
        // An existing number gets a reset dialog with its own captcha instead of the OTP screen.
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.popup_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) dialog.findViewById(R.id.popup_text)).getText().toString().startsWith("This number is already registered"));
        String dialogCode = captchaFails(dialog.getWindow().getDecorView());
        dialog.findViewById(R.id.popup_confirm_button2).performClick();
        // The dialog checks for a blank captcha before contacting the server.
        toastIs(string(R.string.text_not_enter_capchar));
        ((EditText) dialog.findViewById(R.id.edt_capchar)).setText(dialogCode);
        dialog.findViewById(R.id.popup_confirm_button2).performClick();
        toastIs("A new password has been sent by SMS");
        assertTrue(register.isFinishing());
        assertFalse(dialog.isShowing());
        // account.password is read after the reset, so this compares against the new password the
        // server set.
        assertEquals("Your new password is " + account.password, server.lastSmsTo(account.phone));
    }

    @Test
    public void otpFromLogInVerifiesAndOpensHome() throws Exception {
        ApiServer.Account account = account(false);
        int threads = TestApp.volleyThreadsFromHere();
        logIn(account, "secret");
        OtpVerificationActivity otp = TestApp.follow(OtpVerificationActivity.class);
        toastIs("Your account is not verified. Enter the code sent by SMS.");
        // Keeps only the digits of the SMS, which is the code itself.
        String code = server.lastSmsTo(account.phone).replaceAll("\\D", "");
        // Chooses a value that always differs from the real code: "111111" if the code is
        // "000000", otherwise "000000".
        type(otp, R.id.edt_otp, code.equals("000000") ? "111111" : "000000");
        click(otp, R.id.btn_finish);
        toastIs("The verification code is not correct");
        type(otp, R.id.edt_otp, code);
        click(otp, R.id.btn_finish);
        assertEquals(HomeActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertTrue(otp.isFinishing());
        assertTrue(account.verified);
        assertEquals(account, server.accounts.byToken(prefs().getString("token", null)));
        // With the token removed, start-up goes through Welcome again and Register stays open.
        prefs().edit().remove("token").commit();
        assertFalse(fromWelcome(R.id.btn_register, RegisterActivity.class).isFinishing());
        TestApp.leaveAll(threads);
    }

    @Test
    public void otpResendSendsNewCode() throws Exception {
        ApiServer.Account account = account(false);
        logIn(account, "secret");
        OtpVerificationActivity otp = TestApp.follow(OtpVerificationActivity.class);
        click(otp, R.id.btn_finish);
        toastIs(string(R.string.text_not_enter_otp));
        // Counted before the resend, so exactly one new SMS is expected.
        int sent = server.sentSms.size();
        click(otp, R.id.btn_resend_otp);
        toastIs("A new code has been sent by SMS");
        assertEquals(sent + 1, server.sentSms.size());
        // The server's stored OTP must equal the code in the newest SMS, so the old code is no
        // longer the valid one.
        assertEquals(server.lastSmsTo(account.phone).replaceAll("\\D", ""), account.data.get("otp"));
    }

    @Test
    public void forgotPasswordSendsNewPassword() throws Exception {
        ApiServer.Account account = account(true);
        int threads = TestApp.volleyThreadsFromHere();
        LoginActivity login = fromWelcome(R.id.btn_login, LoginActivity.class);
        click(login, R.id.txt_forgot_pw);
        ForgotPwActivity forgot = TestApp.follow(ForgotPwActivity.class);
        View root = forgot.getWindow().getDecorView();
        type(forgot, R.id.edt_phone, account.phone);
        click(forgot, R.id.btn_send);
        toastIs(string(R.string.text_not_enter_capchar));
        // captchaFails returns a valid code; the "X" makes it wrong.
        type(forgot, R.id.edt_capchar, captchaFails(root) + "X");
        click(forgot, R.id.btn_send);
        toastIs("The captcha is not correct");
        // A wrong captcha must leave the password unchanged.
        assertEquals("secret", account.password);
        type(forgot, R.id.edt_capchar, captcha(root));
        click(forgot, R.id.btn_send);
        toastIs("A new password has been sent by SMS");
        assertTrue(forgot.isFinishing());
        assertEquals("Your new password is " + account.password, server.lastSmsTo(account.phone));
        TestApp.leaveAll(threads);
    }

    /**
     * Under Robolectric Play services count as missing (no signed com.google.android.gms package),
     * so Splash does not start the service: it is started here as Splash would.
     */
    @Test
    public void pushRegistrationSendsTokenOnce() throws Exception {
        server = TestApp.server();
        // Gets the token the same way the service does, so the test can look for it on the server.
        String token = InstanceID.getInstance(TestApp.context()).getToken(string(R.string.gcm_sender_id), "GCM", null);
        SharedPreferences flags = PreferenceManager.getDefaultSharedPreferences(TestApp.context());
        int threads = TestApp.volleyThreads();
        Robolectric.buildService(RegistrationIntentService.class).create().startCommand(0, 1);
        // The service sets this flag in the default preferences once the token has been sent.
        TestApp.waitFor(() -> flags.getBoolean("sentTokenToServer", false));
        TestApp.awaitVolleyThreads(threads);
        assertTrue(AccountApi.deviceTokens.contains(token));
        int calls = server.calls.size();
        // A second start with the flag set must not reach the server. The sleep gives any request
        // time to show up in calls.
        Robolectric.buildService(RegistrationIntentService.class).create().startCommand(0, 2);
        Thread.sleep(300);
        TestApp.waitFor(() -> true);
        assertEquals(calls, server.calls.size());
    }

    @Test
    public void pushMessageShowsNotificationThatOpensTheApp() throws Exception {
        // The GCM receive action with the app's package as category. The receiver is expected to
        // pass it on to a service.
        Intent message = new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Promo").putExtra("message", "Double data today")
                .addCategory(TestApp.context().getPackageName());
        TestApp.context().sendBroadcast(message);
        shadowOf(Looper.getMainLooper()).idle();
        Intent passedOn = shadowOf((android.app.Application) TestApp.context()).getNextStartedService();
        // Resolving the passed-on intent proves it targets MyGcmListenerService.
        ResolveInfo service = TestApp.context().getPackageManager().resolveService(passedOn, 0);
        assertEquals(MyGcmListenerService.class.getName(), service.serviceInfo.name);
        Robolectric.buildService(MyGcmListenerService.class, passedOn).create().startCommand(0, 1);
        NotificationManager manager = (NotificationManager) TestApp.context().getSystemService(Context.NOTIFICATION_SERVICE);
        // The notification is looked up under id 1.
        Notification notification = shadowOf(manager).getNotification(1);
        assertEquals("Promo", shadowOf(notification).getContentTitle());
        assertEquals("Double data today", shadowOf(notification).getContentText());
        // Tapping the notification goes through Splash.
        assertEquals(SplashActivity.class.getName(), shadowOf(notification.contentIntent).getSavedIntent().getComponent().getClassName());
    }

    @Test
    public void sessionExpiredOnHomeLeadsToLogin() throws Exception {
        ApiServer.Account account = account(true);
        // The session is opened on the stub and stored, so Splash goes straight to Home.
        prefs().edit().putString("token", server.accounts.openSession(account)).commit();
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent home = TestApp.nextStarted();
        // The session is ended before Home is built, so Home's first request sees an expired
        // token.
        server.accounts.endSession(prefs().getString("token", null));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, home).setup().get();
        TestApp.waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.popup_text) != null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The dialog cannot be cancelled, so its button is the only way on, and it leads to Login
        // and finishes Home.
        assertFalse(shadowOf(dialog).isCancelable());
        dialog.findViewById(R.id.popup_alert_button).performClick();
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }
}
