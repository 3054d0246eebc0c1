// Stand-in for the cocos2d engine (no registry serves it here): runs the scenes, drives the frames
// on the Android main looper at the animation interval, calls the scheduled methods and hands
// touches to the layers. A frame visits the running scene with a GL10 that draws nothing and keeps
// the names of the images, the label texts and the colour layers it visited, for the start to print.
package org.cocos2d.nodes;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.util.DisplayMetrics;
import android.view.MotionEvent;
import android.view.View;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGSize;

public class CCDirector {
	private static CCDirector shared;
	/**
	 * A GL10 whose every call draws nothing and answers 0, false or null; a bound texture is
	 * recorded as drawn, unless a stencil test that never passes keeps it from the screen.
	 */
	private static final GL10 gl = (GL10) Proxy.newProxyInstance(GL10.class.getClassLoader(),
			new Class<?>[] { GL10.class }, (proxy, method, args) -> {
				String name = method.getName();
				if (name.equals("glBindTexture"))
					sharedDirector().record(CCTexture2D.nameOf((Integer) args[1]));
				else if ((name.equals("glEnable") || name.equals("glDisable")) && (Integer) args[0] == GL10.GL_STENCIL_TEST)
					sharedDirector().stencilTest = name.equals("glEnable");
				else if (name.equals("glStencilFunc"))
					sharedDirector().stencilNever = (Integer) args[0] == GL10.GL_NEVER;
				Class<?> r = method.getReturnType();
				return r == boolean.class ? Boolean.FALSE : r == int.class ? Integer.valueOf(0) : null;
			});

	private Activity activity;
	private View view;
	private CCScene runningScene;
	private CCScene nextScene;
	private boolean paused;
	private boolean animating;
	private long intervalMs = 16;
	private long lastTick;
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final LinkedHashSet<CCNode> scheduled = new LinkedHashSet<CCNode>();
	private final ArrayList<CCLayer> touchLayers = new ArrayList<CCLayer>();
	private ArrayList<String> frame = new ArrayList<String>();
	private List<String> lastFrame = Collections.emptyList();
	private boolean drawing;
	private boolean stencilTest;
	private boolean stencilNever;

	private final Runnable frameRunnable = new Runnable() {
		public void run() {
			if (!animating)
				return;
			drawScene();
			handler.postDelayed(this, intervalMs);
		}
	};

	public static CCDirector sharedDirector() {
		if (shared == null)
			shared = new CCDirector();
		return shared;
	}

	public boolean attachInView(View v) {
		view = v;
		activity = (Activity) v.getContext();
		startAnimation();
		return true;
	}

	public Activity getActivity() {
		return activity;
	}

	/** The view's size once it is laid out, before that the display's. */
	public CGSize winSize() {
		if (view != null && view.getWidth() > 0 && view.getHeight() > 0)
			return CGSize.make(view.getWidth(), view.getHeight());
		if (activity == null)
			return CGSize.make(0, 0);
		DisplayMetrics dm = activity.getResources().getDisplayMetrics();
		return CGSize.make(dm.widthPixels, dm.heightPixels);
	}

	public void setDeviceOrientation(int orientation) {
	}

	public void setDisplayFPS(boolean show) {
	}

	public void setAnimationInterval(double seconds) {
		intervalMs = Math.max(1, Math.round(seconds * 1000));
	}

	public void runWithScene(CCScene scene) {
		runningScene = scene;
		scene.onEnter();
		startAnimation();
	}

	/** The new scene is drawn from the next frame on; the old one exits and is cleaned up then. */
	public void replaceScene(CCScene scene) {
		nextScene = scene;
	}

	public CCScene getRunningScene() {
		return runningScene;
	}

	/** Scheduled methods stop; frames still draw. */
	public void pause() {
		paused = true;
	}

	public void resume() {
		paused = false;
		lastTick = SystemClock.uptimeMillis();
	}

	public void end() {
		if (runningScene != null) {
			runningScene.onExit();
			runningScene.cleanup();
		}
		runningScene = null;
		nextScene = null;
		scheduled.clear();
		touchLayers.clear();
		stopAnimation();
	}

	public void onPause() {
		stopAnimation();
	}

	public void onResume() {
		startAnimation();
	}

	/** Each layer of the running scene saves its state. */
	public void onSaveInstanceState(Bundle outState) {
		if (runningScene != null)
			for (CCNode child : new ArrayList<CCNode>(runningScene.getChildren()))
				child.onSaveInstanceState(outState);
	}

	/** What the last frame visited: image names, label texts in quotes, colours as colour(r,g,b,a). */
	public List<String> getLastFrame() {
		return lastFrame;
	}

	public void record(String drawn) {
		if (drawing && !(stencilTest && stencilNever))
			frame.add(drawn);
	}

	void register(CCNode node) {
		if (node.hasTimers())
			scheduled.add(node);
	}

	public void addTouchLayer(CCLayer layer) {
		if (!touchLayers.contains(layer))
			touchLayers.add(layer);
	}

	public void removeTouchLayer(CCLayer layer) {
		touchLayers.remove(layer);
	}

	/** Hands a touch to the touch-enabled layers in turn until one of them takes it. */
	public boolean dispatchTouch(MotionEvent event) {
		for (CCLayer layer : new ArrayList<CCLayer>(touchLayers)) {
			boolean taken;
			switch (event.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_POINTER_DOWN:
				taken = layer.ccTouchesBegan(event);
				break;
			case MotionEvent.ACTION_MOVE:
				taken = layer.ccTouchesMoved(event);
				break;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_POINTER_UP:
				taken = layer.ccTouchesEnded(event);
				break;
			case MotionEvent.ACTION_CANCEL:
				taken = layer.ccTouchesCancelled(event);
				break;
			default:
				return false;
			}
			if (taken)
				return true;
		}
		return false;
	}

	private void startAnimation() {
		if (animating)
			return;
		animating = true;
		lastTick = SystemClock.uptimeMillis();
		handler.postDelayed(frameRunnable, intervalMs);
	}

	private void stopAnimation() {
		animating = false;
		handler.removeCallbacks(frameRunnable);
	}

	private void drawScene() {
		long now = SystemClock.uptimeMillis();
		float dt = (now - lastTick) / 1000.0f;
		lastTick = now;
		if (!paused)
			for (CCNode node : new ArrayList<CCNode>(scheduled))
				if (!node.hasTimers())
					scheduled.remove(node);
				else if (node.isRunning())
					node.tick(dt);
		// A scene replaced during the tick is the one this frame draws.
		if (nextScene != null) {
			if (runningScene != null) {
				runningScene.onExit();
				runningScene.cleanup();
			}
			runningScene = nextScene;
			nextScene = null;
			runningScene.onEnter();
		}
		frame = new ArrayList<String>();
		drawing = true;
		try {
			if (runningScene != null)
				runningScene.visit(gl);
		} finally {
			drawing = false;
		}
		lastFrame = frame;
	}
}
