package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

public class TraningLayer extends CJunLayer {
TraningLayer layerThis;

AimLayer aimLayer;
CCharacter character;
CMonsterCreater creater;
CStage stage;

SoundPool sound_pool;
AudioManager m_audioManager;

CJunImage_2Pieces m_BG;
CCSprite m_BackImage;

List<CWall> listWall;
List<CTargetDrum> listTargetDrum;
List<CTargetStayPannel> listTargetStayPannel;
List<CTargetMovePannel> listTargetMovePannel;
List<CTargetSpeedPannel> listTargetSpeedPannel;

int sound_pointup;

int nSceneMode;

SpriteManager.STSpriteData MapObject1Data;
SpriteManager.STSpriteData TargetDrumSpriteData;
SpriteManager.STSpriteData TargetStayPannelData;
SpriteManager.STSpriteData TargetMovePannelData;
SpriteManager.STSpriteData TargetSpeedPannelData;

class CStage {
	boolean bIsPlay = false;
	public void
	SetPlay(){}
	
	public void PreVisit(GL10 gl)	{
		layerThis.PreVisitLoop(gl,"sorce/","_FontEffect_combo.png",551,554);
		
		layerThis.PreVisit(gl,"sorce/fire.png");
		
		layerThis.PreVisit(gl,"sorce/BattleUI_Bullet_Plus.png");
		layerThis.PreVisit(gl,"sorce/butten_cash.png");
		layerThis.PreVisit(gl,"sorce/butten_menu.png");
		layerThis.PreVisit(gl,"sorce/Keypad_concentrate_b.png");
		layerThis.PreVisit(gl,"sorce/Keypad_joystic.png");
		layerThis.PreVisit(gl,"sorce/Keypad_shoot_b.png");
		layerThis.PreVisit(gl,"sorce/Keypad_zoomin_b.png");
		layerThis.PreVisit(gl,"sorce/Keypad_zoomout_b.png");
		layerThis.PreVisit(gl,"sorce/UI_font.png");
		
		layerThis.PreVisitLoop(gl,"sorce/BattleUI_Wind_Left_",".png",1,5);
		layerThis.PreVisitLoop(gl,"sorce/BattleUI_Wind_Right_",".png",1,5);
		layerThis.PreVisitLoop(gl,"sprite/",".png",4,4);
		layerThis.PreVisitLoop(gl,"sprite/",".png",52,53);
		layerThis.PreVisitLoop(gl,"sprite/",".png",201,208);
		layerThis.PreVisitLoop(gl,"sprite/",".png",501,599);
		layerThis.PreVisitLoop(gl,"sprite/",".png",701,708);
		layerThis.PreVisitLoop(gl,"sprite/",".png",801,805);
	}
	
	public boolean
	ClearCheck(){return false;}
	public void
	GameOver()	{
		layerThis.character.nSelectedFrames = 0;
		layerThis.character.fCharacterFrameCount = 0.0f;
		
		// Puts the aim back at the layer centre and leaves zoom off for the next stage.
		aimLayer.setPosition(0+layerThis.width/2,0+layerThis.height/2);
		aimLayer.bZoomIn = false;
	}
	public void
	GoNextStage()	{
		layerThis.character.nSelectedFrames = 0;
		layerThis.character.fCharacterFrameCount = 0.0f;
		
		aimLayer.setPosition(0+layerThis.width/2,0+layerThis.height/2);
		aimLayer.bZoomIn = false;
	}
	public void Create()	{}
	public void Release()	{}
	public boolean StepedPreLoad()	{ return false; }	
	
	int		m_nStepCount = 0;
	public void	RestoreSavedInstanceState(Bundle instanceState)	{ creater.RestoreSavedInstanceState(instanceState); }	
	public void	onSaveInstanceState(Bundle state)	{ creater.onSaveInstanceState(state); }	
}

class CBackGroundStage1 extends CJunImage_2Pieces	{
	public CBackGroundStage1()	{
		super();
		// The 800 by 480 background is drawn from two 512 by 512 tiles; Release removes them from
		// the shared cache under the same keys.
		textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_a.png");
		textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_b.png");
		this.fWidth = 800.0f;
		this.fHeight = 480.0f;
		this.fTileX = 512.0f;
		this.fTileY = 512.0f;
		CreateMesh();
	}
	
	public void Release ()	{
		CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_a.png");
		CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_b.png");
		textures[0] = null;
		textures[1] = null;
	}
}

class CStage1 extends CStage {
	CStage1()	{ super(); }
	
