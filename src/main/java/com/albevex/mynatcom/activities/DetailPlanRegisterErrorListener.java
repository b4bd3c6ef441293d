/*
 * On a failed register request, hides the progress indicator and shows the generic error toast, as
 * the unregister failure does.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

/**
 * Listener for an error of the register request
 */
final class DetailPlanRegisterErrorListener implements Response.ErrorListener {

    private final DetailPlanActivity activity;

    DetailPlanRegisterErrorListener(DetailPlanActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Progress is cleared on failure as well as on success, or the indicator would stay up.
        activity.showProgress(false, "");
        AppUtils.showToast(activity, activity.getResources().getString(R.string.error));
    }

}
