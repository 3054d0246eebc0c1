package qualeren.jun.sniper;
import java.nio.FloatBuffer;
import java.util.LinkedList;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGAffineTransform;
import org.cocos2d.types.CGPoint;
import org.cocos2d.utils.BufferProvider;

//트레이닝 레이어
public class TraningLayer extends CJunLayer	{

	CJunImage_2Pieces m_BG;
	LinkedList<COPCrashEffect> listOPEffect;
	AimLayer aimLayer;
	TraningLayer layerThis;

	class CBackGroundStage1 extends CJunImage_2Pieces {
		public CBackGroundStage1() {
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_a.png" );
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_b.png" );

			fWidth=800; fHeight=480; fTileX=512; fTileY=512;
			CreateMesh();
		}
		
		@Override
		public void Release() {
			// After Release, visit would fail on textures[0], so it must not be drawn again.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_b.png");
			textures[0]=null;
			textures[1]=null;
		}
	}
	
	
	class CBackGroundStage2 extends CJunImage_1Pieces {
		public CBackGroundStage2() {
			textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10001_a.png" );
			textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Stage_10001_b.png" );

			fWidth=800; fHeight=480; fTileX=512; fTileY=512;
			CreateMesh();
		}
		
		@Override
		public void Release() {
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10001_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Stage_10001_b.png");
			textures[0]=null;
			textures[1]=null;
		}
	}

	class CJunImage_1Pieces	{
	
	    FloatBuffer vertexes;
	    FloatBuffer texCoords;
	    FloatBuffer colors;

	    CCTexture2D textures[];
	    
	    float		m_fOrgScrollX=0, m_fOrgScrollY=0;
	    float		fWidth=800, fHeight=480;
	    float		fTileX=1024, fTileY=512;

	    boolean		m_bShake;
	    int			m_nShakeCount = 0;

	    float		fShakeXs[] = new float[6];
	    float		fShakeYs[] = new float[6];

	    CGAffineTransform transform_;
		float [] transformGL_;
		
		public CJunImage_1Pieces() {
			textures = new CCTexture2D[2];
		}

		public void CreateMesh() {
			transformGL_ = new float[16];
			transform_ = CGAffineTransform.identity();
			texCoords = BufferProvider.createFloatBuffer(4 * 2);

			vertexes = BufferProvider.createFloatBuffer(4 * 3);

			// One opaque white RGBA per vertex; the count must match the vertex count.
			colors = BufferProvider.createFloatBuffer(4 * 4);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.position(0);

			// Vertex order top-left, bottom-left, top-right, bottom-right is what
			// GL_TRIANGLE_STRIP needs to make one quad.
			vertexes.position(0);
			vertexes.put(0);
			vertexes.put(fHeight);
			vertexes.put(0);

			vertexes.put(0);
			vertexes.put(0);
			vertexes.put(0);

			vertexes.put(fWidth);
			vertexes.put(fHeight);
			vertexes.put(0);

			vertexes.put(fWidth);
			vertexes.put(0);
			vertexes.put(0);

			vertexes.position(0);

			float fTileVY= fHeight/fTileY*1;
			// Texture coordinates past 1 depend on the texture's wrap mode; with the default 800
			// over 1024, U only reaches 0.78125.
			float fTileVU= fWidth/fTileX*1;

			texCoords.put(0, 0f);
			texCoords.put(1, 0f);

			texCoords.put(2, 0f);
			texCoords.put(3, fTileVY);

			texCoords.put(4, fTileVU);
			texCoords.put(5, 0f);

			texCoords.put(6, fTileVU);
			texCoords.put(7, fTileVY);

			texCoords.position(0);
			
			fShakeXs[0]=-40.0f; fShakeYs[0]=-15.0f;
			fShakeXs[1]=46.0f; fShakeYs[1]=8.0f;
			fShakeXs[2]=-3.0f; fShakeYs[2]=4.0f;
			fShakeXs[3]=-1.0f; fShakeYs[3]=2.0f;
			fShakeXs[4]=-1.0f; fShakeYs[4]=2.0f;
			fShakeXs[5]=-1.0f; fShakeYs[5]=-1.0f;
		}

