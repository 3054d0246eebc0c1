package qualeren.jun.sniper;

import android.graphics.Rect;

import java.util.ArrayList;
import java.util.HashMap;

import javax.microedition.khronos.opengles.GL10;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;
import org.cocos2d.nodes.CCSprite;
import org.cocos2d.nodes.CCTextureCache;
import org.cocos2d.opengl.CCTexture2D;
import org.cocos2d.types.ccBlendFunc;

/**
 * Loads binary sprite files into shared model data (STSpriteData) with their textures, keeps
 * per-instance playback state (STSpriteDump) in numbered slots, and builds cocos2d nodes from
 * frames. Model data and textures are reference-counted: pSpriteDataCnt counts slots per file, and
 * SpriteBitmapcnt counts how often loaded files list each image ID.
 */
public class SpriteManager {
	
	private static SpriteManager _sharedSPM = null;
	/**
	 * Creates the single instance on the first call, capturing the director's window size at that
	 * moment, so the director must already have a window size then; later calls return the same
	 * object even if the window size has changed.
	 */
	public static SpriteManager SharedSPM()
	{
		if (_sharedSPM == null)
		{
			float w = CCDirector.sharedDirector().winSize().width;
			float h = CCDirector.sharedDirector().winSize().height;
			_sharedSPM = new SpriteManager((int) w, (int)h);
		}
		return _sharedSPM;
	}
	
	private SpriteManager(int w1, int h1)
	{
		this.w1 = w1;
		this.h1 = h1;
	}
	
    public void Stop()
	{
	}
	
	/**
	 * Per-image avatar table read by loadSpriteData when the file's avatar flag is set: cursor and
	 * avatarCount come from the file, pidResIDList holds avatarCount resource IDs, and
	 * colorTableCursor is filled only when the colour-information byte is non-zero.
	 */
	class STAvatarInfo {
		byte cursor;
		byte avatarCount;
		byte colorTableCursor;
		byte reserved;
		int[] pidResIDList;
	} 
	
	/**
	 * Model of one sprite file, shared by every slot that uses it. Indices chain from animation to
	 * frame link (pAni[].pFrameLink[].index into pFrame), from frame to part link
	 * (pPartLink[].index into pPart), and from part to image (pPart[].index into pImageID, whose
	 * IDs key SpriteBitmap).
	 */
	class STSpriteData {
		short id;
		Byte imgCount; 
		int[] pImageID;
		short partSize;   
		STPart[] pPart;
		short frameCount;
		STFrame[] pFrame;
		byte aniCount;
		STAni[] pAni;
		byte reserved1;
		short reserved2;
		boolean bUseAvatar;
		STAvatarInfo[] pidAvatarInfo;
	} 
	/**
	 * Playback state of one on-screen sprite, stored in SpriteDump under its slot number; pSpr
	 * names the file whose STSpriteData it reads.
	 */
	public class STSpriteDump {
		
		String pSpr;
		int Type;
		short Alpha;
		int animationIndex;
		int animationFrameLength;
		/**
		 * Current position in the animation's frame-link list; as a signed byte it holds at most
		 * 127. setSpriteAnimationIndex sets it one below the target so nextAnimationStepIndex can
		 * advance onto it.
		 */
		byte animationStep;
		byte animationDelay;
		byte animationDelayMax;
		/**
		 * Holds a frame index into pFrame, not a frame-link position; initSpriteFrameIndex copies
		 * it from the current frame link, and getFrame, checkSpriteArea and GetSpriteOBJ take the
		 * same kind of index.
		 */
		public int aniFrameIndex;		 
		/**
		 * Position accumulated by initSpriteFrameIndex, which adds movex and movey on each step
		 * unless dontmove is set.
		 */
		float basisx;
		float basisy;
		byte movex;
		byte movey;
		byte IconType;
		boolean fIcon;
		boolean fIconFirst;
		byte IconCnt;
		byte REREICON;
		byte IconY;
		byte IconMaxCnt;
		float Height;
		int[] pidImageID;
		int[] pidAvatarDefaultCursor;
		int[] pidColorTableCursor;
		 
		boolean dontmove;
		int Degree;
		
		AEERECT Object;
		AEERECT Attack;
		AEERECT Demage; 
	}; 
	
	
	
	/**
	 * An animation is an ordered list of frame links; frameLinkCount is read as an int and equals
	 * the length of pFrameLink.
	 */
	class STAni {
		int frameLinkCount; 
		STFrameLink[] pFrameLink; 
	};
	/**
	 * One step of an animation: index selects the frame in pFrame, x and y are the per-step move
	 * added to the basis, and delay is the number of ticks the step holds for in
	 * updateAnimationIndex.
	 */
	class STFrameLink {
		byte x;                          
		byte y;
		short index;       
		Byte reserved;
		byte delay;
		short soundID;
		int actionFlag;  //unsigned long int
	};
	/**
	 * One pose: x and y position the frame node in getNewSprite, part links place image parts, and
	 * each area array is sized one larger than its count so the last slot stays null.
	 */
	class STFrame {
		short x;
		short y;
		short dx;
		short dy;
		byte partLinkCount;
		STPartLink[] pPartLink;
		byte objectAreaCount;
		AEERECT[] pObjectArea;
		byte attackAreaCount;
		AEERECT[] pAttackArea;
		byte demageAreaCount;
		AEERECT[] pDemageArea; 
		/**
		 * Mirrors each part link's index in the same order, filled alongside pPartLink during
		 * loading.
		 */
		ArrayList<Integer> partlinkindex = new ArrayList<Integer> () ;
	};
	/**
	 * Places one part in a frame: x and y are the offset used by getNewFrame, index selects an
	 * entry of pPart, and alpha and effect control opacity and additive blending there.
	 */
	class STPartLink {
		float x; 
		float y;
		int index;
		float widthScale;
		float heightScale;
		char alpha;
		char effect;
	};
	
	/**
	 * Rectangle stored as origin plus extent; GetSpriteOBJ turns x, y, dx, dy into right and
	 * bottom edges by adding dx to x and dy to y.
	 */
	class AEERECT {
		short x;
		short y;
		short dx;
		short dy;

