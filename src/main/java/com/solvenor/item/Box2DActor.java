/*
 * Base for actors whose position lives in a Box2D body. The constructor asks the subclass for its
 * body through createBody and stores this actor as the body's user data. From then on, the body
 * holds the real position: getX, getY and draw read pixel coordinates converted from its metre
 * position, while setPosition and setvx push pixel values back into it. isOnRoad casts two
 * horizontal rays through the world and compares how many fixtures each one crosses.
 */
package com.solvenor.item;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.Fixture;
import com.badlogic.gdx.physics.box2d.RayCastCallback;
import com.badlogic.gdx.physics.box2d.World;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.utils.Disposable;
import com.solvenor.gameUtils.Box2DElementFactory;

/**
 * 所有实例在本游戏中的抽象基类实现。 允许添加一个sprite作为尺寸和方位。
 *
 */
public abstract class Box2DActor extends Actor implements Disposable{

	/**
	 * 游戏世界的引用
	 */
	protected World gameWorld;
	
	protected Body body;
	
	/**
	 * 本游戏物体使用的sprite
	 */
	protected Sprite sprite;
	
	/**
	 * 射线碰撞计数
	 */
	protected int fixCount = 0;
    /**
     * Returning -1 tells Box2D to ignore this fixture and continue, so the callback counts every
     * fixture along the ray instead of stopping at the first.
     */
    protected RayCastCallback mCallBack = new RayCastCallback() {
        public float reportRayFixture(Fixture fixture, Vector2 point, Vector2 normal, float fraction) {
            fixCount ++;
        	return -1.0f;
        }
    };
    /**
     * Scratch vectors reused by isOnRoad so it does not allocate on each call.
     */
    Vector2 position = new Vector2();
    Vector2 leftPoint = new Vector2();
    Vector2 rightPoint = new Vector2();
	
	/**
	 * Called from the constructor before subclass field initializers run, so implementations must
	 * not depend on their own instance fields.
	 */
	protected abstract Body createBody(World world,Sprite sprite);
	/**
	 * 构造函数
	 * 
	 * @param world
	 * @param sprite 本游戏物体使用的sprite
	 */
	public Box2DActor(World world,Sprite sprite) {
		initActor(world,sprite);
	}

	/**
	 * 初始化Actor, 绑定Actor与Body
	 * 
	 * @param world
	 * @param sprite
	 */
	protected void initActor(World world,Sprite sprite) {
		gameWorld = world;
		setSprite(sprite);
		body = createBody(world,sprite);
		// Lets code holding only the Body get back to its actor.
		body.setUserData(this);
		setVisible(true);
		// Actor.clear drops any actions and listeners already on the actor.
		clear();
	}

	/**
	 * 设置被用于这个Actor的sprite的方法
	 */
	public void setSprite(Sprite sprite) {
		this.sprite = sprite;
	}

	/**
	 * 返回被用于这个Actor的sprite的方法
	 */
	public Sprite getSprite() {
		return this.sprite;
	}
	
	/**
	 * 车子脱离道路或者在道路上  
	 */
	public boolean isOnRoad(){
		
		boolean result = false;
			
        // Casts from the body centre to x=0 and to x=48 at the same height, in world metres.
        position.set(body.getPosition());
        leftPoint.set(0,position.y);
        rightPoint.set(48,position.y);
        
        // fixCount is shared with the callback, so it is zeroed before each cast and copied out
        // right after.
        fixCount = 0;
        gameWorld.rayCast(mCallBack,position,leftPoint);
 
        int count1 = fixCount;
  
        fixCount = 0;
        position.set(body.getPosition());
        leftPoint.set(0,position.y);
        rightPoint.set(48,position.y);
        gameWorld.rayCast(mCallBack,position,rightPoint);
        int count2 = fixCount;
       
        // True when both sides hit something or neither does; a hit on exactly one side gives
        // false. Example: count1=2 and count2=0 gives false.
        if(count1 > 0 && count2 > 0 || count1 == 0 && count2 == 0){
        	result = true;
        }
		
		return result;
	}
	
	/**
	 * 重载getX函数 依据Body的新坐标设置actor的坐标
	 */
	@Override
	public float getX() {
		// Also writes the fresh value into the actor's stored x, so later reads through super see
		// it.
		super.setX(Box2DElementFactory
				.mToP(body.getPosition().x));
		return super.getX();
	}
	
	@Override
	public float getY() {
		// Refreshed from the body like getX, so it tracks setPosition and world steps.
		super.setY(Box2DElementFactory
				.mToP(body.getPosition().y));
		return super.getY();
	}
	
	/**
	 * 重载setPosition,坐标原点要注意
	 */
	@Override
	public void setPosition(float x, float y) {
		// x and y are the centre in pixels, and the sprite is placed by its lower-left corner, so
		// a 40x20 sprite centred at (100,200) goes to (80,190). The body keeps its current angle.
		sprite.setPosition(x-sprite.getWidth()/2,y-sprite.getHeight()/2);
		float bodyX = Box2DElementFactory.pToM(x);
		float bodyY = Box2DElementFactory.pToM(y);
		float angle = body.getAngle();
		body.setTransform(bodyX,bodyY, angle);
	}
	
	/**
	 * 设置水平速度
	 */
	public void setvx(float vx){
		// Also sets the vertical velocity to zero; vx is in pixels per second and is converted to
		// metres.
		this.body.setLinearVelocity(Box2DElementFactory.pToM(vx), 0);
	}

	/** @see com.badlogic.gdx.scenes.scene2d.Actor#draw(com.badlogic.gdx.graphics.g2d.SpriteBatch, float) */
	public void draw (Batch batch, float parentAlpha) {
		if(isVisible()){
			
			// The sprite is centred on the body, which setvx and world steps move.
			sprite.setPosition(getX()-sprite.getWidth()/2, getY()-sprite.getHeight()/2);
			// Tint and rotation come from the actor, not from the body's angle.
			sprite.setColor(getColor());
			sprite.setRotation(getRotation());
			sprite.draw(batch);
		}
	}
	
	@Override
	public void dispose() {

		
	}
}
