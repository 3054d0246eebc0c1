package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.List;

public class GameLayer extends CJunLayer 
{

	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieCSpriteData;
	
	GameLayer layerThis;

	////////////////////////////////////////////////////////////////////////////////////////////////// 리소스 관리
	CJunMemoryManager dmJombieA;
	List<CJombieA> listJombieA;

	CJunMemoryManager dmJombieC;
	List<CJombieC> listJombieC;

	////////////////////////////////////////////////////////////////////////////////////////////////// 게임 오브젝트
	class CMonsterCreater					//주인공, 자연 오브젝트를 빼고, 모든 몬스터 오브젝트를 만드는 기능을 담당하는 클래스
	{
		/**
		 * There are eight spawn-time slots, one for each of UserInfo.strCreateNames[0] to [7],
		 * which the stages schedule and unschedule by index.
		 */
		float[] fCreateTimes = new float[8];
		int nCreateTimeCount;

		public CMonsterCreater()
		{

		}


		public void CreateMonster(int CreateTimeCount)		//생성시간을 체크해서, 몬스터를 만들어준다.
		{

		}

		public CMonsterCreater NextCreater()				//다음 단계의 CMonsterCreater를 넘겨준다.
		{
			return null;
		}

		public void Release()
		{

		}

		public void onSaveInstanceState(Bundle outState)
		{

		}

		public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{

		}

		public boolean isAllKill()
		{
			return false;
		}
	}

	////////////////////////////////////////////////////////////////////////////////////////////////// 스테이지 정보
	////////////////////////////////////////////////////////////////////////////////////////////////// 스테이지 3-3
	class CMonsterCreater_Stage3_3 extends CMonsterCreater
	{
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];			//총 7곳에서.

		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;

