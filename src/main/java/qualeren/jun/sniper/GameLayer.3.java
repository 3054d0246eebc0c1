/*
 * Declares the main game layer's state: the player character, a monster creator, per-type lists of
 * zombies and bosses, effect lists paired with memory managers, items, traps, colour overlays and
 * scene-mode flags. The nested monster creator keeps a create-time counter and eight creation
 * times, but its shown methods have empty bodies or return fixed values. No behaviour runs here
 * beyond field initialisation.
 */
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

	/**
	 * Static, so one reference is shared by every instance of the layer rather than held per
	 * object.
	 */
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
	/**
	 * Each CJunMemoryManager field is declared next to the list of effects of the same kind, such
	 * as one-kill, good, out, miss, combo, reload and help.
	 */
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

	class CMonsterCreater {
		int nCreateTimeCount;
		/**
		 * Sized for eight entries; Java fills a new float array with 0.0f until values are
		 * written.
		 */
		float[] fCreateTimes = new float[8];

		public CMonsterCreater() {}

		public void CreateMonster(int nIndex) {}

		/**
		 * Always returns null here; isAllKill below likewise always returns false.
		 */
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


	SpriteManager.STSpriteData CharSpriteData;
	boolean bVisited;
}
