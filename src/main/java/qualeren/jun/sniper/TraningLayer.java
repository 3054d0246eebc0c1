package qualeren.jun.sniper;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;

import com.brivitec.zombiesniper.R;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor4B;

/**
 * Single shared training layer. The constructor is private, so the only instance is the one
 * Create() builds and stores in m_traninglayer.
 */
public class TraningLayer extends CJunLayer
{
    CCSprite shootbutton;
    CCSprite scopebutton;
    CCSprite cashbutton;
    CCSprite setupbutton;
    CCColorLayer m_TargetFilter;

    CCSprite m_BackImage;

    static public TraningLayer m_traninglayer = null;

    CJunImage_2Pieces m_BG;

    SpriteManager spm;
    CWall m_MapObject1;

    SpriteManager.STSpriteData CharSpriteData;
    SpriteManager.STSpriteData ExpSpriteData;
    SpriteManager.STSpriteData HelpSpriteData;
    SpriteManager.STSpriteData MissionTitleData;
    SpriteManager.STSpriteData PersonSpriteData;
    SpriteManager.STSpriteData SetupOrgData;
    SpriteManager.STSpriteData TargetBulletMarkData;
    SpriteManager.STSpriteData TargetDrumSpriteData;
    SpriteManager.STSpriteData TargetMovePannelData;
    SpriteManager.STSpriteData TargetSpeedPannelData;
    SpriteManager.STSpriteData TargetStayPannelData;

    SpriteManager.STSpriteData ScopeASpriteData;
    SpriteManager.STSpriteData ScopeBSpriteData;
    SpriteManager.STSpriteData ScopeDelayData;
    SpriteManager.STSpriteData OneKillSpriteData;
    SpriteManager.STSpriteData ComboSpriteData;
    SpriteManager.STSpriteData GoodSpriteData;
    SpriteManager.STSpriteData MissSpriteData;
    SpriteManager.STSpriteData ComboBSpriteData;
    SpriteManager.STSpriteData ReloadSpriteData;
    SpriteManager.STSpriteData WallSpriteData;
    SpriteManager.STSpriteData FailedSpriteData;
    SpriteManager.STSpriteData ResultNumSpriteData;
    SpriteManager.STSpriteData ResultSpriteData;
    SpriteManager.STSpriteData MapObject1Data;
    SpriteManager.STSpriteData TargetMarkSpriteData;
    SpriteManager.STSpriteData JombieMissSpriteData;
    SpriteManager.STSpriteData BulletSpriteData;
    SpriteManager.STSpriteData OPSeedSpriteData;

    CCharacter character;
    CMonsterCreater creater;
    CMissionTitleEffect m_missionTitle;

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

    CBreathHold breathhold;

    boolean m_bShootButtonTouched = false;
    int[] sound_shoot = new int[2];
    int m_nSelectedSound = 0;
    boolean bShootDelay = false;

    int nOneKillCount = 0;
    int nMaxCombo = 0;

    int nEasyOP = 0;
    int nNormalOP = 0;
    int nHardOP = 0;
    int nExtremeOP = 0;

    int nEasyScore = 0;
    int nNormalScore = 0;
    int nHardScore = 0;
    int nExtremeScore = 0;

    CCSprite[] windSprite = new CCSprite[11];
    int m_nWindDirection = 0;

    COrgSetup setupOrg = null;

    List<CExplosion> listExplosion = new LinkedList<TraningLayer.CExplosion>();
    int nExpDelay = 5;


    List<CTargetMark> listTargetMark = new LinkedList<TraningLayer.CTargetMark>();
    List<CTargetDrum> listTargetDrum = new LinkedList<TraningLayer.CTargetDrum>();
    List<CTargetStayPannel> listTargetStayPannel = new LinkedList<TraningLayer.CTargetStayPannel>();
    List<CTargetMovePannel> listTargetMovePannel = new LinkedList<TraningLayer.CTargetMovePannel>();
    List<CTargetSpeedPannel> listTargetSpeedPannel = new LinkedList<TraningLayer.CTargetSpeedPannel>();

