// Stand-in for ConvenientBanner's OnItemClickListener, written from the callers.
package com.bigkoo.convenientbanner.listener;

public interface OnItemClickListener {
    /** @param position the tapped page's item in the list given to setPages */
    void onItemClick(int position);
}
