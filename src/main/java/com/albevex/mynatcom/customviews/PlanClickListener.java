/*
 * Opens the plan detail screen with the plan's service name and type as the "title" and "type"
 * extras when a plan row is tapped, then applies the anim_in/anim_out transition.
 */
package com.albevex.mynatcom.customviews;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.activities.DetailPlanActivity;

final class PlanClickListener implements View.OnClickListener {
    final PlanView planView;
    
    PlanClickListener(PlanView planView) {
    	this.planView = planView;
    }

	@Override
	public final void onClick(View view) {
		// Rows without a plan ignore taps; with one, the context must be an Activity for the
		// transition cast.
		if(this.planView.plan != null){
			Intent intent = new Intent(this.planView.context, DetailPlanActivity.class);
			intent.putExtra("title", this.planView.plan.getServiceName());
			intent.putExtra("type", this.planView.plan.getServiceType());
			this.planView.context.startActivity(intent);
			((Activity)this.planView.context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out); 
		}
	}

}
