package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;

/**
 * 点评词条. The coach's review entries are the reward labels of type 1 (a review adds their score), so LabelManageAct's lists, cap of 8,
 * add, remove and RefreshLabelEvent are reused as they are; only the titles differ. There is no
 * ReviewsEntryAct_ViewBinding: ButterKnife falls back to LabelManageAct_ViewBinding.
 */
public class ReviewsEntryAct extends LabelManageAct {

    @Override
    protected void initView() {
        super.initView();
        toolbarTitle.setText("点评词条");
        tvIsRewardRemove.setText("常用点评词条(最多8个)");
        tvIsRewardAdd.setText("所有点评词条");
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, ReviewsEntryAct.class);
        intent.putExtra("intent_type", 1);
        context.startActivity(intent);
    }
}
