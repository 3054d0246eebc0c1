/*
 * Plays training stage 1 from the menu through Player, tapping screen coordinates, and checks the
 * live TraningLayer (read from its static field) and the static UserInfo. The tests cover a locked
 * stage refusing to start, a scoped shot scoring a kill, a reload spending one bullet from stock,
 * and a full clear that credits one-kill points, unlocks the next stage and saves. Every test
 * starts at the menu through launch. Each wait is a loop that polls a field in 250 or 500 ms steps
 * and stops at a cap, so a stuck stage fails an assertion instead of hanging.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.ProgressDialog;

import org.cocos2d.nodes.CCDirector;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class TrainingTest {
	private Player player;

	@Before
	public void launch() throws Exception {
		player = new Player();
		player.toMenu();
	}

	/** Stage 1 from the menu: its icon, the help screen, then the title until play begins. */
	private TraningLayer startStageOne() {
		// (514, 134) is the stage 1 icon; (514, 234) in the other tests is the next stage's.
		player.tap(514, 134);
		player.waitMs(3000);
		assertEquals("TraningLayer", player.layer());
		// the loading dialog showed, and closed when the stage had loaded
		assertTrue(ShadowDialog.getLatestDialog() instanceof ProgressDialog);
		assertEquals(null, player.dialog());
		TraningLayer training = TraningLayer.m_traninglayer;
		// The centre tap ends the stage title; the loop then polls up to 20 × 500 ms = 10 s for
		// nSceneMode 1, play.
		player.tap(400, 240);
		for (int i = 0; i < 20 && training.nSceneMode != 1; i++)
			player.waitMs(500);
		assertEquals(1, training.nSceneMode);
		return training;
	}

	/** Waits for a drum to land, zooms in, aims at it and presses the shoot button. */
	private void shootNextDrum(TraningLayer training) {
		// Polls up to 40 × 250 ms = 10 s while play lasts and either no drum exists or the first
		// drum's y is still above its target y, that is, it has not landed.
		for (int i = 0; i < 40 && training.nSceneMode == 1 && (training.listTargetDrum.isEmpty()
				|| training.listTargetDrum.get(0).m_PosXY.y > training.listTargetDrum.get(0).m_fTargetY); i++)
			player.waitMs(250);
		// Empty only if play ended or the 10 s ran out with no drum; then there is nothing to
		// shoot.
		if (training.listTargetDrum.isEmpty())
			return;
		TraningLayer.CTargetDrum drum = training.listTargetDrum.get(0);
		// The centre tap zooms the scope in, so it is skipped when already zoomed.
		if (!training.aimLayer.bZoomIn)
			player.tap(400, 240);
		// The aim is set by moving aimLayer straight onto the drum, not by dragging.
		training.aimLayer.setPosition(drum.m_PosXY.x, drum.m_PosXY.y);
		// (730, 384) is the shoot button; the 1.5 s wait lets the shot resolve.
		player.tap(730, 384);
		player.waitMs(1500);
	}

	@Test
	public void aLockedStageRefusesAndAnOpenOneStarts() {
		player.tap(514, 234);
		player.waitMs(1000);
		assertEquals("MenuLayer", player.layer());
		startStageOne();
	}

	@Test
	public void aShotThroughTheScopeHitsAndAReloadSpendsOneBullet() {
		TraningLayer training = startStageOne();
		assertFalse(training.aimLayer.bZoomIn);
		shootNextDrum(training);
		assertTrue(training.aimLayer.bZoomIn);
		// One shot gives one kill and spends one of the magazine's 5 icons, leaving 4.
		assertEquals(1, training.m_attain.m_nKillCount);
		assertEquals(4, training.magazine.listBulletIcon.size());

		int stock = UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity;
		player.waitMs(2000);
		// 2 s after the shot, (50, 460) starts a reload, which takes one bullet from the equipped
		// type's stock at once; the magazine shows 5 icons again only after the reload time,
		// checked 2.5 s later.
		player.tap(50, 460);
		assertEquals(stock - 1, UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity);
		player.waitMs(2500);
		assertEquals(5, training.magazine.listBulletIcon.size());
		assertFalse(training.magazine.m_bIsReload);
	}

	@Test
	public void clearingTheStageCreditsOPOpensTheNextAndSaves() {
		TraningLayer training = startStageOne();
		int op = UserInfo.nOneKillPoint;
		// Up to 30 rounds: reload whenever the magazine is empty, then shoot the next drum, until
		// nSceneMode leaves 1.
		for (int i = 0; i < 30 && training.nSceneMode == 1; i++) {
			if (training.magazine.listBulletIcon.isEmpty()) {
				player.tap(50, 460);
				player.waitMs(2500);
			}
			shootNextDrum(training);
		}
		// Mode 2 is the result screen, reached here with 9 kills.
		assertEquals(2, training.nSceneMode);
		assertEquals(9, training.m_attain.m_nKillCount);
		// the result counts up its figures, the OP earned among them, then goes back to the menu
		for (int i = 0; i < 40 && training.m_result.nStep < 5; i++)
			player.waitMs(250);
		// nStep 5 is taken as the end of the count-up; the credited points must then appear in the
		// result font.
		int credited = training.m_result.nOneKillPoint;
		assertTrue(CCDirector.sharedDirector().getLastFrame().contains("sorce/result_font.png \"" + credited + "\""));
		// 10 s more lets the result go back to the menu, by which time the points are added to the
		// balance.
		player.waitMs(10000);
		assertEquals("MenuLayer", player.layer());
		assertEquals(op + credited, UserInfo.nOneKillPoint);
		// A clear marks stage 0 cleared and unlocks stage 1 only; stage 2 stays locked.
		assertEquals(UserInfo.CStageInfo.StageState_Cleared, UserInfo.TrainingStageInfo[0].nState);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.TrainingStageInfo[1].nState);
		assertEquals(UserInfo.CStageInfo.StageState_Locked, UserInfo.TrainingStageInfo[2].nState);

		// Locking stage 1 in memory and reloading the file brings the unlock back, which shows the
		// clear was saved.
		UserInfo.TrainingStageInfo[1].nState = UserInfo.CStageInfo.StageState_Locked;
		assertTrue(UserInfo.FileLoad());
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.TrainingStageInfo[1].nState);

		// the next stage, on the same layer, counts its one-kills and combos from nothing
		assertTrue(training.nOneKillCount > 0);
		// The icon refused while locked in the first test now starts stage index 1 on the same
		// layer instance, whose per-stage counters must start again at zero.
		player.tap(514, 234);
		player.waitMs(3000);
		assertEquals(1, training.m_nStage);
		assertEquals(0, training.nOneKillCount);
		assertEquals(0, training.nMaxCombo);
	}

	@Test
	public void backAsksBeforeTheTrainingStops() {
		startStageOne();
		// Back during play opens a confirm dialog; no keeps the stage running, yes returns to the
		// menu after about 2 s.
		player.back();
		assertTrue(player.screen().contains("dialog: Stop the training and go back to the menu? [yes] [no]"));
		assertTrue(player.press("no"));
		player.waitMs(500);
		assertEquals("TraningLayer", player.layer());

		player.back();
		assertTrue(player.press("yes"));
		player.waitMs(2000);
		assertEquals("MenuLayer", player.layer());
	}
}
