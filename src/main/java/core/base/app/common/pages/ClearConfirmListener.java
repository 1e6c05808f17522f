/*
 * Confirm handler for clearing. It opens the app's collection file read-write through
 * DbFileHelper, deletes every gua row, closes the file and then asks the list activity to reload.
 */
package core.base.app.common.pages;

import android.content.DialogInterface;
import android.database.sqlite.SQLiteDatabase;

import mds.base.core.liuyao.util.DbFileHelper;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The clear dialog's confirm button: empties the collection's gua table and reloads the list.
 */
public class ClearConfirmListener implements DialogInterface.OnClickListener {

    public GuaListActivity activity;

    public ClearConfirmListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        DbFileHelper filer = new DbFileHelper();
        try {
            SQLiteDatabase db = SQLiteDatabase.openDatabase(filer.resolvePath(filer.dbDirectory) + filer.dbFileName, null,
                    SQLiteDatabase.OPEN_READWRITE);
            // A null where clause and null arguments delete every row; the table itself remains.
            db.delete("gua", null, null);
            db.close();
        } catch (Exception e) {
            // A failed open or delete is only logged; reloadList still runs, so the list shows
            // whatever the file now holds.
            e.printStackTrace();
        }
        activity.reloadList();
    }
}
