package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.List;

public class GameLayer extends CJunLayer {

	GameLayer layerThis;

	SpriteManager.STSpriteData JombieGSpriteData;
	CJunMemoryManager dmJombieG;
	List<CJombieG> listJombieG;

	SpriteManager.STSpriteData BossASpriteData;
	CJunMemoryManager dmBossA_Boss24;
	List<CBossA_Boss24> listBossA_Boss24;

	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;
	List<CPerson> listPerson;

	SpriteManager.STSpriteData JombieESpriteData;
	CJunMemoryManager dmJombieE;
	List<CJombieE> listJombieE;

	/**
	 * Drives one wave of a stage. The layer calls CreateMonster with the index of the schedule
	 * slot that fired, asks isAllKill whether the wave is over, and then swaps in whatever
	 * NextCreater returns. A null return ends the chain.
	 */
	class CMonsterCreater
	{

		public void onSaveInstanceState(Bundle outState)
		{
		}
		public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
		
		public CMonsterCreater()
		{
			nCreateTimeCount = 0;
		}
		int nCreateTimeCount;
		float []fCreateTimes = new float[8];
		public void CreateMonster(int index)
		{
		}
		public CMonsterCreater NextCreater()
		{
			return null;
		}
		public boolean isAllKill()
		{
			return false;
		}
		public void Release()
		{

		}
	};

	class CMonsterCreater_Stage2_9 extends CMonsterCreater
	{

		int nCreateCount1;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[6];

		synchronized public void onSaveInstanceState(Bundle outState)
		{
		}
		synchronized public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
		
		public CMonsterCreater_Stage2_9()
		{
			final int nPosCount = ptPos.length;
			for(int i=0;i<nPosCount;i++)
				ptPos[i] = new CJunMath.Vector3();

			ptPos[0].x = 615.0f;
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;
			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;
			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;
			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;
			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;
			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;

			for(int i=0;i<8;i++)
			{
				// Stop all eight slots before scheduling new ones, so a timer left over from the
				// previous wave cannot call CreateMonster on this wave. This needs layerThis to be
				// set before any creater is built.
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			nCreateCount1 = 0;

			final int nMaxCount = 1;
			// The pool holds exactly one boss. The size check in CreateMonster then caps the live
			// bosses at one.
			for (int i = 0; i < nMaxCount; i++)
				dmBossA_Boss24.SetData(new CBossA_Boss24(BossASpriteData, 0, 0, 0));

			fCreateTimes[0] = 99;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
		}
		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			// Last wave of the chain. It marks mission 1 with state 2 and moves mission 2 from 0
			// to 1, but never lowers a state that is already higher. The null return means no
			// further wave follows.
			if (UserInfo.MissionStageInfo[1].nState != 2)
			{
				UserInfo.MissionStageInfo[1].nState = 2;
				if (UserInfo.MissionStageInfo[2].nState == 0)
					UserInfo.MissionStageInfo[2].nState = 1;
			}
			return null;
		}

