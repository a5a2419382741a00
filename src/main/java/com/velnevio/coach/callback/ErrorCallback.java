/*
 * Supplies the layout_error layout as the LoadSir error-state page.
 */
package com.velnevio.coach.callback;

import com.velnevio.coach.R;
import com.kingja.loadsir.callback.Callback;

public class ErrorCallback extends Callback {
    @Override
    protected int onCreateView() {
        return R.layout.layout_error;
    }
}
