/*
 * Player car actor that layers three timed effects over its Box2D-driven sprite: a looping flame,
 * the invincibility overlay and an explosion. The public state methods only set flags. act
 * advances a separate clock for each active effect. draw syncs the actor to its body and picks
 * each effect's frame from its clock; the flame goes behind the car and the overlay and explosion
 * in front. When the explosion finishes, draw marks the car dead and calls the DeadCallBack once;
 * reset rewinds the clocks and reloads the current car region.
 */
package com.solvenor.item;

import com.badlogic.gdx.graphics.g2d.Animation;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.solvenor.gameUtils.Box2DElementFactory;
import com.solvenor.gameUtils.Data;
import com.solvenor.gameUtils.GameAssets;

/**
 * Ball的Actor实现，扩展了Box2DActor
 *
 */
public class BallActor extends Box2DActor{
	
	//爆炸动画
	private TextureRegion drawFrame;
	private float drawtime = 0;
	private TextureRegion[] drawRegion = new TextureRegion[11];  //背景爆炸
	private Animation<TextureRegion> baozhaAnimation;
    
	//吃道具  自身无敌
	private boolean wudi = false;  
	private float drawWuDitime = 0;
	private TextureRegion drawWuDiFrame;
	private TextureRegion[] drawWuDiRegion;
	private Animation<TextureRegion> wudiAnimation;
	
	//喷火
	private boolean penhuo = false; 
	private float drawPenHuotime = 0;
	private TextureRegion drawPenHuoFrame;
	private TextureRegion[] drawPenHuoRegion;
	private Animation<TextureRegion> penhuoAnimation;
	
	//小车死去 启动爆炸
	private boolean die = false;
	//死亡回调
	private DeadCallBack callback;
	/**
	 * Set once the explosion has finished and the callback has run; keeps HeroDie from being
	 * called again on every later frame.
	 */
	private boolean gameover = false;
		
	/**
	 * Reads GameAssets.gameUI_atlas and hero, so GameAssets.InitAssets must have run first. The
	 * superclass constructor has already created the body before these animations are built.
	 */
	public BallActor(World gameWorld,Sprite sprite) {
		super(gameWorld,sprite);
		for(int i=0;i<11;i++){
    		drawRegion[i] =  GameAssets.gameUI_atlas.findRegion("boom" + (i + 1));  
    	}
    	// Eleven regions boom1 to boom11 at 0.05 s per frame, so the explosion lasts 0.55 s before
    	// the death callback fires.
    	baozhaAnimation = new Animation<TextureRegion>(0.05f, drawRegion);
    	
    	drawWuDiRegion = new TextureRegion[3];
    	for(int i=0;i<3;i++){
    		drawWuDiRegion[i] =  GameAssets.gameUI_atlas.findRegion("" + (i + 1));  
    	}
    	// One second per frame, played reversed and not looped in draw, so over three seconds it
    	// shows region 3, then 2, then 1, and then holds region 1.
    	wudiAnimation = new Animation<TextureRegion>(1.f, drawWuDiRegion);
    	wudiAnimation.setPlayMode(Animation.PlayMode.REVERSED);
    	
    	drawPenHuoRegion = new TextureRegion[4];
    	for(int i=0;i<4;i++){
    		drawPenHuoRegion[i] =  GameAssets.gameUI_atlas.findRegion("hear" + (i + 1));  
    	}
    	// Looped in draw, so the four frames at 0.05 s repeat every 0.2 s.
    	penhuoAnimation = new Animation<TextureRegion>(0.05f, drawPenHuoRegion);
	}
	
	public void changeSprite(){
		// Data.whichCar indexes the six-entry hero array, so it must be 0 to 5.
		sprite.setRegion(GameAssets.hero[Data.whichCar]);
	}

	@Override
	protected Body createBody(World world, Sprite sprite) {
		return  Box2DElementFactory.createBall(world,sprite);
	}
	
