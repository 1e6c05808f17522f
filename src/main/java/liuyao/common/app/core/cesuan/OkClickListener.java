/*
 * A click passes the held screen to CeSuanItem.addToCart. Which reading is ordered comes from the
 * shared selection, not from this listener.
 */
package liuyao.common.app.core.cesuan;

import android.view.View;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * The ok button: orders the chosen reading.
 */
public class OkClickListener implements View.OnClickListener {

    public CeSuanItem activity;

    public OkClickListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CeSuanItem.addToCart(activity);
    }
}
