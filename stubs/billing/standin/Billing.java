package standin;

import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the payment (billing) service, which is not rebuilt here. It answers unpaid; only a
 * test's own call to answerPaid(true) makes it answer paid. It remembers the orders that it answered
 * paid, and the server stand-in confirms only those.
 */
public final class Billing {

    private static volatile boolean answerPaid = false;
    private static final Set<String> paidOrders = ConcurrentHashMap.newKeySet();

    /** For tests only: whether the next payments succeed. */
    public static void answerPaid(boolean paid) {
        answerPaid = paid;
    }

    /** Pays the order; true when billing says it is paid. */
    public static boolean pay(String orderNo) {
        if (!answerPaid || orderNo == null) return false;
        paidOrders.add(orderNo);
        return true;
    }

    public static boolean isPaid(String orderNo) {
        return orderNo != null && paidOrders.contains(orderNo);
    }
}
