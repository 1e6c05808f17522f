/*
 * Back-icon listener that holds the collection list and passes each click to
 * GuaListActivity.finishActivity with that list.
 */
package core.base.app.common.pages;

import android.view.View;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The collection list's title-bar back icon: closes the list.
 */
public class BackClickListener implements View.OnClickListener {

    public GuaListActivity activity;

    public BackClickListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GuaListActivity.finishActivity(activity);
    }
}
