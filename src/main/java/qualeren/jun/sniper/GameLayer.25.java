package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.List;

public class GameLayer  extends CJunLayer
{		
	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieDSpriteData;
	SpriteManager.STSpriteData JombieGSpriteData;
	List<CJombieA> listJombieA;
	CJunMemoryManager dmJombieA;
	List<CJombieD> listJombieD;
	CJunMemoryManager dmJombieD;
	List<CJombieG> listJombieG;
	CJunMemoryManager dmJombieG;		
	List<CPerson> listPerson;
	
	
	/**
	 * Must be assigned before any spawner is constructed, because every spawner constructor calls
	 * unschedule and schedule on it straight away.
	 */
	GameLayer layerThis;
	SpriteManager.STSpriteData PersonSpriteData;
	
	// Base for the per-stage monster spawners; each stage overrides what it needs.
	class CMonsterCreater
	{
		int nCreateTimeCount;
		/**
		 * Eight entries, one per name in UserInfo.strCreateNames[0..7]. Each stage sets the
		 * entries for the slots it schedules.
		 */
		float[] fCreateTimes = new float[8];
		
		public CMonsterCreater()
		{
		}
		
		public void CreateMonster(int nMonster)
		{
		}
		
		public CMonsterCreater NextCreater()
		{
			// The base has no follow-up spawner and returns null. The stage subclasses return the
			// next stage instead.
			return null;
		}
		
		public void Release()
		{
		}
		
		public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
		
		public boolean isAllKill()
		{
			// The base never reports a stage as cleared.
			return false;
		}
		
