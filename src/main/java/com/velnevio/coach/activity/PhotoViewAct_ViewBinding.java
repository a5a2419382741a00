/*
 * Connects PhotoViewAct's title text and photo pager to views by resource id and routes taps on
 * iv_back to onViewClicked through a debounced listener. unbind nulls both fields and removes the
 * listener, and a second call throws.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.velnevio.coach.R;
import com.velnevio.coach.view.PhotoViewPager;

public class PhotoViewAct_ViewBinding implements Unbinder {
  private PhotoViewAct target;

  /**
   * Holds the iv_back view, which has no field, so unbind can detach its listener.
   */
  private View view7f0a0203;

  public PhotoViewAct_ViewBinding(PhotoViewAct target) {
    this(target, target.getWindow().getDecorView());
  }

  public PhotoViewAct_ViewBinding(final PhotoViewAct target, View source) {
    this.target = target;

    View view;
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'tvTitle'", TextView.class);
    target.photoViewPager = Utils.findRequiredViewAsType(source, R.id.photo_viewPager, "field 'photoViewPager'", PhotoViewPager.class);
    view = Utils.findRequiredView(source, R.id.iv_back, "method 'onViewClicked'");
    view7f0a0203 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
  }

  @Override
  public void unbind() {
    PhotoViewAct target = this.target;
    // A null target means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.photoViewPager = null;

    view7f0a0203.setOnClickListener(null);
    view7f0a0203 = null;
  }
}
