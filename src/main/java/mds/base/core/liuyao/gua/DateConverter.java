/*
 * Validates the input, then builds the four pillars from two sources: year and month from the
 * sun's apparent longitude at the given instant, day and hour from whole-day counting off a Julian
 * day number. An invalid input leaves all four strings null, which isValid reports. The static
 * helpers are shared: sunLongitude parses the VSOP text into terms once under a lock, while jd,
 * daysIn and gz are pure arithmetic.
 */
package mds.base.core.liuyao.gua;

/**
 * Solar date/time (China time, UTC+8) to year, month, day and hour 干支.
 * Year turns at 立春 and month at each 节, from the sun's apparent longitude (truncated VSOP87, within about a minute).
 */
public class DateConverter {
    /**
     * Two-character stem-branch strings, set together at the end of the constructor; null when the
     * input failed validation.
     */
    public String yearGan, monthGan, dayGan, hourGan;
    private final boolean valid;

    /** type 1 = solar date (the only type supported); years 1901-2099. */
    public DateConverter(int year, int month, int day, int hour, int minute, int type) {
        // Checks every field, including the real length of the month, so a date such as 2023-02-29
        // is refused rather than rolled over.
        valid = type == 1 && year >= 1901 && year <= 2099 && month >= 1 && month <= 12 && day >= 1
                && day <= daysIn(year, month) && hour >= 0 && hour < 24 && minute >= 0 && minute < 60;
        if (!valid) return;
        // Julian day at 0h UT of the calendar date. Both the solar instant and the day count start
        // from it.
        double jd0 = jd(year, month, day);
        // ΔT in seconds from a parabola in centuries since 1820; it turns universal time into the
        // ephemeris time the series expects. For 2020, u = 2 gives 108 s.
        double u = (year - 1820) / 100.0, deltaT = 32 * u * u - 20;
        // Subtracting 8 hours turns China time into UT, so 08:00 local is 0h UT and earlier hours
        // fall back into the previous UT day; deltaT / 86400 turns seconds into days.
        double lon = sunLongitude(jd0 + (hour - 8 + minute / 60.0) / 24 + deltaT / 86400);
        // Shifts 立春's 315° to 0 and cuts the circle into 30° months; adding 720 keeps the dividend
        // positive. At 321°, (321 - 315 + 720) % 360 = 6 gives m = 0 (寅); at 300° it gives 345, so
        // m = 11 (丑).
        int m = (int) Math.floor(((lon - 315 + 720) % 360) / 30); // 0 = 寅月 (from 立春)
        // An m of 10 or 11 (子 or 丑 month) in January or February means 立春 has not come yet, so the
        // date belongs to the previous 干支 year; 2024-01-20 counts as 2023.
        int gy = year - (month <= 2 && m >= 10 ? 1 : 0);
        // gy - 4 lines up year 4 with index 0 (甲子); 1984 gives 1980 % 10 = 0, 甲, and gy is at
        // least 1900, so the value is never negative.
        int ys = (gy - 4) % 10;
        yearGan = gz(gy - 4);
        // The 寅 month's stem is 2 × (year stem mod 5) + 2, so 甲 and 己 years open at 丙寅; m counts
        // on from there, and m + 2 maps m = 0 to 寅. For 2023's 丑 month: (8 + 2 + 11) % 10 = 1,
        // giving 乙丑.
        monthGan = "" + GuaParser.GAN.charAt((ys % 5 * 2 + 2 + m) % 10) + GuaParser.ZHI.charAt((m + 2) % 12);
        // jd0 always ends in .5, so the difference is a whole number of days. Java's % keeps the
        // sign for dates before the anchor, which the next line corrects.
        int d = (int) Math.round(jd0 - 2433190.5) % 60; // 1949-10-01 甲子
        d = (d + 60) % 60;
        dayGan = gz(d);
        // hb places 23:00 to 00:59 in 子 (0), 01:00 to 02:59 in 丑, and so on. From 23:00 the next
        // day's stem drives the hour while dayGan stays on the current day. Example: hour 23 on a
        // 甲子 day gives ds = 1, stem (2 + 0) % 10 = 2, so 丙子.
        int hb = (hour + 1) / 2 % 12, ds = (hour == 23 ? d + 1 : d) % 10;
        hourGan = "" + GuaParser.GAN.charAt((ds % 5 * 2 + hb) % 10) + GuaParser.ZHI.charAt(hb);
    }

    /**
     * Check this before reading the pillars, which remain null for refused input.
     */
    public boolean isValid() {
        return valid;
    }

    /**
     * i must be non-negative. One number yields both stem (mod 10) and branch (mod 12), so 0 is 甲子
     * and 59 is 癸亥.
     */
    static String gz(int i) {
        return "" + GuaParser.GAN.charAt(i % 10) + GuaParser.ZHI.charAt(i % 12);
    }

    /**
     * Gregorian leap rule: 2000 gets a 29-day February, 2100 would not.
     */
    static int daysIn(int y, int m) {
        return m == 2 ? (y % 4 == 0 && (y % 100 != 0 || y % 400 == 0) ? 29 : 28) : (m == 4 || m == 6 || m == 9 || m == 11) ? 30 : 31;
    }

