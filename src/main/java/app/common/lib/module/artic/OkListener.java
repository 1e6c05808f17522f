/*
 * Forwards each title-bar click to the form screen's static askSubmit; the handler keeps no state
 * beyond that screen.
 */
package app.common.lib.module.artic;

import android.view.View;

import com.example.mls.mdsliuyao.artic.ArticInput;

/** ArticInput's title-bar ok: asks before submitting. */
public class OkListener implements View.OnClickListener {
    public ArticInput activity;

    public OkListener(ArticInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArticInput.askSubmit(activity);
    }
}
