/*
 * Groups records by month. Each row shows the month label and hosts a nested vertical list of that
 * month's RecordBean items, shown through ScoreChildRecordAdapter.
 */
package com.velnevio.coach.adapter;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.MonthBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public class ScoreRecordAdapter extends BaseQuickAdapter<MonthBean, BaseViewHolder> {

    public ScoreRecordAdapter(@Nullable List<MonthBean> data) {
        super(R.layout.item_rewards_and_punishments_record, data);
    }

    @Override
    protected void convert(@NotNull BaseViewHolder helper, MonthBean item) {
        helper.setText(R.id.tv_month, item.getMonthStr());
        RecyclerView recyclerView = helper.getView(R.id.recyclerview_child_record);
        // Each bind builds a new child adapter, layout manager and animator for the nested list,
        // so a recycled row never keeps the previous month's records.
        ScoreChildRecordAdapter adapter = new ScoreChildRecordAdapter(item.getNode());
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        recyclerView.setItemAnimator(new DefaultItemAnimator());//设置动画，若不需要动画，删除即可
        recyclerView.setAdapter(adapter);
    }
}
