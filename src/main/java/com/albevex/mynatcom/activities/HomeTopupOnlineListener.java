/*
 * Click handler that calls navigateTo(2) on the HomeActivity it was built with, whichever view was
 * clicked.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

final class HomeTopupOnlineListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeTopupOnlineListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateTo(2);
    }
}
