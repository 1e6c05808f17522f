/*
 * Each checked change, on or off, goes unchanged to CeSuanNoteForm.setAgreed, so the form's agreed
 * state tracks the box. FxButtonClickListener later consults that state through finishIfAgreed.
 */
package liuyao.common.app.core.cesuan;

import android.widget.CompoundButton;

import com.example.mls.mdsliuyao.cs.CeSuanNoteForm;

/**
 * The box that the note was read: the form may close only while it is checked.
 */
public class KnowCheckListener implements CompoundButton.OnCheckedChangeListener {

    public CeSuanNoteForm form;

    public KnowCheckListener(CeSuanNoteForm form) {
        this.form = form;
    }

    @Override
    public void onCheckedChanged(CompoundButton button, boolean isChecked) {
        CeSuanNoteForm.setAgreed(form, isChecked);
    }
}
