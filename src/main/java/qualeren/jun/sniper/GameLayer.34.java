/*
 * Holds a game layer's state with no methods: a two-piece background, a SoundPool with three int
 * sound handles, an AudioManager, two zeroed counters, and references to a same-typed layer, a
 * sprite manager and an aim layer.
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

public class GameLayer extends CJunLayer{		
	// -------------- Members of background ----------------//
	CJunImage_2Pieces 	      m_BG;
	//-------------------- Sound related ---------------------//
    SoundPool 				  sound_pool;		
	/**
	 * Sound handles are plain ints and stay 0 until assigned.
	 */
	int 				 	  sound_jombiscream;
	int 				 	  sound_jombihit;
	int 				 	  sound_jombidead;
	//-------------- Members for sound control --------------//
    AudioManager m_audioManager;	
	//-------------- Special events counter --------------//
	int nEasyOP = 0;
	int nNormalOP = 0;
	//-------------- Various members ----------------------//
	GameLayer 				layerThis;
	SpriteManager          	spm;
	AimLayer				aimLayer;

}
