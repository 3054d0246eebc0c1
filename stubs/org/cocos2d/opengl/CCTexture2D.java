// Stand-in for the cocos2d engine (no registry serves it here): an image from the assets, known by
// its path and size; nothing is uploaded to a GPU.
package org.cocos2d.opengl;

import org.cocos2d.types.CGSize;

public class CCTexture2D {
	private final String name;
	private final int width;
	private final int height;

	public CCTexture2D(String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
	}

	public String getName() {
		return name;
	}

	public float getWidth() {
		return width;
	}

	public float getHeight() {
		return height;
	}

	public int pixelsWide() {
		return width;
	}

	public int pixelsHigh() {
		return height;
	}

	public CGSize getContentSize() {
		return CGSize.make(width, height);
	}
}
