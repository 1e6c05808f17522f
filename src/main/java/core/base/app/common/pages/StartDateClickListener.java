/*
 * Click listener that holds the collection list and asks it to show the start-date picker on each
 * click.
 */
package core.base.app.common.pages;

import android.view.View;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The query's start date: picks it.
 */
public class StartDateClickListener implements View.OnClickListener {

    public GuaListActivity activity;

    public StartDateClickListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.showStartDatePicker();
    }
}
