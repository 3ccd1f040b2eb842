/*
 * Stand-in for CMCC's billing SDK (not part of this repository). No payment can be made here:
 * doBilling logs what it was given (tag "cmcc") and answers BILLING_RESULT_FAILED, unless a test
 * has called setPaid(true), when it answers BILLING_RESULT_SUCCEED.
 */
package cn.cmgame.billing.api;

import android.app.Activity;
import android.util.Log;

public class GameInterface {

	public static final int BILLING_RESULT_SUCCEED = 1;
	public static final int BILLING_RESULT_FAILED = 2;
	public static final int BILLING_RESULT_CANCELED = 3;

	public interface IPayCallback {
		void onResult(int resultCode, String billingIndex, Object obj);
	}

	private static boolean sPaid = false;

	/** Only tests call this. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void initializeApp(Activity activity, String gameName, String company, String servicePhone) {
		Log.i("cmcc", "initializeApp " + gameName + " " + company);
	}

	public static void doBilling(Activity activity, boolean useSms, boolean repeated, String billingIndex,
			String cpParam, IPayCallback callback) {
		Log.i("cmcc", "doBilling " + billingIndex + " " + cpParam);
		callback.onResult(sPaid ? BILLING_RESULT_SUCCEED : BILLING_RESULT_FAILED, billingIndex, null);
	}
}
