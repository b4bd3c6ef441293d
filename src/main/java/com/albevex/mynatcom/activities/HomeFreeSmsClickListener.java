/*
 * Click handler that passes destination 10 to HomeActivity.navigateTo, leaving the screen choice
 * to that method.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

final class HomeFreeSmsClickListener implements View.OnClickListener {
    final HomeActivity activity;
    HomeFreeSmsClickListener(HomeActivity home) {activity = home;}


    @Override
    public final void onClick(View v) {
        activity.navigateTo(10);
    }
}
