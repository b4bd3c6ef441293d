package com.albevex.mynatcom.activities;

import com.android.volley.Response;

/**
 * Listener for a successful unregister response
 */
final class DetailPlanUnregisterResponseListener implements Response.Listener<String> {

    private final DetailPlanActivity activity;

    DetailPlanUnregisterResponseListener(DetailPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Progress is hidden before the unregister response is handled, whatever it contains.
        activity.showProgress(false, "");
        DetailPlanActivity.handleUnregisterResponse(activity, response);
    }

}
