/*
 * Holds the state of a game scene: a background, a sound pool, lists of walls and people, sprite
 * data and the current stage. The nested CStageState reads a binary stage file in order into a
 * list of sub-stage nodes. CMonsterCreater sits beside it and is kept in the creater field.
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
    CJunImage_2Pieces m_BG;
    int sound_pointup;
    SoundPool sound_pool;
    CCSprite m_BackImage;
    List<CWall> listWall;
    List<CPerson> listPerson;
    int nSceneMode;
    CStage stage;
    AudioManager m_audioManager;
    GameLayer layerThis;
    SpriteManager.STSpriteData PersonSpriteData;
    SpriteManager.STSpriteData PersonManSpriteData;

    class CStageState {
        LinkedList<CStageState_SubStageNode> listStageNodes;

        /**
         * Reads the file at path, then parses it from the start into sub-stage nodes, in the same
         * order they appear in the file.
         */
        public CStageState(String path) {
            listStageNodes = new LinkedList<CStageState_SubStageNode>();
            byte[] pData = Filemanager.getdata(path);
            final byte[] pdat = pData;
            // The get calls take no position, so Filemanager keeps the read position itself; it is
            // reset here so parsing starts at the first value of this file.
            Filemanager.InitOffset();

            // A count of zero or less leaves listStageNodes empty.
            int nSubStageCount = Filemanager.getInt(pdat);
            for (int i = 0; i < nSubStageCount; i++) {
                // Each sub-stage is read as kind, count and encounter ratio, then eight encounter
                // ints, then the help object ID; changing this order misreads every later value.
                short nKind = Filemanager.getShort(pdat);
                short nCount = Filemanager.getShort(pdat);
                short nEncountRatio = Filemanager.getShort(pdat);
                CStageState_EncounterNode[] pEncounts = new CStageState_EncounterNode[8];
                for (int j = 0; j < 8; j++) {
                    int n = Filemanager.getInt(pdat);
                    pEncounts[j] = new CStageState_EncounterNode(n);
                }
                short nReqHelpObjectID = Filemanager.getShort(pdat);
                listStageNodes.add(new CStageState_SubStageNode(nKind, nCount, nEncountRatio, pEncounts, nReqHelpObjectID));
            }
        }
    }

    SpriteManager.STSpriteData WallSpriteData1;
    SpriteManager.STSpriteData WallSpriteData2;
    SpriteManager.STSpriteData WallSpriteData3;
    SpriteManager.STSpriteData WallSpriteData4;

    //------------------------------------------------------------
    // 몬스터 배치
    //------------------------------------------------------------
    class CMonsterCreater {
        int nCreateTimeCount;
        float fCreateTimes[] = new float[8];

        public CMonsterCreater() {
        }

        public void CreateMonster(int i) {
        }

        public CMonsterCreater NextCreater() {
            return null;
        }

        public void Release() {
        }

        public boolean isAllKill() {
            return false;
        }

        public void onSaveInstanceState(Bundle outState) {
        }

        public void RestoreSavedInstanceState(Bundle savedInstanceState) {
        }
    }
    CMonsterCreater creater;
}
