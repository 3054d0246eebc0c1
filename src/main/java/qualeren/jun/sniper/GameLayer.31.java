package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CJunLayer {
CJunImage_2Pieces m_BG;
int sound_jombidead;
int sound_jombihit;
int sound_jombiscream;
SoundPool sound_pool;
int nEasyOP;
int nNormalOP;
AudioManager m_audioManager;
GameLayer layerThis;
SpriteManager spm;
AimLayer aimLayer;

class CJombieM extends CJunAniSprite {
CGPoint vecTarget = new CGPoint();
boolean m_bFlip;
float fHP;
float m_fOrgScale;
float m_fDisScale;

public CJombieM(SpriteManager.STSpriteData stData, float x, float y, float z)
{
	super(stData, x, y);
	m_bFlip = false;
	fHP = 6;
	m_fOrgScale = (1/6f);
	m_fDisScale = 0;
	m_fPosZ = z;
	// Farther sprites draw smaller: z = 1000 gives 0.5 and z = 250 gives 2. Because the division
	// is in float, z = 0 yields Infinity rather than throwing.
	m_fDisScale = 500 / Math.abs(m_fPosZ);
	
}

public void SetPosition(float x, float y, float z)
{
	super.SetPosition(x, y);
	m_fPosZ = z;
	m_fDisScale = 500 / Math.abs(m_fPosZ);
}


public void SetTarget(float x, float y)
{
	vecTarget.x = x;
	vecTarget.y = y;
	if (vecTarget.x < m_PosXY.x)
		m_bFlip = true;
	else
		m_bFlip = false;
	
}

@Override
void visit(GL10 gl, float scale) {
	CCNode node;
	node = aniSet.get(nSelectedAni).get(nFrameCount);
	
	// Zoom is centred on the aim layer's position. With aim x = 200 and scale 2 the offset is 200,
	// so a point at x = 200 still lands on 200.
	float fxOffset = (aimLayer.getPosition().x) * (scale-1);
	float fyOffset = (aimLayer.getPosition().y) * (scale-1);
	
	if ( node != null)
	{
		node.setPosition(m_PosXY.x * scale - fxOffset + layerThis.m_BG.m_fOrgScrollX * scale, 
				m_PosXY.y * scale - fyOffset + layerThis.m_BG.m_fOrgScrollY * scale );
	}
	node.setScale(m_fOrgScale* scale * m_fDisScale);

		// Mirrors each child across the node's x axis for this draw only. The loop after
		// super.visit flips them back, so both loops must stay exact inverses.
		if (m_bFlip){
			int size = node.getChildren().size();
			for (int i = 0; i < size; ++i) {
				CCSprite sprite = ((CCSprite)(node.getChildren().get(i)));
				float fOrgX = sprite.getPosition().x;
				float fOrgY = sprite.getPosition().y;
				sprite.setPosition(fOrgX * -1, fOrgY);
				sprite.setAnchorPoint(1, 1);
				sprite.setFlipX(true);
			}
			
	}
	super.visit(gl, scale);
	if (m_bFlip){
		int size = node.getChildren().size();
		for (int i = 0; i < size; ++i) {
			CCSprite sprite = ((CCSprite)(node.getChildren().get(i)));
			float fOrgX = sprite.getPosition().x;
			float fOrgY = sprite.getPosition().y;
			sprite.setPosition(fOrgX * -1, fOrgY);
			// Restoring assumes every child's unflipped anchor is (0, 1).
			sprite.setAnchorPoint(0, 1);
			sprite.setFlipX(false);
		}
	}
}

@Override
void Relese()
{
	fHP = 6;
	super.Relese();
}

/**
 * Moves 7 units per second toward the target. Returning false tells the caller to drop this
 * sprite.
 */
@Override
boolean FrameMove(float delta) {
	float fAmount = delta*7;
	
	
	CGPoint vecDir = new CGPoint();
	vecDir.x = vecTarget.x - m_PosXY.x;
	vecDir.y = vecTarget.y - m_PosXY.y;
	CJunMath.JunVec2Normalize(vecDir);
	m_PosXY.x += vecDir.x * fAmount;
	m_PosXY.y += vecDir.y * fAmount;
	
	vecDir.x = vecTarget.x - m_PosXY.x;
	vecDir.y = vecTarget.y - m_PosXY.y;
	
	// Only the walking animation (0) can end the game, once the target is within one step.
	if(CJunMath.getJunVec2Length(vecDir) <= fAmount
			&& nSelectedAni==0)
	{
		layerThis.SetGameOver();
		return false;
	}
	
	nFrameCount++;
	if (nFrameCount >= aniSet.get(nSelectedAni).size())
	{
		// Animations 2 and 3 play once, then count a kill and remove the sprite.
		if (nSelectedAni == 2 || nSelectedAni == 3) {
				m_attain.AddKillCount();
				return false;
			}
		// When animation 1 finishes, it falls back to walking or switches to 2 if HP is spent.
		if (nSelectedAni == 1)
		{
			if (fHP <= 0) {
				nSelectedAni = 2;
				
				float fVol;
				fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_jombidead, fVol, fVol, 0, 0, 1.0f);
				
			}
			else
				nSelectedAni = 0;
		}
		
		nFrameCount = 0;
	}
	aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x, m_PosXY.y);
	return true;
}


