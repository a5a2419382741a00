// Stand-in for the LoadSir library: Callback, one page state (loading, empty, error, ...) whose view is inflated from a layout.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class Callback {

    public interface OnReloadListener {
        void onReload(View v);
    }

    /**
     * Layout resource shown for this state.
     */
    protected abstract int onCreateView();

    /**
     * Inflates a fresh view for this state. One Callback instance is registered in LoadSir and
     * shared by every page, so each LoadService asks for its own copy of the view.
     */
    public View createView(Context context) {
        return LayoutInflater.from(context).inflate(onCreateView(), null, false);
    }
}
