/*
 * Holds process-wide static settings and display strings for the game. The channel name and the
 * four payment-support flags start with these defaults, and CmgameApplication overwrites them from
 * an asset file at startup. The remaining fields are fixed labels, identifiers and share texts
 * that are read elsewhere.
 */
package com.peldevik.catpirate;

public class ChannelInfo {

	/**
	 * channelsplash compares this against "vivo" to choose the delayed splash path, and any other
	 * value skips the splash.
	 */
	public static String CHANNEL_NAME = "cmge";
	public static boolean SUPPORT_MM = false;
	public static boolean SUPPORT_UNICOM = false;
	public static boolean SUPPORT_IGAME = false;
	public static boolean SUPPORT_CMCC = false;
	


	public static String COMPANY_NAME = "示例游戏工作室";
	// 游戏名称
	public static String GAME_NAME = "海贼王子";
	// 不支持SIM卡支付
	public static String NOT_SUPPORT_SIM = "不支持此运营商支付";

	public static String UNICOM_APPID = "UNICOM_APPID_PLACEHOLDER";
	public static String UNICOM_CPCODE = "UNICOM_CPCODE_PLACEHOLDER";
	public static String UNICOM_CPID = "UNICOM_CPID_PLACEHOLDER";
	public static String UNICOM_SERIVE_PHONE = "400 000 0000";
	
	public static String PearlNumber60 = "60珍珠";
	public static String PearlNumber150 = "150珍珠";
	public static String PearlNumber280 = "280珍珠";
	
	public static String Continue = "快速复活";
	public static String Continue_Second = "再次复活";
	public static String Continue_Third = "第三次复活";

	public static String webpageUrl = "http://www.game.example";
	
	public static String errcode_success = "分享成功";
	public static String errcode_cancel = "分享取消";
	public static String errcode_deny = "分享被拒绝";
	public static String errcode_unknown = "分享返回";

	public static String Share_Text = "我在《海贼王子》中成功获得";
	public static String Share_Text1 = "分，快来膜拜吧！！！";
}
