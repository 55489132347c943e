/*
 * Feeds a ViewPager with one zoomable page per album entry. Each page inflates
 * album_item_photoview and at once shows a cached bitmap or a default drawable. It then hands the
 * entry's key to the shared NineGridView image loader for the real load. The ViewPager reports the
 * visible page through setPrimaryItem, which is kept so callers can reach the current page and its
 * PhotoView.
 */
package com.bravedex.management.view.project.album;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;

import com.bravedex.management.R;
import com.bravedex.management.common.ninegrid.NineGridView;
import com.bravedex.management.entity.AlbumEntity;

import java.util.List;

import uk.co.senab.photoview.PhotoView;
import uk.co.senab.photoview.PhotoViewAttacher;

/**
 * @description: 图片预览
 */
public class ImagePreviewAdapter extends PagerAdapter implements PhotoViewAttacher.OnPhotoTapListener {

    private Context context;
    private List<AlbumEntity> imageInfo;
    /**
     * Last page the ViewPager marked primary; it is null until the first setPrimaryItem call, so
     * getPrimaryImageView must not be called before then.
     */
    private View currentView;

    public ImagePreviewAdapter(Context context, List<AlbumEntity> imageInfo) {
        this.imageInfo = imageInfo;
        this.context = context;
    }

    @Override
    public int getCount() {
        return imageInfo.size();
    }

    @Override
    public void setPrimaryItem(ViewGroup container, int position, Object object) {
        super.setPrimaryItem(container, position, object);
        currentView = (View) object;
    }

    public View getPrimaryItem() {
        return currentView;
    }

    public ImageView getPrimaryImageView() {
        return (ImageView) currentView.findViewById(R.id.pv);
    }

    @Override
    public Object instantiateItem(final ViewGroup container, final int position) {
        String url = null;

        View view = LayoutInflater.from(this.context).inflate(R.layout.album_item_photoview, container, false);
        final ProgressBar pb = (ProgressBar) view.findViewById(R.id.pb);
        final PhotoView iv = (PhotoView) view.findViewById(R.id.pv);
        // position indexes imageInfo directly, so the list must not shrink without the adapter
        // being notified.
        final AlbumEntity photoInfo = this.imageInfo.get(position);

        iv.setOnPhotoTapListener(this);

        url = photoInfo.key;

        showExcessPic(photoInfo, iv);

        // Returning true consumes long presses, so no further long-click handling runs for the
        // photo.
        iv.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });

        NineGridView.getImageLoader().onDisplayImage(
                view.getContext(),
                iv,
                url
        );

        // The page must be added to the container here; the same view is returned as the page key,
        // which is why isViewFromObject compares by identity.
        container.addView(view);
        return view;
    }

    private void showExcessPic(AlbumEntity photoInfo, PhotoView iv) {
        // The entry key serves both as the cache key and as the load URL, so a cache hit shows the
        // image while the loader is still running.
        Bitmap bitmap = NineGridView.getImageLoader().getCacheImage(photoInfo.key);

        if (bitmap == null) {
            bitmap = NineGridView.getImageLoader().getCacheImage(photoInfo.key);
        }

        if (bitmap == null) {
            iv.setImageResource(R.drawable.ic_default_color);
        } else {
            iv.setImageBitmap(bitmap);
        }

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public void onPhotoTap(View view, float x, float y) {
        boolean isProjectPreview = context instanceof ProjectAlbumPreviewActivity;
    }
}
