/*
 * A click dismisses the dialog and calls nothing on the held CeSuanItem. The screen's state stays
 * as the failed confirmation left it.
 */
package liuyao.common.app.core.cesuan;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * Cancel of the failed-confirmation dialog: only closes the dialog.
 */
public class ErrorDialogCancelListener implements DialogInterface.OnClickListener {

    public CeSuanItem activity;

    public ErrorDialogCancelListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
