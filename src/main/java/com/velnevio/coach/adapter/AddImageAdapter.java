/*
 * Lists picked image paths in a grid row layout, where an empty string stands for the add-image
 * slot rather than a picture.
 */
package com.velnevio.coach.adapter;

import android.view.View;
import android.widget.ImageView;

import com.velnevio.coach.R;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

/**
 * 动态添加图片
 */
public class AddImageAdapter extends BaseQuickAdapter<String, BaseViewHolder> {


    public AddImageAdapter(List<String> data) {
        super(R.layout.item_dynamic_release, data);

    }

    @Override
    protected void convert(BaseViewHolder helper, String item) {
        ImageView imgCover = helper.getView(R.id.iv_cover);
        ImageView imgAdd = helper.getView(R.id.iv_add);
        // Items must be non-null; an empty string shows the add icon, so a list of two paths then
        // "" renders two images followed by the add button.
        if (item.equals("")) {
            imgCover.setVisibility(View.GONE);
            imgAdd.setVisibility(View.VISIBLE);
        } else {
            imgCover.setVisibility(View.VISIBLE);
            imgAdd.setVisibility(View.GONE);
            // Glide loads the path or URL asynchronously into the cover view.
            Glide.with(getContext()).load(item).into(imgCover);
        }
    }
}
