package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import org.cocos2d.nodes.CCDirector;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MissionTest {
	private Player player;

	@Before
	public void launch() throws Exception {
		player = new Player();
		player.toMenu();
		player.tap(100, 218);
	}

	/** Starts mission n (from 0) as the mission select does, and waits for its title to end. */
	private GameLayer start(int n) {
		MenuLayer menu = (MenuLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
		menu.m_missionSelect.nSelectedStage = n;
		menu.schedule("GameStart", 0.1f);
		player.waitMs(3000);
		assertEquals("GameLayer", player.layer());
		GameLayer game = GameLayer.m_gamelayer;
		for (int i = 0; i < 40 && game.nSceneMode != 1; i++)
			player.waitMs(250);
		assertEquals(1, game.nSceneMode);
		return game;
	}

	private static List<GameLayer.CJunAniSprite> enemies(GameLayer g) {
		List<GameLayer.CJunAniSprite> all = new ArrayList<GameLayer.CJunAniSprite>();
		for (List<? extends GameLayer.CJunAniSprite> list : List.of(g.listJombieA, g.listJombieB, g.listJombieC,
				g.listJombieD, g.listJombieE, g.listJombieF, g.listJombieG, g.listJombieH, g.listJombieI, g.listJombieJ,
				g.listJombieK, g.listJombieL, g.listJombieM, g.listJombieN, g.listJombieO, g.listJombieD_Boss20,
				g.listJombieE_Boss22, g.listBossA_Boss24, g.listBossB_Boss25))
			all.addAll(list);
		return all;
	}

	@Test
	public void aLockedMissionRefusesAndAnOpenOneStarts() {
		player.tap(514, 234);
		player.waitMs(1000);
		assertEquals("MenuLayer", player.layer());
		player.tap(514, 134);
		player.waitMs(3000);
		assertEquals("GameLayer", player.layer());
		assertEquals(0, GameLayer.m_gamelayer.m_nStage);
	}

	@Test
	public void everyMissionLoadsAndPlaysAndBackAsksBeforeItStops() {
		for (int n = 0; n < 16; n++) {
			UserInfo.MissionStageInfo[n].nState = UserInfo.CStageInfo.StageState_UnLocked;
			GameLayer game = start(n);
			player.waitMs(3000);
			assertEquals(1, game.nSceneMode);
			player.back();
			assertTrue(player.screen().contains("dialog: Stop the mission and go back to the menu? [yes] [no]"));
			if (n == 0) {
				assertTrue(player.press("no"));
				player.waitMs(500);
				assertEquals("GameLayer", player.layer());
				player.back();
			}
			assertTrue(player.press("yes"));
			player.waitMs(2000);
			assertEquals("MenuLayer", player.layer());
		}
	}

	@Test
	public void aShotKillsAZombieAndOneThatReachesItsTargetFailsTheMission() {
		UserInfo.MissionStageInfo[5].nState = UserInfo.CStageInfo.StageState_UnLocked;
		GameLayer game = start(5);
		for (int i = 0; i < 200 && game.m_attain.m_nKillCount == 0; i++) {
			player.waitMs(250);
			List<GameLayer.CJunAniSprite> all = enemies(game);
			if (all.isEmpty())
				continue;
			if (!game.aimLayer.bZoomIn)
				player.tap(400, 240);
			// aim at the body, ahead of the zombie by the time the shot takes
			GameLayer.CJunAniSprite zombie = all.get(0);
			float x = zombie.m_PosXY.x, y = zombie.m_PosXY.y;
			player.waitMs(100);
			float lead = 0.6f / 0.1f;
			float scale = 500f / Math.abs(zombie.m_fPosZ);
			game.aimLayer.setPosition(zombie.m_PosXY.x + (zombie.m_PosXY.x - x) * lead + game.m_BG.m_fOrgScrollX,
					zombie.m_PosXY.y + (zombie.m_PosXY.y - y) * lead + 12 * scale + game.m_BG.m_fOrgScrollY);
			player.tap(730, 384);
		}
		assertEquals(1, game.m_attain.m_nKillCount);

		for (int i = 0; i < 1200 && game.nSceneMode != 3; i++)
			player.waitMs(250);
		assertEquals(3, game.nSceneMode);
		player.waitMs(300);
		// the failed screen (model 1410) shows, then the menu
		assertTrue(player.screen().contains("sprite/1410"));
		player.waitMs(4000);
		assertEquals("MenuLayer", player.layer());
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[5].nState);
		assertEquals(UserInfo.CStageInfo.StageState_Locked, UserInfo.MissionStageInfo[6].nState);
	}

	@Test
	public void killingEveryWaveClearsTheMissionWithOPAndTheNextMission() throws Exception {
		UserInfo.MissionStageInfo[5].nState = UserInfo.CStageInfo.StageState_UnLocked;
		int op = UserInfo.nOneKillPoint;
		GameLayer game = start(5);
		// the OP bottles standing on the map break, and their OP comes with the result
		int bottles = 0;
		for (GameLayer.CBottleItem item : game.listItem)
			if (item instanceof GameLayer.COPItem) {
				item.Hit(0);
				bottles += ((GameLayer.COPItem) item).m_nScore;
			}
		assertTrue(bottles > 0);
		// each zombie that comes on takes a head shot; the pools hand the same ones out again
		Map<Object, Integer> shot = new IdentityHashMap<Object, Integer>();
		for (int i = 0; i < 600 && game.nSceneMode == 1; i++) {
			player.waitMs(250);
			for (GameLayer.CJunAniSprite zombie : enemies(game))
				if (i - shot.getOrDefault(zombie, -100) > 8) {
					shot.put(zombie, i);
					zombie.getClass().getDeclaredMethod("HeadHit").invoke(zombie);
				}
		}
		assertEquals(2, game.nSceneMode);
		assertEquals(game.m_attain.m_nMaxKill, game.m_attain.m_nKillCount);
		for (int i = 0; i < 80 && !"MenuLayer".equals(player.layer()); i++) {
			player.waitMs(250);
			if (i % 8 == 0)
				player.tap(400, 240);
		}
		assertEquals("MenuLayer", player.layer());
		assertEquals(op + bottles, UserInfo.nOneKillPoint);
		assertEquals(UserInfo.CStageInfo.StageState_Cleared, UserInfo.MissionStageInfo[5].nState);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[6].nState);
		UserInfo.MissionStageInfo[6].nState = UserInfo.CStageInfo.StageState_Locked;
		assertTrue(UserInfo.FileLoad());
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[6].nState);
		assertFalse(player.finished());
	}

	@Test
	public void theSetupButtonPicksTheAimingModeThatTiltsFollow() {
		GameLayer game = start(0);
		player.tap(770, 459);
		assertTrue(game.setupOrg.m_bActive);
		player.tap(520, 230);
		player.tap(400, 330);
		assertFalse(game.setupOrg.m_bActive);
		assertEquals(2, UserInfo.byOrMode);

		// mode 2 holds the aim still at a tilt of 60; a sideways tilt moves it
		float x = game.aimLayer.getPosition().x, y = game.aimLayer.getPosition().y;
		player.tilt(0, 0, 60);
		assertEquals(y, game.aimLayer.getPosition().y, 0.001f);
		player.tilt(0, 8, 60);
		assertEquals(x - 8 * 0.25f * 1.5f, game.aimLayer.getPosition().x, 0.001f);
	}
}
