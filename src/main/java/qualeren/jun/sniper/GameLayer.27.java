package qualeren.jun.sniper;

import android.media.AudioManager;
import android.media.SoundPool;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;

public class GameLayer extends CJunLayer
{
	//////////////////////////////////////////////////////////////////////////////////
	class CFailedTrap extends CJunAniSprite {

		float m_fOrgScale = 0.25f;
		float m_fDisScale = 0;

		public CFailedTrap(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
			// Nearer objects draw larger. z of -500 gives 1, and z of -590 gives about 0.85.
			m_fDisScale = 500/Math.abs(m_fPosZ);
			nSelectedAni = 3;
			nFrameCount = 0;
		}
		
		boolean FrameMove(float fSecond)
		{
			// The frame advances before the bounds check. Returns false after the last frame, so
			// this animation plays once.
			nFrameCount++;
			if( nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				return false;
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}

		void visit(GL10 gl,float fScale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fX, fY;
			fX = aimLayer.getPosition().x;  
			fY = aimLayer.getPosition().y; 
			// Zoom about the aim point: screen = pos*scale - aim*(scale-1) + scroll*scale. With
			// aim x 100, scale 2, pos x 100 and no scroll, x stays at 100, so the point under the
			// aim does not move.
			fX = fX * (fScale - 1.0f);
			fY = fY * (fScale - 1.0f);
			
			if( pNode != null )
				pNode.setPosition(m_PosXY.x * fScale - fX + m_BG.m_fOrgScrollX*fScale, 
									m_PosXY.y * fScale - fY  + m_BG.m_fOrgScrollY*fScale );
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			super.visit(gl,fScale);
		}
	}

	class CLight extends CJunAniSprite
	{
		public CLight(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
		}
		
		void visit(GL10 gl,float fScale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fX, fY;
			fX = aimLayer.getPosition().x;  
			fY = aimLayer.getPosition().y; 
			fX = fX * (fScale - 1.0f);
			fY = fY * (fScale - 1.0f);
			
			if( pNode != null )
				pNode.setPosition(m_PosXY.x * fScale - fX + m_BG.m_fOrgScrollX*fScale, 
									m_PosXY.y * fScale - fY  + m_BG.m_fOrgScrollY*fScale );
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fScale);
			super.visit(gl,fScale);
		}

		boolean isHit(float x, float y)
		{
			int nNum = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
			for( int i = 0; i < nNum; i++ )
			{
				SpriteManager.AEERECT eearect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				
				float l, r, t, b;
				l = eearect.x + m_PosXY.x;
				// Area y and dy are measured downward from the sprite position, so the bottom edge
				// is t minus dy.
				t = m_PosXY.y - eearect.y;
				
				r = l + eearect.dx;
				b = t - eearect.dy;
				
				// The comparisons are strict, so a touch exactly on an edge misses.
				if( x > l && x < r && y < t && y > b )
					return true;
			}
			
			return false;
		}
		
		// Breaking the light switches to night mode and places the stage's traps.
		void Hit(float f)
		{
			// Only the intact light (animation 0) reacts, so later hits do nothing.
			if( nSelectedAni == 0 )
			{
				bNightMode = true;
				nSelectedAni = 1;
				nFrameCount = 0;

				listTargetMark.clear();
				// Stages other than 0, 5 and 10 break the light without adding traps.
				switch( layerThis.m_nStage )
				{
				case 0:
					listTrap.add(new CTrap(Trap1SpriteData, width/2.0f, height-238.0f+37.0f, -590));
					break;
		
				case 5:
					for( int i = 0; i < 4; i++ )
					{
						listTrap.add(new CTrap(Trap1SpriteData, (i+1)*(width/5.0f), height-238.0f+37.0f, -590));
					}
					break;
		
				case 10:
					for( int i = 0; i < 4; i++ )
					{
						listTrap.add(new CTrap(Trap1SpriteData, (i+1)*(width/5.0f), height-238.0f+37.0f, -590));
					}
					
					listTrap.add(new CTrap(Trap1SpriteData, width /3.0f, 	height-318.0f +37.0f, -500));
					listTrap.add(new CTrap(Trap1SpriteData, width-width /3.0f, 	height-318.0f +37.0f, -500));
					break;
				}
				
				float fCurrVolume = (float)m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_grassbreak, fCurrVolume, fCurrVolume, 0, 0, 1.0f);
				crashedLight = new CCrashedLight( CrashedLightData , m_PosXY.x, m_PosXY.y, m_fPosZ);
			}
		}

