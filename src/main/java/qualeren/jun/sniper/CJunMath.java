/*
 * Static helpers: the length of a 2D CGPoint and in-place normalizing of it, counting the decimal
 * digits of a long, and decoding a little-endian int from bytes.
 */
package qualeren.jun.sniper;

import org.cocos2d.types.CGPoint;

public class CJunMath {

	public static class Vector3
	{
		float x;
		float y;
		float z;
	};
		
	public static float getJunVec2Length(CGPoint pt)
	{
		return (float)Math.sqrt((double)(pt.x*pt.x+pt.y*pt.y));
	}
	
	public static void JunVec2Normalize(CGPoint pt)
	{
		float len = getJunVec2Length(pt);
		pt.x /= len;
		pt.y /= len;		
	}
	
	static int GetCiphers(long nNum)
	{
		// Tries powers of ten from 10^15 down. For 12345 the quotient first reaches 1 at 10^4, so
		// it returns 5. Zero and negative numbers fall through to 1.
		long nCompare = 1000000000000000L;
		for(int i = 16; i > 0; i--)
		{
			if(nNum/nCompare >= 1)
			{
				return i;
			}
			nCompare /= 10L;
		}
		return 1;		
	}
	
	  static int  byteArrayToInt(byte[] b, int offset) { 
	         int value= 0;
	         value = (b[offset+3] << 24) & 0xff000000 | 
	                        (b[offset+2] << 16) & 0x00ff0000 |
	                        (b[offset+1] << 8) & 0x0000ff00 |
	                        (b[offset] & 0x000000ff); 
	    
	     return value; 
	 } 
}
