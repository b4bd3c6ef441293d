/*
 * Handles a choice in the update-information dialog: the dialog is dismissed first, then index 0
 * hands off to the name-change callback and any other index opens the change-password screen with
 * the anim_in/anim_out transition.
 */
package com.albevex.mynatcom.customviews;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.activities.ChangePasswordActivity;

import unnamed.ChoiceDialog;

final class UserOptionItemClickListener implements AdapterView.OnItemClickListener {
    private final ChoiceDialog dialog;
    final DetailUserView detailView;
    
    UserOptionItemClickListener(DetailUserView detailView, ChoiceDialog dialog) {
    	this.detailView = detailView;
		this.dialog = dialog;
    }

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
          dialog.dismiss();
          if (index == 0) {
        	  this.detailView.userUpdater.openNameChange();
          } else {
        	  // This branch casts the context to Activity, so DetailUserView must be built with an
        	  // Activity context.
        	  Intent intent = new Intent(this.detailView.context, ChangePasswordActivity.class);
        	  this.detailView.context.startActivity(intent);
		      ((Activity)this.detailView.context).overridePendingTransition(R.anim.anim_in, R.anim.anim_out); 
          }
	}
}
