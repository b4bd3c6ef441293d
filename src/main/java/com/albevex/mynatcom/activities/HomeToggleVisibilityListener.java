/*
 * Click listener that switches childMagicLayout between shown and gone on each click.
 */
package com.albevex.mynatcom.activities;

import android.view.View;

final class HomeToggleVisibilityListener implements View.OnClickListener {
    final HomeActivity activity;

    HomeToggleVisibilityListener(final HomeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View view) {
        // Only VISIBLE counts as shown; a layout that is INVISIBLE or GONE becomes VISIBLE on the
        // next click.
        if (activity.childMagicLayout.getVisibility() == View.VISIBLE) {
            activity.childMagicLayout.setVisibility(View.GONE);
        } else {
            activity.childMagicLayout.setVisibility(View.VISIBLE);
        }
    }
}
