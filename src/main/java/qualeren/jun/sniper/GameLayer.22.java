package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.List;

public class GameLayer extends CJunLayer {

	/**
	 * Base stage spawner. Its hooks do nothing, and isAllKill is always false, so a plain
	 * CMonsterCreater never reports its stage as finished.
	 */
	class CMonsterCreater
	{
		/**
		 * One delay per schedule slot. Index i pairs with UserInfo.strCreateNames[i], so the array
		 * length (8) has to match the number of names each stage unschedules.
		 */
		float fCreateTimes[] = new float[8];
		
		public CMonsterCreater() {}
		
		public void onSaveInstanceState (Bundle savedInstanceState){}
		public void RestoreSavedInstanceState (Bundle savedInstanceState){}
		
		int nCreateTimeCount;
		
		public void CreateMonster(int index) {
		}
		
		/**
		 * Returns the creator for the following stage. Stages override this to release their own
		 * timers and pools first.
		 */
		public CMonsterCreater NextCreater () { return null;}		
		public void Release(){}
		public boolean isAllKill() { return false;}	
	}	
	

	/**
	 * Two D zombies, one per slot (0 and 2, 1 and 3 by position), each spawned once with a 1
	 * second delay.
	 */
	class CMonsterCreater_Stage2_3 extends CMonsterCreater
	{
		public CMonsterCreater_Stage2_3()
		{
			// ptPos is allocated by its field initializer, which runs before this body even though
			// it is declared below, so the array exists here.
			for(int i=0;i<6;i++)
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			// height-380+68 works out to height-312; the other rows are height-247, height-222 and
			// height-191.
			ptPos[0].x = 615;			ptPos[0].y = height-380+68;			ptPos[0].z = -500;
			ptPos[1].x = 180;			ptPos[1].y = height-380+68;			ptPos[1].z = -500;
			ptPos[2].x = 240;			ptPos[2].y = height-315+68;			ptPos[2].z = -550;
			ptPos[3].x = 670;			ptPos[3].y = height-315+68;			ptPos[3].z = -550;
			ptPos[4].x = 488;			ptPos[4].y = height-290+68;			ptPos[4].z = -552;
			ptPos[5].x = 384;			ptPos[5].y = height-259+68;			ptPos[5].z = -552;
			
			// The pool size caps how many D zombies can be live at once through the
			// listJombieD.size() check in CreateMonster.
			for(int i=0;i<2;i++)
			{
				dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0,0,0));
			}
			
