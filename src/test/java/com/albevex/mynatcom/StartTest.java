/*
 * Drives the launch flow under Robolectric. Each test seeds some state (the shared stub server, a
 * saved token or disconnected networks), builds SplashActivity, and then checks which activity the
 * app asks to start next. TestApp.follow waits on the main looper for that request, checks its
 * class and sets the new screen up, so WelcomeActivity can then be clicked through.
 */
package com.albevex.mynatcom;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.activities.LoginActivity;
import com.albevex.mynatcom.activities.SplashActivity;
import com.albevex.mynatcom.activities.WelcomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import stub.ApiServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Start-up and the Welcome screen, from the launcher activity against the stub server. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Writes the token under "token" in the private preferences file named by
     * R.string.login_share_private. Using commit rather than apply makes the write finish before
     * the splash screen is built and reads it.
     */
    private static void saveToken(String token) {
        Context context = TestApp.context();
        context.getSharedPreferences(context.getString(R.string.login_share_private), Context.MODE_PRIVATE)
                .edit().putString("token", token).commit();
    }

    @Test
    public void noSavedTokenOpensWelcome() throws Exception {
        // Only makes sure the shared stub server is running; its return value is not needed here.
        TestApp.server();
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.follow(WelcomeActivity.class);
    }

    @Test
    public void tokenTheServerIssuedOpensHomeAndIsKept() throws Exception {
        ApiServer server = TestApp.server();
        // The server creates the account and opens a session for it, and the token it returns is
        // the one the splash screen must accept.
        ApiServer.Account account = server.accounts.create("50912345", "secret", "Ana", "Pierre", true);
        String token = server.accounts.openSession(account);
        saveToken(token);
        Robolectric.buildActivity(SplashActivity.class).setup();
        Intent home = TestApp.nextStarted();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        Context context = TestApp.context();
        // The first name given at account creation must now be in the same preferences file, so
        // accepting the token also stored the account's profile.
        assertEquals("Ana", context.getSharedPreferences(context.getString(R.string.login_share_private), Context.MODE_PRIVATE).getString("first_name", null));
    }

    @Test
    public void tokenTheServerRefusesOpensWelcome() throws Exception {
        TestApp.server();
        // This token was never issued by the server, and the test expects the app to fall back to
        // Welcome.
        saveToken("not-issued");
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.follow(WelcomeActivity.class);
    }

    @Test
    public void offlineShowsToastAndOpensWelcome() throws Exception {
        ConnectivityManager cm = (ConnectivityManager) TestApp.context().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Marks every network the shadowed ConnectivityManager reports as disconnected, so the app
        // sees no connection; this case sets up no stub server.
        for (NetworkInfo network : cm.getAllNetworkInfo()) {
            shadowOf(network).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        saveToken("any");
        Robolectric.buildActivity(SplashActivity.class).setup();
        TestApp.follow(WelcomeActivity.class);
        assertEquals(TestApp.context().getString(R.string.no_connection), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void welcomeLoginButtonOpensLogin() throws Exception {
        TestApp.server();
        Robolectric.buildActivity(SplashActivity.class).setup();
        WelcomeActivity welcome = TestApp.follow(WelcomeActivity.class);
        welcome.findViewById(R.id.btn_login).performClick();
        assertEquals(LoginActivity.class.getName(), TestApp.nextStarted().getComponent().getClassName());
        // Opening Login must also finish Welcome.
        assertTrue(welcome.isFinishing());
    }
}
