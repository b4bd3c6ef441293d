/*
 * Click listener that opens TransferHistoryActivity from the home screen with the anim_in/anim_out
 * transition; that screen plays the matching back animations when it closes.
 */
package com.albevex.mynatcom.activities;

import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.R;

final class HomeTransferHistoryListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeTransferHistoryListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        Intent intent = new Intent(activity, TransferHistoryActivity.class);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.anim_in, R.anim.anim_out);
    }
}