    List<CTraningLayerBullet> listBullet = new LinkedList<TraningLayer.CTraningLayerBullet>();
    List<CJombieMiss> listJombieMiss = new LinkedList<TraningLayer.CJombieMiss>();
    List<CWall> listWall = new LinkedList<TraningLayer.CWall>();
    LinkedList<COPCrashEffect> listOPEffect = new LinkedList<COPCrashEffect>();
    LinkedList<COPSeedEffect> listOPSeed = new LinkedList<COPSeedEffect>();
    LinkedList<CTouchMarkEffect> listTouchMark = new LinkedList<CTouchMarkEffect>();

    CCLabelAtlas lblaReloadCount = null;

    int nSceneMode = 0;

    CGPoint vecMove = new CGPoint();

    float m_fOrgWhiteOutAlpha = 0.0f;
    float m_fWhiteOutAlpha = 0.0f;

    boolean bNightMode = false;
    float fNightOpacity = 0;
    CCColorLayer m_NightFillter;
    CCColorLayer m_Fillter;
    CCColorLayer m_GameOverFillter;

    CHelp m_help = null;
    float m_fReloadTime = 0.0f;

    boolean bVisited = false;

    AudioManager m_audioManager;
    MediaPlayer m_mp;
    TraningLayer layerThis;

    SoundPool sound_pool;
    int sound_reload;
    int sound_jombiscream;
    int sound_jombidead;
    int sound_jombihit;
    int sound_bound;
    int sound_drumexp;
    int sound_targetcrash;
    int sound_targethit;
    int sound_missionstart;
    int sound_pointup;
    int sound_resultsuccess;
    int sound_gameover;
    int sound_shootafter;

    CSpang spang;
    CJunLayer.CMagazine magazine;
    CFailedEffect m_failed;
    CResult m_result;

    class CMonsterCreater
    {
        int nCreateTimeCount;

        float[] fCreateTimes = new float[6];

        public CMonsterCreater()
        {

        }

        public synchronized void onSaveInstanceState(Bundle outState) {

        }

        public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
        {

        }

        public void CreateMonster(int nCreateDirection)
        {

        }

        public CMonsterCreater NextCreater()
        {
            return null;
        }

        public void Release()
        {

        }

        public boolean isAllKill()
        {
            return false;
        }
    }

    ComboCounter m_comboCounter = new ComboCounter();

    class ComboCounter
    {
        int nCombo = 0;
        public ComboCounter()
        {

        }

        public void Add()
        {
            // Each combo step also counts toward the layer's nOneKillCount. nMaxCombo keeps the
            // highest streak reached, and Reset() clears only the current streak, not those two
            // totals.
            nCombo++;
            layerThis.nOneKillCount++;
            if(nCombo > layerThis.nMaxCombo) layerThis.nMaxCombo = nCombo;
        }

        public void Reset()
        {
            nCombo = 0;
        }

        public int Get()
        {
            return nCombo;
        }
    }

    class CTouchMarkEffect extends CJunFontEffect
    {
        int m_nLimitLoop = 0;

        public CTouchMarkEffect(SpriteManager.STSpriteData stData, float fXPos, float fYPos)
        {
            super(stData, fXPos, fYPos);
            nSelectedAni = 1;
            nFrameCount = 0;
        }

        public boolean FrameMove(float fElapseTime)
        {

            // Advances exactly one frame per call, whatever fElapseTime is. Playback speed
            // therefore follows the call rate, not real time.
            nFrameCount++;
            if(nFrameCount >= aniSet.get(nSelectedAni).size())
            {
                nFrameCount = 0;
                // Returns false at the end of the third full pass. For a 4-frame animation that is
                // the 12th call. The loop counter goes back to 0 so a reused effect starts again
                // with three passes.
                m_nLimitLoop++;

                if(m_nLimitLoop >= 3)
                {
                    m_nLimitLoop = 0;
                    return false;
                }
            }
            return true;
        }

        void visit(GL10 gl, float fElapseTime)
        {
            CCNode image = aniSet.get(nSelectedAni).get(nFrameCount);

            image.setPosition(m_PosXY.x, m_PosXY.y);

            if(image != null)
                image.visit(gl);
        }
    }

    class CComboBMarkEffect extends CJunFontEffect
    {
        public CComboBMarkEffect(SpriteManager.STSpriteData stData, float fXPos, float fYPos)
        {
            super(stData, fXPos, fYPos);
        }

