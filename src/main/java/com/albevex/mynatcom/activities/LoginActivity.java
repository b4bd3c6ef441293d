/*
 * Collects a phone number and password, posts them through the activity's Volley queue, and
 * handles the JSON reply in the static handleLoginResponse. A successful reply stores tokens and
 * profile fields in the login SharedPreferences file, then either opens HomeActivity or first
 * shows an update dialog. An account that still needs verification is sent to the OTP screen. The
 * static shouldFinish flag lets other screens make an existing login screen close itself on its
 * next resume, and a non-cancelable progress dialog covers the request.
 */
package com.albevex.mynatcom.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;

import org.json.JSONObject;

import unnamed.ConfirmDialog;

@SuppressLint("ClickableViewAccessibility") 
public class LoginActivity extends AppCompatActivity {
	
	EditText phoneInput;
	EditText passwordInput;
	private Button loginButton;
	private TextView registerText;
	private TextView forgotPasswordText;

	private RelativeLayout rootLayout;
	private ProgressDialog progressDialog;
	RequestQueue requestQueue;
	/**
	 * Read and reset in onResume; HomeActivity sets it to false before it starts a new login
	 * screen.
	 */
	public static boolean shouldFinish = false;
	ConfirmDialog updateDialog;
	/**
	 * Set to this in onCreate; the static helpers use it for their toasts.
	 */
	Context context;
	SharedPreferences prefs;

	/**
	 * Finishes after starting HomeActivity so Back from home does not come back to login. Any
	 * exception is swallowed and the user stays on this screen.
	 */
	final void openHome() {
		try {
			Intent intent = new Intent(context, HomeActivity.class);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			finish();
		} catch (Exception e) {
			//Navigation failures are ignored
		}
	}

	/**
	 * Hides the soft keyboard using the focused view's window token; with nothing focused it does
	 * nothing.
	 */
	public static void hideKeyboard(Activity activity) {
		InputMethodManager inputManager = (InputMethodManager) activity
		.getSystemService(Context.INPUT_METHOD_SERVICE); 

		//check if no view has focus:
		View v = activity.getCurrentFocus();

		if (v != null) {
			inputManager.hideSoftInputFromWindow(v.getWindowToken(), 0); 
		}
	}

	/**
	 * Parses message, errorCode and data from the login reply. Bad JSON, a missing key or a null
	 * response throws into the catch and gives the generic error toast, as does an empty string.
	 * The phone argument is the number the user typed, and it is what the OTP screen receives.
	 */
	static void handleLoginResponse(LoginActivity activity, String response, String phone) {
		try {
			if (response.compareTo("") != 0) {
				JSONObject object = new JSONObject(response);
				String message = object.getString("message");
				String errorCode = object.getString("errorCode");
				if (errorCode.equals("000000")) {
					JSONObject data = object.getJSONObject("data");
					try {
						SharedPreferences.Editor editor = activity.prefs.edit();
						// Each field is written only when it is present and not JSON null, so an
						// absent field keeps the value stored earlier.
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
						//Saving the user data is best effort
					}
					// These are read after the commit, so a reply without is_update or is_require
					// has already saved its tokens before the catch shows the error. For example,
					// is_update 1 with is_require 0 shows the optional update text, is_update 1
					// with any other is_require shows the required text, and any is_update other
					// than 1 goes straight to home.
					int isUpdate = data.getInt("is_update");
					int isRequire = data.getInt("is_require");
					if (isUpdate == 1) {
						if (isRequire == 0) {
							activity.updateDialog = new ConfirmDialog(activity,
									activity.getResources().getString(R.string.text_update_app_title),
									activity.getResources().getString(R.string.text_update_app_des));
						} else {
							activity.updateDialog = new ConfirmDialog(activity,
									activity.getResources().getString(R.string.text_update_app_title),
									activity.getResources().getString(R.string.text_update_required_app_des));
						}
						activity.updateDialog.setListeners(new LoginUpdateClickListener(activity),
								new LoginDialogDismissListener(activity, isRequire));
						activity.updateDialog.show();
					} else {
						activity.openHome();
					}
				} else if (errorCode.equals("300008")) {
					//Account needs OTP verification
					Intent intent = new Intent(activity, OtpVerificationActivity.class);
					intent.putExtra("msisdn", phone);
					// Reset before the OTP screen starts so that screen begins unverified.
					OtpVerificationActivity.verified = false;
					activity.startActivity(intent);
					activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
				}
				// Runs for every parsed reply, so the server message is toasted on success, on the
				// OTP redirect and on failure alike.
				AppUtils.showToast(activity.context, message);
			} else {
				AppUtils.showToast(activity.context, activity.getResources().getString(R.string.error));
			}
		} catch (Exception e) {
			AppUtils.showToast(activity.context, activity.getResources().getString(R.string.error));
		}
	}

