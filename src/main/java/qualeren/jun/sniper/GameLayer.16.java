/*
 * Builds stage data from a binary file and holds the game layer's sprite data, entity lists and
 * stage. CStageState reads an int count of sub-stages, then for each one three shorts, eight
 * packed ints and a trailing short. It decodes each packed int into a CStageState_EncounterNode
 * and stores the record as a CStageState_SubStageNode. The Filemanager getters take only the byte
 * array, so the read position is kept inside Filemanager and every field must be read in file
 * order.
 */
package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {

    class CStageState
    {
        LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<>();

        public CStageState(String strFile)
        {
            byte [] data = Filemanager.getdata(strFile);
            // Called after getdata and before the first read, so parsing starts at the front of
            // this file's bytes.
            Filemanager.InitOffset();
            int nSubStageCount = Filemanager.getInt(data);
            for (int i = 0; i < nSubStageCount;i++)
            {
                short ns1 = Filemanager.getShort(data);
                short ns2 = Filemanager.getShort(data);
                short ns3 = Filemanager.getShort(data);
                // Each sub-stage record carries exactly eight encounter ints, and the loop reads
                // all eight.
                CStageState_EncounterNode [] noder = new CStageState_EncounterNode[8];
                for (int j = 0; j < 8;j++)
                {
                    noder[j] = new CStageState_EncounterNode(Filemanager.getInt(data));
                }
                short ns4 = Filemanager.getShort(data);
                listStageNodes.add(new CStageState_SubStageNode(ns1,ns2,ns3,noder,ns4));
            }
        }
    }

    class CStageState_EncounterNode
    {
        int nPos;
        int nEnemyType;
        int nCount;
        int nTurm;
        // The value packs position, enemy type, count and interval as decimal digit groups.
        public CStageState_EncounterNode(int nValue)
        {
            if (nValue != 0)
            {
                // Example: 12345678 gives nPos 12, nEnemyType 34, nCount 56 and nTurm 78; a value
                // of 0 leaves all four at 0.
                nPos = nValue / 1000000;
                nEnemyType = (nValue % 1000000) / 10000;
                nCount = (nValue % 10000) / 100;
                nTurm = nValue % 100;
            }
        }
    }

    class CMonsterCreater
    {
        public CMonsterCreater()
        {
            // Eight entries, the same count as encounter nodes read per sub-stage.
            fCreateTimes = new float[8];
        }

        public void Release()
        {

        }

        int nCreateTimeCount;
        public void CreateMonster(int nIndex)
        {


        }

        public CMonsterCreater NextCreater()
        {
            return null;
        }

        public boolean isAllKill()
        {
            return false;
        }

        float[] fCreateTimes;

        public void onSaveInstanceState( Bundle mSSI)
        {



        }

        public void RestoreSavedInstanceState( Bundle mSSI)
        {

        }
    }






    SpriteManager.STSpriteData PersonSpriteData;
    SpriteManager.STSpriteData PersonManSpriteData;
    List<CPerson> listPerson;


    SpriteManager.STSpriteData BossCSpriteData;
    CJunMemoryManager dmJombieE_Boss22 ;
    List<CJombieE_Boss22> listJombieE_Boss22 ;

    CStage stage;

    GameLayer layerThis;
}
