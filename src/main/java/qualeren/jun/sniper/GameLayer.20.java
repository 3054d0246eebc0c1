/*
 * Declares a game layer that keeps sprite data and a list of instances for each enemy and person
 * kind, with a memory manager for most kinds, plus a nested monster-creator type.
 */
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
	/**
	 * Persons have two sprite data sets and no memory manager, unlike the other kinds.
	 */
	SpriteManager.STSpriteData PersonManSpriteData;
	List<CPerson> listPerson;

	SpriteManager.STSpriteData JombieESpriteData;
	CJunMemoryManager dmJombieE;
	List<CJombieE> listJombieE;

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
		/**
		 * Fixed at eight entries.
		 */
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
}
