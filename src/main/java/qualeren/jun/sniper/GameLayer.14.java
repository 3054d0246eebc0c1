/*
 * Parses a stage's binary layout file into sub-stage nodes and chains monster creaters from one
 * sub-stage to the next. Each creater's NextCreater releases it and returns the following creater,
 * or null at the end of its chain, where the last creater also updates mission progress.
 */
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

class CStageState
{
	/**
	 * Holds one node per record, in file order.
	 */
	LinkedList<CStageState_SubStageNode> listStageNodes = new LinkedList<GameLayer.CStageState_SubStageNode>(); 
	public CStageState(String  FileName)
	{
		byte[] data = Filemanager.getdata(FileName);
		// The getInt and getShort calls take no offset, so the position is reset first and fields
		// must be read in exactly this order.
		Filemanager.InitOffset();		
		
		int Count = Filemanager.getInt(data);
		for(int i = 0; i < Count; i++)
		{
			short x = Filemanager.getShort(data);
			short y = Filemanager.getShort(data);
			short z = Filemanager.getShort(data);
			
			// Each record carries eight encounter types after its x, y, z shorts.
			CStageState_EncounterNode[] encounterNode = new CStageState_EncounterNode[8];
			for(int j = 0; j < 8; j++)
			{
				int type = Filemanager.getInt(data);
				encounterNode[j] = new CStageState_EncounterNode(type);				
			}
			
			short rotY = Filemanager.getShort(data);
			
			listStageNodes.add(new CStageState_SubStageNode(x, y, z, encounterNode, rotY));							
		}
		
	}
}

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


class CMonsterCreater_Stage7_1 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_1(CStageState state)
	{
		super(state, 0);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		// The creater is released before the next one is built on the same m_state.
		Release();
				
		return new CMonsterCreater_Stage7_2(m_state);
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
		
		if(UserInfo.MissionStageInfo[8].nState != 2)
		{
			// Marks mission 8 done only once, and raises mission 9 from 0 to 1 without lowering a
			// higher state.
			UserInfo.MissionStageInfo[8].nState = 2;
			if(UserInfo.MissionStageInfo[9].nState == 0)
			{
				UserInfo.MissionStageInfo[9].nState = 1;
			}
		}
		// Null ends the creater chain.
		return null;
	}
}

}
