/*
 * Reacts to the recent box's checked changes through CeSuanItem's static methods, with select2Year
 * as the selecting call. It reads CeSuanData.csType to learn which item is current.
 */
package liuyao.common.app.core.cesuan;

import android.widget.CompoundButton;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * The recent item's box: checking it chooses that item alone; unchecking it while it is the chosen
 * one clears the choice (choosing another item unchecks this box first, then sets the new choice).
 */
public class RecentCheckListener implements CompoundButton.OnCheckedChangeListener {

    public CeSuanItem activity;

    public RecentCheckListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            CeSuanItem.select2Year(activity);
        } else if (CsType.RECENT.equals(CeSuanData.csType)) {
            CeSuanItem.clearSelection(activity);
        }
    }
}
