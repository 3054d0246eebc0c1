// Stand-in for the cocos2d engine (no registry serves it here): a point in layer coordinates.
package org.cocos2d.types;

public class CGPoint {
	public float x;
	public float y;

	public CGPoint() {
	}

	public CGPoint(float x, float y) {
		this.x = x;
		this.y = y;
	}

	public static CGPoint make(float x, float y) {
		return new CGPoint(x, y);
	}

	public void set(float x, float y) {
		this.x = x;
		this.y = y;
	}
}
