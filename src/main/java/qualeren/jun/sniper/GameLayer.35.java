package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

//------------------------------------------------------------------
public class GameLayer extends CJunLayer
{
	CJunImage_2Pieces m_BG;
	int nNormalOP;
	
	/**
	 * Outer layer used by the inner zombie classes for the background scroll, the game over call
	 * and the kill counter.
	 */
	GameLayer layerThis;
	
	//------------------------------------------------------------------
	// Zombie that walks toward its target; its sprites are flipped when the target lies below it
	class CJombieE_Boss22 extends CJunAniSprite
	{
		boolean m_bFlip = false;
		/**
		 * Base sprite scale of 1/6. Hit boxes and the draw scale both multiply it by m_fDisScale.
		 */
		float m_fOrgScale = 0.166666667f;
		float[] m_fSpdTrack = new float[12];
		int[] m_nAreaOrder = new int[5];
		int m_nWeekPoint = 0;
		CGPoint m_targetPos;
		float m_fDisScale;

		public CJombieE_Boss22(SpriteManager.STSpriteData data, float x, float y,
				float fPosZ)
		{
			super(data, x, y);
			m_fPosZ = fPosZ;
			// fPosZ must not be zero; float division would make the scale infinite. For example,
			// |z| = 1000 gives 0.5 and |z| = 250 gives 2.
			m_fDisScale = 500 / Math.abs(m_fPosZ);
			m_fSpdTrack[0] = 0;
			m_fSpdTrack[1] = 0;
			m_fSpdTrack[2] = 3;
			m_fSpdTrack[3] = 32;
			m_fSpdTrack[4] = 13;
			m_fSpdTrack[5] = 10;
			m_fSpdTrack[6] = 2;
			m_fSpdTrack[7] = 0;
			m_fSpdTrack[8] = 4;
			m_fSpdTrack[9] = 15;
			m_fSpdTrack[10] = 16;
			m_fSpdTrack[11] = 19;
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;

			m_targetPos = new CGPoint();
		}

		/**
		 * The flip is decided from the current position only when the target is set. Later
		 * movement does not change it.
		 */
		public void SetTargetPos(float x, float y)
		{
			m_targetPos.x = x;
			m_targetPos.y = y;
			if (m_targetPos.y < m_PosXY.y)
				m_bFlip = true;
			else
				m_bFlip = false;
		}

		public void SetWeekPoint(int nPointNum)
		{
			int nSize = aniSet.get(nSelectedAni).size();

			for (int i = 0; i < nSize; i++)
			{
				CCNode pNode = aniSet.get(nSelectedAni).get(i);
				if (m_nWeekPoint != nPointNum) // reset the previous weak point to the default texture
				{
					// The last five children of every frame are the weak point sprites: child size
					// - 5 + n is weak point n, for n in 0..4. Only a changed point is put back to
					// the default texture, so calling again with the same point keeps its marked
					// texture.
					CCSprite temp = (CCSprite) pNode.getChildren().get(
							pNode.getChildren().size() - 5 + m_nWeekPoint);
					temp.setTexture(CCTextureCache.sharedTextureCache()
							.addImage("sprite/" + 400 + ".png"));
				}

				CCSprite temp = (CCSprite) pNode.getChildren().get(
						pNode.getChildren().size() - 5 + nPointNum);
				// The marked texture comes from avatar resource slot nPointNum + 3.
				int nResNum = spm.getAvatarRes(m_data, nPointNum + 3, 1);
				temp.setTexture(CCTextureCache.sharedTextureCache().addImage(
						"sprite/" + nResNum + ".png"));
			}

			m_nWeekPoint = nPointNum;
		}

		public void SetPosition(float x, float y, float fPosZ)
		{
			super.SetPosition(x, y);
			m_fPosZ = fPosZ;
			m_fDisScale = 500 / Math.abs(m_fPosZ);
		}

