package com.albevex.mynatcom.activities;

import com.android.volley.Response;

/**
 * Listener for a successful register response
 */
final class DetailPlanRegisterResponseListener implements Response.Listener<String> {

    private final DetailPlanActivity activity;

    DetailPlanRegisterResponseListener(DetailPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Progress is hidden before the register response is handled, whatever it contains.
        activity.showProgress(false, "");
        DetailPlanActivity.handleRegisterResponse(activity, response);
    }

}
