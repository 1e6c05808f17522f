/*
 * Holder for the two device-code strings; plain public fields with no logic.
 */
package liuyao.common.app.core.base;

/**
 * The device's code in its two parts, sent with an order (u_dc_l, u_dc_s).
 */
public class DcInfo {

    public String dcL;
    public String dcS;
}
