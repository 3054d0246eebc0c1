/*
 * Plays whole missions through Player, with a fresh launch for each test, and checks what the game
 * keeps afterwards: which missions open, kill counts, OP, and what the save file reads back. The
 * helpers build on each other. toMissions reaches the mission select. start, or a tap on a row,
 * begins a mission, and play waits out its title until nSceneMode reads 1. headShots, shootAt and
 * shootAhead then end zombies, either by calling HeadHit directly or by moving the aim and
 * pressing shoot, and resultToMenu hurries the result back to the menu. Tests write
 * UserInfo.MissionStageInfo states before acting, to open missions, and use UserInfo.FileLoad to
 * check what was saved.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;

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
	/**
	 * Made anew in launch for each test; the Player constructor resets the game's static state
	 * first, so no test sees another's missions or counts.
	 */
	private Player player;

	@Before
	public void launch() throws Exception {
		player = new Player();
	}

	/** The menu, then its mission select, which shows the missions open at that moment. */
	private void toMissions() {
		player.toMenu();
		// Screen coordinates run from the top left, y downwards, on the 800x480 screen; (100, 218)
		// is the menu's button for the mission select.
		player.tap(100, 218);
	}

	/** Waits for the mission's title to end. */
	private GameLayer play() {
		// Three seconds covers the switch into GameLayer. The title may run longer, so the loop
		// polls nSceneMode every 250 ms, at most 40 times (10 s), before the assert fails.
		player.waitMs(3000);
		assertEquals("GameLayer", player.layer());
		GameLayer game = GameLayer.m_gamelayer;
		for (int i = 0; i < 40 && game.nSceneMode != 1; i++)
			player.waitMs(250);
		assertEquals(1, game.nSceneMode);
		return game;
	}

	/** Starts mission n (from 0) as the mission select does. */
	private GameLayer start(int n) {
		// The running scene's first child is the MenuLayer. Setting nSelectedStage and scheduling
		// GameStart does what a tap on a row does, so any mission starts wherever its row lies;
		// the 0.1 s delay runs during play's waits.
		MenuLayer menu = (MenuLayer) CCDirector.sharedDirector().getRunningScene().getChildren().get(0);
		menu.m_missionSelect.nSelectedStage = n;
		menu.schedule("GameStart", 0.1f);
		return play();
	}

	private static List<GameLayer.CJunAniSprite> enemies(GameLayer g) {
		List<GameLayer.CJunAniSprite> all = new ArrayList<GameLayer.CJunAniSprite>();
		// The kinds are gathered in a fixed order, A first; shootAhead relies on this when it
		// casts the first entry to CJombieA.
		for (List<? extends GameLayer.CJunAniSprite> list : List.of(g.listJombieA, g.listJombieB, g.listJombieC,
				g.listJombieD, g.listJombieE, g.listJombieF, g.listJombieG, g.listJombieH, g.listJombieI, g.listJombieJ,
				g.listJombieK, g.listJombieL, g.listJombieM, g.listJombieN, g.listJombieO, g.listJombieD_Boss20,
				g.listJombieE_Boss22, g.listBossA_Boss24, g.listBossB_Boss25))
			all.addAll(list);
		return all;
	}

	/**
	 * Time passes; each zombie that comes on takes a head shot, and again while it lives (the
	 * pools hand the same ones out again). The D boss, which bullets never kill, is left to traps.
	 */
	private void headShots(GameLayer game, Map<Object, Long> shot, long now) throws Exception {
		// Each call is one 250 ms step, and now counts steps, so the gap of more than 8 steps is
		// about two seconds between shots at the same zombie. A zombie not yet in the map defaults
		// to -100 and is shot at once.
		player.waitMs(250);
		for (GameLayer.CJunAniSprite zombie : enemies(game))
			if (!(zombie instanceof GameLayer.CJombieD_Boss20) && now - shot.getOrDefault(zombie, -100L) > 8) {
				shot.put(zombie, now);
				// The method is looked up on the zombie's own class by reflection, so each kind's
				// own HeadHit runs.
				zombie.getClass().getDeclaredMethod("HeadHit").invoke(zombie);
			}
	}

	/** Zooms in, aims at the world point (x, y) and presses the shoot button. */
	private void shootAt(GameLayer game, float x, float y) {
		// When the scope is not zoomed, a tap at the screen centre zooms it in first.
		if (!game.aimLayer.bZoomIn)
			player.tap(400, 240);
		// The aim layer's position is the world point offset by the background's scroll.
		game.aimLayer.setPosition(x + game.m_BG.m_fOrgScrollX, y + game.m_BG.m_fOrgScrollY);
		// (730, 384) is the shoot button.
		player.tap(730, 384);
	}

	/** Shoots the first zombie of endless mission 16 at its body or its head until one more dies. */
	private void shootAhead(GameLayer game, boolean head) {
		// Rounds run until the kill count passes its value on entry, at most 200 of them; rounds
		// with no zombie on the map just wait.
		for (int i = 0, kills = game.m_attain.m_nKillCount; i < 200 && game.m_attain.m_nKillCount == kills; i++) {
			player.waitMs(250);
			List<GameLayer.CJunAniSprite> all = enemies(game);
			if (all.isEmpty())
				continue;
			// aim ahead of the zombie by the time the shot takes
			GameLayer.CJombieA zombie = (GameLayer.CJombieA) all.get(0);
			// This is the position before a 100 ms wait. After the wait m_PosXY has moved, and the
			// difference is how far the zombie goes in 0.1 s.
			float x = zombie.m_PosXY.x, y = zombie.m_PosXY.y;
			player.waitMs(100);
			// A lead of 6 extrapolates 0.6 s ahead: a zombie that moved 5 px in the 100 ms is
			// aimed 30 px further along.
			float lead = 0.6f / 0.1f;
			// A body shot aims 12 px times 500/|z| up: at depth 250 the scale is 2, so 24 px. A
			// head shot aims 22 times m_fDisScale up and 2 times m_fDisScale to the side, negative
			// when the zombie is flipped.
			float scale = 500f / Math.abs(zombie.m_fPosZ);
			float side = head ? (zombie.m_bFlip ? -2 : 2) * zombie.m_fDisScale : 0;
			shootAt(game, zombie.m_PosXY.x + (zombie.m_PosXY.x - x) * lead + side,
					zombie.m_PosXY.y + (zombie.m_PosXY.y - y) * lead + (head ? 22 * zombie.m_fDisScale : 12 * scale));
		}
	}

	/** The result counts up; touches hurry it on to the menu. */
	private void resultToMenu() {
		// At most 80 waits of 250 ms (20 s), with a tap every eighth wait, every 2 s, to hurry the
		// count on.
		for (int i = 0; i < 80 && !"MenuLayer".equals(player.layer()); i++) {
			player.waitMs(250);
			if (i % 8 == 0)
				player.tap(400, 240);
		}
		assertEquals("MenuLayer", player.layer());
	}

	@Test
	public void aLockedMissionRefusesAScrollStartsNoneAndAnOpenOneStarts() {
		// Opens the third mission only; on a fresh start the second one, the row at y 234, stays
		// locked.
		UserInfo.MissionStageInfo[2].nState = UserInfo.CStageInfo.StageState_UnLocked;
		toMissions();
		// A tap on the locked second row leaves the menu showing.
		player.tap(514, 234);
		player.waitMs(1000);
		assertEquals("MenuLayer", player.layer());
		// scrolling the list up lifts the finger over the open mission 3, and starts nothing
		player.touch(MotionEvent.ACTION_DOWN, 514, 334);
		player.touch(MotionEvent.ACTION_MOVE, 514, 234);
		player.touch(MotionEvent.ACTION_UP, 514, 234);
		player.waitMs(1000);
		assertEquals("MenuLayer", player.layer());
		// Scrolling back down, then a tap on the first row, starts the first mission, which a
		// fresh start has open (stage 0).
		player.touch(MotionEvent.ACTION_DOWN, 514, 134);
		player.touch(MotionEvent.ACTION_MOVE, 514, 234);
		player.touch(MotionEvent.ACTION_UP, 514, 234);
		player.tap(514, 134);
		player.waitMs(3000);
		assertEquals("GameLayer", player.layer());
		assertEquals(0, GameLayer.m_gamelayer.m_nStage);
	}

	@Test
	public void everyMissionLoadsAndPlaysAndBackAsksBeforeItStops() {
		toMissions();
		// All 16 missions are opened and started through start, which sets the stage directly.
		// Only mission 1 also checks that no keeps the game running and that a second back asks
		// again.
		for (int n = 0; n < 16; n++) {
			UserInfo.MissionStageInfo[n].nState = UserInfo.CStageInfo.StageState_UnLocked;
			GameLayer game = start(n);
			// After three more seconds of play, nSceneMode must still read 1.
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
	public void aShotKillsAZombieAndOneThatReachesItsTargetFailsTheEndlessMissionWithItsBestKillCount() {
		toMissions();
		UserInfo.MissionStageInfo[15].nState = UserInfo.CStageInfo.StageState_UnLocked;
		// Index 15 is endless mission 16. A body shot scores the one kill.
		GameLayer game = start(15);
		shootAhead(game, false);
		assertEquals(1, game.m_attain.m_nKillCount);

		// Waits up to 1200 quarter seconds (5 minutes) for nSceneMode 3, the failure that an
		// unshot zombie reaching its target brings.
		for (int i = 0; i < 1200 && game.nSceneMode != 3; i++)
			player.waitMs(250);
		assertEquals(3, game.nSceneMode);
		player.waitMs(300);
		// the failed screen (model 1410) shows, then the menu with the best kill count
		assertTrue(player.screen().contains("sprite/1410"));
		player.waitMs(4000);
		assertEquals("MenuLayer", player.layer());
		// The menu draws the best kill count, 1, in KILL_FONT, and the endless mission stays
		// unlocked rather than cleared.
		assertTrue(player.screen().contains("sorce/menu/KILL_FONT.png \"1\""));
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[15].nState);
		// Zeroing the field before FileLoad proves the 1 is read from the saved file, not left in
		// memory.
		UserInfo.nMaxKillCount = 0;
		assertTrue(UserInfo.FileLoad());
		assertEquals(1, UserInfo.nMaxKillCount);
	}

	@Test
	public void aHeadShotCountsAOneKillThatTheNextMissionCountsFromNothing() {
		toMissions();
		UserInfo.MissionStageInfo[15].nState = UserInfo.CStageInfo.StageState_UnLocked;
		GameLayer game = start(15);
		shootAhead(game, true);
		assertEquals(1, game.nOneKillCount);
		assertEquals(1, game.nMaxCombo);
		player.back();
		assertTrue(player.press("yes"));
		player.waitMs(2000);
		// start returns the same GameLayer instance, so the zeros show the second run reset the
		// head-shot count and the combo.
		assertEquals(game, start(15));
		assertEquals(0, game.nOneKillCount);
		assertEquals(0, game.nMaxCombo);
	}

	@Test
	public void killingEveryWaveClearsTheMissionWithOPAndTheNextMission() throws Exception {
		// Opening the second mission lets the tap on its row, y 234, start it; op keeps the OP
		// held before play.
		UserInfo.MissionStageInfo[1].nState = UserInfo.CStageInfo.StageState_UnLocked;
		int op = UserInfo.nOneKillPoint;
		toMissions();
		player.tap(514, 234);
		GameLayer game = play();
		assertEquals(1, game.m_nStage);
		// the OP bottles standing on the map break, and their OP comes with the result
		int bottles = 0;
		for (GameLayer.CBottleItem item : game.listItem)
			if (item instanceof GameLayer.COPItem) {
				// Hit(0) breaks each OP bottle at once; the scores add up to what the result must
				// pay out.
				item.Hit(0);
				bottles += ((GameLayer.COPItem) item).m_nScore;
			}
		assertTrue(bottles > 0);
		// Keys by object identity, so a pooled zombie handed out again keeps its entry.
		Map<Object, Long> shot = new IdentityHashMap<Object, Long>();
		// At most 600 steps (150 s), or until the scene leaves play; nSceneMode 2 is the clear.
		for (long i = 0; i < 600 && game.nSceneMode == 1; i++)
			headShots(game, shot, i);
		assertEquals(2, game.nSceneMode);
		// the kill bar ends where the waves end
		assertEquals(game.m_attain.m_nMaxKill, game.m_attain.m_nKillCount);
		resultToMenu();
		assertEquals(op + bottles, UserInfo.nOneKillPoint);
		assertEquals(UserInfo.CStageInfo.StageState_Cleared, UserInfo.MissionStageInfo[1].nState);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[2].nState);
		// Relocking mission 3 in memory and then calling FileLoad shows that the save file holds
		// it open.
		UserInfo.MissionStageInfo[2].nState = UserInfo.CStageInfo.StageState_Locked;
		assertTrue(UserInfo.FileLoad());
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[2].nState);
		assertFalse(player.finished());
	}

	@Test
	public void theShotLightFallsToNightAndItsTrapKillsTheDBossThatEndsMissionOne() throws Exception {
		toMissions();
		player.tap(514, 134);
		GameLayer game = play();
		GameLayer.CLight light = game.listLight.get(0);
		shootAt(game, 48, 268);
		player.waitMs(1500);
		assertEquals(1, light.nSelectedAni);
		assertEquals(1, game.listTrap.size());
		player.waitMs(3000);
		assertTrue(CCDirector.sharedDirector().getLastFrame().stream().anyMatch(s -> s.startsWith("colour(0,0,0,")));

		GameLayer.CTrap trap = game.listTrap.get(0);
		Map<Object, Long> shot = new IdentityHashMap<Object, Long>();
		// Head shots clear every other zombie, since headShots skips the D boss. The boss is shot
		// at the trap only while the trap's animation is still 0 and the boss's x has come within
		// 45 of the trap's x.
		for (long i = 0; i < 1200 && game.nSceneMode == 1; i++) {
			headShots(game, shot, i);
			if (trap.nSelectedAni == 0 && !game.listJombieD_Boss20.isEmpty()
					&& game.listJombieD_Boss20.get(0).m_PosXY.x < trap.m_PosXY.x + 45)
				shootAt(game, trap.m_PosXY.x, trap.m_PosXY.y);
		}
		assertEquals(2, game.nSceneMode);
		resultToMenu();
		assertEquals(UserInfo.CStageInfo.StageState_Cleared, UserInfo.MissionStageInfo[0].nState);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[1].nState);
	}

	@Test
	public void theSetupButtonPicksTheAimingModeThatTiltsFollow() {
		toMissions();
		GameLayer game = start(0);
		// (770, 459) opens the setup panel; the next two taps choose mode 2 and close the panel.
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
		// A sideways tilt of 8 moves the aim 8 × 0.25 × 1.5 = 3 px, towards smaller x.
		assertEquals(x - 8 * 0.25f * 1.5f, game.aimLayer.getPosition().x, 0.001f);
	}
}
