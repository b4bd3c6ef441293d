package com.albevex.mynatcom.activities;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

/**
 * Handles failure of the captcha request: ends the spinner and shows a generic error toast.
 */
final class ForgotPwCaptchaErrorListener implements Response.ErrorListener {
    final ForgotPwActivity activity;

    ForgotPwCaptchaErrorListener(final ForgotPwActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onErrorResponse(VolleyError error) {
        activity.captchaProgress.setVisibility(View.GONE);
        AppUtils.showToast(activity.context, activity.getResources().getString(R.string.error));
    }
}
