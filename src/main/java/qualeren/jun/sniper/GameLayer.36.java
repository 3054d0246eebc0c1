/*
 * Declares the fields of a game layer built on CJunLayer: a two-piece background image, a kill
 * counter, an AudioManager and SoundPool with three int sound fields, and sprite-manager and
 * aim-layer references.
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

	CJunImage_2Pieces m_BG;

	int nNormalOP = 0;// 過程中殺掉的數量
	AudioManager m_audioManager;
	SoundPool sound_pool;
	int sound_jombidead;
	int sound_jombihit;
	int sound_jombiscream;
	GameLayer layerThis;
	SpriteManager spm;
	AimLayer aimLayer;
}
