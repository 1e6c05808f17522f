/*
 * Opens a collection SQLite file read-only and returns a cursor over its gua table. The
 * no-argument constructor points at the app's own file through DbFileHelper; the other takes any
 * path, such as an imported file. The database stays open in db while the cursor is read, so close
 * is called only after the cursor is finished with, since closing the database first leaves the
 * cursor unreadable.
 */
package core.app.common.base.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import mds.base.core.liuyao.util.DbFileHelper;

/**
 * Reads a collection database file: the local one, or the one brought by an import.
 */
public class CaseQueryHelper {

    public String path;
    public SQLiteDatabase db = null;

    public CaseQueryHelper() {
        DbFileHelper helper = new DbFileHelper();
        path = helper.resolvePath(helper.dbDirectory) + helper.dbFileName;
    }

    public CaseQueryHelper(String path) {
        this.path = path;
    }

    /** All rows of gua, columns in table order; null when the file or the table is missing. */
    public Cursor queryAll() {
        try {
            // The handle is kept in db because the returned cursor reads through it, and close
            // needs it later.
            db = SQLiteDatabase.openDatabase(path, null, SQLiteDatabase.OPEN_READONLY);
            return db.rawQuery("select * from gua", null);
        } catch (Exception e) {
            // A missing file, missing table or unreadable file is only logged, and the caller gets
            // null.
            e.printStackTrace();
            return null;
        }
    }

    public void close() {
        // Does nothing when no database is open, for instance on a second call or when queryAll
        // failed.
        if (db != null) db.close();
        db = null;
    }
}
