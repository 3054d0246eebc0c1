package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.utils.BufferProvider;

public class GameLayer extends CJunLayer {
		
	class CMonsterCreater
	{
		float[] fCreateTimes = new float[8];
		int nCreateTimeCount =0;
		public CMonsterCreater()
		{
			
		}
		public void RestoreSavedInstanceState(Bundle savedInstanceState)
		{
			
		}
		public boolean isAllKill()
		{
			// The base creater never reports done and spawns nothing.
			return false;
		}
		public CMonsterCreater NextCreater()
		{
			return null;
		}
		public void Release()
		{
			
		}
		public void CreateMonster(int index)
		{
			
		}
		public void onSaveInstanceState(Bundle outState)
		{
			
		}
		
	}
	class CMonsterCreater_HEX extends CMonsterCreater
	{
		int m_nSubStage =0;
		int[] nCreateCounts = new int[8];
		CStageState m_state =null; 
		public CMonsterCreater_HEX(CStageState state, int nSubStage)
		{
			m_nSubStage = nSubStage;
			m_state = state;
			// Clears every slot's timer first, so timers left by an earlier creater do not keep
			// firing alongside the new ones.
			for (int i =0; i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			for (int i=0;i < 8;i++)
			{
				CStageState_EncounterNode node = state.listStageNodes.get(m_nSubStage).m_EncounterNodes[i];
				CreateEnemyInstanceData(node);
				// An interval of 0 schedules no timer, so that slot never spawns on its own.
				if (node.nTurm >0)
				{
					fCreateTimes[i] = node.nTurm;
					layerThis.schedule(UserInfo.strCreateNames[i], node.nTurm);			
				}
				else
				{
					fCreateTimes[i] = 0;
				}

			}	
		}
		/**
		 * No creater follows this one, so callers get null after it releases.
		 */
		public CMonsterCreater NextCreater()
		{
			Release();
			return null;
		}
		/**
		 * Stops all eight spawn timers before releasing enemies, so no spawn lands after the
		 * release.
		 */
		public void Release()
		{
			for (int i =0; i<8;i++)
				layerThis.unschedule(UserInfo.strCreateNames[i]);
			for (int i=0;i < 8;i++)
			{fCreateTimes[i] = 0;}
			ReleaseAllEnemyInstance();
		}
		
		public boolean isAllKill()
		{
			// Done only when every slot has spawned its full count and no enemy is left. Slots
			// with count 0 pass at once.
			for (int i =0; i<8; i++)
			{
				CStageState_EncounterNode node = m_state.listStageNodes.get(m_nSubStage).m_EncounterNodes[i];
				if (nCreateCounts[i] < node.nCount)
					return false;
			}
			
			return IsAllKillEnemy();
		}
		
		public void CreateMonster(int index)
		{
			CStageState_EncounterNode node = m_state.listStageNodes.get(m_nSubStage).m_EncounterNodes[index];
			// Stops at node.nCount even if the timer keeps firing.
			if (nCreateCounts[index] < node.nCount)
			{
				// nPos is 1-based into stage.ptPos and stage.ptTarget. A zero node has nCount 0,
				// so it never gets here and never reads index -1.
				CreateEnemy(node.nEnemyType, stage.ptPos[node.nPos -1].x, stage.ptPos[node.nPos -1].y, stage.ptPos[node.nPos -1].z,
						stage.ptTarget[node.nPos -1].x, stage.ptTarget[node.nPos -1].y);
				nCreateCounts[index] ++;
			}
		}
	}
	float m_fOrgWhiteOutAlpha =0;
	float m_fWhiteOutAlpha =0;
	class CStageState {
		LinkedList<CStageState_SubStageNode> listStageNodes =null;
		public CStageState(String strPath)
		{
			listStageNodes = new LinkedList<CStageState_SubStageNode>();
			
			byte[] data = Filemanager.getdata(strPath);
			Filemanager.InitOffset();
			// The getters take no offset, so the read order below must match the file layout
			// exactly: an int count, then per sub-stage three shorts, eight ints and a short boss
			// index.
			int nSubStageCount = Filemanager.getInt(data);
			for (int i = 0; i < nSubStageCount; i++)
			{
				short nInitBgX = Filemanager.getShort(data);
				short nMaxBGX = Filemanager.getShort(data);
				short nMaxFrame = Filemanager.getShort(data);
				
				CStageState_EncounterNode[] nodes = new CStageState_EncounterNode[8];
				for (int j=0;j<8;j++)
				{
					int nInstNode = Filemanager.getInt(data);
					nodes[j] = new CStageState_EncounterNode(nInstNode);
				}
				short nBossIdx = Filemanager.getShort(data);
				listStageNodes.add(new CStageState_SubStageNode(nInitBgX, nMaxBGX, nMaxFrame, nodes, nBossIdx));
			}
			
		}
		
		
	}
	class CStageState_EncounterNode{
		int nPos =0;
		int nEnemyType =0;
		int nCount     =0;
		int nTurm      =0;
		public CStageState_EncounterNode(int nData) {
			// Decimal-packed value: position, enemy type, count, spawn interval
			if (nData != 0)
			{
				// Example: 1020305 gives position 1, enemy type 2, count 3 and interval 5. The
				// last three fields take two decimal digits each and the position takes the rest.
				nPos 	   = nData / (10*10*10*10*10*10);
				nEnemyType = (nData % (10*10*10*10*10*10)) / (10*10*10*10);
				nCount     = (nData % (10*10*10*10)) / (10*10);
				nTurm      = nData % (10*10);
			
			}
		}
		
	}
	class CMissionTitleEffect extends CJunAniSprite
	{
		float fTime = 0;
		public CMissionTitleEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
		}
		public void SetStage(int nStage)
		{
			for (int i =0; i< aniSet.size();i++)
			{
				for (int j =0; j<aniSet.get(i).size();j++)
				{
					
					CCNode parent = aniSet.get(i).get(j);
					// Child 3 takes avatar slot 3 and child 1 takes slot 1 for the given stage.
					CCSprite childRight = (CCSprite)parent.getChildren().get(3);
					int nResId = spm.getAvatarRes(m_data, 3, nStage);
					CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sprite/"+nResId+".png");
					childRight.setTexture(tex);
					CCSprite childLeft =(CCSprite)parent.getChildren().get(1);
					nResId =spm.getAvatarRes(m_data, 1, nStage);
					tex = CCTextureCache.sharedTextureCache().addImage("sprite/"+nResId+".png");
					childLeft.setTexture(tex);
				}
			}
			
		}
		@Override
		boolean FrameMove(float dt) 
		{
			nFrameCount++;
			// Animation 0 plays once, animation 1 loops until the hold ends, and the effect ends
			// after animation 2.
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni ==0)
					nSelectedAni = 1;
				else if (nSelectedAni ==1)
				{
					// fTime only grows by the dt of the frame that ends each loop of animation 1.
					// The hold ends once those summed values reach 1.0.
					fTime += dt;
					if (fTime >= 1.0f)
						nSelectedAni = 2;
				}
				else if(nSelectedAni ==2)
					return false;
				nFrameCount =0 ;
			}
			return true;
		}
		void visit(GL10 gl, float scale)
		{
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x,m_PosXY.y);
			super.visit(gl,scale);
		}
	}
	class CComboBMarkEffect extends CJunFontEffect
	{
		public CComboBMarkEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
		}
		void visit(GL10 gl, float scale)
		{
			CCNode parent = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);
			float fFocusPointOffsetX = aimLayer.getPosition().x * (scale-1.0f);
			float fFocusPointOffsetY = aimLayer.getPosition().y * (scale-1.0f);
			if (parent !=null)
			{
				// Zooms around the aim point. With scale 2, aim x 400 and scroll 0, x 400 stays at
				// 400 and x 100 moves to -200.
				parent.setPosition(m_PosXY.x * scale - fFocusPointOffsetX+layerThis.m_BG.m_fOrgScrollX*scale,
						m_PosXY.y * scale - fFocusPointOffsetY+layerThis.m_BG.m_fOrgScrollY*scale);
				parent.setScale(2.0f);
			}
			super.visit(gl,scale);
		}
	}
	class CComboMarkEffect extends CJunFontEffect
	{
    
    	CCSprite sprComboMark = null;
    	
    	CCLabelAtlas lblaNum = CCLabelAtlas.label("0","sorce/553_FontEffect_combo.png", 23, 29, '0');
    	float m_fOffX =0;
    	float m_fOffY =0;
    	float m_fAlpha =1.0f;
    	int m_nCiphers =0;
		public CComboMarkEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
			sprComboMark = CCSprite.sprite("sorce/554_FontEffect_combo.png");
    		sprComboMark.setAnchorPoint(0.0f, 0.0f);
    		m_nCiphers = 0;
		}
		void Relese()
		{
			m_fAlpha = 1.0f;
			m_fOffY =0;
			sprComboMark.setOpacity(255);
			lblaNum.setOpacity(255);
			super.Relese();
		}
		@Override
		public boolean FrameMove(float dt) 
		{
			
			nFrameCount++;
			
			// Frame 1 adds the B mark and frame 2 starts the white-out, so each happens once per
			// run.
			if (nFrameCount == 1)
			{//콤보 비 마크 생성
				CreateComboBMark(m_PosXY.x,m_PosXY.y);
			}
			
			if (nFrameCount == 2)
			{
				layerThis.m_fOrgWhiteOutAlpha =0.7f;
				layerThis.m_fWhiteOutAlpha =0.7f;
				layerThis.schedule("KillWhiteOut", 1.0f/20);
				layerThis.schedule("FrameMoveWhiteOut", 1.0f/20);
			}
			
			if (nFrameCount >= aniSet.get(nSelectedAni).size() +6)
			{
				
				return false;
			}
			else if (nFrameCount < aniSet.get(nSelectedAni).size())
			{
				aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x,m_PosXY.y);
			}
			else
			{
				m_fOffY += dt * 10;
				// Alpha falls by dt * 10 / 6 per frame over the six tail frames after the
				// animation. The mark also drifts up by dt * 10.
				m_fAlpha -= dt * 10 / 6;
				sprComboMark.setOpacity((int)(m_fAlpha*255.0f));
				lblaNum.setOpacity((int)(m_fAlpha*255.0f));
				
			}
			return true;
		}
		 void visit(GL10 gl, float scale)
		{
			// During the tail frames the number and the combo mark are drawn directly instead of
			// the animation frame.
			if (nFrameCount < aniSet.get(nSelectedAni).size())
			{
				super.visit(gl,scale);
			}
			else
			{		

				float fFocusPointOffsetX = aimLayer.getPosition().x * (scale-1.0f);
				float fFocusPointOffsetY = aimLayer.getPosition().y * (scale-1.0f);
				float fAbsOffX = m_PosXY.x * scale - fFocusPointOffsetX+layerThis.m_BG.m_fOrgScrollX*scale; 
				float fAbsOffY = m_PosXY.y * scale - fFocusPointOffsetY+layerThis.m_BG.m_fOrgScrollY*scale;
				// The number sits left of the mark, shifted by its own width of m_nCiphers * 23.
				lblaNum.setPosition(m_fOffX+fAbsOffX - m_nCiphers * 23 - 2.5f, m_fOffY+fAbsOffY);
				lblaNum.visit(gl);
				sprComboMark.setPosition(fAbsOffX + m_fOffX + 2.5f , fAbsOffY+m_fOffY);
				sprComboMark.visit(gl);
				
			}
		}
		 int GetCiphers(int nResPution)
		{
			// Returns a digit count from 1 to 4. 357 gives 3, values of 10000 or more still give
			// 4, and 0 or negatives give 1.
			int nCiphers =4;
			int nDiv = (10*10*10);
			while (nCiphers >0)
			{
				if ((nResPution / nDiv) >= 1)
					break;
				nCiphers--;
				nDiv/=10;
			}
			if (nCiphers ==0)
			nCiphers =1;
		
			return nCiphers;
		}
		 void SetNum(int nResPution)
		{
			int nCiphers = GetCiphers(nResPution);
			m_nCiphers = nCiphers;
			String str = ""+nResPution;			
			lblaNum.setString(str);
			// Example: 3 digits give (149 + 69 + 0.625) / 2 - 149 = -39.6875. 23 matches the glyph
			// width given to lblaNum.
			m_fOffX =  (149 + m_nCiphers*23 + 0.625f) / 2 - 149;
		}
	}
	class CReloadMarkEffect extends CJunFontEffect
	{
		int m_nLimitLoop = 0;
		public CReloadMarkEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
		}
		@Override
		public boolean FrameMove(float dt) 
		{
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				nFrameCount = 0;
				m_nLimitLoop++;
				// Plays the animation three times, then resets the loop count so the instance can
				// run again.
				if (m_nLimitLoop >= 3)
				{
					m_nLimitLoop = 0;
					return false;
				}
			}
			return true;
		}
		void visit(GL10 gl, float scale)
		{
			CCNode parent = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);
			// Drawn 80 units above the aim point, not at m_PosXY.
			parent.setPosition(aimLayer.getPosition().x,aimLayer.getPosition().y+80.0f);
			if (parent !=null)
			{
				parent.visit(gl);
				
			}
			
		}
	}
	class COutMarkEffect extends CJunFontEffect
	{
		public COutMarkEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
		}
	}
	class COneKillMarkEffect extends CJunFontEffect
	{
		public COneKillMarkEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
		}
		@Override
		public boolean FrameMove(float dt) 
		{
			// Checked before super.FrameMove advances the frame, so the white-out starts on the
			// call where the count is 1.
			if (nFrameCount == 1)
			{
				layerThis.m_fOrgWhiteOutAlpha =0.7f;
				layerThis.m_fWhiteOutAlpha =0.7f;
				layerThis.schedule("KillWhiteOut", 1.0f/20);
				layerThis.schedule("FrameMoveWhiteOut", 1.0f/20);
			}
			
			return super.FrameMove(dt);
		}
	}
	class CHelpEffect extends CJunFontEffect
	{
		int m_nScream =0;
		boolean bSound = false;
		float fTime = 0;
		public CHelpEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
		}
		void Relese()
		{
			bSound = false;
			super.Relese();
			
		}
		void visit(GL10 gl, float fScale)
		{
			// Stays hidden and frozen until the delay set by SetDelay runs out.
			if (fTime <=0)
				super.visit(gl,fScale);
		}
		public void SetDelay(float fTime)
		{
			this.fTime = fTime;
		}
		public boolean FrameMove(float dt) 
		{
			fTime -=dt;
			if (fTime <=0)
			{
				// The scream plays once per run. Relese clears bSound so a reused instance screams
				// again. m_nScream 1 picks the male sound, any other value the female one.
				if (bSound == false)
				{
					float volume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC);
					if (m_nScream == 1)
						sound_pool.play(sound_scream_man, volume, volume, 0, 0, 1.0f);
					else
						sound_pool.play(sound_scream_woman, volume, volume, 0, 0, 1.0f);
					bSound = true;
				}
				return super.FrameMove(dt);
			}
			return true;
		}
	}
	class CJunFontEffect extends CJunAniSprite
	{
		public CJunFontEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
			
		}
		void visit(GL10 gl, float scale)
		{
			CCNode parent = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);
			float fFocusPointOffsetX = aimLayer.getPosition().x * (scale-1.0f);
			float fFocusPointOffsetY = aimLayer.getPosition().y * (scale-1.0f);
			if (parent !=null)
			parent.setPosition(m_PosXY.x * scale - fFocusPointOffsetX+layerThis.m_BG.m_fOrgScrollX*scale,
					m_PosXY.y * scale - fFocusPointOffsetY+layerThis.m_BG.m_fOrgScrollY*scale);
			super.visit(gl,scale);
		}
		public boolean FrameMove(float dt) 
		{
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				return false;
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x,m_PosXY.y);
			return true;
		}
		
	}
	class CJombieHit extends CJunAniSprite
	{
		float m_fOrgScale = 0.50F /3.0F;
		public CJombieHit(float fAbsolutePosX, float fAbsolutePosY)
		{
			super(JombieHitSpriteData, fAbsolutePosX, fAbsolutePosY);
		}
		
		
		void visit(GL10 gl, float scale)
		{
			CCNode parent = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);
			
			float fFocusPointOffsetX = aimLayer.getPosition().x * (scale-1.0f);
			float fFocusPointOffsetY = aimLayer.getPosition().y * (scale-1.0f);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*scale);
			if (parent !=null)
			parent.setPosition(m_PosXY.x * scale - fFocusPointOffsetX+layerThis.m_BG.m_fOrgScrollX*scale,
					m_PosXY.y * scale - fFocusPointOffsetY+layerThis.m_BG.m_fOrgScrollY*scale);
			super.visit(gl,scale);
		}
		@Override
		boolean FrameMove(float dt) 
		{
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				return false;
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x,m_PosXY.y);
			return true;
		}
	}
	class CJombieMiss extends CJunAniSprite
	{
		float m_fOrgScale = 0.50F /3.0F;
		float m_fRot = 0;
		public CJombieMiss(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
			// One random angle per instance, kept for every frame.
			m_fRot = (float)(Math.random() *360);
		}
		
		
		void visit(GL10 gl, float scale)
		{
			CCNode parent = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);
			float fFocusPointOffsetX = aimLayer.getPosition().x * (scale-1.0f);
			float fFocusPointOffsetY = aimLayer.getPosition().y * (scale-1.0f);
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*scale);
			if (parent !=null)
			parent.setPosition(m_PosXY.x * scale - fFocusPointOffsetX+layerThis.m_BG.m_fOrgScrollX*scale,
					m_PosXY.y * scale - fFocusPointOffsetY+layerThis.m_BG.m_fOrgScrollY*scale);
			parent.setRotation(m_fRot);
			
			super.visit(gl,scale);
		}
		@Override
		boolean FrameMove(float dt) 
		{
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				// The miss mark appears where the hit animation ended.
				CreateMissMark(m_PosXY.x,m_PosXY.y);
				return false;
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x,m_PosXY.y);
			return true;
		}
	}
	class CFailedEffect extends CJunAniSprite
	{
		float fTime =0;
		public CFailedEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
		}
		
		/**
		 * Resets time and animation so a pooled instance replays from the start.
		 */
		void Init()
		{
			fTime =0;
			nSelectedAni =0;
			nFrameCount =0;
		}
		void visit(GL10 gl, float scale)
		{
			CCNode parent = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);
			parent.setPosition(m_PosXY.x,m_PosXY.y);
			parent.setAnchorPoint(0.5f,0.5f);
			parent.setScale(scale);
			super.visit(gl,scale);
		}
		@Override
		boolean FrameMove(float dt) 
		{
			fTime += dt;
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				if (nSelectedAni ==0)
				{
					nSelectedAni = 1;
				}
				else
				{
					// Unlike CMissionTitleEffect, fTime here adds every frame. Animation 1 loops
					// until 2 seconds have passed since Init, then the game is saved and the
					// effect ends.
					if (fTime >= 2.0f)
					{
						UserInfo.FileSave();
						return false;
					}
					
				}
				nFrameCount =0;
			}
			return true;
		}
	}
	class CFillter
	{
		float m_fRed =0;
		float m_fGreen =0;
		float m_fBlue =0;
		float m_fAlpha =0;
		
		public CFillter(float fRed, float fGreen, float fBlue, float fAlpha)
		{
			SetColor(fRed,fGreen,fBlue,fAlpha);
			vertexes.position(0);
			// An 800 by 480 quad in triangle strip order: top-left, bottom-left, top-right,
			// bottom-right.
			vertexes.put(0); vertexes.put(480); vertexes.put(0); 
			vertexes.put(0); vertexes.put(0); vertexes.put(0); 
			vertexes.put(800); vertexes.put(480); vertexes.put(0); 
			vertexes.put(800); vertexes.put(0); vertexes.put(0); 
			vertexes.position(0);
			
			
		}
		public void SetColor(float fRed,float fGreen, float fBlue, float fAlpha)
		{
			// All four vertices get the same RGBA. The rewind to 0 makes later calls overwrite the
			// colors instead of appending.
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.put(fRed).put(fGreen).put(fBlue).put(fAlpha);
			colors.position(0); 
			
		}
		public void visit(GL10 gl, float fScale, float fAbsOffsetY)
		{
			gl.glPushMatrix();
			// Translate
			transform_.setToIdentity();
			transform_.translate(0, 0);
			transform_.scale(1.0, 1.0);
			CGAffineTransform.CGAffineToGL(transform_, transformGL_);
			gl.glMultMatrixf(transformGL_, 0);
			// The quad is untextured, so texture state is turned off for the draw and turned back
			// on afterwards for the textured sprites drawn next.
			gl.glDisableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glDisable(GL10.GL_TEXTURE_2D);
			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);
			

			gl.glEnableClientState(GL10.GL_TEXTURE_COORD_ARRAY);
			gl.glEnable(GL10.GL_TEXTURE_2D);
			gl.glPopMatrix();
		}
		float[] transformGL_  = new float[16];
		CGAffineTransform transform_ = CGAffineTransform.identity();
		  FloatBuffer vertexes = BufferProvider.createFloatBuffer(12);
		  FloatBuffer colors = BufferProvider.createFloatBuffer(16);
		
	}
		
	CStage stage = null;
	
	


    SoundPool sound_pool;
    AudioManager m_audioManager;
    int sound_scream_man, sound_scream_woman;
    SpriteManager spm = null;
    
    
    SpriteManager.STSpriteData JombieHitSpriteData = null;
    
    
    AimLayer aimLayer = null;
    CJunImage_2Pieces m_BG =null;
    
    GameLayer layerThis;
	
	
	
}
