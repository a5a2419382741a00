/*
 * Binds comments: date, text, author, avatar, comment count, and a praise count with an icon
 * chosen by whether the viewer praised. It also binds an expandable list of replies. When a
 * comment has replies, a new CommentReplyAdapter fills the nested list, and a click on the expand
 * row toggles that list together with its label and arrow. A comment without replies hides the
 * whole reply block.
 */
package com.velnevio.coach.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.CommentBean;
import com.velnevio.coach.bean.CommentReplyBean;
import com.velnevio.coach.util.NumUtils;
import com.velnevio.coach.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CommentAdapter extends BaseQuickAdapter<CommentBean, BaseViewHolder> {

    public CommentAdapter(List<CommentBean> data) {
        super(R.layout.item_comment, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {

        helper.setText(R.id.tv_date, TimeUtils.getTimeFormatText(item.getCreateTime()));
        helper.setText(R.id.tv_content, item.getCommentDetail());
        helper.setText(R.id.tv_name, item.getCommentName());
        // The raw count is shown as is, while the praise count below goes through
        // NumUtils.numberFilter.
        helper.setText(R.id.tv_comment_count, item.getComment() + "");
        LinearLayout layoutRepay = helper.getView(R.id.layout_repay);
        LinearLayout layoutReplyMore = helper.getView(R.id.layout_reply_more);
        RecyclerView recyclerView = helper.getView(R.id.recyclerView);
        TextView tv_praise_num = helper.getView(R.id.tv_praise_num);
        TextView tvTotalReply = helper.getView(R.id.tv_total_repay);
        ImageView iv_up_or_down = helper.getView(R.id.iv_up_or_down);
        ImageView iv_head = helper.getView(R.id.iv_head);
        ImageView iv_praise = helper.getView(R.id.iv_praise);

        Glide.with(getContext())
                .load(item.getCommentHead())
                .into(iv_head);

        tv_praise_num.setText(NumUtils.numberFilter(item.getPraise()));
        if (item.getIsPraise() == 1) {
            iv_praise.setImageResource(R.drawable.icon_praise_red);
        } else {
            iv_praise.setImageResource(R.drawable.icon_praise_gray);
        }
        //回复列表
        final List<CommentReplyBean> commentReplyList = item.getDynamicCommentReplyList();
        // A null list and an empty list both hide the reply block.
        if (commentReplyList != null && commentReplyList.size() > 0) {
            //设置回复总数
            tvTotalReply.setText("点击展开" + commentReplyList.size() + "条回复");
            //设置回复列表数据
            CommentReplyAdapter commentReplyAdapter = new CommentReplyAdapter(commentReplyList);
            recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setAdapter(commentReplyAdapter);
            //展开全部回复
            layoutReplyMore.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (recyclerView.getVisibility() == View.VISIBLE) {
                        recyclerView.setVisibility(View.GONE);
                        tvTotalReply.setText("点击展开" + commentReplyList.size() + "条回复");
                        iv_up_or_down.setImageResource(R.drawable.icon_arrow_down);
                    } else {
                        recyclerView.setVisibility(View.VISIBLE);
                        tvTotalReply.setText("点击收起");
                        iv_up_or_down.setImageResource(R.drawable.icon_arrow_up);
                    }
                }
            });
            layoutRepay.setVisibility(View.VISIBLE);
        } else {
            layoutRepay.setVisibility(View.GONE);
        }

    }
}
