/*
 * One handler serves both menu rows: the clicked view's id picks the action, and the popup is
 * dismissed after either, or after a click from any other view it is attached to.
 */
package app.common.lib.module.artic;

import android.view.View;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.artic.ArticListView;

/** The rows of the article list's menu: new article or my articles, then the menu closes. */
public class MenuClickListener implements View.OnClickListener {
    public ArticListView activity;

    public MenuClickListener(ArticListView activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.artic_popup_new_tv) ArticListView.startNewArtic(activity);
        if (v.getId() == R.id.artic_popup_my_tv) ArticListView.startMyArtic(activity);
        activity.popup.popupWindow.dismiss();
    }
}
