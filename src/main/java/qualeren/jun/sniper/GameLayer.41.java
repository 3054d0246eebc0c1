/*
 * Declares a layer subclass that holds only state: sound playback handles, sprite manager data for
 * characters and bullets, a two-piece background image, an aim layer reference and a list of
 * bullets.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class GameLayer extends CJunLayer{

	SoundPool sound_pool;
	int sound_shootafter;
	AudioManager m_audioManager;
	SpriteManager spm;
	SpriteManager.STSpriteData CharSpriteData;
	SpriteManager.STSpriteData BulletSpriteData;
	CJunImage_2Pieces m_BG;
	GameLayer layerThis;
	AimLayer aimLayer;
	/**
	 * Starts as null, like every reference field here, until something assigns it.
	 */
	List<CGameLayerBullet> listBullet;
	
}
