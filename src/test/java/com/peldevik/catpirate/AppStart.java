/*
 * A single Robolectric test that drives the app from its launcher intent onward. start prepares
 * the telephony shadow and the billing binder, then alternates two helpers. The private start
 * builds the activity named by an intent's component and advances the main looper clock three
 * seconds. nextStarted then takes the intent that activity launched meanwhile. Whichever activity
 * is in front when no further intent turns up is the one drawn and reported.
 */
package com.peldevik.catpirate;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import mm.purchasesdk.iapservice.BillingService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: Robolectric stands for the device. It gives the SIM the operator named by -Dsim (none
 * by default), starts the app's process again, starts the launcher activity and each activity that
 * the front one starts, lets the clock pass, writes target/screen.png, and prints the front
 * activity and the log. Run it with: mvn -q test -Dtest=AppStart -Dsim=46000
 */
@RunWith(RobolectricTestRunner.class)
public class AppStart {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// The operator must be in place before the onCreate below, which picks the channel from
		// it; without -Dsim the operator is the empty string.
		shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE))
				.setSimOperator(System.getProperty("sim", ""));
		app.onCreate();
		shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, BillingService.class),
				Robolectric.setupService(BillingService.class).onBind(null));

		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		Activity front = start(launch);
		// Follows a chain such as splash then game: each pass takes the intent started by the
		// current front activity, and the loop ends when there is none.
		for (Intent next; (next = nextStarted(front)) != null;) {
			front = start(next);
		}

		View screen = front.getWindow().getDecorView();
		Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
		screen.draw(new Canvas(bitmap));
		try (FileOutputStream out = new FileOutputStream("target/screen.png")) {
			// PNG is lossless, so the quality of 100 has no effect.
			bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// When -Dsim is absent this prints (none), while the SIM itself was given the empty
		// string.
		System.out.println("SIM operator: " + System.getProperty("sim", "(none)") + ", channel "
				+ CmgameApplication.IndexChannel);
		System.out.println("Front activity: " + front.getClass().getName());
		for (ShadowLog.LogItem item : ShadowLog.getLogs()) {
			System.out.println(item.tag + ": " + item.msg);
		}
	}

	private static Activity start(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		Activity activity = Robolectric.buildActivity(cls, intent).setup().get();
		// Three seconds of clock lets delayed starts run, such as a splash that waits 2000 ms
		// before starting the game.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
		return activity;
	}

	private static Intent nextStarted(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}
}
