package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer {
	int m_nStage;
	List<CWall> listWall;
	boolean bNightMode;
	boolean bInited;
	CStage stage;
	TraningLayer layerThis;
	
	List<CExplosion> listExplosion;
	List<CTargetMark> listTargetMark;
	List<CTargetDrum> listTargetDrum;
	List<CTargetStayPannel> listTargetStayPannel;
	List<CTargetMovePannel> listTargetMovePannel;
	List<CTargetSpeedPannel> listTargetSpeedPannel;
	
	List<CJombieMiss> listJombieMiss;
	
	CJunImage_2Pieces m_BG;
	CBreathHold breathhold;
	CCharacter character;
	AimLayer aimLayer;
	CJunMemoryManager dmOneKill;
	List<CJunFontEffect> listOneKill;
	CJunMemoryManager dmGood;
	List<CJunFontEffect> listGood;
	CJunMemoryManager dmOut;
	List<CJunFontEffect> listOut;
	CJunMemoryManager dmMiss;
	List<CJunFontEffect> listMiss;
	CJunMemoryManager dmCombo;
	List<CJunFontEffect> listCombo;
	CJunMemoryManager dmComboB;
	List<CComboBMarkEffect> listComboB;
	CJunMemoryManager dmReload;
	List<CReloadMarkEffect> listReload;
	
	LinkedList<COPCrashEffect> listOPEffect;
	LinkedList<COPSeedEffect> listOPSeed;
	
	/**
	 * Touch marker that loops animation set 1 and is removed after three full loops.
	 */
	class CTouchMarkEffect extends CJunFontEffect
	{
		int m_nLimitLoop = 0;
		
		public CTouchMarkEffect(SpriteManager.STSpriteData spr, float x, float y) {
			super(spr, x, y);
			nSelectedAni = 1;
			nFrameCount = 0;
		}
		
		@Override
		public boolean FrameMove(float delta)
		{
			nFrameCount++;			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				nFrameCount = 0;
				m_nLimitLoop++;
				// the mark disappears after playing its animation three times
				if(m_nLimitLoop >= 3)
				{
					m_nLimitLoop = 0;
					return false;
				}
			}
			
			return true;
		}
		
		@Override
		void visit(GL10 gl, float delta)
		{
			CCNode s = aniSet.get(nSelectedAni).get(nFrameCount);
			s.setPosition(m_PosXY.x, m_PosXY.y);
			if(s != null) s.visit(gl);
		}
	}
	
	class COPSeedEffect extends CJunFontEffect
	{
		int m_nNum = 0;
		
		public COPSeedEffect(SpriteManager.STSpriteData spr, float x, float y) {
			super(spr, x, y);
		}
		
		@Override
		public boolean FrameMove(float delta)
		{
			boolean b = super.FrameMove(delta);
			// when the seed finishes, it turns into a crash effect at the same position
			if(!b)
			{
				COPCrashEffect op = new COPCrashEffect(m_PosXY.x, m_PosXY.y);
				op.SetNum(m_nNum);
				listOPEffect.add(op);
			}
			
			return b;
		}
		
		void SetNum(int nNum)
		{
			m_nNum = nNum;
		}

	}
	
	List<CTraningLayerBullet> listBullet;
	LinkedList<CTouchMarkEffect> listTouchMark;
	
	CHelp m_help;
	
	public void FrameMoveFontEffect(float delta)
	{
		if(nSceneMode != 1) return;
		
		// Night opacity rises by the elapsed time and stops at 0.8. Called every 0.1 s, it takes
		// about eight calls to get there from 0.
		if(bNightMode)
		{
			fNightOpacity += delta;
			if(fNightOpacity >= 0.8f)
			{
				fNightOpacity = 0.8f;
			}
		}
		
		// Finished effects are collected first and removed afterwards, so the index loops never
		// change a list they are walking. Each finished effect goes back to its memory manager
		// before it leaves its list. listRemove is reused, so it must be cleared after each group.
		List<CJunFontEffect> listRemove = new LinkedList<CJunFontEffect>();
		for(Integer i=0, max=listOneKill.size(); i<max; i++)
		{
			if(!listOneKill.get(i).FrameMove(delta))
			{
				listRemove.add(listOneKill.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmOneKill.ReleaseData(listRemove.get(i));
			listOneKill.remove(listRemove.get(i));
		}
		listRemove.clear();
		
		for(Integer i=0, max=listGood.size(); i<max; i++)
		{
			if(!listGood.get(i).FrameMove(delta))
			{
				listRemove.add(listGood.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmGood.ReleaseData(listRemove.get(i));
			listGood.remove(listRemove.get(i));
		}
		listRemove.clear();
		
		for(Integer i=0, max=listMiss.size(); i<max; i++)
		{
			if(!listMiss.get(i).FrameMove(delta))
			{
				listRemove.add(listMiss.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmMiss.ReleaseData(listRemove.get(i));
			listMiss.remove(listRemove.get(i));
		}
		listRemove.clear();
		
		for(Integer i=0, max=listComboB.size(); i<max; i++)
		{
			if(!listComboB.get(i).FrameMove(delta))
			{
				listRemove.add(listComboB.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmComboB.ReleaseData(listRemove.get(i));
			listComboB.remove(listRemove.get(i));
		}
		listRemove.clear();
		
		for(Integer i=0, max=listCombo.size(); i<max; i++)
		{
			if(!listCombo.get(i).FrameMove(delta))
			{
				listRemove.add(listCombo.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmCombo.ReleaseData(listRemove.get(i));
			listCombo.remove(listRemove.get(i));
		}
		listRemove.clear();
		
		for(Integer i=0, max=listReload.size(); i<max; i++)
		{
			if(!listReload.get(i).FrameMove(delta))
			{
				listRemove.add(listReload.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmReload.ReleaseData(listRemove.get(i));
			listReload.remove(listRemove.get(i));
		}
		listRemove.clear();
		
		for(Integer i=0, max=listOut.size(); i<max; i++)
		{
			if(!listOut.get(i).FrameMove(delta))
			{
				listRemove.add(listOut.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmOut.ReleaseData(listRemove.get(i));
			listOut.remove(listRemove.get(i));
		}
		listRemove.clear();
	}
	
	public void FrameMoveTargetAni(float delta)
	{
		if(nSceneMode != 1) return;
		
		for(int i=0, max=listTargetMark.size(); i<max; i++)
		{
			listTargetMark.get(i).FrameMove(delta);
		}		
	}
	
	public void FrameMoveWind(float delta)
	{
		if(nSceneMode != 1) return;
		// Math.random()*10 truncates to 0..9, so the wind direction is an integer from -5 to 4.
		m_nWindDirection = (int) (Math.random()*10.0f) - 5;
	}
	
	public void FrameMoveHelp(float delta)
	{
		if(m_help != null) m_help.FrameMove(delta);
	}
	
	CGPoint vecMove;
	public void FrameMoveScope(float delta)
	{
		if(nSceneMode != 1) return;
		// The scope does not drift while zoomed in. Movement shorter than 0.001 is ignored to
		// avoid jitter.
		if(aimLayer.bZoomIn == true) return;
		if(CJunMath.getJunVec2Length(vecMove) <= 0.001f) return;
		CGPoint p = aimLayer.getPosition();
		aimLayer.setPosition(p.x + vecMove.x, p.y + vecMove.y);
	}
	
	public void FrameMoveScopeA(float delta)
	{
		if(nSceneMode != 1) return;
		if(!aimLayer.bZoomIn) return;
		aimLayer.sprAimCrossA.FrameMove(delta);
	}
	
	public void FrameMoveScopeDelay(float delta)
	{
		if(nSceneMode != 1) return;
		aimLayer.sprDelay.FrameMove(delta);
	}
	
	public void FrameMoveTargetStayPannel(float delta)
	{
		List<CTargetStayPannel> listRemove = new LinkedList<CTargetStayPannel>();
		for(Integer i=0, max=listTargetStayPannel.size(); i<max; i++)
		{
			if(!listTargetStayPannel.get(i).FrameMove(delta))
			{
				listRemove.add(listTargetStayPannel.get(i));
			}
		}		
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			listTargetStayPannel.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	public void FrameMoveTargetMovePannel(float delta)
	{
		List<CTargetMovePannel> listRemove = new LinkedList<CTargetMovePannel>();
		for(Integer i=0, max=listTargetMovePannel.size(); i<max; i++)
		{
			if(!listTargetMovePannel.get(i).FrameMove(delta))
			{
				listRemove.add(listTargetMovePannel.get(i));
			}
		}		
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			listTargetMovePannel.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	public void FrameMoveTargetSpeedPannel(float delta)
	{
		List<CTargetSpeedPannel> listRemove = new LinkedList<CTargetSpeedPannel>();
		for(Integer i=0, max=listTargetSpeedPannel.size(); i<max; i++)
		{
			if(!listTargetSpeedPannel.get(i).FrameMove(delta))
			{
				listRemove.add(listTargetSpeedPannel.get(i));
			}
		}		
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			listTargetSpeedPannel.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	public void FrameMoveTargetDrum(float delta)
	{
		if(nSceneMode != 1) return;
		
		List<CTargetDrum> listRemove = new LinkedList<CTargetDrum>();
		for(Integer i=0, max=listTargetDrum.size(); i<max; i++)
		{
			if(!listTargetDrum.get(i).FrameMove(delta))
			{
				listRemove.add(listTargetDrum.get(i));
			}
		}			
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			listTargetDrum.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	/**
	 * listOPEffect holds COPCrashEffect but is read as CBottleCrashEffect, so COPCrashEffect must
	 * stay a subtype of it.
	 */
	public void FrameMoveOPCrash(float delta)
	{
		if(nSceneMode != 1) return;
		
		List<CBottleCrashEffect> listRemove = new LinkedList<CBottleCrashEffect>();
		for(int i=0, max=listOPEffect.size(); i<max; i++)
		{
			CBottleCrashEffect b = listOPEffect.get(i);
			if(b.FrameMove(delta) == false)
			{
				listRemove.add(b);
			}			
		}
		
		for(int i=0, max=listRemove.size(); i<max; i++)
		{
			listOPEffect.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	/**
	 * A seed that finishes adds a crash effect to listOPEffect. FrameMove10 runs FrameMoveOPCrash
	 * before this, so the new effect first advances on the next tick.
	 */
	public void FrameMoveOPSeed(float delta)
	{
		if(nSceneMode != 1) return;
		
		List<COPSeedEffect> listRemove = new LinkedList<COPSeedEffect>();
		for(int i=0, max=listOPSeed.size(); i<max; i++)
		{
			COPSeedEffect b = listOPSeed.get(i);
			if(b.FrameMove(delta) == false)
			{
				listRemove.add(b);
			}			
		}
		
		for(int i=0, max=listRemove.size(); i<max; i++)
		{
			listOPSeed.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	public void FrameMoveTouchMark(float delta)
	{
		if(nSceneMode != 1) return;
		
		List<CTouchMarkEffect> listRemove = new LinkedList<CTouchMarkEffect>();
		for(int i=0, max=listTouchMark.size(); i<max; i++)
		{
			CTouchMarkEffect b = listTouchMark.get(i);
			if(b.FrameMove(delta) == false)
			{
				listRemove.add(b);
			}			
		}
		
		for(int i=0, max=listRemove.size(); i<max; i++)
		{
			listTouchMark.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	public void FrameMoveBullet(float delta)
	{
		if(nSceneMode != 1) return;
		
		List<CTraningLayerBullet> listRemove = new LinkedList<CTraningLayerBullet>();
		for(Integer i=0, max=listBullet.size(); i<max; i++)
		{
			if(!listBullet.get(i).FrameMove(delta))
			{
				listRemove.add(listBullet.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			listBullet.remove(listRemove.get(i));
			int t = listBullet.size();
		}
		listRemove.clear();
	}
	
	public void FrameMoveCharacter(float delta)
	{
		if(nSceneMode != 1) return;
		
		character.FrameMove(delta);
	}
	
	/**
	 * While the breath is held, BreathDown returning false ends the hold; otherwise the breath
	 * recovers.
	 */
	public void FrameMoveBreath(float delta)
	{
		if(nSceneMode != 1) return;
		
		if(breathhold.bHold)
		{
			if(!breathhold.BreathDown(delta))
			{
				breathhold.bHold = false;
			}
		}
		else
		{
			breathhold.BreathUp(delta);
		}
	}
	
	/**
	 * When the result display finishes, the move to the next stage is scheduled.
	 */
	public void FrameMoveResult(float delta)
	{
		if(!m_result.FrameMove(delta))
		{
			schedule("FrameMoveGoNextStage");
		}
	}
	
	/**
	 * Tears down the training scene and switches to the menu. Lists are cleared before the memory
	 * managers release their data. The media player is stopped before it is released and is not
	 * used afterwards.
	 */
	public void FrameMoveGoMenu(float delta)
	{
		listBullet.clear();
		listCombo.clear();
		listComboB.clear();
		listExplosion.clear();
		listGood.clear();
		listJombieMiss.clear();
		listMiss.clear();
		listOneKill.clear();
		listReload.clear();
		listTargetDrum.clear();
		listTargetMark.clear();
		listTargetMovePannel.clear();
		listTargetSpeedPannel.clear();
		listTargetStayPannel.clear();
		listWall.clear();
		
		dmCombo.ReleaseAllData();
		dmComboB.ReleaseAllData();
		dmGood.ReleaseAllData();
		dmMiss.ReleaseAllData();
		dmOneKill.ReleaseAllData();
		dmReload.ReleaseAllData();
		
		unschedule("FrameMoveGoMenu");
		unschedule("FrameMoveTargetDrum");
		unschedule("FrameMoveScope");
		unschedule("FrameMoveCharacter");
		unschedule("FrameMoveBullet");
		unschedule("FrameMoveTargetAni");
		unschedule("FrameMoveBreath");
		unschedule("FrameMoveWind");
		unschedule("FrameMoveJombieHit");
		unschedule("FrameMoveJombieMiss");
		unschedule("FrameMoveFontEffect");
		unschedule("FrameMoveMissionTitle");
		unschedule("FrameMoveTargetStayPannel");
		unschedule("FrameMoveTargetMovePannel");
		unschedule("FrameMoveTargetSpeedPannel");
		unschedule("FrameMoveClearCheck");
		unschedule("CreateJombie1");
		unschedule("CreateJombie2");
		unschedule("CreateJombie3");
		
		CCTextureCache.sharedTextureCache().removeTexture("sorce/Time_bar.png");
		m_attain = null;
		m_help = null;
		m_mp.stop();
		m_mp.release();
		m_mp = null;
		sound_pool.release();
		sound_pool = null;
		setupOrg = null;
		SetupOrgData = null;		
		character.Release();
		character = null;
		UserInfo.ReleaseCachedSprite("sprite/1201_character_a.bspr");
		UserInfo.FileSave();
		
		MissionTitleData = null;
		CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
		// Frees textures sprite/101.png through sprite/200.png.
		for(int i=0; i<100; i++) {
			CCTextureCache.sharedTextureCache().removeTexture("sprite/" + Integer.toString(i + 101) + ".png");
		}
		
		// Frees textures sprite/561.png through sprite/575.png.
		for(int i=0; i<15; i++) {
			CCTextureCache.sharedTextureCache().removeTexture("sprite/" + Integer.toString(i + 561) + ".png");
		}
		
		UserInfo.ReleaseCachedSprite("sprite/1413_Training_title.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1056_Setting.bspr");
		
		// A fresh scene replaces the active one, so nothing from this layer stays attached.
		ZombieVSSniperActivity.m_activeScene = null;
		ZombieVSSniperActivity.m_activeScene = CCScene.node();
		
		// 메인 레이어를 생성 및 초기화 한다.
		MenuLayer newMergeItemLayer = MenuLayer.Create();
		newMergeItemLayer.Init();
		
		// 생성된 레이어를 추가한다.
		ZombieVSSniperActivity.m_activeScene.addChild(newMergeItemLayer, 0);
		
		CCDirector.sharedDirector().replaceScene(ZombieVSSniperActivity.m_activeScene);

	}
	
	/**
	 * Unschedules itself, so game over is handled only once. stage may be null here.
	 */
	public void FrameMoveGameOver(float dt)
	{
		if(stage != null) stage.GameOver();
		layerThis.unschedule("FrameMoveGameOver");
		GoMenu();
	}
	
	/**
	 * Unschedules itself, so the stage advances only once before returning to the menu.
	 */
	public void FrameMoveGoNextStage(float dt)
	{
		if(stage != null) stage.GoNextStage();
		layerThis.unschedule("FrameMoveGoNextStage");
		layerThis.GoMenu();
	}
	
	public void FrameMoveWhiteOut(float dt)
	{
		// Fades at 5 per second, so an alpha of 1.0 reaches 0 in 0.2 s, and then the handler stops
		// itself.
		m_fWhiteOutAlpha -= dt * 5.0f;
		if(m_fWhiteOutAlpha <= 0.0f)
		{
			m_fWhiteOutAlpha = 0.0f;
			unschedule("FrameMoveWhiteOut");
		}
	}
	
	/**
	 * One-shot handler that starts the scope fade on a 0.05 s interval.
	 */
	public void KillWhiteOut(float dt)
	{
		schedule("KillWhiteOutScope", 0.05f);
		unschedule("KillWhiteOut");
	}
	
	public void KillWhiteOutScope(float dt)
	{
		// Shake is switched on every tick until the background has shaken five times. At 0.05 s
		// per tick the alpha drops by about 0.25 each time and is clamped at 0.
		m_BG.SetShake(true);
		aimLayer.m_fWhiteOutAlpha -= dt * 5.0f;
		if(aimLayer.m_fWhiteOutAlpha <= 0.0f)
		{
			aimLayer.m_fWhiteOutAlpha = 0.0f;
		}
		
		// stop shaking the background after five shakes
		if(layerThis.m_BG.m_nShakeCount >= 5)
		{
			m_BG.SetShake(false);
			unschedule("KillWhiteOutScope");
		}
	}
	
	AudioManager m_audioManager;
	MediaPlayer m_mp;
	SoundPool sound_pool;
	int sound_missionstart;
	
	/**
	 * Runs once, because it unschedules itself, and starts the periodic updates. It sets
	 * nSceneMode to 4, while most FrameMove* handlers return early unless nSceneMode is 1, so they
	 * stay idle until the mode becomes 1.
	 */
	public synchronized void KillPreLoad(float delta)
	{
		nSceneMode = 4;
		
		unschedule("KillPreLoad");
		
		schedule("FrameMove");
		schedule("FrameMove10", 0.1f);
		// Wind changes only from stage 5 on, once every 10 seconds.
		if(m_nStage >= 5) {
			schedule("FrameMoveWind", 10.0f);
		}
		schedule("FrameMoveMissionTitle", 0.1f);
		schedule("FrameMoveTargetMovePannel", 0.04f);
		schedule("FrameMoveTargetSpeedPannel", 0.04f);
		schedule("FrameMoveClearCheck", 2.0f);
		
		bInited = true;
		
		if(m_mp != null) {
			m_mp.setLooping(true);
			m_mp.start();
		}
		
		// The current music-stream volume is used for both channels of the mission-start sound.
		if(sound_pool != null) {
			float audioSetVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_missionstart, audioSetVolume, audioSetVolume, 0, 0, 1.0f);
		}
	}
	
	/**
	 * Per-frame update. Breath goes first, then the character, the scope, the scope delay and
	 * finally the bullets.
	 */
	public void FrameMove(float delta)
	{
		FrameMoveBreath(delta);
		FrameMoveCharacter(delta);
		FrameMoveScope(delta);
		FrameMoveScopeDelay(delta);
		FrameMoveBullet(delta);
	}
	
	/**
	 * Runs every 0.1 s for targets, effects and markers. The move and speed panels have their own
	 * 0.04 s schedules.
	 */
	public void FrameMove10(float delta)
	{
		FrameMoveTargetDrum(delta);
		FrameMoveTargetAni(delta);
		FrameMoveJombieMiss(delta);
		FrameMoveFontEffect(delta);
		FrameMoveTargetStayPannel(delta);
		FrameMoveScopeA(delta);
		FrameMoveOPCrash(delta);
		FrameMoveOPSeed(delta);
		FrameMoveTouchMark(delta);
	}
	
	CResult m_result;
    
    SpriteManager.STSpriteData MissionTitleData;
	
	int nSceneMode;
	int m_nWindDirection;
	SpriteManager.STSpriteData SetupOrgData;
    COrgSetup setupOrg;
	
	float m_fWhiteOutAlpha;
	float fNightOpacity;
}
