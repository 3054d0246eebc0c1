package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.layers.CCColorLayer;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;

public class TraningLayer extends CJunLayer {
	SpriteManager.STSpriteData CharSpriteData;
	SpriteManager.STSpriteData TargetBulletMarkData;
	CJunImage_2Pieces m_BG;
	CCColorLayer m_TargetFilter;
	int nNormalOP;
	int nNormalScore;
	List<CTargetMark> listTargetMark;
	List<CTraningLayerBullet> listBullet;
	LinkedList<COPSeedEffect> listOPSeed;
	int m_nStage;
	AudioManager m_audioManager;
	TraningLayer layerThis;
	SoundPool sound_pool;
	int sound_targetcrash;
	int sound_targethit;
	int sound_shootafter;
	SpriteManager spm;
	SpriteManager.STSpriteData BulletSpriteData;
	SpriteManager.STSpriteData OPSeedSpriteData;
	AimLayer aimLayer;
		
	class COPSeedEffect extends CJunFontEffect
	{
		int m_nNum = 0;

		public COPSeedEffect(SpriteManager.STSpriteData spriteData, float fX, float fY) {
			super(spriteData, fX, fY);
		}

		@Override
		public boolean FrameMove(float fpassTime)
		{
			boolean bAlive = super.FrameMove(fpassTime);
			// 이펙트가 끝나면 같은 자리에 터지는 이펙트를 남긴다
			if( !bAlive )
			{
				COPCrashEffect effect = new COPCrashEffect(m_PosXY.x, m_PosXY.y);
				effect.SetNum(m_nNum);
				listOPEffect.add( effect );
			}
			return bAlive;
		}

		void SetNum(int nNum){
			m_nNum = nNum;
		}
	};
	
	class CCharacter
	{
		float fCharacterFrameCount = 0.0f;
		ArrayList<HashMap<Integer,CCNode> > CharacterFrames = new ArrayList<HashMap<Integer,CCNode>>();
		int nSelectedFrames = 3;
		float m_fPosX;
		float m_fPosY;
		LinkedList<CShooted> listShooted = new LinkedList<CShooted>();
		LinkedList<CShooted> delList = new LinkedList<CShooted>();
		float fPlayTime = 0.0f; 
		boolean bShootAfterReady = false;
		
		public CCharacter(float fX, float fY)
	    {
			// Drops any rifle image cached under ids 800–850 before loading the equipped rifle's
			// images, so a rifle switch doesn't keep the previous rifle's textures.
			for( int l=0; l<CharSpriteData.imgCount.byteValue(); l++)
			{
				int id =CharSpriteData.pImageID[l];				
				if( id >=800 && id <= 850)
				{
					CCTextureCache.sharedTextureCache().removeTexture("sprite/"+id+".png");
					spm.SpriteBitmap.remove(id);
				}
			}
			for( int l=0; l<5; l++)
			{
				// Five images per grade, e.g. grade 2 gives ids 821–825. They fill pImageID slots
				// 16–20, so the sprite data must hold at least 21 image ids.
				int id = nRifleGrade[UserInfo.nEquipedRifle]*10+ 800 + l + 1;
				CharSpriteData.pImageID[(int)l+16] = id;
				CCTexture2D tex = CCTextureCache.sharedTextureCache().addImage("sprite/"+id+".png");
				spm.SpriteBitmap.put(id, tex);
			}
	 		for( int i=0; i<CharSpriteData.aniCount ; i++)
	 		{	 			
	 			CharacterFrames.add(i, new HashMap<Integer,CCNode>());
	 			//해당하는 애니메이션의 프레임 수를 받아와서 값을 대입한다.
	 			for(int j=0; j<CharSpriteData.pAni[i].frameLinkCount ; j++)
	 			{
	 				//현재 프레임의 해당인덱스의 사본 그려주는 함수를 요청
	 				CCNode node = spm.getNewFrame(CharSpriteData,  i, j);

	 				// Frames are laid out for an 800x480 screen; on 1280x720 both scales are 1.6.
	 				float scaleX = (float)width/(float)800;
					float scaleY = (float)height/(float)480;
	 				node.setScaleX( scaleX );
	 				node.setScaleY( scaleY );
	 				//해당인덱스에 대입.
	 				CharacterFrames.get(i).put(j, node);
	 			}
	 		}
	 		
	 		// Starts on frame 0 of animation 3, the same state Init restores.
	 		fCharacterFrameCount = 0;
	 		
	 		int nSelectedFrame = (int)fCharacterFrameCount;
	 		//실제 화면에 그려질 인덱스 프레임의 부모뷰에 있는 사본의
			//포지션을 지정해
			CCNode node = CharacterFrames.get(nSelectedFrames).get(nSelectedFrame);
			CharacterFrames.get(nSelectedFrames).get(nSelectedFrame).setPosition(fX,fY);
			node.setAnchorPoint(0,0);
			m_fPosX = fX;
			m_fPosY = fY;
		}
		
