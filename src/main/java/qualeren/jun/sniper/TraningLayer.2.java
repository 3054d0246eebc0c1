package qualeren.jun.sniper;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Bundle;

import com.brivitec.zombiesniper.R;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;

public class TraningLayer extends CJunLayer {
	CJunImage_2Pieces m_BG;
	SpriteManager.STSpriteData SetupOrgData;
	int nMaxCombo;
	int nEasyOP, nNormalOP, nHardOP, nExtremeOP;
	int nEasyScore, nNormalScore, nHardScore, nExtremeScore;
	int m_nStage;
	boolean bShootDelay;
	boolean bVisited;
	SpriteManager.STSpriteData OneKillSpriteData;
	SpriteManager.STSpriteData ComboSpriteData;
	SpriteManager.STSpriteData GoodSpriteData;
	SpriteManager.STSpriteData MissSpriteData;
	SpriteManager.STSpriteData ComboBSpriteData;
	SpriteManager.STSpriteData ReloadSpriteData;
	COrgSetup setupOrg;
	CCharacter character;
	List<CTargetMark> listTargetMark;
	List<CTargetDrum> listTargetDrum;
	List<CTargetStayPannel> listTargetStayPannel;
	List<CTargetMovePannel> listTargetMovePannel;
	List<CTargetSpeedPannel> listTargetSpeedPannel;
	CJunMemoryManager dmOneKill;
	CJunMemoryManager dmGood;
	CJunMemoryManager dmMiss;
	CJunMemoryManager dmCombo;
	CJunMemoryManager dmComboB;
	CJunMemoryManager dmReload;
	List<CReloadMarkEffect> listReload;
	List<CWall> listWall;
	LinkedList<CTouchMarkEffect> listTouchMark;
	MediaPlayer m_mp;
	SoundPool sound_pool;
	int sound_shoot[];
	int sound_reload;
	int sound_jombiscream;
	int sound_jombidead;
	int sound_jombihit;
	int sound_bound;
	int sound_drumexp;
	int sound_targetcrash;
	int sound_targethit;
	int sound_missionstart;
	int sound_pointup;
	int sound_resultsuccess;
	int sound_gameover;
	int sound_shootafter;
	CCSprite m_BackImage;
	CCSprite windSprite[];
	int m_nWindDirection;
	
	CStage stage;
	CResult m_result;
	CFailedEffect m_failed;
	CMissionTitleEffect m_missionTitle;
	ComboCounter m_comboCounter;
	boolean bInited;
	int nSceneMode; //0:tutorial기다림, 1:진행중, 2:성공결과창, 3:실패결과창, 4:미션보임
	float m_fWhiteOutAlpha;
	boolean bNightMode;
	float fNightOpacity;
	CMagazine magazine;
	CHelp m_help;
	
