/*
 * Stand-in for the MM billing SDK's order screen (not part of this repository): it binds
 * BillingService through BillingServiceConnection, sends it the order, and hands the service's
 * answer (through IncomingHandler) to the order's listener.
 */
package mm.purchasesdk.iapservice;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class BillingLayoutActivity extends Activity {

	private static OnPurchaseListener sListener;

	Messenger mMessenger;
	Messenger mMessengerFS;
	boolean mIsBound;
	private BillingServiceConnection mConnection;

	public static void start(Context context, String paycode, int quantity, String tradeId,
			OnPurchaseListener listener) {
		sListener = listener;
		Intent intent = new Intent(context, BillingLayoutActivity.class);
		intent.putExtra(BillingService.PAYCODE, paycode);
		intent.putExtra(BillingService.QUANTITY, quantity);
		intent.putExtra(BillingService.TRADE_ID, tradeId);
		context.startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mConnection = new BillingServiceConnection(this);
		bindService(new Intent(this, BillingService.class), mConnection, Context.BIND_AUTO_CREATE);
	}

	static void access$1800(BillingLayoutActivity activity) {
		Message order = Message.obtain(null, BillingService.MSG_ORDER);
		order.setData(activity.getIntent().getExtras());
		order.replyTo = activity.mMessenger;
		try {
			activity.mMessengerFS.send(order);
		} catch (RemoteException e) {
			activity.onOrderAnswer(Purchase.ORDER_NOT_PAID, null);
		}
	}

	void onOrderAnswer(int code, HashMap<String, String> result) {
		if (mIsBound) {
			unbindService(mConnection);
			mIsBound = false;
		}
		finish();
		sListener.onBillingFinish(code, result);
	}
}
