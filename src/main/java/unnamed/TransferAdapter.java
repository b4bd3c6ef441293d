/*
 * Lists transfer history records as rows showing receiver, transfer type, amount with an HTG
 * suffix, time and day. getView recycles rows through a TransferViewHolder stored in the view's
 * tag and rewrites all five fields for each position, so no text from a reused row remains.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.TransferRecord;

import java.util.ArrayList;

@SuppressLint("InflateParams") public final class TransferAdapter extends BaseAdapter
{
	private Context						context;
	private LayoutInflater				inflater;
	private ArrayList<TransferRecord>	items;

	@SuppressLint("NewApi") public TransferAdapter(Context context, ArrayList<TransferRecord> items)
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
		TransferViewHolder viewHolder = null;

		// A null convertView means a new row is inflated and its five text views are cached in a
		// holder set as the tag.
		if (convertView == null)
		{
			viewHolder = new TransferViewHolder();

			convertView = inflater.inflate(R.layout.item_history_transfer, null, false);

			viewHolder.receiver = (TextView)convertView.findViewById(R.id.txt_receive);
			viewHolder.type = (TextView)convertView.findViewById(R.id.txt_type_transfer);
			viewHolder.amount = (TextView)convertView.findViewById(R.id.txt_amount);
			viewHolder.time = (TextView)convertView.findViewById(R.id.txt_time);
			viewHolder.day = (TextView)convertView.findViewById(R.id.txt_day);

			convertView.setTag(viewHolder);
		}
		else
		{
			// A recycled row already carries the holder set when it was first inflated.
			viewHolder = (TransferViewHolder)convertView.getTag();
		}

		TransferRecord record = items.get(position);

		viewHolder.receiver.setText(record.getMsisdnReceive());
		viewHolder.type.setText(record.getTypeTransfer());
		// Appends the currency label to the amount as returned; an amount of 50 shows as "50 HTG".
		viewHolder.amount.setText(record.getAmount() + " HTG");
		viewHolder.time.setText(record.getTime());
		viewHolder.day.setText(record.getDay());

		return convertView;
	}
}
