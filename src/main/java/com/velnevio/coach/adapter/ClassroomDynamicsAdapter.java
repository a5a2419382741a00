/*
 * Renders feed posts: text, venue, formatted date, coach name and avatar, comment and praise
 * counts, and a praise icon chosen by whether the viewer has praised. A post of dynamic type 1
 * shows one video cover taken from its first file. Any other type shows its files in a
 * three-column image grid backed by a fresh ImageAdapter. Because rows are recycled, each branch
 * sets both visibilities, and the grid keeps the divider it already has.
 */
package com.velnevio.coach.adapter;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.DynamicsBean;
import com.velnevio.coach.util.NumUtils;
import com.velnevio.coach.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.fondesa.recyclerviewdivider.DividerBuilder;

import de.hdodenhof.circleimageview.CircleImageView;

import java.util.List;

public class ClassroomDynamicsAdapter extends BaseQuickAdapter<DynamicsBean, BaseViewHolder> {

    /**
     * Holds only the image adapter created by the latest grid bind; each such bind replaces it.
     */
    private ImageAdapter mAdapter;

    public ClassroomDynamicsAdapter(int layoutResId, List<DynamicsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(final BaseViewHolder helper, DynamicsBean item) {
        helper.setText(R.id.tv_dynamics_content, item.getDynamicInfo())
                .setText(R.id.tv_venue_name, item.getVenueName())
                .setText(R.id.tv_date, TimeUtils.getTimeFormat(item.getCreateTime()))
                .setText(R.id.tv_coach_name, item.getCoachName());
        RecyclerView recyclerView = helper.getView(R.id.recyclerview);
        RelativeLayout layoutVideo = helper.getView(R.id.layout_video);
        ImageView ivVideo = helper.getView(R.id.iv_video);
        TextView tvPraiseNum = helper.getView(R.id.tv_praise_num);
        TextView tvCommentNum = helper.getView(R.id.tv_comment_num);
        CircleImageView ivCover = helper.getView(R.id.iv_cover);

        Glide.with(getContext())
                .load(item.getCoachHead())
                .centerCrop()
                .into(ivCover);
        // The comment and praise counts are widened to long before NumUtils.numberLongFilter
        // formats them.
        tvCommentNum.setText(NumUtils.numberLongFilter(item.getComment()));
        tvPraiseNum.setText(NumUtils.numberLongFilter(item.getPraise()));
        // Any value other than 1 counts as not praised. The setBounds calls below are needed
        // because setCompoundDrawables draws with the drawable's own bounds, which are empty until
        // set.
        if (item.getIsPraise() == 1) {
            //点赞
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_praise_red);
            //此步骤使得当前的图片按照现在放的大小来放，以免图片太大
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
        } else {
            //没点赞
            Drawable drawable = getContext().getResources().getDrawable(R.drawable.icon_praise_gray);
            //此步骤使得当前的图片按照现在放的大小来放，以免图片太大
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            tvPraiseNum.setCompoundDrawables(drawable, null, null, null);
        }
        // Type 1 is the video case. Both visibilities are set on every bind so a recycled row does
        // not keep the other layout.
        if (item.getDynamicType() == 1) {
            layoutVideo.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            // Guards get(0) against an empty file list; with no file, the cover a recycled row
            // still shows is cleared.
            if (item.getFileDataList().size() > 0) {
                Glide.with(getContext())
                        .load(item.getFileDataList().get(0).getFilePath())
                        .centerCrop()
                        .into(ivVideo);
            } else {
                Glide.with(getContext()).clear(ivVideo);
            }
        } else {
            layoutVideo.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            // A new adapter per bind wraps this post's file list.
            mAdapter = new ImageAdapter(R.layout.item_img, item.getFileDataList());
            // Three columns, filled row by row vertically.
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 3, LinearLayoutManager.VERTICAL, false));
            //设置分割线
            DividerBuilder dividerBuild = new DividerBuilder(getContext());
            // A recycled RecyclerView keeps its decorations, so the divider is added only the
            // first time; adding it on every bind would stack dividers.
            if (recyclerView.getItemDecorationCount() == 0) {
                dividerBuild.color(Color.WHITE).size(5, TypedValue.COMPLEX_UNIT_DIP).showSideDividers().build().addTo(recyclerView);
            }
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(mAdapter);
            // The value returned from the row view's onTouchEvent decides whether the grid treats
            // the event as consumed, so taps on images act like taps on the row.
            recyclerView.setOnTouchListener(new View.OnTouchListener() {
                /**
                 * 将图片列表的触摸事件交给条目视图处理
                 */
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return helper.itemView.onTouchEvent(event);
                }
            });
        }
    }
}
