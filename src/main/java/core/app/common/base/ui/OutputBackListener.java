/*
 * Back-icon listener that holds the export-help screen and passes each click to
 * CollectionOutput.closeActivity with that screen.
 */
package core.app.common.base.ui;

import android.view.View;

import com.example.mls.mdsliuyao.pp.CollectionOutput;

/**
 * The export help's title-bar back icon: closes it.
 */
public class OutputBackListener implements View.OnClickListener {

    public CollectionOutput activity;

    public OutputBackListener(CollectionOutput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CollectionOutput.closeActivity(activity);
    }
}
