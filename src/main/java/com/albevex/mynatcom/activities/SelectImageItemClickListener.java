package com.albevex.mynatcom.activities;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.albevex.mynatcom.models.ValueHolder;

/**
 * Returns the tapped item's value to the caller under "image_url" and closes the screen.
 */
final class SelectImageItemClickListener implements AdapterView.OnItemClickListener {
    final SelectImageActivity activity;
    SelectImageItemClickListener(SelectImageActivity activity) {this.activity = activity;}

    @Override
    public final void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Intent resultIntent = new Intent();
        // position indexes activity.images directly, and the item there has to be a ValueHolder or
        // the cast throws.
        resultIntent.putExtra("image_url", ((ValueHolder)activity.images.get(position)).getValue());
        // The result is set before finish so the caller's onActivityResult receives it.
        activity.setResult(Activity.RESULT_OK, resultIntent);
        activity.finish();
    }
}
