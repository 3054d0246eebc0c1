package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

/**
 * Layer holding two zombie sprite types that walk toward a target, take body and head hits, and
 * play a dying animation. Both types share the same logic and differ only in starting HP and which
 * counter a clean headshot raises.
 */
public class GameLayer extends CJunLayer {
	
	/**
	 * Zombie with 16 HP whose clean headshots raise layerThis.nEasyOP.
	 */
	class CJombieI extends CJunAniSprite{
		CGPoint vecTarget = new CGPoint();
		float fHP = 16; 
		float fRedOutDelay = 0;
		int nStayDelay = 10;
		
		float m_fOrgScale = 1.0f/6.0f;
		float m_fDisScale = 0;
		boolean m_bFlip = false;
		
		CCSprite sprArea;
		
		public CJombieI(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			sprArea = CCSprite.sprite("sorce/fire.png");
			m_fPosZ = z;
			// Depth scale: z = 1000 gives 0.5 and z = 250 gives 2, and negative z scales like
			// positive z. z must be nonzero.
			m_fDisScale = 500.0f / Math.abs(m_fPosZ);
			
		}
		
		public void SetPosition(float x, float y, float z){
			super.SetPosition(x, y);
			
			m_fPosZ = z;
			m_fDisScale = 500.0f / Math.abs(m_fPosZ);
		}
		
		public void SetTarget(float x, float y){
			vecTarget.x = x;
			vecTarget.y = y;
			
			// Facing is fixed here from the position at the time of the call and is not updated
			// while walking.
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = true;
			else
				m_bFlip = false;
		}
		
