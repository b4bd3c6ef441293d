package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Opens home menu section 12 through navigateTo.
 */
final class HomeMenuSection12Listener implements View.OnClickListener {
    final HomeActivity activity;

    HomeMenuSection12Listener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateTo(12);
    }
}
