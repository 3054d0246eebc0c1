/*
 * Runs the training mode of a cocos2d sniper game as one shared layer. SetStage resets state
 * through Init and picks a CStage script. A 0.1 s step loader then builds assets, one step per
 * drawn frame, before KillPreLoad starts the play loops. nSceneMode routes drawing and input: 0
 * loading or help, 4 mission title, 1 play, 2 result, 3 failed. In play, monster creaters fill
 * shared target lists, and shots queued by CCharacter become CTraningLayerBullet objects that test
 * walls, drums and panels by depth; hits feed the counters CResult turns into score.
 * FrameMoveGoMenu tears everything down and switches to the menu scene.
 */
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
import java.util.ArrayList;
import org.cocos2d.layers.CCScene;
import android.hardware.SensorEvent;
import android.view.MotionEvent;
import org.cocos2d.opengl.CCTexture2D;
import android.content.Context;
import java.io.IOException;
import java.io.InputStream;
import java.nio.FloatBuffer;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.utils.BufferProvider;
import java.util.HashMap;
import org.cocos2d.layers.CCLayer;

/**
 * The constructor is private, so instances come from Create(), which keeps handing out the one
 * held in m_traninglayer; inner classes reach it through layerThis or TraningLayer.this, and
 * SetStage with Init reset it for each run.
 */
public class TraningLayer extends CJunLayer
{
    /**
     * Shoot button at about (730, 96) on an 800x480 screen; ShootCheck and ccTouchesEnded hit-test
     * it with a box of 48 units on each side of this position and swap its pressed and normal
     * textures.
     */
    CCSprite shootbutton;
    /**
     * Zoom button at (650, 75) on 800x480; its texture shows zoom-in or zoom-out depending on
     * aimLayer.bZoomIn, with a _b pressed variant set in ccTouchesBegan.
     */
    CCSprite scopebutton;
    /**
     * Both start null: setupbutton is created by a touch near the lower-right corner in
     * ccTouchesBegan, and ccTouchesEnded removes both from the layer and nulls them again.
     */
    CCSprite cashbutton;
    CCSprite setupbutton;
    /**
     * White 89x129 colour layer built by the last step of a stage's StepedPreLoad; the panel
     * visits draw it into the stencil buffer so bullet marks are clipped to the panel face.
     */
    CCColorLayer m_TargetFilter;

    /**
     * Background picture that CStage1's preload creates; visit draws it before m_BG when it is
     * set.
     */
    CCSprite m_BackImage;

    /**
     * Shared instance returned by Create(); SetStage calls Init through it.
     */
    static public TraningLayer m_traninglayer = null;

    /**
     * Scrolling, shaking background. Its m_fOrgScrollX/Y and shake offsets are read by the object
     * visits below so sprites stay aligned with it; the stage preloaders create it and the stage
     * Release frees it.
     */
    CJunImage_2Pieces m_BG;

    /**
     * Sprite manager from SpriteManager.SharedSPM(), used to build animation frames and read
     * object hit areas.
     */
    SpriteManager spm;
    CWall m_MapObject1;

    /**
     * Sprite data handles from UserInfo.getCachedSprite. The constructor fills the scope, text
     * effect, result and map entries, stage preloaders fill the target ones, and CharSpriteData is
     * loaded by the first preload step and dropped by CCharacter.Release.
     */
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

    /**
     * Player figure, created in FrameMoveStepedPreLoad once CharSpriteData is loaded and released
     * in FrameMoveGoMenu.
     */
    CCharacter character;
    /**
     * Current spawner; the stage's SetPlay installs the first one and ClearCheck replaces it with
     * NextCreater() until that returns null.
     */
    CMonsterCreater creater;
    CMissionTitleEffect m_missionTitle;

    /**
     * The dm* objects are pools: Init adds three one-kill, good, miss, combo and combo-B effects
     * and one reload effect; a Create*Mark method takes one with GetData while its live list is
     * shorter than GetSize(), and FrameMoveFontEffect passes finished ones to ReleaseData.
     */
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

    /**
     * Breath gauge; while bHold is true the orientation sensor stops moving the aim and
     * FrameMoveBreath drains the bar.
     */
    CBreathHold breathhold;

    /**
     * Set by ShootCheck when the button is pressed while zoomed; ccTouchesEnded clears it unless
     * another pointer is still on the button. CreateReloadMark does nothing while it is set.
     */
    boolean m_bShootButtonTouched = false;
    /**
     * Two sound IDs loaded from the same shot sample; ShootCheck plays them in turn, moving
     * m_nSelectedSound through 0, 1, 0, 1.
     */
    int[] sound_shoot = new int[2];
    int m_nSelectedSound = 0;
    /**
     * True from a shot until ShootDelayRelease fires fDelay seconds later; while set, ShootCheck
     * will not fire and the reload touch is refused.
     */
    boolean bShootDelay = false;

    /**
     * Total kills that counted toward the streak and the longest streak, both kept by
     * ComboCounter.Add; CResult shows them and multiplies them into the score.
     */
    int nOneKillCount = 0;
    int nMaxCombo = 0;

    /**
     * Destroyed targets whose training entry SetTrainingOPRESERV reserved, split by kind: drum
     * Easy, stay panel Normal, move panel Hard, speed panel Extreme. CResult turns them into
     * one-kill points.
     */
    int nEasyOP = 0;
    int nNormalOP = 0;
    int nHardOP = 0;
    int nExtremeOP = 0;

    /**
     * Destroyed targets by the same split, counted whether or not an entry was reserved; CResult
     * maps each count to a score band.
     */
    int nEasyScore = 0;
    int nNormalScore = 0;
    int nHardScore = 0;
    int nExtremeScore = 0;

    /**
     * Wind indicator sprites indexed by 5 + m_nWindDirection: index 5 is the zero sprite, lower
     * indices the left sprites and higher ones the right sprites.
     */
    CCSprite[] windSprite = new CCSprite[11];
    /**
     * Set by FrameMoveWind to a value from -5 to 4; bullets drift sideways by it on each step.
     */
    int m_nWindDirection = 0;

    /**
     * Settings panel for the sensor offset mode; Init rebuilds it and FrameMoveGoMenu drops it.
     */
    COrgSetup setupOrg = null;

    List<CExplosion> listExplosion = new LinkedList<TraningLayer.CExplosion>();
    int nExpDelay = 5;


    /**
     * Live objects of the current stage. visit and AimLayer.visit draw them, the FrameMove*
     * methods advance them and drop finished ones, and bullets search them for hits.
     */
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

    /**
     * Reserve ammunition counter; visit rewrites its text from the equipped bullet's nQuntity on
     * each frame.
     */
    CCLabelAtlas lblaReloadCount = null;

    /**
     * Scene state: 0 loading or help, 4 mission title, 1 play, 2 result, 3 failed. Many FrameMove*
     * updates return at once unless it is 1.
     */
    int nSceneMode = 0;

    /**
     * Aim drift per frame while unzoomed, written by ZoomInMove, applied by FrameMoveScope and
     * zeroed in ccTouchesEnded.
     */
    CGPoint vecMove = new CGPoint();

    /**
     * Full-screen white flash strength; a shot sets 1.0, a one-kill or combo 0.7, and
     * FrameMoveWhiteOut fades it.
     */
    float m_fOrgWhiteOutAlpha = 0.0f;
    float m_fWhiteOutAlpha = 0.0f;

    /**
     * Night tint: with bNightMode on, FrameMoveFontEffect raises fNightOpacity toward 0.8 and
     * visit draws m_NightFillter at that opacity.
     */
    boolean bNightMode = false;
    float fNightOpacity = 0;
    /**
     * Three 800x480 colour overlays: m_NightFillter black with its opacity set per frame,
     * m_Fillter white for the flash, m_GameOverFillter black at alpha 127 behind the result and
     * failed panels.
     */
    CCColorLayer m_NightFillter;
    CCColorLayer m_Fillter;
    CCColorLayer m_GameOverFillter;

    /**
     * Help overlay, created when loading finishes; ccTouchesBegan treats a null value as still
     * loading and ignores the touch.
     */
    CHelp m_help = null;
    float m_fReloadTime = 0.0f;

    /**
     * Set by visit in mode 0 and cleared by FrameMoveStepedPreLoad, so the loader takes one step
     * per drawn frame.
     */
    boolean bVisited = false;

    AudioManager m_audioManager;
    MediaPlayer m_mp;
    /**
     * Alias of this used by the inner classes.
     */
    TraningLayer layerThis;

    /**
     * Sound IDs from sound_pool.load; they belong to the pool that loaded them, so Init and
     * ResumeSound recreate the pool and reload the IDs together after a release.
     */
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

    /**
     * Aim kick state after a shot: SetOrg stores the start point and SetUp the raised height that
     * SpangUp and SpangDown move between.
     */
    CSpang spang;
    /**
     * Magazine display and count; the ReloadBullet* callbacks animate it.
     */
    CJunLayer.CMagazine magazine;
    /**
     * End-of-stage panels: m_failed for mode 3 and m_result for mode 2, both reset by Init.
     */
    CFailedEffect m_failed;
    CResult m_result;

    /**
     * Base spawner with no-op hooks. Subclasses schedule CreateJombie1 in their constructor, add
     * targets in CreateMonster, report completion through isAllKill and chain through NextCreater.
     */
    class CMonsterCreater
    {
        int nCreateTimeCount;

        /**
         * Base interval in seconds per spawn lane; CreateJombie1..3 read indices 0..2 to pick the
         * next random delay.
         */
        float[] fCreateTimes = new float[6];

        public CMonsterCreater()
        {

        }

        /**
         * Subclasses stop their spawn schedule here and restart it in RestoreSavedInstanceState.
         */
        public synchronized void onSaveInstanceState(Bundle outState) {

        }

        public synchronized void RestoreSavedInstanceState(Bundle savedInstanceState)
        {

        }

        /**
         * Called by CreateJombie1, 2 and 3 with lane 0, 1 or 2.
         */
        public void CreateMonster(int nCreateDirection)
        {

        }

        /**
         * ClearCheck installs the returned spawner; null means the stage is finished and starts
         * the result.
         */
        public CMonsterCreater NextCreater()
        {
            return null;
        }

        public void Release()
        {

        }

        /**
         * Polled by the stage's ClearCheck every 2 s in play mode.
         */
        public boolean isAllKill()
        {
            return false;
        }
    }

    ComboCounter m_comboCounter = new ComboCounter();

    /**
     * Kill streak counter. Add raises nCombo and the layer's nOneKillCount and nMaxCombo; miss,
     * good and out marks call Reset. Example: three kills then a miss leave nCombo 0, nMaxCombo 3
     * and nOneKillCount 3.
     */
    class ComboCounter
    {
        int nCombo = 0;
        public ComboCounter()
        {

        }

        public void Add()
        {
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

    /**
     * Loops animation 1 of its sprite three times, then ends; CreateReloadMark places it in the
     * reload touch area.
     */
    class CTouchMarkEffect extends CJunFontEffect
    {
        int m_nLimitLoop = 0;

        public CTouchMarkEffect(SpriteManager.STSpriteData stData, float fXPos, float fYPos)
        {
            super(stData, fXPos, fYPos);
            // Animation 1 is the looped one; the CJunAniSprite constructor positioned frame 0 of
            // animation 0, so visit sets the position again.
            nSelectedAni = 1;
            nFrameCount = 0;
        }

        public boolean FrameMove(float fElapseTime)
        {

            nFrameCount++;
            // A wrap counts one loop; with a 4-frame animation the third wrap comes on the 12th
            // call and returns false. m_nLimitLoop is reset so a reused instance plays three loops
            // again.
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

        /**
         * Drawn at its stored position without the zoom or scroll transform, so it stays fixed on
         * screen.
         */
        void visit(GL10 gl, float fElapseTime)
        {
            CCNode image = aniSet.get(nSelectedAni).get(nFrameCount);

            image.setPosition(m_PosXY.x, m_PosXY.y);

            if(image != null)
                image.visit(gl);
        }
    }

    /**
     * Combo companion effect drawn at twice its size inside the scope view.
     */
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
                // Same zoom-around-aim position that CJunFontEffect.visit computes again; what
                // this override adds is the fixed 2.0 scale before delegating.
                image.setPosition(m_PosXY.x*fElapseTime-preX+(layerThis.m_BG.m_fOrgScrollX*fElapseTime), m_PosXY.y*fElapseTime-preY+(layerThis.m_BG.m_fOrgScrollY*fElapseTime));
                image.setScale(2.0f);
            }
            super.visit(gl, fElapseTime);

        }
    }

    /**
     * Reload prompt that loops its animation three times above the aim point.
     */
    class CReloadMarkEffect extends CJunFontEffect
    {
        int m_nLimitLoop = 0;

        public CReloadMarkEffect(SpriteManager.STSpriteData stData, float fXPos, float fYPos)
        {
            super(stData, fXPos, fYPos);
        }

        /**
         * Same three-loop rule as CTouchMarkEffect.FrameMove.
         */
        public boolean FrameMove(float fElapseTime)
        {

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

            // Follows the aim, 80 units above it, instead of its stored position.
            image.setPosition(aimLayer.getPosition().x, aimLayer.getPosition().y+80);

            if(image != null)
                image.visit(gl);
        }
    }

    /**
     * Effect played where a target with a reserved training entry was destroyed; m_nNum is the
     * value shown (5, 10, 15 or 20 by target kind, 25 on stage index 4).
     */
    class COPSeedEffect extends CJunFontEffect
    {
        int m_nNum = 0;

        public COPSeedEffect(SpriteManager.STSpriteData stData, float fXPos, float fYPos)
        {
            super(stData, fXPos, fYPos);
        }

