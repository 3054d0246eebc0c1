package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.List;

public class GameLayer extends CJunLayer
{
/**
 * Creators schedule and unschedule their timers through this reference, so it must be set before
 * any creator is built.
 */
GameLayer layerThis;

// 몬스터 생성기 기본 클래스 및 멤버 변수들.
class CMonsterCreater
{
	/**
	 * Base creator spawns nothing and never reports a clear. Each timer slot has one name in
	 * UserInfo.strCreateNames and one entry in fCreateTimes, eight in all.
	 */
	int nCreateTimeCount;
	float[] fCreateTimes;

	public CMonsterCreater()
	{
		fCreateTimes = new float[8];
	}

	public boolean isAllKill()
	{
		return false;
	}
	/**
	 * nCreateTime is the index of the slot whose timer fired; slots without a case do nothing.
	 */
	public void CreateMonster(int nCreateTime)
	{
	}
	public void Release()
	{
	}
	/**
	 * Returns null here, meaning no stage follows.
	 */
	public CMonsterCreater NextCreater()
	{
		return null;
	}
	public void onSaveInstanceState( Bundle outState )
	{
	}
	public void RestoreSavedInstanceState( Bundle savedInstanceState )
	{
	}
}

// Stage 3-5
class CMonsterCreater_Stage3_5 extends CMonsterCreater
{
	/**
	 * Spawn points. y is written as height minus an offset, so the points follow the screen
	 * height.
	 */
	CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

	int nCreateCount1;
	int nCreateCount2;
	int nCreateCount3;
	int nCreateCount4;
	int nCreateCount5;
	int nCreateCount6;

