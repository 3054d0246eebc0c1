/*
 * Keeps the sniper game's player profile, item tables and bottle records as static state, built
 * once through CreateUserInfo. The private constructor reads the tutorial table, the status table
 * and the seven weapon-part tables from HEX assets. It then restores the profile from
 * user_info.sav and the bottle records from bottle_info.sav; when either load fails, it writes
 * fresh defaults and saves them at once. The add methods record owned parts in insertion-ordered
 * maps, which FileSave streams out and FileLoad reads back field for field, so the two must keep
 * the same order. A name-keyed sprite cache beside this data loads sprite data through
 * SpriteManager on first request and releases it on demand.
 */
package qualeren.jun.sniper;

import android.app.Activity;
import android.content.Context;

import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabel;

/**
 * Only one instance is made, by CreateUserInfo. Almost every member is static, so the instance
 * exists to run the constructor once and fill that shared state.
 */
public class UserInfo {

	/**
	 * Empty base type that lets all seven part lists share the element type CItemInfo. A reader
	 * must cast an element back to its concrete class, such as CRifleInfo, to reach its fields.
	 */
	class CItemInfo {}

	/**
	 * One row of RIFLE.HEX, read as six consecutive shorts in field order. fDelay is the only
	 * field that is transformed on load.
	 */
	class CRifleInfo extends CItemInfo		//	소총 정보
	{
		float fDamage;
		float fRange;
		float fAccuracy;	//	명중률
		float fBulletSpeed;
		float fRecoil;//	반동
		float fDelay;//		재장전 시간	1/0.8
	}
	
	/**
	 * One record of TRANING.HEX: five shorts widened to int and kept in file order in
	 * listTutorial.
	 */
	class CTutorialInfo
	{
		int n_5; // 1~5 게임정보 	 (튜토리얼 정보도 포함됨)
		int n6_10; // 6~10 게임정보
		int n11_20; // 11~20 게임정보
		int n21_30; // 21~30 게임정보
		int n31_; // 31~ 게임정보		
	}
	
	/**
	 * Read as three consecutive shorts from SCOPE.HEX, in the order fScale, fSize, nNightMode.
	 */
	class CScopeInfo extends CItemInfo	//	조준경 정보
	{
		float fScale; //배율
		float fSize;		// 스크린상 가로 비율
		int nNightMode;	//야간투시 여부
	}

	class CGunBarrelInfo extends CItemInfo// 총신 정보
	{
		float fRange;
		float fBulletSpeed;
	}

	class CGunStockInfo extends CItemInfo //개머리판 정보
	{
		float fDelay;//	장전딜레이
	}

	class CMuzzleInfo extends CItemInfo //총구 정보
	{
		float fRecoil;
	}

	class CMagazineInfo extends CItemInfo	//	탄창 정보
	{
		int nMaxBullet;//총 포탄 개수
	}

	class CBulletInfo extends CItemInfo	//	포탄 정보
	{
		float fDamage;
	}
	/**
	 * The constructor creates exactly ten of these. Each field is filled in its own pass over all
	 * ten, matching the by-field layout of STATUS.HEX.
	 */
	class CStatusInfo
	{
		float fDelay; // 재장전 시간
		float fFocus; //집중력
		float fRelex;
		float fRecover; // 회복력
		float fWind; // 바람
	}
	static final float BaseDistance = 500f; // 실제 미션 거리 단위  ( fRange 와 x,y,z 좌표 수치 비율 : 1:BaseDistance 이다. )

	/**
	 * Only nState goes into user_info.sav. nMaxScore is not part of the save format, so it starts
	 * at 0 after every load.
	 */
	public static class CStageInfo	//	스테이지 정보
	{
		public static final int StageState_Locked=0;	//	락상태(선행스테이지 클리어 전)
		public static final int StageState_UnLocked=1;	//	언락상태
		public static final int StageState_Cleared = 2;	//	클리어상태
		/**
		 * Holds one of the three StageState constants. A new object starts at 0, which is
		 * StageState_Locked.
		 */
		int nState;		//	클리어상태
		int nMaxScore;	//	스테이지 퍼펙트 스코어
	}

	/**
	 * Position and state of one bottle, stored in listBottleItemInfo under an int key. Each
	 * subclass fixes m_byType, which tells the save format whether a score follows the
	 * coordinates.
	 */
	public static class CBottleItemInfo // 병목위 오브젝트 정보
	{
		final static byte BOTTLEITEMSTATE_NONE = 0;	//	글자가 나타나지않은상태
		final static byte BOTTLEITEMSTATE_GET = 1;	//	복구된 상태
		final static byte BOTTLEITEMSTATE_VIEW = 2;	//	복구후 글자가 나타난상태
		final static byte BOTTLEITEMSTATE_RESERV = 3;	//	사라진 병들의 예약상태
		/**
		 * These are set only by the constructor and are not written to bottle_info.sav, so entries
		 * restored from that file carry 0 for both.
		 */
		byte m_byMission, m_byStage;
		byte m_byType;					//	스탯병인지 or ox병인지에대한 정보	(0:Stat 1:OX)
		byte m_byState;					//	해당 병들이 지워진상태인지에대한 정보 (0:해당 미션에 나오지않는상태 1:해당 미션에서 나오는상태)
		float m_fX, m_fY, m_fZ;			//	해당 병들이 놓여질 위치 및 Z좌표
		/**
		 * Each int is narrowed to a byte, so values above 127 wrap; for example, 200 becomes -56.
		 * Every new entry starts in BOTTLEITEMSTATE_NONE.
		 */
		public CBottleItemInfo(int nType, int nMission, int nStage, float a_fX, float a_fY, float a_fZ)
		{
			m_byType = (byte)nType;
			m_byMission = (byte)nMission;
			m_byStage = (byte)nStage;
			m_byState = BOTTLEITEMSTATE_NONE;
			m_fX = a_fX; m_fY = a_fY; m_fZ = a_fZ;
		}
	}
	/**
	 * Type 0 bottle with no extra data, so it needs only a mission, a stage and a position.
	 */
	public static class CStatItemInfo extends CBottleItemInfo
	{
		public CStatItemInfo(int nMission, int nStage, float a_fX, float a_fY, float a_fZ)
		{
			super(0, nMission, nStage, a_fX, a_fY, a_fZ);
		}
	}
	/**
	 * Type 1 bottle with a score, which is the one extra int written after its coordinates in
	 * bottle_info.sav.
	 */
	public static class COPItemInfo extends CBottleItemInfo
	{
		int m_nScore;
		public COPItemInfo(int nMission, int nStage, float a_fX, float a_fY, float a_fZ, int nScore)
		{
			super(1, nMission, nStage, a_fX, a_fY, a_fZ);
			m_nScore = nScore;
		}
	}
	//============
	public static class CTrainingOPInfo
	{
		/**
		 * Same four values as the BOTTLEITEMSTATE constants. For a training entry, only m_byState
		 * is saved, next to its key in listTrainingOPInfo.
		 */
		final static byte STATE_NONE = 0;
		final static byte STATE_GET = 1;
		final static byte STATE_VIEW = 2;
		final static byte STATE_RESERV = 3;
		byte m_byState = STATE_NONE; // state
	}
	//================

	public static class CHaveItemInfo
	{
		/**
		 * Repeats the map key. FileLoad rebuilds each map using nIndex as the key, so the two must
		 * stay equal.
		 */
		int nIndex = 0;
		/**
		 * The part adders set this to 1 for an owned part. For bullets it is a running count that
		 * addBullet increases.
		 */
		int nQuntity = 0;
	}

