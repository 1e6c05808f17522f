/*
 * Plain public fields with no checks. The name is expected to be one of the CsType strings.
 */
package liuyao.common.app.core.cesuan;

/**
 * One row of the server's fee list: a reading type's name and its price.
 */
public class FeeItem {

    public String name;
    public double value;
}
