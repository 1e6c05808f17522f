/*
 * Click listener that holds the collection list and asks it to show the end-date picker on each
 * click.
 */
package core.base.app.common.pages;

import android.view.View;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The query's end date: picks it.
 */
public class EndDateClickListener implements View.OnClickListener {

    public GuaListActivity activity;

    public EndDateClickListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showEndDatePicker();
    }
}
