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

public class GameLayer extends CJunLayer{
	
	CMonsterCreater creater;
	CJunImage_2Pieces m_BG;
	int sound_pointup;
	SoundPool sound_pool;
	CCSprite m_BackImage;
	List<CPerson> listPerson;
	int nSceneMode;
	CStage stage;
	AudioManager m_audioManager;
	GameLayer layerThis;
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;
	
	class CStageState
	{
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
		
		/**
		 * Reads the stage file through Filemanager's shared cursor, so the read order must match
		 * the file layout exactly: an int count, then per sub-stage three shorts, eight encounter
		 * ints and one closing short.
		 */
		public CStageState(String sData)
		{
			byte m_FileData[] = Filemanager.getdata(sData);
			// Resets the shared read offset so parsing starts at byte 0 even if an earlier file
			// left the cursor elsewhere.
			Filemanager.InitOffset();
			int count = Filemanager.getInt(m_FileData);
			for (int i = 0; i < count; i++){
				short s1, s2, s3, s4;
				s1 = Filemanager.getShort(m_FileData);
				s2 = Filemanager.getShort(m_FileData);
				s3 = Filemanager.getShort(m_FileData);
				
				// Each sub-stage always carries exactly eight encounter slots; the file has no
				// per-node length field.
				CStageState_EncounterNode enc[] = new CStageState_EncounterNode[8];
				for(int j =0; j<8; ++j){
					int enc_val = Filemanager.getInt(m_FileData);
					enc[j] = new CStageState_EncounterNode(enc_val);
				}
				
				s4 = Filemanager.getShort(m_FileData);
				
				CStageState_SubStageNode stageNode = new CStageState_SubStageNode(s1, s2,s3, enc, s4);
				listStageNodes.add(stageNode);
			}
		}
	};
	
	class CMonsterCreater
	{		
		float fCreateTimes [] = new float[8];
		int nCreateTimeCount;		
		
		public void RestoreSavedInstanceState(Bundle savedState)
		{
		}
		
		public void onSaveInstanceState(Bundle outState)
		{
		}
		
		public CMonsterCreater()
		{			
		}
		
		public void Release()
		{	
		}
		
		/**
		 * Base creater never reports all killed, so it never advances a stage by itself.
		 */
		public boolean isAllKill()
		{
			return false;
		}
		
		public void CreateMonster(int nTime)
		{			
		}
		
		//다음레벨 설정
		public CMonsterCreater NextCreater()
		{
			// Base creater has no next wave; a null here means the stage's waves are finished.
			return null;
		}
	};
	
	class CBackGroundStage3 extends CJunImage_2Pieces{
		public CBackGroundStage3(){
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10010_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10011_b.png");
			
			// An 800x480 screen is covered by two 512x512 texture tiles.
			fWidth = 800.0f;
			fHeight = 480.0f;
			fTileX = 512.0f;
			fTileY = 512.0f;

			CreateMesh();
		}
		
		/**
		 * Removes textures by the same paths used in the constructor. The paths must stay
		 * identical, or the cache entries remain.
		 */
		public void Release(){
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10010_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10011_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	};
	
	class CBackGroundStage4 extends CJunImage_2Pieces{
		public CBackGroundStage4(){
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10012_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10013_b.png");
			
			fWidth = 800.0f;
			fHeight = 480.0f;
			fTileX = 512.0f;
			fTileY = 512.0f;

			CreateMesh();
		}
		
		public void Release(){
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10012_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10013_b.png");
			textures[0] = null;
			textures[1] = null;
		}	
		
	};	
		
	
	class CMonsterCreater_Stage13_1 extends CMonsterCreater_HEX{
		
		public CMonsterCreater_Stage13_1(CStageState state){
			super(state, 0);
		}
		
