/*
 * Clears the home screen's progress state and shows the generic error toast when the logout
 * request fails.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

/**
 * Handles logout request failure.
 */
final class HomeLogoutErrorListener implements Response.ErrorListener {
    final HomeActivity activity;

    HomeLogoutErrorListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Called with false and an empty string; the VolleyError itself is not examined.
        HomeActivity.dismissProgress(activity, false, "");
        AppUtils.showToast(activity, activity.getResources().getString(R.string.error));
    }
}
