/*
 * Holds one HorizontalListView and forwards both DataSetObserver callbacks, onChanged and
 * onInvalidated, to its onDataChanged, so either notification leads to the same rebuild on the
 * next layout.
 */
package com.albevex.mynatcom.utils;

import android.database.DataSetObserver;

/**
 * Rebuilds a HorizontalListView when its adapter's data changes (notifyDataSetChanged).
 */
final class ListDataObserver extends DataSetObserver {

    private final HorizontalListView listView;

    ListDataObserver(HorizontalListView listView) {
        this.listView = listView;
    }

    @Override
    public final void onChanged() {
        listView.onDataChanged();
    }

    @Override
    public final void onInvalidated() {
        listView.onDataChanged();
    }
}
