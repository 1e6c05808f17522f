/*
 * Long-press listener for the collection list that opens the item menu for chart rows only.
 */
package core.base.app.common.pages;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * A long press on a chart row: its edit/delete menu.
 */
public class ItemLongClickListener implements AdapterView.OnItemLongClickListener {

    public GuaListActivity activity;

    public ItemLongClickListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
        // A long press on the trailing more-row, where position equals items.size(), is ignored.
        // Returning true still consumes the press, so no ordinary click follows.
        if (position < activity.items.size()) GuaListActivity.showItemMenu(activity, position);
        return true;
    }
}
