/*
 * Cancel button of the delete dialog. onClick does nothing, and the dialog button dismisses the
 * dialog by itself, so the chart and the selection are left as they were.
 */
package core.base.app.common.pages;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The delete dialog's cancel button: keeps the chart.
 */
public class DeleteCancelListener implements DialogInterface.OnClickListener {

    public GuaListActivity activity;

    public DeleteCancelListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