        public boolean FrameMove(float fElapseTime)
        {
            // When the seed animation ends, a COPCrashEffect carrying the same number is added to
            // listOPEffect at this spot; FrameMoveOPSeed then drops the seed.
            boolean bResult = super.FrameMove(fElapseTime);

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

    /**
     * Scope and crosshair layer; its position is the aim point used by hit tests and by the zoom
     * maths.
     */
    AimLayer aimLayer;

    /**
     * Active stage script; SetStage creates it and its GoNextStage or GameOver sets it back to
     * null.
     */
    CStage stage = null;

    /**
     * False until KillPreLoad starts play; onBackPressed ignores Back while it is false.
     */
    boolean bInited = false;

    /**
     * Stage index 0..4 from SetStage; picks CStage1..5, gates the help screen (0) and the 25-point
     * rule (4).
     */
    int m_nStage = 0;

    /**
     * Builds the parts that live as long as the layer: audio, shared sprite data, HUD sprites,
     * scope, breath bar and end panels. Stage-specific data is left to SetStage and the preload
     * steps.
     */
    private TraningLayer()
    {
        synchronized (this)
        {
            bInited = false;
            Activity activity = CCDirector.sharedDirector().getActivity();
            // "audio" is the value of Context.AUDIO_SERVICE; the AudioManager supplies the stream
            // volume when effects are played.
            m_audioManager = (AudioManager) activity.getSystemService("audio");
            // Music is created without starting; KillPreLoad starts it looping.
            m_mp = MediaPlayer.create(activity, R.raw.bgm_traning);
            layerThis = this;
            setIsTouchEnabled(true);
            setIsAccelerometerEnabled(true);
            setIsLighterEnabled(true);
            setIsMagnetic_fielderEnabled(true);
            setIsOrientationerEnabled(true);

            // SoundPool.Builder exists from API 21; older devices use the deprecated constructor
            // on the music stream. Both allow 8 streams at once.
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

            // The last argument of load is the priority; the returned IDs are what play is given.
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

            // The overlays are built at a fixed 800x480 size.
            m_GameOverFillter = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 127), 800.0f, 480.0f);
            m_Fillter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 800.0f, 480.0f);
            m_NightFillter = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 0), 800.0f, 480.0f);

            // Atlas label with 12x16 glyphs starting at '0', showing the equipped bullet's reserve
            // count, right-anchored at (220, 16).
            lblaReloadCount = CCLabelAtlas.label("" + UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity,
                    "sorce/result_font.png", 12, 16, '0');
            lblaReloadCount.setAnchorPoint(1.0f, 0.5f);
            lblaReloadCount.setPosition(220.0f, 16.0f);

            // Needs layerThis set above, because CBreathHold adds its bar sprite to the layer
            // through it.
            breathhold = new CBreathHold();

            // AimLayer's constructor builds sprites from the scope sprite data loaded above, so it
            // has to come after those getCachedSprite calls.
            aimLayer = new AimLayer();
            aimLayer.setPosition(width/2.0f, height/2.0f);

            // HUD frame stretched from its 800x480 design size; on a 1280x720 screen the scale is
            // 1.6 by 1.5.
            CCSprite sprite = CCSprite.sprite("sorce/BattleUI_UI.png");
            addChild(sprite, 2, 3);
            sprite.setAnchorPoint(0.5f, 0.0f);
            sprite.setPosition(width/2.0f, 0.0f);
            sprite.setScaleX(width/800.0f);
            sprite.setScaleY(height/480.0f);

            shootbutton = CCSprite.sprite("sorce/Keypad_shoot.png");
            addChild(shootbutton, 2, 4);
            shootbutton.setAnchorPoint(0.5f, 0.5f);
            shootbutton.setPosition(width - width*0.0875f, height*0.2f);
            shootbutton.setScaleX(width/800.0f);
            shootbutton.setScaleY(height/480.0f);

            scopebutton = CCSprite.sprite("sorce/Keypad_zoomin.png");
            addChild(scopebutton, 2, 5);
            scopebutton.setAnchorPoint(0.5f, 0.5f);
            scopebutton.setPosition(width - width*0.1875f, height*0.15625f);
            scopebutton.setScaleX(width/800.0f);
            scopebutton.setScaleY(height/480.0f);

            cashbutton = null;
            setupbutton = null;

            spang = new CSpang();
            magazine = new CJunLayer.CMagazine();

            // Both panels sit at half the width and a quarter of the height.
            m_failed = new CFailedEffect(FailedSpriteData, width/2.0f, height/4.0f);
            m_result = new CResult(ResultSpriteData, width/2.0f, height/4.0f);

            // left wind sprites at 0..4, right wind sprites at 6..10
            for(int i = 0; i < 5; i++)
            {
                windSprite[i] = CCSprite.sprite("sorce/BattleUI_Wind_Left" + (i+1) + ".png");
                // The eleven wind sprites share one position; visit picks which one to draw.
                windSprite[i].setPosition(width/2.0f + width*0.3075f, height*0.052083332f);
                windSprite[i].setScaleX(width/800.0f);
                windSprite[i].setScaleY(height/480.0f);

                windSprite[i+6] = CCSprite.sprite("sorce/BattleUI_Wind_Right_" + (i+1) + ".png");
                windSprite[i+6].setPosition(width/2.0f + width*0.3075f, height*0.052083332f);
                windSprite[i+6].setScaleX(width/800.0f);
                windSprite[i+6].setScaleY(height/480.0f);
            }
            windSprite[5] = CCSprite.sprite("sorce/BattleUI_Wind_zero.png");
            windSprite[5].setPosition(width/2.0f + width*0.3075f, height*0.052083332f);
            windSprite[5].setScaleX(width/800.0f);
            windSprite[5].setScaleY(height/480.0f);
        }
    }

    /**
     * Entry point for a run: resets state, picks the stage script, evicts title-related textures
     * and builds the mission title. Init has to run before stage.Create because Create writes
     * m_nMaxKill into the m_attain object that Init creates.
     */
    public void SetStage(int nStage)
    {
        m_nStage = nStage;
        m_traninglayer.Init();

        // Values outside 0..4 leave stage untouched.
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

        // Evicts sprite/511.png, sprite/101..200.png and sprite/561..575.png before the title
        // loads; FrameMoveMissionTitle and FrameMoveGoMenu evict the same set later.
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

        m_missionTitle = new CMissionTitleEffect(MissionTitleData, width/2.0f, height/2.0f);
        // Replaces the picture textures inside the title frames for this stage.
        m_missionTitle.SetStage(m_nStage);
    }

    /**
     * Lazily creates the shared layer; later calls return the same object without resetting it.
     */
    static public TraningLayer Create()
    {
        if(m_traninglayer == null)
            m_traninglayer = new TraningLayer();

        return m_traninglayer;
    }

	/**
	 * One-kill text effect that also starts a 0.7 white flash and the background shake.
	 */
	class COneKillMarkEffect extends CJunFontEffect
	{
		public COneKillMarkEffect(SpriteManager.STSpriteData Data, float x, float y) {
			super(Data, x, y);
		}
		public boolean FrameMove(float dt)
		{
			// Checked before super.FrameMove increments the counter, so this fires on the second
			// update, when frame 1 is showing.
			if (nFrameCount==1)
			{
				layerThis.m_fOrgWhiteOutAlpha = 0.7f;
				layerThis.m_fWhiteOutAlpha = 0.7f;
				// KillWhiteOut starts KillWhiteOutScope after 0.05 s, which shakes the background,
				// while FrameMoveWhiteOut fades the flash.
				layerThis.schedule("KillWhiteOut", 0.05f);
				layerThis.schedule("FrameMoveWhiteOut", 0.05f);
			}
			return super.FrameMove(dt);
		}
	}
	/**
	 * Resets per-run state, refills the effect pools, recreates audio released by
	 * onSaveInstanceState or FrameMoveGoMenu, and starts the step loader.
	 */
	void Init()
	{
		bInited = false;
		nSceneMode = 0;
		bNightMode = false;
		fNightOpacity = 0;
		bShootDelay = false;
		nOneKillCount = 0;
		nMaxCombo = 0;
		nEasyOP = nNormalOP = nHardOP = nExtremeOP = 0;
		nEasyScore = nNormalScore = nHardScore = nExtremeScore = 0;
		Activity activity = CCDirector.sharedDirector().getActivity();
		
		// m_mp is null after onSaveInstanceState or FrameMoveGoMenu released it.
		if (m_mp == null)
		{
			m_mp = MediaPlayer.create(activity
					,R.raw.bgm_traning);
		}
		
		// A fresh achievement tracker; the stage's Create sets its kill target right after this in
		// SetStage.
		m_attain = new CAttainMent();
		m_comboCounter.Reset();
		magazine.Init();
		m_result.Init();
		m_failed.Init();
		
		// Adds three one-kill, good, miss, combo and combo-B effects to the pools that the
		// Create*Mark methods take from.
		for(int i=0; i < 3; i++)
		{
			dmOneKill.SetData(new COneKillMarkEffect(OneKillSpriteData, 0, 0));
			dmGood.SetData(new CJunFontEffect(GoodSpriteData, 0, 0));
			dmMiss.SetData(new CJunFontEffect(MissSpriteData, 0, 0));
			dmCombo.SetData(new CComboMarkEffect(ComboSpriteData, 0, 0));
			dmComboB.SetData(new CComboBMarkEffect(ComboBSpriteData, 0, 0));
		}
		// A single reload prompt is pooled.
		dmReload.SetData(new CReloadMarkEffect(ReloadSpriteData, 0, 0));
		
		if (sound_pool==null)
		{
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			{
			    AudioAttributes audioAttributes = new AudioAttributes.Builder()
			        .setUsage(AudioAttributes.USAGE_GAME)
			        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
			        .build();
			    
			    sound_pool = new SoundPool.Builder()
			        .setAudioAttributes(audioAttributes)
			        .setMaxStreams(8)
			        .build();
			}
			else sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			sound_shoot[0] = sound_pool.load(CCDirector.sharedDirector().getActivity(),R.raw.shoot4,  0);
			sound_shoot[1] = sound_pool.load(CCDirector.sharedDirector().getActivity(),R.raw.shoot4,  0);
			sound_reload = sound_pool.load(activity,R.raw.reload1,  0);
			sound_jombiscream = sound_pool.load(activity,R.raw.jombi_scream1,  0);
			sound_jombidead = sound_pool.load(activity,R.raw.jombi_dead1,  0);
			sound_jombihit = sound_pool.load(activity,R.raw.jombi_hit,  0);
			sound_bound = sound_pool.load(activity,R.raw.bound3,  0);
			sound_drumexp = sound_pool.load(activity,R.raw.drum_exp,  0);
			sound_targetcrash = sound_pool.load(activity,R.raw.target_crash,  0);
			sound_targethit = sound_pool.load(activity,R.raw.target_hit,  0);
			sound_missionstart = sound_pool.load(activity,R.raw.mission_start,  0);
			sound_pointup = sound_pool.load(activity,R.raw.result_pointup,  0);
			sound_resultsuccess = sound_pool.load(activity,R.raw.result_success,  0);
			sound_gameover = sound_pool.load(activity,R.raw.game_over,  0);
			sound_shootafter = sound_pool.load(activity,R.raw.shot_after,  0);
		}
		
		// Settings panel data is loaded again on each run because FrameMoveGoMenu releases it.
		SetupOrgData = UserInfo.getCachedSprite("sprite/1056_Setting.bspr");
		setupOrg = new COrgSetup(SetupOrgData, width/2.0f, height/2.0f);
		
		// Runs every 0.1 s until the stage finishes preloading.
		schedule("FrameMoveStepedPreLoad", 0.1f);
	}
	public synchronized void onBackPressed()
	{
		// Back is ignored until bInited is set. Otherwise the director is paused behind the
		// training stop dialog.
		if (bInited)
		{
			CCDirector.sharedDirector().getActivity().showDialog(ZombieVSSniperActivity.JUNDIALOGID_TRANINGSTOP);
			CCDirector.sharedDirector().pause();
		}
	}
	/**
	 * Defers teardown to FrameMoveGoMenu on a scheduler tick instead of running it inside the
	 * caller.
	 */
	public synchronized void GoMenu()
	{
		schedule("FrameMoveGoMenu");
	}
	@Override
	public synchronized void onEnter()
	{
		super.onEnter();
	}
	@Override
	public synchronized void onExit()
	{
		super.onExit();
	}
	/**
	 * Called when the activity saves state: records which layer was active, lets the spawner stop,
	 * frees audio, stops the main loops and sets m_bSavedInstanceState so
	 * RestoreSavedInstanceState reschedules them.
	 */
	@Override
	public synchronized void onSaveInstanceState(Bundle outState)
    {
    	outState.putString("layerName", "TraningLayer");
    	
    	// The stage forwards to its creater, whose subclasses unschedule CreateJombie1 here.
    	if (stage!=null) stage.onSaveInstanceState(outState);
    	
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
    	unschedule("FrameMove");
    	unschedule("FrameMove10");
    	unschedule("FrameMoveWind");
    	unschedule("FrameMoveMissionTitle");
    	unschedule("FrameMoveTargetMovePannel");
    	unschedule("FrameMoveTargetSpeedPannel");
    	unschedule("FrameMoveClearCheck");
    	
    	m_bSavedInstanceState = true;
    	super.onSaveInstanceState(outState);
    }
    /**
     * Restarts the loops stopped in onSaveInstanceState with the intervals KillPreLoad uses; the
     * title loop comes back only while the title is still running (mode 4).
     */
    public synchronized void RestoreSavedInstanceState(Bundle inState)
    {
    	if (m_bSavedInstanceState)
    	{
    		if (stage!=null) stage.RestoreSavedInstanceState(inState);
        	
    		schedule("FrameMove");
        	schedule("FrameMove10", 0.1f);
        	if (m_nStage >= 5) schedule("FrameMoveWind", 10f);
        	if (nSceneMode == 4) schedule("FrameMoveMissionTitle", 0.1f);
        	schedule("FrameMoveTargetMovePannel", 0.04f);
        	schedule("FrameMoveTargetSpeedPannel", 0.04f);
    		schedule("FrameMoveClearCheck", 2f);
        	m_bSavedInstanceState = false;
    	}
		super.RestoreSavedInstanceState(inState);
    }
    /**
     * Recreates audio freed by onSaveInstanceState; the music restarts at once here, unlike Init,
     * where KillPreLoad starts it.
     */
    public void ResumeSound()
    {
    	Activity activity = CCDirector.sharedDirector().getActivity();
    	if (m_mp==null)
    	{
    		m_mp = MediaPlayer.create(activity
					,R.raw.bgm_traning);
    		m_mp.setLooping(true);
    	    m_mp.start();
    	}
    	if (sound_pool==null)
		{
    		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			{
			    AudioAttributes audioAttributes = new AudioAttributes.Builder()
			        .setUsage(AudioAttributes.USAGE_GAME)
			        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
			        .build();
			    
			    sound_pool = new SoundPool.Builder()
			        .setAudioAttributes(audioAttributes)
			        .setMaxStreams(8)
			        .build();
			}
			else sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			sound_shoot[0] = sound_pool.load(CCDirector.sharedDirector().getActivity(),R.raw.shoot4,  0);
			sound_shoot[1] = sound_pool.load(CCDirector.sharedDirector().getActivity(),R.raw.shoot4,  0);
			sound_reload = sound_pool.load(activity,R.raw.reload1,  0);
			sound_jombiscream = sound_pool.load(activity,R.raw.jombi_scream1,  0);
			sound_jombidead = sound_pool.load(activity,R.raw.jombi_dead1,  0);
			sound_jombihit = sound_pool.load(activity,R.raw.jombi_hit,  0);
			sound_bound = sound_pool.load(activity,R.raw.bound3,  0);
			sound_drumexp = sound_pool.load(activity,R.raw.drum_exp,  0);
			sound_targetcrash = sound_pool.load(activity,R.raw.target_crash,  0);
			sound_targethit = sound_pool.load(activity,R.raw.target_hit,  0);
			sound_missionstart = sound_pool.load(activity,R.raw.mission_start,  0);
			sound_pointup = sound_pool.load(activity,R.raw.result_pointup,  0);
			sound_resultsuccess = sound_pool.load(activity,R.raw.result_success,  0);
			sound_gameover = sound_pool.load(activity,R.raw.game_over,  0);
			sound_shootafter = sound_pool.load(activity,R.raw.shot_after,  0);
		}
    }
	/**
	 * Draws a whole frame. Mode 0 clears the screen, shows help on stage 0 and sets bVisited for
	 * the loader; other modes draw the world at scale 1, then the scope view, the HUD and the mode
	 * overlays, from back to front.
	 */
	@Override
	public void visit(GL10 gl) {
		
		if (nSceneMode==0)
		{
			gl.glClearColor(0, 0, 0, 1.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT);
			if (m_nStage==0)
			{
				if (m_help!=null)
				{
					m_help.visit(gl);
					return;
				}
			}
			if (!bVisited)
			{
				bVisited = true;
			}
			return;
		}
		// Collects the depth-sorted objects from the wall, drum and panel lists; bullets and
		// effects are drawn by the zoomed view instead.
		List<CJunObject> listVisitedObject = new ArrayList<CJunObject>();
		gl.glClearColor(0, 0, 0, 1.0f);
		// Clearing GL_STENCIL_BUFFER_BIT here gives AimLayer.visit a zero stencil to mark the
		// scope circle into.
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT);
		if (m_BackImage != null)m_BackImage.visit(gl);
		if (m_BG!=null) m_BG.visit(gl, 1.0f, 1.0f);
		int i;
		int j;
		i=0;j=listWall.size();
		for(;i<j;i++)
		{
			CJunObject obj = listWall.get(i);
			if (obj!= null) listVisitedObject.add(obj);
		}
		i=0;j=listTargetDrum.size();
		for(;i<j;i++)
		{
			CJunObject obj = listTargetDrum.get(i);
			if (obj!=null) listVisitedObject.add(obj);
		}
		i=0;j=listTargetStayPannel.size();
		for(;i<j;i++)
		{
			CJunObject obj = listTargetStayPannel.get(i);
			if (obj!=null) listVisitedObject.add(obj);
		}
		i=0;j=listTargetMovePannel.size();
		for(;i<j;i++)
		{
			CJunObject obj = listTargetMovePannel.get(i);
			if (obj!=null) listVisitedObject.add(obj);
		}
		i=0;j=listTargetSpeedPannel.size();
		for(;i<j;i++)
		{
			CJunObject obj = listTargetSpeedPannel.get(i);
			if (obj!=null) listVisitedObject.add(obj);
		}
		// order the objects by depth before drawing
		if (listVisitedObject.size() > 1)
		{
			// Whenever an earlier entry has a larger m_fPosZ it swaps places with the current one,
			// moving more negative depths toward the front so they are drawn first. Example: a
			// drum at about -297 is drawn before a wall at -250, so the wall covers it.
			i=1;j=listVisitedObject.size();
			for(;i<j;i++)
			{
				int n=0;int p=listVisitedObject.size()-1;
				for(;n<p;n++)
				{
					CJunObject obj1 = listVisitedObject.get(n);
					CJunObject obj2 = listVisitedObject.get(i);
					if (obj1.m_fPosZ > obj2.m_fPosZ)
					{
						listVisitedObject.set(n, obj2);
						listVisitedObject.set(i, obj1);
					}
				}
			}
		}
		
		i=0;j=listVisitedObject.size();
		for(;i<j;i++)
		{
			CJunObject obj = listVisitedObject.get(i);
			obj.visit(gl,1.0f);
		}
		i=0;j=listTargetMark.size();
		
		// Lock marks go over the targets and ignore the zoom.
		for(;i<j;i++) listTargetMark.get(i).visit(gl);
		
		if (bNightMode)
		{
			m_NightFillter.setOpacity((int)(255*fNightOpacity));
			m_NightFillter.visit(gl);
		}
		
		// Scope view is drawn over the world, then the player figure over the scope.
		aimLayer.visit(gl);
		character.visit(gl);
		// The panel is re-centred on each frame but draws nothing unless m_bActive is set.
		setupOrg.SetPosition(width/2.0f, height/4.0f);
		setupOrg.visit(gl,1.0f);
		
		// Draws the child nodes added with addChild (HUD frame, buttons, breath bar, setup button)
		// above the scope view.
		super.visit(gl);
		magazine.visit(gl);
		// Label text follows the reserve count, which the reload touch lowers.
		lblaReloadCount.setString(UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity+"");
		lblaReloadCount.visit(gl);
		
		i=0;j=listReload.size();
		for(;i<j;i++)
		{
			listReload.get(i).visit(gl, 1.0f);
		}
		i=0;j=listTouchMark.size();
		for(;i<j;i++)
		{
			listTouchMark.get(i).visit(gl, 1.0f);
		}
		// m_nWindDirection -5..4 maps to sprites 0..9; for example -3 draws windSprite[2], a left
		// sprite, and 0 draws the zero sprite.
		windSprite[5+m_nWindDirection].visit(gl);
		m_attain.visit(gl);
		if (m_fWhiteOutAlpha>0)
		{
			// Opacity 0..255 from the fading alpha, e.g. 0.7 gives 178.
			m_Fillter.setOpacity((int)(0xff*m_fWhiteOutAlpha));
			m_Fillter.visit(gl);
		}
		
		// Result and failed panels sit on the half-dark overlay; the title and help come last so
		// nothing covers them.
		if (nSceneMode==2)
		{
			m_GameOverFillter.visit(gl);
			m_result.visit(gl, 1);
		}
		if (nSceneMode==3)
		{
			m_GameOverFillter.visit(gl);
			m_failed.visit(gl, 2);
		}
		if (nSceneMode==4)
		{
			if (m_missionTitle!=null)m_missionTitle.visit(gl, 2);
		}
		if (m_help!=null) m_help.visit(gl);
	}
	/**
	 * Lane-0 spawn tick: asks the spawner for targets, then registers itself again with a random
	 * delay in [t, 2t); for t = 3 the next call comes 3 to 6 s later. Unscheduling first lets the
	 * selector be scheduled again with the new interval.
	 */
	public synchronized void CreateJombie1(float dt)
	{
		creater.CreateMonster(0);
		unschedule("CreateJombie1");
		schedule("CreateJombie1", creater.fCreateTimes[0]+((float)(Math.random()*creater.fCreateTimes[0])));
	}
	/**
	 * Same as CreateJombie1 for lane 1.
	 */
	public synchronized void CreateJombie2(float dt)
	{
		creater.CreateMonster(1);
		unschedule("CreateJombie2");
		schedule("CreateJombie2", creater.fCreateTimes[1]+((float)(Math.random()*creater.fCreateTimes[1])));
	}
	public synchronized void CreateJombie3(float dt)
	{
		creater.CreateMonster(2);
		unschedule("CreateJombie3");
		schedule("CreateJombie3", creater.fCreateTimes[2]+((float)(Math.random()*creater.fCreateTimes[2])));
	}
	/**
	 * One-shot scheduled 0.4 s after a shot that just unschedules itself; bullets come from
	 * CCharacter.FrameMove.
	 */
	public void CreateBullet(float dt)
	{
		unschedule("CreateBullet");
	}
	/**
	 * Preload step, scheduled every 0.1 s but acting after visit has drawn a frame. The first step
	 * creates the character; later steps call stage.StepedPreLoad until it returns true, then
	 * build the help, start play (stage 0 waits for a touch on the help instead), stop this
	 * schedule and notify the activity. Example: CStage1 has two preload steps, so three drawn
	 * frames are needed.
	 */
	public void FrameMoveStepedPreLoad(float dt)
	{
		if (bVisited)
		{
			UserInfo.LogMemoryInfo();
    		if (CharSpriteData == null)
    		{
    			CharSpriteData = UserInfo.getCachedSprite("sprite/1201_character_a.bspr");
    			character = new CCharacter(width*0.1f, height*0.0425f);
    			character.Init(width*0.1f, height*0.0425f);
    		}
    		else if (stage.StepedPreLoad())
    		{
    			m_help = new CHelp();
    			m_help.Init();
    			// On stage 0, ccTouchesBegan schedules KillPreLoad when the player touches the
    			// help screen.
    			if (m_nStage!=0) m_traninglayer.schedule("KillPreLoad", 0.1f);
    			m_traninglayer.unschedule("FrameMoveStepedPreLoad");
    			ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
    			// Posts an empty message to the activity's loading-complete handler.
    			activity.m_LoadingCompliteHandler.sendMessage(activity.m_LoadingCompliteHandler.obtainMessage());
    		}
    		UserInfo.LogMemoryInfo();
    		// The next step waits for another drawn frame.
    		bVisited = false;
		}
	}
	/**
	 * Advances wall-hit effects in play mode; finished ones are collected first and removed after
	 * the loop, so the indices stay valid while iterating.
	 */
	public void FrameMoveJombieMiss(float dt)
	{
		if (nSceneMode != 1) return;
		List<CJombieMiss> listRemove = new LinkedList<CJombieMiss>();
		Integer i=0;
		Integer j=listJombieMiss.size();
		for(;i<j;i++)
		{
			if (listJombieMiss.get(i).FrameMove(dt)==false) listRemove.add(listJombieMiss.get(i));
		}
		i=0;j=listRemove.size();
		for(;i<j;i++){listJombieMiss.remove(listRemove.get(i));}
		listRemove.clear();
	}
	
	/**
	 * Advances the text effects once per 0.1 s tick and returns finished ones to their pools.
	 * Night opacity rises by the tick length, reaching its 0.8 cap after eight 0.1 s ticks.
	 */
	public void FrameMoveFontEffect(float delta)
	{
		if(nSceneMode != 1) return;
		
		if(bNightMode)
		{
			fNightOpacity += delta;
			if(fNightOpacity >= 0.8f)
			{
				fNightOpacity = 0.8f;
			}
		}
		
		List<CJunFontEffect> listRemove = new LinkedList<CJunFontEffect>();
		for(Integer i=0, max=listOneKill.size(); i<max; i++)
		{
			if(!listOneKill.get(i).FrameMove(delta))
			{
				listRemove.add(listOneKill.get(i));
			}
		}
		
		// ReleaseData gets the finished effect before it leaves the live list.
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmOneKill.ReleaseData(listRemove.get(i));
			listOneKill.remove(listRemove.get(i));
		}
		listRemove.clear();
		
		for(Integer i=0, max=listGood.size(); i<max; i++)
		{
			if(!listGood.get(i).FrameMove(delta))
			{
				listRemove.add(listGood.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmGood.ReleaseData(listRemove.get(i));
			listGood.remove(listRemove.get(i));
		}
		listRemove.clear();
		
		for(Integer i=0, max=listMiss.size(); i<max; i++)
		{
			if(!listMiss.get(i).FrameMove(delta))
			{
				listRemove.add(listMiss.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmMiss.ReleaseData(listRemove.get(i));
			listMiss.remove(listRemove.get(i));
		}
		listRemove.clear();
		
		for(Integer i=0, max=listComboB.size(); i<max; i++)
		{
			if(!listComboB.get(i).FrameMove(delta))
			{
				listRemove.add(listComboB.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmComboB.ReleaseData(listRemove.get(i));
			listComboB.remove(listRemove.get(i));
		}
		listRemove.clear();
		
		for(Integer i=0, max=listCombo.size(); i<max; i++)
		{
			if(!listCombo.get(i).FrameMove(delta))
			{
				listRemove.add(listCombo.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmCombo.ReleaseData(listRemove.get(i));
			listCombo.remove(listRemove.get(i));
		}
		listRemove.clear();
		
		for(Integer i=0, max=listReload.size(); i<max; i++)
		{
			if(!listReload.get(i).FrameMove(delta))
			{
				listRemove.add(listReload.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmReload.ReleaseData(listRemove.get(i));
			listReload.remove(listRemove.get(i));
		}
		listRemove.clear();
		
		for(Integer i=0, max=listOut.size(); i<max; i++)
		{
			if(!listOut.get(i).FrameMove(delta))
			{
				listRemove.add(listOut.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			dmOut.ReleaseData(listRemove.get(i));
			listOut.remove(listRemove.get(i));
		}
		listRemove.clear();
	}
	
	/**
	 * Cycles the lock-mark frames.
	 */
	public void FrameMoveTargetAni(float delta)
	{
		if(nSceneMode != 1) return;
		
		for(int i=0, max=listTargetMark.size(); i<max; i++)
		{
			listTargetMark.get(i).FrameMove(delta);
		}		
	}
	
	/**
	 * (int)(random * 10) gives 0..9, so the direction is -5..4.
	 */
	public void FrameMoveWind(float delta)
	{
		if(nSceneMode != 1) return;
		m_nWindDirection = (int) (Math.random()*10.0f) - 5;
	}
	
	/**
	 * Not limited to play mode, since the help animates before play starts.
	 */
	public void FrameMoveHelp(float delta)
	{
		if(m_help != null) m_help.FrameMove(delta);
	}
	/**
	 * Applies joystick drift while unzoomed and when the drift vector is longer than 0.001.
	 */
	public void FrameMoveScope(float delta)
	{
		if(nSceneMode != 1) return;
		if(aimLayer.bZoomIn == true) return;
		if(CJunMath.getJunVec2Length(vecMove) <= 0.001f) return;
		CGPoint p = aimLayer.getPosition();
		aimLayer.setPosition(p.x + vecMove.x, p.y + vecMove.y);
	}
	
	/**
	 * The crosshair animation steps here while zoomed.
	 */
	public void FrameMoveScopeA(float delta)
	{
		if(nSceneMode != 1) return;
		if(!aimLayer.bZoomIn) return;
		aimLayer.sprAimCrossA.FrameMove(delta);
	}
	
	/**
	 * Advances the shot-delay gauge; it stops drawing itself when its speed returns to 0.
	 */
	public void FrameMoveScopeDelay(float delta)
	{
		if(nSceneMode != 1) return;
		aimLayer.sprDelay.FrameMove(delta);
	}
	
	/**
	 * There is no nSceneMode check, so stay panel timers also run in title, result and failed
	 * modes while FrameMove10 is scheduled.
	 */
	public void FrameMoveTargetStayPannel(float delta)
	{
		List<CTargetStayPannel> listRemove = new LinkedList<CTargetStayPannel>();
		for(Integer i=0, max=listTargetStayPannel.size(); i<max; i++)
		{
			if(!listTargetStayPannel.get(i).FrameMove(delta))
			{
				listRemove.add(listTargetStayPannel.get(i));
			}
		}		
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			listTargetStayPannel.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	/**
	 * Scheduled on its own every 0.04 s rather than through FrameMove10, and without a mode check;
	 * a panel moving 5 units per second shifts 0.2 units per tick.
	 */
	public void FrameMoveTargetMovePannel(float delta)
	{
		List<CTargetMovePannel> listRemove = new LinkedList<CTargetMovePannel>();
		for(Integer i=0, max=listTargetMovePannel.size(); i<max; i++)
		{
			if(!listTargetMovePannel.get(i).FrameMove(delta))
			{
				listRemove.add(listTargetMovePannel.get(i));
			}
		}		
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			listTargetMovePannel.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	/**
	 * Same 0.04 s schedule; the speed panel moves 15 units per second, 0.6 per tick.
	 */
	public void FrameMoveTargetSpeedPannel(float delta)
	{
		List<CTargetSpeedPannel> listRemove = new LinkedList<CTargetSpeedPannel>();
		for(Integer i=0, max=listTargetSpeedPannel.size(); i<max; i++)
		{
			if(!listTargetSpeedPannel.get(i).FrameMove(delta))
			{
				listRemove.add(listTargetSpeedPannel.get(i));
			}
		}		
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			listTargetSpeedPannel.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	/**
	 * Drums fall at 300 units per second; at these 0.1 s ticks that is 30 units per step.
	 */
	public void FrameMoveTargetDrum(float delta)
	{
		if(nSceneMode != 1) return;
		
		List<CTargetDrum> listRemove = new LinkedList<CTargetDrum>();
		for(Integer i=0, max=listTargetDrum.size(); i<max; i++)
		{
			if(!listTargetDrum.get(i).FrameMove(delta))
			{
				listRemove.add(listTargetDrum.get(i));
			}
		}			
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			listTargetDrum.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	/**
	 * The list holds COPCrashEffect objects, handled through their CBottleCrashEffect base.
	 */
	public void FrameMoveOPCrash(float delta)
	{
		if(nSceneMode != 1) return;
		
		List<CBottleCrashEffect> listRemove = new LinkedList<CBottleCrashEffect>();
		for(int i=0, max=listOPEffect.size(); i<max; i++)
		{
			CBottleCrashEffect b = listOPEffect.get(i);
			if(b.FrameMove(delta) == false)
			{
				listRemove.add(b);
			}			
		}
		
		for(int i=0, max=listRemove.size(); i<max; i++)
		{
			listOPEffect.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	/**
	 * A finishing seed has already queued its crash effect in listOPEffect by the time it is
	 * removed here.
	 */
	public void FrameMoveOPSeed(float delta)
	{
		if(nSceneMode != 1) return;
		
		List<COPSeedEffect> listRemove = new LinkedList<COPSeedEffect>();
		for(int i=0, max=listOPSeed.size(); i<max; i++)
		{
			COPSeedEffect b = listOPSeed.get(i);
			if(b.FrameMove(delta) == false)
			{
				listRemove.add(b);
			}			
		}
		
		for(int i=0, max=listRemove.size(); i<max; i++)
		{
			listOPSeed.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	/**
	 * Tap markers end after three loops of their animation.
	 */
	public void FrameMoveTouchMark(float delta)
	{
		if(nSceneMode != 1) return;
		
		List<CTouchMarkEffect> listRemove = new LinkedList<CTouchMarkEffect>();
		for(int i=0, max=listTouchMark.size(); i<max; i++)
		{
			CTouchMarkEffect b = listTouchMark.get(i);
			if(b.FrameMove(delta) == false)
			{
				listRemove.add(b);
			}			
		}
		
		for(int i=0, max=listRemove.size(); i<max; i++)
		{
			listTouchMark.remove(listRemove.get(i));
		}
		
		listRemove.clear();
	}
	
	/**
	 * Runs in the per-frame FrameMove right after FrameMoveCharacter, so a bullet created this
	 * frame gets its first step at once.
	 */
	public void FrameMoveBullet(float delta)
	{
		if(nSceneMode != 1) return;
		
		List<CTraningLayerBullet> listRemove = new LinkedList<CTraningLayerBullet>();
		for(Integer i=0, max=listBullet.size(); i<max; i++)
		{
			if(!listBullet.get(i).FrameMove(delta))
			{
				listRemove.add(listBullet.get(i));
			}
		}
		
		for(Integer i=0, max=listRemove.size(); i<max; i++)
		{
			listBullet.remove(listRemove.get(i));
			int t = listBullet.size();
		}
		listRemove.clear();
	}
	
	public void FrameMoveCharacter(float delta)
	{
		if(nSceneMode != 1) return;
		
		character.FrameMove(delta);
	}
	
	/**
	 * Holding drains the gauge; when it empties, the hold is forced off and refilling starts on
	 * the next tick.
	 */
	public void FrameMoveBreath(float delta)
	{
		if(nSceneMode != 1) return;
		
		if(breathhold.bHold)
		{
			if(!breathhold.BreathDown(delta))
			{
				breathhold.bHold = false;
			}
		}
		else
		{
			breathhold.BreathUp(delta);
		}
	}
	
	/**
	 * When the result sequence returns false, control passes to FrameMoveGoNextStage.
	 */
	public void FrameMoveResult(float delta)
	{
		if(!m_result.FrameMove(delta))
		{
			schedule("FrameMoveGoNextStage");
			unschedule("FrameMoveResult");
		}
	}
	
	/**
	 * Leaves training: empties the target and effect lists, hands pooled effects back, stops the
	 * play loops, frees audio, the character and stage textures, saves user data and replaces the
	 * scene with a new MenuLayer.
	 */
	public void FrameMoveGoMenu(float delta)
	{
		listBullet.clear();
		listCombo.clear();
		listComboB.clear();
		listExplosion.clear();
		listGood.clear();
		listJombieMiss.clear();
		listMiss.clear();
		listOneKill.clear();
		listReload.clear();
		listTargetDrum.clear();
		listTargetMark.clear();
		listTargetMovePannel.clear();
		listTargetSpeedPannel.clear();
		listTargetStayPannel.clear();
		listWall.clear();
		
		dmCombo.ReleaseAllData();
		dmComboB.ReleaseAllData();
		dmGood.ReleaseAllData();
		dmMiss.ReleaseAllData();
		dmOneKill.ReleaseAllData();
		dmReload.ReleaseAllData();
		
		unschedule("FrameMoveGoMenu");
		unschedule("FrameMoveTargetDrum");
		unschedule("FrameMoveScope");
		unschedule("FrameMoveCharacter");
		unschedule("FrameMoveBullet");
		unschedule("FrameMoveTargetAni");
		unschedule("FrameMoveBreath");
		unschedule("FrameMoveWind");
		unschedule("FrameMoveJombieHit");
		unschedule("FrameMoveJombieMiss");
		unschedule("FrameMoveFontEffect");
		unschedule("FrameMoveMissionTitle");
		unschedule("FrameMoveTargetStayPannel");
		unschedule("FrameMoveTargetMovePannel");
		unschedule("FrameMoveTargetSpeedPannel");
		unschedule("FrameMoveClearCheck");
		unschedule("CreateJombie1");
		unschedule("CreateJombie2");
		unschedule("CreateJombie3");
		
		CCTextureCache.sharedTextureCache().removeTexture("sorce/Time_bar.png");
		m_attain = null;
		m_help = null;
		m_mp.stop();
		m_mp.release();
		m_mp = null;
		sound_pool.release();
		sound_pool = null;
		setupOrg = null;
		SetupOrgData = null;		
		character.Release();
		character = null;
		UserInfo.ReleaseCachedSprite("sprite/1201_character_a.bspr");
		// Persists progress, including stage states changed by NextCreater and score added by
		// CResult.
		UserInfo.FileSave();
		
		MissionTitleData = null;
		CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
		for(int i=0; i<100; i++) {
			CCTextureCache.sharedTextureCache().removeTexture("sprite/" + Integer.toString(i + 101) + ".png");
		}
		
		for(int i=0; i<15; i++) {
			CCTextureCache.sharedTextureCache().removeTexture("sprite/" + Integer.toString(i + 561) + ".png");
		}
		
		UserInfo.ReleaseCachedSprite("sprite/1413_Training_title.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1056_Setting.bspr");
		
		ZombieVSSniperActivity.m_activeScene = null;
		// A new scene becomes the active one; the director's replaceScene below puts it on screen.
		ZombieVSSniperActivity.m_activeScene = CCScene.node();
		
		// 메인 레이어를 생성 및 초기화 한다.
		MenuLayer newMergeItemLayer = MenuLayer.Create();
		newMergeItemLayer.Init();
		
		// 생성된 레이어를 추가한다.
		ZombieVSSniperActivity.m_activeScene.addChild(newMergeItemLayer, 0);
		
		CCDirector.sharedDirector().replaceScene(ZombieVSSniperActivity.m_activeScene);

	}
	
	/**
	 * One-shot after the failed panel: the stage resets the character and aim and releases itself,
	 * then the layer returns to the menu.
	 */
	public void FrameMoveGameOver(float dt)
	{
		if(stage != null) stage.GameOver();
		layerThis.unschedule("FrameMoveGameOver");
		GoMenu();
	}
	
	/**
	 * One-shot after the result panel; it also ends in the menu.
	 */
	public void FrameMoveGoNextStage(float dt)
	{
		if(stage != null) stage.GoNextStage();
		layerThis.unschedule("FrameMoveGoNextStage");
		layerThis.GoMenu();
	}
	
	/**
	 * Fades 5 alpha units per second; at 0.05 s ticks a full flash of 1.0 is gone after four ticks
	 * (0.2 s), a 0.7 flash after three.
	 */
	public void FrameMoveWhiteOut(float dt)
	{
		m_fWhiteOutAlpha -= dt * 5.0f;
		if(m_fWhiteOutAlpha <= 0.0f)
		{
			m_fWhiteOutAlpha = 0.0f;
			unschedule("FrameMoveWhiteOut");
		}
	}
	
	/**
	 * Waits 0.05 s, then hands over to KillWhiteOutScope.
	 */
	public void KillWhiteOut(float dt)
	{
		schedule("KillWhiteOutScope", 0.05f);
		unschedule("KillWhiteOut");
	}
	
	/**
	 * Each tick raises the shake step by one; starting from 0, ticks one to four show offsets
	 * 1..4, the fifth reaches 5 and SetShake(false) resets the count to 0.
	 */
	public void KillWhiteOutScope(float dt)
	{
		m_BG.SetShake(true);
		aimLayer.m_fWhiteOutAlpha -= dt * 5.0f;
		if(aimLayer.m_fWhiteOutAlpha <= 0.0f)
		{
			aimLayer.m_fWhiteOutAlpha = 0.0f;
		}
		
		// stop shaking the background after five shakes
		if(layerThis.m_BG.m_nShakeCount >= 5)
		{
			m_BG.SetShake(false);
			unschedule("KillWhiteOutScope");
		}
	}
	
	/**
	 * Starts play: enters title mode, schedules the per-frame and 0.1 s loops, the panel movers
	 * and a 2 s clear check, then starts the music and the mission-start sound.
	 */
	public synchronized void KillPreLoad(float delta)
	{
		nSceneMode = 4;
		
		// It runs as a one-shot, and ccTouchesBegan may schedule it again on stage 0.
		unschedule("KillPreLoad");
		
		schedule("FrameMove");
		schedule("FrameMove10", 0.1f);
		if(m_nStage >= 5) {
			schedule("FrameMoveWind", 10.0f);
		}
		schedule("FrameMoveMissionTitle", 0.1f);
		schedule("FrameMoveTargetMovePannel", 0.04f);
		schedule("FrameMoveTargetSpeedPannel", 0.04f);
		schedule("FrameMoveClearCheck", 2.0f);
		
		// From here on, Back opens the stop dialog.
		bInited = true;
		
		if(m_mp != null) {
			m_mp.setLooping(true);
			m_mp.start();
		}
		
		if(sound_pool != null) {
			// The stream volume from AudioManager is passed as both channel volumes.
			float audioSetVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_missionstart, audioSetVolume, audioSetVolume, 0, 0, 1.0f);
		}
	}
	
	/**
	 * Per-frame loop with no interval; CCharacter.FrameMove turns queued shots into bullets that
	 * FrameMoveBullet moves in the same call.
	 */
	public void FrameMove(float delta)
	{
		FrameMoveBreath(delta);
		FrameMoveCharacter(delta);
		FrameMoveScope(delta);
		FrameMoveScopeDelay(delta);
		FrameMoveBullet(delta);
	}
	
	/**
	 * 0.1 s loop for animations counted in frames, so they run at ten frames per second.
	 */
	public void FrameMove10(float delta)
	{
		FrameMoveTargetDrum(delta);
		FrameMoveTargetAni(delta);
		FrameMoveJombieMiss(delta);
		FrameMoveFontEffect(delta);
		FrameMoveTargetStayPannel(delta);
		FrameMoveScopeA(delta);
		FrameMoveOPCrash(delta);
		FrameMoveOPSeed(delta);
		FrameMoveTouchMark(delta);
	}
	/**
	 * When the title ends: enters play mode, frees the title textures, lets the stage place walls
	 * and its first spawner, and turns the sensor and touch inputs on.
	 */
	public void FrameMoveMissionTitle(float dt){
		if(m_missionTitle.FrameMove(dt) == false){
			nSceneMode = 1;
			MissionTitleData = null;
			CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
			for(int i=0;i<100;i++){
				CCTextureCache.sharedTextureCache().removeTexture("sprite/"+(i+101)+".png");
			}
			for(int i=0;i<15;i++){
				CCTextureCache.sharedTextureCache().removeTexture("sprite/"+(i+561)+".png");
			}
			UserInfo.ReleaseCachedSprite("sprite/1413_Training_title.bspr");
			m_missionTitle = null;
			unschedule("FrameMoveMissionTitle");
			stage.SetPlay();
			setIsTouchEnabled(true);
			setIsAccelerometerEnabled(true);
			setIsLighterEnabled(true);
			setIsMagnetic_fielderEnabled(true);
			setIsOrientationerEnabled(true);
		}
	}
	/**
	 * The failed panel saves user info when it ends, then FrameMoveGameOver returns to the menu.
	 */
	public void FrameMoveFailed(float dt)
	{
		if(m_failed.FrameMove(dt) == false){
			schedule("FrameMoveGameOver");
			unschedule("FrameMoveFailed");
		}

	}
	
	
	/**
	 * Runs every 2 s; the stage swaps spawners or starts the result when the current spawner
	 * reports isAllKill.
	 */
	public void FrameMoveClearCheck(float dt)
	{
		if(nSceneMode == 1){
			if(stage != null){
				stage.ClearCheck();
			}
		}
	}
	
	/**
	 * Ends the reload lock one second after ReloadBulletStay.
	 */
	public void ReloadBulletRelease(float dt)
	{
		magazine.m_bIsReload = false;
		unschedule("ReloadBulletRelease");
	}

	/**
	 * Once the magazine graphic has slid down, calls BulletPlus while the icon list is shorter
	 * than m_nMaxBullet, at most m_nMaxBullet times, then starts the slide back up.
	 */
	public void ReloadBulletDown(float dt)
	{
		if(magazine.MoveDown(dt) == false){
			for(int i=0;i<magazine.m_nMaxBullet;i++){
				if(magazine.listBulletIcon.size() < magazine.m_nMaxBullet){
					magazine.BulletPlus();
				}
			}
			unschedule("ReloadBulletDown");
			schedule("ReloadBulletUP");
		}
	}
	
	/**
	 * Snaps fPosY to 0 when the slide-up finishes.
	 */
	public void ReloadBulletUP(float dt)
	{
		if(magazine.MoveUp(dt) == false){
			magazine.fPosY = 0;
			unschedule("ReloadBulletUP");
		}
	}
	/**
	 * Reload chain: the reload touch schedules this after 0.6 s; it starts the per-frame
	 * slide-down and the 1 s release, which stop themselves.
	 */
	public void ReloadBulletStay(float dt)
	{
		unschedule("ReloadBulletStay");
		schedule("ReloadBulletDown");
		schedule("ReloadBulletRelease",1.f);
	}
	
	/**
	 * Per-frame aim kick after a shot: moves the aim straight up toward spang.vecUp.y, then hands
	 * over to SpangDown. The local vecMove here hides the layer's drift field.
	 */
	public void SpangUp(float dt)
	{
		CGPoint pos1 = aimLayer.getPosition();
		CGPoint vecMove = new CGPoint();
		vecMove.x = 0.f;
		vecMove.y = spang.vecUp.y - pos1.y;

		// recoil speed from the equipped rifle and muzzle
		UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
		UserInfo.CMuzzleInfo muzzle = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
		float fRifleSpeed = rifle.fRecoil*2000.0f*(muzzle.fRecoil*0.01f);
		// Example: rifle fRecoil 1 and muzzle fRecoil 100 give 2000 / 6, about 333 units per
		// second, or 5.6 per frame at 60 fps.
		fRifleSpeed = fRifleSpeed/6.f;
		float length = 0;
		// A length exists when the target is above the aim; otherwise the aim stays put this
		// frame.
		if(vecMove.y > 0.f){
			length = CJunMath.getJunVec2Length(vecMove);
		}
		
		
		CGPoint pos2;
		if(length > 0){
			CGPoint normal = new CGPoint();
			normal.x = vecMove.x / length;
			normal.y = vecMove.y / length;
			normal.x *= fRifleSpeed * dt;
			normal.y *= fRifleSpeed * dt;
			pos2 = new CGPoint();
			pos2.x = pos1.x + normal.x;
			pos2.y = pos1.y + normal.y;
		}else{
			pos2 =pos1;
		}
		
		aimLayer.setPosition(pos2.x, pos2.y);
		
		// AimLayer.setPosition clamps y to height, so reaching the top ends the kick early.
		if(aimLayer.getPosition().y>=height){
			aimLayer.setPosition(pos2.x, height);
			unschedule("SpangUp");
			schedule("SpangDown");
			spang.bSpanging = false;
			return;
		}
		
		// Arriving within one step of the target ends the rise, so the aim stops instead of
		// stepping past it.
		if(Math.abs(aimLayer.getPosition().y - spang.vecUp.y) <= fRifleSpeed * dt){
			unschedule("SpangUp");
			schedule("SpangDown");
			spang.bSpanging = false;
		}
	}
	
	/**
	 * Moves the aim back toward its pre-shot height at 300 units per second, 5 per frame at 60
	 * fps, and stops within one step of it.
	 */
	public void SpangDown(float dt)
	{
		CGPoint pos1 = aimLayer.getPosition();
		CGPoint vecMove = new CGPoint();
		vecMove.x = 0.f;
		vecMove.y = spang.vecAimOrg.y - pos1.y;
		
		float recoveryLength = 300;
		
		float length = CJunMath.getJunVec2Length(vecMove);
		CGPoint pos2;
		if(length > 0){
			CGPoint normal = new CGPoint();
			normal.x = vecMove.x / length;
			normal.y = vecMove.y / length;
			normal.x *= recoveryLength * dt;
			normal.y *= recoveryLength * dt;
			pos2 = new CGPoint();
			pos2.x = pos1.x + normal.x;
			pos2.y = pos1.y + normal.y;
		}else{
			pos2 = pos1;
		}
		
		aimLayer.setPosition(pos2.x, pos2.y);
		
		if(aimLayer.getPosition().y <= 0){
			aimLayer.setPosition(pos2.x, 0.f);
			unschedule("SpangDown");
			// Resets the layer's own position to the origin when the return ends.
			this.setPosition(0,0);
			spang.bSpanging = false;
			return;
		}else if(Math.abs(aimLayer.getPosition().y - spang.vecAimOrg.y) <= recoveryLength * dt){
			unschedule("SpangDown");
			this.setPosition(0,0);
			spang.bSpanging = false;
		}
	}
	
	/**
	 * Allows firing and reloading again after the rifle delay.
	 */
	public void ShootDelayRelease(float dt)
	{
		bShootDelay = false;
		unschedule("ShootDelayRelease");
	}
	
	@Override
	public void ccAccelerometerChanged(SensorEvent event) {

		super.ccAccelerometerChanged(event);
	}

	/**
	 * Tilt aiming in play mode: values[1] moves the aim sideways and values[2], less the offset of
	 * the chosen mode, vertically; zoomed aiming is three times finer. When the aim sits at a
	 * screen edge, the background scrolls by the same amount.
	 */
	@Override
	public void ccOrientationerChanged(SensorEvent event) {
		super.ccOrientationerChanged(event);
		
		if(nSceneMode != 1)return; 
		
		float fYOff = 0;
		// byOrMode 0, 1 or 2, picked in COrgSetup, subtracts 10, 30 or 60 from values[2]; other
		// values subtract nothing.
		switch(UserInfo.byOrMode){
			case 0:fYOff = 10;break;
			case 1:fYOff = 30;break;
			case 2:fYOff = 60;break;
		}
		
		// No tilt aiming while the aim is being raised after a shot or while breath is held.
		if(spang.bSpanging ||breathhold.bHold){
			return;
		}

		float z = 0.f;
		if(aimLayer.bZoomIn){
			z = event.values[1] * 0.25f * 0.5f;
		}
		else{
			// Example: values[1] = 4 unzoomed gives z = 1.5, moving the aim 1.5 units left; zoomed
			// it would be 0.5.
			z = event.values[1] * 0.25f * 1.5f;
		}

		float a = 0.f;
		if(aimLayer.bZoomIn)
			a = (event.values[2]-fYOff) * 0.25f * 0.5f;
		else
			a = (event.values[2]-fYOff) * 0.25f * 1.5f;

		float x = aimLayer.getPosition().x - z;
		float y = aimLayer.getPosition().y - a;
		aimLayer.setPosition(  x, y  );
		CGPoint pos  = aimLayer.getPosition();
		// The lower edge depends on fYOff, e.g. 50 for mode 1.
		if(pos.x<=0||pos.x>=width||pos.y<=80-fYOff||pos.y>=height )
		{
			CGPoint vec = new CGPoint();
			vec.x = z;
			vec.y = a;
			layerThis.m_BG.Scroll(vec);
			m_BG.Scroll(vec);
		}
	}

	@Override
	public void ccLighterChanged(SensorEvent event) {

		super.ccLighterChanged(event);
	}

	@Override
	public void ccMagnetic_fielderChanged(SensorEvent event) {
		super.ccMagnetic_fielderChanged(event);
	}

	/**
	 * A cancelled gesture ends breath hold.
	 */
	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {

		breathhold.bHold = false;
		
		return super.ccTouchesCancelled(event);
	}

	/**
	 * Restores the button textures, removes the transient buttons, stops joystick drift, ends
	 * breath hold when the last pointer lifts, and keeps m_bShootButtonTouched set if a remaining
	 * pointer is still on the shoot button.
	 */
	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot.png");
		shootbutton.setTexture(tex);
		if(aimLayer.bZoomIn){
			CCTexture2D tex2 = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout.png");
			scopebutton.setTexture(tex2);
		}else{
			CCTexture2D tex2 = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin.png");
			scopebutton.setTexture(tex2);
		}
		
		this.removeChild(cashbutton, true);
		cashbutton = null;
		this.removeChild(setupbutton, true);
		setupbutton = null;
		
		vecMove.x = 0;
		vecMove.y = 0;
		
		// Joystick speed ramps from 1 again on the next press.
		aimLayer.fSpeed = 1.f;
		
		int nCount = event.getPointerCount();
		
		if(nCount <= 1){
			breathhold.bHold = false;
		}
		
		boolean bDown = false;
		
		boolean bResult = super.ccTouchesEnded(event);
		
		// keep the shoot button pressed while another pointer still holds it
		if(nCount > 1)
		for(int i=0;i<nCount;i++){
			// Touch y counts from the top, so height - y converts it to the layer's bottom-up axis
			// before the 48-unit box test.
			float x = event.getX(i) * UserInfo.fScreenWidthScale;
			float y = event.getY(i) * UserInfo.fScreenHeightScale;
			if(Math.abs(x-shootbutton.getPosition().x)<48)
			if(Math.abs((height-y) - shootbutton.getPosition().y)<48){
				// The pointer being lifted does not count as still holding the button.
				if(event.getActionIndex()!=i){
					bDown = true;
				}
			}
		}
		if(bDown == false){
			m_bShootButtonTouched = false;
		}
		
		return bResult;
	}

	/**
	 * Breath area: x 0..320 and 34..221 above the bottom edge; a touch there starts holding and
	 * counts as handled.
	 */
	boolean BreathHold(float x, float y)
	{
		if(x > 0 && x < 320)
		if( (height-y) > 34 && (height-y) < 221 ){

			if(breathhold.bHold == false){
				m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			}
			breathhold.bHold = true;
			
			return true;
		}
		return false;
	}

	/**
	 * Handles a touch at (x, y) against the shoot button. Returns true whenever the touch is on
	 * the button; it fires when zoomed, not reloading and not delayed, and an empty magazine shows
	 * a reload prompt instead.
	 */
	public boolean ShootCheck(float x,float y)
	{
		// map the touch point onto the 800x480 layout
		x = (x/width)*800;
		y = (y/height)*480;

		if(Math.abs(x-shootbutton.getPosition().x)<48)
		if(Math.abs((height-y) - shootbutton.getPosition().y)<48){
			CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot_b.png");
			shootbutton.setTexture(tex);
			if(aimLayer.bZoomIn){
				boolean bShoot = true;
				if(magazine.m_bIsReload || bShootDelay){
					bShoot = false;
				}
				
				if(bShoot){
					// BulletMinus decides whether the shot goes off; false leads to the reload
					// prompt.
					bShoot = magazine.BulletMinus();
					if(bShoot){
						aimLayer.SetShoot();
						character.SetShoot();
						// The flash starts at full strength; KillWhiteOut then shakes the
						// background while FrameMoveWhiteOut fades the flash.
						m_fOrgWhiteOutAlpha = 1.f;
						m_fWhiteOutAlpha = 1.f;
						schedule("CreateBullet",0.4f);
						schedule("KillWhiteOut", 0.05f);
						schedule("FrameMoveWhiteOut", 0.05f);
						bShootDelay = true;
							UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
							UserInfo.CStatusInfo status = UserInfo.listStatus.get(UserInfo.nDelayLV);
							UserInfo.CGunStockInfo gunstock = (UserInfo.CGunStockInfo) UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);
	                		// Seconds between shots: 1 / (rifle delay * status delay / gunstock
	                		// delay * 0.01). Example: 50, 1 and 1 give 1 / 0.5 = 2 s; the gauge
	                		// then runs at speed 0.5, 15.5 of its frames per second, so its 31
	                		// frames take the same 2 s.
	                		float fDelay =	1.f / (rifle.fDelay * status.fDelay
		                                				* (1.f/gunstock.fDelay) * 0.01f);
	                		aimLayer.sprDelay.SetDelay(1.f/fDelay);
		        			aimLayer.sprAimCrossA.SetAni(1);
						schedule("ShootDelayRelease", fDelay);
						// Stores the aim point as the return target and raises the kick target
						// above it; SpangUp moves toward it per frame.
						spang.SetOrg(aimLayer.getPosition().x, aimLayer.getPosition().y);
						spang.SetUp(aimLayer.getPosition().x, aimLayer.getPosition().y);
						schedule("SpangUp");

						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						// The two IDs are used in turn.
						sound_pool.stop(sound_shoot[m_nSelectedSound]);
						sound_pool.play( sound_shoot[m_nSelectedSound], fVolume, fVolume, 0, 0, 1.0f);
						m_nSelectedSound++;
						if(m_nSelectedSound >= sound_shoot.length){
							m_nSelectedSound = 0;
						}
					}else{
						CreateReloadMark(width/2.f,height/2.f);
					}
				}
				// Set after the reload prompt check, so holding the button on an empty magazine
				// shows the prompt once and not again on move events.
				m_bShootButtonTouched = true;
			}
			return true;
		}
		return false;
	}
	/**
	 * Sliding a finger onto the shoot button fires: while holding breath with several pointers the
	 * first two are checked, otherwise the single pointer is.
	 */
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		float y;
		float x;
		
		int nCount = event.getPointerCount();
		
		if(breathhold.bHold){
			if(nCount > 1){
				for(int i=0;i<2;i++){
					x = event.getX(i) * UserInfo.fScreenWidthScale;
					y = event.getY(i) * UserInfo.fScreenHeightScale;
					ShootCheck(x,y);
				}
			}
		}
		else if(nCount == 1){
				x = event.getX() * UserInfo.fScreenWidthScale;
				y = event.getY() * UserInfo.fScreenHeightScale;
				ShootCheck(x,y);
		}

		return super.ccTouchesMoved(event);
	}
	
	/**
	 * Main input router. Returns false while loading (no help yet); in mode 0 a touch on the
	 * opened help closes it and schedules KillPreLoad; in mode 2 the result panel gets the touch;
	 * other non-play modes ignore it. In play the checks run in order: setup panel, help button,
	 * breath area, shoot button, setup corner, reload area, and a zoom toggle when nothing else
	 * took the touch.
	 */
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		if(m_help == null){
		  return false;
		}

		boolean bKey = false;
		// nScaleMode 0 is ScaleModeScaling, the opened or opening state.
		if(nSceneMode == 0 && m_help.nScaleMode==0){
			m_help.SetTouched(event);
			schedule("KillPreLoad",0.1f);
			return false;
		}else if(nSceneMode == 2){
			m_result.SetTouchEvent(event);
			return false;
		}else if(nSceneMode != 1){
			return false;
		}

		// An open setup panel takes the touch until its apply button closes it.
		if(setupOrg != null)
		if(setupOrg.m_bActive == true){
			setupOrg.SetToucheBegin(event);
			return false;
		}
		
		float x,y;
		
		int nCount = event.getPointerCount();
		
		x = event.getX() * UserInfo.fScreenWidthScale;
		y = event.getY() * UserInfo.fScreenHeightScale;

		
		bKey = m_help.SetTouched(event);

		if(BreathHold(x,y)){
			bKey = true;
		}
		
		if(breathhold.bHold){
				if(nCount > 1){
					for(int i=0;i<nCount;i++){
						if(ShootCheck(event.getX(i) * UserInfo.fScreenWidthScale,
								event.getY(i) * UserInfo.fScreenHeightScale)){
							if(aimLayer.bZoomIn)
								bKey = true;
						}
					}
				}
		}else if(nCount == 1){
				if(ShootCheck(x,y)){
					if(aimLayer.bZoomIn){
						bKey = true;
					}
				}
		}
		
		if(bKey == false){
			// Lower-right corner in the top-down touch axis; opens the setup panel and shows the
			// menu button until the touch ends.
			if(x>700 && y > 445){
			   setupbutton = CCSprite.sprite("sorce/butten_menu.png");
			   this.addChild(setupbutton, 2, 8);
			   setupbutton.setAnchorPoint(0.5f, 0.5f);
			   setupbutton.setPosition(770, 21);

			   setupOrg.SetActive();
				bKey = true;
			}
		}

		
		// Reload area: x below 200 and within 80 units of the bottom. With no reload or shot delay
		// pending the touch counts as handled, even when the reserve is empty, so the zoom does
		// not toggle.
		if(x<200 && height - event.getY()*UserInfo.fScreenHeightScale < 80){
			if(magazine.m_bIsReload == false && bShootDelay == false){
				if(UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity>0){
		    		character.SetReload();
		    		magazine.m_bIsReload = true;
		    		schedule("ReloadBulletStay", 0.6f);
			        float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play( sound_reload, fVolume, fVolume, 0, 0, 1.0f);

		    		// Reserve ammo drops by one per reload, whatever the magazine held.
		    		UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity-=1;
	            }
				bKey = true;
			}
		}
		
		// Unclaimed touches toggle the zoom and show the pressed zoom texture.
		if(bKey == false){
			if(aimLayer.bZoomIn){
				CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout_b.png");
				scopebutton.setTexture(tex);
			}else{
				CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin_b.png");
				scopebutton.setTexture(tex);
			}
			aimLayer.ZoomInOut();
		}
		
		
		// Stronger vibration value (20) for handled buttons than for a zoom toggle (10).
		if(bKey == true){
			CVibratorManager.SetVibe(20);
		}else{
			CVibratorManager.SetVibe(10);
		}
		
		return super.ccTouchesBegan(event);
	}

	
	/**
	 * Shows a miss text at (x, y) when the pool has room; a miss ends the kill streak.
	 */
	void CreateMissMark(float x,float y)
	{
		if(listMiss.size()<dmMiss.GetSize()){
			
			CJunFontEffect effect = (CJunFontEffect) dmMiss.GetData();

			effect.SetPosition(x, y);
			listMiss.add(effect);
			
			m_comboCounter.Reset();
		}
	}
	/**
	 * Reload prompt over the aim plus a tap marker at (76, height - 462), 18 units up on a
	 * 480-high screen and so inside the reload touch area.
	 */
	void CreateReloadMark(float x, float y)
	{
		if((m_bShootButtonTouched==false )&& listReload.size()<dmReload.GetSize()){

			CReloadMarkEffect effect = (CReloadMarkEffect) dmReload.GetData();

			effect.SetPosition(x, y);
			listReload.add(effect);
			CTouchMarkEffect touchEffect = new CTouchMarkEffect(ReloadSpriteData,76,height-462);
			listTouchMark.add(touchEffect);
			
		}
	}
	
	/**
	 * Body hits show good and break the streak.
	 */
	void CreateGoodMark(float x,float y)
	{
		if(listGood.size()<dmGood.GetSize()){
			
			CJunFontEffect effect = (CJunFontEffect) dmGood.GetData();

			effect.SetPosition(x, y);
			listGood.add(effect);
			
			m_comboCounter.Reset();
		}
	}
	
	/**
	 * Counts the kill first; from the second consecutive kill the combo mark replaces the one-kill
	 * mark. Example: kills 1, 2, 3 show one-kill, combo 2, combo 3.
	 */
	void CreateOneKillMark(float x,float y)
	{
		m_comboCounter.Add();
		if(m_comboCounter.Get() >= 2)
		{
			CreateComboMark(x,y);
		}else{

			if(listOneKill.size()<dmOneKill.GetSize()){
				CJunFontEffect effect = (CJunFontEffect) dmOneKill.GetData();

				effect.SetPosition(x, y);
				listOneKill.add(effect);
			}
		}
	}
	
	/**
	 * Companion mark added by CComboMarkEffect on its first frame; it leaves the streak alone.
	 */
	void CreateComboBMark(float x,float y)
	{
		if(listComboB.size()<dmComboB.GetSize()){
			
			CComboBMarkEffect effect = (CComboBMarkEffect) dmComboB.GetData();

			effect.SetPosition(x, y);
			listComboB.add(effect);
		}
	}
	
	void Release()
	{		
		
	}
	
	/**
	* 콤보 마크를 소환한다.
	* @param X				X 좌표.
	* @param Y				Y 좌표.
	*/
	void CreateComboMark(float X,float Y)
	{
		//범위 안쪽으로 들어 오면 소환한다.
		if(listCombo.size()< dmCombo.GetSize())
		{
			//콤보 마크 효과를 가져오고.
			CComboMarkEffect pData = (CComboMarkEffect) dmCombo.GetData();
			
			//좌표를 지정해주고 모습은 읽어온다.
			pData.SetPosition(X,Y);
			// SetNum stores the digit count and the centring offset for the streak number.
			pData.SetNum(m_comboCounter.Get());
			
			listCombo.add(pData);
		}
	}
	
	/**
	 * Out text for a shot that ran past its range with a target still deeper in its line; it also
	 * breaks the streak.
	 */
	void CreateOutMark(float X,float Y)
	{
		
		
		if(listOut.size() < dmOut.GetSize())
		{
			CJunFontEffect pData = (CJunFontEffect) dmOut.GetData();
			
			pData.SetPosition(X,Y);
			
			listOut.add(pData);
			
			m_comboCounter.Reset();
		}
	}
	
	/**
	* 줌인시의 이동을 연출한다.
	* @param X					X 좌표
	* @param Y					Y 좌표
	*/
	void ZoomInMove(float X,float Y)
	{
		if(aimLayer.bZoomIn == false)
		{
			// Joystick centre is x 94 and 100 units below the top, radius 100, and drift applies
			// while unzoomed. Example: X 154, Y 100 give a vector (60, 0) of length 60, so drift
			// is fSpeed units per frame to the right.
			CGPoint ptVec = new CGPoint();
			ptVec.x = X - 94;
			ptVec.y = (height - Y) - (height - 100);
			
			float fLen = CJunMath.getJunVec2Length(ptVec);
			
			//반경 안으로 들어 왔는지 체크한다.
			if(fLen < 100)
			{
				CGPoint ptNor = new CGPoint();
				ptNor.x = ptVec.x;
				ptNor.y = ptVec.y;
				
				ptNor.x = ptNor.x / fLen * 50;
				ptNor.y = ptNor.y / fLen * 50;
				
				//안쪽이면 해당 방향으로 이동할수 있게 한다.
				vecMove.x = ptVec.x / fLen * aimLayer.fSpeed;
				vecMove.y = ptVec.y / fLen * aimLayer.fSpeed;	
				
				// Speed grows 10% per call up to 5: 1, 1.1, 1.21, and so on, reaching the cap
				// after 17 calls.
				aimLayer.fSpeed *= 1.1f;
				
				if(aimLayer.fSpeed > 5.0f)
				{
					aimLayer.fSpeed = 5.0f;
				}
				
			}
		}
	}
	
	public void FrameMove8(float fElipsedTime)
	{

	}
	
	/**
	 * Enters failed mode: the failed panel animates every 0.1 s and the game-over sound plays.
	 */
	public void SetGameOver()
	{
		layerThis.nSceneMode = 3;
		
		layerThis.schedule("FrameMoveFailed",0.1f);				
		float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC );
		sound_pool.play(layerThis.sound_gameover, fVolume, fVolume,0, 0, 1.0f);
	}
	
	
	//리소스를 미리 로딩 하기 위한 함수들
	public void PreVisit(GL10 gl,String pName)
	{
		// Warms the texture cache: loads the asset as a texture and draws it at scale 0, so
		// nothing shows. A missing asset makes open throw and the method returns.
		InputStream pInfo = null;
		
		//파일 정보를 가져오고 없으면 그대로 넘는다.
		try
		{
			Context pContext = CCDirector.sharedDirector().getActivity();
			pInfo = pContext.getAssets().open(pName);
		}
		catch(IOException e)
		{
			return;
		}
		
		//파일만 있는 상태라면
		if(pInfo != null)
		{
			CCTextureCache pTexture = CCTextureCache.sharedTextureCache();
			
			CCSprite pData = CCSprite.sprite(pTexture.addImage(pName));
			
			pData.setScale(0);
			pData.visit(gl);
		}

	}
	
	/**
	* 반복적으로 리소스를 로딩한다.	
	* @param pName			기본스트링
	* @param pExName			확장자
	* @param nStartFrame	시작 프레임 번호.
	* @param nFrameCount	마지막 프레임 번호.
	*/
	public void PreVisitLoop(GL10 gl,String pName,String pExName,int nStartFrame,int nFrameCount)
	{
		// Walks numbered assets, both ends included: ("sprite/", ".png", 201, 208) warms
		// sprite/201.png to sprite/208.png. Missing files are skipped.
		String strNameTemp = "";
		InputStream pInfo = null;
		
		int i;
		for(i = nStartFrame;i <= nFrameCount;i++)
		{
			strNameTemp = "";
			strNameTemp = pName+i+pExName;
			
			try
			{
				Context pContext = CCDirector.sharedDirector().getActivity();
				pInfo = pContext.getAssets().open(strNameTemp);
			}
			catch(IOException e)
			{
				continue;
			}
			
			if(pInfo == null)continue;
			
			CCTextureCache pTexture = CCTextureCache.sharedTextureCache();
			
			CCSprite pData = CCSprite.sprite(pTexture.addImage(strNameTemp));
			
			pData.setScale(0);
			pData.visit(gl);
			
			
		}
	}
	
	/**
	 * Marks a target's training entry as seen when it spawns; states other than NONE are kept. The
	 * entry for nIndex has to exist here.
	 */
	public void SetTrainingOPVIEW(int nIndex)
	{
		UserInfo.CTrainingOPInfo pInfo = UserInfo.listTrainingOPInfo.get(nIndex);
		
		if(pInfo.m_byState == UserInfo.CTrainingOPInfo.STATE_NONE)
		{
			pInfo.m_byState = UserInfo.CTrainingOPInfo.STATE_VIEW;
		}
	}
	
	/**
	 * Reserves the entry when a target is destroyed and returns true when it exists, which the
	 * callers count in the nEasyOP..nExtremeOP tallies. CResult later turns RESERV into GET.
	 */
	public boolean SetTrainingOPRESERV(int nIndex)
	{
		UserInfo.CTrainingOPInfo pInfo = UserInfo.listTrainingOPInfo.get(nIndex);
		
		if(pInfo == null)return false;
		
		pInfo.m_byState = UserInfo.CTrainingOPInfo.STATE_RESERV;
		
		return true;
	}
	
	@Override
	public String toString()
	{
		return "TraningLayer";
	}
	
	
	/**
	 * Plain text effect with no behaviour of its own.
	 */
	class COutMarkEffect extends CJunFontEffect
	{

		public COutMarkEffect(SpriteManager.STSpriteData pData, float X, float Y)
		{
			super(pData, X, Y);
		}
	}
	
	
	/**
	 * Settings panel for the tilt offset mode. nSelectedAni doubles as the highlighted choice,
	 * starting from UserInfo.byOrMode, and the apply button writes it back.
	 */
	class COrgSetup extends CJunAniSprite
	{
		boolean	m_bActive;						//활성화 여부..
		
		public COrgSetup(SpriteManager.STSpriteData pData, float X, float Y)
		{
			super(pData, X, Y);
			
			m_bActive = false;
			
			nSelectedAni = UserInfo.byOrMode;
		}
				
		/**
		 * An inactive panel draws nothing.
		 */
		void visit(GL10 gl,float fElipsedTime)
		{
			if(m_bActive == false)return;
			
			super.visit(gl,fElipsedTime);
		}

		/**
		* 터치 시작을 처리 한다.
		* @param event	터치 이벤트
		*/
		void SetToucheBegin(MotionEvent event)
		{
			if(m_bActive == false)return;
			
			float fX = event.getX()*UserInfo.fScreenWidthScale;
			// fY is bottom-up; the option row lies between 159 and 298 below the top, with columns
			// at x 158..330, 346..455 and 471..581 for choices 0, 1 and 2.
			float fY = TraningLayer.this.height - event.getY()*UserInfo.fScreenHeightScale;
			
			//누른 항목을 선택 상태로 만든다.
			if(fY > TraningLayer.this.height - 298 && fY < TraningLayer.this.height - 159)
			{
				if(fX > 158 && fX < 330)
				{
					nSelectedAni = 0;
				}
				else if(fX > 346 && fX < 455)
				{
					nSelectedAni = 1;
				}
				else if(fX > 471 && fX < 581)
				{
					nSelectedAni = 2;
				}
			}
			
			//적용 버튼 락..눌리면 비활성화
			if(fX > 360 && fX < 445)
			{
				// Apply button: x 360..445 and 310..350 below the top; it saves the highlighted
				// choice into UserInfo.byOrMode and closes the panel.
				if(fY > TraningLayer.this.height - 350 && fY < TraningLayer.this.height - 310)
				{
					switch(nSelectedAni)
					{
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
			

		}
		
		/**
		 * Toggles visibility; ccTouchesBegan calls it from the lower-right corner.
		 */
		void SetActive()
		{
			if(m_bActive)
			{
				m_bActive = false;
			}
			else
			{
				m_bActive = true;
			}
		}
	}//class COrgSetup extends CJunAniSprite
	
	/**
	 * Spinning digit placeholder shown while a result number is counted; FrameMove keeps returning
	 * true, so its owner removes it.
	 */
	class CResultNumNode extends CJunFontEffect
	{

		public CResultNumNode(SpriteManager.STSpriteData pData, float X, float Y)
		{
			super(pData, X, Y);
		}
		
		void visit(GL10 gl,float fElipsedTime)
		{
			// Anchors the frame at its bottom-right before drawing.
			aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(1,0);
			
			super.visit(gl,fElipsedTime);
		}
		
		public boolean FrameMove(float fElipsedTime)
		{
			nFrameCount++;
				
			//현재 모션이 끝났다면 반복
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				nFrameCount = 0;
			}
			
			return true;
		}
		
	}//class CResultNumNode extends CJunFontEffect
	
	/**
	 * Result sequence. Animation 0 brings the board in; on 1, nStep 1..6 reveals the one-kill
	 * count, max combo, score, one-kill points and a fixed 0, each after spinning placeholders;
	 * then 2 plays out and 3 holds for 1 s, saves and ends.
	 */
	class CResult extends CJunAniSprite
	{
		float	fTime;								//시간
		int		nOneKillPoint;						//1킬 포인트
		int		nStep;								//결과 진행 단계.
		float	fStepCount;						//단계용 카운트
		
		int		m_nOPCount;						//도전항목 성공 카운트
		int		m_nMedalCount;					//메달 카운트
		int		m_nScore;							//점수
		
		List<CResultNumNode> listResultNum;
		List<CCLabelAtlas> listResultNum2;
		
		public CResult(SpriteManager.STSpriteData pData, float X, float Y)
		{
			super(pData, X, Y);
			
			fTime = 0.0f;
			nOneKillPoint = 0;
			
			nStep = 0;
			fStepCount = 0.0f;
			m_nOPCount	= 0;
			m_nMedalCount = 0;
			m_nScore = 0;
			
			listResultNum = new LinkedList<CResultNumNode>();
			listResultNum2 = new LinkedList<CCLabelAtlas>();
		}
		
		/**
		 * For animations 2 and 3 the board frame is drawn first, so the digits sit between it and
		 * the closing animation; for 0 and 1 the animation is drawn first and the digits on top.
		 */
		void visit(GL10 gl,float fElipsedTime)
		{
			CCNode pSprite = null;
			
			//뒷배경 이미지를 출력 해야하는 경우
			if(nSelectedAni >1)
			{
				pSprite = aniSet.get(1).get(0);
				pSprite.setPosition(m_PosXY.x,m_PosXY.y);
				pSprite.visit(gl);
			}
			
			//담을 넘기기 용 에니메이션
			if(nSelectedAni <= 1)
			{
				super.visit(gl,fElipsedTime);
			}
			
			//결과 진행 단계가 진행중인 경우 출력한다.
			if(nStep > 0)
			{
				int i;
				int nTotal;
				
				nTotal = listResultNum.size();
				for(i = 0; i< nTotal;i++)
				{
					listResultNum.get(i).visit(gl,1.0f);;
				}
				
				nTotal = listResultNum2.size();
				for(i = 0; i< nTotal;i++)
				{
					listResultNum2.get(i).visit(gl);
				}
			}
						
			
			//현재 에니메이션의 위치를 지정한다.
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x,m_PosXY.y);
			
			//메인 에니메이션을 그려준다.
			if(nSelectedAni > 1)
			{
				super.visit(gl,fElipsedTime);
			}
		}
		
		/**
		 * Clears the sequence for a new run; the layer's Init calls it.
		 */
		void Init()
		{
			nSelectedAni = 0;
			nFrameCount = 0;
			
			fTime = 0.0f;
			
			nOneKillPoint = 0;
			
			nStep = 0;
			fStepCount = 0.0f;
			
			m_nOPCount = 0;
			m_nMedalCount = 0;
			m_nScore = 0;
			
			listResultNum.clear();
			listResultNum2.clear();
		}

		/**
		 * 게임 결과 발표.
		 * 
		 * @param fElipsedTime
		 */
		boolean FrameMove(float fElipsedTime)
		{
			int i;
			int nTotal;
			
			nFrameCount++;
					
			//현재 모션이 끝났다면
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				//도로대 모션일 경우 종이가 넘어가면 뒷 화면을 다시 출력한다.
				if(nSelectedAni == 0)
				{
					// The board is up: step 1 starts with one spinner per digit of the one-kill
					// count, 12 units apart going left.
					nSelectedAni = 1;
					
					//1킬 카운트 결과를 보여 줄 수 있도록,
					//단계를 진행시킨다.
					nStep = 1;
					
					//순서대로 그릴 수 없으므로 미리 생성해놓는다.
					for(i = 0;i < CJunMath.GetCiphers(layerThis.nOneKillCount);i++)
					{
						
						CResultNumNode pData = new CResultNumNode(ResultNumSpriteData,
																		  m_PosXY.x+163-(12*i)-19,m_PosXY.y+235-97+9);
						listResultNum.add(pData);
					}
					
					
				}
				//방송일 경우 일단 종료
				else if(nSelectedAni == 2)
				{
					// Closing animation done; hold on animation 3.
					nSelectedAni = 3;
				}
				
				nFrameCount = 0;
			}
					
								
			//가져온 현재 모션을 가져온다.
			CCNode pSprite = aniSet.get(nSelectedAni).get(nFrameCount);
			
			//애니메이션 중앙점을 지정강다.
			pSprite.setPosition(m_PosXY.x,m_PosXY.y);
			pSprite.setAnchorPoint(0,0);
			//안커를 왼쪽 아래로 지정한다.
						
			//방송에 딱 붙어서 1초안에 사라지게 한다.
			//(지금은 1초후 삭제)
			if(nSelectedAni == 3)
			{
				// After 1 s on animation 3, UserInfo.FileSave and FileSaveBottleState run and
				// false ends the panel, so FrameMoveResult hands over to FrameMoveGoNextStage.
				fTime += fElipsedTime;
				
				if(fTime >= 1.0f)
				{
					//완성된 정보를 저장하고 false시켜서 레이어를 소멸 시킨다.
					UserInfo.FileSave();
					UserInfo.FileSaveBottleState();
					
					return false;
				}
								
			}
			else if(nSelectedAni == 1)
			{
				
				// Advances the step timer; a step waits for 1.0 on it.
				fStepCount += fElipsedTime;
				
				
				switch(nStep)
				{
				case 1:
					nTotal = listResultNum.size();
					for(i = 0; i< nTotal;i++)
					{
						listResultNum.get(i).FrameMove(fElipsedTime);
					}
					
					if(fStepCount >= 1.0f)
					{			
						// Replaces the spinners with the real number, right-aligned from its digit
						// count, then prepares spinners for the next value.
						CCLabelAtlas fontAtlas = CCLabelAtlas.label(""+layerThis.nOneKillCount,"sorce/result_font.png",12,16,'0');
						
						fontAtlas.setAnchorPoint(1,1);
						fontAtlas.setPosition(m_PosXY.x+163+6-((12*CJunMath.GetCiphers(layerThis.nOneKillCount))-1)-19,
							      m_PosXY.y+235-97+9);
												
						listResultNum2.add(fontAtlas);
						listResultNum.clear();
						
						for(i = 0;i < CJunMath.GetCiphers(layerThis.nMaxCombo);i++)
						{
							CResultNumNode pData = new CResultNumNode(ResultNumSpriteData,
																			  m_PosXY.x+163-(12*i)-43,m_PosXY.y+235-97-27+9);
							listResultNum.add(pData);
						}
						
						
						nStep = 2;
						fStepCount = 0.0f;
					}
					
					break;
				case 2:
										
					// fStepCount already grew by fElipsedTime above the switch; adding it again in
					// cases 2 to 5 makes their 1.0 threshold pass after about 0.5 of elapsed time.
					fStepCount += fElipsedTime;
					
					nTotal = listResultNum.size();
					for(i = 0; i< nTotal;i++)
					{
						listResultNum.get(i).FrameMove(fElipsedTime);
					}
					
					if(fStepCount >= 1.0f)
					{
						CCLabelAtlas fontAtlas = CCLabelAtlas.label(""+layerThis.nMaxCombo,"sorce/result_font.png",12,16,'0');
						
						fontAtlas.setAnchorPoint(1,1);
						fontAtlas.setPosition(m_PosXY.x+163+6-((12*CJunMath.GetCiphers(layerThis.nMaxCombo))-1)-43,
							      m_PosXY.y+235-97-27+9);
												
						listResultNum2.add(fontAtlas);
						listResultNum.clear();
						
						
						
						//난이도별 점수 계산
						if(layerThis.nEasyScore >= 21)m_nScore += 5;
						else if(layerThis.nEasyScore >= 11)m_nScore += 4;
						else if(layerThis.nEasyScore >= 6)m_nScore += 3;
						else if(layerThis.nEasyScore >= 2)m_nScore += 2;
						else if(layerThis.nEasyScore == 1)m_nScore += 1;
						
						// Score bands by destroyed count: Easy above gives 1 for 1, 2 for 2..5, 3
						// for 6..10, 4 for 11..20 and 5 for 21 or more; Normal adds one more per
						// band, Hard two and Extreme three.
						if(layerThis.nNormalScore >= 21)m_nScore += 6;
						else if(layerThis.nNormalScore >= 11)m_nScore += 5;
						else if(layerThis.nNormalScore >= 6)m_nScore += 4;
						else if(layerThis.nNormalScore >= 2)m_nScore += 3;
						else if(layerThis.nNormalScore == 1)m_nScore += 2;
						
						if(layerThis.nHardScore >= 21)m_nScore += 7;
						else if(layerThis.nHardScore >= 11)m_nScore += 6;
						else if(layerThis.nHardScore >= 6)m_nScore += 5;
						else if(layerThis.nHardScore >= 2)m_nScore += 4;
						else if(layerThis.nHardScore == 1)m_nScore += 3;
						
						if(layerThis.nExtremeScore >= 21)m_nScore += 8;
						else if(layerThis.nExtremeScore >= 11)m_nScore += 7;
						else if(layerThis.nExtremeScore >= 6)m_nScore += 6;
						else if(layerThis.nExtremeScore >= 2)m_nScore += 5;
						else if(layerThis.nExtremeScore == 1)m_nScore += 4;
						
						// Example: Easy 7 (3), Normal 1 (2), nothing else, 4 one-kills with a best
						// streak of 3 give 3 + 2 + 12 = 17, which is also added to
						// UserInfo.nScore.
						m_nScore += layerThis.nOneKillCount*layerThis.nMaxCombo;
						UserInfo.nScore += m_nScore;
						
						for(i = 0;i < CJunMath.GetCiphers(m_nScore);i++)
						{
							CResultNumNode pData = new CResultNumNode(ResultNumSpriteData,
																			  m_PosXY.x+163-(12*i)-39,m_PosXY.y+235-97-54+11);
							listResultNum.add(pData);
						}
						
						nStep = 3;
						fStepCount = 0.0f;
					}			
					
					break;
				case 3:
									
					fStepCount += fElipsedTime;
					
					nTotal = listResultNum.size();
					for(i = 0; i< nTotal;i++)
					{
						listResultNum.get(i).FrameMove(fElipsedTime);
					}
					if(fStepCount >= 1.0f)
					{						
						// Stage index 4 gives 25 points per reserved target; other stages give 5,
						// 10, 15 or 20 by kind. Example: 2 drums and 1 move panel give 10 + 15 =
						// 25, the same values the seed effects show.
						nOneKillPoint = 0;
						
						//킬포가 들어갈부분
						if(layerThis.m_nStage == 4)
						{
							nOneKillPoint += layerThis.nEasyOP*25;//M
							nOneKillPoint += layerThis.nNormalOP*25;//M
							nOneKillPoint += layerThis.nHardOP*25;//M
							nOneKillPoint += layerThis.nExtremeOP*25;//M
						}
						else
						{
							nOneKillPoint += layerThis.nEasyOP*5;//E
							nOneKillPoint += layerThis.nNormalOP*10;//N
							nOneKillPoint += layerThis.nHardOP*15;//H
							nOneKillPoint += layerThis.nExtremeOP*20;//E
						}
						
						CCLabelAtlas fontAtlas = CCLabelAtlas.label(""+m_nScore,"sorce/result_font.png",12,16,'0');
						
						fontAtlas.setAnchorPoint(1,0);
						fontAtlas.setPosition(m_PosXY.x+163+6-((12*CJunMath.GetCiphers(m_nScore))-1)-39,
							      m_PosXY.y+235-97-54+11);
												
						listResultNum2.add(fontAtlas);
						listResultNum.clear();
						
						
						
						for(i = 0;i < CJunMath.GetCiphers(nOneKillPoint);i++)
						{
							CResultNumNode pData = new CResultNumNode(ResultNumSpriteData,
																			  m_PosXY.x+163-(12*i),m_PosXY.y+235-97-81+8);
							listResultNum.add(pData);
						}
						
						nStep = 4;
						fStepCount = 0.0f;
					}
					
					break;
				case 4:
					
					fStepCount += fElipsedTime;
					
					nTotal = listResultNum.size();
					for(i = 0; i< nTotal;i++)
					{
						listResultNum.get(i).FrameMove(fElipsedTime);
					}
					if(fStepCount >= 1.0f)
					{						
						CCLabelAtlas fontAtlas = CCLabelAtlas.label(""+nOneKillPoint,"sorce/result_font.png",12,16,'0');
						
						fontAtlas.setAnchorPoint(1,0);
						fontAtlas.setPosition(m_PosXY.x+163+6-((12*CJunMath.GetCiphers(nOneKillPoint))-1),
							      m_PosXY.y+235-97-81+8);
												
						listResultNum2.add(fontAtlas);
						listResultNum.clear();
												
						// CJunMath.GetCiphers(1L) gives one spinner.
						for(i = 0;i < CJunMath.GetCiphers(1L);i++)
						{
							CResultNumNode pData = new CResultNumNode(ResultNumSpriteData,
																			  m_PosXY.x+163-(12*i),m_PosXY.y+235-97-108+8);
							listResultNum.add(pData);
						}
						
						
						nStep = 5;
						fStepCount = 0.0f;
					}
					
					break;
				case 5:
					
					fStepCount += fElipsedTime;
					
					nTotal = listResultNum.size();
					for(i = 0; i< nTotal;i++)
					{
						listResultNum.get(i).FrameMove(fElipsedTime);
					}
					if(fStepCount >= 1.0f)
					{						
						CCLabelAtlas fontAtlas = CCLabelAtlas.label("0","sorce/result_font.png",12,16,'0');
						
						fontAtlas.setAnchorPoint(1,0);
						fontAtlas.setPosition(m_PosXY.x+163+6-((12*CJunMath.GetCiphers(1L))-1),
							      m_PosXY.y+235-97-108+8);
												
						listResultNum2.add(fontAtlas);
						listResultNum.clear();
						
						
						nStep = 6;
						fStepCount = 0.0f;
					}
					
					break;
				case 6:
					
					fStepCount += fElipsedTime;
					
					// After 3 s the panel closes by itself; SetTouchEvent can close it earlier.
					if(fStepCount >= 3.0f)
					{
						//정보 전달 하고 종료 씬으로.
						nSelectedAni = 2;
						
						//효과 음을 플레이 해준다.
						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC );
						sound_pool.play(sound_resultsuccess, fVolume, fVolume,0, 0, 1.0f);
						
						// Banks the points and promotes reserved entries to GET. Keys are (stage +
						// 1) * 10000 + (group + 1) * 100 + n for groups 0..4 and n 0..19; stage
						// index 1 covers 20100..20119 up to 20500..20519, where its spawners
						// number targets from 20101.
						UserInfo.nOneKillPoint += nOneKillPoint;
						
						int i3,i2;
						for(i3 = 0;i3 < 5;i3++)
						{
							for(i2 = 0; i2 < 20;i2++)
							{
								UserInfo.CTrainingOPInfo pInfo = UserInfo.listTrainingOPInfo.get((layerThis.m_nStage+1)*10000+(i3+1)*100+i2);
								
								if(pInfo == null)continue;
								
								if(pInfo.m_byState == UserInfo.CTrainingOPInfo.STATE_RESERV)
								{
									pInfo.m_byState = UserInfo.CTrainingOPInfo.STATE_GET;
								}
							}
						}
					}
					break;
					
				}
		
			}
				
			return true;
		}
						
		/**
		 * A tap after step 5 has run for 1.0 skips the wait. Whichever of this or step 6 runs
		 * first moves nSelectedAni off 1, so the banking and promotion happen once.
		 */
		void SetTouchEvent(MotionEvent event)
		{
			//완성된 정보 였냐?
			if(nSelectedAni == 1 && nStep >= 5 && fStepCount >= 1.0f)
			{
				//정보 전달 하고 종료 씬으로.
				
				nSelectedAni = 2;
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC );
				sound_pool.play(sound_resultsuccess, fVolume, fVolume,0, 0, 1.0f);
				
				UserInfo.nOneKillPoint += nOneKillPoint;
				
				int i3,i2;
				for(i3 = 0;i3 < 5;i3++)
				{
					for(i2 = 0; i2 < 20;i2++)
					{
						UserInfo.CTrainingOPInfo pInfo = UserInfo.listTrainingOPInfo.get((layerThis.m_nStage+1)*10000+(i3+1)*100+i2);
						
						if(pInfo == null)continue;
						
						if(pInfo.m_byState == UserInfo.CTrainingOPInfo.STATE_RESERV)
						{
							pInfo.m_byState = UserInfo.CTrainingOPInfo.STATE_GET;
						}
					}
				}
			}
		}
	}//class CResult extends CJunAniSprite
	
	/**
	 * Stage index 1: stay panels on the training background over three spawner waves.
	 */
	class CStage2 extends CStage
	{
		CStage2()
		{
			super();
		}
		
		/**
		 * One load per call: background, panel sprite, bullet marks, then the stencil filter,
		 * returning true at step 3.
		 */
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetStayPannelData = UserInfo.getCachedSprite("sprite/1006_target_b.bspr");
				break;
			case 2:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 3:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 89f, 129f);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		public void Create()
		{
			// Matches the spawn total: 3 + 3 * 2 + 3 * 3 = 18 panels.
			m_attain.m_nMaxKill = 18;
		}
		public void SetPlay()
		{
			// Three mountain pieces at depth -250, each showing its own animation as the variant.
			listWall.add(new CMountin(MapObject1Data, 0, height, -250, 0));
			listWall.add(new CMountin(MapObject1Data, 101, height - 192, -250, 1));
			listWall.add(new CMountin(MapObject1Data, 512, height - 193, -250, 2));
			creater = new CMonsterCreater_Stage2_1();
			bIsPlay = true;
		}
		public void Release()
		{
			if(listWall != null)
				listWall.clear();
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
		}
		
		/**
		 * Returns false unless in play with the spawner done; then swaps in the next spawner, and
		 * when none is left enters result mode with the point-up sound.
		 */
		public boolean ClearCheck()
		{
			// 몬스터 사살 모드(1)에서 모두 처치했을 때만 다음 크리처로 넘어감
			if(creater == null || layerThis.nSceneMode != 1 || !creater.isAllKill())
				return false;
			
			{
				CMonsterCreater tmp = creater.NextCreater();
				creater = null;
				creater = tmp;
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1);
				}
			}
			return true;
		}
		
		/**
		 * Releases stage resources before the base resets the character and aim.
		 */
		public void GoNextStage()
		{
			Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		
		public void GameOver()
		{
			Release();
			layerThis.stage = null;
			super.GameOver();
		}
		
		/**
		 * Empty override: this stage warms no textures.
		 */
		public void PreVisit(GL10 gl) {}
	}
	
	/**
	 * Stage index 2: moving panels over three spawner waves.
	 */
	class CStage3 extends CStage
	{
		CStage3()
		{
			super();
		}
		
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetMovePannelData = UserInfo.getCachedSprite("sprite/1008_target_c.bspr");
				break;
			case 2:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 3:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 89f, 129f);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		public void Create()
		{
			// 3 + 2 * 2 + 2 * 3 = 13 panels.
			m_attain.m_nMaxKill = 13;
		}
		
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0, height, -250, 0));
			listWall.add(new CMountin(MapObject1Data, 101, height - 192, -250, 1));
			listWall.add(new CMountin(MapObject1Data, 512, height - 193, -250, 2));
			creater = new CMonsterCreater_Stage3_1();
			bIsPlay = true;
		}
		public void Release()
		{
			if(listWall != null)
				listWall.clear();
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
		}
		
		public boolean ClearCheck()
		{
			if(creater == null || layerThis.nSceneMode != 1 || !creater.isAllKill())
				return false;
			
			{
				CMonsterCreater tmp = creater.NextCreater();
				creater = null;
				creater = tmp;
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1);
				}
			}
			return true;
		}
		
		public void GoNextStage()
		{
			Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		
		public void GameOver()
		{
			Release();
			layerThis.stage = null;
			super.GameOver();
		}
		
		public void PreVisit(GL10 gl) {}
	}
	
	/**
	 * Stage index 3: fast panels over three spawner waves.
	 */
	class CStage4 extends CStage
	{
		CStage4()
		{
			super();
		}
		
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetSpeedPannelData = UserInfo.getCachedSprite("sprite/1009_target_d.bspr");
				break;
			case 2:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 3:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 89f, 129f);
				return true;
			}
			
			m_nStepCount++;
			return false;
		}
		
		public void Create()
		{
			// 2 + 2 * 2 + 2 * 3 = 12 panels.
			m_attain.m_nMaxKill = 12;
		}
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0, height, -250, 0));
			listWall.add(new CMountin(MapObject1Data, 101, height - 192, -250, 1));
			listWall.add(new CMountin(MapObject1Data, 512, height - 193, -250, 2));
			creater = new CMonsterCreater_Stage4_1();
			bIsPlay = true;
		}
		public void Release()
		{
			if(listWall != null)
				listWall.clear();
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
		}
		
		public boolean ClearCheck()
		{
			if(creater == null || layerThis.nSceneMode != 1 || !creater.isAllKill())
				return false;
			
			{
				CMonsterCreater tmp = creater.NextCreater();
				creater = null;
				creater = tmp;
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1);
				}
			}
			return true;
		}
		
		public void GoNextStage()
		{
			Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		
		public void GameOver()
		{
			Release();
			layerThis.stage = null;
			super.GameOver();
		}
		
		public void PreVisit(GL10 gl) {}
	}

	
	/**
	 * Stage index 4: the four target kinds mixed by a single spawner.
	 */
	class CStage5 extends CStage
	{
		CStage5()
		{
			super();
		}
		
		/**
		 * Loads the sprites of the four target kinds the mixed spawner creates, then the filter,
		 * finishing at step 6.
		 */
		public boolean StepedPreLoad()
		{
			switch(m_nStepCount)
			{
			case 0:
				m_BG = new CBackGroundStage1();
				break;
			case 1:
				TargetDrumSpriteData = UserInfo.getCachedSprite("sprite/1001_target_a_exp.bspr");
				break;
			case 2:
				TargetStayPannelData = UserInfo.getCachedSprite("sprite/1006_target_b.bspr");
				break;
			case 3:
				TargetMovePannelData = UserInfo.getCachedSprite("sprite/1008_target_c.bspr");
				break;
			case 4:
				TargetSpeedPannelData = UserInfo.getCachedSprite("sprite/1009_target_d.bspr");
				break;
			case 5:
				TargetBulletMarkData = UserInfo.getCachedSprite("sprite/1007_bullet_mark.bspr");
				break;
			case 6:
				m_TargetFilter = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255), 89f, 129f);
				return true;
			default:
				break;
			}
			
			m_nStepCount++;
			return false;
		}
		
		public void Create()
		{
			// Five of each of the four kinds: 20.
			m_attain.m_nMaxKill = 20;
		}
		public void SetPlay()
		{
			listWall.add(new CMountin(MapObject1Data, 0, height, -250, 0));
			listWall.add(new CMountin(MapObject1Data, 101, height - 192, -250, 1));
			listWall.add(new CMountin(MapObject1Data, 512, height - 193, -250, 2));
			creater = new CMonsterCreater_Stage5_1();
			bIsPlay = true;
		}
		public void Release()
		{
			if(listWall != null)
				listWall.clear();
			if(m_BG != null)
			{
				m_BG.Release();
				m_BG = null;
			}
			if(creater != null)
			{
				creater.Release();
				creater = null;
			}
		}
		
		public boolean ClearCheck()
		{
			if(creater == null || layerThis.nSceneMode != 1 || !creater.isAllKill())
				return false;
			
			{
				CMonsterCreater tmp = creater.NextCreater();
				creater = null;
				creater = tmp;
				if(creater == null)
				{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult", 0.1f);
					float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_pointup, fVolume, fVolume, 0, 0, 1);
				}
			}
			return true;
		}
		
		public void GoNextStage()
		{
			Release();
			layerThis.stage = null;
			super.GoNextStage();
		}
		
		public void GameOver()
		{
			Release();
			layerThis.stage = null;
			super.GameOver();
		}
		
		public void PreVisit(GL10 gl) {}
	}
	
	/**
	 * Wall piece; nSelectedAni picks which of the map object's animations it shows.
	 */
	class CMountin extends CWall
	{
		public CMountin(SpriteManager.STSpriteData data, float fX, float fY, float fZ, int nSelectedAni) 
		{
			super(data, fX, fY, fZ);
			this.nSelectedAni = nSelectedAni;
		}
		
	}
	
	/**
	 * Training background split into two textures, an 800x480 image on 512x512 tiles.
	 */
	class CBackGroundStage1 extends CJunImage_2Pieces
	{
		public CBackGroundStage1()
		{
			super();
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_a.png");
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_b.png");
			fWidth  = 800f;
			fHeight = 480f;
			fTileX = 512f;
			fTileY = 512f;
			
			CreateMesh();
		}
		/**
		 * Drops both textures from the cache.
		 */
		public void Release()
		{
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_b.png");
			textures[0] = null;
			textures[1] = null;
		}
	}
	
	/**
	 * Tutorial overlay with a toggle button. ScaleModeScaling (0) grows or holds it open,
	 * ScaleModeUnScaling (1) shrinks or holds it closed; bIsScaling marks an animation in
	 * progress.
	 */
	class CHelp
	{
		int nScaleMode;
		
	    public static final int ScaleModeScaling = 0;
	    public static final int ScaleModeUnScaling = 1;
	    
	    boolean bIsScaling;
	    float fScale;
		
		CCSprite sprHelpButton;
		CCSprite sprHelpImage;
		
		public CHelp()
		{
			sprHelpButton = null;
			sprHelpImage = null;
			
			nScaleMode = ScaleModeUnScaling;
			bIsScaling = false;
		    fScale = 0;
			
			sprHelpButton = CCSprite.sprite("sorce/Help_butten.png");
			sprHelpButton.setAnchorPoint(0.5f, 0.5f);
			
			sprHelpButton.setPosition(70, height - 33f);
			sprHelpImage = CCSprite.sprite("sorce/Tutorial_image.png");
			sprHelpImage.setPosition(0, height);
			sprHelpImage.setAnchorPoint(0, 1);
			sprHelpImage.setScale(0.0f);
		}
		
		/**
		 * Opens by itself on stage index 0.
		 */
		public void Init()
		{
			if(m_nStage == 0)
			{
				nScaleMode = ScaleModeScaling;
				bIsScaling = true;
				layerThis.schedule("FrameMoveHelp");
			}
		}
		
		/**
		 * Scale moves 10 per second, so opening or closing takes 0.1 s; the help loop then
		 * unschedules itself.
		 */
		public void FrameMove(float dt)
		{
			if(bIsScaling == true)
			{
				if(nScaleMode == ScaleModeScaling)
				{
					fScale += dt * 10;
					if(fScale >= 1.0f)
					{
						fScale = 1.0f;
						bIsScaling = false;
						layerThis.unschedule("FrameMoveHelp");
					}
				}
				else if(nScaleMode == ScaleModeUnScaling)
				{
					fScale -= dt * 10;
					if(fScale <= 0.0f)
					{
						fScale = 0.0f;
						bIsScaling = false;
						layerThis.unschedule("FrameMoveHelp");
					}
				}
			}
		}
		
		/**
		 * Ignored during an animation. An open overlay closes on a touch anywhere; a closed one
		 * reopens from the button box x 14..127, y 15..52 from the top. True means the touch was
		 * used.
		 */
		boolean SetTouched(MotionEvent event)
		{
			if(bIsScaling == false)
			{
				if(nScaleMode == ScaleModeScaling)
				{
					nScaleMode = ScaleModeUnScaling;
					bIsScaling = true;
					layerThis.schedule("FrameMoveHelp");
					return true;
				}
				else
				{
					// 도움말 버튼 영역을 눌렀을 때만 다시 펼침
					if(event.getX() * UserInfo.fScreenWidthScale >= 14 && event.getX() * UserInfo.fScreenWidthScale <= 127 &&
							event.getY() * UserInfo.fScreenHeightScale >= 15 && event.getY() * UserInfo.fScreenHeightScale <= 52)
					{
						nScaleMode = ScaleModeScaling;
						bIsScaling = true;
						layerThis.schedule("FrameMoveHelp");
						return true;
					}
				}
			}
			return false;
		}

		/**
		 * The image is anchored at its top-left corner and scales from there.
		 */
		void visit(GL10 gl)
		{
			sprHelpButton.visit(gl);
			sprHelpImage.setScale(fScale);
			sprHelpImage.visit(gl);
		}
	}