		public void Init() {
			x = 0;
			y = 0;
			dx = 0;
			dy = 0;
		}

		public void copy(AEERECT aeerect) {
			x = aeerect.x;
			y = aeerect.y;
			dx = aeerect.dx;
			dy = aeerect.dy;
		}
	};
	
	 /**
	  * A rectangle cut from one image: x, y, dx, dy are the texture sub-rectangle passed to
	  * setTextureRect, and index selects the image ID in pImageID.
	  */
	 class STPart {
			public STPart() {
				strTextureName = null;
			}
			short x; 
			short y;
			short dx;
			short dy;
			int index;
			String strTextureName;
		};
	
	static final String TAG = "SPRITEMAP";
	/**
	 * These values match the nType branches of checkSpriteArea (0 attack, 1 damage, 2 object
	 * area); GetSpriteOBJ reads 1 as the object area and 2 as the damage area instead. A value of
	 * 3 matches no branch in either method, giving true and an empty Rect.
	 */
	public static final int GET_SPRITE_ATTACK = 0;
	public static final int GET_SPRITE_DEMAGE = 1;
	public static final int GET_SPRITE_ETC = 2;
	public static final int GET_SPRITE_BOTH = 3; 
	// Game Resouce managers
	// Game Resouce 매니저
	Filemanager filemanager = new Filemanager();
	ImageManager img = new ImageManager();
	
	// Screen size at creation.
	int w1;
	int h1;

	// For Draw Sprite. 
	// 화면에 그려지는 나타나는 스프라이트들에 대한 정보.
	public HashMap<Integer, STSpriteDump> SpriteDump = new HashMap<Integer, STSpriteDump>(); // Sprite Data Status. (Position, Ani Wave, Frame, ect...)
	// For Sprite Model Data.
	// 스프라이트 모델 데이터.
	HashMap<Integer, CCTexture2D> SpriteBitmap = new HashMap<Integer, CCTexture2D>();
	/**
	 * Counts, per image ID, how many times loadSpriteData listed it across loaded files;
	 * releaseSpriteImage drops the texture when this reaches zero.
	 */
	HashMap<Integer, Integer> SpriteBitmapcnt = new HashMap<Integer, Integer>();  // count for release image
	/**
	 * Model data keyed by file name; loadSpriteData fills it and returns the cached entry on
	 * repeat calls.
	 */
	HashMap<String, STSpriteData> pSpriteData = new HashMap<String, STSpriteData>();
	/**
	 * Number of setSpriteandDumpIndex calls per file not yet matched by releaseSpritePIDIndex;
	 * when it reaches zero the model data is discarded.
	 */
	HashMap<String, Integer> pSpriteDataCnt = new HashMap<String, Integer>();
	/**
	 * Decrements the count of every image the file lists and drops a texture from SpriteBitmap
	 * once its count is zero or below. The count entry stays in SpriteBitmapcnt and the texture
	 * cache is not touched. A file listing the same image twice was counted twice on load and is
	 * decremented twice here. Does nothing when the file is not loaded.
	 */
	void releaseSpriteImage(String pSpr)
	{
		if(!pSpriteData.containsKey(pSpr)) return;
		STSpriteData pSprData = pSpriteData.get(pSpr);
		
		for (int pID = 0; pID < pSprData.imgCount.byteValue(); pID++) {
			int key =pSprData.pImageID[pID];
			if(!SpriteBitmapcnt.isEmpty() && SpriteBitmapcnt.containsKey(key))
			{
				int cnt = SpriteBitmapcnt.get(key);				
				SpriteBitmapcnt.put(key, cnt-1);
				if(SpriteBitmapcnt.get(key) <= 0)
				{ 
					if(!SpriteBitmap.isEmpty() && SpriteBitmap.containsKey(key))
						SpriteBitmap.remove(key);
				}				
			}
		}
		
	}
	
	/**
	 * Registers a slot. The file's use count rises on every call, even when nIndex is already
	 * occupied, in which case the existing dump is kept unchanged. Model data is not loaded here,
	 * so loadSpriteData must have run for pSpr before any getter that goes through getSpriteData.
	 */
	public void setSpriteandDumpIndex(int nIndex, String pSpr, int Type, boolean fIcon)
	{  
		if(pSpriteDataCnt.containsKey(pSpr))
			pSpriteDataCnt.put(pSpr, pSpriteDataCnt.get(pSpr)+1);
		else
			pSpriteDataCnt.put(pSpr, 1);
	 
	    if (SpriteDump.containsKey(nIndex)) {
	 		return;
	 	}
	     
		STSpriteDump pSPM = new STSpriteDump();
		pSPM.pSpr = pSpr;
		 
		pSPM.Type = Type;
		pSPM.fIcon = fIcon;
		pSPM.fIconFirst = false;
		SpriteDump.put(nIndex, pSPM);

	 }
	
	/**
	 * Returns the lowest unused slot number by probing upward from zero; with slots 0, 1 and 3
	 * taken it returns 2. It only finds the slot, and setSpriteandDumpIndex must be called to
	 * claim it.
	 */
	public int getDumpIndex()
	{	
		int nIndex = 0;
		for (nIndex = 0; SpriteDump.containsKey(nIndex); nIndex++);
		return nIndex;
	}
	
	/**
	 * Returns the x of the frame's first attack area, or 0 when the frame has none; both the slot
	 * and its loaded file must exist.
	 */
	int getSpriteOBJPointX(int nSprIndex, int aniFrameIndex)
	{ 
		String pSpr = SpriteDump.get(nSprIndex).pSpr;
		STSpriteData pSprData = pSpriteData.get(pSpr);
		
	    STFrame pFrame = pSprData.pFrame[aniFrameIndex];
		
	    if (pFrame.attackAreaCount == 0) {
			return 0;
		} else { 
	         return pFrame.pAttackArea[0].x;                     
		} 
	} 