		public boolean FrameMove(float dt)
		{
			nFrameCount++;
			// The death animation (1) plays once, then the kill is counted and false is returned.
			// Any other animation loops back to frame 0.
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni == 1)
				{
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}

			// Steps are taken only while walking and never on the last frame. Every frame index
			// used here must have an entry in the 12-slot speed table.
			if ((nSelectedAni == 0)
					&& (nFrameCount < aniSet.get(nSelectedAni).size() - 1))
			{
				// Per-frame step from the table, for example frame 3: 32 / 8 = 4 units toward the
				// target.
				float fMoveSpd = m_fSpdTrack[nFrameCount];

				fMoveSpd /= 8.0f;
				CGPoint dir = new CGPoint();
				dir.x = m_targetPos.x - m_PosXY.x;
				dir.y = m_targetPos.y - m_PosXY.y;
				CJunMath.JunVec2Normalize(dir);
				m_PosXY.x += dir.x * fMoveSpd;
				m_PosXY.y += dir.y * fMoveSpd;

				dir.x = m_targetPos.x - m_PosXY.x;
				dir.y = m_targetPos.y - m_PosXY.y;
				float fDis = CJunMath.getJunVec2Length(dir);
				// reached the target: game over
				if ((fDis <= fMoveSpd)
						&& (nSelectedAni == 0))
				{
					layerThis.SetGameOver();
					return false;
				}
			}

			return true;
		}

		void visit(GL10 gl, float scale)
		{

			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			float aim_X = aimLayer.getPosition().x;
			float aim_Y = aimLayer.getPosition().y;
			// Scaling about the aim point: each coordinate is shifted by aim * (scale - 1). At
			// scale 1 there is no shift, and at scale 2 with aim x 100 the node moves 100 left.
			aim_X *= scale - 1;
			aim_Y *= scale - 1;

			if (pNode != null)
			{
				float fX_Addz = m_PosXY.x * scale;
				fX_Addz += -aim_X + layerThis.m_BG.m_fOrgScrollX * scale;
				float fY_Addz = m_PosXY.y * scale - aim_Y;
				fY_Addz += layerThis.m_BG.m_fOrgScrollY * scale;
				pNode.setPosition(fX_Addz, fY_Addz);
			}

			// The final scale is zoom * 1/6 * distance scale. For example, zoom 1 at |z| 500 gives
			// 1/6.
			aniSet.get(nSelectedAni).get(nFrameCount)
					.setScale(scale * m_fOrgScale * m_fDisScale);
			// The flip is applied only for this draw. The loop after super.visit must undo each
			// step exactly: negating y twice restores it, and the anchor goes back to (0,1).
			// Change both loops together.
			if (m_bFlip)
			{
				int nSize = pNode.getChildren().size();

				for (int i = 0; i < nSize; i++)
				{
					CCSprite temp = (CCSprite) pNode.getChildren().get(i);
					temp.setPosition(temp.getPosition().x,
							-temp.getPosition().y);
					temp.setAnchorPoint(0, 0);
					temp.setFlipY(true);
				}
			}
			super.visit(gl, scale);

			if (m_bFlip)
			{
				int nSize = pNode.getChildren().size();

				for (int i = 0; i < nSize; i++)
				{
					CCSprite temp = (CCSprite) pNode.getChildren().get(i);
					temp.setPosition(temp.getPosition().x,
							-temp.getPosition().y);
					temp.setAnchorPoint(0, 1);
					temp.setFlipY(false);
				}
			}

		}

