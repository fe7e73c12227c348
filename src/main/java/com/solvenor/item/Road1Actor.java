/*
 * Supplies the physics body for this Box2DActor by returning whatever
 * Box2DElementFactory.createRoad1 builds from the world and sprite passed in; the constructor only
 * forwards both arguments to the superclass.
 */
package com.solvenor.item;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.World;
import com.solvenor.gameUtils.Box2DElementFactory;

import java.util.ArrayList;

public class Road1Actor extends Box2DActor {

    
    public Road1Actor(World world, Sprite sprite) {
        super(world, sprite); 
    }

	@Override
	protected Body createBody(World world, Sprite sprite) {
		return Box2DElementFactory.createRoad1(world, sprite);
	}

    
    
    private ArrayList<Road1Actor> road1Pool = new ArrayList<Road1Actor>(2);
    
    
    
}
