/*
 * Supplies the physics body for this Box2DActor by returning whatever
 * Box2DElementFactory.createRoad7 builds from the given world and sprite; all other behaviour is
 * inherited unchanged.
 */
package com.solvenor.item;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.solvenor.gameUtils.Box2DElementFactory;

public class Road7Actor extends Box2DActor {
    
    public Road7Actor(World world, Sprite sprite) {
        super(world, sprite);
    }

	@Override
	protected Body createBody(World world, Sprite sprite) {
		return Box2DElementFactory.createRoad7(world, sprite);
	}
}
