/*
 * Holds the training layer's state: sprite data, sound ids, the background and filter, and lists
 * of target marks, bullets and OP seed effects. When a seed effect's animation ends, it adds a
 * crash effect carrying the same number to listOPEffect. Each target panel derives its depth and a
 * distance scale from where it was placed.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class TraningLayer extends CJunLayer {
	SpriteManager.STSpriteData CharSpriteData;
	SpriteManager.STSpriteData TargetBulletMarkData;
	CJunImage_2Pieces m_BG;
	CCColorLayer m_TargetFilter;
	int nNormalOP;
	int nNormalScore;
	List<CTargetMark> listTargetMark;
	List<CTraningLayerBullet> listBullet;
	LinkedList<COPSeedEffect> listOPSeed;
	int m_nStage;
	AudioManager m_audioManager;
	TraningLayer layerThis;
	SoundPool sound_pool;
	int sound_targetcrash;
	int sound_targethit;
	int sound_shootafter;
	SpriteManager spm;
	SpriteManager.STSpriteData BulletSpriteData;
	SpriteManager.STSpriteData OPSeedSpriteData;
	AimLayer aimLayer;
		
	class COPSeedEffect extends CJunFontEffect
	{
		int m_nNum = 0;

		public COPSeedEffect(SpriteManager.STSpriteData spriteData, float fX, float fY) {
			super(spriteData, fX, fY);
		}

		@Override
		public boolean FrameMove(float fpassTime)
		{
			// The crash effect is only queued on the frame where the parent reports the effect
			// finished, so each seed produces at most one crash.
			boolean bAlive = super.FrameMove(fpassTime);
			// 이펙트가 끝나면 같은 자리에 터지는 이펙트를 남긴다
			if( !bAlive )
			{
				COPCrashEffect effect = new COPCrashEffect(m_PosXY.x, m_PosXY.y);
				effect.SetNum(m_nNum);
				listOPEffect.add( effect );
			}
			return bAlive;
		}

		void SetNum(int nNum){
			m_nNum = nNum;
		}
	};
	
	class CTargetPannel extends CJunAniSprite
	{
		int nNum = 0;
		float m_fHP = 3.0f;

		float m_fOrgScale = 125.0f/1000.f;
		float m_fDisScale = 1.0f;
		
		public CTargetPannel(SpriteManager.STSpriteData spriteData, float fX, float fY, float fZ) {
			super(spriteData, fX, fY);
			// Lower screen Y gives greater depth, e.g. fZ=100, height=800, fY=300 gives
			// 100+500*0.01=105.
			m_fPosZ = fZ+ (height-fY)*0.01f;
			
			// With depth 105 the scale is 500/105, about 4.76; Math.abs keeps it positive for
			// negative depth, and a depth of exactly zero makes it Infinity.
			m_fDisScale = 500/Math.abs(m_fPosZ);
			}
		
		boolean isHit(float fX, float fY)
		{
			return false;
		}
		
		boolean isHeadHit(float fX, float fY)
		{
			return false;
		}
		
		void HeadHit( float fX, float fY)
		{
		}
		
		void Hit(float fTotalHP, float fX, float fY)
		{
		}
		
		void DelMark()
		{
		}
	
	};
};
