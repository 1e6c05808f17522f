/*
 * Dialog button listener that ignores the button index it is given and always runs
 * CollectionMove.startImport on the screen it holds.
 */
package core.app.common.base.ui;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.pp.CollectionMove;

/**
 * The move-in dialog's confirm button: downloads the collection moved out before.
 */
public class ImportConfirmListener implements DialogInterface.OnClickListener {

    public CollectionMove activity;

    public ImportConfirmListener(CollectionMove activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CollectionMove.startImport(activity);
    }
}
