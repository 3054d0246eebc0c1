package qualeren.jun.sniper;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{
	MediaPlayer m_mp;
	SoundPool sound_pool;
	int sound_missionstart;
	
	CJunImage_2Pieces m_BG;
	
	boolean bShootDelay;
	
	/*
	 *  Scene Mode
	 */
	static final int eSceneNormal = 1;
	static final int eSceneClear = 4;

	
	/*
	 * Effect List
	 */
	List<CJombieHit> listJombieHit; 						 
	List<CJombieMiss> listJombieMiss; 						 
	List<CTargetMark> listTargetMark; 						 
	List<CGameLayerBullet> listBullet; 						 
	CJunMemoryManager dmComboB;
	List<CComboBMarkEffect> listComboB; 					 
	CJunMemoryManager dmJombieA;
	List<CJombieA> listJombieA; 							 
	CJunMemoryManager dmJombieD;
	List<CJombieD> listJombieD; 							 
	CJunMemoryManager dmJombieD_Boss20;
	List<CJombieD_Boss20> listJombieD_Boss20; 
	CJunMemoryManager dmJombieE;
	List<CJombieE> listJombieE; 
	CJunMemoryManager dmJombieE_Boss;
	List<CJombieE_Boss> listJombieE_Boss;
	CJunMemoryManager dmJombieG;
	List<CJombieG> listJombieG; 
	CJunMemoryManager dmOneKill;
	List<CJunFontEffect> listOneKill; 						 
	CJunMemoryManager dmGood;
	List<CJunFontEffect> listGood; 							 
	CJunMemoryManager dmMiss;
	List<CJunFontEffect> listMiss; 							 
	CJunMemoryManager dmCombo;
	List<CJunFontEffect> listCombo; 						 
	CJunMemoryManager dmReload;
	List<CReloadMarkEffect> listReload; 					 
	List<CWall> listWall; 									 
	CJunMemoryManager dmPerson;
	List<CPerson> listPerson; 							 	 
	CJunMemoryManager dmHelp;
	List<CHelpEffect> listHelp; 							 	 
	LinkedList<CBottleItem> listItem; 						 
	LinkedList<CBottleCrashEffect> listBottleCrash;
	LinkedList<CTrap> listTrap;
	LinkedList<CLight> listLight;
	CCrashedLight crashedLight;
	
	SpriteManager.STSpriteData SetupOrgData;
	SpriteManager.STSpriteData MissionTitleData;
	
	CCharacter character;
	
	COrgSetup setupOrg;
	
	float m_fWhiteOutAlpha;

	CGPoint vecMove;
	
	CStage stage;
	
	int m_nStage;
	
	boolean bInited;
	
	int nSceneMode;
	
	int m_nMaxKillCount;
	
	AudioManager m_audioManager;
	
	GameLayer layerThis;
	
	// === Button ===
	
	CBreathHold breathhold;
	
	CMissionTitleEffect m_missionTitle;
	
	CFailedEffect m_failed;
	
	AimLayer aimLayer;

	CCSprite scopebutton;
	
	CCSprite shootbutton;

	boolean m_bShootButtonTouched;
	
	CCSprite cashbutton;
	
	CCSprite setupbutton;
	
	// === RifleInfo ===
	
	CSpang spang;
			
	CMagazine magazine;

////////////////////////////////////////// OWN : SPANG ////////////////////////////////////////////

	public void ShootDelayRelease(float dt)
	{
		bShootDelay = false;
		unschedule("ShootDelayRelease");
	}	

	public void SpangUp(float dt)
    {
		CGPoint vecCurrent = aimLayer.getPosition();
		CGPoint vec = new CGPoint();
		vec.x = 0.0f;
		vec.y = spang.vecUp.y - vecCurrent.y;
		
    	UserInfo.CRifleInfo rifleInfo = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
    	UserInfo.CMuzzleInfo muzzleInfo = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
    	
    	// Climb speed in units per second, set by the equipped rifle and muzzle; the muzzle value
    	// is a percent. Rifle recoil 3 with muzzle 100 gives 2000 * 3 * 1.0 / 6 = 1000.
    	float fMaxX = 2000.0f * (rifleInfo.fRecoil) * (muzzleInfo.fRecoil*0.01f) / 6.0f;
    	
    	float fUnitVecLength = (vec.y>0)?CJunMath.getJunVec2Length(vec):0.0f;
    	
		float x = vecCurrent.x;
    	// With x fixed at 0, vec.y / fUnitVecLength is just +1 or -1, so each tick moves fMaxX *
    	// dt toward vecUp. If the target is not above, the length is 0 and y is left alone.
    	float y = (fUnitVecLength > 0.0f)?vecCurrent.y + vec.y/fUnitVecLength*fMaxX*dt:vecCurrent.y;

    	aimLayer.setPosition(x, y);

    	if (aimLayer.getPosition().y >= height)
		{
    		aimLayer.setPosition(x, height);
			unschedule("SpangUp");
			schedule("SpangDown");
			// Clearing bSpanging here lets tilt aiming resume while SpangDown is still bringing
			// the aim back.
			spang.bSpanging = false;
		}
    	else if (Math.abs(aimLayer.getPosition().y - spang.vecUp.y) <= fMaxX*dt)
		{
			unschedule("SpangUp");
			schedule("SpangDown");
			spang.bSpanging = false;
		}
    }
	
	public void SpangDown(float dt)
	{
		CGPoint vecCurrent = aimLayer.getPosition();
		CGPoint vec = new CGPoint();
		vec.x = 0.0f;
		vec.y = spang.vecAimOrg.y - vecCurrent.y;
		// The return to the original aim runs at a fixed 300 units per second, whatever the rifle.
		float fMaxX = 300.0f;
		
		float fUnitVecLength = CJunMath.getJunVec2Length(vec);
		float x = vecCurrent.x;
		float y = (fUnitVecLength > 0.0f)?vecCurrent.y + vec.y/fUnitVecLength*fMaxX*dt:vecCurrent.y;
	
		aimLayer.setPosition(x, y);
		
		if (aimLayer.getPosition().y <= 0.0f)
		{
			aimLayer.setPosition(x, 0.0f);
			unschedule("SpangDown");
			setPosition(0, 0);
			spang.bSpanging = false;
		}
		else if (Math.abs(aimLayer.getPosition().y - spang.vecAimOrg.y) <= fMaxX*dt)
		{
			unschedule("SpangDown");
			setPosition(0, 0);
			spang.bSpanging = false;
		}
	}

//////////////////////////////////////////// SCHEEDLE ////////////////////////////////////////////

	public void FrameMoveGoMenu(float dt)
	{
		// Every schedule is stopped before the managers, lists and stage are released, so no frame
		// callback can reach them after teardown. Unscheduling itself first makes this run once.
		unschedule("FrameMoveGoMenu");
		
		unschedule("FrameMoveWind");
			
		unschedule("FrameMoveJombieE_Boss");
			
		unschedule("FrameMoveClearCheck");

		unschedule("FrameMove");
		unschedule("FrameMove10");
		unschedule("FrameMove8");

		unschedule("FrameMoveMissionTitle");

		// ========================= Jombie Schedule ================================
		
		unschedule(UserInfo.strCreateNames[0]);
		unschedule(UserInfo.strCreateNames[1]);
		unschedule(UserInfo.strCreateNames[2]);
		unschedule(UserInfo.strCreateNames[3]);
		unschedule(UserInfo.strCreateNames[4]);
		unschedule(UserInfo.strCreateNames[5]);		
		unschedule(UserInfo.strCreateNames[6]);
		unschedule(UserInfo.strCreateNames[7]);		
		
		dmCombo.ReleaseAllData();
		dmComboB.ReleaseAllData();
		dmGood.ReleaseAllData();
		dmHelp.ReleaseAllData();
		dmJombieA.ReleaseAllData();
		dmJombieD.ReleaseAllData();
		dmJombieD_Boss20.ReleaseAllData();
		dmJombieE.ReleaseAllData();
		dmJombieE_Boss.ReleaseAllData();
		dmJombieG.ReleaseAllData();
		dmMiss.ReleaseAllData();
		dmOneKill.ReleaseAllData();
		dmPerson.ReleaseAllData();
		dmReload.ReleaseAllData();
		
		MissionTitleData = null;
		
		if (stage != null)
		{
			stage.Release();
			stage = null;
		}
		
		UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1411_Stage_title.bspr");
		CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
		// Covers sprite/101.png to sprite/200.png; the loop below covers sprite/561.png to
		// sprite/575.png.
		for (int i=0; i<100; i++)
			CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i + 101) + ".png");
		for (int i=0; i<15; i++)
			CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i + 561) + ".png");
		CCTextureCache.sharedTextureCache().removeTexture("sorce/Time_bar.png");
				
		m_attain = null;
		
		listBullet.clear();
		listCombo.clear();
		listComboB.clear();
		listGood.clear();
		listHelp.clear();
		listItem.clear();
		listBottleCrash.clear();
		listJombieA.clear();
		listJombieD.clear();
		listJombieD_Boss20.clear();
		listJombieE.clear();
		listJombieE_Boss.clear();
		listJombieG.clear();
		listJombieHit.clear();
		listJombieMiss.clear();
		listMiss.clear();
		listOneKill.clear();
		listPerson.clear();
		listReload.clear();
		listTargetMark.clear();
		listWall.clear();
		listTrap.clear();
		listLight.clear();
		
		if (m_mp!=null)
		{
			m_mp.stop();
			m_mp.release();
			m_mp = null;
		}
		
		if (sound_pool!=null)
		{
			sound_pool.release();
			sound_pool = null;
		}
	
		character.Release();
		character = null;
		
		setupOrg = null;

		SetupOrgData = null;
		
		UserInfo.ReleaseCachedSprite("sprite/1056_Setting.bspr");
		
		// User data is saved before the menu scene replaces this one.
		UserInfo.FileSave();
		
		ZombieVSSniperActivity.m_activeScene = null;
		ZombieVSSniperActivity.m_activeScene = CCScene.node();
		MenuLayer.Create().Init();
		ZombieVSSniperActivity.m_activeScene.addChild(MenuLayer.Create(), 0);
		CCDirector.sharedDirector().replaceScene(ZombieVSSniperActivity.m_activeScene);
		
	}
	
	
	public void FrameMoveGameOver(float dt)
	{
		stage.GameOver();
		
		// The best kill count is only kept on stage 15, and only when it beats the stored value.
		if (m_nStage==15)
		{
			if (m_nMaxKillCount > UserInfo.nMaxKillCount)
				UserInfo.nMaxKillCount = m_nMaxKillCount;
		}
		layerThis.unschedule("FrameMoveGameOver");
		GoMenu();
	}

	public void FrameMoveGoNextStage(float dt)
	{
		stage.GoNextStage();
		layerThis.unschedule("FrameMoveGoNextStage");
		layerThis.GoMenu();
	}
	
	public void FrameMoveWhiteOut(float dt)
	{
		// Fades at 5 units per second, so an alpha of 1.0 reaches 0 in 0.2 s.
		m_fWhiteOutAlpha -= 5.0f*dt;
		
		if (m_fWhiteOutAlpha <= 0.0f)
		{
			m_fWhiteOutAlpha = 0.0f;
			unschedule("FrameMoveWhiteOut");
		}
	}

	public void KillWhiteOut(float dt)
	{
		// This runs once and hands off to the scope fade, which ticks every 0.05 s.
		schedule("KillWhiteOutScope", 0.05f);
		unschedule("KillWhiteOut");
	}

	public void KillWhiteOutScope(float dt)
	{
		if (m_BG != null)
			m_BG.SetShake(true);
		
		aimLayer.m_fWhiteOutAlpha -= 5.0f*dt;
		
		if (aimLayer.m_fWhiteOutAlpha <= 0.0f)
		{
			aimLayer.m_fWhiteOutAlpha = 0.0f;
		}
		
		// Scope alpha stops at 0, but the schedule keeps running until the background has shaken 5
		// times.
		if (m_BG != null && layerThis.m_BG.m_nShakeCount >= 5)
		{
			m_BG.SetShake(false);
			unschedule("KillWhiteOutScope");
		}
	}
	
	public synchronized void KillPreLoad(float dt) // synchronized : KillPreload 호출되며 객체 lcok
	{
		// Light updates, tilt aiming and clear checks all need eSceneNormal, so they stay idle
		// until the mission title finishes.
		nSceneMode = eSceneClear;
		
		unschedule("KillPreLoad");
		
		// Wind only starts from stage 5 and changes every 10 s.
		if (m_nStage >= 5)
			schedule("FrameMoveWind", 10.0f);
		
		schedule("FrameMoveJombieE_Boss", 0.05f);
		
		schedule("FrameMoveClearCheck", 2.0f);

		// FrameMove runs every frame; FrameMove10 runs every 0.1 s and FrameMove8 every 0.15 s.
		schedule("FrameMove");
		schedule("FrameMove10", 0.1f);
		schedule("FrameMove8", 0.15f);

		schedule("FrameMoveMissionTitle", 0.1f);
		
		bInited = true;
		
		if (m_mp!=null)
		{
			
			m_mp.setLooping(true);
			m_mp.start();
		}
		
		if (sound_pool!=null)
		{
			float currentVolume = (float)m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_missionstart, currentVolume, currentVolume, 0, 0, 1.0f);
		}
	}
	
	public void FrameMove(float dt)
	{
		FrameMoveScope(dt);	
		FrameMoveCharacter(dt);
		FrameMoveBullet(dt);
		FrameMoveBreath(dt);
		FrameMoveScopeDelay(dt);
	}
	
	public void FrameMove10(float dt)
	{
		FrameMoveTargetAni(dt);
		FrameMoveJombieD(dt);
		FrameMoveJombieD_Boss20(dt);
		FrameMoveFailedTrap(dt);
		FrameMoveJombieG(dt);
		FrameMoveJombieJ(dt);
		FrameMoveJombieH(dt);
		FrameMoveJombieI(dt);
		FrameMoveJombieHit(dt);
		FrameMoveJombieMiss(dt);
		FrameMoveFontEffect(dt);
		FrameMovePerson(dt);
		FrameMoveItem(dt);
		FrameMoveBottleCrash(dt);
		FrameMoveLight(dt);
		FrameMoveCrashedLight(dt);
		FrameMoveTrap(dt);
		FrameMoveScopeA(dt);
		FrameMoveClockBomb(dt);
	}
	
	public void FrameMove8(float dt)
	{
		FrameMoveJombieA(dt);
		FrameMoveJombieB(dt);
		FrameMoveJombieC(dt);
		FrameMoveJombieE(dt);
		FrameMoveJombieF(dt);
		FrameMoveJombieO(dt);
		FrameMoveJombieL(dt);
		FrameMoveJombieK(dt);
		FrameMoveJombieM(dt);
		FrameMoveJombieN(dt);
		FrameMoveJombieE_Boss22(dt);
		FrameMoveTargetAni(dt);
		FrameMoveBossA_Boss24(dt);
		FrameMoveBossB_Boss25(dt);
	}
	
	public void FrameMoveLight(float dt)
	{
		if (nSceneMode != eSceneNormal)
			return;
		// Finished lights are collected first and removed after the loop, because removing inside
		// the indexed loop would shift the later entries and skip them.
		List<CLight> arFreeLight = new LinkedList<CLight>();
		int size = listLight.size();
		for (int i = 0; i < size; i++)
		{
			CLight light = listLight.get(i);

			if (!light.FrameMove(dt))
			{
				arFreeLight.add(light);
			}
		}
		for (int i = 0, k = arFreeLight.size(); i < k; i++)
		{
			CLight light = arFreeLight.get(i);
			listLight.remove(light);
		}
		arFreeLight.clear();
	}
	
	public void FrameMoveCrashedLight(float dt)
	{
		if (crashedLight != null)
			crashedLight.FrameMove(dt);
	}

	public void FrameMoveMissionTitle(float dt)
	{
		if (!m_missionTitle.FrameMove(dt))
		{
			// Play begins once the title effect ends. Touch and sensors are only turned on here,
			// so input during the title is ignored.
			nSceneMode = eSceneNormal;
            MissionTitleData = null;
			UserInfo.ReleaseCachedSprite("sprite/1411_Stage_title.bspr");
			
			CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
			for (int i=0; i<100; i++)
			{
				CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i+101) + ".png");
			}
			
			// target 없애
			for (int i=0; i<15; i++)
			{
				CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i+561) + ".png");
			}
			m_missionTitle = null;
			unschedule("FrameMoveMissionTitle");
			
			// == Set Stage play ==
			stage.SetPlay();
			
			
			setIsTouchEnabled(true);
			setIsAccelerometerEnabled(true);
			setIsLighterEnabled(true);
			setIsMagnetic_fielderEnabled(true);
			setIsOrientationerEnabled(true);
		}
	}

	public void FrameMoveFailed(float dt) 
	{
		if (!m_failed.FrameMove(dt))
		{
			// After the failed effect ends, game over runs on the next frame and then unschedules
			// itself.
			schedule("FrameMoveGameOver");
			unschedule("FrameMoveFailed");
		}
	}
	
	public void FrameMoveClearCheck(float dt)
	{
		if (nSceneMode==eSceneNormal)
		{
			stage.ClearCheck();
		}
	}
	public void ReloadBulletRelease(float dt)
	{
		magazine.m_bIsReload = false;
		unschedule("ReloadBulletRelease");
	}
	
	public void ReloadBulletDown(float dt)
	{
		if (!magazine.MoveDown(dt))
		{
			// Adds icons until the magazine is full, but never runs more than m_nMaxBullet times.
			for (int i = 0; i < magazine.m_nMaxBullet && magazine.listBulletIcon.size() < magazine.m_nMaxBullet; i++)
				magazine.BulletPlus();
			unschedule("ReloadBulletDown");
			schedule("ReloadBulletUP");
		}
	}

	public void ReloadBulletUP(float dt)
	{
		if (!magazine.MoveUp(dt))
		{
			magazine.fPosY = 0.0f;
			unschedule("ReloadBulletUP");
		}
	}

	public void ReloadBulletStay(float dt)
	{
		// Reload order is Stay, then Down (the refill), then UP. The reload flag clears 1 s after
		// Stay, separate from the animation.
		unschedule("ReloadBulletStay");
		schedule("ReloadBulletDown");
		schedule("ReloadBulletRelease", 1.0f);
	}

	
