/*
 * Reacts to the stage box's checked changes through CeSuanItem's static selection methods. It
 * reads the shared CeSuanData.csType to know which item is current.
 */
package liuyao.common.app.core.cesuan;

import android.widget.CompoundButton;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * The stage item's box: checking it chooses that item alone; unchecking it while it is the chosen
 * one clears the choice (choosing another item unchecks this box first, then sets the new choice).
 */
public class WealthCheckListener implements CompoundButton.OnCheckedChangeListener {

    public CeSuanItem activity;

    public WealthCheckListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            CeSuanItem.selectWealth(activity);
        } else if (CsType.WEALTH.equals(CeSuanData.csType)) {
            CeSuanItem.clearSelection(activity);
        }
    }
}
