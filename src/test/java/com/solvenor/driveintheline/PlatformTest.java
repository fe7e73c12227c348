/*
 * Checks the activity's platform work through the game: the back button against the full-screen
 * ad, the rate prompt's store link, and a gem pack bought in the menu shop. menu() keeps the
 * launched activity, so its finishing state and started intents can be read.
 */
package com.solvenor.driveintheline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.doodlemobile.gamecenter.Platform;
import com.solvenor.billing.Billing;
import com.solvenor.gameUtils.Data;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;

@RunWith(RobolectricTestRunner.class)
public class PlatformTest {

	private StayInLineActivity activity;

	private void menu() throws Exception {
		activity = Phone.launch();
		Phone.until("mainmenu_playbutton", 20);
		Phone.pass(0.2);
	}

	@After
	public void stop() throws Exception {
		Billing.setPaid(false);
		Phone.stop();
	}

	@Test
	public void backHidesTheFullScreenAdThenClosesTheApp() throws Exception {
		menu();
		// The menu shows the small full-screen ad. The first back only hides it, and the second
		// finishes the activity.
		assertTrue(Platform.isFullScreenSmallShowing());
		Phone.step("back");
		assertFalse(Platform.isFullScreenSmallShowing());
		assertFalse(activity.isFinishing());
		Phone.step("back");
		assertTrue(activity.isFinishing());
	}

	@Test
	public void rateInTheRatePromptOpensTheStorePage() throws Exception {
		menu();
		Phone.step("tap 240 430");
		// Five runs each end with skip at 240 340. After the first four the restart layer comes up
		// and 240 430 starts again. After the fifth, the rate prompt comes up in its place.
		for (int end = 1; end <= 5; end++) {
			Phone.run("wait 0.3; drag 240 150 20 150");
			Phone.until("gm_skip", 5);
			Phone.step("tap 240 340");
			if (end < 5) {
				assertTrue(Phone.until("gom_restart", 2).contains("gom_restart"));
				Phone.step("tap 240 430");
			}
		}
		String prompt = Phone.until("grm_rate", 2);
		assertTrue(prompt, prompt.contains("image grm_frame"));
		assertFalse(prompt, prompt.contains("gom_restart"));
		// 150 340 is rate. It starts the store view built by rateGame, closes the prompt and turns
		// the prompt off for good.
		Phone.run("wait 0.6; tap 150 340");
		Intent intent = Shadows.shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("market://details?id=com.solvenor.driveintheline", intent.getDataString());
		String over = Phone.look();
		assertTrue(over, over.contains("gom_restart") && !over.contains("grm_frame"));
		assertFalse(Data.shouldShowRate());
	}

	@Test
	public void gemPackBoughtOnTheMenuShopPaysOnlyWhenPaid() throws Exception {
		menu();
		// 240 230 opens the shop and 260 90 its gem side. 145 545 is the first pack, which pays 10
		// gems once paid.
		Phone.run("tap 240 230; tap 260 90");
		Phone.step("tap 145 545");
		assertEquals(0, Data.FuHuo_times);
		Billing.setPaid(true);
		Phone.run("tap 145 545; wait 1");
		assertEquals(10, Data.FuHuo_times);
		assertTrue(Phone.prefs().contains("pref gems=10"));
		assertTrue(Phone.look().contains("number 10 40 730"));
	}
}
