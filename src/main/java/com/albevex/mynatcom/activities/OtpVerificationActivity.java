/*
 * Handles the one-time-code step for a phone number. onCreate reads the "msisdn" and "code"
 * extras, pre-fills the code field and attaches listener objects to the finish and resend buttons.
 * The static helpers take the activity as an explicit argument and work on its package-private
 * fields. verifyOtp and resendOtp share one lazily created Volley queue and one progress dialog
 * through showProgress. On success, handleVerifyResponse saves the returned session in private
 * SharedPreferences and then either opens an update prompt or moves to HomeActivity. It also sets
 * static flags that make this screen and the registration screen close when they resume.
 */
package com.albevex.mynatcom.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;

import org.json.JSONObject;

import unnamed.ConfirmDialog;

public class OtpVerificationActivity extends AppCompatActivity {

    /**
     * Value of the "code" extra, copied into the OTP field so that it starts filled; it is null
     * when the extra is absent.
     */
    private String code;
    EditText otpInput;
    private Button resendButton;
    private Button finishButton;
    SharedPreferences prefs;
    /**
     * Phone number from the "msisdn" extra.
     */
    String msisdn;
    Context context;
    private ProgressDialog progressDialog;
    /**
     * Null until the first verifyOtp or resendOtp call creates it; onDestroy stops it only if it
     * exists.
     */
    RequestQueue requestQueue;
    /**
     * Assigned only when a successful verification reports an available update.
     */
    ConfirmDialog updateDialog;

