/*
 * Builds the collection list's bottom menu once from popup_gua_list. All five rows get the same
 * listener, which tells them apart by view id. The PopupWindow is only built here; showing and
 * dismissing it happen through popupWindow from the activity and the listener.
 */
package core.base.app.common.pages;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The collection list's bottom menu: query, export, move, export help and clear rows, each handled
 * by the click listener given.
 */
public class FilterPopup {

    public GuaListActivity activity;
    public PopupWindow popupWindow;

    public FilterPopup(GuaListActivity activity, View.OnClickListener clickListener) {
        this.activity = activity;
        // The view is inflated with no parent because the PopupWindow owns it and sets its size.
        View view = activity.getLayoutInflater().inflate(R.layout.popup_gua_list, null);
        int[] rows = {R.id.gua_popup_query_tv, R.id.gua_popup_export_tv, R.id.gua_popup_move_tv,
                R.id.gua_popup_output_tv, R.id.gua_popup_clear_tv};
        for (int id : rows) view.findViewById(id).setOnClickListener(clickListener);
        // Full width, height wrapped to the rows; focusable true lets a touch outside or the back
        // key close the popup.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
}
