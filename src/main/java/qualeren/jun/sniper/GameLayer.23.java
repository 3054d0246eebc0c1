package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.List;

/**
 * Stage flow runs through CMonsterCreater objects: each one spawns its stage's monsters on timers,
 * reports when the stage is cleared, and hands over to the next stage.
 */
public class GameLayer extends CJunLayer
{
	
	/**
	 * dmJombieA holds the pooled zombies for the current stage and listJombieA the ones on the
	 * field; a spawn happens only while the list is smaller than the pool.
	 */
	SpriteManager.STSpriteData JombieASpriteData;
	CJunMemoryManager dmJombieA;
	List<CJombieA> listJombieA;
	
	
	SpriteManager.STSpriteData JombieD_BossSpriteData;
	CJunMemoryManager dmJombieD_Boss20;
	List<CJombieD_Boss20> listJombieD_Boss20;	
					
	/**
	 * Must be set before any creater is constructed, because every creater constructor schedules
	 * and unschedules through it.
	 */
	GameLayer layerThis;
	
	
	/**
	 * Base stage spawner: it spawns nothing, never reports a clear, and has no next stage.
	 */
	class CMonsterCreater
	{
		int nCreateTimeCount;
		
		/**
		 * Entry i pairs with timer UserInfo.strCreateNames[i]; each instance gets a fresh array,
		 * so entries a stage leaves unset stay 0.
		 */
		float [] fCreateTimes = new float[8];//총 8개의 스케쥴을 넣을 수 잇음

		public CMonsterCreater()
		{
			
		}

		/**
		 * Returning null means no further stage follows.
		 */
		public CMonsterCreater NextCreater()
		{
			
			return null;
		}
		
		
		
		public void CreateMonster(int nTimeCount)
		{
			
		}
		
		public boolean isAllKill()
		{
			return false;
		}
		
		public void onSaveInstanceState(Bundle outState) 
		{
			
			
		}
		public void RestoreSavedInstanceState(Bundle savedInstanceState) 
		{
		
		}
		
		public void Release()
		{
		
		}
	}; 
	
	class CMonsterCreater_Stage2_2 extends CMonsterCreater
	{
		int nCreateCount1;
		int nCreateCount2;
		int nCreateCount3;
		int nCreateCount4;
		
