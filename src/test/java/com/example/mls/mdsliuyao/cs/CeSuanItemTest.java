/*
 * Robolectric tests for the reading-order screen CeSuanItem against StandInServer: fees, single
 * choice among four items, unpaid and paid orders, the basic limit, a refused confirm leading to
 * the user's readings, and the sample links. setUp signs in 1001, sets an android id and fills
 * CeSuanData's static birth data. tearDown turns Billing's paid answer off before stopping the
 * server, so a paid test cannot leak into the next one.
 */
package com.example.mls.mdsliuyao.cs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import app.common.lib.module.base.AppUtils;
import app.common.lib.module.base.BaseTaskActivity;
import liuyao.common.app.core.cesuan.CeSuanData;
import liuyao.common.app.core.cesuan.CsType;

import com.example.mls.mdsliuyao.R;
import com.example.mls.mdsliuyao.TestServer;

import org.json.JSONObject;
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

import java.nio.charset.StandardCharsets;

import standin.Billing;
import standin.StandInServer;

@RunWith(RobolectricTestRunner.class)
public class CeSuanItemTest {

    StandInServer server;

    @Before
    public void setUp() throws Exception {
        server = TestServer.start();
        AppUtils.userId = "1001";
        Settings.Secure.putString(RuntimeEnvironment.getApplication().getContentResolver(), Settings.Secure.ANDROID_ID, "a1b2c3");
        CeSuanData.birthYear = 1990;
        CeSuanData.birthMonth = 5;
        CeSuanData.birthDay = 20;
        CeSuanData.birthHour = 8;
        CeSuanData.birthMinute = 30;
        CeSuanData.sex = 1;
        CeSuanData.userName = "张三";
        CeSuanData.luckStartYear = 2020;
    }

    @After
    public void tearDown() {
        Billing.answerPaid(false);
        server.stop();
    }

    static CeSuanItem open() {
        // Only create() runs at first, so the test can see that the layout is hidden until the
        // fees arrive.
        ActivityController<CeSuanItem> controller = Robolectric.buildActivity(CeSuanItem.class).create();
        CeSuanItem item = controller.get();
        assertEquals(View.INVISIBLE, item.rootLayout.getVisibility());
        controller.start().resume().visible();
        // Ends when the fees make the layout visible or an error closes the screen.
        TestServer.waitFor(() -> item.rootLayout.getVisibility() == View.VISIBLE || item.isFinishing());
        return item;
    }

    static String text(TextView tv) {
        return tv.getText().toString();
    }

    /**
     * Asks the server directly for the user's orders, without any screen, and returns the cs_list
     * array as JSON text; "[]" means none.
     */
    String myReadings() throws Exception {
        byte[] reply = BaseTaskActivity.send(server.url() + "/cesuan/QueryMyCsList", "u_id=1001".getBytes(StandardCharsets.UTF_8),
                "application/x-www-form-urlencoded");
        return new JSONObject(new String(reply, StandardCharsets.UTF_8)).getJSONArray("cs_list").toString();
    }

    /** Clicks ok and runs the order and the payment until the screen has reacted. */
    static void order(CeSuanItem item) {
        // Clears old toasts so the wait reacts only to this order's toast.
        ShadowToast.reset();
        item.okButton.performClick();
        // A toast ends the wait, or, for a paid order, the screen finishing.
        TestServer.waitFor(() -> ShadowToast.getLatestToast() != null || item.isFinishing());
    }

    @Test
    public void screenShowsFeesOnceTheyArrive() {
        CeSuanItem item = open();
        assertEquals("￥10.8", text(item.historyPriceText));
        assertEquals("￥20.0", text(item.recentPriceText));
        assertEquals("￥30.0", text(item.wealthPriceText));
        assertEquals("￥18.8", text(item.marriagePriceText));
        // The wealth label spans ten years from CeSuanData.luckStartYear: 2020 to 2030.
        assertEquals("阶段运势(2020年-2030年)", text(item.wealthCheck));
        assertFalse(item.isFinishing());
    }

    @Test
    public void feeListErrorClosesTheScreen() {
        // With the server stopped, the fee request fails, and the screen toasts "网络异常" and closes.
        server.stop();
        CeSuanItem item = open();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        assertTrue(item.isFinishing());
    }

    @Test
    public void oneItemAtATime() {
        CeSuanItem item = open();
        item.okButton.performClick();
        // Ok with nothing chosen is refused.
        assertEquals("请选择测算项目", ShadowToast.getTextOfLatestToast());
        item.historyCheck.performClick();
        // Checking a second box unchecks the first, and csType and the total follow the last
        // choice.
        item.recentCheck.performClick();
        CheckBox[] boxes = {item.historyCheck, item.recentCheck, item.wealthCheck, item.marriageCheck};
        for (CheckBox box : boxes) assertEquals(box == item.recentCheck, box.isChecked());
        assertEquals(CsType.RECENT, CeSuanData.csType);
        assertEquals("￥20.0", text(item.totalPriceText));
        // Tapping a row's layout checks its box, just as clicking the box does.
        item.marriageLayout.performClick();
        for (CheckBox box : boxes) assertEquals(box == item.marriageCheck, box.isChecked());
        assertEquals("￥18.8", text(item.totalPriceText));
        // Unchecking the only choice empties csType and sets the total to ￥0.0.
        item.marriageCheck.performClick();
        assertEquals("", CeSuanData.csType);
        assertEquals("￥0.0", text(item.totalPriceText));
    }

