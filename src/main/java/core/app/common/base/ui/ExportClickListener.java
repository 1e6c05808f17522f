/*
 * Click listener for the move-out row. It keeps the CollectionMove screen and hands every click to
 * that screen's static openExportDialog.
 */
package core.app.common.base.ui;

import android.view.View;

import com.example.mls.mdsliuyao.pp.CollectionMove;

/**
 * The move screen's move-out row: asks whether to send the collection to the server.
 */
public class ExportClickListener implements View.OnClickListener {

    public CollectionMove activity;

    public ExportClickListener(CollectionMove activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CollectionMove.openExportDialog(activity);
    }
}
