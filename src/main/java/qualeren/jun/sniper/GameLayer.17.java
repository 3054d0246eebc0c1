package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.List;

/**
 * Monster spawners for stages 3-7 and 3-8, along with the sprite data,
 * memory pools and monster lists they use.
 */
public class GameLayer extends CJunLayer {
	//sprite data
	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieCSpriteData;
	SpriteManager.STSpriteData JombieESpriteData;
	SpriteManager.STSpriteData JombieGSpriteData;
	
	//the pools
	CJunMemoryManager dmJombieA;
	CJunMemoryManager dmJombieC;
	CJunMemoryManager dmJombieE;
	CJunMemoryManager dmJombieG;
	
	//the lists
	List<CJombieA> listJombieA;
	List<CJombieC> listJombieC;
	List<CJombieE> listJombieE;
	List<CJombieG> listJombieG;
	
	GameLayer layerThis;
	
	//CreateRule
	class CMonsterCreater
	{
		float[] fCreateTimes;
		int nCreateTimeCount;
	
		/**
		 * There is one creation time per scheduled name, slots 0-7.
		 */
		public CMonsterCreater()
		{
			fCreateTimes = new float[8];
		}
		
		/**
		 * The base returns null, meaning no following stage.
		 */
		public CMonsterCreater NextCreater()
		{
			return null;
		}
		public void Release()
		{
			
		}
		
		public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
			
		}
		
		public void onSaveInstanceState(Bundle outState)
		{
			
		}
		
		/**
		 * The base never reports the stage as cleared.
		 */
		public boolean isAllKill()
		{	
			return false;
		}
		
