/*
 * Row-click listener for the collection list. Positions below items.size() open that chart; the
 * single position equal to items.size() is the trailing more-row.
 */
package core.base.app.common.pages;

import android.view.View;
import android.widget.AdapterView;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * A row of the collection list: opens the chart; the trailing more-row loads the next page.
 */
public class ItemClickListener implements AdapterView.OnItemClickListener {

    public GuaListActivity activity;

    public ItemClickListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // With 20 items, positions 0-19 open charts through openDetail, and position 20 calls
        // loadMore.
        if (position == activity.items.size()) GuaListActivity.loadMore(activity);
        else GuaListActivity.openDetail(activity, position);
    }
}
