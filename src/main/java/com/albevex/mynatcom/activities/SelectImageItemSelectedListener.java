package com.albevex.mynatcom.activities;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.models.ImageFolder;

/**
 * Loads the images of the folder chosen in the spinner.
 */
final class SelectImageItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SelectImageActivity activity;
    SelectImageItemSelectedListener(SelectImageActivity activity) {this.activity = activity;}

    @Override
    public final void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // position indexes activity.folders, which has to hold ImageFolder entries in the
        // adapter's order.
        activity.loadImages(((ImageFolder) activity.folders.get(position)).getId());
    }

    /**
     * An empty selection changes nothing, so the last chosen folder stays in effect.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parentView) {

    }
}
