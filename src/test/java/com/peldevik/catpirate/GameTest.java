/*
 * Shared setup for the catpirate tests. startApp reruns the application with a given SIM operator;
 * startGame then builds the fish activity. idle, log and game let a test run posted work and read
 * back what was logged. Log entries pile up through a whole test, so a position such as get(1)
 * counts every earlier entry under that tag.
 */
package com.peldevik.catpirate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;
import android.telephony.TelephonyManager;

import java.util.ArrayList;
import java.util.List;

import mm.purchasesdk.iapservice.BillingService;

import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/** What the tests share: the device's part of starting the app and the game, and reading the log. */
@RunWith(RobolectricTestRunner.class)
public abstract class GameTest {

	protected static Application app() {
		return RuntimeEnvironment.getApplication();
	}

	/** Gives the SIM the operator and starts the app's process again with it. */
	protected static CmgameApplication startApp(String simOperator) {
		shadowOf((TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE)).setSimOperator(simOperator);
		// Reset before onCreate so each start begins from -1, whatever an earlier start in the
		// same test chose.
		CmgameApplication.IndexChannel = -1;
		app().onCreate();
		return (CmgameApplication) app();
	}

	/** Starts the game activity, with the MM stand-in's billing service ready to be bound. */
	protected static fish startGame() {
		// onBind(null) gives the binder that a later bindService call to this component receives.
		shadowOf(app()).setComponentNameAndServiceForBindService(new ComponentName(app(), BillingService.class),
				Robolectric.setupService(BillingService.class).onBind(null));
		return Robolectric.buildActivity(fish.class).setup().get();
	}

	protected static void idle() {
		// Runs what is already due on the main looper without moving the clock; delayed work needs
		// idleFor.
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The messages logged under the tag, in order. */
	protected static List<String> log(String tag) {
		List<String> messages = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
			messages.add(item.msg);
		}
		return messages;
	}

	/** What the native game received. */
	protected static List<String> game() {
		return log("game");
	}
}
