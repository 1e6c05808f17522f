/*
 * Handles the bottom menu rows by view id. Each row runs one static GuaListActivity action on the
 * held list, and the menu is then closed.
 */
package core.base.app.common.pages;

import android.view.View;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The rows of the collection list's bottom menu: runs the row's action and closes the menu.
 */
public class GuaClickListener implements View.OnClickListener {

    public GuaListActivity activity;

    public GuaClickListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // The ids are distinct, so at most one action runs; a view with another id only dismisses
        // the menu.
        if (id == R.id.gua_popup_query_tv) GuaListActivity.toggleQuery(activity);
        if (id == R.id.gua_popup_export_tv) GuaListActivity.exportFromMenu(activity);
        if (id == R.id.gua_popup_move_tv) GuaListActivity.moveFromMenu(activity);
        if (id == R.id.gua_popup_output_tv) GuaListActivity.openOutputFromMenu(activity);
        if (id == R.id.gua_popup_clear_tv) GuaListActivity.requestClear(activity);
        // activity.popup must already exist, which holds whenever this runs from one of its rows.
        // The menu closes even when the action opens a dialog or a new screen.
        activity.popup.popupWindow.dismiss();
    }
}
