/*
 * Lists the signed-in user's bought readings and opens one when tapped. loadPage gives the base
 * list its URL and a u_id parameter. The base class fetches the list, passes the body to
 * parseResponse and builds one row per item through createItemView. A click copies the row's type
 * and order number into the shared static CeSuanData with showMode "gm", then starts the screen
 * for that type, whose onCreate reads those values.
 */
package com.example.mls.mdsliuyao.cs;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import app.common.lib.module.base.AppUtils;
import app.common.lib.module.base.BaseListActivity;
import app.common.lib.module.base.ServerConfig;
import liuyao.common.app.core.cesuan.CeSuanData;
import liuyao.common.app.core.cesuan.CsType;

import com.example.mls.mdsliuyao.R;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * "我的测算": the signed-in user's bought readings from the server; a click opens one.
 */
public class CsListShowForm extends BaseListActivity {

    @Override
    public void loadPage() {
        setTitleText("我的测算");
        setParams("u_id=" + AppUtils.userId);
        setUrl(new ServerConfig(this).baseUrl + "/cesuan/QueryMyCsList");
    }

    @Override
    public View createItemView(Object item, int pos) {
        View row = getLayoutInflater().inflate(R.layout.lx_item, listView, false);
        ((TextView) row.findViewById(R.id.lx_list_item_tv)).setText(((JSONObject) item).optString("cs_title"));
        return row;
    }

    @Override
    public ArrayList<Object> parseResponse(String response) {
        try {
            JSONObject json = new JSONObject(response);
            int code = json.getInt("r_code");
            // Any non-zero r_code is first offered to AppUtils.handleErrorCode; the generic toast
            // shows only when that returns false, and no rows are returned either way.
            if (code != 0) {
                if (!AppUtils.handleErrorCode(code, this)) Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
                return null;
            }
            JSONArray list = json.getJSONArray("cs_list");
            ArrayList<Object> rows = new ArrayList<Object>();
            // Each cs_list element is kept as a JSONObject, because createItemView and onItemClick
            // cast the item straight back to one.
            for (int i = 0; i < list.length(); i++) rows.add(list.getJSONObject(i));
            return rows;
        } catch (Exception e) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            return null;
        }
    }

    @Override
    public void onItemClick(Object item, int pos) {
        JSONObject row = (JSONObject) item;
        CeSuanData.csType = row.optString("cs_lx");
        CeSuanData.orderNo = row.optString("cs_no");
        // With "gm", CsShowForm asks for the bought text of orderNo instead of the sample.
        CeSuanData.showMode = "gm";
        // The marriage screen is the fallback: a cs_lx other than the three tested types,
        // including a missing one that optString turns into "", opens ShowRecentMarriage.
        Class<?> screen = ShowRecentMarriage.class;
        if (CsType.HISTORY.equals(CeSuanData.csType)) screen = AnalysizeShowForm.class;
        if (CsType.RECENT.equals(CeSuanData.csType)) screen = ShowTwoYear.class;
        if (CsType.WEALTH.equals(CeSuanData.csType)) screen = ShowOneLuck.class;
        startActivity(new Intent(this, screen));
    }
}
