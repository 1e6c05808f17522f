/*
 * Displays a divination chart built from the shared GuaSelection state: onCreate turns
 * GuaSelection.inputKey into an original and a changed LiuYaoGua through GuaParser, picks a static
 * or a moving layout, binds the views and fills them. The order inside onCreate matters:
 * bindGuaViews must bind the base views, then bindQuestionViews derives the stem-branch strings
 * and sets guaChar and guaMark, and only then can showLiuYao draw the lines, because it reads
 * guaChar. After the chart is drawn, onCreate shows or hides each hint from the parsed data. A
 * SQLite table named gua holds saved charts; saveRecord inserts a row and stores its id in
 * GuaSelection.recordId, which updateQuestion and deleteRecord then use as their key. getResources
 * is overridden so every resource lookup also runs the font-scale handling.
 */
package com.example.mls.mdsliuyao.pp;

import app.common.text.artic.util.ArticUtil;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import mds.base.core.liuyao.gua.BackClickListener;
import mds.base.core.liuyao.gua.CollectCallback;
import mds.base.core.liuyao.gua.CollectClickListener;
import mds.base.core.liuyao.gua.CollectedOkListener;
import mds.base.core.liuyao.gua.DateConverter;
import mds.base.core.liuyao.gua.DeleteCancelListener;
import mds.base.core.liuyao.gua.DeleteConfirmListener;
import mds.base.core.liuyao.gua.ExitConfirmListener;
import mds.base.core.liuyao.gua.FormClickListener;
import mds.base.core.liuyao.gua.GuaCalculator;
import mds.base.core.liuyao.gua.GuaInfo;
import mds.base.core.liuyao.gua.GuaMarkResolver;
import mds.base.core.liuyao.gua.GuaParser;
import mds.base.core.liuyao.gua.GuaSelection;
import mds.base.core.liuyao.gua.LiuYaoGua;
import mds.base.core.liuyao.gua.NoteToggleListener;
import mds.base.core.liuyao.gua.PopupHelper;
import mds.base.core.liuyao.gua.QuestionSaveCallback;
import app.common.lib.module.user.AppConfig;
import app.common.lib.module.base.AppState;
import app.common.lib.module.base.AppUtils;
import mds.base.core.liuyao.util.DbFileHelper;
import app.common.lib.module.base.PermissionChecker;
import mds.base.core.liuyao.util.ShareDialog;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.artic.ArticInput;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Fields are public and static forwarders are offered so that the listener and callback objects,
 * each built with a reference to this activity, can reach its views, flags and actions.
 */
public class ShowLiuYaoForm extends Activity {

    // 按钮栏
    public PopupHelper popupWindow;
    public TextView questionForTv = null;
    /**
     * Filled by bindQuestionViews with a string joined from eight ArticUtil lookups on the day
     * stem and branch.
     */
    public TextView ssTv = null;
    /**
     * Shows the solar date and time followed by the lunar date and the hour stem-branch, built in
     * bindQuestionViews.
     */
    public TextView questionTimeTv = null;
    public TextView yearKeyTv = null;//年
    public TextView monthKeyTv = null;//月
    public TextView dayKeyTv = null;//日
    /**
     * Shows guaMark, which bindQuestionViews resolves from the day stem-branch.
     */
    public TextView xkTv = null;//空亡
    // 本卦六神
    public TextView liuShen5Tv = null;
    public TextView liuShen4Tv = null;
    public TextView liuShen3Tv = null;
    public TextView liuShen2Tv = null;
    public TextView liuShen1Tv = null;
    public TextView liuShen0Tv = null;
    // 本卦六亲
    public TextView thisLiuQin5Tv = null;
    public TextView thisLiuQin4Tv = null;
    public TextView thisLiuQin3Tv = null;
    public TextView thisLiuQin2Tv = null;
    public TextView thisLiuQin1Tv = null;
    public TextView thisLiuQin0Tv = null;
    // 之卦六亲
    public TextView toLiuQin5Tv = null;
    public TextView toLiuQin4Tv = null;
    public TextView toLiuQin3Tv = null;
    public TextView toLiuQin2Tv = null;
    public TextView toLiuQin1Tv = null;
    public TextView toLiuQin0Tv = null;
    // 本卦六爻
    public ImageView thisYao5Iv = null;
    public ImageView thisYao4Iv = null;
    public ImageView thisYao3Iv = null;
    public ImageView thisYao2Iv = null;
    public ImageView thisYao1Iv = null;
    public ImageView thisYao0Iv = null;
    // 之卦六爻
    public ImageView toYao5Iv = null;
    public ImageView toYao4Iv = null;
    public ImageView toYao3Iv = null;
    public ImageView toYao2Iv = null;
    public ImageView toYao1Iv = null;
    public ImageView toYao0Iv = null;
    // 世应记号
    public TextView shiYing5Tv = null;
    public TextView shiYing4Tv = null;
    public TextView shiYing3Tv = null;
    public TextView shiYing2Tv = null;
    public TextView shiYing1Tv = null;
    public TextView shiYing0Tv = null;
    // 变爻箭头
    public TextView arrow5Tv = null;
    public TextView arrow4Tv = null;
    public TextView arrow3Tv = null;
    public TextView arrow2Tv = null;
    public TextView arrow1Tv = null;
    public TextView arrow0Tv = null;
    // 本卦名
    public TextView thisGuaNameTv = null;
    // 之卦名
    public TextView toGuaNameTv = null;
    // 伏神及六亲
    public TextView fuShen0Tv = null;
    public TextView fuShen1Tv = null;
    public TextView fuShen2Tv = null;
    public TextView fuShen3Tv = null;
    public TextView fuShen4Tv = null;
    public TextView fuShen5Tv = null;
    public TextView fuLiuQin0Tv = null;
    public TextView fuLiuQin1Tv = null;
    public TextView fuLiuQin2Tv = null;
    public TextView fuLiuQin3Tv = null;
    public TextView fuLiuQin4Tv = null;
    public TextView fuLiuQin5Tv = null;
    // 卦特征
    public TextView thisGuaTzTv = null;
    public TextView toGuaTzTv = null;
    // 吉凶提示
    public TextView huaKeExpTv = null;
    public TextView liuHeExpTv = null;
    public TextView liuChongExpTv = null;
    public TextView chiShiExpTv = null;
    public TextView shiKwExpTv = null;
    public TextView yingKwExpTv = null;
    public TextView dongYaoExpTv = null;
    public TextView yaoCiTv = null;
    //----六爻内部数据------
    public String originalKey = "";
    public String changedKey = "";
    /**
     * toGua is parsed even for static input, so shareLiuYao and the hint checks can always read
     * both objects once onCreate succeeds.
     */
    public LiuYaoGua thisGua = null;
    public LiuYaoGua toGua = null;
    /**
     * Set in bindQuestionViews to the first character of GuaSelection.dayGanZhi and then read by
     * showLiuYao for every liuShenAt call, so bindQuestionViews has to run first.
     */
    public String guaChar = "";//日干
    /**
     * Passed to GuaParser.keyWord for both the shi line and the ying line.
     */
    public String guaMark = "";//空亡
    /**
     * Both drawables are loaded in onCreate through the overridden getResources.
     */
    public Drawable yinDrawable = null;
    public Drawable yangDrawable = null;
    // 世应所在爻
    public boolean shiAt5 = false;
    public boolean shiAt4 = false;
    public boolean shiAt3 = false;
    public boolean shiAt2 = false;
    public boolean shiAt1 = false;
    public boolean shiAt0 = false;
    // 之卦六亲
    public String toLiuQin5Str = "";
    public String toLiuQin4Str = "";
    public String toLiuQin3Str = "";
    public String toLiuQin2Str = "";
    public String toLiuQin1Str = "";
    public String toLiuQin0Str = "";
    // 问事
    public LinearLayout noteLayout = null;
    public TextView showNoteTv = null;
    public TextView noteTv = null;
    public boolean noteShown = false;