	/**
	 * Same lookup as getSpriteOBJPointX, for the y coordinate.
	 */
	int getSpriteOBJPointY(int nSprIndex, int aniFrameIndex)
	{
		String pSpr = SpriteDump.get(nSprIndex).pSpr;

		STSpriteData pSprData = pSpriteData.get(pSpr);
		
		STFrame pFrame =  pSprData.pFrame[aniFrameIndex];
		

		if (pFrame.attackAreaCount == 0) {
			return 0;
		} else {
			 return pFrame.pAttackArea[0].y;                     
		} 
	}

	
	/**
	 * Resolves the slot's file to its model and returns pFrame at the given frame index; the slot
	 * and its file must both be present.
	 */
	STFrame getFrame(int nSprIndex, int aniFrameIndex)
	{
			String pSpr = getSpriteDump(nSprIndex).pSpr;
			STSpriteData pSprData = pSpriteData.get(pSpr);
			STFrame pFrame =  pSprData.pFrame[aniFrameIndex];
			
		return pFrame;
	}
	
	STSpriteData getSpriteData(int nSprIndex) {
		String pSpr = getSpriteDump(nSprIndex).pSpr;	 
		STSpriteData pSpriteDatas = pSpriteData.get(pSpr);
		 
		return pSpriteDatas;
	}

	public STSpriteDump getSpriteDump(int nSprIndex)
	{
		return SpriteDump.get(nSprIndex);
	}

	/**
	 * Reports whether the frame has at least one area of the requested kind; any nType other than
	 * 0, 1 or 2 returns true without looking at the frame.
	 */
	boolean checkSpriteArea(int nSprIndex, int aniFrameIndex, int nType)
	{
		if( nType == 0 )
		{
			if (getFrame(nSprIndex, aniFrameIndex).attackAreaCount == 0) {
				return false; 
			}
			
		}
		else if( nType == 1 )
		{ 
			if (getFrame(nSprIndex, aniFrameIndex).demageAreaCount == 0) {
				return false; 
			}
		}
		else if( nType == 2 )
		{
			if (getFrame(nSprIndex, aniFrameIndex).objectAreaCount == 0) {
				return false; 
			}
		}

		return true;
	}

	/**
	 * Converts the first area of the chosen kind to an android Rect of left, top, right, bottom:
	 * x=10, y=5, dx=20, dy=8 gives Rect(10, 5, 30, 13). A frame with no area of that kind, or an
	 * unknown nType, gives an empty Rect.
	 */
	public Rect GetSpriteOBJ(int nSprIndex,int aniFrameIndex, int nType)
	{ 
		
		if( nType == 1 ){
			if( getSpriteData(nSprIndex).pFrame[aniFrameIndex].objectAreaCount == 0 ) {
				return new Rect(0, 0, 0, 0);
			} else {
				return new Rect(getSpriteData(nSprIndex).pFrame[aniFrameIndex].pObjectArea[0].x,
						getSpriteData(nSprIndex).pFrame[aniFrameIndex].pObjectArea[0].y,
						getSpriteData(nSprIndex).pFrame[aniFrameIndex].pObjectArea[0].x+getSpriteData(nSprIndex).pFrame[aniFrameIndex].pObjectArea[0].dx,
						getSpriteData(nSprIndex).pFrame[aniFrameIndex].pObjectArea[0].y+getSpriteData(nSprIndex).pFrame[aniFrameIndex].pObjectArea[0].dy);
			}
		} else if( nType == 0 ){
			if( getSpriteData(nSprIndex).pFrame[aniFrameIndex].attackAreaCount == 0 ) {
				return new Rect(0, 0, 0, 0);
			} else {
				return new Rect(getSpriteData(nSprIndex).pFrame[aniFrameIndex].pAttackArea[0].x,
						getSpriteData(nSprIndex).pFrame[aniFrameIndex].pAttackArea[0].y,
						getSpriteData(nSprIndex).pFrame[aniFrameIndex].pAttackArea[0].x+getSpriteData(nSprIndex).pFrame[aniFrameIndex].pAttackArea[0].dx,
						getSpriteData(nSprIndex).pFrame[aniFrameIndex].pAttackArea[0].y+getSpriteData(nSprIndex).pFrame[aniFrameIndex].pAttackArea[0].dy);
			}
		} else if( nType == 2 ){
			if( getSpriteData(nSprIndex).pFrame[aniFrameIndex].demageAreaCount == 0 ) {
				return new Rect(0, 0, 0, 0);
			} else {
				return new Rect(getSpriteData(nSprIndex).pFrame[aniFrameIndex].pDemageArea[0].x,
						getSpriteData(nSprIndex).pFrame[aniFrameIndex].pDemageArea[0].y,
						getSpriteData(nSprIndex).pFrame[aniFrameIndex].pDemageArea[0].x+getSpriteData(nSprIndex).pFrame[aniFrameIndex].pDemageArea[0].dx,
						getSpriteData(nSprIndex).pFrame[aniFrameIndex].pDemageArea[0].y+getSpriteData(nSprIndex).pFrame[aniFrameIndex].pDemageArea[0].dy);
			}
		}
		return new Rect(0, 0, 0, 0);
	} 

	int getAnimationStepIndex(int nSprIndex)
	{
		return getSpriteDump(nSprIndex).animationStep;
	}

