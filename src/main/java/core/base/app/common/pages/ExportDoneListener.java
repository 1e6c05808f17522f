/*
 * Button listener for the export-done dialog. onClick is empty, and the dialog closes by itself
 * when a button is pressed.
 */
package core.base.app.common.pages;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The export-done dialog's button: only closes the dialog.
 */
public class ExportDoneListener implements DialogInterface.OnClickListener {

    public GuaListActivity activity;

    public ExportDoneListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
