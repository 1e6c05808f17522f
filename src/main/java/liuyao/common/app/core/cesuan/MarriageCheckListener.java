/*
 * Reacts to the marriage box's checked changes through CeSuanItem's static selection methods. It
 * reads the shared CeSuanData.csType to learn which item is current.
 */
package liuyao.common.app.core.cesuan;

import android.widget.CompoundButton;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * The marriage item's box: checking it chooses that item alone; unchecking it while it is the chosen
 * one clears the choice (choosing another item unchecks this box first, then sets the new choice).
 */
public class MarriageCheckListener implements CompoundButton.OnCheckedChangeListener {

    public CeSuanItem activity;

    public MarriageCheckListener(CeSuanItem activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        if (isChecked) {
            CeSuanItem.selectMarriage(activity);
        } else if (CsType.MARRIAGE.equals(CeSuanData.csType)) {
            CeSuanItem.clearSelection(activity);
        }
    }
}
