package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

/**
 * Draw-time screen position for every object here is pos*scale - aimPos*(scale-1) + scroll*scale.
 * With scale 2, pos 50, aim 100 and scroll 10, that gives 100 - 100 + 20 = 20. At scale 1 it is
 * just pos + scroll.
 */
public class GameLayer extends CJunLayer
{	
	SpriteManager.STSpriteData JombieD_BossSpriteData;
	
	CJunImage_2Pieces m_BG;
	
	List<CJombieD_Boss20> listJombieD_Boss20;
	
	LinkedList<CFailedTrap> listFailedTrap;

	LinkedList<CJunLayer.CBottleCrashEffect> listBottleCrash;

	GameLayer layerThis;
	
	SpriteManager spm;
	
	AimLayer  aimLayer;
	

	AudioManager m_audioManager;//声音相关	
	SoundPool	 sound_pool ;
	
	int sound_grassbreak;
	
	//--------------------------------------------------------------------------
	
	class CTrap extends CJunAniSprite
	{
		float m_fOrgScale = 1.0f/6.0f;
		float m_fOrgScaleRange = 0.7f;
		
		CCSprite sprRange = null; 
		

		public CTrap(SpriteManager.STSpriteData data,float x, float y, float z) {
			super(data, x, y);
			m_fPosZ = z;
			
			sprRange = CCSprite.sprite("sorce/trap_range.png");
			sprRange.setAnchorPoint(0.5f, 0.5f);
		}

		void visit(GL10 gl, float m_fLayerScale)
		{
			
			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			
			// This is zero at scale 1, so the aim position only shifts objects while zoomed.
			float fLastScale = (m_fLayerScale-1);			
			
			final float fx = aimLayer.getPosition().x*fLastScale;
			final float fy = aimLayer.getPosition().y*fLastScale;
			
			// the range marker is drawn only while the trap is still armed
			if( nSelectedAni == 0)
			{
				sprRange.setPosition(m_PosXY.x*m_fLayerScale - fx
						+layerThis.m_BG.m_fOrgScrollX*m_fLayerScale,
					m_PosXY.y*m_fLayerScale - fy
						+layerThis.m_BG.m_fOrgScrollY*m_fLayerScale);
				// The range marker has its own scale, 0.7 times the layer scale, independent of
				// the trap's 1/6.
				sprRange.setScale(m_fOrgScaleRange*m_fLayerScale);
				
				
				// The range is drawn before the trap, so the trap sprite appears on top of it.
				sprRange.visit(gl);
			}
			
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*m_fLayerScale );
			
			if( obj != null )
			{				
				obj.setPosition(m_PosXY.x*m_fLayerScale - fx
									+layerThis.m_BG.m_fOrgScrollX*m_fLayerScale,
								m_PosXY.y*m_fLayerScale - fy
									+layerThis.m_BG.m_fOrgScrollY*m_fLayerScale);
			}
			
			super.visit(gl, m_fLayerScale);		
			
		}
		
		boolean isHit(float x, float y)
		{
			
			int nObjectCount = spm.getObjectCount(m_data , nSelectedAni, nFrameCount);			
			
			for(int i = 0 ; i < nObjectCount ; i++)
			{
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				// Hit rectangles are scaled by the trap's 1/6 but not by the layer scale, so x and
				// y are map coordinates. Rect y runs downward, and edges are excluded.
				float left = m_PosXY.x + rect.x * m_fOrgScale;
				float top = m_PosXY.y - rect.y * m_fOrgScale;
				
				float right= left + rect.dx * m_fOrgScale ;
				float bottom= top - rect.dy * m_fOrgScale ;
				
				if( x > left  && x < right
						&& y < top  && y > bottom)
					return true;
			}
			
			return false;
		}
		
