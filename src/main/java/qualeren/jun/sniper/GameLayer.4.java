/*
 * Holds the state of one game layer: one collection each for enemies, items, traps, clock bombs
 * and effects, plus wind direction, scene mode, a move vector, and references to the stage, breath
 * hold, aim layer, character and result. Every field has package access and no initializer, so
 * references start as null and ints as zero until assigned.
 */
package qualeren.jun.sniper;
import java.util.LinkedList;
import java.util.List;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer{
	
	int m_nWindDirection;
	List<CJombieHit> listJombieHit;
	List<CJombieMiss> listJombieMiss;
	List<CTargetMark> listTargetMark;

	List<CGameLayerBullet> listBullet;
	
	/**
	 * Each enemy type below pairs a CJunMemoryManager field with a list of that type, declared
	 * together under the same suffix.
	 */
	CJunMemoryManager dmJombieA;
	List<CJombieA> listJombieA;
	CJunMemoryManager dmJombieB;
	List<CJombieB> listJombieB;
	CJunMemoryManager dmJombieC;
	List<CJombieC> listJombieC;
	CJunMemoryManager dmJombieD;
	List<CJombieD> listJombieD;
	CJunMemoryManager dmJombieD_Boss20;
	List<CJombieD_Boss20> listJombieD_Boss20;
	CJunMemoryManager dmJombieE;
	List<CJombieE> listJombieE;
	CJunMemoryManager dmJombieF;
	List<CJombieF> listJombieF;
	CJunMemoryManager dmJombieG;
	List<CJombieG> listJombieG;
	CJunMemoryManager dmJombieH;
	List<CJombieH> listJombieH;
	CJunMemoryManager dmJombieI;
	List<CJombieI> listJombieI;
	CJunMemoryManager dmJombieJ;
	List<CJombieJ> listJombieJ;
	CJunMemoryManager dmJombieK;
	List<CJombieK> listJombieK;
	CJunMemoryManager dmJombieL;
	List<CJombieL> listJombieL;
	CJunMemoryManager dmJombieM;
	List<CJombieM> listJombieM;
	CJunMemoryManager dmJombieN;
	List<CJombieN> listJombieN;
	CJunMemoryManager dmJombieO;
	List<CJombieO> listJombieO;

	/**
	 * Boss variants keep the same manager-and-list pairing as the regular types above.
	 */
	CJunMemoryManager dmJombieE_Boss;
	List<CJombieE_Boss> listJombieE_Boss;
	CJunMemoryManager dmJombieE_Boss22;
	List<CJombieE_Boss22> listJombieE_Boss22;
	CJunMemoryManager dmBossA_Boss24;
	List<CBossA_Boss24> listBossA_Boss24;
	CJunMemoryManager dmBossB_Boss25;
	List<CBossB_Boss25> listBossB_Boss25;


	List<CPerson> listPerson;

	/**
	 * These fields are declared as LinkedList rather than List, so their deque methods are usable
	 * without a cast.
	 */
	LinkedList<CBottleItem> listItem;
	
	LinkedList<CTrap> listTrap;

	LinkedList<CClockBomb> listClockBomb;

	LinkedList<CBottleCrashEffect> listBottleCrash;
	LinkedList<CFailedTrap> listFailedTrap;
	
	int nSceneMode;
	
	CGPoint vecMove;
	
	CStage stage;
	

	CBreathHold breathhold;
	AimLayer aimLayer;
	CCharacter character;

	CResult m_result;
}
