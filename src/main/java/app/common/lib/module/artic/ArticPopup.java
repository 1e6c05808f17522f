/*
 * Builds the article list's menu popup once. Both rows share the caller's listener, which tells
 * them apart by view id.
 */
package app.common.lib.module.artic;

import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.artic.ArticListView;

/** The article list's menu: a popup with two rows, new article and my articles. */
public class ArticPopup {
    public ArticListView activity;
    public PopupWindow popupWindow;

    public ArticPopup(ArticListView activity, View.OnClickListener listener) {
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.artic_popup, null);
        view.findViewById(R.id.artic_popup_new_tv).setOnClickListener(listener);
        view.findViewById(R.id.artic_popup_my_tv).setOnClickListener(listener);
        // The final true makes the window focusable, so it takes key input such as back while
        // shown; it spans the width and fits the rows' height.
        popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
    }
}
