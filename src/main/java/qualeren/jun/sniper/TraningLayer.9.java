package qualeren.jun.sniper;
import android.os.Bundle;
import java.nio.FloatBuffer;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.BufferProvider;

public class TraningLayer extends CJunLayer {

	float m_fWhiteOutAlpha;
	
	float m_fOrgWhiteOutAlpha;

	TraningLayer layerThis;

	SpriteManager spm;

	AimLayer aimLayer;

	class CSpang {
		boolean bSpanging = false;

		CGPoint vecSpang = new CGPoint();
		CGPoint vecAimOrg = new CGPoint();
		CGPoint vecSceneOrg = new CGPoint();
		CGPoint vecUp = new CGPoint();

		public CSpang() {
			SetRandomDirection();
		}

		public void SetRandomDirection() {
			// Each component is drawn from [-1, 1) and the vector is then divided by its length,
			// so the direction is random with unit length; the ×1000 scale cancels out in the
			// division.
			vecSpang.x = (float) (Math.random() * 2 - 1.0f);
			vecSpang.y = (float) (Math.random() * 2 - 1.0f);

			vecSpang.x *= 1000.0f;
			vecSpang.y *= 1000.0f;

			float fLength = CJunMath.getJunVec2Length(vecSpang);

			vecSpang.x /= fLength;
			vecSpang.y /= fLength;
		}

		public void SetOrg(float x, float y) {
			vecAimOrg.x = x;
			vecAimOrg.y = y;

			vecSceneOrg.x = x;
			vecSceneOrg.y = y;
		}

		public void SetUp(float x, float y) {
			final UserInfo.CRifleInfo RifleInfo = (UserInfo.CRifleInfo) UserInfo.listRifle
					.get(UserInfo.nEquipedRifle);
			final UserInfo.CMuzzleInfo MuzzleInfo = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle
					.get(UserInfo.nEquipedMuzzle);

			// Reduces to rifle recoil × muzzle recoil / 6, e.g. 30 and 60 give 30 × 100 × 0.6 / 6
			// = 300 added to y.
			float fSpangTime = RifleInfo.fRecoil * 100.0f * (MuzzleInfo.fRecoil * 0.01f) / 6.0f;
			
			vecUp.x = x;
			vecUp.y = y + fSpangTime;

			// Keeps the kick target within [0, height] so the aim cannot leave the screen
			// vertically.
			if (vecUp.y >= height) {
				vecUp.y = height;
			}
			
			if (vecUp.y <= 0) {
				vecUp.y = 0;
			}
			
			// Set last, so readers of bSpanging always find vecUp already filled in.
			bSpanging = true;
		}

	};

	/**
	 * Base stage creator with no-op hooks; NextCreater returning null and isAllKill returning
	 * false are the defaults that subclasses override.
	 */
	class CMonsterCreater {
		int nCreateTimeCount;
		float[] fCreateTimes = new float[6];
		
		public CMonsterCreater(){}

		public synchronized void onSaveInstanceState(Bundle outState) {
		}

		public synchronized void RestoreSavedInstanceState(Bundle inState) {
		}

		public void CreateMonster(int nCreateTimeIndex) {
		}

		public CMonsterCreater NextCreater() {
			return null;
		}

		public void Release() {
		}

		public boolean isAllKill() {
			return false;
		}
	};

	SpriteManager.STSpriteData TargetDrumSpriteData;
	
	List<CTargetDrum> listTargetDrum;

	class CMonsterCreater_Stage1_1 extends CMonsterCreater {
		final int nMaxCount = 3;
		int nCreateCount;

		public CMonsterCreater_Stage1_1() {
			nCreateCount = 0;
			fCreateTimes[0] = 3.0f;
			// schedule takes a method name, so this string must match a method on the layer; it
			// fires every 3 seconds until Release or save unschedules it.
			layerThis.schedule("CreateJombie1", 3.0f);
		}

