/*
 * Robolectric tests of moving the collection file between the device and a local test server
 * started before each test with user id 1001. Moving out uploads the local file byte for byte.
 * Moving in downloads the server copy, adds its rows to the local file, deletes the server copy
 * and sets AppState.state to 10 so an open list finishes on resume. A move-in whose local table
 * cannot take the rows fails and keeps the server copy, and both directions fail when there is no
 * data.
 */
package com.example.mls.mdsliuyao.pp;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;

import app.common.lib.module.base.AppState;
import app.common.lib.module.base.AppUtils;
import app.common.lib.module.base.BaseTaskActivity;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.TestServer;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CollectionMoveTest {

    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        AppUtils.userId = "1001";
        AppState.state = 0;
    }

    @After
    public void tearDown() {
        // AppUtils.userId is static, so it is cleared here to keep it from leaking into other test
        // classes.
        server.stop();
        AppUtils.userId = "";
    }

    /**
     * Clicks a move row, confirms the dialog, then polls until the screen finishes or a toast
     * other than the interim one appears.
     */
    CollectionMove run(Intent intent, int row) {
        // Resetting first keeps a toast from an earlier run from ending the wait at once.
        ShadowToast.reset();
        CollectionMove move = Robolectric.buildActivity(CollectionMove.class, intent).setup().get();
        move.findViewById(row).performClick();
        GuaListActivityTest.ok(GuaListActivityTest.dialog());
        TestServer.waitFor(() -> move.isFinishing()
                || ShadowToast.getLatestToast() != null && !"正在对接".equals(ShadowToast.getTextOfLatestToast()));
        return move;
    }

    /**
     * Downloads the server copy for user 1001, and throws IOException once that copy has been
     * deleted (as the test at the end of the move-in case expects).
     */
    byte[] stored() throws IOException {
        return BaseTaskActivity.send(server.url() + "/collect/Download?u_id=1001", null, null);
    }

    @Test
    public void moveOutUploadsTheCollectionFile() throws Exception {
        Cases.add("出行#顺利", 1, 1000L);
        CollectionMove move = run(null, R.id.collection_move_out_ll);
        assertEquals("转出成功", ShadowToast.getTextOfLatestToast());
        assertTrue(move.isFinishing());
        assertArrayEquals(Files.readAllBytes(new File(Cases.path()).toPath()), stored());
    }

    @Test
    public void moveInAddsTheRowsClearsTheServerCopyAndClosesTheList() throws Exception {
        // Two rows become the server copy, then the local file is recreated with one different
        // row, so the merge must leave three.
        Cases.add("出行#顺利", 1, 1000L);
        Cases.add("求财#", 2, 2000L);
        BaseTaskActivity.send(server.url() + "/collect/Upload?u_id=1001",
                Files.readAllBytes(new File(Cases.path()).toPath()), "application/octet-stream");
        new File(Cases.path()).delete();
        Cases.add("考试#", 3, 3000L);
        ActivityController<GuaListActivity> list = Robolectric.buildActivity(GuaListActivity.class).setup();
        GuaListActivityTest.popupRow(list.get(), R.id.gua_popup_move_tv);
        Intent next = shadowOf(list.get()).getNextStartedActivity();
        // Pausing the list here lets the later resume act on the state the move sets.
        list.pause();
        CollectionMove move = run(next, R.id.collection_move_in_ll);
        assertEquals("转入成功", ShadowToast.getTextOfLatestToast());
        assertTrue(move.isFinishing());
        assertEquals(3, Cases.count());
        // State 10 is what the paused list reacts to by finishing itself on resume.
        assertEquals(10, AppState.state);
        list.resume();
        assertTrue(list.get().isFinishing());
        assertThrows(IOException.class, this::stored);
    }

    @Test
    public void moveInThatCannotStoreARowKeepsTheServerCopy() throws Exception {
        Cases.add("出行#顺利", 1, 1000L);
        byte[] copy = Files.readAllBytes(new File(Cases.path()).toPath());
        BaseTaskActivity.send(server.url() + "/collect/Upload?u_id=1001", copy, "application/octet-stream");
        new File(Cases.path()).delete();
        // A gua table with only id and question_for cannot hold the downloaded rows, so the
        // move-in reports failure.
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(Cases.path(), null);
        db.execSQL("CREATE TABLE gua (id INTEGER PRIMARY KEY AUTOINCREMENT, question_for VARCHAR)");
        db.close();
        CollectionMove move = run(null, R.id.collection_move_in_ll);
        assertEquals("转入失败", ShadowToast.getTextOfLatestToast());
        assertFalse(move.isFinishing());
        assertArrayEquals(copy, stored());
    }

    @Test
    public void moveWithoutDataFails() {
        // With no row added, move-out finds nothing to send and move-in finds no server copy.
        run(null, R.id.collection_move_out_ll);
        assertEquals("无本地数据", ShadowToast.getTextOfLatestToast());
        run(null, R.id.collection_move_in_ll);
        assertEquals("转入失败", ShadowToast.getTextOfLatestToast());
    }
}
