/*
 * Writes the entered question and note into GuaSelection's shared fields before form.saveRecord
 * runs. It marks the chart collected only when saveRecord returns true.
 */
package mds.base.core.liuyao.gua;

import mds.base.core.liuyao.util.ShareDialog;

import com.example.mls.mdsliuyao.pp.ShowLiuYaoForm;

/** The collect dialog: saves the chart with its question and note into the collection. */
public class CollectCallback implements ShareDialog.Callback {

    public ShowLiuYaoForm form;

    public CollectCallback(ShowLiuYaoForm form) {
        this.form = form;
    }

    @Override
    public void onSave(String question, String note) {
        GuaSelection.question = question;
        GuaSelection.note = note;
        if (form.saveRecord()) {
            // On failure, collected keeps its earlier value while the question and note stay
            // overwritten.
            GuaSelection.collected = true;
        }
    }
}
