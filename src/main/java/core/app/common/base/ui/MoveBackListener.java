/*
 * Back-icon listener that holds the move screen and passes each click to
 * CollectionMove.closeActivity with that screen.
 */
package core.app.common.base.ui;

import android.view.View;

import com.example.mls.mdsliuyao.pp.CollectionMove;

/**
 * The move screen's title-bar back icon: closes the screen.
 */
public class MoveBackListener implements View.OnClickListener {

    public CollectionMove activity;

    public MoveBackListener(CollectionMove activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        CollectionMove.closeActivity(activity);
    }
}
