/*
 * Runs the sign-up form. It loads a captcha image, checks the fields locally, posts the
 * registration and, on success, opens OtpVerificationActivity with the phone number. One Volley
 * queue, created in onCreate, serves the captcha, register and confirm requests, and onDestroy
 * stops it. Each successful captcha fetch also returns a sessionId, which is kept on the activity.
 * Server code "300010" opens a ResetPasswordDialog for an extra step, and most other failures
 * fetch a new captcha. The static registrationDone flag, set by the OTP screen, makes onResume
 * close this screen and mark LoginActivity to finish.
 */
package com.albevex.mynatcom.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

import unnamed.ResetPasswordDialog;

public class RegisterActivity extends AppCompatActivity {

    EditText phoneInput;
    EditText firstNameInput;
    EditText lastNameInput;
    EditText passwordInput;
    EditText retypePasswordInput;
    EditText captchaInput;
    ImageView captchaImage;
    private ImageView renewCaptchaButton;
    ProgressBar captchaProgress;
    CheckBox termsCheckBox;
    private TextView termsText;
    private Button continueButton;
    private ProgressDialog progressDialog;
    /**
     * Set by handleCaptchaResponse on each successful captcha fetch, and null before the first
     * one.
     */
    String sessionId;
    Context context;
    RequestQueue requestQueue;
    /**
     * Static; OtpVerificationActivity sets it to true after a successful verification, and
     * onResume consumes it.
     */
    public static boolean registrationDone = false;

    @SuppressLint("NewApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            Window window = this.getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }

        context = this;
        // Created eagerly, unlike on the OTP screen, which is why loadCaptcha and onDestroy use it
        // without a null check.
        requestQueue = Volley.newRequestQueue(this);

        phoneInput = (EditText) findViewById(R.id.edt_phone);
        firstNameInput = (EditText) findViewById(R.id.edt_first_name);
        lastNameInput = (EditText) findViewById(R.id.edt_last_name);
        passwordInput = (EditText) findViewById(R.id.edt_password);
        retypePasswordInput = (EditText) findViewById(R.id.edt_retype_password);
        captchaInput = (EditText) findViewById(R.id.edt_capchar);
        captchaImage = (ImageView) findViewById(R.id.img_capchar);
        renewCaptchaButton = (ImageView) findViewById(R.id.img_renew);
        captchaProgress = (ProgressBar) findViewById(R.id.pg_loading_capchar);
        continueButton = (Button) findViewById(R.id.btn_continue);
        termsCheckBox = (CheckBox) findViewById(R.id.cb_content_policy);
        termsText = (TextView) findViewById(R.id.txt_content_policy);

        String text = context.getResources().getString(R.string.text_agree_term);
        Spannable spannable  = new SpannableString( text );
        int term = text.lastIndexOf("term");
        ForegroundColorSpan span = new ForegroundColorSpan( ContextCompat.getColor( context, R.color.main_blue ) );
        if (term >= 0) {
            spannable.setSpan( span, term, text.length(), 0 );
        }
        termsText.setText( spannable );

        continueButton.setOnClickListener(new RegisterSubmitClickListener(this));
        termsText.setOnClickListener(new RegisterAdditionalInfoClickListener(this));
        renewCaptchaButton.setOnClickListener(new RegisterRenewCaptchaClickListener(this));
        // The first captcha is requested as soon as the form is built.
        loadCaptcha();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reset before finishing so the flag does not close a later instance of this screen.
        if (registrationDone){
            registrationDone = false;
            LoginActivity.shouldFinish = true;
            finish();
        }
    }

    /**
     * Shows the spinner in place of the image. Every call posts a new captcha request, so repeated
     * renew taps each trigger a fetch.
     */
    final void loadCaptcha(){

        captchaProgress.setVisibility(View.VISIBLE);
        captchaImage.setVisibility(View.GONE);

        CaptchaImageRequest request = new CaptchaImageRequest(this, Request.Method.POST, com.albevex.mynatcom.utils.ApiUrls.getCaptchaUrl,
                new RegisterCaptchaResponseListener(this),
                new RegisterCaptchaErrorListener(this));

        requestQueue.add(request);
    }

