package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;
import java.util.LinkedList;
import java.util.List;

public class GameLayer extends CJunLayer {
	GameLayer layerThis;

	SoundPool sound_pool;
	int sound_bound;
	AudioManager m_audioManager;
	
	// 爆炸特效
	List<CJombieHit> listJombieHit;

	// 弹坑特效
	List<CJombieMiss> listJombieMiss;
	
	// 弹坑贴图数据
	SpriteManager.STSpriteData JombieMissSpriteData;
	
	// 角色列表
	List<CJombieA> listJombieA;
	List<CJombieB> listJombieB;
	List<CJombieC> listJombieC;
	List<CJombieD> listJombieD;
	List<CJombieD_Boss20> listJombieD_Boss20;
	List<CJombieE> listJombieE;
	List<CJombieF> listJombieF;
	List<CJombieG> listJombieG;
	List<CJombieH> listJombieH;
	List<CJombieI> listJombieI;
	List<CJombieJ> listJombieJ;
	List<CJombieK> listJombieK;
	List<CJombieL> listJombieL;
	List<CJombieM> listJombieM;
	List<CJombieN> listJombieN;
	List<CJombieO> listJombieO;
	List<CJombieE_Boss> listJombieE_Boss;
	List<CJombieE_Boss22> listJombieE_Boss22;
	List<CBossA_Boss24> listBossA_Boss24;
	List<CBossB_Boss25> listBossB_Boss25;
	
	// 瞄准视图
	AimLayer aimLayer;

	/**
	 * Sign of the sideways wind drift on bullets. Each update x moves by m_nWindDirection * fDelta
	 * * fWind * 0.01, for example 1 * 0.1 * 50 * 0.01 = 0.05.
	 */
	int m_nWindDirection;
	
	// 各种障碍
	List<CWall> listWall;
	LinkedList<CBottleItem> listItem;
	LinkedList<CLight> listLight;
	LinkedList<CTrap> listTrap;
	LinkedList<CClockBomb> listClockBomb;

	// 游戏中的子弹
	class CGameLayerBullet extends CJunAniSprite{
		/**
		 * Applied only on body hits against ordinary zombies. Head shots, bosses and items ignore
		 * it.
		 */
		float m_fDamage = 0;
		float m_fScale = 0;
		float m_fSpeed = 0;
		/**
		 * Range as a positive distance; the bullet expires once m_fPosZ drops below its negative.
		 */
		float m_fLimitDis = 0;
		float m_fFrameCount = 0;

		/**
		 * Advances the bullet one step and resolves collisions. Returns false when the bullet
		 * should be removed, either because it struck something or because it went past
		 * -m_fLimitDis. Depth only decreases, so the bullet travels toward negative z. The first
		 * matching check returns, so the loop order below is the hit priority: walls, lights,
		 * traps, each zombie kind, bosses, bottles, then clock bombs.
		 */
		@Override
		public boolean FrameMove(float fDelta) {
			boolean bLive = true;
			// This is set when a target overlaps the bullet in x and y but lies at a smaller
			// depth, still ahead on its path. It only picks between the out mark and the miss mark
			// when the bullet expires out of range.
			boolean bUnderZombie = false;
			
			UserInfo.CRifleInfo rifleInfo = (UserInfo.CRifleInfo) UserInfo.listRifle.get(UserInfo.nEquipedRifle);
			UserInfo.CGunStockInfo gunStockInfo = (UserInfo.CGunStockInfo) UserInfo.listGunStock.get(UserInfo.nEquipedGunStock);
			
			// 调整帧计数
			nFrameCount = (int)(m_fFrameCount += (fDelta * 10));
			// The animation advances 10 frames per second of game time, so at fDelta 0.033 the
			// index moves about every third update. On reaching the set's size the counter
			// restarts at 0, dropping any fractional remainder.
			if(nFrameCount >= aniSet.get(nSelectedAni).size()){
				nFrameCount = 0;
				m_fFrameCount = 0.0f;
			}
			
			// 子弹深度
			m_fPosZ -= m_fSpeed * fDelta;
			
			// 计算风的影响
			m_PosXY.x += layerThis.m_nWindDirection * fDelta * UserInfo.listStatus.get(UserInfo.nWindLV).fWind * 0.01f;

			// 是否撞到墙上
			for(int i = 0, nLen = listWall.size(); i < nLen; ++ i){
				// Walls are checked first and never set bUnderZombie. A wall inside the depth
				// window therefore stops the bullet before any target in the same window can be
				// hit.
				CWall wall = listWall.get(i);
				if(wall.isHit(m_PosXY.x, m_PosXY.y)){
					// A target counts as struck only when its depth lies within the distance the
					// bullet covered this frame, m_fSpeed * fDelta. At speed 300 and fDelta 0.05
					// that window is 15 units either side. The bullet has already moved by then,
					// so the window is centred on its new depth.
					if(Math.abs(m_fPosZ - wall.m_fPosZ) <= m_fSpeed * fDelta){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume * 2, volume * 2, 0, 0, 1.0f);
						return false;
					}
				}
			}
			
