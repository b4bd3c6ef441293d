/*
 * Collects one line of text, optionally masked as a password, in a borderless dialog with a title
 * and a hint. The constructor values and the listeners from setListeners are applied only in
 * onCreate, so they must be in place before the first show, and getInputText works only after
 * onCreate has created the EditText.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.albevex.mynatcom.R;

/**
 * Dialog with one text field, a confirm button (popup_confirm_button2) and a cancel button
 * (popup_confirm_button1).
 */
public final class EditDialog extends Dialog
{
	private String			title;
	private String			hint;
	private String			initialText;
	private boolean			password	= false;

	private EditText			editText;

	private View.OnClickListener	confirmListener;

	private View.OnClickListener	cancelListener;

	public EditDialog(Context context, String title, String hint, boolean password)
	{
		super(context);

		this.title = title;
		this.hint = hint;
		this.password = password;
	}

	public String getInputText()
	{
		// Before onCreate has run, editText is null and this call throws a NullPointerException.
		return editText.getText().toString();
	}

	public void setListeners(View.OnClickListener confirmListener, View.OnClickListener cancelListener)
	{
		this.confirmListener = confirmListener;
		this.cancelListener = cancelListener;
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		requestWindowFeature(Window.FEATURE_NO_TITLE);

		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		setContentView(R.layout.popup_edit);

		editText = (EditText)findViewById(R.id.popup_text);

		// A null text leaves the field empty.
		editText.setText(initialText);

		if (initialText != null)
		{
			// Places the cursor after the preset text; skipped for null, whose length cannot be
			// read.
			editText.setSelection(initialText.length());
		}

		editText.setHint(hint);

		if (this.password)
		{
			// The password variation is combined with TYPE_CLASS_TEXT because a variation only
			// applies within its class; without the flag the field keeps the layout's input type.
			editText.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		}

		Button confirmButton = (Button)findViewById(R.id.popup_confirm_button2);

		Button cancelButton = (Button)findViewById(R.id.popup_confirm_button1);

		confirmButton.setOnClickListener(confirmListener);

		cancelButton.setOnClickListener(cancelListener);

		TextView txtTitle = (TextView)findViewById(R.id.popup_title);

		// The title is set last, after the buttons are wired.
		txtTitle.setText(title);
	}
}
