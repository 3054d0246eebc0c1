/*
 * Holds the game layer's state and three kinds of nested helper: one that parses a stage data
 * file, one that holds monster-creation state, and two fixed two-texture backgrounds. GameLayer
 * keeps the wall and person lists, the sprite data, a sound pool and the current background.
 * CStageState reads a named file into a list of sub-stage nodes. Each background class loads its
 * textures when it is constructed, and Release removes them from the shared texture cache.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {
	SpriteManager.STSpriteData WallSpriteData1;
	SpriteManager.STSpriteData WallSpriteData2;
	SpriteManager.STSpriteData WallSpriteData3;
	SpriteManager.STSpriteData WallSpriteData4;
	CMonsterCreater creater;
	CJunImage_2Pieces m_BG;
	int sound_pointup;
	SoundPool sound_pool;
	CCSprite m_BackImage;
	List<CWall> listWall;
	List<CPerson> listPerson;
	int nSceneMode;
	AudioManager m_audioManager;
	GameLayer layerThis;
	SpriteManager.STSpriteData PersonSpriteData;
	SpriteManager.STSpriteData PersonManSpriteData;

	class CStageState
	{
		LinkedList<CStageState_SubStageNode> listStageNodes;
		
		public CStageState( String name )
		{
			listStageNodes = new LinkedList<CStageState_SubStageNode>();
			
			byte buf[] = Filemanager.getdata( name );

			// The getters take only the buffer, so the read position is kept inside Filemanager;
			// it is reset here so parsing starts at the first value.
			Filemanager.InitOffset();

			// The first int is the node count; if it is zero or negative the loop never runs and
			// the list stays empty.
			int ls = Filemanager.getInt( buf );
			
			// Each node reads, in order, three shorts, eight ints and one short, so a count of 2
			// consumes 24 values; this order must match the file layout.
			for( int rep = 0; rep < ls ; rep++ )
			{
				short e1st = Filemanager.getShort( buf );
				short e2nd = Filemanager.getShort( buf );
				short e3 = Filemanager.getShort( buf );
				// Exactly eight encounter slots per node, one for each int read below.
				CStageState_EncounterNode init[] = new CStageState_EncounterNode[ 8 ];
				for( int rd0 = 0; rd0 < 8; rd0++ )
				{
					int cs = Filemanager.getInt(  buf );
					init[ rd0 ] = new CStageState_EncounterNode( cs );
				}
				short dropitem = Filemanager.getShort( buf );
				listStageNodes.add( new CStageState_SubStageNode( e1st , e2nd , e3 , init ,  dropitem ) );
			}
		}
		
	}

	class CMonsterCreater {
		public CMonsterCreater()
		{
			nCreateTimeCount = 0;
			fCreateTimes = new float[ 8 ];
		}
		public void Release()
		{
		}
		int nCreateTimeCount;
		float fCreateTimes[];
		public void CreateMonster( int i )
		{	
		}
		public boolean isAllKill()
		{
			// Returns false in every case.
			return false;
		}
		public void onSaveInstanceState(Bundle outState)
		{
		}
		public void RestoreSavedInstanceState( Bundle InState )
		{
		}

		public CMonsterCreater NextCreater()
		{
			// Returns null, so a caller asking for a successor gets none.
			return null;
		}
	}

	class CBackGroundStage2 extends CJunImage_2Pieces
	{
		public CBackGroundStage2( )
		{
	    	super();
	    	textures[0] = CCTextureCache.sharedTextureCache().addImage( "sorce/Stage_10006_a.png" );
	    	textures[1] = CCTextureCache.sharedTextureCache().addImage( "sorce/Stage_10007_b.png" );

	    	// The image spans 800 by 480 but is split over two 512 by 512 textures; all four
	    	// values are set before CreateMesh runs.
	    	fWidth =  800.0f;
	    	fHeight =  480.0f;

	    	fTileX =  512 ;
	    	fTileY =  512 ;	    	

	    	CreateMesh();
		}
		@Override
		public void Release()
		{
	    	// Removes the same paths the constructor added, then clears both slots.
	    	CCTextureCache.sharedTextureCache().removeTexture( "sorce/Stage_10006_a.png" );
	    	CCTextureCache.sharedTextureCache().removeTexture( "sorce/Stage_10007_b.png" );
	    	textures[0] = null;
	    	textures[1] = null;
		}
    }
	

	class CBackGroundStage3 extends CJunImage_2Pieces
	{
		public CBackGroundStage3( )
		{
	    	super();
	    	textures[0] = CCTextureCache.sharedTextureCache().addImage( "sorce/Stage_10010_a.png" );
	    	textures[1] = CCTextureCache.sharedTextureCache().addImage( "sorce/Stage_10011_b.png" );

	    	// Same sizes and tiling as the stage 2 background; only the texture paths differ.
	    	fWidth =  800.0f;
	    	fHeight =  480.0f;

	    	fTileX =  512 ;
	    	fTileY =  512 ;	    	

	    	CreateMesh();
		}
		@Override
		public void Release()
		{
	    	CCTextureCache.sharedTextureCache().removeTexture( "sorce/Stage_10010_a.png" );
	    	CCTextureCache.sharedTextureCache().removeTexture( "sorce/Stage_10011_b.png" );
	    	textures[0] = null;
	    	textures[1] = null;
		}
    }

}
