package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {
List<CPerson> listPerson;
boolean bNightMode;
CStage stage;
GameLayer layerThis;
SpriteManager.STSpriteData  PersonSpriteData;
SpriteManager.STSpriteData  PersonManSpriteData;

/**
 * Holds the stage nodes parsed from one binary stage file. Each node carries a position, eight
 * encounter entries and a Y rotation.
 */
class CStageState
{
	LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<GameLayer.CStageState_SubStageNode>(); 
	public CStageState(String  FileName)
	{
		// Each read below passes only the byte array, yet x, y and z come out as different fields.
		// So Filemanager keeps the read position between calls, and InitOffset must run after
		// getdata and before the first read.
		byte[] data = Filemanager.getdata(FileName);
		Filemanager.InitOffset();		
		
		// Node count. If it is zero or negative the loop does not run and listStageNodes stays
		// empty.
		int Count = Filemanager.getInt(data);
		for(int i = 0; i < Count; i++)
		{
			// Each node record is three shorts (x, y, z), eight ints (encounter types) and one
			// short (rotY), which is 40 bytes. A file with a count of 3 is 4 + 3 * 40 = 124 bytes.
			short x = Filemanager.getShort(data);
			short y = Filemanager.getShort(data);
			short z = Filemanager.getShort(data);
			
			CStageState_EncounterNode[] encounterNode = new CStageState_EncounterNode[8];
			// Exactly eight ints per node. Changing this count shifts rotY and every later node
			// out of place.
			for(int j = 0; j < 8; j++)
			{
				int type = Filemanager.getInt(data);
				encounterNode[j] = new CStageState_EncounterNode(type);				
			}
			
			// rotY comes after the eight encounter types, not beside x, y and z.
			short rotY = Filemanager.getShort(data);
			
			listStageNodes.add(new CStageState_SubStageNode(x, y, z, encounterNode, rotY));							
		}
		
	}
}

/**
 * Base wave creator whose methods do nothing by default. A null from NextCreater ends the wave
 * chain, and isAllKill reports false unless a subclass overrides it.
 */
class CMonsterCreater
{	
	int nCreateTimeCount;
	float[] fCreateTimes = new float [8];
	
	public void onSaveInstanceState(Bundle outState)
	{
		
	}	
	
	public void RestoreSavedInstanceState(Bundle st)
	{
		
	}
	
	public void CreateMonster(int lineIndex)
	{
		
	}
	
	public CMonsterCreater NextCreater()
	{
		return null;
	}
	
	public void Release()
	{
		
	}
	
	public boolean isAllKill()
	{
		return false;
	}
	
	
}

/**
 * One wave of the chain. Each NextCreater releases this wave and hands the same m_state to the
 * next wave's creator.
 */
class CMonsterCreater_Stage5_2 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_2(CStageState state)
	{
		// The wave index given to the base class is one less than the class name suffix, e.g.
		// Stage5_2 passes 1.
		super(state, 1);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		// Release runs before the successor is built, so this wave's data is let go before the
		// next wave starts. Every subclass keeps this order.
		Release();
		
		return new CMonsterCreater_Stage5_3(m_state);
	}
}

class CMonsterCreater_Stage5_3 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_3(CStageState state)
	{
		super(state, 2);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage5_4(m_state);
	}
}

class CMonsterCreater_Stage5_4 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_4(CStageState state)
	{
		super(state, 3);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage5_5(m_state);
	}
}

class CMonsterCreater_Stage5_5 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_5(CStageState state)
	{
		super(state, 4);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage5_6(m_state);
	}
}

class CMonsterCreater_Stage5_6 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_6(CStageState state)
	{
		super(state, 5);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage5_7(m_state);
	}
}

class CMonsterCreater_Stage5_7 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_7(CStageState state)
	{
		super(state, 6);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage5_8(m_state);
	}
}

class CMonsterCreater_Stage5_8 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_8(CStageState state)
	{
		super(state, 7);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage5_9(m_state);
	}
}

class CMonsterCreater_Stage5_9 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_9(CStageState state)
	{
		super(state, 8);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		// End of the stage's last wave. Entry 4 is set to 2 only when it is not already 2. The
		// following entry is raised only from 0 to 1, so it is never lowered.
		if(UserInfo.MissionStageInfo[4].nState != 2)
		{
			UserInfo.MissionStageInfo[4].nState = 2;
			if(UserInfo.MissionStageInfo[5].nState == 0)
			{
				UserInfo.MissionStageInfo[5].nState = 1;
			}
		}
		return null;
	}
}

