/*
 * Holds a game layer's state (a two-piece background, a bullet list, a sprite manager with a
 * target-mark entry, and an aim layer) and five nested background classes, one per stage. Each
 * background constructor loads its two textures through the shared texture cache, sets an 800x480
 * size with 512x512 tiles, and calls CreateMesh last, once those fields are set. Each Release
 * removes the same two paths from the cache and clears both texture slots.
 */
package qualeren.jun.sniper;

import java.nio.FloatBuffer;
import java.util.HashMap;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.BufferProvider;

public class GameLayer extends CJunLayer {

	GameLayer layerThis;

	/**
	 * Typed as the common base of the stage classes below, so any one of them can be stored here.
	 */
	CJunImage_2Pieces m_BG;
	List<CGameLayerBullet> listBullet;
	SpriteManager spm;
	SpriteManager.STSpriteData TargetMarkSpriteData;
	AimLayer aimLayer;

	/**
	 * Stage 1 background, built from two texture files.
	 */
	class CBackGroundStage1 extends CJunImage_2Pieces {

		public CBackGroundStage1() {
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10004_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10005_b.png");
			// An 800-wide picture over 512-pixel tiles spans two tiles across (512 + 288), which
			// matches the two texture slots; 480 fits within one tile high.
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}

		@Override
		public void Release() {
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");
			// Clears the slots so this object no longer points at textures that were dropped from
			// the cache.
			textures[0] = null;
			textures[1] = null;
		}
	}

	/**
	 * Same layout as stage 1, with its own pair of texture files.
	 */
	class CBackGroundStage2 extends CJunImage_2Pieces {

		public CBackGroundStage2() {
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10006_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10007_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}

		@Override
		public void Release() {
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10006_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10007_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}

	/**
	 * Same layout as stage 1, with its own pair of texture files.
	 */
	class CBackGroundStage3 extends CJunImage_2Pieces {

		public CBackGroundStage3() {
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10010_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10011_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}

		@Override
		public void Release() {
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10010_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10011_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}

	/**
	 * Same layout as stage 1, with its own pair of texture files.
	 */
	class CBackGroundStage4 extends CJunImage_2Pieces {

		public CBackGroundStage4() {
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10012_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10013_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}

		@Override
		public void Release() {
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10012_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10013_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}

	/**
	 * Uses files 10008 and 10009, so the file numbers do not follow the stage order.
	 */
	class CBackGroundStage5 extends CJunImage_2Pieces {

		public CBackGroundStage5() {
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10008_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10009_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}

		@Override
		public void Release() {
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10008_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10009_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}
}
