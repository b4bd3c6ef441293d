package com.albevex.mynatcom.activities;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

/**
 * Any failure of the confirm request hides progress and shows the generic error toast.
 */
final class RegisterConfirmErrorListener implements Response.ErrorListener {

    final RegisterActivity activity;
    RegisterConfirmErrorListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.showProgress(false, "");
        AppUtils.showToast(activity.context, activity.getResources().getString(R.string.error));
    }
}