    public TextView shiYingExpTv = null;
    /**
     * Each holds the third character of the shi or ying line text and stays empty when the
     * matching index is outside 0..5; both go to GuaParser.shiYingResult.
     */
    public String shiLineChar = "";
    public String yingLineChar = "";
    /**
     * Set only after both keys and both gua objects parse; collectLiuYao does nothing while it is
     * false.
     */
    public boolean dataLoaded = false;
    /**
     * Set after the first successful share so that later calls on this activity only show a toast.
     */
    public boolean shared = false;
    // 点击事件
    public View.OnClickListener clickListener = new FormClickListener(ShowLiuYaoForm.this);
    //-----------字体---------------
    public int fontScaleSaved = 0;
    public int fontScaleLoaded = 0;
    /**
     * Stays at 1 until a stored value is read; a stored 0 means no value was found, and
     * getResources applies neither 0 nor 1.
     */
    public float fontScale = 1f;

    /**
     * This forwarder and the six after it give any code that holds a form a static way to call the
     * instance action of the same name.
     */
    public static void updateQuestionFor(ShowLiuYaoForm form, String question, String note) {
        form.updateQuestion(question, note);
    }

    public static void saveScreenshotFor(ShowLiuYaoForm form) {
        form.saveScreenshot();
    }

    public static void deleteRecordFor(ShowLiuYaoForm form) {
        form.deleteRecord();
    }

    public static void showExitDialogFor(ShowLiuYaoForm form) {
        form.showExitDialog();
    }

    public static void collectLiuYaoFor(ShowLiuYaoForm form) {
        form.collectLiuYao();
    }

    public static void saveQuestionFor(ShowLiuYaoForm form) {
        form.saveQuestion();
    }

    /**
     * Only shows the confirmation dialog; the row is removed later, in deleteRecord, when
     * DeleteConfirmListener is chosen.
     */
    public static void confirmDeleteFor(ShowLiuYaoForm form) {
        form.confirmDelete();
    }

    /**
     * Opens ArticInput for sharing, with the gua names as the text; it may run at most once per
     * activity instance, and the static GuaSelection.isShared is raised as well.
     */
    public static void shareLiuYao(ShowLiuYaoForm form) {

        // A repeat call returns here with a toast, so ArticInput is never started twice from the
        // same form.
        if (form.shared) {
            ArticUtil.showToast(form, "");
            return;
        }

        // Both the AppUtils request gate and the permission check must pass; if either fails the
        // share is dropped without setting shared, so a later call can try again.
        if (!AppUtils.canRequest(form) || !PermissionChecker.checkPermission(form)) {
            return;
        }

        // Both names are read without null checks, so this requires that onCreate parsed both gua
        // objects.
        String liuYao = form.thisGua.name;
        String liuYao2 = form.toGua.name;

        int length = liuYao2.length();

        // The arrow form is used only when the changed name is non-empty and differs from the
        // original; for example names A and B give "A -> B", while two equal names leave only A.
        if (length >= 1 && !liuYao.equals(liuYao2)) {
            liuYao = liuYao + " -> " + liuYao2;
        }

        Intent intent = new Intent(form, ArticInput.class);

        // ArticInput gets the share flag under key b_share and the label under ly_str.
        intent.putExtra("b_share", true);
        intent.putExtra("ly_str", liuYao);

        form.startActivity(intent);

        // The flags are raised only after startActivity returns, so an exception there leaves
        // sharing possible.
        form.shared = true;
        GuaSelection.isShared = true;

    }

    public static void finishForm(ShowLiuYaoForm form) {
        form.finish();
    }

    /**
     * Toggles the note panel; noteShown must mirror the visibility of noteLayout, because it alone
     * decides which branch runs next.
     */
    public static void toggleNote(ShowLiuYaoForm form) {
        if (!form.noteShown) {
            form.noteLayout.setVisibility(View.VISIBLE);
            form.showNoteTv.setText("");
            form.noteShown = true;
        } else {
            form.noteLayout.setVisibility(View.GONE);
            form.noteShown = false;
        }
    }

    /**
     * Fills every view that both layouts share, from thisGua, guaChar and GuaSelection.hasBianYao;
     * bindGuaViews and bindQuestionViews must already have run, since the views and guaChar are
     * read here without checks.
     */
    public final void showLiuYao() {

        //---------本卦--------------
        //名字–主要信息
        thisGuaNameTv.setText(thisGua.palace + ": " + thisGua.name);

        //-------本卦六神--------
        GuaParser parser = new GuaParser();

        // Each liuShenAt call takes the day stem in guaChar and a line index from 5 down to 0.
        String liuShen5 = parser.liuShenAt(guaChar, 5);
        String liuShen4 = parser.liuShenAt(guaChar, 4);
        String liuShen3 = parser.liuShenAt(guaChar, 3);
        String liuShen2 = parser.liuShenAt(guaChar, 2);
        String liuShen1 = parser.liuShenAt(guaChar, 1);
        String liuShen0 = parser.liuShenAt(guaChar, 0);

        liuShen5Tv.setText(liuShen5);
        liuShen4Tv.setText(liuShen4);
        liuShen3Tv.setText(liuShen3);
        liuShen2Tv.setText(liuShen2);
        liuShen1Tv.setText(liuShen1);
        liuShen0Tv.setText(liuShen0);

        //当前六亲
        thisLiuQin5Tv.setText(thisGua.yao5);
        thisLiuQin4Tv.setText(thisGua.yao4);
        thisLiuQin3Tv.setText(thisGua.yao3);
        thisLiuQin2Tv.setText(thisGua.yao2);
        thisLiuQin1Tv.setText(thisGua.yao1);
        thisLiuQin0Tv.setText(thisGua.yao0);
        // 附加卦支信息
        if (GuaSelection.hasBianYao) {
            String upGua = thisGua.yaoCode.substring(0, 3);
            String downGua = thisGua.yaoCode.substring(3);

            String downB = "" + parser.branchOf(downGua, 1);
            String upB = "" + parser.branchOf(upGua, 2);

            thisLiuQin5Tv.setText(thisGua.yao5 + downB);
            thisLiuQin4Tv.setText(thisGua.yao4 + downB);
            thisLiuQin3Tv.setText(thisGua.yao3 + downB);
            thisLiuQin2Tv.setText(thisGua.yao2 + upB);
            thisLiuQin1Tv.setText(thisGua.yao1 + upB);
            thisLiuQin0Tv.setText(thisGua.yao0 + upB);
        }
        //本卦六爻，'1'为阳爻
        if (thisGua.yaoCode.charAt(5) == '1') {//阳
            thisYao5Iv.setImageDrawable(yangDrawable);
        } else {
            thisYao5Iv.setImageDrawable(yinDrawable);
        }
        if (thisGua.yaoCode.charAt(4) == '1') {
            thisYao4Iv.setImageDrawable(yangDrawable);
        } else {
            thisYao4Iv.setImageDrawable(yinDrawable);
        }
        if (thisGua.yaoCode.charAt(3) == '1') {
            thisYao3Iv.setImageDrawable(yangDrawable);
        } else {
            thisYao3Iv.setImageDrawable(yinDrawable);
        }
        if (thisGua.yaoCode.charAt(2) == '1') {
            thisYao2Iv.setImageDrawable(yangDrawable);
        } else {
            thisYao2Iv.setImageDrawable(yinDrawable);
        }
        if (thisGua.yaoCode.charAt(1) == '1') {
            thisYao1Iv.setImageDrawable(yangDrawable);
        } else {
            thisYao1Iv.setImageDrawable(yinDrawable);
        }
        if (thisGua.yaoCode.charAt(0) == '1') {
            thisYao0Iv.setImageDrawable(yangDrawable);
        } else {
            thisYao0Iv.setImageDrawable(yinDrawable);
        }
        //—————————世应-------
        //如果本卦世持在第5爻
        if (thisGua.shiIndex == 5) {
            shiYing5Tv.setText("");
            shiAt5 = true;
            //世地支
            shiLineChar = thisGua.yao5.substring(2, 3);
        }
        if (thisGua.shiIndex == 4) {
            shiYing4Tv.setText("");
            shiAt4 = true;
            //世地支
            shiLineChar = thisGua.yao4.substring(2, 3);
        }
        if (thisGua.shiIndex == 3) {
            shiYing3Tv.setText("");
            shiAt3 = true;
            //世地支
            shiLineChar = thisGua.yao3.substring(2, 3);
        }
        if (thisGua.shiIndex == 2) {
            shiYing2Tv.setText("");
            shiAt2 = true;
            //世地支
            shiLineChar = thisGua.yao2.substring(2, 3);
        }
        if (thisGua.shiIndex == 1) {
            shiYing1Tv.setText("");
            shiAt1 = true;
            //世地支
            shiLineChar = thisGua.yao1.substring(2, 3);
        }
        if (thisGua.shiIndex == 0) {
            shiYing0Tv.setText("");
            shiAt0 = true;
            //世地支
            shiLineChar = thisGua.yao0.substring(2, 3);
        }
        // These checks raise the same shiAt flags as the shi checks, so the arrow step later
        // treats the ying line exactly like the shi line.
        if (thisGua.yingIndex == 5) {
            shiYing5Tv.setText("");
            shiAt5 = true;
            //应地支
            yingLineChar = thisGua.yao5.substring(2, 3);
        }
        if (thisGua.yingIndex == 4) {
            shiYing4Tv.setText("");
            shiAt4 = true;
            //应地支
            yingLineChar = thisGua.yao4.substring(2, 3);
        }
        if (thisGua.yingIndex == 3) {
            shiYing3Tv.setText("");
            shiAt3 = true;
            //应地支
            yingLineChar = thisGua.yao3.substring(2, 3);
        }
        if (thisGua.yingIndex == 2) {
            shiYing2Tv.setText("");
            shiAt2 = true;
            //应地支
            yingLineChar = thisGua.yao2.substring(2, 3);
        }
        if (thisGua.yingIndex == 1) {
            shiYing1Tv.setText("");
            shiAt1 = true;
            //应地支
            yingLineChar = thisGua.yao1.substring(2, 3);
        }
        if (thisGua.yingIndex == 0) {
            shiYing0Tv.setText("");
            shiAt0 = true;
            //应地支
            yingLineChar = thisGua.yao0.substring(2, 3);
        }
        //伏神及所在爻位
        {
            int fuShenPos1 = thisGua.fuShenIndex1;
            int fuShenPos2 = thisGua.fuShenIndex2;

            String sFuShenString1 = thisGua.fuShen1;
            String sFuShenString2 = thisGua.fuShen2;
            //爻位
            if (fuShenPos1 == 0) {
                fuShen0Tv.setText("");
                fuLiuQin0Tv.setText(sFuShenString1);
            }
            if (fuShenPos1 == 1) {
                fuShen1Tv.setText("");
                fuLiuQin1Tv.setText(sFuShenString1);
            }
            if (fuShenPos1 == 2) {
                fuShen2Tv.setText("");
                fuLiuQin2Tv.setText(sFuShenString1);
            }
            if (fuShenPos1 == 3) {
                fuShen3Tv.setText("");
                fuLiuQin3Tv.setText(sFuShenString1);
            }
            if (fuShenPos1 == 4) {
                fuShen4Tv.setText("");
                fuLiuQin4Tv.setText(sFuShenString1);
            }
            if (fuShenPos1 == 5) {
                fuShen5Tv.setText("");
                fuLiuQin5Tv.setText(sFuShenString1);
            }
            if (fuShenPos2 == 0) {
                fuShen0Tv.setText("");
                fuLiuQin0Tv.setText(sFuShenString2);
            }
            if (fuShenPos2 == 1) {
                fuShen1Tv.setText("");
                fuLiuQin1Tv.setText(sFuShenString2);
            }
            if (fuShenPos2 == 2) {
                fuShen2Tv.setText("");
                fuLiuQin2Tv.setText(sFuShenString2);
            }
            if (fuShenPos2 == 3) {
                fuShen3Tv.setText("");
                fuLiuQin3Tv.setText(sFuShenString2);
            }
            if (fuShenPos2 == 4) {
                fuShen4Tv.setText("");
                fuLiuQin4Tv.setText(sFuShenString2);
            }
            if (fuShenPos2 == 5) {
                fuShen5Tv.setText("");
                fuLiuQin5Tv.setText(sFuShenString2);
            }
        }
        //本卦特征
        if ((thisGua.liuHe == 1)) {
            thisGuaTzTv.setText("");
        }
        if ((thisGua.liuChong == 1)) {
            thisGuaTzTv.setText("");
        }
        if ((thisGua.youHun == 1)) {
            thisGuaTzTv.setText("");
        }
        if ((thisGua.guiHun == 1)) {
            thisGuaTzTv.setText("");
        }

    }

