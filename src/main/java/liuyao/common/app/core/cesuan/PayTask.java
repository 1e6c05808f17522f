/*
 * Runs Billing.pay on whatever thread executes it. It reports the result through a pooled Message
 * to the handler that CeSuanItem.getHandler returns, so the screen reacts in PayHandler on the
 * main thread.
 */
package liuyao.common.app.core.cesuan;

import android.os.Message;

import com.example.mls.mdsliuyao.cs.CeSuanItem;

import standin.Billing;

/**
 * Pays an order (off the main thread) through the billing stand-in and posts the answer to the
 * screen's handler: what 1 paid, 0 not paid; obj the order number.
 */
public class PayTask implements Runnable {

    public CeSuanItem activity;
    public String orderNo;

    public PayTask(CeSuanItem activity, String orderNo) {
        this.activity = activity;
        this.orderNo = orderNo;
    }

    @Override
    public void run() {
        boolean paid = Billing.pay(orderNo);
        Message.obtain(CeSuanItem.getHandler(activity), paid ? 1 : 0, orderNo).sendToTarget();
    }
}
