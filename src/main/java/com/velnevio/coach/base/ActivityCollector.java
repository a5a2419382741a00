package com.velnevio.coach.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The activities alive now; BaseActivity adds itself in onCreate and removes itself in onDestroy.
 */
public class ActivityCollector {

    private static final List<Activity> activities = new ArrayList<>();

    public static void addActivity(Activity activity) {
        activities.add(activity);
    }

    public static void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    /**
     * Finishes every collected activity, e.g. when the login has expired.
     */
    public static void finishAll() {
        for (Activity activity : activities) {
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
        activities.clear();
    }
}
