// Stand-in for the cocos2d engine (no registry serves it here): a node of the scene graph with its
// children, placement and scheduled methods. Drawing is left to the subclasses, which record what a
// frame shows instead of drawing it.
package org.cocos2d.nodes;

import android.os.Bundle;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;

public class CCNode {
	protected ArrayList<CCNode> children_ = new ArrayList<CCNode>();
	protected int zOrder_;
	protected CGPoint position_ = new CGPoint();
	protected float scaleX_ = 1.0f;
	protected float scaleY_ = 1.0f;
	protected boolean isRunning_;

	/** A scheduled method: its interval and the time gathered since it last ran (-1 before its first tick). */
	private static final class Timer {
		final String selector;
		final Method method;
		float interval;
		float elapsed = -1;

		Timer(String selector, Method method, float interval) {
			this.selector = selector;
			this.method = method;
			this.interval = interval;
		}
	}

	private final ArrayList<Timer> timers = new ArrayList<Timer>();
	/** The timer the running tick is at; timers added during a tick run in the same tick. */
	private int tickIndex = -1;

	public static CCNode node() {
		return new CCNode();
	}

	public void addChild(CCNode child) {
		addChild(child, child.zOrder_);
	}

	/** Children stay sorted by z; among equal z the one added last comes last. */
	public void addChild(CCNode child, int z) {
		child.zOrder_ = z;
		int i = children_.size();
		while (i > 0 && children_.get(i - 1).zOrder_ > z)
			i--;
		children_.add(i, child);
		if (isRunning_)
			child.onEnter();
	}

	public void addChild(CCNode child, int z, int tag) {
		addChild(child, z);
	}

	public void removeChild(CCNode child, boolean cleanup) {
		if (!children_.remove(child))
			return;
		if (isRunning_)
			child.onExit();
		if (cleanup)
			child.cleanup();
	}

	public void removeAllChildren(boolean cleanup) {
		for (CCNode child : new ArrayList<CCNode>(children_))
			removeChild(child, cleanup);
	}

	public List<CCNode> getChildren() {
		return children_;
	}

	public void setPosition(float x, float y) {
		position_.set(x, y);
	}

	public CGPoint getPosition() {
		return CGPoint.make(position_.x, position_.y);
	}

	public void setAnchorPoint(float x, float y) {
	}

	public void setScale(float s) {
		scaleX_ = s;
		scaleY_ = s;
	}

	public void setScaleX(float s) {
		scaleX_ = s;
	}

	public void setScaleY(float s) {
		scaleY_ = s;
	}

	public void setRotation(float r) {
	}

	public boolean isRunning() {
		return isRunning_;
	}

	public void onEnter() {
		isRunning_ = true;
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onEnter();
		CCDirector.sharedDirector().register(this);
	}

	public void onExit() {
		isRunning_ = false;
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.onExit();
	}

	/** Drops every scheduled method of this node and its children. */
	public void cleanup() {
		unscheduleAllSelectors();
		for (CCNode child : new ArrayList<CCNode>(children_))
			child.cleanup();
	}

	/** The back key, handed on by the activity; the game's layers override it. */
	public void onBackPressed() {
	}

	public void onSaveInstanceState(Bundle outState) {
	}

	public void RestoreSavedInstanceState(Bundle savedInstanceState) {
	}

	public void schedule(String selector) {
		schedule(selector, 0);
	}

	/**
	 * Calls this node's method of that name, which takes the elapsed seconds as a float, every
	 * interval seconds while the node is running and the director is not paused. Scheduling a
	 * scheduled name again changes its interval.
	 */
	public void schedule(String selector, float interval) {
		for (Timer t : timers)
			if (t.selector.equals(selector)) {
				t.interval = interval;
				return;
			}
		timers.add(new Timer(selector, findMethod(getClass(), selector), interval));
		CCDirector.sharedDirector().register(this);
	}

	public void unschedule(String selector) {
		for (int i = 0; i < timers.size(); i++)
			if (timers.get(i).selector.equals(selector)) {
				timers.remove(i);
				if (tickIndex >= i)
					tickIndex--;
				return;
			}
	}

	public void unscheduleAllSelectors() {
		timers.clear();
		tickIndex = -1;
	}

	boolean hasTimers() {
		return !timers.isEmpty();
	}

	/**
	 * Runs the due methods in the order they were scheduled, those scheduled meanwhile included;
	 * a timer's first tick only starts its clock, so one of interval 0 runs at once.
	 */
	void tick(float dt) {
		for (tickIndex = 0; tickIndex < timers.size(); tickIndex++) {
			Timer timer = timers.get(tickIndex);
			timer.elapsed = timer.elapsed < 0 ? 0 : timer.elapsed + dt;
			if (timer.elapsed < timer.interval)
				continue;
			float elapsed = timer.elapsed;
			timer.elapsed = 0;
			try {
				timer.method.invoke(this, elapsed);
			} catch (InvocationTargetException e) {
				Throwable cause = e.getCause();
				if (cause instanceof RuntimeException)
					throw (RuntimeException) cause;
				if (cause instanceof Error)
					throw (Error) cause;
				throw new RuntimeException(cause);
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
		}
		tickIndex = -1;
	}

	private static Method findMethod(Class<?> cls, String name) {
		for (Class<?> c = cls; c != null; c = c.getSuperclass()) {
			try {
				Method m = c.getDeclaredMethod(name, float.class);
				m.setAccessible(true);
				return m;
			} catch (NoSuchMethodException e) {
				// look in the superclass
			}
		}
		throw new IllegalArgumentException(cls.getName() + " has no method " + name + "(float)");
	}

	/** Visits the children under z 0, this node, then the others. */
	public void visit(GL10 gl) {
		int i = 0;
		ArrayList<CCNode> list = new ArrayList<CCNode>(children_);
		for (; i < list.size() && list.get(i).zOrder_ < 0; i++)
			list.get(i).visit(gl);
		draw(gl);
		for (; i < list.size(); i++)
			list.get(i).visit(gl);
	}

	public void draw(GL10 gl) {
	}
}
