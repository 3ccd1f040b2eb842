/*
 * Handler that receives billing messages whose what codes run from 10000 to 10003. Only
 * INIT_FINISH is dispatched, passing its String payload to initShow. The constructor keeps nothing
 * from its argument.
 */
package com.talletra.mm;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;

public class IAPHandler extends Handler {

	public static final int INIT_FINISH = 10000;
	public static final int BILL_FINISH = INIT_FINISH + 1;
	public static final int QUERY_FINISH = INIT_FINISH + 2;
	public static final int UNSUB_FINISH = INIT_FINISH + 3;

	public IAPHandler(Activity context) {
	}

	@Override
	public void handleMessage(Message msg) {
		super.handleMessage(msg);
		switch (msg.what) {
		case INIT_FINISH:
			// obj must be a String here, otherwise the cast throws ClassCastException.
			String show = (String) msg.obj;
			initShow(show);
			break;

		}
	}

	private void initShow(String show) {
	}

	public void showDialog(final String title, final String toService) {
	}

}
