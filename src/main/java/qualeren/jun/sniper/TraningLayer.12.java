package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;

import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;

/**
 * Training stage layer. Speed panels add to the extreme counters and move panels add to the hard
 * counters.
 */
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

	/**
	 * Base panel whose hit tests always miss and whose hit handlers do nothing. The panel
	 * subclasses give them behaviour.
	 */
	class CTargetPannel extends CJunAniSprite
	{
		void HeadHit( float x, float y)
		{}
		void DelMark()
		{}
		public CTargetPannel(SpriteManager.STSpriteData data, float x, float y,float posZ) {
			super(data, x, y);
			// Depth grows as the panel sits lower on screen. For example, with height 480, y 80
			// and posZ 100, m_fPosZ is 104 and m_fDisScale is about 4.8. A depth of zero would
			// make the scale infinite.
			m_fPosZ = posZ+( TraningLayer.this.height-y)*0.01f;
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

	class CTargetSpeedPannel extends CTargetPannel
	{
		float m_fSpeed = 15.f;
		float m_fFrameCount = 0.f;
		float m_fActiveTime = 0.2f;
		CTargetMark mark = null;
		float m_fKillTime = 5.f;
		List<CTargetBulletMark> listBulletMark = new LinkedList<CTargetBulletMark>();
		float m_fTargetX ;
		boolean m_bOneKilled = false;
		public CTargetSpeedPannel(SpriteManager.STSpriteData data,
				float x, float y , float posz) {
			super(data, x, y,posz );
			// The panel heads for the opposite edge. A start exactly at mid-width goes right.
			if( x > TraningLayer.this.width/2 )
			{
				m_fTargetX = 0;
			}
			if( x <= TraningLayer.this.width/2 )
			{
				m_fTargetX = TraningLayer.this.width;
			}
		}
		
		@Override
		boolean FrameMove( float dt )
		{
			if( m_PosXY.x < m_fTargetX  )
				m_PosXY.x+= m_fSpeed*dt;
			else
				m_PosXY.x-= m_fSpeed*dt;
			
			if(  mark != null )
			{
				mark.m_fPosX = m_PosXY.x;
			}
			int nSize = listBulletMark.size();
			for( int i=0; i<nSize; i++ )
			{
				// Bullet marks travel with the panel so they stay on it.
				if( m_PosXY.x < m_fTargetX  )
					listBulletMark.get(i).m_PosXY.x +=  m_fSpeed*dt;
				else
					listBulletMark.get(i).m_PosXY.x -=  m_fSpeed*dt;
				listBulletMark.get(i).FrameMove(dt);
			}
			// Leaving the screen removes the panel and still calls AddKillCount, even if it was
			// never hit.
			if( m_PosXY.x > TraningLayer.this.width || m_PosXY.x < 0 )
			{
				m_fKillTime = 0;
				listBulletMark.clear();
				DelMark();
				m_attain.AddKillCount();
				return false;
			}
			// After the 0.2 s delay, frames advance at 10 per second. For example, dt 0.05 adds
			// half a frame.
			if((m_fActiveTime-=dt)<=0 )
			{
				m_fFrameCount += dt*10.f;
				nFrameCount = (int)m_fFrameCount;
				m_fActiveTime = 0;
				// The target mark is created once, only while the idle animation 0 plays.
				if(  mark == null && nSelectedAni==0 )
				{
					mark = new CTargetMark( m_PosXY.x, m_PosXY.y+30);
					listTargetMark.add( mark );
				}
			}  
			// Animation 1 (hit) returns to idle 0, animation 2 runs on into 3, and when 3 ends the
			// panel is removed.
			if( nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				if( nSelectedAni == 1 )
				{
					nSelectedAni = 0;
				}else if( nSelectedAni == 2 )
				{
					nSelectedAni = 3;
				}
				else if(  nSelectedAni == 3 )
				{
					if( m_bOneKilled )
					{
						// nNum indexes the training OP info. Only state 3 spawns a seed, worth 20
						// here (15 for move panels) and 25 on stage 4.
						UserInfo.CTrainingOPInfo opinfo = UserInfo.listTrainingOPInfo.get( nNum );
						if( opinfo != null )
						{  
							if(opinfo.m_byState == 3 )
							{
								COPSeedEffect eff = new COPSeedEffect( OPSeedSpriteData,  m_PosXY.x, m_PosXY.y+m_fDisScale*8 );
								if( layerThis.m_nStage == 4 )
								{eff.SetNum(25);
								}else
									eff.SetNum(20);
								listOPSeed.add(eff);	
							}
						}
						m_bOneKilled = false;
					}
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
				m_fFrameCount = 0;
			} 
			// This placement uses unscaled coordinates; visit repositions the node for the current
			// zoom.
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount) ;
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);
			return true;
		}
		@Override
		void visit(GL10 gl,float scale) 
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount) ;
			// The zoom is anchored on the aim layer's position, so the point under the aim stays
			// put. For example, at scale 2 with the aim at x 240, tx is 240 and a panel at x 240
			// is drawn at 480 - 240 = 240.
			float width_scale = (scale-1);
			float tx = aimLayer.getPosition().x*width_scale,ty = aimLayer.getPosition().y*width_scale;
			 
			aniSet.get( nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*scale*m_fDisScale   );
			if( node != null )
			{
				node.setPosition(  m_PosXY.x*scale - tx+layerThis.m_BG.m_fOrgScrollX*scale , m_PosXY.y*scale - ty+layerThis.m_BG.m_fOrgScrollY*scale );
			}
			super.visit(gl, scale );
			// Bullet marks are drawn only when zoomed; at scale 1 only the panel itself is drawn.
			if( scale != 1)
			{
				// Mark the target area in the stencil, draw the bullet marks clipped to it, then clear it again.
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);   
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR); 
				float x = m_PosXY.x;
				layerThis.m_TargetFilter.setScale(   m_fOrgScale*scale*m_fDisScale);
				layerThis.m_TargetFilter.setAnchorPoint(0.5f, 0);
				layerThis.m_TargetFilter.setPosition(m_PosXY.x*scale-tx+layerThis.m_BG.m_fOrgScrollX*scale-44.5f, m_PosXY.y*scale - ty+layerThis.m_BG.m_fOrgScrollY*scale+m_fOrgScale*13*scale*m_fDisScale );
				layerThis.m_TargetFilter.visit(gl);
				                                    
				// Bullet marks pass only where stencil bit 2 is set. One increment gives that only
				// where the buffer already held 1 or 2 before the filter was drawn.
				gl.glStencilFunc(GL10.GL_EQUAL, 2, 2);  
				gl.glStencilOp(GL10.GL_KEEP , GL10.GL_KEEP, GL10.GL_KEEP);
				 
				for( int i=0; i<listBulletMark.size(); i++ )
				{
					listBulletMark.get(i).visit(gl, scale );
				}
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);   
				// Drawing the same filter again with GL_DECR undoes the increment, so later draws
				// see the stencil as it was.
				gl.glStencilOp(GL10.GL_DECR , GL10.GL_DECR, GL10.GL_DECR); 
				layerThis.m_TargetFilter.visit(gl);
				  // Leaves the stencil test passing wherever the low bit is set.
				  gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);  
			}
			
		}
		@Override
		boolean isHeadHit( float x, float y )
		{
			// Animation 4 can never be hit.
			if( nSelectedAni == 4 ) 
				return false;

			// The head box is ±1.5 scale units around y + 10 units, and the body box is ±5.5 by
			// ±8. For example, at m_fDisScale 4 the head is ±6 around y + 40 and the body is ±22
			// by ±32.
			if( Math.abs( m_PosXY.x-x) < m_fDisScale*1.5f  
			  && Math.abs( m_PosXY.y+m_fDisScale*10-y) < m_fDisScale*1.5f   )
				return true;
			return false;
		}
		@Override
		boolean isHit( float x, float y )
		{
			if( nSelectedAni == 4 ) 
				return false;
			if( Math.abs( m_PosXY.x-x) < m_fDisScale*5.5f   &&
					Math.abs( m_PosXY.y+m_fDisScale*10-y) < m_fDisScale*8.f )
				return true;
			return false;
		}
		@Override
		void HeadHit(float x,float y)
		{
			// A head shot kills at once whatever the HP is. Only this path sets m_bOneKilled, so
			// only head kills can spawn a seed.
			m_bOneKilled = true;
			listBulletMark.clear();
			nSelectedAni = 2;
			// The OP counter rises only when SetTrainingOPRESERV returns true; the score always
			// rises.
			if( SetTrainingOPRESERV( nNum ) )
			{
				layerThis.nExtremeOP++;
			}
			layerThis.nExtremeScore++;
			DelMark();
		}
		@Override
		void Hit( float fAP , float x,float y) 
		{ 
				// HP starts at 3 and each hit subtracts fAP. A non-lethal hit leaves a bullet mark
				// and plays animation 1.
				m_fHP -= fAP;
				
				if( m_fHP <= 0 )
				{
					nSelectedAni = 2;
					listBulletMark.clear();
						if( SetTrainingOPRESERV( nNum ) )
							{
								layerThis.nExtremeOP++;   
							}
						layerThis.nExtremeScore++;  
						float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
						sound_pool.play( sound_targetcrash , streamVolume , streamVolume , 0 , 0 , 1);
				        CVibratorManager.SetVibe(150);
					DelMark();
				}
				else
				{
				nSelectedAni = 1;
				listBulletMark.add( new CTargetBulletMark( TargetBulletMarkData,  x, y,this.m_fPosZ) );
				float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
				sound_pool.play( sound_targethit , streamVolume , streamVolume , 0 , 0 , 1);
		        CVibratorManager.SetVibe(150);
				}
		}
		@Override
		void DelMark()
		{
			// A second call finds mark null and removes nothing.
			listTargetMark.remove( mark  );
			mark = null; 
		}
	}

	/**
	 * Same behaviour as the speed panel but at speed 5, with a seed worth 15 off stage 4, and
	 * counting toward the hard counters.
	 */
	class CTargetMovePannel extends CTargetPannel
	{	
		
		float m_fSpeed = 5.f;
		float m_fFrameCount = 0.f;
		float m_fActiveTime = 0.2f;
		CTargetMark mark = null;
		float m_fKillTime = 5.f;
		float m_fTargetX ;
		List<CTargetBulletMark> listBulletMark = new LinkedList<CTargetBulletMark>();
		boolean m_bOneKilled = false;
		public CTargetMovePannel(SpriteManager.STSpriteData data,
				float x, float y,float posz ) {
			super(data, x, y,posz);
			if( x > TraningLayer.this.width/2 )
			{
				m_fTargetX = 0;
			}
			if( x <= TraningLayer.this.width/2 )
			{
				m_fTargetX = TraningLayer.this.width;
			}
		}
		@Override
		boolean FrameMove( float dt )
		{
			if( m_PosXY.x < m_fTargetX  )
				m_PosXY.x+= m_fSpeed*dt;
			else
				m_PosXY.x-= m_fSpeed*dt;
			if(  mark != null )
			{
				mark.m_fPosX = m_PosXY.x;
			}
			int nSize = listBulletMark.size();
			for( int i=0; i<nSize; i++ )
			{
				if( m_PosXY.x < m_fTargetX  )
					listBulletMark.get(i).m_PosXY.x +=  m_fSpeed*dt;
				else
					listBulletMark.get(i).m_PosXY.x -=  m_fSpeed*dt;
				listBulletMark.get(i).FrameMove(dt);
			}
			if( m_PosXY.x > TraningLayer.this.width || m_PosXY.x < 0 )
			{
				m_fKillTime = 0;
				listBulletMark.clear();
				DelMark();
				m_attain.AddKillCount();
				return false;
			}
			if((m_fActiveTime-=dt)<=0 )
			{
				m_fFrameCount += dt*10.f;
				nFrameCount = (int)m_fFrameCount;
				m_fActiveTime = 0;
				if(  mark == null && nSelectedAni==0 )
				{
					mark = new CTargetMark( m_PosXY.x, m_PosXY.y+30);
					listTargetMark.add( mark );
				}
			} 
			if( nFrameCount >= aniSet.get(nSelectedAni).size() )
			{
				if( nSelectedAni == 1 )
				{
					nSelectedAni = 0;
				}else if( nSelectedAni == 2 )
				{
					nSelectedAni = 3;
				}
				else if(  nSelectedAni == 3 )
				{
					if( m_bOneKilled )
					{
						UserInfo.CTrainingOPInfo opinfo = UserInfo.listTrainingOPInfo.get( nNum );
						if( opinfo != null )
						{ 
							if(opinfo.m_byState == 3 )
							{
								COPSeedEffect eff = new COPSeedEffect( OPSeedSpriteData,  m_PosXY.x, m_PosXY.y+m_fDisScale*8 );
								if( layerThis.m_nStage == 4 )
								{eff.SetNum(25);
								}
								else
									eff.SetNum(15);
								listOPSeed.add(eff);	
							}
						}
					}
					m_attain.AddKillCount();
					return false;
				}
				nFrameCount = 0;
				m_fFrameCount = 0;
			}
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount) ;
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);
			return true;
		}
		@Override
		void visit(GL10 gl,float scale) 
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount) ;
			float width_scale = (scale-1);
			float tx = aimLayer.getPosition().x*width_scale,ty = aimLayer.getPosition().y*width_scale;
			    
			aniSet.get( nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*scale*m_fDisScale   );
			if( node != null )
			{
				node.setPosition(  m_PosXY.x*scale - tx+layerThis.m_BG.m_fOrgScrollX*scale , m_PosXY.y*scale - ty+layerThis.m_BG.m_fOrgScrollY*scale );
			}
			super.visit(gl, scale );
			if( scale != 1)
			{
				// Mark the target area in the stencil, draw the bullet marks clipped to it, then clear it again.
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);   
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR); 
				float x = m_PosXY.x;
				layerThis.m_TargetFilter.setScale(   m_fOrgScale*scale*m_fDisScale);
				layerThis.m_TargetFilter.setAnchorPoint(0.5f, 0);
				layerThis.m_TargetFilter.setPosition(m_PosXY.x*scale-tx+layerThis.m_BG.m_fOrgScrollX*scale-44.5f, m_PosXY.y*scale - ty+layerThis.m_BG.m_fOrgScrollY*scale+m_fOrgScale*13*scale*m_fDisScale );
				layerThis.m_TargetFilter.visit(gl);
				                                    
				gl.glStencilFunc(GL10.GL_EQUAL, 2, 2);  
				gl.glStencilOp(GL10.GL_KEEP , GL10.GL_KEEP, GL10.GL_KEEP);
				 
				for( int i=0; i<listBulletMark.size(); i++ )
				{
					listBulletMark.get(i).visit(gl, scale );
				}
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);   
				gl.glStencilOp(GL10.GL_DECR , GL10.GL_DECR, GL10.GL_DECR); 
				layerThis.m_TargetFilter.visit(gl);
				  gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);  
			}
			
		}
		@Override
		boolean isHeadHit( float x, float y )
		{
			if( nSelectedAni == 4 ) 
				return false;
			if( Math.abs( m_PosXY.x-x) <  m_fDisScale*1.5f  &&
					Math.abs( m_PosXY.y+m_fDisScale*10-y) <  m_fDisScale*1.5f  )
				return true;
			return false;
		}
		@Override
		boolean isHit( float x, float y )
		{
			if( nSelectedAni == 4 ) 
				return false;
			if( Math.abs( m_PosXY.x-x) < m_fDisScale*5.5f   &&
					Math.abs( m_PosXY.y+m_fDisScale*10-y) < m_fDisScale*8.f )
				return true;
			return false;
		}
		@Override
		void HeadHit(float x,float y)
		{
			m_bOneKilled = true;
			listBulletMark.clear();
			nSelectedAni = 2;
			if( SetTrainingOPRESERV( nNum ) )
			{
				layerThis.nHardOP++;
			}
			layerThis.nHardScore++;
			DelMark();
		}
		  
		@Override
		void Hit( float fAP , float x,float y)
		{ 
				m_fHP -= fAP;
				if( m_fHP <= 0 )
				{
					nSelectedAni = 2;
					listBulletMark.clear();
						if( SetTrainingOPRESERV( nNum ) )
							{
								layerThis.nHardOP++;
							}
						layerThis.nHardScore++;
						float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
						sound_pool.play( sound_targetcrash , streamVolume , streamVolume , 0 , 0 , 1); 
				        CVibratorManager.SetVibe(150);
					DelMark();
				}
				else
				{
				nSelectedAni = 1;
				listBulletMark.add( new CTargetBulletMark( TargetBulletMarkData,  x, y ,this.m_fPosZ) );
				float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
				sound_pool.play( sound_targethit , streamVolume , streamVolume , 0 , 0 , 1); 
		        CVibratorManager.SetVibe(150);
				} 
		}
		  
		@Override
		void DelMark()
		{
			listTargetMark.remove( mark  );
			mark = null;
		}
	}  
}
