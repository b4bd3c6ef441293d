/*
 * Ends a captcha image load once Picasso finishes: on success or failure the spinner is hidden and
 * the image view is shown again, since on failure it holds the error drawable.
 */
package unnamed;

import android.view.View;

import com.squareup.picasso.Callback;

final class CaptchaImageCallback implements Callback
{
	final ResetPasswordDialog	dialog;

	CaptchaImageCallback(ResetPasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override public void onError()
	{
		dialog.progressBar.setVisibility(View.GONE);

		dialog.captchaImage.setVisibility(View.VISIBLE);
	}

	@Override public void onSuccess()
	{
		dialog.progressBar.setVisibility(View.GONE);

		dialog.captchaImage.setVisibility(View.VISIBLE);
	}
}
