/*
 * Builds the compact user card on the home screen: inflates user_infor_view, fills name, number,
 * main balance and expiry from a UserProfile, shows the more indicator and loads the avatar
 * through Picasso. Tapping the card goes through HomeUserClickListener to the detail screen. It
 * also writes the full name into HomeActivity's shared static name field when that field is set,
 * so building a card updates that text as well.
 */
package com.albevex.mynatcom.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.activities.HomeActivity;
import com.albevex.mynatcom.models.AvatarSourceCallback;
import com.albevex.mynatcom.models.UserProfile;
import com.squareup.picasso.Picasso;

public class HomeUserView extends LinearLayout {

	Context context;
	private AvatarSourceCallback imageUploader;
	private UserProfile user;
	private boolean showMore;
	private ImageView avatarView;
	private TextView nameView;
	private TextView phoneView;
	private TextView balanceView;
	private TextView expireView;
	private ImageView moreView;

	/**
	 * user must be non-null because its getters run during construction.
	 */
	public HomeUserView(Context context, AvatarSourceCallback imageUploader, UserProfile user, boolean showMore) {
		super(context);

		this.context = context;
		this.imageUploader = imageUploader;
		this.user = user;
		// The more indicator is always shown, regardless of the argument
		this.showMore = true;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.user_infor_view, this, true);
		this.avatarView = (ImageView) findViewById(R.id.profile_image);
		this.nameView = (TextView) findViewById(R.id.txt_name);
		this.phoneView = (TextView) findViewById(R.id.txt_phone);
		this.balanceView = (TextView) findViewById(R.id.txt_main_balance);
		this.expireView = (TextView) findViewById(R.id.txt_expire_one);
		this.moreView = (ImageView) findViewById(R.id.img_more);

		this.setOnClickListener(new HomeUserClickListener(this));

		String userName = (this.user.getFirstName() + " " + this.user.getLastName());
		this.nameView.setText(userName);
		
		// The static field may still be null before HomeActivity assigns it; then only this card
		// shows the name.
		if (HomeActivity.userNameText != null){
			HomeActivity.userNameText.setText(userName);
		}
		
		this.phoneView.setText(this.user.getMsisdn());
		this.balanceView.setText(this.context.getResources().getString(
				R.string.text_main_balance)
				+ " " + this.user.getMainBalance());
		this.expireView.setText(this.context.getResources().getString(
				R.string.text_expires_on)
				+ " " + this.user.getMainExpired());
		if (this.showMore) {
			this.moreView.setVisibility(View.VISIBLE);
		} else {
			this.moreView.setVisibility(View.GONE);
		}
		
		// The text fields are already set, so an exception here is dropped without affecting them;
		// the no-avatar drawable shows while loading and on failure.
		try{
			Picasso.with(this.context).load(this.user.getImagePath()).placeholder(R.drawable.ic_no_avatar).error(R.drawable.ic_no_avatar).into(this.avatarView);
		}catch(Exception e){}
		
		
	}
}
