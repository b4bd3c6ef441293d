/*
 * Click callback that passes index 0 to HomeActivity.navigateTo. That index decides which home
 * menu section opens.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

final class HomeCallIShareMeListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeCallIShareMeListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity.navigateTo(0);
    }
}
