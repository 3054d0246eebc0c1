package qualeren.jun.sniper;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor4B;

public class TraningLayer extends CJunLayer {

	SpriteManager.STSpriteData ExpSpriteData;
	CCharacter character;
	CJunImage_2Pieces m_BG;
	List<CTargetDrum> listTargetDrum;
	List<CTargetStayPannel> listTargetStayPannel;
	List<CTargetMovePannel> listTargetMovePannel;
	List<CTargetSpeedPannel> listTargetSpeedPannel;
	List<CTraningLayerBullet> listBullet;
	List<CJombieMiss> listJombieMiss;
	List<CJunFontEffect> listOneKill;
	List<CJunFontEffect> listGood;
	List<CJunFontEffect> listOut;
	List<CJunFontEffect> listMiss;
	List<CJunFontEffect> listCombo;
	List<CComboBMarkEffect> listComboB;
	List<CWall> listWall;
	LinkedList<COPCrashEffect> listOPEffect;
	LinkedList<COPSeedEffect> listOPSeed;
	float m_fWhiteOutAlpha;
	boolean bNightMode;
	float fNightOpacity;
	TraningLayer layerThis;
	SpriteManager spm;
	SpriteManager.STSpriteData ScopeASpriteData;
	SpriteManager.STSpriteData ScopeBSpriteData;
	SpriteManager.STSpriteData ScopeDelayData;
	AimLayer aimLayer;

	class CJunAniSprite extends CJunObject {
		int nFrameCount;
		int nSelectedAni;
		ArrayList<HashMap<Integer, CCNode>> aniSet;
		SpriteManager.STSpriteData m_data;

		CJunAniSprite(SpriteManager.STSpriteData _data, float x, float y) {
			nFrameCount = 0;
			nSelectedAni = 0;
			aniSet = new ArrayList<HashMap<Integer, CCNode>>();

			for (int iAni = 0; iAni < _data.aniCount; iAni++) {
				aniSet.add(iAni, new HashMap<Integer, CCNode>());
				for (int iFrame = 0; iFrame < _data.pAni[iAni].frameLinkCount; iFrame++) {
					CCNode newFrame = spm.getNewFrame(_data, iAni, iFrame);
					aniSet.get(iAni).put(iFrame, newFrame);
				}
			}

			// Animation 0 must have a frame 0, or this fails.
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(x, y);
			aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(0, 0);

			m_PosXY.x = x;
			m_PosXY.y = y;

			m_data = _data;
		}

		@Override
		void Relese() {
			nSelectedAni = 0;
			nFrameCount = 0;

			super.Relese();
		}

