/*
 * Plays the whole game under Robolectric by feeding Phone scripts of taps, drags, waits and key
 * presses at screen coordinates. It then checks the text Phone.look gives back, whose lines name
 * each image, number, label and actor with its position, along with Data's fields and the saved
 * preferences. The helpers reach the main menu, add gems, crash a run and read a number at a spot.
 * Each test starts from menu(), and stop resets the purchase answer and shuts the game down.
 */
package com.solvenor.driveintheline;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.solvenor.billing.Billing;
import com.solvenor.gameUtils.Data;
import com.solvenor.gameUtils.GameAssets;
import com.solvenor.item.BallActor;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Each job of the game, on the stand-in phone, through the screens as the game joins them. */
@RunWith(RobolectricTestRunner.class)
public class GameJobsTest {

	/**
	 * Reaches the main menu and returns what was seen when its play button came up.
	 */
	private static String menu() throws Exception {
		Phone.launch();
		String menu = Phone.until("mainmenu_playbutton", 20);
		Phone.pass(0.2);
		return menu;
	}

	private static void gems(int n) throws Exception {
		// The change goes through Phone.onRender, the same route heroSprite uses to reach game
		// state. The lambda returns null only because onRender takes a task that gives a value.
		Phone.onRender(() -> {
			Data.addFuhuo(n);
			return null;
		});
	}

	/** Starts a run and drives off the road to the left; gives what the save-me layer shows. */
	private static String crash() throws Exception {
		// The tap at 240 150 starts the car, and the drag to x 20 takes it off the road's left
		// side. gm_skip belongs to the save-me layer that follows.
		Phone.run("tap 240 150; wait 0.3; drag 240 150 20 150");
		return Phone.until("gm_skip", 6);
	}

	private static int number(String seen, String at) {
		// Matches lines such as "number 3 250 410", where at is the position. The spots used are
		// 220 750 for the score, 260 724 for the best, 40 730 for gems and 250 410 for the revive
		// cost. A missing number fails with the whole view as the message.
		Matcher m = Pattern.compile("number (\\d+) " + at + "\n").matcher(seen);
		assertTrue(seen, m.find());
		return Integer.parseInt(m.group(1));
	}

