/*
 * A click hands the held form to the static ShowLiuYaoForm.finishForm. No state is checked or
 * saved by this listener first.
 */
package mds.base.core.liuyao.gua;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.pp.ShowLiuYaoForm;

/** The leave dialog's confirm: closes the chart. */
public class ExitConfirmListener implements DialogInterface.OnClickListener {

    public ShowLiuYaoForm form;

    public ExitConfirmListener(ShowLiuYaoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShowLiuYaoForm.finishForm(form);
    }
}
