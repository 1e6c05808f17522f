/*
 * Dialog button handler that hands every click to the static doSubmit of its form screen, without
 * checking which button was pressed.
 */
package app.common.lib.module.artic;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.artic.ArticInput;

/** The submit dialog's 提交 button: submits the article. */
public class ConfirmListener implements DialogInterface.OnClickListener {
    public ArticInput activity;

    public ConfirmListener(ArticInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ArticInput.doSubmit(activity);
    }
}
