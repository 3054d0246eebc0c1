/*
 * Holds a game layer's state with no methods of its own: background, sound handles, stage number,
 * night-mode flag, target and trap lists, aim layer and sprite data.
 */
package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;

public class GameLayer extends CJunLayer
{

	CJunImage_2Pieces m_BG;
	int sound_grassbreak;
	SoundPool sound_pool;
	AudioManager m_audioManager;

	int m_nStage;
	
	boolean bNightMode;
	CCrashedLight crashedLight;
	
	List<CTargetMark> listTargetMark;
	/**
	 * Typed as LinkedList, unlike the List used for target marks, so LinkedList's own methods are
	 * usable on it.
	 */
	LinkedList<CTrap> listTrap;
	
	GameLayer layerThis;
	AimLayer aimLayer;
	
	SpriteManager spm ;

	SpriteManager.STSpriteData ClockBombButtonData;
	SpriteManager.STSpriteData CrashedLightData;
	SpriteManager.STSpriteData ExpSpriteData;
	SpriteManager.STSpriteData Trap1SpriteData;
}
