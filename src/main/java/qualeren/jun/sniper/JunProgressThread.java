/*
 * Sends one empty message to the given Handler from a separate thread, then ends.
 */
package qualeren.jun.sniper;

import android.os.Handler;
import android.os.Message;

public class JunProgressThread extends Thread {
	Handler mHandler;
	
	JunProgressThread(Handler h) {
		 mHandler = h;
	}

	public void run() {
		Message msg = mHandler.obtainMessage();
		mHandler.sendMessage(msg);
	}
}
