/*
 * Parses the captcha service's JSON reply for a ResetPasswordDialog. On success it stores the
 * returned session id on the dialog and hands the captcha URL to Picasso, whose
 * CaptchaImageCallback ends the spinner. Every other outcome falls through to hiding the spinner
 * and showing the error toast.
 */
package unnamed;

import android.view.View;

import com.android.volley.Response;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.AppUtils;
import com.squareup.picasso.Picasso;

import org.json.JSONObject;

final class CaptchaResponseListener implements Response.Listener<String>
{
	final ResetPasswordDialog	dialog;

	CaptchaResponseListener(ResetPasswordDialog dialog)
	{
		this.dialog = dialog;
	}

	@Override public void onResponse(String response)
	{
		try
		{
			// An empty body skips parsing and goes straight to the error path.
			if (response.compareTo("") != 0)
			{
				JSONObject object = new JSONObject(response);

				String errorCode = object.getString("errorCode");

				// Only errorCode 000000 is success. Other codes keep the current session id, end
				// the spinner and show the error toast.
				if (errorCode.equals("000000"))
				{
					JSONObject data = object.getJSONObject("data");

					String captchaUrl = data.getString("captcha_url");

					// The session id is stored before the image loads, so getSessionId already
					// returns it while the image is still downloading.
					dialog.captchaSessionId = data.getString("sessionId");

					Picasso.with(dialog.context).load(captchaUrl).error(R.drawable.ic_capchar_no_image).into(dialog.captchaImage, new CaptchaImageCallback(dialog));

					// Returning here leaves the spinner to CaptchaImageCallback; without it the
					// error toast would also show.
					return;
				}
			}
		}
		catch (Exception e)
		{
			// malformed responses are ignored
		}

		// Reached for an empty body, a non-success code or any exception during parsing, such as a
		// missing data, captcha_url or sessionId key.
		dialog.progressBar.setVisibility(View.GONE);

		AppUtils.showToast(dialog.context, dialog.context.getResources().getString(R.string.error));
	}
}
