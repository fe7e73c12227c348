/*
 * Shows a timed loading screen and then the main menu, with its daily-bonus panel, double-bonus
 * panel and shop, all on one scene2d stage. Layers are switched only by changing group visibility.
 * The constructor builds every actor and listener once; render() runs a fake loading phase of
 * about five seconds of counted time before revealing the menu, and afterwards only clears the
 * screen and drives the stage. Game state such as the FuHuo_times count, owned and selected cars,
 * the music setting and the bonus flags lives in static Data members that the listeners read and
 * update. The double-bonus countdown is recomputed each frame from Data.freeTime and a 48-hour
 * window, and actions on the timer label and the button mask hide the offer when it runs out.
 */
package com.solvenor.screen;

import android.app.Activity;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.ImageButton;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.doodlemobile.gamecenter.Platform;
import com.solvenor.driveintheline.StayInLineActivity;
import com.solvenor.driveintheline.StayInLineGame;
import com.solvenor.gameUtils.Data;
import com.solvenor.gameUtils.GameAssets;
import com.solvenor.gameUtils.IntChange;
import com.solvenor.item.numberCharacter;

/**
 * The constructor must run before show() or render(), since both use the groups it builds; there
 * is no lazy setup elsewhere.
 */
public class LoadingScreen implements Screen {

	/**
	 * Supplies the shared SpriteBatch and the platform object used for ads, banners, more-games
	 * and purchases, and is used to switch to GameScreen.
	 */
	private final StayInLineGame game;

	private SpriteBatch batch;
	/**
	 * One stage holds every layer of this screen; the order in which groups are added at the end
	 * of the constructor decides which layer draws on top and is tested first for touches.
	 */
	private Stage loadingStage;

	/**
	 * The animation comes from GameAssets.loadingdot; drawFrame holds the frame picked in render
	 * for the current drawTime.
	 */
	private Animation<TextureRegion> loadingAnimation;
	private TextureRegion drawFrame;

	private float drawTime;
	private float loadingTime;
	/**
	 * Seconds of counted loadingTime before the menu appears; it is also the drawTime after which
	 * counting starts even if the frame rate never passes 30.
	 */
	private static final int FAKELOADINGTIME = 5;

	private Image loading1;
	private Image loading2;
	private Group loadingGroup;

	private TextureRegionDrawable musicOn;
	private TextureRegionDrawable musicOff;
	/**
	 * Stays true until the loading phase ends in render; show() checks it so the banner and daily
	 * bonus are not started while the loading art is still up.
	 */
	private boolean isFakeLoading = true;

	/**
	 * Latched to true once and never reset; while false, render does not add delta to loadingTime.
	 */
	private boolean beginRecordTime = false;

	private Image gameBg;
	private Image bgImage;
	private Image gameTitle;
	private Image startButton;
	private Image moregamesButton;
	private Image shopButton;
	private Image musicButton;

	// 二倍彩蛋按钮及遮罩
	private Image bonusButton;
	/**
	 * Untouchable overlay on the bonus button whose vertical scale follows how much of the
	 * double-bonus window has passed.
	 */
	private Image bonusButtonMask;

	/**
	 * Daily bonus panel: a full-screen mask, a frame, the FuHuo_times counter, a back button,
	 * seven day buttons and seven confirm marks, all held in bonusGroup.
	 */
	private Image bonusMask;
	private Image bonusFrame;
	private Image bonusBaoshi;
	private numberCharacter bonus_baoshi_actor;
	private Image bonusBack;
	/**
	 * Index i is day i + 1, and that day number is what each listener passes to
	 * Data.continueEnterReward.
	 */
	private ImageButton[] bonusDay;
	private Image[] bonusConfirm;
	private Group bonusGroup;

	/**
	 * Double-bonus panel pieces, held in doublebonusGroup; textLabel shows the remaining time as
	 * hh:mm:ss or TIME OUT.
	 */
	private Image doublebonusMask;
	private Image doublebonusFrame;
	private Image doublebonusbaoshi;
	private numberCharacter doublebonus_baoshi_actor;
	private Image doublebonusButton;
	private Image doublebonusBack;
	private Label textLabel;
	private Group doublebonusGroup;

	/**
	 * shopGroup holds the mask, frame, counter, back button and the two tab groups; shopGemGroup
	 * holds six purchasable items, and shopCarGroup holds six cars, their marker overlays and the
	 * buy dialog group.
	 */
	private Image shopmask;
	private Image shop_baoshi;
	private numberCharacter shop_baoshi_actor;
	private Image shopframe;
	private Image shopbackButton;
	private Image shop_tab_gem;
	private Image shopItem1;
	private Image shopItem2;
	private Image shopItem3;
	private Image shopItem4;
	private Image shopItem5;
	private Image shopItem6;
	private Group shopGemGroup;
	/**
	 * One price image per car; only the one at buycar_index is shown, and only while the buy
	 * dialog is open.
	 */
	private Image[] shopCarPrice;
	private Image shopBuyCar_frame;
	private Image shopBuyCar_yes;
	private Image shopBuyCar_no;
	private Group shopBuyCarGroup;
	private Image shop_tab_car;
	/**
	 * Per-car overlays: shopCurrentCar marks Data.whichCar, shopSelectCar marks owned cars and
	 * shopCarIcon is drawn over each car.
	 */
	private Image[] shopCurrentCar;
	private Image[] shopSelectCar;
	private Image[] shopCarIcon;
	private Image shopCar1;
	private Image shopCar2;
	private Image shopCar3;
	private Image shopCar4;
	private Image shopCar5;
	private Image shopCar6;
	private Group shopCarGroup;
	private Group shopGroup;

	/**
	 * mainmenuGroup holds the menu buttons and is hidden while a panel is open; mainUIGroup adds
	 * the background behind it and stays hidden until loading ends.
	 */
	private Group mainmenuGroup;
	private Group mainUIGroup;

	/**
	 * Length of the double-bonus window in milliseconds: 172800000 / 1000 / 3600 = 48 hours.
	 */
	private static final int doubleTime = 172800000;
	/**
	 * Reused by getDoubleRemain so that the label update on every frame does not build a new
	 * string; a capacity of 15 fits both TIME OUT and hh:mm:ss.
	 */
	private StringBuilder doubleRemain = new StringBuilder(15);

	/**
	 * Car whose buy dialog is open; the yes button buys this car and every closing path hides its
	 * price image. It is 1 until a car is tapped.
	 */
	private int buycar_index = 1;

