/*
 * A click anywhere on the row calls the same CeSuanItem.selectMarriage that checking the box does,
 * so row and box agree.
 */
package liuyao.common.app.core.cesuan;

import android.view.View;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * The marriage item's row: a click chooses that item.
 */
public class MarriageItemClickListener implements View.OnClickListener {

    public CeSuanItem activity;

    public MarriageItemClickListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CeSuanItem.selectMarriage(activity);
    }
}
