package qualeren.jun.sniper;

import android.app.Activity;

import java.lang.reflect.Field;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCGLSurfaceView;

/**
 * Robolectric keeps one class loader for all the tests, so the game's static state would carry
 * over from one test to the next. This puts it back as a new process has it.
 */
final class FreshProcess {
	private FreshProcess() {
	}

	static void reset() throws ReflectiveOperationException {
		setStatic(UserInfo.class, "m_UserInfo", null);
		setStatic(SpriteManager.class, "_sharedSPM", null);
		setStatic(CVibratorManager.class, "m_vibrator", null);
		setStatic(TitleLayer.class, "m_titlelayer", null);
		setStatic(MenuLayer.class, "m_menulayer", null);
		TraningLayer.m_traninglayer = null;
		GameLayer.m_gamelayer = null;
		ZombieVSSniperActivity.m_activeScene = null;
		UserInfo.listHaveRifles.clear();
		UserInfo.listHaveScopes.clear();
		UserInfo.listHaveGunBarrels.clear();
		UserInfo.listHaveMuzzles.clear();
		UserInfo.listHaveMagazines.clear();
		UserInfo.listHaveGunStocks.clear();
		UserInfo.listHaveBullets.clear();
		UserInfo.listBottleItemInfo.clear();
		UserInfo.listTrainingOPInfo.clear();
		CCDirector.sharedDirector().end();
		CCTextureCache.sharedTextureCache().removeAllTextures();
	}

	/** A fresh process whose director runs in a view of this activity. */
	static void attach(Activity activity) throws ReflectiveOperationException {
		reset();
		CCDirector.sharedDirector().attachInView(new CCGLSurfaceView(activity));
	}

	private static void setStatic(Class<?> cls, String name, Object value) throws ReflectiveOperationException {
		Field f = cls.getDeclaredField(name);
		f.setAccessible(true);
		f.set(null, value);
	}
}