		void Hit(float fMapScale)
		{
			// Only an armed trap (animation 0) reacts, so repeated hits do nothing.
			if(nSelectedAni == 0)
			{				
				nSelectedAni = 1;
				nFrameCount = 0;
				
				if(listJombieD_Boss20.size() > 0)
				{
					
					CJombieD_Boss20 j = null;
					
					boolean bFlag = false;
					for ( int  i = 0 ; i < listJombieD_Boss20.size() ;i++)
					{
						j = listJombieD_Boss20.get(i);
						
						// Only the first boss within 50 horizontally and 10 vertically is hit,
						// even if several qualify.
						if(Math.abs(m_PosXY.x - j.m_PosXY.x) < 50 &&
								Math.abs(m_PosXY.y - j.m_PosXY.y) < 10)
						{
							j.HeadHit();
							bFlag = true;
							break;
						}
						
					}
					
					// no boss close enough: the trap misses beside the last boss checked
					if(!bFlag)
					{
						float x;
						// The failed trap lands 50 units from the trap, on the side facing the
						// boss.
						if(m_PosXY.x >= j.m_PosXY.x)
							x = m_PosXY.x - 50;
						else if(m_PosXY.x < j.m_PosXY.x)
							x = m_PosXY.x + 50;
						else x = 0;
						
						
						CFailedTrap  trap = new CFailedTrap(JombieD_BossSpriteData,x,
									j.m_PosXY.y,
									j.m_fPosZ);
						
						listFailedTrap.add(trap);
					}
				}
				else
				{									
					// With no bosses, the failed trap falls at the trap's own x.
					CFailedTrap  trap = new CFailedTrap(JombieD_BossSpriteData, m_PosXY.x,
							height-318,-500);
					
					listFailedTrap.add(trap);
				}
				
			}
			
		}
		
		boolean FrameMove(float fMapScale)
		{
			nFrameCount++;
			
			// Animation 1 plays once and then switches to 2. Animations 0 and 2 loop, and true is
			// always returned.
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 1)
				{
					nSelectedAni = 2;
				}