class CMonsterCreater_Stage6_1 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage6_1(CStageState state)
	{
		super(state, 0);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		// The last CPerson argument is 0 with PersonSpriteData and 1 with PersonManSpriteData in
		// every call in this file. A new call should keep that pairing.
		CPerson person = new CPerson(PersonSpriteData, 36.0f, 431.0f, -600, 0, 0);
		person.SetFlip();
		// The SetHelp values passed within one wave rise in steps of 0.5: 0.5, 1.0, 1.5, and so
		// on.
		person.SetHelp(0.5f);
		listPerson.add(person);
				
		
		return new CMonsterCreater_Stage6_2(m_state);
	}
}

class CMonsterCreater_Stage6_2 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage6_2(CStageState state)
	{
		super(state, 1);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage6_3(m_state);
	}
}

class CMonsterCreater_Stage6_3 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage6_3(CStageState state)
	{
		super(state, 2);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage6_4(m_state);
	}
}

class CMonsterCreater_Stage6_4 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage6_4(CStageState state)
	{
		super(state, 3);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage6_5(m_state);
	}
}

class CMonsterCreater_Stage6_5 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage6_5(CStageState state)
	{
		super(state, 4);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage6_6(m_state);
	}
}

class CMonsterCreater_Stage6_6 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage6_6(CStageState state)
	{
		super(state, 5);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
				
		if(UserInfo.MissionStageInfo[5].nState != 2)
		{
			UserInfo.MissionStageInfo[5].nState = 2;
			if(UserInfo.MissionStageInfo[6].nState == 0)
			{
				UserInfo.MissionStageInfo[6].nState = 1;
			}
		}
		return null;
	}
}


class CMonsterCreater_Stage7_1 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_1(CStageState state)
	{
		super(state, 0);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
				
		return new CMonsterCreater_Stage7_2(m_state);
	}
}

class CMonsterCreater_Stage7_2 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_2(CStageState state)
	{
		super(state, 1);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_3(m_state);
	}
}

class CMonsterCreater_Stage7_3 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_3(CStageState state)
	{
		super(state, 2);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_4(m_state);
	}
}

class CMonsterCreater_Stage7_4 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_4(CStageState state)
	{
		super(state, 3);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_5(m_state);
	}
}

class CMonsterCreater_Stage7_5 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_5(CStageState state)
	{
		super(state, 4);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		// Night mode is switched on after wave index 4. Nothing in these classes switches it back
		// off.
		layerThis.bNightMode = true;
		return new CMonsterCreater_Stage7_6(m_state);
	}
}

class CMonsterCreater_Stage7_6 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_6(CStageState state)
	{
		super(state, 5);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_7(m_state);
	}
}

class CMonsterCreater_Stage7_7 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_7(CStageState state)
	{
		super(state, 6);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_8(m_state);
	}
}

class CMonsterCreater_Stage7_8 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_8(CStageState state)
	{
		super(state, 7);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_9(m_state);
	}
}

class CMonsterCreater_Stage7_9 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_9(CStageState state)
	{
		super(state, 8);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_10(m_state);
	}
}

class CMonsterCreater_Stage7_10 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_10(CStageState state)
	{
		super(state, 9);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		// This needs at least three people already in listPerson, or get(2) throws
		// IndexOutOfBoundsException. The lookup depends on the order in which earlier waves
		// appended people.
		CPerson person = listPerson.get(2);
		person.SetHelp(0.5f);
		
		// The y value is measured from the layer height, e.g. a height of 480 gives 314.
		person = new CPerson(PersonManSpriteData, 384.0f, height - 166.0f, -600, 0, 1);
		person.SetFlip();
		person.SetHelp(1.0f);
		listPerson.add(person);

		// Old enemy sprite data is released before the final node's data is created.
		ReleaseAllEnemyData();
		// This uses the last node of the stage file, so an empty listStageNodes makes get(-1)
		// throw.
		CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size() - 1));
		
		return new CMonsterCreater_Stage7_11(m_state);
	}
}

class CMonsterCreater_Stage7_11 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_11(CStageState state)
	{
		super(state, 10);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
	
		
		if(UserInfo.MissionStageInfo[6].nState != 2)
		{
			UserInfo.MissionStageInfo[6].nState = 2;
			if(UserInfo.MissionStageInfo[7].nState == 0)
			{
				UserInfo.MissionStageInfo[7].nState = 1;
			}
		}
		return null;
	}
}

///////////Stage8
class CMonsterCreater_Stage8_1 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_1(CStageState state)
	{
		super(state, 0);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		// x and y come from ptTarget and z comes from ptPos. Both arrays need at least three
		// entries here.
		CPerson person = new CPerson(PersonSpriteData, stage.ptTarget[0].x, stage.ptTarget[0].y, stage.ptPos[0].z, 1, 0);
		person.SetHelp(0.5f);
		listPerson.add(person);

		person = new CPerson(PersonManSpriteData, stage.ptTarget[1].x, stage.ptTarget[1].y, stage.ptPos[1].z, 0, 1);
		person.SetHelp(1.0f);
		listPerson.add(person);
		
		person = new CPerson(PersonSpriteData, stage.ptTarget[2].x, stage.ptTarget[2].y, stage.ptPos[2].z, 1, 0);
		person.SetHelp(1.5f);
		listPerson.add(person);

		return new CMonsterCreater_Stage8_2(m_state);
	}
}

