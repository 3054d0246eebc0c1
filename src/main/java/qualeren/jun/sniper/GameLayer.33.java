/*
 * Holds the game layer's state as package-private fields: a SoundPool with int sound handles and
 * an AudioManager, a two-piece background, two counters, a self reference, a sprite manager and an
 * aim layer.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CJunLayer {

	
	// sound
	SoundPool sound_pool;
	AudioManager m_audioManager;
	int sound_jombidead, sound_jombihit, sound_jombiscream;
	
	// gameplay variables
	CJunImage_2Pieces m_BG;

	int nEasyOP, nNormalOP;
	
	GameLayer layerThis;
	SpriteManager spm;
	
	AimLayer aimLayer;
	
}
