// Stand-in for the cocos2d engine (no registry serves it here): a text label; drawing records its
// text in the director's frame record.
package org.cocos2d.nodes;

import javax.microedition.khronos.opengles.GL10;

public class CCLabel extends CCSprite {
	private String string_;

	protected CCLabel(String text, String fontName, float fontSize) {
		setString(text);
	}

	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		return new CCLabel(text, fontName, fontSize);
	}

	public void setString(String text) {
		string_ = text;
	}

	@Override
	public void draw(GL10 gl) {
		CCDirector.sharedDirector().record("\"" + string_ + "\"");
	}
}
