/*
 * Cached name and avatar views for one favourite contact row.
 */
package unnamed;

import android.widget.TextView;

import com.albevex.mynatcom.utils.CircleImageView;

final class ContactViewHolder {
    TextView name;
    CircleImageView avatar;
}
