/*
 * Binds each reply to a row with its text, author, avatar and a date formatted by
 * TimeUtils.getDay; CommentAdapter creates one of these for each comment that has replies.
 */
package com.velnevio.coach.adapter;

import android.widget.ImageView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.CommentReplyBean;
import com.velnevio.coach.util.TimeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class CommentReplyAdapter extends BaseQuickAdapter<CommentReplyBean, BaseViewHolder> {

    public CommentReplyAdapter(List<CommentReplyBean> data) {
        super(R.layout.item_comment_reply, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentReplyBean item) {

        helper.setText(R.id.tv_reply, item.getCommentRepayDetail());
        helper.setText(R.id.tv_date, TimeUtils.getDay(item.getCreateTime()));
        helper.setText(R.id.tv_name, item.getCommentRepayName());
        ImageView iv_head = helper.getView(R.id.iv_head);
        Glide.with(getContext())
                .load(item.getCommentRepayHead())
                .into(iv_head);
    }
}
