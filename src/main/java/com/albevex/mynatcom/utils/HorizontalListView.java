/*
 * Horizontally scrolling adapter view that keeps attached only the children overlapping the
 * visible window. An adapter change sets dataChanged and requests a layout. onLayout then advances
 * nextX from the Scroller during a fling, trims and refills the children through fillChildren,
 * clamps the offset to maxX and places the children left to right. Touches go to a GestureDetector
 * whose listener calls back into handleDown, handleFling and the pressed-state helpers. While a
 * fling runs, each layout posts a LayoutRequest for the next frame until the Scroller finishes.
 */
package com.albevex.mynatcom.utils;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;
import android.widget.Scroller;

/**
 * A list that lays its items out in one row and scrolls sideways. GestureListener turns touches
 * into taps, long presses, drags and flings; the fields it reads are package-private for it.
 * Positions are kept in content coordinates: nextX is the scroll offset, firstLeft the content x of
 * the first attached child.
 */
public final class HorizontalListView extends AdapterView<ListAdapter> {

    ListAdapter adapter;
    /** Adapter position of child 0. */
    int firstAdapterIndex;
    /**
     * Scroll offset in content pixels, 0 at the first item; fillChildren and onLayout clamp it
     * into 0..maxX.
     */
    int nextX;
    /** Set on touch down while a fling was running: that touch only stops the fling. */
    boolean touchBlocked;
    /** Last drag direction, 0 right, 1 left, 2 down, 3 up. */
    int swipeDirection;
    /**
     * Stored here rather than passed to super, because AdapterView rejects setOnClickListener by
     * throwing.
     */
    View.OnClickListener clickListener;

    private int firstLeft;
    /**
     * Largest allowed scroll offset. It stays Integer.MAX_VALUE until fillChildren has attached
     * the adapter's last item, because the content width is unknown before that.
     */
    private int maxX = Integer.MAX_VALUE;
    private boolean dataChanged;
    private View pressedChild;
    private ScrollState scrollState = ScrollState.SCROLL_STATE_IDLE;
    private final Scroller flingTracker;
    private final GestureDetector gestureDetector;
    /**
     * A single observer instance, so the same object can be unregistered when the adapter is
     * replaced.
     */
    private final ListDataObserver dataObserver = new ListDataObserver(this);

