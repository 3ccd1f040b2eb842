/*
 * Stand-in for China Mobile's MM billing SDK (not part of this repository). init answers at once;
 * order opens BillingLayoutActivity, which asks the stand-in BillingService for the order and
 * hands its answer to the listener's onBillingFinish.
 */
package mm.purchasesdk;

import android.content.Context;
import android.util.Log;

import mm.purchasesdk.iapservice.BillingLayoutActivity;

public class Purchase {

	public static final int INIT_OK = 100;
	public static final int ORDER_OK = 102;
	public static final int ORDER_NOT_PAID = 401;

	private static final Purchase sInstance = new Purchase();

	public static Purchase getInstance() {
		return sInstance;
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_OK:
			return "init ok";
		case ORDER_OK:
			return "order paid";
		case ORDER_NOT_PAID:
			return "order not paid: no billing service on this device";
		default:
			return "code " + code;
		}
	}

	public void setAppInfo(String appId, String appKey) {
		Log.i("mm", "setAppInfo " + appId);
	}

	public void setTimeout(int connectTimeout, int readTimeout) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		Log.i("mm", "init");
		listener.onInitFinish(INIT_OK);
	}

	public void order(Context context, String paycode, int quantity, String tradeId, boolean showUi,
			OnPurchaseListener listener) {
		BillingLayoutActivity.start(context, paycode, quantity, tradeId, listener);
	}
}
