// Stand-in for the cocos2d engine (no registry serves it here): a layer filled with one colour;
// drawing records the colour, when it shows, in the director's frame record.
package org.cocos2d.layers;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;

public class CCColorLayer extends CCLayer {
	protected ccColor3B color_;
	protected int opacity_;

	protected CCColorLayer(ccColor4B color, float w, float h) {
		color_ = ccColor3B.ccc3(color.r, color.g, color.b);
		opacity_ = color.a;
	}

	public static CCColorLayer node(ccColor4B color, float w, float h) {
		return new CCColorLayer(color, w, h);
	}

	public void setOpacity(int opacity) {
		opacity_ = opacity;
	}

	@Override
	public void draw(GL10 gl) {
		if (opacity_ > 0)
			CCDirector.sharedDirector().record("colour(" + color_.r + "," + color_.g + "," + color_.b + "," + opacity_ + ")");
	}
}
