/*
 * ListView adapter that renders a list of CallRecord entries as billing history rows. getView
 * reuses rows through a BillingViewHolder stored in the view tag and fills amount, time and day
 * for every record. It then chooses the receiver text, duration visibility and icon from the
 * record type.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.CallRecord;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public final class BillingInfoAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Raw list whose elements must all be CallRecord, since getView casts them without checking.
     */
    private ArrayList items;

    @SuppressLint("NewApi")
    public BillingInfoAdapter(Context context, ArrayList items) {
        this.context = context;
        this.items = items;
        inflater = LayoutInflater.from(this.context);
    }

    @Override
    public final int getCount() {
        return items.size();
    }

    @Override
    public final Object getItem(int position) {
        return null;
    }

    @Override
    public final long getItemId(int position) {
        // The row position doubles as the item id.
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        BillingViewHolder holder;
        // The holder is created once per inflated row and kept in its tag, so recycled rows skip
        // the findViewById lookups.
        if (convertView == null) {
            holder = new BillingViewHolder();
            convertView = inflater.inflate(R.layout.item_billing_info, null, false);
            holder.icon = (ImageView) convertView.findViewById(R.id.img_spent_type);
            holder.receiver = (TextView) convertView.findViewById(R.id.txt_receive);
            holder.duration = (TextView) convertView.findViewById(R.id.txt_duration);
            holder.amount = (TextView) convertView.findViewById(R.id.txt_amount);
            holder.time = (TextView) convertView.findViewById(R.id.txt_time);
            holder.day = (TextView) convertView.findViewById(R.id.txt_day);
            convertView.setTag(holder);
        } else {
            holder = (BillingViewHolder) convertView.getTag();
        }
        CallRecord record = (CallRecord) items.get(position);
        // The currency suffix is appended to whatever getCallCost returns, so a cost of 25 shows
        // as "25 HTG".
        holder.amount.setText(record.getCallCost() + " HTG");
        holder.time.setText(record.getTime());
        holder.day.setText(record.getDay());
        // Types are matched by exact string: SMS, CALL and DATA get their own icons, and any other
        // type shows its own name with the generic icon. Every branch sets duration visibility,
        // because a recycled row may still be showing a call's duration. A null type throws here.
        if (record.getType().equals("SMS")) {
            holder.receiver.setText(record.getCalledNumber());
            holder.duration.setVisibility(View.GONE);
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_msg_his));
        } else if (record.getType().equals("CALL")) {
            holder.receiver.setText(record.getCalledNumber());
            holder.duration.setText(record.getDuration());
            holder.duration.setVisibility(View.VISIBLE);
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_call_his));
        } else if (record.getType().equals("DATA")) {
            holder.receiver.setText("Internet");
            holder.duration.setVisibility(View.GONE);
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_data_his));
        } else {
            holder.receiver.setText(record.getType());
            holder.duration.setVisibility(View.GONE);
            holder.icon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_vas_his));
        }
        return convertView;
    }

}
