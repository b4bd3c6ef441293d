/*
 * Hides the soft keyboard whenever the watched view is touched.
 */
package com.albevex.mynatcom.activities;

import android.view.MotionEvent;
import android.view.View;

final class LoginTouchListener implements View.OnTouchListener {

    final LoginActivity activity;
    LoginTouchListener(LoginActivity activity) {this.activity = activity;}

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        LoginActivity.hideKeyboard(activity);
        // Returning false leaves the touch unconsumed so normal handling still runs.
        return false;
    }
}
