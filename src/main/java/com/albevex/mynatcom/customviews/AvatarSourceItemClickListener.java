package com.albevex.mynatcom.customviews;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.utils.PermissionUtils;

import unnamed.ChoiceDialog;

/**
 * Index 0 means library and any other index means camera. The label goes to setPendingAction
 * whether or not permission is granted.
 */
final class AvatarSourceItemClickListener implements AdapterView.OnItemClickListener {
    private final ChoiceDialog dialog;
    final DetailUserView detailView;
    
    AvatarSourceItemClickListener(DetailUserView detailView, ChoiceDialog dialog) {
        this.detailView = detailView;
		this.dialog = dialog;
    }

	@Override
	public final void onItemClick(AdapterView<?> adapterView, View view, int index, long id) {
          dialog.dismiss();
          // Permission gates only the follow-up call to pickFromLibrary or takePhoto, not
          // setPendingAction.
          boolean permitted = PermissionUtils.checkPermission(this.detailView.context);
          if (index == 0) {
        	  this.detailView.imageUploader.setPendingAction("Choose from Library");
        	  if(permitted)
        		  this.detailView.imageUploader.pickFromLibrary(this.detailView.avatarView);
          } else {
        	  this.detailView.imageUploader.setPendingAction("Take Photo");
        	  if (permitted)
        		  this.detailView.imageUploader.takePhoto(this.detailView.avatarView);
          }
	}
}
