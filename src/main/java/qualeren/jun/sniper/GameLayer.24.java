package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.List;

public class GameLayer extends CJunLayer{
	
	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieDSpriteData;
	SpriteManager.STSpriteData JombieGSpriteData;
	
	/**
	 * Each pool holds the zombies prepared for a stage, and the list paired with it holds those
	 * now active.
	 */
	CJunMemoryManager dmJombieA;
	List<CJombieA> listJombieA;
	
	CJunMemoryManager dmJombieD;
	List<CJombieD> listJombieD;
	
	CJunMemoryManager dmJombieG;
	List<CJombieG> listJombieG;
	
	List<CTargetMark> listTargetMark;
	
	CCrashedLight crashedLight;
	
	GameLayer layerThis;
	
	/**
	 * The base creator does nothing. It never reports the stage cleared and has no next stage, so
	 * a stage class must override these methods to move on.
	 */
	class CMonsterCreater{
		int nCreateTimeCount;
		float []fCreateTimes = new float[8];
		public CMonsterCreater() {
		}
		public void CreateMonster(int nID) {
		}
		public boolean isAllKill() {
			return false;
		}
		/**
		 * Returns the creator for the following stage, or null when there is none.
		 */
		public CMonsterCreater NextCreater() {
			return null;
		}
		public void Release() {
		}
		public void RestoreSavedInstanceState(Bundle bundle) {
		}
		public void onSaveInstanceState(Bundle bundle) {
		}
		
	}
	
	/**
	 * Stage 1_5 uses eight spawn slots (IDs 0-7) and a fixed number of spawns per slot. It ends
	 * when every slot has spawned its quota and all spawned zombies are gone.
	 */
	class CMonsterCreater_Stage1_5 extends CMonsterCreater{
		
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		int nCreateCount8 = 0;
		
		CJunMath.Vector3 []ptPos = new CJunMath.Vector3[7];
		
		public CMonsterCreater_Stage1_5(){
			// This runs on layerThis and pools of the enclosing layer, so both must be set up
			// before a creator is built.
			for(int i = 0; i < 7; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 810.0f;
			// Rows 0-4 follow the layer height, e.g. height 480 gives y = 199, 220, 241, 260, 279.
			// Rows 5 and 6 use fixed y values. z grows more negative from row 0 to row 6.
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
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
			
			//기존 스케쥴 중단
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			// All eight creation schedules are stopped before new ones start, so that none from
			// the previous stage keeps firing into this one.
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			// The pool sizes match the slot caps: the A slots allow 1+1+2+2+1+1+1 = 9 spawns and
			// the G slot allows 1, so the pool should grow with any cap raised in CreateMonster.
			for(int i = 0; i < 9; i++){
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			}
			
			for(int i = 0; i < 1; i++){
				dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0.0f, 0.0f, 0.0f));
			}
			
			/**
			 * 적 생성 시간 설정
			 */
			fCreateTimes[0] = 10.0f;
			// Slots 0-2 fire every second, slots 3-4 every 5 seconds and slots 5-7 every 3
			// seconds. Each slot keeps firing after reaching its cap until Release unschedules it.
			layerThis.schedule(UserInfo.strCreateNames[0],	1.0f);
			
			fCreateTimes[1] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[1],	1.0f);
			