		/**
		 * Releases this wave before building the next one. It also adds a hostage at position slot
		 * 4 before handing the same stage state to wave 2.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();			

			//다음 레벨
			{
				CPerson model_enemy = new CPerson(PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y, stage.ptPos[4].z, 1, 0);
				model_enemy.SetHelp(0.5f);
				listPerson.add(model_enemy);
			}
			
			return new CMonsterCreater_Stage13_2(m_state);
		}
	};
	
	class CStage13 extends CStage{	
	
		public void SetPlay()
		{
			//좀비 유닛 생성
			creater = new CMonsterCreater_Stage13_1(state);

			//인질캐릭 생성
			CPerson model_enemy = new CPerson(PersonSpriteData, stage.ptTarget[0].x, stage.ptTarget[0].y, stage.ptPos[0].z, 1, 0);
			model_enemy.SetHelp(0.5f);
			listPerson.add(model_enemy);
			
			model_enemy = new CPerson(PersonManSpriteData, stage.ptTarget[1].x, stage.ptTarget[1].y, stage.ptPos[1].z, 0, 1);
			model_enemy.SetHelp(1.0f);
			listPerson.add(model_enemy);
			
			model_enemy = new CPerson(PersonSpriteData, stage.ptTarget[2].x, stage.ptTarget[2].y, stage.ptPos[2].z, 1, 0);
			model_enemy.SetHelp(1.5f);
			listPerson.add(model_enemy);		
			
			CreateBottleItems(13);
		}
		
		/**
		 * Loads one item per call. For a file with 3 nodes, calls 1–3 build enemy sprite data,
		 * call 4 builds the background and still returns false, and call 5 and later return true.
		 */
		public boolean StepedPreLoad(){
			if(m_nStepCount>=state.listStageNodes.size()){
				// A non-null background marks preload as finished, so it is the only path that
				// returns true.
				if(m_BG!=null)return true;
				
				m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
				m_BackImage.setPosition(width / 2.0f, height / 2.0f);
				m_BG = new CBackGroundStage3();
			}
			else{
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));			
			}
			// Also advances on the background call, which keeps later calls in the finished
			// branch.
			++m_nStepCount;
			return false;
		}
		
		//스테이지 데이터 생성
		public void Create()
		{
			// Drops enemy data from any earlier run before positions and the stage file are
			// rebuilt.
			ReleaseAllEnemyData();
			
			
			// Nine slots are allocated but only 0–6 are filled here. Y values are given as height
			// minus a top-down offset.
			for(int i = 0; i<9; ++i){
				ptPos[i] = new CJunMath.Vector3();
			}
			ptPos[0].x = 156;			ptPos[0].y = height-356; 	ptPos[0].z = -500;
			ptPos[1].x = 147;			ptPos[1].y = height-265; 	ptPos[1].z = -550;
			ptPos[2].x = 141;			ptPos[2].y = height-228; 	ptPos[2].z = -600;
			ptPos[3].x = 810;			ptPos[3].y = height-148; 	ptPos[3].z = -500;
			ptPos[4].x = 224;			ptPos[4].y = height-160; 	ptPos[4].z = -700;
			ptPos[5].x = 413;			ptPos[5].y = height-24; 	ptPos[5].z = -550;			
			ptPos[6].x = 337;			ptPos[6].y = height-6; 		ptPos[6].z = -600;
			
			for(int i = 0; i<9; ++i){
				ptTarget[i] = new CGPoint();
			}
			ptTarget[0].x = 526;		ptTarget[0].y = height-274; 	
			ptTarget[1].x = 413;		ptTarget[1].y = height-224; 
			ptTarget[2].x = 337;		ptTarget[2].y = height-206;
			ptTarget[3].x = 14;			ptTarget[3].y = height-148;
			ptTarget[4].x = 231;		ptTarget[4].y = height-24;
			ptTarget[5].x = 413;		ptTarget[5].y = height-224; 
			ptTarget[6].x = 337;		ptTarget[6].y = height-206;
			
			// The stage file is loaded after the positions, and SetAttain runs after it.
			state = new CStageState("HEX/Mission13.HEX");
			SetAttain();
		}		
		
		public void PreVisit(GL10 gl)
		{			
			super.PreVisit(gl);
		}
			
		public void Release()
		{
			ReleaseAllEnemyData();
			
			if(m_BG!=null)
				m_BG.Release();
			// Clearing the background makes StepedPreLoad rebuild it on the next preload.
			m_BG = null;
		}

		public boolean ClearCheck()
		{
			// Advances waves only while the scene mode is 1, and only once the current wave is
			// fully killed.
			if(creater!=null && layerThis.nSceneMode == 1 && creater.isAllKill()){
				CMonsterCreater creator2 = creater.NextCreater();
			
				creater = null;
				creater = creator2;
				
				// No next wave means the stage is cleared. The mode switches to 2 so this block
				// cannot fire again, the result screen is scheduled, and the point sound plays.
				if(creater==null){
					layerThis.nSceneMode = 2;
					
					layerThis.schedule("FrameMoveResult", 0.1f);					
					
					float m_fd = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, m_fd, m_fd, 0, 0, 1.f);
				}
				// Returns true for every finished wave, not only the last one.
				return true;
			}
			
