/*
 * Builds libGDX Box2D bodies for one ball and eighteen road pieces, and converts between screen
 * pixels and physics meters at ten pixels per meter. Each factory method creates a body in the
 * given world and attaches its fixtures from one reused FixtureDef. It disposes the temporary
 * shapes only after those fixtures exist, then moves the given sprite so its center sits over the
 * body position in pixels. The ball's fixture carries the car category bit and every road wall
 * carries the Road bit, each masking the other, so the ball's sensor overlaps walls while road
 * pieces ignore one another. getBodyX and getBodyY read a body position back in pixels for
 * drawing.
 */
package com.solvenor.gameUtils;

import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.physics.box2d.Body;
import com.badlogic.gdx.physics.box2d.BodyDef;
import com.badlogic.gdx.physics.box2d.ChainShape;
import com.badlogic.gdx.physics.box2d.CircleShape;
import com.badlogic.gdx.physics.box2d.FixtureDef;
import com.badlogic.gdx.physics.box2d.PolygonShape;
import com.badlogic.gdx.physics.box2d.World;

/**
 * Every member is static and the class keeps no mutable state, so its methods are called on the
 * class and never depend on call order between them.
 */
public class Box2DElementFactory {
    /**
     * Pixels per meter. A Box2D coordinate of 24 m maps to 240 px and back. Every conversion below
     * uses this one factor, so changing it moves where sprites are placed but leaves the
     * hard-coded meter geometry of the bodies as it is.
     */
    public static final float pixelToMeterRatio = 10;
    public static final int car_height = 22;
    public static final int car_width = 22;

    /**
     * Divides by the ratio and narrows the result to float, so 240 px gives 24.0 m and 7 px gives
     * 0.7 m. Float and int arguments widen to double on the way in.
     */
    public static float pToM(double pValue) {
        return (float) (pValue / pixelToMeterRatio);
    }

    /**
     * Converts in place. The passed vector's x and y are overwritten and the same object is
     * returned, so (240, 400) becomes (24, 40) and the caller's pixel values are gone. Calling it
     * twice on one vector divides twice, giving (2.4, 4).
     */
    public static Vector2 pToM(Vector2 cor) {
        cor.x = pToM(cor.x);
        cor.y = pToM(cor.y);
        return cor;
    }

    /**
     * Multiplies by the ratio, so 4 m gives 40 px. It is the inverse of the double-based pToM
     * apart from float rounding.
     */
    public static float mToP(double mValue) {
        return (float) (mValue * pixelToMeterRatio);
    }

    /**
     * Like its pixel-to-meter twin, it mutates and returns the argument, so (2, 3) becomes (20,
     * 30). Pass a copy if the meter values are still needed afterwards.
     */
    public static Vector2 mToP(Vector2 cor) {
        cor.x = mToP(cor.x);
        cor.y = mToP(cor.y);
        return cor;
    }

    /**
     * Body positions are kept in meters, so these two scale back to pixels. A body at (24, 10) m
     * reports 240 and 100. getPosition is the body origin, the same point the factory methods
     * center each sprite on.
     */
    public static float getBodyX(Body body){
        return mToP(body.getPosition().x);
    }

    public static float getBodyY(Body body){
        return mToP(body.getPosition().y);
    }

    /**
     * Creates the player body: a dynamic body at (24, 10) m with one small square sensor fixture,
     * then centers the sprite on it. Every road body sits at (24, 40) m and spans local y -40 to
     * 40, that is world y 0 to 80. The ball therefore starts at local y -30 of a road piece, which
     * for most pieces lies inside the 8 m corridor between world x 20 and 28.
     */
    public static Body createBall(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 10);
        bDef.type = BodyDef.BodyType.DynamicBody;
        // With sleeping off, Box2D keeps simulating the body even while it is at rest, so it never
        // drops out of the step.
        bDef.allowSleep = false;
        bDef.bullet = true;                                              // 启用连续碰撞检测
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        PolygonShape shape = new PolygonShape();
        // Half-extents of 4.4 * 0.5 / 6 ≈ 0.367 m on each axis make a box about 0.73 m square,
        // roughly 7.3 px on screen at 10 px per meter.
        shape.setAsBox(4.4f * 0.5f / 6, 4.4f * 0.5f / 6);
        fDef.shape = shape;
        fDef.restitution = 0;                 // 弹性系数
        fDef.isSensor = true;        // true则不参与计算
        // Box2D pairs two fixtures only when each one's mask contains the other's category. The
        // road fixtures use the mirror pair (category Road, mask car), so this fixture meets road
        // walls and nothing else built in this class.
        fDef.filter.categoryBits = car;
        fDef.filter.maskBits = Road;
        // createFixture reads the def at this call. As a sensor the fixture still produces begin
        // and end contacts with walls, but no force pushes the ball back out of them.
        body.createFixture(fDef);

