/*
 * Collects a title, a body and an ly string, checks them and posts them as one encoded form.
 * onCreate wires the views and may prefill the ly string and body from the launching intent and
 * GuaSelection. For a logged-in user it also sends request 1, whose reply sets AppConfig.userState
 * before any submit. The ly string can be picked through LyInput, and its value returns through
 * onActivityResult under request 99. confirmSubmit shows a confirmation dialog, submitArtic sends
 * request 0, and onTaskResult tells the two request codes apart.
 */
package com.example.mls.mdsliuyao.artic;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.common.lib.module.artic.BackListener;
import app.common.lib.module.artic.BzInputListener;
import app.common.lib.module.artic.CancelListener;
import app.common.lib.module.artic.ConfirmListener;
import app.common.lib.module.artic.OkListener;
import app.common.lib.module.base.AppUtils;
import app.common.lib.module.base.BaseTaskActivity;
import app.common.lib.module.base.ServerApi;
import mds.base.core.liuyao.gua.GuaSelection;
import app.common.lib.module.user.AppConfig;
import app.common.text.artic.util.ArticUtil;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.us.LyInput;

import org.json.JSONObject;

public class ArticInput extends BaseTaskActivity {

    public EditText titleInput;
    public EditText contentInput;
    public String title="";
    public String content="";
    public RelativeLayout bzInputLayout = null;
    public TextView bzInputText = null;
    public int style = 0;
    public String lyStr = "";

    /**
     * Static forwarders like this one call the matching instance method on the given screen.
     */
    public static void finishInput(ArticInput input) {
        input.finish();
    }

    public static void startLyInput(ArticInput input) {
        input.openLyInput();
    }

    public static void askSubmit(ArticInput input) {
        input.confirmSubmit();
    }

    public static void doSubmit(ArticInput input) {
        input.submitArtic();
    }

    public final void confirmSubmit() {
        new AlertDialog.Builder(this)
                .setTitle("文章提交")
                .setMessage("文章提交后将不可修改其内容，是否提交？")
                .setPositiveButton("提交"
                        , new ConfirmListener(this))
                .setNegativeButton("取消",
                        new CancelListener(this)).create().show();
    }

    public final void openLyInput() {
        Intent intent = new Intent(this, LyInput.class);
        this.startActivityForResult(intent, 99);
    }

    public final void submitArtic() {
        // A userState of 2 blocks submission. The value comes from u_state in the reply to request
        // 1, and onCreate resets it to 0 for a logged-in user first.
        if (AppConfig.userState == 2) {
            ArticUtil.showToast(this, "操作失败");
            return;
        }
        title = titleInput.getEditableText().toString();
        if (title == null) return;
        title = title.trim();
        // The title is trimmed before this check, so a title of only spaces counts as empty. A
        // title over 20 characters is silently cut to its first 20.
        if (title.length() < 1) {
            Toast.makeText(this, "请输入标题", Toast.LENGTH_SHORT).show();
            return;
        }
        if (title.length() > 20) {
            title = title.substring(0, 20);
        }
        content = contentInput.getEditableText().toString();
        if (content == null) return;
        content = content.trim();
        // Content is trimmed and cut to 2000 characters before the minimum is tested. For example,
        // "  hello  " trims to 5 characters and is rejected.
        if (content.length() > 2000)
            content = content.substring(0, 2000);
        if (content.length() < 10) {
            Toast.makeText(this, "文章(或案例论断)信息不能少于10个字符", Toast.LENGTH_SHORT).show();
            return;
        }
        // lyStr comes from the launching intent or from LyInput, and getStringExtra gives null
        // when the extra is absent, hence the null test.
        if (lyStr == null || lyStr.length() < 1) {
            Toast.makeText(this, "请输入案例的六爻信息", Toast.LENGTH_SHORT).show();
            return;
        }

        // The ly parameter is read from the shared GuaSelection state and appended as returned.
        String lyParam = GuaSelection.getLyParam();

        if (lyParam == null || lyParam.length() < 1) {
            ArticUtil.showToast(this, "数据错误");
            return;
        }
        // Fields are form-encoded and joined as key=value pairs with "&". The whole string is then
        // passed through api.encode.
        String src = "style=" + style + "&title=" + ServerApi.value(title) + "&content=" + ServerApi.value(content)
                + "&ly_str=" + ServerApi.value(lyStr) + "&ly_param=" + lyParam;

        src = api.encode(src);

        // Request code 0 marks the submission, and onTaskResult closes the screen only when the
        // reply's r_code is 0.
        requestTask(0, api.submitUrl(), src, "正在提交...");

    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_artic_input);

