/*
 * Built on the main looper, so messages PayTask posts from its worker thread are handled where the
 * screen may be touched. A what of 1 carries the order number in obj and leads to startConfirm;
 * any other what shows a toast and resets the choice through clearSelection.
 */
package liuyao.common.app.core.cesuan;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

/**
 * Takes PayTask's answer on the main thread: a paid order is confirmed with the server; otherwise
 * a toast, and the choice is cleared.
 */
public class PayHandler extends Handler {

    public CeSuanItem activity;

    public PayHandler(CeSuanItem activity) {
        super(Looper.getMainLooper());
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1) {
            // obj is cast to String, so the sender must place the order number there.
            CeSuanItem.startConfirm(activity, (String) msg.obj);
        } else {
            CeSuanItem.toast(activity, "支付未完成");
            CeSuanItem.clearSelection(activity);
        }
    }
}
