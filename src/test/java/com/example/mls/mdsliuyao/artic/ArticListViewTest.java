/*
 * Robolectric tests for the case-exchange screens against StandInServer: the paged list, like and
 * comment counts, the menu, posting through ArticInput, and the checks that refuse a post. setUp
 * signs in user "1001" with state 0, zeroes the shared like and comment counters and puts a chart
 * key in GuaSelection. tearDown signs out and clears the key; all of these are static and would
 * otherwise carry into the next test.
 */
package com.example.mls.mdsliuyao.artic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.PopupWindow;
import android.widget.TextView;

import app.common.lib.module.artic.ArticItem;
import app.common.lib.module.base.AppState;
import app.common.lib.module.base.AppUtils;
import app.common.lib.module.user.AppConfig;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.TestServer;
import com.example.mls.mdsliuyao.us.LyInput;

import java.text.SimpleDateFormat;
import java.util.Date;

import mds.base.core.liuyao.gua.GuaSelection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class ArticListViewTest {

    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        AppUtils.userId = "1001";
        AppConfig.userState = 0;
        AppState.zanCount = AppState.plCount = 0;
        GuaSelection.inputKey = "112212";
    }

    @After
    public void tearDown() {
        server.stop();
        AppUtils.userId = "";
        GuaSelection.inputKey = "";
    }

    /**
     * Generic so that it hands back the subclass, which lets MyArticListView use it too. It waits
     * until the list's loading flag drops.
     */
    static <T extends ArticListView> T open(ActivityController<T> c) {
        T list = c.setup().get();
        TestServer.waitFor(() -> !list.loading);
        return list;
    }

    static String row(ArticListView list, int pos, int id) {
        return ((TextView) list.adapter.getView(pos, null, list.listView).findViewById(id)).getText().toString();
    }

    /**
     * Opens the popup from the menu view and clicks one row. It checks that the popup closed, then
     * returns the intent of the activity that the click started.
     */
    static Intent menu(ArticListView list, int row) {
        list.menuView.performClick();
        PopupWindow popup = list.popup.popupWindow;
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(row).performClick();
        assertFalse(popup.isShowing());
        return shadowOf(list).getNextStartedActivity();
    }

    /**
     * Waits until progressDialog is null, so whatever the screen runs on opening has finished
     * before the test types.
     */
    static ArticInput input(Intent intent) {
        ArticInput a = Robolectric.buildActivity(ArticInput.class, intent).setup().get();
        TestServer.waitFor(() -> a.progressDialog == null);
        return a;
    }

    /**
     * Fills both fields, taps ok, accepts the dialog and waits for the send to end. The latest
     * toast is returned as the outcome.
     */
    static String submit(ArticInput a, String title, String content) {
        a.titleInput.setText(title);
        a.contentInput.setText(content);
        a.findViewById(R.id.activity_artic_input_title_ok_iv).performClick();
        // Relies on the ok tap having raised an alert dialog; its positive button carries the post
        // on.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the posted click work first. Otherwise progressDialog could still be null before
        // the send starts, and the wait would end at once.
        shadowOf(Looper.getMainLooper()).idle();
        TestServer.waitFor(() -> a.progressDialog == null);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void listShowsNewestArticlesThenNextPageAtTheEnd() {
        ArticListView list = open(Robolectric.buildActivity(ArticListView.class));
        assertEquals("案例交流", list.titleText.getText().toString());
        // The first page holds 10 rows, newest first.
        assertEquals(10, list.items.size());
        assertEquals("问官司：应爻持鬼", row(list, 0, R.id.artic_list_item_title_tv));
        // The name cell joins user name and sex as "name ,sex".
        assertEquals("王五 ,男", row(list, 0, R.id.artic_list_item_uname_tv));
        assertEquals("天水讼", row(list, 0, R.id.artic_list_item_bz_tv));
        assertEquals("1", row(list, 0, R.id.artic_list_item_zan_tv));
        assertEquals("0", row(list, 0, R.id.artic_list_item_pl_tv));
        // The expected time is formatted from the same instant in the local zone, so the check
        // holds in any time zone.
        assertEquals(new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(1710363600000L)),
                row(list, 0, R.id.artic_list_item_time_tv));
        // A long title is cut and ends in "...".
        assertEquals("这是一个标题超过二十个字的案例用来看列...", row(list, 1, R.id.artic_list_item_title_tv));
        assertEquals("李清照 ,女", row(list, 2, R.id.artic_list_item_uname_tv));

        // Selecting the last row reaches the end of the list, which loads the next page: 10 rows
        // plus 3 more make 13.
        list.listView.setSelection(9);
        TestServer.waitFor(() -> list.items.size() > 10);
        assertEquals(13, list.items.size());
        assertEquals("用神旺相的一个求财案例", row(list, 12, R.id.artic_list_item_title_tv));
    }

    @Test
    public void likeAndCommentRaiseCountsThereAndInTheRowOnReturn() {
        // The controller is kept so the list can be paused and resumed after the article screen.
        ActivityController<ArticListView> c = Robolectric.buildActivity(ArticListView.class);
        ArticListView list = open(c);
        // Row 2 starts ArticShowNoEdit with that article's intent.
        list.listView.performItemClick(null, 2, 2);
        ArticShowNoEdit show = Robolectric.buildActivity(ArticShowNoEdit.class,
                shadowOf(list).getNextStartedActivity()).setup().get();
        TestServer.waitFor(() -> show.contentTv.getText().length() > 0);
        assertEquals("进神与退神的区分", show.titleTv.getText().toString());
        assertEquals("化进者事渐成，化退者事渐消，细辨其支。", show.contentTv.getText().toString());
        assertEquals("雷泽归妹", show.lyTv.getText().toString());
        assertEquals("李清照", show.unameTv.getText().toString());
        assertEquals("2", show.zanTv.getText().toString());

        show.findViewById(R.id.artic_show_zan_bt).performClick();
        // Each like adds one: 2 becomes 3 and then 4, and a second like by the same user still
        // counts.
        TestServer.waitFor(() -> show.zan == 3);
        assertEquals("3", show.zanTv.getText().toString());
        show.findViewById(R.id.artic_show_zan_bt).performClick();
        TestServer.waitFor(() -> show.zan == 4);
        assertEquals("4", show.zanTv.getText().toString());
        show.plInput.setText("断得好");
        show.findViewById(R.id.artic_show_pl_bt).performClick();
        TestServer.waitFor(() -> show.pl == 3);
        assertEquals("3", show.plTv.getText().toString());

        // On resume the list updates row 2 with the counts raised while the article was open: 4
        // likes and 3 comments.
        c.pause().resume();
        assertEquals("4", row(list, 2, R.id.artic_list_item_zan_tv));
        assertEquals("3", row(list, 2, R.id.artic_list_item_pl_tv));
    }

    @Test
    public void likeNeedsASignedInUser() {
        // Signed out: the like click ends in a "请先登录" toast and leaves AppState.zanCount at 0.
        AppUtils.userId = "";
        Intent intent = new Intent().putExtra("a_id", 1).putExtra("a_zan", 0);
        ArticShowNoEdit show = Robolectric.buildActivity(ArticShowNoEdit.class, intent).setup().get();
        show.findViewById(R.id.artic_show_zan_bt).performClick();
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, AppState.zanCount);
    }

    @Test
    public void menuOpensNewArticleOnlyWithStorageAndMyArticles() {
        ArticListView list = open(Robolectric.buildActivity(ArticListView.class));
        // Without the storage permission, the new-article entry starts an intent with no component
        // instead of ArticInput.
        assertNull(menu(list, R.id.artic_popup_new_tv).getComponent());
        // Once WRITE_EXTERNAL_STORAGE is granted, the same entry opens ArticInput.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        assertEquals(ArticInput.class.getName(), menu(list, R.id.artic_popup_new_tv).getComponent().getClassName());

        // The "my" entry opens MyArticListView, which holds only uid "1001"'s 5 articles.
        MyArticListView my = open(Robolectric.buildActivity(MyArticListView.class, menu(list, R.id.artic_popup_my_tv)));
        assertEquals(5, my.items.size());
        for (Object o : my.items) assertEquals("1001", ((ArticItem) o).uid);
    }

    @Test
    public void postedArticleIsListedInBothLists() {
        // b_share and ly_str arrive from a shared chart, and ly_str prefills the chart text.
        ArticInput a = input(new Intent().putExtra("b_share", true).putExtra("ly_str", "天风姤 -> 乾为天"));
        assertEquals("天风姤 -> 乾为天", a.bzInputText.getText().toString());
        // The title holds & and =, which must reach the server through the post and show unchanged
        // in the list.
        assertEquals("发表成功", submit(a, "新的案例 A&B=C", "世爻旺相，应期在午日，果验。"));
        assertTrue(a.isFinishing());

        ArticListView list = open(Robolectric.buildActivity(ArticListView.class));
        assertEquals("新的案例 A&B=C", row(list, 0, R.id.artic_list_item_title_tv));
        assertEquals("张三丰 ,男", row(list, 0, R.id.artic_list_item_uname_tv));
        MyArticListView my = open(Robolectric.buildActivity(MyArticListView.class));
        // The user's own list grows from 5 to 6, with the new article first.
        assertEquals(6, my.items.size());
        assertEquals("天风姤 -> 乾为天", row(my, 0, R.id.artic_list_item_bz_tv));
    }

    @Test
    public void inputRefusesBlankTitleShortContentAndMissingChart() {
        // Empty key: getLyParam gives null for this chart.
        GuaSelection.inputKey = "";
        ArticInput a = input(null);
        // The checks run in order: blank title, then content length, then chart text. Each failure
        // is toasted and nothing is sent.
        assertEquals("请输入标题", submit(a, "   ", "世爻旺相，应期在午日。"));
        // Content is trimmed before its length is checked: "世爻旺相" is 4 characters, under the 10
        // required.
        assertEquals("文章(或案例论断)信息不能少于10个字符", submit(a, "标题", "  世爻旺相  "));
        assertEquals("请输入案例的六爻信息", submit(a, "标题", "世爻旺相，应期在午日。"));

        // Tapping the chart row starts LyInput for a result with request code 99.
        a.findViewById(R.id.practice_input_bz_input_rl).performClick();
        ShadowActivity.IntentForResult started = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(99, started.requestCode);
        assertEquals(LyInput.class.getName(), started.intent.getComponent().getClassName());
        // A result with code 3 and ly_str fills the chart text.
        shadowOf(a).receiveResult(started.intent, 3, new Intent().putExtra("ly_str", "乾为天"));
        assertEquals("乾为天", a.bzInputText.getText().toString());
        // Chart text is now present but GuaSelection holds no key. The post ends in "数据错误" and the
        // screen stays open.
        assertEquals("数据错误", submit(a, "标题", "世爻旺相，应期在午日。"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void serverRefusesUnauthorisedAuthorsAndBarredUsers() {
        // User 1003 passes every local check, but the server refuses the post. Both its message
        // and "提交失败" are toasted.
        AppUtils.userId = "1003";
        ArticInput a = input(new Intent().putExtra("ly_str", "乾为天"));
        assertEquals("提交失败", submit(a, "标题", "世爻旺相，应期在午日。"));
        assertTrue(ShadowToast.showedToast("只有授权用户，或上月排行的用户才能发表文章"));
        assertFalse(a.isFinishing());

        AppUtils.userId = "1002";
        a = input(new Intent().putExtra("ly_str", "乾为天"));
        // Opening the screen as 1002 brings AppConfig.userState to 2, and a post in that state
        // ends in "操作失败".
        TestServer.waitFor(() -> AppConfig.userState == 2);
        assertEquals("操作失败", submit(a, "标题", "世爻旺相，应期在午日。"));
    }

    @Test
    public void listErrorCodeShowsThroughHandlerAndLeavesListEmpty() {
        // The server answers 9999's list with an error code. Its message is toasted through the
        // handler, and the list keeps no rows.
        AppUtils.userId = "9999";
        MyArticListView my = open(Robolectric.buildActivity(MyArticListView.class));
        assertEquals("请先登录", ShadowToast.getTextOfLatestToast());
        assertEquals(0, my.items.size());
    }
}
