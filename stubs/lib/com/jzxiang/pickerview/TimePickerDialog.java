// Stand-in for the jzxiang TimePickerDialog library: TimePickerDialog, a DialogFragment built with android.widget.DatePicker/TimePicker.
package com.jzxiang.pickerview;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.DatePicker;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.TimePicker;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.jzxiang.pickerview.data.Type;
import com.jzxiang.pickerview.listener.OnDateSetListener;

import java.util.Calendar;

public class TimePickerDialog extends DialogFragment {

    private OnDateSetListener callBack;
    private String cancelString = "Cancel";
    private String sureString = "Sure";
    private String titleString = "";
    private String yearText = "";
    private String monthText = "";
    private String dayText = "";
    private long minMillseconds;
    private long maxMillseconds;
    private long currentMillseconds;
    private int themeColor = 0xFFE60012;
    private Type type = Type.ALL;
    private int wheelItemTextSelectorColor = 0xFF404040;
    private int wheelItemTextSize = 12;

    private DatePicker datePicker;
    private TimePicker timePicker;
    private TextView selectionView;

    public TimePickerDialog() {
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        android.content.Context context = inflater.getContext();
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);

        // Toolbar: cancel | title | sure, in the theme colour.
        LinearLayout toolbar = new LinearLayout(context);
        toolbar.setOrientation(LinearLayout.HORIZONTAL);
        toolbar.setGravity(Gravity.CENTER_VERTICAL);
        toolbar.setBackgroundColor(themeColor);
        int padding = dp(12);
        TextView cancelView = toolbarText(cancelString);
        cancelView.setPadding(padding, padding, padding, padding);
        cancelView.setOnClickListener(v -> dismiss());
        TextView titleView = toolbarText(titleString);
        titleView.setGravity(Gravity.CENTER);
        TextView sureView = toolbarText(sureString);
        sureView.setPadding(padding, padding, padding, padding);
        sureView.setOnClickListener(v -> sureClicked());
        toolbar.addView(cancelView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        toolbar.addView(titleView, new LinearLayout.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        toolbar.addView(sureView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(toolbar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // The picked date, written with the year/month/day texts, in the selected-item colour.
        selectionView = new TextView(context);
        selectionView.setGravity(Gravity.CENTER);
        selectionView.setTextColor(wheelItemTextSelectorColor);
        selectionView.setTextSize(TypedValue.COMPLEX_UNIT_SP, wheelItemTextSize + 2);
        selectionView.setPadding(padding, padding / 2, padding, padding / 2);
        root.addView(selectionView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        LinearLayout pickers = new LinearLayout(context);
        pickers.setOrientation(LinearLayout.VERTICAL);
        pickers.setGravity(Gravity.CENTER_HORIZONTAL);

        Calendar current = Calendar.getInstance();
        current.setTimeInMillis(clamp(currentMillseconds != 0 ? currentMillseconds : System.currentTimeMillis()));
        timePicker = null;
        // The library builds its own wheel columns for each field, but this stub uses the platform
        // DatePicker, plus a 24-hour TimePicker only for Type.ALL, so only the texts, theme colour
        // and bounds carry over.
        datePicker = new DatePicker(context);
        if (minMillseconds != 0) {
            datePicker.setMinDate(minMillseconds);
        }
        if (maxMillseconds != 0) {
            datePicker.setMaxDate(maxMillseconds);
        }
        datePicker.init(current.get(Calendar.YEAR), current.get(Calendar.MONTH),
                current.get(Calendar.DAY_OF_MONTH), (view, year, month, day) -> updateSelection());
        pickers.addView(datePicker, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (type == Type.ALL) {
            timePicker = new TimePicker(context);
            timePicker.setIs24HourView(true);
            timePicker.setHour(current.get(Calendar.HOUR_OF_DAY));
            timePicker.setMinute(current.get(Calendar.MINUTE));
            timePicker.setOnTimeChangedListener((view, hour, minute) -> updateSelection());
            pickers.addView(timePicker, new LinearLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        ScrollView scrollView = new ScrollView(context);
        scrollView.addView(pickers, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        root.addView(scrollView, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        updateSelection();
        return root;
    }

    private TextView toolbarText(String text) {
        TextView textView = new TextView(requireContext());
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        return textView;
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                requireContext().getResources().getDisplayMetrics());
    }

    /**
     * The time the widgets show now, kept within the min/max bounds.
     */
    private long selectedMillseconds() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(clamp(currentMillseconds != 0 ? currentMillseconds : System.currentTimeMillis()));
        calendar.set(Calendar.YEAR, datePicker.getYear());
        calendar.set(Calendar.MONTH, datePicker.getMonth());
        calendar.set(Calendar.DAY_OF_MONTH, datePicker.getDayOfMonth());
        if (timePicker != null) {
            calendar.set(Calendar.HOUR_OF_DAY, timePicker.getHour());
            calendar.set(Calendar.MINUTE, timePicker.getMinute());
        }
        return clamp(calendar.getTimeInMillis());
    }

    private long clamp(long millseconds) {
        if (minMillseconds != 0 && millseconds < minMillseconds) {
            return minMillseconds;
        }
        if (maxMillseconds != 0 && millseconds > maxMillseconds) {
            return maxMillseconds;
        }
        return millseconds;
    }

    private void updateSelection() {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(selectedMillseconds());
        StringBuilder text = new StringBuilder();
        text.append(calendar.get(Calendar.YEAR)).append(yearText);
        text.append(calendar.get(Calendar.MONTH) + 1).append(monthText);
        text.append(calendar.get(Calendar.DAY_OF_MONTH)).append(dayText);
        if (timePicker != null) {
            text.append(' ').append(String.format(java.util.Locale.US, "%02d:%02d",
                    calendar.get(Calendar.HOUR_OF_DAY), calendar.get(Calendar.MINUTE)));
        }
        selectionView.setText(text.toString().trim());
    }

    private void sureClicked() {
        long millseconds = selectedMillseconds();
        // The next show starts from the time picked now.
        currentMillseconds = millseconds;
        dismiss();
        if (callBack != null) {
            callBack.onDateSet(this, millseconds);
        }
    }

    public static class Builder {

        private final TimePickerDialog dialog = new TimePickerDialog();

        public Builder setCallBack(OnDateSetListener listener) {
            dialog.callBack = listener;
            return this;
        }

        public Builder setCancelStringId(String left) {
            dialog.cancelString = left;
            return this;
        }

        public Builder setSureStringId(String right) {
            dialog.sureString = right;
            return this;
        }

        public Builder setTitleStringId(String title) {
            dialog.titleString = title;
            return this;
        }

        public Builder setYearText(String year) {
            dialog.yearText = year;
            return this;
        }

        public Builder setMonthText(String month) {
            dialog.monthText = month;
            return this;
        }

        public Builder setDayText(String day) {
            dialog.dayText = day;
            return this;
        }

        public Builder setMinMillseconds(long millseconds) {
            dialog.minMillseconds = millseconds;
            return this;
        }

        public Builder setMaxMillseconds(long millseconds) {
            dialog.maxMillseconds = millseconds;
            return this;
        }

        /**
         * Wheels wrap around in the library; DatePicker/TimePicker have no such switch, so this
         * has no effect.
         */
        public Builder setCyclic(boolean cyclic) {
            return this;
        }

        public Builder setThemeColor(int color) {
            dialog.themeColor = color;
            return this;
        }

        public Builder setType(Type type) {
            dialog.type = type;
            return this;
        }

        /**
         * Colour of the unselected wheel rows; DatePicker/TimePicker draw their own, so this has no
         * effect. The selected colour and text size style the picked-date line.
         */
        public Builder setWheelItemTextNormalColor(int color) {
            return this;
        }

        public Builder setWheelItemTextSelectorColor(int color) {
            dialog.wheelItemTextSelectorColor = color;
            return this;
        }

        public Builder setWheelItemTextSize(int size) {
            dialog.wheelItemTextSize = size;
            return this;
        }

        public TimePickerDialog build() {
            return dialog;
        }
    }
}
