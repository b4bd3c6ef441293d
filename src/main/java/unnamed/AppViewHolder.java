/*
 * Caches one app row's name and thumbnail views for reuse when the row is recycled.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.TextView;

final class AppViewHolder
{
	TextView	name;
	ImageView	thumb;
}