	public void SetPlay()	{
		//////////////////////////////////////////////////////////
		// mountins
		listWall.add(new CMountin(MapObject1Data,0.0f,height,-250.0f,0));
		// The three mountain pieces share z -250 and use animations 0, 1 and 2.
		listWall.add(new CMountin(MapObject1Data,101.0f,height-192,-250.0f,1));
		listWall.add(new CMountin(MapObject1Data,512.0f,height-193,-250.0f,2));
		
		creater = new CMonsterCreater_Stage1_1();
		bIsPlay = true;
	}
	
	/**
	 * Step 0 builds the back image and background, then advances. Step 1 returns true without
	 * advancing, so each later call repeats step 1.
	 */
	public boolean StepedPreLoad()	{
		switch(m_nStepCount)	{
			case 0:
				m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
				m_BackImage.setPosition(width/2,height/2);
				m_BG = new CBackGroundStage1();
			break;
			
			case 1:
				TargetDrumSpriteData = UserInfo.getCachedSprite("sprite/1001_target_a_exp.bspr");
				return true;
		}
		m_nStepCount++;
		return false;
	}
	
	public void Create()	{
		m_attain.m_nMaxKill = 9;
	}
	
	public void Release()	{
		if (listWall!=null)
			listWall.clear();
		if (m_BG!=null)
			m_BG.Release();
		m_BG = null;
		if (creater!=null)
			creater.Release();
		creater = null;
	}
	
	public void PreVisit(GL10 gl)	{
		super.PreVisit(gl);
		layerThis.PreVisit(gl,"sprite/1.png");
		layerThis.PreVisit(gl,"sprite/2.png");
	}
	
	@Override
	public boolean ClearCheck() {
		// Works only while nSceneMode is 1. A cleared wave hands over to the next creater and
		// still returns true; only a null next creater moves to result mode 2 and plays the
		// point-up sound once.
		if (creater!=null
			&&layerThis.nSceneMode==1
			&& creater.isAllKill())	{
				CMonsterCreater temp;
				temp = creater.NextCreater();
				creater = null;
				creater = temp;
				if (creater==null)	{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult",0.1f);
					float volume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
					sound_pool.play(sound_pointup,volume,volume,0,0,1.0f);
				}
			return true;
		}
		return false;
	}
	public void	GoNextStage()	{
		// Release runs before the stage reference is dropped, so walls, background textures and
		// the spawn timer are torn down first.
		Release();
		layerThis.stage = null;
		super.GoNextStage();
	}
	public void	GameOver()	{
		Release();
		layerThis.stage = null;
		super.GameOver();
	}
}

class CMonsterCreater_Stage4_2 extends CMonsterCreater	{
		final int nMaxCount1 = 2; // jombie
		int nCreateCount1 = 0;
		
	public CMonsterCreater_Stage4_2()	{
		super();
		fCreateTimes[0] = 3.0f;
		layerThis.schedule("CreateJombie1",3.0f);
	}
	
	@Override
	public CMonsterCreater	NextCreater()	{
		// Release must run before the next creater is built: both use the "CreateJombie1"
		// schedule, and releasing afterwards would cancel the timer the new creater just started.
		Release();
		return new CMonsterCreater_Stage4_3();
	}
	
	@Override
	public void CreateMonster(int index)
	{
		// A new wave spawns only once every panel is gone, so at most two waves of two panels,
		// four in all.
		if (listTargetSpeedPannel.size()==0 && nCreateCount1<nMaxCount1)	{
			CTargetSpeedPannel temp = new CTargetSpeedPannel(TargetSpeedPannelData,
					(float)(Math.random()*320)+240,//fWid
					height-50,//fHei
					-500.0f);//z
			// Each pair takes consecutive numbers: wave 0 gives 40201 and 40202, wave 1 gives
			// 40203 and 40204.
			temp.nNum = nCreateCount1*2+40201;
			SetTrainingOPVIEW(temp.nNum);
			listTargetSpeedPannel.add(temp);
			
			CTargetSpeedPannel temp2 = new CTargetSpeedPannel(TargetSpeedPannelData,
					(float)(Math.random()*320)+240,//fWid
					height-50,//fHei
					-500.0f);//z
			temp2.nNum = nCreateCount1*2+40201+1;
			SetTrainingOPVIEW(temp2.nNum);
			listTargetSpeedPannel.add(temp2);			
			nCreateCount1++;
		}
	}

	@Override
	public void Release()	{
		nCreateCount1 = 0;
		layerThis.unschedule("CreateJombie1");
	}

	@Override
	public boolean isAllKill() {
		return (nCreateCount1>=nMaxCount1)
			&&listTargetSpeedPannel.size()<=0;
	}

	@Override
	public synchronized void onSaveInstanceState(Bundle instanceState) {
		// Saving only stops the spawn timer; the Bundle is untouched, so spawn counts and live
		// targets are not written to it.
		fCreateTimes[0] = 0.0f;
		layerThis.unschedule("CreateJombie1");		
	}
	
