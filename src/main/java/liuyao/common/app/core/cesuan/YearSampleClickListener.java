/*
 * A click calls CeSuanItem.showSample with index 2. History, recent and marriage pass 0, 1 and 3.
 */
package liuyao.common.app.core.cesuan;

import android.view.View;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * The luck-stage item's sample link: opens that reading's sample.
 */
public class YearSampleClickListener implements View.OnClickListener {

    public CeSuanItem activity;

    public YearSampleClickListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CeSuanItem.showSample(activity, 2);
    }
}