    //------onCreate----------
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // getDrawable goes through the overridden getResources, so the font-scale handling also
        // runs here, before any layout is inflated.
        yinDrawable = getResources().getDrawable(R.drawable.yinyao);
        yangDrawable = getResources().getDrawable(R.drawable.yangyao);

        // Only the yin drawable is checked; on null the method returns before a layout is set.
        if (yinDrawable == null) {
            Log.v("test", "");
            return;
        }
        // 解析本卦内容
        GuaParser parser = new GuaParser();

        originalKey = parser.findOriginal(GuaSelection.inputKey);
        changedKey = parser.findChanged(GuaSelection.inputKey);

        boolean error = false;

        // A null key skips parsing, and a null parse result sets the same error flag, so both
        // paths end with the one fixed toast below.
        if (originalKey == null || changedKey == null) {
            error = true;
            Log.v("test", "");
        } else {
            thisGua = parser.parseGua(originalKey);
            toGua = parser.parseGua(changedKey);
            if (thisGua == null || toGua == null) {
                error = true;
                Log.v("test", "");
            }
        }

        if (error) {
            Toast.makeText(this, "\u8f93\u5165\u6570\u636e\u6709\u8bef", Toast.LENGTH_SHORT).show();
            return;
        }

        dataLoaded = true;

