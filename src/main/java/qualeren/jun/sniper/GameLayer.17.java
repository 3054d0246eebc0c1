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
}
