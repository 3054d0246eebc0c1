package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

//---------------------------------------------------------------------------
public class GameLayer extends CJunLayer
{
	SpriteManager.STSpriteData CrashedLightData;
	SpriteManager.STSpriteData LightSpriteData;
	SpriteManager.STSpriteData Trap1SpriteData;
	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;
	CMonsterCreater creater;
	CJunImage_2Pieces m_BG;
	int sound_pointup;
	SoundPool sound_pool;
	CCSprite m_BackImage;
	List<CWall> listWall;
	List<CPerson> listPerson;
	LinkedList<CLight> listLight;
	CCrashedLight crashedLight;
	int nSceneMode;
	AudioManager m_audioManager;
	GameLayer layerThis;
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;

	/**
	 * The base creator does nothing. isAllKill is always false and NextCreater returns null, so
	 * ClearCheck never advances past a plain CMonsterCreater.
	 */
	class CMonsterCreater
	{
	    float[] fCreateTimes = new float[8];		// 생성시간
	    int nCreateTimeCount;					// 생성할 수
		
	    public void onSaveInstanceState(Bundle outState) {}
	    public void RestoreSavedInstanceState(Bundle inState) {}
	    public void Release() {}
	    public void CreateMonster(int nIndex) {}
	    public CMonsterCreater NextCreater() { return null; }
	    public boolean isAllKill() { return false; }
	}
	
    class CMonsterCreater_Stage11_1 extends CMonsterCreater_HEX 	// 스테이지 1
    {
	    public CMonsterCreater_Stage11_1(CStageState State)
	    {
	    	super(State, 0);
	    }

		@Override
	    public CMonsterCreater NextCreater()
		{
			// The current creator is released before the next one is built on the same m_state.
			Release();
			SpriteManager.STSpriteData SpritePerson = PersonSpriteData;
			// Adds a flipped person at (36, 431, -600) before handing over to the second creator.
			CPerson Person = new CPerson(SpritePerson, 36.0f, 431.0f, -600.0f, 0, 0);
			Person.SetFlip();
			Person.SetHelp(0.5f);
			listPerson.add(Person);
	    	return new CMonsterCreater_Stage11_2(m_state);
	    }
    }

    class CMonsterCreater_Stage12_1 extends CMonsterCreater_HEX 	// 스테이지 1
    {
	    public CMonsterCreater_Stage12_1(CStageState State)
	    {
	    	super(State, 0);
	    }

		@Override
	    public CMonsterCreater NextCreater()
	    {
			Release();
	    	return new CMonsterCreater_Stage12_2(m_state);
	    }
    }

    class CBackGroundStage1 extends CJunImage_2Pieces
    {
    	public CBackGroundStage1()
    	{
    		super();
    		// The 800x480 background is covered by two 512x512 textures. Release must remove
    		// exactly these paths.
    		textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10004_a.png");
    		textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10005_b.png");
    		fWidth = 800;
    		fHeight = 480;
    		fTileX = 512;
    		fTileY = 512;
    		CreateMesh();
    	}

    	@Override
    	public void Release()
    	{
    		CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
    		CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");
    		textures[0] = null;
    		textures[1] = null;
    	}
    }
    
    class CStageState
    {
	    LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
	    
	    /**
	     * Reads the stage file in this layout: an int count of sub-stages, then for each one three
	     * shorts (id, time limit, next), exactly eight int encounter durations and a trailing
	     * short flag. That is 40 bytes per sub-stage, so a file with three sub-stages is 4 + 3 ×
	     * 40 = 124 bytes. A count of zero leaves listStageNodes empty.
	     */
	    public CStageState(String szFileName)
	    {
	    	byte[] btData = Filemanager.getdata(szFileName);
	    	// The getters take no position, so InitOffset must run before the first read, and the
	    	// order of the get calls below must match the file layout field by field.
	    	Filemanager.InitOffset();

	    	int nSubStage = Filemanager.getInt(btData);

	    	for(int nSub = 0; nSub < nSubStage; nSub++)
	    	{
	    		short id = Filemanager.getShort(btData);
	    		short timeLimit = Filemanager.getShort(btData);
	    		short next = Filemanager.getShort(btData);
	    		CStageState_EncounterNode[] listEncounter = new CStageState_EncounterNode[8];
    			short shOffsetFlag1;

	    		// 반드시 8개의 인카운터가 존재한다.
	    		for(int nEncounter = 0; nEncounter < 8; nEncounter++)
	    		{
	    			int nDuration = Filemanager.getInt(btData);

	    			listEncounter[nEncounter] = new CStageState_EncounterNode(nDuration);
	    		}

    			shOffsetFlag1 = Filemanager.getShort(btData);

    			listStageNodes.add(new CStageState_SubStageNode(id, timeLimit, next, listEncounter, shOffsetFlag1));
	    	}
	    };
    };

