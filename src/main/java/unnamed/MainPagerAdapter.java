/*
 * Pager adapter over a fixed list: addPage appends a fragment and its title to two parallel lists
 * at the same index, and getCount, getItem and getPageTitle read them by position. All pages are
 * added before the adapter is set on the pager.
 */
package unnamed;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

final class MainPagerAdapter extends FragmentPagerAdapter {

    // Variables
    final MainFragment owner;
    /**
     * Parallel to titles; both grow only through addPage, so their sizes stay equal.
     */
    private final List fragments = new ArrayList();
    private final List titles = new ArrayList();

    public MainPagerAdapter(MainFragment owner, FragmentManager fragmentManager) {
        super(fragmentManager);
        this.owner = owner;
    }

    public final void addPage(Fragment fragment, String title) {
        this.fragments.add(fragment);
        this.titles.add(title);
    }

    @Override
    public final int getCount() {
        return this.fragments.size();
    }

    @Override
    public final Fragment getItem(int position) {
        // Returns the same instance on every call for a position rather than creating a new
        // fragment.
        return (Fragment) this.fragments.get(position);
    }

    @Override
    public final CharSequence getPageTitle(int position) {
        return (CharSequence) this.titles.get(position);
    }
}
