/*
 * Draws bitmaps, digit strips, text and filled shapes onto an Android Canvas, all through one
 * shared Paint and RectF. Bitmap effects are one-shot: callers set rotation, mirroring, scale or
 * alpha through the setters, then call drawBmpPixel. drawBmpPixel crops and transforms the source,
 * draws it through DrawBMP and then calls InitBMPConfig to clear the flags. Because the Paint is
 * shared, any colour, alpha or text settings left by one call carry into the next draw.
 */
package qualeren.jun.sniper;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

public class ImageManager {
	
	static final String TAG = "ImageManager";

	Paint paint = new Paint();
	RectF rect = new RectF();

	int rotateValue;		// 흐흐... 매우 중요한 회전각도입니다. 조절주의...
	int reverseType;		// 반전타입.. Binary 형태로 구분합니다. 보통 1-3 값만 쓸수 있습니다.
	float heightScale = 1.0f;
	float widthScale = 1.0f;
	float alphaValue;
	float gammaValue;
	int[] ImageFrameBuffer;
	
	boolean fRotate = false;
	boolean fReverse = false;
	boolean fScale = false;
	boolean fAlpha = false;
	boolean fGamma = false;
	
	/**
	 * Draws digits from least significant to most significant, right to left, so the number ends
	 * at cx. Each glyph comes from a vertical sprite strip at row h*digit. For num=42, w=10, rx=2,
	 * cx=100, the 2 is drawn at x=90 and the 4 at x=78, and the method returns 24. The do-while
	 * draws a single 0 when num is 0.
	 */
	public int DrawNum(Canvas canvas, Bitmap img, int cx, int cy, int w,  int h, int rx, int num, int maxDisplay) {
		int display = 0;
		int Q = 0;
		int numpos = 0;	
		int Sx = 0;
		do {					
			Q = num % 10;				
			num /= 10;
			numpos = (w + rx) * display;
			// render !
			int pos = ((cx - numpos) - 0) - w;						
			DrawBMP(canvas, img, pos, cy, 0, (h * Q), w,h, 1, 1);
			display++;
			Sx += (w+rx);		// 다음 숫자를 위해 이동
		} while (num > 0);
		
		return Sx;
	}
	
	/**
	 * The first loop only counts digits so that Buffer can be sized. The second loop stores digits
	 * least significant first.
	 */
	public int DrawNum(Canvas canvas, Bitmap img, int cx, int cy, int w,  int h, int rx, int num) {
		int Q = 0;
		int T = num;
		int DgtCnt = 0;
		int DgtCnt2 = 0;

		/*
         * 현재 숫자가 몇자리인지 알기위한 루프입니다.
         */
		do {					
			T /= 10;				
			DgtCnt2++;
		} while (T != 0);
		
		int [] Buffer = new int [DgtCnt2];

		do {
			Q = num % 10;				
			Buffer [DgtCnt] = Q;
			num /= 10;
			DgtCnt++;	
						
		} while (num != 0);

		// Draws the most significant digit first. For num=42, w=10, rx=2 the 4 goes at cx-24 and
		// the 2 at cx-12, so the last glyph ends at cx-2.
		for (int i = 0; i < DgtCnt; i++) {
			int pos = (w + rx) * (DgtCnt - i);
			// render !
			int dx = (cx - pos);
			DrawBMP(canvas, img, dx, cy, 0, (h * Buffer[(DgtCnt - i) - 1]), w,h, 1, 1);
			
		}
		return (w+rx) * DgtCnt;
	}

	public void DrawImage(Canvas canvas, Bitmap img, float cx, float cy, int pos_flag) {
		int w = img.getWidth();
		int h = img.getHeight();
		float dx, dy;
		
		// 0x08: anchor at right edge, 0x01: horizontal centre
		if ((pos_flag & 8) != 0) {
			dx = cx - w;
		} else {
			dx = cx;
		}
		
		// Checked after the 8 bit, so flag 9 centres the image. For example, w=40 and cx=100 give
		// dx=80 rather than 60. w/2 is integer division.
		if ((pos_flag & 1) != 0) {
			dx = cx - (w / 2);
		}		
		
		// 0x20: anchor at bottom edge, 0x02: vertical centre
		if ((pos_flag & 0x20) != 0) {
			dy = cy - h;
		} else {
			dy = cy;
		}
		
		if ((pos_flag & 2) != 0) {
			dy = cy - (h / 2);
		}
		canvas.drawBitmap(img, new Rect(0, 0, 0 + w, 0 + h ), new RectF(dx, dy, dx + w, dy + h), null);
	}
	
