/*
 * Click handler that keeps its form screen and forwards each click to the static startLyInput,
 * where all the work happens.
 */
package app.common.lib.module.artic;

import android.view.View;

import com.example.mls.mdsliuyao.artic.ArticInput;

/** ArticInput's chart row: opens the chart input for its ly string. */
public class BzInputListener implements View.OnClickListener {
    public ArticInput activity;

    public BzInputListener(ArticInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArticInput.startLyInput(activity);
    }
}
