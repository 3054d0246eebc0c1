package qualeren.jun.sniper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.res.AssetFileDescriptor;

import com.brivitec.zombiesniper.R;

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
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		FreshProcess.attach(activity);
	}

	@Test
	public void firstStartWritesTheDefaultSaves() {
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
	public void savedFiguresAreReadAtTheNextStart() throws Exception {
		UserInfo.CreateUserInfo();
		UserInfo.nOneKillPoint = 12345;
		UserInfo.nStatPoint = 3;
		UserInfo.nFocusLV = 2;
		UserInfo.addScope(4);
		UserInfo.nEquipedScope = 4;
		UserInfo.addBullet(0, 25);
		UserInfo.TrainingStageInfo[0].nState = UserInfo.CStageInfo.StageState_Cleared;
		UserInfo.TrainingStageInfo[1].nState = UserInfo.CStageInfo.StageState_UnLocked;
		UserInfo.listBottleItemInfo.get(102).m_byState = UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET;
		UserInfo.listTrainingOPInfo.get(10101).m_byState = UserInfo.CTrainingOPInfo.STATE_VIEW;
		UserInfo.FileSave();
		UserInfo.FileSaveBottleState();

		FreshProcess.attach(activity);
		UserInfo.CreateUserInfo();

		assertEquals(12345, UserInfo.nOneKillPoint);
		assertEquals(3, UserInfo.nStatPoint);
		assertEquals(2, UserInfo.nFocusLV);
		assertEquals(4, UserInfo.nEquipedScope);
		assertTrue(UserInfo.listHaveScopes.containsKey(4));
		assertEquals(75, UserInfo.listHaveBullets.get(0).nQuntity);
		assertEquals(UserInfo.CStageInfo.StageState_Cleared, UserInfo.TrainingStageInfo[0].nState);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.TrainingStageInfo[1].nState);
		UserInfo.COPItemInfo bottle = (UserInfo.COPItemInfo) UserInfo.listBottleItemInfo.get(102);
		assertEquals(UserInfo.CBottleItemInfo.BOTTLEITEMSTATE_GET, bottle.m_byState);
		assertEquals(100, bottle.m_nScore);
		assertEquals(UserInfo.CTrainingOPInfo.STATE_VIEW, UserInfo.listTrainingOPInfo.get(10101).m_byState);
	}

	@Test
	public void aSaveCutShortGivesDefaultsAndAFreshSave() throws Exception {
		UserInfo.CreateUserInfo();
		UserInfo.nOneKillPoint = 777;
		UserInfo.FileSave();
		File save = new File(activity.getFilesDir(), "user_info.sav");
		try (RandomAccessFile f = new RandomAccessFile(save, "rw")) {
			f.setLength(f.length() / 2);
		}
		new FileOutputStream(new File(activity.getFilesDir(), "bottle_info.sav")).close();

		FreshProcess.attach(activity);
		UserInfo.CreateUserInfo();

		assertEquals(2000, UserInfo.nOneKillPoint);
		assertEquals(UserInfo.CStageInfo.StageState_UnLocked, UserInfo.MissionStageInfo[0].nState);
		assertTrue(UserInfo.listBottleItemInfo.containsKey(1508));
		assertTrue(UserInfo.FileLoad());
		assertTrue(UserInfo.FileLoadBottleState());
	}

	@Test
	public void itemTablesHoldTheShippedRecords() {
		UserInfo.CreateUserInfo();

		assertEquals(5, UserInfo.listTutorial.size());
		assertEquals(10, UserInfo.listStatus.size());
		assertEquals(16, UserInfo.listRifle.size());
		assertEquals(6, UserInfo.listScope.size());
		assertEquals(6, UserInfo.listGunBarrel.size());
		assertEquals(6, UserInfo.listGunStock.size());
		assertEquals(6, UserInfo.listMuzzle.size());
		assertEquals(6, UserInfo.listMagazine.size());
		assertEquals(6, UserInfo.listBullet.size());
		// the status table is laid out by column
		assertEquals(100f, UserInfo.listStatus.get(0).fDelay, 0f);
		assertEquals(280f, UserInfo.listStatus.get(9).fFocus, 0f);
		assertEquals(28f, UserInfo.listStatus.get(9).fRecover, 0f);
		// a rifle's stored rate of 80 hundredths is a delay of 1.25
		assertEquals(1.25f, ((UserInfo.CRifleInfo) UserInfo.listRifle.get(0)).fDelay, 1e-5f);
		assertEquals(2000f, ((UserInfo.CRifleInfo) UserInfo.listRifle.get(0)).fRange, 0f);
		assertEquals(1.5f, ((UserInfo.CGunStockInfo) UserInfo.listGunStock.get(5)).fDelay, 1e-5f);
		assertEquals(5, ((UserInfo.CMagazineInfo) UserInfo.listMagazine.get(0)).nMaxBullet);
		assertEquals(20, ((UserInfo.CMagazineInfo) UserInfo.listMagazine.get(5)).nMaxBullet);
		assertEquals(1, ((UserInfo.CScopeInfo) UserInfo.listScope.get(5)).nNightMode);
		assertFalse(((UserInfo.CScopeInfo) UserInfo.listScope.get(0)).nNightMode == 1);
	}

	@Test
	public void resourcesResolveThroughTheCommittedIds() throws Exception {
		assertEquals("Quit the game?", activity.getString(R.string.exit));
		assertEquals("shoot4", activity.getResources().getResourceEntryName(R.raw.shoot4));
		try (AssetFileDescriptor fd = activity.getResources().openRawResourceFd(R.raw.shoot4)) {
			assertTrue(fd.getLength() > 0);
		}
	}
}
