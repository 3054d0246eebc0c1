package qualeren.jun.sniper;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.widget.Button;

import java.util.LinkedHashMap;
import java.util.Map;

import org.cocos2d.layers.CCScene;
import org.cocos2d.nodes.CCDirector;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

/**
 * Plays the game as a user does: it launches the activity on an 800x480 landscape screen and hands
 * it touches, tilts, the back key, dialog buttons and time. The start command and the tests drive
 * the game through it.
 */
final class Player {
	/** One frame of the director at the activity's animation interval. */
	static final long FRAME_MS = 17;

	final ActivityController<ZombieVSSniperActivity> controller;
	final ZombieVSSniperActivity activity;
	private final Sensor orientation = ShadowSensor.newInstance(Sensor.TYPE_ORIENTATION);
	private int toastsSeen;

	/** A new process: the game's static state as a fresh start has it, then the launch. */
	Player() throws ReflectiveOperationException {
		FreshProcess.reset();
		// Robolectric's media player knows no clip lengths; each of the game's clips is taken as longer
		// than any run, so looping music never restarts.
		ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(Integer.MAX_VALUE, 0));
		SensorManager sm = (SensorManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).addSensor(orientation);
		controller = Robolectric.buildActivity(ZombieVSSniperActivity.class).setup();
		activity = controller.get();
		toastsSeen = ShadowToast.shownToastCount();
	}

	void touch(int action, float x, float y) {
		long now = SystemClock.uptimeMillis();
		MotionEvent event = MotionEvent.obtain(now, now, action, x, y, 0);
		// a dialog on the screen takes the touch, as its window does on a phone
		Dialog dialog = dialog();
		if (dialog != null)
			dialog.dispatchTouchEvent(event);
		else
			ZombieVSSniperActivity.mGLSurfaceView.dispatchTouchEvent(event);
		event.recycle();
		waitMs(FRAME_MS);
	}

	void tap(float x, float y) {
		touch(MotionEvent.ACTION_DOWN, x, y);
		touch(MotionEvent.ACTION_UP, x, y);
	}

	void tilt(float a, float b, float c) {
		SensorManager sm = (SensorManager) activity.getSystemService(Context.SENSOR_SERVICE);
		shadowOf(sm).sendSensorEventToListeners(
				SensorEventBuilder.newBuilder().setSensor(orientation).setValues(new float[] { a, b, c })
						.setTimestamp(SystemClock.elapsedRealtimeNanos()).build());
		waitMs(FRAME_MS);
	}

	void back() {
		activity.onBackPressed();
		waitMs(FRAME_MS);
	}

	/** The home key: the app goes to the background. Returns the state it saved. */
	Bundle home() {
		Bundle saved = new Bundle();
		controller.pause().saveInstanceState(saved).stop();
		waitMs(FRAME_MS);
		return saved;
	}

	/** The app comes back from the background (restart starts it again). */
	void resume() {
		controller.restart().resume();
		waitMs(FRAME_MS);
	}

	/** Presses yes, no or ok on the dialog that shows; false when it has no such button. */
	boolean press(String which) {
		Dialog dialog = dialog();
		if (!(dialog instanceof AlertDialog) || dialog instanceof ProgressDialog)
			return false;
		int id = which.equals("no") ? AlertDialog.BUTTON_NEGATIVE : AlertDialog.BUTTON_POSITIVE;
		Button button = ((AlertDialog) dialog).getButton(id);
		if (button == null || button.getVisibility() != android.view.View.VISIBLE)
			return false;
		String text = button.getText().toString().toLowerCase();
		if (!text.equals(which))
			return false;
		button.performClick();
		waitMs(FRAME_MS);
		return true;
	}

	/** Time passes: the main looper and the director's frames run. */
	void waitMs(long ms) {
		ShadowLooper.idleMainLooper(ms, java.util.concurrent.TimeUnit.MILLISECONDS);
	}

	/** Lets the logos and the intro start, then touches the title: the menu shows. */
	void toMenu() {
		waitMs(7000);
		tap(400, 240);
		waitMs(1500);
	}

	boolean finished() {
		return activity.isFinishing();
	}

	/** The layer the running scene shows, by its name. */
	String layer() {
		CCScene scene = CCDirector.sharedDirector().getRunningScene();
		if (scene == null || scene.getChildren().isEmpty())
			return "none";
		return scene.getChildren().get(0).toString();
	}

	/** The dialog on the screen, or null. */
	Dialog dialog() {
		Dialog dialog = ShadowDialog.getLatestDialog();
		return dialog != null && dialog.isShowing() ? dialog : null;
	}

	/** What the screen shows: the layer, a dialog or new toast, and what the last frame drew. */
	String screen() {
		StringBuilder sb = new StringBuilder("layer: ").append(layer()).append('\n');
		Dialog dialog = dialog();
		if (dialog instanceof ProgressDialog) {
			sb.append("dialog: ").append(shadowOf((ProgressDialog) dialog).getMessage()).append('\n');
		} else if (dialog instanceof AlertDialog) {
			AlertDialog alert = (AlertDialog) dialog;
			sb.append("dialog: ").append(shadowOf(alert).getMessage());
			for (int id : new int[] { AlertDialog.BUTTON_POSITIVE, AlertDialog.BUTTON_NEGATIVE }) {
				Button b = alert.getButton(id);
				if (b != null && b.getVisibility() == android.view.View.VISIBLE)
					sb.append(" [").append(b.getText().toString().toLowerCase()).append(']');
			}
			sb.append('\n');
		}
		if (ShadowToast.shownToastCount() > toastsSeen) {
			toastsSeen = ShadowToast.shownToastCount();
			sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
		}
		Map<String, Integer> drawn = new LinkedHashMap<String, Integer>();
		for (String s : CCDirector.sharedDirector().getLastFrame())
			drawn.merge(s, 1, Integer::sum);
		sb.append("drawn:");
		for (Map.Entry<String, Integer> e : drawn.entrySet())
			sb.append(' ').append(e.getKey()).append(e.getValue() > 1 ? " x" + e.getValue() : "");
		return sb.append('\n').toString();
	}
}
