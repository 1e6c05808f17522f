/*
 * A click hands the screen kept in activity to CeSuanItem.showCsList. Unlike the cancel listener,
 * it does not call dismiss itself.
 */
package liuyao.common.app.core.cesuan;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * Ok of the failed-confirmation dialog: opens the user's readings ("我的测算").
 */
public class ErrorDialogOkListener implements DialogInterface.OnClickListener {

    public CeSuanItem activity;

    public ErrorDialogOkListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        CeSuanItem.showCsList(activity);
    }
}
