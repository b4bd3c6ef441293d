/*
 * Handles a failed captcha request for a ResetPasswordDialog by hiding its spinner and showing the
 * generic error toast, reading the dialog's package-visible fields directly.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;

final class CaptchaErrorListener implements Response.ErrorListener
{
	final ResetPasswordDialog	dialog;

	CaptchaErrorListener(ResetPasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override public void onErrorResponse(VolleyError error)
	{
		// Only the spinner is hidden; the captcha image that loadCaptcha hid stays hidden.
		dialog.progressBar.setVisibility(View.GONE);

		AppUtils.showToast(dialog.context, dialog.context.getResources().getString(R.string.error));
	}
}
