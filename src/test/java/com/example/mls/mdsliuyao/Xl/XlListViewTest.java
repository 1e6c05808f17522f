/*
 * Robolectric tests for the article tree against StandInServer: the root list, a folder opening
 * another XlListView, a document opening in ShowSingleXlDoc, and the toasts for an unknown
 * document and an unanswered request. XlState.mode is static, so setUp sets it to 0 before each
 * test rather than keep what an earlier test left.
 */
package com.example.mls.mdsliuyao.Xl;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import app.common.lib.module.xl.XlState;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.TestServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class XlListViewTest {

    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        XlState.mode = 0;
    }

    @After
    public void tearDown() {
        server.stop();
    }

    /**
     * Waits for rows or a toast, whichever comes first, so the error tests return as well. A
     * screen that gets neither fails in waitFor after 15 seconds.
     */
    static XlListView open(Intent intent) {
        XlListView list = Robolectric.buildActivity(XlListView.class, intent).setup().get();
        TestServer.waitFor(() -> list.items.size() > 0 || ShadowToast.getLatestToast() != null);
        return list;
    }

    static String row(XlListView list, int pos) {
        // Builds the row view straight from the adapter, which needs no layout pass or scrolling.
        return ((TextView) list.adapter.getView(pos, null, list.listView).findViewById(R.id.lx_list_item_tv)).getText().toString();
    }

    @Test
    public void rootListShowsRootTitles() {
        XlListView list = open(null);
        assertEquals("心灵驿站", list.titleText.getText().toString());
        assertEquals(2, list.items.size());
        assertEquals("六爻入门", row(list, 0));
        assertEquals("起卦方法", row(list, 1));
    }

    @Test
    public void folderOpensItsChildrenWithLongTitlesCut() {
        XlListView root = open(null);
        // Row 0 is a folder, so the click starts another XlListView rather than a document screen.
        root.listView.performItemClick(null, 0, 0);
        Intent next = shadowOf(root).getNextStartedActivity();
        assertEquals(XlListView.class.getName(), next.getComponent().getClassName());
        XlListView child = open(next);
        assertEquals("六爻入门", child.titleText.getText().toString());
        assertEquals(2, child.items.size());
        // This child title is longer than a row shows, so it is cut and ends in "...", while the
        // short "用神" is kept whole.
        assertEquals("纳甲装卦的基本步骤与世应六亲伏神的排法...", row(child, 0));
        assertEquals("用神", row(child, 1));
    }

    @Test
    public void launcherStartOpensAtTheRootAfterAFolder() {
        // An ACTION_MAIN intent is a launcher start. After a folder has been opened, a second
        // launcher start must still show the root, not the folder last seen.
        XlListView root = open(new Intent(Intent.ACTION_MAIN));
        root.listView.performItemClick(null, 0, 0);
        open(shadowOf(root).getNextStartedActivity());
        XlListView again = open(new Intent(Intent.ACTION_MAIN));
        assertEquals("心灵驿站", again.titleText.getText().toString());
        assertEquals("六爻入门", row(again, 0));
    }

    @Test
    public void documentOpensWithItsText() {
        XlListView root = open(null);
        // Row 1 is a document, so the click starts ShowSingleXlDoc, which is built from that
        // intent.
        root.listView.performItemClick(null, 1, 1);
        Intent next = shadowOf(root).getNextStartedActivity();
        ShowSingleXlDoc doc = Robolectric.buildActivity(ShowSingleXlDoc.class, next).setup().get();
        TestServer.waitFor(() -> doc.contentTv.getText().length() > 0);
        assertEquals("起卦方法", doc.titleTv.getText().toString());
        assertEquals("以三枚钱币摇六次，自下而上记录每一爻。", doc.contentTv.getText().toString());
        doc.findViewById(R.id.activity_show_single_xl_back_iv).performClick();
        assertTrue(doc.isFinishing());
    }

    @Test
    public void unknownDocumentShowsDataError() {
        // The screen is built without an intent after XlState.docId is set, so the id comes from
        // that static field. The server has no document 99.
        XlState.docId = 99;
        ShowSingleXlDoc doc = Robolectric.buildActivity(ShowSingleXlDoc.class).setup().get();
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("数据错误", ShadowToast.getTextOfLatestToast());
        // The error leaves the content empty.
        assertEquals("", doc.contentTv.getText().toString());
    }

    @Test
    public void serverThatDoesNotAnswerReportsTaskError() {
        // The server is stopped before the list opens, so its request gets no answer. The list
        // toasts "网络异常" and keeps no rows.
        server.stop();
        XlListView list = open(null);
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertEquals(0, list.items.size());
    }
}
