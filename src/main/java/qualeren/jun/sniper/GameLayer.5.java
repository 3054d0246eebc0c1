/*
 * Holds the state of a sniper game layer built on cocos2d for Android: a MediaPlayer and SoundPool
 * for audio, a two-piece background image, lists of enemies and on-screen effects, scene objects
 * such as lights, traps and walls, stage and mode values, and sprites for on-screen buttons. Many
 * lists have a CJunMemoryManager field declared just before them.
 */
package qualeren.jun.sniper;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{
	MediaPlayer m_mp;
	SoundPool sound_pool;
	int sound_missionstart;
	
	CJunImage_2Pieces m_BG;
	
	boolean bShootDelay;

	
	/*
	 * Effect List
	 */
	List<CJombieHit> listJombieHit; 						 
	/**
	 * The hit, miss, target-mark and bullet lists have no manager field beside them, unlike most
	 * of the lists that follow.
	 */
	List<CJombieMiss> listJombieMiss; 						 
	List<CTargetMark> listTargetMark; 						 
	List<CGameLayerBullet> listBullet; 						 
	/**
	 * Each dm field pairs by suffix with the list after it, for example dmJombieA with
	 * listJombieA.
	 */
	CJunMemoryManager dmComboB;
	List<CComboBMarkEffect> listComboB; 					 
	CJunMemoryManager dmJombieA;
	List<CJombieA> listJombieA; 							 
	CJunMemoryManager dmJombieD;
	List<CJombieD> listJombieD; 							 
	CJunMemoryManager dmJombieD_Boss20;
	List<CJombieD_Boss20> listJombieD_Boss20; 
	CJunMemoryManager dmJombieE;
	List<CJombieE> listJombieE; 
	CJunMemoryManager dmJombieE_Boss;
	List<CJombieE_Boss> listJombieE_Boss;
	CJunMemoryManager dmJombieG;
	List<CJombieG> listJombieG; 
	CJunMemoryManager dmOneKill;
	List<CJunFontEffect> listOneKill; 						 
	CJunMemoryManager dmGood;
	List<CJunFontEffect> listGood; 							 
	CJunMemoryManager dmMiss;
	List<CJunFontEffect> listMiss; 							 
	CJunMemoryManager dmCombo;
	List<CJunFontEffect> listCombo; 						 
	CJunMemoryManager dmReload;
	List<CReloadMarkEffect> listReload; 					 
	List<CWall> listWall; 									 
	CJunMemoryManager dmPerson;
	List<CPerson> listPerson; 							 	 
	CJunMemoryManager dmHelp;
	List<CHelpEffect> listHelp; 							 	 
	/**
	 * These four are typed as LinkedList rather than List, so LinkedList-only methods such as
	 * addFirst or removeFirst can be called on them without a cast.
	 */
	LinkedList<CBottleItem> listItem; 						 
	LinkedList<CBottleCrashEffect> listBottleCrash;
	LinkedList<CTrap> listTrap;
	LinkedList<CLight> listLight;
	CCrashedLight crashedLight;
	
	SpriteManager.STSpriteData SetupOrgData;
	SpriteManager.STSpriteData MissionTitleData;
	
	CCharacter character;
	
	COrgSetup setupOrg;
	
	float m_fWhiteOutAlpha;

	CGPoint vecMove;
	
	CStage stage;
	
	int m_nStage;
	
	boolean bInited;
	
	int nSceneMode;
	
	int m_nMaxKillCount;
	
	AudioManager m_audioManager;
	
	/**
	 * Typed as this same class, GameLayer.
	 */
	GameLayer layerThis;
	
	// === Button ===
	
	CBreathHold breathhold;
	
	CMissionTitleEffect m_missionTitle;
	
	CFailedEffect m_failed;
	
	AimLayer aimLayer;

	CCSprite scopebutton;
	
	CCSprite shootbutton;

	boolean m_bShootButtonTouched;
	
	CCSprite cashbutton;
	
	CCSprite setupbutton;
	
	// === RifleInfo ===
	
	CSpang spang;
			
	CMagazine magazine;
}
