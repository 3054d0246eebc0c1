package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer{

	
	
	GameLayer	layerThis;
	SpriteManager.STSpriteData	PersonSpriteData;
	SpriteManager.STSpriteData	PersonManSpriteData;
	List<CPerson>	listPerson;
	boolean			bNightMode;
	
	/**
	 * Holds the sub-stage nodes of one stage file. Every creator in a stage's chain shares the
	 * same instance through m_state.
	 */
	class CStageState
	{
		LinkedList<CStageState_SubStageNode>	listStageNodes;
		
		// Reads the sub-stage table: a count, then per node three shorts, eight encounter ints and an attack-info short.
		public CStageState(String szFileName)
		{
		
			listStageNodes = new LinkedList<CStageState_SubStageNode>();
			
			byte[] binData = Filemanager.getdata( szFileName );
		
			// The reads pass only the buffer, so Filemanager keeps the read position itself. It
			// must be reset here, or parsing starts wherever the previous file left off.
			Filemanager.InitOffset();
			// The count alone drives the loop. A count of zero gives an empty list, and the
			// get(size()-1) calls in the closing waves then throw.
			int nSubNodeCount = Filemanager.getInt(binData);
			for( int i = 0 ; i < nSubNodeCount ; ++ i )
			{
				short tStageNo = Filemanager.getShort(binData);
				short tSubStageNo = Filemanager.getShort(binData);
				short tEncounterCount = Filemanager.getShort(binData);
				
				CStageState_EncounterNode[] tPosData = new CStageState_EncounterNode[8];
				
				// Exactly eight target ints are read whatever tEncounterCount says. This keeps
				// every node the same length, so the next node starts in the right place.
				for( int t = 0 ; t < tPosData.length; ++ t )
				{
					int tTargetNo = Filemanager.getInt(binData);
					
					tPosData[t] = new CStageState_EncounterNode(tTargetNo);
				}
				
				
				// Read after the eight targets. Moving this read shifts every later field of every
				// node.
				short tAttackInfo = Filemanager.getShort(binData);
				
				CStageState_SubStageNode tNode = new CStageState_SubStageNode(tStageNo, tSubStageNo, tEncounterCount, tPosData, tAttackInfo);
			
				
				// Nodes keep file order, so the last node in the file is the one the closing waves
				// load.
				listStageNodes.add(tNode);
			
			}
				
	
				
			
		}
	}
	
	
	CStage				stage;
	
	/**
	 * Final wave of stage 14, sub-stage index 10. Returning null from NextCreater ends the chain.
	 */
	class CMonsterCreater_Stage14_11 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_11(CStageState state) {
			super(state, 10);
		}

		public CMonsterCreater NextCreater() {
			// Every NextCreater calls Release first, so the finished wave is released before the
			// next creator is built.
			Release();
			
			// Mark this mission cleared and unlock the next one.
			if( UserInfo.MissionStageInfo[13].nState != 2 )
			{
				UserInfo.MissionStageInfo[13].nState = 2;
				// Only a locked next mission (0) is raised to 1, so a next mission already at 1 or
				// 2 keeps its state.
				if( UserInfo.MissionStageInfo[14].nState == 0)
				{
					UserInfo.MissionStageInfo[14].nState = 1;				
				}
			}
			return null;
		}
		
	}

	class CMonsterCreater_Stage14_10 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_10(CStageState state) {
			super(state, 9);
		}

		public CMonsterCreater NextCreater() {
			Release();
			ReleaseAllEnemyData();
			// Loads the enemy sprites of the last sub-stage node before the final wave. With an
			// empty node list the index is -1 and get throws.
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));
			
			return new CMonsterCreater_Stage14_11(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_9 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_9(CStageState state) {
			super(state, 8);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage14_10(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_8 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_8(CStageState state) {
			super(state, 7);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage14_9(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_7 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_7(CStageState state) {
			super(state, 6);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage14_8(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_6 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_6(CStageState state) {
			super(state, 5);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage14_7(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_5 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_5(CStageState state) {
			super(state, 4);
		}

		public CMonsterCreater NextCreater() {
			Release();
			// Set when wave index 4 ends, so night mode is on from wave index 5 of stage 14.
			layerThis.bNightMode= true;
			return new CMonsterCreater_Stage14_6(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_4 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_4(CStageState state) {
			super(state, 3);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage14_5(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_3 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_3(CStageState state) {
			super(state, 2);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage14_4(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_2 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_2(CStageState state) {
			super(state, 1);
		}

		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_3(m_state);
		}
		
	}
	
	/**
	 * First wave of stage 14. Each creator passes its zero-based sub-stage index to super, and
	 * NextCreater returns the creator for index plus one.
	 */
	class CMonsterCreater_Stage14_1 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_1(CStageState state) {
			super(state, 0);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			CPerson APerson;
			
			// y is an offset from height, so the person keeps the same distance above the bottom
			// edge at any layer height. For example, height 480 puts this one at y 440.
			APerson = new CPerson(PersonSpriteData, 512.0f, height - 40.0f, -700.0f, 1, 0 );
			APerson.SetHelp(0.5f);
			listPerson.add(APerson);

			// Uses target slot 7, so stage.ptTarget must hold at least eight points.
			APerson = new CPerson(PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600.0f, 1, 1 );
			APerson.SetHelp(1.5f);
			listPerson.add(APerson);
			

			APerson = new CPerson(PersonSpriteData, 702.0f, height - 208.0f, -600.0f, 1, 0 );
			APerson.SetHelp(2.0f);
			listPerson.add(APerson);

			APerson = new CPerson(PersonSpriteData, 111.0f, height - 168.0f, -600.0f, 1, 0 );
			APerson.SetHelp(2.5f);
			listPerson.add(APerson);			

			return new CMonsterCreater_Stage14_2(m_state);
		}
		
	}
	
	
	class CMonsterCreater_Stage13_9 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_9(CStageState state) {
			super(state, 8);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			// Mission index is stage number minus one: stage 13 marks [12] and unlocks [13]. A
			// mission already at 2 is skipped, so replaying it changes nothing.
			if( UserInfo.MissionStageInfo[12].nState != 2 )
			{
				UserInfo.MissionStageInfo[12].nState = 2;
				
				if( UserInfo.MissionStageInfo[13].nState == 0 )
				{
					UserInfo.MissionStageInfo[13].nState = 1;				
				}
			}
			
			return null;
		}
		
	}
	class CMonsterCreater_Stage13_8 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_8(CStageState state) {
			super(state, 7);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage13_9(m_state);
		}
		
	}
	class CMonsterCreater_Stage13_7 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_7(CStageState state) {
			super(state, 6);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage13_8(m_state);
		}
		
	}
	class CMonsterCreater_Stage13_6 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_6(CStageState state) {
			super(state, 5);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage13_7(m_state);
		}
		
	}
	class CMonsterCreater_Stage13_5 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_5(CStageState state) {
			super(state, 4);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage13_6(m_state);
		}
		
	}
	class CMonsterCreater_Stage13_4 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_4(CStageState state) {
			super(state, 3);
		}

		public CMonsterCreater NextCreater() {
			Release();
			// In stage 13 the flag is set one wave earlier, when wave index 3 ends.
			layerThis.bNightMode = true;
			return new CMonsterCreater_Stage13_5(m_state);
		}
		
	}
	class CMonsterCreater_Stage13_3 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_3(CStageState state) {
			super(state, 2);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage13_4(m_state);
		}
		
	}
	class CMonsterCreater_Stage13_2 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_2(CStageState state) {
			super(state, 1);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			CPerson APerson;

			// Placed on target 3 with that slot's depth from ptPos, so the person stands where the
			// stage target is.
			APerson = new CPerson(PersonSpriteData, stage.ptTarget[3].x, stage.ptTarget[3].y, stage.ptPos[3].z, 1, 0 );
			APerson.SetHelp(0.5f);
			listPerson.add(APerson);
			
			return new CMonsterCreater_Stage13_3(m_state);
		}
		
	}
	
	class CMonsterCreater_Stage13_1 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_1(CStageState state) {
			super(state, 0);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			CPerson APerson;

			APerson = new CPerson(PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y, stage.ptPos[4].z, 1, 0 );
			APerson.SetHelp(0.5f);
			listPerson.add(APerson);
			
			return new CMonsterCreater_Stage13_2(m_state);
		}
		
	}
	
	class CMonsterCreater_Stage12_11 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage12_11(CStageState state) {
			super(state, 10);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			// Stage 12 marks [11] and unlocks [12], with the same guards as the other closing
			// waves.
			if( UserInfo.MissionStageInfo[11].nState != 2 )
			{
				UserInfo.MissionStageInfo[11].nState = 2;
				
				if( UserInfo.MissionStageInfo[12].nState == 0 )
				{
					UserInfo.MissionStageInfo[12].nState = 1;				
				}
			}
			
			return null;
		}
		
	}
	

class CMonsterCreater_Stage12_10 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_10(CStageState state) {
		super(state, 9);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		CPerson AManPerson;
		
		// Needs at least three people already in listPerson. A shorter list throws
		// IndexOutOfBoundsException.
		listPerson.get( 2 ).SetHelp(0.5f);
		
		AManPerson = new CPerson(PersonManSpriteData, 384.0f, height-166.0f, -600.0f, 0, 1 );
		AManPerson.SetFlip();
		AManPerson.SetHelp(1.0f);
		listPerson.add( AManPerson );
		
		ReleaseAllEnemyData();
		// Same swap to the last node's enemy sprites as in stage 14. It also throws on an empty
		// node list.
		CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));
		
		return new CMonsterCreater_Stage12_11(m_state);
	}
	
}
class CMonsterCreater_Stage12_9 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_9(CStageState state) {
		super(state, 8);
	}

	public CMonsterCreater NextCreater() {
		Release();
		return new CMonsterCreater_Stage12_10(m_state);
	}
	
}
class CMonsterCreater_Stage12_8 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_8(CStageState state) {
		super(state, 7);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage12_9(m_state);
	}
	
}
class CMonsterCreater_Stage12_7 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_7(CStageState state) {
		super(state, 6);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage12_8(m_state);
	}
	
}
class CMonsterCreater_Stage12_6 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_6(CStageState state) {
		super(state, 5);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage12_7(m_state);
	}
	
}
class CMonsterCreater_Stage12_5 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_5(CStageState state) {
		super(state, 4);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		layerThis.bNightMode=true;
		return new CMonsterCreater_Stage12_6(m_state);
	}
	
}
class CMonsterCreater_Stage12_4 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_4(CStageState state) {
		super(state, 3);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage12_5(m_state);
	}
	
}
class CMonsterCreater_Stage12_3 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_3(CStageState state) {
		super(state, 2);

	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage12_4(m_state);
	}
	
}

