/*
 * Tests UserInfo's save files on their own: each test builds a plain Activity and attaches it
 * through FreshProcess before calling UserInfo, and the saves are then read from that activity's
 * files folder. The tests cover the defaults and the two files a first start writes, recovery from
 * a cut-short user save and an empty bottle save, and how the item tables are laid out.
 */
package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import java.io.File;
import java.io.FileOutputStream;
import java.io.RandomAccessFile;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UserInfoTest {
	private Activity activity;

	@Before
	public void startProcess() throws Exception {
		// Robolectric's setup() brings a plain Activity to resumed; only its context and files
		// folder matter here.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FreshProcess.attach(activity);
	}

	@Test
	public void firstStartWritesTheDefaultSaves() {
		// With no saves present, this writes both files and fills the defaults checked below: 2000
		// points, 50 of bullet 0, and stage 0 of each kind unlocked with stage 1 locked.
		UserInfo.CreateUserInfo();

		assertTrue(new File(activity.getFilesDir(), "user_info.sav").length() > 0);
		assertTrue(new File(activity.getFilesDir(), "bottle_info.sav").length() > 0);
		assertEquals(2000, UserInfo.nOneKillPoint);
		assertEquals(50, UserInfo.listHaveBullets.get(0).nQuntity);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.TrainingStageInfo[0].nState);
		assertEquals(UserInfo.CStageInfo.StageState_Locked, UserInfo.TrainingStageInfo[1].nState);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[0].nState);
		assertEquals(UserInfo.CStageInfo.StageState_Locked, UserInfo.MissionStageInfo[1].nState);
		// the saves just written read back whole
		assertTrue(UserInfo.FileLoad());
		assertTrue(UserInfo.FileLoadBottleState());
	}

	@Test
	public void aSaveCutShortGivesDefaultsAndAFreshSave() throws Exception {
		UserInfo.CreateUserInfo();
		// A non-default 777 is saved first, so reading 2000 afterwards shows the damaged save was
		// replaced by defaults, not read.
		UserInfo.nOneKillPoint = 777;
		UserInfo.FileSave();
		File save = new File(activity.getFilesDir(), "user_info.sav");
		try (RandomAccessFile f = new RandomAccessFile(save, "rw")) {
			// Halving the length cuts the user save off partway through.
			f.setLength(f.length() / 2);
		}
		// Opening a FileOutputStream truncates the bottle save to zero bytes.
		new FileOutputStream(new File(activity.getFilesDir(), "bottle_info.sav")).close();

		FreshProcess.attach(activity);
		UserInfo.CreateUserInfo();

		assertEquals(2000, UserInfo.nOneKillPoint);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[0].nState);
		// Bottle item 1508 being present shows the bottle table was rebuilt too.
		assertTrue(UserInfo.listBottleItemInfo.containsKey(1508));
		// Both files now load whole, so fresh saves replaced the damaged ones.
		assertTrue(UserInfo.FileLoad());
		assertTrue(UserInfo.FileLoadBottleState());
	}

	@Test
	public void itemTablesAreReadInTheirLayouts() {
		UserInfo.CreateUserInfo();

		// the status table is laid out by column
		assertEquals(100f, UserInfo.listStatus.get(0).fDelay, 0f);
		assertEquals(280f, UserInfo.listStatus.get(9).fFocus, 0f);
		assertEquals(28f, UserInfo.listStatus.get(9).fRecover, 0f);
		// a rifle's stored rate of 80 hundredths is a delay of 1.25
		assertEquals(1.25f, ((UserInfo.CRifleInfo) UserInfo.listRifle.get(0)).fDelay, 1e-5f);
	}
}
