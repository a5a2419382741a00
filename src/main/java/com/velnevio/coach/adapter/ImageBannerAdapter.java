/*
 * Feeds a banner carousel with full-size images. Each page is an ImageView built in code that
 * fills its parent and is center-cropped, and Glide loads the FileDataBean's file path into it.
 * The context passed to the constructor is kept and used for every Glide load, so image requests
 * follow that context rather than the parent view's.
 */
package com.velnevio.coach.adapter;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.coach.bean.FileDataBean;
import com.bumptech.glide.Glide;
import com.youth.banner.adapter.BannerAdapter;

import java.util.List;

public class ImageBannerAdapter extends BannerAdapter<FileDataBean, ImageBannerAdapter.BannerViewHolder> {

    /**
     * Used only for Glide in onBindView; onCreateHolder builds its views with the parent's own
     * context instead.
     */
    private Context context;

    public ImageBannerAdapter(List<FileDataBean> mDatas, Context context) {
        super(mDatas);
        this.context = context;
    }

    @Override
    public BannerViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        ImageView view = new ImageView(parent.getContext());
        view.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        view.setScaleType(ImageView.ScaleType.CENTER_CROP);
        return new BannerViewHolder(view);
    }

    @Override
    public void onBindView(BannerViewHolder holder, FileDataBean data, int position, int size) {
        Glide.with(context)
                .load(data.getFilePath())
                .into(holder.imageView);
    }

    class BannerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        public BannerViewHolder(@NonNull ImageView view) {
            super(view);
            this.imageView = view;
        }
    }
}
