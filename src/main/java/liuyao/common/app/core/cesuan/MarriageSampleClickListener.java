/*
 * A click calls CeSuanItem.showSample with index 3. History passes 0, recent 1 and the year link
 * 2, so each index names one item's sample.
 */
package liuyao.common.app.core.cesuan;

import android.view.View;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * The marriage item's sample link: opens that reading's sample.
 */
public class MarriageSampleClickListener implements View.OnClickListener {

    public CeSuanItem activity;

    public MarriageSampleClickListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CeSuanItem.showSample(activity, 3);
    }
}
