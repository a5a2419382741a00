package com.velnevio.coach.util;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date and time texts for the screens. Times in milliseconds since the epoch, shown in the
 * device's time zone.
 */
public class TimeUtils {

    private static final long MINUTE = 60 * 1000L;
    private static final long HOUR = 60 * MINUTE;
    private static final long DAY = 24 * HOUR;
    private static final long MONTH = 30 * DAY;
    private static final long YEAR = 365 * DAY;

    private static final String[] WEEK_DAYS = {"星期日", "星期一", "星期二", "星期三", "星期四", "星期五", "星期六"};

    /**
     * The current date and time in the given SimpleDateFormat pattern, e.g. "yyyy-MM-dd".
     */
    public static String getCurDateStr(String pattern) {
        return getFormat(System.currentTimeMillis(), pattern);
    }

    /**
     * Today's weekday, e.g. "星期一".
     */
    public static String getWeek() {
        Calendar calendar = Calendar.getInstance();
        return WEEK_DAYS[calendar.get(Calendar.DAY_OF_WEEK) - 1];
    }

    /**
     * The date alone, "yyyy-MM-dd", the form the server's date filters take.
     */
    public static String getDay(long time) {
        return getFormat(time, "yyyy-MM-dd");
    }

    public static String getFormat(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Date and time to the minute, "yyyy-MM-dd HH:mm".
     */
    public static String getMillon(long time) {
        return getFormat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * Date and time to the minute, "yyyy-MM-dd HH:mm".
     */
    public static String getTimeFormat(long time) {
        return getFormat(time, "yyyy-MM-dd HH:mm");
    }

    /**
     * How long ago time was: "刚刚", "5分钟前", "3小时前", "2天前", "4个月前", "1年前". A time in
     * the future reads "刚刚".
     */
    public static String getTimeFormatText(long time) {
        long diff = System.currentTimeMillis() - time;
        if (diff < MINUTE) {
            return "刚刚";
        }
        if (diff < HOUR) {
            return diff / MINUTE + "分钟前";
        }
        if (diff < DAY) {
            return diff / HOUR + "小时前";
        }
        if (diff < MONTH) {
            return diff / DAY + "天前";
        }
        if (diff < YEAR) {
            return diff / MONTH + "个月前";
        }
        return diff / YEAR + "年前";
    }
}
