/*
 * Shared by all menu rows: the clicked view's id picks one static ShowLiuYaoForm action. An id
 * matching none of them only closes the menu.
 */
package mds.base.core.liuyao.gua;

import android.view.View;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.pp.ShowLiuYaoForm;

/** The chart menu's rows: collect, share, screenshot, edit, delete; each closes the menu first. */
public class FormClickListener implements View.OnClickListener {

    public ShowLiuYaoForm form;

    public FormClickListener(ShowLiuYaoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        // The menu is dismissed before the id is checked, so every click closes it, even one whose
        // id matches no row.
        form.popupWindow.window.dismiss();
        int id = v.getId();
        if (id == R.id.liuyao_menu_collect_tv) {
            ShowLiuYaoForm.collectLiuYaoFor(form);
        } else if (id == R.id.liuyao_menu_share_tv) {
            ShowLiuYaoForm.shareLiuYao(form);
        } else if (id == R.id.liuyao_menu_screenshot_tv) {
            ShowLiuYaoForm.saveScreenshotFor(form);
        } else if (id == R.id.liuyao_menu_edit_tv) {
            ShowLiuYaoForm.saveQuestionFor(form);
        } else if (id == R.id.liuyao_menu_delete_tv) {
            ShowLiuYaoForm.confirmDeleteFor(form);
        }
    }
}
