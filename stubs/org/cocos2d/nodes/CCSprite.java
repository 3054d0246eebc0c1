// Stand-in for the cocos2d engine (no registry serves it here): a node showing a texture or a part
// of it. Drawing records the texture's name in the director's frame record.
package org.cocos2d.nodes;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGRect;
import org.cocos2d.types.ccBlendFunc;
import org.cocos2d.types.ccColor3B;

public class CCSprite extends CCNode {
	protected CCTexture2D texture_;
	protected CGRect rect_ = CGRect.make(0, 0, 0, 0);
	protected ccColor3B color_ = ccColor3B.ccc3(255, 255, 255);
	protected ccBlendFunc blendFunc_ = new ccBlendFunc();
	/** This game's addition: a name the model loader gives the part's texture. */
	protected String strTextureName;

	public static CCSprite sprite(String path) {
		return new CCSprite(path);
	}

	public static CCSprite sprite(CCTexture2D tex) {
		return new CCSprite(tex);
	}

	protected CCSprite() {
	}

	public CCSprite(String path) {
		this(CCTextureCache.sharedTextureCache().addImage(path));
	}

	public CCSprite(CCTexture2D tex) {
		setTexture(tex);
	}

	public void setTexture(CCTexture2D tex) {
		texture_ = tex;
		if (tex != null)
			setTextureRect(0, 0, tex.getWidth(), tex.getHeight(), false);
	}

	public CCTexture2D getTexture() {
		return texture_;
	}

	public void setTextureRect(float x, float y, float w, float h, boolean rotated) {
		rect_ = CGRect.make(x, y, w, h);
	}

	public CGRect getTextureRect() {
		return CGRect.make(rect_.origin.x, rect_.origin.y, rect_.size.width, rect_.size.height);
	}

	public void SetTextureName(String name) {
		strTextureName = name;
	}

	public String getTextureName() {
		return strTextureName;
	}

	public void setFlipX(boolean b) {
	}

	public void setFlipY(boolean b) {
	}

	public void setOpacity(int opacity) {
	}

	public void setColor(ccColor3B color) {
		color_ = ccColor3B.ccc3(color.r, color.g, color.b);
	}

	public ccColor3B getColor() {
		return ccColor3B.ccc3(color_.r, color_.g, color_.b);
	}

	public ccBlendFunc getBlendFunc() {
		return blendFunc_;
	}

	/** Records the texture as drawn, unless the sprite is scaled to nothing. */
	@Override
	public void draw(GL10 gl) {
		if (texture_ != null && scaleX_ != 0 && scaleY_ != 0)
			CCDirector.sharedDirector().record(texture_.getName());
	}
}
