/*
 * Edits the account's first and last name. onCreate fills both fields from the login
 * SharedPreferences, submitUsername trims and checks them and posts them to
 * ApiUrls.updateUserNameUrl, and handleResponse acts on the JSON errorCode. The trimmed names are
 * kept in fields between the submit and the reply, so the reply handler stores exactly what was
 * sent.
 */
package com.albevex.mynatcom.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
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
 * Changes the account's first and last name (updateUserName). On success the names are saved
 * like the login saves them and shown in the home drawer.
 */
public class ChangeUsernameActivity extends AppCompatActivity {

    Context context;
    private EditText firstNameEdit;
    private EditText lastNameEdit;
    /**
     * Written by submitUsername and read by handleResponse. They hold the trimmed values of the
     * most recent submit.
     */
    private String firstName, lastName;
    private RequestQueue requestQueue;
    private ProgressDialog progressDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_username);
        context = this;
        requestQueue = Volley.newRequestQueue(this);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(getResources().getStringArray(R.array.update_infors)[0]);
        // handleResponse writes back to the same preferences file and the same first_name and
        // last_name keys. The fields therefore open with the last saved names, or empty if none
        // were saved.
        SharedPreferences prefs = getSharedPreferences(getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
        firstNameEdit = (EditText) findViewById(R.id.edt_first_name);
        lastNameEdit = (EditText) findViewById(R.id.edt_last_name);
        firstNameEdit.setText(prefs.getString("first_name", ""));
        lastNameEdit.setText(prefs.getString("last_name", ""));
        findViewById(R.id.btn_submit).setOnClickListener(new ChangeUsernameClickListener(this));
    }

    /**
     * Checks that both names are given, then sends them with the saved token.
     */
    void submitUsername() {
        // Because of trimming, " Ann " is sent and saved as "Ann", and a field of only spaces
        // counts as empty.
        firstName = firstNameEdit.getText().toString().trim();
        lastName = lastNameEdit.getText().toString().trim();
        if (firstName.equals("")) {
            AppUtils.showToast(context, getResources().getString(R.string.text_not_enter_firstname));
            return;
        }
        if (lastName.equals("")) {
            AppUtils.showToast(context, getResources().getString(R.string.text_not_enter_lastname));
            return;
        }
        // Progress appears only once both names pass the checks.
        showProgress(true, getResources().getString(R.string.please_wait));
        requestQueue.add(new ChangeNameRequest(this, Request.Method.POST, ApiUrls.updateUserNameUrl,
                new ChangeUsernameSuccessListener(this), new ChangeUsernameErrorListener(this), firstName, lastName));
    }

    void handleResponse(String response) {
        try {
            // An empty body, unparsable JSON or a missing key ends in the generic error toast.
            // Progress is not hidden here.
            if (response.compareTo("") != 0) {
                JSONObject object = new JSONObject(response);
                String errorCode = object.getString("errorCode");
                String message = object.getString("message");
                if (errorCode.equals("000000")) {
                    SharedPreferences.Editor editor = getSharedPreferences(getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE).edit();
                    editor.putString("first_name", firstName);
                    editor.putString("last_name", lastName);
                    // commit writes synchronously, so the saved names are in place before the
                    // screen finishes.
                    editor.commit();
                    // The static home label is updated only when it is non-null. It then shows
                    // first and last name joined by one space, for example "Ann Lee".
                    if (HomeActivity.userNameText != null) {
                        HomeActivity.userNameText.setText(firstName + " " + lastName);
                    }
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

    /**
     * Reuses one dialog that is created on first use. The dialog is not cancelable, so the user
     * cannot dismiss it while the request is out. Hiding it before it was ever shown does nothing.
     */
    void showProgress(boolean visible, String message) {
        if (visible) {
            if (progressDialog == null) {
                progressDialog = new ProgressDialog(context);
            }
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
        // Stopping the queue when the screen is destroyed keeps its dispatcher threads from
        // outliving the screen.
        requestQueue.stop();
        super.onDestroy();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.anim_in_back, R.anim.anim_out_back);
    }
}
