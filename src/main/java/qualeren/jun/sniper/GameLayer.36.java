package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;
import org.cocos2d.types.ccColor3B;

public class GameLayer extends CJunLayer {
	/**
	 * Regular walker. Body hits never kill at once: Hit only lowers fHP, and FrameMove starts the
	 * death animation after the red flash runs out.
	 */
	class CJombieE extends CJunAniSprite {
		float m_fOrgScale = 0.16666667f;// 原始縮放比例
		float m_fDisScale;// 透視算出來的縮放比例
		float[] m_fSpdTrack = new float[12];// 追蹤的速度
		CGPoint m_targetPos;// 追蹤的目標,是基礎中心的絕對座標
		int[] m_nAreaOrder = new int[5];// 這是用來對應區域跟關節,因為站立點位不同,那個關節並不是代表固定的位置
		int m_nWeekPoint = 0;
		boolean m_bFlip = false;// 這個用來表示要不要翻轉y軸
		float fRedOutDelay = 0.0f;
		float fHP = 5;

		@Override
		void Relese() {
			super.Relese();
			fHP = 5;
		}

		public CJombieE(SpriteManager.STSpriteData def, float x, float y, float z) {
			super(def, x, y);
			this.m_fPosZ = z;
			// Perspective scale is 500 divided by depth: z = 250 doubles the sprite and z = 1000
			// halves it. z must be nonzero or the scale becomes infinite.
			m_fDisScale = 500f / Math.abs(this.m_fPosZ);
			// Per-frame walk step, indexed by frame number. The last walk frame never moves, so
			// the walk animation may have at most 13 frames.
			m_fSpdTrack[0] = 0;
			m_fSpdTrack[1] = 0;
			m_fSpdTrack[2] = 3;
			m_fSpdTrack[3] = 32;
			m_fSpdTrack[4] = 13;
			m_fSpdTrack[5] = 10;
			m_fSpdTrack[6] = 2;
			m_fSpdTrack[7] = 0;
			m_fSpdTrack[8] = 4;
			m_fSpdTrack[9] = 15;
			m_fSpdTrack[10] = 16;
			m_fSpdTrack[11] = 19;
			// Maps the weak-point index to a damage-area index. 0 and 1 swap, 2 and 3 swap, and 4
			// stays.
			m_nAreaOrder[0] = 1;
			m_nAreaOrder[1] = 0;
			m_nAreaOrder[2] = 3;
			m_nAreaOrder[3] = 2;
			m_nAreaOrder[4] = 4;
			m_targetPos = new CGPoint();
		}

		public void SetTargetPos(float x, float y) {
			m_targetPos.x = x;
			m_targetPos.y = y;
			// Flips when the target lies below in y.
			if (m_targetPos.y < m_PosXY.y) {
				m_bFlip = true;
			} else
				m_bFlip = false;
		}

		// 設置致命弱點
		public void SetWeekPoint(int nWeekPoint) {
			CCNode aniCurNode = null;
			// The last five children of every walk frame are the weak-point markers, so nWeekPoint
			// must be 0 to 4. The old marker gets the plain texture back before the new one is
			// set. Passing the current index skips that reset.
			int cout = aniSet.get(nSelectedAni).size();
			for (int i = 0; i < cout; i++) {
				aniCurNode = aniSet.get(nSelectedAni).get(i);// 取出第i幀的節點
				// 把原本的弱點顯示換成一般的
				if (m_nWeekPoint != nWeekPoint)
					((CCSprite) aniCurNode.getChildren().get(
							aniCurNode.getChildren().size() - 5 + m_nWeekPoint))
							.setTexture(CCTextureCache.sharedTextureCache()
									.addImage(
											"sprite/" + 400 + ".png"));
				((CCSprite) aniCurNode.getChildren().get(
						aniCurNode.getChildren().size() - 5 + nWeekPoint))
						.setTexture(CCTextureCache.sharedTextureCache()
								.addImage(
										"sprite/"
												+ spm.getAvatarRes(m_data,
														3 + nWeekPoint, 1)
												+ ".png"));
			}
			m_nWeekPoint = nWeekPoint;
		}

		public void SetPosition(float x, float y, float z) {
			super.SetPosition(x, y);
			m_fPosZ = z;
			m_fDisScale = 500f / Math.abs(this.m_fPosZ);
		}