//////////////////////////////////////////// SENSING ////////////////////////////////////////////

	public void ccAccelerometerChanged(SensorEvent event)
	{
		super.ccAccelerometerChanged(event);
	}

	public void ccOrientationerChanged(SensorEvent event)
	{
		super.ccOrientationerChanged(event);
		
		if (nSceneMode != eSceneNormal)
			return;
		
		float correct = 0.0f;
		// Each mode sets the tilt reading taken as level. Mode 3 turns tilt aiming off; any other
		// value leaves the offset at 0.
		switch (UserInfo.byOrMode)
		{
			case 0:
				correct = 10.0f;
				break;
			case 1:
				correct = 30.0f;
				break;
			case 2:
				correct = 60.0f;
				break;
			case 3:
				return;
			}
		
		if (!spang.bSpanging)
		{
			if (!breathhold.bHold)
			{
				float time = 0.25f;
				float x;
				float y;
				
				// Zoomed aim is three times finer. A reading of 4 moves 4 * 0.25 * 0.5 = 0.5 when
				// zoomed and 1.5 when not.
				if (aimLayer.bZoomIn)
				{
					x = (event.values[1] * time) * 0.5f;
					y = (event.values[2] - correct) * time * 0.5f;
				}
				else
				{
					x = (event.values[1] * time) * 1.5f;
					y = (event.values[2] - correct) * time * 1.5f;
				}

				aimLayer.setPosition(aimLayer.getPosition().x - x, aimLayer.getPosition().y - y);
				
				CGPoint vecCurrent = aimLayer.getPosition();
				
				// Once the aim is outside the screen, the background scrolls by the same step. The
				// floor is 80 - correct, e.g. 70 in mode 0.
				if (vecCurrent.x <= 0 ||
					vecCurrent.x >= width ||
					vecCurrent.y <= 80.0f - correct ||
					vecCurrent.y >= height)
				{
					CGPoint vec = new CGPoint();
					vec.x = x;
					vec.y = y;
					if (m_BG != null)
					{
						layerThis.m_BG.Scroll(vec);
						m_BG.Scroll(vec);
					}
				}
			}
		}
	}

	public void ccLighterChanged(SensorEvent event)
	{
		super.ccLighterChanged(event);
	}

	public void ccMagnetic_fielderChanged(SensorEvent event)
	{
		super.ccMagnetic_fielderChanged(event);
	}
	
	public boolean ccTouchesMoved(MotionEvent event)
	{
		int pointerCount = event.getPointerCount();
		
		// if Breath Holding
		if (breathhold.bHold)
		{
			if (pointerCount > 1)
			{
				for (int i = 0; i < 2; i++)
				{
					float x = event.getX(i) * UserInfo.fScreenWidthScale;
					float y = event.getY(i) * UserInfo.fScreenHeightScale;

					ShootCheck(x, y);
				}						
			}
		}
		else // if Touch 1
		{
			if (pointerCount == 1)
			{
				float x = event.getX() * UserInfo.fScreenWidthScale;
				float y = event.getY() * UserInfo.fScreenHeightScale;
				
				ShootCheck(x, y);
			}
		}

		return super.ccTouchesMoved(event);
	}

	public boolean ccTouchesEnded(MotionEvent event)
	{
		// TouchUp ScopeButton Picture Restore
		CCTexture2D shoot = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot.png");
		shootbutton.setTexture(shoot);
		
		if (aimLayer.bZoomIn)
		{
			CCTexture2D scope = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout.png");
			scopebutton.setTexture(scope);
		}
		else
		{
			CCTexture2D scope = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin.png");
			scopebutton.setTexture(scope);
		}
		
		removeChild(cashbutton, true);
		cashbutton = null;
		
		removeChild(setupbutton, true);
		setupbutton = null;

		vecMove.x = 0;
		vecMove.y = 0;
		aimLayer.fSpeed = 1.0f;
		int pointerCount = event.getPointerCount();
		
		// Breath hold ends only when the last finger lifts.
		if (pointerCount <= 1)
			breathhold.bHold = false;
		
		boolean bDontBreathHold = super.ccTouchesEnded(event);
		
		if (pointerCount > 1)
		{
			boolean bOtherFingerOnShoot = false;

			for (int i = 0; i < pointerCount; i++)
			{
				float x = event.getX(i) * UserInfo.fScreenWidthScale;
				float y = event.getY(i) * UserInfo.fScreenHeightScale;

				// The shoot button counts as hit within 48 units each way. Touch y runs from the
				// top, so it is flipped with height - y to match sprite positions.
				if (Math.abs(x - shootbutton.getPosition().x) < 48.0f)
					if (Math.abs(height - y - shootbutton.getPosition().y) < 48.0f)
						if (event.getActionIndex() != i)
							bOtherFingerOnShoot = true;
			}
			
			if (!bOtherFingerOnShoot)
				m_bShootButtonTouched = false;
		}
		else
			// single finger resset
			m_bShootButtonTouched = false;
		
		return bDontBreathHold;
	}

	public boolean ccTouchesCancelled(MotionEvent event)
	{
		// This default is replaced by the result of super.
		boolean bDontBreathHold = true;
		breathhold.bHold = false;
		
		bDontBreathHold = super.ccTouchesCancelled(event);
		
		return bDontBreathHold;
	}
}
