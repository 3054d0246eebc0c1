package qualeren.jun.sniper;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

/**
 * Extends CJunLayer and declares only package-private state: per-difficulty counters and scores,
 * font-effect lists, combo and sound fields, and an AimLayer.
 */
public class TraningLayer extends CJunLayer
{
	
	int nOneKillCount;										//1킬 카운트
	int nMaxCombo;												//최대 콤보
	
	/**
	 * One field per difficulty: easy, normal, hard, extreme. The four score fields below keep the
	 * same order.
	 */
	int nEasyOP;
	int nNormalOP;
	int nHardOP;
	int nExtremeOP;
	
	int nEasyScore;
	int nNormalScore;
	int nHardScore;
	int nExtremeScore;
	
	//out테스트
	CJunMemoryManager	dmOut;
	/**
	 * Each effect list is paired with the CJunMemoryManager declared just above it.
	 */
	List<CJunFontEffect>	listOut;
	
	CJunMemoryManager	dmCombo;
	List<CJunFontEffect>	listCombo;
	
	int nSceneMode;											//현재 씬 모드
	
	//Aim테스트
	CGPoint vecMove;
	
	ComboCounter m_comboCounter;								//콤보 카운트.
	int m_nStage;
	
	AudioManager m_audioManager;								//볼륨 매니저.
	/**
	 * A reference of this class's own type.
	 */
	TraningLayer layerThis;
	
	/**
	 * The two int fields below match the int type SoundPool uses for loaded sound IDs.
	 */
	SoundPool sound_pool;										//지연 로딩을 위한 음원 모음.
	int sound_resultsuccess;
	int sound_gameover;
	
	SpriteManager.STSpriteData ResultNumSpriteData;						//리스트 숫자 스프라이트 데이터
	
	AimLayer aimLayer;
}
