package com.albevex.mynatcom.activities;

import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.models.HistoryRecord;

/**
 * Loads the images of the folder chosen in the spinner.
 */
final class SelectImageItemSelectedListener implements AdapterView.OnItemSelectedListener {
    final SelectImageActivity activity;
    SelectImageItemSelectedListener(SelectImageActivity activity) {this.activity = activity;}

    @Override
    public final void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
        // position indexes activity.folders, which has to hold HistoryRecord entries in the
        // adapter's order.
        activity.loadImages(((HistoryRecord) activity.folders.get(position)).getTitle());
    }

    /**
     * An empty selection changes nothing, so the last chosen folder stays in effect.
     */
    @Override
    public final void onNothingSelected(AdapterView<?> parentView) {

    }
}
