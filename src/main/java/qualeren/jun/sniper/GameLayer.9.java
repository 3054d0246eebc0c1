/*
 * Holds one game screen's state. A nested parser reads a stage data file into a list of sub-stage
 * records, and a nested background class loads two textures from the shared cache, builds its mesh
 * and releases those same textures later. The monster creator is a placeholder: it keeps no
 * behaviour and reports nothing killed.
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
		
		public CStageState(String sData)
		{
			byte m_FileData[] = Filemanager.getdata(sData);
			// The Filemanager getters all read from one shared offset, so it is reset after
			// fetching the bytes and before the first read. Otherwise parsing would start wherever
			// an earlier read stopped.
			Filemanager.InitOffset();
			// The leading int is the record count; a count of zero leaves the list empty.
			int count = Filemanager.getInt(m_FileData);
			for (int i = 0; i < count; i++){
				short s1, s2, s3, s4;
				// Each record is read in this fixed order: three shorts, eight encounter ints,
				// then a fourth short. Any reordering would shift every later field.
				s1 = Filemanager.getShort(m_FileData);
				s2 = Filemanager.getShort(m_FileData);
				s3 = Filemanager.getShort(m_FileData);
				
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
		 * Always returns false.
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
			// Always returns null.
			return null;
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

			// Runs after the size and tile fields are assigned.
			CreateMesh();
		}
		
		public void Release(){
			// Paths must match those loaded in the constructor so the same cache entries are
			// removed.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10012_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10013_b.png");
			textures[0] = null;
			textures[1] = null;
		}	
		
	};
	
}
