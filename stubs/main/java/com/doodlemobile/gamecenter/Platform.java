package com.doodlemobile.gamecenter;

import android.app.Activity;
import android.util.Log;

/**
 * Stand-in for the outside ad and game-center SDK, which cannot be had: no ad or page is fetched
 * or drawn. It only keeps which ads are showing, so that the game's calls and checks run.
 */
public class Platform {

	private static boolean fullScreenSmallShowing;

	public static void showBanner() {
		Log.i("Platform", "banner shown");
	}

	public static void closeBanner() {
		Log.i("Platform", "banner closed");
	}

	public static void showFullScreenSmall() {
		fullScreenSmallShowing = true;
	}

	public static void closeFullScreenSmall() {
		fullScreenSmallShowing = false;
	}

	public static boolean isFullScreenSmallShowing() {
		return fullScreenSmallShowing;
	}

	public static void showMoreGames(Activity activity) {
		Log.i("Platform", "more games page for " + activity.getPackageName());
	}
}