        void visit(GL10 gl, float fElapseTime)
        {
            CCNode image = aniSet.get(nSelectedAni).get(nFrameCount);

            // zoom around the aim point
            float preX = aimLayer.getPosition().x*(fElapseTime-1);
            float preY = aimLayer.getPosition().y*(fElapseTime-1);

            if(image != null)
            {
                image.setPosition(m_PosXY.x*fElapseTime-preX+(layerThis.m_BG.m_fOrgScrollX*fElapseTime), m_PosXY.y*fElapseTime-preY+(layerThis.m_BG.m_fOrgScrollY*fElapseTime));
                // The fixed scale of 2 is set before the base visit draws the node.
                image.setScale(2.0f);
            }
            super.visit(gl, fElapseTime);

        }
    }

    class CReloadMarkEffect extends CJunFontEffect
    {
        int m_nLimitLoop = 0;

        public CReloadMarkEffect(SpriteManager.STSpriteData stData, float fXPos, float fYPos)
        {
            super(stData, fXPos, fYPos);
        }

        public boolean FrameMove(float fElapseTime)
        {

            // Same three-pass limit as the touch mark: finishes after three full runs of the
            // animation.
            nFrameCount++;
            if(nFrameCount >= aniSet.get(nSelectedAni).size())
            {
                nFrameCount = 0;
                m_nLimitLoop++;

                if(m_nLimitLoop >= 3)
                {
                    m_nLimitLoop = 0;
                    return false;
                }
            }
            return true;
        }

        void visit(GL10 gl, float fElapseTime)
        {
            CCNode image = aniSet.get(nSelectedAni).get(nFrameCount);

            // Follows the aim point every frame, drawn 80 units above it, not at the position it
            // was created with.
            image.setPosition(aimLayer.getPosition().x, aimLayer.getPosition().y+80);

            if(image != null)
                image.visit(gl);
        }
    }

    class COPSeedEffect extends CJunFontEffect
    {
        int m_nNum = 0;

        public COPSeedEffect(SpriteManager.STSpriteData stData, float fXPos, float fYPos)
        {
            super(stData, fXPos, fYPos);
        }

        public boolean FrameMove(float fElapseTime)
        {
            boolean bResult = super.FrameMove(fElapseTime);

            // On the call where the seed animation reports it has finished, a crash effect is
            // queued at the same spot. It carries the amount from SetNum.
            if(!bResult)
            {
                COPCrashEffect CPEffect = new COPCrashEffect(m_PosXY.x, m_PosXY.y);
                CPEffect.SetNum(m_nNum);
                listOPEffect.add(CPEffect);
            }
            return bResult;
        }

        void SetNum(int nHowMany)
        {m_nNum = nHowMany;}
    }

    AimLayer aimLayer;

    CStage stage = null;

    boolean bInited = false;

    int m_nStage = 0;

