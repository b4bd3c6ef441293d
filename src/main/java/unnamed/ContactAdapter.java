/*
 * ListView adapter that shows favourite contacts from a list of TextBundle entries, each row
 * holding a name and a circular avatar. Rows are recycled through a ContactViewHolder kept in the
 * view tag. Each bind sets both the name and the avatar.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.TextBundle;
import com.albevex.mynatcom.utils.CircleImageView;

import java.util.ArrayList;

@SuppressLint("InflateParams")
public final class ContactAdapter extends BaseAdapter {

    private LayoutInflater inflater;
    private Context context;
    /**
     * Every element must be a TextBundle, since getView casts without checking.
     */
    private ArrayList items;

    @SuppressLint("NewApi")
    public ContactAdapter(Context context, ArrayList items) {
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
        return position;
    }

    @Override
    public final View getView(int position, View convertView, ViewGroup parent) {
        ContactViewHolder holder;
        if (convertView == null) {
            holder = new ContactViewHolder();
            convertView = inflater.inflate(R.layout.item_fav_contact, null, false);
            holder.name = (TextView) convertView.findViewById(R.id.txt_name);
            holder.avatar = (CircleImageView) convertView.findViewById(R.id.img_circle_avatar);
            convertView.setTag(holder);
        } else {
            holder = (ContactViewHolder) convertView.getTag();
        }
        TextBundle textBundle = (TextBundle) items.get(position);
        holder.name.setText(textBundle.getContactName());
        // A stored avatar string is parsed as a URI. Without one, the placeholder is set
        // explicitly so a recycled row does not keep the previous contact's picture.
        if (textBundle.getContactAvatar() != null) {
            holder.avatar.setImageURI(Uri.parse(textBundle.getContactAvatar()));
        } else {
            holder.avatar.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_no_avatar));
        }
        return convertView;
    }

}
