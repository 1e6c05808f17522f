/*
 * Plain holder for one document list row, with no behavior.
 */
package app.common.lib.module.xl;

/**
 * One row of the document list: type 1 a folder, 0 a document.
 */
public class XlItem {

    public int id;
    public int type;
    public String title;
}
