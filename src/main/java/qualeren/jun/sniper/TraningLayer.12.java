/*
 * Holds the state of a training shooting layer: target marks, OP seed effects, target sounds, a
 * color filter layer and an aim layer. A seed effect, once its FrameMove reports it finished,
 * spawns a crash effect that keeps the seed's number.
 */
package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;

public class TraningLayer  extends  CJunLayer 
{
	SpriteManager.STSpriteData TargetBulletMarkData;
	CJunImage_2Pieces m_BG;
	CCColorLayer m_TargetFilter;
	int nHardOP;
	int nExtremeOP;
	int nHardScore;
	int nExtremeScore;
	List<CTargetMark> listTargetMark;
	LinkedList<COPSeedEffect> listOPSeed;
	int m_nStage;
	AudioManager m_audioManager;
	TraningLayer layerThis;
	SoundPool sound_pool;
	int sound_targetcrash;
	int sound_targethit;
	SpriteManager.STSpriteData OPSeedSpriteData;
	AimLayer aimLayer;

	// When the seed effect finishes, an OP crash effect is spawned at its position.
	class COPSeedEffect extends CJunFontEffect
	{
		int m_nNum = 0;
		public COPSeedEffect(SpriteManager.STSpriteData data, float x, float y)
		{
			super(data, x, y);
		}
		@Override
		public boolean FrameMove( float dt )
		{
			// The superclass decides the lifetime, and the crash effect is queued on the call that
			// returns false, using the number set through SetNum.
			boolean bAlive = super.FrameMove(dt);
			if( !bAlive )
			{
				COPCrashEffect eff = new COPCrashEffect( m_PosXY.x, m_PosXY.y );
				eff.SetNum( m_nNum );
				listOPEffect.add( eff );
			}
			return bAlive;
		}
		void SetNum( int m_nNum )
		{
			this.m_nNum = m_nNum;
		}
	}

	class CTargetPannel extends CJunAniSprite
	{
		void HeadHit( float x, float y)
		{}
		void DelMark()
		{}
		public CTargetPannel(SpriteManager.STSpriteData data, float x, float y,float posZ) {
			super(data, x, y);
			// Depth grows with height above the bottom edge: with height 480, y 380 and posZ 0,
			// this gives 1.0.
			m_fPosZ = posZ+( TraningLayer.this.height-y)*0.01f;
			// Scale is inverse to the absolute depth, so depth 1.0 gives 500 and depth -4 gives
			// 125.
			m_fDisScale = 500f/( Math.abs( m_fPosZ ) );
		}
		int nNum = 0;
		float m_fHP = 3;
		boolean isHeadHit( float x, float y )
		{
			return false;
		}
		boolean isHit( float x, float y )
		{
			return false;
		}
		void Hit( float fAP , float x,float y)
		{	}
		float m_fOrgScale = 0.125f; 
		float m_fDisScale = 1f;
	}  
}
