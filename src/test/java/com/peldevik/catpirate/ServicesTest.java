/*
 * Calls the xapi exports that the native game uses for Android services, and checks their effect
 * through Robolectric shadows. The effects include started intents, files under external storage,
 * dialogs, the vibrator, views added to the activity, installed packages and calls logged under
 * the game tag. Every test starts the app with no SIM operator and then the game activity, so the
 * channel name is cmge unless a test overwrites it after startApp.
 */
package com.peldevik.catpirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.os.Environment;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Collections;

import net.selroria.xapi.xapi;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

/** The services that the native game calls on the Java side. */
public class ServicesTest extends GameTest {

	@Test
	public void openUrlPutsTheChannelIntoApkLinksAndOpenMail() {
		startApp("");
		fish game = startGame();
		// Set after startApp, whose onCreate would otherwise put cmge back.
		ChannelInfo.CHANNEL_NAME = "vivo";
		xapi.export_Open_URL("http://dl.example/cmge/fish.apk");
		xapi.export_Open_URL("http://www.example/cmge/news");
		xapi.export_Open_Mail("help@game.example");

		// Started intents come back newest first, so the mail intent, started last, is read first.
		Intent mail = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_SENDTO, mail.getAction());
		assertEquals("mailto:help@game.example", mail.getDataString());
		assertEquals("http://www.example/cmge/news", shadowOf(game).getNextStartedActivity().getDataString());
		Intent apk = shadowOf(game).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, apk.getAction());
		// Only the download link has cmge replaced by the channel name; the news link keeps it.
		assertEquals("http://dl.example/vivo/fish.apk", apk.getDataString());
	}

	@Test
	public void debugLogAppendsADatedLineInDownloads() throws Exception {
		startApp("");
		startGame();
		File downloads = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
		// mkdirs makes sure the directory exists before the first write.
		downloads.mkdirs();
		assertEquals(1, xapi.export_debugLog("fish.log", "first"));
		assertEquals(1, xapi.export_debugLog("fish.log", "second"));
		String text = new String(Files.readAllBytes(new File(downloads, "fish.log").toPath()), StandardCharsets.UTF_8);
		String dated = "\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2} : ";
		// Each call adds one entry: the date and time, " : ", the message and two CRLFs. Two calls
		// give exactly two entries, in call order.
		assertTrue(text, text.matches(dated + "first\r\n\r\n" + dated + "second\r\n\r\n"));
	}

	@Test
	public void alertButtonAndCancelCallBackWithThePurpose() {
		startApp("");
		startGame();
		xapi.export_alert("message", "title", "OK", 7);
		AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
		assertEquals("title", shadowOf(dialog).getTitle().toString());
		assertEquals("message", ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
		assertEquals("OK", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		// With purpose 0 the click sends nothing, as the final list of two entries shows.
		xapi.export_alert("message", "title", "OK", 0);
		((AlertDialog) ShadowAlertDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();

		xapi.export_alert("message", "title", "OK", 3);
		ShadowAlertDialog.getLatestDialog().cancel();
		// Cancelling reaches its listener through a posted message, so the looper must run before
		// the callback appears.
		idle();
		assertEquals(Arrays.asList("nativeAlertCallback(7)", "nativeAlertCallback(3)"), game());
	}

	@Test
	public void vibrate() {
		startApp("");
		startGame();
		assertEquals(1, xapi.export_Vibrate(300));
		Vibrator vibrator = (Vibrator) app().getSystemService(Context.VIBRATOR_SERVICE);
		// The shadow records the duration the vibrator was asked for.
		assertEquals(300, shadowOf(vibrator).getMilliseconds());
	}

	@Test
	public void webViewIsShownLoadsAUrlAndIsRemoved() {
		startApp("");
		fish game = startGame();
		ViewGroup content = game.findViewById(android.R.id.content);
		int id = xapi.export_displayWebView(10, 20, 300, 200);
		// The view added last to the content frame is the layout that holds the WebView.
		LinearLayout layout = (LinearLayout) content.getChildAt(content.getChildCount() - 1);
		WebView webView = (WebView) layout.getChildAt(0);
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) webView.getLayoutParams();
		// The four arguments become left margin, top margin, width and height: 10, 20, 300 and
		// 200.
		assertEquals(Arrays.asList(10, 20, 300, 200),
				Arrays.asList(params.leftMargin, params.topMargin, params.width, params.height));

		// The id returned by displayWebView selects the view for updateURL and removeWebView.
		xapi.export_updateURL(id, "http://www.example/notice");
		assertEquals("http://www.example/notice", shadowOf(webView).getLastLoadedUrl());

		xapi.export_removeWebView(id);
		// Removal both detaches the layout and empties it.
		assertNull(layout.getParent());
		assertEquals(0, layout.getChildCount());
	}

	@Test
	public void checkHackFindsACheatTool() {
		startApp("");
		startGame();
		// 0 while no matching package is installed.
		assertEquals(0, xapi.export_CheckHack());

		PackageInfo tool = new PackageInfo();
		tool.packageName = "com.aqua.gg";
		tool.applicationInfo = new ApplicationInfo();
		tool.applicationInfo.packageName = tool.packageName;
		tool.applicationInfo.processName = tool.packageName;
		// Once a package with this name is installed, the check answers 1.
		shadowOf(app().getPackageManager()).installPackage(tool);
		assertEquals(1, xapi.export_CheckHack());
	}

	@Test
	public void captureScreenWritesAJpegUnderTheSdCard() throws Exception {
		startApp("");
		startGame();
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_UNMOUNTED);
		// With storage unmounted the call still answers 1; the single file found below shows it
		// wrote nothing there.
		assertEquals(1, xapi.export_Capture_Screen());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		xapi.export_Capture_Screen();
		// Images go to the external storage directory, then the package name, then ScreenImages.
		File[] images = new File(Environment.getExternalStorageDirectory(),
				app().getPackageName() + "/ScreenImages").listFiles();
		assertEquals(1, images.length);
		byte[] jpeg = Files.readAllBytes(images[0].toPath());
		// 0xFF 0xD8 is the start-of-image marker that every JPEG file begins with.
		assertTrue(images[0].getName().endsWith(".jpg") && (jpeg[0] & 0xff) == 0xff && (jpeg[1] & 0xff) == 0xd8);
	}

	@Test
	public void localAnswersReachTheNativeSideAsWritten() {
		startApp("");
		startGame();
		TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setDeviceId("860000000000001");
		// The expected user id is the absolute value of the device id's String hash.
		String hc = String.valueOf(Math.abs("860000000000001".hashCode()));

		xapi.export_kakao_checkAuth();
		xapi.export_kakao_login();
		xapi.export_kakao_logout();
		xapi.export_kakao_unregister();
		xapi.export_kakao_localuser();
		xapi.export_kakao_localuid();
		xapi.export_kakao_frineds();
		xapi.notifyPushRegId("reg-1");
		// These calls answer with a value and log nothing under the game tag; the music setting
		// answers -1.
		assertEquals(Arrays.asList(1, 1, 1, 1, -1), Arrays.asList(xapi.export_kakao_sendMessage("u", "m", "x", 1),
				xapi.export_kakao_sendPaymentInfo(1f, "CNY"), xapi.export_NMInitPurchase(0),
				xapi.export_NMPurchase("T", "I"), xapi.export_MusicEnabled()));
		assertEquals(1, xapi.export_NMConsumeItem());

		// checkAuth and login give the same auth answer, and the push registration is the eighth
		// entry.
		assertEquals(Arrays.asList("onKakaoAuthChanged(1, accesstoken, refreshtoken, 0)",
				"onKakaoAuthChanged(1, accesstoken, refreshtoken, 0)", "onKakaoLogout(1, 0)", "onKakaoUnregister(1, 0)",
				"onKakaoLocalUser(1, {\"user_id\":\"" + hc
						+ "\", \"nickname\":\"TestNickname\", \"profile_image_url\":\"\", \"message_blocked\":false}, 0)",
				"onKakaoLocalUid(" + hc + ")",
				"onKakaoFriends(1, {\"app_friends_info\":[{\"profile_image_url\":\"\",\"nickname\":\"friend01\",\"user_id\":\"00001\"}, "
						+ "{\"profile_image_url\":\"\",\"nickname\":\"friend02\",\"user_id\":\"00002\"}],\"friends_info\":"
						+ "[{\"profile_image_url\":\"\",\"nickname\":\"friend03\",\"user_id\":\"00003\"},"
						+ "{\"profile_image_url\":\"\",\"nickname\":\"friend04\",\"user_id\":\"00004\"}]}, 0)",
				"nativeNotifyPushRegId(reg-1)"), game());

		shadowOf(tm).setDeviceId(null);
		// With no device id, the user id becomes 0 in both answers, which are logged as entries 8
		// and 9 after the first eight.
		xapi.export_kakao_localuser();
		xapi.export_kakao_localuid();
		assertTrue(game().get(8), game().get(8).startsWith("onKakaoLocalUser(1, {\"user_id\":\"0\", "));
		assertEquals("onKakaoLocalUid(0)", game().get(9));
	}
}