	/**
	 * Jumps a slot to a given animation and step. An animation index past the end is clamped to
	 * the last animation, and a step past the end wraps: with 4 frame links, step 6 becomes 2.
	 */
	public void setSpriteAnimationIndex(int nSprIndex, int nAniIndex, int nAFrameIndex)
	{
		if (nAniIndex >= getSpriteData(nSprIndex).aniCount)
			getSpriteDump(nSprIndex).animationIndex = getSpriteData(nSprIndex).aniCount-1;
		else
			getSpriteDump(nSprIndex).animationIndex = nAniIndex;

		getSpriteDump(nSprIndex).animationFrameLength=
				getSpriteData(nSprIndex).pAni[getSpriteDump(nSprIndex).animationIndex].frameLinkCount;
		if (nAFrameIndex >= getSpriteDump(nSprIndex).animationFrameLength)
			nAFrameIndex %= getSpriteDump(nSprIndex).animationFrameLength;

		setSpriteFrameIndex(nSprIndex, nAFrameIndex);

		// Set one below the target because nextAnimationStepIndex increments before loading;
		// target 0 gives -1, which becomes 0. The increment succeeds because the wrapped target is
		// below the animation length.
		getSpriteDump(nSprIndex).animationStep = (byte)( nAFrameIndex - 1);
		getSpriteDump(nSprIndex).animationDelay=0;

		// Loads the target frame link through initSpriteFrameIndex, which replaces the
		// aniFrameIndex set above with the link's own frame index and adds the link's move to the
		// basis.
		nextAnimationStepIndex(nSprIndex);
		// Undo the move applied by the step above.
		getSpriteDump(nSprIndex).basisx -= getSpriteDump(nSprIndex).movex;
		getSpriteDump(nSprIndex).basisy -= getSpriteDump(nSprIndex).movey;
	}

	void setSpriteFrameIndex(int nSprIndex, int nAFrameIndex ) {
		
		// 넣어줘야할 값 설정.
		getSpriteDump(nSprIndex).aniFrameIndex = nAFrameIndex;
	}

	public void setSpriteBasisIndex(int nSprIndex, float x, float y)
	{
		getSpriteDump(nSprIndex).basisx = x;
		getSpriteDump(nSprIndex).basisy = y;
	}

	/**
	 * Follows animation to frame link to frame; the indices are not range-checked.
	 */
	public STFrame getFrame(STSpriteData pSpriteData2, int AniIndex, int frameLinkIndex)
	{
		STSpriteData spr = pSpriteData2;  
		STAni ani = spr.pAni[AniIndex]; 
		STFrameLink pFrameLink = ani.pFrameLink[frameLinkIndex];
		STFrame pFrame = spr.pFrame[pFrameLink.index]; 
		return pFrame;    
	}
	/**
	 * Follows the full chain down to the part's image and returns its texture from SpriteBitmap,
	 * or null if that image ID has no texture there.
	 */
	public CCTexture2D getPartImage(STSpriteData pSpriteData2, int AniIndex,int frameLinkIndex, int partLinkIndex)
	{
		
		STSpriteData spr = pSpriteData2;  
		STAni ani = spr.pAni[AniIndex]; 
		STFrameLink pFrameLink = ani.pFrameLink[frameLinkIndex];
		STFrame pFrame = spr.pFrame[pFrameLink.index];
		STPartLink pPartLink = pFrame.pPartLink[partLinkIndex];
		STPart pPart = spr.pPart[pPartLink.index];
		
		return SpriteBitmap.get(spr.pImageID[pPart.index]);  
	}  
	/**
	 * Builds a node holding one sprite per part link of the selected frame. Null model data or an
	 * out-of-range animation index gives null; frameLinkIndex is not checked.
	 */
	public CCNode getNewFrame(STSpriteData pSpriteData2, int AniIndex,int frameLinkIndex)
	{
		if(pSpriteData2==null) return null;
		if(AniIndex >= pSpriteData2.pAni.length || AniIndex<0 ) return null;
		
		STSpriteData spr = pSpriteData2;  
		STAni ani = spr.pAni[AniIndex]; 
		STFrameLink pFrameLink = ani.pFrameLink[frameLinkIndex];
		STFrame pFrame = spr.pFrame[pFrameLink.index];
		
		CCNode spritenode = CCNode.node();
		
		for (int i = 0; i < pFrame.partLinkCount; i++) {
			STPartLink pPartLink = pFrame.pPartLink[i];
			STPart pPart = spr.pPart[pPartLink.index];
			
			CCSprite sprpart;
			sprpart = CCSprite.sprite(SpriteBitmap.get(spr.pImageID[pPart.index]));
			sprpart.SetTextureName(pPart.strTextureName);
			
			int alpha = pFrame.pPartLink[i].alpha;
			
			int effect = pFrame.pPartLink[i].effect;
			// Any alpha other than 0xffa4 is applied as the sprite's opacity.
			if (alpha != 0xffa4) {
				sprpart.setOpacity(alpha);
			}
			
			// A non-zero effect sets source-alpha and one as the blend factors on the sprite's
			// blend function, so the part's colour is added to what lies beneath it.
			if (effect != 0) { //Additive mode
				ccBlendFunc blendFunc = sprpart.getBlendFunc();
				blendFunc.setSrc(GL10.GL_SRC_ALPHA);
				 //set the destination blend function to additive mode
				blendFunc.setDst(GL10.GL_ONE);
		}  
		
			spritenode.addChild(sprpart);
			
			// y is negated and the anchor placed at the top-left corner, so offsets in the data
			// that grow downward land below the node origin on cocos2d's upward y axis.
			sprpart.setPosition(pFrame.pPartLink[i].x , -pFrame.pPartLink[i].y);
			sprpart.setAnchorPoint(0f, 1f);
			// Shows only the part's rectangle of the shared image.
			sprpart.setTextureRect(pPart.x, pPart.y, pPart.dx, pPart.dy, false); 
			
		}
		
		return spritenode;
	} 
	
	/**
	 * Returns the object-area count of the frame reached through the animation's frame link.
	 */
	public int getObjectCount(STSpriteData pSpriteData2, int AniIndex,int frameLinkIndex)
	{
		STSpriteData spr = pSpriteData2;  
		STAni ani = spr.pAni[AniIndex]; 
		STFrameLink pFrameLink = ani.pFrameLink[frameLinkIndex];
		STFrame pFrame = spr.pFrame[pFrameLink.index];
		
		int objectArea = pFrame.objectAreaCount;
		
		
		return objectArea;
		
	}
	
	/**
	 * Returns the damage-area count of the frame reached through the animation's frame link.
	 */
	public int getDamageCount(STSpriteData pSpriteData2, int AniIndex,int frameLinkIndex)
	{
		STSpriteData spr = pSpriteData2;  
		STAni ani = spr.pAni[AniIndex]; 
		STFrameLink pFrameLink = ani.pFrameLink[frameLinkIndex];
		STFrame pFrame = spr.pFrame[pFrameLink.index];
		
		int demageArea = pFrame.demageAreaCount;
		
		
		return demageArea;
		
	}
	