/**
 * Stage script base with no-op hooks; subclasses supply preload steps, walls, the spawner and
 * clear checks.
 */
class CStage {
	boolean bIsPlay = false;
	public void
	SetPlay(){}
	
	/**
	 * Warms common HUD and effect textures by drawing them at scale 0.
	 */
	public void PreVisit(GL10 gl)	{
		layerThis.PreVisitLoop(gl,"sorce/","_FontEffect_combo.png",551,554);
		
		layerThis.PreVisit(gl,"sorce/fire.png");
		
		layerThis.PreVisit(gl,"sorce/BattleUI_Bullet_Plus.png");
		layerThis.PreVisit(gl,"sorce/butten_cash.png");
		layerThis.PreVisit(gl,"sorce/butten_menu.png");
		layerThis.PreVisit(gl,"sorce/Keypad_concentrate_b.png");
		layerThis.PreVisit(gl,"sorce/Keypad_joystic.png");
		layerThis.PreVisit(gl,"sorce/Keypad_shoot_b.png");
		layerThis.PreVisit(gl,"sorce/Keypad_zoomin_b.png");
		layerThis.PreVisit(gl,"sorce/Keypad_zoomout_b.png");
		layerThis.PreVisit(gl,"sorce/UI_font.png");
		
		layerThis.PreVisitLoop(gl,"sorce/BattleUI_Wind_Left_",".png",1,5);
		layerThis.PreVisitLoop(gl,"sorce/BattleUI_Wind_Right_",".png",1,5);
		layerThis.PreVisitLoop(gl,"sprite/",".png",4,4);
		layerThis.PreVisitLoop(gl,"sprite/",".png",52,53);
		layerThis.PreVisitLoop(gl,"sprite/",".png",201,208);
		layerThis.PreVisitLoop(gl,"sprite/",".png",501,599);
		layerThis.PreVisitLoop(gl,"sprite/",".png",701,708);
		layerThis.PreVisitLoop(gl,"sprite/",".png",801,805);
	}
	
