/*
 * Forwards each click to ShowSingleXlDoc.finishDoc for the document screen it was built with; it
 * keeps no other state.
 */
package app.common.lib.module.xl;

import android.view.View;

import com.example.mls.mdsliuyao.Xl.ShowSingleXlDoc;

/**
 * The document screen's title-bar back icon: closes the document.
 */
public class BackClickListener implements View.OnClickListener {

    public ShowSingleXlDoc doc;

    public BackClickListener(ShowSingleXlDoc doc) {
        this.doc = doc;
    }

    @Override
    public void onClick(View v) {
        ShowSingleXlDoc.finishDoc(doc);
    }
}
