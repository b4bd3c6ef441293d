/*
 * On an avatar tap, opens a choice dialog titled with the update-avatar text and listing the
 * pick_images entries; the item listener gets the same dialog so it can dismiss it.
 */
package com.albevex.mynatcom.customviews;

import android.view.View;

import com.albevex.mynatcom.R;

import unnamed.ChoiceDialog;

final class DetailUserAvatarClickListener implements View.OnClickListener {
    final DetailUserView detailView;
    
    DetailUserAvatarClickListener(DetailUserView detailView) {
    	this.detailView = detailView;
    }

	@Override
	public final void onClick(View view) {
	     ChoiceDialog dialog = new ChoiceDialog(this.detailView.context, this.detailView.getResources().getString(R.string.text_update_avatar), this.detailView.getResources().getStringArray(R.array.pick_images));
	     dialog.setItemClickListener(new AvatarSourceItemClickListener(this.detailView, dialog));
	     dialog.show();
	}

}