		public boolean isHit(float x, float y)
		{
			// Flipped sprites extend upward, so area boxes run from m_PosXY.y + rect.y up by
			// rect.dy. Unflipped ones run downward. Bounds are strict, so a touch exactly on an
			// edge misses.
			if (m_bFlip)
			{
				for (int i = 0; i < 6; i++)
				{
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);
					float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					float y1 = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
					float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
					float y2 = y1 + rect.dy * m_fOrgScale * m_fDisScale;
					if (x > x1 && x < x2 && y > y1 && y < y2)
						return true;
				}
			} else
			{
				for (int i = 0; i < 6; i++)
				{
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);
					float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					float y1 = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
					float y2 = y1 - rect.dy * m_fOrgScale * m_fDisScale;
					if (x > x1 && x < x2 && y < y1 && y > y2)
						return true;
				}
			}

			return false;
		}

		public boolean isHeadHit(float x, float y)
		{
			if (m_bFlip)
			{
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,
						nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				float y1 = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
				float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
				float y2 = y1 + rect.dy * m_fOrgScale * m_fDisScale;
				if (x > x1 && x < x2 && y > y1 && y < y2)
					return true;
			} else
			{
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,
						nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				float y1 = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
				float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
				float y2 = y1 - rect.dy * m_fOrgScale * m_fDisScale;
				if (x > x1 && x < x2 && y < y1 && y > y2)
					return true;
			}
			return false;
		}

		public void HeadHit()
		{
			SpriteManager.STFrame stframe = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			// The death animation is moved to the centre of the current frame's box, scaled by the
			// base scale only.
			m_PosXY.x += stframe.x * m_fOrgScale + (stframe.dx / 2)
					* m_fOrgScale;
			m_PosXY.y -= stframe.y * m_fOrgScale + (stframe.dy / 2)
					* m_fOrgScale;
			SetAni(1);
			nFrameCount = 0;
			float fVolume = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, 2 * fVolume, 2 * fVolume, 0,
					0, 1f);
			sound_pool.play(sound_jombihit, 2 * fVolume, 2 * fVolume, 0, 0,
					1f);
			// nNormalOP counts kills made by a head hit.
			layerThis.nNormalOP++;
			CVibratorManager.SetVibe(300);
		}

	};

	//------------------------------------------------------------------
	class CJombieF extends CJunAniSprite
	{
		boolean m_bFlip = false;
		float m_fOrgScale = 0.166666667f;
		float[] m_fSpdTrack = new float[12];
		int[] m_nAreaOrder = new int[5];
		int m_nWeekPoint = 0;
		CGPoint m_targetPos;
		float m_fDisScale;
		float fRedOutDelay = 0;
		/**
		 * Starts at 8 HP. With a fire power of 3, the value runs 8 → 5 → 2 → -1, so the third hit
		 * empties it.
		 */
		float fHP = 8;
		void Relese()
		{
			super.Relese();
			// A released instance gets full HP back.
			fHP = 8.f;
		}
		public CJombieF(SpriteManager.STSpriteData data, float x, float y, float fPosZ)
		{
			super(data, x, y);
			m_fPosZ = fPosZ;
			m_fDisScale = 500 / Math.abs(m_fPosZ);
			m_fSpdTrack[0] = 0;
			m_fSpdTrack[1] = 0;
			m_fSpdTrack[2] = 3;
			m_fSpdTrack[3] = 32;
			m_fSpdTrack[4] = 13;
			m_fSpdTrack[5] = 10;
			m_fSpdTrack[6] = 2;
			m_fSpdTrack[7] = 0;
			m_fSpdTrack[8] = 4;
			m_fSpdTrack[9] = 15;
			m_fSpdTrack[10] = 16;
			m_fSpdTrack[11] = 19;
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;

			m_targetPos = new CGPoint();
		}

		public void SetTargetPos(float x, float y)
		{
			m_targetPos.x = x;
			m_targetPos.y = y;
			if (m_targetPos.y < m_PosXY.y)
				m_bFlip = true;
			else
				m_bFlip = false;
		}

		public void SetWeekPoint(int nPointNum)
		{
			int nSize = aniSet.get(nSelectedAni).size();

			for (int i = 0; i < nSize; i++)
			{
				CCNode pNode = aniSet.get(nSelectedAni).get(i);
				if (m_nWeekPoint != nPointNum) // reset the previous weak point to the default texture
				{
					CCSprite temp = (CCSprite) pNode.getChildren().get(
							pNode.getChildren().size() - 5 + m_nWeekPoint);
					temp.setTexture(CCTextureCache.sharedTextureCache()
							.addImage("sprite/" + 400 + ".png"));
				}

				CCSprite temp = (CCSprite) pNode.getChildren().get(
						pNode.getChildren().size() - 5 + nPointNum);
				int nResNum = spm.getAvatarRes(m_data, nPointNum + 3, 1);
				temp.setTexture(CCTextureCache.sharedTextureCache().addImage(
						"sprite/" + nResNum + ".png"));
			}

			m_nWeekPoint = nPointNum;
		}

		public void SetPosition(float x, float y, float fPosZ)
		{
			super.SetPosition(x, y);
			m_fPosZ = fPosZ;
			m_fDisScale = 500 / Math.abs(m_fPosZ);
		}

		public boolean FrameMove(float dt)
		{
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni == 1)
				{
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}

			if ((nSelectedAni == 0)
					&& (nFrameCount < aniSet.get(nSelectedAni).size() - 1))
			{
				// This type walks 1.2 times faster: frame 3 gives 32 / 8 * 1.2 = 4.8 units.
				float fMoveSpd = m_fSpdTrack[nFrameCount] / 8.0f * 1.2f;

				CGPoint dir = new CGPoint();
				dir.x = m_targetPos.x - m_PosXY.x;
				dir.y = m_targetPos.y - m_PosXY.y;
				CJunMath.JunVec2Normalize(dir);
				m_PosXY.x += dir.x * fMoveSpd;
				m_PosXY.y += dir.y * fMoveSpd;
				dir.x = m_targetPos.x - m_PosXY.x;
				dir.y = m_targetPos.y - m_PosXY.y;
				float fDis = CJunMath.getJunVec2Length(dir);
				if ((fDis <= fMoveSpd) && (nSelectedAni == 0))
				{
					layerThis.SetGameOver();
					return false;
				}
			}

			// once the red flash is over, a zombie without HP starts dying
			fRedOutDelay -= dt;
			if(fRedOutDelay <= 0)
			{
				fRedOutDelay = 0;
				// Dying is started here rather than in Hit, so the red flash is always seen first.
				// The check on animation 1 keeps it from restarting every frame.
				if((fHP <= 0) && (nSelectedAni != 1))
				{					
					SpriteManager.STFrame stframe = spm.getFrame(m_data, nSelectedAni, nFrameCount);
					nSelectedAni = 1;
					nFrameCount = 0;
					m_PosXY.x += stframe.x * m_fOrgScale + (stframe.dx / 2) * m_fOrgScale;
					m_PosXY.y -= stframe.y * m_fOrgScale + (stframe.dy / 2)	* m_fOrgScale;
					float fVolume =m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					// This death sound plays at stream volume, half the level used by HeadHit.
					sound_pool.play(sound_jombidead, fVolume, fVolume, 0, 0, 1f);
					CVibratorManager.SetVibe(300);
				}
			}
			return true;
		}

		void visit(GL10 gl, float scale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);		
			float aim_X = aimLayer.getPosition().x;
			float aim_Y = aimLayer.getPosition().y;
			aim_X *= scale - 1;
			aim_Y *= scale - 1;

			if (pNode != null)
			{
				float fX_Addz = m_PosXY.x * scale;
				fX_Addz += -aim_X + layerThis.m_BG.m_fOrgScrollX * scale;
				float fY_Addz = m_PosXY.y * scale - aim_Y;
				fY_Addz += layerThis.m_BG.m_fOrgScrollY * scale;
				pNode.setPosition(fX_Addz, fY_Addz);
			}

			aniSet.get(nSelectedAni).get(nFrameCount).setScale(scale * m_fOrgScale * m_fDisScale);
			if (m_bFlip)
			{
				int nSize = pNode.getChildren().size();

				for (int i = 0; i < nSize; i++)
				{
					CCSprite temp = (CCSprite) pNode.getChildren().get(i);
					temp.setPosition(temp.getPosition().x,
							-temp.getPosition().y);
					temp.setAnchorPoint(0, 0);
					temp.setFlipY(true);
				}
			}
			// tint red while recently hit
			if(fRedOutDelay != 0)
			{
				// Only the first child is tinted, and its own colour is put back right after
				// drawing.
				CCSprite temp = (CCSprite) pNode.getChildren().get(0);	
				ccColor3B bChakRedOrgColor = temp.getColor();
				temp.setColor(ccColor3B.ccc3(128, 0, 0));
				super.visit(gl, scale);
				temp.setColor(bChakRedOrgColor);
			}
			else
			{
				super.visit(gl, scale);
			}


			if (m_bFlip)
			{
				int nSize = pNode.getChildren().size();

				for (int i = 0; i < nSize; i++)
				{
					CCSprite temp = (CCSprite) pNode.getChildren().get(i);
					temp.setPosition(temp.getPosition().x,
							-temp.getPosition().y);
					temp.setAnchorPoint(0, 1);
					temp.setFlipY(false);
				}
			}

		}

		public boolean isHit(float x, float y)
		{
			if (m_bFlip)
			{
				for (int i = 0; i < 6; i++)
				{
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);
					float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					float y1 = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
					float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
					float y2 = y1 + rect.dy * m_fOrgScale * m_fDisScale;
					if (x > x1 && x < x2 && y > y1 && y < y2)
						return true;
				}
			} else
			{
				for (int i = 0; i < 6; i++)
				{
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,
							nFrameCount, i);
					float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
					float y1 = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
					float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
					float y2 = y1 - rect.dy * m_fOrgScale * m_fDisScale;
					if (x > x1 && x < x2 && y < y1 && y > y2)
						return true;
				}
			}

			return false;
		}

		public boolean isHeadHit(float x, float y)
		{
			if (m_bFlip)
			{
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,
						nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				float y1 = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
				float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
				float y2 = y1 + rect.dy * m_fOrgScale * m_fDisScale;
				if (x > x1 && x < x2 && y > y1 && y < y2)
					return true;
			} else
			{
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,
						nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float x1 = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				float y1 = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
				float x2 = x1 + rect.dx * m_fOrgScale * m_fDisScale;
				float y2 = y1 - rect.dy * m_fOrgScale * m_fDisScale;
				if (x > x1 && x < x2 && y < y1 && y > y2)
					return true;
			}
			return false;
		}

		public void HeadHit()
		{
			SpriteManager.STFrame stframe = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			m_PosXY.x += stframe.x * m_fOrgScale + (stframe.dx / 2)	* m_fOrgScale;
			m_PosXY.y -= stframe.y * m_fOrgScale + (stframe.dy / 2) * m_fOrgScale;

			SetAni(1);
			nFrameCount = 0;

			float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, 2*fVolume, 2*fVolume, 0, 0, 1f);
			sound_pool.play(sound_jombihit, 2*fVolume, 2*fVolume, 0, 0, 1f);		
			layerThis.nNormalOP++;
			CVibratorManager.SetVibe(300);
		}
		
		public void Hit(float nFirePower)
		{
			// Damage counts only while walking. Each hit restarts the 0.2 s red tint, and the
			// death switch waits in FrameMove until that tint has run out.
			if(nSelectedAni == 0)//not die
			{
				fHP -= nFirePower;
				fRedOutDelay = 0.2f;
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_jombiscream, 2*fVolume, 2*fVolume, 0, 0, 1f);
				sound_pool.play(sound_jombihit, 2*fVolume, 2*fVolume, 0, 0, 1f);		
				CVibratorManager.SetVibe(150);
			}
		}
	};
//------------------------------------------------------------

	SoundPool sound_pool;
	int sound_jombidead, sound_jombihit, sound_jombiscream;
	AudioManager m_audioManager;
	
	SpriteManager spm;
	
	AimLayer aimLayer;

}