        lyStr = "";
        //进行控件关联
        titleInput = (EditText) findViewById(R.id.artic_input_title_et);
        contentInput = (EditText) findViewById(R.id.artic_input_content_et);

        ImageView titleOk;
        ImageView backIv;
        titleOk = (ImageView) findViewById(R.id.activity_artic_input_title_ok_iv);
        backIv = (ImageView) findViewById(R.id.activity_artic_input_title_back_iv);
        bzInputLayout = (RelativeLayout) findViewById(R.id.practice_input_bz_input_rl);
        bzInputText = (TextView) findViewById(R.id.practice_input_bz_input_tv);

        bzInputLayout.setOnClickListener(new BzInputListener(this));
        backIv.setOnClickListener(new BackListener(this));
        titleOk.setOnClickListener(new OkListener(this));

        Intent intent;
        intent = getIntent();
        if (intent == null) {
            Toast.makeText(this, "数据错误", Toast.LENGTH_SHORT).show();
        } else {
            boolean share = intent.getBooleanExtra("b_share", false);
            lyStr = intent.getStringExtra("ly_str");
            // Prefill happens only when b_share is true and the ly string is non-empty. The
            // editable body text is added only when GuaSelection.isShared is also set.
            if (share && lyStr != null && lyStr.length() > 0) {
                bzInputText.setText(lyStr);
                if (GuaSelection.isShared) {
                    String s = "(可编辑)\n";
                    s = s + "占问：" + GuaSelection.question + "\n";
                    s = s + "论断：" + GuaSelection.note;
                    contentInput.setText(s);
                }
            }
        }
        // userState is set to 0 so a leftover 2 cannot block this session. Request 1 then replaces
        // it with u_state when the reply's r_code is 0.
        if (AppUtils.isLoggedIn(this)) {
            AppConfig.userState = 0;
            String src = "u_id=";
            src = src + AppUtils.userId;
            requestTask(1, api.userInfoUrl(), src);
        }


    }


    @Override
    public void onTaskResult(int requestCode) {
        Log.v("test", getResponse());
        if (requestCode == 1) {
            JSONObject root;

            try {
                root = new JSONObject(getResponse());
                int code = root.getInt("r_code");
                // On a non-zero r_code the state keeps the 0 set in onCreate.
                if (code == 0) {
                    AppConfig.userState = root.getInt("u_state");
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "网络故障", Toast.LENGTH_SHORT).show();
            }
        }
        if (requestCode == 0) {
            try {
                JSONObject root = new JSONObject(getResponse());
                int code = root.getInt("r_code");
                if (code != 0) {
                    // When handleErrorCode returns true, no toast is shown here. Code 14 adds an
                    // explanatory toast before the general failure toast.
                    if (AppUtils.handleErrorCode(code, this)) return;
                    if (code == 14) {
                        Toast.makeText(this, "只有授权用户，或上月排行的用户才能发表文章", Toast.LENGTH_SHORT).show();
                    }
                    Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
                    return;
                }

                Toast.makeText(this, "发表成功", Toast.LENGTH_SHORT).show();
                this.finish();
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    public void onTaskStart(int requestCode) {

    }

    @Override
    public void onTaskEnd(int requestCode) {

    }

    /**
     * A failure of either request, including the user-info lookup, shows the submission-failed
     * toast.
     */
    @Override
    public void onTaskError(int requestCode) {
        Toast.makeText(this, "提交失败", Toast.LENGTH_SHORT).show();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        Log.v("test", "p i onActivityResult");
        // Only result code 3 is handled. For request 99 from openLyInput, the returned ly_str is
        // stored even when empty or null, but the label is updated only for a non-empty value.
        if (3 == resultCode) {
            if (99 == requestCode) {
                lyStr = data.getStringExtra("ly_str");
                Log.v("test", "p i bz_time_input:\n" + lyStr);
                if (lyStr != null && lyStr.length() > 0) {
                    bzInputText.setText(lyStr);
                }
            } else {
                Log.v("test", "p i bz_time_input:" + requestCode);
            }
        }

    }

}