		// 殭屍專用的一些動作設定

		// 動作 0 是走動, 1 是死亡
		@Override
		public boolean FrameMove(float fTimeDelta) {
			// Advancing first means a finished death animation is caught on the tick after its
			// last frame.
			super.nFrameCount++;
			if (super.nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (super.nSelectedAni == 1)// 如果是死了
				{
					// The kill is counted only once the death animation has played out; then false
					// is returned.
					m_attain.AddKillCount();
					return false;
				} else {
					super.nFrameCount = 0;
				}
			}
			// The last walk frame never moves the zombie.
			if (super.nSelectedAni == 0
					&& super.nFrameCount < aniSet.get(nSelectedAni).size() - 1) {
				// Step size in units: frame 3 moves 32 / 8 * 0.89 = 3.56 toward the target.
				float fMoveScal = m_fSpdTrack[super.nFrameCount] / 8f;
				fMoveScal *= 0.89f;
				CGPoint curDir = new CGPoint();
				curDir.x = m_targetPos.x - super.m_PosXY.x;
				curDir.y = m_targetPos.y - super.m_PosXY.y;
				CJunMath.JunVec2Normalize(curDir);
				super.m_PosXY.x += fMoveScal * curDir.x;
				super.m_PosXY.y += fMoveScal * curDir.y;
				// 檢查是否到達目標
				curDir.x = m_targetPos.x - super.m_PosXY.x;
				curDir.y = m_targetPos.y - super.m_PosXY.y;
				// Coming within one step of the target ends the game.
				if (CJunMath.getJunVec2Length(curDir) <= fMoveScal
						&& super.nSelectedAni == 0) {
					layerThis.SetGameOver();
					return false;
				}
			}
			// 這部分是用來看是否要回復嚕
			fRedOutDelay -= fTimeDelta;
			// Death waits until the 0.2 s red flash set by Hit has expired.
			if (fRedOutDelay <= 0) {
				fRedOutDelay = 0;
				// 如果沒有血量且不是死亡動作中,就進到死亡
				if (fHP <= 0 && nSelectedAni != 1) {
					SpriteManager.STFrame f = spm.getFrame(m_data, nSelectedAni,// 先取動作軌跡
							super.nFrameCount);
					super.nSelectedAni = 1;
					super.nFrameCount = 0;
					// Re-anchors the sprite at the centre of the current frame's box, so the death
					// animation starts where the body was drawn. Frame y grows downward, which is
					// why it is subtracted.
					m_PosXY.x = m_PosXY.x + f.x * m_fOrgScale + (f.dx / 2) * m_fOrgScale;
					m_PosXY.y = m_PosXY.y - f.y * m_fOrgScale - (f.dy / 2) * m_fOrgScale;

					float streamVolumeCurrent = m_audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_jombidead, streamVolumeCurrent,
							streamVolumeCurrent, 0, 0, 1);
					CVibratorManager.SetVibe(300);
				}
			}
			return true;
		}

		@Override
		void visit(GL10 gl, float fScale)// 這段都透過系統給的縮放比率縮放了
		{
			CCNode aniCurNode = aniSet.get(nSelectedAni).get(nFrameCount);// 取出目前這一幀的節點

			// Zoom offset. The aimed point maps to itself, since aim * fScale - aim * (fScale - 1)
			// = aim. With fScale 2 and the aim layer at (100, 50), everything else shifts by
			// -(100, 50).
			float fGLProjection = fScale - 1.0f;
			float AimX = aimLayer.getPosition().x * fGLProjection;
			float AimY = aimLayer.getPosition().y * fGLProjection;

			if (aniCurNode != null)
				aniCurNode.setPosition(m_PosXY.x * fScale - AimX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - AimY + layerThis.m_BG.m_fOrgScrollY * fScale);
			aniSet.get(nSelectedAni).get(nFrameCount)
					.setScale(m_fOrgScale * fScale * m_fDisScale);
			// 根據情況翻轉
			if (m_bFlip) {
				// Children are mirrored in y only for this draw and restored right after, so the
				// frame nodes keep their unflipped layout between draws.
				int cout = aniCurNode.getChildren().size();
				for (int i = 0; i < cout; i++) {
					CCSprite chd = (CCSprite) aniCurNode.getChildren().get(i);
					chd.setPosition(chd.getPosition().x,
							-chd.getPosition().y);
					chd.setAnchorPoint(0f, 0f);
					chd.setFlipY(true);
				}
			}

			if (fRedOutDelay != 0) {
				// Only the first child is tinted, and its colour is put back after drawing.
				CCSprite chd = (CCSprite) aniCurNode.getChildren().get(0);
				ccColor3B oldColor = chd.getColor();
				chd.setColor(ccColor3B.ccc3(128, 0, 0));
				super.visit(gl, fScale);
				chd.setColor(oldColor);
			} else {
				super.visit(gl, fScale);
			}
			// 如果翻轉了,還原
			if (m_bFlip) {
				int cout = aniCurNode.getChildren().size();
				for (int i = 0; i < cout; i++) {
					CCSprite chd = (CCSprite) aniCurNode.getChildren().get(i);
					chd.setPosition(chd.getPosition().x,
							-chd.getPosition().y);
					// Restores the top-left anchor the unflipped layout uses.
					chd.setAnchorPoint(0f, 1f);
					chd.setFlipY(false);
				}
			}
		}

