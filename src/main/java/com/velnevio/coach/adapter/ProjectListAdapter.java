/*
 * Lists assignments in the item_project_list layout with name, category and kind under fixed
 * labels, plus a cover image loaded through Glide.
 */
package com.velnevio.coach.adapter;

import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.ProjectBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ProjectListAdapter extends BaseQuickAdapter<ProjectBean, BaseViewHolder> {

    public ProjectListAdapter(@Nullable List<ProjectBean> data) {
        super(R.layout.item_project_list, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, ProjectBean item) {
        // The kind comes from getWorkType: 1 prints 视频 and any other value prints 文本, so a type of
        // 2 shows as text.
        helper.setText(R.id.tv_project_name, "作业名称：" + item.getWorkName())
                .setText(R.id.tv_project_sort, "作业种类：" + item.getTypeName())
                .setText(R.id.tv_project_type, "作业类型：" + (item.getWorkType() == 1 ? "视频" : "文本"));
        ImageView iv_cover = helper.getView(R.id.iv_cover);
        Glide.with(getContext()).load(item.getWorkImg()).into(iv_cover);
    }

}
