/*
 * Stand-in (MM billing SDK, not part of this repository): takes BillingService's answer to an
 * order back to the BillingLayoutActivity that sent it; a paid answer carries the order's facts.
 */
package mm.purchasesdk.iapservice;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import java.util.HashMap;

import mm.purchasesdk.Purchase;

class IncomingHandler extends Handler {

	private final BillingLayoutActivity activity;

	IncomingHandler(BillingLayoutActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		HashMap<String, String> result = null;
		if (msg.arg1 == Purchase.ORDER_OK) {
			Bundle order = msg.getData();
			result = new HashMap<String, String>();
			result.put(BillingService.PAYCODE, order.getString(BillingService.PAYCODE));
			result.put(BillingService.QUANTITY, String.valueOf(order.getInt(BillingService.QUANTITY)));
			result.put(BillingService.TRADE_ID, order.getString(BillingService.TRADE_ID));
		}
		activity.onOrderAnswer(msg.arg1, result);
	}
}
