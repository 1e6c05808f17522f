/*
 * String constants only. The check listeners compare CeSuanData.csType to these with equals to
 * tell which item is currently chosen.
 */
package liuyao.common.app.core.cesuan;

/**
 * The reading types: each value is both the fee name in the server's fee list and the cs_lx sent.
 */
public class CsType {

    public static final String HISTORY = "history";
    public static final String RECENT = "recent";
    public static final String WEALTH = "wealth";
    public static final String MARRIAGE = "marriage";
}
