/*
 * Shows classes in the item_select_class layout: the class name, a venue line with the 所属馆校：
 * label, a headcount line ending in 人, and the class head image loaded through Glide.
 */
package com.velnevio.coach.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.ClassBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class MyClassAdapter extends BaseQuickAdapter<ClassBean, BaseViewHolder> {
    public MyClassAdapter(@Nullable List<ClassBean> data) {
        super(R.layout.item_select_class, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ClassBean item) {
        helper.setText(R.id.tv_class_name, item.getClassName())
                .setText(R.id.tv_venue_name, "所属馆校：" + item.getVenueName())
                .setText(R.id.tv_class_num, "班级人数·" + item.getClassNumber() + "人");
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        ImageView iv_arrow_right = helper.getView(R.id.iv_arrow_right);
        // Every bind sets the arrow visible, so this list always shows it, whatever the layout's
        // default is.
        iv_arrow_right.setVisibility(View.VISIBLE);
        Glide.with(getContext()).load(item.getClassHead()).into(iv_cover);
    }
}
