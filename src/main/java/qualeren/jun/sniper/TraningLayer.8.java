/*
 * Declares a training layer that holds sprite data for four target kinds (drum, move, speed and
 * stay panels) and a list of each kind, plus an inner monster creator whose methods do nothing or
 * return fixed values.
 */
package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.List;

public class TraningLayer extends CJunLayer {

	SpriteManager.STSpriteData TargetDrumSpriteData;
	SpriteManager.STSpriteData TargetMovePannelData;
	SpriteManager.STSpriteData TargetSpeedPannelData;
	SpriteManager.STSpriteData TargetStayPannelData;
	List<CTargetDrum> listTargetDrum;
	List<CTargetStayPannel> listTargetStayPannel;
	List<CTargetMovePannel> listTargetMovePannel;
	List<CTargetSpeedPannel> listTargetSpeedPannel;
	TraningLayer layerThis;

	class CMonsterCreater {
		/**
		 * Six fixed slots of creation times.
		 */
		float[] fCreateTimes = new float[6];
		int nCreateTimeCount;
		public CMonsterCreater() {
			
		}
		public void Release() {

		}
		/**
		 * Always returns false, so a caller waiting for every monster to be killed never sees that
		 * condition met.
		 */
		public boolean isAllKill() {
			return false;
		}
		public void CreateMonster(int livecount) {

		}
		public synchronized void onSaveInstanceState(Bundle map) {

		}
		public synchronized void RestoreSavedInstanceState(Bundle map) {

		}
		
		/**
		 * Returns null, so there is no following creator to switch to.
		 */
		public CMonsterCreater NextCreater() {
			return null;
		}
	}
}
