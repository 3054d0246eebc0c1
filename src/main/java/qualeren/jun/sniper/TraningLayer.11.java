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
			m_nNum = 0;
		}

		// When the seed effect ends, a crash effect carrying the same number takes its place
		@Override
		public boolean FrameMove(float dt)
		{
			boolean bMove = super.FrameMove(dt);
			if(!bMove)
			{
				COPCrashEffect n = new COPCrashEffect(m_PosXY.x,m_PosXY.y);
				n.SetNum(m_nNum);
				listOPEffect.add(n);
			}
			
			return bMove;
		
		}
		void SetNum(int n)
		{
			m_nNum = n;
		}

	}
	


	class CTargetPannel extends CJunAniSprite
	{
		int nNum;
		float m_fHP;
		float m_fOrgScale;
		float m_fDisScale;
		public CTargetPannel(SpriteManager.STSpriteData s, float x, float y, float dis)
		{
			super(s, x, y);
			nNum = 0;
			m_fHP = 3.0f;
			m_fOrgScale = 1.0f / 8.0f;
			m_fDisScale = 1.0f;
			
			// Depth is the distance plus a small offset from the spawn height. The display scale
			// is 500 over that depth, so a depth of -1000 draws at half size.
			m_fPosZ = dis + (height - y) * 0.01f;
			
			m_fDisScale = 500.0f / Math.abs(m_fPosZ);
		}

		boolean isHeadHit(float x, float y)
		{
			return false;
		}

		void HeadHit(float x, float y)
		{

		}

		boolean isHit(float x, float y)
		{
			return false;
		}

		void Hit(float hp, float x, float y)
		{

		}

		void DelMark()
		{

		}

	}

	class CTargetMark
	{
		CCSprite sprite;
		float m_fPosX;
		float m_fPosY;

		int nTargetMarkFrameCount;

		HashMap<Integer, CCNode> TargetMarkFrames;
		
		public CTargetMark(float x, float y)
		{
			nTargetMarkFrameCount = 0;
			TargetMarkFrames = new HashMap<Integer, CCNode>();

			for(int i = 0; i < TargetMarkSpriteData.pAni[0].frameLinkCount; i++)
			{
				CCNode pFrame = spm.getNewFrame(TargetMarkSpriteData, 0, i);
				TargetMarkFrames.put(i, pFrame);
			}

			TargetMarkFrames.get(nTargetMarkFrameCount).setPosition(x, y);
			TargetMarkFrames.get(nTargetMarkFrameCount).setAnchorPoint(0, 0);

			m_fPosX = x;
			m_fPosY = y;
		}

		void visit(GL10 gl)
		{
			CCNode spr = TargetMarkFrames.get(nTargetMarkFrameCount);
			if(spr != null)
				spr.setPosition(m_fPosX + layerThis.m_BG.m_fOrgScrollX, m_fPosY + layerThis.m_BG.m_fOrgScrollY);
			if(spr != null)
				spr.visit(gl);
		}

		boolean FrameMove(float dt)
		{
			nTargetMarkFrameCount++;
			if(nTargetMarkFrameCount >= TargetMarkFrames.size())
				nTargetMarkFrameCount = 0;

			CCNode spr = TargetMarkFrames.get(nTargetMarkFrameCount);
			if(spr != null)
				spr.setPosition(m_fPosX + layerThis.m_BG.m_fOrgScrollX, m_fPosY + layerThis.m_BG.m_fOrgScrollY);

			return true;
		}
	}

	class CTargetDrum extends CJunAniSprite
	{
		float m_fOrgScale;
		float m_fDisScale;
		CTargetMark mark;
		int nNum;
		float m_fTargetX;
		float m_fTargetY;

		public CTargetDrum(SpriteManager.STSpriteData s, float x, float y, float dis)
		{
			// The drum appears 100 units above its resting height. At 300 units per second it
			// lands after about a third of a second.
			super(s, x, y + 100);
			m_fOrgScale = 1.0f / 16.0f;
			m_fDisScale = 0.0f;
			mark = null;
			nNum = 0;
			m_fTargetX = x;
			m_fTargetY = y;
			
			m_fPosZ = dis + (height - y) * 0.01f;
			
			m_fDisScale = 500.0f / Math.abs(m_fPosZ);
		}

		void visit(GL10 gl, float fScale)
		{
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fAimXCons = aimLayer.getPosition().x;
        	float fAimYCons = aimLayer.getPosition().y;
        	
        	// Zooms about the aim point: x*s - aim*(s-1) leaves a point under the aim fixed. With
        	// aim x 240 and scale 2, x 240 stays at 480 - 240 = 240.
        	float fXCons1 = fAimXCons * (fScale - 1.0f);
        	float fYCons1 = fAimYCons * (fScale - 1.0f);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fScale * m_fDisScale);
			if(spr != null)
				spr.setPosition(m_PosXY.x * fScale - fXCons1 + layerThis.m_BG.m_fOrgScrollX * fScale,
						m_PosXY.y * fScale - fYCons1 + layerThis.m_BG.m_fOrgScrollY * fScale);
			
			super.visit(gl, fScale);
		}

		void DelMark()
		{
			listTargetMark.remove(mark);
			mark = null;
		}

		boolean isHit(float x, float y)
		{
			// The hit box is 44 by 64 sprite units scaled to the drum's size. At 1/16 scale and a
			// display scale of 1 that is ±2.75 by ±4. A drum counts as hit only once it has
			// landed.
			if (Math.abs(m_PosXY.x - x) < (44.0f * m_fOrgScale) * m_fDisScale && Math.abs(m_PosXY.y - y) < (64.0f * m_fOrgScale) * m_fDisScale)
			{
				if (m_PosXY.y <= m_fTargetY)
				{
					return true;
				}
			}
			return false;
		}

		void Hit(float hp)
		{
			nSelectedAni = 1;

			// The OP counter rises only when SetTrainingOPRESERV returns true. The score rises on
			// every hit.
			if (SetTrainingOPRESERV(nNum))
				layerThis.nEasyOP++;

			layerThis.nEasyScore++;

			float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_drumexp, fVol, fVol, 0, 0, 1.0f);

			CVibratorManager.SetVibe(300);

			DelMark();
		}

		@Override
		boolean FrameMove(float dt)
		{
			// The drum drops until it reaches its target height, then gets a target mark
			m_PosXY.y -= (300.0f * dt);
			if (m_PosXY.y <= m_fTargetY)
			{
				m_PosXY.y = m_fTargetY;
				// The drum gets one mark, and only while it is still on its first animation.
				if (nSelectedAni == 0 && mark == null)
				{
					mark = new CTargetMark(m_PosXY.x, m_PosXY.y + 30);
					listTargetMark.add(mark);
				}
			}

			nFrameCount += 1;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// When the second animation finishes, the drum is dropped from its list. A state 3
				// entry first leaves a seed effect worth 25 in stage 4 and 5 elsewhere.
				if (nSelectedAni == 1)
				{
					final UserInfo.CTrainingOPInfo i = UserInfo.listTrainingOPInfo.get(nNum);
					if(i != null)
					{
						if(i.m_byState == 3)
						{
							final COPSeedEffect eff = new COPSeedEffect(OPSeedSpriteData, m_PosXY.x, m_PosXY.y);
							if(layerThis.m_nStage == 4)
								eff.SetNum(25);
							else
								eff.SetNum(5);
							listOPSeed.add(eff);
						}
					}
					
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);

			spr.setPosition(m_PosXY.x, m_PosXY.y);
			spr.setAnchorPoint(0.0f, 0.0f);

			return true;
		}

	}


	class CTraningLayerBullet extends CJunAniSprite
	{
		float m_fDamage;
		float m_fScale;
		float m_fSpeed;
		float m_fLimitDis;
		CGPoint vecHead;
		float m_fOrgScale;
		float m_fFrameCount;

		public CTraningLayerBullet(SpriteManager.STSpriteData s, float x, float y)
		{
			super(s, x, y);
			m_fDamage = 0.0f;
			m_fScale = 0.0f;
			m_fSpeed = 0.0f;
			m_fLimitDis = 0.0f;
			vecHead = new CGPoint();
			m_fOrgScale = 1.0f / 8.0f;
			m_fFrameCount = 0.0f;

			UserInfo.CRifleInfo r = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunBarrelInfo c = (UserInfo.CGunBarrelInfo) UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel);
			UserInfo.CBulletInfo b = (UserInfo.CBulletInfo) UserInfo.listBullet.get(UserInfo.nEquipedBullet);
			// Barrel and bullet values are percentages of the rifle's stats. A speed of 1000 with
			// a barrel value of 120 gives 1200.
			m_fSpeed = r.fBulletSpeed * (c.fBulletSpeed * 0.01f);
			m_fLimitDis = r.fRange * (c.fRange * 0.01f);
			m_fScale = aimLayer.fScopeZoomScale;
			m_fDamage = r.fDamage * (b.fDamage * 0.01f);

			m_PosXY.x = x - layerThis.m_BG.m_fOrgScrollX;
			m_PosXY.y = y - layerThis.m_BG.m_fOrgScrollY;
			m_fPosZ = 0.0f;

			m_fFrameCount = 0.0f;
		}
		
		@Override
		public void visit(GL10 gl, float fScale)
		{
			// The bullet stays hidden for its first 0.4 seconds of travel.
			if (m_fPosZ >= -m_fSpeed * 0.4f)
				return;
			
			float fAimXCons = aimLayer.getPosition().x;
            float fAimYCons = aimLayer.getPosition().y;
            
			float fXCons1 = fAimXCons * (fScale - 1.0f);
        	float fYCons1 = fAimYCons * (fScale - 1.0f);
			
			CCNode spr = aniSet.get(nSelectedAni).get(nFrameCount);
			spr.setScale(m_fOrgScale * fScale * m_fScale);
			spr.setPosition(m_PosXY.x * fScale - fXCons1 + layerThis.m_BG.m_fOrgScrollX * fScale,
					m_PosXY.y * fScale - fYCons1 + layerThis.m_BG.m_fOrgScrollY * fScale);
			
			super.visit(gl, fScale);
		}

		@Override
		public boolean FrameMove(float dt)
		{
			UserInfo.CRifleInfo r = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunStockInfo s = (UserInfo.CGunStockInfo) UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);

			// The bullet animates at 10 frames per second and wraps at the end of the animation.
			m_fFrameCount += dt * 10.0f;
			nFrameCount = (int)m_fFrameCount;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				nFrameCount = 0;
				m_fFrameCount = 0.0f;
			}

			// The bullet starts at depth 0 and moves toward negative depth. The wind pushes it
			// sideways by direction * fWind percent per second.
			m_fPosZ -= m_fSpeed * dt;
			m_PosXY.x += layerThis.m_nWindDirection * dt * UserInfo.listStatus.get(UserInfo.nWindLV).fWind * 0.01f;

			// Walls are tested before any target, so a wall in the way stops the bullet first.
			for (int i = 0, size = listWall.size(); i < size; i++)
			{
				CWall n = listWall.get(i);

				// A depth gap of at most one frame's travel counts as contact, so a fast bullet
				// cannot skip past a target between frames.
				if (Math.abs(m_fPosZ - n.m_fPosZ) <= m_fSpeed * dt && n.isHit(m_PosXY.x, m_PosXY.y))
				{
					listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));

					float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_bound, fVol * 2.0f, fVol * 2.0f, 0, 0, 1.0f);
					return false;
				}
			}

			// Set when the bullet passed a target lying in its line of fire without hitting it
			boolean boHitOther = false;
			for (int i = listTargetDrum.size() - 1; i > -1; i--)
			{
				CTargetDrum n = listTargetDrum.get(i);
				if (n.isHit(m_PosXY.x, m_PosXY.y))
				{
					if (Math.abs(m_fPosZ - n.m_fPosZ) <= m_fSpeed * dt)
					{
						n.Hit(1);
						CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						return false;
					}
					// The flag is set when an aligned target lies at a smaller depth than the
					// bullet. It changes the out-of-range mark from Miss to Out.
					if (n.m_fPosZ < m_fPosZ)
						boHitOther = true;
				}

			}

			List<CTargetPannel> temppanel = new ArrayList<CTargetPannel>();
			for (int i = 0, size = listTargetStayPannel.size(); i < size; i++)
			{
				CTargetStayPannel n = listTargetStayPannel.get(i);
				if (n != null)
					temppanel.add(n);
			}
			for(int i = 0, size = listTargetMovePannel.size(); i < size; i ++)
			{
				CTargetMovePannel n = listTargetMovePannel.get(i);
				if(n != null)
					temppanel.add(n);
			}
			for(int i = 0, size = listTargetSpeedPannel.size(); i < size; i ++)
			{
				CTargetSpeedPannel n = listTargetSpeedPannel.get(i);
				if(n != null)
					temppanel.add(n);
			}

			// Order the panels by depth
			if (temppanel.size() > 1)
			{
				// Each swap moves the panel with the smaller depth earlier in the list. The loop
				// below walks from the end, so panels with a larger depth are tested first.
				for (int i = 1, size = temppanel.size(); i < size; i++)
				{
					for (int j = 0, cnt = temppanel.size() - 1; j < cnt; j++)
					{
						CTargetPannel cFront = temppanel.get(j);
						CTargetPannel cBack = temppanel.get(i);
						if (cFront.m_fPosZ > cBack.m_fPosZ)
						{
							temppanel.set(j, cBack);
							temppanel.set(i, cFront);
						}
					}
				}
			}

			for (int i = temppanel.size() - 1; i > -1; i--)
			{
				CTargetPannel n = temppanel.get(i);
				if (n.isHeadHit(m_PosXY.x, m_PosXY.y))
				{
					if (Math.abs(m_fPosZ - n.m_fPosZ) <= m_fSpeed * dt)
					{
						// A head shot on an undamaged panel (HP 3 or more) gives the one-kill
						// mark. On a damaged panel it is counted as a 3-point body hit.
						if (n.m_fHP >= 3.0f)
						{
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
							n.HeadHit(m_PosXY.x, m_PosXY.y);
						}
						else
						{
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
							n.Hit(3.0f, m_PosXY.x, m_PosXY.y);
						}

						float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_targetcrash, fVol, fVol, 0, 0, 1.0f);

						CVibratorManager.SetVibe(300);

						return false;
					}
					if (n.m_fPosZ < m_fPosZ)
						boHitOther = true;
				}
				else if (n.isHit(m_PosXY.x, m_PosXY.y))
				{
					if (Math.abs(m_fPosZ - n.m_fPosZ) <= m_fSpeed * dt)
					{
						n.Hit(1.0f, m_PosXY.x, m_PosXY.y);
						CreateGoodMark(m_PosXY.x, m_PosXY.y);

						return false;
					}
					if (n.m_fPosZ < m_fPosZ)
						boHitOther = true;
				}

			}

			// The distance is measured from where the bullet first becomes visible. With speed
			// 1000 and depth -600 this gives (600 - 400) * 2 = 400, and the scale becomes zoom /
			// 400 * 8.
			float m_fBulletDis = (Math.abs(m_fPosZ) - m_fSpeed * 0.4f) * 2.0f;
			m_fScale = aimLayer.fScopeZoomScale / m_fBulletDis * 8.0f;

			if (m_fPosZ < -m_fLimitDis)
			{
				if (boHitOther)
				{
					CreateOutMark(m_PosXY.x, m_PosXY.y);
				}
				else
				{
					CreateMissMark(m_PosXY.x, m_PosXY.y);
				}
				return false;
			}

			return true;
		}
	}


}
