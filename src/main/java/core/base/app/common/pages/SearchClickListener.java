/*
 * Click listener for the query's go button that passes each click to GuaListActivity.applyQuery on
 * the held list.
 */
package core.base.app.common.pages;

import android.view.View;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The query's go button: lists the charts matching the question text and dates.
 */
public class SearchClickListener implements View.OnClickListener {

    public GuaListActivity activity;

    public SearchClickListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GuaListActivity.applyQuery(activity);
    }
}
