package qualeren.jun.sniper;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer
{
	GameLayer layerThis;

	int		m_nStage;

	/**
	 * Parses a whole stage file into one sub-stage node per record, in file order.
	 */
	class CStageState
	{
		LinkedList<CStageState_SubStageNode>			listStageNodes;
		public CStageState(String szFile)
		{
			listStageNodes = new LinkedList<CStageState_SubStageNode>();
			// The getInt and getShort calls take no offset, so Filemanager keeps the read position
			// itself. InitOffset must run after the data is fetched and before the first read, or
			// parsing starts wherever an earlier read stopped.
			byte[]	data = Filemanager.getdata(szFile);
			Filemanager.InitOffset();
			// This is the record count. Zero or a negative count leaves listStageNodes empty.
			int nSize = Filemanager.getInt(data);
			for ( int i = 0 ; i < nSize ; )
			{
				// Each record is read in a fixed order: sub-stage, map, time, eight encounter
				// ints, then wind. Reordering these reads misaligns every later record.
				short nSubStage	 = Filemanager.getShort(data);
				short nMapNum	 = Filemanager.getShort(data) ;
				short nTime		 = Filemanager.getShort(data) ;
				CStageState_EncounterNode[] 	nodes		= new CStageState_EncounterNode[8];
				// every sub-stage always holds exactly eight encounter nodes
				for ( int j = 0; j < 8 ; j++ )
				{
					int nEncount = Filemanager.getInt(data);
					nodes[j] = new CStageState_EncounterNode(nEncount);

				}
				short nWind	 = Filemanager.getShort(data) ;
				CStageState_SubStageNode	node = new CStageState_SubStageNode(nSubStage,nMapNum,nTime,nodes,nWind);
				listStageNodes.add(node);
				i++;
			}
		}
	}
	/**
	 * One sub-stage record. m_EncounterNodes always has eight entries when built by CStageState.
	 */
	class CStageState_SubStageNode
	{
		int		m_nSubStage;//서브 스테이지 번호
		int		m_nMapNum;
		int		m_nTime;
		int		m_nWind;
		CStageState_EncounterNode[]	m_EncounterNodes;//필드 조우 노드
		public CStageState_SubStageNode(int nSubStage,int nMapNum,int nTime,
				CStageState_EncounterNode[] node,int nWind)
		{
			m_nSubStage = nSubStage;
			m_nMapNum = nMapNum;
			m_nTime = nTime;
			m_EncounterNodes = node;
			m_nWind = nWind;
		}
	}
	/**
	 * One decoded encounter slot. All four fields are 0 when the packed value is 0.
	 */
	class CStageState_EncounterNode
	{
		int nPos	;
		int nEnemyType	;
		int nCount		;
		int nTurm;
		public CStageState_EncounterNode(int nNode)
		{
			// A zero node is an empty slot, so every field stays 0. Enemy type 0 matches no case
			// in CreateEnemySpriteData or CreateEnemy, so an empty slot loads and spawns nothing.
			if ( nNode!= 0 ) {
				// decimal-packed as PP EE CC TT (position, enemy type, count, term)
				nPos		= nNode / 1000000;
				nEnemyType	= nNode % 1000000 / 10000;
				nCount		= nNode % 10000 / 100;
				nTurm		= nNode % 100;
			}
		}
	}

	SpriteManager.STSpriteData					JombieASpriteData;
	CJunMemoryManager		dmJombieA;
	List<CJombieA>						listJombieA;
	SpriteManager.STSpriteData					JombieBSpriteData;
	CJunMemoryManager		dmJombieB;
	List<CJombieB>						listJombieB;
	SpriteManager.STSpriteData					JombieCSpriteData;
	CJunMemoryManager		dmJombieC;
	List<CJombieC>						listJombieC;
	SpriteManager.STSpriteData					JombieDSpriteData;
	CJunMemoryManager		dmJombieD;
	List<CJombieD>						listJombieD;
	SpriteManager.STSpriteData					JombieD_BossSpriteData;
	CJunMemoryManager		dmJombieD_Boss20;
	List<CJombieD_Boss20>						listJombieD_Boss20;
	SpriteManager.STSpriteData					JombieESpriteData;
	CJunMemoryManager		dmJombieE;
	List<CJombieE>						listJombieE;
	SpriteManager.STSpriteData					JombieFSpriteData;
	CJunMemoryManager		dmJombieF;
	List<CJombieF>						listJombieF;
	SpriteManager.STSpriteData					JombieGSpriteData;
	CJunMemoryManager		dmJombieG;
	List<CJombieG>						listJombieG;
	SpriteManager.STSpriteData					JombieHSpriteData;
	CJunMemoryManager		dmJombieH;
	List<CJombieH>						listJombieH;
	SpriteManager.STSpriteData					JombieISpriteData;
	CJunMemoryManager		dmJombieI;
	List<CJombieI>						listJombieI;
	SpriteManager.STSpriteData					JombieJSpriteData;
	CJunMemoryManager		dmJombieJ;
	List<CJombieJ>						listJombieJ;
	SpriteManager.STSpriteData					JombieKSpriteData;
	CJunMemoryManager		dmJombieK;
	List<CJombieK>						listJombieK;
	SpriteManager.STSpriteData					JombieLSpriteData;
	CJunMemoryManager		dmJombieL;
	List<CJombieL>						listJombieL;
	SpriteManager.STSpriteData					JombieMSpriteData;
	CJunMemoryManager		dmJombieM;
	List<CJombieM>						listJombieM;
	SpriteManager.STSpriteData					JombieNSpriteData;
	CJunMemoryManager		dmJombieN;
	List<CJombieN>						listJombieN;
	SpriteManager.STSpriteData					JombieOSpriteData;
	CJunMemoryManager		dmJombieO;
	List<CJombieO>						listJombieO;
	SpriteManager.STSpriteData					BossASpriteData;
	SpriteManager.STSpriteData					BossBSpriteData;
	SpriteManager.STSpriteData					BossCSpriteData;
	CJunMemoryManager		dmJombieE_Boss22;
	List<CJombieE_Boss22>						listJombieE_Boss22;
	CJunMemoryManager		dmBossA_Boss24;
	List<CBossA_Boss24>							listBossA_Boss24;
	CJunMemoryManager		dmBossB_Boss25;
	List<CBossB_Boss25>							listBossB_Boss25;

	/**
	 * Loads the sprite for each enemy type present in the sub-stage's eight slots. The null check
	 * means a type repeated across slots or sub-stages is fetched only once until
	 * ReleaseAllEnemyData clears the fields. Type 0 and any type without a case are ignored. The
	 * node array must hold at least eight entries.
	 */
	public void CreateEnemySpriteData(CStageState_SubStageNode m_pStageNode ) {

		for ( int i = 0 ; i < 8 ; i++ )
		{
			switch ( m_pStageNode.m_EncounterNodes[i].nEnemyType )
			{
				case 1:
					if ( JombieASpriteData == null )
						JombieASpriteData = UserInfo.getCachedSprite("sprite/1301_zombie_A.bspr");
					break;
				case 2:
					if ( JombieESpriteData == null )
						JombieESpriteData = UserInfo.getCachedSprite("sprite/1305_zombie_E.bspr");
					break;
				case 3:
					if ( JombieDSpriteData == null )
						JombieDSpriteData = UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
					break;
				case 4:
					if ( JombieGSpriteData == null )
						JombieGSpriteData = UserInfo.getCachedSprite("sprite/1317_zombie_g.bspr");
					break;
				case 5:
					if ( JombieBSpriteData == null )
						JombieBSpriteData = UserInfo.getCachedSprite("sprite/1302_zombie_B.bspr");
					break;
				case 6:
					if ( JombieCSpriteData == null )
						JombieCSpriteData = UserInfo.getCachedSprite("sprite/1303_zombie_C.bspr");
					break;
				case 7:
					if ( JombieFSpriteData == null )
						JombieFSpriteData = UserInfo.getCachedSprite("sprite/1306_zombie_F_test.bspr");
					break;
				case 8:
					if ( JombieHSpriteData == null )
						JombieHSpriteData = UserInfo.getCachedSprite("sprite/1318_zombie_h.bspr");
					break;
				case 9:
					if ( JombieJSpriteData == null )
						JombieJSpriteData = UserInfo.getCachedSprite("sprite/1320_zombie_j.bspr");
					break;
				case 10:
					if ( JombieMSpriteData == null )
						JombieMSpriteData = UserInfo.getCachedSprite("sprite/1324_zombie_m.bspr");
					break;
				case 11:
					if ( JombieNSpriteData == null )
						JombieNSpriteData = UserInfo.getCachedSprite("sprite/1325_zombie_n.bspr");
					break;
				case 12:
					if ( JombieLSpriteData == null )
						JombieLSpriteData = UserInfo.getCachedSprite("sprite/1323_zombie_L.bspr");
					break;
				case 13:
					if ( JombieISpriteData == null )
						JombieISpriteData = UserInfo.getCachedSprite("sprite/1319_zombie_I.bspr");
					break;
				case 14:
					if ( JombieKSpriteData == null )
						JombieKSpriteData = UserInfo.getCachedSprite("sprite/1321_zombie_k.bspr");
					break;
				case 15:
					if ( JombieOSpriteData == null )
						JombieOSpriteData = UserInfo.getCachedSprite("sprite/1326_zombie_o.bspr");
					break;
				case 20:
					if ( JombieD_BossSpriteData == null )
						JombieD_BossSpriteData = UserInfo.getCachedSprite("sprite/1304_zombie_D.bspr");
					break;
				case 22:
					if ( BossCSpriteData == null )
						BossCSpriteData = UserInfo.getCachedSprite("sprite/1327_zombie_boss_c.bspr");
					break;
				case 24:
					if ( BossASpriteData == null )
						BossASpriteData = UserInfo.getCachedSprite("sprite/1313_Boss_a.bspr");
					break;
				case 25:
					if ( BossBSpriteData == null )
						BossBSpriteData = UserInfo.getCachedSprite("sprite/1322_zombie_boss_b.bspr");
					break;
			}
		}
	}
	/**
	 * Empties every active list, then resets every pool. The lists are cleared first, so no active
	 * list still refers to pooled objects after the reset. Sprite data is kept, so the same stage
	 * can spawn again without reloading.
	 */
	public void ReleaseAllEnemyInstance()
	{
		listJombieA.clear();
		listJombieB.clear();
		listJombieC.clear();
		listJombieD.clear();
		listJombieE.clear();
		listJombieF.clear();
		listJombieG.clear();
		listJombieJ.clear();
		listJombieH.clear();
		listJombieI.clear();
		listJombieL.clear();
		listJombieK.clear();
		listJombieM.clear();
		listJombieN.clear();
		listJombieO.clear();
		listJombieD_Boss20.clear();

		listJombieE_Boss22.clear();
		listBossA_Boss24.clear();
		listBossB_Boss25.clear();

		dmJombieA.ReleaseAllData();
		dmJombieB.ReleaseAllData();
		dmJombieC.ReleaseAllData();
		dmJombieD.ReleaseAllData();
		dmJombieE.ReleaseAllData();
		dmJombieF.ReleaseAllData();
		dmJombieG.ReleaseAllData();
		dmJombieJ.ReleaseAllData();
		dmJombieH.ReleaseAllData();
		dmJombieI.ReleaseAllData();
		dmJombieL.ReleaseAllData();
		dmJombieK.ReleaseAllData();
		dmJombieM.ReleaseAllData();
		dmJombieN.ReleaseAllData();
		dmJombieO.ReleaseAllData();
		dmJombieD_Boss20.ReleaseAllData();

		dmJombieE_Boss22.ReleaseAllData();
		dmBossA_Boss24.ReleaseAllData();
		dmBossB_Boss25.ReleaseAllData();
	}
	/**
	 * Instances are released before the sprites. Nulling each field makes the next
	 * CreateEnemySpriteData call fetch that sprite again through the cache.
	 */
	public void ReleaseAllEnemyData()
	{
		ReleaseAllEnemyInstance();

		JombieASpriteData=null;
		JombieBSpriteData=null;
		JombieCSpriteData=null;
		JombieDSpriteData=null;
		JombieESpriteData=null;
		JombieFSpriteData=null;
		JombieGSpriteData=null;
		JombieJSpriteData=null;
		JombieHSpriteData=null;
		JombieISpriteData=null;
		JombieKSpriteData=null;
		JombieLSpriteData=null;
		JombieMSpriteData=null;
		JombieNSpriteData=null;
		JombieOSpriteData=null;
		BossASpriteData=null;
		BossBSpriteData=null;
		JombieD_BossSpriteData=null;
		BossCSpriteData=null;

		// These paths are the ones passed to getCachedSprite in CreateEnemySpriteData. A sprite
		// added there needs a matching release here.
		UserInfo.ReleaseCachedSprite("sprite/1313_Boss_a.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1318_zombie_h.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1322_zombie_boss_b.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1327_zombie_boss_c.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1306_zombie_F_test.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1304_zombie_D.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1303_zombie_C.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1302_zombie_B.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1317_zombie_g.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1319_zombie_I.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1320_zombie_j.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1305_zombie_E.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1301_zombie_A.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1324_zombie_m.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1325_zombie_n.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1323_zombie_L.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1321_zombie_k.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1319_zombie_I.bspr");
		UserInfo.ReleaseCachedSprite("sprite/1326_zombie_o.bspr");
	}
	/**
	 * Returns true only when every active enemy list, bosses included, is empty.
	 */
	public boolean IsAllKillEnemy()
	{
		if ( listJombieA.size() > 0 )
			return false;
		if ( listJombieB.size() > 0 )
			return false;
		if ( listJombieC.size() > 0 )
			return false;
		if ( listJombieD.size() > 0 )
			return false;
		if ( listJombieE.size() > 0 )
			return false;
		if ( listJombieF.size() > 0 )
			return false;
		if ( listJombieG.size() > 0 )
			return false;
		if ( listJombieH.size() > 0 )
			return false;
		if ( listJombieJ.size() > 0 )
			return false;
		if ( listJombieI.size() > 0 )
			return false;
		if ( listJombieL.size() > 0 )
			return false;
		if ( listJombieK.size() > 0 )
			return false;
		if ( listJombieM.size() > 0 )
			return false;
		if ( listJombieN.size() > 0 )
			return false;
		if ( listJombieK.size() > 0 )
			return false;
		if ( listJombieO.size() > 0 )
			return false;
		if ( listJombieD_Boss20.size() > 0 )
			return false;

		if ( listJombieE_Boss22.size() > 0 )
			return false;
		if ( listBossA_Boss24.size() > 0 )
			return false;
		if ( listBossB_Boss25.size() > 0 )
			return false;

		return true;
	}
	/**
	 * nType uses the same numbering as the encounter enemy type. A type without a case spawns
	 * nothing.
	 */
	public	void CreateEnemy(int nType,float fx,float fy,float fz,float fpx,float fpy)
	{
		switch ( nType )
		{
			case 1:
			{
				// When the active list has reached the pool's size, the spawn is dropped silently
				// rather than growing the pool.
				if ( listJombieA.size() < dmJombieA.GetSize() )
				{
					CJombieA	enemy = (CJombieA)dmJombieA.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieA.add(enemy);
				}
			}
			break;
			case 7:
			{
				if ( listJombieF.size() < dmJombieF.GetSize() )
				{
					CJombieF enemy = (CJombieF)dmJombieF.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTargetPos(fpx, fpy);
					// (int)(Math.random()*5.0) yields 0 to 4 inclusive, since Math.random() is
					// below 1.0.
					enemy.SetWeekPoint((int)( Math.random()*5.0 ));
					listJombieF.add(enemy);
				}
			}
			break;
			case 5:
			{
				if ( listJombieB.size() < dmJombieB.GetSize() )
				{
					CJombieB	enemy = (CJombieB)dmJombieB.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieB.add(enemy);
				}
			}
			break;
			case 6:
			{
				if ( listJombieC.size() < dmJombieC.GetSize() )
				{
					CJombieC	enemy = (CJombieC)dmJombieC.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieC.add(enemy);
				}
			}
			break;
			case 3:
			{
				if ( listJombieD.size() < dmJombieD.GetSize() )
				{
					CJombieD	enemy = (CJombieD)dmJombieD.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieD.add(enemy);
				}
			}
			break;
			case 20:
			{
				if ( listJombieD_Boss20.size() < dmJombieD_Boss20.GetSize() )
				{
					CJombieD_Boss20	enemy = (CJombieD_Boss20)dmJombieD_Boss20.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieD_Boss20.add(enemy);
				}
			}
			break;
			case 2:
			{
				if ( listJombieE.size() < dmJombieE.GetSize() )
				{
					CJombieE	enemy = (CJombieE)dmJombieE.GetData();
					enemy.SetPosition(fx,fy,fz);
					// Types 2, 7, 12 and 22 use SetTargetPos and get a random weak point; the
					// others use SetTarget.
					enemy.SetTargetPos(fpx,fpy);
					enemy.SetWeekPoint((int)( Math.random()*5.0 ));
					listJombieE.add(enemy);
				}
			}
			break;
			case 22:
			{
				if ( listJombieE_Boss22.size() < dmJombieE_Boss22.GetSize() )
				{
					CJombieE_Boss22	enemy = (CJombieE_Boss22)dmJombieE_Boss22.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTargetPos(fpx,fpy);
					enemy.SetWeekPoint((int)( Math.random()*5.0 ));
					listJombieE_Boss22.add(enemy);
				}
			}
			break;
			case 4:
			{
				if ( listJombieG.size() < dmJombieG.GetSize() )
				{
					CJombieG	enemy = (CJombieG)dmJombieG.GetData();
					// In stages 1, 6 and 11 this type spawns with 30 added to y; all other stages
					// use fy unchanged.
					enemy.SetPosition(fx,layerThis.m_nStage == 1 ||layerThis.m_nStage == 6 || layerThis.m_nStage == 11 ? fy+30 :fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieG.add(enemy);
				}
			}
			break;
			case 8:
			{
				if ( listJombieH.size() < dmJombieH.GetSize() )
				{
					CJombieH	enemy = (CJombieH)dmJombieH.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieH.add(enemy);
				}
			}
			break;
			case 13:
			{
				if ( listJombieI.size() < dmJombieI.GetSize() )
				{
					CJombieI	enemy = (CJombieI)dmJombieI.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieI.add(enemy);
				}
			}
			break;
			case 9:
			{
				if ( listJombieJ.size() < dmJombieJ.GetSize() )
				{
					CJombieJ	enemy = (CJombieJ)dmJombieJ.GetData();
					// Same stage 1, 6 and 11 y offset of 30 as type 4.
					enemy.SetPosition(fx,layerThis.m_nStage == 1 ||layerThis.m_nStage == 6 || layerThis.m_nStage == 11 ? fy+30 :fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieJ.add(enemy);
				}
			}
			break;
			case 14:
			{
				if ( listJombieK.size() < dmJombieK.GetSize() )
				{
					CJombieK	enemy = (CJombieK)dmJombieK.GetData();
					// Same stage 1, 6 and 11 y offset of 30 as type 4.
					enemy.SetPosition(fx,layerThis.m_nStage == 1 ||layerThis.m_nStage == 6 || layerThis.m_nStage == 11 ? fy+30 :fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieK.add(enemy);
				}
			}
			break;
			case 12:
			{
				if ( listJombieL.size() < dmJombieL.GetSize() )
				{
					CJombieL	enemy = (CJombieL)dmJombieL.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTargetPos(fpx,fpy);
					enemy.SetWeekPoint((int)( Math.random()*5.0 ));
					listJombieL.add(enemy);
				}
			}
			break;
			case 10:
			{
				if ( listJombieM.size() < dmJombieM.GetSize() )
				{
					CJombieM	enemy = (CJombieM)dmJombieM.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieM.add(enemy);
				}
			}
			break;
			case 11:
			{
				if ( listJombieN.size() < dmJombieN.GetSize() )
				{
					CJombieN	enemy = (CJombieN)dmJombieN.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieN.add(enemy);
				}
			}
			break;
			case 15:
			{
				if ( listJombieO.size() < dmJombieO.GetSize() )
				{
					CJombieO	enemy = (CJombieO)dmJombieO.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listJombieO.add(enemy);
				}
			}
			break;
			case 24:
			{
				if ( listBossA_Boss24.size() < dmBossA_Boss24.GetSize() )
				{
					CBossA_Boss24	enemy = (CBossA_Boss24)dmBossA_Boss24.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listBossA_Boss24.add(enemy);
				}
			}
			break;
			case 25:
			{
				if ( listBossB_Boss25.size() < dmBossB_Boss25.GetSize() )
				{
					CBossB_Boss25	enemy = (CBossB_Boss25)dmBossB_Boss25.GetData();
					enemy.SetPosition(fx,fy,fz);
					enemy.SetTarget(fpx,fpy);
					listBossB_Boss25.add(enemy);
				}
			}
			break;
		}
	}

	void Release()
	{

	}

    @Override
    public String toString() {
        return "GameLayer";
    }
}
