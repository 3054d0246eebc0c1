/*
 * Runs the title sequence as a singleton cocos2d layer. It shows a pre-logo image, then a screen
 * with two still images, then an animated intro in which warning marks and popups appear on timers
 * before the title logo; a touch then leads to the main menu. m_nSceneMode drives the sequence:
 * the constructor schedules KillPreLogo, which schedules KillLogo, which switches to the intro and
 * starts audio through ResumeSound. visit draws whatever the current mode needs, while FrameMove,
 * run every 0.1 by the scheduler, advances countdowns and frames only in intro mode. GoMainMenu
 * frees audio, sprites and textures, swaps in the menu scene and clears the singleton.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.content.Context;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;
import android.view.MotionEvent;

import qualeren.jun.sniper.SpriteManager.STSpriteData;

import com.brivitec.zombiesniper.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.ccColor4B;

public class TitleLayer extends CCLayer {

    /**
     * Single instance handed out by Create; GoMainMenu sets it back to null so the next Create
     * builds a fresh layer.
     */
    private static TitleLayer m_titlelayer;

    /**
     * Frame-based animation drawn by hand. aniSet holds one map per animation, from frame index to
     * node, and nSelectedAni with nFrameCount picks the node that visit draws. The position lives
     * in m_PosXY and is pushed onto the current node whenever the frame or animation changes.
     */
    class CJunAniSprite extends CJunObject {
        int nFrameCount = 0;
        int nSelectedAni = 0;
        ArrayList<HashMap<Integer, CCNode>> aniSet = new ArrayList<>();
        STSpriteData m_data;

        CJunAniSprite(STSpriteData data, float fx, float fy) {
            // Builds every frame of every animation up front, so later switches only look up
            // nodes; the maps are keyed 0 to frameLinkCount-1, which FrameMove relies on when it
            // compares the index with size().
            for (int i = 0; i < data.aniCount; i++) {
                aniSet.add(i, new HashMap<Integer, CCNode>());
                for (int j = 0; j < data.pAni[i].frameLinkCount; j++) {
                    CCNode _spr = SpriteManager.SharedSPM().getNewFrame(data, i, j);
                    aniSet.get(i).put(j, _spr);
                }
            }
            // Only frame 0 of animation 0 is placed here; other frames get the position when they
            // become current.
            aniSet.get(nSelectedAni).get(nFrameCount).setPosition(fx, fy);
            aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(0, 0);
            this.m_PosXY.x = fx;
            this.m_PosXY.y = fy;
            m_data = data;
        }

        @Override
        void Relese() {
            // Rewinds to the first frame of the first animation before the base release runs.
            nSelectedAni = 0;
            nFrameCount = 0;
            super.Relese();
        }

        @Override
        void visit(GL10 gl, float f) {
            // Draws only the current frame of the selected animation.
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(node.getPosition().x, node.getPosition().y);
            if (node != null)
                node.visit(gl);
        }

        boolean FrameMove(float dt) {
            // Wraps to frame 0 after the last frame, so the animation loops; with 4 frames the
            // index runs 1, 2, 3, 0, 1 and so on.
            if (++nFrameCount >= aniSet.get(nSelectedAni).size()) {
                nFrameCount = 0;
            }
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(m_PosXY.x, m_PosXY.y);
            node.setAnchorPoint(0, 0);
            return true;
        }

        public void updatePos() {
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            if (node != null)
                node.setPosition(m_PosXY.x, m_PosXY.y);
        }

        public void SetAni(int nSel) {
            // nSel must be below the aniCount the sprite was built with, and the animation
            // restarts at frame 0.
            nSelectedAni = nSel;
            nFrameCount = 0;
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            if (node != null)
                node.setPosition(m_PosXY.x, m_PosXY.y);
        }

        public void SetPosition(float fx, float fy) {
            this.m_PosXY.x = fx;
            this.m_PosXY.y = fy;
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            if (node != null)
                node.setPosition(m_PosXY.x, m_PosXY.y);
        }
    }

    /**
     * Warning mark that stays hidden and still until m_fTime, counted down by the dt passed to
     * FrameMove, reaches zero; it then loops like its base.
     */
    class CWarning extends CJunAniSprite {
        float m_fTime;

        public CWarning(STSpriteData sprData, float fx, float fy, float fTime) {
            super(sprData, fx, fy);
            m_fTime = fTime;
        }

        boolean FrameMove(float dt) {
            // The countdown only ticks while the layer's FrameMove runs, which is only in intro
            // mode, so delays count from the start of the intro.
            if (m_fTime > 0) {
                m_fTime -= dt;
                return true;
            } else
                return super.FrameMove(dt);
        }

        @Override
        void visit(GL10 gl, float f) {
            if (m_fTime > 0)
                return;
            super.visit(gl, f);
        }
    }

    /**
     * Popup with three phases after its delay: opening animation Type*2, loop animation Type*2+1,
     * then closing animation 12. Once the closing animation ends, FrameMove returns false and the
     * layer removes the popup. For example, Type 2 plays animation 4, loops 5, then closes with
     * 12.
     */
    class CPopup extends CJunAniSprite {
        boolean bOpen = false;
        float m_fKillTimer = 0;
        float m_fTime;
        int m_Type;

        public CPopup(STSpriteData sprData, float fx, float fy, float fTime, int Type) {
            super(sprData, fx, fy);
            m_fTime = fTime;
            m_Type = Type;
            // Replaces the base choice of animation 0, so the lines below position the first frame
            // of this type's opening animation.
            nSelectedAni = Type * 2;
            aniSet.get(nSelectedAni).get(nFrameCount).setPosition(fx, fy);
            aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(0, 0);
        }

        boolean FrameMove(float dt) {
            if (m_fTime > 0) {
                m_fTime -= dt;
                return true;
            }
            // bOpen makes the paper sound play once, on the first tick after the delay.
            if (!bOpen){
                float curVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                sound_pool.play(sound_intropaper, curVolume, curVolume, 0, 0, 1.0f);
                bOpen  = true;
            }

            if (++nFrameCount >= aniSet.get(nSelectedAni).size()) {
                // This is checked before the even test because 12 is itself even; finishing the
                // closing animation ends the popup.
                if (nSelectedAni == 12) {
                    return false;
                } else if (nSelectedAni % 2 == 0) {
                    nSelectedAni++;
                }
                else if (nSelectedAni%2==1) {
                    // m_fKillTimer grows by dt once per completed pass of the loop animation, not
                    // once per tick; with dt near 0.1 it takes about ten passes to reach 1.0 and
                    // switch to closing.
                    m_fKillTimer+=dt;
                    if(m_fKillTimer>=1.0f)
                    { nSelectedAni = 12;}
                }
                // Every branch that keeps the popup alive restarts the new or same animation at
                // frame 0.
                nFrameCount = 0;
            }
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(m_PosXY.x, m_PosXY.y);
            node.setAnchorPoint(0, 0);
            return true;
        }

        @Override
        void visit(GL10 gl, float f) {
            if (m_fTime > 0)
                return;
            super.visit(gl, f);
        }
    }

    /**
     * Plays its frames once after a fixed 2.5 wait, then stays on the last frame.
     */
    class CPreLogo extends CJunAniSprite {
        float fTime = 2.5f;

        public CPreLogo(STSpriteData sprData, float fx, float fy) {
            super(sprData, fx, fy);
        }

        boolean FrameMove(float dt) {
            fTime -= dt;

            if (fTime > 0) return true;

            ++nFrameCount;
            // Clamps instead of wrapping, so the last frame is held.
            if (nFrameCount >= aniSet.get(nSelectedAni).size())
                nFrameCount = aniSet.get(nSelectedAni).size() - 1;

            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(m_PosXY.x, m_PosXY.y);
            node.setAnchorPoint(0, 0);
            return true;
        }
    }

    /**
     * Title logo hidden until m_fTimer runs out. It then plays the logo sound once, runs its
     * frames once and holds the last one, while a full-screen red layer drawn beneath it fades in.
     */
    class CTitleLogo extends CJunAniSprite {
        float m_fTimer;
        boolean bViewLogo=false;
        CCColorLayer filter;
        float m_fFilterAlpha = 0;
        public CTitleLogo(STSpriteData sprData, float fx, float fy, float fTimer) {
            super(sprData, fx, fy);
            m_fTimer = fTimer;
            // Red 800x480 layer that starts fully transparent; its opacity is set from
            // m_fFilterAlpha on each draw.
            filter = CCColorLayer.node(ccColor4B.ccc4(255,0,0,0),800,480);
        }

        @Override
        void visit(GL10 gl, float f) {
            if (m_fTimer <= 0)
            {
                // The alpha cap of 0.3 maps to opacity (int)76.5 = 76 out of 255.
                filter.setOpacity((int)(m_fFilterAlpha*255.0f));
                filter.visit(gl);
                super.visit(gl, f);
            }
        }

        boolean FrameMove(float dt) {
            m_fTimer -= dt;

            if (m_fTimer > 0) return true;

            if(bViewLogo==false) {
                float curVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
                sound_pool.play(sound_logo, curVolume, curVolume, 0, 0, 1.0f);
                bViewLogo = true;
            }

            ++nFrameCount;
            if (nFrameCount >= aniSet.get(nSelectedAni).size())
            {
                // The fade only advances on ticks after the last frame is reached; at 0.25 per
                // unit of dt with dt 0.1, it gains 0.025 a tick and hits the 0.3 cap after about
                // 12 such ticks.
                m_fFilterAlpha += dt*0.25f;
                if(m_fFilterAlpha>=0.3) m_fFilterAlpha = 0.3f;

                nFrameCount = aniSet.get(nSelectedAni).size() - 1;
            }
            CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
            node.setPosition(m_PosXY.x, m_PosXY.y);
            node.setAnchorPoint(0, 0);
            return true;
        }
    }

    /**
     * The scene modes occur in the order PreLogo, Logo, Intro, then GoMenu after a touch; the
     * numeric values do not follow that order and are only compared for equality.
     */
    final int SceneModePreLogo = 3;
    final int SceneModeLogo = 2;
    final int SceneModeIntro = 0;
    final int SceneModeGoMenu = 1;

    /**
     * Starts at the pre-logo; KillPreLogo, KillLogo and ccTouchesBegan move it forward.
     */
    int m_nSceneMode = SceneModePreLogo;
    CCSprite m_BackImage = null;
    CCSprite m_BGSprite= null;
    /**
     * Warnings stay in their list until GoMainMenu clears it; popups are removed by FrameMove once
     * their closing animation ends.
     */
    LinkedList <CJunAniSprite> listWarning= new LinkedList <CJunAniSprite>();
    LinkedList <CJunAniSprite> listPopup= new LinkedList <CJunAniSprite>();
    STSpriteData warningData = null;
    STSpriteData popupData = null;
    STSpriteData logoData = null;
    CCSprite prelogoImage = null;
    CCColorLayer m_LoadingFilter;

    CTitleLogo logo=null;
    CCSprite m_sprGrade =null;
    CCSprite m_sprChart =null;

    /**
     * bVisited becomes true after the first intro-mode draw and is reset when state is saved;
     * bLoading is true only while the constructor runs.
     */
    boolean bVisited = false;
    boolean bLoading = false;

    /**
     * Lazily builds the single layer; callers get the same instance until GoMainMenu clears it.
     */
    public static TitleLayer Create(){
        if(m_titlelayer == null)
        {
            m_titlelayer = new TitleLayer();
                   }
        return m_titlelayer;
    }

    @Override
    public void RestoreSavedInstanceState(Bundle savedInstanceState) {

        // Restarts the per-tick update that onSaveInstanceState stopped.
        schedule( "FrameMove", 0.1f );
        super.RestoreSavedInstanceState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putString("layerName", "TitleLayer");
        // The null checks allow saving before KillLogo has created the audio objects; once
        // released, ResumeSound can rebuild them because it tests for null.
        if (m_mp != null)
        {
            m_mp.stop();
            m_mp.release();
            m_mp = null;
        }
        if (sound_pool != null)
        {
            sound_pool.release();
            sound_pool = null;
        }

        bVisited = false;
        unschedule( "FrameMove" );

        super.onSaveInstanceState(outState);
    }

    /**
     * Leaves the title for the main menu when the scheduler runs it after a touch. Both sound
     * objects are released without null checks; touches only schedule this after the logo stage,
     * by which point KillLogo has called ResumeSound.
     */
    public void GoMainMenu(float f) {
        synchronized (this) {
            sound_pool.release();
            sound_pool = null;
            m_mp.release();
            m_mp = null;

            this.unschedule( "FrameMove" );

            // References to sprites and sprite data are dropped before the texture cache is
            // emptied, because their textures go away with it.
            listWarning.clear();
            logo = null;
            warningData = null;
            popupData = null;
            logoData = null;
            prelogoImage = null;
            m_sprChart =null;
            m_sprGrade=null;

            m_BackImage = null;


            UserInfo.ReleaseAllCachedSprites();
            CCTextureCache.sharedTextureCache().removeAllTextures();

            // A fresh scene holding the menu layer replaces the title scene in the director.
            ZombieVSSniperActivity.m_activeScene = null;
            ZombieVSSniperActivity.m_activeScene = CCScene.node();
            ZombieVSSniperActivity.m_activeScene.addChild(MenuLayer.Create(),0);

            CCDirector.sharedDirector().replaceScene(ZombieVSSniperActivity.m_activeScene);

            m_titlelayer = null;
        }
    }

    @Override
    public boolean ccTouchesBegan(MotionEvent event) {
        // Touches are passed on without effect during the pre-logo and logo screens.
        if (m_nSceneMode == SceneModeLogo ||  m_nSceneMode == SceneModePreLogo) {
            return super.ccTouchesBegan(event);
        }

        // Unscheduling first means repeated touches leave one pending GoMainMenu instead of
        // stacking schedules.
        unschedule("GoMainMenu");
        m_nSceneMode = SceneModeGoMenu;
        schedule("GoMainMenu", 0.1f);

        return super.ccTouchesBegan(event);
    }

    MediaPlayer m_mp;
    AudioManager m_audioManager;
    SoundPool sound_pool;

    int sound_intropaper;
    int sound_logo;

    float width;
    float height;

    private TitleLayer(){
        super();
        synchronized (this) {
            bLoading = true;
            // Layout uses a fixed 800x480 design size, not the real screen size.
            width  = 800;
            height  = 480;

            m_BGSprite = CCSprite.sprite( "sorce/Intro_background.png");
            m_BGSprite.setPosition( width/2, height/2);

            CCDirector.sharedDirector().setDisplayFPS(false);
            setIsTouchEnabled(true);

            /// init sound
            m_audioManager = (AudioManager)CCDirector.sharedDirector().getActivity().getSystemService(Context.AUDIO_SERVICE);
            // Audio is not created here; ResumeSound builds both objects when the intro starts.
            sound_pool = null;
            m_mp = null;

            warningData = UserInfo.getCachedSprite("sprite/1014_warning.bspr");
            popupData = UserInfo.getCachedSprite("sprite/1015_Intro_popup.bspr");
            logoData = UserInfo.getCachedSprite("sprite/1512_Title_a.bspr");

            prelogoImage = CCSprite.sprite("sorce/opening_logo.png");
            prelogoImage.setScaleX(0.5F);
            prelogoImage.setScaleY(0.46191406F);
            m_sprGrade = CCSprite.sprite( "sorce/Level_a.png");
            m_sprChart = CCSprite.sprite( "sorce/Level_b.png");

            {
                // Each warning gets a delay measured from the intro start, and y is written as
                // height minus an offset, so offsets count down from the top edge. Each popup
                // shares position and delay with one warning, and its Type, running 0 to 5 in
                // order, selects animations Type*2 and Type*2+1.
                listWarning.add(new CWarning(warningData, 673, height - 197, 1));
                listPopup.add(new CPopup(popupData, 673, height - 197, 1, 0));

                listWarning.add(new CWarning(warningData, 577, height - 149, 3));

                listWarning.add(new CWarning(warningData, 481, height - 117, 5));
                listPopup.add(new CPopup(popupData, 481, height - 117, 5, 1));
                listWarning.add(new CWarning(warningData, 561, height - 117, 6));
                listWarning.add(new CWarning(warningData, 658, height - 325, 7));

                listWarning.add(new CWarning(warningData, 273, height - 165, 8));
                listPopup.add(new CPopup(popupData, 273, height - 165, 8, 2));

                listWarning.add(new CWarning(warningData, 352, height - 132, 9));
                listWarning.add(new CWarning(warningData, 177, height - 165, 9.5f));

                listWarning.add(new CWarning(warningData, 319, height - 391, 10));
                listWarning.add(new CWarning(warningData, 352, height - 132, 10.5f));
                listWarning.add(new CWarning(warningData, 337, height - 349, 11));
                listPopup.add(new CPopup(popupData, 337, height - 349, 11, 3));

                listWarning.add(new CWarning(warningData, 273, height - 341, 11.5f));

                listWarning.add(new CWarning(warningData, 97, height - 263, 12));
                listWarning.add(new CWarning(warningData, 55, height - 253, 12.5f));
                listWarning.add(new CWarning(warningData, 140, height - 278, 13));
                listPopup.add(new CPopup(popupData, 140, height - 278, 13, 4));
                listWarning.add(new CWarning(warningData, 144, height - 198, 13.2f));
                listWarning.add(new CWarning(warningData, 242, height - 133, 13.4f));
                listWarning.add(new CWarning(warningData, 153, height - 130, 13.6f));
                listWarning.add(new CWarning(warningData, 252, height - 172, 13.8f));
                listWarning.add(new CWarning(warningData, 299, height - 234, 14));
                listWarning.add(new CWarning(warningData, 152, height - 177, 14.2f));
                listWarning.add(new CWarning(warningData, 140, height - 150, 14.4f));
                listWarning.add(new CWarning(warningData, 115, height - 142, 14.6f));
                listPopup.add(new CPopup(popupData, 115, height - 142, 14.6f, 5));
                listWarning.add(new CWarning(warningData, 180, height - 237, 14.8f));
                listWarning.add(new CWarning(warningData, 196, height - 284, 15));
                listWarning.add(new CWarning(warningData, 658, height - 346, 15.1f));
                listWarning.add(new CWarning(warningData, 395, height - 122, 15.2f));
                listWarning.add(new CWarning(warningData, 191, height - 297, 15.3f));
                listWarning.add(new CWarning(warningData, 658, height - 325, 15.4f));
                listWarning.add(new CWarning(warningData, 172, height - 244, 15.5f));
                listWarning.add(new CWarning(warningData, 202, height - 183, 15.6f));
                listWarning.add(new CWarning(warningData, 324, height - 248, 15.7f));
                listWarning.add(new CWarning(warningData, 358, height - 413, 15.8f));
                listWarning.add(new CWarning(warningData, 301, height - 394, 15.9f));
                listWarning.add(new CWarning(warningData, 681, height - 100, 16));
                listWarning.add(new CWarning(warningData, 570, height - 219, 16.05f));
                listWarning.add(new CWarning(warningData, 621, height - 219, 16.1f));
                listWarning.add(new CWarning(warningData, 123, height - 350, 16.15f));
                listWarning.add(new CWarning(warningData, 630, height - 402, 16.2f));
                listWarning.add(new CWarning(warningData, 622, height - 210, 16.25f));
                listWarning.add(new CWarning(warningData, 250, height - 256, 16.3f));
                listWarning.add(new CWarning(warningData, 613, height - 192, 16.35f));
                listWarning.add(new CWarning(warningData, 106, height - 315, 16.4f));
                listWarning.add(new CWarning(warningData, 75, height - 205, 16.45f));
                listWarning.add(new CWarning(warningData, 289, height - 104, 16.5f));
                listWarning.add(new CWarning(warningData, 752, height - 108, 16.55f));
                listWarning.add(new CWarning(warningData, 407, height - 432, 16.6f));
                listWarning.add(new CWarning(warningData, 280, height - 102, 16.65f));
                listWarning.add(new CWarning(warningData, 272, height - 73, 16.7f));
                listWarning.add(new CWarning(warningData, 165, height - 364, 16.75f));
                listWarning.add(new CWarning(warningData, 250, height - 306, 16.8f));
                listWarning.add(new CWarning(warningData, 698, height - 335, 16.85f));
                listWarning.add(new CWarning(warningData, 204, height - 110, 16.9f));
                listWarning.add(new CWarning(warningData, 131, height - 242, 16.95f));
                listWarning.add(new CWarning(warningData, 639, height - 254, 17));

                // The logo waits 18, one more than the delay of the last warning at 17.
                logo = new CTitleLogo(logoData, width / 2, height / 2, 18);
            }
            // Half-transparent black layer drawn over the intro while the menu loads.
            m_LoadingFilter = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 128), width, height);
            // Starts the chain: KillPreLogo fires 3 after construction, and KillLogo fires 3 after
            // that.
            schedule("KillPreLogo", 3);
            this.schedule( "FrameMove", 0.1f );

            bLoading = false;
        }
    }

    /// SceneModePreLogo
    public void KillPreLogo(float dt)
    {
        m_nSceneMode = SceneModeLogo;
        // Unscheduling makes this a one-shot call; otherwise it would repeat every 3.
        unschedule("KillPreLogo");
        schedule("KillLogo", 3);
    }

    /// SceneModeLogo
    public void KillLogo(float dt)
    {
        // Entering intro mode is what lets FrameMove start the sprites' countdowns.
        m_nSceneMode = SceneModeIntro;
        ResumeSound();
        unschedule("KillLogo");
    }

    @Override
    public void visit(GL10 gl) {
        // Drawing depends only on m_nSceneMode; the first two modes draw still images over a white
        // clear color and return.
        if(m_nSceneMode == SceneModePreLogo)
        {
            gl.glClearColor( 1, 1, 1, 1);
            prelogoImage.setPosition(width/2,height/2);
            prelogoImage.visit(gl);
            return;
        }
        else if(m_nSceneMode == SceneModeLogo)
        {
            gl.glClearColor( 1, 1, 1, 1);

            m_sprGrade.setPosition(width,height);
            // Anchor (1,1) pins the image's top-right corner to the screen's top-right corner.
            m_sprGrade.setAnchorPoint(1,1);
            m_sprGrade.visit(gl);
            m_sprChart.setPosition(width/2,80);
            m_sprChart.visit(gl);
            return;
        }

        // Intro and GoMenu draw the same layers from back to front: background, warnings, popups,
        // logo; GoMenu adds the loading overlay and label on top. FrameMove advances nothing in
        // GoMenu, so the intro freezes under the overlay.
        gl.glClearColor( 0, 0, 0, 1);
        if( m_BackImage != null )
            m_BackImage.visit(gl);
        if( m_BGSprite != null )
        {
            m_BGSprite.visit(gl);
        }

        for (int i = 0, maxCount=listWarning.size(); i < maxCount; ++i) {
            CJunAniSprite spr = listWarning.get(i);
            spr.visit(gl, 1.0f);
        }

        for (int i = 0, maxCount=listPopup.size(); i < maxCount; ++i) {
            CJunAniSprite spr = listPopup.get(i);
            spr.visit(gl, 1.0f);
        }

        if(logo!=null)
            logo.visit(gl, 1.0f);

        if(m_nSceneMode==SceneModeGoMenu) {
            m_LoadingFilter.visit(gl);
            UserInfo.lblLoading.setPosition(width / 2, height / 2);
            UserInfo.lblLoading.visit(gl);
        }

        if(bVisited==false)
            bVisited = true;
    }

    /**
     * Called every 0.1 by the scheduler and advances nothing outside intro mode.
     */
    public void FrameMove(float dt) {
        if(m_nSceneMode==SceneModeIntro) {
            for (int i = 0, maxCount=listWarning.size(); i < maxCount; ++i) {
                CJunAniSprite spr = listWarning.get(i);
                spr.FrameMove(dt);
            }

            // Finished popups are collected first and removed after the loop, so the indexed walk
            // over listPopup is not shifted mid-iteration.
            LinkedList<CJunAniSprite> listRemove = new LinkedList<>();
            for (int i = 0, maxCount=listPopup.size(); i < maxCount; ++i) {
                CJunAniSprite spr = listPopup.get(i);
                if (!spr.FrameMove(dt))
                    listRemove.add(listPopup.get(i));
            }
            for (int i = 0, maxCount=listRemove.size(); i<maxCount; ++i)
            {
                listPopup.remove(listRemove.get(i));
            }
            listRemove.clear();
        }

        if(m_nSceneMode==SceneModeIntro)
            logo.FrameMove(dt);

        return;
    }

    @Override
    public synchronized void onBackPressed() {
    }

    /**
     * Creates the looping title music and the effect pool only when each is missing, so a later
     * call does nothing while both exist.
     */
    void ResumeSound() {
        Activity act = CCDirector.sharedDirector().getActivity();
        if (m_mp == null) {
            m_mp = MediaPlayer.create(act, R.raw.bgm_title);
            m_mp.setLooping(true);
            m_mp.start();
        }

        if (sound_pool == null) {
            // SoundPool.Builder and AudioAttributes exist only from API 21; older devices use the
            // stream-type constructor, and both paths allow 8 streams.
            if(android.os.Build.VERSION.SDK_INT < 21)
                sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
            else
            {
                android.media.AudioAttributes sound_attr = new android.media.AudioAttributes.Builder()
                        .setUsage(android.media.AudioAttributes.USAGE_GAME)
                        .setContentType(android.media.AudioAttributes.CONTENT_TYPE_MOVIE)
                        .build();
                sound_pool = new SoundPool.Builder().setAudioAttributes(sound_attr).setMaxStreams(8).build();
            }
            // The returned IDs are what CPopup and CTitleLogo pass to play; SoundPool loads
            // asynchronously.
            sound_intropaper = sound_pool.load(act, R.raw.intro_paper,0);
            sound_logo = sound_pool.load(act, R.raw.intro_logo,0);
        }
    }

    @Override
    public void onExit() {
        super.onExit();
    }

    @Override
    public String toString()
    {return "TitleLayer";}
}