	public boolean
	ClearCheck(){return false;}
	/**
	 * Puts the character back on animation 0, frame 0, and re-centres the aim unzoomed;
	 * GoNextStage does the same.
	 */
	public void
	GameOver()	{
		layerThis.character.nSelectedFrames = 0;
		layerThis.character.fCharacterFrameCount = 0.0f;
		
		aimLayer.setPosition(0+layerThis.width/2,0+layerThis.height/2);
		aimLayer.bZoomIn = false;
	}
	public void
	GoNextStage()	{
		layerThis.character.nSelectedFrames = 0;
		layerThis.character.fCharacterFrameCount = 0.0f;
		
		aimLayer.setPosition(0+layerThis.width/2,0+layerThis.height/2);
		aimLayer.bZoomIn = false;
	}
	public void Create()	{}
	public void Release()	{}
	public boolean StepedPreLoad()	{ return false; }	
	
	/**
	 * Preload step counter advanced by StepedPreLoad.
	 */
	int		m_nStepCount = 0;
	/**
	 * Forwarded to the spawner, which restarts or stops its CreateJombie1 timer.
	 */
	public void	RestoreSavedInstanceState(Bundle instanceState)	{ if (creater!=null) creater.RestoreSavedInstanceState(instanceState); }	
	public void	onSaveInstanceState(Bundle state)	{ if (creater!=null) creater.onSaveInstanceState(state); }	
}

