/*
 * Pages through a list of image URLs with one zoomable PhotoView per page, each loaded through
 * Glide against the host activity. Tapping any page finishes that activity, so the pager works as
 * a full-screen viewer that closes on tap.
 */
package com.velnevio.coach.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager.widget.PagerAdapter;

import com.bumptech.glide.Glide;
import com.github.chrisbanes.photoview.PhotoView;

import java.util.List;

public class PhotoViewAdapter extends PagerAdapter {
    public static final String TAG = PhotoViewAdapter.class.getSimpleName();

    private List<String> imageUrls;
    private AppCompatActivity activity;

    public PhotoViewAdapter(List<String> imageUrls, AppCompatActivity activity) {
        this.imageUrls = imageUrls;
        this.activity = activity;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        String imageUrl = imageUrls.get(position);
        PhotoView photoView = new PhotoView(activity);
        Glide.with(activity).load(imageUrl).into(photoView);
        container.addView(photoView);
        photoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        return photoView;
    }

    @Override
    public int getCount() {
        // A null URL list gives zero pages instead of a crash.
        return imageUrls != null ? imageUrls.size() : 0;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getItemPosition(Object object) {
        // Returning POSITION_NONE makes the pager rebuild every page after notifyDataSetChanged,
        // because no page is reported as unchanged.
        return POSITION_NONE;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Pages are keyed by the view itself, which is the object instantiateItem returns.
        return view == object;
    }
}
