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
	float m_fOrgWhiteOutAlpha =0;
	float m_fWhiteOutAlpha =0;
	class CStageState {
		LinkedList<CStageState_SubStageNode> listStageNodes =null;
		public CStageState(String strPath)
		{
			listStageNodes = new LinkedList<CStageState_SubStageNode>();
			
			byte[] data = Filemanager.getdata(strPath);
			// InitOffset has to run after getdata and before the first read, because every getInt
			// and getShort call takes the next value from Filemanager's running position; the
			// reads below must match the file layout exactly: one int sub-stage count, then for
			// each sub-stage three shorts, eight ints and one short.
			Filemanager.InitOffset();
			int nSubStageCount = Filemanager.getInt(data);
			for (int i = 0; i < nSubStageCount; i++)
			{
				short nInitBgX = Filemanager.getShort(data);
				short nMaxBGX = Filemanager.getShort(data);
				short nMaxFrame = Filemanager.getShort(data);
				
				// Each sub-stage always holds exactly eight encounter slots, each read as one int.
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
				// Example: 12034510 gives position 12 (12034510 / 1000000), enemy type 3 (34510 /
				// 10000), count 45 (4510 / 100) and interval 10 (remainder of 100); a zero value
				// keeps all four fields at 0.
				nPos 	   = nData / (10*10*10*10*10*10);
				nEnemyType = (nData % (10*10*10*10*10*10)) / (10*10*10*10);
				nCount     = (nData % (10*10*10*10)) / (10*10);
				nTurm      = nData % (10*10);
			
			}
		}
		
	}
	class CComboBMarkEffect extends CJunFontEffect
	{
		public CComboBMarkEffect(SpriteManager.STSpriteData data, float fAbsolutePosX, float fAbsolutePosY)
		{
			super(data, fAbsolutePosX, fAbsolutePosY);
		}
		/**
		 * Draws the mark as if zoomed about the aim layer's position: with aim x 100, scale 2,
		 * mark x 150 and no scroll, x becomes 300 - 100 = 200, so a point 50 right of the aim ends
		 * up 100 right of it.
		 */
		void visit(GL10 gl, float scale)
		{
			CCNode parent = (CCNode)aniSet.get(nSelectedAni).get(nFrameCount);
			float fFocusPointOffsetX = aimLayer.getPosition().x * (scale-1.0f);
			float fFocusPointOffsetY = aimLayer.getPosition().y * (scale-1.0f);
			if (parent !=null)
			{
				parent.setPosition(m_PosXY.x * scale - fFocusPointOffsetX+layerThis.m_BG.m_fOrgScrollX*scale,
						m_PosXY.y * scale - fFocusPointOffsetY+layerThis.m_BG.m_fOrgScrollY*scale);
				// The node's own scale is fixed at 2 whatever zoom is passed in.
				parent.setScale(2.0f);
			}
			super.visit(gl,scale);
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
			// Sits 80 units above the aim layer's position, without the zoom offset that the combo
			// mark uses.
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
		
	CStage stage = null;
	
	


    SoundPool sound_pool;
    AudioManager m_audioManager;
    int sound_scream_man, sound_scream_woman;
    SpriteManager spm = null;
    
    
    SpriteManager.STSpriteData JombieHitSpriteData = null;
    
    
    AimLayer aimLayer = null;
    CJunImage_2Pieces m_BG =null;
    
    /**
     * Inner effect classes reach the layer's white-out alphas, scheduling and background scroll
     * through this reference.
     */
    GameLayer layerThis;
	
	
	
}