    /**
     * Only errorCode "000000" updates sessionId and starts the Picasso load. Any other outcome,
     * including exceptions, ends the spinner and shows the error toast; the renew button asks again.
     */
    static void handleCaptchaResponse(RegisterActivity activity, String response) {
        try {
            if (response.compareTo("") != 0) {
                JSONObject object = new JSONObject(response);
                if (object.getString("errorCode").equals("000000")) {
                    JSONObject data = object.getJSONObject("data");
                    String captchaUrl = data.getString("captcha_url");
                    // sessionId is replaced before the image loads, so it belongs to the captcha
                    // that is about to appear.
                    activity.sessionId = data.getString("sessionId");
                    // If the URL fails to load, Picasso shows the no-image drawable instead.
                    Picasso.with(activity).load(captchaUrl).error(R.drawable.ic_capchar_no_image)
                            .into(activity.captchaImage, new PicassoImageCallback(activity));
                    return;
                }
            }
        } catch (Exception e) {
        }
        // Reached for an empty body, a non-success code or any parse exception.
        activity.captchaProgress.setVisibility(View.GONE);
        com.albevex.mynatcom.utils.AppUtils.showToast(activity.context, activity.getResources().getString(R.string.error));
    }

    /**
     * Both "000000" and "300008" lead to the OTP screen. "300010" opens the extra dialog. Any
     * other code, an empty body or bad JSON toasts an error and fetches a fresh captcha for the
     * next try.
     */
    static void handleRegisterResponse(RegisterActivity activity, String phone, String response) {
        try {
            if (response.compareTo("") != 0) {
                JSONObject object = new JSONObject(response);
                String message = object.getString("message");
                String errorCode = object.getString("errorCode");
                if (!errorCode.equals("000000") && !errorCode.equals("300008")) {
                    if (errorCode.equals("300010")) {
                        // The server asks for an extra confirmation step
                        ResetPasswordDialog dialog = new ResetPasswordDialog(activity, activity.requestQueue, message);
                        // Both dialog listeners get the activity and the dialog, and the confirm
                        // listener also gets the phone number that was registered.
                        dialog.setListeners(new RegisterCaptchaClickListener(activity, dialog, phone),
                                new RegisterCaptchaCancelListener(activity, dialog));
                        dialog.show();
                    } else {
                        activity.loadCaptcha();
                        com.albevex.mynatcom.utils.AppUtils.showToast(activity.context, message);
                    }
                } else {
                    // No "code" extra is passed, so the OTP field starts empty.
                    Intent intent = new Intent(activity, OtpVerificationActivity.class);
                    intent.putExtra("msisdn", phone);
                    // Cleared first so that a true value left from an earlier run cannot make the
                    // new OTP screen finish on its first onResume.
                    OtpVerificationActivity.verified = false;
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
                }
            } else {
                activity.loadCaptcha();
                com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                        activity.getResources().getString(R.string.error));
            }
        } catch (Exception e) {
            activity.loadCaptcha();
            com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                    activity.getResources().getString(R.string.error));
        }
    }

    /**
     * The request receives phone, then captcha, then sessionId, in that order. Keep it
     * matched to RegisterConfirmRequest's parameter order.
     */
    static void sendRegisterConfirm(RegisterActivity activity, String phone, String sessionId, String captcha) {
        activity.showProgress(true, activity.getResources().getString(R.string.please_wait));
        RegisterConfirmRequest request = new RegisterConfirmRequest(activity, Request.Method.POST,
                com.albevex.mynatcom.utils.ApiUrls.forgotPasswordUrl,
                new RegisterConfirmResponseListener(activity),
                new RegisterConfirmErrorListener(activity), phone, captcha, sessionId);
        activity.requestQueue.add(request);
    }

    static void hideProgress(RegisterActivity activity, boolean show, String message) {
        activity.showProgress(false, message);
    }

    /**
     * Shares one non-cancelable dialog; a null message keeps the earlier text.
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

    /**
     * result starts at 1 (failure), and only errorCode "000000" sets it to 0, which closes the
     * screen after the toast. With an empty body, message stays "" and an empty toast is shown. If
     * "message" parses but "errorCode" is missing, that message is toasted and the screen stays
     * open. Throwables that are not Exceptions toast, finish and are rethrown.
     */
    static void handleRegisterConfirmResponse(RegisterActivity activity, String response) {
        int result = 1;
        String message = "";
        try {
            if (response.compareTo("") != 0) {
                JSONObject object = new JSONObject(response);
                message = object.getString("message");
                if (object.getString("errorCode").equals("000000")) {
                    result = 0;
                }
            }
        } catch (Exception e) {
            com.albevex.mynatcom.utils.AppUtils.showToast(activity.context, message);
            return;
        } catch (Throwable e) {
            com.albevex.mynatcom.utils.AppUtils.showToast(activity.context, message);
            activity.finish();
            throw e;
        }
        com.albevex.mynatcom.utils.AppUtils.showToast(activity.context, message);
        if (result == 0) {
            activity.finish();
        }
    }

    /**
     * Checks the fields in form order: phone, first name, last name, password, retype, match,
     * captcha. The first failure focuses that field, shows its toast and stops, so at most one
     * message appears. Whitespace-only input counts as empty. The match check is exact and
     * untrimmed, so "abc " and "abc" do not match.
     */
    static void validateAndRegister(RegisterActivity activity) {
        String phone = activity.phoneInput.getText().toString();
        if (phone != null && !phone.trim().equalsIgnoreCase("")) {
            String firstName = activity.firstNameInput.getText().toString();
            if (firstName != null && !firstName.trim().equalsIgnoreCase("")) {
                String lastName = activity.lastNameInput.getText().toString();
                if (lastName != null && !lastName.trim().equalsIgnoreCase("")) {
                    String password = activity.passwordInput.getText().toString();
                    if (password != null && !password.trim().equalsIgnoreCase("")) {
                        String retypePassword = activity.retypePasswordInput.getText().toString();
                        if (retypePassword != null && !retypePassword.trim().equalsIgnoreCase("")) {
                            if (password.equals(retypePassword)) {
                                String captcha = activity.captchaInput.getText().toString();
                                if (captcha != null && !captcha.trim().equalsIgnoreCase("")) {
                                    activity.showProgress(true, activity.getResources().getString(R.string.please_wait));
                                    // Sends all six values, the retyped password included; the
                                    // response listener keeps the phone number for the OTP screen.
                                    RegisterRequest request = new RegisterRequest(activity, Request.Method.POST,
                                            com.albevex.mynatcom.utils.ApiUrls.registerUrl,
                                            new RegisterResponseListener(activity, phone),
                                            new RegisterErrorListener(activity),
                                            phone, firstName, lastName, password, retypePassword, captcha);
                                    activity.requestQueue.add(request);
                                } else {
                                    activity.captchaInput.requestFocus();
                                    com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                                            activity.context.getResources().getString(R.string.text_not_enter_capchar));
                                }
                            } else {
                                activity.retypePasswordInput.requestFocus();
                                com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                                        activity.context.getResources().getString(R.string.text_password_not_equal));
                            }
                        } else {
                            activity.retypePasswordInput.requestFocus();
                            com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                                    activity.context.getResources().getString(R.string.text_not_enter_retype_password));
                        }
                    } else {
                        activity.passwordInput.requestFocus();
                        com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                                activity.context.getResources().getString(R.string.text_not_enter_password));
                    }
                } else {
                    activity.lastNameInput.requestFocus();
                    com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                            activity.context.getResources().getString(R.string.text_not_enter_lastname));
                }
            } else {
                activity.firstNameInput.requestFocus();
                com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                        activity.context.getResources().getString(R.string.text_not_enter_firstname));
            }
        } else {
            activity.phoneInput.requestFocus();
            com.albevex.mynatcom.utils.AppUtils.showToast(activity.context,
                    activity.context.getResources().getString(R.string.text_not_enter_phone_number));
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);
    }

    @Override
    protected void onDestroy() {
        // No null check is needed because onCreate always creates the queue.
        requestQueue.stop();
        super.onDestroy();
    }
}
