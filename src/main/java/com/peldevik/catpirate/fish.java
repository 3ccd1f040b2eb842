/*
 * Main cocos2d-x game activity: it loads the native "game" library when the class loads and
 * creates an xapi bridge in onCreate. It forwards activity results, destroy, the Back key and
 * low-battery broadcasts to that bridge. xapi requests a quit confirmation through
 * onAskShutdownAlert, which shows a dialog guarded by the static bAlert flag.
 */
package com.peldevik.catpirate;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.unicom.dcLoader.R;

import net.selroria.xapi.xapi;

import org.cocos2dx.lib.Cocos2dxActivity;

public class fish extends Cocos2dxActivity {
	
	public static final int ANDROID_BUILD_GINGERBREAD               = 9;
    public static final int SCREEN_ORIENTATION_SENSOR_LANDSCAPE     = 6;
    
    public static final boolean TD = false;
    
    static final String TAG = "bubblecat";
    
    /**
     * A missing native library is only logged, so loading the class still succeeds.
     */
    static
    {
    	try
    	{
            System.loadLibrary("game");
    	}
    	catch( UnsatisfiedLinkError e )
    	{
            Log.d(TAG, e.getMessage());
    	}
    	
    }
    
	xapi		mXapi;
	
	/**
	 * Static reference to the most recently created instance, used as the dialog's context; each
	 * onCreate replaces it.
	 */
	private static Cocos2dxActivity activity;
	/**
	 * True while a shutdown dialog is open, so a repeated request does not stack a second dialog.
	 */
	static Boolean bAlert = false;
	
	protected boolean isDebugMode()
	{
		return (getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
	}
	
		
	@Override
	protected void onCreate( Bundle savedInstanceState )
	{
	    super.onCreate( savedInstanceState );

	    getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
	    
	    if(Build.VERSION.SDK_INT >= ANDROID_BUILD_GINGERBREAD) {
	       this.setRequestedOrientation(SCREEN_ORIENTATION_SENSOR_LANDSCAPE);
	    }
	    
	    activity = this;
	    
	    boolean bDebug = isDebugMode();

		mXapi = new xapi() {
				@Override
				public void onAskShutdownAlert()
				{
					alertShutDown();
				}
			};

			// Every later callback here dereferences mXapi, and onCreate always runs before
			// onResume, onActivityResult and onKeyUp.
			mXapi.init(this,bDebug);
			
	}
	
    /**
     * Shows at most one yes/no dialog at a time. Yes destroys the bridge and asks xapi to shut
     * down, while No or cancelling clears bAlert so that a later request can show the dialog
     * again. bAlert is set before show, so calls made while the dialog is open are ignored.
     */
    public void alertShutDown()
	{
	   	if( bAlert == false )
	   	{	   		
	   		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
	   		
	   		builder.setTitle(getString(R.string.hello_world));
	   		builder.setMessage(getString(com.peldevik.catpirate.yyh.R.string.alert_end_desc));
	    	builder.setPositiveButton(getString(com.peldevik.catpirate.yyh.R.string.yes), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
				{
					mXapi.destroy();
					xapi.invokeShutdown();					
				}
	    	});
	    	
	    	builder.setNegativeButton(getString(com.peldevik.catpirate.yyh.R.string.no), new DialogInterface.OnClickListener(){
				public void onClick(DialogInterface dialog, int which)
				{
					bAlert = false;
				}
	    	});
	    	
	    	builder.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
					bAlert = false;
				}
	    	});

	    	bAlert = true;
	    	builder.show();
	   	}
	}
	  protected void onResume() {
	      super.onResume();
	     
	      IntentFilter intentFilter = new IntentFilter();
	      intentFilter.addAction(Intent.ACTION_BATTERY_LOW);
	      intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
	      // Registering here and unregistering in onPause keeps the receiver active only in the
	      // foreground. The pair must stay balanced, because unregisterReceiver throws for a
	      // receiver that is not registered.
	      registerReceiver(mBatteryReceiver, intentFilter);
	  }

	  protected void onPause() {
	      super.onPause();
	 
	      unregisterReceiver(mBatteryReceiver);
	  }
	  
	  BroadcastReceiver mBatteryReceiver = new BroadcastReceiver() {
	      @Override
	      public void onReceive(Context context, Intent intent) {
	          // ACTION_BATTERY_CHANGED is also subscribed, but only the low-battery action reaches
	          // mXapi.
	          if (intent.getAction().equals(Intent.ACTION_BATTERY_LOW)) {
	              mXapi.onBatteryLow();
	          } 
	      }
	  };
	  
	@Override
	protected void onActivityResult( int requestCode, int resultCode, Intent data )
	{
		Log.d(TAG, "onActivityResult("+requestCode+","+resultCode+","+data);
	  
		// The result goes to the base class only when xapi reports that it did not handle it.
		if( mXapi.handleActivityResult(requestCode, resultCode, data) == false )
			super.onActivityResult(requestCode,resultCode,data);
		else
			Log.d(TAG, "onActivityResult handled by mXapi.");
	}
	
	@Override
	public void onDestroy() {
		mXapi.destroy();
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyUp( int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			xapi.invokeBackButton();
			// Returning true consumes Back, so the activity is not closed by default.
			return true;
		}
		
		return super.onKeyUp(keyCode, event);
	}
}
