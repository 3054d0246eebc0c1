/*
 * Buys from the item shop's three tabs on a fresh launch, which starts with 2000 OP; launch opens
 * the shop at (100, 268) and keeps the MenuLayer. buy opens a tab and taps a card twice, and each
 * test then answers the dialog that shows, waiting 7 s for a card's spin before the done dialog.
 * unpaid sets the billing store back to refuse after every test, because the store is static and
 * would carry a paid answer into the next test.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.android.billingclient.api.PaidStore;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCSprite;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {
	private Player player;
	private MenuLayer menu;

	@Before
	public void launch() throws Exception {
		player = new Player();
		player.toMenu();
		player.tap(100, 268);
		menu = (MenuLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
	}

	@After
	public void unpaid() {
		PaidStore.refuse();
	}

	private void tap(CCSprite sprite) {
		player.tap(sprite.getPosition().x, 480 - sprite.getPosition().y);
	}

	/** Opens a mall tab (0 point, 1 card, 2 bullet) and taps card i twice: select, then buy. */
	private void buy(int tab, int card) {
		tap(menu.m_itemshopSelect.sprBtnOffs[tab]);
		player.waitMs(500);
		CCSprite sprite = menu.m_itemshopSelect.activeMall.activeCardSet.listCards.get(card).sprCard;
		tap(sprite);
		player.waitMs(300);
		tap(sprite);
		player.waitMs(300);
	}

	@Test
	public void bulletsAreBoughtWithOPAndTooLittleOPRefuses() {
		// Bullet entry 1 may be null before the first purchase, and counts as 0.
		int stock = UserInfo.listHaveBullets.get(1) == null ? 0 : UserInfo.listHaveBullets.get(1).nQuntity;
		buy(2, 1);
		assertTrue(player.screen().contains("dialog: Buy this item? [yes] [no]"));
		assertTrue(player.press("no"));
		assertEquals(2000, UserInfo.nOneKillPoint);

		buy(2, 1);
		assertTrue(player.press("yes"));
		// the card spins and shows what was bought; the done dialog closes it
		player.waitMs(7000);
		assertTrue(player.screen().contains("dialog: The item is bought. [ok]"));
		assertTrue(player.press("ok"));
		// Card 1 costs 100 OP and gives between 5 and 10 bullets.
		assertEquals(2000 - 100, UserInfo.nOneKillPoint);
		int bought = UserInfo.listHaveBullets.get(1).nQuntity - stock;
		assertTrue(bought >= 5 && bought <= 10);

		// With 50 OP, under the 100 price, the buy is refused and nothing is charged.
		UserInfo.nOneKillPoint = 50;
		buy(2, 1);
		assertTrue(player.screen().contains("dialog: Not enough OP."));
		assertTrue(player.press("ok"));
		assertEquals(50, UserInfo.nOneKillPoint);
	}

	@Test
	public void aCardBuysAnUnownedRifleOfItsGroupUntilItIsSoldOut() {
		// 20000 OP pays for five buys at 2500, 12500 in all. Each buy adds one more rifle with id
		// 1 to 5, so after n buys n are owned, and the sixth buy finds them sold out and charges
		// nothing.
		UserInfo.nOneKillPoint = 20000;
		for (int n = 1; n <= 5; n++) {
			buy(1, 0);
			assertTrue(player.press("yes"));
			player.waitMs(7000);
			assertTrue(player.press("ok"));
			assertEquals(20000 - 2500 * n, UserInfo.nOneKillPoint);
			int owned = 0;
			for (int id = 1; id <= 5; id++)
				if (UserInfo.listHaveRifles.containsKey(id))
					owned++;
			assertEquals(n, owned);
		}
		buy(1, 0);
		assertTrue(player.screen().contains("dialog: Every full metal rifle is owned: sold out. [ok]"));
		assertTrue(player.press("ok"));
		assertEquals(20000 - 2500 * 5, UserInfo.nOneKillPoint);
	}

	@Test
	public void pointsAskThenBillingAnswersUnpaidOrWhenPaidAddsOP() {
		// Before PaidStore.pay the store returns no purchase, so a toast reports the failure and
		// OP stays at 2000. Once the store pays, OP rises by 2500, and FileLoad after zeroing
		// shows the sum was saved.
		buy(0, 0);
		assertTrue(player.screen().contains("dialog: 2500 won for 5000 OP. Buy? [yes] [no]"));
		assertTrue(player.press("yes"));
		player.waitMs(500);
		assertTrue(player.screen().contains("toast: The purchase failed."));
		assertEquals(2000, UserInfo.nOneKillPoint);

		PaidStore.pay();
		buy(0, 0);
		assertTrue(player.press("yes"));
		player.waitMs(500);
		assertEquals(2000 + 2500, UserInfo.nOneKillPoint);
		UserInfo.nOneKillPoint = 0;
		assertTrue(UserInfo.FileLoad());
		assertEquals(2000 + 2500, UserInfo.nOneKillPoint);
	}
}
