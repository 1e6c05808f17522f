/*
 * A click anywhere on the row calls CeSuanItem.select2Year, the same call the box makes when
 * checked, so row and box agree.
 */
package liuyao.common.app.core.cesuan;

import android.view.View;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * The recent item's row: a click chooses that item.
 */
public class RecentItemClickListener implements View.OnClickListener {

    public CeSuanItem activity;

    public RecentItemClickListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CeSuanItem.select2Year(activity);
    }
}