		CJunMath.Vector3 [] ptPos = new CJunMath.Vector3[6];
		
	
		public CMonsterCreater_Stage2_2()
		{
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			for(int i = 0; i < 6 ; ++i )
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			ptPos[0].x = 615;        //각 몬스터가 최초로 나타날 위치 
			// Spawn rows hang off the layer height, e.g. height 480 gives y = 480 - 380 + 68 =
			// 168.
			ptPos[0].y = height - 380 + 68;
			ptPos[0].z = -500;
		           
			ptPos[1].x = 180;       
			ptPos[1].y = height - 380 + 68;	
			ptPos[1].z = -500;
			
			
			ptPos[2].x = 240;
			ptPos[2].y = height- 315 + 68;
			ptPos[2].z = -550;
		      
			ptPos[3].x = 670;
			ptPos[3].y = height- 315 + 68;	
			ptPos[3].z = -550;
			       
			ptPos[4].x = 488;
			ptPos[4].y = height- 290 + 68;
			ptPos[4].z = -552;
		         
			ptPos[5].x = 384;
			ptPos[5].y = height- 259 + 68;	
			ptPos[5].z = -552;			
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			
			// Pool size 4 matches the four spawn slots below, so each slot always finds a free
			// zombie.
			for(int i = 0; i < 4; ++i)
			{
				CJombieA jombie=  new CJombieA(JombieASpriteData, 0, 0, 0);
				dmJombieA.SetData(jombie);
			}	
					
			// Stop all eight timers before scheduling, so no timer left from the previous stage
			// fires into this one.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
	
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1);
			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1);	
			fCreateTimes[2] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1);
			fCreateTimes[3] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[3], 1);					
			// Only slots 0-3 are used by this stage.
			fCreateTimes[4] = 0.0f;
			fCreateTimes[5] =0;
			fCreateTimes[6] =0;
			fCreateTimes[7] =0;
		}
			
		public CMonsterCreater NextCreater()
		{
			// Release must run before the next creater is built; that constructor refills
			// dmJombieA, and releasing afterwards would drop the new stage's zombies.
			Release();
			return new CMonsterCreater_Stage2_3();
		}
		
		public void CreateMonster(int nTimeCount)
		{      
			
			// nTimeCount is the timer slot that fired, and each slot spawns at most once through
			// its own counter. Each target y equals the spawn row's y, so the zombie walks
			// sideways to x = 400.
			if(nTimeCount == 3)
			{
				if(nCreateCount4 == 0)
				{	
					// Never hand out more zombies than the pool holds.
					if(listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA data = (CJombieA)dmJombieA.GetData();
						
						data.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						data.SetTarget(400,  height- 315 + 68);
						listJombieA.add(data);
						nCreateCount4++;
					}
				}				
			}
			else if(nTimeCount == 2)
			{
				if(nCreateCount3 == 0)
				{	
					if(listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA data = (CJombieA)dmJombieA.GetData();
						
						data.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						data.SetTarget(400,  height- 315 + 68);
						listJombieA.add(data);
						nCreateCount3++;
					}	
				}			
				
			}
			else if(nTimeCount == 1)
			{
				if(nCreateCount2 == 0)
				{	
					if(listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA data = (CJombieA)dmJombieA.GetData();
						
						data.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						data.SetTarget(400,  height- 380 + 68);
						listJombieA.add(data);
						nCreateCount2++;
					}					
				}
			}
			else if(nTimeCount == 0)
			{
				if(nCreateCount1 == 0)
				{	
					if(listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA data = (CJombieA)dmJombieA.GetData();
						
						data.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						data.SetTarget(400,  height- 380 + 68);
						listJombieA.add(data);
						nCreateCount1++;
					}					
				}				
			}
		}	
		
		public void Release()
		{
			// Timers are stopped first, so CreateMonster is not called again while the list and
			// pool are being emptied.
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
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
		}
		
		public boolean isAllKill()
		{
			// All four counters must be at least 1, so the empty field before the first spawn does
			// not count as a clear.
			return ((nCreateCount1 >= 1) && (nCreateCount2 >= 1) && (nCreateCount3 >= 1) && (nCreateCount4 >= 1) &&(listJombieA.size() <= 0));
		}
		
		public synchronized void onSaveInstanceState(Bundle outState) 
		{
		
			
		}
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState) 
		{

			
		}
	};
	

	//---------------------------------------------------------------------------------------
	// 2-1
	//---------------------------------------------------------------------------------------
	class CMonsterCreater_Stage2_1 extends CMonsterCreater
	{
		int nCreateCount1;
		int nCreateCount2;
		
		CJunMath.Vector3 [] ptPos = new CJunMath.Vector3[6];


		public CMonsterCreater_Stage2_1()
		{
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			for(int i = 0; i < 6 ; ++i )
			{
				ptPos[i] = new CJunMath.Vector3();
			}



			ptPos[0].x = 615;        //각 몬스터가 최초로 나타날 위치
			ptPos[0].y = height - 380 + 68;
			ptPos[0].z = -500;

			ptPos[1].x = 180;
			ptPos[1].y = height - 380 + 68;
			ptPos[1].z = -500;


			ptPos[2].x = 240;
			ptPos[2].y = height - 315 + 68;
			ptPos[2].z = -550;

			ptPos[3].x = 670;
			ptPos[3].y = height - 315 + 68;
			ptPos[3].z = -550;

			ptPos[4].x = 488;
			ptPos[4].y = height - 290 + 68;
			ptPos[4].z = -552;

			ptPos[5].x = 384;
			ptPos[5].y = height - 259 + 68;
			ptPos[5].z = -552;


			// Two pooled zombies, one for each of the two spawn slots.
			for(int i = 0; i < 2; ++i)
			{
				CJombieA jombie=  new CJombieA(JombieASpriteData, 0, 0, 0);
				dmJombieA.SetData(jombie);
			}

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1);
			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1);	
			fCreateTimes[2] =  0.0f;
			fCreateTimes[3] =0;					
			fCreateTimes[4] = 0.0f;
			fCreateTimes[5] =0;
			fCreateTimes[6] =0;
			fCreateTimes[7] =0;
		}

		/**
		 * Release runs first for the same reason as in stage 2-2.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage2_2();
		}

		public void CreateMonster(int nTimeCount)
		{

			if(nTimeCount == 1)
			{
				if(nCreateCount2 == 0)
				{
					if(listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA data = (CJombieA)dmJombieA.GetData();

						data.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						data.SetTarget(400,  height- 380 + 68);
						listJombieA.add(data);
						nCreateCount2++;
					}
				}
			}
			else if(nTimeCount == 0)
			{
				if(nCreateCount1 == 0)
				{
					if(listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA data = (CJombieA)dmJombieA.GetData();

						data.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						data.SetTarget(400,  height- 380 + 68);
						listJombieA.add(data);
						nCreateCount1++;
					}
				}
			}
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
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
		}

		public boolean isAllKill()
		{
			// The counters are required here for the same reason as in stage 2-2: an empty field
			// before the spawns is not a clear.
			return ((nCreateCount1 >= 1) && (nCreateCount2 >= 1) &&(listJombieA.size() <= 0));
		}

		public synchronized void onSaveInstanceState(Bundle outState)
		{


		}
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
		{


		}
	};

	//---------------------------------------------------------------------------------------
	// 1-6
	//---------------------------------------------------------------------------------------
	class CMonsterCreater_Stage1_6 extends CMonsterCreater
	{
		CJunMath.Vector3 [] ptPos = new CJunMath.Vector3[7];
		
		int nCreateCount1;

		public CMonsterCreater_Stage1_6()
		{
			for(int i = 0; i < 7 ; ++i )
			{
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 810;        //각 몬스터가 최초로 나타날 위치
			ptPos[0].y = height - 318 + 37;
			ptPos[0].z = -500;

			ptPos[1].x = 810;
			ptPos[1].y = height - 297 + 37;
			ptPos[1].z = -520;

			ptPos[2].x = 810;
			ptPos[2].y = height - 276 + 37;
			ptPos[2].z = -550;

			ptPos[3].x = 810;
			ptPos[3].y = height - 257 + 37;
			ptPos[3].z = -570;

			ptPos[4].x = 810;
			ptPos[4].y = height - 238 + 37;
			ptPos[4].z = -590;

			ptPos[5].x = 810;
			ptPos[5].y = 395;
			ptPos[5].z = -599;

			ptPos[6].x = 810;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = 0;

			// Exactly one boss is pooled, matching the single spawn below.
			for(int i = 0; i < 1; ++i)
			{
				CJombieD_Boss20 boss = new CJombieD_Boss20(JombieD_BossSpriteData, 0, 0, 0);
				dmJombieD_Boss20.SetData(boss);
			}

			// Only slot 0 is used; slots 1-7 stay 0 from the fresh array.
			fCreateTimes[0] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1);
		}

		public CMonsterCreater NextCreater()
		{
			// This is the last stage of this chain, so it marks progress instead of building a new
			// creater.
			Release();
			// stage cleared: mark it done and open the next one
			if(UserInfo.MissionStageInfo[0].nState != 2)
			{
				UserInfo.MissionStageInfo[0].nState = 2;
				// Only a next stage still at 0 becomes 1; any other state is kept.
				if(UserInfo.MissionStageInfo[1].nState == 0)
				{
					UserInfo.MissionStageInfo[1].nState = 1;
				}
			}
			return null;
		}

		public void CreateMonster(int nTimeCount)
		{
			if(nTimeCount == 0)
			{
				// Spawns at most once, because nCreateCount1 is never reset while the stage runs.
				if(nCreateCount1 < 1)
				{
					if(listJombieD_Boss20.size() < dmJombieD_Boss20.GetSize() )
					{
						CJombieD_Boss20 data = (CJombieD_Boss20)dmJombieD_Boss20.GetData();

						// The boss starts from ptPos[4] and keeps its own y as the target, so it
						// moves only along x toward 138.
						data.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
						data.SetTarget(138, data.m_PosXY.y);
						listJombieD_Boss20.add(data);
						nCreateCount1++;
					}
				}
			}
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
			listJombieD_Boss20.clear();
			dmJombieD_Boss20.ReleaseAllData();
			nCreateCount1 = 0;
		}

		public boolean isAllKill()
		{
			return ((nCreateCount1 >= 1) &&(listJombieD_Boss20.size() <= 0));
		}

		public synchronized void onSaveInstanceState(Bundle outState)
		{


		}
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
		{


		}
	};
}
