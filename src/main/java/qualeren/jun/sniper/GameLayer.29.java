package qualeren.jun.sniper;
import android.media.AudioManager;
import android.media.SoundPool;

import javax.microedition.khronos.opengles.GL10;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.types.CGPoint;

public class GameLayer extends CJunLayer {
	SpriteManager spm;					//>스프라이트의 히트 영역, 데미지 영역을 조회하는 매니저
	AimLayer aimLayer;					//>조준 레이어 (위치를 화면 확대 보정에 사용)
	GameLayer layerThis;				//>레이어 멤버 자기 자신
	CJunImage_2Pieces m_BG;				//>월드 뒷배경
	SoundPool sound_pool;				//>사운드 풀 (sfx 용)
	AudioManager m_audioManager;		//>볼륨을 구하기 위한 클래스
	int sound_jombihit;					//>좀비가 맞았을 때의 사운드 하나
	int sound_jombidead;				//>좀비 없어질 때 사운드 하나
}
