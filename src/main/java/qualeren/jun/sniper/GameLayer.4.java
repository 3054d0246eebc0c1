package qualeren.jun.sniper;
import java.util.LinkedList;
import java.util.List;
import org.cocos2d.types.CGPoint;

/**
 * Game-play layer. Each enemy kind has a list of live objects and a CJunMemoryManager. Each
 * FrameMove method advances one kind by dt, then drops the objects whose own FrameMove returned
 * false.
 */
public class GameLayer extends CJunLayer{
	
	/**
	 * Set each frame by FrameMoveWind to a whole number in [-m_nWind, m_nWind] of the first stage
	 * node.
	 */
	int m_nWindDirection;
	List<CJombieHit> listJombieHit;
	List<CJombieMiss> listJombieMiss;
	List<CTargetMark> listTargetMark;

	List<CGameLayerBullet> listBullet;
	
	/**
	 * Every dmX manager below is paired with listX. An object leaving listX is handed back through
	 * dmX.ReleaseData first, so the two never hold different live sets.
	 */
	CJunMemoryManager dmJombieA;
	List<CJombieA> listJombieA;
	CJunMemoryManager dmJombieB;
	List<CJombieB> listJombieB;
	CJunMemoryManager dmJombieC;
	List<CJombieC> listJombieC;
	CJunMemoryManager dmJombieD;
	List<CJombieD> listJombieD;
	CJunMemoryManager dmJombieD_Boss20;
	List<CJombieD_Boss20> listJombieD_Boss20;
	CJunMemoryManager dmJombieE;
	List<CJombieE> listJombieE;
	CJunMemoryManager dmJombieF;
	List<CJombieF> listJombieF;
	CJunMemoryManager dmJombieG;
	List<CJombieG> listJombieG;
	CJunMemoryManager dmJombieH;
	List<CJombieH> listJombieH;
	CJunMemoryManager dmJombieI;
	List<CJombieI> listJombieI;
	CJunMemoryManager dmJombieJ;
	List<CJombieJ> listJombieJ;
	CJunMemoryManager dmJombieK;
	List<CJombieK> listJombieK;
	CJunMemoryManager dmJombieL;
	List<CJombieL> listJombieL;
	CJunMemoryManager dmJombieM;
	List<CJombieM> listJombieM;
	CJunMemoryManager dmJombieN;
	List<CJombieN> listJombieN;
	CJunMemoryManager dmJombieO;
	List<CJombieO> listJombieO;

	CJunMemoryManager dmJombieE_Boss;
	List<CJombieE_Boss> listJombieE_Boss;
	CJunMemoryManager dmJombieE_Boss22;
	List<CJombieE_Boss22> listJombieE_Boss22;
	CJunMemoryManager dmBossA_Boss24;
	List<CBossA_Boss24> listBossA_Boss24;
	CJunMemoryManager dmBossB_Boss25;
	List<CBossB_Boss25> listBossB_Boss25;


	List<CPerson> listPerson;

	LinkedList<CBottleItem> listItem;
	
	LinkedList<CTrap> listTrap;

	LinkedList<CClockBomb> listClockBomb;

	LinkedList<CBottleCrashEffect> listBottleCrash;
	LinkedList<CFailedTrap> listFailedTrap;
	
	/**
	 * Every per-frame update except FrameMoveResult returns at once unless this is 1.
	 */
	int nSceneMode;
	
	/**
	 * Offset added to the scope position each frame while not zoomed in.
	 */
	CGPoint vecMove;
	
	CStage stage;
	

	CBreathHold breathhold;
	AimLayer aimLayer;
	CCharacter character;
	
