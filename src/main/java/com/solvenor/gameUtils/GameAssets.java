/*
 * Loads every texture atlas, sound, music track and font the game draws or plays, and exposes the
 * looked-up regions and handles as public static fields that screens and actors read directly.
 * InitAssets is the single entry point. It opens each atlas file and calls findRegion by name for
 * each field. It fills the indexed arrays with loops and derives mirrored road pieces by copying
 * and flipping regions. Every field stays null until InitAssets runs, so it must be called before
 * anything reads these fields; BallActor's constructor, for example, reads gameUI_atlas directly.
 */
package com.solvenor.gameUtils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.audio.Music;
import com.badlogic.gdx.audio.Sound;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;

/**
 * 游戏中所用Assets的工具类
 *
 */
public class GameAssets {

	/**
	 * Replaced with a new instance each time InitAssets runs.
	 */
	public static AssetManager assetmanager;
	
	/**************************************************************************************************************************************
	 ***********************************************                                                ***************************************
	 ***********************************************                                                ***************************************
	 ***********************************************                 mainmenu                 ***************************************
	 ***********************************************                                                ***************************************
	 ************************************************************************************************************************************/
	public static TextureAtlas mainUI_atlas;
	//loading界面资源
	public static TextureRegion mm_loading1;   //mainmenu loadingicon
	/**
	 * Loaded from the region mainmenuloading, which has no underscore, unlike the
	 * mainmenu_loadingicon name used for mm_loading1.
	 */
	public static TextureRegion mm_loading2;   //mainmenu loading
	/**
	 * Three entries, filled from mainmenu_loadingdot1 to mainmenu_loadingdot3 in that order, so
	 * index 0 holds dot1.
	 */
	public static TextureRegion[] loadingdot;
	//mainmenu界面资源
	public static TextureRegion mm_title;	             //mainmenu title
	public static TextureRegion mm_startUp;             //mainmenu playbutton
	public static TextureRegion mm_moreUp;              //mainmenu morebutton
	public static TextureRegion mm_shopUp;              //mainmenu shopbutton
	public static TextureRegion mm_musicUp;             //mainmenu musicbutton
	public static TextureRegion mm_musicDown;           //mainmenu musicoffbutton
	public static TextureRegion mm_doublebonusbtn;           //旋转红包轮盘
	public static TextureRegion mm_doublebonusbtn_mask;           
	//摇奖界面bonus_back资源
	public static TextureRegion[] mb_d;  //bonus_back d1-d7
	public static TextureRegion mb_mask;  //bonus_back mask
	public static TextureRegion mb_frame;  //bonus_back frame
	public static TextureRegion mb_back;  //bonus_back back
	public static TextureRegion mb_confirm;  //bonus_back confirm
	//摇奖界面doublebonus资源
	public static TextureRegion mdb_frame;
	public static TextureRegion mdb_button;
	
	/**************************************************************************************************************************************
	 ***********************************************                                                ***************************************
	 ***********************************************                                                ***************************************
	 ***********************************************                 shopmenu	                    ***************************************
	 ***********************************************                                                ***************************************
	 ************************************************************************************************************************************/
	public static TextureAtlas shop_atlas;
	//商店背景与标题
	public static TextureRegion shop_frame;  //shop_bg   frame
	public static TextureRegion shop_mask;  //shop_bg   mask
	public static TextureRegion shop_back;  //shop_back  按钮
	public static TextureRegion shop_baoshi;  //宝石
	//tab_car tab_gem
	public static TextureRegion shop_tab_car;
	public static TextureRegion shop_tab_gem;
	//shopitem
	public static TextureRegion[] shop_item;       //6个
	public static TextureRegion[] shop_car;        //6个
	public static TextureRegion[] shop_car_icon;   //6个
	/**
	 * Slots 0 to 2 all hold the same carprice2 region; see the loop in InitAssets.
	 */
	public static TextureRegion[] shop_car_price;   //6个
	public static TextureRegion shop_select_car;   //select
	public static TextureRegion shop_current_car;  //selected
	//买车框框
	public static TextureRegion shop_buycar_frame;
	public static TextureRegion shop_buycar_yes;
	public static TextureRegion shop_buycar_no;

