package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CJunLayer
{

	CJunImage_2Pieces m_BG;
	
	class CJombieD extends CJunAniSprite
	{
		CGPoint vecTarget = new CGPoint();
		float fHP = 5;	
		float fRedOutDelay = 0;
		
		/**
		 * Ticks to hold the last walk frame before looping.
		 */
		int nStayDelay  = 10;
		
		float m_fOrgScale = 1.0f/6;
		float m_fDisScale = 0;
		boolean m_bFlip = false;
		
		CCSprite sprArea = CCSprite.sprite("sorce/fire.png");
		
		public CJombieD (SpriteManager.STSpriteData data, float fX, float fY, float fZ) 
		{
			super(data, fX,fY);
			m_fPosZ = fZ;
			// Depth scale is 500/|z|: z=1000 gives 0.5, and z=±500 gives 1. A z of 0 gives an
			// infinite float scale, so z must be nonzero.
			m_fDisScale= 500/Math.abs(m_fPosZ);
		}
		
		public void SetPosition(float x, float y, float z)
		{
			super.SetPosition(x, y);
			m_fPosZ = z;
			m_fDisScale= 500/Math.abs(m_fPosZ);
		}
		
		public void SetTarget(float x, float y)
		{						
			vecTarget.x = x;
			vecTarget.y = y;				
			// Faces left, and is drawn mirrored, when the target lies left of the current
			// position.
			if (vecTarget.x < m_PosXY.x) m_bFlip = true;
			else m_bFlip = false;
		}
		
		
		public void SetWeekPoint()
		{
			// Only frames of the selected animation get the new texture.
			int nAniCount = aniSet.get(nSelectedAni).size();
			CCNode targetObj ;
			for( int idx=0; idx < nAniCount ; ++idx)
			{
				targetObj = (CCNode) aniSet.get(nSelectedAni).get(idx);						
				
				// the last child of each frame carries the weak-point texture
				CCSprite targetSub = (CCSprite) targetObj.getChildren().get(targetObj.getChildren().size()-1);
				
				int id =  spm.getAvatarRes(m_data, 4, 0);
				
				targetSub.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+id+".png"));							
			}
		}
		
		@Override
		void Relese() 
		{
			// Restores the construction values before the base release.
			fHP = 5;		
			fRedOutDelay = 0;
			nStayDelay = 10;
			
			super.Relese();
		}
		
		@Override
		void visit(GL10 gl, float fScale) 
		{
			CCNode targetObj = (CCNode) aniSet.get(nSelectedAni).get(nFrameCount);
			
			// Zooms about the aim layer's position: x' = a + (x - a)*s. With x=100, a=50 and s=2
			// this gives 150, so a point under the aim stays put.
			float fOffX  = aimLayer.getPosition().x*(fScale-1);
			float fOffY  = aimLayer.getPosition().y*(fScale-1);
			
			if(targetObj!=null)
			{				
				targetObj.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale,
						                         m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);  
			}
			
			
			// Final draw scale is 1/6 * zoom * depth. At zoom 1 and z=500 that is 1/6.
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			// mirror the frame's children for drawing, then restore them afterwards
			if(m_bFlip)
			{
				int n = targetObj.getChildren().size();
				for( int i =0 ; i < n ; ++i)
				{
					CCSprite sub = (CCSprite) targetObj.getChildren().get(i);
					sub.setPosition(-sub.getPosition().x, sub.getPosition().y);
					sub.setAnchorPoint(1, 1);
					sub.setFlipX(true);						
				}
			}
			
			// The hit flash tints child 0 dark red for this draw only. Its own color is restored
			// after super.visit, so the tint never persists.
			if(fRedOutDelay!=0)
			{
				CCSprite sub = (CCSprite) targetObj.getChildren().get(0);
				ccColor3B col = sub.getColor();
				sub.setColor(ccColor3B.ccc3(128,0,0));
				super.visit(gl,fScale);
				sub.setColor(col);
			}			
			else
			{
				super.visit(gl,fScale);				
			}
			
			// Undoes the mirroring above. It must run after super.visit, or the next draw would
			// negate the positions again and leave the frame flipped.
			if(m_bFlip)
			{
				int n = targetObj.getChildren().size();
				for( int i =0 ; i < n ; ++i)
				{
					CCSprite sub = (CCSprite) targetObj.getChildren().get(i);
					sub.setPosition(-sub.getPosition().x, sub.getPosition().y);
					sub.setAnchorPoint(0, 1);
					sub.setFlipX(false);						
				}
			}
		}
		
		@Override
		boolean FrameMove(float dt) 
		{		
			// Step of 10 units per second; dt=0.1 moves 1 unit.
			float fDelta = dt*10;
			
			
			CGPoint vecDir = new CGPoint();
					
			vecDir.x =  vecTarget.x - this.m_PosXY.x;
			vecDir.y =  vecTarget.y - this.m_PosXY.y;
			
			CJunMath.JunVec2Normalize(vecDir);
			
			if(nSelectedAni == 0)
			{
				// Walks only in animation 0 and only before its last frame. While the last frame
				// is held, it stands still.
				if(nFrameCount < aniSet.get(nSelectedAni).size()-1)
				{
					m_PosXY.x += (vecDir.x*fDelta);
					m_PosXY.y += (vecDir.y*fDelta);
					
					
					vecDir.x =  vecTarget.x - this.m_PosXY.x;
					vecDir.y =  vecTarget.y - this.m_PosXY.y;				
						
					float fLen = CJunMath.getJunVec2Length(vecDir);
					
					
					// Reaching within one step of the target ends the game.
					if(fLen <= fDelta && nSelectedAni == 0)
					{						
						layerThis.SetGameOver();
						
						
						return false;
					}
				}				
			}			
				
			nFrameCount++;			
			if(nFrameCount >= aniSet.get(nSelectedAni).size() )
			{			
				if(nSelectedAni == 1)
				{
					m_attain.AddKillCount();
					return false;
				}				
				else if(nSelectedAni == 0)
				{
					// At the end of the walk the last frame is held for 10 ticks, then the walk
					// restarts from frame 0.
					nStayDelay--;
					if(nStayDelay <= 0)
					{					
						nStayDelay = 10;						
						nFrameCount = 0;
					}
					else nFrameCount = aniSet.get(nSelectedAni).size()-1;
				}				
			}			
	
			fRedOutDelay-=dt;
			// Death is only acted on once the 0.2 s hit flash has run out, so a fatal hit still
			// shows its red frame first.
			if(fRedOutDelay<=0)
			{
				fRedOutDelay = 0;
				
				if(fHP<=0)
				{
					if(nSelectedAni != 1)
					{
						// The frame must be read while nSelectedAni is still the current one.
						// After the switch below it would describe the death animation instead.
						SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);				
									
						nSelectedAni = 1;
						nFrameCount = 0;
						// Moves the position to the current frame's centre, scaled by 1/6. With
						// frame.x=30 and dx=60, x grows by (30+30)/6 = 10.
						m_PosXY.x = m_PosXY.x + frame.x*m_fOrgScale + (frame.dx/2)*m_fOrgScale;
						m_PosXY.y = m_PosXY.y - (frame.y)*m_fOrgScale - (frame.dy/2)*m_fOrgScale;
						
						float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_jombidead, fVol, fVol, 0, 0, 1);
						CVibratorManager.SetVibe(300);
					}
				}
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
						
			return true;
		}
	
		public boolean isHit(float fX, float fY)
		{
			
			SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni,  nFrameCount, 0);
			
			// The rect is in frame units, scaled by 1/6 and depth. y grows upward, so b lies below
			// t. The tests are strict, so points on an edge miss.
			float l = m_PosXY.x +(rect.x)*m_fOrgScale*m_fDisScale;			
			float t = m_PosXY.y -(rect.y)*m_fOrgScale*m_fDisScale;
			float r = l + (rect.dx)*m_fOrgScale*m_fDisScale;				
			float b = t - (rect.dy)*m_fOrgScale*m_fDisScale;		
					
			
			if( fX > l && fX < r)
			{
				if(fY < t && fY > b)
				{					
					return true;		
				}			
			}	
			
			
			return false;
		}
		
		
		public boolean isHitHead(float fX, float fY)
		{
			if(!m_bFlip)
			{
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,  nFrameCount, 0);
				
				float l = m_PosXY.x +(rect.x)*m_fOrgScale*m_fDisScale;			
				float t = m_PosXY.y -(rect.y)*m_fOrgScale*m_fDisScale;
				float r = l + (rect.dx)*m_fOrgScale*m_fDisScale;				
				float b = t - (rect.dy)*m_fOrgScale*m_fDisScale;			
						
				if( fX > l && fX < r)
				{
					if(fY < t && fY > b)
					{					
						return true;		
					}			
				}	
			}
			else 
			{
				// flipped: the damage area is mirrored around the sprite's x position
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data, nSelectedAni,  nFrameCount, 0);
				
				// Mirrored case: rect.x is measured leftward from the position, so r is found
				// first and l lies dx to its left.
				float r = m_PosXY.x -(rect.x)*m_fOrgScale*m_fDisScale;			
				float t = m_PosXY.y -(rect.y)*m_fOrgScale*m_fDisScale;
				float l =  r - (rect.dx)*m_fOrgScale*m_fDisScale;				
				float b = t - (rect.dy)*m_fOrgScale*m_fDisScale;		
						
				
				if( fX > l && fX < r)
				{
					if(fY < t && fY > b)
					{					
						return true;		
					}			
				}	
				
			}
			
			return false;
		}
		
		
		
		public void Hit(float fDamage)
		{
		
			// Animations 2 and 3 take no damage.
			if(	nSelectedAni == 2 || nSelectedAni == 3) 			
			{
				return;				
			}
			fHP -= fDamage;
			fRedOutDelay = 0.2f;
			
			{				
				float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
				sound_pool.play(sound_jombiscream, fVol, fVol, 0, 0, 1);
				sound_pool.play(sound_jombihit, fVol, fVol, 0, 0, 1);
					
				CVibratorManager.SetVibe(150);
			}			
		}
		
		
		public void HeadHit()
		{
			SpriteManager.STFrame frame = spm.getFrame(m_data, nSelectedAni, nFrameCount);				
						
			
			m_PosXY.x = m_PosXY.x + frame.x*m_fOrgScale + (frame.dx/2)*m_fOrgScale;
			m_PosXY.y = m_PosXY.y - (frame.y)*m_fOrgScale - (frame.dy/2)*m_fOrgScale;
			SetAni(1);
			nFrameCount = 0;
			
			float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
			sound_pool.play(sound_jombidead, fVol, fVol, 0, 0, 1);
			sound_pool.play(sound_jombihit, fVol, fVol, 0, 0, 1);
			
			// nEasyOP counts head shots on a zombie still at full HP.
			if (fHP >= 5.0f)
				layerThis.nEasyOP += 1;
			
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}
	}
	



	GameLayer layerThis;
	SoundPool sound_pool;
	AudioManager m_audioManager;
	
	
	int sound_jombihit;
	int sound_jombiscream;		
	int sound_jombidead;
	int nEasyOP;
	
	
	AimLayer aimLayer;
	
	SpriteManager spm;
	
	
    class CJombieC  extends CJunAniSprite
    {    	
    	CGPoint vecTarget = new CGPoint();
    	
		boolean m_bFlip = false;
    	
    	float fHP =  6;
    	
    	float m_fOrgScale = 1/6f;
    	float m_fDisScale = 0;
    	
		public CJombieC (SpriteManager.STSpriteData data, float fX, float fY, float fZ) 
		{
			super(data, fX,fY);
			m_fPosZ = fZ;
			m_fDisScale= 500/Math.abs(m_fPosZ);	
			
		}
		
		public void SetPosition(float x, float y, float z)
		{
			super.SetPosition(x, y);
			m_fPosZ = z;
			m_fDisScale= 500/Math.abs(m_fPosZ);
			
		}
		
		public void SetTarget(float x, float y)
		{						
			vecTarget.x = x;
			vecTarget.y = y;				
			if (vecTarget.x < m_PosXY.x) m_bFlip = true;
			else m_bFlip = false;
		}
		
		

		@Override
		void visit(GL10 gl, float fScale) 
		{
			CCNode targetObj = (CCNode) aniSet.get(nSelectedAni).get(nFrameCount);
			float fOffX  = aimLayer.getPosition().x*(fScale-1);
			float fOffY  = aimLayer.getPosition().y*(fScale-1);
			
			
			if(targetObj!=null)
			{				
				targetObj.setPosition(m_PosXY.x*fScale - fOffX + layerThis.m_BG.m_fOrgScrollX*fScale,
						                         m_PosXY.y*fScale - fOffY + layerThis.m_BG.m_fOrgScrollY*fScale);  
			}
			targetObj.setScale(m_fOrgScale*fScale*m_fDisScale);
			
			// mirror the frame's children for drawing, then restore them afterwards
			if(this.m_bFlip)
			{
				int n = targetObj.getChildren().size();
				for( int i =0 ; i < n ; ++i)
				{
					CCSprite sub = (CCSprite) targetObj.getChildren().get(i);
					sub.setPosition(-sub.getPosition().x, sub.getPosition().y);
					sub.setAnchorPoint(1, 1);
					sub.setFlipX(true);						
				}
			}
			
			super.visit(gl,fScale);
			
			if(this.m_bFlip)
			{
				int n = targetObj.getChildren().size();
				for( int i =0 ; i < n ; ++i)
				{
					CCSprite sub = (CCSprite) targetObj.getChildren().get(i);
					sub.setPosition(-sub.getPosition().x, sub.getPosition().y);
					sub.setAnchorPoint(0, 1);
					sub.setFlipX(false);						
				}
			}
			
		}
		
		@Override
		void Relese() 
		{
			fHP = 6;		
			
			super.Relese();
		}
		
		@Override
		boolean FrameMove(float dt) 
		{			
			// Half the speed of CJombieD, and it moves in every animation. Game over still needs
			// animation 0.
			float fDelta = dt*5;
			
			
			CGPoint vecDir = new CGPoint();
					
			vecDir.x =  vecTarget.x - this.m_PosXY.x;
			vecDir.y =  vecTarget.y - this.m_PosXY.y;
		
			CJunMath.JunVec2Normalize(vecDir);
			
			m_PosXY.x += (vecDir.x*fDelta);
			m_PosXY.y += (vecDir.y*fDelta);
								
			vecDir.x =  vecTarget.x - this.m_PosXY.x;
			vecDir.y =  vecTarget.y - this.m_PosXY.y;
				
			
			if(CJunMath.getJunVec2Length(vecDir) <= fDelta && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
				return false;
			}
				
			
			nFrameCount++;			
			if(nFrameCount >= aniSet.get(nSelectedAni).size() )
			{				
				// Finishing animation 2 or 3 counts a kill. Finishing 1 leads to 2 when HP is
				// gone, otherwise back to walking.
				if(nSelectedAni == 2 || nSelectedAni == 3) 			
				{
					m_attain.AddKillCount();
					return false;
				}
					
				if(nSelectedAni == 1)
				{
					if(fHP<=0)
					{
						nSelectedAni = 2;				
						
						float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_jombidead, fVol, fVol, 0, 0, 1);
					}	
					else nSelectedAni=0;
				}				
				nFrameCount = 0;				
			}						
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}
		
		public boolean isHit(float fX, float fY)
		{
			if(fHP<=0)return false;
			
			// Body box scaled by depth. At depth 1 it is x within ±3 and y from 2.5 to 22.5 above
			// the position.
			if(Math.abs(m_PosXY.x - fX)< m_fDisScale*3)
			{
				if(Math.abs((m_PosXY.y+12.5f*m_fDisScale) - fY) < m_fDisScale*10)
				{					
					return true;		
				}
			}			
			return false;
		}
		
		public boolean isHitHead(float fX, float fY)
		{
			if(fHP<=0)return false;
			
			// Head is a circle of radius 2*depth, 22*depth up, shifted 2*depth toward the facing
			// side.
			CGPoint vec = new CGPoint();
			if(this.m_bFlip)
			{
				vec.x =  (this.m_PosXY.x-m_fDisScale*2) - fX;				
			}
			else
			{
				vec.x =  (this.m_PosXY.x+m_fDisScale*2) - fX;
			}
			vec.y =  (this.m_PosXY.y+m_fDisScale*22) - fY;			
			float fLen = CJunMath.getJunVec2Length(vec);
			
			
			if(fLen <= m_fDisScale* 2)
			{					
				return true;		
			}
			return false;
		}
		public void Hit(float fDamage)
		{
			if(	nSelectedAni == 2 || nSelectedAni == 3) 			
			{
				return;			
			}
			fHP -= fDamage;
			
			SetAni(1);
			
			float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
			sound_pool.play(sound_jombiscream, fVol, fVol, 0, 0, 1);
			sound_pool.play(sound_jombihit, fVol, fVol, 0, 0, 1);
			
			CVibratorManager.SetVibe(150);
			
		}
		
		public void HeadHit()
		{
			SetAni(3);
			
			float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC)*2;
			sound_pool.play(sound_jombihit, fVol, fVol, 0, 0, 1);
			sound_pool.play(sound_jombidead, fVol, fVol, 0, 0, 1);
			
			// Counts only when HP is still full at 6.
			if (fHP >= 6.0f)
				layerThis.nEasyOP += 1;
			
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}
    }
	
}
