/*
 * Declares a CJunLayer subclass that holds only fields: sprite and aim layer references, Android
 * audio objects with three int sound fields, an int, and a two-piece background image.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {
    GameLayer layerThis;

    SpriteManager spm;
    AimLayer aimLayer;

    AudioManager m_audioManager;
    /**
     * SoundPool refers to each loaded clip by an int id.
     */
    SoundPool sound_pool;
    int sound_jombidead;
    int sound_jombiscream;
    int sound_jombihit;

    int nEasyOP;

    CJunImage_2Pieces m_BG;
}