		@Override
		public void CreateMonster(int nCreateTimeIndex) {
			// Only one drum is up at a time: a new one appears only after the list is empty, at
			// most three in all.
			if ( listTargetDrum.size( ) == 0 )
			{
				if ( nCreateCount < 3 )
				{
					// x falls in [240, 560) and y in (height - 360, height - 300].
					CTargetDrum TargetDrum = new CTargetDrum(
							TargetDrumSpriteData, (float) (Math.random() * 320.0) + 240,
							height - ( (float)( Math.random( ) * 60.0) + 300) , -300.0f);
					// Numbers the drums 10101, 10102, 10103 in creation order.
					TargetDrum.nNum = nCreateCount + 10101;
					SetTrainingOPVIEW( TargetDrum.nNum );
					
					listTargetDrum.add( TargetDrum );
					nCreateCount++;
				}
			}
		}

		@Override
		public void Release() {
			nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}

		@Override
		public CMonsterCreater NextCreater() {
			// Stops this stage's timer before the next stage starts its own, so two creators never
			// run together.
			Release();
			
			return new CMonsterCreater_Stage1_2( );
		}
		
		@Override
		public boolean isAllKill() {
			// Done only when all three drums were created and none is left standing.
			return (nCreateCount >= nMaxCount && listTargetDrum.size() <= 0);
		}
		
		@Override
		public synchronized void onSaveInstanceState(Bundle outState) {
			// The timer is dropped while state is saved and restarted with the same 3 second
			// period on restore.
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) {
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", 3.0f);
		}
	};

	class CMissionTitleEffect extends CJunAniSprite {
		float fTime = 0;

