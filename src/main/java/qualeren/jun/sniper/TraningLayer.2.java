/*
 * Defines a training-stage layer that keeps the whole stage's state in fields: background, sprite
 * data, target lists, per-effect memory managers, sound ids, wind, scene mode and night settings.
 * Its two inner effect classes draw over the aim layer. The reload mark plays its animation three
 * times and then reports it is done. The combo-B mark is placed from its stored position, the aim
 * layer position and the background scroll, all scaled by the factor passed to visit.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;

import com.brivitec.zombiesniper.R;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class TraningLayer extends CJunLayer {
	CJunImage_2Pieces m_BG;
	SpriteManager.STSpriteData SetupOrgData;
	int nMaxCombo;
	int nEasyOP, nNormalOP, nHardOP, nExtremeOP;
	int nEasyScore, nNormalScore, nHardScore, nExtremeScore;
	int m_nStage;
	boolean bShootDelay;
	boolean bVisited;
	SpriteManager.STSpriteData OneKillSpriteData;
	SpriteManager.STSpriteData ComboSpriteData;
	SpriteManager.STSpriteData GoodSpriteData;
	SpriteManager.STSpriteData MissSpriteData;
	SpriteManager.STSpriteData ComboBSpriteData;
	SpriteManager.STSpriteData ReloadSpriteData;
	COrgSetup setupOrg;
	CCharacter character;
	List<CTargetMark> listTargetMark;
	List<CTargetDrum> listTargetDrum;
	List<CTargetStayPannel> listTargetStayPannel;
	List<CTargetMovePannel> listTargetMovePannel;
	List<CTargetSpeedPannel> listTargetSpeedPannel;
	CJunMemoryManager dmOneKill;
	CJunMemoryManager dmGood;
	CJunMemoryManager dmMiss;
	CJunMemoryManager dmCombo;
	CJunMemoryManager dmComboB;
	CJunMemoryManager dmReload;
	List<CReloadMarkEffect> listReload;
	List<CWall> listWall;
	LinkedList<CTouchMarkEffect> listTouchMark;
	MediaPlayer m_mp;
	SoundPool sound_pool;
	int sound_shoot[];
	int sound_reload;
	int sound_jombiscream;
	int sound_jombidead;
	int sound_jombihit;
	int sound_bound;
	int sound_drumexp;
	int sound_targetcrash;
	int sound_targethit;
	int sound_missionstart;
	int sound_pointup;
	int sound_resultsuccess;
	int sound_gameover;
	int sound_shootafter;
	CCSprite m_BackImage;
	CCSprite windSprite[];
	int m_nWindDirection;
	
	CStage stage;
	CResult m_result;
	CFailedEffect m_failed;
	CMissionTitleEffect m_missionTitle;
	ComboCounter m_comboCounter;
	boolean bInited;
	int nSceneMode; //0:tutorial기다림, 1:진행중, 2:성공결과창, 3:실패결과창, 4:미션보임
	float m_fWhiteOutAlpha;
	boolean bNightMode;
	float fNightOpacity;
	CMagazine magazine;
	CHelp m_help;
	
	class CReloadMarkEffect extends CJunFontEffect
	{
		/**
		 * Counts finished passes through the animation; it is reset to 0 when the effect ends so
		 * the same object can start again from zero.
		 */
		int m_nLimitLoop=0;
		public CReloadMarkEffect(SpriteManager.STSpriteData Data, float x, float y) {
			super(Data, x, y);
		}
		/**
		 * Steps one frame per call whatever dt is, and returns false once the third full pass
		 * ends; with a 4-frame animation the 12th call returns false.
		 */
		public boolean FrameMove(float dt)
		{
			nFrameCount++;
			if (nFrameCount>=aniSet.get(nSelectedAni).size())
			{
				nFrameCount = 0;
				m_nLimitLoop++;
				if (m_nLimitLoop >= 3)
				{
					m_nLimitLoop = 0;
					return false;
				}
			}
			return true;
		}
		void visit(GL10 gl, float dt)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// The mark is anchored 80 units above the aim layer and ignores the effect's own
			// position.
			node.setPosition(aimLayer.getPosition().x, aimLayer.getPosition().y + 80);
			if (node!=null) node.visit(gl);
		}
	}
	class CComboBMarkEffect extends CJunFontEffect
	{
		public CComboBMarkEffect(SpriteManager.STSpriteData Data, float x, float y) {
			super(Data, x, y);
		}
		void visit(GL10 gl, float dt)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Here dt acts as a scale factor; at dt 1 both offsets are 0, so the node sits at
			// m_PosXY plus the background's original scroll.
			float fX = aimLayer.getPosition().x*(dt-1);
			float fY = aimLayer.getPosition().y*(dt-1);
			if (node!=null) node.setPosition(m_PosXY.x*dt-fX+layerThis.m_BG.m_fOrgScrollX*dt,m_PosXY.y*dt-fY+layerThis.m_BG.m_fOrgScrollY*dt);
			// The scale is reset to 2 on every draw, before the base class draws the node.
			if (node!=null) node.setScale(2.0f);
			super.visit(gl, dt);
		}
	}
}
