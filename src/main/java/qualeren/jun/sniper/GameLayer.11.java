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

/**
 * Layer that runs a stage's waves; stages read and replace the outer fields (creater, m_BG,
 * listPerson, listWall, nSceneMode) directly.
 */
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

	/**
	 * Stage script loaded from a HEX file: an int node count, then per node three shorts, eight
	 * ints and a short drop item, read in that order.
	 */
	class CStageState
	{
		LinkedList<CStageState_SubStageNode> listStageNodes;
		
		public CStageState( String name )
		{
			listStageNodes = new LinkedList<CStageState_SubStageNode>();
			
			byte buf[] = Filemanager.getdata( name );

			// Reset the shared read offset first, or reading resumes where the last file left off.
			Filemanager.InitOffset();

			int ls = Filemanager.getInt( buf );
			
			for( int rep = 0; rep < ls ; rep++ )
			{
				short e1st = Filemanager.getShort( buf );
				short e2nd = Filemanager.getShort( buf );
				short e3 = Filemanager.getShort( buf );
				// Always exactly eight encounter entries per node; the file layout has no count
				// for them.
				CStageState_EncounterNode init[] = new CStageState_EncounterNode[ 8 ];
				for( int rd0 = 0; rd0 < 8; rd0++ )
				{
					int cs = Filemanager.getInt(  buf );
					init[ rd0 ] = new CStageState_EncounterNode( cs );
				}
				short dropitem = Filemanager.getShort( buf );
				// Nodes keep file order; StepedPreLoad indexes them by m_nStepCount.
				listStageNodes.add( new CStageState_SubStageNode( e1st , e2nd , e3 , init ,  dropitem ) );
			}
		}
		
	}

	class CMonsterCreater_Stage7_1 extends CMonsterCreater_HEX
	{
		public CMonsterCreater_Stage7_1( CStageState state )
		{
			super( state, 0 );
		}
		@Override
		public CMonsterCreater NextCreater()
		{
	    	// Release this wave before the next one takes over the same state.
	    	Release();
			return new CMonsterCreater_Stage7_2( m_state );
		}
	}

	/**
	 * Base creator. Since isAllKill is always false here, a bare creator never advances; a null
	 * from NextCreater ends the stage.
	 */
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
			return null;
		}
	}

	/**
	 * 800x480 background drawn from two 512x512 textures.
	 */
	class CBackGroundStage2 extends CJunImage_2Pieces
	{
		public CBackGroundStage2( )
		{
	    	super();
	    	textures[0] = CCTextureCache.sharedTextureCache().addImage( "sorce/Stage_10006_a.png" );
	    	textures[1] = CCTextureCache.sharedTextureCache().addImage( "sorce/Stage_10007_b.png" );

	    	fWidth =  800.0f;
	    	fHeight =  480.0f;

	    	fTileX =  512 ;
	    	fTileY =  512 ;	    	

	    	CreateMesh();
		}
		@Override
		public void Release()
		{
	    	// Keys must match the addImage paths above, or the textures stay cached.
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

	
	/**
	 * Stage 8. Create must run before SetPlay, since SetPlay reads ptTarget and ptPos.
	 */
	class CStage8 extends CStage
	{
		CStage8()
		{
			super();
		}

		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage8_1( state  );

			// Persons stand on targets 3 and 4 at the matching spawn depth.
			CPerson rs = new CPerson( PersonSpriteData, ptTarget[ 3 ].x,
					ptTarget[ 3 ].y , ptPos[ 3 ].z , 1  , 0 );
			rs.SetHelp( 0.5f );
			listPerson.add( rs );
	
			rs = new CPerson( PersonSpriteData , ptTarget[ 4 ].x,
					ptTarget[ 4 ].y, ptPos[ 4 ].z , 1  , 0 );
			rs.SetHelp( 1.0f );
			listPerson.add( rs );				
	
			
			CreateBottleItems( 8 );
		}


		//エンカウントから引き出して敵の発生場所を儀装する
		@Override
		public void Create(  )
		{
			// Drop the previous enemy data before the arrays are rebuilt.
			ReleaseAllEnemyData();

		   	// All nine slots are allocated, but only 0-6 are set; 7 and 8 stay at default zero.
		   	for( int rep = 0; rep < 9; rep++ )
		   	{
		   		ptPos[ rep ] = new CJunMath.Vector3( );
		   	}
		   	
			ptPos[ 0 ].x = 156 ;
			// cocos2d's y axis starts at the bottom, so y values are given as height minus an
			// offset from the top; with height 480, 356 gives 124.
			ptPos[ 0  ].y = height - 356 ;
			ptPos[ 0  ].z = -500;
			
			ptPos[ 1 ].x = 147;
			ptPos[ 1  ].y = height - 265 ; 
			ptPos[ 1  ].z = -550;

			ptPos[ 2 ].x = 141;
			ptPos[ 2  ].y = height - 228 ; 
			ptPos[ 2  ].z = -600;

			ptPos[ 3 ].x = 810.00f;
			ptPos[ 3  ].y = height - 148 ; 
			ptPos[ 3  ].z = -500;

			ptPos[ 4 ].x = 224;
			ptPos[ 4  ].y =height - 160;
			ptPos[ 4  ].z = -700;
			
			ptPos[ 5 ].x = 413;
			ptPos[ 5  ].y =height - 24 ;
			ptPos[ 5  ].z = -550;
			
			ptPos[ 6 ].x = 337;
			ptPos[ 6  ].y =height - 6 ;
			ptPos[ 6  ].z = -600;

		   	for( int rep = 0; rep < 9; rep++ )
		   	{
		   		ptTarget[ rep ] = new CGPoint( );
		   	}
			ptTarget[ 0 ].x = 526 ; 
			ptTarget[ 0  ].y = height - 274 ;
			
		   	ptTarget[ 1 ].x = 413; 
		   	ptTarget[ 1  ].y = height - 224;

			ptTarget[ 2 ].x = 337 ; 
			ptTarget[ 2  ].y = height - 206;

		   	ptTarget[ 3 ].x = 14 ; 
		   	ptTarget[ 3  ].y = height - 148;

			ptTarget[ 4 ].x = 231; 
			ptTarget[ 4  ].y = height - 24;

		   	ptTarget[ 5 ].x = 413 ; 
		   	ptTarget[ 5  ].y = height - 224;

			ptTarget[ 6 ].x = 337 ; 
			ptTarget[ 6  ].y = height - 206;

			// The script loads last, so SetAttain and StepedPreLoad see this stage's nodes.
			state = new CStageState( "HEX/Mission8.HEX" );
			SetAttain();
		}		
		@Override
		public void GameOver(  ) 
		{
			// Free stage resources before the common game-over handling.
			Release();
			super.GameOver();
		}

		@Override
		public void Release( )
		{   		
			ReleaseAllEnemyData();
			
			if( m_BG != null ) m_BG.Release();
			m_BG = null;
			
		}

		@Override
		public boolean StepedPreLoad()
		{
			// One step per call: first one enemy sprite set per node, then the background. Returns
			// true only on the call after m_BG exists.
			if( m_nStepCount >= state.listStageNodes.size() )
			{
				//全ての分クリエートを生成する
				if ( m_BG !=  null)
				{
					return true;
				}

				m_BackImage = CCSprite.sprite( "sorce/zombie_backimage.png" );
				m_BackImage.setPosition( width/2 , height/2 );
				m_BG = new CBackGroundStage3();
			}
			else
			{
				CreateEnemySpriteData( state.listStageNodes.get( m_nStepCount  ) );
			}
			m_nStepCount++;
		   	return false;
		}

		@Override
		public void PreVisit( GL10 gl )
		{
			super.PreVisit( gl );
		}

		@Override
		public  boolean ClearCheck( ) 
		{
			// Only checked while playing (mode 1). Returns true whenever a wave is fully killed,
			// even when another wave follows.
			if( creater != null && layerThis.nSceneMode == 1 )
			{
				if( creater.isAllKill() )
				{
					CMonsterCreater pc = creater.NextCreater(  );
					creater = pc;
					if( creater == null )
					{
						// No more waves: switch to the result mode, schedule FrameMoveResult every
						// 0.1 s, and play the clear sound.
						layerThis.nSceneMode = 2;
						layerThis.schedule("FrameMoveResult", 0.1f );
						final float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

						sound_pool.play( sound_pointup , volume ,  volume , 0 ,  0 ,  1.0f );
					}
					return true;    			
				}

			}
			return false;
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}

		@Override
		public synchronized void RestoreSavedInstanceState( Bundle InState )
		{
		}
	}

	
	class CStage7 extends CStage
	{
		CStage7()
		{
			super();
		}

		@Override
		public void SetPlay()
		{
			creater = new CMonsterCreater_Stage7_1( state  );

			// Persons stand on the spots used by targets 0/1, 2/3 and 4.
			CPerson rs = new CPerson( PersonSpriteData, 400,
					height - 380 + 68 , -500 , 1  , 0 );
			rs.SetHelp( 0.5f );
			listPerson.add( rs );
	
			rs = new CPerson( PersonManSpriteData , 400,
					height - 315 + 68, -550 , 1  , 1 );
			rs.SetHelp( 1.5f );
			listPerson.add( rs );				
	
			
			rs = new CPerson( PersonSpriteData , 527 ,
					height - 175 + 68, -554 , 1  , 0 );
			listPerson.add( rs );				
			
			CreateBottleItems( 7 );
		}


		//エンカウントから引き出して敵の発生場所を儀装する
		@Override
		public void Create(  )
		{
			ReleaseAllEnemyData();

		   	for( int rep = 0; rep < 9; rep++ )
		   	{
		   		ptPos[ rep ] = new CJunMath.Vector3( );
		   	}
		   	
			ptPos[ 0 ].x = 615.000f ;
			// 68 is added to the top-measured offset in every row, so with height 480 this gives
			// 168.
			ptPos[ 0  ].y = height - 380 + 68 ;
			ptPos[ 0  ].z = -500;
			
			ptPos[ 1 ].x = 180.00f;
			ptPos[ 1  ].y = height - 380 + 68 ; 
			ptPos[ 1  ].z = -500;

			ptPos[ 2 ].x = 240.00f;
			ptPos[ 2  ].y = height - 315 + 68 ; 
			ptPos[ 2  ].z = -550;

			ptPos[ 3 ].x = 670.00f;
			ptPos[ 3  ].y = height - 315 + 68 ; 
			ptPos[ 3  ].z = -550;

			ptPos[ 4 ].x = 488;
			ptPos[ 4  ].y =height - 290 + 68;
			ptPos[ 4  ].z = -552;
			
			ptPos[ 5 ].x = 384;
			ptPos[ 5  ].y =height - 259 ;
			ptPos[ 5  ].z = -552;
			
		   	for( int rep = 0; rep < 9; rep++ )
		   	{
		   		ptTarget[ rep ] = new CGPoint( );
		   	}
			ptTarget[ 0 ].x = 400 ; 
			ptTarget[ 0  ].y = height - 380 + 68;
			
		   	ptTarget[ 1 ].x = 400 ; 
		   	ptTarget[ 1  ].y = height - 380 + 68;

			ptTarget[ 2 ].x = 400 ; 
			ptTarget[ 2  ].y = height - 315 + 68;

		   	ptTarget[ 3 ].x = 400 ; 
		   	ptTarget[ 3  ].y = height - 315 + 68;

			ptTarget[ 4 ].x = 527 ; 
			ptTarget[ 4  ].y = height - 175 + 68;

		   	ptTarget[ 5 ].x = 384 ; 
		   	ptTarget[ 5  ].y = height - 166;

			state = new CStageState( "HEX/Mission7.HEX" );
			SetAttain();
		}		
		@Override
		public void GameOver(  ) 
		{
			Release();
			super.GameOver();
		}

		@Override
		public void Release( )
		{   		
			ReleaseAllEnemyData();

			// Nulling these lets StepedPreLoad load the walls again on the next preload.
			WallSpriteData1 = null;
			WallSpriteData2 = null;
			WallSpriteData3 = null;
			WallSpriteData4 = null;

			// Paths must match the getCachedSprite keys in StepedPreLoad.
			UserInfo.ReleaseCachedSprite( "sprite/1602_Stage_B_a.bspr" );
			UserInfo.ReleaseCachedSprite( "sprite/1603_Stage_B_b.bspr" );
			UserInfo.ReleaseCachedSprite( "sprite/1604_Stage_B_c.bspr" );
			UserInfo.ReleaseCachedSprite( "sprite/1605_Stage_B_d.bspr" );
			
			if( m_BG != null ) m_BG.Release();
			m_BG = null;
			
		}

		@Override
		public boolean StepedPreLoad()
		{
			// After the enemy nodes, each call adds one piece: the background, then walls 1-4 at
			// depths -350, -501, -551 and -553. Returns true once all are loaded.
			if( m_nStepCount >= state.listStageNodes.size() )
			{
				//全ての分クリエートを生成する
				if ( m_BG == null )
				{
					// まだ背景無し
					m_BackImage = CCSprite.sprite( "sorce/zombie_backimage.png" );
					m_BackImage.setPosition( width/2 , height/2 );
					m_BG = new CBackGroundStage2();
				}
				else if ( WallSpriteData1 == null )
				{
					WallSpriteData1 = UserInfo.getCachedSprite( "sprite/1602_Stage_B_a.bspr" );
					CWall rs = new CWall( WallSpriteData1, 0,
							68, -350);
					listWall.add( rs );
				}
				else if ( WallSpriteData2 == null )
				{
					WallSpriteData2 = UserInfo.getCachedSprite( "sprite/1603_Stage_B_b.bspr" );
					CWall rs = new CWall( WallSpriteData2, 0,
							68, -501);
					listWall.add( rs );
				}
				else if ( WallSpriteData3 == null )
				{
					WallSpriteData3 = UserInfo.getCachedSprite( "sprite/1604_Stage_B_c.bspr" );
					CWall rs = new CWall( WallSpriteData3, 0,
							68, -551);
					listWall.add( rs );
				}
				else if ( WallSpriteData4 == null )
				{
					WallSpriteData4 = UserInfo.getCachedSprite( "sprite/1605_Stage_B_d.bspr" );
					CWall rs = new CWall( WallSpriteData4, 0,
							68, -553);
					listWall.add( rs );
				}
				else
				{
					return true;
				}
			}
			else
			{
				CreateEnemySpriteData( state.listStageNodes.get( m_nStepCount  ) );
			}
			m_nStepCount++;
		   	return false;
		}

		@Override
		public void PreVisit( GL10 gl )
		{
			super.PreVisit( gl );
		}

		@Override
		public  boolean ClearCheck( ) 
		{
			if( creater != null && layerThis.nSceneMode == 1 )
			{
				if( creater.isAllKill() )
				{
					CMonsterCreater pc = creater.NextCreater(  );
					creater = pc;
					if( creater == null )
					{
						layerThis.nSceneMode = 2;
						layerThis.schedule("FrameMoveResult", 0.1f );
						final float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

						sound_pool.play( sound_pointup , volume ,  volume , 0 ,  0 ,  1.0f );
					}
					return true;    			
				}

			}
			return false;
		}

		@Override
		public synchronized void onSaveInstanceState(Bundle outState)
		{
		}

		@Override
		public synchronized void RestoreSavedInstanceState( Bundle InState )
		{
		}
	}

}
