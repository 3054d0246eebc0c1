package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;

/**
 * Layer for one stage; the inner classes read and update its kill, combo and difficulty counters
 * through layerThis.
 */
public class GameLayer extends CJunLayer {

    CJunImage_2Pieces m_BG;
    int sound_exp;
    SoundPool sound_pool;
    int sound_success;
    int nOneKillCount;
    int nMaxCombo;
    int nEasyScore;
    int nNormalScore;
    int nHardScore;
    int nExtremeScore;
    int m_nStage;
    AudioManager m_audioManager;
    GameLayer layerThis;
    SpriteManager.STSpriteData ResultNumSpriteData;
    AimLayer aimLayer;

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
     * Current kill streak. Each Add also raises the layer's total kill count and its best combo,
     * and Reset clears only the streak.
     */
    class ComboCounter {
        int nCombo = 0;

        public ComboCounter() {
        }

        public void Add() {
            nCombo++;

            layerThis.nOneKillCount++;

            if (nCombo > layerThis.nMaxCombo)
                layerThis.nMaxCombo = nCombo;

        }

        public void Reset() {
            nCombo = 0;
        }

        public int Get() {
            return nCombo;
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

                        if (statItem.m_byState == 3) {
                            nStatPoint++;
                            statItem.m_byState = 1;
                        }
                    } else if (bottleItem.m_byType == 1) {
                        UserInfo.COPItemInfo opItem = (UserInfo.COPItemInfo) bottleItem;

                        if (opItem.m_byState == 3) {
                            nOneKillPoint += opItem.m_nScore;
                            opItem.m_byState = 1;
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

                                if (statItem.m_byState == 3) {
                                    nStatPoint++;
                                    statItem.m_byState = 1;
                                }
                            } else if (bottleItem.m_byType == 1) {
                                UserInfo.COPItemInfo opItem = (UserInfo.COPItemInfo) bottleItem;

                                if (opItem.m_byState == 3) {
                                    nOneKillPoint += opItem.m_nScore;
                                    opItem.m_byState = 1;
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

}
