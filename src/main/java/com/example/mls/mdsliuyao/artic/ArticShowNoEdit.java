/*
 * Shows one article and sends likes and comments for it. The author, time and counts come from the
 * starting intent, while the title, text and ly_str come from request 1. Requests 2 (like) and 3
 * (comment) return the server's new count, which replaces the shown one. All three replies share
 * onTaskResult, which first checks r_code and then branches on the request code.
 */
package com.example.mls.mdsliuyao.artic;

import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import app.common.lib.module.artic.PlSendListener;
import app.common.lib.module.artic.ShowBackListener;
import app.common.lib.module.artic.ZanListener;
import app.common.lib.module.base.AppState;
import app.common.lib.module.base.AppUtils;
import app.common.lib.module.base.BaseTaskActivity;
import app.common.lib.module.base.ServerApi;
import app.common.lib.module.base.ServerConfig;

import com.example.mls.mdsliuyao.R;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

/**
 * One article, read only: title, author, time, likes and comments from the list's extras, its text
 * and chart from the server. A like or a comment (signed-in users) raises the shown count and
 * AppState.zanCount/plCount, which the list applies to its row on return.
 */
public class ArticShowNoEdit extends BaseTaskActivity {

    public int articId;
    public int zan;
    public int pl;
    public String baseUrl;
    public TextView titleTv, unameTv, timeTv, zanTv, plTv, lyTv, contentTv;
    public EditText plInput;

    public static void closeShow(ArticShowNoEdit show) {
        show.finish();
    }

    public static void zanArtic(ArticShowNoEdit show) {
        if (!AppUtils.canRequest(show)) return;
        // With no message, the like is sent without a progress dialog; the article id and the user
        // go in the form body.
        show.requestTask(2, show.baseUrl + "/artic/ZanArtic", show.api.encode("a_id=" + show.articId));
    }

    public static void sendPl(ArticShowNoEdit show) {
        // Trimmed first, so text of only spaces counts as empty and is refused before any network
        // check.
        String text = show.plInput.getText().toString().trim();
        if (text.length() < 1) {
            Toast.makeText(show, "请输入评论", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!AppUtils.canRequest(show)) return;
        show.requestTask(3, show.baseUrl + "/artic/AddArticPl",
                show.api.encode("a_id=" + show.articId + "&pl_content=" + ServerApi.value(text)), "正在提交...");
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_artic_show_no_edit);
        titleTv = (TextView) findViewById(R.id.artic_show_title_tv);
        unameTv = (TextView) findViewById(R.id.artic_show_uname_tv);
        timeTv = (TextView) findViewById(R.id.artic_show_time_tv);
        zanTv = (TextView) findViewById(R.id.artic_show_zan_tv);
        plTv = (TextView) findViewById(R.id.artic_show_pl_tv);
        lyTv = (TextView) findViewById(R.id.artic_show_ly_tv);
        contentTv = (TextView) findViewById(R.id.artic_show_content_tv);
        plInput = (EditText) findViewById(R.id.artic_show_pl_et);
        findViewById(R.id.artic_show_back_iv).setOnClickListener(new ShowBackListener(this));
        findViewById(R.id.artic_show_zan_bt).setOnClickListener(new ZanListener(this));
        findViewById(R.id.artic_show_pl_bt).setOnClickListener(new PlSendListener(this));

        Intent intent = getIntent();
        articId = intent.getIntExtra("a_id", 0);
        zan = intent.getIntExtra("a_zan", 0);
        pl = intent.getIntExtra("a_pl", 0);
        unameTv.setText(intent.getStringExtra("u_name"));
        // up_t is milliseconds since the epoch; a missing extra gives 0 and so the epoch's time in
        // the device zone.
        timeTv.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(intent.getLongExtra("up_t", 0))));
        zanTv.setText("" + zan);
        plTv.setText("" + pl);
        // The base address is read again from ServerConfig rather than from api; both come from
        // the same setting.
        baseUrl = new ServerConfig(this).baseUrl;
        // The load request carries no user id, so it works while signed out.
        requestTask(1, baseUrl + "/artic/QuerySingleArtic", "a_id=" + articId, "正在加载");
    }

    @Override
    public void onTaskResult(int requestCode) {
        try {
            JSONObject root = new JSONObject(getResponse());
            int code = root.getInt("r_code");
            if (code != 0) {
                // Codes 10 and 12 show their shared message, any other nonzero code shows 操作失败,
                // and nothing on screen changes.
                if (!AppUtils.handleErrorCode(code, this)) Toast.makeText(this, "操作失败", Toast.LENGTH_SHORT).show();
                return;
            }
            if (requestCode == 1) {
                titleTv.setText(root.getString("a_title"));
                contentTv.setText(root.getString("a_content"));
                lyTv.setText(root.optString("ly_str"));
            } else if (requestCode == 2) {
                // The count shown is the server's, while AppState only gains one per accepted
                // like.
                zan = root.getInt("a_zan");
                zanTv.setText("" + zan);
                AppState.zanCount++;
            } else if (requestCode == 3) {
                pl = root.getInt("a_pl");
                plTv.setText("" + pl);
                // The input is cleared only after the server accepts the comment, so a failed send
                // keeps the text.
                plInput.setText("");
                AppState.plCount++;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onTaskStart(int requestCode) {
    }

    @Override
    public void onTaskEnd(int requestCode) {
    }

    @Override
    public void onTaskError(int requestCode) {
        Toast.makeText(this, "网络异常", Toast.LENGTH_SHORT).show();
    }
}
