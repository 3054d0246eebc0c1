package qualeren.jun.sniper;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.ccColor4B;

public class GameLayer extends CJunLayer{

	float m_fWhiteOutAlpha;

	float fNightOpacity;

	GameLayer layerThis;

	CCharacter character;

	CCSprite m_BackImage;
	CJunImage_2Pieces m_BG;

	SpriteManager.STSpriteData ScopeASpriteData;
	SpriteManager.STSpriteData ScopeBSpriteData;

	SpriteManager.STSpriteData ScopeDelayData;

	CCColorLayer m_NightFillter;

	List<CJombieHit> listJombieHit;
	List<CJombieMiss> listJombieMiss;
	List<CGameLayerBullet> listBullet;

	List<CJombieA> listJombieA;
	List<CJombieB> listJombieB;
	List<CJombieC> listJombieC;
	List<CJombieD> listJombieD;
	List<CJombieD_Boss20> listJombieD_Boss20;
	List<CJombieE> listJombieE;
	List<CJombieF> listJombieF;
	List<CJombieG> listJombieG;
	List<CJombieH> listJombieH;
	List<CJombieI> listJombieI;
	List<CJombieJ> listJombieJ;
	List<CJombieK> listJombieK;
	List<CJombieL> listJombieL;
	List<CJombieM> listJombieM;
	List<CJombieN> listJombieN;
	List<CJombieO> listJombieO;
	List<CJombieE_Boss> listJombieE_Boss;
	List<CJombieE_Boss22> listJombieE_Boss22;
	List<CBossA_Boss24> listBossA_Boss24;
	List<CBossB_Boss25> listBossB_Boss25;
	List<CJunFontEffect> listOneKill;
	List<CJunFontEffect> listGood;
	List<CJunFontEffect> listOut;
	List<CJunFontEffect> listMiss;
	List<CJunFontEffect> listCombo;
	List<CComboBMarkEffect> listComboB;
	List<CWall> listWall;

	List<CPerson> listPerson;
	LinkedList<CBottleItem> listItem;
	LinkedList<CLight> listLight;
	LinkedList<CTrap> listTrap;
	LinkedList<CClockBomb> listClockBomb;
	LinkedList<CJunLayer.CBottleCrashEffect> listBottleCrash;
	LinkedList<CFailedTrap> listFailedTrap;

	CCrashedLight crashedLight;

	class CScopeASprite extends CJunAniSprite {
		float m_fScale;

		@Override
		boolean FrameMove(float dt) {
			// Animation 1, the shot, plays once and then returns to animation 0. Animation 0
			// loops.
			nFrameCount++;
			if( nFrameCount >= aniSet.get(nSelectedAni).size() ) {
				if( nSelectedAni == 1) {
					nSelectedAni = 0;
				}
				nFrameCount = 0;
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition( m_PosXY.x, m_PosXY.y);
			return true;
		}

		public CScopeASprite(SpriteManager.STSpriteData spriteData, float fScale, float PosX, float PosY) {
			super(spriteData, PosX, PosY);
			m_fScale = fScale;
		}

		@Override
		  public void visit(GL10 gl, float fHScale) {
			// The scale is set on whichever frame is current at each draw, so a frame change never
			// shows an unscaled sprite.
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fScale);
			super.visit(gl, fHScale);
		}
	};

	class AimLayer extends CCLayer {
		CCSprite sprAimStencil;
		CCSprite sprAimCircle;

		CCSprite[] sprTargets;

		CScopeASprite sprAimCrossA;
		CJunAniSprite sprAimCrossB;

		CScopeDelay sprDelay;

		boolean bZoomIn;
		float fScopeZoomScale;
		float fScopeScale;
		float m_fWhiteOutAlpha;
		float fScopeSize;
		float fhScopeSize;

		float fSpeed;

