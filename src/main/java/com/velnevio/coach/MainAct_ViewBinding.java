/*
 * Connects `MainAct`'s annotated fields and click method to views found in the activity's decor
 * view, or in a given root view. It also clears those links on unbind.
 */
package com.velnevio.coach;

import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.view.CustomViewPager;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class MainAct_ViewBinding implements Unbinder {
    private MainAct target;
    private View view2131362591;

    public MainAct_ViewBinding(MainAct target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * `findRequiredView` calls fail when an id is missing or has the wrong type. The clock-in
     * click goes through a debouncing listener, which filters rapid repeat taps.
     */
    public MainAct_ViewBinding(final MainAct target, View source) {
        this.target = target;
        View view;
        target.viewpagerMain = Utils.findRequiredViewAsType(source, R.id.viewpager_main, "field 'viewpagerMain'", CustomViewPager.class);
        target.navigation = Utils.findRequiredViewAsType(source, R.id.navigation, "field 'navigation'", BottomNavigationView.class);
        view = Utils.findRequiredView(source, R.id.rl_clock_in, "method 'onViewClicked'");
        view2131362591 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    /**
     * A second call throws, because the target is already cleared. The click listener is removed
     * so the view no longer holds a reference to the activity.
     */
    @Override
    public void unbind() {
        MainAct target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.viewpagerMain = null;
        target.navigation = null;
        view2131362591.setOnClickListener(null);
        view2131362591 = null;
    }
}
