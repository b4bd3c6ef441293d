/*
 * Click callback holding the home screen. It keeps no state of its own and only forwards its fixed
 * index to navigateTo.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Opens home menu section 11 through navigateTo.
 */
final class HomeChangePasswordListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeChangePasswordListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateTo(11);
    }
}
