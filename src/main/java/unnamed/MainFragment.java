/*
 * Builds the main screen: a custom view pager holding four page fragments and a tab layout bound
 * to it. Pages are added to the adapter in order and tab icons are then set by the same indexes,
 * so tabIcons must stay in page order. Tab 0 starts with the selected tint and the others with the
 * unselected tint; MainTabSelectedListener swaps tints and moves the pager as the user changes
 * tabs.
 */
package unnamed;

import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.albevex.mynatcom.R;
import com.albevex.mynatcom.utils.CustomViewPager;

public final class MainFragment extends Fragment {

    // Variables
    private TabLayout tabLayout;
    /**
     * One icon per tab, indexed by page position 0 to 3.
     */
    private int[] tabIcons = {
            R.drawable.ic_home_selected,
            R.drawable.ic_plan_selected,
            R.drawable.ic_billing_checking_selected,
            R.drawable.ic_ishare_selected
    };
    /**
     * Package-visible so MainTabSelectedListener can change the current page.
     */
    CustomViewPager viewPager;

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container,
                                   Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_main, container, false);
        getActivity().setTitle(getActivity().getString(R.string.app_name));

        viewPager = (CustomViewPager) rootView.findViewById(R.id.main_pager);
        viewPager.setChildViewId(R.id.layout_favourite);
        // The adapter gets the activity's fragment manager, not this fragment's child manager.
        MainPagerAdapter mainPagerAdapter = new MainPagerAdapter(this, getActivity().getSupportFragmentManager());
        mainPagerAdapter.addPage(new HomeFragment(), "Home");
        mainPagerAdapter.addPage(new PlanFragment(), "Plan");
        mainPagerAdapter.addPage(new BillingFragment(), "Billing Checking");
        mainPagerAdapter.addPage(new IShareFragment(), "iShare");
        viewPager.setAdapter(mainPagerAdapter);
        // With a limit of 3 and four pages, every page stays alive once created, whichever tab is
        // showing.
        viewPager.setOffscreenPageLimit(3);

        tabLayout = (TabLayout) rootView.findViewById(R.id.tab_layout);
        // Creates the tabs from the adapter's pages and titles, so getTabAt(0) to getTabAt(3)
        // below return tabs only after this call and the four addPage calls.
        tabLayout.setupWithViewPager(viewPager);

        tabLayout.getTabAt(0).setIcon(tabIcons[0]);
        tabLayout.getTabAt(1).setIcon(tabIcons[1]);
        tabLayout.getTabAt(2).setIcon(tabIcons[2]);
        tabLayout.getTabAt(3).setIcon(tabIcons[3]);

        // Tab 0 gets the selected tint because the pager opens on page 0.
        tabLayout.getTabAt(0).getIcon().setColorFilter(Color.parseColor("#ffffff"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(1).getIcon().setColorFilter(Color.parseColor("#c8e8ff"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(2).getIcon().setColorFilter(Color.parseColor("#c8e8ff"), PorterDuff.Mode.SRC_IN);
        tabLayout.getTabAt(3).getIcon().setColorFilter(Color.parseColor("#c8e8ff"), PorterDuff.Mode.SRC_IN);

        tabLayout.setOnTabSelectedListener(new MainTabSelectedListener(this));

        return rootView;
    }

}
