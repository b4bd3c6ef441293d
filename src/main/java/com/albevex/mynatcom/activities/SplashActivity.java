/*
 * Launch screen that decides where the user goes on start-up. onCreate registers TokenSentReceiver
 * for GCM registration events, starts RegistrationIntentService when Google Play services are
 * available, then goes straight to the welcome screen when no network is connected or no token is
 * saved; otherwise it posts the saved token in a VersionCheckRequest. handleTokenResponse parses
 * the server reply, saves the returned session fields in the login preferences, and either shows
 * an update dialog or opens the home screen, falling back to welcome on any error. A back press
 * recorded by onKeyDown keeps home from opening later.
 */
package com.albevex.mynatcom.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.view.KeyEvent;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.gcm.ReceiverRegistry;
import com.albevex.mynatcom.gcm.RegistrationIntentService;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

import unnamed.ConfirmDialog;

public class SplashActivity extends Activity {
    /**
     * Created in onCreate and stopped in onDestroy; it carries the token validation request.
     */
    private RequestQueue requestQueue;
    private Context activityContext;
    /**
     * The private login preferences file; its token entry decides whether the server is contacted,
     * and handleTokenResponse writes the returned session fields into it.
     */
    SharedPreferences sharedPreferences;
    /**
     * Set only by handleTokenResponse when the server reports an update.
     */
    ConfirmDialog updateDialog;

    /**
     * Reference to receiver to get messages from gcm registration service
     */
    private BroadcastReceiver registrationReceiver;

