// Stand-in for the cocos2d engine (no registry serves it here): a sprite's GL blend factors, which
// nothing draws with here.
package org.cocos2d.types;

public class ccBlendFunc {
	public void setSrc(int src) {
	}

	public void setDst(int dst) {
	}
}
