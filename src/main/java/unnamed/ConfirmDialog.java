/*
 * Shows a two-button confirmation that cannot be cancelled, with a message and an optional title.
 * Listeners from setListeners are attached in onCreate, so they must be set before the dialog is
 * first shown; the positive one goes to popup_confirm_button2 and the negative one to
 * popup_confirm_button1.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.albevex.mynatcom.R;

public final class ConfirmDialog extends Dialog
{
	private TextView				messageView;

	private TextView				titleView;

	private String				message;
	private String				title;

	private View.OnClickListener	positiveListener;
	private View.OnClickListener	negativeListener;

	/**
	 * Defaults to true, so the three-argument constructor shows the title.
	 */
	private boolean				showTitle	= true;

	public ConfirmDialog(Context context, String title, String message)
	{
		super(context);

		this.title = title;
		this.message = message;
	}

	public ConfirmDialog(Context context, String title, String message, boolean showTitle)
	{
		super(context);

		this.title = title;
		this.message = message;
		this.showTitle = showTitle;
	}

	public void setListeners(View.OnClickListener positive, View.OnClickListener negative)
	{
		positiveListener = positive;
		negativeListener = negative;
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);
		// Back presses and outside taps do not close the dialog; dismissing it is left to the
		// button listeners or other caller code.
		setCancelable(false);

		setContentView(R.layout.popup_confirm);

		titleView = (TextView)findViewById(R.id.popup_confirm_title);
		messageView = (TextView)findViewById(R.id.popup_confirm_text);

		if (showTitle)
		{
			titleView.setText(title);
			titleView.setVisibility(View.VISIBLE);
		}
		else
		{
			// GONE rather than INVISIBLE, so the hidden title takes no space.
			titleView.setVisibility(View.GONE);
		}

		messageView.setText(message);

		Button button2 = (Button)findViewById(R.id.popup_confirm_button2);

		// If this listener is null, tapping the button does nothing.
		button2.setOnClickListener(positiveListener);

		Button button1 = (Button)findViewById(R.id.popup_confirm_button1);

		button1.setOnClickListener(negativeListener);
	}
}