class CMonsterCreater_Stage8_2 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_2(CStageState state)
	{
		super(state, 1);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_3(m_state);
	}
}

class CMonsterCreater_Stage8_3 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_3(CStageState state)
	{
		super(state, 2);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_4(m_state);
	}
}

class CMonsterCreater_Stage8_4 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_4(CStageState state)
	{
		super(state, 3);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_5(m_state);
	}
}

class CMonsterCreater_Stage8_5 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_5(CStageState state)
	{
		super(state, 4);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		layerThis.bNightMode = true;
		return new CMonsterCreater_Stage8_6(m_state);
	}
}

class CMonsterCreater_Stage8_6 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_6(CStageState state)
	{
		super(state, 5);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_7(m_state);
	}
}

class CMonsterCreater_Stage8_7 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_7(CStageState state)
	{
		super(state, 6);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_8(m_state);
	}
}

class CMonsterCreater_Stage8_8 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_8(CStageState state)
	{
		super(state, 7);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_9(m_state);
	}
}

class CMonsterCreater_Stage8_9 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_9(CStageState state)
	{	
		super(state, 8);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_10(m_state);
	}
}

class CMonsterCreater_Stage8_10 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_10(CStageState state)
	{
		super(state, 9);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		return new CMonsterCreater_Stage8_11(m_state);
	}
}

class CMonsterCreater_Stage8_11 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_11(CStageState state)
	{
		super(state, 10);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		if(UserInfo.MissionStageInfo[7].nState != 2)
		{
			UserInfo.MissionStageInfo[7].nState = 2;
			if(UserInfo.MissionStageInfo[8].nState == 0)
			{
				UserInfo.MissionStageInfo[8].nState = 1;
			}
		}
		return null;
	}
}

///////////////////Stage9


class CMonsterCreater_Stage9_1 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_1(CStageState state)
	{
		super(state, 0);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		CPerson person = new CPerson(PersonSpriteData, 512.0f, height - 40.0f, -700, 1, 0);
		person.SetHelp(0.5f);
		listPerson.add(person);

		// ptTarget must hold at least eight entries for index 7.
		person = new CPerson(PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600, 1, 1);
		person.SetHelp(1.5f);
		listPerson.add(person);
				
		person = new CPerson(PersonSpriteData, 702.0f, height - 208.0f, -600, 1, 0);
		person.SetHelp(2.0f);
		listPerson.add(person);

		person = new CPerson(PersonSpriteData, 111.0f, height - 168.0f, -600, 1, 0);
		person.SetHelp(2.5f);
		listPerson.add(person);
		return new CMonsterCreater_Stage9_2(m_state);
	}
}

class CMonsterCreater_Stage9_2 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_2(CStageState state)
	{
		super(state, 1);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_3(m_state);
	}
}

class CMonsterCreater_Stage9_3 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_3(CStageState state)
	{
		super(state, 2);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_4(m_state);
	}
}

class CMonsterCreater_Stage9_4 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_4(CStageState state)
	{
		super(state, 3);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_5(m_state);
	}
}

class CMonsterCreater_Stage9_5 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_5(CStageState state)
	{
		super(state, 4);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		layerThis.bNightMode = true;
		return new CMonsterCreater_Stage9_6(m_state);
	}
}

class CMonsterCreater_Stage9_6 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_6(CStageState state)
	{
		super(state, 5);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_7(m_state);
	}
}

class CMonsterCreater_Stage9_7 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_7(CStageState state)
	{
		super(state, 6);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_8(m_state);
	}
}

class CMonsterCreater_Stage9_8 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_8(CStageState state)
	{
		super(state, 7);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_9(m_state);
	}
}

class CMonsterCreater_Stage9_9 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_9(CStageState state)
	{	
		super(state, 8);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_10(m_state);
	}
}

class CMonsterCreater_Stage9_10 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_10(CStageState state)
	{
		super(state, 9);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		// Same order as Stage7_10: release all enemy data, then load the sprites of the last stage
		// node.
		ReleaseAllEnemyData();
		CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size() - 1));
		return new CMonsterCreater_Stage9_11(m_state);
	}
}

class CMonsterCreater_Stage9_11 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_11(CStageState state)
	{
		super(state, 10);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		// Same progress rule as stage 5: entry 8 becomes 2, and entry 9 is raised only from 0 to
		// 1.
		if(UserInfo.MissionStageInfo[8].nState != 2)
		{
			UserInfo.MissionStageInfo[8].nState = 2;
			if(UserInfo.MissionStageInfo[9].nState == 0)
			{
				UserInfo.MissionStageInfo[9].nState = 1;
			}
		}
		return null;
	}
}

}
