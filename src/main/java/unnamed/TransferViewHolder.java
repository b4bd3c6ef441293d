package unnamed;

import android.widget.TextView;

/**
 * Caches the five text views of one transfer row for reuse when the row is recycled.
 */
final class TransferViewHolder
{
	TextView	receiver;
	TextView	type;
	TextView	amount;
	TextView	time;
	TextView	day;
}