        // Dispose only after createFixture, which keeps its own copy of the shape. Disposing
        // earlier would free the native shape before the fixture was built from it.
        shape.dispose();

        // Subtracting half the sprite size puts the sprite's center, not its lower-left corner, on
        // the body at 240, 100 px. This is a one-time placement; nothing here moves the sprite
        // again.
        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Single-bit category masks (1 and 2) shared by every fixture in this class. Because the bits
     * are distinct, a mask holding one never matches the other. A method body may refer to a
     * static field declared later, which is why createBall above can use them.
     */
    private static final short Road = 1;
    private static final short car = 2;

    /**
     * Road piece with a wide lower half. Each wall runs straight at x = ±18.7 from local y -40 up
     * to 1.5, slants inward to x = ±4 at y 28, then runs straight to the top, leaving an 8 m exit.
     * Like every road method, the body sits at (24, 40) m and the sprite is centered on 240, 400
     * px.
     */
    public static Body createRoad0(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        // One vertex array serves both walls. createChain copies the points into the shape, so
        // overwriting the entries for the second wall leaves the first fixture unchanged.
        Vector2[] array = new Vector2[4];

        array[0] = new Vector2(-18.7f, -40);
        array[1] = new Vector2(-18.7f, 1.5f);
        array[2] = new Vector2(-4, 28);
        array[3] = new Vector2(-4, 40);
        // createChain makes an open polyline: 4 points give 3 edges and the ends are not joined.
        // The bottom and top of the road therefore stay open for the ball to pass through.
        shape.createChain(array);
        fDef.shape = shape;
        // With category Road and mask car, two road pieces never pair with each other, since each
        // one's mask lacks the other's Road bit.
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        // Right wall, the left wall mirrored across x = 0.
        array[0] = new Vector2(18.7f, -40);
        array[1] = new Vector2(18.7f, 1.5f);
        array[2] = new Vector2(4, 28);
        array[3] = new Vector2(4, 40);
        // Each wall gets a fresh ChainShape. fDef is reused and only its shape reference is
        // swapped, which does not touch the fixture already created from it.
        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        // Both shapes are freed only after both fixtures are attached, since each fixture holds
        // its own copy.
        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                            mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Road piece that bends left. The left wall goes from x = -4 out to -19 at local y 0 and back,
     * while the right wall swings from x = 4 to -10.3 at y 0.5 and back. The 8 m corridor shifts
     * left in the middle and returns to x = ±4 at both ends.
     */
    public static Body createRoad1(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        // Five points give four edges per wall.
        Vector2[] array = new Vector2[5];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -27);
        array[2] = new Vector2(-19, 0);
        array[3] = new Vector2(-4, 28);
        array[4] = new Vector2(-4, 40);
        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -26);
        array[2] = new Vector2(-10.3f, 0.5f);
        array[3] = new Vector2(4, 26);
        array[4] = new Vector2(4, 40);
        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Road piece that bends right, the counterpart of createRoad1. The left wall swings from x =
     * -4 to 10.2 at local y 0, and the right wall bows from x = 4 out to 19.5. The apex heights
     * differ slightly between the walls (±25.7 on the left, -27.3 and 27 on the right).
     */
    public static Body createRoad2(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[5];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -25.7f);
        array[2] = new Vector2(10.2f, 0);
        array[3] = new Vector2(-4, 25.7f);
        array[4] = new Vector2(-4, 40);
        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -27.3f);
        array[2] = new Vector2(19.5f, 0);
        array[3] = new Vector2(4, 27);
        array[4] = new Vector2(4, 40);
        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Road piece with right-angle jogs. Going up, the left wall steps right to x = 5.8 between y
     * -24 and -6, then out to -13.9 up to y 32. The right wall steps out to 13.9 between y -32 and
     * 2, then in to -5.6 up to y 24. The corridor thus shifts right, then left, then back to
     * center.
     */
    public static Body createRoad3(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        // Eight points give seven axis-aligned segments per wall.
        Vector2[] array = new Vector2[8];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -24);
        array[2] = new Vector2(5.8f, -24);
        array[3] = new Vector2(5.8f, -6);
        array[4] = new Vector2(-13.9f, -6);
        array[5] = new Vector2(-13.9f, 32);
        array[6] = new Vector2(-4, 32);
        array[7] = new Vector2(-4, 40);
        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -32);
        array[2] = new Vector2(13.9f, -32);
        array[3] = new Vector2(13.9f, 2);
        array[4] = new Vector2(-5.6f, 2);
        array[5] = new Vector2(-5.6f, 24);
        array[6] = new Vector2(4, 24);
        array[7] = new Vector2(4, 40);
        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Mirror image of createRoad3 across x = 0. The left wall pockets out to -13.8 between y -32
     * and 2, then in to 5.8 up to y 24. The right wall steps in to -5.8 between y -24 and -6, then
     * out to 13.8 up to y 32. The corridor shifts left first, then right.
     */
    public static Body createRoad4(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[8];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -32);
        array[2] = new Vector2(-13.8f, -32);
        array[3] = new Vector2(-13.8f, 2);
        array[4] = new Vector2(5.8f, 2);
        array[5] = new Vector2(5.8f, 24);
        array[6] = new Vector2(-4, 24);
        array[7] = new Vector2(-4, 40);
        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -24);
        array[2] = new Vector2(-5.8f, -24);
        array[3] = new Vector2(-5.8f, -6);
        array[4] = new Vector2(13.8f, -6);
        array[5] = new Vector2(13.8f, 32);
        array[6] = new Vector2(4, 32);
        array[7] = new Vector2(4, 40);
        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Road piece that opens into a ring. Each wall leaves x = ±4 at y -19.4, bows out through
     * ±14.6 to ±21 at y 0, and returns at y 19.4, while a solid circle sits in the middle. At y 0
     * each side channel is 21 - 11.8 = 9.2 m wide.
     */
    public static Body createRoad5(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[7];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -19.4f);
        array[2] = new Vector2(-14.6f, -14.6f);
        array[3] = new Vector2(-21, 0);
        array[4] = new Vector2(-14.6f, 14.6f);
        array[5] = new Vector2(-4, 19.4f);
        array[6] = new Vector2(-4, 40);
        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -19.4f);
        array[2] = new Vector2(14.6f, -14.6f);
        array[3] = new Vector2(21, 0);
        array[4] = new Vector2(14.6f, 14.6f);
        array[5] = new Vector2(4, 19.4f);
        array[6] = new Vector2(4, 40);
        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        // A new CircleShape is centered on the local origin, so the 11.8 m radius circle sits
        // exactly at the body position (24, 40) m.
        CircleShape shapeCircle = new CircleShape();
        shapeCircle.setRadius(11.8f);
        fDef.shape = shapeCircle;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();
        // All three shapes are disposed only after the last fixture is created.
        shapeCircle.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Road piece with curved walls traced point by point. Near y -15 the corridor runs between the
     * left wall around x -20 and the right wall curled in to -11.5. Near y 10 it runs between x ≈
     * 0 and 16.5. The path therefore swerves left, then right, before returning to x = ±4 at the
     * top.
     */
    public static Body createRoad6(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        // Eleven points give ten straight edges per wall. The curves are approximated only by
        // these segments, so a smoother bend needs more points.
        Vector2[] array = new Vector2[11];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -31.5f);
        array[2] = new Vector2(-14.8f, -26.8f);
        array[3] = new Vector2(-21, -12.2f);
        array[4] = new Vector2(-18, -1.8f);
        array[5] = new Vector2(-4.3f, 7.5f);
        array[6] = new Vector2(5.6f, 13);
        array[7] = new Vector2(-2.8f, 27.6f);
        array[8] = new Vector2(-4, 32);
        array[9] = new Vector2(-4, 36);
        array[10] = new Vector2(-4, 40);

        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -23.2f);
        array[2] = new Vector2(-3.1f, -23.6f);
        array[3] = new Vector2(-8.4f, -20.5f);
        array[4] = new Vector2(-11.5f, -15.3f);
        array[5] = new Vector2(-11.5f, -9.2f);
        array[6] = new Vector2(-8.4f, -3.8f);
        array[7] = new Vector2(-1.6f, -0.5f);
        array[8] = new Vector2(16.5f, 10.2f);
        array[9] = new Vector2(4, 32);
        array[10] = new Vector2(4, 40);

        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Road piece that swerves the other way from createRoad6. Near y -15 the corridor lies between
     * the left wall curled out to x 11.4 and the right wall near 20. Near y 10 it lies between
     * -16.6 on the left and about -5 on the right. The path goes right first, then left.
     */
    public static Body createRoad7(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[11];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -23.1f);
        array[2] = new Vector2(3.1f, -23.6f);
        array[3] = new Vector2(8.3f, -20.6f);
        array[4] = new Vector2(11.4f, -15.3f);
        array[5] = new Vector2(11.4f, -9.1f);
        array[6] = new Vector2(8.3f, -3.8f);
        array[7] = new Vector2(1.6f, -0.5f);
        array[8] = new Vector2(-16.6f, 10.1f);
        array[9] = new Vector2(-4, 31.7f);
        array[10] = new Vector2(-4, 40);

        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -31.4f);
        array[2] = new Vector2(14.6f, -26.9f);
        array[3] = new Vector2(19.4f, -19.9f);
        array[4] = new Vector2(20.7f, -12.2f);
        array[5] = new Vector2(14.6f, 2.5f);
        array[6] = new Vector2(4.3f, 7.1f);
        array[7] = new Vector2(-5.6f, 13);
        array[8] = new Vector2(2.8f, 27.6f);
        array[9] = new Vector2(4, 32);
        array[10] = new Vector2(4, 40);

        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Curved road piece. In the lower half the corridor lies between about x 5.5 and 16.6 near y
     * -12; in the upper half it lies between -20.7 and -11.8 near y 12. It bends right and then
     * left before narrowing back to x = ±4 above y 31.7.
     */
    public static Body createRoad8(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[10];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -32);
        array[2] = new Vector2(-2.8f, -27.5f);
        array[3] = new Vector2(5.5f, -12.9f);
        array[4] = new Vector2(-4.3f, -7.1f);
        array[5] = new Vector2(-14.7f, -2.4f);
        array[6] = new Vector2(-20.7f, 12.4f);
        array[7] = new Vector2(-14.6f, 26.9f);
        array[8] = new Vector2(-4, 31.7f);
        array[9] = new Vector2(-4, 40);

        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -32);
        array[2] = new Vector2(16.6f, -10);
        array[3] = new Vector2(-1.6f, 0.6f);
        array[4] = new Vector2(-8.5f, 3.9f);
        array[5] = new Vector2(-11.8f, 12.3f);
        array[6] = new Vector2(-8.3f, 20.7f);
        array[7] = new Vector2(-1.8f, 23.6f);
        array[8] = new Vector2(4, 23.3f);
        array[9] = new Vector2(4, 40);

        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Curved road piece mirrored from createRoad8 across x = 0. Near y -12 the corridor lies
     * between about x -16.6 and -5.5. Near y 12 it lies between 11.4 and 20.8. It bends left and
     * then right before the top exit.
     */
    public static Body createRoad9(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[11];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -31.5f);
        array[2] = new Vector2(-16.6f, -10);
        array[3] = new Vector2(1.6f, 0.6f);
        array[4] = new Vector2(8.4f, 3.9f);
        array[5] = new Vector2(11.4f, 9.3f);
        array[6] = new Vector2(11.4f, 15.4f);
        array[7] = new Vector2(8.3f, 20.7f);
        array[8] = new Vector2(0, 24);
        array[9] = new Vector2(-4, 23.3f);
        array[10] = new Vector2(-4, 40);

        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -32);
        array[2] = new Vector2(2.8f, -27.5f);
        array[3] = new Vector2(-5.5f, -12.8f);
        array[4] = new Vector2(4.4f, -7);
        array[5] = new Vector2(14.6f, -2.3f);
        array[6] = new Vector2(19, 4.3f);
        array[7] = new Vector2(20.8f, 12.3f);
        array[8] = new Vector2(14.6f, 27);
        array[9] = new Vector2(4, 32);
        array[10] = new Vector2(4, 40);

        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Road piece that splits around a triangular island. Each wall steps out horizontally to x =
     * ±19 at y -22.8, rises to -19.4, then slants back to x = ±4 at y 22.7. A closed triangle with
     * its base at y -14.8 and apex at (0, 9.8) leaves a passage on each side.
     */
    public static Body createRoad10(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[6];
        // The left wall uses both named heights, but the right wall repeats -22.8 as a literal and
        // uses only longRoadY. Changing shortRoadY therefore moves only the left wall's step.
        float shortRoadY = -22.8f;
        float longRoadY = -19.4f;

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, shortRoadY);             // short road
        array[2] = new Vector2(-19, shortRoadY);
        array[3] = new Vector2(-19, longRoadY);             // long road
        array[4] = new Vector2(-4, 22.7f);
        array[5] = new Vector2(-4, 40);

        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -22.8f);
        array[2] = new Vector2(19, -22.8f);
        array[3] = new Vector2(19, longRoadY);
        array[4] = new Vector2(4, 22.7f);
        array[5] = new Vector2(4, 40);

        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        // createLoop joins the last point back to the first, so three points give a closed
        // triangle of three edges. As a chain it is an outline only, so contacts come from its
        // edges.
        Vector2[] arrayInner = new Vector2[3];
        arrayInner[0] = new Vector2(-8.8f, -14.8f);
        arrayInner[1] = new Vector2(8.8f, -14.8f);
        arrayInner[2] = new Vector2(0, 9.8f);
        ChainShape shape3 = new ChainShape();
        shape3.createLoop(arrayInner);
        fDef.shape = shape3;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();
        shape3.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Road piece mirrored vertically from createRoad10. The walls slant out from x = ±4 at y -22.5
     * to ±19 at y 19.5, rise to 22.9, then step in to ±4 at y 23. The triangle's base at y 15 and
     * apex at (0, -9.8) point the island downward.
     */
    public static Body createRoad11(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[6];
        // Here longRoadY is the lower height and shortRoadY the higher, and both walls read the
        // variables. Changing either one moves both walls.
        float longRoadY = 19.5f;
        float shortRoadY = 22.9f;

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -22.5f);
        array[2] = new Vector2(-19, longRoadY);             // long road
        array[3] = new Vector2(-19, shortRoadY);             // short road
        array[4] = new Vector2(-4, 23);
        array[5] = new Vector2(-4, 40);

        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -22.5f);
        array[2] = new Vector2(19, longRoadY);
        array[3] = new Vector2(19, shortRoadY);
        array[4] = new Vector2(4, 23);
        array[5] = new Vector2(4, 40);

        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        Vector2[] arrayInner = new Vector2[3];
        arrayInner[0] = new Vector2(8.8f, 15);
        arrayInner[1] = new Vector2(-8.8f, 15);
        arrayInner[2] = new Vector2(0, -9.8f);
        ChainShape shape3 = new ChainShape();
        shape3.createLoop(arrayInner);
        fDef.shape = shape3;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();
        shape3.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Road piece crossing diagonally from lower left to upper right. Near y -15 the corridor lies
     * between about x -15.8 and -7.7. Near y 14 it lies between 7.4 and about 15.5. It returns to
     * x = ±4 past y 32.
     */
    public static Body createRoad12(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[9];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -32);
        array[2] = new Vector2(-15.8f, -19.5f);
        array[3] = new Vector2(-15.2f, -7.5f);
        array[4] = new Vector2(7.4f, 11.4f);
        array[5] = new Vector2(7.4f, 16.8f);
        array[6] = new Vector2(-1.4f, 25.8f);
        array[7] = new Vector2(-4, 32);
        array[8] = new Vector2(-4, 40);

        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -32);
        array[2] = new Vector2(1.3f, -25.7f);
        array[3] = new Vector2(-7.7f, -16.6f);
        array[4] = new Vector2(-7.7f, -11.2f);
        array[5] = new Vector2(15.2f, 7.6f);
        array[6] = new Vector2(15.8f, 19.6f);
        array[7] = new Vector2(4, 32);
        array[8] = new Vector2(4, 40);

        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Mirror image of createRoad12 across x = 0. The corridor lies between about x 7.4 and 15.2
     * near y -14, and between -15.5 and -7.7 near y 14, crossing from lower right to upper left.
     */
    public static Body createRoad13(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[9];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -32);
        array[2] = new Vector2(-1.4f, -25.8f);
        array[3] = new Vector2(7.4f, -16.6f);
        array[4] = new Vector2(7.4f, -11.2f);
        array[5] = new Vector2(-15.3f, 7.6f);
        array[6] = new Vector2(-15.8f, 19.6f);
        array[7] = new Vector2(-4, 32);
        array[8] = new Vector2(-4, 40);

        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -32);
        array[2] = new Vector2(15.2f, -19.6f);
        array[3] = new Vector2(15.2f, -7.6f);
        array[4] = new Vector2(-7.7f, 11.4f);
        array[5] = new Vector2(-7.7f, 16.6f);
        array[6] = new Vector2(1.3f, 25.8f);
        array[7] = new Vector2(4, 32);
        array[8] = new Vector2(4, 40);

        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Road piece that jogs left twice. The left wall pockets out to x -18.2 for y -31.1 to -5.3
     * and 4.6 to 30.4. The right wall notches in to -10.2 for y -23 to -13.3 and 12.6 to 22.3. In
     * those two bands the corridor runs between x -18.2 and -10.2, again 8 m wide.
     */
    public static Body createRoad14(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[10];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -31.1f);
        array[2] = new Vector2(-18.2f, -31.1f);
        array[3] = new Vector2(-18.2f, -5.3f);
        array[4] = new Vector2(-4, -5.3f);
        array[5] = new Vector2(-4, 4.6f);
        array[6] = new Vector2(-18.2f, 4.6f);
        array[7] = new Vector2(-18.2f, 30.4f);
        array[8] = new Vector2(-4, 30.4f);
        array[9] = new Vector2(-4, 40);

        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -23);
        array[2] = new Vector2(-10.2f, -23);
        array[3] = new Vector2(-10.2f, -13.3f);
        array[4] = new Vector2(4, -13.2f);
        array[5] = new Vector2(4, 12.6f);
        array[6] = new Vector2(-10.2f, 12.6f);
        array[7] = new Vector2(-10.2f, 22.3f);
        array[8] = new Vector2(4, 22.3f);
        array[9] = new Vector2(4, 40);

        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Mirror image of createRoad14 across x = 0. The right wall pockets out to 18.2 and the left
     * wall notches in to 10.2 over the same y bands, so the corridor jogs right twice.
     */
    public static Body createRoad15(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[10];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -23);
        array[2] = new Vector2(10.2f, -23);
        array[3] = new Vector2(10.2f, -13.2f);
        array[4] = new Vector2(-4, -13.2f);
        array[5] = new Vector2(-4, 12.6f);
        array[6] = new Vector2(10.2f, 12.6f);
        array[7] = new Vector2(10.2f, 22.3f);
        array[8] = new Vector2(-4, 22.3f);
        array[9] = new Vector2(-4, 40);

        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -31.1f);
        array[2] = new Vector2(18.2f, -31.1f);
        array[3] = new Vector2(18.2f, -5.3f);
        array[4] = new Vector2(4, -5.3f);
        array[5] = new Vector2(4, 4.6f);
        array[6] = new Vector2(18.2f, 4.6f);
        array[7] = new Vector2(18.2f, 30.4f);
        array[8] = new Vector2(4, 30.4f);
        array[9] = new Vector2(4, 40);

        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Road piece with an hourglass island. The walls step out to x = ±18.9 at y -23, pinch in to
     * ±12.1 at y 0, and step back at y 23. The inner loop narrows to a 3.5 m half-width at y 0, so
     * each side channel there is 12.1 - 3.5 = 8.6 m wide.
     */
    public static Body createRoad16(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[9];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -23);
        array[2] = new Vector2(-18.9f, -23);
        array[3] = new Vector2(-18.9f, -19.4f);
        array[4] = new Vector2(-12.1f, 0);
        array[5] = new Vector2(-18.9f, 19.4f);
        array[6] = new Vector2(-18.9f, 23);
        array[7] = new Vector2(-4, 23);
        array[8] = new Vector2(-4, 40);

        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -23);
        array[2] = new Vector2(18.9f, -23);
        array[3] = new Vector2(18.9f, -19.4f);
        array[4] = new Vector2(12.1f, 0);
        array[5] = new Vector2(18.9f, 19.4f);
        array[6] = new Vector2(18.9f, 23);
        array[7] = new Vector2(4, 23);
        array[8] = new Vector2(4, 40);

        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        // Six points closed by createLoop: the bottom and top edges span x ±8.7 at y ∓14.8, and
        // the sides pinch in to ±3.5 at y 0.
        Vector2[] arrayInner = new Vector2[6];
        arrayInner[0] = new Vector2(-8.7f, -14.8f);
        arrayInner[1] = new Vector2(8.7f, -14.8f);
        arrayInner[2] = new Vector2(3.5f, 0);
        arrayInner[3] = new Vector2(8.7f, 14.8f);
        arrayInner[4] = new Vector2(-8.7f, 14.8f);
        arrayInner[5] = new Vector2(-3.5f, 0);
        ChainShape shape3 = new ChainShape();
        shape3.createLoop(arrayInner);
        fDef.shape = shape3;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        shape.dispose();
        shape2.dispose();
        shape3.dispose();

        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }

    /**
     * Road piece whose lower half widens around a rectangular island and whose upper half jogs
     * left. Both walls pocket out to x = ±18.2 for y -30.3 to -4.4. Above that, the left wall
     * pockets out again for y 5.3 to 31.1, and the right wall notches in to -10.2 for y 13.4 to
     * 23.2.
     */
    public static Body createRoad17(World world, Sprite sprite) {
        BodyDef bDef = new BodyDef();
        bDef.position.set(24, 40);
        bDef.type = BodyDef.BodyType.DynamicBody;
        Body body = world.createBody(bDef);

        FixtureDef fDef = new FixtureDef();
        ChainShape shape = new ChainShape();
        Vector2[] array = new Vector2[10];

        array[0] = new Vector2(-4, -40);
        array[1] = new Vector2(-4, -30.3f);
        array[2] = new Vector2(-18.2f, -30.3f);
        array[3] = new Vector2(-18.2f, -4.4f);
        array[4] = new Vector2(-4, -4.4f);
        array[5] = new Vector2(-4, 5.3f);
        array[6] = new Vector2(-18.2f, 5.3f);
        array[7] = new Vector2(-18.2f, 31.1f);
        array[8] = new Vector2(-4, 31.1f);
        array[9] = new Vector2(-4, 40);

        shape.createChain(array);
        fDef.shape = shape;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        array[0] = new Vector2(4, -40);
        array[1] = new Vector2(4, -30.3f);
        array[2] = new Vector2(18.2f, -30.3f);
        array[3] = new Vector2(18.2f, -4.4f);
        array[4] = new Vector2(4, -4.4f);
        array[5] = new Vector2(4, 13.4f);
        array[6] = new Vector2(-10.2f, 13.4f);
        array[7] = new Vector2(-10.2f, 23.2f);
        array[8] = new Vector2(4, 23.2f);
        array[9] = new Vector2(4, 40);

        ChainShape shape2 = new ChainShape();
        shape2.createChain(array);
        fDef.shape = shape2;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        // Four corners closed by createLoop into a rectangle spanning x ±10.2 and y -22.2 to
        // -12.4. It leaves an 8 m channel (18.2 - 10.2) on each side inside the lower pockets.
        Vector2[] arrayInner = new Vector2[4];
        arrayInner[0] = new Vector2(-10.2f, -22.2f);
        arrayInner[1] = new Vector2(10.2f, -22.2f);
        arrayInner[2] = new Vector2(10.2f, -12.4f);
        arrayInner[3] = new Vector2(-10.2f, -12.4f);

        ChainShape shape3 = new ChainShape();
        shape3.createLoop(arrayInner);
        fDef.shape = shape3;
        fDef.filter.categoryBits = Road;
        fDef.filter.maskBits = car;
        body.createFixture(fDef);

        // All three shapes are freed only after the island fixture is attached.
        shape.dispose();
        shape2.dispose();
        shape3.dispose();

        // As in every road method, the sprite is centered on the body origin at 240, 400 px.
        sprite.setPosition(mToP(body.getPosition().x) - sprite.getWidth() / 2,
                mToP(body.getPosition().y) - sprite.getHeight() / 2);
        return body;
    }
}
