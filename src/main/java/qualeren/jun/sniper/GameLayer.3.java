package qualeren.jun.sniper;
import android.os.Bundle;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;

public class GameLayer extends CJunLayer {

	public static GameLayer m_gamelayer;
	CCharacter character;
	CMonsterCreater creater;
	CJunImage_2Pieces m_BG;
	CMissionTitleEffect m_missionTitle;
	CCSprite m_BackImage;
	CCSprite[] windSprite;
	int m_nWindDirection;
	COrgSetup setupOrg;
	List<CTargetMark> listTargetMark;
	List<CJombieA> listJombieA;
	List<CJombieB> listJombieB;
	List<CJombieC> listJombieC;
	List<CJombieD> listJombieD;
	List<CJombieD_Boss20> listJombieD_Boss20;
	List<CJombieE> listJombieE;
	List<CJombieF> listJombieF;
	List<CJombieG> listJombieG;
	List<CJombieH> listJombieH;
	List<CJombieI> listJombieI;
	List<CJombieJ> listJombieJ;
	List<CJombieK> listJombieK;
	List<CJombieL> listJombieL;
	List<CJombieM> listJombieM;
	List<CJombieN> listJombieN;
	List<CJombieO> listJombieO;
	List<CJombieE_Boss> listJombieE_Boss;
	List<CJombieE_Boss22> listJombieE_Boss22;
	List<CBossA_Boss24> listBossA_Boss24;
	List<CBossB_Boss25> listBossB_Boss25;
	CJunMemoryManager dmOneKill;
	List<CJunFontEffect> listOneKill;
	CJunMemoryManager dmGood;
	List<CJunFontEffect> listGood;
	CJunMemoryManager dmOut;
	List<CJunFontEffect> listOut;
	CJunMemoryManager dmMiss;
	List<CJunFontEffect> listMiss;
	CJunMemoryManager dmCombo;
	List<CJunFontEffect> listCombo;
	CJunMemoryManager dmComboB;
	List<CComboBMarkEffect> listComboB;
	CJunMemoryManager dmReload;
	List<CReloadMarkEffect> listReload;
	List<CWall> listWall;
	List<CPerson> listPerson;
	CJunMemoryManager dmHelp;
	List<CHelpEffect> listHelp;
	LinkedList<CBottleItem> listItem;
	LinkedList<CLight> listLight;
	LinkedList<CTrap> listTrap;
	LinkedList<CClockBomb> listClockBomb;
	LinkedList<CFailedTrap> listFailedTrap;
	boolean bNightMode;
	float fNightOpacity;
	CStage stage;
	CCLabelAtlas lblaReloadCount;
	CCColorLayer m_GameOverFillter;
	CCColorLayer m_Fillter;
	CCColorLayer m_NightFillter;
	CJunLayer.CMagazine magazine;
	CFailedEffect m_failed;
	CResult m_result;

	// Layer
	AimLayer aimLayer;

	CCrashedLight crashedLight;

	/**
	 * Holds one spawn interval per slot; slots 0 to 7 are driven by CreateJombie1 to
	 * CreateJombie8.
	 */
	class CMonsterCreater {
		int nCreateTimeCount;
		float[] fCreateTimes = new float[8];

		public CMonsterCreater() {}

		public void CreateMonster(int nIndex) {}

		public CMonsterCreater NextCreater() {
			return null;
		}

		public void Release() {}

		public void RestoreSavedInstanceState(Bundle bundle) {}

		public boolean isAllKill() {
			return false;
		}

		public void onSaveInstanceState(Bundle bundle) {}
	}

	//Scene Mode: 0:加载资源	1:正常游戏中	2:成功	3:失败	4:任务标题
	int nSceneMode;
	float m_fWhiteOutAlpha;

	@Override
	public void visit(GL10 gl)
	{
		// While loading, nothing is drawn; each frame runs one PreVisit, and bVisited stays true
		// until FrameMoveStepedPreLoad finishes a load step and clears it, so the two alternate
		// one step per frame.
		if(nSceneMode == 0)
		{
			if(!bVisited)
			{
				stage.PreVisit(gl);
				bVisited = true;
			}
			return;
		}
		// Rebuilt every frame from all object lists; nulls are skipped when collecting, so the
		// draw loop below needs no null check.
		List<CJunObject> listPriority = new ArrayList<CJunObject>();

		gl.glClearColor(0, 0, 0, 1);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT);

