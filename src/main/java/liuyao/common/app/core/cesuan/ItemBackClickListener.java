/*
 * A click passes the held CeSuanItem to its static closeScreen. The listener keeps no state beyond
 * that reference.
 */
package liuyao.common.app.core.cesuan;

import android.view.View;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * The reading choice screen's title-bar back icon: closes the screen.
 */
public class ItemBackClickListener implements View.OnClickListener {

    public CeSuanItem activity;

    public ItemBackClickListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CeSuanItem.closeScreen(activity);
    }
}
