/*
 * A click closes nothing itself. It only asks ShowLiuYaoForm.showExitDialogFor to show a dialog,
 * leaving the actual leaving to that dialog's answer.
 */
package mds.base.core.liuyao.gua;

import android.view.View;

import com.example.mls.mdsliuyao.pp.ShowLiuYaoForm;

/** The chart's title-bar back icon: asks before leaving the chart. */
public class BackClickListener implements View.OnClickListener {

    public ShowLiuYaoForm form;

    public BackClickListener(ShowLiuYaoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        ShowLiuYaoForm.showExitDialogFor(form);
    }
}
