/*
 * A click only calls form.showPopup. Collecting and the other actions happen later through the
 * menu rows' own listener.
 */
package mds.base.core.liuyao.gua;

import android.view.View;

import com.example.mls.mdsliuyao.pp.ShowLiuYaoForm;

/** The chart's title-bar menu icon: opens the chart's menu. */
public class CollectClickListener implements View.OnClickListener {

    public ShowLiuYaoForm form;

    public CollectClickListener(ShowLiuYaoForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        form.showPopup();
    }
}
