/*
 * Runs once when the app process starts: it loads channel settings from a bundled properties asset
 * into ChannelInfo, then maps the SIM operator code to IndexChannel, which the billing listener
 * later passes to xapi. The order matters because checkSIM reads the SUPPORT_MM and SUPPORT_CMCC
 * flags that initChannelInfo sets. An exception escaping either step skips the steps after it.
 */
package com.peldevik.catpirate;

import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

public class CmgameApplication extends Application {

	/**
	 * -1 means no channel is chosen, and checkSIM sets 1, 2, 3 or 5; only 5 also loads the native
	 * library "megjb".
	 */
	public static int IndexChannel = -1;

	@Override
	public void onCreate() {
		try {
			initChannelInfo();
			checkSIM();
			if(IndexChannel == 5){
	        	System.loadLibrary("megjb"); 
			}
		} catch (Exception e) {
		}
	}

	/**
	 * Each line is split at its first '=', so "channel_name=vivo" sets CHANNEL_NAME to "vivo".
	 * Lines without '=' and unknown keys are skipped, and a missing asset leaves all defaults.
	 * Boolean.parseBoolean gives false for anything except "true" in any case.
	 */
	private void initChannelInfo() {
		BufferedReader br = null;
		try {
			InputStream is = this.getResources().getAssets()
					.open("channel_info.properties");
			br = new BufferedReader(new InputStreamReader(is));
			String param;
			while ((param = br.readLine()) != null) {
				int index = param.indexOf("=");
				if (index < 0) {
					continue;
				}
				if (param.substring(0, index).equals("channel_name")) {
					ChannelInfo.CHANNEL_NAME = param.substring(index + 1);
				}else if(param.substring(0, index).equals("support_cmcc")){
					ChannelInfo.SUPPORT_CMCC = Boolean.parseBoolean(param.substring(index + 1));
				} else if(param.substring(0, index).equals("support_mm")){
					ChannelInfo.SUPPORT_MM = Boolean.parseBoolean(param.substring(index + 1)) ;
				} else if(param.substring(0, index).equals("support_unicom")){
					ChannelInfo.SUPPORT_UNICOM = Boolean.parseBoolean(param.substring(index + 1));
				}else if(param.substring(0, index).equals("support_igame")){
					ChannelInfo.SUPPORT_IGAME = Boolean.parseBoolean(param.substring(index + 1));
				}
			}

		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (br != null) {
				try {
					br.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	/**
	 * In the first branch MM support wins over CMCC, and if neither flag is set IndexChannel keeps
	 * its earlier value. Unlisted codes reset it to -1, while a null operator leaves it unchanged.
	 */
	public void checkSIM(){
		TelephonyManager telManager = (TelephonyManager)getSystemService(Context.TELEPHONY_SERVICE);
		String operator = telManager.getSimOperator();		
		if(operator != null){  
			if(operator.equals("46000") || operator.equals("46002")){    	
				if(ChannelInfo.SUPPORT_MM)IndexChannel = 2;//移动
				else if(ChannelInfo.SUPPORT_CMCC)IndexChannel = 5;
			}else if(operator.equals("46001")){ 
				IndexChannel = 3;//联通
			}else if(operator.equals("46003")){ 
				IndexChannel = 1;//电信
			}
			else IndexChannel = -1;     	
		}
	}
}
