// Stand-in for the Aliyun short-video SDK: FastClickUtil, tells a repeated click within 500 ms from a real one.
package com.aliyun.svideo.base.utils;

import android.os.SystemClock;

public class FastClickUtil {

    private static final long MIN_CLICK_INTERVAL = 500;

    private static long lastClickTime;
    private static boolean hasClicked;

    /**
     * True when called again within 500 ms of the last call that returned false; such a call
     * does not restart the interval.
     */
    public static boolean isFastClick() {
        long now = SystemClock.elapsedRealtime();
        long elapsed = now - lastClickTime;
        // A clock that went back (a reset test clock) counts as a new click.
        if (hasClicked && elapsed >= 0 && elapsed < MIN_CLICK_INTERVAL) {
            return true;
        }
        hasClicked = true;
        lastClickTime = now;
        return false;
    }
}
