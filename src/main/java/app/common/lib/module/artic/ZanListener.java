/*
 * Forwards each click to ArticShowNoEdit.zanArtic, which checks network and sign-in before it
 * sends the like request.
 */
package app.common.lib.module.artic;

import android.view.View;

import com.example.mls.mdsliuyao.artic.ArticShowNoEdit;

/** The article screen's like button. */
public class ZanListener implements View.OnClickListener {
    public ArticShowNoEdit activity;

    public ZanListener(ArticShowNoEdit activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ArticShowNoEdit.zanArtic(activity);
    }
}
