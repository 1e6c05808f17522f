/*
 * Static fields shared across screens, so values last for the whole process and any screen can
 * read or change them. The birth fields describe the person. The order fields (csType, csLuck,
 * status, showMode and orderNo) describe the reading in progress and are the only ones that reset
 * clears.
 */
package liuyao.common.app.core.cesuan;

/**
 * The paid-reading state shared by the reading screens: the birth data set by the 八字 input screen
 * (which this program does not hold; tests set it in its place) and the state of the current order.
 */
public class CeSuanData {

    public static int birthYear;
    public static int birthMonth;
    public static int birthDay;
    public static int birthHour;
    public static int birthMinute;
    /** 1 male, 0 female. */
    public static int sex;
    public static int zws;
    public static String userName = "";
    /** First year of the current ten-year luck stage; below 1 when there is none. */
    public static int luckStartYear;
    public static boolean hideHistory;

    /** The chosen reading (a CsType value, "" for none). */
    public static String csType = "";
    public static String csLuck = "";
    public static int status;
    /** "sample" shows a type's sample, "gm" the bought reading of orderNo. */
    public static String showMode = "";
    /**
     * The order sent as cs_no when CsShowForm runs in "gm" mode; CsListShowForm sets it from a
     * row's cs_no.
     */
    public static String orderNo = "";

    /** Clears the order state; the birth data stays. */
    public static void reset() {
        // Strings go back to "" rather than null, so the equals checks in the reading screens and
        // the URL building keep working after a reset.
        csType = "";
        csLuck = "";
        status = 0;
        showMode = "";
        orderNo = "";
    }
}
