/*
 * Confirm button of the delete dialog. It passes the activity's selectedIndex, as it stands at
 * click time, to GuaListActivity.deleteItem.
 */
package core.base.app.common.pages;

import android.content.DialogInterface;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The delete dialog's confirm button: deletes the chosen chart.
 */
public class DeleteConfirmListener implements DialogInterface.OnClickListener {

    public GuaListActivity activity;

    public DeleteConfirmListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        GuaListActivity.deleteItem(activity, activity.selectedIndex);
    }
}
