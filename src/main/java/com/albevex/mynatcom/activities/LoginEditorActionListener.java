/*
 * Lets the keyboard's Done action submit the login form by calling the same static login method as
 * the button, without the connectivity check.
 */
package com.albevex.mynatcom.activities;

import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.TextView;

final class LoginEditorActionListener implements TextView.OnEditorActionListener {

    final LoginActivity activity;
    LoginEditorActionListener(LoginActivity activity) {this.activity = activity;}

    @Override
    public final boolean onEditorAction(TextView textView, int id, KeyEvent keyEvent) {
        if (id == EditorInfo.IME_ACTION_DONE) {
            LoginActivity.login(activity);
            // Returning true consumes Done, while any other action returns false so the system
            // handles it as usual.
            return true;
        }
        return false;
    }
}
