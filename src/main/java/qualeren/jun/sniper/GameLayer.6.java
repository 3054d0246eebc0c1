/*
 * Declares a CJunLayer subclass that holds only state: a GameLayer reference, a stage number, and,
 * for each enemy kind, a sprite-data record, a CJunMemoryManager and a list typed to that kind's
 * class. There are no methods or initializers, so every reference starts as null and the stage
 * starts at zero.
 */
package qualeren.jun.sniper;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer
{
	/**
	 * A GameLayer reference that nothing here assigns, so it stays null until other code sets it.
	 */
	GameLayer layerThis;

	int		m_nStage;

	/**
	 * JombieA through JombieO each follow the same pattern of sprite data, then a
	 * CJunMemoryManager, then a typed list, so adding a kind means declaring all three.
	 */
	SpriteManager.STSpriteData					JombieASpriteData;
	CJunMemoryManager		dmJombieA;
	List<CJombieA>						listJombieA;
	SpriteManager.STSpriteData					JombieBSpriteData;
	CJunMemoryManager		dmJombieB;
	List<CJombieB>						listJombieB;
	SpriteManager.STSpriteData					JombieCSpriteData;
	CJunMemoryManager		dmJombieC;
	List<CJombieC>						listJombieC;
	SpriteManager.STSpriteData					JombieDSpriteData;
	CJunMemoryManager		dmJombieD;
	List<CJombieD>						listJombieD;
	/**
	 * The sprite field name ends in _Boss, while its manager and list end in _Boss20.
	 */
	SpriteManager.STSpriteData					JombieD_BossSpriteData;
	CJunMemoryManager		dmJombieD_Boss20;
	List<CJombieD_Boss20>						listJombieD_Boss20;
	SpriteManager.STSpriteData					JombieESpriteData;
	CJunMemoryManager		dmJombieE;
	List<CJombieE>						listJombieE;
	SpriteManager.STSpriteData					JombieFSpriteData;
	CJunMemoryManager		dmJombieF;
	List<CJombieF>						listJombieF;
	SpriteManager.STSpriteData					JombieGSpriteData;
	CJunMemoryManager		dmJombieG;
	List<CJombieG>						listJombieG;
	SpriteManager.STSpriteData					JombieHSpriteData;
	CJunMemoryManager		dmJombieH;
	List<CJombieH>						listJombieH;
	SpriteManager.STSpriteData					JombieISpriteData;
	CJunMemoryManager		dmJombieI;
	List<CJombieI>						listJombieI;
	SpriteManager.STSpriteData					JombieJSpriteData;
	CJunMemoryManager		dmJombieJ;
	List<CJombieJ>						listJombieJ;
	SpriteManager.STSpriteData					JombieKSpriteData;
	CJunMemoryManager		dmJombieK;
	List<CJombieK>						listJombieK;
	SpriteManager.STSpriteData					JombieLSpriteData;
	CJunMemoryManager		dmJombieL;
	List<CJombieL>						listJombieL;
	SpriteManager.STSpriteData					JombieMSpriteData;
	CJunMemoryManager		dmJombieM;
	List<CJombieM>						listJombieM;
	SpriteManager.STSpriteData					JombieNSpriteData;
	CJunMemoryManager		dmJombieN;
	List<CJombieN>						listJombieN;
	SpriteManager.STSpriteData					JombieOSpriteData;
	CJunMemoryManager		dmJombieO;
	List<CJombieO>						listJombieO;
	/**
	 * These three sprite-data fields have no manager or list of their own, and the three
	 * manager-list pairs below have no sprite field.
	 */
	SpriteManager.STSpriteData					BossASpriteData;
	SpriteManager.STSpriteData					BossBSpriteData;
	SpriteManager.STSpriteData					BossCSpriteData;
	CJunMemoryManager		dmJombieE_Boss22;
	List<CJombieE_Boss22>						listJombieE_Boss22;
	CJunMemoryManager		dmBossA_Boss24;
	List<CBossA_Boss24>							listBossA_Boss24;
	CJunMemoryManager		dmBossB_Boss25;
	List<CBossB_Boss25>							listBossB_Boss25;
}
