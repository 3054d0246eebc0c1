package qualeren.jun.sniper;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;
import android.app.Activity;
import android.media.AudioAttributes;
import android.os.Build;
import com.brivitec.zombiesniper.R;
import java.util.Calendar;
import java.util.ArrayList;
import android.hardware.SensorEvent;
import android.view.MotionEvent;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import java.nio.FloatBuffer;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.utils.BufferProvider;
import org.cocos2d.types.ccColor3B;
import java.util.HashMap;
import java.io.IOException;
import org.cocos2d.layers.CCLayer;

/**
 * One shared layer for the game screen. It is built only through Create, and the same instance is
 * returned afterwards, so fields keep their values between uses unless something resets them.
 */
public class GameLayer extends CJunLayer {
	/**
	 * Stays null until the first Create call. It is never cleared here.
	 */
	public static GameLayer m_gamelayer;
	//캐릭터 스프라이트, 몬스터 스프라이트 등
	SpriteManager.STSpriteData BossASpriteData;
	SpriteManager.STSpriteData BossBSpriteData;
	SpriteManager.STSpriteData BossCSpriteData;
	SpriteManager.STSpriteData CharSpriteData;
	SpriteManager.STSpriteData ClockBombButtonData;
	SpriteManager.STSpriteData ClockBombData;
	SpriteManager.STSpriteData CrashedLightData;
	SpriteManager.STSpriteData ExpSpriteData;
	SpriteManager.STSpriteData ItemSpriteData;
	SpriteManager.STSpriteData JombieASpriteData;
	SpriteManager.STSpriteData JombieBSpriteData;
	SpriteManager.STSpriteData JombieCSpriteData;
	SpriteManager.STSpriteData JombieDSpriteData;
	SpriteManager.STSpriteData JombieD_BossSpriteData;
	SpriteManager.STSpriteData JombieESpriteData;
	SpriteManager.STSpriteData JombieFSpriteData;
	SpriteManager.STSpriteData JombieGSpriteData;
	SpriteManager.STSpriteData JombieHSpriteData;
	SpriteManager.STSpriteData JombieISpriteData;
	SpriteManager.STSpriteData JombieJSpriteData;
	SpriteManager.STSpriteData JombieKSpriteData;
	SpriteManager.STSpriteData JombieLSpriteData;
	SpriteManager.STSpriteData JombieMSpriteData;
	SpriteManager.STSpriteData JombieNSpriteData;
	SpriteManager.STSpriteData JombieOSpriteData;
	SpriteManager.STSpriteData LightSpriteData;
	SpriteManager.STSpriteData MissionTitleData;
	SpriteManager.STSpriteData SetupOrgData;
	SpriteManager.STSpriteData Trap1SpriteData;
	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;
	CCharacter character;
	CMonsterCreater creater;
	CJunImage_2Pieces m_BG;
	CStage stage;
	int m_nStage;
	boolean bInited;
	boolean bVisited = false;
	GameLayer layerThis;

	SpriteManager spm;
	
	int m_nMaxKillCount;//최대동시타격 수
	CCLabelAtlas lblaReloadCount;
	
	SpriteManager.STSpriteData ScopeASpriteData;
	SpriteManager.STSpriteData ScopeBSpriteData;
	SpriteManager.STSpriteData ScopeDelayData;
	SpriteManager.STSpriteData JombieHitSpriteData;
	SpriteManager.STSpriteData JombieMissSpriteData;
	SpriteManager.STSpriteData OneKillSpriteData;
	SpriteManager.STSpriteData ComboSpriteData;
	SpriteManager.STSpriteData GoodSpriteData;
	SpriteManager.STSpriteData MissSpriteData;
	SpriteManager.STSpriteData ComboBSpriteData;
	SpriteManager.STSpriteData ReloadSpriteData;
	
	SpriteManager.STSpriteData BulletSpriteData;
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;//남자 처형 스프라이트
	SpriteManager.STSpriteData FailedSpriteData;
	SpriteManager.STSpriteData HelpSpriteData;
	SpriteManager.STSpriteData ResultNumSpriteData;
	SpriteManager.STSpriteData ResultSpriteData;
	SpriteManager.STSpriteData ItemBoxSpriteData;
	SpriteManager.STSpriteData TargetMarkSpriteData;
	SpriteManager.STSpriteData OutSpriteData;
	
    CCSprite m_BackImage;

	/**
	 * Slot 5 is calm. Slots 0-4 hold the left images from strength 5 down to 1, and slots 6-10
	 * hold the right images from 1 up to 5, so the distance from slot 5 is the wind strength.
	 */
	CCSprite []windSprite = new CCSprite[11];
	int m_nWindDirection;

	COrgSetup setupOrg;
	
    CCColorLayer m_GameOverFillter;
    CCColorLayer m_Fillter;
    CCColorLayer m_NightFillter;

    AimLayer aimLayer;

    CSpang spang;
    CMagazine magazine;
    CMissionTitleEffect m_missionTitle;
    CFailedEffect m_failed;
    CResult m_result;
    
    CCSprite shootbutton;
    CCSprite scopebutton;
    CCSprite cashbutton;
    CCSprite setupbutton;
    
    CBreathHold breathhold;
    
	int nExpDelay = 5;
	int sound_jombidead;				//>좀비 없어질 때 사운드 하나
	int sound_jombiscream;
	int sound_jombihit;
	int sound_gameover;
	int sound_missionstart;
	int sound_shootafter;
	int sound_reload;
	int sound_grassbreak;
	int sound_pointup;
	int sound_bound;
	int sound_scream_woman;
	int sound_scream_man;
	int sound_success;
	int sound_exp;
	SoundPool sound_pool;
	MediaPlayer m_mp;
	AudioManager m_audioManager;
	boolean m_bPause;//조준경 중지
	boolean m_bShootButtonTouched;//발사버튼 선택여부
	/**
	 * Two shot sound ids.
	 */
	int[] sound_shoot = new int[2];
	int m_nSelectedSound;

	boolean bShootDelay;//연사지연 
	
	int nOneKillCount;
	int nMaxCombo;
	
	int nEasyOP;
	int nNormalOP;
	int nHardOP;
	int nExtremeOP;
	
	int nEasyScore;
	int nNormalScore;
	int nHardScore;
	int nExtremeScore;
	
	/**
	 * Effect lists are LinkedLists, which suits removing finished entries while walking the list.
	 */
	List<CJombieHit> listJombieHit = new LinkedList<CJombieHit>();
	List<CJombieMiss> listJombieMiss = new LinkedList<CJombieMiss>();
	List<CTargetMark> listTargetMark = new LinkedList<CTargetMark>();
	List<CGameLayerBullet> listBullet = new LinkedList<CGameLayerBullet>();

	CJunMemoryManager dmJombieA = new CJunMemoryManager();
	List<CJombieA> listJombieA = new LinkedList<CJombieA>();
	CJunMemoryManager dmJombieB = new CJunMemoryManager();
	List<CJombieB> listJombieB = new LinkedList<CJombieB>();
	CJunMemoryManager dmJombieC = new CJunMemoryManager();
	List<CJombieC> listJombieC = new LinkedList<CJombieC>();
	CJunMemoryManager dmJombieD = new CJunMemoryManager();
	List<CJombieD> listJombieD = new LinkedList<CJombieD>();
	CJunMemoryManager dmJombieD_Boss20 = new CJunMemoryManager();
	List<CJombieD_Boss20> listJombieD_Boss20 = new LinkedList<CJombieD_Boss20>();
	CJunMemoryManager dmJombieE = new CJunMemoryManager();
	List<CJombieE> listJombieE = new LinkedList<CJombieE>();
	CJunMemoryManager dmJombieF = new CJunMemoryManager();
	List<CJombieF> listJombieF = new LinkedList<CJombieF>();
	CJunMemoryManager dmJombieG = new CJunMemoryManager();
	List<CJombieG> listJombieG = new LinkedList<CJombieG>();
	CJunMemoryManager dmJombieH = new CJunMemoryManager();
	List<CJombieH> listJombieH = new LinkedList<CJombieH>();
	CJunMemoryManager dmJombieI = new CJunMemoryManager();
	List<CJombieI> listJombieI = new LinkedList<CJombieI>();
	CJunMemoryManager dmJombieJ = new CJunMemoryManager();
	List<CJombieJ> listJombieJ = new LinkedList<CJombieJ>();
	CJunMemoryManager dmJombieK = new CJunMemoryManager();
	List<CJombieK> listJombieK = new LinkedList<CJombieK>();
	CJunMemoryManager dmJombieL = new CJunMemoryManager();
	List<CJombieL> listJombieL = new LinkedList<CJombieL>();
	CJunMemoryManager dmJombieM = new CJunMemoryManager();
	List<CJombieM> listJombieM = new LinkedList<CJombieM>();
	CJunMemoryManager dmJombieN = new CJunMemoryManager();
	List<CJombieN> listJombieN = new LinkedList<CJombieN>();
	CJunMemoryManager dmJombieO = new CJunMemoryManager();
	List<CJombieO> listJombieO = new LinkedList<CJombieO>();

	CJunMemoryManager dmJombieE_Boss = new CJunMemoryManager();
	List<CJombieE_Boss> listJombieE_Boss = new LinkedList<CJombieE_Boss>();
	CJunMemoryManager dmJombieE_Boss22 = new CJunMemoryManager();
	List<CJombieE_Boss22> listJombieE_Boss22 = new LinkedList<CJombieE_Boss22>();
	CJunMemoryManager dmBossA_Boss24 = new CJunMemoryManager();
	List<CBossA_Boss24> listBossA_Boss24 = new LinkedList<CBossA_Boss24>();
	CJunMemoryManager dmBossB_Boss25 = new CJunMemoryManager();
	List<CBossB_Boss25> listBossB_Boss25 = new LinkedList<CBossB_Boss25>();
	
	CJunMemoryManager dmOneKill = new CJunMemoryManager();
	List<CJunFontEffect> listOneKill = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmGood = new CJunMemoryManager();
	List<CJunFontEffect> listGood = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmOut = new CJunMemoryManager();
	List<CJunFontEffect> listOut = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmMiss = new CJunMemoryManager();
	List<CJunFontEffect> listMiss = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmCombo = new CJunMemoryManager();
	List<CJunFontEffect> listCombo = new LinkedList<CJunFontEffect>();
	CJunMemoryManager dmComboB = new CJunMemoryManager();
	List<CComboBMarkEffect> listComboB = new LinkedList<CComboBMarkEffect>();
	CJunMemoryManager dmReload = new CJunMemoryManager();
	List<CReloadMarkEffect> listReload = new LinkedList<CReloadMarkEffect>();
	
	List<CWall> listWall = new LinkedList<CWall>();

	CJunMemoryManager dmPerson = new CJunMemoryManager();
	List<CPerson> listPerson = new LinkedList<CPerson>();

	CJunMemoryManager dmHelp = new CJunMemoryManager();
	List<CHelpEffect> listHelp = new LinkedList<CHelpEffect>();
	
	LinkedList<CBottleItem> listItem = new LinkedList<CBottleItem>();
	LinkedList<CLight> listLight = new LinkedList<CLight>();
	LinkedList<CTrap> listTrap = new LinkedList<CTrap>();
	CJunMemoryManager dmClockBomb = new CJunMemoryManager();
	LinkedList<CClockBomb> listClockBomb = new LinkedList<CClockBomb>();

	LinkedList<CBottleCrashEffect> listBottleCrash = new LinkedList<CBottleCrashEffect>();
	LinkedList<CFailedTrap> listFailedTrap = new LinkedList<CFailedTrap>();
	CCrashedLight crashedLight = null;
	int nSceneMode = 0;
	CGPoint vecMove = new CGPoint();//발사 그림자 이동방향
	float m_fOrgWhiteOutAlpha = 0;
	float m_fWhiteOutAlpha = 0;
	boolean bNightMode = false;
	float fNightOpacity = 0;//밤 알파값
	float m_fReloadTime = 0;
	
	ComboCounter m_comboCounter = new ComboCounter();
	
	/**
	 * nCombo counts the current chain only. nOneKillCount and nMaxCombo live on the layer and
	 * survive Reset.
	 */
	class ComboCounter
	{
		int nCombo;
		
		public ComboCounter()
		{
			nCombo = 0;
		}
		public void Add()
		{
			nCombo++;
			// Every combo step also adds one to the layer's running one-kill total, so the two
			// counts rise together.
			layerThis.nOneKillCount++;
			// The high-water mark only ever rises. Reset leaves nMaxCombo alone.
			if(nCombo > layerThis.nMaxCombo)
				layerThis.nMaxCombo = nCombo;
		}
		public void Reset()
		{
			this.nCombo = 0;
		}
		public int Get()
		{
			return nCombo;
		}
	}
	
	/**
	 * Base creator does nothing: it spawns nothing, has no successor (NextCreater returns null),
	 * and never reports all killed.
	 */
	class CMonsterCreater
	{
		int nCreateTimeCount;
		float[] fCreateTimes = new float[8];
		
		public CMonsterCreater()
		{
		}
		public void CreateMonster(int nIndex)
		{
		}
		public CMonsterCreater NextCreater()
		{
			return null;
		}
		public void Release()
		{
		}
		public void RestoreSavedInstanceState(Bundle bundle)
		{
		}
		public boolean isAllKill()
		{
			return false;
		}
		public void onSaveInstanceState(Bundle bundle)
		{
		}
	}
	
	/**
	 * Font effect drawn in world space that zooms together with the scope view.
	 */
	class CComboBMarkEffect extends CJunFontEffect
	{
		public CComboBMarkEffect(SpriteManager.STSpriteData data, float fX, float fY)
		{
			super(data, fX, fY);
		}
		
		@Override
		void visit(GL10 gl, float fScale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			//조준경 위치를 기준으로 확대
			float fScaleOffset = fScale - 1.0f;
			float fOffsetX = aimLayer.getPosition().x * fScaleOffset;
			float fOffsetY = aimLayer.getPosition().y * fScaleOffset;
			if(node != null)
			{
				// The background scroll is scaled too, so the mark stays fixed to the scrolled
				// scene while zoomed.
				node.setPosition(m_PosXY.x * fScale - fOffsetX + layerThis.m_BG.m_fOrgScrollX * fScale,
						m_PosXY.y * fScale - fOffsetY + layerThis.m_BG.m_fOrgScrollY * fScale);
				// The node is drawn at twice its size whatever fScale is, so zoom moves the mark
				// but does not enlarge it further.
				node.setScale(2.0f);
			}
			super.visit(gl, fScale);
		}
	}
	
	/**
	 * Reload mark that follows the scope on screen and ignores zoom and scroll.
	 */
	class CReloadMarkEffect extends CJunFontEffect
	{
		int m_nLimitLoop = 0;
		
		public CReloadMarkEffect(SpriteManager.STSpriteData data, float fX, float fY)
		{
			super(data, fX, fY);
		}
		
		//애니메이션을 3번 반복한 뒤 종료
		@Override
		public boolean FrameMove(float fTime)
		{
			// Each call moves one frame forward. The loop counter rises each time the frame index
			// wraps back to 0.
			nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				nFrameCount = 0;
				// Returns false at the end of the third full pass. With a 4-frame animation, that
				// is the 12th call.
				if(++m_nLimitLoop >= 3)
				{
					// Cleared before the end is signalled, so the same instance counts from zero
					// if it is run again.
					m_nLimitLoop = 0;
					return false;
				}
			}
			return true;
		}
		
		@Override
		void visit(GL10 gl, float fScale)
		{
			// Draws the node straight at the scope position. super.visit is not called, unlike the
			// combo mark.
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if(node != null)
			{
				// Kept 80 units above the scope centre, in screen coordinates.
				node.setPosition(aimLayer.getPosition().x, aimLayer.getPosition().y + 80.0f);
				node.visit(gl);
			}
		}
	}
	
	private GameLayer() {
		synchronized(this)
		{
			// Marks the layer as not yet set up. Only the first construction sets this, because
			// Create builds the layer once.
			bInited = false;
					    
			m_audioManager = (AudioManager)CCDirector.sharedDirector().getActivity().getSystemService(Context.AUDIO_SERVICE);
			
			// Inner classes such as ComboCounter reach the layer through layerThis. Their methods
			// must not run before this line.
			layerThis = this;

	        setIsTouchEnabled( true );
	        setIsAccelerometerEnabled( true );
	    	setIsLighterEnabled(true);
	    	setIsMagnetic_fielderEnabled(true);
			setIsOrientationerEnabled(true);
	    	
	    	CCDirector.sharedDirector().getActivity().getWindowManager().getDefaultDisplay();
	    	
			spm = SpriteManager.SharedSPM();

			//탄수 제약 표시
	    	lblaReloadCount = CCLabelAtlas.label(UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity + "", 
	    			"sorce/result_font.png", 12, 16,'0');
	        // The right edge is anchored at x 220, so a longer bullet count grows to the left. The
	        // atlas glyphs are 12x16, starting at '0'.
	        lblaReloadCount.setAnchorPoint( 1.0f, 0.5f );
	        lblaReloadCount.setPosition(220.f, 16.f );
			
        	// Sprite data comes from the UserInfo cache rather than being loaded directly here.
        	ScopeASpriteData = UserInfo.getCachedSprite("sprite/1053_Scope_a.bspr");
        	ScopeBSpriteData = UserInfo.getCachedSprite("sprite/1052_Scope_b.bspr");
        	ScopeDelayData = UserInfo.getCachedSprite("sprite/1054_Scope_Delay.bspr");
        	JombieHitSpriteData = UserInfo.getCachedSprite("sprite/1004_hit.bspr");
        	JombieMissSpriteData = UserInfo.getCachedSprite("sprite/1005_miss.bspr");
        
        	OneKillSpriteData = UserInfo.getCachedSprite("sprite/1401_FontEffect_Onekill.bspr");
        	ComboSpriteData = UserInfo.getCachedSprite("sprite/1402_FontEffect_Combo.bspr");
        	GoodSpriteData = UserInfo.getCachedSprite("sprite/1403_FontEffect_good.bspr");
        	MissSpriteData = UserInfo.getCachedSprite("sprite/1404_FontEffect_miss.bspr");
        	ComboBSpriteData = UserInfo.getCachedSprite("sprite/1405_FontEffect_Combo_b.bspr");
        	ReloadSpriteData = UserInfo.getCachedSprite("sprite/1406_FontEffect_Reload.bspr");
        	
        	BulletSpriteData = UserInfo.getCachedSprite("sprite/1016_bullet_spin.bspr");
        	PersonSpriteData = UserInfo.getCachedSprite("sprite/1700_person_a.bspr");
        	PersonManSpriteData = UserInfo.getCachedSprite("sprite/1701_person_b.bspr");
        	
        	FailedSpriteData = UserInfo.getCachedSprite("sprite/1410_Failed.bspr");
        	HelpSpriteData = UserInfo.getCachedSprite("sprite/1407_Help.bspr");
        	ResultNumSpriteData = UserInfo.getCachedSprite("sprite/1408_result_count.bspr");
        	ResultSpriteData = UserInfo.getCachedSprite("sprite/1409_Result.bspr");
        	
        	ItemBoxSpriteData = UserInfo.getCachedSprite("sprite/1456_ev_f.bspr");
        	TargetMarkSpriteData = UserInfo.getCachedSprite("sprite/1051_target_lock.bspr");
        	OutSpriteData = UserInfo.getCachedSprite("sprite/1412_FontEffect_OOS.bspr");
			
			//필터 레이어 초기화
	        m_GameOverFillter = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 127),800, 480);
	        // All three filters are fixed at 800x480 and do not scale with width and height like
	        // the UI sprites. The white one is fully opaque and the night one starts fully
	        // transparent.
	        m_Fillter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255),800, 480);
	        m_NightFillter = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0),800, 480);

			//조준경 초기화
	        breathhold = new CBreathHold();
	        
	        aimLayer = new AimLayer();
	        // The scope starts at the centre of the screen.
	        aimLayer.setPosition(width/2, height/2);
	        
	        //UI이미지
			CCSprite tempSprite = CCSprite.sprite("sorce/BattleUI_UI.png");
			// z 2 draws the UI above lower-order children. Tags 3, 4 and 5 tell the UI panel,
			// shoot button and scope button apart.
			addChild(tempSprite, 2, 3);
			tempSprite.setAnchorPoint(0.5f, 0);
			tempSprite.setPosition(width / 2, 0);
			// Scales are relative to an 800x480 layout.
			tempSprite.setScaleX(width/800);
			tempSprite.setScaleY(height/480);
			//발사버튼
			shootbutton = CCSprite.sprite("sorce/Keypad_shoot.png");
			addChild(shootbutton, 2, 4);
			shootbutton.setAnchorPoint(0.5f, 0.5f);
			// Placed by fractions of the screen. On 800x480 this is x = 800 - 70 = 730, y = 96.
			shootbutton.setPosition(width-width*0.0875f, height*0.2f);
			shootbutton.setScaleX(width/800);
			shootbutton.setScaleY(height/480);
			//조준경버튼
			scopebutton = CCSprite.sprite("sorce/Keypad_zoomin.png");
			addChild(scopebutton, 2, 5);
			scopebutton.setAnchorPoint(0.5f, 0.5f);
			// On 800x480 this is x = 800 - 150 = 650, y = 75.
			scopebutton.setPosition(width-width*0.1875f, height*0.15625f);
			scopebutton.setScaleX(width/800);
			scopebutton.setScaleY(height/480);
			//공병버튼 현재 안씀
			cashbutton = null;
			//장비버튼 현재 안씀
			setupbutton = null;
	        
			spang = new CSpang();
			magazine = new CMagazine();
			//실패 결과창
			m_failed = new CFailedEffect(FailedSpriteData,width/2, height/4);
			//성공 결과창
	        m_result = new CResult(ResultSpriteData,width/2, height/4);
			//바람세기 스프라이트 11개
	        for(int i = 0 ; i < 5; i++)
	        {
	        	// Left files run from strength 5 down to 1 and right files from 1 up to 5. The two
	        	// name patterns differ ("Left5" against "Right_1") and must match the asset names
	        	// exactly. All eleven sprites share one position, so they overlap.
	        	windSprite[i] = CCSprite.sprite("sorce/BattleUI_Wind_Left" + (5-i) + ".png");
	        	windSprite[i].setPosition(width / 2 + width*0.3075f, height*(5.f/96.f));
	        	windSprite[i].setScaleX(width/800);
	        	windSprite[i].setScaleY(height/480);
	        	windSprite[i+6] = CCSprite.sprite("sorce/BattleUI_Wind_Right_" + (i+1) + ".png");
	        	windSprite[i+6].setPosition(width / 2 + width*0.3075f, height*(5.f/96.f));
	        	windSprite[i+6].setScaleX(width/800);
	        	windSprite[i+6].setScaleY(height/480);
	        }
        	// Fills slot 5, which the loop skips because it writes only slots 0-4 and 6-10.
        	windSprite[5] = CCSprite.sprite("sorce/BattleUI_Wind_zero.png");
        	windSprite[5].setPosition(width / 2 + width*0.3075f, height*(5.f/96.f));
        	windSprite[5].setScaleX(width/800);
        	windSprite[5].setScaleY(height/480);
		}
	}
	/**
	 * Builds the layer lazily on the first call and returns the same object on every later call.
	 */
	public static GameLayer Create()
	{
		if(m_gamelayer == null)
			m_gamelayer = new GameLayer();
		return m_gamelayer;
	}

	
	
	class COutMarkEffect extends CJunFontEffect{
		public COutMarkEffect(SpriteManager.STSpriteData sprite_data, float pos_x,
				float pos_y) {
			super(sprite_data, pos_x, pos_y);
		}
	}
	
	
	void InitSound(int nStage) {
		Activity activity = CCDirector.sharedDirector().getActivity();
		// Both branches allow 8 simultaneous streams. Builder and AudioAttributes exist only from
		// API 21, so older devices use the stream-type constructor.
		if (sound_pool == null) 
		{
	        if (Build.VERSION.SDK_INT >= 21)
			{
				AudioAttributes audioAttributes;	
				audioAttributes = new AudioAttributes.Builder()
			             .setUsage(AudioAttributes.USAGE_GAME)
			             .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
			             .build();
				sound_pool = new SoundPool.Builder()
						.setAudioAttributes(audioAttributes)
						.setMaxStreams(8)
						.build();
			}
			else
				sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		}
		// Stages 0 to 15 cycle through four stage tracks and the title track, except stage 15,
		// which reuses bgm4. A player already held in m_mp is kept, so the track only changes
		// after m_mp is released and set to null. Any other stage value leaves m_mp null.
		switch(nStage){
		case 0:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm1);
			break;
		case 1:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm2);
			break;
		case 2:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm3);
			break;
		case 3:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm4);
			break;
		case 4:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm_title);
			break;
		case 5:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm1);
			break;
		case 6:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm2);
			break;
		case 7:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm3);
			break;
		case 8:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm4);
			break;
		case 9:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm_title);
			break;
		case 10:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm1);
			break;
		case 11:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm2);
			break;
		case 12:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm3);
			break;
		case 13:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm4);
			break;
		case 14:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm_title);
			break;
		case 15:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm4);
			break;
		}
		
	}
	void Init() {
		Activity activity = CCDirector.sharedDirector().getActivity();
		bNightMode = false;
		bShootDelay = false;
		fNightOpacity=0;
		nSceneMode=0;
		nEasyOP=0;
		nNormalOP=0;
		nHardOP=0;
		nExtremeOP=0;
		
		nEasyScore=0;
		nNormalScore=0;
		nHardScore=0;
		nExtremeScore=0;
		m_nMaxKillCount=0;
		nOneKillCount=0;
		nMaxCombo=0;
		
		m_comboCounter.Reset();
		aimLayer.bZoomIn = false;
		
		m_attain = new CAttainMent();
		
		magazine.Init();
		m_result.Init();
		m_failed.Init();
		// Each effect manager gets three instances, while the reload manager gets one.
		for (int i = 0; i < 3; i++) {
			dmOneKill.SetData(new COneKillMarkEffect(OneKillSpriteData, 0, 0));
			dmGood.SetData(new CJunFontEffect(GoodSpriteData, 0, 0));
			dmMiss.SetData(new CJunFontEffect(MissSpriteData, 0, 0));
			dmCombo.SetData(new CComboMarkEffect(ComboSpriteData, 0, 0));
			dmComboB.SetData(new CComboBMarkEffect(ComboBSpriteData, 0, 0));
			dmHelp.SetData(new CHelpEffect(HelpSpriteData, 0, 0));
			dmOut.SetData(new COutMarkEffect(OutSpriteData, 0, 0));
		}
		dmReload.SetData(new CReloadMarkEffect(ReloadSpriteData, 0, 0));
		if (sound_pool == null) 
		{
		    if (Build.VERSION.SDK_INT >= 21)
	        {
				AudioAttributes audioAttributes;	
				audioAttributes = new AudioAttributes.Builder()
			             .setUsage(AudioAttributes.USAGE_GAME)
			             .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
			             .build();
				sound_pool = new SoundPool.Builder()
						.setAudioAttributes(audioAttributes)
						.setMaxStreams(8)
						.build();
	        }
			else
				sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			// sound_shoot must already hold at least two entries; both slots load the same clip.
			sound_shoot[0] = sound_pool.load(
					CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
			sound_shoot[1] = sound_pool.load(
					CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
			sound_reload = sound_pool.load(activity, R.raw.reload1, 0);
			sound_jombiscream = sound_pool.load(activity, R.raw.jombi_scream1, 0);
			sound_jombidead = sound_pool.load(activity, R.raw.jombi_dead1, 0);
			sound_jombihit = sound_pool.load(activity, R.raw.jombi_hit, 0);
			sound_bound = sound_pool.load(activity, R.raw.bound3, 0);
			sound_gameover= sound_pool.load(activity, R.raw.game_over, 0);
			sound_shootafter=sound_pool.load(activity, R.raw.shot_after,0);
			sound_pointup=sound_pool.load(activity, R.raw.result_pointup,0);
			sound_success=sound_pool.load(activity, R.raw.result_success,0);
			sound_missionstart=sound_pool.load(activity, R.raw.mission_start,0);
			sound_scream_man=sound_pool.load(activity, R.raw.scream_man,0);
			sound_scream_woman=sound_pool.load(activity, R.raw.scream_woman,0);
			sound_grassbreak=sound_pool.load(activity, R.raw.itemglassbreak,0);
			
		}
		SetupOrgData = UserInfo
				.getCachedSprite("sprite/1056_Setting.bspr");
		setupOrg = new COrgSetup(SetupOrgData, width / 2.0f, height / 2.0f);
		
	}

	/**
	 * Init must run before InitSound: Init creates the sound pool and loads the effects only while
	 * sound_pool is null, so if InitSound created the pool first, no effect would be loaded. The
	 * static m_gamelayer must already be set, because preloading is scheduled on it rather than on
	 * this.
	 */
	void SetStage(int stage) {
		Calendar.getInstance().getTimeInMillis();
		Init();
		InitSound(stage);
		// Stage numbers 0 to 15 map to CStage1 to CStage16. Any other value keeps the previous
		// stage object but still records the number in m_nStage.
		switch (stage) {
		case 0:
			this.stage = new CStage1();
			this.stage.Create();
			break;
		case 1:
			this.stage = new CStage2();
			this.stage.Create();
			break;
		case 2:
			this.stage = new CStage3();
			this.stage.Create();
			break;
		case 3:
			this.stage = new CStage4();
			this.stage.Create();
			break;
		case 4:
			this.stage = new CStage5();
			this.stage.Create();
			break;
		case 5:
			this.stage = new CStage6();
			this.stage.Create();
			break;
		case 6:
			this.stage = new CStage7();
			this.stage.Create();
			break;
		case 7:
			this.stage = new CStage8();
			this.stage.Create();
			break;
		case 8:
			this.stage = new CStage9();
			this.stage.Create();
			break;
		case 9:
			this.stage = new CStage10();
			this.stage.Create();
			break;
		case 10:
			this.stage = new CStage11();
			this.stage.Create();
			break;
		case 11:
			this.stage = new CStage12();
			this.stage.Create();
			break;
		case 12:
			this.stage = new CStage13();
			this.stage.Create();
			break;
		case 13:
			this.stage = new CStage14();
			this.stage.Create();
			break;
		case 14:
			this.stage = new CStage15();
			this.stage.Create();
			break;
		case 15:
			this.stage = new CStage16();
			this.stage.Create();
			break;
		}
		// ResumeSound reads m_nStage to pick the music track again.
		m_nStage = stage;
		
		MissionTitleData = UserInfo
				.getCachedSprite("sprite/1411_Stage_title.bspr");

		m_missionTitle = new CMissionTitleEffect(MissionTitleData, width / 2.0f, height / 2.0f);
		m_missionTitle.SetStage(m_nStage);
		
		m_gamelayer.schedule("FrameMoveStepedPreLoad", 0.1f);
		
		UserInfo.LogMemoryInfo();
	}

	class COneKillMarkEffect extends CJunFontEffect {
		public COneKillMarkEffect(SpriteManager.STSpriteData sprite_data, float pos_x,
				float pos_y) {
			super(sprite_data, pos_x, pos_y);
		}

		// Starts the white-out flash on the second frame.
		@Override
		public boolean FrameMove(float delta) {

			// Both the original and the current white-out alpha start at 0.7, so the scheduled
			// fade begins from the same value it measures against.
			if(nFrameCount==1)
			{
				GameLayer.this.layerThis.m_fOrgWhiteOutAlpha=0.7f;
				GameLayer.this.layerThis.m_fWhiteOutAlpha=0.7f;
				GameLayer.this.layerThis.schedule("KillWhiteOut",0.05f);
				GameLayer.this.layerThis.schedule("FrameMoveWhiteOut",0.05f);
			}
			return super.FrameMove(delta);
		}
		
		
	}

	@Override
	public synchronized void onBackPressed() {
		// Before bInited is set, the back key is ignored. Otherwise the game stop dialog is shown
		// and the director is paused.
		if (bInited) {
			CCDirector.sharedDirector().getActivity().showDialog(ZombieVSSniperActivity.JUNDIALOGID_GAMESTOP);
			CCDirector.sharedDirector().pause();
		}
	}
	
public synchronized void GoMenu()
{
	schedule("FrameMoveGoMenu");
}

@Override
public synchronized void onEnter() {
	super.onEnter();
}

@Override
public synchronized void onExit() {
	super.onExit();
}

@Override 
public synchronized void onSaveInstanceState(Bundle outState) {
	outState.putString("layerName", "GameLayer");
	// The player and the pool are released and nulled so that InitSound and ResumeSound create
	// fresh ones on return.
	if (m_mp != null) {
		m_mp.stop();
		m_mp.release();
		m_mp = null;
	}
	if (sound_pool != null) {
		sound_pool.release();
		sound_pool = null;
	}
	unschedule("FrameMoveWind");
	unschedule("FrameMoveJombieE_Boss");
	unschedule("FrameMoveClearCheck");
	unschedule("FrameMove");
	unschedule("FrameMove10");
	unschedule("FrameMove8");
	unschedule("FrameMoveMissionTitle");
	// Set after the frame callbacks are unscheduled so RestoreSavedInstanceState reschedules them
	// exactly once.
	m_bSavedInstanceState = true;
	super.onSaveInstanceState(outState);	
}
@Override
synchronized public void RestoreSavedInstanceState(Bundle savedInstanceState) {
	// Does nothing unless a save happened first, so the callbacks are never scheduled twice.
	if (m_bSavedInstanceState == true) {
		if (m_nStage >= 5)
			schedule("FrameMoveWind", 10.0f);
		if (nSceneMode == eSceneClear)
			schedule("FrameMoveMissionTitle", 0.1f);
		schedule("FrameMoveJombieE_Boss", 0.05f);
		schedule("FrameMoveClearCheck", 2);
		schedule("FrameMove");
		schedule("FrameMove10", 0.1f);
		schedule("FrameMove8", 0.15f);
		m_bSavedInstanceState = false;
	}
}

	
	public void ResumeSound(){
		Activity activity = CCDirector.sharedDirector().getActivity();
		// InitSound only creates the pool and the player. The effects must be loaded here again
		// because the save released the old pool and its sound ids.
		InitSound(m_nStage);
		sound_shoot[0] = sound_pool.load(
				CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
		sound_shoot[1] = sound_pool.load(
				CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
		sound_reload = sound_pool.load(activity, R.raw.reload1, 0);
		sound_jombiscream = sound_pool.load(activity, R.raw.jombi_scream1, 0);
		sound_jombidead = sound_pool.load(activity, R.raw.jombi_dead1, 0);
		sound_jombihit = sound_pool.load(activity, R.raw.jombi_hit, 0);
		sound_bound = sound_pool.load(activity, R.raw.bound3, 0);
		sound_gameover= sound_pool.load(activity, R.raw.game_over, 0);
		sound_shootafter=sound_pool.load(activity, R.raw.shot_after,0);
		sound_pointup=sound_pool.load(activity, R.raw.result_pointup,0);
		sound_success=sound_pool.load(activity, R.raw.result_success,0);
		sound_missionstart=sound_pool.load(activity, R.raw.mission_start,0);
		sound_scream_man=sound_pool.load(activity, R.raw.scream_man,0);
		sound_scream_woman=sound_pool.load(activity, R.raw.scream_woman,0);
		sound_grassbreak=sound_pool.load(activity, R.raw.itemglassbreak,0);
		sound_exp=sound_pool.load(activity, R.raw.drum_exp,0);

		// m_mp stays null when InitSound got a stage outside 0 to 15, so music is skipped.
		if (m_mp != null) {	
			m_mp.setLooping(true);	
			m_mp.start();
		}					
	}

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
		if(nSceneMode == eSceneClear) {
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
		if(nSceneMode != eSceneNormal) return;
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
	
	public void FrameMovePerson(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		// People are moved every frame but never removed here; they stay until something else
		// clears the list.
		int s = listPerson.size();
		for(int i=0;i<s;i++)
		listPerson.get(i).FrameMove(dt);
	}
	public void FrameMoveJombieMiss(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		// Finished effects are collected first and removed after the pass. Removing inside the
		// indexed loop would shift later items down, so the next one would be skipped.
		List<CJombieMiss> list = new LinkedList<CJombieMiss>(); 
		// The size is read once. Anything appended during the pass is first moved on the next
		// frame, and FrameMove must not remove from this list itself.
		Integer s = listJombieMiss.size();
		for(Integer i = 0 ; i < s ;++i)
		{
			if(listJombieMiss.get(i).FrameMove(dt)==false)
				list.add(listJombieMiss.get(i));
		}
		s = list.size();
		for(Integer i=0;i<s;i++)
			listJombieMiss.remove(list.get(i));
		list.clear();
	}
	public void FrameMoveJombieHit(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieHit> list = new LinkedList<CJombieHit>(); 
		Integer s = listJombieHit.size();
		for(Integer i = 0 ; i < s ;++i)
		{
			if(listJombieHit.get(i).FrameMove(dt)==false)
				list.add(listJombieHit.get(i));
		}
		s = list.size();
		for(Integer i=0;i<s;i++)
			listJombieHit.remove(list.get(i));
		list.clear();
	}
	public void FrameMoveJombieE(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieE> list = new LinkedList<CJombieE>(); 
		int s = listJombieE.size();
		for(int i = 0 ; i < s ; i++)
		{
			// Same two-pass pattern as the effect lists. Here each finished enemy is also released
			// to its manager.
			CJombieE jombie= listJombieE.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			// Release comes before list removal, so the manager takes the object back before the
			// layer stops tracking it.
			dmJombieE.ReleaseData(list.get(i));
			listJombieE.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveJombieF(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieF> list = new LinkedList<CJombieF>(); 
		int s = listJombieF.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieF jombie= listJombieF.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieF.ReleaseData(list.get(i));
			listJombieF.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveJombieE_Boss(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieE_Boss> list = new LinkedList<CJombieE_Boss>(); 
		int s = listJombieE_Boss.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieE_Boss jombie= listJombieE_Boss.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieE_Boss.ReleaseData(list.get(i));
			listJombieE_Boss.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveJombieE_Boss22(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieE_Boss22> list = new LinkedList<CJombieE_Boss22>(); 
		int s = listJombieE_Boss22.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieE_Boss22 jombie= listJombieE_Boss22.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieE_Boss22.ReleaseData(list.get(i));
			listJombieE_Boss22.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveJombieG(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieG> list = new LinkedList<CJombieG>(); 
		int s = listJombieG.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieG jombie= listJombieG.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieG.ReleaseData(list.get(i));
			listJombieG.remove(list.get(i));
		}
		list.clear();
	}
	public void FrameMoveJombieD(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieD> list = new LinkedList<CJombieD>(); 
		int s = listJombieD.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieD jombie= listJombieD.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieD.ReleaseData(list.get(i));
			listJombieD.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveJombieH(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieH> list = new LinkedList<CJombieH>(); 
		int s = listJombieH.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieH jombie= listJombieH.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieH.ReleaseData(list.get(i));
			listJombieH.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieD_Boss20(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieD_Boss20> list = new LinkedList<CJombieD_Boss20>(); 
		int s = listJombieD_Boss20.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieD_Boss20 jombie= listJombieD_Boss20.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieD_Boss20.ReleaseData(list.get(i));
			listJombieD_Boss20.remove(list.get(i));
		}
		list.clear();
	}
	public void FrameMoveJombieA(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieA> list = new LinkedList<CJombieA>(); 
		int s = listJombieA.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieA jombie= listJombieA.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieA.ReleaseData(list.get(i));
			listJombieA.remove(list.get(i));
		}
		list.clear();
	}
	public void FrameMoveJombieB(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieB> list = new LinkedList<CJombieB>(); 
		int s = listJombieB.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieB jombie= listJombieB.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieB.ReleaseData(list.get(i));
			listJombieB.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieI(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieI> list = new LinkedList<CJombieI>(); 
		int s = listJombieI.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieI jombie= listJombieI.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieI.ReleaseData(list.get(i));
			listJombieI.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieC(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieC> list = new LinkedList<CJombieC>(); 
		int s = listJombieC.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieC jombie= listJombieC.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieC.ReleaseData(list.get(i));
			listJombieC.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieJ(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieJ> list = new LinkedList<CJombieJ>(); 
		int s = listJombieJ.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieJ jombie= listJombieJ.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieJ.ReleaseData(list.get(i));
			listJombieJ.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieK(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieK> list = new LinkedList<CJombieK>(); 
		int s = listJombieK.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieK jombie= listJombieK.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieK.ReleaseData(list.get(i));
			listJombieK.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieL(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieL> list = new LinkedList<CJombieL>(); 
		int s = listJombieL.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieL jombie= listJombieL.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieL.ReleaseData(list.get(i));
			listJombieL.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieM(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieM> list = new LinkedList<CJombieM>(); 
		int s = listJombieM.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieM jombie= listJombieM.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieM.ReleaseData(list.get(i));
			listJombieM.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieN(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieN> list = new LinkedList<CJombieN>(); 
		int s = listJombieN.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieN jombie= listJombieN.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieN.ReleaseData(list.get(i));
			listJombieN.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieO(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CJombieO> list = new LinkedList<CJombieO>(); 
		int s = listJombieO.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieO jombie= listJombieO.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieO.ReleaseData(list.get(i));
			listJombieO.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveBossA_Boss24(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CBossA_Boss24> list = new LinkedList<CBossA_Boss24>(); 
		int s = listBossA_Boss24.size();
		for(int i = 0 ; i < s ; i++)
		{
			CBossA_Boss24 jombie= listBossA_Boss24.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmBossA_Boss24.ReleaseData(list.get(i));
			listBossA_Boss24.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveBossB_Boss25(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CBossB_Boss25> list = new LinkedList<CBossB_Boss25>(); 
		int s = listBossB_Boss25.size();
		for(int i = 0 ; i < s ; i++)
		{
			CBossB_Boss25 jombie= listBossB_Boss25.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmBossB_Boss25.ReleaseData(list.get(i));
			listBossB_Boss25.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveBottleCrash(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CBottleCrashEffect> list = new LinkedList<CBottleCrashEffect>();
		int s = listBottleCrash.size();
		for(int i=0;i<s;i++)
		{
			CBottleCrashEffect tmp = listBottleCrash.get(i);
			if(tmp.FrameMove(dt)==false)
				list.add(tmp);
		}
		s = list.size();
		for(int i=0;i<s;i++)
			listBottleCrash.remove(list.get(i));
		list.clear();
		
	}
	public void FrameMoveItem(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CBottleItem> list = new LinkedList<CBottleItem>();
		int s = listItem.size();
		for(int i=0;i<s;i++)
		{
			CBottleItem tmp = listItem.get(i);
			if(tmp.FrameMove(dt)==false)
				list.add(tmp);
		}
		s = list.size();
		for(int i=0;i<s;i++)
			listItem.remove(list.get(i));
		list.clear();
	}
	public void FrameMoveTrap(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CTrap> list = new LinkedList<CTrap>();
		int s = listTrap.size();
		for(int i=0;i<s;i++)
		{
			CTrap tmp = listTrap.get(i);
			if(tmp.FrameMove(dt)==false)
				list.add(tmp);
		}
		s = list.size();
		for(int i=0;i<s;i++)
			listTrap.remove(list.get(i));
		list.clear();
	}
	
	public void FrameMoveFailedTrap(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CFailedTrap> list = new LinkedList<CFailedTrap>();
		int s = listFailedTrap.size();
		for(int i=0;i<s;i++)
		{
			CFailedTrap tmp = listFailedTrap.get(i);
			if(tmp.FrameMove(dt)==false)
				list.add(tmp);
		}
		s = list.size();
		for(int i=0;i<s;i++)
			listFailedTrap.remove(list.get(i));
		list.clear();
	}
	public void FrameMoveClockBomb(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CClockBomb> list = new LinkedList<CClockBomb>();
		int s = listClockBomb.size();
		for(int i=0;i<s;i++)
		{
				CClockBomb tmp = listClockBomb.get(i);
				if(tmp.FrameMove(dt)==false)
					list.add(tmp);
		}
		s = list.size();
		for(int i=0;i<s;i++)
			listClockBomb.remove(list.get(i));
		list.clear();
	}

	public void FrameMoveTargetAni(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		if(nSceneMode != eSceneNormal)
			return ;
		// Target marks are only animated. Their FrameMove result is ignored and nothing is
		// removed.
		int s  = listTargetMark.size();
		for(int i=0;i<s;i++)
			listTargetMark.get(i).FrameMove(dt);
	}
	
	public void FrameMoveWind(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		// With no stage state yet, the wind is left at its previous value.
		if(stage.state == null)
			return ;
		// random wind direction in [-nWind, nWind]
		int nWind = stage.state.listStageNodes.get(0).m_nWind;
		// Math.random() is in [0,1) and the cast truncates. For nWind = 3 the product is in [0,7),
		// giving 0..6, and subtracting 3 gives -3..3, each about equally likely. With nWind = 0
		// the result is always 0.
		m_nWindDirection = (int)(Math.random() * (nWind* 2 + 1)) - nWind;
	}

	public void FrameMoveScope(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		// Free movement is only applied while zoomed out. When zoomed in, the scope stays where it
		// is.
		if(!aimLayer.bZoomIn)
		{
			// Tiny movement vectors are ignored so the layer is not repositioned by near-zero
			// drift.
			if (CJunMath.getJunVec2Length(vecMove) > 0.001f)
			{
				CGPoint vec = aimLayer.getPosition();
				aimLayer.setPosition(vec.x+vecMove.x,vec.y+vecMove.y);
			}
		}
	}

	public void FrameMoveScopeA(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		// The crosshair animation only advances while zoomed in, the reverse of FrameMoveScope.
		if(aimLayer.bZoomIn==true)
			aimLayer.sprAimCrossA.FrameMove(dt);
	}

	public void FrameMoveScopeDelay(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		// The delay sprite advances in both zoom states.
		aimLayer.sprDelay.FrameMove(dt);
	}

	
	public void FrameMoveBullet(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		List<CGameLayerBullet> list = new LinkedList<CGameLayerBullet>();
		Integer s = listBullet.size();
		// Bullets use the same collect-then-remove pass as the other lists. The boxed Integer
		// index is unboxed for each comparison and get call.
		for(Integer i=0;i<s;i++){
			if(listBullet.get(i).FrameMove(dt)==false)
				list.add(listBullet.get(i));
		}
		s = list.size();
		for(Integer i=0;i<s;i++){
			listBullet.remove(list.get(i));
			listBullet.size();
		}
		list.clear();
	}

	public void FrameMoveCharacter(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		character.FrameMove(dt);
	}

	public void FrameMoveBreath(float dt)
	{
		if(nSceneMode != eSceneNormal)
			return ;
		// While holding, breath is drained. Once BreathDown reports false, the hold ends and the
		// next frame starts recovering with BreathUp.
		if(breathhold.bHold == true)
		{
			if( breathhold.BreathDown(dt) == false)
				breathhold.bHold = false;
		}
		else
		{
			breathhold.BreathUp(dt);
		}
	}
	public void FrameMoveResult(float dt)
	{
		// This has no scene-mode check, so it runs in any mode. When the result's FrameMove
		// returns false, FrameMoveGoNextStage is scheduled by name, so a method with exactly that
		// name must exist on this layer.
		if(m_result.FrameMove(dt)==false)
		{
			schedule("FrameMoveGoNextStage");
			unschedule("FrameMoveResult");
		}
	}
	
	/*
	 *  Scene Mode
	 */
	static final int eSceneNormal = 1;
	static final int eSceneClear = 4;

////////////////////////////////////////// OWN : SPANG ////////////////////////////////////////////

	public void ShootDelayRelease(float dt)
	{
		bShootDelay = false;
		unschedule("ShootDelayRelease");
	}	

	public void SpangUp(float dt)
    {
		CGPoint vecCurrent = aimLayer.getPosition();
		CGPoint vec = new CGPoint();
		vec.x = 0.0f;
		vec.y = spang.vecUp.y - vecCurrent.y;
		
    	UserInfo.CRifleInfo rifleInfo = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
    	UserInfo.CMuzzleInfo muzzleInfo = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
    	
    	// Climb speed in units per second, set by the equipped rifle and muzzle; the muzzle value
    	// is a percent. Rifle recoil 3 with muzzle 100 gives 2000 * 3 * 1.0 / 6 = 1000.
    	float fMaxX = 2000.0f * (rifleInfo.fRecoil) * (muzzleInfo.fRecoil*0.01f) / 6.0f;
    	
    	float fUnitVecLength = (vec.y>0)?CJunMath.getJunVec2Length(vec):0.0f;
    	
		float x = vecCurrent.x;
    	// With x fixed at 0, vec.y / fUnitVecLength is just +1 or -1, so each tick moves fMaxX *
    	// dt toward vecUp. If the target is not above, the length is 0 and y is left alone.
    	float y = (fUnitVecLength > 0.0f)?vecCurrent.y + vec.y/fUnitVecLength*fMaxX*dt:vecCurrent.y;

    	aimLayer.setPosition(x, y);

    	if (aimLayer.getPosition().y >= height)
		{
    		aimLayer.setPosition(x, height);
			unschedule("SpangUp");
			schedule("SpangDown");
			// Clearing bSpanging here lets tilt aiming resume while SpangDown is still bringing
			// the aim back.
			spang.bSpanging = false;
		}
    	else if (Math.abs(aimLayer.getPosition().y - spang.vecUp.y) <= fMaxX*dt)
		{
			unschedule("SpangUp");
			schedule("SpangDown");
			spang.bSpanging = false;
		}
    }
	
	public void SpangDown(float dt)
	{
		CGPoint vecCurrent = aimLayer.getPosition();
		CGPoint vec = new CGPoint();
		vec.x = 0.0f;
		vec.y = spang.vecAimOrg.y - vecCurrent.y;
		// The return to the original aim runs at a fixed 300 units per second, whatever the rifle.
		float fMaxX = 300.0f;
		
		float fUnitVecLength = CJunMath.getJunVec2Length(vec);
		float x = vecCurrent.x;
		float y = (fUnitVecLength > 0.0f)?vecCurrent.y + vec.y/fUnitVecLength*fMaxX*dt:vecCurrent.y;
	
		aimLayer.setPosition(x, y);
		
		if (aimLayer.getPosition().y <= 0.0f)
		{
			aimLayer.setPosition(x, 0.0f);
			unschedule("SpangDown");
			setPosition(0, 0);
			spang.bSpanging = false;
		}
		else if (Math.abs(aimLayer.getPosition().y - spang.vecAimOrg.y) <= fMaxX*dt)
		{
			unschedule("SpangDown");
			setPosition(0, 0);
			spang.bSpanging = false;
		}
	}

//////////////////////////////////////////// SCHEEDLE ////////////////////////////////////////////

	public void FrameMoveGoMenu(float dt)
	{
		// Every schedule is stopped before the managers, lists and stage are released, so no frame
		// callback can reach them after teardown. Unscheduling itself first makes this run once.
		unschedule("FrameMoveGoMenu");
		
		unschedule("FrameMoveWind");
			
		unschedule("FrameMoveJombieE_Boss");
			
		unschedule("FrameMoveClearCheck");

		unschedule("FrameMove");
		unschedule("FrameMove10");
		unschedule("FrameMove8");

		unschedule("FrameMoveMissionTitle");

		// ========================= Jombie Schedule ================================
		
		unschedule(UserInfo.strCreateNames[0]);
		unschedule(UserInfo.strCreateNames[1]);
		unschedule(UserInfo.strCreateNames[2]);
		unschedule(UserInfo.strCreateNames[3]);
		unschedule(UserInfo.strCreateNames[4]);
		unschedule(UserInfo.strCreateNames[5]);		
		unschedule(UserInfo.strCreateNames[6]);
		unschedule(UserInfo.strCreateNames[7]);		
		
		dmCombo.ReleaseAllData();
		dmComboB.ReleaseAllData();
		dmGood.ReleaseAllData();
		dmHelp.ReleaseAllData();
		dmJombieA.ReleaseAllData();
		dmJombieD.ReleaseAllData();
		dmJombieD_Boss20.ReleaseAllData();
		dmJombieE.ReleaseAllData();
		dmJombieE_Boss.ReleaseAllData();
		dmJombieG.ReleaseAllData();
		dmMiss.ReleaseAllData();
		dmOneKill.ReleaseAllData();
		dmPerson.ReleaseAllData();
		dmReload.ReleaseAllData();
		
		MissionTitleData = null;
		
		if (stage != null)
		{
			stage.Release();
			stage = null;
		}
		
		UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1411_Stage_title.bspr");
		CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
		// Covers sprite/101.png to sprite/200.png; the loop below covers sprite/561.png to
		// sprite/575.png.
		for (int i=0; i<100; i++)
			CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i + 101) + ".png");
		for (int i=0; i<15; i++)
			CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i + 561) + ".png");
		CCTextureCache.sharedTextureCache().removeTexture("sorce/Time_bar.png");
				
		m_attain = null;
		
		listBullet.clear();
		listCombo.clear();
		listComboB.clear();
		listGood.clear();
		listHelp.clear();
		listItem.clear();
		listBottleCrash.clear();
		listJombieA.clear();
		listJombieD.clear();
		listJombieD_Boss20.clear();
		listJombieE.clear();
		listJombieE_Boss.clear();
		listJombieG.clear();
		listJombieHit.clear();
		listJombieMiss.clear();
		listMiss.clear();
		listOneKill.clear();
		listPerson.clear();
		listReload.clear();
		listTargetMark.clear();
		listWall.clear();
		listTrap.clear();
		listLight.clear();
		
		if (m_mp!=null)
		{
			m_mp.stop();
			m_mp.release();
			m_mp = null;
		}
		
		if (sound_pool!=null)
		{
			sound_pool.release();
			sound_pool = null;
		}
	
		character.Release();
		character = null;
		
		setupOrg = null;

		SetupOrgData = null;
		
		UserInfo.ReleaseCachedSprite("sprite/1056_Setting.bspr");
		
		// User data is saved before the menu scene replaces this one.
		UserInfo.FileSave();
		
		ZombieVSSniperActivity.m_activeScene = null;
		ZombieVSSniperActivity.m_activeScene = CCScene.node();
		MenuLayer.Create().Init();
		ZombieVSSniperActivity.m_activeScene.addChild(MenuLayer.Create(), 0);
		CCDirector.sharedDirector().replaceScene(ZombieVSSniperActivity.m_activeScene);
		
	}
	
	
	public void FrameMoveGameOver(float dt)
	{
		stage.GameOver();
		
		// The best kill count is only kept on stage 15, and only when it beats the stored value.
		if (m_nStage==15)
		{
			m_nMaxKillCount = m_attain.m_nKillCount;
			if (m_nMaxKillCount > UserInfo.nMaxKillCount)
				UserInfo.nMaxKillCount = m_nMaxKillCount;
		}
		layerThis.unschedule("FrameMoveGameOver");
		GoMenu();
	}

	public void FrameMoveGoNextStage(float dt)
	{
		stage.GoNextStage();
		layerThis.unschedule("FrameMoveGoNextStage");
		layerThis.GoMenu();
	}
	
	public void FrameMoveWhiteOut(float dt)
	{
		// Fades at 5 units per second, so an alpha of 1.0 reaches 0 in 0.2 s.
		m_fWhiteOutAlpha -= 5.0f*dt;
		
		if (m_fWhiteOutAlpha <= 0.0f)
		{
			m_fWhiteOutAlpha = 0.0f;
			unschedule("FrameMoveWhiteOut");
		}
	}

	public void KillWhiteOut(float dt)
	{
		// This runs once and hands off to the scope fade, which ticks every 0.05 s.
		schedule("KillWhiteOutScope", 0.05f);
		unschedule("KillWhiteOut");
	}

	public void KillWhiteOutScope(float dt)
	{
		if (m_BG != null)
			m_BG.SetShake(true);
		
		aimLayer.m_fWhiteOutAlpha -= 5.0f*dt;
		
		if (aimLayer.m_fWhiteOutAlpha <= 0.0f)
		{
			aimLayer.m_fWhiteOutAlpha = 0.0f;
		}
		
		// Scope alpha stops at 0, but the schedule keeps running until the background has shaken 5
		// times.
		if (m_BG != null && layerThis.m_BG.m_nShakeCount >= 5)
		{
			m_BG.SetShake(false);
			unschedule("KillWhiteOutScope");
		}
	}
	
	public synchronized void KillPreLoad(float dt) // synchronized : KillPreload 호출되며 객체 lcok
	{
		// Light updates, tilt aiming and clear checks all need eSceneNormal, so they stay idle
		// until the mission title finishes.
		nSceneMode = eSceneClear;
		
		unschedule("KillPreLoad");
		
		// Wind only starts from stage 5 and changes every 10 s.
		if (m_nStage >= 5)
			schedule("FrameMoveWind", 10.0f);
		
		schedule("FrameMoveJombieE_Boss", 0.05f);
		
		schedule("FrameMoveClearCheck", 2.0f);

		// FrameMove runs every frame; FrameMove10 runs every 0.1 s and FrameMove8 every 0.15 s.
		schedule("FrameMove");
		schedule("FrameMove10", 0.1f);
		schedule("FrameMove8", 0.15f);

		schedule("FrameMoveMissionTitle", 0.1f);
		
		bInited = true;
		
		if (m_mp!=null)
		{
			
			m_mp.setLooping(true);
			m_mp.start();
		}
		
		if (sound_pool!=null)
		{
			float currentVolume = (float)m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_missionstart, currentVolume, currentVolume, 0, 0, 1.0f);
		}
	}
	
	public void FrameMove(float dt)
	{
		FrameMoveScope(dt);	
		FrameMoveCharacter(dt);
		FrameMoveBullet(dt);
		FrameMoveBreath(dt);
		FrameMoveScopeDelay(dt);
	}
	
	public void FrameMove10(float dt)
	{
		FrameMoveTargetAni(dt);
		FrameMoveJombieD(dt);
		FrameMoveJombieD_Boss20(dt);
		FrameMoveFailedTrap(dt);
		FrameMoveJombieG(dt);
		FrameMoveJombieJ(dt);
		FrameMoveJombieH(dt);
		FrameMoveJombieI(dt);
		FrameMoveJombieHit(dt);
		FrameMoveJombieMiss(dt);
		FrameMoveFontEffect(dt);
		FrameMovePerson(dt);
		FrameMoveItem(dt);
		FrameMoveBottleCrash(dt);
		FrameMoveLight(dt);
		FrameMoveCrashedLight(dt);
		FrameMoveTrap(dt);
		FrameMoveScopeA(dt);
		FrameMoveClockBomb(dt);
	}
	
	public void FrameMove8(float dt)
	{
		FrameMoveJombieA(dt);
		FrameMoveJombieB(dt);
		FrameMoveJombieC(dt);
		FrameMoveJombieE(dt);
		FrameMoveJombieF(dt);
		FrameMoveJombieO(dt);
		FrameMoveJombieL(dt);
		FrameMoveJombieK(dt);
		FrameMoveJombieM(dt);
		FrameMoveJombieN(dt);
		FrameMoveJombieE_Boss22(dt);
		FrameMoveTargetAni(dt);
		FrameMoveBossA_Boss24(dt);
		FrameMoveBossB_Boss25(dt);
	}
	
	public void FrameMoveLight(float dt)
	{
		if (nSceneMode != eSceneNormal)
			return;
		// Finished lights are collected first and removed after the loop, because removing inside
		// the indexed loop would shift the later entries and skip them.
		List<CLight> arFreeLight = new LinkedList<CLight>();
		int size = listLight.size();
		for (int i = 0; i < size; i++)
		{
			CLight light = listLight.get(i);

			if (!light.FrameMove(dt))
			{
				arFreeLight.add(light);
			}
		}
		for (int i = 0, k = arFreeLight.size(); i < k; i++)
		{
			CLight light = arFreeLight.get(i);
			listLight.remove(light);
		}
		arFreeLight.clear();
	}
	
	public void FrameMoveCrashedLight(float dt)
	{
		if (crashedLight != null)
			crashedLight.FrameMove(dt);
	}

	public void FrameMoveMissionTitle(float dt)
	{
		if (!m_missionTitle.FrameMove(dt))
		{
			// Play begins once the title effect ends. Touch and sensors are only turned on here,
			// so input during the title is ignored.
			nSceneMode = eSceneNormal;
            MissionTitleData = null;
			UserInfo.ReleaseCachedSprite("sprite/1411_Stage_title.bspr");
			
			CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
			for (int i=0; i<100; i++)
			{
				CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i+101) + ".png");
			}
			
			// target 없애
			for (int i=0; i<15; i++)
			{
				CCTextureCache.sharedTextureCache().removeTexture("sprite/" + (i+561) + ".png");
			}
			m_missionTitle = null;
			unschedule("FrameMoveMissionTitle");
			
			// == Set Stage play ==
			stage.SetPlay();
			
			
			setIsTouchEnabled(true);
			setIsAccelerometerEnabled(true);
			setIsLighterEnabled(true);
			setIsMagnetic_fielderEnabled(true);
			setIsOrientationerEnabled(true);
		}
	}

	public void FrameMoveFailed(float dt) 
	{
		if (!m_failed.FrameMove(dt))
		{
			// After the failed effect ends, game over runs on the next frame and then unschedules
			// itself.
			schedule("FrameMoveGameOver");
			unschedule("FrameMoveFailed");
		}
	}
	
	public void FrameMoveClearCheck(float dt)
	{
		if (nSceneMode==eSceneNormal)
		{
			stage.ClearCheck();
		}
	}
	public void ReloadBulletRelease(float dt)
	{
		magazine.m_bIsReload = false;
		unschedule("ReloadBulletRelease");
	}
	
	public void ReloadBulletDown(float dt)
	{
		if (!magazine.MoveDown(dt))
		{
			// Adds icons until the magazine is full, but never runs more than m_nMaxBullet times.
			for (int i = 0; i < magazine.m_nMaxBullet && magazine.listBulletIcon.size() < magazine.m_nMaxBullet; i++)
				magazine.BulletPlus();
			unschedule("ReloadBulletDown");
			schedule("ReloadBulletUP");
		}
	}

	public void ReloadBulletUP(float dt)
	{
		if (!magazine.MoveUp(dt))
		{
			magazine.fPosY = 0.0f;
			unschedule("ReloadBulletUP");
		}
	}

	public void ReloadBulletStay(float dt)
	{
		// Reload order is Stay, then Down (the refill), then UP. The reload flag clears 1 s after
		// Stay, separate from the animation.
		unschedule("ReloadBulletStay");
		schedule("ReloadBulletDown");
		schedule("ReloadBulletRelease", 1.0f);
	}

	
//////////////////////////////////////////// SENSING ////////////////////////////////////////////

	public void ccAccelerometerChanged(SensorEvent event)
	{
		super.ccAccelerometerChanged(event);
	}

	public void ccOrientationerChanged(SensorEvent event)
	{
		super.ccOrientationerChanged(event);
		
		if (nSceneMode != eSceneNormal)
			return;
		
		float correct = 0.0f;
		// Each mode sets the tilt reading taken as level. Mode 3 turns tilt aiming off; any other
		// value leaves the offset at 0.
		switch (UserInfo.byOrMode)
		{
			case 0:
				correct = 10.0f;
				break;
			case 1:
				correct = 30.0f;
				break;
			case 2:
				correct = 60.0f;
				break;
			case 3:
				return;
			}
		
		if (!spang.bSpanging)
		{
			if (!breathhold.bHold)
			{
				float time = 0.25f;
				float x;
				float y;
				
				// Zoomed aim is three times finer. A reading of 4 moves 4 * 0.25 * 0.5 = 0.5 when
				// zoomed and 1.5 when not.
				if (aimLayer.bZoomIn)
				{
					x = (event.values[1] * time) * 0.5f;
					y = (event.values[2] - correct) * time * 0.5f;
				}
				else
				{
					x = (event.values[1] * time) * 1.5f;
					y = (event.values[2] - correct) * time * 1.5f;
				}

				aimLayer.setPosition(aimLayer.getPosition().x - x, aimLayer.getPosition().y - y);
				
				CGPoint vecCurrent = aimLayer.getPosition();
				
				// Once the aim is outside the screen, the background scrolls by the same step. The
				// floor is 80 - correct, e.g. 70 in mode 0.
				if (vecCurrent.x <= 0 ||
					vecCurrent.x >= width ||
					vecCurrent.y <= 80.0f - correct ||
					vecCurrent.y >= height)
				{
					CGPoint vec = new CGPoint();
					vec.x = x;
					vec.y = y;
					if (m_BG != null)
					{
						layerThis.m_BG.Scroll(vec);
						m_BG.Scroll(vec);
					}
				}
			}
		}
	}

	public void ccLighterChanged(SensorEvent event)
	{
		super.ccLighterChanged(event);
	}

	public void ccMagnetic_fielderChanged(SensorEvent event)
	{
		super.ccMagnetic_fielderChanged(event);
	}
	
	public boolean ccTouchesMoved(MotionEvent event)
	{
		int pointerCount = event.getPointerCount();
		
		// if Breath Holding
		if (breathhold.bHold)
		{
			if (pointerCount > 1)
			{
				for (int i = 0; i < 2; i++)
				{
					float x = event.getX(i) * UserInfo.fScreenWidthScale;
					float y = event.getY(i) * UserInfo.fScreenHeightScale;

					ShootCheck(x, y);
				}						
			}
		}
		else // if Touch 1
		{
			if (pointerCount == 1)
			{
				float x = event.getX() * UserInfo.fScreenWidthScale;
				float y = event.getY() * UserInfo.fScreenHeightScale;
				
				ShootCheck(x, y);
			}
		}

		return super.ccTouchesMoved(event);
	}

	public boolean ccTouchesEnded(MotionEvent event)
	{
		// TouchUp ScopeButton Picture Restore
		CCTexture2D shoot = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot.png");
		shootbutton.setTexture(shoot);
		
		if (aimLayer.bZoomIn)
		{
			CCTexture2D scope = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout.png");
			scopebutton.setTexture(scope);
		}
		else
		{
			CCTexture2D scope = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin.png");
			scopebutton.setTexture(scope);
		}
		
		removeChild(cashbutton, true);
		cashbutton = null;
		
		removeChild(setupbutton, true);
		setupbutton = null;

		vecMove.x = 0;
		vecMove.y = 0;
		aimLayer.fSpeed = 1.0f;
		int pointerCount = event.getPointerCount();
		
		// Breath hold ends only when the last finger lifts.
		if (pointerCount <= 1)
			breathhold.bHold = false;
		
		boolean bDontBreathHold = super.ccTouchesEnded(event);
		
		if (pointerCount > 1)
		{
			boolean bOtherFingerOnShoot = false;

			for (int i = 0; i < pointerCount; i++)
			{
				float x = event.getX(i) * UserInfo.fScreenWidthScale;
				float y = event.getY(i) * UserInfo.fScreenHeightScale;

				// The shoot button counts as hit within 48 units each way. Touch y runs from the
				// top, so it is flipped with height - y to match sprite positions.
				if (Math.abs(x - shootbutton.getPosition().x) < 48.0f)
					if (Math.abs(height - y - shootbutton.getPosition().y) < 48.0f)
						if (event.getActionIndex() != i)
							bOtherFingerOnShoot = true;
			}
			
			if (!bOtherFingerOnShoot)
				m_bShootButtonTouched = false;
		}
		else
			// single finger resset
			m_bShootButtonTouched = false;
		
		return bDontBreathHold;
	}

	public boolean ccTouchesCancelled(MotionEvent event)
	{
		// This default is replaced by the result of super.
		boolean bDontBreathHold = true;
		breathhold.bHold = false;
		
		bDontBreathHold = super.ccTouchesCancelled(event);
		
		return bDontBreathHold;
	}

	/**
	 * Parses a whole stage file into one sub-stage node per record, in file order.
	 */
	class CStageState
	{
		LinkedList<CStageState_SubStageNode>			listStageNodes;
		public CStageState(String szFile)
		{
			listStageNodes = new LinkedList<CStageState_SubStageNode>();
			// The getInt and getShort calls take no offset, so Filemanager keeps the read position
			// itself. InitOffset must run after the data is fetched and before the first read, or
			// parsing starts wherever an earlier read stopped.
			byte[]	data = Filemanager.getdata(szFile);
			Filemanager.InitOffset();
			// This is the record count. Zero or a negative count leaves listStageNodes empty.
			int nSize = Filemanager.getInt(data);
			for ( int i = 0 ; i < nSize ; )
			{
				// Each record is read in a fixed order: sub-stage, map, time, eight encounter
				// ints, then wind. Reordering these reads misaligns every later record.
				short nSubStage	 = Filemanager.getShort(data);
				short nMapNum	 = Filemanager.getShort(data) ;
				short nTime		 = Filemanager.getShort(data) ;
				CStageState_EncounterNode[] 	nodes		= new CStageState_EncounterNode[8];
				// every sub-stage always holds exactly eight encounter nodes
				for ( int j = 0; j < 8 ; j++ )
				{
					int nEncount = Filemanager.getInt(data);
					nodes[j] = new CStageState_EncounterNode(nEncount);

				}
				short nWind	 = Filemanager.getShort(data) ;
				CStageState_SubStageNode	node = new CStageState_SubStageNode(nSubStage,nMapNum,nTime,nodes,nWind);
				listStageNodes.add(node);
				i++;
			}
		}
	}
	/**
	 * One sub-stage record. m_EncounterNodes always has eight entries when built by CStageState.
	 */
	class CStageState_SubStageNode
	{
		int		m_nSubStage;//서브 스테이지 번호
		int		m_nMapNum;
		int		m_nTime;
		int		m_nWind;
		CStageState_EncounterNode[]	m_EncounterNodes;//필드 조우 노드
		public CStageState_SubStageNode(int nSubStage,int nMapNum,int nTime,
				CStageState_EncounterNode[] node,int nWind)
		{
			m_nSubStage = nSubStage;
			m_nMapNum = nMapNum;
			m_nTime = nTime;
			m_EncounterNodes = node;
			m_nWind = nWind;
		}
	}
	/**
	 * One decoded encounter slot. All four fields are 0 when the packed value is 0.
	 */
	class CStageState_EncounterNode
	{
		int nPos	;
		int nEnemyType	;
		int nCount		;
		int nTurm;
		public CStageState_EncounterNode(int nNode)
		{
			// A zero node is an empty slot, so every field stays 0. Enemy type 0 matches no case
			// in CreateEnemySpriteData or CreateEnemy, so an empty slot loads and spawns nothing.
			if ( nNode!= 0 ) {
				// decimal-packed as PP EE CC TT (position, enemy type, count, term)
				nPos		= nNode / 1000000;
				nEnemyType	= nNode % 1000000 / 10000;
				nCount		= nNode % 10000 / 100;
				nTurm		= nNode % 100;
			}
		}
	}

	/**
	 * Loads the sprite for each enemy type present in the sub-stage's eight slots. The null check
	 * means a type repeated across slots or sub-stages is fetched only once until
	 * ReleaseAllEnemyData clears the fields. Type 0 and any type without a case are ignored. The
	 * node array must hold at least eight entries.
	 */
	public void CreateEnemySpriteData(CStageState_SubStageNode m_pStageNode ) {

		for ( int i = 0 ; i < 8 ; i++ )
		{
			switch ( m_pStageNode.m_EncounterNodes[i].nEnemyType )
			{
				case 1:
					if ( JombieASpriteData == null )
						JombieASpriteData = UserInfo.getCachedSprite("sprite/1301_zombie_A.bspr");
					break;
				case 2:
					if ( JombieESpriteData == null )
						JombieESpriteData = UserInfo.getCachedSprite("sprite/1305_zombie_E.bspr");
					break;
				case 3:
					if ( JombieDSpriteData == null )
						JombieDSpriteData = UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
					break;
				case 4:
					if ( JombieGSpriteData == null )
						JombieGSpriteData = UserInfo.getCachedSprite("sprite/1317_zombie_g.bspr");
					break;
				case 5:
					if ( JombieBSpriteData == null )
						JombieBSpriteData = UserInfo.getCachedSprite("sprite/1302_zombie_B.bspr");
					break;
				case 6:
					if ( JombieCSpriteData == null )
						JombieCSpriteData = UserInfo.getCachedSprite("sprite/1303_zombie_C.bspr");
					break;
				case 7:
					if ( JombieFSpriteData == null )
						JombieFSpriteData = UserInfo.getCachedSprite("sprite/1306_zombie_F_test.bspr");
					break;
				case 8:
					if ( JombieHSpriteData == null )
						JombieHSpriteData = UserInfo.getCachedSprite("sprite/1318_zombie_h.bspr");
					break;
				case 9:
					if ( JombieJSpriteData == null )
						JombieJSpriteData = UserInfo.getCachedSprite("sprite/1320_zombie_j.bspr");
					break;
				case 10:
					if ( JombieMSpriteData == null )
						JombieMSpriteData = UserInfo.getCachedSprite("sprite/1324_zombie_m.bspr");
					break;
				case 11:
					if ( JombieNSpriteData == null )
						JombieNSpriteData = UserInfo.getCachedSprite("sprite/1325_zombie_n.bspr");
					break;
				case 12:
					if ( JombieLSpriteData == null )
						JombieLSpriteData = UserInfo.getCachedSprite("sprite/1323_zombie_L.bspr");
					break;
				case 13:
					if ( JombieISpriteData == null )
						JombieISpriteData = UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
					break;
				case 14:
					if ( JombieKSpriteData == null )
						JombieKSpriteData = UserInfo.getCachedSprite("sprite/1321_zombie_k.bspr");
					break;
				case 15:
					if ( JombieOSpriteData == null )
						JombieOSpriteData = UserInfo.getCachedSprite("sprite/1326_zombie_o.bspr");
					break;
				case 20:
					if ( JombieD_BossSpriteData == null )
						JombieD_BossSpriteData = UserInfo.getCachedSprite("sprite/1304_zombie_D.bspr");
					break;
				case 22:
					if ( BossCSpriteData == null )
						BossCSpriteData = UserInfo.getCachedSprite("sprite/1327_zombie_boss_c.bspr");
					break;
				case 24:
					if ( BossASpriteData == null )
						BossASpriteData = UserInfo.getCachedSprite("sprite/1313_Boss_a.bspr");
					break;
				case 25:
					if ( BossBSpriteData == null )
						BossBSpriteData = UserInfo.getCachedSprite("sprite/1322_zombie_boss_b.bspr");
					break;
			}
		}
	}
	/**
	 * Empties every active list, then resets every pool. The lists are cleared first, so no active
	 * list still refers to pooled objects after the reset. Sprite data is kept, so the same stage
	 * can spawn again without reloading.
	 */
	public void ReleaseAllEnemyInstance()
	{
		listJombieA.clear();
		listJombieB.clear();
		listJombieC.clear();
		listJombieD.clear();
		listJombieE.clear();
		listJombieF.clear();
		listJombieG.clear();
		listJombieJ.clear();
		listJombieH.clear();
		listJombieI.clear();
		listJombieL.clear();
		listJombieK.clear();
		listJombieM.clear();
		listJombieN.clear();
		listJombieO.clear();
		listJombieD_Boss20.clear();

		listJombieE_Boss22.clear();
		listBossA_Boss24.clear();
		listBossB_Boss25.clear();

		dmJombieA.ReleaseAllData();
		dmJombieB.ReleaseAllData();
		dmJombieC.ReleaseAllData();
		dmJombieD.ReleaseAllData();
		dmJombieE.ReleaseAllData();
		dmJombieF.ReleaseAllData();
		dmJombieG.ReleaseAllData();
		dmJombieJ.ReleaseAllData();
		dmJombieH.ReleaseAllData();
		dmJombieI.ReleaseAllData();
		dmJombieL.ReleaseAllData();
		dmJombieK.ReleaseAllData();
		dmJombieM.ReleaseAllData();
		dmJombieN.ReleaseAllData();
		dmJombieO.ReleaseAllData();
		dmJombieD_Boss20.ReleaseAllData();

		dmJombieE_Boss22.ReleaseAllData();
		dmBossA_Boss24.ReleaseAllData();
		dmBossB_Boss25.ReleaseAllData();
	}
	/**
	 * Instances are released before the sprites. Nulling each field makes the next
	 * CreateEnemySpriteData call fetch that sprite again through the cache.
	 */
	public void ReleaseAllEnemyData()
	{
		ReleaseAllEnemyInstance();

		JombieASpriteData=null;
		JombieBSpriteData=null;
		JombieCSpriteData=null;
		JombieDSpriteData=null;
		JombieESpriteData=null;
		JombieFSpriteData=null;
		JombieGSpriteData=null;
		JombieJSpriteData=null;
		JombieHSpriteData=null;
		JombieISpriteData=null;
		JombieKSpriteData=null;
		JombieLSpriteData=null;
		JombieMSpriteData=null;
		JombieNSpriteData=null;
		JombieOSpriteData=null;
		BossASpriteData=null;
		BossBSpriteData=null;
		JombieD_BossSpriteData=null;
		BossCSpriteData=null;

		// These paths are the ones passed to getCachedSprite in CreateEnemySpriteData. A sprite
		// added there needs a matching release here.
		UserInfo.ReleaseCachedSprite("sprite/1313_Boss_a.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1318_zombie_h.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1322_zombie_boss_b.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1327_zombie_boss_c.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1306_zombie_F_test.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1304_zombie_D.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1303_zombie_C.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1302_zombie_B.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1317_zombie_g.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1319_zombie_I.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1320_zombie_j.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1305_zombie_E.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1301_zombie_A.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1324_zombie_m.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1325_zombie_n.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1323_zombie_L.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1321_zombie_k.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1319_zombie_I.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1326_zombie_o.bspr");
	}
	/**
	 * Returns true only when every active enemy list, bosses included, is empty.
	 */
	public boolean IsAllKillEnemy()
	{
		if ( listJombieA.size() > 0 )
			return false;
		if ( listJombieB.size() > 0 )
			return false;
		if ( listJombieC.size() > 0 )
			return false;
		if ( listJombieD.size() > 0 )
			return false;
		if ( listJombieE.size() > 0 )
			return false;
		if ( listJombieF.size() > 0 )
			return false;
		if ( listJombieG.size() > 0 )
			return false;
		if ( listJombieH.size() > 0 )
			return false;
		if ( listJombieJ.size() > 0 )
			return false;
		if ( listJombieI.size() > 0 )
			return false;
		if ( listJombieL.size() > 0 )
			return false;
		if ( listJombieK.size() > 0 )
			return false;
		if ( listJombieM.size() > 0 )
			return false;
		if ( listJombieN.size() > 0 )
			return false;
		if ( listJombieK.size() > 0 )
			return false;
		if ( listJombieO.size() > 0 )
			return false;
		if ( listJombieD_Boss20.size() > 0 )
			return false;

		if ( listJombieE_Boss22.size() > 0 )
			return false;
		if ( listBossA_Boss24.size() > 0 )
			return false;
		if ( listBossB_Boss25.size() > 0 )
			return false;

		return true;
	}
	/**
	 * nType uses the same numbering as the encounter enemy type. A type without a case spawns
	 * nothing.
	 */
	public	void CreateEnemy(int nType,float fx,float fy,float fz,float fpx,float fpy)
	{
		switch ( nType )
		{
			case 1:
			{
				// When the active list has reached the pool's size, the spawn is dropped silently
				// rather than growing the pool.
				if ( listJombieA.size() < dmJombieA.GetSize() )
				{
					CJombieA	enemy = (CJombieA)dmJombieA.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieA.add(enemy);
				}
			}
			break;
			case 7:
			{
				if ( listJombieF.size() < dmJombieF.GetSize() )
				{
					CJombieF enemy = (CJombieF)dmJombieF.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTargetPos(fpx, fpy);
					// (int)(Math.random()*5.0) yields 0 to 4 inclusive, since Math.random() is
					// below 1.0.
					enemy.SetWeekPoint((int)( Math.random()*5.0 ));
					listJombieF.add(enemy);
				}
			}
			break;
			case 5:
			{
				if ( listJombieB.size() < dmJombieB.GetSize() )
				{
					CJombieB	enemy = (CJombieB)dmJombieB.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieB.add(enemy);
				}
			}
			break;
			case 6:
			{
				if ( listJombieC.size() < dmJombieC.GetSize() )
				{
					CJombieC	enemy = (CJombieC)dmJombieC.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieC.add(enemy);
				}
			}
			break;
			case 3:
			{
				if ( listJombieD.size() < dmJombieD.GetSize() )
				{
					CJombieD	enemy = (CJombieD)dmJombieD.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieD.add(enemy);
				}
			}
			break;
			case 20:
			{
				if ( listJombieD_Boss20.size() < dmJombieD_Boss20.GetSize() )
				{
					CJombieD_Boss20	enemy = (CJombieD_Boss20)dmJombieD_Boss20.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieD_Boss20.add(enemy);
				}
			}
			break;
			case 2:
			{
				if ( listJombieE.size() < dmJombieE.GetSize() )
				{
					CJombieE	enemy = (CJombieE)dmJombieE.GetData();
					enemy.SetPosition(fx,fy,fz);
					// Types 2, 7, 12 and 22 use SetTargetPos and get a random weak point; the
					// others use SetTarget.
					enemy.SetTargetPos(fpx,fpy);
					enemy.SetWeekPoint((int)( Math.random()*5.0 ));
					listJombieE.add(enemy);
				}
			}
			break;
			case 22:
			{
				if ( listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize() )
				{
					CJombieE_Boss22	enemy = (CJombieE_Boss22)dmJombieE_Boss22.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTargetPos(fpx,fpy);
					enemy.SetWeekPoint((int)( Math.random()*5.0 ));
					listJombieE_Boss22.add(enemy);
				}
			}
			break;
			case 4:
			{
				if ( listJombieG.size() < dmJombieG.GetSize() )
				{
					CJombieG	enemy = (CJombieG)dmJombieG.GetData();
					// In stages 1, 6 and 11 this type spawns with 30 added to y; all other stages
					// use fy unchanged.
					enemy.SetPosition(fx,layerThis.m_nStage == 1 ||layerThis.m_nStage == 6 || layerThis.m_nStage == 11 ? fy+30 :fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieG.add(enemy);
				}
			}
			break;
			case 8:
			{
				if ( listJombieH.size() < dmJombieH.GetSize() )
				{
					CJombieH	enemy = (CJombieH)dmJombieH.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieH.add(enemy);
				}
			}
			break;
			case 13:
			{
				if ( listJombieI.size() < dmJombieI.GetSize() )
				{
					CJombieI	enemy = (CJombieI)dmJombieI.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieI.add(enemy);
				}
			}
			break;
			case 9:
			{
				if ( listJombieJ.size() < dmJombieJ.GetSize() )
				{
					CJombieJ	enemy = (CJombieJ)dmJombieJ.GetData();
					// Same stage 1, 6 and 11 y offset of 30 as type 4.
					enemy.SetPosition(fx,layerThis.m_nStage == 1 ||layerThis.m_nStage == 6 || layerThis.m_nStage == 11 ? fy+30 :fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieJ.add(enemy);
				}
			}
			break;
			case 14:
			{
				if ( listJombieK.size() < dmJombieK.GetSize() )
				{
					CJombieK	enemy = (CJombieK)dmJombieK.GetData();
					// Same stage 1, 6 and 11 y offset of 30 as type 4.
					enemy.SetPosition(fx,layerThis.m_nStage == 1 ||layerThis.m_nStage == 6 || layerThis.m_nStage == 11 ? fy+30 :fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieK.add(enemy);
				}
			}
			break;
			case 12:
			{
				if ( listJombieL.size() < dmJombieL.GetSize() )
				{
					CJombieL	enemy = (CJombieL)dmJombieL.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTargetPos(fpx,fpy);
					enemy.SetWeekPoint((int)( Math.random()*5.0 ));
					listJombieL.add(enemy);
				}
			}
			break;
			case 10:
			{
				if ( listJombieM.size() < dmJombieM.GetSize() )
				{
					CJombieM	enemy = (CJombieM)dmJombieM.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieM.add(enemy);
				}
			}
			break;
			case 11:
			{
				if ( listJombieN.size() < dmJombieN.GetSize() )
				{
					CJombieN	enemy = (CJombieN)dmJombieN.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieN.add(enemy);
				}
			}
			break;
			case 15:
			{
				if ( listJombieO.size() < dmJombieO.GetSize() )
				{
					CJombieO	enemy = (CJombieO)dmJombieO.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieO.add(enemy);
				}
			}
			break;
			case 24:
			{
				if ( listBossA_Boss24.size() < dmBossA_Boss24.GetSize() )
				{
					CBossA_Boss24	enemy = (CBossA_Boss24)dmBossA_Boss24.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listBossA_Boss24.add(enemy);
				}
			}
			break;
			case 25:
			{
				if ( listBossB_Boss25.size() < dmBossB_Boss25.GetSize() )
				{
					CBossB_Boss25	enemy = (CBossB_Boss25)dmBossB_Boss25.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listBossB_Boss25.add(enemy);
				}
			}
			break;
		}
	}

	void Release()
	{

	}

    @Override
    public String toString() {
        return "GameLayer";
    }

    /**
     * Mode picker overlay. It starts on the saved UserInfo.byOrMode and is neither drawn nor
     * touchable while inactive.
     */
    class COrgSetup extends CJunAniSprite {
        boolean m_bActive = false;

        public COrgSetup(SpriteManager.STSpriteData SpriteData, float fPosX, float fPosY) {
            super(SpriteData, fPosX, fPosY);
            nSelectedAni = UserInfo.byOrMode;
        }

        @Override
        void visit(GL10 gl, float fZoom) {
            if (!m_bActive)
                return;

            super.visit(gl, fZoom);
        }

        void SetToucheBegin(MotionEvent event) {
            if (!m_bActive)
                return;

            // Converts touch coordinates to layer space. Y is flipped because MotionEvent counts
            // down from the top and the layer counts up from the bottom.
            float fX = event.getX() * UserInfo.fScreenWidthScale;
            float fY = GameLayer.this.height - event.getY() * UserInfo.fScreenHeightScale;

            // Band holding the three choices. A touch between or outside the boxes leaves the
            // current selection unchanged.
            if (fY > GameLayer.this.height - 298 && fY < GameLayer.this.height - 159) {
                if (fX > 158 && fX < 330) {
                    nSelectedAni = 0;
                } else if (fX > 346 && fX < 455) {
                    nSelectedAni = 1;
                } else if (fX > 471 && fX < 581) {
                    nSelectedAni = 2;
                }
            }

            // Confirm box. It copies the selection (always 0..2 here) into UserInfo.byOrMode and
            // hides the overlay.
            if (fX > 360 && fX < 445 && fY > GameLayer.this.height - 350 && fY < GameLayer.this.height - 310) {
                switch (nSelectedAni) {
                    case 0:
                        UserInfo.byOrMode = 0;
                        break;
                    case 1:
                        UserInfo.byOrMode = 1;
                        break;
                    case 2:
                        UserInfo.byOrMode = 2;
                        break;
                }
                m_bActive = false;
            }

        }

        /**
         * Toggles visibility, so calling it twice restores the previous state.
         */
        void SetActive() {
            if (m_bActive)
                m_bActive = false;
            else
                m_bActive = true;
        }

    }

    /**
     * Explosion sprite whose size depends on depth. Final scale is m_fOrgScale * zoom *
     * m_fDisScale.
     */
    class CExplosion extends CJunAniSprite {
        float m_fOrgScale = 8.0f / 128.0f;
        float m_fDisScale = 0;

        public CExplosion(SpriteManager.STSpriteData SpriteData, float fPosX, float fPosY, float fPosZ) {
            // The sprite is drawn 100 above fPosY, but depth uses the unshifted fPosY, so lower
            // targets get a greater depth and a smaller scale.
            super(SpriteData, fPosX, fPosY + 100);

            // Example: height 480, fPosY 80, fPosZ 10 gives depth 10 + 400*0.01 = 14, a distance
            // scale of 500/14 ≈ 35.7, and a scale of about 2.23 at zoom 1. Depth must not be zero,
            // or the scale becomes infinite.
            m_fPosZ = fPosZ + (GameLayer.this.height - fPosY) * 0.01f;
            m_fDisScale = (500 / Math.abs(m_fPosZ));

        }

        void visit(GL10 gl, float fZoom) {
            CCNode child = aniSet.get(nSelectedAni).get(nFrameCount);

            // Offsets zooming around the aim layer's position. At zoom 1 both offsets are 0, and
            // the background scroll is scaled along with the position.
            float fOffsetX = GameLayer.this.aimLayer.getPosition().x
                    * (fZoom - 1.0f);
            float fOffsetY = GameLayer.this.aimLayer.getPosition().y
                    * (fZoom - 1.0f);

            aniSet.get(nSelectedAni).get(nFrameCount)
                    .setScale(m_fOrgScale * fZoom * m_fDisScale);

            if (child != null) {
                child.setPosition(m_PosXY.x * fZoom - fOffsetX
                        + GameLayer.this.layerThis.m_BG.m_fOrgScrollX * fZoom,
                        m_PosXY.y * fZoom - fOffsetY
                                + GameLayer.this.layerThis.m_BG.m_fOrgScrollY
                                * fZoom);
            }
            super.visit(gl, fZoom);
        }

        /**
         * Switches to animation 1, which plays once, then plays the explosion sound at the music
         * stream volume and vibrates for 300 ms.
         */
        void Hit(float fFrameTime) {
            nSelectedAni = 1;
            float volume = GameLayer.this.m_audioManager
                    .getStreamVolume(AudioManager.STREAM_MUSIC);
            GameLayer.this.sound_pool.play(GameLayer.this.sound_exp, volume,
                    volume, 0, 0, 1.0f);
            CVibratorManager.SetVibe(300L);
        }

        /**
         * Animation 0 loops. Animation 1 returns false after its last frame so the caller can drop
         * the explosion, and the frame index is not reset in that case.
         */
        boolean FrameMove(float fFrameTime) {
            nFrameCount++;

            if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
                if (nSelectedAni == 1)
                    return false;

                nFrameCount = 0;
            }

            CCNode child = aniSet.get(nSelectedAni).get(nFrameCount);

            child.setPosition(m_PosXY.x, m_PosXY.y);
            child.setAnchorPoint(0, 0);

            return true;
        }

    }

    /**
     * Placeholder digit shown before a number is revealed. Its frames cycle forever and it is
     * drawn right-bottom anchored.
     */
    class CResultNumNode extends CJunFontEffect {
        public CResultNumNode(SpriteManager.STSpriteData SpriteData, float fPosX, float fPosY) {
            super(SpriteData, fPosX, fPosY);

        }

        void visit(GL10 gl, float fZoom) {

            aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(1, 0);
            super.visit(gl, fZoom);

        }

        public boolean FrameMove(float fFrameTime) {
            nFrameCount++;

            if (nFrameCount >= aniSet.get(nSelectedAni).size())
                nFrameCount = 0;

            return true;
        }
    }

    /**
     * Result panel. nSelectedAni runs 0 (intro), 1 (tally), 2 (closing), 3 (hold, then save).
     * During 1, nStep 1..5 reveals one number per second and step 6 waits for a touch or a
     * timeout.
     */
    class CResult extends CJunAniSprite {
        float fTime = 0;
        int nOneKillPoint = 0;
        int nStatPoint = 0;
        int nStep = 0;
        float fStepCount = 0;
        int m_nMedalCount = 0;
        int m_nScore = 0;

        List<CResultNumNode> listResultNum = new LinkedList<CResultNumNode>();
        List<CCLabelAtlas> listResultNum2 = new LinkedList<CCLabelAtlas>();

        public CResult(SpriteManager.STSpriteData SpriteData, float fPosX, float fPosY) {
            super(SpriteData, fPosX, fPosY);
        }

        void visit(GL10 gl, float fZoom) {

            // Once past the tally, the first frame of animation 1 stays underneath as the panel
            // background, and the numbers and the current animation are drawn over it.
            if (nSelectedAni > 1) {
                CCNode child = aniSet.get(1).get(0);

                child.setPosition(m_PosXY.x, m_PosXY.y);
                child.visit(gl);

            }

            if (nSelectedAni <= 1)
                super.visit(gl, fZoom);

            if (nStep > 0) {
                for (int i = 0, size = listResultNum.size(); i < size; i++) {
                    listResultNum.get(i).visit(gl, 1);
                }

                for (int i = 0, size = listResultNum2.size(); i < size; i++) {
                    listResultNum2.get(i).visit(gl);
                }

            }

            aniSet.get(nSelectedAni).get(nFrameCount)
                    .setPosition(m_PosXY.x, m_PosXY.y);

            if (nSelectedAni > 1)
                super.visit(gl, fZoom);

        }

        /**
         * Resets all result state for a new showing and claims this stage's finished bottle items.
         */
        void Init() {
            nSelectedAni = 0;
            nFrameCount = 0;
            fTime = 0;
            nOneKillPoint = 0;
            nStatPoint = 0;
            nStep = 0;
            fStepCount = 0;
            m_nMedalCount = 0;
            m_nScore = 0;

            listResultNum.clear();
            listResultNum2.clear();

            // Items are keyed (stage+1)*100 + i for i 0..19, so stage 0 uses keys 100..119. Only
            // state 3 counts, and it is moved to 1 so the item is not counted again.
            for (int i = 0; i < 20; i++) {
                UserInfo.CBottleItemInfo bottleItem = UserInfo.listBottleItemInfo
                        .get((layerThis.m_nStage + 1) * 100 + i);

                if (bottleItem != null) {
                    if (bottleItem.m_byType == 0) {
                        UserInfo.CStatItemInfo statItem = (UserInfo.CStatItemInfo) bottleItem;

                        if (statItem.m_byState == UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV) {
                            nStatPoint++;
                            statItem.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET;
                        }
                    } else if (bottleItem.m_byType == 1) {
                        UserInfo.COPItemInfo opItem = (UserInfo.COPItemInfo) bottleItem;

                        if (opItem.m_byState == UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV) {
                            nOneKillPoint += opItem.m_nScore;
                            opItem.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET;
                        }
                    }
                }
            }

        }

        @Override
        boolean FrameMove(float fFrameTime) {
            nFrameCount++;

            if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
                if (nSelectedAni == 0) {
                    nSelectedAni = 1;

                    nStep = 1;

                    // One placeholder per cipher from CJunMath.GetCiphers, laid right to left 12
                    // px apart.
                    for (int i = 0, size = CJunMath
                            .GetCiphers(layerThis.nOneKillCount); i < size; i++) {
                        CResultNumNode node = new CResultNumNode(
                                ResultNumSpriteData, m_PosXY.x + 163 - i * 12
                                - 19, m_PosXY.y + 235 - 97 + 9);
                        listResultNum.add(node);
                    }

                    // Counters are zeroed before the rescan so items claimed by Init are not added
                    // twice.
                    nOneKillPoint = 0;
                    nStatPoint = 0;

                    for (int i = 0; i < 20; i++) {
                        UserInfo.CBottleItemInfo bottleItem = UserInfo.listBottleItemInfo
                                .get((layerThis.m_nStage + 1) * 100 + i);

                        if (bottleItem != null) {
                            if (bottleItem.m_byType == 0) {
                                UserInfo.CStatItemInfo statItem = (UserInfo.CStatItemInfo) bottleItem;

                                if (statItem.m_byState == UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV) {
                                    nStatPoint++;
                                    statItem.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET;
                                }
                            } else if (bottleItem.m_byType == 1) {
                                UserInfo.COPItemInfo opItem = (UserInfo.COPItemInfo) bottleItem;

                                if (opItem.m_byState == UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV) {
                                    nOneKillPoint += opItem.m_nScore;
                                    opItem.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET;
                                }
                            }
                        }
                    }

                } else if (nSelectedAni == 2) {
                    nSelectedAni = 3;
                }

                nFrameCount = 0;
            }

            CCNode child = aniSet.get(nSelectedAni).get(nFrameCount);

            child.setPosition(m_PosXY.x, m_PosXY.y);
            child.setAnchorPoint(0, 0);

            // The closing animation holds for one second, then saves progress and bottle states
            // and returns false to end the result.
            if (nSelectedAni == 3) {
                fTime += fFrameTime;

                if (fTime >= 1.0f) {
                    UserInfo.FileSave();
                    UserInfo.FileSaveBottleState();
                    return false;
                }
            }

            if (nSelectedAni == 1) {
                fStepCount += fFrameTime;

                if (nStep == 1) {
                    for (int i = 0, size = listResultNum.size(); i < size; i++) {
                        listResultNum.get(i).FrameMove(fFrameTime);
                    }
                    // After one second the placeholders for a value are swapped for a real label,
                    // and placeholders for the next value are created.
                    if (fStepCount >= 1.0f) {
                        CCLabelAtlas label = CCLabelAtlas.label(""
                                + layerThis.nOneKillCount,
                                "sorce/result_font.png", 12, 16, '0');
                        label.setAnchorPoint(1, 1);

                        // The right edge sits at base + 6 - (ciphers*12 - 1). For 3 ciphers that
                        // is m_PosXY.x + 163 + 6 - 35 - 19 = m_PosXY.x + 115.
                        label.setPosition(
                                m_PosXY.x
                                        + 163
                                        + 6
                                        - ((CJunMath
                                        .GetCiphers(layerThis.nOneKillCount) * 12) - 1)
                                        - 19, m_PosXY.y + 235 - 97 + 9);
                        listResultNum2.add(label);
                        listResultNum.clear();

                        for (int i = 0, size = CJunMath
                                .GetCiphers(layerThis.nMaxCombo); i < size; i++) {
                            CResultNumNode node = new CResultNumNode(
                                    ResultNumSpriteData, m_PosXY.x + 163 - i
                                    * 12 - 43, m_PosXY.y + 235 - 97
                                    - 27 + 9);
                            listResultNum.add(node);
                        }

                        nStep = 2;
                        fStepCount = 0;
                    }

                } else if (nStep == 2) {
                    fStepCount += fFrameTime;

                    for (int i = 0, size = listResultNum.size(); i < size; i++) {
                        listResultNum.get(i).FrameMove(fFrameTime);
                    }

                    if (fStepCount >= 1.0f) {
                        CCLabelAtlas label = CCLabelAtlas.label(""
                                        + layerThis.nMaxCombo,
                                "sorce/result_font.png", 12, 16, '0');
                        label.setAnchorPoint(1, 1);
                        label.setPosition(
                                m_PosXY.x
                                        + 163
                                        + 6
                                        - ((CJunMath
                                        .GetCiphers(layerThis.nMaxCombo) * 12) - 1)
                                        - 43, m_PosXY.y + 235 - 97 - 27
                                + 9);
                        listResultNum2.add(label);
                        listResultNum.clear();

                        // Each difficulty adds points by tier: 1, 2-5, 6-10, 11-20 and 21+. Easy
                        // gives 1..5, and each harder level gives one more per tier. A count of 0
                        // adds nothing.
                        if (layerThis.nEasyScore >= 21)
                            m_nScore += 5;
                        else if (layerThis.nEasyScore >= 11)
                            m_nScore += 4;
                        else if (layerThis.nEasyScore >= 6)
                            m_nScore += 3;
                        else if (layerThis.nEasyScore >= 2)
                            m_nScore += 2;
                        else if (layerThis.nEasyScore == 1)
                            m_nScore += 1;

                        if (layerThis.nNormalScore >= 21)
                            m_nScore += 6;
                        else if (layerThis.nNormalScore >= 11)
                            m_nScore += 5;
                        else if (layerThis.nNormalScore >= 6)
                            m_nScore += 4;
                        else if (layerThis.nNormalScore >= 2)
                            m_nScore += 3;
                        else if (layerThis.nNormalScore == 1)
                            m_nScore += 2;

                        if (layerThis.nHardScore >= 21)
                            m_nScore += 7;
                        else if (layerThis.nHardScore >= 11)
                            m_nScore += 6;
                        else if (layerThis.nHardScore >= 6)
                            m_nScore += 5;
                        else if (layerThis.nHardScore >= 2)
                            m_nScore += 4;
                        else if (layerThis.nHardScore == 1)
                            m_nScore += 3;

                        if (layerThis.nExtremeScore >= 21)
                            m_nScore += 8;
                        else if (layerThis.nExtremeScore >= 11)
                            m_nScore += 7;
                        else if (layerThis.nExtremeScore >= 6)
                            m_nScore += 6;
                        else if (layerThis.nExtremeScore >= 2)
                            m_nScore += 5;
                        else if (layerThis.nExtremeScore == 1)
                            m_nScore += 4;

                        // Example: easy 7 (+3), normal 0, hard 1 (+3), extreme 25 (+8), 4 kills
                        // and a best combo of 3 (+12) give 26.
                        m_nScore += layerThis.nOneKillCount
                                * layerThis.nMaxCombo;

                        // The stage score is added to the saved total exactly once, on the move
                        // from step 2 to step 3.
                        UserInfo.nScore += m_nScore;

                        for (int i = 0, size = CJunMath.GetCiphers(m_nScore); i < size; i++) {
                            CResultNumNode node = new CResultNumNode(
                                    ResultNumSpriteData, m_PosXY.x + 163 - i
                                    * 12 - 39, m_PosXY.y + 235 - 97
                                    - 54 + 11);

                            listResultNum.add(node);

                        }

                        nStep = 3;

                        fStepCount = 0;
                    }

                } else if (nStep == 3) {
                    fStepCount += fFrameTime;

                    for (int i = 0, size = listResultNum.size(); i < size; i++) {
                        listResultNum.get(i).FrameMove(fFrameTime);
                    }

                    if (fStepCount >= 1.0f) {
                        CCLabelAtlas label = CCLabelAtlas.label(""
                                + m_nScore, "sorce/result_font.png", 12, 16,
                                '0');
                        // The first two labels are anchored top-right and these are anchored
                        // bottom-right, which is why their y offsets differ.
                        label.setAnchorPoint(1, 0);

                        label.setPosition(
                                m_PosXY.x + 163 + 6
                                        - ((CJunMath.GetCiphers(m_nScore) * 12) - 1)
                                        - 39, m_PosXY.y + 235 - 97 - 54
                                + 11);
                        listResultNum2.add(label);
                        listResultNum.clear();

                        for (int i = 0, size = CJunMath
                                .GetCiphers(nOneKillPoint); i < size; i++) {
                            CResultNumNode node = new CResultNumNode(
                                    ResultNumSpriteData, m_PosXY.x + 163 - i
                                    * 12, m_PosXY.y + 235 - 97 - 81 + 8);
                            listResultNum.add(node);
                        }

                        nStep = 4;

                        fStepCount = 0;
                    }

                } else if (nStep == 4) {
                    fStepCount += fFrameTime;

                    for (int i = 0, size = listResultNum.size(); i < size; i++) {
                        listResultNum.get(i).FrameMove(fFrameTime);
                    }

                    if (fStepCount >= 1.0f) {
                        CCLabelAtlas label = CCLabelAtlas.label("" + nOneKillPoint,
                                "sorce/result_font.png", 12, 16, '0');
                        label.setAnchorPoint(1, 0);

                        label.setPosition(
                                m_PosXY.x
                                        + 163
                                        +
                                        6
                                        -
                                        ((CJunMath.GetCiphers(nOneKillPoint) * 12) - 1),
                                m_PosXY.y + 235 - 97 - 81 + 8);
                        listResultNum2.add(label);
                        listResultNum.clear();

                        for (int i = 0, size = CJunMath.GetCiphers(nStatPoint); i < size; i++) {
                            CResultNumNode node = new CResultNumNode(
                                    ResultNumSpriteData, m_PosXY.x + 163 - i
                                    * 12, m_PosXY.y + 235 - 97 - 108
                                    + 8);
                            listResultNum.add(node);
                        }

                        nStep = 5;

                        fStepCount = 0;
                    }

                } else if (nStep == 5) {
                    fStepCount += fFrameTime;

                    for (int i = 0, size = listResultNum.size(); i < size; i++) {
                        listResultNum.get(i).FrameMove(fFrameTime);
                    }

                    if (fStepCount >= 1.0f) {
                        CCLabelAtlas label = CCLabelAtlas.label("" + nStatPoint,
                                "sorce/result_font.png", 12, 16, '0');
                        label.setAnchorPoint(1, 0);

                        label.setPosition(
                                m_PosXY.x
                                        + 163
                                        +
                                        6
                                        -
                                        ((CJunMath.GetCiphers(nStatPoint) * 12) - 1),
                                m_PosXY.y + 235 - 97 - 108 + 8);
                        listResultNum2.add(label);
                        listResultNum.clear();
                        nStep = 6;

                        fStepCount = 0;
                    }

                } else if (nStep == 6) {
                    fStepCount += fFrameTime;

                    // After three idle seconds the points are granted automatically. Switching to
                    // animation 2 leaves the tally branch, so the points are granted only once.
                    if (fStepCount >= 3.0f) {
                        UserInfo.nStatPoint += nStatPoint;
                        UserInfo.nOneKillPoint += nOneKillPoint;

                        nSelectedAni = 2;
                        float volume = GameLayer.this.m_audioManager
                                .getStreamVolume(AudioManager.STREAM_MUSIC);
                        GameLayer.this.sound_pool.play(
                                GameLayer.this.sound_success, volume, volume,
                                0, 0, 1.0f);

                    }

                }
            }

            return true;
        }

        void SetTouchEvent(MotionEvent event) {

            switch (nSelectedAni) {
                case 1:
                    // Touch can skip the wait one second into step 6. It grants the same points as
                    // the timeout, and only one of the two ever runs because both switch to
                    // animation 2.
                    if (nStep >= 6 && fStepCount >= 1.0f) {

                        UserInfo.nStatPoint += nStatPoint;
                        UserInfo.nOneKillPoint += nOneKillPoint;

                        nSelectedAni = 2;
                        float volume = GameLayer.this.m_audioManager
                                .getStreamVolume(AudioManager.STREAM_MUSIC);
                        GameLayer.this.sound_pool.play(
                                GameLayer.this.sound_success, volume, volume,
                                0, 0, 1.0f);

                    }

                    break;
            }

        }

    }

    class CMonsterCreater_Stage15_1 extends CMonsterCreater_HEX {
        public CMonsterCreater_Stage15_1(CStageState state) {
            super(state, 0);
        }

        /**
         * Releases this wave's data before handing the same stage state to the second wave.
         */
        public CMonsterCreater NextCreater() {
            Release();
            return new CMonsterCreater_Stage15_2(m_state);
        }
    }

    class CBackGroundStage4 extends CJunImage_2Pieces {
        public CBackGroundStage4() {
            super();
            textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10012_a.png");
            textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10013_b.png");
            // The size and tile fields must be set before CreateMesh, which is called last.
            fWidth = 800.0f;
            fHeight = 480.0f;
            fTileX = 512.0f;
            fTileY = 512.0f;
            CreateMesh();
        }

        public void Release() {
            // The removal keys must match the addImage paths exactly, or the textures stay in the
            // shared cache.
            CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10012_a.png");
            CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10013_b.png");
            textures[0] = null;
            textures[1] = null;
        }
    }

    class CBackGroundStage5 extends CJunImage_2Pieces {
        public CBackGroundStage5() {
            super();
            textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10008_a.png");
            textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10009_b.png");
            fWidth = 800.0f;
            fHeight = 480.0f;
            fTileX = 512.0f;
            fTileY = 512.0f;
            CreateMesh();
        }

        public void Release() {
            CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10008_a.png");
            CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10009_b.png");
            textures[0] = null;
            textures[1] = null;
        }
    }

    //------------------------------------------------------------
    // stage 15
    //------------------------------------------------------------
    class CStage15 extends CStage {
        CStage15() {
            super();
        }

        public void Create() {
            ReleaseAllEnemyData();
            for (int i = 0; i < 9; i++) {
                ptPos[i] = new CJunMath.Vector3();
            }
            // Y values are written as height minus an offset, so each offset is a distance down
            // from the top edge. For example, height 480 gives 480 - 312 = 168.
            ptPos[0].x = 308.0f;
            ptPos[0].y = height - 312.0f;
            ptPos[0].z = -500;

            ptPos[1].x = 455.0f;
            ptPos[1].y = height - 334.0f;
            ptPos[1].z = -550;

            ptPos[2].x = 527.0f;
            ptPos[2].y = height - 284.0f;
            ptPos[2].z = -600;

            ptPos[3].x = 730.0f;
            ptPos[3].y = height - 222.0f;
            ptPos[3].z = -550;

            ptPos[4].x = 155.0f;
            ptPos[4].y = height - 343.0f;
            ptPos[4].z = -800;

            ptPos[5].x = 638.0f;
            ptPos[5].y = height - 320.0f;
            ptPos[5].z = -900;

            ptPos[6].x = 0.0f;
            ptPos[6].y = height - 40.0f;
            ptPos[6].z = -500;

            ptPos[7].x = 0.0f;
            ptPos[7].y = height - 170.0f;
            ptPos[7].z = -550;

            ptPos[8].x = 0.0f;
            ptPos[8].y = height - 220.0f;
            ptPos[8].z = -800;

            // ptTarget[i] pairs with ptPos[i]. SetPlay places persons at a target's x/y with the
            // matching position's depth.
            for (int i = 0; i < 9; i++) {
                ptTarget[i] = new CGPoint();
            }
            ptTarget[0].x = 315.0f;
            ptTarget[0].y = height - 35.0f;

            ptTarget[1].x = 460.0f;
            ptTarget[1].y = height - 170.0f;

            ptTarget[2].x = 523.0f;
            ptTarget[2].y = height - 30.0f;

            ptTarget[3].x = 725.0f;
            ptTarget[3].y = height - 75.0f;

            ptTarget[4].x = 169.0f;
            ptTarget[4].y = height - 217.0f;

            ptTarget[5].x = 640.0f;
            ptTarget[5].y = height - 252.0f;

            ptTarget[6].x = 315.0f;
            ptTarget[6].y = height - 35.0f;

            ptTarget[7].x = 460.0f;
            ptTarget[7].y = height - 160.0f;

            ptTarget[8].x = 169.0f;
            ptTarget[8].y = height - 220.0f;

            state = new CStageState("HEX/Mission15.HEX");
            SetAttain();
        }

        public void Release() {
            ReleaseAllEnemyData();
            // Nulling the wall data lets StepedPreLoad load and add each wall again.
            WallSpriteData1 = null;
            WallSpriteData2 = null;
            WallSpriteData3 = null;
            WallSpriteData4 = null;
            UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr");
            UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr");
            UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
            UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");
            // m_BG is released before being cleared. A later StepedPreLoad sees null and builds a
            // new background.
            if (m_BG != null) {
                m_BG.Release();
            }
            m_BG = null;
        }

        /**
         * Loads one resource per call so the caller can spread loading over frames. With N
         * sub-stages, calls 1..N build enemy sprite data, call N+1 the background, and calls
         * N+2..N+5 the four walls. Call N+6 returns true; for N = 3 that is the 9th call.
         */
        public boolean StepedPreLoad() {
            // m_nStepCount keeps counting past the node list. From there on, which resource loads
            // next is decided only by which field is still null.
            if (m_nStepCount >= state.listStageNodes.size()) {
                if (m_BG == null) {
                    m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
                    m_BackImage.setPosition(width / 2.0f, height / 2.0f);
                    m_BG = new CBackGroundStage5();
                } else if (WallSpriteData1 == null) {
                    WallSpriteData1 = UserInfo.getCachedSprite("sprite/1606_stage_c_a.bspr");
                    listWall.add(new CWall(WallSpriteData1, 0, 0, -499));
                } else if (WallSpriteData2 == null) {
                    WallSpriteData2 = UserInfo.getCachedSprite("sprite/1606_stage_c_b.bspr");
                    listWall.add(new CWall(WallSpriteData2, 0, 0, -999));
                } else if (WallSpriteData3 == null) {
                    WallSpriteData3 = UserInfo.getCachedSprite("sprite/1607_stage_c_c.bspr");
                    listWall.add(new CWall(WallSpriteData3, 0, 0, -300));
                } else if (WallSpriteData4 == null) {
                    WallSpriteData4 = UserInfo.getCachedSprite("sprite/1608_stage_obj.bspr");
                    listWall.add(new CWall(WallSpriteData4, 0, 0, -900));
                } else {
                    return true;
                }
            } else {
                CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
            }
            m_nStepCount++;
            return false;
        }

        public void PreVisit(final GL10 gl) {
            super.PreVisit(gl);
        }

        /**
         * Runs only while nSceneMode is eSceneNormal. Returns true whenever a wave is fully killed,
         * even if another wave follows. Only a null next creator ends the stage.
         */
        public boolean ClearCheck() {
            if (creater != null && layerThis.nSceneMode == eSceneNormal) {
                if (creater.isAllKill()) {
                    // NextCreater releases the current wave before building the next. The old
                    // creator must not be used after this call.
                    CMonsterCreater next = creater.NextCreater();
                    creater = null;
                    creater = next;
                    if (creater == null) {
                        // Mode 2 stops further ClearCheck processing, since it only acts in mode
                        // 1.
                        layerThis.nSceneMode = 2;  // success
                        layerThis.schedule("FrameMoveResult", 0.1f);

                        float volume;
                        volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        sound_pool.play(sound_pointup, volume, volume, 0, 0, 1.0f);
                    }
                    return true;
                }
            }
            return false;
        }

        public synchronized void onSaveInstanceState(Bundle outState) {
        }

        public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState) {
        }

        public void GameOver() {
            // Stage resources are released before the base game-over handling runs.
            Release();
            super.GameOver();
        }

        public void SetPlay() {
            // The first wave is created before the persons are added.
            creater = new CMonsterCreater_Stage15_1(state);

            CPerson me;
            // Persons sit 2 units behind their slot's depth: ptPos[0].z = -500 gives -502. The
            // last constructor argument is 1 with PersonManSpriteData and 0 with PersonSpriteData
            // throughout.
            me = new CPerson(PersonManSpriteData, ptTarget[0].x, ptTarget[0].y, ptPos[0].z - 2, 0, 1);
            // Help values rise by 0.5 per person, from 0.5 to 3.0.
            me.SetHelp(0.5f);
            listPerson.add(me);
            me = new CPerson(PersonSpriteData, ptTarget[1].x, ptTarget[1].y, ptPos[1].z - 2, 0, 0);
            me.SetHelp(1.0f);
            listPerson.add(me);
            me = new CPerson(PersonSpriteData, ptTarget[2].x, ptTarget[2].y, ptPos[2].z - 2, 0, 0);
            me.SetHelp(1.5f);
            listPerson.add(me);
            // the last three persons are placed from the layer's current stage
            me = new CPerson(PersonManSpriteData, stage.ptTarget[3].x, stage.ptTarget[3].y, stage.ptPos[3].z - 2, 0, 1);
            me.SetHelp(2.0f);
            listPerson.add(me);
            me = new CPerson(PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y, stage.ptPos[4].z - 2, 0, 0);
            me.SetHelp(2.5f);
            listPerson.add(me);
            me = new CPerson(PersonSpriteData, stage.ptTarget[5].x, stage.ptTarget[5].y, stage.ptPos[5].z - 2, 0, 0);
            me.SetHelp(3.0f);
            listPerson.add(me);
            CreateBottleItems(15);
        }
    }

    class CStage16 extends CStage {
        CStage16() {
            super();
        }

        public void Create() {
            ReleaseAllEnemyData();
            for (int i = 0; i < 8; i++) {
                ptPos[i] = new CJunMath.Vector3();
            }

            ptPos[0].x = 191.0f;
            ptPos[0].y = height - 207;
            ptPos[0].z = -650;

            ptPos[1].x = 487.0f;
            ptPos[1].y = height - 207;
            ptPos[1].z = -650;

            ptPos[2].x = 388.0f;
            ptPos[2].y = height - 337;
            ptPos[2].z = -600;

            ptPos[3].x = 292.0f;
            ptPos[3].y = height - 105;
            ptPos[3].z = -700;

            ptPos[4].x = 111.0f;
            ptPos[4].y = height - 311;
            ptPos[4].z = -600;

            ptPos[5].x = 512.0f;
            ptPos[5].y = height - 170;
            ptPos[5].z = -700;

            ptPos[6].x = 702.0f;
            ptPos[6].y = height - 14;
            ptPos[6].z = -600;

            ptPos[7].x = 263.0f;
            ptPos[7].y = height - 170;
            ptPos[7].z = -600;

            for (int i = 0; i < 8; i++) {
                ptTarget[i] = new CGPoint();
            }
            ptTarget[0].x = 400.0f;
            ptTarget[0].y = height - 205;

            ptTarget[1].x = 400.0f;
            ptTarget[1].y = height - 205;

            ptTarget[2].x = 192.0f;
            ptTarget[2].y = height - 333;

            ptTarget[3].x = 400.0f;
            ptTarget[3].y = height - 107;

            ptTarget[4].x = 111.0f;
            ptTarget[4].y = height - 168;

            ptTarget[5].x = 512.0f;
            ptTarget[5].y = height - 40;

            ptTarget[6].x = 702.0f;
            ptTarget[6].y = height - 208;

            ptTarget[7].x = 263.0f;
            ptTarget[7].y = height - 38;

            state = new CStageState("HEX/Mission16.HEX");
            SetAttain();
        }

        public void Release() {
            ReleaseAllEnemyData();
            if (m_BG != null) {
                m_BG.Release();
            }
            m_BG = null;
        }

        /**
         * With N sub-stages, calls 1..N build enemy data, call N+1 the background, and call N+2
         * returns true.
         */
        public boolean StepedPreLoad() {
            if (m_nStepCount >= state.listStageNodes.size()) {
                if (m_BG != null) {
                    return true;
                }
                m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
                m_BackImage.setPosition(width / 2.0f, height / 2.0f);
                m_BG = new CBackGroundStage4();
            } else {
                CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
            }
            m_nStepCount++;
            return false;
        }

        public void PreVisit(final GL10 gl) {
            super.PreVisit(gl);
        }

        public boolean ClearCheck() {
            if (creater != null && layerThis.nSceneMode == eSceneNormal) {
                if (creater.isAllKill()) {
                    CMonsterCreater next = creater.NextCreater();
                    creater = null;
                    creater = next;
                    if (creater == null) {
                        layerThis.nSceneMode = 2;  // success
                        layerThis.schedule("FrameMoveResult", 0.1f);

                        float volume;
                        volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        sound_pool.play(sound_pointup, volume, volume, 0, 0, 1.0f);
                    }
                    return true;
                }
            }
            return false;
        }

        public synchronized void onSaveInstanceState(Bundle outState) {
        }

        public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState) {
        }

        public void GameOver() {
            Release();
            super.GameOver();
        }

        public void SetPlay() {
            creater = new CMonsterCreater_Stage16_1(state);

            CPerson me;
            // These coordinates repeat ptTarget[0], ptTarget[3] and ptTarget[2] with the depths of
            // ptPos[0], ptPos[3] and ptPos[2], without the 2-unit offset used in stage 15. Editing
            // Create does not move these persons.
            me = new CPerson(PersonSpriteData, 400.0f, height - 205.0f, -650.0f, 1, 0);
            me.SetHelp(0.5f);
            listPerson.add(me);
            me = new CPerson(PersonManSpriteData, 400.0f, height - 107.0f, -700.0f, 1, 1);
            me.SetHelp(1.5f);
            listPerson.add(me);
            me = new CPerson(PersonSpriteData, 192.0f, height - 333.0f, -600.0f, 1, 0);
            me.SetHelp(2.f);
            listPerson.add(me);
        }
    }

    class CMonsterCreater_Stage16_1 extends CMonsterCreater_HEX {
        public CMonsterCreater_Stage16_1(CStageState state) {
            super(state, 0);
        }

        public CMonsterCreater NextCreater() {
            Release();
            return new CMonsterCreater_Stage16_2(m_state);
        }
    }
	
	class CBackGroundStage3 extends CJunImage_2Pieces{
		public CBackGroundStage3(){
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10010_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10011_b.png");
			
			// An 800x480 screen is covered by two 512x512 texture tiles.
			fWidth = 800.0f;
			fHeight = 480.0f;
			fTileX = 512.0f;
			fTileY = 512.0f;

			CreateMesh();
		}
		
		/**
		 * Removes textures by the same paths used in the constructor. The paths must stay
		 * identical, or the cache entries remain.
		 */
		public void Release(){
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10010_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10011_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	};	
		
	
	class CMonsterCreater_Stage13_1 extends CMonsterCreater_HEX{
		
		public CMonsterCreater_Stage13_1(CStageState state){
			super(state, 0);
		}
		
		/**
		 * Releases this wave before building the next one. It also adds a hostage at position slot
		 * 4 before handing the same stage state to wave 2.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();			

			//다음 레벨
			{
				CPerson model_enemy = new CPerson(PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y, stage.ptPos[4].z, 1, 0);
				model_enemy.SetHelp(0.5f);
				listPerson.add(model_enemy);
			}
			
			return new CMonsterCreater_Stage13_2(m_state);
		}
	};
	
	class CStage13 extends CStage{	
	
		public void SetPlay()
		{
			//좀비 유닛 생성
			creater = new CMonsterCreater_Stage13_1(state);

			//인질캐릭 생성
			CPerson model_enemy = new CPerson(PersonSpriteData, stage.ptTarget[0].x, stage.ptTarget[0].y, stage.ptPos[0].z, 1, 0);
			model_enemy.SetHelp(0.5f);
			listPerson.add(model_enemy);
			
			model_enemy = new CPerson(PersonManSpriteData, stage.ptTarget[1].x, stage.ptTarget[1].y, stage.ptPos[1].z, 0, 1);
			model_enemy.SetHelp(1.0f);
			listPerson.add(model_enemy);
			
			model_enemy = new CPerson(PersonSpriteData, stage.ptTarget[2].x, stage.ptTarget[2].y, stage.ptPos[2].z, 1, 0);
			model_enemy.SetHelp(1.5f);
			listPerson.add(model_enemy);		
			
			CreateBottleItems(13);
		}
		
		/**
		 * Loads one item per call. For a file with 3 nodes, calls 1–3 build enemy sprite data,
		 * call 4 builds the background and still returns false, and call 5 and later return true.
		 */
		public boolean StepedPreLoad(){
			if(m_nStepCount>=state.listStageNodes.size()){
				// A non-null background marks preload as finished, so it is the only path that
				// returns true.
				if(m_BG!=null)return true;
				
				m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
				m_BackImage.setPosition(width / 2.0f, height / 2.0f);
				m_BG = new CBackGroundStage3();
			}
			else{
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));			
			}
			// Also advances on the background call, which keeps later calls in the finished
			// branch.
			++m_nStepCount;
			return false;
		}
		
		//스테이지 데이터 생성
		public void Create()
		{
			// Drops enemy data from any earlier run before positions and the stage file are
			// rebuilt.
			ReleaseAllEnemyData();
			
			
			// Nine slots are allocated but only 0–6 are filled here. Y values are given as height
			// minus a top-down offset.
			for(int i = 0; i<9; ++i){
				ptPos[i] = new CJunMath.Vector3();
			}
			ptPos[0].x = 156;			ptPos[0].y = height-356; 	ptPos[0].z = -500;
			ptPos[1].x = 147;			ptPos[1].y = height-265; 	ptPos[1].z = -550;
			ptPos[2].x = 141;			ptPos[2].y = height-228; 	ptPos[2].z = -600;
			ptPos[3].x = 810;			ptPos[3].y = height-148; 	ptPos[3].z = -500;
			ptPos[4].x = 224;			ptPos[4].y = height-160; 	ptPos[4].z = -700;
			ptPos[5].x = 413;			ptPos[5].y = height-24; 	ptPos[5].z = -550;			
			ptPos[6].x = 337;			ptPos[6].y = height-6; 		ptPos[6].z = -600;
			
			for(int i = 0; i<9; ++i){
				ptTarget[i] = new CGPoint();
			}
			ptTarget[0].x = 526;		ptTarget[0].y = height-274; 	
			ptTarget[1].x = 413;		ptTarget[1].y = height-224; 
			ptTarget[2].x = 337;		ptTarget[2].y = height-206;
			ptTarget[3].x = 14;			ptTarget[3].y = height-148;
			ptTarget[4].x = 231;		ptTarget[4].y = height-24;
			ptTarget[5].x = 413;		ptTarget[5].y = height-224; 
			ptTarget[6].x = 337;		ptTarget[6].y = height-206;
			
			// The stage file is loaded after the positions, and SetAttain runs after it.
			state = new CStageState("HEX/Mission13.HEX");
			SetAttain();
		}		
		
		public void PreVisit(GL10 gl)
		{			
			super.PreVisit(gl);
		}
			
		public void Release()
		{
			ReleaseAllEnemyData();
			
			if(m_BG!=null)
				m_BG.Release();
			// Clearing the background makes StepedPreLoad rebuild it on the next preload.
			m_BG = null;
		}

		public boolean ClearCheck()
		{
			// Advances waves only while the scene mode is 1, and only once the current wave is
			// fully killed.
			if(creater!=null && layerThis.nSceneMode == eSceneNormal && creater.isAllKill()){
				CMonsterCreater creator2 = creater.NextCreater();
			
				creater = null;
				creater = creator2;
				
				// No next wave means the stage is cleared. The mode switches to 2 so this block
				// cannot fire again, the result screen is scheduled, and the point sound plays.
				if(creater==null){
					layerThis.nSceneMode = 2;
					
					layerThis.schedule("FrameMoveResult", 0.1f);					
					
					float m_fd = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, m_fd, m_fd, 0, 0, 1.f);
				}
				// Returns true for every finished wave, not only the last one.
				return true;
			}
			
			return false;
		}

		public void GameOver()
		{
			// Releases this stage's resources before the base game-over handling runs.
			Release();
			super.GameOver();
		}						
		
		
		public synchronized void RestoreSavedInstanceState(Bundle savedState)
		{
		}
		
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
	};
	
	
	class CStage14 extends CStage{	
		
		public void SetPlay()
		{
			//좀비 유닛 생성
			creater = new CMonsterCreater_Stage14_1(state);

			//인질캐릭 생성
			CPerson model_enemy = new CPerson(PersonSpriteData, 400, height-205, -650.0f, 1, 0);
			model_enemy.SetHelp(0.5f); listPerson.add(model_enemy);
			model_enemy = new CPerson(PersonManSpriteData, 400, height-107, -700.0f, 1, 1);
			model_enemy.SetHelp(1.5f); listPerson.add(model_enemy);
			model_enemy = new CPerson(PersonSpriteData, 192, height-333, -600.0f, 1, 0);
			model_enemy.SetHelp(2.0f); listPerson.add(model_enemy);
			
			CreateBottleItems(14);
		}
		
		public boolean StepedPreLoad(){
			if(m_nStepCount>=state.listStageNodes.size()){
				if(m_BG!=null)return true;
				
				m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
				m_BackImage.setPosition(width / 2.0f, height / 2.0f);
				m_BG = new CBackGroundStage4();
			}
			else{
				CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));			
			}
			++m_nStepCount;
			return false;
		}
		
		public void Create()
		{
			ReleaseAllEnemyData();
						
			// Stage 14 fills all eight position and target slots.
			for(int i = 0; i<8; ++i){
				ptPos[i] = new CJunMath.Vector3();
			}
			ptPos[0].x = 191;			ptPos[0].y = height-207; 	ptPos[0].z = -650;
			ptPos[1].x = 487;			ptPos[1].y = height-207; 	ptPos[1].z = -650;
			ptPos[2].x = 388;			ptPos[2].y = height-337; 	ptPos[2].z = -600;
			ptPos[3].x = 292;			ptPos[3].y = height-105; 	ptPos[3].z = -700;
			ptPos[4].x = 111;			ptPos[4].y = height-311; 	ptPos[4].z = -600;
			ptPos[5].x = 512;			ptPos[5].y = height-170; 	ptPos[5].z = -700;
			ptPos[6].x = 702;			ptPos[6].y = height-14; 	ptPos[6].z = -600;
			ptPos[7].x = 263;			ptPos[7].y = height-170; 	ptPos[7].z = -600;
			
			for(int i = 0; i<8; ++i){
				ptTarget[i] = new CGPoint();
			}
			
			ptTarget[0].x = 400;		ptTarget[0].y = height-205;
			ptTarget[1].x = 400;		ptTarget[1].y = height-205; 
			ptTarget[2].x = 192;		ptTarget[2].y = height-333;
			ptTarget[3].x = 400;		ptTarget[3].y = height-107;
			ptTarget[4].x = 111;		ptTarget[4].y = height-168;
			ptTarget[5].x = 512;		ptTarget[5].y = height-40;
			ptTarget[6].x = 702;		ptTarget[6].y = height-208; 
			ptTarget[7].x = 263;		ptTarget[7].y = height-38;
			
			state = new CStageState("HEX/Mission14.HEX");
			SetAttain();
		}

		public void Release()
		{
			ReleaseAllEnemyData();
			
			if(m_BG!=null)
				m_BG.Release();
			m_BG = null;
		}

		public void GameOver()
		{
			Release();			
			super.GameOver();
		}
		
		public boolean ClearCheck()
		{
			if(creater!=null && layerThis.nSceneMode == eSceneNormal && creater.isAllKill()){
				CMonsterCreater creator2 = creater.NextCreater();
			
				creater = null;
				creater = creator2;
				
				if(creater==null){
					layerThis.nSceneMode = 2;					
					
					layerThis.schedule("FrameMoveResult", 0.1f);					
					
					float m_fd = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, m_fd, m_fd, 0, 0, 1.f);
				}
				return true;
			}
			
			return false;
		}
	};
	
    class CMonsterCreater_Stage11_1 extends CMonsterCreater_HEX 	// 스테이지 1
    {
	    public CMonsterCreater_Stage11_1(CStageState State)
	    {
	    	super(State, 0);
	    }

		@Override
	    public CMonsterCreater NextCreater()
		{
			// The current creator is released before the next one is built on the same m_state.
			Release();
			SpriteManager.STSpriteData SpritePerson = PersonSpriteData;
			// Adds a flipped person at (36, 431, -600) before handing over to the second creator.
			CPerson Person = new CPerson(SpritePerson, 36.0f, 431.0f, -600.0f, 0, 0);
			Person.SetFlip();
			Person.SetHelp(0.5f);
			listPerson.add(Person);
	    	return new CMonsterCreater_Stage11_2(m_state);
	    }
    }

    class CMonsterCreater_Stage12_1 extends CMonsterCreater_HEX 	// 스테이지 1
    {
	    public CMonsterCreater_Stage12_1(CStageState State)
	    {
	    	super(State, 0);
	    }

		@Override
	    public CMonsterCreater NextCreater()
	    {
			Release();
	    	return new CMonsterCreater_Stage12_2(m_state);
	    }
    }

    class CBackGroundStage1 extends CJunImage_2Pieces
    {
    	public CBackGroundStage1()
    	{
    		super();
    		// The 800x480 background is covered by two 512x512 textures. Release must remove
    		// exactly these paths.
    		textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10004_a.png");
    		textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10005_b.png");
    		fWidth = 800;
    		fHeight = 480;
    		fTileX = 512;
    		fTileY = 512;
    		CreateMesh();
    	}

    	@Override
    	public void Release()
    	{
    		CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10004_a.png");
    		CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10005_b.png");
    		textures[0] = null;
    		textures[1] = null;
    	}
    }

    class CStage11 extends CStage
    {
    	CStage11()
    	{
    		super();
    	}
    	
    	@Override
    	public void SetPlay()
    	{
    		creater = new CMonsterCreater_Stage11_1(state);
    		
    		SpriteManager.STSpriteData SpritePerson = PersonManSpriteData;
    		CPerson Person = new CPerson(SpritePerson, 138.0f, height - 279.0f + 37.0f, -400.0f, 0, 1);
    		Person.SetFlip();
    		Person.SetHelp(0.5f);
    		listPerson.add(Person);
    		
    		CreateBottleItems(11);
    	}
    	
    	/**
    	 * Loads one item per call, so loading can be spread over several frames. It returns false
    	 * while work remains and true once everything is loaded. m_nStepCount first walks the
    	 * sub-stage nodes and then counts one step per resource. The final true does not advance
    	 * it.
    	 */
    	@Override
    	public boolean StepedPreLoad()
    	{
    		// Reads state, so Create must have run before this.
    		if(m_nStepCount >= state.listStageNodes.size())
    		{
        		if(m_BG == null)
        		{
            		m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
            		m_BackImage.setPosition(width / 2.0f, height / 2.0f);
            		m_BG = new CBackGroundStage1();
        		}
        		else if(LightSpriteData == null)
        		{
        			LightSpriteData = UserInfo.getCachedSprite("sprite/1451_ev_a.bspr");
        		}
        		else if(CrashedLightData == null)
        		{
        			CrashedLightData = UserInfo.getCachedSprite("sprite/1452_ev_b.bspr");
        		}
        		else if(Trap1SpriteData == null)
        		{
        			// The light created here uses LightSpriteData, which was loaded two steps
        			// earlier. This branch must stay after the light branch.
        			Trap1SpriteData = UserInfo.getCachedSprite("sprite/1467_ev_g.bspr");
        			SpriteManager.STSpriteData SpriteProefs = LightSpriteData;
					CLight light = new CLight(SpriteProefs, 0.0f, 0.0f, -600.0f);
					listLight.add(light);
        		}
        		else
        		{
        			return true;
        		}
    		}
    		else
    		{
    			CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
    		}
    		m_nStepCount++;

    		return false;
    	}

    	@Override
    	public void Create()
    	{
    		// Enemy data from any earlier run is dropped before positions and state are rebuilt.
    		ReleaseAllEnemyData();
    		
    		// 캐릭터 생성위치
    		for(int i = 0; i < 9; i++)
    			ptPos[i] = new CJunMath.Vector3();
    		// Nine slots are allocated, but only 0 to 6 are set; the rest keep their constructed
    		// defaults. Spawns at x = 810 are just past the right edge of the 800-wide background,
    		// and the targets are at x = 138. With a height of 480, slot 0 has y = 480 - 318 + 37
    		// = 199.
    		ptPos[0].x = 810.0f;
    		ptPos[0].y = height - 318.0f + 37.0f;
    		ptPos[0].z = -500.0f;
    		ptPos[1].x = 810.0f;
    		ptPos[1].y = height - 297.0f + 37.0f;
    		ptPos[1].z = -520.0f;
    		ptPos[2].x = 810.0f;
    		ptPos[2].y = height - 276.0f + 37.0f;
    		ptPos[2].z = -550.0f;

    		ptPos[3].x = 810.0f;
    		ptPos[3].y = height - 257.0f + 37.0f;
    		ptPos[3].z = -570.0f;
    		ptPos[4].x = 810.0f;
    		ptPos[4].y = height - 238.0f + 37.0f;
    		ptPos[4].z = -590.0f;

    		ptPos[5].x = 810.0f;
    		ptPos[5].y = 431.0f - 36.0f;
    		ptPos[5].z = -599.0f;
    		ptPos[6].x = 810.0f;
    		ptPos[6].y = 431;
    		ptPos[6].z = -599.0f;

    		// 캐릭터 목적지
    		for(int i = 0; i < 9; i++)
    		{
    			ptTarget[i] = new CGPoint();
    		}
    		ptTarget[0].x = 138.0f;
    		ptTarget[0].y = height - 318.0f + 37.0f;
    		ptTarget[1].x = 138.0f;
    		ptTarget[1].y = height - 297.0f + 37.0f;
    		ptTarget[2].x = 138.0f;
    		ptTarget[2].y = height - 276.0f + 37.0f;
    		ptTarget[3].x = 138.0f;
    		ptTarget[3].y = height - 257.0f + 37.0f;
    		ptTarget[4].x = 138.0f;
    		ptTarget[4].y = height - 238.0f + 37.0f;

    		ptTarget[5].x = 138.0f;
    		ptTarget[5].y = 431.0f - 36.0f;
    		ptTarget[6].x = 138.0f;
    		ptTarget[6].y = 431;

    		// state is built last. SetPlay and StepedPreLoad both read it.
    		state = new CStageState("HEX/Mission11.HEX");
    		SetAttain();
    	}

    	@Override
    	public void Release()
    	{
    		ReleaseAllEnemyData();

    		// Nulling these makes StepedPreLoad load them again on the next run. The released
    		// names must match the names that were loaded.
    		LightSpriteData = null;
    		CrashedLightData = null;
    		Trap1SpriteData = null;
    		crashedLight = null;
    		
    		UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
    		UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
    		UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");

    		if(m_BG != null)
    			m_BG.Release();
    		m_BG = null;
    	};
    	
    	@Override
    	public void PreVisit(GL10 gl)
    	{
        	super.PreVisit(gl);
        }
    	
    	/**
    	 * Advances only in scene mode 1, and only once every monster of the current creator is
    	 * dead. Returns true whenever a creator was replaced, including the last one.
    	 */
    	@Override
    	public boolean ClearCheck()
    	{
    		if(creater != null && layerThis.nSceneMode == eSceneNormal && creater.isAllKill())
    		{
    			CMonsterCreater NextCreater = creater.NextCreater();
    			creater = null;
    			creater = NextCreater;
    			// A null next creator ends the stage. The scene mode becomes 2, FrameMoveResult is
    			// scheduled every 0.1 s, and the point-up sound plays at the current music stream
    			// volume.
    			if(creater == null)
    			{
    				layerThis.nSceneMode = 2;
    				layerThis.schedule("FrameMoveResult", 0.1f);
    				
    				float nowVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    				sound_pool.play(sound_pointup, nowVolume, nowVolume, 0, 0, 1.0f);
    			}
    			return true;
    		}
    		return false;
    	};
    	
    	@Override
    	public void GameOver()
    	{
    		// Stage resources are freed before the base class handles game over.
    		Release();
        	
    	    super.GameOver();
    	};
    	
    	@Override
	    public synchronized void onSaveInstanceState(Bundle outState)
	    {
	    };
	    
    	@Override
	    public synchronized void RestoreSavedInstanceState(Bundle inState)
	    {
	    };
    }
    
    class CStage12  extends CStage
    {
    	CStage12()
    	{
    		super();
    	};

    	@Override
    	public void SetPlay()
    	{
    		creater = new CMonsterCreater_Stage12_1(state);
    		
    		SpriteManager.STSpriteData SpritePerson = PersonSpriteData;
    		CPerson Person = new CPerson(SpritePerson, 400.0f, height - 380.0f + 68.0f, -500.0f, 1, 0);
    		Person.SetHelp(0.5f);
    		listPerson.add(Person);
    		SpriteManager.STSpriteData SpriteMan = PersonManSpriteData;
    		Person = new CPerson(SpriteMan, 400.0f, height - 315.0f + 68.0f, -550.0f, 1, 1);
    		Person.SetHelp(1.5f);
    		listPerson.add(Person);
    		Person = new CPerson(SpritePerson, 527.0f, height - 175.0f + 68.0f, -554.0f, 1, 0);
    		listPerson.add(Person);

    		CWall WallAll = new CWall(WallSpriteData1, 0.0f, 68.0f, -350.0f);
    		listWall.add(WallAll);
    		WallAll = new CWall(WallSpriteData2, 0.0f, 68.0f, -501.0f);
    		listWall.add(WallAll);
    		WallAll = new CWall(WallSpriteData3, 0.0f, 68.0f, -551.0f);
    		listWall.add(WallAll);
    		WallAll = new CWall(WallSpriteData4, 0.0f, 68.0f, -553.0f);
    		listWall.add(WallAll);

    		CreateBottleItems(12);
    	};
    	
    	@Override
    	public boolean StepedPreLoad()
    	{
    		// Uses the same one-item-per-call scheme as stage 11. Each wall is added to listWall
    		// in the same step its sprite loads, in depth order -350, -501, -551, -553.
    		if(m_nStepCount >= state.listStageNodes.size())
    		{
        		if(m_BG == null)
        		{
            		m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
            		m_BackImage.setPosition(width / 2.0f, height / 2.0f);
            		m_BG = new CBackGroundStage2();
        		}
    			else if(WallSpriteData1 == null)
    			{
    				WallSpriteData1 = UserInfo.getCachedSprite("sprite/1602_Stage_B_a.bspr");
    				CWall WallAll = new CWall(WallSpriteData1, 0.0f, 68.0f, -350.0f);
    				listWall.add(WallAll);
    			}
    			else if(WallSpriteData2 == null)
    			{
    				WallSpriteData2 = UserInfo.getCachedSprite("sprite/1603_Stage_B_b.bspr");
    				CWall WallAll = new CWall(WallSpriteData2, 0.0f, 68.0f, -501.0f);
    				listWall.add(WallAll);
    				
    			}
    			else if(WallSpriteData3 == null)
    			{
    				WallSpriteData3 = UserInfo.getCachedSprite("sprite/1604_Stage_B_c.bspr");
    				CWall WallAll = new CWall(WallSpriteData3, 0.0f, 68.0f, -551.0f);
    				listWall.add(WallAll);
    			}
    			else if(WallSpriteData4 == null)
    			{
    				WallSpriteData4 = UserInfo.getCachedSprite("sprite/1605_Stage_B_d.bspr");
    				CWall WallAll = new CWall(WallSpriteData4, 0.0f, 68.0f, -553.0f);
    				listWall.add(WallAll);
    			}
    			else
    			{
    				return true;
    			}
    		}
    		else
    		{
    			CreateEnemySpriteData(state.listStageNodes.get(m_nStepCount));
    		}
    		m_nStepCount++;

    		return false;
    	};

    	@Override
    	public void Create()
    	{
    		ReleaseAllEnemyData();

    		// 캐릭터 생성위치
    		for(int i = 0; i < 9; i++)
    			ptPos[i] = new CJunMath.Vector3();
    		// Nine slots are allocated, but only 0 to 5 are set. Slots 0 and 1 start on opposite
    		// sides at x = 615 and x = 180, and both head to x = 400. Slots 2 and 3 do the same
    		// from x = 240 and x = 670.
    		ptPos[0].x = 615.0f;
    		ptPos[0].y = height - 380.0f + 68.0f;
    		ptPos[0].z = -500.0f;
    		ptPos[1].x = 180.0f;
    		ptPos[1].y = height - 380.0f + 68.0f;
    		ptPos[1].z = -500.0f;

    		ptPos[2].x = 240.0f;
    		ptPos[2].y = height - 315.0f + 68.0f;
    		ptPos[2].z = -550.0f;

    		ptPos[3].x = 670.0f;
    		ptPos[3].y = height - 315.0f + 68.0f;
    		ptPos[3].z = -550.0f;

    		ptPos[4].x = 488.0f;
    		ptPos[4].y = height - 290.0f + 68.0f;
    		ptPos[4].z = -552.0f;

    		ptPos[5].x = 384.0f;
    		ptPos[5].y = height - 259.0f;
    		ptPos[5].z = -552.0f;
    		
    		// 캐릭터가 들어가야 할 위치
    		for(int i = 0; i < 9; i++)
    			ptTarget[i] = new CGPoint();
    		ptTarget[0].x = 400.0f;
    		ptTarget[0].y = height - 380.0f + 68.0f;
    		ptTarget[1].x = 400.0f;
    		ptTarget[1].y = height - 380.0f + 68.0f;

    		ptTarget[2].x = 400.0f;
    		ptTarget[2].y = height - 315.0f + 68.0f;
    		ptTarget[3].x = 400.0f;
    		ptTarget[3].y = height - 315.0f + 68.0f;

    		ptTarget[4].x = 527.0f;
    		ptTarget[4].y = height - 175.0f + 68.0f;

    		ptTarget[5].x = 384.0f;
    		ptTarget[5].y = height - 166.0f;

    		// state is built last. SetPlay and StepedPreLoad both read it.
    		state = new CStageState("HEX/Mission12.HEX");
    		SetAttain();
    	};
    	
    	@Override
    	public void Release()
    	{
    		ReleaseAllEnemyData();

    		// Nulling these makes StepedPreLoad load them again on the next run. The released
    		// names must match the names that were loaded.
    		WallSpriteData1 = null;
    		WallSpriteData2 = null;
    		WallSpriteData3 = null;
    		WallSpriteData4 = null;
    		
    		UserInfo.ReleaseCachedSprite("sprite/1602_Stage_B_a.bspr");
    		UserInfo.ReleaseCachedSprite("sprite/1603_Stage_B_b.bspr");
    		UserInfo.ReleaseCachedSprite("sprite/1604_Stage_B_c.bspr");
    		UserInfo.ReleaseCachedSprite("sprite/1605_Stage_B_d.bspr");

    		if(m_BG != null)
    			m_BG.Release();
    		m_BG = null;
    	};
    	
    	@Override
    	public void PreVisit(GL10 gl)
    	{
        	super.PreVisit(gl);
        };
        
    	@Override
    	public synchronized void RestoreSavedInstanceState(Bundle inState)
        {
        };
        
    	@Override
    	public synchronized void onSaveInstanceState(Bundle outState)
    	{
    	};
    	
    	/**
    	 * Uses the same advance rule as stage 11: only in scene mode 1 and only after every
    	 * monster is dead. A null next creator switches to the result scene.
    	 */
    	@Override
    	public boolean ClearCheck()
    	{
    		if(creater != null && layerThis.nSceneMode == eSceneNormal && creater.isAllKill())
    		{
    			CMonsterCreater NextCreater = creater.NextCreater();
    			creater = null;
    			creater = NextCreater;
    			if(creater == null)
    			{
    				layerThis.nSceneMode = 2;
    				layerThis.schedule("FrameMoveResult", 0.1f);
    				
    				float nowVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
    				sound_pool.play(sound_pointup, nowVolume, nowVolume, 0, 0, 1.0f);
    			}
    			return true;
    		}
    		return false;
    	};
    	
    	@Override
    	public void GameOver()
    	{
    		// Stage resources are freed before the base class handles game over.
    		Release();
        	
    	    super.GameOver();
    	};
    };
    
    class CBackGroundStage2 extends CJunImage_2Pieces
    {
    	public CBackGroundStage2()
    	{
    		super();
    		// Same 800x480 two-texture layout as stage 1. Release must remove exactly these paths.
    		textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10006_a.png");
    		textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10007_b.png");
    		fWidth = 800;
    		fHeight = 480;
    		fTileX = 512;
    		fTileY = 512;
    		CreateMesh();
    	}

    	@Override
    	public void Release()
    	{
    		CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10006_a.png");
    		CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10007_b.png");
    		textures[0] = null;
    		textures[1] = null;
    	}
    }

	class CMonsterCreater_Stage7_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_1( CStageState state )
		{
			super( state, 0 );
		}
		@Override
		public CMonsterCreater NextCreater()
		{
	    	// Release this wave before the next one takes over the same state.
	    	Release();
			return new CMonsterCreater_Stage7_2( m_state );
		}
	}

	
	/**
	 * Stage 8. Create must run before SetPlay, since SetPlay reads ptTarget and ptPos.
	 */
	class CStage8 extends CStage
	{
		CStage8()
		{
			super();
		}

		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage8_1( state  );

			// Persons stand on targets 3 and 4 at the matching spawn depth.
			CPerson rs = new CPerson( PersonSpriteData, ptTarget[ 3 ].x,
					ptTarget[ 3 ].y , ptPos[ 3 ].z , 1  , 0 );
			rs.SetHelp( 0.5f );
			listPerson.add( rs );
	
			rs = new CPerson( PersonSpriteData , ptTarget[ 4 ].x,
					ptTarget[ 4 ].y, ptPos[ 4 ].z , 1  , 0 );
			rs.SetHelp( 1.0f );
			listPerson.add( rs );				
	
			
			CreateBottleItems( 8 );
		}


		//エンカウントから引き出して敵の発生場所を儀装する
		@Override
		public void Create(  )
		{
			// Drop the previous enemy data before the arrays are rebuilt.
			ReleaseAllEnemyData();

		   	// All nine slots are allocated, but only 0-6 are set; 7 and 8 stay at default zero.
		   	for( int rep = 0; rep < 9; rep++ )
		   	{
		   		ptPos[ rep ] = new CJunMath.Vector3( );
		   	}
		   	
			ptPos[ 0 ].x = 156 ;
			// cocos2d's y axis starts at the bottom, so y values are given as height minus an
			// offset from the top; with height 480, 356 gives 124.
			ptPos[ 0  ].y = height - 356 ;
			ptPos[ 0  ].z = -500;
			
			ptPos[ 1 ].x = 147;
			ptPos[ 1  ].y = height - 265 ; 
			ptPos[ 1  ].z = -550;

			ptPos[ 2 ].x = 141;
			ptPos[ 2  ].y = height - 228 ; 
			ptPos[ 2  ].z = -600;

			ptPos[ 3 ].x = 810.00f;
			ptPos[ 3  ].y = height - 148 ; 
			ptPos[ 3  ].z = -500;

			ptPos[ 4 ].x = 224;
			ptPos[ 4  ].y =height - 160;
			ptPos[ 4  ].z = -700;
			
			ptPos[ 5 ].x = 413;
			ptPos[ 5  ].y =height - 24 ;
			ptPos[ 5  ].z = -550;
			
			ptPos[ 6 ].x = 337;
			ptPos[ 6  ].y =height - 6 ;
			ptPos[ 6  ].z = -600;

		   	for( int rep = 0; rep < 9; rep++ )
		   	{
		   		ptTarget[ rep ] = new CGPoint( );
		   	}
			ptTarget[ 0 ].x = 526 ; 
			ptTarget[ 0  ].y = height - 274 ;
			
		   	ptTarget[ 1 ].x = 413; 
		   	ptTarget[ 1  ].y = height - 224;

			ptTarget[ 2 ].x = 337 ; 
			ptTarget[ 2  ].y = height - 206;

		   	ptTarget[ 3 ].x = 14 ; 
		   	ptTarget[ 3  ].y = height - 148;

			ptTarget[ 4 ].x = 231; 
			ptTarget[ 4  ].y = height - 24;

		   	ptTarget[ 5 ].x = 413 ; 
		   	ptTarget[ 5  ].y = height - 224;

			ptTarget[ 6 ].x = 337 ; 
			ptTarget[ 6  ].y = height - 206;

			// The script loads last, so SetAttain and StepedPreLoad see this stage's nodes.
			state = new CStageState( "HEX/Mission8.HEX" );
			SetAttain();
		}		
		@Override
		public void GameOver(  ) 
		{
			// Free stage resources before the common game-over handling.
			Release();
			super.GameOver();
		}

		@Override
		public void Release( )
		{   		
			ReleaseAllEnemyData();
			
			if( m_BG != null ) m_BG.Release();
			m_BG = null;
			
		}

		@Override
		public boolean StepedPreLoad()
		{
			// One step per call: first one enemy sprite set per node, then the background. Returns
			// true only on the call after m_BG exists.
			if( m_nStepCount >= state.listStageNodes.size() )
			{
				//全ての分クリエートを生成する
				if ( m_BG !=  null)
				{
					return true;
				}

				m_BackImage = CCSprite.sprite( "sorce/zombie_backimage.png" );
				m_BackImage.setPosition( width/2 , height/2 );
				m_BG = new CBackGroundStage3();
			}
			else
			{
				CreateEnemySpriteData( state.listStageNodes.get( m_nStepCount  ) );
			}
			m_nStepCount++;
		   	return false;
		}

		@Override
		public void PreVisit( GL10 gl )
		{
			super.PreVisit( gl );
		}

		@Override
		public  boolean ClearCheck( ) 
		{
			// Only checked while playing (mode 1). Returns true whenever a wave is fully killed,
			// even when another wave follows.
			if( creater != null && layerThis.nSceneMode == eSceneNormal )
			{
				if( creater.isAllKill() )
				{
					CMonsterCreater pc = creater.NextCreater(  );
					creater = pc;
					if( creater == null )
					{
						// No more waves: switch to the result mode, schedule FrameMoveResult every
						// 0.1 s, and play the clear sound.
						layerThis.nSceneMode = 2;
						layerThis.schedule("FrameMoveResult", 0.1f );
						final float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

						sound_pool.play( sound_pointup , volume ,  volume , 0 ,  0 ,  1.0f );
					}
					return true;    			
				}

			}
			return false;
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}

		@Override
		public synchronized void RestoreSavedInstanceState( Bundle InState )
		{
		}
	}

	
	class CStage7 extends CStage
	{
		CStage7()
		{
			super();
		}

		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage7_1( state  );

			// Persons stand on the spots used by targets 0/1, 2/3 and 4.
			CPerson rs = new CPerson( PersonSpriteData, 400,
					height - 380 + 68 , -500 , 1  , 0 );
			rs.SetHelp( 0.5f );
			listPerson.add( rs );
	
			rs = new CPerson( PersonManSpriteData , 400,
					height - 315 + 68, -550 , 1  , 1 );
			rs.SetHelp( 1.5f );
			listPerson.add( rs );				
	
			
			rs = new CPerson( PersonSpriteData , 527 ,
					height - 175 + 68, -554 , 1  , 0 );
			listPerson.add( rs );				
			
			CreateBottleItems( 7 );
		}


		//エンカウントから引き出して敵の発生場所を儀装する
		@Override
		public void Create(  )
		{
			ReleaseAllEnemyData();

		   	for( int rep = 0; rep < 9; rep++ )
		   	{
		   		ptPos[ rep ] = new CJunMath.Vector3( );
		   	}
		   	
			ptPos[ 0 ].x = 615.000f ;
			// 68 is added to the top-measured offset in every row, so with height 480 this gives
			// 168.
			ptPos[ 0  ].y = height - 380 + 68 ;
			ptPos[ 0  ].z = -500;
			
			ptPos[ 1 ].x = 180.00f;
			ptPos[ 1  ].y = height - 380 + 68 ; 
			ptPos[ 1  ].z = -500;

			ptPos[ 2 ].x = 240.00f;
			ptPos[ 2  ].y = height - 315 + 68 ; 
			ptPos[ 2  ].z = -550;

			ptPos[ 3 ].x = 670.00f;
			ptPos[ 3  ].y = height - 315 + 68 ; 
			ptPos[ 3  ].z = -550;

			ptPos[ 4 ].x = 488;
			ptPos[ 4  ].y =height - 290 + 68;
			ptPos[ 4  ].z = -552;
			
			ptPos[ 5 ].x = 384;
			ptPos[ 5  ].y =height - 259 ;
			ptPos[ 5  ].z = -552;
			
		   	for( int rep = 0; rep < 9; rep++ )
		   	{
		   		ptTarget[ rep ] = new CGPoint( );
		   	}
			ptTarget[ 0 ].x = 400 ; 
			ptTarget[ 0  ].y = height - 380 + 68;
			
		   	ptTarget[ 1 ].x = 400 ; 
		   	ptTarget[ 1  ].y = height - 380 + 68;

			ptTarget[ 2 ].x = 400 ; 
			ptTarget[ 2  ].y = height - 315 + 68;

		   	ptTarget[ 3 ].x = 400 ; 
		   	ptTarget[ 3  ].y = height - 315 + 68;

			ptTarget[ 4 ].x = 527 ; 
			ptTarget[ 4  ].y = height - 175 + 68;

		   	ptTarget[ 5 ].x = 384 ; 
		   	ptTarget[ 5  ].y = height - 166;

			state = new CStageState( "HEX/Mission7.HEX" );
			SetAttain();
		}		
		@Override
		public void GameOver(  ) 
		{
			Release();
			super.GameOver();
		}

		@Override
		public void Release( )
		{   		
			ReleaseAllEnemyData();

			// Nulling these lets StepedPreLoad load the walls again on the next preload.
			WallSpriteData1 = null;
			WallSpriteData2 = null;
			WallSpriteData3 = null;
			WallSpriteData4 = null;

			// Paths must match the getCachedSprite keys in StepedPreLoad.
			UserInfo.ReleaseCachedSprite( "sprite/1602_Stage_B_a.bspr" );
			UserInfo.ReleaseCachedSprite( "sprite/1603_Stage_B_b.bspr" );
			UserInfo.ReleaseCachedSprite( "sprite/1604_Stage_B_c.bspr" );
			UserInfo.ReleaseCachedSprite( "sprite/1605_Stage_B_d.bspr" );
			
			if( m_BG != null ) m_BG.Release();
			m_BG = null;
			
		}

		@Override
		public boolean StepedPreLoad()
		{
			// After the enemy nodes, each call adds one piece: the background, then walls 1-4 at
			// depths -350, -501, -551 and -553. Returns true once all are loaded.
			if( m_nStepCount >= state.listStageNodes.size() )
			{
				//全ての分クリエートを生成する
				if ( m_BG == null )
				{
					// まだ背景無し
					m_BackImage = CCSprite.sprite( "sorce/zombie_backimage.png" );
					m_BackImage.setPosition( width/2 , height/2 );
					m_BG = new CBackGroundStage2();
				}
				else if ( WallSpriteData1 == null )
				{
					WallSpriteData1 = UserInfo.getCachedSprite( "sprite/1602_Stage_B_a.bspr" );
					CWall rs = new CWall( WallSpriteData1, 0,
							68, -350);
					listWall.add( rs );
				}
				else if ( WallSpriteData2 == null )
				{
					WallSpriteData2 = UserInfo.getCachedSprite( "sprite/1603_Stage_B_b.bspr" );
					CWall rs = new CWall( WallSpriteData2, 0,
							68, -501);
					listWall.add( rs );
				}
				else if ( WallSpriteData3 == null )
				{
					WallSpriteData3 = UserInfo.getCachedSprite( "sprite/1604_Stage_B_c.bspr" );
					CWall rs = new CWall( WallSpriteData3, 0,
							68, -551);
					listWall.add( rs );
				}
				else if ( WallSpriteData4 == null )
				{
					WallSpriteData4 = UserInfo.getCachedSprite( "sprite/1605_Stage_B_d.bspr" );
					CWall rs = new CWall( WallSpriteData4, 0,
							68, -553);
					listWall.add( rs );
				}
				else
				{
					return true;
				}
			}
			else
			{
				CreateEnemySpriteData( state.listStageNodes.get( m_nStepCount  ) );
			}
			m_nStepCount++;
		   	return false;
		}

		@Override
		public void PreVisit( GL10 gl )
		{
			super.PreVisit( gl );
		}

		@Override
		public  boolean ClearCheck( ) 
		{
			if( creater != null && layerThis.nSceneMode == eSceneNormal )
			{
				if( creater.isAllKill() )
				{
					CMonsterCreater pc = creater.NextCreater(  );
					creater = pc;
					if( creater == null )
					{
						layerThis.nSceneMode = 2;
						layerThis.schedule("FrameMoveResult", 0.1f );
						final float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

						sound_pool.play( sound_pointup , volume ,  volume , 0 ,  0 ,  1.0f );
					}
					return true;    			
				}

			}
			return false;
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}

		@Override
		public synchronized void RestoreSavedInstanceState( Bundle InState )
		{
		}
	}

	
	class CStage{
		int m_nStepCount;
		
		public CStage(){
			m_nStepCount = 0;
		}
		
		public boolean StepedPreLoad(){return false;}
		
		/**
		 * Touches every texture the battle uses so that later frames do not stall loading them.
		 */
		public void PreVisit(GL10 gl){
			layerThis.PreVisitLoop(gl, "sorce/", "_FontEffect_combo.png", 551, 554);

			layerThis.PreVisit(gl, "sorce/fire.png");

			layerThis.PreVisit(gl, "sorce/BattleUI_Bullet_Plus.png");

			layerThis.PreVisit(gl, "sorce/butten_cash.png");

			layerThis.PreVisit(gl, "sorce/butten_menu.png");

			layerThis.PreVisit(gl, "sorce/Keypad_concentrate_b.png");

			layerThis.PreVisit(gl, "sorce/Keypad_joystic.png");

			layerThis.PreVisit(gl, "sorce/Keypad_shoot_b.png");

			layerThis.PreVisit(gl, "sorce/Keypad_zoomin_b.png");

			layerThis.PreVisit(gl, "sorce/Keypad_zoomout_b.png");

			layerThis.PreVisit(gl, "sorce/UI_font.png");

			layerThis.PreVisitLoop(gl, "sorce/BattleUI_Wind_Left_", ".png", 1, 5);

			layerThis.PreVisitLoop(gl, "sorce/BattleUI_Wind_Right_", ".png", 1, 5);

			layerThis.PreVisitLoop(gl, "sprite/", ".png", 4, 4);

			layerThis.PreVisitLoop(gl, "sprite/", ".png", 52, 53);

			layerThis.PreVisitLoop(gl, "sprite/", ".png", 201, 208);

			layerThis.PreVisitLoop(gl, "sprite/", ".png", 501, 599);

			layerThis.PreVisitLoop(gl, "sprite/", ".png", 701, 708);

			layerThis.PreVisitLoop(gl, "sprite/", ".png", 801, 805);
		}
		

		public void Create(){
		}
		
		public void SetPlay(){
		}
		
		/**
		 * Max kill is the sum of nCount over all eight encounter nodes of every sub-stage. For
		 * example, two sub-stages with every node at 3 give 48. The state must be assigned before
		 * this is called, because it starts as null.
		 */
		public void SetAttain(){
			int nAll = 0;
			for ( int i = 0; i < state.listStageNodes.size(); ++i ){
				CStageState_SubStageNode node = state.listStageNodes.get(i);
				for ( int j = 0; j < 8; ++j )
					nAll += node.m_EncounterNodes[j].nCount;
			}
			
			m_attain.SetMaxKill(nAll);
		}
		
		public void Release(){
			
		}
		
		public boolean ClearCheck(){
			return false;
		}
		
		public void GoNextStage(){
			layerThis.character.nSelectedFrames = 0;
			layerThis.character.fCharacterFrameCount = 0;
			// Re-centres the aim and leaves zoom. On an 800x480 layer the aim lands at (400, 240).
			aimLayer.setPosition(layerThis.width/2.0f, layerThis.height/2.0f);
			aimLayer.bZoomIn = false;
			
		}
		
		public void GameOver(){
			layerThis.character.nSelectedFrames = 0;
			layerThis.character.fCharacterFrameCount = 0;
			aimLayer.setPosition(layerThis.width/2.0f, layerThis.height/2.0f);
			aimLayer.bZoomIn = false;
		}
		
		public void RestoreSavedInstanceState(Bundle savedInstanceState){
			
		}
		
		public void onSaveInstanceState(Bundle outState){
			
		}
		
		CStageState state = null;
		
		/**
		 * Nine slots per array. They stay null until the stage fills them.
		 */
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[9];
		CGPoint[] ptTarget = new CGPoint[9];
	};
	
	class CStage1 extends CStage{
		CStage1(){
			super();
		}
		
		@Override
		public void SetPlay(){
			creater = new CMonsterCreater_Stage1_1();
			// The y value is height minus 242. With a height of 480 that gives 238.
			CPerson person = new CPerson(PersonManSpriteData, 138, height-279.0f+37.0f, -400, 0, 1);
			person.SetFlip();
			person.SetHelp(0.5f);
			listPerson.add(person);
			CreateBottleItems(1);
		}
		
		@Override
		public boolean StepedPreLoad(){
			switch ( m_nStepCount ){
			case 0:
				JombieASpriteData = UserInfo.getCachedSprite("sprite/1301_zombie_A.bspr");
				break;
			case 1:
				JombieDSpriteData = UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
				break;
			case 2:
				JombieGSpriteData = UserInfo.getCachedSprite("sprite/1317_zombie_g.bspr");
				break;
			case 3:
				JombieD_BossSpriteData = UserInfo.getCachedSprite("sprite/1304_zombie_D.bspr");
				break;
			case 4:
				LightSpriteData = UserInfo.getCachedSprite("sprite/1451_ev_a.bspr");
				break;
			case 5:
				// Uses LightSpriteData from step 4, so steps 4 and 5 must keep this order.
				CrashedLightData = UserInfo.getCachedSprite("sprite/1452_ev_b.bspr");
				listLight.add(new CLight(LightSpriteData, 0, 0, -600));
				break;
			case 6:
				Trap1SpriteData = UserInfo.getCachedSprite("sprite/1467_ev_g.bspr");
				break;
			case 7:
				m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
				m_BackImage.setPosition(width/2.0f, height/2.0f);
				m_BG = new CBackGroundStage1();
				break;
			default:
				break;
			}
			
			if ( m_nStepCount >= 7 )
				return true;
			
			++m_nStepCount;
			return false;
		}
		
		@Override
		public void Create(){
			ReleaseAllEnemyData();
			// Overrides the max kill with a fixed 31 instead of summing the stage file.
			m_attain.m_nMaxKill = 31;
		}
		
		@Override
		public void Release(){
			// Clears the entity lists before their memory managers release their data. The cached
			// sprite paths must match those loaded in StepedPreLoad.
			listJombieA.clear();
			listJombieD.clear();
			listJombieG.clear();
			listJombieD_Boss20.clear();
			listLight.clear();
			listTrap.clear();
			listFailedTrap.clear();
			dmJombieA.ReleaseAllData();
			dmJombieD.ReleaseAllData();
			dmJombieG.ReleaseAllData();
			dmJombieD_Boss20.ReleaseAllData();
			JombieASpriteData = null;
			JombieDSpriteData = null;
			JombieGSpriteData = null;
			BossCSpriteData = null;
			LightSpriteData = null;
			CrashedLightData = null;
			Trap1SpriteData = null;
			crashedLight = null;
			UserInfo.ReleaseCachedSprite("sprite/1301_zombie_A.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1319_zombie_I.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1304_zombie_D.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1317_zombie_g.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1451_ev_a.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1452_ev_b.bspr");
			UserInfo.ReleaseCachedSprite("sprite/1467_ev_g.bspr");
			// The background is null until step 7 of preloading, so it is released only if it was
			// built.
			if ( m_BG != null )
				m_BG.Release();
			m_BG = null;
		}
		
		@Override
		public void PreVisit(GL10 gl){
			super.PreVisit(gl);
		}
		
		@Override
		public boolean ClearCheck(){
			if ( creater != null && layerThis.nSceneMode == eSceneNormal && creater.isAllKill() ){
				CMonsterCreater next = creater.NextCreater();
				creater = null;
				creater = next;
				// the last creater is done: stage cleared, switch to the result scene
				if ( creater == null ){
					JombieBSpriteData = null;
					LightSpriteData = null;
					CrashedLightData = null;
					Trap1SpriteData = null;
					crashedLight = null;
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float volume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
					// Plays at the current music stream volume, with priority 0, no loop and
					// normal rate.
					sound_pool.play(sound_pointup, volume, volume, 0, 0, 1f);
				}
				return true;
			}
			return false;
		}
		
		@Override
		public void GameOver(){
			// Stage assets are released before the shared reset of the character frames and the
			// aim.
			Release();
			super.GameOver();
		}
		
		@Override
		public synchronized void onSaveInstanceState(Bundle outState){
		}
		
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState){
		}
	};

	class CMonsterCreater_Stage16_2 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_2(CStageState state) {
			super(state, 1);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			CPerson person;
			person = new CPerson(PersonSpriteData, 512, height-40, -700, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			// Reads slot 7 of ptTarget, which holds null until it is filled. The stage must set it
			// before this point.
			person = new CPerson(PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600, 1, 1);
			person.SetHelp(1.5f);
			listPerson.add(person);
			person = new CPerson(PersonSpriteData, 702, height-208, -600, 1, 0);
			person.SetHelp(2f);
			listPerson.add(person);
			person = new CPerson(PersonSpriteData, 111, height-168, -600, 1, 0);
			person.SetHelp(2.5f);
			listPerson.add(person);
			
			return new CMonsterCreater_Stage16_3(m_state);
		}
	}

	class CMonsterCreater_Stage16_3 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_3(CStageState state) {
			super(state, 2);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_4(m_state);
		}
	}

	class CMonsterCreater_Stage16_4 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_4(CStageState state) {
			super(state, 3);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_5(m_state);
		}
	}

	class CMonsterCreater_Stage16_5 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_5(CStageState state) {
			super(state, 4);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_6(m_state);
		}
	}

	class CMonsterCreater_Stage16_6 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_6(CStageState state) {
			super(state, 5);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			// Night mode turns on before sub-stage index 6 starts and is not turned off in this
			// chain.
			layerThis.bNightMode = true;
			return new CMonsterCreater_Stage16_7(m_state);
		}
	}

	class CMonsterCreater_Stage16_7 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_7(CStageState state) {
			super(state, 6);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_8(m_state);
		}
	}

	class CMonsterCreater_Stage16_8 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_8(CStageState state) {
			super(state, 7);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_9(m_state);
		}
	}

	class CMonsterCreater_Stage16_9 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_9(CStageState state) {
			super(state, 8);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_10(m_state);
		}
	}

	class CMonsterCreater_Stage16_10 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_10(CStageState state) {
			super(state, 9);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_11(m_state);
		}
	}

	class CMonsterCreater_Stage16_11 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_11(CStageState state) {
			super(state, 10);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_12(m_state);
		}
	}

	class CMonsterCreater_Stage16_12 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage16_12(CStageState state) {
			super(state, 11);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage16_12(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_2 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_2(CStageState state) {
			super(state, 1);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_3(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_3 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_3(CStageState state) {
			super(state, 2);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_4(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_4 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_4(CStageState state) {
			super(state, 3);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_5(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_5 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_5(CStageState state) {
			super(state, 4);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			// Night mode turns on before sub-stage index 5 starts.
			layerThis.bNightMode = true;
			return new CMonsterCreater_Stage15_6(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_6 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_6(CStageState state) {
			super(state, 5);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_7(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_7 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_7(CStageState state) {
			super(state, 6);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_8(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_8 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_8(CStageState state) {
			super(state, 7);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			return new CMonsterCreater_Stage15_9(m_state);
		}
	}
	
	class CMonsterCreater_Stage15_9 extends CMonsterCreater_HEX{
		public CMonsterCreater_Stage15_9(CStageState state) {
			super(state, 8);
		}

		@Override
		public CMonsterCreater NextCreater(){
			Release();
			// The final creater of the chain. It returns null, so ClearCheck ends the stage. Index
			// 14 is set to 2 only once. Index 15 moves from 0 to 1 and is never lowered from a
			// higher state.
			if ( UserInfo.MissionStageInfo[14].nState != UserInfo.CStageInfo.StageState_Cleared ){
				UserInfo.MissionStageInfo[14].nState = UserInfo.CStageInfo.StageState_Cleared;
				if ( UserInfo.MissionStageInfo[15].nState == UserInfo.CStageInfo.StageState_Locked )
					UserInfo.MissionStageInfo[15].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
			return null;
		}
	}
	
	/**
	 * Final wave of stage 14, sub-stage index 10. Returning null from NextCreater ends the chain.
	 */
	class CMonsterCreater_Stage14_11 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_11(CStageState state) {
			super(state, 10);
		}

		public CMonsterCreater NextCreater() {
			// Every NextCreater calls Release first, so the finished wave is released before the
			// next creator is built.
			Release();
			
			// Mark this mission cleared and unlock the next one.
			if( UserInfo.MissionStageInfo[13].nState != UserInfo.CStageInfo.StageState_Cleared )
			{
				UserInfo.MissionStageInfo[13].nState = UserInfo.CStageInfo.StageState_Cleared;
				// Only a locked next mission (0) is raised to 1, so a next mission already at 1 or
				// 2 keeps its state.
				if( UserInfo.MissionStageInfo[14].nState == UserInfo.CStageInfo.StageState_Locked)
				{
					UserInfo.MissionStageInfo[14].nState = UserInfo.CStageInfo.StageState_UnLocked;				
				}
			}
			return null;
		}
		
	}

	class CMonsterCreater_Stage14_10 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_10(CStageState state) {
			super(state, 9);
		}

		public CMonsterCreater NextCreater() {
			Release();
			ReleaseAllEnemyData();
			// Loads the enemy sprites of the last sub-stage node before the final wave. With an
			// empty node list the index is -1 and get throws.
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));
			
			return new CMonsterCreater_Stage14_11(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_9 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_9(CStageState state) {
			super(state, 8);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage14_10(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_8 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_8(CStageState state) {
			super(state, 7);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage14_9(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_7 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_7(CStageState state) {
			super(state, 6);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage14_8(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_6 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_6(CStageState state) {
			super(state, 5);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage14_7(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_5 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_5(CStageState state) {
			super(state, 4);
		}

		public CMonsterCreater NextCreater() {
			Release();
			// Set when wave index 4 ends, so night mode is on from wave index 5 of stage 14.
			layerThis.bNightMode= true;
			return new CMonsterCreater_Stage14_6(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_4 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_4(CStageState state) {
			super(state, 3);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage14_5(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_3 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_3(CStageState state) {
			super(state, 2);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage14_4(m_state);
		}
		
	}
	class CMonsterCreater_Stage14_2 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_2(CStageState state) {
			super(state, 1);
		}

		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage14_3(m_state);
		}
		
	}
	
	/**
	 * First wave of stage 14. Each creator passes its zero-based sub-stage index to super, and
	 * NextCreater returns the creator for index plus one.
	 */
	class CMonsterCreater_Stage14_1 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage14_1(CStageState state) {
			super(state, 0);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			CPerson APerson;
			
			// y is an offset from height, so the person keeps the same distance above the bottom
			// edge at any layer height. For example, height 480 puts this one at y 440.
			APerson = new CPerson(PersonSpriteData, 512.0f, height - 40.0f, -700.0f, 1, 0 );
			APerson.SetHelp(0.5f);
			listPerson.add(APerson);

			// Uses target slot 7, so stage.ptTarget must hold at least eight points.
			APerson = new CPerson(PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600.0f, 1, 1 );
			APerson.SetHelp(1.5f);
			listPerson.add(APerson);
			

			APerson = new CPerson(PersonSpriteData, 702.0f, height - 208.0f, -600.0f, 1, 0 );
			APerson.SetHelp(2.0f);
			listPerson.add(APerson);

			APerson = new CPerson(PersonSpriteData, 111.0f, height - 168.0f, -600.0f, 1, 0 );
			APerson.SetHelp(2.5f);
			listPerson.add(APerson);			

			return new CMonsterCreater_Stage14_2(m_state);
		}
		
	}
	
	
	class CMonsterCreater_Stage13_9 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_9(CStageState state) {
			super(state, 8);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			// Mission index is stage number minus one: stage 13 marks [12] and unlocks [13]. A
			// mission already at 2 is skipped, so replaying it changes nothing.
			if( UserInfo.MissionStageInfo[12].nState != UserInfo.CStageInfo.StageState_Cleared )
			{
				UserInfo.MissionStageInfo[12].nState = UserInfo.CStageInfo.StageState_Cleared;
				
				if( UserInfo.MissionStageInfo[13].nState == UserInfo.CStageInfo.StageState_Locked )
				{
					UserInfo.MissionStageInfo[13].nState = UserInfo.CStageInfo.StageState_UnLocked;				
				}
			}
			
			return null;
		}
		
	}
	class CMonsterCreater_Stage13_8 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_8(CStageState state) {
			super(state, 7);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage13_9(m_state);
		}
		
	}
	class CMonsterCreater_Stage13_7 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_7(CStageState state) {
			super(state, 6);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage13_8(m_state);
		}
		
	}
	class CMonsterCreater_Stage13_6 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_6(CStageState state) {
			super(state, 5);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage13_7(m_state);
		}
		
	}
	class CMonsterCreater_Stage13_5 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_5(CStageState state) {
			super(state, 4);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage13_6(m_state);
		}
		
	}
	class CMonsterCreater_Stage13_4 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_4(CStageState state) {
			super(state, 3);
		}

		public CMonsterCreater NextCreater() {
			Release();
			// In stage 13 the flag is set one wave earlier, when wave index 3 ends.
			layerThis.bNightMode = true;
			return new CMonsterCreater_Stage13_5(m_state);
		}
		
	}
	class CMonsterCreater_Stage13_3 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_3(CStageState state) {
			super(state, 2);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage13_4(m_state);
		}
		
	}
	class CMonsterCreater_Stage13_2 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage13_2(CStageState state) {
			super(state, 1);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			CPerson APerson;

			// Placed on target 3 with that slot's depth from ptPos, so the person stands where the
			// stage target is.
			APerson = new CPerson(PersonSpriteData, stage.ptTarget[3].x, stage.ptTarget[3].y, stage.ptPos[3].z, 1, 0 );
			APerson.SetHelp(0.5f);
			listPerson.add(APerson);
			
			return new CMonsterCreater_Stage13_3(m_state);
		}
		
	}
	
	class CMonsterCreater_Stage12_11 extends CMonsterCreater_HEX
	{
		
		public CMonsterCreater_Stage12_11(CStageState state) {
			super(state, 10);
		}

		public CMonsterCreater NextCreater() {
			Release();
			
			// Stage 12 marks [11] and unlocks [12], with the same guards as the other closing
			// waves.
			if( UserInfo.MissionStageInfo[11].nState != UserInfo.CStageInfo.StageState_Cleared )
			{
				UserInfo.MissionStageInfo[11].nState = UserInfo.CStageInfo.StageState_Cleared;
				
				if( UserInfo.MissionStageInfo[12].nState == UserInfo.CStageInfo.StageState_Locked )
				{
					UserInfo.MissionStageInfo[12].nState = UserInfo.CStageInfo.StageState_UnLocked;				
				}
			}
			
			return null;
		}
		
	}
	

class CMonsterCreater_Stage12_10 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_10(CStageState state) {
		super(state, 9);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		CPerson AManPerson;
		
		// Needs at least three people already in listPerson. A shorter list throws
		// IndexOutOfBoundsException.
		listPerson.get( 2 ).SetHelp(0.5f);
		
		AManPerson = new CPerson(PersonManSpriteData, 384.0f, height-166.0f, -600.0f, 0, 1 );
		AManPerson.SetFlip();
		AManPerson.SetHelp(1.0f);
		listPerson.add( AManPerson );
		
		ReleaseAllEnemyData();
		// Same swap to the last node's enemy sprites as in stage 14. It also throws on an empty
		// node list.
		CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));
		
		return new CMonsterCreater_Stage12_11(m_state);
	}
	
}
class CMonsterCreater_Stage12_9 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_9(CStageState state) {
		super(state, 8);
	}

	public CMonsterCreater NextCreater() {
		Release();
		return new CMonsterCreater_Stage12_10(m_state);
	}
	
}
class CMonsterCreater_Stage12_8 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_8(CStageState state) {
		super(state, 7);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage12_9(m_state);
	}
	
}
class CMonsterCreater_Stage12_7 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_7(CStageState state) {
		super(state, 6);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage12_8(m_state);
	}
	
}
class CMonsterCreater_Stage12_6 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_6(CStageState state) {
		super(state, 5);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage12_7(m_state);
	}
	
}
class CMonsterCreater_Stage12_5 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_5(CStageState state) {
		super(state, 4);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		layerThis.bNightMode=true;
		return new CMonsterCreater_Stage12_6(m_state);
	}
	
}
class CMonsterCreater_Stage12_4 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_4(CStageState state) {
		super(state, 3);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage12_5(m_state);
	}
	
}
class CMonsterCreater_Stage12_3 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_3(CStageState state) {
		super(state, 2);

	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage12_4(m_state);
	}
	
}

class CMonsterCreater_Stage12_2 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage12_2(CStageState state) {
		super(state, 1);

	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage12_3(m_state);
	}
	
}
	
class CMonsterCreater_Stage11_6 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage11_6(CStageState state) {
		super(state, 5);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		// Stage 11 ends after six waves, indices 0 to 5, and marks [10].
		if( UserInfo.MissionStageInfo[10].nState != UserInfo.CStageInfo.StageState_Cleared )
		{
			UserInfo.MissionStageInfo[10].nState = UserInfo.CStageInfo.StageState_Cleared;
			
			if( UserInfo.MissionStageInfo[11].nState == UserInfo.CStageInfo.StageState_Locked )
			{
				UserInfo.MissionStageInfo[11].nState = UserInfo.CStageInfo.StageState_UnLocked;				
			}
		}
		
		return null;
	}
	
}

class CMonsterCreater_Stage11_5 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage11_5(CStageState state) {
		super(state, 4);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage11_6(m_state);
	}
	
}
class CMonsterCreater_Stage11_4 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage11_4(CStageState state) {
		super(state, 3);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage11_5(m_state);
	}
	
}
class CMonsterCreater_Stage11_3 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage11_3(CStageState state) {
		super(state, 2);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage11_4(m_state);
	}
	
}
class CMonsterCreater_Stage11_2 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage11_2(CStageState state) {
		super(state, 1);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		return new CMonsterCreater_Stage11_3(m_state);
	}
	
}



class CMonsterCreater_Stage10_11 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_11(CStageState state) {
		super(state, 10);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		if( UserInfo.MissionStageInfo[9].nState != UserInfo.CStageInfo.StageState_Cleared )
		{
			UserInfo.MissionStageInfo[9].nState = UserInfo.CStageInfo.StageState_Cleared;
			
			if( UserInfo.MissionStageInfo[10].nState == UserInfo.CStageInfo.StageState_Locked )
			{
				UserInfo.MissionStageInfo[10].nState = UserInfo.CStageInfo.StageState_UnLocked;				
			}
		}
		
		return null;
	}
	
}

class CMonsterCreater_Stage10_10 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_10(CStageState state) {
		super(state, 9);
	}

	public CMonsterCreater NextCreater() {
		Release();
		return new CMonsterCreater_Stage10_11(m_state);
	}
	
}
class CMonsterCreater_Stage10_9 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_9(CStageState state) {
		super(state, 8);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_10(m_state);
	}
	
}
class CMonsterCreater_Stage10_8 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_8(CStageState state) {
		super(state, 7);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_9(m_state);
	}
	
}
class CMonsterCreater_Stage10_7 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_7(CStageState state) {
		super(state, 6);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_8(m_state);
	}
	
}
class CMonsterCreater_Stage10_6 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_6(CStageState state) {
		super(state, 5);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_7(m_state);
	}
	
}
class CMonsterCreater_Stage10_5 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_5(CStageState state) {
		super(state, 4);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		layerThis.bNightMode=true;
		
		
		return new CMonsterCreater_Stage10_6(m_state);
	}
	
}
class CMonsterCreater_Stage10_4 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_4(CStageState state) {
		super(state, 3);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_5(m_state);
	}
	
}
class CMonsterCreater_Stage10_3 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_3(CStageState state) {
		super(state, 2);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_4(m_state);
	}
	
}
class CMonsterCreater_Stage10_2 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_2(CStageState state) {
		super(state, 1);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_3(m_state);
	}
	
}

class CMonsterCreater_Stage10_1 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage10_1(CStageState state) {
		super(state, 0);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		
		return new CMonsterCreater_Stage10_2(m_state);
	}
	
}


class CMonsterCreater_Stage9_11 extends CMonsterCreater_HEX
{
	
	public CMonsterCreater_Stage9_11(CStageState state) {
		super(state, 10);
	}

	public CMonsterCreater NextCreater() {
		Release();
		
		// Stage 9 marks [8] as cleared and unlocks [9] if it is still 0.
		if( UserInfo.MissionStageInfo[8].nState != UserInfo.CStageInfo.StageState_Cleared )
		{
			UserInfo.MissionStageInfo[8].nState = UserInfo.CStageInfo.StageState_Cleared;
			
			if( UserInfo.MissionStageInfo[9].nState == UserInfo.CStageInfo.StageState_Locked )
			{
				UserInfo.MissionStageInfo[9].nState = UserInfo.CStageInfo.StageState_UnLocked;				
			}
		}
		
		return null;
	}
	
}

/**
 * One wave of the chain. Each NextCreater releases this wave and hands the same m_state to the
 * next wave's creator.
 */
class CMonsterCreater_Stage5_2 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_2(CStageState state)
	{
		// The wave index given to the base class is one less than the class name suffix, e.g.
		// Stage5_2 passes 1.
		super(state, 1);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		// Release runs before the successor is built, so this wave's data is let go before the
		// next wave starts. Every subclass keeps this order.
		Release();
		
		return new CMonsterCreater_Stage5_3(m_state);
	}
}

class CMonsterCreater_Stage5_3 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_3(CStageState state)
	{
		super(state, 2);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage5_4(m_state);
	}
}

class CMonsterCreater_Stage5_4 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_4(CStageState state)
	{
		super(state, 3);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage5_5(m_state);
	}
}

class CMonsterCreater_Stage5_5 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_5(CStageState state)
	{
		super(state, 4);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage5_6(m_state);
	}
}

class CMonsterCreater_Stage5_6 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_6(CStageState state)
	{
		super(state, 5);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage5_7(m_state);
	}
}

class CMonsterCreater_Stage5_7 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_7(CStageState state)
	{
		super(state, 6);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage5_8(m_state);
	}
}

class CMonsterCreater_Stage5_8 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_8(CStageState state)
	{
		super(state, 7);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage5_9(m_state);
	}
}

class CMonsterCreater_Stage5_9 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage5_9(CStageState state)
	{
		super(state, 8);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		// End of the stage's last wave. Entry 4 is set to 2 only when it is not already 2. The
		// following entry is raised only from 0 to 1, so it is never lowered.
		if(UserInfo.MissionStageInfo[4].nState != UserInfo.CStageInfo.StageState_Cleared)
		{
			UserInfo.MissionStageInfo[4].nState = UserInfo.CStageInfo.StageState_Cleared;
			if(UserInfo.MissionStageInfo[5].nState == UserInfo.CStageInfo.StageState_Locked)
			{
				UserInfo.MissionStageInfo[5].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
		}
		return null;
	}
}

class CMonsterCreater_Stage6_1 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage6_1(CStageState state)
	{
		super(state, 0);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		// The last CPerson argument is 0 with PersonSpriteData and 1 with PersonManSpriteData in
		// every call in this file. A new call should keep that pairing.
		CPerson person = new CPerson(PersonSpriteData, 36.0f, 431.0f, -600, 0, 0);
		person.SetFlip();
		// The SetHelp values passed within one wave rise in steps of 0.5: 0.5, 1.0, 1.5, and so
		// on.
		person.SetHelp(0.5f);
		listPerson.add(person);
				
		
		return new CMonsterCreater_Stage6_2(m_state);
	}
}

class CMonsterCreater_Stage6_2 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage6_2(CStageState state)
	{
		super(state, 1);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage6_3(m_state);
	}
}

class CMonsterCreater_Stage6_3 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage6_3(CStageState state)
	{
		super(state, 2);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage6_4(m_state);
	}
}

class CMonsterCreater_Stage6_4 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage6_4(CStageState state)
	{
		super(state, 3);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage6_5(m_state);
	}
}

class CMonsterCreater_Stage6_5 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage6_5(CStageState state)
	{
		super(state, 4);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage6_6(m_state);
	}
}

class CMonsterCreater_Stage6_6 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage6_6(CStageState state)
	{
		super(state, 5);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
				
		if(UserInfo.MissionStageInfo[5].nState != UserInfo.CStageInfo.StageState_Cleared)
		{
			UserInfo.MissionStageInfo[5].nState = UserInfo.CStageInfo.StageState_Cleared;
			if(UserInfo.MissionStageInfo[6].nState == UserInfo.CStageInfo.StageState_Locked)
			{
				UserInfo.MissionStageInfo[6].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
		}
		return null;
	}
}

class CMonsterCreater_Stage7_2 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_2(CStageState state)
	{
		super(state, 1);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_3(m_state);
	}
}

class CMonsterCreater_Stage7_3 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_3(CStageState state)
	{
		super(state, 2);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_4(m_state);
	}
}

class CMonsterCreater_Stage7_4 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_4(CStageState state)
	{
		super(state, 3);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_5(m_state);
	}
}

class CMonsterCreater_Stage7_5 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_5(CStageState state)
	{
		super(state, 4);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		// Night mode is switched on after wave index 4. Nothing in these classes switches it back
		// off.
		layerThis.bNightMode = true;
		return new CMonsterCreater_Stage7_6(m_state);
	}
}

class CMonsterCreater_Stage7_6 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_6(CStageState state)
	{
		super(state, 5);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_7(m_state);
	}
}

class CMonsterCreater_Stage7_7 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_7(CStageState state)
	{
		super(state, 6);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_8(m_state);
	}
}

class CMonsterCreater_Stage7_8 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_8(CStageState state)
	{
		super(state, 7);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_9(m_state);
	}
}

class CMonsterCreater_Stage7_9 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_9(CStageState state)
	{
		super(state, 8);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage7_10(m_state);
	}
}

class CMonsterCreater_Stage7_10 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_10(CStageState state)
	{
		super(state, 9);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		// This needs at least three people already in listPerson, or get(2) throws
		// IndexOutOfBoundsException. The lookup depends on the order in which earlier waves
		// appended people.
		CPerson person = listPerson.get(2);
		person.SetHelp(0.5f);
		
		// The y value is measured from the layer height, e.g. a height of 480 gives 314.
		person = new CPerson(PersonManSpriteData, 384.0f, height - 166.0f, -600, 0, 1);
		person.SetFlip();
		person.SetHelp(1.0f);
		listPerson.add(person);

		// Old enemy sprite data is released before the final node's data is created.
		ReleaseAllEnemyData();
		// This uses the last node of the stage file, so an empty listStageNodes makes get(-1)
		// throw.
		CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size() - 1));
		
		return new CMonsterCreater_Stage7_11(m_state);
	}
}

class CMonsterCreater_Stage7_11 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage7_11(CStageState state)
	{
		super(state, 10);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
	
		
		if(UserInfo.MissionStageInfo[6].nState != UserInfo.CStageInfo.StageState_Cleared)
		{
			UserInfo.MissionStageInfo[6].nState = UserInfo.CStageInfo.StageState_Cleared;
			if(UserInfo.MissionStageInfo[7].nState == UserInfo.CStageInfo.StageState_Locked)
			{
				UserInfo.MissionStageInfo[7].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
		}
		return null;
	}
}

///////////Stage8
class CMonsterCreater_Stage8_1 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_1(CStageState state)
	{
		super(state, 0);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		// x and y come from ptTarget and z comes from ptPos. Both arrays need at least three
		// entries here.
		CPerson person = new CPerson(PersonSpriteData, stage.ptTarget[0].x, stage.ptTarget[0].y, stage.ptPos[0].z, 1, 0);
		person.SetHelp(0.5f);
		listPerson.add(person);

		person = new CPerson(PersonManSpriteData, stage.ptTarget[1].x, stage.ptTarget[1].y, stage.ptPos[1].z, 0, 1);
		person.SetHelp(1.0f);
		listPerson.add(person);
		
		person = new CPerson(PersonSpriteData, stage.ptTarget[2].x, stage.ptTarget[2].y, stage.ptPos[2].z, 1, 0);
		person.SetHelp(1.5f);
		listPerson.add(person);

		return new CMonsterCreater_Stage8_2(m_state);
	}
}

class CMonsterCreater_Stage8_2 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_2(CStageState state)
	{
		super(state, 1);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_3(m_state);
	}
}

class CMonsterCreater_Stage8_3 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_3(CStageState state)
	{
		super(state, 2);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_4(m_state);
	}
}

class CMonsterCreater_Stage8_4 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_4(CStageState state)
	{
		super(state, 3);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_5(m_state);
	}
}

class CMonsterCreater_Stage8_5 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_5(CStageState state)
	{
		super(state, 4);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		layerThis.bNightMode = true;
		return new CMonsterCreater_Stage8_6(m_state);
	}
}

class CMonsterCreater_Stage8_6 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_6(CStageState state)
	{
		super(state, 5);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_7(m_state);
	}
}

class CMonsterCreater_Stage8_7 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_7(CStageState state)
	{
		super(state, 6);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_8(m_state);
	}
}

class CMonsterCreater_Stage8_8 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_8(CStageState state)
	{
		super(state, 7);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_9(m_state);
	}
}

class CMonsterCreater_Stage8_9 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_9(CStageState state)
	{	
		super(state, 8);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage8_10(m_state);
	}
}

class CMonsterCreater_Stage8_10 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_10(CStageState state)
	{
		super(state, 9);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		return new CMonsterCreater_Stage8_11(m_state);
	}
}

class CMonsterCreater_Stage8_11 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage8_11(CStageState state)
	{
		super(state, 10);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		if(UserInfo.MissionStageInfo[7].nState != UserInfo.CStageInfo.StageState_Cleared)
		{
			UserInfo.MissionStageInfo[7].nState = UserInfo.CStageInfo.StageState_Cleared;
			if(UserInfo.MissionStageInfo[8].nState == UserInfo.CStageInfo.StageState_Locked)
			{
				UserInfo.MissionStageInfo[8].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
		}
		return null;
	}
}

///////////////////Stage9


class CMonsterCreater_Stage9_1 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_1(CStageState state)
	{
		super(state, 0);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		CPerson person = new CPerson(PersonSpriteData, 512.0f, height - 40.0f, -700, 1, 0);
		person.SetHelp(0.5f);
		listPerson.add(person);

		// ptTarget must hold at least eight entries for index 7.
		person = new CPerson(PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600, 1, 1);
		person.SetHelp(1.5f);
		listPerson.add(person);
				
		person = new CPerson(PersonSpriteData, 702.0f, height - 208.0f, -600, 1, 0);
		person.SetHelp(2.0f);
		listPerson.add(person);

		person = new CPerson(PersonSpriteData, 111.0f, height - 168.0f, -600, 1, 0);
		person.SetHelp(2.5f);
		listPerson.add(person);
		return new CMonsterCreater_Stage9_2(m_state);
	}
}

class CMonsterCreater_Stage9_2 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_2(CStageState state)
	{
		super(state, 1);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_3(m_state);
	}
}

class CMonsterCreater_Stage9_3 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_3(CStageState state)
	{
		super(state, 2);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_4(m_state);
	}
}

class CMonsterCreater_Stage9_4 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_4(CStageState state)
	{
		super(state, 3);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_5(m_state);
	}
}

class CMonsterCreater_Stage9_5 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_5(CStageState state)
	{
		super(state, 4);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		layerThis.bNightMode = true;
		return new CMonsterCreater_Stage9_6(m_state);
	}
}

class CMonsterCreater_Stage9_6 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_6(CStageState state)
	{
		super(state, 5);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_7(m_state);
	}
}

class CMonsterCreater_Stage9_7 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_7(CStageState state)
	{
		super(state, 6);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_8(m_state);
	}
}

class CMonsterCreater_Stage9_8 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_8(CStageState state)
	{
		super(state, 7);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_9(m_state);
	}
}

class CMonsterCreater_Stage9_9 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_9(CStageState state)
	{	
		super(state, 8);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		
		return new CMonsterCreater_Stage9_10(m_state);
	}
}

class CMonsterCreater_Stage9_10 extends CMonsterCreater_HEX
{
	public CMonsterCreater_Stage9_10(CStageState state)
	{
		super(state, 9);
	}
	
	@Override public CMonsterCreater NextCreater()
	{
		Release();
		// Same order as Stage7_10: release all enemy data, then load the sprites of the last stage
		// node.
		ReleaseAllEnemyData();
		CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size() - 1));
		return new CMonsterCreater_Stage9_11(m_state);
	}
}

	class CMonsterCreater_Stage5_1 extends CMonsterCreater_HEX
	{

		public CMonsterCreater_Stage5_1(CStageState state) 
		{
			super(state, 0);
		}

		/**
		 * The three persons are added after Release() has run. Each stands at target 3, 4 or 5,
		 * two units in front of that spawn point's z, with a help value staggered by 0.5.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();

			CPerson person;
			person = new CPerson
			(
					PersonManSpriteData, stage.ptTarget[3].x, stage.ptTarget[3].y,  stage.ptPos[(3)].z-2, 0, 1
			);
			person.SetHelp(0.5F);
			listPerson.add(person);
			person = new CPerson
			(
					PersonSpriteData, stage.ptTarget[4].x, stage.ptTarget[4].y,  stage.ptPos[(4)].z-2, 0, 0
			);
			person.SetHelp(1.0F);
			listPerson.add(person);
			person = new CPerson
			(
					PersonSpriteData, stage.ptTarget[5].x, stage.ptTarget[5].y,  stage.ptPos[(5)].z-2, 0, 0
			);
			person.SetHelp(1.5F);
			listPerson.add(person);

			return new CMonsterCreater_Stage5_2(m_state);
		}
	}

	/**
	 * Spawns from list node 3. Stage4_5 through Stage4_10 repeat this pattern for nodes 4 through
	 * 9, and each one hands over to the next in NextCreater.
	 */
	class CMonsterCreater_Stage4_4 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 3;
		public CMonsterCreater_Stage4_4(CStageState state)
		{
			m_state = state;			
			// The timer names are shared by every creator. Clearing them first stops a previous
			// creator's timers from firing into this one.
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				// Only slots with a positive interval get a timer. A slot with interval 0 spawns
				// only if CreateMonster is called for it from elsewhere.
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		/**
		 * Release runs before the next creator is built, so this creator's timers and enemies are
		 * gone before the next creator's constructor schedules its own timers.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();

			return new CMonsterCreater_Stage4_5(m_state);
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		/**
		 * True only when every slot has spawned its full count and no spawned enemy is left alive.
		 */
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		/**
		 * Spawns one enemy per call for slot nIndex, until that slot reaches its count. Timer
		 * ticks after that do nothing.
		 */
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];							
			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				// The position is 1-based: position 1 uses ptPos[0] and ptTarget[0]. A position of
				// 0 reaches this call only if the count is non-zero, and then it indexes -1.
				CreateEnemy(eNote.nEnemyType, 
					stage.ptPos[(eNote.nPos - 1)].x, 
					stage.ptPos[(eNote.nPos - 1)].y,
					stage.ptPos[(eNote.nPos - 1)].z,
					stage.ptTarget[(eNote.nPos - 1)].x, 
					stage.ptTarget[(eNote.nPos - 1)].y);

				nCreateCounts[nIndex]++;
			}
		}
	}
	class CMonsterCreater_Stage4_5 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 4;
		public CMonsterCreater_Stage4_5(CStageState state)
		{
			m_state = state;			
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		public CMonsterCreater NextCreater()
		{
			Release();

			return new CMonsterCreater_Stage4_6(m_state);
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];
			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				CreateEnemy(eNote.nEnemyType, 
						stage.ptPos[(eNote.nPos - 1)].x, 
						stage.ptPos[(eNote.nPos - 1)].y,
						stage.ptPos[(eNote.nPos - 1)].z,
						stage.ptTarget[(eNote.nPos - 1)].x, 
						stage.ptTarget[(eNote.nPos - 1)].y);
							
				nCreateCounts[nIndex]++;
			}
		}
	}
	class CMonsterCreater_Stage4_6 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 5;
		public CMonsterCreater_Stage4_6(CStageState state)
		{
			m_state = state;			
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		public CMonsterCreater NextCreater()
		{
			Release();

			return new CMonsterCreater_Stage4_7(m_state);
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];
			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				CreateEnemy(eNote.nEnemyType, 
						stage.ptPos[(eNote.nPos - 1)].x, 
						stage.ptPos[(eNote.nPos - 1)].y,
						stage.ptPos[(eNote.nPos - 1)].z,
						stage.ptTarget[(eNote.nPos - 1)].x, 
						stage.ptTarget[(eNote.nPos - 1)].y);
				nCreateCounts[nIndex]++;
			}
		}
	}	
	class CMonsterCreater_Stage4_7 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 6;
		public CMonsterCreater_Stage4_7(CStageState state)
		{
			m_state = state;			
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		public CMonsterCreater NextCreater()
		{
			Release();

			return new CMonsterCreater_Stage4_8(m_state);
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];
			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				CreateEnemy(eNote.nEnemyType, 
						stage.ptPos[(eNote.nPos - 1)].x, 
						stage.ptPos[(eNote.nPos - 1)].y,
						stage.ptPos[(eNote.nPos - 1)].z,
						stage.ptTarget[(eNote.nPos - 1)].x, 
						stage.ptTarget[(eNote.nPos - 1)].y);
				nCreateCounts[nIndex]++;
			}
		}
	}
	class CMonsterCreater_Stage4_8 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 7;
		public CMonsterCreater_Stage4_8(CStageState state)
		{
			m_state = state;			
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		public CMonsterCreater NextCreater()
		{
			Release();

			return new CMonsterCreater_Stage4_9(m_state);
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];

			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				CreateEnemy(eNote.nEnemyType, 
						stage.ptPos[(eNote.nPos - 1)].x, 
						stage.ptPos[(eNote.nPos - 1)].y,
						stage.ptPos[(eNote.nPos - 1)].z,
						stage.ptTarget[(eNote.nPos - 1)].x, 
						stage.ptTarget[(eNote.nPos - 1)].y);
				nCreateCounts[nIndex]++;
			}			
		}
	}
	class CMonsterCreater_Stage4_9 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 8;
		public CMonsterCreater_Stage4_9(CStageState state)
		{
			m_state = state;			
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		public CMonsterCreater NextCreater()
		{
			// Instances are released before the enemy data they were built from.
			Release();
			ReleaseAllEnemyData();
			// Sprite data is reloaded from the last node in the list. Stage4_10 spawns from node
			// 9, so the two match when the file holds ten nodes.
			CreateEnemySpriteData(m_state.listStageNodes.get(m_state.listStageNodes.size()-1));
			return new CMonsterCreater_Stage4_10(m_state);
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];
			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				CreateEnemy(eNote.nEnemyType, 
						stage.ptPos[(eNote.nPos - 1)].x, 
						stage.ptPos[(eNote.nPos - 1)].y,
						stage.ptPos[(eNote.nPos - 1)].z,
						stage.ptTarget[(eNote.nPos - 1)].x, 
						stage.ptTarget[(eNote.nPos - 1)].y);
				nCreateCounts[nIndex]++;
			}
		}
	}
	class CMonsterCreater_Stage4_10 extends CMonsterCreater
	{
		CStageState								m_state;
		int[]									nCreateCounts = new int[8];
		int										nSubStage = 9;
		public CMonsterCreater_Stage4_10(CStageState state)
		{
			m_state = state;			
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				CreateEnemyInstanceData(eNote);
				if(eNote.nTurm > 0)
				{	
					fCreateTimes[i] = eNote.nTurm; 
					layerThis.schedule(UserInfo.strCreateNames[i], eNote.nTurm);
				}					
				else
				{
					fCreateTimes[i] = 0;
				}								
			}
		}
		/**
		 * Returns null, which ends the chain for this stage.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();
			// Mission 3 is set to state 2 only once. Replaying after that leaves both entries
			// unchanged.
			if(
					UserInfo.MissionStageInfo[3].nState != UserInfo.CStageInfo.StageState_Cleared
					)
				{
					UserInfo.MissionStageInfo[3].nState = UserInfo.CStageInfo.StageState_Cleared;
					
					// Mission 4 moves only from 0 to 1, so a higher state it already holds is
					// never lowered.
					if(
							UserInfo.MissionStageInfo[4].nState == UserInfo.CStageInfo.StageState_Locked
							)
						UserInfo.MissionStageInfo[4].nState = UserInfo.CStageInfo.StageState_UnLocked;	
				}

			return null;
		}
		public void Release()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			for(int i = 0 ; i < 8 ; i++)
			{
				fCreateTimes[i] = 0;
			}
			ReleaseAllEnemyInstance();
		}
		public boolean isAllKill()
		{
			for(int i = 0 ; i < 8 ; i++)
			{
				CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
				CStageState_EncounterNode eNote = subNote.m_EncounterNodes[i];
				if(nCreateCounts[i] < eNote.nCount)
					return false;
			}
			return IsAllKillEnemy();
		}
		public void CreateMonster(int nIndex)
		{
			CStageState_SubStageNode subNote = m_state.listStageNodes.get(nSubStage);
			CStageState_EncounterNode eNote = subNote.m_EncounterNodes[nIndex];
			if(nCreateCounts[nIndex] < eNote.nCount)
			{
				CreateEnemy(eNote.nEnemyType, 
						stage.ptPos[(eNote.nPos - 1)].x, 
						stage.ptPos[(eNote.nPos - 1)].y,
						stage.ptPos[(eNote.nPos - 1)].z,
						stage.ptTarget[(eNote.nPos - 1)].x, 
						stage.ptTarget[(eNote.nPos - 1)].y);
				nCreateCounts[nIndex]++;
			}
		}
	}

    /**
     * The first step of the chain 4_1 to 4_2 to 4_3 to 4_4. Steps differ only in nSubStage and in
     * what NextCreater places between them.
     */
    class CMonsterCreater_Stage4_1 extends CMonsterCreater
    {
        CStageState m_state;
        int nSubStage = 0;
        int [] nCreateCounts;
        public CMonsterCreater_Stage4_1(CStageState mState)
        {
            super();
            nCreateCounts = new int[8];
            m_state = mState;
            {
                // Clears all eight spawn timers before new ones start, so timers left from the
                // previous creater don't call into this one.
                for(int i = 0;i < 8;i++)
                    layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for(int i = 0;i < 8;i++)
            {
                // get throws if the stage file has fewer than nSubStage + 1 records.
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0)
                {
                    // The schedule interval equals nTurm. Slots with nTurm 0 get no timer and so
                    // never spawn.
                    fCreateTimes[i] = 1.0f * node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i],fCreateTimes[i]);
                }
                else
                {
                    fCreateTimes[i] = 0f;
                }
            }
        }

        public CMonsterCreater NextCreater()
        {
            // This creater's timers and enemies are released before the next creater is built.
            Release();

            return new CMonsterCreater_Stage4_2(m_state);
        }

        public void Release()
        {
            for(int i = 0;i < 8;i++)
                layerThis.unschedule(UserInfo.strCreateNames[i]);

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill()
        {
            for(int i = 0;i < 8;i++)
            {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                // A sub-stage counts as cleared only after every slot has spawned its full nCount
                // and no spawned enemy is left.
                if (nCreateCounts[i] < node.nCount)
                    return  false;
            }
            return IsAllKillEnemy();
        }

        public void CreateMonster(int nIndex)
        {
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nIndex];
            // Once a slot reaches nCount, further timer ticks do nothing, but the timer keeps
            // running until Release.
            if (nCreateCounts[nIndex] < node.nCount )
            {
                // nPos is 1-based. A slot with a non-zero count needs nPos between 1 and the
                // length of stage.ptPos.
                CreateEnemy(node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x,
                        stage.ptPos[node.nPos - 1].y,
                        stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x,
                        stage.ptTarget[node.nPos - 1].y);
                nCreateCounts[nIndex]++;
            }
        }
    }

    class CMonsterCreater_Stage4_2 extends CMonsterCreater
    {
        CStageState m_state;
        int nSubStage = 1;
        int [] nCreateCounts;
        public CMonsterCreater_Stage4_2(CStageState mState)
        {
            super();
            nCreateCounts = new int[8];
            m_state = mState;

            {
                for(int i = 0;i < 8;i++)
                    layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for(int i = 0;i < 8;i++)
            {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0)
                {
                    fCreateTimes[i] = 1.0f * node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i],fCreateTimes[i]);
                }
                else
                {
                    fCreateTimes[i] = 0f;
                }
            }
        }

        public CMonsterCreater NextCreater()
        {
            Release();

            {
                // listPerson is a layer field, so these persons stay in place after this creater
                // is replaced.
                CPerson person = new CPerson(PersonSpriteData, 512.0f, height - 40.0f, -700.0f , 1,0);
                person.SetHelp(0.5f);
                listPerson.add(person);
            }

            {
                // This person uses the eighth target point, stage.ptTarget[7].
                CPerson person = new CPerson(PersonManSpriteData, stage.ptTarget[7].x, stage.ptTarget[7].y, -600.0f , 1,1);
                person.SetHelp(1.5f);
                listPerson.add(person);
            }

            return new CMonsterCreater_Stage4_3(m_state);
        }

        public void Release()
        {
            for(int i = 0;i < 8;i++)
                layerThis.unschedule(UserInfo.strCreateNames[i]);

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill()
        {
            for(int i = 0;i < 8;i++)
            {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount)
                    return  false;
            }
            return IsAllKillEnemy();
        }

        public void CreateMonster(int nIndex)
        {
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nIndex];
            if (nCreateCounts[nIndex] < node.nCount )
            {
                CreateEnemy(node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x,
                        stage.ptPos[node.nPos - 1].y,
                        stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x,
                        stage.ptTarget[node.nPos - 1].y);
                nCreateCounts[nIndex]++;
            }
        }
    }

    class CMonsterCreater_Stage4_3 extends CMonsterCreater
    {
        CStageState m_state;
        int nSubStage = 2;
        int [] nCreateCounts;
        public CMonsterCreater_Stage4_3(CStageState mState)
        {
            super();
            nCreateCounts = new int[8];
            m_state = mState;
            {
                for(int i = 0;i < 8;i++)
                    layerThis.unschedule(UserInfo.strCreateNames[i]);
            }

            for(int i = 0;i < 8;i++)
            {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                CreateEnemyInstanceData(node);
                if (node.nTurm > 0)
                {
                    fCreateTimes[i] = 1.0f * node.nTurm;
                    layerThis.schedule(UserInfo.strCreateNames[i],fCreateTimes[i]);
                }
                else
                {
                    fCreateTimes[i] = 0f;
                }
            }
        }

        public CMonsterCreater NextCreater()
        {
            Release();

            {
                CPerson person = new CPerson(PersonSpriteData, 702.0f, height - 208.0f, -600.0f , 1,0);
                person.SetHelp(0.5f);
                listPerson.add(person);
            }

            {
                CPerson person = new CPerson(PersonSpriteData, 111.0f, height - 168.0f, -600.0f , 1,0);
                person.SetHelp(1.0f);
                listPerson.add(person);
            }

            return new CMonsterCreater_Stage4_4(m_state);
        }

        public void Release()
        {
            for(int i = 0;i < 8;i++)
                layerThis.unschedule(UserInfo.strCreateNames[i]);

            for (int i = 0; i < 8; i++) {
                fCreateTimes[i] = 0f;
            }

            ReleaseAllEnemyInstance();
        }

        public boolean isAllKill()
        {
            for(int i = 0;i < 8;i++)
            {
                CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[i];
                if (nCreateCounts[i] < node.nCount)
                    return  false;
            }
            return IsAllKillEnemy();
        }

        public void CreateMonster(int nIndex)
        {
            CStageState_EncounterNode node = m_state.listStageNodes.get(nSubStage).m_EncounterNodes[nIndex];
            if (nCreateCounts[nIndex] < node.nCount )
            {
                CreateEnemy(node.nEnemyType,
                        stage.ptPos[node.nPos - 1].x,
                        stage.ptPos[node.nPos - 1].y,
                        stage.ptPos[node.nPos - 1].z,
                        stage.ptTarget[node.nPos - 1].x,
                        stage.ptTarget[node.nPos - 1].y);
                nCreateCounts[nIndex]++;
            }
        }
    }

    class CMonsterCreater_Stage3_9 extends CMonsterCreater
    {
        /**
         * Seven spawn points, but only ptPos[5] and ptPos[6] are used by CreateMonster.
         */
        CJunMath.Vector3 [] ptPos;
        int nCreateCount1 = 0;
        int nCreateCount2 = 0;
        public CMonsterCreater_Stage3_9()
        {
            super();
            ptPos = new CJunMath.Vector3[7];
            for (int i = 0; i < 7;i++)
                ptPos[i] = new CJunMath.Vector3();

            {
                ptPos[0].x = 156.0f;
                ptPos[0].y = height - 356.0f;
                ptPos[0].z = -500.0f;
            }
            {
                ptPos[1].x = 147.0f;
                ptPos[1].y = height - 265.0f;
                ptPos[1].z = -550.0f;
            }
            {
                ptPos[2].x = 141.0f;
                ptPos[2].y = height - 228.0f;
                ptPos[2].z = -600.0f;
            }


            {
                ptPos[3].x = 810.0f;
                ptPos[3].y = height - 148.0f;
                ptPos[3].z = -500.0f;
            }

            {
                ptPos[4].x = 224.0f;
                ptPos[4].y = height - 160.0f;
                ptPos[4].z = -700.0f;
            }


            {
                ptPos[5].x = 413.0f;
                ptPos[5].y = height - 24.0f;
                ptPos[5].z = -550.0f;
            }


            {
                ptPos[6].x = 337.0f;
                ptPos[6].y = height - 6.0f;
                ptPos[6].z = -600.0f;
            }

            // The pool holds exactly two bosses, one for each spawn slot.
            for(int i = 0;i < 2;i++) {
                dmJombieE_Boss22.SetData(new CJombieE_Boss22(BossCSpriteData, 0f, 0f, 0f));
            }

            {
                for(int i = 0;i < 8;i++)
                    layerThis.unschedule(UserInfo.strCreateNames[i]);
            }


            // Only slots 0 and 1 run, each with interval 1.0. The other six slots stay
            // unscheduled.
            fCreateTimes[0] = 1.0f;
            layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]);

            fCreateTimes[1] = 1.0f;
            layerThis.schedule(UserInfo.strCreateNames[1], fCreateTimes[1]);

            fCreateTimes[2] = 0.0f;
            fCreateTimes[3] = 0.0f;
            fCreateTimes[4] = 0.0f;
            fCreateTimes[5] = 0.0f;
            fCreateTimes[6] = 0.0f;
            fCreateTimes[7] = 0.0f;

        }

        public CMonsterCreater NextCreater()
        {
            Release();

            // The first clear sets entry 2 to state 2. Entry 3 moves from 0 to 1, and a higher
            // state in entry 3 is left as it is. A later clear leaves both unchanged.
            if(UserInfo.MissionStageInfo[2].nState != UserInfo.CStageInfo.StageState_Cleared)
            {
                UserInfo.MissionStageInfo[2].nState = UserInfo.CStageInfo.StageState_Cleared;
                if(UserInfo.MissionStageInfo[3].nState == UserInfo.CStageInfo.StageState_Locked)
                {
                    UserInfo.MissionStageInfo[3].nState = UserInfo.CStageInfo.StageState_UnLocked;
                }
            }

            // Null ends the creater chain after this stage.
            return null;
        }

        public void Release()
        {
            layerThis.unschedule(UserInfo.strCreateNames[0]);
            layerThis.unschedule(UserInfo.strCreateNames[1]);
            layerThis.unschedule(UserInfo.strCreateNames[2]);
            layerThis.unschedule(UserInfo.strCreateNames[3]);
            layerThis.unschedule(UserInfo.strCreateNames[4]);
            layerThis.unschedule(UserInfo.strCreateNames[5]);
            layerThis.unschedule(UserInfo.strCreateNames[6]);
            layerThis.unschedule(UserInfo.strCreateNames[7]);


            // The spawn counters are reset only here. Until Release, each slot spawns at most one
            // boss.
            nCreateCount1 = 0;
            nCreateCount2 = 0;
            listJombieE_Boss22.clear();
            dmJombieE_Boss22.ReleaseAllData();
        }

        public boolean isAllKill()
        {
            // True only after both bosses have spawned and the boss list is empty again.
            return (nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieE_Boss22.size() <= 0);
        }

        public void CreateMonster(int nIndex)
        {
            switch (nIndex)
            {
                case 0:
                {
                    // Later ticks of this slot are ignored once its single boss has spawned.
                    if (nCreateCount1 == 0 )
                    {
                        // This check stops the pool from handing out more bosses than it holds. If
                        // it fails, the counter stays at 0, so the next tick tries again.
                        if(listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize()) {
                            CJombieE_Boss22 object = (CJombieE_Boss22)dmJombieE_Boss22.GetData();
                            object.SetPosition(ptPos[5].x, ptPos[5].y, ptPos[5].z);
                            object.SetTargetPos(413.0f, height - 224.0f);
                            // Picks a weak point from 0 to 4.
                            object.SetWeekPoint((int)(Math.random() * 5.0f));
                            listJombieE_Boss22.add(object);
                            nCreateCount1++;
                        }
                    }
                    break;
                }
                case 1:
                {
                    if (nCreateCount2 == 0)
                    {
                        if(listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize()) {
                            CJombieE_Boss22 object = (CJombieE_Boss22)dmJombieE_Boss22.GetData();
                            object.SetPosition(ptPos[6].x, ptPos[6].y, ptPos[6].z);
                            object.SetTargetPos(337.0f, height - 206.0f);
                            object.SetWeekPoint((int)(Math.random() * 5.0f));
                            listJombieE_Boss22.add(object);
                            nCreateCount2++;
                        }
                    }
                    break;
                }
            }
        }
    }
	
	class CMonsterCreater_Stage3_8 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		int nCreateCount8 = 0;
		CJunMath.Vector3[] ptPos;
		
		public CMonsterCreater_Stage3_8()
		{
	        // The constructor reads height, layerThis and the pools from the enclosing layer, so
	        // these must be set before any creater is built.
	        ptPos = new CJunMath.Vector3[7];
	        for (int i=0;i<7;i++) ptPos[i] = new CJunMath.Vector3();
	        // The y values are offsets below the layer height. For example, with height 480,
	        // ptPos[0].y is 124.
	        ptPos[0].x = 156;			ptPos[0].y = height-356;	ptPos[0].z = -500;
	        ptPos[1].x = 147;			ptPos[1].y = height-265;	ptPos[1].z = -550;
	        ptPos[2].x = 141;			ptPos[2].y = height-228;	ptPos[2].z = -600;
	        ptPos[3].x = 810;			ptPos[3].y = height-148;	ptPos[3].z = -500;
	        ptPos[4].x = 224;			ptPos[4].y = height-160;	ptPos[4].z = -700;
	        ptPos[5].x = 413;			ptPos[5].y = height-24;		ptPos[5].z = -550;
	        ptPos[6].x = 337;			ptPos[6].y = height-6;		ptPos[6].z = -600;

	        // The pool sizes match the spawn quotas: three A and three C for the one-shot slots,
	        // and two G and two E for the repeating slots.
	        for (int i=0;i<3;i++)
	        {
	        	dmJombieA.SetData(new CJombieA(JombieASpriteData, 0,0,0));
	        }
	        for (int i=0;i<3;i++)
	        {
	        	dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0,0,0));
	        }
	        for (int i=0;i<2;i++)
	        {
	        	dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0,0,0));
	        }
	        for (int i=0;i<2;i++)
	        {
	        	dmJombieE.SetData(new CJombieE(JombieESpriteData, 0,0,0));
	        }
	        
	        // All eight names are cleared before rescheduling, so no timer left by the previous
	        // creater keeps firing alongside the new ones.
	        layerThis.unschedule(UserInfo.strCreateNames[0]);
	        layerThis.unschedule(UserInfo.strCreateNames[1]);
	        layerThis.unschedule(UserInfo.strCreateNames[2]);
	        layerThis.unschedule(UserInfo.strCreateNames[3]);
	        layerThis.unschedule(UserInfo.strCreateNames[4]); 
	        layerThis.unschedule(UserInfo.strCreateNames[5]);     
	        layerThis.unschedule(UserInfo.strCreateNames[6]);    
	        layerThis.unschedule(UserInfo.strCreateNames[7]);
	        
	        fCreateTimes[0] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[0], 1.0f); 
	        fCreateTimes[1] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[1], 1.0f); 
	        fCreateTimes[2] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[2], 1.0f); 
	        fCreateTimes[3] = 1.1f;	layerThis.schedule(UserInfo.strCreateNames[3], 1.0f);
	        fCreateTimes[4] = 1.1f;	layerThis.schedule(UserInfo.strCreateNames[4], 1.0f); 
	        fCreateTimes[5] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[5], 1.0f); 
	        fCreateTimes[6] = 3.0f;	layerThis.schedule(UserInfo.strCreateNames[6], 3.0f);
	        fCreateTimes[7] = 3.0f;	layerThis.schedule(UserInfo.strCreateNames[7], 3.0f);
		}
		
		@Override
		public CMonsterCreater NextCreater()
		{
			// The current stage's timers and pools are released before the next creater is built,
			// because that constructor refills the same shared pools.
			Release();
			CMonsterCreater temp = new CMonsterCreater_Stage3_9();
			return temp;
		}
		@Override
		public void Release()
		{
	        // Timers are stopped before the lists and pools are emptied, so a late callback cannot
	        // spawn into a pool being released.
	        layerThis.unschedule(UserInfo.strCreateNames[0]);
	        layerThis.unschedule(UserInfo.strCreateNames[1]);
	        layerThis.unschedule(UserInfo.strCreateNames[2]);
	        layerThis.unschedule(UserInfo.strCreateNames[3]);
	        layerThis.unschedule(UserInfo.strCreateNames[4]); 
	        layerThis.unschedule(UserInfo.strCreateNames[5]);     
	        layerThis.unschedule(UserInfo.strCreateNames[6]);    
	        layerThis.unschedule(UserInfo.strCreateNames[7]); 	        
	        
	        // The counters are reset so isAllKill reports false again if this creater is reused.
	        nCreateCount1 = 0;
	        nCreateCount2 = 0;
	        nCreateCount3 = 0;
	        nCreateCount4 = 0;
	        nCreateCount5 = 0;
	        nCreateCount6 = 0;
	        nCreateCount7 = 0;
	        nCreateCount8 = 0;
	        // Each list is cleared with its pool, so no list keeps an object the pool has taken
	        // back.
	        listJombieA.clear();
	        dmJombieA.ReleaseAllData();
	        listJombieC.clear();
	        dmJombieC.ReleaseAllData();
	        listJombieE.clear();
	        dmJombieE.ReleaseAllData();
	        listJombieG.clear();
	        dmJombieG.ReleaseAllData();
		}
		
		@Override
		public boolean isAllKill()
		{				
	        // The stage counts as cleared only when every slot has spawned its full quota (one
	        // each for slots 0-5, two each for G and E) and all four live lists are empty.
	        // Counters never drop before Release, so empty lists alone do not clear the stage.
	        return (nCreateCount1>=1 && nCreateCount2>=1 && nCreateCount3>=1 &&
	        		nCreateCount4>=1 && nCreateCount5>=1 && nCreateCount6>=1 &&
	        		nCreateCount7>=2 && nCreateCount8>=2 &&
	        		listJombieA.size() <= 0 &&
	        		listJombieC.size() <= 0 &&
	        		listJombieE.size() <= 0 &&
	        		listJombieG.size() <= 0);
		}
		
		@Override
		public void CreateMonster(int nSenario)
		{		
			// Scenario values other than 0-7 are ignored.
			switch(nSenario)
			{
			case 0: // A1
				// Each A and C slot fires once per stage. The size check stops GetData from being
				// called once the live list has reached the pool's size.
				if ((nCreateCount1==0) && (listJombieA.size() < dmJombieA.GetSize()))
				{
					CJombieA temp = (CJombieA)dmJombieA.GetData();
					temp.SetPosition(ptPos[0].x,ptPos[0].y,ptPos[0].z);
					temp.SetTarget(526, height-274);
					listJombieA.add(temp);
					nCreateCount1++;
				}
				break;
			case 1: // A2
				if ((nCreateCount2==0) && (listJombieA.size() < dmJombieA.GetSize()))
				{
					CJombieA temp = (CJombieA)dmJombieA.GetData();
					temp.SetPosition(ptPos[1].x,ptPos[1].y,ptPos[1].z);
					temp.SetTarget(413, height-224);
					listJombieA.add(temp);
					nCreateCount2++;
				}
				break;
			case 2: // A3
				if ((nCreateCount3==0) && (listJombieA.size() < dmJombieA.GetSize()))
				{
					CJombieA temp = (CJombieA)dmJombieA.GetData();
					temp.SetPosition(ptPos[2].x,ptPos[2].y,ptPos[2].z);
					temp.SetTarget(337, height-206);
					listJombieA.add(temp);
					nCreateCount3++;
				}
				break;
			case 3: // C1
				if ((nCreateCount4==0) && (listJombieC.size() < dmJombieC.GetSize()))
				{
					CJombieC temp = (CJombieC)dmJombieC.GetData();
					temp.SetPosition(ptPos[0].x,ptPos[0].y,ptPos[0].z);
					temp.SetTarget(526, height-274);
					listJombieC.add(temp);
					nCreateCount4++;
				}
				break;
			case 4: // C2
				if ((nCreateCount5==0) && (listJombieC.size() < dmJombieC.GetSize()))
				{
					CJombieC temp = (CJombieC)dmJombieC.GetData();
					temp.SetPosition(ptPos[1].x,ptPos[1].y,ptPos[1].z);
					temp.SetTarget(413, height-224);
					listJombieC.add(temp);
					nCreateCount5++;
				}
				break;
			case 5: // C3
				if ((nCreateCount6==0) && (listJombieC.size() < dmJombieC.GetSize()))
				{
					CJombieC temp = (CJombieC)dmJombieC.GetData();
					temp.SetPosition(ptPos[2].x,ptPos[2].y,ptPos[2].z);
					temp.SetTarget(337, height-206);
					listJombieC.add(temp);
					nCreateCount6++;
				}
				break;
			case 6:
				// G and E may spawn twice, so this slot uses a cap check rather than the ==0
				// one-shot check. The dmJombieG pool was filled with two objects to match.
				if ((nCreateCount7<2) && (listJombieG.size() < dmJombieG.GetSize()))
				{
					CJombieG temp = (CJombieG)dmJombieG.GetData();
					// The y jitter is (int)(random*20)-10, which gives -10..9. With height 480 the
					// base y is 332, so the spawn y falls in 322..341.
					temp.SetPosition(ptPos[3].x,ptPos[3].y+(int)(Math.random() * 20)-10,ptPos[3].z);
					temp.SetTarget(14,height-148);
					listJombieG.add(temp);
					nCreateCount7++;
				}
				break;
			case 7:
				if ((nCreateCount8<2) && (listJombieE.size() < dmJombieE.GetSize()))
				{
					CJombieE temp = (CJombieE)dmJombieE.GetData();
					temp.SetPosition(ptPos[4].x,ptPos[4].y,ptPos[4].z);
					temp.SetTargetPos(231,height-24);
					// The weak point index is a random int in 0..4.
					temp.SetWeekPoint((int)(Math.random() * 5));
					listJombieE.add(temp);
					nCreateCount8++;
				}
				break;
			}
		}
	}

	class CMonsterCreater_Stage3_7 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		CJunMath.Vector3[] ptPos;
		
		public CMonsterCreater_Stage3_7()
		{
	        ptPos = new CJunMath.Vector3[7];
	        for (int i=0;i<7;i++) ptPos[i] = new CJunMath.Vector3();
	        ptPos[0].x = 156;			ptPos[0].y = height-356;	ptPos[0].z = -500;
	        ptPos[1].x = 147;			ptPos[1].y = height-265;	ptPos[1].z = -550;
	        ptPos[2].x = 141;			ptPos[2].y = height-228;	ptPos[2].z = -600;
	        ptPos[3].x = 810;			ptPos[3].y = height-148;	ptPos[3].z = -500;
	        ptPos[4].x = 224;			ptPos[4].y = height-160;	ptPos[4].z = -700;
	        ptPos[5].x = 413;			ptPos[5].y = height-24;		ptPos[5].z = -550;
	        ptPos[6].x = 337;			ptPos[6].y = height-6;		ptPos[6].z = -600;

	        for (int i=0;i<3;i++)
	        {
	        	dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0,0,0));
	        }
	        for (int i=0;i<2;i++)
	        {
	        	dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0,0,0));
	        }
	        for (int i=0;i<2;i++)
	        {
	        	dmJombieE.SetData(new CJombieE(JombieESpriteData, 0,0,0));
	        }
	        
	        layerThis.unschedule(UserInfo.strCreateNames[0]);
	        layerThis.unschedule(UserInfo.strCreateNames[1]);
	        layerThis.unschedule(UserInfo.strCreateNames[2]);
	        layerThis.unschedule(UserInfo.strCreateNames[3]);
	        layerThis.unschedule(UserInfo.strCreateNames[4]); 
	        layerThis.unschedule(UserInfo.strCreateNames[5]);     
	        layerThis.unschedule(UserInfo.strCreateNames[6]);    
	        layerThis.unschedule(UserInfo.strCreateNames[7]);
	        
	        fCreateTimes[0] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[0], 1.0f); 
	        fCreateTimes[1] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[1], 1.0f); 
	        fCreateTimes[2] = 1.0f;	layerThis.schedule(UserInfo.strCreateNames[2], 1.0f); 
	        // In this stage, slots 3 and 4 (G and E) repeat every 3 seconds. Only slots 0-4 are
	        // scheduled.
	        fCreateTimes[3] = 1.1f;	layerThis.schedule(UserInfo.strCreateNames[3], 3.0f); 
	        fCreateTimes[4] = 1.1f;	layerThis.schedule(UserInfo.strCreateNames[4], 3.0f); 
	        fCreateTimes[5] = 1.0f;	
		}

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			CMonsterCreater temp = new CMonsterCreater_Stage3_8();
			return temp;
		}
		@Override
		public void Release()
		{
	        layerThis.unschedule(UserInfo.strCreateNames[0]);
	        layerThis.unschedule(UserInfo.strCreateNames[1]);
	        layerThis.unschedule(UserInfo.strCreateNames[2]);
	        layerThis.unschedule(UserInfo.strCreateNames[3]);
	        layerThis.unschedule(UserInfo.strCreateNames[4]); 
	        layerThis.unschedule(UserInfo.strCreateNames[5]);     
	        layerThis.unschedule(UserInfo.strCreateNames[6]);    
	        layerThis.unschedule(UserInfo.strCreateNames[7]); 	        
	        
	        nCreateCount1 = 0;
	        nCreateCount2 = 0;
	        nCreateCount3 = 0;
	        nCreateCount4 = 0;
	        nCreateCount5 = 0;
	        nCreateCount6 = 0;
	        listJombieC.clear();
	        dmJombieC.ReleaseAllData();
	        listJombieG.clear();
	        dmJombieG.ReleaseAllData();
	        listJombieE.clear();
	        dmJombieE.ReleaseAllData();
		}
		
		@Override
		public boolean isAllKill()
		{				
	        // The stage is cleared once the three C slots have each spawned once, G and E twice
	        // each, and none of them remain in their lists.
	        return (nCreateCount1>=1 && nCreateCount2>=1 && nCreateCount3>=1 &&
	        		nCreateCount4>=2 && nCreateCount5>=2 && listJombieC.size() <= 0 &&
	        		listJombieG.size() <= 0 && listJombieE.size() <= 0);
		}
		
		@Override
		public void CreateMonster(int nSenario)
		{		
			// Scenario values other than 0-4 are ignored.
			switch(nSenario)
			{
			case 0: // C1
				if ((nCreateCount1==0) && (listJombieC.size() < dmJombieC.GetSize()))
				{
					CJombieC temp = (CJombieC)dmJombieC.GetData();
					temp.SetPosition(ptPos[0].x,ptPos[0].y,ptPos[0].z);
					temp.SetTarget(526, height-274);
					listJombieC.add(temp);
					nCreateCount1++;
				}
				break;
			case 1: // C2
				if ((nCreateCount2==0) && (listJombieC.size() < dmJombieC.GetSize()))
				{
					CJombieC temp = (CJombieC)dmJombieC.GetData();
					temp.SetPosition(ptPos[1].x,ptPos[1].y,ptPos[1].z);
					temp.SetTarget(413, height-224);
					listJombieC.add(temp);
					nCreateCount2++;
				}
				break;
			case 2: // C3
				if ((nCreateCount3==0) && (listJombieC.size() < dmJombieC.GetSize()))
				{
					CJombieC temp = (CJombieC)dmJombieC.GetData();
					temp.SetPosition(ptPos[2].x,ptPos[2].y,ptPos[2].z);
					temp.SetTarget(337, height-206);
					listJombieC.add(temp);
					nCreateCount3++;
				}
				break;
			case 3: // G4
				// G in this stage uses slot 3 with a quota of two, matching the two pooled
				// objects.
				if ((nCreateCount4<2) && (listJombieG.size() < dmJombieG.GetSize()))
				{
					CJombieG temp = (CJombieG)dmJombieG.GetData();
					temp.SetPosition(ptPos[3].x,ptPos[3].y+(int)(Math.random() * 20)-10,ptPos[3].z);
					temp.SetTarget(14,height-148);
					listJombieG.add(temp);
					nCreateCount4++;
				}
				break;
			case 4: // E5
				if ((nCreateCount5<2) && (listJombieE.size() < dmJombieE.GetSize()))
				{
					CJombieE temp = (CJombieE)dmJombieE.GetData();
					temp.SetPosition(ptPos[4].x,ptPos[4].y,ptPos[4].z);
					temp.SetTargetPos(231,height-24);
					temp.SetWeekPoint((int)(Math.random() * 5));
					listJombieE.add(temp);
					nCreateCount5++;
				}
				break;
			}
		}
	}

// Stage 3-5
class CMonsterCreater_Stage3_5 extends CMonsterCreater
{
	/**
	 * Spawn points. y is written as height minus an offset, so the points follow the screen
	 * height.
	 */
	CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

	int nCreateCount1;
	int nCreateCount2;
	int nCreateCount3;
	int nCreateCount4;
	int nCreateCount5;
	int nCreateCount6;

	public CMonsterCreater_Stage3_5()
	{
		nCreateCount1 = 0;
		nCreateCount2 = 0;
		nCreateCount3 = 0;
		nCreateCount4 = 0;
		nCreateCount5 = 0;
		nCreateCount6 = 0;
		for ( int i=0 ; i<7 ; i++ )
			ptPos[i] = new CJunMath.Vector3();
		ptPos[0].x = 156.0f;	ptPos[0].y = height - 356.0f;	ptPos[0].z = -500.0f;
		ptPos[1].x = 147.0f;	ptPos[1].y = height - 265.0f;	ptPos[1].z = -550.0f;
		ptPos[2].x = 141.0f;	ptPos[2].y = height - 228.0f;	ptPos[2].z = -600.0f;
		ptPos[3].x = 810.0f;	ptPos[3].y = height - 148.0f;	ptPos[3].z = -500.0f;
		ptPos[4].x = 224.0f;	ptPos[4].y = height - 160.0f;	ptPos[4].z = -700.0f;
		ptPos[5].x = 413.0f;	ptPos[5].y = height - 24.0f;		ptPos[5].z = -550.0f;
		ptPos[6].x = 337.0f;	ptPos[6].y = height - 6.0f;			ptPos[6].z = -600.0f;

		// Pool sizes match the spawns below: three C slots and one E slot, so every slot can get a
		// free object.
		for ( int i=0 ; i<3 ; i++ )
			dmJombieC.SetData( new CJombieC( JombieCSpriteData, 0.0f, 0.0f, 0.0f ) );
		for ( int i=0 ; i<1 ; i++ )
			dmJombieE.SetData( new CJombieE( JombieESpriteData, 0.0f, 0.0f, 0.0f ) );

		// Stop all eight slots first, so no timer left over from an earlier creator fires into
		// this one.
		layerThis.unschedule( UserInfo.strCreateNames[0] );
		layerThis.unschedule( UserInfo.strCreateNames[1] );
		layerThis.unschedule( UserInfo.strCreateNames[2] );
		layerThis.unschedule( UserInfo.strCreateNames[3] );
		layerThis.unschedule( UserInfo.strCreateNames[4] );
		layerThis.unschedule( UserInfo.strCreateNames[5] );
		layerThis.unschedule( UserInfo.strCreateNames[6] );
		layerThis.unschedule( UserInfo.strCreateNames[7] );

		fCreateTimes[0] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[0], 1.0f );
		fCreateTimes[1] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[1], 1.0f );
		fCreateTimes[2] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[2], 1.0f );
		// Slot 3 fires on a 2.0 interval, while the other slots use 1.0.
		fCreateTimes[3] = 1.1f;		layerThis.schedule( UserInfo.strCreateNames[3], 2.0f );
		fCreateTimes[4] = 1.1f;
		fCreateTimes[5] = 1.0f;
	}

	@Override
	public CMonsterCreater NextCreater()
	{
		// Release runs before the next creator is built, because its constructor adds objects to
		// the same shared pools and reschedules the same timer names.
		Release();
		return new CMonsterCreater_Stage3_6();
	}

	@Override
	public void Release()
	{
		// All eight names are stopped, whether or not this stage scheduled them.
		layerThis.unschedule( UserInfo.strCreateNames[0] );
		layerThis.unschedule( UserInfo.strCreateNames[1] );
		layerThis.unschedule( UserInfo.strCreateNames[2] );
		layerThis.unschedule( UserInfo.strCreateNames[3] );
		layerThis.unschedule( UserInfo.strCreateNames[4] );
		layerThis.unschedule( UserInfo.strCreateNames[5] );
		layerThis.unschedule( UserInfo.strCreateNames[6] );
		layerThis.unschedule( UserInfo.strCreateNames[7] );

		nCreateCount1 = 0;
		nCreateCount2 = 0;
		nCreateCount3 = 0;
		nCreateCount4 = 0;
		nCreateCount5 = 0;
		nCreateCount6 = 0;

		// Clear the live list along with the pool, so the size checks in CreateMonster start from
		// zero.
		listJombieC.clear();
		dmJombieC.ReleaseAllData();
		listJombieE.clear();
		dmJombieE.ReleaseAllData();
	}

	@Override
	public boolean isAllKill()
	{
		// Until every slot has spawned once, empty lists do not mean the stage is cleared.
		if ( nCreateCount1 < 1 ) return false;
		if ( nCreateCount2 < 1 ) return false;
		if ( nCreateCount3 < 1 ) return false;
		if ( nCreateCount4 < 1 ) return false;

		if ( listJombieC.size() > 0 ) return false;
		if ( listJombieE.size() > 0 ) return false;
		return true;
	}

	@Override
	public void CreateMonster(int nCreateTime)
	{
		switch ( nCreateTime )
		{
		case 0:
			// Each slot spawns at most once. The size check stops GetData from being asked for
			// more objects than the pool holds.
			if ( nCreateCount1 == 0 && listJombieC.size() < dmJombieC.GetSize() )
			{
				CJombieC jombie = (CJombieC)dmJombieC.GetData();
				jombie.SetPosition( ptPos[0].x, ptPos[0].y, ptPos[0].z );
				jombie.SetTarget( 526.0f, height-274.0f );
				listJombieC.add( jombie );
				nCreateCount1++;
			}
			break;
		case 1:
			if ( nCreateCount2 == 0 && listJombieC.size() < dmJombieC.GetSize() )
			{
				CJombieC jombie = (CJombieC)dmJombieC.GetData();
				jombie.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z );
				jombie.SetTarget( 413.0f, height-224.0f );
				listJombieC.add( jombie );
				nCreateCount2++;
			}
			break;
		case 2:
			if ( nCreateCount3 == 0 && listJombieC.size() < dmJombieC.GetSize() )
			{
				CJombieC jombie = (CJombieC)dmJombieC.GetData();
				jombie.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z );
				jombie.SetTarget( 337.0f, height-206.0f );
				listJombieC.add( jombie );
				nCreateCount3++;
			}
			break;
		case 3:
			if ( nCreateCount4 == 0 && listJombieE.size() < dmJombieE.GetSize() )
			{
				CJombieE jombie = (CJombieE)dmJombieE.GetData();
				// The E zombie spawns at ptPos[4], not ptPos[3].
				jombie.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z );
				jombie.SetTargetPos( 231.0f, height-24.0f );
				// Weak point is chosen at random from 0 to 4.
				jombie.SetWeekPoint( (int)(Math.random() * 5) );
				listJombieE.add( jombie );
				nCreateCount4++;
			}
			break;
		}
	}

}

// Stage 3-6
class CMonsterCreater_Stage3_6 extends CMonsterCreater
{
	CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

	int nCreateCount1 = 0;
	int nCreateCount2 = 0;
	int nCreateCount3 = 0;
	int nCreateCount4 = 0;
	int nCreateCount5 = 0;
	int nCreateCount6 = 0;
	int nCreateCount7 = 0;

	public CMonsterCreater_Stage3_6()
	{
		for ( int i=0 ; i<7 ; i++ )
			ptPos[i] = new CJunMath.Vector3();
		ptPos[0].x = 156.0f;	ptPos[0].y = height - 356.0f;	ptPos[0].z = -500.0f;
		ptPos[1].x = 147.0f;	ptPos[1].y = height - 265.0f;	ptPos[1].z = -550.0f;
		ptPos[2].x = 141.0f;	ptPos[2].y = height - 228.0f;	ptPos[2].z = -600.0f;
		ptPos[3].x = 810.0f;	ptPos[3].y = height - 148.0f;	ptPos[3].z = -500.0f;
		ptPos[4].x = 224.0f;	ptPos[4].y = height - 160.0f;	ptPos[4].z = -700.0f;
		ptPos[5].x = 413.0f;	ptPos[5].y = height - 24.0f;		ptPos[5].z = -550.0f;
		ptPos[6].x = 337.0f;	ptPos[6].y = height - 6.0f;			ptPos[6].z = -600.0f;

		// Three A objects for slots 0-2, three C for slots 3-5 and one E for slot 6.
		for ( int i=0 ; i<3 ; i++ )
			dmJombieA.SetData( new CJombieA( JombieASpriteData, 0.0f, 0.0f, 0.0f ) );
		for ( int i=0 ; i<3 ; i++ )
			dmJombieC.SetData( new CJombieC( JombieCSpriteData, 0.0f, 0.0f, 0.0f ) );
		for ( int i=0 ; i<1 ; i++ )
			dmJombieE.SetData( new CJombieE( JombieESpriteData, 0.0f, 0.0f, 0.0f ) );

		layerThis.unschedule( UserInfo.strCreateNames[0] );
		layerThis.unschedule( UserInfo.strCreateNames[1] );
		layerThis.unschedule( UserInfo.strCreateNames[2] );
		layerThis.unschedule( UserInfo.strCreateNames[3] );
		layerThis.unschedule( UserInfo.strCreateNames[4] );
		layerThis.unschedule( UserInfo.strCreateNames[5] );
		layerThis.unschedule( UserInfo.strCreateNames[6] );
		layerThis.unschedule( UserInfo.strCreateNames[7] );

		fCreateTimes[0] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[0], 1.0f );
		fCreateTimes[1] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[1], 1.0f );
		fCreateTimes[2] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[2], 1.0f );
		fCreateTimes[3] = 1.1f;		layerThis.schedule( UserInfo.strCreateNames[3], 1.0f );
		fCreateTimes[4] = 1.1f;		layerThis.schedule( UserInfo.strCreateNames[4], 1.0f );
		fCreateTimes[5] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[5], 1.0f );
		// Slot 6, the E zombie, fires on a 2.0 interval; the other slots use 1.0.
		fCreateTimes[6] = 1.0f;		layerThis.schedule( UserInfo.strCreateNames[6], 2.0f );
		fCreateTimes[7] = 0.0f;
	}

	@Override
	public CMonsterCreater NextCreater()
	{
		Release();
		return new CMonsterCreater_Stage3_7();
	}

	@Override
	public void Release()
	{
		layerThis.unschedule( UserInfo.strCreateNames[0] );
		layerThis.unschedule( UserInfo.strCreateNames[1] );
		layerThis.unschedule( UserInfo.strCreateNames[2] );
		layerThis.unschedule( UserInfo.strCreateNames[3] );
		layerThis.unschedule( UserInfo.strCreateNames[4] );
		layerThis.unschedule( UserInfo.strCreateNames[5] );
		layerThis.unschedule( UserInfo.strCreateNames[6] );
		layerThis.unschedule( UserInfo.strCreateNames[7] );

		nCreateCount1 = 0;
		nCreateCount2 = 0;
		nCreateCount3 = 0;
		nCreateCount4 = 0;
		nCreateCount5 = 0;
		nCreateCount6 = 0;
		nCreateCount7 = 0;

		listJombieA.clear();
		dmJombieA.ReleaseAllData();
		listJombieC.clear();
		dmJombieC.ReleaseAllData();
		listJombieE.clear();
		dmJombieE.ReleaseAllData();
	}

	@Override
	public boolean isAllKill()
	{
		if ( nCreateCount1 < 1 ) return false;
		if ( nCreateCount2 < 1 ) return false;
		if ( nCreateCount3 < 1 ) return false;
		if ( nCreateCount4 < 1 ) return false;
		if ( nCreateCount5 < 1 ) return false;
		if ( nCreateCount6 < 1 ) return false;
		// All seven slots must have spawned before the stage can count as cleared.
		if ( nCreateCount7 < 1 ) return false;

		if ( listJombieA.size() > 0 ) return false;
		if ( listJombieC.size() > 0 ) return false;
		if ( listJombieE.size() > 0 ) return false;
		return true;
	}

	@Override
	public void CreateMonster(int nCreateTime)
	{
		switch ( nCreateTime )
		{
		case 0:
			if ( nCreateCount1 == 0 && listJombieA.size() < dmJombieA.GetSize() )
			{
				CJombieA jombie = (CJombieA)dmJombieA.GetData();
				jombie.SetPosition( ptPos[0].x, ptPos[0].y, ptPos[0].z );
				jombie.SetTarget( 526.0f, height-274.0f );
				listJombieA.add( jombie );
				nCreateCount1++;
			}
			break;
		case 1:
			if ( nCreateCount2 == 0 && listJombieA.size() < dmJombieA.GetSize() )
			{
				CJombieA jombie = (CJombieA)dmJombieA.GetData();
				jombie.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z );
				jombie.SetTarget( 413.0f, height-224.0f );
				listJombieA.add( jombie );
				nCreateCount2++;
			}
			break;
		case 2:
			if ( nCreateCount3 == 0 && listJombieA.size() < dmJombieA.GetSize() )
			{
				CJombieA jombie = (CJombieA)dmJombieA.GetData();
				jombie.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z );
				jombie.SetTarget( 337.0f, height-206.0f );
				listJombieA.add( jombie );
				nCreateCount3++;
			}
			break;
		case 3:
			if ( nCreateCount4 == 0 && listJombieC.size() < dmJombieC.GetSize() )
			{
				CJombieC jombie = (CJombieC)dmJombieC.GetData();
				// C zombies reuse the spawn points and targets of the A slots 0-2.
				jombie.SetPosition( ptPos[0].x, ptPos[0].y, ptPos[0].z );
				jombie.SetTarget( 526.0f, height-274.0f );
				listJombieC.add( jombie );
				nCreateCount4++;
			}
			break;
		case 4:
			if ( nCreateCount5 == 0 && listJombieC.size() < dmJombieC.GetSize() )
			{
				CJombieC jombie = (CJombieC)dmJombieC.GetData();
				jombie.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z );
				jombie.SetTarget( 413.0f, height-224.0f );
				listJombieC.add( jombie );
				nCreateCount5++;
			}
			break;
		case 5:
			if ( nCreateCount6 == 0 && listJombieC.size() < dmJombieC.GetSize() )
			{
				CJombieC jombie = (CJombieC)dmJombieC.GetData();
				jombie.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z );
				jombie.SetTarget( 337.0f, height-206.0f );
				listJombieC.add( jombie );
				nCreateCount6++;
			}
			break;
		case 6:
			if ( nCreateCount7 == 0 && listJombieE.size() < dmJombieE.GetSize() )
			{
				CJombieE jombie = (CJombieE)dmJombieE.GetData();
				jombie.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z );
				jombie.SetTargetPos( 231.0f, height-24.0f );
				jombie.SetWeekPoint( (int)(Math.random() * 5) );
				listJombieE.add( jombie );
				nCreateCount7++;
			}
			break;
		}
	}

}

	////////////////////////////////////////////////////////////////////////////////////////////////// 스테이지 정보
	////////////////////////////////////////////////////////////////////////////////////////////////// 스테이지 3-3
	class CMonsterCreater_Stage3_3 extends CMonsterCreater
	{
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];			//총 7곳에서.

		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;

		public CMonsterCreater_Stage3_3()
		{
			for(int nn=0; nn<7; ++nn)
				ptPos[nn] = new CJunMath.Vector3();

			ptPos[0].x = 156.0f;
			// Y values are offsets counted down from height, read when the stage is built; with
			// height 480 this gives 480 - 356 = 124.
			ptPos[0].y = height - 356.0f;
			ptPos[0].z = -500.0f;

			ptPos[1].x = 147.0f;
			ptPos[1].y = height - 265.0f;
			ptPos[1].z = -550.0f;

			ptPos[2].x = 141.0f;
			ptPos[2].y = height - 228.0f;
			ptPos[2].z = -600.0f;

			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 148.0f;
			ptPos[3].z = -500.0f;

			ptPos[4].x = 224.0f;
			ptPos[4].y = height - 160.0f;
			ptPos[4].z = -700.0f;

			ptPos[5].x = 413.0f;
			ptPos[5].y = height - 24.0f;
			ptPos[5].z = -550.0f;

			ptPos[6].x = 337.0f;
			ptPos[6].y = height - 6.0f;
			ptPos[6].z = -600.0f;


			// The pools are filled before any timer is scheduled, so the first spawn callback
			// always finds three A and three C objects to hand out.
			for(int nn=0; nn<3; ++nn)//악마
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			
			for(int nn=0; nn<3; ++nn)		//자킨
				dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0.0f, 0.0f, 0.0f));			


			//스케쥴을 처리함!
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Each fCreateTimes entry records the interval given to the matching schedule call:
			// slots 0 to 2 fire every 1 second, slots 3 to 5 every 3 seconds.
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
			fCreateTimes[2] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);
			fCreateTimes[3] = 3.0f;
			layerThis.schedule(UserInfo.strCreateNames[3], 3.0f);
			fCreateTimes[4] = 3.0f;
			layerThis.schedule(UserInfo.strCreateNames[4], 3.0f);
			fCreateTimes[5] = 3.0f;
			layerThis.schedule(UserInfo.strCreateNames[5], 3.0f);


			fCreateTimes[6] = 0.0f;
			fCreateTimes[7] = 0.0f;
		}

		public CMonsterCreater NextCreater()
		{
			// Release must run before the next stage is built, because that constructor refills
			// the same pools and reschedules the same eight names; releasing afterwards would
			// empty the new stage's pools and cancel its timers.
			Release();
			return new CMonsterCreater_Stage3_4();
		}

		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// The counters are reset so that isAllKill returns false after a release.
			nCreateCount1 = nCreateCount2 = nCreateCount3 = nCreateCount4 = nCreateCount5 = nCreateCount6 = 0;

			//모든 반환
			listJombieA.clear();
			dmJombieA.ReleaseAllData();

			listJombieC.clear();
			dmJombieC.ReleaseAllData();
		}

		/**
		 * True only once all six spawn slots have fired and both live lists are empty. Before the
		 * first spawn, and right after Release resets the counters, this is false even with no
		 * monsters alive.
		 */
		public boolean isAllKill()
		{
			if(nCreateCount1 < 1 ||
					nCreateCount2 < 1 ||
					nCreateCount3 < 1 ||
					nCreateCount4 < 1 ||
					nCreateCount5 < 1 ||
					nCreateCount6 < 1 ||
					listJombieA.size() > 0 ||
					listJombieC.size() > 0)			// 조건이 다 맞아야 처리함.
				return false;
			return true;
		}

		/**
		 * Each slot spawns at most once per stage, because its counter must still be 0. The
		 * pool-size check also caps live monsters of a kind at the pool size. Any slot outside 0
		 * to 5 does nothing.
		 */
		public void CreateMonster(int CreateTimeCount)		//생성시간을 체크해서, 몬스터를 만들어준다.
		{
			switch(CreateTimeCount)		//만들 몬스터를 수동으로 선택해서 생성한다.
			{
				case 0:			//악마
					if(nCreateCount1 < 1 && listJombieA.size() < dmJombieA.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieA monster = (CJombieA) dmJombieA.GetData();
						monster.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						monster.SetTarget(526.0f, height - 274.0f);

						listJombieA.add(monster);
						nCreateCount1++;
					}
					break;

				case 1:			//악마
					if(nCreateCount2 < 1 && listJombieA.size() < dmJombieA.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieA monster = (CJombieA) dmJombieA.GetData();
						monster.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						monster.SetTarget(413.0f, height - 224.0f);

						listJombieA.add(monster);
						nCreateCount2++;
					}
					break;

				case 2:			//악마
					if(nCreateCount3 < 1 && listJombieA.size() < dmJombieA.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieA monster = (CJombieA) dmJombieA.GetData();
						monster.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						monster.SetTarget(337.0f, height - 206.0f);

						listJombieA.add(monster);
						nCreateCount3++;
					}
					break;

				case 3:			//자킨
					if(nCreateCount4 < 1 && listJombieC.size() < dmJombieC.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieC monster = (CJombieC) dmJombieC.GetData();
						// Slots 3 to 5 reuse the spawn points and targets of slots 0 to 2, so a C
						// monster starts and heads where its A counterpart does.
						monster.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						monster.SetTarget(526.0f, height - 274.0f);

						listJombieC.add(monster);
						nCreateCount4++;
					}
					break;
				case 4:
					if(nCreateCount5 < 1 && listJombieC.size() < dmJombieC.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieC monster = (CJombieC) dmJombieC.GetData();
						monster.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						monster.SetTarget(413.0f, height - 224.0f);

						listJombieC.add(monster);
						nCreateCount5++;
					}
					break;
				case 5:
					if(nCreateCount6 < 1 && listJombieC.size() < dmJombieC.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieC monster = (CJombieC) dmJombieC.GetData();
						monster.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						monster.SetTarget(337.0f, height - 206.0f);

						listJombieC.add(monster);
						nCreateCount6++;
					}
					break;

			}
		}
		
	}

	////////////////////////////////////////////////////////////////////////////////////////////////// 스테이지 3-4
	class CMonsterCreater_Stage3_4 extends CMonsterCreater
	{
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];			//총 7곳에서.

		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;

		/**
		 * Building this stage also fills the pools and restarts the spawn timers, so it should be
		 * built only after the previous stage has been released.
		 */
		public CMonsterCreater_Stage3_4()
		{
			for(int nn=0; nn<7; ++nn)
				ptPos[nn] = new CJunMath.Vector3();

			ptPos[0].x = 156.0f;
			ptPos[0].y = height - 356.0f;
			ptPos[0].z = -500.0f;

			ptPos[1].x = 147.0f;
			ptPos[1].y = height - 265.0f;
			ptPos[1].z = -550.0f;

			ptPos[2].x = 141.0f;
			ptPos[2].y = height - 228.0f;
			ptPos[2].z = -600.0f;

			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 148.0f;
			ptPos[3].z = -500.0f;

			ptPos[4].x = 224.0f;
			ptPos[4].y = height - 160.0f;
			ptPos[4].z = -700.0f;

			ptPos[5].x = 413.0f;
			ptPos[5].y = height - 24.0f;
			ptPos[5].z = -550.0f;

			ptPos[6].x = 337.0f;
			ptPos[6].y = height - 6.0f;
			ptPos[6].z = -600.0f;



			for(int nn=0; nn<3; ++nn)//악마
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));

			for(int nn=0; nn<3; ++nn)		//자킨
				dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0.0f, 0.0f, 0.0f));


			//스케쥴을 처리함!
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			// Slots 0 to 5 are each scheduled with a 1 second interval.
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
			fCreateTimes[2] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);
			fCreateTimes[3] = 1.1f;
			layerThis.schedule(UserInfo.strCreateNames[3], 1.0f);
			fCreateTimes[4] = 1.1f;
			layerThis.schedule(UserInfo.strCreateNames[4], 1.0f);
			fCreateTimes[5] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[5], 1.0f);


			fCreateTimes[6] = 0.0f;
			fCreateTimes[7] = 0.0f;
		}


		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage3_5();
		}

		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = nCreateCount2 = nCreateCount3 = nCreateCount4 = nCreateCount5 = nCreateCount6 = 0;

			//모든 반환
			listJombieA.clear();
			dmJombieA.ReleaseAllData();

			listJombieC.clear();
			dmJombieC.ReleaseAllData();
		}

		public boolean isAllKill()
		{
			// Same rule as the previous stage: every spawn slot has fired once and no A or C
			// monster is still alive.
			if(nCreateCount1 < 1 ||
					nCreateCount2 < 1 ||
					nCreateCount3 < 1 ||
					nCreateCount4 < 1 ||
					nCreateCount5 < 1 ||
					nCreateCount6 < 1 ||
					listJombieA.size() > 0 ||
					listJombieC.size() > 0)			// 조건이 다 맞아야 처리함.
				return false;
			return true;
		}

		/**
		 * Same spawn rules and positions as the previous stage, one spawn per slot, limited by
		 * pool size.
		 */
		public void CreateMonster(int CreateTimeCount)		//생성시간을 체크해서, 몬스터를 만들어준다.
		{
			switch(CreateTimeCount)		//만들 몬스터를 수동으로 선택해서 생성한다.
			{
				case 0:			//악마
					if(nCreateCount1 < 1 && listJombieA.size() < dmJombieA.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieA monster = (CJombieA) dmJombieA.GetData();
						monster.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						monster.SetTarget(526.0f, height - 274.0f);

						listJombieA.add(monster);
						nCreateCount1++;
					}
					break;

				case 1:			//악마
					if(nCreateCount2 < 1 && listJombieA.size() < dmJombieA.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieA monster = (CJombieA) dmJombieA.GetData();
						monster.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						monster.SetTarget(413.0f, height - 224.0f);

						listJombieA.add(monster);
						nCreateCount2++;
					}
					break;

				case 2:			//악마
					if(nCreateCount3 < 1 && listJombieA.size() < dmJombieA.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieA monster = (CJombieA) dmJombieA.GetData();
						monster.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						monster.SetTarget(337.0f, height - 206.0f);

						listJombieA.add(monster);
						nCreateCount3++;
					}
					break;

				case 3:			//자킨
					if(nCreateCount4 < 1 && listJombieC.size() < dmJombieC.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieC monster = (CJombieC) dmJombieC.GetData();
						monster.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						monster.SetTarget(526.0f, height - 274.0f);

						listJombieC.add(monster);
						nCreateCount4++;
					}
					break;
				case 4:
					if(nCreateCount5 < 1 && listJombieC.size() < dmJombieC.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieC monster = (CJombieC) dmJombieC.GetData();
						monster.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						monster.SetTarget(413.0f, height - 224.0f);

						listJombieC.add(monster);
						nCreateCount5++;
					}
					break;
				case 5:
					if(nCreateCount6 < 1 && listJombieC.size() < dmJombieC.GetSize())		//만들수 있는 갯수보다 작을때만 생성한다.
					{
						CJombieC monster = (CJombieC) dmJombieC.GetData();
						monster.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						monster.SetTarget(337.0f, height - 206.0f);

						listJombieC.add(monster);
						nCreateCount6++;
					}
					break;

			}
		}

	}

	class CMonsterCreater_Stage2_9 extends CMonsterCreater
	{

		int nCreateCount1;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[6];

		synchronized public void onSaveInstanceState(Bundle outState)
		{
		}
		synchronized public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
		
		public CMonsterCreater_Stage2_9()
		{
			final int nPosCount = ptPos.length;
			for(int i=0;i<nPosCount;i++)
				ptPos[i] = new CJunMath.Vector3();

			ptPos[0].x = 615.0f;
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;
			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;
			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;
			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;
			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;
			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;

			for(int i=0;i<8;i++)
			{
				// Stop all eight slots before scheduling new ones, so a timer left over from the
				// previous wave cannot call CreateMonster on this wave. This needs layerThis to be
				// set before any creater is built.
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			nCreateCount1 = 0;

			final int nMaxCount = 1;
			// The pool holds exactly one boss. The size check in CreateMonster then caps the live
			// bosses at one.
			for (int i = 0; i < nMaxCount; i++)
				dmBossA_Boss24.SetData(new CBossA_Boss24(BossASpriteData, 0, 0, 0));

			fCreateTimes[0] = 99;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
		}
		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			// Last wave of the chain. It marks mission 1 with state 2 and moves mission 2 from 0
			// to 1, but never lowers a state that is already higher. The null return means no
			// further wave follows.
			if (UserInfo.MissionStageInfo[1].nState != UserInfo.CStageInfo.StageState_Cleared)
			{
				UserInfo.MissionStageInfo[1].nState = UserInfo.CStageInfo.StageState_Cleared;
				if (UserInfo.MissionStageInfo[2].nState == UserInfo.CStageInfo.StageState_Locked)
					UserInfo.MissionStageInfo[2].nState = UserInfo.CStageInfo.StageState_UnLocked;
			}
			return null;
		}

		@Override
		public void CreateMonster(int index)
		{
			switch (index)
			{
				case 0:
				{
					if (nCreateCount1 == 0)
					{
						// Spawn only while the pool still has a free entry, because GetData is
						// taken only after this check.
						if (listBossA_Boss24.size() < dmBossA_Boss24.GetSize())
						{
							CBossA_Boss24 AMonsterData = (CBossA_Boss24) dmBossA_Boss24.GetData();
							AMonsterData.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[3].z);
							AMonsterData.SetTarget(400, ptPos[2].y);
							listBossA_Boss24.add(AMonsterData);
							nCreateCount1++;
						}
					}
				}
				break;
				case 1:
					break;
			}
		}
		@Override
		public void Release()
		{
			nCreateCount1 = 0;
			listBossA_Boss24.clear();
			dmBossA_Boss24.ReleaseAllData();
			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
		}
		@Override
		public boolean isAllKill()
		{
			// The counter test keeps the wave from counting as cleared before its one boss has
			// spawned, since the list is also empty at the start.
			return nCreateCount1 >= 1 && listBossA_Boss24.size() <= 0;
		}
	};

	class CMonsterCreater_Stage2_8 extends CMonsterCreater
	{

		int nCreateCount1;
		int nCreateCount2;


		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[6];

		synchronized public void onSaveInstanceState(Bundle outState)
		{
		}
		synchronized public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
		public CMonsterCreater_Stage2_8()
		{
			final int nPosCount = ptPos.length;
			for(int i=0;i<nPosCount;i++)
				ptPos[i] = new CJunMath.Vector3();

			ptPos[0].x = 615.0f;
			ptPos[0].y = height - 380.0f + 68.0f;
			ptPos[0].z = -500.0f;
			ptPos[1].x = 180.0f;
			ptPos[1].y = height - 380.0f + 68.0f;
			ptPos[1].z = -500.0f;
			ptPos[2].x = 240.0f;
			ptPos[2].y = height - 315.0f + 68.0f;
			ptPos[2].z = -550.0f;
			ptPos[3].x = 670.0f;
			ptPos[3].y = height - 315.0f + 68.0f;
			ptPos[3].z = -550.0f;
			ptPos[4].x = 488.0f;
			ptPos[4].y = height - 290.0f + 68.0f;
			ptPos[4].z = -552.0f;
			ptPos[5].x = 384.0f;
			ptPos[5].y = height - 259.0f + 68.0f;
			ptPos[5].z = -552.0f;

			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			nCreateCount1 = 0;
			nCreateCount2 = 0;

			final int nMaxCount = 2;
			// The pool holds two, one for each schedule slot. Each slot spawns once, guarded by
			// its own counter.
			for (int i = 0; i < nMaxCount; i++)
				dmJombieE.SetData(new CJombieE(JombieESpriteData, 0, 0, 0));

			fCreateTimes[0] = 99;////1초마다 한번씩 확인..
			fCreateTimes[1] = 99;
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			// Slot 1 fires on its own 9.8 s timer, so the second zombie comes later than the
			// first, which fires on the 1 s slot.
			layerThis.schedule(UserInfo.strCreateNames[1], 9.8f);
		}

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			// Load the boss sprite before building Stage2_9, because that constructor fills its
			// pool from BossASpriteData.
			ReleaseAllEnemyData(); // 몬스터 데이터 모두 릴리즈 해버림.

			//////////////////// boss_a 원본 데이터 로딩..
			if (BossASpriteData == null)
			{
				BossASpriteData = UserInfo.getCachedSprite("sprite/1313_Boss_a.bspr");
			}

			return new CMonsterCreater_Stage2_9();
		}

		@Override
		public void CreateMonster(int index)
		{
			switch (index)
			{
				case 0:
				{
					if (nCreateCount1 == 0)
					{
						if (listJombieE.size() < dmJombieE.GetSize())
						{
							CJombieE AMonsterData = (CJombieE) dmJombieE.GetData();
							AMonsterData.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
							// The weak point is random in the range 0 to 4.
							AMonsterData.SetWeekPoint((int) (Math.random() * 5));
							AMonsterData.SetTargetPos(527, height - 175 + 68);
							listJombieE.add(AMonsterData);
							nCreateCount1++;
						}
					}
				}
				break;
				case 1:
				{
					if (nCreateCount2 == 0)
					{
						if (listJombieE.size() < dmJombieE.GetSize())
						{
							CJombieE AMonsterData = (CJombieE) dmJombieE.GetData();
							AMonsterData.SetPosition(ptPos[5].x, height - 259.0f, ptPos[5].z);
							AMonsterData.SetWeekPoint((int) (Math.random() * 5));
							AMonsterData.SetTargetPos(384, height - 166);
							listJombieE.add(AMonsterData);
							nCreateCount2++;
						}
					}
				}
				break;
			}
		}

		@Override
		public void Release()
		{
			nCreateCount1 = 0;
			listJombieE.clear();
			dmJombieE.ReleaseAllData();
			
			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
		}
		@Override
		public boolean isAllKill()
		{
			// Both counters must show a spawn, so the wave cannot end between the first and the
			// second zombie.
			return nCreateCount1 >= 1 && nCreateCount2 >= 1 && listJombieE.size() <= 0;
		}
	};
	
	////////////////  스테이지 3
	class CMonsterCreater_Stage3_1 extends CMonsterCreater
	{

		int nCreateCount1;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

		public CMonsterCreater_Stage3_1()
		{
			final int nPosCount = ptPos.length;
			for(int i=0;i<nPosCount;i++)
				ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 156;
			ptPos[0].y = height - 356;
			ptPos[0].z = -500;
			ptPos[1].x = 147;
			ptPos[1].y = height - 265;
			ptPos[1].z = -550;
			ptPos[2].x = 141;
			ptPos[2].y = height - 228;
			ptPos[2].z = -600;
			ptPos[3].x = 810;
			ptPos[3].y = height - 148;
			ptPos[3].z = -500;
			ptPos[4].x = 224;
			ptPos[4].y = height - 160;
			ptPos[4].z = -700;
			ptPos[5].x = 413;
			ptPos[5].y = height - 24;
			ptPos[5].z = -550;
			ptPos[6].x = 337;
			ptPos[6].y = height - 6;
			ptPos[6].z = -600;

			final int nMaxCount = 2;
			for (int i = 0; i < nMaxCount; i++)
				dmJombieE.SetData(new CJombieE(JombieESpriteData, 0, 0, 0));

			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}

			fCreateTimes[0] = 2;
			// Slot 0 retries every 2 s. The nCreateCount1 < 2 test then limits the wave to two
			// spawns.
			layerThis.schedule(UserInfo.strCreateNames[0], 2.0f);
		}

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			// This person stands at (14, height - 148), the same point the next wave's zombies are
			// sent to with SetTarget.
			CPerson AMonsterData = new CPerson(PersonManSpriteData, 14, height - 148, -500, 1, 1);
			AMonsterData.SetHelp(0.0f);
			listPerson.add(AMonsterData);

			return new CMonsterCreater_Stage3_2();
		}

		@Override
		public void CreateMonster(int index)
		{
			switch (index)
			{
				case 0:
				{
					if (nCreateCount1 < 2)
					{
						if (listJombieE.size() < dmJombieE.GetSize())
						{
							CJombieE AMonsterData = (CJombieE) dmJombieE.GetData();
							AMonsterData.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
							// random target x around 231
							AMonsterData.SetTargetPos((int) (Math.random() * 100) + 231 - 50, height - 24);
							AMonsterData.SetWeekPoint((int) (Math.random() * 5));
							listJombieE.add(AMonsterData);
							nCreateCount1++;
						}
					}
				}
				break;
			}
		}

		@Override
		public void Release()
		{
			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			// Reset the counter, clear the live list and then empty the pool, so no list entry
			// still refers to released data.
			nCreateCount1 = 0;
			listJombieE.clear();
			dmJombieE.ReleaseAllData();
		}
		@Override
		public boolean isAllKill()
		{
			// The wave ends only after both spawns have happened and the list has emptied.
			return nCreateCount1 >= 2 && listJombieE.size() <= 0;
		}
	};
	
	class CMonsterCreater_Stage3_2 extends CMonsterCreater
	{

		int nCreateCount1;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];

		public CMonsterCreater_Stage3_2()
		{
			final int nPosCount = ptPos.length;
			for(int i=0;i<nPosCount;i++)
				ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 156;
			ptPos[0].y = height - 356;
			ptPos[0].z = -500;
			ptPos[1].x = 147;
			ptPos[1].y = height - 265;
			ptPos[1].z = -550;
			ptPos[2].x = 141;
			ptPos[2].y = height - 228;
			ptPos[2].z = -600;
			ptPos[3].x = 810;
			ptPos[3].y = height - 148;
			ptPos[3].z = -500;
			ptPos[4].x = 224;
			ptPos[4].y = height - 160;
			ptPos[4].z = -700;
			ptPos[5].x = 413;
			ptPos[5].y = height - 24;
			ptPos[5].z = -550;
			ptPos[6].x = 337;
			ptPos[6].y = height - 6;
			ptPos[6].z = -600;

			nCreateCount1 = 0;

			final int nMaxCount = 3;
			for (int i = 0; i < nMaxCount; i++)
				dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0, 0, 0));

			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}

			fCreateTimes[0] = 3;
			layerThis.schedule(UserInfo.strCreateNames[0], 3.0f);
		}

		@Override
		public CMonsterCreater NextCreater()
		{
			Release();
			// Each person gets a different SetHelp value: 0.5, 1.5 and 2.0.
			CPerson AMonsterData = new CPerson(PersonSpriteData, 413, height - 224, -600, 1, 0);
			AMonsterData.SetHelp(0.5f);
			listPerson.add(AMonsterData);

			CPerson AMonsterData2 = new CPerson(PersonManSpriteData, 337, height - 206, -650, 1, 1);
			AMonsterData2.SetHelp(1.5f);
			listPerson.add(AMonsterData2);

			CPerson AMonsterData3 = new CPerson(PersonSpriteData, 526, height - 274, -550, 1, 0);
			AMonsterData3.SetHelp(2.0f);
			listPerson.add(AMonsterData3);

			return new CMonsterCreater_Stage3_3();
		}

		@Override
		public void CreateMonster(int index)
		{
			switch (index)
			{
				case 0:
				{
					if (nCreateCount1 < 3)
					{
						if (listJombieG.size() < dmJombieG.GetSize())
						{
							CJombieG AMonsterData = (CJombieG) dmJombieG.GetData();
							// The spawn point is jittered by -10 to +9 on x and y around ptPos[3].
							AMonsterData.SetPosition(ptPos[3].x + (int) (Math.random() * 20) - 10, ptPos[3].y + (int) (Math.random() * 20) - 10, ptPos[3].z);
							AMonsterData.SetTarget(14, height - 148);
							listJombieG.add(AMonsterData);
							nCreateCount1++;
						}
					}
				}
				break;
				case 1:
					break;
				case 2:
					break;
			}
		}

		@Override
		public void Release()
		{
			for(int i=0;i<8;i++)
			{
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			}
			nCreateCount1 = 0;
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
		}
		@Override
		public boolean isAllKill()
		{
			// The wave ends only after three spawns and once no JombieG is left alive.
			return nCreateCount1 >= 3 && listJombieG.size() <= 0;
		}
	};
	
	/**
	 * Spawns one zombie B per slot 0-3 and one zombie A per slot 4-7, each on its own timer.
	 * Advances to Stage2_8.
	 */
	class CMonsterCreater_Stage2_7 extends CMonsterCreater{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		int nCreateCount8 = 0;
		CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[6];
		
		public CMonsterCreater_Stage2_7(){
			super();
			for(int i = 0; i < 6; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 615;	ptPos[0].y = height - 380 + 68;	ptPos[0].z = -500;
			ptPos[1].x = 180;	ptPos[1].y = height - 380 + 68;	ptPos[1].z = -500;
			ptPos[2].x = 240;	ptPos[2].y = height - 315 + 68;	ptPos[2].z = -550;
			ptPos[3].x = 670;	ptPos[3].y = height - 315 + 68;	ptPos[3].z = -550;
			ptPos[4].x = 488;	ptPos[4].y = height - 290 + 68;	ptPos[4].z = -552;
			ptPos[5].x = 384;	ptPos[5].y = height - 259 + 68;	ptPos[5].z = -552;
			
			// Four pooled objects of each type, one for each slot that uses that type. Each slot
			// spawns only once, so the pool never needs to grow.
			for(int i = 0; i < 4; i++) dmJombieB.SetData(new CJombieB(JombieBSpriteData, 0, 0, 0));
			for(int i = 0; i < 4; i++) dmJombieA.SetData(new CJombieA(JombieASpriteData, 0, 0, 0));
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
			
			// Clears every creation timer name before rescheduling, so no timer from the previous
			// creator stays registered alongside these.
			for(int i = 0; i < 8; i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			// Slots 0-3 fire every 1.0 s and slots 4-7 every 3.0 s. With height 480, the rear-row
			// y is 480 - 380 + 68 = 168.
			fCreateTimes[0] = 10;	layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 10;	layerThis.schedule(UserInfo.strCreateNames[1], 1.0f);
			fCreateTimes[2] = 10;	layerThis.schedule(UserInfo.strCreateNames[2], 1.0f);
			fCreateTimes[3] = 10;	layerThis.schedule(UserInfo.strCreateNames[3], 1.0f);
			fCreateTimes[4] = 10;	layerThis.schedule(UserInfo.strCreateNames[4], 3.0f);
			fCreateTimes[5] = 10;	layerThis.schedule(UserInfo.strCreateNames[5], 3.0f);
			fCreateTimes[6] = 10;	layerThis.schedule(UserInfo.strCreateNames[6], 3.0f);
			fCreateTimes[7] = 10;	layerThis.schedule(UserInfo.strCreateNames[7], 3.0f);
		}
		
		@Override
		public CMonsterCreater NextCreater(){
			// Release must run before anything else here. It unschedules the shared timer names
			// and empties the pools that the next creator's constructor refills.
			Release();
			// Assumes listPerson already holds at least three entries.
			listPerson.get(2).SetHelp(0.5f);
			CPerson person = new CPerson(PersonManSpriteData, 384, height - 166, -600, 0, 1);
			person.SetFlip();
			person.SetHelp(1.0f);
			listPerson.add(person);
			ReleaseAllEnemyData();
			// Loaded only while not yet cached, so repeated transitions reuse one sprite.
			if(null == JombieESpriteData) JombieESpriteData = UserInfo.getCachedSprite("sprite/1305_zombie_E.bspr");
			return new CMonsterCreater_Stage2_8();
		}
		
		@Override
		public void CreateMonster(int nIndex){
			switch(nIndex){
			case 0:
				// The count check makes every later tick of this slot's timer a no-op. The size
				// check keeps live B zombies below the pool size before taking one.
				if(0 == nCreateCount1 && listJombieB.size() < dmJombieB.GetSize()){
					CJombieB b = (CJombieB)dmJombieB.GetData();
					b.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
					// Walks toward x = 400 on the same row it spawned on.
					b.SetTarget(400, height - 380 + 68);
					listJombieB.add(b);
					nCreateCount1++;
				}
				break;
			case 1:
				if(0 == nCreateCount2 && listJombieB.size() < dmJombieB.GetSize()){
					CJombieB b = (CJombieB)dmJombieB.GetData();
					b.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
					b.SetTarget(400, height - 380 + 68);
					listJombieB.add(b);
					nCreateCount2++;
				}
				break;
			case 2:
				if(0 == nCreateCount3 && listJombieB.size() < dmJombieB.GetSize()){
					CJombieB b = (CJombieB)dmJombieB.GetData();
					b.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					b.SetTarget(400, height - 315 + 68);
					listJombieB.add(b);
					nCreateCount3++;
				}
				break;
			case 3:
				if(0 == nCreateCount4 && listJombieB.size() < dmJombieB.GetSize()){
					CJombieB b = (CJombieB)dmJombieB.GetData();
					b.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					b.SetTarget(400, height - 315 + 68);
					listJombieB.add(b);
					nCreateCount4++;
				}
				break;
			case 4:
				if(0 == nCreateCount5 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
					a.SetTarget(400, height - 380 + 68);
					listJombieA.add(a);
					nCreateCount5++;
				}
				break;
			case 5:
				if(0 == nCreateCount6 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
					a.SetTarget(400, height - 380 + 68);
					listJombieA.add(a);
					nCreateCount6++;
				}
				break;
			case 6:
				if(0 == nCreateCount7 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					a.SetTarget(400, height - 315 + 68);
					listJombieA.add(a);
					nCreateCount7++;
				}
				break;
			case 7:
				if(0 == nCreateCount8 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					a.SetTarget(400, height - 315 + 68);
					listJombieA.add(a);
					nCreateCount8++;
				}
				break;
			default:
				break;
			}
		}
		
		@Override
		public void Release(){
			for(int i = 0; i < 8; i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
			listJombieC.clear();
			dmJombieC.ReleaseAllData();
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
		}
		
		@Override
		public boolean isAllKill(){
			// True only after all eight slots have spawned once and the listed zombie lists are
			// empty.
			return nCreateCount1 >= 1 && nCreateCount2 >= 1 && nCreateCount3 >= 1 && nCreateCount4 >= 1
					&& nCreateCount5 >= 1 && nCreateCount6 >= 1 && nCreateCount7 >= 1 && nCreateCount8 >= 1
					&& listJombieC.size() <= 0 && listJombieA.size() <= 0;
		}
		
		@Override
		public synchronized void onSaveInstanceState(Bundle outState){}
		
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState){}
	}
	
	/**
	 * Spawns four zombie A at slots 0-3 and two zombie D at slots 4-5, then advances to Stage2_7.
	 */
	class CMonsterCreater_Stage2_6 extends CMonsterCreater{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[6];
		
		public CMonsterCreater_Stage2_6(){
			super();
			for(int i = 0; i < 6; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 615;	ptPos[0].y = height - 380 + 68;	ptPos[0].z = -500;
			ptPos[1].x = 180;	ptPos[1].y = height - 380 + 68;	ptPos[1].z = -500;
			ptPos[2].x = 240;	ptPos[2].y = height - 315 + 68;	ptPos[2].z = -550;
			ptPos[3].x = 670;	ptPos[3].y = height - 315 + 68;	ptPos[3].z = -550;
			ptPos[4].x = 488;	ptPos[4].y = height - 290 + 68;	ptPos[4].z = -552;
			ptPos[5].x = 384;	ptPos[5].y = height - 259 + 68;	ptPos[5].z = -552;
			
			for(int i = 0; i < 4; i++) dmJombieA.SetData(new CJombieA(JombieASpriteData, 0, 0, 0));
			for(int i = 0; i < 2; i++) dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0, 0, 0));
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			
			// Clears all eight names, including 6 and 7, which this stage never schedules.
			for(int i = 0; i < 8; i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			
			// Intervals are staggered by 0.05 s (1.0, 1.05, 1.1, 1.15, then 2.2, 2.25), so the
			// slots rarely fire on the same tick.
			fCreateTimes[0] = 1;	layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			fCreateTimes[1] = 1;	layerThis.schedule(UserInfo.strCreateNames[1], 1.05f);
			fCreateTimes[2] = 1;	layerThis.schedule(UserInfo.strCreateNames[2], 1.1f);
			fCreateTimes[3] = 1;	layerThis.schedule(UserInfo.strCreateNames[3], 1.15f);
			fCreateTimes[4] = 1;	layerThis.schedule(UserInfo.strCreateNames[4], 2.2f);
			fCreateTimes[5] = 1;	layerThis.schedule(UserInfo.strCreateNames[5], 2.25f);
			// Slots 6 and 7 are unused in this stage and get no timer.
			fCreateTimes[6] = 0;
			fCreateTimes[7] = 0;
		}
		
		@Override
		public CMonsterCreater NextCreater(){
			// If the new creator were built first, this unschedule loop would cancel the timers
			// its constructor just set.
			Release();
			return new CMonsterCreater_Stage2_7();
		}
		
		@Override
		public void CreateMonster(int nIndex){
			switch(nIndex){
			case 0:
				if(0 == nCreateCount1 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
					a.SetTarget(400, height - 380 + 68);
					listJombieA.add(a);
					nCreateCount1++;
				}
				break;
			case 1:
				if(0 == nCreateCount2 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
					a.SetTarget(400, height - 380 + 68);
					listJombieA.add(a);
					nCreateCount2++;
				}
				break;
			case 2:
				if(0 == nCreateCount3 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					a.SetTarget(400, height - 315 + 68);
					listJombieA.add(a);
					nCreateCount3++;
				}
				break;
			case 3:
				if(0 == nCreateCount4 && listJombieA.size() < dmJombieA.GetSize()){
					CJombieA a = (CJombieA)dmJombieA.GetData();
					a.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					a.SetTarget(400, height - 315 + 68);
					listJombieA.add(a);
					nCreateCount4++;
				}
				break;
			case 4:
				// Each D is taken from a pool of two, one for each D slot. SetWeekPoint is applied
				// before it joins the live list.
				if(0 == nCreateCount5 && listJombieD.size() < dmJombieD.GetSize()){
					CJombieD d = (CJombieD)dmJombieD.GetData();
					d.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[1].z);
					d.SetTarget(400, height - 380 + 68);
					d.SetWeekPoint();
					listJombieD.add(d);
					nCreateCount5++;
				}
				break;
			case 5:
				if(0 == nCreateCount6 && listJombieD.size() < dmJombieD.GetSize()){
					CJombieD d = (CJombieD)dmJombieD.GetData();
					d.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
					d.SetTarget(400, height - 380 + 68);
					d.SetWeekPoint();
					listJombieD.add(d);
					nCreateCount6++;
				}
				break;
			default:
				break;
			}
		}
		
		@Override
		public void Release(){
			for(int i = 0; i < 8; i++) layerThis.unschedule(UserInfo.strCreateNames[i]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			listJombieA.clear();
			listJombieD.clear();
			dmJombieA.ReleaseAllData();
			dmJombieD.ReleaseAllData();
		}
		
		@Override
		public boolean isAllKill(){
			// True only after all six slots have spawned once and no A or D zombie remains alive.
			return nCreateCount1 >= 1 && nCreateCount2 >= 1 && nCreateCount3 >= 1 && nCreateCount4 >= 1
					&& nCreateCount5 >= 1 && nCreateCount6 >= 1 && listJombieA.size() <= 0
					&& listJombieD.size() <= 0;
		}
		
		@Override
		public synchronized void onSaveInstanceState(Bundle outState){}
		
		@Override
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState){}
	}	
	

	/**
	 * Two D zombies, one per slot (0 and 2, 1 and 3 by position), each spawned once with a 1
	 * second delay.
	 */
	class CMonsterCreater_Stage2_3 extends CMonsterCreater
	{
		public CMonsterCreater_Stage2_3()
		{
			// ptPos is allocated by its field initializer, which runs before this body even though
			// it is declared below, so the array exists here.
			for(int i=0;i<6;i++)
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			// height-380+68 works out to height-312; the other rows are height-247, height-222 and
			// height-191.
			ptPos[0].x = 615;			ptPos[0].y = height-380+68;			ptPos[0].z = -500;
			ptPos[1].x = 180;			ptPos[1].y = height-380+68;			ptPos[1].z = -500;
			ptPos[2].x = 240;			ptPos[2].y = height-315+68;			ptPos[2].z = -550;
			ptPos[3].x = 670;			ptPos[3].y = height-315+68;			ptPos[3].z = -550;
			ptPos[4].x = 488;			ptPos[4].y = height-290+68;			ptPos[4].z = -552;
			ptPos[5].x = 384;			ptPos[5].y = height-259+68;			ptPos[5].z = -552;
			
			// The pool size caps how many D zombies can be live at once through the
			// listJombieD.size() check in CreateMonster.
			for(int i=0;i<2;i++)
			{
				dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0,0,0));
			}
			
			// Clears every slot first so timers left by a previous creator cannot fire into this
			// stage's CreateMonster.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			fCreateTimes[0] = 1;
			layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]);
			fCreateTimes[1] = 1;
			layerThis.schedule(UserInfo.strCreateNames[1], fCreateTimes[1]);

			// Slots 2 to 7 are left unscheduled here; a zero marks them unused.
			fCreateTimes[2] = 0;
			fCreateTimes[3] = 0;
			fCreateTimes[4] = 0;
			fCreateTimes[5] = 0;
			fCreateTimes[6] = 0;
			fCreateTimes[7] = 0;
		}
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[6];
		
		@Override
		public CMonsterCreater NextCreater () 
		{
			// Release must run before the next creator is built. Its ReleaseAllData calls would
			// otherwise wipe the pools the new constructor has just filled.
			Release();
			return new CMonsterCreater_Stage2_4();
		}
		
		@Override
		public void CreateMonster(int index) {

			switch(index)
			{
			case 0:
				// The counter check makes each slot spawn at most once. Later calls with the same
				// index do nothing until Release resets the counter.
				if(nCreateCount1 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					jombie.SetTarget(400, height-315+68);
					listJombieD.add(jombie);
					nCreateCount1++;
				}
				break;
			case 1:
				if(nCreateCount2 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					jombie.SetTarget(400, height-315+68);
					listJombieD.add(jombie);
					nCreateCount2++;
				}
				break;
			}
		}

		@Override
		public boolean isAllKill()
		{
			// The counters stop this from being true at stage start, when the list is still empty
			// because nothing has spawned yet.
			return nCreateCount1 >= 1 
					&& nCreateCount2 >= 1 
					&& listJombieD.size() <= 0; 
		}
		
		@Override
		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;

			listJombieA.clear();
			dmJombieA.ReleaseAllData();
		}
		
		@Override
		public synchronized void onSaveInstanceState (Bundle savedInstanceState) {}
		
		@Override
		public synchronized void RestoreSavedInstanceState (Bundle savedInstanceState) {}
	}
	
	/**
	 * Four D zombies, one from each of the first four spawn points, with targets on the matching
	 * row.
	 */
	class CMonsterCreater_Stage2_4 extends CMonsterCreater
	{
		public CMonsterCreater_Stage2_4()
		{
			for(int i=0;i<6;i++)
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			ptPos[0].x = 615;			ptPos[0].y = height-380+68;			ptPos[0].z = -500;
			ptPos[1].x = 180;			ptPos[1].y = height-380+68;			ptPos[1].z = -500;
			ptPos[2].x = 240;			ptPos[2].y = height-315+68;			ptPos[2].z = -550;
			ptPos[3].x = 670;			ptPos[3].y = height-315+68;			ptPos[3].z = -550;
			ptPos[4].x = 488;			ptPos[4].y = height-290+68;			ptPos[4].z = -552;
			ptPos[5].x = 384;			ptPos[5].y = height-259+68;			ptPos[5].z = -552;
			
			for(int i=0;i<4;i++)
			{
				dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0,0,0));
			}
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
			
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			// The stored value is 10, but the schedule gets 10/10, so every slot fires at 1
			// second.
			fCreateTimes[0] = 10;
			layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]/10);
			fCreateTimes[1] = 10;
			layerThis.schedule(UserInfo.strCreateNames[1], fCreateTimes[1]/10);
			fCreateTimes[2] = 10;
			layerThis.schedule(UserInfo.strCreateNames[2], fCreateTimes[2]/10);
			fCreateTimes[3] = 10;
			layerThis.schedule(UserInfo.strCreateNames[3], fCreateTimes[3]/10);
			
			// Slots 4 to 7 hold a value but are never scheduled in this stage.
			fCreateTimes[4] = 10;
			fCreateTimes[5] = 10;
			fCreateTimes[6] = 10;
			fCreateTimes[7] = 10;
		}
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		int nCreateCount8 = 0;
		CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[6];
		
		@Override
		public CMonsterCreater NextCreater () 
		{
			Release();
			return new CMonsterCreater_Stage2_5();
		}
		
		@Override
		public void CreateMonster(int index) {

			switch(index)
			{
			case 0:
				if(nCreateCount1 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
					jombie.SetTarget(400, height-380+68);
					listJombieD.add(jombie);
					nCreateCount1++;
				}
				break;
			case 1:
				if(nCreateCount2 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
					jombie.SetTarget(400, height-380+68);
					listJombieD.add(jombie);
					nCreateCount2++;
				}
				break;
			case 2:
				if(nCreateCount3 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					jombie.SetTarget(400, height-315+68);
					listJombieD.add(jombie);
					nCreateCount3++;
				}
				break;

			case 3:
				if(nCreateCount4 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					jombie.SetTarget(400, height-315+68);
					listJombieD.add(jombie);
					nCreateCount4++;
				}
				break;
			}
		}

		@Override
		public boolean isAllKill()
		{
			// The stage is finished only after all four slots have spawned and every D zombie has
			// left the list.
			return nCreateCount1 >= 1 
					&& nCreateCount2 >= 1 
					&& nCreateCount3 >= 1
					&& nCreateCount4 >= 1
					&& listJombieD.size() <= 0; 
		}
		
		@Override
		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;

			listJombieD.clear();
			dmJombieD.ReleaseAllData();
		}
		
		@Override
		public synchronized void onSaveInstanceState (Bundle savedInstanceState) {}
		
		@Override
		public synchronized void RestoreSavedInstanceState (Bundle savedInstanceState) {}
	}
	
	/**
	 * Four A zombies on slots 0 to 3, plus two D zombies on slots 4 and 5. The D zombies reuse
	 * spawn points 2 and 3 and are flagged with SetWeekPoint.
	 */
	class CMonsterCreater_Stage2_5 extends CMonsterCreater
	{
		public CMonsterCreater_Stage2_5()
		{
			for(int i=0;i<6;i++)
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			ptPos[0].x = 615;			ptPos[0].y = height-380+68;			ptPos[0].z = -500;
			ptPos[1].x = 180;			ptPos[1].y = height-380+68;			ptPos[1].z = -500;
			ptPos[2].x = 240;			ptPos[2].y = height-315+68;			ptPos[2].z = -550;
			ptPos[3].x = 670;			ptPos[3].y = height-315+68;			ptPos[3].z = -550;
			ptPos[4].x = 488;			ptPos[4].y = height-290+68;			ptPos[4].z = -552;
			ptPos[5].x = 384;			ptPos[5].y = height-259+68;			ptPos[5].z = -552;
			
			// These pool sizes (4 A, 2 D) match the number of slots that draw from each pool.
			for(int i=0;i<4;i++)
			{
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0,0,0));
			}

			for(int i=0;i<2;i++)
			{
				dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0,0,0));
			}
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			// Each slot starts 0.05 s after the previous one: 1.00, 1.05, 1.10, 1.15, 1.20 and
			// 1.25 s for slots 0 to 5.
			fCreateTimes[0] = 1;
			layerThis.schedule(UserInfo.strCreateNames[0], fCreateTimes[0]);
			fCreateTimes[1] = 1;
			layerThis.schedule(UserInfo.strCreateNames[1], fCreateTimes[1] + 0.05f);
			fCreateTimes[2] = 1;
			layerThis.schedule(UserInfo.strCreateNames[2], fCreateTimes[2] + 0.1f);
			fCreateTimes[3] = 1;
			layerThis.schedule(UserInfo.strCreateNames[3], fCreateTimes[3] + 0.15f);
			fCreateTimes[4] = 1;
			layerThis.schedule(UserInfo.strCreateNames[4], fCreateTimes[4] + 0.2f);
			fCreateTimes[5] = 1;
			layerThis.schedule(UserInfo.strCreateNames[5], fCreateTimes[5] + 0.25f);
			
			// Slots 6 and 7 stay unscheduled.
			fCreateTimes[6] = 0;
			fCreateTimes[7] = 0;
		}
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		CJunMath.Vector3 ptPos[] = new CJunMath.Vector3[6];
		
		@Override
		public CMonsterCreater NextCreater () 
		{
			Release();
			return new CMonsterCreater_Stage2_6();
		}
		
		@Override
		public void CreateMonster(int index) {

			switch(index)
			{
			case 0:
				if(nCreateCount1 == 0 && listJombieA.size() < dmJombieA.GetSize())
				{
					CJombieA jombie = (CJombieA) dmJombieA.GetData();
					jombie.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
					jombie.SetTarget(400, height-380+68);
					listJombieA.add(jombie);
					nCreateCount1++;
				}
				break;
			case 1:
				if(nCreateCount2 == 0 && listJombieA.size() < dmJombieA.GetSize())
				{
					CJombieA jombie = (CJombieA) dmJombieA.GetData();
					jombie.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
					jombie.SetTarget(400, height-380+68);
					listJombieA.add(jombie);
					nCreateCount2++;
				}
				break;
			case 2:
				if(nCreateCount3 == 0 && listJombieA.size() < dmJombieA.GetSize())
				{
					CJombieA jombie = (CJombieA) dmJombieA.GetData();
					jombie.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					jombie.SetTarget(400, height-315+68);
					listJombieA.add(jombie);
					nCreateCount3++;
				}
				break;

			case 3:
				if(nCreateCount4 == 0 && listJombieA.size() < dmJombieA.GetSize())
				{
					CJombieA jombie = (CJombieA) dmJombieA.GetData();
					jombie.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					jombie.SetTarget(400, height-315+68);
					listJombieA.add(jombie);
					nCreateCount4++;
				}
				break;

			case 4:
				if(nCreateCount5 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
					jombie.SetTarget(400, height-315+68);
					jombie.SetWeekPoint();
					listJombieD.add(jombie);
					nCreateCount5++;
				}
				break;
			case 5:
				if(nCreateCount6 == 0 && listJombieD.size() < dmJombieD.GetSize())
				{
					CJombieD jombie = (CJombieD) dmJombieD.GetData();
					jombie.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
					jombie.SetTarget(400, height-315+68);
					jombie.SetWeekPoint();
					listJombieD.add(jombie);
					nCreateCount6++;
				}
				break;				
			}
		}

		@Override
		public boolean isAllKill()
		{
			// Both lists must be empty, since A and D zombies are tracked separately.
			return nCreateCount1 >= 1 
					&& nCreateCount2 >= 1 
					&& nCreateCount3 >= 1
					&& nCreateCount4 >= 1
					&& nCreateCount5 >= 1
					&& nCreateCount6 >= 1
					&& listJombieA.size() <= 0 
					&& listJombieD.size() <= 0;
		}
		
		@Override
		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;

			// Both lists and pools are emptied here because this stage is the only one that fills
			// both.
			listJombieA.clear();
			listJombieD.clear();
			dmJombieA.ReleaseAllData();
			dmJombieD.ReleaseAllData();
		}
		
		@Override
		public synchronized void onSaveInstanceState (Bundle savedInstanceState) {}
		
		@Override
		public synchronized void RestoreSavedInstanceState (Bundle savedInstanceState) {}
	} 
	
	class CMonsterCreater_Stage2_2 extends CMonsterCreater
	{
		int nCreateCount1;
		int nCreateCount2;
		int nCreateCount3;
		int nCreateCount4;
		
		CJunMath.Vector3 [] ptPos = new CJunMath.Vector3[6];
		
	
		public CMonsterCreater_Stage2_2()
		{
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			for(int i = 0; i < 6 ; ++i )
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			ptPos[0].x = 615;        //각 몬스터가 최초로 나타날 위치 
			// Spawn rows hang off the layer height, e.g. height 480 gives y = 480 - 380 + 68 =
			// 168.
			ptPos[0].y = height - 380 + 68;
			ptPos[0].z = -500;
		           
			ptPos[1].x = 180;       
			ptPos[1].y = height - 380 + 68;	
			ptPos[1].z = -500;
			
			
			ptPos[2].x = 240;
			ptPos[2].y = height- 315 + 68;
			ptPos[2].z = -550;
		      
			ptPos[3].x = 670;
			ptPos[3].y = height- 315 + 68;	
			ptPos[3].z = -550;
			       
			ptPos[4].x = 488;
			ptPos[4].y = height- 290 + 68;
			ptPos[4].z = -552;
		         
			ptPos[5].x = 384;
			ptPos[5].y = height- 259 + 68;	
			ptPos[5].z = -552;			
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			
			// Pool size 4 matches the four spawn slots below, so each slot always finds a free
			// zombie.
			for(int i = 0; i < 4; ++i)
			{
				CJombieA jombie=  new CJombieA(JombieASpriteData, 0, 0, 0);
				dmJombieA.SetData(jombie);
			}	
					
			// Stop all eight timers before scheduling, so no timer left from the previous stage
			// fires into this one.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
	
			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1);
			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1);	
			fCreateTimes[2] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[2], 1);
			fCreateTimes[3] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[3], 1);					
			// Only slots 0-3 are used by this stage.
			fCreateTimes[4] = 0.0f;
			fCreateTimes[5] =0;
			fCreateTimes[6] =0;
			fCreateTimes[7] =0;
		}
			
		public CMonsterCreater NextCreater()
		{
			// Release must run before the next creater is built; that constructor refills
			// dmJombieA, and releasing afterwards would drop the new stage's zombies.
			Release();
			return new CMonsterCreater_Stage2_3();
		}
		
		public void CreateMonster(int nTimeCount)
		{      
			
			// nTimeCount is the timer slot that fired, and each slot spawns at most once through
			// its own counter. Each target y equals the spawn row's y, so the zombie walks
			// sideways to x = 400.
			if(nTimeCount == 3)
			{
				if(nCreateCount4 == 0)
				{	
					// Never hand out more zombies than the pool holds.
					if(listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA data = (CJombieA)dmJombieA.GetData();
						
						data.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						data.SetTarget(400,  height- 315 + 68);
						listJombieA.add(data);
						nCreateCount4++;
					}
				}				
			}
			else if(nTimeCount == 2)
			{
				if(nCreateCount3 == 0)
				{	
					if(listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA data = (CJombieA)dmJombieA.GetData();
						
						data.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						data.SetTarget(400,  height- 315 + 68);
						listJombieA.add(data);
						nCreateCount3++;
					}	
				}			
				
			}
			else if(nTimeCount == 1)
			{
				if(nCreateCount2 == 0)
				{	
					if(listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA data = (CJombieA)dmJombieA.GetData();
						
						data.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						data.SetTarget(400,  height- 380 + 68);
						listJombieA.add(data);
						nCreateCount2++;
					}					
				}
			}
			else if(nTimeCount == 0)
			{
				if(nCreateCount1 == 0)
				{	
					if(listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA data = (CJombieA)dmJombieA.GetData();
						
						data.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						data.SetTarget(400,  height- 380 + 68);
						listJombieA.add(data);
						nCreateCount1++;
					}					
				}				
			}
		}	
		
		public void Release()
		{
			// Timers are stopped first, so CreateMonster is not called again while the list and
			// pool are being emptied.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
		}
		
		public boolean isAllKill()
		{
			// All four counters must be at least 1, so the empty field before the first spawn does
			// not count as a clear.
			return ((nCreateCount1 >= 1) && (nCreateCount2 >= 1) && (nCreateCount3 >= 1) && (nCreateCount4 >= 1) &&(listJombieA.size() <= 0));
		}
		
		public synchronized void onSaveInstanceState(Bundle outState) 
		{
		
			
		}
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState) 
		{

			
		}
	};
	

	//---------------------------------------------------------------------------------------
	// 2-1
	//---------------------------------------------------------------------------------------
	class CMonsterCreater_Stage2_1 extends CMonsterCreater
	{
		int nCreateCount1;
		int nCreateCount2;
		
		CJunMath.Vector3 [] ptPos = new CJunMath.Vector3[6];


		public CMonsterCreater_Stage2_1()
		{
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			for(int i = 0; i < 6 ; ++i )
			{
				ptPos[i] = new CJunMath.Vector3();
			}



			ptPos[0].x = 615;        //각 몬스터가 최초로 나타날 위치
			ptPos[0].y = height - 380 + 68;
			ptPos[0].z = -500;

			ptPos[1].x = 180;
			ptPos[1].y = height - 380 + 68;
			ptPos[1].z = -500;


			ptPos[2].x = 240;
			ptPos[2].y = height - 315 + 68;
			ptPos[2].z = -550;

			ptPos[3].x = 670;
			ptPos[3].y = height - 315 + 68;
			ptPos[3].z = -550;

			ptPos[4].x = 488;
			ptPos[4].y = height - 290 + 68;
			ptPos[4].z = -552;

			ptPos[5].x = 384;
			ptPos[5].y = height - 259 + 68;
			ptPos[5].z = -552;


			// Two pooled zombies, one for each of the two spawn slots.
			for(int i = 0; i < 2; ++i)
			{
				CJombieA jombie=  new CJombieA(JombieASpriteData, 0, 0, 0);
				dmJombieA.SetData(jombie);
			}

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			fCreateTimes[0] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1);
			fCreateTimes[1] = 1.0f;
			layerThis.schedule(UserInfo.strCreateNames[1], 1);	
			fCreateTimes[2] =  0.0f;
			fCreateTimes[3] =0;					
			fCreateTimes[4] = 0.0f;
			fCreateTimes[5] =0;
			fCreateTimes[6] =0;
			fCreateTimes[7] =0;
		}

		/**
		 * Release runs first for the same reason as in stage 2-2.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage2_2();
		}

		public void CreateMonster(int nTimeCount)
		{

			if(nTimeCount == 1)
			{
				if(nCreateCount2 == 0)
				{
					if(listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA data = (CJombieA)dmJombieA.GetData();

						data.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						data.SetTarget(400,  height- 380 + 68);
						listJombieA.add(data);
						nCreateCount2++;
					}
				}
			}
			else if(nTimeCount == 0)
			{
				if(nCreateCount1 == 0)
				{
					if(listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA data = (CJombieA)dmJombieA.GetData();

						data.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						data.SetTarget(400,  height- 380 + 68);
						listJombieA.add(data);
						nCreateCount1++;
					}
				}
			}
		}

		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
		}

		public boolean isAllKill()
		{
			// The counters are required here for the same reason as in stage 2-2: an empty field
			// before the spawns is not a clear.
			return ((nCreateCount1 >= 1) && (nCreateCount2 >= 1) &&(listJombieA.size() <= 0));
		}

		public synchronized void onSaveInstanceState(Bundle outState)
		{


		}
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
		{


		}
	};

	//---------------------------------------------------------------------------------------
	// 1-6
	//---------------------------------------------------------------------------------------
	class CMonsterCreater_Stage1_6 extends CMonsterCreater
	{
		CJunMath.Vector3 [] ptPos = new CJunMath.Vector3[7];
		
		int nCreateCount1;

		public CMonsterCreater_Stage1_6()
		{
			for(int i = 0; i < 7 ; ++i )
			{
				ptPos[i] = new CJunMath.Vector3();
			}

			ptPos[0].x = 810;        //각 몬스터가 최초로 나타날 위치
			ptPos[0].y = height - 318 + 37;
			ptPos[0].z = -500;

			ptPos[1].x = 810;
			ptPos[1].y = height - 297 + 37;
			ptPos[1].z = -520;

			ptPos[2].x = 810;
			ptPos[2].y = height - 276 + 37;
			ptPos[2].z = -550;

			ptPos[3].x = 810;
			ptPos[3].y = height - 257 + 37;
			ptPos[3].z = -570;

			ptPos[4].x = 810;
			ptPos[4].y = height - 238 + 37;
			ptPos[4].z = -590;

			ptPos[5].x = 810;
			ptPos[5].y = 395;
			ptPos[5].z = -599;

			ptPos[6].x = 810;
			ptPos[6].y = 431;
			ptPos[6].z = -599;

			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);

			nCreateCount1 = 0;

			// Exactly one boss is pooled, matching the single spawn below.
			for(int i = 0; i < 1; ++i)
			{
				CJombieD_Boss20 boss = new CJombieD_Boss20(JombieD_BossSpriteData, 0, 0, 0);
				dmJombieD_Boss20.SetData(boss);
			}

			// Only slot 0 is used; slots 1-7 stay 0 from the fresh array.
			fCreateTimes[0] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[0], 1);
		}

		public CMonsterCreater NextCreater()
		{
			// This is the last stage of this chain, so it marks progress instead of building a new
			// creater.
			Release();
			// stage cleared: mark it done and open the next one
			if(UserInfo.MissionStageInfo[0].nState != UserInfo.CStageInfo.StageState_Cleared)
			{
				UserInfo.MissionStageInfo[0].nState = UserInfo.CStageInfo.StageState_Cleared;
				// Only a next stage still at 0 becomes 1; any other state is kept.
				if(UserInfo.MissionStageInfo[1].nState == UserInfo.CStageInfo.StageState_Locked)
				{
					UserInfo.MissionStageInfo[1].nState = UserInfo.CStageInfo.StageState_UnLocked;
				}
			}
			return null;
		}

		public void CreateMonster(int nTimeCount)
		{
			if(nTimeCount == 0)
			{
				// Spawns at most once, because nCreateCount1 is never reset while the stage runs.
				if(nCreateCount1 < 1)
				{
					if(listJombieD_Boss20.size() < dmJombieD_Boss20.GetSize() )
					{
						CJombieD_Boss20 data = (CJombieD_Boss20)dmJombieD_Boss20.GetData();

						// The boss starts from ptPos[4] and keeps its own y as the target, so it
						// moves only along x toward 138.
						data.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
						data.SetTarget(138, data.m_PosXY.y);
						listJombieD_Boss20.add(data);
						nCreateCount1++;
					}
				}
			}
		}

		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			listJombieD_Boss20.clear();
			dmJombieD_Boss20.ReleaseAllData();
			nCreateCount1 = 0;
		}

		public boolean isAllKill()
		{
			return ((nCreateCount1 >= 1) &&(listJombieD_Boss20.size() <= 0));
		}

		public synchronized void onSaveInstanceState(Bundle outState)
		{


		}
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
		{


		}
	};
	
	/**
	 * Stage 1_5 uses eight spawn slots (IDs 0-7) and a fixed number of spawns per slot. It ends
	 * when every slot has spawned its quota and all spawned zombies are gone.
	 */
	class CMonsterCreater_Stage1_5 extends CMonsterCreater{
		
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		int nCreateCount8 = 0;
		
		CJunMath.Vector3 []ptPos = new CJunMath.Vector3[7];
		
		public CMonsterCreater_Stage1_5(){
			// This runs on layerThis and pools of the enclosing layer, so both must be set up
			// before a creator is built.
			for(int i = 0; i < 7; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 810.0f;
			// Rows 0-4 follow the layer height, e.g. height 480 gives y = 199, 220, 241, 260, 279.
			// Rows 5 and 6 use fixed y values. z grows more negative from row 0 to row 6.
			ptPos[0].y = height - 318.0f + 37.0f;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 810.0f;
			ptPos[1].y = height - 297.0f + 37.0f;
			ptPos[1].z = -520.0f;
			
			ptPos[2].x = 810.0f;
			ptPos[2].y = height - 276.0f + 37.0f;
			ptPos[2].z = -550.0f;
			
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 257.0f + 37.0f;
			ptPos[3].z = -570.0f;
			
			ptPos[4].x = 810.0f;
			ptPos[4].y = height - 238.0f + 37.0f;
			ptPos[4].z = -590.0f;
			
			ptPos[5].x = 810.0f;
			ptPos[5].y = 395.0f;
			ptPos[5].z = -599.0f;
			
			ptPos[6].x = 810.0f;
			ptPos[6].y = 431.0f;
			ptPos[6].z = -599.0f;
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
			
			//기존 스케쥴 중단
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			// All eight creation schedules are stopped before new ones start, so that none from
			// the previous stage keeps firing into this one.
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			// The pool sizes match the slot caps: the A slots allow 1+1+2+2+1+1+1 = 9 spawns and
			// the G slot allows 1, so the pool should grow with any cap raised in CreateMonster.
			for(int i = 0; i < 9; i++){
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			}
			
			for(int i = 0; i < 1; i++){
				dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0.0f, 0.0f, 0.0f));
			}
			
			/**
			 * 적 생성 시간 설정
			 */
			fCreateTimes[0] = 10.0f;
			// Slots 0-2 fire every second, slots 3-4 every 5 seconds and slots 5-7 every 3
			// seconds. Each slot keeps firing after reaching its cap until Release unschedules it.
			layerThis.schedule(UserInfo.strCreateNames[0],	1.0f);
			
			fCreateTimes[1] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[1],	1.0f);
			
			fCreateTimes[2] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[2],	1.0f);
			
			fCreateTimes[3] = 5.0f;
			layerThis.schedule(UserInfo.strCreateNames[3],	5.0f);
			
			fCreateTimes[4] = 5.0f;
			layerThis.schedule(UserInfo.strCreateNames[4],	5.0f);
			
			fCreateTimes[5] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[5],	3.0f);
			
			fCreateTimes[6] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[6],	3.0f);
			
			fCreateTimes[7] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[7],	3.0f);
			
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle bundle) {
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle bundle) {
		}
		
		
		/**
		 * Release must run before the next stage is built: it empties all three pools, so calling
		 * it afterwards would wipe the pools the new stage's constructor has just filled.
		 */
		@Override
		public CMonsterCreater NextCreater(){
			Release();
			// The mark is added only when crashedLight is null. For example, width 800 and height
			// 480 place it at (410, 417).
			if(crashedLight == null) listTargetMark.add( new CTargetMark(width/2.0f + 10.0f, height/2.0f + 140.0f + 37.0f));
			
			// Stage 1_4 leads to 1_5, which leads to 1_6.
			return new CMonsterCreater_Stage1_6();
		}
		
		@Override
		public void CreateMonster(int nID){
			CJombieA objJombieA;
			CJombieG objJombieG;
			switch(nID){
			case 0:
				if( nCreateCount1 < 1 ){		//최대 1대까지만 생성
					// A zombie is taken from the pool only while fewer are active than the pool
					// holds; otherwise the slot skips this tick and tries again on its next
					// schedule.
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						// The target y is read from m_PosXY, so SetPosition must come before
						// SetTarget.
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount1++;
					}
				}
				break;
			case 1:
				if( nCreateCount2 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount2++;
					}
				}
				break;
			case 2:
				if( nCreateCount3 < 1 ){		//최대1대까지만 생성
					if( listJombieG.size() < dmJombieG.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieG = (CJombieG) dmJombieG.GetData();
						// The single G zombie starts from row 6.
						objJombieG.SetPosition(ptPos[6].x, ptPos[6].y, ptPos[6].z);
						objJombieG.SetTarget(138.0f, objJombieG.m_PosXY.y);
						listJombieG.add(objJombieG);
						nCreateCount3++;
					}
				}
				break;
			case 3:
				if( nCreateCount4 < 2 ){		//최대2대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount4++;
					}
				}
				break;
			case 4:
				if( nCreateCount5 < 2 ){		//최대2대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount5++;
					}
				}
				break;
			case 5:
				if( nCreateCount6 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount6++;
					}
				}
				break;
			case 6:
				if( nCreateCount7 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount7++;
					}
				}
				break;
			case 7:
				if( nCreateCount8 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount8++;
					}
				}
				break;
			}
		}
		
		@Override
		public void Release() {
			//기존 스케쥴 중단
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			// This stops every schedule, returns all three pools, clears the active lists and
			// resets the counters, so the creator can be dropped or rebuilt without leftovers.
			dmJombieA.ReleaseAllData();
			listJombieA.clear();
			
			dmJombieD.ReleaseAllData();
			listJombieD.clear();
			
			dmJombieG.ReleaseAllData();
			listJombieG.clear();
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			nCreateCount8 = 0;
		}
		
		@Override
		public boolean isAllKill() {
			// The stage counts as cleared only when every slot has reached its cap and no zombie
			// of any kind is still active. A counter rises only on a successful spawn, so a slot
			// that never got a pooled zombie keeps this false.
			if(nCreateCount1 >= 1 && 
			   nCreateCount2 >= 1 && 
			   nCreateCount3 >= 1 && 
			   nCreateCount4 >= 2 && 
			   nCreateCount5 >= 2 && 
			   nCreateCount6 >= 1 && 
			   nCreateCount7 >= 1 && 
			   nCreateCount8 >= 1 &&
			   listJombieA.size() <= 0 &&
			   listJombieD.size() <= 0 &&
			   listJombieG.size() <= 0
			   )
				return true;
			else
				return false;
		}
		
	}
	
	/**
	 * Stage 1_4 uses seven spawn slots (IDs 0-6), each spawning one zombie: four A, two D and one
	 * G.
	 */
	class CMonsterCreater_Stage1_4 extends CMonsterCreater{
		
		CJunMath.Vector3 []ptPos = new CJunMath.Vector3[7];
		
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		int nCreateCount7 = 0;
		
		public CMonsterCreater_Stage1_4(){
			for(int i = 0; i < 7; i++) ptPos[i] = new CJunMath.Vector3();
			ptPos[0].x = 810.0f;
			ptPos[0].y = height - 318.0f + 37.0f;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 810.0f;
			ptPos[1].y = height - 297.0f + 37.0f;
			ptPos[1].z = -520.0f;
			
			ptPos[2].x = 810.0f;
			ptPos[2].y = height - 276.0f + 37.0f;
			ptPos[2].z = -550.0f;
			
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 257.0f + 37.0f;
			ptPos[3].z = -570.0f;
			
			ptPos[4].x = 810.0f;
			ptPos[4].y = height - 238.0f + 37.0f;
			ptPos[4].z = -590.0f;
			
			ptPos[5].x = 810.0f;
			ptPos[5].y = 395.0f;
			ptPos[5].z = -599.0f;
			
			ptPos[6].x = 810.0f;
			ptPos[6].y = 431.0f;
			ptPos[6].z = -599.0f;
			
			//기존 스케쥴 중단
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
			
			// The pools match the slot caps: four A slots (0-3), two D slots (4-5) and one G slot
			// (6), each capped at one.
			for(int i = 0; i < 4; i++){
				dmJombieA.SetData(new CJombieA(JombieASpriteData, 0.0f, 0.0f, 0.0f));
			}
			
			for(int i = 0; i < 2; i++){
				dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0.0f, 0.0f, 0.0f));
			}
			
			for(int i = 0; i < 1; i++){
				dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0.0f, 0.0f, 0.0f));
			}
			
			/**
			 * 적 생성 시간 설정
			 */
			fCreateTimes[0] = 10.0f;
			// Only slots 0-6 are scheduled here, with intervals staggered from 1.0 to 1.6 seconds.
			layerThis.schedule(UserInfo.strCreateNames[0],	1.0f);
			
			fCreateTimes[1] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[1],	1.1f);
			
			fCreateTimes[2] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[2],	1.2f);
			
			fCreateTimes[3] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[3],	1.3f);
			
			fCreateTimes[4] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[4],	1.4f);
			
			fCreateTimes[5] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[5],	1.5f);
			
			fCreateTimes[6] = 10.0f;
			layerThis.schedule(UserInfo.strCreateNames[6],	1.6f);
			
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle bundle) {
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle bundle) {
		}
		
		@Override
		public CMonsterCreater NextCreater(){
			Release();
			
			return new CMonsterCreater_Stage1_5();
		}
		
		@Override
		public void CreateMonster(int nID){
			CJombieA objJombieA;
			CJombieG objJombieG;
			CJombieD objJombieD;
			switch(nID){
			case 0:
				if( nCreateCount1 < 1 ){		//최대 1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[0].x, ptPos[0].y, ptPos[0].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount1++;
					}
				}
				break;
			case 1:
				if( nCreateCount2 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount2++;
					}
				}
				break;
			case 2:
				if( nCreateCount3 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[2].x, ptPos[2].y, ptPos[2].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount3++;
					}
				}
				break;
			case 3:
				if( nCreateCount4 < 1 ){		//최대1대까지만 생성
					if( listJombieA.size() < dmJombieA.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieA = (CJombieA) dmJombieA.GetData();
						objJombieA.SetPosition(ptPos[3].x, ptPos[3].y, ptPos[3].z);
						objJombieA.SetTarget(138.0f, objJombieA.m_PosXY.y);
						listJombieA.add(objJombieA);
						nCreateCount4++;
					}
				}
				break;
			case 4:
				if( nCreateCount5 < 1 ){		//최대1대까지만 생성
					if( listJombieD.size() < dmJombieD.GetSize()){	//생성 가능한게 남아 있는 상태
						// The D zombies reuse rows 1 and 4, which slots 1 and 3 also use for A
						// zombies.
						objJombieD = (CJombieD) dmJombieD.GetData();
						objJombieD.SetPosition(ptPos[1].x, ptPos[1].y, ptPos[1].z);
						objJombieD.SetTarget(138.0f, objJombieD.m_PosXY.y);
						listJombieD.add(objJombieD);
						nCreateCount5++;
					}
				}
				break;
			case 5:
				if( nCreateCount6 < 1 ){		//최대1대까지만 생성
					if( listJombieD.size() < dmJombieD.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieD = (CJombieD) dmJombieD.GetData();
						objJombieD.SetPosition(ptPos[4].x, ptPos[4].y, ptPos[4].z);
						objJombieD.SetTarget(138.0f, objJombieD.m_PosXY.y);
						listJombieD.add(objJombieD);
						nCreateCount6++;
					}
				}
				break;
			case 6:
				if( nCreateCount7 < 1 ){		//최대1대까지만 생성
					if( listJombieG.size() < dmJombieG.GetSize()){	//생성 가능한게 남아 있는 상태
						objJombieG = (CJombieG) dmJombieG.GetData();
						// The G zombie starts from row 5.
						objJombieG.SetPosition(ptPos[5].x, ptPos[5].y, ptPos[5].z);
						objJombieG.SetTarget(138.0f, objJombieG.m_PosXY.y);
						listJombieG.add(objJombieG);
						nCreateCount7++;
					}
				}
				break;
			}
		}
		
		@Override
		public void Release() {
			//기존 스케쥴 중단
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			
			listJombieD.clear();
			dmJombieD.ReleaseAllData();
			
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			nCreateCount7 = 0;
		}
		
		@Override
		public boolean isAllKill() {
			// The stage is cleared only when all seven slots have spawned once and all active
			// lists are empty.
			if(nCreateCount1 >= 1 && 
			   nCreateCount2 >= 1 && 
			   nCreateCount3 >= 1 && 
			   nCreateCount4 >= 1 && 
			   nCreateCount5 >= 1 && 
			   nCreateCount6 >= 1 && 
			   nCreateCount7 >= 1 &&
			   listJombieA.size() <= 0 &&
			   listJombieD.size() <= 0 &&
			   listJombieG.size() <= 0
			   )
				return true;
			else
				return false;
		}
		
	}
		
	
	class CMonsterCreater_Stage1_1 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		/**
		 * Seven spawn rows. As the index rises, z goes deeper from -500 to -599.
		 */
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];
		
		public CMonsterCreater_Stage1_1()
		{
			for( int i = 0; i < 7; i++ )
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			ptPos[0].x = 770.0f;
			// Rows 0 to 4 use height minus an offset plus 37, so they follow the height. With
			// height 480 this row is 480 - 318 + 37 = 199. Rows 5 and 6 use fixed y values and do
			// not move with the height.
			ptPos[0].y = height - 318.0f + 37.0f;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 770.0f;
			ptPos[1].y = height - 297.0f + 37.0f;
			ptPos[1].z = -520.0f;
			
			ptPos[2].x = 770.0f;
			ptPos[2].y = height - 276.0f + 37.0f;
			ptPos[2].z = -550.0f;
			
			ptPos[3].x = 770.0f;
			ptPos[3].y = height - 257.0f + 37.0f;
			ptPos[3].z = -570.0f;
			
			ptPos[4].x = 770.0f;
			ptPos[4].y = height - 238.0f + 37.0f;
			ptPos[4].z = -590.0f;
			
			ptPos[5].x = 770.0f;
			ptPos[5].y = 395.0f;
			ptPos[5].z = -599.0f;
			
			ptPos[6].x = 770.0f;
			ptPos[6].y = 431.0f;
			ptPos[6].z = -599.0f;
			
			// Clears all eight named slots first, so no schedule from a previous spawner stays
			// active alongside this stage's slots.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			
			// Two pooled JombieD, one for each spawn case below. The size check in CreateMonster
			// compares the live list against this pool size.
			for( int i = 0; i < 2; i++ )
			{
				dmJombieD.SetData( new CJombieD( JombieDSpriteData , 0.0f , 0.0f , 0.0f ) );
			}
			
			fCreateTimes[0] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			
			fCreateTimes[1] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[1], 1.1f);			
		}		
		
		public CMonsterCreater NextCreater()
		{
			// Release must run before the next stage is built: the next constructor refills the
			// shared pools with SetData, and ReleaseAllData afterwards would wipe those new
			// entries.
			Release();
			return new CMonsterCreater_Stage1_2();
		}
		
		/**
		 * nMonster uses the same index as the slot in strCreateNames scheduled in the constructor.
		 * An index with no matching case does nothing.
		 */
		public void CreateMonster(int nMonster)
		{			
			switch( nMonster )
			{
				case 0:
					// Each case spawns at most once, and only while the live list is smaller than
					// the pool size. Extra calls for the same index do nothing.
					if( nCreateCount1 < 1 && listJombieD.size() < dmJombieD.GetSize() )
					{					
						CJombieD temp = (CJombieD) dmJombieD.GetData();
						temp.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z);
						// SetTarget reads m_PosXY.y, so SetPosition has to come first. The target
						// keeps the spawn row's y and only moves x to 138.
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						// Only Stage1_1 calls SetWeekPoint on its spawns.
						temp.SetWeekPoint();
						listJombieD.add(temp);
						
						nCreateCount1++;
					}
					break;
				case 1:
					if( nCreateCount2 < 1 && listJombieD.size() < dmJombieD.GetSize() )
					{					
						CJombieD temp = (CJombieD) dmJombieD.GetData();
						temp.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						temp.SetWeekPoint();
						listJombieD.add(temp);
						nCreateCount2++;
					}
					break;
			}
		}
		
		public boolean isAllKill()
		{
			// This returns true only after both slots have each spawned once and the list is
			// empty. An empty screen before the first spawn does not count as cleared.
			if( nCreateCount1 >= 1
				&& nCreateCount2 >= 1
				&& listJombieD.size() <= 0 )
			{
				return true;
			}
			return false;
		}
		
		public void Release()
		{
			// Unschedules all eight slots, not just the ones this stage used, so the layer is left
			// with no spawn slots running.
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
		}
		
		/**
		 * Nothing is written to the bundle for this stage.
		 */
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
	}
	
	
	class CMonsterCreater_Stage1_2 extends CMonsterCreater
	{
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		int nCreateCount5 = 0;
		int nCreateCount6 = 0;
		
		public CMonsterCreater_Stage1_2()
		{
			for( int i = 0; i < 7; i++ )
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			ptPos[0].x = 810.0f;
			ptPos[0].y = height - 318.0f + 37.0f;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 810.0f;
			ptPos[1].y = height - 297.0f + 37.0f;
			ptPos[1].z = -520.0f;
			
			ptPos[2].x = 810.0f;
			ptPos[2].y = height - 276.0f + 37.0f;
			ptPos[2].z = -550.0f;
			
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 257.0f + 37.0f;
			ptPos[3].z = -570.0f;
			
			ptPos[4].x = 810.0f;
			ptPos[4].y = height - 238.0f + 37.0f;
			ptPos[4].z = -590.0f;
			
			ptPos[5].x = 810.0f;
			ptPos[5].y = 395.0f;
			ptPos[5].z = -599.0f;
			
			ptPos[6].x = 810.0f;
			ptPos[6].y = 431.0f;
			ptPos[6].z = -599.0f;
			
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
			
			// Four JombieA for cases 0 to 3 and two JombieD for cases 4 and 5, one pooled object
			// per spawn.
			for( int i = 0; i < 4; i++ )
			{
				dmJombieA.SetData( new CJombieA( JombieASpriteData , 0.0f , 0.0f , 0.0f ) );
			}
			for( int i = 0; i < 2; i++ )
			{
				dmJombieD.SetData( new CJombieD( JombieDSpriteData , 0.0f , 0.0f , 0.0f ) );
			}
			
			
			// Six slots, one per case in CreateMonster. The second arguments are stepped by 0.05
			// from 1.0 to 1.25.
			fCreateTimes[0] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			
			fCreateTimes[1] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[1], 1.05f);
			
			fCreateTimes[2] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[2], 1.1f);
			
			fCreateTimes[3] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[3], 1.15f);
			
			fCreateTimes[4] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[4], 1.2f);
			
			fCreateTimes[5] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[5], 1.25f);
		}
		
		public CMonsterCreater NextCreater()
		{
			Release();
			
			// The person is added when moving to Stage1_3. Release does not touch listPerson, so
			// it stays in play across the stage change.
			CPerson temp = new CPerson( PersonSpriteData, 36.0f, 431.0f, -600.0f, 0 , 0 );
			temp.SetFlip();
			temp.SetHelp( 0.5f );
			listPerson.add(temp);
			return new CMonsterCreater_Stage1_3();
		}
		
		public void CreateMonster(int nMonster)
		{			
			
			switch( nMonster )
			{
				case 0:
					if( nCreateCount1 < 1 && listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA temp = (CJombieA) dmJombieA.GetData();
						temp.SetPosition( ptPos[0].x, ptPos[0].y, ptPos[0].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieA.add(temp);
						nCreateCount1++;
					}
					break;
				case 1:
					if( nCreateCount2 < 1 && listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA temp = (CJombieA) dmJombieA.GetData();
						temp.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieA.add(temp);
						nCreateCount2++;
					}
					break;
				case 2:
					if( nCreateCount3 < 1 && listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA temp = (CJombieA) dmJombieA.GetData();
						temp.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieA.add(temp);
						nCreateCount3++;
					}					
					break;
				case 3:
					if( nCreateCount4 < 1 && listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA temp = (CJombieA) dmJombieA.GetData();
						temp.SetPosition( ptPos[3].x, ptPos[3].y, ptPos[3].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieA.add(temp);
						nCreateCount4++;
					}
					break;	
				case 4:
					if( nCreateCount5 < 1 && listJombieD.size() < dmJombieD.GetSize() )
					{
						
						CJombieD temp = (CJombieD) dmJombieD.GetData();
						// Cases 4 and 5 reuse rows 2 and 3, the same rows as the JombieA spawns in
						// cases 2 and 3.
						temp.SetPosition( ptPos[2].x, ptPos[2].y, ptPos[2].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieD.add(temp);
						nCreateCount5++;
					}
					break;
				case 5:
					if( nCreateCount6 < 1 && listJombieD.size() < dmJombieD.GetSize() )
					{
						
						CJombieD temp = (CJombieD) dmJombieD.GetData();
						temp.SetPosition( ptPos[3].x, ptPos[3].y, ptPos[3].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieD.add(temp);
						nCreateCount6++;
					}
					break;
			}
		}
		
		public boolean isAllKill()
		{
			// The stage reports clear only when all six spawns have happened and both the JombieA
			// and JombieD lists are empty.
			if( nCreateCount1 >= 1
				&& nCreateCount2 >= 1
				&& nCreateCount3 >= 1
				&& nCreateCount4 >= 1
				&& nCreateCount5 >= 1
				&& nCreateCount6 >= 1
				&& listJombieA.size() <= 0
				&& listJombieD.size() <= 0 )
			{
				return true;
			}
			return false;
		}
		
		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			listJombieD.clear();
			dmJombieD.ReleaseAllData();
			
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
			nCreateCount5 = 0;
			nCreateCount6 = 0;
		}
		
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
	}
	
	
	class CMonsterCreater_Stage1_3 extends CMonsterCreater
	{
		int nCreateCount1 = 0;
		int nCreateCount2 = 0;
		int nCreateCount3 = 0;
		int nCreateCount4 = 0;
		CJunMath.Vector3[] ptPos = new CJunMath.Vector3[7];
		
		public CMonsterCreater_Stage1_3()
		{
			for( int i = 0; i < 7; i++ )
			{
				ptPos[i] = new CJunMath.Vector3();
			}
			
			ptPos[0].x = 810.0f;
			ptPos[0].y = height - 318.0f + 37.0f;
			ptPos[0].z = -500.0f;
			
			ptPos[1].x = 810.0f;
			ptPos[1].y = height - 297.0f + 37.0f;
			ptPos[1].z = -520.0f;
			
			ptPos[2].x = 810.0f;
			ptPos[2].y = height - 276.0f + 37.0f;
			ptPos[2].z = -550.0f;
			
			ptPos[3].x = 810.0f;
			ptPos[3].y = height - 257.0f + 37.0f;
			ptPos[3].z = -570.0f;
			
			ptPos[4].x = 810.0f;
			ptPos[4].y = height - 238.0f + 37.0f;
			ptPos[4].z = -590.0f;
			
			ptPos[5].x = 810.0f;
			ptPos[5].y = 395.0f;
			ptPos[5].z = -599.0f;
			
			ptPos[6].x = 810.0f;
			ptPos[6].y = 431.0f;
			ptPos[6].z = -599.0f;
			
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			
			// Two JombieA for cases 0 and 1 and two JombieG for cases 2 and 3.
			for( int i = 0; i < 2; i++ )
			{
				dmJombieA.SetData( new CJombieA( JombieASpriteData , 0.0f , 0.0f , 0.0f ) );
			}
			
			for( int i = 0; i < 2; i++ )
			{
				dmJombieG.SetData( new CJombieG( JombieGSpriteData , 0.0f , 0.0f , 0.0f ) ); 
			}			
			
			// Four slots, matching cases 0 to 3. The second arguments step by 0.1 from 1.0 to 1.3.
			fCreateTimes[0] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[0], 1.0f);
			
			fCreateTimes[1] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[1], 1.1f);
			
			fCreateTimes[2] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[2], 1.2f);
			
			fCreateTimes[3] = 10.0f;			
			layerThis.schedule(UserInfo.strCreateNames[3], 1.3f);
		}
		
		public CMonsterCreater NextCreater()
		{
			Release();
			return new CMonsterCreater_Stage1_4();
		}
		
		public void CreateMonster(int nMonster)
		{			
			switch( nMonster )
			{
				case 0:
					if( nCreateCount1 < 1 && listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA temp = (CJombieA) dmJombieA.GetData();
						temp.SetPosition( ptPos[1].x, ptPos[1].y, ptPos[1].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieA.add(temp);
						nCreateCount1++;
					}
					break;
				case 1:
					if( nCreateCount2 < 1 && listJombieA.size() < dmJombieA.GetSize() )
					{
						CJombieA temp = (CJombieA) dmJombieA.GetData();
						temp.SetPosition( ptPos[4].x, ptPos[4].y, ptPos[4].z);
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieA.add(temp);
						nCreateCount2++;
					}
					break;
				case 2: 
					if( nCreateCount3 < 1 && listJombieG.size() < dmJombieG.GetSize() )
					{
						CJombieG temp = (CJombieG) dmJombieG.GetData();
						// The JombieG spawns use rows 5 and 6, the fixed-y rows at depth -599.
						temp.SetPosition( ptPos[5].x, ptPos[5].y, ptPos[5].z );
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieG.add(temp);
						nCreateCount3++;
					}
					break;
				case 3:
					if( nCreateCount4 < 1 && listJombieG.size() < dmJombieG.GetSize() )
					{
						CJombieG temp = (CJombieG) dmJombieG.GetData();
						temp.SetPosition( ptPos[6].x, ptPos[6].y, ptPos[6].z );
						temp.SetTarget(138.0f, temp.m_PosXY.y);
						listJombieG.add(temp);
						nCreateCount4++;
					}
					break;
			}
		}
		
		public boolean isAllKill()
		{
			if( nCreateCount1 >= 1
				&& nCreateCount2 >= 1
				&& nCreateCount1 >= 1
				&& nCreateCount2 >= 1
				&& listJombieA.size() <= 0
				&& listJombieG.size() <= 0 )
			{
				return true;
			}
			return false;
		}
		
		public void Release()
		{
			layerThis.unschedule(UserInfo.strCreateNames[0]);
			layerThis.unschedule(UserInfo.strCreateNames[1]);
			layerThis.unschedule(UserInfo.strCreateNames[2]);
			layerThis.unschedule(UserInfo.strCreateNames[3]);
			layerThis.unschedule(UserInfo.strCreateNames[4]);
			layerThis.unschedule(UserInfo.strCreateNames[5]);
			layerThis.unschedule(UserInfo.strCreateNames[6]);
			layerThis.unschedule(UserInfo.strCreateNames[7]);
			
			listJombieA.clear();
			dmJombieA.ReleaseAllData();
			
			listJombieG.clear();
			dmJombieG.ReleaseAllData();
			
			nCreateCount1 = 0;
			nCreateCount2 = 0;
			nCreateCount3 = 0;
			nCreateCount4 = 0;
		}
		
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}
		
		public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
		}
	}
	class CMonsterCreater_HEX extends CMonsterCreater
	{
		int m_nSubStage =0;
		int[] nCreateCounts = new int[8];
		CStageState m_state =null; 
		public CMonsterCreater_HEX(CStageState state, int nSubStage)
		{
			m_nSubStage = nSubStage;
			m_state = state;
			// Clears every slot's timer first, so timers left by an earlier creater do not keep
			// firing alongside the new ones.
			for (int i =0; i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			for (int i=0;i < 8;i++)
			{
				CStageState_EncounterNode node = state.listStageNodes.get(m_nSubStage).m_EncounterNodes[i];
				CreateEnemyInstanceData(node);
				// An interval of 0 schedules no timer, so that slot never spawns on its own.
				if (node.nTurm >0)
				{
					fCreateTimes[i] = node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);			
				}
				else
				{
					fCreateTimes[i] = 0;
				}

			}	
		}
		/**
		 * No creater follows this one, so callers get null after it releases.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();
			return null;
		}
		/**
		 * Stops all eight spawn timers before releasing enemies, so no spawn lands after the
		 * release.
		 */
		public void Release()
		{
			for (int i =0; i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			for (int i=0;i < 8;i++)
			{fCreateTimes[i] = 0;}
			ReleaseAllEnemyInstance();
		}
		
		public boolean isAllKill()
		{
			// Done only when every slot has spawned its full count and no enemy is left. Slots
			// with count 0 pass at once.
			for (int i =0; i<8; i++)
			{
				CStageState_EncounterNode node = m_state.listStageNodes.get(m_nSubStage).m_EncounterNodes[i];
				if (nCreateCounts[i] < node.nCount)
					return false;
			}
			
			return IsAllKillEnemy();
		}
		
		public void CreateMonster(int index)
		{
			CStageState_EncounterNode node = m_state.listStageNodes.get(m_nSubStage).m_EncounterNodes[index];
			// Stops at node.nCount even if the timer keeps firing.
			if (nCreateCounts[index] < node.nCount)
			{
				// nPos is 1-based into stage.ptPos and stage.ptTarget. A zero node has nCount 0,
				// so it never gets here and never reads index -1.
				CreateEnemy(node.nEnemyType, stage.ptPos[node.nPos -1].x, stage.ptPos[node.nPos -1].y, stage.ptPos[node.nPos -1].z,
						stage.ptTarget[node.nPos -1].x, stage.ptTarget[node.nPos -1].y);
				nCreateCounts[index] ++;
			}
		}
	}
	class CMissionTitleEffect extends CJunAniSprite
	{
		float fTime = 0;
		public CMissionTitleEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
		}
		public void SetStage(int nStage)
		{
			for (int i =0; i< aniSet.size();i++)
			{
				for (int j =0; j<aniSet.get(i).size();j++)
				{
					
					CCNode parent = aniSet.get(i).get(j);
					// Child 3 takes avatar slot 3 and child 1 takes slot 1 for the given stage.
					CCSprite childRight = (CCSprite)parent.getChildren().get(3);
					int nResId = spm.getAvatarRes(m_data, 3, nStage);
					CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sprite/"+nResId+".png");
					childRight.setTexture(tex);
					CCSprite childLeft =(CCSprite)parent.getChildren().get(1);
					nResId =spm.getAvatarRes(m_data, 1, nStage);
					tex = CCTextureCache.sharedTextureCache().addImage("sprite/"+nResId+".png");
					childLeft.setTexture(tex);
				}
			}
			
		}
		@Override
		boolean FrameMove(float dt) 
		{
			nFrameCount++;
			// Animation 0 plays once, animation 1 loops until the hold ends, and the effect ends
			// after animation 2.
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni ==0)
					nSelectedAni = 1;
				else if (nSelectedAni ==1)
				{
					// fTime only grows by the dt of the frame that ends each loop of animation 1.
					// The hold ends once those summed values reach 1.0.
					fTime += dt;
					if (fTime >= 1.0f)
						nSelectedAni = 2;
				}
				else if(nSelectedAni ==2)
					return false;
				nFrameCount =0 ;
			}
			return true;
		}
		void visit(GL10 gl, float scale)
		{
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x,m_PosXY.y);
			super.visit(gl,scale);
		}
	}
	class CComboMarkEffect extends CJunFontEffect
	{
    
    	CCSprite sprComboMark = null;
    	
    	CCLabelAtlas lblaNum = CCLabelAtlas.label("0","sorce/553_FontEffect_combo.png", 23, 29, '0');
    	float m_fOffX =0;
    	float m_fOffY =0;
    	float m_fAlpha =1.0f;
    	int m_nCiphers =0;
		public CComboMarkEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
			sprComboMark = CCSprite.sprite("sorce/554_FontEffect_combo.png");
    		sprComboMark.setAnchorPoint(0.0f, 0.0f);
    		m_nCiphers = 0;
		}
		void Relese()
		{
			m_fAlpha = 1.0f;
			m_fOffY =0;
			sprComboMark.setOpacity(255);
			lblaNum.setOpacity(255);
			super.Relese();
		}
		@Override
		public boolean FrameMove(float dt) 
		{
			
			nFrameCount++;
			
			// Frame 1 adds the B mark and frame 2 starts the white-out, so each happens once per
			// run.
			if (nFrameCount == 1)
			{//콤보 비 마크 생성
				CreateComboBMark(m_PosXY.x,m_PosXY.y);
			}
			
			if (nFrameCount == 2)
			{
				layerThis.m_fOrgWhiteOutAlpha =0.7f;
				layerThis.m_fWhiteOutAlpha =0.7f;
				layerThis.schedule("KillWhiteOut", 1.0f/20);
				layerThis.schedule("FrameMoveWhiteOut", 1.0f/20);
			}
			
			if (nFrameCount >= aniSet.get(nSelectedAni).size() +6)
			{
				
				return false;
			}
			else if (nFrameCount < aniSet.get(nSelectedAni).size())
			{
				aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x,m_PosXY.y);
			}
			else
			{
				m_fOffY += dt * 10;
				// Alpha falls by dt * 10 / 6 per frame over the six tail frames after the
				// animation. The mark also drifts up by dt * 10.
				m_fAlpha -= dt * 10 / 6;
				sprComboMark.setOpacity((int)(m_fAlpha*255.0f));
				lblaNum.setOpacity((int)(m_fAlpha*255.0f));
				
			}
			return true;
		}
		 void visit(GL10 gl, float scale)
		{
			// During the tail frames the number and the combo mark are drawn directly instead of
			// the animation frame.
			if (nFrameCount < aniSet.get(nSelectedAni).size())
			{
				super.visit(gl,scale);
			}
			else
			{		

				float fFocusPointOffsetX = aimLayer.getPosition().x * (scale-1.0f);
				float fFocusPointOffsetY = aimLayer.getPosition().y * (scale-1.0f);
				float fAbsOffX = m_PosXY.x * scale - fFocusPointOffsetX+layerThis.m_BG.m_fOrgScrollX*scale; 
				float fAbsOffY = m_PosXY.y * scale - fFocusPointOffsetY+layerThis.m_BG.m_fOrgScrollY*scale;
				// The number sits left of the mark, shifted by its own width of m_nCiphers * 23.
				lblaNum.setPosition(m_fOffX+fAbsOffX - m_nCiphers * 23 - 2.5f, m_fOffY+fAbsOffY);
				lblaNum.visit(gl);
				sprComboMark.setPosition(fAbsOffX + m_fOffX + 2.5f , fAbsOffY+m_fOffY);
				sprComboMark.visit(gl);
				
			}
		}
		 int GetCiphers(int nResPution)
		{
			// Returns a digit count from 1 to 4. 357 gives 3, values of 10000 or more still give
			// 4, and 0 or negatives give 1.
			int nCiphers =4;
			int nDiv = (10*10*10);
			while (nCiphers >0)
			{
				if ((nResPution / nDiv) >= 1)
					break;
				nCiphers--;
				nDiv/=10;
			}
			if (nCiphers ==0)
			nCiphers =1;
		
			return nCiphers;
		}
		 void SetNum(int nResPution)
		{
			int nCiphers = GetCiphers(nResPution);
			m_nCiphers = nCiphers;
			String str = ""+nResPution;			
			lblaNum.setString(str);
			// Example: 3 digits give (149 + 69 + 0.625) / 2 - 149 = -39.6875. 23 matches the glyph
			// width given to lblaNum.
			m_fOffX =  (149 + m_nCiphers*23 + 0.625f) / 2 - 149;
		}
	}
	class CHelpEffect extends CJunFontEffect
	{
		int m_nScream =0;
		boolean bSound = false;
		float fTime = 0;
		public CHelpEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
		}
		void Relese()
		{
			bSound = false;
			super.Relese();
			
		}
		void visit(GL10 gl, float fScale)
		{
			// Stays hidden and frozen until the delay set by SetDelay runs out.
			if (fTime <=0)
				super.visit(gl,fScale);
		}
		public void SetDelay(float fTime)
		{
			this.fTime = fTime;
		}
		public boolean FrameMove(float dt) 
		{
			fTime -=dt;
			if (fTime <=0)
			{
				// The scream plays once per run. Relese clears bSound so a reused instance screams
				// again. m_nScream 1 picks the male sound, any other value the female one.
				if (bSound == false)
				{
					float volume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC);
					if (m_nScream == 1)
						sound_pool.play(sound_scream_man, volume, volume, 0, 0, 1.0f);
					else
						sound_pool.play(sound_scream_woman, volume, volume, 0, 0, 1.0f);
					bSound = true;
				}
				return super.FrameMove(dt);
			}
			return true;
		}
	}
	class CJunFontEffect extends CJunAniSprite
	{
		public CJunFontEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
			
		}
		void visit(GL10 gl, float scale)
		{
			CCNode parent = aniSet.get(nSelectedAni).get(nFrameCount);
			float fFocusPointOffsetX = aimLayer.getPosition().x * (scale-1.0f);
			float fFocusPointOffsetY = aimLayer.getPosition().y * (scale-1.0f);
			if (parent !=null)
			parent.setPosition(m_PosXY.x * scale - fFocusPointOffsetX+layerThis.m_BG.m_fOrgScrollX*scale,
					m_PosXY.y * scale - fFocusPointOffsetY+layerThis.m_BG.m_fOrgScrollY*scale);
			super.visit(gl,scale);
		}
		public boolean FrameMove(float dt) 
		{
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				return false;
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x,m_PosXY.y);
			return true;
		}
		
	}
	class CJombieHit extends CJunAniSprite
	{
		float m_fOrgScale = 0.50F /3.0F;
		public CJombieHit(float fAbsolutePosX, float fAbsolutePosY)
		{
			super(JombieHitSpriteData, fAbsolutePosX, fAbsolutePosY);
		}
		
		
		void visit(GL10 gl, float scale)
		{
			CCNode parent = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fFocusPointOffsetX = aimLayer.getPosition().x * (scale-1.0f);
			float fFocusPointOffsetY = aimLayer.getPosition().y * (scale-1.0f);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*scale);
			if (parent !=null)
			parent.setPosition(m_PosXY.x * scale - fFocusPointOffsetX+layerThis.m_BG.m_fOrgScrollX*scale,
					m_PosXY.y * scale - fFocusPointOffsetY+layerThis.m_BG.m_fOrgScrollY*scale);
			super.visit(gl,scale);
		}
		@Override
		boolean FrameMove(float dt) 
		{
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				return false;
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x,m_PosXY.y);
			return true;
		}
	}
	class CJombieMiss extends CJunAniSprite
	{
		float m_fOrgScale = 0.50F /3.0F;
		float m_fRot = 0;
		public CJombieMiss(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
			// One random angle per instance, kept for every frame.
			m_fRot = (float)(Math.random() *360);
		}
		
		
		void visit(GL10 gl, float scale)
		{
			CCNode parent = aniSet.get(nSelectedAni).get(nFrameCount);
			float fFocusPointOffsetX = aimLayer.getPosition().x * (scale-1.0f);
			float fFocusPointOffsetY = aimLayer.getPosition().y * (scale-1.0f);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*scale);
			if (parent !=null)
			parent.setPosition(m_PosXY.x * scale - fFocusPointOffsetX+layerThis.m_BG.m_fOrgScrollX*scale,
					m_PosXY.y * scale - fFocusPointOffsetY+layerThis.m_BG.m_fOrgScrollY*scale);
			parent.setRotation(m_fRot);
			
			super.visit(gl,scale);
		}
		@Override
		boolean FrameMove(float dt) 
		{
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// The miss mark appears where the hit animation ended.
				CreateMissMark(m_PosXY.x,m_PosXY.y);
				return false;
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x,m_PosXY.y);
			return true;
		}
	}
	class CFailedEffect extends CJunAniSprite
	{
		float fTime =0;
		public CFailedEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
		}
		
		/**
		 * Resets time and animation so a pooled instance replays from the start.
		 */
		void Init()
		{
			fTime =0;
			nSelectedAni =0;
			nFrameCount =0;
		}
		void visit(GL10 gl, float scale)
		{
			CCNode parent = aniSet.get(nSelectedAni).get(nFrameCount);
			parent.setPosition(m_PosXY.x,m_PosXY.y);
			parent.setAnchorPoint(0.5f,0.5f);
			parent.setScale(scale);
			super.visit(gl,scale);
		}
		@Override
		boolean FrameMove(float dt) 
		{
			fTime += dt;
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni ==0)
				{
					nSelectedAni = 1;
				}
				else
				{
					// Unlike CMissionTitleEffect, fTime here adds every frame. Animation 1 loops
					// until 2 seconds have passed since Init, then the game is saved and the
					// effect ends.
					if (fTime >= 2.0f)
					{
						UserInfo.FileSave();
						return false;
					}
					
				}
				nFrameCount =0;
			}
			return true;
		}
	}
	class CFillter
	{
		float m_fRed =0;
		float m_fGreen =0;
		float m_fBlue =0;
		float m_fAlpha =0;
		
		public CFillter(float fRed, float fGreen, float fBlue, float fAlpha)
		{
			SetColor(fRed,fGreen,fBlue,fAlpha);
			vertexes.position(0);
			// An 800 by 480 quad in triangle strip order: top-left, bottom-left, top-right,
			// bottom-right.
			vertexes.put(0); vertexes.put(480); vertexes.put(0); 
			vertexes.put(0); vertexes.put(0); vertexes.put(0); 
			vertexes.put(800); vertexes.put(480); vertexes.put(0); 
			vertexes.put(800); vertexes.put(0); vertexes.put(0); 
			vertexes.position(0);
			
			
		}
		public void SetColor(float fRed,float fGreen, float fBlue, float fAlpha)
		{
			// All four vertices get the same RGBA. The rewind to 0 makes later calls overwrite the
			// colors instead of appending.
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.position(0); 
			
		}
		public void visit(GL10 gl, float fScale, float fAbsOffsetY)
		{
			gl.glPushMatrix();
			// Translate
			transform_.setToIdentity();
			transform_.translate(0, 0);
			transform_.scale(1.0, 1.0);
			CGAffineTransform.CGAffineToGL(transform_, transformGL_);
			gl.glMultMatrixf(transformGL_, 0);
			// The quad is untextured, so texture state is turned off for the draw and turned back
			// on afterwards for the textured sprites drawn next.
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			

			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glPopMatrix();
		}
		float[] transformGL_  = new float[16];
		CGAffineTransform transform_ = CGAffineTransform.identity();
		  FloatBuffer vertexes = BufferProvider.createFloatBuffer(12);
		  FloatBuffer colors = BufferProvider.createFloatBuffer(16);
		
	}
	//////////////////////////////////////////////////////////////////////////////////
	class CFailedTrap extends CJunAniSprite {

		float m_fOrgScale = 0.25f;
		float m_fDisScale = 0;

		public CFailedTrap(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
			// Nearer objects draw larger. z of -500 gives 1, and z of -590 gives about 0.85.
			m_fDisScale = 500/Math.abs(m_fPosZ);
			nSelectedAni = 3;
			nFrameCount = 0;
		}
		
		boolean FrameMove(float fSecond)
		{
			// The frame advances before the bounds check. Returns false after the last frame, so
			// this animation plays once.
			nFrameCount++;
			if( nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				return false;
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}

		void visit(GL10 gl,float fScale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fX, fY;
			fX = aimLayer.getPosition().x;  
			fY = aimLayer.getPosition().y; 
			// Zoom about the aim point: screen = pos*scale - aim*(scale-1) + scroll*scale. With
			// aim x 100, scale 2, pos x 100 and no scroll, x stays at 100, so the point under the
			// aim does not move.
			fX = fX * (fScale - 1.0f);
			fY = fY * (fScale - 1.0f);
			
			if( pNode != null )
				pNode.setPosition(m_PosXY.x * fScale - fX + m_BG.m_fOrgScrollX*fScale, 
									m_PosXY.y * fScale - fY  + m_BG.m_fOrgScrollY*fScale );
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			super.visit(gl,fScale);
		}
	}

	class CLight extends CJunAniSprite
	{
		public CLight(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
		}
		
		void visit(GL10 gl,float fScale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fX, fY;
			fX = aimLayer.getPosition().x;  
			fY = aimLayer.getPosition().y; 
			fX = fX * (fScale - 1.0f);
			fY = fY * (fScale - 1.0f);
			
			if( pNode != null )
				pNode.setPosition(m_PosXY.x * fScale - fX + m_BG.m_fOrgScrollX*fScale, 
									m_PosXY.y * fScale - fY  + m_BG.m_fOrgScrollY*fScale );
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fScale);
			super.visit(gl,fScale);
		}

		boolean isHit(float x, float y)
		{
			int nNum = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
			for( int i = 0; i < nNum; i++ )
			{
				SpriteManager.AEERECT eearect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				
				float l, r, t, b;
				l = eearect.x + m_PosXY.x;
				// Area y and dy are measured downward from the sprite position, so the bottom edge
				// is t minus dy.
				t = m_PosXY.y - eearect.y;
				
				r = l + eearect.dx;
				b = t - eearect.dy;
				
				// The comparisons are strict, so a touch exactly on an edge misses.
				if( x > l && x < r && y < t && y > b )
					return true;
			}
			
			return false;
		}
		
		// Breaking the light switches to night mode and places the stage's traps.
		void Hit(float f)
		{
			// Only the intact light (animation 0) reacts, so later hits do nothing.
			if( nSelectedAni == 0 )
			{
				bNightMode = true;
				nSelectedAni = 1;
				nFrameCount = 0;

				listTargetMark.clear();
				// Stages other than 0, 5 and 10 break the light without adding traps.
				switch( layerThis.m_nStage )
				{
				case 0:
					listTrap.add(new CTrap(Trap1SpriteData, width/2.0f, height-238.0f+37.0f, -590));
					break;
		
				case 5:
					for( int i = 0; i < 4; i++ )
					{
						listTrap.add(new CTrap(Trap1SpriteData, (i+1)*(width/5.0f), height-238.0f+37.0f, -590));
					}
					break;
		
				case 10:
					for( int i = 0; i < 4; i++ )
					{
						listTrap.add(new CTrap(Trap1SpriteData, (i+1)*(width/5.0f), height-238.0f+37.0f, -590));
					}
					
					listTrap.add(new CTrap(Trap1SpriteData, width /3.0f, 	height-318.0f +37.0f, -500));
					listTrap.add(new CTrap(Trap1SpriteData, width-width /3.0f, 	height-318.0f +37.0f, -500));
					break;
				}
				
				float fCurrVolume = (float)m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_grassbreak, fCurrVolume, fCurrVolume, 0, 0, 1.0f);
				crashedLight = new CCrashedLight( CrashedLightData , m_PosXY.x, m_PosXY.y, m_fPosZ);
			}
		}

		boolean FrameMove(float fSecond)
		{
			nFrameCount++;
			// Animation 0 loops forever. Any other animation plays once, then returns false.
			if( nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if( nSelectedAni != 0 )
				{
					return false;
				}
				nFrameCount = 0;
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}
	}
	
	class CCrashedLight extends CJunAniSprite
	{
		float fDelayTime = 0;
		public CCrashedLight(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
		}
		
		void visit(GL10 gl,float fScale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fX, fY;
			fX = aimLayer.getPosition().x;  
			fY = aimLayer.getPosition().y; 
			fX = fX * (fScale - 1.0f);
			fY = fY * (fScale - 1.0f);
			
			if( pNode != null )
				pNode.setPosition(m_PosXY.x * fScale - fX + m_BG.m_fOrgScrollX*fScale, 
									m_PosXY.y * fScale - fY  + m_BG.m_fOrgScrollY*fScale );
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fScale);
			super.visit(gl,fScale);
		}
		
		boolean FrameMove(float fSecond)
		{
			nFrameCount++;
			if( nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// Past the last frame there is a 1 in 20 chance of replaying the animation.
				// Otherwise it holds the last frame, and the method always returns true.
				if( (int)(Math.random()*20) == 11 )
					nFrameCount = 0;
				else
					nFrameCount = aniSet.get(nSelectedAni).size()-1;
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////
	class CClockBombLight extends CJunAniSprite
	{
		boolean bHit = false;
		byte m_byType = 0;
		byte m_byPosIndex = 0;
		float m_fOrgScale = 0.125f;
		float m_fDisScale = 0;

		
		public CClockBombLight(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
		}
		
		void visit(GL10 gl,float fScale)
		{
			// Once hit, the light is never drawn again.
			if( bHit )
				return;
			
			float x2, y2;
			x2 = 0;
			y2 = 0;
			
			switch( m_byType )
			{
			// The offsets scale with distance. A type outside 0..2 leaves the light at 0,0 before
			// projection.
			case 0:
				x2 = m_PosXY.x - m_fDisScale * 2.7f;
				y2 = m_PosXY.y + m_fDisScale * 9.4f;
				break;
				
			case 1:
				x2 = m_PosXY.x;
				y2 = m_PosXY.y + m_fDisScale * 9.4f;
				break;
				
			case 2:
				x2 = m_PosXY.x + m_fDisScale * 2.7f;
				y2 = m_PosXY.y + m_fDisScale * 9.4f;
				break;
			}

			
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fX, fY;
			fX = aimLayer.getPosition().x;  
			fY = aimLayer.getPosition().y; 
			fX = fX * (fScale - 1.0f);
			fY = fY * (fScale - 1.0f);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			if( pNode != null )
				pNode.setPosition(x2 * fScale - fX + layerThis.m_BG.m_fOrgScrollX*fScale, 
									y2 * fScale - fY  + layerThis.m_BG.m_fOrgScrollY*fScale );
			super.visit(gl,fScale);
		}
		
		public void SetPosition(float x, float y, float z)
		{
			super.SetPosition(x, y);
			
			m_fPosZ = z;
			m_fDisScale = 500/Math.abs(m_fPosZ);
		}
		
		void SetType(byte byType)
		{
			m_byType = byType;
		}
		
		void Hit(float fDamage)
		{
			bHit = true;
		}
	}
	
	class CClockBombButton extends CJunAniSprite
	{
		byte m_byType = 0;
		byte m_byPosIndex = 0;
		float m_fOrgScale = 0.125f;
		float m_fDisScale = 0;
		float fButtonX;
		float fButtonY;
		
		public CClockBombButton(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
			nSelectedAni = 0;
			nFrameCount = 0;
		}
		
		boolean FrameMove(float fSecond)
		{
			nFrameCount++;
			if( nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// The press animation (1) plays once, then hands over to 2, which loops like 0
				// does.
				if( nSelectedAni == 1 )
				{
					nSelectedAni = 2;
				}
				
				nFrameCount = 0;
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(0,0);
			return true;
		}
		
		void visit(GL10 gl,float fScale)
		{
			// Stays invisible until pressed.
			if( nSelectedAni == 0 )
				return;
			
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fX, fY;
			fX = aimLayer.getPosition().x;  
			fY = aimLayer.getPosition().y; 
			fX = fX * (fScale - 1.0f);
			fY = fY * (fScale - 1.0f);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			if( pNode != null )
				pNode.setPosition(fButtonX * fScale - fX + layerThis.m_BG.m_fOrgScrollX*fScale, 
									fButtonY * fScale - fY  + layerThis.m_BG.m_fOrgScrollY*fScale );
			super.visit(gl,fScale);
		}
		
		public void SetPosition(float x, float y, float z)
		{
			super.SetPosition(x, y);
			
			m_fPosZ = z;
			m_fDisScale = 500/Math.abs(m_fPosZ);
		}
		
		public boolean IsHeadHit(float x, float y)
		{
			// A hit counts only within 3 units on each axis (strict), and it also starts the press
			// animation.
			if( Math.abs(x-fButtonX) < 3 && Math.abs(y-fButtonY) < 3)
			{
				nSelectedAni = 1;
				return true;
			}
			
			return false;
		}
		
		public void HeadHit(float f)
		{
			nSelectedAni = 1;
		}
		
		void SetType(byte byType)
		{
			m_byType = byType;
			
			// For the button, type 0 is centre, 1 is left and 2 is right. This mapping differs
			// from CClockBombLight, where 0 is left and 1 is centre.
			switch( m_byType )
			{
			case 0:
				fButtonX = m_PosXY.x;
				// Reads m_PosXY and m_fDisScale, so SetPosition has to run before SetType or the
				// button point is computed from stale values.
				fButtonY = m_PosXY.y + m_fDisScale * 2.0f;
				break;
				
			case 1:
				fButtonX = m_PosXY.x - m_fDisScale * 2.7f;
				fButtonY = m_PosXY.y + m_fDisScale * 2.0f;
				break;
				
			case 2:
				fButtonX = m_PosXY.x + m_fDisScale * 2.7f;
				fButtonY = m_PosXY.y + m_fDisScale * 2.0f;
				break;
			}
		}
	}
	
	class CClockBomb extends CJunAniSprite
	{
		CExplosion explosion = null;
		float m_fOrgScale = 0.125f;
		float m_fDisScale = 0;
		CClockBombLight light = null;
		CClockBombButton button = null;
		CCLabelAtlas lblClock = null;
		
		boolean bActive  = false;
		
		public CClockBomb(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
			
			
			// The light and the button are both built from the button sprite data.
			light = new CClockBombLight(ClockBombButtonData, x, y, z); 
			button = new CClockBombButton(ClockBombButtonData, x, y, z);
			
			lblClock = CCLabelAtlas.label("", "sorce/BomberTimer_font.png", 10, 14, '0');
			
		}
		
		void Relese()
		{
			super.Relese();
			bActive = false;
		}
		
		float fTimer = 30;
		boolean FrameMove(float fSecond)
		{
			// The timer may dip slightly below zero for one frame before it is clamped. The cast
			// truncates, so 29.5 seconds displays as 29.
			if( fTimer > 0 )
				fTimer -= fSecond;
			else
				fTimer = 0;
			
			lblClock.setString("" + (int)fTimer);
			
			button.FrameMove(fSecond);
			
			if( explosion != null )
			{
				// Drops the explosion once its animation ends.
				if(explosion.FrameMove(fSecond) == false)
					explosion = null;
			}
			return super.FrameMove(fSecond);
		}

		void visit(GL10 gl,float fScale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fX, fY;
			fX = aimLayer.getPosition().x;  
			fY = aimLayer.getPosition().y; 
			fX = fX * (fScale - 1.0f);
			fY = fY * (fScale - 1.0f);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			if( pNode != null )
				pNode.setPosition(m_PosXY.x * fScale - fX + layerThis.m_BG.m_fOrgScrollX*fScale, 
									m_PosXY.y * fScale - fY  + layerThis.m_BG.m_fOrgScrollY*fScale );
			
			// The sprite, light and button draw only after SetPosition has activated the bomb. The
			// label and the explosion draw regardless.
			if( bActive )
			{
				super.visit(gl,fScale);
				light.visit(gl,fScale);
				button.visit(gl,fScale);
			}
			lblClock.setAnchorPoint(1, 0.5f);
			// Placed from pNode's position set above, so it must follow that setPosition.
			lblClock.setPosition(pNode.getPosition().x + 3*fScale*m_fDisScale, pNode.getPosition().y + 15*fScale*m_fDisScale);
			lblClock.setScale(m_fOrgScale*fScale*m_fDisScale);
			lblClock.visit(gl);

			if( explosion != null )
			{
				explosion.SetPosition(pNode.getPosition().x, pNode.getPosition().y);
				explosion.visit(gl, fScale);
			}

		}
		
		void SetType(byte byType)
		{
			light.SetType(byType);
			button.SetType(byType);
		}
		
		public void SetPosition(float x, float y, float z)
		{
			super.SetPosition(x, y);
			
			m_fPosZ = z;
			m_fDisScale = 500/Math.abs(m_fPosZ);
			// Activates the bomb. Relese clears this flag again.
			bActive = true;
			
			light.SetPosition(x, y, z);
			button.SetPosition(x, y, z);
		}
		
		public boolean IsHit(float x, float y)
		{
			// The ±10 tolerance is inclusive and is not scaled by distance.
			if( Math.abs(x-m_PosXY.x) <= 10 && Math.abs(y-m_PosXY.y) <= 10)
			{
				return true;
			}
			
			return false;
		}
		
		public boolean IsHeadHit(float x, float y)
		{
			return  button.IsHeadHit(x, y);
		}
		
		public void Hit(float f)
		{
			// Replaces any explosion still playing.
			explosion = new CExplosion(ExpSpriteData, m_PosXY.x, m_PosXY.y, m_fPosZ);
			explosion.Hit(0);
			light.Hit(f);
		}
		
		/**
		 * Pressing the button puts out the light without an explosion.
		 */
		public void HeadHit(float f)
		{
			button.HeadHit(f);
			light.Hit(f);
			
		}
	}
	
	//--------------------------------------------------------------------------
	
	class CTrap extends CJunAniSprite
	{
		float m_fOrgScale = 1.0f/6.0f;
		float m_fOrgScaleRange = 0.7f;
		
		CCSprite sprRange = null; 
		

		public CTrap(SpriteManager.STSpriteData data,float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
			
			sprRange = CCSprite.sprite("sorce/trap_range.png");
			sprRange.setAnchorPoint(0.5f, 0.5f);
		}

		void visit(GL10 gl, float m_fLayerScale)
		{
			
			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			
			// This is zero at scale 1, so the aim position only shifts objects while zoomed.
			float fLastScale = (m_fLayerScale-1);			
			
			final float fx = aimLayer.getPosition().x*fLastScale;
			final float fy = aimLayer.getPosition().y*fLastScale;
			
			// the range marker is drawn only while the trap is still armed
			if( nSelectedAni == 0)
			{
				sprRange.setPosition(m_PosXY.x*m_fLayerScale - fx
						+layerThis.m_BG.m_fOrgScrollX*m_fLayerScale,
					m_PosXY.y*m_fLayerScale - fy
						+layerThis.m_BG.m_fOrgScrollY*m_fLayerScale);
				// The range marker has its own scale, 0.7 times the layer scale, independent of
				// the trap's 1/6.
				sprRange.setScale(m_fOrgScaleRange*m_fLayerScale);
				
				
				// The range is drawn before the trap, so the trap sprite appears on top of it.
				sprRange.visit(gl);
			}
			
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*m_fLayerScale );
			
			if( obj != null )
			{				
				obj.setPosition(m_PosXY.x*m_fLayerScale - fx
									+layerThis.m_BG.m_fOrgScrollX*m_fLayerScale,
								m_PosXY.y*m_fLayerScale - fy
									+layerThis.m_BG.m_fOrgScrollY*m_fLayerScale);
			}
			
			super.visit(gl, m_fLayerScale);		
			
		}
		
		boolean isHit(float x, float y)
		{
			
			int nObjectCount = spm.getObjectCount(m_data , nSelectedAni, nFrameCount);			
			
			for(int i = 0 ; i < nObjectCount ; i++)
			{
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				// Hit rectangles are scaled by the trap's 1/6 but not by the layer scale, so x and
				// y are map coordinates. Rect y runs downward, and edges are excluded.
				float left = m_PosXY.x + rect.x * m_fOrgScale;
				float top = m_PosXY.y - rect.y * m_fOrgScale;
				
				float right= left + rect.dx * m_fOrgScale ;
				float bottom= top - rect.dy * m_fOrgScale ;
				
				if( x > left  && x < right
						&& y < top  && y > bottom)
					return true;
			}
			
			return false;
		}
		
		void Hit(float fMapScale)
		{
			// Only an armed trap (animation 0) reacts, so repeated hits do nothing.
			if(nSelectedAni == 0)
			{				
				nSelectedAni = 1;
				nFrameCount = 0;
				
				if(listJombieD_Boss20.size() > 0)
				{
					
					CJombieD_Boss20 j = null;
					
					boolean bFlag = false;
					for ( int  i = 0 ; i < listJombieD_Boss20.size() ;i++)
					{
						j = listJombieD_Boss20.get(i);
						
						// Only the first boss within 50 horizontally and 10 vertically is hit,
						// even if several qualify.
						if(Math.abs(m_PosXY.x - j.m_PosXY.x) < 50 &&
								Math.abs(m_PosXY.y - j.m_PosXY.y) < 10)
						{
							j.HeadHit();
							bFlag = true;
							break;
						}
						
					}
					
					// no boss close enough: the trap misses beside the last boss checked
					if(!bFlag)
					{
						float x;
						// The failed trap lands 50 units from the trap, on the side facing the
						// boss.
						if(m_PosXY.x >= j.m_PosXY.x)
							x = m_PosXY.x - 50;
						else if(m_PosXY.x < j.m_PosXY.x)
							x = m_PosXY.x + 50;
						else x = 0;
						
						
						CFailedTrap  trap = new CFailedTrap(JombieD_BossSpriteData,x,
									j.m_PosXY.y,
									j.m_fPosZ);
						
						listFailedTrap.add(trap);
					}
				}
				else
				{									
					// With no bosses, the failed trap falls at the trap's own x.
					CFailedTrap  trap = new CFailedTrap(JombieD_BossSpriteData, m_PosXY.x,
							height-318,-500);
					
					listFailedTrap.add(trap);
				}
				
			}
			
		}
		
		boolean FrameMove(float fMapScale)
		{
			nFrameCount++;
			
			// Animation 1 plays once and then switches to 2. Animations 0 and 2 loop, and true is
			// always returned.
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 1)
				{
					nSelectedAni = 2;
				}

				nFrameCount = 0;
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);			
			
			return true;
		}
		
	}
	//--------------------------------------------------------------------------

	class CPerson extends CJunAniSprite
	{
		float m_fOrgScale = 1.0f/6.0f;
		float m_fDisScale = 0;
		boolean m_bFlip = false;
		int m_nScream;
		
		public CPerson(SpriteManager.STSpriteData data,float x, float y,float z,int nSelectedAni, int m_nScream) {
			super(data, x, y);
			m_fPosZ = z;			
			// z must not be zero. At z = -500 the scale is 1, and at -1000 it is 0.5.
			m_fDisScale = 500/Math.abs(m_fPosZ);
			this.nSelectedAni = nSelectedAni;
			this.m_nScream = m_nScream;
		}
		void visit(GL10 gl, float fMapScale)
		{
			
			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fLastScale = (fMapScale-1);
			

			final float fx = aimLayer.getPosition().x*fLastScale;
			final float fy = aimLayer.getPosition().y*fLastScale;
						
			if( obj != null )
			{				
				obj.setPosition(m_PosXY.x*fMapScale- fx
									+layerThis.m_BG.m_fOrgScrollX*fMapScale,
							m_PosXY.y*fMapScale- fy
									+layerThis.m_BG.m_fOrgScrollY*fMapScale);
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fMapScale*m_fDisScale);
			
			
			// mirror the child sprites for drawing, then restore them afterwards
			if(m_bFlip)
			{
			
				// Negating x twice restores the position. The restore below assumes the children
				// were anchored at (0, 1) before.
				for(int i = 0,size = obj.getChildren().size() ; i < size ; i++)
				{					
					CCSprite  dSpr = ((CCSprite)obj.getChildren().get(i));	
					
					dSpr.setPosition(-dSpr.getPosition().x, dSpr.getPosition().y);
					
					dSpr.setAnchorPoint(1.0f,1.0f);
					dSpr.setFlipX(true);
				}
				
				
			}
			

			super.visit(gl, fMapScale);	
			
			if(m_bFlip)
			{
			
				for(int i = 0,size = obj.getChildren().size() ; i < size ; i++)
				{
					CCSprite  dSpr = ((CCSprite)obj.getChildren().get(i));					
					dSpr.setPosition(-dSpr.getPosition().x, dSpr.getPosition().y);
					
					dSpr.setAnchorPoint(0.0f,1.0f);
					dSpr.setFlipX(false);
				}
				
				
			}
			
		}
		@Override
		boolean FrameMove(float fMapScale) {
			return super.FrameMove(fMapScale);
		}
		
		public void SetFlip()
		{
			m_bFlip = true;
		}
		public void SetHelp(float fMapScale)
		{
			CreateHelpMark(this.m_PosXY.x,this.m_PosXY.y,fMapScale,m_nScream);
		}
		
	}

	//--------------------------------------------------------------------------

	class COPCrashEffect extends CBottleCrashEffect
	{
		
		CCLabelAtlas lblaNum;
		
		CCSprite sprOPIcon;
		CCSprite sprOPX;
		
		float m_fOffX;
		
		int m_nCiphers = 0;
		
		float m_fTime = 0;

		public COPCrashEffect(float x, float y) {
			

			// Glyphs are 12x15 in the atlas, starting at the character '0'.
			lblaNum = CCLabelAtlas.label("0","sorce/menu/Font_OnekillPoint.png",12,15,'0');
			
			lblaNum.setAnchorPoint(0,0.5f);
			
			sprOPIcon = CCSprite.sprite("sorce/OP_image.png");
			sprOPIcon.setAnchorPoint(1.0f, 0.5f);
			// The icon and the "x" come from two regions of the same image.
			sprOPIcon.setTextureRect(0, 0, 23, 29,false);
			
			sprOPX = CCSprite.sprite("sorce/OP_image.png");
			sprOPX.setAnchorPoint(1.0f, 0.5f);
			sprOPX.setTextureRect(23, 0, 9, 11,false);
			
			m_nCiphers = 0;
			m_PosXY.x = x;
			m_PosXY.y = y;
			m_fTime = 1;
		}

		@Override
		public boolean FrameMove(float fMapScale) {
			
			// The argument is subtracted from the remaining lifetime, which starts at 1. With 0.05
			// per frame, the effect lasts 20 frames.
			m_fTime += -fMapScale; 						
			
			if(m_fTime <= 0.0f)
			{
				m_fTime = 0;
				// Returning false tells the caller to drop the effect.
				return false;
			}
			
			// fade out over the remaining time
			lblaNum.setOpacity((int)(m_fTime*255));
			
			sprOPIcon.setOpacity((int)(m_fTime*255));
			sprOPX.setOpacity((int)(m_fTime*255));
			
			return true;
		}

		@Override
		void visit(GL10 gl,float fMapScale) {
			
			float fLastScale = (fMapScale-1);
			

			final float fx = aimLayer.getPosition().x*fLastScale;
			final float fy = aimLayer.getPosition().y*fLastScale;
			
			
			float x = m_PosXY.x*fMapScale- fx
			+layerThis.m_BG.m_fOrgScrollX*fMapScale;
			float y = m_PosXY.y*fMapScale- fy
			+layerThis.m_BG.m_fOrgScrollY*fMapScale;
			
			lblaNum.setPosition( x , y + 6*fMapScale);
			lblaNum.visit(gl);
			
			sprOPIcon.setPosition( x-11/8.0f*fMapScale , y + 53/8.0f*fMapScale);
			sprOPIcon.visit(gl);
			
			sprOPX.setPosition( x , y + 6*fMapScale);
			sprOPX.visit(gl);
			
		}	
		
		
		void SetNum(int m_nOnkillPoint)
		{
			m_nCiphers = CJunMath.GetCiphers(m_nOnkillPoint);
			
			lblaNum.setString(""+m_nOnkillPoint);
			
			// For 3 digits: (36 + 149.625)/2 - 149 = -56.1875.
			m_fOffX = (m_nCiphers*12.0f+149+5/8.0f)/2 - 149;
		}
	
	}
	
	class COPItem extends CBottleItem
	{
		int m_nScore = 0;
		
		public COPItem(SpriteManager.STSpriteData data, float x, float y,float z,
				int m_nID,int m_nScore) {
			super(data, x, y,z,m_nID);			
			nSelectedAni = 0;			
			this.m_nScore = m_nScore;			
		}

		@Override
		boolean FrameMove(float fMapScale) {
			nFrameCount++;
			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{				
				// breaking animation finished: show the score effect and remove the item
				if(nSelectedAni == 1)
				{
					
					CJunLayer.CBottleCrashEffect  bottleCrash = new COPCrashEffect(m_PosXY.x,m_PosXY.y);
					
					// The score comes from the shared item info at m_nID, not from m_nScore. That
					// entry must be a COPItemInfo.
					bottleCrash.SetNum(((UserInfo.COPItemInfo) UserInfo.listBottleItemInfo.get(m_nID)).m_nScore);
					
					listBottleCrash.add(bottleCrash); 
					
					// Returning false removes the item once the breaking animation ends.
					return false;
					
				}

				nFrameCount = 0;
			}
			return true;
		}
		
		
		@Override
		void Hit(float fMapScale) {
			if(nSelectedAni == 0)
			{				
				nSelectedAni = 1;
				
				((UserInfo.COPItemInfo) UserInfo.listBottleItemInfo.get(m_nID)).m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV;
				
				float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
				
				// Priority 0, no loop, rate 1: the sound plays once at normal speed.
				sound_pool.play(sound_grassbreak, volume, volume, 0, 0, 1);
				
				nFrameCount = 0;
			}
		}
		
		
	}
	
	
	class CStatItem extends CBottleItem
	{
		public CStatItem(SpriteManager.STSpriteData data, float x, float y, float z,
				int m_nID) {
			super(data, x, y,z, m_nID);
			// Stat items use animation 2 while idle and 3 while breaking. Items whose info entry
			// is not a CStatItemInfo fail the cast in Hit.
			nSelectedAni = 2;
		}

		@Override
		boolean FrameMove(float fMapScale) {
			nFrameCount++;
			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{				
				if(nSelectedAni == 3)
				{
					return false;
				}

				nFrameCount = 0;
			}
			return true;
		}
		
		
		@Override
		void Hit(float fMapScale) {
			if(nSelectedAni == 2)
			{				
				nSelectedAni = 3;
				
				((UserInfo.CStatItemInfo) UserInfo.listBottleItemInfo.get(m_nID)).m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_RESERV;
				
				float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
				
				sound_pool.play(sound_grassbreak, volume, volume, 0, 0, 1);
				
				nFrameCount = 0;
			}
		}	
	}
	class CBottleItem extends CJunAniSprite
	{
		
		float m_fOrgScale = 1.0f/8.0f;
		float m_fDisScale = 0;
		
		int m_nID;

		public CBottleItem(SpriteManager.STSpriteData data,float x, float y,float z,int m_nID) {
			super(data, x, y);
			
			// items lower on screen are treated as farther away
			m_fPosZ = z;
			// With z = -500, height 480 and y 80, z becomes -496 and the distance scale becomes
			// about 1.008.
			m_fPosZ += (height-y)*0.01f;			
			m_fDisScale = 500/Math.abs(m_fPosZ);
			
			this.m_nID = m_nID;
		}
		
		void visit(GL10 gl, float fMapScale)
		{
			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fLastScale = (fMapScale-1);
			

			final float fx = aimLayer.getPosition().x*fLastScale;
			final float fy = aimLayer.getPosition().y*fLastScale;
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fMapScale*m_fDisScale);
			
			if( obj != null )
			{				
				obj.setPosition(m_PosXY.x*fMapScale- fx
									+layerThis.m_BG.m_fOrgScrollX*fMapScale,
								m_PosXY.y*fMapScale- fy
									+layerThis.m_BG.m_fOrgScrollY*fMapScale);
			}
			super.visit(gl, fMapScale);	
			
		}
		
		boolean isHit(float x, float y)
		{
			// At distance scale 1 the hit box is half-width 2.5 and half-height 3.75, centred 2
			// units above the position.
			if(Math.abs(m_PosXY.x - x) < 20*m_fOrgScale*m_fDisScale
				&&Math.abs(m_PosXY.y+2 - y) < 30*m_fOrgScale*m_fDisScale)
			{
				return true;
			}
			
			return false;
		}
		
		void Hit(float fMapScale)
		{
			
		}
		
	}
	
	//--------------------------------------------------------------------------
	
	class CWall extends CJunAniSprite
	{


		public CWall(SpriteManager.STSpriteData data, float x, float y,float z) {
			super(data, x, y);
			m_fPosZ = z;
		}

		boolean isHit(float x, float y)
		{	
			int nObjectCount = spm.getObjectCount(m_data , nSelectedAni, nFrameCount);
			for(int i = 0 ; i < nObjectCount ; i++)
			{
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				// Wall rectangles are used unscaled, unlike the trap's 1/6.
				float left = m_PosXY.x + rect.x;
				float top = m_PosXY.y - rect.y;
				
				float right= left + rect.dx;
				float bottom= top - rect.dy;
				
				if( x > left  && x < right
						&& y < top  && y > bottom)
					return true;
			}
			
			return false;
		}
		
		void visit(GL10 gl, float fMapScale)
		{
			
			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fLastScale = (fMapScale-1);
			

			final float fx = aimLayer.getPosition().x*fLastScale;
			final float fy = aimLayer.getPosition().y*fLastScale;
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fMapScale);
			
			if( obj != null )
			{				
				obj.setPosition(m_PosXY.x*fMapScale- fx
									+layerThis.m_BG.m_fOrgScrollX*fMapScale,
								m_PosXY.y*fMapScale- fy
									+layerThis.m_BG.m_fOrgScrollY*fMapScale);
			}
			super.visit(gl, fMapScale);
			
			
		}
		
	}
	
	
	class CBossA_Boss24 extends CJunAniSprite{
		/**
		 * Base scale shared by drawing and hit rectangles so both stay in step.
		 */
		float m_fOrgScale = 1/6.0f;
		boolean[] m_bIsHit;
		float m_nHP = 2;
		float fFearDelay = 3;
		float fFearTime = 0;
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false; //x축기준 <->
		float m_fDisScale;
		
		
		
		
		
		public CBossA_Boss24(SpriteManager.STSpriteData data,float x,float y,float posZ) {
			super(data, x, y);
			m_fPosZ = posZ;
			// Perspective scale for depth: posZ 250 gives 2, posZ 1000 gives 0.5. posZ must not be
			// 0, or the float division yields an infinite scale.
			m_fDisScale = 500 / Math.abs(m_fPosZ);
			m_bIsHit = new boolean[3];
			CCNode node;
			CCSprite spr;
			for(int i=1;i<=3;i++)
			{
				for(int j=0, len=aniSet.get(i).size();j<len;j++)
				{
					node = aniSet.get(i).get(j);
					if(node.getChildren().size() >= 5)
					{
						spr = (CCSprite)node.getChildren().get(4);
						spr.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/413.png"));
					}
				}

			}
			
			// Index 2 is never a live weak point; only 0 and 1 start unbroken. Relese restores
			// this same state.
			m_bIsHit[2] = true;
		}
		
		public void SetPosition(float x,float y,float posZ)
		{
			super.SetPosition(x, y);
			m_fPosZ = posZ;
			m_fDisScale = 500 / Math.abs(m_fPosZ);
		}
		
		
		public void HitWeekPoint(int nIndex)  //0 ~ 2
		{
			CCNode node;
			CCSprite spr;
				
			for(int i=1;i<=3;i++)
			{
				for(int j=0, len=aniSet.get(i).size();j<len;j++)
				{
					node = aniSet.get(i).get(j);
					if(node.getChildren().size() >= 5)
					{
						// Weak point 0 maps to child 3 and image 411, weak point 1 to child 2 and
						// image 410. Only frames of animations 1 to 3 with at least 5 children
						// change.
						spr = (CCSprite)node.getChildren().get(3 - nIndex);
						spr.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+ (411 - nIndex) +".png"));
					}
				}
			}

			m_bIsHit[nIndex] = true; 
		}
		
		
		public void SetTarget(float x,float y)
		{
			vecTarget.x = x;
			vecTarget.y = y;
			
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = true;
			else
				m_bFlip = false;		
		}
		
		@Override
		void visit(GL10 gl, float fScale) {
			CCNode node =	aniSet.get(nSelectedAni).get(nFrameCount);
			float x = aimLayer.getPosition().x;
			float y = aimLayer.getPosition().y;
			
			
			// Zoom keeps the aim point fixed on screen: a world point X is drawn at fScale*X -
			// (fScale-1)*aimX. With fScale 2 and aim at 100, point 100 stays at 100 and point 300
			// moves to 500.
			x = (fScale-1) * x;
			y = (fScale-1) * y;
			
			if(node != null)
				node.setPosition(m_PosXY.x*fScale- x + fScale * layerThis.m_BG.m_fOrgScrollX, m_PosXY.y*fScale - y + fScale * layerThis.m_BG.m_fOrgScrollY);
			
			node.setScale(m_fOrgScale * fScale * m_fDisScale);
			// Flipping mirrors each child sprite's offset in place, because the frame nodes are
			// shared. The second block below undoes it after drawing, so it must stay after
			// super.visit or frames flip back and forth every draw.
			if(m_bFlip)
			{	
				int nSize =  node.getChildren().size();
				for(int i=0;i<nSize;i++)
				{
					CCSprite spr = (CCSprite)node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(1, 1);
					spr.setFlipX(true);
				}
				

			}
			super.visit(gl,fScale);
			
			if(m_bFlip)
			{	
				int nSize =  node.getChildren().size();
				for(int i=0;i<nSize;i++)
				{
					CCSprite spr = (CCSprite)node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(0, 1);
					spr.setFlipX(false);
					
				}
				
			}
		}

		@Override
		void Relese() {
			m_bIsHit[2] = true;
			m_bIsHit[1] = false;
			m_bIsHit[0] = false;
			
			m_nHP = 2;
			fFearTime = 0;
			fFearDelay = 3.0f;
			super.Relese();
		}

		@Override
		boolean FrameMove(float dt) {
			float fForce = 5 * dt;			// 보스 이동 속도
			
			CGPoint vecResult = new CGPoint(); 
			vecResult.x = vecTarget.x - m_PosXY.x;
			vecResult.y = vecTarget.y - m_PosXY.y;
			
			CJunMath.JunVec2Normalize(vecResult);
			
			if(nSelectedAni == 0)
			{
				m_PosXY.x += vecResult.x * fForce; 
				m_PosXY.y += vecResult.y * fForce;
			}
			// Distance is recomputed after the step so arrival is judged at the new position. With
			// dt 0.016 a step is 0.08, and ending within 0.08 of the target calls game over.
			vecResult.x = vecTarget.x - m_PosXY.x;
			vecResult.y = vecTarget.y - m_PosXY.y;
			
			if(CJunMath.getJunVec2Length(vecResult) <= fForce && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
				return false;
			}
				
			
			nFrameCount ++;
			
			// 이동 중일 때만 공포 딜레이 감소
			if(nSelectedAni == 0)
				fFearDelay -= dt;
			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 5)
				{
					m_attain.AddKillCount();			// 보스를 물리쳤을 때 킬카운트 + 1
					return false;
				}
				else if(nSelectedAni == 0)
				{
					if(fFearDelay <= 0)
					{
						nSelectedAni = 1;
						fFearDelay = 3.0f;
					}
				}				
				else if(nSelectedAni == 1)
				{
					nSelectedAni = 2;
					// Unlike fFearDelay, fFearTime counts whole loops of animation 2, not seconds:
					// 4 gives four full plays.
					fFearTime = 4;
				}
				else if(nSelectedAni == 2)
				{
					fFearTime--;
					if(fFearTime <= 0)
					{
						fFearTime = 0;
						nSelectedAni = 3;
					}
				}
				else if(nSelectedAni == 3)
				{
					nSelectedAni = 0;
				}
				else if(nSelectedAni == 4)
				{
					if(m_nHP <=0)
					{
						nSelectedAni = 5;
						// 보스 사망 시 사운드 출력
						float fStreamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
						// Play once at the current music stream volume, priority 0, normal rate.
						sound_pool.play(sound_jombidead,
								fStreamVolumeCurrent, fStreamVolumeCurrent, 0, 0, 1f); 

						
					}
					else
					{
						nSelectedAni = 0;
					}
				}
				nFrameCount = 0;
			}
			// The current frame node is repositioned after any animation change, so a new
			// animation starts at the boss's position.
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		}

		


		/**
		 * Rectangles from the sprite data are offsets from m_PosXY with y going down, scaled like
		 * the drawing. With x 60, dx 30 and a scale of 1/3, the span is posX+20 to posX+30. Bounds
		 * are strict, so edge points miss.
		 */
		public boolean isHit(float x, float y) { //본체 히트 판정 
			float removeX;			
			float removeY;
			float removeDx;
			float removeDy;
			
			if(m_bFlip == false)
			{
				for(int i=0, len=spm.getObjectCount(m_data, nSelectedAni, nFrameCount);i<len;i++)
				{
					SpriteManager.AEERECT orgPoint = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					removeX = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale + orgPoint.dx * m_fOrgScale * m_fDisScale;
					removeDy = (m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale) - (orgPoint.dy * m_fOrgScale * m_fDisScale);
					if( (x > removeX && x<removeDx) && (y < removeY && y > removeDy))
					{
						return true;
					}
				}
			}
			else
			{
				for(int i=0, len=spm.getObjectCount(m_data, nSelectedAni, nFrameCount);i<len;i++)
				{
					SpriteManager.AEERECT orgPoint = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					
					removeX = m_PosXY.x - orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = removeX - orgPoint.dx * m_fOrgScale * m_fDisScale; 
					removeDy = removeY - orgPoint.dy * m_fOrgScale * m_fDisScale;
					
					if( (x<removeX && x > removeDx) && (y < removeY && y > removeDy))
					{
						return true;
					}
				}
			}
			
			return false;
		}

		public boolean isHitHead(float x, float y,float z,float fRadiusScope) {
			float removeX;							//머리 히트판정
			float removeY;
			float removeDx;
			float removeDy;
			
			// Frames with 2 or fewer damage areas have no head zone; only the first two areas are
			// tested.
			if(spm.getDamageCount(m_data, nSelectedAni, nFrameCount) <= 2) return false;
			for(int i=0;i<2;i++)
			{
				if(m_bFlip == false)
				{
					SpriteManager.AEERECT orgPoint;
					orgPoint = spm.getDamageArea(m_data, nSelectedAni, nFrameCount,i);
					
					
					removeX = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale + orgPoint.dx * m_fOrgScale * m_fDisScale;
					removeDy = (m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale) - (orgPoint.dy * m_fOrgScale * m_fDisScale);
					if( (x > removeX && x<removeDx) && (y < removeY && y > removeDy))
					{
						// An already broken weak point ends the search as a miss, even if the
						// other area also contains the point.
						if(m_bIsHit[i] == true) return false;
						// A hit outside the depth range still returns true but leaves the weak
						// point unbroken.
						if(Math.abs(z - m_fPosZ) <= fRadiusScope)
						{
							HitWeekPoint(i);
						}
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT orgPoint;
					orgPoint = spm.getDamageArea(m_data, nSelectedAni, nFrameCount,i);
					
					removeX = m_PosXY.x - orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = removeX - orgPoint.dx * m_fOrgScale * m_fDisScale; 
					removeDy = removeY - orgPoint.dy * m_fOrgScale * m_fDisScale;
					
					if( (x<removeX && x > removeDx) && (y < removeY && y > removeDy))
					{
						if(m_bIsHit[i] == true) return false;
						if(Math.abs(z - m_fPosZ) <= fRadiusScope)
						{
							HitWeekPoint(i);
						}
						return true;
					}
					
				}
			}
			
			return false;
		}

		public void Hit(float damage) {
		}

		public void HeadHit() {
			// HP is checked only when animation 4 ends, so two head hits kill from the starting HP
			// of 2.
			SetAni(4);
			m_nHP--;
			// 보스 머리 맞았을 때 사운드 출력
			float fStreamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
			sound_pool.play(sound_jombihit,
					fStreamVolumeCurrent*2, fStreamVolumeCurrent*2, 0, 0, 1f); 
			sound_pool.play(sound_jombidead,
					fStreamVolumeCurrent*2, fStreamVolumeCurrent*2, 0, 0, 1f); 
			
			CVibratorManager.SetVibe(300);

			
		}
		
	}
	
	
	
	
	/**
	 * Second boss type: animation 0 walks, 1 is the hit reaction, and 2 or 3 is death.
	 */
	class CBossB_Boss25 extends CJunAniSprite{
		float m_fOrgScale = 1/6.0f;
		boolean[] m_bIsHit;
		int m_nHP = 2;
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false; //x축기준 <->
		float m_fDisScale = 0;
		
		public CBossB_Boss25(SpriteManager.STSpriteData data,float x,float y,float posZ) {
			super(data, x, y);
			m_fPosZ = posZ;
			m_fDisScale = 500 / Math.abs(m_fPosZ);
			m_bIsHit = new boolean[3];
			CCNode node;
			CCSprite spr;
			for(int j=0, len=aniSet.get(0).size();j<len;j++)
			{
				node = aniSet.get(0).get(j);
				// Only walking frames with at least 4 children get image 413 on child 3.
				if(node.getChildren().size() >= 4)
				{
					spr = (CCSprite)node.getChildren().get(3);
					spr.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/413.png"));
				}
			}
			
			m_bIsHit[2] = true;
		}
		
		public void SetPosition(float x,float y,float posZ)
		{
			super.SetPosition(x, y);
			m_fPosZ = posZ;
			m_fDisScale = 500 / Math.abs(m_fPosZ);
		}
		
		
		public boolean HitWeekPoint(int nIndex)  //0 ~ 2
		{
			CCNode node;
			CCSprite spr;
			boolean result = false; 
			for(int j=0, len=aniSet.get(0).size();j<len;j++)
			{
				node = aniSet.get(0).get(j);
				if(node.getChildren().size() >= 4)
				{
					// Weak point 0 maps to child 1 and image 411, weak point 1 to child 2 and
					// image 410.
					spr = (CCSprite)node.getChildren().get(nIndex + 1);
					spr.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+ (411 - nIndex) +".png"));
					result = true;
				}
			}
			
			m_bIsHit[nIndex] = true;
			// True only if at least one walking frame had a sprite to change.
			return result;
		}
		
		
		public void SetTarget(float x,float y)
		{
			vecTarget.x = x;
			vecTarget.y = y;
			
			// The flip sense is the reverse of CBossA_Boss24: this boss flips when the target is
			// to its right.
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = false;
			else
				m_bFlip = true;		
		}
		
		@Override
		void visit(GL10 gl, float fScale) {
			CCNode node =	aniSet.get(nSelectedAni).get(nFrameCount);
			float x = aimLayer.getPosition().x;
			float y = aimLayer.getPosition().y;
			
			
			x = (fScale-1) * x;
			y = (fScale-1) * y;
			
			if(node != null)
				node.setPosition(m_PosXY.x*fScale- x + fScale * layerThis.m_BG.m_fOrgScrollX, m_PosXY.y*fScale - y + fScale * layerThis.m_BG.m_fOrgScrollY);
			
			node.setScale(m_fOrgScale * fScale * m_fDisScale);
			if(m_bFlip)
			{	
				int nSize =  node.getChildren().size();
				for(int i=0;i<nSize;i++)
				{
					CCSprite spr = (CCSprite)node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(1, 1);
					spr.setFlipX(true);
				}
				

			}
			super.visit(gl,fScale);
			
			if(m_bFlip)
			{	
				int nSize =  node.getChildren().size();
				for(int i=0;i<nSize;i++)
				{
					CCSprite spr = (CCSprite)node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(0, 1);
					spr.setFlipX(false);
					
				}
				
			}
		}

		@Override
		void Relese() {
			m_bIsHit[2] = true;
			m_bIsHit[1] = false;
			m_bIsHit[0] = false;
			
			m_nHP = 2;
			super.Relese();
		}

		@Override
		boolean FrameMove(float dt) {
			// Moves twice as fast per second as CBossA_Boss24.
			float fForce = 10 * dt;
			
			CGPoint vecResult = new CGPoint(); 
			vecResult.x = vecTarget.x - m_PosXY.x;
			vecResult.y = vecTarget.y - m_PosXY.y;
			
			CJunMath.JunVec2Normalize(vecResult);
			
			if(nSelectedAni == 0)
			{
				m_PosXY.x += vecResult.x * fForce; 
				m_PosXY.y += vecResult.y * fForce;
			}
			vecResult.x = vecTarget.x - m_PosXY.x;
			vecResult.y = vecTarget.y - m_PosXY.y;
			
			if(CJunMath.getJunVec2Length(vecResult) <= fForce && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
				return false;
			}
			
			
			
			
			nFrameCount ++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// Death animations end the boss here: the kill is counted and false is returned.
				if(nSelectedAni == 2 || nSelectedAni ==3)
				{
					
					m_attain.AddKillCount();					// 보스 물리쳤을 때 킬카운트 + 1
					
					return false;
				}
				else if(nSelectedAni == 1)
				{
					if(m_nHP <=0)
					{
						nSelectedAni = 2;
						// 보스 사망 시 사운드 출력
						float fStreamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
						sound_pool.play(sound_jombidead,
								fStreamVolumeCurrent, fStreamVolumeCurrent, 0, 0, 1f); 
						
					}
					else
					{
						nSelectedAni = 0;
					}
				}
				nFrameCount = 0;
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		}

		public boolean isHit(float x, float y) {			//본체 히트판정
			float removeX;			
			float removeY;
			float removeDx;
			float removeDy;
			
			
			for(int i=0, len=spm.getObjectCount(m_data, nSelectedAni, nFrameCount);i<len;i++)
			{
				// Here the right-extending rectangle is used when flipped, matching this class's
				// reversed flip sense.
				if(m_bFlip == true)
				{
					SpriteManager.AEERECT orgPoint = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					removeX = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale + orgPoint.dx * m_fOrgScale * m_fDisScale;
					removeDy = (m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale) - (orgPoint.dy * m_fOrgScale * m_fDisScale);
					if( (x > removeX && x<removeDx) && (y < removeY && y > removeDy))
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT orgPoint = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					
					removeX = m_PosXY.x - orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = removeX - orgPoint.dx * m_fOrgScale * m_fDisScale; 
					removeDy = removeY - orgPoint.dy * m_fOrgScale * m_fDisScale;
					
					if( (x<removeX && x > removeDx) && (y < removeY && y > removeDy))
					{
						return true;
					}
				}
			}
			
			
			return false;
		}

		public boolean isHitHead(float x, float y,float z,float fRadiusScope) {		//머리 히트 판정
			float removeX;			
			float removeY;
			float removeDx;
			float removeDy;
			
			int hitCount = spm.getDamageCount(m_data, nSelectedAni, nFrameCount);
			for(int i=0;i<hitCount;i++)
			{
				if(m_bFlip == false)
				{
					SpriteManager.AEERECT orgPoint;
					orgPoint = spm.getDamageArea(m_data, nSelectedAni, nFrameCount,0);
					
					
					removeX = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale + orgPoint.dx * m_fOrgScale * m_fDisScale;
					removeDy = (m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale) - (orgPoint.dy * m_fOrgScale * m_fDisScale);
					if( (x > removeX && x<removeDx) && (y < removeY && y > removeDy)
							&& Math.abs(z - m_fPosZ) <= fRadiusScope && !m_bIsHit[i])
					{
						return HitWeekPoint(i);
					}
				}
				else
				{
					SpriteManager.AEERECT orgPoint;
					orgPoint = spm.getDamageArea(m_data, nSelectedAni, nFrameCount,0);
					
					removeX = m_PosXY.x - orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = removeX - orgPoint.dx * m_fOrgScale * m_fDisScale; 
					removeDy = removeY - orgPoint.dy * m_fOrgScale * m_fDisScale;
					
					if( (x<removeX && x > removeDx) && (y < removeY && y > removeDy)
							&& Math.abs(z - m_fPosZ) <= fRadiusScope && !m_bIsHit[i])
					{
						return HitWeekPoint(i);
					}
					
				}
			}
			
			
			return false;
		}

		public void Hit(float damage) {
		}

		public void HeadHit() {										//머리 맞춘 딜링은 여기서 구현!
			m_nHP--;
			SetAni(1);

			float fStreamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
			sound_pool.play(sound_jombihit,
					fStreamVolumeCurrent*2, fStreamVolumeCurrent*2, 0, 0, 1f); 
			sound_pool.play(sound_jombidead,
					fStreamVolumeCurrent*2, fStreamVolumeCurrent*2, 0, 0, 1f); 

			CVibratorManager.SetVibe(300);
		}
		
	}


    /**
     * Zombie that uses per-frame hit and damage rects from SpriteManager. It dies after 12 HP of
     * body damage or one head hit.
     */
    class CJombieO extends CJunAniSprite {
        CGPoint vecTarget = new CGPoint();
        boolean m_bFlip = false;
        float fHP = 12.0f;

        float m_fOrgScale = 1.0f / 6.0f;
        float m_fDisScale = 0.0f;

        public CJombieO(SpriteManager.STSpriteData _data, float x, float y, float _posZ) {
            super(_data, x, y);
            m_fPosZ = _posZ;
            // The depth scale falls as |z| grows: z = 250 gives 2, so the sprite scale is 1/6 * 2
            // = 1/3. A z of 0 gives an infinite scale.
            m_fDisScale = 500.0f / Math.abs(m_fPosZ);
        }

        public void SetPosition(float x, float y, float _posZ) {
            super.SetPosition(x, y);
            m_fPosZ = _posZ;
            m_fDisScale = 500.0f / Math.abs(m_fPosZ);
        }


        /**
         * Facing is set only here, from where the target lies when it is set. It does not change
         * while the zombie moves.
         */
        public void SetTarget(float x, float y) {
            vecTarget.x = x;
            vecTarget.y = y;

            if (vecTarget.x < m_PosXY.x) {
                m_bFlip = true;
            } else {
                m_bFlip = false;
            }


        }

        /**
         * The children are mirrored only for this draw call and put back after super.visit.
         * Negating x twice restores the offset, and the anchor goes back to (0,1), so every child
         * is expected to start with that anchor.
         */
        void visit(GL10 gl, float _scale) {
            CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);
            // This zooms about the aim layer position, which stays fixed on screen. With aim x =
            // 100 and _scale = 2, a point at 100 draws at 100*2 - 100 = 100, and a point at 150
            // draws at 200.
            float cx = aimLayer.getPosition().x * (_scale - 1.0f);
            float cy = aimLayer.getPosition().y * (_scale - 1.0f);

            if (spr != null) {
                spr.setPosition(m_PosXY.x * _scale - cx + layerThis.m_BG.m_fOrgScrollX * _scale, m_PosXY.y * _scale - cy + layerThis.m_BG.m_fOrgScrollY * _scale);
            }

            spr.setScale(m_fOrgScale * _scale * m_fDisScale);

            if (m_bFlip) {
                int cnt = spr.getChildren().size();
                for (int i = 0; i < cnt; ++i) {
                    CCSprite child = (CCSprite) spr.getChildren().get(i);
                    child.setPosition(-child.getPosition().x, child.getPosition().y);
                    child.setAnchorPoint(1.0f, 1.0f);
                    child.setFlipX(true);

                }
            }

            super.visit(gl, _scale);

            if (m_bFlip) {
                int cnt = spr.getChildren().size();
                for (int i = 0; i < cnt; ++i) {
                    CCSprite child = (CCSprite) spr.getChildren().get(i);
                    child.setPosition(-child.getPosition().x, child.getPosition().y);
                    child.setAnchorPoint(0.0f, 1.0f);
                    child.setFlipX(false);

                }
            }

        }

        /**
         * HP is reset before the base release, so a zombie that is used again starts at full
         * health.
         */
        void Relese() {
            fHP = 12.0f;
            super.Relese();
        }

        boolean FrameMove(float dt) {

            // Moves 9 units per second toward the target. The distance is measured again after the
            // step.
            float fSpeed = dt * 9;
            CGPoint vecSum = new CGPoint();
            vecSum.x = vecTarget.x - m_PosXY.x;
            vecSum.y = vecTarget.y - m_PosXY.y;

            CJunMath.JunVec2Normalize(vecSum);

            m_PosXY.x += vecSum.x * fSpeed;
            m_PosXY.y += vecSum.y * fSpeed;


            vecSum.x = vecTarget.x - m_PosXY.x;
            vecSum.y = vecTarget.y - m_PosXY.y;

            // Reaching the target only ends the game while animation 0 plays. During animations 1
            // to 3 the zombie keeps moving but cannot trigger game over.
            if (CJunMath.getJunVec2Length(vecSum) <= fSpeed && nSelectedAni == 0) {
                layerThis.SetGameOver();
                return false;
            }

            nFrameCount += 1;

            // Animations 2 and 3 end the zombie and count a kill. When animation 1 ends, it goes
            // to 2 if HP is used up and to 0 otherwise.
            if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
                if (nSelectedAni == 2 || nSelectedAni == 3) {
                    m_attain.AddKillCount();
                    return false;
                }

                if (nSelectedAni == 1) {
                    if (fHP <= 0.0f) {
                        nSelectedAni = 2;
                        float vol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        sound_pool.play(sound_jombidead, vol, vol, 0, 0, 1.0f);
                    } else {
                        nSelectedAni = 0;
                    }
                }

                nFrameCount = 0;
            }


            aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);

            return true;
        }


        // 충돌판정
        public boolean isHit(float x, float y) {
            int nObject = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
            for (int i = 0; i < nObject; ++i) {
                if (!m_bFlip) {
                    SpriteManager.AEERECT objectRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);

                    // Rect offsets are scaled like the sprite. y is measured downward from
                    // m_PosXY.y, so top > bottom.
                    float left = m_PosXY.x + (objectRect.x * m_fOrgScale * m_fDisScale);
                    float top = m_PosXY.y - (objectRect.y * m_fOrgScale * m_fDisScale);

                    float right = left + (objectRect.dx * m_fOrgScale * m_fDisScale);
                    float bottom = top - (objectRect.dy * m_fOrgScale * m_fDisScale);


                    if (x > left && x < right && y < top && y > bottom)
                        return true;
                } else {
                    SpriteManager.AEERECT objectRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);

                    // When flipped, the rect is mirrored about m_PosXY.x, so left is greater than
                    // right and the x test is reversed.
                    float left = m_PosXY.x - (objectRect.x * m_fOrgScale * m_fDisScale);
                    float top = m_PosXY.y - (objectRect.y * m_fOrgScale * m_fDisScale);

                    float right = left - (objectRect.dx * m_fOrgScale * m_fDisScale);
                    float bottom = top - (objectRect.dy * m_fOrgScale * m_fDisScale);


                    if (x < left && x > right && y < top && y > bottom)
                        return true;
                }
            }

            return false;
        }


        // 헤드샷 판정
        public boolean isHitHead(float x, float y) {

            int nObject = spm.getDamageCount(m_data, nSelectedAni, nFrameCount);
            for (int i = 0; i < nObject; ++i) {
                if (!m_bFlip) {
                    SpriteManager.AEERECT damage = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);

                    float left = m_PosXY.x + (damage.x * m_fOrgScale * m_fDisScale);
                    float top = m_PosXY.y - (damage.y * m_fOrgScale * m_fDisScale);

                    float right = left + (damage.dx * m_fOrgScale * m_fDisScale);
                    float bottom = top - (damage.dy * m_fOrgScale * m_fDisScale);

                    if (x > left && x < right && y < top && y > bottom)
                        return true;
                } else {
                    SpriteManager.AEERECT damage = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);

                    float left = m_PosXY.x - (damage.x * m_fOrgScale * m_fDisScale);
                    float top = m_PosXY.y - (damage.y * m_fOrgScale * m_fDisScale);

                    float right = left - (damage.dx * m_fOrgScale * m_fDisScale);
                    float bottom = top - (damage.dy * m_fOrgScale * m_fDisScale);

                    if (x > right && x < left && y < top && y > bottom)
                        return true;
                }
            }
            return false;
        }


        public void Hit(float damage) {
            // Hits are ignored once a death animation (2 or 3) plays. Otherwise death is only
            // decided when the hit animation finishes in FrameMove.
            if (nSelectedAni == 2 || nSelectedAni == 3)
                return;

            fHP -= damage;

            SetAni(1);

            float vol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sound_pool.play(sound_jombiscream, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);
            sound_pool.play(sound_jombihit, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);

            CVibratorManager.SetVibe(150L);

        }

        public void HeadHit() {
            SetAni(3);

            float vol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sound_pool.play(sound_jombihit, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);
            sound_pool.play(sound_jombidead, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);



            // nEasyOP only counts a head hit on a zombie that has taken no body damage, with HP
            // still at the full 12.
            if(fHP >= 12.0f)
                layerThis.nEasyOP++;
            // Setting HP to 0 lets isHit and isHitHead in CJombieN skip this zombie from now on.
            fHP = 0.0f;


            CVibratorManager.SetVibe(300L);
        }
    }

    /**
     * Zombie with the same life cycle as CJombieO but slower. Its hit areas are fixed shapes
     * scaled by depth rather than per-frame rects.
     */
    class CJombieN extends CJunAniSprite {
        CGPoint vecTarget = new CGPoint();
        boolean m_bFlip = false;
        float fHP = 12.0f;

        float m_fOrgScale = 1.0f / 6.0f;
        float m_fDisScale = 0.0f;

        public CJombieN(SpriteManager.STSpriteData _data, float x, float y, float _posZ) {
            super(_data, x, y);

            m_fPosZ = _posZ;
            m_fDisScale = 500.0f / Math.abs(m_fPosZ);
        }

        public void SetPosition(float x, float y, float _posZ) {
            super.SetPosition(x, y);

            m_fPosZ = _posZ;
            m_fDisScale = 500.0f / Math.abs(m_fPosZ);
        }


        public void SetTarget(float x, float y) {
            vecTarget.x = x;
            vecTarget.y = y;

            if (vecTarget.x < m_PosXY.x) {
                m_bFlip = true;
            } else {
                m_bFlip = false;
            }


        }

        void visit(GL10 gl, float _scale) {
            CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);

            float cx = aimLayer.getPosition().x * (_scale - 1.0f);
            float cy = aimLayer.getPosition().y * (_scale - 1.0f);

            if (spr != null) {
                spr.setPosition(m_PosXY.x * _scale - cx + layerThis.m_BG.m_fOrgScrollX * _scale, m_PosXY.y * _scale - cy + layerThis.m_BG.m_fOrgScrollY * _scale);
            }

            spr.setScale(m_fOrgScale * _scale * m_fDisScale);

            if (m_bFlip) {
                int cnt = spr.getChildren().size();
                for (int i = 0; i < cnt; ++i) {
                    CCSprite child = (CCSprite) spr.getChildren().get(i);
                    child.setPosition(-child.getPosition().x, child.getPosition().y);
                    child.setAnchorPoint(1.0f, 1.0f);
                    child.setFlipX(true);

                }
            }

            super.visit(gl, _scale);

            if (m_bFlip) {
                int cnt = spr.getChildren().size();
                for (int i = 0; i < cnt; ++i) {
                    CCSprite child = (CCSprite) spr.getChildren().get(i);
                    child.setPosition(-child.getPosition().x, child.getPosition().y);
                    child.setAnchorPoint(0.0f, 1.0f);
                    child.setFlipX(false);

                }
            }

        }

        void Relese() {
            fHP = 12.0f;
            super.Relese();
        }

        boolean FrameMove(float dt) {

            // Moves 6 units per second, slower than CJombieO's 9.
            float fSpeed = dt * 6;
            CGPoint vecSum = new CGPoint();
            vecSum.x = vecTarget.x - m_PosXY.x;
            vecSum.y = vecTarget.y - m_PosXY.y;

            CJunMath.JunVec2Normalize(vecSum);

            m_PosXY.x += vecSum.x * fSpeed;
            m_PosXY.y += vecSum.y * fSpeed;


            vecSum.x = vecTarget.x - m_PosXY.x;
            vecSum.y = vecTarget.y - m_PosXY.y;

            if (CJunMath.getJunVec2Length(vecSum) <= fSpeed && nSelectedAni == 0) {
                layerThis.SetGameOver();
                return false;
            }

            nFrameCount += 1;
            if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
                if (nSelectedAni == 2 || nSelectedAni == 3) {
                    m_attain.AddKillCount();
                    return false;
                }

                if (nSelectedAni == 1) {
                    if (fHP <= 0.0f) {
                        nSelectedAni = 2;
                        float vol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        sound_pool.play(sound_jombidead, vol, vol, 0, 0, 1.0f);
                    } else {
                        nSelectedAni = 0;
                    }
                }

                nFrameCount = 0;
            }




            aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);

            return true;
        }

        // 충돌판정
        public boolean isHit(float x, float y) {

            // A zombie that is already dead cannot be hit again. This also stops HeadHit from
            // running twice.
            if (fHP <= 0.0f)
                return false;

            // Body box centred on x, ±3 depth units wide, spanning 2.5 to 22.5 units above the
            // position. With m_fDisScale = 2: x within ±6, y from pos+5 to pos+45.
            return Math.abs(m_PosXY.x - x) < m_fDisScale * 3.0f && Math.abs((m_PosXY.y + m_fDisScale * 12.5f) - y) < m_fDisScale * 10.0f;
        }

        // 헤드샷 판정
        public boolean isHitHead(float x, float y) {

            if (fHP <= 0.0f)
                return false;

            CGPoint headPos = new CGPoint();
            // The head circle centre is 2 depth units toward the facing side and 22 units up. Its
            // radius is 2 units, so it overlaps the top of the body box.
            if (m_bFlip)
                headPos.x = m_PosXY.x - (m_fDisScale * 2.0f) - x;
            else
                headPos.x = m_PosXY.x + (m_fDisScale * 2.0f) - x;


            headPos.y = (m_PosXY.y + m_fDisScale * 22.0f) - y;

            if (CJunMath.getJunVec2Length(headPos) <= m_fDisScale * 2.0f)
                return true;

            return false;
        }


        public void Hit(float damage) {
            if (nSelectedAni == 2 || nSelectedAni == 3)
                return;

            fHP -= damage;

            SetAni(1);

            float vol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sound_pool.play(sound_jombiscream, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);
            sound_pool.play(sound_jombihit, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);

            CVibratorManager.SetVibe(150L);

        }

        public void HeadHit() {
            SetAni(3);

            float vol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
            sound_pool.play(sound_jombihit, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);
            sound_pool.play(sound_jombidead, vol * 2.0f, vol * 2.0f, 0, 0, 1.0f);

            if(fHP >= 12.0f)
                layerThis.nEasyOP++;
            fHP = 0.0f;

            CVibratorManager.SetVibe(300L);
        }
    }

class CJombieM extends CJunAniSprite {
CGPoint vecTarget = new CGPoint();
boolean m_bFlip;
float fHP;
float m_fOrgScale;
float m_fDisScale;

public CJombieM(SpriteManager.STSpriteData stData, float x, float y, float z)
{
	super(stData, x, y);
	m_bFlip = false;
	fHP = 6;
	m_fOrgScale = (1/6f);
	m_fDisScale = 0;
	m_fPosZ = z;
	// Farther sprites draw smaller: z = 1000 gives 0.5 and z = 250 gives 2. Because the division
	// is in float, z = 0 yields Infinity rather than throwing.
	m_fDisScale = 500 / Math.abs(m_fPosZ);
	
}

public void SetPosition(float x, float y, float z)
{
	super.SetPosition(x, y);
	m_fPosZ = z;
	m_fDisScale = 500 / Math.abs(m_fPosZ);
}


public void SetTarget(float x, float y)
{
	vecTarget.x = x;
	vecTarget.y = y;
	if (vecTarget.x < m_PosXY.x)
		m_bFlip = true;
	else
		m_bFlip = false;
	
}

@Override
void visit(GL10 gl, float scale) {
	CCNode node;
	node = aniSet.get(nSelectedAni).get(nFrameCount);
	
	// Zoom is centred on the aim layer's position. With aim x = 200 and scale 2 the offset is 200,
	// so a point at x = 200 still lands on 200.
	float fxOffset = (aimLayer.getPosition().x) * (scale-1);
	float fyOffset = (aimLayer.getPosition().y) * (scale-1);
	
	if ( node != null)
	{
		node.setPosition(m_PosXY.x * scale - fxOffset + layerThis.m_BG.m_fOrgScrollX * scale, 
				m_PosXY.y * scale - fyOffset + layerThis.m_BG.m_fOrgScrollY * scale );
	}
	node.setScale(m_fOrgScale* scale * m_fDisScale);

		// Mirrors each child across the node's x axis for this draw only. The loop after
		// super.visit flips them back, so both loops must stay exact inverses.
		if (m_bFlip){
			int size = node.getChildren().size();
			for (int i = 0; i < size; ++i) {
				CCSprite sprite = ((CCSprite)(node.getChildren().get(i)));
				float fOrgX = sprite.getPosition().x;
				float fOrgY = sprite.getPosition().y;
				sprite.setPosition(fOrgX * -1, fOrgY);
				sprite.setAnchorPoint(1, 1);
				sprite.setFlipX(true);
			}
			
	}
	super.visit(gl, scale);
	if (m_bFlip){
		int size = node.getChildren().size();
		for (int i = 0; i < size; ++i) {
			CCSprite sprite = ((CCSprite)(node.getChildren().get(i)));
			float fOrgX = sprite.getPosition().x;
			float fOrgY = sprite.getPosition().y;
			sprite.setPosition(fOrgX * -1, fOrgY);
			// Restoring assumes every child's unflipped anchor is (0, 1).
			sprite.setAnchorPoint(0, 1);
			sprite.setFlipX(false);
		}
	}
}

@Override
void Relese()
{
	fHP = 6;
	super.Relese();
}

/**
 * Moves 7 units per second toward the target. Returning false tells the caller to drop this
 * sprite.
 */
@Override
boolean FrameMove(float delta) {
	float fAmount = delta*7;
	
	
	CGPoint vecDir = new CGPoint();
	vecDir.x = vecTarget.x - m_PosXY.x;
	vecDir.y = vecTarget.y - m_PosXY.y;
	CJunMath.JunVec2Normalize(vecDir);
	m_PosXY.x += vecDir.x * fAmount;
	m_PosXY.y += vecDir.y * fAmount;
	
	vecDir.x = vecTarget.x - m_PosXY.x;
	vecDir.y = vecTarget.y - m_PosXY.y;
	
	// Only the walking animation (0) can end the game, once the target is within one step.
	if(CJunMath.getJunVec2Length(vecDir) <= fAmount
			&& nSelectedAni==0)
	{
		layerThis.SetGameOver();
		return false;
	}
	
	nFrameCount++;
	if (nFrameCount >= aniSet.get(nSelectedAni).size())
	{
		// Animations 2 and 3 play once, then count a kill and remove the sprite.
		if (nSelectedAni == 2 || nSelectedAni == 3) {
				m_attain.AddKillCount();
				return false;
			}
		// When animation 1 finishes, it falls back to walking or switches to 2 if HP is spent.
		if (nSelectedAni == 1)
		{
			if (fHP <= 0) {
				nSelectedAni = 2;
				
				float fVol;
				fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_jombidead, fVol, fVol, 0, 0, 1.0f);
				
			}
			else
				nSelectedAni = 0;
		}
		
		nFrameCount = 0;
	}
	aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
	return true;
}


/**
 * Rect y is negated because frame data grows downward while m_PosXY.y grows upward. At z = 500 the
 * scale is 1/6, so a 60-wide rect covers 10 units.
 */
public boolean isHit(float x, float y)
{
	int imax;
	imax = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
	for(int i=0; i<imax; i++)
	{
		if (!m_bFlip)
		{
			SpriteManager.AEERECT aeeRC = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
			float top = m_PosXY.y + (-aeeRC.y * m_fOrgScale * m_fDisScale);
			float left = m_PosXY.x + (aeeRC.x * m_fOrgScale * m_fDisScale);
			float right = left + (aeeRC.dx * m_fOrgScale * m_fDisScale);
			float bottom = top + (-aeeRC.dy * m_fOrgScale * m_fDisScale);
			if(x> left && x<right && y<top && y>bottom)
			{
				return true;
			}

		}
		else
		{
			SpriteManager.AEERECT aeeRC = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
			float top = m_PosXY.y + (-aeeRC.y * m_fOrgScale * m_fDisScale);
			// When flipped, x is mirrored, so left lies right of right and the x test is reversed.
			float left = m_PosXY.x + (-aeeRC.x * m_fOrgScale * m_fDisScale);
			float right = left + (-aeeRC.dx * m_fOrgScale * m_fDisScale);
			float bottom = top + (-aeeRC.dy * m_fOrgScale * m_fDisScale);
			if(x< left && x>right && y<top && y>bottom)
			{
				return true;
			}
		}
			
	}
	
	return false;
}

public boolean isHitHead(float x, float y)
{
	int imax = spm.getDamageCount(m_data, nSelectedAni, nFrameCount);
	for(int i=0; i<imax; i++)
	{
		if (!m_bFlip)
		{
			SpriteManager.AEERECT aeeRC = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
			float top = m_PosXY.y + (-aeeRC.y * m_fOrgScale * m_fDisScale);
			float left = m_PosXY.x + (aeeRC.x * m_fOrgScale * m_fDisScale);
			float right = left + (aeeRC.dx * m_fOrgScale * m_fDisScale);
			float bottom = top + (-aeeRC.dy * m_fOrgScale * m_fDisScale);
			if(x> left && x<right && y<top && y>bottom)
			{
				return true;
			}

		}
		else
		{
			SpriteManager.AEERECT aeeRC = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
			float top = m_PosXY.y + (-aeeRC.y * m_fOrgScale * m_fDisScale);
			float left = m_PosXY.x + (-aeeRC.x * m_fOrgScale * m_fDisScale);
			float right = left + (-aeeRC.dx * m_fOrgScale * m_fDisScale);
			float bottom = top + (-aeeRC.dy * m_fOrgScale * m_fDisScale);
			if(x>right && x<left && y<top && y>bottom)
			{
				return true;
			}
		}
			
	}
	
	return false;
}

/**
 * Ignored once a death animation (2 or 3) is running.
 */
public void Hit(float fDamage)
{
	if(nSelectedAni == 2 || nSelectedAni == 3) return;
	fHP -= fDamage;

	
	SetAni(1);
	float fVol;
	fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	sound_pool.play(sound_jombiscream, fVol*2f, fVol*2f, 0, 0, 1.0f);
	sound_pool.play(sound_jombihit, fVol*2f, fVol*2f, 0, 0, 1.0f);
	CVibratorManager.SetVibe(150);
}

public void HeadHit()
{
	SetAni(3);
	float fVol;
	fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	sound_pool.play(sound_jombihit, fVol*2f, fVol*2f, 0, 0, 1.0f);
	sound_pool.play(sound_jombidead, fVol*2f, fVol*2f, 0, 0, 1.0f);
	// nEasyOP only counts a head shot on a zombie that has taken no body damage.
	if(fHP >= 6 )
		layerThis.nEasyOP++;
		
	// Zero HP makes a later Hit on this sprite a no-op, because Hit returns early in animation 3.
	fHP = 0.0f;
	CVibratorManager.SetVibe(300);
}





};

/**
 * Tougher variant with 16 HP, a movable weak point and a per-frame walking speed.
 */
class CJombieL extends CJunAniSprite {

float m_fOrgScale;
float m_fSpdTrack[];
int m_nAreaOrder[];
int m_nWeekPoint;
boolean m_bFlip;
float fRedOutDelay;
CGPoint m_targetPos;
public CJombieL(SpriteManager.STSpriteData stData, float x, float y, float z)
{
	super(stData, x, y);
	m_fOrgScale = (1/6f);
	m_nWeekPoint = 0;
	// Walking step per frame index. Only walk frames up to index 11 are covered, so the walk
	// animation must have at most 13 frames.
	m_fSpdTrack = new float[12];
	// Maps weak-point slot 0..4 to the damage-area index used by isHeadHit.
	m_nAreaOrder = new int[5];
	m_bFlip = false;
	fRedOutDelay = 0;
	fHP = 16.0f;
	m_fPosZ = z;
	m_fDisScale = 500 / Math.abs(m_fPosZ);
	
	m_fSpdTrack[0] = 0;
	m_fSpdTrack[1] = 0;
	m_fSpdTrack[2] = 3;
	m_fSpdTrack[3] = 32;
	m_fSpdTrack[4] = 13;
	m_fSpdTrack[5] = 10;
	m_fSpdTrack[6] = 2;
	m_fSpdTrack[7] = 0;
	m_fSpdTrack[8] = 4;
	m_fSpdTrack[9] = 15;
	m_fSpdTrack[10] = 16;
	m_fSpdTrack[11] = 19;
	m_nAreaOrder[0] = 1;
	m_nAreaOrder[1] = 0;
	m_nAreaOrder[2] = 3;
	m_nAreaOrder[3] = 2;
	m_nAreaOrder[4] = 4;
	m_targetPos=new CGPoint();
}

public void SetTargetPos(float x, float y)
{
	m_targetPos.x = x;
	m_targetPos.y = y;
	
	if (m_targetPos.y < m_PosXY.y)
		m_bFlip = true;
	else
		m_bFlip = false;
}

/**
 * The last five children of each frame are the weak-point slots, so nPoint must be 0..4. The old
 * slot gets the plain texture back, and only the current animation's frames are changed.
 */
public void SetWeekPoint(int nPoint)
{

	CCSprite sprite;
	int size = aniSet.get(nSelectedAni).size();
	for(int i = 0; i < size; i++)
	{
		CCNode node = aniSet.get(nSelectedAni).get(i);
		if (m_nWeekPoint != nPoint)
		{
			sprite = (CCSprite)(node.getChildren().get(node.getChildren().size() - 5+ m_nWeekPoint));
			sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
		}
		sprite = (CCSprite)(node.getChildren().get(node.getChildren().size() - 5+ nPoint));
		int nImgNum = spm.getAvatarRes(m_data, 3 + nPoint, 1);
		sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + nImgNum + ".png"));
	}
	m_nWeekPoint = nPoint;
}

public void SetPosition(float x, float y, float z)
{
	super.SetPosition(x, y);
	m_fPosZ = z;
	m_fDisScale = 500 / Math.abs(m_fPosZ);
}

@Override
public boolean FrameMove(float delta) {
	
	nFrameCount++;
	if (nFrameCount >= aniSet.get(nSelectedAni).size())
	{
		if (nSelectedAni == 1)
		{
			m_attain.AddKillCount();
			return false;
		}
		nFrameCount = 0;
	}
	
	// The last walk frame never moves. Example step: frame 3 gives 32 / 8 * 1.3 = 5.2 units.
	if(nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1)
	{
		float fAmount;
		fAmount = (m_fSpdTrack[nFrameCount] / 8f)*1.3f;
		
		CGPoint vecDir = new CGPoint();
		vecDir.x = m_targetPos.x - m_PosXY.x;
		vecDir.y = m_targetPos.y - m_PosXY.y;
		CJunMath.JunVec2Normalize(vecDir);
		m_PosXY.x += vecDir.x * fAmount;
		m_PosXY.y += vecDir.y * fAmount;
		
		vecDir.x = m_targetPos.x - m_PosXY.x;
		vecDir.y = m_targetPos.y - m_PosXY.y;
		
		if(CJunMath.getJunVec2Length(vecDir) <= fAmount
				&& nSelectedAni==0)
		{
			layerThis.SetGameOver();
			return false;
		}
	}
	
	
	fRedOutDelay -= delta;
	// Death is held back until the red tint has run out, so the hit flash is always seen.
	if (fRedOutDelay<=0)
	{
		fRedOutDelay = 0;
		if (fHP <= 0 && nSelectedAni != 1)
		{
			SpriteManager.STFrame stFrame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			nSelectedAni = 1;
			nFrameCount = 0;
			// Recentres on the current frame before the death animation. Frame x = -60 with dx =
			// 120 gives -10 + 10 = 0 shift.
			m_PosXY.x = m_PosXY.x + (stFrame.x * m_fOrgScale) + (stFrame.dx/2 * m_fOrgScale);
			m_PosXY.y = m_PosXY.y - (stFrame.y * m_fOrgScale) - (stFrame.dy/2 * m_fOrgScale);
			float fVol;
			fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, fVol, fVol, 0, 0, 1.0f);
			CVibratorManager.SetVibe(300);
		}
	}
	return true;
}


@Override
void visit(GL10 gl, float scale) {
	CCNode node;
	node = aniSet.get(nSelectedAni).get(nFrameCount);

	float fxOffset = (aimLayer.getPosition().x) * (scale-1);
	float fyOffset = (aimLayer.getPosition().y) * (scale-1);
	
	if ( node != null)
	{
		node.setPosition(m_PosXY.x * scale - fxOffset + layerThis.m_BG.m_fOrgScrollX * scale,
				m_PosXY.y * scale - fyOffset + layerThis.m_BG.m_fOrgScrollY * scale );
	}
	aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale* scale * m_fDisScale);

	// This variant mirrors vertically, triggered when the target is below it.
	if (m_bFlip){
		int size = node.getChildren().size();
		for (int i = 0; i < size; ++i) {
			CCSprite sprite = ((CCSprite)(node.getChildren().get(i)));
			float fOrgX = sprite.getPosition().x;
			float fOrgY = sprite.getPosition().y;
			sprite.setPosition(fOrgX, fOrgY * -1);
			sprite.setAnchorPoint(0, 0);
			sprite.setFlipY(true);
		}
	}
	// tint red briefly after being hit
	if (fRedOutDelay!=0)
	{
		// Only the first child is tinted, and its colour is put back right after drawing so the
		// tint lasts only while fRedOutDelay runs.
		CCSprite sprite = (CCSprite)node.getChildren().get(0);
		ccColor3B defaultColor =sprite.getColor();
		sprite.setColor(ccColor3B.ccc3(128, 0, 0));
		
		super.visit(gl, scale);

		sprite.setColor(defaultColor);
	}
	else
		super.visit(gl, scale);
	
	if (m_bFlip){
		int size = node.getChildren().size();
		for (int i = 0; i < size; ++i) {
			CCSprite sprite = ((CCSprite)(node.getChildren().get(i)));
			float fOrgX = sprite.getPosition().x;
			float fOrgY = sprite.getPosition().y;
			sprite.setPosition(fOrgX, fOrgY * -1);
			sprite.setAnchorPoint(0, 1);
			sprite.setFlipY(false);
		}
	}
}

public boolean isHit(float x, float y)
{
	int imax;
	
	if (m_bFlip)
	{
		// Always tests six object areas, whatever the frame holds.
		imax = 6;
		for (int i = 0; i < imax; i++)
		{
			SpriteManager.AEERECT aeeRC = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
			float top = m_PosXY.y + (aeeRC.y * m_fOrgScale * m_fDisScale);
			float left = m_PosXY.x + (aeeRC.x * m_fOrgScale * m_fDisScale);
			float right = left + (aeeRC.dx * m_fOrgScale * m_fDisScale);
			float bottom = top + (aeeRC.dy * m_fOrgScale * m_fDisScale);
			if(x> left && x<right && y>top && y<bottom)
			{
				return true;
			}
			
		}
	}
	else
	{
		imax = 6;
		for (int i = 0; i < imax; i++)
		{
			SpriteManager.AEERECT aeeRC = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
			float top = m_PosXY.y + (-aeeRC.y * m_fOrgScale * m_fDisScale);
			float left = m_PosXY.x + (aeeRC.x * m_fOrgScale * m_fDisScale);
			float right = left + (aeeRC.dx * m_fOrgScale * m_fDisScale);
			float bottom = top + (-aeeRC.dy * m_fOrgScale * m_fDisScale);
			if(x> left && x<right && y<top && y>bottom)
			{
				return true;
			}
			
		}
	}
	return false;
}

public boolean isHeadHit(float x, float y)
{
	if (m_bFlip)
	{
		SpriteManager.AEERECT aeeRC = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
		float top = m_PosXY.y + (aeeRC.y * m_fOrgScale * m_fDisScale);
		float left = m_PosXY.x + (aeeRC.x * m_fOrgScale * m_fDisScale);
		float right = left + (aeeRC.dx * m_fOrgScale * m_fDisScale);
		float bottom = top + (aeeRC.dy * m_fOrgScale * m_fDisScale);
		if(x> left && x<right && y>top && y<bottom)
		{
			return true;
		}
	}
	else
	{
		SpriteManager.AEERECT aeeRC = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
		float top = m_PosXY.y + (-aeeRC.y * m_fOrgScale * m_fDisScale);
		float left = m_PosXY.x + (aeeRC.x * m_fOrgScale * m_fDisScale);
		float right = left + (aeeRC.dx * m_fOrgScale * m_fDisScale);
		float bottom = top + (-aeeRC.dy * m_fOrgScale * m_fDisScale);
		if(x> left && x<right && y<top && y>bottom)
		{
			return true;
		}
	}
	return false;
}
public void HeadHit()
{
	// Same recentring as the delayed death in FrameMove, but applied immediately.
	SpriteManager.STFrame stFrame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
	m_PosXY.x = m_PosXY.x + (stFrame.x * m_fOrgScale) + (stFrame.dx/2 * m_fOrgScale);
	m_PosXY.y = m_PosXY.y - (stFrame.y * m_fOrgScale) - (stFrame.dy/2 * m_fOrgScale);
	SetAni(1);
	nFrameCount = 0;
	float fVol;
	fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	sound_pool.play(sound_jombidead, fVol*2f, fVol*2f, 0, 0, 1.0f);
	sound_pool.play(sound_jombihit, fVol*2f, fVol*2f, 0, 0, 1.0f);
	layerThis.nNormalOP++;
	CVibratorManager.SetVibe(300);
}

public void Hit(float fDamage)
{
	// Damage is only taken while walking. A dying zombie ignores further shots.
	if (nSelectedAni == 0)
	{
		fHP -= fDamage;
		fRedOutDelay = 0.2f;
		float fVol;
		fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		sound_pool.play(sound_jombiscream, fVol*2f, fVol*2f, 0, 0, 1.0f);
		sound_pool.play(sound_jombihit, fVol*2f, fVol*2f, 0, 0, 1.0f);
		CVibratorManager.SetVibe(150);
	}
}

float fHP;
float m_fDisScale;

@Override
void Relese()
{
	// HP is reset after the base release, so the base call cannot overwrite it.
	super.Relese();
	fHP = 16.0f;
}
};

	/**
	 * Walker with 6 HP and speed 9. Body hits lower HP; a head hit starts death animation 2 at
	 * once.
	 */
	class CJombieJ extends CJunAniSprite
	{
		CGPoint vecTarget = new CGPoint();

		boolean m_bFlip = false;
		
		float fHP = 6;

		float m_fOrgScale = 0.166666667f;
		float m_fDisScale = 0.0f;
		
		public CJombieJ( SpriteManager.STSpriteData data, float x, float y, float fPosZ )
		{
			super( data, x, y );
			m_fPosZ = fPosZ;
			// Distance scale is 500/|z|. At z=500 it is 1, at z=1000 it is 0.5 and at z=250 it is
			// 2. A z of 0 gives an infinite scale, so callers pass a nonzero depth.
			m_fDisScale = 500.0f / Math.abs( m_fPosZ );
		}
		
		public void SetPosition( float x, float y, float fPosZ )
		{
			super.SetPosition( x, y );
			
			m_fPosZ = fPosZ;
			
			m_fDisScale = 500.0f / Math.abs( m_fPosZ );
		}

		public void SetTarget( float x, float y )
		{
			vecTarget.x = x;
			vecTarget.y = y;

			// Flip is true when the target is level with or to the right of the current x.
			if ( vecTarget.x < m_PosXY.x )
			{
				m_bFlip = false;
			}
			else
			{
				m_bFlip = true;
			}
		}

		@Override
		void visit( GL10 gl, float scale_layer )
		{
			float focus_scale = scale_layer - 1.0f;
	
			CCNode node = aniSet.get( nSelectedAni ).get( nFrameCount );	
	
			if ( node != null )
			{
				// Screen position zooms around the aim point: pos*s - aim*(s-1) + scroll*s. With
				// s=2, aim x=150 and scroll 0, a sprite at x=150 stays at 150 and one at 100 moves
				// to 50. With s=1 the aim term drops out.
				node.setPosition( (m_PosXY.x * scale_layer) - ( aimLayer.getPosition().x * focus_scale)+ (layerThis.m_BG.m_fOrgScrollX * scale_layer),
						(m_PosXY.y * scale_layer) - ( aimLayer.getPosition().y * focus_scale)+ (layerThis.m_BG.m_fOrgScrollY * scale_layer));
			}
			
			// Final scale = 1/6 * layer zoom * distance scale. At z=500 and zoom 1 that is about
			// 0.167.
			node.setScale( m_fOrgScale * scale_layer * m_fDisScale );
	
			// The frame nodes are reused between draws, so the mirroring is applied only around
			// super.visit. The block after the draw negates x again and puts the anchor back to
			// (0,1), so the next draw starts from the unflipped layout.
			if ( m_bFlip )
			{
				int children_size =node.getChildren().size();
				
				for(int i=0;i<children_size;i++)
				{
					CCSprite sprite = (CCSprite)node.getChildren().get(i);
					sprite.setPosition( -sprite.getPosition().x, sprite.getPosition().y );
					sprite.setAnchorPoint( 1, 1);
					sprite.setFlipX( true );
				}
			}
	
			super.visit( gl, scale_layer );
	
			if ( m_bFlip )
			{
				int children_size =node.getChildren().size();
				
				for(int i=0;i<children_size;i++)
				{
					CCSprite sprite = (CCSprite)node.getChildren().get(i);
					sprite.setPosition( -sprite.getPosition().x, sprite.getPosition().y );
					sprite.setAnchorPoint( 0, 1);
					sprite.setFlipX( false );
				}
			}
		}

		@Override
		void Relese()
		{
			fHP = 5;
			super.Relese();
		}

		@Override
		boolean FrameMove( float fDeltaTime )
		{
			// 움직이고..
			float fammo = fDeltaTime * 9.0f;

			CGPoint vec = new CGPoint();

			vec.x = vecTarget.x - m_PosXY.x;
			vec.y = vecTarget.y - m_PosXY.y;

			CJunMath.JunVec2Normalize( vec);

			m_PosXY.x += vec.x * fammo;
			m_PosXY.y += vec.y * fammo;

			// 애니 프레임  처리
			vec.x = vecTarget.x - m_PosXY.x;
			vec.y = vecTarget.y - m_PosXY.y;

			// Reaching the target ends the game only while animation 0 is playing, so a sprite in
			// a hit or death animation never triggers it. Within one step counts as arrived, which
			// avoids overshooting back and forth.
			if ( CJunMath.getJunVec2Length( vec ) <= fammo && nSelectedAni == 0 )
			{
				layerThis.SetGameOver();
				return false;
			}

			nFrameCount++;

			// Animations 2 and 3 play once, then add a kill and return false. Animation 1 hands
			// off to 2 if HP has run out, otherwise back to 0. Animation 0 just loops.
			if ( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{
				if ( nSelectedAni == 2 || nSelectedAni == 3 )
				{
					m_attain.AddKillCount();
					return false;
				}
				else
				{
					if ( nSelectedAni == 1 )
					{
						if ( fHP <= 0.0f )
						{
							nSelectedAni = 2;
							float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play( sound_jombidead, streamVolume, streamVolume, 0, 0, 1.0f);
						}
						else
						{
							nSelectedAni = 0;
						}
					}
				}

				nFrameCount = 0;
			}
			
			// This runs after any animation switch, so frame 0 of a newly chosen animation also
			// gets the current position.
			aniSet.get( nSelectedAni ).get( nFrameCount ).setPosition( m_PosXY.x, m_PosXY.y );

			return true;
		}

		public boolean isHit( float x, float y )
		{
			int nCount = spm.getObjectCount( m_data, nSelectedAni, nFrameCount );
			
			for( int i=0; i<nCount; i++ )
			{
				// Hit rectangles come from the sprite data for the current animation and frame,
				// scaled like the drawn sprite. They extend down from the anchor and to the right
				// when flipped, to the left otherwise. Edges are excluded, and a frame with no
				// areas never hits.
				if(m_bFlip){
					SpriteManager.AEERECT area = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );
					
					float rcX = m_PosXY.x + ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX + ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x > rcX  && x < rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT area = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );
					
					float rcX = m_PosXY.x - ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX - ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
					
					if ( x < rcX  && x > rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
			}

			return false;
		}

		public boolean isHitHead( float x, float y )
		{	
			int nCount = spm.getDamageCount( m_data, nSelectedAni, nFrameCount );
			
			for( int i=0; i<nCount; i++ )
			{
				if(!m_bFlip){
					SpriteManager.AEERECT area = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, i );
				
					float rcX = m_PosXY.x + ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX + ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x > rcX  && x < rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT area = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, i );
					
					float rcX = m_PosXY.x - ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX - ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x < rcX  && x > rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
				
			}

			return false;

		}

		public void Hit( float damage )
		{
			// Hits during animations 2 and 3 are ignored, so a dying sprite cannot be sent back to
			// the hit animation. HP may go below zero here; death is decided when the hit
			// animation finishes.
			if ( nSelectedAni == 2 || nSelectedAni == 3 )
			{
				return;
			}

			fHP -= damage;

			SetAni( 1 );

			float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play( sound_jombiscream, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);
			sound_pool.play( sound_jombihit, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);
		}

		public void HeadHit()
		{
			SetAni( 2 );

			float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play( sound_jombihit, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);
			sound_pool.play( sound_jombidead, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);

			// The counter goes up only if at most 3 of the 6 starting HP were lost before the head
			// hit.
			if ( fHP >= 3)
			{
				layerThis.nEasyOP++;
			}

			// HP is forced to 0 so the sprite counts as dead whatever damage it had taken.
			fHP= 0;
		}
	};


	/**
	 * Same behaviour as CJombieJ, but with 12 HP and speed 11.
	 */
	class CJombieK extends CJunAniSprite
	{
		CGPoint vecTarget = new CGPoint();

		boolean m_bFlip = false;
		
		float fHP = 12;

		float m_fOrgScale = 0.166666667f;
		float m_fDisScale = 0.0f;

		public CJombieK( SpriteManager.STSpriteData data, float x, float y, float fPosZ )
		{
			super( data, x, y );
			
			m_fPosZ = fPosZ;
			
			m_fDisScale = 500.0f / Math.abs( m_fPosZ );
		}

		public void SetPosition( float x, float y, float fPosZ )
		{
			super.SetPosition( x, y );
			
			m_fPosZ = fPosZ;
			
			m_fDisScale = 500.0f / Math.abs( m_fPosZ );
		}
		
		public void SetTarget( float x, float y )
		{
			vecTarget.x = x;
			vecTarget.y = y;

			if ( vecTarget.x < m_PosXY.x )
			{
				m_bFlip = false;
			}
			else
			{
				m_bFlip = true;
			}
		}

		@Override
		void visit( GL10 gl, float scale_layer )
		{
			float focus_scale = scale_layer - 1.0f;
	
			CCNode node = aniSet.get( nSelectedAni ).get( nFrameCount );	
	
			if ( node != null )
			{
				node.setPosition( (m_PosXY.x * scale_layer) - ( aimLayer.getPosition().x * focus_scale)+ (layerThis.m_BG.m_fOrgScrollX * scale_layer),
						(m_PosXY.y * scale_layer) - ( aimLayer.getPosition().y * focus_scale)+ (layerThis.m_BG.m_fOrgScrollY * scale_layer));
			}
			
			node.setScale( m_fOrgScale * scale_layer * m_fDisScale );
	
			if ( m_bFlip )
			{
				int children_size =node.getChildren().size();
				
				for(int i=0;i<children_size;i++)
				{
					CCSprite sprite = (CCSprite)node.getChildren().get(i);
					sprite.setPosition( -sprite.getPosition().x, sprite.getPosition().y );
					sprite.setAnchorPoint( 1, 1);
					sprite.setFlipX( true );
				}
			}
	
			super.visit( gl, scale_layer );
	
			if ( m_bFlip )
			{
				int children_size =node.getChildren().size();
				
				for(int i=0;i<children_size;i++)
				{
					CCSprite sprite = (CCSprite)node.getChildren().get(i);
					sprite.setPosition( -sprite.getPosition().x, sprite.getPosition().y );
					sprite.setAnchorPoint( 0, 1);
					sprite.setFlipX( false );
				}
			}
		}

		@Override
		void Relese()
		{
			fHP = 12;
			super.Relese();
		}

		@Override
		boolean FrameMove( float fDeltaTime )
		{
			// 움직이고..
			float fammo = fDeltaTime * 11.0f;

			CGPoint vec = new CGPoint();

			vec.x = vecTarget.x - m_PosXY.x;
			vec.y = vecTarget.y - m_PosXY.y;

			CJunMath.JunVec2Normalize( vec);

			m_PosXY.x += vec.x * fammo;
			m_PosXY.y += vec.y * fammo;

			// 애니 프레임  처리
			vec.x = vecTarget.x - m_PosXY.x;
			vec.y = vecTarget.y - m_PosXY.y;

			if ( CJunMath.getJunVec2Length( vec ) <= fammo && nSelectedAni == 0 )
			{
				layerThis.SetGameOver();
				return false;
			}

			nFrameCount++;

			if ( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{
				if ( nSelectedAni == 2 || nSelectedAni == 3 )
				{
					m_attain.AddKillCount();
					return false;
				}
				else
				{
					if ( nSelectedAni == 1 )
					{
						if ( fHP <= 0.0f )
						{
							nSelectedAni = 2;
							float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play( sound_jombidead, streamVolume, streamVolume, 0, 0, 1.0f);
						}
						else
						{
							nSelectedAni = 0;
						}
					}
				}

				nFrameCount = 0;
			}
			
			aniSet.get( nSelectedAni ).get( nFrameCount ).setPosition( m_PosXY.x, m_PosXY.y );

			return true;
		}

		public boolean isHit( float x, float y )
		{
			int nCount = spm.getObjectCount( m_data, nSelectedAni, nFrameCount );
			
			for( int i=0; i<nCount; i++ )
			{
				if(m_bFlip){
					SpriteManager.AEERECT area = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );
					
					float rcX = m_PosXY.x + ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX + ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x > rcX  && x < rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT area = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );
					
					float rcX = m_PosXY.x - ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX - ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x < rcX  && x > rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
			}

			return false;
		}

		public boolean isHitHead( float x, float y )
		{
			int nCount = spm.getDamageCount( m_data, nSelectedAni, nFrameCount );
			
			for( int i=0; i<nCount; i++ )
			{
				if(!m_bFlip){
					SpriteManager.AEERECT area = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, i );
				
					float rcX = m_PosXY.x + ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX + ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x > rcX  && x < rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT area = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, i );
					
					float rcX = m_PosXY.x - ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX - ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x < rcX  && x > rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
				
			}

			return false;

		}

		public void Hit( float damage )
		{
			if ( nSelectedAni == 2 || nSelectedAni == 3 )
			{
				return;
			}

			fHP -= damage;
			SetAni( 1 );

			float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play( sound_jombiscream, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);
			sound_pool.play( sound_jombihit, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);
		}

		public void HeadHit()
		{
			SetAni( 2 );

			float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play( sound_jombihit, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);
			sound_pool.play( sound_jombidead, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);

			// The counter goes up only if no damage was taken before the head hit.
			if ( fHP >= 12)
			{
				layerThis.nEasyOP++;
			}

			fHP= 0;
		}
	};
	
	/**
	 * Zombie with 16 HP whose clean headshots raise layerThis.nEasyOP.
	 */
	class CJombieI extends CJunAniSprite{
		CGPoint vecTarget = new CGPoint();
		float fHP = 16; 
		float fRedOutDelay = 0;
		int nStayDelay = 10;
		
		float m_fOrgScale = 1.0f/6.0f;
		float m_fDisScale = 0;
		boolean m_bFlip = false;
		
		CCSprite sprArea;
		
		public CJombieI(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			sprArea = CCSprite.sprite("sorce/fire.png");
			m_fPosZ = z;
			// Depth scale: z = 1000 gives 0.5 and z = 250 gives 2, and negative z scales like
			// positive z. z must be nonzero.
			m_fDisScale = 500.0f / Math.abs(m_fPosZ);
			
		}
		
		public void SetPosition(float x, float y, float z){
			super.SetPosition(x, y);
			
			m_fPosZ = z;
			m_fDisScale = 500.0f / Math.abs(m_fPosZ);
		}
		
		public void SetTarget(float x, float y){
			vecTarget.x = x;
			vecTarget.y = y;
			
			// Facing is fixed here from the position at the time of the call and is not updated
			// while walking.
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = true;
			else
				m_bFlip = false;
		}
		
		public void SetWeekPoint(){
			// Swaps the last child sprite of every frame in the current animation. Each frame node
			// must end with a CCSprite child.
			for(int i = 0; i < aniSet.get(nSelectedAni).size(); ++i){
				CCNode n = aniSet.get(nSelectedAni).get(i);

				CCSprite s = (CCSprite)n.getChildren().get(n.getChildren().size()-1);
				int res = spm.getAvatarRes(m_data, 4, 0);
				s.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + res + ".png"));
			}
		}

		@Override
		void Relese(){
			// Puts HP and both delays back to their field starting values before the base release
			// runs.
			fHP = 16; 
			fRedOutDelay = 0;
			nStayDelay = 10;
			
			super.Relese();		
		} 
		
		@Override
		void visit(GL10 gl, float fFactor) {
			
			CCNode n = aniSet.get(nSelectedAni).get(nFrameCount);


		    // Zooms about the aim layer's position. At fFactor 1 both terms are 0, so only the
		    // scroll offset moves the node.
		    float conversionX = aimLayer.getPosition().x * (fFactor - 1);
		    float conversionY = aimLayer.getPosition().y * (fFactor - 1);
		    
		    if(n != null) {
			    n.setPosition(	m_PosXY.x * fFactor - conversionX + layerThis.m_BG.m_fOrgScrollX * fFactor, 
			    				m_PosXY.y * fFactor - conversionY + layerThis.m_BG.m_fOrgScrollY * fFactor);
		    }
		    
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fFactor * m_fDisScale);

			// Mirrors the children in place for this draw only. The loop after super.visit must
			// undo exactly this, or the frame would flip back and forth on every visit.
			if(m_bFlip){
				for(int i = 0, size=n.getChildren().size(); i < size; ++i){
					CCSprite s = (CCSprite)n.getChildren().get(i);
						s.setPosition(- s.getPosition().x, s.getPosition().y);
						s.setAnchorPoint(1, 1);
						s.setFlipX(true);
				}
			}
			
			// While the hit flash lasts, the body is tinted dark red just for this draw, and its
			// own color is put back right after.
			if(fRedOutDelay != 0) {
				
				CCSprite sprBody = (CCSprite)n.getChildren().get(0);
				ccColor3B oldColor = sprBody.getColor();
				sprBody.setColor( ccColor3B.ccc3(128, 0, 0) );

				super.visit(gl, fFactor);
				
				sprBody.setColor(oldColor);
			} else {
				super.visit(gl, fFactor);
			}
			
			if(m_bFlip){
				for(int i = 0, size=n.getChildren().size(); i < size; ++i){
					CCSprite s = (CCSprite)n.getChildren().get(i);
					s.setPosition(- s.getPosition().x, s.getPosition().y);
					s.setAnchorPoint(0, 1);
					s.setFlipX(false);
				}
			}
			

		}		
		
		
		@Override
		boolean FrameMove(float dt){
			
			// With dt = 0.05 one step is 0.6 units. The reach test below uses this same step
			// length.
			float fSpeed = 12.0f * dt;
			
		    CGPoint vecTemp = new CGPoint();
			vecTemp.x = vecTarget.x - m_PosXY.x;	// normalized vector
			vecTemp.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecTemp);
			
			// The zombie moves only while walking and not on the last frame, so it stands still
			// while the last frame is held.
			if (nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1){
				
				m_PosXY.x += vecTemp.x * fSpeed;
				m_PosXY.y += vecTemp.y * fSpeed;
				
				vecTemp.x = vecTarget.x - m_PosXY.x;	// check jombi distance
				vecTemp.y = vecTarget.y - m_PosXY.y;
				
				// It counts as arriving once it is within one step of the target. This ends the
				// game and returns false.
				if (CJunMath.getJunVec2Length(vecTemp) <= fSpeed) { // jombi is reached
					if(nSelectedAni == 0) {	// walking
						layerThis.SetGameOver();
						return false;
					}
				}
			}	
			nFrameCount++;

			// Walking: when the animation wraps, nStayDelay counts down and the last frame is held
			// for 9 more ticks. On the tenth wrap the cycle restarts from frame 0.
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {	// if ani is done
				if(nSelectedAni == 1){	// if dying ani is done
					m_attain.AddKillCount();
					return false;
				}
				else if(nSelectedAni == 0){	// walking
					nStayDelay--;
					if(nStayDelay > 0) {
						nFrameCount = aniSet.get(nSelectedAni).size()-1;
					} else {
						nStayDelay = 10;
						nFrameCount = 0;
					}
				}
			}
			
			fRedOutDelay -= dt;
			
			// Death is checked only once the 0.2 s hit flash has run out, so the flash finishes
			// before the dying animation starts.
			if(fRedOutDelay <= 0){
				fRedOutDelay = 0;
				if(fHP <= 0 && nSelectedAni != 1){
					
					SpriteManager.STFrame frm = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			  
					nSelectedAni = 1;
					nFrameCount = 0;
					
					// Moves the anchor to the centre of the current frame so the dying animation
					// starts where the body was. The frame offset is scaled by m_fOrgScale only,
					// not by depth.
					m_PosXY.x += frm.x * m_fOrgScale + frm.dx/2 * m_fOrgScale;					
					m_PosXY.y -= frm.y * m_fOrgScale + frm.dy/2 * m_fOrgScale;
					
					float streamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float volume = streamVolumeCurrent;

					sound_pool.play(sound_jombidead, volume, volume, 0, 0, 1);	// play JOMBI DEAD sound
					
					CVibratorManager.SetVibe(300);
				} 
			}
			
			// This is reached when dying starts, so the new frame 0 is placed at the shifted
			// position.
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition( m_PosXY.x, m_PosXY.y);
			return true;
		}
		
		/**
		 * Y grows upward: fTop lies below m_PosXY by rt.y, and fBottom lies below fTop. Points on
		 * an edge do not count as hits.
		 */
		public boolean isHit(float x, float y){			
			SpriteManager.AEERECT rt = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, 0);
			
			float fLeft		= m_PosXY.x + rt.x * m_fOrgScale * m_fDisScale;
			float fTop		= m_PosXY.y - rt.y * m_fOrgScale * m_fDisScale;
			float fRight	= fLeft + rt.dx * m_fOrgScale * m_fDisScale ;
			float fBottom	= fTop - rt.dy * m_fOrgScale * m_fDisScale ;			
			
			if(x > fLeft && x < fRight && y < fTop && y > fBottom)
				return true;

			return false;
		}
		
		public boolean isHitHead(float x, float y){			
			
			if(m_bFlip == false){
				SpriteManager.AEERECT rt = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				
				float fLeft		= m_PosXY.x + rt.x * m_fOrgScale* m_fDisScale ;
				float fTop		= m_PosXY.y - rt.y * m_fOrgScale* m_fDisScale ;
				float fRight	=  fLeft + rt.dx * m_fOrgScale* m_fDisScale ;
				float fBottom	=  fTop - rt.dy * m_fOrgScale* m_fDisScale ;			
				
				if(x > fLeft && x < fRight && y < fTop && y > fBottom)
					return true;
				
			} else {
				// When flipped, the head rectangle is mirrored about m_PosXY.x to match the flip
				// in visit.
				SpriteManager.AEERECT rt = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				float fRight	= m_PosXY.x - rt.x * m_fOrgScale* m_fDisScale ;
				float fTop		= m_PosXY.y - rt.y * m_fOrgScale* m_fDisScale ;
				float fLeft		=  fRight - rt.dx * m_fOrgScale* m_fDisScale ;
				float fBottom	=  fTop - rt.dy * m_fOrgScale* m_fDisScale ;			
				
				if(x > fLeft && x < fRight && y < fTop && y > fBottom)
					return true;
			}
			
			return false;
		}
		
		public void Hit(float fDamage){
			
			// Animations 2 and 3 ignore damage and sounds. Crossing 0 HP only marks the zombie,
			// and FrameMove starts the death.
			if (nSelectedAni!=2 && nSelectedAni!=3) {
				fHP -= fDamage;
				
				// Drives the red tint in visit and holds off the death check in FrameMove for 0.2
				// s.
				fRedOutDelay = 0.2f;
				
				float streamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				float volume = streamVolumeCurrent * 2.0f;

				sound_pool.play(sound_jombiscream, volume, volume, 0, 0, 1);	// play JOMBI SCREAM sound
				sound_pool.play(sound_jombihit, volume, volume, 0, 0, 1);	// play JOMBI HIT sound
				
				CVibratorManager.SetVibe(150);
			}
		}
		
		/**
		 * A headshot kills at once whatever HP is left, skipping the flash delay that Hit uses.
		 */
		public void HeadHit(){
			SpriteManager.STFrame frm = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			
			m_PosXY.x += frm.x * m_fOrgScale + frm.dx/2 * m_fOrgScale;
			m_PosXY.y -= frm.y * m_fOrgScale + frm.dy/2 * m_fOrgScale;
				
			SetAni(1);
			nFrameCount = 0;
			
			float streamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float volume = streamVolumeCurrent * 2.0f;

			sound_pool.play(sound_jombidead, volume, volume, 0, 0, 1);		// play JOMBI DEAD sound
			sound_pool.play(sound_jombihit, volume, volume, 0, 0, 1);    	// play JOMBI HIT sound
			
			// The counter goes up only if no body hit landed first, that is, while HP is still at
			// its full 16.
			if(fHP >= 16)		// add challeng point
				layerThis.nEasyOP++;

			// Zeroing HP keeps later hits consistent with a dead zombie. Since the animation is
			// already 1, FrameMove will not start the death a second time.
			fHP = 0;
			
			CVibratorManager.SetVibe(300);
		}
	}

	/**
	 * Same behaviour as CJombieI, but with 8 HP, and clean headshots raise layerThis.nNormalOP.
	 */
	class CJombieH extends CJunAniSprite{
		
		CGPoint vecTarget = new CGPoint();
		float fHP = 8; 
		float fRedOutDelay = 0;
		int nStayDelay = 10;
		
		float m_fOrgScale = 1.0f/6.0f;
		float m_fDisScale = 0;
		boolean m_bFlip = false;
		
		CCSprite sprArea;
		
		public CJombieH(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			sprArea = CCSprite.sprite("sorce/fire.png");
			m_fPosZ = z;
			m_fDisScale = 500.0f / Math.abs(m_fPosZ);
			
		}
		
		public void SetPosition(float x, float y, float z){
			super.SetPosition(x, y);
			
			m_fPosZ = z;
			m_fDisScale = 500.0f / Math.abs(m_fPosZ);
		}
		

		public void SetTarget(float x, float y){
			vecTarget.x = x;
			vecTarget.y = y;
			
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = true;
			else
				m_bFlip = false;
		}
		
		public void SetWeekPoint(){
			for(int i = 0; i < aniSet.get(nSelectedAni).size(); ++i){
				CCNode n = aniSet.get(nSelectedAni).get(i);

				CCSprite s = (CCSprite)n.getChildren().get(n.getChildren().size()-1);
				int res = spm.getAvatarRes(m_data, 4, 0);
				s.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + res + ".png"));
			}
		}

		@Override
		void Relese(){
			fHP = 8; 
			fRedOutDelay = 0;
			nStayDelay = 10;
			
			super.Relese();		
		}
		
		@Override
		void visit(GL10 gl, float fFactor) {
			
			CCNode n = aniSet.get(nSelectedAni).get(nFrameCount);

		    float conversionX = aimLayer.getPosition().x * (fFactor - 1);
		    float conversionY = aimLayer.getPosition().y * (fFactor - 1);
		    
		    if(n != null) {
			    n.setPosition(	m_PosXY.x * fFactor - conversionX + layerThis.m_BG.m_fOrgScrollX * fFactor, 
			    				m_PosXY.y * fFactor - conversionY + layerThis.m_BG.m_fOrgScrollY * fFactor);
		    }
		    
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fFactor * m_fDisScale);

			if(m_bFlip){
				for(int i = 0, size=n.getChildren().size(); i < size; ++i){
					CCSprite s = (CCSprite)n.getChildren().get(i);
						s.setPosition(- s.getPosition().x, s.getPosition().y);
						s.setAnchorPoint(1, 1);
						s.setFlipX(true);
				}
			}		

			if(fRedOutDelay != 0) {
				
				CCSprite sprBody = (CCSprite)n.getChildren().get(0);
				ccColor3B oldColor = sprBody.getColor();
				sprBody.setColor( ccColor3B.ccc3(128, 0, 0) );

				super.visit(gl, fFactor);
				
				sprBody.setColor(oldColor);
			} else {
				super.visit(gl, fFactor);
			}
			
			if(m_bFlip){
				for(int i = 0, size=n.getChildren().size(); i < size; ++i){
					CCSprite s = (CCSprite)n.getChildren().get(i);
					s.setPosition(- s.getPosition().x, s.getPosition().y);
					s.setAnchorPoint(0, 1);
					s.setFlipX(false);
				}
			}
			

		}		
		
		
		@Override
		boolean FrameMove(float dt){
			
			float fSpeed = 12.0f * dt;
			
		    CGPoint vecTemp = new CGPoint();
			vecTemp.x = vecTarget.x - m_PosXY.x;	// normalized vector
			vecTemp.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecTemp);
			
			if (nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1){
				m_PosXY.x += vecTemp.x * fSpeed;
				m_PosXY.y += vecTemp.y * fSpeed;
				
				vecTemp.x = vecTarget.x - m_PosXY.x;	// check jombi distance
				vecTemp.y = vecTarget.y - m_PosXY.y;
				
				if (CJunMath.getJunVec2Length(vecTemp) <= fSpeed) { // jombi is reached
					if(nSelectedAni == 0) {	// walking
						layerThis.SetGameOver();
						return false;
					}
				}
			}	
			nFrameCount++;

			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {	// if ani is done
				if(nSelectedAni == 1){	// if dying ani is done
					m_attain.AddKillCount();
					return false;
				}
				else if(nSelectedAni == 0){	// walking
					nStayDelay--;
					if(nStayDelay > 0) {
						nFrameCount = aniSet.get(nSelectedAni).size()-1;
					} else {
						nStayDelay = 10;
						nFrameCount = 0;
					}
				}
			}
			
			fRedOutDelay -= dt;
			
			if(fRedOutDelay <= 0){
				fRedOutDelay = 0;
				if(fHP <= 0 && nSelectedAni != 1){
					
					SpriteManager.STFrame frm = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			  
					nSelectedAni = 1;
					nFrameCount = 0;
					
					m_PosXY.x += frm.x * m_fOrgScale + frm.dx/2 * m_fOrgScale;					
					m_PosXY.y -= frm.y * m_fOrgScale + frm.dy/2 * m_fOrgScale;
					
					float streamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float volume = streamVolumeCurrent;

					sound_pool.play(sound_jombidead, volume, volume, 0, 0, 1);	// play JOMBI DEAD sound
					
					CVibratorManager.SetVibe(300);
				} 
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition( m_PosXY.x, m_PosXY.y);
			return true;
		}
		
		public boolean isHit(float x, float y){			
			SpriteManager.AEERECT rt = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, 0);
			
			float fLeft		= m_PosXY.x + rt.x * m_fOrgScale * m_fDisScale;
			float fTop		= m_PosXY.y - rt.y * m_fOrgScale * m_fDisScale;
			float fRight	=  fLeft + rt.dx * m_fOrgScale * m_fDisScale ;
			float fBottom	=  fTop - rt.dy * m_fOrgScale * m_fDisScale ;			
			
			if(x > fLeft && x < fRight && y < fTop && y > fBottom)
				return true;

			return false;
		}
		
		public boolean isHitHead(float x, float y){			
			
			if(m_bFlip == false){
				SpriteManager.AEERECT rt = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				
				float fLeft		= m_PosXY.x + rt.x * m_fOrgScale* m_fDisScale ;
				float fTop		= m_PosXY.y - rt.y * m_fOrgScale* m_fDisScale ;
				float fRight	=  fLeft + rt.dx * m_fOrgScale* m_fDisScale ;
				float fBottom	=  fTop - rt.dy * m_fOrgScale* m_fDisScale ;			
				
				if(x > fLeft && x < fRight && y < fTop && y > fBottom)
					return true;
				
			} else {
				SpriteManager.AEERECT rt = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				float fRight	= m_PosXY.x - rt.x * m_fOrgScale* m_fDisScale ;
				float fTop		= m_PosXY.y - rt.y * m_fOrgScale* m_fDisScale ;
				float fLeft		=  fRight - rt.dx * m_fOrgScale* m_fDisScale ;
				float fBottom	=  fTop - rt.dy * m_fOrgScale* m_fDisScale ;			
				
				if(x > fLeft && x < fRight && y < fTop && y > fBottom)
					return true;
			}
			
			return false;
		}
		
		public void Hit(float fDamage){
			
			if (nSelectedAni!=2 && nSelectedAni!=3) {
				fHP -= fDamage;
				
				fRedOutDelay = 0.2f;
				
				float streamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				float volume = streamVolumeCurrent * 2.0f;

				sound_pool.play(sound_jombiscream, volume, volume, 0, 0, 1);	// play JOMBI SCREAM sound
				sound_pool.play(sound_jombihit, volume, volume, 0, 0, 1);	// play JOMBI HIT sound
				
				CVibratorManager.SetVibe(150);
			}
		}
		
		public void HeadHit(){
			SpriteManager.STFrame frm = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			
			m_PosXY.x += frm.x * m_fOrgScale + frm.dx/2 * m_fOrgScale;
			m_PosXY.y -= frm.y * m_fOrgScale + frm.dy/2 * m_fOrgScale;
				
			SetAni(1);
			nFrameCount = 0;

			float streamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float volume = streamVolumeCurrent * 2.0f;
			
			sound_pool.play(sound_jombidead, volume, volume, 0, 0, 1);		// play JOMBI DEAD sound
			sound_pool.play(sound_jombihit, volume, volume, 0, 0, 1);    	// play JOMBI HIT sound

			// Counts only a headshot that kills from the full 8 HP.
			if(fHP >= 8)
				layerThis.nNormalOP++;
			
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}
	}
	/**
	 * Enemy that walks toward its target, flips to face it, reacts to body hits and dies after a
	 * head hit or when fHP runs out.
	 */
	class CJombieG extends CJunAniSprite
	{
		CGPoint 	vecTarget = new CGPoint();	
		boolean   	m_bFlip = false;
		float	  	fHP = 3.0f;
		float    	m_fOrgScale;					// the original size that exported from the tools
		float	 	m_fDisScale;					        // the scale based on the distance	
		public CJombieG(SpriteManager.STSpriteData data, float x,float y,float z)
		{
			super(data, x, y);
			m_fOrgScale = 1.0f/6.0f;  				// the inner scale
			m_fDisScale = 0.0f;
			m_fPosZ		= z; 						// zoom in/out
		    // Scale falls as distance grows: z = 1000 gives 0.5, so the drawn scale is 1/6 * 0.5 =
		    // 1/12. A z of 0 gives an infinite float scale.
		    m_fDisScale = 500.0f/Math.abs(m_fPosZ);
		}	
	    public void SetPosition(float x, float y,float z) 
		{
	    	super.SetPosition(x, y);
			m_fPosZ		= z; 						// zoom in/out
		    m_fDisScale = 500.0f/Math.abs(m_fPosZ);
		}
		public void SetTarget(float x, float y)
		{
			vecTarget.x = x;
			vecTarget.y = y;
			// Flip is true when the target is level with the sprite or to its right.
			if(vecTarget.x < m_PosXY.x)
			{
				m_bFlip = false;
			}
			else 
			{
				m_bFlip = true;
			}
			
		}
		// -----------------------------------------------------
	    // visit --- make this sprite
	    // -----------------------------------------------------
		@Override
		void visit(GL10 gl, float fe)
		{
			CCNode cn = aniSet.get(nSelectedAni).get(nFrameCount);
			// These offsets make the zoom by fe centre on the aim layer's position. With fe = 2,
			// aim x = 100 and sprite x = 150, the drawn x is 300 - 100 = 200, twice as far from
			// the aim.
			float fOX = aimLayer.getPosition().x*(fe-1.0f);
			float fOY = aimLayer.getPosition().y*(fe-1.0f);
			
			if(cn!=null) cn.setPosition(fe * m_PosXY.x - fOX + layerThis.m_BG.m_fOrgScrollX*fe,fe * m_PosXY.y -fOY+ layerThis.m_BG.m_fOrgScrollY*fe);
			cn.setScale(fe*m_fOrgScale* m_fDisScale);
			

			// The children are mirrored only for this draw and restored right after super.visit,
			// so the stored frame layout always stays unflipped.
			if(m_bFlip)
			{
				int cnt = cn.getChildren().size();
				for(int i = 0;i<cnt;i++)
				{
					CCSprite v =(CCSprite) cn.getChildren().get(i);
					v.setPosition(-v.getPosition().x ,v.getPosition().y);
					v.setAnchorPoint(1.0f, 1.0f);
					v.setFlipX(true);
				}
			}
			super.visit(gl, fe);
			if(m_bFlip)
			{
				int cnt = cn.getChildren().size();
				for(int i = 0;i<cnt;i++)
				{
					CCSprite v =(CCSprite) cn.getChildren().get(i);
					v.setPosition(-v.getPosition().x ,v.getPosition().y);
					v.setAnchorPoint(0, 1.0f);
					v.setFlipX(false);
				}
			}
		}
		@Override
		void Relese()
		{
			// Reset to 5, not to the field's starting 3.
			fHP = 5.0f;
			super.Relese();
		}
		// -----------------------------------------------------
	    // FrameMove 
	    // -----------------------------------------------------
		@Override
		boolean FrameMove(float deltaTime) 
		{
			float SPEED = 7.0f;
			// The step scales with deltaTime, so walking speed does not depend on frame rate.
			float fSpeed = SPEED* deltaTime;
			CGPoint vecToMove = new CGPoint();
			vecToMove.x = vecTarget.x - m_PosXY.x;
			vecToMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecToMove);
			vecToMove.x *= fSpeed;
			vecToMove.y *= fSpeed;
			
			m_PosXY.x += vecToMove.x;
			m_PosXY.y += vecToMove.y; 
			vecToMove.x = vecTarget.x - m_PosXY.x;
			vecToMove.y = vecTarget.y - m_PosXY.y;
			
			// If reach player image
			if(CJunMath.getJunVec2Length(vecToMove) <=fSpeed && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
				return false;
			}

			this.nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// Animations 2 and 3 end the enemy: the kill is counted and false is returned.
				if(nSelectedAni == 2 || nSelectedAni == 3) 
				{
					m_attain.AddKillCount();
					return false;
				}
				else if(nSelectedAni == 1)
				{
					// When the hit reaction (animation 1) ends, the enemy dies if fHP is at or
					// below 0, otherwise it walks again.
					if(this.fHP<=0)
					{
						nSelectedAni = 2;
						float streamVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
						sound_pool.play(sound_jombidead, streamVolume, streamVolume, 0, 0, 1.0f);
					}
					else
					{
						nSelectedAni = 0;
					}
				}
				nFrameCount = 0;
			}

			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}
		
		// -----------------------------------------------------
	    // IsHit --- if attack effective
	    // -----------------------------------------------------		
		public boolean isHit(float x, float y)
		{
			int cnt = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
			for(int i=0;i<cnt;i++)
			{
				if(m_bFlip)
				{
					SpriteManager.AEERECT nRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float ox = m_PosXY.x + nRect.x*m_fOrgScale * m_fDisScale ;
					float oy = m_PosXY.y - nRect.y*m_fOrgScale * m_fDisScale ;
					float ex = ox+ nRect.dx*m_fOrgScale * m_fDisScale;
					float ey = oy- nRect.dy*m_fOrgScale * m_fDisScale;					
					// Tests are strict, so a point on a rectangle edge misses. Rectangles extend
					// downward from oy.
					if(x> ox && x< ex && y<oy && y>ey)
						return true;
				}
				else 
				{
					SpriteManager.AEERECT nRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float ox = m_PosXY.x - nRect.x*m_fOrgScale * m_fDisScale ;
					float oy = m_PosXY.y - nRect.y*m_fOrgScale * m_fDisScale ;
					float ex = ox - nRect.dx*m_fOrgScale * m_fDisScale;
					float ey = oy- nRect.dy*m_fOrgScale * m_fDisScale;
					if(x< ox && x> ex && y<oy && y>ey)
						return true;
				}
			}
			return false;
		}
		public boolean isHitHead(float x, float y)
		{
			// Get the pos/size of the head
			int cnt = spm.getDamageCount(m_data, nSelectedAni, nFrameCount);
			for(int i=0;i<cnt;i++)
			{
				if(!m_bFlip)
				{
					SpriteManager.AEERECT nRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);
					float ox = m_PosXY.x + nRect.x*m_fOrgScale * m_fDisScale ;
					float oy = m_PosXY.y - nRect.y*m_fOrgScale * m_fDisScale ;
					float ex = ox + nRect.dx*m_fOrgScale * m_fDisScale;
					float ey = oy- nRect.dy*m_fOrgScale * m_fDisScale;
					if(x> ox && x< ex && y<oy && y>ey)
						return true;
				}
				else 
				{
					SpriteManager.AEERECT nRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);
					float ox = m_PosXY.x - nRect.x*m_fOrgScale * m_fDisScale ;
					float oy = m_PosXY.y - nRect.y*m_fOrgScale * m_fDisScale ;
					float ex = ox - nRect.dx*m_fOrgScale * m_fDisScale;
					float ey = oy- nRect.dy*m_fOrgScale * m_fDisScale;
					if(x< ox && x> ex && y<oy && y>ey)
						return true;
				}
			}
			return false;
		}
		public void Hit(float fDamage)
		{			
			// Hits are ignored while the enemy is dying.
			if(nSelectedAni == 2 || nSelectedAni == 3) return;
			fHP-=fDamage;
			SetAni(1);
			float streamVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
			sound_pool.play(sound_jombiscream, streamVolume*2, streamVolume*2, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, streamVolume*2, streamVolume*2, 0, 0, 1.0f);
		}
		public void HeadHit()
		{
			SetAni(2);
			float streamVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
			sound_pool.play(sound_jombihit, streamVolume*2, streamVolume*2, 0, 0, 1.0f);
			sound_pool.play(sound_jombidead, streamVolume*2, streamVolume*2, 0, 0, 1.0f);
			// The counter only rises when the head shot lands while fHP is still at least 3.
			if(fHP>=3.0f)
				layerThis.nEasyOP ++;
			fHP = 0.0f;
		}
	}
	/**
	 * Boss that shows a random weak point for 2 s, then hides it for 3 s, and dies only from a hit
	 * on the shown weak point.
	 */
	class CJombieE_Boss extends CJunAniSprite
	{
		final float BOSS_WEEKTIME_WEEK  = 2.0f;
		final float BOSS_WEEKTIME_UNWEEK  = 3.0f;
		float    	m_fOrgScale = 1.0f/6.0f; // the original size that exported from the tools
		float	  	m_fDisScale;// the scale based on the distance				
		float       m_fSpdTrack[] = new float[12];
		int 		m_nAreaOrder[] = new int[5];
		boolean		bIsWeek = false;
		int	  		m_nWeekPoint = 0;
		/**
		 * Starts not weak with the 2 s limit, so the first weak point appears after 2 s.
		 */
		float 		m_fTimeLimit = BOSS_WEEKTIME_WEEK;
		CGPoint   	m_targetPos ;
		public void SetTargetPos(float x,float y)
		{
			m_targetPos.x = x;
			m_targetPos.y = y;
		}

		public void SetWeekPoint(int nWeekPoint)
		{
			int size = aniSet.get(nSelectedAni).size();
			for(int i = 0;i<size;i++)
			{
				CCNode cn = aniSet.get(nSelectedAni).get(i);
				if(m_nWeekPoint!=nWeekPoint)
				{					
					// Weak point n uses the child at size-5+n, so the last five children of every
					// frame node must be the weak point slots. The slot shown before goes back to
					// the plain texture.
					CCSprite sp = ((CCSprite)cn.getChildren().get(cn.getChildren().size()-5+m_nWeekPoint));
					sp.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
				}
				{
					CCSprite sp = ((CCSprite)cn.getChildren().get(cn.getChildren().size()-5+nWeekPoint));
					// The avatar row for weak point n is 3+n.
					int ne = spm.getAvatarRes(m_data,3+nWeekPoint,1);					
					sp.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+ne+".png"));
				}
			}
			m_nWeekPoint = nWeekPoint;
		}
		
		public void ReleaseWeekPoint()
		{
			int size = aniSet.get(nSelectedAni).size();
			for(int i = 0;i<size;i++)
			{
				CCNode cn = aniSet.get(nSelectedAni).get(i);
				CCSprite sp = ((CCSprite)cn.getChildren().get(cn.getChildren().size()-5+m_nWeekPoint));
				sp.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
			}
		}
		public CJombieE_Boss(SpriteManager.STSpriteData data, float x,float y,float z)
		{
			super(data, x, y);
			m_fOrgScale = 1.0f/6.0f; 
			m_fDisScale = 0.0f;
			m_fPosZ		= z;
		    m_fDisScale = 500.0f/Math.abs(m_fPosZ);
			m_fSpdTrack[ 0] = 0.0f;
			m_fSpdTrack[ 1] = 0.0f;
			m_fSpdTrack[ 2] = 3.0f;
			m_fSpdTrack[ 3] = 32.0f;
			m_fSpdTrack[ 4] = 13.0f;
			m_fSpdTrack[ 5] = 10.0f;
			m_fSpdTrack[ 6] = 2.0f;
			m_fSpdTrack[ 7] = 0.0f;
			m_fSpdTrack[ 8] = 4.0f;
			m_fSpdTrack[ 9] = 15.0f;
			m_fSpdTrack[10] = 16.0f;
			m_fSpdTrack[11] = 19.0f;
			// maps a weak point index to its damage area index
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;
			m_targetPos = new CGPoint();
		}
	    public void SetPosition(float x, float y,float z) 
		{
	    	super.SetPosition(x, y);
			m_fPosZ		= z;
		    m_fDisScale = 500.0f/Math.abs(m_fPosZ);
		}
		@Override
		public boolean FrameMove(float deltaTime) 
		{		
			m_fTimeLimit-=deltaTime;
			if(m_fTimeLimit<=0)
			{
				// change weekstate
				if(bIsWeek)
				{
					ReleaseWeekPoint();
					bIsWeek = false;
					m_fTimeLimit = BOSS_WEEKTIME_UNWEEK;
				}
				else 
				{
					// Math.random() is below 1, so the index is always 0 to 4.
					SetWeekPoint((int)(Math.random()*5.0f));
					bIsWeek = true;
					m_fTimeLimit = BOSS_WEEKTIME_WEEK;
				}
			}
			this.nFrameCount++;
			// The end of animation 1 (death) counts the kill.
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 1)
				{
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}
			// Movement is per frame, not per second, and skips the last frame. A step is
			// m_fSpdTrack[frame]/8, so frame 3 moves 4 units. Animation 0 may have at most 13
			// frames to keep the index within the 12 entries.
			if(nSelectedAni==0 && nFrameCount < aniSet.get(nSelectedAni).size()-1 )
			{
				float m_Prg=m_fSpdTrack[nFrameCount]/8.0f;
				CGPoint vecToMove = new CGPoint();
				vecToMove.x = m_targetPos.x - m_PosXY.x;
				vecToMove.y = m_targetPos.y - m_PosXY.y;
				CJunMath.JunVec2Normalize(vecToMove);
				vecToMove.x *= m_Prg;
				vecToMove.y *= m_Prg;			
				m_PosXY.x += vecToMove.x;
				m_PosXY.y += vecToMove.y; 
				vecToMove.x = m_targetPos.x - m_PosXY.x;
				vecToMove.y = m_targetPos.y - m_PosXY.y;
	
				// If reach player image
				if(CJunMath.getJunVec2Length(vecToMove) <=m_Prg && nSelectedAni == 0)
				{
					layerThis.SetGameOver();
					return false;
				}
			}
			return true;
		}
		@Override
	    // -----------------------------------------------------
	    // visit --- make this sprite
	    // -----------------------------------------------------
		void visit(GL10 gl, float fe)
		{
			CCNode cn = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOX = aimLayer.getPosition().x*(fe-1.0f);
			float fOY = aimLayer.getPosition().y*(fe-1.0f);
			if(cn!=null) cn.setPosition(fe * m_PosXY.x - fOX + layerThis.m_BG.m_fOrgScrollX*fe,fe * m_PosXY.y -fOY+ layerThis.m_BG.m_fOrgScrollY*fe);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fe*m_fOrgScale * m_fDisScale);
			CCSprite cs = ((CCSprite)cn.getChildren().get(0));
			ccColor3B cc = cs.getColor();
			// The tint applies only to this draw. The original color is put back after
			// super.visit.
			cs.setColor(ccColor3B.ccc3(128, 255, 255));
			super.visit(gl, fe);
			cs.setColor(cc);
		}		
		// -----------------------------------------------------
	    // IsHit --- if attack effective
	    // -----------------------------------------------------
		public boolean isHit(float x, float y)
		{
			// Always checks exactly six object areas, whatever the frame.
			for(int i=0;i<6;i++)
			{
				SpriteManager.AEERECT nRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				float ox = m_PosXY.x + nRect.x*m_fOrgScale * m_fDisScale ;
				float oy = m_PosXY.y - nRect.y*m_fOrgScale * m_fDisScale ;
				float ex = ox + nRect.dx*m_fOrgScale * m_fDisScale;
				float ey = oy- nRect.dy*m_fOrgScale * m_fDisScale;
				if(x> ox && x< ex && y<oy && y>ey)
					return true;
			}
			return false;
		}
		public boolean isHeadHit(float x, float y)
		{
			// Get the pos/size of the current weak point
			if(bIsWeek)
			{
				SpriteManager.AEERECT nRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float ox = m_PosXY.x + nRect.x*m_fOrgScale * m_fDisScale ;
				float oy = m_PosXY.y - nRect.y*m_fOrgScale * m_fDisScale ;
				float ex = ox + nRect.dx*m_fOrgScale *m_fDisScale;
				float ey = oy- nRect.dy*m_fOrgScale * m_fDisScale;
				if(x> ox && x< ex && y<oy && y>ey)
					return true;
			}
			return false;
		}
		public void HeadHit()
		{
			SpriteManager.STFrame fo = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			// Moves the boss to the centre of the current frame's rectangle before the death
			// animation starts, so it plays where the body was.
			m_PosXY.x= m_PosXY.x + fo.x*m_fOrgScale +  (fo.dx/2) *m_fOrgScale;
			m_PosXY.y= m_PosXY.y - fo.y*m_fOrgScale -  (fo.dy/2) *m_fOrgScale;
			SetAni(1);
			nFrameCount = 0;
			float streamVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
			sound_pool.play(sound_jombidead, streamVolume*2, streamVolume*2, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, streamVolume*2, streamVolume*2, 0, 0, 1.0f);
			layerThis.nNormalOP ++;
			CVibratorManager.SetVibe(300L);
		}
	}
	
	//------------------------------------------------------------------
	// Zombie that walks toward its target; its sprites are flipped when the target lies below it
	class CJombieE_Boss22 extends CJunAniSprite
	{
		boolean m_bFlip = false;
		/**
		 * Base sprite scale of 1/6. Hit boxes and the draw scale both multiply it by m_fDisScale.
		 */
		float m_fOrgScale = 0.166666667f;
		float[] m_fSpdTrack = new float[12];
		int[] m_nAreaOrder = new int[5];
		int m_nWeekPoint = 0;
		CGPoint m_targetPos;
		float m_fDisScale;

		public CJombieE_Boss22(SpriteManager.STSpriteData data, float x, float y,
				float fPosZ)
		{
			super(data, x, y);
			m_fPosZ = fPosZ;
			// fPosZ must not be zero; float division would make the scale infinite. For example,
			// |z| = 1000 gives 0.5 and |z| = 250 gives 2.
			m_fDisScale = 500 / Math.abs(m_fPosZ);
			m_fSpdTrack[0] = 0;
			m_fSpdTrack[1] = 0;
			m_fSpdTrack[2] = 3;
			m_fSpdTrack[3] = 32;
			m_fSpdTrack[4] = 13;
			m_fSpdTrack[5] = 10;
			m_fSpdTrack[6] = 2;
			m_fSpdTrack[7] = 0;
			m_fSpdTrack[8] = 4;
			m_fSpdTrack[9] = 15;
			m_fSpdTrack[10] = 16;
			m_fSpdTrack[11] = 19;
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;

			m_targetPos = new CGPoint();
		}

		/**
		 * The flip is decided from the current position only when the target is set. Later
		 * movement does not change it.
		 */
		public void SetTargetPos(float x, float y)
		{
			m_targetPos.x = x;
			m_targetPos.y = y;
			if (m_targetPos.y < m_PosXY.y)
				m_bFlip = true;
			else
				m_bFlip = false;
		}

		public void SetWeekPoint(int nPointNum)
		{
			int nSize = aniSet.get(nSelectedAni).size();

			for (int i = 0; i < nSize; i++)
			{
				CCNode pNode = aniSet.get(nSelectedAni).get(i);
				if (m_nWeekPoint != nPointNum) // reset the previous weak point to the default texture
				{
					// The last five children of every frame are the weak point sprites: child size
					// - 5 + n is weak point n, for n in 0..4. Only a changed point is put back to
					// the default texture, so calling again with the same point keeps its marked
					// texture.
					CCSprite temp = (CCSprite) pNode.getChildren().get(
							pNode.getChildren().size() - 5 + m_nWeekPoint);
					temp.setTexture(CCTextureCache.sharedTextureCache()
							.addImage("sprite/" + 400 + ".png"));
				}

				CCSprite temp = (CCSprite) pNode.getChildren().get(
						pNode.getChildren().size() - 5 + nPointNum);
				// The marked texture comes from avatar resource slot nPointNum + 3.
				int nResNum = spm.getAvatarRes(m_data, nPointNum + 3, 1);
				temp.setTexture(CCTextureCache.sharedTextureCache().addImage(
						"sprite/" + nResNum + ".png"));
			}

			m_nWeekPoint = nPointNum;
		}

		public void SetPosition(float x, float y, float fPosZ)
		{
			super.SetPosition(x, y);
			m_fPosZ = fPosZ;
			m_fDisScale = 500 / Math.abs(m_fPosZ);
		}

		public boolean FrameMove(float dt)
		{
			nFrameCount++;
			// The death animation (1) plays once, then the kill is counted and false is returned.
			// Any other animation loops back to frame 0.
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni == 1)
				{
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}

			// Steps are taken only while walking and never on the last frame. Every frame index
			// used here must have an entry in the 12-slot speed table.
			if ((nSelectedAni == 0)
					&& (nFrameCount < aniSet.get(nSelectedAni).size() - 1))
			{
				// Per-frame step from the table, for example frame 3: 32 / 8 = 4 units toward the
				// target.
				float fMoveSpd = m_fSpdTrack[nFrameCount];

				fMoveSpd /= 8.0f;
				CGPoint dir = new CGPoint();
				dir.x = m_targetPos.x - m_PosXY.x;
				dir.y = m_targetPos.y - m_PosXY.y;
				CJunMath.JunVec2Normalize(dir);
				m_PosXY.x += dir.x * fMoveSpd;
				m_PosXY.y += dir.y * fMoveSpd;

				dir.x = m_targetPos.x - m_PosXY.x;
				dir.y = m_targetPos.y - m_PosXY.y;
				float fDis = CJunMath.getJunVec2Length(dir);
				// reached the target: game over
				if ((fDis <= fMoveSpd)
						&& (nSelectedAni == 0))
				{
					layerThis.SetGameOver();
					return false;
				}
			}

			return true;
		}

		void visit(GL10 gl, float scale)
		{

			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			float aim_X = aimLayer.getPosition().x;
			float aim_Y = aimLayer.getPosition().y;
			// Scaling about the aim point: each coordinate is shifted by aim * (scale - 1). At
			// scale 1 there is no shift, and at scale 2 with aim x 100 the node moves 100 left.
			aim_X *= scale - 1;
			aim_Y *= scale - 1;

			if (pNode != null)
			{
				float fX_Addz = m_PosXY.x * scale;
				fX_Addz += -aim_X + layerThis.m_BG.m_fOrgScrollX * scale;
				float fY_Addz = m_PosXY.y * scale - aim_Y;
				fY_Addz += layerThis.m_BG.m_fOrgScrollY * scale;
				pNode.setPosition(fX_Addz, fY_Addz);
			}

			// The final scale is zoom * 1/6 * distance scale. For example, zoom 1 at |z| 500 gives
			// 1/6.
			aniSet.get(nSelectedAni).get(nFrameCount)
					.setScale(scale * m_fOrgScale * m_fDisScale);
			// The flip is applied only for this draw. The loop after super.visit must undo each
			// step exactly: negating y twice restores it, and the anchor goes back to (0,1).
			// Change both loops together.
			if (m_bFlip)
			{
				int nSize = pNode.getChildren().size();

				for (int i = 0; i < nSize; i++)
				{
					CCSprite temp = (CCSprite) pNode.getChildren().get(i);
					temp.setPosition(temp.getPosition().x,
							-temp.getPosition().y);
					temp.setAnchorPoint(0, 0);
					temp.setFlipY(true);
				}
			}
			super.visit(gl, scale);

			if (m_bFlip)
			{
				int nSize = pNode.getChildren().size();

				for (int i = 0; i < nSize; i++)
				{
					CCSprite temp = (CCSprite) pNode.getChildren().get(i);
					temp.setPosition(temp.getPosition().x,
							-temp.getPosition().y);
					temp.setAnchorPoint(0, 1);
					temp.setFlipY(false);
				}
			}

		}

		public boolean isHit(float x, float y)
		{
			// Flipped sprites extend upward, so area boxes run from m_PosXY.y + rect.y up by
			// rect.dy. Unflipped ones run downward. Bounds are strict, so a touch exactly on an
			// edge misses.
			if (m_bFlip)
			{
				for (int i = 0; i < 6; i++)
				{
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);
					float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					float y1 = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
					float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
					float y2 = y1 + rect.dy * m_fOrgScale * m_fDisScale;
					if (x > x1 && x < x2 && y > y1 && y < y2)
						return true;
				}
			} else
			{
				for (int i = 0; i < 6; i++)
				{
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);
					float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					float y1 = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
					float y2 = y1 - rect.dy * m_fOrgScale * m_fDisScale;
					if (x > x1 && x < x2 && y < y1 && y > y2)
						return true;
				}
			}

			return false;
		}

		public boolean isHeadHit(float x, float y)
		{
			if (m_bFlip)
			{
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,
						nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				float y1 = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
				float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
				float y2 = y1 + rect.dy * m_fOrgScale * m_fDisScale;
				if (x > x1 && x < x2 && y > y1 && y < y2)
					return true;
			} else
			{
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,
						nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				float y1 = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
				float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
				float y2 = y1 - rect.dy * m_fOrgScale * m_fDisScale;
				if (x > x1 && x < x2 && y < y1 && y > y2)
					return true;
			}
			return false;
		}

		public void HeadHit()
		{
			SpriteManager.STFrame stframe = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			// The death animation is moved to the centre of the current frame's box, scaled by the
			// base scale only.
			m_PosXY.x += stframe.x * m_fOrgScale + (stframe.dx / 2)
					* m_fOrgScale;
			m_PosXY.y -= stframe.y * m_fOrgScale + (stframe.dy / 2)
					* m_fOrgScale;
			SetAni(1);
			nFrameCount = 0;
			float fVolume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, 2 * fVolume, 2 * fVolume, 0,
					0, 1f);
			sound_pool.play(sound_jombihit, 2 * fVolume, 2 * fVolume, 0, 0,
					1f);
			// nNormalOP counts kills made by a head hit.
			layerThis.nNormalOP++;
			CVibratorManager.SetVibe(300);
		}

	};

	//------------------------------------------------------------------
	class CJombieF extends CJunAniSprite
	{
		boolean m_bFlip = false;
		float m_fOrgScale = 0.166666667f;
		float[] m_fSpdTrack = new float[12];
		int[] m_nAreaOrder = new int[5];
		int m_nWeekPoint = 0;
		CGPoint m_targetPos;
		float m_fDisScale;
		float fRedOutDelay = 0;
		/**
		 * Starts at 8 HP. With a fire power of 3, the value runs 8 → 5 → 2 → -1, so the third hit
		 * empties it.
		 */
		float fHP = 8;
		void Relese()
		{
			super.Relese();
			// A released instance gets full HP back.
			fHP = 8.f;
		}
		public CJombieF(SpriteManager.STSpriteData data, float x, float y, float fPosZ)
		{
			super(data, x, y);
			m_fPosZ = fPosZ;
			m_fDisScale = 500 / Math.abs(m_fPosZ);
			m_fSpdTrack[0] = 0;
			m_fSpdTrack[1] = 0;
			m_fSpdTrack[2] = 3;
			m_fSpdTrack[3] = 32;
			m_fSpdTrack[4] = 13;
			m_fSpdTrack[5] = 10;
			m_fSpdTrack[6] = 2;
			m_fSpdTrack[7] = 0;
			m_fSpdTrack[8] = 4;
			m_fSpdTrack[9] = 15;
			m_fSpdTrack[10] = 16;
			m_fSpdTrack[11] = 19;
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;

			m_targetPos = new CGPoint();
		}

		public void SetTargetPos(float x, float y)
		{
			m_targetPos.x = x;
			m_targetPos.y = y;
			if (m_targetPos.y < m_PosXY.y)
				m_bFlip = true;
			else
				m_bFlip = false;
		}

		public void SetWeekPoint(int nPointNum)
		{
			int nSize = aniSet.get(nSelectedAni).size();

			for (int i = 0; i < nSize; i++)
			{
				CCNode pNode = aniSet.get(nSelectedAni).get(i);
				if (m_nWeekPoint != nPointNum) // reset the previous weak point to the default texture
				{
					CCSprite temp = (CCSprite) pNode.getChildren().get(
							pNode.getChildren().size() - 5 + m_nWeekPoint);
					temp.setTexture(CCTextureCache.sharedTextureCache()
							.addImage("sprite/" + 400 + ".png"));
				}

				CCSprite temp = (CCSprite) pNode.getChildren().get(
						pNode.getChildren().size() - 5 + nPointNum);
				int nResNum = spm.getAvatarRes(m_data, nPointNum + 3, 1);
				temp.setTexture(CCTextureCache.sharedTextureCache().addImage(
						"sprite/" + nResNum + ".png"));
			}

			m_nWeekPoint = nPointNum;
		}

		public void SetPosition(float x, float y, float fPosZ)
		{
			super.SetPosition(x, y);
			m_fPosZ = fPosZ;
			m_fDisScale = 500 / Math.abs(m_fPosZ);
		}

		public boolean FrameMove(float dt)
		{
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni == 1)
				{
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}

			if ((nSelectedAni == 0)
					&& (nFrameCount < aniSet.get(nSelectedAni).size() - 1))
			{
				// This type walks 1.2 times faster: frame 3 gives 32 / 8 * 1.2 = 4.8 units.
				float fMoveSpd = m_fSpdTrack[nFrameCount] / 8.0f * 1.2f;

				CGPoint dir = new CGPoint();
				dir.x = m_targetPos.x - m_PosXY.x;
				dir.y = m_targetPos.y - m_PosXY.y;
				CJunMath.JunVec2Normalize(dir);
				m_PosXY.x += dir.x * fMoveSpd;
				m_PosXY.y += dir.y * fMoveSpd;
				dir.x = m_targetPos.x - m_PosXY.x;
				dir.y = m_targetPos.y - m_PosXY.y;
				float fDis = CJunMath.getJunVec2Length(dir);
				if ((fDis <= fMoveSpd) && (nSelectedAni == 0))
				{
					layerThis.SetGameOver();
					return false;
				}
			}

			// once the red flash is over, a zombie without HP starts dying
			fRedOutDelay -= dt;
			if(fRedOutDelay <= 0)
			{
				fRedOutDelay = 0;
				// Dying is started here rather than in Hit, so the red flash is always seen first.
				// The check on animation 1 keeps it from restarting every frame.
				if((fHP <= 0) && (nSelectedAni != 1))
				{					
					SpriteManager.STFrame stframe = spm.getFrame(m_data, nSelectedAni, nFrameCount);
					nSelectedAni = 1;
					nFrameCount = 0;
					m_PosXY.x += stframe.x * m_fOrgScale + (stframe.dx / 2) * m_fOrgScale;
					m_PosXY.y -= stframe.y * m_fOrgScale + (stframe.dy / 2)	* m_fOrgScale;
					float fVolume =m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					// This death sound plays at stream volume, half the level used by HeadHit.
					sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1f);
					CVibratorManager.SetVibe(300);
				}
			}
			return true;
		}

		void visit(GL10 gl, float scale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);		
			float aim_X = aimLayer.getPosition().x;
			float aim_Y = aimLayer.getPosition().y;
			aim_X *= scale - 1;
			aim_Y *= scale - 1;

			if (pNode != null)
			{
				float fX_Addz = m_PosXY.x * scale;
				fX_Addz += -aim_X + layerThis.m_BG.m_fOrgScrollX * scale;
				float fY_Addz = m_PosXY.y * scale - aim_Y;
				fY_Addz += layerThis.m_BG.m_fOrgScrollY * scale;
				pNode.setPosition(fX_Addz, fY_Addz);
			}

			aniSet.get(nSelectedAni).get(nFrameCount).setScale(scale * m_fOrgScale * m_fDisScale);
			if (m_bFlip)
			{
				int nSize = pNode.getChildren().size();

				for (int i = 0; i < nSize; i++)
				{
					CCSprite temp = (CCSprite) pNode.getChildren().get(i);
					temp.setPosition(temp.getPosition().x,
							-temp.getPosition().y);
					temp.setAnchorPoint(0, 0);
					temp.setFlipY(true);
				}
			}
			// tint red while recently hit
			if(fRedOutDelay != 0)
			{
				// Only the first child is tinted, and its own colour is put back right after
				// drawing.
				CCSprite temp = (CCSprite) pNode.getChildren().get(0);	
				ccColor3B bChakRedOrgColor = temp.getColor();
				temp.setColor(ccColor3B.ccc3(128, 0, 0));
				super.visit(gl, scale);
				temp.setColor(bChakRedOrgColor);
			}
			else
			{
				super.visit(gl, scale);
			}


			if (m_bFlip)
			{
				int nSize = pNode.getChildren().size();

				for (int i = 0; i < nSize; i++)
				{
					CCSprite temp = (CCSprite) pNode.getChildren().get(i);
					temp.setPosition(temp.getPosition().x,
							-temp.getPosition().y);
					temp.setAnchorPoint(0, 1);
					temp.setFlipY(false);
				}
			}

		}

		public boolean isHit(float x, float y)
		{
			if (m_bFlip)
			{
				for (int i = 0; i < 6; i++)
				{
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);
					float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					float y1 = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
					float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
					float y2 = y1 + rect.dy * m_fOrgScale * m_fDisScale;
					if (x > x1 && x < x2 && y > y1 && y < y2)
						return true;
				}
			} else
			{
				for (int i = 0; i < 6; i++)
				{
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);
					float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					float y1 = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
					float y2 = y1 - rect.dy * m_fOrgScale * m_fDisScale;
					if (x > x1 && x < x2 && y < y1 && y > y2)
						return true;
				}
			}

			return false;
		}

		public boolean isHeadHit(float x, float y)
		{
			if (m_bFlip)
			{
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,
						nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				float y1 = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
				float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
				float y2 = y1 + rect.dy * m_fOrgScale * m_fDisScale;
				if (x > x1 && x < x2 && y > y1 && y < y2)
					return true;
			} else
			{
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,
						nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				float y1 = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
				float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
				float y2 = y1 - rect.dy * m_fOrgScale * m_fDisScale;
				if (x > x1 && x < x2 && y < y1 && y > y2)
					return true;
			}
			return false;
		}

		public void HeadHit()
		{
			SpriteManager.STFrame stframe = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			m_PosXY.x += stframe.x * m_fOrgScale + (stframe.dx / 2)	* m_fOrgScale;
			m_PosXY.y -= stframe.y * m_fOrgScale + (stframe.dy / 2) * m_fOrgScale;

			SetAni(1);
			nFrameCount = 0;

			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, 2*fVolume, 2*fVolume, 0, 0, 1f);
			sound_pool.play(sound_jombihit, 2*fVolume, 2*fVolume, 0, 0, 1f);		
			layerThis.nNormalOP++;
			CVibratorManager.SetVibe(300);
		}
		
		public void Hit(float nFirePower)
		{
			// Damage counts only while walking. Each hit restarts the 0.2 s red tint, and the
			// death switch waits in FrameMove until that tint has run out.
			if(nSelectedAni == 0)//not die
			{
				fHP -= nFirePower;
				fRedOutDelay = 0.2f;
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_jombiscream, 2*fVolume, 2*fVolume, 0, 0, 1f);
				sound_pool.play(sound_jombihit, 2*fVolume, 2*fVolume, 0, 0, 1f);		
				CVibratorManager.SetVibe(150);
			}
		}
	};
	/**
	 * Regular walker. Body hits never kill at once: Hit only lowers fHP, and FrameMove starts the
	 * death animation after the red flash runs out.
	 */
	class CJombieE extends CJunAniSprite {
		float m_fOrgScale = 0.16666667f;// 原始縮放比例
		float m_fDisScale;// 透視算出來的縮放比例
		float[] m_fSpdTrack = new float[12];// 追蹤的速度
		CGPoint m_targetPos;// 追蹤的目標,是基礎中心的絕對座標
		int[] m_nAreaOrder = new int[5];// 這是用來對應區域跟關節,因為站立點位不同,那個關節並不是代表固定的位置
		int m_nWeekPoint = 0;
		boolean m_bFlip = false;// 這個用來表示要不要翻轉y軸
		float fRedOutDelay = 0.0f;
		float fHP = 5;

		@Override
		void Relese() {
			super.Relese();
			fHP = 5;
		}

		public CJombieE(SpriteManager.STSpriteData def, float x, float y, float z) {
			super(def, x, y);
			this.m_fPosZ = z;
			// Perspective scale is 500 divided by depth: z = 250 doubles the sprite and z = 1000
			// halves it. z must be nonzero or the scale becomes infinite.
			m_fDisScale = 500f / Math.abs(this.m_fPosZ);
			// Per-frame walk step, indexed by frame number. The last walk frame never moves, so
			// the walk animation may have at most 13 frames.
			m_fSpdTrack[0] = 0;
			m_fSpdTrack[1] = 0;
			m_fSpdTrack[2] = 3;
			m_fSpdTrack[3] = 32;
			m_fSpdTrack[4] = 13;
			m_fSpdTrack[5] = 10;
			m_fSpdTrack[6] = 2;
			m_fSpdTrack[7] = 0;
			m_fSpdTrack[8] = 4;
			m_fSpdTrack[9] = 15;
			m_fSpdTrack[10] = 16;
			m_fSpdTrack[11] = 19;
			// Maps the weak-point index to a damage-area index. 0 and 1 swap, 2 and 3 swap, and 4
			// stays.
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;
			m_targetPos = new CGPoint();
		}

		public void SetTargetPos(float x, float y) {
			m_targetPos.x = x;
			m_targetPos.y = y;
			// Flips when the target lies below in y.
			if (m_targetPos.y < m_PosXY.y) {
				m_bFlip = true;
			} else
				m_bFlip = false;
		}

		// 設置致命弱點
		public void SetWeekPoint(int nWeekPoint) {
			CCNode aniCurNode = null;
			// The last five children of every walk frame are the weak-point markers, so nWeekPoint
			// must be 0 to 4. The old marker gets the plain texture back before the new one is
			// set. Passing the current index skips that reset.
			int cout = aniSet.get(nSelectedAni).size();
			for (int i = 0; i < cout; i++) {
				aniCurNode = aniSet.get(nSelectedAni).get(i);// 取出第i幀的節點
				// 把原本的弱點顯示換成一般的
				if (m_nWeekPoint != nWeekPoint)
					((CCSprite) aniCurNode.getChildren().get(
							aniCurNode.getChildren().size() - 5 + m_nWeekPoint))
							.setTexture(CCTextureCache.sharedTextureCache()
									.addImage(
											"sprite/" + 400 + ".png"));
				((CCSprite) aniCurNode.getChildren().get(
						aniCurNode.getChildren().size() - 5 + nWeekPoint))
						.setTexture(CCTextureCache.sharedTextureCache()
								.addImage(
										"sprite/"
												+ spm.getAvatarRes(m_data,
														3 + nWeekPoint, 1)
												+ ".png"));
			}
			m_nWeekPoint = nWeekPoint;
		}

		public void SetPosition(float x, float y, float z) {
			super.SetPosition(x, y);
			m_fPosZ = z;
			m_fDisScale = 500f / Math.abs(this.m_fPosZ);
		}

		// 殭屍專用的一些動作設定

		// 動作 0 是走動, 1 是死亡
		@Override
		public boolean FrameMove(float fTimeDelta) {
			// Advancing first means a finished death animation is caught on the tick after its
			// last frame.
			super.nFrameCount++;
			if (super.nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (super.nSelectedAni == 1)// 如果是死了
				{
					// The kill is counted only once the death animation has played out; then false
					// is returned.
					m_attain.AddKillCount();
					return false;
				} else {
					super.nFrameCount = 0;
				}
			}
			// The last walk frame never moves the zombie.
			if (super.nSelectedAni == 0
					&& super.nFrameCount < aniSet.get(nSelectedAni).size() - 1) {
				// Step size in units: frame 3 moves 32 / 8 * 0.89 = 3.56 toward the target.
				float fMoveScal = m_fSpdTrack[super.nFrameCount] / 8f;
				fMoveScal *= 0.89f;
				CGPoint curDir = new CGPoint();
				curDir.x = m_targetPos.x - super.m_PosXY.x;
				curDir.y = m_targetPos.y - super.m_PosXY.y;
				CJunMath.JunVec2Normalize(curDir);
				super.m_PosXY.x += fMoveScal * curDir.x;
				super.m_PosXY.y += fMoveScal * curDir.y;
				// 檢查是否到達目標
				curDir.x = m_targetPos.x - super.m_PosXY.x;
				curDir.y = m_targetPos.y - super.m_PosXY.y;
				// Coming within one step of the target ends the game.
				if (CJunMath.getJunVec2Length(curDir) <= fMoveScal
						&& super.nSelectedAni == 0) {
					layerThis.SetGameOver();
					return false;
				}
			}
			// 這部分是用來看是否要回復嚕
			fRedOutDelay -= fTimeDelta;
			// Death waits until the 0.2 s red flash set by Hit has expired.
			if (fRedOutDelay <= 0) {
				fRedOutDelay = 0;
				// 如果沒有血量且不是死亡動作中,就進到死亡
				if (fHP <= 0 && nSelectedAni != 1) {
					SpriteManager.STFrame f = spm.getFrame(m_data, nSelectedAni,// 先取動作軌跡
							super.nFrameCount);
					super.nSelectedAni = 1;
					super.nFrameCount = 0;
					// Re-anchors the sprite at the centre of the current frame's box, so the death
					// animation starts where the body was drawn. Frame y grows downward, which is
					// why it is subtracted.
					m_PosXY.x = m_PosXY.x + f.x * m_fOrgScale + (f.dx / 2) * m_fOrgScale;
					m_PosXY.y = m_PosXY.y - f.y * m_fOrgScale - (f.dy / 2) * m_fOrgScale;

					float streamVolumeCurrent = m_audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_jombidead, streamVolumeCurrent,
							streamVolumeCurrent, 0, 0, 1);
					CVibratorManager.SetVibe(300);
				}
			}
			return true;
		}

		@Override
		void visit(GL10 gl, float fScale)// 這段都透過系統給的縮放比率縮放了
		{
			CCNode aniCurNode = aniSet.get(nSelectedAni).get(nFrameCount);// 取出目前這一幀的節點

			// Zoom offset. The aimed point maps to itself, since aim * fScale - aim * (fScale - 1)
			// = aim. With fScale 2 and the aim layer at (100, 50), everything else shifts by
			// -(100, 50).
			float fGLProjection = fScale - 1.0f;
			float AimX = aimLayer.getPosition().x * fGLProjection;
			float AimY = aimLayer.getPosition().y * fGLProjection;

			if (aniCurNode != null)
				aniCurNode.setPosition(m_PosXY.x * fScale - AimX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - AimY + layerThis.m_BG.m_fOrgScrollY * fScale);
			aniSet.get(nSelectedAni).get(nFrameCount)
					.setScale(m_fOrgScale * fScale * m_fDisScale);
			// 根據情況翻轉
			if (m_bFlip) {
				// Children are mirrored in y only for this draw and restored right after, so the
				// frame nodes keep their unflipped layout between draws.
				int cout = aniCurNode.getChildren().size();
				for (int i = 0; i < cout; i++) {
					CCSprite chd = (CCSprite) aniCurNode.getChildren().get(i);
					chd.setPosition(chd.getPosition().x,
							-chd.getPosition().y);
					chd.setAnchorPoint(0f, 0f);
					chd.setFlipY(true);
				}
			}

			if (fRedOutDelay != 0) {
				// Only the first child is tinted, and its colour is put back after drawing.
				CCSprite chd = (CCSprite) aniCurNode.getChildren().get(0);
				ccColor3B oldColor = chd.getColor();
				chd.setColor(ccColor3B.ccc3(128, 0, 0));
				super.visit(gl, fScale);
				chd.setColor(oldColor);
			} else {
				super.visit(gl, fScale);
			}
			// 如果翻轉了,還原
			if (m_bFlip) {
				int cout = aniCurNode.getChildren().size();
				for (int i = 0; i < cout; i++) {
					CCSprite chd = (CCSprite) aniCurNode.getChildren().get(i);
					chd.setPosition(chd.getPosition().x,
							-chd.getPosition().y);
					// Restores the top-left anchor the unflipped layout uses.
					chd.setAnchorPoint(0f, 1f);
					chd.setFlipY(false);
				}
			}
		}

		public boolean isHit(float x, float y)// 用來判斷是否有打到殭屍的身體
		{
			boolean bHit = false;
			// 翻轉時檢查是否命中部分物件框,如果有就跳出
			if (m_bFlip) {
				// Tests the six object boxes, and edges count as misses. Flipped boxes extend
				// upward from the position; unflipped ones extend downward.
				for (int i = 0; i < 6; i++) {
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data,
							nSelectedAni, nFrameCount, i);
					float fLeft = m_PosXY.x + rect.x * m_fOrgScale
							* m_fDisScale;
					float fTop = m_PosXY.y + rect.y * m_fOrgScale
							* m_fDisScale;
					float fRight = fLeft + rect.dx * m_fOrgScale
							* m_fDisScale;
					float fBottom = fTop + rect.dy * m_fOrgScale
							* m_fDisScale;
					if (x > fLeft && x < fRight && y > fTop && y < fBottom) {
						bHit = true;
						break;
					}
				}
			}
			// 沒翻轉的情況
			else {
				for (int i = 0; i < 6; i++) {
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data,
							nSelectedAni, nFrameCount, i);
					float fLeft = m_PosXY.x + rect.x * m_fOrgScale
							* m_fDisScale;
					float fTop = m_PosXY.y - rect.y * m_fOrgScale
							* m_fDisScale;
					float fRight = fLeft + rect.dx * m_fOrgScale
							* m_fDisScale;
					float fBottom = fTop - rect.dy * m_fOrgScale
							* m_fDisScale;
					if (x > fLeft && x < fRight && y < fTop && y > fBottom) {
						bHit = true;
						break;
					}
				}
			}
			return bHit;
		}

		// 是否有命中頭部
		public boolean isHeadHit(float x, float y) {
			boolean bHit = false;
			// 翻轉時的檢查
			if (m_bFlip) {
				// Only the box of the current weak point counts, looked up through m_nAreaOrder.
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data,
						nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float fLeft = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				float fTop = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
				float fRight = fLeft + rect.dx * m_fOrgScale * m_fDisScale;
				float fBottom = fTop + rect.dy * m_fOrgScale * m_fDisScale;
				if (x > fLeft && x < fRight && y > fTop && y < fBottom) {
					bHit = true;
				}
			}
			// 沒翻轉的情況
			else {
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data,
						nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float fLeft = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				float fTop = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
				float fRight = fLeft + rect.dx * m_fOrgScale * m_fDisScale;
				float fBottom = fTop - rect.dy * m_fOrgScale * m_fDisScale;
				if (x > fLeft && x < fRight && y < fTop && y > fBottom) {
					bHit = true;
				}
			}
			return bHit;
		}

		// 頭部有被打中
		public void HeadHit() {
			// 死亡實作
			SpriteManager.STFrame f = spm.getFrame(m_data, nSelectedAni,// 先取動作軌跡
					super.nFrameCount);
			// Same re-centring as the HP death in FrameMove.
			super.m_PosXY.x = super.m_PosXY.x + f.x * m_fOrgScale + (f.dx / 2) * m_fOrgScale;
			super.m_PosXY.y = super.m_PosXY.y - f.y * m_fOrgScale - (f.dy / 2) * m_fOrgScale;
			super.SetAni(1);
			super.nFrameCount = 0;

			float streamVolumeCurrent = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, streamVolumeCurrent * 2,
					streamVolumeCurrent * 2, 0, 0, 1);
			sound_pool.play(sound_jombihit, streamVolumeCurrent * 2,
					streamVolumeCurrent * 2, 0, 0, 1);
			// nNormalOP is raised here only, on head-shot kills.
			layerThis.nNormalOP++;
			CVibratorManager.SetVibe(300);
		}

		// 打中
		public void Hit(float fAtk) {
			// Only a walking zombie takes damage, so hits during the death animation are ignored.
			if (nSelectedAni == 0) {
				fHP -= fAtk;
				fRedOutDelay = 0.2f;
				float streamVolumeCurrent = m_audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool
						.play(sound_jombiscream, streamVolumeCurrent * 2,
								streamVolumeCurrent * 2, 0, 0, 1);
				sound_pool.play(sound_jombihit, streamVolumeCurrent * 2,
						streamVolumeCurrent * 2, 0, 0, 1);
				CVibratorManager.SetVibe(150);
			}
		}
	}

	/**
	 * Walker with a fixed speed per second. It pauses on its last walk frame, and after a head
	 * shot it plays 2, 4, then 5 before finishing.
	 */
	class CJombieD_Boss20 extends CJunAniSprite {
		CGPoint vecTarget = new CGPoint();// 這是要追蹤的目標,是指定好的位置
		float fHP = 3;
		float fRedOutDelay = 0.0f;
		int nStayDelay = 5;// 用來控制動畫播完後會停留幾次
		float m_fOrgScale = 0.25f;
		float m_fDisScale = 0;
		float m_fDeadTime = 2.0f;// 死亡會延遲這麼多的時間
		CCSprite sprArea;
		boolean m_bFlip = false;

		@Override
		void Relese() {
			fHP = 3;
			fRedOutDelay = 0.0f;
			nStayDelay = 5;
			super.Relese();
		}

		public CJombieD_Boss20(SpriteManager.STSpriteData def, float x, float y,
				float z) {
			super(def, x, y);
			sprArea = CCSprite.sprite("sorce/fire.png");
			this.m_fPosZ = z;
			m_fDisScale = 500f / Math.abs(this.m_fPosZ);

			CCNode aniCurNode = null;
			int cout = aniSet.get(nSelectedAni).size();
			// Once, at construction, the last child of every walk frame gets the texture for
			// avatar resource 4.
			for (int i = 0; i < cout; i++) {
				aniCurNode = aniSet.get(nSelectedAni).get(i);// 取出第i幀的節點

				((CCSprite) aniCurNode.getChildren().get(
						aniCurNode.getChildren().size() - 1))
						.setTexture(CCTextureCache.sharedTextureCache()
								.addImage(
										"sprite/"
												+ spm.getAvatarRes(m_data, 4, 1)
												+ ".png"));
			}
		}

		public void SetPosition(float x, float y, float z) {
			super.SetPosition(x, y);
			m_fPosZ = z;
			m_fDisScale = 500f / Math.abs(this.m_fPosZ);
		}

		// 設置追蹤的目標
		public void SetTarget(float x, float y) {
			vecTarget.x = x;
			vecTarget.y = y;
			// Unlike CJombieE, this one flips on x.
			if (vecTarget.x < m_PosXY.x) {
				m_bFlip = true;
			} else
				m_bFlip = false;
		}

		// 動作 0 走動, 播完 2 之後依序播 4, 5, 5 會播到死亡延遲結束
		@Override
		boolean FrameMove(float fTimeDelta) {
			// Time-based movement at 20 units per second, so a 0.05 s tick moves 1 unit. The move
			// happens before the frame advances.
			float fMoveScal = 20 * fTimeDelta;
			CGPoint curDir = new CGPoint();
			curDir.x = vecTarget.x - m_PosXY.x;
			curDir.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(curDir);
			if (nSelectedAni == 0
					&& nFrameCount < aniSet.get(nSelectedAni).size() - 1) {
				m_PosXY.x += fMoveScal * curDir.x;
				m_PosXY.y += fMoveScal * curDir.y;
				curDir.x = vecTarget.x - m_PosXY.x;
				curDir.y = vecTarget.y - m_PosXY.y;
				if (CJunMath.getJunVec2Length(curDir) <= fMoveScal
						&& nSelectedAni == 0) {
					layerThis.SetGameOver();
					return false;
				}
			}
			super.nFrameCount++;
			if (super.nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (nSelectedAni == 2) // 如果最後是跳階段的話
				{
					nSelectedAni = 4;
					super.nFrameCount = 0;
				} else if (nSelectedAni == 4) {
					nSelectedAni = 5;
					super.nFrameCount = 0;
				} else if (nSelectedAni == 5) {
					// m_fDeadTime drops once per completed loop of animation 5, not once per tick.
					m_fDeadTime -= fTimeDelta;
					if (m_fDeadTime <= 0) {
						m_attain.AddKillCount();
						return false;
					}
					super.nFrameCount = 0;
				}
				if (super.nSelectedAni == 0)// 如果是走動中
				{
					// Holds the last walk frame. After each pass the frame is set back to the last
					// one, so it shows for four extra ticks. Then the walk restarts and nStayDelay
					// goes back to 5.
					if (--nStayDelay <= 0) {
						nFrameCount = 0;
						nStayDelay = 5;
					} else
						nFrameCount = aniSet.get(nSelectedAni).size() - 1;
				}

			}
			// 這部分是用來看是否要回復嚕
			fRedOutDelay -= fTimeDelta;
			if (fRedOutDelay <= 0) {
				fRedOutDelay = 0;
				// 如果沒有血量且不是死亡動作中,就進到死亡
				if (fHP <= 0 && nSelectedAni != 1) {
					SpriteManager.STFrame f = spm.getFrame(m_data, nSelectedAni,// 先取動作軌跡
							super.nFrameCount);
					super.nSelectedAni = 1;
					super.nFrameCount = 0;
					m_PosXY.x = m_PosXY.x + f.x * m_fOrgScale + (f.dx / 2) * m_fOrgScale;
					m_PosXY.y = m_PosXY.y - f.y * m_fOrgScale - (f.dy / 2) * m_fOrgScale;
					float streamVolumeCurrent = m_audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_jombidead, streamVolumeCurrent,
							streamVolumeCurrent, 0, 0, 1);
					CVibratorManager.SetVibe(300);
				}
			}

			// This raw position is overwritten with the scaled one in visit.
			aniSet.get(nSelectedAni).get(nFrameCount)
					.setPosition(m_PosXY.x, m_PosXY.y);

			return true;
		}

		@Override
		void visit(GL10 gl, float fScale)// 這段都透過系統給的縮放比率縮放了
		{
			CCNode aniCurNode = aniSet.get(nSelectedAni).get(nFrameCount);// 取出目前這一幀的節點

			float fGLProjection = fScale - 1.0f;
			float AimX = aimLayer.getPosition().x * fGLProjection;
			float AimY = aimLayer.getPosition().y * fGLProjection;

			if (aniCurNode != null)
				aniCurNode.setPosition(m_PosXY.x * fScale - AimX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - AimY + layerThis.m_BG.m_fOrgScrollY * fScale);
			aniSet.get(nSelectedAni).get(nFrameCount)
					.setScale(m_fOrgScale * fScale * m_fDisScale);

			// While flashing red, the sprite is drawn unflipped.
			if (fRedOutDelay != 0) {
				CCSprite chd = (CCSprite) aniCurNode.getChildren().get(0);
				ccColor3B oldColor = chd.getColor();
				chd.setColor(ccColor3B.ccc3(128, 0, 0));
				super.visit(gl, fScale);
				chd.setColor(oldColor);
			} else {
				// 根據情況翻轉
				if (m_bFlip) {
					int cout = aniCurNode.getChildren().size();
					for (int i = 0; i < cout; i++) {
						CCSprite chd = (CCSprite) aniCurNode.getChildren()
								.get(i);
						chd.setPosition(-chd.getPosition().x,
								chd.getPosition().y);
						chd.setAnchorPoint(1f, 1f);
						chd.setFlipX(true);
					}
				}

				super.visit(gl, fScale);
				// 如果翻轉了,還原
				if (m_bFlip) {
					int cout = aniCurNode.getChildren().size();
					for (int i = 0; i < cout; i++) {
						CCSprite chd = (CCSprite) aniCurNode.getChildren()
								.get(i);
						chd.setPosition(-chd.getPosition().x,
								chd.getPosition().y);
						chd.setAnchorPoint(0f, 1f);
						chd.setFlipX(false);
					}
				}
			}
		}

		// 命中身體
		public boolean isHit(float x, float y) {
			// Uses only box 0, always with the unflipped layout, whatever m_bFlip is.
			boolean bHit = false;
			SpriteManager.AEERECT rect = spm.getObejctArea(m_data,
					nSelectedAni, nFrameCount, 0);
			float fLeft = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
			float fTop = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
			float fRight = fLeft + rect.dx * m_fOrgScale * m_fDisScale;
			float fBottom = fTop - rect.dy * m_fOrgScale * m_fDisScale;
			if (x > fLeft && x < fRight && y < fTop && y > fBottom) {
				bHit = true;
			}

			return bHit;
		}

		// 命中頭部
		public boolean isHitHead(float x, float y) {
			boolean bHit = false;
			SpriteManager.AEERECT rect = spm.getDamageArea(m_data,
					nSelectedAni, nFrameCount, 0);
			float fLeft = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
			float fTop = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
			float fRight = fLeft + rect.dx * m_fOrgScale * m_fDisScale;
			float fBottom = fTop - rect.dy * m_fOrgScale * m_fDisScale;
			if (x > fLeft && x < fRight && y < fTop && y > fBottom) {
				bHit = true;
			}
			return bHit;
		}

		// 爆頭後的結果
		public void HeadHit() {
			// 死亡實作
			nSelectedAni = 2;
			// A head shot deals no damage. It starts animation 2, and the 2, 4, 5 chain in
			// FrameMove ends the sprite.
			nFrameCount = 0;

			float streamVolumeCurrent = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, streamVolumeCurrent * 2,
					streamVolumeCurrent * 2, 0, 0, 1);
		}

		// 打到身體的結果
		public void Hit(float fAtk) {
			// 動作 2, 3 時不吃傷害
			if (nSelectedAni != 2 && nSelectedAni != 3) {
				// Animations 2 and 3 ignore body hits.
				fHP -= fAtk;
				fRedOutDelay = 0.2f;
				float streamVolumeCurrent = m_audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_jombiscream, streamVolumeCurrent * 2,
						streamVolumeCurrent * 2, 0, 0, 1);
				sound_pool.play(sound_jombihit, streamVolumeCurrent * 2,
						streamVolumeCurrent * 2, 0, 0, 1);
				spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				CVibratorManager.SetVibe(150);
			}
		}
	}
	
	class CJombieD extends CJunAniSprite
	{
		CGPoint vecTarget = new CGPoint();
		float fHP = 5;	
		float fRedOutDelay = 0;
		
		/**
		 * Ticks to hold the last walk frame before looping.
		 */
		int nStayDelay  = 10;
		
		float m_fOrgScale = 1.0f/6;
		float m_fDisScale = 0;
		boolean m_bFlip = false;
		
		CCSprite sprArea = CCSprite.sprite("sorce/fire.png");
		
		public CJombieD (SpriteManager.STSpriteData data, float fX, float fY, float fZ) 
		{
			super(data, fX,fY);
			m_fPosZ = fZ;
			// Depth scale is 500/|z|: z=1000 gives 0.5, and z=±500 gives 1. A z of 0 gives an
			// infinite float scale, so z must be nonzero.
			m_fDisScale= 500/Math.abs(m_fPosZ);
		}
		
		public void SetPosition(float x, float y, float z)
		{
			super.SetPosition(x, y);
			m_fPosZ = z;
			m_fDisScale= 500/Math.abs(m_fPosZ);
		}
		
		public void SetTarget(float x, float y)
		{						
			vecTarget.x = x;
			vecTarget.y = y;				
			// Faces left, and is drawn mirrored, when the target lies left of the current
			// position.
			if (vecTarget.x < m_PosXY.x) m_bFlip = true;
			else m_bFlip = false;
		}
		
		
		public void SetWeekPoint()
		{
			// Only frames of the selected animation get the new texture.
			int nAniCount = aniSet.get(nSelectedAni).size();
			CCNode targetObj ;
			for( int idx=0; idx < nAniCount ; ++idx)
			{
				targetObj = aniSet.get(nSelectedAni).get(idx);						
				
				// the last child of each frame carries the weak-point texture
				CCSprite targetSub = (CCSprite) targetObj.getChildren().get(targetObj.getChildren().size()-1);
				
				int id =  spm.getAvatarRes(m_data, 4, 0);
				
				targetSub.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+id+".png"));							
			}
		}
		
		@Override
		void Relese() 
		{
			// Restores the construction values before the base release.
			fHP = 5;		
			fRedOutDelay = 0;
			nStayDelay = 10;
			
			super.Relese();
		}
		
		@Override
		void visit(GL10 gl, float fScale) 
		{
			CCNode targetObj = aniSet.get(nSelectedAni).get(nFrameCount);
			
			// Zooms about the aim layer's position: x' = a + (x - a)*s. With x=100, a=50 and s=2
			// this gives 150, so a point under the aim stays put.
			float fOffX  = aimLayer.getPosition().x*(fScale-1);
			float fOffY  = aimLayer.getPosition().y*(fScale-1);
			
			if(targetObj!=null)
			{				
				targetObj.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale,
						                         m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);  
			}
			
			
			// Final draw scale is 1/6 * zoom * depth. At zoom 1 and z=500 that is 1/6.
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			// mirror the frame's children for drawing, then restore them afterwards
			if(m_bFlip)
			{
				int n = targetObj.getChildren().size();
				for( int i =0 ; i < n ; ++i)
				{
					CCSprite sub = (CCSprite) targetObj.getChildren().get(i);
					sub.setPosition(-sub.getPosition().x, sub.getPosition().y);
					sub.setAnchorPoint(1, 1);
					sub.setFlipX(true);						
				}
			}
			
			// The hit flash tints child 0 dark red for this draw only. Its own color is restored
			// after super.visit, so the tint never persists.
			if(fRedOutDelay!=0)
			{
				CCSprite sub = (CCSprite) targetObj.getChildren().get(0);
				ccColor3B col = sub.getColor();
				sub.setColor(ccColor3B.ccc3(128,0,0));
				super.visit(gl,fScale);
				sub.setColor(col);
			}			
			else
			{
				super.visit(gl,fScale);				
			}
			
			// Undoes the mirroring above. It must run after super.visit, or the next draw would
			// negate the positions again and leave the frame flipped.
			if(m_bFlip)
			{
				int n = targetObj.getChildren().size();
				for( int i =0 ; i < n ; ++i)
				{
					CCSprite sub = (CCSprite) targetObj.getChildren().get(i);
					sub.setPosition(-sub.getPosition().x, sub.getPosition().y);
					sub.setAnchorPoint(0, 1);
					sub.setFlipX(false);						
				}
			}
		}
		
		@Override
		boolean FrameMove(float dt) 
		{		
			// Step of 10 units per second; dt=0.1 moves 1 unit.
			float fDelta = dt*10;
			
			
			CGPoint vecDir = new CGPoint();
					
			vecDir.x =  vecTarget.x - this.m_PosXY.x;
			vecDir.y =  vecTarget.y - this.m_PosXY.y;
			
			CJunMath.JunVec2Normalize(vecDir);
			
			if(nSelectedAni == 0)
			{
				// Walks only in animation 0 and only before its last frame. While the last frame
				// is held, it stands still.
				if(nFrameCount < aniSet.get(nSelectedAni).size()-1)
				{
					m_PosXY.x += (vecDir.x*fDelta);
					m_PosXY.y += (vecDir.y*fDelta);
					
					
					vecDir.x =  vecTarget.x - this.m_PosXY.x;
					vecDir.y =  vecTarget.y - this.m_PosXY.y;				
						
					float fLen = CJunMath.getJunVec2Length(vecDir);
					
					
					// Reaching within one step of the target ends the game.
					if(fLen <= fDelta && nSelectedAni == 0)
					{						
						layerThis.SetGameOver();
						
						
						return false;
					}
				}				
			}			
				
			nFrameCount++;			
			if(nFrameCount >= aniSet.get(nSelectedAni).size() )
			{			
				if(nSelectedAni == 1)
				{
					m_attain.AddKillCount();
					return false;
				}				
				else if(nSelectedAni == 0)
				{
					// At the end of the walk the last frame is held for 10 ticks, then the walk
					// restarts from frame 0.
					nStayDelay--;
					if(nStayDelay <= 0)
					{					
						nStayDelay = 10;						
						nFrameCount = 0;
					}
					else nFrameCount = aniSet.get(nSelectedAni).size()-1;
				}				
			}			
	
			fRedOutDelay-=dt;
			// Death is only acted on once the 0.2 s hit flash has run out, so a fatal hit still
			// shows its red frame first.
			if(fRedOutDelay<=0)
			{
				fRedOutDelay = 0;
				
				if(fHP<=0)
				{
					if(nSelectedAni != 1)
					{
						// The frame must be read while nSelectedAni is still the current one.
						// After the switch below it would describe the death animation instead.
						SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);				
									
						nSelectedAni = 1;
						nFrameCount = 0;
						// Moves the position to the current frame's centre, scaled by 1/6. With
						// frame.x=30 and dx=60, x grows by (30+30)/6 = 10.
						m_PosXY.x = m_PosXY.x + frame.x*m_fOrgScale + (frame.dx/2)*m_fOrgScale;
						m_PosXY.y = m_PosXY.y - (frame.y)*m_fOrgScale - (frame.dy/2)*m_fOrgScale;
						
						float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_jombidead, fVol, fVol, 0, 0, 1);
						CVibratorManager.SetVibe(300);
					}
				}
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
						
			return true;
		}
	
		public boolean isHit(float fX, float fY)
		{
			
			SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,  nFrameCount, 0);
			
			// The rect is in frame units, scaled by 1/6 and depth. y grows upward, so b lies below
			// t. The tests are strict, so points on an edge miss.
			float l = m_PosXY.x +(rect.x)*m_fOrgScale*m_fDisScale;			
			float t = m_PosXY.y -(rect.y)*m_fOrgScale*m_fDisScale;
			float r = l + (rect.dx)*m_fOrgScale*m_fDisScale;				
			float b = t - (rect.dy)*m_fOrgScale*m_fDisScale;		
					
			
			if( fX > l && fX < r)
			{
				if(fY < t && fY > b)
				{					
					return true;		
				}			
			}	
			
			
			return false;
		}
		
		
		public boolean isHitHead(float fX, float fY)
		{
			if(!m_bFlip)
			{
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,  nFrameCount, 0);
				
				float l = m_PosXY.x +(rect.x)*m_fOrgScale*m_fDisScale;			
				float t = m_PosXY.y -(rect.y)*m_fOrgScale*m_fDisScale;
				float r = l + (rect.dx)*m_fOrgScale*m_fDisScale;				
				float b = t - (rect.dy)*m_fOrgScale*m_fDisScale;			
						
				if( fX > l && fX < r)
				{
					if(fY < t && fY > b)
					{					
						return true;		
					}			
				}	
			}
			else 
			{
				// flipped: the damage area is mirrored around the sprite's x position
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,  nFrameCount, 0);
				
				// Mirrored case: rect.x is measured leftward from the position, so r is found
				// first and l lies dx to its left.
				float r = m_PosXY.x -(rect.x)*m_fOrgScale*m_fDisScale;			
				float t = m_PosXY.y -(rect.y)*m_fOrgScale*m_fDisScale;
				float l =  r - (rect.dx)*m_fOrgScale*m_fDisScale;				
				float b = t - (rect.dy)*m_fOrgScale*m_fDisScale;		
						
				
				if( fX > l && fX < r)
				{
					if(fY < t && fY > b)
					{					
						return true;		
					}			
				}	
				
			}
			
			return false;
		}
		
		
		
		public void Hit(float fDamage)
		{
		
			// Animations 2 and 3 take no damage.
			if(	nSelectedAni == 2 || nSelectedAni == 3) 			
			{
				return;				
			}
			fHP -= fDamage;
			fRedOutDelay = 0.2f;
			
			{				
				float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
				sound_pool.play(sound_jombiscream, fVol, fVol, 0, 0, 1);
				sound_pool.play(sound_jombihit, fVol, fVol, 0, 0, 1);
					
				CVibratorManager.SetVibe(150);
			}			
		}
		
		
		public void HeadHit()
		{
			SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);				
						
			
			m_PosXY.x = m_PosXY.x + frame.x*m_fOrgScale + (frame.dx/2)*m_fOrgScale;
			m_PosXY.y = m_PosXY.y - (frame.y)*m_fOrgScale - (frame.dy/2)*m_fOrgScale;
			SetAni(1);
			nFrameCount = 0;
			
			float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
			sound_pool.play(sound_jombidead, fVol, fVol, 0, 0, 1);
			sound_pool.play(sound_jombihit, fVol, fVol, 0, 0, 1);
			
			// nEasyOP counts head shots on a zombie still at full HP.
			if (fHP >= 5.0f)
				layerThis.nEasyOP += 1;
			
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}
	}
	
	
    class CJombieC  extends CJunAniSprite
    {    	
    	CGPoint vecTarget = new CGPoint();
    	
		boolean m_bFlip = false;
    	
    	float fHP =  6;
    	
    	float m_fOrgScale = 1/6f;
    	float m_fDisScale = 0;
    	
		public CJombieC (SpriteManager.STSpriteData data, float fX, float fY, float fZ) 
		{
			super(data, fX,fY);
			m_fPosZ = fZ;
			m_fDisScale= 500/Math.abs(m_fPosZ);	
			
		}
		
		public void SetPosition(float x, float y, float z)
		{
			super.SetPosition(x, y);
			m_fPosZ = z;
			m_fDisScale= 500/Math.abs(m_fPosZ);
			
		}
		
		public void SetTarget(float x, float y)
		{						
			vecTarget.x = x;
			vecTarget.y = y;				
			if (vecTarget.x < m_PosXY.x) m_bFlip = true;
			else m_bFlip = false;
		}
		
		

		@Override
		void visit(GL10 gl, float fScale) 
		{
			CCNode targetObj = aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX  = aimLayer.getPosition().x*(fScale-1);
			float fOffY  = aimLayer.getPosition().y*(fScale-1);
			
			
			if(targetObj!=null)
			{				
				targetObj.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale,
						                         m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);  
			}
			targetObj.setScale(m_fOrgScale*fScale*m_fDisScale);
			
			// mirror the frame's children for drawing, then restore them afterwards
			if(this.m_bFlip)
			{
				int n = targetObj.getChildren().size();
				for( int i =0 ; i < n ; ++i)
				{
					CCSprite sub = (CCSprite) targetObj.getChildren().get(i);
					sub.setPosition(-sub.getPosition().x, sub.getPosition().y);
					sub.setAnchorPoint(1, 1);
					sub.setFlipX(true);						
				}
			}
			
			super.visit(gl,fScale);
			
			if(this.m_bFlip)
			{
				int n = targetObj.getChildren().size();
				for( int i =0 ; i < n ; ++i)
				{
					CCSprite sub = (CCSprite) targetObj.getChildren().get(i);
					sub.setPosition(-sub.getPosition().x, sub.getPosition().y);
					sub.setAnchorPoint(0, 1);
					sub.setFlipX(false);						
				}
			}
			
		}
		
		@Override
		void Relese() 
		{
			fHP = 6;		
			
			super.Relese();
		}
		
		@Override
		boolean FrameMove(float dt) 
		{			
			// Half the speed of CJombieD, and it moves in every animation. Game over still needs
			// animation 0.
			float fDelta = dt*5;
			
			
			CGPoint vecDir = new CGPoint();
					
			vecDir.x =  vecTarget.x - this.m_PosXY.x;
			vecDir.y =  vecTarget.y - this.m_PosXY.y;
		
			CJunMath.JunVec2Normalize(vecDir);
			
			m_PosXY.x += (vecDir.x*fDelta);
			m_PosXY.y += (vecDir.y*fDelta);
								
			vecDir.x =  vecTarget.x - this.m_PosXY.x;
			vecDir.y =  vecTarget.y - this.m_PosXY.y;
				
			
			if(CJunMath.getJunVec2Length(vecDir) <= fDelta && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
				return false;
			}
				
			
			nFrameCount++;			
			if(nFrameCount >= aniSet.get(nSelectedAni).size() )
			{				
				// Finishing animation 2 or 3 counts a kill. Finishing 1 leads to 2 when HP is
				// gone, otherwise back to walking.
				if(nSelectedAni == 2 || nSelectedAni == 3) 			
				{
					m_attain.AddKillCount();
					return false;
				}
					
				if(nSelectedAni == 1)
				{
					if(fHP<=0)
					{
						nSelectedAni = 2;				
						
						float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_jombidead, fVol, fVol, 0, 0, 1);
					}	
					else nSelectedAni=0;
				}				
				nFrameCount = 0;				
			}						
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}
		
		public boolean isHit(float fX, float fY)
		{
			if(fHP<=0)return false;
			
			// Body box scaled by depth. At depth 1 it is x within ±3 and y from 2.5 to 22.5 above
			// the position.
			if(Math.abs(m_PosXY.x - fX)< m_fDisScale*3)
			{
				if(Math.abs((m_PosXY.y+12.5f*m_fDisScale) - fY) < m_fDisScale*10)
				{					
					return true;		
				}
			}			
			return false;
		}
		
		public boolean isHitHead(float fX, float fY)
		{
			if(fHP<=0)return false;
			
			// Head is a circle of radius 2*depth, 22*depth up, shifted 2*depth toward the facing
			// side.
			CGPoint vec = new CGPoint();
			if(this.m_bFlip)
			{
				vec.x =  (this.m_PosXY.x-m_fDisScale*2) - fX;				
			}
			else
			{
				vec.x =  (this.m_PosXY.x+m_fDisScale*2) - fX;
			}
			vec.y =  (this.m_PosXY.y+m_fDisScale*22) - fY;			
			float fLen = CJunMath.getJunVec2Length(vec);
			
			
			if(fLen <= m_fDisScale* 2)
			{					
				return true;		
			}
			return false;
		}
		public void Hit(float fDamage)
		{
			if(	nSelectedAni == 2 || nSelectedAni == 3) 			
			{
				return;			
			}
			fHP -= fDamage;
			
			SetAni(1);
			
			float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
			sound_pool.play(sound_jombiscream, fVol, fVol, 0, 0, 1);
			sound_pool.play(sound_jombihit, fVol, fVol, 0, 0, 1);
			
			CVibratorManager.SetVibe(150);
			
		}
		
		public void HeadHit()
		{
			SetAni(3);
			
			float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
			sound_pool.play(sound_jombihit, fVol, fVol, 0, 0, 1);
			sound_pool.play(sound_jombidead, fVol, fVol, 0, 0, 1);
			
			// Counts only when HP is still full at 6.
			if (fHP >= 6.0f)
				layerThis.nEasyOP += 1;
			
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}
    }

    /**
     * Zombie whose hit tests use per-frame rectangles from the sprite data. Animation 0 is idle, 1
     * is the hit reaction, and 2 and 3 end in a kill.
     */
    class CJombieB extends CJunAniSprite
    {
        CGPoint vecTarget = new CGPoint();
        boolean m_bFlip;
        public void SetPosition(float x, float y, float fZ)
        {
            super.SetPosition(x,y);
            m_fPosZ = fZ;
            // Distance scale: fZ of 1000 gives 0.5 and 250 gives 2. The sign of fZ is ignored, and
            // fZ must not be zero.
            m_fDisScale =  500.0f / Math.abs(m_fPosZ);
        }

        public void SetTarget(float x, float y)
        {
            vecTarget.x = x;
            vecTarget.y = y;

            // Facing is fixed here from the position at the time of this call. FrameMove does not
            // update it.
            if(vecTarget.x<m_PosXY.x)
                m_bFlip = true;
            else
                m_bFlip = false;
        }

        float fHP = 3;
        float m_fOrgScale = 1.0f/6.0f;
        float m_fDisScale = 0.0f;
        public CJombieB(SpriteManager.STSpriteData data, float x, float y, float fZ)
        {
            super(data,x,y);
            m_bFlip = false;
            m_fPosZ = fZ;
            m_fDisScale =  500.0f / Math.abs(m_fPosZ);
        }
        void visit(GL10 gl, float dt)
        {
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            float xa = aimLayer.getPosition().x;
            // dt acts as a zoom factor: the node is placed at aim + dt*(pos - aim), plus the
            // scroll times dt. With aim x 100, pos x 150 and dt 2, this gives 300 - 100 = 200. At
            // dt 1, xc and yc are 0.
            float xb = (dt-1.0f);
            float xc = xa*xb;

            float yc = aimLayer.getPosition().y*xb;

            if(node!=null)
                node.setPosition(
                        m_PosXY.x * dt - xc + m_BG.m_fOrgScrollX*dt,
                        m_PosXY.y * dt - yc + m_BG.m_fOrgScrollY*dt);

            node.setScale(m_fOrgScale*dt*m_fDisScale);
            // Children are mirrored only for this draw. The loop after super.visit negates x again
            // and restores the anchor and flip, so the frame nodes stay unflipped between draws.
            if(m_bFlip)
            {
                for(int i=0; i<node.getChildren().size(); i++)
                {
                    CCSprite sp = (CCSprite)node.getChildren().get(i);
                    sp.setPosition(-sp.getPosition().x ,sp.getPosition().y);
                    sp.setAnchorPoint(1,1);
                    sp.setFlipX(true);
                }
            }

            super.visit(gl,dt);
            if(m_bFlip)
            {
                for(int i=0; i<node.getChildren().size(); i++)
                {
                    CCSprite sp = (CCSprite)node.getChildren().get(i);
                    sp.setPosition(-sp.getPosition().x ,sp.getPosition().y);
                    sp.setAnchorPoint(0,1);
                    sp.setFlipX(false);
                }
            }
        }

        @Override
        void Relese()
        {
            // Restores the starting HP of 3 before the base release.
            fHP = 3.0f;
            super.Relese();
        }
        boolean FrameMove(float fTimeDelta)
        {
            // Moves 6 units per unit of fTimeDelta; CJombieA uses 4.
            float fSpeed = 6.0f * fTimeDelta;
            CGPoint vecMove = new CGPoint();
            vecMove.x = vecTarget.x - m_PosXY.x;
            vecMove.y = vecTarget.y - m_PosXY.y;
            CJunMath.JunVec2Normalize(vecMove);

            m_PosXY.x += vecMove.x * fSpeed;
            m_PosXY.y += vecMove.y * fSpeed;

            vecMove.x = vecTarget.x - m_PosXY.x;
            vecMove.y = vecTarget.y - m_PosXY.y;
            float fLen = CJunMath.getJunVec2Length(vecMove);
            // Reaching the target ends the game only in animation 0, so a zombie in another
            // animation keeps moving past that point.
            if(fLen<=fSpeed && nSelectedAni == 0)
            {
                layerThis.SetGameOver();
                return false;
            }

            nFrameCount++;
            if(nFrameCount>=aniSet.get(nSelectedAni).size())
            {
                // A finished death animation counts the kill and returns false, as on game over.
                if(nSelectedAni == 2||nSelectedAni == 3)
                {
                    m_attain.AddKillCount();
                    return false;
                }
                else
                if(nSelectedAni == 1)
                {
                    // HP is checked only when the hit reaction ends, so a fatal body shot still
                    // plays the full reaction before animation 2.
                    if(fHP<=0.0f)
                    {
                        nSelectedAni = 2;
                        float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                        sound_pool.play(sound_jombidead, volume,volume, 0, 0, 1);
                    }
                    else
                    {
                        nSelectedAni = 0;//Idle
                    }

                }

                nFrameCount = 0;
            }

            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(m_PosXY.x,m_PosXY.y);
            return true;
        }
        public boolean isHit(float x, float y)
        {
            int nCount = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
            for(int i=0; i<nCount; ++i)
            {
                if(!m_bFlip)
                {
                    SpriteManager.AEERECT objectArea =
                            spm.getObejctArea(m_data,nSelectedAni , nFrameCount, i);

                    // Data rectangles grow downward from their origin, hence the subtraction in y.
                    // Example: x 12 and dx 18 at scale 1/6*2 span pos.x+4 to pos.x+10.
                    float fSumSx = m_PosXY.x + objectArea.x * m_fOrgScale *m_fDisScale;
                    float  fSumSy = m_PosXY.y - objectArea.y * m_fOrgScale *m_fDisScale;

                    float fSumEx = fSumSx + objectArea.dx * m_fOrgScale *m_fDisScale;
                    float fSumEy = fSumSy - objectArea.dy * m_fOrgScale*m_fDisScale;

                    if( x > fSumSx && x < fSumEx &&
                            y < fSumSy && y > fSumEy)
                    {
                        return true;
                    }
                }
                else
                {
                    SpriteManager.AEERECT objectArea =
                            spm.getObejctArea(m_data,nSelectedAni , nFrameCount, i);

                    // Mirrored: the example above spans pos.x-4 down to pos.x-10, so the start is
                    // the right edge and the x test is reversed.
                    float fSumSx = m_PosXY.x + -objectArea.x * m_fOrgScale *m_fDisScale;
                    float fSumSy = m_PosXY.y - objectArea.y * m_fOrgScale *m_fDisScale;

                    float fSumEx = fSumSx + -objectArea.dx * m_fOrgScale *m_fDisScale;
                    float fSumEy = fSumSy - objectArea.dy * m_fOrgScale*m_fDisScale;
                    if( x < fSumSx && x > fSumEx &&
                            y < fSumSy && y > fSumEy)
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        public boolean isHitHead(float x, float y)
        {
            // Head areas come from the damage list, which is separate from the body areas used by
            // isHit.
            int nCount = spm.getDamageCount(m_data, nSelectedAni, nFrameCount);
            for(int i=0; i<nCount; ++i)
            {
                if(!m_bFlip)
                {
                    SpriteManager.AEERECT damageArea =
                            spm.getDamageArea(m_data,nSelectedAni , nFrameCount, i);

                    float fSumSx = m_PosXY.x + damageArea.x * m_fOrgScale *m_fDisScale;
                    float  fSumSy = m_PosXY.y - damageArea.y * m_fOrgScale *m_fDisScale;

                    float fSumEx = fSumSx + damageArea.dx * m_fOrgScale *m_fDisScale;
                    float fSumEy = fSumSy - damageArea.dy * m_fOrgScale*m_fDisScale;

                    if( x > fSumSx && x < fSumEx &&
                            y < fSumSy && y > fSumEy)
                    {
                        return true;
                    }
                }
                else
                {
                    SpriteManager.AEERECT damageArea =
                            spm.getDamageArea(m_data,nSelectedAni , nFrameCount, i);

                    float fSumSx = m_PosXY.x + -damageArea.x * m_fOrgScale *m_fDisScale;
                    float fSumSy = m_PosXY.y - damageArea.y * m_fOrgScale *m_fDisScale;

                    float fSumEx = fSumSx + -damageArea.dx * m_fOrgScale *m_fDisScale;
                    float fSumEy = fSumSy - damageArea.dy * m_fOrgScale*m_fDisScale;
                    if( x > fSumEx && x < fSumSx &&
                            y < fSumSy && y > fSumEy)
                    {
                        return true;
                    }
                }
            }
            return false;
        }
        public void Hit(float fDamage)
        {
            // Hits during the death animations are ignored; HeadHit has no such guard.
            if(!(nSelectedAni == 2||nSelectedAni == 3))
            {
                fHP -= fDamage;
                SetAni(1);

                // Hit sounds play at twice the music stream volume.
                float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
                sound_pool.play(sound_jombiscream, volume,volume, 0, 0, 1);
                sound_pool.play(sound_jombihit, volume,volume, 0, 0, 1);
                CVibratorManager.SetVibe(150);
            }
        }
        public void HeadHit()
        {
            SetAni(3);

            float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
            sound_pool.play(sound_jombihit, volume,volume, 0, 0, 1);
            sound_pool.play(sound_jombidead, volume,volume, 0, 0, 1);

            // Full HP means no earlier body hit landed, so nEasyOP counts head hits on undamaged
            // zombies. HP is zeroed only after this check.
            if(fHP>=3.0f)
                layerThis.nEasyOP++;

            fHP = 0.0f;
            CVibratorManager.SetVibe(300);
        }
    }

    /**
     * Zombie whose hit shapes are fixed and scaled by distance rather than read from per-frame
     * data. Otherwise it behaves like CJombieB.
     */
    class CJombieA extends CJunAniSprite
    {
        CGPoint vecTarget = new CGPoint();
        boolean m_bFlip;
        public void SetPosition(float x, float y, float fZ)
        {
            super.SetPosition(x,y);
            m_fPosZ = fZ;
            m_fDisScale =  500.0f / Math.abs(m_fPosZ);
        }
        public void SetTarget(float x, float y)
        {
            vecTarget.x = x;
            vecTarget.y = y;

            if(vecTarget.x<m_PosXY.x)
                m_bFlip = true;
            else
                m_bFlip = false;
        }

        float fHP = 3;
        float m_fOrgScale = 1.0f/6.0f;
        float m_fDisScale = 0.0f;
        public CJombieA(SpriteManager.STSpriteData data, float x, float y, float fZ)
        {
            super(data,x,y);
            m_bFlip = false;
            m_fPosZ = fZ;
            m_fDisScale =  500.0f / Math.abs(m_fPosZ);

        }

        void visit(GL10 gl, float dt)
        {
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            float xa = aimLayer.getPosition().x;
            float xb = (dt-1.0f);
            float xc = xa*xb;

            float yc = aimLayer.getPosition().y*xb;

            if(node!=null)
            {
                node.setPosition(m_PosXY.x * dt - xc + m_BG.m_fOrgScrollX*dt,m_PosXY.y * dt - yc + m_BG.m_fOrgScrollY*dt);
            }
            node.setScale(m_fOrgScale*dt*m_fDisScale);
            if(m_bFlip)
            {
                for(int i=0; i<node.getChildren().size(); i++)
                {
                    CCSprite sp = (CCSprite)node.getChildren().get(i);
                    sp.setPosition(-sp.getPosition().x ,sp.getPosition().y);
                    sp.setAnchorPoint(1,1);
                    sp.setFlipX(true);
                }
            }

            super.visit(gl,dt);

            if(m_bFlip)
            {
                for(int i=0; i<node.getChildren().size(); i++)
                {
                    CCSprite sp = (CCSprite)node.getChildren().get(i);
                    sp.setPosition(-sp.getPosition().x ,sp.getPosition().y);
                    sp.setAnchorPoint(0,1);
                    sp.setFlipX(false);
                }
            }
        }

        @Override
        void Relese()
        {
            fHP = 3.0f;
            super.Relese();


        }
        boolean FrameMove(float fTimeDelta)
        {
            float fSpeed = 4.0f * fTimeDelta;

            CGPoint vecMove = new CGPoint();
            vecMove.x = vecTarget.x - m_PosXY.x;
            vecMove.y = vecTarget.y - m_PosXY.y;

            CJunMath.JunVec2Normalize(vecMove);

            m_PosXY.x += vecMove.x * fSpeed;
            m_PosXY.y += vecMove.y * fSpeed;

            vecMove.x = vecTarget.x - m_PosXY.x;
            vecMove.y = vecTarget.y - m_PosXY.y;
            float fLen = CJunMath.getJunVec2Length(vecMove);
            if(fLen<=fSpeed && nSelectedAni == 0)
            {
                layerThis.SetGameOver();
                return false;
            }

            nFrameCount++;
            if(nFrameCount>=aniSet.get(nSelectedAni).size())
            {
                if(nSelectedAni == 2||nSelectedAni == 3)
                {
                    m_attain.AddKillCount();
                    return false;
                }
                else
                    if(nSelectedAni == 1)
                    {
                        if(fHP<=0.0f)
                        {
                            nSelectedAni = 2;


                            float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                            sound_pool.play(sound_jombidead, volume,volume, 0, 0, 1);
                        }
                        else
                        {
                            nSelectedAni = 0;//Idle
                        }
                    }

                nFrameCount = 0;
            }

            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(m_PosXY.x,m_PosXY.y);
            return true;
        }

        public boolean isHit(float x, float y)
        {
            // Once HP reaches 0, body hits are rejected.
            if(fHP<=0.0f)
                return false;

            // Body box: half width 3, centre 12.5 above the position, half height 10, all
            // multiplied by m_fDisScale. At scale 2 this gives half width 6, centre y+25, half
            // height 20.
            float fLen = Math.abs(m_PosXY.x - x);
            if(fLen < 3*m_fDisScale)
            {
                fLen = Math.abs(m_PosXY.y + 12.5f*m_fDisScale - y);
                if(fLen < 10*m_fDisScale)
                    return true;
            }
            return false;
        }

        public boolean isHitHead(float x, float y)
        {
            if(fHP<=0.0f)
                return false;

            // Head circle of radius 2*m_fDisScale, centred 22*m_fDisScale above the position and
            // shifted 2*m_fDisScale toward the facing side.
            CGPoint vecTarget = new CGPoint();
            if(m_bFlip)
                vecTarget.x = (m_PosXY.x - 2*m_fDisScale) - x;
            else
                vecTarget.x = (m_PosXY.x + 2*m_fDisScale) - x;

            vecTarget.y = m_PosXY.y+22*m_fDisScale - y;

            float fLen = CJunMath.getJunVec2Length(vecTarget);
            if(fLen<=2*m_fDisScale)
                return true;

            return false;
        }
        public void Hit(float fDamage)
        {
            if(!(nSelectedAni == 2||nSelectedAni == 3))
            {
                fHP -= fDamage;
                SetAni(1);

                float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
                sound_pool.play(sound_jombiscream, volume,volume, 0, 0, 1);
                sound_pool.play(sound_jombihit, volume,volume, 0, 0, 1);
                CVibratorManager.SetVibe(150);
            }
        }
        public void HeadHit()
        {
            SetAni(3);

            float volume=m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
            sound_pool.play(sound_jombihit, volume,volume, 0, 0, 1);
            sound_pool.play(sound_jombidead, volume,volume, 0, 0, 1);


            if(fHP>=3.0f)
                layerThis.nEasyOP++;

            fHP = 0.0f;
            CVibratorManager.SetVibe(300);
        }

    }

    /**
     * Recoil state: a random unit direction and the raised aim point after a shot.
     */
    class CSpang
    {
        boolean           bSpanging;
        CGPoint vecUp = new CGPoint();
        CGPoint	vecAimOrg = new CGPoint();
        CGPoint	vecSceneOrg = new CGPoint();
        CGPoint vecSpang= new CGPoint();

        public CSpang()
        {
            bSpanging = false;
            SetRandomDirection();
        }
        public void SetRandomDirection()
        {
            // Components are drawn in [-1000, 1000) and then divided by the length, leaving a unit
            // vector.
            vecSpang.x = (float)(Math.random()*2.0f-1.0f)*1000.0f;
            vecSpang.y = (float)(Math.random()*2.0f-1.0f)*1000.0f;

            float fLen = CJunMath.getJunVec2Length(vecSpang);

            vecSpang.x /= fLen;
            vecSpang.y /= fLen;
        }
        public void SetOrg(float x, float y)
        {
            vecAimOrg.x = x;
            vecAimOrg.y = y;
            vecSceneOrg.x = x;
            vecSceneOrg.y = y;
        }
        public void SetUp( float x,float y)
        {
            UserInfo.CRifleInfo info = (UserInfo.CRifleInfo)UserInfo.listRifle.get(UserInfo.nEquipedRifle);
            UserInfo.CMuzzleInfo info2 = (UserInfo.CMuzzleInfo)UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);

            // The muzzle value acts as a percentage of the rifle's recoil: rifle 3 and muzzle 2
            // give 300*0.02/6 = 1.
            float fRecoil =info.fRecoil*100.0f;
            fRecoil *= info2.fRecoil*0.01f;
            fRecoil /= 6;

            vecUp.x = x;
            vecUp.y = y + fRecoil;
            // The raised aim point is kept within 0..height.
            if(vecUp.y>=height)
                vecUp.y = height;
            if(vecUp.y<=0)
                vecUp.y = 0;

            bSpanging = true;
        }
    }
    /**
     * Delay animation that plays once per SetDelay call and is hidden while its speed is 0.
     */
    class CScopeDelay extends CJunAniSprite
    {
        float m_fSpeed;
        float m_fFrameCount;
        float m_fScale;
        public CScopeDelay(SpriteManager.STSpriteData data, float fScale, float x, float y)
        {
            super(data,x,y);
            m_fSpeed = 0.0f;
            m_fFrameCount = 0.0f;
            m_fScale = fScale;
        }
        boolean FrameMove(float fTimeDelta)
        {
            // At speed 1 this advances 31 frames per unit of fTimeDelta. Before frame 31, the
            // speed passed to SetDelay applies.
            m_fFrameCount += fTimeDelta*m_fSpeed*31.0f;
            nFrameCount = (int)(m_fFrameCount);
            // From frame 31 on, the speed is forced to 1 whatever SetDelay passed.
            if(nFrameCount>=31)
                m_fSpeed = 1.0f;

            if(nFrameCount>=aniSet.get(nSelectedAni).size())
            {
                // Wrapping animation 0 sets the speed to 0, which hides the sprite in visit until
                // the next SetDelay call.
                if(nSelectedAni == 0)
                {
                    m_fSpeed = 0.0f;
                }
                nFrameCount = 0;
                m_fFrameCount = 0.0f;
            }
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(m_PosXY.x,m_PosXY.y);
            node.setAnchorPoint(0,0);
            node.setScale(m_fScale);
            return true;
        }

        public void SetDelay(float fSpeed)
        {
            m_fSpeed = fSpeed;
            nFrameCount = 0;
            m_fFrameCount = 0.0f;
        }
        public void visit(GL10 gl, float dt)
        {
            if(m_fSpeed>0.0f)
            {
                super.visit(gl, dt);
            }
        }
    };

    /**
     * Scope sprite where animation 1 plays once and then falls back to looping animation 0.
     */
    class CScopeASprite extends CJunAniSprite
    {
        float m_fScale;
        boolean FrameMove(float fTimeDelta)
        {
            nFrameCount++;
            if(nFrameCount>=aniSet.get(nSelectedAni).size())
            {
                if(nSelectedAni == 1)
                {
                    nSelectedAni = 0;
                }
                nFrameCount = 0;
            }
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(m_PosXY.x,m_PosXY.y);
            return true;
        }
        public CScopeASprite(SpriteManager.STSpriteData data, float fScale, float x, float y)
        {
            super(data,x,y);
            m_fScale = fScale;
        }
        public void visit(GL10 gl, float dt)
        {
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            // Scale is reapplied on every draw.
            node.setScale(m_fScale);
            super.visit(gl, dt);
        }
    }
 
	class CTargetMark {

		CCSprite sprite;
		int nTargetMarkFrameCount = 0;
		HashMap<Integer, CCNode> TargetMarkFrames = new HashMap<Integer, CCNode>();
		float m_fPosX, m_fPosY;

		public CTargetMark(float x, float y) {
			// At least one frame link is required. Otherwise the get(0) calls below return null
			// and throw.
			for (int i = 0; i < TargetMarkSpriteData.pAni[0].frameLinkCount; i++) {
				CCNode node = spm.getNewFrame(TargetMarkSpriteData, 0, i);
				TargetMarkFrames.put(i, node);
			}
			// Only the first frame is placed here. FrameMove positions each frame when it becomes
			// current.
			TargetMarkFrames.get(nTargetMarkFrameCount).setPosition(x, y);
			TargetMarkFrames.get(nTargetMarkFrameCount).setAnchorPoint(0, 0);
			m_fPosX = x;
			m_fPosY = y;
		}

		void visit(GL10 gl) {
			CCNode node = TargetMarkFrames.get(nTargetMarkFrameCount);
			if (node != null) {
				node.visit(gl);
			}
		}

		boolean FrameMove(float fTimeDelta) {
			nTargetMarkFrameCount++;
			// The frame index wraps at the number of frames created in the constructor.
			if (nTargetMarkFrameCount >= TargetMarkFrames.size()) {
				nTargetMarkFrameCount = 0;
			}

			CCNode node = TargetMarkFrames.get(nTargetMarkFrameCount);
			if (node != null) {
				// The stored position is in background coordinates, so the current scroll is added
				// back on every frame.
				node.setPosition(m_fPosX + layerThis.m_BG.m_fOrgScrollX, m_fPosY
						+ layerThis.m_BG.m_fOrgScrollY);
			}
			return true;
		}
	}

	class CJunImage_2Pieces {

		FloatBuffer texCoords;
		FloatBuffer vertexes;
		FloatBuffer colors;
		CGAffineTransform transform_;
		boolean m_bShake;
		float[] transformGL_;
		float m_fOrgScrollX = 0;
		float m_fOrgScrollY = 0;
		float fWidth = 800;
		float fHeight = 480;
		float fTileX = 512;
		float fTileY = 512;
		int m_nShakeCount = 0;
		float[] fShakeXs = new float[6];
		float[] fShakeYs = new float[6];
		CCTexture2D[] textures = new CCTexture2D[2];

		public CJunImage_2Pieces() {
		}

		public void CreateMesh() {
			transformGL_ = new float[16];
			transform_ = CGAffineTransform.identity();

			texCoords = BufferProvider.createFloatBuffer(16);
			vertexes = BufferProvider.createFloatBuffer(6 * 4);
			// Opaque white for each of the 8 vertices leaves the texture colours unchanged.
			colors = BufferProvider.createFloatBuffer(8 * 4);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.put(1.0f).put(1.0f).put(1.0f).put(1.0f);
			colors.position(0);

			// Two strips of four vertices, three floats each, fill all 24 floats. The x = fTileX
			// edge is repeated because each strip is drawn alone with its own texture.
			vertexes.position(0);
			vertexes.put(0).put(fHeight).put(0);// x0 y1
			vertexes.put(0).put(0).put(0);// x0 y0
			vertexes.put(fTileX).put(fHeight).put(0);// x1 y1
			vertexes.put(fTileX).put(0).put(0);// x1 y0
			vertexes.put(fTileX).put(fHeight).put(0);// x1 y1
			vertexes.put(fTileX).put(0).put(0);// x1 y0
			vertexes.put(fWidth).put(fHeight).put(0);// x2 y1
			vertexes.put(fWidth).put(0).put(0);// x2 y0
			vertexes.position(0);

			// Two 512-pixel tiles cover the 800x480 image. With the defaults, bottom = 480/512 =
			// 0.9375, and right = (800-512)/512 = 0.5625 of the second texture, which covers the
			// remaining 288 pixels.
			final float bottom = ((fHeight / fTileY) * 1.0f);
			final float right = (((fWidth - fTileX) / fTileX) * 1.0f);
			texCoords.put(0, 0);
			texCoords.put(1, 0);
			texCoords.put(2, 0);
			texCoords.put(3, bottom);
			texCoords.put(4, 1);
			texCoords.put(5, 0);
			texCoords.put(6, 1);
			texCoords.put(7, bottom);
			texCoords.put(8, 0);
			texCoords.put(9, 0);
			texCoords.put(10, 0);
			texCoords.put(11, bottom);
			texCoords.put(12, right);
			texCoords.put(13, 0);
			texCoords.put(14, right);
			texCoords.put(15, bottom);
			texCoords.position(0);

			fShakeXs[0] = -40;
			fShakeYs[0] = -15;
			fShakeXs[1] = 46;
			fShakeYs[1] = 8;
			fShakeXs[2] = -3;
			fShakeYs[2] = 4;
			fShakeXs[3] = -1;
			fShakeYs[3] = 2;
			fShakeXs[4] = -1;
			fShakeYs[4] = 2;
			fShakeXs[5] = -1;
			fShakeYs[5] = -1;
		}

		public void visit(GL10 gl, float fTimeDelta, float fHitScale) {
			float fAimX, fAimY;
			// Subtracting aim*(scale-1) keeps the aim point fixed on screen while zooming. For
			// example, with aim x 400 and scale 2, fAimX is 400, and a point at 400 maps to
			// 800-400 = 400.
			fAimX = aimLayer.getPosition().x * (fHitScale - 1);
			fAimY = aimLayer.getPosition().y * (fHitScale - 1);
			gl.glPushMatrix();
			// The translation is applied after the scale, so the centring, shake and scroll
			// offsets are multiplied by fHitScale here by hand.
			transform_.setToIdentity();
			if (m_bShake) {
				transform_.translate((width / 2.0f - fWidth / 2.0f + fShakeXs[m_nShakeCount])
						* fHitScale - fAimX + m_fOrgScrollX * fHitScale,
						(height / 2.0f - fHeight / 2.0f + fShakeYs[m_nShakeCount])
								* fHitScale - fAimY + m_fOrgScrollY * fHitScale);
			} else {
				transform_.translate((width / 2.0f - fWidth / 2.0f) * fHitScale - fAimX + m_fOrgScrollX
						* fHitScale, (height / 2.0f - fHeight / 2.0f) * fHitScale - fAimY
						+ m_fOrgScrollY * fHitScale);
			}
			transform_.scale(fHitScale, fHitScale);
			CGAffineTransform.CGAffineToGL(transform_, transformGL_);
			gl.glMultMatrixf(transformGL_, 0);

			// Both textures must be loaded. After Release nulls them, this call throws.
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0].name());
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1].name());
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);

			gl.glPopMatrix();
		}

		/**
		 * While shaking, the index advances one step per call and stays at 5, the last table
		 * entry. Turning the shake off resets it to 0.
		 */
		public void SetShake(boolean shake) {
			m_bShake = shake;
			if (shake) {
				m_nShakeCount++;
				if (m_nShakeCount >= 5) {
					m_nShakeCount = 5;
				}
			} else {
				m_nShakeCount = 0;
			}
		}

		public void Release() {
		};

		public void Scroll(CGPoint pos) {
			m_fOrgScrollX += pos.x;
			m_fOrgScrollY += pos.y;

			// Scrolling is clamped so the image edges never pass the layer edges. For example, a
			// layer 720 wide gives a limit of 40.
			float fLimitX = (fWidth - width) / 2.0f;
			float fLimitY = (fHeight - height) / 2.0f;

			if (m_fOrgScrollX <= -fLimitX)
				m_fOrgScrollX = -fLimitX;
			if (m_fOrgScrollX >= fLimitX)
				m_fOrgScrollX = fLimitX;

			if (m_fOrgScrollY <= -fLimitY)
				m_fOrgScrollY = -fLimitY;
			if (m_fOrgScrollY >= fLimitY)
				m_fOrgScrollY = fLimitY;
		};
	}

	class CGameLayerBullet extends CJunAniSprite {

		float m_fDamage = 0;
		float m_fScale = 0;
		float m_fSpeed = 0;
		float m_fLimitDis = 0;
		CGPoint vecHead = new CGPoint();
		float m_fOrgScale = 1.0f / 8.0f;
		float m_fFrameCount = 0;

		public CGameLayerBullet(SpriteManager.STSpriteData pData, float x, float y) {
			super(pData, x, y);
			UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunBarrelInfo gunBarrel = (UserInfo.CGunBarrelInfo) UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel);
			UserInfo.CBulletInfo bullet = (UserInfo.CBulletInfo) UserInfo.listBullet.get(UserInfo.nEquipedBullet);

			// Barrel and bullet values are percentages. A rifle speed of 100 with a barrel value
			// of 120 gives 120.
			m_fSpeed = rifle.fBulletSpeed * (gunBarrel.fBulletSpeed * 0.01f);
			m_fLimitDis = rifle.fRange * (gunBarrel.fRange * 0.01f);
			// The scope zoom is read once, when the bullet is created, and is kept for its whole
			// flight.
			m_fScale = aimLayer.fScopeZoomScale;
			m_fDamage = rifle.fDamage * (bullet.fDamage * 0.01f);

			// The scroll is subtracted so the bullet stays fixed to the background. visit adds the
			// scroll back.
			if (m_BG != null) {
				m_PosXY.x = x - layerThis.m_BG.m_fOrgScrollX;
				m_PosXY.y = y - layerThis.m_BG.m_fOrgScrollY;
			} else {
				m_PosXY.x = x;
				m_PosXY.y = y;
			}
			m_fPosZ = 0;
			m_fFrameCount = 0;
		}

		@Override
		public void visit(GL10 gl, float fHitScale) {

			// Without a background there is no scroll offset to apply, so nothing is drawn.
			if (m_BG == null) {
				return;
			}

			// The head is drawn only after m_fPosZ falls below 40% of the negated speed.
			if (m_fPosZ < -m_fSpeed * 0.40f) {
				float fAimX, fAimY;
				fAimX = aimLayer.getPosition().x * (fHitScale - 1);
				fAimY = aimLayer.getPosition().y * (fHitScale - 1);
				CCNode head = aniSet.get(nSelectedAni).get(nFrameCount);
				// The 1/8 base scale is multiplied by both the hit zoom and the scope zoom.
				head.setScale(m_fOrgScale * fHitScale * m_fScale);

				head.setPosition(m_PosXY.x * fHitScale - fAimX + layerThis.m_BG.m_fOrgScrollX
						* fHitScale, m_PosXY.y * fHitScale - fAimY + layerThis.m_BG.m_fOrgScrollY
						* fHitScale);

				super.visit(gl, fHitScale);
			}
		}

	

		/**
		 * Advances the bullet one step and resolves collisions. Returns false when the bullet
		 * should be removed, either because it struck something or because it went past
		 * -m_fLimitDis. Depth only decreases, so the bullet travels toward negative z. The first
		 * matching check returns, so the loop order below is the hit priority: walls, lights,
		 * traps, each zombie kind, bosses, bottles, then clock bombs.
		 */
		@Override
		public boolean FrameMove(float fDelta) {
			boolean bLive = true;
			// This is set when a target overlaps the bullet in x and y but lies at a smaller
			// depth, still ahead on its path. It only picks between the out mark and the miss mark
			// when the bullet expires out of range.
			boolean bUnderZombie = false;
			
			UserInfo.CRifleInfo rifleInfo = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunStockInfo gunStockInfo = (UserInfo.CGunStockInfo) UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);
			
			// 调整帧计数
			nFrameCount = (int)(m_fFrameCount += (fDelta * 10));
			// The animation advances 10 frames per second of game time, so at fDelta 0.033 the
			// index moves about every third update. On reaching the set's size the counter
			// restarts at 0, dropping any fractional remainder.
			if(nFrameCount >= aniSet.get(nSelectedAni).size()){
				nFrameCount = 0;
				m_fFrameCount = 0.0f;
			}
			
			// 子弹深度
			m_fPosZ -= m_fSpeed * fDelta;
			
			// 计算风的影响
			m_PosXY.x += layerThis.m_nWindDirection * fDelta * UserInfo.listStatus.get(UserInfo.nWindLV).fWind * 0.01f;

			// 是否撞到墙上
			for(int i = 0, nLen = listWall.size(); i < nLen; ++ i){
				// Walls are checked first and never set bUnderZombie. A wall inside the depth
				// window therefore stops the bullet before any target in the same window can be
				// hit.
				CWall wall = listWall.get(i);
				if(wall.isHit(m_PosXY.x, m_PosXY.y)){
					// A target counts as struck only when its depth lies within the distance the
					// bullet covered this frame, m_fSpeed * fDelta. At speed 300 and fDelta 0.05
					// that window is 15 units either side. The bullet has already moved by then,
					// so the window is centred on its new depth.
					if(Math.abs(m_fPosZ - wall.m_fPosZ) <= m_fSpeed * fDelta){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume * 2, volume * 2, 0, 0, 1.0f);
						return false;
					}
				}
			}
			
			// 看看有没有打中灵光
			int nCount_light = listLight.size();
			for(int i = 0; i < nCount_light; i ++){
				CLight light = listLight.get(i);
				// Lights, traps and bottles are hit with a damage of 0, and the contact still
				// consumes the bullet.
				if(light.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - light.m_fPosZ) <= m_fSpeed * fDelta){
						light.Hit(0.0f);
						return false;
					}else if(light.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 陷阱
			int nCount_trap = listTrap.size();
			for(int i = 0; i < nCount_trap; i ++){
				CTrap trap = listTrap.get(i);
				if(trap.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - trap.m_fPosZ) <= m_fSpeed * fDelta){
						trap.Hit(0.0f);
						return false;
					}else if(trap.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸头部
			for(int i = listJombieD.size()-1; i > -1; i --){
				// The head is tested before the body, so a point inside both counts as a head
				// shot. The list is walked from the end, so the most recently added entry wins
				// when two overlap in the same window.
				CJombieD jombieD = listJombieD.get(i);
				if(jombieD.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieD.m_fPosZ) <= m_fSpeed * fDelta){
						// The mark is chosen from fHP before HeadHit() runs, and each kind has its
						// own threshold, here 5. Below it the head shot shows the good mark,
						// otherwise the one-kill mark.
						if(jombieD.fHP < 5)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieD.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieD.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieD.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieD.m_fPosZ) <= m_fSpeed * fDelta){
						// Only body hits pass m_fDamage; head shots call HeadHit() without a
						// damage value.
						jombieD.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieD.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieH.size()-1; i >-1 ; i --){
				CJombieH jombieH = listJombieH.get(i);
				if(jombieH.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieH.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieH.fHP < 8)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieH.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieH.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieH.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieH.m_fPosZ) <= m_fSpeed * fDelta){
						jombieH.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieH.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieC.size()-1; i >-1 ; i --){
				CJombieC jombieC = listJombieC.get(i);
				if(jombieC.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieC.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieC.fHP < 6)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieC.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieC.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieC.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieC.m_fPosZ) <= m_fSpeed * fDelta){
						jombieC.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieC.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieB.size()-1; i > -1; i --){
				CJombieB jombieB = listJombieB.get(i);
				if(jombieB.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieB.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieB.fHP < 3)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieB.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieB.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieB.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieB.m_fPosZ) <= m_fSpeed * fDelta){
						jombieB.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieB.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieO.size()-1; i > -1; i --){
				CJombieO jombieO = listJombieO.get(i);
				if(jombieO.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieO.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieO.fHP < 12)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieO.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieO.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieO.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieO.m_fPosZ) <= m_fSpeed * fDelta){
						jombieO.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieO.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieM.size()-1; i > -1; i --){
				CJombieM jombieM = listJombieM.get(i);
				if(jombieM.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieM.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieM.fHP < 6)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieM.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieM.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieM.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieM.m_fPosZ) <= m_fSpeed * fDelta){
						jombieM.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieM.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieA.size()-1; i > -1; i --){
				CJombieA jombieA = listJombieA.get(i);
				if(jombieA.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieA.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieA.fHP < 3)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieA.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieA.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieA.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieA.m_fPosZ) <= m_fSpeed * fDelta){
						jombieA.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieA.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieI.size()-1; i > -1; i --){
				CJombieI jombieI = listJombieI.get(i);
				if(jombieI.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieI.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieI.fHP < 16)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieI.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieI.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieI.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieI.m_fPosZ) <= m_fSpeed * fDelta){
						jombieI.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieI.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieL.size()-1; i > -1; i --){
				CJombieL jombieL = listJombieL.get(i);
				if(jombieL.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieL.m_fPosZ) <= m_fSpeed * fDelta){
						jombieL.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						// Here fHP is read after HeadHit() has run, so the mark reflects the
						// health left after the shot.
						if(jombieL.fHP >= 16)
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						else
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieL.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieL.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieL.m_fPosZ) <= m_fSpeed * fDelta){
						jombieL.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieL.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieE.size()-1; i > -1; i --){
				CJombieE jombieE = listJombieE.get(i);
				if(jombieE.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieE.m_fPosZ) <= m_fSpeed * fDelta){
						jombieE.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						// As with listJombieL, fHP is read after HeadHit() has run.
						if(jombieE.fHP >= 5)
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						else
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieE.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieE.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieE.m_fPosZ) <= m_fSpeed * fDelta){
						jombieE.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieE.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieF.size()-1; i > -1; i --){
				CJombieF jombieF = listJombieF.get(i);
				if(jombieF.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieF.m_fPosZ) <= m_fSpeed * fDelta){
						jombieF.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						// As with listJombieL, fHP is read after HeadHit() has run.
						if(jombieF.fHP >= 8)
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						else
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieF.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieF.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieF.m_fPosZ) <= m_fSpeed * fDelta){
						jombieF.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieF.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieN.size()-1; i > -1; i --){
				CJombieN jombieN = listJombieN.get(i);
				if(jombieN.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieN.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieN.fHP < 12)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieN.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieN.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieN.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieN.m_fPosZ) <= m_fSpeed * fDelta){
						jombieN.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieN.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// Boss
			for(int i = listBossA_Boss24.size()-1; i > -1; i --){
				CBossA_Boss24 bossA = listBossA_Boss24.get(i);
				// This boss's head test also receives the bullet depth and the per-frame travel,
				// and the depth window is then checked again here.
				if(bossA.isHitHead(m_PosXY.x, m_PosXY.y, m_fPosZ, m_fSpeed * fDelta)){
					if(Math.abs(m_fPosZ - bossA.m_fPosZ) <= m_fSpeed * fDelta){
						bossA.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(bossA.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(bossA.isHit(m_PosXY.x, m_PosXY.y)){
					// A body hit on this boss deals no damage. It leaves a crater and plays the
					// impact sound as a wall does, and it still consumes the bullet. Only the head
					// test reaches HeadHit().
					if(Math.abs(m_fPosZ - bossA.m_fPosZ) <= m_fSpeed * fDelta){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume * 2, volume * 2, 0, 0, 1.0f);
						return false;
					}else if(bossA.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// Boss
			for(int i = listBossB_Boss25.size()-1; i > -1; i --){
				CBossB_Boss25 bossB = listBossB_Boss25.get(i);
				if(bossB.isHitHead(m_PosXY.x, m_PosXY.y, m_fPosZ, m_fSpeed * fDelta)){
					if(Math.abs(m_fPosZ - bossB.m_fPosZ) <= m_fSpeed * fDelta){
						bossB.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(bossB.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(bossB.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - bossB.m_fPosZ) <= m_fSpeed * fDelta){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume * 2, volume * 2, 0, 0, 1.0f);
						return false;
					}else if(bossB.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}
			
			// Boss
			for(int i = listJombieE_Boss22.size()-1; i > -1; i --){
				CJombieE_Boss22 jombieE_Boss = listJombieE_Boss22.get(i);
				if(jombieE_Boss.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieE_Boss.m_fPosZ) <= m_fSpeed * fDelta){
						jombieE_Boss.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieE_Boss.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieE_Boss.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieE_Boss.m_fPosZ) <= m_fSpeed * fDelta){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume * 2, volume * 2, 0, 0, 1.0f);
						return false;
					}else if(jombieE_Boss.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}
			
			// Boss
			for(int i = listJombieD_Boss20.size()-1; i > -1; i --){
				CJombieD_Boss20 jombieD_Boss = listJombieD_Boss20.get(i);
				// This boss has only a body test, so every hit on it becomes a crater with no
				// damage.
				if(jombieD_Boss.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieD_Boss.m_fPosZ) <= m_fSpeed * fDelta){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume * 2, volume * 2, 0, 0, 1.0f);
						return false;
					}else if(jombieD_Boss.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}
			
			// Boss
			for(int i = listJombieE_Boss.size()-1; i > -1; i --){
				CJombieE_Boss jombieE_Boss = listJombieE_Boss.get(i);
				if(jombieE_Boss.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieE_Boss.m_fPosZ) <= m_fSpeed * fDelta){
						jombieE_Boss.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieE_Boss.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieE_Boss.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieE_Boss.m_fPosZ) <= m_fSpeed * fDelta){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume * 2, volume * 2, 0, 0, 1.0f);
						return false;
					}else if(jombieE_Boss.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸
			for(int i = listJombieG.size()-1; i > -1; i --){
				CJombieG jombieG = listJombieG.get(i);
				if(jombieG.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieG.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieG.fHP < 3)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieG.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieG.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieG.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieG.m_fPosZ) <= m_fSpeed * fDelta){
						jombieG.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieG.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieK.size()-1; i > -1; i --){
				CJombieK jombieK = listJombieK.get(i);
				if(jombieK.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieK.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieK.fHP < 12)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieK.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieK.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieK.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieK.m_fPosZ) <= m_fSpeed * fDelta){
						jombieK.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieK.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieJ.size()-1; i > -1; i --){
				CJombieJ jombieJ = listJombieJ.get(i);
				if(jombieJ.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieJ.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieJ.fHP < 6)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieJ.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieJ.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieJ.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieJ.m_fPosZ) <= m_fSpeed * fDelta){
						jombieJ.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieJ.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中瓶子
			for(int i = layerThis.listItem.size() -1; i > - 1; i --){
				CBottleItem shakeItem = listItem.get(i);
				if(shakeItem.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - shakeItem.m_fPosZ) <= m_fSpeed * fDelta){
						shakeItem.Hit(0.0f);
						return false;
					}else if(shakeItem.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中闹钟炸弹
			for(int i = listClockBomb.size()-1; i > -1; i --){
				CClockBomb clockBomb = listClockBomb.get(i);
				// The head is checked before the body. Both paths consume the bullet with a damage
				// of 0.
				if(clockBomb.IsHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - clockBomb.m_fPosZ) <= m_fSpeed * fDelta){
						clockBomb.HeadHit(0.0f);
						return false;
					}else if(clockBomb.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(clockBomb.IsHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - clockBomb.m_fPosZ) <= m_fSpeed * fDelta){
						clockBomb.Hit(0.0f);
						return false;
					}else if(clockBomb.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}
						
			// 调整缩放
			float fVR = Math.abs(m_fPosZ);
			
			// fVR = (|z| - 0.4 * speed) * 2, so the sprite shrinks with distance and grows with
			// scope zoom. For example, z = -500, speed = 500 and fScopeZoomScale = 1.5 give fVR =
			// 600 and m_fScale = 1.5 / 600 * 8 = 0.02. When |z| equals 0.4 * speed the divisor is
			// zero and float division yields Infinity instead of throwing. Closer than that, the
			// scale turns negative.
			fVR -= (m_fSpeed * 0.4f);
			fVR *= 2;
			
			m_fScale = aimLayer.fScopeZoomScale / fVR;
			m_fScale *= 8;
			
			// 超出射程
			if(m_fPosZ < -m_fLimitDis){
				// Range ends at depth -m_fLimitDis. If a target overlapped in x and y but had not
				// been reached, the out mark is shown; otherwise the plain miss mark.
				if(bUnderZombie){
					CreateOutMark(m_PosXY.x, m_PosXY.y);
				}else{
					CreateMissMark(m_PosXY.x, m_PosXY.y);
				}
				
				bLive = false;
			}

			return bLive;
		}
	}
	
	class CBreathHold
	{
		boolean bHold = false;
		float fBarLength = 0;
		CCSprite sprBar = null;
		final float fBarMax;
		
		public CBreathHold()
		{
			 // The bar's full length is a tenth of the Focus stat at the current level, so Focus
			 // 10 gives a maximum of 1.0.
			 fBarMax = UserInfo.listStatus.get(UserInfo.nFocusLV).fFocus * 0.1f;
			
			fBarLength = fBarMax;
			sprBar = CCSprite.sprite("sorce/BattleUI_BreathBar.png");
			layerThis.addChild(sprBar, 3);
			sprBar.setPosition(width/2f - width * 0.14125f,height * 0.020833334f);
			sprBar.setAnchorPoint(0, 0);
			// All UI art is laid out for an 800x480 screen and scaled to the real size; the full
			// bar is 242x17 texels.
			sprBar.setTextureRect(0, 0,fBarLength * 242 / fBarMax,17,false);
			sprBar.setScaleX(width/800f);
			sprBar.setScaleY(height/480f);
		}
		public boolean BreathDown(float fElapsedTime)
		{
			// Drains at 0.03 * Relex per second, so Relex 10 empties a bar of 1.0 in about 3.3
			// seconds. Returns false once the bar is empty.
			fBarLength = fBarLength - fElapsedTime * 0.3f * UserInfo.listStatus.get(UserInfo.nRelexLV).fRelex * 0.1f;
			if(fBarLength <= 0)
			{
				fBarLength = 0;
				return false;
			}
			// The length is normalised by fBarMax, so a full bar is always 242 texels wide
			// whatever the Focus level.
			sprBar.setTextureRect(0, 0,fBarLength * 242 / fBarMax,17,false);
			return true;
		}
		public void BreathUp(float fElapsedTime)
		{
			// Refills at 0.1 * Recover per second and is clamped to fBarMax.
			fBarLength = fBarLength + fElapsedTime * 0.1f * UserInfo.listStatus.get(UserInfo.nRecoveryLV).fRecover;
			if(fBarLength >= fBarMax)
			{
				fBarLength = fBarMax;
			}
			sprBar.setTextureRect(0, 0,fBarLength * 242 / fBarMax,17,false);
		}
	}
	
	class CShooted
	{
		float fShootedTime;
		float fX,fY;
		public CShooted(float fShootedTime,float fX,float fY)
		{
			this.fShootedTime = fShootedTime;
			this.fX = fX;
			this.fY = fY;
		}
	}
	class CCharacter
	{
		float fCharacterFrameCount;
		float m_fPosX,m_fPosY;
		
		ArrayList<HashMap<Integer,CCNode>> CharacterFrames = new ArrayList<HashMap<Integer,CCNode>>();
		int nSelectedFrames = 3;
		LinkedList<CShooted> listShooted = new LinkedList<CShooted>();
		LinkedList<CShooted> delList = new LinkedList<CShooted>();
		boolean bShootAfterReady;
		float fPlayTime;
		
		
		public CCharacter(float m_fPosX,float m_fPosY)
		{
			for(int i = 0; i < CharSpriteData.imgCount; i++)
			{
				// Drops every cached rifle texture (IDs 800 to 850) before the equipped one is
				// loaded.
				if(CharSpriteData.pImageID[i]>=800 && CharSpriteData.pImageID[i]<=850)
				{
					CCTextureCache.sharedTextureCache().removeTexture("sprite/"+CharSpriteData.pImageID[i]+".png");
					spm.SpriteBitmap.remove(CharSpriteData.pImageID[i]);
				}
			}
			// swap in the rifle textures matching the equipped rifle's grade
			for(int i = 0; i<5; i++){
				CCTextureCache.sharedTextureCache().removeTexture("sprite/"+CharSpriteData.pImageID[16+i]+".png");
				// Rifle textures are numbered grade*10+800+1 to +5, so grade 2 fills slots 16 to
				// 20 with 821 to 825. The old slot texture is removed before its ID is
				// overwritten.
				int idx = nRifleGrade[UserInfo.nEquipedRifle]*10+800;
				CharSpriteData.pImageID[16+i] = idx+(i+1);
				CCTexture2D tmpTex = CCTextureCache.sharedTextureCache().addImage("sprite/"+(idx+(i+1))+".png");
				spm.SpriteBitmap.put((idx+(i+1)), tmpTex);
			}
			
			//load character sprites
			for(int frames = 0; frames < CharSpriteData.aniCount; frames++)
			{
				CharacterFrames.add(frames,new HashMap<Integer,CCNode>());
				for(int i = 0; i < CharSpriteData.pAni[frames].frameLinkCount;i++)
				{
					CCNode node = spm.getNewFrame(CharSpriteData, frames, i);
					node.setScaleX(width/800f);
					node.setScaleY(height/480f);
					CharacterFrames.get(frames).put(i,node);
				}
			}
			// The frame counter is a float that advances 10 frames per second; the integer part
			// picks the frame.
			fCharacterFrameCount = 0;
			int fStartFrame = (int)fCharacterFrameCount;
			CharacterFrames.get(nSelectedFrames).get(fStartFrame).setPosition(m_fPosX, m_fPosY);
			CharacterFrames.get(nSelectedFrames).get(fStartFrame).setAnchorPoint(0,0);
			this.m_fPosX = m_fPosX;
			this.m_fPosY = m_fPosY;
		}
		void Init(float m_fPosX,float m_fPosY)
		{
			this.fCharacterFrameCount = 0;
			this.nSelectedFrames = 3;
			this.bShootAfterReady = false;
			this.fPlayTime = 0;
			this.m_fPosX = m_fPosX;
			this.m_fPosY = m_fPosY;
		}
		/**
		 * Animation 3 is the unzoomed idle and 0 the zoomed idle; 1 reload, 2 shoot, 4 zoom out
		 * and 5 zoom in play once and then fall back.
		 */
		void visit(GL10 gl)
		{
			int fStartFrame = (int)fCharacterFrameCount;
			CharacterFrames.get(nSelectedFrames).get(fStartFrame).setPosition(m_fPosX, m_fPosY);
			CCNode node = CharacterFrames.get(nSelectedFrames).get(fStartFrame);
			if(node != null)
			{
				// draw the character half transparent while zoomed in on the lower left quarter
				if(aimLayer.getPosition().x < width/2f && aimLayer.getPosition().y < height/2f && aimLayer.bZoomIn)
				{
					// Opacity is set back to 255 after drawing, because these frame nodes are
					// reused on every draw.
					int size = node.getChildren().size();
					for(int i = 0; i < size; i++)
					{
						((CCSprite)node.getChildren().get(i)).setOpacity(127);
						
					}
					node.visit(gl);
					size = node.getChildren().size();
					
					for(int i = 0; i < size; i++)
					{
						((CCSprite)node.getChildren().get(i)).setOpacity(255);
					}
					
				}
				else{
					node.visit(gl);
				}
			
			}
		}
		boolean FrameMove(float fElapsedTime)
		{
			fPlayTime += fElapsedTime;
			fCharacterFrameCount += fElapsedTime * 10;
			
			int fStartFrame = (int)fCharacterFrameCount;
			// The follow-up shot sound plays once per shot, on frame 4 of the shoot animation.
			if(nSelectedFrames == 2 &&  fStartFrame == 4)
			{
				if(bShootAfterReady)
				{
					float volume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
					sound_pool.play(sound_shootafter, volume, volume, 0, 0, 1.0f);
					bShootAfterReady = false;
				}
			}
			// Queued shots only become bullets while the shoot animation is selected. An entry
			// left when the animation changes stays queued, and Init does not clear the queue.
			if(nSelectedFrames == 2){
				LinkedList<CShooted> tmpList = listShooted;
				int size = tmpList.size();
				for(int i = 0; i < size; i++)
				{
					CShooted tmp = tmpList.get(i);
					if(fPlayTime - tmp.fShootedTime >= 0)
					{
						if(layerThis.m_BG == null)
						{
							CGameLayerBullet bul = new CGameLayerBullet(BulletSpriteData, tmp.fX, tmp.fY);
							listBullet.add(bul);
						}
						else if(layerThis.m_BG.m_bShake)
						{
							CGameLayerBullet bul = new CGameLayerBullet(BulletSpriteData, tmp.fX, tmp.fY);
							listBullet.add(bul);
						}
						else
						{
							CGameLayerBullet bul = new CGameLayerBullet(BulletSpriteData, tmp.fX, tmp.fY);
							listBullet.add(bul);
						}
						delList.add(tmp);
					}
				}
				// Entries are removed after the scan so the list is not changed while it is
				// indexed.
				int delSize = delList.size();
				for(int i = 0; i < delSize; i++){
					listShooted.remove(delList.get(i));
				}
				delList.clear();
			}
			// At the end of an animation, playback returns to the idle that matches the current
			// zoom state.
			if(fStartFrame >= CharacterFrames.get(nSelectedFrames).size())
			{
				if(aimLayer.bZoomIn)
				{
					if(nSelectedFrames != 0)
					{
						nSelectedFrames = 0;
					}
				}
				else if(nSelectedFrames != 3)
				{
					nSelectedFrames = 3;
				}
				fCharacterFrameCount = 0;
				fStartFrame = (int)fCharacterFrameCount;
				
			}
			CCNode node = CharacterFrames.get(nSelectedFrames).get(fStartFrame);
			node.setPosition(m_fPosX,m_fPosY);
			// The base position is set again first, so the shake offset never adds up across
			// frames.
			if(m_BG != null && layerThis.m_BG.m_bShake)
			{
				float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
				node.setPosition(m_fPosX + fShakeX,m_fPosY + fShakeY);
			}
			node.setAnchorPoint(0,0);
			
			return true;
		}
		void SetZoomIn()
		{
			nSelectedFrames = 5;
			fCharacterFrameCount = 0;
			
		}
		
		void SetShoot()
		{
			nSelectedFrames = 2;
			fCharacterFrameCount = 0;
			CharacterFrames.get(2).get(0).setPosition(m_fPosX, m_fPosY);
			// The bullet spawns where the aim was when the shot was fired, not where it is later.
			listShooted.add(new CShooted(fPlayTime, aimLayer.getPosition().x, aimLayer.getPosition().y));
			bShootAfterReady = true;
			
			CVibratorManager.SetVibe(500);
		}
		void SetReload()
		{
			nSelectedFrames = 1;
			fCharacterFrameCount = 0;
			CCNode node = CharacterFrames.get(1).get(0);
			
			node.setPosition(m_fPosX, m_fPosY);
			if(m_BG != null && layerThis.m_BG.m_bShake)
			{
				float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
				node.setPosition(m_fPosX + fShakeX, m_fPosY + fShakeY);
			}
		}

		void SetZoomOut()
		{
			nSelectedFrames = 4;
			fCharacterFrameCount = 0;
			
		}
		void ChangeRifle(int rifleID)
		{
		}
		/**
		 * This clears the outer CharSpriteData, so no new CCharacter can be built until it is set
		 * again.
		 */
		void Release()
		{
			CharacterFrames.clear();
			CharSpriteData = null;
			UserInfo.ReleaseCachedSprite(
					"sprite/1201_character_a.bspr");
			
		}
	}
	
	class CJunAniSprite extends CJunObject
	{
		int nFrameCount = 0;
		int nSelectedAni = 0;
		ArrayList<HashMap<Integer,CCNode>> aniSet = new ArrayList<HashMap<Integer,CCNode>>();
		SpriteManager.STSpriteData m_data;
		
		CJunAniSprite(SpriteManager.STSpriteData m_data, float x, float y)
		{
			//load animation frames
			for(int ani = 0; ani < m_data.aniCount; ani++)
			{
				aniSet.add(ani,new HashMap<Integer,CCNode>());
				for(int i = 0; i < m_data.pAni[ani].frameLinkCount;i++)
				{
					CCNode node = spm.getNewFrame(m_data, ani, i);
					aniSet.get(ani).put(i,node);
				}
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(x, y);
			aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(0,0);
			m_PosXY.x = x;
			m_PosXY.y = y;
			this.m_data = m_data;
		}
		@Override
		void Relese()
		{
			nSelectedAni = 0;
			nFrameCount = 0;
			super.Relese();
		}
		@Override
		void visit(GL10 gl, float dt)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if(m_BG != null && layerThis.m_BG.m_bShake)
			{
				float x = node.getPosition().x;
				float y = node.getPosition().y;
				node.setPosition(x + layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount],
						y + layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount]);
			}
			if(node != null)
			{
				node.visit(gl);
			}
		}
		boolean FrameMove(float fElapsedTime)
		{
			// Advances one frame per call, whatever the elapsed time, and wraps to the first
			// frame.
			if(++nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				nFrameCount = 0;
			}
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0,0);
			return true;
		}
		public void updatePos()
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if(node != null)
			{
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}
		}
		/**
		 * nSelectedAni must be below the animation count; playback restarts at frame 0.
		 */
		public void SetAni(int nSelectedAni)
		{
			this.nSelectedAni = nSelectedAni;
			nFrameCount = 0;
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if(node != null)
			{
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}
		}
		public void SetPosition(float x, float y)
		{
			m_PosXY.x = x;
			m_PosXY.y = y;
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if(node != null)
			{
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}
		}
	}

	class AimLayer extends CCLayer {
		CCSprite sprAimStencil;
		CCSprite sprAimCircle;

		CCSprite[] sprTargets;

		CScopeASprite sprAimCrossA;
		CJunAniSprite sprAimCrossB;

		CScopeDelay sprDelay;

		boolean bZoomIn;
		float fScopeZoomScale;
		float fScopeScale;
		float m_fWhiteOutAlpha;
		float fScopeSize;
		float fhScopeSize;

		float fSpeed;

		CCColorLayer m_NightFillter;
		public AimLayer() {
			UserInfo.CScopeInfo info = (UserInfo.CScopeInfo) UserInfo.listScope.get(UserInfo.nEquipedScope);
			m_fWhiteOutAlpha = 0;
			sprAimStencil = null;
			sprAimCircle = null;
			sprAimCrossA = null;
			sprAimCrossB = null;
			bZoomIn = false;
			fScopeZoomScale = 8;
			fScopeScale = 1.2f;
			fSpeed  = 1;

			fScopeScale = info.fScale * 1.2f * 0.01f;

			sprDelay = null;

			sprAimStencil = CCSprite.sprite("sorce/scope_white256.png");
			sprAimStencil.setPosition(width/2f, height/2f);
			sprAimStencil.setAnchorPoint(0.5f, 0.5f);
			fScopeSize = sprAimStencil.getTexture().getWidth();
			fhScopeSize = sprAimStencil.getTexture().getWidth()/2f;
			fScopeZoomScale = 8 * info.fScale * 0.01f;
			// The stencil is 3% larger than the circle drawn on top, and both scale with
			// height/480. At height 720 the stencil scale is 1.2*1.03*1.5 = 1.854.
			sprAimStencil.setScale(fScopeScale * 1.03f / 480f * height);

			sprAimCrossA = new CScopeASprite(ScopeASpriteData, fScopeScale, width/2f, height/2f);

			sprDelay = new CScopeDelay(ScopeDelayData, fScopeScale, width/2f, height/2f);

			sprAimCircle = CCSprite.sprite("sorce/Scope_a.png");
			sprAimCircle.setPosition(width/2f, height/2f);
			sprAimCircle.setScale(fScopeScale / 480f * height);
			sprAimCrossB = new CJunAniSprite(ScopeBSpriteData, width/2f, height/2f);

			// The alpha set here is 76 (0.3*255). It is overwritten with the night opacity before
			// each draw.
			m_NightFillter = CCColorLayer.node(ccColor4B.ccc4(0, 255, 0, (int) (0.3f * 255))
					, 800, 480);

			// Both crosshairs advance one frame every 0.1 s, which is 10 frames per second,
			// whatever the render rate.
			schedule("AimCrossAnimation", 0.1f);

		}
		public void visit_width_Shake(GL10 gl, CCNode visitNode) {
			if( m_BG != null )
			{
				if( layerThis.m_BG.m_bShake )
				{
					// The offset is applied only for this one visit and the position is then
					// restored, so the shake never changes the node's stored position.
					float fBeginX = visitNode.getPosition().x;
					float fBeginY = visitNode.getPosition().y;
					visitNode.setPosition(fBeginX + layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount], fBeginY + layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount]);
					{
						visitNode.visit(gl);
					}
					visitNode.setPosition(fBeginX, fBeginY);
				}else
				{
					visitNode.visit(gl);
				}
			}else
			{
				visitNode.visit(gl);
			}
		}

		@Override
		public void visit(GL10 gl) {
			// When zoomed in, only the area under the scope circle shows the scene, magnified by
			// fScopeZoomScale; otherwise only crosshair B is drawn.
			if( bZoomIn ) {
				// Write the scope circle into the stencil buffer, then draw the zoomed scene only inside it
				gl.glEnable(GL10.GL_STENCIL_TEST);
				gl.glEnable(GL10.GL_ALPHA_TEST);
				// Only texels with alpha above zero mark the stencil, so the transparent corners
				// of the square texture stay outside the scope.
				gl.glAlphaFunc(GL10.GL_GREATER, 0);

				gl.glClearStencil(0);
				// The stencil test always fails here, so the stencil sprite writes nothing to the
				// color buffer. Every fragment that survives the alpha test increments the stencil
				// value, which marks the scope shape.
				gl.glStencilFunc(GL10.GL_NEVER, 1, 0x1);
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);

				visit_width_Shake(gl, sprAimStencil);

				gl.glDisable(GL10.GL_ALPHA_TEST);

				// From here on, color is written only where the stencil value is odd, which is
				// inside the marked scope shape.
				gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 0x1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);

				gl.glEnable(GL10.GL_SCISSOR_TEST);

				if( m_BackImage != null ) {
					m_BackImage.visit(gl);
				}
				if( m_BG != null ) {
					layerThis.m_BG.visit(gl, 1.f, fScopeZoomScale);
				}
				//Draw Game Object..
				List<CJunObject> listDrawn = new ArrayList<CJunObject>();
				// Traps are drawn straight away, before the sort, so they always lie beneath every
				// sorted object.
				int nDrawnCount;
				nDrawnCount  = listTrap.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listTrap.get(i);
					// Null entries in any of these lists are skipped, not drawn.
					if( obj != null ) {
						obj.visit(gl, fScopeZoomScale);
					}
				}
				nDrawnCount  = listItem.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listItem.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listBottleCrash.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listBottleCrash.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount = listPerson.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listPerson.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount = listWall.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listWall.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listLight.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listLight.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listClockBomb.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listClockBomb.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				if( crashedLight != null ) {
					listDrawn.add(crashedLight);
				}
				nDrawnCount  = listJombieA.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieA.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieB.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieB.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieC.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieC.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieD.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieD.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listFailedTrap.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listFailedTrap.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount = listJombieD_Boss20.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieD_Boss20.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieE.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieE.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieF.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieF.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieE_Boss.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieE_Boss.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieE_Boss22.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieE_Boss22.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listBossA_Boss24.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listBossA_Boss24.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listBossB_Boss25.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listBossB_Boss25.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieG.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieG.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieI.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieI.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieJ.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieJ.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieK.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieK.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieH.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieH.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieL.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieL.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieM.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieM.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieN.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieN.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listJombieO.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieO.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount  = listBullet.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listBullet.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount = listJombieMiss.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieMiss.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				nDrawnCount = listJombieHit.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					CJunObject obj = listJombieHit.get(i);
					if( obj != null ) {
						listDrawn.add(obj);
					}
				}
				//Order Z!!!
				if( listDrawn.size() > 1 ) {
					CJunObject objNow;
					CJunObject objBack;
					nDrawnCount = listDrawn.size();
					for(int j = 1; j < nDrawnCount; j++) {
						// The bound is read from the list on each pass. Swaps keep the size the
						// same, so it matches nDrawnCount.
						for(int w = 0; w < listDrawn.size() - 1; w++) {
							objNow = listDrawn.get(w);
							objBack = listDrawn.get(j);
							//Rule, the smaller Z is drawn first.
							if( objNow.m_fPosZ > objBack.m_fPosZ ) {
								//Swap two...
								listDrawn.set(w, objBack);
								listDrawn.set(j, objNow);
							}
						}
					}
				}
				nDrawnCount = listDrawn.size();
				for(int i = 0; i < nDrawnCount; i++ ) {
					CJunObject objDrawn = listDrawn.get(i);
					objDrawn.visit(gl, fScopeZoomScale);
				}
				//Night Filter
				if( layerThis.fNightOpacity > 0 ) {
					// Scopes 2 and 4 use the outer layer's filter at the full night opacity. Every
					// other scope uses this layer's green fill at 40%: for example, fNightOpacity
					// 0.5 gives 0.5*255*0.4 = 51.
					if( UserInfo.nEquipedScope == 2 || UserInfo.nEquipedScope == 4 )
					{
						layerThis.m_NightFillter.setOpacity((int) (255f * fNightOpacity));
						layerThis.m_NightFillter.visit(gl);
					}else
					{
						m_NightFillter.setOpacity((int) (layerThis.fNightOpacity * 255f * 0.4f));
						m_NightFillter.visit(gl);
					}
				}
				//Special
				nDrawnCount = listOneKill.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					listOneKill.get(i).visit(gl, fScopeZoomScale);
				}
				nDrawnCount = listGood.size();
				for(int i = 0; i < nDrawnCount; i++ ) {
					listGood.get(i).visit(gl, fScopeZoomScale);
				}
				nDrawnCount = listMiss.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					listMiss.get(i).visit(gl, fScopeZoomScale);
				}
				nDrawnCount = listCombo.size();
				for(int i = 0;   i < nDrawnCount; i++ ) {
					listCombo.get(i).visit(gl, fScopeZoomScale);
				}
				nDrawnCount = listComboB.size();
				for(int i = 0; i < nDrawnCount; i++ ) {
					listComboB.get(i).visit(gl, fScopeZoomScale);
				}
				nDrawnCount = listOut.size();
				for(int i = 0; i < nDrawnCount; i++ ) {
					listOut.get(i).visit(gl, fScopeZoomScale);
				}
				// The white-out, crosshair, circle and delay marker are drawn after the stencil is
				// off, so they appear in full rather than clipped to the scope.
				gl.glDisable(GL10.GL_SCISSOR_TEST);
				gl.glDisable(GL10.GL_STENCIL_TEST);

				if( m_fWhiteOutAlpha > 0 ) {
					sprAimStencil.setOpacity( (int) (m_fWhiteOutAlpha * 255f) );
					visit_width_Shake(gl, sprAimStencil);
				}
				//Scope A
				sprAimCrossA.visit(gl, 1f / 480f * height);

				visit_width_Shake(gl, sprAimCircle);

				sprDelay.visit(gl, 1f / 480f * height);

			}else {

				sprAimCrossB.visit(gl, 1f / 480f * height);
			}
		}
		@Override
		public void draw(GL10 gl) {
			super.draw(gl);
		}

		/**
		 * Toggles the zoom and tells the character to match, so the character's zoom state follows
		 * every call.
		 */
		public void ZoomInOut() {
			if( bZoomIn ) {
				bZoomIn = false;
				character.SetZoomOut();
			}else {
				bZoomIn = true;
				character.SetZoomIn();
			}
		}

		@Override
		public void setPosition(float x, float y) {
			//Limit Scope Area...

			if( x < 0 ) {
				x = 0;
			}
			if( x > width ) {
				x = width;
			}

			if( y < 50 ) {
				y = 50;
			}
			if( y > height ) {
				y = height;
			}

			super.setPosition(x, y);
			sprAimStencil.setPosition(x, y);
			sprAimCircle.setPosition(x, y);
			sprAimCrossA.SetPosition(x, y);

			sprAimCrossB.SetPosition(x, y);

			// The delay marker sits 80 to the left of and 5 below the aim point.
			sprDelay.SetPosition(x - (80), y - 5);

		}

		@Override
		public void onEnter() {
			super.onEnter();
		}

		public void SetShoot() {
			// Starts the one-shot shot animation. FrameMove returns to animation 0 once it ends.
			sprAimCrossA.SetAni(1);
		}

		public void AimCrossAnimation(float dt) {
			sprAimCrossA.FrameMove(dt);
			sprAimCrossB.FrameMove(dt);
		}

	};

	/**
	 * Shoot button, breath hold, setup, reload and zoom, as training takes its touches. Only the
	 * result screen takes touches outside play.
	 */
	public boolean ccTouchesBegan(MotionEvent event)
	{
		boolean bKey = false;
		if (nSceneMode == 2)
		{
			m_result.SetTouchEvent(event);
			return false;
		}
		else if (nSceneMode != eSceneNormal)
		{
			return false;
		}

		// An open setup dialog takes every touch.
		if (setupOrg != null && setupOrg.m_bActive)
		{
			setupOrg.SetToucheBegin(event);
			return false;
		}

		int nCount = event.getPointerCount();
		float x = event.getX() * UserInfo.fScreenWidthScale;
		float y = event.getY() * UserInfo.fScreenHeightScale;

		if (BreathHold(x, y))
			bKey = true;

		if (breathhold.bHold)
		{
			if (nCount > 1)
			{
				for (int i = 0; i < nCount; i++)
				{
					if (ShootCheck(event.getX(i) * UserInfo.fScreenWidthScale, event.getY(i) * UserInfo.fScreenHeightScale))
					{
						if (aimLayer.bZoomIn)
							bKey = true;
					}
				}
			}
		}
		else if (nCount == 1)
		{
			if (ShootCheck(x, y))
			{
				if (aimLayer.bZoomIn)
					bKey = true;
			}
		}

		// The bottom-right corner opens setup.
		if (bKey == false && x > 700 && y > 445)
		{
			setupbutton = CCSprite.sprite("sorce/butten_menu.png");
			this.addChild(setupbutton, 2, 8);
			setupbutton.setAnchorPoint(0.5f, 0.5f);
			setupbutton.setPosition(770, 21);
			setupOrg.SetActive();
			bKey = true;
		}

		// The bottom-left corner reloads, spending one item of the equipped bullet stock.
		if (x < 200 && height - y < 80)
		{
			if (magazine.m_bIsReload == false && bShootDelay == false)
			{
				if (UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity > 0)
				{
					character.SetReload();
					magazine.m_bIsReload = true;
					schedule("ReloadBulletStay", 0.6f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_reload, fVolume, fVolume, 0, 0, 1.0f);
					UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity -= 1;
				}
				bKey = true;
			}
		}

		// Any other touch toggles the zoom.
		if (bKey == false)
		{
			if (aimLayer.bZoomIn)
				scopebutton.setTexture(CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout_b.png"));
			else
				scopebutton.setTexture(CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin_b.png"));
			aimLayer.ZoomInOut();
		}

		if (bKey)
			CVibratorManager.SetVibe(20);
		else
			CVibratorManager.SetVibe(10);

		return super.ccTouchesBegan(event);
	}

	/**
	 * Breath-hold zone: x 0-320 and 34-221 up from the bottom.
	 */
	boolean BreathHold(float x, float y)
	{
		if (x > 0 && x < 320 && (height - y) > 34 && (height - y) < 221)
		{
			breathhold.bHold = true;
			return true;
		}
		return false;
	}

	/**
	 * True when the point is on the shoot button. With the zoom on, it fires when the magazine
	 * holds a bullet and no reload or fire delay runs; an empty magazine shows the reload hint.
	 */
	public boolean ShootCheck(float x, float y)
	{
		x = (x / width) * 800;
		y = (y / height) * 480;

		if (Math.abs(x - shootbutton.getPosition().x) < 48 && Math.abs((height - y) - shootbutton.getPosition().y) < 48)
		{
			shootbutton.setTexture(CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot_b.png"));
			if (aimLayer.bZoomIn && !magazine.m_bIsReload && !bShootDelay)
			{
				if (magazine.BulletMinus())
				{
					aimLayer.SetShoot();
					character.SetShoot();
					m_fOrgWhiteOutAlpha = 1.f;
					m_fWhiteOutAlpha = 1.f;
					// The bullet leaves 0.4 s after the trigger.
					schedule("CreateBullet", 0.4f);
					schedule("KillWhiteOut", 0.05f);
					schedule("FrameMoveWhiteOut", 0.05f);
					bShootDelay = true;
					UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
					UserInfo.CStatusInfo status = UserInfo.listStatus.get(UserInfo.nDelayLV);
					UserInfo.CGunStockInfo gunstock = (UserInfo.CGunStockInfo) UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);
					float fDelay = 1.f / (rifle.fDelay * status.fDelay * (1.f / gunstock.fDelay) * 0.01f);
					aimLayer.sprDelay.SetDelay(1.f / fDelay);
					aimLayer.sprAimCrossA.SetAni(1);
					schedule("ShootDelayRelease", fDelay);
					spang.SetOrg(aimLayer.getPosition().x, aimLayer.getPosition().y);
					spang.SetUp(aimLayer.getPosition().x, aimLayer.getPosition().y);
					schedule("SpangUp");

					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.stop(sound_shoot[m_nSelectedSound]);
					sound_pool.play(sound_shoot[m_nSelectedSound], fVolume, fVolume, 0, 0, 1.0f);
					m_nSelectedSound++;
					if (m_nSelectedSound >= sound_shoot.length)
						m_nSelectedSound = 0;
				}
				else
				{
					CreateReloadMark(width / 2.f, height / 2.f);
				}
			}
			if (aimLayer.bZoomIn)
				m_bShootButtonTouched = true;
			return true;
		}
		return false;
	}

	void CreateMissMark(float x, float y)
	{
		// A miss resets the combo; past the pool size the mark is dropped.
		if (listMiss.size() < dmMiss.GetSize())
		{
			CJunFontEffect effect = (CJunFontEffect) dmMiss.GetData();
			effect.SetPosition(x, y);
			listMiss.add(effect);
			m_comboCounter.Reset();
		}
	}

	void CreateReloadMark(float x, float y)
	{
		if (m_bShootButtonTouched == false && listReload.size() < dmReload.GetSize())
		{
			CReloadMarkEffect effect = (CReloadMarkEffect) dmReload.GetData();
			effect.SetPosition(x, y);
			listReload.add(effect);
		}
	}

	void CreateGoodMark(float x, float y)
	{
		// A hit that does not kill resets the combo.
		if (listGood.size() < dmGood.GetSize())
		{
			CJunFontEffect effect = (CJunFontEffect) dmGood.GetData();
			effect.SetPosition(x, y);
			listGood.add(effect);
			m_comboCounter.Reset();
		}
	}

	void CreateOneKillMark(float x, float y)
	{
		m_comboCounter.Add();
		// From the second kill in a row, the combo mark shows instead of the one-kill mark.
		if (m_comboCounter.Get() >= 2)
		{
			CreateComboMark(x, y);
		}
		else if (listOneKill.size() < dmOneKill.GetSize())
		{
			CJunFontEffect effect = (CJunFontEffect) dmOneKill.GetData();
			effect.SetPosition(x, y);
			listOneKill.add(effect);
		}
	}

	void CreateComboMark(float x, float y)
	{
		if (listCombo.size() < dmCombo.GetSize())
		{
			CComboMarkEffect effect = (CComboMarkEffect) dmCombo.GetData();
			effect.SetPosition(x, y);
			effect.SetNum(m_comboCounter.Get());
			listCombo.add(effect);
		}
	}

	void CreateComboBMark(float x, float y)
	{
		if (listComboB.size() < dmComboB.GetSize())
		{
			CComboBMarkEffect effect = (CComboBMarkEffect) dmComboB.GetData();
			effect.SetPosition(x, y);
			listComboB.add(effect);
		}
	}

	void CreateOutMark(float x, float y)
	{
		// Out of range: the combo is reset when the mark is added.
		if (listOut.size() < dmOut.GetSize())
		{
			CJunFontEffect effect = (CJunFontEffect) dmOut.GetData();
			effect.SetPosition(x, y);
			listOut.add(effect);
			m_comboCounter.Reset();
		}
	}

	/**
	 * A civilian's call for help, shown after fDelay seconds; nScream 1 is the man's voice.
	 */
	void CreateHelpMark(float x, float y, float fDelay, int nScream)
	{
		if (listHelp.size() < dmHelp.GetSize())
		{
			CHelpEffect effect = (CHelpEffect) dmHelp.GetData();
			effect.SetPosition(x, y);
			effect.SetDelay(fDelay);
			effect.m_nScream = nScream;
			listHelp.add(effect);
		}
	}

	/**
	 * Scene mode 3 runs the failed screen every 0.1 s; FrameMoveFailed then ends the game.
	 */
	public void SetGameOver()
	{
		layerThis.nSceneMode = 3;
		layerThis.schedule("FrameMoveFailed", 0.1f);
		float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		sound_pool.play(layerThis.sound_gameover, fVolume, fVolume, 0, 0, 1.0f);
	}

	/**
	 * Puts the mission's bottles that are still standing on the map: keys nMission*100+1 on,
	 * stat bottles and OP bottles as UserInfo holds them.
	 */
	void CreateBottleItems(int nMission)
	{
		for (int i = 1; i < 20; i++)
		{
			int nKey = nMission * 100 + i;
			UserInfo.CBottleItemInfo info = UserInfo.listBottleItemInfo.get(nKey);
			if (info == null || info.m_byState != UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_NONE)
				continue;
			if (info.m_byType == 0)
				listItem.add(new CStatItem(ItemBoxSpriteData, info.m_fX, info.m_fY, info.m_fZ, nKey));
			else
				listItem.add(new COPItem(ItemBoxSpriteData, info.m_fX, info.m_fY, info.m_fZ, nKey,
						((UserInfo.COPItemInfo) info).m_nScore));
		}
	}

	/**
	 * Fills the pool of the node's enemy type with as many enemies as the node spawns, from the
	 * sprite data CreateEnemySpriteData loaded for that type.
	 */
	public void CreateEnemyInstanceData(CStageState_EncounterNode node)
	{
		for (int i = 0; i < node.nCount; i++)
		{
			switch (node.nEnemyType)
			{
				case 1:
					dmJombieA.SetData(new CJombieA(JombieASpriteData, 0, 0, 0));
					break;
				case 2:
					dmJombieE.SetData(new CJombieE(JombieESpriteData, 0, 0, 0));
					break;
				case 3:
					dmJombieD.SetData(new CJombieD(JombieDSpriteData, 0, 0, 0));
					break;
				case 4:
					dmJombieG.SetData(new CJombieG(JombieGSpriteData, 0, 0, 0));
					break;
				case 5:
					dmJombieB.SetData(new CJombieB(JombieBSpriteData, 0, 0, 0));
					break;
				case 6:
					dmJombieC.SetData(new CJombieC(JombieCSpriteData, 0, 0, 0));
					break;
				case 7:
					dmJombieF.SetData(new CJombieF(JombieFSpriteData, 0, 0, 0));
					break;
				case 8:
					dmJombieH.SetData(new CJombieH(JombieHSpriteData, 0, 0, 0));
					break;
				case 9:
					dmJombieJ.SetData(new CJombieJ(JombieJSpriteData, 0, 0, 0));
					break;
				case 10:
					dmJombieM.SetData(new CJombieM(JombieMSpriteData, 0, 0, 0));
					break;
				case 11:
					dmJombieN.SetData(new CJombieN(JombieNSpriteData, 0, 0, 0));
					break;
				case 12:
					dmJombieL.SetData(new CJombieL(JombieLSpriteData, 0, 0, 0));
					break;
				case 13:
					dmJombieI.SetData(new CJombieI(JombieISpriteData, 0, 0, 0));
					break;
				case 14:
					dmJombieK.SetData(new CJombieK(JombieKSpriteData, 0, 0, 0));
					break;
				case 15:
					dmJombieO.SetData(new CJombieO(JombieOSpriteData, 0, 0, 0));
					break;
				case 20:
					dmJombieD_Boss20.SetData(new CJombieD_Boss20(JombieD_BossSpriteData, 0, 0, 0));
					break;
				case 22:
					dmJombieE_Boss22.SetData(new CJombieE_Boss22(BossCSpriteData, 0, 0, 0));
					break;
				case 24:
					dmBossA_Boss24.SetData(new CBossA_Boss24(BossASpriteData, 0, 0, 0));
					break;
				case 25:
					dmBossB_Boss25.SetData(new CBossB_Boss25(BossBSpriteData, 0, 0, 0));
					break;
			}
		}
	}

	/**
	 * Loads one image through the draw path at scale 0, so later frames find it cached. A missing
	 * file is skipped.
	 */
	public void PreVisit(GL10 gl, String pName)
	{
		try
		{
			CCDirector.sharedDirector().getActivity().getAssets().open(pName).close();
		}
		catch (IOException e)
		{
			return;
		}
		CCSprite pData = CCSprite.sprite(CCTextureCache.sharedTextureCache().addImage(pName));
		pData.setScale(0);
		pData.visit(gl);
	}

	/**
	 * PreVisit for pName+i+pExName, i from nStartFrame to nFrameCount inclusive.
	 */
	public void PreVisitLoop(GL10 gl, String pName, String pExName, int nStartFrame, int nFrameCount)
	{
		for (int i = nStartFrame; i <= nFrameCount; i++)
			PreVisit(gl, pName + i + pExName);
	}

	/**
	 * Mission 2 plays on the map of mission 7, with its own script, waves and bottles.
	 */
	class CStage2 extends CStage7
	{
		@Override
		public void Create()
		{
			super.Create();
			state = new CStageState("HEX/Mission2.HEX");
			SetAttain();
		}

		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage2_1();
			CPerson person = new CPerson(PersonSpriteData, 400, height - 380 + 68, -500, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			person = new CPerson(PersonManSpriteData, 400, height - 315 + 68, -550, 1, 1);
			person.SetHelp(1.5f);
			listPerson.add(person);
			person = new CPerson(PersonSpriteData, 527, height - 175 + 68, -554, 1, 0);
			listPerson.add(person);
			CreateBottleItems(2);
		}
	}

	/**
	 * Mission 3 plays on the map of mission 8, with its own script, waves and bottles.
	 */
	class CStage3 extends CStage8
	{
		@Override
		public void Create()
		{
			super.Create();
			state = new CStageState("HEX/Mission3.HEX");
			SetAttain();
		}

		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage3_1();
			CPerson person = new CPerson(PersonSpriteData, ptTarget[3].x, ptTarget[3].y, ptPos[3].z, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			CreateBottleItems(3);
		}
	}

	/**
	 * Missions 4 and 9 play on the map of mission 14, each with its own script, waves and bottles.
	 */
	class CStage4 extends CStage14
	{
		int m_nMission;

		CStage4()
		{
			this(4);
		}

		CStage4(int nMission)
		{
			m_nMission = nMission;
		}

		@Override
		public void Create()
		{
			super.Create();
			state = new CStageState("HEX/Mission" + m_nMission + ".HEX");
			SetAttain();
		}

		@Override
		public void SetPlay()
		{
			creater = m_nMission == 4 ? new CMonsterCreater_Stage4_1(state) : new CMonsterCreater_Stage9_1(state);
			CPerson person = new CPerson(PersonSpriteData, 400, height - 205, -650.0f, 1, 0);
			person.SetHelp(0.5f);
			listPerson.add(person);
			person = new CPerson(PersonManSpriteData, 192, height - 333, -600.0f, 1, 1);
			person.SetHelp(1.5f);
			listPerson.add(person);
			CreateBottleItems(m_nMission);
		}
	}

	class CStage9 extends CStage4
	{
		CStage9()
		{
			super(9);
		}
	}

	/**
	 * Missions 5 and 10 play on the map of mission 15, each with its own script, waves and
	 * bottles.
	 */
	class CStage5 extends CStage15
	{
		int m_nMission;

		CStage5()
		{
			this(5);
		}

		CStage5(int nMission)
		{
			m_nMission = nMission;
		}

		@Override
		public void Create()
		{
			super.Create();
			state = new CStageState("HEX/Mission" + m_nMission + ".HEX");
			SetAttain();
		}

		@Override
		public void SetPlay()
		{
			creater = m_nMission == 5 ? new CMonsterCreater_Stage5_1(state) : new CMonsterCreater_Stage10_1(state);
			CPerson person = new CPerson(PersonManSpriteData, ptTarget[0].x, ptTarget[0].y, ptPos[0].z - 2, 0, 1);
			person.SetHelp(0.5f);
			listPerson.add(person);
			person = new CPerson(PersonSpriteData, ptTarget[1].x, ptTarget[1].y, ptPos[1].z - 2, 0, 0);
			person.SetHelp(1.0f);
			listPerson.add(person);
			CreateBottleItems(m_nMission);
		}
	}

	class CStage10 extends CStage5
	{
		CStage10()
		{
			super(10);
		}
	}

	/**
	 * Mission 6 plays on the map of mission 11, with its own script, waves and bottles.
	 */
	class CStage6 extends CStage11
	{
		@Override
		public void Create()
		{
			super.Create();
			state = new CStageState("HEX/Mission6.HEX");
			SetAttain();
		}

		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage6_1(state);
			CPerson person = new CPerson(PersonManSpriteData, 138, height - 279.0f + 37.0f, -400, 0, 1);
			person.SetFlip();
			person.SetHelp(0.5f);
			listPerson.add(person);
			CreateBottleItems(6);
		}
	}
}
