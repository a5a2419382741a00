// Stand-in for the LoadSir library: LoadService, switches a registered view between its own content and callback views.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class LoadService {

    private final View target;
    private final FrameLayout container;
    private final Callback.OnReloadListener onReloadListener;
    private final List<Callback> callbacks;
    private final Map<Class<? extends Callback>, View> callbackViews = new HashMap<>();
    private View shownCallbackView;

    LoadService(View target, Callback.OnReloadListener onReloadListener, List<Callback> callbacks) {
        this.target = target;
        this.onReloadListener = onReloadListener;
        this.callbacks = callbacks;
        // The target's place in its parent (index and layout params) goes to a FrameLayout that
        // holds the target, so callback views can be laid over it.
        ViewGroup parent = (ViewGroup) target.getParent();
        int index = parent.indexOfChild(target);
        ViewGroup.LayoutParams params = target.getLayoutParams();
        parent.removeViewAt(index);
        container = new FrameLayout(target.getContext());
        container.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        parent.addView(container, index, params);
    }

    public void showSuccess() {
        removeShownCallbackView();
        target.setVisibility(View.VISIBLE);
    }

    public void showCallback(Class<? extends Callback> callbackClass) {
        if (callbackClass == SuccessCallback.class) {
            showSuccess();
            return;
        }
        View view = callbackViews.get(callbackClass);
        if (view == null) {
            view = findCallback(callbackClass).createView(target.getContext());
            // A tap anywhere on the state page asks the page to load again.
            view.setOnClickListener(v -> {
                // Every tap reaches the listener here, because this stub's Callback has no
                // onReloadEvent; in LoadSir a callback can take the tap through onReloadEvent
                // first and stop the reload.
                if (onReloadListener != null) {
                    onReloadListener.onReload(v);
                }
            });
            callbackViews.put(callbackClass, view);
        }
        if (view == shownCallbackView) {
            return;
        }
        removeShownCallbackView();
        target.setVisibility(View.INVISIBLE);
        container.addView(view, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        shownCallbackView = view;
    }

    private Callback findCallback(Class<? extends Callback> callbackClass) {
        for (Callback callback : callbacks) {
            if (callback.getClass() == callbackClass) {
                return callback;
            }
        }
        throw new IllegalArgumentException(callbackClass.getName() + " was not added to LoadSir");
    }

    private void removeShownCallbackView() {
        if (shownCallbackView != null) {
            container.removeView(shownCallbackView);
            shownCallbackView = null;
        }
    }
}
