// Stand-in for the cocos2d engine (no registry serves it here): digits or letters drawn from a
// character image; drawing records the text in the director's frame record.
package org.cocos2d.nodes;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.CCTexture2D;

public class CCLabelAtlas extends CCNode {
	private String string_;
	private final CCTexture2D texture_;

	protected CCLabelAtlas(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		texture_ = CCTextureCache.sharedTextureCache().addImage(charMapFile);
		setString(text);
	}

	public static CCLabelAtlas label(String text, String charMapFile, int itemWidth, int itemHeight, char startChar) {
		return new CCLabelAtlas(text, charMapFile, itemWidth, itemHeight, startChar);
	}

	public void setString(String text) {
		string_ = text;
	}

	public void setOpacity(int opacity) {
	}

	@Override
	public void draw(GL10 gl) {
		CCDirector.sharedDirector().record(texture_.getName() + " \"" + string_ + "\"");
	}
}
