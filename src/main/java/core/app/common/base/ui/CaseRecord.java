/*
 * Plain holder for one row of an imported collection's gua table; all fields are public and set by
 * whoever reads the rows.
 */
package core.app.common.base.ui;

/**
 * One collected chart read from an imported collection file (a row of its gua table).
 */
public class CaseRecord {

    public int id;
    public String questionFor, questionInput, thisGua, toGua;
    public int year, month, day, hour, minute;
    public long saveTime;
}
