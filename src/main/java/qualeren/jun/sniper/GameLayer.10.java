/*
 * Declares the game layer's state (sprite data, wall, person and light lists, sound handles) and
 * builds stage data through CStageState, which parses a stage file into sub-stage nodes. Parsing
 * reads values in a fixed sequence through Filemanager's shared read offset, so the file's layout
 * must match that read order.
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

	class CMonsterCreater
	{
	    /**
	     * Sized 8, the same count as the encounters read per sub-stage.
	     */
	    float[] fCreateTimes = new float[8];		// 생성시간
	    int nCreateTimeCount;					// 생성할 수
		
	    public void onSaveInstanceState(Bundle outState) {}
	    public void RestoreSavedInstanceState(Bundle inState) {}
	    public void Release() {}
	    public void CreateMonster(int nIndex) {}
	    public CMonsterCreater NextCreater() { return null; }
	    public boolean isAllKill() { return false; }
	}
    
    class CStageState
    {
	    LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<CStageState_SubStageNode>();
	    
	    public CStageState(String szFileName)
	    {
	    	byte[] btData = Filemanager.getdata(szFileName);
	    	// Resets Filemanager's read offset before the first read; each get call then advances
	    	// it, so without the reset parsing could start where an earlier read stopped.
	    	Filemanager.InitOffset();

	    	// The leading int is the sub-stage count; zero or a negative value leaves
	    	// listStageNodes empty.
	    	int nSubStage = Filemanager.getInt(btData);

	    	for(int nSub = 0; nSub < nSubStage; nSub++)
	    	{
	    		// Each sub-stage record is id, time limit and next as shorts, then eight int
	    		// durations, then a flag short.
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

    			// The flag short sits after the eight durations, so it must be read only once the
    			// loop ends.
    			shOffsetFlag1 = Filemanager.getShort(btData);

    			// Nodes are appended in file order.
    			listStageNodes.add(new CStageState_SubStageNode(id, timeLimit, next, listEncounter, shOffsetFlag1));
	    	}
	    };
    };

//---------------------------------------------------------------------------
}
