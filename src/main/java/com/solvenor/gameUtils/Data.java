/*
 * Holds the game's saved state as static fields backed by the libGDX Preferences store
 * "data_common". load must run first, since every other method uses data_common. It reads the
 * fields, starts the double-bonus clock on the first launch and moves the daily-login streak on.
 * Methods that change state write their key and flush at once. Gem changes go through the public
 * FuHuo_times field and are written by consumeFuhuo.
 */
package com.solvenor.gameUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Preferences;

import java.util.Calendar;

/**
 * 游戏存档：宝石、车辆、音乐、评价、每日奖励与双倍奖励，保存在libGDX Preferences中
 *
 */
public class Data {

	public static Preferences data_common;

	//宝石数
	public static int FuHuo_times;
	//当前使用的车 0-5
	public static int whichCar;
	public static boolean[] CarOwn = new boolean[6];
	//车价（宝石）
	public static int[] StoreCar = { 20, 20, 20, 50, 80, 120 };
	//重新获得焦点，下一帧重新播放音乐
	public static boolean FOCUS = true;
	//允许评价时的游戏结束次数
	public static int GameOver_times;
	//每日奖励 第i天已领取
	public static boolean[] Login_Day = new boolean[7];
	//双倍奖励48小时开始的时间，-1为没有记录
	public static long freeTime = -1;

	//每日奖励宝石 第1-7天
	private static final int[] DAY_REWARD = { 1, 2, 3, 4, 5, 6, 10 };
	/**
	 * 48 hours in milliseconds: 48 × 3,600,000 = 172,800,000.
	 */
	private static final long DOUBLE_TIME = 172800000L;

	private static boolean music;
	private static int continueEnter;
	private static boolean newDay;

	/**
	 * Reads the saved state; runs once at each launch, before the first screen is made. It also
	 * counts this launch's day into the daily-bonus streak.
	 */
	public static void load() {
		data_common = Gdx.app.getPreferences("data_common");
		FuHuo_times = data_common.getInteger("gems", 0);
		whichCar = data_common.getInteger("car", 0);
		for (int i = 0; i < 6; i++) {
			// Car 0 counts as owned whatever is saved.
			CarOwn[i] = i == 0 || data_common.getBoolean("own" + i, false);
		}
		music = data_common.getBoolean("music", true);
		FOCUS = true;
		GameOver_times = 0;
		freeTime = data_common.getLong("freeTime", -1);
		// With no saved start, the 48-hour window begins now, at the first launch. The value is
		// put here and flushed with the rest at the end of load.
		if (freeTime < 0) {
			freeTime = System.currentTimeMillis();
			data_common.putLong("freeTime", freeTime);
		}

		long today = today();
		long lastDay = data_common.getLong("lastDay", -1);
		continueEnter = data_common.getInteger("continueEnter", 1);
		newDay = lastDay >= 0 && today > lastDay;
		// Example with lastDay 100: today 101 moves the streak on, and day 7 wraps to 1. Today 102
		// or later starts it again at 1. Today 100 leaves it as saved.
		if (lastDay < 0 || today > lastDay + 1) {
			continueEnter = 1;
		} else if (today == lastDay + 1) {
			continueEnter = continueEnter >= 7 ? 1 : continueEnter + 1;
		}
		//连续登录重新开始，清空已领取的奖励
		boolean restart = continueEnter == 1 && (lastDay < 0 || newDay);
		for (int i = 0; i < 7; i++) {
			Login_Day[i] = !restart && data_common.getBoolean("login" + i, false);
			data_common.putBoolean("login" + i, Login_Day[i]);
		}
		data_common.putLong("lastDay", today);
		data_common.putInteger("continueEnter", continueEnter);
		data_common.flush();
	}

	/** Days since the epoch in the local time zone, so a new calendar day starts at midnight. */
	private static long today() {
		Calendar c = Calendar.getInstance();
		// Adding the zone and daylight offsets turns UTC milliseconds into local ones before the
		// integer division by one day.
		return (c.getTimeInMillis() + c.get(Calendar.ZONE_OFFSET) + c.get(Calendar.DST_OFFSET)) / 86400000L;
	}

	public static void addFuhuo(int n) {
		FuHuo_times += n;
		// n may be negative, and gems spent this way are saved too.
		consumeFuhuo();
	}

	public static void consumeFuhuo() {
		data_common.putInteger("gems", FuHuo_times);
		data_common.flush();
	}

	public static void saveScore(int score) {
		data_common.putInteger("score", score);
		data_common.flush();
	}

	public static void selectCar(int i) {
		whichCar = i;
	}

	public static void saveSelectCar() {
		data_common.putInteger("car", whichCar);
		data_common.flush();
	}

	public static void saveCarOwn(int i) {
		CarOwn[i] = true;
		data_common.putBoolean("own" + i, true);
		data_common.flush();
	}

	public static boolean shouldPlayMusic() {
		return music;
	}

	public static void saveMusicConfig() {
		music = !music;
		data_common.putBoolean("music", music);
		data_common.flush();
	}

	public static boolean shouldShowRate() {
		return data_common.getBoolean("rate", true);
	}

	public static void NeverShowRate() {
		data_common.putBoolean("rate", false);
		data_common.flush();
	}

	public static void GamePlayed() {
		data_common.putBoolean("played", true);
		data_common.flush();
	}

	public static boolean isFirstGame() {
		return !data_common.getBoolean("played", false);
	}

	public static int getContinueEnter() {
		return continueEnter;
	}

	public static void continueEnterReward(int level) {
		// level is the streak day, 1 to 7. Day 2 marks Login_Day[1] and adds DAY_REWARD[1] = 2
		// gems, and the flush inside addFuhuo also saves the login flag.
		Login_Day[level - 1] = true;
		data_common.putBoolean("login" + (level - 1), true);
		addFuhuo(DAY_REWARD[level - 1]);
	}

	/** True once on a launch day later than the launch before; the first launch has none before it. */
	public static boolean needShowNewDay() {
		long today = today();
		// shownDay keeps this to one true per calendar day, even across relaunches.
		if (!newDay || data_common.getLong("shownDay", -1) == today) {
			return false;
		}
		data_common.putLong("shownDay", today);
		data_common.flush();
		return true;
	}

	public static void alreadyGetDoubleBonus() {
		data_common.putBoolean("doubleBonus", true);
		data_common.flush();
	}

	public static boolean shouldGetDoubleBonus() {
		return data_common.getBoolean("doubleBonus", false);
	}

	public static boolean shouldAutoShowDoubleBonus() {
		// Shows itself only while it has not been turned off, has not been claimed, and is within
		// 48 hours of freeTime.
		return data_common.getBoolean("autoDoubleBonus", true) && !shouldGetDoubleBonus()
				&& freeTime >= 0 && System.currentTimeMillis() - freeTime < DOUBLE_TIME;
	}

	public static void NeverAutoShowDoubleBonus() {
		data_common.putBoolean("autoDoubleBonus", false);
		data_common.flush();
	}
}
