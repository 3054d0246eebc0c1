/*
 * Holds the state of a training layer built on CJunLayer: the aim layer, character, stage, sound
 * handles, a two-piece background, and lists of walls and several target kinds with their sprite
 * data. The nested background class loads two textures through the shared texture cache and
 * removes the same keys on Release. CMountin is a wall that also records which animation it shows.
 */
package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;

public class TraningLayer extends CJunLayer {
TraningLayer layerThis;

AimLayer aimLayer;
CCharacter character;
CMonsterCreater creater;
CStage stage;

SoundPool sound_pool;
AudioManager m_audioManager;

CJunImage_2Pieces m_BG;
CCSprite m_BackImage;

List<CWall> listWall;
List<CTargetDrum> listTargetDrum;
List<CTargetStayPannel> listTargetStayPannel;
List<CTargetMovePannel> listTargetMovePannel;
List<CTargetSpeedPannel> listTargetSpeedPannel;

int sound_pointup;

int nSceneMode;

SpriteManager.STSpriteData MapObject1Data;
SpriteManager.STSpriteData TargetDrumSpriteData;
SpriteManager.STSpriteData TargetStayPannelData;
SpriteManager.STSpriteData TargetMovePannelData;
SpriteManager.STSpriteData TargetSpeedPannelData;

class CBackGroundStage1 extends CJunImage_2Pieces	{
	public CBackGroundStage1()	{
		super();
		// Release removes these exact cache keys, so any path change must be made in both places.
		textures[0] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_a.png");
		textures[1] = CCTextureCache.sharedTextureCache().addImage("sorce/Training_a_b.png");
		this.fWidth = 800.0f;
		this.fHeight = 480.0f;
		// With 512-unit tiles, an 800 by 480 area spans two tiles across and one down, which
		// matches the two textures.
		this.fTileX = 512.0f;
		this.fTileY = 512.0f;
		CreateMesh();
	}
	
	public void Release ()	{
		CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_a.png");
		CCTextureCache.sharedTextureCache().removeTexture("sorce/Training_a_b.png");
		// Clearing the slots drops this object's references to the textures just removed from the
		// cache.
		textures[0] = null;
		textures[1] = null;
	}
}

class CMountin extends CWall	{
	public CMountin(SpriteManager.STSpriteData spriteData, float x, float y, float z, int nSelectedAni)	{
		super(spriteData,x,y,z);
		// This is assigned after super, so it replaces any value the CWall constructor may have
		// set.
		this.nSelectedAni = nSelectedAni;
	}
}

class CMonsterCreater	{
	float fCreateTimes[];
	int nCreateTimeCount;
	
	public CMonsterCreater()	{
		fCreateTimes = new float[6];
	}
	
	public void	CreateMonster(int index)	{
		
	}
	
	public CMonsterCreater	NextCreater()	{
		return null;
	}
	
	public void Release()	{
		
	}
	
	public boolean	isAllKill()	{
		return false;
	}
	
	public synchronized void	RestoreSavedInstanceState(Bundle instanceState){}
	public synchronized void	onSaveInstanceState(Bundle state){}
}
}
