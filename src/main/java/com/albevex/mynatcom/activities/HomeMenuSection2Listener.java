package com.albevex.mynatcom.activities;

import android.view.View;

final class HomeMenuSection2Listener implements View.OnClickListener {
    final HomeActivity activity;

    HomeMenuSection2Listener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateTo(2);
    }
}
