/*
 * Dialog button listener that ignores which button was pressed and always runs
 * CollectionMove.startExport on the screen it holds.
 */
package core.app.common.base.ui;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.pp.CollectionMove;

/**
 * The move-out dialog's confirm button: uploads the local collection file.
 */
public class ExportConfirmListener implements DialogInterface.OnClickListener {

    public CollectionMove activity;

    public ExportConfirmListener(CollectionMove activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CollectionMove.startExport(activity);
    }
}
