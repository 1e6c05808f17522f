/*
 * Forwards each click to the static sendPl of its article screen, which trims the typed text,
 * checks it and sends it.
 */
package app.common.lib.module.artic;

import android.view.View;

import com.example.mls.mdsliuyao.artic.ArticShowNoEdit;

/** The article screen's send button: posts the typed comment. */
public class PlSendListener implements View.OnClickListener {
    public ArticShowNoEdit activity;

    public PlSendListener(ArticShowNoEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArticShowNoEdit.sendPl(activity);
    }
}
