/*
 * Title-bar listener that holds the collection list and calls GuaListActivity.showPopupFor with it
 * on each click, opening the bottom menu.
 */
package core.base.app.common.pages;

import android.view.View;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The collection list's title-bar more icon: opens the bottom menu.
 */
public class MoreClickListener implements View.OnClickListener {

    public GuaListActivity activity;

    public MoreClickListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GuaListActivity.showPopupFor(activity);
    }
}
