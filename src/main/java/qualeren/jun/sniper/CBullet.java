/*
 * Models a shot that flies away from the viewer along negative Z. Its speed and maximum range are
 * the products of the equipped rifle's and gun barrel's stats, read once when it is built.
 * FrameMove advances it each frame and returns false once it passes that range.
 */
package qualeren.jun.sniper;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCSprite;
import org.cocos2d.types.CGPoint;

public class CBullet extends CJunObject
{
	CCSprite sprite;
	float m_fScale = 0.0f;
	float m_fSpeed = 0.0f;
	float m_fLimitDis = 0.0f;
	
	CGPoint vecHead = new CGPoint();
	float m_fOrgScale = 0.125f;
	
	public CBullet(float x , float y)
	{
		UserInfo.CRifleInfo rInfo = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
		UserInfo.CGunBarrelInfo bInfo = (UserInfo.CGunBarrelInfo) UserInfo.listGunBarrel.get(UserInfo.nEquipedGunBarrel);
		
		m_fSpeed = rInfo.fBulletSpeed * bInfo.fBulletSpeed;
		m_fLimitDis = rInfo.fRange *bInfo.fRange;

		m_fScale = 1.0f;

		sprite = CCSprite.sprite("sorce/fire.png");
		
		m_PosXY.x = x;
		m_PosXY.y = y;
		// The bullet starts 0.4 * speed behind the origin. With speed 10, that is z = -4.
		m_fPosZ = -0.4f*m_fSpeed;
	}
	
	@Override
	public void visit(GL10 gl,float dt)
	{
		sprite.visit(gl);
	}
	
	public boolean FrameMove(float dt)
	{
		m_fPosZ -= dt*m_fSpeed;
		
		// Scale is the distance travelled from the start depth, times 8. With speed 10 the start
		// is -4, so at z = -5 the scale is (5 - 4) * 8 = 8.
		m_fScale = (0.4f*m_fSpeed);
		m_fScale = Math.abs(m_fPosZ) - m_fScale; 
		m_fScale *= 8.0f;
		
		if(m_fPosZ < -m_fLimitDis)
			return false;	
		return true;
	}
};
