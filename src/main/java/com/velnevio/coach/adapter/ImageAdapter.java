/*
 * Binds each FileDataBean to a row of a layout the caller chooses, loading the bean's file path
 * through Glide into the ImageView with id image.
 */
package com.velnevio.coach.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.FileDataBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ImageAdapter extends BaseQuickAdapter<FileDataBean, BaseViewHolder> {

    /**
     * The layout comes from the caller, so it must contain an ImageView with id image for convert
     * to find.
     */
    public ImageAdapter(int layoutResId, @Nullable List<FileDataBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, FileDataBean item) {
        ImageView iv_cover = helper.getView(R.id.image);
        Glide.with(getContext()).load(item.getFilePath()).into(iv_cover);
    }
}
