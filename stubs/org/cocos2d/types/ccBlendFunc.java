// Stand-in for the cocos2d engine (no registry serves it here): a sprite's GL blend factors.
package org.cocos2d.types;

public class ccBlendFunc {
	public int src;
	public int dst;

	public ccBlendFunc(int src, int dst) {
		this.src = src;
		this.dst = dst;
	}

	public void setSrc(int src) {
		this.src = src;
	}

	public void setDst(int dst) {
		this.dst = dst;
	}
}
