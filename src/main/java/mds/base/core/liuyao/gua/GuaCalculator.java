/*
 * Converts a Gregorian date to a Chinese lunar date with ICU's ChineseCalendar and returns the
 * result as a GuaInfo.
 */
package mds.base.core.liuyao.gua;

import android.icu.util.Calendar;
import android.icu.util.ChineseCalendar;
import android.icu.util.GregorianCalendar;
import android.icu.util.TimeZone;

public class GuaCalculator {
    /** Lunar date of a solar date (month 1-12), reckoned at China time noon. */
    public static GuaInfo calculate(int year, int month, int day) {
        TimeZone tz = TimeZone.getTimeZone("GMT+08:00");
        GregorianCalendar g = new GregorianCalendar(tz);
        g.clear();
        // month - 1 maps to Calendar's zero-based months. Noon keeps the instant well inside the
        // China-time day.
        g.set(year, month - 1, day, 12, 0, 0);
        ChineseCalendar c = new ChineseCalendar(tz);
        c.setTimeInMillis(g.getTimeInMillis());
        GuaInfo r = new GuaInfo();
        // ICU's extended year minus 2637 gives the Gregorian year in which the lunar year starts.
        r.yearLunar = c.get(Calendar.EXTENDED_YEAR) - 2637;
        // MONTH is zero-based, hence + 1; the leap flag only adds the prefix, so a leap sixth
        // month reads 闰6.
        r.monthLunar = (c.get(ChineseCalendar.IS_LEAP_MONTH) == 1 ? "闰" : "") + (c.get(Calendar.MONTH) + 1);
        r.dayLunar = c.get(Calendar.DAY_OF_MONTH);
        return r;
    }
}
