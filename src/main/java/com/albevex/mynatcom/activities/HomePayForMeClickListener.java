/*
 * Click handler that passes destination 3 to HomeActivity.navigateTo, which gives the number its
 * meaning.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

final class HomePayForMeClickListener implements View.OnClickListener {
    final HomeActivity activity;
    HomePayForMeClickListener(HomeActivity home) {activity = home;}

    @Override
    public final void onClick(View v) {
        activity.navigateTo(3);
    }
}
