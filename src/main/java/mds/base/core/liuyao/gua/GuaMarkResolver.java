/*
 * Finds the day's void branches from a stem-branch pair by index arithmetic on GuaParser's tables.
 */
package mds.base.core.liuyao.gua;

public class GuaMarkResolver {
    /** The two void branches (旬空) of the day's 旬, e.g. "戌亥" for 甲子. */
    public static String resolve(String dayGanZhi) {
        int s = GuaParser.GAN.indexOf(dayGanZhi.charAt(0)), b = GuaParser.ZHI.indexOf(dayGanZhi.charAt(1));
        // b - s is the branch of the 旬's 甲 day, and the void pair sits 10 and 11 past it; the + 22
        // (10 + 12) keeps the value positive. Example: 甲戌 gives (10 - 0 + 22) % 12 = 8, so 申酉.
        int v = (b - s + 22) % 12;
        return "" + GuaParser.ZHI.charAt(v) + GuaParser.ZHI.charAt((v + 1) % 12);
    }
}
