/*
 * Shows a full-screen pager of the photos passed in the intent. initView reads the views and the
 * list. loadDatas then builds an adapter that creates one ImageView per page on demand, adds a
 * page listener that keeps the "n/total" label current, and jumps to the requested start page. The
 * photos field is shared by the adapter and the label, and after initView it is never null.
 */
package example.com.fristsquare.ui;

import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import example.com.fristsquare.R;
import example.com.fristsquare.base.BaseActivity;
import example.com.fristsquare.utils.XImage;
import example.com.fristsquare.view.picture.PhotoEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * The big pictures: the list of PhotoEntity in "imgBeen", one a page, opened at "position", with
 * "n/total" below; tapping a picture closes the screen.
 */
public class LookBigImgActivity extends BaseActivity {

    private ViewPager viewPager;
    private TextView tvIndex;
    private List<PhotoEntity> photos;

    @Override
    protected int getContentResid() {
        return R.layout.activity_look_big_img;
    }

    @Override
    @SuppressWarnings("unchecked")
    protected void initView() {
        viewPager = findViewById(R.id.vp_big_img);
        tvIndex = findViewById(R.id.tv_index);
        photos = (List<PhotoEntity>) getIntent().getSerializableExtra("imgBeen");
        // A missing extra becomes an empty list, so the pager gets zero pages and the label stays
        // empty.
        if (photos == null) {
            photos = new ArrayList<>();
        }
    }

    @Override
    protected void loadDatas() {
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return photos.size();
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                // instantiateItem returns the ImageView itself as the page key, so a page matches
                // its view by identity.
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                ImageView imageView = new ImageView(LookBigImgActivity.this);
                imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
                PhotoEntity photo = photos.get(position);
                // Only entries with bendi equal to 1 and a non-empty address are loaded; any other
                // entry shows the default picture.
                if (photo.bendi == 1 && !TextUtils.isEmpty(photo.getImg_url())) {
                    XImage.loadImage(imageView, photo.getImg_url());
                } else {
                    imageView.setImageResource(R.mipmap.default_img);
                }
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
                container.addView(imageView);
                return imageView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        });
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndex(position);
            }
        });
        int position = getIntent().getIntExtra("position", 0);
        // ViewPager clamps the index to the pages it has, so a position of 5 with three photos
        // opens the third; false skips the scroll animation.
        viewPager.setCurrentItem(position, false);
        // The label is set from the page the pager actually settled on, which covers the clamped
        // case ("3/3" above), whether or not the listener fires for this first jump.
        showIndex(viewPager.getCurrentItem());
    }

    private void showIndex(int position) {
        // Positions are zero-based and the label one-based: position 0 of 4 photos shows "1/4".
        tvIndex.setText(photos.isEmpty() ? "" : (position + 1) + "/" + photos.size());
    }
}
