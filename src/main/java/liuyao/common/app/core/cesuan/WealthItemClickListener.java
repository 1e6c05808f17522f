/*
 * A click anywhere on the row calls CeSuanItem.selectWealth, the same call the box makes when
 * checked, so row and box agree.
 */
package liuyao.common.app.core.cesuan;

import android.view.View;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * The stage item's row: a click chooses that item.
 */
public class WealthItemClickListener implements View.OnClickListener {

    public CeSuanItem activity;

    public WealthItemClickListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CeSuanItem.selectWealth(activity);
    }
}
