/*
 * Static state for the chart on screen, which the listed screens read and write: the six-digit
 * line key, the cast time with its ganzhi and lunar parts, the question and note, and whether the
 * chart is a collection row. Because every field is static, a value set on one screen is still
 * there when the next screen reads it.
 */
package mds.base.core.liuyao.gua;

/**
 * The chart being shown: what LyInput cast or what the collection opened, read by ShowLiuYaoForm
 * and ArticInput. inputKey holds six digits, index 0 the bottom line: '1' young yang, '2' young yin,
 * '3' old yang and '0' old yin (the last two move).
 */
public class GuaSelection {

    public static String inputKey = "";
    public static boolean hasBianYao = false;

    public static int year, month, day, hour, minute;
    public static String yearGanZhi = "", monthGanZhi = "", dayGanZhi = "", hourGanZhi = "";
    public static String lunarYear = "", lunarMonth = "";
    public static int lunarDay;

    public static String question = "";
    public static String note = "";

    /** The chart is a row of the collection: recordId is its id, position its row in the list. */
    public static boolean collected = false;
    public static int recordId = 0;
    public static int position = 0;

    /** Set when the chart is handed to ArticInput to be written up as an article. */
    public static boolean isShared = false;

    /**
     * A line moves only as '3' or '0', so the chart is static when neither digit occurs: "112212"
     * is static and "112312" is not. An empty key also counts as static.
     */
    public static boolean isStatic() {
        return inputKey.indexOf('3') < 0 && inputKey.indexOf('0') < 0;
    }

    /** The chart as an article parameter: key and time "112212,2024,5,1,10,30"; null without a chart. */
    public static String getLyParam() {
        // Only six digits from 0 to 3 pass, so "" and "1122" give null.
        if (inputKey == null || !inputKey.matches("[0-3]{6}")) return null;
        return inputKey + "," + year + "," + month + "," + day + "," + hour + "," + minute;
    }
}