    private TraningLayer()
    {
        // The whole setup runs under the instance lock, so synchronized methods on this layer wait
        // until construction is done.
        synchronized (this)
        {
            bInited = false;
            Activity activity = CCDirector.sharedDirector().getActivity();
            m_audioManager = (AudioManager) activity.getSystemService("audio");
            m_mp = MediaPlayer.create(activity, R.raw.bgm_traning);
            layerThis = this;
            setIsTouchEnabled(true);
            setIsAccelerometerEnabled(true);
            setIsLighterEnabled(true);
            setIsMagnetic_fielderEnabled(true);
            setIsOrientationerEnabled(true);

            // From Lollipop on, the pool is built through SoundPool.Builder with game usage
            // attributes. Older systems use the plain constructor on the music stream. Both allow
            // 8 simultaneous streams.
            if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
            {
                AudioAttributes attributes = new AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_GAME)
                        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
                        .build();
                sound_pool = new SoundPool.Builder().setAudioAttributes(attributes).setMaxStreams(8).build();
            }
            else
            {
                sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
            }

            // The same clip is loaded twice, giving two separate sound IDs in sound_shoot.
            sound_shoot[0] = sound_pool.load(CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
            sound_shoot[1] = sound_pool.load(CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
            sound_reload = sound_pool.load(activity, R.raw.reload1, 0);
            sound_jombiscream = sound_pool.load(activity, R.raw.jombi_scream1, 0);
            sound_jombidead = sound_pool.load(activity, R.raw.jombi_dead1, 0);
            sound_jombihit = sound_pool.load(activity, R.raw.jombi_hit, 0);
            sound_bound = sound_pool.load(activity, R.raw.bound3, 0);
            sound_drumexp = sound_pool.load(activity, R.raw.drum_exp, 0);
            sound_targetcrash = sound_pool.load(activity, R.raw.target_crash, 0);
            sound_targethit = sound_pool.load(activity, R.raw.target_hit, 0);
            sound_missionstart = sound_pool.load(activity, R.raw.mission_start, 0);
            sound_pointup = sound_pool.load(activity, R.raw.result_pointup, 0);
            sound_resultsuccess = sound_pool.load(activity, R.raw.result_success, 0);
            sound_gameover = sound_pool.load(activity, R.raw.game_over, 0);
            sound_shootafter = sound_pool.load(activity, R.raw.shot_after, 0);

            spm = SpriteManager.SharedSPM();
            ScopeASpriteData = UserInfo.getCachedSprite("sprite/1053_Scope_a.bspr");
            ScopeBSpriteData = UserInfo.getCachedSprite("sprite/1052_Scope_b.bspr");
            ScopeDelayData = UserInfo.getCachedSprite("sprite/1054_Scope_Delay.bspr");
            OneKillSpriteData = UserInfo.getCachedSprite("sprite/1401_FontEffect_Onekill.bspr");
            ComboSpriteData = UserInfo.getCachedSprite("sprite/1402_FontEffect_Combo.bspr");
            GoodSpriteData = UserInfo.getCachedSprite("sprite/1403_FontEffect_good.bspr");
            MissSpriteData = UserInfo.getCachedSprite("sprite/1404_FontEffect_miss.bspr");
            ComboBSpriteData = UserInfo.getCachedSprite("sprite/1405_FontEffect_Combo_b.bspr");
            ReloadSpriteData = UserInfo.getCachedSprite("sprite/1406_FontEffect_Reload.bspr");
            WallSpriteData = UserInfo.getCachedSprite("sprite/1600_map_Object_a.bspr");
            FailedSpriteData = UserInfo.getCachedSprite("sprite/1410_Failed.bspr");
            ResultNumSpriteData = UserInfo.getCachedSprite("sprite/1408_result_count.bspr");
            ResultSpriteData = UserInfo.getCachedSprite("sprite/1409_Result.bspr");
            MapObject1Data = UserInfo.getCachedSprite("sprite/1601_Training_Ob_a.bspr");
            TargetMarkSpriteData = UserInfo.getCachedSprite("sprite/1051_target_lock.bspr");
            JombieMissSpriteData = UserInfo.getCachedSprite("sprite/1005_miss.bspr");
            BulletSpriteData = UserInfo.getCachedSprite("sprite/1016_bullet_spin.bspr");
            OPSeedSpriteData = UserInfo.getCachedSprite("sprite/1010_OpGet.bspr");

            // These filters are sized at the 800x480 design resolution and are not scaled by width
            // and height like the sprites below.
            m_GameOverFillter = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 127), 800.0f, 480.0f);
            m_Fillter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 800.0f, 480.0f);
            m_NightFillter = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), 800.0f, 480.0f);

            // The label starts with the quantity of the equipped bullet, so nEquipedBullet must be
            // a valid index into listHaveBullets when the layer is built. The atlas maps 12x16
            // glyphs starting at '0', so it can only show digits.
            lblaReloadCount = CCLabelAtlas.label("" + UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity,
                    "sorce/result_font.png", 12, 16, '0');
            // Right-aligned anchor: as the count gains digits it grows to the left of x = 220.
            lblaReloadCount.setAnchorPoint(1.0f, 0.5f);
            lblaReloadCount.setPosition(220.0f, 16.0f);

            breathhold = new CBreathHold();

            aimLayer = new AimLayer();
            aimLayer.setPosition(width/2.0f, height/2.0f);

            CCSprite sprite = CCSprite.sprite("sorce/BattleUI_UI.png");
            addChild(sprite, 2, 3);
            sprite.setAnchorPoint(0.5f, 0.0f);
            sprite.setPosition(width/2.0f, 0.0f);
            // UI art is drawn for 800x480 and stretched to the real screen. On a 1600x960 screen
            // both scales are 2.
            sprite.setScaleX(width/800.0f);
            sprite.setScaleY(height/480.0f);

            shootbutton = CCSprite.sprite("sorce/Keypad_shoot.png");
            addChild(shootbutton, 2, 4);
            shootbutton.setAnchorPoint(0.5f, 0.5f);
            // At the 800x480 design size this puts the shoot button at (730, 96).
            shootbutton.setPosition(width - width*0.0875f, height*0.2f);
            shootbutton.setScaleX(width/800.0f);
            shootbutton.setScaleY(height/480.0f);

            scopebutton = CCSprite.sprite("sorce/Keypad_zoomin.png");
            addChild(scopebutton, 2, 5);
            scopebutton.setAnchorPoint(0.5f, 0.5f);
            // At 800x480 this puts the zoom button at (650, 75).
            scopebutton.setPosition(width - width*0.1875f, height*0.15625f);
            scopebutton.setScaleX(width/800.0f);
            scopebutton.setScaleY(height/480.0f);

            // This layer has no cash or setup button.
            cashbutton = null;
            setupbutton = null;

            spang = new CSpang();
            magazine = new CJunLayer.CMagazine();

            m_failed = new CFailedEffect(FailedSpriteData, width/2.0f, height/4.0f);
            m_result = new CResult(ResultSpriteData, width/2.0f, height/4.0f);

            // left wind sprites at 0..4, right wind sprites at 6..10
            for(int i = 0; i < 5; i++)
            {
                // The left and right file names differ in form ("Left1" against "Right_1"), and
                // each must match the asset name exactly.
                windSprite[i] = CCSprite.sprite("sorce/BattleUI_Wind_Left" + (i+1) + ".png");
                // All wind sprites share one spot: at 800x480 that is (646, 25).
                windSprite[i].setPosition(width/2.0f + width*0.3075f, height*0.052083332f);
                windSprite[i].setScaleX(width/800.0f);
                windSprite[i].setScaleY(height/480.0f);

                windSprite[i+6] = CCSprite.sprite("sorce/BattleUI_Wind_Right_" + (i+1) + ".png");
                windSprite[i+6].setPosition(width/2.0f + width*0.3075f, height*0.052083332f);
                windSprite[i+6].setScaleX(width/800.0f);
                windSprite[i+6].setScaleY(height/480.0f);
            }
            // Slot 5, between the left and right sets, holds the zero-wind sprite.
            windSprite[5] = CCSprite.sprite("sorce/BattleUI_Wind_zero.png");
            windSprite[5].setPosition(width/2.0f + width*0.3075f, height*0.052083332f);
            windSprite[5].setScaleX(width/800.0f);
            windSprite[5].setScaleY(height/480.0f);
        }
    }

    public void SetStage(int nStage)
    {
        m_nStage = nStage;
        // Init() is called on the shared instance before a stage is created. This relies on
        // Create() having set m_traninglayer, which holds for any instance of this class.
        m_traninglayer.Init();

        // Stage numbers 0 to 4 map to CStage1 to CStage5. Any other value creates no stage and
        // leaves the previous one in place, which is null on the first call.
        switch(m_nStage)
        {
        case 0:
            stage = new CStage1();
            stage.Create();
            break;
        case 1:
            stage = new CStage2();
            stage.Create();
            break;
        case 2:
            stage = new CStage3();
            stage.Create();
            break;
        case 3:
            stage = new CStage4();
            stage.Create();
            break;
        case 4:
            stage = new CStage5();
            stage.Create();
            break;
        };

        // Evicts sprite/511.png, sprite/101.png through sprite/200.png (101 + 99) and
        // sprite/561.png through sprite/575.png (561 + 14) from the shared texture cache.
        CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
        for(int i = 0; i < 100; i++)
        {
            CCTextureCache.sharedTextureCache().removeTexture("sprite/"+(101+i)+".png");
        }
        for(int i = 0; i < 15; i++)
        {
            CCTextureCache.sharedTextureCache().removeTexture("sprite/"+(561+i)+".png");
        }

        MissionTitleData = UserInfo.getCachedSprite("sprite/1413_Training_title.bspr");

        // The mission title is rebuilt on every SetStage call and told the stage number just set.
        m_missionTitle = new CMissionTitleEffect(MissionTitleData, width/2.0f, height/2.0f);
        m_missionTitle.SetStage(m_nStage);
    }

    static public TraningLayer Create()
    {
        // Only the first call builds the layer, including its sound pool and media player. Later
        // calls return the same instance with its current state.
        if(m_traninglayer == null)
            m_traninglayer = new TraningLayer();

        return m_traninglayer;
    }
}
