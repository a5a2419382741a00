/*
 * Lists distribution records, each showing its creation time formatted to the second, plus type,
 * work, coach and class names.
 */
package com.velnevio.coach.adapter;

import com.velnevio.coach.R;
import com.velnevio.coach.bean.ClassWorkBean;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class DistributionRecordAdapter extends BaseQuickAdapter<ClassWorkBean, BaseViewHolder> {
    public DistributionRecordAdapter(List<ClassWorkBean> data) {
        super(R.layout.item_distribution_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ClassWorkBean item) {
        // A new formatter is built on each bind. createTime goes through new Date, so it is read
        // as milliseconds since the epoch and formatted in the device's default time zone.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String format = sdf.format(new Date(item.getCreateTime()));
        helper.setText(R.id.tv_data,format)
                .setText(R.id.tv_type_name,item.getTypeName())
                .setText(R.id.tv_work_name,item.getWorkName())
                .setText(R.id.tv_coach_name,item.getCoachName())
                .setText(R.id.tv_class_name,item.getClassName());
    }
}