		public void visit(GL10 gl, float fScaleMin, float fScale) {
	        //フォーカスポイント用
	        float fFocuaPointDis = fScale-1;
	        float fX = aimLayer.getPosition().x*fFocuaPointDis, fY = aimLayer.getPosition().y*fFocuaPointDis;
	        
			gl.glPushMatrix();

			transform_.setToIdentity();
			if (m_bShake)
				transform_.translate((((width/2.0f) - (fWidth/2.0f))+fShakeXs[m_nShakeCount])*fScale-fX+ m_fOrgScrollX*fScale, (((height/2.0f) - (fHeight/2.0f)+fShakeYs[m_nShakeCount])*fScale-fY +m_fOrgScrollY*fScale));
			else
				transform_.translate((((width/2.0f) - (fWidth/2.0f)))*fScale-fX+ m_fOrgScrollX*fScale, (((height/2.0f) - (fHeight/2.0f))*fScale-fY +m_fOrgScrollY*fScale));
			transform_.scale(fScale, fScale);
			CGAffineTransform.CGAffineToGL(transform_, transformGL_);
			gl.glMultMatrixf(transformGL_, 0);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0].name());


			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);


			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);

			gl.glPopMatrix();
		}
		
		public void SetShake(boolean bShake) {
			m_bShake = bShake;
			if (m_bShake) {
				m_nShakeCount++;
				if (m_nShakeCount >= 5)
					m_nShakeCount = 5;
			} else {
				m_nShakeCount = 0;
			}
		}
		
		public void Scroll(CGPoint vel) {
			m_fOrgScrollX += vel.x;
			m_fOrgScrollY += vel.y;
			
	        float fHalfTileX=(fWidth-width)/2, fHalfTileY=(fHeight-height)/2;
	        if(m_fOrgScrollX<=-fHalfTileX)
	        	m_fOrgScrollX=-fHalfTileX;
	        if(m_fOrgScrollX>=fHalfTileX)
	        	m_fOrgScrollX=fHalfTileX;
	        if(m_fOrgScrollY<=-fHalfTileY)
	        	m_fOrgScrollY=-fHalfTileY;
	        if(m_fOrgScrollY>=fHalfTileY)
	        	m_fOrgScrollY=fHalfTileY;
		}
		
		public void Release() {
			
		}
	}

	class CJunImage_2Pieces	{
	        FloatBuffer vertexes;
	        FloatBuffer texCoords;
	        FloatBuffer colors;

	        CCTexture2D textures[];
	        
	        float		m_fOrgScrollX=0, m_fOrgScrollY=0;
	        float		fWidth=800, fHeight=480;
	        float		fTileX=512, fTileY=512;
	        
	         boolean		m_bShake;
	         int			m_nShakeCount = 0;
	         
	         float		fShakeXs[] = new float[6];
			 float		fShakeYs[] = new float[6];

	    CGAffineTransform transform_;
		float [] transformGL_;
		
		public CJunImage_2Pieces() {
			textures = new CCTexture2D[2];
		}

		public void CreateMesh() {
			transformGL_ = new float[16];
			transform_ = CGAffineTransform.identity();
			// Eight vertices make two four-vertex triangle strips: the left one is fTileX wide and
			// uses textures[0], the right one fills the rest up to fWidth and uses textures[1].
			texCoords = BufferProvider.createFloatBuffer(8 * 2);

			vertexes = BufferProvider.createFloatBuffer(8 * 3);

			colors = BufferProvider.createFloatBuffer(8 * 4);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.put(1).put(1).put(1).put(1);
			colors.position(0);

			vertexes.position(0);
			vertexes.put(0);
			vertexes.put(fHeight);
			vertexes.put(0);

			vertexes.put(0);
			vertexes.put(0);
			vertexes.put(0);

			vertexes.put(fTileX);
			vertexes.put(fHeight);
			vertexes.put(0);

			vertexes.put(fTileX);
			vertexes.put(0);
			vertexes.put(0);


			vertexes.put(fTileX);
			vertexes.put(fHeight);
			vertexes.put(0);

			vertexes.put(fTileX);
			vertexes.put(0);
			vertexes.put(0);

			vertexes.put(fWidth);
			vertexes.put(fHeight);
			vertexes.put(0);

			vertexes.put(fWidth);
			vertexes.put(0);
			vertexes.put(0);
			vertexes.position(0);

			float fTileVY= fHeight/fTileY*1;
			// The right strip starts where the left one ends at fTileX and shows only the part of
			// its texture that is used: with 800 and 512 that is U 0..0.5625, while V 0..0.9375
			// comes from 480/512.
			float fTileVU= (fWidth-fTileX)/fTileX*1;

			texCoords.put(0, 0f);
			texCoords.put(1, 0f);

			texCoords.put(2, 0f);
			texCoords.put(3, fTileVY);

			texCoords.put(4, 1f);
			texCoords.put(5, 0f);

			texCoords.put(6, 1f);
			texCoords.put(7, fTileVY);

			texCoords.put(8, 0f);
			texCoords.put(9, 0f);

			texCoords.put(10, 0f);
			texCoords.put(11, fTileVY);

			texCoords.put(12, fTileVU);
			texCoords.put(13, 0f);

			texCoords.put(14, fTileVU);
			texCoords.put(15, fTileVY);
			
			texCoords.position(0);
			
			// Both equipped indices must be valid in their lists when CreateMesh runs; a later
			// change of equipment has no effect until the mesh is rebuilt.
			UserInfo.CRifleInfo rifleInfo = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CMuzzleInfo muzzleInfo = (UserInfo.CMuzzleInfo) UserInfo.listMuzzle.get(UserInfo.nEquipedMuzzle);
			
			// Shake strength scales with the equipped rifle and muzzle, read once when the mesh is
			// built: rifle 60 and muzzle 1 give 60*1*0.01/6 = 0.1, so the first kick is -4,-1.5.
			float fForce = rifleInfo.fRecoil * muzzleInfo.fRecoil * 0.01f / 6.0f;
			
			fShakeXs[0]=-40.0f*fForce; fShakeYs[0]=-15.0f*fForce;
			fShakeXs[1]=46.0f*fForce; fShakeYs[1]=8.0f*fForce;
			fShakeXs[2]=-3.0f*fForce; fShakeYs[2]=4.0f*fForce;
			fShakeXs[3]=-1.0f*fForce; fShakeYs[3]=2.0f*fForce;
			fShakeXs[4]=-1.0f*fForce; fShakeYs[4]=2.0f*fForce;
			fShakeXs[5]=-1.0f*fForce; fShakeYs[5]=-1.0f*fForce;
		}

		public void visit(GL10 gl, float fScaleMin, float fScale) {
	        //フォーカスポイント用
	        float fFocuaPointDis = fScale-1;
	        // Shifting by aim position times (fScale-1) keeps the point under the aim fixed while
	        // zooming: at scale 2 and aim x 400 the image moves 400 left.
	        float fX = aimLayer.getPosition().x*fFocuaPointDis, fY = aimLayer.getPosition().y*fFocuaPointDis;
	        
	        // left 
			gl.glPushMatrix();

			transform_.setToIdentity();
			// The shake offset is added before multiplying by fScale, so the shake grows with the
			// zoom; the translation must come before the scale so it stays in screen units.
			if (m_bShake)
				transform_.translate((((width/2.0f) - (fWidth/2.0f))+fShakeXs[m_nShakeCount])*fScale-fX+ m_fOrgScrollX*fScale, (((height/2.0f) - (fHeight/2.0f)+fShakeYs[m_nShakeCount])*fScale-fY +m_fOrgScrollY*fScale));
			else
				transform_.translate((((width/2.0f) - (fWidth/2.0f)))*fScale-fX+ m_fOrgScrollX*fScale, (((height/2.0f) - (fHeight/2.0f))*fScale-fY +m_fOrgScrollY*fScale));
			transform_.scale(fScale, fScale);
			CGAffineTransform.CGAffineToGL(transform_, transformGL_);
			gl.glMultMatrixf(transformGL_, 0);

			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[0].name());


			gl.glVertexPointer(3, GL10.GL_FLOAT, 0, vertexes);
			gl.glColorPointer(4, GL10.GL_FLOAT, 0, colors);
			gl.glTexCoordPointer(2, GL10.GL_FLOAT, 0, texCoords);


			gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 0, 4);



			// right
			gl.glBindTexture(GL10.GL_TEXTURE_2D, textures[1].name());
	        // The second strip reuses the matrix and the pointers set above and starts at vertex
	        // 4.
	        gl.glDrawArrays(GL10.GL_TRIANGLE_STRIP, 4, 4);

			gl.glPopMatrix();
		}
		
		public void SetShake(boolean bShake) {
			m_bShake = bShake;
			// Each call while shaking moves to the next offset and stops at 5, the last index of
			// the 6-entry tables; SetShake(false) starts the sequence over.
			if (m_bShake) {
				m_nShakeCount++;
				if (m_nShakeCount >= 5)
					m_nShakeCount = 5;
			} else {
				m_nShakeCount = 0;
			}
		}
		
		public void Scroll(CGPoint vel) {
			m_fOrgScrollX += vel.x;
			m_fOrgScrollY += vel.y;
			
	        // The offset may move at most half the overhang of the image over the layer: height
	        // 400 against 480 allows -40..40. If the layer is larger, the bound is negative and
	        // the last check pins the offset to it.
	        float fHalfTileX=(fWidth-width)/2, fHalfTileY=(fHeight-height)/2;
	        if(m_fOrgScrollX<=-fHalfTileX)
	        	m_fOrgScrollX=-fHalfTileX;
	        if(m_fOrgScrollX>=fHalfTileX)
	        	m_fOrgScrollX=fHalfTileX;
	        if(m_fOrgScrollY<=-fHalfTileY)
	        	m_fOrgScrollY=-fHalfTileY;
	        if(m_fOrgScrollY>=fHalfTileY)
	        	m_fOrgScrollY=fHalfTileY;
		}
		
		public void Release() {
			
		}
	}
	
	class CScopeASprite extends CJunAniSprite {
		float m_fScale;
		
		public CScopeASprite(SpriteManager.STSpriteData sInfo, float fScale, float x, float y) {
			super(sInfo, x, y);
			m_fScale = fScale;
		}
		
		@Override
		boolean FrameMove(float elapsed) {
			boolean rc = true;
			nFrameCount++;
			// A non-default animation plays once and then falls back to animation 0, which loops.
			if(nFrameCount >=aniSet.get(nSelectedAni).size()) {
				if(nSelectedAni!=0)
					nSelectedAni=0;
				nFrameCount=0;
			}
			CCNode node=aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			// Anchor and scale are set on every frame node because each frame is a separate node.
			node.setAnchorPoint(0, 0);
			node.setScale(m_fScale);

			return rc;
		}
	}
	
	class CScopeDelay extends CJunAniSprite {
		float m_fSpeed;
		float m_fScale;
		float m_fFrameCount;
		
		public CScopeDelay(SpriteManager.STSpriteData sInfo, float fScale, float x, float y) {
			super(sInfo, x, y);
			m_fSpeed = 0.0f;
			m_fFrameCount = 0.0f;
			m_fScale = fScale;
		}
		
		@Override
		boolean FrameMove(float elapsed) {
			boolean rc = true;
			// At speed 1 this advances 31 frames per second: speed 0.5 over 0.1 s adds 1.55
			// frames.
			m_fFrameCount += elapsed * m_fSpeed * 31.0f;
			nFrameCount = (int)m_fFrameCount;
			// From frame 31 on the animation always runs at full speed, whatever SetDelay asked
			// for.
			if(nFrameCount >=31) {
				m_fSpeed = 1.0f;
			}
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				// When animation 0 ends its speed drops to 0, which hides it in visit until
				// SetDelay is called again.
				if (nSelectedAni == 0) {
					m_fSpeed = 0.0f;
				}
				nFrameCount = 0;
				m_fFrameCount = 0;
			}
			CCNode node=aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			node.setAnchorPoint(0, 0);
			node.setScale(m_fScale);
			
			return rc;
		}
		
		public void SetDelay(float fSpeed) {
			m_fSpeed = fSpeed;
			nFrameCount = 0;
			m_fFrameCount = 0.0f;
		}
		
		@Override
		public void visit(GL10 gl, float elapsed) {
			if (m_fSpeed > 0.0f)
				super.visit(gl, elapsed);
		}
	}
	
	class COPSeedEffect extends CJunFontEffect {
		int m_nNum;
		
		public COPSeedEffect(SpriteManager.STSpriteData sInfo, float x, float y) {
			super(sInfo, x, y);
			m_nNum = 0;
		}
		
		@Override
		public boolean FrameMove(float elapsed) {
			boolean rc = super.FrameMove(elapsed);
			// When the base effect ends, a crash effect carrying the same number is queued in
			// listOPEffect at the same place.
			if (!rc) {
				COPCrashEffect eff = new COPCrashEffect(m_PosXY.x, m_PosXY.y);
				eff.SetNum(m_nNum);
				listOPEffect.add(eff);
			}
			return rc;
		}
		
		void SetNum(int nNum) {
			m_nNum = nNum;
		}
		
	}
	
	
	class COPCrashEffect extends CBottleCrashEffect {
		CCLabelAtlas lblaNum;
		float m_fTime;
		float m_fOffX;
		CCSprite sprOPIcon;
		CCSprite sprOPX;
		
		int m_nCiphers;
		public COPCrashEffect(float x, float y) {
			super();
			
			m_nCiphers = 0;
			m_fTime = 0.0f;
			// Each digit of the atlas is 12x15, starting at character '0'.
			lblaNum = CCLabelAtlas.label("0", "sorce/menu/Font_OnekillPoint.png", 12, 15, '0');
			lblaNum.setAnchorPoint(0, 0.5f);
			
			sprOPIcon = CCSprite.sprite("sorce/OP_image.png");
			sprOPIcon.setAnchorPoint(1, 0.5f);
			// The icon and the X mark are cut from the same image: 23x29 at x 0 and 9x11 at x 23.
			sprOPIcon.setTextureRect(0, 0, 23, 29, false);
			
			sprOPX = CCSprite.sprite("sorce/OP_image.png");
			sprOPX.setAnchorPoint(1, 0.5f);
			sprOPX.setTextureRect(23, 0, 9, 11, false);
			
			m_nCiphers = 0;
			m_PosXY.x = x;
			m_PosXY.y = y;
			m_fTime = 1.0f;
			
		}
		
		@Override
		public boolean FrameMove(float elapsed) {
			m_fTime -= elapsed;
			if (m_fTime <= 0.0f) {
				m_fTime = 0.0f;
				return false;
			}
			
			// Fades from 255 to 0 over one second: at 0.5 s left the opacity is 127.
			lblaNum.setOpacity((int)(m_fTime*255.0f));
			sprOPIcon.setOpacity((int)(m_fTime*255.0f));
			sprOPX.setOpacity((int)(m_fTime*255.0f));
			
			return true;
		}
		
		@Override
		void visit(GL10 gl, float fScale) {
	        float fX = aimLayer.getPosition().x;
	        float fY = aimLayer.getPosition().y;
	        float fDis = (fScale-1);
	        fX *= fDis;
	        fY *= fDis;
	        
	        // Same focus and scroll shift as the background, so the label stays on its world point
	        // while zooming and scrolling.
	        float posX = m_PosXY.x*fScale - fX + layerThis.m_BG.m_fOrgScrollX * fScale;
	        float posY = m_PosXY.y*fScale - fY + layerThis.m_BG.m_fOrgScrollY * fScale;
			lblaNum.setPosition(posX, posY+6f*fScale);
			lblaNum.visit(gl);
			
			sprOPIcon.setPosition(posX-1.375f*fScale, posY+6.625f*fScale);
			sprOPIcon.visit(gl);
			sprOPX.setPosition(posX, posY+6f*fScale);
			sprOPX.visit(gl);
		}
		
		@Override
		void SetNum(int nNum) {
			m_nCiphers = CJunMath.GetCiphers(nNum);
			lblaNum.setString("" + nNum);
			// With 3 digits this gives (149+36+0.625)/2-149 = -56.1875.
			m_fOffX = (149+12f*m_nCiphers+0.625f)/2-149;
		}
	}
	
}
