package com.albevex.mynatcom.utils;

/**
 * Posted while a fling runs, so each frame lays the list out at the fling's next position.
 */
final class LayoutRequest implements Runnable {

    private final HorizontalListView listView;

    LayoutRequest(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final void run() {
        listView.requestLayout();
    }
}
