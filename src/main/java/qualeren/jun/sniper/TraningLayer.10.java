/*
 * Sets up a training stage layer holding a two-piece background image, an aim layer and a list of
 * crash effects. Its background class loads two textures from the shared cache and frees them
 * again in Release. Its seed effect, once its frame update reports that it has ended, adds a crash
 * effect carrying its number to the layer's list.
 */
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

			// The 800x480 area and 512x512 tiles are set before CreateMesh is called.
			fWidth=800; fHeight=480; fTileX=512; fTileY=512;
			CreateMesh();
		}
		
		@Override
		public void Release() {
			// Removes the same two paths the constructor added, then clears both texture slots.
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_a.png");
			CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_b.png");
			textures[0]=null;
			textures[1]=null;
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
			// A false result from the base update means this effect has ended, so a crash effect
			// is queued at the same position with the same number.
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
	
}
