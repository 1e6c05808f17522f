/*
 * Robolectric tests of the chart screen, reached either by casting on LyInput or by opening a
 * collected row through GuaSelection. Every displayed field is checked against values the test
 * recomputes with GuaParser, DateConverter and GuaMarkResolver rather than against fixed text. The
 * tests also cover key validation, collecting into the gua table, editing and deleting a collected
 * row along with the AppState codes the list reads, the screenshot file, sharing, and returning
 * the chart name to a calling screen. The collection file is deleted before and after each test,
 * so each one starts without it.
 */
package com.example.mls.mdsliuyao.pp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.*;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.common.lib.module.base.AppState;
import app.common.lib.module.base.AppUtils;
import mds.base.core.liuyao.gua.*;
import mds.base.core.liuyao.util.DbFileHelper;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.us.LyInput;

import org.junit.*;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

import java.io.File;
import java.io.FileInputStream;

@RunWith(RobolectricTestRunner.class)
public class ShowLiuYaoFormTest {

    /**
     * A key whose original and changed charts are both compared through the parser, never by fixed
     * names.
     */
    static final String MOVING = "132012";
    Application app;
    GuaParser p = new GuaParser();

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        AppUtils.userId = "1001";
        AppState.state = 0;
        db().delete();
    }

    @After
    public void tearDown() {
        AppUtils.userId = "";
        db().delete();
    }

    static File db() {
        DbFileHelper h = new DbFileHelper();
        return new File(h.resolvePath(h.dbDirectory) + h.dbFileName);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The text of a view named by its id without "_tv". */
    static String text(Activity a, String name) {
        // getIdentifier lets the loops address numbered views such as "liuyao_liushen" + i.
        return text(a, a.getResources().getIdentifier(name + "_tv", "id", a.getPackageName()));
    }

    /**
     * Parses the changed chart for the key when changed is set, and the original one otherwise.
     */
    LiuYaoGua gua(String key, boolean changed) {
        return p.parseGua(changed ? p.findChanged(key) : p.findOriginal(key));
    }

    /** Casts a chart on the launcher screen and opens the chart screen it starts. */
    static ShowLiuYaoForm cast(String key, boolean branch) {
        LyInput in = Robolectric.buildActivity(LyInput.class).setup().get();
        in.keyEt.setText(key);
        in.questionEt.setText("问财");
        // The check box turns on the option whose effect shows as a fifth character on each
        // changed-line text.
        in.bianCb.setChecked(branch);
        in.findViewById(R.id.ly_input_ok_btn).performClick();
        Intent next = shadowOf(in).getNextStartedActivity();
        assertEquals(ShowLiuYaoForm.class.getName(), next.getComponent().getClassName());
        // The chart screen is built from the very intent LyInput started, so it sees what the
        // input set.
        return Robolectric.buildActivity(ShowLiuYaoForm.class, next).setup().get();
    }

    /** Opens the title menu and clicks one of its rows; returns the row. */
    static View menu(ShowLiuYaoForm f, int row) {
        f.findViewById(R.id.liuyao_show_form_title_collection_iv).performClick();
        assertTrue(f.popupWindow.window.isShowing());
        View v = f.popupWindow.window.getContentView().findViewById(row);
        // Only a visible row is clicked, so a hidden row can still be returned and its visibility
        // checked.
        if (v.getVisibility() == View.VISIBLE) v.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return v;
    }

    static void confirm(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Fills the question and note fields of the latest dialog and confirms it.
     */
    static void answer(String q, String n) {
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        ((TextView) d.findViewById(R.id.question_edit_question_et)).setText(q);
        ((TextView) d.findViewById(R.id.question_edit_note_et)).setText(n);
        confirm(d);
    }

    /**
     * Recomputes the date fields from GuaSelection, so the chart must have filled them, then
     * compares the names, the year, month and day values with their framing characters, the mark,
     * and per line the liuShen value, the fuShen text (only at its two indexes), and the first
     * four characters.
     */
    void assertLinesAndTime(ShowLiuYaoForm f, LiuYaoGua g) {
        assertEquals(g.palace + ": " + g.name, text(f, R.id.liuyao_thisguaname_tv));
        DateConverter d = new DateConverter(GuaSelection.year, GuaSelection.month, GuaSelection.day,
                GuaSelection.hour, GuaSelection.minute, 1);
        assertEquals("(" + d.yearGan, text(f, R.id.liuyao_year_key_tv));
        assertEquals(" " + d.monthGan + " ", text(f, R.id.liuyao_month_key_tv));
        assertEquals(" " + d.dayGan + " ", text(f, R.id.liuyao_day_key_tv));
        assertEquals(GuaMarkResolver.resolve(d.dayGan), text(f, R.id.liuyao_xk_tv));
        String[] lines = {g.yao0, g.yao1, g.yao2, g.yao3, g.yao4, g.yao5};
        for (int i = 0; i < 6; i++) {
            assertEquals(p.liuShenAt(d.dayGan, i), text(f, "liuyao_liushen" + i));
            assertEquals(i == g.fuShenIndex1 ? g.fuShen1 : i == g.fuShenIndex2 ? g.fuShen2 : "", text(f, "liuyao_fuliuqin" + i));
            assertEquals(lines[i], text(f, "liuyao_thisliuqin" + i).substring(0, 4));
        }
        assertEquals(GuaParser.chiShi(lines[g.shiIndex]), text(f, R.id.liuyao_chishi_exp_tv));
        // The third character of the shi and ying lines is passed with the month and day values
        // minus their first character.
        String sy = GuaParser.shiYingResult(lines[g.shiIndex].substring(2, 3), lines[g.yingIndex].substring(2, 3),
                d.monthGan.substring(1), d.dayGan.substring(1));
        // A result of one character or less is shown as empty text.
        assertEquals(sy.length() > 1 ? sy : "", text(f, R.id.liuyao_shiying_exp_tv));
        assertEquals(p.findYaoCi(g.name), text(f, R.id.liuyao_yaoci_tv));
    }

    @Test
    public void staticChartFromInputShowsTheEngineChartAndBackLeaves() {
        ShowLiuYaoForm f = cast("112212", false);
        LiuYaoGua g = gua("112212", false);
        assertLinesAndTime(f, g);
        assertEquals("问财", text(f, R.id.yao_qustion_for_tv));
        // A static chart has no to-name view at all, not just a hidden one, and its dongyao
        // explanation is GONE.
        assertNull(f.findViewById(R.id.liuyao_toguaname_tv));
        assertEquals(View.VISIBLE, f.findViewById(R.id.liuyao_liuhe_exp_tv).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.liuyao_dongyao_exp_tv).getVisibility());
        f.findViewById(R.id.liuyao_show_form_title_back_iv).performClick();
        // Back asks for confirmation first, and the screen finishes only after the positive
        // button.
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertTrue(f.isFinishing());
    }

    @Test
    public void movingChartShowsBothHexagramsAndMovingLines() {
        ShowLiuYaoForm f = cast(MOVING, true);
        LiuYaoGua g = gua(MOVING, false), t = gua(MOVING, true);
        assertLinesAndTime(f, g);
        // The to-name shows "name :palace", the reverse of the "palace: name" order used for this
        // chart.
        assertEquals(t.name + " :" + t.palace, text(f, R.id.liuyao_toguaname_tv));
        String[] to = {t.yao0, t.yao1, t.yao2, t.yao3, t.yao4, t.yao5}, q = new String[6];
        for (int i = 0; i < 6; i++) {
            // Each changed line is valued against the original chart's palace, and its first
            // character feeds dongYao below.
            String lq = GuaParser.liuQinOf(g.palace, to[i]);
            assertEquals(lq, text(f, "liuyao_toliuqin" + i).substring(0, 4));
            assertEquals(5, text(f, "liuyao_toliuqin" + i).length()); // the trigram's branch follows (branch option)
            q[i] = lq.substring(0, 1);
        }
        assertEquals("->", text(f, R.id.liuyao_arraw1_tv));
        assertEquals("", text(f, R.id.liuyao_arraw2_tv));
        // dongYao takes the key, the first character of each original line, and the first
        // character of each changed value.
        assertEquals(GuaParser.dongYao(MOVING, g.yao0.substring(0, 1), g.yao1.substring(0, 1), g.yao2.substring(0, 1),
                g.yao3.substring(0, 1), g.yao4.substring(0, 1), g.yao5.substring(0, 1), q[0], q[1], q[2], q[3], q[4], q[5]),
                text(f, R.id.liuyao_dongyao_exp_tv));
        assertEquals(View.VISIBLE, f.findViewById(R.id.liuyao_dongyao_exp_tv).getVisibility());
        assertEquals(View.VISIBLE, f.findViewById(R.id.liuyao_liuhe_exp_tv).getVisibility());
    }

    @Test
    public void badKeyShowsTheInputError() {
        LyInput in = Robolectric.buildActivity(LyInput.class).setup().get();
        // An empty key, a four-character key and "124512" are each rejected with the same toast,
        // and no screen is started.
        for (String key : new String[] {"", "1322", "124512"}) {
            ShadowToast.reset();
            in.keyEt.setText(key);
            in.findViewById(R.id.ly_input_ok_btn).performClick();
            assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
            assertNull(shadowOf(in).getNextStartedActivity());
            assertFalse(in.isFinishing());
        }
        GuaSelection.inputKey = "1322";
        // Opening the chart screen directly with a bad key in GuaSelection shows its own toast.
        Robolectric.buildActivity(ShowLiuYaoForm.class).setup();
        assertEquals("\u8f93\u5165\u6570\u636e\u6709\u8bef", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void collectSavesTheChartOnceThenSaysAlreadyCollected() {
        ShowLiuYaoForm f = cast(MOVING, true);
        // The edit row stays hidden until the chart has been collected.
        assertEquals(View.GONE, menu(f, R.id.liuyao_menu_edit_tv).getVisibility());
        menu(f, R.id.liuyao_menu_collect_tv);
        answer("问财", "有财");
        assertTrue(GuaSelection.collected);
        SQLiteDatabase d = SQLiteDatabase.openDatabase(db().getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = d.rawQuery("SELECT * FROM gua", null);
        assertEquals(1, c.getCount());
        c.moveToFirst();
        assertEquals("问财#有财", c.getString(1));
        // recordId takes the new row's id, which is what later edit and delete act on.
        assertEquals("the new row can be edited and deleted", c.getInt(0), GuaSelection.recordId);
        assertEquals(MOVING, c.getString(2));
        assertEquals(gua(MOVING, false).name, c.getString(3));
        assertEquals(gua(MOVING, true).name, c.getString(4));
        assertEquals(GuaSelection.year, c.getInt(5));
        // The day is stored negated because the branch option was set, the same sign the list
        // turns back into hasBianYao.
        assertEquals(-GuaSelection.day, c.getInt(7));
        assertTrue(System.currentTimeMillis() - c.getLong(10) < 60000);
        d.close();
        // A second collect shows the already-collected message instead of inserting again.
        menu(f, R.id.liuyao_menu_collect_tv);
        assertEquals("\u8be5\u5366\u4f8b\u5df2\u7ecf\u6536\u85cf", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
    }

    /** A collected row, opened as the collection list opens it. */
    ShowLiuYaoForm openCollected(String key) {
        // A three-column table and row 7 are enough for editing and deleting; GuaSelection is then
        // filled as the list would fill it before opening the chart.
        SQLiteDatabase d = SQLiteDatabase.openOrCreateDatabase(db().getPath(), null);
        d.execSQL("CREATE TABLE gua (id INTEGER PRIMARY KEY AUTOINCREMENT, question_for VARCHAR, question_input VARCHAR)");
        d.execSQL("INSERT INTO gua (id, question_for, question_input) VALUES (7, '问官#', ?)", new Object[]{key});
        d.close();
        GuaSelection.recordId = 7;
        GuaSelection.question = "问官";
        GuaSelection.note = "";
        GuaSelection.inputKey = key;
        GuaSelection.year = 2024; GuaSelection.month = 5; GuaSelection.day = 1; GuaSelection.hour = 10; GuaSelection.minute = 30;
        GuaSelection.hasBianYao = false;
        GuaSelection.collected = true;
        GuaSelection.position = 0;
        return Robolectric.buildActivity(ShowLiuYaoForm.class).setup().get();
    }

    /**
     * Returns null once row 7 is gone.
     */
    static String questionOf7() {
        SQLiteDatabase d = SQLiteDatabase.openDatabase(db().getPath(), null, SQLiteDatabase.OPEN_READONLY);
        Cursor c = d.rawQuery("SELECT question_for FROM gua WHERE id = 7", null);
        String s = c.moveToFirst() ? c.getString(0) : null;
        d.close();
        return s;
    }

    @Test
    public void collectedChartCanBeEditedAndDeleted() {
        ShowLiuYaoForm f = openCollected("211111");
        assertLinesAndTime(f, gua("211111", false)); // 天风姤: a hidden spirit
        menu(f, R.id.liuyao_menu_edit_tv);
        answer("问官运", "可升");
        assertEquals("问官运#可升", questionOf7());
        // Editing sets state 9, and the later delete sets 8, which the list uses on resume to drop
        // GuaSelection.position.
        assertEquals(9, AppState.state);
        assertEquals("问官运", text(f, R.id.yao_qustion_for_tv));
        assertEquals("可升", text(f, R.id.yao_qustion_for_note_tv));
        menu(f, R.id.liuyao_menu_delete_tv);
        // The row stays until the delete dialog is confirmed.
        assertNotNull(questionOf7());
        confirm(ShadowAlertDialog.getLatestAlertDialog());
        assertNull(questionOf7());
        assertEquals(8, AppState.state);
        assertTrue(f.isFinishing());
    }

    @Test
    public void screenshotSavesAJpegAndAnnouncesIt() throws Exception {
        ShowLiuYaoForm f = cast("112212", false);
        menu(f, R.id.liuyao_menu_screenshot_tv);
        // The screenshot is announced to the media scanner, and that broadcast carries the saved
        // file's path.
        Intent scan = shadowOf(app).getBroadcastIntents().get(0);
        assertEquals(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, scan.getAction());
        File pic = new File(scan.getData().getPath());
        assertEquals(new File(new DbFileHelper().resolvePath("liuyao/pic/")), pic.getParentFile());
        byte[] head = new byte[2];
        try (FileInputStream in = new FileInputStream(pic)) { assertEquals(2, in.read(head)); }
        // 0xFF 0xD8 is the JPEG start-of-image marker.
        assertEquals((byte) 0xFF, head[0]);
        assertEquals((byte) 0xD8, head[1]);
        assertEquals("\u5df2\u7ecf\u622a\u5c4f\u4fdd\u5b58\u5728\u5230liuyao/pic/", ShadowToast.getTextOfLatestToast());
        // Removed so later tests do not see the picture.
        pic.delete();
    }

    @Test
    public void shareOpensTheArticleInputWithTheChartName() {
        // Share starts ArticInput with b_share set, the name pair "original -> changed", and
        // GuaSelection.isShared set.
        ShowLiuYaoForm f = cast(MOVING, false);
        menu(f, R.id.liuyao_menu_share_tv);
        Intent next = shadowOf(f).getNextStartedActivity();
        assertEquals("com.example.mls.mdsliuyao.artic.ArticInput", next.getComponent().getClassName());
        assertTrue(next.getBooleanExtra("b_share", false));
        assertEquals(gua(MOVING, false).name + " -> " + gua(MOVING, true).name, next.getStringExtra("ly_str"));
        assertTrue(GuaSelection.isShared);
    }

    @Test
    public void inputStartedForResultReturnsTheChartName() {
        LyInput in = Robolectric.buildActivity(LyInput.class).setup().get();
        // With a calling activity set, LyInput rejects the two-character key but finishes on a
        // valid one with result code 3 and the name pair in ly_str.
        shadowOf(in).setCallingActivity(new ComponentName(app, "com.example.mls.mdsliuyao.artic.ArticInput"));
        in.keyEt.setText("13");
        in.findViewById(R.id.ly_input_ok_btn).performClick();
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        assertFalse(in.isFinishing());
        in.keyEt.setText(MOVING);
        in.findViewById(R.id.ly_input_ok_btn).performClick();
        assertTrue(in.isFinishing());
        assertEquals(3, shadowOf(in).getResultCode());
        assertEquals(gua(MOVING, false).name + " -> " + gua(MOVING, true).name,
                shadowOf(in).getResultIntent().getStringExtra("ly_str"));
    }
}
