package qualeren.jun.sniper;
import android.content.Context;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;

import java.io.IOException;
import java.io.InputStream;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCLabelAtlas;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer
{
	
	int nOneKillCount;										//1킬 카운트
	int nMaxCombo;												//최대 콤보
	
	int nEasyOP;
	int nNormalOP;
	int nHardOP;
	int nExtremeOP;
	
	int nEasyScore;
	int nNormalScore;
	int nHardScore;
	int nExtremeScore;
	
	//out테스트
	CJunMemoryManager	dmOut;
	List<CJunFontEffect>	listOut;
	
	CJunMemoryManager	dmCombo;
	List<CJunFontEffect>	listCombo;
	
	int nSceneMode;											//현재 씬 모드
	
	//Aim테스트
	CGPoint vecMove;
	
	ComboCounter m_comboCounter;								//콤보 카운트.
	int m_nStage;
	
	AudioManager m_audioManager;								//볼륨 매니저.
	TraningLayer layerThis;
	
	SoundPool sound_pool;										//지연 로딩을 위한 음원 모음.
	int sound_resultsuccess;
	int sound_gameover;
	
	SpriteManager.STSpriteData ResultNumSpriteData;						//리스트 숫자 스프라이트 데이터
	
	AimLayer aimLayer;
	
	void Release()
	{		
		
	}
	
	/**
	* 콤보 마크를 소환한다.
	* @param X				X 좌표.
	* @param Y				Y 좌표.
	*/
	void CreateComboMark(float X,float Y)
	{
		//범위 안쪽으로 들어 오면 소환한다.
		if(listCombo.size()< dmCombo.GetSize())
		{
			//콤보 마크 효과를 가져오고.
			CComboMarkEffect pData = (CComboMarkEffect) dmCombo.GetData();
			
			//좌표를 지정해주고 모습은 읽어온다.
			pData.SetPosition(X,Y);
			pData.SetNum(m_comboCounter.Get());
			
			listCombo.add(pData);
		}
	}
	
	void CreateOutMark(float X,float Y)
	{
		
		
		if(listOut.size() < dmOut.GetSize())
		{
			CJunFontEffect pData = (CJunFontEffect) dmOut.GetData();
			
			pData.SetPosition(X,Y);
			
			listOut.add(pData);
			
			// The combo is reset only when an out mark is actually added. If the pool is full, the
			// combo carries on.
			m_comboCounter.Reset();
		}
	}
	
	/**
	* 줌인시의 이동을 연출한다.
	* @param X					X 좌표
	* @param Y					Y 좌표
	*/
	void ZoomInMove(float X,float Y)
	{
		// Only acts while not zoomed in.
		if(aimLayer.bZoomIn == false)
		{
			CGPoint ptVec = new CGPoint();
			// The touch is measured from a point 94 right and 100 down from the top-left corner.
			// For example, X=144, Y=100 gives (50, 0).
			ptVec.x = X - 94;
			ptVec.y = (height - Y) - (height - 100);
			
			float fLen = CJunMath.getJunVec2Length(ptVec);
			
			//반경 안으로 들어 왔는지 체크한다.
			if(fLen < 100)
			{
				CGPoint ptNor = new CGPoint();
				ptNor.x = ptVec.x;
				ptNor.y = ptVec.y;
				
				ptNor.x = ptNor.x / fLen * 50;
				ptNor.y = ptNor.y / fLen * 50;
				
				//안쪽이면 해당 방향으로 이동할수 있게 한다.
				vecMove.x = ptVec.x / fLen * aimLayer.fSpeed;
				vecMove.y = ptVec.y / fLen * aimLayer.fSpeed;	
				
				aimLayer.fSpeed *= 1.1f;
				
				if(aimLayer.fSpeed > 5.0f)
				{
					aimLayer.fSpeed = 5.0f;
				}
				
			}
		}
	}
	
	public void FrameMove8(float fElipsedTime)
	{

	}
	
	public void SetGameOver()
	{
		// Scene mode 3 runs FrameMoveFailed every 0.1 seconds.
		layerThis.nSceneMode = 3;
		
		layerThis.schedule("FrameMoveFailed",0.1f);				
		float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC );
		sound_pool.play(layerThis.sound_gameover, fVolume, fVolume,0, 0, 1.0f);
	}
	
	
	//리소스를 미리 로딩 하기 위한 함수들
	public void PreVisit(GL10 gl,String pName)
	{
		InputStream pInfo = null;
		
		//파일 정보를 가져오고 없으면 그대로 넘는다.
		try
		{
			// Opening the asset only checks that it exists. If the file is absent, loading is
			// skipped.
			Context pContext = CCDirector.sharedDirector().getActivity();
			pInfo = pContext.getAssets().open(pName);
		}
		catch(IOException e)
		{
			return;
		}
		
		//파일만 있는 상태라면
		if(pInfo != null)
		{
			CCTextureCache pTexture = CCTextureCache.sharedTextureCache();
			
			CCSprite pData = CCSprite.sprite(pTexture.addImage(pName));
			
			// Drawing at scale 0 sends the cached texture through the draw path without anything
			// becoming visible.
			pData.setScale(0);
			pData.visit(gl);
		}

	}
	
	/**
	* 반복적으로 리소스를 로딩한다.	
	* @param pName			기본스트링
	* @param pExName			확장자
	* @param nStartFrame	시작 프레임 번호.
	* @param nFrameCount	마지막 프레임 번호.
	*/
	public void PreVisitLoop(GL10 gl,String pName,String pExName,int nStartFrame,int nFrameCount)
	{
		String strNameTemp = "";
		InputStream pInfo = null;
		
		int i;
		// The range is inclusive and names have no zero padding, so "img", 3, ".png" gives
		// "img3.png". Absent frames are skipped.
		for(i = nStartFrame;i <= nFrameCount;i++)
		{
			strNameTemp = "";
			strNameTemp = pName+i+pExName;
			
			try
			{
				Context pContext = CCDirector.sharedDirector().getActivity();
				pInfo = pContext.getAssets().open(strNameTemp);
			}
			catch(IOException e)
			{
				continue;
			}
			
			if(pInfo == null)continue;
			
			CCTextureCache pTexture = CCTextureCache.sharedTextureCache();
			
			CCSprite pData = CCSprite.sprite(pTexture.addImage(strNameTemp));
			
			pData.setScale(0);
			pData.visit(gl);
			
			
		}
	}
	
	public void SetTrainingOPVIEW(int nIndex)
	{
		UserInfo.CTrainingOPInfo pInfo = UserInfo.listTrainingOPInfo.get(nIndex);
		
		// Only state 0 becomes 2. Any other state is left as is.
		if(pInfo.m_byState == 0)
		{
			pInfo.m_byState = 2;
		}
	}
	
	public boolean SetTrainingOPRESERV(int nIndex)
	{
		UserInfo.CTrainingOPInfo pInfo = UserInfo.listTrainingOPInfo.get(nIndex);
		
		if(pInfo == null)return false;
		
		// Overwrites any state. Case 6 or a touch on the result later turns 3 into 1.
		pInfo.m_byState = 3;
		
		return true;
	}
	
	@Override
	public String toString()
	{
		return "TraningLayer";
	}
	
	
	class COutMarkEffect extends CJunFontEffect
	{

		public COutMarkEffect(SpriteManager.STSpriteData pData, float X, float Y)
		{
			super(pData, X, Y);
		}
	}
	
	
	class COrgSetup extends CJunAniSprite
	{
		boolean	m_bActive;						//활성화 여부..
		
		public COrgSetup(SpriteManager.STSpriteData pData, float X, float Y)
		{
			super(pData, X, Y);
			
			m_bActive = false;
			
			// Starts with the mode currently saved, so the selection shows the active choice.
			nSelectedAni = UserInfo.byOrMode;
		}
				
		void visit(GL10 gl,float fElipsedTime)
		{
			// While inactive, nothing is drawn and touches are ignored.
			if(m_bActive == false)return;
			
			super.visit(gl,fElipsedTime);
		}

		/**
		* 터치 시작을 처리 한다.
		* @param event	터치 이벤트
		*/
		void SetToucheBegin(MotionEvent event)
		{
			if(m_bActive == false)return;
			
			// Converts touch pixels to layout units and flips Y so it grows upward.
			float fX = event.getX()*UserInfo.fScreenWidthScale;
			float fY = TraningLayer.this.height - event.getY()*UserInfo.fScreenHeightScale;
			
			//누른 항목을 선택 상태로 만든다.
			if(fY > TraningLayer.this.height - 298 && fY < TraningLayer.this.height - 159)
			{
				if(fX > 158 && fX < 330)
				{
					nSelectedAni = 0;
				}
				else if(fX > 346 && fX < 455)
				{
					nSelectedAni = 1;
				}
				else if(fX > 471 && fX < 581)
				{
					nSelectedAni = 2;
				}
			}
			
			//적용 버튼 락..눌리면 비활성화
			if(fX > 360 && fX < 445)
			{
				if(fY > TraningLayer.this.height - 350 && fY < TraningLayer.this.height - 310)
				{
					switch(nSelectedAni)
					{
						case 0:
							UserInfo.byOrMode = 0;
							break;
						case 1:
							UserInfo.byOrMode = 1;
							break;
						case 2:
							UserInfo.byOrMode = 2;
							break;
					}
					m_bActive = false;	
				}
				
			}
			

		}
		
		/**
		 * Toggles visibility. Each call flips the panel.
		 */
		void SetActive()
		{
			if(m_bActive)
			{
				m_bActive = false;
			}
			else
			{
				m_bActive = true;
			}
		}
	}//class COrgSetup extends CJunAniSprite
	
	class CResultNumNode extends CJunFontEffect
	{

		public CResultNumNode(SpriteManager.STSpriteData pData, float X, float Y)
		{
			super(pData, X, Y);
		}
		
		void visit(GL10 gl,float fElipsedTime)
		{
			// A bottom-right anchor makes each digit grow leftward from its position.
			aniSet.get(nSelectedAni).get(nFrameCount).setAnchorPoint(1,0);
			
			super.visit(gl,fElipsedTime);
		}
		
		public boolean FrameMove(float fElipsedTime)
		{
			// Loops the digit frames endlessly and always stays alive.
			nFrameCount++;
				
			//현재 모션이 끝났다면 반복
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				nFrameCount = 0;
			}
			
			return true;
		}
		
	}//class CResultNumNode extends CJunFontEffect
	
	class CResult extends CJunAniSprite
	{
		float	fTime;								//시간
		int		nOneKillPoint;						//1킬 포인트
		int		nStep;								//결과 진행 단계.
		float	fStepCount;						//단계용 카운트
		
		int		m_nOPCount;						//도전항목 성공 카운트
		int		m_nMedalCount;					//메달 카운트
		int		m_nScore;							//점수
		
		List<CResultNumNode> listResultNum;
		List<CCLabelAtlas> listResultNum2;
		
		public CResult(SpriteManager.STSpriteData pData, float X, float Y)
		{
			super(pData, X, Y);
			
			fTime = 0.0f;
			nOneKillPoint = 0;
			
			nStep = 0;
			fStepCount = 0.0f;
			m_nOPCount	= 0;
			m_nMedalCount = 0;
			m_nScore = 0;
			
			listResultNum = new LinkedList<CResultNumNode>();
			listResultNum2 = new LinkedList<CCLabelAtlas>();
		}
		
		void visit(GL10 gl,float fElipsedTime)
		{
			// With animation 2 or 3, the background frame is drawn first, then the numbers, then
			// the animation on top. With 0 or 1, the animation is drawn under the numbers.
			CCNode pSprite = null;
			
			//뒷배경 이미지를 출력 해야하는 경우
			if(nSelectedAni >1)
			{
				pSprite = aniSet.get(1).get(0);
				pSprite.setPosition(m_PosXY.x,m_PosXY.y);
				pSprite.visit(gl);
			}
			
			//담을 넘기기 용 에니메이션
			if(nSelectedAni <= 1)
			{
				super.visit(gl,fElipsedTime);
			}
			
			//결과 진행 단계가 진행중인 경우 출력한다.
			if(nStep > 0)
			{
				int i;
				int nTotal;
				
				nTotal = listResultNum.size();
				for(i = 0; i< nTotal;i++)
				{
					listResultNum.get(i).visit(gl,1.0f);;
				}
				
				nTotal = listResultNum2.size();
				for(i = 0; i< nTotal;i++)
				{
					listResultNum2.get(i).visit(gl);
				}
			}
						
			
			//현재 에니메이션의 위치를 지정한다.
			aniSet.get(nSelectedAni).get(nFrameCount).setPosition(m_PosXY.x,m_PosXY.y);
			
			//메인 에니메이션을 그려준다.
			if(nSelectedAni > 1)
			{
				super.visit(gl,fElipsedTime);
			}
		}
		
		/**
		 * Resets everything, including both number lists, so the result sequence can run again
		 * from animation 0.
		 */
		void Init()
		{
			nSelectedAni = 0;
			nFrameCount = 0;
			
			fTime = 0.0f;
			
			nOneKillPoint = 0;
			
			nStep = 0;
			fStepCount = 0.0f;
			
			m_nOPCount = 0;
			m_nMedalCount = 0;
			m_nScore = 0;
			
			listResultNum.clear();
			listResultNum2.clear();
		}

		/**
		 * 게임 결과 발표.
		 * 
		 * @param fElipsedTime
		 */
		boolean FrameMove(float fElipsedTime)
		{
			int i;
			int nTotal;
			
			// Animation 0 leads into 1 and starts step 1. Animation 2 leads into 3. Animations 1
			// and 3 loop. Returning false after saving tells the owner to remove this result.
			nFrameCount++;
					
			//현재 모션이 끝났다면
			if(nFrameCount >= aniSet.get(nSelectedAni).size())
			{
				//도로대 모션일 경우 종이가 넘어가면 뒷 화면을 다시 출력한다.
				if(nSelectedAni == 0)
				{
					nSelectedAni = 1;
					
					//1킬 카운트 결과를 보여 줄 수 있도록,
					//단계를 진행시킨다.
					nStep = 1;
					
					//순서대로 그릴 수 없으므로 미리 생성해놓는다.
					for(i = 0;i < CJunMath.GetCiphers(layerThis.nOneKillCount);i++)
					{
						
						// Digits step 12 px leftward, matching the 12x16 glyphs of the result
						// font. With 3 digits the spinners sit at x+144, x+132 and x+120.
						CResultNumNode pData = new CResultNumNode(ResultNumSpriteData,
																		  m_PosXY.x+163-(12*i)-19,m_PosXY.y+235-97+9);
						listResultNum.add(pData);
					}
					
					
				}
				//방송일 경우 일단 종료
				else if(nSelectedAni == 2)
				{
					nSelectedAni = 3;
				}
				
				nFrameCount = 0;
			}
					
								
			//가져온 현재 모션을 가져온다.
			CCNode pSprite = aniSet.get(nSelectedAni).get(nFrameCount);
			
			//애니메이션 중앙점을 지정강다.
			pSprite.setPosition(m_PosXY.x,m_PosXY.y);
			pSprite.setAnchorPoint(0,0);
			//안커를 왼쪽 아래로 지정한다.
						
			//방송에 딱 붙어서 1초안에 사라지게 한다.
			//(지금은 1초후 삭제)
			if(nSelectedAni == 3)
			{
				fTime += fElipsedTime;
				
				// fTime only accumulates while animation 3 plays.
				if(fTime >= 1.0f)
				{
					//완성된 정보를 저장하고 false시켜서 레이어를 소멸 시킨다.
					UserInfo.FileSave();
					UserInfo.FileSaveBottleState();
					
					return false;
				}
								
			}
			else if(nSelectedAni == 1)
			{
				
				fStepCount += fElipsedTime;
				
				
				switch(nStep)
				{
				case 1:
					nTotal = listResultNum.size();
					for(i = 0; i< nTotal;i++)
					{
						listResultNum.get(i).FrameMove(fElipsedTime);
					}
					
					if(fStepCount >= 1.0f)
					{			
						CCLabelAtlas fontAtlas = CCLabelAtlas.label(""+layerThis.nOneKillCount,"sorce/result_font.png",12,16,'0');
						
						fontAtlas.setAnchorPoint(1,1);
						// The final label replaces the spinners for this row. It uses the same
						// digit count, so its position tracks the number's width. With 3 digits, x
						// = m_PosXY.x + 115.
						fontAtlas.setPosition(m_PosXY.x+163+6-((12*CJunMath.GetCiphers(layerThis.nOneKillCount))-1)-19,
							      m_PosXY.y+235-97+9);
												
						listResultNum2.add(fontAtlas);
						listResultNum.clear();
						
						for(i = 0;i < CJunMath.GetCiphers(layerThis.nMaxCombo);i++)
						{
							CResultNumNode pData = new CResultNumNode(ResultNumSpriteData,
																			  m_PosXY.x+163-(12*i)-43,m_PosXY.y+235-97-27+9);
							listResultNum.add(pData);
						}
						
						
						nStep = 2;
						fStepCount = 0.0f;
					}
					
					break;
				case 2:
										
					fStepCount += fElipsedTime;
					
					nTotal = listResultNum.size();
					for(i = 0; i< nTotal;i++)
					{
						listResultNum.get(i).FrameMove(fElipsedTime);
					}
					
					if(fStepCount >= 1.0f)
					{
						CCLabelAtlas fontAtlas = CCLabelAtlas.label(""+layerThis.nMaxCombo,"sorce/result_font.png",12,16,'0');
						
						fontAtlas.setAnchorPoint(1,1);
						fontAtlas.setPosition(m_PosXY.x+163+6-((12*CJunMath.GetCiphers(layerThis.nMaxCombo))-1)-43,
							      m_PosXY.y+235-97-27+9);
												
						listResultNum2.add(fontAtlas);
						listResultNum.clear();
						
						
						
						//난이도별 점수 계산
						if(layerThis.nEasyScore >= 21)m_nScore += 5;
						else if(layerThis.nEasyScore >= 11)m_nScore += 4;
						else if(layerThis.nEasyScore >= 6)m_nScore += 3;
						else if(layerThis.nEasyScore >= 2)m_nScore += 2;
						else if(layerThis.nEasyScore == 1)m_nScore += 1;
						
						// Each harder difficulty uses the same thresholds with every tier worth
						// one point more.
						if(layerThis.nNormalScore >= 21)m_nScore += 6;
						else if(layerThis.nNormalScore >= 11)m_nScore += 5;
						else if(layerThis.nNormalScore >= 6)m_nScore += 4;
						else if(layerThis.nNormalScore >= 2)m_nScore += 3;
						else if(layerThis.nNormalScore == 1)m_nScore += 2;
						
						if(layerThis.nHardScore >= 21)m_nScore += 7;
						else if(layerThis.nHardScore >= 11)m_nScore += 6;
						else if(layerThis.nHardScore >= 6)m_nScore += 5;
						else if(layerThis.nHardScore >= 2)m_nScore += 4;
						else if(layerThis.nHardScore == 1)m_nScore += 3;
						
						if(layerThis.nExtremeScore >= 21)m_nScore += 8;
						else if(layerThis.nExtremeScore >= 11)m_nScore += 7;
						else if(layerThis.nExtremeScore >= 6)m_nScore += 6;
						else if(layerThis.nExtremeScore >= 2)m_nScore += 5;
						else if(layerThis.nExtremeScore == 1)m_nScore += 4;
						
						// The score is tier points for each difficulty plus kills times max combo.
						// For example, Easy 12 gives 4, Normal 1 gives 2, Hard 0 gives 0, Extreme
						// 25 gives 8, for 14. Adding 3 kills * 4 combo makes 26. A count of 0 or
						// less adds nothing for that difficulty.
						m_nScore += layerThis.nOneKillCount*layerThis.nMaxCombo;
						// The global score is credited here, at the end of step 2, but is only
						// written to file when animation 3 finishes.
						UserInfo.nScore += m_nScore;
						
						for(i = 0;i < CJunMath.GetCiphers(m_nScore);i++)
						{
							CResultNumNode pData = new CResultNumNode(ResultNumSpriteData,
																			  m_PosXY.x+163-(12*i)-39,m_PosXY.y+235-97-54+11);
							listResultNum.add(pData);
						}
						
						nStep = 3;
						fStepCount = 0.0f;
					}			
					
					break;
				case 3:
									
					fStepCount += fElipsedTime;
					
					nTotal = listResultNum.size();
					for(i = 0; i< nTotal;i++)
					{
						listResultNum.get(i).FrameMove(fElipsedTime);
					}
					if(fStepCount >= 1.0f)
					{						
						nOneKillPoint = 0;
						
						//킬포가 들어갈부분
						if(layerThis.m_nStage == 4)
						{
							nOneKillPoint += layerThis.nEasyOP*25;//M
							nOneKillPoint += layerThis.nNormalOP*25;//M
							nOneKillPoint += layerThis.nHardOP*25;//M
							nOneKillPoint += layerThis.nExtremeOP*25;//M
						}
						else
						{
							nOneKillPoint += layerThis.nEasyOP*5;//E
							nOneKillPoint += layerThis.nNormalOP*10;//N
							nOneKillPoint += layerThis.nHardOP*15;//H
							nOneKillPoint += layerThis.nExtremeOP*20;//E
						}
						
						CCLabelAtlas fontAtlas = CCLabelAtlas.label(""+m_nScore,"sorce/result_font.png",12,16,'0');
						
						fontAtlas.setAnchorPoint(1,0);
						fontAtlas.setPosition(m_PosXY.x+163+6-((12*CJunMath.GetCiphers(m_nScore))-1)-39,
							      m_PosXY.y+235-97-54+11);
												
						listResultNum2.add(fontAtlas);
						listResultNum.clear();
						
						
						
						for(i = 0;i < CJunMath.GetCiphers(nOneKillPoint);i++)
						{
							CResultNumNode pData = new CResultNumNode(ResultNumSpriteData,
																			  m_PosXY.x+163-(12*i),m_PosXY.y+235-97-81+8);
							listResultNum.add(pData);
						}
						
						nStep = 4;
						fStepCount = 0.0f;
					}
					
					break;
				case 4:
					
					fStepCount += fElipsedTime;
					
					nTotal = listResultNum.size();
					for(i = 0; i< nTotal;i++)
					{
						listResultNum.get(i).FrameMove(fElipsedTime);
					}
					if(fStepCount >= 1.0f)
					{						
						CCLabelAtlas fontAtlas = CCLabelAtlas.label(""+nOneKillPoint,"sorce/result_font.png",12,16,'0');
						
						fontAtlas.setAnchorPoint(1,0);
						fontAtlas.setPosition(m_PosXY.x+163+6-((12*CJunMath.GetCiphers(nOneKillPoint))-1),
							      m_PosXY.y+235-97-81+8);
												
						listResultNum2.add(fontAtlas);
						listResultNum.clear();
												
						// This row always ends as the label "0". Its spinner count comes from the
						// value 1.
						for(i = 0;i < CJunMath.GetCiphers(1L);i++)
						{
							CResultNumNode pData = new CResultNumNode(ResultNumSpriteData,
																			  m_PosXY.x+163-(12*i),m_PosXY.y+235-97-108+8);
							listResultNum.add(pData);
						}
						
						
						nStep = 5;
						fStepCount = 0.0f;
					}
					
					break;
				case 5:
					
					fStepCount += fElipsedTime;
					
					nTotal = listResultNum.size();
					for(i = 0; i< nTotal;i++)
					{
						listResultNum.get(i).FrameMove(fElipsedTime);
					}
					if(fStepCount >= 1.0f)
					{						
						CCLabelAtlas fontAtlas = CCLabelAtlas.label("0","sorce/result_font.png",12,16,'0');
						
						fontAtlas.setAnchorPoint(1,0);
						fontAtlas.setPosition(m_PosXY.x+163+6-((12*CJunMath.GetCiphers(1L))-1),
							      m_PosXY.y+235-97-108+8);
												
						listResultNum2.add(fontAtlas);
						listResultNum.clear();
						
						
						nStep = 6;
						fStepCount = 0.0f;
					}
					
					break;
				case 6:
					
					fStepCount += fElipsedTime;
					
					if(fStepCount >= 3.0f)
					{
						//정보 전달 하고 종료 씬으로.
						nSelectedAni = 2;
						
						//효과 음을 플레이 해준다.
						float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC );
						sound_pool.play(sound_resultsuccess, fVolume, fVolume,0, 0, 1.0f);
						
						UserInfo.nOneKillPoint += nOneKillPoint;
						
						int i3,i2;
						for(i3 = 0;i3 < 5;i3++)
						{
							for(i2 = 0; i2 < 20;i2++)
							{
								// Ids are (stage+1)*10000 + (group+1)*100 + index, for 5 groups of
								// 20. For example, stage 2, group 0, index 7 gives 30107. Only
								// entries in state 3 (set by SetTrainingOPRESERV) are moved to
								// state 1. Missing ids are skipped.
								UserInfo.CTrainingOPInfo pInfo = UserInfo.listTrainingOPInfo.get((layerThis.m_nStage+1)*10000+(i3+1)*100+i2);
								
								if(pInfo == null)continue;
								
								if(pInfo.m_byState == 3)
								{
									pInfo.m_byState = 1;
								}
							}
						}
					}
					break;
					
				}
		
			}
				
			return true;
		}
						
		void SetTouchEvent(MotionEvent event)
		{
			//완성된 정보 였냐?
			if(nSelectedAni == 1 && nStep >= 5 && fStepCount >= 1.0f)
			{
				//정보 전달 하고 종료 씬으로.
				
				nSelectedAni = 2;
				float fVolume = m_audioManager.getStreamVolume(AudioManager.STREAM_MUSIC );
				sound_pool.play(sound_resultsuccess, fVolume, fVolume,0, 0, 1.0f);
				
				UserInfo.nOneKillPoint += nOneKillPoint;
				
				int i3,i2;
				for(i3 = 0;i3 < 5;i3++)
				{
					for(i2 = 0; i2 < 20;i2++)
					{
						UserInfo.CTrainingOPInfo pInfo = UserInfo.listTrainingOPInfo.get((layerThis.m_nStage+1)*10000+(i3+1)*100+i2);
						
						if(pInfo == null)continue;
						
						if(pInfo.m_byState == 3)
						{
							pInfo.m_byState = 1;
						}
					}
				}
			}
		}
	}//class CResult extends CJunAniSprite
}
