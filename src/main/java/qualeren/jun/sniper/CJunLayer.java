/*
 * Builds battle HUD pieces on an 800 by 480 layout. CMagazine keeps a row of empty hole sprites
 * with filled bullet icons drawn over them, and slides that row up and down. CAttainMent draws a
 * bar that shortens as kills rise. Every position and scale is multiplied by width/800 and
 * height/480, which are 1 at the default size. The magazine's capacity and bullet artwork come
 * from UserInfo's equipped magazine and bullet, so those must be set before a CMagazine is built
 * or Init is called.
 */
package qualeren.jun.sniper;

import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCLayer;
import org.cocos2d.nodes.CCSprite;

public class CJunLayer extends  CCLayer {
	/**
	 * Every coordinate below is written in these 800 by 480 units and then scaled by the current
	 * size.
	 */
	float width  = 800.0f;
	float height = 480.0f;
	
	class CMagazine
	{
		float fPosX = 0.0f;
		float fPosY = 0.0f;
		int m_nMaxBullet = 0;	
		LinkedList<CCSprite> listBulletHole = null;
		LinkedList<CCSprite> listBulletIcon = null;
		boolean m_bIsReload = false;

		//총알을 제거한다.
		public boolean BulletMinus()
		{
			if(listBulletIcon.isEmpty() == true)
			{
				return false;
			}else{
				// Bullets are taken from the end of the row, so the rightmost icon goes first. Its
				// hole sprite, drawn underneath, then shows.
				CCSprite sp = listBulletIcon.getLast();
				listBulletIcon.remove(sp);
				return true;
			}	
		}
		
		//총알을 추가한다
		public boolean BulletPlus()
		{
			if(listBulletIcon.size() < m_nMaxBullet)
			{
				// The new icon takes slot index size. i/5 is integer division, so each group of
				// five slots adds an extra 9-unit gap: slot 4 sits at x = 43, slot 5 at 52 + 9 =
				// 61.
				float temp = listBulletIcon.size()/5*9;//최대 5개까지 줄을 넘어갈 때 처리;	
				temp = temp/800.0f*width;
				CCSprite sp = CCSprite.sprite("sorce/BattleUI_Bullet_"+(UserInfo.nEquipedBullet+1)+".png");
				
				// Adding fPosX and fPosY puts the icon where the row currently sits. height *
				// 0.010416667 is 5 at height 480, and the bottom-middle anchor rests the sprite's
				// base there.
				sp.setPosition(((float)(listBulletIcon.size()*9+7))/800.0f*width+temp+fPosX, height*0.010416667f+fPosY);
				sp.setAnchorPoint(0.5f, 0.0f);
				sp.setScaleX(width/800.0f);
				sp.setScaleY(height/480.0f);
				listBulletIcon.add(sp);
				return true;
			}else{
				return false;
			}
		}
		
		//총알구멍 제거
		public boolean BuletHoleMinus()
		{
			if(listBulletHole.isEmpty() == true)
			{
				return false;
			}else{
				CCSprite sp = listBulletHole.getLast();
				listBulletHole.remove(sp);
				return true;
			}	
		}

		//총알구멍 추가
		public boolean BuletHolePlus()
		{
			if(listBulletHole.size() < m_nMaxBullet)
			{
				float temp = listBulletHole.size()/5*9;//최대 5개까지 줄을 넘어갈 때 처리;	
				temp = temp/800.0f*width;
				CCSprite sp = CCSprite.sprite("sorce/Hide_Bullet_"+(UserInfo.nEquipedBullet+1)+".png");
				
				sp.setPosition((float)(listBulletHole.size()*9+7)/800.0f*width+temp+fPosX, height*0.010416667f+fPosY);
				sp.setAnchorPoint(0.5f, 0.0f);
				sp.setScaleX(width/800.0f);
				sp.setScaleY(height/480.0f);
				listBulletHole.add(sp);
				return true;
			}else{
				return false;
			}
		}

		
		//가득찬 상태인지 체크한다.(총알 아이콘만 체크)
		public boolean isMax()
		{
			// Only icons are counted, so a row with all its holes but some icons missing is not
			// full.
			if(listBulletIcon.size() >= m_nMaxBullet)
			{
				return true;
			}else{
				return false;
			} 	
		}
		
		public void  Reset(int nBullet)
		{
			// Max is read before the loop because BulletMinus shrinks the list; this way the loop
			// empties it.
			for(int i = 0, Max = listBulletIcon.size(); i < Max; i++)
			{
				BulletMinus();
			}
						
			// BulletPlus drops anything past capacity, so Reset(12) with a capacity of 10 leaves
			// 10 icons.
			for(int i = 0; i < nBullet; i++)
			{
				BulletPlus();
			}
			
		}
		
