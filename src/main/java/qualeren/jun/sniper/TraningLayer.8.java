package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.List;

/**
 * Training layer that spawns targets in waves through a chain of creator objects, one per training
 * step. Each creator fills and watches exactly one of the four target lists below.
 */
public class TraningLayer extends CJunLayer {

	SpriteManager.STSpriteData TargetDrumSpriteData;
	SpriteManager.STSpriteData TargetMovePannelData;
	SpriteManager.STSpriteData TargetSpeedPannelData;
	SpriteManager.STSpriteData TargetStayPannelData;
	List<CTargetDrum> listTargetDrum;
	List<CTargetStayPannel> listTargetStayPannel;
	List<CTargetMovePannel> listTargetMovePannel;
	List<CTargetSpeedPannel> listTargetSpeedPannel;
	/**
	 * Must be set before any creator is constructed, because every creator constructor calls
	 * layerThis.schedule.
	 */
	TraningLayer layerThis;

	/**
	 * Base creator with do-nothing defaults. isAllKill is always false and NextCreater returns
	 * null, so a creator that overrides neither never finishes and has no successor.
	 */
	class CMonsterCreater {
		float[] fCreateTimes = new float[6];
		int nCreateTimeCount;
		public CMonsterCreater() {
			
		}
		public void Release() {

		}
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
		 * Returns the creator for the next step, or null when this creator is the last of its
		 * chain.
		 */
		public CMonsterCreater NextCreater() {
			return null;
		}
	}
	class CMonsterCreater_Stage1_2 extends CMonsterCreater {
		int nCreateCount;
		final int nMaxCount = 3;
		public CMonsterCreater_Stage1_2() {
			super();
			nCreateCount = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
		
		/**
		 * Last step of stage 1. It marks TrainingStageInfo[0] with state 2 and raises
		 * TrainingStageInfo[1] from 0 to 1. A step whose state is already above 0 is left alone,
		 * so replaying a stage never lowers progress.
		 */
		public CMonsterCreater NextCreater() {
			Release();
			if(UserInfo.TrainingStageInfo[0].nState != 2)
				UserInfo.TrainingStageInfo[0].nState = 2;
			if(UserInfo.TrainingStageInfo[1].nState == 0)
				UserInfo.TrainingStageInfo[1].nState = 1;
			return null;
		}
		
		/**
		 * Spawns a new wave only once the previous wave is fully cleared. At most nMaxCount waves
		 * are spawned, two drums each, for six drums in total.
		 */
		public void CreateMonster(int livecount) {
			if(listTargetDrum.size() == 0 && nCreateCount < nMaxCount)
			{
				CTargetDrum tempDrum;
				// x falls in [240, 560) and y in (height-345, height-315]. For example, random
				// values of 0.5 give x = 400 and y = height-330.
				tempDrum = new CTargetDrum(TargetDrumSpriteData,
						(float)(Math.random()*320) + 240,
						height-((float)(Math.random()*30) + 315),
						-300.0f);
				// The pair numbers run 10201/10202, 10203/10204 and 10205/10206 for waves 0 to 2.
				// The second drum takes the odd offset +1, so no number repeats.
				tempDrum.nNum = 10201 + nCreateCount*2;
				SetTrainingOPVIEW(tempDrum.nNum);
				listTargetDrum.add(tempDrum);
				
				tempDrum = new CTargetDrum(TargetDrumSpriteData,
						(float)(Math.random()*320) + 240,
						height-((float)(Math.random()*30) + 315),
						-300.0f);
				tempDrum.nNum = 10201 + nCreateCount*2 + 1;
				SetTrainingOPVIEW(tempDrum.nNum);
				listTargetDrum.add(tempDrum);
				nCreateCount++;
			}
		}
		
		/**
		 * Resets the wave counter and cancels the shared "CreateJombie1" timer.
		 */
		public void Release() {
            nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}
		/**
		 * True only after every wave has been spawned and its list is empty. An empty list before
		 * the last wave does not count.
		 */
		public boolean isAllKill() {
            if(nCreateCount >= nMaxCount && listTargetDrum.size() <= 0)
            {
            	return true;
            }
                
			return false;
		}
		/**
		 * Pauses spawning by cancelling the timer. The wave counter and the spawned targets stay
		 * as they are. Nothing is written to the bundle.
		 */
		public synchronized void onSaveInstanceState(Bundle map) {
			fCreateTimes[0] = 0.0f;
			layerThis.unschedule("CreateJombie1");
		}
		/**
		 * Restarts the timer with the same 3-second interval the constructor uses.
		 */
		public synchronized void RestoreSavedInstanceState(Bundle map) {
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	class CMonsterCreater_Stage2_1 extends CMonsterCreater {
		int nCreateCount;
		final int nMaxCount = 3;
		public CMonsterCreater_Stage2_1() {
			super();
			nCreateCount = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
		
		/**
		 * Release must run before the next creator is built. Every creator schedules under the
		 * same "CreateJombie1" name, so unscheduling afterwards would cancel the new creator's
		 * timer.
		 */
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage2_2();
		}
		/**
		 * One stay panel per wave, numbered 20101, 20102 and 20103.
		 */
		public void CreateMonster(int livecount) {
			if(listTargetStayPannel.size() == 0 && nCreateCount < nMaxCount)
			{
				CTargetStayPannel tempPannel;

				// y is fixed at height/2 + 40, and only x varies, over [240, 560). The fifth
				// argument rises across this stage: 10 here, then 16, then 18.
				tempPannel = new CTargetStayPannel(TargetStayPannelData,
						(float)(Math.random()*320) + 240,
						height/2 + 40,
						-400.0f, 10);
				tempPannel.nNum = 20101 + nCreateCount;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetStayPannel.add(tempPannel);
				nCreateCount++;
			}
		}
		
		public void Release() {
            nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public boolean isAllKill() {
            if(nCreateCount >= nMaxCount && listTargetStayPannel.size() <= 0)
            {
            	return true;
            }
                
			return false;
		}
		public synchronized void onSaveInstanceState(Bundle map) {
			fCreateTimes[0] = 0.0f;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle map) {
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	class CMonsterCreater_Stage2_2 extends CMonsterCreater {
		int nCreateCount;
		final int nMaxCount = 3;
		public CMonsterCreater_Stage2_2() {
			super();
			nCreateCount = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
		public CMonsterCreater NextCreater() {

			Release();
			return new CMonsterCreater_Stage2_3();
		}
		public void CreateMonster(int livecount) {
			if(listTargetStayPannel.size()==0 && nCreateCount < 3)
			{
				CTargetStayPannel tempPannel;
				tempPannel = new CTargetStayPannel(TargetStayPannelData,
						(float)(Math.random()*320) + 240,
						height/2 + 40,
						-400.0f, 16.0f);
				// Pairs are numbered 20201/20202, 20203/20204 and 20205/20206.
				tempPannel.nNum = 20201 + nCreateCount*2;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetStayPannel.add(tempPannel);
				tempPannel = new CTargetStayPannel(TargetStayPannelData,
						(float)(Math.random()*320) + 240,
						height/2 + 40,
						-400.0f, 16.0f);
				tempPannel.nNum = 20201 + nCreateCount*2 + 1;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetStayPannel.add(tempPannel);
				nCreateCount++;
			}
		}
		
		public void Release() {
            nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public boolean isAllKill() {
            if(nCreateCount >= nMaxCount && listTargetStayPannel.size() <= 0)
            {
            	return true;
            }
                
			return false;
		}
		public synchronized void onSaveInstanceState(Bundle map) {
			fCreateTimes[0] = 0.0f;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle map) {
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	class CMonsterCreater_Stage2_3 extends CMonsterCreater {
		int nCreateCount;
		final int nMaxCount = 3;
		public CMonsterCreater_Stage2_3() {
			super();
			nCreateCount = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
		/**
		 * Last step of stage 2. It completes TrainingStageInfo[1] and unlocks [2] only if that
		 * step is still at 0.
		 */
		public CMonsterCreater NextCreater() {

			Release();
			if(UserInfo.TrainingStageInfo[1].nState != 2)
				UserInfo.TrainingStageInfo[1].nState = 2;
			if(UserInfo.TrainingStageInfo[2].nState == 0)
				UserInfo.TrainingStageInfo[2].nState = 1;
			return null;
		}
		public void CreateMonster(int livecount) {
			if(listTargetStayPannel.size()==0 && nCreateCount < nMaxCount)
			{
				CTargetStayPannel tempPannel;
				tempPannel = new CTargetStayPannel(TargetStayPannelData,
						(float)(Math.random()*320) + 240,
						height/2 + 40,
						-400.0f, 18.0f);
				// Triples use a stride of 3, giving 20301-20303, 20304-20306 and 20307-20309, so
				// waves never share a number.
				tempPannel.nNum = 20301 + nCreateCount*3;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetStayPannel.add(tempPannel);
				tempPannel = new CTargetStayPannel(TargetStayPannelData,
						(float)(Math.random()*320) + 240,
						height/2 + 40,
						-400.0f, 18.0f);
				tempPannel.nNum = 20301 + nCreateCount*3 + 1;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetStayPannel.add(tempPannel);
				tempPannel = new CTargetStayPannel(TargetStayPannelData,
						(float)(Math.random()*320) + 240,
						height/2 + 40,
						-400.0f, 18.0f);
				tempPannel.nNum = 20301 + nCreateCount*3 + 2;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetStayPannel.add(tempPannel);
				nCreateCount++;
			}
		}
		
		public void Release() {
            nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public boolean isAllKill() {
            if(nCreateCount >= nMaxCount && listTargetStayPannel.size() <= 0)
            {
            	return true;
            }
                
			return false;
		}
		public synchronized void onSaveInstanceState(Bundle map) {
			fCreateTimes[0] = 0.0f;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle map) {
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	class CMonsterCreater_Stage3_1 extends CMonsterCreater {
		int nCreateCount1;
		final int nMaxCount1 = 3;
		public CMonsterCreater_Stage3_1() {
			super();
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
		
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage3_2();
		}
		/**
		 * One move panel per wave, numbered 30101, 30102 and 30103, with y fixed at height/2 + 20.
		 */
		public void CreateMonster(int livecount) {
			if(listTargetMovePannel.size() == 0 && nCreateCount1 < nMaxCount1)
			{
				CTargetMovePannel tempPannel;

				tempPannel = new CTargetMovePannel(TargetMovePannelData,
						(float)(Math.random()*320) + 240,
						height/2 + 20,
						-400.0f);
				tempPannel.nNum = 30101 + nCreateCount1;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetMovePannel.add(tempPannel);
				nCreateCount1++;
			}
		}
		
		public void Release() {
            nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public boolean isAllKill() {
            if(nCreateCount1 >= nMaxCount1 && listTargetMovePannel.size() <= 0)
            {
            	return true;
            }
                
			return false;
		}
		public synchronized void onSaveInstanceState(Bundle map) {
			fCreateTimes[0] = 0.0f;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle map) {
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	class CMonsterCreater_Stage3_2 extends CMonsterCreater {
		int nCreateCount1;
		/**
		 * Two waves only. Pairs give 30201/30202 and 30203/30204, four panels in total.
		 */
		final int nMaxCount1 = 2;
		public CMonsterCreater_Stage3_2() {
			super();
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
		public CMonsterCreater NextCreater() {

			Release();
			return new CMonsterCreater_Stage3_3();
		}
		public void CreateMonster(int livecount) {
			if(listTargetMovePannel.size()==0 && nCreateCount1 < nMaxCount1)
			{
				CTargetMovePannel tempPannel;
				tempPannel = new CTargetMovePannel(TargetMovePannelData,
						(float)(Math.random()*320) + 240,
						height/2 + 20,
						-400.0f);
				tempPannel.nNum = 30201 + nCreateCount1*2;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetMovePannel.add(tempPannel);
				tempPannel = new CTargetMovePannel(TargetMovePannelData,
						(float)(Math.random()*320) + 240,
						height/2 + 20,
						-400.0f);
				tempPannel.nNum = 30201 + nCreateCount1*2 + 1;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetMovePannel.add(tempPannel);
				nCreateCount1++;
			}
		}
		
		public void Release() {
            nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public boolean isAllKill() {
            if(nCreateCount1 >= nMaxCount1 && listTargetMovePannel.size() <= 0)
            {
            	return true;
            }
                
			return false;
		}
		public synchronized void onSaveInstanceState(Bundle map) {
			fCreateTimes[0] = 0.0f;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle map) {
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	class CMonsterCreater_Stage3_3 extends CMonsterCreater {
		int nCreateCount1;
		final int nMaxCount1 = 2;
		public CMonsterCreater_Stage3_3() {
			super();
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
		/**
		 * Last step of stage 3. It completes TrainingStageInfo[2] and unlocks [3] only if that
		 * step is still at 0.
		 */
		public CMonsterCreater NextCreater() {
			Release();
			if(UserInfo.TrainingStageInfo[2].nState != 2)
				UserInfo.TrainingStageInfo[2].nState = 2;
			if(UserInfo.TrainingStageInfo[3].nState == 0)
				UserInfo.TrainingStageInfo[3].nState = 1;
			return null;
		}
		public void CreateMonster(int livecount) {
			if(listTargetMovePannel.size()==0 && nCreateCount1 < nMaxCount1)
			{
				CTargetMovePannel tempPannel;
				tempPannel = new CTargetMovePannel(TargetMovePannelData,
						(float)(Math.random()*320) + 240,
						height/2 + 20,
						-400.0f);
				// Two waves of three give 30301-30303 and 30304-30306.
				tempPannel.nNum = 30301 + nCreateCount1*3;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetMovePannel.add(tempPannel);
				tempPannel = new CTargetMovePannel(TargetMovePannelData,
						(float)(Math.random()*320) + 240,
						height/2 + 20,
						-400.0f);
				tempPannel.nNum = 30301 + nCreateCount1*3 + 1;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetMovePannel.add(tempPannel);
				tempPannel = new CTargetMovePannel(TargetMovePannelData,
						(float)(Math.random()*320) + 240,
						height/2 + 20,
						-400.0f);
				tempPannel.nNum = 30301 + nCreateCount1*3 + 2;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetMovePannel.add(tempPannel);
				nCreateCount1++;
			}
		}
		
		public void Release() {
            nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public boolean isAllKill() {
            if(nCreateCount1 >= nMaxCount1 && listTargetMovePannel.size() <= 0)
            {
            	return true;
            }
                
			return false;
		}
		public synchronized void onSaveInstanceState(Bundle map) {
			fCreateTimes[0] = 0.0f;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle map) {
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
	/**
	 * First step of stage 4. Two single-panel waves are numbered 40101 and 40102.
	 */
	class CMonsterCreater_Stage4_1 extends CMonsterCreater {
		int nCreateCount1;
		final int nMaxCount1 = 2;
		public CMonsterCreater_Stage4_1() {
			super();
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
		
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage4_2();
		}
		public void CreateMonster(int livecount) {
			if(listTargetSpeedPannel.size() == 0 && nCreateCount1 < nMaxCount1)
			{
				CTargetSpeedPannel tempPannel;
				
				// Speed panels spawn near the bottom edge at height-50, with x again in [240,
				// 560).
				tempPannel = new CTargetSpeedPannel(TargetSpeedPannelData,
						(float)(Math.random()*320) + 240,
						height-50,
						-500.0f);
				tempPannel.nNum = 40101 + nCreateCount1;
				SetTrainingOPVIEW(tempPannel.nNum);
				listTargetSpeedPannel.add(tempPannel);
				nCreateCount1++;
				
			}
		}
		
		public void Release() {
            nCreateCount1 = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public boolean isAllKill() {
            if(nCreateCount1 >= nMaxCount1 && listTargetSpeedPannel.size() <= 0)
            {
            	return true;
            }
                
			return false;
		}
		public synchronized void onSaveInstanceState(Bundle map) {
			fCreateTimes[0] = 0.0f;
			layerThis.unschedule("CreateJombie1");
		}
		public synchronized void RestoreSavedInstanceState(Bundle map) {
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
	}
}
