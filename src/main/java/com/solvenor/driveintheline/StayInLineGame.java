/*
 * Creates the one SpriteBatch the screens share, then loads the save, then the assets. It opens a
 * LoadingScreen, which it keeps and hands out through getlInstance, and plat gives screens the
 * activity for ads, rating and purchases.
 */
package com.solvenor.driveintheline;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.solvenor.gameUtils.Data;
import com.solvenor.gameUtils.GameAssets;
import com.solvenor.screen.LoadingScreen;

/**
 * 游戏入口：创建SpriteBatch，读取存档与资源，显示加载界面
 *
 */
public class StayInLineGame extends Game {

	private final StayInLineActivity plat;
	private SpriteBatch batch;
	//加载界面，也是主菜单；GameScreen返回到这里
	private LoadingScreen lInstance;

	public StayInLineGame(StayInLineActivity plat) {
		this.plat = plat;
	}

	@Override
	public void create() {
		batch = new SpriteBatch();
		Data.load();
		GameAssets.InitAssets();
		lInstance = new LoadingScreen(this);
		setScreen(lInstance);
	}

	public SpriteBatch getSpriteBatch() {
		return batch;
	}

	public StayInLineActivity getPlat() {
		return plat;
	}

	public LoadingScreen getlInstance() {
		return lInstance;
	}
}
