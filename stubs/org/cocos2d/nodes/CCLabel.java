// Stand-in for the cocos2d engine (no registry serves it here): a text label; drawing records its
// text in the director's frame record.
package org.cocos2d.nodes;

import javax.microedition.khronos.opengles.GL10;

public class CCLabel extends CCSprite {
	private String string_;
	private final String fontName_;
	private final float fontSize_;

	protected CCLabel(String text, String fontName, float fontSize) {
		fontName_ = fontName;
		fontSize_ = fontSize;
		setString(text);
	}

	public static CCLabel makeLabel(String text, String fontName, float fontSize) {
		return new CCLabel(text, fontName, fontSize);
	}

	public void setString(String text) {
		string_ = text;
		setContentSize(text.length() * fontSize_ * 0.6f, fontSize_);
	}

	@Override
	public void draw(GL10 gl) {
		CCDirector.sharedDirector().record("\"" + string_ + "\"");
	}
}