/**
 * Stage index 0: falling drums, three singles then three pairs, 9 in all.
 */
class CStage1 extends CStage {
	CStage1()	{ super(); }
	
	public void SetPlay()	{
		//////////////////////////////////////////////////////////
		// mountins
		listWall.add(new CMountin(MapObject1Data,0.0f,height,-250.0f,0));
		listWall.add(new CMountin(MapObject1Data,101.0f,height-192,-250.0f,1));
		listWall.add(new CMountin(MapObject1Data,512.0f,height-193,-250.0f,2));
		
		creater = new CMonsterCreater_Stage1_1();
		bIsPlay = true;
	}
	
	/**
	 * Step 0 loads the backdrop and background, step 1 the drum sprite, which finishes loading.
	 */
	public boolean StepedPreLoad()	{
		switch(m_nStepCount)	{
			case 0:
				m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
				m_BackImage.setPosition(width/2,height/2);
				m_BG = new CBackGroundStage1();
			break;
			
			case 1:
				TargetDrumSpriteData = UserInfo.getCachedSprite("sprite/1001_target_a_exp.bspr");
				return true;
		}
		m_nStepCount++;
		return false;
	}
	
	public void Create()	{
		m_attain.m_nMaxKill = 9;
	}
	
	public void Release()	{
		if (listWall!=null)
			listWall.clear();
		if (m_BG!=null)
			m_BG.Release();
		m_BG = null;
		if (creater!=null)
			creater.Release();
		creater = null;
	}
	
	/**
	 * Adds two sprites to the common warm-up list.
	 */
	public void PreVisit(GL10 gl)	{
		super.PreVisit(gl);
		layerThis.PreVisit(gl,"sprite/1.png");
		layerThis.PreVisit(gl,"sprite/2.png");
	}
	
	/**
	 * Same steps as the ClearCheck of the other stages.
	 */
	@Override
	public boolean ClearCheck() {
		if (creater!=null
			&&layerThis.nSceneMode==1
			&& creater.isAllKill())	{
				CMonsterCreater temp;
				temp = creater.NextCreater();
				creater = null;
				creater = temp;
				if (creater==null)	{
					layerThis.nSceneMode = 2;
					layerThis.schedule("FrameMoveResult",0.1f);
					float volume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
					sound_pool.play(sound_pointup,volume,volume,0,0,1.0f);
				}
			return true;
		}
		return false;
	}
	public void	GoNextStage()	{
		Release();
		layerThis.stage = null;
		super.GoNextStage();
	}
	public void	GameOver()	{
		Release();
		layerThis.stage = null;
		super.GameOver();
	}
}

/**
 * Second wave of stage index 3: two rounds of two fast panels, numbered 40201..40204.
 */
class CMonsterCreater_Stage4_2 extends CMonsterCreater	{
		final int nMaxCount1 = 2; // jombie
		int nCreateCount1 = 0;
		
	public CMonsterCreater_Stage4_2()	{
		super();
		fCreateTimes[0] = 3.0f;
		layerThis.schedule("CreateJombie1",3.0f);
	}
	
	/**
	 * Releases this wave, then chains to the third.
	 */
	@Override
	public CMonsterCreater	NextCreater()	{
		Release();
		return new CMonsterCreater_Stage4_3();
	}
	
	@Override
	public void CreateMonster(int index)
	{
		// Spawns when no fast panel remains and rounds are left; round 0 numbers its pair 40201
		// and 40202.
		if (listTargetSpeedPannel.size()==0 && nCreateCount1<nMaxCount1)	{
			CTargetSpeedPannel temp = new CTargetSpeedPannel(TargetSpeedPannelData,
					(float)(Math.random()*320)+240,//fWid
					height-50,//fHei
					-500.0f);//z
			temp.nNum = nCreateCount1*2+40201;
			SetTrainingOPVIEW(temp.nNum);
			listTargetSpeedPannel.add(temp);
			
			CTargetSpeedPannel temp2 = new CTargetSpeedPannel(TargetSpeedPannelData,
					(float)(Math.random()*320)+240,//fWid
					height-50,//fHei
					-500.0f);//z
			temp2.nNum = nCreateCount1*2+40201+1;
			SetTrainingOPVIEW(temp2.nNum);
			listTargetSpeedPannel.add(temp2);			
			nCreateCount1++;
		}
	}

	@Override
	public void Release()	{
		nCreateCount1 = 0;
		layerThis.unschedule("CreateJombie1");
	}

	/**
	 * Done when both rounds spawned and the list is empty.
	 */
	@Override
	public boolean isAllKill() {
		return (nCreateCount1>=nMaxCount1)
			&&listTargetSpeedPannel.size()<=0;
	}

	/**
	 * Stops spawning while the activity is saved; RestoreSavedInstanceState restarts it at 3 s.
	 */
	@Override
	public synchronized void onSaveInstanceState(Bundle instanceState) {
		fCreateTimes[0] = 0.0f;
		layerThis.unschedule("CreateJombie1");		
	}
	
	@Override
	public synchronized void RestoreSavedInstanceState(Bundle instanceState){
		fCreateTimes[0] = 3.0f;
		layerThis.schedule("CreateJombie1",3.0f);
	}
}

/**
 * Last wave of stage index 3: two rounds of three, 40301..40306; finishing it marks stage 3
 * cleared and unlocks stage 4 if locked.
 */
class CMonsterCreater_Stage4_3 extends CMonsterCreater	{
	final int nMaxCount1 = 2; // jombie
	int nCreateCount1 = 0;
	
	public CMonsterCreater_Stage4_3()	{
		super();
		fCreateTimes[0] = 3.0f;
		layerThis.schedule("CreateJombie1",3.0f);
	}
	
	@Override
	public CMonsterCreater	NextCreater()	{
		Release();
		
		if (UserInfo.TrainingStageInfo[3].nState!=UserInfo.CStageInfo.StageState_Cleared)
			UserInfo.TrainingStageInfo[3].nState=UserInfo.CStageInfo.StageState_Cleared;
		
		if (UserInfo.TrainingStageInfo[4].nState==UserInfo.CStageInfo.StageState_Locked)
			UserInfo.TrainingStageInfo[4].nState=UserInfo.CStageInfo.StageState_UnLocked;

		return null;
	}

	@Override
	public void CreateMonster(int index)
	{		
		if (listTargetSpeedPannel.size()==0 && nCreateCount1<nMaxCount1)	{			
			CTargetSpeedPannel temp = new CTargetSpeedPannel(TargetSpeedPannelData,
					(float)(Math.random()*320)+240,//fWid
					height-50,//fHei
					-500.0f);//z
			temp.nNum = nCreateCount1*3+40301;
			SetTrainingOPVIEW(temp.nNum);
			listTargetSpeedPannel.add(temp);
			
			CTargetSpeedPannel temp2 = new CTargetSpeedPannel(TargetSpeedPannelData,
					(float)(Math.random()*320)+240,//fWid
					height-50,//fHei
					-500.0f);//z
			temp2.nNum = nCreateCount1*3+40301+1;
			SetTrainingOPVIEW(temp2.nNum);
			listTargetSpeedPannel.add(temp2);
			
			CTargetSpeedPannel temp3 = new CTargetSpeedPannel(TargetSpeedPannelData,
					(float)(Math.random()*320)+240,//fWid
					height-50,//fHei
					-500.0f);//z
			temp3.nNum = nCreateCount1*3+40301+2;
			SetTrainingOPVIEW(temp3.nNum);
			listTargetSpeedPannel.add(temp3);			

			nCreateCount1++;
		}
	}

	@Override
	public void Release()	{
		nCreateCount1 = 0;
		layerThis.unschedule("CreateJombie1");
	}

	@Override
	public boolean isAllKill() {
		return (nCreateCount1>=nMaxCount1)
			&&listTargetSpeedPannel.size()<=0;
	}

	@Override
	public synchronized void onSaveInstanceState(Bundle instanceState) {
		fCreateTimes[0] = 0.0f;
		layerThis.unschedule("CreateJombie1");		
	}
	
	@Override
	public synchronized void RestoreSavedInstanceState(Bundle instanceState){
		fCreateTimes[0] = 3.0f;
		layerThis.schedule("CreateJombie1",3.0f);
	}
}



/**
 * The spawner of stage index 4: up to five each of drums, stay, move and fast panels, numbered
 * 50101..50120.
 */
class CMonsterCreater_Stage5_1 extends CMonsterCreater	{
	final int nMaxCount1 = 5, // drum
						nMaxCount2 = 5, // jombie
						nMaxCount3 = 5, // jombie
						nMaxCount4 = 5;	//jombie
	int nCreateCount2 = 0,
		nCreateCount3 = 0,
		nCreateCount4 = 0,
		nCreateCount1 = 0;
	
	public CMonsterCreater_Stage5_1()	{
		super();
		fCreateTimes[0] = 3.0f;
		layerThis.schedule("CreateJombie1",3.0f);
	}
	
	@Override
	public CMonsterCreater	NextCreater()	{
		Release();
		
		// Marks the last training stage cleared.
		UserInfo.TrainingStageInfo[4].nState = UserInfo.CStageInfo.StageState_Cleared;
		
		return null;
	}
	
	@Override
	public void CreateMonster(int index)
	{		
		// targets currently on screen; refreshed after each spawn
		int AttackableCount = listTargetSpeedPannel.size() + listTargetStayPannel.size()+listTargetMovePannel.size()+listTargetDrum.size();
		
		// A kind spawns on a coin flip ((int)(random * 2) is 0 or 1) while fewer than three
		// targets are on screen; counting again after each kind keeps the total at three or below.
		if (AttackableCount < 3
				&&nCreateCount1<nMaxCount1
				&& (int)(Math.random()* 2)==1)	{
			CTargetDrum temp = new CTargetDrum(TargetDrumSpriteData,
					(float)(Math.random()*320)+240,height-(float)(Math.random()*60+300),
					-300.0f);
			temp.nNum = nCreateCount1+50101;
			SetTrainingOPVIEW(temp.nNum);
			listTargetDrum.add(temp);
			nCreateCount1++;
		}

		AttackableCount = listTargetSpeedPannel.size() + listTargetStayPannel.size()+listTargetMovePannel.size()+listTargetDrum.size();
		if (AttackableCount < 3
				&&nCreateCount2<nMaxCount1
				&& (int)(Math.random()* 2)==1)	{
			CTargetStayPannel temp = new CTargetStayPannel(TargetStayPannelData,
					(float)(Math.random()*320)+240,//fWid
					height/2+40,//fHei
					-400.0f,
					10);
			temp.nNum = nCreateCount2+50106;
			SetTrainingOPVIEW(temp.nNum);
			listTargetStayPannel.add(temp);
			nCreateCount2++;
		}	

		
		AttackableCount = listTargetSpeedPannel.size() + listTargetStayPannel.size()+listTargetMovePannel.size()+listTargetDrum.size();
		if (AttackableCount < 3
				&&nCreateCount3<nMaxCount3
				&& (int)(Math.random()* 2)==1)	{
			CTargetMovePannel temp = new CTargetMovePannel(TargetMovePannelData,
					(float)(Math.random()*320)+240,//fWid
					height/2+20,//fHei					
					-400.0f);//z
			temp.nNum = nCreateCount3+50111;
			SetTrainingOPVIEW(temp.nNum);
			listTargetMovePannel.add(temp);
			nCreateCount3++;
		}
		
		AttackableCount = listTargetSpeedPannel.size() + listTargetStayPannel.size()+listTargetMovePannel.size()+listTargetDrum.size();
		if (AttackableCount < 3
				&&nCreateCount4<nMaxCount4
				&& (int)(Math.random()* 2)==1)	{
			CTargetSpeedPannel temp = new CTargetSpeedPannel(TargetSpeedPannelData,
					(float)(Math.random()*320)+240,//fWid
					height-50,//fHei
					-500.0f);//z
			temp.nNum = nCreateCount4+50116;
			SetTrainingOPVIEW(temp.nNum);
			listTargetSpeedPannel.add(temp);
			nCreateCount4++;
		}		
	}

	@Override
	public void Release()	{
		nCreateCount1 = 0;
		nCreateCount2 = 0;
		nCreateCount3 = 0;
		nCreateCount4 = 0;
		layerThis.unschedule("CreateJombie1");
	}

	/**
	 * Needs 20 spawned and none left on screen.
	 */
	@Override
	public boolean isAllKill() {
		return (nCreateCount1>=nMaxCount1)
				&&(nCreateCount2>=nMaxCount2)
				&&(nCreateCount3>=nMaxCount3)
				&&(nCreateCount4>=nMaxCount4)
				&& (listTargetSpeedPannel.size()
					+listTargetDrum.size()
					+listTargetStayPannel.size()
					+listTargetMovePannel.size()<=0);
	}

	@Override
	public synchronized void onSaveInstanceState(Bundle instanceState) {
		fCreateTimes[0] = 0.0f;
		layerThis.unschedule("CreateJombie1");		
	}
	