	class CReloadMarkEffect extends CJunFontEffect
	{
		int m_nLimitLoop=0;
		public CReloadMarkEffect(SpriteManager.STSpriteData Data, float x, float y) {
			super(Data, x, y);
		}
		/**
		 * Plays the animation three times and then returns false. m_nLimitLoop is reset so the
		 * same instance can play again.
		 */
		public boolean FrameMove(float dt)
		{
			nFrameCount++;
			if (nFrameCount>=aniSet.get(nSelectedAni).size())
			{
				nFrameCount = 0;
				m_nLimitLoop++;
				if (m_nLimitLoop >= 3)
				{
					m_nLimitLoop = 0;
					return false;
				}
			}
			return true;
		}
		void visit(GL10 gl, float dt)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// The mark follows the aim layer and is drawn 80 units above it.
			node.setPosition(aimLayer.getPosition().x, aimLayer.getPosition().y + 80);
			if (node!=null) node.visit(gl);
		}
	}
	class CComboBMarkEffect extends CJunFontEffect
	{
		public CComboBMarkEffect(SpriteManager.STSpriteData Data, float x, float y) {
			super(Data, x, y);
		}
		void visit(GL10 gl, float dt)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Here dt acts as a scale factor. With dt=1, fX and fY are 0 and the node sits at
			// m_PosXY plus the background scroll offset.
			float fX = aimLayer.getPosition().x*(dt-1);
			float fY = aimLayer.getPosition().y*(dt-1);
			if (node!=null) node.setPosition(m_PosXY.x*dt-fX+layerThis.m_BG.m_fOrgScrollX*dt,m_PosXY.y*dt-fY+layerThis.m_BG.m_fOrgScrollY*dt);
			if (node!=null) node.setScale(2.0f);
			super.visit(gl, dt);
		}
	}
	class COneKillMarkEffect extends CJunFontEffect
	{
		public COneKillMarkEffect(SpriteManager.STSpriteData Data, float x, float y) {
			super(Data, x, y);
		}
		public boolean FrameMove(float dt)
		{
			// When the frame count reads 1, a white-out flash starts at 0.7 alpha and both
			// white-out timers run every 0.05 s.
			if (nFrameCount==1)
			{
				layerThis.m_fOrgWhiteOutAlpha = 0.7f;
				layerThis.m_fWhiteOutAlpha = 0.7f;
				layerThis.schedule("KillWhiteOut", 0.05f);
				layerThis.schedule("FrameMoveWhiteOut", 0.05f);
			}
			return super.FrameMove(dt);
		}
	}
	void Init()
	{
		bInited = false;
		nSceneMode = 0;
		bNightMode = false;
		fNightOpacity = 0;
		bShootDelay = false;
		nMaxCombo = 0;
		nEasyOP = nNormalOP = nHardOP = nExtremeOP = 0;
		nEasyScore = nNormalScore = nHardScore = nExtremeScore = 0;
		Activity activity = (Activity)CCDirector.sharedDirector().getActivity();
		
		// The player is created only when absent, and it is not started here. ResumeSound both
		// creates it and starts it looping.
		if (m_mp == null)
		{
			m_mp = MediaPlayer.create(activity
					,R.raw.bgm_traning);
		}
		
		m_attain = new CAttainMent();
		m_comboCounter.Reset();
		magazine.Init();
		m_result.Init();
		m_failed.Init();
		
		// Three instances of each hit effect are registered, and one reload effect.
		for(int i=0; i < 3; i++)
		{
			dmOneKill.SetData(new COneKillMarkEffect(OneKillSpriteData, 0, 0));
			dmGood.SetData(new CJunFontEffect(GoodSpriteData, 0, 0));
			dmMiss.SetData(new CJunFontEffect(MissSpriteData, 0, 0));
			dmCombo.SetData(new CComboMarkEffect(ComboSpriteData, 0, 0));
			dmComboB.SetData(new CComboBMarkEffect(ComboBSpriteData, 0, 0));
		}
		dmReload.SetData(new CReloadMarkEffect(ReloadSpriteData, 0, 0));
		
		// The pool is built only once. SoundPool.Builder requires API 21, so older devices use the
		// legacy constructor. Both paths allow 8 streams.
		if (sound_pool==null)
		{
			if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			{
			    AudioAttributes audioAttributes = new AudioAttributes.Builder()
			        .setUsage(AudioAttributes.USAGE_GAME)
			        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
			        .build();
			    
			    sound_pool = new SoundPool.Builder()
			        .setAudioAttributes(audioAttributes)
			        .setMaxStreams(8)
			        .build();
			}
			else sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			// Both shot slots load the same clip. sound_shoot must already hold at least two
			// elements.
			sound_shoot[0] = sound_pool.load(CCDirector.sharedDirector().getActivity(),R.raw.shoot4,  0);
			sound_shoot[1] = sound_pool.load(CCDirector.sharedDirector().getActivity(),R.raw.shoot4,  0);
			sound_reload = sound_pool.load(activity,R.raw.reload1,  0);
			sound_jombiscream = sound_pool.load(activity,R.raw.jombi_scream1,  0);
			sound_jombidead = sound_pool.load(activity,R.raw.jombi_dead1,  0);
			sound_jombihit = sound_pool.load(activity,R.raw.jombi_hit,  0);
			sound_bound = sound_pool.load(activity,R.raw.bound3,  0);
			sound_drumexp = sound_pool.load(activity,R.raw.drum_exp,  0);
			sound_targetcrash = sound_pool.load(activity,R.raw.target_crash,  0);
			sound_targethit = sound_pool.load(activity,R.raw.target_hit,  0);
			sound_missionstart = sound_pool.load(activity,R.raw.mission_start,  0);
			sound_pointup = sound_pool.load(activity,R.raw.result_pointup,  0);
			sound_resultsuccess = sound_pool.load(activity,R.raw.result_success,  0);
			sound_gameover = sound_pool.load(activity,R.raw.game_over,  0);
			sound_shootafter = sound_pool.load(activity,R.raw.shot_after,  0);
		}
		
		SetupOrgData = UserInfo.getCachedSprite("sprite/1056_Setting.bspr");
		setupOrg = new COrgSetup(SetupOrgData, width/2.0f, height/2.0f);
		
		// Loading then proceeds in steps through FrameMoveStepedPreLoad every 0.1 s.
		schedule("FrameMoveStepedPreLoad", 0.1f);
	}
	public synchronized void onBackPressed()
	{
		// Back is ignored until bInited is set. Otherwise the director is paused behind dialog 4.
		if (bInited)
		{
			((Activity)CCDirector.sharedDirector().getActivity()).showDialog(4);
			CCDirector.sharedDirector().pause();
		}
	}
	public synchronized void GoMenu()
	{
		schedule("FrameMoveGoMenu");
	}
	@Override
	public synchronized void onEnter()
	{
		super.onEnter();
	}
	@Override
	public synchronized void onExit()
	{
		super.onExit();
	}
	@Override
	public synchronized void onSaveInstanceState(Bundle outState)
    {
    	outState.putString("layerName", "TraningLayer");
    	
    	if (stage!=null) stage.onSaveInstanceState(outState);
    	
    	// Audio is released here and rebuilt by ResumeSound.
    	if (m_mp!=null)
    	{
        	m_mp.stop();
        	m_mp.release();
        	m_mp = null;
    	}
    	if (sound_pool!=null)
    	{
    		sound_pool.release();
    		sound_pool = null;
    	}
    	unschedule("FrameMove");
    	unschedule("FrameMove10");
    	unschedule("FrameMoveWind");
    	unschedule("FrameMoveMissionTitle");
    	unschedule("FrameMoveTargetMovePannel");
    	unschedule("FrameMoveTargetSpeedPannel");
    	unschedule("FrameMoveClearCheck");
    	
    	// This flag tells RestoreSavedInstanceState to reschedule the game timers.
    	m_bSavedInstanceState = true;
    	super.onSaveInstanceState(outState);
    }
    public synchronized void RestoreSavedInstanceState(Bundle inState)
    {
    	if (m_bSavedInstanceState)
    	{
    		if (stage!=null) stage.RestoreSavedInstanceState(inState);
        	
    		// The intervals are every frame, 0.1 s, 10 s, 0.04 s, 0.04 s and 2 s.
    		schedule("FrameMove");
        	schedule("FrameMove10", 0.1f);
        	schedule("FrameMoveWind", 10f);
        	schedule("FrameMoveTargetMovePannel", 0.04f);
        	schedule("FrameMoveTargetSpeedPannel", 0.04f);
    		schedule("FrameMoveClearCheck", 2f);
        	m_bSavedInstanceState = false;
    	}
		super.RestoreSavedInstanceState(inState);
    }
    public void ResumeSound()
    {
    	Activity activity = (Activity)CCDirector.sharedDirector().getActivity();
    	if (m_mp==null)
    	{
    		m_mp = MediaPlayer.create(activity
					,R.raw.bgm_traning);
    		m_mp.setLooping(true);
    	    m_mp.start();
    	}
    	if (sound_pool==null)
		{
    		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.LOLLIPOP)
			{
			    AudioAttributes audioAttributes = new AudioAttributes.Builder()
			        .setUsage(AudioAttributes.USAGE_GAME)
			        .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
			        .build();
			    
			    sound_pool = new SoundPool.Builder()
			        .setAudioAttributes(audioAttributes)
			        .setMaxStreams(8)
			        .build();
			}
			else sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			sound_reload = sound_pool.load(activity,R.raw.reload1,  0);
			sound_jombiscream = sound_pool.load(activity,R.raw.jombi_scream1,  0);
			sound_jombidead = sound_pool.load(activity,R.raw.jombi_dead1,  0);
			sound_jombihit = sound_pool.load(activity,R.raw.jombi_hit,  0);
			sound_bound = sound_pool.load(activity,R.raw.bound3,  0);
			sound_drumexp = sound_pool.load(activity,R.raw.drum_exp,  0);
			sound_targetcrash = sound_pool.load(activity,R.raw.target_crash,  0);
			sound_targethit = sound_pool.load(activity,R.raw.target_hit,  0);
			sound_missionstart = sound_pool.load(activity,R.raw.mission_start,  0);
			sound_pointup = sound_pool.load(activity,R.raw.result_pointup,  0);
			sound_resultsuccess = sound_pool.load(activity,R.raw.result_success,  0);
			sound_gameover = sound_pool.load(activity,R.raw.game_over,  0);
			sound_shootafter = sound_pool.load(activity,R.raw.shot_after,  0);
		}
    }
	@Override
	public void visit(GL10 gl) {
		
		// In mode 0 only the clear and, on stage 0, the help screen are drawn; the game scene is
		// skipped.
		if (nSceneMode==0)
		{
			gl.glClearColor(0, 0, 0, 1.0f);
			gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT);
			if (m_nStage==0)
			{
				if (m_help!=null)
				{
					m_help.visit(gl);
					return;
				}
			}
			// visit() sets bVisited and FrameMoveStepedPreLoad clears it after one loading step,
			// so loading advances at most one step per drawn frame.
			if (!bVisited)
			{
				bVisited = true;
			}
			return;
		}
		// Walls and all target kinds are merged into one list so they can be depth-ordered
		// together. Null entries are skipped.
		List<CJunObject> listVisitedObject = new ArrayList<CJunObject>();
		gl.glClearColor(0, 0, 0, 1.0f);
		gl.glClear(GL10.GL_COLOR_BUFFER_BIT | GL10.GL_DEPTH_BUFFER_BIT | GL10.GL_STENCIL_BUFFER_BIT);
		if (m_BackImage != null)m_BackImage.visit(gl);
		if (m_BG!=null) m_BG.visit(gl, 1.0f, 1.0f);
		int i;
		int j;
		i=0;j=listWall.size();
		for(;i<j;i++)
		{
			CJunObject obj = listWall.get(i);
			if (obj!= null) listVisitedObject.add(obj);
		}
		i=0;j=listTargetDrum.size();
		for(;i<j;i++)
		{
			CJunObject obj = listTargetDrum.get(i);
			if (obj!=null) listVisitedObject.add(obj);
		}
		i=0;j=listTargetStayPannel.size();
		for(;i<j;i++)
		{
			CJunObject obj = listTargetStayPannel.get(i);
			if (obj!=null) listVisitedObject.add(obj);
		}
		i=0;j=listTargetMovePannel.size();
		for(;i<j;i++)
		{
			CJunObject obj = listTargetMovePannel.get(i);
			if (obj!=null) listVisitedObject.add(obj);
		}
		i=0;j=listTargetSpeedPannel.size();
		for(;i<j;i++)
		{
			CJunObject obj = listTargetSpeedPannel.get(i);
			if (obj!=null) listVisitedObject.add(obj);
		}
		// order the objects by depth before drawing
		if (listVisitedObject.size() > 1)
		{
			i=1;j=listVisitedObject.size();
			for(;i<j;i++)
			{
				int n=0;int p=listVisitedObject.size()-1;
				for(;n<p;n++)
				{
					CJunObject obj1 = listVisitedObject.get(n);
					CJunObject obj2 = listVisitedObject.get(i);
					// A swap happens when the earlier slot has the larger m_fPosZ, which moves
					// smaller depths forward so they are drawn first and larger depths draw over
					// them.
					if (obj1.m_fPosZ > obj2.m_fPosZ)
					{
						listVisitedObject.set(n, obj2);
						listVisitedObject.set(i, obj1);
					}
				}
			}
		}
		
		i=0;j=listVisitedObject.size();
		for(;i<j;i++)
		{
			CJunObject obj = listVisitedObject.get(i);
			obj.visit(gl,1.0f);
		}
		i=0;j=listTargetMark.size();
		
		for(;i<j;i++) listTargetMark.get(i).visit(gl);
		
		if (bNightMode)
		{
			// For example, fNightOpacity 0.5 gives opacity 127.
			m_NightFillter.setOpacity((int)(255*fNightOpacity));
			m_NightFillter.visit(gl);
		}
		
		aimLayer.visit(gl);
		character.visit(gl);
		setupOrg.SetPosition(width/2.0f, height/4.0f);
		setupOrg.visit(gl,1.0f);
		
		super.visit(gl);
		magazine.visit(gl);
		// nEquipedBullet must be a valid index into listHaveBullets.
		lblaReloadCount.setString(UserInfo.listHaveBullets.get(UserInfo.nEquipedBullet).nQuntity+"");
		lblaReloadCount.visit(gl);
		
		i=0;j=listReload.size();
		for(;i<j;i++)
		{
			listReload.get(i).visit(gl, 1.0f);
		}
		i=0;j=listTouchMark.size();
		for(;i<j;i++)
		{
			listTouchMark.get(i).visit(gl, 1.0f);
		}
		// m_nWindDirection is an offset from index 5, so -5 selects windSprite[0]; the value must
		// keep 5+m_nWindDirection inside the array.
		windSprite[5+m_nWindDirection].visit(gl);
		m_attain.visit(gl);
		if (m_fWhiteOutAlpha>0)
		{
			// For example, alpha 0.7 gives (int)178.5 = 178.
			m_Fillter.setOpacity((int)(0xff*m_fWhiteOutAlpha));
			m_Fillter.visit(gl);
		}
		
		// Result, failure and mission overlays are drawn after the scene so they cover it.
		if (nSceneMode==2)
		{
			m_GameOverFillter.visit(gl);
			m_result.visit(gl, 1);
		}
		if (nSceneMode==3)
		{
			m_GameOverFillter.visit(gl);
			m_failed.visit(gl, 2);
		}
		if (nSceneMode==4)
		{
			if (m_missionTitle!=null)m_missionTitle.visit(gl, 2);
		}
		if (m_help!=null) m_help.visit(gl);
	}
	public synchronized void CreateJombie1(float dt)
	{
		creater.CreateMonster(0);
		unschedule("CreateJombie1");
		// Reschedules itself with a new random delay in [t, 2t), for example t=3 gives 3 to 6
		// seconds. The timer is unscheduled first so the new interval takes effect.
		schedule("CreateJombie1", creater.fCreateTimes[0]+((float)(Math.random()*creater.fCreateTimes[0])));
	}
	public synchronized void CreateJombie2(float dt)
	{
		creater.CreateMonster(1);
		unschedule("CreateJombie2");
		schedule("CreateJombie2", creater.fCreateTimes[1]+((float)(Math.random()*creater.fCreateTimes[1])));
	}
	public synchronized void CreateJombie3(float dt)
	{
		creater.CreateMonster(2);
		unschedule("CreateJombie3");
		schedule("CreateJombie3", creater.fCreateTimes[2]+((float)(Math.random()*creater.fCreateTimes[2])));
	}
	public void CreateBullet(float dt)
	{
		// Stops its own schedule, so it runs only once.
		unschedule("CreateBullet");
	}
	public void FrameMoveStepedPreLoad(float dt)
	{
		if (bVisited)
		{
			UserInfo.LogMemoryInfo();
    		// The first pass only loads the character; later passes call stage.StepedPreLoad()
    		// until it returns true, and then loading finishes.
    		if (CharSpriteData == null)
    		{
    			CharSpriteData = UserInfo.getCachedSprite("sprite/1201_character_a.bspr");
    			character = new CCharacter(width*0.1f, height*0.0425f);
    			character.Init(width*0.1f, height*0.0425f);
    		}
    		else if (stage.StepedPreLoad())
    		{
    			m_help = new CHelp();
    			m_help.Init();
    			// Stage 0 does not schedule KillPreLoad here. Every stage stops this timer and
    			// signals the activity's loading handler.
    			if (m_nStage!=0) m_traninglayer.schedule("KillPreLoad", 0.1f);
    			m_traninglayer.unschedule("FrameMoveStepedPreLoad");
    			ZombieVSSniperActivity activity = (ZombieVSSniperActivity)CCDirector.sharedDirector().getActivity();
    			activity.m_LoadingCompliteHandler.sendMessage(activity.m_LoadingCompliteHandler.obtainMessage());
    		}
    		UserInfo.LogMemoryInfo();
    		bVisited = false;
		}
	}
	public void FrameMoveJombieMiss(float dt)
	{
		// Misses are advanced only while the game is in progress (mode 1).
		if (nSceneMode != 1) return;
		List<CJombieMiss> listRemove = new LinkedList<CJombieMiss>();
		Integer i=0;
		Integer j=listJombieMiss.size();
		for(;i<j;i++)
		{
			if (listJombieMiss.get(i).FrameMove(dt)==false) listRemove.add(listJombieMiss.get(i));
		}
		// Finished entries are removed after the scan so indices do not shift during it.
		i=0;j=listRemove.size();
		for(;i<j;i++){listJombieMiss.remove(listRemove.get(i));}
		listRemove.clear();
	}
}
