/*
 * Holds sprite data, managers and lists for three enemy kinds, plus target marks, a light effect
 * and a nested class that carries spawn-timing fields.
 */
package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.List;

public class GameLayer extends CJunLayer{
	
	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieDSpriteData;
	SpriteManager.STSpriteData JombieGSpriteData;
	
	CJunMemoryManager dmJombieA;
	List<CJombieA> listJombieA;
	
	CJunMemoryManager dmJombieD;
	List<CJombieD> listJombieD;
	
	CJunMemoryManager dmJombieG;
	List<CJombieG> listJombieG;
	
	List<CTargetMark> listTargetMark;
	
	CCrashedLight crashedLight;
	
	GameLayer layerThis;
	
	class CMonsterCreater{
		int nCreateTimeCount;
		/**
		 * Eight float slots, allocated with each creator instance.
		 */
		float []fCreateTimes = new float[8];
		public CMonsterCreater() {
		}
		public void CreateMonster(int nID) {
		}
		public boolean isAllKill() {
			return false;
		}
		public CMonsterCreater NextCreater() {
			return null;
		}
		public void Release() {
		}
		/**
		 * Both this method and onSaveInstanceState take an Android Bundle, the platform's
		 * key-value store for saved state.
		 */
		public void RestoreSavedInstanceState(Bundle bundle) {
		}
		public void onSaveInstanceState(Bundle bundle) {
		}
		
	}
	
}
