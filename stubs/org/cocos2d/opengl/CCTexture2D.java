// Stand-in for the cocos2d engine (no registry serves it here): an image from the assets, known by
// its path and size; nothing is uploaded to a GPU.
package org.cocos2d.opengl;

import java.util.HashMap;


public class CCTexture2D {
	/** Texture ids as GL would give them, so that a bound texture can be named. */
	private static final HashMap<Integer, String> names = new HashMap<Integer, String>();
	private final int id;
	private final String name;
	private final int width;
	private final int height;

	public CCTexture2D(String name, int width, int height) {
		this.name = name;
		this.width = width;
		this.height = height;
		synchronized (names) {
			id = names.size() + 1;
			names.put(id, name);
		}
	}

	/** The GL texture id. */
	public int name() {
		return id;
	}

	/** The image a GL texture id stands for. */
	public static String nameOf(int id) {
		synchronized (names) {
			return names.get(id);
		}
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
}
