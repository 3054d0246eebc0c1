/*
 * Holds the state of the game's play layer: memory managers and sprite data for each on-screen
 * mark, difficulty options and scores, night-mode settings, the combo counter, stage, magazine and
 * result objects, and sound handles. Two inner effect classes read the outer layer's aim layer on
 * every draw. The combo-B mark scales its position around the aim point and adds the background's
 * original scroll offset. The reload mark instead stays pinned just above the crosshair.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;

import com.brivitec.zombiesniper.R;
import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class GameLayer extends CJunLayer {
	boolean bInited;
	
	
	/**
	 * Static, so one reference is shared by every instance and can be read without holding one;
	 * readers must cope with null until it is assigned.
	 */
	public static GameLayer m_gamelayer;
	//---------------------------------------------------------------------------------------------------
	CJunMemoryManager dmOneKill;
	CJunMemoryManager dmCombo;
	CJunMemoryManager dmComboB;
	CJunMemoryManager dmGood;
	CJunMemoryManager dmOut;
	CJunMemoryManager dmMiss;
	CJunMemoryManager dmReload;
	CJunMemoryManager dmHelp;
	//---------------------------------------------------------------------------------------------------

	SpriteManager.STSpriteData MissionTitleData;
	CMissionTitleEffect m_missionTitle;
	int nEasyOP;
	int nNormalOP;
	int nHardOP;
	int nExtremeOP;
	int nEasyScore;
	int nNormalScore;
	int nHardScore;
	int nExtremeScore;
	int nSceneMode;
	boolean bNightMode;
	float fNightOpacity;
	ComboCounter m_comboCounter;
	CStage stage;
	int m_nMaxKillCount;
	SpriteManager.STSpriteData OneKillSpriteData;
	SpriteManager.STSpriteData ComboSpriteData;
	SpriteManager.STSpriteData GoodSpriteData;
	SpriteManager.STSpriteData MissSpriteData;
	SpriteManager.STSpriteData ComboBSpriteData;
	SpriteManager.STSpriteData ReloadSpriteData;
	SpriteManager.STSpriteData HelpSpriteData;
	SpriteManager.STSpriteData OutSpriteData;
	AimLayer aimLayer;
	CJunLayer.CMagazine magazine;
	CFailedEffect m_failed;
	CResult m_result;

	
	class CComboBMarkEffect extends CJunFontEffect{
		public CComboBMarkEffect(SpriteManager.STSpriteData sprite_data, float pos_x,
				float pos_y) {
			super(sprite_data, pos_x, pos_y);
		}
		@Override
		void visit(GL10 gl, float alpha) {
			CCNode cur_node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Offsetting by aim position times (alpha-1) scales the mark around the aim point:
			// with alpha 2, aim x 100 and m_PosXY.x 50, fX is 100 and x becomes
			// 50*2-100+scrollX*2; with alpha 1 both offsets vanish.
			float fX=GameLayer.this.aimLayer.getPosition().x*(alpha-1);
			float fY=GameLayer.this.aimLayer.getPosition().y*(alpha-1);
			if (cur_node != null) {
				cur_node.setPosition(m_PosXY.x*alpha-fX+GameLayer.this.layerThis.m_BG.m_fOrgScrollX*alpha, m_PosXY.y*alpha-fY+GameLayer.this.layerThis.m_BG.m_fOrgScrollY*alpha);
				// The scale is reapplied on every visit and does not depend on alpha.
				cur_node.setScale(2);
			}
			// Positioning happens first so the base visit sees this frame's coordinates.
			super.visit(gl, alpha);
		}
	}

	
	class CReloadMarkEffect extends CJunFontEffect{
		/**
		 * Counts full passes through the animation's frames.
		 */
		int m_nLimitLoop=0;
		public CReloadMarkEffect(SpriteManager.STSpriteData sprite_data, float pos_x,
				float pos_y) {
			super(sprite_data, pos_x, pos_y);
		}
		// Loops the animation three times, then ends the effect.
		@Override
		public boolean FrameMove(float delta){
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount=0;
				// With a 4-frame animation, the third wrap to frame 0 ends the effect after 12
				// calls, and the counter is reset for the next run.
				if (++m_nLimitLoop>=3){
					m_nLimitLoop=0;
					return false;
				}
			}
			return true;
		}
		@Override
		void visit(GL10 gl, float alpha) {
			CCNode cur_node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Placed 80 units above the aim point on each visit, so the mark follows the
			// crosshair.
			cur_node.setPosition(GameLayer.this.aimLayer.getPosition().x, GameLayer.this.aimLayer.getPosition().y+80);
			if (cur_node != null) {
				cur_node.visit(gl);
			}
		}
	}
	
	
	
	
	
	COrgSetup setupOrg;
	SpriteManager.STSpriteData SetupOrgData;
	
	SoundPool sound_pool;
	int sound_shoot[];
	int sound_jombiscream;
	int sound_reload;
	int sound_jombidead;
	int sound_jombihit;
	int sound_bound;
	int sound_gameover;
	int sound_shootafter;
	int sound_pointup;
	int sound_success;
	int sound_missionstart;
	int sound_scream_man;
	int sound_scream_woman;
	int sound_grassbreak;
	int sound_exp;
	
	MediaPlayer m_mp;

	int m_nStage;

	boolean bShootDelay;

}
