package unnamed;

import android.view.View;

import com.albevex.mynatcom.models.ServicePackage;

/**
 * Tapping the plan name always reports onPackageNameClicked, whatever the package's state.
 */
final class PlanNameClickListener implements View.OnClickListener
{
	final PlanExpandableAdapter	adapter;
	private final ServicePackage	planItem;

	PlanNameClickListener(PlanExpandableAdapter adapter, ServicePackage item)
	{
		this.adapter = adapter;
		planItem = item;
	}

	@Override public void onClick(View view)
	{
		adapter.listener.onPackageNameClicked(planItem);
	}
}
