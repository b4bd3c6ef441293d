/*
 * Shows one plan row: the service name with a left icon chosen by service type, and a tap that
 * opens the plan detail through PlanClickListener. The one-argument constructor leaves plan null,
 * which makes taps do nothing.
 */
package com.albevex.mynatcom.customviews;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.ServiceInfo;

public class PlanView extends LinearLayout implements View.OnClickListener {

	Context context;
	ServiceInfo plan;
	private TextView nameView;

	public PlanView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	public PlanView(Context context, ServiceInfo plan) {
		super(context);
		this.context = context;
		this.plan = plan;
		initViews();
		this.nameView.setText(this.plan.getServiceName());

		Drawable img;
		// getServiceType must be non-null. "vas" gets the VAS icon, "internet" the internet icon,
		// and any other type, including differently cased ones such as "VAS", the voice/SMS icon.
		if (this.plan.getServiceType().equals("vas")) {
			img = ContextCompat.getDrawable(this.context,
					R.drawable.ic_vas_packages);
		} else if (this.plan.getServiceType().equals("internet")) {
			img = ContextCompat.getDrawable(this.context,R.drawable.ic_internet_packages);
		} else {
			img = ContextCompat.getDrawable(this.context,R.drawable.ic_voice_sms);
		}

		this.nameView.setCompoundDrawablesWithIntrinsicBounds(img, null, null,
				null);
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_plan_home, this, true);
		this.nameView = (TextView) findViewById(R.id.txt_name);

		this.setOnClickListener(new PlanClickListener(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}

}