	/**************************************************************************************************************************************
	 ***********************************************                                                ***************************************
	 ***********************************************                                                ***************************************
	 ***********************************************                gamemenu	                    ***************************************
	 ***********************************************                                                ***************************************
	 ************************************************************************************************************************************/
	//game资源
    public static TextureAtlas bg_atlas;
    /**
     * Taken from the separate gameBG atlas; all other game-screen regions come from gameUI_atlas.
     */
    public static TextureRegion gm_bg;
    public static TextureAtlas gameUI_atlas;
    /**
     * Six regions car1 to car6 from gameUI_atlas; BallActor.changeSprite picks one with
     * Data.whichCar, so that value must stay within 0 to 5.
     */
    public static TextureRegion[] hero; //英雄
    public static TextureRegion gm_frame;   //状态条框框
    public static TextureRegion gm_back;   //返回按钮 
    /**
     * Loaded from the region grm_pause, although the field sits with the gm fields.
     */
    public static TextureRegion gm_pause_text;   //pause text
    public static TextureRegion gm_pause;   //pausebutton 
    public static TextureRegion gm_touch;   //pausetouch 
    public static TextureRegion gm_anniu;   //pausetouch 
    public static TextureRegion gm_resume;   //是否继续
    public static TextureRegion gm_mask;   //mask
    public static TextureRegion gm_fuhuo;   //复活
    public static TextureRegion gm_skip;   //跳过
    /**
     * Same region name baoshi as shop_baoshi, but looked up in gameUI_atlas instead of shop_atlas.
     */
    public static TextureRegion gm_baoshi;  //宝石
    /****************  gameover   ****************/
    public static TextureRegion gom_over;   //game over
    public static TextureRegion gom_newrecord;   //new record
    public static TextureRegion gom_score;   //得分
    /**
     * The region name is gom_best.
     */
    public static TextureRegion gom_bestscore;   //最佳记录
    public static TextureRegion gom_restart;   //重新开始
    public static TextureRegion gom_menu;   //返回菜单
    /****************  gamereviewmenu   ****************/
  	public static TextureRegion grm_frame;   //frame
  	public static TextureRegion grm_rate;   //评价
  	public static TextureRegion grm_later;   //稍后
  	
  	//road
    public static TextureAtlas road_atlas;
    /**
     * Eighteen slots, filled one by one in InitAssets; several slots are flipped copies of a
     * region that another slot also uses.
     */
    public static TextureRegion[] road;
	
	/**************************************************************************************************************************************
	 ***********************************************                                                ***************************************
	 ***********************************************                                                ***************************************
	 ***********************************************                  音效	                    ***************************************
	 ***********************************************                                                ***************************************
	 ************************************************************************************************************************************/
    public static Music music;
    /**
     * Each Sound handle below is created in InitAssets from an ogg file under sound/.
     */
    public static Sound baozha_sound;
    public static Sound huanhu_sound;
    public static Sound purchase_sound;
    public static Sound button_sound;
    
