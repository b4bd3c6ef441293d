package com.albevex.mynatcom.activities;

import com.android.volley.Response;

/**
 * Listener for a successful response
 */
final class DetailPlanResponseListener implements Response.Listener<String> {

    private final DetailPlanActivity activity;

    DetailPlanResponseListener(DetailPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Progress is hidden before the detail response is handled, whatever it contains.
        activity.showProgress(false, "");
        DetailPlanActivity.handleUnregisterResponse(activity, response);
    }

}
