/*
 * A click passes the form to CeSuanNoteForm.finishIfAgreed. That call decides, from the state
 * KnowCheckListener sets through setAgreed, whether the note closes.
 */
package liuyao.common.app.core.cesuan;

import android.view.View;

import com.example.mls.mdsliuyao.cs.CeSuanNoteForm;

/**
 * The note's confirm button: closes the note once its box is checked.
 */
public class FxButtonClickListener implements View.OnClickListener {

    public CeSuanNoteForm form;

    public FxButtonClickListener(CeSuanNoteForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        CeSuanNoteForm.finishIfAgreed(form);
    }
}