		boolean FrameMove(float fSecond)
		{
			nFrameCount++;
			// Animation 0 loops forever. Any other animation plays once, then returns false.
			if( nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if( nSelectedAni != 0 )
				{
					return false;
				}
				nFrameCount = 0;
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}
	}
	
	class CCrashedLight extends CJunAniSprite
	{
		float fDelayTime = 0;
		public CCrashedLight(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
		}
		
		void visit(GL10 gl,float fScale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fX, fY;
			fX = aimLayer.getPosition().x;  
			fY = aimLayer.getPosition().y; 
			fX = fX * (fScale - 1.0f);
			fY = fY * (fScale - 1.0f);
			
			if( pNode != null )
				pNode.setPosition(m_PosXY.x * fScale - fX + m_BG.m_fOrgScrollX*fScale, 
									m_PosXY.y * fScale - fY  + m_BG.m_fOrgScrollY*fScale );
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fScale);
			super.visit(gl,fScale);
		}
		
		boolean FrameMove(float fSecond)
		{
			nFrameCount++;
			if( nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// Past the last frame there is a 1 in 20 chance of replaying the animation.
				// Otherwise it holds the last frame, and the method always returns true.
				if( (int)(Math.random()*20) == 11 )
					nFrameCount = 0;
				else
					nFrameCount = aniSet.get(nSelectedAni).size()-1;
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			return true;
		}
	}
	//////////////////////////////////////////////////////////////////////////////////////////
	class CClockBombLight extends CJunAniSprite
	{
		boolean bHit = false;
		byte m_byType = 0;
		byte m_byPosIndex = 0;
		float m_fOrgScale = 0.125f;
		float m_fDisScale = 0;

		
		public CClockBombLight(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
		}
		
		void visit(GL10 gl,float fScale)
		{
			// Once hit, the light is never drawn again.
			if( bHit )
				return;
			
			float x2, y2;
			x2 = 0;
			y2 = 0;
			
			switch( m_byType )
			{
			// The offsets scale with distance. A type outside 0..2 leaves the light at 0,0 before
			// projection.
			case 0:
				x2 = m_PosXY.x - m_fDisScale * 2.7f;
				y2 = m_PosXY.y + m_fDisScale * 9.4f;
				break;
				
			case 1:
				x2 = m_PosXY.x;
				y2 = m_PosXY.y + m_fDisScale * 9.4f;
				break;
				
			case 2:
				x2 = m_PosXY.x + m_fDisScale * 2.7f;
				y2 = m_PosXY.y + m_fDisScale * 9.4f;
				break;
			}

			
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fX, fY;
			fX = aimLayer.getPosition().x;  
			fY = aimLayer.getPosition().y; 
			fX = fX * (fScale - 1.0f);
			fY = fY * (fScale - 1.0f);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			if( pNode != null )
				pNode.setPosition(x2 * fScale - fX + layerThis.m_BG.m_fOrgScrollX*fScale, 
									y2 * fScale - fY  + layerThis.m_BG.m_fOrgScrollY*fScale );
			super.visit(gl,fScale);
		}
		
		public void SetPosition(float x, float y, float z)
		{
			super.SetPosition(x, y);
			
			m_fPosZ = z;
			m_fDisScale = 500/Math.abs(m_fPosZ);
		}
		