		@Override
		void visit(GL10 gl, float _fScale) {

			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if (layerThis.m_BG.m_bShake) {
				float x = node.getPosition().x;
				float y = node.getPosition().y;
				node.setPosition(x + layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount], y
						+ layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount]);
			}
			if (node != null)
				node.visit(gl);

		}

		boolean FrameMove(float elapsed) {
			nFrameCount++;
			// Loops back to the first frame of the current animation.
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount = 0;
			}

			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);

			return true;

		}

		public void updatePos() {
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if (node != null) {
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}

		}

		public void SetAni(int __nAniIndex) {

			nSelectedAni = __nAniIndex;
			nFrameCount = 0;
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if (node != null) {
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}

		}

		public void SetPosition(float x, float y) {
			m_PosXY.x = x;
			m_PosXY.y = y;
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if (node != null) {
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}
		}

	}

	class CExplosion {
		public static final boolean isAlive = true;
		int nExplosionFrameCount;
		HashMap<Integer, CCNode> ExplosionFrames;
		float m_fPosX;
		float m_fPosY;

		public CExplosion(float _fPosX, float _fPosY) {
			nExplosionFrameCount = 0;
			ExplosionFrames = new HashMap<Integer, CCNode>();
			for (int i = 0; i < ExpSpriteData.pAni[1].frameLinkCount; i++) {
				CCNode newFrame = spm.getNewFrame(ExpSpriteData, 1, i);
				newFrame.setScale(aimLayer.fScopeZoomScale / 2.0f);
				ExplosionFrames.put(i, newFrame);
			}
			ExplosionFrames.get(nExplosionFrameCount).setPosition(width / 2.0f, height / 2.0f);

			// offset of the zoomed view around the aim position
			float fOffsetX = aimLayer.getPosition().x * (aimLayer.fScopeZoomScale - 1.0f);
			float fOffsetY = aimLayer.getPosition().y * (aimLayer.fScopeZoomScale - 1.0f);
			ExplosionFrames.get(nExplosionFrameCount).setPosition(
					_fPosX - fOffsetX + layerThis.m_BG.m_fOrgScrollX,
					_fPosY - fOffsetY + layerThis.m_BG.m_fOrgScrollY);
			ExplosionFrames.get(nExplosionFrameCount).setAnchorPoint(0, 0);
			m_fPosX = _fPosX;
			m_fPosY = _fPosY;
		}

		void visit(GL10 gl) {
			CCNode node = ExplosionFrames.get(nExplosionFrameCount);
			if (node != null) {
				node.visit(gl);
			}
		}

		boolean FrameMove(float elapsed) {
			nExplosionFrameCount++;
			// Plays once. When the last frame is passed, all frames are freed and false is
			// returned. After that, visit finds no node and draws nothing.
			if (nExplosionFrameCount >= ExplosionFrames.size()) {
				int size = ExplosionFrames.size();
				for (int i = 0; i < size; i++) {
					ExplosionFrames.get(i).removeAllChildren(true);
					ExplosionFrames.get(i).cleanup();
				}
				ExplosionFrames.clear();
				return false;
			}
			CCNode node = ExplosionFrames.get(nExplosionFrameCount);
			// The offset is recomputed every frame because the aim position and background scroll
			// can change while the explosion plays.
			float fOffsetX = aimLayer.getPosition().x * (aimLayer.fScopeZoomScale - 1.0f);
			float fOffsetY = aimLayer.getPosition().y * (aimLayer.fScopeZoomScale - 1.0f);
			node.setPosition(m_fPosX - fOffsetX + layerThis.m_BG.m_fOrgScrollX,
					m_fPosY - fOffsetY + layerThis.m_BG.m_fOrgScrollY);
			node.setAnchorPoint(0, 0);
			return true;
		}

		public void updatePos() {
			CCNode node = ExplosionFrames.get(nExplosionFrameCount);
			float fOffsetX = aimLayer.getPosition().x * (aimLayer.fScopeZoomScale - 1.0f);
			float fOffsetY = aimLayer.getPosition().y * (aimLayer.fScopeZoomScale - 1.0f);
			if (node != null) {
				node.setPosition(m_fPosX - fOffsetX + layerThis.m_BG.m_fOrgScrollX,
						m_fPosY - fOffsetY + layerThis.m_BG.m_fOrgScrollY);
			}
		}
	}

	class CBreathHold {

		final float fBarMax;
		float fBarLength;
		CCSprite sprBar;
		boolean bHold;

		public CBreathHold() {
			// Full breath equals fFocus * 0.1, e.g. fFocus 10 gives 1.0.
			fBarMax = UserInfo.listStatus.get(UserInfo.nFocusLV).fFocus * 0.1f;
			bHold = false;

			fBarLength = 0.0f;
			fBarLength = fBarMax;
			sprBar = CCSprite.sprite("sorce/BattleUI_BreathBar.png");
			layerThis.addChild(sprBar, 3);
			sprBar.setPosition(width / 2 - width * 0.14125f, height * 0.020833334f);
			sprBar.setAnchorPoint(0, 0);
			sprBar.setTextureRect( 0, 0, fBarLength * 242f, 17f, false);
			// The bar is laid out for 800x480 and scaled to the actual size.
			sprBar.setScaleX(width / 800.0f);
			sprBar.setScaleY(height / 480.0f);

		}

		public boolean BreathDown(float elapsed) {

			// Drains 0.03 * fRelex per unit of elapsed time. Returns false once empty, clamped at
			// 0.
			fBarLength -= (elapsed * 0.3f * UserInfo.listStatus
					.get(UserInfo.nRelexLV).fRelex)
					* 0.1f;

			if (fBarLength <= 0) {
				fBarLength = 0.0f;
				return false;
			}
			// Bar width is the fraction left of 242 px, e.g. half breath gives 121.
			sprBar.setTextureRect( 0, 0, (fBarLength * 242f)
					/ fBarMax, 17f, false);
			return true;

		}

		public void BreathUp(float elapsed) {

			// Refills 0.1 * fRecover per unit of elapsed time, clamped at fBarMax.
			fBarLength += elapsed * 0.1f
					* UserInfo.listStatus.get(UserInfo.nRecoveryLV).fRecover;

			if (fBarLength >= fBarMax) {
				fBarLength = fBarMax;
			}

			sprBar.setTextureRect(0, 0,
					(fBarLength * 242f) / fBarMax, 17f, false);

		}
	}

	class CScopeASprite extends CJunAniSprite {

		float m_fScale;

		public CScopeASprite(SpriteManager.STSpriteData _data, float _fScale,
				float x, float y) {
			super(_data, x, y);
			m_fScale = _fScale;
		}

		@Override
		boolean FrameMove(float elapsed) {
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				// Any animation other than 0, such as the shot set by SetShoot, plays once and
				// then falls back to animation 0.
				if (nSelectedAni != 0)
					nSelectedAni = 0;
				nFrameCount = 0;
			}
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);
			node.setScale(m_fScale);
			return true;
		}

	}

	class AimLayer extends CCLayer {
		CCSprite[] sprTargets;
		CCSprite sprAimStencil;
		CCSprite sprAimCircle;
		CScopeASprite sprAimCrossA;
		CJunAniSprite sprAimCrossB;
		CCColorLayer m_NightFillter;
		CScopeDelay sprDelay;
		boolean bZoomIn;

		float fScopeZoomScale;
		float fScopeScale;
		float fSpeed;
		float fScopeSize;
		float fhScopeSize;

		float m_fWhiteOutAlpha;

		public AimLayer() {
			m_fWhiteOutAlpha = 0;
			sprAimStencil = null;
			sprAimCircle = null;
			sprAimCrossA = null;
			sprAimCrossB = null;
			bZoomIn = false;
			fScopeZoomScale = 8.0f;
			fScopeScale = 1.2f;
			fSpeed = 1.0f;
			sprDelay = null;
			m_fWhiteOutAlpha = 0.0f;

			UserInfo.CScopeInfo scopeInfo = (UserInfo.CScopeInfo) UserInfo.listScope.get(UserInfo.nEquipedScope);
			// Example: fScale 100 gives a scope scale of 1.2 and a zoom of 8.0.
			fScopeScale = scopeInfo.fScale * 1.2f * 0.01f;

			// Stencil
			sprAimStencil = CCSprite.sprite("sorce/scope_white256.png");
			sprAimStencil.setPosition(width / 2, height / 2);
			sprAimStencil.setAnchorPoint(0.5f, 0.5f);
			fScopeSize = sprAimStencil.getTexture().getWidth();
			// Half the stencil texture width, e.g. 128 for a 256-wide texture.
			fhScopeSize = sprAimStencil.getTexture().getWidth() / 2.0f;
			fScopeZoomScale = scopeInfo.fScale * 8.0f * 0.01f;

			sprAimStencil.setScale(fScopeScale* 1.1f); 
			sprAimCrossA = new CScopeASprite(ScopeASpriteData, fScopeScale,
					width / 2, height / 2);
			sprDelay = new CScopeDelay(ScopeDelayData, fScopeScale, width / 2,
					height / 2);
			sprAimCircle = CCSprite.sprite("sorce/Scope_a.png");
			sprAimCircle.setPosition(width / 2, height / 2);
			// Scales against a 480-high layout, e.g. 1.2 at height 480, 2.4 at height 960.
			sprAimCircle.setScale((fScopeScale / 480.0f) * height);

			sprAimCrossB = new CJunAniSprite(ScopeBSpriteData, width / 2,
					height / 2);
			m_NightFillter = CCColorLayer.node(ccColor4B.ccc4(0, 255, 0, 76),
					800, 480);
			// The string must match the method name AimCrossAnimation. This advances both
			// crosshairs every 0.1 s.
			schedule("AimCrossAnimation", 0.1f);
		}

		/**
		 * The shake offset is added only for this one draw and then undone, so it never builds up
		 * on the node's position.
		 */
		public void visit_width_Shake(GL10 gl, CCNode node) {
			if (layerThis.m_BG.m_bShake) {
				float x = node.getPosition().x;
				float y = node.getPosition().y;
				node.setPosition(x + layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount], y
						+ layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount]);
				node.visit(gl);
				node.setPosition(x, y);
			} else {
				node.visit(gl);
			}
		}

		@Override
		public void visit(GL10 gl) {

			// When zoomed out, only crosshair B is drawn. The stencil, scene and effects are
			// skipped.
			if (bZoomIn) {

				gl.glEnable(GL10.GL_STENCIL_TEST);
				gl.glEnable(GL10.GL_ALPHA_TEST);
				// Only non-transparent texels pass, so only the visible part of the stencil sprite
				// marks the stencil buffer.
				gl.glAlphaFunc(GL10.GL_GREATER, 0.0f);
				// This only sets the value a later clear would use. The stencil buffer is not
				// cleared here.
				gl.glClearStencil(0);

				// Color output is skipped for every fragment (GL_NEVER), but each fragment still
				// bumps the stencil. This marks the scope shape without drawing it.
				gl.glStencilFunc(GL10.GL_NEVER, 1, 1);
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);
				visit_width_Shake(gl, sprAimStencil);

				gl.glDisable(GL10.GL_ALPHA_TEST);
				// From here on, pixels draw only where the stencil was marked, so the zoomed scene
				// stays inside the scope shape.
				gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
				gl.glEnable(GL10.GL_SCISSOR_TEST);

				// 1. draw background   
				layerThis.m_BG.visit(gl, 1.0f, fScopeZoomScale);

				// 2. 整理各layer的object......用z排序
				ArrayList<CJunObject> listObj = new ArrayList<CJunObject>();
				int size = listWall.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listWall.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listBullet.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listBullet.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listJombieMiss.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listJombieMiss.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listOPSeed.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listOPSeed.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listOPEffect.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listOPEffect.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listTargetDrum.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listTargetDrum.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listTargetStayPannel.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listTargetStayPannel.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listTargetMovePannel.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listTargetMovePannel.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listTargetSpeedPannel.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listTargetSpeedPannel.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				// Swaps pairs so that objects with smaller m_fPosZ move toward the front. Objects
				// are drawn in list order, so later ones cover earlier ones.
				if (listObj.size() > 1) {
					size = listObj.size();
					for (int i = 1; i < size; i++) {
						int listObj_size = listObj.size() - 1;
						for (int j = 0; j < listObj_size; j++) {
							CJunObject temp = listObj.get(j);
							CJunObject cur = listObj.get(i);
							if (temp.m_fPosZ > cur.m_fPosZ) {
								listObj.set(j, cur);
								listObj.set(i, temp);
							}
						}
					}

				}

				// 3. 把物件拜訪一次
				size = listObj.size();
				for (int i = 0; i < size; i++) {
					listObj.get(i).visit(gl, fScopeZoomScale);
				}

				if (layerThis.bNightMode) {
					// Night tint opacity tops out at 40%. fNightOpacity 1.0 gives 102 of 255.
					m_NightFillter.setOpacity((int) (layerThis.fNightOpacity * 255 * 0.4f));
					m_NightFillter.visit(gl);
				}

				// ------效果--------
				size = listOneKill.size();
				for (int i = 0; i < size; i++) {
					listOneKill.get(i).visit(gl, fScopeZoomScale);
				}

				size = listGood.size();
				for (int i = 0; i < size; i++) {
					listGood.get(i).visit(gl, fScopeZoomScale);
				}

				size = listMiss.size();
				for (int i = 0; i < size; i++) {
					listMiss.get(i).visit(gl, fScopeZoomScale);
				}

				size = listCombo.size();
				for (int i = 0; i < size; i++) {
					listCombo.get(i).visit(gl, fScopeZoomScale);
				}

				size = listComboB.size();
				for (int i = 0; i < size; i++) {
					listComboB.get(i).visit(gl, fScopeZoomScale);
				}

				size = listOut.size();
				for (int i = 0; i < size; i++) {
					listOut.get(i).visit(gl, fScopeZoomScale);
				}

				// Clipping is turned off before the overlays, so the whiteout and crosshair are
				// not cut to the scope shape.
				gl.glDisable(GL10.GL_SCISSOR_TEST); 
				gl.glDisable(GL10.GL_STENCIL_TEST);

				// For a white flash, the stencil sprite is drawn again as a visible layer. At
				// alpha 0.5 its opacity is 127.
				if (m_fWhiteOutAlpha > 0) {
					sprAimStencil.setOpacity((int) (m_fWhiteOutAlpha * 255));
					visit_width_Shake(gl, sprAimStencil);
				}

				// height * 0.0020833334 equals height / 480, e.g. 1.0 at 480 and 1.5 at 720.
				sprAimCrossA.visit(gl, height * 0.0020833334f);
				visit_width_Shake(gl, sprAimCircle);
				sprDelay.visit(gl, height * 0.0020833334f);

			} else {
				sprAimCrossB.visit(gl, height * 0.0020833334f);
			}

		}

		@Override
		public void draw(GL10 gl) {
			super.draw(gl);
		}

		public void ZoomInOut() {

			if (bZoomIn) {
				bZoomIn = false;
				character.SetZoomOut();
			} else {
				bZoomIn = true;
				character.SetZoomIn();

			}
		}

		@Override
		public void setPosition(float x, float y) {

			// Keeps the aim inside the layer: x in [0, width] and y in [50, height].
			if (x < 0.0f) {
				x = 0.0f;
			}
			if (x > width) {
				x = width;
			}
			if (y < 50.0f) {
				y = 50.0f;
			}
			if (y > height) {
				y = height;
			}

			super.setPosition(x, y); 
			sprAimStencil.setPosition(x, y);
			sprAimCircle.setPosition(x, y);
			sprAimCrossA.SetPosition(x, y);
			sprAimCrossB.SetPosition(x, y);
			// The delay indicator sits 80 left of and 5 below the aim point.
			sprDelay.SetPosition(x - 80f, y - 5f);
		}

		@Override
		public void onEnter() {

			super.onEnter();
		}

		public void SetShoot() {
			sprAimCrossA.SetAni(1);
		}

		public void AimCrossAnimation(float elapsed) {
			sprAimCrossA.FrameMove(elapsed);
			sprAimCrossB.FrameMove(elapsed);
		}

	}  

}