	/**
	 * Stat levels saved in user_info.sav in the order delay, focus, recovery, wind, relex, scale.
	 * A new profile starts them all at 0.
	 */
	static int nDelayLV;
	static int nFocusLV;
	static int nRecoveryLV;
	static int nWindLV;
	static int nRelexLV;
	static int nScaleLV;
	static int nStatPoint;		//	사용되지않은 스탯포인트
	/**
	 * A new profile sets this to 2000. It is the first int written to user_info.sav.
	 */
	static int nOneKillPoint;	//	OX원킬당 추가로주어지는 스탯포인트 설정

	// 병 보유 기록
	static HashMap<Integer, CBottleItemInfo> listBottleItemInfo = new HashMap<Integer, CBottleItemInfo>();
	/**
	 * Training bottle states keyed by five-digit ids such as 10101. A new profile gets 72 of these
	 * and 114 entries in listBottleItemInfo.
	 */
	static HashMap<Integer, CTrainingOPInfo> listTrainingOPInfo = new HashMap<Integer, CTrainingOPInfo>();

	static float BulletSpeed;
	static float Range;			//	사격가능거리
	static float Delay;			//	장전속도
	static float Accuracy;		//	정확도 (클수록 정확)
	static int Recoil;			//	반동 (클수록 강함)
	static float Damage;		//	데미지
	static int Reload;
	static int MaxBullet;
	static int BulletCount;		//	랭킹전용 탄창안의 총탄 수
	static int nEquipedRifle;	//	장착하고있는 무기의 인덱스
	static int nEquipedScope;	//	장착하고있는 조준경의 인덱스
	static int nEquipedGunBarrel;	//	장착하고있는 총신의 인덱스
	static int nEquipedMuzzle;		//	장착하고있는 총구의 인덱스
	static int nEquipedMagazine;		//	장착하고있는 탄창의 인덱스
	static int nEquipedGunStock;		//	장착하고있는 개머리판의 인덱스
	static int nEquipedBullet;		//	장착하고있는 탄환의 인덱스
	static int nSelectBuyCash;		//	구매시 사용하는 변수 (구매시 해당하는 총기번호에 맞게 구매되또록)
	static int nRifle;			//	미션 배틀 시작시 무기 정보를 얻기 위한 변수 (커스텀배틀시 커스텀한 마지막무기가 아닌 커스텀 무기 선택에서 선택된 무기 기준으로 미션이 시작되도록)저장용
	/**
	 * Written last to user_info.sav. A new profile leaves it at the default 0.
	 */
	static int nMaxKillCount;	//	한턴에 몇마리 까지 죽일수 있는지
	/**
	 * Saved right after byOrMode and restored by FileLoad in the same position.
	 */
	static int nScore;			//	랭킹전용 스코어
	static int nSoldOutIndex;	//	판매된 ,상속된 아이템의 인덱스를 임시로 저장하는 공간
	static String strRifleName;	//	무기명 저장공간 (리스트 갱신을 위해)


	/**
	 * Filled in file order by the constructor, so position i holds row i of the matching HEX file.
	 * Elements must be cast to their concrete part type.
	 */
	static List<CItemInfo> listRifle;		//	무기정보 리스트
	static List<CItemInfo> listScope;
	static List<CItemInfo> listGunBarrel;
	static List<CItemInfo> listGunStock;
	static List<CItemInfo> listMuzzle;
	static List<CItemInfo> listMagazine;
	static List<CItemInfo> listBullet;
	/**
	 * Always holds 10 entries, whatever count STATUS.HEX stores.
	 */
	static List<CStatusInfo> listStatus;
	static List<CTutorialInfo> listTutorial;

	/**
	 * Ratio of the 800x480 layout to the real window; a 1280-pixel-wide window gives 800 / 1280 =
	 * 0.625.
	 */
	static float fScreenWidthScale; // 800.f / CCDirector.sharedDirector().winSize().width
	static float fScreenHeightScale;// 480.f / CCDirector.sharedDirector().winSize().height

	/**
	 * Built by the static initializer when the class is first loaded, before CreateUserInfo runs.
	 */
	static CCLabel lblLoading = CCLabel.makeLabel("Loading...", "", 24.f);

	/**
	 * Elements stay null until the constructor fills them. That must happen before FileLoad, which
	 * writes nState into these existing objects.
	 */
	static CStageInfo [] TrainingStageInfo = new CStageInfo[5];	//	트레이닝전 스테이지의 수
	/**
	 * Insertion-ordered maps, so FileSave writes owned parts in the order they were first added or
	 * loaded.
	 */
	static LinkedHashMap<Integer, CHaveItemInfo> listHaveRifles = new LinkedHashMap<Integer, CHaveItemInfo>();
	static LinkedHashMap<Integer, CHaveItemInfo> listHaveScopes = new LinkedHashMap<Integer, CHaveItemInfo>();
	static LinkedHashMap<Integer, CHaveItemInfo> listHaveGunBarrels = new LinkedHashMap<Integer, CHaveItemInfo>();
	static LinkedHashMap<Integer, CHaveItemInfo> listHaveMuzzles = new LinkedHashMap<Integer, CHaveItemInfo>();
	static LinkedHashMap<Integer, CHaveItemInfo> listHaveMagazines = new LinkedHashMap<Integer, CHaveItemInfo>();
	static LinkedHashMap<Integer, CHaveItemInfo> listHaveGunStocks = new LinkedHashMap<Integer, CHaveItemInfo>();
	static LinkedHashMap<Integer, CHaveItemInfo> listHaveBullets = new LinkedHashMap<Integer, CHaveItemInfo>();

	/**
	 * 16 slots. FileSave writes all 16, and FileLoad reads as many as the file states.
	 */
	static CStageInfo [] MissionStageInfo = new CStageInfo[16];	//	전체 스테이지의 수(미션수)



	/**
	 * A new profile sets this to 1. It is saved as a single byte between the stat levels and the
	 * score.
	 */
	static byte byOrMode; // 일반모드 (or) 실전모드 (or_mode)


	private static UserInfo m_UserInfo;

	/**
	 * The constructor fills these with CreateJombie1 through CreateJombie8.
	 */
	static String[] strCreateNames = new String[8];
	/**
	 * Created at the end of the constructor, so every sprite method needs CreateUserInfo to have
	 * run first; before that the map is null.
	 */
	static HashMap<String, SpriteManager.STSpriteData> listCachedSprites;
	/**
	 * Runs the constructor at most once. Later calls keep the data already in memory and reload no
	 * file.
	 */
	public static void CreateUserInfo()
	{
		if(m_UserInfo==null)
			m_UserInfo = new UserInfo();
	}

	/**
	 * Loads sprite data on the first request for a name and returns the stored entry after that.
	 * If loadSpriteData returns null, null is stored, so the next call for that name tries to load
	 * again.
	 */
	public static SpriteManager.STSpriteData getCachedSprite(String strName)
	{
		if(listCachedSprites.get(strName) == null)
		{
			SpriteManager.STSpriteData m_SDTemp = SpriteManager.SharedSPM().loadSpriteData(strName);
			listCachedSprites.put(strName, m_SDTemp);
		}

		return listCachedSprites.get(strName);
	}

