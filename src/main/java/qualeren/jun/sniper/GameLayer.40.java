/*
 * Holds the state of one game screen (sound playback, hit and miss effect lists, one list per
 * character type, obstacle lists and the bullet type used in play); no methods are declared here,
 * so other code must fill and read these fields.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {
	GameLayer layerThis;

	/**
	 * None of these fields has an initializer, so the lists and objects start null and the ints
	 * start at zero until assigned.
	 */
	SoundPool sound_pool;
	int sound_bound;
	AudioManager m_audioManager;
	
	// 爆炸特效
	List<CJombieHit> listJombieHit;

	// 弹坑特效
	List<CJombieMiss> listJombieMiss;
	
	// 弹坑贴图数据
	SpriteManager.STSpriteData JombieMissSpriteData;
	
	// 角色列表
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
	
	// 瞄准视图
	AimLayer aimLayer;

	int m_nWindDirection;
	
	// 各种障碍
	List<CWall> listWall;
	/**
	 * These four lists are typed as LinkedList rather than List, so code using them may call
	 * LinkedList-only methods.
	 */
	LinkedList<CBottleItem> listItem;
	LinkedList<CLight> listLight;
	LinkedList<CTrap> listTrap;
	LinkedList<CClockBomb> listClockBomb;

	// 游戏中的子弹
	class CGameLayerBullet extends CJunAniSprite{
		/**
		 * CGameLayerBullet is a non-static inner class, so each bullet is bound to an enclosing
		 * GameLayer instance and must be created through one.
		 */
		float m_fDamage = 0;
		float m_fScale = 0;
		float m_fSpeed = 0;
		float m_fLimitDis = 0;
		float m_fFrameCount = 0;
	};
};
