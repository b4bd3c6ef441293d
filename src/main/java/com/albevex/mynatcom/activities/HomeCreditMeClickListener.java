/*
 * Click handler that passes destination 9 to HomeActivity.navigateTo, which decides what that
 * value opens.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

final class HomeCreditMeClickListener implements View.OnClickListener {
    final HomeActivity activity;
    HomeCreditMeClickListener(HomeActivity home) {activity = home;}

    @Override
    public final void onClick(View v) {
        activity.navigateTo(9);
    }
}
