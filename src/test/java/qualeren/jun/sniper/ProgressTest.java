package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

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
		player.toMenu();
		player.tap(100, 268);
		MenuLayer menu = (MenuLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
		CCSprite bulletTab = menu.m_itemshopSelect.sprBtnOffs[2];
		player.tap(bulletTab.getPosition().x, 480 - bulletTab.getPosition().y);
		CCSprite card = menu.m_itemshopSelect.activeMall.activeCardSet.listCards.get(0).sprCard;
		player.tap(card.getPosition().x, 480 - card.getPosition().y);
		player.tap(card.getPosition().x, 480 - card.getPosition().y);
		assertTrue(player.press("yes"));
		player.waitMs(7000);
		int bullets = UserInfo.listHaveBullets.get(0).nQuntity;
		player.back();
		assertTrue(player.press("yes"));

		player = new Player();
		player.toMenu();
		assertTrue(player.screen().contains("sorce/menu/Font_OnekillPoint.png \"1950\""));
		assertEquals(bullets, UserInfo.listHaveBullets.get(0).nQuntity);
	}

	@Test
	public void aMissionPausedAndResumedKeepsItsScreenAndPlaysOn() throws Exception {
		Player player = new Player();
		player.toMenu();
		player.tap(100, 218);
		player.tap(514, 134);
		player.waitMs(3000);
		GameLayer game = GameLayer.m_gamelayer;
		for (int i = 0; i < 40 && game.nSceneMode != 1; i++)
			player.waitMs(250);

		player.controller.pause();
		player.controller.saveInstanceState(new Bundle());
		player.waitMs(1000);
		player.controller.resume();
		player.waitMs(1000);
		assertEquals("GameLayer", player.layer());
		assertEquals(0, GameLayer.m_gamelayer.m_nStage);
		assertEquals(1, game.nSceneMode);
		assertTrue(CCDirector.sharedDirector().getLastFrame().contains("sorce/Keypad_shoot.png"));
		// frames go on being drawn
		java.util.List<String> frame = CCDirector.sharedDirector().getLastFrame();
		player.waitMs(100);
		assertNotSame(frame, CCDirector.sharedDirector().getLastFrame());
	}
}
