/*
 * Shows picture urls as image views in a grid of square cells, three to a row, and opens
 * LookBigImgActivity when one is tapped. setUrlList builds the views, and onMeasure sizes every
 * cell from the width. onLayout then places view i at column i % 3 and row i / 3, and a lone
 * picture gets a cell two cells plus one gap wide. setIsShowAll must come before setUrlList,
 * because the number of views is fixed there; without it at most nine are made.
 */
package example.com.fristsquare.view.picture;

import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import example.com.fristsquare.ui.LookBigImgActivity;
import example.com.fristsquare.utils.XImage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Up to nine pictures (all of them with setIsShowAll(true)) in square cells, three to a row; a single
 * picture takes two cells' width. Tapping one opens the big pictures of setUrlDa (else of the shown
 * ones) at that picture.
 */
public class NineGridTestLayout extends ViewGroup {

    private static final int MAX = 9;

    private boolean showAll;
    private float spacing = 3;
    private List<String> urlList = new ArrayList<>();
    private List<String> urlDa;

    public NineGridTestLayout(Context context) {
        this(context, null);
    }

    public NineGridTestLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setIsShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    /** The gap between the pictures, in pixels. */
    public void setSpacing(float spacing) {
        this.spacing = spacing;
        // Only the sizes change; the image views stay as they are.
        requestLayout();
    }

    public void setUrlList(List<String> urls) {
        // A null list counts as empty, and the old views are dropped before the new ones are
        // added.
        urlList = urls == null ? new ArrayList<String>() : urls;
        removeAllViews();
        int count = showAll ? urlList.size() : Math.min(MAX, urlList.size());
        for (int i = 0; i < count; i++) {
            // The index is captured per view, so each listener opens the big view at its own
            // picture.
            final int position = i;
            ImageView imageView = new ImageView(getContext());
            imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            XImage.loadImage(imageView, "" + urlList.get(i));
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    openBig(position);
                }
            });
            addView(imageView);
        }
    }

    /** The pictures that the big view shows. */
    public void setUrlDa(List<String> urls) {
        urlDa = urls;
    }

    private void openBig(int position) {
        // The tapped index is used as it is on urlDa when urlDa is set, so the picture opened is
        // urlDa's entry at that index.
        List<String> urls = urlDa != null ? urlDa : urlList;
        ArrayList<PhotoEntity> photos = new ArrayList<>();
        // Each picture gets its index as id and bendi 1. The list and the tapped position travel
        // as the extras imgBeen and position.
        for (int i = 0; i < urls.size(); i++) {
            PhotoEntity photo = new PhotoEntity();
            photo.setId("" + i);
            photo.setImg_url(urls.get(i));
            photo.bendi = 1;
            photos.add(photo);
        }
        Intent intent = new Intent(getContext(), LookBigImgActivity.class);
        intent.putExtra("imgBeen", (Serializable) photos);
        intent.putExtra("position", position);
        getContext().startActivity(intent);
    }

    private int cell(int width) {
        // Three cells share the width less two gaps: 300 px with a spacing of 3 gives (300 - 6) /
        // 3 = 98 px. A width too small for the gaps gives 0.
        return Math.max(0, (int) ((width - 2 * spacing) / 3));
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        // Without a usable width the view takes 300 dp.
        if (MeasureSpec.getMode(widthMeasureSpec) == MeasureSpec.UNSPECIFIED || width == 0) {
            width = (int) (300 * getResources().getDisplayMetrics().density);
        }
        int n = getChildCount();
        int cell = cell(width - getPaddingLeft() - getPaddingRight());
        // In the example above, a single picture gets 2 * 98 + 3 = 199 px on one row. Otherwise
        // rows is n / 3 rounded up.
        int size = n == 1 ? (int) (2 * cell + spacing) : cell;
        int rows = n == 1 ? 1 : (n + 2) / 3;
        for (int i = 0; i < n; i++) {
            getChildAt(i).measure(MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY));
        }
        // Five pictures of 98 px give 2 rows and 2 * 98 + 3 = 199 px; no pictures give 0, and the
        // padding is added in both cases.
        int height = n == 0 ? 0 : (int) (rows * size + (rows - 1) * spacing);
        setMeasuredDimension(width, height + getPaddingTop() + getPaddingBottom());
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            int size = child.getMeasuredWidth();
            int left = getPaddingLeft() + (int) ((i % 3) * (size + spacing));
            int top = getPaddingTop() + (int) ((i / 3) * (size + spacing));
            child.layout(left, top, left + size, top + size);
        }
    }
}
