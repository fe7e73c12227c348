package com.solvenor.driveintheline;

import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.badlogic.gdx.Game;
import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.backends.android.AndroidGraphics;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.NinePatch;
import com.badlogic.gdx.graphics.g2d.Sprite;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Vector2;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.utils.Drawable;
import com.badlogic.gdx.scenes.scene2d.utils.NinePatchDrawable;
import com.badlogic.gdx.scenes.scene2d.utils.TextureRegionDrawable;
import com.solvenor.gameUtils.Data;
import com.solvenor.gameUtils.GameAssets;
import com.solvenor.item.Box2DActor;
import com.solvenor.item.numberCharacter;

import java.lang.reflect.Proxy;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import javax.microedition.khronos.opengles.GL10;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;

/**
 * The start on a stand-in phone (tests only; the device is not rebuilt): Robolectric hosts
 * StayInLineActivity, this class makes the GL surface and renders on a thread of its own, as
 * GLSurfaceView's GL thread does, and runs the steps of the system property "steps", separated
 * by ';': wait S, tap X Y, drag X1 Y1 X2 Y2, back, home, look. X and Y are stage units, y up.
 */
@RunWith(RobolectricTestRunner.class)
public class Phone {

	private static final GL10 GL = (GL10) Proxy.newProxyInstance(Phone.class.getClassLoader(),
			new Class<?>[] { GL10.class },
			(proxy, method, args) -> method.getName().equals("glGetString") ? "OpenGL ES 2.0" : zero(method.getReturnType()));

	/** Milliseconds between frames; a test may slow the phone down before launch(). */
	public static long frameMillis = 16;
	private static ActivityController<StayInLineActivity> controller;
	private static Thread renderThread;
	private static volatile boolean rendering;
	private static volatile Throwable renderError;

	@Test
	public void run() throws Exception {
		launch();
		for (String step : System.getProperty("steps", "").split(";")) {
			if (!step.isBlank()) {
				step(step.trim());
			}
		}
		System.out.print(look() + prefs());
		stop();
	}

	/** The zero value of a type, for the stand-ins that answer every call. */
	public static Object zero(Class<?> type) {
		if (type == boolean.class) return Boolean.FALSE;
		if (type == int.class) return 0;
		if (type == long.class) return 0L;
		if (type == float.class) return 0f;
		return null;
	}

	/** Launches the app, makes its surface and starts rendering. */
	public static StayInLineActivity launch() {
		ShadowMediaPlayer.setMediaInfoProvider(dataSource -> new ShadowMediaPlayer.MediaInfo());
		controller = Robolectric.buildActivity(StayInLineActivity.class).setup();
		final AndroidGraphics graphics = (AndroidGraphics) Gdx.graphics;
		graphics.onSurfaceCreated(GL, null);
		graphics.onSurfaceChanged(GL, 480, 800);
		rendering = true;
		renderError = null;
		renderThread = new Thread(() -> {
			try {
				while (rendering) {
					graphics.onDrawFrame(GL);
					Thread.sleep(frameMillis);
				}
			} catch (Throwable t) {
				renderError = t;
			}
		}, "GLThread");
		renderThread.start();
		return controller.get();
	}

	public static void stop() throws InterruptedException {
		rendering = false;
		renderThread.join();
	}

	/** Runs steps separated by ';' and gives what each look printed. */
	public static String run(String steps) throws Exception {
		StringBuilder out = new StringBuilder();
		for (String step : steps.split(";")) {
			out.append(step(step.trim()));
		}
		return out.toString();
	}

	public static String step(String step) throws Exception {
		System.out.println("> " + step);
		String[] a = step.split("\\s+");
		switch (a[0]) {
		case "wait":
			pass(Double.parseDouble(a[1]));
			break;
		case "tap":
			touch(MotionEvent.ACTION_DOWN, a[1], a[2]);
			pass(0.05);
			touch(MotionEvent.ACTION_UP, a[1], a[2]);
			pass(0.1);
			break;
		case "drag":
			float x1 = Float.parseFloat(a[1]), y1 = Float.parseFloat(a[2]);
			float x2 = Float.parseFloat(a[3]), y2 = Float.parseFloat(a[4]);
			touch(MotionEvent.ACTION_DOWN, x1, y1);
			for (int i = 1; i <= 10; i++) {
				pass(0.03);
				touch(MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 10, y1 + (y2 - y1) * i / 10);
			}
			pass(0.03);
			touch(MotionEvent.ACTION_UP, x2, y2);
			pass(0.1);
			break;
		case "back":
			View view = ((AndroidGraphics) Gdx.graphics).getView();
			view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
			view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
			pass(0.1);
			break;
		case "home":
			controller.pause().stop();
			pass(0.2);
			controller.restart().start().resume();
			pass(0.2);
			break;
		case "look":
			String seen = look();
			System.out.print(seen);
			return seen;
		default:
			throw new IllegalArgumentException("unknown step: " + step);
		}
		return "";
	}

