/*
 * Holds the game layer's score, sound and stage state, plus an inner counter that tracks the
 * current kill streak and feeds the layer's kill total and best streak.
 */
package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;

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
    /**
     * ComboCounter writes through this reference, so it must be set before Add is called.
     */
    GameLayer layerThis;
    SpriteManager.STSpriteData ResultNumSpriteData;
    AimLayer aimLayer;

    class ComboCounter {
        int nCombo = 0;

        public ComboCounter() {
        }

        /**
         * A new max only when the streak exceeds it: streak 3 over max 2 makes max 3.
         */
        public void Add() {
            nCombo++;

            layerThis.nOneKillCount++;

            if (nCombo > layerThis.nMaxCombo)
                layerThis.nMaxCombo = nCombo;

        }

        /**
         * Clears only the streak; the layer's kill total and max combo are kept.
         */
        public void Reset() {
            nCombo = 0;
        }

        public int Get() {
            return nCombo;
        }
    }

}
