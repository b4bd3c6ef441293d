/*
 * Pauses Picasso image loads tagged with the given context while a list flings, and resumes them
 * when the list is idle or dragged by touch.
 */
package com.albevex.mynatcom.models;

import android.content.Context;
import android.widget.AbsListView;

import com.squareup.picasso.Picasso;

public final class PicassoScrollListener implements AbsListView.OnScrollListener {

    private final Context context;

    public PicassoScrollListener(Context context) {
        this.context = context;
    }

    @Override
    public final void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {

    }

    @Override
    public final void onScrollStateChanged(AbsListView view, int scrollState) {
        final Picasso picasso = Picasso.with(context);
        // Only the fling state reaches the else branch, so loads stop only during fast scrolls.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE || scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {
            picasso.resumeTag(context);
        } else {
            picasso.pauseTag(context);
        }
    }

}
