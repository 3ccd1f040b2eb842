/*
 * Purchase SDK listener that turns SDK results into game callbacks. Init results are posted to
 * IAPHandler as a message, and billing results call static xapi callbacks with the transaction and
 * item IDs that xapi holds for the current purchase. The download, apply, query and unsubscribe
 * hooks do nothing.
 */
package com.talletra.mm;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import com.peldevik.catpirate.CmgameApplication;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import net.selroria.xapi.xapi;

import org.cocos2dx.lib.Cocos2dxActivity;

public class IAPListener implements OnPurchaseListener {

	private final String TAG = "IAPListener";
	private IAPHandler iapHandler;
	private Cocos2dxActivity context;

	public IAPListener(Context context, IAPHandler iapHandler) {
		// The caller must pass a Cocos2dxActivity, because any other Context throws
		// ClassCastException here.
		this.context = (Cocos2dxActivity) context;
		this.iapHandler = iapHandler;
	}

	@Override
	public void onAfterApply() {
	}

	@Override
	public void onAfterDownload() {
	}

	@Override
	public void onBeforeApply() {
	}

	@Override
	public void onBeforeDownload() {
	}

	@Override
	public void onInitFinish(int code) {
		Log.d(TAG, "Init finish, status code = " + code);
		// Delivery goes through the handler's looper, so initShow runs on the handler's thread.
		Message message = iapHandler.obtainMessage(IAPHandler.INIT_FINISH);
		message.obj = "Initialize:" + Purchase.getReason(code);
		message.sendToTarget();
	}

	@Override
	public void onBillingFinish(int code, HashMap arg1) {
		Log.d(TAG, "billing finish, status code = " + code);
		String result = "Order the results:succes";
		iapHandler.obtainMessage(IAPHandler.BILL_FINISH);
		// 102 and 104 are the successful billing codes
		switch (code) {
		case 102:
		case 104:
			// A success code with a null map sends no callback at all.
			if (arg1 != null) {
			xapi.BuyCallBack(xapi.m_strTransactionId);
			}
			break;
		// Any other code counts as a failure or cancellation, and the game is told along with the
		// channel index. For example, a cancelled "Item_Continue" purchase calls both
		// BuyCancelCallBack and ContinueCallBack(0).
		default:
			xapi.BuyCancelCallBack(CmgameApplication.IndexChannel, xapi.m_strTransactionId);
			if(xapi.m_strItemID.equals("Item_Continue")||xapi.m_strItemID.equals("Item_Continue_Second")||xapi.m_strItemID.equals("Item_Continue_Third")){
				xapi.ContinueCallBack(0);			
			}
			result = "Order the results:" + Purchase.getReason(code);
			break;
		}

		System.out.println(result);
	}

	@Override
	public void onQueryFinish(int arg0, HashMap arg1) {
	}

	@Override
	public void onUnsubscribeFinish(int code) {
	}

}