		public void onSaveInstanceState(Bundle outState)
		{
		}
	}
		
	
	class CMonsterCreater_Stage1_1 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		/**
		 * Seven spawn rows. As the index rises, z goes deeper from -500 to -599.
		 */
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];
		
		public CMonsterCreater_Stage1_1()
		{
			for( int i = 0; i < 7; i++ )
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			ptPos[0].x = 770.0f;
			// Rows 0 to 4 use height minus an offset plus 37, so they follow the height. With
			// height 480 this row is 480 - 318 + 37 = 199. Rows 5 and 6 use fixed y values and do
			// not move with the height.
			ptPos[0].y = height - 318.0f + 37.0f;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 770.0f;
			ptPos[1].y = height - 297.0f + 37.0f;
			ptPos[1].z = -520.0f;
			
			ptPos[2].x = 770.0f;
			ptPos[2].y = height - 276.0f + 37.0f;
			ptPos[2].z = -550.0f;
			
			ptPos[3].x = 770.0f;
			ptPos[3].y = height - 257.0f + 37.0f;
			ptPos[3].z = -570.0f;
			
			ptPos[4].x = 770.0f;
			ptPos[4].y = height - 238.0f + 37.0f;
			ptPos[4].z = -590.0f;
			
			ptPos[5].x = 770.0f;
			ptPos[5].y = 395.0f;
			ptPos[5].z = -599.0f;
			
			ptPos[6].x = 770.0f;
			ptPos[6].y = 431.0f;
			ptPos[6].z = -599.0f;
			
			// Clears all eight named slots first, so no schedule from a previous spawner stays
			// active alongside this stage's slots.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			
			// Two pooled JombieD, one for each spawn case below. The size check in CreateMonster
			// compares the live list against this pool size.
			for( int i = 0; i < 2; i++ )
			{
				dmJombieD.SetData( new CJombieD( JombieDSpriteData , 0.0f , 0.0f , 0.0f ) );
			}
			
			fCreateTimes[0] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			
			fCreateTimes[1] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[1], 1.1f);			
		}		
		
		public CMonsterCreater NextCreater()
		{
			// Release must run before the next stage is built: the next constructor refills the
			// shared pools with SetData, and ReleaseAllData afterwards would wipe those new
			// entries.
			Release();
			return new CMonsterCreater_Stage1_2();
		}
		
		/**
		 * nMonster uses the same index as the slot in strCreateNames scheduled in the constructor.
		 * An index with no matching case does nothing.
		 */
		public void CreateMonster(int nMonster)
		{			
			switch( nMonster )
			{
				case 0:
					// Each case spawns at most once, and only while the live list is smaller than
					// the pool size. Extra calls for the same index do nothing.
					if( nCreateCount1 < 1 && listJombieD.size() < dmJombieD.GetSize() )
					{					
						CJombieD temp = (CJombieD) dmJombieD.GetData();
						temp.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z);
						// SetTarget reads m_PosXY.y, so SetPosition has to come first. The target
						// keeps the spawn row's y and only moves x to 138.
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						// Only Stage1_1 calls SetWeekPoint on its spawns.
						temp.SetWeekPoint();
						listJombieD.add(temp);
						
						nCreateCount1++;
					}
					break;
				case 1:
					if( nCreateCount2 < 1 && listJombieD.size() < dmJombieD.GetSize() )
					{					
						CJombieD temp = (CJombieD) dmJombieD.GetData();
						temp.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						temp.SetWeekPoint();
						listJombieD.add(temp);
						nCreateCount2++;
					}
					break;
			}
		}
		
		public boolean isAllKill()
		{
			// This returns true only after both slots have each spawned once and the list is
			// empty. An empty screen before the first spawn does not count as cleared.
			if( nCreateCount1 >= 1
				&& nCreateCount2 >= 1
				&& listJombieD.size() <= 0 )
			{
				return true;
			}
			return false;
		}
		
		public void Release()
		{
			// Unschedules all eight slots, not just the ones this stage used, so the layer is left
			// with no spawn slots running.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
		}
		
		/**
		 * Nothing is written to the bundle for this stage.
		 */
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
	}
	
	
	class CMonsterCreater_Stage1_2 extends CMonsterCreater
	{
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		
		public CMonsterCreater_Stage1_2()
		{
			for( int i = 0; i < 7; i++ )
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			ptPos[0].x = 810.0f;
			ptPos[0].y = height - 318.0f + 37.0f;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 810.0f;
			ptPos[1].y = height - 297.0f + 37.0f;
			ptPos[1].z = -520.0f;
			
			ptPos[2].x = 810.0f;
			ptPos[2].y = height - 276.0f + 37.0f;
			ptPos[2].z = -550.0f;
			
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 257.0f + 37.0f;
			ptPos[3].z = -570.0f;
			
			ptPos[4].x = 810.0f;
			ptPos[4].y = height - 238.0f + 37.0f;
			ptPos[4].z = -590.0f;
			
			ptPos[5].x = 810.0f;
			ptPos[5].y = 395.0f;
			ptPos[5].z = -599.0f;
			
			ptPos[6].x = 810.0f;
			ptPos[6].y = 431.0f;
			ptPos[6].z = -599.0f;
			
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			
			// Four JombieA for cases 0 to 3 and two JombieD for cases 4 and 5, one pooled object
			// per spawn.
			for( int i = 0; i < 4; i++ )
			{
				dmJombieA.SetData( new CJombieA( JombieASpriteData , 0.0f , 0.0f , 0.0f ) );
			}
			for( int i = 0; i < 2; i++ )
			{
				dmJombieD.SetData( new CJombieD( JombieDSpriteData , 0.0f , 0.0f , 0.0f ) );
			}
			
			
			// Six slots, one per case in CreateMonster. The second arguments are stepped by 0.05
			// from 1.0 to 1.25.
			fCreateTimes[0] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			
			fCreateTimes[1] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[1], 1.05f);
			
			fCreateTimes[2] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[2], 1.1f);
			
			fCreateTimes[3] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[3], 1.15f);
			
			fCreateTimes[4] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[4], 1.2f);
			
			fCreateTimes[5] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[5], 1.25f);
		}
		
		public CMonsterCreater NextCreater()
		{
			Release();
			
			// The person is added when moving to Stage1_3. Release does not touch listPerson, so
			// it stays in play across the stage change.
			CPerson temp = new CPerson( PersonSpriteData, 36.0f, 431.0f, -600.0f, 0 , 0 );
			temp.SetFlip();
			temp.SetHelp( 0.5f );
			listPerson.add(temp);
			return new CMonsterCreater_Stage1_3();
		}
		
		public void CreateMonster(int nMonster)
		{			
			
			switch( nMonster )
			{
				case 0:
					if( nCreateCount1 < 1 && listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA temp = (CJombieA) dmJombieA.GetData();
						temp.SetPosition( ptPos[0].x, ptPos[0].y, ptPos[0].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieA.add(temp);
						nCreateCount1++;
					}
					break;
				case 1:
					if( nCreateCount2 < 1 && listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA temp = (CJombieA) dmJombieA.GetData();
						temp.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieA.add(temp);
						nCreateCount2++;
					}
					break;
				case 2:
					if( nCreateCount3 < 1 && listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA temp = (CJombieA) dmJombieA.GetData();
						temp.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieA.add(temp);
						nCreateCount3++;
					}					
					break;
				case 3:
					if( nCreateCount4 < 1 && listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA temp = (CJombieA) dmJombieA.GetData();
						temp.SetPosition( ptPos[3].x, ptPos[3].y, ptPos[3].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieA.add(temp);
						nCreateCount4++;
					}
					break;	
				case 4:
					if( nCreateCount5 < 1 && listJombieD.size() < dmJombieD.GetSize() )
					{
						
						CJombieD temp = (CJombieD) dmJombieD.GetData();
						// Cases 4 and 5 reuse rows 2 and 3, the same rows as the JombieA spawns in
						// cases 2 and 3.
						temp.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieD.add(temp);
						nCreateCount5++;
					}
					break;
				case 5:
					if( nCreateCount6 < 1 && listJombieD.size() < dmJombieD.GetSize() )
					{
						
						CJombieD temp = (CJombieD) dmJombieD.GetData();
						temp.SetPosition( ptPos[3].x, ptPos[3].y, ptPos[3].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieD.add(temp);
						nCreateCount6++;
					}
					break;
			}
		}
		
		public boolean isAllKill()
		{
			// The stage reports clear only when all six spawns have happened and both the JombieA
			// and JombieD lists are empty.
			if( nCreateCount1 >= 1
				&& nCreateCount2 >= 1
				&& nCreateCount3 >= 1
				&& nCreateCount4 >= 1
				&& nCreateCount5 >= 1
				&& nCreateCount6 >= 1
				&& listJombieA.size() <= 0
				&& listJombieD.size() <= 0 )
			{
				return true;
			}
			return false;
		}
		
		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			listJombieD.clear();
			dmJombieD.ReleaseAllData();
			
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
		}
		
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
	}
	
	
	class CMonsterCreater_Stage1_3 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];
		
		public CMonsterCreater_Stage1_3()
		{
			for( int i = 0; i < 7; i++ )
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			ptPos[0].x = 810.0f;
			ptPos[0].y = height - 318.0f + 37.0f;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 810.0f;
			ptPos[1].y = height - 297.0f + 37.0f;
			ptPos[1].z = -520.0f;
			
			ptPos[2].x = 810.0f;
			ptPos[2].y = height - 276.0f + 37.0f;
			ptPos[2].z = -550.0f;
			
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 257.0f + 37.0f;
			ptPos[3].z = -570.0f;
			
			ptPos[4].x = 810.0f;
			ptPos[4].y = height - 238.0f + 37.0f;
			ptPos[4].z = -590.0f;
			
			ptPos[5].x = 810.0f;
			ptPos[5].y = 395.0f;
			ptPos[5].z = -599.0f;
			
			ptPos[6].x = 810.0f;
			ptPos[6].y = 431.0f;
			ptPos[6].z = -599.0f;
			
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			
			// Two JombieA for cases 0 and 1 and two JombieG for cases 2 and 3.
			for( int i = 0; i < 2; i++ )
			{
				dmJombieA.SetData( new CJombieA( JombieASpriteData , 0.0f , 0.0f , 0.0f ) );
			}
			
			for( int i = 0; i < 2; i++ )
			{
				dmJombieG.SetData( new CJombieG( JombieGSpriteData , 0.0f , 0.0f , 0.0f ) ); 
			}			
			
			// Four slots, matching cases 0 to 3. The second arguments step by 0.1 from 1.0 to 1.3.
			fCreateTimes[0] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			
			fCreateTimes[1] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[1], 1.1f);
			
			fCreateTimes[2] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[2], 1.2f);
			
			fCreateTimes[3] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[3], 1.3f);
		}
		
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage1_4();
		}
		
		public void CreateMonster(int nMonster)
		{			
			switch( nMonster )
			{
				case 0:
					if( nCreateCount1 < 1 && listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA temp = (CJombieA) dmJombieA.GetData();
						temp.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieA.add(temp);
						nCreateCount1++;
					}
					break;
				case 1:
					if( nCreateCount2 < 1 && listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA temp = (CJombieA) dmJombieA.GetData();
						temp.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieA.add(temp);
						nCreateCount2++;
					}
					break;
				case 2: 
					if( nCreateCount3 < 1 && listJombieG.size() < dmJombieG.GetSize() )
					{
						CJombieG temp = (CJombieG) dmJombieG.GetData();
						// The JombieG spawns use rows 5 and 6, the fixed-y rows at depth -599.
						temp.SetPosition( ptPos[5].x, ptPos[5].y, ptPos[5].z );
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieG.add(temp);
						nCreateCount3++;
					}
					break;
				case 3:
					if( nCreateCount4 < 1 && listJombieG.size() < dmJombieG.GetSize() )
					{
						CJombieG temp = (CJombieG) dmJombieG.GetData();
						temp.SetPosition( ptPos[6].x, ptPos[6].y, ptPos[6].z );
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieG.add(temp);
						nCreateCount4++;
					}
					break;
			}
		}
		
		public boolean isAllKill()
		{
			if( nCreateCount1 >= 1
				&& nCreateCount2 >= 1
				&& nCreateCount1 >= 1
				&& nCreateCount2 >= 1
				&& listJombieA.size() <= 0
				&& listJombieG.size() <= 0 )
			{
				return true;
			}
			return false;
		}
		
		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
		}
		
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
	}
	
	
}
