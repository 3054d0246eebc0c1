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
	/**
	 * Enemy that walks toward its target, flips to face it, reacts to body hits and dies after a
	 * head hit or when fHP runs out.
	 */
	class CJombieG extends CJunAniSprite
	{
		CGPoint 	vecTarget = new CGPoint();	
		boolean   	m_bFlip = false;
		float	  	fHP = 3.0f;
		float    	m_fOrgScale;					// the original size that exported from the tools
		float	 	m_fDisScale;					        // the scale based on the distance	
		public CJombieG(SpriteManager.STSpriteData data, float x,float y,float z)
		{
			super(data, x, y);
			m_fOrgScale = 1.0f/6.0f;  				// the inner scale
			m_fDisScale = 0.0f;
			m_fPosZ		= z; 						// zoom in/out
		    // Scale falls as distance grows: z = 1000 gives 0.5, so the drawn scale is 1/6 * 0.5 =
		    // 1/12. A z of 0 gives an infinite float scale.
		    m_fDisScale = 500.0f/Math.abs(m_fPosZ);
		}	
	    public void SetPosition(float x, float y,float z) 
		{
	    	super.SetPosition(x, y);
			m_fPosZ		= z; 						// zoom in/out
		    m_fDisScale = 500.0f/Math.abs(m_fPosZ);
		}
		public void SetTarget(float x, float y)
		{
			vecTarget.x = x;
			vecTarget.y = y;
			// Flip is true when the target is level with the sprite or to its right.
			if(vecTarget.x < m_PosXY.x)
			{
				m_bFlip = false;
			}
			else 
			{
				m_bFlip = true;
			}
			
		}
		// -----------------------------------------------------
	    // visit --- make this sprite
	    // -----------------------------------------------------
		@Override
		void visit(GL10 gl, float fe)
		{
			CCNode cn = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);
			// These offsets make the zoom by fe centre on the aim layer's position. With fe = 2,
			// aim x = 100 and sprite x = 150, the drawn x is 300 - 100 = 200, twice as far from
			// the aim.
			float fOX = aimLayer.getPosition().x*(fe-1.0f);
			float fOY = aimLayer.getPosition().y*(fe-1.0f);
			
			if(cn!=null) cn.setPosition(fe * m_PosXY.x - fOX + layerThis.m_BG.m_fOrgScrollX*fe,fe * m_PosXY.y -fOY+ layerThis.m_BG.m_fOrgScrollY*fe);
			cn.setScale(fe*m_fOrgScale* m_fDisScale);
			

			// The children are mirrored only for this draw and restored right after super.visit,
			// so the stored frame layout always stays unflipped.
			if(m_bFlip)
			{
				int cnt = cn.getChildren().size();
				for(int i = 0;i<cnt;i++)
				{
					CCSprite v =(CCSprite) cn.getChildren().get(i);
					v.setPosition(-v.getPosition().x ,v.getPosition().y);
					v.setAnchorPoint(1.0f, 1.0f);
					v.setFlipX(true);
				}
			}
			super.visit(gl, fe);
			if(m_bFlip)
			{
				int cnt = cn.getChildren().size();
				for(int i = 0;i<cnt;i++)
				{
					CCSprite v =(CCSprite) cn.getChildren().get(i);
					v.setPosition(-v.getPosition().x ,v.getPosition().y);
					v.setAnchorPoint(0, 1.0f);
					v.setFlipX(false);
				}
			}
		}
		@Override
		void Relese()
		{
			// Reset to 5, not to the field's starting 3.
			fHP = 5.0f;
			super.Relese();
		}
		// -----------------------------------------------------
	    // FrameMove 
	    // -----------------------------------------------------
		@Override
		boolean FrameMove(float deltaTime) 
		{
			float SPEED = 7.0f;
			// The step scales with deltaTime, so walking speed does not depend on frame rate.
			float fSpeed = SPEED* deltaTime;
			CGPoint vecToMove = new CGPoint();
			vecToMove.x = vecTarget.x - m_PosXY.x;
			vecToMove.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecToMove);
			vecToMove.x *= fSpeed;
			vecToMove.y *= fSpeed;
			
			m_PosXY.x += vecToMove.x;
			m_PosXY.y += vecToMove.y; 
			vecToMove.x = vecTarget.x - m_PosXY.x;
			vecToMove.y = vecTarget.y - m_PosXY.y;
			
			// If reach player image
			if(CJunMath.getJunVec2Length(vecToMove) <=fSpeed && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
				return false;
			}

			this.nFrameCount++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// Animations 2 and 3 end the enemy: the kill is counted and false is returned.
				if(nSelectedAni == 2 || nSelectedAni == 3) 
				{
					m_attain.AddKillCount();
					return false;
				}
				else if(nSelectedAni == 1)
				{
					// When the hit reaction (animation 1) ends, the enemy dies if fHP is at or
					// below 0, otherwise it walks again.
					if(this.fHP<=0)
					{
						nSelectedAni = 2;
						float streamVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
						sound_pool.play(sound_jombidead, streamVolume, streamVolume, 0, 0, 1.0f);
					}
					else
					{
						nSelectedAni = 0;
					}
				}
				nFrameCount = 0;
			}

			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}
		
		// -----------------------------------------------------
	    // IsHit --- if attack effective
	    // -----------------------------------------------------		
		public boolean isHit(float x, float y)
		{
			int cnt = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
			for(int i=0;i<cnt;i++)
			{
				if(m_bFlip)
				{
					SpriteManager.AEERECT nRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float ox = m_PosXY.x + nRect.x*m_fOrgScale * m_fDisScale ;
					float oy = m_PosXY.y - nRect.y*m_fOrgScale * m_fDisScale ;
					float ex = ox+ nRect.dx*m_fOrgScale * m_fDisScale;
					float ey = oy- nRect.dy*m_fOrgScale * m_fDisScale;					
					// Tests are strict, so a point on a rectangle edge misses. Rectangles extend
					// downward from oy.
					if(x> ox && x< ex && y<oy && y>ey)
						return true;
				}
				else 
				{
					SpriteManager.AEERECT nRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					float ox = m_PosXY.x - nRect.x*m_fOrgScale * m_fDisScale ;
					float oy = m_PosXY.y - nRect.y*m_fOrgScale * m_fDisScale ;
					float ex = ox - nRect.dx*m_fOrgScale * m_fDisScale;
					float ey = oy- nRect.dy*m_fOrgScale * m_fDisScale;
					if(x< ox && x> ex && y<oy && y>ey)
						return true;
				}
			}
			return false;
		}
		public boolean isHitHead(float x, float y)
		{
			// Get the pos/size of the head
			int cnt = spm.getDamageCount(m_data, nSelectedAni, nFrameCount);
			for(int i=0;i<cnt;i++)
			{
				if(!m_bFlip)
				{
					SpriteManager.AEERECT nRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);
					float ox = m_PosXY.x + nRect.x*m_fOrgScale * m_fDisScale ;
					float oy = m_PosXY.y - nRect.y*m_fOrgScale * m_fDisScale ;
					float ex = ox + nRect.dx*m_fOrgScale * m_fDisScale;
					float ey = oy- nRect.dy*m_fOrgScale * m_fDisScale;
					if(x> ox && x< ex && y<oy && y>ey)
						return true;
				}
				else 
				{
					SpriteManager.AEERECT nRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, i);
					float ox = m_PosXY.x - nRect.x*m_fOrgScale * m_fDisScale ;
					float oy = m_PosXY.y - nRect.y*m_fOrgScale * m_fDisScale ;
					float ex = ox - nRect.dx*m_fOrgScale * m_fDisScale;
					float ey = oy- nRect.dy*m_fOrgScale * m_fDisScale;
					if(x< ox && x> ex && y<oy && y>ey)
						return true;
				}
			}
			return false;
		}
		public void Hit(float fDamage)
		{			
			// Hits are ignored while the enemy is dying.
			if(nSelectedAni == 2 || nSelectedAni == 3) return;
			fHP-=fDamage;
			SetAni(1);
			float streamVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
			sound_pool.play(sound_jombiscream, streamVolume*2, streamVolume*2, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, streamVolume*2, streamVolume*2, 0, 0, 1.0f);
		}
		public void HeadHit()
		{
			SetAni(2);
			float streamVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
			sound_pool.play(sound_jombihit, streamVolume*2, streamVolume*2, 0, 0, 1.0f);
			sound_pool.play(sound_jombidead, streamVolume*2, streamVolume*2, 0, 0, 1.0f);
			// The counter only rises when the head shot lands while fHP is still at least 3.
			if(fHP>=3.0f)
				layerThis.nEasyOP ++;
			fHP = 0.0f;
		}
	}
	/**
	 * Boss that shows a random weak point for 2 s, then hides it for 3 s, and dies only from a hit
	 * on the shown weak point.
	 */
	class CJombieE_Boss extends CJunAniSprite
	{
		final float BOSS_WEEKTIME_WEEK  = 2.0f;
		final float BOSS_WEEKTIME_UNWEEK  = 3.0f;
		float    	m_fOrgScale = 1.0f/6.0f; // the original size that exported from the tools
		float	  	m_fDisScale;// the scale based on the distance				
		float       m_fSpdTrack[] = new float[12];
		int 		m_nAreaOrder[] = new int[5];
		boolean		bIsWeek = false;
		int	  		m_nWeekPoint = 0;
		/**
		 * Starts not weak with the 2 s limit, so the first weak point appears after 2 s.
		 */
		float 		m_fTimeLimit = BOSS_WEEKTIME_WEEK;
		CGPoint   	m_targetPos ;
		public void SetTargetPos(float x,float y)
		{
			m_targetPos.x = x;
			m_targetPos.y = y;
		}

		public void SetWeekPoint(int nWeekPoint)
		{
			int size = aniSet.get(nSelectedAni).size();
			for(int i = 0;i<size;i++)
			{
				CCNode cn = (CCNode)aniSet.get(nSelectedAni).get(i);
				if(m_nWeekPoint!=nWeekPoint)
				{					
					// Weak point n uses the child at size-5+n, so the last five children of every
					// frame node must be the weak point slots. The slot shown before goes back to
					// the plain texture.
					CCSprite sp = ((CCSprite)cn.getChildren().get(cn.getChildren().size()-5+m_nWeekPoint));
					sp.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
				}
				{
					CCSprite sp = ((CCSprite)cn.getChildren().get(cn.getChildren().size()-5+nWeekPoint));
					// The avatar row for weak point n is 3+n.
					int ne = spm.getAvatarRes(m_data,3+nWeekPoint,1);					
					sp.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+ne+".png"));
				}
			}
			m_nWeekPoint = nWeekPoint;
		}
		
		public void ReleaseWeekPoint()
		{
			int size = aniSet.get(nSelectedAni).size();
			for(int i = 0;i<size;i++)
			{
				CCNode cn = (CCNode)aniSet.get(nSelectedAni).get(i);
				CCSprite sp = ((CCSprite)cn.getChildren().get(cn.getChildren().size()-5+m_nWeekPoint));
				sp.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
			}
		}
		public CJombieE_Boss(SpriteManager.STSpriteData data, float x,float y,float z)
		{
			super(data, x, y);
			m_fOrgScale = 1.0f/6.0f; 
			m_fDisScale = 0.0f;
			m_fPosZ		= z;
		    m_fDisScale = 500.0f/Math.abs(m_fPosZ);
			m_fSpdTrack[ 0] = 0.0f;
			m_fSpdTrack[ 1] = 0.0f;
			m_fSpdTrack[ 2] = 3.0f;
			m_fSpdTrack[ 3] = 32.0f;
			m_fSpdTrack[ 4] = 13.0f;
			m_fSpdTrack[ 5] = 10.0f;
			m_fSpdTrack[ 6] = 2.0f;
			m_fSpdTrack[ 7] = 0.0f;
			m_fSpdTrack[ 8] = 4.0f;
			m_fSpdTrack[ 9] = 15.0f;
			m_fSpdTrack[10] = 16.0f;
			m_fSpdTrack[11] = 19.0f;
			// maps a weak point index to its damage area index
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;
			m_targetPos = new CGPoint();
		}
	    public void SetPosition(float x, float y,float z) 
		{
	    	super.SetPosition(x, y);
			m_fPosZ		= z;
		    m_fDisScale = 500.0f/Math.abs(m_fPosZ);
		}
		@Override
		public boolean FrameMove(float deltaTime) 
		{		
			m_fTimeLimit-=deltaTime;
			if(m_fTimeLimit<=0)
			{
				// change weekstate
				if(bIsWeek)
				{
					ReleaseWeekPoint();
					bIsWeek = false;
					m_fTimeLimit = BOSS_WEEKTIME_UNWEEK;
				}
				else 
				{
					// Math.random() is below 1, so the index is always 0 to 4.
					SetWeekPoint((int)(Math.random()*5.0f));
					bIsWeek = true;
					m_fTimeLimit = BOSS_WEEKTIME_WEEK;
				}
			}
			this.nFrameCount++;
			// The end of animation 1 (death) counts the kill.
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 1)
				{
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
			}
			// Movement is per frame, not per second, and skips the last frame. A step is
			// m_fSpdTrack[frame]/8, so frame 3 moves 4 units. Animation 0 may have at most 13
			// frames to keep the index within the 12 entries.
			if(nSelectedAni==0 && nFrameCount < aniSet.get(nSelectedAni).size()-1 )
			{
				float m_Prg=m_fSpdTrack[nFrameCount]/8.0f;
				CGPoint vecToMove = new CGPoint();
				vecToMove.x = m_targetPos.x - m_PosXY.x;
				vecToMove.y = m_targetPos.y - m_PosXY.y;
				CJunMath.JunVec2Normalize(vecToMove);
				vecToMove.x *= m_Prg;
				vecToMove.y *= m_Prg;			
				m_PosXY.x += vecToMove.x;
				m_PosXY.y += vecToMove.y; 
				vecToMove.x = m_targetPos.x - m_PosXY.x;
				vecToMove.y = m_targetPos.y - m_PosXY.y;
	
				// If reach player image
				if(CJunMath.getJunVec2Length(vecToMove) <=m_Prg && nSelectedAni == 0)
				{
					layerThis.SetGameOver();
					return false;
				}
			}
			return true;
		}
		@Override
	    // -----------------------------------------------------
	    // visit --- make this sprite
	    // -----------------------------------------------------
		void visit(GL10 gl, float fe)
		{
			CCNode cn = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);
			float fOX = aimLayer.getPosition().x*(fe-1.0f);
			float fOY = aimLayer.getPosition().y*(fe-1.0f);
			if(cn!=null) cn.setPosition(fe * m_PosXY.x - fOX + layerThis.m_BG.m_fOrgScrollX*fe,fe * m_PosXY.y -fOY+ layerThis.m_BG.m_fOrgScrollY*fe);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fe*m_fOrgScale * m_fDisScale);
			CCSprite cs = ((CCSprite)cn.getChildren().get(0));
			ccColor3B cc = cs.getColor();
			// The tint applies only to this draw. The original color is put back after
			// super.visit.
			cs.setColor(ccColor3B.ccc3(128, 255, 255));
			super.visit(gl, fe);
			cs.setColor(cc);
		}		
		// -----------------------------------------------------
	    // IsHit --- if attack effective
	    // -----------------------------------------------------
		public boolean isHit(float x, float y)
		{
			// Always checks exactly six object areas, whatever the frame.
			for(int i=0;i<6;i++)
			{
				SpriteManager.AEERECT nRect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				float ox = m_PosXY.x + nRect.x*m_fOrgScale * m_fDisScale ;
				float oy = m_PosXY.y - nRect.y*m_fOrgScale * m_fDisScale ;
				float ex = ox + nRect.dx*m_fOrgScale * m_fDisScale;
				float ey = oy- nRect.dy*m_fOrgScale * m_fDisScale;
				if(x> ox && x< ex && y<oy && y>ey)
					return true;
			}
			return false;
		}
		public boolean isHeadHit(float x, float y)
		{
			// Get the pos/size of the current weak point
			if(bIsWeek)
			{
				SpriteManager.AEERECT nRect = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float ox = m_PosXY.x + nRect.x*m_fOrgScale * m_fDisScale ;
				float oy = m_PosXY.y - nRect.y*m_fOrgScale * m_fDisScale ;
				float ex = ox + nRect.dx*m_fOrgScale *m_fDisScale;
				float ey = oy- nRect.dy*m_fOrgScale * m_fDisScale;
				if(x> ox && x< ex && y<oy && y>ey)
					return true;
			}
			return false;
		}
		public void HeadHit()
		{
			SpriteManager.STFrame fo = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			// Moves the boss to the centre of the current frame's rectangle before the death
			// animation starts, so it plays where the body was.
			m_PosXY.x= m_PosXY.x + fo.x*m_fOrgScale +  (fo.dx/2) *m_fOrgScale;
			m_PosXY.y= m_PosXY.y - fo.y*m_fOrgScale -  (fo.dy/2) *m_fOrgScale;
			SetAni(1);
			nFrameCount = 0;
			float streamVolume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
			sound_pool.play(sound_jombidead, streamVolume*2, streamVolume*2, 0, 0, 1.0f);
			sound_pool.play(sound_jombihit, streamVolume*2, streamVolume*2, 0, 0, 1.0f);
			layerThis.nNormalOP ++;
			CVibratorManager.SetVibe(300L);
		}
	}

}
