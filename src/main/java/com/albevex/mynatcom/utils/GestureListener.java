/*
 * Translates GestureDetector callbacks into actions on a HorizontalListView, reading and writing
 * that view's package-visible fields directly. Down and fling go straight to the view's own
 * handlers. A scroll advances the view's nextX offset, marks it scrolling and requests a layout.
 * Long-press and confirmed single tap map the touched child to an adapter position and notify the
 * view's item listeners.
 */
package com.albevex.mynatcom.utils;

import android.view.GestureDetector;
import android.view.HapticFeedbackConstants;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;

final class GestureListener extends GestureDetector.SimpleOnGestureListener {

    final HorizontalListView listView;

    GestureListener(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return this.listView.handleDown(e);
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return this.listView.handleFling(velocityX);
    }

    @Override
    public final void onLongPress(MotionEvent e) {
        this.listView.clearPressedState();
        int position = this.listView.getChildIndex((int) e.getX(), (int) e.getY());
        if (position >= 0 && !this.listView.touchBlocked) {
            View child = this.listView.getChildAt(position);
            AdapterView.OnItemLongClickListener listener = this.listView.getOnItemLongClickListener();
            if (listener != null) {
                // Child indices count from the first visible child, so the adapter position adds
                // firstAdapterIndex. With first visible item 5 and the third child (index 2), this
                // gives item 7. Haptic feedback plays only when the listener returns true.
                int itemPosition = this.listView.firstAdapterIndex + position;
                if (listener.onItemLongClick(this.listView, child, itemPosition, this.listView.adapter.getItemId(itemPosition))) {
                    this.listView.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
                }
            }
        }
    }

    @Override
    public final boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        this.listView.setScrolling(true);
        this.listView.setScrollState(ScrollState.SCROLL_STATE_TOUCH_SCROLL);
        this.listView.clearPressedState();
        // distanceX is the movement since the previous scroll callback and is positive when the
        // finger moves left. nextX takes the truncated value and handleScrollDelta the rounded
        // one, so a step of 2.6 adds 2 to nextX and passes 3.
        this.listView.nextX += (int) distanceX;
        this.listView.handleScrollDelta(Math.round(distanceX));
        this.listView.requestLayout();
        float x1 = e1.getX();
        float y1 = e1.getY();
        float x2 = e2.getX();
        float y2 = e2.getY();
        float Dx = x2 - x1;
        float Dy = y2 - y1;
        float distance_x = Math.abs(Dx);
        float distance_y = Math.abs(Dy);

        // Direction comes from the whole drag since the down event, not from this step. For
        // example, down at (100, 50) and now at (40, 70) gives Dx -60 and Dy 20, so horizontal
        // wins and the value is 1. Equal magnitudes fall to the vertical branch.
        if (distance_x > distance_y) {
            if (Dx > 0) {
                this.listView.swipeDirection = 0; // Swipe RIGHT
            } else {
                this.listView.swipeDirection = 1; // Swipe LEFT
            }
        } else {
            if (Dy > 0) {
                this.listView.swipeDirection = 2; // Swipe BOTTOM
            } else {
                this.listView.swipeDirection = 3; // Swipe TOP
            }
        }

        return true;
    }

    @Override
    public final boolean onSingleTapConfirmed(MotionEvent e) {
        this.listView.clearPressedState();
        AdapterView.OnItemClickListener listener = this.listView.getOnItemClickListener();
        int position = this.listView.getChildIndex((int) e.getX(), (int) e.getY());
        if (position >= 0 && !this.listView.touchBlocked) {
            View child = this.listView.getChildAt(position);
            int itemPosition = this.listView.firstAdapterIndex + position;
            if (listener != null) {
                listener.onItemClick(this.listView, child, itemPosition, this.listView.adapter.getItemId(itemPosition));
                return true;
            }
        }
        // Reached when the tap hit no child, touch is blocked, or no item listener is set. The
        // view-level clickListener then runs unless touch is blocked, and the method returns false
        // even when it did run.
        if (this.listView.clickListener != null && !this.listView.touchBlocked) {
            this.listView.clickListener.onClick(this.listView);
        }
        return false;
    }

}