			return false;
		}

		public void GameOver()
		{
			// Releases this stage's resources before the base game-over handling runs.
			Release();
			super.GameOver();
		}						
		
		
		public synchronized void RestoreSavedInstanceState(Bundle savedState)
		{
		}
		
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
	};
	
	
	class CStage14 extends CStage{	
		
		public void SetPlay()
		{
			//좀비 유닛 생성
			creater = new CMonsterCreater_Stage14_1(state);

			//인질캐릭 생성
			CPerson model_enemy = new CPerson(PersonSpriteData, 400, height-205, -650.0f, 1, 0);
			model_enemy.SetHelp(0.5f); listPerson.add(model_enemy);
			model_enemy = new CPerson(PersonManSpriteData, 400, height-107, -700.0f, 1, 1);
			model_enemy.SetHelp(1.5f); listPerson.add(model_enemy);
			model_enemy = new CPerson(PersonSpriteData, 192, height-333, -600.0f, 1, 0);
			model_enemy.SetHelp(2.0f); listPerson.add(model_enemy);
			
			CreateBottleItems(14);
		}
		
		public boolean StepedPreLoad(){
			if(m_nStepCount>=state.listStageNodes.size()){
				if(m_BG!=null)return true;
				
				m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
				m_BackImage.setPosition(width / 2.0f, height / 2.0f);
				m_BG = new CBackGroundStage4();
			}
			else{
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));			
			}
			++m_nStepCount;
			return false;
		}
		
		public void Create()
		{
			ReleaseAllEnemyData();
						
			// Stage 14 fills all eight position and target slots.
			for(int i = 0; i<8; ++i){
				ptPos[i] = new CJunMath.Vector3();
			}
			ptPos[0].x = 191;			ptPos[0].y = height-207; 	ptPos[0].z = -650;
			ptPos[1].x = 487;			ptPos[1].y = height-207; 	ptPos[1].z = -650;
			ptPos[2].x = 388;			ptPos[2].y = height-337; 	ptPos[2].z = -600;
			ptPos[3].x = 292;			ptPos[3].y = height-105; 	ptPos[3].z = -700;
			ptPos[4].x = 111;			ptPos[4].y = height-311; 	ptPos[4].z = -600;
			ptPos[5].x = 512;			ptPos[5].y = height-170; 	ptPos[5].z = -700;
			ptPos[6].x = 702;			ptPos[6].y = height-14; 	ptPos[6].z = -600;
			ptPos[7].x = 263;			ptPos[7].y = height-170; 	ptPos[7].z = -600;
			
			for(int i = 0; i<8; ++i){
				ptTarget[i] = new CGPoint();
			}
			
			ptTarget[0].x = 400;		ptTarget[0].y = height-205;
			ptTarget[1].x = 400;		ptTarget[1].y = height-205; 
			ptTarget[2].x = 192;		ptTarget[2].y = height-333;
			ptTarget[3].x = 400;		ptTarget[3].y = height-107;
			ptTarget[4].x = 111;		ptTarget[4].y = height-168;
			ptTarget[5].x = 512;		ptTarget[5].y = height-40;
			ptTarget[6].x = 702;		ptTarget[6].y = height-208; 
			ptTarget[7].x = 263;		ptTarget[7].y = height-38;
			
			state = new CStageState("HEX/Mission14.HEX");
			SetAttain();
		}

		public void Release()
		{
			ReleaseAllEnemyData();
			
			if(m_BG!=null)
				m_BG.Release();
			m_BG = null;
		}

		public void GameOver()
		{
			Release();			
			super.GameOver();
		}
		
		public boolean ClearCheck()
		{
			if(creater!=null && layerThis.nSceneMode == 1 && creater.isAllKill()){
				CMonsterCreater creator2 = creater.NextCreater();
			
				creater = null;
				creater = creator2;
				
				if(creater==null){
					layerThis.nSceneMode = 2;					
					
					layerThis.schedule("FrameMoveResult", 0.1f);					
					
					float m_fd = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, m_fd, m_fd, 0, 0, 1.f);
				}
				return true;
			}
			
			return false;
		}
	};
	
}