	/**
	 * Every name is released through SpriteManager while the key set is walked. The map is cleared
	 * only afterwards, because removing keys inside the for-each loop would throw
	 * ConcurrentModificationException.
	 */
	public static void ReleaseAllCachedSprites()
	{
		// This frees the sprite data and then removes every key from listCachedSprites.
		// ReleaseCachedSprite removes both the data and the key.
		for(String strName : listCachedSprites.keySet())
			SpriteManager.SharedSPM().RemoveSpriteData(strName);
		listCachedSprites.clear();
	}

	/**
	 * Does nothing for an unknown name or a name mapped to null, so SpriteManager is asked to free
	 * only entries that this cache holds.
	 */
	public static void ReleaseCachedSprite(String strName)
	{
		if(listCachedSprites.get(strName) != null) {
			SpriteManager.SharedSPM().RemoveSpriteData(strName);
			listCachedSprites.remove(strName);
		}
	}

	/**
	 * Order matters here. The tables and stage arrays are built before FileLoad fills them,
	 * defaults are applied only when a load fails, and the sprite cache map is created last.
	 */
	private UserInfo()
	{
		// Both ratios are taken from the window size at construction and are not recomputed if the
		// window changes later.
		fScreenWidthScale = 800.f / CCDirector.sharedDirector().winSize().width;
		fScreenHeightScale = 480.f / CCDirector.sharedDirector().winSize().height;

		for (int i = 0; i<8; i++)
			strCreateNames[i] = new String("CreateJombie" + (i + 1));


		// 게임내 새로운 정보 튜토리얼
		listTutorial = new LinkedList<CTutorialInfo>();
		// Each table is read by getdata followed by InitOffset. The getInt and getShort calls take
		// no position, so they advance a cursor held by Filemanager, and InitOffset must reset it
		// for every new array.
		byte []d = Filemanager.getdata("HEX/TRANING.HEX");
		Filemanager.InitOffset();

		// The leading int is the record count; each record that follows is five shorts.
		int count = Filemanager.getInt(d);
		for (int i = 0; i<count; i++)
		{
			CTutorialInfo info = new CTutorialInfo();
			info.n_5 = Filemanager.getShort(d);
			info.n6_10 = Filemanager.getShort(d);
			info.n11_20 = Filemanager.getShort(d);
			info.n21_30 = Filemanager.getShort(d);
			info.n31_ = Filemanager.getShort(d);

			listTutorial.add(info);
		}

		// 스탯뽑기 시스템 리스트
		listStatus = new LinkedList<CStatusInfo>();
		byte [] fd = Filemanager.getdata("HEX/STATUS.HEX");
		Filemanager.InitOffset();

		// The stored count is read only to move past it, and exactly ten entries are assumed.
		Filemanager.getInt(fd); // 개수 (사용하지 않음)
		for (int i = 0; i<10; i++){
			listStatus.add(new CStatusInfo()); // 총 10개
		}
		
		// STATUS.HEX is laid out by field: ten delay values, then ten focus values, and so on.
		// These five loops must stay in this order.
		for (int i = 0; i<10; i++) // fDelay;
		{
			listStatus.get(i).fDelay = Filemanager.getShort(fd);
		}
		for (int i = 0; i<10; i++) // fFocus;
		{listStatus.get(i).fFocus = Filemanager.getShort(fd);}
		for (int i = 0; i<10; i++) // fRelex;
		{listStatus.get(i).fRelex = Filemanager.getShort(fd);}
		for (int i = 0; i<10; i++) // fRecover;
		{listStatus.get(i).fRecover = Filemanager.getShort(fd);}
		for (int i = 0; i<10; i++) // fWind;
		{listStatus.get(i).fWind = Filemanager.getShort(fd);}
				
		listRifle = new LinkedList<CItemInfo>();
		byte []d1 = Filemanager.getdata("HEX/RIFLE.HEX");
		Filemanager.InitOffset();
		int Rcount = Filemanager.getInt(d1);
		for (int i = 0; i<Rcount; i++)
		{
			CRifleInfo info = new CRifleInfo();
			info.fDamage = Filemanager.getShort(d1);
			info.fRange = Filemanager.getShort(d1);
			info.fAccuracy = Filemanager.getShort(d1);
			info.fBulletSpeed = Filemanager.getShort(d1);
			info.fRecoil = Filemanager.getShort(d1);
			// The stored short is a percentage turned into its reciprocal: 50 gives 1 / 0.5 = 2.0,
			// and 200 gives 0.5. A stored 0 gives float Infinity, not an exception.
			info.fDelay = 1.f / (Filemanager.getShort(d1) * 0.01f);
			listRifle.add(info);
		}

		listScope = new LinkedList<CItemInfo>();
		byte []d2 = Filemanager.getdata("HEX/SCOPE.HEX");
		Filemanager.InitOffset();
		int Scount = Filemanager.getInt(d2);
		for (int i = 0; i<Scount; i++)
		{
			CScopeInfo info = new CScopeInfo();
			info.fScale = Filemanager.getShort(d2);
			info.fSize = Filemanager.getShort(d2);
			info.nNightMode = Filemanager.getShort(d2);
			listScope.add(info);
		}
		
		listGunBarrel = new LinkedList<CItemInfo>();
		byte []d3 = Filemanager.getdata("HEX/GUNBARREL.HEX");
		Filemanager.InitOffset();
		
		int Gcount = Filemanager.getInt(d3);
		for (int i = 0; i<Gcount; i++)
		{
			CGunBarrelInfo info = new CGunBarrelInfo();
			info.fRange = Filemanager.getShort(d3);
			info.fBulletSpeed = Filemanager.getShort(d3);
			listGunBarrel.add(info);
		}
		
		listGunStock = new LinkedList<CItemInfo>();
		byte []d4 = Filemanager.getdata("HEX/GUNSTOCK.HEX");
		Filemanager.InitOffset();
		int GScount = Filemanager.getInt(d4);
		for (int i = 0; i<GScount; i++)
		{
			CGunStockInfo info = new CGunStockInfo();
			// Converts a percentage to a factor: a stored 120 becomes 1.2.
			info.fDelay = Filemanager.getShort(d4) * 0.01f;	//	장전 속도
			listGunStock.add(info);
		}
		
		listMuzzle = new LinkedList<CItemInfo>();
		byte []d5 = Filemanager.getdata("HEX/MUZZLE.HEX");
		Filemanager.InitOffset();
		int Mcount = Filemanager.getInt(d5);
		for (int i = 0; i<Mcount; i++)
		{
			CMuzzleInfo info = new CMuzzleInfo();
			info.fRecoil = Filemanager.getShort(d5);
			listMuzzle.add(info);
		}
		
		listMagazine = new LinkedList<CItemInfo>();
		byte []d6 = Filemanager.getdata("HEX/MAGAZINE.HEX");
		Filemanager.InitOffset();
		int MZcount = Filemanager.getInt(d6);
		for (int i = 0; i<MZcount; i++)
		{
			CMagazineInfo info = new CMagazineInfo();
			info.nMaxBullet = Filemanager.getShort(d6);
			listMagazine.add(info);
		}
		
		listBullet = new LinkedList<CItemInfo>();
		byte []d7 = Filemanager.getdata("HEX/BULLET.HEX");
		Filemanager.InitOffset();
		int Bcount = Filemanager.getInt(d7);
		for (int i = 0; i<Bcount; i++)
		{
			CBulletInfo info = new CBulletInfo();
			info.fDamage = Filemanager.getShort(d7);
			listBullet.add(info);
		}

		// 트레이닝 세팅
		for (int i = 0; i<5; i++)		//	트레이닝 스테이지수
			TrainingStageInfo[i] = new CStageInfo();
		// These loops must come before FileLoad, which assigns nState into the objects they
		// create.
		for (int i = 0; i<16; i++)		//	미션스테이지수
			MissionStageInfo[i] = new CStageInfo();
	    
		// FileLoad returns false when user_info.sav is missing or a read fails. After a read
		// failure, fields and owned parts read before the failure stay loaded, and these defaults
		// are applied on top of them.
		if(FileLoad() == false)	//	무기관련
		{
			nOneKillPoint = 2000;
			nStatPoint = 0;
			nDelayLV = 0;				
			nFocusLV = 0;	
			nRecoveryLV = 0;	
			nWindLV = 0;			
			nRelexLV = 0;		
			nScaleLV = 0;		
			// Each add call paired with an equip index gives the player part 0 of every type and
			// equips it. Bullets of type 0 start at quantity 50.
			addRifle(0);
			nEquipedRifle = 0;
			addScope(0);
			nEquipedScope = 0;
			addGunBarrel(0);
			nEquipedGunBarrel = 0;
			addGunStock(0);
			nEquipedGunStock = 0;
			addMuzzle(0);
			nEquipedMuzzle = 0;
			addMagazine(0);			
			nEquipedMagazine = 0;
			addBullet(0, 50);	
			nEquipedBullet = 0;
			byOrMode = 1;	//	처음에는 튜토리얼 모드로 설정
			// Only the first training stage and the first mission stage open on a new save.
			TrainingStageInfo[0].nState = CStageInfo.StageState_UnLocked;	//	모든 전투시작 스테이지 해금해줌.
			MissionStageInfo[0].nState = CStageInfo.StageState_UnLocked;
			
			// Writes the defaults at once, so the next start takes the load path.
			FileSave();
		}

		// 기록된 bottle 정보 불러오기
		if(FileLoadBottleState() == false)
		{
			// This branch runs when bottle_info.sav is missing or unreadable. It puts the default
			// bottles and 72 training entries into the maps, replacing any entry with the same key
			// read before a failure, and then saves them.
			float fWidth = CCDirector.sharedDirector().winSize().width;
			float fHeight = CCDirector.sharedDirector().winSize().height;
			//============================================
			//===== 튜토리얼 bottle 정보 할당
			listBottleItemInfo.put(101, new CStatItemInfo(1, 1, 64.f, 433.f, -600.f));
			// Each of the three blocks repeats the same positions, scores and mission and stage
			// arguments, under keys 101 to 508, 601 to 1008 and 1101 to 1508. Key / 100 runs from
			// 1 to 15 across the blocks, while the mission argument repeats 1 to 5.
			listBottleItemInfo.put(102, new COPItemInfo(1, 1, 156.f, 310.f, -600.f, 100));
			listBottleItemInfo.put(103, new COPItemInfo(1, 1, 360.f, 310.f, -600.f, 50));
			listBottleItemInfo.put(104, new COPItemInfo(1, 1, 482.f, 299.f, -600.f, 50));
			listBottleItemInfo.put(105, new COPItemInfo(1, 1, 556.f, 392.f, -600.f, 150));
			listBottleItemInfo.put(106, new COPItemInfo(1, 1, 661.f, 302.f, -600.f, 50));
			listBottleItemInfo.put(107, new CStatItemInfo(1, 1, 730.f, 423.f, -600.f));
			//====== 기본 1-2 bottle 정보 할당
			listBottleItemInfo.put(201, new COPItemInfo(2, 1, 222.f, 373.f, -600.f, 150));
			listBottleItemInfo.put(202, new CStatItemInfo(2, 1, 309.f, 356.f, -800.f));
			listBottleItemInfo.put(203, new CStatItemInfo(2, 1, 360.f, 282.f, -600.f));
			listBottleItemInfo.put(204, new COPItemInfo(2, 1, 449.f, 280.f, -600.f, 100));
			listBottleItemInfo.put(205, new COPItemInfo(2, 1, 623.f, 214.f, -500.f, 100));
			listBottleItemInfo.put(206, new COPItemInfo(2, 1, 635.f, 298.f, -600.f, 100));
			listBottleItemInfo.put(207, new CStatItemInfo(2, 1, 691.f, 383.f, -800.f));
			listBottleItemInfo.put(208, new COPItemInfo(2, 1, 752.f, 382.f, -600.f, 150));
			//======= 기본 1-3 bottle 정보 할당
			listBottleItemInfo.put(301, new CStatItemInfo(3, 1, 202.f, 371.f, -800.f));
			listBottleItemInfo.put(302, new CStatItemInfo(3, 1, 225.f, 294.f, -700.f));
			listBottleItemInfo.put(303, new COPItemInfo(3, 1, 332.f, 210.f, -500.f, 100));
			listBottleItemInfo.put(304, new COPItemInfo(3, 1, 552.f, 312.f, -600.f, 100));
			listBottleItemInfo.put(305, new COPItemInfo(3, 1, 574.f, 127.f, -500.f, 100));
			listBottleItemInfo.put(306, new COPItemInfo(3, 1, 659.f, 331.f, -500.f, 100));
			listBottleItemInfo.put(307, new COPItemInfo(3, 1, 719.f, 420.f, -500.f, 150));
			//=========기본 1-4 bottle 정보 할당
			listBottleItemInfo.put(401, new COPItemInfo(4, 1, 113.f, 321.f, -600.f, 100));
			listBottleItemInfo.put(402, new CStatItemInfo(4, 1, 215.f, 425.f, -800.f));
			listBottleItemInfo.put(403, new COPItemInfo(4, 1, 191.f, 133.f, -600.f, 100));
			listBottleItemInfo.put(404, new COPItemInfo(4, 1, 349.f, 206.f, -700.f, 200));
			listBottleItemInfo.put(405, new COPItemInfo(4, 1, 414.f, 102.f, -700.f, 200));
			listBottleItemInfo.put(406, new CStatItemInfo(4, 1, 574.f, 301.f, -600.f));
			listBottleItemInfo.put(407, new CStatItemInfo(4, 1, 588.f, 415.f, -800.f));
			listBottleItemInfo.put(408, new COPItemInfo(4, 1, 600.f, 41.f, -600.f, 100));
			//============ 기본 1-5 bottle 정보 할당
			listBottleItemInfo.put(501, new CStatItemInfo(5, 1, 93.f, 261.f, -900.f));
			// Mission 5 entries are the only ones with stage values other than 1; they run from 1
			// to 6, and the same pattern recurs in every block.
			listBottleItemInfo.put(502, new COPItemInfo(5, 2, 199.f, 76.f, -600.f, 200));
			listBottleItemInfo.put(503, new CStatItemInfo(5, 3, 445.f, 365.f, -900.f));
			listBottleItemInfo.put(504, new COPItemInfo(5, 4, 488.f, 110.f, -600.f, 100));
			listBottleItemInfo.put(505, new COPItemInfo(5, 5, 579.f, 37.f, -600.f, 100));
			listBottleItemInfo.put(506, new CStatItemInfo(5, 6, 628.f, 190.f, -808.f));
			listBottleItemInfo.put(507, new COPItemInfo(5, 5, 776.f, 237.f, -700.f, 150));
			listBottleItemInfo.put(508, new COPItemInfo(5, 5, 761.f, 67.f, -600.f, 100));
			//===============================================
			//=========== 실전 2-1 bottle 정보 할당
			listBottleItemInfo.put(601, new CStatItemInfo(1, 1, 64.f, 433.f, -600.f));
			listBottleItemInfo.put(602, new COPItemInfo(1, 1, 156.f, 310.f, -600.f, 100));
			listBottleItemInfo.put(603, new COPItemInfo(1, 1, 360.f, 310.f, -600.f, 50));
			listBottleItemInfo.put(604, new COPItemInfo(1, 1, 482.f, 299.f, -600.f, 50));
			listBottleItemInfo.put(605, new COPItemInfo(1, 1, 556.f, 392.f, -600.f, 150));
			listBottleItemInfo.put(606, new COPItemInfo(1, 1, 661.f, 302.f, -600.f, 50));
			listBottleItemInfo.put(607, new CStatItemInfo(1, 1, 730.f, 423.f, -600.f));
			//============= 실전 2-2 bottle 정보 할당
			listBottleItemInfo.put(701, new COPItemInfo(2, 1, 222.f, 373.f, -600.f, 150));
			listBottleItemInfo.put(702, new CStatItemInfo(2, 1, 309.f, 356.f, -800.f));
			listBottleItemInfo.put(703, new CStatItemInfo(2, 1, 360.f, 282.f, -600.f));
			listBottleItemInfo.put(704, new COPItemInfo(2, 1, 449.f, 280.f, -600.f, 100));
			listBottleItemInfo.put(705, new COPItemInfo(2, 1, 623.f, 214.f, -500.f, 100));
			listBottleItemInfo.put(706, new COPItemInfo(2, 1, 635.f, 298.f, -600.f, 100));
			listBottleItemInfo.put(707, new CStatItemInfo(2, 1, 691.f, 383.f, -800.f));
			listBottleItemInfo.put(708, new COPItemInfo(2, 1, 752.f, 382.f, -600.f, 150));
			//============= 실전 2-3 bottle 정보 할당
			listBottleItemInfo.put(801, new CStatItemInfo(3, 1, 202.f, 371.f, -800.f));
			listBottleItemInfo.put(802, new CStatItemInfo(3, 1, 225.f, 294.f, -700.f));
			listBottleItemInfo.put(803, new COPItemInfo(3, 1, 332.f, 210.f, -500.f, 100));
			listBottleItemInfo.put(804, new COPItemInfo(3, 1, 552.f, 312.f, -600.f, 100));
			listBottleItemInfo.put(805, new COPItemInfo(3, 1, 574.f, 127.f, -500.f, 100));
			listBottleItemInfo.put(806, new COPItemInfo(3, 1, 659.f, 331.f, -500.f, 100));
			listBottleItemInfo.put(807, new COPItemInfo(3, 1, 719.f, 420.f, -500.f, 150));
			//============= 실전 2-4 bottle 정보 할당
			listBottleItemInfo.put(901, new COPItemInfo(4, 1, 113.f, 321.f, -600.f, 100));
			listBottleItemInfo.put(902, new CStatItemInfo(4, 1, 215.f, 425.f, -800.f));
			listBottleItemInfo.put(903, new COPItemInfo(4, 1, 191.f, 133.f, -600.f, 100));
			listBottleItemInfo.put(904, new COPItemInfo(4, 1, 349.f, 206.f, -700.f, 200));
			listBottleItemInfo.put(905, new COPItemInfo(4, 1, 414.f, 102.f, -700.f, 200));
			listBottleItemInfo.put(906, new CStatItemInfo(4, 1, 574.f, 301.f, -600.f));
			listBottleItemInfo.put(907, new CStatItemInfo(4, 1, 588.f, 415.f, -800.f));
			listBottleItemInfo.put(908, new COPItemInfo(4, 1, 600.f, 41.f, -600.f, 100));
			//===============실전 2-5 bottle 정보 할당
			listBottleItemInfo.put(1001, new CStatItemInfo(5, 1, 93.f, 261.f, -900.f));
			listBottleItemInfo.put(1002, new COPItemInfo(5, 2, 199.f, 76.f, -600.f, 200));
			listBottleItemInfo.put(1003, new CStatItemInfo(5, 3, 445.f, 365.f, -900.f));
			listBottleItemInfo.put(1004, new COPItemInfo(5, 4, 488.f, 110.f, -600.f, 100));
			listBottleItemInfo.put(1005, new COPItemInfo(5, 5, 579.f, 37.f, -600.f, 100));
			listBottleItemInfo.put(1006, new CStatItemInfo(5, 6, 628.f, 190.f, -808.f));
			listBottleItemInfo.put(1007, new COPItemInfo(5, 5, 776.f, 237.f, -700.f, 150));
			listBottleItemInfo.put(1008, new COPItemInfo(5, 5, 761.f, 67.f, -600.f, 100));
			//================================================
			//============ 특별 3-1 bottle 정보 할당
			listBottleItemInfo.put(1101, new CStatItemInfo(1, 1, 64.f, 433.f, -600.f));
			listBottleItemInfo.put(1102, new COPItemInfo(1, 1, 156.f, 310.f, -600.f, 100));
			listBottleItemInfo.put(1103, new COPItemInfo(1, 1, 360.f, 310.f, -600.f, 50));
			listBottleItemInfo.put(1104, new COPItemInfo(1, 1, 482.f, 299.f, -600.f, 50));
			listBottleItemInfo.put(1105, new COPItemInfo(1, 1, 556.f, 392.f, -600.f, 150));
			listBottleItemInfo.put(1106, new COPItemInfo(1, 1, 661.f, 302.f, -600.f, 50));
			listBottleItemInfo.put(1107, new CStatItemInfo(1, 1, 730.f, 423.f, -600.f));
			//=============== 특별 3-2 bottle 정보 할당
			listBottleItemInfo.put(1201, new COPItemInfo(2, 1, 222.f, 373.f, -600.f, 150));
			listBottleItemInfo.put(1202, new CStatItemInfo(2, 1, 309.f, 356.f, -800.f));
			listBottleItemInfo.put(1203, new CStatItemInfo(2, 1, 360.f, 282.f, -600.f));
			listBottleItemInfo.put(1204, new COPItemInfo(2, 1, 449.f, 280.f, -600.f, 100));
			listBottleItemInfo.put(1205, new COPItemInfo(2, 1, 623.f, 214.f, -500.f, 100));
			listBottleItemInfo.put(1206, new COPItemInfo(2, 1, 635.f, 298.f, -600.f, 100));
			listBottleItemInfo.put(1207, new CStatItemInfo(2, 1, 691.f, 383.f, -800.f));
			listBottleItemInfo.put(1208, new COPItemInfo(2, 1, 752.f, 382.f, -600.f, 150));
			//============== 특별 3-3 bottle 정보 할당
			listBottleItemInfo.put(1301, new CStatItemInfo(3, 1, 202.f, 371.f, -800.f));
			listBottleItemInfo.put(1302, new CStatItemInfo(3, 1, 225.f, 294.f, -700.f));
			listBottleItemInfo.put(1303, new COPItemInfo(3, 1, 332.f, 210.f, -500.f, 100));
			listBottleItemInfo.put(1304, new COPItemInfo(3, 1, 552.f, 312.f, -600.f, 100));
			listBottleItemInfo.put(1305, new COPItemInfo(3, 1, 574.f, 127.f, -500.f, 100));
			listBottleItemInfo.put(1306, new COPItemInfo(3, 1, 659.f, 331.f, -500.f, 100));
			listBottleItemInfo.put(1307, new COPItemInfo(3, 1, 719.f, 420.f, -500.f, 150));
			//================ 특별 3-4 bottle 정보 할당
			listBottleItemInfo.put(1401, new COPItemInfo(4, 1, 113.f, 321.f, -600.f, 100));
			listBottleItemInfo.put(1402, new CStatItemInfo(4, 1, 215.f, 425.f, -800.f));
			listBottleItemInfo.put(1403, new COPItemInfo(4, 1, 191.f, 133.f, -600.f, 100));
			listBottleItemInfo.put(1404, new COPItemInfo(4, 1, 349.f, 206.f, -700.f, 200));
			listBottleItemInfo.put(1405, new COPItemInfo(4, 1, 414.f, 102.f, -700.f, 200));
			listBottleItemInfo.put(1406, new CStatItemInfo(4, 1, 574.f, 301.f, -600.f));
			listBottleItemInfo.put(1407, new CStatItemInfo(4, 1, 588.f, 415.f, -800.f));
			listBottleItemInfo.put(1408, new COPItemInfo(4, 1, 600.f, 41.f, -600.f, 100));
			//=================특별 3-5 bottle 정보 할당
			listBottleItemInfo.put(1501, new CStatItemInfo(5, 1, 93.f, 261.f, -900.f));
			listBottleItemInfo.put(1502, new COPItemInfo(5, 2, 199.f, 76.f, -600.f, 200));
			listBottleItemInfo.put(1503, new CStatItemInfo(5, 3, 445.f, 365.f, -900.f));
			listBottleItemInfo.put(1504, new COPItemInfo(5, 4, 488.f, 110.f, -600.f, 100));
			listBottleItemInfo.put(1505, new COPItemInfo(5, 5, 579.f, 37.f, -600.f, 100));
			listBottleItemInfo.put(1506, new CStatItemInfo(5, 6, 628.f, 190.f, -808.f));
			listBottleItemInfo.put(1507, new COPItemInfo(5, 5, 776.f, 237.f, -700.f, 150));
			listBottleItemInfo.put(1508, new COPItemInfo(5, 5, 761.f, 67.f, -600.f, 100));
			//==========================================
			//==== training bottle 정보 할당
			//==== 10101 ~ 10103
			for (int i = 10101; i < 10101 + 3; i++)
				listTrainingOPInfo.put(i, new CTrainingOPInfo());
			//==== 10201 ~ 10206
			for (int i = 10201; i < 10201 + 6; i++)
				listTrainingOPInfo.put(i, new CTrainingOPInfo());
			//==== 20101 ~ 20103
			for (int i = 20101; i < 20101 + 3; i++)
				listTrainingOPInfo.put(i, new CTrainingOPInfo());
			//==== 20201 ~ 20206
			for (int i = 20201; i < 20201 + 6; i++)
				listTrainingOPInfo.put(i, new CTrainingOPInfo());
			//==== 20301 ~ 20309
			for (int i = 20301; i < 20301 + 9; i++)
				listTrainingOPInfo.put(i, new CTrainingOPInfo());
			//==== 30101 ~ 30103
			for (int i = 30101; i < 30101 + 3; i++)
				listTrainingOPInfo.put(i, new CTrainingOPInfo());
			//==== 30201 ~ 30204
			for (int i = 30201; i < 30201 + 4; i++)
				listTrainingOPInfo.put(i, new CTrainingOPInfo());
			//==== 30301 ~ 30306
			for (int i = 30301; i < 30301 + 6; i++)
				listTrainingOPInfo.put(i, new CTrainingOPInfo());
			//==== 40101 ~ 40102
			for (int i = 40101; i < 40101 + 2; i++)
				listTrainingOPInfo.put(i, new CTrainingOPInfo());
			//==== 40201 ~ 40204
			for (int i = 40201; i < 40201 + 4; i++)
				listTrainingOPInfo.put(i, new CTrainingOPInfo());
			//==== 40301 ~ 40306
			for (int i = 40301; i < 40301 + 6; i++)
				listTrainingOPInfo.put(i, new CTrainingOPInfo());	
			//==== 50101 ~ 50120
			for (int i = 50101; i < 50101 + 20; i++)
				listTrainingOPInfo.put(i, new CTrainingOPInfo());
			//=======================
			FileSaveBottleState();
		}

		// Created only after both save files are handled, so no sprite lookup can work during
		// construction.
		listCachedSprites = new HashMap<String, SpriteManager.STSpriteData>();
	}

