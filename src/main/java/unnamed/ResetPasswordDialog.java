/*
 * Asks the user to type a captcha before a password reset. onCreate wires the views and calls
 * loadCaptcha, which shows the spinner, hides the image and queues a CaptchaRequest;
 * CaptchaResponseListener then stores the session id and loads the image, while
 * CaptchaErrorListener and CaptchaImageCallback end the spinner. The captcha classes reach
 * directly into the package-visible fields captchaImage, context, captchaSessionId and
 * progressBar, and the renew button repeats the load.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.ApiUrls;

public final class ResetPasswordDialog extends Dialog
{
	private RequestQueue			requestQueue;

	private String				message;

	private EditText			captchaInput;

	private View.OnClickListener	confirmListener;

	private View.OnClickListener	cancelListener;

	private ImageView			renewButton;

	ImageView					captchaImage;

	Context					context;

	/**
	 * Set only by a successful captcha reply; null until then, and kept unchanged when a later
	 * reload fails.
	 */
	String						captchaSessionId;

	ProgressBar				progressBar;

	public ResetPasswordDialog(Context context, RequestQueue queue, String message)
	{
		super(context);

		this.context = context;
		requestQueue = queue;
		this.message = message;
	}

	/**
	 * Reads the typed captcha text; throws if called before onCreate has created the field.
	 */
	public String getInputText()
	{
		return captchaInput.getText().toString();
	}

	public void setListeners(View.OnClickListener confirmListener, View.OnClickListener cancelListener)
	{
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
	}

	/**
	 * Returns the session id of the last successful captcha reply, or null if none has arrived.
	 */
	public String getSessionId()
	{
		return captchaSessionId;
	}

	/**
	 * Must run after onCreate, since it touches progressBar and captchaImage; each call, including
	 * a renew tap while a load is pending, queues a separate request.
	 */
	void loadCaptcha()
	{
		progressBar.setVisibility(View.VISIBLE);
		captchaImage.setVisibility(View.GONE);

		CaptchaRequest captchaRequest = new CaptchaRequest(this, Request.Method.POST, ApiUrls.getCaptchaUrl,
				new CaptchaResponseListener(this), new CaptchaErrorListener(this));

		requestQueue.add(captchaRequest);
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		setContentView(R.layout.popup_reset_pw);

		captchaInput = (EditText)findViewById(R.id.edt_capchar);
		captchaImage = (ImageView)findViewById(R.id.img_capchar);
		renewButton = (ImageView)findViewById(R.id.img_renew);

		renewButton.setOnClickListener(new CaptchaRenewClickListener(this));

		progressBar = (ProgressBar)findViewById(R.id.pg_loading_capchar);

		Button confirmButton = (Button)findViewById(R.id.popup_confirm_button2);
		Button cancelButton = (Button)findViewById(R.id.popup_confirm_button1);

		confirmButton.setOnClickListener(confirmListener);
		cancelButton.setOnClickListener(cancelListener);

		((TextView)findViewById(R.id.popup_text)).setText(message);

		// Loads the first captcha once the views exist, so the dialog opens with the spinner
		// showing.
		loadCaptcha();
	}
}
