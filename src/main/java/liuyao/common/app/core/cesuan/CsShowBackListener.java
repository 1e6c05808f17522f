/*
 * Holds the reading screen it was built for and, on a click of the view it is attached to, hands
 * that screen to CsShowForm.closeScreen.
 */
package liuyao.common.app.core.cesuan;

import android.view.View;

import com.example.mls.mdsliuyao.cs.CsShowForm;

/**
 * A reading screen's title-bar back icon: closes the screen.
 */
public class CsShowBackListener implements View.OnClickListener {

    public CsShowForm form;

    public CsShowBackListener(CsShowForm form) {
        this.form = form;
    }

    @Override
    public void onClick(View v) {
        CsShowForm.closeScreen(form);
    }
}
