/*
 * Inflates the item_balance layout into itself and shows an account summary's name, main expiry
 * and main balance in three text views. Both constructors run initViews first, because the text
 * views are looked up there; the one-argument form leaves them blank and balance null.
 */
package com.albevex.mynatcom.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.AccountSummary;

public class BalanceView extends LinearLayout implements
		View.OnClickListener {

	private Context context;
	private TextView nameView;
	private TextView expireView;
	private TextView valueView;

	private AccountSummary balance;

	public BalanceView(Context context) {
		super(context);
		this.context = context;
		initViews();
	}

	/**
	 * balance must not be null; its three values are read once here, so later changes to it do not
	 * reach the views.
	 */
	public BalanceView(Context context, AccountSummary balance) {
		super(context);
		this.context = context;
		this.balance = balance;
		initViews();
		this.nameView.setText(this.balance.getName());
		this.expireView.setText(this.balance.getMainExpired());
		this.valueView.setText(this.balance.getMainBalance());
	}

	private void initViews() {
		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.item_balance, this, true);
		this.nameView = (TextView) findViewById(R.id.tv_name);
		this.expireView = (TextView) findViewById(R.id.tv_expire);
		this.valueView = (TextView) findViewById(R.id.tv_value);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}

}