class CMonsterCreater_Stage12_2 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_2(CStageState state) {
		super(state, 1);

	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage12_3(m_state);
	}
	
}


class CMonsterCreater_Stage12_1 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_1(CStageState state) {
		super(state, 0);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage12_2(m_state);
	}
	
}
	
class CMonsterCreater_Stage11_6 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage11_6(CStageState state) {
		super(state, 5);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		// Stage 11 ends after six waves, indices 0 to 5, and marks [10].
		if( UserInfo.MissionStageInfo[10].nState != 2 )
		{
			UserInfo.MissionStageInfo[10].nState = 2;
			
			if( UserInfo.MissionStageInfo[11].nState == 0 )
			{
				UserInfo.MissionStageInfo[11].nState = 1;				
			}
		}
		
		return null;
	}
	
}

class CMonsterCreater_Stage11_5 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage11_5(CStageState state) {
		super(state, 4);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage11_6(m_state);
	}
	
}
class CMonsterCreater_Stage11_4 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage11_4(CStageState state) {
		super(state, 3);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage11_5(m_state);
	}
	
}
class CMonsterCreater_Stage11_3 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage11_3(CStageState state) {
		super(state, 2);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage11_4(m_state);
	}
	
}
class CMonsterCreater_Stage11_2 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage11_2(CStageState state) {
		super(state, 1);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage11_3(m_state);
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
		
