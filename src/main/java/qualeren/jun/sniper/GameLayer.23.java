/*
 * Game layer holding, for each of two monster kinds, its sprite data, a memory manager and a typed
 * list, plus an inner class for timed monster creation and Bundle state saving.
 */
package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.List;

public class GameLayer extends CJunLayer
{
	
	/**
	 * Each monster kind keeps these three fields together.
	 */
	SpriteManager.STSpriteData JombieASpriteData;
	CJunMemoryManager dmJombieA;
	List<CJombieA> listJombieA;
	
	
	SpriteManager.STSpriteData JombieD_BossSpriteData;
	CJunMemoryManager dmJombieD_Boss20;
	List<CJombieD_Boss20> listJombieD_Boss20;	
					
	GameLayer layerThis;
	
	
	class CMonsterCreater
	{
		int nCreateTimeCount;
		
		float [] fCreateTimes = new float[8];//총 8개의 스케쥴을 넣을 수 잇음

		public CMonsterCreater()
		{
			
		}

		public CMonsterCreater NextCreater()
		{
			
			return null;
		}
		
		
		
		public void CreateMonster(int nTimeCount)
		{
			
		}
		
		public boolean isAllKill()
		{
			return false;
		}
		
		/**
		 * Pairs with RestoreSavedInstanceState, so keys written to outState here must be read back
		 * there.
		 */
		public void onSaveInstanceState(Bundle outState) 
		{
			
			
		}
		public void RestoreSavedInstanceState(Bundle savedInstanceState) 
		{
		
		}
		
		public void Release()
		{
		
		}
	};
}
