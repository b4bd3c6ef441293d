/*
 * Builds the expanded profile card: inflates detail_user_infor_view, fills name, number, balance
 * and expiry from a UserProfile, and loads the avatar with Picasso. Its context, callbacks and
 * avatar view are package-visible so the listeners here can reach them: avatar taps lead through a
 * dialog to the image callback, settings taps to the name callback or password screen, and card
 * taps to the detail screen.
 */
package com.albevex.mynatcom.customviews;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.models.AvatarSourceCallback;
import com.albevex.mynatcom.models.NameChangeCallback;
import com.albevex.mynatcom.models.UserProfile;
import com.squareup.picasso.Picasso;

public class DetailUserView extends LinearLayout {

	Context context;
	AvatarSourceCallback imageUploader;
	NameChangeCallback userUpdater;

	private UserProfile user;
	ImageView avatarView;
	private TextView nameView;
	private TextView phoneView;
	private TextView balanceView;
	private TextView expireView;
	private TextView settingView;

	/**
	 * user must be non-null, since its getters run during construction; the two callbacks are only
	 * stored here and used later by the listeners.
	 */
	public DetailUserView(Context context, AvatarSourceCallback imageUploader, NameChangeCallback userUpdater, UserProfile user) {

		super(context);

		this.context = context;
		this.imageUploader = imageUploader;
		this.userUpdater = userUpdater;
		this.user = user;

		LayoutInflater inflater = (LayoutInflater) this.context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		inflater.inflate(R.layout.detail_user_infor_view, this, true);
		this.avatarView = (ImageView) findViewById(R.id.profile_image);
		this.nameView = (TextView) findViewById(R.id.txt_name);
		this.phoneView = (TextView) findViewById(R.id.txt_phone);
		this.balanceView = (TextView) findViewById(R.id.txt_main_balance);
		this.expireView = (TextView) findViewById(R.id.txt_expire_one);
		this.settingView = (TextView) findViewById(R.id.txt_setting);

		this.avatarView.setOnClickListener(new DetailUserAvatarClickListener(this));

		this.settingView.setOnClickListener(new DetailUserInfoClickListener(this));

		this.setOnClickListener(new DetailUserClickListener(this));

		// Joined with one space, e.g. first name "Ann" and last name "Lee" give "Ann Lee".
		String userName = (this.user.getFirstName() + " " + this.user.getLastName());
		this.nameView.setText(userName);
		this.phoneView.setText(this.user.getMsisdn());
		this.balanceView.setText(this.context.getResources().getString(
				R.string.text_main_balance)
				+ " " + this.user.getMainBalance());
		this.expireView.setText(this.context.getResources().getString(
				R.string.text_expires_on)
				+ " " + this.user.getMainExpired());
		
		// All text is set before this, so an exception while starting the image load is dropped
		// and the card stays filled; the no-avatar drawable shows while loading and on failure.
		try{
			Picasso.with(this.context).load(this.user.getImagePath()).placeholder(R.drawable.ic_no_avatar).error(R.drawable.ic_no_avatar).into(this.avatarView);
		}catch(Exception e){}
		
		
	}

	public final ImageView getAvatarView() {
		return this.avatarView;
	}
	
}