		CCColorLayer m_NightFillter;
		public AimLayer() {
			UserInfo.CScopeInfo info = (UserInfo.CScopeInfo) UserInfo.listScope.get(UserInfo.nEquipedScope);
			m_fWhiteOutAlpha = 0;
			sprAimStencil = null;
			sprAimCircle = null;
			sprAimCrossA = null;
			sprAimCrossB = null;
			bZoomIn = false;
			fScopeZoomScale = 8;
			fScopeScale = 1.2f;
			fSpeed  = 1;

			fScopeScale = info.fScale * 1.2f * 0.01f;

			sprDelay = null;

			sprAimStencil = CCSprite.sprite("sorce/scope_white256.png");
			sprAimStencil.setPosition(width/2f, height/2f);
			sprAimStencil.setAnchorPoint(0.5f, 0.5f);
			fScopeSize = sprAimStencil.getTexture().getWidth();
			fhScopeSize = sprAimStencil.getTexture().getWidth()/2f;
			fScopeZoomScale = 8 * info.fScale * 0.01f;
			// The stencil is 3% larger than the circle drawn on top, and both scale with
			// height/480. At height 720 the stencil scale is 1.2*1.03*1.5 = 1.854.
			sprAimStencil.setScale(fScopeScale * 1.03f / 480f * height);

			sprAimCrossA = new CScopeASprite(ScopeASpriteData, fScopeScale, width/2f, height/2f);

			sprDelay = new CScopeDelay(ScopeDelayData, fScopeScale, width/2f, height/2f);

			sprAimCircle = CCSprite.sprite("sorce/Scope_a.png");
			sprAimCircle.setPosition(width/2f, height/2f);
			sprAimCircle.setScale(fScopeScale / 480f * height);
			sprAimCrossB = new CJunAniSprite(ScopeBSpriteData, width/2f, height/2f);

			// The alpha set here is 76 (0.3*255). It is overwritten with the night opacity before
			// each draw.
			m_NightFillter = CCColorLayer.node(ccColor4B.ccc4(0, 255, 0, (int) (0.3f * 255))
					, 800, 480);

			// Both crosshairs advance one frame every 0.1 s, which is 10 frames per second,
			// whatever the render rate.
			schedule("AimCrossAnimation", 0.1f);

		}
		public void visit_width_Shake(GL10 gl, CCNode visitNode) {
			if( m_BG != null )
			{
				if( layerThis.m_BG.m_bShake )
				{
					// The offset is applied only for this one visit and the position is then
					// restored, so the shake never changes the node's stored position.
					float fBeginX = visitNode.getPosition().x;
					float fBeginY = visitNode.getPosition().y;
					visitNode.setPosition(fBeginX + layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount], fBeginY + layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount]);
					{
						visitNode.visit(gl);
					}
					visitNode.setPosition(fBeginX, fBeginY);
				}else
				{
					visitNode.visit(gl);
				}
			}else
			{
				visitNode.visit(gl);
			}
		}

		@Override
		public void visit(GL10 gl) {
			// When zoomed in, only the area under the scope circle shows the scene, magnified by
			// fScopeZoomScale; otherwise only crosshair B is drawn.
			if( bZoomIn ) {
				// Write the scope circle into the stencil buffer, then draw the zoomed scene only inside it
				gl.glEnable(GL10.GL_STENCIL_TEST);
				gl.glEnable(GL10.GL_ALPHA_TEST);
				// Only texels with alpha above zero mark the stencil, so the transparent corners
				// of the square texture stay outside the scope.
				gl.glAlphaFunc(GL10.GL_GREATER, 0);

				gl.glClearStencil(0);
				// The stencil test always fails here, so the stencil sprite writes nothing to the
				// color buffer. Every fragment that survives the alpha test increments the stencil
				// value, which marks the scope shape.
				gl.glStencilFunc(GL10.GL_NEVER, 1, 0x1);
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);

				visit_width_Shake(gl, sprAimStencil);

				gl.glDisable(GL10.GL_ALPHA_TEST);

				// From here on, color is written only where the stencil value is odd, which is
				// inside the marked scope shape.
				gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 0x1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);

				gl.glEnable(GL10.GL_SCISSOR_TEST);

				if( m_BackImage != null ) {
					m_BackImage.visit(gl);
				}
				if( m_BG != null ) {
					layerThis.m_BG.visit(gl, 1.f, fScopeZoomScale);
				}
				//Draw Game Object..
				List<CJunObject> listDrawn = new ArrayList<CJunObject>();
				// Traps are drawn straight away, before the sort, so they always lie beneath every
				// sorted object.
				int nDrawnCount;
				nDrawnCount  = listTrap.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listTrap.get(i);
					// Null entries in any of these lists are skipped, not drawn.
					if( obj != null ) {
						obj.visit(gl, fScopeZoomScale);
					}
				}
				nDrawnCount  = listItem.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listItem.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listBottleCrash.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listBottleCrash.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount = listPerson.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listPerson.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount = listWall.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listWall.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listLight.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listLight.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listClockBomb.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listClockBomb.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				if( crashedLight != null ) {
					listDrawn.add(crashedLight);
				}
				nDrawnCount  = listJombieA.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieA.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieB.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieB.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieC.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieC.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieD.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieD.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listFailedTrap.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listFailedTrap.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount = listJombieD_Boss20.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieD_Boss20.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieE.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieE.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieF.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieF.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieE_Boss.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieE_Boss.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieE_Boss22.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieE_Boss22.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listBossA_Boss24.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listBossA_Boss24.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listBossB_Boss25.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listBossB_Boss25.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieG.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieG.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieI.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieI.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieJ.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieJ.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieK.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieK.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieH.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieH.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieL.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieL.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieM.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieM.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieN.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieN.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieO.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieO.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listBullet.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listBullet.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount = listJombieMiss.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieMiss.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount = listJombieHit.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieHit.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				//Order Z!!!
				if( listDrawn.size() > 1 ) {
					CJunObject objNow;
					CJunObject objBack;
					nDrawnCount = listDrawn.size();
					for(int j = 1; j < nDrawnCount; j++) {
						// The bound is read from the list on each pass. Swaps keep the size the
						// same, so it matches nDrawnCount.
						for(int w = 0; w < listDrawn.size() - 1; w++) {
							objNow = listDrawn.get(w);
							objBack = listDrawn.get(j);
							//Rule, the smaller Z is drawn first.
							if( objNow.m_fPosZ > objBack.m_fPosZ ) {
								//Swap two...
								listDrawn.set(w, objBack);
								listDrawn.set(j, objNow);
							}
						}
					}
				}
				nDrawnCount = listDrawn.size();
				for(int i = 0; i < nDrawnCount; i++ ) {
					CJunObject objDrawn = listDrawn.get(i);
					objDrawn.visit(gl, fScopeZoomScale);
				}
				//Night Filter
				if( layerThis.fNightOpacity > 0 ) {
					// Scopes 2 and 4 use the outer layer's filter at the full night opacity. Every
					// other scope uses this layer's green fill at 40%: for example, fNightOpacity
					// 0.5 gives 0.5*255*0.4 = 51.
					if( UserInfo.nEquipedScope == 2 || UserInfo.nEquipedScope == 4 )
					{
						layerThis.m_NightFillter.setOpacity((int) (255f * fNightOpacity));
						layerThis.m_NightFillter.visit(gl);
					}else
					{
						m_NightFillter.setOpacity((int) (layerThis.fNightOpacity * 255f * 0.4f));
						m_NightFillter.visit(gl);
					}
				}
				//Special
				nDrawnCount = listOneKill.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					listOneKill.get(i).visit(gl, fScopeZoomScale);
				}
				nDrawnCount = listGood.size();
				for(int i = 0; i < nDrawnCount; i++ ) {
					listGood.get(i).visit(gl, fScopeZoomScale);
				}
				nDrawnCount = listMiss.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					listMiss.get(i).visit(gl, fScopeZoomScale);
				}
				nDrawnCount = listCombo.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					listCombo.get(i).visit(gl, fScopeZoomScale);
				}
				nDrawnCount = listComboB.size();
				for(int i = 0; i < nDrawnCount; i++ ) {
					listComboB.get(i).visit(gl, fScopeZoomScale);
				}
				nDrawnCount = listOut.size();
				for(int i = 0; i < nDrawnCount; i++ ) {
					listOut.get(i).visit(gl, fScopeZoomScale);
				}
				// The white-out, crosshair, circle and delay marker are drawn after the stencil is
				// off, so they appear in full rather than clipped to the scope.
				gl.glDisable(GL10.GL_SCISSOR_TEST);
				gl.glDisable(GL10.GL_STENCIL_TEST);

				if( m_fWhiteOutAlpha > 0 ) {
					sprAimStencil.setOpacity( (int) (m_fWhiteOutAlpha * 255f) );
					visit_width_Shake(gl, sprAimStencil);
				}
				//Scope A
				sprAimCrossA.visit(gl, 1f / 480f * height);

				visit_width_Shake(gl, sprAimCircle);

				sprDelay.visit(gl, 1f / 480f * height);

			}else {

				sprAimCrossB.visit(gl, 1f / 480f * height);
			}
		}
		@Override
		public void draw(GL10 gl) {
			super.draw(gl);
		}

		/**
		 * Toggles the zoom and tells the character to match, so the character's zoom state follows
		 * every call.
		 */
		public void ZoomInOut() {
			if( bZoomIn ) {
				bZoomIn = false;
				character.SetZoomOut();
			}else {
				bZoomIn = true;
				character.SetZoomIn();
			}
		}

		@Override
		public void setPosition(float x, float y) {
			//Limit Scope Area...

			if( x < 0 ) {
				x = 0;
			}
			if( x > width ) {
				x = width;
			}

			if( y < 50 ) {
				y = 50;
			}
			if( y > height ) {
				y = height;
			}

			super.setPosition(x, y);
			sprAimStencil.setPosition(x, y);
			sprAimCircle.setPosition(x, y);
			sprAimCrossA.SetPosition(x, y);

			sprAimCrossB.SetPosition(x, y);

			// The delay marker sits 80 to the left of and 5 below the aim point.
			sprDelay.SetPosition(x - (80), y - 5);

		}

		@Override
		public void onEnter() {
			super.onEnter();
		}

		public void SetShoot() {
			// Starts the one-shot shot animation. FrameMove returns to animation 0 once it ends.
			sprAimCrossA.SetAni(1);
		}

		public void AimCrossAnimation(float dt) {
			sprAimCrossA.FrameMove(dt);
			sprAimCrossB.FrameMove(dt);
		}

	};

}
