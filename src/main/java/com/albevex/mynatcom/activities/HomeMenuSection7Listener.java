package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Opens home menu section 7 through navigateTo.
 */
final class HomeMenuSection7Listener implements View.OnClickListener {
    final HomeActivity activity;

    HomeMenuSection7Listener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateTo(7);
    }
}