		public void SetWeekPoint(){
			// Swaps the last child sprite of every frame in the current animation. Each frame node
			// must end with a CCSprite child.
			for(int i = 0; i < aniSet.get(nSelectedAni).size(); ++i){
				CCNode n = (CCNode)aniSet.get(nSelectedAni).get(i);

				CCSprite s = (CCSprite)n.getChildren().get(n.getChildren().size()-1);
				int res = spm.getAvatarRes(m_data, 4, 0);
				s.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + res + ".png"));
			}
		}

		@Override
		void Relese(){
			// Puts HP and both delays back to their field starting values before the base release
			// runs.
			fHP = 16; 
			fRedOutDelay = 0;
			nStayDelay = 10;
			
			super.Relese();		
		} 
		
		@Override
		void visit(GL10 gl, float fFactor) {
			
			CCNode n = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);


		    // Zooms about the aim layer's position. At fFactor 1 both terms are 0, so only the
		    // scroll offset moves the node.
		    float conversionX = aimLayer.getPosition().x * (fFactor - 1);
		    float conversionY = aimLayer.getPosition().y * (fFactor - 1);
		    
		    if(n != null) {
			    n.setPosition(	m_PosXY.x * fFactor - conversionX + layerThis.m_BG.m_fOrgScrollX * fFactor, 
			    				m_PosXY.y * fFactor - conversionY + layerThis.m_BG.m_fOrgScrollY * fFactor);
		    }
		    
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fFactor * m_fDisScale);

			// Mirrors the children in place for this draw only. The loop after super.visit must
			// undo exactly this, or the frame would flip back and forth on every visit.
			if(m_bFlip){
				for(int i = 0, size=n.getChildren().size(); i < size; ++i){
					CCSprite s = (CCSprite)n.getChildren().get(i);
						s.setPosition(- s.getPosition().x, s.getPosition().y);
						s.setAnchorPoint(1, 1);
						s.setFlipX(true);
				}
			}
			
			// While the hit flash lasts, the body is tinted dark red just for this draw, and its
			// own color is put back right after.
			if(fRedOutDelay != 0) {
				
				CCSprite sprBody = (CCSprite)n.getChildren().get(0);
				ccColor3B oldColor = sprBody.getColor();
				sprBody.setColor( ccColor3B.ccc3(128, 0, 0) );

				super.visit(gl, fFactor);
				
				sprBody.setColor(oldColor);
			} else {
				super.visit(gl, fFactor);
			}
			
			if(m_bFlip){
				for(int i = 0, size=n.getChildren().size(); i < size; ++i){
					CCSprite s = (CCSprite)n.getChildren().get(i);
					s.setPosition(- s.getPosition().x, s.getPosition().y);
					s.setAnchorPoint(0, 1);
					s.setFlipX(false);
				}
			}
			

		}		
		
		
		@Override
		boolean FrameMove(float dt){
			
			// With dt = 0.05 one step is 0.6 units. The reach test below uses this same step
			// length.
			float fSpeed = 12.0f * dt;
			
		    CGPoint vecTemp = new CGPoint();
			vecTemp.x = vecTarget.x - m_PosXY.x;	// normalized vector
			vecTemp.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecTemp);
			
			// The zombie moves only while walking and not on the last frame, so it stands still
			// while the last frame is held.
			if (nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1){
				
				m_PosXY.x += vecTemp.x * fSpeed;
				m_PosXY.y += vecTemp.y * fSpeed;
				
				vecTemp.x = vecTarget.x - m_PosXY.x;	// check jombi distance
				vecTemp.y = vecTarget.y - m_PosXY.y;
				
				// It counts as arriving once it is within one step of the target. This ends the
				// game and returns false.
				if (CJunMath.getJunVec2Length(vecTemp) <= fSpeed) { // jombi is reached
					if(nSelectedAni == 0) {	// walking
						layerThis.SetGameOver();
						return false;
					}
				}
			}	
			nFrameCount++;

			// Walking: when the animation wraps, nStayDelay counts down and the last frame is held
			// for 9 more ticks. On the tenth wrap the cycle restarts from frame 0.
			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {	// if ani is done
				if(nSelectedAni == 1){	// if dying ani is done
					m_attain.AddKillCount();
					return false;
				}
				else if(nSelectedAni == 0){	// walking
					nStayDelay--;
					if(nStayDelay > 0) {
						nFrameCount = aniSet.get(nSelectedAni).size()-1;
					} else {
						nStayDelay = 10;
						nFrameCount = 0;
					}
				}
			}
			
			fRedOutDelay -= dt;
			
			// Death is checked only once the 0.2 s hit flash has run out, so the flash finishes
			// before the dying animation starts.
			if(fRedOutDelay <= 0){
				fRedOutDelay = 0;
				if(fHP <= 0 && nSelectedAni != 1){
					
					SpriteManager.STFrame frm = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			  
					nSelectedAni = 1;
					nFrameCount = 0;
					
					// Moves the anchor to the centre of the current frame so the dying animation
					// starts where the body was. The frame offset is scaled by m_fOrgScale only,
					// not by depth.
					m_PosXY.x += frm.x * m_fOrgScale + frm.dx/2 * m_fOrgScale;					
					m_PosXY.y -= frm.y * m_fOrgScale + frm.dy/2 * m_fOrgScale;
					
					float streamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float volume = streamVolumeCurrent;

					sound_pool.play(sound_jombidead, volume, volume, 0, 0, 1);	// play JOMBI DEAD sound
					
					CVibratorManager.SetVibe(300);
				} 
			}
			
			// This is reached when dying starts, so the new frame 0 is placed at the shifted
			// position.
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition( m_PosXY.x, m_PosXY.y);
			return true;
		}
		
		/**
		 * Y grows upward: fTop lies below m_PosXY by rt.y, and fBottom lies below fTop. Points on
		 * an edge do not count as hits.
		 */
		public boolean isHit(float x, float y){			
			SpriteManager.AEERECT rt = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, 0);
			
			float fLeft		= m_PosXY.x + rt.x * m_fOrgScale * m_fDisScale;
			float fTop		= m_PosXY.y - rt.y * m_fOrgScale * m_fDisScale;
			float fRight	= fLeft + rt.dx * m_fOrgScale * m_fDisScale ;
			float fBottom	= fTop - rt.dy * m_fOrgScale * m_fDisScale ;			
			
			if(x > fLeft && x < fRight && y < fTop && y > fBottom)
				return true;

			return false;
		}
		
		public boolean isHitHead(float x, float y){			
			
			if(m_bFlip == false){
				SpriteManager.AEERECT rt = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				
				float fLeft		= m_PosXY.x + rt.x * m_fOrgScale* m_fDisScale ;
				float fTop		= m_PosXY.y - rt.y * m_fOrgScale* m_fDisScale ;
				float fRight	=  fLeft + rt.dx * m_fOrgScale* m_fDisScale ;
				float fBottom	=  fTop - rt.dy * m_fOrgScale* m_fDisScale ;			
				
				if(x > fLeft && x < fRight && y < fTop && y > fBottom)
					return true;
				
			} else {
				// When flipped, the head rectangle is mirrored about m_PosXY.x to match the flip
				// in visit.
				SpriteManager.AEERECT rt = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				float fRight	= m_PosXY.x - rt.x * m_fOrgScale* m_fDisScale ;
				float fTop		= m_PosXY.y - rt.y * m_fOrgScale* m_fDisScale ;
				float fLeft		=  fRight - rt.dx * m_fOrgScale* m_fDisScale ;
				float fBottom	=  fTop - rt.dy * m_fOrgScale* m_fDisScale ;			
				
				if(x > fLeft && x < fRight && y < fTop && y > fBottom)
					return true;
			}
			
			return false;
		}
		
		public void Hit(float fDamage){
			
			// Animations 2 and 3 ignore damage and sounds. Crossing 0 HP only marks the zombie,
			// and FrameMove starts the death.
			if (nSelectedAni!=2 && nSelectedAni!=3) {
				fHP -= fDamage;
				
				// Drives the red tint in visit and holds off the death check in FrameMove for 0.2
				// s.
				fRedOutDelay = 0.2f;
				
				float streamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				float volume = streamVolumeCurrent * 2.0f;

				sound_pool.play(sound_jombiscream, volume, volume, 0, 0, 1);	// play JOMBI SCREAM sound
				sound_pool.play(sound_jombihit, volume, volume, 0, 0, 1);	// play JOMBI HIT sound
				
				CVibratorManager.SetVibe(150);
			}
		}
		
		/**
		 * A headshot kills at once whatever HP is left, skipping the flash delay that Hit uses.
		 */
		public void HeadHit(){
			SpriteManager.STFrame frm = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			
			m_PosXY.x += frm.x * m_fOrgScale + frm.dx/2 * m_fOrgScale;
			m_PosXY.y -= frm.y * m_fOrgScale + frm.dy/2 * m_fOrgScale;
				
			SetAni(1);
			nFrameCount = 0;
			
			float streamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float volume = streamVolumeCurrent * 2.0f;

			sound_pool.play(sound_jombidead, volume, volume, 0, 0, 1);		// play JOMBI DEAD sound
			sound_pool.play(sound_jombihit, volume, volume, 0, 0, 1);    	// play JOMBI HIT sound
			
			// The counter goes up only if no body hit landed first, that is, while HP is still at
			// its full 16.
			if(fHP >= 16)		// add challeng point
				layerThis.nEasyOP++;

			// Zeroing HP keeps later hits consistent with a dead zombie. Since the animation is
			// already 1, FrameMove will not start the death a second time.
			fHP = 0;
			
			CVibratorManager.SetVibe(300);
		}
	}

	/**
	 * Same behaviour as CJombieI, but with 8 HP, and clean headshots raise layerThis.nNormalOP.
	 */
	class CJombieH extends CJunAniSprite{
		
		CGPoint vecTarget = new CGPoint();
		float fHP = 8; 
		float fRedOutDelay = 0;
		int nStayDelay = 10;
		
		float m_fOrgScale = 1.0f/6.0f;
		float m_fDisScale = 0;
		boolean m_bFlip = false;
		
		CCSprite sprArea;
		
		public CJombieH(SpriteManager.STSpriteData data, float x, float y, float z) {
			super(data, x, y);
			sprArea = CCSprite.sprite("sorce/fire.png");
			m_fPosZ = z;
			m_fDisScale = 500.0f / Math.abs(m_fPosZ);
			
		}
		
		public void SetPosition(float x, float y, float z){
			super.SetPosition(x, y);
			
			m_fPosZ = z;
			m_fDisScale = 500.0f / Math.abs(m_fPosZ);
		}
		

		public void SetTarget(float x, float y){
			vecTarget.x = x;
			vecTarget.y = y;
			
			if(vecTarget.x < m_PosXY.x)
				m_bFlip = true;
			else
				m_bFlip = false;
		}
		
		public void SetWeekPoint(){
			for(int i = 0; i < aniSet.get(nSelectedAni).size(); ++i){
				CCNode n = (CCNode)aniSet.get(nSelectedAni).get(i);

				CCSprite s = (CCSprite)n.getChildren().get(n.getChildren().size()-1);
				int res = spm.getAvatarRes(m_data, 4, 0);
				s.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + res + ".png"));
			}
		}

		@Override
		void Relese(){
			fHP = 8; 
			fRedOutDelay = 0;
			nStayDelay = 10;
			
			super.Relese();		
		}
		
		@Override
		void visit(GL10 gl, float fFactor) {
			
			CCNode n = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);

		    float conversionX = aimLayer.getPosition().x * (fFactor - 1);
		    float conversionY = aimLayer.getPosition().y * (fFactor - 1);
		    
		    if(n != null) {
			    n.setPosition(	m_PosXY.x * fFactor - conversionX + layerThis.m_BG.m_fOrgScrollX * fFactor, 
			    				m_PosXY.y * fFactor - conversionY + layerThis.m_BG.m_fOrgScrollY * fFactor);
		    }
		    
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale * fFactor * m_fDisScale);

			if(m_bFlip){
				for(int i = 0, size=n.getChildren().size(); i < size; ++i){
					CCSprite s = (CCSprite)n.getChildren().get(i);
						s.setPosition(- s.getPosition().x, s.getPosition().y);
						s.setAnchorPoint(1, 1);
						s.setFlipX(true);
				}
			}		

			if(fRedOutDelay != 0) {
				
				CCSprite sprBody = (CCSprite)n.getChildren().get(0);
				ccColor3B oldColor = sprBody.getColor();
				sprBody.setColor( ccColor3B.ccc3(128, 0, 0) );

				super.visit(gl, fFactor);
				
				sprBody.setColor(oldColor);
			} else {
				super.visit(gl, fFactor);
			}
			
			if(m_bFlip){
				for(int i = 0, size=n.getChildren().size(); i < size; ++i){
					CCSprite s = (CCSprite)n.getChildren().get(i);
					s.setPosition(- s.getPosition().x, s.getPosition().y);
					s.setAnchorPoint(0, 1);
					s.setFlipX(false);
				}
			}
			

		}		
		
		
		@Override
		boolean FrameMove(float dt){
			
			float fSpeed = 12.0f * dt;
			
		    CGPoint vecTemp = new CGPoint();
			vecTemp.x = vecTarget.x - m_PosXY.x;	// normalized vector
			vecTemp.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(vecTemp);
			
			if (nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1){
				m_PosXY.x += vecTemp.x * fSpeed;
				m_PosXY.y += vecTemp.y * fSpeed;
				
				vecTemp.x = vecTarget.x - m_PosXY.x;	// check jombi distance
				vecTemp.y = vecTarget.y - m_PosXY.y;
				
				if (CJunMath.getJunVec2Length(vecTemp) <= fSpeed) { // jombi is reached
					if(nSelectedAni == 0) {	// walking
						layerThis.SetGameOver();
						return false;
					}
				}
			}	
			nFrameCount++;

			if(nFrameCount >= aniSet.get(nSelectedAni).size()) {	// if ani is done
				if(nSelectedAni == 1){	// if dying ani is done
					m_attain.AddKillCount();
					return false;
				}
				else if(nSelectedAni == 0){	// walking
					nStayDelay--;
					if(nStayDelay > 0) {
						nFrameCount = aniSet.get(nSelectedAni).size()-1;
					} else {
						nStayDelay = 10;
						nFrameCount = 0;
					}
				}
			}
			
			fRedOutDelay -= dt;
			
			if(fRedOutDelay <= 0){
				fRedOutDelay = 0;
				if(fHP <= 0 && nSelectedAni != 1){
					
					SpriteManager.STFrame frm = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			  
					nSelectedAni = 1;
					nFrameCount = 0;
					
					m_PosXY.x += frm.x * m_fOrgScale + frm.dx/2 * m_fOrgScale;					
					m_PosXY.y -= frm.y * m_fOrgScale + frm.dy/2 * m_fOrgScale;
					
					float streamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					float volume = streamVolumeCurrent;

					sound_pool.play(sound_jombidead, volume, volume, 0, 0, 1);	// play JOMBI DEAD sound
					
					CVibratorManager.SetVibe(300);
				} 
			}
			
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition( m_PosXY.x, m_PosXY.y);
			return true;
		}
		
		public boolean isHit(float x, float y){			
			SpriteManager.AEERECT rt = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, 0);
			
			float fLeft		= m_PosXY.x + rt.x * m_fOrgScale * m_fDisScale;
			float fTop		= m_PosXY.y - rt.y * m_fOrgScale * m_fDisScale;
			float fRight	=  fLeft + rt.dx * m_fOrgScale * m_fDisScale ;
			float fBottom	=  fTop - rt.dy * m_fOrgScale * m_fDisScale ;			
			
			if(x > fLeft && x < fRight && y < fTop && y > fBottom)
				return true;

			return false;
		}
		
		public boolean isHitHead(float x, float y){			
			
			if(m_bFlip == false){
				SpriteManager.AEERECT rt = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				
				float fLeft		= m_PosXY.x + rt.x * m_fOrgScale* m_fDisScale ;
				float fTop		= m_PosXY.y - rt.y * m_fOrgScale* m_fDisScale ;
				float fRight	=  fLeft + rt.dx * m_fOrgScale* m_fDisScale ;
				float fBottom	=  fTop - rt.dy * m_fOrgScale* m_fDisScale ;			
				
				if(x > fLeft && x < fRight && y < fTop && y > fBottom)
					return true;
				
			} else {
				SpriteManager.AEERECT rt = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				float fRight	= m_PosXY.x - rt.x * m_fOrgScale* m_fDisScale ;
				float fTop		= m_PosXY.y - rt.y * m_fOrgScale* m_fDisScale ;
				float fLeft		=  fRight - rt.dx * m_fOrgScale* m_fDisScale ;
				float fBottom	=  fTop - rt.dy * m_fOrgScale* m_fDisScale ;			
				
				if(x > fLeft && x < fRight && y < fTop && y > fBottom)
					return true;
			}
			
			return false;
		}
		
		public void Hit(float fDamage){
			
			if (nSelectedAni!=2 && nSelectedAni!=3) {
				fHP -= fDamage;
				
				fRedOutDelay = 0.2f;
				
				float streamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				float volume = streamVolumeCurrent * 2.0f;

				sound_pool.play(sound_jombiscream, volume, volume, 0, 0, 1);	// play JOMBI SCREAM sound
				sound_pool.play(sound_jombihit, volume, volume, 0, 0, 1);	// play JOMBI HIT sound
				
				CVibratorManager.SetVibe(150);
			}
		}
		
		public void HeadHit(){
			SpriteManager.STFrame frm = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			
			m_PosXY.x += frm.x * m_fOrgScale + frm.dx/2 * m_fOrgScale;
			m_PosXY.y -= frm.y * m_fOrgScale + frm.dy/2 * m_fOrgScale;
				
			SetAni(1);
			nFrameCount = 0;

			float streamVolumeCurrent = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			float volume = streamVolumeCurrent * 2.0f;
			
			sound_pool.play(sound_jombidead, volume, volume, 0, 0, 1);		// play JOMBI DEAD sound
			sound_pool.play(sound_jombihit, volume, volume, 0, 0, 1);    	// play JOMBI HIT sound

			// Counts only a headshot that kills from the full 8 HP.
			if(fHP >= 8)
				layerThis.nNormalOP++;
			
			fHP = 0;
			CVibratorManager.SetVibe(300);
		}
	}

	
	// sound
	SoundPool sound_pool;
	AudioManager m_audioManager;
	int sound_jombidead, sound_jombihit, sound_jombiscream;
	
	// gameplay variables
	CJunImage_2Pieces m_BG;

	/**
	 * Clean-headshot counters raised by CJombieI and CJombieH.
	 */
	int nEasyOP, nNormalOP;
	
	GameLayer layerThis;
	SpriteManager spm;
	
	AimLayer aimLayer;
	
}
