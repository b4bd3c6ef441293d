/*
 * On a settings tap, shows a choice dialog titled with the update-information text over the
 * update_infors entries, handing the dialog to the item listener so it can dismiss it before
 * acting.
 */
package com.albevex.mynatcom.customviews;

import android.view.View;

import com.albevex.mynatcom.R;

import unnamed.ChoiceDialog;

final class DetailUserInfoClickListener implements View.OnClickListener {
    final DetailUserView detailView;
    
    DetailUserInfoClickListener(DetailUserView detailView) {
    	this.detailView = detailView;
    }

	@Override
	public final void onClick(View view) {
	     ChoiceDialog dialog = new ChoiceDialog(this.detailView.context, this.detailView.getResources().getString(R.string.text_update_information), this.detailView.getResources().getStringArray(R.array.update_infors));
	     dialog.setItemClickListener(new UserOptionItemClickListener(this.detailView, dialog));
	     dialog.show();
	}
}
