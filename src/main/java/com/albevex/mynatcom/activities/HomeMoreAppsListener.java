/*
 * Click handler that keeps the HomeActivity it was built with and passes every tap to that
 * activity's navigateTo with the fixed index 6.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Opens home menu section 6 through navigateTo.
 */
final class HomeMoreAppsListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeMoreAppsListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateTo(6);
    }
}
