package qualeren.jun.sniper;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer{

	int 		nSceneMode;

	SpriteManager.STSpriteData ReloadSpriteData;
	COrgSetup setupOrg;
	
	CMissionTitleEffect m_missionTitle;
	SpriteManager.STSpriteData MissionTitleData;
	
	CCSprite shootbutton;
	CCSprite scopebutton;
	CCSprite cashbutton;
	CCSprite setupbutton;
	
	boolean		bShootDelay;
	boolean		m_bShootButtonTouched;
	
	CGPoint		vecMove;

	
	CJunImage_2Pieces m_BG;
	
	AimLayer	aimLayer;

	CBreathHold breathhold;
	
	CCharacter character;

	CMagazine magazine;
	
	CSpang spang;

	CStage stage;
	
	CJunMemoryManager dmMiss;
	List<CJunFontEffect> listMiss;
	CJunMemoryManager dmGood;
	List<CJunFontEffect> listGood;
	CJunMemoryManager dmOneKill;
	List<CJunFontEffect> listOneKill;
	
	CJunMemoryManager dmComboB;
	List<CComboBMarkEffect> listComboB;

	CJunMemoryManager dmReload;
	List<CReloadMarkEffect> listReload;
	LinkedList<CTouchMarkEffect> listTouchMark;
	
	int[] sound_shoot;
	int m_nSelectedSound;

	
	SoundPool sound_pool;
	AudioManager m_audioManager;
	int sound_reload;
	
	float m_fOrgWhiteOutAlpha;
	float m_fWhiteOutAlpha;

	CHelp m_help;
	
	CFailedEffect m_failed;
	
	CResult m_result;
	
	ComboCounter m_comboCounter;
	

	TraningLayer layerThis;
	/**
	 * Combo mark that follows the zoom and scroll, drawn at double size.
	 */
	class CComboBMarkEffect extends CJunFontEffect	
	{
		public CComboBMarkEffect(SpriteManager.STSpriteData STData, float fgetX, float fgetY) {
			super(STData, fgetX, fgetY);
		}
		
		@Override
		void visit(GL10 gl,float fscale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);

			// Keeps the mark fixed relative to the zoom centre. For example, aim x 400 with scale
			// 2 gives offset 400, so a mark at 500 is drawn at 1000-400 = 600, plus twice the
			// scroll.
			float fOrgScaleX = aimLayer.getPosition().x*(fscale-1.0f);
			float fOrgScaleY = aimLayer.getPosition().y*(fscale-1.0f);
			if(node!=null){
				node.setPosition(
						(m_PosXY.x*fscale-fOrgScaleX) + layerThis.m_BG.m_fOrgScrollX*fscale, 
						(m_PosXY.y*fscale-fOrgScaleY) + layerThis.m_BG.m_fOrgScrollY*fscale );
				node.setScale(2.f);
			}
			super.visit(gl,fscale);
		}
	}

	class CTouchMarkEffect extends CJunFontEffect
	{
		int m_nLimitLoop;
		public CTouchMarkEffect(SpriteManager.STSpriteData STData, float fgetX, float fgetY) 
		{
			super(STData, fgetX, fgetY);
			m_nLimitLoop = 0;
			nSelectedAni = 1;
			nFrameCount = 0;
		}
		
		@Override
		public boolean FrameMove(float dt)
		{
			nFrameCount ++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()){
				nFrameCount = 0;
				m_nLimitLoop ++;
				if(m_nLimitLoop >= 3){
					m_nLimitLoop = 0;
					return false;
				}
			}
			return true;
		}
		
		@Override
		void visit(GL10 gl,float fscale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			if(node!=null){
				node.visit(gl);
			}
		}
		
	}
	
	class CReloadMarkEffect extends CJunFontEffect
	{
		int m_nLimitLoop;
		public CReloadMarkEffect(SpriteManager.STSpriteData STData, float fgetX, float fgetY) 
		{
			super(STData, fgetX, fgetY);
			m_nLimitLoop = 0;

		}
		@Override
		public boolean FrameMove(float dt)
		{
			nFrameCount ++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()){
				nFrameCount = 0;
				m_nLimitLoop ++;
				if(m_nLimitLoop >= 3){
					m_nLimitLoop = 0;
					return false;
				}
			}
			return true;
		}
		@Override
		void visit(GL10 gl,float fscale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Drawn 80 units above the current aim position rather than at its stored position.
			node.setPosition(aimLayer.getPosition().x, aimLayer.getPosition().y+80);
			if(node!=null){
				node.visit(gl);
			}
		}
	}
	/**
	 * Once the title finishes, play mode starts: title textures are freed (101-200, 561-575 and
	 * 511), then the stage and input sensors are enabled.
	 */
	public void FrameMoveMissionTitle(float dt){
		if(m_missionTitle.FrameMove(dt) == false){
			nSceneMode = 1;
			MissionTitleData = null;
			CCTextureCache.sharedTextureCache().removeTexture("sprite/511.png");
			for(int i=0;i<100;i++){
				CCTextureCache.sharedTextureCache().removeTexture("sprite/"+(i+101)+".png");
			}
			for(int i=0;i<15;i++){
				CCTextureCache.sharedTextureCache().removeTexture("sprite/"+(i+561)+".png");
			}
			UserInfo.ReleaseCachedSprite("sprite/1413_Training_title.bspr");
			m_missionTitle = null;
			unschedule("FrameMoveMissionTitle");
			stage.SetPlay();
			setIsTouchEnabled(true);
			setIsAccelerometerEnabled(true);
			setIsLighterEnabled(true);
			setIsMagnetic_fielderEnabled(true);
			setIsOrientationerEnabled(true);
		}
	}
	/**
	 * The failure effect runs to its end before game over is scheduled.
	 */
	public void FrameMoveFailed(float dt)
	{
		if(m_failed.FrameMove(dt) == false){
			schedule("FrameMoveGameOver");
			unschedule("FrameMoveFailed");
		}

	}
	
	
	public void FrameMoveClearCheck(float dt)
	{
		if(nSceneMode == 1){
			if(stage != null){
				stage.ClearCheck();
			}
		}
	}
	
	public void ReloadBulletRelease(float dt)
	{
		magazine.m_bIsReload = false;
		unschedule("ReloadBulletRelease");
	}

	public void ReloadBulletDown(float dt)
	{
		if(magazine.MoveDown(dt) == false){
			// Refill is capped at m_nMaxBullet icons, so a partly full magazine is only topped up.
			for(int i=0;i<magazine.m_nMaxBullet;i++){
				if(magazine.listBulletIcon.size() < magazine.m_nMaxBullet){
					magazine.BulletPlus();
				}
			}
			unschedule("ReloadBulletDown");
			schedule("ReloadBulletUP");
		}
	}
	
	public void ReloadBulletUP(float dt)
	{
		if(magazine.MoveUp(dt) == false){
			// Reset to rest so the next reload starts from zero.
			magazine.fPosY = 0;
			unschedule("ReloadBulletUP");
		}
	}
	/**
	 * Reload chain: after this wait the magazine moves down and refills, then moves back up. The
	 * reload flag clears 1 s after the down phase starts.
	 */
	public void ReloadBulletStay(float dt)
	{
		unschedule("ReloadBulletStay");
		schedule("ReloadBulletDown");
		schedule("ReloadBulletRelease",1.f);
	}
	
	public void SpangUp(float dt)
	{
		CGPoint pos1 = aimLayer.getPosition();
		CGPoint vecMove = new CGPoint();
		vecMove.x = 0.f;
		vecMove.y = spang.vecUp.y - pos1.y;

		// recoil speed from the equipped rifle and muzzle
		UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
		UserInfo.CMuzzleInfo muzzle = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
		// Recoil speed in units per second. For example, fRecoil 1 with muzzle 60 gives
		// 1*2000*0.6/6 = 200.
		float fRifleSpeed = rifle.fRecoil*2000.0f*(muzzle.fRecoil*0.01f);
		fRifleSpeed = fRifleSpeed/6.f;
		float length = 0;
		// Only upward distance counts. If the aim is already above the target, length stays 0 and
		// the aim does not move this tick.
		if(vecMove.y > 0.f){
			length = CJunMath.getJunVec2Length(vecMove);
		}
		
		
		CGPoint pos2;
		if(length > 0){
			CGPoint normal = new CGPoint();
			normal.x = vecMove.x / length;
			normal.y = vecMove.y / length;
			normal.x *= fRifleSpeed * dt;
			normal.y *= fRifleSpeed * dt;
			pos2 = new CGPoint();
			pos2.x = pos1.x + normal.x;
			pos2.y = pos1.y + normal.y;
		}else{
			pos2 =pos1;
		}
		
		aimLayer.setPosition(pos2.x, pos2.y);
		
		// Clamp to the top edge and go straight to recovery.
		if(aimLayer.getPosition().y>=height){
			aimLayer.setPosition(pos2.x, height);
			unschedule("SpangUp");
			schedule("SpangDown");
			spang.bSpanging = false;
			return;
		}
		
		// Stop once within one step of the target, so the next step cannot overshoot.
		if(Math.abs(aimLayer.getPosition().y - spang.vecUp.y) <= fRifleSpeed * dt){
			unschedule("SpangUp");
			schedule("SpangDown");
			spang.bSpanging = false;
		}
	}
	
	public void SpangDown(float dt)
	{
		CGPoint pos1 = aimLayer.getPosition();
		CGPoint vecMove = new CGPoint();
		vecMove.x = 0.f;
		vecMove.y = spang.vecAimOrg.y - pos1.y;
		
		// Recovery runs at a fixed 300 units per second, whatever the recoil.
		float recoveryLength = 300;
		
		float length = CJunMath.getJunVec2Length(vecMove);
		CGPoint pos2;
		if(length > 0){
			CGPoint normal = new CGPoint();
			normal.x = vecMove.x / length;
			normal.y = vecMove.y / length;
			normal.x *= recoveryLength * dt;
			normal.y *= recoveryLength * dt;
			pos2 = new CGPoint();
			pos2.x = pos1.x + normal.x;
			pos2.y = pos1.y + normal.y;
		}else{
			pos2 = pos1;
		}
		
		aimLayer.setPosition(pos2.x, pos2.y);
		
		// Clamp at the bottom edge; the layer offset is reset in both finishing branches.
		if(aimLayer.getPosition().y <= 0){
			aimLayer.setPosition(pos2.x, 0.f);
			unschedule("SpangDown");
			this.setPosition(0,0);
			spang.bSpanging = false;
			return;
		}else if(Math.abs(aimLayer.getPosition().y - spang.vecAimOrg.y) <= recoveryLength * dt){
			unschedule("SpangDown");
			this.setPosition(0,0);
			spang.bSpanging = false;
		}
	}
	
	public void ShootDelayRelease(float dt)
	{
		bShootDelay = false;
		unschedule("ShootDelayRelease");
	}
	
	@Override
	public void ccAccelerometerChanged(SensorEvent event) {

		super.ccAccelerometerChanged(event);
	}

	@Override
	public void ccOrientationerChanged(SensorEvent event) {
		super.ccOrientationerChanged(event);
		
		// Tilt moves the aim only in play mode.
		if(nSceneMode != 1)return; 
		
		// byOrMode picks the neutral tilt offset. Values outside 0-2 leave it at 0.
		float fYOff = 0;
		switch(UserInfo.byOrMode){
			case 0:fYOff = 10;break;
			case 1:fYOff = 30;break;
			case 2:fYOff = 60;break;
		}
		
		// The aim is frozen during recoil and breath hold.
		if(spang.bSpanging ||breathhold.bHold){
			return;
		}

		// Zoomed-in sensitivity is 0.125 per unit of tilt, a third of the 0.375 used when zoomed
		// out.
		float z = 0.f;
		if(aimLayer.bZoomIn){
			z = event.values[1] * 0.25f * 0.5f;
		}
		else{
			z = event.values[1] * 0.25f * 1.5f;
		}

		float a = 0.f;
		if(aimLayer.bZoomIn)
			a = (event.values[2]-fYOff) * 0.25f * 0.5f;
		else
			a = (event.values[2]-fYOff) * 0.25f * 1.5f;

		float x = aimLayer.getPosition().x - z;
		float y = aimLayer.getPosition().y - a;
		aimLayer.setPosition(  x, y  );
		CGPoint pos  = aimLayer.getPosition();
		// Past the aim bounds, the background scrolls by the same tilt step. The lower bound is 80
		// minus the offset.
		if(pos.x<=0||pos.x>=width||pos.y<=80-fYOff||pos.y>=height )
		{
			CGPoint vec = new CGPoint();
			vec.x = z;
			vec.y = a;
			layerThis.m_BG.Scroll(vec);
			m_BG.Scroll(vec);
		}
	}

	@Override
	public void ccLighterChanged(SensorEvent event) {

		super.ccLighterChanged(event);
	}

	@Override
	public void ccMagnetic_fielderChanged(SensorEvent event) {
		super.ccMagnetic_fielderChanged(event);
	}

	@Override
	public boolean ccTouchesCancelled(MotionEvent event) {

		breathhold.bHold = false;
		
		return super.ccTouchesCancelled(event);
	}

	@Override
	public boolean ccTouchesEnded(MotionEvent event) {
		CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot.png");
		shootbutton.setTexture(tex);
		if(aimLayer.bZoomIn){
			CCTexture2D tex2 = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout.png");
			scopebutton.setTexture(tex2);
		}else{
			CCTexture2D tex2 = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin.png");
			scopebutton.setTexture(tex2);
		}
		
		this.removeChild(cashbutton, true);
		cashbutton = null;
		this.removeChild(setupbutton, true);
		setupbutton = null;
		
		vecMove.x = 0;
		vecMove.y = 0;
		
		aimLayer.fSpeed = 1.f;
		
		int nCount = event.getPointerCount();
		
		// The last finger lifting releases breath hold.
		if(nCount <= 1){
			breathhold.bHold = false;
		}
		
		boolean bDown = false;
		
		boolean bResult = super.ccTouchesEnded(event);
		
		// keep the shoot button pressed while another pointer still holds it
		if(nCount > 1)
		for(int i=0;i<nCount;i++){
			float x = event.getX(i) * UserInfo.fScreenWidthScale;
			float y = event.getY(i) * UserInfo.fScreenHeightScale;
			if(Math.abs(x-shootbutton.getPosition().x)<48)
			if(Math.abs((height-y) - shootbutton.getPosition().y)<48){
				// The pointer being lifted does not count as still holding the button.
				if(event.getActionIndex()!=i){
					bDown = true;
				}
			}
		}
		if(bDown == false){
			m_bShootButtonTouched = false;
		}
		
		return bResult;
	}

	boolean BreathHold(float x, float y)
	{
		// Breath-hold zone: x 0-320 and 34-221 up from the bottom.
		if(x > 0 && x < 320)
		if( (height-y) > 34 && (height-y) < 221 ){

			if(breathhold.bHold == false){
				m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			}
			breathhold.bHold = true;
			
			return true;
		}
		return false;
	}

	public boolean ShootCheck(float x,float y)
	{
		// map the touch point onto the 800x480 layout
		x = ((float)x/(float)width)*800;
		y = ((float)y/(float)height)*480;

		if(Math.abs(x-shootbutton.getPosition().x)<48)
		if(Math.abs((height-y) - shootbutton.getPosition().y)<48){
			CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_shoot_b.png");
			shootbutton.setTexture(tex);
			if(aimLayer.bZoomIn){
				boolean bShoot = true;
				// No shot during reload or fire delay. An empty magazine shows a reload hint
				// instead.
				if(magazine.m_bIsReload || bShootDelay){
					bShoot = false;
				}
				
				if(bShoot){
					bShoot = magazine.BulletMinus();
					if(bShoot){
						aimLayer.SetShoot();
						character.SetShoot();
						m_fOrgWhiteOutAlpha = 1.f;
						m_fWhiteOutAlpha = 1.f;
						// The bullet is created 0.4 s after the trigger.
						schedule("CreateBullet",0.4f);
						schedule("KillWhiteOut", 0.05f);
						schedule("FrameMoveWhiteOut", 0.05f);
						bShootDelay = true;
							UserInfo.CRifleInfo rifle = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
							UserInfo.CStatusInfo status = UserInfo.listStatus.get(UserInfo.nDelayLV);
							UserInfo.CGunStockInfo gunstock = (UserInfo.CGunStockInfo) UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);
	                		// Fire interval in seconds is the reciprocal of the product. For
	                		// example, rifle 100, status 1 and gunstock 2 give 100*1*0.5*0.01 =
	                		// 0.5, so the delay is 2 s. A larger gunstock value lengthens the
	                		// delay. A zero rifle or status value makes the float delay infinite.
	                		float fDelay =	1.f / (rifle.fDelay * status.fDelay
		                                				* (1.f/gunstock.fDelay) * 0.01f);
	                		// The delay sprite gets the rate (shots per second), not the seconds.
	                		aimLayer.sprDelay.SetDelay(1.f/fDelay);
		        			aimLayer.sprAimCrossA.SetAni(1);
						schedule("ShootDelayRelease", fDelay);
						spang.SetOrg(aimLayer.getPosition().x, aimLayer.getPosition().y);
						spang.SetUp(aimLayer.getPosition().x, aimLayer.getPosition().y);
						schedule("SpangUp");

						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						// Shots cycle round-robin through sound_shoot, so rapid shots can overlap.
						// The index wraps to 0.
						sound_pool.stop(sound_shoot[m_nSelectedSound]);
						sound_pool.play( sound_shoot[m_nSelectedSound], fVolume, fVolume, 0, 0, 1.0f);
						m_nSelectedSound++;
						if(m_nSelectedSound >= sound_shoot.length){
							m_nSelectedSound = 0;
						}
					}else{
						CreateReloadMark(width/2.f,height/2.f);
					}
				}
				m_bShootButtonTouched = true;
			}
			return true;
		}
		return false;
	}
	@Override
	public boolean ccTouchesMoved(MotionEvent event) {
		float y;
		float x;
		
		int nCount = event.getPointerCount();
		
		if(breathhold.bHold){
			if(nCount > 1){
				// During breath hold only the first two pointers are checked.
				for(int i=0;i<2;i++){
					x = event.getX(i) * UserInfo.fScreenWidthScale;
					y = event.getY(i) * UserInfo.fScreenHeightScale;
					ShootCheck(x,y);
				}
			}
		}
		else if(nCount == 1){
				x = event.getX() * UserInfo.fScreenWidthScale;
				y = event.getY() * UserInfo.fScreenHeightScale;
				ShootCheck(x,y);
		}

		return super.ccTouchesMoved(event);
	}
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
		// Touches are ignored until help exists.
		if(m_help == null){
		  return false;
		}

		boolean bKey = false;
		// Mode 0 passes touches to help, mode 2 to the result screen. Other non-play modes are
		// ignored.
		if(nSceneMode == 0 && m_help.nScaleMode==0){
			m_help.SetTouched(event);
			schedule("KillPreLoad",0.1f);
			return false;
		}else if(nSceneMode == 2){
			m_result.SetTouchEvent(event);
			return false;
		}else if(nSceneMode != 1){
			return false;
		}

		// An open setup dialog takes every touch.
		if(setupOrg != null)
		if(setupOrg.m_bActive == true){
			setupOrg.SetToucheBegin(event);
			return false;
		}
		
		float x,y;
		
		int nCount = event.getPointerCount();
		
		x = event.getX() * UserInfo.fScreenWidthScale;
		y = event.getY() * UserInfo.fScreenHeightScale;

		
		bKey = m_help.SetTouched(event);

		if(BreathHold(x,y)){
			bKey = true;
		}
		
		if(breathhold.bHold){
				if(nCount > 1){
					for(int i=0;i<nCount;i++){
						if(ShootCheck(event.getX(i) * UserInfo.fScreenWidthScale,
								event.getY(i) * UserInfo.fScreenHeightScale)){
							if(aimLayer.bZoomIn)
								bKey = true;
						}
					}
				}
		}else if(nCount == 1){
				if(ShootCheck(x,y)){
					if(aimLayer.bZoomIn){
						bKey = true;
					}
				}
		}
		
		if(bKey == false){
			// The top-right corner opens setup.
			if(x>700 && y > 445){
			   setupbutton = CCSprite.sprite("sorce/butten_menu.png");
			   this.addChild(setupbutton, 2, 8);
			   setupbutton.setAnchorPoint(0.5f, 0.5f);
			   setupbutton.setPosition(770, 21);

			   setupOrg.SetActive();
				bKey = true;
			}
		}

		
		// Bottom-left corner starts a reload. Each reload spends one item from the equipped bullet
		// stock. The touch counts as handled even when the stock is empty.
		if(x<200 && height - event.getY()*UserInfo.fScreenHeightScale < 80){
			if(magazine.m_bIsReload == false && bShootDelay == false){
				if(UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity>0){
		    		character.SetReload();
		    		magazine.m_bIsReload = true;
		    		schedule("ReloadBulletStay", 0.6f);
			        float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play( sound_reload, fVolume, fVolume, 0, 0, 1.0f);

		    		UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity-=1;
	            }
				bKey = true;
			}
		}
		
		// Any touch not used above toggles zoom.
		if(bKey == false){
			if(aimLayer.bZoomIn){
				CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomout_b.png");
				scopebutton.setTexture(tex);
			}else{
				CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sorce/Keypad_zoomin_b.png");
				scopebutton.setTexture(tex);
			}
			aimLayer.ZoomInOut();
		}
		
		
		// Handled touches vibrate for 20, others for 10.
		if(bKey == true){
			CVibratorManager.SetVibe(20);
		}else{
			CVibratorManager.SetVibe(10);
		}
		
		return super.ccTouchesBegan(event);
	}

	
	void CreateMissMark(float x,float y)
	{
		// The pool size caps live marks. Extra requests are dropped, and the combo is then not
		// reset.
		if(listMiss.size()<dmMiss.GetSize()){
			
			CJunFontEffect effect = (CJunFontEffect) dmMiss.GetData();

			effect.SetPosition(x, y);
			listMiss.add(effect);
			
			m_comboCounter.Reset();
		}
	}
	void CreateReloadMark(float x, float y)
	{
		// Reload hint shows only while the shoot button is not held. It also adds a touch mark at
		// a fixed spot near the bottom-left.
		if((m_bShootButtonTouched==false )&& listReload.size()<dmReload.GetSize()){

			CReloadMarkEffect effect = (CReloadMarkEffect) dmReload.GetData();

			effect.SetPosition(x, y);
			listReload.add(effect);
			CTouchMarkEffect touchEffect = new CTouchMarkEffect(ReloadSpriteData,76,height-462);
			listTouchMark.add(touchEffect);
			
		}
	}
	
	void CreateGoodMark(float x,float y)
	{
		if(listGood.size()<dmGood.GetSize()){
			
			CJunFontEffect effect = (CJunFontEffect) dmGood.GetData();

			effect.SetPosition(x, y);
			listGood.add(effect);
			
			// A good hit also resets the combo count.
			m_comboCounter.Reset();
		}
	}
	
	void CreateOneKillMark(float x,float y)
	{
		m_comboCounter.Add();
		// From the second consecutive kill, a combo mark replaces the one-kill mark.
		if(m_comboCounter.Get() >= 2)
		{
			CreateComboMark(x,y);
		}else{

			if(listOneKill.size()<dmOneKill.GetSize()){
				CJunFontEffect effect = (CJunFontEffect) dmOneKill.GetData();

				effect.SetPosition(x, y);
				listOneKill.add(effect);
			}
		}
	}
	
	void CreateComboBMark(float x,float y)
	{
		if(listComboB.size()<dmComboB.GetSize()){
			
			CComboBMarkEffect effect = (CComboBMarkEffect) dmComboB.GetData();

			effect.SetPosition(x, y);
			listComboB.add(effect);
		}
	}
	

}
