package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.List;

public class GameLayer extends CJunLayer{
	class CMonsterCreater{
		int nCreateTimeCount;
		/**
		 * Base stage creator. It schedules nothing, never reports all killed and returns no next
		 * creator, so stages override these methods.
		 */
		float fCreateTimes[] = new float[8];	//<! 몬스터들 생성 시킬 기준 시간.
		
		public CMonsterCreater(){}
		
		public void onSaveInstanceState(Bundle outState){}
		public void RestoreSavedInstanceState(Bundle savedInstanceState){}
		public CMonsterCreater NextCreater(){return null;}
		public void CreateMonster(int nIndex){}
		public boolean isAllKill(){return false;}
		public void Release(){}
	}
	
	/**
	 * Spawns one zombie B per slot 0-3 and one zombie A per slot 4-7, each on its own timer.
	 * Advances to Stage2_8.
	 */
	class CMonsterCreater_Stage2_7 extends CMonsterCreater{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		int nCreateCount8 = 0;
		CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[6];
		
		public CMonsterCreater_Stage2_7(){
			super();
			for(int i = 0; i < 6; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 615;	ptPos[0].y = height - 380 + 68;	ptPos[0].z = -500;
			ptPos[1].x = 180;	ptPos[1].y = height - 380 + 68;	ptPos[1].z = -500;
			ptPos[2].x = 240;	ptPos[2].y = height - 315 + 68;	ptPos[2].z = -550;
			ptPos[3].x = 670;	ptPos[3].y = height - 315 + 68;	ptPos[3].z = -550;
			ptPos[4].x = 488;	ptPos[4].y = height - 290 + 68;	ptPos[4].z = -552;
			ptPos[5].x = 384;	ptPos[5].y = height - 259 + 68;	ptPos[5].z = -552;
			
			// Four pooled objects of each type, one for each slot that uses that type. Each slot
			// spawns only once, so the pool never needs to grow.
			for(int i = 0; i < 4; i++) dmJombieB.SetData(new CJombieB(JombieBSpriteData, 0, 0, 0));
			for(int i = 0; i < 4; i++) dmJombieA.SetData(new CJombieA(JombieASpriteData, 0, 0, 0));
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
			
			// Clears every creation timer name before rescheduling, so no timer from the previous
			// creator stays registered alongside these.
			for(int i = 0; i < 8; i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			// Slots 0-3 fire every 1.0 s and slots 4-7 every 3.0 s. With height 480, the rear-row
			// y is 480 - 380 + 68 = 168.
			fCreateTimes[0] = 10;	layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 10;	layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
			fCreateTimes[2] = 10;	layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);
			fCreateTimes[3] = 10;	layerThis.schedule(UserInfo.strCreateNames[3], 1.0f);
			fCreateTimes[4] = 10;	layerThis.schedule(UserInfo.strCreateNames[4], 3.0f);
			fCreateTimes[5] = 10;	layerThis.schedule(UserInfo.strCreateNames[5], 3.0f);
			fCreateTimes[6] = 10;	layerThis.schedule(UserInfo.strCreateNames[6], 3.0f);
			fCreateTimes[7] = 10;	layerThis.schedule(UserInfo.strCreateNames[7], 3.0f);
		}
		
		@Override
		public CMonsterCreater NextCreater(){
			// Release must run before anything else here. It unschedules the shared timer names
			// and empties the pools that the next creator's constructor refills.
			Release();
			// Assumes listPerson already holds at least three entries.
			listPerson.get(2).SetHelp(0.5f);
			CPerson person = new CPerson(PersonManSpriteData, 384, height - 166, -600, 0, 1);
			person.SetFlip();
			person.SetHelp(1.0f);
			listPerson.add(person);
			ReleaseAllEnemyData();
			// Loaded only while not yet cached, so repeated transitions reuse one sprite.
			if(null == JombieESpriteData) JombieESpriteData = UserInfo.getCachedSprite("sprite/1305_zombie_E.bspr");
			return new CMonsterCreater_Stage2_8();
		}
		
		@Override
		public void CreateMonster(int nIndex){
			switch(nIndex){
			case 0:
				// The count check makes every later tick of this slot's timer a no-op. The size
				// check keeps live B zombies below the pool size before taking one.
				if(0 == nCreateCount1 && listJombieB.size() < dmJombieB.GetSize()){
					CJombieB b = (CJombieB)dmJombieB.GetData();
					b.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
					// Walks toward x = 400 on the same row it spawned on.
					b.SetTarget(400, height - 380 + 68);
					listJombieB.add(b);
					nCreateCount1++;
				}
				break;
			case 1:
				if(0 == nCreateCount2 && listJombieB.size() < dmJombieB.GetSize()){
					CJombieB b = (CJombieB)dmJombieB.GetData();
					b.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
					b.SetTarget(400, height - 380 + 68);
					listJombieB.add(b);
					nCreateCount2++;
				}
				break;
			case 2:
				if(0 == nCreateCount3 && listJombieB.size() < dmJombieB.GetSize()){
					CJombieB b = (CJombieB)dmJombieB.GetData();
					b.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					b.SetTarget(400, height - 315 + 68);
					listJombieB.add(b);
					nCreateCount3++;
				}
				break;
			case 3:
				if(0 == nCreateCount4 && listJombieB.size() < dmJombieB.GetSize()){
					CJombieB b = (CJombieB)dmJombieB.GetData();
					b.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					b.SetTarget(400, height - 315 + 68);
					listJombieB.add(b);
					nCreateCount4++;
				}
				break;
			case 4:
				if(0 == nCreateCount5 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
					a.SetTarget(400, height - 380 + 68);
					listJombieA.add(a);
					nCreateCount5++;
				}
				break;
			case 5:
				if(0 == nCreateCount6 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
					a.SetTarget(400, height - 380 + 68);
					listJombieA.add(a);
					nCreateCount6++;
				}
				break;
			case 6:
				if(0 == nCreateCount7 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					a.SetTarget(400, height - 315 + 68);
					listJombieA.add(a);
					nCreateCount7++;
				}
				break;
			case 7:
				if(0 == nCreateCount8 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					a.SetTarget(400, height - 315 + 68);
					listJombieA.add(a);
					nCreateCount8++;
				}
				break;
			default:
				break;
			}
		}
		
		@Override
		public void Release(){
			for(int i = 0; i < 8; i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
			listJombieC.clear();
			dmJombieC.ReleaseAllData();
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
		}
		
		@Override
		public boolean isAllKill(){
			// True only after all eight slots have spawned once and the listed zombie lists are
			// empty.
			return nCreateCount1 >= 1 && nCreateCount2 >= 1 && nCreateCount3 >= 1 && nCreateCount4 >= 1
					&& nCreateCount5 >= 1 && nCreateCount6 >= 1 && nCreateCount7 >= 1 && nCreateCount8 >= 1
					&& listJombieC.size() <= 0 && listJombieA.size() <= 0;
		}
		
		@Override
		public synchronized void onSaveInstanceState(Bundle outState){}
		
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState){}
	}
	
