/*
 * Forwards each click to ArticShowNoEdit.closeShow, which finishes that screen; the handler only
 * holds the screen it was built for.
 */
package app.common.lib.module.artic;

import android.view.View;

import com.example.mls.mdsliuyao.artic.ArticShowNoEdit;

/** The article screen's back icon: closes it. */
public class ShowBackListener implements View.OnClickListener {
    public ArticShowNoEdit activity;

    public ShowBackListener(ArticShowNoEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArticShowNoEdit.closeShow(activity);
    }
}