		void SetType(byte byType)
		{
			m_byType = byType;
		}
		
		void Hit(float fDamage)
		{
			bHit = true;
		}
	}
	
	class CClockBombButton extends CJunAniSprite
	{
		byte m_byType = 0;
		byte m_byPosIndex = 0;
		float m_fOrgScale = 0.125f;
		float m_fDisScale = 0;
		float fButtonX;
		float fButtonY;
		
		public CClockBombButton(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
			nSelectedAni = 0;
			nFrameCount = 0;
		}
		
		boolean FrameMove(float fSecond)
		{
			nFrameCount++;
			if( nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// The press animation (1) plays once, then hands over to 2, which loops like 0
				// does.
				if( nSelectedAni == 1 )
				{
					nSelectedAni = 2;
				}
				
				nFrameCount = 0;
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(0,0);
			return true;
		}
		
		void visit(GL10 gl,float fScale)
		{
			// Stays invisible until pressed.
			if( nSelectedAni == 0 )
				return;
			
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fX, fY;
			fX = aimLayer.getPosition().x;  
			fY = aimLayer.getPosition().y; 
			fX = fX * (fScale - 1.0f);
			fY = fY * (fScale - 1.0f);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			if( pNode != null )
				pNode.setPosition(fButtonX * fScale - fX + layerThis.m_BG.m_fOrgScrollX*fScale, 
									fButtonY * fScale - fY  + layerThis.m_BG.m_fOrgScrollY*fScale );
			super.visit(gl,fScale);
		}
		
		public void SetPosition(float x, float y, float z)
		{
			super.SetPosition(x, y);
			
			m_fPosZ = z;
			m_fDisScale = 500/Math.abs(m_fPosZ);
		}
		
		public boolean IsHeadHit(float x, float y)
		{
			// A hit counts only within 3 units on each axis (strict), and it also starts the press
			// animation.
			if( Math.abs(x-fButtonX) < 3 && Math.abs(y-fButtonY) < 3)
			{
				nSelectedAni = 1;
				return true;
			}
			
			return false;
		}
		
		public void HeadHit(float f)
		{
			nSelectedAni = 1;
		}
		
		void SetType(byte byType)
		{
			m_byType = byType;
			
			// For the button, type 0 is centre, 1 is left and 2 is right. This mapping differs
			// from CClockBombLight, where 0 is left and 1 is centre.
			switch( m_byType )
			{
			case 0:
				fButtonX = m_PosXY.x;
				// Reads m_PosXY and m_fDisScale, so SetPosition has to run before SetType or the
				// button point is computed from stale values.
				fButtonY = m_PosXY.y + m_fDisScale * 2.0f;
				break;
				
			case 1:
				fButtonX = m_PosXY.x - m_fDisScale * 2.7f;
				fButtonY = m_PosXY.y + m_fDisScale * 2.0f;
				break;
				
			case 2:
				fButtonX = m_PosXY.x + m_fDisScale * 2.7f;
				fButtonY = m_PosXY.y + m_fDisScale * 2.0f;
				break;
			}
		}
	}
	
	class CClockBomb extends CJunAniSprite
	{
		CExplosion explosion = null;
		float m_fOrgScale = 0.125f;
		float m_fDisScale = 0;
		CClockBombLight light = null;
		CClockBombButton button = null;
		CCLabelAtlas lblClock = null;
		
		boolean bActive  = false;
		
		public CClockBomb(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
			
			
			// The light and the button are both built from the button sprite data.
			light = new CClockBombLight(ClockBombButtonData, x, y, z); 
			button = new CClockBombButton(ClockBombButtonData, x, y, z);
			
			lblClock = CCLabelAtlas.label("", "sorce/BomberTimer_font.png", 10, 14, '0');
			
		}
		
		void Relese()
		{
			super.Relese();
			bActive = false;
		}
		
