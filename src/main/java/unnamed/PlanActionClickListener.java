package unnamed;

import android.view.View;

import com.albevex.mynatcom.models.ServicePackage;

/**
 * Button handler for a plan row. Registered packages (isReg 1) go to onPackageCancelClicked and all
 * others to onPackageSelected.
 */
final class PlanActionClickListener implements View.OnClickListener
{
	final PlanExpandableAdapter	adapter;
	private final ServicePackage	planItem;

	PlanActionClickListener(PlanExpandableAdapter adapter, ServicePackage item)
	{
		this.adapter = adapter;
		planItem = item;
	}

	@Override public void onClick(View view)
	{
		if (planItem.getIsReg() == 1)
		{
			adapter.listener.onPackageCancelClicked(planItem);
		}
		else
		{
			adapter.listener.onPackageSelected(planItem);
		}
	}
}