	/**
	 * Spawns four zombie A at slots 0-3 and two zombie D at slots 4-5, then advances to Stage2_7.
	 */
	class CMonsterCreater_Stage2_6 extends CMonsterCreater{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[6];
		
		public CMonsterCreater_Stage2_6(){
			super();
			for(int i = 0; i < 6; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 615;	ptPos[0].y = height - 380 + 68;	ptPos[0].z = -500;
			ptPos[1].x = 180;	ptPos[1].y = height - 380 + 68;	ptPos[1].z = -500;
			ptPos[2].x = 240;	ptPos[2].y = height - 315 + 68;	ptPos[2].z = -550;
			ptPos[3].x = 670;	ptPos[3].y = height - 315 + 68;	ptPos[3].z = -550;
			ptPos[4].x = 488;	ptPos[4].y = height - 290 + 68;	ptPos[4].z = -552;
			ptPos[5].x = 384;	ptPos[5].y = height - 259 + 68;	ptPos[5].z = -552;
			
			for(int i = 0; i < 4; i++) dmJombieA.SetData(new CJombieA(JombieASpriteData, 0, 0, 0));
			for(int i = 0; i < 2; i++) dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0, 0, 0));
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			
			// Clears all eight names, including 6 and 7, which this stage never schedules.
			for(int i = 0; i < 8; i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			// Intervals are staggered by 0.05 s (1.0, 1.05, 1.1, 1.15, then 2.2, 2.25), so the
			// slots rarely fire on the same tick.
			fCreateTimes[0] = 1;	layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1;	layerThis.schedule(UserInfo.strCreateNames[1], 1.05f);
			fCreateTimes[2] = 1;	layerThis.schedule(UserInfo.strCreateNames[2], 1.1f);
			fCreateTimes[3] = 1;	layerThis.schedule(UserInfo.strCreateNames[3], 1.15f);
			fCreateTimes[4] = 1;	layerThis.schedule(UserInfo.strCreateNames[4], 2.2f);
			fCreateTimes[5] = 1;	layerThis.schedule(UserInfo.strCreateNames[5], 2.25f);
			// Slots 6 and 7 are unused in this stage and get no timer.
			fCreateTimes[6] = 0;
			fCreateTimes[7] = 0;
		}
		
