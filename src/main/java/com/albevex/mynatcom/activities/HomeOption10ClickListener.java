package com.albevex.mynatcom.activities;

import android.view.View;

/**
 * Bound to home menu entry 10; the index passed to navigateTo has to match that entry.
 */
final class HomeOption10ClickListener implements View.OnClickListener {
    final HomeActivity activity;
    HomeOption10ClickListener(HomeActivity home) {activity = home;}


    @Override
    public final void onClick(View v) {
        activity.navigateTo(10);
    }
}
