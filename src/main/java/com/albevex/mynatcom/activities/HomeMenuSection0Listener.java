package com.albevex.mynatcom.activities;

import android.view.View;

final class HomeMenuSection0Listener implements View.OnClickListener {
    final HomeActivity activity;

    HomeMenuSection0Listener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateTo(0);
    }
}
