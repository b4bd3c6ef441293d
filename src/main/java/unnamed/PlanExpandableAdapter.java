/*
 * Drives an expandable list of service packages: each group is a header string, and children maps
 * that header to the list of ServicePackage rows under it. Child rows show the package name, a
 * checked or unchecked indicator and a CANCEL or BUY button chosen by the package's isReg flag,
 * and pass taps to the PackageCallback through PlanActionClickListener and PlanNameClickListener.
 * Group headers swap their right-hand icon between collapse and dropdown as the group opens and
 * closes.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.PackageCallback;
import com.albevex.mynatcom.models.ServicePackage;

import java.util.HashMap;
import java.util.List;

public final class PlanExpandableAdapter extends BaseExpandableListAdapter
{
	/**
	 * Package-visible so that the click listeners can reach the callback.
	 */
	PackageCallback						listener;
	private Context						context;
	/**
	 * Header keys in display order; each must also be a key in children, or getChild and
	 * getChildrenCount fail on the missing list.
	 */
	private List						groups;
	private HashMap						children;

	public PlanExpandableAdapter(Context context, PackageCallback listener, List groups, HashMap children)
	{
		this.context = context;
		this.listener = listener;
		this.groups = groups;
		this.children = children;
	}

	@Override public Object getChild(int groupPosition, int childPosition)
	{
		// Looks up the group's header, then the list stored under it in children, then the entry
		// at childPosition.
		return ((List)children.get(groups.get(groupPosition))).get(childPosition);
	}

	@Override public long getChildId(int groupPosition, int childPosition)
	{
		return childPosition;
	}

	@SuppressLint("NewApi") @Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent)
	{
		// Children must be ServicePackage instances, or this cast throws.
		ServicePackage singleItem = (ServicePackage)getChild(groupPosition, childPosition);

		// Only a null convertView inflates a new row; a recycled row is refilled below, where both
		// branches set every view state, so nothing from the previous package remains.
		if (convertView == null)
		{
			LayoutInflater infalInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = infalInflater.inflate(R.layout.item_plan_child, parent, false);
		}

		TextView txtName = (TextView)convertView.findViewById(R.id.txt_name);

		txtName.setText(singleItem.getPackageName());

		ImageView imgIndicator = (ImageView)convertView.findViewById(R.id.img_indicator);

		Button btnAction = (Button)convertView.findViewById(R.id.btn_action);

		int currentapiVersion = Build.VERSION.SDK_INT;

		// isReg 1 marks a registered package; any other value is shown as not registered.
		if (singleItem.getIsReg() == 1)
		{
			imgIndicator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_checked));

			btnAction.setText("CANCEL");

			// setBackground exists only from Jelly Bean (API 16), so older devices use
			// setBackgroundDrawable.
			if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN)
			{
				btnAction.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_button_stroke_orange));
			}
			else
			{
				btnAction.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_button_stroke_orange));
			}

			btnAction.setTextColor(ContextCompat.getColorStateList(context, R.color.selector_text_cancel));
		}
		else
		{
			imgIndicator.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_uncheck));

			btnAction.setText("BUY");

			if (currentapiVersion < Build.VERSION_CODES.JELLY_BEAN)
			{
				btnAction.setBackgroundDrawable(ContextCompat.getDrawable(context, R.drawable.bg_button_orange));
			}
			else
			{
				btnAction.setBackground(ContextCompat.getDrawable(context, R.drawable.bg_button_orange));
			}

			btnAction.setTextColor(ContextCompat.getColor(context, R.color.white));
		}

		// New listeners are made on every bind so that a recycled row reports the package it now
		// shows.
		btnAction.setOnClickListener(new PlanActionClickListener(this, singleItem));

		txtName.setOnClickListener(new PlanNameClickListener(this, singleItem));

		return convertView;
	}

	@Override public int getChildrenCount(int groupPosition)
	{
		return ((List)children.get(groups.get(groupPosition))).size();
	}

	@Override public Object getGroup(int groupPosition)
	{
		return groups.get(groupPosition);
	}

	@Override public int getGroupCount()
	{
		return groups.size();
	}

	@Override public long getGroupId(int groupPosition)
	{
		return groupPosition;
	}

	@Override public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent)
	{
		// Headers are cast to String, so groups must hold String keys.
		String headerTitle = (String)getGroup(groupPosition);

		if (convertView == null)
		{
			LayoutInflater infalInflater = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

			convertView = infalInflater.inflate(R.layout.item_plan_header, parent, false);
		}

		TextView txtHeader = (TextView)convertView.findViewById(R.id.header);

		txtHeader.setText(headerTitle);

		if (isExpanded)
		{
			txtHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_collapse, 0);
		}
		else
		{
			txtHeader.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_dropdown, 0);
		}

		return convertView;
	}

	@Override public boolean hasStableIds()
	{
		// Ids are positions, which shift when the data changes, so they are reported as unstable.
		return false;
	}

	@Override public boolean isChildSelectable(int groupPosition, int childPosition)
	{
		return true;
	}
}
