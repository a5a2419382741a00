package com.velnevio.coach.util;

import android.app.Dialog;
import android.content.Context;

/**
 * One loading dialog at a time, for screens that open and close it from different callbacks.
 */
public class DialogUtil {

    private static Dialog loadingDialog;

    /**
     * Shows a loading dialog with msg, replacing the one shown before.
     */
    public static void showLoadingDialog(Context context, String msg) {
        LoadingDialogUtils.closeDialog(loadingDialog);
        loadingDialog = LoadingDialogUtils.createLoadingDialog(context, msg);
        loadingDialog.show();
    }

    public static void dismissLoadingDialog() {
        LoadingDialogUtils.closeDialog(loadingDialog);
        loadingDialog = null;
    }
}
