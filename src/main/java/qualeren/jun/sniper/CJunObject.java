/*
 * Base of pooled game objects: a pool flag and slot, an XY position with a separate depth, and a
 * visit that draws nothing unless overridden.
 */
package qualeren.jun.sniper;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.types.CGPoint;

public class CJunObject {
	boolean m_bUse = false;
	int 	m_nIndex = 0;
	
	CGPoint  m_PosXY = new CGPoint();
	float    m_fPosZ = 0.0f;
	
	void Relese()
	{
		m_bUse = false; 
	}
	
	void visit(GL10 gl ,float dt)
	{
		
	}
}
