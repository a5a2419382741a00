package com.velnevio.coach.util;

/**
 * Writes an int in Chinese numerals, e.g. 4 → "四", 12 → "十二", 105 → "一百零五",
 * 10010 → "一万零一十".
 */
public class NumberToChineseUtil {

    private static final String[] DIGITS = {"零", "一", "二", "三", "四", "五", "六", "七", "八", "九"};
    private static final String[] UNITS = {"", "十", "百", "千"};
    private static final String[] SECTION_UNITS = {"", "万", "亿"};

    public static String intToChinese(int number) {
        if (number == 0) {
            return DIGITS[0];
        }
        long n = Math.abs((long) number);
        // Groups of four digits, lowest first: 2147483647 → 3647, 4748, 21.
        int[] sections = new int[3];
        int count = 0;
        while (n > 0) {
            sections[count++] = (int) (n % 10000);
            n /= 10000;
        }
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        for (int i = count - 1; i >= 0; i--) {
            int section = sections[i];
            if (section == 0) {
                pendingZero = sb.length() > 0;
                continue;
            }
            // A gap of zeros after a higher group is read as one 零.
            if (sb.length() > 0 && (pendingZero || section < 1000)) {
                sb.append(DIGITS[0]);
            }
            sb.append(sectionToChinese(section)).append(SECTION_UNITS[i]);
            pendingZero = false;
        }
        // 10 to 19 at the start read 十… rather than 一十….
        if (sb.length() > 1 && sb.charAt(0) == '一' && sb.charAt(1) == '十') {
            sb.deleteCharAt(0);
        }
        return number < 0 ? "负" + sb : sb.toString();
    }

    /**
     * 1 to 9999 without leading zeros: 1010 → "一千零一十".
     */
    private static String sectionToChinese(int section) {
        StringBuilder sb = new StringBuilder();
        boolean pendingZero = false;
        int divisor = 1000;
        for (int pos = 3; pos >= 0; pos--) {
            int digit = section / divisor % 10;
            divisor /= 10;
            if (digit == 0) {
                pendingZero = sb.length() > 0;
                continue;
            }
            if (pendingZero) {
                sb.append(DIGITS[0]);
                pendingZero = false;
            }
            sb.append(DIGITS[digit]).append(UNITS[pos]);
        }
        return sb.toString();
    }
}
