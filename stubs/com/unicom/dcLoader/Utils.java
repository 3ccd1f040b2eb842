/*
 * Stand-in for Unicom's billing SDK (not part of this repository). No payment can be made here:
 * pay logs what it was given (tag "unicom") and answers failed (flag 2), unless a test has
 * called setPaid(true), when it answers paid (flag 1).
 */
package com.unicom.dcLoader;

import android.content.Context;
import android.util.Log;

public class Utils {

	public enum VacMode { single }

	public interface UnipayPayResultListener {
		void PayResult(String paycode, int flag, int flag2, String error);
	}

	private static final Utils sInstance = new Utils();
	private static boolean sPaid = false;

	public static Utils getInstances() {
		return sInstance;
	}

	/** Only tests call this. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public void init(Context context, String appId, String cpCode, String cpId, String company,
			String servicePhone, String gameName, UnipayPayResultListener listener) {
		Log.i("unicom", "init " + appId + " " + cpCode + " " + cpId + " " + gameName);
	}

	public void setBaseInfo(Context context, boolean flag, boolean flag2, String url) {
		Log.i("unicom", "setBaseInfo " + url);
	}

	public void pay(Context context, String businessCode, String encoding, String goods, String money,
			String orderId, String deviceId, VacMode mode, UnipayPayResultListener listener) {
		Log.i("unicom", "pay " + businessCode + " " + encoding + " " + goods + " " + money + " " + orderId);
		if (sPaid) {
			listener.PayResult(businessCode, 1, 0, null);
		} else {
			listener.PayResult(businessCode, 2, 0, "not paid: no billing service on this device");
		}
	}
}
