/*
 * A click hands the held form straight to ShowLiuYaoForm.deleteRecordFor. The listener asks
 * nothing further, so the dialog it sits on is the only confirmation step.
 */
package mds.base.core.liuyao.gua;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.pp.ShowLiuYaoForm;

/** The delete dialog's confirm: removes the chart from the collection. */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public ShowLiuYaoForm form;

    public DeleteConfirmListener(ShowLiuYaoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        ShowLiuYaoForm.deleteRecordFor(form);
    }
}