    /**
     * Built in InitAssets from font2.fnt and font2.png, with flip set to false so text is drawn
     * y-up.
     */
    public static BitmapFont font;
	/**
	 * Creates textures, audio and a font, so it must run where the libGDX GL context and audio are
	 * ready. Each call replaces every field with newly loaded objects. Any atlas must be opened
	 * before findRegion is called on it, which is why each section opens its atlas first.
	 */
	public static void InitAssets(){
		
		assetmanager = new AssetManager();
		
		//mainmenu
	    mainUI_atlas = new TextureAtlas(Gdx.files.internal("mainmenu/mainUI.atlas"));
	    //loading界面素材
	    mm_loading1 = mainUI_atlas.findRegion("mainmenu_loadingicon");   //mainmenu loadingicon
	    mm_loading2  = mainUI_atlas.findRegion("mainmenuloading");   //mainmenu loading
	    loadingdot = new TextureRegion[3];
	    // Region names are 1-based, so i=0 looks up mainmenu_loadingdot1 and i=2 looks up
	    // mainmenu_loadingdot3.
	    for(int i=0;i<3;i++){
	    	loadingdot[i] =  mainUI_atlas.findRegion("mainmenu_loadingdot" + (i + 1));  //loading点
	    }
	    
	    //mainUI界面素材
	    mm_title = mainUI_atlas.findRegion("mainmenu_title");	             //mainmenu title
	    // findRegion returns null for a name that is not in the atlas, so a renamed region leaves
	    // its field null and only fails when something draws it.
	    mm_startUp = mainUI_atlas.findRegion("mainmenu_playbutton");             //mainmenu playbutton
	    mm_moreUp = mainUI_atlas.findRegion("mainmenu_morebutton");            //mainmenu morebutton
	    mm_shopUp = mainUI_atlas.findRegion("mainmenu_shopbutton");             //mainmenu shopbutton
	    mm_musicUp = mainUI_atlas.findRegion("mainmenu_musicbutton");              //mainmenu musicbutton
	    mm_musicDown = mainUI_atlas.findRegion("mainmenu_musicoffbutton");       //mainmenu musicoffbutton
	    mm_doublebonusbtn = mainUI_atlas.findRegion("doublebonus_button");
	    mm_doublebonusbtn_mask = mainUI_atlas.findRegion("doublebonus_mask");
	    
	    //摇奖界面素材bonus_back
	    mb_d = new TextureRegion[7];
	    // Same 1-based naming: i=0 reads d1 and i=6 reads d7.
	    for(int i=0;i<7;i++){
	    	mb_d[i] =  mainUI_atlas.findRegion("d" + (i + 1));  //d1-d7
	    }
	    mb_mask = mainUI_atlas.findRegion("bonus_mask");
	    mb_frame = mainUI_atlas.findRegion("bonus_frame");
	    mb_back = mainUI_atlas.findRegion("bonus_back");
	    mb_confirm = mainUI_atlas.findRegion("bonus_confirm");
	    //摇奖界面素材doublebonus
	    mdb_frame = mainUI_atlas.findRegion("doublegems_bg");
	    mdb_button = mainUI_atlas.findRegion("doublebonus_confirm");
	    
	    //shopmenu
	    shop_atlas = new TextureAtlas(Gdx.files.internal("shopui/shop2UI.atlas"));
	    //商店背景与标题
	    shop_frame = shop_atlas.findRegion("shopkuang");  //shop_bg   frame
	    shop_mask = shop_atlas.findRegion("shopmask");  //shop_bg   mask
	    shop_back = shop_atlas.findRegion("shopbackbutton"); //shop_back  按钮
	    shop_baoshi = shop_atlas.findRegion("baoshi");  //宝石
	  	//tab_car tab_gem
	    shop_tab_car = shop_atlas.findRegion("tab_car");
	    shop_tab_gem = shop_atlas.findRegion("tab_gem");
	    //shopitem
	    shop_select_car = shop_atlas.findRegion("select");   //select 
	    shop_current_car = shop_atlas.findRegion("selected");  //selected
	    // All four arrays are sized 6 to match the loop bound below; a different slot count needs
	    // both changed.
	    shop_item = new TextureRegion[6];
	  	shop_car = new TextureRegion[6];
	  	shop_car_icon = new TextureRegion[6];
	  	shop_car_price = new TextureRegion[6];
	    for(int i=0;i<6;i++){
	    	shop_item[i] =  shop_atlas.findRegion("shopitem" + (i + 1));  
	    	// Uses the same car1 to car6 names as hero, but from shop_atlas, so the shop and
	    	// in-game car images come from different atlas files.
	    	shop_car[i] =  shop_atlas.findRegion("car" + (i + 1));   
	    	shop_car_icon[i] =shop_atlas.findRegion("c" + (i + 1));   
	    	// The first three slots share carprice2; later slots use their own number: i=3 reads
	    	// carprice4 and i=5 reads carprice6.
	    	if(i<3){
	    		shop_car_price[i] =  shop_atlas.findRegion("carprice2");   
	    	}else{
	    		shop_car_price[i] =  shop_atlas.findRegion("carprice" + (i + 1)); 
	    	}
	    	
	    }
	    //买车框框
	    shop_buycar_frame = shop_atlas.findRegion("buycar_frame");
	    shop_buycar_yes = shop_atlas.findRegion("buycar_yes");
	    shop_buycar_no = shop_atlas.findRegion("buycar_no");

	    
	    //game资源
    	bg_atlas = new TextureAtlas(Gdx.files.internal("gamemenu/gameBG.atlas"));
    	// gm_bg is the only region taken from gameBG.atlas; gameUI.atlas is opened next for
    	// everything else on the game screen.
    	gm_bg    = bg_atlas.findRegion("beijing");     //bg
    	gameUI_atlas = new TextureAtlas(Gdx.files.internal("gamemenu/gameUI.atlas"));
    	hero = new TextureRegion[6];	         //英雄
    	// i=0 gives car1, so the order here defines which image each Data.whichCar value selects.
    	for(int i=0;i<6;i++){
    		hero[i] =  gameUI_atlas.findRegion("car" + (i + 1));  
    	}
    	gm_frame = gameUI_atlas.findRegion("gm_frame");	//状态条框框
    	gm_back = gameUI_atlas.findRegion("gm_back");    //返回按钮 
    	gm_pause_text  = gameUI_atlas.findRegion("grm_pause");    //pausetext
    	gm_baoshi = gameUI_atlas.findRegion("baoshi");  //宝石
    	gm_pause = gameUI_atlas.findRegion("gm_pause");  //pause 
    	gm_touch = gameUI_atlas.findRegion("gm_touch");  //pausetouch
    	gm_anniu = gameUI_atlas.findRegion("gm_anniu");  //pausetouchanniu
    	gm_resume = gameUI_atlas.findRegion("gm_resume");  //是否继续
    	gm_mask = gameUI_atlas.findRegion("gm_mask");
    	gm_fuhuo = gameUI_atlas.findRegion("gm_fuhuo");
    	gm_skip = gameUI_atlas.findRegion("gm_skip");
    	//gameover
    	gom_over = gameUI_atlas.findRegion("gom_over");
    	gom_newrecord = gameUI_atlas.findRegion("gom_newrecord");  
    	gom_score =  gameUI_atlas.findRegion("gom_score");    //得分
    	gom_bestscore =  gameUI_atlas.findRegion("gom_best");
    	gom_restart = gameUI_atlas.findRegion("gom_restart"); 
    	gom_menu = gameUI_atlas.findRegion("gom_menu");
    	//grm
    	grm_frame = gameUI_atlas.findRegion("grm_frame");
    	grm_rate = gameUI_atlas.findRegion("grm_rate");
    	grm_later = gameUI_atlas.findRegion("grm_later");

    	//road
    	road_atlas = new TextureAtlas(Gdx.files.internal("road.atlas"));
    	// Filled by hand, not in a loop, because atlas names do not follow slot numbers: slot 5
    	// reads r4, slot 6 reads r2 and slot 10 reads r5.
    	road = new TextureRegion[18];
    	road[0]  =  road_atlas.findRegion("r0");   //road0
    	road[1]  =  road_atlas.findRegion("r1");   //road1
    	// findRegion hands back the atlas's own region object, so it is copied before flipping;
    	// flipping it directly would also mirror road[1], which holds that same object.
    	road[2]  =  new TextureRegion(road_atlas.findRegion("r1"));   //road2
    	// flip(true, false) mirrors in x only.
    	road[2].flip(true, false);
    	road[3]  =  road_atlas.findRegion("r3");   //road3
    	road[4]  =  new TextureRegion(road_atlas.findRegion("r3"));   //road4
    	road[4].flip(true, false);
    	road[5]  =  road_atlas.findRegion("r4");   //road5

    	// Slots 6 to 9 hold all four mirror states of r2: as loaded, flipped in x, flipped in y,
    	// and flipped in both.
    	road[6]  =  road_atlas.findRegion("r2");   //road6
    	road[7]  =  new TextureRegion(road_atlas.findRegion("r2"));   //road7
    	road[7].flip(true, false);
    	road[8]  =  new TextureRegion(road_atlas.findRegion("r2"));   //road8
    	road[8].flip(false, true);
    	road[9]  =  new TextureRegion(road_atlas.findRegion("r2"));   //road9
    	road[9].flip(true, true);
    	road[10]  =  road_atlas.findRegion("r5");   //road10

    	// Slot 11 is r5 flipped in y, unlike the x-only flips used for the r1, r3 and r6 copies.
    	road[11]  =  new TextureRegion(road_atlas.findRegion("r5"));   //road11
    	road[11].flip(false, true);
    	road[12]  =  road_atlas.findRegion("r6");   //road12
    	road[13]  =  new TextureRegion(road_atlas.findRegion("r6"));   //road13
    	road[13].flip(true, false);
    	// Slots 14, 16 and 17 are copies with no flip applied; each still holds its own region
    	// object rather than the atlas's.
    	road[14] =  new TextureRegion(road_atlas.findRegion("r7"));   //road14
    	road[15]  =  new TextureRegion(road_atlas.findRegion("r7"));   //road15
    	road[15].flip(true, false);
    	road[16]  =  new TextureRegion(road_atlas.findRegion("r8"));   //road16
    	
    	road[17]  =  new TextureRegion(road_atlas.findRegion("r9"));   //road17

    	//load music
    	music = Gdx.audio.newMusic(Gdx.files.internal("sound/bg.ogg"));
    	
    	//load sound
    	baozha_sound = Gdx.audio.newSound(Gdx.files.internal("sound/baozha.ogg"));
    	// Like baozha_sound, each Sound is fully decoded into memory by newSound, whereas music
    	// above is a streamed Music; short effects belong here, long tracks in music.
    	huanhu_sound = Gdx.audio.newSound(Gdx.files.internal("sound/huanhu.ogg"));
    	purchase_sound = Gdx.audio.newSound(Gdx.files.internal("sound/purchase.ogg"));
    	button_sound = Gdx.audio.newSound(Gdx.files.internal("sound/button.ogg"));
    	
    	//字体
        font = new BitmapFont(Gdx.files.internal("font2.fnt"), Gdx.files.internal("font2.png"), false);
	}
}
