// Stand-in for the cocos2d engine (no registry serves it here): a 2D affine transform
// [a c tx; b d ty] that the game hands to GL as a 4x4 matrix.
package org.cocos2d.types;

public class CGAffineTransform {
	public double a, b, c, d, tx, ty;

	public CGAffineTransform(double a, double b, double c, double d, double tx, double ty) {
		this.a = a;
		this.b = b;
		this.c = c;
		this.d = d;
		this.tx = tx;
		this.ty = ty;
	}

	public static CGAffineTransform identity() {
		return new CGAffineTransform(1, 0, 0, 1, 0, 0);
	}

	public void setToIdentity() {
		a = d = 1;
		b = c = tx = ty = 0;
	}

	/** Moves by (x, y) in this transform's own space. */
	public void translate(double x, double y) {
		tx += a * x + c * y;
		ty += b * x + d * y;
	}

	/** Scales this transform's own axes. */
	public void scale(double sx, double sy) {
		a *= sx;
		b *= sx;
		c *= sy;
		d *= sy;
	}

	/** Writes t as a column-major 4x4 GL matrix. */
	public static void CGAffineToGL(CGAffineTransform t, float[] m) {
		java.util.Arrays.fill(m, 0);
		m[0] = (float) t.a;
		m[1] = (float) t.b;
		m[4] = (float) t.c;
		m[5] = (float) t.d;
		m[10] = 1;
		m[12] = (float) t.tx;
		m[13] = (float) t.ty;
		m[15] = 1;
	}
}
