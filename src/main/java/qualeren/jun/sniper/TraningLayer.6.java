/*
 * Declares a training layer that holds stage, background, sound, sprite and wall state, plus a
 * monster creator and a combo counter. The counter writes totals back into this layer through
 * layerThis, so that field must point at the layer before Add is called.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.ccColor4B;

public class TraningLayer extends CJunLayer
{
	int 		   m_nStage;							// 현재 스테이지
	CStage 		   stage;								// 현재 스테이지
	CMonsterCreater creater;						// 크리처
	int 		   nSceneMode;							// 장면모드
	CJunImage_2Pieces m_BG;									// 백그라운드
	
	TraningLayer layerThis;
	
	SoundPool sound_pool;
	int sound_pointup;
	
	SpriteManager.STSpriteData MapObject1Data;
	List<CWall> listWall;
	SpriteManager.STSpriteData TargetDrumSpriteData;
	SpriteManager.STSpriteData TargetStayPannelData;
	SpriteManager.STSpriteData TargetMovePannelData;
	SpriteManager.STSpriteData TargetSpeedPannelData;
	SpriteManager.STSpriteData TargetBulletMarkData;
	
	/**
	 * Best streak seen so far; only ComboCounter.Add raises it.
	 */
	int nMaxCombo;
	/**
	 * Grows on every Add and is not cleared by ComboCounter.Reset.
	 */
	int nOneKillCount;
	
	AudioManager m_audioManager;
	
	CCColorLayer m_TargetFilter;
	
	class CMonsterCreater
	{
		float fCreateTimes[] = new float[6];
		int nCreateTimeCount;
		
		public CMonsterCreater()
		{
			
		}
		
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		
		public synchronized void RestoreSavedInstanceState(Bundle state)
		{
		}
		
		public void Release()
		{
			
		}
		
		public boolean isAllKill()
		{
			return false;
		}
		
		public void CreateMonster(int nSeq)
		{

		}
		
		public CMonsterCreater NextCreater()
		{
			return null;
		}

	}

	
	/**
	 * Tracks the current run of consecutive hits; Reset clears only this run, not the layer
	 * totals.
	 */
	class ComboCounter
	{
		int nCombo;
		
		public ComboCounter()
		{
			nCombo = 0;
		}
		
		public void Add()
		{
			nCombo++;
			layerThis.nOneKillCount++;
			// Strict comparison: a streak of 4 over a best of 3 makes the best 4, while a streak
			// equal to the best leaves it unchanged.
			if(nCombo > layerThis.nMaxCombo)
				layerThis.nMaxCombo = nCombo;
		}
		
		public void Reset()
		{
			nCombo = 0;
		}
		
		public int Get()
		{
			return nCombo;
		}
	}
}
