package qualeren.jun.sniper;

import android.os.Bundle;
import java.util.List;

public class GameLayer extends CJunLayer 
{

	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieCSpriteData;
	
	GameLayer layerThis;

	////////////////////////////////////////////////////////////////////////////////////////////////// 리소스 관리
	CJunMemoryManager dmJombieA;
	List<CJombieA> listJombieA;

	CJunMemoryManager dmJombieC;
	List<CJombieC> listJombieC;

	////////////////////////////////////////////////////////////////////////////////////////////////// 게임 오브젝트
	class CMonsterCreater					//주인공, 자연 오브젝트를 빼고, 모든 몬스터 오브젝트를 만드는 기능을 담당하는 클래스
	{
		/**
		 * There are eight spawn-time slots, one for each of UserInfo.strCreateNames[0] to [7],
		 * which the stages schedule and unschedule by index.
		 */
		float[] fCreateTimes = new float[8];
		int nCreateTimeCount;

		public CMonsterCreater()
		{

		}


		public void CreateMonster(int CreateTimeCount)		//생성시간을 체크해서, 몬스터를 만들어준다.
		{

		}

		public CMonsterCreater NextCreater()				//다음 단계의 CMonsterCreater를 넘겨준다.
		{
			return null;
		}

		public void Release()
		{

		}

		public void onSaveInstanceState(Bundle outState)
		{

		}

		public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{

		}

		public boolean isAllKill()
		{
			return false;
		}
	}

};