	/** The car, looked up on the render thread. */
	private static BallActor hero(Actor actor) {
		// Searches groups depth-first and returns the first BallActor found, or null if the tree
		// has none, in which case heroSprite throws.
		if (actor instanceof BallActor) {
			return (BallActor) actor;
		}
		if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				BallActor hero = hero(child);
				if (hero != null) {
					return hero;
				}
			}
		}
		return null;
	}

	private static Sprite heroSprite() throws Exception {
		// Casts the input processor to Stage, so it must be called while a screen with a stage
		// handles input.
		return Phone.onRender(() -> hero(((Stage) Gdx.input.getInputProcessor()).getRoot()).getSprite());
	}

	@After
	public void stop() throws Exception {
		// Billing's answer is static and would otherwise carry into the next test.
		Billing.setPaid(false);
		Phone.stop();
	}

	@Test
	public void aRunScrollsScoresFollowsTheFingerAndEndsInTheSaveMeLayer() throws Exception {
		menu();
		String start = Phone.run("tap 240 430; wait 0.5; look");
		// 240 430 is the play button. The car starts at 220 220, with score and best both 0.
		assertTrue(start, start.contains("screen GameScreen") && start.contains("actor BallActor 220 220"));
		assertEquals(0, number(start, "220 750"));
		assertEquals(0, number(start, "260 724"));
		// A tap at 240 250 does not start the run: the score stays 0 until the tap at 240 150.
		Phone.run("tap 240 250; wait 0.5");
		assertEquals(0, number(Phone.look(), "220 750"));
		String running = Phone.run("tap 240 150; wait 1; drag 240 150 270 150; look");
		float x = heroSprite().getX();
		// The drag is 30 units to the right from 220. The car's sprite ends right of 240 and no
		// further than 250.
		assertTrue("car at " + x, x > 240 && x <= 250);
		int score = number(running, "220 750");
		assertTrue(running, score > 0 && number(running, "260 724") == score);
		// Road0Actor's y turns negative once the road has scrolled down.
		assertTrue(running, running.contains("actor Road0Actor 0 -"));
		String saveMe = crash();
		assertTrue(saveMe, saveMe.contains("image gm_fuhuo") && !saveMe.contains("gm_pause"));
		// The first revive costs 1 gem, and the player has 0.
		assertEquals(1, number(saveMe, "250 410"));
		assertEquals(0, number(saveMe, "40 730"));
	}

	@Test
	public void reviveSpendsDoublingCostsAndSkipEndsTheRun() throws Exception {
		menu();
		gems(3);
		Phone.step("tap 240 430");
		crash();
		// Reviving at 240 460 costs 1 of the 3 gems. The car then outlasts a second drive off the
		// road for 1.5, so it is invincible for a while.
		Phone.run("tap 240 460; wait 0.3; drag 240 150 20 150; wait 1.5");
		String invincible = Phone.look();
		assertTrue(invincible, invincible.contains("gm_pause") && !invincible.contains("gm_skip"));
		assertEquals(2, Data.FuHuo_times);
		assertTrue(Phone.prefs().contains("pref gems=2"));
		// The next crash asks 2, because the cost doubles with each revive.
		String again = Phone.until("gm_skip", 5);
		assertEquals(2, number(again, "250 410"));
		Phone.step("back");
		assertTrue(Phone.look().contains("gm_skip"));
		// 240 340 is skip. The first finished run is a new record, shown at both 280 550 and 258
		// 510 and saved as score.
		String record = Phone.run("tap 240 340; wait 0.3; look");
		int best = number(record, "280 550");
		assertTrue(record, record.contains("image gom_newrecord") && !record.contains("gom_over"));
		assertEquals(best, number(record, "258 510"));
		assertTrue(Phone.prefs().contains("pref score=" + best));
		String next = Phone.run("tap 240 430; wait 0.3; look");
		assertEquals(0, number(next, "220 750"));
		assertEquals(best, number(next, "260 724"));
		// The over layer of the next run shows the saved best at 258 510, and 240 330 then returns
		// to the menu.
		crash();
		String over = Phone.run("tap 240 340; wait 0.3; look");
		assertTrue(over, over.contains("image gom_over") && !over.contains("gom_newrecord"));
		assertEquals(best, number(over, "258 510"));
		assertTrue(Phone.run("tap 240 330; wait 0.3; look").contains("screen LoadingScreen"));
	}

	/** Revives until a road piece has been replaced; its bottom then sits 5 units below the top of the one under it. */
	@Test
	public void aReplacedRoadPieceOverlapsThePieceBelow() throws Exception {
		menu();
		// 31 gems pay for five revives at 1, 2, 4, 8 and 16. Even passes revive and odd passes
		// wait for the next crash, so ten passes use all five.
		gems(31);
		Phone.step("tap 240 430");
		String seen = crash();
		for (int i = 0; i < 10; i++) {
			List<Integer> y = new ArrayList<>();
			Matcher road = Pattern.compile("actor Road[1-9]\\d*Actor 0 (-?\\d+)\n").matcher(seen);
			while (road.find()) {
				y.add(Integer.parseInt(road.group(1)));
			}
			// Two pieces 800 apart have not been replaced. Any other gap must be 795.
			if (y.size() == 2 && Math.abs(y.get(0) - y.get(1)) != 800) {
				assertEquals(seen, 795, Math.abs(y.get(0) - y.get(1)));
				return;
			}
			seen = i % 2 == 0 ? Phone.run("tap 240 460; wait 0.3; look") : Phone.until("gm_skip", 10);
		}
		throw new AssertionError("no road piece was replaced");
	}

	@Test
	public void pauseResumeRestartAndMenu() throws Exception {
		menu();
		gems(4);
		int score = number(Phone.run("tap 240 430; tap 240 150; wait 0.5; look"), "220 750");
		// 444 755 is the pause button during a run. The pause layer shows the 4 gems at 40 730.
		String paused = Phone.run("tap 444 755; look");
		assertTrue(paused, paused.contains("image grm_pause") && !paused.contains("gm_touch"));
		assertEquals(4, number(paused, "40 730"));
		// 240 330 resumes, and the score keeps rising past its value before the pause.
		Phone.run("wait 0.5; tap 240 330; wait 0.5");
		String resumed = Phone.look();
		assertFalse(resumed, resumed.contains("grm_pause"));
		assertTrue(number(resumed, "220 750") > score);
		// Back toggles the pause layer on and off, and home brings it up. 240 430 on that layer
		// restarts at score 0.
		assertTrue(Phone.run("back; look").contains("grm_pause"));
		assertFalse(Phone.run("back; look").contains("grm_pause"));
		assertTrue(Phone.run("home; look").contains("grm_pause"));
		String restarted = Phone.run("tap 240 430; wait 0.3; look");
		assertTrue(restarted, !restarted.contains("grm_pause") && restarted.contains("gm_touch"));
		assertEquals(0, number(restarted, "220 750"));
		crash();
		// From the save-me layer, skip then back reaches the menu. So does 240 230 on the pause
		// layer.
		assertTrue(Phone.run("tap 240 340; back; look").contains("screen LoadingScreen"));
		Phone.run("tap 240 430; tap 240 150; wait 0.3; tap 444 755; tap 240 230");
		assertTrue(Phone.look().contains("screen LoadingScreen"));
	}

	@Test
	public void gemPackInTheGameShopPaysOnlyWhenPaid() throws Exception {
		menu();
		Phone.step("tap 240 430");
		crash();
		// With 0 gems, the revive button opens the gem shop instead.
		String shop = Phone.run("tap 240 460; look");
		assertTrue(shop, shop.contains("image shopitem1"));
		// An unpaid buy of the first pack adds nothing. Once paid, the second pack adds
		// GEM_PACK[1] = 25 gems, which are saved and shown.
		Phone.step("tap 145 545");
		assertEquals(0, Data.FuHuo_times);
		Billing.setPaid(true);
		Phone.run("tap 335 545; wait 0.3");
		assertEquals(25, Data.FuHuo_times);
		assertTrue(Phone.prefs().contains("pref gems=25"));
		assertEquals(25, number(Phone.look(), "40 730"));
		// Back leaves the shop for the save-me layer, which shows the new 25.
		String saveMe = Phone.run("back; look");
		assertTrue(saveMe, !saveMe.contains("shopitem1") && saveMe.contains("gm_skip"));
		assertEquals(25, number(saveMe, "40 730"));
	}

	@Test
	public void carShopBuysSelectsAndTheNextRunDrivesTheCar() throws Exception {
		menu();
		gems(25);
		String cars = Phone.run("tap 240 230; look");
		// Car 0 is selected at 60 470. Car 1, at 250 470, has no select mark before it is bought.
		assertTrue(cars, cars.contains("image select 60 470\nimage selected 60 470"));
		assertFalse(cars, cars.contains("image select 250 470"));
		// 335 545 on a car not yet owned opens the buy dialog with its price. 330 340 and 445 755
		// both close it.
		String dialog = Phone.run("tap 335 545; look");
		assertTrue(dialog, dialog.contains("image buycar_frame") && dialog.contains("image carprice2 370 400"));
		assertFalse(Phone.run("tap 330 340; look").contains("buycar_frame"));
		String closed = Phone.run("tap 335 545; tap 445 755; look");
		assertTrue(closed, closed.contains("image car1") && !closed.contains("buycar_frame"));
		// 150 340 buys car 1 for StoreCar[1] = 20, which leaves 25 − 20 = 5 gems, and the car is
		// owned and selected.
		String bought = Phone.run("tap 335 545; tap 150 340; wait 0.6; look");
		assertEquals(5, Data.FuHuo_times);
		assertTrue(Phone.prefs().contains("pref own1=true"));
		assertTrue(bought, bought.contains("image selected 250 470") && !bought.contains("image selected 60 470"));
		assertEquals(5, number(bought, "40 730"));
		// 335 375 opens the gem shop, 400 90 goes back to the cars, and 145 545 selects car 0
		// again.
		assertTrue(Phone.run("tap 335 375; look").contains("image shopitem1"));
		assertTrue(Phone.run("tap 400 90; look").contains("image car1"));
		assertTrue(Phone.run("tap 145 545; look").contains("image selected 60 470"));
		// Selecting car 1 again and leaving with 445 755 saves car=1. The next run's car then uses
		// hero[1]'s texture coordinates.
		Phone.run("tap 335 545; tap 445 755");
		assertTrue(Phone.prefs().contains("pref car=1"));
		assertTrue(Phone.look().contains("image mainmenu_playbutton"));
		Phone.step("tap 240 430");
		Sprite car = heroSprite();
		assertEquals(GameAssets.hero[1].getU(), car.getU(), 1e-6);
		assertEquals(GameAssets.hero[1].getV(), car.getV(), 1e-6);
	}

	@Test
	public void musicButtonFlipsSavesAndPlays() throws Exception {
		menu();
		assertTrue(GameAssets.music.isPlaying());
		// 62 132 flips the music button, the playing state and the saved flag together.
		String off = Phone.run("tap 62 132; look");
		assertTrue(off, off.contains("image mainmenu_musicoffbutton 30 100"));
		assertFalse(GameAssets.music.isPlaying());
		assertTrue(Phone.prefs().contains("pref music=false"));
		String on = Phone.run("tap 62 132; look");
		assertTrue(on, on.contains("image mainmenu_musicbutton 30 100"));
		assertTrue(GameAssets.music.isPlaying());
		assertTrue(Phone.prefs().contains("pref music=true"));
	}

	/** A launch on the day after the first game's. */
	private static String nextDay() throws Exception {
		menu();
		Phone.run("tap 240 430; wait 0.3; tap 240 330; wait 0.3");
		Phone.stop();
		Data.data_common.putLong("lastDay", Data.data_common.getLong("lastDay") - 1);
		Data.data_common.flush();
		return menu();
	}

	@Test
	public void dailyBonusOnANewDay() throws Exception {
		String panel = nextDay();
		// Day 2 of the streak opens its panel, with d2 at 190 430.
		assertTrue(panel, panel.contains("image bonus_frame") && panel.contains("image d2 190 430"));
		assertFalse(panel, panel.contains("bonus_confirm"));
		int gems = Data.FuHuo_times;
		// Two taps on day 2 pay DAY_REWARD[1] = 2 gems only once. Day 3 at 365 485 pays nothing
		// yet, and back leaves the panel open.
		String claimed = Phone.run("tap 240 485; tap 240 485; tap 365 485; back; look");
		assertEquals(gems + 2, Data.FuHuo_times);
		assertTrue(claimed, claimed.contains("image bonus_confirm 270 500") && !claimed.contains("bonus_confirm 395 500"));
		assertTrue(claimed, claimed.contains("image bonus_frame"));
		assertTrue(Phone.prefs().contains("pref login1=true"));
		// Closing the bonus panel opens the double-bonus panel.
		String next = Phone.run("tap 445 755; look");
		assertTrue(next, next.contains("image doublegems_bg") && !next.contains("bonus_frame"));
	}

	@Test
	public void doubleBonusPanelCountsDownAndPaysOnce() throws Exception {
		nextDay();
		String panel = Phone.run("tap 445 755; look");
		// The countdown starts from the first launch's freeTime, so it reads 47 or 48 hours.
		assertTrue(panel, Pattern.compile("label \"4[78]:\\d\\d:\\d\\d\"").matcher(panel).find());
		String menu = Phone.run("tap 445 755; look");
		assertTrue(menu, menu.contains("image doublebonus_button 120 100"));
		// 152 132 opens the double-bonus panel from the menu. With fewer than 30 gems, 240 275
		// leads to the gem shop.
		String shop = Phone.run("tap 152 132; tap 240 275; look");
		assertTrue(shop, shop.contains("image shopitem1") && !shop.contains("doublegems_bg"));
		Phone.run("tap 445 755");
		// Exactly 30 gems are doubled to 60 and saved once, and the menu button goes away.
		gems(30 - Data.FuHuo_times);
		Phone.run("tap 152 132; tap 240 275; wait 1");
		assertEquals(60, Data.FuHuo_times);
		assertTrue(Phone.prefs().contains("pref doubleBonus=true"));
		String after = Phone.look();
		assertTrue(after, after.contains("mainmenu_playbutton") && !after.contains("doublebonus_"));
	}

	@Test
	public void doubleBonusHidesOnceItsWindowHasPassed() throws Exception {
		assertTrue(menu().contains("image doublebonus_mask"));
		// 49 hours back puts freeTime past the 48-hour window. The change is made on the render
		// thread.
		Phone.onRender(() -> Data.freeTime -= 49 * 3600 * 1000L);
		Phone.pass(0.2);
		String menu = Phone.look();
		assertTrue(menu, menu.contains("mainmenu_playbutton") && !menu.contains("doublebonus_"));
	}

	@Test
	public void aLaunchKeepsBestGemsCarsAndMusic() throws Exception {
		menu();
		gems(21);
		// Turns music off, buys and selects car 1 for 20 of the 21 gems, which leaves 1, and then
		// plays.
		Phone.run("tap 62 132; tap 240 230; tap 335 545; tap 150 340; tap 445 755; tap 240 430");
		crash();
		int best = number(Phone.run("tap 240 340; wait 0.3; look"), "258 510");
		Phone.stop();
		// After the relaunch, music is still off, car 1 is selected, 1 gem is left and the best is
		// kept.
		String menu = menu();
		assertTrue(menu, menu.contains("image mainmenu_musicoffbutton"));
		assertFalse(GameAssets.music.isPlaying());
		String cars = Phone.run("tap 240 230; look");
		assertTrue(cars, cars.contains("image select 250 470\nimage selected 250 470"));
		assertEquals(1, number(cars, "40 730"));
		assertEquals(best, number(Phone.run("tap 445 755; tap 240 430; look"), "260 724"));
	}
}
