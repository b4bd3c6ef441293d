/*
 * Shows a one-button alert with a message and a title, using the app's alert string when no title
 * was given. The button listener from setButtonListener is wired in onCreate, so it must be set
 * before the first show.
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

public final class MessageDialog extends Dialog
{
	private Context				context;
	private String				title;
	private String				message;
	private View.OnClickListener	buttonListener;

	public MessageDialog(Context context, String title, String message)
	{
		super(context);

		this.title = title;
		this.context = context;
		this.message = message;
	}

	/**
	 * Leaves title null, which onCreate replaces with the default alert title.
	 */
	public MessageDialog(Context context, String message)
	{
		super(context);

		this.context = context;
		this.message = message;
	}

	public void setButtonListener(View.OnClickListener listener)
	{
		buttonListener = listener;
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		setContentView(R.layout.popup_alert);

		TextView txtTitle = (TextView)findViewById(R.id.popup_title);

		if (title != null)
		{
			txtTitle.setText(title);
		}
		else
		{
			txtTitle.setText(context.getResources().getString(R.string.alert));
		}

		((TextView)findViewById(R.id.popup_text)).setText(message);

		Button button = (Button)findViewById(R.id.popup_alert_button);

		button.setOnClickListener(buttonListener);
		// The label is set in code to OK, overriding any text from the layout.
		button.setText("OK");
	}
}