		@Override
		public void CreateMonster(int index)
		{
			switch (index)
			{
				case 0:
				{
					if (nCreateCount1 == 0)
					{
						// Spawn only while the pool still has a free entry, because GetData is
						// taken only after this check.
						if (listBossA_Boss24.size() < dmBossA_Boss24.GetSize())
						{
							CBossA_Boss24 AMonsterData = (CBossA_Boss24) dmBossA_Boss24.GetData();
							AMonsterData.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[3].z);
							AMonsterData.SetTarget(400, ptPos[2].y);
							listBossA_Boss24.add(AMonsterData);
							nCreateCount1++;
						}
					}
				}
				break;
				case 1:
					break;
			}
		}
		@Override
		public void Release()
		{
			nCreateCount1 = 0;
			listBossA_Boss24.clear();
			dmBossA_Boss24.ReleaseAllData();
			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
		}
		@Override
		public boolean isAllKill()
		{
			// The counter test keeps the wave from counting as cleared before its one boss has
			// spawned, since the list is also empty at the start.
			return nCreateCount1 >= 1 && listBossA_Boss24.size() <= 0;
		}
	};

	class CMonsterCreater_Stage2_8 extends CMonsterCreater
	{

		int nCreateCount1;
		int nCreateCount2;


		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[6];

		synchronized public void onSaveInstanceState(Bundle outState)
		{
		}
		synchronized public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
		public CMonsterCreater_Stage2_8()
		{
			final int nPosCount = ptPos.length;
			for(int i=0;i<nPosCount;i++)
				ptPos[i] = new CJunMath.Vector3();

			ptPos[0].x = 615.0f;
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;
			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;
			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;
			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;
			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;
			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;

			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			nCreateCount1 = 0;
			nCreateCount2 = 0;

			final int nMaxCount = 2;
			// The pool holds two, one for each schedule slot. Each slot spawns once, guarded by
			// its own counter.
			for (int i = 0; i < nMaxCount; i++)
				dmJombieE.SetData(new CJombieE(JombieESpriteData, 0, 0, 0));

			fCreateTimes[0] = 99;////1초마다 한번씩 확인..
			fCreateTimes[1] = 99;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			// Slot 1 fires on its own 9.8 s timer, so the second zombie comes later than the
			// first, which fires on the 1 s slot.
			layerThis.schedule(UserInfo.strCreateNames[1], 9.8f);
		}

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			// Load the boss sprite before building Stage2_9, because that constructor fills its
			// pool from BossASpriteData.
			ReleaseAllEnemyData(); // 몬스터 데이터 모두 릴리즈 해버림.

			//////////////////// boss_a 원본 데이터 로딩..
			if (BossASpriteData == null)
			{
				BossASpriteData = UserInfo.getCachedSprite("sprite/1313_Boss_a.bspr");
			}

			return new CMonsterCreater_Stage2_9();
		}

		@Override
		public void CreateMonster(int index)
		{
			switch (index)
			{
				case 0:
				{
					if (nCreateCount1 == 0)
					{
						if (listJombieE.size() < dmJombieE.GetSize())
						{
							CJombieE AMonsterData = (CJombieE) dmJombieE.GetData();
							AMonsterData.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
							// The weak point is random in the range 0 to 4.
							AMonsterData.SetWeekPoint((int) (Math.random() * 5));
							AMonsterData.SetTargetPos(527, height - 175 + 68);
							listJombieE.add(AMonsterData);
							nCreateCount1++;
						}
					}
				}
				break;
				case 1:
				{
					if (nCreateCount2 == 0)
					{
						if (listJombieE.size() < dmJombieE.GetSize())
						{
							CJombieE AMonsterData = (CJombieE) dmJombieE.GetData();
							AMonsterData.SetPosition(ptPos[5].x, height - 259.0f, ptPos[5].z);
							AMonsterData.SetWeekPoint((int) (Math.random() * 5));
							AMonsterData.SetTargetPos(384, height - 166);
							listJombieE.add(AMonsterData);
							nCreateCount2++;
						}
					}
				}
				break;
			}
		}

		@Override
		public void Release()
		{
			nCreateCount1 = 0;
			listJombieE.clear();
			dmJombieE.ReleaseAllData();
			
			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
		}
		@Override
		public boolean isAllKill()
		{
			// Both counters must show a spawn, so the wave cannot end between the first and the
			// second zombie.
			return nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieE.size() <= 0;
		}
	};
	
	////////////////  스테이지 3
	class CMonsterCreater_Stage3_1 extends CMonsterCreater
	{

		int nCreateCount1;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

		public CMonsterCreater_Stage3_1()
		{
			final int nPosCount = ptPos.length;
			for(int i=0;i<nPosCount;i++)
				ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 156;
			ptPos[0].y = height - 356;
			ptPos[0].z = -500;
			ptPos[1].x = 147;
			ptPos[1].y = height - 265;
			ptPos[1].z = -550;
			ptPos[2].x = 141;
			ptPos[2].y = height - 228;
			ptPos[2].z = -600;
			ptPos[3].x = 810;
			ptPos[3].y = height - 148;
			ptPos[3].z = -500;
			ptPos[4].x = 224;
			ptPos[4].y = height - 160;
			ptPos[4].z = -700;
			ptPos[5].x = 413;
			ptPos[5].y = height - 24;
			ptPos[5].z = -550;
			ptPos[6].x = 337;
			ptPos[6].y = height - 6;
			ptPos[6].z = -600;

			final int nMaxCount = 2;
			for (int i = 0; i < nMaxCount; i++)
				dmJombieE.SetData(new CJombieE(JombieESpriteData, 0, 0, 0));

			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}

			fCreateTimes[0] = 2;
			// Slot 0 retries every 2 s. The nCreateCount1 < 2 test then limits the wave to two
			// spawns.
			layerThis.schedule(UserInfo.strCreateNames[0], 2.0f);
		}

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			// This person stands at (14, height - 148), the same point the next wave's zombies are
			// sent to with SetTarget.
			CPerson AMonsterData = new CPerson(PersonManSpriteData, 14, height - 148, -500, 1, 1);
			AMonsterData.SetHelp(0.0f);
			listPerson.add(AMonsterData);

			return new CMonsterCreater_Stage3_2();
		}

		@Override
		public void CreateMonster(int index)
		{
			switch (index)
			{
				case 0:
				{
					if (nCreateCount1 < 2)
					{
						if (listJombieE.size() < dmJombieE.GetSize())
						{
							CJombieE AMonsterData = (CJombieE) dmJombieE.GetData();
							AMonsterData.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
							// random target x around 231
							AMonsterData.SetTargetPos((int) (Math.random() * 100) + 231 - 50, height - 24);
							AMonsterData.SetWeekPoint((int) (Math.random() * 5));
							listJombieE.add(AMonsterData);
							nCreateCount1++;
						}
					}
				}
				break;
			}
		}

		@Override
		public void Release()
		{
			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			// Reset the counter, clear the live list and then empty the pool, so no list entry
			// still refers to released data.
			nCreateCount1 = 0;
			listJombieE.clear();
			dmJombieE.ReleaseAllData();
		}
		@Override
		public boolean isAllKill()
		{
			// The wave ends only after both spawns have happened and the list has emptied.
			return nCreateCount1 >= 2 && listJombieE.size() <= 0;
		}
	};
	
	class CMonsterCreater_Stage3_2 extends CMonsterCreater
	{

		int nCreateCount1;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

		public CMonsterCreater_Stage3_2()
		{
			final int nPosCount = ptPos.length;
			for(int i=0;i<nPosCount;i++)
				ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 156;
			ptPos[0].y = height - 356;
			ptPos[0].z = -500;
			ptPos[1].x = 147;
			ptPos[1].y = height - 265;
			ptPos[1].z = -550;
			ptPos[2].x = 141;
			ptPos[2].y = height - 228;
			ptPos[2].z = -600;
			ptPos[3].x = 810;
			ptPos[3].y = height - 148;
			ptPos[3].z = -500;
			ptPos[4].x = 224;
			ptPos[4].y = height - 160;
			ptPos[4].z = -700;
			ptPos[5].x = 413;
			ptPos[5].y = height - 24;
			ptPos[5].z = -550;
			ptPos[6].x = 337;
			ptPos[6].y = height - 6;
			ptPos[6].z = -600;

			nCreateCount1 = 0;

			final int nMaxCount = 3;
			for (int i = 0; i < nMaxCount; i++)
				dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0, 0, 0));

			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}

			fCreateTimes[0] = 3;
			layerThis.schedule(UserInfo.strCreateNames[0], 3.0f);
		}

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			// Each person gets a different SetHelp value: 0.5, 1.5 and 2.0.
			CPerson AMonsterData = new CPerson(PersonSpriteData, 413, height - 224, -600, 1, 0);
			AMonsterData.SetHelp(0.5f);
			listPerson.add(AMonsterData);

			CPerson AMonsterData2 = new CPerson(PersonManSpriteData, 337, height - 206, -650, 1, 1);
			AMonsterData2.SetHelp(1.5f);
			listPerson.add(AMonsterData2);

			CPerson AMonsterData3 = new CPerson(PersonSpriteData, 526, height - 274, -550, 1, 0);
			AMonsterData3.SetHelp(2.0f);
			listPerson.add(AMonsterData3);

			return new CMonsterCreater_Stage3_3();
		}

		@Override
		public void CreateMonster(int index)
		{
			switch (index)
			{
				case 0:
				{
					if (nCreateCount1 < 3)
					{
						if (listJombieG.size() < dmJombieG.GetSize())
						{
							CJombieG AMonsterData = (CJombieG) dmJombieG.GetData();
							// The spawn point is jittered by -10 to +9 on x and y around ptPos[3].
							AMonsterData.SetPosition(ptPos[3].x + (int) (Math.random() * 20) - 10, ptPos[3].y + (int) (Math.random() * 20) - 10, ptPos[3].z);
							AMonsterData.SetTarget(14, height - 148);
							listJombieG.add(AMonsterData);
							nCreateCount1++;
						}
					}
				}
				break;
				case 1:
					break;
				case 2:
					break;
			}
		}

		@Override
		public void Release()
		{
			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			nCreateCount1 = 0;
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
		}
		@Override
		public boolean isAllKill()
		{
			// The wave ends only after three spawns and once no JombieG is left alive.
			return nCreateCount1 >= 3 && listJombieG.size() <= 0;
		}
	};
}
