/*
 * Handles a failed captcha image request on the registration screen by hiding the captcha spinner
 * and showing the generic error toast.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class RegisterCaptchaErrorListener implements Response.ErrorListener {

    final RegisterActivity activity;
    RegisterCaptchaErrorListener(RegisterActivity activity) {this.activity = activity;}

    @Override
    public final void onErrorResponse(VolleyError error) {
        // Only the spinner is hidden, and the captcha image view's visibility is left as it was.
        activity.captchaProgress.setVisibility(View.GONE);
        AppUtils.showToast(activity.context, activity.getResources().getString(R.string.error));
    }
}