		public CMissionTitleEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);
		}

		/**
		 * Swaps the textures of children 3 and 2 in every frame of every animation; each frame
		 * node must have at least four children.
		 */
		public void SetStage(int nStage) {
			final int nAniCount = aniSet.size();
			for (int nAniCounter = 0; nAniCounter < nAniCount; ++nAniCounter) {
				final int nFrameCount = aniSet.get(nAniCounter).size();
				for (int nFrameCounter = 0; nFrameCounter < nFrameCount; ++nFrameCounter) {
					final CCNode spr = aniSet.get(nAniCounter).get(
							nFrameCounter);

					CCSprite sprPic = (CCSprite) spr.getChildren().get(3);
					int nRes = spm.getAvatarRes(m_data, 3, nStage);
					CCTexture2D tx = CCTextureCache.sharedTextureCache()
							.addImage("sprite/" + nRes + ".png");
					sprPic.setTexture(tx);

					sprPic = (CCSprite) spr.getChildren().get(2);
					nRes = spm.getAvatarRes(m_data, 1, nStage);
					tx = CCTextureCache.sharedTextureCache().addImage(
							"sprite/" + nRes + ".png");
					sprPic.setTexture(tx);
				}
			}
		}

		@Override
		boolean FrameMove(float fTimeElap) {
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (nSelectedAni == 0) {
					nSelectedAni = 1;
				} else if (nSelectedAni == 1) {
					fTime += fTimeElap;
					if (fTime >= 1.0f)
						nSelectedAni = 2;
				} else if (nSelectedAni == 2)
					return false;

				nFrameCount = 0;
			}

			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);
			spr.setPosition(m_PosXY.x, m_PosXY.y);
			super.visit(gl, fScale);
		}
	}

	;

	class CFailedEffect extends CJunAniSprite {
		float fTime = 0;

		public CFailedEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);
		}

		/**
		 * Resets time and frame state so the same effect can be shown again.
		 */
		void Init() {
			fTime = 0;
			nSelectedAni = 0;
			nFrameCount = 0;
		}

		@Override
		boolean FrameMove(float fTimeElap) {
			fTime += fTimeElap;

			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (nSelectedAni == 0) {
					nSelectedAni = 1;
				} else {
					// The hold lasts until 2 seconds in total have passed since Init, then user
					// data is saved once before the effect ends.
					if (fTime >= 2.0f) {
						UserInfo.FileSave();
						return false;
					}
				}

				nFrameCount = 0;
			}

			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);
			spr.setPosition(m_PosXY.x, m_PosXY.y);
			spr.setAnchorPoint(0.5f, 0.5f);
			spr.setScale(fScale);

			super.visit(gl, fScale);
		}
	}

	class CComboMarkEffect extends CJunFontEffect {

		float m_fOffX = 0;
		float m_fOffY = 0;
		float m_fAlpha = 1.0f;

		CCSprite sprComboMark;
		int m_nCiphers = 0;
		CCLabelAtlas lblaNum;

		public CComboMarkEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);

			lblaNum = CCLabelAtlas
					.label("0", "sorce/553_FontEffect_combo.png", 23, 29, '0');
			sprComboMark = CCSprite.sprite("sorce/554_FontEffect_combo.png");
			sprComboMark.setAnchorPoint(0, 0);

			m_nCiphers = 0;
		}

		@Override
		void Relese() {
			m_fAlpha = 1.0f;
			m_fOffY = 0;
			sprComboMark.setOpacity(0xff);
			lblaNum.setOpacity(0xff);

			super.Relese();
		}

		public boolean FrameMove(float fTimeElap) {
			nFrameCount++;

			// On the first frame the big combo mark is spawned, and on the second the white flash
			// starts at 0.7 alpha.
			if (nFrameCount == 1) {
				CreateComboBMark(m_PosXY.x, m_PosXY.y);
			}
			
			if ( nFrameCount == 2 )
			{
				layerThis.m_fWhiteOutAlpha = layerThis.m_fOrgWhiteOutAlpha = 0.7f;
				
				layerThis.schedule("KillWhiteOut", 0.05f );
				layerThis.schedule("FrameMoveWhiteOut", 0.05f );
			}

			// Lives six frames past its animation; those extra frames run the fade below.
			if (nFrameCount >= aniSet.get(nSelectedAni).size() + 6)
				return false;

			if (nFrameCount < aniSet.get(nSelectedAni).size()) {
				aniSet.get(nSelectedAni).get(nFrameCount)
						.setPosition(m_PosXY.x, m_PosXY.y);
			} else {
				// fade out while drifting upwards
				m_fOffY += fTimeElap * 10;
				// At 60 fps this is about 0.028 alpha and 0.17 px per frame, so the six fade
				// frames lower alpha by roughly 0.17.
				m_fAlpha -= fTimeElap * 10 / 6;
				sprComboMark.setOpacity((int) (m_fAlpha * 0xff));
				lblaNum.setOpacity((int) (m_fAlpha * 0xff));
			}

			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			// After the animation the number and mark are drawn directly at the zoomed position
			// instead of through the animation frame.
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				float fAimPosOffX = aimLayer.getPosition().x * (fScale - 1.0f);
				float fAimPosOffY = aimLayer.getPosition().y * (fScale - 1.0f);

				float fPosX = m_PosXY.x * fScale - fAimPosOffX + layerThis.m_BG.m_fOrgScrollX * fScale;
				float fPosY = m_PosXY.y * fScale - fAimPosOffY + layerThis.m_BG.m_fOrgScrollY * fScale;
				
				// Shifts the number left by one 23 px glyph per digit so it ends just left of the
				// mark.
				lblaNum.setPosition(fPosX + m_fOffX - m_nCiphers * 23 - 2.5f, fPosY + m_fOffY);
				
				lblaNum.visit(gl);
				
				sprComboMark.setPosition(fPosX + m_fOffX + 2.5f, fPosY + m_fOffY);
				sprComboMark.visit(gl);
			} else
				super.visit(gl, fScale);
		}

		/**
		 * Decimal digit count capped at 4: 57 gives 2, 12345 gives 4, and 0 or negatives give 1.
		 */
		int GetCiphers(int nNum) {
			int nCiphers = 1000;
			for (int nStr = 4; nStr > 0; --nStr) {
				if (nNum / nCiphers >= 1)
					return nStr;

				nCiphers /= 10;
			}

			return 1;
		}

		void SetNum(int nNum) {
			m_nCiphers = GetCiphers(nNum);
			lblaNum.setString("" + nNum);

			// Two digits give (46 + 149 + 0.625) / 2 - 149 = -51.1875.
			m_fOffX = ((23 * m_nCiphers) + 149 + 0.625f)/2 - 149;
		}

	};

	class CComboBMarkEffect extends CJunFontEffect {
		public CComboBMarkEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);

			float fAimPosOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fAimPosOffY = aimLayer.getPosition().y * (fScale - 1.0f);

			if (spr != null) {
				spr.setPosition(m_PosXY.x * fScale - fAimPosOffX + layerThis.m_BG.m_fOrgScrollX * fScale,
						m_PosXY.y * fScale - fAimPosOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
				// Fixed at 2× regardless of the zoom factor passed in.
				spr.setScale(2.0f);
			}

			super.visit(gl, fScale);
		}
	};

	class CJunFontEffect extends CJunAniSprite {

		public CJunFontEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);
		}

		public boolean FrameMove(float fTimeElap) {
			nFrameCount++;
			// The counter advances before the check, so the effect ends on the call that steps
			// past the last frame.
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
				return false;

			aniSet.get(nSelectedAni).get(nFrameCount)
					.setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);

			// zoom around the aim position, shifted by the background scroll
			float fAimPosOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fAimPosOffY = aimLayer.getPosition().y * (fScale - 1.0f);

			// The aim point stays fixed while other points scale away from it: with aim x 400,
			// zoom 2, no scroll, x 500 lands at 1000 - 400 = 600.
			if (spr != null)
				spr.setPosition(m_PosXY.x * fScale - fAimPosOffX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fAimPosOffY + layerThis.m_BG.m_fOrgScrollY * fScale);

			super.visit(gl, fScale);
		}
	};

	class COneKillMarkEffect extends CJunFontEffect {
		public COneKillMarkEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);
		}

		@Override
		public boolean FrameMove(float fTimeElap) {
			// Checked before super advances the counter, so the flash starts on the second call.
			if (nFrameCount == 1) {
				layerThis.m_fWhiteOutAlpha = layerThis.m_fOrgWhiteOutAlpha = 0.7f;
				
				layerThis.schedule("KillWhiteOut", 0.05f );
				layerThis.schedule("FrameMoveWhiteOut", 0.05f );
			}

			return super.FrameMove(fTimeElap);
		}
	};

	class CReloadMarkEffect extends CJunFontEffect {
		int m_nLimitLoop = 0;

		public CReloadMarkEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);
		}

		@Override
		public boolean FrameMove(float fTimeElap) {
			nFrameCount++;

			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount = 0;

				m_nLimitLoop++;
				// Plays the animation three times; the counter is reset so the object can be
				// reused.
				if (m_nLimitLoop >= 3) {
					m_nLimitLoop = 0;
					return false;
				}
			}

			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);
			// Follows the aim 80 px above it and ignores the zoom.
			spr.setPosition(aimLayer.getPosition().x, aimLayer.getPosition().y +  80.0f);
			if (spr != null)
				spr.visit(gl);
		}
	};

	class CTouchMarkEffect extends CJunFontEffect {
		int m_nLimitLoop = 0;

		public CTouchMarkEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);

			// Uses animation 1, drawn at its own unscaled position.
			nSelectedAni = 1;
			nFrameCount = 0;
		}

		public boolean FrameMove(float fTimeElap) {
			nFrameCount++;

			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount = 0;

				m_nLimitLoop++;
				if (m_nLimitLoop >= 3) {
					m_nLimitLoop = 0;
					return false;
				}
			}

			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);
			spr.setPosition(m_PosXY.x, m_PosXY.y);
			if (spr != null)
				spr.visit(gl);
		}
	};

	class CJombieMiss extends CJunAniSprite {
		/**
		 * Drawn at one sixth of the zoom scale with a rotation fixed at creation.
		 */
		float m_fOrgScale = 1.0f / 6;
		float m_fRot = 0;

		public CJombieMiss(final SpriteManager.STSpriteData pSTSpriteData, final float fX,
				final float fY) {
			super(pSTSpriteData, fX, fY);

			m_fRot = (float) (Math.random() * 360);
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);

			float fAimPosOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fAimPosOffY = aimLayer.getPosition().y * (fScale - 1.0f);

			aniSet.get(nSelectedAni).get(nFrameCount)
					.setScale(m_fOrgScale * fScale);
			if (spr != null)
				spr.setPosition(m_PosXY.x * fScale - fAimPosOffX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fAimPosOffY + layerThis.m_BG.m_fOrgScrollY * fScale);

			spr.setRotation(m_fRot);
			super.visit(gl, fScale);
		}

		@Override
		boolean FrameMove(float fTimeElap) {
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				// Spawns the miss mark when the animation finishes, just before the effect ends.
				CreateMissMark(m_PosXY.x, m_PosXY.y);
				return false;
			}

			aniSet.get(nSelectedAni).get(nFrameCount)
					.setPosition(m_PosXY.x, m_PosXY.y);
			return true;

		}
	}

	CJunImage_2Pieces m_BG;

	class CMountin extends CWall {

		public CMountin(final SpriteManager.STSpriteData pSTSpriteData, final float fX,
				final float fY, final float fPosZ, final int nH) {
			super(pSTSpriteData, fX, fY, fPosZ);
			// nH picks which animation the mountain shows.
			nSelectedAni = nH;
		}

	}

	class CWall extends CJunAniSprite {
		public CWall(final SpriteManager.STSpriteData pSTSpriteData, final float fX,
				final float fY, final float PosZ) {
			super(pSTSpriteData, fX, fY);
			m_fPosZ = PosZ;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);

			float fAimPosOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fAimPosOffY = aimLayer.getPosition().y * (fScale - 1.0f);

			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fScale);
			if (spr != null)
				spr.setPosition(m_PosXY.x * fScale - fAimPosOffX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fAimPosOffY + layerThis.m_BG.m_fOrgScrollY * fScale);

			super.visit(gl, fScale);
		}

		/**
		 * Tests against unscaled m_PosXY, so x and y must be in unzoomed layer space; rect y grows
		 * downward and points on an edge do not count.
		 */
		boolean isHit(float x, float y) {

			final int nObjectCount = spm.getObjectCount(m_data, nSelectedAni,
					nFrameCount);
			for (int nObject = 0; nObject < nObjectCount; ++nObject) {
				final SpriteManager.AEERECT rc = spm.getObejctArea(m_data, nSelectedAni,
						nFrameCount, nObject);

				float fLeft = m_PosXY.x + rc.x;
				float fTop = m_PosXY.y - rc.y;
				float fRight = fLeft + rc.dx;
				float fBottom = fTop - rc.dy;

				if (x > fLeft && x < fRight && y < fTop && y > fBottom)
					return true;
			}

			return false;
		}
	};

	class CFillter {
		FloatBuffer vertexes;
		FloatBuffer colors;

		float m_fRed;
		float m_fGreen;
		float m_fBlue;
		float m_fAlpha;

		float[] transformGL_ = new float[16];
		CGAffineTransform transform_;

		/**
		 * Fills four RGBA entries, one per quad corner, then rewinds so GL reads from the start
		 * and the next call does not overflow the 16-float buffer.
		 */
		public void SetColor(float fRed, float fGreen, float fBlue, float fAlpha) {
			FloatBuffer colorPointer = colors;

			colorPointer.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colorPointer.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colorPointer.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colorPointer.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colorPointer.position(0);
		}

		public CFillter(float fRed, float fGreen, float fBlue, float fAlpha) {
			transform_ = CGAffineTransform.identity();
			vertexes = BufferProvider.createFloatBuffer(3 * 4);
			colors = BufferProvider.createFloatBuffer(4 * 4);
			SetColor(fRed, fGreen, fBlue, fAlpha);

			// full-screen quad as a triangle strip
			FloatBuffer vertex = vertexes;
			vertex.position(0);
			vertex.put(0).put(480).put(0);
			vertex.put(0).put(0).put(0);
			vertex.put(800).put(480).put(0);
			vertex.put(800).put(0).put(0);
			vertex.position(0);

		}

		public void visit(GL10 gl, float fScaleX, float fScaleY) {
			gl.glPushMatrix();
			transform_.setToIdentity();

			transform_.translate(0, 0);
			transform_.scale(1, 1);

			CGAffineTransform.CGAffineToGL(transform_, transformGL_);
			gl.glMultMatrixf(transformGL_, 0);
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			// Texturing is off for the flat colored quad and turned back on afterwards, because
			// the sprites drawn next expect it enabled.
			gl.glDisable(GL10.GL_TEXTURE_2D);

			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);

			FloatBuffer colorPointer = colors;

			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorPointer);

			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glEnable(GL10.GL_TEXTURE_2D);

			gl.glPopMatrix();
		}

	};

}
