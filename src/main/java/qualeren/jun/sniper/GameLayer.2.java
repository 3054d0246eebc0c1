package qualeren.jun.sniper;

import android.app.Activity;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;

import com.brivitec.zombiesniper.R;
import java.util.Calendar;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

public class GameLayer extends CJunLayer {
	boolean bInited;
	
	
	public static GameLayer m_gamelayer;
	//---------------------------------------------------------------------------------------------------
	CJunMemoryManager dmOneKill;
	CJunMemoryManager dmCombo;
	CJunMemoryManager dmComboB;
	CJunMemoryManager dmGood;
	CJunMemoryManager dmOut;
	CJunMemoryManager dmMiss;
	CJunMemoryManager dmReload;
	CJunMemoryManager dmHelp;
	//---------------------------------------------------------------------------------------------------

	SpriteManager.STSpriteData MissionTitleData;
	CMissionTitleEffect m_missionTitle;
	int nEasyOP;
	int nNormalOP;
	int nHardOP;
	int nExtremeOP;
	int nEasyScore;
	int nNormalScore;
	int nHardScore;
	int nExtremeScore;
	int nSceneMode;
	boolean bNightMode;
	float fNightOpacity;
	ComboCounter m_comboCounter;
	CStage stage;
	int m_nMaxKillCount;
	SpriteManager.STSpriteData OneKillSpriteData;
	SpriteManager.STSpriteData ComboSpriteData;
	SpriteManager.STSpriteData GoodSpriteData;
	SpriteManager.STSpriteData MissSpriteData;
	SpriteManager.STSpriteData ComboBSpriteData;
	SpriteManager.STSpriteData ReloadSpriteData;
	SpriteManager.STSpriteData HelpSpriteData;
	SpriteManager.STSpriteData OutSpriteData;
	AimLayer aimLayer;
	CJunLayer.CMagazine magazine;
	CFailedEffect m_failed;
	CResult m_result;

	
	class CComboBMarkEffect extends CJunFontEffect{
		public CComboBMarkEffect(SpriteManager.STSpriteData sprite_data, float pos_x,
				float pos_y) {
			super(sprite_data, pos_x, pos_y);
		}
		@Override
		void visit(GL10 gl, float alpha) {
			CCNode cur_node = aniSet.get(nSelectedAni).get(nFrameCount);
			float fX=GameLayer.this.aimLayer.getPosition().x*(alpha-1);
			float fY=GameLayer.this.aimLayer.getPosition().y*(alpha-1);
			if (cur_node != null) {
				// Scales the mark about the aim layer's position by alpha, then adds the
				// background scroll times alpha. With the aim at x=240, the mark at x=300, alpha=2
				// and no scroll, the mark is drawn at 240+(300-240)*2=360. With alpha=1 it sits at
				// its own position plus the scroll.
				cur_node.setPosition(m_PosXY.x*alpha-fX+GameLayer.this.layerThis.m_BG.m_fOrgScrollX*alpha, m_PosXY.y*alpha-fY+GameLayer.this.layerThis.m_BG.m_fOrgScrollY*alpha);
				cur_node.setScale(2);
			}
			super.visit(gl, alpha);
		}
	}
	
	
	class COutMarkEffect extends CJunFontEffect{
		public COutMarkEffect(SpriteManager.STSpriteData sprite_data, float pos_x,
				float pos_y) {
			super(sprite_data, pos_x, pos_y);
		}
	}

	
	class CReloadMarkEffect extends CJunFontEffect{
		int m_nLimitLoop=0;
		public CReloadMarkEffect(SpriteManager.STSpriteData sprite_data, float pos_x,
				float pos_y) {
			super(sprite_data, pos_x, pos_y);
		}
		// Loops the animation three times, then ends the effect.
		@Override
		public boolean FrameMove(float delta){
			nFrameCount++;
			if (nFrameCount >= aniSet.get(nSelectedAni).size()) {
				nFrameCount=0;
				// The loop counter is cleared before ending so a pooled instance starts its next
				// showing with a full three loops.
				if (++m_nLimitLoop>=3){
					m_nLimitLoop=0;
					return false;
				}
			}
			return true;
		}
		@Override
		void visit(GL10 gl, float alpha) {
			CCNode cur_node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Keeps the reload mark 80 units above the aim position every frame, so it follows the
			// aim layer.
			cur_node.setPosition(GameLayer.this.aimLayer.getPosition().x, GameLayer.this.aimLayer.getPosition().y+80);
			if (cur_node != null) {
				cur_node.visit(gl);
			}
		}
	}
	
	
	
	
	
