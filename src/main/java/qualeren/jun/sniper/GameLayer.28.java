/*
 * Holds a game layer's state: sprite data, a two-piece background, lists of bosses, failed traps
 * and bottle-crash effects, an aim layer, and audio handles.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class GameLayer extends CJunLayer
{	
	SpriteManager.STSpriteData JombieD_BossSpriteData;
	
	CJunImage_2Pieces m_BG;
	
	List<CJombieD_Boss20> listJombieD_Boss20;
	
	LinkedList<CFailedTrap> listFailedTrap;

	/**
	 * The element type is the effect class nested in CJunLayer, the class this layer extends.
	 */
	LinkedList<CJunLayer.CBottleCrashEffect> listBottleCrash;

	/**
	 * Typed as this same class.
	 */
	GameLayer layerThis;
	
	SpriteManager spm;
	
	AimLayer  aimLayer;
	

	AudioManager m_audioManager;//声音相关	
	SoundPool	 sound_pool ;
	
	int sound_grassbreak;
	
}
