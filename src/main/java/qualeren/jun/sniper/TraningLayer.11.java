/*
 * Training-stage layer that keeps separate lists of each target kind, bullets, misses, walls and
 * seed effects, plus sound handles, sprite data, an aim layer, stage number and wind direction.
 * Its nested seed effect shows a number and, once the base effect's frame update stops, hands that
 * number on to a new crash effect at the same spot.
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
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer
{
	CJunImage_2Pieces m_BG;

	List<CTargetMark> listTargetMark;
	List<CTargetDrum> listTargetDrum;
	List<CTargetStayPannel> listTargetStayPannel;
	List<CTargetMovePannel> listTargetMovePannel;
	List<CTargetSpeedPannel> listTargetSpeedPannel;
	List<CTraningLayerBullet> listBullet;
	List<CJombieMiss> listJombieMiss;
	List<CWall> listWall;

	LinkedList<COPSeedEffect> listOPSeed;
	
	int nEasyScore;
	int nEasyOP;
	
	TraningLayer layerThis;
	
	AudioManager m_audioManager;
	SoundPool sound_pool;
	int sound_bound;
	int sound_drumexp;
	int sound_targetcrash;
	
	SpriteManager spm;
	SpriteManager.STSpriteData TargetMarkSpriteData;
	SpriteManager.STSpriteData JombieMissSpriteData;
	SpriteManager.STSpriteData OPSeedSpriteData;
	
	AimLayer aimLayer;
	
	int m_nStage;
	int m_nWindDirection;

	class COPSeedEffect extends CJunFontEffect
	{
		int m_nNum;

		public COPSeedEffect(SpriteManager.STSpriteData s, float x, float y)
		{
			super(s, x, y);
			// Stays 0 unless SetNum is called, so the crash effect would then also carry 0.
			m_nNum = 0;
		}

		// When the seed effect ends, a crash effect carrying the same number takes its place
		@Override
		public boolean FrameMove(float dt)
		{
			boolean bMove = super.FrameMove(dt);
			if(!bMove)
			{
				// Built from the position held on the frame the base update returns false.
				COPCrashEffect n = new COPCrashEffect(m_PosXY.x,m_PosXY.y);
				n.SetNum(m_nNum);
				listOPEffect.add(n);
			}
			
			// The base result passes through unchanged, so callers see the same finished state.
			return bMove;
		
		}
		void SetNum(int n)
		{
			m_nNum = n;
		}

	}


}