	/**
	 * Returns entry count of pObjectArea. The array holds one slot more than objectAreaCount, so a
	 * count equal to objectAreaCount returns null rather than throwing.
	 */
	public AEERECT getObejctArea(STSpriteData pSpriteData2, int AniIndex,int frameLinkIndex, int count)
	{
		STSpriteData spr = pSpriteData2;  
		STAni ani = spr.pAni[AniIndex]; 
		STFrameLink pFrameLink = ani.pFrameLink[frameLinkIndex];
		STFrame pFrame = spr.pFrame[pFrameLink.index];
		
		AEERECT objectArea;
		
		objectArea = pFrame.pObjectArea[count];
		
		
		return objectArea;
		
	}
	
	public AEERECT getAttackArea(STSpriteData pSpriteData2, int AniIndex,int frameLinkIndex, int count)
	{
		STSpriteData spr = pSpriteData2;  
		STAni ani = spr.pAni[AniIndex]; 
		STFrameLink pFrameLink = ani.pFrameLink[frameLinkIndex];
		STFrame pFrame = spr.pFrame[pFrameLink.index];
		
		AEERECT attackArea;
		
		attackArea = pFrame.pAttackArea[count];
		
		
		return attackArea;
		
	}
	public AEERECT getDamageArea(STSpriteData pSpriteData2, int AniIndex,int frameLinkIndex, int count)
	{
		STSpriteData spr = pSpriteData2;  
		STAni ani = spr.pAni[AniIndex]; 
		STFrameLink pFrameLink = ani.pFrameLink[frameLinkIndex];
		STFrame pFrame = spr.pFrame[pFrameLink.index];
		
		AEERECT demageArea;
		
		demageArea = pFrame.pDemageArea[count];
		
		
		return demageArea;
		
	}
	/**
	 * Builds one child node per frame link of the animation, tagged with the step position and
	 * placed at the frame's x and y. Unlike getNewFrame, every part is placed at (0, 0) with a
	 * bottom-left anchor, and no part-link offset, alpha or blending is applied. Null data or a
	 * bad animation index gives null.
	 */
	public CCNode getNewSprite(STSpriteData pSpriteData2, int AniIndex)
	{
		if(pSpriteData2==null) return null;
		if(AniIndex >= pSpriteData2.pAni.length || AniIndex<0 ) return null;
		
		STSpriteData spr = pSpriteData2;   
		
		CCNode spritenode = CCNode.node();
		
		STAni ani = spr.pAni[AniIndex];
		
		for(int frameindex = 0; frameindex < ani.frameLinkCount; frameindex++)
		{
	
			STFrameLink pFrameLink = ani.pFrameLink[frameindex];
			STFrame pFrame = spr.pFrame[pFrameLink.index]; 
			
			CCNode  framenode = CCNode.node();
			spritenode.addChild(framenode,0,frameindex);
			framenode.setPosition(pFrame.x , pFrame.y);
			framenode.setAnchorPoint(0.0f, 0.0f); 
		
			for(int partindex = 0; partindex < pFrame.partLinkCount; partindex++)
			{ 
				STPartLink pPartLink = pFrame.pPartLink[partindex];
				STPart pPart = spr.pPart[pPartLink.index];

				CCSprite sprpart;
				sprpart = CCSprite.sprite(SpriteBitmap.get(spr.pImageID[pPart.index]));
					framenode.addChild(sprpart);
				  sprpart.setPosition(0, 0); 
				  sprpart.setAnchorPoint(0.0f, 0.0f); 
				  sprpart.setTextureRect(pPart.x, pPart.y, pPart.dx, pPart.dy, false); 
					 
			} 
			 
		}  
		
		return spritenode;
	} 
	
    int changeSpriteAvatarSetIndex( int nSprIndex, int nImgIndex, int nNewIndex ) 
	{
		return 0;
	}  

	void changeSpriteBmpColorInnerTableIndex( int nSprIndex, int nImgIndex, int nNewIndex ) 
	{
	}

	private void setBMPChangeColorInnerPalette(int nSprIndex) 
	{
	}
	
	int getSpriteAniIndexIndex(int nSprIndex )
	{
		return getSpriteDump(nSprIndex).animationIndex;
	}

	int getSpriteAniCountIndex(int nSprIndex )
	{
		return getSpriteData(nSprIndex).aniCount;
	}

	int getSpriteFrameCountIndex(int nSprIndex, int nIndex )
	{
		return getSpriteData(nSprIndex).pAni[nIndex].frameLinkCount;
	}

	int getSpriteFrameTotalCountIndex(int nSprIndex )
	{
		return getSpriteData(nSprIndex).frameCount;
	}

	/**
	 * pidAvatarInfo exists only for files whose avatar flag was set; cursor comes straight from
	 * the file.
	 */
	int getSpriteAvatarSetIndexIndex(int nSprIndex, int nIndex )
	{
		return getSpriteData(nSprIndex).pidAvatarInfo[nIndex].cursor;
	}

	int getSpriteAvatarSetCountIndex(int nSprIndex, int nIndex )
	{
		return getSpriteData(nSprIndex).pidAvatarInfo[nIndex].avatarCount;
	}

	/**
	 * Returns -1 for sprites that do not use avatars; otherwise the avatar count of image
	 * nImgIndex.
	 */
	int getAvatarMaxCountIndex(int nSprIndex, int nImgIndex )
	{
		if (!getSpriteData(nSprIndex).bUseAvatar) { // 아바타를 사용하지 않는 스프라이트임.
			return -1;
		}
		return getSpriteData(nSprIndex).pidAvatarInfo[nImgIndex].avatarCount;
	}

	int getAvatarCurrentCursurIndex(int nSprIndex, int nImgIndex )
	{
		if (!getSpriteData(nSprIndex).bUseAvatar) { // 아바타를 사용하지 않는 스프라이트임.
			return -1;
		}
		return getSpriteDump(nSprIndex).pidAvatarDefaultCursor[nImgIndex];
	}

