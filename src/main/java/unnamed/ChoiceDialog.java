/*
 * Shows a titled, borderless dialog listing the given strings and reports taps to a listener
 * supplied by the caller. The listener must be set with setItemClickListener before the dialog is
 * first shown, because onCreate reads it once when wiring the list; a later call does not reach
 * the ListView.
 */
package unnamed;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.albevex.mynatcom.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ChoiceDialog extends Dialog
{
	private Context							context;
	private String							title;
	private String[]						items;

	private ListView						listView;

	private AdapterView.OnItemClickListener	itemClickListener;

	public ChoiceDialog(Context context, String title, String[] items)
	{
		super(context);

		this.context = context;
		this.title = title;
		this.items = items;
	}

	public void setItemClickListener(AdapterView.OnItemClickListener listener)
	{
		itemClickListener = listener;
	}

	@Override protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);

		// requestWindowFeature has to come before setContentView, or the window throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);

		// A transparent window background lets the layout's own shape show in place of the default
		// dialog background.
		getWindow().setBackgroundDrawableResource(android.R.color.transparent);

		setContentView(R.layout.popup_choice);

		TextView txtTitle = (TextView)findViewById(R.id.popup_choice_title);

		txtTitle.setText(title);

		listView = (ListView)findViewById(R.id.popup_choice_list);

		List<Map<String, String>> values = new ArrayList<Map<String, String>>();

		// Each string becomes a one-entry map under the key "item", which SimpleAdapter binds to
		// popup_choice_ele_text; an empty array yields an empty list.
		for (int i = 0; i < items.length; i++)
		{
			Map<String, String> item = new HashMap<String, String>();

			item.put("item", items[i]);

			values.add(item);
		}

		SimpleAdapter adapter = new SimpleAdapter(context, values, R.layout.popup_choice_ele, new String[] { "item" },
				new int[] { R.id.popup_choice_ele_text });

		listView.setAdapter(adapter);
		listView.setOnItemClickListener(itemClickListener);
	}
}
