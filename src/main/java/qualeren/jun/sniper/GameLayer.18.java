/*
 * Declares a base monster-creator class whose methods do nothing or return false or null, and
 * holds sprite data, a memory manager and a list for each of three zombie kinds.
 */
package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.List;

public class GameLayer extends CJunLayer
{
GameLayer layerThis;

// 몬스터 생성기 기본 클래스 및 멤버 변수들.
class CMonsterCreater
{
	int nCreateTimeCount;
	float[] fCreateTimes;

	public CMonsterCreater()
	{
		// Eight creation-time slots, allocated once per creator.
		fCreateTimes = new float[8];
	}

	public boolean isAllKill()
	{
		return false;
	}
	public void CreateMonster(int nCreateTime)
	{
	}
	public void Release()
	{
	}
	public CMonsterCreater NextCreater()
	{
		// The base creator names no successor.
		return null;
	}
	public void onSaveInstanceState( Bundle outState )
	{
	}
	public void RestoreSavedInstanceState( Bundle savedInstanceState )
	{
	}
}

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