	@Override
    public void act(float delta) {
        super.act(delta);
        // Death takes priority: once dead, the flame clock stops, and die() also clears penhuo.
        // The invincibility clock advances on its own either way.
        if(die){
        	drawtime += delta;
        }else if(penhuo){
        	drawPenHuotime += delta;
        }
        if(wudi){
        	drawWuDitime += delta;
        }
    }
	
	/**
	 * First moves the actor onto the body through the overridden setPosition, which also
	 * re-centres the sprite; the flame below reads that sprite position, so this step must come
	 * first.
	 */
	@Override
	public void draw(Batch batch, float parentAlpha) {
		//设置小车的依附位置
		setPosition(Box2DElementFactory.mToP(body.getPosition().x),
				Box2DElementFactory.mToP(body.getPosition().y));
		
		//喷火状态
		if (penhuo) {
				drawPenHuoFrame = penhuoAnimation.getKeyFrame(drawPenHuotime, true);
				// The flame offset depends on the sign of the rotation. Upright, it draws
				// unrotated at sprite x-1, y-30. A positive rotation shifts x by +10, and a
				// negative one by -10 with y-25; both rotate about the sprite origin.
				if (getRotation() == 0) {
					batch.draw(drawPenHuoFrame, getSprite().getX() - 1,
							getSprite().getY() - 30);
				} else if (getRotation() > 0) {
					batch.draw(drawPenHuoFrame, getSprite().getX() + 10, getSprite().getY() - 30,
							getSprite().getOriginX(), getSprite().getOriginY(),
							drawPenHuoFrame.getRegionWidth(), drawPenHuoFrame.getRegionHeight(),
							1, 1, getRotation());
				} else if (getRotation() < 0) {
					batch.draw(drawPenHuoFrame, getSprite().getX() - 10, getSprite().getY() - 25,
							getSprite().getOriginX(), getSprite().getOriginY(),
							drawPenHuoFrame.getRegionWidth(), drawPenHuoFrame.getRegionHeight(),
							1, 1, getRotation());
				}
		}
		
		// Drawn after the flame so the car covers it, and before the overlays so they appear on
		// top.
		super.draw(batch, parentAlpha);
		
		//自身无敌状态
		if(wudi){
			drawWuDiFrame = wudiAnimation.getKeyFrame(drawWuDitime,false);
			// Drawn at the fixed point (210, 390) in stage coordinates, not relative to the car.
			batch.draw(drawWuDiFrame, 210.0f, 390.0f);
		}
		//死亡状态 播放爆炸效果动画
		if(die){
			drawFrame = baozhaAnimation.getKeyFrame(drawtime, false);
			batch.draw(drawFrame, getSprite().getX()-(getSprite().getWidth()/2)-20
					, getSprite().getY()-(getSprite().getHeight()/2)-10);
			
			//死亡回调
			if(baozhaAnimation.isAnimationFinished(drawtime) && !gameover){
				gameover = true;
				callback.HeroDie();
			}
		}
		
	}
	
	/**
	 * Turns on both invincibility and the flame; wudishixiao later clears only wudi, so the flame
	 * keeps showing until die or reset.
	 */
	public void wudi(){
		wudi = true;
		penhuo = true;
	}
	
	public void wudishixiao(){
		wudi = false;
	}
	
	public void penhuo(){
		penhuo = true;
	}
	
	/**
	 * Clears every flag except wudi, which only wudishixiao clears. It also sets the rotation back
	 * to 0 and reloads the sprite region for the selected car.
	 */
	public void reset(){
		die = false;
		gameover = false;
		penhuo = false;
		drawtime = 0;
		drawWuDitime = 0;
		drawPenHuotime = 0;
		
		setRotation(0);
		changeSprite();
	}
	//车子死亡
	public void die(){
		die = true;
		penhuo = false;
	}
	
	/**
	 * True only after the explosion has finished playing, not as soon as die() is called.
	 */
	public boolean isdead(){
		return gameover;
	}
	
	//死亡回调
	public void SetDeadCallBack(DeadCallBack cb){
		this.callback = cb;
	}
	
	public interface DeadCallBack {  
		void HeroDie();
    }  

}
