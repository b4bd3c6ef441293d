/*
 * Click callback holding the home screen. Each tap forwards its fixed index to navigateTo, which
 * decides what opens.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Opens home menu section 12 through navigateTo.
 */
final class HomeContactUsListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeContactUsListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateTo(12);
    }
}