	/**
	 * Builds every actor once and wires each listener. Panels are later opened and closed only
	 * through setVisible, so their actors and listeners last as long as the screen.
	 */
	public LoadingScreen(final StayInLineGame game) {
		this.game = game;
		batch = game.getSpriteBatch();
		// All positions below are in a 480 by 800 virtual space stretched to the window, so 240,
		// 400 is the center; the stage draws with the game's shared batch.
		loadingStage = new Stage(new StretchViewport(480, 800), batch) {
			@Override
			public boolean keyDown(int keycode) {
				// Back closes the topmost overlay in this order: the double-bonus panel, then the
				// shop with its buy dialog, saving the selected car as the shop's back button does,
				// then a showing full-screen ad, and finally the activity. While the daily
				// bonus panel is open Back is consumed and does nothing, so that panel can only be
				// left with its own back button.
				if (keycode == Keys.BACK) {
					if (doublebonusGroup.isVisible()) {
						doublebonusGroup.setVisible(false);
						if (!bonusButton.isVisible())
							bonusButton.setVisible(true);
						mainmenuGroup.setVisible(true);
					} else if (!bonusGroup.isVisible()) {
						if (shopGroup.isVisible()) {
							shopBuyCarGroup.setVisible(false);
							// buycar_index still names the car from the last dialog that was
							// opened, so this hides that car's price image whether or not the
							// dialog was showing.
							shopCarPrice[buycar_index].setVisible(false);
							Data.saveSelectCar();
							shopGroup.setVisible(false);
							mainmenuGroup.setVisible(true);
							game.getPlat().showBanner();
						} else {
							if (Platform.isFullScreenSmallShowing()) {
								game.getPlat().hideFullScreenAd(0);
							} else {
								((Activity) Gdx.app).finish();
							}
						}
					}
					// Returning true marks Back as handled in every branch, including the case
					// where the daily bonus panel is open and nothing changes.
					return true;
				} else {
					// Keys other than Back go through the normal stage dispatch.
					return super.keyDown(keycode);
				}
			}
		};
		// Each dot frame lasts 0.8 s, and render asks for it in looping mode, so the dots cycle
		// for as long as loading shows.
		loadingAnimation = new Animation<TextureRegion>(0.8f, GameAssets.loadingdot);
		drawTime = 0f;
		loadingTime = 0f;
		isFakeLoading = true;

		// loading1 sits with its bottom edge half its height above center and loading2 is centered
		// on 400; render draws the dot animation just to the right of loading2.
		loading1 = new Image(GameAssets.mm_loading1);
		loading1.setPosition(240 - loading1.getWidth() / 2, 400
				+ loading1.getHeight() / 2);
		loading2 = new Image(GameAssets.mm_loading2);
		loading2.setPosition(240 - loading2.getWidth() / 2, 400
				- loading2.getHeight() / 2);
		loadingGroup = new Group();
		loadingGroup.setWidth(480);
		loadingGroup.setHeight(800);
		loadingGroup.addActor(loading1);
		loadingGroup.addActor(loading2);

		// Two drawables swapped on the music button to show the current setting.
		musicOn = new TextureRegionDrawable(new TextureRegion(
				GameAssets.mm_musicUp));
		musicOff = new TextureRegionDrawable(new TextureRegion(
				GameAssets.mm_musicDown));

		gameBg = new Image(GameAssets.gm_bg);

		// First road texture, placed at the origin as a static backdrop over gm_bg behind the
		// menu.
		bgImage = new Image(GameAssets.road[0]);
		bgImage.setPosition(0, 0);

		gameTitle = new Image(GameAssets.mm_title);
		gameTitle.setPosition(240 - gameTitle.getWidth() / 2, 600
				- gameTitle.getHeight() / 2);

		startButton = new Image(GameAssets.mm_startUp);
		startButton.setOrigin(startButton.getWidth() / 2,
				startButton.getHeight() / 2);
		startButton.setPosition(240 - startButton.getWidth() / 2, 430
				- startButton.getHeight() / 2);
		// Touch down enlarges the button by 10% around its centered origin as press feedback, and
		// touch up restores it and acts. touchDown must return true, or scene2d would not deliver
		// the matching touchUp.
		startButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				startButton.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				startButton.setScale(1f);
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
				// Data.GamePlayed runs before the switch; setScreen then calls this screen's
				// hide(), which closes the banner. A new GameScreen is built on each tap.
				Data.GamePlayed();
				game.setScreen(new GameScreen(game));
			}

		});

		moregamesButton = new Image(GameAssets.mm_moreUp);
		moregamesButton.setOrigin(moregamesButton.getWidth() / 2,
				moregamesButton.getHeight() / 2);
		moregamesButton.setPosition(240 - moregamesButton.getWidth() / 2, 330
				- moregamesButton.getHeight() / 2);
		moregamesButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				moregamesButton.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				moregamesButton.setScale(1f);
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
				game.getPlat().showMoreGames();
			}

		});

		shopButton = new Image(GameAssets.mm_shopUp);
		shopButton.setOrigin(shopButton.getWidth() / 2,
				shopButton.getHeight() / 2);
		shopButton.setPosition(240 - shopButton.getWidth() / 2, 230
				- shopButton.getHeight() / 2);
		shopButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopButton.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopButton.setScale(1f);
				// initShopUI refreshes the car markers before the shop opens on the car tab; the
				// counter is set directly rather than animated.
				initShopUI();
				shopGemGroup.setVisible(false);
				shopCarGroup.setVisible(true);
				shopGroup.setVisible(true);
				mainmenuGroup.setVisible(false);
				shop_baoshi_actor.setNumber(Data.FuHuo_times);
				game.getPlat().closeBanner();
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});

		// The starting icon reflects the saved music setting.
		if (Data.shouldPlayMusic()) {
			musicButton = new Image(musicOn);
		} else {
			musicButton = new Image(musicOff);
		}
		musicButton.setOrigin(musicButton.getWidth() / 2,
				musicButton.getHeight() / 2);
		musicButton.setPosition(30, 100);
		musicButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				musicButton.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				musicButton.setScale(1f);
				// The branch reads shouldPlayMusic after saveMusicConfig has run, so it acts on
				// the setting that call leaves: on restarts looping music and plays the click, off
				// stops the music without a click.
				Data.saveMusicConfig();
				if (Data.shouldPlayMusic()) {
					musicButton.setDrawable(musicOn);
					if (GameAssets.music != null) {
						GameAssets.music.setLooping(true);
						GameAssets.music.play();
					}
					if (GameAssets.button_sound != null)
						GameAssets.button_sound.play();
				} else {
					musicButton.setDrawable(musicOff);
					if (GameAssets.music != null) {
						GameAssets.music.stop();
					}
				}
			}
		});

		bonusButton = new Image(GameAssets.mm_doublebonusbtn);
		bonusButton.setOrigin(bonusButton.getWidth() / 2,
				bonusButton.getHeight() / 2);
		bonusButton.setPosition(120, 100);
		bonusButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				bonusButton.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				bonusButton.setScale(1f);
				// Opens the double-bonus panel over the hidden menu, with the counter set at once
				// rather than animated.
				doublebonusGroup.setVisible(true);
				mainmenuGroup.setVisible(false);
				updateCoinLabel(doublebonus_baoshi_actor, false);
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}
		});

		bonusButtonMask = new Image(GameAssets.mm_doublebonusbtn_mask);
		bonusButtonMask.setTouchable(Touchable.disabled);
		bonusButtonMask.setPosition(120, 100);
		// Runs every frame and never finishes, because act returns false. scaleY = 1 - percent,
		// and the origin stays at 0,0, so the mask grows from its bottom edge: with 12 hours left,
		// percent is 0.25 and the mask stands at 0.75 of its height; an expired or unset window
		// gives percent 0 and a full mask.
		bonusButtonMask.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				getActor().setScaleY(1f - getPercent());
				return false;
			}
		});
		// Full-screen mask at 480 by 800. Images are touchable by default, so it catches touches
		// inside the panel's layer and the menu beneath cannot be pressed while the panel shows.
		bonusMask = new Image(GameAssets.mb_mask);
		bonusMask.setWidth(480);
		bonusMask.setHeight(800);
		bonusFrame = new Image(GameAssets.mb_frame);
		bonusFrame.setPosition(240 - bonusFrame.getWidth() / 2, 400
				- bonusFrame.getHeight() / 2);
		// Gem icon and counter sit at the top left, mirroring the same pair in the other panels.
		bonusBaoshi = new Image(GameAssets.mainUI_atlas.findRegion("baoshi"));
		bonusBaoshi.setPosition(10, 720);
		bonus_baoshi_actor = new numberCharacter(GameAssets.mainUI_atlas, "p");
		bonus_baoshi_actor.setPosition(40, 730);
		bonus_baoshi_actor.setNumber(Data.FuHuo_times);
		bonusBack = new Image(GameAssets.mb_back);
		bonusBack.setOrigin(bonusBack.getWidth() / 2, bonusBack.getHeight() / 2);
		bonusBack.setPosition(420, 730);
		bonusBack.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				bonusBack.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				bonusBack.setScale(1f);
				bonusGroup.setVisible(false);
				// The double-bonus panel is shown automatically once after the daily bonus.
				// NeverAutoShowDoubleBonus turns that off so it does not happen again.
				if (Data.shouldAutoShowDoubleBonus()) {
					doublebonusGroup.setVisible(true);
					updateCoinLabel(doublebonus_baoshi_actor, false);
					Data.NeverAutoShowDoubleBonus();
				} else {
					mainmenuGroup.setVisible(true);
				}
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});
		// Seven day buttons in a grid: three per row at x 65, 190 and 315 on rows y 430 and 300,
		// and the seventh at 65, 170. initDailyBonus decides which ones are enabled.
		bonusDay = new ImageButton[7];
		bonusDay[0] = new ImageButton(new TextureRegionDrawable(
				GameAssets.mb_d[0]));
		bonusDay[0].setPosition(65, 430);
		bonusDay[0].setDisabled(false);
		// A disabled scene2d button does not fire change events on click, and the isDisabled check
		// also stops a second claim. The first click disables the day, shows its mark, adds the
		// reward for day 1 and refreshes the counter.
		bonusDay[0].addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (!bonusDay[0].isDisabled()) {
					bonusDay[0].setDisabled(true);
					bonusConfirm[0].setVisible(true);
					Data.continueEnterReward(1);
					bonus_baoshi_actor.setNumber(Data.FuHuo_times);
					if (Data.shouldPlayMusic()
							&& GameAssets.purchase_sound != null)
						GameAssets.purchase_sound.play();
				}
			}

		});
		bonusDay[1] = new ImageButton(new TextureRegionDrawable(
				GameAssets.mb_d[1]));
		bonusDay[1].setPosition(190, 430);
		bonusDay[1].addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (!bonusDay[1].isDisabled()) {
					bonusDay[1].setDisabled(true);
					bonusConfirm[1].setVisible(true);
					Data.continueEnterReward(2);
					bonus_baoshi_actor.setNumber(Data.FuHuo_times);
					if (Data.shouldPlayMusic()
							&& GameAssets.purchase_sound != null)
						GameAssets.purchase_sound.play();
				}
			}
		});
		bonusDay[2] = new ImageButton(new TextureRegionDrawable(
				GameAssets.mb_d[2]));
		bonusDay[2].setPosition(315, 430);
		bonusDay[2].addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (!bonusDay[2].isDisabled()) {
					bonusDay[2].setDisabled(true);
					bonusConfirm[2].setVisible(true);
					Data.continueEnterReward(3);
					bonus_baoshi_actor.setNumber(Data.FuHuo_times);
					if (Data.shouldPlayMusic()
							&& GameAssets.purchase_sound != null)
						GameAssets.purchase_sound.play();
				}
			}
		});
		bonusDay[3] = new ImageButton(new TextureRegionDrawable(
				GameAssets.mb_d[3]));
		bonusDay[3].setPosition(65, 300);
		bonusDay[3].addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (!bonusDay[3].isDisabled()) {
					bonusDay[3].setDisabled(true);
					bonusConfirm[3].setVisible(true);
					Data.continueEnterReward(4);
					bonus_baoshi_actor.setNumber(Data.FuHuo_times);
					if (Data.shouldPlayMusic()
							&& GameAssets.purchase_sound != null)
						GameAssets.purchase_sound.play();
				}
			}
		});
		bonusDay[4] = new ImageButton(new TextureRegionDrawable(
				GameAssets.mb_d[4]));
		bonusDay[4].setPosition(190, 300);
		bonusDay[4].addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (!bonusDay[4].isDisabled()) {
					bonusDay[4].setDisabled(true);
					bonusConfirm[4].setVisible(true);
					Data.continueEnterReward(5);
					bonus_baoshi_actor.setNumber(Data.FuHuo_times);
					if (Data.shouldPlayMusic()
							&& GameAssets.purchase_sound != null)
						GameAssets.purchase_sound.play();
				}
			}
		});
		bonusDay[5] = new ImageButton(new TextureRegionDrawable(
				GameAssets.mb_d[5]));
		bonusDay[5].setPosition(315, 300);
		bonusDay[5].addListener(new ChangeListener() {
			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (!bonusDay[5].isDisabled()) {
					bonusDay[5].setDisabled(true);
					bonusConfirm[5].setVisible(true);
					Data.continueEnterReward(6);
					bonus_baoshi_actor.setNumber(Data.FuHuo_times);
					if (Data.shouldPlayMusic()
							&& GameAssets.purchase_sound != null)
						GameAssets.purchase_sound.play();
				}
			}
		});
		bonusDay[6] = new ImageButton(new TextureRegionDrawable(
				GameAssets.mb_d[6]));
		bonusDay[6].setPosition(65, 170);
		bonusDay[6].addListener(new ChangeListener() {

			@Override
			public void changed(ChangeEvent event, Actor actor) {
				if (!bonusDay[6].isDisabled()) {
					bonusDay[6].setDisabled(true);
					bonusConfirm[6].setVisible(true);
					Data.continueEnterReward(7);
					bonus_baoshi_actor.setNumber(Data.FuHuo_times);
					if (Data.shouldPlayMusic()
							&& GameAssets.purchase_sound != null)
						GameAssets.purchase_sound.play();
				}
			}

		});

		// Filled after the day listeners that use it; those listeners read it only when clicked,
		// by which time it is filled. For the first six days each mark sits 80 right of and 70
		// above its button; the seventh mark is placed at the right of its row.
		bonusConfirm = new Image[7];
		for (int i = 0; i < 7; i++) {
			bonusConfirm[i] = new Image(GameAssets.mb_confirm);
			bonusConfirm[i].setVisible(false);
		}
		bonusConfirm[0].setPosition(145, 500);
		bonusConfirm[1].setPosition(270, 500);
		bonusConfirm[2].setPosition(395, 500);
		bonusConfirm[3].setPosition(145, 370);
		bonusConfirm[4].setPosition(270, 370);
		bonusConfirm[5].setPosition(395, 370);
		bonusConfirm[6].setPosition(395, 240);

		// Centered origin, hidden until initDailyBonus shows it. The mask is added first so
		// everything else is above it, and each mark follows its day button so it draws over that
		// button.
		bonusGroup = new Group();
		bonusGroup.setWidth(480);
		bonusGroup.setHeight(800);
		bonusGroup.setOrigin(240, 400);
		bonusGroup.setVisible(false);
		bonusGroup.addActor(bonusMask);
		bonusGroup.addActor(bonusFrame);
		bonusGroup.addActor(bonusBaoshi);
		bonusGroup.addActor(bonus_baoshi_actor);
		bonusGroup.addActor(bonusBack);
		for (int i = 0; i < 7; i++) {
			bonusGroup.addActor(bonusDay[i]);
			bonusGroup.addActor(bonusConfirm[i]);
		}

		doublebonusMask = new Image(GameAssets.mb_mask);
		doublebonusMask.setWidth(480);
		doublebonusMask.setHeight(800);
		doublebonusFrame = new Image(GameAssets.mdb_frame);
		doublebonusFrame.setPosition(240 - doublebonusFrame.getWidth() / 2, 400
				- doublebonusFrame.getHeight() / 2);
		doublebonusbaoshi = new Image(
				GameAssets.mainUI_atlas.findRegion("baoshi"));
		doublebonusbaoshi.setPosition(10, 720);
		doublebonus_baoshi_actor = new numberCharacter(GameAssets.mainUI_atlas, "p");
		doublebonus_baoshi_actor.setPosition(40, 730);
		doublebonus_baoshi_actor.setNumber(Data.FuHuo_times);

		// Centered horizontally at height 240, below the timer label in the panel.
		doublebonusButton = new Image(GameAssets.mdb_button);
		doublebonusButton.setOrigin(doublebonusButton.getWidth() / 2,
				doublebonusButton.getHeight() / 2);
		doublebonusButton.setPosition(240 - doublebonusButton.getWidth() / 2,
				240);
		doublebonusButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				doublebonusButton.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				doublebonusButton.setScale(1f);
				// With at least 30 in FuHuo_times the offer adds 30 more, so 30 becomes 60 and 45
				// becomes 75. It records the bonus as taken, hides the menu bonus button and its
				// mask, and animates the counter. The panel hides and the menu returns after 0.7
				// s, which outlasts the 0.5 s counter action.
				if (Data.FuHuo_times >= 30) {
					Data.addFuhuo(30);
					Data.alreadyGetDoubleBonus();
					bonusButton.setVisible(false);
					bonusButtonMask.setVisible(false);
					updateCoinLabel(doublebonus_baoshi_actor, true);
					doublebonusGroup.addAction(Actions.delay(0.7f, Actions.hide()));
					mainmenuGroup.addAction(Actions.delay(0.7f, Actions.show()));
				} else {
					// Below 30 the shop opens on the gem tab instead; the menu stays hidden until
					// the shop's back button or Back brings it back.
					doublebonusGroup.setVisible(false);
					shopCarGroup.setVisible(false);
					shopGemGroup.setVisible(true);
					shopGroup.setVisible(true);
					shop_baoshi_actor.setNumber(Data.FuHuo_times);
					game.getPlat().closeBanner();
				}
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});
		doublebonusBack = new Image(GameAssets.mb_back);
		doublebonusBack.setOrigin(doublebonusBack.getWidth() / 2,
				doublebonusBack.getHeight() / 2);
		doublebonusBack.setPosition(420, 730);
		doublebonusBack.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				doublebonusBack.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				doublebonusBack.setScale(1f);
				doublebonusGroup.setVisible(false);
				if (!bonusButton.isVisible())
					bonusButton.setVisible(true);
				mainmenuGroup.setVisible(true);
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});

		// The style's font color is white, but setColor tints the actor red. The label is centered
		// using the width of the initial 00:00:00 text and is not re-centered when its text
		// changes.
		textLabel = new Label("00:00:00", new Label.LabelStyle(GameAssets.font,
				Color.WHITE));
		textLabel.setColor(Color.RED);
		textLabel.setPosition(240 - textLabel.getPrefWidth() / 2, 515);
		// Sets the label text from getDoubleRemain every frame. Group act reaches children whether
		// or not they are visible, so this runs while the panel is hidden. Once the remaining time
		// is negative it hides the label, the menu bonus button, its mask and the panel, and
		// returns true, which removes the action for good.
		textLabel.addAction(new Action() {
			@Override
			public boolean act(float delta) {
				((Label) getActor()).setText(getDoubleRemain());
				if (getDoubleRemainL() < 0) {
					getActor().setVisible(false);
					bonusButton.setVisible(false);
					bonusButtonMask.setVisible(false);
					doublebonusGroup.setVisible(false);
					return true;
				}
				return false;
			}
		});

		// Draw order follows add order: mask, frame, counter, back button, label, then the claim
		// button on top. The panel starts hidden.
		doublebonusGroup = new Group();
		doublebonusGroup.setWidth(480);
		doublebonusGroup.setHeight(800);
		doublebonusGroup.addActor(doublebonusMask);
		doublebonusGroup.addActor(doublebonusFrame);
		doublebonusGroup.addActor(doublebonusbaoshi);
		doublebonusGroup.addActor(doublebonus_baoshi_actor);
		doublebonusGroup.addActor(doublebonusBack);
		doublebonusGroup.addActor(textLabel);
		doublebonusGroup.addActor(doublebonusButton);
		doublebonusGroup.setVisible(false);

		// The nine-patch mask stretches to the whole virtual screen behind the shop and, being
		// touchable, takes touches that would otherwise reach the menu.
		shopmask = new Image(new NinePatch(GameAssets.shop_mask));
		shopmask.setWidth(480);
		shopmask.setHeight(800);
		shop_baoshi = new Image(GameAssets.shop_baoshi);
		shop_baoshi.setPosition(10, 720);
		shop_baoshi_actor = new numberCharacter(GameAssets.shop_atlas, "p");
		shop_baoshi_actor.setPosition(40, 730);
		shop_baoshi_actor.setNumber(Data.FuHuo_times);

		shopframe = new Image(GameAssets.shop_frame);
		shopframe.setPosition(240 - shopframe.getWidth() / 2, 400
				- shopframe.getHeight() / 2);
		shopbackButton = new Image(GameAssets.shop_back);
		shopbackButton.setOrigin(shopbackButton.getWidth() / 2,
				shopbackButton.getHeight() / 2);
		shopbackButton.setPosition(420, 730);
		shopbackButton.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopbackButton.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopbackButton.setScale(1f);
				// With the buy dialog open, back only closes the dialog and its price. Otherwise
				// it saves the selected car, closes the shop, clears any actions on the shop
				// group, and brings back the menu and banner.
				if (shopBuyCarGroup.isVisible()) {
					shopBuyCarGroup.setVisible(false);
					shopCarPrice[buycar_index].setVisible(false);
				} else {
					Data.saveSelectCar();
					shopGroup.setVisible(false);
					shopGroup.clearActions();
					mainmenuGroup.setVisible(true);
					game.getPlat().showBanner();
				}
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});

		shop_tab_gem = new Image(GameAssets.shop_tab_gem);
		shop_tab_gem.setPosition(230, 65);
		// The tab image covers both tabs; only a release on its right half, measured in the
		// actor's own x, switches to the car grid. The click sound plays on either half.
		shop_tab_gem.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				if (x >= shop_tab_gem.getWidth() / 2) {
					shopGemGroup.setVisible(false);
					shopCarGroup.setVisible(true);
				}
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});

		shopItem1 = new Image(GameAssets.shop_item[0]);
		shopItem1.setOrigin(shopItem1.getWidth() / 2,
				shopItem1.getHeight() / 2);
		// Items sit in two columns at x 60 and 250 on rows 470, 300 and 130; the car grid uses the
		// same six slots.
		shopItem1.setPosition(60, 330 + 140);
		shopItem1.addListener(new InputListener() {
			// One callback per item, created with its listener and handed to purchase; its
			// updateUI animates the shop counter toward the current FuHuo_times.
			StayInLineActivity.PurchaseCallBack callBack = new StayInLineActivity.PurchaseCallBack() {

				@Override
				public void updateUI(int itemIndex) {
					updateCoinLabel(shop_baoshi_actor, true);
				}
			};

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopItem1.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopItem1.setScale(1f);
				// The index passed to purchase is the item's position, 0 to 5. The purchase sound
				// plays on every tap, whatever the outcome.
				game.getPlat().purchase(0, callBack);
				if (Data.shouldPlayMusic() && GameAssets.purchase_sound != null)
					GameAssets.purchase_sound.play();
			}

		});
		shopItem2 = new Image(GameAssets.shop_item[1]);
		shopItem2.setOrigin(shopItem2.getWidth() / 2,
				shopItem2.getHeight() / 2);
		shopItem2.setPosition(250, 330 + 140);
		shopItem2.addListener(new InputListener() {
			StayInLineActivity.PurchaseCallBack callBack = new StayInLineActivity.PurchaseCallBack() {

				@Override
				public void updateUI(int itemIndex) {
					updateCoinLabel(shop_baoshi_actor, true);
				}
			};

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopItem2.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopItem2.setScale(1f);
				game.getPlat().purchase(1, callBack);
				if (Data.shouldPlayMusic() && GameAssets.purchase_sound != null)
					GameAssets.purchase_sound.play();
			}

		});
		shopItem3 = new Image(GameAssets.shop_item[2]);
		shopItem3.setOrigin(shopItem3.getWidth() / 2,
				shopItem3.getHeight() / 2);
		shopItem3.setPosition(60, 300);
		shopItem3.addListener(new InputListener() {
			StayInLineActivity.PurchaseCallBack callBack = new StayInLineActivity.PurchaseCallBack() {

				@Override
				public void updateUI(int itemIndex) {
					updateCoinLabel(shop_baoshi_actor, true);
				}
			};

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopItem3.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopItem3.setScale(1f);
				game.getPlat().purchase(2, callBack);
				if (Data.shouldPlayMusic() && GameAssets.purchase_sound != null)
					GameAssets.purchase_sound.play();
			}

		});
		shopItem4 = new Image(GameAssets.shop_item[3]);
		shopItem4.setOrigin(shopItem4.getWidth() / 2,
				shopItem4.getHeight() / 2);
		shopItem4.setPosition(250, 300);
		shopItem4.addListener(new InputListener() {
			StayInLineActivity.PurchaseCallBack callBack = new StayInLineActivity.PurchaseCallBack() {

				@Override
				public void updateUI(int itemIndex) {
					updateCoinLabel(shop_baoshi_actor, true);
				}
			};

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopItem4.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopItem4.setScale(1f);
				game.getPlat().purchase(3, callBack);
				if (Data.shouldPlayMusic() && GameAssets.purchase_sound != null)
					GameAssets.purchase_sound.play();
			}

		});
		shopItem5 = new Image(GameAssets.shop_item[4]);
		shopItem5.setOrigin(shopItem5.getWidth() / 2,
				shopItem5.getHeight() / 2);
		shopItem5.setPosition(60, 330 - 200);
		shopItem5.addListener(new InputListener() {
			StayInLineActivity.PurchaseCallBack callBack = new StayInLineActivity.PurchaseCallBack() {

				@Override
				public void updateUI(int itemIndex) {
					updateCoinLabel(shop_baoshi_actor, true);
				}
			};

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopItem5.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopItem5.setScale(1f);
				game.getPlat().purchase(4, callBack);
				if (Data.shouldPlayMusic() && GameAssets.purchase_sound != null)
					GameAssets.purchase_sound.play();
			}

		});
		shopItem6 = new Image(GameAssets.shop_item[5]);
		shopItem6.setOrigin(shopItem6.getWidth() / 2,
				shopItem6.getHeight() / 2);
		shopItem6.setPosition(250, 330 - 200);
		shopItem6.addListener(new InputListener() {
			StayInLineActivity.PurchaseCallBack callBack = new StayInLineActivity.PurchaseCallBack() {

				@Override
				public void updateUI(int itemIndex) {
					updateCoinLabel(shop_baoshi_actor, true);
				}
			};

			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopItem6.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopItem6.setScale(1f);
				game.getPlat().purchase(5, callBack);
				if (Data.shouldPlayMusic() && GameAssets.purchase_sound != null)
					GameAssets.purchase_sound.play();
			}

		});

		shopGemGroup = new Group();
		shopGemGroup.setWidth(480);
		shopGemGroup.setHeight(800);
		shopGemGroup.setOrigin(240, 400);
		shopGemGroup.setVisible(false);
		shopGemGroup.addActor(shopItem1);
		shopGemGroup.addActor(shopItem2);
		shopGemGroup.addActor(shopItem3);
		shopGemGroup.addActor(shopItem4);
		shopGemGroup.addActor(shopItem5);
		shopGemGroup.addActor(shopItem6);
		shopGemGroup.addActor(shop_tab_gem);

		// All six price images share one spot in the buy dialog and start hidden; a car tap shows
		// only its own.
		shopCarPrice = new Image[6];
		for (int i = 0; i < 6; i++) {
			shopCarPrice[i] = new Image(GameAssets.shop_car_price[i]);
			shopCarPrice[i].setPosition(370, 400);
			shopCarPrice[i].setVisible(false);
		}
		shopBuyCar_frame = new Image(GameAssets.shop_buycar_frame);
		shopBuyCar_frame.setOrigin(shopBuyCar_frame.getWidth() / 2,
				shopBuyCar_frame.getHeight() / 2);
		shopBuyCar_frame.setPosition(240 - shopBuyCar_frame.getWidth() / 2,
				400 - shopBuyCar_frame.getHeight() / 2);
		shopBuyCar_yes = new Image(GameAssets.shop_buycar_yes);
		shopBuyCar_yes.setOrigin(shopBuyCar_yes.getWidth() / 2,
				shopBuyCar_yes.getHeight() / 2);
		// Yes and no sit side by side at height 310 inside the centered dialog frame.
		shopBuyCar_yes.setPosition(80, 310);
		shopBuyCar_yes.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopBuyCar_yes.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopBuyCar_yes.setScale(1f);
				// Buys the car recorded in buycar_index when the dialog opened, not the car last
				// touched.
				buycar(buycar_index);
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});
		shopBuyCar_no = new Image(GameAssets.shop_buycar_no);
		shopBuyCar_no.setOrigin(shopBuyCar_no.getWidth() / 2,
				shopBuyCar_no.getHeight() / 2);
		shopBuyCar_no.setPosition(260, 310);
		shopBuyCar_no.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopBuyCar_no.setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopBuyCar_no.setScale(1f);
				shopBuyCarGroup.setVisible(false);
				shopCarPrice[buycar_index].setVisible(false);
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});

		// The dialog group is added last to the car group, so it draws over the grid and is hit
		// first for touches within its children.
		shopBuyCarGroup = new Group();
		shopBuyCarGroup.setWidth(480);
		shopBuyCarGroup.setHeight(800);
		shopBuyCarGroup.setOrigin(240, 400);
		shopBuyCarGroup.setVisible(false);
		shopBuyCarGroup.addActor(shopBuyCar_frame);
		for (int i = 0; i < 6; i++) {
			shopBuyCarGroup.addActor(shopCarPrice[i]);
		}
		shopBuyCarGroup.addActor(shopBuyCar_yes);
		shopBuyCarGroup.addActor(shopBuyCar_no);

		shop_tab_car = new Image(GameAssets.shop_tab_car);
		shop_tab_car.setPosition(230, 65);
		shop_tab_car.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				// Mirror of the gem tab: a release on the left half switches to the gem grid.
				if (x <= shop_tab_car.getWidth() / 2) {
					shopCarGroup.setVisible(false);
					shopGemGroup.setVisible(true);
				}
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});

		// The select and current markers share their car's slot and centered origin, so a press
		// can scale the car and its markers together. All overlays ignore touches, so the car
		// image beneath receives them.
		shopCurrentCar = new Image[6];
		shopSelectCar = new Image[6];
		shopCarIcon = new Image[6];
		for (int i = 0; i < 6; i++) {
			shopCurrentCar[i] = new Image(GameAssets.shop_current_car);
			shopCurrentCar[i].setOrigin(shopCurrentCar[i].getWidth() / 2,
					shopCurrentCar[i].getHeight() / 2);
			shopSelectCar[i] = new Image(GameAssets.shop_select_car);
			shopSelectCar[i].setOrigin(shopSelectCar[i].getWidth() / 2,
					shopSelectCar[i].getHeight() / 2);
			shopCarIcon[i] = new Image(GameAssets.shop_car_icon[i]);
			shopCarIcon[i].setOrigin(shopCarIcon[i].getWidth() / 2,
					shopCarIcon[i].getHeight() / 2);
			shopCurrentCar[i].setVisible(false);
			shopCurrentCar[i].setTouchable(Touchable.disabled);
			shopSelectCar[i].setVisible(false);
			shopSelectCar[i].setTouchable(Touchable.disabled);
			shopCarIcon[i].setTouchable(Touchable.disabled);
		}
		shopCurrentCar[0].setPosition(60, 330 + 140);
		shopCurrentCar[1].setPosition(250, 330 + 140);
		shopCurrentCar[2].setPosition(60, 300);
		shopCurrentCar[3].setPosition(250, 300);
		shopCurrentCar[4].setPosition(60, 330 - 200);
		shopCurrentCar[5].setPosition(250, 330 - 200);
		shopSelectCar[0].setPosition(60, 330 + 140);
		shopSelectCar[1].setPosition(250, 330 + 140);
		shopSelectCar[2].setPosition(60, 300);
		shopSelectCar[3].setPosition(250, 300);
		shopSelectCar[4].setPosition(60, 330 - 200);
		shopSelectCar[5].setPosition(250, 330 - 200);
		// Icons are offset by hand inside each slot, so their offsets differ slightly from car to
		// car.
		shopCarIcon[0].setPosition(110, 330 + 200);
		shopCarIcon[1].setPosition(300, 330 + 195);
		shopCarIcon[2].setPosition(110, 330 + 30);
		shopCarIcon[3].setPosition(300, 330 + 20);
		shopCarIcon[4].setPosition(110, 330 - 150);
		shopCarIcon[5].setPosition(300, 330 - 140);

		shopCar1 = new Image(GameAssets.shop_car[0]);
		shopCar1.setOrigin(shopCar1.getWidth() / 2, shopCar1.getHeight() / 2);
		shopCar1.setPosition(60, 330 + 140);
		shopCar1.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopCar1.setScale(1.1f);
				shopCurrentCar[0].setScale(1.1f);
				shopSelectCar[0].setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopCar1.setScale(1f);
				shopCurrentCar[0].setScale(1f);
				shopSelectCar[0].setScale(1f);
				// Unowned and affordable, meaning FuHuo_times is at least StoreCar[0], opens the
				// buy dialog for this car; unowned and too dear switches to the gem grid; owned
				// simply selects it. For example, a price of 500 with 300 in FuHuo_times goes to
				// the gem grid. The five listeners below repeat this for indices 1 to 5.
				if (!Data.CarOwn[0]) {
					if (Data.FuHuo_times >= Data.StoreCar[0]) {
						buycar_index = 0;
						shopCarPrice[buycar_index].setVisible(true);
						shopBuyCarGroup.setVisible(true);
					} else {
						shopCarGroup.setVisible(false);
						shopGemGroup.setVisible(true);
					}
				} else {
					Data.selectCar(0);
					updateSelectCarUI();
				}
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});
		shopCar2 = new Image(GameAssets.shop_car[1]);
		shopCar2.setOrigin(shopCar2.getWidth() / 2, shopCar2.getHeight() / 2);
		shopCar2.setPosition(250, 330 + 140);
		shopCar2.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopCar2.setScale(1.1f);
				shopCurrentCar[1].setScale(1.1f);
				shopSelectCar[1].setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopCar2.setScale(1f);
				shopCurrentCar[1].setScale(1f);
				shopSelectCar[1].setScale(1f);
				if (!Data.CarOwn[1]) {
					if (Data.FuHuo_times >= Data.StoreCar[1]) {
						buycar_index = 1;
						shopCarPrice[buycar_index].setVisible(true);
						shopBuyCarGroup.setVisible(true);
					} else {
						shopCarGroup.setVisible(false);
						shopGemGroup.setVisible(true);
					}
				} else {
					Data.selectCar(1);
					updateSelectCarUI();
				}
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});
		shopCar3 = new Image(GameAssets.shop_car[2]);
		shopCar3.setOrigin(shopCar3.getWidth() / 2, shopCar3.getHeight() / 2);
		shopCar3.setPosition(60, 300);
		shopCar3.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopCar3.setScale(1.1f);
				shopCurrentCar[2].setScale(1.1f);
				shopSelectCar[2].setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopCar3.setScale(1f);
				shopCurrentCar[2].setScale(1f);
				shopSelectCar[2].setScale(1f);
				if (!Data.CarOwn[2]) {
					if (Data.FuHuo_times >= Data.StoreCar[2]) {
						buycar_index = 2;
						shopCarPrice[buycar_index].setVisible(true);
						shopBuyCarGroup.setVisible(true);
					} else {
						shopCarGroup.setVisible(false);
						shopGemGroup.setVisible(true);
					}
				} else {
					Data.selectCar(2);
					updateSelectCarUI();
				}
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});
		shopCar4 = new Image(GameAssets.shop_car[3]);
		shopCar4.setOrigin(shopCar4.getWidth() / 2, shopCar4.getHeight() / 2);
		shopCar4.setPosition(250, 300);
		shopCar4.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopCar4.setScale(1.1f);
				shopCurrentCar[3].setScale(1.1f);
				shopSelectCar[3].setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopCar4.setScale(1f);
				shopCurrentCar[3].setScale(1f);
				shopSelectCar[3].setScale(1f);
				if (!Data.CarOwn[3]) {
					if (Data.FuHuo_times >= Data.StoreCar[3]) {
						buycar_index = 3;
						shopCarPrice[buycar_index].setVisible(true);
						shopBuyCarGroup.setVisible(true);
					} else {
						shopCarGroup.setVisible(false);
						shopGemGroup.setVisible(true);
					}
				} else {
					Data.selectCar(3);
					updateSelectCarUI();
				}
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});
		shopCar5 = new Image(GameAssets.shop_car[4]);
		shopCar5.setOrigin(shopCar5.getWidth() / 2, shopCar5.getHeight() / 2);
		shopCar5.setPosition(60, 330 - 200);
		shopCar5.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopCar5.setScale(1.1f);
				shopCurrentCar[4].setScale(1.1f);
				shopSelectCar[4].setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopCar5.setScale(1f);
				shopCurrentCar[4].setScale(1f);
				shopSelectCar[4].setScale(1f);
				if (!Data.CarOwn[4]) {
					if (Data.FuHuo_times >= Data.StoreCar[4]) {
						buycar_index = 4;
						shopCarPrice[buycar_index].setVisible(true);
						shopBuyCarGroup.setVisible(true);
					} else {
						shopCarGroup.setVisible(false);
						shopGemGroup.setVisible(true);
					}
				} else {
					Data.selectCar(4);
					updateSelectCarUI();
				}
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});
		shopCar6 = new Image(GameAssets.shop_car[5]);
		shopCar6.setOrigin(shopCar6.getWidth() / 2, shopCar6.getHeight() / 2);
		shopCar6.setPosition(250, 330 - 200);
		shopCar6.addListener(new InputListener() {
			@Override
			public boolean touchDown(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchDown(event, x, y, pointer, button);
				shopCar6.setScale(1.1f);
				shopCurrentCar[5].setScale(1.1f);
				shopSelectCar[5].setScale(1.1f);
				return true;
			}

			@Override
			public void touchUp(InputEvent event, float x, float y,
					int pointer, int button) {
				super.touchUp(event, x, y, pointer, button);
				shopCar6.setScale(1f);
				shopCurrentCar[5].setScale(1f);
				shopSelectCar[5].setScale(1f);
				if (!Data.CarOwn[5]) {
					if (Data.FuHuo_times >= Data.StoreCar[5]) {
						buycar_index = 5;
						shopCarPrice[buycar_index].setVisible(true);
						shopBuyCarGroup.setVisible(true);
					} else {
						shopCarGroup.setVisible(false);
						shopGemGroup.setVisible(true);
					}
				} else {
					Data.selectCar(5);
					updateSelectCarUI();
				}
				if (Data.shouldPlayMusic() && GameAssets.button_sound != null)
					GameAssets.button_sound.play();
			}

		});

		// Visible by default so the shop opens on cars. Overlays are added after all six cars so
		// no car covers another's markers, then the tab, then the buy dialog on top.
		shopCarGroup = new Group();
		shopCarGroup.setWidth(480);
		shopCarGroup.setHeight(800);
		shopCarGroup.setOrigin(240, 400);
		shopCarGroup.setVisible(true);
		shopCarGroup.addActor(shopCar1);
		shopCarGroup.addActor(shopCar2);
		shopCarGroup.addActor(shopCar3);
		shopCarGroup.addActor(shopCar4);
		shopCarGroup.addActor(shopCar5);
		shopCarGroup.addActor(shopCar6);

		for (int i = 0; i < 6; i++) {
			shopCarGroup.addActor(shopSelectCar[i]);
			shopCarGroup.addActor(shopCurrentCar[i]);
			shopCarGroup.addActor(shopCarIcon[i]);
		}
		shopCarGroup.addActor(shop_tab_car);
		shopCarGroup.addActor(shopBuyCarGroup);

		// shopGemGroup is added after shopCarGroup, and the back button last, so the back button
		// stays reachable from either tab.
		shopGroup = new Group();
		shopGroup.setWidth(480);
		shopGroup.setHeight(800);
		shopGroup.setOrigin(240, 400);
		shopGroup.setVisible(false);
		shopGroup.addActor(shopmask);
		shopGroup.addActor(shopframe);
		shopGroup.addActor(shop_baoshi);
		shopGroup.addActor(shop_baoshi_actor);
		shopGroup.addActor(shopCarGroup);
		shopGroup.addActor(shopGemGroup);
		shopGroup.addActor(shopbackButton);

		mainmenuGroup = new Group();
		mainmenuGroup.setWidth(480);
		mainmenuGroup.setHeight(800);
		mainmenuGroup.addActor(gameTitle);
		mainmenuGroup.addActor(startButton);
		mainmenuGroup.addActor(moregamesButton);
		mainmenuGroup.addActor(shopButton);
		mainmenuGroup.addActor(musicButton);
		mainmenuGroup.addActor(bonusButton);
		mainmenuGroup.addActor(bonusButtonMask);
		// When Data.shouldGetDoubleBonus() returns true, the bonus button and its mask start
		// hidden.
		if (Data.shouldGetDoubleBonus()) {
			bonusButton.setVisible(false);
			bonusButtonMask.setVisible(false);
		}

		mainUIGroup = new Group();
		mainUIGroup.setWidth(480);
		mainUIGroup.setHeight(800);
		mainUIGroup.addActor(gameBg);
		mainUIGroup.addActor(bgImage);
		mainUIGroup.addActor(mainmenuGroup);
		mainUIGroup.setVisible(false);

		// Add order sets stacking: the loading art at the bottom, then the menu, then the daily
		// bonus, double-bonus and shop panels. Later groups draw on top and are hit first.
		loadingStage.addActor(loadingGroup);
		loadingStage.addActor(mainUIGroup);
		loadingStage.addActor(bonusGroup);
		loadingStage.addActor(doublebonusGroup);
		loadingStage.addActor(shopGroup);
	}

	/**
	 * Puts Data.FuHuo_times on a counter. With dynamic set, it adds an IntChange action built from
	 * that value and 0.5 s; otherwise it sets the number at once. Callers use the animated form
	 * after the count changes and the plain form when a panel opens.
	 */
	private void updateCoinLabel(numberCharacter whichactor, boolean dynamic) {
		if (dynamic) {
			whichactor.addAction(IntChange.intChange(Data.FuHuo_times, 0.5f));
		} else {
			whichactor.setNumber(Data.FuHuo_times);
		}
	}

	/**
	 * Charges StoreCar[index] by adding its negative to FuHuo_times, records ownership and makes
	 * the car current, then refreshes the markers, animates the counter and closes the dialog.
	 * Affordability is checked only when the car is tapped, not here.
	 */
	private void buycar(int index) {
		Data.addFuhuo(-Data.StoreCar[index]);
		Data.saveCarOwn(index);
		Data.selectCar(index);
		updateSelectCarUI();
		updateCoinLabel(shop_baoshi_actor, true);
		shopBuyCarGroup.setVisible(false);
		shopCarPrice[index].setVisible(false);
	}

	/**
	 * Sets up and opens the daily bonus panel. With getContinueEnter() above 1, every day is first
	 * disabled and dimmed to alpha 0.5 with marks on claimed days, then each unclaimed day below
	 * that count is re-enabled. For example, a count of 3 with only day 0 claimed shows day 0's
	 * mark and enables days 1 and 2. Otherwise only day 0 is enabled and every mark is hidden.
	 */
	private void initDailyBonus() {
		if (Data.getContinueEnter() > 1) {
			for (int i = 0; i < 7; i++) {
				bonusDay[i].setDisabled(true);
				bonusDay[i].setColor(1f, 1f, 1f, 0.5f);
				if (Data.Login_Day[i])
					bonusConfirm[i].setVisible(true);
			}
			for (int i = 0; i < Data.getContinueEnter(); i++) {
				if (!Data.Login_Day[i]) {
					bonusDay[i].setDisabled(false);
					bonusDay[i].setColor(1f, 1f, 1f, 1f);
				}
			}
		} else {
			for (int i = 0; i < 7; i++) {
				bonusDay[i].setDisabled(true);
				bonusDay[i].setColor(1f, 1f, 1f, 0.5f);
				bonusConfirm[i].setVisible(false);
			}
			bonusDay[0].setDisabled(false);
			bonusDay[0].setColor(1f, 1f, 1f, 1f);
		}
		bonusGroup.setVisible(true);
		mainmenuGroup.setVisible(false);
	}

	/**
	 * Shows the owned marker on each owned car and the current marker only on Data.whichCar, which
	 * must be 0 to 5 for the direct index. Owned markers are only ever switched on, never off.
	 */
	private void initShopUI() {
		for (int i = 0; i < 6; i++) {
			if (Data.CarOwn[i]) {
				shopSelectCar[i].setVisible(true);
			}
			shopCurrentCar[i].setVisible(false);
		}
		shopCurrentCar[Data.whichCar].setVisible(true);
	}

	/**
	 * Same result as initShopUI, but the current marker is chosen by comparison inside the loop,
	 * so a whichCar outside 0 to 5 leaves every current marker hidden.
	 */
	private void updateSelectCarUI() {
		for (int i = 0; i < 6; i++) {
			if (Data.CarOwn[i]) {
				shopSelectCar[i].setVisible(true);
			}
			if (Data.whichCar == i)
				shopCurrentCar[i].setVisible(true);
			else
				shopCurrentCar[i].setVisible(false);
		}
	}

	@Override
	public void render(float delta) {
		// the fake loading timer only starts once the frame rate has settled, or once
		// FAKELOADINGTIME has passed on a device that never runs above 30 frames a second
		if ((Gdx.graphics.getFramesPerSecond() > 30 || drawTime > FAKELOADINGTIME)
				&& !beginRecordTime)
			beginRecordTime = true;
		// Data.FOCUS is a one-shot flag: it is cleared here and, if music is enabled but not
		// playing, the looping music starts again.
		if (Data.FOCUS) {
			Data.FOCUS = false;
			if (Data.shouldPlayMusic() && GameAssets.music != null
					&& !GameAssets.music.isPlaying()) {
				GameAssets.music.setLooping(true);
				GameAssets.music.play();
			}
		}
		// drawTime always advances to animate the dots. loadingTime advances only after the frame
		// rate has settled or 5 s have passed, so the 5 s wait can be longer than 5 s of wall
		// time.
		if (isFakeLoading) {
			Gdx.gl.glClearColor(0, 0, 0, 1);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
			drawTime += delta;
			if (beginRecordTime)
				loadingTime += delta;
			// Runs once, when counted time passes 5 s: the loading art hides, the menu shows, the
			// daily bonus opens for a returning player on a new day, and the full-screen ad and
			// banner are requested.
			if (loadingTime > FAKELOADINGTIME) {
				System.out.println("finish");
				isFakeLoading = false;
				loadingGroup.setVisible(false);
				mainUIGroup.setVisible(true);
				if (!Data.isFirstGame() && Data.needShowNewDay()) {
					initDailyBonus();
				}
				game.getPlat().showFullScreenAd(0);
				game.getPlat().showBanner();
			}
			// The dots are drawn with the shared batch, and the batch is ended before the stage
			// draws, because the stage begins that same batch itself.
			drawFrame = loadingAnimation.getKeyFrame(drawTime, true);
			batch.begin();
			batch.draw(drawFrame, 241 + loading2.getWidth() / 2,
					404 - loading2.getHeight() / 2);
			batch.end();
		} else {
			// After loading, the screen is cleared to a fixed tan color beneath the stage.
			Gdx.gl.glClearColor(0.668f, 0.551f, 0.316f, 1f);
			Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);
		}

		// act() without an argument takes its delta from Gdx.graphics; every action above,
		// including the countdown label, the button mask and the delayed hide and show, advances
		// here.
		loadingStage.act();
		loadingStage.draw();
	}

	@Override
	public void resize(int width, int height) {
	}

	/**
	 * Runs each time the screen becomes current, including returns from GameScreen. While loading
	 * still shows, the banner and daily bonus are skipped, since render starts both when loading
	 * ends.
	 */
	@Override
	public void show() {
		if (!isFakeLoading) {
			game.getPlat().showBanner();
		}
		if (!isFakeLoading && !Data.isFirstGame() && Data.needShowNewDay()) {
			initDailyBonus();
		}
		// While the double bonus is due to show automatically, the menu bonus button stays hidden;
		// the panel's back button or Back brings it back.
		if (Data.shouldAutoShowDoubleBonus())
			bonusButton.setVisible(false);
		// The stage takes input, and Back is caught so that the keyDown override receives it.
		Gdx.input.setInputProcessor(loadingStage);
		Gdx.input.setCatchBackKey(true);
	}

	/**
	 * Closes the banner whenever another screen replaces this one.
	 */
	@Override
	public void hide() {
		game.getPlat().closeBanner();
	}

	@Override
	public void pause() {
	}

	@Override
	public void resume() {
	}

	@Override
	public void dispose() {
	}

	/**
	 * Milliseconds left in the double-bonus window, treating Data.freeTime as a start time in ms.
	 * A negative freeTime gives -1; otherwise it is 48 hours minus the elapsed time, so 2 hours
	 * after the start gives 172800000 - 7200000 = 165600000. The result goes negative once more
	 * than 48 hours have passed.
	 */
	public long getDoubleRemainL() {
		return Data.freeTime < 0 ? -1 : doubleTime
				- (System.currentTimeMillis() - Data.freeTime);
	}

	/**
	 * Remaining share of the window, clamped to 0 through 1; 165600000 / 172800000 is about 0.958.
	 * A negative remaining time gives 0, and a freeTime later than now makes the remaining time
	 * exceed the window, which gives 1.
	 */
	private float getPercent() {
		float f = getDoubleRemainL() / (float) doubleTime;
		if (f < 0)
			f = 0;
		if (f > 1)
			f = 1;
		return f;
	}

	/**
	 * Writes the remaining time into the shared builder and returns it, so callers must use the
	 * text before the next call. For 3725000 ms: 3725 s gives s = 5, 62 minutes give m = 2 and h =
	 * 1, so the text is 01:02:05. Hours are not wrapped at 24, and every field below 10 gets a
	 * leading zero.
	 */
	public StringBuilder getDoubleRemain() {
		long ms = getDoubleRemainL();
		if (ms < 0) {
			doubleRemain.setLength(0);
			return doubleRemain.append("TIME OUT");
		}
		ms /= 1000;
		long s = ms % 60;
		ms /= 60;
		long m = ms % 60;
		ms /= 60;
		long h = ms;
		doubleRemain.setLength(0);
		if (h < 10)
			doubleRemain.append('0');
		doubleRemain.append(h);
		doubleRemain.append(":");
		if (m < 10)
			doubleRemain.append('0');
		doubleRemain.append(m);
		doubleRemain.append(":");
		if (s < 10)
			doubleRemain.append('0');
		doubleRemain.append(s);
		return doubleRemain;
	}
}
