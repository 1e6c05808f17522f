/*
 * Forwards each click to TkNote.finishNote with the note screen it was built for; the handler
 * holds no other state.
 */
package app.common.view.listener;

import android.view.View;

import com.example.mls.mdsliuyao.TkNote;

/**
 * The title-bar back icon of TkNote: closes the note.
 */
public class TkNoteBackListener implements View.OnClickListener {

    public TkNote note;

    public TkNoteBackListener(TkNote note) {
        this.note = note;
    }

    @Override
    public void onClick(View v) {
        TkNote.finishNote(note);
    }
}
