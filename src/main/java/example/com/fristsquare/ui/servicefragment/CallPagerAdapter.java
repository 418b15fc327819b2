/*
 * A pager adapter that shows a caller-supplied list of ready-made page views with a parallel list
 * of tab titles; bind swaps both lists and refreshes, and each page's key object is its view.
 */
package example.com.fristsquare.ui.servicefragment;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class CallPagerAdapter extends PagerAdapter {
    private List<View> viewlist;
    private List<String> tablist;

    public void bind(List<View> view, List<String> titlesData) {
        this.viewlist = view;
        this.tablist = titlesData;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Before bind is called the list is null, so the pager reports zero pages instead of
        // failing.
        return viewlist == null ? 0 : viewlist.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // This holds because instantiateItem returns the page view itself as its key.
        return object == view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(viewlist.get(position));
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        container.addView(viewlist.get(position));
        return viewlist.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Titles are read by the same position as views, so the title list needs at least as many
        // entries as the view list.
        return tablist.get(position);
    }
}
