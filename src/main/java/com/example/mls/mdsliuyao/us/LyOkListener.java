/*
 * Ok-button listener that holds the input activity and calls LyInput.castChart on each click, so
 * each cast reads the fields as they are then.
 */
package com.example.mls.mdsliuyao.us;

import android.view.View;

/** The chart input's ok button: casts the chart. */
public class LyOkListener implements View.OnClickListener {

    public LyInput activity;

    public LyOkListener(LyInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        LyInput.castChart(activity);
    }
}