    /**
     * Used to detect if user pressed back button at anytime during creation of the acitivity
     * and prevent firing up the home screen after the fact
     */
    private boolean backPressed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_splash_screen);
        requestQueue = Volley.newRequestQueue(this);
        sharedPreferences = getSharedPreferences(this.getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
        activityContext = this;


        /**
         * Initialize to be informed of completion of gcm registration service
         */
        registrationReceiver = new TokenSentReceiver(this);
        /**
         * Register receiver so it can be notified of event
         */
        ReceiverRegistry.register(this, registrationReceiver);

        // On a user-resolvable error the platform's error dialog is shown with request code 9000,
        // but registration is skipped either way.
        boolean playAvailable = false;
        GoogleApiAvailability googleAPI = GoogleApiAvailability.getInstance();
        int result = googleAPI.isGooglePlayServicesAvailable(this);
        if(result != ConnectionResult.SUCCESS) {
            if(googleAPI.isUserResolvableError(result)) {
                googleAPI.getErrorDialog(this, result,9000).show();
            }
        } else {
            playAvailable = true;
        }


        if(playAvailable){
            /**
             * Start registration service
             */
            Intent intent = new Intent(this, RegistrationIntentService.class);
            startService(intent);

        }

        // Any exception while checking the network or queuing the request falls back to the
        // welcome screen.
        try {
            final int noOfNetworks = countConnectedNetworks();
            // With no connected network the server is not contacted; the user gets the
            // no-connection toast and goes to welcome.
            if (noOfNetworks == 0 ) {
                AppUtils.showToast(activityContext, this.getResources().getString(R.string.no_connection));
                openWelcomeActivity();
            }
            else {
                String token = sharedPreferences.getString("token","");
                // A missing token comes back as the default empty string, so both null and empty
                // send the user to welcome.
                if(token != null && !token.equals("")) {
                    // Validate the saved token with the server
                    String url = ApiUrls.validateTokenUrl;
                    VersionCheckRequest versionCheckRequest = new VersionCheckRequest(SplashActivity.this, Request.Method.POST, url, new SplashResponseListener(SplashActivity.this), new SplashErrorListener(SplashActivity.this), token);
                    requestQueue.add(versionCheckRequest);
                }else{
                    openWelcomeActivity();
                }
            }
        } catch (Exception ex) {
            openWelcomeActivity();
        }
    }

    /**
     * Used to monitor presence of back button if pressed at anytime
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if(keyCode == KeyEvent.KEYCODE_BACK) backPressed = true;
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Stores the session data returned by the server, then either offers an app update
     * or opens the home screen; any failure leads to the welcome screen.
     */
    static void handleTokenResponse(SplashActivity activity, String response) {
        // Example: a reply whose errorCode is "000000" and whose data holds access_token "a",
        // is_update 1 and is_require 0 saves token "a" and shows the optional update dialog; with
        // is_update 0 it opens home, and any other errorCode opens welcome.
        try {
            if (response.compareTo("") != 0) {
                JSONObject responseJson = new JSONObject(response);
                if (responseJson.getString("errorCode").equals("000000")) {
                    JSONObject data = responseJson.getJSONObject("data");
                    // Failures while saving are swallowed here, so the update check below still
                    // runs.
                    try {
                        SharedPreferences.Editor editor = activity.sharedPreferences.edit();
                        // Each field is written only when present and not JSON null, so a missing
                        // key keeps the value already stored.
                        if (data.has("access_token") && !data.isNull("access_token")) {
                            editor.putString("token", data.getString("access_token"));
                        }
                        if (data.has("refresh_token") && !data.isNull("refresh_token")) {
                            editor.putString("refresh_token", data.getString("refresh_token"));
                        }
                        if (data.has("first_name") && !data.isNull("first_name")) {
                            editor.putString("first_name", data.getString("first_name"));
                        }
                        if (data.has("last_name") && !data.isNull("last_name")) {
                            editor.putString("last_name", data.getString("last_name"));
                        }
                        if (data.has("phone") && !data.isNull("phone")) {
                            editor.putString("phone", data.getString("phone"));
                        }
                        // commit writes synchronously, before any navigation starts.
                        editor.commit();
                    } catch (Exception ex) {
                    }
                    // getInt throws when either key is missing, which the outer catch turns into
                    // the welcome screen; is_require is read even when no update is offered.
                    int isUpdate = data.getInt("is_update");
                    int isRequire = data.getInt("is_require");
                    // Only exactly 1 offers an update; any other value opens home directly.
                    if (isUpdate == 1) {
                        // 0 shows the optional-update text and any other value the required-update
                        // text; isRequire is also handed to the dismiss listener.
                        if (isRequire == 0) {
                            activity.updateDialog = new ConfirmDialog(activity,
                                    activity.getResources().getString(R.string.text_update_app_title),
                                    activity.getResources().getString(R.string.text_update_app_des));
                        } else {
                            activity.updateDialog = new ConfirmDialog(activity,
                                    activity.getResources().getString(R.string.text_update_app_title),
                                    activity.getResources().getString(R.string.text_update_required_app_des));
                        }
                        activity.updateDialog.setListeners(new SplashUpdateConfirmListener(activity), new SplashDialogDismissListener(activity, isRequire));
                        activity.updateDialog.show();
                    } else {
                        activity.openHomeActivity();
                    }
                } else {
                    activity.openWelcomeActivity();
                }
            } else {
                activity.openWelcomeActivity();
            }
        } catch (Exception ex) {
            activity.openWelcomeActivity();
        }
    }

    /**
     * Does nothing once back has been pressed, so a late server reply cannot open home after the
     * user left; exceptions from starting it are swallowed.
     */
    final void openHomeActivity(){
        try{
            if(!backPressed) {
                Intent home = new Intent(activityContext, HomeActivity.class);
                startActivity(home);
                overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                // finish removes the splash screen from the back stack, so pressing back on home
                // does not return here.
                finish();
            }
        }catch(Exception ex){

        }
    }

    /**
     * Unlike openHomeActivity this ignores backPressed, and it sets LoginActivity.shouldFinish to
     * false before starting the welcome screen.
     */
    final void openWelcomeActivity() {
        Intent welcome = new Intent(activityContext, WelcomeActivity.class);
        LoginActivity.shouldFinish = false;
        startActivity(welcome);
        finish();
    }

    /**
     * Counts entries from getAllNetworkInfo whose state is CONNECTED and returns 0 when the
     * manager or the array is null; for example, Wi-Fi connected and mobile disconnected gives 1.
     */
    private int countConnectedNetworks(){
        int noOfActiveNetworks = 0;
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        if(null != cm){
            NetworkInfo[] networkInfoArray = cm.getAllNetworkInfo(); //also includes, non active NWs.
            if(null != networkInfoArray){
                for ( int i = 0 ; i < networkInfoArray.length ; i++){
                    if(networkInfoArray[i].getState() == NetworkInfo.State.CONNECTED){
                        ++noOfActiveNetworks;
                    }
                }
            }
        }
        return noOfActiveNetworks;
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Unregistered while paused; onResume registers it again, so events arrive only while the
        // screen is in the foreground.
        ReceiverRegistry.unregister(this, registrationReceiver);
    }

    @Override
    protected void onResume() {
        super.onResume();
        ReceiverRegistry.register(this, registrationReceiver);
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so no further queued requests are dispatched
        // once the activity is destroyed.
        requestQueue.stop();
        super.onDestroy();
    }
}