	@Override
	public synchronized void RestoreSavedInstanceState(Bundle instanceState){
		// Restoring restarts the 3-second spawn timer on this same creater, with counts as they
		// were.
		fCreateTimes[0] = 3.0f;
		layerThis.schedule("CreateJombie1",3.0f);
	}
}

class CMonsterCreater_Stage4_3 extends CMonsterCreater	{
	final int nMaxCount1 = 2; // jombie
	int nCreateCount1 = 0;
	
	public CMonsterCreater_Stage4_3()	{
		super();
		fCreateTimes[0] = 3.0f;
		layerThis.schedule("CreateJombie1",3.0f);
	}
	
	@Override
	public CMonsterCreater	NextCreater()	{
		// Returning null ends the chain, which sends ClearCheck to result mode. Entry 3 is marked
		// 2 and entry 4 is raised from 0 to 1 but never lowered if already set.
		Release();
		
		if (UserInfo.TrainingStageInfo[3].nState!=2)
			UserInfo.TrainingStageInfo[3].nState=2;
		
		if (UserInfo.TrainingStageInfo[4].nState==0)
			UserInfo.TrainingStageInfo[4].nState=1;

		return null;
	}

	@Override
	public void CreateMonster(int index)
	{		
		if (listTargetSpeedPannel.size()==0 && nCreateCount1<nMaxCount1)	{			
			CTargetSpeedPannel temp = new CTargetSpeedPannel(TargetSpeedPannelData,
					(float)(Math.random()*320)+240,//fWid
					height-50,//fHei
					-500.0f);//z
			// Three numbers per wave: wave 0 gives 40301 to 40303, wave 1 gives 40304 to 40306.
			temp.nNum = nCreateCount1*3+40301;
			SetTrainingOPVIEW(temp.nNum);
			listTargetSpeedPannel.add(temp);
			
			CTargetSpeedPannel temp2 = new CTargetSpeedPannel(TargetSpeedPannelData,
					(float)(Math.random()*320)+240,//fWid
					height-50,//fHei
					-500.0f);//z
			temp2.nNum = nCreateCount1*3+40301+1;
			SetTrainingOPVIEW(temp2.nNum);
			listTargetSpeedPannel.add(temp2);
			
			CTargetSpeedPannel temp3 = new CTargetSpeedPannel(TargetSpeedPannelData,
					(float)(Math.random()*320)+240,//fWid
					height-50,//fHei
					-500.0f);//z
			temp3.nNum = nCreateCount1*3+40301+2;
			SetTrainingOPVIEW(temp3.nNum);
			listTargetSpeedPannel.add(temp3);			

			nCreateCount1++;
		}
	}

	@Override
	public void Release()	{
		nCreateCount1 = 0;
		layerThis.unschedule("CreateJombie1");
	}

	@Override
	public boolean isAllKill() {
		return (nCreateCount1>=nMaxCount1)
			&&listTargetSpeedPannel.size()<=0;
	}

	@Override
	public synchronized void onSaveInstanceState(Bundle instanceState) {
		fCreateTimes[0] = 0.0f;
		layerThis.unschedule("CreateJombie1");		
	}
	
	@Override
	public synchronized void RestoreSavedInstanceState(Bundle instanceState){
		fCreateTimes[0] = 3.0f;
		layerThis.schedule("CreateJombie1",3.0f);
	}
}



class CMonsterCreater_Stage5_1 extends CMonsterCreater	{
	final int nMaxCount1 = 5, // drum
						nMaxCount2 = 5, // jombie
						nMaxCount3 = 5, // jombie
						nMaxCount4 = 5;	//jombie
	int nCreateCount2 = 0,
		nCreateCount3 = 0,
		nCreateCount4 = 0,
		nCreateCount1 = 0;
	
	public CMonsterCreater_Stage5_1()	{
		super();
		fCreateTimes[0] = 3.0f;
		layerThis.schedule("CreateJombie1",3.0f);
	}
	
	@Override
	public CMonsterCreater	NextCreater()	{
		Release();
		
		UserInfo.TrainingStageInfo[4].nState = 2;
		
		return null;
	}
	
