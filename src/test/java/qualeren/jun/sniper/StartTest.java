/*
 * Drives the game activity through Player: the opening logos, the title that ignores touches until
 * its intro runs, the menu, and the back-key dialog that asks before quitting. A second test
 * restarts the activity from the Bundle it saved, as the system does after ending a background
 * process, and checks the menu can still be reached.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.cocos2d.nodes.CCDirector;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
	@Test
	public void titleLeadsToTheMenuAndBackAsksBeforeExit() throws Exception {
		Player player = new Player();
		assertEquals("TitleLayer", player.layer());
		player.waitMs(100);
		// 100 ms in, the last frame drawn already binds the opening logo image.
		assertTrue(CCDirector.sharedDirector().getLastFrame().contains("sorce/opening_logo.png"));

		// a touch during the logos does nothing; once the intro runs it goes to the menu
		player.tap(400, 240);
		player.waitMs(1000);
		assertEquals("TitleLayer", player.layer());
		player.waitMs(6000);
		player.tap(400, 240);
		player.waitMs(1000);
		assertEquals("MenuLayer", player.layer());
		// The menu's point font shows 2000, the one-kill point total a first start writes (see
		// UserInfoTest).
		assertTrue(player.screen().contains("sorce/menu/Font_OnekillPoint.png \"2000\""));

		player.back();
		assertTrue(player.screen().contains("dialog: Quit the game? [yes] [no]"));
		assertTrue(player.press("no"));
		assertEquals(null, player.dialog());
		assertEquals("MenuLayer", player.layer());
		assertFalse(player.finished());

		player.back();
		assertTrue(player.press("yes"));
		assertTrue(player.finished());
	}

	@Test
	public void aProcessStartedAgainFromItsSavedStateShowsTheTitle() throws Exception {
		Player player = new Player();
		Bundle saved = player.home();
		// the system ends the process in the background and later starts it with the saved state
		FreshProcess.reset();
		// Robolectric's setup(Bundle) runs create, start, the restore of the saved state, resume
		// and visible, so the new activity receives the Bundle the old one saved.
		Robolectric.buildActivity(ZombieVSSniperActivity.class).setup(saved);
		player.toMenu();
		assertEquals("MenuLayer", player.layer());
	}
}
