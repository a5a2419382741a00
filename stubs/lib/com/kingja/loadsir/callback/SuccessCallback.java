// Stand-in for the LoadSir library: SuccessCallback, the state that shows the registered view's own content.
package com.kingja.loadsir.callback;

public class SuccessCallback extends Callback {

    @Override
    protected int onCreateView() {
        // The content is the registered view itself; there is no layout to inflate.
        return 0;
    }
}
