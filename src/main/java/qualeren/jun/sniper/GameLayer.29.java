package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {
	SpriteManager spm;					//>스프라이트의 히트 영역, 데미지 영역을 조회하는 매니저
	AimLayer aimLayer;					//>조준 레이어 (위치를 화면 확대 보정에 사용)
	GameLayer layerThis;				//>레이어 멤버 자기 자신
	CJunImage_2Pieces m_BG;				//>월드 뒷배경
	SoundPool sound_pool;				//>사운드 풀 (sfx 용)
	AudioManager m_audioManager;		//>볼륨을 구하기 위한 클래스
	int sound_jombihit;					//>좀비가 맞았을 때의 사운드 하나
	int sound_jombidead;				//>좀비 없어질 때 사운드 하나
	
	
	class CBossA_Boss24 extends CJunAniSprite{
		/**
		 * Base scale shared by drawing and hit rectangles so both stay in step.
		 */
		float m_fOrgScale = 1/6.0f;
		boolean[] m_bIsHit;
		float m_nHP = 2;
		float fFearDelay = 3;
		float fFearTime = 0;
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false; //x축기준 <->
		float m_fDisScale;
		
		
		
		
		
		public CBossA_Boss24(SpriteManager.STSpriteData data,float x,float y,float posZ) {
			super(data, x, y);
			m_fPosZ = posZ;
			// Perspective scale for depth: posZ 250 gives 2, posZ 1000 gives 0.5. posZ must not be
			// 0, or the float division yields an infinite scale.
			m_fDisScale = 500 / Math.abs(m_fPosZ);
			m_bIsHit = new boolean[3];
			CCNode node;
			CCSprite spr;
			for(int i=1;i<=3;i++)
			{
				for(int j=0, len=aniSet.get(i).size();j<len;j++)
				{
					node = aniSet.get(i).get(j);
					if(node.getChildren().size() >= 5)
					{
						spr = (CCSprite)node.getChildren().get(4);
						spr.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/413.png"));
					}
				}

			}
			
			// Index 2 is never a live weak point; only 0 and 1 start unbroken. Relese restores
			// this same state.
			m_bIsHit[2] = true;
		}
		
		public void SetPosition(float x,float y,float posZ)
		{
			super.SetPosition(x, y);
			m_fPosZ = posZ;
			m_fDisScale = 500 / Math.abs(m_fPosZ);
		}
		
		
		public void HitWeekPoint(int nIndex)  //0 ~ 2
		{
			CCNode node;
			CCSprite spr;
				
			for(int i=1;i<=3;i++)
			{
				for(int j=0, len=aniSet.get(i).size();j<len;j++)
				{
					node = aniSet.get(i).get(j);
					if(node.getChildren().size() >= 5)
					{
						// Weak point 0 maps to child 3 and image 411, weak point 1 to child 2 and
						// image 410. Only frames of animations 1 to 3 with at least 5 children
						// change.
						spr = (CCSprite)node.getChildren().get(3 - nIndex);
						spr.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+ (411 - nIndex) +".png"));
					}
				}
			}

			m_bIsHit[nIndex] = true; 
		}
		
		
		public void SetTarget(float x,float y)
		{
			vecTarget.x = x;
			vecTarget.y = y;
			
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = true;
			else
				m_bFlip = false;		
		}
		
		@Override
		void visit(GL10 gl, float fScale) {
			CCNode node =	aniSet.get(nSelectedAni).get(nFrameCount);
			float x = aimLayer.getPosition().x;
			float y = aimLayer.getPosition().y;
			
			
			// Zoom keeps the aim point fixed on screen: a world point X is drawn at fScale*X -
			// (fScale-1)*aimX. With fScale 2 and aim at 100, point 100 stays at 100 and point 300
			// moves to 500.
			x = (fScale-1) * x;
			y = (fScale-1) * y;
			
			if(node != null)
				node.setPosition(m_PosXY.x*fScale- x + fScale * layerThis.m_BG.m_fOrgScrollX, m_PosXY.y*fScale - y + fScale * layerThis.m_BG.m_fOrgScrollY);
			
			node.setScale(m_fOrgScale * fScale * m_fDisScale);
			// Flipping mirrors each child sprite's offset in place, because the frame nodes are
			// shared. The second block below undoes it after drawing, so it must stay after
			// super.visit or frames flip back and forth every draw.
			if(m_bFlip)
			{	
				int nSize =  node.getChildren().size();
				for(int i=0;i<nSize;i++)
				{
					CCSprite spr = (CCSprite)node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(1, 1);
					spr.setFlipX(true);
				}
				

			}
			super.visit(gl,fScale);
			
			if(m_bFlip)
			{	
				int nSize =  node.getChildren().size();
				for(int i=0;i<nSize;i++)
				{
					CCSprite spr = (CCSprite)node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(0, 1);
					spr.setFlipX(false);
					
				}
				
			}
		}

		@Override
		void Relese() {
			m_bIsHit[2] = true;
			m_bIsHit[1] = false;
			m_bIsHit[0] = false;
			
			m_nHP = 2;
			fFearTime = 0;
			fFearDelay = 3.0f;
			super.Relese();
		}

		@Override
		boolean FrameMove(float dt) {
			float fForce = 5 * dt;			// 보스 이동 속도
			
			CGPoint vecResult = new CGPoint(); 
			vecResult.x = vecTarget.x - m_PosXY.x;
			vecResult.y = vecTarget.y - m_PosXY.y;
			
			CJunMath.JunVec2Normalize(vecResult);
			
			if(nSelectedAni == 0)
			{
				m_PosXY.x += vecResult.x * fForce; 
				m_PosXY.y += vecResult.y * fForce;
			}
			// Distance is recomputed after the step so arrival is judged at the new position. With
			// dt 0.016 a step is 0.08, and ending within 0.08 of the target calls game over.
			vecResult.x = vecTarget.x - m_PosXY.x;
			vecResult.y = vecTarget.y - m_PosXY.y;
			
			if(CJunMath.getJunVec2Length(vecResult) <= fForce && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
				return false;
			}
				
			
			nFrameCount ++;
			
			// 이동 중일 때만 공포 딜레이 감소
			if(nSelectedAni == 0)
				fFearDelay -= dt;
			
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if(nSelectedAni == 5)
				{
					m_attain.AddKillCount();			// 보스를 물리쳤을 때 킬카운트 + 1
					return false;
				}
				else if(nSelectedAni == 0)
				{
					if(fFearDelay <= 0)
					{
						nSelectedAni = 1;
						fFearDelay = 3.0f;
					}
				}				
				else if(nSelectedAni == 1)
				{
					nSelectedAni = 2;
					// Unlike fFearDelay, fFearTime counts whole loops of animation 2, not seconds:
					// 4 gives four full plays.
					fFearTime = 4;
				}
				else if(nSelectedAni == 2)
				{
					fFearTime--;
					if(fFearTime <= 0)
					{
						fFearTime = 0;
						nSelectedAni = 3;
					}
				}
				else if(nSelectedAni == 3)
				{
					nSelectedAni = 0;
				}
				else if(nSelectedAni == 4)
				{
					if(m_nHP <=0)
					{
						nSelectedAni = 5;
						// 보스 사망 시 사운드 출력
						float fStreamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
						// Play once at the current music stream volume, priority 0, normal rate.
						sound_pool.play(sound_jombidead,
								fStreamVolumeCurrent, fStreamVolumeCurrent, 0, 0, 1f); 

						
					}
					else
					{
						nSelectedAni = 0;
					}
				}
				nFrameCount = 0;
			}
			// The current frame node is repositioned after any animation change, so a new
			// animation starts at the boss's position.
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
			
			return true;
		}

		


		/**
		 * Rectangles from the sprite data are offsets from m_PosXY with y going down, scaled like
		 * the drawing. With x 60, dx 30 and a scale of 1/3, the span is posX+20 to posX+30. Bounds
		 * are strict, so edge points miss.
		 */
		public boolean isHit(float x, float y) { //본체 히트 판정 
			float removeX;			
			float removeY;
			float removeDx;
			float removeDy;
			
			if(m_bFlip == false)
			{
				for(int i=0, len=spm.getObjectCount(m_data, nSelectedAni, nFrameCount);i<len;i++)
				{
					SpriteManager.AEERECT orgPoint = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					removeX = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale + orgPoint.dx * m_fOrgScale * m_fDisScale;
					removeDy = (m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale) - (orgPoint.dy * m_fOrgScale * m_fDisScale);
					if( (x > removeX && x<removeDx) && (y < removeY && y > removeDy))
					{
						return true;
					}
				}
			}
			else
			{
				for(int i=0, len=spm.getObjectCount(m_data, nSelectedAni, nFrameCount);i<len;i++)
				{
					SpriteManager.AEERECT orgPoint = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					
					removeX = m_PosXY.x - orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = removeX - orgPoint.dx * m_fOrgScale * m_fDisScale; 
					removeDy = removeY - orgPoint.dy * m_fOrgScale * m_fDisScale;
					
					if( (x<removeX && x > removeDx) && (y < removeY && y > removeDy))
					{
						return true;
					}
				}
			}
			
			return false;
		}

		public boolean isHitHead(float x, float y,float z,float fRadiusScope) {
			float removeX;							//머리 히트판정
			float removeY;
			float removeDx;
			float removeDy;
			
			// Frames with 2 or fewer damage areas have no head zone; only the first two areas are
			// tested.
			if(spm.getDamageCount(m_data, nSelectedAni, nFrameCount) <= 2) return false;
			for(int i=0;i<2;i++)
			{
				if(m_bFlip == false)
				{
					SpriteManager.AEERECT orgPoint;
					orgPoint = spm.getDamageArea(m_data, nSelectedAni, nFrameCount,i);
					
					
					removeX = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale + orgPoint.dx * m_fOrgScale * m_fDisScale;
					removeDy = (m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale) - (orgPoint.dy * m_fOrgScale * m_fDisScale);
					if( (x > removeX && x<removeDx) && (y < removeY && y > removeDy))
					{
						// An already broken weak point ends the search as a miss, even if the
						// other area also contains the point.
						if(m_bIsHit[i] == true) return false;
						// A hit outside the depth range still returns true but leaves the weak
						// point unbroken.
						if(Math.abs(z - m_fPosZ) <= fRadiusScope)
						{
							HitWeekPoint(i);
						}
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT orgPoint;
					orgPoint = spm.getDamageArea(m_data, nSelectedAni, nFrameCount,i);
					
					removeX = m_PosXY.x - orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = removeX - orgPoint.dx * m_fOrgScale * m_fDisScale; 
					removeDy = removeY - orgPoint.dy * m_fOrgScale * m_fDisScale;
					
					if( (x<removeX && x > removeDx) && (y < removeY && y > removeDy))
					{
						if(m_bIsHit[i] == true) return false;
						if(Math.abs(z - m_fPosZ) <= fRadiusScope)
						{
							HitWeekPoint(i);
						}
						return true;
					}
					
				}
			}
			
			return false;
		}

		public void Hit(float damage) {
		}

		public void HeadHit() {
			// HP is checked only when animation 4 ends, so two head hits kill from the starting HP
			// of 2.
			SetAni(4);
			m_nHP--;
			// 보스 머리 맞았을 때 사운드 출력
			float fStreamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
			sound_pool.play(sound_jombihit,
					fStreamVolumeCurrent*2, fStreamVolumeCurrent*2, 0, 0, 1f); 
			sound_pool.play(sound_jombidead,
					fStreamVolumeCurrent*2, fStreamVolumeCurrent*2, 0, 0, 1f); 
			
			CVibratorManager.SetVibe(300);

			
		}
		
	}
	
	
	
	
	/**
	 * Second boss type: animation 0 walks, 1 is the hit reaction, and 2 or 3 is death.
	 */
	class CBossB_Boss25 extends CJunAniSprite{
		float m_fOrgScale = 1/6.0f;
		boolean[] m_bIsHit;
		int m_nHP = 2;
		CGPoint vecTarget = new CGPoint();
		boolean m_bFlip = false; //x축기준 <->
		float m_fDisScale = 0;
		
		public CBossB_Boss25(SpriteManager.STSpriteData data,float x,float y,float posZ) {
			super(data, x, y);
			m_fPosZ = posZ;
			m_fDisScale = 500 / Math.abs(m_fPosZ);
			m_bIsHit = new boolean[3];
			CCNode node;
			CCSprite spr;
			for(int j=0, len=aniSet.get(0).size();j<len;j++)
			{
				node = aniSet.get(0).get(j);
				// Only walking frames with at least 4 children get image 413 on child 3.
				if(node.getChildren().size() >= 4)
				{
					spr = (CCSprite)node.getChildren().get(3);
					spr.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/413.png"));
				}
			}
			
			m_bIsHit[2] = true;
		}
		
		public void SetPosition(float x,float y,float posZ)
		{
			super.SetPosition(x, y);
			m_fPosZ = posZ;
			m_fDisScale = 500 / Math.abs(m_fPosZ);
		}
		
		
		public boolean HitWeekPoint(int nIndex)  //0 ~ 2
		{
			CCNode node;
			CCSprite spr;
			boolean result = false; 
			for(int j=0, len=aniSet.get(0).size();j<len;j++)
			{
				node = aniSet.get(0).get(j);
				if(node.getChildren().size() >= 4)
				{
					// Weak point 0 maps to child 1 and image 411, weak point 1 to child 2 and
					// image 410.
					spr = (CCSprite)node.getChildren().get(nIndex + 1);
					spr.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/"+ (411 - nIndex) +".png"));
					result = true;
				}
			}
			
			m_bIsHit[nIndex] = true;
			// True only if at least one walking frame had a sprite to change.
			return result;
		}
		
		
		public void SetTarget(float x,float y)
		{
			vecTarget.x = x;
			vecTarget.y = y;
			
			// The flip sense is the reverse of CBossA_Boss24: this boss flips when the target is
			// to its right.
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = false;
			else
				m_bFlip = true;		
		}
		
		@Override
		void visit(GL10 gl, float fScale) {
			CCNode node =	aniSet.get(nSelectedAni).get(nFrameCount);
			float x = aimLayer.getPosition().x;
			float y = aimLayer.getPosition().y;
			
			
			x = (fScale-1) * x;
			y = (fScale-1) * y;
			
			if(node != null)
				node.setPosition(m_PosXY.x*fScale- x + fScale * layerThis.m_BG.m_fOrgScrollX, m_PosXY.y*fScale - y + fScale * layerThis.m_BG.m_fOrgScrollY);
			
			node.setScale(m_fOrgScale * fScale * m_fDisScale);
			if(m_bFlip)
			{	
				int nSize =  node.getChildren().size();
				for(int i=0;i<nSize;i++)
				{
					CCSprite spr = (CCSprite)node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(1, 1);
					spr.setFlipX(true);
				}
				

			}
			super.visit(gl,fScale);
			
			if(m_bFlip)
			{	
				int nSize =  node.getChildren().size();
				for(int i=0;i<nSize;i++)
				{
					CCSprite spr = (CCSprite)node.getChildren().get(i);
					spr.setPosition(-spr.getPosition().x, spr.getPosition().y);
					spr.setAnchorPoint(0, 1);
					spr.setFlipX(false);
					
				}
				
			}
		}

		@Override
		void Relese() {
			m_bIsHit[2] = true;
			m_bIsHit[1] = false;
			m_bIsHit[0] = false;
			
			m_nHP = 2;
			super.Relese();
		}

		@Override
		boolean FrameMove(float dt) {
			// Moves twice as fast per second as CBossA_Boss24.
			float fForce = 10 * dt;
			
			CGPoint vecResult = new CGPoint(); 
			vecResult.x = vecTarget.x - m_PosXY.x;
			vecResult.y = vecTarget.y - m_PosXY.y;
			
			CJunMath.JunVec2Normalize(vecResult);
			
			if(nSelectedAni == 0)
			{
				m_PosXY.x += vecResult.x * fForce; 
				m_PosXY.y += vecResult.y * fForce;
			}
			vecResult.x = vecTarget.x - m_PosXY.x;
			vecResult.y = vecTarget.y - m_PosXY.y;
			
			if(CJunMath.getJunVec2Length(vecResult) <= fForce && nSelectedAni == 0)
			{
				layerThis.SetGameOver();
				return false;
			}
			
			
			
			
			nFrameCount ++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// Death animations end the boss here: the kill is counted and false is returned.
				if(nSelectedAni == 2 || nSelectedAni ==3)
				{
					
					m_attain.AddKillCount();					// 보스 물리쳤을 때 킬카운트 + 1
					
					return false;
				}
				else if(nSelectedAni == 1)
				{
					if(m_nHP <=0)
					{
						nSelectedAni = 2;
						// 보스 사망 시 사운드 출력
						float fStreamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
						sound_pool.play(sound_jombidead,
								fStreamVolumeCurrent, fStreamVolumeCurrent, 0, 0, 1f); 
						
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

		public boolean isHit(float x, float y) {			//본체 히트판정
			float removeX;			
			float removeY;
			float removeDx;
			float removeDy;
			
			
			for(int i=0, len=spm.getObjectCount(m_data, nSelectedAni, nFrameCount);i<len;i++)
			{
				// Here the right-extending rectangle is used when flipped, matching this class's
				// reversed flip sense.
				if(m_bFlip == true)
				{
					SpriteManager.AEERECT orgPoint = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					removeX = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale + orgPoint.dx * m_fOrgScale * m_fDisScale;
					removeDy = (m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale) - (orgPoint.dy * m_fOrgScale * m_fDisScale);
					if( (x > removeX && x<removeDx) && (y < removeY && y > removeDy))
					{
						return true;
					}
				}
				else
				{
					SpriteManager.AEERECT orgPoint = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
					
					removeX = m_PosXY.x - orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = removeX - orgPoint.dx * m_fOrgScale * m_fDisScale; 
					removeDy = removeY - orgPoint.dy * m_fOrgScale * m_fDisScale;
					
					if( (x<removeX && x > removeDx) && (y < removeY && y > removeDy))
					{
						return true;
					}
				}
			}
			
			
			return false;
		}

		public boolean isHitHead(float x, float y,float z,float fRadiusScope) {		//머리 히트 판정
			float removeX;			
			float removeY;
			float removeDx;
			float removeDy;
			
			int hitCount = spm.getDamageCount(m_data, nSelectedAni, nFrameCount);
			for(int i=0;i<hitCount;i++)
			{
				if(m_bFlip == false)
				{
					SpriteManager.AEERECT orgPoint;
					orgPoint = spm.getDamageArea(m_data, nSelectedAni, nFrameCount,0);
					
					
					removeX = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = m_PosXY.x + orgPoint.x * m_fOrgScale * m_fDisScale + orgPoint.dx * m_fOrgScale * m_fDisScale;
					removeDy = (m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale) - (orgPoint.dy * m_fOrgScale * m_fDisScale);
					if( (x > removeX && x<removeDx) && (y < removeY && y > removeDy)
							&& Math.abs(z - m_fPosZ) <= fRadiusScope && !m_bIsHit[i])
					{
						return HitWeekPoint(i);
					}
				}
				else
				{
					SpriteManager.AEERECT orgPoint;
					orgPoint = spm.getDamageArea(m_data, nSelectedAni, nFrameCount,0);
					
					removeX = m_PosXY.x - orgPoint.x * m_fOrgScale * m_fDisScale;
					removeY = m_PosXY.y - orgPoint.y * m_fOrgScale * m_fDisScale;
					removeDx = removeX - orgPoint.dx * m_fOrgScale * m_fDisScale; 
					removeDy = removeY - orgPoint.dy * m_fOrgScale * m_fDisScale;
					
					if( (x<removeX && x > removeDx) && (y < removeY && y > removeDy)
							&& Math.abs(z - m_fPosZ) <= fRadiusScope && !m_bIsHit[i])
					{
						return HitWeekPoint(i);
					}
					
				}
			}
			
			
			return false;
		}

		public void Hit(float damage) {
		}

		public void HeadHit() {										//머리 맞춘 딜링은 여기서 구현!
			m_nHP--;
			SetAni(1);

			float fStreamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC); 
			sound_pool.play(sound_jombihit,
					fStreamVolumeCurrent*2, fStreamVolumeCurrent*2, 0, 0, 1f); 
			sound_pool.play(sound_jombidead,
					fStreamVolumeCurrent*2, fStreamVolumeCurrent*2, 0, 0, 1f); 

			CVibratorManager.SetVibe(300);
		}
		
	}
}
