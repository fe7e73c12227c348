/*
 * Road piece actor whose body comes from Box2DElementFactory.createRoad11; positioning, drawing
 * and the road ray checks are all inherited from Box2DActor unchanged.
 */
package com.solvenor.item;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.solvenor.gameUtils.Box2DElementFactory;

/**
 * Road11的Actor实现，扩展了Box2DActor
 *
 */
public class Road11Actor extends Box2DActor{

	public Road11Actor(World gameWorld, Sprite sprite) {
		super(gameWorld, sprite);
	}
	
	@Override
	protected Body createBody(World world, Sprite sprite) {
		return  Box2DElementFactory.createRoad11(world,sprite);
	}
}