		void Init(float fX, float fY)
		{
			fCharacterFrameCount = 0;
			nSelectedFrames = 3;
			bShootAfterReady = false;
			fPlayTime = 0.0f;
			m_fPosX = fX;
			m_fPosY = fY;
		}
		
		void visit(GL10 gl)
		{
			int nFrame = (int)fCharacterFrameCount;
			//실제 화면에 그려질 인덱스 프레임의 부모뷰에 있는 사본의
			//포지션을 지정해
			CharacterFrames.get(nSelectedFrames).get(nFrame).setPosition(m_fPosX, m_fPosY);

			CCNode node = CharacterFrames.get(nSelectedFrames).get(nFrame);
			if( node != null)
			{
				// While zoomed in with the aim in the lower-left quarter, the character draws at
				// half opacity. Opacity goes back to 255 right after, because the same nodes are
				// drawn again next frame.
				if( aimLayer.getPosition().x < width/2.0f
					&& aimLayer.getPosition().y < height/2.0f
					&& aimLayer.bZoomIn)
				{
					int size = node.getChildren().size();
					for( int n=0; n<size; n++)
					{
						((CCSprite)node.getChildren().get(n)).setOpacity(127);
					}
					
					node.visit(gl);
					
					size = node.getChildren().size();
					for( int n=0; n<size; n++)
					{
						((CCSprite)node.getChildren().get(n)).setOpacity(255);
					}
				}
				else
				{
					node.visit(gl);
				}
			}
		}
		
		boolean FrameMove(float fpassTime) 
		{
			fPlayTime +=fpassTime;
			
			// Animations run at 10 frames per second, e.g. 0.35 s of play puts the counter on
			// frame 3.
			fCharacterFrameCount += fpassTime*10.0f;
			
			int nFrame = (int)fCharacterFrameCount;
			
			// The after-shot sound plays once per shot, when the shoot animation reaches frame 4.
			// The flag stops it repeating while the counter stays on that frame.
			if( nSelectedFrames == 2
					&& nFrame == 4
					&& bShootAfterReady)
			{
				float volume = (float)m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_shootafter, volume, volume, 0, 0, (float)1.0);
				bShootAfterReady = false;
			}
			
			if( nSelectedFrames == 2 )
			{
				int size = listShooted.size();
				
				for( int i=0; i<size; i++ )
				{
					CShooted shooted = listShooted.get(i);
					// A shot is stamped with fPlayTime at SetShoot, so it turns into a bullet on
					// the next update that runs the shoot animation.
					if( fPlayTime - shooted.fShootedTime >= 0 )
					{
						if( layerThis.m_BG.m_bShake )
						{
							float fX = shooted.fX;
							float fY = shooted.fY;
							
							CTraningLayerBullet bullet = new CTraningLayerBullet(BulletSpriteData, fX, fY);						
							listBullet.add(bullet);	
						}
						else
						{
							CTraningLayerBullet bullet = new CTraningLayerBullet(BulletSpriteData, shooted.fX, shooted.fY);						
							listBullet.add(bullet);	
						}
						//여기서 총알들 쏘기(계산만)
						//좌표와 시간정보 넘김						
						delList.add(shooted);
					}
				}
				// Finished shots are removed after the index loop, since removing inside it would
				// shift the indices still being read.
				int delSize = delList.size();
				for( int i=0; i<delSize; i++)
					listShooted.remove(delList.get(i));
				delList.clear();
			}
			
