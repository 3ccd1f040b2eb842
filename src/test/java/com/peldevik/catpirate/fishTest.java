/*
 * Checks the fish activity: which billing SDK it starts for each channel, the exit dialog, and how
 * key presses, battery broadcasts and activity results are passed on. Each SDK logs under its own
 * tag, so one test can start all four channels and still read each start separately.
 */
package com.peldevik.catpirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.Arrays;
import java.util.Collections;

import net.selroria.xapi.xapi;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

public class fishTest extends GameTest {

	@Test
	public void startsTheBillingSdkOfTheChannel() {
		startApp("46001");
		startGame();
		assertTrue(log("unicom").get(0).startsWith("init "));

		startApp("46000");
		startGame();
		// The MM SDK logs setAppInfo then init, and its listener reports init with status 100.
		assertEquals(Arrays.asList("setAppInfo YOUR_MM_APP_ID", "init"), log("mm"));
		assertEquals(Collections.singletonList("Init finish, status code = 100"), log("IAPListener"));

		startApp("46003");
		startGame();
		assertEquals(Collections.singletonList("init"), log("egame"));

		CmgameApplication app = startApp("46000");
		// With SUPPORT_MM off, checkSIM moves 46000 to channel 5, and the game starts the cmcc
		// SDK.
		ChannelInfo.SUPPORT_MM = false;
		app.checkSIM();
		startGame();
		assertTrue(log("cmcc").get(0).startsWith("initializeApp "));
	}

	@Test
	public void exitDialogYesShutsDownAndNoOrCancelLetItBeAskedAgain() {
		startApp("");
		startGame();
		// bAlert is static, so it is cleared first and this test always starts from the same
		// value.
		fish.bAlert = false;

		xapi.export_askShutdownAlert();
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("海贼王子", shadowOf(dialog).getTitle().toString());
		assertEquals("确定要退出游戏吗？", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		// No closes the dialog without a native call, and the next request opens a new dialog.
		dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		idle();

		xapi.export_askShutdownAlert();
		AlertDialog second = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(second != dialog && second.isShowing());
		second.cancel();
		idle();
		// Neither No nor cancel sent anything to the native side.
		assertTrue(game().isEmpty());

		xapi.export_askShutdownAlert();
		AlertDialog third = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertTrue(third != second);
		third.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		idle();
		assertEquals(Collections.singletonList("nativeShutdown()"), game());
	}

	@Test
	public void backKeyAndBatteryLowGoToNativeAndActivityResultsArePassedOn() {
		startApp("");
		ActivityController<fish> controller = Robolectric.buildActivity(fish.class).setup();
		fish game = controller.get();

		game.onKeyUp(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		idle();
		assertEquals(Arrays.asList("nativeBackButton()", "nativeAlertBatteryLow()"), game());

		// After pause, a battery-low broadcast no longer reaches the native side: the count stays
		// at two.
		controller.pause();
		app().sendBroadcast(new Intent(Intent.ACTION_BATTERY_LOW));
		idle();
		assertEquals(2, game().size());

		game.onActivityResult(7, Activity.RESULT_OK, null);
		// Results are logged under bubblecat as request code, result code (RESULT_OK is -1) and
		// data.
		assertEquals(Collections.singletonList("onActivityResult(7,-1,null"), log("bubblecat"));
	}
}
