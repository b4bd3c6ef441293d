/*
 * Binds a list of AppInfo entries to rows that show an app name and a thumbnail loaded through
 * Picasso. getView reuses recycled rows by keeping an AppViewHolder in each row's tag, so the
 * findViewById lookups happen once per inflated row. The row count follows the list passed to the
 * constructor, which the adapter keeps by reference.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.AppInfo;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public final class AppListAdapter extends BaseAdapter
{
	private Context				context;
	private LayoutInflater		inflater;
	private ArrayList<AppInfo>	items;

	@SuppressLint("NewApi") public AppListAdapter(Context context, ArrayList<AppInfo> items)
	{
		this.context = context;
		this.items = items;

		// The inflater is built once from the context and reused for every new row.
		inflater = LayoutInflater.from(this.context);
	}

	@Override public int getCount()
	{
		return items.size();
	}

	@Override public Object getItem(int position)
	{
		return null;
	}

	@Override public long getItemId(int position)
	{
		return position;
	}

	@Override public View getView(int position, View convertView, ViewGroup parent)
	{
		AppViewHolder viewHolder = null;

		// A null convertView means no recycled row is available, so a fresh row is inflated and
		// its views are cached in a holder stored as the view's tag.
		if (convertView == null)
		{
			viewHolder = new AppViewHolder();

			convertView = inflater.inflate(R.layout.item_albevex_app, null, false);

			viewHolder.name = (TextView)convertView.findViewById(R.id.txt_name);
			viewHolder.thumb = (ImageView)convertView.findViewById(R.id.img_thumb);

			convertView.setTag(viewHolder);
		}
		else
		{
			// A recycled row already carries the holder that was set when it was first inflated.
			viewHolder = (AppViewHolder)convertView.getTag();
		}

		AppInfo tempInfo = items.get(position);

		viewHolder.name.setText(tempInfo.getAppName());

		// The same no-avatar drawable is shown while the thumbnail loads and again if loading
		// fails.
		Picasso.with(context).load(tempInfo.getAppThumb()).placeholder(R.drawable.ic_albevex_noavatar).error(R.drawable.ic_albevex_noavatar)
				.into(viewHolder.thumb);

		return convertView;
	}
}