	int getAvatarRes(STSpriteData pSprData, int nImgIdx, int nResIdx) {
		return pSprData.pidAvatarInfo[nImgIdx].pidResIDList[nResIdx];
	}

	
	/**
	 * Removes every image of the file from the texture cache and SpriteBitmap, using the same
	 * "sprite/<id>.png" key that loadSpriteData used, then drops the model data. SpriteBitmapcnt
	 * and pSpriteDataCnt are neither consulted nor changed, so textures shared with other loaded
	 * files are removed too. The file must be loaded, because pSprData is dereferenced without a
	 * check.
	 */
	public void RemoveSpriteData(String pSpr)
	{	
		
		STSpriteData pSprData =  pSpriteData.get(pSpr);
		                                            
		for (int pID = 0; pID < pSprData.imgCount; pID++) {
			CCTextureCache.sharedTextureCache().removeTexture("sprite/"+ pSprData.pImageID[pID] + ".png");  
			SpriteBitmap.remove(pSprData.pImageID[pID]);
		}        
		
		pSpriteData.remove(pSpr);
        
	}
	
	/**
	 * Returns the cached model when present. Otherwise it reads the whole file in a fixed order
	 * into a new STSpriteData, loads each image's texture and stores the result under pSpr.
	 * Returns null, caching nothing, when the file data is missing.
	 */
	public STSpriteData loadSpriteData(String pSpr)
	{ 
	 
		if(pSpriteData.get(pSpr) !=null)
		{
			return pSpriteData.get(pSpr);
		}
		STSpriteData pSprite = new STSpriteData();
		
		String pid = pSpr;

		byte[] temp = Filemanager.getdata(pid);
			

		if(temp == null) return null; 
	 
		// Filemanager reads through a static offset shared by all reads, so it is reset before
		// parsing, and every following getter call must follow the file's field order exactly;
		// adding or removing one read shifts every field after it.
		Filemanager.offset = 0;
		
		pSprite.id = Filemanager.getShort(temp);  
 
		
	 	//image ID저장.	 
	 	pSprite.imgCount = Filemanager.getByte(temp);  
	    
	    // imgCount is a signed byte, so a file may list at most 127 images; each image ID is
	    // stored as a short.
	    pSprite.pImageID = new int[pSprite.imgCount];
	    
	    for(int i = 0; i < pSprite.imgCount; i++) { 
	         short imageid = Filemanager.getShort(temp);  
	         pSprite.pImageID[i] = imageid;       
		//CCTexture2D 을 저장합니다.
	        if(!SpriteBitmap.containsKey(new Integer(imageid))) {
	        	// Textures load from sprite/<id>.png.
	        	CCTexture2D pIMG = CCTextureCache.sharedTextureCache().addImage("sprite/" + imageid + ".png");   
	        	// The texture is loaded only for image IDs not yet in SpriteBitmap.
	        	if(!SpriteBitmap.containsKey(new Integer(imageid)))
	        		SpriteBitmap.put(new Integer(imageid), pIMG);
	        }  
	        // The count rises for every sprite file that uses the image ID.
	        if(!SpriteBitmapcnt.containsKey(new Integer(imageid)))
	        	SpriteBitmapcnt.put(new Integer(imageid), 1);  // release 로직을 위한 counting
	        else // release 로직을 위한 counting 추가
	        	SpriteBitmapcnt.put(new Integer(imageid), SpriteBitmapcnt.get(new Integer(imageid))+1);
	    }
	    	     
	    // Part table: for each part, four shorts for the texture rectangle, then an int image slot
	    // index.
	    pSprite.partSize = Filemanager.getShort(temp); 
	    
	    pSprite.pPart = new STPart[pSprite.partSize];
	    
	    
	    for(int i = 0; i < pSprite.partSize; i++) {
    	//파트 정보를 입력합니다.
	    pSprite.pPart[i] = new STPart();
        // 입력 순서: 1. x, 2. y, 3. dw, 4. dh, 5. partIndex
            pSprite.pPart[i].x = Filemanager.getShort(temp);  
            pSprite.pPart[i].y = Filemanager.getShort(temp);  
            pSprite.pPart[i].dx = Filemanager.getShort(temp);  
            pSprite.pPart[i].dy = Filemanager.getShort(temp);
            int idx = Filemanager.getInt(temp);
            pSprite.pPart[i].index = idx;
	    }
	      
	      
	    // Frame table. Each frame has its rectangle, then part links (two shorts for position, an
	    // int part index, and four chars for scale, alpha and effect), then object, attack and
	    // damage areas, each preceded by a byte count.
	    pSprite.frameCount = Filemanager.getShort(temp);
	    
	    pSprite.pFrame = new STFrame[pSprite.frameCount];
	    
	    for(int f = 0; f < pSprite.frameCount; f++) {
	    	
	    	pSprite.pFrame[f] = new STFrame();
	        pSprite.pFrame[f].x = Filemanager.getShort(temp);
	         pSprite.pFrame[f].y = Filemanager.getShort(temp);
	        pSprite.pFrame[f].dx = Filemanager.getShort(temp);
	        pSprite.pFrame[f].dy = Filemanager.getShort(temp);
	        
	        
	        byte partlinkCount = Filemanager.getByte(temp);
	        pSprite.pFrame[f].partLinkCount = partlinkCount;
	        pSprite.pFrame[f].pPartLink = new STPartLink[pSprite.pFrame[f].partLinkCount];
	        for(int pr = 0; pr < pSprite.pFrame[f].partLinkCount; pr++) {
	        	pSprite.pFrame[f].pPartLink[pr] = new STPartLink();
	        	pSprite.pFrame[f].pPartLink[pr].x = Filemanager.getShort(temp);
	        	pSprite.pFrame[f].pPartLink[pr].y = Filemanager.getShort(temp);
	        	pSprite.pFrame[f].pPartLink[pr].index = Filemanager.getInt(temp);
	        	
	        	pSprite.pFrame[f].partlinkindex.add(pr, pSprite.pFrame[f].pPartLink[pr].index);
	        	pSprite.pFrame[f].pPartLink[pr].widthScale = Filemanager.getChar(temp);
	        	pSprite.pFrame[f].pPartLink[pr].heightScale = Filemanager.getChar(temp);
	        	pSprite.pFrame[f].pPartLink[pr].alpha = Filemanager.getChar(temp);
	        	pSprite.pFrame[f].pPartLink[pr].effect = Filemanager.getChar(temp);
	        }
	        pSprite.pFrame[f].objectAreaCount = Filemanager.getByte(temp);
	        // The +1 leaves a trailing null slot, so an area count of 0 still gives a one-element
	        // array.
	        pSprite.pFrame[f].pObjectArea = new AEERECT[pSprite.pFrame[f].objectAreaCount+1];
	        for(int o = 0; o < pSprite.pFrame[f].objectAreaCount; o++) {
	        	pSprite.pFrame[f].pObjectArea[o] = new AEERECT ();
	        	 pSprite.pFrame[f].pObjectArea[o].x = Filemanager.getShort(temp);
	        	 pSprite.pFrame[f].pObjectArea[o].y = Filemanager.getShort(temp);
	        	 pSprite.pFrame[f].pObjectArea[o].dx = Filemanager.getShort(temp);
	        	 pSprite.pFrame[f].pObjectArea[o].dy = Filemanager.getShort(temp);
	        }
	        
	        pSprite.pFrame[f].attackAreaCount = Filemanager.getByte(temp);
	        pSprite.pFrame[f].pAttackArea = new AEERECT[pSprite.pFrame[f].attackAreaCount+1];
	        for(int a = 0; a < pSprite.pFrame[f].attackAreaCount; a++) {
	        	pSprite.pFrame[f].pAttackArea[a] = new AEERECT ();
	        	 pSprite.pFrame[f].pAttackArea[a].x = Filemanager.getShort(temp);
	        	 pSprite.pFrame[f].pAttackArea[a].y = Filemanager.getShort(temp);
	        	 pSprite.pFrame[f].pAttackArea[a].dx = Filemanager.getShort(temp);
	        	 pSprite.pFrame[f].pAttackArea[a].dy = Filemanager.getShort(temp);
	        }
	        
	        pSprite.pFrame[f].demageAreaCount = Filemanager.getByte(temp);
	        pSprite.pFrame[f].pDemageArea = new AEERECT[pSprite.pFrame[f].demageAreaCount+1];
	        for(int d = 0; d < pSprite.pFrame[f].demageAreaCount; d++) {
	        	pSprite.pFrame[f].pDemageArea[d] = new AEERECT ();
	        	pSprite.pFrame[f].pDemageArea[d].x = Filemanager.getShort(temp);
	        	pSprite.pFrame[f].pDemageArea[d].y = Filemanager.getShort(temp);
	        	pSprite.pFrame[f].pDemageArea[d].dx = Filemanager.getShort(temp);
	        	pSprite.pFrame[f].pDemageArea[d].dy = Filemanager.getShort(temp);
	        } 
	         	    
	    } 
	       
	          
	    // Animation table: a byte count, then for each animation an int link count, and for each
	    // link byte x, byte y, short frame index, byte delay, short sound ID, int action flag and
	    // a trailing byte.
	    pSprite.aniCount = Filemanager.getByte(temp);
	    pSprite.pAni = new STAni[pSprite.aniCount];
	    
	    for(int a = 0; a < pSprite.aniCount; a++) { 
	    	pSprite.pAni[a] = new STAni ();
	    	pSprite.pAni[a].frameLinkCount = Filemanager.getInt(temp);
	    	pSprite.pAni[a].pFrameLink = new STFrameLink[pSprite.pAni[a].frameLinkCount];
	    	for(int b = 0; b < pSprite.pAni[a].frameLinkCount; b++) {
	    		pSprite.pAni[a].pFrameLink[b] = new STFrameLink ();
	    		pSprite.pAni[a].pFrameLink[b].x = Filemanager.getByte(temp);
	    		pSprite.pAni[a].pFrameLink[b].y = Filemanager.getByte(temp);
	    		pSprite.pAni[a].pFrameLink[b].index = Filemanager.getShort(temp);
	    		pSprite.pAni[a].pFrameLink[b].delay = Filemanager.getByte(temp);
	    		pSprite.pAni[a].pFrameLink[b].soundID = Filemanager.getShort(temp);
	    		pSprite.pAni[a].pFrameLink[b].actionFlag = Filemanager.getInt(temp);
	    		pSprite.pAni[a].pFrameLink[b].reserved = Filemanager.getByte(temp);
	    	} 
	    } 
	    pSprite.bUseAvatar = false;
	    int bUseAvatar;
	    // Avatar section: one flag byte. When it is non-zero, each image gets a cursor, a count, a
	    // skipped short and count ints of resource IDs, followed by an optional colour-table
	    // cursor per image.
	    bUseAvatar = Filemanager.getByte(temp);
	    if (bUseAvatar != 0) { 
	        pSprite.bUseAvatar = true;
	        pSprite.pidAvatarInfo = new STAvatarInfo[pSprite.imgCount];
	        for (int i = 0; i < pSprite.imgCount; ++i) {  
	          pSprite.pidAvatarInfo[i]= new STAvatarInfo();
	          pSprite.pidAvatarInfo[i].cursor = Filemanager.getByte(temp);
	          pSprite.pidAvatarInfo[i].avatarCount = Filemanager.getByte(temp);
	          // skipped field
	          Filemanager.getShort(temp);
	          pSprite.pidAvatarInfo[i].pidResIDList = new int[pSprite.pidAvatarInfo[i].avatarCount];
	          for (int j = 0; j < pSprite.pidAvatarInfo[i].avatarCount; ++j) {
	            pSprite.pidAvatarInfo[i].pidResIDList[j] = Filemanager.getInt(temp); 
	          }
	        }
	        // Read bmp color table cursor.
	        int readBmpColorInformation = Filemanager.getByte(temp);
	        if (readBmpColorInformation != 0) {
	          for (int i = 0; i < pSprite.imgCount; ++i) {
	        	  pSprite.pidAvatarInfo[i].colorTableCursor = Filemanager.getByte(temp);
	          }
	        }
	    }
	    else
	    {
	    	pSprite.bUseAvatar = false;
	    }
		 
		// The entry is stored only after the whole file has been read.
		pSpriteData.put(pSpr,pSprite);
		
		return pSprite;
	}

