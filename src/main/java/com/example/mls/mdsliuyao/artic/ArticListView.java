/*
 * Paged list of shared case articles for one articType, fetched from articListUrl with a_type as
 * the parameter. parseResponse turns each r_page row into an ArticItem. createItemView shows the
 * row with shortened title and user name, a sex mark, like and comment counts and a formatted
 * upload time. A click records the row index in AppState.selectedIndex and opens ArticShowNoEdit
 * with the item's fields as extras; on resume, counts found in AppState.plCount and zanCount are
 * added to that row. A bottom popup menu leads to writing a new article or to the user's own list.
 */
package com.example.mls.mdsliuyao.artic;

import android.content.Intent;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.common.lib.module.artic.ArticItem;
import app.common.lib.module.artic.ArticPopup;
import app.common.lib.module.artic.MenuClickListener;
import app.common.lib.module.base.AppState;
import app.common.lib.module.base.AppUtils;
import app.common.lib.module.base.BaseListPageActivity;
import app.common.lib.module.base.PermissionChecker;

import com.example.mls.mdsliuyao.R;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONObject;

public class ArticListView extends BaseListPageActivity {

    /**
     * loadPage sends this value as a_type and a click passes it to the detail screen, so it must
     * be set before loadPage runs to take effect.
     */
    public int articType = -1;

    @Override
    public void showMenu() {
        // A new popup is built on each call, anchored at the first child of the content root and
        // shown bottom-centred with no offset.
        popup = new ArticPopup(this, menuListener);

        ViewGroup rootView = (ViewGroup) (popup.activity.findViewById(android.R.id.content));
        View view = rootView.getChildAt(0);
        popup.popupWindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
    }

    public ArticPopup popup;
    public View.OnClickListener menuListener = new MenuClickListener(this);

    public static void startNewArtic(ArticListView view) {
        view.openNewArtic();
    }

    public static void startMyArtic(ArticListView view) {
        view.openMyArtic();
    }

    @Override
    public View createItemView(Object item, int pos) {
        LinearLayout itemView = (LinearLayout) this.getLayoutInflater().inflate(R.layout.artic_list_item, null);
        TextView bzTv = (TextView) itemView.findViewById(R.id.artic_list_item_bz_tv);
        TextView titleTv = (TextView) itemView.findViewById(R.id.artic_list_item_title_tv);
        TextView timeTv = (TextView) itemView.findViewById(R.id.artic_list_item_time_tv);
        TextView unameTv = (TextView) itemView.findViewById(R.id.artic_list_item_uname_tv);
        TextView zanTv = (TextView) itemView.findViewById(R.id.artic_list_item_zan_tv);
        TextView plTv = (TextView) itemView.findViewById(R.id.artic_list_item_pl_tv);

        ArticItem a = (ArticItem) item;
        String title = a.title;
        String uname = a.uname;
        String bz = a.lyStr;
        bzTv.setText(bz);
        // A title over 20 characters becomes its first 19 plus "...". A name over 6 becomes its
        // first 5 plus "...", so "abcdefgh" shows as "abcde...".
        if (title.length() > 20) title = title.substring(0, 19) + "...";
        if (uname.length() > 6) uname = uname.substring(0, 5) + "...";
        String sex;
        // Only a sex value of 0 maps to the female mark, and any other value shows male.
        if (a.sex == 0) {
            sex = " ,女";
        } else {
            sex = " ,男";
        }
        uname = new StringBuilder(uname).append(sex).toString();
        titleTv.setText(title);
        unameTv.setText(uname);
        zanTv.setText("" + a.zan);
        plTv.setText("" + a.pl);
        // a_u_t is treated as milliseconds since the epoch and formatted in the device's default
        // time zone.
        Date upTime = new Date(a.upTime);
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        String str = sdf.format(upTime);
        timeTv.setText("" + str);


        return itemView;

    }

    @Override
    public ArrayList<Object> parseResponse(String response) {
        Log.v("test", "initViewByString:" + response);
        ArrayList<Object> r = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(response);
            int code = root.getInt("r_code");
            if (code != 0) {

                AppUtils.handleErrorCode(code, ArticListView.this);
                return null;
            }


            JSONArray array = root.getJSONArray("r_page");

            for (int i = 0; i < array.length(); ++i) {
                JSONObject one = (JSONObject) array.get(i);
                ArticItem e = new ArticItem();
                e.id = one.getInt("a_id");
                e.uid = one.getString("u_id");
                e.title = one.getString("a_title");
                e.upTime = one.getLong("a_u_t");
                e.zan = one.getInt("a_zan");
                e.pl = one.getInt("a_pl");
                // ly_str is optional because optString gives an empty string when it is missing.
                // Every other key is required, and one missing value makes the whole page null.
                e.lyStr = one.optString("ly_str");
                e.uname = one.getString("u_name");
                e.upid = one.getString("u_p_id");
                e.sex = one.getInt("u_sex");
                r.add(e);
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return r;
    }


    @Override
    public void onItemClick(Object item, int pos) {

        // Saved so onResume can find the same row when the user comes back.
        AppState.selectedIndex = pos;
        ArticItem e = (ArticItem) item;
        Intent intent = new Intent(this, ArticShowNoEdit.class);
        intent.putExtra("a_index", pos);
        intent.putExtra("a_id", e.id);
        intent.putExtra("up_t", e.upTime);
        intent.putExtra("u_name", e.uname);
        intent.putExtra("u_p_id", e.upid);
        intent.putExtra("u_id", e.uid);
        intent.putExtra("a_type", articType);
        intent.putExtra("a_zan", e.zan);
        intent.putExtra("a_pl", e.pl);
        this.startActivity(intent);

    }

    @Override
    public void loadPage() {
        setPageName("allartic_sample");
        setTitleText("案例交流");
        this.initList();
        setParams("a_type=" + articType);
        setUrl(api.articListUrl());
    }

    public final void openNewArtic() {
        // Writing also needs PermissionChecker to pass, while viewing one's own articles needs
        // only the network check.
        if (!AppUtils.checkNetwork(this)) return;
        if (!PermissionChecker.checkPermission(this)) return;
        startActivity(new Intent(this, ArticInput.class));
    }

    public final void openMyArtic() {
        if (!AppUtils.checkNetwork(this)) return;
        startActivity(new Intent(this, MyArticListView.class));
    }

    @Override
    public void onResume() {
        super.onResume();
        // Comment and like counts are added in full.
        // Both counters are zeroed even when no item is found at selectedIndex, so they are
        // applied at most once.
        if ((AppState.plCount > 0) || (AppState.zanCount > 0)) {
            // selectedIndex is the position recorded by onItemClick, so the counts go to the row
            // last opened.
            ArticItem e = (ArticItem) this.getItem(AppState.selectedIndex);
            if (AppState.plCount > 0) {
                if (e != null) e.pl += AppState.plCount;
                AppState.plCount = 0;
            }
            if (AppState.zanCount > 0) {
                if (e != null) e.zan += AppState.zanCount;
                AppState.zanCount = 0;
            }
            this.refresh();
        }
    }


}
