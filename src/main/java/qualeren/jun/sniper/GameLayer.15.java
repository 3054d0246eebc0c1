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
			// A zero value leaves every field at 0, so the slot never spawns and is never
			// scheduled.
			if(nValue != 0)
			{
				// Example: 3051203 decodes to position 3, enemy type 5, count 12 and interval 3.
				// Every field but the position must stay within 0..99, or it spills into the next
				// field.
				nPos = nValue/1000000;
				nEnemyType = (nValue%1000000)/10000;
				nCount = (nValue%10000)/100;
				nTurm = nValue%100;
			}
		}
	}
	/**
	 * Sub-stage records read from a stage file, kept in file order. Creators reach them by
	 * zero-based list index.
	 */
	class CStageState
	{
		LinkedList<CStageState_SubStageNode>	listStageNodes;
		public CStageState(String strFileName)
		{
			listStageNodes = new LinkedList<CStageState_SubStageNode>();
			byte [] temp = Filemanager.getdata(strFileName);
			
			// Resets the read offset so the record count is read from the start of this file's
			// data.
			Filemanager.InitOffset();
			
			int nSize = Filemanager.getInt(temp);
			// Each record is three shorts, eight packed encounter ints, then one short. The read
			// order must match the file exactly, or every later record is misread.
			for(int i = 0 ; i < nSize ; i++)
			{
				short nRound = Filemanager.getShort(temp);
				short nSubRound = Filemanager.getShort(temp);
				short nBossNum = Filemanager.getShort(temp);
				CStageState_EncounterNode [] m_EncounterNodes = new CStageState_EncounterNode[8];
				
				// Eight slots per sub-stage. This count must match the eight timer names in
				// UserInfo.strCreateNames and the eight-entry arrays in the creators.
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
	 * Default creator: spawns nothing, never reports all killed, and ends the chain by returning
	 * null from NextCreater.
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
		/**
		 * Per-slot spawn interval, 0 for a slot that has no timer.
		 */
		float[]									fCreateTimes = new float[8];	
	}

	class CMonsterCreater_Stage5_1 extends CMonsterCreater_HEX
	{

		public CMonsterCreater_Stage5_1(CStageState state) 
		{
			super(state, 0);
		}

		/**
		 * The three persons are added after Release() has run. Each stands at target 3, 4 or 5,
		 * two units in front of that spawn point's z, with a help value staggered by 0.5.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();

			CPerson person;
			person = new CPerson
			(
					PersonManSpriteData, stage.ptTarget[3].x, stage.ptTarget[3].y,  stage.ptPos[(3)].z-2, 0, 1
			);
			person.SetHelp(0.5F);
			listPerson.add(person);
			person = new CPerson
			(
					PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y,  stage.ptPos[(4)].z-2, 0, 0
			);
			person.SetHelp(1.0F);
			listPerson.add(person);
			person = new CPerson
			(
					PersonSpriteData, stage.ptTarget[5].x, stage.ptTarget[5].y,  stage.ptPos[(5)].z-2, 0, 0
			);
			person.SetHelp(1.5F);
			listPerson.add(person);

			return new CMonsterCreater_Stage5_2(m_state);
		}
	}
	class CMonsterCreater_Stage5_2 extends CMonsterCreater_HEX
	{

		public CMonsterCreater_Stage5_2(CStageState state) 
		{
			super(state, 1);
		}


		public CMonsterCreater NextCreater()
		{
			Release();


			return new CMonsterCreater_Stage5_3(m_state);
		}
	}

	/**
	 * Spawns from list node 3. Stage4_5 through Stage4_10 repeat this pattern for nodes 4 through
	 * 9, and each one hands over to the next in NextCreater.
	 */
	class CMonsterCreater_Stage4_4 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 3;
		public CMonsterCreater_Stage4_4(CStageState state)
		{
			m_state = state;			
			// The timer names are shared by every creator. Clearing them first stops a previous
			// creator's timers from firing into this one.
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				// Only slots with a positive interval get a timer. A slot with interval 0 spawns
				// only if CreateMonster is called for it from elsewhere.
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		/**
		 * Release runs before the next creator is built, so this creator's timers and enemies are
		 * gone before the next creator's constructor schedules its own timers.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();

			return new CMonsterCreater_Stage4_5(m_state);
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		/**
		 * True only when every slot has spawned its full count and no spawned enemy is left alive.
		 */
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		/**
		 * Spawns one enemy per call for slot nIndex, until that slot reaches its count. Timer
		 * ticks after that do nothing.
		 */
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];							
			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				// The position is 1-based: position 1 uses ptPos[0] and ptTarget[0]. A position of
				// 0 reaches this call only if the count is non-zero, and then it indexes -1.
				CreateEnemy(eNote.nEnemyType, 
					stage.ptPos[(eNote.nPos - 1)].x, 
					stage.ptPos[(eNote.nPos - 1)].y,
					stage.ptPos[(eNote.nPos - 1)].z,
					stage.ptTarget[(eNote.nPos - 1)].x, 
					stage.ptTarget[(eNote.nPos - 1)].y);

				nCreateCounts[nIndex]++;
			}
		}
	}
	class CMonsterCreater_Stage4_5 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 4;
		public CMonsterCreater_Stage4_5(CStageState state)
		{
			m_state = state;			
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		public CMonsterCreater NextCreater()
		{
			Release();

			return new CMonsterCreater_Stage4_6(m_state);
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];
			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				CreateEnemy(eNote.nEnemyType, 
						stage.ptPos[(eNote.nPos - 1)].x, 
						stage.ptPos[(eNote.nPos - 1)].y,
						stage.ptPos[(eNote.nPos - 1)].z,
						stage.ptTarget[(eNote.nPos - 1)].x, 
						stage.ptTarget[(eNote.nPos - 1)].y);
							
				nCreateCounts[nIndex]++;
			}
		}
	}
	class CMonsterCreater_Stage4_6 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 5;
		public CMonsterCreater_Stage4_6(CStageState state)
		{
			m_state = state;			
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		public CMonsterCreater NextCreater()
		{
			Release();

			return new CMonsterCreater_Stage4_7(m_state);
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];
			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				CreateEnemy(eNote.nEnemyType, 
						stage.ptPos[(eNote.nPos - 1)].x, 
						stage.ptPos[(eNote.nPos - 1)].y,
						stage.ptPos[(eNote.nPos - 1)].z,
						stage.ptTarget[(eNote.nPos - 1)].x, 
						stage.ptTarget[(eNote.nPos - 1)].y);
				nCreateCounts[nIndex]++;
			}
		}
	}	
	class CMonsterCreater_Stage4_7 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 6;
		public CMonsterCreater_Stage4_7(CStageState state)
		{
			m_state = state;			
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		public CMonsterCreater NextCreater()
		{
			Release();

			return new CMonsterCreater_Stage4_8(m_state);
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];
			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				CreateEnemy(eNote.nEnemyType, 
						stage.ptPos[(eNote.nPos - 1)].x, 
						stage.ptPos[(eNote.nPos - 1)].y,
						stage.ptPos[(eNote.nPos - 1)].z,
						stage.ptTarget[(eNote.nPos - 1)].x, 
						stage.ptTarget[(eNote.nPos - 1)].y);
				nCreateCounts[nIndex]++;
			}
		}
	}
	class CMonsterCreater_Stage4_8 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 7;
		public CMonsterCreater_Stage4_8(CStageState state)
		{
			m_state = state;			
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		public CMonsterCreater NextCreater()
		{
			Release();

			return new CMonsterCreater_Stage4_9(m_state);
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];

			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				CreateEnemy(eNote.nEnemyType, 
						stage.ptPos[(eNote.nPos - 1)].x, 
						stage.ptPos[(eNote.nPos - 1)].y,
						stage.ptPos[(eNote.nPos - 1)].z,
						stage.ptTarget[(eNote.nPos - 1)].x, 
						stage.ptTarget[(eNote.nPos - 1)].y);
				nCreateCounts[nIndex]++;
			}			
		}
	}
	class CMonsterCreater_Stage4_9 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 8;
		public CMonsterCreater_Stage4_9(CStageState state)
		{
			m_state = state;			
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		public CMonsterCreater NextCreater()
		{
			// Instances are released before the enemy data they were built from.
			Release();
			ReleaseAllEnemyData();
			// Sprite data is reloaded from the last node in the list. Stage4_10 spawns from node
			// 9, so the two match when the file holds ten nodes.
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));
			return new CMonsterCreater_Stage4_10(m_state);
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];
			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				CreateEnemy(eNote.nEnemyType, 
						stage.ptPos[(eNote.nPos - 1)].x, 
						stage.ptPos[(eNote.nPos - 1)].y,
						stage.ptPos[(eNote.nPos - 1)].z,
						stage.ptTarget[(eNote.nPos - 1)].x, 
						stage.ptTarget[(eNote.nPos - 1)].y);
				nCreateCounts[nIndex]++;
			}
		}
	}
	class CMonsterCreater_Stage4_10 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 9;
		public CMonsterCreater_Stage4_10(CStageState state)
		{
			m_state = state;			
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		/**
		 * Returns null, which ends the chain for this stage.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();
			// Mission 3 is set to state 2 only once. Replaying after that leaves both entries
			// unchanged.
			if(
					UserInfo.MissionStageInfo[3].nState != 2
					)
				{
					UserInfo.MissionStageInfo[3].nState = 2;
					
					// Mission 4 moves only from 0 to 1, so a higher state it already holds is
					// never lowered.
					if(
							UserInfo.MissionStageInfo[4].nState == 0
							)
						UserInfo.MissionStageInfo[4].nState = 1;	
				}

			return null;
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];
			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				CreateEnemy(eNote.nEnemyType, 
						stage.ptPos[(eNote.nPos - 1)].x, 
						stage.ptPos[(eNote.nPos - 1)].y,
						stage.ptPos[(eNote.nPos - 1)].z,
						stage.ptTarget[(eNote.nPos - 1)].x, 
						stage.ptTarget[(eNote.nPos - 1)].y);
				nCreateCounts[nIndex]++;
			}
		}
	}
}
