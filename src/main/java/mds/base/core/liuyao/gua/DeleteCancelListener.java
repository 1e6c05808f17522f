/*
 * The click body is empty: the chart and the collection stay as they were, and nothing on the held
 * form is called.
 */
package mds.base.core.liuyao.gua;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.pp.ShowLiuYaoForm;

/** The delete dialog's cancel: keeps the chart. */
public class DeleteCancelListener implements DialogInterface.OnClickListener {

    public ShowLiuYaoForm form;

    public DeleteCancelListener(ShowLiuYaoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
