/*
 * An activity where the user types six line digits and a question, sets the bian option and
 * presses ok. LyOkListener then calls castChart, which writes the whole chart into static
 * GuaSelection fields stamped with the current time. It then checks that GuaParser can find and
 * parse both the original and the changed hexagram. A plain launch goes on to open ShowLiuYaoForm,
 * which reads GuaSelection; a launch for a result returns the hexagram name instead.
 */
package com.example.mls.mdsliuyao.us;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.CheckBox;
import android.widget.EditText;

import java.util.Calendar;

import app.common.text.artic.util.ArticUtil;
import mds.base.core.liuyao.gua.GuaParser;
import mds.base.core.liuyao.gua.GuaSelection;
import mds.base.core.liuyao.gua.LiuYaoGua;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.pp.ShowLiuYaoForm;

/**
 * The chart input: six line digits (bottom line first), the question and the branch option; cast now.
 * Launched by itself it opens the chart; started for a result it hands back the hexagram's name.
 */
public class LyInput extends Activity {

    public EditText keyEt;
    public EditText questionEt;
    public CheckBox bianCb;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ly_input);
        keyEt = (EditText) findViewById(R.id.ly_input_key_et);
        questionEt = (EditText) findViewById(R.id.ly_input_question_et);
        bianCb = (CheckBox) findViewById(R.id.ly_input_bian_cb);
        // The listener keeps this activity so that castChart can read its three fields at click
        // time.
        findViewById(R.id.ly_input_ok_btn).setOnClickListener(new LyOkListener(this));
    }

    /** Fills GuaSelection with a new chart cast now, then opens it or returns its name (result 3, "ly_str"). */
    public static void castChart(LyInput input) {
        String key = input.keyEt.getText().toString().trim();
        Calendar now = Calendar.getInstance();
        GuaSelection.inputKey = key;
        GuaSelection.question = input.questionEt.getText().toString();
        GuaSelection.note = "";
        GuaSelection.year = now.get(Calendar.YEAR);
        // Calendar months run 0-11, so one is added to store 1-12; March reads as 2 and is stored
        // as 3.
        GuaSelection.month = now.get(Calendar.MONTH) + 1;
        GuaSelection.day = now.get(Calendar.DAY_OF_MONTH);
        GuaSelection.hour = now.get(Calendar.HOUR_OF_DAY);
        GuaSelection.minute = now.get(Calendar.MINUTE);
        GuaSelection.hasBianYao = input.bianCb.isChecked();
        // These statics may still hold a chart shown earlier, so each one is overwritten here
        // rather than only the new values.
        GuaSelection.collected = false;
        GuaSelection.recordId = 0;
        GuaSelection.isShared = false;
        GuaParser parser = new GuaParser();
        String original = parser.findOriginal(key);
        String changed = parser.findChanged(key);
        // findOriginal or findChanged may yield null for digits they cannot read, and parseGua is
        // then skipped. Either null ends in the error toast with no navigation, though
        // GuaSelection has already been overwritten.
        LiuYaoGua thisGua = original == null ? null : parser.parseGua(original);
        LiuYaoGua toGua = changed == null ? null : parser.parseGua(changed);
        if (thisGua == null || toGua == null) {
            ArticUtil.showToast(input, "数据错误");
            return;
        }
        // getCallingActivity is null unless the activity was started with startActivityForResult.
        // A plain launch therefore opens the chart and leaves this screen on the back stack.
        if (input.getCallingActivity() == null) {
            input.startActivity(new Intent(input, ShowLiuYaoForm.class));
            return;
        }
        // When the changed key equals the original, only one name is returned; otherwise both
        // names are joined as "first -> second".
        String name = original.equals(changed) ? thisGua.name : thisGua.name + " -> " + toGua.name;
        // The caller receives result code 3 with the name under the extra "ly_str".
        input.setResult(3, new Intent().putExtra("ly_str", name));
        input.finish();
    }
}
