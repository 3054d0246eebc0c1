/*
 * Lazily creates one instance holding the Android Vibrator service, taken from the activity the
 * cocos2d director holds. The static SetVibe calls create it on first use, so the director must
 * already have its activity at that point.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;

import org.cocos2d.nodes.CCDirector;

public class CVibratorManager
{
	Activity m_activity = null;
	Vibrator m_vibe = null;
	private static CVibratorManager m_vibrator = null;
	private CVibratorManager()
	{
		m_activity = CCDirector.sharedDirector().getActivity();
	
		m_vibe = (Vibrator) m_activity.getSystemService(Context.VIBRATOR_SERVICE);	  
	}
	
	static CVibratorManager getInstance()
	{
		if(m_vibrator == null) 
		{
			m_vibrator = new CVibratorManager();
		}
		return m_vibrator;
	}
		
	static void SetVibe(long nTime)
	{
		if(m_vibrator == null) m_vibrator = getInstance();
		m_vibrator.m_vibe.vibrate(nTime);
	}
	
	static void SetVibe(long[] pattern , int repeat)
	{
		if(m_vibrator == null) m_vibrator = getInstance();
		// In Android's Vibrator, a repeat of -1 plays the pattern once; any other value is the
		// pattern index to loop from.
		m_vibrator.m_vibe.vibrate(pattern , repeat);
	}	
};
