package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class GameLayer extends CJunLayer{

	SoundPool sound_pool;
	int sound_shootafter;
	AudioManager m_audioManager;
	SpriteManager spm;
	SpriteManager.STSpriteData CharSpriteData;
	SpriteManager.STSpriteData BulletSpriteData;
	CJunImage_2Pieces m_BG;
	GameLayer layerThis;
	AimLayer aimLayer;
	List<CGameLayerBullet> listBullet;
	
	class CBreathHold
	{
		boolean bHold = false;
		float fBarLength = 0;
		CCSprite sprBar = null;
		final float fBarMax;
		
		public CBreathHold()
		{
			 // The bar's full length is a tenth of the Focus stat at the current level, so Focus
			 // 10 gives a maximum of 1.0.
			 fBarMax = UserInfo.listStatus.get(UserInfo.nFocusLV).fFocus * 0.1f;
			
			fBarLength = fBarMax;
			sprBar = CCSprite.sprite("sorce/BattleUI_BreathBar.png");
			layerThis.addChild(sprBar, 3);
			sprBar.setPosition(width/2f - width * 0.14125f,height * 0.020833334f);
			sprBar.setAnchorPoint(0, 0);
			// All UI art is laid out for an 800x480 screen and scaled to the real size; the full
			// bar is 242x17 texels.
			sprBar.setTextureRect(0, 0,fBarLength * 242,17,false);
			sprBar.setScaleX(width/800f);
			sprBar.setScaleY(height/480f);
		}
		public boolean BreathDown(float fElapsedTime)
		{
			// Drains at 0.03 * Relex per second, so Relex 10 empties a bar of 1.0 in about 3.3
			// seconds. Returns false once the bar is empty.
			fBarLength = fBarLength - fElapsedTime * 0.3f * UserInfo.listStatus.get(UserInfo.nRelexLV).fRelex * 0.1f;
			if(fBarLength <= 0)
			{
				fBarLength = 0;
				return false;
			}
			// The length is normalised by fBarMax, so a full bar is always 242 texels wide
			// whatever the Focus level.
			sprBar.setTextureRect(0, 0,fBarLength * 242 / fBarMax,17,false);
			return true;
		}
		public void BreathUp(float fElapsedTime)
		{
			// Refills at 0.1 * Recover per second and is clamped to fBarMax.
			fBarLength = fBarLength + fElapsedTime * 0.1f * UserInfo.listStatus.get(UserInfo.nRecoveryLV).fRecover;
			if(fBarLength >= fBarMax)
			{
				fBarLength = fBarMax;
			}
			sprBar.setTextureRect(0, 0,fBarLength * 242 / fBarMax,17,false);
		}
	}
	
	class CShooted
	{
		float fShootedTime;
		float fX,fY;
		public CShooted(float fShootedTime,float fX,float fY)
		{
			this.fShootedTime = fShootedTime;
			this.fX = fX;
			this.fY = fY;
		}
	}
	class CCharacter
	{
		float fCharacterFrameCount;
		float m_fPosX,m_fPosY;
		
		ArrayList<HashMap<Integer,CCNode>> CharacterFrames = new ArrayList<HashMap<Integer,CCNode>>();
		int nSelectedFrames = 3;
		LinkedList<CShooted> listShooted = new LinkedList<CShooted>();
		LinkedList<CShooted> delList = new LinkedList<CShooted>();
		boolean bShootAfterReady;
		float fPlayTime;
		
		
		public CCharacter(float m_fPosX,float m_fPosY)
		{
			for(int i = 0; i < CharSpriteData.imgCount; i++)
			{
				// Drops every cached rifle texture (IDs 800 to 850) before the equipped one is
				// loaded.
				if(CharSpriteData.pImageID[i]>=800 && CharSpriteData.pImageID[i]<=850)
				{
					CCTextureCache.sharedTextureCache().removeTexture("sprite/"+CharSpriteData.pImageID[i]+".png");
					spm.SpriteBitmap.remove(CharSpriteData.pImageID[i]);
				}
			}
			// swap in the rifle textures matching the equipped rifle's grade
			for(int i = 0; i<5; i++){
				CCTextureCache.sharedTextureCache().removeTexture("sprite/"+CharSpriteData.pImageID[16+i]+".png");
				// Rifle textures are numbered grade*10+800+1 to +5, so grade 2 fills slots 16 to
				// 20 with 821 to 825. The old slot texture is removed before its ID is
				// overwritten.
				int idx = nRifleGrade[UserInfo.nEquipedRifle]*10+800;
				CharSpriteData.pImageID[16+i] = idx+(i+1);
				CCTexture2D tmpTex = CCTextureCache.sharedTextureCache().addImage("sprite/"+(idx+(i+1))+".png");
				spm.SpriteBitmap.put((idx+(i+1)), tmpTex);
			}
			
			//load character sprites
			for(int frames = 0; frames < CharSpriteData.aniCount; frames++)
			{
				CharacterFrames.add(frames,new HashMap<Integer,CCNode>());
				for(int i = 0; i < CharSpriteData.pAni[frames].frameLinkCount;i++)
				{
					CCNode node = spm.getNewFrame(CharSpriteData, frames, i);
					node.setScaleX(width/800f);
					node.setScaleY(height/480f);
					CharacterFrames.get(frames).put(i,node);
				}
			}
			// The frame counter is a float that advances 10 frames per second; the integer part
			// picks the frame.
			fCharacterFrameCount = 0;
			int fStartFrame = (int)fCharacterFrameCount;
			CharacterFrames.get(nSelectedFrames).get(fStartFrame).setPosition(m_fPosX, m_fPosY);
			CharacterFrames.get(nSelectedFrames).get(fStartFrame).setAnchorPoint(0,0);
			this.m_fPosX = m_fPosX;
			this.m_fPosY = m_fPosY;
		}
		void Init(float m_fPosX,float m_fPosY)
		{
			this.fCharacterFrameCount = 0;
			this.nSelectedFrames = 3;
			this.bShootAfterReady = false;
			this.fPlayTime = 0;
			this.m_fPosX = m_fPosX;
			this.m_fPosY = m_fPosY;
		}
		/**
		 * Animation 3 is the unzoomed idle and 0 the zoomed idle; 1 reload, 2 shoot, 4 zoom out
		 * and 5 zoom in play once and then fall back.
		 */
		void visit(GL10 gl)
		{
			int fStartFrame = (int)fCharacterFrameCount;
			CharacterFrames.get(nSelectedFrames).get(fStartFrame).setPosition(m_fPosX, m_fPosY);
			CCNode node = CharacterFrames.get(nSelectedFrames).get(fStartFrame);
			if(node != null)
			{
				// draw the character half transparent while zoomed in on the lower left quarter
				if(aimLayer.getPosition().x < width/2f && aimLayer.getPosition().y < height/2f && aimLayer.bZoomIn)
				{
					// Opacity is set back to 255 after drawing, because these frame nodes are
					// reused on every draw.
					int size = node.getChildren().size();
					for(int i = 0; i < size; i++)
					{
						((CCSprite)node.getChildren().get(i)).setOpacity(127);
						
					}
					node.visit(gl);
					size = node.getChildren().size();
					
					for(int i = 0; i < size; i++)
					{
						((CCSprite)node.getChildren().get(i)).setOpacity(255);
					}
					
				}
				else{
					node.visit(gl);
				}
			
			}
		}
		boolean FrameMove(float fElapsedTime)
		{
			fPlayTime += fElapsedTime;
			fCharacterFrameCount += fElapsedTime * 10;
			
			int fStartFrame = (int)fCharacterFrameCount;
			// The follow-up shot sound plays once per shot, on frame 4 of the shoot animation.
			if(nSelectedFrames == 2 &&  fStartFrame == 4)
			{
				if(bShootAfterReady)
				{
					float volume = m_audioManager.getStreamVolume( AudioManager.STREAM_MUSIC );
					sound_pool.play(sound_shootafter, volume, volume, 0, 0, 1.0f);
					bShootAfterReady = false;
				}
			}
			// Queued shots only become bullets while the shoot animation is selected. An entry
			// left when the animation changes stays queued, and Init does not clear the queue.
			if(nSelectedFrames == 2){
				LinkedList<CShooted> tmpList = listShooted;
				int size = tmpList.size();
				for(int i = 0; i < size; i++)
				{
					CShooted tmp = tmpList.get(i);
					if(fPlayTime - tmp.fShootedTime >= 0)
					{
						if(layerThis.m_BG == null)
						{
							CGameLayerBullet bul = new CGameLayerBullet(BulletSpriteData, tmp.fX, tmp.fY);
							listBullet.add(bul);
						}
						else if(layerThis.m_BG.m_bShake)
						{
							CGameLayerBullet bul = new CGameLayerBullet(BulletSpriteData, tmp.fX, tmp.fY);
							listBullet.add(bul);
						}
						else
						{
							CGameLayerBullet bul = new CGameLayerBullet(BulletSpriteData, tmp.fX, tmp.fY);
							listBullet.add(bul);
						}
						delList.add(tmp);
					}
				}
				// Entries are removed after the scan so the list is not changed while it is
				// indexed.
				int delSize = delList.size();
				for(int i = 0; i < delSize; i++){
					listShooted.remove(delList.get(i));
				}
				delList.clear();
			}
			// At the end of an animation, playback returns to the idle that matches the current
			// zoom state.
			if(fStartFrame >= CharacterFrames.get(nSelectedFrames).size())
			{
				if(aimLayer.bZoomIn)
				{
					if(nSelectedFrames != 0)
					{
						nSelectedFrames = 0;
					}
				}
				else if(nSelectedFrames != 3)
				{
					nSelectedFrames = 3;
				}
				fCharacterFrameCount = 0;
				fStartFrame = (int)fCharacterFrameCount;
				
			}
			CCNode node = CharacterFrames.get(nSelectedFrames).get(fStartFrame);
			node.setPosition(m_fPosX,m_fPosY);
			// The base position is set again first, so the shake offset never adds up across
			// frames.
			if(m_BG != null && layerThis.m_BG.m_bShake)
			{
				float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
				node.setPosition(m_fPosX + fShakeX,m_fPosY + fShakeY);
			}
			node.setAnchorPoint(0,0);
			
			return true;
		}
		void SetZoomIn()
		{
			nSelectedFrames = 5;
			fCharacterFrameCount = 0;
			
		}
		
		void SetShoot()
		{
			nSelectedFrames = 2;
			fCharacterFrameCount = 0;
			CharacterFrames.get(2).get((int)0).setPosition(m_fPosX, m_fPosY);
			// The bullet spawns where the aim was when the shot was fired, not where it is later.
			listShooted.add(new CShooted(fPlayTime, aimLayer.getPosition().x, aimLayer.getPosition().y));
			bShootAfterReady = true;
			
			CVibratorManager.SetVibe(500);
		}
		void SetReload()
		{
			nSelectedFrames = 1;
			fCharacterFrameCount = 0;
			CCNode node = CharacterFrames.get(1).get((int)0);
			
			node.setPosition(m_fPosX, m_fPosY);
			if(m_BG != null && layerThis.m_BG.m_bShake)
			{
				float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
				node.setPosition(m_fPosX + fShakeX, m_fPosY + fShakeY);
			}
		}

		void SetZoomOut()
		{
			nSelectedFrames = 4;
			fCharacterFrameCount = 0;
			
		}
		void ChangeRifle(int rifleID)
		{
		}
		/**
		 * This clears the outer CharSpriteData, so no new CCharacter can be built until it is set
		 * again.
		 */
		void Release()
		{
			CharacterFrames.clear();
			CharSpriteData = null;
			UserInfo.ReleaseCachedSprite(
					"sprite/1201_character_a.bspr");
			
		}
	}
	
	class CJunAniSprite extends CJunObject
	{
		int nFrameCount = 0;
		int nSelectedAni = 0;
		ArrayList<HashMap<Integer,CCNode>> aniSet = new ArrayList<HashMap<Integer,CCNode>>();
		SpriteManager.STSpriteData m_data;
		
		CJunAniSprite(SpriteManager.STSpriteData m_data, float x, float y)
		{
			//load animation frames
			for(int ani = 0; ani < m_data.aniCount; ani++)
			{
				aniSet.add(ani,new HashMap<Integer,CCNode>());
				for(int i = 0; i < m_data.pAni[ani].frameLinkCount;i++)
				{
					CCNode node = spm.getNewFrame(m_data, ani, i);
					aniSet.get(ani).put(i,node);
				}
			}
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(x, y);
			aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(0,0);
			m_PosXY.x = x;
			m_PosXY.y = y;
			this.m_data = m_data;
		}
		@Override
		void Relese()
		{
			nSelectedAni = 0;
			nFrameCount = 0;
			super.Relese();
		}
		@Override
		void visit(GL10 gl, float dt)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if(m_BG != null && layerThis.m_BG.m_bShake)
			{
				float x = node.getPosition().x;
				float y = node.getPosition().y;
				node.setPosition(x + layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount],
						y + layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount]);
			}
			if(node != null)
			{
				node.visit(gl);
			}
		}
		boolean FrameMove(float fElapsedTime)
		{
			// Advances one frame per call, whatever the elapsed time, and wraps to the first
			// frame.
			if(++nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				nFrameCount = 0;
			}
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0,0);
			return true;
		}
		public void updatePos()
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if(node != null)
			{
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}
		}
		/**
		 * nSelectedAni must be below the animation count; playback restarts at frame 0.
		 */
		public void SetAni(int nSelectedAni)
		{
			this.nSelectedAni = nSelectedAni;
			nFrameCount = 0;
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if(node != null)
			{
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}
		}
		public void SetPosition(float x, float y)
		{
			m_PosXY.x = x;
			m_PosXY.y = y;
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			if(node != null)
			{
				node.setPosition(m_PosXY.x, m_PosXY.y);
			}
		}
	}
	
}
