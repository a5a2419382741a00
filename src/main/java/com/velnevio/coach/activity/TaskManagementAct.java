/*
 * Shows one class's assignments in three swipeable tabs: not submitted, awaiting score and scored.
 * The class id arrives in the launching intent, and initView builds one TaskManagementFrag per
 * title with it, then hands the pages to a ViewPager2. A TabLayoutMediator keeps the tab strip and
 * the pager in step.
 */
package com.velnevio.coach.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.BindView;

import com.velnevio.coach.R;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.base.MyFragmentPagerAdapter;
import com.velnevio.coach.fragment.TaskManagementFrag;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import java.util.ArrayList;
import java.util.List;

/**
 * 管理作业
 */
public class TaskManagementAct extends BaseActivity {

    @BindView(R.id.toolbar_title)
    TextView toolbarTitle;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.tab_layout)
    TabLayout tabLayout;
    @BindView(R.id.view_pager)
    ViewPager2 viewPager;

    private List<Fragment> fragments = new ArrayList<>();
    /**
     * Tab order here fixes page order and the number passed to each fragment, so the three must
     * stay aligned.
     */
    private String[] titles = new String[]{"未提交", "待评分", "已评分"};
    private MyFragmentPagerAdapter mAdapter;
    private String classId;

    /**
     * The extra key must match the one initView reads back; a null classId reaches every fragment
     * unchanged.
     */
    public static void startActivity(Context context, String classId) {
        Intent intent = new Intent(context, TaskManagementAct.class);
        intent.putExtra("intent_data", classId);
        context.startActivity(intent);
    }


    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initView() {
        toolbarTitle.setText("管理作业");
        toolbar.setNavigationOnClickListener(view -> finish());

        classId = getIntent().getStringExtra("intent_data");

        // Emptying the list first keeps it at exactly three pages even if initView runs again on
        // this instance.
        fragments.clear();

        for (int i = 0; i < titles.length; i++) {
            // The page index shifts to a 1-based value, so "待评分" at index 1 gets 2 and "已评分" gets
            // 3.
            fragments.add(TaskManagementFrag.newInstance(i + 1, classId));
            tabLayout.addTab(tabLayout.newTab().setText(titles[i]));
        }

        // With three pages, a limit of 1 keeps every page alive while the middle one is shown.
        viewPager.setOffscreenPageLimit(1);
        mAdapter = new MyFragmentPagerAdapter(this, fragments);
        viewPager.setAdapter(mAdapter);
        // The mediator labels tabs by pager position from titles, so the adapter must never hold
        // more pages than titles has entries.
        new TabLayoutMediator(tabLayout, viewPager, new TabLayoutMediator.TabConfigurationStrategy() {
            @Override
            public void onConfigureTab(TabLayout.Tab tab, int position) {
                tab.setText(titles[position]);
            }
        }).attach();

    }

    @Override
    protected void initData() {

    }

    @Override
    protected int bindLayout() {
        return R.layout.frag_task_job_management;
    }


}