		// Fixed coordinates, not offsets from height, unlike the people in stage 14.
		AManPerson = new CPerson(PersonSpriteData, 36.0f, 431.0f, -600.0f, 0, 0 );
		AManPerson.SetFlip();
		AManPerson.SetHelp(0.5f);
		listPerson.add( AManPerson );
		
		return new CMonsterCreater_Stage11_2(m_state);
	}
	
}



class CMonsterCreater_Stage10_11 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_11(CStageState state) {
		super(state, 10);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		if( UserInfo.MissionStageInfo[9].nState != 2 )
		{
			UserInfo.MissionStageInfo[9].nState = 2;
			
			if( UserInfo.MissionStageInfo[10].nState == 0 )
			{
				UserInfo.MissionStageInfo[10].nState = 1;				
			}
		}
		
		return null;
	}
	
}

class CMonsterCreater_Stage10_10 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_10(CStageState state) {
		super(state, 9);
	}

	public CMonsterCreater NextCreater() {
		Release();
		return new CMonsterCreater_Stage10_11(m_state);
	}
	
}
class CMonsterCreater_Stage10_9 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_9(CStageState state) {
		super(state, 8);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_10(m_state);
	}
	
}
class CMonsterCreater_Stage10_8 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_8(CStageState state) {
		super(state, 7);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_9(m_state);
	}
	
}
class CMonsterCreater_Stage10_7 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_7(CStageState state) {
		super(state, 6);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_8(m_state);
	}
	
}
class CMonsterCreater_Stage10_6 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_6(CStageState state) {
		super(state, 5);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_7(m_state);
	}
	
}
class CMonsterCreater_Stage10_5 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_5(CStageState state) {
		super(state, 4);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		layerThis.bNightMode=true;
		
		
		return new CMonsterCreater_Stage10_6(m_state);
	}
	
}
class CMonsterCreater_Stage10_4 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_4(CStageState state) {
		super(state, 3);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_5(m_state);
	}
	
}
class CMonsterCreater_Stage10_3 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_3(CStageState state) {
		super(state, 2);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_4(m_state);
	}
	
}
class CMonsterCreater_Stage10_2 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_2(CStageState state) {
		super(state, 1);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_3(m_state);
	}
	
}