			//애니 넘어갔으면 처음 프레임으로...
			if( nFrame >= CharacterFrames.get(nSelectedFrames).size() )
			{
				// When any animation runs past its last frame, it falls back to the zoom pose (0)
				// when zoomed in, or to idle (3) otherwise. This is how shoot, reload and zoom
				// animations end.
				if( aimLayer.bZoomIn)
				{
					if( nSelectedFrames != 0)
						//(ZoomIn->Zoom)
						nSelectedFrames = 0;
				}
				else
				{
					if( nSelectedFrames != 3)
						//(ZoomOut->leftIdle)
						nSelectedFrames = 3;
				}
				fCharacterFrameCount = 0;
				nFrame = (int)fCharacterFrameCount;
			}
			
			//실제 화면에 그려질 인덱스 프레임의 부모뷰에 있는 사본의
			//포지션을 지정해
			
			CCNode node = CharacterFrames.get(nSelectedFrames).get(nFrame);
			if( layerThis.m_BG.m_bShake )
			{
				// The shake offset is read at the background's current shake index, so the
				// character moves with the background.
				float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
				node.setPosition(m_fPosX+fShakeX, m_fPosY+fShakeY);
			}
			else
				node.setPosition(m_fPosX, m_fPosY);
			node.setAnchorPoint(0,0);	

			return true;
		}
		
		void SetZoomIn()
		{
			nSelectedFrames = 5;
			fCharacterFrameCount = 0;
		}
		void SetZoomOut()
		{
			nSelectedFrames = 4;
			fCharacterFrameCount = 0;		
		}
		
		void SetShoot()
		{
			nSelectedFrames = 2;
			fCharacterFrameCount = 0;
			CharacterFrames.get(2).get((int)0).setPosition(m_fPosX, m_fPosY);
			
			listShooted.add(new CShooted(fPlayTime,aimLayer.getPosition().x,aimLayer.getPosition().y));
			
			bShootAfterReady = true;
			CVibratorManager.SetVibe(500);
		}
		
		void SetReload()
		{
			nSelectedFrames = 1;
			fCharacterFrameCount = 0;

			CCNode node = CharacterFrames.get(1).get((int)0);
					
			if( layerThis.m_BG.m_bShake )
			{
				float fShakeX = layerThis.m_BG.fShakeXs[layerThis.m_BG.m_nShakeCount];
				float fShakeY = layerThis.m_BG.fShakeYs[layerThis.m_BG.m_nShakeCount];
				node.setPosition(m_fPosX+fShakeX, m_fPosY+fShakeY);
			}
			else
				node.setPosition(m_fPosX, m_fPosY);
		}
		
