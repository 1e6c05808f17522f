/*
 * Plain holder for one chart row as the collection list uses it. All fields are public and filled
 * by the code that reads the gua table.
 */
package core.base.app.common.pages;

/**
 * One collected chart as the collection list shows it: a row of the gua table with its question
 * and note split apart, day made positive (hasBianYao set when it was stored negative) and the
 * save time as text.
 */
public class CaseRecord {

    public int id;
    public String question, input, inputDigits, thisGua, toGua, saveTime;
    public int year, month, day, hour, minute;
    public boolean hasBianYao;
}
