/*
 * monthLunar is text so that a leap month can carry its 闰 prefix.
 */
package mds.base.core.liuyao.gua;

/** Lunar date: year numbered as the Gregorian year it starts in, month text ("6" or "闰6"), day. */
public class GuaInfo {
    public int yearLunar;
    public String monthLunar;
    public int dayLunar;
}
