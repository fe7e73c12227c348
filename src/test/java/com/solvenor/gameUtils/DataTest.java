/*
 * Tests Data's saving rules, with each call to Data.load standing for a fresh launch. The @Before
 * builds the activity so that libGDX is set up for Preferences, loads once, and keeps the day
 * number that first launch saved. launchAfter then rewrites lastDay before the next load, placing
 * the launch before on a chosen day.
 */
package com.solvenor.gameUtils;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.solvenor.driveintheline.StayInLineActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The saved state's rules; each Data.load() is a launch of the game. */
@RunWith(RobolectricTestRunner.class)
public class DataTest {

	private long today;

	@Before
	public void firstLaunch() {
		Robolectric.buildActivity(StayInLineActivity.class).setup();
		Data.load();
		today = Data.data_common.getLong("lastDay");
	}

	/** Launches again as if the launch before had been on the given day. */
	private void launchAfter(long lastDay) {
		Data.data_common.putLong("lastDay", lastDay);
		Data.data_common.flush();
		Data.load();
	}

	@Test
	public void streakCountsConsecutiveDays() {
		// Trace: the first launch gives 1, and the same day keeps 1. Six launches a day later give
		// 2 to 7, and the same day keeps 7. The next day wraps to 1, then 2, and a two-day gap
		// resets to 1.
		assertEquals(1, Data.getContinueEnter());
		launchAfter(today);
		assertEquals(1, Data.getContinueEnter());
		for (int day = 2; day <= 7; day++) {
			launchAfter(today - 1);
			assertEquals(day, Data.getContinueEnter());
		}
		launchAfter(today);
		assertEquals(7, Data.getContinueEnter());
		launchAfter(today - 1);
		assertEquals(1, Data.getContinueEnter());
		launchAfter(today - 1);
		launchAfter(today - 2);
		assertEquals(1, Data.getContinueEnter());
	}

	@Test
	public void claimsAreKeptUntilTheStreakStartsAgain() {
		// The day 1 and day 2 claims survive a same-day relaunch. A five-day gap restarts the
		// streak and clears all seven.
		int gems = Data.FuHuo_times;
		Data.continueEnterReward(1);
		assertTrue(Data.FuHuo_times > gems);
		launchAfter(today - 1);
		Data.continueEnterReward(2);
		launchAfter(today);
		assertArrayEquals(new boolean[] { true, true, false, false, false, false, false }, Data.Login_Day);
		launchAfter(today - 5);
		assertArrayEquals(new boolean[7], Data.Login_Day);
	}

	@Test
	public void newDayIsShownOnceADayAndNeverOnTheFirstLaunch() {
		// The first launch has no earlier day, and the next day answers true only once. A same-day
		// relaunch has newDay false.
		assertFalse(Data.needShowNewDay());
		launchAfter(today - 1);
		assertTrue(Data.needShowNewDay());
		assertFalse(Data.needShowNewDay());
		launchAfter(today);
		assertFalse(Data.needShowNewDay());
	}

	@Test
	public void settingsCarsGemsAndScoreAreKept() {
		assertTrue(Data.shouldPlayMusic());
		Data.saveMusicConfig();
		// From 0, gems go 0 + 30 − 50 − 1 = −21, which is 29 − StoreCar[3]. Music, car 3's
		// ownership and selection, and score 42 all survive the reload.
		Data.addFuhuo(30);
		Data.addFuhuo(-Data.StoreCar[3]);
		Data.saveCarOwn(3);
		Data.selectCar(3);
		Data.saveSelectCar();
		Data.FuHuo_times -= 1;
		Data.consumeFuhuo();
		Data.saveScore(42);
		Data.load();
		assertFalse(Data.shouldPlayMusic());
		assertEquals(29 - Data.StoreCar[3], Data.FuHuo_times);
		assertArrayEquals(new boolean[] { true, false, false, true, false, false }, Data.CarOwn);
		assertEquals(3, Data.whichCar);
		assertEquals(42, Data.data_common.getInteger("score"));
	}

	@Test
	public void firstGameAndRatePromptEndForGood() {
		assertTrue(Data.isFirstGame());
		assertTrue(Data.shouldShowRate());
		Data.GamePlayed();
		Data.NeverShowRate();
		Data.load();
		assertFalse(Data.isFirstGame());
		assertFalse(Data.shouldShowRate());
	}

	@Test
	public void doubleBonusFlags() {
		// freeTime was set by the first launch.
		assertTrue(Data.freeTime > 0);
		assertTrue(Data.shouldAutoShowDoubleBonus());
		assertFalse(Data.shouldGetDoubleBonus());
		Data.alreadyGetDoubleBonus();
		Data.load();
		assertTrue(Data.shouldGetDoubleBonus());
		assertFalse(Data.shouldAutoShowDoubleBonus());
	}

	@Test
	public void doubleBonusStopsShowingItselfWhenToldOrPastItsWindow() {
		// Moving only the field 49 hours back hides the panel. load reads the saved freeTime
		// again, so the panel shows until NeverAutoShowDoubleBonus has been saved.
		Data.freeTime = System.currentTimeMillis() - 49 * 3600 * 1000L;
		assertFalse(Data.shouldAutoShowDoubleBonus());
		Data.load();
		assertTrue(Data.shouldAutoShowDoubleBonus());
		Data.NeverAutoShowDoubleBonus();
		Data.load();
		assertFalse(Data.shouldAutoShowDoubleBonus());
	}
}
