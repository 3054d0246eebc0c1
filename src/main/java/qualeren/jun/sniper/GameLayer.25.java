/*
 * Game layer that holds sprite data and per-type monster lists, each type paired with a memory
 * manager, plus a nested base spawner whose hooks all default to doing nothing.
 */
package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.List;

public class GameLayer  extends CJunLayer
{		
	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieDSpriteData;
	SpriteManager.STSpriteData JombieGSpriteData;
	List<CJombieA> listJombieA;
	CJunMemoryManager dmJombieA;
	List<CJombieD> listJombieD;
	CJunMemoryManager dmJombieD;
	List<CJombieG> listJombieG;
	CJunMemoryManager dmJombieG;		
	List<CPerson> listPerson;
	
	
	GameLayer layerThis;
	SpriteManager.STSpriteData PersonSpriteData;
	
	// Base for the per-stage monster spawners; each stage overrides what it needs.
	class CMonsterCreater
	{
		int nCreateTimeCount;
		/**
		 * Fixed at eight spawn times.
		 */
		float[] fCreateTimes = new float[8];
		
		public CMonsterCreater()
		{
		}
		
		public void CreateMonster(int nMonster)
		{
		}
		
		public CMonsterCreater NextCreater()
		{
			// A null result means no spawner follows this one.
			return null;
		}
		
		public void Release()
		{
		}
		
		public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
		
		public boolean isAllKill()
		{
			// Defaults to false, so a spawner that does not override this never reports that all
			// monsters are killed.
			return false;
		}
		
		public void onSaveInstanceState(Bundle outState)
		{
		}
	}
	
	
}