        // The static layout has no changed-gua views, so every line that touches a to-field sits
        // in the else branch.
        if (GuaSelection.isStatic()) {
            setContentView(R.layout.activity_show_static_liu_yao_form);
            //绑定基础的排卦数据
            bindGuaViews();
            // bindQuestionViews runs before showLiuYao because it sets guaChar, which liuShenAt
            // reads.
            bindQuestionViews();
            // 显示卦
            showLiuYao();
        } else {
            setContentView(R.layout.activity_show_liu_yao_form);

            //绑定基础的排卦数据
            bindGuaViews();
            // 之卦名及特征
            toGuaNameTv = (TextView) findViewById(R.id.liuyao_toguaname_tv);
            toGuaTzTv = (TextView) findViewById(R.id.togua_tz_tv);
            toGuaTzTv.setText("");
            // 绑定之卦六亲及六爻
            toLiuQin5Tv = (TextView) findViewById(R.id.liuyao_toliuqin5_tv);
            toLiuQin4Tv = (TextView) findViewById(R.id.liuyao_toliuqin4_tv);
            toLiuQin3Tv = (TextView) findViewById(R.id.liuyao_toliuqin3_tv);
            toLiuQin2Tv = (TextView) findViewById(R.id.liuyao_toliuqin2_tv);
            toLiuQin1Tv = (TextView) findViewById(R.id.liuyao_toliuqin1_tv);
            toLiuQin0Tv = (TextView) findViewById(R.id.liuyao_toliuqin0_tv);

            toYao5Iv = (ImageView) findViewById(R.id.liuyao_toyao5_iv);
            toYao4Iv = (ImageView) findViewById(R.id.liuyao_toyao4_iv);
            toYao3Iv = (ImageView) findViewById(R.id.liuyao_toyao3_iv);
            toYao2Iv = (ImageView) findViewById(R.id.liuyao_toyao2_iv);
            toYao1Iv = (ImageView) findViewById(R.id.liuyao_toyao1_iv);
            toYao0Iv = (ImageView) findViewById(R.id.liuyao_toyao0_iv);
            // 变爻箭头显示
            arrow5Tv = (TextView) findViewById(R.id.liuyao_arraw5_tv);
            arrow4Tv = (TextView) findViewById(R.id.liuyao_arraw4_tv);
            arrow3Tv = (TextView) findViewById(R.id.liuyao_arraw3_tv);
            arrow2Tv = (TextView) findViewById(R.id.liuyao_arraw2_tv);
            arrow1Tv = (TextView) findViewById(R.id.liuyao_arraw1_tv);
            arrow0Tv = (TextView) findViewById(R.id.liuyao_arraw0_tv);
            // 初始化
            toLiuQin5Tv.setText("");
            toLiuQin4Tv.setText("");
            toLiuQin3Tv.setText("");
            toLiuQin2Tv.setText("");
            toLiuQin1Tv.setText("");
            toLiuQin0Tv.setText("");
            arrow5Tv.setText("");
            arrow4Tv.setText("");
            arrow3Tv.setText("");
            arrow2Tv.setText("");
            arrow1Tv.setText("");
            arrow0Tv.setText("");
            // 绑定时间信息
            bindQuestionViews();
            // 显示卦
            showLiuYao();
            // ----之卦名
            toGuaNameTv.setText(toGua.name + " :" + toGua.palace);
            // --之卦六亲
            toLiuQin5Str = GuaParser.liuQinOf(thisGua.palace, toGua.yao5);
            toLiuQin4Str = GuaParser.liuQinOf(thisGua.palace, toGua.yao4);
            toLiuQin3Str = GuaParser.liuQinOf(thisGua.palace, toGua.yao3);
            toLiuQin2Str = GuaParser.liuQinOf(thisGua.palace, toGua.yao2);
            toLiuQin1Str = GuaParser.liuQinOf(thisGua.palace, toGua.yao1);
            toLiuQin0Str = GuaParser.liuQinOf(thisGua.palace, toGua.yao0);
            //之卦上下卦支
            String upGua = toGua.yaoCode.substring(0, 3);
            String downGua = toGua.yaoCode.substring(3);
            //之卦六亲
            toLiuQin5Tv.setText(toLiuQin5Str);
            toLiuQin4Tv.setText(toLiuQin4Str);
            toLiuQin3Tv.setText(toLiuQin3Str);
            toLiuQin2Tv.setText(toLiuQin2Str);
            toLiuQin1Tv.setText(toLiuQin1Str);
            toLiuQin0Tv.setText(toLiuQin0Str);

            if (GuaSelection.hasBianYao) {
                String downB = "" + parser.branchOf(downGua, 1);
                String upB = "" + parser.branchOf(upGua, 2);

                toLiuQin5Tv.setText(toLiuQin5Str + downB);
                toLiuQin4Tv.setText(toLiuQin4Str + downB);
                toLiuQin3Tv.setText(toLiuQin3Str + downB);
                toLiuQin2Tv.setText(toLiuQin2Str + upB);
                toLiuQin1Tv.setText(toLiuQin1Str + upB);
                toLiuQin0Tv.setText(toLiuQin0Str + upB);
            }
            //之卦六爻，'1'为阳爻
            if (toGua.yaoCode.charAt(5) == '1') {
                toYao5Iv.setImageDrawable(yangDrawable);
            } else {
                toYao5Iv.setImageDrawable(yinDrawable);
            }

            if (toGua.yaoCode.charAt(4) == '1') {
                toYao4Iv.setImageDrawable(yangDrawable);
            } else {
                toYao4Iv.setImageDrawable(yinDrawable);
            }

            if (toGua.yaoCode.charAt(3) == '1') {
                toYao3Iv.setImageDrawable(yangDrawable);
            } else {
                toYao3Iv.setImageDrawable(yinDrawable);
            }

            if (toGua.yaoCode.charAt(2) == '1') {
                toYao2Iv.setImageDrawable(yangDrawable);
            } else {
                toYao2Iv.setImageDrawable(yinDrawable);
            }

            if (toGua.yaoCode.charAt(1) == '1') {
                toYao1Iv.setImageDrawable(yangDrawable);
            } else {
                toYao1Iv.setImageDrawable(yinDrawable);
            }

            if (toGua.yaoCode.charAt(0) == '1') {
                toYao0Iv.setImageDrawable(yangDrawable);
            } else {
                toYao0Iv.setImageDrawable(yinDrawable);
            }
            // ————变爻相关
            // 输入为'3'或'0'的爻画出变爻箭头，世应所在爻除外
            if (GuaSelection.inputKey.charAt(5) == '3') {
                if (shiAt5) {
                    arrow5Tv.setText("");
                } else {
                    shiYing5Tv.setText("");
                    arrow5Tv.setText("->");
                }
            }
            if (GuaSelection.inputKey.charAt(5) == '0') {
                if (shiAt5) {
                    arrow5Tv.setText("");
                } else {
                    shiYing5Tv.setText("");
                    arrow5Tv.setText("->");
                }
            }
            if (GuaSelection.inputKey.charAt(4) == '3') {
                if (shiAt4) {
                    arrow4Tv.setText("");
                } else {
                    shiYing4Tv.setText("");
                    arrow4Tv.setText("->");
                }
            }
            if (GuaSelection.inputKey.charAt(4) == '0') {
                if (shiAt4) {
                    arrow4Tv.setText("");
                } else {
                    shiYing4Tv.setText("");
                    arrow4Tv.setText("->");
                }
            }

            if (GuaSelection.inputKey.charAt(3) == '3') {
                if (shiAt3) {
                    arrow3Tv.setText("");
                } else {
                    shiYing3Tv.setText("");
                    arrow3Tv.setText("->");
                }
            }
            if (GuaSelection.inputKey.charAt(3) == '0') {
                if (shiAt3) {
                    arrow3Tv.setText("");
                } else {
                    shiYing3Tv.setText("");
                    arrow3Tv.setText("->");
                }
            }

            if (GuaSelection.inputKey.charAt(2) == '3') {
                if (shiAt2) {
                    arrow2Tv.setText("");
                } else {
                    shiYing2Tv.setText("");
                    arrow2Tv.setText("->");
                }
            }
            if (GuaSelection.inputKey.charAt(2) == '0') {
                if (shiAt2) {
                    arrow2Tv.setText("");
                } else {
                    shiYing2Tv.setText("");
                    arrow2Tv.setText("->");
                }
            }

            if (GuaSelection.inputKey.charAt(1) == '3') {
                if (shiAt1) {
                    arrow1Tv.setText("");
                } else {
                    shiYing1Tv.setText("");
                    arrow1Tv.setText("->");
                }
            }
            if (GuaSelection.inputKey.charAt(1) == '0') {
                if (shiAt1) {
                    arrow1Tv.setText("");
                } else {
                    shiYing1Tv.setText("");
                    arrow1Tv.setText("->");
                }
            }

            if (GuaSelection.inputKey.charAt(0) == '3') {
                if (shiAt0) {
                    arrow0Tv.setText("");
                } else {
                    shiYing0Tv.setText("");
                    arrow0Tv.setText("->");
                }
            }
            if (GuaSelection.inputKey.charAt(0) == '0') {
                if (shiAt0) {
                    arrow0Tv.setText("");
                } else {
                    shiYing0Tv.setText("");
                    arrow0Tv.setText("->");
                }
            }

            // ------之卦特征
            if ((toGua.liuHe == 1)) {
                toGuaTzTv.setText("");
            }
            if ((toGua.liuChong == 1)) {
                toGuaTzTv.setText("");
            }
            if ((toGua.youHun == 1)) {
                toGuaTzTv.setText("");
            }
            if ((toGua.guiHun == 1)) {
                toGuaTzTv.setText("");
            }
        }

        // The question and note views exist in both layouts, so they are bound after either
        // branch.
        questionForTv = (TextView) findViewById(R.id.yao_qustion_for_tv);
        noteLayout = (LinearLayout) findViewById(R.id.yao_qustion_for_note_ll);
        noteTv = (TextView) findViewById(R.id.yao_qustion_for_note_tv);
        showNoteTv = (TextView) findViewById(R.id.yao_qustion_for_show_note_tv);

        noteTv.setText(GuaSelection.note);
        questionForTv.setText(GuaSelection.question);

        noteLayout.setVisibility(View.GONE);
        // The note toggle stays visible only when there is a note; with an empty note it is
        // hidden, so the empty panel cannot be opened.
        if (GuaSelection.note.length() < 1) {
            showNoteTv.setVisibility(View.GONE);
        } else {
            showNoteTv.setText("");
        }

        showNoteTv.setOnClickListener(new NoteToggleListener(this));