	/**
	 * Always passes false, so it only dismisses, and it does nothing before any dialog exists.
	 */
	static void dismissProgress(LoginActivity activity, boolean visible, String message) {
		activity.showProgress(false, message);
	}

	/**
	 * Works like HomeActivity's version: one lazily created dialog, a null message keeps the
	 * earlier text, and Back cannot cancel it.
	 */
	final void showProgress(boolean visible, String message) {
		if (visible) {
			if (progressDialog == null) {
				progressDialog = new ProgressDialog(LoginActivity.this);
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
	 * Validates before any network call. The phone is checked first, so with both fields empty
	 * only the phone prompt shows. "Blank" means empty after trimming, yet LoginRequest receives
	 * the untrimmed phone and password.
	 */
	static void login(LoginActivity activity) {
		String phone = activity.phoneInput.getText().toString();
		if (phone != null && !phone.trim().equalsIgnoreCase("")) {
			String password = activity.passwordInput.getText().toString();
			if (password != null && !password.trim().equalsIgnoreCase("")) {
				activity.showProgress(true, activity.getResources().getString(R.string.please_wait));
				LoginRequest request = new LoginRequest(activity, Request.Method.POST, ApiUrls.loginUrl,
						new LoginResponseListener(activity, phone), new LoginErrorListener(activity), phone,
						password);
				activity.requestQueue.add(request);
			} else {
				activity.passwordInput.requestFocus();
				AppUtils.showToast(activity.context,
						activity.context.getResources().getString(R.string.text_not_enter_password));
			}
		} else {
			activity.phoneInput.requestFocus();
			AppUtils.showToast(activity.context,
					activity.context.getResources().getString(R.string.text_not_enter_phone_number));
		}
	}

    @SuppressLint("NewApi")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		//Change status bar color
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            getWindow().setStatusBarColor(ContextCompat.getColor(this, R.color.colorPrimaryDark));
        }
		
		prefs = getSharedPreferences(getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
		
		context = this;
		requestQueue = Volley.newRequestQueue(this);
		/*EditText*/

		rootLayout = (RelativeLayout)findViewById(R.id.layout_root);
		View root = rootLayout;
		if (!(root instanceof EditText)) {
			root.setOnTouchListener(new LoginTouchListener(LoginActivity.this));
		}

		phoneInput = (EditText)findViewById(R.id.edt_phone);
		passwordInput = (EditText)findViewById(R.id.edt_password);
		/*Button*/
		loginButton = (Button)findViewById(R.id.btn_login);
		/*TextView*/
		registerText = (TextView)findViewById(R.id.txt_register);
		forgotPasswordText = (TextView)findViewById(R.id.txt_forgot_pw);

		/*Activity Listeners*/
		loginButton.setOnClickListener(new LoginButtonClickListener(LoginActivity.this));
		registerText.setOnClickListener(new LoginRegisterClickListener(LoginActivity.this));
		forgotPasswordText.setOnClickListener(new LoginForgotPasswordClickListener(LoginActivity.this));
		passwordInput.setOnEditorActionListener(new LoginEditorActionListener(LoginActivity.this));

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Cleared before finishing so the flag takes effect once and cannot close a later login
		// screen.
		if (shouldFinish) {
			shouldFinish = false;
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// Stops the dispatcher threads of the queue created in onCreate.
		requestQueue.stop();
		super.onDestroy();
	}

}
