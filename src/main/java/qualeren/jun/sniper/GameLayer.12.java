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

public class GameLayer extends CJunLayer {

	CCharacter character;

	class CStageState_SubStageNode{
		int  m_nSubStage;
		int  m_nMapNum;
		int m_nTime;
		CStageState_EncounterNode[] m_EncounterNodes;
		int m_nWind;
		
		public CStageState_SubStageNode(int nSubStage, int nMapNum, int nTime, CStageState_EncounterNode[] nodes, int nWind){
			m_nSubStage = nSubStage;
			m_nMapNum = nMapNum;
			m_nTime = nTime;
			m_EncounterNodes = nodes;
			m_nWind = nWind;
		}
	};
	
	class CStageState{
		/**
		 * Reads the stage file as a stream: an int record count, then per sub-stage three shorts,
		 * eight ints and one short, 40 bytes each. The reads share the offset that InitOffset
		 * resets, so their order must match the file layout exactly. A count of zero leaves the
		 * list empty.
		 */
		public CStageState(String strFilePath){
			byte[] pData = Filemanager.getdata(strFilePath);
			Filemanager.InitOffset();
			int nCount = Filemanager.getInt(pData);
			
			for ( int i = 0; i < nCount; ++i ){
				short nSubStage = Filemanager.getShort(pData);
				short nMapNum = Filemanager.getShort(pData);
				short nTime = Filemanager.getShort(pData);
				// Every sub-stage always holds exactly eight encounter nodes. SetAttain relies on
				// this fixed count.
				CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
				for ( int  j = 0; j < 8; ++j ){
					int nValue = Filemanager.getInt(pData);
					nodes[j] = new CStageState_EncounterNode(nValue);
				}

				short nWind = Filemanager.getShort(pData);
				listStageNodes.add(new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWind));
			}
		}
		
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
	};

	
	class CStage{
		int m_nStepCount;
		
		public CStage(){
			m_nStepCount = 0;
		}
		
		public boolean StepedPreLoad(){return false;}
		
		/**
		 * Touches every texture the battle uses so that later frames do not stall loading them.
		 */
		public void PreVisit(GL10 gl){
			layerThis.PreVisitLoop(gl, "sorce/", "_FontEffect_combo.png", 551, 554);

			layerThis.PreVisit(gl, "sorce/fire.png");

			layerThis.PreVisit(gl, "sorce/BattleUI_Bullet_Plus.png");

			layerThis.PreVisit(gl, "sorce/butten_cash.png");

			layerThis.PreVisit(gl, "sorce/butten_menu.png");

			layerThis.PreVisit(gl, "sorce/Keypad_concentrate_b.png");

			layerThis.PreVisit(gl, "sorce/Keypad_joystic.png");

			layerThis.PreVisit(gl, "sorce/Keypad_shoot_b.png");

			layerThis.PreVisit(gl, "sorce/Keypad_zoomin_b.png");

			layerThis.PreVisit(gl, "sorce/Keypad_zoomout_b.png");

			layerThis.PreVisit(gl, "sorce/UI_font.png");

			layerThis.PreVisitLoop(gl, "sorce/BattleUI_Wind_Left_", ".png", 1, 5);

			layerThis.PreVisitLoop(gl, "sorce/BattleUI_Wind_Right_", ".png", 1, 5);

			layerThis.PreVisitLoop(gl, "sprite/", ".png", 4, 4);

			layerThis.PreVisitLoop(gl, "sprite/", ".png", 52, 53);

			layerThis.PreVisitLoop(gl, "sprite/", ".png", 201, 208);

			layerThis.PreVisitLoop(gl, "sprite/", ".png", 501, 599);

			layerThis.PreVisitLoop(gl, "sprite/", ".png", 701, 708);

			layerThis.PreVisitLoop(gl, "sprite/", ".png", 801, 805);
		}
		

		public void Create(){
		}
		
		public void SetPlay(){
		}
		
		/**
		 * Max kill is the sum of nCount over all eight encounter nodes of every sub-stage. For
		 * example, two sub-stages with every node at 3 give 48. The state must be assigned before
		 * this is called, because it starts as null.
		 */
		public void SetAttain(){
			int nAll = 0;
			for ( int i = 0; i < state.listStageNodes.size(); ++i ){
				CStageState_SubStageNode node = state.listStageNodes.get(i);
				for ( int j = 0; j < 8; ++j )
					nAll += node.m_EncounterNodes[j].nCount;
			}
			
			m_attain.SetMaxKill(nAll);
		}
		
		public void Release(){
			
		}
		
		public boolean ClearCheck(){
			return false;
		}
		
		public void GoNextStage(){
			layerThis.character.nSelectedFrames = 0;
			layerThis.character.fCharacterFrameCount = 0;
			// Re-centres the aim and leaves zoom. On an 800x480 layer the aim lands at (400, 240).
			aimLayer.setPosition(layerThis.width/2.0f, layerThis.height/2.0f);
			aimLayer.bZoomIn = false;
			
		}
		
		public void GameOver(){
			layerThis.character.nSelectedFrames = 0;
			layerThis.character.fCharacterFrameCount = 0;
			aimLayer.setPosition(layerThis.width/2.0f, layerThis.height/2.0f);
			aimLayer.bZoomIn = false;
		}
		
		public void RestoreSavedInstanceState(Bundle savedInstanceState){
			
		}
		
		public void onSaveInstanceState(Bundle outState){
			
		}
		
		CStageState state = null;
		
		/**
		 * Nine slots per array. They stay null until the stage fills them.
		 */
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[9];
		CGPoint[] ptTarget = new CGPoint[9];
	};
	CStage stage;
	
	class CStage1 extends CStage{
		CStage1(){
			super();
		}
		
		@Override
		public void SetPlay(){
			creater = new CMonsterCreater_Stage1_1();
			// The y value is height minus 242. With a height of 480 that gives 238.
			CPerson person = new CPerson(PersonManSpriteData, 138, height-279.0f+37.0f, -400, 0, 1);
			person.SetFlip();
			person.SetHelp(0.5f);
			listPerson.add(person);
			CreateBottleItems(1);
		}
		
		@Override
		public boolean StepedPreLoad(){
			switch ( m_nStepCount ){
			case 0:
				JombieASpriteData = UserInfo.getCachedSprite("sprite/1301_zombie_A.bspr");
				break;
			case 1:
				JombieDSpriteData = UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
				break;
			case 2:
				JombieGSpriteData = UserInfo.getCachedSprite("sprite/1317_zombie_g.bspr");
				break;
			case 3:
				JombieD_BossSpriteData = UserInfo.getCachedSprite("sprite/1304_zombie_D.bspr");
				break;
			case 4:
				LightSpriteData = UserInfo.getCachedSprite("sprite/1451_ev_a.bspr");
				break;
			case 5:
				// Uses LightSpriteData from step 4, so steps 4 and 5 must keep this order.
				CrashedLightData = UserInfo.getCachedSprite("sprite/1452_ev_b.bspr");
				listLight.add(new CLight(LightSpriteData, 0, 0, -600));
				break;
			case 6:
				Trap1SpriteData = UserInfo.getCachedSprite("sprite/1467_ev_g.bspr");
				break;
			case 7:
				m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
				m_BackImage.setPosition(width/2.0f, height/2.0f);
				m_BG = new CBackGroundStage1();
				break;
			default:
				break;
			}
			
			if ( m_nStepCount >= 7 )
				return true;
			
			++m_nStepCount;
			return false;
		}
		
		@Override
		public void Create(){
			ReleaseAllEnemyData();
			// Overrides the max kill with a fixed 31 instead of summing the stage file.
			m_attain.m_nMaxKill = 31;
		}
		
		@Override
		public void Release(){
			// Clears the entity lists before their memory managers release their data. The cached
			// sprite paths must match those loaded in StepedPreLoad.
			listJombieA.clear();
			listJombieD.clear();
			listJombieG.clear();
			listJombieD_Boss20.clear();
			listLight.clear();
			listTrap.clear();
			listFailedTrap.clear();
			dmJombieA.ReleaseAllData();
			dmJombieD.ReleaseAllData();
			dmJombieG.ReleaseAllData();
			dmJombieD_Boss20.ReleaseAllData();
			JombieASpriteData = null;
			JombieDSpriteData = null;
			JombieGSpriteData = null;
			BossCSpriteData = null;
			LightSpriteData = null;
			CrashedLightData = null;
			Trap1SpriteData = null;
			crashedLight = null;
			UserInfo.ReleaseCachedSprite("sprite/1301_zombie_A.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1319_zombie_I.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1304_zombie_D.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1317_zombie_g.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");
			// The background is null until step 7 of preloading, so it is released only if it was
			// built.
			if ( m_BG != null )
				m_BG.Release();
			m_BG = null;
		}
		
		@Override
		public void PreVisit(GL10 gl){
			super.PreVisit(gl);
		}
		
		@Override
		public boolean ClearCheck(){
			if ( creater != null && layerThis.nSceneMode == 1 && creater.isAllKill() ){
				CMonsterCreater next = creater.NextCreater();
				creater = null;
				creater = next;
				// the last creater is done: stage cleared, switch to the result scene
				if ( creater == null ){
					JombieBSpriteData = null;
					LightSpriteData = null;
					CrashedLightData = null;
					Trap1SpriteData = null;
					crashedLight = null;
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float volume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
					// Plays at the current music stream volume, with priority 0, no loop and
					// normal rate.
					sound_pool.play(sound_pointup, volume, volume, 0, 0, 1f);
				}
				return true;
			}
			return false;
		}
		
		@Override
		public void GameOver(){
			// Stage assets are released before the shared reset of the character frames and the
			// aim.
			Release();
			super.GameOver();
		}
		
		@Override
		public synchronized void onSaveInstanceState(Bundle outState){
		}
		
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState){
		}
	};
	
	CCrashedLight crashedLight;
	LinkedList<CLight> listLight;
	SpriteManager.STSpriteData LightSpriteData, CrashedLightData, Trap1SpriteData ;
	
	LinkedList<CFailedTrap> listFailedTrap;
	LinkedList<CTrap> listTrap;		

	AimLayer aimLayer;
	
	List<CPerson> listPerson;
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;

	List<CJombieG> listJombieG;
	SpriteManager.STSpriteData JombieGSpriteData;

	List<CJombieD_Boss20> listJombieD_Boss20;
	SpriteManager.STSpriteData JombieD_BossSpriteData;
	
	List<CJombieD> listJombieD;
	SpriteManager.STSpriteData JombieDSpriteData;
	
	SpriteManager.STSpriteData JombieBSpriteData;
	SpriteManager.STSpriteData BossCSpriteData;
	
	List<CJombieA> listJombieA;
	SpriteManager.STSpriteData JombieASpriteData;

	
	CJunImage_2Pieces m_BG;
	
	CCSprite m_BackImage;
	CJunMemoryManager dmJombieA;
	CJunMemoryManager dmJombieD;
	CJunMemoryManager dmJombieD_Boss20;
	CJunMemoryManager dmJombieG;

	class CBackGroundStage1 extends CJunImage_2Pieces {
		/**
		 * Covers an 800x480 area with two 512x512 textures. Release removes them by the same cache
		 * keys, so the paths in both places must stay identical.
		 */
		public CBackGroundStage1(){
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10004_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10005_b.png");
			fWidth = 800;
			fHeight = 480;
			fTileX = 512;
			fTileY = 512;
			CreateMesh();
		}
		
		@Override
		public void Release(){
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	};
	
	CMonsterCreater creater;
	/**
	 * Base creater that never reports all kills and has no successor. A stage using it directly
	 * never clears through ClearCheck.
	 */
	class CMonsterCreater{
		float fCreateTimes[] = new float[8];
		int nCreateTimeCount;
		
		public CMonsterCreater(){}
		
		public boolean isAllKill(){return false;}
		public void CreateMonster(int nTime){}
		public CMonsterCreater NextCreater(){return null;}
		public void Release(){}
		public void onSaveInstanceState(Bundle outState){}
		public void RestoreSavedInstanceState(Bundle savedInstanceState){} 
	};
	
	
	class CMonsterCreater_Stage16_1 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_1(CStageState state) {
			super(state, 0);
		}

		@Override
		public CMonsterCreater NextCreater(){
			// Each creater releases itself before building the next one. The index passed to the
			// base constructor selects the sub-stage, 0 through 11 in this chain.
			Release();
			return new CMonsterCreater_Stage16_2(m_state);
		}
	}

	class CMonsterCreater_Stage16_2 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_2(CStageState state) {
			super(state, 1);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			CPerson person;
			person = new CPerson(PersonSpriteData, 512, height-40, -700, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			// Reads slot 7 of ptTarget, which holds null until it is filled. The stage must set it
			// before this point.
			person = new CPerson(PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600, 1, 1);
			person.SetHelp(1.5f);
			listPerson.add(person);
			person = new CPerson(PersonSpriteData, 702, height-208, -600, 1, 0);
			person.SetHelp(2f);
			listPerson.add(person);
			person = new CPerson(PersonSpriteData, 111, height-168, -600, 1, 0);
			person.SetHelp(2.5f);
			listPerson.add(person);
			
			return new CMonsterCreater_Stage16_3(m_state);
		}
	}

	class CMonsterCreater_Stage16_3 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_3(CStageState state) {
			super(state, 2);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_4(m_state);
		}
	}

	class CMonsterCreater_Stage16_4 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_4(CStageState state) {
			super(state, 3);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_5(m_state);
		}
	}

	class CMonsterCreater_Stage16_5 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_5(CStageState state) {
			super(state, 4);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_6(m_state);
		}
	}

	class CMonsterCreater_Stage16_6 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_6(CStageState state) {
			super(state, 5);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			// Night mode turns on before sub-stage index 6 starts and is not turned off in this
			// chain.
			layerThis.bNightMode = true;
			return new CMonsterCreater_Stage16_7(m_state);
		}
	}

	class CMonsterCreater_Stage16_7 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_7(CStageState state) {
			super(state, 6);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_8(m_state);
		}
	}

	class CMonsterCreater_Stage16_8 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_8(CStageState state) {
			super(state, 7);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_9(m_state);
		}
	}

	class CMonsterCreater_Stage16_9 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_9(CStageState state) {
			super(state, 8);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_10(m_state);
		}
	}

	class CMonsterCreater_Stage16_10 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_10(CStageState state) {
			super(state, 9);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_11(m_state);
		}
	}

	class CMonsterCreater_Stage16_11 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_11(CStageState state) {
			super(state, 10);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_12(m_state);
		}
	}

	class CMonsterCreater_Stage16_12 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_12(CStageState state) {
			super(state, 11);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_12(m_state);
		}
	}


	
	
	class CMonsterCreater_Stage15_1 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_1(CStageState state) {
			super(state, 0);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_2(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_2 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_2(CStageState state) {
			super(state, 1);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_3(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_3 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_3(CStageState state) {
			super(state, 2);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_4(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_4 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_4(CStageState state) {
			super(state, 3);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_5(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_5 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_5(CStageState state) {
			super(state, 4);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			// Night mode turns on before sub-stage index 5 starts.
			layerThis.bNightMode = true;
			return new CMonsterCreater_Stage15_6(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_6 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_6(CStageState state) {
			super(state, 5);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_7(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_7 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_7(CStageState state) {
			super(state, 6);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_8(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_8 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_8(CStageState state) {
			super(state, 7);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_9(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_9 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_9(CStageState state) {
			super(state, 8);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			// The final creater of the chain. It returns null, so ClearCheck ends the stage. Index
			// 14 is set to 2 only once. Index 15 moves from 0 to 1 and is never lowered from a
			// higher state.
			if ( UserInfo.MissionStageInfo[14].nState != 2 ){
				UserInfo.MissionStageInfo[14].nState = 2;
				if ( UserInfo.MissionStageInfo[15].nState == 0 )
					UserInfo.MissionStageInfo[15].nState = 1;
			}
			return null;
		}
	}

	
	AudioManager m_audioManager;
	SoundPool sound_pool;
	
	int sound_pointup;
	GameLayer layerThis;
	
	boolean bNightMode = false;
	int nSceneMode;
}
