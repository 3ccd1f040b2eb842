/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not part of this repository).
 * It shows one solid frame where the engine's GL surface would be, and has no GL thread:
 * runOnGLThread runs the task at once, on the calling thread.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {

	private static Context sContext = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		sContext = this;
		FrameLayout surface = new FrameLayout(this);
		surface.setBackgroundColor(0xFF0D3B2E);
		setContentView(surface);
	}

	public static Context getContext() {
		return sContext;
	}

	/**
	 * Cocos2d-x's real activity queues the task on its GLSurfaceView's render thread instead.
	 */
	public void runOnGLThread(Runnable runnable) {
		runnable.run();
	}
}
