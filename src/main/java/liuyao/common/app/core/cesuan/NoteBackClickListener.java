/*
 * A click calls CeSuanNoteForm.close on the held form directly, without going through
 * finishIfAgreed, so the agreed state is not consulted here.
 */
package liuyao.common.app.core.cesuan;

import android.view.View;

import com.example.mls.mdsliuyao.cs.CeSuanNoteForm;

/**
 * The note's title-bar back icon: closes it.
 */
public class NoteBackClickListener implements View.OnClickListener {

    public CeSuanNoteForm form;

    public NoteBackClickListener(CeSuanNoteForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        CeSuanNoteForm.close(form);
    }
}