	COrgSetup setupOrg;
	SpriteManager.STSpriteData SetupOrgData;
	
	SoundPool sound_pool;
	int sound_shoot[];
	int sound_jombiscream;
	int sound_reload;
	int sound_jombidead;
	int sound_jombihit;
	int sound_bound;
	int sound_gameover;
	int sound_shootafter;
	int sound_pointup;
	int sound_success;
	int sound_missionstart;
	int sound_scream_man;
	int sound_scream_woman;
	int sound_grassbreak;
	int sound_exp;
	
	MediaPlayer m_mp;
	
	
	void InitSound(int nStage) {
		Activity activity = CCDirector.sharedDirector().getActivity();
		// Both branches allow 8 simultaneous streams. Builder and AudioAttributes exist only from
		// API 21, so older devices use the stream-type constructor.
		if (sound_pool == null) 
		{
	        if (Build.VERSION.SDK_INT >= 21)
			{
				AudioAttributes audioAttributes;	
				audioAttributes = new AudioAttributes.Builder()
			             .setUsage(AudioAttributes.USAGE_GAME)
			             .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
			             .build();
				sound_pool = new SoundPool.Builder()
						.setAudioAttributes(audioAttributes)
						.setMaxStreams(8)
						.build();
			}
			else
				sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
		}
		// Stages 0 to 15 cycle through four stage tracks and the title track, except stage 15,
		// which reuses bgm4. A player already held in m_mp is kept, so the track only changes
		// after m_mp is released and set to null. Any other stage value leaves m_mp null.
		switch(nStage){
		case 0:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm1);
			break;
		case 1:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm2);
			break;
		case 2:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm3);
			break;
		case 3:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm4);
			break;
		case 4:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm_title);
			break;
		case 5:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm1);
			break;
		case 6:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm2);
			break;
		case 7:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm3);
			break;
		case 8:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm4);
			break;
		case 9:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm_title);
			break;
		case 10:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm1);
			break;
		case 11:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm2);
			break;
		case 12:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm3);
			break;
		case 13:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm4);
			break;
		case 14:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm_title);
			break;
		case 15:
			if (m_mp == null)
				m_mp = MediaPlayer.create(activity, R.raw.bgm4);
			break;
		}
		
	}

	int m_nStage;
	void Init() {
		Activity activity = CCDirector.sharedDirector().getActivity();
		bNightMode = false;
		bShootDelay = false;
		fNightOpacity=0;
		nSceneMode=0;
		nEasyOP=0;
		nNormalOP=0;
		nHardOP=0;
		nExtremeOP=0;
		
		nEasyScore=0;
		nNormalScore=0;
		nHardScore=0;
		nExtremeScore=0;
		m_nMaxKillCount=0;
		
		m_comboCounter.Reset();
		aimLayer.bZoomIn = false;
		
		m_attain = new CAttainMent();
		
		magazine.Init();
		m_result.Init();
		m_failed.Init();
		// Each effect manager gets three instances, while the reload manager gets one.
		for (int i = 0; i < 3; i++) {
			dmOneKill.SetData(new COneKillMarkEffect(OneKillSpriteData, 0, 0));
			dmGood.SetData(new CJunFontEffect(GoodSpriteData, 0, 0));
			dmMiss.SetData(new CJunFontEffect(MissSpriteData, 0, 0));
			dmCombo.SetData(new CComboMarkEffect(ComboSpriteData, 0, 0));
			dmComboB.SetData(new CComboBMarkEffect(ComboBSpriteData, 0, 0));
			dmHelp.SetData(new CHelpEffect(HelpSpriteData, 0, 0));
			dmOut.SetData(new COutMarkEffect(OutSpriteData, 0, 0));
		}
		dmReload.SetData(new CReloadMarkEffect(ReloadSpriteData, 0, 0));
		if (sound_pool == null) 
		{
		    if (Build.VERSION.SDK_INT >= 21)
	        {
				AudioAttributes audioAttributes;	
				audioAttributes = new AudioAttributes.Builder()
			             .setUsage(AudioAttributes.USAGE_GAME)
			             .setContentType(AudioAttributes.CONTENT_TYPE_MOVIE)
			             .build();
				sound_pool = new SoundPool.Builder()
						.setAudioAttributes(audioAttributes)
						.setMaxStreams(8)
						.build();
	        }
			else
				sound_pool = new SoundPool(8, AudioManager.STREAM_MUSIC, 0);
			// sound_shoot must already hold at least two entries; both slots load the same clip.
			sound_shoot[0] = sound_pool.load(
					CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
			sound_shoot[1] = sound_pool.load(
					CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
			sound_reload = sound_pool.load(activity, R.raw.reload1, 0);
			sound_jombiscream = sound_pool.load(activity, R.raw.jombi_scream1, 0);
			sound_jombidead = sound_pool.load(activity, R.raw.jombi_dead1, 0);
			sound_jombihit = sound_pool.load(activity, R.raw.jombi_hit, 0);
			sound_bound = sound_pool.load(activity, R.raw.bound3, 0);
			sound_gameover= sound_pool.load(activity, R.raw.game_over, 0);
			sound_shootafter=sound_pool.load(activity, R.raw.shot_after,0);
			sound_pointup=sound_pool.load(activity, R.raw.result_pointup,0);
			sound_success=sound_pool.load(activity, R.raw.result_success,0);
			sound_missionstart=sound_pool.load(activity, R.raw.mission_start,0);
			sound_scream_man=sound_pool.load(activity, R.raw.scream_man,0);
			sound_scream_woman=sound_pool.load(activity, R.raw.scream_woman,0);
			sound_grassbreak=sound_pool.load(activity, R.raw.itemglassbreak,0);
			
		}
		SetupOrgData = UserInfo
				.getCachedSprite("sprite/1056_Setting.bspr");
		setupOrg = new COrgSetup(SetupOrgData, width / 2.0f, height / 2.0f);
		
	}

	/**
	 * Init must run before InitSound: Init creates the sound pool and loads the effects only while
	 * sound_pool is null, so if InitSound created the pool first, no effect would be loaded. The
	 * static m_gamelayer must already be set, because preloading is scheduled on it rather than on
	 * this.
	 */
	void SetStage(int stage) {
		Calendar.getInstance().getTimeInMillis();
		Init();
		InitSound(stage);
		// Stage numbers 0 to 15 map to CStage1 to CStage16. Any other value keeps the previous
		// stage object but still records the number in m_nStage.
		switch (stage) {
		case 0:
			this.stage = new CStage1();
			this.stage.Create();
			break;
		case 1:
			this.stage = new CStage2();
			this.stage.Create();
			break;
		case 2:
			this.stage = new CStage3();
			this.stage.Create();
			break;
		case 3:
			this.stage = new CStage4();
			this.stage.Create();
			break;
		case 4:
			this.stage = new CStage5();
			this.stage.Create();
			break;
		case 5:
			this.stage = new CStage6();
			this.stage.Create();
			break;
		case 6:
			this.stage = new CStage7();
			this.stage.Create();
			break;
		case 7:
			this.stage = new CStage8();
			this.stage.Create();
			break;
		case 8:
			this.stage = new CStage9();
			this.stage.Create();
			break;
		case 9:
			this.stage = new CStage10();
			this.stage.Create();
			break;
		case 10:
			this.stage = new CStage11();
			this.stage.Create();
			break;
		case 11:
			this.stage = new CStage12();
			this.stage.Create();
			break;
		case 12:
			this.stage = new CStage13();
			this.stage.Create();
			break;
		case 13:
			this.stage = new CStage14();
			this.stage.Create();
			break;
		case 14:
			this.stage = new CStage15();
			this.stage.Create();
			break;
		case 15:
			this.stage = new CStage16();
			this.stage.Create();
			break;
		}
		// ResumeSound reads m_nStage to pick the music track again.
		m_nStage = stage;
		
		MissionTitleData = UserInfo
				.getCachedSprite("sprite/1411_Stage_title.bspr");

		m_missionTitle = new CMissionTitleEffect(MissionTitleData, width / 2.0f, height / 2.0f);
		m_missionTitle.SetStage(m_nStage);
		
		m_gamelayer.schedule("FrameMoveStepedPreLoad", 0.1f);
		
		UserInfo.LogMemoryInfo();
	}

	boolean bShootDelay;

	class COneKillMarkEffect extends CJunFontEffect {
		public COneKillMarkEffect(SpriteManager.STSpriteData sprite_data, float pos_x,
				float pos_y) {
			super(sprite_data, pos_x, pos_y);
		}

		// Starts the white-out flash on the second frame.
		@Override
		public boolean FrameMove(float delta) {

			// Both the original and the current white-out alpha start at 0.7, so the scheduled
			// fade begins from the same value it measures against.
			if(nFrameCount==1)
			{
				GameLayer.this.layerThis.m_fOrgWhiteOutAlpha=0.7f;
				GameLayer.this.layerThis.m_fWhiteOutAlpha=0.7f;
				GameLayer.this.layerThis.schedule("KillWhiteOut",0.05f);
				GameLayer.this.layerThis.schedule("FrameMoveWhiteOut",0.05f);
			}
			return super.FrameMove(delta);
		}
		
		
	}

	@Override
	public synchronized void onBackPressed() {
		// Before bInited is set, the back key is ignored. Otherwise dialog 0 is shown and the
		// director is paused.
		if (bInited) {
			CCDirector.sharedDirector().getActivity().showDialog(0);
			CCDirector.sharedDirector().pause();
		}
	}
	
public synchronized void GoMenu()
{
	schedule("FrameMoveGoMenu");
}

@Override
public synchronized void onEnter() {
	super.onEnter();
}

@Override
public synchronized void onExit() {
	super.onExit();
}

@Override 
public synchronized void onSaveInstanceState(Bundle outState) {
	outState.putString("layerName", "GameLayer");
	// The player and the pool are released and nulled so that InitSound and ResumeSound create
	// fresh ones on return.
	if (m_mp != null) {
		m_mp.stop();
		m_mp.release();
		m_mp = null;
	}
	if (sound_pool != null) {
		sound_pool.release();
		sound_pool = null;
	}
	unschedule("FrameMoveWind");
	unschedule("FrameMoveJombieE_Boss");
	unschedule("FrameMoveClearCheck");
	unschedule("FrameMove");
	unschedule("FrameMove10");
	unschedule("FrameMove8");
	unschedule("FrameMoveMissionTitle");
	// Set after the frame callbacks are unscheduled so RestoreSavedInstanceState reschedules them
	// exactly once.
	m_bSavedInstanceState = true;
	super.onSaveInstanceState(outState);	
}
@Override
synchronized public void RestoreSavedInstanceState(Bundle savedInstanceState) {
	// Does nothing unless a save happened first, so the callbacks are never scheduled twice.
	if (m_bSavedInstanceState == true) {
		schedule("FrameMoveWind", 10.0f);
		schedule("FrameMoveJombieE_Boss", 0.05f);
		schedule("FrameMoveClearCheck", 2);
		schedule("FrameMove");
		schedule("FrameMove10", 0.1f);
		schedule("FrameMove8", 0.15f);
		m_bSavedInstanceState = false;
	}
}

	
	public void ResumeSound(){
		Activity activity = CCDirector.sharedDirector().getActivity();
		// InitSound only creates the pool and the player. The effects must be loaded here again
		// because the save released the old pool and its sound ids.
		InitSound(m_nStage);
		sound_shoot[0] = sound_pool.load(
				CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
		sound_shoot[1] = sound_pool.load(
				CCDirector.sharedDirector().getActivity(), R.raw.shoot4, 0);
		sound_reload = sound_pool.load(activity, R.raw.reload1, 0);
		sound_jombiscream = sound_pool.load(activity, R.raw.jombi_scream1, 0);
		sound_jombidead = sound_pool.load(activity, R.raw.jombi_dead1, 0);
		sound_jombihit = sound_pool.load(activity, R.raw.jombi_hit, 0);
		sound_bound = sound_pool.load(activity, R.raw.bound3, 0);
		sound_gameover= sound_pool.load(activity, R.raw.game_over, 0);
		sound_shootafter=sound_pool.load(activity, R.raw.shot_after,0);
		sound_pointup=sound_pool.load(activity, R.raw.result_pointup,0);
		sound_success=sound_pool.load(activity, R.raw.result_success,0);
		sound_missionstart=sound_pool.load(activity, R.raw.mission_start,0);
		sound_scream_man=sound_pool.load(activity, R.raw.scream_man,0);
		sound_scream_woman=sound_pool.load(activity, R.raw.scream_woman,0);
		sound_grassbreak=sound_pool.load(activity, R.raw.itemglassbreak,0);
		sound_exp=sound_pool.load(activity, R.raw.drum_exp,0);

		// m_mp stays null when InitSound got a stage outside 0 to 15, so music is skipped.
		if (m_mp != null) {	
			m_mp.setLooping(true);	
			m_mp.start();
		}					
	}

}
