/*
 * Reloads the captcha of a ResetPasswordDialog by calling loadCaptcha when the renew button is
 * tapped.
 */
package unnamed;

import android.view.View;

final class CaptchaRenewClickListener implements View.OnClickListener
{
	final ResetPasswordDialog	dialog;

	CaptchaRenewClickListener(ResetPasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override public void onClick(View view)
	{
		dialog.loadCaptcha();
	}
}