	@Override
	public void CreateMonster(int index)
	{		
		// targets currently on screen; refreshed after each spawn
		int AttackableCount = listTargetSpeedPannel.size() + listTargetStayPannel.size()+listTargetMovePannel.size()+listTargetDrum.size();
		
		// (int)(Math.random()*2) is 0 or 1, so each kind spawns on about half the calls. Because
		// the count is rebuilt before each kind, no more than three targets are ever on screen.
		if (AttackableCount < 3
				&&nCreateCount1<nMaxCount1
				&& (int)(Math.random()* 2)==1)	{
			CTargetDrum temp = new CTargetDrum(TargetDrumSpriteData,
					(float)(Math.random()*320)+240,height-(float)(Math.random()*60+300),
					-300.0f);
			// With five of each kind, numbers stay in separate ranges: drums 50101 to 50105, stay
			// panels 50106 to 50110, move panels 50111 to 50115, speed panels 50116 to 50120.
			temp.nNum = nCreateCount1+50101;
			SetTrainingOPVIEW(temp.nNum);
			listTargetDrum.add(temp);
			nCreateCount1++;
		}

		AttackableCount = listTargetSpeedPannel.size() + listTargetStayPannel.size()+listTargetMovePannel.size()+listTargetDrum.size();
		if (AttackableCount < 3
				&&nCreateCount2<nMaxCount1
				&& (int)(Math.random()* 2)==1)	{
			CTargetStayPannel temp = new CTargetStayPannel(TargetStayPannelData,
					(float)(Math.random()*320)+240,//fWid
					height/2+40,//fHei
					-400.0f,
					10);
			temp.nNum = nCreateCount2+50106;
			SetTrainingOPVIEW(temp.nNum);
			listTargetStayPannel.add(temp);
			nCreateCount2++;
		}	

		
		AttackableCount = listTargetSpeedPannel.size() + listTargetStayPannel.size()+listTargetMovePannel.size()+listTargetDrum.size();
		if (AttackableCount < 3
				&&nCreateCount3<nMaxCount3
				&& (int)(Math.random()* 2)==1)	{
			CTargetMovePannel temp = new CTargetMovePannel(TargetMovePannelData,
					(float)(Math.random()*320)+240,//fWid
					height/2+20,//fHei					
					-400.0f);//z
			temp.nNum = nCreateCount3+50111;
			SetTrainingOPVIEW(temp.nNum);
			listTargetMovePannel.add(temp);
			nCreateCount3++;
		}
		
		AttackableCount = listTargetSpeedPannel.size() + listTargetStayPannel.size()+listTargetMovePannel.size()+listTargetDrum.size();
		if (AttackableCount < 3
				&&nCreateCount4<nMaxCount4
				&& (int)(Math.random()* 2)==1)	{
			CTargetSpeedPannel temp = new CTargetSpeedPannel(TargetSpeedPannelData,
					(float)(Math.random()*320)+240,//fWid
					height-50,//fHei
					-500.0f);//z
			temp.nNum = nCreateCount4+50116;
			SetTrainingOPVIEW(temp.nNum);
			listTargetSpeedPannel.add(temp);
			nCreateCount4++;
		}		
	}

	@Override
	public void Release()	{
		nCreateCount1 = 0;
		nCreateCount2 = 0;
		nCreateCount3 = 0;
		nCreateCount4 = 0;
		layerThis.unschedule("CreateJombie1");
	}

	@Override
	public boolean isAllKill() {
		// Cleared only when every quota is used up and no target of any kind is left, so early
		// random misses only delay the end.
		return (nCreateCount1>=nMaxCount1)
				&&(nCreateCount2>=nMaxCount2)
				&&(nCreateCount3>=nMaxCount3)
				&&(nCreateCount4>=nMaxCount4)
				&& (listTargetSpeedPannel.size()
					+listTargetDrum.size()
					+listTargetStayPannel.size()
					+listTargetMovePannel.size()<=0);
	}

	@Override
	public synchronized void onSaveInstanceState(Bundle instanceState) {
		fCreateTimes[0] = 0.0f;
		layerThis.unschedule("CreateJombie1");		
	}
	
	@Override
	public synchronized void RestoreSavedInstanceState(Bundle instanceState){
		fCreateTimes[0] = 3.0f;
		layerThis.schedule("CreateJombie1",3.0f);
	}
}

class CMountin extends CWall	{
	public CMountin(SpriteManager.STSpriteData spriteData, float x, float y, float z, int nSelectedAni)	{
		super(spriteData,x,y,z);
		this.nSelectedAni = nSelectedAni;
	}
}

class CMonsterCreater	{
	float fCreateTimes[];
	int nCreateTimeCount;
	
	public CMonsterCreater()	{
		// Six spawn-time slots; only slot 0 is used by the creaters here.
		fCreateTimes = new float[6];
	}
	
	public void	CreateMonster(int index)	{
		
	}
	
	public CMonsterCreater	NextCreater()	{
		return null;
	}
	
	public void Release()	{
		
	}
	
	/**
	 * The base creater never reports all killed, so a stage holding one never clears.
	 */
	public boolean	isAllKill()	{
		return false;
	}
	
	public synchronized void	RestoreSavedInstanceState(Bundle instanceState){}
	public synchronized void	onSaveInstanceState(Bundle state){}
}
}