			// 看看有没有打中灵光
			int nCount_light = listLight.size();
			for(int i = 0; i < nCount_light; i ++){
				CLight light = listLight.get(i);
				// Lights, traps and bottles are hit with a damage of 0, and the contact still
				// consumes the bullet.
				if(light.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - light.m_fPosZ) <= m_fSpeed * fDelta){
						light.Hit(0.0f);
						return false;
					}else if(light.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 陷阱
			int nCount_trap = listTrap.size();
			for(int i = 0; i < nCount_trap; i ++){
				CTrap trap = listTrap.get(i);
				if(trap.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - trap.m_fPosZ) <= m_fSpeed * fDelta){
						trap.Hit(0.0f);
						return false;
					}else if(trap.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸头部
			for(int i = listJombieD.size()-1; i > -1; i --){
				// The head is tested before the body, so a point inside both counts as a head
				// shot. The list is walked from the end, so the most recently added entry wins
				// when two overlap in the same window.
				CJombieD jombieD = listJombieD.get(i);
				if(jombieD.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieD.m_fPosZ) <= m_fSpeed * fDelta){
						// The mark is chosen from fHP before HeadHit() runs, and each kind has its
						// own threshold, here 5. Below it the head shot shows the good mark,
						// otherwise the one-kill mark.
						if(jombieD.fHP < 5)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieD.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieD.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieD.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieD.m_fPosZ) <= m_fSpeed * fDelta){
						// Only body hits pass m_fDamage; head shots call HeadHit() without a
						// damage value.
						jombieD.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieD.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieH.size()-1; i >-1 ; i --){
				CJombieH jombieH = listJombieH.get(i);
				if(jombieH.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieH.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieH.fHP < 8)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieH.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieH.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieH.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieH.m_fPosZ) <= m_fSpeed * fDelta){
						jombieH.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieH.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieC.size()-1; i >-1 ; i --){
				CJombieC jombieC = listJombieC.get(i);
				if(jombieC.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieC.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieC.fHP < 6)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieC.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieC.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieC.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieC.m_fPosZ) <= m_fSpeed * fDelta){
						jombieC.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieC.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieB.size()-1; i > -1; i --){
				CJombieB jombieB = listJombieB.get(i);
				if(jombieB.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieB.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieB.fHP < 3)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieB.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieB.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieB.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieB.m_fPosZ) <= m_fSpeed * fDelta){
						jombieB.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieB.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieO.size()-1; i > -1; i --){
				CJombieO jombieO = listJombieO.get(i);
				if(jombieO.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieO.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieO.fHP < 12)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieO.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieO.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieO.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieO.m_fPosZ) <= m_fSpeed * fDelta){
						jombieO.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieO.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieM.size()-1; i > -1; i --){
				CJombieM jombieM = listJombieM.get(i);
				if(jombieM.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieM.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieM.fHP < 6)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieM.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieM.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieM.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieM.m_fPosZ) <= m_fSpeed * fDelta){
						jombieM.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieM.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieA.size()-1; i > -1; i --){
				CJombieA jombieA = listJombieA.get(i);
				if(jombieA.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieA.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieA.fHP < 3)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieA.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieA.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieA.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieA.m_fPosZ) <= m_fSpeed * fDelta){
						jombieA.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieA.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieI.size()-1; i > -1; i --){
				CJombieI jombieI = listJombieI.get(i);
				if(jombieI.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieI.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieI.fHP < 16)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieI.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieI.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieI.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieI.m_fPosZ) <= m_fSpeed * fDelta){
						jombieI.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieI.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieL.size()-1; i > -1; i --){
				CJombieL jombieL = listJombieL.get(i);
				if(jombieL.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieL.m_fPosZ) <= m_fSpeed * fDelta){
						jombieL.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						// Here fHP is read after HeadHit() has run, so the mark reflects the
						// health left after the shot.
						if(jombieL.fHP >= 16)
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						else
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieL.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieL.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieL.m_fPosZ) <= m_fSpeed * fDelta){
						jombieL.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieL.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieE.size()-1; i > -1; i --){
				CJombieE jombieE = listJombieE.get(i);
				if(jombieE.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieE.m_fPosZ) <= m_fSpeed * fDelta){
						jombieE.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						// As with listJombieL, fHP is read after HeadHit() has run.
						if(jombieE.fHP >= 5)
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						else
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieE.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieE.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieE.m_fPosZ) <= m_fSpeed * fDelta){
						jombieE.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieE.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieF.size()-1; i > -1; i --){
				CJombieF jombieF = listJombieF.get(i);
				if(jombieF.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieF.m_fPosZ) <= m_fSpeed * fDelta){
						jombieF.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						// As with listJombieL, fHP is read after HeadHit() has run.
						if(jombieF.fHP >= 8)
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						else
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieF.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieF.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieF.m_fPosZ) <= m_fSpeed * fDelta){
						jombieF.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieF.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieN.size()-1; i > -1; i --){
				CJombieN jombieN = listJombieN.get(i);
				if(jombieN.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieN.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieN.fHP < 12)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieN.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieN.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieN.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieN.m_fPosZ) <= m_fSpeed * fDelta){
						jombieN.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieN.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// Boss
			for(int i = listBossA_Boss24.size()-1; i > -1; i --){
				CBossA_Boss24 bossA = listBossA_Boss24.get(i);
				// This boss's head test also receives the bullet depth and the per-frame travel,
				// and the depth window is then checked again here.
				if(bossA.isHitHead(m_PosXY.x, m_PosXY.y, m_fPosZ, m_fSpeed * fDelta)){
					if(Math.abs(m_fPosZ - bossA.m_fPosZ) <= m_fSpeed * fDelta){
						bossA.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(bossA.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(bossA.isHit(m_PosXY.x, m_PosXY.y)){
					// A body hit on this boss deals no damage. It leaves a crater and plays the
					// impact sound as a wall does, and it still consumes the bullet. Only the head
					// test reaches HeadHit().
					if(Math.abs(m_fPosZ - bossA.m_fPosZ) <= m_fSpeed * fDelta){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume * 2, volume * 2, 0, 0, 1.0f);
						return false;
					}else if(bossA.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// Boss
			for(int i = listBossB_Boss25.size()-1; i > -1; i --){
				CBossB_Boss25 bossB = listBossB_Boss25.get(i);
				if(bossB.isHitHead(m_PosXY.x, m_PosXY.y, m_fPosZ, m_fSpeed * fDelta)){
					if(Math.abs(m_fPosZ - bossB.m_fPosZ) <= m_fSpeed * fDelta){
						bossB.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(bossB.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(bossB.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - bossB.m_fPosZ) <= m_fSpeed * fDelta){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume * 2, volume * 2, 0, 0, 1.0f);
						return false;
					}else if(bossB.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}
			
			// Boss
			for(int i = listJombieE_Boss22.size()-1; i > -1; i --){
				CJombieE_Boss22 jombieE_Boss = listJombieE_Boss22.get(i);
				if(jombieE_Boss.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieE_Boss.m_fPosZ) <= m_fSpeed * fDelta){
						jombieE_Boss.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieE_Boss.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieE_Boss.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieE_Boss.m_fPosZ) <= m_fSpeed * fDelta){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume * 2, volume * 2, 0, 0, 1.0f);
						return false;
					}else if(jombieE_Boss.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}
			
			// Boss
			for(int i = listJombieD_Boss20.size()-1; i > -1; i --){
				CJombieD_Boss20 jombieD_Boss = listJombieD_Boss20.get(i);
				// This boss has only a body test, so every hit on it becomes a crater with no
				// damage.
				if(jombieD_Boss.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieD_Boss.m_fPosZ) <= m_fSpeed * fDelta){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume * 2, volume * 2, 0, 0, 1.0f);
						return false;
					}else if(jombieD_Boss.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}
			
			// Boss
			for(int i = listJombieE_Boss.size()-1; i > -1; i --){
				CJombieE_Boss jombieE_Boss = listJombieE_Boss.get(i);
				if(jombieE_Boss.isHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieE_Boss.m_fPosZ) <= m_fSpeed * fDelta){
						jombieE_Boss.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieE_Boss.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieE_Boss.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieE_Boss.m_fPosZ) <= m_fSpeed * fDelta){
						listJombieMiss.add(new CJombieMiss(JombieMissSpriteData, m_PosXY.x, m_PosXY.y));
						float volume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
						sound_pool.play(sound_bound, volume * 2, volume * 2, 0, 0, 1.0f);
						return false;
					}else if(jombieE_Boss.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸
			for(int i = listJombieG.size()-1; i > -1; i --){
				CJombieG jombieG = listJombieG.get(i);
				if(jombieG.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieG.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieG.fHP < 3)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieG.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieG.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieG.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieG.m_fPosZ) <= m_fSpeed * fDelta){
						jombieG.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieG.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieK.size()-1; i > -1; i --){
				CJombieK jombieK = listJombieK.get(i);
				if(jombieK.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieK.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieK.fHP < 12)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieK.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieK.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieK.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieK.m_fPosZ) <= m_fSpeed * fDelta){
						jombieK.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieK.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中僵尸(头部)
			for(int i = listJombieJ.size()-1; i > -1; i --){
				CJombieJ jombieJ = listJombieJ.get(i);
				if(jombieJ.isHitHead(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieJ.m_fPosZ) <= m_fSpeed * fDelta){
						if(jombieJ.fHP < 6)
							CreateGoodMark(m_PosXY.x, m_PosXY.y);
						else
							CreateOneKillMark(m_PosXY.x, m_PosXY.y);
						
						jombieJ.HeadHit();
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						return false;
					}else if(jombieJ.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(jombieJ.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - jombieJ.m_fPosZ) <= m_fSpeed * fDelta){
						jombieJ.Hit(m_fDamage);
						listJombieHit.add(new CJombieHit(m_PosXY.x, m_PosXY.y));
						CreateGoodMark(m_PosXY.x, m_PosXY.y);
						return false;
					}else if(jombieJ.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中瓶子
			for(int i = layerThis.listItem.size() -1; i > - 1; i --){
				CBottleItem shakeItem = listItem.get(i);
				if(shakeItem.isHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - shakeItem.m_fPosZ) <= m_fSpeed * fDelta){
						shakeItem.Hit(0.0f);
						return false;
					}else if(shakeItem.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}

			// 看看是否撞中闹钟炸弹
			for(int i = listClockBomb.size()-1; i > -1; i --){
				CClockBomb clockBomb = listClockBomb.get(i);
				// The head is checked before the body. Both paths consume the bullet with a damage
				// of 0.
				if(clockBomb.IsHeadHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - clockBomb.m_fPosZ) <= m_fSpeed * fDelta){
						clockBomb.HeadHit(0.0f);
						return false;
					}else if(clockBomb.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}else if(clockBomb.IsHit(m_PosXY.x, m_PosXY.y)){
					if(Math.abs(m_fPosZ - clockBomb.m_fPosZ) <= m_fSpeed * fDelta){
						clockBomb.Hit(0.0f);
						return false;
					}else if(clockBomb.m_fPosZ < this.m_fPosZ){
						bUnderZombie = true;
					}
				}
			}
						
			// 调整缩放
			float fVR = Math.abs(m_fPosZ);
			
			// fVR = (|z| - 0.4 * speed) * 2, so the sprite shrinks with distance and grows with
			// scope zoom. For example, z = -500, speed = 500 and fScopeZoomScale = 1.5 give fVR =
			// 600 and m_fScale = 1.5 / 600 * 8 = 0.02. When |z| equals 0.4 * speed the divisor is
			// zero and float division yields Infinity instead of throwing. Closer than that, the
			// scale turns negative.
			fVR -= (m_fSpeed * 0.4f);
			fVR *= 2;
			
			m_fScale = aimLayer.fScopeZoomScale / fVR;
			m_fScale *= 8;
			
			// 超出射程
			if(m_fPosZ < -m_fLimitDis){
				// Range ends at depth -m_fLimitDis. If a target overlapped in x and y but had not
				// been reached, the out mark is shown; otherwise the plain miss mark.
				if(bUnderZombie){
					CreateOutMark(m_PosXY.x, m_PosXY.y);
				}else{
					CreateMissMark(m_PosXY.x, m_PosXY.y);
				}
				
				bLive = false;
			}

			return bLive;
		}
	};
};