/**
 * Rect y is negated because frame data grows downward while m_PosXY.y grows upward. At z = 500 the
 * scale is 1/6, so a 60-wide rect covers 10 units.
 */
public boolean isHit(float x, float y)
{
	int imax;
	imax = spm.getObjectCount(m_data, nSelectedAni, nFrameCount);
	for(int i=0; i<imax; i++)
	{
		if (!m_bFlip)
		{
			SpriteManager.AEERECT aeeRC = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
			float top = m_PosXY.y + (-aeeRC.y * m_fOrgScale * m_fDisScale);
			float left = m_PosXY.x + (aeeRC.x * m_fOrgScale * m_fDisScale);
			float right = left + (aeeRC.dx * m_fOrgScale * m_fDisScale);
			float bottom = top + (-aeeRC.dy * m_fOrgScale * m_fDisScale);
			if(x> left && x<right && y<top && y>bottom)
			{
				return true;
			}

		}
		else
		{
			SpriteManager.AEERECT aeeRC = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
			float top = m_PosXY.y + (-aeeRC.y * m_fOrgScale * m_fDisScale);
			// When flipped, x is mirrored, so left lies right of right and the x test is reversed.
			float left = m_PosXY.x + (-aeeRC.x * m_fOrgScale * m_fDisScale);
			float right = left + (-aeeRC.dx * m_fOrgScale * m_fDisScale);
			float bottom = top + (-aeeRC.dy * m_fOrgScale * m_fDisScale);
			if(x< left && x>right && y<top && y>bottom)
			{
				return true;
			}
		}
			
	}
	
	return false;
}

public boolean isHitHead(float x, float y)
{
	int imax = spm.getDamageCount(m_data, nSelectedAni, nFrameCount);
	for(int i=0; i<imax; i++)
	{
		if (!m_bFlip)
		{
			SpriteManager.AEERECT aeeRC = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
			float top = m_PosXY.y + (-aeeRC.y * m_fOrgScale * m_fDisScale);
			float left = m_PosXY.x + (aeeRC.x * m_fOrgScale * m_fDisScale);
			float right = left + (aeeRC.dx * m_fOrgScale * m_fDisScale);
			float bottom = top + (-aeeRC.dy * m_fOrgScale * m_fDisScale);
			if(x> left && x<right && y<top && y>bottom)
			{
				return true;
			}

		}
		else
		{
			SpriteManager.AEERECT aeeRC = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
			float top = m_PosXY.y + (-aeeRC.y * m_fOrgScale * m_fDisScale);
			float left = m_PosXY.x + (-aeeRC.x * m_fOrgScale * m_fDisScale);
			float right = left + (-aeeRC.dx * m_fOrgScale * m_fDisScale);
			float bottom = top + (-aeeRC.dy * m_fOrgScale * m_fDisScale);
			if(x>right && x<left && y<top && y>bottom)
			{
				return true;
			}
		}
			
	}
	
	return false;
}

/**
 * Ignored once a death animation (2 or 3) is running.
 */
public void Hit(float fDamage)
{
	if(nSelectedAni == 2 || nSelectedAni == 3) return;
	fHP -= fDamage;

	
	SetAni(1);
	float fVol;
	fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	sound_pool.play(sound_jombiscream, fVol*2f, fVol*2f, 0, 0, 1.0f);
	sound_pool.play(sound_jombihit, fVol*2f, fVol*2f, 0, 0, 1.0f);
	CVibratorManager.SetVibe(150);
}

