/*
 * The click body is empty, so pressing this button changes nothing on the form; only the dialog's
 * own behaviour applies.
 */
package mds.base.core.liuyao.gua;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.pp.ShowLiuYaoForm;

/** The already-collected dialog's button: only closes the dialog. */
public class CollectedOkListener implements DialogInterface.OnClickListener {

    public ShowLiuYaoForm form;

    public CollectedOkListener(ShowLiuYaoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
