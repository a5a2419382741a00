package com.velnevio.coach.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.velnevio.coach.R;

public class LoadingDialogUtils {

    /**
     * Builds, without showing it, a loading dialog with msg under the spinner. An empty msg hides
     * the text. Back closes the dialog; a touch outside does not.
     */
    public static Dialog createLoadingDialog(Context context, String msg) {
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_loading, null);
        TextView tvLoading = view.findViewById(R.id.tv_loading);
        if (TextUtils.isEmpty(msg)) {
            tvLoading.setVisibility(View.GONE);
        } else {
            tvLoading.setText(msg);
        }
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(false);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        }
        return dialog;
    }

    /**
     * Dismisses the dialog if it is showing; null is allowed.
     */
    public static void closeDialog(Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