		public CMonsterCreater_Stage3_3()
		{
			for(int nn=0; nn<7; ++nn)
				ptPos[nn] = new CJunMath.Vector3();

			ptPos[0].x = 156.0f;
			// Y values are offsets counted down from height, read when the stage is built; with
			// height 480 this gives 480 - 356 = 124.
			ptPos[0].y = height - 356.0f;
			ptPos[0].z = -500.0f;

			ptPos[1].x = 147.0f;
			ptPos[1].y = height - 265.0f;
			ptPos[1].z = -550.0f;

			ptPos[2].x = 141.0f;
			ptPos[2].y = height - 228.0f;
			ptPos[2].z = -600.0f;

			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 148.0f;
			ptPos[3].z = -500.0f;

			ptPos[4].x = 224.0f;
			ptPos[4].y = height - 160.0f;
			ptPos[4].z = -700.0f;

			ptPos[5].x = 413.0f;
			ptPos[5].y = height - 24.0f;
			ptPos[5].z = -550.0f;

			ptPos[6].x = 337.0f;
			ptPos[6].y = height - 6.0f;
			ptPos[6].z = -600.0f;


			// The pools are filled before any timer is scheduled, so the first spawn callback
			// always finds three A and three C objects to hand out.
			for(int nn=0; nn<3; ++nn)//악마
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			
			for(int nn=0; nn<3; ++nn)		//자킨
				dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0.0f, 0.0f, 0.0f));			


			//스케쥴을 처리함!
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Each fCreateTimes entry records the interval given to the matching schedule call:
			// slots 0 to 2 fire every 1 second, slots 3 to 5 every 3 seconds.
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
			fCreateTimes[2] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);
			fCreateTimes[3] = 3.0f;
			layerThis.schedule(UserInfo.strCreateNames[3], 3.0f);
			fCreateTimes[4] = 3.0f;
			layerThis.schedule(UserInfo.strCreateNames[4], 3.0f);
			fCreateTimes[5] = 3.0f;
			layerThis.schedule(UserInfo.strCreateNames[5], 3.0f);


			fCreateTimes[6] = 0.0f;
			fCreateTimes[7] = 0.0f;
		}

		public CMonsterCreater NextCreater()
		{
			// Release must run before the next stage is built, because that constructor refills
			// the same pools and reschedules the same eight names; releasing afterwards would
			// empty the new stage's pools and cancel its timers.
			Release();
			return new CMonsterCreater_Stage3_4();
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

			// The counters are reset so that isAllKill returns false after a release.
			nCreateCount1 = nCreateCount2 = nCreateCount3 = nCreateCount4 = nCreateCount5 = nCreateCount6 = 0;

			//모든 반환
			listJombieA.clear();
			dmJombieA.ReleaseAllData();

			listJombieC.clear();
			dmJombieC.ReleaseAllData();
		}

		/**
		 * True only once all six spawn slots have fired and both live lists are empty. Before the
		 * first spawn, and right after Release resets the counters, this is false even with no
		 * monsters alive.
		 */
		public boolean isAllKill()
		{
			if(nCreateCount1 < 1 ||
					nCreateCount2 < 1 ||
					nCreateCount3 < 1 ||
					nCreateCount4 < 1 ||
					nCreateCount5 < 1 ||
					nCreateCount6 < 1 ||
					listJombieA.size() > 0 ||
					listJombieC.size() > 0)			// 조건이 다 맞아야 처리함.
				return false;
			return true;
		}

		/**
		 * Each slot spawns at most once per stage, because its counter must still be 0. The
		 * pool-size check also caps live monsters of a kind at the pool size. Any slot outside 0
		 * to 5 does nothing.
		 */
		public void CreateMonster(int CreateTimeCount)		//생성시간을 체크해서, 몬스터를 만들어준다.
		{
			switch(CreateTimeCount)		//만들 몬스터를 수동으로 선택해서 생성한다.
			{
				case 0:			//악마
					if(nCreateCount1 < 1 && listJombieA.size() < dmJombieA.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieA monster = (CJombieA) dmJombieA.GetData();
						monster.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						monster.SetTarget(526.0f, height - 274.0f);

						listJombieA.add(monster);
						nCreateCount1++;
					}
					break;

				case 1:			//악마
					if(nCreateCount2 < 1 && listJombieA.size() < dmJombieA.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieA monster = (CJombieA) dmJombieA.GetData();
						monster.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						monster.SetTarget(413.0f, height - 224.0f);

						listJombieA.add(monster);
						nCreateCount2++;
					}
					break;

				case 2:			//악마
					if(nCreateCount3 < 1 && listJombieA.size() < dmJombieA.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieA monster = (CJombieA) dmJombieA.GetData();
						monster.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						monster.SetTarget(337.0f, height - 206.0f);

						listJombieA.add(monster);
						nCreateCount3++;
					}
					break;

				case 3:			//자킨
					if(nCreateCount4 < 1 && listJombieC.size() < dmJombieC.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieC monster = (CJombieC) dmJombieC.GetData();
						// Slots 3 to 5 reuse the spawn points and targets of slots 0 to 2, so a C
						// monster starts and heads where its A counterpart does.
						monster.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						monster.SetTarget(526.0f, height - 274.0f);

						listJombieC.add(monster);
						nCreateCount4++;
					}
					break;
				case 4:
					if(nCreateCount5 < 1 && listJombieC.size() < dmJombieC.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieC monster = (CJombieC) dmJombieC.GetData();
						monster.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						monster.SetTarget(413.0f, height - 224.0f);

						listJombieC.add(monster);
						nCreateCount5++;
					}
					break;
				case 5:
					if(nCreateCount6 < 1 && listJombieC.size() < dmJombieC.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieC monster = (CJombieC) dmJombieC.GetData();
						monster.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						monster.SetTarget(337.0f, height - 206.0f);

						listJombieC.add(monster);
						nCreateCount6++;
					}
					break;

			}
		}
		
	}

	////////////////////////////////////////////////////////////////////////////////////////////////// 스테이지 3-4
	class CMonsterCreater_Stage3_4 extends CMonsterCreater
	{
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];			//총 7곳에서.

		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;

		/**
		 * Building this stage also fills the pools and restarts the spawn timers, so it should be
		 * built only after the previous stage has been released.
		 */
		public CMonsterCreater_Stage3_4()
		{
			for(int nn=0; nn<7; ++nn)
				ptPos[nn] = new CJunMath.Vector3();

			ptPos[0].x = 156.0f;
			ptPos[0].y = height - 356.0f;
			ptPos[0].z = -500.0f;

			ptPos[1].x = 147.0f;
			ptPos[1].y = height - 265.0f;
			ptPos[1].z = -550.0f;

			ptPos[2].x = 141.0f;
			ptPos[2].y = height - 228.0f;
			ptPos[2].z = -600.0f;

			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 148.0f;
			ptPos[3].z = -500.0f;

			ptPos[4].x = 224.0f;
			ptPos[4].y = height - 160.0f;
			ptPos[4].z = -700.0f;

			ptPos[5].x = 413.0f;
			ptPos[5].y = height - 24.0f;
			ptPos[5].z = -550.0f;

			ptPos[6].x = 337.0f;
			ptPos[6].y = height - 6.0f;
			ptPos[6].z = -600.0f;



			for(int nn=0; nn<3; ++nn)//악마
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));

			for(int nn=0; nn<3; ++nn)		//자킨
				dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0.0f, 0.0f, 0.0f));


			//스케쥴을 처리함!
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Slots 0 to 5 are each scheduled with a 1 second interval.
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
			fCreateTimes[2] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);
			fCreateTimes[3] = 1.1f;
			layerThis.schedule(UserInfo.strCreateNames[3], 1.0f);
			fCreateTimes[4] = 1.1f;
			layerThis.schedule(UserInfo.strCreateNames[4], 1.0f);
			fCreateTimes[5] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[5], 1.0f);


			fCreateTimes[6] = 0.0f;
			fCreateTimes[7] = 0.0f;
		}


		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage3_5();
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

			nCreateCount1 = nCreateCount2 = nCreateCount3 = nCreateCount4 = nCreateCount5 = nCreateCount6 = 0;

			//모든 반환
			listJombieA.clear();
			dmJombieA.ReleaseAllData();

			listJombieC.clear();
			dmJombieC.ReleaseAllData();
		}

		public boolean isAllKill()
		{
			// Same rule as the previous stage: every spawn slot has fired once and no A or C
			// monster is still alive.
			if(nCreateCount1 < 1 ||
					nCreateCount2 < 1 ||
					nCreateCount3 < 1 ||
					nCreateCount4 < 1 ||
					nCreateCount5 < 1 ||
					nCreateCount6 < 1 ||
					listJombieA.size() > 0 ||
					listJombieC.size() > 0)			// 조건이 다 맞아야 처리함.
				return false;
			return true;
		}

		/**
		 * Same spawn rules and positions as the previous stage, one spawn per slot, limited by
		 * pool size.
		 */
		public void CreateMonster(int CreateTimeCount)		//생성시간을 체크해서, 몬스터를 만들어준다.
		{
			switch(CreateTimeCount)		//만들 몬스터를 수동으로 선택해서 생성한다.
			{
				case 0:			//악마
					if(nCreateCount1 < 1 && listJombieA.size() < dmJombieA.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieA monster = (CJombieA) dmJombieA.GetData();
						monster.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						monster.SetTarget(526.0f, height - 274.0f);

						listJombieA.add(monster);
						nCreateCount1++;
					}
					break;

				case 1:			//악마
					if(nCreateCount2 < 1 && listJombieA.size() < dmJombieA.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieA monster = (CJombieA) dmJombieA.GetData();
						monster.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						monster.SetTarget(413.0f, height - 224.0f);

						listJombieA.add(monster);
						nCreateCount2++;
					}
					break;

				case 2:			//악마
					if(nCreateCount3 < 1 && listJombieA.size() < dmJombieA.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieA monster = (CJombieA) dmJombieA.GetData();
						monster.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						monster.SetTarget(337.0f, height - 206.0f);

						listJombieA.add(monster);
						nCreateCount3++;
					}
					break;

				case 3:			//자킨
					if(nCreateCount4 < 1 && listJombieC.size() < dmJombieC.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieC monster = (CJombieC) dmJombieC.GetData();
						monster.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						monster.SetTarget(526.0f, height - 274.0f);

						listJombieC.add(monster);
						nCreateCount4++;
					}
					break;
				case 4:
					if(nCreateCount5 < 1 && listJombieC.size() < dmJombieC.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieC monster = (CJombieC) dmJombieC.GetData();
						monster.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						monster.SetTarget(413.0f, height - 224.0f);

						listJombieC.add(monster);
						nCreateCount5++;
					}
					break;
				case 5:
					if(nCreateCount6 < 1 && listJombieC.size() < dmJombieC.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieC monster = (CJombieC) dmJombieC.GetData();
						monster.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						monster.SetTarget(337.0f, height - 206.0f);

						listJombieC.add(monster);
						nCreateCount6++;
					}
					break;

			}
		}

	}

};
