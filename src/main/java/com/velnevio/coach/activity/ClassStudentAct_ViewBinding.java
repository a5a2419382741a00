/*
 * Connects ClassStudentAct to its layout by looking up each bound view by id in the source view
 * and assigning it to the matching activity field. unbind clears those fields and can run once; a
 * second call throws.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassStudentAct_ViewBinding implements Unbinder {
    private ClassStudentAct target;


    public ClassStudentAct_ViewBinding(ClassStudentAct target) {
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if the id is missing from source, so the layout must contain all four
     * views.
     */
    public ClassStudentAct_ViewBinding(ClassStudentAct target, View source) {
        this.target = target;

        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recyclerviewStudent = Utils.findRequiredViewAsType(source, R.id.recyclerview_student, "field 'recyclerviewStudent'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    public void unbind() {
        ClassStudentAct target = this.target;
        // target is cleared before the fields, so any later unbind call fails here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.toolbarTitle = null;
        target.toolbar = null;
        target.recyclerviewStudent = null;
        target.refreshLayout = null;

    }
}
