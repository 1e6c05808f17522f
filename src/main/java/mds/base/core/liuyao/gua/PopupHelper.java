/*
 * Inflates the chart menu and wires all five rows to one shared click listener. Edit and delete
 * are hidden unless the chart is collected, and the result is wrapped in a full-width popup
 * window.
 */
package mds.base.core.liuyao.gua;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.example.mls.mdsliuyao.R;

/** The chart's menu window: collect, share and screenshot, plus edit and delete for a collected chart. */
public class PopupHelper {

    public Activity activity;
    public PopupWindow window;

    public PopupHelper(Activity activity, View.OnClickListener l, boolean collected, int animationStyle) {
        this.activity = activity;
        View view = activity.getLayoutInflater().inflate(R.layout.popup_liuyao_menu, null);
        // Edit and delete must stay last, because the loop hides every entry from index 3 on for a
        // chart that is not collected.
        int[] ids = {R.id.liuyao_menu_collect_tv, R.id.liuyao_menu_share_tv, R.id.liuyao_menu_screenshot_tv,
                R.id.liuyao_menu_edit_tv, R.id.liuyao_menu_delete_tv};
        for (int i = 0; i < ids.length; i++) {
            View row = view.findViewById(ids[i]);
            row.setOnClickListener(l);
            if (i >= 3 && !collected) {
                row.setVisibility(View.GONE);
            }
        }
        // The true argument makes the window focusable, so it takes touches and the back press
        // while it is shown. With setOutsideTouchable, a tap outside the window closes it.
        window = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        window.setOutsideTouchable(true);
        window.setAnimationStyle(animationStyle);
    }
}
