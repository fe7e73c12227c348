/*
 * Hosts the libGDX game on Android and acts as the platform the game calls for ads, the more-games
 * page, rating and gem purchases. onCreate turns off the accelerometer and compass and hands the
 * activity to StayInLineGame, which keeps it for those calls. The ad and more-games methods post
 * their Platform call to the Android UI thread through runOnUiThread, whatever thread calls them.
 * purchase records the gems at once and then posts the caller's UI update to the libGDX render
 * thread.
 */
package com.solvenor.driveintheline;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidApplication;
import com.badlogic.gdx.backends.android.AndroidApplicationConfiguration;
import com.doodlemobile.gamecenter.Platform;
import com.solvenor.billing.Billing;
import com.solvenor.gameUtils.Data;

/**
 * Android入口，也是界面调用的平台：广告、更多游戏、评价与购买
 *
 */
public class StayInLineActivity extends AndroidApplication {

	//宝石包 shop_item1-6 的宝石数
	private static final int[] GEM_PACK = { 10, 25, 60, 130, 300, 700 };

	/**
	 * Implemented by the caller of purchase. updateUI gets the same itemIndex, and only after a
	 * paid purchase.
	 */
	public interface PurchaseCallBack {
		void updateUI(int itemIndex);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		AndroidApplicationConfiguration config = new AndroidApplicationConfiguration();
		config.useAccelerometer = false;
		config.useCompass = false;
		initialize(new StayInLineGame(this), config);
	}

	@Override
	protected void onResume() {
		super.onResume();
		Data.FOCUS = true;
	}

	public void showBanner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Platform.showBanner();
			}
		});
	}

	public void closeBanner() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Platform.closeBanner();
			}
		});
	}

	public void showFullScreenAd(int type) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Platform.showFullScreenSmall();
			}
		});
	}

	public void hideFullScreenAd(int type) {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Platform.closeFullScreenSmall();
			}
		});
	}

	public void showMoreGames() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Platform.showMoreGames(StayInLineActivity.this);
			}
		});
	}

	public void rateGame() {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getPackageName())));
	}

	/**
	 * Buys gem pack itemIndex. Paid: the gems are added and the callback runs on the render thread.
	 */
	public void purchase(final int itemIndex, final PurchaseCallBack callBack) {
		// The product id is "gems" plus the index, so index 1 asks for "gems1" and, once paid,
		// adds GEM_PACK[1] = 25 gems. The index must lie between 0 and 5.
		if (Billing.buy("gems" + itemIndex)) {
			Data.addFuhuo(GEM_PACK[itemIndex]);
			Gdx.app.postRunnable(new Runnable() {
				@Override
				public void run() {
					callBack.updateUI(itemIndex);
				}
			});
		}
	}
}
