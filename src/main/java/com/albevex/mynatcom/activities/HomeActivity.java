/*
 * Hosts the signed-in home screen: a toolbar-driven navigation drawer whose menu rows, wired to
 * listener objects in onCreate, lead into navigateTo, which either swaps in the main fragment or
 * starts another screen by a numeric option and then closes the drawer. Logout sends a queued POST
 * through the Volley queue while a shared non-cancelable progress dialog is shown. The static
 * handleLogoutResponse then parses the JSON reply and, on success, clears the stored token and
 * returns to LoginActivity. The user name and phone shown in the drawer come from the login
 * SharedPreferences file written at login. The EXIT intent extra short-circuits onCreate straight
 * back to login.
 */
package com.albevex.mynatcom.activities;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;
import com.google.android.gms.analytics.HitBuilders;
import com.google.android.gms.analytics.Tracker;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.application.MyApplication;
import com.albevex.mynatcom.utils.ApiUrls;
import com.albevex.mynatcom.utils.AppUtils;
import com.albevex.mynatcom.utils.CircleImageView;

import org.json.JSONObject;

import unnamed.ConfirmDialog;
import unnamed.MainFragment;

public class HomeActivity extends AppCompatActivity  {
	CharSequence title;
	public Toolbar toolbar;

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;
	private ScrollView leftDrawer;
	private Tracker tracker;
	
	/*Main content*/
	public static TextView userNameText;
	/**
	 * Static, so these and userNameText point at the views of the most recent HomeActivity whose
	 * onCreate got past the EXIT check, and they outlive that activity's screen.
	 */
	public static CircleImageView profileImage;
	
	/*Menu*/
	private LinearLayout callMeLayout;
	private LinearLayout magicAccountLayout;
	private LinearLayout topupOnlineLayout;

	private LinearLayout krediRapidLayout;
	private LinearLayout pay4MeLayout;
	private LinearLayout smsFreeLayout;

	private LinearLayout signOutLayout;
	private LinearLayout changePasswordLayout;
	private LinearLayout aboutLayout;
	private LinearLayout moreAppLayout;
	private LinearLayout termsLayout;
	private LinearLayout contactUsLayout;

	private TextView transferMoneyText;

	private TextView transferHistoryText;
	private TextView phoneNumberText;


	/**
	 * Volley queue used for the logout request and stopped in onDestroy.
	 */
	private RequestQueue requestQueue;
	/**
	 * Created lazily by showProgress and reused for every later show and dismiss.
	 */
	private ProgressDialog progressDialog;
	LinearLayout childMagicLayout;
	/**
	 * Login preferences file named by R.string.login_share_private, read in onCreate for the name
	 * and phone shown in the drawer.
	 */
	private SharedPreferences prefs;

	/**
	 * Dispatches a menu option code. 8 replaces content_frame with a new MainFragment. 2 hands off
	 * to another installed app through AppUtils.openApp with no transition. 5, 7 and 12 open
	 * AdditionalInfomationActivity with type 2, 1 and 3. 0, 3, 6, 9, 10 and 11 start their own
	 * screens with the forward animation. Any other value, such as 1 or 4, only closes the drawer,
	 * which every call does last.
	 */
	final void navigateTo(int option) {
		//Open main fragment
    	if (option == 8) {
			MainFragment mainFragment = new MainFragment();
			getSupportFragmentManager().beginTransaction().replace(R.id.content_frame, mainFragment).commit();

    	//Open call i share me
		} else if (option == 0) {
			startActivity(new Intent(HomeActivity.this, CallIShareMeActivity.class));
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);

		//Open additional information, type 2
		} else if (option == 5) {
			Intent intent = new Intent(HomeActivity.this, AdditionalInfomationActivity.class);
			intent.putExtra("type", 2);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			
		//Open additional information, type 1
    	} else if (option == 7) {

			Intent intent = new Intent(HomeActivity.this, AdditionalInfomationActivity.class);
			intent.putExtra("type", 1);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    	
    	//Open additional information, type 3
    	} else if (option == 12) {
			Intent intent = new Intent(HomeActivity.this, AdditionalInfomationActivity.class);
			intent.putExtra("type", 3);
			startActivity(intent);
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    	//Open activity pay for me
		} else if (option == 3) {
			startActivity(new Intent(HomeActivity.this, PayForMeActivity.class));
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			
		//Open activity credit me
    	} else if (option == 9) {
			startActivity(new Intent(HomeActivity.this, CreditMeActivity.class));
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
		//Open activity free sms
		} else if (option == 10) {
			startActivity(new Intent(HomeActivity.this, FreeSMSActivity.class));
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
			
		//Open the online payment app
    	} else if (option == 2) {
			AppUtils.openApp(HomeActivity.this, "com.albevex.ncpaymentonline");
    	
    	//Open activity more Albevex
    	} else if (option == 6) {
			startActivity(new Intent(HomeActivity.this, MoreAlbevexActivity.class));
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    	//Open activity change password
		} else if (option == 11) {
			startActivity(new Intent(HomeActivity.this, ChangePasswordActivity.class));
			overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    	}

