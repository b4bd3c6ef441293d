package com.albevex.mynatcom.utils;

import android.content.Context;
import android.graphics.Rect;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * ViewPager that leaves to one child view (set with setChildViewId) the horizontal swipes that
 * start on it, so a horizontal list inside a page still scrolls.
 */
public class CustomViewPager extends ViewPager {

    private int childViewId;

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public final void setChildViewId(int childViewId) {
        this.childViewId = childViewId;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (childViewId != 0) {
            View child = findViewById(childViewId);
            Rect rect = new Rect();
            // Only a child shown on screen counts; the same id on an offscreen page is skipped.
            if (child != null && child.getGlobalVisibleRect(rect)
                    && rect.contains((int) event.getRawX(), (int) event.getRawY())) {
                return false;
            }
        }
        return super.onInterceptTouchEvent(event);
    }
}