	/**
	 * Frees a slot. When the file's slot count drops to zero, the model's arrays are cleared and
	 * its entry is removed. The slot itself is removed afterwards, except when the file is not
	 * loaded, where the method returns and keeps the slot. Textures are not released here;
	 * releaseSpriteImage does that.
	 */
	public void releaseSpritePIDIndex(int nSprIndex)
	{ 
		if(!pSpriteData.containsKey(getSpriteDump(nSprIndex).pSpr)) return;
		//자신의 스프라이트 포인트. 참조설정 해제.
		getSpriteDump(nSprIndex).pidAvatarDefaultCursor = null; 
		getSpriteDump(nSprIndex).pidColorTableCursor = null;
		getSpriteDump(nSprIndex).pidImageID = null;
		if( pSpriteDataCnt.containsKey(getSpriteDump(nSprIndex).pSpr) )
		{
			pSpriteDataCnt.put(getSpriteDump(nSprIndex).pSpr, pSpriteDataCnt.get(getSpriteDump(nSprIndex).pSpr).intValue() - 1);
			if( pSpriteDataCnt.get(getSpriteDump(nSprIndex).pSpr).intValue() <= 0 )
			{  
				// These lines reach the model through getSpriteData, which looks it up in
				// pSpriteData, so pSpriteData.remove must stay last.
				getSpriteData(nSprIndex).pImageID = null;
				getSpriteData(nSprIndex).pPart = null;
				getSpriteData(nSprIndex).pFrame = null;
				getSpriteData(nSprIndex).pAni = null;
				pSpriteDataCnt.remove(getSpriteDump(nSprIndex).pSpr);
				
				if (getSpriteData(nSprIndex).pidAvatarInfo != null)
					for (int i = 0; i < getSpriteData(nSprIndex).imgCount; i++)
						getSpriteData(nSprIndex).pidAvatarInfo[i].pidResIDList = null;
				getSpriteData(nSprIndex).pidAvatarInfo = null;
				pSpriteData.remove(getSpriteDump(nSprIndex).pSpr);
			}
		}
	 
		 
		SpriteDump.remove(nSprIndex);  // create new slot.
	}