public void HeadHit()
{
	SetAni(3);
	float fVol;
	fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	sound_pool.play(sound_jombihit, fVol*2f, fVol*2f, 0, 0, 1.0f);
	sound_pool.play(sound_jombidead, fVol*2f, fVol*2f, 0, 0, 1.0f);
	// nEasyOP only counts a head shot on a zombie that has taken no body damage.
	if(fHP >= 6 )
		layerThis.nEasyOP++;
		
	// Zero HP makes a later Hit on this sprite a no-op, because Hit returns early in animation 3.
	fHP = 0.0f;
	CVibratorManager.SetVibe(300);
}





};

/**
 * Tougher variant with 16 HP, a movable weak point and a per-frame walking speed.
 */
class CJombieL extends CJunAniSprite {

float m_fOrgScale;
float m_fSpdTrack[];
int m_nAreaOrder[];
int m_nWeekPoint;
boolean m_bFlip;
float fRedOutDelay;
CGPoint m_targetPos;
public CJombieL(SpriteManager.STSpriteData stData, float x, float y, float z)
{
	super(stData, x, y);
	m_fOrgScale = (1/6f);
	m_nWeekPoint = 0;
	// Walking step per frame index. Only walk frames up to index 11 are covered, so the walk
	// animation must have at most 13 frames.
	m_fSpdTrack = new float[12];
	// Maps weak-point slot 0..4 to the damage-area index used by isHeadHit.
	m_nAreaOrder = new int[5];
	m_bFlip = false;
	fRedOutDelay = 0;
	fHP = 16.0f;
	m_fPosZ = z;
	m_fDisScale = 500 / Math.abs(m_fPosZ);
	
	m_fSpdTrack[0] = 0;
	m_fSpdTrack[1] = 0;
	m_fSpdTrack[2] = 3;
	m_fSpdTrack[3] = 32;
	m_fSpdTrack[4] = 13;
	m_fSpdTrack[5] = 10;
	m_fSpdTrack[6] = 2;
	m_fSpdTrack[7] = 0;
	m_fSpdTrack[8] = 4;
	m_fSpdTrack[9] = 15;
	m_fSpdTrack[10] = 16;
	m_fSpdTrack[11] = 19;
	m_nAreaOrder[0] = 1;
	m_nAreaOrder[1] = 0;
	m_nAreaOrder[2] = 3;
	m_nAreaOrder[3] = 2;
	m_nAreaOrder[4] = 4;
	m_targetPos=new CGPoint();
}

public void SetTargetPos(float x, float y)
{
	m_targetPos.x = x;
	m_targetPos.y = y;
	
	if (m_targetPos.y < m_PosXY.y)
		m_bFlip = true;
	else
		m_bFlip = false;
}

/**
 * The last five children of each frame are the weak-point slots, so nPoint must be 0..4. The old
 * slot gets the plain texture back, and only the current animation's frames are changed.
 */
public void SetWeekPoint(int nPoint)
{

	CCSprite sprite;
	int size = aniSet.get(nSelectedAni).size();
	for(int i = 0; i < size; i++)
	{
		CCNode node = aniSet.get(nSelectedAni).get(i);
		if (m_nWeekPoint != nPoint)
		{
			sprite = (CCSprite)(node.getChildren().get(node.getChildren().size() - 5+ m_nWeekPoint));
			sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/400.png"));
		}
		sprite = (CCSprite)(node.getChildren().get(node.getChildren().size() - 5+ nPoint));
		int nImgNum = spm.getAvatarRes(m_data, 3 + nPoint, 1);
		sprite.setTexture(CCTextureCache.sharedTextureCache().addImage("sprite/" + nImgNum + ".png"));
	}
	m_nWeekPoint = nPoint;
}

public void SetPosition(float x, float y, float z)
{
	super.SetPosition(x, y);
	m_fPosZ = z;
	m_fDisScale = 500 / Math.abs(m_fPosZ);
}

@Override
public boolean FrameMove(float delta) {
	
	nFrameCount++;
	if (nFrameCount >= aniSet.get(nSelectedAni).size())
	{
		if (nSelectedAni == 1)
		{
			m_attain.AddKillCount();
			return false;
		}
		nFrameCount = 0;
	}
	
	// The last walk frame never moves. Example step: frame 3 gives 32 / 8 * 1.3 = 5.2 units.
	if(nSelectedAni == 0 && nFrameCount < aniSet.get(nSelectedAni).size()-1)
	{
		float fAmount;
		fAmount = (m_fSpdTrack[nFrameCount] / 8f)*1.3f;
		
		CGPoint vecDir = new CGPoint();
		vecDir.x = m_targetPos.x - m_PosXY.x;
		vecDir.y = m_targetPos.y - m_PosXY.y;
		CJunMath.JunVec2Normalize(vecDir);
		m_PosXY.x += vecDir.x * fAmount;
		m_PosXY.y += vecDir.y * fAmount;
		
		vecDir.x = m_targetPos.x - m_PosXY.x;
		vecDir.y = m_targetPos.y - m_PosXY.y;
		
		if(CJunMath.getJunVec2Length(vecDir) <= fAmount
				&& nSelectedAni==0)
		{
			layerThis.SetGameOver();
			return false;
		}
	}
	
	
	fRedOutDelay -= delta;
	// Death is held back until the red tint has run out, so the hit flash is always seen.
	if (fRedOutDelay<=0)
	{
		fRedOutDelay = 0;
		if (fHP <= 0 && nSelectedAni != 1)
		{
			SpriteManager.STFrame stFrame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
			nSelectedAni = 1;
			nFrameCount = 0;
			// Recentres on the current frame before the death animation. Frame x = -60 with dx =
			// 120 gives -10 + 10 = 0 shift.
			m_PosXY.x = m_PosXY.x + (stFrame.x * m_fOrgScale) + (stFrame.dx/2 * m_fOrgScale);
			m_PosXY.y = m_PosXY.y - (stFrame.y * m_fOrgScale) - (stFrame.dy/2 * m_fOrgScale);
			float fVol;
			fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, fVol, fVol, 0, 0, 1.0f);
			CVibratorManager.SetVibe(300);
		}
	}
	return true;
}