        // -------吉凶信息-------
        huaKeExpTv = (TextView) findViewById(R.id.liuyao_huake_exp_tv);
        liuHeExpTv = (TextView) findViewById(R.id.liuyao_liuhe_exp_tv);
        liuChongExpTv = (TextView) findViewById(R.id.liuyao_liucong_exp_tv);
        chiShiExpTv = (TextView) findViewById(R.id.liuyao_chishi_exp_tv);
        shiKwExpTv = (TextView) findViewById(R.id.liuyao_shikw_exp_tv);
        yingKwExpTv = (TextView) findViewById(R.id.liuyao_yingkw_exp_tv);
        dongYaoExpTv = (TextView) findViewById(R.id.liuyao_dongyao_exp_tv);

        shiYingExpTv = (TextView) findViewById(R.id.liuyao_shiying_exp_tv);

        // Every hint starts hidden, and each check below reveals only its own view, so a hint
        // shows only when its condition holds.
        huaKeExpTv.setVisibility(View.GONE);
        liuHeExpTv.setVisibility(View.GONE);
        liuChongExpTv.setVisibility(View.GONE);
        chiShiExpTv.setVisibility(View.GONE);
        shiKwExpTv.setVisibility(View.GONE);
        yingKwExpTv.setVisibility(View.GONE);
        dongYaoExpTv.setVisibility(View.GONE);
        shiYingExpTv.setVisibility(View.GONE);

        // The clash check compares only the two palaces; when it holds, a fixed message is shown.
        boolean huiKe = GuaParser.isHuiKe(thisGua.palace, toGua.palace);

        if (huiKe) {
            huaKeExpTv.setVisibility(View.VISIBLE);
            huaKeExpTv.setText("\u5366\u8c61\u5316\u56de\u5934\u514b\uff1a\u4e3b\u51f6\uff01");
        }

        // The harmony hint and the clash hint each show when either gua has the matching flag
        // equal to 1, so both hints can show together.
        boolean liuHe = (thisGua.liuHe == 1 || toGua.liuHe == 1);
        if (liuHe) {
            liuHeExpTv.setVisibility(View.VISIBLE);
            liuHeExpTv.setText("\u516d\u5408\u5366\uff1a\u4e3b\u5408\uff0c\u5229\u4e8e\u5408\u4f5c\u3001\u60c5\u611f\uff0c\u4e5f\u4e3b\u7f81\u7eca\u3002");
        }

        boolean liuChong = (thisGua.liuChong == 1 || toGua.liuChong == 1);
        if (liuChong) {
            liuChongExpTv.setVisibility(View.VISIBLE);
            liuChongExpTv.setText("\u516d\u51b2\u5366\uff1a\u4e3b\u6563\uff0c\u4e0d\u5229\u4e8e\u5408\u4f5c\u3001\u60c5\u611f\uff0c\u4e5f\u4e3b\u8131\u79bb\u3002");
        }
        // 世爻
        String shiYaoLine = getShiYaoLine();
        if (shiYaoLine != null) {
            String chiShi = GuaParser.chiShi(shiYaoLine);
            chiShiExpTv.setVisibility(View.VISIBLE);
            chiShiExpTv.setText(chiShi);
            String shiKeyword = GuaParser.keyWord(shiYaoLine, guaMark, true);
            if (shiKeyword != null) {
                shiKwExpTv.setVisibility(View.VISIBLE);
                shiKwExpTv.setText(shiKeyword);
            }
        }

        // 应爻关键词
        String yingYaoLine = getYingYaoLine();
        if (yingYaoLine != null) {
            // The last argument is false for the ying line and true for the shi line above.
            String yingKeyword = GuaParser.keyWord(yingYaoLine, guaMark, false);
            if (yingKeyword != null) {
                yingKwExpTv.setVisibility(View.VISIBLE);
                yingKwExpTv.setText(yingKeyword);
            }
        }
        // 动爻
        if (!GuaSelection.isStatic()) {
            String dongYaoText = GuaParser.dongYao(GuaSelection.inputKey, thisGua.yao0.substring(0, 1), thisGua.yao1.substring(0, 1),
                    thisGua.yao2.substring(0, 1), thisGua.yao3.substring(0, 1),
                    thisGua.yao4.substring(0, 1), thisGua.yao5.substring(0, 1),
                    toLiuQin0Str.substring(0, 1), toLiuQin1Str.substring(0, 1),
                    toLiuQin2Str.substring(0, 1), toLiuQin3Str.substring(0, 1),
                    toLiuQin4Str.substring(0, 1), toLiuQin5Str.substring(0, 1));
            // Text of a single character or less is treated as no result and stays hidden.
            if (dongYaoText.length() > 1) {
                dongYaoExpTv.setVisibility(View.VISIBLE);
                dongYaoExpTv.setText(dongYaoText);
            }
        }

        // Runs in both modes, with the shi and ying characters and the second character of the
        // month and day stem-branch strings; both strings need at least two characters.
        String shiYingResult = GuaParser.shiYingResult(
                shiLineChar, yingLineChar,
                GuaSelection.monthGanZhi.substring(1, 2), GuaSelection.dayGanZhi.substring(1, 2));
        if (shiYingResult.length() > 1) {
            shiYingExpTv.setVisibility(View.VISIBLE);
            shiYingExpTv.setText(shiYingResult);
        }

        // 爻辞
        yaoCiTv = (TextView) findViewById(R.id.liuyao_yaoci_tv);

        // When findYaoCi returns null, yaoCiTv keeps whatever text the layout gave it.
        String yaoCi = parser.findYaoCi(thisGua.name);
        if (yaoCi != null) {
            yaoCiTv.setText(yaoCi);
        }

