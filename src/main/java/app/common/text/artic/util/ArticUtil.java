/*
 * Lookups from a stem or branch to branch characters by table index: triad groups branches by
 * their ZHI index mod 4, and byGan slices a w-wide block per GAN index. Only the first character
 * of the input is read; null, empty or unknown input gives an empty string.
 */
package app.common.text.artic.util;

import android.content.Context;
import android.widget.Toast;

/** UI helper and the day's shen sha (each returns branch chars). */
public class ArticUtil {
    static final String ZHI = "子丑寅卯辰巳午未申酉戌亥", GAN = "甲乙丙丁戊己庚辛壬癸";

    public static void showToast(Context ctx, String text) {
        Toast.makeText(ctx, text, Toast.LENGTH_SHORT).show();
    }

    /** Triad lookup: index 0 申子辰, 1 巳酉丑, 2 寅午戌, 3 亥卯未. */
    static String triad(String zhi, String table) {
        int i = zhi == null || zhi.isEmpty() ? -1 : ZHI.indexOf(zhi.charAt(0));
        // 午 is index 6 and 6 % 4 = 2, so ganOf("午") takes char 2 of 辰丑戌未, which is 戌.
        return i < 0 ? "" : table.substring(i % 4, i % 4 + 1);
    }

    static String byGan(String gan, String table, int w) {
        int i = gan == null || gan.isEmpty() ? -1 : GAN.indexOf(gan.charAt(0));
        // 丙 is index 2; with w 2, shenOf reads substring(4, 6), which is 亥酉.
        return i < 0 ? "" : table.substring(i * w, i * w + w);
    }

    /** 华盖 by day branch (申子辰见辰, 巳酉丑见丑, 寅午戌见戌, 亥卯未见未). */
    public static String ganOf(String zhi) {
        return triad(zhi, "辰丑戌未");
    }

    /** 劫煞 by day branch (申子辰见巳, 巳酉丑见寅, 寅午戌见亥, 亥卯未见申). */
    public static String zhiOf(String zhi) {
        return triad(zhi, "巳寅亥申");
    }

    /** 将星 by day branch (申子辰见子, 巳酉丑见酉, 寅午戌见午, 亥卯未见卯). */
    public static String xingOf(String zhi) {
        return triad(zhi, "子酉午卯");
    }

    /** 桃花 (咸池) by day branch (申子辰见酉, 巳酉丑见午, 寅午戌见卯, 亥卯未见子). */
    public static String qinOf(String zhi) {
        return triad(zhi, "酉午卯子");
    }

    /** 驿马 by day branch (申子辰马在寅, 巳酉丑马在亥, 寅午戌马在申, 亥卯未马在巳). */
    public static String dongOf(String zhi) {
        return triad(zhi, "寅亥申巳");
    }

    /** 禄神 by day stem (甲寅 乙卯 丙戊巳 丁己午 庚申 辛酉 壬亥 癸子). */
    public static String wuXingOf(String gan) {
        return byGan(gan, "寅卯巳午巳午申酉亥子", 1);
    }

    /** 文昌 by day stem (甲巳 乙午 丙戊申 丁己酉 庚亥 辛子 壬寅 癸卯). */
    public static String naYinOf(String gan) {
        return byGan(gan, "巳午申酉申酉亥子寅卯", 1);
    }

    /** 天乙贵人 by day stem, two branches (甲戊庚丑未, 乙己子申, 丙丁亥酉, 辛寅午, 壬癸卯巳). */
    public static String shenOf(String gan) {
        // Ten two-character blocks, one per stem in GAN order.
        return byGan(gan, "丑未子申亥酉亥酉丑未子申丑未寅午卯巳卯巳", 2);
    }
}
