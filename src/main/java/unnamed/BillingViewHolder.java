/*
 * Cached child views of one billing history row, filled once by BillingInfoAdapter and then
 * reused.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class BillingViewHolder {
    ImageView icon;
    TextView receiver;
    TextView duration;
    TextView amount;
    TextView time;
    TextView day;
}