		//Close menu
		drawerLayout.closeDrawer(leftDrawer);
    }

	/**
	 * Parses the logout reply fields errorCode and message. Bad JSON, a missing key or a null
	 * response throws into the catch and, like an empty string, ends in the generic error toast.
	 * "000000" starts a fresh LoginActivity, clears the token and finishes this screen. "000006"
	 * routes the message to a dialog. Any other code only toasts the message and leaves the user
	 * on this screen.
	 */
	static void handleLogoutResponse(HomeActivity activity, String response) {
		try {
			if (response.compareTo("") != 0) {
				JSONObject object = new JSONObject(response);
				String errorCode = object.getString("errorCode");
				String message = object.getString("message");
				if (errorCode.equals("000000")) {
					Intent intent = new Intent(activity, LoginActivity.class);
					// Reset first because LoginActivity.onResume finishes itself while this static
					// flag is true, so a stale true would close the new login screen at once.
					LoginActivity.shouldFinish = false;
					activity.startActivity(intent);
					try {
						SharedPreferences.Editor editor = activity.getSharedPreferences(activity.getResources()
								.getString(R.string.login_share_private), Context.MODE_PRIVATE).edit();
						// Putting null through a SharedPreferences editor removes the key, so
						// later reads of "token" get their default value.
						editor.putString("token", null);
						editor.commit();
					} catch (Exception e) {
						//Clearing the stored token is best effort
					}
					// Finishing only after the login screen is started means Back from login
					// cannot return here.
					activity.finish();
					AppUtils.showToast(activity, message);
				} else if (errorCode.equals("000006")) {
					// This code gets the non-cancelable dialog instead of the toast used for the
					// other codes.
					AppUtils.showNonCancelableDialog(activity, object.getString("message"));
				} else {
					AppUtils.showToast(activity, message);
				}
			} else {
				AppUtils.showToast(activity, activity.getResources().getString(R.string.error));
			}
		} catch (Exception e) {
			AppUtils.showToast(activity, activity.getResources().getString(R.string.error));
		}
	}

	/**
	 * Always calls showProgress with false, so it only dismisses the dialog, and it does nothing
	 * if no dialog was ever created.
	 */
	static void dismissProgress(HomeActivity activity, boolean visible, String message) {
		activity.showProgress(false, message);
	}

	/**
	 * Shows or hides the single progress dialog. A null message keeps whatever text an earlier
	 * call set. Because setCancelable(false) stops Back from closing it, only a later call with
	 * false removes it.
	 */
	final void showProgress(boolean visible, String message) {
    	if (visible) {
    		if (progressDialog == null) {
    			progressDialog = new ProgressDialog(HomeActivity.this);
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
	 * Builds the logout confirmation. The actions live in HomeLogoutConfirmListener and
	 * HomeDialogDismissListener, which both get the activity and the dialog.
	 */
	static void showLogoutDialog(HomeActivity activity) {
		ConfirmDialog dialog = new ConfirmDialog(activity, activity.getResources().getString(R.string.text_logout),
				activity.getResources().getString(R.string.text_logout_confirm_mes));
		dialog.setListeners(new HomeLogoutConfirmListener(activity, dialog),
				new HomeDialogDismissListener(activity, dialog));
		dialog.show();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		// Forwarded so the drawer toggle updates its indicator for the new configuration.
		drawerToggle.onConfigurationChanged(newConfig);
	}

    @Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home);
		//Exit requested: return to login
		if (getIntent().getBooleanExtra("EXIT", false)) {
			// When finish() is called inside onCreate, Android skips straight to onDestroy, so
			// onResume never runs with the tracker still unset.
			Intent intent = new Intent(HomeActivity.this, LoginActivity.class);
			LoginActivity.shouldFinish = false;
            startActivity(intent);
            finish();
            return;
		}
		requestQueue = Volley.newRequestQueue(this);
		// Analytics tracker from the application object, used in onResume for the screen-view hit.
		tracker = ((MyApplication)getApplication()).getTracker();
		prefs = getSharedPreferences(getResources().getString(R.string.login_share_private), Context.MODE_PRIVATE);
		title = getString(R.string.app_name);
		// The drawer and its ScrollView are looked up before navigateTo(8) below, because that
		// call closes this drawer.
		drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
		leftDrawer = (ScrollView)findViewById(R.id.left_drawer);
        toolbar = (Toolbar)findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);
        // Registered as the drawer listener so the toggle hears open and close events; its
        // indicator is synced in onPostCreate.
        drawerToggle = new HomeDrawerToggle(HomeActivity.this, this, drawerLayout, toolbar, R.string.drawer_open, R.string.drawer_close);
        drawerLayout.setDrawerListener(drawerToggle);

        // On a recreate, the fragment manager restores the existing MainFragment from saved state,
        // so it is not replaced a second time.
        if (savedInstanceState == null) {
        	navigateTo(8);
        }
        /*Main content*/
        callMeLayout = (LinearLayout)findViewById(R.id.layout_call_me);
		magicAccountLayout = (LinearLayout)findViewById(R.id.layout_magic_account);
		childMagicLayout = (LinearLayout)findViewById(R.id.layout_child_magic);
		topupOnlineLayout = (LinearLayout)findViewById(R.id.layout_topup_online);
		pay4MeLayout = (LinearLayout)findViewById(R.id.layout_pay4me);
		smsFreeLayout = (LinearLayout)findViewById(R.id.layout_sms_free);
		krediRapidLayout = (LinearLayout)findViewById(R.id.layout_kredi_rapid);
		changePasswordLayout = (LinearLayout)findViewById(R.id.layout_change_password);
		signOutLayout = (LinearLayout)findViewById(R.id.layout_signout);
		aboutLayout = (LinearLayout)findViewById(R.id.layout_about);
		moreAppLayout = (LinearLayout)findViewById(R.id.layout_more_app);
		termsLayout = (LinearLayout)findViewById(R.id.layout_terms);
		contactUsLayout = (LinearLayout)findViewById(R.id.layout_contact_us);
		
		transferMoneyText = (TextView)findViewById(R.id.txt_transfer_money);
		transferHistoryText = (TextView)findViewById(R.id.txt_transfer_history);
		userNameText = (TextView)findViewById(R.id.user_name);
		phoneNumberText = (TextView)findViewById(R.id.phone_number);
		profileImage = (CircleImageView)findViewById(R.id.profile_image);


		/*Click listeners*/
		callMeLayout.setOnClickListener(new HomeCallIShareMeListener(HomeActivity.this));
		magicAccountLayout.setOnClickListener(new HomeToggleVisibilityListener(HomeActivity.this));
		topupOnlineLayout.setOnClickListener(new HomeTopupOnlineListener(HomeActivity.this));
		transferHistoryText.setOnClickListener(new HomeTransferHistoryListener(HomeActivity.this));
		transferMoneyText.setOnClickListener(new HomeTransferClickListener(HomeActivity.this));
		krediRapidLayout.setOnClickListener(new HomeCreditMeClickListener(HomeActivity.this));
		pay4MeLayout.setOnClickListener(new HomePayForMeClickListener(HomeActivity.this));
		smsFreeLayout.setOnClickListener(new HomeFreeSmsClickListener(HomeActivity.this));

		changePasswordLayout.setOnClickListener(new HomeChangePasswordListener(HomeActivity.this));
		signOutLayout.setOnClickListener(new HomeActionClickListener(HomeActivity.this));

		aboutLayout.setOnClickListener(new HomeAboutListener(HomeActivity.this));
		contactUsLayout.setOnClickListener(new HomeContactUsListener(HomeActivity.this));
		termsLayout.setOnClickListener(new HomeTermsListener(HomeActivity.this));
		moreAppLayout.setOnClickListener(new HomeMoreAppsListener(HomeActivity.this));

		/*Fill information*/
		String firstname = prefs.getString("first_name", "");
		String lastname = prefs.getString("last_name", "");

		// Missing names default to empty strings, so with neither stored the label reads as a
		// single space, and with only first name "X" it reads "X ".
		userNameText.setText(firstname + " " + lastname);
		String phone = prefs.getString("phone", "");
		phoneNumberText.setText(phone);
		
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		// Synced after restoration so the toolbar indicator matches whether the drawer came back
		// open or closed.
		drawerToggle.syncState();
	}

	@Override
	protected void onResume() {
		super.onResume();
		
		//Google analytic tracking
		tracker.setScreenName("Android_Home");
    	// Sent on every resume, so each return to this screen counts as a new screen view.
    	tracker.send(new HitBuilders.ScreenViewBuilder().build());
	}

	@Override
	protected void onDestroy() {
		// The EXIT branch of onCreate finishes before the queue is made.
		if (requestQueue != null) {
			requestQueue.stop();
		}
		super.onDestroy();
	}
	
	@Override
    public void setTitle(CharSequence title) {

        this.title = title;
        // The title is kept in the field as well as shown, so the field always holds the last
        // title set.
        getSupportActionBar().setTitle(this.title);
    }
	
    /**
     * Shows the non-cancelable progress dialog, then queues a POST to ApiUrls.logoutUrl. The results
     * go to HomeLogoutResponseListener and HomeLogoutErrorListener.
     */
    protected final void logout() {
		showProgress(true, getResources().getString(R.string.please_wait));
		HomeTokenRequest request = new HomeTokenRequest(HomeActivity.this, 
				Request.Method.POST, 
				ApiUrls.logoutUrl, 
				new HomeLogoutResponseListener(HomeActivity.this),
				new HomeLogoutErrorListener(HomeActivity.this));
		// The non-cancelable progress dialog stays up until showProgress(false) runs, and Volley
		// delivers the listener callbacks on the main thread.
		requestQueue.add(request);
	}

}
