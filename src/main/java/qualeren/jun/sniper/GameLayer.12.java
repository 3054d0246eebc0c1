/*
 * Holds the state of one game layer: stage records read from a data file, lists of lights, traps,
 * persons and several monster kinds with their sprite data and memory managers, a two-piece
 * background, a chain of monster creaters and sound handles. CStageState reads its records in
 * sequence through one shared Filemanager offset, so the order of reads must follow the file
 * layout. The creaters for a stage form a chain, and each NextCreater releases the current creater
 * before building the next one from the same stage state.
 */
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

	/**
	 * One sub-stage record holding its sub-stage number, map number, time, an array of exactly
	 * eight encounter nodes and a wind value, all stored as passed.
	 */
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
		public CStageState(String strFilePath){
			byte[] pData = Filemanager.getdata(strFilePath);
			// The offset is reset after loading so that the reads below start at the beginning of
			// the data, not where an earlier parse stopped.
			Filemanager.InitOffset();
			// The leading int gives the record count; a count of zero leaves the list empty.
			int nCount = Filemanager.getInt(pData);
			
			// Each record is read as three shorts, eight ints that become encounter nodes, then
			// one more short for wind.
			for ( int i = 0; i < nCount; ++i ){
				short nSubStage = Filemanager.getShort(pData);
				short nMapNum = Filemanager.getShort(pData);
				short nTime = Filemanager.getShort(pData);
				CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
				for ( int  j = 0; j < 8; ++j ){
					int nValue = Filemanager.getInt(pData);
					nodes[j] = new CStageState_EncounterNode(nValue);
				}

				short nWind = Filemanager.getShort(pData);
				listStageNodes.add(new CStageState_SubStageNode(nSubStage, nMapNum, nTime, nodes, nWind));
			}
		}
		
		/**
		 * Field initializers run before the constructor body, so this list already exists when the
		 * loop above adds to it, and records stay in file order.
		 */
		LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
	};
	CStage stage;
	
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
			// The same path strings used to load the textures serve as cache keys here, so they
			// must match for removal to work.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	};
	
	CMonsterCreater creater;
	/**
	 * Base creater whose methods do nothing: isAllKill returns false and NextCreater returns null,
	 * which ends a chain.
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
			// Frees this creater before the next sub-stage's creater is built from the shared
			// stage state.
			Release();
			return new CMonsterCreater_Stage16_2(m_state);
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

	
	AudioManager m_audioManager;
	SoundPool sound_pool;
	
	int sound_pointup;
	GameLayer layerThis;
	
	boolean bNightMode = false;
	int nSceneMode;
}
