/*
 * Adds only the two-argument constructor that layout inflation calls, so paging and swiping behave
 * as in ViewPager.
 */
package com.velnevio.coach.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager for the photos of PhotoViewAct.
 */
public class PhotoViewPager extends ViewPager {

    public PhotoViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