			// Clears every slot first so timers left by a previous creator cannot fire into this
			// stage's CreateMonster.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			fCreateTimes[0] = 1;
			layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]);
			fCreateTimes[1] = 1;
			layerThis.schedule(UserInfo.strCreateNames[1], fCreateTimes[1]);

			// Slots 2 to 7 are left unscheduled here; a zero marks them unused.
			fCreateTimes[2] = 0;
			fCreateTimes[3] = 0;
			fCreateTimes[4] = 0;
			fCreateTimes[5] = 0;
			fCreateTimes[6] = 0;
			fCreateTimes[7] = 0;
		}
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[6];
		
		@Override
		public CMonsterCreater NextCreater () 
		{
			// Release must run before the next creator is built. Its ReleaseAllData calls would
			// otherwise wipe the pools the new constructor has just filled.
			Release();
			return new CMonsterCreater_Stage2_4();
		}
		
		@Override
		public void CreateMonster(int index) {

			switch(index)
			{
			case 0:
				// The counter check makes each slot spawn at most once. Later calls with the same
				// index do nothing until Release resets the counter.
				if(nCreateCount1 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					jombie.SetTarget(400, height-315+68);
					listJombieD.add(jombie);
					nCreateCount1++;
				}
				break;
			case 1:
				if(nCreateCount2 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					jombie.SetTarget(400, height-315+68);
					listJombieD.add(jombie);
					nCreateCount2++;
				}
				break;
			}
		}

		@Override
		public boolean isAllKill()
		{
			// The counters stop this from being true at stage start, when the list is still empty
			// because nothing has spawned yet.
			return nCreateCount1 >= 1 
					&& nCreateCount2 >= 1 
					&& listJombieD.size() <= 0; 
		}
		
		@Override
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
		
		@Override
		public synchronized void onSaveInstanceState (Bundle savedInstanceState) {}
		
		@Override
		public synchronized void RestoreSavedInstanceState (Bundle savedInstanceState) {}
	}
	
	/**
	 * Four D zombies, one from each of the first four spawn points, with targets on the matching
	 * row.
	 */
	class CMonsterCreater_Stage2_4 extends CMonsterCreater
	{
		public CMonsterCreater_Stage2_4()
		{
			for(int i=0;i<6;i++)
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			ptPos[0].x = 615;			ptPos[0].y = height-380+68;			ptPos[0].z = -500;
			ptPos[1].x = 180;			ptPos[1].y = height-380+68;			ptPos[1].z = -500;
			ptPos[2].x = 240;			ptPos[2].y = height-315+68;			ptPos[2].z = -550;
			ptPos[3].x = 670;			ptPos[3].y = height-315+68;			ptPos[3].z = -550;
			ptPos[4].x = 488;			ptPos[4].y = height-290+68;			ptPos[4].z = -552;
			ptPos[5].x = 384;			ptPos[5].y = height-259+68;			ptPos[5].z = -552;
			
			for(int i=0;i<4;i++)
			{
				dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0,0,0));
			}
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
			
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			// The stored value is 10, but the schedule gets 10/10, so every slot fires at 1
			// second.
			fCreateTimes[0] = 10;
			layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]/10);
			fCreateTimes[1] = 10;
			layerThis.schedule(UserInfo.strCreateNames[1], fCreateTimes[1]/10);
			fCreateTimes[2] = 10;
			layerThis.schedule(UserInfo.strCreateNames[2], fCreateTimes[2]/10);
			fCreateTimes[3] = 10;
			layerThis.schedule(UserInfo.strCreateNames[3], fCreateTimes[3]/10);
			
			// Slots 4 to 7 hold a value but are never scheduled in this stage.
			fCreateTimes[4] = 10;
			fCreateTimes[5] = 10;
			fCreateTimes[6] = 10;
			fCreateTimes[7] = 10;
		}
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		int nCreateCount8 = 0;
		CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[6];
		
		@Override
		public CMonsterCreater NextCreater () 
		{
			Release();
			return new CMonsterCreater_Stage2_5();
		}
		
		@Override
		public void CreateMonster(int index) {

			switch(index)
			{
			case 0:
				if(nCreateCount1 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
					jombie.SetTarget(400, height-380+68);
					listJombieD.add(jombie);
					nCreateCount1++;
				}
				break;
			case 1:
				if(nCreateCount2 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
					jombie.SetTarget(400, height-380+68);
					listJombieD.add(jombie);
					nCreateCount2++;
				}
				break;
			case 2:
				if(nCreateCount3 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					jombie.SetTarget(400, height-315+68);
					listJombieD.add(jombie);
					nCreateCount3++;
				}
				break;

			case 3:
				if(nCreateCount4 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					jombie.SetTarget(400, height-315+68);
					listJombieD.add(jombie);
					nCreateCount4++;
				}
				break;
			}
		}

		@Override
		public boolean isAllKill()
		{
			// The stage is finished only after all four slots have spawned and every D zombie has
			// left the list.
			return nCreateCount1 >= 1 
					&& nCreateCount2 >= 1 
					&& nCreateCount3 >= 1
					&& nCreateCount4 >= 1
					&& listJombieD.size() <= 0; 
		}
		
		@Override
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
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;

			listJombieD.clear();
			dmJombieD.ReleaseAllData();
		}
		
		@Override
		public synchronized void onSaveInstanceState (Bundle savedInstanceState) {}
		
		@Override
		public synchronized void RestoreSavedInstanceState (Bundle savedInstanceState) {}
	}
	
	/**
	 * Four A zombies on slots 0 to 3, plus two D zombies on slots 4 and 5. The D zombies reuse
	 * spawn points 2 and 3 and are flagged with SetWeekPoint.
	 */
	class CMonsterCreater_Stage2_5 extends CMonsterCreater
	{
		public CMonsterCreater_Stage2_5()
		{
			for(int i=0;i<6;i++)
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			ptPos[0].x = 615;			ptPos[0].y = height-380+68;			ptPos[0].z = -500;
			ptPos[1].x = 180;			ptPos[1].y = height-380+68;			ptPos[1].z = -500;
			ptPos[2].x = 240;			ptPos[2].y = height-315+68;			ptPos[2].z = -550;
			ptPos[3].x = 670;			ptPos[3].y = height-315+68;			ptPos[3].z = -550;
			ptPos[4].x = 488;			ptPos[4].y = height-290+68;			ptPos[4].z = -552;
			ptPos[5].x = 384;			ptPos[5].y = height-259+68;			ptPos[5].z = -552;
			
			// These pool sizes (4 A, 2 D) match the number of slots that draw from each pool.
			for(int i=0;i<4;i++)
			{
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0,0,0));
			}

			for(int i=0;i<2;i++)
			{
				dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0,0,0));
			}
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			// Each slot starts 0.05 s after the previous one: 1.00, 1.05, 1.10, 1.15, 1.20 and
			// 1.25 s for slots 0 to 5.
			fCreateTimes[0] = 1;
			layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]);
			fCreateTimes[1] = 1;
			layerThis.schedule(UserInfo.strCreateNames[1], fCreateTimes[1] + 0.05f);
			fCreateTimes[2] = 1;
			layerThis.schedule(UserInfo.strCreateNames[2], fCreateTimes[2] + 0.1f);
			fCreateTimes[3] = 1;
			layerThis.schedule(UserInfo.strCreateNames[3], fCreateTimes[3] + 0.15f);
			fCreateTimes[4] = 1;
			layerThis.schedule(UserInfo.strCreateNames[4], fCreateTimes[4] + 0.2f);
			fCreateTimes[5] = 1;
			layerThis.schedule(UserInfo.strCreateNames[5], fCreateTimes[5] + 0.25f);
			
			// Slots 6 and 7 stay unscheduled.
			fCreateTimes[6] = 0;
			fCreateTimes[7] = 0;
		}
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[6];
		
		@Override
		public CMonsterCreater NextCreater () 
		{
			Release();
			return new CMonsterCreater_Stage2_6();
		}
		
		@Override
		public void CreateMonster(int index) {

			switch(index)
			{
			case 0:
				if(nCreateCount1 == 0 && listJombieA.size() < dmJombieA.GetSize())
				{
					CJombieA jombie = (CJombieA) dmJombieA.GetData();
					jombie.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
					jombie.SetTarget(400, height-380+68);
					listJombieA.add(jombie);
					nCreateCount1++;
				}
				break;
			case 1:
				if(nCreateCount2 == 0 && listJombieA.size() < dmJombieA.GetSize())
				{
					CJombieA jombie = (CJombieA) dmJombieA.GetData();
					jombie.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
					jombie.SetTarget(400, height-380+68);
					listJombieA.add(jombie);
					nCreateCount2++;
				}
				break;
			case 2:
				if(nCreateCount3 == 0 && listJombieA.size() < dmJombieA.GetSize())
				{
					CJombieA jombie = (CJombieA) dmJombieA.GetData();
					jombie.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					jombie.SetTarget(400, height-315+68);
					listJombieA.add(jombie);
					nCreateCount3++;
				}
				break;

			case 3:
				if(nCreateCount4 == 0 && listJombieA.size() < dmJombieA.GetSize())
				{
					CJombieA jombie = (CJombieA) dmJombieA.GetData();
					jombie.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					jombie.SetTarget(400, height-315+68);
					listJombieA.add(jombie);
					nCreateCount4++;
				}
				break;

			case 4:
				if(nCreateCount5 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					jombie.SetTarget(400, height-315+68);
					jombie.SetWeekPoint();
					listJombieD.add(jombie);
					nCreateCount5++;
				}
				break;
			case 5:
				if(nCreateCount6 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					jombie.SetTarget(400, height-315+68);
					jombie.SetWeekPoint();
					listJombieD.add(jombie);
					nCreateCount6++;
				}
				break;				
			}
		}

		@Override
		public boolean isAllKill()
		{
			// Both lists must be empty, since A and D zombies are tracked separately.
			return nCreateCount1 >= 1 
					&& nCreateCount2 >= 1 
					&& nCreateCount3 >= 1
					&& nCreateCount4 >= 1
					&& nCreateCount5 >= 1
					&& nCreateCount6 >= 1
					&& listJombieA.size() <= 0 
					&& listJombieD.size() <= 0;
		}
		
		@Override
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
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;

			// Both lists and pools are emptied here because this stage is the only one that fills
			// both.
			listJombieA.clear();
			listJombieD.clear();
			dmJombieA.ReleaseAllData();
			dmJombieD.ReleaseAllData();
		}
		
		@Override
		public synchronized void onSaveInstanceState (Bundle savedInstanceState) {}
		
		@Override
		public synchronized void RestoreSavedInstanceState (Bundle savedInstanceState) {}
	}		
	
	/**
	 * Reference to the enclosing layer that the creators use to schedule and unschedule the named
	 * spawn timers.
	 */
	GameLayer layerThis;
	SpriteManager.STSpriteData		JombieASpriteData;	// 좀비 A
	SpriteManager.STSpriteData		JombieDSpriteData;	// 좀비 D
	
	CJunMemoryManager dmJombieA;
	CJunMemoryManager dmJombieD;
	List<CJombieA> listJombieA;
	List<CJombieD> listJombieD;
}