	/**
	 * Gets or creates the entry for the index, then sets its quantity to 1, so adding a rifle
	 * already owned still leaves one. The scope, barrel, muzzle, magazine and stock adders below
	 * follow the same rule, and a new key keeps its first insertion position for FileSave.
	 */
	public static void addRifle(int nIndex)
	{
		if(listHaveRifles.get(nIndex)==null)
		{
			CHaveItemInfo info = new CHaveItemInfo();
			info.nIndex = nIndex;
			listHaveRifles.put(nIndex, info);
		}

		listHaveRifles.get(nIndex).nQuntity=1;
	}
	public static void addScope(int nIndex)
	{
		if(listHaveScopes.get(nIndex)==null)
		{
			CHaveItemInfo info = new CHaveItemInfo();
			info.nIndex = nIndex;
			listHaveScopes.put(nIndex, info);
		}

		listHaveScopes.get(nIndex).nQuntity=1;
	}
	public static void addGunBarrel(int nIndex)
	{
		if(listHaveGunBarrels.get(nIndex)==null)
		{
			CHaveItemInfo info = new CHaveItemInfo();
			info.nIndex = nIndex;
			listHaveGunBarrels.put(nIndex, info);
		}

		listHaveGunBarrels.get(nIndex).nQuntity=1;
	}
	public static void addMuzzle(int nIndex)
	{
		if(listHaveMuzzles.get(nIndex)==null)
		{
			CHaveItemInfo info = new CHaveItemInfo();
			info.nIndex = nIndex;
			listHaveMuzzles.put(nIndex, info);
		}

		listHaveMuzzles.get(nIndex).nQuntity=1;
	}
	public static void addMagazine(int nIndex)
	{
		if(listHaveMagazines.get(nIndex)==null)
		{
			CHaveItemInfo info = new CHaveItemInfo();
			info.nIndex = nIndex;
			listHaveMagazines.put(nIndex, info);
		}

		listHaveMagazines.get(nIndex).nQuntity=1;
	}
	public static void addGunStock(int nIndex)
	{
		if(listHaveGunStocks.get(nIndex)==null)
		{
			CHaveItemInfo info = new CHaveItemInfo();
			info.nIndex = nIndex;
			listHaveGunStocks.put(nIndex, info);
		}

		listHaveGunStocks.get(nIndex).nQuntity=1;
	}
	/**
	 * Unlike the other adders, this one accumulates: 50 on a new index gives 50, and 30 more gives
	 * 80. The amount is not checked, so a negative value lowers the count.
	 */
	public static void addBullet(int nIndex, int nQuantity)
	{
		if(listHaveBullets.get(nIndex)==null)
		{
			CHaveItemInfo info = new CHaveItemInfo();
			info.nIndex = nIndex;
			listHaveBullets.put(nIndex, info);
		}

		listHaveBullets.get(nIndex).nQuntity+=nQuantity;
	}