	/**
	 * Loads the frame link at the current step into the dump: animation length, per-step move,
	 * frame index and delay limit. It then moves the basis unless dontmove is set. animationStep
	 * must lie within the animation's frame links. Returns true whenever it completes.
	 */
	boolean initSpriteFrameIndex(int nSprIndex)
	{
		int aniIndex = getSpriteDump(nSprIndex).animationIndex;
		
		STAni[] pSprAnis = pSpriteData.get(getSpriteDump(nSprIndex).pSpr).pAni;
		
		
		getSpriteDump(nSprIndex).animationFrameLength = pSprAnis[aniIndex].frameLinkCount;
		getSpriteDump(nSprIndex).movex = pSprAnis[aniIndex].pFrameLink[getSpriteDump(nSprIndex).animationStep].x;
		getSpriteDump(nSprIndex).movey = pSprAnis[aniIndex].pFrameLink[getSpriteDump(nSprIndex).animationStep].y;
		// 프레임의 index값을 조정함.(애니메이션과 프레임, 파츠의 연결.)
		setSpriteFrameIndex(nSprIndex, pSprAnis[aniIndex].pFrameLink[getSpriteDump(nSprIndex).animationStep].index);
		// 애니메이션이 변경되는 기준 Delay Count.
		getSpriteDump(nSprIndex).animationDelayMax = pSprAnis[aniIndex].pFrameLink[getSpriteDump(nSprIndex).animationStep].delay;
		short soundID = pSprAnis[aniIndex].pFrameLink[getSpriteDump(nSprIndex).animationStep].soundID;

		int actionFlag = pSprAnis[aniIndex].pFrameLink[getSpriteDump(nSprIndex).animationStep].actionFlag;
		if (!getSpriteDump(nSprIndex).dontmove) { 
			getSpriteDump(nSprIndex).basisx += getSpriteDump(nSprIndex).movex;
			getSpriteDump(nSprIndex).basisy += getSpriteDump(nSprIndex).movey;
		}

		return true;
	}
	
	/**
	 * Advances one tick. With animationDelayMax 3, the delay goes from 0 to 1 to 2 and the third
	 * call moves to the next step, so a step lasts delayMax calls; a limit of 0 or 1 advances on
	 * every call. Once the last step is reached, the delay is no longer reset and each further
	 * call returns false.
	 */
	boolean updateAnimationIndex(int nSprIndex) 
	{
		if( (getSpriteDump(nSprIndex).animationDelay+1) < getSpriteDump(nSprIndex).animationDelayMax )
		{
			//여기에서 애니메이션 속도 조절. 
			getSpriteDump(nSprIndex).animationDelay++;
			return true;
		}
		else
		{

			return nextAnimationStepIndex(nSprIndex);
		}
	}

	/**
	 * Moves to the next frame link and resets the delay. At the last link it leaves the state
	 * unchanged and returns false, so an animation does not wrap on its own; the caller must
	 * restart it, for example with setSpriteAnimationIndex.
	 */
	boolean nextAnimationStepIndex(int nSprIndex ) 
	{
		
		STSpriteDump pSpriteDump = getSpriteDump(nSprIndex);
		if(pSpriteDump.animationStep+1 < pSpriteDump.animationFrameLength)
		{
			pSpriteDump.animationStep++;
			pSpriteDump.animationDelay = 0;
			return initSpriteFrameIndex(nSprIndex);
		} 
		else
		{
			return false;
		}
			
	}
 
	
}
