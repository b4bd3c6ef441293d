/*
 * Login button handler that checks connectivity before starting the login call.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class LoginButtonClickListener implements View.OnClickListener {

    final LoginActivity activity;
    LoginButtonClickListener(LoginActivity activity) {this.activity = activity;}

    @Override
    public final void onClick(View view) {
        // With no network the request is never sent, and the user only sees the no-connection
        // toast.
        if (!AppUtils.isNetworkAvailable(activity.context)) {
            AppUtils.showToast(activity.context, activity.getResources().getString(R.string.no_connection));
        } else {
            LoginActivity.login(activity);
        }
    }
}