	/**
	 * Overwrites bottle_info.sav with two sections. The first is the bottle count, then for each
	 * entry a type byte, int key, state byte, x, y and z floats, and an int score for type 1. The
	 * second is the training count, then an int key and a state byte for each entry. A
	 * FileNotFoundException is ignored, and an IOException is only printed.
	 */
	static public void FileSaveBottleState() // bottle state 파일 기록
	{
		Activity activity = CCDirector.sharedDirector().getActivity();
		try{
			FileOutputStream fos = activity.openFileOutput("bottle_info.sav", Context.MODE_PRIVATE);
			try {
				DataOutputStream dos = new DataOutputStream(fos);

				//=== bottle item 정보 기록 ===
				int nCount = listBottleItemInfo.size();
				dos.writeInt(nCount);
				//============
				Set<Integer> kBottle = listBottleItemInfo.keySet();
				// HashMap order is arbitrary, which does not matter because each record carries
				// its own key.
				for(Integer nKey : kBottle)
				{
					int nIndex = nKey.intValue();
					CBottleItemInfo tempInfo = listBottleItemInfo.get(nIndex);
					dos.writeByte(tempInfo.m_byType);
					dos.writeInt(nIndex);
					dos.writeByte(tempInfo.m_byState);
					dos.writeFloat(tempInfo.m_fX);
					dos.writeFloat(tempInfo.m_fY);
					dos.writeFloat(tempInfo.m_fZ);
					
					// BOTTLEITEMSTATE_GET equals 1, the type that COPItemInfo sets, so this branch
					// only sees COPItemInfo objects and the cast holds.
					if(tempInfo.m_byType == CBottleItemInfo.BOTTLEITEMSTATE_GET )
					{
						COPItemInfo tempOP = (COPItemInfo)tempInfo;
						dos.writeInt(tempOP.m_nScore);
					}
				}

				//=== Training bottle item 정보 기록
				nCount = listTrainingOPInfo.size();
				dos.writeInt(nCount);
				//============
				Set<Integer> kTraining = listTrainingOPInfo.keySet();
				for(Integer nKey : kTraining)
				{
					int nIndex = nKey.intValue();
					CTrainingOPInfo tempInfo = listTrainingOPInfo.get(nIndex);
					dos.writeInt(nIndex);
					dos.writeByte(tempInfo.m_byState);
				}

			}catch(IOException e){
				e.printStackTrace();
			}finally{
				try{ fos.close(); }catch(IOException e){}
			}
		}catch(FileNotFoundException e){}
	}
	/**
	 * Reads the format that FileSaveBottleState writes and returns true only after both sections
	 * are read. A missing file or any IOException, including end of file on a truncated save,
	 * returns false, and entries read before the failure stay in the maps.
	 */
	static public boolean FileLoadBottleState() // bottle_info.sav 로드
	{
		Activity activity = CCDirector.sharedDirector().getActivity();
		try{
			FileInputStream fis = activity.openFileInput("bottle_info.sav");
			try{
				DataInputStream dis = new DataInputStream(fis);
				//============
				// 1. bottle item info 정보 로드
				int nCount = dis.readInt(); // 개수
				//===================
				for(int i=0; i<nCount; i++)
				{
					int nType = dis.readByte();
					int nIndex = dis.readInt();
					int nState = dis.readByte();
					float fX = dis.readFloat();
					float fY = dis.readFloat();
					float fZ = dis.readFloat();
					// A type other than 0 or 1 is read but not stored, and no score is read for
					// it, so the next record is taken to start right after the z float.
					if(nType == 0)
					{
						// Mission and stage are not in the file, so restored entries get 0 for
						// both. State and type are set after construction because the constructor
						// resets the state to NONE.
						CStatItemInfo tempInfo = new CStatItemInfo(0, 0, fX, fY, fZ);
						tempInfo.m_byState = (byte)nState;
						tempInfo.m_byType = (byte)nType;
						listBottleItemInfo.put(nIndex, tempInfo);
					}
					else if(nType == 1)
					{
						int nScore = dis.readInt();
						COPItemInfo tempInfo = new COPItemInfo(0, 0, fX, fY, fZ, nScore);
						tempInfo.m_nScore = nScore;
						tempInfo.m_byType = (byte)nType;
						tempInfo.m_byState = (byte)nState;
						tempInfo.m_fX = fX;
						tempInfo.m_fY = fY;
						tempInfo.m_fZ = fZ;
						listBottleItemInfo.put(nIndex, tempInfo);
					}
				}
				//============
				// 2. training info 정보 로드
				// === Training bottle item state 정보 로드
				nCount = dis.readInt(); // 개수
				//===================
				for(int i=0; i<nCount; i++)
				{
					int nIndex = dis.readInt();
					int nState = dis.readByte();
					CTrainingOPInfo tempInfo = new CTrainingOPInfo();
					tempInfo.m_byState = (byte)nState;
					listTrainingOPInfo.put(nIndex, tempInfo);
				}
				//==========
				return true;
			}
			catch(IOException e){}
			finally{
				// Runs on both the return-true path and the failure path, so the input file is
				// closed either way.
				try{ fis.close(); }catch(IOException e){}
			}
			// Reached only when an IOException was caught above.
			return false;
		}catch(FileNotFoundException e){
			return false;
		}
	}
	/**
	 * Writes the profile as a fixed sequence. It starts with eight ints from nOneKillPoint to
	 * nScaleLV, then the mode byte and the score. For each part type it writes the count, the
	 * index and quantity pairs, and the equipped index, and it ends with the stage states and
	 * nMaxKillCount. FileLoad reads the same sequence with no version marker, so any change here
	 * must be made the same way there.
	 */
	static public void FileSave()
	{
		Activity activity = CCDirector.sharedDirector().getActivity();
		try{
			FileOutputStream fos = activity.openFileOutput("user_info.sav", Context.MODE_PRIVATE);
			try {
				DataOutputStream dos = new DataOutputStream(fos);
				dos.writeInt(nOneKillPoint);
				dos.writeInt(nStatPoint);
				dos.writeInt(nDelayLV);
				dos.writeInt(nFocusLV);
				dos.writeInt(nRecoveryLV);
				dos.writeInt(nWindLV);
				dos.writeInt(nRelexLV);
				dos.writeInt(nScaleLV);
				dos.writeByte(byOrMode);
				dos.writeInt(nScore);
				//	총정보
				dos.writeInt(listHaveRifles.size());
				Set<Integer> keys = listHaveRifles.keySet();
				for(Integer k : keys)
				{
					int nKey = k.intValue();
					dos.writeInt(listHaveRifles.get(nKey).nIndex);
					dos.writeInt(listHaveRifles.get(nKey).nQuntity);
				}
				dos.writeInt(nEquipedRifle);
				
				//	총기 조준경의 정보
				Iterator<Integer> iter = listHaveScopes.keySet().iterator();
				dos.writeInt(listHaveScopes.size());
				while(iter.hasNext())
				{
					int nKey = iter.next().intValue();
					dos.writeInt(listHaveScopes.get(nKey).nIndex);
					dos.writeInt(listHaveScopes.get(nKey).nQuntity);
				}
				dos.writeInt(nEquipedScope);
				
				//	총기 총신의 정보
				iter = listHaveGunBarrels.keySet().iterator();
				dos.writeInt(listHaveGunBarrels.size());
				while(iter.hasNext())
				{
					int nKey = iter.next().intValue();
					dos.writeInt(listHaveGunBarrels.get(nKey).nIndex);
					dos.writeInt(listHaveGunBarrels.get(nKey).nQuntity);
				}
				dos.writeInt(nEquipedGunBarrel);
				
				//	총기 개머리판의 정보
				iter = listHaveGunStocks.keySet().iterator();
				dos.writeInt(listHaveGunStocks.size());
				while(iter.hasNext())
				{
					int nKey = iter.next().intValue();
					dos.writeInt(listHaveGunStocks.get(nKey).nIndex);
					dos.writeInt(listHaveGunStocks.get(nKey).nQuntity);
				}
				dos.writeInt(nEquipedGunStock);
				
				//	총기 총구의 정보
				iter = listHaveMuzzles.keySet().iterator();
				dos.writeInt(listHaveMuzzles.size());
				while(iter.hasNext())
				{
					int nKey = iter.next().intValue();
					dos.writeInt(listHaveMuzzles.get(nKey).nIndex);
					dos.writeInt(listHaveMuzzles.get(nKey).nQuntity);
				}
				dos.writeInt(nEquipedMuzzle);
				
				//	총기 탄창의 정보
				iter = listHaveMagazines.keySet().iterator();
				dos.writeInt(listHaveMagazines.size());
				while(iter.hasNext())
				{
					int nKey = iter.next().intValue();
					dos.writeInt(listHaveMagazines.get(nKey).nIndex);
					dos.writeInt(listHaveMagazines.get(nKey).nQuntity);
				}
				dos.writeInt(nEquipedMagazine);
				
				//	총기 탄의 정보
				iter = listHaveBullets.keySet().iterator();
				dos.writeInt(listHaveBullets.size());
				while(iter.hasNext())
				{
					int nKey = iter.next().intValue();
					dos.writeInt(listHaveBullets.get(nKey).nIndex);
					dos.writeInt(listHaveBullets.get(nKey).nQuntity);
				}
				dos.writeInt(nEquipedBullet);
				
				//	미션 스테이지 정보
				dos.writeInt(5);			//	트레이닝 스테이지 수
				for(int i=0; i<5; i++)
					dos.writeInt(TrainingStageInfo[i].nState);

				dos.writeInt(16);			//	미션 스테이지 수
				for(int i=0; i<16; i++)
					dos.writeInt(MissionStageInfo[i].nState);
				
				dos.writeInt(nMaxKillCount);	//	현재 획득하고 있는 한턴제한시 최대 킬수의 카운트

				
			}catch(IOException e){
				e.printStackTrace();
			}finally{
				try{ fos.close(); }catch(IOException e){}
			}
		}catch(FileNotFoundException e){}
	}
	/**
	 * Rebuilds the profile from user_info.sav and returns true when the whole sequence has been
	 * read. The put calls keep map entries under other keys, so parts added earlier in the same
	 * run stay. A stored stage count above 5 or 16 throws ArrayIndexOutOfBoundsException, which
	 * this method does not catch.
	 */
	static public boolean FileLoad()
	{
		Activity activity = CCDirector.sharedDirector().getActivity();
		try{
			FileInputStream fis = activity.openFileInput("user_info.sav");
			try{
				DataInputStream dis = new DataInputStream(fis);
				nOneKillPoint = dis.readInt();
				nStatPoint = dis.readInt();
				nDelayLV = dis.readInt();
				nFocusLV = dis.readInt();
				nRecoveryLV = dis.readInt();
				nWindLV = dis.readInt();
				nRelexLV = dis.readInt();
				nScaleLV = dis.readInt();
				byOrMode = dis.readByte();
				nScore = dis.readInt();
				
				int nQuntity = dis.readInt();
				for(int i=0; i<nQuntity; i++)
				{
					CHaveItemInfo info = new CHaveItemInfo();
					info.nIndex = dis.readInt();
					info.nQuntity = dis.readInt();
					
					// Keyed by the stored index, so if the file repeats an index, only the last
					// pair is kept.
					listHaveRifles.put(info.nIndex, info);
				}
				
				nEquipedRifle = dis.readInt();
				
				//	조준경의 정보
				nQuntity = dis.readInt();
				for(int i=0; i<nQuntity; i++)
				{
					CHaveItemInfo info = new CHaveItemInfo();
					info.nIndex = dis.readInt();
					info.nQuntity = dis.readInt();
					
					listHaveScopes.put(info.nIndex, info);
				}
				
				nEquipedScope = dis.readInt();
				
				//	총신의 정보
				nQuntity = dis.readInt();
				for(int i=0; i<nQuntity; i++)
				{
					CHaveItemInfo info = new CHaveItemInfo();
					info.nIndex = dis.readInt();
					info.nQuntity = dis.readInt();
					
					listHaveGunBarrels.put(info.nIndex, info);
				}
				
				nEquipedGunBarrel = dis.readInt();
				
				//	개머리판의 정보
				nQuntity = dis.readInt();
				for(int i=0; i<nQuntity; i++)
				{
					CHaveItemInfo info = new CHaveItemInfo();
					info.nIndex = dis.readInt();
					info.nQuntity = dis.readInt();
					
					listHaveGunStocks.put(info.nIndex, info);
				}
				
				nEquipedGunStock = dis.readInt();
				
				//	총구의 정보
				nQuntity = dis.readInt();
				for(int i=0; i<nQuntity; i++)
				{
					CHaveItemInfo info = new CHaveItemInfo();
					info.nIndex = dis.readInt();
					info.nQuntity = dis.readInt();
					
					listHaveMuzzles.put(info.nIndex, info);
				}
				
				nEquipedMuzzle = dis.readInt();
				
				//	탄창의 정보
				nQuntity = dis.readInt();
				for(int i=0; i<nQuntity; i++)
				{
					CHaveItemInfo info = new CHaveItemInfo();
					info.nIndex = dis.readInt();
					info.nQuntity = dis.readInt();
					
					listHaveMagazines.put(info.nIndex, info);
				}
				
				nEquipedMagazine = dis.readInt();
				
				//	총알의 정보
				nQuntity = dis.readInt();
				for(int i=0; i<nQuntity; i++)
				{
					CHaveItemInfo info = new CHaveItemInfo();
					info.nIndex = dis.readInt();
					info.nQuntity = dis.readInt();
					
					listHaveBullets.put(info.nIndex, info);
				}
				
				nEquipedBullet = dis.readInt();
				
				//	미션스테이지정보
				nQuntity = dis.readInt();	//	트레이닝스테이지수
				for(int i=0; i<nQuntity; i++)
					TrainingStageInfo[i].nState = dis.readInt();
				
				nQuntity = dis.readInt();	//	전체미션스테이지수
				for(int i=0; i<nQuntity; i++)
					MissionStageInfo[i].nState = dis.readInt();
				
				nMaxKillCount = dis.readInt();
				
			}catch(IOException e){
				// Returning from the catch still runs the finally block, so the file is closed
				// before false reaches the caller.
				return false;}
			finally{
				try{ fis.close(); }catch(IOException e){}
			}
		}catch(FileNotFoundException e){
			return false;
		}
		// Reached after a complete read and the close in the finally block.
		return true;
	}
	
	static public void LogMemoryInfo()
	{
	}

	static public void BeforeTitle()
	{
	}

	static public void AfterTitle()
	{
	}

	
}