			fCreateTimes[2] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[2],	1.0f);
			
			fCreateTimes[3] = 5.0f;
			layerThis.schedule(UserInfo.strCreateNames[3],	5.0f);
			
			fCreateTimes[4] = 5.0f;
			layerThis.schedule(UserInfo.strCreateNames[4],	5.0f);
			
			fCreateTimes[5] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[5],	3.0f);
			
			fCreateTimes[6] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[6],	3.0f);
			
			fCreateTimes[7] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[7],	3.0f);
			
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle bundle) {
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle bundle) {
		}
		
		
		/**
		 * Release must run before the next stage is built: it empties all three pools, so calling
		 * it afterwards would wipe the pools the new stage's constructor has just filled.
		 */
		@Override
		public CMonsterCreater NextCreater(){
			Release();
			// The mark is added only when crashedLight is null. For example, width 800 and height
			// 480 place it at (410, 417).
			if(crashedLight == null) listTargetMark.add( new CTargetMark(width/2.0f + 10.0f, height/2.0f + 140.0f + 37.0f));
			
			// Stage 1_4 leads to 1_5, which leads to 1_6.
			return new CMonsterCreater_Stage1_6();
		}
		
		@Override
		public void CreateMonster(int nID){
			CJombieA objJombieA;
			CJombieG objJombieG;
			switch(nID){
			case 0:
				if( nCreateCount1 < 1 ){		//최대 1대까지만 생성
					// A zombie is taken from the pool only while fewer are active than the pool
					// holds; otherwise the slot skips this tick and tries again on its next
					// schedule.
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						// The target y is read from m_PosXY, so SetPosition must come before
						// SetTarget.
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount1++;
					}
				}
				break;
			case 1:
				if( nCreateCount2 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount2++;
					}
				}
				break;
			case 2:
				if( nCreateCount3 < 1 ){		//최대1대까지만 생성
					if( listJombieG.size() < dmJombieG.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieG = (CJombieG) dmJombieG.GetData();
						// The single G zombie starts from row 6.
						objJombieG.SetPosition(ptPos[6].x, ptPos[6].y, ptPos[6].z);
						objJombieG.SetTarget(138.0f, objJombieG.m_PosXY.y);
						listJombieG.add(objJombieG);
						nCreateCount3++;
					}
				}
				break;
			case 3:
				if( nCreateCount4 < 2 ){		//최대2대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount4++;
					}
				}
				break;
			case 4:
				if( nCreateCount5 < 2 ){		//최대2대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount5++;
					}
				}
				break;
			case 5:
				if( nCreateCount6 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount6++;
					}
				}
				break;
			case 6:
				if( nCreateCount7 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount7++;
					}
				}
				break;
			case 7:
				if( nCreateCount8 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount8++;
					}
				}
				break;
			}
		}
		
		@Override
		public void Release() {
			//기존 스케쥴 중단
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			// This stops every schedule, returns all three pools, clears the active lists and
			// resets the counters, so the creator can be dropped or rebuilt without leftovers.
			dmJombieA.ReleaseAllData();
			listJombieA.clear();
			
			dmJombieD.ReleaseAllData();
			listJombieD.clear();
			
			dmJombieG.ReleaseAllData();
			listJombieG.clear();
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
		}
		
		@Override
		public boolean isAllKill() {
			// The stage counts as cleared only when every slot has reached its cap and no zombie
			// of any kind is still active. A counter rises only on a successful spawn, so a slot
			// that never got a pooled zombie keeps this false.
			if(nCreateCount1 >= 1 && 
			   nCreateCount2 >= 1 && 
			   nCreateCount3 >= 1 && 
			   nCreateCount4 >= 2 && 
			   nCreateCount5 >= 2 && 
			   nCreateCount6 >= 1 && 
			   nCreateCount7 >= 1 && 
			   nCreateCount8 >= 1 &&
			   listJombieA.size() <= 0 &&
			   listJombieD.size() <= 0 &&
			   listJombieG.size() <= 0
			   )
				return true;
			else
				return false;
		}
		
	}
	
	/**
	 * Stage 1_4 uses seven spawn slots (IDs 0-6), each spawning one zombie: four A, two D and one
	 * G.
	 */
	class CMonsterCreater_Stage1_4 extends CMonsterCreater{
		
		CJunMath.Vector3 []ptPos = new CJunMath.Vector3[7];
		
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		
		public CMonsterCreater_Stage1_4(){
			for(int i = 0; i < 7; i++) ptPos[i] = new CJunMath.Vector3();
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
			
			//기존 스케쥴 중단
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
			
			// The pools match the slot caps: four A slots (0-3), two D slots (4-5) and one G slot
			// (6), each capped at one.
			for(int i = 0; i < 4; i++){
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			}
			
			for(int i = 0; i < 2; i++){
				dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0.0f, 0.0f, 0.0f));
			}
			
			for(int i = 0; i < 1; i++){
				dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0.0f, 0.0f, 0.0f));
			}
			
			/**
			 * 적 생성 시간 설정
			 */
			fCreateTimes[0] = 10.0f;
			// Only slots 0-6 are scheduled here, with intervals staggered from 1.0 to 1.6 seconds.
			layerThis.schedule(UserInfo.strCreateNames[0],	1.0f);
			
			fCreateTimes[1] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[1],	1.1f);
			
			fCreateTimes[2] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[2],	1.2f);
			
			fCreateTimes[3] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[3],	1.3f);
			
			fCreateTimes[4] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[4],	1.4f);
			
			fCreateTimes[5] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[5],	1.5f);
			
			fCreateTimes[6] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[6],	1.6f);
			
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle bundle) {
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle bundle) {
		}
		
		@Override
		public CMonsterCreater NextCreater(){
			Release();
			
			return new CMonsterCreater_Stage1_5();
		}
		
		@Override
		public void CreateMonster(int nID){
			CJombieA objJombieA;
			CJombieG objJombieG;
			CJombieD objJombieD;
			switch(nID){
			case 0:
				if( nCreateCount1 < 1 ){		//최대 1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount1++;
					}
				}
				break;
			case 1:
				if( nCreateCount2 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount2++;
					}
				}
				break;
			case 2:
				if( nCreateCount3 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount3++;
					}
				}
				break;
			case 3:
				if( nCreateCount4 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount4++;
					}
				}
				break;
			case 4:
				if( nCreateCount5 < 1 ){		//최대1대까지만 생성
					if( listJombieD.size() < dmJombieD.GetSize()){	//생성 가능한게 남아 있는 상태
						// The D zombies reuse rows 1 and 4, which slots 1 and 3 also use for A
						// zombies.
						objJombieD = (CJombieD) dmJombieD.GetData();
						objJombieD.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						objJombieD.SetTarget(138.0f, objJombieD.m_PosXY.y);
						listJombieD.add(objJombieD);
						nCreateCount5++;
					}
				}
				break;
			case 5:
				if( nCreateCount6 < 1 ){		//최대1대까지만 생성
					if( listJombieD.size() < dmJombieD.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieD = (CJombieD) dmJombieD.GetData();
						objJombieD.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
						objJombieD.SetTarget(138.0f, objJombieD.m_PosXY.y);
						listJombieD.add(objJombieD);
						nCreateCount6++;
					}
				}
				break;
			case 6:
				if( nCreateCount7 < 1 ){		//최대1대까지만 생성
					if( listJombieG.size() < dmJombieG.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieG = (CJombieG) dmJombieG.GetData();
						// The G zombie starts from row 5.
						objJombieG.SetPosition(ptPos[5].x, ptPos[5].y, ptPos[5].z);
						objJombieG.SetTarget(138.0f, objJombieG.m_PosXY.y);
						listJombieG.add(objJombieG);
						nCreateCount7++;
					}
				}
				break;
			}
		}
		
		@Override
		public void Release() {
			//기존 스케쥴 중단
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
			
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
		}
		
		@Override
		public boolean isAllKill() {
			// The stage is cleared only when all seven slots have spawned once and all active
			// lists are empty.
			if(nCreateCount1 >= 1 && 
			   nCreateCount2 >= 1 && 
			   nCreateCount3 >= 1 && 
			   nCreateCount4 >= 1 && 
			   nCreateCount5 >= 1 && 
			   nCreateCount6 >= 1 && 
			   nCreateCount7 >= 1 &&
			   listJombieA.size() <= 0 &&
			   listJombieD.size() <= 0 &&
			   listJombieG.size() <= 0
			   )
				return true;
			else
				return false;
		}
		
	}
	
}
