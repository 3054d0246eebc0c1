// Stand-in for the cocos2d engine (no registry serves it here): loads PNG images from the app's
// assets once each, reading the size from the PNG header.
package org.cocos2d.nodes;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;

import org.cocos2d.opengl.CCTexture2D;

public class CCTextureCache {
	private static CCTextureCache shared;
	private final HashMap<String, CCTexture2D> textures = new HashMap<String, CCTexture2D>();

	public static CCTextureCache sharedTextureCache() {
		if (shared == null)
			shared = new CCTextureCache();
		return shared;
	}

	/** Throws when the asset is missing or not a PNG image, naming it. */
	public CCTexture2D addImage(String path) {
		CCTexture2D tex = textures.get(path);
		if (tex != null)
			return tex;
		byte[] head = new byte[24];
		try (InputStream in = CCDirector.sharedDirector().getActivity().getAssets().open(path)) {
			int n = 0;
			while (n < head.length) {
				int r = in.read(head, n, head.length - n);
				if (r < 0)
					break;
				n += r;
			}
			if (n < head.length || head[1] != 'P' || head[2] != 'N' || head[3] != 'G')
				throw new IllegalArgumentException("not a PNG image: " + path);
		} catch (IOException e) {
			throw new IllegalArgumentException("missing image: " + path, e);
		}
		tex = new CCTexture2D(path, readInt(head, 16), readInt(head, 20));
		textures.put(path, tex);
		return tex;
	}

	private static int readInt(byte[] b, int at) {
		return (b[at] & 0xff) << 24 | (b[at + 1] & 0xff) << 16 | (b[at + 2] & 0xff) << 8 | (b[at + 3] & 0xff);
	}

	public void removeTexture(String path) {
		textures.remove(path);
	}

	public void removeAllTextures() {
		textures.clear();
	}
}
