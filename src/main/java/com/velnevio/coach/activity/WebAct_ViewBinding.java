/*
 * Wires WebAct's five annotated view fields to the views with matching ids under a root view, and
 * clears them again on unbind.
 */
package com.velnevio.coach.activity;

import android.view.View;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.velnevio.coach.R;

public class WebAct_ViewBinding implements Unbinder {
  private WebAct target;

  public WebAct_ViewBinding(WebAct target) {
    // Without an explicit root, the activity's decor view is searched, which requires the layout
    // to be inflated already.
    this(target, target.getWindow().getDecorView());
  }

  public WebAct_ViewBinding(WebAct target, View source) {
    this.target = target;

    // Every lookup is required: a missing id or a view of the wrong type fails during binding
    // instead of leaving a null field.
    target.toolbarTitle = Utils.findRequiredViewAsType(source, R.id.toolbar_title, "field 'toolbarTitle'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.scrollView = Utils.findRequiredViewAsType(source, R.id.scrollView, "field 'scrollView'", NestedScrollView.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.layoutWeb = Utils.findRequiredViewAsType(source, R.id.layout_web, "field 'layoutWeb'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    WebAct target = this.target;
    // Calling unbind twice throws, since the first call drops the target reference.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbarTitle = null;
    target.toolbar = null;
    target.scrollView = null;
    target.webView = null;
    target.layoutWeb = null;
  }
}
