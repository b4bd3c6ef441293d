/*
 * Keeps the HomeActivity passed in at construction and calls its navigateTo with the fixed index 7
 * on each click, whichever view was clicked.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Opens home menu section 7 through navigateTo.
 */
final class HomeTermsListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeTermsListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateTo(7);
    }
}