				nFrameCount = 0;
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);			
			
			return true;
		}
		
	}
	//--------------------------------------------------------------------------

	class CPerson extends CJunAniSprite
	{
		float m_fOrgScale = 1.0f/6.0f;
		float m_fDisScale = 0;
		boolean m_bFlip = false;
		int m_nScream;
		
		public CPerson(SpriteManager.STSpriteData data,float x, float y,float z,int nSelectedAni, int m_nScream) {
			super(data, x, y);
			m_fPosZ = z;			
			// z must not be zero. At z = -500 the scale is 1, and at -1000 it is 0.5.
			m_fDisScale = 500/Math.abs(m_fPosZ);
			this.nSelectedAni = nSelectedAni;
			this.m_nScream = m_nScream;
		}
		void visit(GL10 gl, float fMapScale)
		{
			
			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fLastScale = (fMapScale-1);
			

			final float fx = aimLayer.getPosition().x*fLastScale;
			final float fy = aimLayer.getPosition().y*fLastScale;
						
			if( obj != null )
			{				
				obj.setPosition(m_PosXY.x*fMapScale- fx
									+layerThis.m_BG.m_fOrgScrollX*fMapScale,
							m_PosXY.y*fMapScale- fy
									+layerThis.m_BG.m_fOrgScrollY*fMapScale);
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fMapScale*m_fDisScale);
			
			
			// mirror the child sprites for drawing, then restore them afterwards
			if(m_bFlip)
			{
			
				// Negating x twice restores the position. The restore below assumes the children
				// were anchored at (0, 1) before.
				for(int i = 0,size = obj.getChildren().size() ; i < size ; i++)
				{					
					CCSprite  dSpr = ((CCSprite)obj.getChildren().get(i));	
					
					dSpr.setPosition(-dSpr.getPosition().x, dSpr.getPosition().y);
					
					dSpr.setAnchorPoint(1.0f,1.0f);
					dSpr.setFlipX(true);
				}
				
				
			}
			

			super.visit(gl, fMapScale);	
			
			if(m_bFlip)
			{
			
				for(int i = 0,size = obj.getChildren().size() ; i < size ; i++)
				{
					CCSprite  dSpr = ((CCSprite)obj.getChildren().get(i));					
					dSpr.setPosition(-dSpr.getPosition().x, dSpr.getPosition().y);
					
					dSpr.setAnchorPoint(0.0f,1.0f);
					dSpr.setFlipX(false);
				}
				
				
			}
			
		}
		@Override
		boolean FrameMove(float fMapScale) {
			return super.FrameMove(fMapScale);
		}
		
		public void SetFlip()
		{
			m_bFlip = true;
		}
		public void SetHelp(float fMapScale)
		{
			CreateHelpMark(this.m_PosXY.x,this.m_PosXY.y,fMapScale,m_nScream);
		}
		
	}

	//--------------------------------------------------------------------------

	class COPCrashEffect extends CBottleCrashEffect
	{
		
		CCLabelAtlas lblaNum;
		
		CCSprite sprOPIcon;
		CCSprite sprOPX;
		
		float m_fOffX;
		
		int m_nCiphers = 0;
		
		float m_fTime = 0;

		public COPCrashEffect(float x, float y) {
			

			// Glyphs are 12x15 in the atlas, starting at the character '0'.
			lblaNum = CCLabelAtlas.label("0","sorce/menu/Font_OnekillPoint.png",12,15,'0');
			
			lblaNum.setAnchorPoint(0,0.5f);
			
			sprOPIcon = CCSprite.sprite("sorce/OP_image.png");
			sprOPIcon.setAnchorPoint(1.0f, 0.5f);
			// The icon and the "x" come from two regions of the same image.
			sprOPIcon.setTextureRect(0, 0, 23, 29,false);
			
			sprOPX = CCSprite.sprite("sorce/OP_image.png");
			sprOPX.setAnchorPoint(1.0f, 0.5f);
			sprOPX.setTextureRect(23, 0, 9, 11,false);
			
			m_nCiphers = 0;
			m_PosXY.x = x;
			m_PosXY.y = y;
			m_fTime = 1;
		}

		@Override
		public boolean FrameMove(float fMapScale) {
			
			// The argument is subtracted from the remaining lifetime, which starts at 1. With 0.05
			// per frame, the effect lasts 20 frames.
			m_fTime += -fMapScale; 						
			
			if(m_fTime <= 0.0f)
			{
				m_fTime = 0;
				// Returning false tells the caller to drop the effect.
				return false;
			}
			
			// fade out over the remaining time
			lblaNum.setOpacity((int)(m_fTime*255));
			
			sprOPIcon.setOpacity((int)(m_fTime*255));
			sprOPX.setOpacity((int)(m_fTime*255));
			
			return true;
		}

		@Override
		void visit(GL10 gl,float fMapScale) {
			
			float fLastScale = (fMapScale-1);
			

			final float fx = aimLayer.getPosition().x*fLastScale;
			final float fy = aimLayer.getPosition().y*fLastScale;
			
			
			float x = m_PosXY.x*fMapScale- fx
			+layerThis.m_BG.m_fOrgScrollX*fMapScale;
			float y = m_PosXY.y*fMapScale- fy
			+layerThis.m_BG.m_fOrgScrollY*fMapScale;
			
			lblaNum.setPosition( x , y + 6*fMapScale);
			lblaNum.visit(gl);
			
			sprOPIcon.setPosition( x-11/8.0f*fMapScale , y + 53/8.0f*fMapScale);
			sprOPIcon.visit(gl);
			
			sprOPX.setPosition( x , y + 6*fMapScale);
			sprOPX.visit(gl);
			
		}	
		
		
		void SetNum(int m_nOnkillPoint)
		{
			m_nCiphers = CJunMath.GetCiphers(m_nOnkillPoint);
			
			lblaNum.setString(""+m_nOnkillPoint);
			
			// For 3 digits: (36 + 149.625)/2 - 149 = -56.1875.
			m_fOffX = (m_nCiphers*12.0f+149+5/8.0f)/2 - 149;
		}
	
	}
	
	class COPItem extends CBottleItem
	{
		int m_nScore = 0;
		
		public COPItem(SpriteManager.STSpriteData data, float x, float y,float z,
				int m_nID,int m_nScore) {
			super(data, x, y,z,m_nID);			
			nSelectedAni = 0;			
			this.m_nScore = m_nScore;			
		}

		@Override
		boolean FrameMove(float fMapScale) {
			nFrameCount++;
			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{				
				// breaking animation finished: show the score effect and remove the item
				if(nSelectedAni == 1)
				{
					
					CJunLayer.CBottleCrashEffect  bottleCrash = new COPCrashEffect(m_PosXY.x,m_PosXY.y);
					
					// The score comes from the shared item info at m_nID, not from m_nScore. That
					// entry must be a COPItemInfo.
					bottleCrash.SetNum(((UserInfo.COPItemInfo) UserInfo.listBottleItemInfo.get(m_nID)).m_nScore);
					
					listBottleCrash.add(bottleCrash); 
					
					// Returning false removes the item once the breaking animation ends.
					return false;
					
				}

				nFrameCount = 0;
			}
			return true;
		}
		
		
		@Override
		void Hit(float fMapScale) {
			if(nSelectedAni == 0)
			{				
				nSelectedAni = 1;
				
				((UserInfo.COPItemInfo) UserInfo.listBottleItemInfo.get(m_nID)).m_byState = 3;
				
				float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
				
				// Priority 0, no loop, rate 1: the sound plays once at normal speed.
				sound_pool.play(sound_grassbreak, volume, volume, 0, 0, 1);
				
				nFrameCount = 0;
			}
		}
		
		
	}
	
	
	class CStatItem extends CBottleItem
	{
		public CStatItem(SpriteManager.STSpriteData data, float x, float y, float z,
				int m_nID) {
			super(data, x, y,z, m_nID);
			// Stat items use animation 2 while idle and 3 while breaking. Items whose info entry
			// is not a CStatItemInfo fail the cast in Hit.
			nSelectedAni = 2;
		}

		@Override
		boolean FrameMove(float fMapScale) {
			nFrameCount++;
			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{				
				if(nSelectedAni == 3)
				{
					return false;
				}

				nFrameCount = 0;
			}
			return true;
		}
		
		
		@Override
		void Hit(float fMapScale) {
			if(nSelectedAni == 2)
			{				
				nSelectedAni = 3;
				
				((UserInfo.CStatItemInfo) UserInfo.listBottleItemInfo.get(m_nID)).m_byState = 3;
				
				float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
				
				sound_pool.play(sound_grassbreak, volume, volume, 0, 0, 1);
				
				nFrameCount = 0;
			}
		}	
	}
	class CBottleItem extends CJunAniSprite
	{
		
		float m_fOrgScale = 1.0f/8.0f;
		float m_fDisScale = 0;
		
		int m_nID;

		public CBottleItem(SpriteManager.STSpriteData data,float x, float y,float z,int m_nID) {
			super(data, x, y);
			
			// items lower on screen are treated as farther away
			m_fPosZ = z;
			// With z = -500, height 480 and y 80, z becomes -496 and the distance scale becomes
			// about 1.008.
			m_fPosZ += (height-y)*0.01f;			
			m_fDisScale = 500/Math.abs(m_fPosZ);
			
			this.m_nID = m_nID;
		}
		
		void visit(GL10 gl, float fMapScale)
		{
			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fLastScale = (fMapScale-1);
			

			final float fx = aimLayer.getPosition().x*fLastScale;
			final float fy = aimLayer.getPosition().y*fLastScale;
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fMapScale*m_fDisScale);
			
			if( obj != null )
			{				
				obj.setPosition(m_PosXY.x*fMapScale- fx
									+layerThis.m_BG.m_fOrgScrollX*fMapScale,
								m_PosXY.y*fMapScale- fy
									+layerThis.m_BG.m_fOrgScrollY*fMapScale);
			}
			super.visit(gl, fMapScale);	
			
		}
		
		boolean isHit(float x, float y)
		{
			// At distance scale 1 the hit box is half-width 2.5 and half-height 3.75, centred 2
			// units above the position.
			if(Math.abs(m_PosXY.x - x) < 20*m_fOrgScale*m_fDisScale
				&&Math.abs(m_PosXY.y+2 - y) < 30*m_fOrgScale*m_fDisScale)
			{
				return true;
			}
			
			return false;
		}
		
		void Hit(float fMapScale)
		{
			
		}
		
	}
	
	//--------------------------------------------------------------------------
	
	class CWall extends CJunAniSprite
	{


		public CWall(SpriteManager.STSpriteData data, float x, float y,float z) {
			super(data, x, y);
			m_fPosZ = z;
		}

		boolean isHit(float x, float y)
		{	
			int nObjectCount = spm.getObjectCount(m_data , nSelectedAni, nFrameCount);
			for(int i = 0 ; i < nObjectCount ; i++)
			{
				SpriteManager.AEERECT rect = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
				// Wall rectangles are used unscaled, unlike the trap's 1/6.
				float left = m_PosXY.x + rect.x;
				float top = m_PosXY.y - rect.y;
				
				float right= left + rect.dx;
				float bottom= top - rect.dy;
				
				if( x > left  && x < right
						&& y < top  && y > bottom)
					return true;
			}
			
			return false;
		}
		
		void visit(GL10 gl, float fMapScale)
		{
			
			CCNode obj = aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fLastScale = (fMapScale-1);
			

			final float fx = aimLayer.getPosition().x*fLastScale;
			final float fy = aimLayer.getPosition().y*fLastScale;
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(fMapScale);
			
			if( obj != null )
			{				
				obj.setPosition(m_PosXY.x*fMapScale- fx
									+layerThis.m_BG.m_fOrgScrollX*fMapScale,
								m_PosXY.y*fMapScale- fy
									+layerThis.m_BG.m_fOrgScrollY*fMapScale);
			}
			super.visit(gl, fMapScale);
			
			
		}
		
	}
	
}
