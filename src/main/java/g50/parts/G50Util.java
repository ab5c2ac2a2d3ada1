/*
 * Measures text and validates calendar dates given as string year, month and day fields.
 */
package g50.parts;

import java.awt.Dimension;
import java.awt.FontMetrics;

/**
 * 文字列の大きさと日付の計算
 */
public class G50Util {
    /**
     * 幅は文字列の幅、高さは行の高さ
     */
    public static Dimension getTextSize(FontMetrics fm, String text) {
        return new Dimension(fm.stringWidth(text), fm.getHeight());
    }

    /**
     * その月の日数(うるう年対応)。数字でない年月や1～12以外の月はnull
     */
    public static Integer getDayMax(String year, String month) {
        int y, m;
        try {
            // Surrounding spaces are trimmed; a null or non-numeric field throws and becomes null.
            y = Integer.parseInt(year.trim());
            m = Integer.parseInt(month.trim());
        } catch (RuntimeException e) {
            return null;
        }
        if (m < 1 || m > 12) {
            return null;
        }
        if (m == 2) {
            // Gregorian rule: year 8 is leap, year 100 is not, year 400 is.
            boolean leap = (y % 4 == 0 && y % 100 != 0) || y % 400 == 0;
            return Integer.valueOf(leap ? 29 : 28);
        }
        // 4, 6, 9, 11月は30日
        return Integer.valueOf(m == 4 || m == 6 || m == 9 || m == 11 ? 30 : 31);
    }

    /**
     * 実在する年月日ならtrue
     */
    public static boolean checkYearMonthDay(String year, String month, String day) {
        Integer max = getDayMax(year, month);
        try {
            int d = Integer.parseInt(day.trim());
            // Day 31 in month 4 fails because the maximum is 30; a null or non-numeric day gives
            // false.
            return max != null && d >= 1 && d <= max.intValue();
        } catch (RuntimeException e) {
            return false;
        }
    }
}