		float fTimer = 30;
		boolean FrameMove(float fSecond)
		{
			// The timer may dip slightly below zero for one frame before it is clamped. The cast
			// truncates, so 29.5 seconds displays as 29.
			if( fTimer > 0 )
				fTimer -= fSecond;
			else
				fTimer = 0;
			
			lblClock.setString("" + (int)fTimer);
			
			button.FrameMove(fSecond);
			
			if( explosion != null )
			{
				// Drops the explosion once its animation ends.
				if(explosion.FrameMove(fSecond) == false)
					explosion = null;
			}
			return super.FrameMove(fSecond);
		}

		void visit(GL10 gl,float fScale)
		{
			CCNode pNode = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fX, fY;
			fX = aimLayer.getPosition().x;  
			fY = aimLayer.getPosition().y; 
			fX = fX * (fScale - 1.0f);
			fY = fY * (fScale - 1.0f);
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			
			if( pNode != null )
				pNode.setPosition(m_PosXY.x * fScale - fX + layerThis.m_BG.m_fOrgScrollX*fScale, 
									m_PosXY.y * fScale - fY  + layerThis.m_BG.m_fOrgScrollY*fScale );
			
			// The sprite, light and button draw only after SetPosition has activated the bomb. The
			// label and the explosion draw regardless.
			if( bActive )
			{
				super.visit(gl,fScale);
				light.visit(gl,fScale);
				button.visit(gl,fScale);
			}
			lblClock.setAnchorPoint(1, 0.5f);
			// Placed from pNode's position set above, so it must follow that setPosition.
			lblClock.setPosition(pNode.getPosition().x + 3*fScale*m_fDisScale, pNode.getPosition().y + 15*fScale*m_fDisScale);
			lblClock.setScale(m_fOrgScale*fScale*m_fDisScale);
			lblClock.visit(gl);

			if( explosion != null )
			{
				explosion.SetPosition(pNode.getPosition().x, pNode.getPosition().y);
				explosion.visit(gl, fScale);
			}

		}
		
		void SetType(byte byType)
		{
			light.SetType(byType);
			button.SetType(byType);
		}
		
		public void SetPosition(float x, float y, float z)
		{
			super.SetPosition(x, y);
			
			m_fPosZ = z;
			m_fDisScale = 500/Math.abs(m_fPosZ);
			// Activates the bomb. Relese clears this flag again.
			bActive = true;
			
			light.SetPosition(x, y, z);
			button.SetPosition(x, y, z);
		}
		
		public boolean IsHit(float x, float y)
		{
			// The ±10 tolerance is inclusive and is not scaled by distance.
			if( Math.abs(x-m_PosXY.x) <= 10 && Math.abs(y-m_PosXY.y) <= 10)
			{
				return true;
			}
			
			return false;
		}
		
		public boolean IsHeadHit(float x, float y)
		{
			return  button.IsHeadHit(x, y);
		}
		
		public void Hit(float f)
		{
			// Replaces any explosion still playing.
			explosion = new CExplosion(ExpSpriteData, m_PosXY.x, m_PosXY.y, m_fPosZ);
			explosion.Hit(0);
			light.Hit(f);
		}
		
		/**
		 * Pressing the button puts out the light without an explosion.
		 */
		public void HeadHit(float f)
		{
			button.HeadHit(f);
			light.Hit(f);
			
		}
	}

	CJunImage_2Pieces m_BG;
	int sound_grassbreak;
	SoundPool sound_pool;
	AudioManager m_audioManager;

	int m_nStage;
	
	boolean bNightMode;
	CCrashedLight crashedLight;
	
	List<CTargetMark> listTargetMark;
	LinkedList<CTrap> listTrap;
	
	GameLayer layerThis;
	AimLayer aimLayer;
	
	SpriteManager spm ;

	SpriteManager.STSpriteData ClockBombButtonData;
	SpriteManager.STSpriteData CrashedLightData;
	SpriteManager.STSpriteData ExpSpriteData;
	SpriteManager.STSpriteData Trap1SpriteData;
}
