/*
 * Error handler for the forgot-password submit request: it ends the progress state through
 * ForgotPwActivity.hideProgress and then shows the generic error toast.
 */
package com.albevex.mynatcom.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class ForgotPwSubmitErrorListener implements Response.ErrorListener {
    final ForgotPwActivity activity;

    ForgotPwSubmitErrorListener(final ForgotPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Called with false and an empty string, the same arguments the success listener passes.
        ForgotPwActivity.hideProgress(activity, false, "");
        AppUtils.showToast(activity.context, activity.getResources().getString(R.string.error));
    }
}
