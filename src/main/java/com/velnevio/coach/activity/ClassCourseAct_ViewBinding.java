/*
 * Connects ClassCourseAct to its layout: each bound field is looked up by id in the source view
 * and assigned, and the confirm button gets a debounced listener that calls onViewClicked. unbind
 * reverses this by clearing the fields and the listener, and it can be called only once per
 * binding.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassCourseAct_ViewBinding implements Unbinder {
    private ClassCourseAct target;

    private View tvSure;

    public ClassCourseAct_ViewBinding(ClassCourseAct target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is absent from source, so the layout must contain all five
     * views.
     */
    public ClassCourseAct_ViewBinding(final ClassCourseAct target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerviewClass = Utils.findRequiredViewAsType(source, R.id.recyclerview_class, "field 'recyclerviewClass'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        View view;
        view = Utils.findRequiredView(source, R.id.tv_sure, "method 'onViewClicked'");
        tvSure = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
    }

    @Override
    public void unbind() {
        ClassCourseAct target = this.target;
        // A second unbind finds target already null and throws rather than silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.recyclerviewClass = null;
        target.refreshLayout = null;

        // Removing the listener keeps the button from calling back into an activity whose fields
        // are now null.
        tvSure.setOnClickListener(null);
        tvSure = null;
    }
}