class CMonsterCreater_Stage10_1 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_1(CStageState state) {
		super(state, 0);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_2(m_state);
	}
	
}


class CMonsterCreater_Stage9_11 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage9_11(CStageState state) {
		super(state, 10);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		// Stage 9 marks [8] as cleared and unlocks [9] if it is still 0.
		if( UserInfo.MissionStageInfo[8].nState != 2 )
		{
			UserInfo.MissionStageInfo[8].nState = 2;
			
			if( UserInfo.MissionStageInfo[9].nState == 0 )
			{
				UserInfo.MissionStageInfo[9].nState = 1;				
			}
		}
		
		return null;
	}
	
}
	
	/**
	 * Base creator. Every hook is a no-op and NextCreater returns null, so a subclass that does
	 * not override it ends the chain after its wave.
	 */
	class CMonsterCreater
	{
		float[]	fCreateTimes;
		int	nCreateTimeCount;

		public CMonsterCreater()
		{
			// Eight slots, matching the eight encounter targets read for each stage node.
			fCreateTimes = new float[8];
		}
		public void CreateMonster( int fMoveSpeed )
		{
			
		}
		public void onSaveInstanceState (Bundle outState) 
		{
		}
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
		public boolean isAllKill()
		{		
			return false;
		}
	}
	
}
