package com.albevex.mynatcom.activities;

import com.android.volley.Response;

/**
 * Listener for a successful response
 */
final class DetailPlanDataListener implements Response.Listener<String> {

    private final DetailPlanActivity activity;

    DetailPlanDataListener(DetailPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Progress is hidden before the data response is handled, whatever it contains.
        activity.showProgress(false, "");
        DetailPlanActivity.handleRegisterResponse(activity, response);
    }

}
