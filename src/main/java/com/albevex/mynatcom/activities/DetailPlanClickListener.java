/*
 * Retries loading the service packages when the error text is tapped.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

/**
 * Listener for when the user clicks the error text to reload the packages
 */
final class DetailPlanClickListener implements View.OnClickListener {

    private final DetailPlanActivity activity;

    DetailPlanClickListener(DetailPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Taps do nothing while the text equals the no_data string; otherwise, when offline, a
        // toast appears only if the text does not already show the no-connection message.
        if (!activity.errorText.getText().toString().equals(activity.getResources().getString(R.string.no_data)))
            if (AppUtils.isNetworkAvailable(activity)) {
                // The error is hidden and the loading bar shown before loadServicePackages starts
                // the reload.
                activity.errorText.setVisibility(View.GONE);
                activity.loadingBar.setVisibility(View.VISIBLE);
                activity.loadServicePackages();
            } else if (!activity.errorText.getText().toString().equals(activity.getResources().getString(R.string.no_connection)))
                AppUtils.showToast(activity, activity.getResources().getString(R.string.no_connection));
    }

}
