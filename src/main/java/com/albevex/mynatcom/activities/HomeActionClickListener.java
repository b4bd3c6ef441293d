package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Reloads the user profile through fetchProfile.
 */
final class HomeActionClickListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeActionClickListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        HomeActivity.fetchProfile(activity);
    }
}