		/**
		 * Fills both lists to capacity, with a hole and an icon sharing each slot position. fPosX
		 * and fPosY are still 0 here.
		 */
		public CMagazine()
		{
			listBulletHole = new LinkedList<CCSprite>();
			listBulletIcon = new LinkedList<CCSprite>();
			m_nMaxBullet = ((UserInfo.CMagazineInfo) UserInfo.listMagazine.get(UserInfo.nEquipedMagazine)).nMaxBullet;
			for(int i = 0; i < m_nMaxBullet; i++)
			{
				CCSprite sp;
				{
					float temp = i/5*9;//최대 5개까지 줄을 넘어갈 때 처리;	
					temp = temp/800.0f*width;
					sp = CCSprite.sprite("sorce/Hide_Bullet_"+(UserInfo.nEquipedBullet+1)+".png");
					listBulletHole.add(sp);
					sp.setPosition((float)(i*9+7)/800.0f*width+temp, height*0.010416667f);
					sp.setAnchorPoint(0.5f, 0.0f);
					sp.setScaleX(width/800.0f);
					sp.setScaleY(height/480.0f);	
				}
				
				{
					float temp = i/5*9;//최대 5개까지 줄을 넘어갈 때 처리;	
					temp = temp/800.0f*width;
					sp = CCSprite.sprite("sorce/BattleUI_Bullet_"+(UserInfo.nEquipedBullet+1)+".png");
					listBulletIcon.add(sp);
					sp.setPosition((float)(i*9+7)/800.0f*width+temp, height*0.010416667f);
					sp.setAnchorPoint(0.5f, 0.0f);
					sp.setScaleX(width/800.0f);
					sp.setScaleY(height/480.0f);	
				}

			}
		}
		
		/**
		 * Holes are drawn first, so each remaining icon covers its hole.
		 */
		void visit(GL10 gl)
		{
			int nSize = listBulletHole.size();
			for(int i = 0; i < nSize; i++)
			{
				listBulletHole.get(i).visit(gl);
			}
			
			nSize = listBulletIcon.size();
			for(int i = 0; i < nSize; i++)
			{
				listBulletIcon.get(i).visit(gl);
			}	
		}
		
		/**
		 * Rebuilds both rows from the currently equipped magazine and bullet, so a changed
		 * capacity takes effect. Unlike the add methods, it places sprites without fPosX and
		 * fPosY.
		 */
		void Init()
		{
			m_bIsReload = false;	
			listBulletHole.clear();
			listBulletIcon.clear();
			m_nMaxBullet = ((UserInfo.CMagazineInfo) UserInfo.listMagazine.get(UserInfo.nEquipedMagazine)).nMaxBullet;
			for(int i = 0; i < m_nMaxBullet; i++)
			{
				CCSprite sp;
				{
					float temp = i/5*9;//최대 5개까지 줄을 넘어갈 때 처리;	
					temp = temp/800.0f*width;
					sp = CCSprite.sprite("sorce/Hide_Bullet_"+(UserInfo.nEquipedBullet+1)+".png");
					listBulletHole.add(sp);
					sp.setPosition((float)(i*9+7)/800.0f*width+temp, height*0.010416667f);
					sp.setAnchorPoint(0.5f, 0.0f);
					sp.setScaleX(width/800.0f);
					sp.setScaleY(height/480.0f);	
				}
				
				{
					float temp = i/5*9;//최대 5개까지 줄을 넘어갈 때 처리;	
					temp = temp/800.0f*width;
					sp = CCSprite.sprite("sorce/BattleUI_Bullet_"+(UserInfo.nEquipedBullet+1)+".png");
					listBulletIcon.add(sp);
					sp.setPosition((float)(i*9+7)/800.0f*width+temp, height*0.010416667f);
					sp.setAnchorPoint(0.5f, 0.0f);
					sp.setScaleX(width/800.0f);
					sp.setScaleY(height/480.0f);	
				}

			}
		}
		
