/*
 * Robolectric tests of the collection list screen: paging newest-first with a load-more entry,
 * opening a chart into GuaSelection, filtering by question text and date range, editing and
 * deleting through the long-press menu, reacting to AppState on resume, clearing, and exporting to
 * text files. The static helpers (open, row, dialog, ok, popupRow) are reused by
 * CollectionMoveTest. GuaSelection and AppState are static, so tearDown resets the flags the tests
 * change.
 */
package com.example.mls.mdsliuyao.pp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.*;

import app.common.lib.module.base.AppState;
import mds.base.core.liuyao.gua.GuaSelection;
import mds.base.core.liuyao.util.DbFileHelper;

import com.example.mls.mdsliuyao.R;

import java.io.File;
import java.nio.file.Files;
import java.util.GregorianCalendar;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GuaListActivityTest {

    static final long MAY_20 = 1716206400000L; // 2024-05-20 12:00 GMT

    @Before
    public void setUp() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
    }

    @After
    public void tearDown() {
        GuaSelection.collected = GuaSelection.hasBianYao = false;
        AppState.state = 0;
    }

    static GuaListActivity open() {
        return Robolectric.buildActivity(GuaListActivity.class).setup().get();
    }

    /**
     * Renders the adapter view for a position and reads its question text, which joins question
     * and note without the '#', so "问事24#备注24" shows as "问事24备注24".
     */
    static String row(GuaListActivity list, int pos) {
        return ((TextView) list.adapter.getView(pos, null, null).findViewById(R.id.gua_list_item_questionfor_iv)).getText().toString();
    }

    static AlertDialog dialog() {
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    static void ok(AlertDialog d) {
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs work posted by the click before the test asserts on it.
        shadowOf(Looper.getMainLooper()).idle();
    }

    static ListView lv(GuaListActivity list) {
        return list.findViewById(R.id.yaolist_gualist_lv);
    }

    static void popupRow(GuaListActivity list, int id) {
        list.findViewById(R.id.userlist_title_more_iv).performClick();
        // Clicks a row of the title popup, found through the popup's content view.
        list.popup.popupWindow.getContentView().findViewById(id).performClick();
    }

    @Test
    public void listShowsNewestPageThenMoreAndOpensChart() {
        // Twenty-five rows saved a minute apart, where the newest (i = 24) stores day -7 and the
        // others store day 7.
        for (int i = 0; i < 25; i++) Cases.add("问事" + i + "#备注" + i, i == 24 ? -7 : 7, MAY_20 + i * 60000L);
        GuaListActivity list = open();
        // The first page has 21 entries, and clicking the entry at position 20 grows the list to
        // all 25, so that position works as a load-more entry.
        assertEquals(21, list.adapter.getCount());
        assertEquals("问事24备注24", row(list, 0));
        lv(list).performItemClick(null, 20, 0);
        assertEquals(25, list.adapter.getCount());
        assertEquals("问事0备注0", row(list, 24));
        lv(list).performItemClick(null, 0, 0);
        assertEquals(ShowLiuYaoForm.class.getName(), shadowOf(list).getNextStartedActivity().getComponent().getClassName());
        // Record id 25 is the autoincrement id of the 25th row inserted, the newest, which sits at
        // position 0.
        assertEquals(25, GuaSelection.recordId);
        assertEquals("问事24|备注24|112233|7", GuaSelection.question + "|" + GuaSelection.note + "|"
                + GuaSelection.inputKey + "|" + GuaSelection.day);
        // Row 24 stored day -7 but the selection gets day 7 with hasBianYao set, so a negative
        // stored day marks that flag.
        assertTrue(GuaSelection.hasBianYao && GuaSelection.collected);
    }

    static void pick(GuaListActivity list, int viewId, int day) {
        list.findViewById(viewId).performClick();
        DatePickerDialog picker = (DatePickerDialog) dialog();
        // DatePicker months are zero-based, so 4 picks May.
        picker.updateDate(2024, 4, day);
        ok(picker);
    }

    @Test
    public void queryByQuestionAndByDates() {
        // The rows are dated 70 days before May 20, on May 20 at noon, and on May 31 at 23:30.
        Cases.add("出行#", 1, MAY_20 - 86400000L * 70);
        Cases.add("求财#", 2, MAY_20);
        Cases.add("问病#", 3, new GregorianCalendar(2024, 4, 31, 23, 30).getTimeInMillis());
        GuaListActivity list = open();
        list.noteText.performClick();
        list.nameEdit.setText("出");
        View go = list.findViewById(R.id.user_collection_query_go_tv);
        go.performClick();
        assertEquals(1, list.items.size());
        assertEquals("出行", row(list, 0));
        list.nameEdit.setText("");
        pick(list, R.id.user_collection_query_start_t_tv, 20);
        pick(list, R.id.user_collection_query_end_t_tv, 31);
        assertEquals("2024-5-20", list.startText.getText().toString());
        go.performClick();
        // The range May 20 to May 31 keeps the late-evening row on the end day, so the end day
        // counts in full, newest first.
        assertEquals(2, list.items.size());
        assertEquals("问病", row(list, 0));
        pick(list, R.id.user_collection_query_start_t_tv, 21);
        pick(list, R.id.user_collection_query_end_t_tv, 30);
        go.performClick();
        assertEquals(0, list.items.size());
        assertEquals("无符合条件的收藏案例", ShadowToast.getTextOfLatestToast());
        // Closing and reopening the panel and setting only a start of the 21st brings back all
        // three rows, including those dated before it.
        list.noteText.performClick();
        list.noteText.performClick();
        pick(list, R.id.user_collection_query_start_t_tv, 21);
        go.performClick();
        assertEquals(3, list.items.size());
    }

    /**
     * Long-clicks a row and picks a menu item by index, where item 0 edits the row and item 1
     * deletes it.
     */
    static void menu(GuaListActivity list, int pos, int item) {
        lv(list).getOnItemLongClickListener().onItemLongClick(null, null, pos, 0);
        shadowOf(dialog()).clickOnItem(item);
    }

    @Test
    public void rowMenuEditsAndDeletes() {
        // Inserted oldest first, so position 1 holds "出行" and position 0 holds "求财".
        Cases.add("出行#", 1, MAY_20 - 1000);
        Cases.add("求财#", 2, MAY_20);
        GuaListActivity list = open();
        menu(list, 1, 0);
        AlertDialog edit = dialog();
        ((EditText) edit.findViewById(R.id.question_edit_question_et)).setText("远行");
        ((EditText) edit.findViewById(R.id.question_edit_note_et)).setText("平安");
        ok(edit);
        assertEquals("远行平安", row(list, 1));
        menu(list, 0, 1);
        ok(dialog());
        assertEquals(1, list.items.size());
        assertEquals(1, Cases.count());
        // The edit is written back to the file in the stored form question#note.
        assertEquals("远行#平安", Cases.query("select question_for from gua"));
    }

    @Test
    public void chartDeletedFromDetailIsGoneOnReturnAndClearEmpties() {
        for (int i = 0; i < 3; i++) Cases.add("问事" + i + "#", 1, MAY_20 + i);
        ActivityController<GuaListActivity> c = Robolectric.buildActivity(GuaListActivity.class).setup();
        GuaListActivity list = c.get();
        // State 8 with position 1 makes the resume drop the entry at that position (问事1 of 问事2,
        // 问事1, 问事0) and reset the state to 0.
        GuaSelection.position = 1;
        AppState.state = 8;
        c.pause().resume();
        assertEquals("问事0", row(list, 1));
        assertEquals(0, AppState.state);
        // A second resume with state 0 still shows two entries, so a plain resume does not re-read
        // the file, which still holds three rows.
        c.pause().resume();
        assertEquals(2, list.items.size());
        popupRow(list, R.id.gua_popup_clear_tv);
        ok(dialog());
        assertEquals(0, Cases.count());
        assertEquals(0, list.items.size());
    }

    static File[] exports() {
        DbFileHelper h = new DbFileHelper();
        // Lists only the .txt files in the export directory that DbFileHelper resolves.
        return new File(h.resolvePath(h.exportDir)).listFiles((dir, name) -> name.endsWith(".txt"));
    }

    @Test
    public void exportWritesOneBlockPerChart() throws Exception {
        Cases.add("出行#顺利", 1, MAY_20);
        Cases.add("求财#", -2, MAY_20 + 1000);
        popupRow(open(), R.id.gua_popup_export_tv);
        File[] files = exports();
        // The file name is a four-digit year followed by five dash-separated two-digit fields.
        assertTrue(files[0].getName().matches("\\d{4}(-\\d\\d){5}\\.txt"));
        String dash = "-------------------------------", six = "      ";
        // The export starts with two CRLF-ended empty lines and then writes one block per chart,
        // oldest first: date and time, six spaces, this->to names, question, note (an empty line
        // when blank), and the dash line. The stored day -2 prints as 2.
        assertEquals(String.join("\r\n", "", "", "2024.5.1 10:30", six, "地天泰->乾为天", "出行", "顺利", dash,
                "2024.5.2 10:30", six, "地天泰->乾为天", "求财", "", dash, ""), new String(Files.readAllBytes(files[0].toPath()), "UTF-8"));
    }

    @Test
    public void emptyCollectionSaysSoAndExportsNothing() {
        // Creates the file and an empty gua table before the list opens, so the list finds zero
        // rows rather than no file.
        Cases.count();
        GuaListActivity list = open();
        assertEquals("暂无收藏卦例！", ShadowToast.getTextOfLatestToast());
        assertSame(list.adapter, lv(list).getAdapter());
        popupRow(list, R.id.gua_popup_export_tv);
        assertEquals(0, exports().length);
    }
}