	public CMonsterCreater_Stage3_5()
	{
		nCreateCount1 = 0;
		nCreateCount2 = 0;
		nCreateCount3 = 0;
		nCreateCount4 = 0;
		nCreateCount5 = 0;
		nCreateCount6 = 0;
		for ( int i=0 ; i<7 ; i++ )
			ptPos[i] = new CJunMath.Vector3();
		ptPos[0].x = 156.0f;	ptPos[0].y = height - 356.0f;	ptPos[0].z = -500.0f;
		ptPos[1].x = 147.0f;	ptPos[1].y = height - 265.0f;	ptPos[1].z = -550.0f;
		ptPos[2].x = 141.0f;	ptPos[2].y = height - 228.0f;	ptPos[2].z = -600.0f;
		ptPos[3].x = 810.0f;	ptPos[3].y = height - 148.0f;	ptPos[3].z = -500.0f;
		ptPos[4].x = 224.0f;	ptPos[4].y = height - 160.0f;	ptPos[4].z = -700.0f;
		ptPos[5].x = 413.0f;	ptPos[5].y = height - 24.0f;		ptPos[5].z = -550.0f;
		ptPos[6].x = 337.0f;	ptPos[6].y = height - 6.0f;			ptPos[6].z = -600.0f;

		// Pool sizes match the spawns below: three C slots and one E slot, so every slot can get a
		// free object.
		for ( int i=0 ; i<3 ; i++ )
			dmJombieC.SetData( new CJombieC( JombieCSpriteData, 0.0f, 0.0f, 0.0f ) );
		for ( int i=0 ; i<1 ; i++ )
			dmJombieE.SetData( new CJombieE( JombieESpriteData, 0.0f, 0.0f, 0.0f ) );

		// Stop all eight slots first, so no timer left over from an earlier creator fires into
		// this one.
		layerThis.unschedule( UserInfo.strCreateNames[0] );
		layerThis.unschedule( UserInfo.strCreateNames[1] );
		layerThis.unschedule( UserInfo.strCreateNames[2] );
		layerThis.unschedule( UserInfo.strCreateNames[3] );
		layerThis.unschedule( UserInfo.strCreateNames[4] );
		layerThis.unschedule( UserInfo.strCreateNames[5] );
		layerThis.unschedule( UserInfo.strCreateNames[6] );
		layerThis.unschedule( UserInfo.strCreateNames[7] );

		fCreateTimes[0] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[0], 1.0f );
		fCreateTimes[1] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[1], 1.0f );
		fCreateTimes[2] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[2], 1.0f );
		// Slot 3 fires on a 2.0 interval, while the other slots use 1.0.
		fCreateTimes[3] = 1.1f;		layerThis.schedule( UserInfo.strCreateNames[3], 2.0f );
		fCreateTimes[4] = 1.1f;
		fCreateTimes[5] = 1.0f;
	}

	@Override
	public CMonsterCreater NextCreater()
	{
		// Release runs before the next creator is built, because its constructor adds objects to
		// the same shared pools and reschedules the same timer names.
		Release();
		return new CMonsterCreater_Stage3_6();
	}

	@Override
	public void Release()
	{
		// All eight names are stopped, whether or not this stage scheduled them.
		layerThis.unschedule( UserInfo.strCreateNames[0] );
		layerThis.unschedule( UserInfo.strCreateNames[1] );
		layerThis.unschedule( UserInfo.strCreateNames[2] );
		layerThis.unschedule( UserInfo.strCreateNames[3] );
		layerThis.unschedule( UserInfo.strCreateNames[4] );
		layerThis.unschedule( UserInfo.strCreateNames[5] );
		layerThis.unschedule( UserInfo.strCreateNames[6] );
		layerThis.unschedule( UserInfo.strCreateNames[7] );

		nCreateCount1 = 0;
		nCreateCount2 = 0;
		nCreateCount3 = 0;
		nCreateCount4 = 0;
		nCreateCount5 = 0;
		nCreateCount6 = 0;

		// Clear the live list along with the pool, so the size checks in CreateMonster start from
		// zero.
		listJombieC.clear();
		dmJombieC.ReleaseAllData();
		listJombieE.clear();
		dmJombieE.ReleaseAllData();
	}

	@Override
	public boolean isAllKill()
	{
		// Until every slot has spawned once, empty lists do not mean the stage is cleared.
		if ( nCreateCount1 < 1 ) return false;
		if ( nCreateCount2 < 1 ) return false;
		if ( nCreateCount3 < 1 ) return false;
		if ( nCreateCount4 < 1 ) return false;

		if ( listJombieC.size() > 0 ) return false;
		if ( listJombieE.size() > 0 ) return false;
		return true;
	}

	@Override
	public void CreateMonster(int nCreateTime)
	{
		switch ( nCreateTime )
		{
		case 0:
			// Each slot spawns at most once. The size check stops GetData from being asked for
			// more objects than the pool holds.
			if ( nCreateCount1 == 0 && listJombieC.size() < dmJombieC.GetSize() )
			{
				CJombieC jombie = (CJombieC)dmJombieC.GetData();
				jombie.SetPosition( ptPos[0].x, ptPos[0].y, ptPos[0].z );
				jombie.SetTarget( 526.0f, height-274.0f );
				listJombieC.add( jombie );
				nCreateCount1++;
			}
			break;
		case 1:
			if ( nCreateCount2 == 0 && listJombieC.size() < dmJombieC.GetSize() )
			{
				CJombieC jombie = (CJombieC)dmJombieC.GetData();
				jombie.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z );
				jombie.SetTarget( 413.0f, height-224.0f );
				listJombieC.add( jombie );
				nCreateCount2++;
			}
			break;
		case 2:
			if ( nCreateCount3 == 0 && listJombieC.size() < dmJombieC.GetSize() )
			{
				CJombieC jombie = (CJombieC)dmJombieC.GetData();
				jombie.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z );
				jombie.SetTarget( 337.0f, height-206.0f );
				listJombieC.add( jombie );
				nCreateCount3++;
			}
			break;
		case 3:
			if ( nCreateCount4 == 0 && listJombieE.size() < dmJombieE.GetSize() )
			{
				CJombieE jombie = (CJombieE)dmJombieE.GetData();
				// The E zombie spawns at ptPos[4], not ptPos[3].
				jombie.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z );
				jombie.SetTargetPos( 231.0f, height-24.0f );
				// Weak point is chosen at random from 0 to 4.
				jombie.SetWeekPoint( (int)(Math.random() * 5) );
				listJombieE.add( jombie );
				nCreateCount4++;
			}
			break;
		}
	}

}

// Stage 3-6
class CMonsterCreater_Stage3_6 extends CMonsterCreater
{
	CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

