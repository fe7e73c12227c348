/*
 * Runs one play session of a game in which the player drags a hero actor sideways to stay on road
 * pieces that scroll down a 480 by 800 libGDX Stage, with a Box2D World whose contacts end the
 * run. render drives every frame: while playing is set and gameover is not, itemUpdate scrolls the
 * two background images and a head and tail road piece downward at a speed that grows with
 * gametime, adds to the score and ends the run when the hero leaves the road, then world.step
 * reports any contact through beginContact. A crash goes through gameover and the save-me layer
 * that HeroDie shows, then either gameFuhuo, which resumes play, or realgameover, which shows the
 * result or the rate prompt. The overlay groups share one stage and are switched only by
 * visibility, and reset must run before each new run to restore every flag, counter and position.
 */
package com.solvenor.screen;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.Input.Keys;
import com.badlogic.gdx.Screen;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.OrthographicCamera;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Contact;
import com.badlogic.gdx.physics.box2d.ContactImpulse;
import com.badlogic.gdx.physics.box2d.ContactListener;
import com.badlogic.gdx.physics.box2d.Manifold;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Action;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.InputEvent;
import com.badlogic.gdx.scenes.scene2d.InputListener;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.actions.Actions;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.utils.DragListener;
import com.badlogic.gdx.utils.viewport.StretchViewport;
import com.solvenor.driveintheline.StayInLineActivity;
import com.solvenor.driveintheline.StayInLineGame;
import com.solvenor.gameUtils.Box2DElementFactory;
import com.solvenor.gameUtils.Data;
import com.solvenor.gameUtils.GameAssets;
import com.solvenor.item.BallActor;
import com.solvenor.item.Box2DActor;
import com.solvenor.item.Road0Actor;
import com.solvenor.item.Road10Actor;
import com.solvenor.item.Road11Actor;
import com.solvenor.item.Road12Actor;
import com.solvenor.item.Road13Actor;
import com.solvenor.item.Road14Actor;
import com.solvenor.item.Road15Actor;
import com.solvenor.item.Road16Actor;
import com.solvenor.item.Road17Actor;
import com.solvenor.item.Road1Actor;
import com.solvenor.item.Road2Actor;
import com.solvenor.item.Road3Actor;
import com.solvenor.item.Road4Actor;
import com.solvenor.item.Road5Actor;
import com.solvenor.item.Road6Actor;
import com.solvenor.item.Road7Actor;
import com.solvenor.item.Road8Actor;
import com.solvenor.item.Road9Actor;
import com.solvenor.item.numberCharacter;

import java.util.Random;

/**
 * Implements BallActor.DeadCallBack so the hero, which receives this screen through
 * SetDeadCallBack, can call HeroDie.
 */
public class GameScreen implements Screen, BallActor.DeadCallBack {
    /**
     * Number of road pieces in the road array and the bound for every random index. Indices run
     * from 0 to 16 and hold Road1Actor to Road17Actor, while Road0Actor is kept apart as the
     * starting piece.
     */
    private static int RoadType = 17;
    /**
     * Sets both the acceleration rate and its cut-off. Speed rises by OriginSpeed for every
     * TotalTime seconds of gametime and stops changing once gametime reaches TotalTime * 2, which
     * is 60 seconds.
     */
    private static int TotalTime = 30;    //控制游戏加速

    /**
     * Starting scroll speed in stage units per second, restored by reset. At this speed the score
     * grows by 15 per second.
     */
    private static int OriginSpeed = 150;
    /**
     * Seconds that isWUDI stays set after gameFuhuo; render counts wuditime against it.
     */
    private static int TOTALWUDITIME = 3;
    private final StayInLineGame game;
    /**
     * Set by a touch in the band around the drag button and cleared by gamePause and reset. render
     * advances the game only while this is set and gameover is not.
     */
    private boolean playing = false;
    /**
     * Set by gameover when the hero hits something or leaves the road. It stops itemUpdate and
     * world.step, and it keeps beginContact from calling gameover a second time.
     */
    private boolean gameover = false;
    /**
     * Set only by realgameover, after the player passes on gameFuhuo. Together with gameover it
     * makes the back key leave to the menu.
     */
    private boolean realgameover = false;
    /**
     * Seconds of active play since reset or the last gameFuhuo, and the input to the speed formula
     * in itemUpdate. Because gameFuhuo zeroes it, speed drops back near OriginSpeed after each
     * use.
     */
    private float gametime = 0;
    /**
     * Current scroll speed in stage units per second. reset sets it to OriginSpeed, and itemUpdate
     * recomputes it each frame during the first 60 seconds of gametime.
     */
    private float speed = 0;
    private int score = 0;
    /**
     * Fractional distance score. score holds its truncated integer value, which is the number
     * shown and saved.
     */
    private float real_score = 0;
    /**
     * Best score read from Data under the key "score". realgameover raises it and saves it when a
     * run beats it.
     */
    private int highscore = 0;
    /**
     * Index into road of the current head piece. It is kept different from current_tail_road_num
     * so one actor is never needed in two places at once.
     */
    private int current_head_road_num = 1;
    /**
     * Index into road of the current tail piece, kept distinct from the head index in the same
     * way.
     */
    private int current_tail_road_num = 5;
    /**
     * While set, neither beginContact nor the off-road check in itemUpdate ends the run. gameFuhuo
     * sets it; render clears it after TOTALWUDITIME seconds, and reset clears it too.
     */
    private boolean isWUDI = false;
    /**
     * Seconds elapsed since isWUDI was last set.
     */
    private float wuditime = 0;
    private SpriteBatch batch;
    private Stage gameStage;
    private World world;
    private BallActor hero;
    private Image gm_bg1;
    private Image gm_bg2;
    private Image gm_frame;
    private Image gm_bestscore;
    private Image gm_pause;
    private numberCharacter scoreActor;
    private numberCharacter bestscoreActor;
    private Image gm_touch;
    private Image gm_anniu;
    /**
     * In-play HUD layer holding the hero, score counters, pause button and drag hint. It is a
     * child of GameGroup, so hiding it also hides the hero.
     */
    private Group GameUIGroup;
    private Image gm_fuhuo;
    private Image gm_skip;
    private Image gm_mask;
    private Image gm_baoshi;
    private numberCharacter gm_fuhuo_Actor;
    private Image shop_baoshi;
    private numberCharacter shop_baoshi_actor;
    private Image gm_baoshi2;
    private numberCharacter gm_fuhuo_Actor2;
    /**
     * Layer shown after a crash. It offers gameFuhuo at the cost shown by gm_fuhuo_Actor, or
     * realgameover through gm_skip.
     */
    private Group GameSaveMeGroup;

    private Image gpm_mask;
    private Image gpm_pause_text;
    private Image gpm_baoshi;
    private numberCharacter gpm_fuhuo_Actor;
    private Image gpm_restart;
    private Image gpm_resume;
    private Image gpm_menu;
    private Group GamePauseGroup;