		public boolean isHit(float x, float y)// 用來判斷是否有打到殭屍的身體
		{
			boolean bHit = false;
			// 翻轉時檢查是否命中部分物件框,如果有就跳出
			if (m_bFlip) {
				// Tests the six object boxes, and edges count as misses. Flipped boxes extend
				// upward from the position; unflipped ones extend downward.
				for (int i = 0; i < 6; i++) {
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data,
							nSelectedAni, nFrameCount, i);
					float fLeft = m_PosXY.x + rect.x * m_fOrgScale
							* m_fDisScale;
					float fTop = m_PosXY.y + rect.y * m_fOrgScale
							* m_fDisScale;
					float fRight = fLeft + rect.dx * m_fOrgScale
							* m_fDisScale;
					float fBottom = fTop + rect.dy * m_fOrgScale
							* m_fDisScale;
					if (x > fLeft && x < fRight && y > fTop && y < fBottom) {
						bHit = true;
						break;
					}
				}
			}
			// 沒翻轉的情況
			else {
				for (int i = 0; i < 6; i++) {
					SpriteManager.AEERECT rect = spm.getObejctArea(m_data,
							nSelectedAni, nFrameCount, i);
					float fLeft = m_PosXY.x + rect.x * m_fOrgScale
							* m_fDisScale;
					float fTop = m_PosXY.y - rect.y * m_fOrgScale
							* m_fDisScale;
					float fRight = fLeft + rect.dx * m_fOrgScale
							* m_fDisScale;
					float fBottom = fTop - rect.dy * m_fOrgScale
							* m_fDisScale;
					if (x > fLeft && x < fRight && y < fTop && y > fBottom) {
						bHit = true;
						break;
					}
				}
			}
			return bHit;
		}

		// 是否有命中頭部
		public boolean isHeadHit(float x, float y) {
			boolean bHit = false;
			// 翻轉時的檢查
			if (m_bFlip) {
				// Only the box of the current weak point counts, looked up through m_nAreaOrder.
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data,
						nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float fLeft = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				float fTop = m_PosXY.y + rect.y * m_fOrgScale * m_fDisScale;
				float fRight = fLeft + rect.dx * m_fOrgScale * m_fDisScale;
				float fBottom = fTop + rect.dy * m_fOrgScale * m_fDisScale;
				if (x > fLeft && x < fRight && y > fTop && y < fBottom) {
					bHit = true;
				}
			}
			// 沒翻轉的情況
			else {
				SpriteManager.AEERECT rect = spm.getDamageArea(m_data,
						nSelectedAni, nFrameCount, m_nAreaOrder[m_nWeekPoint]);
				float fLeft = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
				float fTop = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
				float fRight = fLeft + rect.dx * m_fOrgScale * m_fDisScale;
				float fBottom = fTop - rect.dy * m_fOrgScale * m_fDisScale;
				if (x > fLeft && x < fRight && y < fTop && y > fBottom) {
					bHit = true;
				}
			}
			return bHit;
		}

		// 頭部有被打中
		public void HeadHit() {
			// 死亡實作
			SpriteManager.STFrame f = spm.getFrame(m_data, nSelectedAni,// 先取動作軌跡
					super.nFrameCount);
			// Same re-centring as the HP death in FrameMove.
			super.m_PosXY.x = super.m_PosXY.x + f.x * m_fOrgScale + (f.dx / 2) * m_fOrgScale;
			super.m_PosXY.y = super.m_PosXY.y - f.y * m_fOrgScale - (f.dy / 2) * m_fOrgScale;
			super.SetAni(1);
			super.nFrameCount = 0;

			float streamVolumeCurrent = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, streamVolumeCurrent * 2,
					streamVolumeCurrent * 2, 0, 0, 1);
			sound_pool.play(sound_jombihit, streamVolumeCurrent * 2,
					streamVolumeCurrent * 2, 0, 0, 1);
			// nNormalOP is raised here only, on head-shot kills.
			layerThis.nNormalOP++;
			CVibratorManager.SetVibe(300);
		}

		// 打中
		public void Hit(float fAtk) {
			// Only a walking zombie takes damage, so hits during the death animation are ignored.
			if (nSelectedAni == 0) {
				fHP -= fAtk;
				fRedOutDelay = 0.2f;
				float streamVolumeCurrent = m_audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool
						.play(sound_jombiscream, streamVolumeCurrent * 2,
								streamVolumeCurrent * 2, 0, 0, 1);
				sound_pool.play(sound_jombihit, streamVolumeCurrent * 2,
						streamVolumeCurrent * 2, 0, 0, 1);
				CVibratorManager.SetVibe(150);
			}
		}
	}

	/**
	 * Walker with a fixed speed per second. It pauses on its last walk frame, and after a head
	 * shot it plays 2, 4, then 5 before finishing.
	 */
	class CJombieD_Boss20 extends CJunAniSprite {
		CGPoint vecTarget = new CGPoint();// 這是要追蹤的目標,是指定好的位置
		float fHP = 3;
		float fRedOutDelay = 0.0f;
		int nStayDelay = 5;// 用來控制動畫播完後會停留幾次
		float m_fOrgScale = 0.25f;
		float m_fDisScale = 0;
		float m_fDeadTime = 2.0f;// 死亡會延遲這麼多的時間
		CCSprite sprArea;
		boolean m_bFlip = false;

		@Override
		void Relese() {
			fHP = 3;
			fRedOutDelay = 0.0f;
			nStayDelay = 5;
			super.Relese();
		}

		public CJombieD_Boss20(SpriteManager.STSpriteData def, float x, float y,
				float z) {
			super(def, x, y);
			sprArea = CCSprite.sprite("sorce/fire.png");
			this.m_fPosZ = z;
			m_fDisScale = 500f / Math.abs(this.m_fPosZ);

			CCNode aniCurNode = null;
			int cout = aniSet.get(nSelectedAni).size();
			// Once, at construction, the last child of every walk frame gets the texture for
			// avatar resource 4.
			for (int i = 0; i < cout; i++) {
				aniCurNode = aniSet.get(nSelectedAni).get(i);// 取出第i幀的節點

				((CCSprite) aniCurNode.getChildren().get(
						aniCurNode.getChildren().size() - 1))
						.setTexture(CCTextureCache.sharedTextureCache()
								.addImage(
										"sprite/"
												+ spm.getAvatarRes(m_data, 4, 1)
												+ ".png"));
			}
		}

		public void SetPosition(float x, float y, float z) {
			super.SetPosition(x, y);
			m_fPosZ = z;
			m_fDisScale = 500f / Math.abs(this.m_fPosZ);
		}

		// 設置追蹤的目標
		public void SetTarget(float x, float y) {
			vecTarget.x = x;
			vecTarget.y = y;
			// Unlike CJombieE, this one flips on x.
			if (vecTarget.x < m_PosXY.x) {
				m_bFlip = true;
			} else
				m_bFlip = false;
		}

		// 動作 0 走動, 播完 2 之後依序播 4, 5, 5 會播到死亡延遲結束
		@Override
		boolean FrameMove(float fTimeDelta) {
			// Time-based movement at 20 units per second, so a 0.05 s tick moves 1 unit. The move
			// happens before the frame advances.
			float fMoveScal = 20 * fTimeDelta;
			CGPoint curDir = new CGPoint();
			curDir.x = vecTarget.x - m_PosXY.x;
			curDir.y = vecTarget.y - m_PosXY.y;
			CJunMath.JunVec2Normalize(curDir);
			if (nSelectedAni == 0
					&& nFrameCount < aniSet.get(nSelectedAni).size() - 1) {
				m_PosXY.x += fMoveScal * curDir.x;
				m_PosXY.y += fMoveScal * curDir.y;
				curDir.x = vecTarget.x - m_PosXY.x;
				curDir.y = vecTarget.y - m_PosXY.y;
				if (CJunMath.getJunVec2Length(curDir) <= fMoveScal
						&& nSelectedAni == 0) {
					layerThis.SetGameOver();
					return false;
				}
			}
			super.nFrameCount++;
			if (super.nFrameCount >= aniSet.get(nSelectedAni).size()) {
				if (nSelectedAni == 2) // 如果最後是跳階段的話
				{
					nSelectedAni = 4;
					super.nFrameCount = 0;
				} else if (nSelectedAni == 4) {
					nSelectedAni = 5;
					super.nFrameCount = 0;
				} else if (nSelectedAni == 5) {
					// m_fDeadTime drops once per completed loop of animation 5, not once per tick.
					m_fDeadTime -= fTimeDelta;
					if (m_fDeadTime <= 0) {
						m_attain.AddKillCount();
						return false;
					}
					super.nFrameCount = 0;
				}
				if (super.nSelectedAni == 0)// 如果是走動中
				{
					// Holds the last walk frame. After each pass the frame is set back to the last
					// one, so it shows for four extra ticks. Then the walk restarts and nStayDelay
					// goes back to 5.
					if (--nStayDelay <= 0) {
						nFrameCount = 0;
						nStayDelay = 5;
					} else
						nFrameCount = aniSet.get(nSelectedAni).size() - 1;
				}

			}
			// 這部分是用來看是否要回復嚕
			fRedOutDelay -= fTimeDelta;
			if (fRedOutDelay <= 0) {
				fRedOutDelay = 0;
				// 如果沒有血量且不是死亡動作中,就進到死亡
				if (fHP <= 0 && nSelectedAni != 1) {
					SpriteManager.STFrame f = spm.getFrame(m_data, nSelectedAni,// 先取動作軌跡
							super.nFrameCount);
					super.nSelectedAni = 1;
					super.nFrameCount = 0;
					m_PosXY.x = m_PosXY.x + f.x * m_fOrgScale + (f.dx / 2) * m_fOrgScale;
					m_PosXY.y = m_PosXY.y - f.y * m_fOrgScale - (f.dy / 2) * m_fOrgScale;
					float streamVolumeCurrent = m_audioManager
							.getStreamVolume(AudioManager.STREAM_MUSIC);
					sound_pool.play(sound_jombidead, streamVolumeCurrent,
							streamVolumeCurrent, 0, 0, 1);
					CVibratorManager.SetVibe(300);
				}
			}

			// This raw position is overwritten with the scaled one in visit.
			aniSet.get(nSelectedAni).get(nFrameCount)
					.setPosition(m_PosXY.x, m_PosXY.y);

			return true;
		}

		@Override
		void visit(GL10 gl, float fScale)// 這段都透過系統給的縮放比率縮放了
		{
			CCNode aniCurNode = aniSet.get(nSelectedAni).get(nFrameCount);// 取出目前這一幀的節點

			float fGLProjection = fScale - 1.0f;
			float AimX = aimLayer.getPosition().x * fGLProjection;
			float AimY = aimLayer.getPosition().y * fGLProjection;

			if (aniCurNode != null)
				aniCurNode.setPosition(m_PosXY.x * fScale - AimX
						+ layerThis.m_BG.m_fOrgScrollX * fScale, m_PosXY.y
						* fScale - AimY + layerThis.m_BG.m_fOrgScrollY * fScale);
			aniSet.get(nSelectedAni).get(nFrameCount)
					.setScale(m_fOrgScale * fScale * m_fDisScale);

			// While flashing red, the sprite is drawn unflipped.
			if (fRedOutDelay != 0) {
				CCSprite chd = (CCSprite) aniCurNode.getChildren().get(0);
				ccColor3B oldColor = chd.getColor();
				chd.setColor(ccColor3B.ccc3(128, 0, 0));
				super.visit(gl, fScale);
				chd.setColor(oldColor);
			} else {
				// 根據情況翻轉
				if (m_bFlip) {
					int cout = aniCurNode.getChildren().size();
					for (int i = 0; i < cout; i++) {
						CCSprite chd = (CCSprite) aniCurNode.getChildren()
								.get(i);
						chd.setPosition(-chd.getPosition().x,
								chd.getPosition().y);
						chd.setAnchorPoint(1f, 1f);
						chd.setFlipX(true);
					}
				}

				super.visit(gl, fScale);
				// 如果翻轉了,還原
				if (m_bFlip) {
					int cout = aniCurNode.getChildren().size();
					for (int i = 0; i < cout; i++) {
						CCSprite chd = (CCSprite) aniCurNode.getChildren()
								.get(i);
						chd.setPosition(-chd.getPosition().x,
								chd.getPosition().y);
						chd.setAnchorPoint(0f, 1f);
						chd.setFlipX(false);
					}
				}
			}
		}

		// 命中身體
		public boolean isHit(float x, float y) {
			// Uses only box 0, always with the unflipped layout, whatever m_bFlip is.
			boolean bHit = false;
			SpriteManager.AEERECT rect = spm.getObejctArea(m_data,
					nSelectedAni, nFrameCount, 0);
			float fLeft = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
			float fTop = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
			float fRight = fLeft + rect.dx * m_fOrgScale * m_fDisScale;
			float fBottom = fTop - rect.dy * m_fOrgScale * m_fDisScale;
			if (x > fLeft && x < fRight && y < fTop && y > fBottom) {
				bHit = true;
			}

			return bHit;
		}

		// 命中頭部
		public boolean isHitHead(float x, float y) {
			boolean bHit = false;
			SpriteManager.AEERECT rect = spm.getDamageArea(m_data,
					nSelectedAni, nFrameCount, 0);
			float fLeft = m_PosXY.x + rect.x * m_fOrgScale * m_fDisScale;
			float fTop = m_PosXY.y - rect.y * m_fOrgScale * m_fDisScale;
			float fRight = fLeft + rect.dx * m_fOrgScale * m_fDisScale;
			float fBottom = fTop - rect.dy * m_fOrgScale * m_fDisScale;
			if (x > fLeft && x < fRight && y < fTop && y > fBottom) {
				bHit = true;
			}
			return bHit;
		}

		// 爆頭後的結果
		public void HeadHit() {
			// 死亡實作
			nSelectedAni = 2;
			// A head shot deals no damage. It starts animation 2, and the 2, 4, 5 chain in
			// FrameMove ends the sprite.
			nFrameCount = 0;

			float streamVolumeCurrent = m_audioManager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			sound_pool.play(sound_jombidead, streamVolumeCurrent * 2,
					streamVolumeCurrent * 2, 0, 0, 1);
		}

		// 打到身體的結果
		public void Hit(float fAtk) {
			// 動作 2, 3 時不吃傷害
			if (nSelectedAni != 2 && nSelectedAni != 3) {
				// Animations 2 and 3 ignore body hits.
				fHP -= fAtk;
				fRedOutDelay = 0.2f;
				float streamVolumeCurrent = m_audioManager
						.getStreamVolume(AudioManager.STREAM_MUSIC);
				sound_pool.play(sound_jombiscream, streamVolumeCurrent * 2,
						streamVolumeCurrent * 2, 0, 0, 1);
				sound_pool.play(sound_jombihit, streamVolumeCurrent * 2,
						streamVolumeCurrent * 2, 0, 0, 1);
				spm.getDamageArea(m_data, nSelectedAni, nFrameCount, 0);
				CVibratorManager.SetVibe(150);
			}
		}
	}

	CJunImage_2Pieces m_BG;

	/**
	 * In this file, only CJombieE.HeadHit raises this count.
	 */
	int nNormalOP = 0;// 過程中殺掉的數量
	AudioManager m_audioManager;
	SoundPool sound_pool;
	int sound_jombidead;
	int sound_jombihit;
	int sound_jombiscream;
	GameLayer layerThis;
	SpriteManager spm;
	AimLayer aimLayer;
}
