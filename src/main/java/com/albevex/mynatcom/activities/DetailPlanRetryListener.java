/*
 * Turns a request failure into the error_retry message through showErrorMessage; unlike the
 * register and unregister error listeners, it hides no progress and shows no toast.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;

/**
 * Listener for an error, showing a message that asks to retry
 */
final class DetailPlanRetryListener implements Response.ErrorListener {

    private final DetailPlanActivity activity;

    DetailPlanRetryListener(DetailPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        DetailPlanActivity.showErrorMessage(activity, activity.getResources().getString(R.string.error_retry));
    }

}
