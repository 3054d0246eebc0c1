/*
 * Declares GameLayer, a CJunLayer subclass with no methods whose fields hold a two-piece
 * background image, an int, a reference of its own type, a SoundPool, three sound-named ints, an
 * AudioManager, a SpriteManager and an AimLayer.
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

//------------------------------------------------------------------
public class GameLayer extends CJunLayer
{
	CJunImage_2Pieces m_BG;
	int nNormalOP;
	
	GameLayer layerThis;
//------------------------------------------------------------

	SoundPool sound_pool;
	int sound_jombidead, sound_jombihit, sound_jombiscream;
	AudioManager m_audioManager;
	
	SpriteManager spm;
	
	AimLayer aimLayer;

}
