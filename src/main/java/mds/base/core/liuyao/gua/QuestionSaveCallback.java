/*
 * ShareDialog.Callback for the edit dialog: on save it passes the confirmed question and note,
 * together with the form it was built for, to the static ShowLiuYaoForm.updateQuestionFor.
 */
package mds.base.core.liuyao.gua;

import mds.base.core.liuyao.util.ShareDialog;

import com.example.mls.mdsliuyao.pp.ShowLiuYaoForm;

/** The edit dialog of a collected chart: stores the new question and note. */
public class QuestionSaveCallback implements ShareDialog.Callback {

    public ShowLiuYaoForm form;

    public QuestionSaveCallback(ShowLiuYaoForm form) {
        this.form = form;
    }

    @Override
    public void onSave(String question, String note) {
        ShowLiuYaoForm.updateQuestionFor(form, question, note);
    }
}