		/**
		 * Slides the row down at 400 units per second, stops at -50, and re-places every sprite
		 * from its index. It returns false once at the bottom. With dt 0.05 the row moves 20 per
		 * call: 0, -20, -40, then -60, which is clamped to -50 and returns false.
		 */
		public boolean MoveDown(float dt)
		{
			fPosY -= 400.0f*dt;
			if(fPosY <= -50.0f) fPosY = -50.0f;
			{
				//BulletPosSet
				for(int i = 0, Max = listBulletIcon.size(); i < Max; i++)
				{
					float temp = i/5*9/800.0f*width;//최대 5개까지 줄을 넘어갈 때 처리;
					float x = (float)(i*9+7)/800.0f*width;
					listBulletIcon.get(i).setPosition(x+fPosX+temp, height*0.010416667f+fPosY);
				}
				
				for(int i = 0, Max = listBulletHole.size(); i < Max; i++)
				{
					float temp = i/5*9/800.0f*width;//최대 5개까지 줄을 넘어갈 때 처리;
					float x = (float)(i*9+7)/800.0f*width;
					listBulletHole.get(i).setPosition(x+fPosX+temp, height*0.010416667f+fPosY);
				}
			}			
			if(fPosY <= -50.0f) return false;
			 
			return true;
		}
		
		/**
		 * Mirrors MoveDown: slides back up to 0 and returns false once there.
		 */
		public boolean MoveUp(float dt)
		{
			fPosY += 400.0f*dt;
			if(fPosY >= 0.0f) fPosY = 0.0f;
			{
				//BulletPosSet
				for(int i = 0, Max = listBulletIcon.size(); i < Max; i++)
				{
					float temp = i/5*9/800.0f*width;//최대 5개까지 줄을 넘어갈 때 처리;
					float x = (float)(i*9+7)/800.0f*width;
					listBulletIcon.get(i).setPosition(x+fPosX+temp, height*0.010416667f+fPosY);
				}
				
				for(int i = 0, Max = listBulletHole.size(); i < Max; i++)
				{
					float temp = i/5*9/800.0f*width;//최대 5개까지 줄을 넘어갈 때 처리;
					float x = (float)(i*9+7)/800.0f*width;
					listBulletHole.get(i).setPosition(x+fPosX+temp, height*0.010416667f+fPosY);
				}
			} 
			if(fPosY >= 0.0f) return false;
			return true;
		}		
	};
	
	class CBottleCrashEffect extends CJunObject
	{

		public boolean FrameMove(float dt) {
			return true;
		}
		
		void SetNum(int n)
		{
			
		}
		
	};
	
	class CTouchPad
	{
		CCSprite m_pad;
		CCSprite m_stick;
		public CTouchPad(){
			m_pad = CCSprite.sprite("sorce/Keypad_joystic.png");
			m_stick = CCSprite.sprite("sorce/Keypad_touch.png");
		}
	};
	
	class CAttainMent
	{
		CCSprite sprAttainGraph;
		final float fMaxLength = 240;
		int m_nMaxKill = 0;
		int m_nKillCount = 0;
		
		public void SetMaxKill(int n)
		{
			m_nMaxKill = n;
		}
		
		public void AddKillCount()
		{
			m_nKillCount++;
		}
		
		public void visit(GL10 gl)
		{
			sprAttainGraph.setPosition(288.0f, height-450);
			// Bar length is 240 minus the killed fraction of 240, applied as the x scale. 5 kills
			// out of 20 gives 180, and at m_nMaxKill kills it reaches 0.
			float f  = fMaxLength - ((float)m_nKillCount)/((float)m_nMaxKill)*fMaxLength;
			sprAttainGraph.setScaleX(f);
			sprAttainGraph.visit(gl);
		}
		
		
		public CAttainMent()
		{
			sprAttainGraph = CCSprite.sprite("sorce/Time_bar.png");
			sprAttainGraph.setAnchorPoint(0.0f,0.0f);
		}
	};
	
	/**
	 * Grade by rifle index: 0 for index 0, 1 for 1 to 5, 2 for 6 to 10, 3 for 11 to 14, and 4 for
	 * 15.
	 */
	int [] nRifleGrade = new int[16];	
	CAttainMent m_attain = null;
	boolean m_bSavedInstanceState = false;
 
	public CJunLayer()
	{
		nRifleGrade[0] = 0; 
		nRifleGrade[1] = 1;
		nRifleGrade[2] = 1;
		nRifleGrade[3] = 1;
		nRifleGrade[4] = 1;
		nRifleGrade[5] = 1;
		nRifleGrade[6] = 2; 
		nRifleGrade[7] = 2;
		nRifleGrade[8] = 2;
		nRifleGrade[9] = 2;
		nRifleGrade[10]= 2;
		nRifleGrade[11]= 3;
		nRifleGrade[12]= 3; 
		nRifleGrade[13]= 3;
		nRifleGrade[14]= 3;
		nRifleGrade[15]= 4;
	} 	
}
