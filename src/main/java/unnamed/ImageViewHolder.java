package unnamed;

import com.albevex.mynatcom.utils.SquareImageView;

/**
 * Holds the square image view of one grid cell for reuse when the cell is recycled.
 */
final class ImageViewHolder
{
	public SquareImageView	image;
}
