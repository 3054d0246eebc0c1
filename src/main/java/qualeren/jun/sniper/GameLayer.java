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
	int sound_jombidead;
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
}
