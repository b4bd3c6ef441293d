/*
 * Click callback holding the home screen. Each tap goes through the same navigateTo routing as the
 * other home menu listeners.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Opens home menu section 5 through navigateTo.
 */
final class HomeAboutListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeAboutListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateTo(5);
    }
}
