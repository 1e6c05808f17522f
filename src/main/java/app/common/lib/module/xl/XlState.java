/*
 * Static fields, so one position is shared by all screens in the process and kept between them.
 */
package app.common.lib.module.xl;

/**
 * The document list's position: mode 0 the root list, above 0 the children of parentId; docId and
 * title of the document or folder clicked.
 */
public class XlState {

    public static int mode = 0;
    public static int parentId = 0;
    public static int docId = 0;
    public static String title = "";
}
