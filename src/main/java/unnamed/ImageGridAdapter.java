/*
 * Feeds a grid of square thumbnails, each loaded by Picasso from the local file path held in a
 * ValueHolder. Cells are recycled through an ImageViewHolder kept in the view tag, and every load
 * is tagged with the activity so its requests can be handled as a group.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.ValueHolder;
import com.albevex.mynatcom.utils.SquareImageView;
import com.squareup.picasso.Picasso;

import java.io.File;
import java.util.ArrayList;

public final class ImageGridAdapter extends BaseAdapter
{
	/**
	 * Static, so every instance shares one inflater and each constructor call replaces it with one
	 * from the newest activity.
	 */
	private static LayoutInflater	inflater	= null;

	private Activity				activity;

	private ArrayList<ValueHolder>	images;

	@SuppressLint("NewApi") public ImageGridAdapter(Activity activity, ArrayList<ValueHolder> listImages)
	{
		this.activity = activity;
		images = listImages;

		inflater = (LayoutInflater)this.activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	@Override public int getCount()
	{
		return images.size();
	}

	@Override public Object getItem(int position)
	{
		// Returns the position itself rather than the image entry.
		return position;
	}

	@Override public long getItemId(int position)
	{
		return position;
	}

	@SuppressLint("InflateParams") @Override
	public View getView(int position, View convertView, ViewGroup parent)
	{
		ImageViewHolder holder;

		// A null convertView means a new cell is inflated and its image view is cached in the tag;
		// otherwise the cached holder is reused.
		if (convertView == null)
		{
			holder = new ImageViewHolder();

			convertView = inflater.inflate(R.layout.select_image_item, null);

			holder.image = (SquareImageView)convertView.findViewById(R.id.image);

			convertView.setTag(holder);
		}
		else
		{
			holder = (ImageViewHolder)convertView.getTag();
		}

		final ValueHolder item = images.get(position);

		// getValue is taken as a local file path. fit and centerCrop size the image to the square
		// view, noFade draws it without the fade-in, and the tag lets PicassoScrollListener pause it.
		Picasso.with(activity).load(new File(item.getValue())).tag(activity).noFade().fit().centerCrop().into(holder.image);

		return convertView;
	}
}
