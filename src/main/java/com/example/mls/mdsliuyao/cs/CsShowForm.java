/*
 * Base activity for every reading screen. Subclass constructors set csType and title, and onCreate
 * then builds the layout, shows the title and fires request 0 through BaseTaskActivity. The reply
 * arrives in onTaskResult, which puts cs_content into contentTv. Which request is sent depends on
 * the static CeSuanData.showMode and orderNo, so those must be set before the screen is started.
 */
package com.example.mls.mdsliuyao.cs;

import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import app.common.lib.module.base.AppUtils;
import app.common.lib.module.base.BaseTaskActivity;
import app.common.lib.module.base.ServerConfig;
import liuyao.common.app.core.cesuan.CeSuanData;
import liuyao.common.app.core.cesuan.CsShowBackListener;

import com.example.mls.mdsliuyao.R;

import org.json.JSONObject;

/**
 * The one way a reading is shown: a title bar with back and the reading's text from the server.
 * CeSuanData.showMode "gm" shows the bought reading of CeSuanData.orderNo, otherwise the sample of
 * the screen's type. Each reading screen only names its type and title.
 */
public abstract class CsShowForm extends BaseTaskActivity {

    public String csType;
    public String title;
    public TextView contentTv;

    /**
     * Static hook that closes the given screen, for listeners that hold the form rather than being
     * inner classes.
     */
    public static void closeScreen(CsShowForm form) {
        form.finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cs_show);
        findViewById(R.id.cs_show_back_iv).setOnClickListener(new CsShowBackListener(this));
        ((TextView) findViewById(R.id.cs_show_title_tv)).setText(title);
        contentTv = (TextView) findViewById(R.id.cs_show_content_tv);
        String base = new ServerConfig(this).baseUrl;
        // Only the exact text "gm" picks the bought reading; "sample", "" or anything else shows
        // the sample of this screen's csType.
        if ("gm".equals(CeSuanData.showMode)) {
            requestTask(0, base + "/cesuan/QueryCsContent", "u_id=" + AppUtils.userId + "&cs_no=" + CeSuanData.orderNo, "正在加载...");
        } else {
            requestTask(0, base + "/cesuan/QueryCsSample", "cs_lx=" + csType, "正在加载...");
        }
    }

    @Override
    public void onTaskResult(int requestCode) {
        try {
            // getResponse holds the finished task's body; a missing r_code or cs_content drops
            // into the catch and shows the same data-error toast.
            JSONObject json = new JSONObject(getResponse());
            int code = json.getInt("r_code");
            if (code == 0) {
                contentTv.setText(json.getString("cs_content"));
            } else if (!AppUtils.handleErrorCode(code, this)) {
                Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskError(int requestCode) {
        // A failed request shows a network message, kept separate from the data-error toast.
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onTaskStart(int requestCode) {
    }

    @Override
    public void onTaskEnd(int requestCode) {
    }
}