    class CStage11 extends CStage
    {
    	CStage11()
    	{
    		super();
    	}
    	
    	@Override
    	public void SetPlay()
    	{
    		creater = new CMonsterCreater_Stage11_1(state);
    		
    		SpriteManager.STSpriteData SpritePerson = PersonManSpriteData;
    		CPerson Person = new CPerson(SpritePerson, 138.0f, height - 279.0f + 37.0f, -400.0f, 0, 1);
    		Person.SetFlip();
    		Person.SetHelp(0.5f);
    		listPerson.add(Person);
    		
    		CreateBottleItems(11);
    	}
    	
    	/**
    	 * Loads one item per call, so loading can be spread over several frames. It returns false
    	 * while work remains and true once everything is loaded. m_nStepCount first walks the
    	 * sub-stage nodes and then counts one step per resource. The final true does not advance
    	 * it.
    	 */
    	@Override
    	public boolean StepedPreLoad()
    	{
    		// Reads state, so Create must have run before this.
    		if(m_nStepCount >= state.listStageNodes.size())
    		{
        		if(m_BG == null)
        		{
            		m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
            		m_BackImage.setPosition(width / 2.0f, height / 2.0f);
            		m_BG = new CBackGroundStage1();
        		}
        		else if(LightSpriteData == null)
        		{
        			LightSpriteData = UserInfo.getCachedSprite("sprite/1451_ev_a.bspr");
        		}
        		else if(CrashedLightData == null)
        		{
        			CrashedLightData = UserInfo.getCachedSprite("sprite/1452_ev_b.bspr");
        		}
        		else if(Trap1SpriteData == null)
        		{
        			// The light created here uses LightSpriteData, which was loaded two steps
        			// earlier. This branch must stay after the light branch.
        			Trap1SpriteData = UserInfo.getCachedSprite("sprite/1467_ev_g.bspr");
        			SpriteManager.STSpriteData SpriteProefs = LightSpriteData;
					CLight light = new CLight(SpriteProefs, 0.0f, 0.0f, -600.0f);
					listLight.add(light);
        		}
        		else
        		{
        			return true;
        		}
    		}
    		else
    		{
    			CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
    		}
    		m_nStepCount++;

    		return false;
    	}

