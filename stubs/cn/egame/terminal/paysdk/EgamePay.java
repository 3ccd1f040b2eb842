/*
 * Stand-in for Telecom's Egame billing SDK (not part of this repository). No payment can be made
 * here: pay logs what it was given (tag "egame") and answers failed, unless a test has called
 * setPaid(true), when it answers paid.
 */
package cn.egame.terminal.paysdk;

import android.app.Activity;
import android.util.Log;

import java.util.Map;

public class EgamePay {

	private static boolean sPaid = false;

	/** Only tests call this. */
	public static void setPaid(boolean paid) {
		sPaid = paid;
	}

	public static void init(Activity activity) {
		Log.i("egame", "init");
	}

	public static void pay(Activity activity, Map<String, String> params, EgamePayListener listener) {
		Log.i("egame", "pay " + params.get("toolsPrice") + " " + params.get("toolsDesc") + " " + params.get("cpParams"));
		if (sPaid) {
			listener.paySuccess(params);
		} else {
			listener.payFailed(params, -1);
		}
	}
}
