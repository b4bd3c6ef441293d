package com.albevex.mynatcom.activities;

/** The update dialog's Update button on Login: opens the store page (UpdateConfirmListener). */
final class LoginUpdateClickListener extends UpdateConfirmListener {

    LoginUpdateClickListener(LoginActivity activity) {
        super(activity, activity.updateDialog);
    }
}