	private static void touch(int action, String x, String y) {
		touch(action, Float.parseFloat(x), Float.parseFloat(y));
	}

	private static void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, 800 - y, 0);
		((AndroidGraphics) Gdx.graphics).getView().dispatchTouchEvent(event);
		event.recycle();
	}

	/** Lets the given seconds pass, running what is posted to the UI thread meanwhile. */
	public static void pass(double seconds) throws InterruptedException {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		do {
			Shadows.shadowOf(Looper.getMainLooper()).idle();
			if (renderError != null) {
				throw new AssertionError("render thread failed", renderError);
			}
			Thread.sleep(10);
		} while (System.currentTimeMillis() < end);
	}

	/** Looks until the screen shows the given part, for at most the given seconds; gives the last look. */
	public static String until(String part, double seconds) throws Exception {
		long end = System.currentTimeMillis() + (long) (seconds * 1000);
		String seen = look();
		while (!seen.contains(part) && System.currentTimeMillis() < end) {
			pass(0.2);
			seen = look();
		}
		return seen;
	}

	/** Runs the call on the render thread between two frames and gives its result. */
	public static <T> T onRender(Callable<T> call) throws Exception {
		FutureTask<T> task = new FutureTask<>(call);
		Gdx.app.postRunnable(task);
		while (!task.isDone()) {
			pass(0.01);
		}
		return task.get();
	}

	/** What the screen shows: the screen's name, then each visible actor of its stage. */
	public static String look() throws Exception {
		return onRender(() -> {
			StringBuilder sb = new StringBuilder("screen ")
					.append(((Game) Gdx.app.getApplicationListener()).getScreen().getClass().getSimpleName()).append('\n');
			describe(((Stage) Gdx.input.getInputProcessor()).getRoot(), sb);
			return sb.toString();
		});
	}

	public static String prefs() {
		StringBuilder sb = new StringBuilder();
		for (Map.Entry<String, ?> e : new TreeMap<>(Data.data_common.get()).entrySet()) {
			sb.append("pref ").append(e.getKey()).append('=').append(e.getValue()).append('\n');
		}
		return sb.toString();
	}

	private static void describe(Actor actor, StringBuilder sb) {
		if (!actor.isVisible()) {
			return;
		}
		Vector2 at = actor.localToStageCoordinates(new Vector2());
		if (actor instanceof Image) {
			sb.append("image ").append(name(((Image) actor).getDrawable()));
		} else if (actor instanceof numberCharacter) {
			sb.append("number ").append(((numberCharacter) actor).getNumber());
		} else if (actor instanceof Label) {
			sb.append("label \"").append(((Label) actor).getText()).append("\"\n");
			return;
		} else if (actor instanceof Group) {
			for (Actor child : ((Group) actor).getChildren()) {
				describe(child, sb);
			}
			return;
		} else if (actor instanceof Box2DActor) {
			Sprite sprite = ((Box2DActor) actor).getSprite();
			if (sprite.getX() >= 480 || sprite.getY() >= 800 || sprite.getX() + sprite.getWidth() <= 0
					|| sprite.getY() + sprite.getHeight() <= 0) {
				return;
			}
			at.set(sprite.getX(), sprite.getY());
			sb.append("actor ").append(actor.getClass().getSimpleName());
		} else {
			sb.append("actor ").append(actor.getClass().getSimpleName());
		}
		sb.append(' ').append(Math.round(at.x)).append(' ').append(Math.round(at.y)).append('\n');
	}

	/** The atlas region that a drawable shows, found by its texture and place in the page. */
	private static String name(Drawable drawable) {
		TextureAtlas[] atlases = { GameAssets.mainUI_atlas, GameAssets.shop_atlas, GameAssets.bg_atlas,
				GameAssets.gameUI_atlas, GameAssets.road_atlas };
		Texture texture;
		float u = -1, v = -1, width, height;
		if (drawable instanceof NinePatchDrawable) {
			NinePatch patch = ((NinePatchDrawable) drawable).getPatch();
			texture = patch.getTexture();
			width = patch.getTotalWidth();
			height = patch.getTotalHeight();
		} else {
			TextureRegion region = ((TextureRegionDrawable) drawable).getRegion();
			texture = region.getTexture();
			u = Math.min(region.getU(), region.getU2());
			v = Math.min(region.getV(), region.getV2());
			width = region.getRegionWidth();
			height = region.getRegionHeight();
		}
		for (TextureAtlas atlas : atlases) {
			for (TextureAtlas.AtlasRegion region : atlas.getRegions()) {
				if (region.getTexture() == texture && region.getRegionWidth() == Math.abs(width)
						&& region.getRegionHeight() == Math.abs(height)
						&& (u < 0 || Math.abs(region.getU() - u) < 1e-4 && Math.abs(region.getV() - v) < 1e-4)) {
					return region.name;
				}
			}
		}
		return "?";
	}
}
