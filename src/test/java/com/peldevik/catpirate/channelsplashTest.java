/*
 * Checks where the splash activity goes. For the vivo channel it waits 2000 ms before starting
 * fish and finishing; for any other channel it does both during setup.
 */
package com.peldevik.catpirate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;

import java.time.Duration;

import org.junit.Test;
import org.robolectric.Robolectric;

public class channelsplashTest extends GameTest {

	@Test
	public void vivoShowsTheSplashForTwoSecondsThenTheGame() {
		startApp("");
		// Set after startApp, since its onCreate resets the channel name to cmge.
		ChannelInfo.CHANNEL_NAME = "vivo";
		channelsplash splash = Robolectric.buildActivity(channelsplash.class).setup().get();
		assertNull(shadowOf(splash).getNextStartedActivity());
		assertFalse(splash.isFinishing());

		// Moving the clock exactly 2000 ms is enough; before that, nothing had been started.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Intent next = shadowOf(splash).getNextStartedActivity();
		assertEquals(fish.class.getName(), next.getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}

	@Test
	public void otherChannelsGoStraightToTheGame() {
		startApp("");
		channelsplash splash = Robolectric.buildActivity(channelsplash.class).setup().get();
		assertEquals(fish.class.getName(), shadowOf(splash).getNextStartedActivity().getComponent().getClassName());
		assertTrue(splash.isFinishing());
	}
}