	public void DrawImage(Canvas canvas, Bitmap img, float cx, float cy, float sx, float sy,float sw,float sh , int pos_flag) {
		float dx, dy;
		
		// The centre bits take precedence over the edge bits here through the else-if, matching
		// the order in the other DrawImage.
		if ((pos_flag & 1) != 0) {
			dx = cx - (sw / 2.0f);
		} else if ((pos_flag & 8) != 0) {
			dx = cx - sw;
		} else {
			dx = cx;
		}
		
		if ((pos_flag & 2) != 0) {
			dy = cy - (sh / 2.0f);
		} else if ((pos_flag & 0x20) != 0) {
			dy = cy - sh;
		} else {
			dy = cy;
		}
		canvas.drawBitmap(img, new Rect((int)sx, (int)sy, (int)sx + (int)sw, (int)sy + (int)sh ), new RectF(dx, dy, dx + sw, dy + sh), null);
	}
	
	public void drawBmpPixel(Canvas canvas, Bitmap bmpImage, float x, float y, int src_x, int src_y, int src_w, int src_h) {
		Matrix matrix = null;
		int w = bmpImage.getWidth();
		int h = bmpImage.getHeight();

		int cx = 0;
		int cy = 0;
		boolean fNew = false;

		matrix = new Matrix();
		Bitmap bctest;
		
		// Mirroring crops the source region into a new bitmap, so the later draw must read it from
		// the origin, which is what fNew signals. A reverseType outside 1 to 3 leaves the identity
		// matrix and just crops.
		if (fReverse) {
			switch (reverseType)
			{
				case 1:
					matrix.setScale(-1, 1);		// Left to Right
					break;
				case 2:
					matrix.setScale(1, -1);		// Up Side Down
					break;
				case 3:
					matrix.setScale(-1, -1);	// Reverse and Mirror
					break;
			}
			bctest = Bitmap.createBitmap(bmpImage, src_x, src_y, src_w, src_h, matrix, false);
				fNew = true;
				bmpImage = bctest;
			}
			
			if (fRotate)  {
				if(rotateValue != 0) {
					Bitmap bcn = null;
					
					// Without mirroring the matrix is still identity, so this only crops, which
					// lets the rotation below work on the selected region alone.
					if(fNew == false) {
						bcn = Bitmap.createBitmap(bmpImage, src_x, src_y, src_w, src_h, matrix, false);
						bmpImage = bcn;
					}

					matrix.setRotate(rotateValue);
					cx = 0;
					cy = 0;
					bctest = Bitmap.createBitmap(bmpImage, cx, cy, src_w, src_h, matrix, false);
					bmpImage = bctest;
					src_x = 0;
					src_y = 0;
					fNew = true;
					// The rotated bitmap's bounds can be larger than the crop at angles that are
					// not right angles, so the draw size is read back from the new bitmap.
					src_w = bmpImage.getWidth();
					src_h = bmpImage.getHeight();
				}
			}

			if(fAlpha) {
				// Converts the value from SetBMPAlpha by truncation: 50 percent gives 127.5, which
				// is drawn as 127.
				paint.setAlpha((int)alphaValue);
			}

			if (fNew) {
				DrawBMP(canvas, bmpImage, x, y, 0, 0, src_w, src_h, widthScale, heightScale);
			} else {
				DrawBMP(canvas, bmpImage, x, y, src_x, src_y, src_w, src_h, widthScale, heightScale);
			}
			
			// The flags, scale and alpha last for one draw only. rotateValue and reverseType stay,
			// but they are ignored until their setters run again.
			InitBMPConfig();

	}
	
	public void DrawBMP(Canvas canvas, Bitmap lpBmp, float dx, float dy, int bx, int by, int dw, int dh, float sdw, float sdh) {
		// Source and destination sizes differ by the float factors, so drawing with 2 and 1
		// stretches the region horizontally.
		canvas.drawBitmap(lpBmp, new Rect(bx, by, bx + dw, by + dh), new RectF(dx, dy, (dx + (dw * sdw)), dy + (dh * sdh)), paint);
	}

