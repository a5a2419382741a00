// Stand-in for the bigkoo AlertView library: AlertView, an alert or bottom action sheet built on android.app.Dialog.
package com.bigkoo.alertview;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class AlertView {

    public enum Style {
        ActionSheet,
        Alert
    }

    /**
     * Position reported when the cancel button is tapped.
     */
    private static final int CANCEL_POSITION = -1;

    private static final int COLOR_NORMAL = 0xFF007AFF;
    private static final int COLOR_DESTRUCTIVE = 0xFFFF3B30;
    private static final int COLOR_TEXT = 0xFF333333;

    private final String title;
    private final String msg;
    private final String cancel;
    private final List<String> destructive = new ArrayList<>();
    private final List<String> others = new ArrayList<>();
    private final Context context;
    private final Style style;
    private final OnItemClickListener onItemClickListener;
    private Dialog dialog;

    /**
     * Buttons are numbered destructive first, then others, from 0; cancel reports -1.
     */
    public AlertView(String title, String msg, String cancel, String[] destructive, String[] others,
                     Context context, Style style, OnItemClickListener onItemClickListener) {
        this.title = title;
        this.msg = msg;
        this.cancel = cancel;
        if (destructive != null) {
            this.destructive.addAll(Arrays.asList(destructive));
        }
        if (others != null) {
            this.others.addAll(Arrays.asList(others));
        }
        this.context = context;
        this.style = style;
        this.onItemClickListener = onItemClickListener;
    }

    /**
     * The bigkoo library shows its alert by adding a view to the activity's content view, with
     * animations. This stub instead builds an android.app.Dialog on the first call and shows that
     * same dialog again on later calls.
     */
    public void show() {
        if (dialog == null) {
            dialog = createDialog();
        }
        dialog.show();
    }

    private Dialog createDialog() {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        if (title != null) {
            TextView titleView = text(title, COLOR_TEXT, 17);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            root.addView(titleView, matchWidth());
        }
        if (msg != null) {
            root.addView(text(msg, COLOR_TEXT, 14), matchWidth());
        }

        List<TextView> items = new ArrayList<>();
        for (int i = 0; i < destructive.size(); i++) {
            items.add(button(destructive.get(i), COLOR_DESTRUCTIVE, i));
        }
        for (int i = 0; i < others.size(); i++) {
            items.add(button(others.get(i), COLOR_NORMAL, destructive.size() + i));
        }
        TextView cancelView = null;
        if (cancel != null) {
            cancelView = button(cancel, COLOR_NORMAL, CANCEL_POSITION);
            cancelView.setTypeface(Typeface.DEFAULT_BOLD);
        }

        int total = items.size() + (cancelView != null ? 1 : 0);
        if (style == Style.Alert && total <= 2) {
            // Two buttons side by side, cancel on the left.
            LinearLayout row = new LinearLayout(context);
            row.setOrientation(LinearLayout.HORIZONTAL);
            if (cancelView != null) {
                row.addView(cancelView, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            for (TextView item : items) {
                row.addView(item, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            }
            root.addView(row, matchWidth());
        } else {
            for (TextView item : items) {
                root.addView(item, matchWidth());
            }
            if (cancelView != null) {
                if (style == Style.ActionSheet) {
                    View gap = new View(context);
                    gap.setBackgroundColor(0xFFEEEEEE);
                    root.addView(gap, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, dp(8)));
                }
                root.addView(cancelView, matchWidth());
            }
        }
        dialog.setContentView(root);

        if (style == Style.ActionSheet) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                window.setGravity(Gravity.BOTTOM);
                window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
            }
        }
        return dialog;
    }

    private TextView button(String label, int color, int position) {
        TextView button = text(label, color, 16);
        button.setClickable(true);
        button.setOnClickListener(v -> {
            dialog.dismiss();
            if (onItemClickListener != null) {
                onItemClickListener.onItemClick(AlertView.this, position);
            }
        });
        return button;
    }

    private TextView text(String value, int color, int sizeSp) {
        TextView textView = new TextView(context);
        textView.setText(value);
        textView.setTextColor(color);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, sizeSp);
        textView.setGravity(Gravity.CENTER);
        int padding = dp(14);
        textView.setPadding(padding, padding, padding, padding);
        return textView;
    }

    private LinearLayout.LayoutParams matchWidth() {
        return new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics());
    }
}
