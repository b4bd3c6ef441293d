/*
 * Collects the current password, the new one and its repeat, checks them locally and posts them to
 * ApiUrls.changePasswordUrl through a Volley queue owned by the activity. submitChange checks and
 * sends, showProgress blocks the screen while the request is out, and handleChangePasswordResponse
 * reads errorCode and message from the JSON reply. The queue is stopped in onDestroy, and a
 * success code closes the screen.
 */
package com.albevex.mynatcom.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

/**
 * Changes the account password (changePassword): the current one, the new one and the new one
 * again.
 */
public class ChangePasswordActivity extends AppCompatActivity {

    /**
     * Set to this in onCreate and used for toasts, dialogs and the progress dialog.
     */
    Context context;
    private EditText oldPasswordEdit;
    private EditText newPasswordEdit;
    private EditText retypePasswordEdit;
    private RequestQueue requestQueue;
    /**
     * Created on first use by showProgress and reused for every later request.
     */
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_password);
        context = this;
        // One queue per screen, created here and stopped in onDestroy.
        requestQueue = Volley.newRequestQueue(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The title comes from entry 1 of the update_infors array, while ChangeUsernameActivity
        // uses entry 0.
        getSupportActionBar().setTitle(getResources().getStringArray(R.array.update_infors)[1]);
        oldPasswordEdit = (EditText) findViewById(R.id.edt_old_password);
        newPasswordEdit = (EditText) findViewById(R.id.edt_new_password);
        retypePasswordEdit = (EditText) findViewById(R.id.edt_retype_password);
        findViewById(R.id.btn_submit).setOnClickListener(new ChangePasswordClickListener(this));
    }

    /**
     * Checks that the passwords are given and the new one is typed twice alike, then sends the
     * current and the new password with the saved token.
     */
    static void submitChange(ChangePasswordActivity activity) {
        String oldPassword = activity.oldPasswordEdit.getText().toString();
        String newPassword = activity.newPasswordEdit.getText().toString();
        String retypePassword = activity.retypePasswordEdit.getText().toString();
        // The checks run in order and stop at the first failure. Values are not trimmed, so a
        // password of only spaces passes. Example: new "abc" with retype "abd" passes the first
        // two checks, then fails the equality check, which shows text_password_not_equal and sends
        // nothing.
        if (oldPassword.equals("") || newPassword.equals("")) {
            AppUtils.showToast(activity.context, activity.getResources().getString(R.string.text_not_enter_password));
            return;
        }
        if (retypePassword.equals("")) {
            AppUtils.showToast(activity.context, activity.getResources().getString(R.string.text_not_enter_retype_password));
            return;
        }
        if (!newPassword.equals(retypePassword)) {
            AppUtils.showToast(activity.context, activity.getResources().getString(R.string.text_password_not_equal));
            return;
        }
        // Progress is shown only after every check passes, so a rejected form never leaves the
        // dialog up.
        activity.showProgress(true, activity.getResources().getString(R.string.please_wait));
        activity.requestQueue.add(new ChangePasswordRequest(activity, Request.Method.POST, ApiUrls.changePasswordUrl,
                new ChangePasswordSuccessListener(activity), new ChangePasswordErrorListener(activity), oldPassword, newPassword));
    }

    /**
     * Does not hide the progress dialog itself. An empty body, invalid JSON, or a missing
     * errorCode or message key all end in the generic error toast, the last two through the catch.
     */
    void handleChangePasswordResponse(String response) {
        try {
            if (response.compareTo("") != 0) {
                JSONObject object = new JSONObject(response);
                String errorCode = object.getString("errorCode");
                String message = object.getString("message");
                // "000000" shows the server message and closes the screen. "000006" shows it in a
                // dialog the user cannot cancel. Any other code shows it as a toast and keeps the
                // form for another try.
                if (errorCode.equals("000000")) {
                    AppUtils.showToast(context, message);
                    finish();
                } else if (errorCode.equals("000006")) {
                    AppUtils.showNonCancelableDialog(context, message);
                } else {
                    AppUtils.showToast(context, message);
                }
            } else {
                AppUtils.showToast(context, getResources().getString(R.string.error));
            }
        } catch (Exception e) {
            AppUtils.showToast(context, getResources().getString(R.string.error));
        }
    }

    void showProgress(boolean visible, String message) {
        if (visible) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }
            // A null message keeps whatever text the dialog already had.
            if (message != null) {
                progressDialog.setMessage(message);
            }
            progressDialog.setCancelable(false);
            progressDialog.show();
        } else if (progressDialog != null) {
            progressDialog.dismiss();
        }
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
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);
    }
}