	@Override
	public synchronized void RestoreSavedInstanceState(Bundle instanceState){
		fCreateTimes[0] = 3.0f;
		layerThis.schedule("CreateJombie1",3.0f);
	}
}
	/**
	 * Second drum wave of stage index 0: three rounds of two drums, 10201..10206; finishing it
	 * clears stage 0 and unlocks stage 1.
	 */
	class CMonsterCreater_Stage1_2 extends CMonsterCreater {
		int nCreateCount;
		final int nMaxCount = 3;
		public CMonsterCreater_Stage1_2() {
			super();
			nCreateCount = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
		
		public CMonsterCreater NextCreater() {
			Release();
			if(UserInfo.TrainingStageInfo[0].nState != UserInfo.CStageInfo.StageState_Cleared)
				UserInfo.TrainingStageInfo[0].nState = UserInfo.CStageInfo.StageState_Cleared;
			if(UserInfo.TrainingStageInfo[1].nState == UserInfo.CStageInfo.StageState_Locked)
				UserInfo.TrainingStageInfo[1].nState = UserInfo.CStageInfo.StageState_UnLocked;
			return null;
		}
		
		public void CreateMonster(int livecount) {
			// Drums appear at x 240..560 and 315..345 below the top.
			if(listTargetDrum.size() == 0 && nCreateCount < nMaxCount)
			{
				CTargetDrum tempDrum;
				tempDrum = new CTargetDrum(TargetDrumSpriteData,
						(float)(Math.random()*320) + 240,
						height-((float)(Math.random()*30) + 315),
						-300.0f);
				// Round 0 gives 10201 and 10202, round 2 gives 10205 and 10206.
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
		
		public void Release() {
            nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}
		public boolean isAllKill() {
            if(nCreateCount >= nMaxCount && listTargetDrum.size() <= 0)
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
	 * First wave of stage index 1: three single stay panels, 20101..20103, each timing out after
	 * 10 s.
	 */
	class CMonsterCreater_Stage2_1 extends CMonsterCreater {
		int nCreateCount;
		final int nMaxCount = 3;
		public CMonsterCreater_Stage2_1() {
			super();
			nCreateCount = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
		
		public CMonsterCreater NextCreater() {
			Release();
			return new CMonsterCreater_Stage2_2();
		}
		public void CreateMonster(int livecount) {
			if(listTargetStayPannel.size() == 0 && nCreateCount < nMaxCount)
			{
				CTargetStayPannel tempPannel;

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
	/**
	 * Second wave: three rounds of two, 20201..20206, with a 16 s timeout.
	 */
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
	/**
	 * Third wave: three rounds of three, 20301..20309, with an 18 s timeout; finishing clears
	 * stage 1 and unlocks stage 2.
	 */
	class CMonsterCreater_Stage2_3 extends CMonsterCreater {
		int nCreateCount;
		final int nMaxCount = 3;
		public CMonsterCreater_Stage2_3() {
			super();
			nCreateCount = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
		public CMonsterCreater NextCreater() {

			Release();
			if(UserInfo.TrainingStageInfo[1].nState != UserInfo.CStageInfo.StageState_Cleared)
				UserInfo.TrainingStageInfo[1].nState = UserInfo.CStageInfo.StageState_Cleared;
			if(UserInfo.TrainingStageInfo[2].nState == UserInfo.CStageInfo.StageState_Locked)
				UserInfo.TrainingStageInfo[2].nState = UserInfo.CStageInfo.StageState_UnLocked;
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
	/**
	 * First wave of stage index 2: three single moving panels, 30101..30103.
	 */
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
	/**
	 * Second wave: two rounds of two, 30201..30204.
	 */
	class CMonsterCreater_Stage3_2 extends CMonsterCreater {
		int nCreateCount1;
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
	/**
	 * Third wave: two rounds of three, 30301..30306; finishing clears stage 2 and unlocks stage 3.
	 */
	class CMonsterCreater_Stage3_3 extends CMonsterCreater {
		int nCreateCount1;
		final int nMaxCount1 = 2;
		public CMonsterCreater_Stage3_3() {
			super();
			nCreateCount1 = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", fCreateTimes[0]);
		}
		public CMonsterCreater NextCreater() {
			Release();
			if(UserInfo.TrainingStageInfo[2].nState != UserInfo.CStageInfo.StageState_Cleared)
				UserInfo.TrainingStageInfo[2].nState = UserInfo.CStageInfo.StageState_Cleared;
			if(UserInfo.TrainingStageInfo[3].nState == UserInfo.CStageInfo.StageState_Locked)
				UserInfo.TrainingStageInfo[3].nState = UserInfo.CStageInfo.StageState_UnLocked;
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
	 * First wave of stage index 3: two single fast panels at height - 50 and depth -500, 40101 and
	 * 40102.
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

	/**
	 * Aim kick state: vecAimOrg is where the shot was fired, vecUp the raised target, and
	 * bSpanging blocks tilt aiming from SetUp until SpangUp ends.
	 */
	class CSpang {
		boolean bSpanging = false;

		CGPoint vecSpang = new CGPoint();
		CGPoint vecAimOrg = new CGPoint();
		CGPoint vecSceneOrg = new CGPoint();
		CGPoint vecUp = new CGPoint();

		public CSpang() {
			SetRandomDirection();
		}

		/**
		 * Random unit vector: components in [-1, 1) are scaled, then divided by their length.
		 */
		public void SetRandomDirection() {
			vecSpang.x = (float) (Math.random() * 2 - 1.0f);
			vecSpang.y = (float) (Math.random() * 2 - 1.0f);

			vecSpang.x *= 1000.0f;
			vecSpang.y *= 1000.0f;

			float fLength = CJunMath.getJunVec2Length(vecSpang);

			vecSpang.x /= fLength;
			vecSpang.y /= fLength;
		}

		public void SetOrg(float x, float y) {
			vecAimOrg.x = x;
			vecAimOrg.y = y;

			vecSceneOrg.x = x;
			vecSceneOrg.y = y;
		}

		public void SetUp(float x, float y) {
			final UserInfo.CRifleInfo RifleInfo = (UserInfo.CRifleInfo) UserInfo.listRifle
					.get(UserInfo.nEquipedRifle);
			final UserInfo.CMuzzleInfo MuzzleInfo = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle
					.get(UserInfo.nEquipedMuzzle);

			// Raise height fRecoil * 100 * muzzle% / 6; fRecoil 3 with muzzle 100 gives 50 units,
			// then clamped to 0..height.
			float fSpangTime = RifleInfo.fRecoil * 100.0f * (MuzzleInfo.fRecoil * 0.01f) / 6.0f;
			
			vecUp.x = x;
			vecUp.y = y + fSpangTime;

			if (vecUp.y >= height) {
				vecUp.y = height;
			}
			
			if (vecUp.y <= 0) {
				vecUp.y = 0;
			}
			
			bSpanging = true;
		}

	};

	/**
	 * First drum wave of stage index 0: three single drums, 10101..10103, followed by Stage1_2.
	 */
	class CMonsterCreater_Stage1_1 extends CMonsterCreater {
		final int nMaxCount = 3;
		int nCreateCount;

		public CMonsterCreater_Stage1_1() {
			nCreateCount = 0;
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", 3.0f);
		}

		@Override
		public void CreateMonster(int nCreateTimeIndex) {
			// Waits until the previous drum is gone before dropping the next.
			if ( listTargetDrum.size( ) == 0 )
			{
				if ( nCreateCount < 3 )
				{
					CTargetDrum TargetDrum = new CTargetDrum(
							TargetDrumSpriteData, (float) (Math.random() * 320.0) + 240,
							height - ( (float)( Math.random( ) * 60.0) + 300) , -300.0f);
					TargetDrum.nNum = nCreateCount + 10101;
					SetTrainingOPVIEW( TargetDrum.nNum );
					
					listTargetDrum.add( TargetDrum );
					nCreateCount++;
				}
			}
		}

		@Override
		public void Release() {
			nCreateCount = 0;
			layerThis.unschedule("CreateJombie1");
		}

		@Override
		public CMonsterCreater NextCreater() {
			Release();
			
			return new CMonsterCreater_Stage1_2( );
		}
		
		@Override
		public boolean isAllKill() {
			return (nCreateCount >= nMaxCount && listTargetDrum.size() <= 0);
		}
		
		@Override
		public synchronized void onSaveInstanceState(Bundle outState) {
			fCreateTimes[0] = 0;
			layerThis.unschedule("CreateJombie1");
		}

		@Override
		public synchronized void RestoreSavedInstanceState(Bundle inState) {
			fCreateTimes[0] = 3.0f;
			layerThis.schedule("CreateJombie1", 3.0f);
		}
	};

	/**
	 * Mission title banner: animation 0 enters, 1 holds, 2 leaves, after which FrameMove returns
	 * false.
	 */
	class CMissionTitleEffect extends CJunAniSprite {
		float fTime = 0;

		public CMissionTitleEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);
		}

		/**
		 * Swaps the pictures in child nodes 3 and 2 of the frames with the resources
		 * SpriteManager.getAvatarRes gives for this stage.
		 */
		public void SetStage(int nStage) {
			final int nAniCount = aniSet.size();
			for (int nAniCounter = 0; nAniCounter < nAniCount; ++nAniCounter) {
				final int nFrameCount = aniSet.get(nAniCounter).size();
				for (int nFrameCounter = 0; nFrameCounter < nFrameCount; ++nFrameCounter) {
					final CCNode spr = aniSet.get(nAniCounter).get(
							nFrameCounter);

					CCSprite sprPic = (CCSprite) spr.getChildren().get(3);
					int nRes = spm.getAvatarRes(m_data, 3, nStage);
					CCTexture2D tx = CCTextureCache.sharedTextureCache()
							.addImage("sprite/" + nRes + ".png");
					sprPic.setTexture(tx);

					sprPic = (CCSprite) spr.getChildren().get(2);
					nRes = spm.getAvatarRes(m_data, 1, nStage);
					tx = CCTextureCache.sharedTextureCache().addImage(
							"sprite/" + nRes + ".png");
					sprPic.setTexture(tx);
				}
			}
		}

		@Override
		boolean FrameMove(float fTimeElap) {
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (nSelectedAni == 0) {
					nSelectedAni = 1;
				} else if (nSelectedAni == 1) {
					// fTime grows at loop ends, by one tick's time; with 0.1 s ticks the hold
					// lasts about ten loops.
					fTime += fTimeElap;
					if (fTime >= 1.0f)
						nSelectedAni = 2;
				} else if (nSelectedAni == 2)
					return false;

				nFrameCount = 0;
			}

			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);
			spr.setPosition(m_PosXY.x, m_PosXY.y);
			super.visit(gl, fScale);
		}
	}

	;

	/**
	 * Failed banner: plays animation 0, then loops 1 until a loop end at which 2 s have passed; it
	 * then calls UserInfo.FileSave and returns false.
	 */
	class CFailedEffect extends CJunAniSprite {
		float fTime = 0;

		public CFailedEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);
		}

		void Init() {
			fTime = 0;
			nSelectedAni = 0;
			nFrameCount = 0;
		}

		@Override
		boolean FrameMove(float fTimeElap) {
			fTime += fTimeElap;

			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (nSelectedAni == 0) {
					nSelectedAni = 1;
				} else {
					if (fTime >= 2.0f) {
						UserInfo.FileSave();
						return false;
					}
				}

				nFrameCount = 0;
			}

			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);
			spr.setPosition(m_PosXY.x, m_PosXY.y);
			spr.setAnchorPoint(0.5f, 0.5f);
			// visit receives 2 from the layer, so the banner is drawn at double size.
			spr.setScale(fScale);

			super.visit(gl, fScale);
		}
	}

	/**
	 * Combo count effect: plays its animation, adds a combo-B mark and a 0.7 flash, then shows the
	 * number beside a combo sprite for six more ticks while it fades and drifts up.
	 */
	class CComboMarkEffect extends CJunFontEffect {

		float m_fOffX = 0;
		float m_fOffY = 0;
		float m_fAlpha = 1.0f;

		CCSprite sprComboMark;
		int m_nCiphers = 0;
		CCLabelAtlas lblaNum;

		public CComboMarkEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);

			lblaNum = CCLabelAtlas
					.label("0", "sorce/553_FontEffect_combo.png", 23, 29, '0');
			sprComboMark = CCSprite.sprite("sorce/554_FontEffect_combo.png");
			sprComboMark.setAnchorPoint(0, 0);

			m_nCiphers = 0;
		}

		/**
		 * Undoes the fade so the pooled instance can be shown again.
		 */
		@Override
		void Relese() {
			m_fAlpha = 1.0f;
			m_fOffY = 0;
			sprComboMark.setOpacity(0xff);
			lblaNum.setOpacity(0xff);

			super.Relese();
		}

		public boolean FrameMove(float fTimeElap) {
			nFrameCount++;

			// Frame 1 adds the companion combo-B mark; frame 2 starts the flash and shake.
			if (nFrameCount == 1) {
				CreateComboBMark(m_PosXY.x, m_PosXY.y);
			}
			
			if ( nFrameCount == 2 )
			{
				layerThis.m_fWhiteOutAlpha = layerThis.m_fOrgWhiteOutAlpha = 0.7f;
				
				layerThis.schedule("KillWhiteOut", 0.05f );
				layerThis.schedule("FrameMoveWhiteOut", 0.05f );
			}

			// Six extra ticks after the animation; at 0.1 s per tick the offset rises 1 unit and
			// alpha falls 1/6 per tick, reaching 0 on the sixth.
			if (nFrameCount >= aniSet.get(nSelectedAni).size() + 6)
				return false;

			if (nFrameCount < aniSet.get(nSelectedAni).size()) {
				aniSet.get(nSelectedAni).get(nFrameCount)
						.setPosition(m_PosXY.x, m_PosXY.y);
			} else {
				// fade out while drifting upwards
				m_fOffY += fTimeElap * 10;
				m_fAlpha -= fTimeElap * 10 / 6;
				sprComboMark.setOpacity((int) (m_fAlpha * 0xff));
				lblaNum.setOpacity((int) (m_fAlpha * 0xff));
			}

			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			// After the animation, label and sprite are placed with the same zoom-around-aim
			// formula as the world objects.
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				float fAimPosOffX = aimLayer.getPosition().x * (fScale - 1.0f);
				float fAimPosOffY = aimLayer.getPosition().y * (fScale - 1.0f);

				float fPosX = m_PosXY.x * fScale - fAimPosOffX + layerThis.m_BG.m_fOrgScrollX * fScale;
				float fPosY = m_PosXY.y * fScale - fAimPosOffY + layerThis.m_BG.m_fOrgScrollY * fScale;
				
				// Digits are laid out left of the mark, 23 units per digit plus a 2.5 gap.
				lblaNum.setPosition(fPosX + m_fOffX - m_nCiphers * 23 - 2.5f, fPosY + m_fOffY);
				
				lblaNum.visit(gl);
				
				sprComboMark.setPosition(fPosX + m_fOffX + 2.5f, fPosY + m_fOffY);
				sprComboMark.visit(gl);
			} else
				super.visit(gl, fScale);
		}

		/**
		 * Digit count for 0..9999: 12 gives 2 because 12 / 10 is at least 1, and 0 gives 1.
		 */
		int GetCiphers(int nNum) {
			int nCiphers = 1000;
			for (int nStr = 4; nStr > 0; --nStr) {
				if (nNum / nCiphers >= 1)
					return nStr;

				nCiphers /= 10;
			}

			return 1;
		}

		void SetNum(int nNum) {
			m_nCiphers = GetCiphers(nNum);
			lblaNum.setString("" + nNum);

			// Centres the number plus the 149-wide mark: two digits give (46 + 149 + 0.625) / 2 -
			// 149 = -51.19.
			m_fOffX = ((23 * m_nCiphers) + 149 + 0.625f)/2 - 149;
		}

	};

	/**
	 * One-shot animated text: FrameMove returns false after the last frame so the owner can hand
	 * it back to its pool.
	 */
	class CJunFontEffect extends CJunAniSprite {

		public CJunFontEffect(SpriteManager.STSpriteData STSpriteData, float fPosX,
				float fPosY) {
			super(STSpriteData, fPosX, fPosY);
		}

		public boolean FrameMove(float fTimeElap) {
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
				return false;

			aniSet.get(nSelectedAni).get(nFrameCount)
					.setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);

			// zoom around the aim position, shifted by the background scroll
			float fAimPosOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fAimPosOffY = aimLayer.getPosition().y * (fScale - 1.0f);

			// Keeps the aim point fixed while scaling around it. Example: aim at (400, 240), zoom
			// 8, effect at (410, 240), no scroll: x = 3280 - 2800 = 480, so 10 units off the aim
			// become 80 on screen.
			if (spr != null)
				spr.setPosition(m_PosXY.x * fScale - fAimPosOffX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fAimPosOffY + layerThis.m_BG.m_fOrgScrollY * fScale);

			super.visit(gl, fScale);
		}
	};

	/**
	 * Bullet impact on a wall: random rotation, drawn at 1/6 scale times the zoom; when it ends it
	 * adds a miss mark at the same point.
	 */
	class CJombieMiss extends CJunAniSprite {
		float m_fOrgScale = 1.0f / 6;
		float m_fRot = 0;

		public CJombieMiss(final SpriteManager.STSpriteData pSTSpriteData, final float fX,
				final float fY) {
			super(pSTSpriteData, fX, fY);

			m_fRot = (float) (Math.random() * 360);
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);

			float fAimPosOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fAimPosOffY = aimLayer.getPosition().y * (fScale - 1.0f);

			aniSet.get(nSelectedAni).get(nFrameCount)
					.setScale(m_fOrgScale * fScale);
			if (spr != null)
				spr.setPosition(m_PosXY.x * fScale - fAimPosOffX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fAimPosOffY + layerThis.m_BG.m_fOrgScrollY * fScale);

			spr.setRotation(m_fRot);
			super.visit(gl, fScale);
		}

		@Override
		boolean FrameMove(float fTimeElap) {
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				CreateMissMark(m_PosXY.x, m_PosXY.y);
				return false;
			}

			aniSet.get(nSelectedAni).get(nFrameCount)
					.setPosition(m_PosXY.x, m_PosXY.y);
			return true;

		}
	}

	/**
	 * Depth-placed map object that stops bullets; isHit tests the object rectangles of the current
	 * frame from the sprite data.
	 */
	class CWall extends CJunAniSprite {
		public CWall(final SpriteManager.STSpriteData pSTSpriteData, final float fX,
				final float fY, final float PosZ) {
			super(pSTSpriteData, fX, fY);
			m_fPosZ = PosZ;
		}

		@Override
		void visit(GL10 gl, float fScale) {
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);

			float fAimPosOffX = aimLayer.getPosition().x * (fScale - 1.0f);
			float fAimPosOffY = aimLayer.getPosition().y * (fScale - 1.0f);

			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fScale);
			if (spr != null)
				spr.setPosition(m_PosXY.x * fScale - fAimPosOffX + layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y * fScale - fAimPosOffY + layerThis.m_BG.m_fOrgScrollY * fScale);

			super.visit(gl, fScale);
		}

		boolean isHit(float x, float y) {

			final int nObjectCount = spm.getObjectCount(m_data, nSelectedAni,
					nFrameCount);
			for (int nObject = 0; nObject < nObjectCount; ++nObject) {
				final SpriteManager.AEERECT rc = spm.getObejctArea(m_data, nSelectedAni,
						nFrameCount, nObject);

				// Rectangles hang down from the sprite position: rc (-10, -20, 30, 40) at (100,
				// 200) spans x 90..120 and y 180..220.
				float fLeft = m_PosXY.x + rc.x;
				float fTop = m_PosXY.y - rc.y;
				float fRight = fLeft + rc.dx;
				float fBottom = fTop - rc.dy;

				if (x > fLeft && x < fRight && y < fTop && y > fBottom)
					return true;
			}

			return false;
		}
	};

	/**
	 * Plain coloured quad covering 800x480, drawn with texturing off.
	 */
	class CFillter {
		FloatBuffer vertexes;
		FloatBuffer colors;

		float m_fRed;
		float m_fGreen;
		float m_fBlue;
		float m_fAlpha;

		float[] transformGL_ = new float[16];
		CGAffineTransform transform_;

		/**
		 * Writes the same RGBA into the four vertex colours and rewinds the buffer.
		 */
		public void SetColor(float fRed, float fGreen, float fBlue, float fAlpha) {
			FloatBuffer colorPointer = colors;

			colorPointer.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colorPointer.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colorPointer.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colorPointer.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colorPointer.position(0);
		}

		public CFillter(float fRed, float fGreen, float fBlue, float fAlpha) {
			transform_ = CGAffineTransform.identity();
			vertexes = BufferProvider.createFloatBuffer(3 * 4);
			colors = BufferProvider.createFloatBuffer(4 * 4);
			SetColor(fRed, fGreen, fBlue, fAlpha);

			// full-screen quad as a triangle strip
			FloatBuffer vertex = vertexes;
			vertex.position(0);
			vertex.put(0).put(480).put(0);
			vertex.put(0).put(0).put(0);
			vertex.put(800).put(480).put(0);
			vertex.put(800).put(0).put(0);
			vertex.position(0);

		}

		public void visit(GL10 gl, float fScaleX, float fScaleY) {
			gl.glPushMatrix();
			transform_.setToIdentity();

			transform_.translate(0, 0);
			transform_.scale(1, 1);

			CGAffineTransform.CGAffineToGL(transform_, transformGL_);
			gl.glMultMatrixf(transformGL_, 0);
			// Texture state is turned off for the untextured quad and turned back on afterwards
			// for the sprite draws that follow.
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);

			gl.glDisable(GL10.GL_TEXTURE_2D);

			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);

			FloatBuffer colorPointer = colors;

			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colorPointer);

			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glEnable(GL10.GL_TEXTURE_2D);

			gl.glPopMatrix();
		}

	};
	
	
	/**
	 * Single-quad background variant loading two stage textures, of which visit binds the first.
	 */
	class CBackGroundStage2 extends CJunImage_1Pieces {
		public CBackGroundStage2() {
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10001_a.png" );
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10001_b.png" );

			fWidth=800; fHeight=480; fTileX=512; fTileY=512;
			CreateMesh();
		}
		
		@Override
		public void Release() {
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10001_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10001_b.png");
			textures[0]=null;
			textures[1]=null;
		}
	}

	/**
	 * Background drawn as one textured quad that is scrolled, shaken and zoomed around the aim.
	 */
	class CJunImage_1Pieces	{
	
	    FloatBuffer vertexes;
	    FloatBuffer texCoords;
	    FloatBuffer colors;

	    CCTexture2D textures[];
	    
	    float		m_fOrgScrollX=0, m_fOrgScrollY=0;
	    float		fWidth=800, fHeight=480;
	    float		fTileX=1024, fTileY=512;

	    boolean		m_bShake;
	    int			m_nShakeCount = 0;

	    float		fShakeXs[] = new float[6];
	    float		fShakeYs[] = new float[6];

	    CGAffineTransform transform_;
		float [] transformGL_;
		
		public CJunImage_1Pieces() {
			textures = new CCTexture2D[2];
		}

		public void CreateMesh() {
			transformGL_ = new float[16];
			transform_ = CGAffineTransform.identity();
			texCoords = BufferProvider.createFloatBuffer(4 * 2);

			vertexes = BufferProvider.createFloatBuffer(4 * 3);

			colors = BufferProvider.createFloatBuffer(4 * 4);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.position(0);

			vertexes.position(0);
			vertexes.put(0);
			vertexes.put(fHeight);
			vertexes.put(0);

			vertexes.put(0);
			vertexes.put(0);
			vertexes.put(0);

			vertexes.put(fWidth);
			vertexes.put(fHeight);
			vertexes.put(0);

			vertexes.put(fWidth);
			vertexes.put(0);
			vertexes.put(0);

			vertexes.position(0);

			// Texture coordinates cover the used part of a larger texture: 800 / 1024 = 0.78
			// across and 480 / 512 = 0.94 down.
			float fTileVY= fHeight/fTileY*1;
			float fTileVU= fWidth/fTileX*1;

			texCoords.put(0, 0f);
			texCoords.put(1, 0f);

			texCoords.put(2, 0f);
			texCoords.put(3, fTileVY);

			texCoords.put(4, fTileVU);
			texCoords.put(5, 0f);

			texCoords.put(6, fTileVU);
			texCoords.put(7, fTileVY);

			texCoords.position(0);
			
			// Shake offsets by step; SetShake raises the count before the first shaken draw, so
			// shaking starts from index 1.
			fShakeXs[0]=-40.0f; fShakeYs[0]=-15.0f;
			fShakeXs[1]=46.0f; fShakeYs[1]=8.0f;
			fShakeXs[2]=-3.0f; fShakeYs[2]=4.0f;
			fShakeXs[3]=-1.0f; fShakeYs[3]=2.0f;
			fShakeXs[4]=-1.0f; fShakeYs[4]=2.0f;
			fShakeXs[5]=-1.0f; fShakeYs[5]=-1.0f;
		}

		/**
		 * The translate centres the fWidth x fHeight image on the layer, adds the shake offset,
		 * subtracts aim * (fScale - 1) so the aim point stays put, and adds the scroll, multiplied
		 * by fScale.
		 */
		public void visit(GL10 gl, float fScaleMin, float fScale) {
	        //フォーカスポイント用
	        float fFocuaPointDis = fScale-1;
	        float fX = aimLayer.getPosition().x*fFocuaPointDis, fY = aimLayer.getPosition().y*fFocuaPointDis;
	        
			gl.glPushMatrix();

			transform_.setToIdentity();
			if (m_bShake)
				transform_.translate((((width/2.0f) - (fWidth/2.0f))+fShakeXs[m_nShakeCount])*fScale-fX+ m_fOrgScrollX*fScale, (((height/2.0f) - (fHeight/2.0f)+fShakeYs[m_nShakeCount])*fScale-fY +m_fOrgScrollY*fScale));
			else
				transform_.translate((((width/2.0f) - (fWidth/2.0f)))*fScale-fX+ m_fOrgScrollX*fScale, (((height/2.0f) - (fHeight/2.0f))*fScale-fY +m_fOrgScrollY*fScale));
			transform_.scale(fScale, fScale);
			CGAffineTransform.CGAffineToGL(transform_, transformGL_);
			gl.glMultMatrixf(transformGL_, 0);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0].name());


			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);


			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

			gl.glPopMatrix();
		}
		
		/**
		 * Raises the step to at most 5 while shaking; turning shake off resets it to 0.
		 */
		public void SetShake(boolean bShake) {
			m_bShake = bShake;
			if (m_bShake) {
				m_nShakeCount++;
				if (m_nShakeCount >= 5)
					m_nShakeCount = 5;
			} else {
				m_nShakeCount = 0;
			}
		}
		
		/**
		 * Scroll is clamped to half the overhang of the image over the layer: an 800-wide image on
		 * a 700-wide layer allows ±50, on an 800-wide layer 0.
		 */
		public void Scroll(CGPoint vel) {
			m_fOrgScrollX += vel.x;
			m_fOrgScrollY += vel.y;
			
	        float fHalfTileX=(fWidth-width)/2, fHalfTileY=(fHeight-height)/2;
	        if(m_fOrgScrollX<=-fHalfTileX)
	        	m_fOrgScrollX=-fHalfTileX;
	        if(m_fOrgScrollX>=fHalfTileX)
	        	m_fOrgScrollX=fHalfTileX;
	        if(m_fOrgScrollY<=-fHalfTileY)
	        	m_fOrgScrollY=-fHalfTileY;
	        if(m_fOrgScrollY>=fHalfTileY)
	        	m_fOrgScrollY=fHalfTileY;
		}
		
		public void Release() {
			
		}
	}

	/**
	 * Background drawn as two textured quads side by side: texture 0 fills x 0..fTileX, texture 1
	 * fills fTileX..fWidth.
	 */
	class CJunImage_2Pieces	{
	        FloatBuffer vertexes;
	        FloatBuffer texCoords;
	        FloatBuffer colors;

	        CCTexture2D textures[];
	        
	        float		m_fOrgScrollX=0, m_fOrgScrollY=0;
	        float		fWidth=800, fHeight=480;
	        float		fTileX=512, fTileY=512;
	        
	         boolean		m_bShake;
	         int			m_nShakeCount = 0;
	         
	         float		fShakeXs[] = new float[6];
			 float		fShakeYs[] = new float[6];

	    CGAffineTransform transform_;
		float [] transformGL_;
		
		public CJunImage_2Pieces() {
			textures = new CCTexture2D[2];
		}

		public void CreateMesh() {
			transformGL_ = new float[16];
			transform_ = CGAffineTransform.identity();
			texCoords = BufferProvider.createFloatBuffer(8 * 2);

			// Eight vertices: 0..3 for the left strip, 4..7 for the right.
			vertexes = BufferProvider.createFloatBuffer(8 * 3);

			colors = BufferProvider.createFloatBuffer(8 * 4);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.position(0);

			vertexes.position(0);
			vertexes.put(0);
			vertexes.put(fHeight);
			vertexes.put(0);

			vertexes.put(0);
			vertexes.put(0);
			vertexes.put(0);

			vertexes.put(fTileX);
			vertexes.put(fHeight);
			vertexes.put(0);

			vertexes.put(fTileX);
			vertexes.put(0);
			vertexes.put(0);


			vertexes.put(fTileX);
			vertexes.put(fHeight);
			vertexes.put(0);

			vertexes.put(fTileX);
			vertexes.put(0);
			vertexes.put(0);

			vertexes.put(fWidth);
			vertexes.put(fHeight);
			vertexes.put(0);

			vertexes.put(fWidth);
			vertexes.put(0);
			vertexes.put(0);
			vertexes.position(0);

			// The right piece uses part of its texture: (800 - 512) / 512 = 0.5625 across; both
			// use 480 / 512 = 0.9375 down.
			float fTileVY= fHeight/fTileY*1;
			float fTileVU= (fWidth-fTileX)/fTileX*1;

			texCoords.put(0, 0f);
			texCoords.put(1, 0f);

			texCoords.put(2, 0f);
			texCoords.put(3, fTileVY);

			texCoords.put(4, 1f);
			texCoords.put(5, 0f);

			texCoords.put(6, 1f);
			texCoords.put(7, fTileVY);

			texCoords.put(8, 0f);
			texCoords.put(9, 0f);

			texCoords.put(10, 0f);
			texCoords.put(11, fTileVY);

			texCoords.put(12, fTileVU);
			texCoords.put(13, 0f);

			texCoords.put(14, fTileVU);
			texCoords.put(15, fTileVY);
			
			texCoords.position(0);
			
			UserInfo.CRifleInfo rifleInfo = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CMuzzleInfo muzzleInfo = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
			
			// Shake strength follows the equipped rifle and muzzle; fRecoil 6 with muzzle 100
			// gives a force of 1 and the base offsets (-40, -15), (46, 8) and so on.
			float fForce = rifleInfo.fRecoil * muzzleInfo.fRecoil * 0.01f / 6.0f;
			
			fShakeXs[0]=-40.0f*fForce; fShakeYs[0]=-15.0f*fForce;
			fShakeXs[1]=46.0f*fForce; fShakeYs[1]=8.0f*fForce;
			fShakeXs[2]=-3.0f*fForce; fShakeYs[2]=4.0f*fForce;
			fShakeXs[3]=-1.0f*fForce; fShakeYs[3]=2.0f*fForce;
			fShakeXs[4]=-1.0f*fForce; fShakeYs[4]=2.0f*fForce;
			fShakeXs[5]=-1.0f*fForce; fShakeYs[5]=-1.0f*fForce;
		}

		public void visit(GL10 gl, float fScaleMin, float fScale) {
	        //フォーカスポイント用
	        float fFocuaPointDis = fScale-1;
	        float fX = aimLayer.getPosition().x*fFocuaPointDis, fY = aimLayer.getPosition().y*fFocuaPointDis;
	        
	        // left 
			gl.glPushMatrix();

			// Same transform as CJunImage_1Pieces.visit.
			transform_.setToIdentity();
			if (m_bShake)
				transform_.translate((((width/2.0f) - (fWidth/2.0f))+fShakeXs[m_nShakeCount])*fScale-fX+ m_fOrgScrollX*fScale, (((height/2.0f) - (fHeight/2.0f)+fShakeYs[m_nShakeCount])*fScale-fY +m_fOrgScrollY*fScale));
			else
				transform_.translate((((width/2.0f) - (fWidth/2.0f)))*fScale-fX+ m_fOrgScrollX*fScale, (((height/2.0f) - (fHeight/2.0f))*fScale-fY +m_fOrgScrollY*fScale));
			transform_.scale(fScale, fScale);
			CGAffineTransform.CGAffineToGL(transform_, transformGL_);
			gl.glMultMatrixf(transformGL_, 0);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0].name());


			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);


			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);



			// right
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1].name());
	        // Same transform and buffers; drawing starts at vertex 4 with the second texture.
	        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);

			gl.glPopMatrix();
		}
		
		public void SetShake(boolean bShake) {
			m_bShake = bShake;
			if (m_bShake) {
				m_nShakeCount++;
				if (m_nShakeCount >= 5)
					m_nShakeCount = 5;
			} else {
				m_nShakeCount = 0;
			}
		}
		
		/**
		 * Same clamping as CJunImage_1Pieces.Scroll.
		 */
		public void Scroll(CGPoint vel) {
			m_fOrgScrollX += vel.x;
			m_fOrgScrollY += vel.y;
			
	        float fHalfTileX=(fWidth-width)/2, fHalfTileY=(fHeight-height)/2;
	        if(m_fOrgScrollX<=-fHalfTileX)
	        	m_fOrgScrollX=-fHalfTileX;
	        if(m_fOrgScrollX>=fHalfTileX)
	        	m_fOrgScrollX=fHalfTileX;
	        if(m_fOrgScrollY<=-fHalfTileY)
	        	m_fOrgScrollY=-fHalfTileY;
	        if(m_fOrgScrollY>=fHalfTileY)
	        	m_fOrgScrollY=fHalfTileY;
		}
		
		public void Release() {
			
		}
	}
	
	/**
	 * Crosshair animation: animation 1, set by SetShoot, plays once and falls back to looping
	 * animation 0.
	 */
	class CScopeASprite extends CJunAniSprite {
		float m_fScale;
		
		public CScopeASprite(SpriteManager.STSpriteData sInfo, float fScale, float x, float y) {
			super(sInfo, x, y);
			m_fScale = fScale;
		}
		
		@Override
		boolean FrameMove(float elapsed) {
			boolean rc = true;
			nFrameCount++;
			if(nFrameCount >=aniSet.get(nSelectedAni).size()) {
				if(nSelectedAni!=0)
					nSelectedAni=0;
				nFrameCount=0;
			}
			CCNode node=aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);
			node.setScale(m_fScale);

			return rc;
		}
	}
	
	/**
	 * Shot delay gauge: frames follow time at 31 per second times m_fSpeed; when animation 0 ends
	 * the speed drops to 0 and visit stops drawing it.
	 */
	class CScopeDelay extends CJunAniSprite {
		float m_fSpeed;
		float m_fScale;
		float m_fFrameCount;
		
		public CScopeDelay(SpriteManager.STSpriteData sInfo, float fScale, float x, float y) {
			super(sInfo, x, y);
			m_fSpeed = 0.0f;
			m_fFrameCount = 0.0f;
			m_fScale = fScale;
		}
		
		@Override
		boolean FrameMove(float elapsed) {
			boolean rc = true;
			m_fFrameCount += elapsed * m_fSpeed * 31.0f;
			nFrameCount = (int)m_fFrameCount;
			if(nFrameCount >=31) {
				m_fSpeed = 1.0f;
			}
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (nSelectedAni == 0) {
					m_fSpeed = 0.0f;
				}
				nFrameCount = 0;
				m_fFrameCount = 0;
			}
			CCNode node=aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);
			node.setScale(m_fScale);
			
			return rc;
		}
		
		/**
		 * Speed 1 / fDelay makes the 31-frame run last fDelay seconds.
		 */
		public void SetDelay(float fSpeed) {
			m_fSpeed = fSpeed;
			nFrameCount = 0;
			m_fFrameCount = 0.0f;
		}
		
		@Override
		public void visit(GL10 gl, float elapsed) {
			if (m_fSpeed > 0.0f)
				super.visit(gl, elapsed);
		}
	}
	
	
	/**
	 * Points pop-up that replaces a seed effect: number, icon and an x mark cut from one image,
	 * fading out over 1 s.
	 */
	class COPCrashEffect extends CBottleCrashEffect {
		CCLabelAtlas lblaNum;
		float m_fTime;
		float m_fOffX;
		CCSprite sprOPIcon;
		CCSprite sprOPX;
		
		int m_nCiphers;
		public COPCrashEffect(float x, float y) {
			super();
			
			m_nCiphers = 0;
			m_fTime = 0.0f;
			lblaNum = CCLabelAtlas.label("0", "sorce/menu/Font_OnekillPoint.png", 12, 15, '0');
			lblaNum.setAnchorPoint(0, 0.5f);
			
			sprOPIcon = CCSprite.sprite("sorce/OP_image.png");
			sprOPIcon.setAnchorPoint(1, 0.5f);
			sprOPIcon.setTextureRect(0, 0, 23, 29, false);
			
			sprOPX = CCSprite.sprite("sorce/OP_image.png");
			sprOPX.setAnchorPoint(1, 0.5f);
			sprOPX.setTextureRect(23, 0, 9, 11, false);
			
			m_nCiphers = 0;
			m_PosXY.x = x;
			m_PosXY.y = y;
			m_fTime = 1.0f;
			
		}
		
		@Override
		public boolean FrameMove(float elapsed) {
			m_fTime -= elapsed;
			if (m_fTime <= 0.0f) {
				m_fTime = 0.0f;
				return false;
			}
			
			lblaNum.setOpacity((int)(m_fTime*255.0f));
			sprOPIcon.setOpacity((int)(m_fTime*255.0f));
			sprOPX.setOpacity((int)(m_fTime*255.0f));
			
			return true;
		}
		
		@Override
		void visit(GL10 gl, float fScale) {
	        float fX = aimLayer.getPosition().x;
	        float fY = aimLayer.getPosition().y;
	        float fDis = (fScale-1);
	        fX *= fDis;
	        fY *= fDis;
	        
	        float posX = m_PosXY.x*fScale - fX + layerThis.m_BG.m_fOrgScrollX * fScale;
	        float posY = m_PosXY.y*fScale - fY + layerThis.m_BG.m_fOrgScrollY * fScale;
			lblaNum.setPosition(posX, posY+6f*fScale);
			lblaNum.visit(gl);
			
			sprOPIcon.setPosition(posX-1.375f*fScale, posY+6.625f*fScale);
			sprOPIcon.visit(gl);
			sprOPX.setPosition(posX, posY+6f*fScale);
			sprOPX.visit(gl);
		}
		
		@Override
		void SetNum(int nNum) {
			m_nCiphers = CJunMath.GetCiphers(nNum);
			lblaNum.setString("" + nNum);
			m_fOffX = (149+12f*m_nCiphers+0.625f)/2-149;
		}
	}
	


	class CTargetPannel extends CJunAniSprite
	{
		int nNum;
		float m_fHP;
		float m_fOrgScale;
		float m_fDisScale;
		public CTargetPannel(SpriteManager.STSpriteData s, float x, float y, float dis)
		{
			super(s, x, y);
			nNum = 0;
			m_fHP = 3.0f;
			m_fOrgScale = 1.0f / 8.0f;
			m_fDisScale = 1.0f;
			
			m_fPosZ = dis + (height - y) * 0.01f;
			
			m_fDisScale = 500.0f / Math.abs(m_fPosZ);
		}

		boolean isHeadHit(float x, float y)
		{
			return false;
		}

		void HeadHit(float x, float y)
		{

		}

		boolean isHit(float x, float y)
		{
			return false;
		}

		void Hit(float hp, float x, float y)
		{

		}

		void DelMark()
		{

		}

	}

	class CTargetMark
	{
		CCSprite sprite;
		float m_fPosX;
		float m_fPosY;

		int nTargetMarkFrameCount;

		HashMap<Integer, CCNode> TargetMarkFrames;
		
		public CTargetMark(float x, float y)
		{
			nTargetMarkFrameCount = 0;
			TargetMarkFrames = new HashMap<Integer, CCNode>();

			for(int i = 0; i < TargetMarkSpriteData.pAni[0].frameLinkCount; i++)
			{
				CCNode pFrame = spm.getNewFrame(TargetMarkSpriteData, 0, i);
				TargetMarkFrames.put(i, pFrame);
			}

			TargetMarkFrames.get(nTargetMarkFrameCount).setPosition(x, y);
			TargetMarkFrames.get(nTargetMarkFrameCount).setAnchorPoint(0, 0);

			m_fPosX = x;
			m_fPosY = y;
		}

		void visit(GL10 gl)
		{
			CCNode spr = TargetMarkFrames.get(nTargetMarkFrameCount);
			if(spr != null)
				spr.setPosition(m_fPosX + layerThis.m_BG.m_fOrgScrollX, m_fPosY + layerThis.m_BG.m_fOrgScrollY);
			if(spr != null)
				spr.visit(gl);
		}

		boolean FrameMove(float dt)
		{
			nTargetMarkFrameCount++;
			if(nTargetMarkFrameCount >= TargetMarkFrames.size())
				nTargetMarkFrameCount = 0;

			CCNode spr = TargetMarkFrames.get(nTargetMarkFrameCount);
			if(spr != null)
				spr.setPosition(m_fPosX + layerThis.m_BG.m_fOrgScrollX, m_fPosY + layerThis.m_BG.m_fOrgScrollY);

			return true;
		}
	}

	class CTargetDrum extends CJunAniSprite
	{
		float m_fOrgScale;
		float m_fDisScale;
		CTargetMark mark;
		int nNum;
		float m_fTargetX;
		float m_fTargetY;

		public CTargetDrum(SpriteManager.STSpriteData s, float x, float y, float dis)
		{
			super(s, x, y + 100);
			m_fOrgScale = 1.0f / 16.0f;
			m_fDisScale = 0.0f;
			mark = null;
			nNum = 0;
			m_fTargetX = x;
			m_fTargetY = y;
			
			m_fPosZ = dis + (height - y) * 0.01f;
			
			m_fDisScale = 500.0f / Math.abs(m_fPosZ);
		}

		void visit(GL10 gl, float fScale)
		{
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fAimXCons = aimLayer.getPosition().x;
        	float fAimYCons = aimLayer.getPosition().y;
        	
        	float fXCons1 = fAimXCons * (fScale - 1.0f);
        	float fYCons1 = fAimYCons * (fScale - 1.0f);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			if(spr != null)
				spr.setPosition(m_PosXY.x * fScale - fXCons1 + layerThis.m_BG.m_fOrgScrollX * fScale,
						m_PosXY.y * fScale - fYCons1 + layerThis.m_BG.m_fOrgScrollY * fScale);
			
			super.visit(gl, fScale);
		}

		void DelMark()
		{
			listTargetMark.remove(mark);
			mark = null;
		}

		boolean isHit(float x, float y)
		{
			if (Math.abs(m_PosXY.x - x) < (44.0f * m_fOrgScale) * m_fDisScale && Math.abs(m_PosXY.y - y) < (64.0f * m_fOrgScale) * m_fDisScale)
			{
				if (m_PosXY.y <= m_fTargetY)
				{
					return true;
				}
			}
			return false;
		}

		void Hit(float hp)
		{
			nSelectedAni = 1;

			if (SetTrainingOPRESERV(nNum))
				layerThis.nEasyOP++;

			layerThis.nEasyScore++;

			float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_drumexp, fVol, fVol, 0, 0, 1.0f);

			CVibratorManager.SetVibe(300);

			DelMark();
		}

		@Override
		boolean FrameMove(float dt)
		{
			// The drum drops until it reaches its target height, then gets a target mark
			m_PosXY.y -= (300.0f * dt);
			if (m_PosXY.y <= m_fTargetY)
			{
				m_PosXY.y = m_fTargetY;
				if (nSelectedAni == 0 && mark == null)
				{
					mark = new CTargetMark(m_PosXY.x, m_PosXY.y + 30);
					listTargetMark.add(mark);
				}
			}

			nFrameCount += 1;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni == 1)
				{
					final UserInfo.CTrainingOPInfo i = UserInfo.listTrainingOPInfo.get(nNum);
					if(i != null)
					{
						if(i.m_byState == UserInfo.CTrainingOPInfo.STATE_RESERV)
						{
							final COPSeedEffect eff = new COPSeedEffect(OPSeedSpriteData, m_PosXY.x, m_PosXY.y);
							if(layerThis.m_nStage == 4)
								eff.SetNum(25);
							else
								eff.SetNum(5);
							listOPSeed.add(eff);
						}
					}
					
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);

			spr.setPosition(m_PosXY.x, m_PosXY.y);
			spr.setAnchorPoint(0.0f, 0.0f);

			return true;
		}

	}


	class CTraningLayerBullet extends CJunAniSprite
	{
		float m_fDamage;
		float m_fScale;
		float m_fSpeed;
		float m_fLimitDis;
		CGPoint vecHead;
		float m_fOrgScale;
		float m_fFrameCount;

		public CTraningLayerBullet(SpriteManager.STSpriteData s, float x, float y)
		{
			super(s, x, y);
			m_fDamage = 0.0f;
			m_fScale = 0.0f;
			m_fSpeed = 0.0f;
			m_fLimitDis = 0.0f;
			vecHead = new CGPoint();
			m_fOrgScale = 1.0f / 8.0f;
			m_fFrameCount = 0.0f;

			UserInfo.CRifleInfo r = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunBarrelInfo c = (UserInfo.CGunBarrelInfo) UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel);
			UserInfo.CBulletInfo b = (UserInfo.CBulletInfo) UserInfo.listBullet.get(UserInfo.nEquipedBullet);
			m_fSpeed = r.fBulletSpeed * (c.fBulletSpeed * 0.01f);
			m_fLimitDis = r.fRange * (c.fRange * 0.01f);
			m_fScale = aimLayer.fScopeZoomScale;
			m_fDamage = r.fDamage * (b.fDamage * 0.01f);

			m_PosXY.x = x - layerThis.m_BG.m_fOrgScrollX;
			m_PosXY.y = y - layerThis.m_BG.m_fOrgScrollY;
			m_fPosZ = 0.0f;

			m_fFrameCount = 0.0f;
		}
		
		@Override
		public void visit(GL10 gl, float fScale)
		{
			if (m_fPosZ >= -m_fSpeed * 0.4f)
				return;
			
			float fAimXCons = aimLayer.getPosition().x;
            float fAimYCons = aimLayer.getPosition().y;
            
			float fXCons1 = fAimXCons * (fScale - 1.0f);
        	float fYCons1 = fAimYCons * (fScale - 1.0f);
			
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);
			spr.setScale(m_fOrgScale * fScale * m_fScale);
			spr.setPosition(m_PosXY.x * fScale - fXCons1 + layerThis.m_BG.m_fOrgScrollX * fScale,
					m_PosXY.y * fScale - fYCons1 + layerThis.m_BG.m_fOrgScrollY * fScale);
			
			super.visit(gl, fScale);
		}

		@Override
		public boolean FrameMove(float dt)
		{
			UserInfo.CRifleInfo r = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunStockInfo s = (UserInfo.CGunStockInfo) UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);

			m_fFrameCount += dt * 10.0f;
			nFrameCount = (int)m_fFrameCount;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				nFrameCount = 0;
				m_fFrameCount = 0.0f;
			}

			m_fPosZ -= m_fSpeed * dt;
			m_PosXY.x += layerThis.m_nWindDirection * dt * UserInfo.listStatus.get(UserInfo.nWindLV).fWind * 0.01f;

			for (int i = 0, size = listWall.size(); i < size; i++)
			{
				CWall n = listWall.get(i);

				if (Math.abs(m_fPosZ - n.m_fPosZ) <= m_fSpeed * dt && n.isHit(m_PosXY.x, m_PosXY.y))
				{
					listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));

					float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_bound, fVol * 2.0f, fVol * 2.0f, 0, 0, 1.0f);
					return false;
				}
			}

			// Set when the bullet passed a target lying in its line of fire without hitting it
			boolean boHitOther = false;
			for (int i = listTargetDrum.size() - 1; i > -1; i--)
			{
				CTargetDrum n = listTargetDrum.get(i);
				if (n.isHit(m_PosXY.x, m_PosXY.y))
				{
					if (Math.abs(m_fPosZ - n.m_fPosZ) <= m_fSpeed * dt)
					{
						n.Hit(1);
						CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					if (n.m_fPosZ < m_fPosZ)
						boHitOther = true;
				}

			}

			List<CTargetPannel> temppanel = new ArrayList<CTargetPannel>();
			for (int i = 0, size = listTargetStayPannel.size(); i < size; i++)
			{
				CTargetStayPannel n = listTargetStayPannel.get(i);
				if (n != null)
					temppanel.add(n);
			}
			for(int i = 0, size = listTargetMovePannel.size(); i < size; i ++)
			{
				CTargetMovePannel n = listTargetMovePannel.get(i);
				if(n != null)
					temppanel.add(n);
			}
			for(int i = 0, size = listTargetSpeedPannel.size(); i < size; i ++)
			{
				CTargetSpeedPannel n = listTargetSpeedPannel.get(i);
				if(n != null)
					temppanel.add(n);
			}

			// Order the panels by depth
			if (temppanel.size() > 1)
			{
				for (int i = 1, size = temppanel.size(); i < size; i++)
				{
					for (int j = 0, cnt = temppanel.size() - 1; j < cnt; j++)
					{
						CTargetPannel cFront = temppanel.get(j);
						CTargetPannel cBack = temppanel.get(i);
						if (cFront.m_fPosZ > cBack.m_fPosZ)
						{
							temppanel.set(j, cBack);
							temppanel.set(i, cFront);
						}
					}
				}
			}

			for (int i = temppanel.size() - 1; i > -1; i--)
			{
				CTargetPannel n = temppanel.get(i);
				if (n.isHeadHit(m_PosXY.x, m_PosXY.y))
				{
					if (Math.abs(m_fPosZ - n.m_fPosZ) <= m_fSpeed * dt)
					{
						if (n.m_fHP >= 3.0f)
						{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
							n.HeadHit(m_PosXY.x, m_PosXY.y);
						}
						else
						{
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
							n.Hit(3.0f, m_PosXY.x, m_PosXY.y);
						}

						float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_targetcrash, fVol, fVol, 0, 0, 1.0f);

						CVibratorManager.SetVibe(300);

						return false;
					}
					if (n.m_fPosZ < m_fPosZ)
						boHitOther = true;
				}
				else if (n.isHit(m_PosXY.x, m_PosXY.y))
				{
					if (Math.abs(m_fPosZ - n.m_fPosZ) <= m_fSpeed * dt)
					{
						n.Hit(1.0f, m_PosXY.x, m_PosXY.y);
						CreateGoodMark(m_PosXY.x, m_PosXY.y);

						return false;
					}
					if (n.m_fPosZ < m_fPosZ)
						boHitOther = true;
				}

			}

			float m_fBulletDis = (Math.abs(m_fPosZ) - m_fSpeed * 0.4f) * 2.0f;
			m_fScale = aimLayer.fScopeZoomScale / m_fBulletDis * 8.0f;

			if (m_fPosZ < -m_fLimitDis)
			{
				if (boHitOther)
				{
					CreateOutMark(m_PosXY.x, m_PosXY.y);
				}
				else
				{
					CreateMissMark(m_PosXY.x, m_PosXY.y);
				}
				return false;
			}

			return true;
		}
	}

	class CTargetSpeedPannel extends CTargetPannel
	{
		float m_fSpeed = 15.f;
		float m_fFrameCount = 0.f;
		float m_fActiveTime = 0.2f;
		CTargetMark mark = null;
		float m_fKillTime = 5.f;
		List<CTargetBulletMark> listBulletMark = new LinkedList<CTargetBulletMark>();
		float m_fTargetX ;
		boolean m_bOneKilled = false;
		public CTargetSpeedPannel(SpriteManager.STSpriteData data,
				float x, float y , float posz) {
			super(data, x, y,posz );
			if( x > TraningLayer.this.width/2 )
			{
				m_fTargetX = 0;
			}
			if( x <= TraningLayer.this.width/2 )
			{
				m_fTargetX = TraningLayer.this.width;
			}
		}
		
		@Override
		boolean FrameMove( float dt )
		{
			if( m_PosXY.x < m_fTargetX  )
				m_PosXY.x+= m_fSpeed*dt;
			else
				m_PosXY.x-= m_fSpeed*dt;
			
			if(  mark != null )
			{
				mark.m_fPosX = m_PosXY.x;
			}
			int nSize = listBulletMark.size();
			for( int i=0; i<nSize; i++ )
			{
				if( m_PosXY.x < m_fTargetX  )
					listBulletMark.get(i).m_PosXY.x +=  m_fSpeed*dt;
				else
					listBulletMark.get(i).m_PosXY.x -=  m_fSpeed*dt;
				listBulletMark.get(i).FrameMove(dt);
			}
			if( m_PosXY.x > TraningLayer.this.width || m_PosXY.x < 0 )
			{
				m_fKillTime = 0;
				listBulletMark.clear();
				DelMark();
				m_attain.AddKillCount();
				return false;
			}
			if((m_fActiveTime-=dt)<=0 )
			{
				m_fFrameCount += dt*10.f;
				nFrameCount = (int)m_fFrameCount;
				m_fActiveTime = 0;
				if(  mark == null && nSelectedAni==0 )
				{
					mark = new CTargetMark( m_PosXY.x, m_PosXY.y+30);
					listTargetMark.add( mark );
				}
			}  
			if( nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				if( nSelectedAni == 1 )
				{
					nSelectedAni = 0;
				}else if( nSelectedAni == 2 )
				{
					nSelectedAni = 3;
				}
				else if(  nSelectedAni == 3 )
				{
					if( m_bOneKilled )
					{
						UserInfo.CTrainingOPInfo opinfo = UserInfo.listTrainingOPInfo.get( nNum );
						if( opinfo != null )
						{  
							if(opinfo.m_byState == UserInfo.CTrainingOPInfo.STATE_RESERV )
							{
								COPSeedEffect eff = new COPSeedEffect( OPSeedSpriteData,  m_PosXY.x, m_PosXY.y+m_fDisScale*8 );
								if( layerThis.m_nStage == 4 )
								{eff.SetNum(25);
								}else
									eff.SetNum(20);
								listOPSeed.add(eff);	
							}
						}
						m_bOneKilled = false;
					}
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
				m_fFrameCount = 0;
			} 
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount) ;
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);
			return true;
		}
		@Override
		void visit(GL10 gl,float scale) 
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount) ;
			float width_scale = (scale-1);
			float tx = aimLayer.getPosition().x*width_scale,ty = aimLayer.getPosition().y*width_scale;
			 
			aniSet.get( nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*scale*m_fDisScale   );
			if( node != null )
			{
				node.setPosition(  m_PosXY.x*scale - tx+layerThis.m_BG.m_fOrgScrollX*scale , m_PosXY.y*scale - ty+layerThis.m_BG.m_fOrgScrollY*scale );
			}
			super.visit(gl, scale );
			if( scale != 1)
			{
				// Mark the target area in the stencil, draw the bullet marks clipped to it, then clear it again.
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);   
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR); 
				float x = m_PosXY.x;
				layerThis.m_TargetFilter.setScale(   m_fOrgScale*scale*m_fDisScale);
				layerThis.m_TargetFilter.setAnchorPoint(0.5f, 0);
				layerThis.m_TargetFilter.setPosition(m_PosXY.x*scale-tx+layerThis.m_BG.m_fOrgScrollX*scale-44.5f, m_PosXY.y*scale - ty+layerThis.m_BG.m_fOrgScrollY*scale+m_fOrgScale*13*scale*m_fDisScale );
				layerThis.m_TargetFilter.visit(gl);
				                                    
				gl.glStencilFunc(GL10.GL_EQUAL, 2, 2);  
				gl.glStencilOp(GL10.GL_KEEP , GL10.GL_KEEP, GL10.GL_KEEP);
				 
				for( int i=0; i<listBulletMark.size(); i++ )
				{
					listBulletMark.get(i).visit(gl, scale );
				}
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);   
				gl.glStencilOp(GL10.GL_DECR , GL10.GL_DECR, GL10.GL_DECR); 
				layerThis.m_TargetFilter.visit(gl);
				  gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);  
			}
			
		}
		@Override
		boolean isHeadHit( float x, float y )
		{
			if( nSelectedAni == 4 ) 
				return false;

			if( Math.abs( m_PosXY.x-x) < m_fDisScale*1.5f  
			  && Math.abs( m_PosXY.y+m_fDisScale*10-y) < m_fDisScale*1.5f   )
				return true;
			return false;
		}
		@Override
		boolean isHit( float x, float y )
		{
			if( nSelectedAni == 4 ) 
				return false;
			if( Math.abs( m_PosXY.x-x) < m_fDisScale*5.5f   &&
					Math.abs( m_PosXY.y+m_fDisScale*10-y) < m_fDisScale*8.f )
				return true;
			return false;
		}
		@Override
		void HeadHit(float x,float y)
		{
			m_bOneKilled = true;
			listBulletMark.clear();
			nSelectedAni = 2;
			if( SetTrainingOPRESERV( nNum ) )
			{
				layerThis.nExtremeOP++;
			}
			layerThis.nExtremeScore++;
			DelMark();
		}
		@Override
		void Hit( float fAP , float x,float y) 
		{ 
				m_fHP -= fAP;
				
				if( m_fHP <= 0 )
				{
					nSelectedAni = 2;
					listBulletMark.clear();
						if( SetTrainingOPRESERV( nNum ) )
							{
								layerThis.nExtremeOP++;   
							}
						layerThis.nExtremeScore++;  
						float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
						sound_pool.play( sound_targetcrash , streamVolume , streamVolume , 0 , 0 , 1);
				        CVibratorManager.SetVibe(150);
					DelMark();
				}
				else
				{
				nSelectedAni = 1;
				listBulletMark.add( new CTargetBulletMark( TargetBulletMarkData,  x, y,this.m_fPosZ) );
				float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
				sound_pool.play( sound_targethit , streamVolume , streamVolume , 0 , 0 , 1);
		        CVibratorManager.SetVibe(150);
				}
		}
		@Override
		void DelMark()
		{
			listTargetMark.remove( mark  );
			mark = null; 
		}
	}

	class CTargetMovePannel extends CTargetPannel
	{	
		
		float m_fSpeed = 5.f;
		float m_fFrameCount = 0.f;
		float m_fActiveTime = 0.2f;
		CTargetMark mark = null;
		float m_fKillTime = 5.f;
		float m_fTargetX ;
		List<CTargetBulletMark> listBulletMark = new LinkedList<CTargetBulletMark>();
		boolean m_bOneKilled = false;
		public CTargetMovePannel(SpriteManager.STSpriteData data,
				float x, float y,float posz ) {
			super(data, x, y,posz);
			if( x > TraningLayer.this.width/2 )
			{
				m_fTargetX = 0;
			}
			if( x <= TraningLayer.this.width/2 )
			{
				m_fTargetX = TraningLayer.this.width;
			}
		}
		@Override
		boolean FrameMove( float dt )
		{
			if( m_PosXY.x < m_fTargetX  )
				m_PosXY.x+= m_fSpeed*dt;
			else
				m_PosXY.x-= m_fSpeed*dt;
			if(  mark != null )
			{
				mark.m_fPosX = m_PosXY.x;
			}
			int nSize = listBulletMark.size();
			for( int i=0; i<nSize; i++ )
			{
				if( m_PosXY.x < m_fTargetX  )
					listBulletMark.get(i).m_PosXY.x +=  m_fSpeed*dt;
				else
					listBulletMark.get(i).m_PosXY.x -=  m_fSpeed*dt;
				listBulletMark.get(i).FrameMove(dt);
			}
			if( m_PosXY.x > TraningLayer.this.width || m_PosXY.x < 0 )
			{
				m_fKillTime = 0;
				listBulletMark.clear();
				DelMark();
				m_attain.AddKillCount();
				return false;
			}
			if((m_fActiveTime-=dt)<=0 )
			{
				m_fFrameCount += dt*10.f;
				nFrameCount = (int)m_fFrameCount;
				m_fActiveTime = 0;
				if(  mark == null && nSelectedAni==0 )
				{
					mark = new CTargetMark( m_PosXY.x, m_PosXY.y+30);
					listTargetMark.add( mark );
				}
			} 
			if( nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				if( nSelectedAni == 1 )
				{
					nSelectedAni = 0;
				}else if( nSelectedAni == 2 )
				{
					nSelectedAni = 3;
				}
				else if(  nSelectedAni == 3 )
				{
					if( m_bOneKilled )
					{
						UserInfo.CTrainingOPInfo opinfo = UserInfo.listTrainingOPInfo.get( nNum );
						if( opinfo != null )
						{ 
							if(opinfo.m_byState == UserInfo.CTrainingOPInfo.STATE_RESERV )
							{
								COPSeedEffect eff = new COPSeedEffect( OPSeedSpriteData,  m_PosXY.x, m_PosXY.y+m_fDisScale*8 );
								if( layerThis.m_nStage == 4 )
								{eff.SetNum(25);
								}
								else
									eff.SetNum(15);
								listOPSeed.add(eff);	
							}
						}
					}
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
				m_fFrameCount = 0;
			}
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount) ;
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);
			return true;
		}
		@Override
		void visit(GL10 gl,float scale) 
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount) ;
			float width_scale = (scale-1);
			float tx = aimLayer.getPosition().x*width_scale,ty = aimLayer.getPosition().y*width_scale;
			    
			aniSet.get( nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*scale*m_fDisScale   );
			if( node != null )
			{
				node.setPosition(  m_PosXY.x*scale - tx+layerThis.m_BG.m_fOrgScrollX*scale , m_PosXY.y*scale - ty+layerThis.m_BG.m_fOrgScrollY*scale );
			}
			super.visit(gl, scale );
			if( scale != 1)
			{
				// Mark the target area in the stencil, draw the bullet marks clipped to it, then clear it again.
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);   
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR); 
				float x = m_PosXY.x;
				layerThis.m_TargetFilter.setScale(   m_fOrgScale*scale*m_fDisScale);
				layerThis.m_TargetFilter.setAnchorPoint(0.5f, 0);
				layerThis.m_TargetFilter.setPosition(m_PosXY.x*scale-tx+layerThis.m_BG.m_fOrgScrollX*scale-44.5f, m_PosXY.y*scale - ty+layerThis.m_BG.m_fOrgScrollY*scale+m_fOrgScale*13*scale*m_fDisScale );
				layerThis.m_TargetFilter.visit(gl);
				                                    
				gl.glStencilFunc(GL10.GL_EQUAL, 2, 2);  
				gl.glStencilOp(GL10.GL_KEEP , GL10.GL_KEEP, GL10.GL_KEEP);
				 
				for( int i=0; i<listBulletMark.size(); i++ )
				{
					listBulletMark.get(i).visit(gl, scale );
				}
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);   
				gl.glStencilOp(GL10.GL_DECR , GL10.GL_DECR, GL10.GL_DECR); 
				layerThis.m_TargetFilter.visit(gl);
				  gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);  
			}
			
		}
		@Override
		boolean isHeadHit( float x, float y )
		{
			if( nSelectedAni == 4 ) 
				return false;
			if( Math.abs( m_PosXY.x-x) <  m_fDisScale*1.5f  &&
					Math.abs( m_PosXY.y+m_fDisScale*10-y) <  m_fDisScale*1.5f  )
				return true;
			return false;
		}
		@Override
		boolean isHit( float x, float y )
		{
			if( nSelectedAni == 4 ) 
				return false;
			if( Math.abs( m_PosXY.x-x) < m_fDisScale*5.5f   &&
					Math.abs( m_PosXY.y+m_fDisScale*10-y) < m_fDisScale*8.f )
				return true;
			return false;
		}
		@Override
		void HeadHit(float x,float y)
		{
			m_bOneKilled = true;
			listBulletMark.clear();
			nSelectedAni = 2;
			if( SetTrainingOPRESERV( nNum ) )
			{
				layerThis.nHardOP++;
			}
			layerThis.nHardScore++;
			DelMark();
		}
		  
		@Override
		void Hit( float fAP , float x,float y)
		{ 
				m_fHP -= fAP;
				if( m_fHP <= 0 )
				{
					nSelectedAni = 2;
					listBulletMark.clear();
						if( SetTrainingOPRESERV( nNum ) )
							{
								layerThis.nHardOP++;
							}
						layerThis.nHardScore++;
						float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
						sound_pool.play( sound_targetcrash , streamVolume , streamVolume , 0 , 0 , 1); 
				        CVibratorManager.SetVibe(150);
					DelMark();
				}
				else
				{
				nSelectedAni = 1;
				listBulletMark.add( new CTargetBulletMark( TargetBulletMarkData,  x, y ,this.m_fPosZ) );
				float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
				sound_pool.play( sound_targethit , streamVolume , streamVolume , 0 , 0 , 1); 
		        CVibratorManager.SetVibe(150);
				} 
		}
		  
		@Override
		void DelMark()
		{
			listTargetMark.remove( mark  );
			mark = null;
		}
	}
	
	class CCharacter
	{
		float fCharacterFrameCount = 0.0f;
		ArrayList<HashMap<Integer,CCNode> > CharacterFrames = new ArrayList<HashMap<Integer,CCNode>>();
		int nSelectedFrames = 3;
		float m_fPosX;
		float m_fPosY;
		LinkedList<CShooted> listShooted = new LinkedList<CShooted>();
		LinkedList<CShooted> delList = new LinkedList<CShooted>();
		float fPlayTime = 0.0f; 
		boolean bShootAfterReady = false;
		
		public CCharacter(float fX, float fY)
	    {
			for( int l=0; l<CharSpriteData.imgCount.byteValue(); l++)
			{
				int id =CharSpriteData.pImageID[l];				
				if( id >=800 && id <= 850)
				{
					CCTextureCache.sharedTextureCache().removeTexture("sprite/"+id+".png");
					spm.SpriteBitmap.remove(id);
				}
			}
			for( int l=0; l<5; l++)
			{
				int id = nRifleGrade[UserInfo.nEquipedRifle]*10+ 800 + l + 1;
				CharSpriteData.pImageID[l+16] = id;
				CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sprite/"+id+".png");
				spm.SpriteBitmap.put(id, tex);
			}
	 		for( int i=0; i<CharSpriteData.aniCount ; i++)
	 		{	 			
	 			CharacterFrames.add(i, new HashMap<Integer,CCNode>());
	 			//해당하는 애니메이션의 프레임 수를 받아와서 값을 대입한다.
	 			for(int j=0; j<CharSpriteData.pAni[i].frameLinkCount ; j++)
	 			{
	 				//현재 프레임의 해당인덱스의 사본 그려주는 함수를 요청
	 				CCNode node = spm.getNewFrame(CharSpriteData,  i, j);

	 				float scaleX = width/800;
					float scaleY = height/480;
	 				node.setScaleX( scaleX );
	 				node.setScaleY( scaleY );
	 				//해당인덱스에 대입.
	 				CharacterFrames.get(i).put(j, node);
	 			}
	 		}
	 		
	 		fCharacterFrameCount = 0;
	 		
	 		int nSelectedFrame = (int)fCharacterFrameCount;
	 		//실제 화면에 그려질 인덱스 프레임의 부모뷰에 있는 사본의
			//포지션을 지정해
			CCNode node = CharacterFrames.get(nSelectedFrames).get(nSelectedFrame);
			CharacterFrames.get(nSelectedFrames).get(nSelectedFrame).setPosition(fX,fY);
			node.setAnchorPoint(0,0);
			m_fPosX = fX;
			m_fPosY = fY;
		}
		
		void Init(float fX, float fY)
		{
			fCharacterFrameCount = 0;
			nSelectedFrames = 3;
			bShootAfterReady = false;
			fPlayTime = 0.0f;
			m_fPosX = fX;
			m_fPosY = fY;
		}
		
		void visit(GL10 gl)
		{
			int nFrame = (int)fCharacterFrameCount;
			//실제 화면에 그려질 인덱스 프레임의 부모뷰에 있는 사본의
			//포지션을 지정해
			CharacterFrames.get(nSelectedFrames).get(nFrame).setPosition(m_fPosX, m_fPosY);

			CCNode node = CharacterFrames.get(nSelectedFrames).get(nFrame);
			if( node != null)
			{
				if( aimLayer.getPosition().x < width/2.0f
					&& aimLayer.getPosition().y < height/2.0f
					&& aimLayer.bZoomIn)
				{
					int size = node.getChildren().size();
					for( int n=0; n<size; n++)
					{
						((CCSprite)node.getChildren().get(n)).setOpacity(127);
					}
					
					node.visit(gl);
					
					size = node.getChildren().size();
					for( int n=0; n<size; n++)
					{
						((CCSprite)node.getChildren().get(n)).setOpacity(255);
					}
				}
				else
				{
					node.visit(gl);
				}
			}
		}
		
		boolean FrameMove(float fpassTime) 
		{
			fPlayTime +=fpassTime;
			
			fCharacterFrameCount += fpassTime*10.0f;
			
			int nFrame = (int)fCharacterFrameCount;
			
			if( nSelectedFrames == 2
					&& nFrame == 4
					&& bShootAfterReady)
			{
				float volume = (float)m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_shootafter, volume, volume, 0, 0, (float)1.0);
				bShootAfterReady = false;
			}
			
			if( nSelectedFrames == 2 )
			{
				int size = listShooted.size();
				
				for( int i=0; i<size; i++ )
				{
					CShooted shooted = listShooted.get(i);
					if( fPlayTime - shooted.fShootedTime >= 0 )
					{
						if( layerThis.m_BG.m_bShake )
						{
							float fX = shooted.fX;
							float fY = shooted.fY;
							
							CTraningLayerBullet bullet = new CTraningLayerBullet(BulletSpriteData, fX, fY);						
							listBullet.add(bullet);	
						}
						else
						{
							CTraningLayerBullet bullet = new CTraningLayerBullet(BulletSpriteData, shooted.fX, shooted.fY);						
							listBullet.add(bullet);	
						}
						//여기서 총알들 쏘기(계산만)
						//좌표와 시간정보 넘김						
						delList.add(shooted);
					}
				}
				int delSize = delList.size();
				for( int i=0; i<delSize; i++)
					listShooted.remove(delList.get(i));
				delList.clear();
			}
			
			//애니 넘어갔으면 처음 프레임으로...
			if( nFrame >= CharacterFrames.get(nSelectedFrames).size() )
			{
				if( aimLayer.bZoomIn)
				{
					if( nSelectedFrames != 0)
						//(ZoomIn->Zoom)
						nSelectedFrames = 0;
				}
				else
				{
					if( nSelectedFrames != 3)
						//(ZoomOut->leftIdle)
						nSelectedFrames = 3;
				}
				fCharacterFrameCount = 0;
				nFrame = (int)fCharacterFrameCount;
			}
			
			//실제 화면에 그려질 인덱스 프레임의 부모뷰에 있는 사본의
			//포지션을 지정해
			
			CCNode node = CharacterFrames.get(nSelectedFrames).get(nFrame);
			if( layerThis.m_BG.m_bShake )
			{
				float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
				node.setPosition(m_fPosX+fShakeX, m_fPosY+fShakeY);
			}
			else
				node.setPosition(m_fPosX, m_fPosY);
			node.setAnchorPoint(0,0);	

			return true;
		}
		
		void SetZoomIn()
		{
			nSelectedFrames = 5;
			fCharacterFrameCount = 0;
		}
		void SetZoomOut()
		{
			nSelectedFrames = 4;
			fCharacterFrameCount = 0;		
		}
		
		void SetShoot()
		{
			nSelectedFrames = 2;
			fCharacterFrameCount = 0;
			CharacterFrames.get(2).get(0).setPosition(m_fPosX, m_fPosY);
			
			listShooted.add(new CShooted(fPlayTime,aimLayer.getPosition().x,aimLayer.getPosition().y));
			
			bShootAfterReady = true;
			CVibratorManager.SetVibe(500);
		}
		
		void SetReload()
		{
			nSelectedFrames = 1;
			fCharacterFrameCount = 0;

			CCNode node = CharacterFrames.get(1).get(0);
					
			if( layerThis.m_BG.m_bShake )
			{
				float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
				node.setPosition(m_fPosX+fShakeX, m_fPosY+fShakeY);
			}
			else
				node.setPosition(m_fPosX, m_fPosY);
		}
		
		void Release()
		{
			CharacterFrames.clear();
			CharSpriteData = null;
		}
	}

	class CShooted
	{
		float fShootedTime;
		float fX;
		float fY;
		
		public CShooted(float fShootedTime, float fX, float fY)
		{
			this.fShootedTime = fShootedTime;
			this.fX = fX;
			this.fY = fY;
		}
	}
	
	class CTargetBulletMark extends CJunAniSprite
	{
		float m_fOrgScale = 125.0f/1000.f;
		float m_fDisScale = 1.0f;
		
		float m_fScaleTime = 0.2f;
		
		public CTargetBulletMark(SpriteManager.STSpriteData spriteData, float fX, float fY, float fZ) {
			super(spriteData, fX, fY);
			m_fPosZ = fZ;
			m_fDisScale = 500/Math.abs(m_fPosZ);
			
			nSelectedAni = (int)(Math.random()*3)*2;
		}
		
		public void Scaling()
		{
			if( nSelectedAni%2 == 0 )
				nSelectedAni = nSelectedAni+1;
		}
	
		boolean FrameMove(float fpassTime) 
		{		
			m_fScaleTime -= fpassTime;
			if(  m_fScaleTime <= 0.0f)
			{
				int nFrame = nFrameCount;
				nFrame++;
				if( nFrame >= aniSet.get(nSelectedAni).size() )
				{
					if(  nSelectedAni%2 == 0)
						nSelectedAni+=1;
					nFrame = 0;
				}				
				nFrameCount = nFrame;
				
				CCNode TargetNode = aniSet.get(nSelectedAni).get(nFrameCount);
				//x,y 좌표값을 갱신
				TargetNode.setPosition(m_PosXY.x, m_PosXY.y);
				//기준점을 조정한다
				TargetNode.setAnchorPoint(0,0);		

				}
			return true;
		}
		
		void visit(GL10 gl, float fScale)
		{
			CCNode TargetNode = aniSet.get(nSelectedAni).get(nFrameCount);
			float move_cx = aimLayer.getPosition().x;
			float move_cy = aimLayer.getPosition().y;
			
			float scale_move_x = (fScale-1.0f)*move_cx;
			float scale_move_y = (fScale-1.0f)*move_cy;
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			if( TargetNode != null)
				TargetNode.setPosition(m_PosXY.x*fScale-scale_move_x+layerThis.m_BG.m_fOrgScrollX*fScale
				,m_PosXY.y*fScale-scale_move_y+layerThis.m_BG.m_fOrgScrollY*fScale);
			
			super.visit(gl,fScale);
		}
	};	
	
	class CTargetStayPannel extends CTargetPannel
	{
		float m_fActiveTime = 0.2f;
		CTargetMark mark = null;
		float m_fKillTime = 10.0f;
		List<CTargetBulletMark> listBulletMark = new LinkedList<CTargetBulletMark>();
		boolean m_bOneKilled = false;
		public CTargetStayPannel(SpriteManager.STSpriteData spriteData, float fX, float fY, float fZ, float fKillTime) {
			super(spriteData, fX, fY, fZ);
			nSelectedAni = 4;
			m_fKillTime = fKillTime;
		}		

		boolean isHit(float fX, float fY) {
			if( nSelectedAni== 4)
				return false;
			if( Math.abs(m_PosXY.x - fX)< m_fDisScale*5.5f &&
					Math.abs(m_PosXY.y+m_fDisScale*10.0f - fY)< m_fDisScale*8.0f )
				return true;
			return false;
		}
		
		boolean isHeadHit(float fX, float fY) {
			if( nSelectedAni== 4)
				return false;
			if( Math.abs(m_PosXY.x - fX)< m_fDisScale*1.5f&&
					Math.abs(m_PosXY.y+m_fDisScale*10.0f - fY)<  m_fDisScale*1.5f)
				return true;
			return false;
		}
		
		void HeadHit( float fX, float fY) 
		{
			m_bOneKilled = true;
			listBulletMark.clear();
			nSelectedAni = 2;
			if( SetTrainingOPRESERV(nNum))
				layerThis.nNormalOP++;
			layerThis.nNormalScore++;
			DelMark();
		}
		
		void Hit(float fTotalHP, float fX, float fY) 
		{
			m_fHP -= fTotalHP;
			if( m_fHP <=0.0f )
			{
				nSelectedAni = 2;
				
				listBulletMark.clear();
				if( SetTrainingOPRESERV(nNum))
					layerThis.nNormalOP++;
				layerThis.nNormalScore++;
				float volume = (float)m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targetcrash, volume, volume, 0, 0, (float)1.0);
				
				CVibratorManager.SetVibe(150);
				DelMark();
			}
			else
			{
				nSelectedAni = 1;
				listBulletMark.add( new CTargetBulletMark(TargetBulletMarkData, fX, fY, m_fPosZ) );
				float volume = (float)m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targethit, volume, volume, 0, 0, (float)1.0);
				CVibratorManager.SetVibe(150);
			}
			
		}
		
		void DelMark()
		{
			listTargetMark.remove(mark);
			mark = null;
		}
		

		boolean FrameMove(float fpassTime) 
		{		
			int size = listBulletMark.size();
			for( int s=0; s<size; s++)
				listBulletMark.get(s).FrameMove(fpassTime);
			
			m_fKillTime -= fpassTime;
			if(m_fKillTime <= 0.0f)
			{
				m_fKillTime = 0.0f;
				listBulletMark.clear();
				DelMark();
				m_attain.AddKillCount();
				return false;
			}
			m_fActiveTime -= fpassTime;
			if( m_fActiveTime <= 0.0f)
			{
				nFrameCount+=1;
				m_fActiveTime = 0.0f;
				if(  mark == null && nSelectedAni==0)
				{
					mark = new CTargetMark(m_PosXY.x, m_PosXY.y+30.0f);
					listTargetMark.add(mark);
				}
			}
			
				if ( nFrameCount >= ( aniSet.get(nSelectedAni).size() ) )
				{
					if( nSelectedAni != 1 && nSelectedAni != 4)// 타겟 관련
					{
						if( nSelectedAni == 2)
							nSelectedAni = 3;
						else
						{
							if( nSelectedAni == 3)
							{
								if(m_bOneKilled )
								{
									UserInfo.CTrainingOPInfo op_info = UserInfo.listTrainingOPInfo.get(nNum);
									if( op_info!=null && op_info.m_byState == UserInfo.CTrainingOPInfo.STATE_RESERV) {
										COPSeedEffect effect = new COPSeedEffect(OPSeedSpriteData, m_PosXY.x, m_PosXY.y+m_fDisScale*8.0f);								
										if( layerThis.m_nStage ==4)
											effect.SetNum(25);
										else
											effect.SetNum(10);
										listOPSeed.add( effect );
									}
									
								}
								m_attain.AddKillCount();
								return false;									
							}
						}
					}else
					{
						nSelectedAni = 0;
					}
					nFrameCount = 0;
				}

			CCNode TargetNode = aniSet.get(nSelectedAni).get(nFrameCount);
			//x,y 좌표값을 갱신
			TargetNode.setPosition(m_PosXY.x, m_PosXY.y);
			//기준점을 조정한다
			TargetNode.setAnchorPoint(0,0);	
			
			return true;
		}
		
		void visit(GL10 gl, float fScale)
		{
			CCNode TargetNode = aniSet.get(nSelectedAni).get(nFrameCount);
			float move_cx = aimLayer.getPosition().x;
			float move_cy = aimLayer.getPosition().y;
			
			float scale_move_x = (fScale-1.0f)*move_cx;
			float scale_move_y = (fScale-1.0f)*move_cy;
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			if( TargetNode != null)
				TargetNode.setPosition(m_PosXY.x*fScale-scale_move_x+layerThis.m_BG.m_fOrgScrollX*fScale
				,m_PosXY.y*fScale-scale_move_y+layerThis.m_BG.m_fOrgScrollY*fScale);
			super.visit(gl,fScale);
			
			if( fScale!=1.0f)
			{
				//스텐실로 표적판 영역 안에만 탄흔을 그린다
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR,GL10.GL_INCR);
				float x = m_PosXY.x;
				
				layerThis.m_TargetFilter.setScale(m_fOrgScale*fScale*m_fDisScale);
				layerThis.m_TargetFilter.setAnchorPoint(0.5f, 0);
				layerThis.m_TargetFilter.setPosition( m_PosXY.x*fScale - scale_move_x +layerThis.m_BG.m_fOrgScrollX*fScale -44.5f
						, m_PosXY.y*fScale - scale_move_y +layerThis.m_BG.m_fOrgScrollY*fScale+ m_fOrgScale*13*fScale*m_fDisScale);
				layerThis.m_TargetFilter.visit(gl);
				
				gl.glStencilFunc(GL10.GL_EQUAL, 2, 2);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP,GL10.GL_KEEP);
				
				int size = listBulletMark.size();
				for( int s=0; s<size; s++)
					listBulletMark.get(s).visit(gl,fScale);
				
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);
				gl.glStencilOp(GL10.GL_DECR, GL10.GL_DECR,GL10.GL_DECR);
				
				layerThis.m_TargetFilter.visit(gl);
				
				gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP,GL10.GL_KEEP);
			}
		}
	};

	class CJunAniSprite extends CJunObject {
		int nFrameCount;
		int nSelectedAni;
		ArrayList<HashMap<Integer, CCNode>> aniSet;
		SpriteManager.STSpriteData m_data;

		CJunAniSprite(SpriteManager.STSpriteData _data, float x, float y) {
			nFrameCount = 0;
			nSelectedAni = 0;
			aniSet = new ArrayList<HashMap<Integer, CCNode>>();

			for (int iAni = 0; iAni < _data.aniCount; iAni++) {
				aniSet.add(iAni, new HashMap<Integer, CCNode>());
				for (int iFrame = 0; iFrame < _data.pAni[iAni].frameLinkCount; iFrame++) {
					CCNode newFrame = spm.getNewFrame(_data, iAni, iFrame);
					aniSet.get(iAni).put(iFrame, newFrame);
				}
			}

			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(x, y);
			aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(0, 0);

			m_PosXY.x = x;
			m_PosXY.y = y;

			m_data = _data;
		}

		@Override
		void Relese() {
			nSelectedAni = 0;
			nFrameCount = 0;

			super.Relese();
		}

		@Override
		void visit(GL10 gl, float _fScale) {

			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if (layerThis.m_BG.m_bShake) {
				float x = node.getPosition().x;
				float y = node.getPosition().y;
				node.setPosition(x + layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount], y
						+ layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount]);
			}
			if (node != null)
				node.visit(gl);

		}

		boolean FrameMove(float elapsed) {
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount = 0;
			}

			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);

			return true;

		}

		public void updatePos() {
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if (node != null) {
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}

		}

		public void SetAni(int __nAniIndex) {

			nSelectedAni = __nAniIndex;
			nFrameCount = 0;
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if (node != null) {
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}

		}

		public void SetPosition(float x, float y) {
			m_PosXY.x = x;
			m_PosXY.y = y;
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if (node != null) {
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}
		}

	}

	class CExplosion {
		public static final boolean isAlive = true;
		int nExplosionFrameCount;
		HashMap<Integer, CCNode> ExplosionFrames;
		float m_fPosX;
		float m_fPosY;

		public CExplosion(float _fPosX, float _fPosY) {
			nExplosionFrameCount = 0;
			ExplosionFrames = new HashMap<Integer, CCNode>();
			for (int i = 0; i < ExpSpriteData.pAni[1].frameLinkCount; i++) {
				CCNode newFrame = spm.getNewFrame(ExpSpriteData, 1, i);
				newFrame.setScale(aimLayer.fScopeZoomScale / 2.0f);
				ExplosionFrames.put(i, newFrame);
			}
			ExplosionFrames.get(nExplosionFrameCount).setPosition(width / 2.0f, height / 2.0f);

			// offset of the zoomed view around the aim position
			float fOffsetX = aimLayer.getPosition().x * (aimLayer.fScopeZoomScale - 1.0f);
			float fOffsetY = aimLayer.getPosition().y * (aimLayer.fScopeZoomScale - 1.0f);
			ExplosionFrames.get(nExplosionFrameCount).setPosition(
					_fPosX - fOffsetX + layerThis.m_BG.m_fOrgScrollX,
					_fPosY - fOffsetY + layerThis.m_BG.m_fOrgScrollY);
			ExplosionFrames.get(nExplosionFrameCount).setAnchorPoint(0, 0);
			m_fPosX = _fPosX;
			m_fPosY = _fPosY;
		}

		void visit(GL10 gl) {
			CCNode node = ExplosionFrames.get(nExplosionFrameCount);
			if (node != null) {
				node.visit(gl);
			}
		}

		boolean FrameMove(float elapsed) {
			nExplosionFrameCount++;
			if (nExplosionFrameCount >= ExplosionFrames.size()) {
				int size = ExplosionFrames.size();
				for (int i = 0; i < size; i++) {
					ExplosionFrames.get(i).removeAllChildren(true);
					ExplosionFrames.get(i).cleanup();
				}
				ExplosionFrames.clear();
				return false;
			}
			CCNode node = ExplosionFrames.get(nExplosionFrameCount);
			float fOffsetX = aimLayer.getPosition().x * (aimLayer.fScopeZoomScale - 1.0f);
			float fOffsetY = aimLayer.getPosition().y * (aimLayer.fScopeZoomScale - 1.0f);
			node.setPosition(m_fPosX - fOffsetX + layerThis.m_BG.m_fOrgScrollX,
					m_fPosY - fOffsetY + layerThis.m_BG.m_fOrgScrollY);
			node.setAnchorPoint(0, 0);
			return true;
		}

		public void updatePos() {
			CCNode node = ExplosionFrames.get(nExplosionFrameCount);
			float fOffsetX = aimLayer.getPosition().x * (aimLayer.fScopeZoomScale - 1.0f);
			float fOffsetY = aimLayer.getPosition().y * (aimLayer.fScopeZoomScale - 1.0f);
			if (node != null) {
				node.setPosition(m_fPosX - fOffsetX + layerThis.m_BG.m_fOrgScrollX,
						m_fPosY - fOffsetY + layerThis.m_BG.m_fOrgScrollY);
			}
		}
	}

	class CBreathHold {

		final float fBarMax;
		float fBarLength;
		CCSprite sprBar;
		boolean bHold;

		public CBreathHold() {
			fBarMax = UserInfo.listStatus.get(UserInfo.nFocusLV).fFocus * 0.1f;
			bHold = false;

			fBarLength = 0.0f;
			fBarLength = fBarMax;
			sprBar = CCSprite.sprite("sorce/BattleUI_BreathBar.png");
			layerThis.addChild(sprBar, 3);
			sprBar.setPosition(width / 2 - width * 0.14125f, height * 0.020833334f);
			sprBar.setAnchorPoint(0, 0);
			sprBar.setTextureRect( 0, 0, (fBarLength * 242f) / fBarMax, 17f, false);
			sprBar.setScaleX(width / 800.0f);
			sprBar.setScaleY(height / 480.0f);

		}

		public boolean BreathDown(float elapsed) {

			fBarLength -= (elapsed * 0.3f * UserInfo.listStatus
					.get(UserInfo.nRelexLV).fRelex)
					* 0.1f;

			if (fBarLength <= 0) {
				fBarLength = 0.0f;
				return false;
			}
			sprBar.setTextureRect( 0, 0, (fBarLength * 242f)
					/ fBarMax, 17f, false);
			return true;

		}

		public void BreathUp(float elapsed) {

			fBarLength += elapsed * 0.1f
					* UserInfo.listStatus.get(UserInfo.nRecoveryLV).fRecover;

			if (fBarLength >= fBarMax) {
				fBarLength = fBarMax;
			}

			sprBar.setTextureRect(0, 0,
					(fBarLength * 242f) / fBarMax, 17f, false);

		}
	}

	class AimLayer extends CCLayer {
		CCSprite[] sprTargets;
		CCSprite sprAimStencil;
		CCSprite sprAimCircle;
		CScopeASprite sprAimCrossA;
		CJunAniSprite sprAimCrossB;
		CCColorLayer m_NightFillter;
		CScopeDelay sprDelay;
		boolean bZoomIn;

		float fScopeZoomScale;
		float fScopeScale;
		float fSpeed;
		float fScopeSize;
		float fhScopeSize;

		float m_fWhiteOutAlpha;

		public AimLayer() {
			m_fWhiteOutAlpha = 0;
			sprAimStencil = null;
			sprAimCircle = null;
			sprAimCrossA = null;
			sprAimCrossB = null;
			bZoomIn = false;
			fScopeZoomScale = 8.0f;
			fScopeScale = 1.2f;
			fSpeed = 1.0f;
			sprDelay = null;
			m_fWhiteOutAlpha = 0.0f;

			UserInfo.CScopeInfo scopeInfo = (UserInfo.CScopeInfo) UserInfo.listScope.get(UserInfo.nEquipedScope);
			fScopeScale = scopeInfo.fScale * 1.2f * 0.01f;

			// Stencil
			sprAimStencil = CCSprite.sprite("sorce/scope_white256.png");
			sprAimStencil.setPosition(width / 2, height / 2);
			sprAimStencil.setAnchorPoint(0.5f, 0.5f);
			fScopeSize = sprAimStencil.getTexture().getWidth();
			fhScopeSize = sprAimStencil.getTexture().getWidth() / 2.0f;
			fScopeZoomScale = scopeInfo.fScale * 8.0f * 0.01f;

			sprAimStencil.setScale(fScopeScale* 1.1f); 
			sprAimCrossA = new CScopeASprite(ScopeASpriteData, fScopeScale,
					width / 2, height / 2);
			sprDelay = new CScopeDelay(ScopeDelayData, fScopeScale, width / 2,
					height / 2);
			sprAimCircle = CCSprite.sprite("sorce/Scope_a.png");
			sprAimCircle.setPosition(width / 2, height / 2);
			sprAimCircle.setScale((fScopeScale / 480.0f) * height);

			sprAimCrossB = new CJunAniSprite(ScopeBSpriteData, width / 2,
					height / 2);
			m_NightFillter = CCColorLayer.node(ccColor4B.ccc4(0, 255, 0, 76),
					800, 480);
			schedule("AimCrossAnimation", 0.1f);
		}

		public void visit_width_Shake(GL10 gl, CCNode node) {
			if (layerThis.m_BG.m_bShake) {
				float x = node.getPosition().x;
				float y = node.getPosition().y;
				node.setPosition(x + layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount], y
						+ layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount]);
				node.visit(gl);
				node.setPosition(x, y);
			} else {
				node.visit(gl);
			}
		}

		@Override
		public void visit(GL10 gl) {

			if (bZoomIn) {

				gl.glEnable(GL10.GL_STENCIL_TEST);
				gl.glEnable(GL10.GL_ALPHA_TEST);
				gl.glAlphaFunc(GL10.GL_GREATER, 0.0f);
				gl.glClearStencil(0);

				gl.glStencilFunc(GL10.GL_NEVER, 1, 1);
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);
				visit_width_Shake(gl, sprAimStencil);

				gl.glDisable(GL10.GL_ALPHA_TEST);
				gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
				gl.glEnable(GL10.GL_SCISSOR_TEST);

				// 1. draw background   
				layerThis.m_BG.visit(gl, 1.0f, fScopeZoomScale);

				// 2. 整理各layer的object......用z排序
				ArrayList<CJunObject> listObj = new ArrayList<CJunObject>();
				int size = listWall.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listWall.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listBullet.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listBullet.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listJombieMiss.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listJombieMiss.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listOPSeed.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listOPSeed.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listOPEffect.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listOPEffect.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listTargetDrum.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listTargetDrum.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listTargetStayPannel.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listTargetStayPannel.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listTargetMovePannel.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listTargetMovePannel.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				size = listTargetSpeedPannel.size();
				for (int i = 0; i < size; i++) {
					CJunObject obj = listTargetSpeedPannel.get(i);
					if (obj != null) {
						listObj.add(obj);
					}
				}

				if (listObj.size() > 1) {
					size = listObj.size();
					for (int i = 1; i < size; i++) {
						int listObj_size = listObj.size() - 1;
						for (int j = 0; j < listObj_size; j++) {
							CJunObject temp = listObj.get(j);
							CJunObject cur = listObj.get(i);
							if (temp.m_fPosZ > cur.m_fPosZ) {
								listObj.set(j, cur);
								listObj.set(i, temp);
							}
						}
					}

				}

				// 3. 把物件拜訪一次
				size = listObj.size();
				for (int i = 0; i < size; i++) {
					listObj.get(i).visit(gl, fScopeZoomScale);
				}

				if (layerThis.bNightMode) {
					m_NightFillter.setOpacity((int) (layerThis.fNightOpacity * 255 * 0.4f));
					m_NightFillter.visit(gl);
				}

				// ------效果--------
				size = listOneKill.size();
				for (int i = 0; i < size; i++) {
					listOneKill.get(i).visit(gl, fScopeZoomScale);
				}

				size = listGood.size();
				for (int i = 0; i < size; i++) {
					listGood.get(i).visit(gl, fScopeZoomScale);
				}

				size = listMiss.size();
				for (int i = 0; i < size; i++) {
					listMiss.get(i).visit(gl, fScopeZoomScale);
				}

				size = listCombo.size();
				for (int i = 0; i < size; i++) {
					listCombo.get(i).visit(gl, fScopeZoomScale);
				}

				size = listComboB.size();
				for (int i = 0; i < size; i++) {
					listComboB.get(i).visit(gl, fScopeZoomScale);
				}

				size = listOut.size();
				for (int i = 0; i < size; i++) {
					listOut.get(i).visit(gl, fScopeZoomScale);
				}

				gl.glDisable(GL10.GL_SCISSOR_TEST); 
				gl.glDisable(GL10.GL_STENCIL_TEST);

				if (m_fWhiteOutAlpha > 0) {
					sprAimStencil.setOpacity((int) (m_fWhiteOutAlpha * 255));
					visit_width_Shake(gl, sprAimStencil);
				}

				sprAimCrossA.visit(gl, height * 0.0020833334f);
				visit_width_Shake(gl, sprAimCircle);
				sprDelay.visit(gl, height * 0.0020833334f);

			} else {
				sprAimCrossB.visit(gl, height * 0.0020833334f);
			}

		}

		@Override
		public void draw(GL10 gl) {
			super.draw(gl);
		}

		public void ZoomInOut() {

			if (bZoomIn) {
				bZoomIn = false;
				character.SetZoomOut();
			} else {
				bZoomIn = true;
				character.SetZoomIn();

			}
		}

		@Override
		public void setPosition(float x, float y) {

			if (x < 0.0f) {
				x = 0.0f;
			}
			if (x > width) {
				x = width;
			}
			if (y < 50.0f) {
				y = 50.0f;
			}
			if (y > height) {
				y = height;
			}

			super.setPosition(x, y); 
			sprAimStencil.setPosition(x, y);
			sprAimCircle.setPosition(x, y);
			sprAimCrossA.SetPosition(x, y);
			sprAimCrossB.SetPosition(x, y);
			sprDelay.SetPosition(x - 80f, y - 5f);
		}

		@Override
		public void onEnter() {

			super.onEnter();
		}

		public void SetShoot() {
			sprAimCrossA.SetAni(1);
		}

		public void AimCrossAnimation(float elapsed) {
			sprAimCrossA.FrameMove(elapsed);
			sprAimCrossB.FrameMove(elapsed);
		}

	}
}
