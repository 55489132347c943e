/*
 * Reads the list and the start index from the intent and pages through them with a ViewPager. Each
 * page is a zoomable PhotoView filled through NineGridView's shared loader. An "n/total" indicator
 * follows the selected page. Like the launching adapter, it turns off the window animation, here
 * when closing.
 */
package com.bravedex.management.common.ninegrid.preview;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bravedex.management.common.R;
import com.bravedex.management.common.ninegrid.ImageInfo;
import com.bravedex.management.common.ninegrid.NineGridView;

import java.util.ArrayList;
import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * Full-size, zoomable pages of a picture list. Extras: IMAGE_INFO, the list (Serializable), and
 * CURRENT_ITEM, the page shown first. A tap on a picture closes the screen.
 */
public class ImagePreviewActivity extends AppCompatActivity {

    public static final String IMAGE_INFO = "IMAGE_INFO";
    public static final String CURRENT_ITEM = "CURRENT_ITEM";

    private List<ImageInfo> mImageInfo = new ArrayList<>();
    private TextView mIndicator;

    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ninegrid_image_preview);
        Object list = getIntent().getSerializableExtra(IMAGE_INFO);
        // If the extra is missing or is not a List, the empty list stays in place and the pager
        // shows no pages.
        if (list instanceof List) {
            mImageInfo = (List<ImageInfo>) list;
        }
        int current = getIntent().getIntExtra(CURRENT_ITEM, 0);

        mIndicator = findViewById(R.id.preview_indicator);
        ViewPager viewPager = findViewById(R.id.preview_pager);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                showIndicator(position);
            }
        });
        // The page is set without a scroll animation. The indicator below reads getCurrentItem
        // because the pager clamps an out-of-range index, and because onPageSelected may not fire
        // when the page stays at 0.
        viewPager.setCurrentItem(current, false);
        showIndicator(viewPager.getCurrentItem());
    }

    private void showIndicator(int position) {
        // For example, position 0 of three pictures shows "1/3".
        mIndicator.setText((position + 1) + "/" + mImageInfo.size());
    }

    @Override
    public void finish() {
        super.finish();
        // Running after super.finish, this removes the closing animation so the screen disappears
        // at once.
        overridePendingTransition(0, 0);
    }

    private class PreviewAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            return mImageInfo.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Each page object is the PhotoView itself, as returned from instantiateItem, and
            // destroyItem removes that same view.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            PhotoView photoView = new PhotoView(container.getContext());
            photoView.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {
                @Override
                public void onPhotoTap(View view, float x, float y) {
                    finish();
                }
            });
            ImageInfo info = mImageInfo.get(position);
            // When a picture has no full-size URL, the page shows the thumbnail URL instead.
            String url = info.bigImageUrl != null ? info.bigImageUrl : info.thumbnailUrl;
            NineGridView.ImageLoader loader = NineGridView.getImageLoader();
            if (loader != null) {
                loader.onDisplayImage(container.getContext(), photoView, url);
            }
            container.addView(photoView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            return photoView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}
