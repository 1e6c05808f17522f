/*
 * Click listener for the note switch: any click passes the stored form to the static
 * ShowLiuYaoForm.toggleNote, and the clicked view is ignored.
 */
package mds.base.core.liuyao.gua;

import android.view.View;

import com.example.mls.mdsliuyao.pp.ShowLiuYaoForm;

/** The chart's note switch: shows or hides the note. */
public class NoteToggleListener implements View.OnClickListener {

    public ShowLiuYaoForm form;

    public NoteToggleListener(ShowLiuYaoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        ShowLiuYaoForm.toggleNote(form);
    }
}