    /** Julian day at 0h UT of a Gregorian date. */
    static double jd(int y, int m, int d) {
        // January and February count as months 13 and 14 of the previous year, and b is the
        // Gregorian century correction. 2000-01-01 gives 2451544.5.
        if (m <= 2) { y--; m += 12; }
        int a = y / 100, b = 2 - a + a / 4;
        return Math.floor(365.25 * (y + 4716)) + Math.floor(30.6001 * (m + 1)) + d + b - 1524.5;
    }

    /** Truncated VSOP87 series for the earth's heliocentric longitude (1e-8 rad; A, B, C of A*cos(B+C*tau)). */
    static final String[] VSOP = {
            "175347046 0 0,3341656 4.6692568 6283.07585,34894 4.6261 12566.1517,3497 2.7441 5753.3849,3418 2.8289 3.5231,"
            + "3136 3.6277 77713.7715,2676 4.4181 7860.4194,2343 6.1352 3930.2097,1324 .7425 11506.7698,1273 2.0371 529.691,"
            + "1199 1.1096 1577.3435,990 5.233 5884.927,902 2.045 26.298,857 3.508 398.149,780 1.179 5223.694,"
            + "753 2.533 5507.553,505 4.583 18849.228,492 4.205 775.523,357 2.92 .067,317 5.849 11790.629,284 1.899 796.298,"
            + "271 .315 10977.079,243 .345 5486.778,206 4.806 2544.314,205 1.869 5573.143,202 2.458 6069.777,"
            + "156 .833 213.299,132 3.411 2942.463,126 1.083 20.775,115 .645 .98,103 .636 4694.003,102 .976 15720.839,"
            + "102 4.267 7.114,99 6.21 2146.17,98 .68 155.42,86 5.98 161000.69,85 1.3 6275.96,85 3.67 71430.7,80 1.81 17260.15",
            "628331966747 0 0,206059 2.678235 6283.07585,4303 2.6351 12566.1517,425 1.59 3.523,119 5.796 26.298,"
            + "109 2.966 1577.344,93 2.59 18849.23,72 1.14 529.69,68 1.87 398.15,67 4.41 5507.55,59 2.89 5223.69,"
            + "56 2.17 155.42,45 .4 796.3,36 .47 775.52,29 2.65 7.11,21 5.34 .98,19 1.85 5486.78,19 4.97 213.3,"
            + "17 2.99 6275.96,16 .03 2544.31",
            "52919 0 0,8720 1.0721 6283.0758,309 .867 12566.152,27 .05 3.52,16 5.19 26.3,16 3.68 155.42,"
            + "10 .76 18849.23,9 2.06 77713.77,7 .83 775.52,5 4.66 1577.34",
            "289 5.844 6283.076,35 0 0,17 5.49 12566.15", "114 3.142 0"};
    /**
     * Parsed form of VSOP: one array per power of tau, each term {A, B, C}; null until the first
     * call.
     */
    static double[][][] terms;

    /** Apparent geocentric solar longitude in degrees at Julian ephemeris day jde. */
    static synchronized double sunLongitude(double jde) {
        // The whole method holds the class lock, so concurrent first calls cannot see a half-built
        // table.
        if (terms == null) {
            terms = new double[VSOP.length][][];
            for (int i = 0; i < VSOP.length; i++) {
                // Terms are separated by commas and their three numbers by single spaces; a
                // leading '.' as in .7425 still parses.
                String[] t = VSOP[i].split(",");
                terms[i] = new double[t.length][3];
                for (int j = 0; j < t.length; j++) {
                    String[] v = t[j].split(" ");
                    for (int k = 0; k < 3; k++) terms[i][j][k] = Double.parseDouble(v[k]);
                }
            }
        }
        // tau counts Julian millennia from J2000.0 (JDE 2451545).
        double tau = (jde - 2451545) / 365250, l = 0;
        // Horner's scheme from the highest power down sums L0 + L1·tau + L2·tau² + ..., still in
        // units of 1e-8 radian.
        for (int i = terms.length - 1; i >= 0; i--) {
            double s = 0;
            for (double[] x : terms[i]) s += x[0] * Math.cos(x[1] + x[2] * tau);
            l = l * tau + s;
        }
        // t is in Julian centuries; om is the longitude of the moon's ascending node and ls the
        // sun's mean longitude, both feeding the nutation terms.
        double t = tau * 10, om = Math.toRadians(125.04452 - 1934.136261 * t);
        double ls = Math.toRadians(280.4665 + 36000.7698 * t);
        // FK5 correction, nutation in longitude, aberration (arc seconds)
        double lon = Math.toDegrees(l / 1e8) + 180 + (-0.09033 - 17.2 * Math.sin(om) - 1.32 * Math.sin(2 * ls) - 20.4898) / 3600;
        // The earth's heliocentric longitude plus 180° gives the geocentric sun. Folding twice
        // maps any value, negative included, into [0, 360).
        return (lon % 360 + 360) % 360;
    }
}
