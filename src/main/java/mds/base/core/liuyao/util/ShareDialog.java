/*
 * Shows an AlertDialog with two text fields prefilled with a question and note. Confirming hands
 * both current texts to the callback through SaveListener, and cancelling only closes the dialog.
 * The fields are kept on the instance so the listener can read them at click time.
 */
package mds.base.core.liuyao.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.EditText;

import com.example.mls.mdsliuyao.R;

/**
 * Edits a chart's question and note and hands both to its callback when confirmed.
 */
public class ShareDialog {

    public interface Callback {
        void onSave(String question, String note);
    }

    public EditText questionEdit;
    public EditText noteEdit;
    public AlertDialog dialog;

    public void show(Activity activity, String question, String note, Callback callback) {
        View view = activity.getLayoutInflater().inflate(R.layout.dialog_question_edit, null);
        questionEdit = (EditText) view.findViewById(R.id.question_edit_question_et);
        noteEdit = (EditText) view.findViewById(R.id.question_edit_note_et);
        questionEdit.setText(question);
        noteEdit.setText(note);
        // The cancel button has no listener, so it just closes the dialog and the callback is
        // never called.
        dialog = new AlertDialog.Builder(activity).setView(view)
                .setPositiveButton("确定", new SaveListener(this, callback))
                .setNegativeButton("取消", null).show();
    }

    /**
     * A static nested class, so it reaches the fields only through owner. It reads them when the
     * button is clicked, so it gets what the user typed, not the prefilled values.
     */
    public static class SaveListener implements DialogInterface.OnClickListener {

        public ShareDialog owner;
        public Callback callback;

        public SaveListener(ShareDialog owner, Callback callback) {
            this.owner = owner;
            this.callback = callback;
        }

        @Override
        public void onClick(DialogInterface dialog, int which) {
            // Both texts pass as typed: untrimmed, and possibly empty.
            callback.onSave(owner.questionEdit.getText().toString(), owner.noteEdit.getText().toString());
        }
    }
}
