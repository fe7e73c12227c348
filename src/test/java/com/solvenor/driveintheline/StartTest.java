/*
 * Checks the launch. Loading images show after 1, and the full menu after 8 more. Loading still
 * ends when each frame takes 40 ms. stop puts the static Phone.frameMillis back to 16 so the
 * change does not carry into other tests.
 */
package com.solvenor.driveintheline;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@After
	public void stop() throws Exception {
		Phone.stop();
		Phone.frameMillis = 16;
	}

	@Test
	public void launchShowsLoadingThenMainMenu() throws Exception {
		Phone.launch();
		String loading = Phone.run("wait 1; look");
		assertTrue(loading, loading.contains("image mainmenu_loadingicon") && loading.contains("image mainmenuloading"));
		assertFalse(loading, loading.contains("mainmenu_playbutton"));
		String menu = Phone.run("wait 8; look");
		assertFalse(menu, menu.contains("mainmenu_loadingicon"));
		// The double-bonus button itself waits until its panel has opened once by itself.
		for (String part : new String[] { "mainmenu_title", "mainmenu_playbutton", "mainmenu_morebutton",
				"mainmenu_shopbutton", "mainmenu_musicbutton", "doublebonus_mask" }) {
			assertTrue(menu, menu.contains("image " + part + " "));
		}
	}

	@Test
	public void loadingEndsOnAPhoneBelowThirtyFramesASecond() throws Exception {
		// 40 ms per frame is 1000 / 40 = 25 frames a second, under thirty.
		Phone.frameMillis = 40;
		Phone.launch();
		String menu = Phone.until("mainmenu_playbutton", 30);
		assertTrue(menu, menu.contains("image mainmenu_playbutton") && !menu.contains("mainmenu_loadingicon"));
	}
}
