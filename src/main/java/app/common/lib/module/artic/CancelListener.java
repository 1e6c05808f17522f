/*
 * Dialog button handler that only dismisses the dialog; the held screen is not used, so nothing on
 * the form changes or is sent.
 */
package app.common.lib.module.artic;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.artic.ArticInput;

/** The submit dialog's 取消 button: only closes the dialog. */
public class CancelListener implements DialogInterface.OnClickListener {
    public ArticInput activity;

    public CancelListener(ArticInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