    private Image gom_mask;
    private Image gom_over;
    private Image gom_newrecord;
    private Image gom_baoshi;
    private numberCharacter gom_fuhuo_Actor;
    private Image gom_score;
    private Image gom_bestscore;
    private numberCharacter gom_scoreActor;
    private numberCharacter gom_bestscoreActor;
    private Image gom_restart;
    private Image gom_menu;

    private Image grm_frame;
    private Image grm_rate;
    private Image grm_later;
    private Group GameRateGroup;
    private Group GameOverGroup;
    private Road0Actor road0;
    /**
     * Piece shown at the start, always road0. itemUpdate keeps moving it down but never recycles
     * it.
     */
    private Box2DActor current_road;
    /**
     * Piece that starts above road0. Once it falls below -800 it is recycled above tail_road.
     */
    private Box2DActor head_road;
    /**
     * Piece that starts above head_road. It is recycled above head_road in the same way, so the
     * two leapfrog each other upward.
     */
    private Box2DActor tail_road;
    /**
     * Pool of RoadType reusable pieces. Only the two referenced by head_road and tail_road are in
     * play; the rest wait parked at (480, 1200).
     */
    private Box2DActor[] road;
    /**
     * Root play layer: the two background images, then the road pieces, then GameUIGroup added
     * last so it draws on top.
     */
    private Group GameGroup;
    private DragListener dragListener;
    private OrthographicCamera guiCam;
    private ContactListener contactListener;
    private OrthographicCamera box2dCam;
    private Image shopmask;
    private Image shopframe;
    private Image shopItem1;
    private Image shopItem2;
    private Image shopItem3;
    private Image shopItem4;
    private Image shopItem5;
    private Image shopItem6;
    private Image shopbackButton;
    private Group shopGroup;

