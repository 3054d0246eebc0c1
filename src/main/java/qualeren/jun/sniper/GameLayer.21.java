/*
 * Game layer state grouped by zombie kind: four memory managers and four typed lists, one for each
 * of kinds A to D, plus a person list, sprite data for each character, and a nested creator
 * holding timing values.
 */
package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.List;

public class GameLayer extends CJunLayer{
	class CMonsterCreater{
		int nCreateTimeCount;
		/**
		 * Eight slots, each zero until assigned.
		 */
		float fCreateTimes[] = new float[8];	//<! 몬스터들 생성 시킬 기준 시간.
		
		public CMonsterCreater(){}
		
		public void onSaveInstanceState(Bundle outState){}
		public void RestoreSavedInstanceState(Bundle savedInstanceState){}
		/**
		 * Returns null, so a caller walking from one creator to the next must treat null as the
		 * end.
		 */
		public CMonsterCreater NextCreater(){return null;}
		public void CreateMonster(int nIndex){}
		public boolean isAllKill(){return false;}
		public void Release(){}
	}
	
	CJunMemoryManager	dmJombieA;
	CJunMemoryManager 	dmJombieB;
	CJunMemoryManager 	dmJombieC;
	CJunMemoryManager 	dmJombieD;
	SpriteManager.STSpriteData		PersonManSpriteData;
	SpriteManager.STSpriteData		JombieASpriteData;
	SpriteManager.STSpriteData		JombieBSpriteData;
	SpriteManager.STSpriteData		JombieESpriteData;
	SpriteManager.STSpriteData		JombieDSpriteData;
	GameLayer			layerThis;
	
	List<CJombieA> 		listJombieA;		//<! 좀비정보 A
	List<CJombieB>		listJombieB;		//<! 좀비정보 B
	List<CJombieC>		listJombieC;		//<! 좀비정보 C
	List<CJombieD>		listJombieD;		//<! 좀비정보 D
	List<CPerson> 		listPerson;			//<! 사람
}
