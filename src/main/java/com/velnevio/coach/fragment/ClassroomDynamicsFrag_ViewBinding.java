/*
 * Binds ClassroomDynamicsFrag's view fields to their layout ids and routes clicks on the toolbar
 * image and left text to onViewClicked. The constructor looks up each required view, casts it to
 * the field's type, and attaches a debounced click listener to the two clickable views. unbind
 * must run at most once: it nulls every bound field and detaches both listeners.
 */
package com.velnevio.coach.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public class ClassroomDynamicsFrag_ViewBinding implements Unbinder {
    private ClassroomDynamicsFrag target;

    /**
     * The two clickable views are kept here only so unbind can remove their listeners.
     */
    private View view2131362745;
    private View view2131362744;

    @UiThread
    public ClassroomDynamicsFrag_ViewBinding(final ClassroomDynamicsFrag target, View source) {
        this.target = target;

        View view;
        target.topView = Utils.findRequiredView(source, R.id.top_view, "field 'topView'");
        target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
        target.recyclerviewDynamics = Utils.findRequiredViewAsType(source, R.id.recyclerview_dynamics, "field 'recyclerviewDynamics'", RecyclerView.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.refreshLayout, "field 'refreshLayout'", SmartRefreshLayout.class);
        // This single lookup serves both the field and the click binding, so the error text names
        // both.
        view = Utils.findRequiredView(source, R.id.toolbar_right_img, "field 'toolbarRightImg' and method 'onViewClicked'");
        target.toolbarRightImg = Utils.castView(view, R.id.toolbar_right_img, "field 'toolbarRightImg'", ImageView.class);
        view2131362745 = view;
        // ButterKnife's debouncing listener ignores a second click that lands before the first one
        // is handled, which limits double launches.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        view = Utils.findRequiredView(source, R.id.toolbar_left_text, "field 'toolbarLeftText' and method 'onViewClicked'");
        target.toolbarLeftText = Utils.castView(view, R.id.toolbar_left_text, "field 'toolbarLeftText'", TextView.class);
        view2131362744 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ClassroomDynamicsFrag target = this.target;
        // A second unbind throws because target was already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.topView = null;
        target.toolbarTitle = null;
        target.recyclerviewDynamics = null;
        target.refreshLayout = null;
        target.toolbarRightImg = null;
        target.toolbarLeftText = null;

        // Listeners are removed so the views no longer call back into the fragment after
        // unbinding.
        view2131362745.setOnClickListener(null);
        view2131362745 = null;
        view2131362744.setOnClickListener(null);
        view2131362744 = null;
    }
}
