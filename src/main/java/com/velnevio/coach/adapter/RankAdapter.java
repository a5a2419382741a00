/*
 * Renders leaderboard rows in the item_trainee_detail layout: student name, total points as text,
 * and an avatar loaded through Glide. The rank decides the badge. Ranks 1 to 3 show a medal image
 * and hide the text, and every other rank hides the image and spells the rank in Chinese through
 * NumberToChineseUtil.
 */
package com.velnevio.coach.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.RankBean;
import com.velnevio.coach.util.NumberToChineseUtil;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import de.hdodenhof.circleimageview.CircleImageView;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class RankAdapter extends BaseQuickAdapter<RankBean, BaseViewHolder> {


    public RankAdapter(@Nullable List<RankBean> data) {
        super(R.layout.item_trainee_detail, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, RankBean item) {
        helper.setText(R.id.tv_username, item.getStudentName())
                .setText(R.id.tv_points, item.getTotalIntegral() + "");
        ImageView iv_rank = helper.getView(R.id.iv_rank);
        TextView tv_rank = helper.getView(R.id.tv_rank);
        CircleImageView iv_cover = helper.getView(R.id.iv_cover);
        Glide.with(getContext()).load(item.getStudentHead()).into(iv_cover);
        // Each branch sets both views, so a recycled row from a medal rank never keeps its image.
        // Rank 12, for example, shows 第, then the converted number, then 名.
        switch (item.getRank()) {
            case 1:
                iv_rank.setVisibility(View.VISIBLE);
                tv_rank.setVisibility(View.GONE);
                iv_rank.setImageResource(R.drawable.icon_first_place);
                break;
            case 2:
                iv_rank.setVisibility(View.VISIBLE);
                tv_rank.setVisibility(View.GONE);
                iv_rank.setImageResource(R.drawable.icon_second_place);
                break;
            case 3:
                iv_rank.setVisibility(View.VISIBLE);
                tv_rank.setVisibility(View.GONE);
                iv_rank.setImageResource(R.drawable.icon_third_place);
                break;
            default:
                iv_rank.setVisibility(View.GONE);
                tv_rank.setVisibility(View.VISIBLE);
                tv_rank.setText("第" + NumberToChineseUtil.intToChinese(item.getRank()) + "名");
                break;
        }
    }
}