@Override
void visit(GL10 gl, float scale) {
	CCNode node;
	node = aniSet.get(nSelectedAni).get(nFrameCount);

	float fxOffset = (aimLayer.getPosition().x) * (scale-1);
	float fyOffset = (aimLayer.getPosition().y) * (scale-1);
	
	if ( node != null)
	{
		node.setPosition(m_PosXY.x * scale - fxOffset + layerThis.m_BG.m_fOrgScrollX * scale,
				m_PosXY.y * scale - fyOffset + layerThis.m_BG.m_fOrgScrollY * scale );
	}
	aniSet.get(nSelectedAni).get(nFrameCount).setScale(m_fOrgScale* scale * m_fDisScale);

	// This variant mirrors vertically, triggered when the target is below it.
	if (m_bFlip){
		int size = node.getChildren().size();
		for (int i = 0; i < size; ++i) {
			CCSprite sprite = ((CCSprite)(node.getChildren().get(i)));
			float fOrgX = sprite.getPosition().x;
			float fOrgY = sprite.getPosition().y;
			sprite.setPosition(fOrgX, fOrgY * -1);
			sprite.setAnchorPoint(0, 0);
			sprite.setFlipY(true);
		}
	}
	// tint red briefly after being hit
	if (fRedOutDelay!=0)
	{
		// Only the first child is tinted, and its colour is put back right after drawing so the
		// tint lasts only while fRedOutDelay runs.
		CCSprite sprite = (CCSprite)node.getChildren().get(0);
		ccColor3B defaultColor =sprite.getColor();
		sprite.setColor(ccColor3B.ccc3(128, 0, 0));
		
		super.visit(gl, scale);

		sprite.setColor(defaultColor);
	}
	else
		super.visit(gl, scale);
	
	if (m_bFlip){
		int size = node.getChildren().size();
		for (int i = 0; i < size; ++i) {
			CCSprite sprite = ((CCSprite)(node.getChildren().get(i)));
			float fOrgX = sprite.getPosition().x;
			float fOrgY = sprite.getPosition().y;
			sprite.setPosition(fOrgX, fOrgY * -1);
			sprite.setAnchorPoint(0, 1);
			sprite.setFlipY(false);
		}
	}
}

