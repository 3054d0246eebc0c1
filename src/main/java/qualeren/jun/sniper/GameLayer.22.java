/*
 * A game layer that keeps sprite data, memory managers and object lists for two zombie kinds, plus
 * an inner monster creator whose methods have empty bodies or return null or false.
 */
package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.List;

public class GameLayer extends CJunLayer {

	class CMonsterCreater
	{
		/**
		 * Each creator gets eight time slots, all starting at zero.
		 */
		float fCreateTimes[] = new float[8];
		
		public CMonsterCreater() {}
		
		public void onSaveInstanceState (Bundle savedInstanceState){}
		public void RestoreSavedInstanceState (Bundle savedInstanceState){}
		
		int nCreateTimeCount;
		
		public void CreateMonster(int index) {
		}
		
		/**
		 * Always returns null, so no following creator is supplied.
		 */
		public CMonsterCreater NextCreater () { return null;}		
		public void Release(){}
		public boolean isAllKill() { return false;}	
	}		
	
	GameLayer layerThis;
	SpriteManager.STSpriteData		JombieASpriteData;	// 좀비 A
	SpriteManager.STSpriteData		JombieDSpriteData;	// 좀비 D
	
	CJunMemoryManager dmJombieA;
	CJunMemoryManager dmJombieD;
	List<CJombieA> listJombieA;
	List<CJombieD> listJombieD;
}
