/*
 * Stand-in for the MM billing service (not part of this repository). No payment can be made here:
 * it logs each order (tag "mm") and answers ORDER_NOT_PAID, unless a test has called
 * setPaid(true), when it answers ORDER_OK.
 */
package mm.purchasesdk.iapservice;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;
import android.util.Log;

import mm.purchasesdk.Purchase;

public class BillingService extends Service {

	static final int MSG_ORDER = 1;
	static final String PAYCODE = "Paycode";
	static final String QUANTITY = "ProductNUM";
	static final String TRADE_ID = "TradeID";

	private static boolean sPaid = false;

	/** Only tests call this. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	private final Messenger mMessenger = new Messenger(new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Log.i("mm", "order " + msg.getData().getString(PAYCODE) + " " + msg.getData().getInt(QUANTITY)
					+ " " + msg.getData().getString(TRADE_ID));
			Message answer = Message.obtain(null, MSG_ORDER, sPaid ? Purchase.ORDER_OK : Purchase.ORDER_NOT_PAID, 0);
			answer.setData(msg.getData());
			try {
				msg.replyTo.send(answer);
			} catch (RemoteException e) {
				Log.w("mm", e);
			}
		}
	});

	@Override
	public IBinder onBind(Intent intent) {
		return mMessenger.getBinder();
	}
}