    public HorizontalListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        flingTracker = new Scroller(context);
        gestureDetector = new GestureDetector(context, new GestureListener(this));
    }

    /**
     * Moves the observer from any previous adapter to the new one, then marks the data changed so
     * that the next layout rebuilds the children.
     */
    public void attachAdapter(ListAdapter listAdapter) {
        if (adapter != null)
            adapter.unregisterDataSetObserver(dataObserver);
        adapter = listAdapter;
        if (adapter != null)
            adapter.registerDataSetObserver(dataObserver);
        onDataChanged();
    }

    @Override
    public void setAdapter(ListAdapter listAdapter) {
        attachAdapter(listAdapter);
    }

    @Override
    public ListAdapter getAdapter() {
        return adapter;
    }

    @Override
    public View getSelectedView() {
        return null;
    }

    @Override
    public void setSelection(int position) {
    }

    @Override
    public void setOnClickListener(View.OnClickListener listener) {
        clickListener = listener;
    }

    /** Called by ListDataObserver: the children are rebuilt from the adapter on the next layout. */
    void onDataChanged() {
        dataChanged = true;
        requestLayout();
        invalidate();
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        if (adapter == null)
            return;
        // A rebuild restarts from item 0 with maxX unknown but keeps nextX, so the scroll position
        // survives and is then clamped by fillChildren and the maxX check below.
        if (dataChanged) {
            removeAllViewsInLayout();
            firstAdapterIndex = 0;
            firstLeft = 0;
            maxX = Integer.MAX_VALUE;
            dataChanged = false;
        }
        // computeScrollOffset returns true while a fling is still running and advances it to the
        // current time.
        if (flingTracker.computeScrollOffset())
            nextX = flingTracker.getCurrX();
        fillChildren();
        // maxX is only known once fillChildren reaches the last item, so an offset past it is
        // corrected afterwards and the children refilled. With content 1000 wide and a view 400
        // wide, maxX is 600, so a nextX of 700 becomes 600.
        if (nextX > maxX) {
            nextX = maxX;
            flingTracker.forceFinished(true);
            fillChildren();
        }
        // Children sit side by side, so child 0 starts at firstLeft - nextX in view coordinates.
        // With firstLeft 300 and nextX 350 it starts at -50, partly off the left edge.
        int childLeft = firstLeft - nextX;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            child.layout(childLeft, 0, childLeft + child.getMeasuredWidth(), child.getMeasuredHeight());
            childLeft += child.getMeasuredWidth();
        }
        // Another frame is scheduled while the fling runs. Once it ends, a fling state falls back
        // to idle.
        if (!flingTracker.isFinished())
            ViewCompat.postOnAnimation(this, new LayoutRequest(this));
        else if (scrollState == ScrollState.SCROLL_STATE_FLING)
            setScrollState(ScrollState.SCROLL_STATE_IDLE);
    }

    /** Drops the children scrolled out of view and adds the adapter's views that came into it. */
    private void fillChildren() {
        if (nextX < 0) {
            nextX = 0;
            flingTracker.forceFinished(true);
        }
        int width = getWidth();
        // Drops from the left every child whose right edge is at or before nextX; each removal
        // moves firstLeft on by that child's width and firstAdapterIndex on by one.
        while (getChildCount() > 0 && firstLeft + getChildAt(0).getMeasuredWidth() <= nextX) {
            firstLeft += getChildAt(0).getMeasuredWidth();
            removeViewInLayout(getChildAt(0));
            firstAdapterIndex++;
        }
        // contentRight becomes the content x of the right edge of the last attached child.
        int contentRight = firstLeft;
        for (int i = 0; i < getChildCount(); i++)
            contentRight += getChildAt(i).getMeasuredWidth();
        // Drops from the right every child whose left edge is at or past the window's right edge,
        // nextX + width.
        while (getChildCount() > 0
                && contentRight - getChildAt(getChildCount() - 1).getMeasuredWidth() >= nextX + width) {
            contentRight -= getChildAt(getChildCount() - 1).getMeasuredWidth();
            removeViewInLayout(getChildAt(getChildCount() - 1));
        }
        // Appends the items after the last attached one until the window's right edge is covered
        // or the adapter runs out. getView gets no convertView, so every view is newly built.
        int index = firstAdapterIndex + getChildCount();
        while (contentRight < nextX + width && index < adapter.getCount()) {
            contentRight += addAndMeasure(adapter.getView(index, null, this), -1);
            index++;
        }
        // With the last item attached the content width is known. A content right of 1000 and a
        // width of 400 give maxX 600; content narrower than the view gives 0.
        if (index >= adapter.getCount())
            maxX = Math.max(0, contentRight - width);
        // While the window's left edge lies left of firstLeft, as when scrolling back, earlier
        // items are inserted at child index 0.
        while (firstLeft > nextX && firstAdapterIndex > 0) {
            firstAdapterIndex--;
            firstLeft -= addAndMeasure(adapter.getView(firstAdapterIndex, null, this), 0);
        }
    }

    /**
     * Adds the view without starting another layout pass and measures it. A positive explicit
     * width is used exactly, any other width is measured unconstrained, and the height derives
     * from this view's current height. It returns the measured width, which the callers add to
     * their content edges.
     */
    private int addAndMeasure(View child, int index) {
        ViewGroup.LayoutParams params = child.getLayoutParams();
        if (params == null)
            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        addViewInLayout(child, index, params, true);
        int widthSpec = params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int heightSpec = getChildMeasureSpec(MeasureSpec.makeMeasureSpec(getHeight(), MeasureSpec.EXACTLY), 0, params.height);
        child.measure(widthSpec, heightSpec);
        return child.getMeasuredWidth();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the gesture detector first. On up or cancel the drag ends: parents
        // may intercept again, the pressed child is cleared, and the state goes idle unless a
        // fling is still running.
        boolean handled = gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            if (flingTracker.isFinished())
                setScrollState(ScrollState.SCROLL_STATE_IDLE);
            setScrolling(false);
            clearPressedState();
        }
        return handled || super.onTouchEvent(event);
    }

    boolean handleDown(MotionEvent e) {
        // A touch landing during a fling stops it and is marked blocked, so it presses no child.
        // Otherwise the child under the finger is shown pressed.
        touchBlocked = !flingTracker.isFinished();
        flingTracker.forceFinished(true);
        setScrollState(ScrollState.SCROLL_STATE_IDLE);
        clearPressedState();
        if (!touchBlocked) {
            int index = getChildIndex((int) e.getX(), (int) e.getY());
            if (index >= 0) {
                pressedChild = getChildAt(index);
                pressedChild.setPressed(true);
                refreshDrawableState();
            }
        }
        return true;
    }

    boolean handleFling(float velocityX) {
        // The velocity is negated because a leftward swipe has a negative velocityX and should
        // move to larger offsets. The fling is bounded to 0..maxX, and the requested layout picks
        // up its first position.
        flingTracker.fling(nextX, 0, (int) -velocityX, 0, 0, maxX, 0, 0);
        setScrollState(ScrollState.SCROLL_STATE_FLING);
        requestLayout();
        return true;
    }

    void clearPressedState() {
        if (pressedChild != null) {
            pressedChild.setPressed(false);
            refreshDrawableState();
            pressedChild = null;
        }
    }

    /** Index of the child under (x, y), or -1. */
    int getChildIndex(int x, int y) {
        android.graphics.Rect hitRect = new android.graphics.Rect();
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).getHitRect(hitRect);
            if (hitRect.contains(x, y))
                return i;
        }
        return -1;
    }

    /** While dragging, the parents (a ScrollView, the tab pager) are kept from taking the touch. */
    void setScrolling(boolean scrolling) {
        if (getParent() != null)
            getParent().requestDisallowInterceptTouchEvent(scrolling);
    }

    void setScrollState(ScrollState state) {
        scrollState = state;
    }

    /** Keeps a drag within the content, so that dragging back moves the row at once. */
    void handleScrollDelta(int deltaX) {
        nextX = Math.max(0, Math.min(nextX, maxX));
    }
}
