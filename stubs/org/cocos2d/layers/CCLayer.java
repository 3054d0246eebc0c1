// Stand-in for the cocos2d engine (no registry serves it here): a node that takes touches and,
// when enabled, sensor readings from the Android sensor manager while it runs. The orientation,
// light and magnetic field callbacks are this game's additions to the engine.
package org.cocos2d.layers;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.view.MotionEvent;

import org.cocos2d.nodes.CCDirector;
import org.cocos2d.nodes.CCNode;

/**
 * Touch and sensor registration follow whether the layer is running: onEnter, onExit, or a setter
 * called while running adds the layer to or drops it from the director's touch list and
 * re-registers the enabled sensors. A setter called before entry only stores the flag, and a
 * sensor the device lacks is skipped.
 */
public class CCLayer extends CCNode {
	protected boolean isTouchEnabled_;
	private final boolean[] sensorEnabled = new boolean[4];
	private static final int[] SENSOR_TYPES = { Sensor.TYPE_ACCELEROMETER, Sensor.TYPE_ORIENTATION,
			Sensor.TYPE_LIGHT, Sensor.TYPE_MAGNETIC_FIELD };

	private final SensorEventListener sensorListener = new SensorEventListener() {
		public void onSensorChanged(SensorEvent event) {
			switch (event.sensor.getType()) {
			case Sensor.TYPE_ACCELEROMETER:
				ccAccelerometerChanged(event);
				break;
			case Sensor.TYPE_ORIENTATION:
				ccOrientationerChanged(event);
				break;
			case Sensor.TYPE_LIGHT:
				ccLighterChanged(event);
				break;
			case Sensor.TYPE_MAGNETIC_FIELD:
				ccMagnetic_fielderChanged(event);
				break;
			}
		}

		public void onAccuracyChanged(Sensor sensor, int accuracy) {
		}
	};

	public void setIsTouchEnabled(boolean enabled) {
		isTouchEnabled_ = enabled;
		if (isRunning_)
			updateTouch();
	}

	public void setIsAccelerometerEnabled(boolean enabled) {
		setSensor(0, enabled);
	}

	public void setIsOrientationerEnabled(boolean enabled) {
		setSensor(1, enabled);
	}

	public void setIsLighterEnabled(boolean enabled) {
		setSensor(2, enabled);
	}

	public void setIsMagnetic_fielderEnabled(boolean enabled) {
		setSensor(3, enabled);
	}

	private void setSensor(int i, boolean enabled) {
		sensorEnabled[i] = enabled;
		if (isRunning_)
			updateSensors();
	}

	private void updateTouch() {
		if (isTouchEnabled_ && isRunning_)
			CCDirector.sharedDirector().addTouchLayer(this);
		else
			CCDirector.sharedDirector().removeTouchLayer(this);
	}

	private void updateSensors() {
		SensorManager sm = (SensorManager) CCDirector.sharedDirector().getActivity()
				.getSystemService(Context.SENSOR_SERVICE);
		sm.unregisterListener(sensorListener);
		if (!isRunning_)
			return;
		for (int i = 0; i < SENSOR_TYPES.length; i++) {
			Sensor sensor = sensorEnabled[i] ? sm.getDefaultSensor(SENSOR_TYPES[i]) : null;
			if (sensor != null)
				sm.registerListener(sensorListener, sensor, SensorManager.SENSOR_DELAY_GAME);
		}
	}

	@Override
	public void onEnter() {
		super.onEnter();
		updateTouch();
		updateSensors();
	}

	@Override
	public void onExit() {
		super.onExit();
		updateTouch();
		updateSensors();
	}

	public boolean ccTouchesBegan(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesMoved(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesEnded(MotionEvent event) {
		return false;
	}

	public boolean ccTouchesCancelled(MotionEvent event) {
		return false;
	}

	public void ccAccelerometerChanged(SensorEvent event) {
	}

	public void ccOrientationerChanged(SensorEvent event) {
	}

	public void ccLighterChanged(SensorEvent event) {
	}

	public void ccMagnetic_fielderChanged(SensorEvent event) {
	}
}