    	@Override
    	public void Create()
    	{
    		// Enemy data from any earlier run is dropped before positions and state are rebuilt.
    		ReleaseAllEnemyData();
    		
    		// 캐릭터 생성위치
    		for(int i = 0; i < 9; i++)
    			ptPos[i] = new CJunMath.Vector3();
    		// Nine slots are allocated, but only 0 to 6 are set; the rest keep their constructed
    		// defaults. Spawns at x = 810 are just past the right edge of the 800-wide background,
    		// and the targets are at x = 138. With a height of 480, slot 0 has y = 480 - 318 + 37
    		// = 199.
    		ptPos[0].x = 810.0f;
    		ptPos[0].y = height - 318.0f + 37.0f;
    		ptPos[0].z = -500.0f;
    		ptPos[1].x = 810.0f;
    		ptPos[1].y = height - 297.0f + 37.0f;
    		ptPos[1].z = -520.0f;
    		ptPos[2].x = 810.0f;
    		ptPos[2].y = height - 276.0f + 37.0f;
    		ptPos[2].z = -550.0f;

    		ptPos[3].x = 810.0f;
    		ptPos[3].y = height - 257.0f + 37.0f;
    		ptPos[3].z = -570.0f;
    		ptPos[4].x = 810.0f;
    		ptPos[4].y = height - 238.0f + 37.0f;
    		ptPos[4].z = -590.0f;

    		ptPos[5].x = 810.0f;
    		ptPos[5].y = 431.0f - 36.0f;
    		ptPos[5].z = -599.0f;
    		ptPos[6].x = 810.0f;
    		ptPos[6].y = 431;
    		ptPos[6].z = -599.0f;

    		// 캐릭터 목적지
    		for(int i = 0; i < 9; i++)
    		{
    			ptTarget[i] = new CGPoint();
    		}
    		ptTarget[0].x = 138.0f;
    		ptTarget[0].y = height - 318.0f + 37.0f;
    		ptTarget[1].x = 138.0f;
    		ptTarget[1].y = height - 297.0f + 37.0f;
    		ptTarget[2].x = 138.0f;
    		ptTarget[2].y = height - 276.0f + 37.0f;
    		ptTarget[3].x = 138.0f;
    		ptTarget[3].y = height - 257.0f + 37.0f;
    		ptTarget[4].x = 138.0f;
    		ptTarget[4].y = height - 238.0f + 37.0f;

    		ptTarget[5].x = 138.0f;
    		ptTarget[5].y = 431.0f - 36.0f;
    		ptTarget[6].x = 138.0f;
    		ptTarget[6].y = 431;

    		// state is built last. SetPlay and StepedPreLoad both read it.
    		state = new CStageState("HEX/Mission11.HEX");
    		SetAttain();
    	}

    	@Override
    	public void Release()
    	{
    		ReleaseAllEnemyData();

    		// Nulling these makes StepedPreLoad load them again on the next run. The released
    		// names must match the names that were loaded.
    		LightSpriteData = null;
    		CrashedLightData = null;
    		Trap1SpriteData = null;
    		crashedLight = null;
    		
    		UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
    		UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
    		UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");

    		if(m_BG != null)
    			m_BG.Release();
    		m_BG = null;
    	};
    	
    	@Override
    	public void PreVisit(GL10 gl)
    	{
        	super.PreVisit(gl);
        }
    	
    	/**
    	 * Advances only in scene mode 1, and only once every monster of the current creator is
    	 * dead. Returns true whenever a creator was replaced, including the last one.
    	 */
    	@Override
    	public boolean ClearCheck()
    	{
    		if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill())
    		{
    			CMonsterCreater NextCreater = creater.NextCreater();
    			creater = null;
    			creater = NextCreater;
    			// A null next creator ends the stage. The scene mode becomes 2, FrameMoveResult is
    			// scheduled every 0.1 s, and the point-up sound plays at the current music stream
    			// volume.
    			if(creater == null)
    			{
    				layerThis.nSceneMode = 2;
    				layerThis.schedule("FrameMoveResult", 0.1f);
    				
    				float nowVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    				sound_pool.play(sound_pointup, nowVolume, nowVolume, 0, 0, 1.0f);
    			}
    			return true;
    		}
    		return false;
    	};
    	
    	@Override
    	public void GameOver()
    	{
    		// Stage resources are freed before the base class handles game over.
    		Release();
        	
    	    super.GameOver();
    	};
    	
    	@Override
	    public synchronized void onSaveInstanceState(Bundle outState)
	    {
	    };
	    
