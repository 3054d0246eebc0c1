/*
 * Defines the training-mode layer's state and the inner effect classes it draws. Each effect
 * extends CJunFontEffect, picks a frame from aniSet[nSelectedAni] and reaches back into the outer
 * layer through layerThis and aimLayer for positions and the white-out fields. COneKillMarkEffect
 * starts a white-out by setting the alpha and scheduling two layer methods by name. The reload and
 * touch marks replace the base frame stepping with their own three-loop counter.
 */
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

	/**
	 * Current white-out alpha, paired with m_fOrgWhiteOutAlpha; COneKillMarkEffect sets both to
	 * 0.7 at once.
	 */
	float m_fWhiteOutAlpha;
	
	float m_fOrgWhiteOutAlpha;

	/**
	 * Inner effects dereference this for m_BG and the white-out fields, so it must be set before
	 * any effect runs.
	 */
	TraningLayer layerThis;

	SpriteManager spm;

	AimLayer aimLayer;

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

	class CComboBMarkEffect extends CJunFontEffect {
		public CComboBMarkEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);

			// Scaling about the aim point rather than the origin: x becomes (pos + scroll) * scale
			// - aim * (scale - 1); with aim 100, pos 200, scroll 0 and scale 1.5 that is 300 - 50
			// = 250.
			float fAimPosOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fAimPosOffY = aimLayer.getPosition().y * (fScale - 1.0f);

			if (spr != null) {
				spr.setPosition(m_PosXY.x * fScale - fAimPosOffX + layerThis.m_BG.m_fOrgScrollX * fScale,
						m_PosXY.y * fScale - fAimPosOffY + layerThis.m_BG.m_fOrgScrollY * fScale);
				spr.setScale(2.0f);
			}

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
			// Fires only when the counter reads 1 on entry, so the white-out starts at one point
			// of the animation.
			if (nFrameCount == 1) {
				layerThis.m_fWhiteOutAlpha = layerThis.m_fOrgWhiteOutAlpha = 0.7f;
				
				// Both methods are scheduled by name every 0.05 seconds.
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
			// Own stepping: after the third wrap it returns false; with four frames starting at 0
			// that is eleven trues, then false on the twelfth call.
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
			// Drawn 80 units above the aim, ignoring the effect's own position and fScale.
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

			// Always plays animation set 1 from its first frame.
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
			// Drawn at its own unscaled position.
			spr.setPosition(m_PosXY.x, m_PosXY.y);
			if (spr != null)
				spr.visit(gl);
		}
	};

	CJunImage_2Pieces m_BG;

	class CMountin extends CWall {

		public CMountin(final SpriteManager.STSpriteData pSTSpriteData, final float fX,
				final float fY, final float fPosZ, final int nH) {
			super(pSTSpriteData, fX, fY, fPosZ);
			// nH chooses which animation set this piece shows.
			nSelectedAni = nH;
		}

	}

}
