package com.albevex.mynatcom.activities;

import com.android.volley.Response;

/**
 * Listener for a successful response to a specific plan's info
 */
final class DetailPlanInfoListener implements Response.Listener<String> {

    private final DetailPlanActivity activity;

    DetailPlanInfoListener(DetailPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(String response) {
        // Unlike the other success listeners, this one does not hide progress before handling the
        // response.
        DetailPlanActivity.handleServicesResponse(activity, response);
    }

}
