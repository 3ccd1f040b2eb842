/*
 * Checks the channel that CmgameApplication chooses on start: each SIM operator maps to an
 * IndexChannel, and checkSIM picks 5 instead of 2 once SUPPORT_MM is off.
 */
package com.peldevik.catpirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

public class CmgameApplicationTest extends GameTest {

	@Test
	public void readsTheSettingsAndPicksTheChannelFromTheSimOperator() {
		startApp("");
		assertEquals("cmge", ChannelInfo.CHANNEL_NAME);
		assertTrue(ChannelInfo.SUPPORT_CMCC && ChannelInfo.SUPPORT_MM && ChannelInfo.SUPPORT_UNICOM
				&& ChannelInfo.SUPPORT_IGAME);
		assertEquals(-1, CmgameApplication.IndexChannel);

		String[][] operatorToChannel = { { "46000", "2" }, { "46002", "2" }, { "46001", "3" }, { "46003", "1" },
				{ "310260", "-1" } };
		for (String[] pair : operatorToChannel) {
			startApp(pair[0]);
			// The operator is the failure message, so a wrong mapping names it; 310260 maps to no
			// channel, that is -1.
			assertEquals(pair[0], Integer.parseInt(pair[1]), CmgameApplication.IndexChannel);
		}
	}

	@Test
	public void chinaMobileWithoutMmGoesToCmcc() {
		CmgameApplication app = startApp("46002");
		ChannelInfo.SUPPORT_MM = false;
		app.checkSIM();
		assertEquals(5, CmgameApplication.IndexChannel);
	}
}
