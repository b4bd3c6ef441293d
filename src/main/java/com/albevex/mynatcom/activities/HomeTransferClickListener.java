/*
 * Click handler that opens TransferMoneyActivity from HomeActivity.
 */
package com.albevex.mynatcom.activities;

import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.R;

final class HomeTransferClickListener implements View.OnClickListener {
    final HomeActivity activity;
    HomeTransferClickListener(HomeActivity home) {activity = home;}

    @Override
    public final void onClick(View v) {
        Intent intent = new Intent(activity, TransferMoneyActivity.class);
        activity.startActivity(intent);
        // The custom enter and exit animations replace the default transition, and this call must
        // follow startActivity to apply to it.
        activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }
}