	int nCreateCount1 = 0;
	int nCreateCount2 = 0;
	int nCreateCount3 = 0;
	int nCreateCount4 = 0;
	int nCreateCount5 = 0;
	int nCreateCount6 = 0;
	int nCreateCount7 = 0;

	public CMonsterCreater_Stage3_6()
	{
		for ( int i=0 ; i<7 ; i++ )
			ptPos[i] = new CJunMath.Vector3();
		ptPos[0].x = 156.0f;	ptPos[0].y = height - 356.0f;	ptPos[0].z = -500.0f;
		ptPos[1].x = 147.0f;	ptPos[1].y = height - 265.0f;	ptPos[1].z = -550.0f;
		ptPos[2].x = 141.0f;	ptPos[2].y = height - 228.0f;	ptPos[2].z = -600.0f;
		ptPos[3].x = 810.0f;	ptPos[3].y = height - 148.0f;	ptPos[3].z = -500.0f;
		ptPos[4].x = 224.0f;	ptPos[4].y = height - 160.0f;	ptPos[4].z = -700.0f;
		ptPos[5].x = 413.0f;	ptPos[5].y = height - 24.0f;		ptPos[5].z = -550.0f;
		ptPos[6].x = 337.0f;	ptPos[6].y = height - 6.0f;			ptPos[6].z = -600.0f;

		// Three A objects for slots 0-2, three C for slots 3-5 and one E for slot 6.
		for ( int i=0 ; i<3 ; i++ )
			dmJombieA.SetData( new CJombieA( JombieASpriteData, 0.0f, 0.0f, 0.0f ) );
		for ( int i=0 ; i<3 ; i++ )
			dmJombieC.SetData( new CJombieC( JombieCSpriteData, 0.0f, 0.0f, 0.0f ) );
		for ( int i=0 ; i<1 ; i++ )
			dmJombieE.SetData( new CJombieE( JombieESpriteData, 0.0f, 0.0f, 0.0f ) );

		layerThis.unschedule( UserInfo.strCreateNames[0] );
		layerThis.unschedule( UserInfo.strCreateNames[1] );
		layerThis.unschedule( UserInfo.strCreateNames[2] );
		layerThis.unschedule( UserInfo.strCreateNames[3] );
		layerThis.unschedule( UserInfo.strCreateNames[4] );
		layerThis.unschedule( UserInfo.strCreateNames[5] );
		layerThis.unschedule( UserInfo.strCreateNames[6] );
		layerThis.unschedule( UserInfo.strCreateNames[7] );

		fCreateTimes[0] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[0], 1.0f );
		fCreateTimes[1] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[1], 1.0f );
		fCreateTimes[2] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[2], 1.0f );
		fCreateTimes[3] = 1.1f;		layerThis.schedule( UserInfo.strCreateNames[3], 1.0f );
		fCreateTimes[4] = 1.1f;		layerThis.schedule( UserInfo.strCreateNames[4], 1.0f );
		fCreateTimes[5] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[5], 1.0f );
		// Slot 6, the E zombie, fires on a 2.0 interval; the other slots use 1.0.
		fCreateTimes[6] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[6], 2.0f );
		fCreateTimes[7] = 0.0f;
	}

	@Override
	public CMonsterCreater NextCreater()
	{
		Release();
		return new CMonsterCreater_Stage3_7();
	}

	@Override
	public void Release()
	{
		layerThis.unschedule( UserInfo.strCreateNames[0] );
		layerThis.unschedule( UserInfo.strCreateNames[1] );
		layerThis.unschedule( UserInfo.strCreateNames[2] );
		layerThis.unschedule( UserInfo.strCreateNames[3] );
		layerThis.unschedule( UserInfo.strCreateNames[4] );
		layerThis.unschedule( UserInfo.strCreateNames[5] );
		layerThis.unschedule( UserInfo.strCreateNames[6] );
		layerThis.unschedule( UserInfo.strCreateNames[7] );

		nCreateCount1 = 0;
		nCreateCount2 = 0;
		nCreateCount3 = 0;
		nCreateCount4 = 0;
		nCreateCount5 = 0;
		nCreateCount6 = 0;
		nCreateCount7 = 0;

		listJombieA.clear();
		dmJombieA.ReleaseAllData();
		listJombieC.clear();
		dmJombieC.ReleaseAllData();
		listJombieE.clear();
		dmJombieE.ReleaseAllData();
	}

	@Override
	public boolean isAllKill()
	{
		if ( nCreateCount1 < 1 ) return false;
		if ( nCreateCount2 < 1 ) return false;
		if ( nCreateCount3 < 1 ) return false;
		if ( nCreateCount4 < 1 ) return false;
		if ( nCreateCount5 < 1 ) return false;
		if ( nCreateCount6 < 1 ) return false;
		// All seven slots must have spawned before the stage can count as cleared.
		if ( nCreateCount7 < 1 ) return false;

		if ( listJombieA.size() > 0 ) return false;
		if ( listJombieC.size() > 0 ) return false;
		if ( listJombieE.size() > 0 ) return false;
		return true;
	}

	@Override
	public void CreateMonster(int nCreateTime)
	{
		switch ( nCreateTime )
		{
		case 0:
			if ( nCreateCount1 == 0 && listJombieA.size() < dmJombieA.GetSize() )
			{
				CJombieA jombie = (CJombieA)dmJombieA.GetData();
				jombie.SetPosition( ptPos[0].x, ptPos[0].y, ptPos[0].z );
				jombie.SetTarget( 526.0f, height-274.0f );
				listJombieA.add( jombie );
				nCreateCount1++;
			}
			break;
		case 1:
			if ( nCreateCount2 == 0 && listJombieA.size() < dmJombieA.GetSize() )
			{
				CJombieA jombie = (CJombieA)dmJombieA.GetData();
				jombie.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z );
				jombie.SetTarget( 413.0f, height-224.0f );
				listJombieA.add( jombie );
				nCreateCount2++;
			}
			break;
		case 2:
			if ( nCreateCount3 == 0 && listJombieA.size() < dmJombieA.GetSize() )
			{
				CJombieA jombie = (CJombieA)dmJombieA.GetData();
				jombie.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z );
				jombie.SetTarget( 337.0f, height-206.0f );
				listJombieA.add( jombie );
				nCreateCount3++;
			}
			break;
		case 3:
			if ( nCreateCount4 == 0 && listJombieC.size() < dmJombieC.GetSize() )
			{
				CJombieC jombie = (CJombieC)dmJombieC.GetData();
				// C zombies reuse the spawn points and targets of the A slots 0-2.
				jombie.SetPosition( ptPos[0].x, ptPos[0].y, ptPos[0].z );
				jombie.SetTarget( 526.0f, height-274.0f );
				listJombieC.add( jombie );
				nCreateCount4++;
			}
			break;
		case 4:
			if ( nCreateCount5 == 0 && listJombieC.size() < dmJombieC.GetSize() )
			{
				CJombieC jombie = (CJombieC)dmJombieC.GetData();
				jombie.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z );
				jombie.SetTarget( 413.0f, height-224.0f );
				listJombieC.add( jombie );
				nCreateCount5++;
			}
			break;
		case 5:
			if ( nCreateCount6 == 0 && listJombieC.size() < dmJombieC.GetSize() )
			{
				CJombieC jombie = (CJombieC)dmJombieC.GetData();
				jombie.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z );
				jombie.SetTarget( 337.0f, height-206.0f );
				listJombieC.add( jombie );
				nCreateCount6++;
			}
			break;
		case 6:
			if ( nCreateCount7 == 0 && listJombieE.size() < dmJombieE.GetSize() )
			{
				CJombieE jombie = (CJombieE)dmJombieE.GetData();
				jombie.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z );
				jombie.SetTargetPos( 231.0f, height-24.0f );
				jombie.SetWeekPoint( (int)(Math.random() * 5) );
				listJombieE.add( jombie );
				nCreateCount7++;
			}
			break;
		}
	}

}

	/**
	 * For each zombie type: its sprite data, a pool of preallocated objects, and the list of the
	 * ones in play.
	 */
	SpriteManager.STSpriteData JombieASpriteData;
	CJunMemoryManager dmJombieA;
	List<CJombieA> listJombieA;

	SpriteManager.STSpriteData JombieCSpriteData;
	CJunMemoryManager dmJombieC;
	List<CJombieC> listJombieC;

	SpriteManager.STSpriteData JombieESpriteData;
	CJunMemoryManager dmJombieE;
	List<CJombieE> listJombieE;

}
