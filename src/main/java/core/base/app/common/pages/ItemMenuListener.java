/*
 * Handles the long-press menu by row index: 0 goes to editSelected and 1 to confirmDelete, both on
 * the held list; any other index does nothing.
 */
package core.base.app.common.pages;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * A chart's long-press menu: row 0 edits its question and note, row 1 deletes it.
 */
public class ItemMenuListener implements DialogInterface.OnClickListener {

    public GuaListActivity activity;

    public ItemMenuListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (which == 0) GuaListActivity.editSelected(activity);
        if (which == 1) GuaListActivity.confirmDelete(activity);
    }
}
