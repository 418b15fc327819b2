/*
 * Stand-in for ImagePicker's GridSpacingItemDecoration (com.lzy.imagepicker.view), written from the callers:
 * equal spacing between the cells of a grid of spanCount columns, and round it when includeEdge.
 */
package com.lzy.imagepicker.view;

import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private final int spanCount;
    private final int spacing;
    private final boolean includeEdge;

    public GridSpacingItemDecoration(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) return;
        int column = position % spanCount;
        int span = 1;
        boolean firstRow = position < spanCount;
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) view.getLayoutParams();
        // Cells laid out by a GridLayoutManager get their column and width from their span index
        // and span size here, while ImagePicker's own class places every cell at position %
        // spanCount as one column wide.
        if (lp instanceof GridLayoutManager.LayoutParams) {
            // a grid whose cells may span several columns (e.g. headers): use the cell's own column
            GridLayoutManager.LayoutParams glp = (GridLayoutManager.LayoutParams) lp;
            column = glp.getSpanIndex();
            span = Math.max(1, glp.getSpanSize());
            RecyclerView.LayoutManager manager = parent.getLayoutManager();
            if (manager instanceof GridLayoutManager) {
                firstRow = ((GridLayoutManager) manager).getSpanSizeLookup().getSpanGroupIndex(position, spanCount) == 0;
            }
        }
        int end = column + span;
        if (includeEdge) {
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = end * spacing / spanCount;
            if (firstRow) outRect.top = spacing;
            outRect.bottom = spacing;
        } else {
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - end * spacing / spanCount;
            if (!firstRow) outRect.top = spacing;
        }
    }
}
