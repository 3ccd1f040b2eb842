/*
 * Drives one purchase per test and checks two things: the line that the chosen channel's billing
 * SDK logged, and the calls that reached the native game. startOn fixes the channel: the operator,
 * plus SUPPORT_MM to choose between 2 and 5. buy runs the purchase, and builds the order screen
 * when one was started. The paid flags are static fields that can outlive a test, so unpaid clears
 * them afterwards.
 */
package com.peldevik.catpirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;

import com.unicom.dcLoader.Utils;

import java.util.Arrays;
import java.util.Collections;

import mm.purchasesdk.iapservice.BillingLayoutActivity;
import mm.purchasesdk.iapservice.BillingService;

import net.selroria.xapi.xapi;

import org.junit.After;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/** xapi.export_NMPurchase_R as the native game calls it, on each channel. */
public class PurchaseTest extends GameTest {

	@After
	public void unpaid() {
		EgamePay.setPaid(false);
		BillingService.setPaid(false);
		Utils.setPaid(false);
		GameInterface.setPaid(false);
	}

	private static void startOn(String simOperator, boolean supportMm) {
		CmgameApplication app = startApp(simOperator);
		ChannelInfo.SUPPORT_MM = supportMm;
		// checkSIM runs again because the flag is set after onCreate has already chosen the
		// channel.
		app.checkSIM();
		startGame();
	}

	/** Buys the item; an MM order opens the order screen, which is created as Android would. */
	private static void buy(String transactionId, String itemId, int price) {
		xapi.export_NMPurchase_R(transactionId, itemId, price);
		idle();
		Intent order = shadowOf(xapi.mMainActivity).getNextStartedActivity();
		if (order != null) {
			assertEquals(BillingLayoutActivity.class.getName(), order.getComponent().getClassName());
			BillingLayoutActivity screen = Robolectric.buildActivity(BillingLayoutActivity.class, order).setup().get();
			idle();
			// The order screen must finish by itself once built and idled.
			assertTrue(screen.isFinishing());
		}
	}

	@Test
	public void egameUnpaid() {
		startOn("46003", true);
		buy("T1001", "pearls1100", 6);
		// Index 1, because index 0 is the init line logged when the game started.
		assertEquals("pay 6 60珍珠 T1001", log("egame").get(1));
		assertEquals(Collections.singletonList("nativeonBuyCancelCallBack(1, T1001)"), game());
	}

	@Test
	public void mmUnpaidContinueItem() {
		startOn("46000", true);
		buy("T2002", "Item_Continue", 2);
		// Indexes 2 and 1: setAppInfo and init, and the status-100 init answer, come first, as
		// fishTest shows.
		assertEquals("order 30000826434705 1 T2002", log("mm").get(2));
		assertEquals("billing finish, status code = 401", log("IAPListener").get(1));
		assertEquals(Arrays.asList("nativeonBuyCancelCallBack(2, T2002)", "nativeonContinueCallBack(0)"), game());
	}

	@Test
	public void unicomUnpaidShowsTheErrorInAToast() {
		startOn("46001", true);
		buy("T3003", "pearls5500", 12);
		// The expected order id is the transaction id with zeros in front, making twelve
		// characters: T3003 becomes 0000000T3003.
		assertEquals("pay 140521036279 908036485720140521202017511700002 150珍珠 12 0000000T3003",
				log("unicom").get(2));
		assertEquals(Collections.singletonList("nativeonBuyCancelCallBack(3, T3003)"), game());
		assertEquals("not paid: no billing service on this device", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void cmccUnpaidContinueItem() {
		startOn("46000", false);
		buy("T5005", "Item_Continue_Third", 6);
		// Index 1 follows the initializeApp line logged when the game started.
		assertEquals("doBilling 007 T500", log("cmcc").get(1));
		assertEquals(Arrays.asList("nativeonBuyCancelCallBack(5, T5005)", "nativeonContinueCallBack(0)"), game());
	}

	@Test
	public void paidOnEachChannel() {
		EgamePay.setPaid(true);
		BillingService.setPaid(true);
		Utils.setPaid(true);
		GameInterface.setPaid(true);
		String[][] channels = { { "46003", "true" }, { "46000", "true" }, { "46001", "true" }, { "46000", "false" } };
		for (String[] channel : channels) {
			startOn(channel[0], Boolean.parseBoolean(channel[1]));
			// Naming the transaction after IndexChannel shows which channel paid: 46003 gives 1,
			// 46000 gives 2 with MM and 5 without, and 46001 gives 3.
			buy("P" + CmgameApplication.IndexChannel, "Item_Continue_Second", 4);
		}
		assertEquals(Arrays.asList("nativeBuyCallBack(P1)", "nativeBuyCallBack(P2)", "nativeBuyCallBack(P3)",
				"nativeBuyCallBack(P5)"), game());
	}

	@Test
	public void unsupportedOperatorShowsTheNotice() {
		startOn("", true);
		buy("T9009", "Item_Continue", 2);
		// An empty operator leaves channel -1: the game gets no cancel callback, only the continue
		// answer 0.
		assertEquals(ChannelInfo.NOT_SUPPORT_SIM, ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList("nativeonContinueCallBack(0)"), game());
	}
}