		/**
		 * Any scenario value without a case spawns nothing.
		 */
		public void CreateMonster(int nSenario)
		{		
		}
	}
	
	class CMonsterCreater_Stage3_8 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		int nCreateCount8 = 0;
		CJunMath.Vector3[] ptPos;
		
		public CMonsterCreater_Stage3_8()
		{
	        // The constructor reads height, layerThis and the pools from the enclosing layer, so
	        // these must be set before any creater is built.
	        ptPos = new CJunMath.Vector3[7];
	        for (int i=0;i<7;i++) ptPos[i] = new CJunMath.Vector3();
	        // The y values are offsets below the layer height. For example, with height 480,
	        // ptPos[0].y is 124.
	        ptPos[0].x = 156;			ptPos[0].y = height-356;	ptPos[0].z = -500;
	        ptPos[1].x = 147;			ptPos[1].y = height-265;	ptPos[1].z = -550;
	        ptPos[2].x = 141;			ptPos[2].y = height-228;	ptPos[2].z = -600;
	        ptPos[3].x = 810;			ptPos[3].y = height-148;	ptPos[3].z = -500;
	        ptPos[4].x = 224;			ptPos[4].y = height-160;	ptPos[4].z = -700;
	        ptPos[5].x = 413;			ptPos[5].y = height-24;		ptPos[5].z = -550;
	        ptPos[6].x = 337;			ptPos[6].y = height-6;		ptPos[6].z = -600;

	        // The pool sizes match the spawn quotas: three A and three C for the one-shot slots,
	        // and two G and two E for the repeating slots.
	        for (int i=0;i<3;i++)
	        {
	        	dmJombieA.SetData(new CJombieA(JombieASpriteData, 0,0,0));
	        }
	        for (int i=0;i<3;i++)
	        {
	        	dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0,0,0));
	        }
	        for (int i=0;i<2;i++)
	        {
	        	dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0,0,0));
	        }
	        for (int i=0;i<2;i++)
	        {
	        	dmJombieE.SetData(new CJombieE(JombieESpriteData, 0,0,0));
	        }
	        
	        // All eight names are cleared before rescheduling, so no timer left by the previous
	        // creater keeps firing alongside the new ones.
	        layerThis.unschedule(UserInfo.strCreateNames[0]);
	        layerThis.unschedule(UserInfo.strCreateNames[1]);
	        layerThis.unschedule(UserInfo.strCreateNames[2]);
	        layerThis.unschedule(UserInfo.strCreateNames[3]);
	        layerThis.unschedule(UserInfo.strCreateNames[4]); 
	        layerThis.unschedule(UserInfo.strCreateNames[5]);     
	        layerThis.unschedule(UserInfo.strCreateNames[6]);    
	        layerThis.unschedule(UserInfo.strCreateNames[7]);
	        
	        fCreateTimes[0] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[0], 1.0f); 
	        fCreateTimes[1] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[1], 1.0f); 
	        fCreateTimes[2] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[2], 1.0f); 
	        fCreateTimes[3] = 1.1f;	layerThis.schedule(UserInfo.strCreateNames[3], 1.0f);
	        fCreateTimes[4] = 1.1f;	layerThis.schedule(UserInfo.strCreateNames[4], 1.0f); 
	        fCreateTimes[5] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[5], 1.0f); 
	        fCreateTimes[6] = 3.0f;	layerThis.schedule(UserInfo.strCreateNames[6], 3.0f);
	        fCreateTimes[7] = 3.0f;	layerThis.schedule(UserInfo.strCreateNames[7], 3.0f);
		}
		
		@Override
		public CMonsterCreater NextCreater()
		{
			// The current stage's timers and pools are released before the next creater is built,
			// because that constructor refills the same shared pools.
			Release();
			CMonsterCreater temp = new CMonsterCreater_Stage3_9();
			return temp;
		}
		@Override
		public void Release()
		{
	        // Timers are stopped before the lists and pools are emptied, so a late callback cannot
	        // spawn into a pool being released.
	        layerThis.unschedule(UserInfo.strCreateNames[0]);
	        layerThis.unschedule(UserInfo.strCreateNames[1]);
	        layerThis.unschedule(UserInfo.strCreateNames[2]);
	        layerThis.unschedule(UserInfo.strCreateNames[3]);
	        layerThis.unschedule(UserInfo.strCreateNames[4]); 
	        layerThis.unschedule(UserInfo.strCreateNames[5]);     
	        layerThis.unschedule(UserInfo.strCreateNames[6]);    
	        layerThis.unschedule(UserInfo.strCreateNames[7]); 	        
	        
	        // The counters are reset so isAllKill reports false again if this creater is reused.
	        nCreateCount1 = 0;
	        nCreateCount2 = 0;
	        nCreateCount3 = 0;
	        nCreateCount4 = 0;
	        nCreateCount5 = 0;
	        nCreateCount6 = 0;
	        nCreateCount7 = 0;
	        nCreateCount8 = 0;
	        // Each list is cleared with its pool, so no list keeps an object the pool has taken
	        // back.
	        listJombieA.clear();
	        dmJombieA.ReleaseAllData();
	        listJombieC.clear();
	        dmJombieC.ReleaseAllData();
	        listJombieE.clear();
	        dmJombieE.ReleaseAllData();
	        listJombieG.clear();
	        dmJombieG.ReleaseAllData();
		}
		
		@Override
		public boolean isAllKill()
		{				
	        // The stage counts as cleared only when every slot has spawned its full quota (one
	        // each for slots 0-5, two each for G and E) and all four live lists are empty.
	        // Counters never drop before Release, so empty lists alone do not clear the stage.
	        return (nCreateCount1>=1 && nCreateCount2>=1 && nCreateCount3>=1 &&
	        		nCreateCount4>=1 && nCreateCount5>=1 && nCreateCount6>=1 &&
	        		nCreateCount7>=2 && nCreateCount8>=2 &&
	        		listJombieA.size() <= 0 &&
	        		listJombieC.size() <= 0 &&
	        		listJombieE.size() <= 0 &&
	        		listJombieG.size() <= 0);
		}
		
		@Override
		public void CreateMonster(int nSenario)
		{		
			// Scenario values other than 0-7 are ignored.
			switch(nSenario)
			{
			case 0: // A1
				// Each A and C slot fires once per stage. The size check stops GetData from being
				// called once the live list has reached the pool's size.
				if ((nCreateCount1==0) && (listJombieA.size() < dmJombieA.GetSize()))
				{
					CJombieA temp = (CJombieA)dmJombieA.GetData();
					temp.SetPosition(ptPos[0].x,ptPos[0].y,ptPos[0].z);
					temp.SetTarget(526, height-274);
					listJombieA.add(temp);
					nCreateCount1++;
				}
				break;
			case 1: // A2
				if ((nCreateCount2==0) && (listJombieA.size() < dmJombieA.GetSize()))
				{
					CJombieA temp = (CJombieA)dmJombieA.GetData();
					temp.SetPosition(ptPos[1].x,ptPos[1].y,ptPos[1].z);
					temp.SetTarget(413, height-224);
					listJombieA.add(temp);
					nCreateCount2++;
				}
				break;
			case 2: // A3
				if ((nCreateCount3==0) && (listJombieA.size() < dmJombieA.GetSize()))
				{
					CJombieA temp = (CJombieA)dmJombieA.GetData();
					temp.SetPosition(ptPos[2].x,ptPos[2].y,ptPos[2].z);
					temp.SetTarget(337, height-206);
					listJombieA.add(temp);
					nCreateCount3++;
				}
				break;
			case 3: // C1
				if ((nCreateCount4==0) && (listJombieC.size() < dmJombieC.GetSize()))
				{
					CJombieC temp = (CJombieC)dmJombieC.GetData();
					temp.SetPosition(ptPos[0].x,ptPos[0].y,ptPos[0].z);
					temp.SetTarget(526, height-274);
					listJombieC.add(temp);
					nCreateCount4++;
				}
				break;
			case 4: // C2
				if ((nCreateCount5==0) && (listJombieC.size() < dmJombieC.GetSize()))
				{
					CJombieC temp = (CJombieC)dmJombieC.GetData();
					temp.SetPosition(ptPos[1].x,ptPos[1].y,ptPos[1].z);
					temp.SetTarget(413, height-224);
					listJombieC.add(temp);
					nCreateCount5++;
				}
				break;
			case 5: // C3
				if ((nCreateCount6==0) && (listJombieC.size() < dmJombieC.GetSize()))
				{
					CJombieC temp = (CJombieC)dmJombieC.GetData();
					temp.SetPosition(ptPos[2].x,ptPos[2].y,ptPos[2].z);
					temp.SetTarget(337, height-206);
					listJombieC.add(temp);
					nCreateCount6++;
				}
				break;
			case 6:
				// G and E may spawn twice, so this slot uses a cap check rather than the ==0
				// one-shot check. The dmJombieG pool was filled with two objects to match.
				if ((nCreateCount7<2) && (listJombieG.size() < dmJombieG.GetSize()))
				{
					CJombieG temp = (CJombieG)dmJombieG.GetData();
					// The y jitter is (int)(random*20)-10, which gives -10..9. With height 480 the
					// base y is 332, so the spawn y falls in 322..341.
					temp.SetPosition(ptPos[3].x,ptPos[3].y+(int)(Math.random() * 20)-10,ptPos[3].z);
					temp.SetTarget(14,height-148);
					listJombieG.add(temp);
					nCreateCount7++;
				}
				break;
			case 7:
				if ((nCreateCount8<2) && (listJombieE.size() < dmJombieE.GetSize()))
				{
					CJombieE temp = (CJombieE)dmJombieE.GetData();
					temp.SetPosition(ptPos[4].x,ptPos[4].y,ptPos[4].z);
					temp.SetTargetPos(231,height-24);
					// The weak point index is a random int in 0..4.
					temp.SetWeekPoint((int)(Math.random() * 5));
					listJombieE.add(temp);
					nCreateCount8++;
				}
				break;
			}
		}
	}

	class CMonsterCreater_Stage3_7 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		CJunMath.Vector3[] ptPos;
		
		public CMonsterCreater_Stage3_7()
		{
	        ptPos = new CJunMath.Vector3[7];
	        for (int i=0;i<7;i++) ptPos[i] = new CJunMath.Vector3();
	        ptPos[0].x = 156;			ptPos[0].y = height-356;	ptPos[0].z = -500;
	        ptPos[1].x = 147;			ptPos[1].y = height-265;	ptPos[1].z = -550;
	        ptPos[2].x = 141;			ptPos[2].y = height-228;	ptPos[2].z = -600;
	        ptPos[3].x = 810;			ptPos[3].y = height-148;	ptPos[3].z = -500;
	        ptPos[4].x = 224;			ptPos[4].y = height-160;	ptPos[4].z = -700;
	        ptPos[5].x = 413;			ptPos[5].y = height-24;		ptPos[5].z = -550;
	        ptPos[6].x = 337;			ptPos[6].y = height-6;		ptPos[6].z = -600;

	        for (int i=0;i<3;i++)
	        {
	        	dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0,0,0));
	        }
	        for (int i=0;i<2;i++)
	        {
	        	dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0,0,0));
	        }
	        for (int i=0;i<2;i++)
	        {
	        	dmJombieE.SetData(new CJombieE(JombieESpriteData, 0,0,0));
	        }
	        
	        layerThis.unschedule(UserInfo.strCreateNames[0]);
	        layerThis.unschedule(UserInfo.strCreateNames[1]);
	        layerThis.unschedule(UserInfo.strCreateNames[2]);
	        layerThis.unschedule(UserInfo.strCreateNames[3]);
	        layerThis.unschedule(UserInfo.strCreateNames[4]); 
	        layerThis.unschedule(UserInfo.strCreateNames[5]);     
	        layerThis.unschedule(UserInfo.strCreateNames[6]);    
	        layerThis.unschedule(UserInfo.strCreateNames[7]);
	        
	        fCreateTimes[0] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[0], 1.0f); 
	        fCreateTimes[1] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[1], 1.0f); 
	        fCreateTimes[2] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[2], 1.0f); 
	        // In this stage, slots 3 and 4 (G and E) repeat every 3 seconds. Only slots 0-4 are
	        // scheduled.
	        fCreateTimes[3] = 1.1f;	layerThis.schedule(UserInfo.strCreateNames[3], 3.0f); 
	        fCreateTimes[4] = 1.1f;	layerThis.schedule(UserInfo.strCreateNames[4], 3.0f); 
	        fCreateTimes[5] = 1.0f;	
		}

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			CMonsterCreater temp = new CMonsterCreater_Stage3_8();
			return temp;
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
	        listJombieC.clear();
	        dmJombieC.ReleaseAllData();
	        listJombieG.clear();
	        dmJombieG.ReleaseAllData();
	        listJombieE.clear();
	        dmJombieE.ReleaseAllData();
		}
		
		@Override
		public boolean isAllKill()
		{				
	        // The stage is cleared once the three C slots have each spawned once, G and E twice
	        // each, and none of them remain in their lists.
	        return (nCreateCount1>=1 && nCreateCount2>=1 && nCreateCount3>=1 &&
	        		nCreateCount4>=2 && nCreateCount5>=2 && listJombieC.size() <= 0 &&
	        		listJombieG.size() <= 0 && listJombieE.size() <= 0);
		}
		
		@Override
		public void CreateMonster(int nSenario)
		{		
			// Scenario values other than 0-4 are ignored.
			switch(nSenario)
			{
			case 0: // C1
				if ((nCreateCount1==0) && (listJombieC.size() < dmJombieC.GetSize()))
				{
					CJombieC temp = (CJombieC)dmJombieC.GetData();
					temp.SetPosition(ptPos[0].x,ptPos[0].y,ptPos[0].z);
					temp.SetTarget(526, height-274);
					listJombieC.add(temp);
					nCreateCount1++;
				}
				break;
			case 1: // C2
				if ((nCreateCount2==0) && (listJombieC.size() < dmJombieC.GetSize()))
				{
					CJombieC temp = (CJombieC)dmJombieC.GetData();
					temp.SetPosition(ptPos[1].x,ptPos[1].y,ptPos[1].z);
					temp.SetTarget(413, height-224);
					listJombieC.add(temp);
					nCreateCount2++;
				}
				break;
			case 2: // C3
				if ((nCreateCount3==0) && (listJombieC.size() < dmJombieC.GetSize()))
				{
					CJombieC temp = (CJombieC)dmJombieC.GetData();
					temp.SetPosition(ptPos[2].x,ptPos[2].y,ptPos[2].z);
					temp.SetTarget(337, height-206);
					listJombieC.add(temp);
					nCreateCount3++;
				}
				break;
			case 3: // G4
				// G in this stage uses slot 3 with a quota of two, matching the two pooled
				// objects.
				if ((nCreateCount4<2) && (listJombieG.size() < dmJombieG.GetSize()))
				{
					CJombieG temp = (CJombieG)dmJombieG.GetData();
					temp.SetPosition(ptPos[3].x,ptPos[3].y+(int)(Math.random() * 20)-10,ptPos[3].z);
					temp.SetTarget(14,height-148);
					listJombieG.add(temp);
					nCreateCount4++;
				}
				break;
			case 4: // E5
				if ((nCreateCount5<2) && (listJombieE.size() < dmJombieE.GetSize()))
				{
					CJombieE temp = (CJombieE)dmJombieE.GetData();
					temp.SetPosition(ptPos[4].x,ptPos[4].y,ptPos[4].z);
					temp.SetTargetPos(231,height-24);
					temp.SetWeekPoint((int)(Math.random() * 5));
					listJombieE.add(temp);
					nCreateCount5++;
				}
				break;
			}
		}
	}	
}
