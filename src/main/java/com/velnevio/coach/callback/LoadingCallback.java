package com.velnevio.coach.callback;

import com.velnevio.coach.R;
import com.kingja.loadsir.callback.Callback;

public class LoadingCallback extends Callback {
    @Override
    protected int onCreateView() {
        // LoadSir inflates this layout whenever the loading state is shown.
        return R.layout.layout_loading;
    }
}
