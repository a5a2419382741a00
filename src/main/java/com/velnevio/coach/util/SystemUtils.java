package com.velnevio.coach.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

public class SystemUtils {

    /**
     * The device brand as the system reports it, e.g. "HUAWEI" or "Xiaomi".
     */
    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * This app's versionCode, or 0 if the package manager does not know it.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
