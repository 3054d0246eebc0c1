/*
 * Checks two My Room screens, status points and the equipped magazine, on a fresh launch for each
 * test. launch gives 2 stat points, delay level 8 and magazine 5, goes to the menu, taps (100,
 * 320) into My Room and keeps the MenuLayer for its sprites. tap turns a sprite's position, whose
 * y counts up from the bottom, into a touch whose y counts down from the top of the 480-high
 * screen.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MyRoomTest {
	private Player player;
	private MenuLayer menu;

	@Before
	public void launch() throws Exception {
		player = new Player();
		UserInfo.nStatPoint = 2;
		UserInfo.nDelayLV = 8;
		UserInfo.addMagazine(5);
		player.toMenu();
		player.tap(100, 320);
		menu = (MenuLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	private void tap(CCSprite sprite) {
		player.tap(sprite.getPosition().x, 480 - sprite.getPosition().y);
	}

	@Test
	public void statusPointsRaiseLevelsUpToNineAndOKWritesThem() {
		tap(menu.m_myroom.sprBtnOffs[1]);
		MenuLayer.CMyRoom.CMenu_Status status = menu.m_myroom.statusMenu;
		tap(status.status[0].sprButtonUp);
		tap(status.status[0].sprButtonUp);
		assertEquals(1, status.status[0].m_nPoint);
		assertEquals(1, status.m_nStatPoint);
		tap(status.status[1].sprButtonUp);
		tap(status.status[1].sprButtonUp);
		assertEquals(1, status.status[1].m_nPoint);
		// With both points spent m_nStatPoint is 0; two taps down on status 0 give its point back.
		assertEquals(0, status.m_nStatPoint);
		tap(status.status[0].sprButtonDown);
		tap(status.status[0].sprButtonDown);
		assertEquals(0, status.status[0].m_nPoint);
		assertEquals(1, status.m_nStatPoint);

		tap(status.sprBtnOK);
		assertTrue(player.screen().contains("dialog: Apply the new status levels? [yes] [no]"));
		assertTrue(player.press("no"));
		// After no, UserInfo is untouched: the new levels live only in the status menu until yes.
		assertEquals(0, UserInfo.nFocusLV);
		assertEquals(2, UserInfo.nStatPoint);

		tap(status.sprBtnOK);
		assertTrue(player.press("yes"));
		// Yes writes focus level 1 from status 0, keeps delay at 8 and leaves one point. After
		// zeroing nFocusLV, FileLoad reads the 1 back from the save.
		assertEquals(1, UserInfo.nFocusLV);
		assertEquals(8, UserInfo.nDelayLV);
		assertEquals(1, UserInfo.nStatPoint);
		UserInfo.nFocusLV = 0;
		assertTrue(UserInfo.FileLoad());
		assertEquals(1, UserInfo.nFocusLV);
	}

	@Test
	public void anOwnedMagazineIsEquippedAndTheNextTrainingLoadsItsBullets() {
		MenuLayer.CMyRoom.CMenu_Equip equip = menu.m_myroom.equipMenu;
		tap(equip.listLargeMagazineIcons.get(UserInfo.nEquipedMagazine));
		// the owned magazines stand in a strip, 48 px apart from x 314: 0, then 5, five to a page;
		// a finger that moves a little while it taps equips and leaves the page where it is
		for (int i = 1; i <= 4; i++)
			UserInfo.addMagazine(i);
		// 314 + 48 = 362 is the second slot, magazine 5, and the finger slides 8 px back to 354
		// before it lifts.
		player.touch(MotionEvent.ACTION_DOWN, 314 + 48, 394);
		player.touch(MotionEvent.ACTION_MOVE, 314 + 40, 394);
		player.touch(MotionEvent.ACTION_UP, 314 + 40, 394);
		player.waitMs(1000);
		assertEquals(5, UserInfo.nEquipedMagazine);
		assertEquals(0f, equip.magazineInfo.fScrollX, 0f);

		// Back to the menu, then the training row; training must fill magazine 5, which holds 20
		// bullets.
		player.tap(100, 164);
		player.tap(514, 134);
		player.waitMs(3000);
		assertEquals("TraningLayer", player.layer());
		assertEquals(20, TraningLayer.m_traninglayer.magazine.m_nMaxBullet);
	}
}
