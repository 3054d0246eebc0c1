/*
 * Loads a stage layout from a binary file and decodes it for this game layer. CStageState reads a
 * count, then that many sub-stage records into listStageNodes, each holding eight encounter slots
 * decoded from packed ints. Monster creators hand off to the next creator through NextCreater.
 */
package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer
{
	GameLayer 			layerThis;
	
	CStage 				stage;

	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;

	List<CPerson>		listPerson;

	class CStageState_EncounterNode
	{
		int		nPos;
		int		nEnemyType;
		int		nCount;
		int		nTurm;
		
		// Packed value: position * 1000000 + enemy type * 10000 + count * 100 + interval
		public CStageState_EncounterNode(int nValue)
		{			
			// A zero value leaves every field at 0, marking an empty slot. Example: 3021510 gives
			// position 3, type 2, count 15, interval 10.
			if(nValue != 0)
			{
				nPos = nValue/1000000;
				nEnemyType = (nValue%1000000)/10000;
				nCount = (nValue%10000)/100;
				nTurm = nValue%100;
			}
		}
	}
	class CStageState
	{
		LinkedList<CStageState_SubStageNode>	listStageNodes;
		public CStageState(String strFileName)
		{
			listStageNodes = new LinkedList<CStageState_SubStageNode>();
			byte [] temp = Filemanager.getdata(strFileName);
			
			Filemanager.InitOffset();
			
			int nSize = Filemanager.getInt(temp);
			// Fields are read in fixed file order: round, sub-round, boss number, eight encounter
			// ints, skip point.
			for(int i = 0 ; i < nSize ; i++)
			{
				short nRound = Filemanager.getShort(temp);
				short nSubRound = Filemanager.getShort(temp);
				short nBossNum = Filemanager.getShort(temp);
				CStageState_EncounterNode [] m_EncounterNodes = new CStageState_EncounterNode[8];
				
				for(int j = 0 ; j < 8 ; j++)
				{
					int nEncounter = Filemanager.getInt(temp);
					m_EncounterNodes[j] = new CStageState_EncounterNode(nEncounter);
				}
				short nSkipPoint = Filemanager.getShort(temp);
				
				listStageNodes.add(new CStageState_SubStageNode(nRound, nSubRound, nBossNum, m_EncounterNodes, nSkipPoint));
			}
		}
	}
	/**
	 * The base hooks do nothing: NextCreater returns null and isAllKill returns false.
	 */
	class CMonsterCreater
	{
		public void onSaveInstanceState(Bundle outState)
		{

		}
		public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{

		}
		public void CreateMonster(int nIndex)
		{
			
		}
		public boolean isAllKill()
		{
			return false;
		}
		public void Release()
		{

		}
		public CMonsterCreater NextCreater()
		{
			return null;
		}
		int										nCreateTimeCount;
		float[]									fCreateTimes = new float[8];	
	}
	class CMonsterCreater_Stage5_2 extends CMonsterCreater_HEX
	{

		public CMonsterCreater_Stage5_2(CStageState state) 
		{
			super(state, 1);
		}


		public CMonsterCreater NextCreater()
		{
			// Releases this creator before building the next one on the same stage state.
			Release();


			return new CMonsterCreater_Stage5_3(m_state);
		}
	}
}
