/*
 * Spinner adapter over a list of strings that inflates separate layouts for the closed spinner and
 * its dropdown rows. Each path tags its views with a fixed marker. It reuses only a view carrying
 * its own marker and inflates a new one otherwise.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevex.mynatcom.R;

import java.util.ArrayList;

public final class SpinnerAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private Context context;
    private ArrayList items;

    public SpinnerAdapter(Context context, ArrayList items) {
        this.context = context;
        this.inflater = LayoutInflater.from(this.context);
        this.items = items;
    }

    private String getItemText(int index) {
        // Indices outside the list give an empty string, so with three items, index 3 or -1 shows
        // blank text. Elements must be Strings.
        return index >= 0 && index < this.items.size() ? (String) this.items.get(index) : "";
    }

    public int getCount() {
        return this.items.size();
    }

    public View getDropDownView(int index, View view, ViewGroup container) {
        View dropdownView = view;
        // A passed-in view is reused only if it is tagged DROPDOWN, so a closed-spinner view
        // handed over here is replaced rather than shown with the wrong layout.
        if (view == null || !view.getTag().toString().equals("DROPDOWN")) {
            dropdownView = this.inflater.inflate(R.layout.m_spinner_item_dropdown, container, false);
            dropdownView.setTag("DROPDOWN");
        }
        ((TextView) dropdownView.findViewById(R.id.tv_dropdown_item_spinner)).setText(getItemText(index));
        return dropdownView;
    }

    public Object getItem(int index) {
        return this.items.get(index);
    }

    public long getItemId(int index) {
        return index;
    }

    public View getView(int index, View view, ViewGroup parent) {
        View itemView = view;
        // Mirrors the dropdown check with the NON_DROPDOWN tag, so a dropdown row is never reused
        // as the closed spinner view.
        if (view == null || !view.getTag().toString().equals("NON_DROPDOWN")) {
            itemView = this.inflater.inflate(R.layout.m_spinner_item, parent, false);
            itemView.setTag("NON_DROPDOWN");
        }
        ((TextView) itemView.findViewById(R.id.tv_item_spinner)).setText(getItemText(index));
        return itemView;
    }
}
