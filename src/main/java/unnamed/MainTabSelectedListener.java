/*
 * Keeps the tab icon tints in step with the selected tab and moves the pager to the selected tab's
 * position; reselecting a tab does nothing.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.support.design.widget.TabLayout;

final class MainTabSelectedListener implements TabLayout.OnTabSelectedListener {

    // Variables
    final MainFragment fragment;

    MainTabSelectedListener(MainFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onTabReselected(TabLayout.Tab tab) {
        // Nothing
    }

    @Override
    public final void onTabSelected(TabLayout.Tab tab) {
        tab.getIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        // Tab position equals the pager page index because the tabs were built from the same
        // adapter.
        fragment.viewPager.setCurrentItem(tab.getPosition());
    }

    @Override
    public final void onTabUnselected(TabLayout.Tab tab) {
        // Restores the unselected tint that MainFragment first gives every tab but the first.
        tab.getIcon().setColorFilter(Color.parseColor("#c8e8ff"), PorterDuff.Mode.SRC_IN);
    }
}
