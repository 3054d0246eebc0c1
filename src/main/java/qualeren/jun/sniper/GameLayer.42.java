/*
 * Declares the state of a game layer built on CJunLayer: one list per enemy kind, lists of hit,
 * miss, font and combo effects, lists of items, lights, traps and walls, and the sprite data for
 * the scope. CScopeASprite drives the scope animation by advancing one frame per FrameMove call
 * and scaling the frame it draws.
 */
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

	/**
	 * Holds a scale that is applied at draw time to whichever frame is current.
	 */
	class CScopeASprite extends CJunAniSprite {
		float m_fScale;

		@Override
		boolean FrameMove(float dt) {
			nFrameCount++;
			// The bound is the size of the selected animation. With three frames in animation 1,
			// nFrameCount runs 1, 2, then reaches 3, switches to animation 0 and restarts at 0.
			if( nFrameCount >= aniSet.get(nSelectedAni).size() ) {
				// Animation 1 plays once and then falls back to animation 0. Animation 0 loops.
				if( nSelectedAni == 1) {
					nSelectedAni = 0;
				}
				nFrameCount = 0;
			}
			// The frame is repositioned on every call because each frame is its own sprite.
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition( m_PosXY.x, m_PosXY.y);
			return true;
		}

		public CScopeASprite(SpriteManager.STSpriteData spriteData, float fScale, float PosX, float PosY) {
			super(spriteData, PosX, PosY);
			m_fScale = fScale;
		}

		@Override
		  public void visit(GL10 gl, float fHScale) {
			// Sets the scale on the current frame right before drawing, since frames change
			// between visits.
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fScale);
			super.visit(gl, fHScale);
		}
	};

}