    /**
     * Static, so it outlives any one instance. RegisterActivity resets it to false before opening
     * this screen, handleVerifyResponse sets it to true, and onResume sets it back to false.
     */
    public static boolean verified = false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_otp_verification);

        // setStatusBarColor exists only from API 21, which is why the method carries the NewApi
        // suppression.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        context = this;
        // handleVerifyResponse writes the session fields into this private preferences file, whose
        // name comes from a string resource.
        prefs = this.getSharedPreferences(getResources().getString(R.string.login_share_private), MODE_PRIVATE);

        msisdn = getIntent().getStringExtra("msisdn");
        code = getIntent().getStringExtra("code");

        otpInput = (EditText) findViewById(R.id.edt_otp);
        otpInput.setText(code);

        resendButton = (Button) findViewById(R.id.btn_resend_otp);
        finishButton = (Button) findViewById(R.id.btn_finish);

        finishButton.setOnClickListener(new OtpSubmitClickListener(this));
        resendButton.setOnClickListener(new OtpResendClickListener(this));
    }

    /**
     * Finishing after startActivity takes this screen off the back stack, so pressing back from
     * home does not return here. Any exception is swallowed, which leaves the user on this screen.
     */
    final void navigateToHome(){
        try {
            Intent intent = new Intent(context, HomeActivity.class);
            startActivity(intent);
            overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
            finish();
        }catch (Exception e){

        }
    }

    /**
     * Shows a non-cancelable progress dialog, then posts the OTP. The first request creates the
     * queue that the later ones reuse; it stops when the screen is destroyed.
     */
    static void verifyOtp(OtpVerificationActivity activity, String otp) {
        activity.showProgress(true, activity.getResources().getString(R.string.please_wait));
        // The same null check appears in resendOtp, so whichever request comes first creates the
        // queue.
        if (activity.requestQueue == null) activity.requestQueue = Volley.newRequestQueue(activity);
        OtpVerifyRequest request = new OtpVerifyRequest(activity, Request.Method.POST,
                com.albevex.mynatcom.utils.ApiUrls.verificationUrl,
                new OtpVerifyResponseListener(activity),
                new OtpVerifyErrorListener(activity), otp);
        activity.requestQueue.add(request);
    }

    /**
     * Always dismisses the dialog; showProgress ignores the message when hiding.
     */
    static void hideProgress(OtpVerificationActivity activity, boolean show, String message) {
        activity.showProgress(false, message);
    }

    /**
     * Uses the same queue and dialog pattern as verifyOtp, but posts the phone number to the
     * OTP-request endpoint.
     */
    static void resendOtp(OtpVerificationActivity activity, String msisdn) {
        activity.showProgress(true, activity.getResources().getString(R.string.please_wait));
        if (activity.requestQueue == null) activity.requestQueue = Volley.newRequestQueue(activity);
        OtpRequest request = new OtpRequest(activity, Request.Method.POST,
                com.albevex.mynatcom.utils.ApiUrls.getOtpUrl,
                new OtpResponseListener(activity),
                new OtpErrorListener(activity), msisdn);
        activity.requestQueue.add(request);
    }

    /**
     * Toasts the server's "message". An empty body, malformed JSON or a missing "message" key
     * falls back to the generic error string.
     */
    static void handleResendResponse(OtpVerificationActivity activity, String response) {
        try {
            if (response.compareTo("") != 0) {
                String message = new JSONObject(response).getString("message");
                com.albevex.mynatcom.utils.AppUtils.showToast(activity.context, message);
            } else {
                com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                        activity.getResources().getString(R.string.error));
            }
        } catch (Exception e) {
            com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                    activity.getResources().getString(R.string.error));
        }
    }

    /**
     * Only errorCode "000000" counts as success; any other code toasts the server message and
     * changes no state. An empty body or any parse failure shows the generic error.
     */
    static void handleVerifyResponse(OtpVerificationActivity activity, String response) {
        try {
            if (response.compareTo("") != 0) {
                JSONObject object = new JSONObject(response);
                String message = object.getString("message");
                if (object.getString("errorCode").equals("000000")) {
                    JSONObject data = object.getJSONObject("data");
                    // Store the login session returned by the server
                    try {
                        // Each field is written only when it is present and not JSON null, so a
                        // missing field keeps whatever value was stored before. The inner catch
                        // keeps a storage failure from blocking the steps after it.
                        SharedPreferences.Editor editor = activity.prefs.edit();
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
                        editor.commit();
                    } catch (Exception e) {
                    }
                    // getInt throws if either key is missing. The outer catch then shows the error
                    // toast, and the flags below stay unchanged even though the session was
                    // already saved.
                    int isUpdate = data.getInt("is_update");
                    int isRequire = data.getInt("is_require");
                    // Example: is_update 1 with is_require 0 shows the optional-update text, while
                    // is_require 1 (or any other non-zero value) shows the required-update text.
                    // The dismiss listener receives isRequire as well.
                    if (isUpdate == 1) {
                        // A newer app version exists; it may be optional or required
                        if (isRequire == 0) {
                            activity.updateDialog = new ConfirmDialog(activity,
                                    activity.getResources().getString(R.string.text_update_app_title),
                                    activity.getResources().getString(R.string.text_update_app_des));
                        } else {
                            activity.updateDialog = new ConfirmDialog(activity,
                                    activity.getResources().getString(R.string.text_update_app_title),
                                    activity.getResources().getString(R.string.text_update_required_app_des));
                        }
                        activity.updateDialog.setListeners(new UpdateConfirmListener(activity),
                                new OtpDialogDismissListener(activity, isRequire));
                        activity.updateDialog.show();
                    } else {
                        activity.navigateToHome();
                    }
                    // Set on both branches. When this screen resumes it finishes itself, and
                    // RegisterActivity's onResume closes that screen too and sets
                    // LoginActivity.shouldFinish.
                    verified = true;
                    RegisterActivity.registrationDone = true;
                    LoginActivity.shouldFinish = true;
                } else {
                    com.albevex.mynatcom.utils.AppUtils.showToast(activity.context, message);
                }
            } else {
                com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                        activity.getResources().getString(R.string.error));
            }
        } catch (Exception e) {
            com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                    activity.getResources().getString(R.string.error));
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is consumed here, so a later instance does not finish on its first resume.
        if (verified){
            verified = false;
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        // Stopping the queue halts its dispatchers, so queued requests are not processed after the
        // screen is gone.
        if (requestQueue != null) requestQueue.stop();
        super.onDestroy();
    }

    /**
     * Reuses a single dialog. A null message keeps the text from the previous call. Making the
     * dialog non-cancelable keeps it up until a handler calls hideProgress.
     */
    final void showProgress(boolean show, String message) {
        if (show) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(this);
            }
            if (message != null) {
                progressDialog.setMessage(message);
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else {
            if (progressDialog != null) {
                progressDialog.dismiss();
            }
        }
    }
}
