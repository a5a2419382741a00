/*
 * Full-screen image pager. initView decodes the JSON list from the intent, hands it to
 * PhotoViewAdapter, jumps to the starting page and keeps the title showing position out of total
 * as pages change. The back icon closes the screen.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.velnevio.coach.R;
import com.velnevio.coach.adapter.PhotoViewAdapter;
import com.velnevio.coach.base.BaseActivity;
import com.velnevio.coach.view.PhotoViewPager;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * 图片浏览: callers pass "imageList" (Gson JSON of the paths or URLs) and "currentPosition".
 */
public class PhotoViewAct extends BaseActivity {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.photo_viewPager)
    PhotoViewPager photoViewPager;

    private List<String> imageList;

    @Override
    protected int bindLayout() {
        return R.layout.act_photo_view;
    }

    @Override
    protected void onNetReload(View v) {

    }

    @Override
    protected void initView() {
        int currentPosition = getIntent().getIntExtra("currentPosition", 0);
        imageList = new Gson().fromJson(getIntent().getStringExtra("imageList"), new TypeToken<List<String>>() {
        }.getType());
        photoViewPager.setAdapter(new PhotoViewAdapter(imageList, this));
        // Passing false jumps straight to the page without the scroll animation.
        photoViewPager.setCurrentItem(currentPosition, false);
        // The title is 1-based: starting at index 0 of 5 images shows "1/5".
        tvTitle.setText(currentPosition + 1 + "/" + imageList.size());
        photoViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // imageList is the list the adapter was given, so the total matches the number of
                // pages.
                tvTitle.setText(position + 1 + "/" + imageList.size());
            }
        });
    }

    @Override
    protected void initData() {

    }

    @OnClick(R.id.iv_back)
    public void onViewClicked() {
        finish();
    }
}