	public void DrawBMP(Canvas canvas, Bitmap hDC, int gx, int cx, int bx, int by, int dw, int dh, int nWidth, int nHeight) {
		int dx2, dy2;
		dx2 = gx;
		dy2 = cx;
		canvas.drawBitmap(hDC, new Rect(bx, by, bx + dw, by + dh ), new Rect(dx2, dy2, (dx2 + (dw * nWidth)), dy2 + (dh * nHeight)), paint);
	}
	
	public void setRotation(int rotate) {
		fRotate = true;
		rotateValue = rotate;
	}
	
	public void setReverse(int rev_type) {
		fReverse = true;
		reverseType = rev_type;
	}
	
	public void SetBMPExtend(float nWidth, float nHeight) {
		fScale = true;
		widthScale = nWidth;
		heightScale = nHeight;
	}
	
	/**
	 * If both bits are set, setReverse(2) runs last, so reverseType ends as 2.
	 */
	public void SetBMPEffect(int param) {
		param &= 0xff;
		
		if((param & 1) != 0) {		// 0x00000001
			setReverse(1);
		}
		if((param & 2) != 0) {		// 0x00000002
			setReverse(2);
		}
	}

	/**
	 * Maps a percentage from 0 to 100 onto the Paint alpha range of 0 to 255.
	 */
	public void SetBMPAlpha(float param) {
	    if (param == 100.0f) {
	    	fAlpha = true;
	    	alphaValue = 255.0f;
	    } else {
	    	fAlpha = true;
	    	alphaValue = ((param * 255.0f) / 100.0f);
	    }
	}

	public void SetBMPGamma(float param) {
		fGamma = true;
		gammaValue = param;
	}

	public void InitBMPConfig() {
		fScale = false;
		fAlpha = false;
		fGamma = false;
		fReverse = false;
		fRotate = false;

		widthScale = 1.0f;
		heightScale = 1.0f;
		// Colour, style and text settings left on the shared Paint are not reset here.
		paint.setAlpha(255);
	}
	
	public void fillRect(Canvas canvas, int dx, int dy, int w, int h, int color) {
		// Forces the colour opaque, so 0x336699 becomes 0xff336699. Setting the colour also leaves
		// the Paint alpha at 255 for later bitmap draws.
		paint.setColor(0xff << 24 | color);
		paint.setStyle(Paint.Style.FILL);

		rect.set(dx, dy, dx + w, dy + h);
		canvas.drawRect(rect, paint);
	}
	
	public void DrawLine(Canvas canvas, float sx, float dx, float sy, float dy, int color) {
		paint.setColor(0xff << 24 | color);
		// Canvas.drawLine takes startX, startY, stopX and stopY in that order. So sx is the start
		// x, dx the start y, sy the stop x and dy the stop y.
		canvas.drawLine(sx,dx,sy,dy, paint);
		
	}
	
	public void fillRect(Canvas canvas, float dx, float dy, int w, int h, int color) {
		paint.setColor(0xff << 24 | color);
		paint.setStyle(Paint.Style.FILL);

		rect.set(dx, dy, dx + w, dy + h);
		canvas.drawRect(rect, paint);
	}
	
	public void fillRect(Canvas canvas, RectF rc, int color) {
		paint.setColor(0xff << 24 | color);
		paint.setStyle(Paint.Style.FILL);
		canvas.drawRect(rc, paint);
	}
	
	public void fillArc(Canvas canvas, float dx, float dy, float w, float h, int color) {
		paint.setColor(0xff << 24 | color);
		paint.setStyle(Paint.Style.FILL);

		rect.set(dx, dy, dx + w, dy + h);
		// A 360-degree sweep fills the whole ellipse inscribed in the box.
		canvas.drawArc(rect, 0.0f, 360.0f, true, paint);
	}
	
	public void drawString(Canvas canvas, String src, int x, int y, int color, Paint.Align align) {
		
		paint.setAntiAlias(true);

		paint.setStyle(Paint.Style.FILL);
		paint.setTextAlign(align);

		// The text size is fixed at 22 pixels, and anti-aliasing stays switched on for the shared
		// Paint afterwards.
		paint.setTextSize(22.0f);
		paint.setColor(0xff << 24 | color);
		
		canvas.drawText(src, x, y, paint);
	}
}