    @Test
    public void unpaidOrderIsNotConfirmed() throws Exception {
        CeSuanItem item = open();
        item.wealthCheck.performClick();
        // Billing answers unpaid here, so the order ends in "支付未完成", the choice is cleared and the
        // server records no reading.
        order(item);
        assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        assertEquals("", CeSuanData.csType);
        assertEquals("￥0.0", text(item.totalPriceText));
        assertEquals("[]", myReadings());
        assertFalse(item.isFinishing());
    }

    @Test
    public void basicReadingsUpToTheLimit() {
        CeSuanItem item = open();
        // Two unpaid history orders still count toward the basic limit, so the third is refused
        // with the limit message.
        for (int i = 0; i < 2; i++) {
            item.historyLayout.performClick();
            order(item);
            assertEquals("支付未完成", ShadowToast.getTextOfLatestToast());
        }
        item.historyLayout.performClick();
        order(item);
        assertEquals("基本测算次数已经达到上限，请选择其他测算项目", ShadowToast.getTextOfLatestToast());
        assertFalse(item.isFinishing());
    }

    @Test
    public void paidOrderOpensTheReadingAndRefusedConfirmPointsToMyReadings() throws Exception {
        // With paid answers on, the wealth order finishes this screen and starts ShowOneLuck.
        Billing.answerPaid(true);
        CeSuanItem item = open();
        item.wealthCheck.performClick();
        item.okButton.performClick();
        TestServer.waitFor(item::isFinishing);
        Intent next = shadowOf(item).getNextStartedActivity();
        assertEquals(ShowOneLuck.class.getName(), next.getComponent().getClassName());
        // The reading opens with the name and birth time set in setUp.
        String reading = "张三（1990年5月20日8时30分）：本步大运整体向好，前期奔波，后期收获，注意家中长辈健康。";
        assertEquals(reading, shown(next));
        // The order number left in CeSuanData is now among the user's readings.
        assertTrue(myReadings().contains(CeSuanData.orderNo));

        CeSuanItem again = open();
        again.historyCheck.performClick();
        // Calls startConfirm directly with order CS999. The confirm is refused, and a dialog
        // points the user to "我的测算".
        CeSuanItem.startConfirm(again, "CS999");
        TestServer.waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null && ShadowAlertDialog.getLatestAlertDialog().isShowing());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(shadowOf(dialog).getMessage().toString().contains("我的测算"));
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        TestServer.waitFor(() -> shadowOf(again).peekNextStartedActivity() != null);
        next = shadowOf(again).getNextStartedActivity();
        assertEquals(CsListShowForm.class.getName(), next.getComponent().getClassName());
        CsListShowForm list = Robolectric.buildActivity(CsListShowForm.class, next).setup().get();
        TestServer.waitFor(() -> list.items.size() > 0);
        assertEquals(1, list.items.size());
        // CeSuanData is reset, so the reading opened next must come from the list row, not the
        // earlier order.
        CeSuanData.reset();
        list.listView.performItemClick(null, 0, 0);
        next = shadowOf(list).getNextStartedActivity();
        assertEquals(ShowOneLuck.class.getName(), next.getComponent().getClassName());
        // A reading opened from the list is shown in mode "gm".
        assertEquals("gm", CeSuanData.showMode);
        assertEquals(reading, shown(next));
    }

    /** Opens the reading screen that intent names and returns the text it shows. */
    static String shown(Intent intent) throws Exception {
        // Looks up the started screen by class name, so any CsShowForm subclass can be opened.
        Class<? extends CsShowForm> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(CsShowForm.class);
        CsShowForm form = Robolectric.buildActivity(screen, intent).setup().get();
        // Waits for content or an error toast; after an error the returned text is empty.
        TestServer.waitFor(() -> form.contentTv.getText().length() > 0 || ShadowToast.getLatestToast() != null);
        return text(form.contentTv);
    }

    @Test
    public void sampleLinksOpenTheirSamples() throws Exception {
        // Each link is paired with the screen it opens at the same index.
        int[] links = {R.id.analysize_item_history_sample_tv, R.id.analysize_item_recent2_sample_tv,
                R.id.analysize_item_5year_sample_tv, R.id.analysize_item_5year_marriage_sample_tv};
        Class<?>[] screens = {AnalysizeShowForm.class, ShowTwoYear.class, ShowOneLuck.class, ShowRecentMarriage.class};
        CeSuanItem item = open();
        for (int i = 0; i < 4; i++) {
            item.findViewById(links[i]).performClick();
            Intent next = shadowOf(item).getNextStartedActivity();
            assertEquals(screens[i].getName(), next.getComponent().getClassName());
            assertEquals("sample", CeSuanData.showMode);
            // Each sample must equal column 3 of row i of the server's cs.txt, in link order.
            assertEquals(server.rows("cs.txt").get(i)[3], shown(next));
        }
    }
}
