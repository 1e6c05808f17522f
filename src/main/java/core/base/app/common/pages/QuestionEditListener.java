/*
 * Callback from ShareDialog once a chart's question and note have been edited. It leaves the new
 * text on the list activity, then asks updateFromMenu to save the chart at selectedIndex.
 */
package core.base.app.common.pages;

import mds.base.core.liuyao.util.ShareDialog;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * Takes the edited question and note of the chosen chart and saves them.
 */
public class QuestionEditListener implements ShareDialog.Callback {

    public GuaListActivity activity;

    public QuestionEditListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSave(String question, String note) {
        // Both values go into activity fields before updateFromMenu runs, because that call
        // receives only the activity and an index.
        activity.newQuestion = question;
        activity.newInput = note;
        GuaListActivity.updateFromMenu(activity, activity.selectedIndex);
    }
}
