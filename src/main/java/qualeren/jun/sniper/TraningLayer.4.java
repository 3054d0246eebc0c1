/*
 * Training-mode sniper layer that holds the scene's buttons, aim, magazine, sound and effect
 * pools, plus three animated mark effects drawn over the scene. The combo mark places its frame by
 * zooming its position about the aim layer and adding the background scroll. The touch and reload
 * marks step through their frames and report finished after three loops. The inner effects read
 * the outer aimLayer and layerThis, so both must be set before any effect is drawn.
 */
package qualeren.jun.sniper;
import android.hardware.SensorEvent;
import android.media.AudioManager;
import android.media.SoundPool;
import android.view.MotionEvent;
import java.util.LinkedList;
import java.util.List;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.CGPoint;

public class TraningLayer extends CJunLayer{

	int 		nSceneMode;

	SpriteManager.STSpriteData ReloadSpriteData;
	COrgSetup setupOrg;
	
	CMissionTitleEffect m_missionTitle;
	SpriteManager.STSpriteData MissionTitleData;
	
	CCSprite shootbutton;
	CCSprite scopebutton;
	CCSprite cashbutton;
	CCSprite setupbutton;
	
	boolean		bShootDelay;
	boolean		m_bShootButtonTouched;
	
	CGPoint		vecMove;

	
	CJunImage_2Pieces m_BG;
	
	AimLayer	aimLayer;

	CBreathHold breathhold;
	
	CCharacter character;

	CMagazine magazine;
	
	CSpang spang;

	CStage stage;
	
	CJunMemoryManager dmMiss;
	List<CJunFontEffect> listMiss;
	CJunMemoryManager dmGood;
	List<CJunFontEffect> listGood;
	CJunMemoryManager dmOneKill;
	List<CJunFontEffect> listOneKill;
	
	CJunMemoryManager dmComboB;
	List<CComboBMarkEffect> listComboB;

	CJunMemoryManager dmReload;
	List<CReloadMarkEffect> listReload;
	LinkedList<CTouchMarkEffect> listTouchMark;
	
	int[] sound_shoot;
	int m_nSelectedSound;

	
	SoundPool sound_pool;
	AudioManager m_audioManager;
	int sound_reload;
	
	float m_fOrgWhiteOutAlpha;
	float m_fWhiteOutAlpha;

	CHelp m_help;
	
	CFailedEffect m_failed;
	
	CResult m_result;
	
	ComboCounter m_comboCounter;
	

	/**
	 * Lets the combo mark effect reach m_BG for the background scroll offset.
	 */
	TraningLayer layerThis;
	class CComboBMarkEffect extends CJunFontEffect	
	{
		public CComboBMarkEffect(SpriteManager.STSpriteData STData, float fgetX, float fgetY) {
			super(STData, fgetX, fgetY);
		}
		
		@Override
		void visit(GL10 gl,float fscale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);

			// Zooms about the aim point: with aim x=100 and fscale=2 the offset is 100, so x=150
			// maps to 300-100=200, doubling its 50 distance from the aim.
			float fOrgScaleX = aimLayer.getPosition().x*(fscale-1.0f);
			float fOrgScaleY = aimLayer.getPosition().y*(fscale-1.0f);
			if(node!=null){
				node.setPosition(
						(m_PosXY.x*fscale-fOrgScaleX) + layerThis.m_BG.m_fOrgScrollX*fscale, 
						(m_PosXY.y*fscale-fOrgScaleY) + layerThis.m_BG.m_fOrgScrollY*fscale );
				// The drawn size stays 2 whatever the zoom factor.
				node.setScale(2.f);
			}
			super.visit(gl,fscale);
		}
	}

	class CTouchMarkEffect extends CJunFontEffect
	{
		int m_nLimitLoop;
		public CTouchMarkEffect(SpriteManager.STSpriteData STData, float fgetX, float fgetY) 
		{
			super(STData, fgetX, fgetY);
			m_nLimitLoop = 0;
			// The touch mark always plays animation 1 from its first frame.
			nSelectedAni = 1;
			nFrameCount = 0;
		}
		
		@Override
		public boolean FrameMove(float dt)
		{
			// Frames advance before the bound check, so a 4-frame set wraps every 4 calls and
			// returns false on the 12th, letting the caller drop the mark.
			nFrameCount ++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()){
				nFrameCount = 0;
				m_nLimitLoop ++;
				if(m_nLimitLoop >= 3){
					m_nLimitLoop = 0;
					return false;
				}
			}
			return true;
		}
		
		@Override
		void visit(GL10 gl,float fscale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			node.setPosition(m_PosXY.x, m_PosXY.y);
			if(node!=null){
				node.visit(gl);
			}
		}
		
	}
	
	class CReloadMarkEffect extends CJunFontEffect
	{
		int m_nLimitLoop;
		public CReloadMarkEffect(SpriteManager.STSpriteData STData, float fgetX, float fgetY) 
		{
			super(STData, fgetX, fgetY);
			m_nLimitLoop = 0;

		}
		@Override
		public boolean FrameMove(float dt)
		{
			nFrameCount ++;
			if(nFrameCount >= aniSet.get(nSelectedAni).size()){
				nFrameCount = 0;
				m_nLimitLoop ++;
				if(m_nLimitLoop >= 3){
					m_nLimitLoop = 0;
					return false;
				}
			}
			return true;
		}
		@Override
		void visit(GL10 gl,float fscale)
		{
			CCNode node = aniSet.get(nSelectedAni).get(nFrameCount);
			// Ignores its own stored position and follows the aim, 80 units above it.
			node.setPosition(aimLayer.getPosition().x, aimLayer.getPosition().y+80);
			if(node!=null){
				node.visit(gl);
			}
		}
	}
	

}