	public void FrameMovePerson(float dt)
	{
		if(nSceneMode != 1)
			return ;
		// People are moved every frame but never removed here; they stay until something else
		// clears the list.
		int s = listPerson.size();
		for(int i=0;i<s;i++)
		listPerson.get(i).FrameMove(dt);
	}
	public void FrameMoveJombieMiss(float dt)
	{
		if(nSceneMode != 1)
			return ;
		// Finished effects are collected first and removed after the pass. Removing inside the
		// indexed loop would shift later items down, so the next one would be skipped.
		List<CJombieMiss> list = new LinkedList<CJombieMiss>(); 
		// The size is read once. Anything appended during the pass is first moved on the next
		// frame, and FrameMove must not remove from this list itself.
		Integer s = listJombieMiss.size();
		for(Integer i = 0 ; i < s ;++i)
		{
			if(listJombieMiss.get(i).FrameMove(dt)==false)
				list.add(listJombieMiss.get(i));
		}
		s = list.size();
		for(Integer i=0;i<s;i++)
			listJombieMiss.remove(list.get(i));
		list.clear();
	}
	public void FrameMoveJombieHit(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieHit> list = new LinkedList<CJombieHit>(); 
		Integer s = listJombieHit.size();
		for(Integer i = 0 ; i < s ;++i)
		{
			if(listJombieHit.get(i).FrameMove(dt)==false)
				list.add(listJombieHit.get(i));
		}
		s = list.size();
		for(Integer i=0;i<s;i++)
			listJombieHit.remove(list.get(i));
		list.clear();
	}
	public void FrameMoveJombieE(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieE> list = new LinkedList<CJombieE>(); 
		int s = listJombieE.size();
		for(int i = 0 ; i < s ; i++)
		{
			// Same two-pass pattern as the effect lists. Here each finished enemy is also released
			// to its manager.
			CJombieE jombie= listJombieE.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			// Release comes before list removal, so the manager takes the object back before the
			// layer stops tracking it.
			dmJombieE.ReleaseData(list.get(i));
			listJombieE.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveJombieF(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieF> list = new LinkedList<CJombieF>(); 
		int s = listJombieF.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieF jombie= listJombieF.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieF.ReleaseData(list.get(i));
			listJombieF.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveJombieE_Boss(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieE_Boss> list = new LinkedList<CJombieE_Boss>(); 
		int s = listJombieE_Boss.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieE_Boss jombie= listJombieE_Boss.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieE_Boss.ReleaseData(list.get(i));
			listJombieE_Boss.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveJombieE_Boss22(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieE_Boss22> list = new LinkedList<CJombieE_Boss22>(); 
		int s = listJombieE_Boss22.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieE_Boss22 jombie= listJombieE_Boss22.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieE_Boss22.ReleaseData(list.get(i));
			listJombieE_Boss22.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveJombieG(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieG> list = new LinkedList<CJombieG>(); 
		int s = listJombieG.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieG jombie= listJombieG.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieG.ReleaseData(list.get(i));
			listJombieG.remove(list.get(i));
		}
		list.clear();
	}
	public void FrameMoveJombieD(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieD> list = new LinkedList<CJombieD>(); 
		int s = listJombieD.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieD jombie= listJombieD.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieD.ReleaseData(list.get(i));
			listJombieD.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveJombieH(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieH> list = new LinkedList<CJombieH>(); 
		int s = listJombieH.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieH jombie= listJombieH.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieH.ReleaseData(list.get(i));
			listJombieH.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieD_Boss20(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieD_Boss20> list = new LinkedList<CJombieD_Boss20>(); 
		int s = listJombieD_Boss20.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieD_Boss20 jombie= listJombieD_Boss20.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieD_Boss20.ReleaseData(list.get(i));
			listJombieD_Boss20.remove(list.get(i));
		}
		list.clear();
	}
	public void FrameMoveJombieA(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieA> list = new LinkedList<CJombieA>(); 
		int s = listJombieA.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieA jombie= listJombieA.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieA.ReleaseData(list.get(i));
			listJombieA.remove(list.get(i));
		}
		list.clear();
	}
	public void FrameMoveJombieB(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieB> list = new LinkedList<CJombieB>(); 
		int s = listJombieB.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieB jombie= listJombieB.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieB.ReleaseData(list.get(i));
			listJombieB.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieI(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieI> list = new LinkedList<CJombieI>(); 
		int s = listJombieI.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieI jombie= listJombieI.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieI.ReleaseData(list.get(i));
			listJombieI.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieC(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieC> list = new LinkedList<CJombieC>(); 
		int s = listJombieC.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieC jombie= listJombieC.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieC.ReleaseData(list.get(i));
			listJombieC.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieJ(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieJ> list = new LinkedList<CJombieJ>(); 
		int s = listJombieJ.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieJ jombie= listJombieJ.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieJ.ReleaseData(list.get(i));
			listJombieJ.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieK(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieK> list = new LinkedList<CJombieK>(); 
		int s = listJombieK.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieK jombie= listJombieK.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieK.ReleaseData(list.get(i));
			listJombieK.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieL(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieL> list = new LinkedList<CJombieL>(); 
		int s = listJombieL.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieL jombie= listJombieL.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieL.ReleaseData(list.get(i));
			listJombieL.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieM(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieM> list = new LinkedList<CJombieM>(); 
		int s = listJombieM.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieM jombie= listJombieM.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieM.ReleaseData(list.get(i));
			listJombieM.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieN(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieN> list = new LinkedList<CJombieN>(); 
		int s = listJombieN.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieN jombie= listJombieN.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieN.ReleaseData(list.get(i));
			listJombieN.remove(list.get(i));
		}
		list.clear();
	}
	
	public void FrameMoveJombieO(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CJombieO> list = new LinkedList<CJombieO>(); 
		int s = listJombieO.size();
		for(int i = 0 ; i < s ; i++)
		{
			CJombieO jombie= listJombieO.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmJombieO.ReleaseData(list.get(i));
			listJombieO.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveBossA_Boss24(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CBossA_Boss24> list = new LinkedList<CBossA_Boss24>(); 
		int s = listBossA_Boss24.size();
		for(int i = 0 ; i < s ; i++)
		{
			CBossA_Boss24 jombie= listBossA_Boss24.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmBossA_Boss24.ReleaseData(list.get(i));
			listBossA_Boss24.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveBossB_Boss25(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CBossB_Boss25> list = new LinkedList<CBossB_Boss25>(); 
		int s = listBossB_Boss25.size();
		for(int i = 0 ; i < s ; i++)
		{
			CBossB_Boss25 jombie= listBossB_Boss25.get(i);
			if(jombie.FrameMove(dt)==false)
				list.add(jombie);
		}
		s = list.size();
		for(int i=0;i<s;i++)
		{
			dmBossB_Boss25.ReleaseData(list.get(i));
			listBossB_Boss25.remove(list.get(i));
		}
		list.clear();
	}

	public void FrameMoveBottleCrash(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CBottleCrashEffect> list = new LinkedList<CBottleCrashEffect>();
		int s = listBottleCrash.size();
		for(int i=0;i<s;i++)
		{
			CBottleCrashEffect tmp = listBottleCrash.get(i);
			if(tmp.FrameMove(dt)==false)
				list.add(tmp);
		}
		s = list.size();
		for(int i=0;i<s;i++)
			listBottleCrash.remove(list.get(i));
		list.clear();
		
	}
	public void FrameMoveItem(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CBottleItem> list = new LinkedList<CBottleItem>();
		int s = listItem.size();
		for(int i=0;i<s;i++)
		{
			CBottleItem tmp = listItem.get(i);
			if(tmp.FrameMove(dt)==false)
				list.add(tmp);
		}
		s = list.size();
		for(int i=0;i<s;i++)
			listItem.remove(list.get(i));
		list.clear();
	}
	public void FrameMoveTrap(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CTrap> list = new LinkedList<CTrap>();
		int s = listTrap.size();
		for(int i=0;i<s;i++)
		{
			CTrap tmp = listTrap.get(i);
			if(tmp.FrameMove(dt)==false)
				list.add(tmp);
		}
		s = list.size();
		for(int i=0;i<s;i++)
			listTrap.remove(list.get(i));
		list.clear();
	}
	
	public void FrameMoveFailedTrap(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CFailedTrap> list = new LinkedList<CFailedTrap>();
		int s = listFailedTrap.size();
		for(int i=0;i<s;i++)
		{
			CFailedTrap tmp = listFailedTrap.get(i);
			if(tmp.FrameMove(dt)==false)
				list.add(tmp);
		}
		s = list.size();
		for(int i=0;i<s;i++)
			listFailedTrap.remove(list.get(i));
		list.clear();
	}
	public void FrameMoveClockBomb(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CClockBomb> list = new LinkedList<CClockBomb>();
		int s = listClockBomb.size();
		for(int i=0;i<s;i++)
		{
				CClockBomb tmp = listClockBomb.get(i);
				if(tmp.FrameMove(dt)==false)
					list.add(tmp);
		}
		s = list.size();
		for(int i=0;i<s;i++)
			listClockBomb.remove(list.get(i));
		list.clear();
	}

	public void FrameMoveTargetAni(float dt)
	{
		if(nSceneMode != 1)
			return ;
		if(nSceneMode != 1)
			return ;
		// Target marks are only animated. Their FrameMove result is ignored and nothing is
		// removed.
		int s  = listTargetMark.size();
		for(int i=0;i<s;i++)
			listTargetMark.get(i).FrameMove(dt);
	}
	
	public void FrameMoveWind(float dt)
	{
		if(nSceneMode != 1)
			return ;
		// With no stage state yet, the wind is left at its previous value.
		if(stage.state == null)
			return ;
		// random wind direction in [-nWind, nWind]
		int nWind = stage.state.listStageNodes.get(0).m_nWind;
		// Math.random() is in [0,1) and the cast truncates. For nWind = 3 the product is in [0,7),
		// giving 0..6, and subtracting 3 gives -3..3, each about equally likely. With nWind = 0
		// the result is always 0.
		m_nWindDirection = (int)(Math.random() * (nWind* 2 + 1)) - nWind;
	}

	public void FrameMoveScope(float dt)
	{
		if(nSceneMode != 1)
			return ;
		// Free movement is only applied while zoomed out. When zoomed in, the scope stays where it
		// is.
		if(!aimLayer.bZoomIn)
		{
			// Tiny movement vectors are ignored so the layer is not repositioned by near-zero
			// drift.
			if (CJunMath.getJunVec2Length(vecMove) > 0.001f)
			{
				CGPoint vec = aimLayer.getPosition();
				aimLayer.setPosition(vec.x+vecMove.x,vec.y+vecMove.y);
			}
		}
	}

	public void FrameMoveScopeA(float dt)
	{
		if(nSceneMode != 1)
			return ;
		// The crosshair animation only advances while zoomed in, the reverse of FrameMoveScope.
		if(aimLayer.bZoomIn==true)
			aimLayer.sprAimCrossA.FrameMove(dt);
	}

	public void FrameMoveScopeDelay(float dt)
	{
		if(nSceneMode != 1)
			return ;
		// The delay sprite advances in both zoom states.
		aimLayer.sprDelay.FrameMove(dt);
	}

	
	public void FrameMoveBullet(float dt)
	{
		if(nSceneMode != 1)
			return ;
		List<CGameLayerBullet> list = new LinkedList<CGameLayerBullet>();
		Integer s = listBullet.size();
		// Bullets use the same collect-then-remove pass as the other lists. The boxed Integer
		// index is unboxed for each comparison and get call.
		for(Integer i=0;i<s;i++){
			if(listBullet.get(i).FrameMove(dt)==false)
				list.add(listBullet.get(i));
		}
		s = list.size();
		for(Integer i=0;i<s;i++){
			listBullet.remove(list.get(i));
			listBullet.size();
		}
		list.clear();
	}

	public void FrameMoveCharacter(float dt)
	{
		if(nSceneMode != 1)
			return ;
		character.FrameMove(dt);
	}

	public void FrameMoveBreath(float dt)
	{
		if(nSceneMode != 1)
			return ;
		// While holding, breath is drained. Once BreathDown reports false, the hold ends and the
		// next frame starts recovering with BreathUp.
		if(breathhold.bHold == true)
		{
			if( breathhold.BreathDown(dt) == false)
				breathhold.bHold = false;
		}
		else
		{
			breathhold.BreathUp(dt);
		}
	}

	/**
	 * Result screen state driven by FrameMoveResult.
	 */
	CResult m_result;
	public void FrameMoveResult(float dt)
	{
		// This has no scene-mode check, so it runs in any mode. When the result's FrameMove
		// returns false, FrameMoveGoNextStage is scheduled by name, so a method with exactly that
		// name must exist on this layer.
		if(m_result.FrameMove(dt)==false)
			schedule("FrameMoveGoNextStage");
	}
}
