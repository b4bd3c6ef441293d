/*
 * Lets a user request a password reset by entering a phone number and a captcha. onCreate wires
 * the views and asks for a captcha right away. A successful captcha response stores its sessionId
 * on the activity and loads the image with Picasso. Submitting sends the phone number and captcha
 * behind a non-cancelable progress dialog. A success code closes the screen after a toast; any
 * other outcome shows the message and loads a new captcha.
 */
package com.albevex.mynatcom.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

public class ForgotPwActivity extends AppCompatActivity {

    //Variables
    EditText phoneInput, captchaInput;
    /**
     * Hidden while a captcha request is in flight, with captchaProgress shown in its place.
     */
    ImageView captchaImage;
    private ImageView renewCaptchaButton;
    ProgressBar captchaProgress;
    private Button sendButton;

    RequestQueue requestQueue;

    /**
     * Set to the activity itself in onCreate and used for toasts.
     */
    Context context;

    /**
     * Replaced by every successful captcha response, so it always belongs to the latest captcha
     * loaded.
     */
    String sessionId;

    private ProgressDialog progressDialog;

    final void requestCaptcha(){

        // The spinner replaces the image until the response is handled.
        captchaProgress.setVisibility(View.VISIBLE);
        captchaImage.setVisibility(View.GONE);

        ForgotPwCaptchaRequest request = new ForgotPwCaptchaRequest(this, Request.Method.POST, ApiUrls.getCaptchaUrl, new ForgotPwCaptchaResponseListener(this), new ForgotPwCaptchaErrorListener(this));

        requestQueue.add(request);

    }

    //Load the captcha image and keep the session id
    static void handleCaptchaResponse(ForgotPwActivity activity, String response){

        // Only a non-empty response with code "000000" returns early; every other path, including
        // an exception, hides the spinner and shows the error toast.
        try{

            // An empty response or a non-success code ends the spinner and shows the error toast;
            // the image stays hidden.
            if(response.compareTo("")!=0){

                JSONObject object = new JSONObject(response);

                if(object.getString("errorCode").equals("000000")){

                    JSONObject data = object.getJSONObject("data");
                    String captchaUrl = data.getString("captcha_url");
                    // Stored before the image loads, so it is set even if Picasso then shows the
                    // error drawable.
                    activity.sessionId = data.getString("sessionId");

                    // The early return skips the error toast and leaves the spinner for the
                    // callback, which receives the activity.
                    Picasso.with(activity).load(captchaUrl).error(R.drawable.ic_capchar_no_image)
                            .into(activity.captchaImage, new ForgotPwCaptchaCallback(activity));
                    return;

                }

            }

        }catch (Exception ex){

            //Do nothing

        }
        activity.captchaProgress.setVisibility(View.GONE);
        AppUtils.showToast(activity.context, activity.getResources().getString(R.string.error));

    }

    //Send the forgot password request
    static void submitForgotPassword(ForgotPwActivity activity, String phone, String captcha){

        // Blocks the screen until hideProgress is called.
        activity.showProgress(true, activity.getResources().getString(R.string.please_wait));

        ForgotPwSubmitRequest request = new ForgotPwSubmitRequest(activity, Request.Method.POST, ApiUrls.forgotPasswordUrl, new ForgotPwSubmitSuccessListener(activity), new ForgotPwSubmitErrorListener(activity), phone, captcha);

        activity.requestQueue.add(request);

    }

    //Hide the progress dialog
    static void hideProgress(ForgotPwActivity activity, boolean show, String message){

        // The show flag is not used; this always dismisses.
        activity.showProgress(false, message);

    }

    final void showProgress(boolean showProgressDialog, String message) {
        // Same lazy, reused, non-cancelable dialog as in the other activities; a null message
        // keeps the previous one.
        if (showProgressDialog) {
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

    //Show the result; close on success, otherwise reload the captcha
    static void handleForgotPasswordResponse(ForgotPwActivity activity, String response){

        // Status 1 means failure until a "000000" code is read, and the message starts empty, so
        // an empty response toasts no text and then reloads the captcha.
        int status = 1;
        String message = "";

        try{

            if(response.compareTo("")!=0){

                JSONObject object = new JSONObject(response);
                message = object.getString("message");

                if(object.getString("errorCode").equals("000000")){

                    status = 0;

                }

            }

        }catch (Exception ex){

            // A parse failure toasts whatever message was read before it; for example, a present
            // message with a missing errorCode still shows that message, and then a fresh captcha
            // is requested.
            AppUtils.showToast(activity.context, message);
            activity.requestCaptcha();
            return;

        }catch (Throwable ex){

            // Non-Exception throwables close the screen and are rethrown.
            AppUtils.showToast(activity.context, message);
            activity.finish();
            throw ex;

        }

        AppUtils.showToast(activity.context, message);

        // Success closes the screen after the toast.
        if(status==0){

            activity.finish();
            return;

        }

        // A failed attempt fetches a new captcha, which also replaces sessionId.
        activity.requestCaptcha();

    }

    @Override
    public void onBackPressed(){

        super.onBackPressed();
        overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);

    }

    @Override
    @SuppressLint("NewApi")
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_forgot_password);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            // Only the flag is set here; no status bar colour is applied.
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        }

        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Stored for the toasts in the static handlers.
        context = this;

        requestQueue = Volley.newRequestQueue(this);

        //------Reference views
        phoneInput = (EditText) findViewById(R.id.edt_phone);
        captchaInput = (EditText) findViewById(R.id.edt_capchar);
        captchaImage = (ImageView) findViewById(R.id.img_capchar);
        renewCaptchaButton = (ImageView) findViewById(R.id.img_renew);
        captchaProgress = (ProgressBar) findViewById(R.id.pg_loading_capchar);
        sendButton = (Button) findViewById(R.id.btn_send);

        // Both listeners receive the activity so they can call its static methods.
        sendButton.setOnClickListener(new ForgotPwSubmitListener(this));
        renewCaptchaButton.setOnClickListener(new ForgotPwRenewCaptchaClickListener(this));

        // The first captcha loads as soon as the views are ready.
        requestCaptcha();

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    protected void onDestroy() {
        // Stops the queue before teardown so pending captcha or submit requests are no longer
        // processed.
        requestQueue.stop();
        super.onDestroy();
    }

}
