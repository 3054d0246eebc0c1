// Stand-in for the cocos2d engine (no registry serves it here): the view the director runs in; it
// hands its touches to the director.
package org.cocos2d.opengl;

import android.content.Context;
import android.view.MotionEvent;
import android.view.SurfaceView;

import org.cocos2d.nodes.CCDirector;

public class CCGLSurfaceView extends SurfaceView {
	public CCGLSurfaceView(Context context) {
		super(context);
		setFocusable(true);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		CCDirector.sharedDirector().dispatchTouch(event);
		return true;
	}
}
