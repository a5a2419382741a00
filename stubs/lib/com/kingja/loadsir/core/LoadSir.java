// Stand-in for the LoadSir library: LoadSir, the configured set of page-state callbacks and the entry point that registers views.
package com.kingja.loadsir.core;

import android.view.View;

import com.kingja.loadsir.callback.Callback;

import java.util.ArrayList;
import java.util.List;

public class LoadSir {

    private static volatile LoadSir sDefault;

    private final List<Callback> callbacks = new ArrayList<>();
    private Class<? extends Callback> defaultCallback;

    private LoadSir() {
    }

    public static LoadSir getDefault() {
        if (sDefault == null) {
            synchronized (LoadSir.class) {
                if (sDefault == null) {
                    sDefault = new LoadSir();
                }
            }
        }
        return sDefault;
    }

    public static Builder beginBuilder() {
        return new Builder();
    }

    /**
     * Wraps target so callback views can be shown in its place. If a default callback was set,
     * it is shown at once.
     */
    public LoadService register(View target, Callback.OnReloadListener onReloadListener) {
        LoadService loadService = new LoadService(target, onReloadListener, new ArrayList<>(callbacks));
        if (defaultCallback != null) {
            loadService.showCallback(defaultCallback);
        }
        return loadService;
    }

    private void apply(Builder builder) {
        callbacks.clear();
        callbacks.addAll(builder.callbacks);
        defaultCallback = builder.defaultCallback;
    }

    public static class Builder {

        private final List<Callback> callbacks = new ArrayList<>();
        private Class<? extends Callback> defaultCallback;

        public Builder addCallback(Callback callback) {
            callbacks.add(callback);
            return this;
        }

        public Builder setDefaultCallback(Class<? extends Callback> defaultCallback) {
            this.defaultCallback = defaultCallback;
            return this;
        }

        /**
         * Makes this configuration the one getDefault() uses.
         */
        public void commit() {
            getDefault().apply(this);
        }
    }
}