public boolean isHit(float x, float y)
{
	int imax;
	
	if (m_bFlip)
	{
		// Always tests six object areas, whatever the frame holds.
		imax = 6;
		for (int i = 0; i < imax; i++)
		{
			SpriteManager.AEERECT aeeRC = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
			float top = m_PosXY.y + (aeeRC.y * m_fOrgScale * m_fDisScale);
			float left = m_PosXY.x + (aeeRC.x * m_fOrgScale * m_fDisScale);
			float right = left + (aeeRC.dx * m_fOrgScale * m_fDisScale);
			float bottom = top + (aeeRC.dy * m_fOrgScale * m_fDisScale);
			if(x> left && x<right && y>top && y<bottom)
			{
				return true;
			}
			
		}
	}
	else
	{
		imax = 6;
		for (int i = 0; i < imax; i++)
		{
			SpriteManager.AEERECT aeeRC = spm.getObejctArea(m_data, nSelectedAni, nFrameCount, i);
			float top = m_PosXY.y + (-aeeRC.y * m_fOrgScale * m_fDisScale);
			float left = m_PosXY.x + (aeeRC.x * m_fOrgScale * m_fDisScale);
			float right = left + (aeeRC.dx * m_fOrgScale * m_fDisScale);
			float bottom = top + (-aeeRC.dy * m_fOrgScale * m_fDisScale);
			if(x> left && x<right && y<top && y>bottom)
			{
				return true;
			}
			
		}
	}
	return false;
}

public boolean isHeadHit(float x, float y)
{
	if (m_bFlip)
	{
		SpriteManager.AEERECT aeeRC = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
		float top = m_PosXY.y + (aeeRC.y * m_fOrgScale * m_fDisScale);
		float left = m_PosXY.x + (aeeRC.x * m_fOrgScale * m_fDisScale);
		float right = left + (aeeRC.dx * m_fOrgScale * m_fDisScale);
		float bottom = top + (aeeRC.dy * m_fOrgScale * m_fDisScale);
		if(x> left && x<right && y>top && y<bottom)
		{
			return true;
		}
	}
	else
	{
		SpriteManager.AEERECT aeeRC = spm.getDamageArea(m_data, nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
		float top = m_PosXY.y + (-aeeRC.y * m_fOrgScale * m_fDisScale);
		float left = m_PosXY.x + (aeeRC.x * m_fOrgScale * m_fDisScale);
		float right = left + (aeeRC.dx * m_fOrgScale * m_fDisScale);
		float bottom = top + (-aeeRC.dy * m_fOrgScale * m_fDisScale);
		if(x> left && x<right && y<top && y>bottom)
		{
			return true;
		}
	}
	return false;
}
public void HeadHit()
{
	// Same recentring as the delayed death in FrameMove, but applied immediately.
	SpriteManager.STFrame stFrame = spm.getFrame(m_data, nSelectedAni, nFrameCount);
	m_PosXY.x = m_PosXY.x + (stFrame.x * m_fOrgScale) + (stFrame.dx/2 * m_fOrgScale);
	m_PosXY.y = m_PosXY.y - (stFrame.y * m_fOrgScale) - (stFrame.dy/2 * m_fOrgScale);
	SetAni(1);
	nFrameCount = 0;
	float fVol;
	fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
	sound_pool.play(sound_jombidead, fVol*2f, fVol*2f, 0, 0, 1.0f);
	sound_pool.play(sound_jombihit, fVol*2f, fVol*2f, 0, 0, 1.0f);
	layerThis.nNormalOP++;
	CVibratorManager.SetVibe(300);
}

public void Hit(float fDamage)
{
	// Damage is only taken while walking. A dying zombie ignores further shots.
	if (nSelectedAni == 0)
	{
		fHP -= fDamage;
		fRedOutDelay = 0.2f;
		float fVol;
		fVol = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
		sound_pool.play(sound_jombiscream, fVol*2f, fVol*2f, 0, 0, 1.0f);
		sound_pool.play(sound_jombihit, fVol*2f, fVol*2f, 0, 0, 1.0f);
		CVibratorManager.SetVibe(150);
	}
}

float fHP;
float m_fDisScale;

@Override
void Relese()
{
	// HP is reset after the base release, so the base call cannot overwrite it.
	super.Relese();
	fHP = 16.0f;
}
};
}
