/*
 * Launch activity that hands off to the game activity fish. Only the "vivo" channel shows a
 * full-screen, screen-on, landscape layout for two seconds before starting fish; every other
 * channel starts fish at once. Both paths call finish, so Back from fish does not return here.
 */
package com.peldevik.catpirate;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.Window;
import android.view.WindowManager;

import com.unicom.dcLoader.R;

public class channelsplash extends Activity {
	
	private final int SPLASH_DISPLAY_LENGHT = 2000; // 延迟2秒
	/**
	 * These match Android API level 9 and the sensor-landscape orientation value, and they are
	 * used together in the SDK-version guard below.
	 */
	public static final int ANDROID_BUILD_GINGERBREAD                = 9;
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE      = 6;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (ChannelInfo.CHANNEL_NAME.equals("vivo")) {
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			setContentView(R.layout.activity_main);
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
			if (Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
				setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
			}
			
			
			 // The Handler is created on the main thread, so run executes there after
			 // SPLASH_DISPLAY_LENGHT milliseconds (2000).
			 new Handler().postDelayed(new Runnable(){  
                 
		           @Override  
		           public void run() {  
		
		                 Intent mainIntent = new Intent(channelsplash.this, fish.class);  
		
		                 channelsplash.this.startActivity(mainIntent);  
		
		                 channelsplash.this.finish();  
		
		           }  
		
		       }, SPLASH_DISPLAY_LENGHT); 
		} else {

			Intent mainIntent = new Intent(this, fish.class);
			startActivity(mainIntent);
			finish();
		}
		
	}
}