		@Override
		public CMonsterCreater NextCreater(){
			// If the new creator were built first, this unschedule loop would cancel the timers
			// its constructor just set.
			Release();
			return new CMonsterCreater_Stage2_7();
		}
		
		@Override
		public void CreateMonster(int nIndex){
			switch(nIndex){
			case 0:
				if(0 == nCreateCount1 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
					a.SetTarget(400, height - 380 + 68);
					listJombieA.add(a);
					nCreateCount1++;
				}
				break;
			case 1:
				if(0 == nCreateCount2 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
					a.SetTarget(400, height - 380 + 68);
					listJombieA.add(a);
					nCreateCount2++;
				}
				break;
			case 2:
				if(0 == nCreateCount3 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					a.SetTarget(400, height - 315 + 68);
					listJombieA.add(a);
					nCreateCount3++;
				}
				break;
			case 3:
				if(0 == nCreateCount4 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					a.SetTarget(400, height - 315 + 68);
					listJombieA.add(a);
					nCreateCount4++;
				}
				break;
			case 4:
				// Each D is taken from a pool of two, one for each D slot. SetWeekPoint is applied
				// before it joins the live list.
				if(0 == nCreateCount5 && listJombieD.size() < dmJombieD.GetSize()){
					CJombieD d = (CJombieD)dmJombieD.GetData();
					d.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[1].z);
					d.SetTarget(400, height - 380 + 68);
					d.SetWeekPoint();
					listJombieD.add(d);
					nCreateCount5++;
				}
				break;
			case 5:
				if(0 == nCreateCount6 && listJombieD.size() < dmJombieD.GetSize()){
					CJombieD d = (CJombieD)dmJombieD.GetData();
					d.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
					d.SetTarget(400, height - 380 + 68);
					d.SetWeekPoint();
					listJombieD.add(d);
					nCreateCount6++;
				}
				break;
			default:
				break;
			}
		}
		
		@Override
		public void Release(){
			for(int i = 0; i < 8; i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			listJombieA.clear();
			listJombieD.clear();
			dmJombieA.ReleaseAllData();
			dmJombieD.ReleaseAllData();
		}
		
		@Override
		public boolean isAllKill(){
			// True only after all six slots have spawned once and no A or D zombie remains alive.
			return nCreateCount1 >= 1 && nCreateCount2 >= 1 && nCreateCount3 >= 1 && nCreateCount4 >= 1
					&& nCreateCount5 >= 1 && nCreateCount6 >= 1 && listJombieA.size() <= 0
					&& listJombieD.size() <= 0;
		}
		
		@Override
		public synchronized void onSaveInstanceState(Bundle outState){}
		
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState){}
	}
	
	/**
	 * Object pools shared by every stage creator. Each creator fills them in its constructor and
	 * empties them in Release.
	 */
	CJunMemoryManager	dmJombieA;
	CJunMemoryManager 	dmJombieB;
	CJunMemoryManager 	dmJombieC;
	CJunMemoryManager 	dmJombieD;
	SpriteManager.STSpriteData		PersonManSpriteData;
	SpriteManager.STSpriteData		JombieASpriteData;
	SpriteManager.STSpriteData		JombieBSpriteData;
	SpriteManager.STSpriteData		JombieESpriteData;
	SpriteManager.STSpriteData		JombieDSpriteData;
	/**
	 * Layer whose schedule and unschedule calls drive the per-slot creation timers.
	 */
	GameLayer			layerThis;
	
	List<CJombieA> 		listJombieA;		//<! 좀비정보 A
	List<CJombieB>		listJombieB;		//<! 좀비정보 B
	List<CJombieC>		listJombieC;		//<! 좀비정보 C
	List<CJombieD>		listJombieD;		//<! 좀비정보 D
	List<CPerson> 		listPerson;			//<! 사람
}
