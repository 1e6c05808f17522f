/*
 * Click listener for the move-in row. It keeps the CollectionMove screen and hands every click to
 * that screen's static openImportDialog.
 */
package core.app.common.base.ui;

import android.view.View;

import com.example.mls.mdsliuyao.pp.CollectionMove;

/**
 * The move screen's move-in row: asks whether to fetch the collection from the server.
 */
public class ImportClickListener implements View.OnClickListener {

    public CollectionMove activity;

    public ImportClickListener(CollectionMove activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CollectionMove.openImportDialog(activity);
    }
}
