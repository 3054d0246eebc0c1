/*
 * Declares a cocos2d layer subclass whose fields keep lists of game objects and effects,
 * night-mode settings, sprite data and an aim layer, plus an inner animated sprite. That inner
 * sprite advances one frame per FrameMove call, returns to animation 0 when the selected animation
 * runs out, and places and scales the current frame's node.
 */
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

	/**
	 * Animated sprite that keeps a fixed scale and reapplies it to whichever frame node is
	 * current.
	 */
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
			// Non-zero animations play once, then animation 0 loops; with animation 2 of 4 frames,
			// the count reaching 4 switches to animation 0, frame 0.
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (nSelectedAni != 0)
					nSelectedAni = 0;
				nFrameCount = 0;
			}
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			// Anchor (0,0) puts the lower-left corner of the frame at the stored position.
			node.setAnchorPoint(0, 0);
			node.setScale(m_fScale);
			return true;
		}

	}  

}
