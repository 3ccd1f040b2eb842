/*
 * Checks xapi's answers about the device; each test first starts the app with a SIM operator and
 * then the game activity. Values are planted through Robolectric shadows (SIM state, device id,
 * network, Wi-Fi address) and read back through xapi's exports, so each assertion ties one export
 * to one Android source.
 */
package com.peldevik.catpirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.telephony.TelephonyManager;

import java.io.File;
import java.net.InetAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import net.selroria.xapi.xapi;

import org.junit.Test;
import org.robolectric.shadows.ShadowNetworkInfo;

/** Device and app facts for the native side. */
public class DeviceFactsTest extends GameTest {

	@Test
	public void operatorChannelAndWhetherItIsSupported() {
		startApp("46001");
		startGame();
		// 46001 gives channel 3, and the operator ID reported is that channel number.
		assertEquals(3, xapi.export_GetOperatorID());
		assertEquals("cmge", xapi.export_Channel_Name());

		// With every SUPPORT flag on, channels 1, 2, 3 and 5 all answer 1; with all four flags
		// off, each answers 2.
		int[] channels = { 1, 2, 3, 5 };
		for (int channel : channels) {
			CmgameApplication.IndexChannel = channel;
			assertEquals(1, xapi.export_SupportOperator());
		}
		ChannelInfo.SUPPORT_IGAME = ChannelInfo.SUPPORT_MM = ChannelInfo.SUPPORT_UNICOM = ChannelInfo.SUPPORT_CMCC = false;
		for (int channel : channels) {
			CmgameApplication.IndexChannel = channel;
			assertEquals(2, xapi.export_SupportOperator());
		}
		// Channel -1 answers 2 even with SUPPORT_MM back on, so it counts as unsupported whatever
		// the flags say.
		CmgameApplication.IndexChannel = -1;
		ChannelInfo.SUPPORT_MM = true;
		assertEquals(2, xapi.export_SupportOperator());
	}

	@Test
	public void versionSimStateAndDeviceId() {
		startApp("");
		startGame();
		assertEquals(1, xapi.export_GetVersion());
		assertEquals("1.0", xapi.export_GetVersionName());
		TelephonyManager tm = (TelephonyManager) app().getSystemService(Context.TELEPHONY_SERVICE);
		shadowOf(tm).setSimState(TelephonyManager.SIM_STATE_READY);
		shadowOf(tm).setDeviceId("860000000000001");
		assertEquals(TelephonyManager.SIM_STATE_READY, xapi.export_GetSIMState());
		assertEquals("860000000000001", xapi.getDeviceId());
	}

	@Test
	public void ipAddressOnMobileAndWifiIsZeroPadded() throws Exception {
		startApp("");
		startGame();
		ConnectivityManager cm = (ConnectivityManager) app().getSystemService(Context.CONNECTIVITY_SERVICE);
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_MOBILE, 0, true, NetworkInfo.State.CONNECTED));
		String mobile = xapi.getIpAdd();
		// On a mobile network the address is getIpAddress padded by addZero, twelve digits in all.
		assertEquals(xapi.addZero(xapi.getIpAddress()), mobile);
		assertTrue(mobile, mobile.matches("\\d{12}"));

		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		WifiManager wm = (WifiManager) app().getSystemService(Context.WIFI_SERVICE);
		WifiInfo info = wm.getConnectionInfo();
		shadowOf(info).setInetAddress(InetAddress.getByName("192.0.2.7"));
		shadowOf(wm).setConnectionInfo(info);
		assertEquals("192000002007", xapi.getIpAdd());

		// No active network gives the empty string, not null.
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("", xapi.getIpAdd());
	}

	@Test
	public void macAddressUrlEncodeAndCallCmd() throws Exception {
		startApp("");
		startGame();
		File wlan0 = new File("/sys/class/net/wlan0/address");
		// The expected MAC comes from the machine running the test, with colons removed; where
		// that file is absent it must be null.
		String expected = wlan0.exists()
				? new String(Files.readAllBytes(wlan0.toPath()), StandardCharsets.UTF_8).trim().replace(":", "")
				: null;
		assertEquals(expected, xapi.getMacAddress());

		// UTF-8 percent encoding, with a space written as + and & as %26.
		assertEquals("%E6%B5%B7+a%26b", xapi.export_Urlencode("海 a&b"));

		File lines = File.createTempFile("cmd", ".txt");
		Files.write(lines.toPath(), "first\nsecond match\nthird match\n".getBytes(StandardCharsets.UTF_8));
		// callCmd answers the first output line that contains the text, so third match is never
		// returned; when no line contains it, the answer is null.
		assertEquals("second match", xapi.callCmd("cat " + lines, "match"));
		assertNull(xapi.callCmd("cat " + lines, "absent"));
	}
}
