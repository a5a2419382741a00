/*
 * Supplies the two home pages to a ViewPager. FragmentPagerAdapter calls getItem only when no
 * fragment exists yet for a position, so each call builds a new one.
 */
package com.velnevio.coach.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.velnevio.coach.fragment.ClassroomDynamicsFrag;
import com.velnevio.coach.fragment.MineFrag;

/**
 * The two pages of the home screen: 0 the dynamics feed, 1 the coach's own page.
 */
public class MainPagerAdapter extends FragmentPagerAdapter {

    public MainPagerAdapter(@NonNull FragmentManager fm) {
        // Only the visible page reaches the resumed state; the other page stays at most started.
        super(fm, BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT);
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        // getCount limits positions to 0 and 1, so any position other than 0 means MineFrag.
        if (position == 0) {
            return new ClassroomDynamicsFrag();
        }
        return new MineFrag();
    }

    @Override
    public int getCount() {
        return 2;
    }
}