    	@Override
	    public synchronized void RestoreSavedInstanceState(Bundle inState)
	    {
	    };
    }
    
    class CStage12  extends CStage
    {
    	CStage12()
    	{
    		super();
    	};

    	@Override
    	public void SetPlay()
    	{
    		creater = new CMonsterCreater_Stage12_1(state);
    		
    		SpriteManager.STSpriteData SpritePerson = PersonSpriteData;
    		CPerson Person = new CPerson(SpritePerson, 400.0f, height - 380.0f + 68.0f, -500.0f, 1, 0);
    		Person.SetHelp(0.5f);
    		listPerson.add(Person);
    		SpriteManager.STSpriteData SpriteMan = PersonManSpriteData;
    		Person = new CPerson(SpriteMan, 400.0f, height - 315.0f + 68.0f, -550.0f, 1, 1);
    		Person.SetHelp(1.5f);
    		listPerson.add(Person);
    		Person = new CPerson(SpritePerson, 527.0f, height - 175.0f + 68.0f, -554.0f, 1, 0);
    		listPerson.add(Person);

    		CWall WallAll = new CWall(WallSpriteData1, 0.0f, 68.0f, -350.0f);
    		listWall.add(WallAll);
    		WallAll = new CWall(WallSpriteData2, 0.0f, 68.0f, -501.0f);
    		listWall.add(WallAll);
    		WallAll = new CWall(WallSpriteData3, 0.0f, 68.0f, -551.0f);
    		listWall.add(WallAll);
    		WallAll = new CWall(WallSpriteData4, 0.0f, 68.0f, -553.0f);
    		listWall.add(WallAll);

    		CreateBottleItems(12);
    	};
    	
    	@Override
    	public boolean StepedPreLoad()
    	{
    		// Uses the same one-item-per-call scheme as stage 11. Each wall is added to listWall
    		// in the same step its sprite loads, in depth order -350, -501, -551, -553.
    		if(m_nStepCount >= state.listStageNodes.size())
    		{
        		if(m_BG == null)
        		{
            		m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
            		m_BackImage.setPosition(width / 2.0f, height / 2.0f);
            		m_BG = new CBackGroundStage2();
        		}
    			else if(WallSpriteData1 == null)
    			{
    				WallSpriteData1 = UserInfo.getCachedSprite("sprite/1602_Stage_B_a.bspr");
    				CWall WallAll = new CWall(WallSpriteData1, 0.0f, 68.0f, -350.0f);
    				listWall.add(WallAll);
    			}
    			else if(WallSpriteData2 == null)
    			{
    				WallSpriteData2 = UserInfo.getCachedSprite("sprite/1603_Stage_B_b.bspr");
    				CWall WallAll = new CWall(WallSpriteData2, 0.0f, 68.0f, -501.0f);
    				listWall.add(WallAll);
    				
    			}
    			else if(WallSpriteData3 == null)
    			{
    				WallSpriteData3 = UserInfo.getCachedSprite("sprite/1604_Stage_B_c.bspr");
    				CWall WallAll = new CWall(WallSpriteData3, 0.0f, 68.0f, -551.0f);
    				listWall.add(WallAll);
    			}
    			else if(WallSpriteData4 == null)
    			{
    				WallSpriteData4 = UserInfo.getCachedSprite("sprite/1605_Stage_B_d.bspr");
    				CWall WallAll = new CWall(WallSpriteData4, 0.0f, 68.0f, -553.0f);
    				listWall.add(WallAll);
    			}
    			else
    			{
    				return true;
    			}
    		}
    		else
    		{
    			CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
    		}
    		m_nStepCount++;

    		return false;
    	};

    	@Override
    	public void Create()
    	{
    		ReleaseAllEnemyData();

    		// 캐릭터 생성위치
    		for(int i = 0; i < 9; i++)
    			ptPos[i] = new CJunMath.Vector3();
    		// Nine slots are allocated, but only 0 to 5 are set. Slots 0 and 1 start on opposite
    		// sides at x = 615 and x = 180, and both head to x = 400. Slots 2 and 3 do the same
    		// from x = 240 and x = 670.
    		ptPos[0].x = 615.0f;
    		ptPos[0].y = height - 380.0f + 68.0f;
    		ptPos[0].z = -500.0f;
    		ptPos[1].x = 180.0f;
    		ptPos[1].y = height - 380.0f + 68.0f;
    		ptPos[1].z = -500.0f;

    		ptPos[2].x = 240.0f;
    		ptPos[2].y = height - 315.0f + 68.0f;
    		ptPos[2].z = -550.0f;

    		ptPos[3].x = 670.0f;
    		ptPos[3].y = height - 315.0f + 68.0f;
    		ptPos[3].z = -550.0f;

    		ptPos[4].x = 488.0f;
    		ptPos[4].y = height - 290.0f + 68.0f;
    		ptPos[4].z = -552.0f;

    		ptPos[5].x = 384.0f;
    		ptPos[5].y = height - 259.0f;
    		ptPos[5].z = -552.0f;
    		
    		// 캐릭터가 들어가야 할 위치
    		for(int i = 0; i < 9; i++)
    			ptTarget[i] = new CGPoint();
    		ptTarget[0].x = 400.0f;
    		ptTarget[0].y = height - 380.0f + 68.0f;
    		ptTarget[1].x = 400.0f;
    		ptTarget[1].y = height - 380.0f + 68.0f;

    		ptTarget[2].x = 400.0f;
    		ptTarget[2].y = height - 315.0f + 68.0f;
    		ptTarget[3].x = 400.0f;
    		ptTarget[3].y = height - 315.0f + 68.0f;

    		ptTarget[4].x = 527.0f;
    		ptTarget[4].y = height - 175.0f + 68.0f;

    		ptTarget[5].x = 384.0f;
    		ptTarget[5].y = height - 166.0f;

    		// state is built last. SetPlay and StepedPreLoad both read it.
    		state = new CStageState("HEX/Mission12.HEX");
    		SetAttain();
    	};
    	
    	@Override
    	public void Release()
    	{
    		ReleaseAllEnemyData();

    		// Nulling these makes StepedPreLoad load them again on the next run. The released
    		// names must match the names that were loaded.
    		WallSpriteData1 = null;
    		WallSpriteData2 = null;
    		WallSpriteData3 = null;
    		WallSpriteData4 = null;
    		
    		UserInfo.ReleaseCachedSprite("sprite/1602_Stage_B_a.bspr");
    		UserInfo.ReleaseCachedSprite("sprite/1603_Stage_B_b.bspr");
    		UserInfo.ReleaseCachedSprite("sprite/1604_Stage_B_c.bspr");
    		UserInfo.ReleaseCachedSprite("sprite/1605_Stage_B_d.bspr");

    		if(m_BG != null)
    			m_BG.Release();
    		m_BG = null;
    	};
    	
    	@Override
    	public void PreVisit(GL10 gl)
    	{
        	super.PreVisit(gl);
        };
        
    	@Override
    	public synchronized void RestoreSavedInstanceState(Bundle inState)
        {
        };
        
    	@Override
    	public synchronized void onSaveInstanceState(Bundle outState)
    	{
    	};
    	
    	/**
    	 * Uses the same advance rule as stage 11: only in scene mode 1 and only after every
    	 * monster is dead. A null next creator switches to the result scene.
    	 */
    	@Override
    	public boolean ClearCheck()
    	{
    		if(creater != null && layerThis.nSceneMode == 1 && creater.isAllKill())
    		{
    			CMonsterCreater NextCreater = creater.NextCreater();
    			creater = null;
    			creater = NextCreater;
    			if(creater == null)
    			{
    				layerThis.nSceneMode = 2;
    				layerThis.schedule("FrameMoveResult", 0.1f);
    				
    				float nowVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    				sound_pool.play(sound_pointup, nowVolume, nowVolume, 0, 0, 1.0f);
    			}
    			return true;
    		}
    		return false;
    	};
    	
    	@Override
    	public void GameOver()
    	{
    		// Stage resources are freed before the base class handles game over.
    		Release();
        	
    	    super.GameOver();
    	};
    };
    
    class CBackGroundStage2 extends CJunImage_2Pieces
    {
    	public CBackGroundStage2()
    	{
    		super();
    		// Same 800x480 two-texture layout as stage 1. Release must remove exactly these paths.
    		textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10006_a.png");
    		textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10007_b.png");
    		fWidth = 800;
    		fHeight = 480;
    		fTileX = 512;
    		fTileY = 512;
    		CreateMesh();
    	}

    	@Override
    	public void Release()
    	{
    		CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10006_a.png");
    		CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10007_b.png");
    		textures[0] = null;
    		textures[1] = null;
    	}
    }

//---------------------------------------------------------------------------
}