		/**
		 * CharSpriteData is the outer field, so no CCharacter can be built after this until it is
		 * set again.
		 */
		void Release()
		{
			CharacterFrames.clear();
			CharSpriteData = null;
		}
	}

	class CShooted
	{
		float fShootedTime;
		float fX;
		float fY;
		
		public CShooted(float fShootedTime, float fX, float fY)
		{
			this.fShootedTime = fShootedTime;
			this.fX = fX;
			this.fY = fY;
		}
	}
	
	class CTargetPannel extends CJunAniSprite
	{
		int nNum = 0;
		float m_fHP = 3.0f;

		float m_fOrgScale = 125.0f/1000.f;
		float m_fDisScale = 1.0f;
		
		public CTargetPannel(SpriteManager.STSpriteData spriteData, float fX, float fY, float fZ) {
			super(spriteData, fX, fY);
			// Depth grows the lower the panel sits on screen. The resulting depth must not be 0,
			// or 500/|z| becomes infinite; z = 1000 gives a scale of 0.5.
			m_fPosZ = fZ+ (height-fY)*0.01f;
			
			m_fDisScale = 500/Math.abs(m_fPosZ);
			}
		
		boolean isHit(float fX, float fY)
		{
			return false;
		}
		
		boolean isHeadHit(float fX, float fY)
		{
			return false;
		}
		
		void HeadHit( float fX, float fY)
		{
		}
		
		void Hit(float fTotalHP, float fX, float fY)
		{
		}
		
		void DelMark()
		{
		}
	
	};
	
	class CTargetBulletMark extends CJunAniSprite
	{
		float m_fOrgScale = 125.0f/1000.f;
		float m_fDisScale = 1.0f;
		
		float m_fScaleTime = 0.2f;
		
		public CTargetBulletMark(SpriteManager.STSpriteData spriteData, float fX, float fY, float fZ) {
			super(spriteData, fX, fY);
			m_fPosZ = fZ;
			m_fDisScale = 500/Math.abs(m_fPosZ);
			
			// Starts on one of animations 0, 2 or 4. The odd animation after each is its scaled
			// form, which Scaling and the end of the even animation switch to.
			nSelectedAni = (int)(Math.random()*3)*2;
		}
		
		public void Scaling()
		{
			if( nSelectedAni%2 == 0 )
				nSelectedAni = nSelectedAni+1;
		}
	
		boolean FrameMove(float fpassTime) 
		{		
			// The timer is never reset, so after the first 0.2 s the mark advances one frame on
			// every call.
			m_fScaleTime -= fpassTime;
			if(  m_fScaleTime <= 0.0f)
			{
				int nFrame = nFrameCount;
				nFrame++;
				if( nFrame >= aniSet.get(nSelectedAni).size() )
				{
					if(  nSelectedAni%2 == 0)
						nSelectedAni+=1;
					nFrame = 0;
				}				
				nFrameCount = nFrame;
				
				CCNode TargetNode = aniSet.get(nSelectedAni).get(nFrameCount);
				//x,y 좌표값을 갱신
				TargetNode.setPosition(m_PosXY.x, m_PosXY.y);
				//기준점을 조정한다
				TargetNode.setAnchorPoint(0,0);		

				}
			return true;
		}
		
		void visit(GL10 gl, float fScale)
		{
			CCNode TargetNode = aniSet.get(nSelectedAni).get(nFrameCount);
			float move_cx = aimLayer.getPosition().x;
			float move_cy = aimLayer.getPosition().y;
			
			// Zooms about the aim point: with scale 2, aim x 400 and no scroll, x 400 maps to 800
			// − 400 = 400 and stays put.
			float scale_move_x = (fScale-1.0f)*move_cx;
			float scale_move_y = (fScale-1.0f)*move_cy;
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			if( TargetNode != null)
				TargetNode.setPosition(m_PosXY.x*fScale-scale_move_x+layerThis.m_BG.m_fOrgScrollX*fScale
				,m_PosXY.y*fScale-scale_move_y+layerThis.m_BG.m_fOrgScrollY*fScale);
			
			super.visit(gl,fScale);
		}
	};	
	
	class CTargetStayPannel extends CTargetPannel
	{
		float m_fActiveTime = 0.2f;
		CTargetMark mark = null;
		float m_fKillTime = 10.0f;
		List<CTargetBulletMark> listBulletMark = new LinkedList<CTargetBulletMark>();
		boolean m_bOneKilled = false;
		public CTargetStayPannel(SpriteManager.STSpriteData spriteData, float fX, float fY, float fZ, float fKillTime) {
			super(spriteData, fX, fY, fZ);
			nSelectedAni = 4;
			m_fKillTime = fKillTime;
		}		

		boolean isHit(float fX, float fY) {
			// Animation 4 cannot be hit. Both boxes are centred 10 scale units above the panel
			// position; the body box is ±5.5 wide and ±8 tall, and the head box is ±1.5 each way.
			if( nSelectedAni== 4)
				return false;
			if( Math.abs(m_PosXY.x - fX)< m_fDisScale*5.5f &&
					Math.abs(m_PosXY.y+m_fDisScale*10.0f - fY)< m_fDisScale*8.0f )
				return true;
			return false;
		}
		
		boolean isHeadHit(float fX, float fY) {
			if( nSelectedAni== 4)
				return false;
			if( Math.abs(m_PosXY.x - fX)< m_fDisScale*1.5f&&
					Math.abs(m_PosXY.y+m_fDisScale*10.0f - fY)<  m_fDisScale*1.5f)
				return true;
			return false;
		}
		
		void HeadHit( float fX, float fY) 
		{
			// A head shot kills regardless of HP. Only this path sets m_bOneKilled, so only head
			// kills spawn an OP seed.
			m_bOneKilled = true;
			listBulletMark.clear();
			nSelectedAni = 2;
			if( SetTrainingOPRESERV(nNum))
				layerThis.nNormalOP++;
			layerThis.nNormalScore++;
			DelMark();
		}
		
		void Hit(float fTotalHP, float fX, float fY) 
		{
			// With 3 HP, a hit of 1 leaves a bullet mark and plays animation 1; the third such hit
			// destroys the panel.
			m_fHP -= fTotalHP;
			if( m_fHP <=0.0f )
			{
				nSelectedAni = 2;
				
				listBulletMark.clear();
				if( SetTrainingOPRESERV(nNum))
					layerThis.nNormalOP++;
				layerThis.nNormalScore++;
				float volume = (float)m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targetcrash, volume, volume, 0, 0, (float)1.0);
				
				CVibratorManager.SetVibe(150);
				DelMark();
			}
			else
			{
				nSelectedAni = 1;
				listBulletMark.add( new CTargetBulletMark(TargetBulletMarkData, fX, fY, m_fPosZ) );
				float volume = (float)m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_targethit, volume, volume, 0, 0, (float)1.0);
				CVibratorManager.SetVibe(150);
			}
			
		}
		
		void DelMark()
		{
			listTargetMark.remove(mark);
			mark = null;
		}
		

		boolean FrameMove(float fpassTime) 
		{		
			int size = listBulletMark.size();
			for( int s=0; s<size; s++)
				listBulletMark.get(s).FrameMove(fpassTime);
			
			m_fKillTime -= fpassTime;
			// When the timer runs out, the panel leaves and still counts toward the kill count.
			if(m_fKillTime <= 0.0f)
			{
				m_fKillTime = 0.0f;
				listBulletMark.clear();
				DelMark();
				m_attain.AddKillCount();
				return false;
			}
			m_fActiveTime -= fpassTime;
			// After the first 0.2 s, frames advance one per call. The mark is attached only once,
			// while animation 0 plays.
			if( m_fActiveTime <= 0.0f)
			{
				nFrameCount+=1;
				m_fActiveTime = 0.0f;
				if(  mark == null && nSelectedAni==0)
				{
					mark = new CTargetMark(m_PosXY.x, m_PosXY.y+30.0f);
					listTargetMark.add(mark);
				}
			}
			
				if ( nFrameCount >= ( aniSet.get(nSelectedAni).size() ) )
				{
					// Animations 1 and 4 return to 0 when they end. Animation 2 leads to 3, and
					// the end of 3 removes the panel.
					if( nSelectedAni != 1 && nSelectedAni != 4)// 타겟 관련
					{
						if( nSelectedAni == 2)
							nSelectedAni = 3;
						else
						{
							if( nSelectedAni == 3)
							{
								if(m_bOneKilled )
								{
									UserInfo.CTrainingOPInfo op_info = UserInfo.listTrainingOPInfo.get(nNum);
									if( op_info!=null && op_info.m_byState == 3) {
										COPSeedEffect effect = new COPSeedEffect(OPSeedSpriteData, m_PosXY.x, m_PosXY.y+m_fDisScale*8.0f);								
										// Stage 4 seeds carry 25, other stages 10.
										if( layerThis.m_nStage ==4)
											effect.SetNum(25);
										else
											effect.SetNum(10);
										listOPSeed.add( effect );
									}
									
								}
								m_attain.AddKillCount();
								return false;									
							}
						}
					}else
					{
						nSelectedAni = 0;
					}
					nFrameCount = 0;
				}

			CCNode TargetNode = aniSet.get(nSelectedAni).get(nFrameCount);
			//x,y 좌표값을 갱신
			TargetNode.setPosition(m_PosXY.x, m_PosXY.y);
			//기준점을 조정한다
			TargetNode.setAnchorPoint(0,0);	
			
			return true;
		}
		
		void visit(GL10 gl, float fScale)
		{
			CCNode TargetNode = aniSet.get(nSelectedAni).get(nFrameCount);
			float move_cx = aimLayer.getPosition().x;
			float move_cy = aimLayer.getPosition().y;
			
			float scale_move_x = (fScale-1.0f)*move_cx;
			float scale_move_y = (fScale-1.0f)*move_cy;
			
			aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale*fScale*m_fDisScale);
			if( TargetNode != null)
				TargetNode.setPosition(m_PosXY.x*fScale-scale_move_x+layerThis.m_BG.m_fOrgScrollX*fScale
				,m_PosXY.y*fScale-scale_move_y+layerThis.m_BG.m_fOrgScrollY*fScale);
			super.visit(gl,fScale);
			
			// Bullet marks are only drawn when the scale is not 1.
			if( fScale!=1.0f)
			{
				//스텐실로 표적판 영역 안에만 탄흔을 그린다
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);
				// The filter writes nothing to colour and only adds 1 to the stencil under its
				// area.
				gl.glStencilOp(GL10.GL_INCR, GL10.GL_INCR,GL10.GL_INCR);
				float x = m_PosXY.x;
				
				layerThis.m_TargetFilter.setScale(m_fOrgScale*fScale*m_fDisScale);
				layerThis.m_TargetFilter.setAnchorPoint(0.5f, 0);
				layerThis.m_TargetFilter.setPosition( m_PosXY.x*fScale - scale_move_x +layerThis.m_BG.m_fOrgScrollX*fScale -44.5f
						, m_PosXY.y*fScale - scale_move_y +layerThis.m_BG.m_fOrgScrollY*fScale+ m_fOrgScale*13*fScale*m_fDisScale);
				layerThis.m_TargetFilter.visit(gl);
				
				// Marks pass only where the stencil's bit 2 is set after that increment.
				gl.glStencilFunc(GL10.GL_EQUAL, 2, 2);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP,GL10.GL_KEEP);
				
				int size = listBulletMark.size();
				for( int s=0; s<size; s++)
					listBulletMark.get(s).visit(gl,fScale);
				
				gl.glStencilFunc(GL10.GL_NEVER, 0, 0);
				// The second filter pass uses the same scale and position to undo the increment,
				// so the filter must not move between the two visits.
				gl.glStencilOp(GL10.GL_DECR, GL10.GL_DECR,GL10.GL_DECR);
				
				layerThis.m_TargetFilter.visit(gl);
				
				// Leaves the test passing only where the stencil's lowest bit is set.
				gl.glStencilFunc(GL10.GL_NOTEQUAL, 0, 1);
				gl.glStencilOp(GL10.GL_KEEP, GL10.GL_KEEP,GL10.GL_KEEP);
			}
		}
	};
};