        // Both layouts have to provide these title-bar ids, since they are bound outside the
        // layout branch.
        ImageView backIv = (ImageView) findViewById(R.id.liuyao_show_form_title_back_iv);
        ImageView collectIv = (ImageView) findViewById(R.id.liuyao_show_form_title_collection_iv);
        backIv.setOnClickListener(new BackClickListener(this));
        collectIv.setOnClickListener(new CollectClickListener(this));

    }

    /**
     * Derives the stem-branch and lunar fields into GuaSelection, then shows the question time and
     * day details and sets guaChar and guaMark. The GuaSelection fields are updated only for a
     * valid date; otherwise the values already there are displayed and used.
     */
    public final void bindQuestionViews() {
        DateConverter date = new DateConverter(GuaSelection.year,
                GuaSelection.month, GuaSelection.day, GuaSelection.hour,
                GuaSelection.minute, 1);
        // On an invalid date the four stem-branch fields and the lunar fields keep whatever values
        // they held before, and everything below reads them as they are.
        if (date.isValid()) {
            GuaSelection.yearGanZhi = date.yearGan;
            GuaSelection.monthGanZhi = date.monthGan;
            GuaSelection.dayGanZhi = date.dayGan;
            //时干支
            GuaSelection.hourGanZhi = date.hourGan;
            //农历时间
            GuaInfo gua = GuaCalculator.calculate(GuaSelection.year, GuaSelection.month,
                    GuaSelection.day);
            GuaSelection.lunarYear = "" + gua.yearLunar;
            GuaSelection.lunarMonth = gua.monthLunar;
            GuaSelection.lunarDay = gua.dayLunar;
        }

        questionTimeTv = (TextView) findViewById(R.id.yao_qustion_time_tv);

        yearKeyTv = (TextView) findViewById(R.id.liuyao_year_key_tv);
        monthKeyTv = (TextView) findViewById(R.id.liuyao_month_key_tv);
        dayKeyTv = (TextView) findViewById(R.id.liuyao_day_key_tv);
        xkTv = (TextView) findViewById(R.id.liuyao_xk_tv);

        //问卦时间
        String sYaoTime = "" + GuaSelection.year + "";
        sYaoTime = sYaoTime + GuaSelection.month + "";
        sYaoTime = sYaoTime + GuaSelection.day + "";
        sYaoTime = sYaoTime + GuaSelection.hour + "";
        sYaoTime = sYaoTime + GuaSelection.minute + "";
        sYaoTime = sYaoTime + "";
        sYaoTime = sYaoTime + GuaSelection.lunarYear + "" + GuaSelection.lunarMonth +
                "" + GuaSelection.lunarDay + ", ";
        sYaoTime = sYaoTime + GuaSelection.hourGanZhi + "";
        questionTimeTv.setText(sYaoTime);

        String yearGan = GuaSelection.yearGanZhi;
        String monthGan = GuaSelection.monthGanZhi;
        String dayGan = GuaSelection.dayGanZhi;
        String hourGan = GuaSelection.hourGanZhi;

        // guaChar is the first character of the day stem-branch; showLiuYao depends on it being
        // set here.
        guaChar = dayGan.substring(0, 1);

        yearKeyTv.setText("(" + yearGan + "");
        guaMark = GuaMarkResolver.resolve(dayGan);
        xkTv.setText("" + guaMark + "");

        monthKeyTv.setText(" " + monthGan + " ");
        dayKeyTv.setText(" " + dayGan + " ");

        ssTv = (TextView) findViewById(R.id.liuyao_ss_tv);

        // gan is the first character of the day stem-branch and zhi the second; the ArticUtil
        // lookups below each take one of the two, as written.
        String gan = GuaSelection.dayGanZhi.substring(0, 1);
        String zhi = GuaSelection.dayGanZhi.substring(1, 2);

        String ss = "" + ArticUtil.ganOf(zhi);
        ss = ss + "" + ArticUtil.zhiOf(zhi);
        ss = ss + "" + ArticUtil.wuXingOf(gan);
        ss = ss + "" + ArticUtil.naYinOf(gan);
        ss = ss + "" + ArticUtil.shenOf(gan);
        ss = ss + "" + ArticUtil.xingOf(zhi);
        ss = ss + "" + ArticUtil.qinOf(zhi);
        ss = ss + "" + ArticUtil.dongOf(zhi);

        ssTv.setText(ss);
    }

    /**
     * Inserts the current chart as a new row in the gua table and returns true only when the
     * insert yields a row id, which it stores in GuaSelection.recordId; returns false when the
     * database cannot be opened or the insert fails.
     */
    public boolean saveRecord() {
        // The question and note are stored together in one column, joined by replaceHash.
        String sQuestionFor = replaceHash(GuaSelection.question, GuaSelection.note);

        DbFileHelper helper = new DbFileHelper();

        String dbPath = helper.resolvePath(helper.dbDirectory) + helper.dbFileName;
        boolean exist = helper.exists(dbPath);
        boolean needCreateTable = false;

        // Whether to create the table is decided before opening, from whether the file existed,
        // since openOrCreateDatabase creates a missing file.
        if (!exist) {
            needCreateTable = true;
        }

        SQLiteDatabase db = null;

        try {
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (needCreateTable) {
            // The schema is built the same way in saveRecord, deleteRecord and updateQuestion, so
            // a change to one has to be made in all three.
            String sql = "CREATE TABLE 'gua' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL";
            sql = sql + ", 'question_for' VARCHAR DEFAULT nul ";
            sql = sql + ", 'question_input' VARCHAR DEFAULT nul ";
            sql = sql + ", 'question_thisgua' VARCHAR DEFAULT nul ";
            sql = sql + ", 'question_togua' VARCHAR DEFAULT nul ";

            sql = sql + " ,'question_yal_year' INTEGER DEFAULT 2015";
            sql = sql + ", 'question_yal_month' INTEGER DEFAULT 1 ";
            sql = sql + " ,'question_yal_day' INTEGER DEFAULT 1";
            sql = sql + ", 'question_hour' INTEGER DEFAULT 1";
            sql = sql + ", 'question_munite' INTEGER DEFAULT 1";
            sql = sql + ", 'qustion_save_time' INTEGER DEFAULT CURRENT_TIME)";

            // A failed CREATE is only logged; the insert below still runs.
            if (db != null) {
                try {
                    db.execSQL(sql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        boolean dbValid = false;
        if (db != null) {
            dbValid = true;
        }

        if (!dbValid) {
            Log.v("test", "");
            if (db != null) {
                db.close();
            }
            return false;
        }
        String sThisGua = thisGua.name;
        String sToGua = "";

        // In static mode the changed-gua column gets the literal string static in place of a name.
        if (GuaSelection.isStatic()) {
            sToGua = "static";
        } else {
            sToGua = toGua.name;
        }

        // The sign of the stored day carries hasBianYao: for example day 15 is stored as -15 when
        // the flag is set, and as 15 when it is not.
        int storedDay = GuaSelection.day;
        if (GuaSelection.hasBianYao) {
            storedDay *= -1;
        }

        ContentValues values = new ContentValues();

        values.put("question_for", sQuestionFor);
        values.put("question_input", GuaSelection.inputKey);
        values.put("question_thisgua", sThisGua);
        values.put("question_togua", sToGua);

        values.put("question_yal_year", GuaSelection.year);
        values.put("question_yal_month", GuaSelection.month);
        values.put("question_yal_day", storedDay);
        values.put("question_hour", GuaSelection.hour);
        values.put("question_munite", GuaSelection.minute);

        // The save time is written as epoch milliseconds, overriding the column default.
        values.put("qustion_save_time", System.currentTimeMillis());

        long rowId = -1;

        if (db != null) {
            try {
                rowId = db.insert("gua", null, values);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        if (db != null) {
            db.close();
        }

        // SQLiteDatabase.insert returns -1 on failure, and rowId also stays -1 if insert throws,
        // so both cases return false.
        if (rowId < 0) {
            return false;
        }
        // Later updates and deletes key on this id.
        GuaSelection.recordId = (int) rowId;
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        return true;
    }

    /**
     * Captures the window as a JPEG under helper.picDirectory, named after the current epoch
     * milliseconds, then asks the media scanner to index it and shows a toast either way.
     */
    public final void saveScreenshot() {
        DbFileHelper helper = new DbFileHelper();

        String timeStr = "" + System.currentTimeMillis();
        String picDir = helper.picDirectory;
        String path = helper.resolvePath(helper.picDirectory + timeStr + ".jpg");

        //截图
        View view = getWindow().getDecorView();
        // The drawing cache has to be enabled and built before getDrawingCache, and it is
        // destroyed once the crop is copied out.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        // 获得Bitmap
        Bitmap cache = view.getDrawingCache();
        // 窗口大小
        Rect frame = new Rect();
        // 去掉状态栏部分
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        // The visible frame top is taken as the status-bar height and cut off: for example a
        // 1920-pixel-high screen with top 72 gives a 1848-pixel-high image starting at row 72.
        int statusBarHeight = frame.top;
        // 获取显示界面大小
        DisplayMetrics metrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metrics);
        int width = metrics.widthPixels;
        int height = metrics.heightPixels;
        Bitmap bitmap = Bitmap.createBitmap(cache, 0, statusBarHeight, width,
                height - statusBarHeight);
        // 销毁缓存信息
        view.destroyDrawingCache();

        boolean saved = false;

        // An exception while writing leaves saved false, so no media scan runs.
        try {
            FileOutputStream out = new FileOutputStream(path);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
            out.flush();
            out.close();
            saved = true;
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Broadcasting ACTION_MEDIA_SCANNER_SCAN_FILE with the file URI asks the media scanner to
        // index the new image.
        if (saved) {
            File file = new File(path);
            Uri contentUri = Uri.fromFile(file);
            // 告诉图库有图片更新.
            Intent media = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, contentUri);
            //发送广播
            sendBroadcast(media);
        }

        String text = "";
        // The folder name goes into the toast only when the write succeeded and picDirectory is
        // non-null.
        if (saved && picDir != null) {
            text = "\u5df2\u7ecf\u622a\u5c4f\u4fdd\u5b58\u5728\u5230" + picDir + "";
        }

        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Saves the current chart to the collection after three gates: permission, dataLoaded, and
     * whether GuaSelection.collected is already set. If already collected, an info dialog is
     * shown; otherwise a ShareDialog opens with a CollectCallback.
     */
    public final void collectLiuYao() {
        Log.v("test", "collectionUserInfoNote");

        boolean permission = checkPermission();
        if (!permission) {
            return;
        }

        if (!dataLoaded) {
            return;
        }

        // An already collected chart gets an info dialog with a fixed message and nothing is
        // written.
        if (GuaSelection.collected) {
            new AlertDialog.Builder(ShowLiuYaoForm.this).setTitle("")
                    .setIcon(R.drawable.mds_note).setMessage("\u8be5\u5366\u4f8b\u5df2\u7ecf\u6536\u85cf")
                    .setPositiveButton("", new CollectedOkListener(this)).show();
            return;
        }

        ShareDialog dialog = new ShareDialog();
        dialog.show(ShowLiuYaoForm.this, "", "", new CollectCallback(this));
    }

    /**
     * Strips every '#' from both parts so that the one '#' added between them is the only one: for
     * example "a#b" and "c" give "ab#c". Neither argument may be null.
     */
    public String replaceHash(String question, String note) {
        question = question.replace("#", "");
        note = note.replace("#", "");

        return question + "#" + note;
    }

    public boolean checkPermission() {
        return PermissionChecker.checkPermission(this);
    }

    public final void confirmDelete() {
        // 确认删除记录
        new AlertDialog.Builder(ShowLiuYaoForm.this).setTitle("")
                .setIcon(R.drawable.mds_note).setMessage("")
                .setPositiveButton("", new DeleteConfirmListener(this))
                .setNegativeButton("", new DeleteCancelListener(this))
                .show();

    }

    /**
     * Deletes the row whose id is GuaSelection.recordId and closes the activity on success. If
     * nothing was deleted, the activity stays open with a toast.
     */
    public final void deleteRecord() {

        boolean deleted = false;

        int id = GuaSelection.recordId;
        DbFileHelper helper = new DbFileHelper();
        String dbPath = helper.resolvePath(helper.dbDirectory) + helper.dbFileName;
        boolean exist = helper.exists(dbPath);
        boolean needCreateTable = false;

        if (!exist) {
            needCreateTable = true;
        }

        SQLiteDatabase db = null;

        try {
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (needCreateTable) {
            String sql = "CREATE TABLE 'gua' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL";
            sql = sql + ", 'question_for' VARCHAR DEFAULT nul ";
            sql = sql + ", 'question_input' VARCHAR DEFAULT nul ";
            sql = sql + ", 'question_thisgua' VARCHAR DEFAULT nul ";
            sql = sql + ", 'question_togua' VARCHAR DEFAULT nul ";

            sql = sql + " ,'question_yal_year' INTEGER DEFAULT 2015";
            sql = sql + ", 'question_yal_month' INTEGER DEFAULT 1 ";
            sql = sql + " ,'question_yal_day' INTEGER DEFAULT 1";
            sql = sql + ", 'question_hour' INTEGER DEFAULT 1";
            sql = sql + ", 'question_munite' INTEGER DEFAULT 1";
            sql = sql + ", 'qustion_save_time' INTEGER DEFAULT CURRENT_TIME)";

            if (db != null) {
                try {
                    db.execSQL(sql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        boolean dbValid = false;
        if (db != null) {
            dbValid = true;
        }

        if (!dbValid) {
            Log.v("test", "deleteUserFromBd db.isValid");
            if (db != null) {
                db.close();
            }
        } else {
            // The id is an int, so it goes straight into the where clause as a number.
            String where = "id=" + id;
            int count = -1;

            if (db != null) {
                try {
                    count = db.delete("gua", where, null);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            // A delete count below 1 covers both a missing row and a thrown exception, which
            // leaves count at -1.
            if (count < 1) {

                if (db != null) {
                    db.close();
                }
            } else {
                deleted = true;
                if (db != null) {
                    db.close();
                }
            }
        }

        if (!deleted) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        // AppState.state is set to 8 only after a row was actually removed, before the activity
        // finishes.
        AppState.state = 8;
        Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
        finish();

    }

    /**
     * Asks before leaving; the positive button hands off to ExitConfirmListener, and the null
     * negative listener only dismisses the dialog.
     */
    public final void showExitDialog() {

        new AlertDialog.Builder(ShowLiuYaoForm.this)
                .setTitle("").setMessage(
                "")
                .setPositiveButton("", new ExitConfirmListener(this))
                .setNegativeButton("", null).show();
    }

    /**
     * Binds and clears the views found in both layouts; it must run before showLiuYao, which
     * writes into these fields without null checks.
     */
    public final void bindGuaViews() {
        thisGuaNameTv = (TextView) findViewById(R.id.liuyao_thisguaname_tv);
        thisGuaTzTv = (TextView) findViewById(R.id.thisgua_tz_tv);
        thisGuaTzTv.setText("");
        // 六神
        liuShen5Tv = (TextView) findViewById(R.id.liuyao_liushen5_tv);
        liuShen4Tv = (TextView) findViewById(R.id.liuyao_liushen4_tv);
        liuShen3Tv = (TextView) findViewById(R.id.liuyao_liushen3_tv);
        liuShen2Tv = (TextView) findViewById(R.id.liuyao_liushen2_tv);
        liuShen1Tv = (TextView) findViewById(R.id.liuyao_liushen1_tv);
        liuShen0Tv = (TextView) findViewById(R.id.liuyao_liushen0_tv);
        // 本卦六亲
        thisLiuQin5Tv = (TextView) findViewById(R.id.liuyao_thisliuqin5_tv);
        thisLiuQin4Tv = (TextView) findViewById(R.id.liuyao_thisliuqin4_tv);
        thisLiuQin3Tv = (TextView) findViewById(R.id.liuyao_thisliuqin3_tv);
        thisLiuQin2Tv = (TextView) findViewById(R.id.liuyao_thisliuqin2_tv);
        thisLiuQin1Tv = (TextView) findViewById(R.id.liuyao_thisliuqin1_tv);
        thisLiuQin0Tv = (TextView) findViewById(R.id.liuyao_thisliuqin0_tv);
        // 本卦六爻
        thisYao5Iv = (ImageView) findViewById(R.id.liuyao_thisyao5_iv);
        thisYao4Iv = (ImageView) findViewById(R.id.liuyao_thisyao4_iv);
        thisYao3Iv = (ImageView) findViewById(R.id.liuyao_thisyao3_iv);
        thisYao2Iv = (ImageView) findViewById(R.id.liuyao_thisyao2_iv);
        thisYao1Iv = (ImageView) findViewById(R.id.liuyao_thisyao1_iv);
        thisYao0Iv = (ImageView) findViewById(R.id.liuyao_thisyao0_iv);
        // 世应
        shiYing5Tv = (TextView) findViewById(R.id.liuyao_shiying5_tv);
        shiYing4Tv = (TextView) findViewById(R.id.liuyao_shiying4_tv);
        shiYing3Tv = (TextView) findViewById(R.id.liuyao_shiying3_tv);
        shiYing2Tv = (TextView) findViewById(R.id.liuyao_shiying2_tv);
        shiYing1Tv = (TextView) findViewById(R.id.liuyao_shiying1_tv);
        shiYing0Tv = (TextView) findViewById(R.id.liuyao_shiying0_tv);
        // 伏神
        fuShen0Tv = (TextView) findViewById(R.id.liuyao_fushen0_tv);
        fuShen1Tv = (TextView) findViewById(R.id.liuyao_fushen1_tv);
        fuShen2Tv = (TextView) findViewById(R.id.liuyao_fushen2_tv);
        fuShen3Tv = (TextView) findViewById(R.id.liuyao_fushen3_tv);
        fuShen4Tv = (TextView) findViewById(R.id.liuyao_fushen4_tv);
        fuShen5Tv = (TextView) findViewById(R.id.liuyao_fushen5_tv);
        fuLiuQin0Tv = (TextView) findViewById(R.id.liuyao_fuliuqin0_tv);
        fuLiuQin1Tv = (TextView) findViewById(R.id.liuyao_fuliuqin1_tv);
        fuLiuQin2Tv = (TextView) findViewById(R.id.liuyao_fuliuqin2_tv);
        fuLiuQin3Tv = (TextView) findViewById(R.id.liuyao_fuliuqin3_tv);
        fuLiuQin4Tv = (TextView) findViewById(R.id.liuyao_fuliuqin4_tv);
        fuLiuQin5Tv = (TextView) findViewById(R.id.liuyao_fuliuqin5_tv);
        // 初始化
        liuShen5Tv.setText("");
        liuShen4Tv.setText("");
        liuShen3Tv.setText("");
        liuShen2Tv.setText("");
        liuShen1Tv.setText("");
        liuShen0Tv.setText("");
        thisLiuQin5Tv.setText("");
        thisLiuQin4Tv.setText("");
        thisLiuQin3Tv.setText("");
        thisLiuQin2Tv.setText("");
        thisLiuQin1Tv.setText("");
        thisLiuQin0Tv.setText("");
        shiYing5Tv.setText("");
        shiYing4Tv.setText("");
        shiYing3Tv.setText("");
        shiYing2Tv.setText("");
        shiYing1Tv.setText("");
        shiYing0Tv.setText("");
        fuShen0Tv.setText("");
        fuShen1Tv.setText("");
        fuShen2Tv.setText("");
        fuShen3Tv.setText("");
        fuShen4Tv.setText("");
        fuShen5Tv.setText("");
        fuLiuQin0Tv.setText("");
        fuLiuQin1Tv.setText("");
        fuLiuQin2Tv.setText("");
        fuLiuQin3Tv.setText("");
        fuLiuQin4Tv.setText("");
        fuLiuQin5Tv.setText("");
        thisGuaTzTv.setText("");
    }

    /**
     * Maps thisGua.shiIndex to the text of that line and returns null for any index outside 0..5,
     * a case onCreate checks for.
     */
    public String getShiYaoLine() {
        LiuYaoGua gua = thisGua;
        int idx = gua.shiIndex;
        if (idx == 0) {
            return gua.yao0;
        }
        if (idx == 1) {
            return gua.yao1;
        }
        if (idx == 2) {
            return gua.yao2;
        }
        if (idx == 3) {
            return gua.yao3;
        }
        if (idx == 4) {
            return gua.yao4;
        }
        if (idx == 5) {
            return gua.yao5;
        }

        return null;
    }

    /**
     * Same mapping as getShiYaoLine but driven by yingIndex; null outside 0..5.
     */
    public String getYingYaoLine() {
        LiuYaoGua gua = thisGua;
        int idx = gua.yingIndex;
        if (idx == 0) {
            return gua.yao0;
        }
        if (idx == 1) {
            return gua.yao1;
        }
        if (idx == 2) {
            return gua.yao2;
        }
        if (idx == 3) {
            return gua.yao3;
        }
        if (idx == 4) {
            return gua.yao4;
        }
        if (idx == 5) {
            return gua.yao5;
        }

        return null;
    }

    /**
     * Rewrites the question column of the row at GuaSelection.recordId with the new question and
     * note. On success it updates GuaSelection and the views and sets AppState.state to 9; on
     * failure it shows a toast and changes nothing else.
     */
    public final void updateQuestion(String question, String note) {

        boolean updated = false;

        DbFileHelper helper = new DbFileHelper();
        String dbPath = helper.resolvePath(helper.dbDirectory) + helper.dbFileName;
        boolean exist = helper.exists(dbPath);
        boolean needCreateTable = false;

        if (!exist) {
            needCreateTable = true;
        }

        SQLiteDatabase db = null;

        try {
            db = SQLiteDatabase.openOrCreateDatabase(dbPath, null);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (needCreateTable) {
            String sql = "CREATE TABLE 'gua' ('id' INTEGER PRIMARY KEY  AUTOINCREMENT  NOT NULL";
            sql = sql + ", 'question_for' VARCHAR DEFAULT nul ";
            sql = sql + ", 'question_input' VARCHAR DEFAULT nul ";
            sql = sql + ", 'question_thisgua' VARCHAR DEFAULT nul ";
            sql = sql + ", 'question_togua' VARCHAR DEFAULT nul ";

            sql = sql + " ,'question_yal_year' INTEGER DEFAULT 2015";
            sql = sql + ", 'question_yal_month' INTEGER DEFAULT 1 ";
            sql = sql + " ,'question_yal_day' INTEGER DEFAULT 1";
            sql = sql + ", 'question_hour' INTEGER DEFAULT 1";
            sql = sql + ", 'question_munite' INTEGER DEFAULT 1";
            sql = sql + ", 'qustion_save_time' INTEGER DEFAULT CURRENT_TIME)";

            if (db != null) {
                try {
                    db.execSQL(sql);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        boolean dbValid = false;
        if (db != null) {
            dbValid = true;
        }

        if (!dbValid) {
            if (db != null) {
                db.close();
            }
        } else {
            // update数据
            String sQuestionFor = replaceHash(question, note);
            String where = "id=" + GuaSelection.recordId;
            ContentValues values = new ContentValues();
            values.put("question_for", sQuestionFor);

            // The update runs only in the branch where db is non-null.
            int num = db.update("gua", values, where, null);

            // A count below 1 means no row matched recordId, which is reported as a failure below.
            if (num < 1) {
                db.close();
            } else {
                updated = true;
                db.close();
            }
        }

        if (!updated) {
            Toast.makeText(this, "", Toast.LENGTH_SHORT).show();
            return;
        }

        // The shared state and the views change only after the database row was updated.
        GuaSelection.question = question;
        GuaSelection.note = note;
        noteTv.setText(GuaSelection.note);
        questionForTv.setText(GuaSelection.question);
        noteLayout.setVisibility(View.GONE);

        // Both branches hide the note toggle; with a non-empty note the panel is opened directly
        // instead.
        if (GuaSelection.note.length() < 1) {
            showNoteTv.setVisibility(View.GONE);
        } else {
            showNoteTv.setVisibility(View.GONE);
            noteLayout.setVisibility(View.VISIBLE);

        }

        AppState.state = 9;
    }

    /**
     * Builds a new popup each time, passing clickListener, the current collected flag and 0, and
     * anchors it at the bottom centre of the first child of the content view.
     */
    public void showPopup() {
        // 在底部居中显示弹出窗口
        popupWindow = new PopupHelper(this, clickListener, GuaSelection.collected, 0);

        View rootview = ((ViewGroup) popupWindow.activity.findViewById(android.R.id.content))
                .getChildAt(0);

        popupWindow.window.showAtLocation(rootview, Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM, 0, 0);
    }

    /**
     * Opens a ShareDialog pre-filled with the current question and note; QuestionSaveCallback
     * receives the result.
     */
    public final void saveQuestion() {
        String question = GuaSelection.question;
        String note = GuaSelection.note;
        new ShareDialog().show(this, question, note, new QuestionSaveCallback(this));
    }

    /**
     * Applies the app's font-scale rule on every resource lookup. With AppConfig.fontScaleEnabled,
     * the first call stores a system scale other than 1 under app_font/font_scale, and every call
     * forces scale 1. Otherwise the stored scale is read once and applied when it is neither 0 nor
     * 1. For example, a system scale of 1.3 is stored and replaced by 1.0, and is applied again
     * later when the option is off.
     */
    @Override
    public Resources getResources() {
        Resources res = super.getResources();
        float scale = 1f;

        if (AppConfig.fontScaleEnabled) {
            Configuration configuration = res.getConfiguration(); // 获取设置对象
            if (fontScaleSaved == 0) {
                //当前的
                float now = configuration.fontScale;

                if (now != 1f) {
                    // Mode 0 is Context.MODE_PRIVATE, and commit writes the value synchronously
                    // before it returns.
                    SharedPreferences.Editor editor = getSharedPreferences("app_font", 0)
                            .edit();

                    editor.putFloat("font_scale", now);
                    editor.commit();
                }

                fontScaleSaved++;
            }
            // With the option on, the scale is reset to 1 on each call, not only on the first one,
            // so any later change to the configuration is overridden again.
            configuration.fontScale = scale;
            res.updateConfiguration(configuration, res.getDisplayMetrics()); // 设置sp的大小
        } else {
            if (fontScaleLoaded == 0) {
                SharedPreferences preferences = getSharedPreferences("app_font", 0);
                // A default of 0 marks that no value is stored, and the check below skips applying
                // it.
                fontScale = preferences.getFloat("font_scale",
                        0f);
                fontScaleLoaded++;
            }

            if (fontScale != 1f && fontScale != 0f) {
                Configuration configuration = res.getConfiguration();
                configuration.fontScale = fontScale;
                res.updateConfiguration(configuration, res.getDisplayMetrics());
            }
        }

        return res;
    }

}
