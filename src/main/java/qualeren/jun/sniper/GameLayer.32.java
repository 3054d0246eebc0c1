package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer
{
	SpriteManager spm;

	SoundPool sound_pool;
	AudioManager m_audioManager;

	int sound_jombiscream;
	int sound_jombihit;
	int sound_jombidead;

	AimLayer aimLayer;
	CJunImage_2Pieces m_BG;

	GameLayer layerThis;

	int nEasyOP;

	/**
	 * Walker with 6 HP and speed 9. Body hits lower HP; a head hit starts death animation 2 at
	 * once.
	 */
	class CJombieJ extends CJunAniSprite
	{
		CGPoint vecTarget = new CGPoint();

		boolean m_bFlip = false;
		
		float fHP = 6;

		float m_fOrgScale = 0.166666667f;
		float m_fDisScale = 0.0f;
		
		public CJombieJ( SpriteManager.STSpriteData data, float x, float y, float fPosZ )
		{
			super( data, x, y );
			m_fPosZ = fPosZ;
			// Distance scale is 500/|z|. At z=500 it is 1, at z=1000 it is 0.5 and at z=250 it is
			// 2. A z of 0 gives an infinite scale, so callers pass a nonzero depth.
			m_fDisScale = 500.0f / Math.abs( m_fPosZ );
		}
		
		public void SetPosition( float x, float y, float fPosZ )
		{
			super.SetPosition( x, y );
			
			m_fPosZ = fPosZ;
			
			m_fDisScale = 500.0f / Math.abs( m_fPosZ );
		}

		public void SetTarget( float x, float y )
		{
			vecTarget.x = x;
			vecTarget.y = y;

			// Flip is true when the target is level with or to the right of the current x.
			if ( vecTarget.x < m_PosXY.x )
			{
				m_bFlip = false;
			}
			else
			{
				m_bFlip = true;
			}
		}

		@Override
		void visit( GL10 gl, float scale_layer )
		{
			float focus_scale = scale_layer - 1.0f;
	
			CCNode node = aniSet.get( nSelectedAni ).get( nFrameCount );	
	
			if ( node != null )
			{
				// Screen position zooms around the aim point: pos*s - aim*(s-1) + scroll*s. With
				// s=2, aim x=150 and scroll 0, a sprite at x=150 stays at 150 and one at 100 moves
				// to 50. With s=1 the aim term drops out.
				node.setPosition( (m_PosXY.x * scale_layer) - ( aimLayer.getPosition().x * focus_scale)+ (layerThis.m_BG.m_fOrgScrollX * scale_layer),
						(m_PosXY.y * scale_layer) - ( aimLayer.getPosition().y * focus_scale)+ (layerThis.m_BG.m_fOrgScrollY * scale_layer));
			}
			
			// Final scale = 1/6 * layer zoom * distance scale. At z=500 and zoom 1 that is about
			// 0.167.
			node.setScale( m_fOrgScale * scale_layer * m_fDisScale );
	
			// The frame nodes are reused between draws, so the mirroring is applied only around
			// super.visit. The block after the draw negates x again and puts the anchor back to
			// (0,1), so the next draw starts from the unflipped layout.
			if ( m_bFlip )
			{
				int children_size =node.getChildren().size();
				
				for(int i=0;i<children_size;i++)
				{
					CCSprite sprite = (CCSprite)node.getChildren().get(i);
					sprite.setPosition( -sprite.getPosition().x, sprite.getPosition().y );
					sprite.setAnchorPoint( 1, 1);
					sprite.setFlipX( true );
				}
			}
	
			super.visit( gl, scale_layer );
	
			if ( m_bFlip )
			{
				int children_size =node.getChildren().size();
				
				for(int i=0;i<children_size;i++)
				{
					CCSprite sprite = (CCSprite)node.getChildren().get(i);
					sprite.setPosition( -sprite.getPosition().x, sprite.getPosition().y );
					sprite.setAnchorPoint( 0, 1);
					sprite.setFlipX( false );
				}
			}
		}

		@Override
		void Relese()
		{
			fHP = 5;
			super.Relese();
		}

		@Override
		boolean FrameMove( float fDeltaTime )
		{
			// 움직이고..
			float fammo = fDeltaTime * 9.0f;

			CGPoint vec = new CGPoint();

			vec.x = vecTarget.x - m_PosXY.x;
			vec.y = vecTarget.y - m_PosXY.y;

			CJunMath.JunVec2Normalize( vec);

			m_PosXY.x += vec.x * fammo;
			m_PosXY.y += vec.y * fammo;

			// 애니 프레임  처리
			vec.x = vecTarget.x - m_PosXY.x;
			vec.y = vecTarget.y - m_PosXY.y;

			// Reaching the target ends the game only while animation 0 is playing, so a sprite in
			// a hit or death animation never triggers it. Within one step counts as arrived, which
			// avoids overshooting back and forth.
			if ( CJunMath.getJunVec2Length( vec ) <= fammo && nSelectedAni == 0 )
			{
				layerThis.SetGameOver();
				return false;
			}

			nFrameCount++;

			// Animations 2 and 3 play once, then add a kill and return false. Animation 1 hands
			// off to 2 if HP has run out, otherwise back to 0. Animation 0 just loops.
			if ( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{
				if ( nSelectedAni == 2 || nSelectedAni == 3 )
				{
					m_attain.AddKillCount();
					return false;
				}
				else
				{
					if ( nSelectedAni == 1 )
					{
						if ( fHP <= 0.0f )
						{
							nSelectedAni = 2;
							float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play( sound_jombidead, streamVolume, streamVolume, 0, 0, 1.0f);
						}
						else
						{
							nSelectedAni = 0;
						}
					}
				}

				nFrameCount = 0;
			}
			
			// This runs after any animation switch, so frame 0 of a newly chosen animation also
			// gets the current position.
			aniSet.get( nSelectedAni ).get( nFrameCount ).setPosition( m_PosXY.x, m_PosXY.y );

			return true;
		}

		public boolean isHit( float x, float y )
		{
			int nCount = spm.getObjectCount( m_data, nSelectedAni, nFrameCount );
			
			for( int i=0; i<nCount; i++ )
			{
				// Hit rectangles come from the sprite data for the current animation and frame,
				// scaled like the drawn sprite. They extend down from the anchor and to the right
				// when flipped, to the left otherwise. Edges are excluded, and a frame with no
				// areas never hits.
				if(m_bFlip){
					SpriteManager.AEERECT area = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );
					
					float rcX = m_PosXY.x + ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX + ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x > rcX  && x < rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT area = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );
					
					float rcX = m_PosXY.x - ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX - ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
					
					if ( x < rcX  && x > rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
			}

			return false;
		}

		public boolean isHitHead( float x, float y )
		{	
			int nCount = spm.getDamageCount( m_data, nSelectedAni, nFrameCount );
			
			for( int i=0; i<nCount; i++ )
			{
				if(!m_bFlip){
					SpriteManager.AEERECT area = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, i );
				
					float rcX = m_PosXY.x + ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX + ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x > rcX  && x < rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT area = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, i );
					
					float rcX = m_PosXY.x - ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX - ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x < rcX  && x > rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
				
			}

			return false;

		}

		public void Hit( float damage )
		{
			// Hits during animations 2 and 3 are ignored, so a dying sprite cannot be sent back to
			// the hit animation. HP may go below zero here; death is decided when the hit
			// animation finishes.
			if ( nSelectedAni == 2 || nSelectedAni == 3 )
			{
				return;
			}

			fHP -= damage;

			SetAni( 1 );

			float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play( sound_jombiscream, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);
			sound_pool.play( sound_jombihit, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);
		}

		public void HeadHit()
		{
			SetAni( 2 );

			float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play( sound_jombihit, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);
			sound_pool.play( sound_jombidead, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);

			// The counter goes up only if at most 3 of the 6 starting HP were lost before the head
			// hit.
			if ( fHP >= 3)
			{
				layerThis.nEasyOP++;
			}

			// HP is forced to 0 so the sprite counts as dead whatever damage it had taken.
			fHP= 0;
		}
	};


	/**
	 * Same behaviour as CJombieJ, but with 12 HP and speed 11.
	 */
	class CJombieK extends CJunAniSprite
	{
		CGPoint vecTarget = new CGPoint();

		boolean m_bFlip = false;
		
		float fHP = 12;

		float m_fOrgScale = 0.166666667f;
		float m_fDisScale = 0.0f;

		public CJombieK( SpriteManager.STSpriteData data, float x, float y, float fPosZ )
		{
			super( data, x, y );
			
			m_fPosZ = fPosZ;
			
			m_fDisScale = 500.0f / Math.abs( m_fPosZ );
		}

		public void SetPosition( float x, float y, float fPosZ )
		{
			super.SetPosition( x, y );
			
			m_fPosZ = fPosZ;
			
			m_fDisScale = 500.0f / Math.abs( m_fPosZ );
		}
		
		public void SetTarget( float x, float y )
		{
			vecTarget.x = x;
			vecTarget.y = y;

			if ( vecTarget.x < m_PosXY.x )
			{
				m_bFlip = false;
			}
			else
			{
				m_bFlip = true;
			}
		}

		@Override
		void visit( GL10 gl, float scale_layer )
		{
			float focus_scale = scale_layer - 1.0f;
	
			CCNode node = aniSet.get( nSelectedAni ).get( nFrameCount );	
	
			if ( node != null )
			{
				node.setPosition( (m_PosXY.x * scale_layer) - ( aimLayer.getPosition().x * focus_scale)+ (layerThis.m_BG.m_fOrgScrollX * scale_layer),
						(m_PosXY.y * scale_layer) - ( aimLayer.getPosition().y * focus_scale)+ (layerThis.m_BG.m_fOrgScrollY * scale_layer));
			}
			
			node.setScale( m_fOrgScale * scale_layer * m_fDisScale );
	
			if ( m_bFlip )
			{
				int children_size =node.getChildren().size();
				
				for(int i=0;i<children_size;i++)
				{
					CCSprite sprite = (CCSprite)node.getChildren().get(i);
					sprite.setPosition( -sprite.getPosition().x, sprite.getPosition().y );
					sprite.setAnchorPoint( 1, 1);
					sprite.setFlipX( true );
				}
			}
	
			super.visit( gl, scale_layer );
	
			if ( m_bFlip )
			{
				int children_size =node.getChildren().size();
				
				for(int i=0;i<children_size;i++)
				{
					CCSprite sprite = (CCSprite)node.getChildren().get(i);
					sprite.setPosition( -sprite.getPosition().x, sprite.getPosition().y );
					sprite.setAnchorPoint( 0, 1);
					sprite.setFlipX( false );
				}
			}
		}

		@Override
		void Relese()
		{
			fHP = 12;
			super.Relese();
		}

		@Override
		boolean FrameMove( float fDeltaTime )
		{
			// 움직이고..
			float fammo = fDeltaTime * 11.0f;

			CGPoint vec = new CGPoint();

			vec.x = vecTarget.x - m_PosXY.x;
			vec.y = vecTarget.y - m_PosXY.y;

			CJunMath.JunVec2Normalize( vec);

			m_PosXY.x += vec.x * fammo;
			m_PosXY.y += vec.y * fammo;

			// 애니 프레임  처리
			vec.x = vecTarget.x - m_PosXY.x;
			vec.y = vecTarget.y - m_PosXY.y;

			if ( CJunMath.getJunVec2Length( vec ) <= fammo && nSelectedAni == 0 )
			{
				layerThis.SetGameOver();
				return false;
			}

			nFrameCount++;

			if ( nFrameCount >= aniSet.get( nSelectedAni ).size() )
			{
				if ( nSelectedAni == 2 || nSelectedAni == 3 )
				{
					m_attain.AddKillCount();
					return false;
				}
				else
				{
					if ( nSelectedAni == 1 )
					{
						if ( fHP <= 0.0f )
						{
							nSelectedAni = 2;
							float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
							sound_pool.play( sound_jombidead, streamVolume, streamVolume, 0, 0, 1.0f);
						}
						else
						{
							nSelectedAni = 0;
						}
					}
				}

				nFrameCount = 0;
			}
			
			aniSet.get( nSelectedAni ).get( nFrameCount ).setPosition( m_PosXY.x, m_PosXY.y );

			return true;
		}

		public boolean isHit( float x, float y )
		{
			int nCount = spm.getObjectCount( m_data, nSelectedAni, nFrameCount );
			
			for( int i=0; i<nCount; i++ )
			{
				if(m_bFlip){
					SpriteManager.AEERECT area = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );
					
					float rcX = m_PosXY.x + ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX + ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x > rcX  && x < rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT area = spm.getObejctArea( m_data, nSelectedAni, nFrameCount, i );
					
					float rcX = m_PosXY.x - ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX - ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x < rcX  && x > rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
			}

			return false;
		}

		public boolean isHitHead( float x, float y )
		{
			int nCount = spm.getDamageCount( m_data, nSelectedAni, nFrameCount );
			
			for( int i=0; i<nCount; i++ )
			{
				if(!m_bFlip){
					SpriteManager.AEERECT area = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, i );
				
					float rcX = m_PosXY.x + ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX + ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x > rcX  && x < rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT area = spm.getDamageArea( m_data, nSelectedAni, nFrameCount, i );
					
					float rcX = m_PosXY.x - ( area.x * m_fOrgScale * m_fDisScale);
					float rcY = m_PosXY.y - ( area.y * m_fOrgScale * m_fDisScale);
					float rcDx = rcX - ( area.dx * m_fOrgScale * m_fDisScale );
					float rcDy = rcY - ( area.dy * m_fOrgScale * m_fDisScale );
				
					
					if ( x < rcX  && x > rcDx &&  y < rcY  &&  y > rcDy )
					{
						return true;
					}
				}
				
			}

			return false;

		}

		public void Hit( float damage )
		{
			if ( nSelectedAni == 2 || nSelectedAni == 3 )
			{
				return;
			}

			fHP -= damage;
			SetAni( 1 );

			float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play( sound_jombiscream, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);
			sound_pool.play( sound_jombihit, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);
		}

		public void HeadHit()
		{
			SetAni( 2 );

			float streamVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play( sound_jombihit, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);
			sound_pool.play( sound_jombidead, streamVolume * 2, streamVolume * 2, 0, 0, 1.0f);

			// The counter goes up only if no damage was taken before the head hit.
			if ( fHP >= 12)
			{
				layerThis.nEasyOP++;
			}

			fHP= 0;
		}
	};
}
