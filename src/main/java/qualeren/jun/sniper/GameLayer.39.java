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

	CJunImage_2Pieces m_BG;
	List<CGameLayerBullet> listBullet;
	SpriteManager spm;
	SpriteManager.STSpriteData TargetMarkSpriteData;
	AimLayer aimLayer;

	class CBackGroundStage1 extends CJunImage_2Pieces {

		public CBackGroundStage1() {
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10004_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10005_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}

		@Override
		public void Release() {
			// These paths must match the ones passed to addImage in the constructor, or the cached
			// textures are not removed.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}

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
 
	class CTargetMark {

		CCSprite sprite;
		int nTargetMarkFrameCount = 0;
		HashMap<Integer, CCNode> TargetMarkFrames = new HashMap<Integer, CCNode>();
		float m_fPosX, m_fPosY;

		public CTargetMark(float x, float y) {
			// At least one frame link is required. Otherwise the get(0) calls below return null
			// and throw.
			for (int i = 0; i < TargetMarkSpriteData.pAni[0].frameLinkCount; i++) {
				CCNode node = spm.getNewFrame(TargetMarkSpriteData, 0, i);
				TargetMarkFrames.put(i, node);
			}
			// Only the first frame is placed here. FrameMove positions each frame when it becomes
			// current.
			TargetMarkFrames.get(nTargetMarkFrameCount).setPosition(x, y);
			TargetMarkFrames.get(nTargetMarkFrameCount).setAnchorPoint(0, 0);
			m_fPosX = x;
			m_fPosY = y;
		}

		void visit(GL10 gl) {
			CCNode node = TargetMarkFrames.get(nTargetMarkFrameCount);
			if (node != null) {
				node.visit(gl);
			}
		}

		boolean FrameMove(float fTimeDelta) {
			nTargetMarkFrameCount++;
			// The frame index wraps at the number of frames created in the constructor.
			if (nTargetMarkFrameCount >= TargetMarkFrames.size()) {
				nTargetMarkFrameCount = 0;
			}

			CCNode node = TargetMarkFrames.get(nTargetMarkFrameCount);
			if (node != null) {
				// The stored position is in background coordinates, so the current scroll is added
				// back on every frame.
				node.setPosition(m_fPosX + layerThis.m_BG.m_fOrgScrollX, m_fPosY
						+ layerThis.m_BG.m_fOrgScrollY);
			}
			return true;
		}
	}

	class CJunImage_2Pieces {

		FloatBuffer texCoords;
		FloatBuffer vertexes;
		FloatBuffer colors;
		CGAffineTransform transform_;
		boolean m_bShake;
		float[] transformGL_;
		float m_fOrgScrollX = 0;
		float m_fOrgScrollY = 0;
		float fWidth = 800;
		float fHeight = 480;
		float fTileX = 512;
		float fTileY = 512;
		int m_nShakeCount = 0;
		float[] fShakeXs = new float[6];
		float[] fShakeYs = new float[6];
		CCTexture2D[] textures = new CCTexture2D[2];

		public CJunImage_2Pieces() {
		}

		public void CreateMesh() {
			transformGL_ = new float[16];
			transform_ = CGAffineTransform.identity();

			texCoords = BufferProvider.createFloatBuffer(16);
			vertexes = BufferProvider.createFloatBuffer(6 * 4);
			// Opaque white for each of the 8 vertices leaves the texture colours unchanged.
			colors = BufferProvider.createFloatBuffer(8 * 4);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.position(0);

			// Two strips of four vertices, three floats each, fill all 24 floats. The x = fTileX
			// edge is repeated because each strip is drawn alone with its own texture.
			vertexes.position(0);
			vertexes.put(0).put(fHeight).put(0);// x0 y1
			vertexes.put(0).put(0).put(0);// x0 y0
			vertexes.put(fTileX).put(fHeight).put(0);// x1 y1
			vertexes.put(fTileX).put(0).put(0);// x1 y0
			vertexes.put(fTileX).put(fHeight).put(0);// x1 y1
			vertexes.put(fTileX).put(0).put(0);// x1 y0
			vertexes.put(fWidth).put(fHeight).put(0);// x2 y1
			vertexes.put(fWidth).put(0).put(0);// x2 y0
			vertexes.position(0);

			// Two 512-pixel tiles cover the 800x480 image. With the defaults, bottom = 480/512 =
			// 0.9375, and right = (800-512)/512 = 0.5625 of the second texture, which covers the
			// remaining 288 pixels.
			final float bottom = ((fHeight / fTileY) * 1.0f);
			final float right = (((fWidth - fTileX) / fTileX) * 1.0f);
			texCoords.put(0, 0);
			texCoords.put(1, 0);
			texCoords.put(2, 0);
			texCoords.put(3, bottom);
			texCoords.put(4, 1);
			texCoords.put(5, 0);
			texCoords.put(6, 1);
			texCoords.put(7, bottom);
			texCoords.put(8, 0);
			texCoords.put(9, 0);
			texCoords.put(10, 0);
			texCoords.put(11, bottom);
			texCoords.put(12, right);
			texCoords.put(13, 0);
			texCoords.put(14, right);
			texCoords.put(15, bottom);
			texCoords.position(0);

			fShakeXs[0] = -40;
			fShakeYs[0] = -15;
			fShakeXs[1] = 46;
			fShakeYs[1] = 8;
			fShakeXs[2] = -3;
			fShakeYs[2] = 4;
			fShakeXs[3] = -1;
			fShakeYs[3] = 2;
			fShakeXs[4] = -1;
			fShakeYs[4] = 2;
			fShakeXs[5] = -1;
			fShakeYs[5] = -1;
		}

		public void visit(GL10 gl, float fTimeDelta, float fHitScale) {
			float fAimX, fAimY;
			// Subtracting aim*(scale-1) keeps the aim point fixed on screen while zooming. For
			// example, with aim x 400 and scale 2, fAimX is 400, and a point at 400 maps to
			// 800-400 = 400.
			fAimX = aimLayer.getPosition().x * (fHitScale - 1);
			fAimY = aimLayer.getPosition().y * (fHitScale - 1);
			gl.glPushMatrix();
			// The translation is applied after the scale, so the centring, shake and scroll
			// offsets are multiplied by fHitScale here by hand.
			transform_.setToIdentity();
			if (m_bShake) {
				transform_.translate((width / 2.0f - fWidth / 2.0f + fShakeXs[m_nShakeCount])
						* fHitScale - fAimX + m_fOrgScrollX * fHitScale,
						(height / 2.0f - fHeight / 2.0f + fShakeYs[m_nShakeCount])
								* fHitScale - fAimY + m_fOrgScrollY * fHitScale);
			} else {
				transform_.translate((width / 2.0f - fWidth / 2.0f) * fHitScale - fAimX + m_fOrgScrollX
						* fHitScale, (height / 2.0f - fHeight / 2.0f) * fHitScale - fAimY
						+ m_fOrgScrollY * fHitScale);
			}
			transform_.scale(fHitScale, fHitScale);
			CGAffineTransform.CGAffineToGL(transform_, transformGL_);
			gl.glMultMatrixf(transformGL_, 0);

			// Both textures must be loaded. After Release nulls them, this call throws.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0].name());
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1].name());
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);

			gl.glPopMatrix();
		}

		/**
		 * While shaking, the index advances one step per call and stays at 5, the last table
		 * entry. Turning the shake off resets it to 0.
		 */
		public void SetShake(boolean shake) {
			m_bShake = shake;
			if (shake) {
				m_nShakeCount++;
				if (m_nShakeCount >= 5) {
					m_nShakeCount = 5;
				}
			} else {
				m_nShakeCount = 0;
			}
		}

		public void Release() {
		};

		public void Scroll(CGPoint pos) {
			m_fOrgScrollX += pos.x;
			m_fOrgScrollY += pos.y;

			// Scrolling is clamped so the image edges never pass the layer edges. For example, a
			// layer 720 wide gives a limit of 40.
			float fLimitX = (fWidth - width) / 2.0f;
			float fLimitY = (fHeight - height) / 2.0f;

			if (m_fOrgScrollX <= -fLimitX)
				m_fOrgScrollX = -fLimitX;
			if (m_fOrgScrollX >= fLimitX)
				m_fOrgScrollX = fLimitX;

			if (m_fOrgScrollY <= -fLimitY)
				m_fOrgScrollY = -fLimitY;
			if (m_fOrgScrollY >= fLimitY)
				m_fOrgScrollY = fLimitY;
		};
	}

	class CGameLayerBullet extends CJunAniSprite {

		float m_fDamage = 0;
		float m_fScale = 0;
		float m_fSpeed = 0;
		float m_fLimitDis = 0;
		CGPoint vecHead = new CGPoint();
		float m_fOrgScale = 1.0f / 8.0f;
		float m_fFrameCount = 0;

		public CGameLayerBullet(SpriteManager.STSpriteData pData, float x, float y) {
			super(pData, x, y);
			UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunBarrelInfo gunBarrel = (UserInfo.CGunBarrelInfo) UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel);
			UserInfo.CBulletInfo bullet = (UserInfo.CBulletInfo) UserInfo.listBullet.get(UserInfo.nEquipedBullet);

			// Barrel and bullet values are percentages. A rifle speed of 100 with a barrel value
			// of 120 gives 120.
			m_fSpeed = rifle.fBulletSpeed * (gunBarrel.fBulletSpeed * 0.01f);
			m_fLimitDis = rifle.fRange * (gunBarrel.fRange * 0.01f);
			// The scope zoom is read once, when the bullet is created, and is kept for its whole
			// flight.
			m_fScale = aimLayer.fScopeZoomScale;
			m_fDamage = rifle.fDamage * (bullet.fDamage * 0.01f);

			// The scroll is subtracted so the bullet stays fixed to the background. visit adds the
			// scroll back.
			if (m_BG != null) {
				m_PosXY.x = x - layerThis.m_BG.m_fOrgScrollX;
				m_PosXY.y = y - layerThis.m_BG.m_fOrgScrollY;
			} else {
				m_PosXY.x = x;
				m_PosXY.y = y;
			}
			m_fPosZ = 0;
			m_fFrameCount = 0;
		}

		@Override
		public void visit(GL10 gl, float fHitScale) {

			// Without a background there is no scroll offset to apply, so nothing is drawn.
			if (m_BG == null) {
				return;
			}

			// The head is drawn only after m_fPosZ falls below 40% of the negated speed.
			if (m_fPosZ < -m_fSpeed * 0.40f) {
				float fAimX, fAimY;
				fAimX = aimLayer.getPosition().x * (fHitScale - 1);
				fAimY = aimLayer.getPosition().y * (fHitScale - 1);
				CCNode head = aniSet.get(nSelectedAni).get(nFrameCount);
				// The 1/8 base scale is multiplied by both the hit zoom and the scope zoom.
				head.setScale(m_fOrgScale * fHitScale * m_fScale);

				head.setPosition(m_PosXY.x * fHitScale - fAimX + layerThis.m_BG.m_fOrgScrollX
						* fHitScale, m_PosXY.y * fHitScale - fAimY + layerThis.m_BG.m_fOrgScrollY
						* fHitScale);

				super.visit(gl, fHitScale);
			}
		}

	}
}
