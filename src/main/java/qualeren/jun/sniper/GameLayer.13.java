/*
 * Holds the layer's shared stage state: sprite data, the list of people on screen and a night-mode
 * flag. Stage tables are parsed from binary into sub-stage nodes. Monster creators form a chain:
 * each creator's NextCreater releases itself, may add a person to the shared listPerson, and
 * returns the creator for the next sub-stage.
 */
package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer{

	
	
	GameLayer	layerThis;
	SpriteManager.STSpriteData	PersonSpriteData;
	SpriteManager.STSpriteData	PersonManSpriteData;
	/**
	 * The creators below add to this list, so it must be non-null before the Stage13_1 or
	 * Stage11_1 creator advances.
	 */
	List<CPerson>	listPerson;
	boolean			bNightMode;
	
	class CStageState
	{
		LinkedList<CStageState_SubStageNode>	listStageNodes;
		
		// Reads the sub-stage table: a count, then per node three shorts, eight encounter ints and an attack-info short.
		public CStageState(String szFileName)
		{
		
			listStageNodes = new LinkedList<CStageState_SubStageNode>();
			
			byte[] binData = Filemanager.getdata( szFileName );
		
			// getInt and getShort take only the data array, so the read position is kept inside
			// Filemanager and is initialised here before the first read; the reads below must
			// follow the file's field order exactly.
			Filemanager.InitOffset();
			int nSubNodeCount = Filemanager.getInt(binData);
			for( int i = 0 ; i < nSubNodeCount ; ++ i )
			{
				short tStageNo = Filemanager.getShort(binData);
				short tSubStageNo = Filemanager.getShort(binData);
				short tEncounterCount = Filemanager.getShort(binData);
				
				// There are always eight slots, filled from eight ints whatever tEncounterCount
				// says; the count is stored separately in the node.
				CStageState_EncounterNode[] tPosData = new CStageState_EncounterNode[8];
				
				for( int t = 0 ; t < tPosData.length; ++ t )
				{
					int tTargetNo = Filemanager.getInt(binData);
					
					tPosData[t] = new CStageState_EncounterNode(tTargetNo);
				}
				
				
				short tAttackInfo = Filemanager.getShort(binData);
				
				CStageState_SubStageNode tNode = new CStageState_SubStageNode(tStageNo, tSubStageNo, tEncounterCount, tPosData, tAttackInfo);
			
				
				listStageNodes.add(tNode);
			
			}
				
	
				
			
		}
	}
	
	
	CStage				stage;
	
	class CMonsterCreater_Stage13_1 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_1(CStageState state) {
			super(state, 0);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			CPerson APerson;

			// The person takes x and y from target 4 but depth from position 4, and joins
			// listPerson before control passes to sub-stage 2.
			APerson = new CPerson(PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y, stage.ptPos[4].z, 1, 0 );
			APerson.SetHelp(0.5f);
			listPerson.add(APerson);
			
			return new CMonsterCreater_Stage13_2(m_state);
		}
		
	}


class CMonsterCreater_Stage12_1 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_1(CStageState state) {
		super(state, 0);
	}

	public CMonsterCreater NextCreater() {
		// This creator is released without adding a person before moving to sub-stage 2.
		Release();
		
		
		return new CMonsterCreater_Stage12_2(m_state);
	}
	
}

class CMonsterCreater_Stage11_1 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage11_1(CStageState state) {
		super(state, 0);
	}

	public CMonsterCreater NextCreater() {
		Release();
		CPerson AManPerson;
		
		// The placement is fixed at (36, 431) with depth -600 and the sprite is flipped, unlike
		// stage 13, which takes its spot from the stage data.
		AManPerson = new CPerson(PersonSpriteData, 36.0f, 431.0f, -600.0f, 0, 0 );
		AManPerson.SetFlip();
		AManPerson.SetHelp(0.5f);
		listPerson.add( AManPerson );
		
		return new CMonsterCreater_Stage11_2(m_state);
	}
	
}
	
	class CMonsterCreater
	{
		/**
		 * There are eight creation-time slots, and nCreateTimeCount starts at zero.
		 */
		float[]	fCreateTimes;
		int	nCreateTimeCount;

		public CMonsterCreater()
		{
			fCreateTimes = new float[8];
		}
		public void CreateMonster( int fMoveSpeed )
		{
			
		}
		public void onSaveInstanceState (Bundle outState) 
		{
		}
		/**
		 * Returning null ends the chain; each stage creator shown overrides this to advance.
		 */
		public CMonsterCreater NextCreater()
		{
			return null;
		}
		public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
			
		}
		public void Release()
		{
			
		}
		/**
		 * By default this reports false, so a creator that does not override it never counts as
		 * cleared.
		 */
		public boolean isAllKill()
		{		
			return false;
		}
	}
	
}
