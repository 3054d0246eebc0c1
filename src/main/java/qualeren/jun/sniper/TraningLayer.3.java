/*
 * Holds the state of a cocos2d training layer: per-stage walls and targets, explosions, text and
 * mark effects each paired with a CJunMemoryManager, bullets, touch marks, audio handles and night
 * and white-out values. COPSeedEffect, defined inside, feeds COPCrashEffect objects into the
 * shared listOPEffect when its animation ends.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer {
	int m_nStage;
	List<CWall> listWall;
	boolean bNightMode;
	boolean bInited;
	CStage stage;
	TraningLayer layerThis;
	
	List<CExplosion> listExplosion;
	List<CTargetMark> listTargetMark;
	List<CTargetDrum> listTargetDrum;
	List<CTargetStayPannel> listTargetStayPannel;
	List<CTargetMovePannel> listTargetMovePannel;
	List<CTargetSpeedPannel> listTargetSpeedPannel;
	
	List<CJombieMiss> listJombieMiss;
	
	CJunImage_2Pieces m_BG;
	CBreathHold breathhold;
	CCharacter character;
	AimLayer aimLayer;
	CJunMemoryManager dmOneKill;
	List<CJunFontEffect> listOneKill;
	CJunMemoryManager dmGood;
	List<CJunFontEffect> listGood;
	CJunMemoryManager dmOut;
	List<CJunFontEffect> listOut;
	CJunMemoryManager dmMiss;
	List<CJunFontEffect> listMiss;
	CJunMemoryManager dmCombo;
	List<CJunFontEffect> listCombo;
	CJunMemoryManager dmComboB;
	List<CComboBMarkEffect> listComboB;
	CJunMemoryManager dmReload;
	List<CReloadMarkEffect> listReload;
	
	/**
	 * COPSeedEffect.FrameMove appends to this outer-layer list, so it grows while seed effects are
	 * being updated.
	 */
	LinkedList<COPCrashEffect> listOPEffect;
	LinkedList<COPSeedEffect> listOPSeed;
	
	class CTouchMarkEffect extends CJunFontEffect
	{
		int m_nLimitLoop = 0;
		
		/**
		 * Starts on animation set 1 at frame 0, replacing whatever the base constructor selected.
		 */
		public CTouchMarkEffect(SpriteManager.STSpriteData spr, float x, float y) {
			super(spr, x, y);
			nSelectedAni = 1;
			nFrameCount = 0;
		}
		
		@Override
		public boolean FrameMove(float delta)
		{
			// Advances one frame per call whatever delta is, then wraps to 0 and counts a loop;
			// with a 4-frame animation, calls 4 and 8 wrap, and call 12 returns false.
			nFrameCount++;			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				nFrameCount = 0;
				m_nLimitLoop++;
				// the mark disappears after playing its animation three times
				if(m_nLimitLoop >= 3)
				{
					// Resetting the loop count lets the same object play three full loops again if
					// it is reused.
					m_nLimitLoop = 0;
					return false;
				}
			}
			
			return true;
		}
		
		@Override
		void visit(GL10 gl, float delta)
		{
			CCNode s = aniSet.get(nSelectedAni).get(nFrameCount);
			s.setPosition(m_PosXY.x, m_PosXY.y);
			if(s != null) s.visit(gl);
		}
	}
	
	class COPSeedEffect extends CJunFontEffect
	{
		int m_nNum = 0;
		
		public COPSeedEffect(SpriteManager.STSpriteData spr, float x, float y) {
			super(spr, x, y);
		}
		
		@Override
		public boolean FrameMove(float delta)
		{
			// The crash effect takes this seed's position and m_nNum, and the false result is
			// still returned to the caller.
			boolean b = super.FrameMove(delta);
			// when the seed finishes, it turns into a crash effect at the same position
			if(!b)
			{
				COPCrashEffect op = new COPCrashEffect(m_PosXY.x, m_PosXY.y);
				op.SetNum(m_nNum);
				listOPEffect.add(op);
			}
			
			return b;
		}
		
		/**
		 * The number only reaches the crash effect if set before the seed's animation ends; until
		 * then it is 0.
		 */
		void SetNum(int nNum)
		{
			m_nNum = nNum;
		}

	}
	
	List<CTraningLayerBullet> listBullet;
	LinkedList<CTouchMarkEffect> listTouchMark;
	
	CHelp m_help;
	
	CGPoint vecMove;
	
	AudioManager m_audioManager;
	MediaPlayer m_mp;
	SoundPool sound_pool;
	int sound_missionstart;
	
	CResult m_result;
    
    SpriteManager.STSpriteData MissionTitleData;
	
	int nSceneMode;
	int m_nWindDirection;
	SpriteManager.STSpriteData SetupOrgData;
    COrgSetup setupOrg;
	
	float m_fWhiteOutAlpha;
	float fNightOpacity;
}
