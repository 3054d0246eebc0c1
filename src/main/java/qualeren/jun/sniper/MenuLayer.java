/*
 * Runs the game's main menu on a cocos2d layer. A singleton MenuLayer draws a fixed 800x480
 * logical screen, converts each touch into that space and passes it to the active one of four
 * sub-menus: training list, mission list, item shop and my room. Each sub-menu extends CSubMenu
 * and is driven through the same visit, FrameMove and SetTouchBegin/Move/End hooks. They share the
 * layer's height, its sound pool and the static UserInfo data, which purchases, equipment choices
 * and stat upgrades change and save. Create builds the layer once and runs Init, which builds or
 * rebuilds the sub-menus and schedules FrameMove. GameStart and TraningStart tear the menu down,
 * clear m_bInited so the next Create rebuilds it, and replace the scene with the chosen stage.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.MotionEvent;

import com.brivitec.zombiesniper.R;

import java.nio.FloatBuffer;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.layers.CCLayer;
import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;
import org.cocos2d.types.ccColor4B;
import org.cocos2d.utils.BufferProvider;

public class MenuLayer extends CCLayer {
	
	/**
	 * Single shared instance. Create builds it on first use and reuses it afterwards, running Init
	 * on every call.
	 */
	private static MenuLayer m_menulayer;
	
	/**
	 * The sub-menu that receives touches, FrameMove and visit. SetSubMenu sets it, and the layer
	 * checks it for null before each forwarded call.
	 */
	CSubMenu m_activeSubMenu;
	
	/**
	 * Base for the four sub-menus. Every hook is a no-op, so subclasses override only what they
	 * use, and isInArea supplies the shared content rectangle.
	 */
	class CSubMenu
	{
		/**
		 * Tests a point in layer coordinates (y up) against a rectangle 541 wide and 375 high
		 * whose lower-left corner is at (259, height - 454). With height 480 that is x 259..800
		 * and y 26..401, the same rectangle the sub-menus' stencil masks cover. Points on the
		 * edges count as inside.
		 */
		boolean isInArea(float x, float y)
		{
	    	float top = height - 454.0f;
	    	if ( x < 259.0f || x > 259.0f + 541.0f )
	    		return false;  		
	    	if ( y <top || y > top + 375.0f)
	    		return false;
	    	return true;
		}
		void visit(GL10 gl10) {}
		void onSaveInstanceState(Bundle savedInstanceState) {}
		void onRestoreInstanceState(Bundle savedInstanceState) {}
		void FrameMove(float dt) {}
		void SetTouchBegin(MotionEvent event) {}
		void SetTouchMove(MotionEvent event) {}
		void SetTouchEnd(MotionEvent event) {}
		void Release() {}
	}
	
  
	/**
	 * My-room screen with two tabs, equipment and status. It draws the tab buttons, forwards
	 * touches and frame updates to the selected tab's CMenu, and saves which tab was open.
	 */
	class CMyRoom extends CSubMenu
	{
		/**
		 * Tab indices used by SetMenu. They match the order of sprBtnOffs.
		 */
		final static int nBtnEquip = 0;
		final static int nBtnStatus = 1;

		/**
		 * The tab that receives input and draws. The constructor sets it to the equipment tab, so
		 * it is never null after construction.
		 */
		CMenu activeMenu;
		@Override
		void SetTouchBegin(MotionEvent event) {
			// Converts the raw touch into the 800x480 layer space. x is scaled, and y is scaled
			// and flipped, because touch y grows downward while layer y grows upward.
			float tx =  event.getX() * UserInfo.fScreenWidthScale;
	    	float ty = MenuLayer.this.height - event.getY() *  UserInfo.fScreenHeightScale;
	    	// Hit-tests both tab buttons with a centred box of half the texture size. A hit
	    	// switches tabs, plays the button sound and vibrates before the touch is passed on.
	    	for ( int i = 0; i < 2; ++ i )
	    	{
	    		float wx = sprBtnOffs[i].getTexture().getWidth() / 2.0f;
	    		float wy = sprBtnOffs[i].getTexture().getHeight() / 2.0f;
	    		float px = sprBtnOffs[i].getPosition().x;
	    		float py = sprBtnOffs[i].getPosition().y;
	        	if ( tx > px - wx && tx < px + wx)
	        	{
	        		if (ty > py - wy && ty < py + wy)
	        		{
	        			SetMenu(i);	       	        	
	        			float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	        			sound_pool.play(sound_button, fVol, fVol,0, 0, 1);
	        			CVibratorManager.SetVibe(20);
	        		}	
	        	}
	    	}
			// Runs after any tab switch, so a touch that lands on a tab button goes to the newly
			// chosen tab.
			activeMenu.SetTouchBegin(event);
			super.SetTouchBegin(event);
		}

		@Override
		void SetTouchMove(MotionEvent event) {
			activeMenu.SetTouchMove(event);
			super.SetTouchMove(event);
		}
		@Override
		void SetTouchEnd(MotionEvent event) {
			activeMenu.SetTouchEnd(event);
			super.SetTouchEnd(event);	
		}
		@Override
		void FrameMove(float dt) {
			activeMenu.FrameMove(dt);
		}
		
		CCColorLayer mask;
		CMenu_Equip equipMenu;
		CMenu_Status statusMenu;
		/**
		 * Off-state tab images are always drawn. The active tab's CMenu.visit then draws its
		 * on-state image at the same spot, on top.
		 */
		CCSprite[] sprBtnOffs = new CCSprite[2];
		CCSprite sprLine;
		/**
		 * Builds both tab menus up front. Their backgrounds are loaded later by Init; until then
		 * CMenu.visit skips the null sprBG.
		 */
		public CMyRoom()
		{
			mask = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255) , 541.0f, 375.0f);
			mask.setPosition(259.0f, height - 454.0f);
			sprBtnOffs[0] = CCSprite.sprite("sorce/menu/Myroom_EQ_off.png");
			sprBtnOffs[0].setPosition(405.0f, height - 114);
			sprBtnOffs[1] = CCSprite.sprite("sorce/menu/Myroom_Status_off.png");
			sprBtnOffs[1].setPosition(651.0f, height - 114.0f);
			sprLine = CCSprite.sprite("sorce/menu/Itemshop_line.png");
			sprLine.setPosition(528.0f, height - 145.0f);
			
			equipMenu = new CMenu_Equip();
			statusMenu = new CMenu_Status();
			SetMenu(nBtnEquip);
		}
		/**
		 * Loads both tabs' background sprites. Release drops them and evicts their textures from
		 * the shared cache, so this must run again before the backgrounds reappear.
		 */
		void Init()
		{
			equipMenu.Init();
			statusMenu.Init();
		}
		@Override
		void Release()
		{
			equipMenu.Release();
			statusMenu.Release();
		}
		/**
		 * An unknown index leaves the current tab unchanged, which covers values read back from an
		 * older or foreign bundle.
		 */
		void SetMenu(int nMenu)
		{
			switch(nMenu)
			{
				case nBtnEquip:
					activeMenu = equipMenu;
					break;
				case nBtnStatus:
					activeMenu = statusMenu;
					break;
			}
		}
		
		@Override
		void visit(GL10 gl10)
		{
			
			// Draw order sets the layering: off-state buttons first, then the active tab (its
			// on-button, background and contents), then the separator line on top.
			for (int i = 0; i < 2; ++i)
				sprBtnOffs[i].visit(gl10);
			if ( activeMenu != null)
				activeMenu.visit(gl10);
			sprLine.visit(gl10);
			super.visit(gl10);
		}		
		@Override
		void onRestoreInstanceState(Bundle savedInstanceState) {
			// Reads the tab index that the active tab wrote in onSaveInstanceState: 0 for
			// equipment, 1 for status. A missing key makes Bundle.getInt return 0, which selects
			// the equipment tab.
			int nActiveMenuIndex = savedInstanceState.getInt("ActiveMyRoomMenu");
			SetMenu(nActiveMenuIndex);
		}
		@Override
		void onSaveInstanceState(Bundle savedInstanceState) {
			// 3 is this screen's index in SetSubMenu. The active tab then adds its own
			// ActiveMyRoomMenu entry.
			savedInstanceState.putInt("ActiveMenu", 3);
			activeMenu.onSaveInstanceState(savedInstanceState);
		}
		
		/**
		 * Status tab. The player spends stat points on five stats, each capped at level 9, and the
		 * spending stays pending until StatusUp commits it to UserInfo.
		 */
		class CMenu_Status  extends CMenu
		{
			CCSprite sprBtnOK;
			/**
			 * One node per stat, in the order StatusUp writes them back: nDelayLV, nFocusLV,
			 * nRelexLV, nRecoveryLV, nWindLV.
			 */
			CStatusNode[] status = new CStatusNode[5];
			/**
			 * Points not yet spent on this screen. PointUp and PointDown move points between this
			 * count and the nodes, and lblaStatPoint shows it.
			 */
			int m_nStatPoint = 0;
			CCLabelAtlas lblaStatPoint;
			public CMenu_Status()
			{
				sprBtnOn = CCSprite.sprite( "sorce/menu/Myroom_Status_on.png");
				sprBtnOn.setPosition(651.0f, height - 114.0f);
				lblaStatPoint = CCLabelAtlas.label("0", "sorce/menu/Stat_font_levelup.png", 6, 10, '0'); 
				lblaStatPoint.setPosition(326.0f, height - 411.0f);
				lblaStatPoint.setAnchorPoint(0.0f, 0.5f);
				// Rows sit 41 units apart at x 549 (y 293, 252, 211, 170, 129). These y values are
				// absolute, not offset from height.
				status[0] = new CStatusNode(UserInfo.nDelayLV, 549.0f, 293.0f);
				status[1] = new CStatusNode(UserInfo.nFocusLV, 549.0f, 252.0f);
				status[2] = new CStatusNode(UserInfo.nRelexLV, 549.0f, 211.0f);
				status[3] = new CStatusNode(UserInfo.nRecoveryLV, 549.0f, 170.0f);
				status[4] = new CStatusNode(UserInfo.nWindLV, 549.0f, 129.0f);
				sprBtnOK = CCSprite.sprite("sorce/menu/Stat_font_OK.png");
				sprBtnOK.setPosition(700.0f, 83.0f);
				m_nStatPoint = UserInfo.nStatPoint ;
			}
			
			/**
			 * One stat row. m_nBasePoint is the committed level and m_nPoint the pending increase,
			 * so the level shown is their sum.
			 */
			class CStatusNode
			{
				CCSprite sprMedal;
				CCSprite sprButtonUp;
				CCSprite sprButtonDown;
				float m_fX, m_fY;
				int m_nBasePoint;
				int m_nPoint;
				public CStatusNode(int LV, float x, float y) {
					m_nBasePoint = LV;
					m_nPoint = 0;					
					sprMedal = CCSprite.sprite("sorce/menu/stat_medal.png");
					sprButtonUp = CCSprite.sprite("sorce/menu/stat_plus.png");
					// The plus button sits 205 units right of the minus button, which is at the
					// row origin. The medals fill the space between them.
					sprButtonUp.setPosition(x + 205.0f, y); 
					sprButtonDown = CCSprite.sprite("sorce/menu/stat_minus.png");
					sprButtonDown.setPosition(x, y);
					m_fX = x; m_fY = y;
				}
				/**
				 * Folds the pending points into the base after StatusUp has written them to
				 * UserInfo. After this, PointDown cannot take them back.
				 */
				public void Reset() {
					m_nBasePoint += m_nPoint;
					m_nPoint = 0;
				}
				/**
				 * Spends one point only if a point remains and the row is below level 9. For
				 * example, base 7 with 2 pending totals 9, so further taps are ignored.
				 */
				public void PointUp()
				{
					if ( m_nStatPoint <= 0 ) return;
					if ( m_nPoint + m_nBasePoint >= 9 ) return;
					m_nStatPoint--;
					lblaStatPoint.setString(""+m_nStatPoint);
					m_nPoint++;
				}
				/**
				 * Refunds only points added on this screen, so committed levels can never be
				 * lowered here.
				 */
				public void PointDown()
				{
					if ( m_nPoint <= 0 ) return;
					m_nPoint--;
					m_nStatPoint++;
					lblaStatPoint.setString(""+m_nStatPoint);
				}
				public void visit(GL10 gl10) {
					// Draws one medal per level, 18 units apart, starting 30 units right of the
					// row origin. Level 3 puts medals at x+30, x+48 and x+66.
					float nHBNum = m_nBasePoint + m_nPoint;
					if ( m_nPoint > 0 )
						sprButtonDown.visit(gl10);
					for ( int i = 0;  i < nHBNum; ++i)
					{
						sprMedal.setPosition( m_fX + 30.0f + i * 18 , m_fY);
						sprMedal.visit(gl10);
					}
					// The plus button is hidden under exactly the conditions that make PointUp do
					// nothing, so what is drawn matches what a tap can do.
					if ( m_nStatPoint <= 0 ) return;
					if ( m_nPoint + m_nBasePoint >= 9 ) return;
					sprButtonUp.visit(gl10);
				}
			}
			
			@Override
			void onSaveInstanceState(Bundle savedInstanceState) {
				// Records that the status tab was open. CMyRoom.onRestoreInstanceState reads it
				// back.
				savedInstanceState.putInt("ActiveMyRoomMenu", 1);
			}
			
			@Override
			void SetTouchEnd(MotionEvent event) {
				float tx =  event.getX() * UserInfo.fScreenWidthScale;
		    	float ty = MenuLayer.this.height - event.getY() *  UserInfo.fScreenHeightScale;	    	
		    	// Here the box's half-size is the full texture width and height, so each button
		    	// accepts touches up to one whole texture size from its centre.
		    	float wx = sprBtnOK.getTexture().getWidth();
		    	float wy = sprBtnOK.getTexture().getHeight();
		    	float px = sprBtnOK.getPosition().x;
		    	float py = sprBtnOK.getPosition().y;
		    	// The OK button does not commit anything itself. It posts to the activity's
		    	// status-up handler, and the points stay pending until StatusUp runs.
		    	if ( Math.abs(tx - px) <= wx && Math.abs( ty - py ) <= wy )
		    	{
		    		ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
		    		activity.m_StatusUpHandler.sendMessage(activity.m_StatusUpHandler.obtainMessage());		    		
		    		return;
		    	}		    	
		    	// Each hit returns at once, so only the first matching button acts. In each row,
		    	// plus is tested before minus.
		    	for ( int i = 0; i < 5; ++i)
		    	{
		    		wx = status[i].sprButtonUp.getTexture().getWidth();
		    		wy = status[i].sprButtonUp.getTexture().getHeight();
		    		px = status[i].sprButtonUp.getPosition().x;
		    		py = status[i].sprButtonUp.getPosition().y;
		    		if ( Math.abs( tx - px ) <= wx && Math.abs( ty - py ) <= wy )
		    		{		    			
		    			status[i].PointUp();
		    			return;
		    		}
		    		px = status[i].sprButtonDown.getPosition().x;
		    		// The minus test reuses the plus button's texture size and its y. The y is the
		    		// same because the constructor places both buttons at the row's y.
		    		py = status[i].sprButtonUp.getPosition().y;
		    		if ( Math.abs( tx - px ) <= wx && Math.abs( ty - py ) <= wy )
		    		{
		    			status[i].PointDown();
		    			return;
		    		}
		    	}
			}
			@Override
			void visit(GL10 gl10)
			{
				// The base draw comes first, so the background lies under the label, the rows and
				// the OK button.
				super.visit(gl10);
				lblaStatPoint.visit(gl10);
				for ( int i = 0; i < 5; ++i)
					status[i].visit(gl10);
				sprBtnOK.visit(gl10);
			}
			/**
			 * Reloads the background and resets the unspent count and its label from
			 * UserInfo.nStatPoint.
			 */
			@Override
			void Init() 
			{
				sprBG = CCSprite.sprite("sorce/menu/Status_Background.png");
	     		sprBG.setPosition(530.0f, height - 285.0f);
	     		m_nStatPoint = UserInfo.nStatPoint;
	     		lblaStatPoint.setString(""+UserInfo.nStatPoint);
			}			
			/**
			 * Drops the background and evicts its texture, so the next Init reloads it from file.
			 */
			void Release()
			{
				sprBG = null;
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Status_Background.png");
			}
			/**
			 * Commits the session and is reached from MenuLayer.StatusUp. The unspent count
			 * replaces UserInfo.nStatPoint and each row's pending points are added to its level.
			 * Reset then moves those points into the base, and the result is saved.
			 */
			public void StatusUp() {
				UserInfo.nStatPoint = m_nStatPoint;
				UserInfo.nDelayLV += status[0].m_nPoint;
				UserInfo.nFocusLV += status[1].m_nPoint;
				UserInfo.nRelexLV += status[2].m_nPoint;
				UserInfo.nRecoveryLV += status[3].m_nPoint;
				UserInfo.nWindLV += status[4].m_nPoint;
				for ( int i = 0; i < 5; ++i)
				{
					status[i].Reset();
				}
				UserInfo.FileSave();
			}
			@Override
			void onRestoreInstanceState(Bundle savedInstanceState) {
			}
		}
		
		/**
		 * Equipment tab. It shows the equipped rifle and its six parts as large icons, with the
		 * rifle's stats beside them. Below is a scrolling strip of owned items for whichever part
		 * was tapped last, and tapping a strip icon equips it.
		 */
		class CMenu_Equip extends CMenu
		{
			/**
			 * Sixteen slices of one name texture, one per rifle, indexed by
			 * UserInfo.nEquipedRifle.
			 */
			CCSprite[] sprRifleNames = new CCSprite[16];			
			List<CCSprite> activeIcons = null;			
			/**
			 * Large icons are indexed by item number: 16 rifles and 6 of each part type. The
			 * constructor loads them in that order.
			 */
			List<CCSprite> listLargeRifleIcons = new LinkedList<CCSprite>();
			List<CCSprite> listLargeScopeIcons = new LinkedList<CCSprite>();
			List<CCSprite> listLargeGunBarrelIcons = new LinkedList<CCSprite>();
			List<CCSprite> listLargeGunStockIcons = new LinkedList<CCSprite>();			
			List<CCSprite> listLargeMuzzleIcons = new LinkedList<CCSprite>();
			List<CCSprite> listLargeMagazineIcons = new LinkedList<CCSprite>();
			List<CCSprite> listLargeBulletIcons = new LinkedList<CCSprite>();
			
			/**
			 * Small strip icons, also indexed by item number. The strips look them up by the keys
			 * of the matching UserInfo ownership map, so every owned key must be below the list's
			 * size.
			 */
			public List<CCSprite> listSmallRifleIcons = new LinkedList<CCSprite>();
			public List<CCSprite> listSmallScopeIcons = new LinkedList<CCSprite>();
			public List<CCSprite> listSmallGunBarrelIcons = new LinkedList<CCSprite>();
			public List<CCSprite> listSmallGunStockIcons = new LinkedList<CCSprite>();			
			public List<CCSprite> listSmallMuzzleIcons = new LinkedList<CCSprite>();
			public List<CCSprite> listSmallMagazineIcons = new LinkedList<CCSprite>();
			public List<CCSprite> listSmallBulletIcons = new LinkedList<CCSprite>();
			
			/**
			 * Unit and sign glyphs cut from two shared textures. DrawStatNum places them after the
			 * numbers.
			 */
			CCSprite sprPlus, sprMinus, sprPercent, sprWMeter, sprWPercent, sprWMPS, sprFrBracket, sprBkBracket;
			
			/**
			 * lblaInfo is the white number font reused for every stat and quantity. lblaInfoGr is
			 * the green font used for bonuses.
			 */
			CCLabelAtlas lblaInfo, lblaInfoGr;
			
			boolean bMoved = false;
			
			/**
			 * Horizontally scrolling strip of owned items, five per 240-unit page. Subclasses bind
			 * listHaveItems and add icon drawing and equip-on-tap.
			 */
			class CItemInfo 
			{
				/**
				 * Current strip offset, which is what gets drawn. It follows the finger during a
				 * drag and eases toward fTargetX otherwise.
				 */
				float fScrollX = 0.0f;
				float fOrgScrollX = 0.0f;
				boolean m_bTouched = false;
				boolean m_bMoved = false;
				float fTouchStartX = 0.0f;
				/**
				 * Page-aligned rest position: 0 for the first page, -240 for the second, and so
				 * on.
				 */
				float fTargetX = 0.0f;
				/**
				 * Direction of the last move: -1 when the finger moved right (toward earlier
				 * pages), 1 when it moved left, 0 when it has not moved.
				 */
				int nDir = 0;
				LinkedHashMap<Integer, UserInfo.CHaveItemInfo> listHaveItems = null;
				void visit (GL10 gl10) {}
				
				void FrameMove(float dt)
				{
					// Moves at most 500 units per second toward the target and snaps once closer
					// than one step. At dt 0.02 the step is 10 units, so a 240-unit page change
					// takes about half a second.
					float fAcc = 500.0f * dt;
					if ( Math.abs( fTargetX - fScrollX) > fAcc )
					{
						if ( fTargetX > fScrollX ) fScrollX += fAcc;
						else fScrollX -= fAcc;						
					}
					else
						fScrollX = fTargetX;
				}
				/**
				 * Starts a drag from the finger's scaled x. The strip does not use y.
				 */
				void TouchBegin(MotionEvent event) 
				{ 
					m_bTouched = true;
					m_bMoved = false;
					nDir = 0;
					fOrgScrollX = event.getX() *  UserInfo.fScreenWidthScale;
					fTouchStartX = fOrgScrollX;
				}
				void TouchMove(MotionEvent event) 
				{
					float fScroll = event.getX() *  UserInfo.fScreenWidthScale;
					if ( m_bTouched )
					{
						// Each move adds the finger's horizontal change to fScrollX, so the strip
						// tracks the finger, and records the direction.
						if ( fScroll > fOrgScrollX) nDir = -1;
						else if ( fScroll < fOrgScrollX) nDir = 1;
						fScrollX += fScroll - fOrgScrollX;
						fOrgScrollX = fScroll;
						
					}
					// Only a drag more than 50 units from where the touch started counts as a page
					// swipe in TouchEnd.
					if ( Math.abs( fScroll - fTouchStartX ) > 50.0f )
						m_bMoved = true;
				}
				void TouchEnd(MotionEvent event) 
				{
					// A swipe moves the target one page against the finger's direction and clamps
					// it to the valid range. A short drag leaves the target alone, so FrameMove
					// eases the strip back.
					if ( m_bMoved == true )
					{
						if ( nDir < 0 )
							fTargetX += 240;						
						else if ( nDir > 0 )
							fTargetX -= 240;						
						// The first page (0) is the upper limit. The lower limit depends on how
						// many pages the owned items fill.
						if ( fTargetX > 0 ) fTargetX = 0;
						// With a partial last page, the last page starts at -(n/5)*240, so 12
						// items give -480 (three pages). With only full pages it is -(n/5 -
						// 1)*240, so 10 items give -240 (two pages).
						if ( listHaveItems.size()	 % 5 > 0 )
						{
							if ( 	fTargetX <= -(listHaveItems.size()	/ 5) * 240.0f  ) 
								fTargetX = -(listHaveItems.size()	/ 5) * 240.0f; 
						}
						else
						{
							if ( 	fTargetX <= -(listHaveItems.size()	/ 5 -1) * 240.0f  ) 
								fTargetX = -(listHaveItems.size()	/ 5 - 1) * 240.0f;							
						}
					} 
					m_bTouched = false;
					m_bMoved = false;					
				}
			}			
			
			/**
			 * Strip of owned rifles. Its instance initializer binds the shared UserInfo map, so
			 * the strip always shows current ownership.
			 */
			class CRifleInfo extends CItemInfo
			{
				{
					listHaveItems = UserInfo.listHaveRifles;
				}
				void TouchEnd(MotionEvent event) 
				{
					float tx = event.getX() *  UserInfo.fScreenWidthScale;
			    	float ty = MenuLayer.this.height - event.getY() *  UserInfo.fScreenHeightScale;
			    		    	
			    	// Only taps inside the strip's x range 290..530 are tested. The y test below
			    	// narrows this to the strip row.
			    	if ( tx < 530.0f && tx >= 290.0f  ) 
			    	{
			    		Iterator<Integer> itemIterator = listHaveItems.keySet().iterator();
			    		int index = 0;
			    		while(itemIterator.hasNext()) 
						{
							int nRifles = itemIterator.next();							
							// Slot i, counted in the map's insertion order, is centred at fScrollX
							// + 314 + i*48 on y height - 394, with a 48x32 hit box. At fScrollX
							// -240 the sixth item (i 5) sits at 314, the first visible slot.
							float px = fScrollX + 314.0f + index * 48;
							float py = MenuLayer.this.height - 394.0f;
							if ( Math.abs( tx - px) <= 24.0f && Math.abs( ty - py ) <= 16.0f )
							{
								// Slots are 48 apart and the box half-width is 24, so two slots
								// match only on a shared edge, and then the later one wins.
								UserInfo.nEquipedRifle = nRifles;
							}
							++index;
						}
			    	}			    	
					// The equip test ignores m_bMoved, so a touch that ends on a slot equips it
					// whether or not it was a swipe. Paging then runs in the base TouchEnd.
					super.TouchEnd(event);
				}
				void visit(GL10 gl10)
				{
					
					// Draws every owned rifle at its slot, in the map's order. The caller's
					// stencil window hides slots scrolled outside it.
					Iterator<Integer> itemIterator = UserInfo.listHaveRifles.keySet().iterator();
					int index = 0;
					while(itemIterator.hasNext()) 
					{
						int nRifles = itemIterator.next();						
						// The map key is used directly as the index into the small icon list.
						CCSprite sprIcon = listSmallRifleIcons.get(nRifles);
					
						sprIcon.setPosition(fScrollX + 314.0f + index * 48, MenuLayer.this.height - 394.0f);
						sprIcon.visit(gl10);
						++index;
					}
				}
			}
			
			/**
			 * Same strip logic as CRifleInfo, for owned scopes, setting UserInfo.nEquipedScope.
			 */
			class CScopeInfo extends CItemInfo
			{
				{
					listHaveItems = UserInfo.listHaveScopes;
				}
				void TouchEnd(MotionEvent event) 
				{
					float tx = event.getX() *  UserInfo.fScreenWidthScale;
			    	float ty = MenuLayer.this.height - event.getY() *  UserInfo.fScreenHeightScale;
			    		    	
			    	if ( tx < 530.0f && tx >= 290.0f  ) 
			    	{
			    		Iterator<Integer> itemIterator = listHaveItems.keySet().iterator();
			    		int index = 0;
			    		while(itemIterator.hasNext()) 
						{
							int nItemIndex = itemIterator.next();							
							float px = fScrollX + 314.0f + index * 48;
							float py = MenuLayer.this.height - 394.0f;							
							if ( Math.abs( tx - px) <= 24.0f && Math.abs( ty - py ) <= 16.0f )
							{
								UserInfo.nEquipedScope = nItemIndex;
							}
							++index;
						}
			    	}			    	
					super.TouchEnd(event);
				}
				void visit(GL10 gl10)
				{					
					Iterator<Integer> itemIterator = UserInfo.listHaveScopes.keySet().iterator();
					int index = 0;
					while(itemIterator.hasNext()) 
					{
						int nItemIndex = itemIterator.next();						
						CCSprite sprIcon = listSmallScopeIcons.get(nItemIndex);					
						sprIcon.setPosition(fScrollX + 314.0f + index * 48, MenuLayer.this.height - 394.0f);
						sprIcon.visit(gl10);
						++index;
					}
				}
			}
			
			
			/**
			 * Same strip logic as CRifleInfo, for owned gun barrels, setting
			 * UserInfo.nEquipedGunBarrel.
			 */
			class CGunBarrelInfo extends CItemInfo
			{
				{
					listHaveItems = UserInfo.listHaveGunBarrels;
				}
				void TouchEnd(MotionEvent event) 
				{
					float tx = event.getX() *  UserInfo.fScreenWidthScale;
			    	float ty = MenuLayer.this.height - event.getY() *  UserInfo.fScreenHeightScale;
			    		    	
			    	if ( tx < 530.0f && tx >= 290.0f  ) 
			    	{
			    		Iterator<Integer> itemIterator = listHaveItems.keySet().iterator();
			    		int index = 0;
			    		while(itemIterator.hasNext()) 
						{
							int nItemIndex = itemIterator.next();							
							float px = fScrollX + 314.0f + index * 48;
							float py = MenuLayer.this.height - 394.0f;							
							if ( Math.abs( tx - px) <= 24.0f && Math.abs( ty - py ) <= 16.0f )
							{
								UserInfo.nEquipedGunBarrel = nItemIndex;
							}
							++index;
						}
			    	}			    	
					super.TouchEnd(event);
				}
				void visit(GL10 gl10)
				{					
					Iterator<Integer> itemIterator = UserInfo.listHaveGunBarrels.keySet().iterator();
					int index = 0;
					while(itemIterator.hasNext()) 
					{
						int nItemIndex = itemIterator.next();						
						CCSprite sprIcon = listSmallGunBarrelIcons.get(nItemIndex);						
						sprIcon.setPosition(fScrollX + 314.0f + index * 48, MenuLayer.this.height - 394.0f);
						sprIcon.visit(gl10);
						++index;
					}
				}
			}
			
			/**
			 * Same strip logic as CRifleInfo, for owned gun stocks, setting
			 * UserInfo.nEquipedGunStock.
			 */
			class CGunStockInfo extends CItemInfo
			{
				{
					listHaveItems = UserInfo.listHaveGunStocks;
				}
				void TouchEnd(MotionEvent event) 
				{
					float tx = event.getX() *  UserInfo.fScreenWidthScale;
			    	float ty = MenuLayer.this.height - event.getY() *  UserInfo.fScreenHeightScale;
			    		    	
			    	if ( tx < 530.0f && tx >= 290.0f  ) 
			    	{
			    		Iterator<Integer> itemIterator = listHaveItems.keySet().iterator();
			    		int index = 0;
			    		while(itemIterator.hasNext()) 
						{
							int nItemIndex = itemIterator.next();							
							float px = fScrollX + 314.0f + index * 48;
							float py = MenuLayer.this.height - 394.0f;							
							if ( Math.abs( tx - px) <= 24.0f && Math.abs( ty - py ) <= 16.0f )
							{
								UserInfo.nEquipedGunStock = nItemIndex;
							}
							++index;
						}
			    	}			    	
					super.TouchEnd(event);
				}
				void visit(GL10 gl10)
				{					
					Iterator<Integer> itemIterator = UserInfo.listHaveGunStocks.keySet().iterator();
					int index = 0;
					while(itemIterator.hasNext()) 
					{
						int nItemIndex = itemIterator.next();						
						CCSprite sprIcon = listSmallGunStockIcons.get(nItemIndex);						
						sprIcon.setPosition(fScrollX + 314.0f + index * 48, MenuLayer.this.height - 394.0f);
						sprIcon.visit(gl10);
						++index;
					}
				}
			}
			
			
			/**
			 * Same strip logic as CRifleInfo, for owned muzzles, setting UserInfo.nEquipedMuzzle.
			 */
			class CMuzzlesInfo extends CItemInfo
			{
				{
					listHaveItems = UserInfo.listHaveMuzzles;
				}
				void TouchEnd(MotionEvent event) 
				{
					float tx = event.getX() *  UserInfo.fScreenWidthScale;
			    	float ty = MenuLayer.this.height - event.getY() *  UserInfo.fScreenHeightScale;
			    		    	
			    	if ( tx < 530.0f && tx >= 290.0f  ) 
			    	{
			    		Iterator<Integer> itemIterator = listHaveItems.keySet().iterator();
			    		int index = 0;
			    		while(itemIterator.hasNext()) 
						{
							int nItemIndex = itemIterator.next();							
							float px = fScrollX + 314.0f + index * 48;
							float py = MenuLayer.this.height - 394.0f;							
							if ( Math.abs( tx - px) <= 24.0f && Math.abs( ty - py ) <= 16.0f )
							{
								UserInfo.nEquipedMuzzle = nItemIndex;
							}
							++index;
						}
			    	}			    	
					super.TouchEnd(event);
				}
				void visit(GL10 gl10)
				{					
					Iterator<Integer> itemIterator = UserInfo.listHaveMuzzles.keySet().iterator();
					int index = 0;
					while(itemIterator.hasNext()) 
					{
						int nItemIndex = itemIterator.next();						
						CCSprite sprIcon = listSmallMuzzleIcons.get(nItemIndex);						
						sprIcon.setPosition(fScrollX + 314.0f + index * 48, MenuLayer.this.height - 394.0f);
						sprIcon.visit(gl10);
						++index;
					}
				}
			}
			
			/**
			 * Same strip logic as CRifleInfo, for owned magazines, setting
			 * UserInfo.nEquipedMagazine.
			 */
			class CMagazineInfo extends CItemInfo
			{
				{
					listHaveItems = UserInfo.listHaveMagazines;
				}
				void TouchEnd(MotionEvent event) 
				{
					float tx = event.getX() *  UserInfo.fScreenWidthScale;
			    	float ty = MenuLayer.this.height - event.getY() *  UserInfo.fScreenHeightScale;
			    		    	
			    	if ( tx < 530.0f && tx >= 290.0f  ) 
			    	{
			    		Iterator<Integer> itemIterator = listHaveItems.keySet().iterator();
			    		int index = 0;
			    		while(itemIterator.hasNext()) 
						{
							int nItemIndex = itemIterator.next();							
							float px = fScrollX + 314.0f + index * 48;
							float py = MenuLayer.this.height - 394.0f;							
							if ( Math.abs( tx - px) <= 24.0f && Math.abs( ty - py ) <= 16.0f )
							{
								UserInfo.nEquipedMagazine = nItemIndex;
							}
							++index;
						}
			    	}			    	
					super.TouchEnd(event);
				}
				void visit(GL10 gl10)
				{					
					Iterator<Integer> itemIterator = UserInfo.listHaveMagazines.keySet().iterator();
					int index = 0;
					while(itemIterator.hasNext()) 
					{
						int nItemIndex = itemIterator.next();						
						CCSprite sprIcon = listSmallMagazineIcons.get(nItemIndex);						
						sprIcon.setPosition(fScrollX + 314.0f + index * 48, MenuLayer.this.height - 394.0f);
						sprIcon.visit(gl10);
						++index;
					}
				}
			}			
			
			/**
			 * Same strip logic as CRifleInfo, for owned bullets, setting UserInfo.nEquipedBullet.
			 * It also draws each type's quantity.
			 */
			class CBulletInfo extends CItemInfo
			{
				{
					listHaveItems = UserInfo.listHaveBullets;
				}
				void TouchEnd(MotionEvent event) 
				{
					float tx = event.getX() *  UserInfo.fScreenWidthScale;
			    	float ty = MenuLayer.this.height - event.getY() *  UserInfo.fScreenHeightScale;
			    		    	
			    	if ( tx < 530.0f && tx >= 290.0f  ) 
			    	{
			    		Iterator<Integer> itemIterator = listHaveItems.keySet().iterator();
			    		int index = 0;
			    		while(itemIterator.hasNext()) 
						{
							int nItemIndex = itemIterator.next();							
							float px = fScrollX + 314.0f + index * 48;
							float py = MenuLayer.this.height - 394.0f;
							if ( Math.abs( tx - px) <= 24.0f && Math.abs( ty - py ) <= 16.0f )
							{
								UserInfo.nEquipedBullet = nItemIndex;
							}
							++index;
						}
			    	}			    	
					super.TouchEnd(event);
				}
				
				
				void visit(GL10 gl10)
				{					
					Iterator<Integer> itemIterator = UserInfo.listHaveBullets.keySet().iterator();
					int index = 0;
					while(itemIterator.hasNext()) 
					{
						int nItemIndex = itemIterator.next();						
						CCSprite sprIcon = listSmallBulletIcons.get(nItemIndex);
					
						sprIcon.setPosition(fScrollX + 314.0f + index * 48, MenuLayer.this.height - 394.0f);
						sprIcon.visit(gl10);
						// Shows the owned quantity right-aligned 3 units inside the slot's right
						// edge (centre + 24) and 9 units below its centre.
						lblaInfo.setString(""+UserInfo.listHaveBullets.get(nItemIndex).nQuntity );
						lblaInfo.setPosition(fScrollX + 314.0f + index * 48 + 24 - 3, MenuLayer.this.height - 394.0f - 9);
						lblaInfo.setAnchorPoint(1.0f,0.5f);
						lblaInfo.visit(gl10);
						++index;
					}
				}
			}			
			
			/**
			 * The strip currently shown and driven by touches. It starts on rifles and changes
			 * when a large icon is tapped.
			 */
			CItemInfo SelInfo = null;
			CRifleInfo rifleInfo = new CRifleInfo();
			CScopeInfo scopeInfo = new CScopeInfo();
			CGunBarrelInfo gunbarrelInfo = new CGunBarrelInfo();
			CGunStockInfo gunstockInfo = new CGunStockInfo();
			CMagazineInfo magazineInfo = new CMagazineInfo();
			CMuzzlesInfo muzzleInfo = new CMuzzlesInfo();
			CBulletInfo bulletInfo = new CBulletInfo();
			
			
			CCColorLayer mask = null;
			public CMenu_Equip()
			{				
				Boolean bFlip = false;
				for ( int i = 0; i < 16; ++i)
				{
					sprRifleNames[i] = CCSprite.sprite("sorce/menu/font_rifle.png");
					// Each rifle name is a 105x10 slice at row i of the shared texture. Rifle 3,
					// for example, uses the slice starting at y 30.
					sprRifleNames[i].setTextureRect(0.0f,i * 10.0f,105.0f,10.0f, bFlip);
					sprRifleNames[i].setAnchorPoint(0.5f,0.5f);
					sprRifleNames[i].setPosition(410.0f, 232.0f);
				}
				sprBtnOn = CCSprite.sprite( "sorce/menu/Myroom_EQ_on.png");
				sprBtnOn.setPosition(405.0f, height - 114);
				
				lblaInfo = CCLabelAtlas.label("", "sorce/menu/EQ_font_nomal.png", 7, 10, '0'); 
				lblaInfo.setAnchorPoint(0.0f, 0.5f);
				lblaInfoGr = CCLabelAtlas.label("", "sorce/menu/EQ_font_green.png", 7, 10, '0'); 
				lblaInfoGr.setAnchorPoint(0.0f, 0.5f);
				sprFrBracket = CCSprite.sprite("sorce/menu/EQ_font_unit_green.png");
				sprFrBracket.setTextureRect(0.0f,0.0f,5.0f,11.0f, bFlip);
				sprFrBracket.setAnchorPoint(0.0f, 0.5f);
				sprBkBracket = CCSprite.sprite("sorce/menu/EQ_font_unit_green.png");
				sprBkBracket.setTextureRect(5.0f,0.0f,5.0f,11.0f, bFlip);
				sprBkBracket.setAnchorPoint(0.0f, 0.5f);	
				sprPlus = CCSprite.sprite("sorce/menu/EQ_font_unit_green.png");
				sprPlus.setTextureRect(56.0f,1.0f,10.0f,9.0f, bFlip);
				sprPlus.setAnchorPoint(0.0f, 0.5f);
				sprMinus = CCSprite.sprite("sorce/menu/EQ_font_unit_green.png");
				sprMinus.setTextureRect(46.0f,9.0f,6.0f,1.0f, bFlip);
				sprMinus.setAnchorPoint(0.0f, 0.5f);
				sprPercent = CCSprite.sprite("sorce/menu/EQ_font_unit_green.png");
				sprPercent.setTextureRect(10.0f,0.0f,9.0f,10.0f, bFlip);
				sprPercent.setAnchorPoint(0.0f, 0.5f);				
				sprWMeter = CCSprite.sprite("sorce/menu/EQ_font_unit_nomal.png");
				sprWMeter.setTextureRect(46.0f,0.0f,10.0f,7.0f, bFlip);
				sprWMeter.setAnchorPoint(0.0f, 0.5f);
				sprWPercent = CCSprite.sprite("sorce/menu/EQ_font_unit_nomal.png");
				sprWPercent.setTextureRect(10.0f,0.0f,9.0f,10.0f, bFlip);
				sprWPercent.setAnchorPoint(0.0f, 0.5f);
				sprWMPS = CCSprite.sprite("sorce/menu/EQ_font_unit_nomal.png");
				sprWMPS.setTextureRect(20.0f,0.0f,25.0f,12.0f, bFlip);
				sprWMPS.setAnchorPoint(0.0f, 0.5f);
				
				// This load order makes a list position equal the item number, e.g. Rifle_Large_1
				// at index 0.
				for ( int i = 0; i < 16; ++i)
				{
					listLargeRifleIcons.add(CCSprite.sprite("sorce/menu/Rifle_Large_"+ (i + 1) +".png"));
				}
				for ( int i = 0; i < 6; ++i)
				{
					listLargeScopeIcons.add(CCSprite.sprite("sorce/menu/Icon_scope_"+ (i + 1) + ".png"));
				}
				for ( int i = 0; i < 6; ++i)
				{
					listLargeGunBarrelIcons.add(CCSprite.sprite("sorce/menu/Icon_gunbarell_"+ (i + 1) + ".png"));
				}
				for ( int i = 0; i < 6; ++i)
				{
					listLargeGunStockIcons.add(CCSprite.sprite("sorce/menu/Icon_gunstock_"+ (i + 1) + ".png"));
				}
				for ( int i = 0; i < 6; ++i)
				{
					listLargeMuzzleIcons.add(CCSprite.sprite("sorce/menu/Icon_M_Brack_"+ (i + 1) + ".png"));
				}			
				for ( int i = 0; i < 6; ++i)
				{
					listLargeMagazineIcons.add(CCSprite.sprite("sorce/menu/Icon_magazine_"+ (i + 1) + ".png"));
				}
				for ( int i = 0; i < 6; ++i)
				{
					listLargeBulletIcons.add(CCSprite.sprite("sorce/menu/Icon_Bullet_"+ (i + 1) + ".png"));
				}
				
				for ( int i = 0; i < 16; ++i)
				{
					listSmallRifleIcons.add(CCSprite.sprite("sorce/menu/Rifle_small_"+ (i + 1) +".png"));
				}				
				for ( int i = 0; i < 6; ++i)
				{
					listSmallScopeIcons.add(CCSprite.sprite("sorce/menu/SmallIcon_scope_"+ (i + 1) + ".png"));
				}
				for ( int i = 0; i < 6; ++i)
				{
					listSmallGunBarrelIcons.add(CCSprite.sprite("sorce/menu/SmallIcon_gunbarell_"+ (i + 1) + ".png"));
				}
				for ( int i = 0; i < 6; ++i)
				{
					listSmallGunStockIcons.add(CCSprite.sprite("sorce/menu/SmallIcon_gunstock_"+ (i + 1) + ".png"));
				}
				for ( int i = 0; i < 6; ++i)
				{
					listSmallMuzzleIcons.add(CCSprite.sprite("sorce/menu/SmallIcon_M_Brack_"+ (i + 1) + ".png"));
				}			
				for ( int i = 0; i < 6; ++i)
				{
					listSmallMagazineIcons.add(CCSprite.sprite("sorce/menu/SmallIcon_magazine_"+ (i + 1) + ".png"));
				}
				for ( int i = 0; i < 6; ++i)
				{
					listSmallBulletIcons.add(CCSprite.sprite("sorce/menu/SmallIcon_bullet_"+ (i + 1) + ".png"));
				}
				
				activeIcons = listLargeBulletIcons;				
				SelInfo = rifleInfo;
				// Clip window for the small-icon strip: 238x32 with its lower-left corner at (291,
				// height - 410). With height 480 it covers y 70..102, around the strip's centre
				// line at 86.
				mask = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255) , 238.0f, 32.0f);
				mask.setPosition( 291.0f, height - 410.0f);
			}
			
			@Override
			void Init()
			{
				// The background is loaded here, not in the constructor, so Release can evict it
				// and a later Init can reload it.
				sprBG = CCSprite.sprite("sorce/menu/MYROOM_EQ_background.png");
				sprBG.setPosition(530.0f, height - 285.0f);
			}
			
			void Release()
			{
				sprBG = null;
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/MYROOM_EQ_background.png");
			}
			
			@Override
			void FrameMove(float dt)
			{
				// Only the visible strip eases. The others keep their offsets until they are shown
				// again.
				SelInfo.FrameMove(dt);
			}
			
			@Override
			void onSaveInstanceState(Bundle savedInstanceState) {
				savedInstanceState.putInt("ActiveMyRoomMenu", 0);
			}
			
			@Override
			void onRestoreInstanceState(Bundle savedInstanceState) {
			}
			
			@Override
			void SetTouchBegin(MotionEvent event)
			{
				// The large icons' positions come from the last visit, which places them every
				// frame. A tap on one selects its strip and vibrates. The checks run in a fixed
				// order, so where boxes overlap the later one wins.
				float tx =  event.getX() * UserInfo.fScreenWidthScale;
		    	float ty = MenuLayer.this.height - event.getY() *  UserInfo.fScreenHeightScale;
				CCSprite sprActRifle = listLargeRifleIcons.get(UserInfo.nEquipedRifle);
				CGPoint point = sprActRifle.getPosition();
				float fWidth = sprActRifle.getTexture().getWidth();
				float fHeight = sprActRifle.getTexture().getHeight();
				if ( Math.abs( tx - point.x  ) <= (fWidth / 2.0f) && Math.abs( ty - point.y ) <= (fHeight / 2.0f) )
				{					
					SelInfo = rifleInfo;
					CVibratorManager.SetVibe(20);
				}
				
				CCSprite sprActScope = listLargeScopeIcons.get(UserInfo.nEquipedScope);
				point = sprActScope.getPosition();
				fWidth = sprActScope.getTexture().getWidth();
				fHeight = sprActScope.getTexture().getHeight();
				if ( Math.abs( tx - point.x  ) <= (fWidth / 2.0f) && Math.abs( ty - point.y ) <= (fHeight / 2.0f) )
				{					
					SelInfo = scopeInfo;
					CVibratorManager.SetVibe(20);
				}
				
				CCSprite sprActGuBarrel = listLargeGunBarrelIcons.get(UserInfo.nEquipedGunBarrel);
				point = sprActGuBarrel.getPosition();
				fWidth = sprActGuBarrel.getTexture().getWidth();
				fHeight = sprActGuBarrel.getTexture().getHeight();
				if ( Math.abs( tx - point.x  ) <= (fWidth / 2.0f) && Math.abs( ty - point.y ) <= (fHeight / 2.0f) )
				{					
					SelInfo = gunbarrelInfo;
					CVibratorManager.SetVibe(20);
				}
				
				CCSprite sprActGunStock = listLargeGunStockIcons.get(UserInfo.nEquipedGunStock);
				point = sprActGunStock.getPosition();
				fWidth = sprActGunStock.getTexture().getWidth();
				fHeight = sprActGunStock.getTexture().getHeight();
				if ( Math.abs( tx - point.x  ) <= (fWidth / 2.0f) && Math.abs( ty - point.y ) <= (fHeight / 2.0f) )
				{					
					SelInfo = gunstockInfo;
					CVibratorManager.SetVibe(20);
				}
				
				CCSprite sprActMuzzle = listLargeMuzzleIcons.get(UserInfo.nEquipedMuzzle);
				point = sprActMuzzle.getPosition();
				fWidth = sprActMuzzle.getTexture().getWidth();
				fHeight = sprActMuzzle.getTexture().getHeight();
				if ( Math.abs( tx - point.x  ) <= (fWidth / 2.0f) && Math.abs( ty - point.y ) <= (fHeight / 2.0f) )
				{					
					SelInfo = muzzleInfo;
					CVibratorManager.SetVibe(20);
				}
				
				CCSprite sprActMagazine = listLargeMagazineIcons.get(UserInfo.nEquipedMagazine);
				point = sprActMagazine.getPosition();
				fWidth = sprActMagazine.getTexture().getWidth();
				fHeight = sprActMagazine.getTexture().getHeight();
				if ( Math.abs( tx - point.x  ) <= (fWidth / 2.0f) && Math.abs( ty - point.y ) <= (fHeight / 2.0f) )
				{					
					SelInfo = magazineInfo;
					CVibratorManager.SetVibe(20);
				}				
				CCSprite sprActBullet = listLargeBulletIcons.get(UserInfo.nEquipedBullet);
				point = sprActBullet.getPosition();
				fWidth = sprActBullet.getTexture().getWidth();
				fHeight = sprActBullet.getTexture().getHeight();
				if ( Math.abs( tx - point.x  ) <= (fWidth / 2.0f) && Math.abs( ty - point.y ) <= (fHeight / 2.0f) )
				{					
					SelInfo = bulletInfo;
					CVibratorManager.SetVibe(20);
				}
				// The chosen strip, new or unchanged, always receives the touch start.
				SelInfo.TouchBegin(event);
			}
			
			@Override
			void SetTouchEnd(MotionEvent event)
			{
				SelInfo.TouchEnd(event);
				// Saves after every touch end on this tab, whether or not the equipment changed.
				UserInfo.FileSave();
			}
			
			@Override
			void SetTouchMove(MotionEvent event)
			{
				SelInfo.TouchMove(event);
			}
			
			/**
			 * Page markers are created anew on every draw, and the list is cleared at the end of
			 * visit.
			 */
			List<CCSprite> listPageDark = new LinkedList<CCSprite>();
			@Override
			void visit(GL10 gl10) 
			{
				super.visit(gl10);
				sprRifleNames[ UserInfo.nEquipedRifle ].visit(gl10);				
				
				// Stats come from the UserInfo catalog entries for the equipped items. Each cast
				// expects its catalog to hold the matching info type.
				UserInfo.CRifleInfo rifleinfo = (UserInfo.CRifleInfo)UserInfo.listRifle.get(UserInfo.nEquipedRifle);
				UserInfo.CBulletInfo bulletinfo = (UserInfo.CBulletInfo)UserInfo.listBullet.get(UserInfo.nEquipedBullet);
				UserInfo.CGunBarrelInfo gunbarrelinfo = (UserInfo.CGunBarrelInfo)UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel);
				UserInfo.CGunStockInfo gunstockinfo = (UserInfo.CGunStockInfo)UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);				
				UserInfo.CScopeInfo scopeinfo = (UserInfo.CScopeInfo)UserInfo.listScope.get(UserInfo.nEquipedScope);
				UserInfo.CMuzzleInfo muzzleinfo= (UserInfo.CMuzzleInfo)UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);				
				
				float fDamage = rifleinfo.fDamage;				
				float fBullDamage = bulletinfo.fDamage;
				// Damage row: rifle damage times 100, plus the bullet's damage minus 100 as a
				// green "+n%" bonus. Bullet damage 120 shows (+20%); 100 shows no bracket, because
				// DrawStatNum skips a zero bonus.
				DrawStatNum( gl10, 615.0f, 297.0f, (int)(fDamage * 100), null, sprPlus, (int)fBullDamage - 100, sprPercent);
				
				float fRange = rifleinfo.fRange;				
				float fGunBarrelRange = gunbarrelinfo.fRange;				
				// Range row: rifle range with the sprWMeter glyph, plus the barrel's range minus
				// 100 as a bonus percentage.
				DrawStatNum( gl10, 615.0f, 272.0f, (int)fRange, sprWMeter, sprPlus, (int)fGunBarrelRange - 100, sprPercent);
				
				float fAccuracy = rifleinfo.fAccuracy;				
				// Accuracy has no bonus. val2 is 0, so no bracket is drawn.
				DrawStatNum( gl10, 615.0f, 247.0f, (int)fAccuracy, sprWPercent, sprPlus, 0, sprPercent);
				
				float fVelocity = rifleinfo.fBulletSpeed;				
				float fGunBarreVelocity = gunbarrelinfo.fBulletSpeed;				
				// Velocity row: rifle bullet speed with the sprWMPS glyph, plus the barrel's
				// bullet speed minus 100 as a bonus.
				DrawStatNum( gl10, 615.0f, 221.0f, (int)fVelocity, sprWMPS, sprPlus, (int)fGunBarreVelocity - 100, sprPercent);
				
				float fRecoil = rifleinfo.fRecoil;				
				float fMuzzRecoil = muzzleinfo.fRecoil;				
				// Recoil row: the muzzle value becomes a reduction, 100 minus the muzzle recoil,
				// drawn after a minus sign. Muzzle recoil 80 shows (-20%).
				DrawStatNum( gl10, 615.0f, 196.0f, (int)fRecoil, null, sprMinus, 100 - (int)fMuzzRecoil, sprPercent);
				
				float fDelay = rifleinfo.fDelay;				
				float fGunStockDelay = gunstockinfo.fDelay;
				float fSmazzDelay = UserInfo.listStatus.get(UserInfo.nDelayLV).fDelay;
				// Delay row: rifle delay times 1000. The bonus is the truncated value of 1 /
				// fGunStockDelay * fSmazzDelay, minus 100, where fSmazzDelay is the status entry
				// for the player's nDelayLV.
				DrawStatNum( gl10, 615.0f, 171.0f, (int)( fDelay * 1000), null, sprPlus, (int)( 1 / fGunStockDelay * fSmazzDelay ) -100, sprPercent);				
				
				float fScope = scopeinfo.fScale;				
				// The scope rows show fScale and fSize with a percent glyph and no bonus.
				DrawStatNum( gl10, 615.0f, 146.0f, (int)fScope, sprWPercent, null, 0, null);
								
				float fZoom = scopeinfo.fSize;				
				DrawStatNum( gl10, 615.0f, 121.0f, (int)fZoom, sprWPercent, null, 0, null);
				
				int nMagazine= ((UserInfo.CMagazineInfo)UserInfo.listMagazine.get(UserInfo.nEquipedMagazine)).nMaxBullet;			
				// The magazine row shows only the plain capacity.
				DrawStatNum( gl10, 615.0f, 96.0f, nMagazine, null, null, 0, null);
				
				// The large icons are positioned here every frame, and SetTouchBegin reads these
				// positions. The rifle sits on top and the six parts in two rows of three, 86
				// units apart.
				CCSprite sprActRifle = listLargeRifleIcons.get(UserInfo.nEquipedRifle);
				sprActRifle.setPosition(411,height - 200.0f);
				sprActRifle.visit(gl10);
				CCSprite sprActScope = listLargeScopeIcons.get(UserInfo.nEquipedScope);
				sprActScope.setPosition(326.0f, height - 289.0f);
				sprActScope.visit(gl10);
				CCSprite sprActGuBarrel = listLargeGunBarrelIcons.get(UserInfo.nEquipedGunBarrel);
				sprActGuBarrel.setPosition(412.0f, height - 289.0f);
				sprActGuBarrel.visit(gl10);
				CCSprite sprActGunStock = listLargeGunStockIcons.get(UserInfo.nEquipedGunStock);
				sprActGunStock.setPosition(498.0f, height - 289.0f);
				sprActGunStock.visit(gl10);
				CCSprite sprActMuzzle = listLargeMuzzleIcons.get(UserInfo.nEquipedMuzzle);
				sprActMuzzle.setPosition(326.0f, height - 289.0f - 51.0f);
				sprActMuzzle.visit(gl10);
				CCSprite sprActMagazine = listLargeMagazineIcons.get(UserInfo.nEquipedMagazine);
				sprActMagazine.setPosition(412.0f, height - 289.0f - 51.0f);
				sprActMagazine.visit(gl10);
				CCSprite sprActBullet = listLargeBulletIcons.get(UserInfo.nEquipedBullet);
				sprActBullet.setPosition(498.0f, height - 340.0f);
				sprActBullet.visit(gl10);
				// Quantity of the equipped bullet type from the owned map, right-aligned at x 530.
				lblaInfo.setString( "" + UserInfo.listHaveBullets.get( UserInfo.nEquipedBullet ).nQuntity);
				lblaInfo.setPosition( 530.0f, height - 350.0f);
				lblaInfo.setAnchorPoint(1.0f,0.5f);
				lblaInfo.visit(gl10);
							
				// Stencil clipping. Under GL_NEVER the mask draws no colour but increments the
				// stencil where it covers. The strip then draws only where the stencil is
				// non-zero, so icons outside the 238x32 window are hidden. The layer clears the
				// stencil buffer every frame.
				gl10.glEnable(GL10.GL_STENCIL_TEST);
				gl10.glStencilFunc(GL10.GL_NEVER, 1, 1);
				gl10.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);
				mask.visit(gl10);
								
				gl10.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl10.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);				
								
				SelInfo.visit(gl10);
				// The stencil is switched off before the page markers, which lie outside the
				// window.
				gl10.glDisable(GL10.GL_STENCIL_TEST);
				
				// one page marker per five owned items
				Iterator<Integer> itemIterator = SelInfo.listHaveItems.keySet().iterator();
				// There is always at least one marker, even with no owned items. Another is added
				// each time a sixth item starts a new page, so 12 items give 3 markers and 10 give
				// 2, matching the pages TouchEnd allows.
				listPageDark.add(CCSprite.sprite("sorce/menu/menu_page_dark.png"));
	    		int index = 0;
	    		while(itemIterator.hasNext()) 
				{
					itemIterator.next();	
					if (index >= 5)
					{
						listPageDark.add(CCSprite.sprite("sorce/menu/menu_page_dark.png"));
						index = 0;
					}
					++index;
				}
	    		int nSize = listPageDark.size();
				for ( int i = 0; i < nSize; ++i)
				{
					// Markers are centred on x 420 and spaced 20 apart, so three markers sit at
					// 390, 410 and 430.
					listPageDark.get(i).setPosition(420 - listPageDark.size() * 10 + i * 20, height - 369);
					listPageDark.get(i).visit(gl10);
				}
				CCSprite light = CCSprite.sprite("sorce/menu/menu_page_light.png");
				// The light marker follows the target page, not the current scroll, so it jumps as
				// soon as a swipe ends. fTargetX -480 puts it on the third marker.
				light.setPosition(420 - listPageDark.size() * 10 +  (-SelInfo.fTargetX / 240) * 20, height - 369);
				light.visit(gl10);
				listPageDark.clear();
			}

			/**
			 * Draws one stat line left to right from (x, y). It draws the value and an optional
			 * unit glyph. When val2 is non-zero it adds a bracketed green bonus: an optional sign,
			 * the number and an optional suffix. Each part's x is derived from the part before it.
			 */
			void DrawStatNum( GL10 gl10, float x, float y, int val,CCSprite sprFormer,CCSprite sprAdditional,int val2, CCSprite sprLast)
			{
				// Both label atlases use glyphs 7 units wide, so each number's width is taken as
				// the value GetCiphers returns times 7.
				int nCipher_val = CJunMath.GetCiphers(val);
				int nCipher_val2 = CJunMath.GetCiphers(val2);
				lblaInfo.setPosition(x, y);
				lblaInfo.setString("" + val);
				lblaInfo.setAnchorPoint(0.0f,0.5f);
				lblaInfo.visit(gl10);					
				if ( sprFormer != null)
				{
					// The unit glyph starts 2 units after the number. For x 615 and a result of 3
					// that is 615 + 21 + 2 = 638.
					sprFormer.setPosition( lblaInfo.getPosition().x + nCipher_val * 7 + 2, y);
					sprFormer.visit(gl10);					
				}
				// 브래킷
				if ( val2 != 0 )
				{
					// 앞 브래킷
					if ( sprFormer != null)
					{
						// The opening bracket goes after the unit glyph if there is one, otherwise
						// straight after the number.
						sprFrBracket.setPosition( sprFormer.getPosition().x + sprFormer.getTextureRect().size.width + 2, y);
						sprFrBracket.visit(gl10);						
					}
					else
					{
						sprFrBracket.setPosition( lblaInfo.getPosition().x + nCipher_val * 7 + 2, y);
						sprFrBracket.visit(gl10);
					}
					// +-
					if ( sprAdditional != null)
					{
						// The bracket slice is 5 wide, so the sign starts right after it. The
						// green number follows at the sign's slice width plus 2.
						sprAdditional.setPosition( sprFrBracket.getPosition().x + 5, y );
						sprAdditional.visit(gl10);
						lblaInfoGr.setPosition( sprAdditional.getPosition().x + sprAdditional.getTextureRect().size.width + 2, y );
						lblaInfoGr.setString("" + val2);
						lblaInfoGr.visit(gl10);
					}
					else
					{
						lblaInfoGr.setPosition( sprFrBracket.getPosition().x + 5, y );
						lblaInfoGr.setString("" + val2);
						lblaInfoGr.visit(gl10);						
					}
					// 뒤 브래킷					
					if ( sprLast != null)
					{
						// The suffix and the closing bracket follow the green number, whose width
						// is again its digit count times 7.
						sprLast.setPosition( lblaInfoGr.getPosition().x + nCipher_val2 * 7, y );
						sprLast.visit(gl10);
						sprBkBracket.setPosition( sprLast.getPosition().x + sprLast.getTextureRect().size.width + 2, y);
						sprBkBracket.visit(gl10);						
					}
					else
					{
						sprBkBracket.setPosition( lblaInfoGr.getPosition().x + nCipher_val2 * 7, y);
						sprBkBracket.visit(gl10);
					}
				}
			}
		}
		
		/**
		 * Base for the two my-room tabs. It draws the tab's on-state button and, once loaded, its
		 * background; every other hook is a no-op.
		 */
		class CMenu
		{
			CCSprite sprBG;
			CCSprite sprBtnOn;
			
			public CMenu()
			{
			}
			
			void visit(GL10 gl10)
			{
				if ( sprBtnOn != null )
					sprBtnOn.visit(gl10);
				if ( sprBG != null )
					sprBG.visit(gl10);
			}
			void FrameMove(float dt) {}
			void Init() {}
			void SetTouchBegin(MotionEvent event) {}
			void SetTouchEnd(MotionEvent event) {}
			void SetTouchMove(MotionEvent event) {}
			void onRestoreInstanceState(Bundle savedInstanceState) {}
			void onSaveInstanceState(Bundle savedInstanceState) {}
		}
		
	}
	
	/**
	 * While true, the layer dims the whole screen with m_ReadyFillter. A stage tap sets it and
	 * Init clears it.
	 */
	boolean bReady = false;
	CCColorLayer m_ReadyFillter;
    CCSprite m_BGSprite;
    CCSprite m_sprActiveButton;
	/**
	 * Left-side section buttons in SetSubMenu order: training, mission, item shop, my room.
	 */
	CCSprite[] m_sprButtons = new CCSprite[4];
	
	CTrainingSelect m_trainingSelect;
	CMissionSelect m_missionSelect;
	CItemShop m_itemshopSelect;
	CMyRoom m_myroom;
	/**
	 * Logical screen size, fixed at 800x480 by the constructor. All layout and converted touch
	 * coordinates use this space.
	 */
	float width,height;
	/**
	 * The layer itself, used by inner classes to schedule the layer's start methods.
	 */
	MenuLayer thisLayer;
	/**
	 * 0 until the first FrameMove. While it is 0, visit only sets the clear colour and returns.
	 */
	int nSceneMode = 0;
	CCSprite m_BackImage = null;
	/**
	 * Whether the music has been started. visit starts it once while this is false; Init and
	 * ResumeSound clear it.
	 */
	boolean bVisited = false;
	/**
	 * Initial value for the gold label. Init replaces the label text with UserInfo.nScore through
	 * SetScore.
	 */
	long m_nGold = 0;
	AudioManager m_audioManager;
	MediaPlayer m_mp;
	SoundPool sound_pool;
	int sound_button;
	int sound_cardspin;
	/**
	 * Private, so instances come only from Create. The body runs under a lock on the new object
	 * and first blocks the calling thread for one second.
	 */
	private MenuLayer() {
		synchronized(this)
		{
			try 
			{
				Thread.sleep(1000);
			} catch (InterruptedException e) 
			{
				e.printStackTrace();
			}
			Activity activity = CCDirector.sharedDirector().getActivity();
			// "audio" is the value of Context.AUDIO_SERVICE.
			m_audioManager = (AudioManager)activity.getSystemService("audio");
			m_mp = MediaPlayer.create(activity, R.raw.main_menu);
			// API 21 and above build the pool with audio attributes; earlier versions use the
			// older constructor on the music stream. Both allow 8 simultaneous streams.
			if ( 21 <= Build.VERSION.SDK_INT) {
				AudioAttributes audioAttributes = new AudioAttributes.Builder()
			        .setUsage(AudioAttributes.USAGE_GAME)
			        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
			        .build();
				sound_pool = new SoundPool.Builder().setAudioAttributes(audioAttributes)
						.setMaxStreams(8).build();
			}
			else {
				sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			}
			// The returned ids are what play() takes later. SoundPool loads samples
			// asynchronously.
			sound_button  = sound_pool.load(activity, R.raw.menu_button, 0);
			sound_cardspin = sound_pool.load(activity, R.raw.itemshop_cardspin, 0);
			nSceneMode = 0;
			bVisited = false;
			
			thisLayer = this;
			// Half-transparent black overlay (alpha 128 of 255) across the whole 800x480 screen,
			// drawn while bReady is true.
			m_ReadyFillter = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 128), 800.0f, 480.0f);
	        width = 800.0f;
	        height = 480.0f;
	        
	        // Buttons are anchored at their top-left corner (anchor 0,1). The position is
	        // therefore the top-left, and the touch test in ccTouchesBegan extends right and down
	        // from it.
	        m_sprButtons[0] = CCSprite.sprite("sorce/menu/menu_select_training.png");
	        m_sprButtons[0].setPosition(14.0f,height - 140.0f);
	        m_sprButtons[0].setAnchorPoint(0.0f, 1.0f);
	        m_sprButtons[1] = CCSprite.sprite("sorce/menu/menu_select_mission.png");	
	        m_sprButtons[1].setPosition(17.0f,height - 140.0f - 54.0f);
	        m_sprButtons[1].setAnchorPoint(0.0f, 1.0f);
	        m_sprButtons[2] = CCSprite.sprite("sorce/menu/menu_select_itemshop.png");	
	        m_sprButtons[2].setPosition(14.0f,height - 140.0f- 104.0f);
	        m_sprButtons[2].setAnchorPoint(0.0f, 1.0f);
	        m_sprButtons[3] = CCSprite.sprite("sorce/menu/menu_select_myroom.png");
	        m_sprButtons[3].setPosition(14.0f,height - 140.0f-157.0f);
	        m_sprButtons[3].setAnchorPoint(0.0f, 1.0f);
	        
	        // These constructors create objects only. The training, mission and shop menus load
	        // their sprites in Init, which Create calls next.
	        m_trainingSelect = new CTrainingSelect();	        
	        m_missionSelect = new CMissionSelect();
	        m_itemshopSelect = new CItemShop();
	        m_myroom = new CMyRoom();
	        // m_nGold is 0 here, so the label reads 0 until Init calls SetScore.
	        goldUI = new CGoldUI(m_nGold);
	        
	        m_sprActiveButton = m_sprButtons[0];
	        SetSubMenu(0);     
	        
        	CCDirector.sharedDirector().setDisplayFPS(false);
	        
	        // One-kill point counter. visit refreshes it from UserInfo.nOneKillPoint every frame.
	        lblaOP = CCLabelAtlas.label( "" , "sorce/menu/Font_OnekillPoint.png", 12, 15, '0');
			lblaOP.setAnchorPoint(0.0f, 0.5f);
			lblaOP.setPosition(704.0f,height -  59.0f);
			setIsTouchEnabled(true);
			
			 // Logs heap figures in whole megabytes.
			 Log.d("TAG", "TOTAL MEMORY : " + Runtime.getRuntime().totalMemory()/(1024*1024) + "MB");
		        Log.d("TAG", "MAX MEMORY : " + Runtime.getRuntime().maxMemory() /(1024*1024) + "MB");
		        Log.d("TAG", "FREE MEMORY : " + Runtime.getRuntime().freeMemory() /(1024*1024) + "MB");
		        Log.d("TAG", "ALLOCATION MEMORY : " 
		        + ((Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory())/(1024*1024)) 
		        + "MB");
		}
	}
	
	/**
	 * True from Init until a stage starts. It makes repeated Create calls skip the rebuild.
	 */
	boolean m_bInited = false;
	void Init()
	{		
		if ( m_bInited == true ) return;
		bReady = false;
		bVisited = false;		
		Activity activity = CCDirector.sharedDirector().getActivity();
		// The background images are recreated on each Init, because the start methods drop
		// m_BGSprite and evict its texture.
		m_BackImage = CCSprite.sprite("sorce/zombie_backimage.png");
        m_BackImage.setPosition(width / 2.0f, height / 2.0f);
        
        m_BGSprite = CCSprite.sprite("sorce/menu/Menu_background.png");
        m_BGSprite.setColor(ccColor3B.ccc3(256, 256, 256));
        m_BGSprite.setPosition(width / 2.0f, height / 2.0f);
		// A stage start or onSaveInstanceState may have released the audio, so it is recreated
		// when missing.
		if ( m_mp == null )
			m_mp = MediaPlayer.create(activity, R.raw.main_menu);
		if ( sound_pool == null )
		{
			if ( 21 <= Build.VERSION.SDK_INT) {
				AudioAttributes audioAttributes = new AudioAttributes.Builder()
			        .setUsage(AudioAttributes.USAGE_GAME)
			        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
			        .build();
				sound_pool = new SoundPool.Builder().setAudioAttributes(audioAttributes)
						.setMaxStreams(8).build();
			}
			else {
				sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			}
			sound_button  = sound_pool.load(activity, R.raw.menu_button, 0);
			sound_cardspin = sound_pool.load(activity, R.raw.itemshop_cardspin, 0);
		}
		// Resets every bottle item not in the collected state back to the none state. Keys are
		// (i+1)*100 + j for i and j in 0..19, i.e. 101..119, 201..219 and so on up to 2001..2019.
		// Missing keys are skipped.
		for ( int i = 0; i < 20; ++i )
		{
			for ( int j = 0; j < 20; ++j)
			{
				UserInfo.CBottleItemInfo item = UserInfo.listBottleItemInfo.get( (i+1) * 100 + j);
				if ( item != null)
				{
					if ( item.m_byState != UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET )
					{
						item.m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_NONE;
					}
				}
			}
		}
		
		// Same reset for training point entries, keyed (i+1)*10000 + (j+1)*100 + z. For example, i
		// 0, j 1, z 5 gives 10205; the keys run from 10100 to 50519.
		for ( int i = 0; i < 5; ++i )
		{
			for ( int j = 0; j < 5; ++j)
			{
				for ( int z = 0; z < 20; ++z)
				{				
					UserInfo.CTrainingOPInfo item = UserInfo.listTrainingOPInfo.get( (i + 1) * 10000 + (j + 1) *100 + z);
					if ( item != null)
					{
						if ( item.m_byState != UserInfo.CTrainingOPInfo.STATE_GET )
						{
							item.m_byState = UserInfo.CTrainingOPInfo.STATE_NONE;
						}
					}
				}
			}
		}
		
		// The sub-menus are null after a stage start, so they are rebuilt here before their Init
		// runs.
		if ( m_trainingSelect == null )
			m_trainingSelect = new CTrainingSelect();
        
		m_trainingSelect.Init();
		if ( m_itemshopSelect == null )
			m_itemshopSelect = new CItemShop();
		m_itemshopSelect.Init();
		if ( m_missionSelect == null )
			m_missionSelect = new CMissionSelect();
		m_missionSelect.Init();
		if ( m_myroom == null)
			m_myroom = new CMyRoom();
		m_myroom.Init();
		// Re-selects the section whose button was active, so returning to the menu shows the same
		// section. Before this, m_activeSubMenu could still point at a released object.
		for ( int i = 0; i < 4; ++i )
		{
			if ( m_sprActiveButton == m_sprButtons[i] )
			{
				SetSubMenu(i);
				break;
			}
		}		
		// The scheduler receives the method name as a string, so renaming FrameMove would break
		// this call and every unschedule("FrameMove").
		schedule("FrameMove");
		
		m_bInited = true;
		
		// Copies the current score into the gold label.
		goldUI.SetScore();
		// Tops bullet type 0 up to at least 20 each time the menu is initialised.
		if ( UserInfo.listHaveBullets.get(0).nQuntity < 20)
			UserInfo.listHaveBullets.get(0).nQuntity = 20;
	}
	
	/**
	 * Entry point for the menu. It builds the singleton on first use and always runs Init, which
	 * returns at once if the menu is already initialised.
	 */
	static public MenuLayer Create() {
    	
    	if ( m_menulayer == null )
    		m_menulayer = new MenuLayer();
    	m_menulayer.Init();
        return m_menulayer;        
    }
	
	@Override
	public void RestoreSavedInstanceState(Bundle savedInstanceState) {
		
		// Audio is recreated before the base restore runs.
		ResumeSound();
		super.RestoreSavedInstanceState(savedInstanceState);
	}
	/**
	 * Recreates the music player and sound pool if onSaveInstanceState or a stage start released
	 * them, then reschedules FrameMove. bVisited is cleared only when a new player is made, so
	 * visit starts that player's music.
	 */
	public void ResumeSound()
	{
		Activity activity = CCDirector.sharedDirector().getActivity();
		if ( m_mp == null ){
			m_mp = MediaPlayer.create(activity, R.raw.main_menu);
			bVisited = false;
		}
		if ( sound_pool == null )
		{
			if ( 21 <= Build.VERSION.SDK_INT) {
				AudioAttributes audioAttributes = new AudioAttributes.Builder()
			        .setUsage(AudioAttributes.USAGE_GAME)
			        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
			        .build();
				sound_pool = new SoundPool.Builder().setAudioAttributes(audioAttributes)
						.setMaxStreams(8).build();
			}
			else {
				sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			}
			sound_button  = sound_pool.load(activity, R.raw.menu_button, 0);
			sound_cardspin = sound_pool.load(activity, R.raw.itemshop_cardspin, 0);
		}
		schedule("FrameMove");
	}
	@Override
	public synchronized void onSaveInstanceState(Bundle savedInstanceState) {
		// Releases the audio and stops frame updates while state is saved. ResumeSound undoes
		// both.
		if ( m_mp != null )
		{
			m_mp.stop();			
			m_mp.release();
			m_mp = null;
		}
		if ( sound_pool != null)
		{			
			sound_pool.release();
			sound_pool = null;
		}
		// Name under which this layer is saved; it matches toString.
		savedInstanceState.putString("layerName",  "MenuLayer");
		unschedule("FrameMove");
		super.onSaveInstanceState(savedInstanceState);
	}
	
	@Override
	synchronized public void onExit() {
		super.onExit();
	}
	
	/**
	 * Back presses are ignored on the menu.
	 */
	@Override
	synchronized public void onBackPressed() {		
	}	
	
	@Override
	public boolean ccTouchesBegan(MotionEvent event) {
    	// Touch converted to layer space, as in CMyRoom.SetTouchBegin.
    	float tx =  event.getX() * UserInfo.fScreenWidthScale;
    	float ty = height - event.getY() *  UserInfo.fScreenHeightScale;
    	CGPoint point = new CGPoint();
    	point.x = tx;
    	point.y = ty;
    	// Every touch vibrates briefly. A hit on a section button adds a longer pulse.
    	CVibratorManager.SetVibe(10);
    	for ( int i = 0; i < 4; ++i)
    	{
    		float fX = m_sprButtons[i].getPosition().x;
    		float fY = m_sprButtons[i].getPosition().y;
    		float fWidth = m_sprButtons[i].getTexture().getWidth();
    		float fHeight = m_sprButtons[i].getTexture().getHeight();
        	// The box extends right and down from each button's top-left anchor: x in [fX,
        	// fX+width] and y in [fY-height, fY].
        	if ( point.x >= fX && point.x <= fX + fWidth)
        	{
        		if (point.y <= fY && point.y >= fY - fHeight)
        		{
        			synchronized(this)
        			{
        				// m_sprActiveButton is the only button image drawn, so it also marks which
        				// section is open.
        				m_sprActiveButton = m_sprButtons[i];
        				float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);        			
        				sound_pool.play(sound_button, fVol, fVol,0, 0, 1);
        				SetSubMenu(i); 
        				CVibratorManager.SetVibe(20);
        			}
        		}
        	}
    	}
    	// Forwarded after any switch, so a newly opened section receives the touch that opened it.
    	if ( m_activeSubMenu != null )
    		m_activeSubMenu.SetTouchBegin(event);    	
    	
    	return super.ccTouchesBegan(event);
    }
    
    @Override
	public boolean ccTouchesMoved(MotionEvent event) {
		if ( m_activeSubMenu != null )
			m_activeSubMenu.SetTouchMove(event);    	
		return super.ccTouchesMoved(event);
	}
    
    @Override
	public boolean ccTouchesEnded(MotionEvent event) {
		if ( m_activeSubMenu != null )
			m_activeSubMenu.SetTouchEnd(event);    	
		return super.ccTouchesEnded(event);
	}
    
    /**
     * On the first frame, creates the music player if it is missing, then marks the scene as
     * running so visit starts drawing. Per-frame work goes to the active sub-menu.
     */
    public void FrameMove(float dt) {    	
    	if ( nSceneMode == 0 )
    	{
    		if ( m_mp == null )
    			m_mp = MediaPlayer.create(CCDirector.sharedDirector().getActivity(), R.raw.main_menu);
    	}
    	nSceneMode = 1;
    	if ( m_activeSubMenu != null )
    		m_activeSubMenu.FrameMove(dt);
    }
    
    /**
     * Index order: 0 training, 1 mission, 2 item shop, 3 my room. Any other value leaves no
     * section active.
     */
    public void SetSubMenu(int nMenu)
    {
    	m_activeSubMenu = null;
        switch(nMenu)
        {
        case 0:
        	m_activeSubMenu = m_trainingSelect;
        	break;
        case 1:
        	m_activeSubMenu = m_missionSelect;
        	break;
        case 2:
        	m_activeSubMenu = m_itemshopSelect;        	
        	break;
        case 3:
        	m_activeSubMenu = m_myroom;        	
        	break;
        }
    }
    
    /**
     * Distance between two points, computed by CJunMath.getJunVec2Length from the absolute x and y
     * differences.
     */
    float getButtonDistance(CGPoint posA, CGPoint pos0)
    {   	
    	CGPoint pos = new CGPoint();
    	pos.x = Math.abs(posA.x - pos0.x);
    	pos.y = Math.abs(posA.y - pos0.y);
    	return CJunMath.getJunVec2Length(pos);
    }    
    
    @Override
    synchronized public void visit(GL10 gl10)
    {
    	if ( nSceneMode == 0 )
    	{
    		gl10.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    		return;
    	}
    	gl10.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
    	// Also clears the stencil buffer, which the sub-menus' clipping relies on.
    	gl10.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT);
    	if ( m_BackImage != null )
    	{
    		// Logs the back image's position and texture name on every frame it is drawn.
    		Log.i("ZombieSniper", "MenuLayer.java 436 m_BackImage=x:" + m_BackImage.getPosition().x + "y:"
    				+ m_BackImage.getPosition().y + " texture:" + m_BackImage.getTextureName());
    		m_BackImage.visit(gl10);
    	}
    	if ( m_BGSprite != null )
    		m_BGSprite.visit(gl10);
    	// Draw order: back image, menu background, active button, one-kill points, gold, then the
    	// section. The dimming overlay comes last so it covers all of them.
    	m_sprActiveButton.visit(gl10);
    	lblaOP.setString("" + UserInfo.nOneKillPoint);
    	lblaOP.visit(gl10);
    	goldUI.visit(gl10);
    	if ( m_activeSubMenu != null )
    		m_activeSubMenu.visit(gl10);
    	if ( bReady )
    		m_ReadyFillter.visit(gl10);
    	// background music starts on the first drawn frame
    	if ( !bVisited )
    	{
    		// bVisited is set even when there is no player. Music then waits until Init or
    		// ResumeSound clears the flag again.
    		if ( m_mp != null )
    		{
    			m_mp.setLooping(true);
    			m_mp.start();
    		}
    		bVisited = true;
    	}
    }
    
	/**
	 * Full-screen card-flip animation played after a shop purchase. Two textured quads spin about
	 * the vertical axis and slow down, then the bought item is shown. When it ends, the activity
	 * is told the purchase is complete.
	 */
	class CSpinCard
	{
		boolean bActived = false;
		float m_fCardAngle = 0.0f;
		float m_fTimer = 0.0f;
		float m_fLoopSpeed = 0.0f;
		/**
		 * Faces to draw: 0 is the front during the spin, 1 the back, 2 the result shown after 4
		 * seconds, and 3 an optional second result. SetTextures fills them; the constructor leaves
		 * them null.
		 */
		CCTexture2D[] textures = new CCTexture2D[4];		
		CCLabelAtlas lblaCount = null;
		CCColorLayer filter;
		public CSpinCard()
		{
			lblaCount = CCLabelAtlas.label( "", "sorce/menu/EQ_font_nomal.png", 7, 10, '0');
			lblaCount.setAnchorPoint(0.0f, 0.5f);
			// Half-black overlay behind the card, sized to the layer.
			filter = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 128) , width, height);
			CCTexture2D t1 = null;
			CCTexture2D t2 = null;
			CCTexture2D t3 = null;
			CCTexture2D t4 = null;
			textures[0] = t1;
			textures[1] = t2;
			textures[2] = t3;
			textures[3] = t4;
		}
		float[] transformGL_ = new float[16];
		CGAffineTransform transform_ = CGAffineTransform.identity();

		FloatBuffer  texCoords;
		FloatBuffer  vertexes;
		FloatBuffer colors;
		{
			// A 120x170 quad centred on the origin, drawn as a 4-vertex triangle strip with every
			// vertex colour white and opaque.
			texCoords = BufferProvider.createFloatBuffer(8);
			vertexes = BufferProvider.createFloatBuffer(12);
			colors = BufferProvider.createFloatBuffer(16);
			colors.put(1.0f);colors.put(1.0f);colors.put(1.0f);colors.put(1.0f);  
			colors.put(1.0f);colors.put(1.0f);colors.put(1.0f);colors.put(1.0f);  
			colors.put(1.0f);colors.put(1.0f);colors.put(1.0f);colors.put(1.0f);    
			colors.put(1.0f);colors.put(1.0f);colors.put(1.0f);colors.put(1.0f);    
			colors.position(0);
			
			vertexes.position(0);
			vertexes.put(-60.0f);
			vertexes.put(85.0f);
			vertexes.put(0.0f);
			
			vertexes.put(-60.0f);
			vertexes.put(-85.0f);
			vertexes.put(0.0f);
			
			vertexes.put(60.0f);
			vertexes.put(85.0f);
			vertexes.put(0.0f);
			
			vertexes.put(60.0f);
			vertexes.put(-85.0f);
			vertexes.put(0.0f);
			
			vertexes.position(0);
			
			// The texture coordinates cover only the part of each texture from 0 to 300/320
			// horizontally and 0 to 425/640 vertically.
			texCoords.put(0, 0.0f); texCoords.put(1, 0.0f);
			texCoords.put(2, 0.0f); texCoords.put(3, 1.0f * 425.0f / 640.0f);
			texCoords.put(4, 300.0f / 320.0f); texCoords.put(5, 0.0f);
			texCoords.put(6, 300.0f / 320.0f); texCoords.put(7, 1.0f * 425.0f / 640.0f );
			texCoords.position(0);
		}
		
		/**
		 * Restarts the animation at angle 0 and speed 0 and plays the spin sound. SetTextures must
		 * be called first.
		 */
		public void SetActive()
		{
			bActived = true;
			m_fTimer = 0.0f;
			m_fLoopSpeed = 0.0f;
			m_fCardAngle = 0.0f;				
			float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_cardspin, fVol, fVol,0, 0, 1);
		}
		public void SetTextures(CCTexture2D texItem, CCTexture2D texItemGr, CCTexture2D tex1, CCTexture2D tex2)
		{
			textures[0] = tex2;
			textures[1] = tex1;
			textures[2] = texItem;
			textures[3] = texItemGr;
		}
 		/**
 		 * Timeline in seconds. From 0 to 2 the speed rises by 720 per second, up to 720 degrees
 		 * per second. From 2 to 4 it falls by 360 per second to a floor of 90 and the card settles
 		 * at angle 0. From 4 to 6 the result is shown with no state change, and after 6 the
 		 * animation ends.
 		 */
 		public void FrameMove(float dt)
		{
 			
			if ( bActived )
			{					
				m_fTimer += dt;
				if  ( m_fTimer < 2.0f)
				{
					m_fLoopSpeed += 720 * dt;
					if ( m_fLoopSpeed >= 720.0f )
						m_fLoopSpeed = 720;
					// Keeps the angle in [0, 360) by subtracting 360 after a step passes it.
					m_fCardAngle += m_fLoopSpeed * dt;    					
					if (m_fCardAngle >= 360 ) m_fCardAngle -= 360;
				}
				else if ( m_fTimer >= 2.0f && m_fTimer < 4.0f)
				{
					// Starting from full speed 720, the floor of 90 is reached after 1.75 seconds,
					// at about t = 3.75.
					m_fLoopSpeed -= 360 * dt;
					if ( m_fLoopSpeed <= 90.0f )
						m_fLoopSpeed = 90; 
					m_fCardAngle += m_fLoopSpeed * dt;
					if (m_fCardAngle >= 360 ) m_fCardAngle -= 360;
					// At the floor speed, the first step that wraps the angle leaves it below one
					// step, and it is pinned to 0. Every later step adds at most 90*dt, so it is
					// pinned again each frame and the card stays face-on.
					if ( m_fCardAngle <= m_fLoopSpeed * dt && m_fLoopSpeed <= 90.0f )
					{
						m_fCardAngle = 0;
					}
				}    				
				else if ( m_fTimer > 6.0f)
				{
					// Clears the bullet count shown under the card, then posts the
					// purchase-complete message. bActived is false from here on, so the message is
					// sent only once.
					m_itemshopSelect.bulletMall.nSelectedRnd = -1;    					
					bActived = false;
					
					ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
    				activity.m_ItemBuyCompleteHandler.sendMessage(activity.m_ItemBuyCompleteHandler.obtainMessage());
				} 
			}
		}		
		
		public void visit(GL10 gl10)
		{
			if ( bActived ) 
			{
				// Each pass draws one face. The two faces differ by 180 degrees and back-face
				// culling hides whichever faces away, so one texture shows at a time as the card
				// turns.
				for ( int i = 0; i < 2; ++i )
				{
					filter.visit(gl10);
					gl10.glPushMatrix();
					transform_.setToIdentity();
					// Centres the card on screen with a cocos2d affine transform converted to a GL
					// matrix.
					transform_.translate(width / 2.0f, height / 2.0f	);
					transform_.scale(1.0f, 1.0f);
					CGAffineTransform.CGAffineToGL(transform_, transformGL_);
					gl10.glMultMatrixf(transformGL_, 0); 
					
					// After 4 seconds both faces stop rotating and face i shows textures[i+2]. The
					// second face is moved 20 units right and scaled vertically by its texture
					// height over 170. If textures[3] is missing, the second pass draws
					// textures[2] again over the first face.
					if ( m_fTimer >= 4.0f)
					{
						if ( textures[i + 2] != null)
						{
							gl10.glRotatef(0.0f, 0.0f, 1.0f, 0.0f); 
							if ( i == 1 )
								gl10.glTranslatef(20, 0.0f, 0.0f);
							gl10.glScalef( 1.0f, textures[i + 2].getHeight() / 170.0f , 1.0f );
		    				gl10.glBindTexture(GL10.GL_TEXTURE_2D, textures[i + 2].name());
    						
						}
						else
						{
		    				gl10.glRotatef( 0.0f, 0.0f, 1.0f, 0.0f); 
		    				gl10.glBindTexture(GL10.GL_TEXTURE_2D, textures[2].name());
						}
		    		}
		    		else
		    		{
		    			gl10.glRotatef( m_fCardAngle + i * 180.0f, 0.0f, 1.0f, 0.0f); 
		    			gl10.glBindTexture(GL10.GL_TEXTURE_2D, textures[i].name());
		    		}
		    	
					gl10.glVertexPointer(3, GL10.GL_FLOAT, 0,vertexes);
					gl10.glColorPointer(4, GL10.GL_FLOAT, 0, colors );
					gl10.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);
					gl10.glEnable(GL10.GL_CULL_FACE);
					gl10.glCullFace(GL10.GL_BACK);
					gl10.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
					gl10.glDisable(GL10.GL_CULL_FACE);
					gl10.glPopMatrix();				
				}
				// Bullet purchases also show how many bullets were received. The count appears
				// only while the shop's bullet section is open and a count is set.
				if ( m_fTimer >= 4.0f && 
					 m_activeSubMenu == m_itemshopSelect &&
					 m_itemshopSelect.activeMall == m_itemshopSelect.bulletMall &&
					 m_itemshopSelect.bulletMall.nSelectedRnd != -1)
				{
					lblaCount.setString(""+m_itemshopSelect.bulletMall.nSelectedRnd);
					lblaCount.setPosition(width / 2.0f + 25.0f, height / 2.0f - 30.0f);
					lblaCount.visit(gl10);						
				}
			}
		}
	}
	
	/**
	 * Item shop with three sections (points, cards, bullets), each laid out as pages of three
	 * cards. The first tap selects a card and a tap on the selected card asks the activity to
	 * confirm a purchase. A completed purchase plays CSpinCard.
	 */
	class CItemShop extends CSubMenu
	{
		/**
		 * Section indices used by SetMall, the tab sprites and the ActiveMall bundle entry.
		 */
		final static int nBtnPoint = 0;
		final static int nBtnCard = 1;
		final static int nBtnBullet = 2;
		
		CCColorLayer mask;
		/**
		 * Half-black 120x170 overlay drawn over each unselected card.
		 */
		CCColorLayer card_mask;
		CMall activeMall = null;
		
		CPointMall pointMall;
		CCardMall cardMall;
		CBulletMall bulletMall;		
			
		CCSprite[] sprBtnOffs = new CCSprite[3];		
		CCSprite sprLine;
		CCSprite sprMsgBase;
		
		/**
		 * Created in Init. The touch and frame methods dereference it, so Init must run before any
		 * input arrives.
		 */
		CSpinCard spinCard = null;
		/**
		 * Card waiting for confirmation. A section's touch handler sets it, and ItemBuy or
		 * SetItemBuy(false) clears it. While it is set, the bullet and card sections ignore touch
		 * starts.
		 */
		CCardIcon m_BuyItem = null;
		
		public CItemShop()
		{				
		}
		
		@Override
		void SetTouchBegin(MotionEvent event) {
			// Every input except touch end is blocked while the spin animation plays.
			if ( spinCard.bActived ) return;
			// The section sees the touch before the tab test. If a tab is then hit, activeMall
			// changes, so the touch start went to the section being left.
			activeMall.SetTouchBegin(event);
			float tx =  event.getX() * UserInfo.fScreenWidthScale;
	    	float ty = height - event.getY() *  UserInfo.fScreenHeightScale;
	    	for ( int i = 0; i < 3; ++i )
	    	{
	    		float wx = sprBtnOffs[i].getTexture().getWidth() / 2.0f;
	    		float wy = sprBtnOffs[i].getTexture().getHeight() / 2.0f;
	    		float px = sprBtnOffs[i].getPosition().x;
	    		float py = sprBtnOffs[i].getPosition().y;
	    		// The tab hit box is centred, with half the texture size each way.
	    		if ( tx > px - wx && tx < px + wx && ty > py - wy && ty < py + wy )
	    			SetMall(i);
	    	}
		}
		
		@Override
		void SetTouchMove(MotionEvent event) {
			if ( spinCard.bActived ) return;
			activeMall.SetTouchMove(event);
		}
		
		@Override
		void SetTouchEnd(MotionEvent event) {
			activeMall.SetTouchEnd(event);
		}
		
		/**
		 * The active section and the spin card both advance every frame.
		 */
		@Override
		void FrameMove(float dt) {
			activeMall.FrameMove(dt);
			spinCard.FrameMove(dt);
		}
		
		boolean bInit = false;
		/**
		 * Builds all three sections from scratch, with the card section active. Each call makes
		 * new section objects and a new spin card.
		 */
		void Init() {
			if ( bInit ) {
				bInit = true;
				
			}
			mask = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255) , 541.0f, 375.0f);
			mask.setPosition(259.0f, height - 454.0f);
			card_mask = CCColorLayer.node(ccColor4B.ccc4(0, 0, 0, 128) , 120.0f, 170.0f);
			sprBtnOffs[0] = CCSprite.sprite("sorce/menu/Itemshop_point_off.png");
			sprBtnOffs[0].setPosition(362.0f, height - 114.0f);			
			sprBtnOffs[1] = CCSprite.sprite("sorce/menu/Itemshop_card_off.png");
			sprBtnOffs[1].setPosition(528.0f, height - 114.0f);			
			sprBtnOffs[2] = CCSprite.sprite("sorce/menu/Itemshop_bullet_off.png");
			sprBtnOffs[2].setPosition(694.0f, height - 114.0f);			
			sprLine = CCSprite.sprite("sorce/menu/Itemshop_line.png");
			sprLine.setPosition(528.0f, height - 150.0f);
			sprMsgBase = CCSprite.sprite("sorce/menu/Itemshop_mesage.png");
			sprMsgBase.setPosition(528.0f, height - 400.0f);
			
			// Each section's Init fills its card and caption lists, then calls InitCardSet to lay
			// them out in pages.
			pointMall = new CPointMall(); pointMall.Init();			
			cardMall = new CCardMall(); cardMall.Init();			
			bulletMall = new CBulletMall(); bulletMall.Init();			
			
			activeMall = cardMall;
			
			spinCard = new CSpinCard();
			
			bInit = true;
		}
		
		/**
		 * Drops the sections and evicts the shop's textures. Init must run again before the shop
		 * is used.
		 */
		@Override
		void Release() {
			if (bInit)
				pointMall.Release(); pointMall = null;
			cardMall.Release(); cardMall = null;
			bulletMall.Release(); bulletMall = null;
			activeMall = null;
			mask = null;
			card_mask = null;
			sprBtnOffs[0] = null;
			sprBtnOffs[1] = null;
			sprBtnOffs[2] = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_point_off.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_card_off.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_bullet_off.png");
			sprLine = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_line.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_mesage.png");
			bInit = false;
		}
		
    	/**
    	 * After switching, clears the selection on the new section's current page, so all its
    	 * cards start dimmed. Every call plays the button sound and vibrates.
    	 */
    	void SetMall(int nMall)
    	{
    		switch(nMall)
	        {
	        case nBtnPoint:
	        	activeMall = pointMall;	        	
	        	break;
	        case nBtnCard:
	        	activeMall = cardMall;
	        	break;
	        case nBtnBullet:
	        	activeMall = bulletMall;
	        	break;
	        }
    		if ( activeMall != null)
    		{
    			if ( activeMall.activeCardSet != null)
    				activeMall.activeCardSet.selCard = null;
    		}
    			
			float fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);        			
			sound_pool.play(sound_button, fVol, fVol,0, 0, 1);
			CVibratorManager.SetVibe(20);
    	}
    	
		@Override
		void onSaveInstanceState(Bundle savedInstanceState) {
			// 2 is the shop's index in SetSubMenu. The section then adds its ActiveMall entry.
			savedInstanceState.putInt("ActiveMenu", 2);
			activeMall.onSaveInstanceState(savedInstanceState);
		}

		@Override
		void onRestoreInstanceState(Bundle savedInstanceState) {
			// A missing key gives 0, which selects the point section.
			int nActiveMenuIndex = savedInstanceState.getInt("ActiveMall");
			switch(nActiveMenuIndex)
	        {
	        case nBtnPoint:
	        	activeMall = pointMall;	        	
	        	break;
	        case nBtnCard:
	        	activeMall = cardMall;
	        	break;
	        case nBtnBullet:
	        	activeMall = bulletMall;
	        	break;
	        }
			activeMall.onRestoreInstanceState(savedInstanceState);
		}

		@Override
    	void visit(GL10 gl10)
	    {	
    		// Same stencil clipping to the content rectangle as the equipment tab. Tab buttons and
    		// cards outside it, such as pages scrolled aside, are hidden.
    		gl10.glEnable(GL10.GL_STENCIL_TEST);
			gl10.glStencilFunc(GL10.GL_NEVER, 1, 1);
			gl10.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);			
			mask.visit(gl10);
			
			gl10.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
			gl10.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);			
			sprBtnOffs[0].visit(gl10);
			sprBtnOffs[1].visit(gl10);
			sprBtnOffs[2].visit(gl10);
    		if ( activeMall != null )
    			activeMall.visit(gl10);
			gl10.glDisable(GL10.GL_STENCIL_TEST);
			// The line, the message panel and the selected card's caption are drawn unclipped
			// after the stencil is off. The spin card comes last so it covers everything.
			sprLine.visit(gl10);
			sprMsgBase.visit(gl10);
			if ( activeMall != null )
				activeMall.DrawText(gl10);
    		
    		spinCard.visit(gl10);
    		
			super.visit(gl10);			
	    }    	
		
	    /**
	     * One page of up to three cards. fPosX is the page's resting x; the section adds its
	     * scroll offset when placing the cards.
	     */
	    class CCardIconSet
	    {
	    	List<CCardIcon> listCards = new LinkedList<CCardIcon>();
	    	/**
	    	 * Card last tapped on this page. It draws without the dark mask, and tapping it starts
	    	 * a purchase.
	    	 */
	    	CCardIcon selCard;
	    	float fPosX, fPosY;
	    	CCSprite sprLight = null;
	    	public CCardIconSet( float x, float y)
	    	{
	    		
	    		fPosX = x;
	    		fPosY = y;
	    		sprLight = CCSprite.sprite("sorce/menu/menu_page_light.png");
	    	}
	    	
	    	void PushCard( CCardIcon icon)
	    	{
	    		listCards.add(icon);
	    	}
	    	
	    	int GetCardCount()
	    	{
	    		return listCards.size();
	    	}
	    	
	    	/**
	    	 * Cards sit 127 units apart, starting at the page origin plus the offset.
	    	 */
	    	void SetPosition(float offX, float offY)
	    	{
	    		int nSize = listCards.size();
	    		for ( int i = 0; i < nSize; ++i )
	    			listCards.get(i).SetPosition(fPosX + offX + i * 127, fPosY + offY);
	    	}
	    	
	    	/**
	    	 * The light marker is drawn over this page's dark marker to show which page is active.
	    	 */
	    	void SetLightPosition(float offX, float offY)
	    	{
	    		sprLight.setPosition(offX, offY);
	    	}
	    	
	    	void visit(GL10 gl10)
	    	{
	    		int nSize = listCards.size();    		
	    		for (int i = 0; i < nSize; ++i )
	    		{
	    			CCardIcon icon = listCards.get(i);
	    			icon.visit(gl10);
	    			if ( icon != selCard )
	    			{
	    				// CCColorLayer is placed by its lower-left corner, so the card's centre
	    				// minus half its texture size lines the mask up with the centred card.
	    				card_mask.setPosition(icon.sprCard.getPosition().x - icon.sprCard.getTexture().getWidth() / 2.0f,
	    				icon.sprCard.getPosition().y - icon.sprCard.getTexture().getHeight() / 2.0f);
	    				card_mask.visit(gl10);
	    			}
	    		}
	    	}
	    	
	    	void visitLight(GL10 gl10)
	    	{
	    		sprLight.visit(gl10);
	    	}
	    }
	    
	    /**
	     * A shop card: its sprite, its index within the section (used for textures, sold-out flags
	     * and the bought item) and its price. The bullet and card sections compare the price with
	     * UserInfo.nOneKillPoint.
	     */
	    class CCardIcon
	    {
	    	CCSprite sprCard;
	    	int m_nIndex;
	    	int m_nPrice;
	    	public CCardIcon(String path, int nIndex, int nPrice) {
	    		m_nIndex = nIndex;
	    		m_nPrice = nPrice;
				sprCard = CCSprite.sprite(path);			
			}
	    	public void SetPosition( float x, float y)
	    	{
	    		sprCard.setPosition(x,y);
	    	}
	    	public void visit(GL10 gl10)
	    	{
	    		sprCard.visit(gl10);
	    	}
	    }
	    
	    /**
	     * Bullet section with six bullet cards. A purchase deducts the price, adds 5 to 10 bullets
	     * of that type and shows the count on the spin card.
	     */
	    class CBulletMall extends CMall
	    {
	    	
	    	/**
	    	 * Bullets received by the last purchase, shown by CSpinCard. -1 means there is nothing
	    	 * to show.
	    	 */
	    	int nSelectedRnd = -1;
	    	CCSprite[] texFronts = new CCSprite[6];
	    	CCSprite[] texBacks = new CCSprite[6];
	    	CCSprite[] texItems = new CCSprite[6]; 
	    	
	    	public CBulletMall()
	    	{
	    	}
	    	
	    	/**
	    	 * Loads six bullet cards priced 50 to 300 in steps of 50. Card index i is the bullet
	    	 * type later passed to UserInfo.addBullet.
	    	 */
	    	void Init()
	    	{    		
	    		sprBtnOn = CCSprite.sprite("sorce/menu/Itemshop_bullet_on.png");
	    		sprBtnOn.setPosition(694, height - 114.0f);
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.metal_bullet), "",16.0f)); 
	    		listCard.add( new CCardIcon("sorce/menu/CARD_BULLET_1.png" , 0, 50) );
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.fullmetal_bullet), "",16.0f)); 
	    		listCard.add( new CCardIcon("sorce/menu/CARD_BULLET_2.png", 1, 100 ) );
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.Duralumin_bullet), "",16.0f)); 
	    		listCard.add( new CCardIcon("sorce/menu/CARD_BULLET_3.png" , 2, 150) );
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.Gold_bullet), "",16.0f)); 
	    		listCard.add( new CCardIcon("sorce/menu/CARD_BULLET_4.png", 3, 200) );
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.silver_bullet), "",16.0f)); 
	    		listCard.add( new CCardIcon("sorce/menu/CARD_BULLET_5.png", 4, 250) );
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.mithril_bullet), "",16.0f)); 
	    		listCard.add( new CCardIcon("sorce/menu/CARD_BULLET_6.png", 5, 300) );
	    		// All captions share one spot under the cards. DrawText shows only the selected
	    		// card's caption, matching listText and listCard by index.
	    		int nSize = listText.size();
	    		for ( int i = 0; i < nSize; ++i )
	    		{
	    			listText.get(i).setAnchorPoint(0.5f, 0.5f);
	    			listText.get(i).setPosition(521.0f, height - 398.0f);
	    		}
	    		for ( int i = 0; i < 6; ++i) {
	    			texFronts[i] = CCSprite.sprite("sorce/menu/CARD_OPEN_B_" + (i + 1) + ".png");
	    			texItems[i] = CCSprite.sprite("sorce/menu/CARD_OPEN_B_" + (i + 1) + ".png");
	    			texBacks[i] = CCSprite.sprite("sorce/menu/CARD_BULLET_" + (i + 1) + ".png");
	    		}
	    			
	    		InitCardSet();
	    	}
	    	
	    	void Release()
	    	{
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_bullet_on.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_1.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_2.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_3.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_4.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_5.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_6.png");
	    		for ( int i = 0; i < 6; ++i) {				
	    			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_OPEN_B_" + (i + 1) + ".png");
	    			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/CARD_BULLET_" + (i + 1) + ".png");
	    		}
	    	}
	    	
			@Override
			void onSaveInstanceState(Bundle savedInstanceState) {
				savedInstanceState.putInt("ActiveMall", nBtnBullet);
			}

			@Override
			void onRestoreInstanceState(Bundle savedInstanceState) {
			}

			@Override
			void SetTouchBegin(MotionEvent event) {
				if ( m_BuyItem != null )
					return;
		    	float tx =  event.getX() * UserInfo.fScreenWidthScale;
		    	float ty = height - event.getY() *  UserInfo.fScreenHeightScale;
		    	
				// Only the selected card on the current page reacts, so the first tap selects (in
				// SetTouchEnd) and a second tap buys. The 60 and 85 half-sizes match the 120x170
				// card.
				List<CCardIcon> list = activeCardSet.listCards; 
				int nSize = list.size();
		    	for ( int i = 0; i < nSize; ++i )
		    	{
		    		float fX = list.get(i).sprCard.getPosition().x;
		    		float fY = list.get(i).sprCard.getPosition().y;
		    		if ( Math.abs(tx - fX) <= 60.0f &&
		    			Math.abs(ty - fY) <= 85.0f &&
		    			list.get(i) == activeCardSet.selCard )
		    		{
	    				// With enough points, the card is staged and the activity is asked to
	    				// confirm. Otherwise the activity is told the points are short. Nothing is
	    				// deducted yet.
	    				if ( UserInfo.nOneKillPoint >= list.get(i).m_nPrice)
	    				{
		    				m_BuyItem = list.get(i);
		    				ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
		    				activity.m_ItemBuyHandler.sendMessage(activity.m_ItemBuyHandler.obtainMessage());
	    				}
	    				else
	    				{
	    					ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
	    					activity.m_NotEnoughOPHandler.sendMessage(activity.m_NotEnoughOPHandler.obtainMessage());
	    				}
	    				break;
		    		}
		    	}
				super.SetTouchBegin(event);
			}
			
			@Override
			public void visit(GL10 gl10) {
				super.visit(gl10);
			}

			@Override
			public void ItemBuy() {
	    		if ( m_BuyItem == null )
	    			return; 
				texFronts[m_BuyItem.m_nIndex].getTexture();
	    		CCTexture2D texBack = texBacks[m_BuyItem.m_nIndex].getTexture();
	    		
	    		// (int)(Math.random()*6) is 0..5, so each purchase gives 5 to 10 bullets.
	    		nSelectedRnd = (int)(Math.random()* 6) + 5;
	    		UserInfo.nOneKillPoint -= m_BuyItem.m_nPrice;
	    		// Spins the bullet picture and the card back, then shows the picture. See
	    		// CSpinCard.SetTextures for the argument order.
	    		spinCard.SetTextures( texItems[m_BuyItem.m_nIndex].getTexture(), null, texBack, texItems[m_BuyItem.m_nIndex].getTexture());
	    		spinCard.SetActive();
	    		UserInfo.addBullet(m_BuyItem.m_nIndex, nSelectedRnd);
	    		UserInfo.FileSave();
	    		// Clearing the staged card lets touch starts through again.
	    		m_BuyItem = null;			
			}
	    }
    	 
    	/**
    	 * Card section with eight card types: three rifle tiers and five part types. A purchase
    	 * gives a random item of that type that is not yet owned, and a type whose items are all
    	 * owned is marked sold out.
    	 */
    	class CCardMall extends CMall
    	{
    		CCSprite[] texFronts = new CCSprite[8];
	    	CCSprite[] texBacks = new CCSprite[8];
	    	/**
	    	 * Result pictures by slot. Rifles of tier t fill t*5+1 .. t*5+5 (1..15). Then come six
	    	 * each: scope 16..21, barrel 22..27, muzzle 28..33, magazine 34..39, stock 40..45.
	    	 */
	    	CCSprite[] texItems = new CCSprite[46];
	    	/**
	    	 * One flag per card type, true when every item of that type is owned.
	    	 */
	    	boolean[] bSoldOut = new boolean[8];
	    	/**
	    	 * Rifle item numbers per tier, filled by SetRifle: tier 0 holds 1..5, tier 1 holds
	    	 * 6..10 and tier 2 holds 11..15.
	    	 */
	    	LinkedList<Integer> listMetalRifle = new LinkedList<Integer>();
	    	LinkedList<Integer> listSilverRifle = new LinkedList<Integer>();
	    	LinkedList<Integer> listMithrilRifle= new LinkedList<Integer>();
	    	public CCardMall()
	    	{
	    	}
	    	
	    	/**
	    	 * Loads the eight card types, their front and back pictures and every result picture.
	    	 * It then sets each type's sold-out flag from current ownership.
	    	 */
	    	void Init()
	    	{	   
	    		sprBtnOn = CCSprite.sprite("sorce/menu/Itemshop_card_on.png");
	    		sprBtnOn.setPosition(528, height - 114.0f);	    		
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.fullmetal_rifle_card), "",16.0f)); 
	    		listCard.add( new CCardIcon("sorce/menu/Fullmetal_back.png", 0, 2500 ) );
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.siver_rifle_card), "",16.0f)); 
	    		listCard.add( new CCardIcon("sorce/menu/Silver_back.png", 1, 5500  ));
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.mithril_rifle_card), "",16.0f));
	    		listCard.add( new CCardIcon("sorce/menu/Mithril_back.png", 2, 11000 ));
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.scope_card), "",16.0f));
	    		listCard.add( new CCardIcon("sorce/menu/Scope_back.png", 3, 2250 ));
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.gun_barrel_card), "",16.0f));
	    		listCard.add( new CCardIcon("sorce/menu/Gunbarrel_back.png", 4, 1100 ));
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.Muzzle_Brakes_card), "",16.0f));
	    		listCard.add( new CCardIcon("sorce/menu/Muzzle_back.png", 5, 1100 ));
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.magazine_card), "",16.0f));
	    		listCard.add( new CCardIcon("sorce/menu/Magazine_back.png", 6, 2150 ));
	    		listText.add(CCLabel.makeLabel( CCDirector.sharedDirector().getActivity().getString(R.string.gun_stock_card), "",16.0f));
	    		listCard.add( new CCardIcon("sorce/menu/Gunstock_back.png", 7, 2200 ));
	    		int nSize = listText.size();    		
	    		for ( int i = 0; i < nSize; ++i )
	    		{
	    			listText.get(i).setAnchorPoint(0.5f, 0.5f);
	    			listText.get(i).setPosition(521.0f, height - 398.0f);
	    		}
	    		texFronts[0] = new CCSprite("sorce/menu/Fullmetal_Front.png");
	    		texFronts[1] = new CCSprite("sorce/menu/Silver_Front.png");
	    		texFronts[2] = new CCSprite("sorce/menu/Mithril_Front.png");
	    		texFronts[3] = new CCSprite("sorce/menu/Scope_Front.png");
	    		texFronts[4] = new CCSprite("sorce/menu/Gunbarrel_Front.png");
	    		texFronts[5] = new CCSprite("sorce/menu/Muzzle_Front.png");
	    		texFronts[6] = new CCSprite("sorce/menu/Magazine_Front.png");
	    		texFronts[7] = new CCSprite("sorce/menu/Gunstock_Front.png");
	    		
	    		texBacks[0] = new CCSprite("sorce/menu/Fullmetal_back.png");
	    		texBacks[1] = new CCSprite("sorce/menu/Silver_back.png");
	    		texBacks[2] = new CCSprite("sorce/menu/Mithril_back.png");
	    		texBacks[3] = new CCSprite("sorce/menu/Scope_back.png");
	    		texBacks[4] = new CCSprite("sorce/menu/Gunbarrel_back.png");
	    		texBacks[5] = new CCSprite("sorce/menu/Muzzle_back.png");
	    		texBacks[6] = new CCSprite("sorce/menu/Magazine_back.png");
	    		texBacks[7] = new CCSprite("sorce/menu/Gunstock_back.png");
	    		
	    		SetRifle( 0, listMetalRifle, "sorce/menu/Fullmatal_Rifle_" );
	    		SetRifle( 1, listSilverRifle, "sorce/menu/Silver_Rifle_" );
	    		SetRifle( 2, listMithrilRifle, "sorce/menu/Mithril_Rifle_" );
	    		SetSoldOutRifle( 0, UserInfo.listHaveRifles );
	    		SetSoldOutRifle( 1, UserInfo.listHaveRifles );
	    		SetSoldOutRifle( 2, UserInfo.listHaveRifles );
	    		SetShopItem(3, "sorce/menu/SCOPE_");
	    		SetShopItem(4, "sorce/menu/Gunbarrel_");
	    		SetShopItem(5, "sorce/menu/muzzlebakes_");
	    		SetShopItem(6, "sorce/menu/Magazine_");
	    		SetShopItem(7, "sorce/menu/gunstock-");
	    		SetSoldOutItem( 3, UserInfo.listHaveScopes );
	    		SetSoldOutItem( 4, UserInfo.listHaveGunBarrels );
	    		SetSoldOutItem( 5, UserInfo.listHaveMuzzles );
	    		SetSoldOutItem( 6, UserInfo.listHaveMagazines );
	    		SetSoldOutItem( 7, UserInfo.listHaveGunStocks );
	    		
	    		InitCardSet();
	    		
	    	}
	    	
	    	void Release()
	    	{
	    		sprBtnOn = null;
	    		listText.clear();
	    		listCard.clear();
	    		
	    		for ( int i = 0; i < 7; ++i )
	    		{
	    			texFronts[i] = null;
	    			texBacks[i] = null;
	    		}
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_card_on.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Fullmetal_back.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Silver_back.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Mithril_back.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Scope_back.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunbarrel_back.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Muzzle_back.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Magazine_back.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunstock_back.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Fullmetal_Front.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Silver_Front.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Mithril_Front.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Scope_Front.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunbarrel_Front.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Muzzle_Front.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Magazine_Front.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunstock_Front.png");
	    		
	    		listMetalRifle.clear();
	    		listMithrilRifle.clear();
	    		listSilverRifle.clear();
	    		
	    		for ( int i = 0; i < 5; ++i)
	    		{
	    			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Fullmatal_Rifle_"+ (i + 1) +".png");
	    			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Silver_Rifle_"+ (i + 1) +".png");
	    			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Mithril_Rifle_"+ (i + 1) +".png");
	    		}
	    		for ( int i = 0; i < 6; ++i)
	    		{
	    			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/SCOPE_"+ (i + 1) +".png");
	    			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunbarrel_"+ (i + 1) +".png");
	    			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/muzzlebakes_"+ (i + 1) +".png");
	    			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Magazine_"+ (i + 1) +".png");
	    			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/gunstock-"+ (i + 1) +".png");
	    		}
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Scope_Item.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunbarrel_Item.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Muzzle_Item.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Magazine_item.png");
	    		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Gunstock_Item.png");
	    	}
	    	
	    	void SetRifle(int nType, List<Integer> listIndex, String path)
	    	{
	    		// First item number of the tier. Tier 1 starts at 6, so rifles 6..10 load the
	    		// given path with suffixes 1..5.
	    		int nSize = nType * 5 + 1;
	    		for ( int i = 0; i < 5; ++i )
	    		{    			
	    			texItems[ nSize + i ] = new CCSprite(path + (i + 1) + ".png");
	    			listIndex.add( nSize + i );
	    		}
	    	}
	    	
	    	/**
	    	 * A tier is sold out only when all five of its rifles are owned; any missing rifle
	    	 * clears the flag.
	    	 */
	    	void SetSoldOutRifle( int nGroupIndex, LinkedHashMap<Integer, UserInfo.CHaveItemInfo> listHaveItems)
	    	{
	    		int nSize = nGroupIndex * 5 + 1;
	    		bSoldOut[nGroupIndex] = true;
				for ( int i = 0; i < 5; ++ i )
				{
					if ( IsHaveItem( nSize + i, listHaveItems ) == false)
					{
						bSoldOut[nGroupIndex] = false;
					}
				}
	    	}
	    	    	
	    	void SetShopItem( int nGroupIndex, String path )
	    	{
	    		// Slot base for part groups 3..7 is (g-3)*6 + 16; group 5, for example, starts at
	    		// 28.
	    		int nSize = (nGroupIndex - 3) * 6 + 16;    		
				for ( int j = 0; j < 6; ++j )
				{
					texItems[ nSize + j ] = new CCSprite(path + (j + 1) + ".png");
				}			
	    	}
	    	
	    	/**
	    	 * Parts use item numbers 0..5 in their own ownership maps, unlike rifles, whose
	    	 * numbers run 1..15 in one shared map.
	    	 */
	    	void SetSoldOutItem( int nGroupIndex, LinkedHashMap<Integer, UserInfo.CHaveItemInfo> listHaveItems)
	    	{
	    		bSoldOut[nGroupIndex] = true;
				for ( int i = 0; i < 6; ++i )
				{
					if ( IsHaveItem(i, listHaveItems) == false )
						bSoldOut[nGroupIndex] = false;
				}
	    	}
	    	
	    	
	    	@Override
			public void ItemBuy() {
	    		if ( m_BuyItem == null )
	    			return; 
	    			
	    		CCTexture2D texFront = texFronts[m_BuyItem.m_nIndex].getTexture();
	    		CCTexture2D texBack = texBacks[m_BuyItem.m_nIndex].getTexture();
	    		CCTexture2D texItem = null;
	    		// For a sold-out type this only clears the staged card. Otherwise an unowned item
	    		// is picked at random and added, the sold-out flag is recomputed, the price is
	    		// deducted and the result saved, and then the spin starts.
	    		if ( bSoldOut[m_BuyItem.m_nIndex] == false )
	    		{
	    			List<Integer> listRandItem ;
		    		switch(m_BuyItem.m_nIndex)
		    		{
		    			case 0:    				
		    				listRandItem = GetRandomRifle( listMetalRifle, UserInfo.listHaveRifles );
		    				// Picks a uniformly random entry of the unowned list. The chosen
		    				// number is both the rifle's ownership key and its texItems slot.
		    				int rand1 = listRandItem.get((int)(Math.random() * listRandItem.size()));
		    				texItem = texItems[rand1].getTexture();
		    				UserInfo.addRifle( rand1);
		    				SetSoldOutRifle( 0, UserInfo.listHaveRifles );
		    				break;
		    			case 1:
		    				listRandItem = GetRandomRifle(listSilverRifle, UserInfo.listHaveRifles);
		    				int rand2 = listRandItem.get((int)(Math.random() * listRandItem.size()));
		    				texItem = texItems[rand2].getTexture();
		    				UserInfo.addRifle( rand2 );
		    				SetSoldOutRifle( 1, UserInfo.listHaveRifles );
		    				break;
		    			case 2:
		    				listRandItem = GetRandomRifle(listMithrilRifle, UserInfo.listHaveRifles);
		    				int rand3 = listRandItem.get((int)(Math.random() * listRandItem.size()));
		    				texItem = texItems[rand3].getTexture();
		    				UserInfo.addRifle( rand3);
		    				SetSoldOutRifle(2, UserInfo.listHaveRifles);
		    				break;
		    			case 3:
		    				listRandItem = GetRandomItem( UserInfo.listScope, UserInfo.listHaveScopes );
		    				int rand4 = listRandItem.get((int)(Math.random() * listRandItem.size()));
		    				// Part results are offset into texItems by the group base, so scope n
		    				// shows slot n + 16.
		    				texItem = texItems[rand4 + 16].getTexture();
		    				UserInfo.addScope(rand4);
		    				SetSoldOutItem(3, UserInfo.listHaveScopes);
		    				break;
		    			case 4:
		    				listRandItem = GetRandomItem( UserInfo.listGunBarrel, UserInfo.listHaveGunBarrels );
		    				int rand5 = listRandItem.get((int)(Math.random() * listRandItem.size()));
		    				texItem = texItems[rand5 + 22].getTexture();
		    				UserInfo.addGunBarrel(rand5);
		    				SetSoldOutItem(4, UserInfo.listHaveGunBarrels);
		    				break;
		    			case 5:
		    				listRandItem = GetRandomItem( UserInfo.listMuzzle, UserInfo.listHaveMuzzles );
		    				int rand6 = listRandItem.get((int)(Math.random() * listRandItem.size()));
		    				texItem = texItems[rand6 + 28].getTexture();
		    				UserInfo.addMuzzle(rand6);
		    				SetSoldOutItem(5, UserInfo.listHaveMuzzles);
		    				break;
		    			case 6:
		    				listRandItem = GetRandomItem( UserInfo.listMagazine, UserInfo.listHaveMagazines );
		    				int rand7 = listRandItem.get((int)(Math.random() * listRandItem.size()));
		    				texItem = texItems[rand7 + 34].getTexture();
		    				UserInfo.addMagazine(rand7);
		    				SetSoldOutItem(6, UserInfo.listHaveMagazines);
		    				break;	 
		    			case 7:
		    				listRandItem = GetRandomItem( UserInfo.listGunStock, UserInfo.listHaveGunStocks );
		    				int rand8 = listRandItem.get((int)(Math.random() * listRandItem.size()));
		    				texItem = texItems[rand8 + 40].getTexture();
		    				UserInfo.addGunStock(rand8);
		    				SetSoldOutItem(7, UserInfo.listHaveGunStocks);
		    				break;	    
		    		}
		    		
		    		UserInfo.nOneKillPoint -= m_BuyItem.m_nPrice;
		    		UserInfo.FileSave();
		    		
		    		// The spin shows the type's front and back, then the item won.
		    		spinCard.SetTextures(texItem, null, texBack, texFront);
		    		spinCard.SetActive();
	    		}
	    		m_BuyItem = null;
	    		
			}

			@Override
			public void visit(GL10 gl10) {
				super.visit(gl10);
			}

			@Override
			void onSaveInstanceState(Bundle savedInstanceState) {
				savedInstanceState.putInt("ActiveMall", nBtnCard);
			}

			@Override
			void onRestoreInstanceState(Bundle savedInstanceState) {
			}

			/**
			 * Scans the keys in order. The answer is the same as containsKey would give.
			 */
			boolean IsHaveItem( int nItemIndex, LinkedHashMap<Integer, UserInfo.CHaveItemInfo> listHaveItems )
			{
				Iterator<Integer> itemIterator = listHaveItems.keySet().iterator();
				while(itemIterator.hasNext()) 
				{
					int Items = itemIterator.next();
					if ( Items == nItemIndex )
						return true;
				}					
				return false;
			}
			
			
			/**
			 * Rifle numbers from the tier list that are not owned, in tier order.
			 */
			List<Integer> GetRandomRifle( List<Integer> listRifleIndex, LinkedHashMap<Integer, UserInfo.CHaveItemInfo> listHaveRifles )
			{
				List<Integer> list = new LinkedList<Integer>();
				int nSize = listRifleIndex.size(); 
				for ( int i = 0; i < nSize; ++i )
				{
					int nRifleIndex = listRifleIndex.get(i);
					if( IsHaveItem( nRifleIndex, listHaveRifles ) == false )
						list.add( nRifleIndex );
				}
				return list;
			}
			
			
			/**
			 * Positions in the catalog list that hold a non-null entry and are not owned.
			 */
			List<Integer> GetRandomItem( List<UserInfo.CItemInfo> listItem, LinkedHashMap<Integer, UserInfo.CHaveItemInfo> listHaveItems )
			{
				List<Integer> list = new LinkedList<Integer>();
				int nSize = listItem.size(); 
				for ( int i = 0; i < nSize; ++i )
				{
					if ( listItem.get(i) != null)
					{
						int nGripIndex = i;
						if( IsHaveItem( nGripIndex, listHaveItems ) == false )
							list.add( nGripIndex );
					}
				}
				return list;
			}
			
			void BuyItem(int rand_index)
			{
			}
			
			public int RandItem(List<Integer> list)
			{
				return 0;
			}
			
			@Override
			void SetTouchBegin(MotionEvent event) {
				if ( m_BuyItem != null )
					return;
		    	float tx =  event.getX() * UserInfo.fScreenWidthScale;
		    	float ty = height - event.getY() *  UserInfo.fScreenHeightScale;		    	
				List<CCardIcon> list = activeCardSet.listCards; 
				int nSize = list.size();
		    	for ( int i = 0; i < nSize; ++i )
		    	{
		    		float fX = list.get(i).sprCard.getPosition().x;
		    		float fY = list.get(i).sprCard.getPosition().y;
		    		if ( Math.abs(tx - fX) <= 60.0f &&
		    			Math.abs(ty - fY) <= 85.0f &&
		    			list.get(i) == activeCardSet.selCard )
		    		{
    					// For a sold-out type, reports its index to the activity instead of
    					// starting a purchase.
    					if ( bSoldOut[ list.get(i).m_nIndex ] )
    					{
    						UserInfo.nSoldOutIndex = list.get(i).m_nIndex;
    						ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
    						activity.m_SoldOutHandler.sendMessage(activity.m_SoldOutHandler.obtainMessage());
    					}
    					else if ( list.get(i).m_nPrice <= UserInfo.nOneKillPoint)
    					{
    						m_BuyItem =  list.get(i);		    						
	    					ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
	    					activity.m_ItemBuyHandler.sendMessage(activity.m_ItemBuyHandler.obtainMessage());	    				
    					}
        				else
        				{
        					ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
        					activity.m_NotEnoughOPHandler.sendMessage(activity.m_NotEnoughOPHandler.obtainMessage());
        				}
    					break;
		    		}
		    	}
				super.SetTouchBegin(event);
			}			
    	}
    	
	    /**
	     * Point section with six point packs. Tapping the selected pack stores its index and asks
	     * the activity to confirm; no points change here.
	     */
	    class CPointMall extends CMall
	    {
	    	
			@Override
			public void ItemBuy() {
				super.ItemBuy();
			}
			
			public CPointMall()
			{
			}

			/**
			 * Reached through MenuLayer.SetPointBuy. It only posts to the activity's point-buy
			 * handler.
			 */
			void PointBuy()
	    	{
	    		ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
	    		activity.m_PointBuyHandler.sendMessage(activity.m_PointBuyHandler.obtainMessage());
	    	}
			
			void Init()
			{
				sprBtnOn = CCSprite.sprite("sorce/menu/Itemshop_point_on.png");
				sprBtnOn.setPosition(362.0f, height - 114.0f);
				// Each caption is the amount followed by a localized string. This section's touch
				// code never compares the card's price value.
				listText.add(CCLabel.makeLabel( "2500" + CCDirector.sharedDirector().getActivity().getString(R.string.point_buy), "",16.0f));
				listCard.add( new CCardIcon("sorce/menu/POINT_CHARGE_1.png", 0, 1000) );
				listText.add(CCLabel.makeLabel( "5500" + CCDirector.sharedDirector().getActivity().getString(R.string.point_buy), "",16.0f));
				listCard.add( new CCardIcon("sorce/menu/POINT_CHARGE_2.png", 1, 5000) );
				listText.add(CCLabel.makeLabel( "28750" + CCDirector.sharedDirector().getActivity().getString(R.string.point_buy), "",16.0f));
				listCard.add( new CCardIcon("sorce/menu/POINT_CHARGE_3.png", 2, 10000) );
				listText.add(CCLabel.makeLabel( "60000" + CCDirector.sharedDirector().getActivity().getString(R.string.point_buy), "",16.0f));
				listCard.add( new CCardIcon("sorce/menu/POINT_CHARGE_4.png", 3, 15000) );
				listText.add(CCLabel.makeLabel( "112500" + CCDirector.sharedDirector().getActivity().getString(R.string.point_buy), "",16.0f));
				listCard.add( new CCardIcon("sorce/menu/POINT_CHARGE_5.png", 4, 20000) );
				listText.add(CCLabel.makeLabel( "200000" + CCDirector.sharedDirector().getActivity().getString(R.string.point_buy), "",16.0f));
				listCard.add( new CCardIcon("sorce/menu/POINT_CHARGE_6.png", 5, 30000) );
				InitCardSet();
				int nSize = listText.size();
				for ( int i = 0; i < nSize; ++i )
				{
					listText.get(i).setAnchorPoint(0.5f, 0.5f);
					listText.get(i).setPosition(521.0f, height - 398.0f);
				}
			}
			
			void Release()
			{
				sprBtnOn = null;
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Itemshop_point_on.png");
				listCard.clear();
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/POINT_CHARGE_1.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/POINT_CHARGE_2.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/POINT_CHARGE_3.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/POINT_CHARGE_4.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/POINT_CHARGE_5.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/POINT_CHARGE_6.png");
				listCardSet.clear();
				listPageDark.clear();
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_page_dark.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_page_light.png");
			}

			@Override
			public void FrameMove(float dt) {
				super.FrameMove(dt);
			}

			@Override
			public void visit(GL10 gl10) {
				super.visit(gl10);
			}
	    	
			@Override
			void onSaveInstanceState(Bundle savedInstanceState) {
				savedInstanceState.putInt("ActiveMall", nBtnPoint);
			}

			@Override
			void onRestoreInstanceState(Bundle savedInstanceState) {
			}

			@Override
			void SetTouchBegin(MotionEvent event) {
				super.SetTouchBegin(event);
			}

			@Override
			void SetTouchMove(MotionEvent event) {
				super.SetTouchMove(event);
			}
			@Override
			void SetTouchEnd(MotionEvent event) {
		    	// Point packs react on touch end rather than touch start, and the pack must
		    	// already be selected.
		    	float tx =  event.getX() * UserInfo.fScreenWidthScale;
		    	float ty = height - event.getY() *  UserInfo.fScreenHeightScale;
		    	
				List<CCardIcon> list = activeCardSet.listCards; 
				int nSize = list.size();
		    	for ( int i = 0; i < nSize; ++i )
		    	{
		    		float fX = list.get(i).sprCard.getPosition().x;
		    		float fY = list.get(i).sprCard.getPosition().y;
		    		if ( Math.abs(tx - fX) <= 60.0f &&
		    			Math.abs(ty - fY) <= 85.0f )
		    		{
		    			if ( list.get(i) == activeCardSet.selCard )
		    			{
		    				int nCardSetSize = listCardSet.size();	    				
		    				for ( int z = 0; z < nCardSetSize; ++ z )
		    				{
		    					if ( activeCardSet == listCardSet.get(z) )
		    					{
		    						// Pack index across pages: page z holds cards 3z..3z+2, so the
		    						// second card on the second page gives 1 + 3 = 4.
		    						UserInfo.nSelectBuyCash = i + z * 3;
		    						ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
		    						activity.m_PointBuyConfirmHandler.sendMessage(activity.m_PointBuyConfirmHandler.obtainMessage());
		    						break;
		    					}
		    				}
		    			}
		    		}
		    	}	    	
				// The base SetTouchEnd then handles paging and selection, so a tap on an
				// unselected pack selects it.
				super.SetTouchEnd(event);
			}
	    }
    	
		/**
		 * Shared paging and selection for a shop section. InitCardSet groups the cards into pages
		 * of three; the pages are dragged horizontally, FrameMove snaps to a page, and SetTouchEnd
		 * selects a card by tap.
		 */
		class CMall
		{ 
			CCSprite sprBtnOn; 
			/**
			 * Page whose selection is used. It changes only when FrameMove finishes snapping to
			 * TargetSet.
			 */
			CCardIconSet activeCardSet;
			/**
			 * Horizontal offset added to every page's resting x; 0 shows the first page.
			 */
			float fScrollX = 0.0f;
			float fOrgScrollX = 0.0f;
			/**
			 * Horizontal change of the most recent move event only, not of the whole drag.
			 * SetTouchEnd reads its sign to choose the page.
			 */
			float fScrollOffSet = 0.0f;
			/**
			 * Page that FrameMove scrolls toward while no finger is down.
			 */
			CCardIconSet TargetSet = null;
			boolean m_bTouched = false;
			
			/**
			 * Cards in display order, parallel to listText: card i's caption is listText entry i.
			 */
			List<CCardIcon> listCard = new LinkedList<CCardIcon>();
			LinkedList<CCardIconSet> listCardSet = new LinkedList<CCardIconSet>();
			
			List<CCSprite> listPageDark = new LinkedList<CCSprite>();
			
			LinkedList<CCLabel> listText = new LinkedList<CCLabel>();
			
			public CMall()
			{
			}
			
			void onSaveInstanceState(Bundle savedInstanceState)
			{
			}
			void onRestoreInstanceState(Bundle savedInstanceState)
			{
			}
			
			public void visit(GL10 gl10)
			{
				// Pages are repositioned with the current scroll every frame before they are
				// drawn.
				sprBtnOn.visit(gl10);
				int nSize = listPageDark.size();
	    		for ( int i = 0; i < nSize; ++i )
	    			listPageDark.get(i).visit(gl10);
	    		
	    		nSize = listCardSet.size();
	    		for ( int i = 0; i < nSize; ++i )
	    		{
	    			listCardSet.get(i).SetPosition(fScrollX, 0.0f);
	    			listCardSet.get(i).visit(gl10);
	    		}
	    		activeCardSet.visitLight(gl10);
			}
			
			public void FrameMove(float dt)
			{
				// During the spin animation the target is pinned to the current page, so the shop
				// does not scroll under the overlay.
				if ( spinCard.bActived )
				{
					TargetSet = activeCardSet;
				}
				if ( m_bTouched == false )
				{
					float ftx = 0.0f;
					// The rest scroll for the target page is minus its distance from the first
					// page. The second page rests at -(926 - 398) = -528.
					if ( TargetSet != null )
						ftx = -(TargetSet.fPosX - listCardSet.getFirst().fPosX);					
					
					float fxacc = ftx - fScrollX;
					// Moves at 2000 units per second and snaps when within one step; at dt 0.016 a
					// step is 32 units. The active page changes only on the snap.
					float fxacctx = 2000.0f * dt;
					if ( Math.abs( fxacc ) <= fxacctx ) {
						fScrollX = ftx;
						activeCardSet = TargetSet;
						fScrollOffSet = 0.0f;
					}
					else
					{
						if ( fxacc < 0.0f )
							fScrollX = fScrollX - fxacctx;
						else
							fScrollX = fScrollX + fxacctx;
					}					
				}				
			}
			
			public void ItemBuy() 
			{
			}
			
			public void DrawText(GL10 gl10)
			{
				// Draws the selected card's caption; with no selection nothing is drawn.
				int nSize = listCard.size();    		
	    		for (int i = 0; i < nSize; ++i )
	    		{
	    			if ( activeCardSet.selCard == listCard.get(i) )
	    				listText.get(i).visit(gl10);
	    		}
			}
			
			// groups the cards into pages of three with one page marker each
			protected void InitCardSet()
			{
				// The first page rests at x 398, and later page n at n*541 + 385, i.e. 926 and
				// 1467. Each page gets one dark marker.
				listCardSet.add( new CCardIconSet(398.0f, height - 280.0f) );
				listPageDark.add(CCSprite.sprite("sorce/menu/menu_page_dark.png"));
				CCardIconSet lastSet = listCardSet.getLast();
				int nSize = listCard.size();
				for ( int i = 0; i < nSize; ++i )
				{
					// A new page starts once the last one holds three cards, so 8 cards make pages
					// of 3, 3 and 2.
					if ( lastSet.GetCardCount() == 3 )
					{
						listCardSet.add( new CCardIconSet(listCardSet.size() * 541 + 385, height - 280.0f) );
						listPageDark.add(CCSprite.sprite("sorce/menu/menu_page_dark.png"));
						lastSet = listCardSet.getLast();
					}
					lastSet.PushCard(listCard.get(i));
				}
				int nDarkSize = listPageDark.size();
				for ( int i = 0; i < nDarkSize; ++i )
				{
					// Markers are centred on x 528 and spaced 20 apart, so three markers sit at
					// 498, 518 and 538. Each page's light marker is placed on its own dark marker.
					listPageDark.get(i).setPosition(528.0f - listPageDark.size() * 10 + i * 20, height - 170.0f);
					listCardSet.get(i).SetLightPosition(listPageDark.get(i).getPosition().x, listPageDark.get(i).getPosition().y);
				}
				// Both the active and the target page start as the first page.
				TargetSet = activeCardSet = listCardSet.getFirst();
			}
			
			void SetTouchBegin( MotionEvent event ) 
			{
				// Drags start only inside the content rectangle. Outside it m_bTouched stays false
				// and moves do not scroll.
				if ( isInArea( event.getX() * UserInfo.fScreenWidthScale, height - event.getY() * UserInfo.fScreenHeightScale ) == false ) return;
				m_bTouched = true;
				fOrgScrollX = event.getX() * UserInfo.fScreenWidthScale;
			}
			
			void SetTouchMove(MotionEvent event) 
			{
				float fScroll = event.getX() * UserInfo.fScreenWidthScale;
				if ( m_bTouched )
				{				
					// The scroll follows the finger during the drag. FrameMove snaps only after
					// m_bTouched is false again.
					fScrollX += fScroll - fOrgScrollX;
					fScrollOffSet = fScroll - fOrgScrollX;
					fOrgScrollX = fScroll;
				}
			}
			
			void SetTouchEnd(MotionEvent event) 
			{
				Log.i("cocos2d-x", "CMall::SetTouchEnd 1417 fScrollOffSet:" + fScrollOffSet);
				int nCardSetSize = listCardSet.size();		
				for ( int z = 0; z < nCardSetSize; ++ z )
				{
					if ( activeCardSet == listCardSet.get(z) )
					{				
						// A last move to the right (offset above 1) targets the previous page, and
						// one to the left (below -1) the next page, if such a page exists.
						// Otherwise the current page is kept. Turning a page clears its selection.
						if ( fScrollOffSet > 1.0f && z > 0 )
						{
							Log.i("cocos2d-x", "CMall::SetTouchEnd 1424 fScrollOffSet:" + fScrollOffSet);
							TargetSet = listCardSet.get(z - 1);
							activeCardSet.selCard = null;
						}
						else if ( fScrollOffSet < -1.0f && z < listCardSet.size() - 1)
						{
							Log.i("cocos2d-x", "CMall::SetTouchEnd 1430 fScrollOffSet:" + fScrollOffSet);
							TargetSet = listCardSet.get(z + 1);
							activeCardSet.selCard = null;
						}
						else
						{
							TargetSet = activeCardSet;
							Log.i("cocos2d-x", "CMall::SetTouchEnd 1437 fScrollOffSet:" + fScrollOffSet);
						}				
					}
				}
				// Selection runs unless the last move was rightward by 1 or more, so taps and
				// leftward swipes both select the card under the finger on the page that is still
				// active.
				if (activeCardSet != null && fScrollOffSet < 1.0f )
				{
					int nCardCount = activeCardSet.listCards.size();
					for ( int i = 0; i < nCardCount; ++ i)
					{
						CCardIcon icon = activeCardSet.listCards.get(i);
						float fPox = icon.sprCard.getPosition().x;
						float fPoy = icon.sprCard.getPosition().y;			
						float fWidth = icon.sprCard.getTexture().getWidth();
						float fHeight = icon.sprCard.getTexture().getHeight();
				    	// The card box is the full texture size, centred on the card.
				    	float ty = height - event.getY() *  UserInfo.fScreenHeightScale;
						if ( event.getX() * UserInfo.fScreenWidthScale > fPox - fWidth / 2.0f &&
				    		 event.getX() * UserInfo.fScreenWidthScale < fPox + fWidth / 2.0f &&
				    		 ty > fPoy - fHeight / 2.0f && 
				    		 ty < fPoy + fHeight / 2.0f)
						 { 
							 activeCardSet.selCard = icon;
						 }
					}
				}
		    	
				// Reset so the next touch starts with no page direction.
				fScrollOffSet = 0.0f;
				m_bTouched = false;
			}
		}
	}
	
	/**
	 * Training stage list: five stage icons in a vertically scrolling list clipped to the content
	 * rectangle, with a scroll thumb. A tap that is not a drag, on an unlocked stage, starts
	 * training on that stage.
	 */
	class CTrainingSelect extends CSubMenu
	{
		class CTrainingIcon
		{
			/**
			 * bSuccesed is set by Init for cleared stages; visit reads the stage state directly
			 * instead. bOnOff marks an unlocked stage.
			 */
			boolean bSuccesed = false;
			boolean bOnOff = false;
			CCSprite spriteOn, spriteOff;
			float fPosX, fPosY;
			public CTrainingIcon(String spriteOnName, String spriteOffName)
			{
				spriteOn = CCSprite.sprite(spriteOnName);
				spriteOff = CCSprite.sprite(spriteOffName);
			}
			
			void SetPosition( float x,float y )
			{
				fPosX = x;
				fPosY = y;
				spriteOn.setPosition(x, y);
				spriteOff.setPosition(x, y);
			}
			
			void visit(GL10 gl10)
			{
				if ( bOnOff )
					spriteOn.visit(gl10);	
				else
					spriteOff.visit(gl10);
			}
			
			void release()
			{
				spriteOn.removeAllChildren(true);
				spriteOn.cleanup();
				spriteOff.removeAllChildren(true);
				spriteOn.cleanup();
			}
		}
		/**
		 * Guards Init and Release so each runs once per load.
		 */
		boolean bInited = false;
		float fOrgScrollY = 0.0f;
		/**
		 * How far the list is scrolled up. 0 shows the top, and the maximum is the list height
		 * beyond the 375-unit window.
		 */
		float fScrollY =0.0f;
		boolean m_bTouched = false;
		CCSprite sprScrollBar, sprScroll,sprSuccesedMark; 
		CCColorLayer mask;
		List<CTrainingIcon> listIcon = new LinkedList<CTrainingIcon>();
		
		int nSelectedStage = -1;
		boolean m_bIsDrag = false;
		public CTrainingSelect()
		{
		}
		
		@Override
		void Release()
		{
			if ( bInited == false) return;
			mask = null;
			listIcon.clear();
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_1_on.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_2_on.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_3_on.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_4_on.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_5_on.png");

			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_1_off.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_2_off.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_3_off.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_4_off.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_training_5_off.png");
			
			sprScrollBar = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_scrollBar.png");
			sprScroll = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_scroll.png");
			sprSuccesedMark = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_success.png");
			super.Release();	
			
			bInited = false;
		}
		
		void Init()
		{
			if ( bInited )
				return;
			mask = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255) , 541.0f, 375.0f);
			mask.setPosition(259.0f, height - 454.0f);
			// Stage 1 uses the on image for both states.
			listIcon.add( new CTrainingIcon("sorce/menu/menu_training_1_on.png", "sorce/menu/menu_training_1_on.png"));
			listIcon.add( new CTrainingIcon("sorce/menu/menu_training_2_on.png", "sorce/menu/menu_training_2_off.png"));
			listIcon.add( new CTrainingIcon("sorce/menu/menu_training_3_on.png", "sorce/menu/menu_training_3_off.png"));
			listIcon.add( new CTrainingIcon("sorce/menu/menu_training_4_on.png", "sorce/menu/menu_training_4_off.png"));
			listIcon.add( new CTrainingIcon("sorce/menu/menu_training_5_on.png", "sorce/menu/menu_training_5_off.png"));
			
			sprScrollBar = CCSprite.sprite("sorce/menu/menu_scrollBar.png");
			sprScrollBar.setPosition(787.0f, height - 65.0f - 200.0f);
			sprScroll = CCSprite.sprite("sorce/menu/menu_scroll.png");
			sprSuccesedMark = CCSprite.sprite("sorce/menu/menu_success.png");
			// Locked stages draw the off image and ignore taps; unlocked stages draw the on image.
			for ( int i = 0; i < 5; ++i )
			{
				if ( UserInfo.TrainingStageInfo[i].nState == UserInfo.CStageInfo.StageState_Locked )
					listIcon.get(i).bOnOff = false;
				else
				{
					if ( UserInfo.TrainingStageInfo[i].nState == UserInfo.CStageInfo.StageState_Cleared )
						listIcon.get(i).bSuccesed = true;
					listIcon.get(i).bOnOff = true;
				}
			}
			bInited = true;
		}
	
		@Override
		void visit(GL10 gl10)
		{		
			gl10.glEnable(GL10.GL_STENCIL_TEST);
			gl10.glStencilFunc(GL10.GL_NEVER, 1, 1);
			gl10.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);
			if(mask != null)
				mask.visit(gl10);
		
			gl10.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
			gl10.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);			
			int nSize = listIcon.size();
			for ( int i = 0; i < nSize; ++i )
			{
				CTrainingIcon icon = listIcon.get(i);
				// Icons sit 100 apart starting at y height - 134, shifted up by fScrollY. Their
				// positions are written here every frame and read by SetTouchEnd.
				icon.SetPosition(514, height - 134.0f - i * 100.0f + fScrollY);
				icon.visit(gl10);							
				
				if ( UserInfo.TrainingStageInfo[i].nState == UserInfo.CStageInfo.StageState_Cleared )  {
					if ( sprSuccesedMark != null) {
						sprSuccesedMark.setPosition(661.0f, height - 134.0f - i * 100.0f + fScrollY);
						sprSuccesedMark.visit( gl10);
					}				
				}
			}
			gl10.glDisable(GL10.GL_STENCIL_TEST);		
			if ( sprScrollBar != null && sprScroll != null)
			{
				sprScrollBar.visit(gl10);
				
				// Thumb travel. At fScrollY 0 the thumb's centre sits half the thumb's height
				// below the bar's top (fSlidingHeight). At the maximum it has moved down by the
				// bar's height minus the thumb's. Here fScrollLength is 5*100 + 13 - 375 = 138.
				float fSlidingHeight =  (sprScrollBar.getPosition().y + sprScrollBar.getTexture().getHeight()/2 - sprScroll.getTexture().getHeight()/2);
				float fSlidingWidth =  (sprScrollBar.getTexture().getHeight() - sprScroll.getTexture().getHeight());
				float fScrollLength = (float)listIcon.size() * 100.0f + 13.0f - 375.0f;
				sprScroll.setPosition(
						sprScrollBar.getPosition().x,
						fSlidingHeight - ( fScrollY * fSlidingWidth ) / fScrollLength );
				sprScroll.visit(gl10);
			}
		}	
		@Override
		void onSaveInstanceState(Bundle savedInstanceState) {
			savedInstanceState.putInt("ActiveMenu", 0);
			savedInstanceState.putFloat("OrgScrollY", fOrgScrollY);
			savedInstanceState.putFloat("ScrollY",fScrollY);
		}
		@Override
		void onRestoreInstanceState(Bundle savedInstanceState) {        
			fOrgScrollY = savedInstanceState.getFloat("OrgScrollY");
			fScrollY = savedInstanceState.getFloat("ScrollY");
		}
		@Override
		void SetTouchBegin(MotionEvent event)
		{
			if ( this.isInArea(event.getX() * UserInfo.fScreenWidthScale, height - event.getY() * UserInfo.fScreenHeightScale) == false ) return;
			m_bTouched = true;
			// Scrolling uses the scaled raw screen y (down is positive), not the flipped layer y.
			fOrgScrollY = event.getY()  *   UserInfo.fScreenHeightScale;
			m_bIsDrag = false;
		}
		@Override
		void SetTouchMove(MotionEvent event)
		{
			float fScroll = event.getY() *   UserInfo.fScreenHeightScale;				
			float fDist = fScroll - fOrgScrollY;
			if ( m_bTouched )
			{
				// A finger moving up lowers the screen y, so fScrollY grows and the icons rise. It
				// is clamped to 0..length, and a negative length counts as 0.
				fScrollY -= (fScroll - fOrgScrollY);
				float fScrollLength = (float)listIcon.size() * 100.0f + 13.0f - 375.0f;
				if ( fScrollLength <= 0.0f ) fScrollLength = 0.0f;
				if ( fScrollY > fScrollLength ) fScrollY = fScrollLength;				
				if ( fScrollY < 0.0f ) fScrollY = 0.0f;				
				fOrgScrollY = fScroll;
			}
			// A move of more than 1 unit between events marks the touch as a drag, which cancels
			// the tap in SetTouchEnd.
			if ( Math.abs(fDist) > 1.0f )
				m_bIsDrag = true;			
		}
		@Override
		void SetTouchEnd(MotionEvent event)
		{
			m_bTouched = false;
			
			if ( m_bIsDrag == true )
				return;
	    	float tx =  event.getX() * UserInfo.fScreenWidthScale;
	    	float ty = height - event.getY() *  UserInfo.fScreenHeightScale;
	    	
	    	// The tap must lie inside x 258..767 and y between height - 454 and height - 77, which
	    	// is 26..403 for height 480.
	    	if ( tx <= 258.0f || tx >= 767.0f) return;
	    	if ( ty <= height - 77.0f - 377.0f || ty >= height - 77.0f  ) return;
	    	int nSize = listIcon.size(); 
	    	for ( int i = 0; i < nSize; ++i )
	    	{
	    		CTrainingIcon icon = listIcon.get(i); 
	    		float fWidth = icon.spriteOn.getTexture().getWidth();
	    		float fHeight = icon.spriteOn.getTexture().getHeight();	    		
	    		if ( tx > (icon.fPosX - fWidth / 2.0f)&&
	    			 tx < (icon.fPosX + fWidth / 2.0f)&&
	    			 ty > (icon.fPosY - fHeight / 2.0f)&&
	    			 ty < (icon.fPosY + fHeight / 2.0f))
	    		{
	    			if ( icon.bOnOff == true )
	    			{
	    				
	    				// A tap on an unlocked stage dims the screen and schedules TraningStart on
	    				// the layer 0.1 seconds later. TraningStart reads nSelectedStage.
	    				bReady = true;					
	    				nSelectedStage = i;
	    				// 화면을 어둡게처리하고 슈팅스타트
	    				thisLayer.schedule("TraningStart", 0.1f);
	    				
	    				CVibratorManager.SetVibe(20);
	    			}
	    		}
	    	}
		}
		
	}
	
	/**
	 * Mission stage list with sixteen stages, using the same scrolling, clipping and tap-to-start
	 * behaviour as the training list. The last entry shows the best kill count instead of a
	 * cleared mark, and a tap schedules GameStart.
	 */
	class CMissionSelect extends CSubMenu
	{
		class CMissionIcon
		{			
			boolean bOnOff = false;
			CCSprite spriteOn, spriteOff;
			float fPosX, fPosY;
			public CMissionIcon(String spriteOnName, String spriteOffName)
			{
				spriteOn = CCSprite.sprite(spriteOnName);
				spriteOff = CCSprite.sprite(spriteOffName);
			}
			
			void SetPosition( float x,float y )
			{
				fPosX = x;
				fPosY = y;
				spriteOn.setPosition(x, y);
				spriteOff.setPosition(fPosX, fPosY);
			}
			
			void visit(GL10 gl10)
			{
				if ( bOnOff )
					spriteOn.visit(gl10);	
				else
					spriteOff.visit(gl10);
			}
		}
		

		CCSprite sprScrollBar, sprScroll,sprSuccesedMark; 
		CCColorLayer mask;		
		float fOrgScrollY = 0.0f;
		float fScrollY =0.0f;
		boolean m_bTouched = false;
		List<CMissionIcon> listIcon = new LinkedList<CMissionIcon>();
		
		int nSelectedStage = -1;
		boolean m_bIsDrag = false;		
		
		CCLabelAtlas lblaKill;
	
		boolean m_bInited = false;
		public CMissionSelect()
		{
		}
		
		@Override
		void visit(GL10 gl10)
		{			
			gl10.glEnable(GL10.GL_STENCIL_TEST);
			gl10.glStencilFunc(GL10.GL_NEVER, 1, 1);
			gl10.glStencilOp(GL10.GL_INCR, GL10.GL_INCR, GL10.GL_INCR);
			if ( mask != null)
				mask.visit(gl10);
		
			gl10.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
			gl10.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP, GL10.GL_KEEP);
			int nSize = listIcon.size();
			for ( int i = 0; i < nSize; ++i )
			{
				CMissionIcon icon = listIcon.get(i);
				icon.SetPosition(514, height - 134.0f - i * 100.0f + fScrollY);
				
				icon.visit(gl10);
							
				// Entry 15, the sixteenth, gets the kill label 36 units below its icon's y,
				// right-aligned at x 563. The other entries use MissionStageInfo for the cleared
				// mark.
				if ( i == 15 )
				{
					lblaKill.setPosition(563, height - 170.0f - i * 100.0f + fScrollY);
					lblaKill.visit(gl10);					
				}
				else
				{
					if ( UserInfo.MissionStageInfo[i].nState == UserInfo.CStageInfo.StageState_Cleared )  {
						if ( sprSuccesedMark != null) {
							sprSuccesedMark.setPosition(661.0f, height - 134.0f - i * 100.0f + fScrollY);
							sprSuccesedMark.visit( gl10);
						}				
					}
				}
			}
			gl10.glDisable(GL10.GL_STENCIL_TEST);
		
			if ( sprScrollBar != null && sprScroll != null)
			{
				sprScrollBar.visit(gl10);
				
				float fSlidingHeight =  (sprScrollBar.getPosition().y + sprScrollBar.getTexture().getHeight()/2 - sprScroll.getTexture().getHeight()/2);
				float fSlidingWidth =  (sprScrollBar.getTexture().getHeight() - sprScroll.getTexture().getHeight());
				// Here the scroll length is 16*100 + 13 - 375 = 1238.
				float fScrollLength = listIcon.size() * 100.0f + 13.0f - 375.0f;
				sprScroll.setPosition(
						sprScrollBar.getPosition().x,
						fSlidingHeight - ( fScrollY * fSlidingWidth ) / fScrollLength );
				sprScroll.visit(gl10);
			}
		}	
		@Override
		void onSaveInstanceState(Bundle savedInstanceState) {
			savedInstanceState.putInt("ActiveMenu", 1);
			savedInstanceState.putFloat("OrgScrollY", fOrgScrollY);
			savedInstanceState.putFloat("ScrollY",fScrollY);
		}
		@Override
		void onRestoreInstanceState(Bundle savedInstanceState) {        
			fOrgScrollY = savedInstanceState.getFloat("OrgScrollY");
			fScrollY = savedInstanceState.getFloat("ScrollY");
		}
		
		@Override
		void SetTouchBegin(MotionEvent event)
		{
			if ( this.isInArea(event.getX() * UserInfo.fScreenWidthScale, height - event.getY() * UserInfo.fScreenHeightScale) == false ) return;
			m_bTouched = true;
			fOrgScrollY = event.getY() * UserInfo.fScreenHeightScale;
			m_bIsDrag = false;
		}

		@Override
		void SetTouchMove(MotionEvent event)
		{
			float fScroll = event.getY() *   UserInfo.fScreenHeightScale;				
			float fDist = fScroll - fOrgScrollY;
			if ( m_bTouched )
			{
				fScrollY -= (fScroll - fOrgScrollY);
				float fScrollLength = listIcon.size() * 100.0f + 13.0f - 375.0f;
				if ( fScrollLength <= 0.0f ) fScrollLength = 0.0f;
				if ( fScrollY > fScrollLength ) fScrollY = fScrollLength;				
				if ( fScrollY < 0.0f ) fScrollY = 0.0f;				
				fOrgScrollY = fScroll;
			}
			if ( Math.abs(fDist) > 1.0f )
				m_bIsDrag = true;			
		}

		@Override
		void SetTouchEnd(MotionEvent event)
		{
			m_bTouched = false;
			
			if ( m_bIsDrag == true )
				return;
	    	float tx =  event.getX() * UserInfo.fScreenWidthScale;
	    	float ty = height - event.getY() *  UserInfo.fScreenHeightScale;
	    	
	    	if ( tx <= 258.0f || tx >= 767.0f) return;
	    	if ( ty <= height - 77.0f - 377.0f || ty >= height - 77.0f  ) return;
	    	int nSize = listIcon.size(); 
	    	for ( int i = 0; i < nSize; ++i )
	    	{
	    		CMissionIcon icon = listIcon.get(i); 
	    		float fWidth = icon.spriteOn.getTexture().getWidth();
	    		float fHeight = icon.spriteOn.getTexture().getHeight();	    		
	    		if ( tx > (icon.fPosX - fWidth / 2.0f)&&
	    			 tx < (icon.fPosX + fWidth / 2.0f)&&
	    			 ty > (icon.fPosY - fHeight / 2.0f)&&
	    			 ty < (icon.fPosY + fHeight / 2.0f))
	    		{
	    			if ( icon.bOnOff == true )
	    			{
	    				
	    				// Same as the training list, but it schedules GameStart.
	    				bReady = true;					
	    				nSelectedStage = i;
	    				// 화면을 어둡게처리하고 슈팅스타트
	    				thisLayer.schedule("GameStart", 0.1f);
	    				
	    				CVibratorManager.SetVibe(20);
	    			}
	    		}
	    	}
		}


		@Override
		void Release() 
		{
			// Frees only what Init created: the mask, the icons and the scroll sprites are dropped
			// and their textures evicted.
			if ( !m_bInited ) return;
			
			mask = null;
			listIcon.clear();
			for ( int i = 0; i < 16; ++i)
			{
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_mission_"+(i + 1)+"_on.png");
				CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_mission_"+(i + 1)+"_off.png");
			}
			sprScrollBar = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_scrollBar.png");
			sprScroll = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_scroll.png");
			sprSuccesedMark = null;
			CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/menu_success.png");
		
			m_bInited = false;
		}

		void Init() 
		{
			if ( m_bInited ) return;
			mask = CCColorLayer.node(ccColor4B.ccc4(255, 255, 255, 255) , 541.0f, 375.0f);
			mask.setPosition(259.0f, height - 454.0f);
			
			for ( int i = 0; i < 16; ++i)
			{
				listIcon.add( new CMissionIcon("sorce/menu/menu_mission_"+(i + 1)+"_on.png",
											   "sorce/menu/menu_mission_"+(i + 1)+"_off.png"));
			}
			sprScrollBar = CCSprite.sprite("sorce/menu/menu_scrollBar.png");
			sprScrollBar.setPosition(787.0f, height - 65.0f - 200.0f);
			sprScroll = CCSprite.sprite("sorce/menu/menu_scroll.png");
			sprSuccesedMark = CCSprite.sprite("sorce/menu/menu_success.png");			
			
			for ( int i = 0; i < 16; ++i )
			{
				// Unlike the training list, no cleared flag is kept on the icon; visit reads the
				// stage state every frame.
				if ( UserInfo.MissionStageInfo[i].nState == UserInfo.CStageInfo.StageState_Locked )
					listIcon.get(i).bOnOff = false;
				else
				{
					listIcon.get(i).bOnOff = true;
				}
			}
			
			// The kill count is captured at Init, so a new count shows only after the next Init.
			lblaKill = CCLabelAtlas.label("" + UserInfo.nMaxKillCount , "sorce/menu/KILL_FONT.png", 22, 29, '0');
			lblaKill.setAnchorPoint(1.0f, 0.5f);
			m_bInited = true;
		}

	}
	
	/**
	 * Score label at the top of the menu, set from UserInfo.nScore by SetScore.
	 */
	class CGoldUI
	{
		CCLabelAtlas lblaGold;
		int m_nCiphers = 0;
		public CGoldUI(long nMoney)
		{
			m_nCiphers = GetCiphers(nMoney);
			lblaGold = CCLabelAtlas.label(""+nMoney, "sorce/menu/Font_Score.png", 12, 15, '0');
			lblaGold.setPosition(438.0f, height -  60.0f);
			lblaGold.setAnchorPoint(0.0f, 0.5f);
		}
		
		/**
		 * Digit count of a non-negative number of up to 16 digits. It divides by 10^15 down to 1
		 * and returns the remaining digit count at the first quotient of at least 1. 4321 gives 4,
		 * and 0 gives 1.
		 */
		int GetCiphers(long nNum)
		{
			long nCal = 1000000000000000L;
			for ( int i = 16; i > 0; --i)
			{
				if (nNum / nCal >= 1 )
				{
					return i;
				}
				nCal /= 10;
			}
			return 1;
		}
		
		void visit(GL10 gl10)
		{
			lblaGold.visit(gl10);
		}
		
		void SetScore()
		{
			m_nCiphers = GetCiphers(UserInfo.nScore);
			lblaGold.setString("" + UserInfo.nScore);
			lblaGold.setPosition(438.0f, height -  60.0f);
		}
		
	}
	
	CCLabelAtlas lblaOP;
	CGoldUI goldUI;
    
    /**
     * Leaves the menu for a mission. Scheduled by CMissionSelect, it unschedules itself so it runs
     * only once and stops FrameMove. It frees the menu's sprites, sub-menus and audio and clears
     * m_bInited so the next Create rebuilds everything. It then shows the loading screen and
     * replaces the scene with a GameLayer for the chosen stage.
     */
    synchronized public void GameStart(float dt)
	{
		this.unschedule("GameStart");
		this.unschedule("FrameMove");
		m_BGSprite.removeAllChildren(true);
		m_BGSprite = null;
		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Menu_background.png");
		lblaOP.removeAllChildren(true);
		
		m_ReadyFillter.removeAllChildren(true);
		
		// Read before m_missionSelect is released and set to null.
		int nSelectedStage = m_missionSelect.nSelectedStage;
		
		m_trainingSelect.Release();
		m_trainingSelect = null;
		m_itemshopSelect.Release();
		m_itemshopSelect = null;
		m_missionSelect.Release();
		m_missionSelect = null;
		m_myroom.Release();
		m_myroom = null;
		// The audio must be recreated later; Init and ResumeSound do so when these fields are
		// null.
		m_mp.setLooping(false);
		m_mp.stop();
		m_mp.release();
		m_mp = null;
		sound_pool.release();
		sound_pool = null;
		m_bInited = false;
		
		ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
		// Posts to the loading handler before the game layer is created.
		activity.m_LoadingStartHandler.sendMessage(activity.m_LoadingStartHandler.obtainMessage());			
		
		GameLayer layer = GameLayer.Create();
		layer.SetStage(nSelectedStage);
		ZombieVSSniperActivity.m_activeScene = null;
		ZombieVSSniperActivity.m_activeScene = CCScene.node();
		ZombieVSSniperActivity.m_activeScene.addChild(layer, 0);
		
		CCDirector.sharedDirector().replaceScene(ZombieVSSniperActivity.m_activeScene);
	}
    
    
    /**
     * Same teardown as GameStart, but for the training list, starting a TraningLayer.
     */
    synchronized public void TraningStart(float dt)
	{
		this.unschedule("TraningStart");
		this.unschedule("FrameMove");
		m_BGSprite.removeAllChildren(true);
		m_BGSprite = null;
		CCTextureCache.sharedTextureCache().removeTexture("sorce/menu/Menu_background.png");
		lblaOP.removeAllChildren(true);
		
		m_ReadyFillter.removeAllChildren(true);
		int nSelectedStage = m_trainingSelect.nSelectedStage;
		
		m_trainingSelect.Release();
		m_trainingSelect = null;
		m_itemshopSelect.Release();
		m_itemshopSelect = null;
		m_missionSelect.Release();
		m_missionSelect = null;
		m_myroom.Release();
		m_myroom = null;
		
		m_mp.setLooping(false);
		m_mp.stop();
		m_mp.release();
		m_mp = null;
		
		sound_pool.release();
		sound_pool = null;
		m_bInited = false;
		
		ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
		activity.m_LoadingStartHandler.sendMessage(activity.m_LoadingStartHandler.obtainMessage());			
		
		TraningLayer layer = TraningLayer.Create();
		layer.SetStage(nSelectedStage);
		ZombieVSSniperActivity.m_activeScene = null;
		ZombieVSSniperActivity.m_activeScene = CCScene.node();
		ZombieVSSniperActivity.m_activeScene.addChild(layer, 0);
		
		CCDirector.sharedDirector().replaceScene(ZombieVSSniperActivity.m_activeScene);
	}
    
    /**
     * Receives the purchase decision. true runs the active section's ItemBuy, which uses and
     * clears m_BuyItem. false drops the staged card, so the shop takes touch starts again.
     */
    public synchronized void SetItemBuy(boolean bIsBuy)
    {
    	if ( bIsBuy )
    		m_itemshopSelect.activeMall.ItemBuy();
    	else
    		m_itemshopSelect.m_BuyItem = null;
    }
    
    public synchronized void SetPointBuy()
    {
    	m_itemshopSelect.pointMall.PointBuy();
    }
    
    /**
     * Commits pending stat points through the status tab. m_myroom must exist, which holds from
     * Init until a stage starts.
     */
    public synchronized void StatusUp()
    {
    	m_myroom.statusMenu.StatusUp();
    }
    
	@Override
	public String toString() {
		// The same name is stored as layerName in onSaveInstanceState.
		return "MenuLayer";
	}
}
