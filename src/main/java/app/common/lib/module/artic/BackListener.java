/*
 * Click handler that holds its form screen and hands every click to the static finishInput, which
 * does the closing.
 */
package app.common.lib.module.artic;

import android.view.View;

import com.example.mls.mdsliuyao.artic.ArticInput;

/** ArticInput's back icon: closes the form. */
public class BackListener implements View.OnClickListener {
    public ArticInput activity;

    public BackListener(ArticInput activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArticInput.finishInput(activity);
    }
}
