/*
 * A click anywhere on the row calls the same CeSuanItem.selectHistory that checking the box does,
 * so row and box give one result.
 */
package liuyao.common.app.core.cesuan;

import android.view.View;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * The history item's row: a click chooses that item.
 */
public class HistoryItemClickListener implements View.OnClickListener {

    public CeSuanItem activity;

    public HistoryItemClickListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CeSuanItem.selectHistory(activity);
    }
}
