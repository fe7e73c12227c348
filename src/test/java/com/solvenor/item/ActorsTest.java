package com.solvenor.item;

import static org.junit.Assert.assertEquals;

import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.World;
import com.solvenor.driveintheline.Phone;
import com.solvenor.gameUtils.GameAssets;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Where the game's actors put what they draw. */
@RunWith(RobolectricTestRunner.class)
public class ActorsTest {

	/** A batch that keeps the arguments of each draw call. */
	private static Batch recording(List<Object[]> draws) {
		return (Batch) Proxy.newProxyInstance(ActorsTest.class.getClassLoader(), new Class<?>[] { Batch.class },
				(proxy, method, args) -> {
					if (method.getName().equals("draw")) {
						draws.add(args);
					}
					return Phone.zero(method.getReturnType());
				});
	}

	@Test
	public void aRoadPieceIsReadAndDrawnWhereItsBodyIs() {
		World world = new World(new Vector2(0, 0), true);
		Road0Actor road = new Road0Actor(world, new Sprite());
		road.setPosition(240, 300);
		assertEquals(300, road.getY(), 1e-3);
		road.setvx(10);
		world.step(1, 8, 8);
		road.draw(recording(new ArrayList<>()), 1);
		assertEquals(250, road.getSprite().getX(), 1e-3);
	}

	@Test
	public void scaledDigitsSitSideBySide() throws Exception {
		Phone.launch();
		Phone.stop();
		numberCharacter number = new numberCharacter(GameAssets.gameUI_atlas, "n");
		number.setNumber(47);
		number.setScale(2);
		List<Object[]> draws = new ArrayList<>();
		number.draw(recording(draws), 1);
		// draw(region, x, y, originX, originY, width, height, scaleX, scaleY, rotation) scales
		// about the origin: the digit starts at x + originX * (1 - scaleX) and is width * scaleX wide.
		float[] four = floats(draws.get(0)), seven = floats(draws.get(1));
		assertEquals(2 * GameAssets.gameUI_atlas.findRegion("n4").getRegionWidth(), four[5] * four[7], 1e-3);
		assertEquals(four[1] + four[3] * (1 - four[7]) + four[5] * four[7], seven[1] + seven[3] * (1 - seven[7]), 1e-3);
	}

	private static float[] floats(Object[] args) {
		float[] f = new float[args.length];
		for (int i = 1; i < args.length; i++) {
			f[i] = (Float) args[i];
		}
		return f;
	}
}