    /**
     * Builds every actor and overlay group once, wires their listeners and adds the layers to the
     * stage. It then sets up the world and both cameras and calls reset, so the screen waits for
     * the first touch to start a run. Later runs reuse these same actors.
     */
    public GameScreen(final StayInLineGame game) {
        this.game = game;
        // Read here and read again by reset. bestscoreActor shows this value until a run beats it.
        this.highscore = Data.data_common.getInteger("score");
        this.batch = game.getSpriteBatch();
        // Every position in this class is in these 480 by 800 stage units. StretchViewport scales
        // them to the window without keeping the aspect ratio.
        gameStage = new Stage(new StretchViewport(480, 800), batch) {
            @Override
            public boolean keyDown(int keyCode) {
                // The back key is checked in priority order. It closes the shop if open, leaves to
                // the menu after realgameover, pauses an active run, resumes a paused one, is
                // ignored on the save-me layer, and otherwise leaves to the menu, for example
                // before the first touch. Returning true marks it handled in every case.
                if (keyCode==Keys.BACK){
                    if(shopGroup.isVisible()){
                        shopGroup.setVisible(false);
                    }else{
                        if(gameover&&realgameover){
                            game.setScreen(game.getlInstance());
                        }else if(playing&&(!gameover)){
                            gamePause();
                        }else if(!playing&&GamePauseGroup.isVisible()){
                            gameResume();
                        }else if(GameSaveMeGroup.isVisible()){
                        }else{
                            game.setScreen(game.getlInstance());
                        }
                    }
                    return true;
                }else{
                    return super.keyDown(keyCode);
                }
            }
        };
        // Zero gravity, so bodies do not fall on their own. The second argument lets idle bodies
        // sleep.
        world = new World(new Vector2(0, 0), true);

        //创建英雄小球
        hero = new BallActor(world, new Sprite(GameAssets.hero[Data.whichCar]));
        // Gives the hero this screen as its DeadCallBack, whose HeroDie method opens the save-me
        // layer.
        hero.SetDeadCallBack(this);
        //创建背景
        gm_bg1 = new Image(GameAssets.gm_bg);
        gm_bg2 = new Image(GameAssets.gm_bg);
        // The two backgrounds stack 799 apart so itemUpdate can move each above the other in turn
        // and the scroll never ends.
        gm_bg2.setPosition(0, 799);

        //边框
        gm_frame = new Image(GameAssets.gm_frame);
        gm_frame.setPosition(240 - gm_frame.getWidth() / 2, 706);

        //最高分
        gm_bestscore = new Image(GameAssets.gom_bestscore);
        gm_bestscore.setPosition(170, 724);

        //暂停键
        gm_pause = new Image(GameAssets.gm_pause);
        gm_pause.setOrigin(gm_pause.getWidth() / 2, gm_pause.getHeight() / 2);
        gm_pause.setPosition(416, 730);
        // Every button below follows this pattern. touchDown scales it to 1.1 around the centre
        // origin set above and returns true, which libGDX requires before it delivers touchUp to
        // the same listener. touchUp restores scale 1, runs the action and plays button_sound when
        // music is enabled. touchUp fires on release even if the finger has slid off the button.
        gm_pause.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                gm_pause.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                gm_pause.setScale(1f);
                gamePause();
                if(Data.shouldPlayMusic()&&GameAssets.button_sound!=null)
                    GameAssets.button_sound.play();
            }
        });
        //分数
        scoreActor = new numberCharacter(GameAssets.gameUI_atlas, "n");
        scoreActor.setPosition(220, 750);
        scoreActor.setNumber(0);
        //记录最高分
        bestscoreActor = new numberCharacter(GameAssets.gameUI_atlas, "m");
        bestscoreActor.setPosition(260, 724);
        bestscoreActor.setNumber(highscore);
        //拖动提示
        gm_touch = new Image(GameAssets.gm_touch);
        gm_touch.setPosition(240 - gm_touch.getWidth() / 2, 70);
        //拖动按钮
        gm_anniu = new Image(GameAssets.gm_anniu);
        gm_anniu.setPosition(240 - gm_anniu.getWidth() / 2, 120);
        /**********游戏UI组**********/
        GameUIGroup = new Group();
        GameUIGroup.setWidth(480);
        GameUIGroup.setHeight(800);
        GameUIGroup.addActor(hero);
        GameUIGroup.addActor(gm_frame);
        GameUIGroup.addActor(gm_bestscore);
        GameUIGroup.addActor(gm_pause);
        GameUIGroup.addActor(scoreActor);
        GameUIGroup.addActor(bestscoreActor);
        GameUIGroup.addActor(gm_touch);
        GameUIGroup.addActor(gm_anniu);

        //复活
        gm_fuhuo = new Image(GameAssets.gm_fuhuo);
        gm_fuhuo.setOrigin(gm_fuhuo.getWidth() / 2, gm_fuhuo.getHeight() / 2);
        gm_fuhuo.setPosition(240 - gm_fuhuo.getWidth() / 2, 460 - gm_fuhuo.getHeight() / 2);
        gm_fuhuo.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                gm_fuhuo.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                gm_fuhuo.setScale(1f);
                // Compares the stored count with the current cost shown by gm_fuhuo_Actor, which
                // is 1 after reset and doubles with each gameFuhuo. With Data.FuHuo_times at 3 and
                // a cost of 4, the shop opens instead and shows the count of 3.
                if(Data.FuHuo_times>=gm_fuhuo_Actor.getNumber()){
                    gameFuhuo();
                }else{
                    shopGroup.setVisible(true);
                    shop_baoshi_actor.setNumber(Data.FuHuo_times);
                }
                if(Data.shouldPlayMusic()&&GameAssets.button_sound!=null)
                    GameAssets.button_sound.play();
            }
        });
        //放弃
        gm_skip= new Image(GameAssets.gm_skip);
        gm_skip.setOrigin(gm_skip.getWidth() / 2, gm_skip.getHeight() / 2);
        gm_skip.setPosition(240 - gm_skip.getWidth() / 2, 340 - gm_skip.getHeight() / 2);
        gm_skip.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                gm_skip.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                gm_skip.setScale(1f);
                // Gives up the chance to continue and moves on to the final result.
                realgameover();
                if(Data.shouldPlayMusic()&&GameAssets.button_sound!=null)
                    GameAssets.button_sound.play();
            }
        });

        //蒙板
        gm_mask=new Image(new NinePatch(GameAssets.gm_mask));
        gm_mask.setWidth(480);
        gm_mask.setHeight(800);

        //宝石符号
        gm_baoshi = new Image(GameAssets.gm_baoshi);
        gm_baoshi.setPosition(200, 400);
        //复活宝石数
        gm_fuhuo_Actor=new numberCharacter(GameAssets.gameUI_atlas, "n");
        gm_fuhuo_Actor.setPosition(250, 410);
        // Starting cost for gameFuhuo. reset puts it back to 1, and gameFuhuo doubles it.
        gm_fuhuo_Actor.setNumber(1);

        //复活界面宝石符号
        gm_baoshi2 = new Image(GameAssets.gm_baoshi);
        gm_baoshi2.setPosition(10, 720);
        //复活界面宝石数
        gm_fuhuo_Actor2=new numberCharacter(GameAssets.gameUI_atlas, "n");
        gm_fuhuo_Actor2.setPosition(40, 730);
        gm_fuhuo_Actor2.setNumber(Data.FuHuo_times);
        /**********复活组**********/
        GameSaveMeGroup = new Group();
        GameSaveMeGroup.setWidth(480);
        GameSaveMeGroup.setHeight(800);
        GameSaveMeGroup.setOrigin(240, 400);
        GameSaveMeGroup.addActor(gm_mask);
        GameSaveMeGroup.addActor(gm_fuhuo);
        GameSaveMeGroup.addActor(gm_skip);
        GameSaveMeGroup.addActor(gm_baoshi);
        GameSaveMeGroup.addActor(gm_fuhuo_Actor);
        GameSaveMeGroup.addActor(gm_baoshi2);
        GameSaveMeGroup.addActor(gm_fuhuo_Actor2);

        //暂停界面蒙版
        gpm_mask=new Image(new NinePatch(GameAssets.gm_mask));
        gpm_mask.setWidth(480);
        gpm_mask.setHeight(800);
        //暂停文字
        gpm_pause_text=new Image(GameAssets.gm_pause_text);
        gpm_pause_text.setPosition(240 - gpm_pause_text.getWidth() / 2, 500 - gpm_pause_text.getHeight() / 2);
        //暂停界面宝石符号
        gpm_baoshi = new Image(GameAssets.gm_baoshi);
        gpm_baoshi.setPosition(10, 720);
        //暂停界面宝石数
        gpm_fuhuo_Actor=new numberCharacter(GameAssets.gameUI_atlas, "n");
        gpm_fuhuo_Actor.setPosition(40, 730);
        gpm_fuhuo_Actor.setNumber(Data.FuHuo_times);
        //暂停界面重新开始
        gpm_restart = new Image(GameAssets.gom_restart);
        gpm_restart.setOrigin(gpm_restart.getWidth() / 2, gpm_restart.getHeight() / 2);
        gpm_restart.setPosition(240 - gpm_restart.getWidth() / 2, 430 - gpm_restart.getHeight() / 2);
        gpm_restart.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                gpm_restart.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                gpm_restart.setScale(1f);
                // Restarting reuses every actor. reset hides this pause layer and the other
                // overlays and waits for a new touch.
                reset();
                if(Data.shouldPlayMusic()&&GameAssets.button_sound!=null)
                    GameAssets.button_sound.play();
            }
        });
        //暂停界面继续
        gpm_resume = new Image(GameAssets.gm_resume);
        gpm_resume.setOrigin(gpm_resume.getWidth() / 2, gpm_resume.getHeight() / 2);
        gpm_resume.setPosition(240 - gpm_resume.getWidth() / 2, 330 - gpm_resume.getHeight() / 2);
        gpm_resume.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                gpm_resume.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                gpm_resume.setScale(1f);
                gameResume();
                if(Data.shouldPlayMusic()&&GameAssets.button_sound!=null)
                    GameAssets.button_sound.play();
            }
        });
        //暂停界面返回菜单
        gpm_menu = new Image(GameAssets.gom_menu);
        gpm_menu.setOrigin(gpm_menu.getWidth() / 2, gpm_menu.getHeight() / 2);
        gpm_menu.setPosition(240 - gpm_menu.getWidth() / 2, 230 - gpm_menu.getHeight() / 2);
        gpm_menu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                gpm_menu.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                gpm_menu.setScale(1f);
                // Switches to the screen returned by game.getlInstance, the same target the back
                // key uses.
                game.setScreen(game.getlInstance());
                if(Data.shouldPlayMusic()&&GameAssets.button_sound!=null)
                    GameAssets.button_sound.play();
            }
        });

        /**********暂停组**********/
        GamePauseGroup = new Group();
        GamePauseGroup.setWidth(480);
        GamePauseGroup.setHeight(800);
        GamePauseGroup.setOrigin(240, 400);
        GamePauseGroup.addActor(gpm_mask);
        GamePauseGroup.addActor(gpm_pause_text);
        GamePauseGroup.addActor(gpm_resume);
        GamePauseGroup.addActor(gpm_restart);
        GamePauseGroup.addActor(gpm_menu);
        GamePauseGroup.addActor(gpm_baoshi);
        GamePauseGroup.addActor(gpm_fuhuo_Actor);

        /*******商店*******/
        //商店蒙版
        shopmask=new Image(new NinePatch(GameAssets.shop_mask));
        shopmask.setWidth(480);
        shopmask.setHeight(800);
        //商店宝石符号
        shop_baoshi = new Image(GameAssets.shop_baoshi);
        shop_baoshi.setPosition(10, 720);
        //商店宝石数
        shop_baoshi_actor=new numberCharacter(GameAssets.shop_atlas, "p");
        shop_baoshi_actor.setPosition(40, 730);
        shop_baoshi_actor.setNumber(Data.FuHuo_times);
        //商店边框
        shopframe=new Image(GameAssets.shop_frame);
        shopframe.setPosition(240 - shopframe.getWidth() / 2, 400 - shopframe.getHeight() / 2);
        //商店物品

        //--物品1--//
        shopItem1 = new Image(GameAssets.shop_item[0]);
        shopItem1.setOrigin(shopItem1.getWidth() / 2, shopItem1.getHeight() / 2);
        shopItem1.setPosition(60, 470);
        shopItem1.addListener(new InputListener() {
            // One callback per item, created with its listener. When updateUI is called it
            // refreshes all four counters from Data.FuHuo_times without reading itemIndex.
            StayInLineActivity.PurchaseCallBack callBack= new StayInLineActivity.PurchaseCallBack() {
                @Override
                public void updateUI(int itemIndex) {
                    updateCoinLabel(true);
                }
            };
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                shopItem1.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                shopItem1.setScale(1f);
                // Passes item index 0 and the callback above to the platform's purchase call; the
                // other five items use indices 1 to 5 the same way. purchase_sound plays on every
                // tap.
                game.getPlat().purchase(0, callBack);
                if(Data.shouldPlayMusic()&&GameAssets.purchase_sound!=null)
                    GameAssets.purchase_sound.play();
            }
        });
        //--物品2--//
        shopItem2 = new Image(GameAssets.shop_item[1]);
        shopItem2.setOrigin(shopItem2.getWidth() / 2, shopItem2.getHeight() / 2);
        shopItem2.setPosition(250, 470);
        shopItem2.addListener(new InputListener() {
            StayInLineActivity.PurchaseCallBack callBack= new StayInLineActivity.PurchaseCallBack() {
                @Override
                public void updateUI(int itemIndex) {
                    updateCoinLabel(true);
                }
            };
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                shopItem2.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                shopItem2.setScale(1f);
                game.getPlat().purchase(1, callBack);
                if(Data.shouldPlayMusic()&&GameAssets.purchase_sound!=null)
                    GameAssets.purchase_sound.play();
            }
        });
        //--物品3--//
        shopItem3= new Image(GameAssets.shop_item[2]);
        shopItem3.setOrigin(shopItem3.getWidth() / 2, shopItem3.getHeight() / 2);
        shopItem3.setPosition(60, 300);
        shopItem3.addListener(new InputListener() {
            StayInLineActivity.PurchaseCallBack callBack= new StayInLineActivity.PurchaseCallBack() {
                @Override
                public void updateUI(int itemIndex) {
                    updateCoinLabel(true);
                }
            };
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                shopItem3.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                shopItem3.setScale(1f);
                game.getPlat().purchase(2, callBack);
                if(Data.shouldPlayMusic()&&GameAssets.purchase_sound!=null)
                    GameAssets.purchase_sound.play();
            }
        });
        //--物品4--//
        shopItem4 = new Image(GameAssets.shop_item[3]);
        shopItem4.setOrigin(shopItem4.getWidth() / 2, shopItem4.getHeight() / 2);
        shopItem4.setPosition(250, 300);
        shopItem4.addListener(new InputListener() {
            StayInLineActivity.PurchaseCallBack callBack= new StayInLineActivity.PurchaseCallBack() {
                @Override
                public void updateUI(int itemIndex) {
                    updateCoinLabel(true);
                }
            };

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                shopItem4.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                shopItem4.setScale(1f);
                game.getPlat().purchase(3, callBack);
                if(Data.shouldPlayMusic()&&GameAssets.purchase_sound!=null)
                    GameAssets.purchase_sound.play();
            }
        });
        //--物品5--//
        shopItem5 = new Image(GameAssets.shop_item[4]);
        shopItem5.setOrigin(shopItem5.getWidth() / 2, shopItem5.getHeight() / 2);
        shopItem5.setPosition(60, 130);
        shopItem5.addListener(new InputListener() {
            StayInLineActivity.PurchaseCallBack callBack= new StayInLineActivity.PurchaseCallBack() {
                @Override
                public void updateUI(int itemIndex) {
                    updateCoinLabel(true);
                }
            };

            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                shopItem5.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                shopItem5.setScale(1f);
                game.getPlat().purchase(4, callBack);
                if(Data.shouldPlayMusic()&&GameAssets.purchase_sound!=null)
                    GameAssets.purchase_sound.play();
            }
        });
        //--物品6--//
        shopItem6 = new Image(GameAssets.shop_item[5]);
        shopItem6.setOrigin(shopItem6.getWidth() / 2, shopItem6.getHeight() / 2);
        shopItem6.setPosition(250, 130);
        shopItem6.addListener(new InputListener() {
            StayInLineActivity.PurchaseCallBack callBack= new StayInLineActivity.PurchaseCallBack() {
                @Override
                public void updateUI(int itemIndex) {
                    updateCoinLabel(true);
                }
            };
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                shopItem6.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                shopItem6.setScale(1f);
                game.getPlat().purchase(5, callBack);
                if(Data.shouldPlayMusic()&&GameAssets.purchase_sound!=null)
                    GameAssets.purchase_sound.play();
            }
        });
        //商店关闭按钮
        shopbackButton=new Image(GameAssets.shop_back);
        shopbackButton.setOrigin(shopbackButton.getWidth()/2,shopbackButton.getHeight()/2);
        shopbackButton.setPosition(420,720);
        shopbackButton.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                shopbackButton.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                shopbackButton.setScale(1f);
                // clearActions drops any action still queued on the group, so a reopened shop
                // starts from its plain state.
                shopGroup.setVisible(false);
                shopGroup.clearActions();
                if(Data.shouldPlayMusic()&&GameAssets.button_sound!=null)
                    GameAssets.button_sound.play();
            }
        });
        /***************商店组**************/
        shopGroup=new Group();
        shopGroup.setWidth(480);
        shopGroup.setHeight(800);
        shopGroup.setOrigin(240, 400);
        // Stays hidden until gm_fuhuo is tapped without enough Data.FuHuo_times. It is closed by
        // shopbackButton, the back key or reset.
        shopGroup.setVisible(false);
        shopGroup.addActor(shopmask);
        shopGroup.addActor(shopframe);
        shopGroup.addActor(shop_baoshi);
        shopGroup.addActor(shop_baoshi_actor);
        shopGroup.addActor(shopItem1);
        shopGroup.addActor(shopItem2);
        shopGroup.addActor(shopItem3);
        shopGroup.addActor(shopItem4);
        shopGroup.addActor(shopItem5);
        shopGroup.addActor(shopItem6);
        shopGroup.addActor(shopbackButton);

        //游戏结束蒙版
        gom_mask=new Image(new NinePatch(GameAssets.gm_mask));
        gom_mask.setWidth(480);
        gom_mask.setHeight(800);
        //Game Over
        gom_over = new Image(GameAssets.gom_over);
        gom_over.setPosition(240 - gom_over.getWidth() / 2, 610);
        //新纪录
        gom_newrecord= new Image(GameAssets.gom_newrecord);
        gom_newrecord.setPosition(240 - gom_newrecord.getWidth() / 2, 610);
        //宝石符号
        gom_baoshi = new Image(GameAssets.gm_baoshi);
        gom_baoshi.setPosition(10, 720);
        //宝石数
        gom_fuhuo_Actor=new numberCharacter(GameAssets.gameUI_atlas, "n");
        gom_fuhuo_Actor.setPosition(40, 730);
        gom_fuhuo_Actor.setNumber(Data.FuHuo_times);
        //分数汉字
        gom_score = new Image(GameAssets.gom_score);
        gom_score.setPosition(108, 550);
        //最高分汉字
        gom_bestscore= new Image(GameAssets.gom_bestscore);
        gom_bestscore.setPosition(170, 510);
        //分数
        gom_scoreActor=new numberCharacter(GameAssets.gameUI_atlas, "n");
        gom_scoreActor.setPosition(280, 550);
        //最高分数
        gom_bestscoreActor=new numberCharacter(GameAssets.gameUI_atlas, "m");
        gom_bestscoreActor.setPosition(258, 510);
        //重来
        gom_restart = new Image(GameAssets.gom_restart);
        gom_restart.setOrigin(gom_restart.getWidth() / 2, gom_restart.getHeight() / 2);
        gom_restart.setPosition(240 - gom_restart.getWidth() / 2, 430 - gom_restart.getHeight() / 2);
        gom_restart.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                gom_restart.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                gom_restart.setScale(1f);
                reset();
                if(Data.shouldPlayMusic()&&GameAssets.button_sound!=null)
                    GameAssets.button_sound.play();
            }
        });
        //返回菜单
        gom_menu = new Image(GameAssets.gom_menu);
        gom_menu.setOrigin(gom_menu.getWidth() / 2, gom_menu.getHeight() / 2);
        gom_menu.setPosition(240 - gom_menu.getWidth() / 2, 330 - gom_menu.getHeight() / 2);
        gom_menu.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                gom_menu.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                gom_menu.setScale(1f);
                game.setScreen(game.getlInstance());
                if(Data.shouldPlayMusic()&&GameAssets.button_sound!=null)
                    GameAssets.button_sound.play();
            }
        });

        //评分界面
        grm_frame= new Image(GameAssets.grm_frame);
        grm_frame.setPosition(240 - grm_frame.getWidth() / 2, 420 - grm_frame.getHeight() / 2);
        //评分按钮
        grm_rate= new Image(GameAssets.grm_rate);
        // No origin is set for the two rate buttons, so their 1.1 press scale grows from the
        // lower-left corner.
        grm_rate.setPosition(80, 310);
        grm_rate.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                grm_rate.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                grm_rate.setScale(1f);
                // Both rate buttons end the same way: they call Data.NeverShowRate, then swap the
                // rate group for the game-over group so the player can restart or leave.
                game.getPlat().rateGame();
                Data.NeverShowRate();
                GameRateGroup.setVisible(false);
                GameOverGroup.setVisible(true);
                if(Data.shouldPlayMusic()&&GameAssets.button_sound!=null)
                    GameAssets.button_sound.play();
            }
        });
        //以后评分按钮
        grm_later= new Image(GameAssets.grm_later);
        grm_later.setPosition(260, 310);
        grm_later.addListener(new InputListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {
                super.touchDown(event, x, y, pointer, button);
                grm_later.setScale(1.1f);
                return true;
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                super.touchUp(event, x, y, pointer, button);
                grm_later.setScale(1f);
                Data.NeverShowRate();
                GameRateGroup.setVisible(false);
                GameOverGroup.setVisible(true);
                if(Data.shouldPlayMusic()&&GameAssets.button_sound!=null)
                    GameAssets.button_sound.play();
            }
        });
        /*****评分组*****/
        GameRateGroup = new Group();
        GameRateGroup.setWidth(480);
        GameRateGroup.setHeight(800);
        GameRateGroup.setOrigin(240, 400);
        GameRateGroup.addActor(grm_frame);
        GameRateGroup.addActor(grm_rate);
        GameRateGroup.addActor(grm_later);

        //游戏结束组
        GameOverGroup=new Group();
        GameOverGroup.setWidth(480);
        GameOverGroup.setHeight(800);
        GameOverGroup.setOrigin(240, 400);
        GameOverGroup.addActor(gom_mask);
        GameOverGroup.addActor(gom_over);
        GameOverGroup.addActor(gom_newrecord);
        GameOverGroup.addActor(gom_baoshi);
        GameOverGroup.addActor(gom_fuhuo_Actor);
        GameOverGroup.addActor(gom_score);
        GameOverGroup.addActor(gom_bestscore);
        GameOverGroup.addActor(gom_menu);
        GameOverGroup.addActor(gom_restart);
        GameOverGroup.addActor(gom_scoreActor);
        GameOverGroup.addActor(gom_bestscoreActor);
        //创建路面
        road0 = new Road0Actor(world, new Sprite(GameAssets.road[0]));
        // road[i] holds Road(i+1)Actor drawn with GameAssets.road[i+1]. Index 0 of GameAssets.road
        // belongs to road0.
        road = new Box2DActor[RoadType];
        road[0] = new Road1Actor(world,new Sprite(GameAssets.road[1]));
        road[1] = new Road2Actor(world,new Sprite(GameAssets.road[2]));
        road[2] = new Road3Actor(world,new Sprite(GameAssets.road[3]));
        road[3] = new Road4Actor(world,new Sprite(GameAssets.road[4]));
        road[4] = new Road5Actor(world,new Sprite(GameAssets.road[5]));
        road[5] = new Road6Actor(world,new Sprite(GameAssets.road[6]));
        road[6] = new Road7Actor(world,new Sprite(GameAssets.road[7]));
        road[7] = new Road8Actor(world,new Sprite(GameAssets.road[8]));
        road[8] = new Road9Actor(world,new Sprite(GameAssets.road[9]));
        road[9] = new Road10Actor(world,new Sprite(GameAssets.road[10]));
        road[10] = new Road11Actor(world,new Sprite(GameAssets.road[11]));
        road[11] = new Road12Actor(world,new Sprite(GameAssets.road[12]));
        road[12] = new Road13Actor(world,new Sprite(GameAssets.road[13]));
        road[13] = new Road14Actor(world,new Sprite(GameAssets.road[14]));
        road[14] = new Road15Actor(world,new Sprite(GameAssets.road[15]));
        road[15] = new Road16Actor(world,new Sprite(GameAssets.road[16]));
        road[16] = new Road17Actor(world,new Sprite(GameAssets.road[17]));

        //路面组
        GameGroup = new Group();
        GameGroup.setWidth(480);
        GameGroup.setHeight(800);
        GameGroup.setOrigin(240, 400);
        GameGroup.addActor(gm_bg1);
        GameGroup.addActor(gm_bg2);
        GameGroup.addActor(road0);
        for (int i = 0; i < RoadType; i++) {
            GameGroup.addActor(road[i]);
            // Parks every piece at (480, 1200), the same spot reset uses, until it is picked as
            // head or tail.
            road[i].setPosition(480, 1200);
        }
        GameGroup.addActor(GameUIGroup);
        // Drawing and touch order follow this add order, with later groups on top. The shop sits
        // above GameSaveMeGroup so it covers that layer when opened from it, and GameRateGroup
        // sits above GameOverGroup.
        gameStage.addActor(GameGroup);
        gameStage.addActor(GameSaveMeGroup);
        gameStage.addActor(shopGroup);
        gameStage.addActor(GamePauseGroup);
        gameStage.addActor(GameOverGroup);
        gameStage.addActor(GameRateGroup);

        dragListener = new DragListener() {
            @Override
            public boolean touchDown(InputEvent event, float x, float y, int pointer, int button) {

                // Only a touch in the band from 70 to 210, around gm_anniu at y 120, starts play,
                // and not while the pause layer shows. The same touch still reaches DragListener,
                // so the drag can begin at once.
                if (y > 70&&y<210) {
                    if(!GamePauseGroup.isVisible()){
                        playing = true;
                        // hero.penhuo is called once for each such touch.
                        hero.penhuo();
                    }
                }
                return super.touchDown(event, x, y, pointer, button);
            }

            @Override
            public void dragStart(InputEvent event, float x, float y, int pointer) {

            }

            @Override
            public void drag(InputEvent event, float x, float y, int pointer) {
                if (playing && (!gameover)) {

                    // Drags are followed only while the finger is between y 70 and 600; outside
                    // that band the hero holds still.
                    if (y > 70 && y < 600) {
                        // A horizontal step over 5 units tilts the hero 20 degrees, positive for a
                        // leftward move and negative for a rightward one. Smaller steps keep the
                        // last tilt, which the timer action added in reset later clears.
                        if (getDeltaX() < -5) {
                            hero.setRotation(20);
                        } else if (getDeltaX() > +5) {
                            hero.setRotation(-20);
                        }
                        // Moves the hero by the drag delta in X only. Y is passed back as the
                        // sprite's bottom plus half its height, so it stays unchanged.
                        hero.setPosition(hero.getX() + getDeltaX(), hero.getSprite().getY() + hero.getSprite().getHeight() / 2);
                        // Keeps the drag button centred under the hero's sprite.
                        gm_anniu.setX(hero.getSprite().getX() + hero.getSprite().getWidth() / 2 - gm_anniu.getWidth() / 2);
                    }
                }
            }
            @Override
            public void dragStop(InputEvent event, float x, float y, int pointer) {
            }

            @Override
            public void touchUp(InputEvent event, float x, float y, int pointer, int button) {
                // Straightens the hero as soon as the finger lifts.
                hero.setRotation(0);
                super.touchUp(event, x, y, pointer, button);
            }
        };
        // A tap square of zero makes any movement after touchDown count as a drag, so small
        // steering moves are not lost.
        dragListener.setTapSquareSize(0);
        gameStage.getRoot().addListener(dragListener);
        // Also set in show, which runs whenever the screen becomes active.
        Gdx.input.setInputProcessor(gameStage);
        final float guiWidth = 480;
        final float guiHeight = 800;
        guiCam = new OrthographicCamera();
        // Matches the stage's 480 by 800 size with y pointing up.
        guiCam.setToOrtho(false, guiWidth, guiHeight);

        contactListener = new ContactListener() {
            @Override
            public void preSolve(Contact contact, Manifold oldManifold) {

            }

            @Override
            public void postSolve(Contact contact, ContactImpulse impulse) {

            }

            @Override
            public void endContact(Contact contact) {

            }

            @Override
            public void beginContact(Contact contact) {
                // Any Box2D contact ends the run unless isWUDI is set or it has ended already.
                // This runs inside world.step, so gameover() takes effect mid-step, and the next
                // frame skips both itemUpdate and the step.
                if (!isWUDI && !gameover) {
                    gameover();
                }
            }
        };
        // From here on, every contact reported during world.step goes to beginContact above.
        world.setContactListener(contactListener);
        box2dCam = new OrthographicCamera();
        // The 480 by 800 stage in metres, a view of 48 by 80.
        box2dCam.viewportWidth = gameStage.getWidth() / Box2DElementFactory.pixelToMeterRatio;
        box2dCam.viewportHeight = gameStage.getHeight() / Box2DElementFactory.pixelToMeterRatio;
        // Centring the camera on half its viewport puts world origin (0, 0) at the lower-left
        // corner.
        box2dCam.position.x = box2dCam.viewportWidth / 2;
        box2dCam.position.y = box2dCam.viewportHeight / 2;
        // Leaves the screen in its waiting state; nothing moves until a touch sets playing.
        reset();
    }


    /**
     * Restores a fresh run. Counters, speed and score go back to their start values, the best
     * score is reread from Data, every overlay is hidden with the HUD shown, and backgrounds, road
     * pieces and the hero return to their start positions. Play does not start here; the next
     * touch in the drag band sets playing.
     */
    public void reset() {
        isWUDI = false;
        wuditime = 0;
        // The cost of gameFuhuo returns to 1 for each new run.
        gm_fuhuo_Actor.setNumber(1);
        speed = OriginSpeed;
        gametime = 0;
        real_score = 0;
        score = 0;
        scoreActor.setNumber(0);
        // Rereading the saved best lets a record set by realgameover show in the HUD at once.
        highscore = Data.data_common.getInteger("score");
        bestscoreActor.setNumber(highscore);
        playing = false;
        gameover = false;
        realgameover = false;
        // closeBanner pairs with the showBanner calls in gamePause, showSaveMe and realgameover.
        game.getPlat().closeBanner();
        GameGroup.clearActions();
        GameOverGroup.clearActions();
        GameRateGroup.clearActions();
        GameUIGroup.setVisible(true);
        GameSaveMeGroup.setVisible(false);
        shopGroup.setVisible(false);
        GamePauseGroup.setVisible(false);
        GameOverGroup.setVisible(false);
        GameRateGroup.setVisible(false);


        // Seeded from the clock; here it only picks the first head piece.
        Random r = new Random(System.currentTimeMillis());
        gm_bg1.setY(0);
        gm_bg2.setY(799);
        for (int i = 0; i < RoadType; i++) {
            road[i].setPosition(480, 1200);
        }
        current_road = road0;
        // Picks a random head and puts the tail at the next index, or the one before when the head
        // is the last. A head of 16 gives a tail of 15, and a head of 4 gives 5, so the two always
        // differ.
        current_head_road_num = r.nextInt(RoadType);
        head_road = road[current_head_road_num];
        if (current_head_road_num < RoadType - 1) {
            current_tail_road_num = current_head_road_num + 1;
        } else {
            current_tail_road_num = current_head_road_num - 1;
        }
        tail_road = road[current_tail_road_num];
        // road0 is centred on the screen, and the head and tail are stacked above it 800 units
        // apart.
        road0.setPosition(240, 400);
        head_road.setPosition(240, 1200);
        tail_road.setPosition(240, 2000);
        // Calls hero.reset and drops old actions such as the fade from gameover. It then calls
        // hero.wudishixiao and puts the hero back at (240, 250), fully opaque.
        hero.reset();
        hero.clearActions();
        hero.wudishixiao();
        hero.setPosition(240, 250);
        hero.setColor(1, 1, 1, 1);
        // Stays attached until the next clearActions because act always returns false. Every 0.2 s
        // of frame time it stores the hero's X, and once a non-negative X has been stored it sets
        // the rotation back to 0. A drag tilt therefore fades within about 0.4 s after the finger
        // stops moving.
        hero.addAction(new Action() {
            float lastPosition = -1;
            float timeSpan = 0.2f;

            @Override
            public boolean act(float delta) {
                timeSpan -= delta;
                if (!(timeSpan > 0)) {
                    timeSpan = 0.2f;
                    if (lastPosition < 0) {
                        lastPosition = getActor().getX();
                    } else {
                        lastPosition = getActor().getX();
                        hero.setRotation(0);
                    }
                }

                return false;
            }
        });
        // Recentres the drag button on the hero at x 240, and shows the plain game-over title
        // again in place of the record title.
        gm_anniu.setX(240 - gm_anniu.getWidth() / 2);
        gom_newrecord.setVisible(false);
        gom_over.setVisible(true);
    }

    /**
     * Stops the run after a contact or after leaving the road. The hero dies and fades out over
     * 0.3 s, gameover freezes itemUpdate and world.step, and the game-over counters are filled in
     * now, before realgameover makes them visible.
     */
    private void gameover() {
        hero.die();
        if(Data.shouldPlayMusic()&&GameAssets.baozha_sound!=null)
            GameAssets.baozha_sound.play(0.3f);
        hero.addAction(Actions.fadeOut(0.3f));
        gameover = true;
        gom_scoreActor.setNumber(score);
        // Shows the larger of this score and the HUD best: with a score of 120 and a best of 90,
        // it shows 120. The HUD best may already equal score, since render raises it while score
        // is above highscore.
        if(score>bestscoreActor.getNumber()){
            gom_bestscoreActor.setNumber(score);
        }else{
            gom_bestscoreActor.setNumber(bestscoreActor.getNumber());
        }
    }

    /**
     * Continues the run after a crash. It subtracts the current cost from Data.FuHuo_times, calls
     * Data.consumeFuhuo, updates three counters, doubles the cost, sets isWUDI and playing, hides
     * the overlays and puts the hero back at (240, 250). Roads and score stay as they were; only
     * gametime restarts, so speed falls back near OriginSpeed on the next frame.
     */
    private void gameFuhuo() {
        Data.FuHuo_times=(int)(Data.FuHuo_times-gm_fuhuo_Actor.getNumber());
        Data.consumeFuhuo();
        gm_fuhuo_Actor2.setNumber(Data.FuHuo_times);
        gpm_fuhuo_Actor.setNumber(Data.FuHuo_times);
        gom_fuhuo_Actor.setNumber(Data.FuHuo_times);
        gametime = 0;
        wuditime = 0;
        // Within one run the cost goes 1, 2, 4, 8 over successive uses; reset returns it to 1.
        gm_fuhuo_Actor.setNumber(gm_fuhuo_Actor.getNumber()*2);
        isWUDI = true;
        playing = true;
        gameover = false;
        realgameover = false;
        GameOverGroup.clearActions();
        GameUIGroup.setVisible(true);
        GamePauseGroup.setVisible(false);
        GameSaveMeGroup.setVisible(false);
        GameOverGroup.setVisible(false);
        game.getPlat().closeBanner();
        hero.reset();
        hero.wudi();
        hero.setPosition(240, 250);
        hero.setColor(1, 1, 1, 1);
        // Sets alpha to 1, then runs seven 0.2 s fade-outs, each followed by a 0.2 s fade-in. That
        // is 2.8 s of blinking, ending just before the 3 s of TOTALWUDITIME run out.
        hero.addAction(Actions.sequence(Actions.alpha(1), Actions.repeat(7, Actions.sequence(Actions.fadeOut(0.2f), Actions.fadeIn(0.2f)))));
        // Same rotation-reset timer as the one added in reset.
        hero.addAction(new Action() {
            float lastPosition = -1;
            float timeSpan = 0.2f;

            @Override
            public boolean act(float delta) {
                timeSpan -= delta;
                if (!(timeSpan > 0)) {
                    timeSpan = 0.2f;
                    if (lastPosition < 0) {
                        lastPosition = getActor().getX();
                    } else {
                        lastPosition = getActor().getX();
                        hero.setRotation(0);
                    }
                }

                return false;
            }
        });
        gm_anniu.setX(240 - gm_anniu.getWidth() / 2);
    }

    /**
     * Clearing playing stops itemUpdate and world.step. The HUD is then swapped for the pause
     * layer, and the platform is asked to show a banner.
     */
    private void gamePause() {
        playing = false;
        GameUIGroup.setVisible(false);
        GamePauseGroup.setVisible(true);
        game.getPlat().showBanner();
    }
    /**
     * Reverses gamePause. The next frame resumes scrolling with the speed and gametime kept from
     * before.
     */
    private void gameResume(){
        GamePauseGroup.setVisible(false);
        GameUIGroup.setVisible(true);
        game.getPlat().closeBanner();
        playing=true;
    }

    /**
     * Swaps the HUD for the save-me layer. gameover stays set, so the game remains frozen behind
     * it.
     */
    private void showSaveMe() {
        GameUIGroup.setVisible(false);
        GameSaveMeGroup.setVisible(true);
        game.getPlat().showBanner();
    }
    /**
     * Ends the run for good after gm_skip. It saves a new best when score beats highscore, then
     * shows either the game-over layer or the rate prompt.
     */
    private void realgameover(){
        realgameover=true;
        // A tie with highscore is not a record; only a strictly higher score is saved.
        if(score>highscore){
            highscore=score;
            Data.saveScore(highscore);
            gom_over.setVisible(false);
            gom_newrecord.setVisible(true);
            // After a 0.5 s delay, the record title flashes red then white four times at 0.1 s
            // each, 0.8 s in all.
            gom_newrecord.addAction(Actions.sequence(Actions.delay(0.5f),Actions.repeat(4,Actions.sequence(Actions.color(Color.RED,0.1f),Actions.color(Color.WHITE,0.1f)))));
            if(Data.shouldPlayMusic()){
                GameAssets.huanhu_sound.play();
            }
        }
        game.getPlat().showBanner();

        // Starts the rate group at zero size so the scaleTo below can grow it into view.
        GameRateGroup.setScale(0,0);

        GameSaveMeGroup.setVisible(false);
        // While the rate prompt is still allowed, each final end is counted. From the fifth on,
        // GameRateGroup grows from scale 0 to 1 over 0.5 s instead of GameOverGroup showing. Both
        // rate buttons call Data.NeverShowRate() and then show the game-over group.
        if(Data.shouldShowRate()){
            Data.GameOver_times++;
            if(Data.GameOver_times>=5){
                GameRateGroup.addAction(Actions.sequence(Actions.scaleTo(1,1,0.5f)));
                GameRateGroup.setVisible(true);
            }else{
                GameOverGroup.setVisible(true);
            }
        }
        else{
            GameOverGroup.setVisible(true);
        }
    }
    /**
     * Copies Data.FuHuo_times into all four counters that show it. Each shop item's callback calls
     * it.
     */
    private void updateCoinLabel(boolean dynamic) {
        System.out.println("purchase in game");
        shop_baoshi_actor.setNumber(Data.FuHuo_times);
        gm_fuhuo_Actor2.setNumber(Data.FuHuo_times);
        gpm_fuhuo_Actor.setNumber(Data.FuHuo_times);
        gom_fuhuo_Actor.setNumber(Data.FuHuo_times);
    }

    /**
     * Advances one frame of play by delta seconds. render calls it just before world.step, and
     * only while a run is active.
     */
    private void itemUpdate(float delta) {
        gametime += delta;
        gm_bg1.setY(gm_bg1.getY() - speed * delta);
        gm_bg2.setY(gm_bg2.getY() - speed * delta);
        // When a background falls a full 800 below the bottom, it jumps to 799 above the other
        // one. For example, bg1 at -801 with bg2 at -2 puts bg1 at 797.
        if (gm_bg1.getY() < -800) {
            gm_bg1.setY(gm_bg2.getY() + 799);
        }
        if (gm_bg2.getY() < -800) {
            gm_bg2.setY(gm_bg1.getY() + 799);
        }
        // Each piece moves down by speed * delta. The Y passed is the sprite's bottom plus half
        // its height, the same form used in every placement here.
        current_road.setPosition(240, current_road.getSprite().getY() + current_road.getSprite().getHeight() / 2 - speed * delta);
        head_road.setPosition(240, head_road.getSprite().getY() + head_road.getSprite().getHeight() / 2 - speed * delta);
        // A head piece whose bottom is below -800 is well out of view, so it is replaced by a
        // random piece placed above the tail.
        if (head_road.getSprite().getY() < -800) {
            Random r = new Random(System.currentTimeMillis());
            current_head_road_num = r.nextInt(RoadType);
            // Keeps head and tail distinct by stepping the index by one. With a tail of 16 and a
            // draw of 16 the head becomes 15; with a tail of 3 and a draw of 3 it becomes 4.
            if (current_tail_road_num == current_head_road_num) {
                if (current_head_road_num == RoadType - 1) {
                    current_head_road_num--;
                } else {
                    current_head_road_num++;
                }
            }
            head_road = road[current_head_road_num];
            // The head goes 5 units below the top of the tail piece, so the two pieces overlap
            // and no gap shows. The tail still moves down by speed*delta below, so that move is
            // taken off here.
            head_road.setPosition(240, tail_road.getSprite().getY() + tail_road.getSprite().getHeight() - speed * delta - 5 + head_road.getSprite().getHeight() / 2);
        }

        tail_road.setPosition(240, tail_road.getSprite().getY() + tail_road.getSprite().getHeight() / 2 - speed * delta);
        // Mirror of the head step: a fallen tail is replaced above the head with the same 5-unit
        // overlap. The head has already moved this frame, so no speed * delta correction is taken
        // off here.
        if (tail_road.getSprite().getY() < -800) {
            Random r = new Random(System.currentTimeMillis());
            current_tail_road_num = r.nextInt(RoadType);
            if (current_tail_road_num == current_head_road_num) {
                if (current_tail_road_num == RoadType - 1) {
                    current_tail_road_num--;
                } else {
                    current_tail_road_num++;
                }
            }
            tail_road = road[current_tail_road_num];
            tail_road.setPosition(240, head_road.getSprite().getY() + head_road.getSprite().getHeight() -5 + tail_road.getSprite().getHeight() / 2);
        }
        // At 150 units per second, one second of play adds 15 points, and the gain per second
        // rises as speed rises.
        real_score += speed * delta / 10;

        score = (int) real_score;
        // For example, at a gametime of 15 the speed is 150 * 1.5 = 225. Close to 60 it nears 450,
        // and from 60 on it keeps that last value.
        if (gametime < TotalTime * 2) {
            speed = OriginSpeed * (1 + gametime / TotalTime);
        }
        //game over
        if (!hero.isOnRoad() && !isWUDI) {
            gameover();
        }
    }

    /**
     * Each frame it starts the music once after focus returns, counts down isWUDI and clears the
     * screen. It then advances play only during an active run, refreshes the score counters, and
     * acts and draws the whole stage, overlays included.
     */
    @Override
    public void render(float delta) {
        // Data.FOCUS is a one-shot flag cleared here. Music starts looping only if music is
        // enabled, loaded and not already playing.
        if(Data.FOCUS){
            Data.FOCUS=false;
            if (Data.shouldPlayMusic() && GameAssets.music!=null && !GameAssets.music.isPlaying()) {
                GameAssets.music.setLooping(true);
                GameAssets.music.play();
            }
        }
        // This timer runs on every render call, including while paused or on the save-me layer.
        if (isWUDI) {
            wuditime += delta;
            if (wuditime > TOTALWUDITIME) {
                isWUDI = false;
                hero.wudishixiao();
            }
        }
        Gdx.gl.glClearColor(0, 0, 0, 1);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        guiCam.update();
        //box2d cam
        box2dCam.update();

        if (playing && (!gameover)) {
            itemUpdate(delta);
            // Steps the world by the frame delta with 8 velocity and 8 position iterations.
            // beginContact may call gameover during this step.
            world.step(delta, 8, 8);
            scoreActor.setNumber(score);
            // Only the HUD best is raised here; highscore and the saved value change only in
            // realgameover.
            if (score > highscore) {
                bestscoreActor.setNumber(score);

            }
        }
        // act with no argument uses the frame time libGDX reports, so overlay actions such as the
        // fades keep running while play is frozen.
        gameStage.act();
        gameStage.draw();
    }

    @Override
    public void resize(int width, int height) {
    }

    /**
     * Takes input back each time the screen is shown, since another screen may have claimed it.
     */
    @Override
    public void show() {
        Gdx.input.setInputProcessor(gameStage);
        // Catching the back key keeps Android from handling it, so it reaches the stage's keyDown.
        Gdx.input.setCatchBackKey(true);
    }

    @Override
    public void hide() {
    }

    /**
     * Called on an app pause from the platform lifecycle. Only an active run is paused; a waiting
     * or finished screen is left as it is.
     */
    @Override
    public void pause() {
        if (playing && (!gameover)) {
            System.out.println("pause");
            gamePause();
        }
    }

    /**
     * Nothing resumes here; the player stays on the pause layer until choosing to go on.
     */
    @Override
    public void resume() {
        System.out.println("resume");
    }

    @Override
    public void dispose() {

    }

    /**
     * Called by the hero through the DeadCallBack set in the constructor; it opens the save-me
     * layer.
     */
    @Override
    public void HeroDie() {
        showSaveMe();
    }
}
