/*
 * Click listener for the query note that calls GuaListActivity.toggleQuery, the same action as the
 * menu's query row.
 */
package core.base.app.common.pages;

import android.view.View;

import com.example.mls.mdsliuyao.pp.GuaListActivity;

/**
 * The collection list's query note: shows or hides the query fields.
 */
public class NoteClickListener implements View.OnClickListener {

    public GuaListActivity activity;

    public NoteClickListener(GuaListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        GuaListActivity.toggleQuery(activity);
    }
}
