/*
 * Checks what carries over from one run to the next and across trips to the background. A second
 * Player in the same test resets all static state as a new process would, so whatever it shows
 * afterwards comes from the files the first run saved. The second test goes home and resumes
 * during training's help screen, during training play and during a mission's title, and checks
 * that play goes on each time.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.brivitec.zombiesniper.R;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ProgressTest {
	@Test
	public void figuresChangedInOneRunShowAtTheNextStart() throws Exception {
		Player player = new Player();
		// Magazine 5 fills the second owned slot. (100, 268) opens the shop, tab 2 holds the
		// bullets, and two taps on the first card select it and buy it.
		UserInfo.addMagazine(5);
		player.toMenu();
		player.tap(100, 268);
		MenuLayer menu = (MenuLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
		CCSprite bulletTab = menu.m_itemshopSelect.sprBtnOffs[2];
		player.tap(bulletTab.getPosition().x, 480 - bulletTab.getPosition().y);
		CCSprite card = menu.m_itemshopSelect.activeMall.activeCardSet.listCards.get(0).sprCard;
		player.tap(card.getPosition().x, 480 - card.getPosition().y);
		player.tap(card.getPosition().x, 480 - card.getPosition().y);
		assertTrue(player.press("yes"));
		// Seven seconds lets the card's spin end before the done dialog's ok.
		player.waitMs(7000);
		assertTrue(player.press("ok"));
		int bullets = UserInfo.listHaveBullets.get(0).nQuntity;
		// my room: the magazine strip, then the second owned magazine
		player.tap(100, 320);
		player.tap(412, 340);
		player.tap(314 + 48, 394);
		assertEquals(5, UserInfo.nEquipedMagazine);
		player.back();
		assertTrue(player.press("yes"));

		// The new launch resets statics, so the OP drawn on the menu, the bullet count and
		// magazine 5 can only come from the save.
		player = new Player();
		player.toMenu();
		assertTrue(player.screen().contains("sorce/menu/Font_OnekillPoint.png \"1950\""));
		assertEquals(bullets, UserInfo.listHaveBullets.get(0).nQuntity);
		assertEquals(5, UserInfo.nEquipedMagazine);
	}

	@Test
	public void leftAndComeBackToTrainingAndAMissionTitleTheGamePlaysOn() throws Exception {
		Player player = new Player();
		player.toMenu();
		// training, left on its help screen
		player.tap(514, 134);
		player.waitMs(3000);
		// Kept so that its fields can still be checked after the resume.
		TraningLayer training = TraningLayer.m_traninglayer;
		player.home();
		player.waitMs(1000);
		player.resume();
		assertEquals("TraningLayer", player.layer());
		player.tap(400, 240);
		// Up to 20 waits of half a second for play, nSceneMode 1.
		for (int i = 0; i < 20 && training.nSceneMode != 1; i++)
			player.waitMs(500);
		assertEquals(1, training.nSceneMode);

		// and in play: the reloaded sounds hold the shot
		player.home();
		player.resume();
		player.tap(400, 240);
		player.tap(730, 384);
		// Shoot4 recorded on sound_pool shows the pool answering after the resume plays the shot.
		assertTrue(shadowOf(training.sound_pool).wasResourcePlayed(R.raw.shoot4));
		player.back();
		assertTrue(player.press("yes"));
		player.waitMs(2000);

		// a mission left during its title: the title ends and play begins
		player.tap(100, 218);
		player.tap(514, 134);
		GameLayer game = null;
		// Polls every 100 ms, at most 40 times (4 s), until the mission reaches its title,
		// eSceneClear; the home key then comes during it.
		for (int i = 0; i < 40 && (game == null || game.nSceneMode != GameLayer.eSceneClear); i++) {
			player.waitMs(100);
			game = GameLayer.m_gamelayer;
		}
		assertEquals(GameLayer.eSceneClear, game.nSceneMode);
		player.home();
		player.resume();
		for (int i = 0; i < 40 && game.nSceneMode != GameLayer.eSceneNormal; i++)
			player.waitMs(250);
		assertEquals("GameLayer", player.layer());
		assertEquals(GameLayer.eSceneNormal, game.nSceneMode);
	}
}