		if(m_BackImage != null) m_BackImage.visit(gl);
		if(m_BG != null) m_BG.visit(gl, 1,  1);

		int nCount;

		// Traps are drawn before the depth-sorted list, so they always sit beneath every monster,
		// item and wall.
		for(int i = 0; i < (nCount = listTrap.size()); i++)
		{
			CJunObject obj = listTrap.get(i);
			if(obj != null)
				obj.visit(gl, 1);
		}



		for(int i = 0; i < (nCount = listItem.size()); i++)
		{
			CJunObject obj = listItem.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		
		for(int i = 0; i < (nCount = listPerson.size()); i++)
		{
			CJunObject obj = listPerson.get(i);
			if(obj != null)
				listPriority.add(obj);
		}

		for(int i = 0; i < (nCount = listLight.size()); i++)
		{
			CJunObject obj = listLight.get(i);
			if(obj != null)
				listPriority.add(obj);
		}

		for(int i = 0; i < (nCount = listClockBomb.size()); i++)
		{
			CJunObject obj = listClockBomb.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		
		if(crashedLight != null)
		{
			listPriority.add(crashedLight);
		}

		

		for(int i = 0; i < (nCount = listJombieA.size()); i++)
		{
			CJombieA obj = listJombieA.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieB.size()); i++)
		{
			CJombieB obj = listJombieB.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieC.size()); i++)
		{
			CJombieC obj = listJombieC.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieD.size()); i++)
		{
			CJombieD obj = listJombieD.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieD_Boss20.size()); i++)
		{
			CJombieD_Boss20 obj = listJombieD_Boss20.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieE.size()); i++)
		{
			CJombieE obj = listJombieE.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieE_Boss22.size()); i++)
		{
			CJombieE_Boss22 obj = listJombieE_Boss22.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		
		for(int i = 0; i < (nCount = listBossA_Boss24.size()); i++)
		{
			CBossA_Boss24 obj = listBossA_Boss24.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		
		for(int i = 0; i < (nCount = listBossB_Boss25.size()); i++)
		{
			CBossB_Boss25 obj = listBossB_Boss25.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		
		for(int i = 0; i < (nCount = listFailedTrap.size()); i++)
		{
			CFailedTrap obj = listFailedTrap.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieE_Boss.size()); i++)
		{
			CJombieE_Boss obj = listJombieE_Boss.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieF.size()); i++)
		{
			CJombieF obj = listJombieF.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieG.size()); i++)
		{
			CJombieG obj = listJombieG.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieI.size()); i++)
		{
			CJombieI obj = listJombieI.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieJ.size()); i++)
		{
			CJombieJ obj = listJombieJ.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieK.size()); i++)
		{
			CJombieK obj = listJombieK.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieH.size()); i++)
		{
			CJombieH obj = listJombieH.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieL.size()); i++)
		{
			CJombieL obj = listJombieL.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieM.size()); i++)
		{
			CJombieM obj = listJombieM.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieN.size()); i++)
		{
			CJombieN obj = listJombieN.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listJombieO.size()); i++)
		{
			CJombieO obj = listJombieO.get(i);
			if(obj != null)
				listPriority.add(obj);
		}
		for(int i = 0; i < (nCount = listWall.size()); i++)
		{
			CWall obj = listWall.get(i);
			if(obj != null)
				listPriority.add(obj);
		}

		// order the objects by m_fPosZ before drawing
		if(listPriority.size() > 1)
		{
			// Exchange pass over the collected objects, O(n²) comparisons every frame; it swaps a
			// pair whenever the lower index holds the larger m_fPosZ, moving smaller m_fPosZ
			// toward the front.
			for(int i = 1; i < (nCount = listPriority.size()); i++)
			{
				for(int j = 0; j < (nCount = listPriority.size() - 1); j++)
				{
					CJunObject firstObj = listPriority.get(j);
					CJunObject lastObj = listPriority.get(i);
					if(firstObj.m_fPosZ > lastObj.m_fPosZ) {
						listPriority.set(j, lastObj);
						listPriority.set(i, firstObj);
					}
				}
			}
		}
		
		// Drawn in list order, so an object later in the list, with the larger m_fPosZ, paints
		// over earlier ones.
		for(int i = 0; i < (nCount = listPriority.size()); i++)
		{
			CJunObject obj = listPriority.get(i);
			obj.visit(gl, 1);
		}


		for(int i = 0; i < (nCount = listTargetMark.size()); i++)
		{
			CTargetMark obj = listTargetMark.get(i);
			obj.visit(gl);
		}

		for(int i = 0; i < (nCount = listHelp.size()); i++)
		{
			CHelpEffect obj = listHelp.get(i);
			obj.visit(gl, 1);
		}

		// The night tint covers the world objects but is drawn before the aim, character and HUD,
		// which stay untinted; 0.7 opacity gives 178 of 255.
		if(fNightOpacity > 0)
		{
			m_NightFillter.setOpacity((int)(fNightOpacity * 255));
			m_NightFillter.visit(gl);
		}


		aimLayer.visit(gl);
		character.visit(gl);
		super.visit(gl);
		magazine.visit(gl);

		{
			// Refreshed every frame from the equipped bullet's quantity; nEquipedBullet must be a
			// valid index into listHaveBullets.
			lblaReloadCount.setString("" + UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity);
			lblaReloadCount.visit(gl);
		}
		
		for(int i = 0; i < (nCount = listReload.size()); i++)
		{
			CReloadMarkEffect obj = listReload.get(i);
			obj.visit(gl, 1);
		}

		// WIND
		windSprite[m_nWindDirection + 5].visit(gl);

		m_attain.visit(gl);
		
		// Recentred every frame at half width and quarter height; an 800x480 layer gives (400,
		// 120).
		setupOrg.SetPosition(width / 2.0f, height / 4.0f);
		setupOrg.visit(gl, 1);

		// The white-out is drawn after the HUD, so it covers everything except the end-of-stage
		// overlays below.
		if(m_fWhiteOutAlpha > 0)
		{
			m_Fillter.setOpacity((int)(m_fWhiteOutAlpha * 255));
			m_Fillter.visit(gl);
		}

		// Result, failure and mission title are drawn last so they sit on top of all gameplay
		// layers.
		if(nSceneMode == 2)
		{
			m_GameOverFillter.visit(gl);
			m_result.visit(gl, 1);
		}
		if(nSceneMode == 3)
		{
			m_GameOverFillter.visit(gl);
			m_failed.visit(gl, 2);
		}
		if(nSceneMode == 4) {
			m_missionTitle.visit(gl, 2);
		}
	}

	//Create Monster

	public synchronized void CreateJombie1(float dt)
	{
		// The selector is removed and scheduled again with the current interval, so a changed
		// fCreateTimes[0] takes effect at the next spawn; an interval below 1.0, or a null
		// creater, leaves this slot unscheduled here.
		unschedule(UserInfo.strCreateNames[0]);
		if (creater != null) {
			if (creater.fCreateTimes[0] >= 1.0f) {
				creater.CreateMonster(0);
				schedule(UserInfo.strCreateNames[0], creater.fCreateTimes[0]);
			}
		}
	}

	public synchronized void CreateJombie2(float dt)
	{
		unschedule(UserInfo.strCreateNames[1]);
		if (creater != null) {
			if (creater.fCreateTimes[1] >= 1.0f) {
				creater.CreateMonster(1);
				schedule(UserInfo.strCreateNames[1], creater.fCreateTimes[1]);
			}
		}
	}

	public synchronized void CreateJombie3(float dt)
	{
		unschedule(UserInfo.strCreateNames[2]);
		if (creater != null) {
			if (creater.fCreateTimes[2] >= 1.0f) {
				creater.CreateMonster(2);
				schedule(UserInfo.strCreateNames[2], creater.fCreateTimes[2]);
			}
		}
	}

	public synchronized void CreateJombie4(float dt)
	{
		unschedule(UserInfo.strCreateNames[3]);
		if (creater != null) {
			if (creater.fCreateTimes[3] >= 1.0f) {
				creater.CreateMonster(3);
				schedule(UserInfo.strCreateNames[3], creater.fCreateTimes[3]);
			}
		}
	}

	public synchronized void CreateJombie5(float dt)
	{
		unschedule(UserInfo.strCreateNames[4]);
		if (creater != null) {
			if (creater.fCreateTimes[4] >= 1.0f) {
				creater.CreateMonster(4);
				schedule(UserInfo.strCreateNames[4], creater.fCreateTimes[4]);
			}
		}
	}

	public synchronized void CreateJombie6(float dt)
	{
		unschedule(UserInfo.strCreateNames[5]);
		if (creater != null) {
			if (creater.fCreateTimes[5] >= 1.0f) {
				creater.CreateMonster(5);
				schedule(UserInfo.strCreateNames[5], creater.fCreateTimes[5]);
			}
		}
	}

	public synchronized void CreateJombie7(float dt)
	{
		unschedule(UserInfo.strCreateNames[6]);
		if (creater != null) {
			if (creater.fCreateTimes[6] >= 1.0f) {
				creater.CreateMonster(6);
				schedule(UserInfo.strCreateNames[6], creater.fCreateTimes[6]);
			}
		}
	}

	public synchronized void CreateJombie8(float dt)
	{
		unschedule(UserInfo.strCreateNames[7]);
		// Same rule as the other slots: below 1.0 seconds, slot 7 stops spawning.
		if (creater != null && creater.fCreateTimes[7] >= 1.0f) {
			creater.CreateMonster(7);
			schedule(UserInfo.strCreateNames[7], creater.fCreateTimes[7]);
		}
	}

	public void CreateBullet(float dt)
	{
		// Removes its own schedule, so each scheduling fires only once.
		unschedule("CreateBullet");
	}


	SpriteManager.STSpriteData CharSpriteData;
	boolean bVisited;

	/**
	 * Runs one load step per rendered frame. The first step caches the character sprite and builds
	 * the character, and later steps advance the stage until StepedPreLoad reports completion.
	 */
	public void FrameMoveStepedPreLoad(float dt)
	{
		if(bVisited)
		{
			UserInfo.LogMemoryInfo();
			if(CharSpriteData == null)
			{
				CharSpriteData = UserInfo.getCachedSprite("sprite/1201_character_a.bspr");
				character = new CCharacter(width * 0.1f, height * 0.0425f);
				character.Init(width * 0.1f, height * 0.0425f);
			}
			else
			{
				if(stage.StepedPreLoad())
				{
					Calendar cr = Calendar.getInstance();
					long tm1 = cr.getTimeInMillis();
					long tm2 = cr.getTimeInMillis();
					float fTm = tm2 - tm1;
					float fRemainTime = 1.f - fTm;
					if(fTm >= 1.f) fRemainTime = 0.1f;
					// Hands off to KillPreLoad after a short delay and stops this loader, so no
					// further load steps run.
					m_gamelayer.schedule("KillPreLoad", fRemainTime);
					unschedule("FrameMoveStepedPreLoad");

					ZombieVSSniperActivity act = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
					// Tells the activity's handler that loading has completed.
					act.m_LoadingCompliteHandler.sendMessage(act.m_LoadingCompliteHandler.obtainMessage());
				}
			}
			UserInfo.LogMemoryInfo();
			// Lets visit run the next PreVisit before another load step is taken.
			bVisited = false;
		}
	}


	public void FrameMoveFontEffect(float dt)
	{
		// Effects and the night fade advance only during normal play, so they freeze on success,
		// failure and the mission title.
		if(nSceneMode != 1) return;
		if(bNightMode)
		{
			// Fades at 1.0 per second: night reaches its 0.7 cap after 0.7 seconds, and day clears
			// back to 0 at the same rate.
			fNightOpacity += dt;
			if(fNightOpacity >= 0.7f) fNightOpacity = 0.7f;
		}
		else
		{
			fNightOpacity -= dt;
			if(fNightOpacity <= 0) fNightOpacity = 0;
		}

		// Finished effects are collected first and removed afterwards, because removing during the
		// index loop would skip elements. The same buffer is reused and cleared between lists.
		List<CJunFontEffect> listReleaseFont = new LinkedList<CJunFontEffect>();

		for(int i = 0, n = listOneKill.size(); i < n;i++)
		{
			if(!listOneKill.get(i).FrameMove(dt))
			{
				listReleaseFont.add(listOneKill.get(i));
			}
		}
		for(int i = 0, n = listReleaseFont.size(); i < n;i++)
		{
			// Each finished effect goes back to its own memory manager before it leaves the list;
			// mixing managers across lists would return objects to the wrong pool.
			dmOneKill.ReleaseData(listReleaseFont.get(i));
			listOneKill.remove(listReleaseFont.get(i));
		}

		listReleaseFont.clear();

		for(int i = 0, n = listGood.size(); i < n;i++)
		{
			if(!listGood.get(i).FrameMove(dt))
			{
				listReleaseFont.add(listGood.get(i));
			}
		}
		for(int i = 0, n = listReleaseFont.size(); i < n;i++)
		{
			dmGood.ReleaseData(listReleaseFont.get(i));
			listGood.remove(listReleaseFont.get(i));
		}

		listReleaseFont.clear();

		for(int i = 0, n = listMiss.size(); i < n;i++)
		{
			if(!listMiss.get(i).FrameMove(dt))
			{
				listReleaseFont.add(listMiss.get(i));
			}
		}
		for(int i = 0, n = listReleaseFont.size(); i < n;i++)
		{
			dmMiss.ReleaseData(listReleaseFont.get(i));
			listMiss.remove(listReleaseFont.get(i));
		}

		listReleaseFont.clear();

		for(int i = 0, n = listComboB.size(); i < n;i++)
		{
			if(!listComboB.get(i).FrameMove(dt))
			{
				listReleaseFont.add(listComboB.get(i));
			}
		}
		for(int i = 0, n = listReleaseFont.size(); i < n;i++)
		{
			dmComboB.ReleaseData(listReleaseFont.get(i));
			listComboB.remove(listReleaseFont.get(i));
		}

		listReleaseFont.clear();

		for(int i = 0, n = listCombo.size(); i < n;i++)
		{
			if(!listCombo.get(i).FrameMove(dt))
			{
				listReleaseFont.add(listCombo.get(i));
			}
		}
		for(int i = 0, n = listReleaseFont.size(); i < n;i++)
		{
			dmCombo.ReleaseData(listReleaseFont.get(i));
			listCombo.remove(listReleaseFont.get(i));
		}

		listReleaseFont.clear();

		for(int i = 0, n = listReload.size(); i < n;i++)
		{
			if(!listReload.get(i).FrameMove(dt))
			{
				listReleaseFont.add(listReload.get(i));
			}
		}
		for(int i = 0, n = listReleaseFont.size(); i < n;i++)
		{
			dmReload.ReleaseData(listReleaseFont.get(i));

			listReload.remove(listReleaseFont.get(i));
		}

		listReleaseFont.clear();

		for(int i = 0, n = listHelp.size(); i < n;i++)
		{
			if(!listHelp.get(i).FrameMove(dt))
			{
				listReleaseFont.add(listHelp.get(i));
			}
		}
		for(int i = 0, n = listReleaseFont.size(); i < n;i++)
		{
			dmHelp.ReleaseData(listReleaseFont.get(i));
			listHelp.remove(listReleaseFont.get(i));
		}

		listReleaseFont.clear();

		for(int i = 0, n = listOut.size(); i < n;i++)
		{
			if(!listOut.get(i).FrameMove(dt))
			{
				listReleaseFont.add(listOut.get(i));
			}
		}
		for(int i = 0, n = listReleaseFont.size(); i < n;i++)
		{
			dmOut.ReleaseData(listReleaseFont.get(i));
			listOut.remove(listReleaseFont.get(i));
		}

		listReleaseFont.clear();

	}
}
