package com.velnevio.coach.util;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

public class AppUtils {

    /**
     * Whether some installed app store can open appPkg's page, i.e. takes its market:// link.
     */
    public static boolean hasAppStore(Context context, String appPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        return intent.resolveActivity(context.getPackageManager()) != null;
    }

    /**
     * Opens appPkg's page in an app store: in the store marketPkg when given, otherwise in whichever
     * store handles market:// links.
     */
    public static void launchAppDetail(Context context, String appPkg, String marketPkg) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPkg));
        if (!TextUtils.isEmpty(marketPkg)) {
            intent.setPackage(marketPkg);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }
}
