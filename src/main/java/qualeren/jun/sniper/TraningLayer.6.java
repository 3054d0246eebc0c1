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
	
	int nMaxCombo;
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
	
	class CStage2 extends CStage
	{
		CStage2()
		{
			super();
		}
		
		/**
		 * Loads one resource per call so preloading is spread over frames. Cases 0 to 2 advance
		 * m_nStepCount and return false. Case 3 returns true without advancing the counter, so a
		 * caller can stop once it sees true.
		 */
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetStayPannelData = UserInfo.getCachedSprite("sprite/1006_target_b.bspr");
				break;
			case 2:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 3:
				// A solid opaque white 89 by 129 colour layer.
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 89f, 129f);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		public void Create()
		{
			// Kill target recorded for this stage. Stages 2 to 5 use 18, 13, 12 and 20.
			m_attain.m_nMaxKill = 18;
		}
		public void SetPlay()
		{
			// The three mountains share one sprite data and depth -250 and differ only in
			// animation index 0 to 2. The y values are offsets down from height. The creator is
			// assigned before bIsPlay is set.
			listWall.add(new CMountin(MapObject1Data, 0, height, -250, 0));
			listWall.add(new CMountin(MapObject1Data, 101, height - 192, -250, 1));
			listWall.add(new CMountin(MapObject1Data, 512, height - 193, -250, 2));
			creater = new CMonsterCreater_Stage2_1();
			bIsPlay = true;
		}
		public void Release()
		{
			if(listWall != null)
				listWall.clear();
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
		}
		
		/**
		 * Returns true only when scene mode is 1 and the current creator reports all kills, and in
		 * that case it always switches to the next creator. A null creator or any other scene mode
		 * gives false.
		 */
		public boolean ClearCheck()
		{
			// 몬스터 사살 모드(1)에서 모두 처치했을 때만 다음 크리처로 넘어감
			if(creater == null || layerThis.nSceneMode != 1 || !creater.isAllKill())
				return false;
			
			{
				// The next creator is fetched before the current reference is dropped, because
				// NextCreater is called on the current instance.
				CMonsterCreater tmp = creater.NextCreater();
				creater = null;
				creater = tmp;
				// A null next creator means no waves are left. Scene mode becomes 2,
				// FrameMoveResult is scheduled every 0.1 s, and the point-up sound plays once with
				// priority 0, no loop and rate 1.
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1);
				}
			}
			return true;
		}
		
		public void GoNextStage()
		{
			// Release runs first so the background textures and creator are freed while this stage
			// is still reachable. The layer's stage reference is cleared before the base
			// transition.
			Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		
		public void GameOver()
		{
			Release();
			layerThis.stage = null;
			super.GameOver();
		}
		
		public void PreVisit(GL10 gl) {}
	}
	
	class CStage3 extends CStage
	{
		CStage3()
		{
			super();
		}
		
		/**
		 * Same stepped preload as CStage2, but it loads the moving-target sprite. True comes only
		 * at step 3.
		 */
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetMovePannelData = UserInfo.getCachedSprite("sprite/1008_target_c.bspr");
				break;
			case 2:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 3:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 89f, 129f);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		public void Create()
		{
			m_attain.m_nMaxKill = 13;
		}
		
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0, height, -250, 0));
			listWall.add(new CMountin(MapObject1Data, 101, height - 192, -250, 1));
			listWall.add(new CMountin(MapObject1Data, 512, height - 193, -250, 2));
			creater = new CMonsterCreater_Stage3_1();
			bIsPlay = true;
		}
		public void Release()
		{
			if(listWall != null)
				listWall.clear();
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
		}
		
		public boolean ClearCheck()
		{
			if(creater == null || layerThis.nSceneMode != 1 || !creater.isAllKill())
				return false;
			
			{
				CMonsterCreater tmp = creater.NextCreater();
				creater = null;
				creater = tmp;
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1);
				}
			}
			return true;
		}
		
		public void GoNextStage()
		{
			Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		
		public void GameOver()
		{
			Release();
			layerThis.stage = null;
			super.GameOver();
		}
		
		public void PreVisit(GL10 gl) {}
	}
	
	class CStage4 extends CStage
	{
		CStage4()
		{
			super();
		}
		
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetSpeedPannelData = UserInfo.getCachedSprite("sprite/1009_target_d.bspr");
				break;
			case 2:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 3:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 89f, 129f);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		public void Create()
		{
			m_attain.m_nMaxKill = 12;
		}
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0, height, -250, 0));
			listWall.add(new CMountin(MapObject1Data, 101, height - 192, -250, 1));
			listWall.add(new CMountin(MapObject1Data, 512, height - 193, -250, 2));
			creater = new CMonsterCreater_Stage4_1();
			bIsPlay = true;
		}
		public void Release()
		{
			if(listWall != null)
				listWall.clear();
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
		}
		
		public boolean ClearCheck()
		{
			if(creater == null || layerThis.nSceneMode != 1 || !creater.isAllKill())
				return false;
			
			{
				CMonsterCreater tmp = creater.NextCreater();
				creater = null;
				creater = tmp;
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1);
				}
			}
			return true;
		}
		
		public void GoNextStage()
		{
			Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		
		public void GameOver()
		{
			Release();
			layerThis.stage = null;
			super.GameOver();
		}
		
		public void PreVisit(GL10 gl) {}
	}

	
	class CStage5 extends CStage
	{
		CStage5()
		{
			super();
		}
		
		/**
		 * This stage loads all four target sprites, so preloading takes seven calls, steps 0 to 6.
		 * True comes only at step 6.
		 */
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetDrumSpriteData = UserInfo.getCachedSprite("sprite/1001_target_a_exp.bspr");
				break;
			case 2:
				TargetStayPannelData = UserInfo.getCachedSprite("sprite/1006_target_b.bspr");
				break;
			case 3:
				TargetMovePannelData = UserInfo.getCachedSprite("sprite/1008_target_c.bspr");
				break;
			case 4:
				TargetSpeedPannelData = UserInfo.getCachedSprite("sprite/1009_target_d.bspr");
				break;
			case 5:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 6:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 89f, 129f);
				return true;
			default:
				break;
			}
			
			m_nStepCount++;
			return false;
		}
		
		public void Create()
		{
			m_attain.m_nMaxKill = 20;
		}
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0, height, -250, 0));
			listWall.add(new CMountin(MapObject1Data, 101, height - 192, -250, 1));
			listWall.add(new CMountin(MapObject1Data, 512, height - 193, -250, 2));
			creater = new CMonsterCreater_Stage5_1();
			bIsPlay = true;
		}
		public void Release()
		{
			if(listWall != null)
				listWall.clear();
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
		}
		
		public boolean ClearCheck()
		{
			if(creater == null || layerThis.nSceneMode != 1 || !creater.isAllKill())
				return false;
			
			{
				CMonsterCreater tmp = creater.NextCreater();
				creater = null;
				creater = tmp;
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1);
				}
			}
			return true;
		}
		
		public void GoNextStage()
		{
			Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		
		public void GameOver()
		{
			Release();
			layerThis.stage = null;
			super.GameOver();
		}
		
		public void PreVisit(GL10 gl) {}
	}
	
	class CMountin extends CWall
	{
		public CMountin(SpriteManager.STSpriteData data, float fX, float fY, float fZ, int nSelectedAni) 
		{
			super(data, fX, fY, fZ);
			this.nSelectedAni = nSelectedAni;
		}
		
	}
	
	class CBackGroundStage1 extends CJunImage_2Pieces
	{
		public CBackGroundStage1()
		{
			super();
			// An 800 by 480 background covered by two 512 by 512 tiles, so it needs two textures.
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_b.png");
			fWidth  = 800f;
			fHeight = 480f;
			fTileX = 512f;
			fTileY = 512f;
			
			CreateMesh();
		}
		public void Release()
		{
			// Textures are removed from the shared cache by the same paths used in the
			// constructor. Both strings must change together.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}

	
	class ComboCounter
	{
		int nCombo;
		
		public ComboCounter()
		{
			nCombo = 0;
		}
		
		/**
		 * Each hit raises both this counter and the layer-wide nOneKillCount. nMaxCombo keeps the
		 * highest run seen, and Reset clears only the local run.
		 */
		public void Add()
		{
			nCombo++;
			layerThis.nOneKillCount++;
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
	
	class CHelp
	{
		int nScaleMode;
		
	    public static final int ScaleModeScaling = 0;
	    public static final int ScaleModeUnScaling = 1;
	    
	    boolean bIsScaling;
	    float fScale;
		
		CCSprite sprHelpButton;
		CCSprite sprHelpImage;
		
		public CHelp()
		{
			sprHelpButton = null;
			sprHelpImage = null;
			
			nScaleMode = ScaleModeUnScaling;
			bIsScaling = false;
		    fScale = 0;
			
			sprHelpButton = CCSprite.sprite("sorce/Help_butten.png");
			sprHelpButton.setAnchorPoint(0.5f, 0.5f);
			
			sprHelpButton.setPosition(70, height - 33f);
			sprHelpImage = CCSprite.sprite("sorce/Tutorial_image.png");
			// Anchored at the top-left corner and starting at scale 0, so the image is hidden
			// until it grows from that corner.
			sprHelpImage.setPosition(0, height);
			sprHelpImage.setAnchorPoint(0, 1);
			sprHelpImage.setScale(0.0f);
		}
		
		public void Init()
		{
			// The help panel opens by itself only on stage 0. Other stages leave it closed until
			// the button is touched.
			if(m_nStage == 0)
			{
				nScaleMode = ScaleModeScaling;
				bIsScaling = true;
				layerThis.schedule("FrameMoveHelp");
			}
		}
		
		public void FrameMove(float dt)
		{
			if(bIsScaling == true)
			{
				if(nScaleMode == ScaleModeScaling)
				{
					// At 10 units per second a full open or close takes 0.1 s. At 60 fps, with dt
					// about 0.0167, that is about 6 frames. The value is clamped to the end point
					// before the schedule is stopped.
					fScale += dt * 10;
					if(fScale >= 1.0f)
					{
						fScale = 1.0f;
						bIsScaling = false;
						layerThis.unschedule("FrameMoveHelp");
					}
				}
				else if(nScaleMode == ScaleModeUnScaling)
				{
					fScale -= dt * 10;
					if(fScale <= 0.0f)
					{
						fScale = 0.0f;
						bIsScaling = false;
						layerThis.unschedule("FrameMoveHelp");
					}
				}
			}
		}
		
		/**
		 * Touches are ignored while scaling. When the panel is open, any touch closes it. When it
		 * is closed, only a touch inside the button box, x 14 to 127 and y 15 to 52 after screen
		 * scaling, reopens it. Returns true only when the touch was used.
		 */
		boolean SetTouched(MotionEvent event)
		{
			if(bIsScaling == false)
			{
				if(nScaleMode == ScaleModeScaling)
				{
					nScaleMode = ScaleModeUnScaling;
					bIsScaling = true;
					layerThis.schedule("FrameMoveHelp");
					return true;
				}
				else
				{
					// 도움말 버튼 영역을 눌렀을 때만 다시 펼침
					if(event.getX() * UserInfo.fScreenWidthScale >= 14 && event.getX() * UserInfo.fScreenWidthScale <= 127 &&
							event.getY() * UserInfo.fScreenHeightScale >= 15 && event.getY() * UserInfo.fScreenHeightScale <= 52)
					{
						nScaleMode = ScaleModeScaling;
						bIsScaling = true;
						layerThis.schedule("FrameMoveHelp");
						return true;
					}
				}
			}
			return false;
		}

		void visit(GL10 gl)
		{
			sprHelpButton.visit(gl);
			// The scale is reapplied every frame so FrameMove only has to update fScale.
			sprHelpImage.setScale(fScale);
			sprHelpImage.visit(gl);
		}
	}
}
