package example.com.fristsquare.utils;

import android.support.design.widget.TabLayout;

public class ViewUtils {
    /**
     * Makes the tab indicator as wide as the tab's text rather than the whole tab.
     */
    public static void showTabTextAdapteIndicator(TabLayout tabLayout) {
        tabLayout.setTabIndicatorFullWidth(false);
    }
}
