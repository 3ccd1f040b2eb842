/*
 * Bridges a Cocos2d-x game's native code to Android services: dialogs, vibration, web views,
 * screenshots, device and network info, and a payment flow that routes each purchase to one of
 * several carrier SDKs. Native code calls the static export_ methods, which read the activity
 * stored by init and return at once, often after posting work to the UI thread. Results go back
 * through native methods on the singleton, usually posted to the GL thread. A purchase starts in
 * export_NMPurchase_R, which fills shared static fields for the item and channel, then sends a
 * message to BillingCallHandler. The handler picks the SDK by CmgameApplication.IndexChannel, and
 * the listeners report success, cancel or continue back to native code.
 */
package net.selroria.xapi;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewManager;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.LinearLayout;
import android.widget.Toast;

import cn.cmgame.billing.api.GameInterface;
import cn.egame.terminal.paysdk.EgamePay;
import cn.egame.terminal.paysdk.EgamePayListener;

import com.talletra.mm.IAPHandler;
import com.talletra.mm.IAPListener;
import com.peldevik.catpirate.ChannelInfo;
import com.peldevik.catpirate.CmgameApplication;
import com.unicom.dcLoader.Utils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.LineNumberReader;
import java.io.UnsupportedEncodingException;
import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.URLEncoder;
import java.util.Calendar;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class xapi
{
    /**
     * Set by the constructor; every native callback goes through it, so an instance must exist
     * before any static method that calls back into native code.
     */
    static xapi                 sXapiSingtone       = null;
    /**
     * Stored from init only; no shown code reads it.
     */
    public static Boolean			  	misDebug		     = false;
    private native void 	nativeonBuyCancelCallBack(int channelId,String orderId);
    private native void 	nativeonContinueCallBack(int itemId);

    /**
     * Set by init. Nearly every static method dereferences it, so init must run before native code
     * calls them.
     */
    public static Cocos2dxActivity         mMainActivity       = null;

    private native int       nativeBackButton();
    private native void	  nativeShutdown();
    private native void	  nativeAlertCallback(int nAlertPurpose);
    private native void	  nativeAlertBatteryLow();
    private native void	  nativeNotifyPushRegId(String strPushRegId);

    private native void     onNMPurchase(String itemID);
    private native void     onNMPurchaseError(int errorCode, int retState);
    private native void     onNMRemainTransactions(String cTransactionID);
    private native void     onNMConsumeSuccess();

    private native void         onKakaoAuthChanged(int errorCode, String cAccessToken, String cRefreshToken, int bCanceled);
    private native void         onKakaoUnregister(int bSuccess, int bCanceled);
    private native void         onKakaoSendMessage(int bSuccess, int bCanceled, String cInfo, int bNeedsPayment);
    private native void         onKakaoLogout(int bSuccess, int bCanceled);
    private native void         onKakaoLocalUser(int bSuccess, String cInfo, int bSecret);
    private native void         onKakaoLocalUid(String cInfo);
    private native void     onKakaoFriends(int bSuccess, String cInfo, int bMessage_blocked);
    private native void     onKakaoErrorInvalidGrant();

    /**
     * Both maps share keys with export_displayWebView's ids and are only touched inside runnables
     * posted to the UI thread, so the plain HashMaps are reached from one thread.
     */
    private static Map<Integer, WebView>         m_mapWebView = new HashMap<Integer, WebView>();
    private static Map<Integer, LinearLayout>    m_mapWebLayout = new HashMap<Integer, LinearLayout>();
    /**
     * Pre-incremented before use, so the first web view gets id 1 and ids are never reused in a
     * session.
     */
    private static int                          nWebViewIDGenerator = 0;


    public xapi()
    {
        sXapiSingtone = this;
    }
    //businessCode  商家代码
    public static String BusinessCode;
    /**
     * These and the encoding fields below are written per item by export_NMPurchase_R for channel
     * 3 and read by UnicomWoPay; they keep their last values between purchases.
     */
    public static String softgood;
    public static String moneyYuan;
    //orderid 商品消费联网凭证	ID
    public static String orderid;
    //encoding 订单信息
    public static String Encoding;
    //任意一个数字（商品序号
    public static String BillingNumber;
    public static String ItemsDescribe;
    /**
     * m_softgood and ItemsDescribe feed the channel 1 payment parameters in EgamePay.
     */
    public static String m_softgood;
    public static int m_Price;
    /**
     * Transaction id of the purchase in progress; every payment listener reads it when the result
     * arrives, so it reports whatever the most recent export_NMPurchase_R stored.
     */
    public static String m_strTransactionId;
    /**
     * Values for Message.what: the first sends the purchase to the channel SDK, the second shows
     * the not-supported notice instead.
     */
    private static final int  HANDLER_BILLING_INITPURCHASE = 1;
    private static final int  HANDLER_BILLING_SIM = 2;
    public static int m_price;
    public static String m_strItemID;
    private static final String APPID="YOUR_MM_APP_ID";
    private static final String APPKEY="YOUR_MM_APP_KEY";

    public static Purchase purchase;
    private String mPaycode;
    private static final String PRODUCTNUM="ProductNUM";
    private static final String PAYCODE="Paycode";
    /**
     * Paycode passed to purchase.order for channel 2; export_NMPurchase_R overwrites it per item,
     * so it is only correct after that call.
     */
    private static String LEASE_PAYCODE="30000826434701";
    /**
     * Created in init for channel 2 and passed again to every purchase.order call.
     */
    public static IAPListener mListener;




    /**
     * Stores the activity and debug flag, then sets up only the payment SDK that matches
     * IndexChannel, and only if ChannelInfo marks that channel as supported. The SDK objects made
     * here (purchase, mListener) are used later by BillingCallHandler, so a purchase on channel 2
     * before init would dereference null.
     */
    public void init(final Cocos2dxActivity nMain, boolean bDebug)
    {
        misDebug = bDebug;
        mMainActivity = nMain;

        //联通沃支付初始化
        if(CmgameApplication.IndexChannel == 3 && ChannelInfo.SUPPORT_UNICOM == true)
        {
            // The PayResultListener built here is the same listener type UnicomWoPay later passes
            // to pay.
            Utils.getInstances().init(mMainActivity,ChannelInfo.UNICOM_APPID,ChannelInfo.UNICOM_CPCODE,ChannelInfo.UNICOM_CPID,
                    ChannelInfo.COMPANY_NAME,ChannelInfo.UNICOM_SERIVE_PHONE,ChannelInfo.GAME_NAME,new PayResultListener());
        }
        //移动MM支付初始化
        if(CmgameApplication.IndexChannel==2 && ChannelInfo.SUPPORT_MM == true)
         {
             IAPHandler iapHandler = new IAPHandler(mMainActivity);
             mListener = new IAPListener(mMainActivity,iapHandler);
             purchase= Purchase.getInstance();
             purchase.setAppInfo(APPID,APPKEY);
             purchase.setTimeout(10000, 10000);
             purchase.init(Cocos2dxActivity.getContext(), mListener);
        }

        //CMCC
        if(CmgameApplication.IndexChannel==5 && ChannelInfo.SUPPORT_CMCC == true)
        {
           GameInterface.initializeApp(mMainActivity, ChannelInfo.GAME_NAME, ChannelInfo.COMPANY_NAME, null);
        }

        if(CmgameApplication.IndexChannel==1 && ChannelInfo.SUPPORT_IGAME == true)
        {
            EgamePay.init(mMainActivity);
        }
    }

    /**
     * Quietly drops the id when the singleton or activity is not set yet; otherwise posts it to
     * the GL thread so native code gets it on its own thread.
     */
    public static void notifyPushRegId(final String strPushRegId) {
        if (sXapiSingtone != null && mMainActivity != null)
            mMainActivity.runOnGLThread(new Runnable() {
                public void run() {
                    sXapiSingtone.nativeNotifyPushRegId(strPushRegId);
                }
            });
    }

    public void destroy()
    {
    }


    public boolean handleActivityResult(int requestCode, int resultCode, Intent data)
    {
        return false;
    }

    public static void invokeShutdown()
    {
        // Calls native code directly on the caller's thread, unlike most callbacks here, and
        // throws if no instance was constructed.
        sXapiSingtone.nativeShutdown();
    }

    /**
     * The native return value is lost inside the runnable; the method always reports 1 at once.
     */
    public static int invokeBackButton()
    {
        mMainActivity.runOnGLThread(new Runnable() {
            public void run() {
                sXapiSingtone.nativeBackButton();
            }
        });

        return 1;
    }

    public void onAskShutdownAlert()
    {
    }

    public void onBatteryLow()
    {
        mMainActivity.runOnGLThread(new Runnable() {
            public void run() {
                xapi.this.nativeAlertBatteryLow();
            }
        });
    }

    /**
     * Returns 1 when any installed application's process or package name contains one of the fixed
     * words, compared case-insensitively by upper-casing both sides with the default locale;
     * otherwise 0. The scan stops at the first match, so the cost grows with the number of
     * installed apps times the word count.
     */
    public static int export_CheckHack()
    {
        int				result		= 0;
        PackageManager	pm			= mMainActivity.getPackageManager();
        List<ApplicationInfo> list	= pm.getInstalledApplications(PackageManager.GET_META_DATA);
        String[]		detectWords	= new String[] { "game_cih", "gamecih", "gamekiller", "game_killer", "Game Guardian", "GameGuardian", "Game_Guardian", "cn.maocai.gameki11er", "cn.mc.sq", "eun.jung.jjang", "cn.mc.sq", "com.aqua.gg", "wo1al3djqt5ek7.ekdjqt.alwo" };
        boolean			bDetect		= false;

        for (ApplicationInfo info: list)
        {
            for (int j = 0; j < detectWords.length; j++)
            {
                String		sWord	= detectWords[j];

                if ((info.processName.toUpperCase(Locale.getDefault()).indexOf(sWord.toUpperCase(Locale.getDefault())) != -1) || (info.packageName.toUpperCase(Locale.getDefault()).indexOf(sWord.toUpperCase(Locale.getDefault())) != -1))
                {
                    bDetect = true;
                    break;
                }
            }

            if (bDetect)
            {
                mMainActivity.runOnUiThread(new Runnable()
                {
                    @Override
                    public void run()
                    {
                    }
                });

                result = 1;
                break;
            }
        }

        return result;
    }

    public static int export_GetOperatorID()
    {
        return CmgameApplication.IndexChannel;
    }

    public static String export_Channel_Name(){
        return ChannelInfo.CHANNEL_NAME;
    }

    /**
     * Returns 1 if the active channel is one of 1, 2, 3 or 5 and its ChannelInfo support flag is
     * set; 2 for any other channel or a cleared flag. export_NMPurchase_R uses this to choose
     * between paying and showing the not-supported notice.
     */
    public static int export_SupportOperator(){
        if(CmgameApplication.IndexChannel == 1){

            return ChannelInfo.SUPPORT_IGAME ? 1 : 2;

        }else if(CmgameApplication.IndexChannel == 2){

            return ChannelInfo.SUPPORT_MM ? 1 : 2;

        }else if(CmgameApplication.IndexChannel == 3){

            return ChannelInfo.SUPPORT_UNICOM ? 1 : 2;

        }else if(CmgameApplication.IndexChannel == 5){

            return ChannelInfo.SUPPORT_CMCC ? 1 : 2;

        }
        return 2;
    }

    /**
     * Falls back to 0 if the package lookup fails; export_GetVersionName falls back to an empty
     * string the same way.
     */
    public static int export_GetVersion()
    {
        int				nVersionCode = 0;

        try
        {
            PackageInfo		info	= mMainActivity.getPackageManager().getPackageInfo(mMainActivity.getPackageName(), 0);

            nVersionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) { }

        return nVersionCode;
    }

    public static String export_GetVersionName()
    {
        String			nVersionName = "";

        try
        {
            PackageInfo		info	= mMainActivity.getPackageManager().getPackageInfo(mMainActivity.getPackageName(), 0);

            nVersionName = info.versionName;
        } catch (PackageManager.NameNotFoundException e) { }

        return nVersionName;
    }

    /**
     * Returns TelephonyManager's SIM state constant, or 0 if the service call throws.
     */
    public static int export_GetSIMState()
    {
        int state=0;
        try
        {
             TelephonyManager tm = (TelephonyManager)mMainActivity.getSystemService(Context.TELEPHONY_SERVICE);
             state = tm.getSimState();
        } catch (Exception e) { }

        return state;
    }

    public static int export_Open_URL(String strURL)
    {
        String  actionURL = strURL;

        // Only URLs containing ".apk" are changed: every occurrence of "cmge" is replaced with the
        // channel name, so a path such as cmge/game.apk becomes the channel's own name followed by
        // /game.apk.
        if(strURL.contains(".apk")){
            actionURL = strURL.replace("cmge", ChannelInfo.CHANNEL_NAME);
        }
        Intent			intent = new Intent(Intent.ACTION_VIEW);

        intent.setData(Uri.parse(actionURL));
        // Throws if no activity can handle the view intent; the return value is always 1.
        mMainActivity.startActivity(intent);

        return 1;
    }

    public static int export_Open_Mail(String strEmailAddy)
    {
        Uri	uri	= Uri.parse("mailto:" + strEmailAddy);
        Intent	it	= new Intent(Intent.ACTION_SENDTO, uri);

        mMainActivity.startActivity(it);

        return 1;
    }

    /**
     * Appends to the named file in the public Downloads directory and returns 1 on success, 0 on
     * an IOException. Each entry looks like "YYYY-MM-DD HH:MM:SS : text" followed by two CRLF
     * pairs.
     */
    public static int export_debugLog(String strFileName, String strLog)
    {
        Calendar        cal = Calendar.getInstance();
        // Calendar.MONTH counts from 0, hence the +1: January prints as 01.
        String          dateToString = String.format("%04d-%02d-%02d", cal.get(Calendar.YEAR), cal.get(Calendar.MONTH) + 1, cal.get(Calendar.DATE));
        String          timeToString = String.format("%02d:%02d:%02d", cal.get(Calendar.HOUR_OF_DAY), cal.get(Calendar.MINUTE), cal.get(Calendar.SECOND));
        String          strCurTime = dateToString + " " + timeToString + " : ";
        String          strLogLine = strCurTime + strLog + "\r\n\r\n";
        File			path = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DOWNLOADS);
        final File      file =  new File(path, strFileName);
        int             result = 0;

        FileOutputStream  os = null;

        try
        {
            // The true flag opens in append mode, so earlier entries are kept across calls.
            os = new FileOutputStream(file, true);

            os.write(strLogLine.getBytes());
            os.flush();
            os.close();
            result = 1;
        } catch (IOException e) {
            if (os != null) {
                try { os.close(); } catch (IOException e2) { }
            }
        }

        return  result;
    }

    /**
     * Returns 0 without showing anything if init has not run; otherwise posts the dialog to the UI
     * thread and returns 1 before the user answers.
     */
    public static int export_alert(final String strMsg, final String strTitle, final String strButtonText, final int nAlertPurpose)
    {
        if (mMainActivity == null)
            return 0;

        mMainActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                AlertDialog.Builder	builder = new AlertDialog.Builder(mMainActivity);

                builder.setTitle(strTitle);
                builder.setMessage(strMsg);
                builder.setPositiveButton(strButtonText, new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        // The button reports back only for a nonzero purpose, but cancelling the
                        // dialog below reports even a purpose of 0.
                        if (nAlertPurpose != 0)
                            mMainActivity.runOnGLThread(new Runnable() {
                                public void run() {
                                    sXapiSingtone.nativeAlertCallback(nAlertPurpose);
                                }
                            });
                    }
                });
                builder.setOnCancelListener(new DialogInterface.OnCancelListener()
                {
                    @Override
                    public void onCancel(DialogInterface dialog)
                    {
                        mMainActivity.runOnGLThread(new Runnable() {
                            public void run() {
                                sXapiSingtone.nativeAlertCallback(nAlertPurpose);
                            }
                        });
                    }
                });
                builder.show();
            }
        });

        return 1;
    }

    public static int export_Vibrate(int milliseconds)
    {
        if (mMainActivity == null) return 0;

        Vibrator vibe = (Vibrator) mMainActivity.getSystemService(Context.VIBRATOR_SERVICE);

        vibe.vibrate(milliseconds);

        return 1;
    }

    /**
     * Returns the new id at once, while the layout and web view are built later on the UI thread.
     * export_updateURL and export_removeWebView also post to the UI thread, so called after this
     * they run after creation in queue order.
     */
    public static int export_displayWebView(final int x, final int y, final int width, final int height)
    {
        final int	nWebViewId = ++nWebViewIDGenerator;

        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run()
            {
                LinearLayout    webLayout = new LinearLayout(mMainActivity);

                m_mapWebLayout.put(nWebViewId, webLayout);
                // A full-screen transparent LinearLayout is added over the game view; the web view
                // is positioned inside it by margins.
                mMainActivity.addContentView(webLayout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

                WebView webView = new WebView(mMainActivity);

                m_mapWebView.put(nWebViewId, webView);
                webLayout.addView(webView);

                // The cast holds because addView on a LinearLayout gives the child
                // LinearLayout.LayoutParams; it must come after addView, since before that
                // getLayoutParams returns null.
                LinearLayout.LayoutParams   linearParams = (LinearLayout.LayoutParams)webView.getLayoutParams();

                // x and y become left and top margins in pixels, so the view sits at that offset
                // from the layout's top-left corner with the given size.
                linearParams.leftMargin = x;
                linearParams.topMargin = y;
                linearParams.width = width;
                linearParams.height = height;
                webView.setLayoutParams(linearParams);

                //설정
                webView.setBackgroundColor(Color.TRANSPARENT); // webview 투명 설정
                webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE);         //캐시 사용 안함.
                webView.getSettings().setAppCacheEnabled(false);                //캐시 본문 읽지 말도록함.
                webView.getSettings().setJavaScriptEnabled(true);                //자바 스크립트 사용

                // 새창 띄우기
                webView.setWebViewClient(new WebViewClient()
                {
                    @Override
                    public boolean shouldOverrideUrlLoading(WebView view, String url)
                    {
                        // Every link the page follows opens in an external viewer and returning
                        // true keeps the web view on its page; loadUrl from export_updateURL does
                        // not pass through here.
                        Intent			intent = new Intent(Intent.ACTION_VIEW);

                        intent.setData(Uri.parse(url));
                        mMainActivity.startActivity(intent);

                        return true;
                    }
                });
            }
        });

        return nWebViewIDGenerator;
    }

    /**
     * An unknown or already removed id does nothing.
     */
    public static void export_updateURL(final int nMapID, final String url)
    {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView       webView = m_mapWebView.get(nMapID);

                if (webView != null)
                    webView.loadUrl(url);
            }
        });
    }
    /**
     * Detaches the web view from its layout, removes the layout from its parent, then destroys the
     * web view; an unknown id does nothing and removing twice is harmless since both maps are
     * cleared.
     */
    public static void export_removeWebView(final int nMapID)
    {
        mMainActivity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                WebView       webView = m_mapWebView.get(nMapID);
                LinearLayout  webLayout = m_mapWebLayout.get(nMapID);

                if (webLayout != null)
                {
                    m_mapWebLayout.remove(nMapID);
                    if (webView != null)
                        webLayout.removeView(webView);
                    ((ViewManager)webLayout.getParent()).removeView(webLayout);
                }

                if (webView != null)
                {
                    m_mapWebView.remove(nMapID);
                    webView.destroy();
                }
            }
        });
    }

    public static int export_askShutdownAlert()
    {
        mMainActivity.runOnUiThread(new Runnable()
        {
            @Override
            public void run()
            {
                sXapiSingtone.onAskShutdownAlert();
            }
        });

        return 1;
    }

    /**
     * Posts a fixed success result with the literal strings "accesstoken" and "refreshtoken" to
     * native code on the GL thread.
     */
    public static int export_kakao_checkAuth()
    {
        mMainActivity.runOnGLThread(new Runnable() {
            public void run() {
                sXapiSingtone.onKakaoAuthChanged(1, "accesstoken", "refreshtoken", 0);
            }
        });

        return 1;
    }

    public static int export_kakao_login()
    {
        mMainActivity.runOnGLThread(new Runnable() {
            public void run() {
                sXapiSingtone.onKakaoAuthChanged(1, "accesstoken", "refreshtoken", 0);
            }
        });

        return 1;
    }

    public static int export_kakao_logout()
    {
        mMainActivity.runOnGLThread(new Runnable() {
            public void run() {
                sXapiSingtone.onKakaoLogout(1, 0);
            }
        });

        return 1;
    }

    public static int export_kakao_unregister()
    {
        mMainActivity.runOnGLThread(new Runnable() {
            public void run() {
                sXapiSingtone.onKakaoUnregister(1, 0);
            }
        });

        return 1;
    }

    /**
     * Builds a JSON user record whose user_id is the absolute hash of the device id, or "0" when
     * the device id is null, and posts it to native code on the GL thread.
     */
    public static int export_kakao_localuser()
    {
        TelephonyManager	tm		= (TelephonyManager)mMainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String			deviceId	= tm.getDeviceId();
        // The hash is taken here on the calling thread so the runnable only captures the finished
        // string.
        final String	hc		= String.valueOf(Math.abs(deviceId == null ? 0 : deviceId.hashCode()));

        mMainActivity.runOnGLThread(new Runnable() {
            public void run() {
                String      strLocalUser = "{\"user_id\":\"" + hc + "\", \"nickname\":\"TestNickname\", \"profile_image_url\":\"\", \"message_blocked\":false}";

                sXapiSingtone.onKakaoLocalUser(1, strLocalUser, 0);
            }
        });

        return 1;
    }

    /**
     * Same id derivation as export_kakao_localuser, so both report the same user id on one device.
     */
    public static int export_kakao_localuid()
    {
        TelephonyManager	tm		= (TelephonyManager)mMainActivity.getSystemService(Context.TELEPHONY_SERVICE);
        String			deviceId	= tm.getDeviceId();
        final String	hc		= String.valueOf(Math.abs(deviceId == null ? 0 : deviceId.hashCode()));

        mMainActivity.runOnGLThread(new Runnable() {
            public void run() {
                sXapiSingtone.onKakaoLocalUid(hc);
            }
        });

        return 1;
    }

    /**
     * Posts a fixed JSON friend list with two entries in each array.
     */
    public static int export_kakao_frineds()
    {
        mMainActivity.runOnGLThread(new Runnable() {
            public void run() {
                String      strFriend = "{\"app_friends_info\":[{\"profile_image_url\":\"\",\"nickname\":\"friend01\",\"user_id\":\"00001\"}, {\"profile_image_url\":\"\",\"nickname\":\"friend02\",\"user_id\":\"00002\"}],\"friends_info\":[{\"profile_image_url\":\"\",\"nickname\":\"friend03\",\"user_id\":\"00003\"},{\"profile_image_url\":\"\",\"nickname\":\"friend04\",\"user_id\":\"00004\"}]}";

                sXapiSingtone.onKakaoFriends(1, strFriend, 0);
            }
        });

        return 1;
    }

    public static int export_kakao_sendMessage(String strFriendUserID, final String strMsg, final String strExeURLString, final int nPurpose)
    {
        return 1;
    }

    public static int export_kakao_sendPaymentInfo(float fPrice, final String strCurrency)
    {
        return 1;
    }

    public static int export_NMInitPurchase(int bDebug)
    {
        return 1;
    }

    public static int export_NMPurchase(final String strTransactionId, final String strItemID)
    {
        return 1;
    }

    /**
     * Returns -1 for every channel.
     */
    public static int export_MusicEnabled()
    {
        if (export_GetOperatorID() == 5)
        {
        }

        return -1;
    }

    /**
     * Starts a purchase: stores the transaction, item and price, fills the channel-specific fields
     * for the item, then sends a message to BillingCallHandler and returns 1 before the payment
     * finishes. An item id matching no branch leaves the fields from the previous purchase
     * untouched.
     */
    public static int export_NMPurchase_R(final String strTransactionId, final String strItemID, final int Price)
    {
        m_strTransactionId = strTransactionId;
        m_strItemID = strItemID;
        m_price = Price;

        // Each item branch sets only the fields its channel's SDK reads: price and description for
        // 1, paycode for 2, item text, price, business code and encoding for 3, billing index for
        // 5.
        if (strItemID.equals("pearls1100")){//价值6元
            switch (CmgameApplication.IndexChannel){
                case 1:
                    m_softgood = "6";
                    ItemsDescribe = ChannelInfo.PearlNumber60;
                    break;
                case 2:
                    LEASE_PAYCODE = "30000826434701";
                    break;
                case 3:
                    softgood = ChannelInfo.PearlNumber60;
                    moneyYuan = "6";
                    BusinessCode = "140521036278";
                    Encoding = "908036485720140521202017511700001";
                    break;
                case 5:
                    BillingNumber = "001";
                    break;
            }
        }
        else if (strItemID.equals("pearls5500")){//价值12元
            switch (CmgameApplication.IndexChannel){
                case 1:
                    m_softgood = "12";
                    ItemsDescribe = ChannelInfo.PearlNumber150;
                    break;
                case 2:
                    LEASE_PAYCODE = "30000826434702";
                    break;
                case 3:
                    softgood = ChannelInfo.PearlNumber150;
                    moneyYuan = "12";
                    BusinessCode = "140521036279";
                    Encoding = "908036485720140521202017511700002";
                    break;
                case 5:
                    BillingNumber = "002";
                    break;
            }
        }
        else if (strItemID.equals("pearls11000")){//价值20元
            switch (CmgameApplication.IndexChannel){
                case 1:
                    m_softgood = "20";
                    ItemsDescribe = ChannelInfo.PearlNumber280;
                    break;
                case 2:
                    LEASE_PAYCODE = "30000826434703";
                    break;
                case 3:
                    softgood = ChannelInfo.PearlNumber280;
                    moneyYuan = "20";
                    BusinessCode = "140521036280";
                    Encoding = "908036485720140521202017511700003";
                    break;
                case 5:
                    BillingNumber = "003";
                    break;
            }
        }
        else if (strItemID.equals("Item_Continue")){//价值2元
            switch (CmgameApplication.IndexChannel){
                case 1:
                    m_softgood = "2";
                    ItemsDescribe = ChannelInfo.Continue;
                    break;
                case 2:
                    LEASE_PAYCODE = "30000826434705";
                    break;
                case 3:
                    softgood = ChannelInfo.Continue;
                    moneyYuan = "2";
                    BusinessCode = "140721046154";
                    Encoding = "908036485720140521202017511700008";
                    break;
                case 5:
                    BillingNumber = "005";
                    break;
            }
        }
        else if (strItemID.equals("Item_Continue_Second")){//价值4元
            switch (CmgameApplication.IndexChannel){
                case 1:
                    m_softgood = "4";
                    ItemsDescribe = ChannelInfo.Continue_Second;
                    break;
                case 2:
                    LEASE_PAYCODE = "30000826434706";
                    break;
                case 3:
                    softgood = ChannelInfo.Continue_Second;
                    moneyYuan = "4";
                    BusinessCode = "140721046155";
                    Encoding = "908036485720140521202017511700009";
                    break;
                case 5:
                    BillingNumber = "006";
                    break;
            }
        }
        else if (strItemID.equals("Item_Continue_Third")){
            switch (CmgameApplication.IndexChannel){
                case 1:
                    m_softgood = "6";
                    ItemsDescribe = ChannelInfo.Continue_Third;
                    break;
                case 2:
                    LEASE_PAYCODE = "30000826434707";
                    break;
                case 3:
                    softgood = ChannelInfo.Continue_Third;
                    moneyYuan = "6";
                    BusinessCode = "140721046156";
                    Encoding = "908036485720140521202017511700010";
                    break;
                case 5:
                    BillingNumber = "007";
                    break;
            }
        }
        // Channel 3 uses the transaction id with seven zeros in front, so transaction 123 becomes
        // order id 0000000123.
        if(CmgameApplication.IndexChannel == 3){
            orderid =  "0000000"+strTransactionId;
        }
        Message msg = new Message();
        // When export_SupportOperator gives 2 the handler shows the not-supported notice instead
        // of starting a payment.
        msg.what = export_SupportOperator() == 1 ? HANDLER_BILLING_INITPURCHASE : HANDLER_BILLING_SIM;
        BillingCallHandler.sendMessage(msg);
        return 1;
    }

    /**
     * Reports success to native code on the caller's thread; payment SDK listeners call this
     * directly.
     */
    public static void BuyCallBack(String strTransactionId)
    {
        sXapiSingtone.nativeBuyCallBack(strTransactionId);
    }
    private native void nativeBuyCallBack(String strTransactionId);

    /**
     * channelId is always passed as the current IndexChannel by the listeners in this class.
     */
    public static void BuyCancelCallBack(int channelId,final String orderId)
    {
        sXapiSingtone.nativeonBuyCancelCallBack(channelId, orderId);
    }

    /**
     * Listeners here always pass 0, and only for the three continue items.
     */
    public static void ContinueCallBack(int itemId)
    {
        sXapiSingtone.nativeonContinueCallBack(itemId);
    }

    public static int export_NMConsumeItem()
    {
        return 1;
    }

    /**
     * Posts the capture to the UI thread, since drawing the decor view must happen there; returns
     * 1 without waiting for the file.
     */
    public static int export_Capture_Screen()
    {
        mMainActivity.runOnUiThread(new Runnable() {
            public void run() {
                captureScreen();
            }
        });

        return 1;
    }

    /**
     * Draws the window's decor view into a display-sized ARGB bitmap and saves it as a quality-100
     * JPEG named by the current time in milliseconds under the package's ScreenImages folder on
     * external storage. Returns silently when storage is not mounted; write errors are printed and
     * the stream closed.
     */
    private static void captureScreen()
    {
        String sdcardPath = getSDCardPath();
        if (sdcardPath == null) {
            return;
        }
        WindowManager mWindowManager = mMainActivity.getWindowManager();
        DisplayMetrics dm = new DisplayMetrics();
        mWindowManager.getDefaultDisplay().getMetrics(dm);
        int w = dm.widthPixels;
        int h = dm.heightPixels;
        // 生成相同大小的图片
        Bitmap bmp = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        // 找到当前页面的跟布局
        View view = mMainActivity.getWindow().getDecorView();
        view.draw(new Canvas(bmp));
        String SavePath = sdcardPath+"/" + mMainActivity.getPackageName() + "/ScreenImages";
        FileOutputStream fos = null;

        try {
            File path = new File(SavePath);
            String filepath = SavePath + "/" + System.currentTimeMillis() + ".jpg";
            File file = new File(filepath);
            if (!path.exists()) {
                // mkdirs creates missing parent folders too; its result is not checked, so a
                // failure shows up as an exception from createNewFile or the stream.
                path.mkdirs();
            }
            if (!file.exists()) {
                file.createNewFile();
            }

            fos = new FileOutputStream(file);
            if (null != fos) {
                bmp.compress(Bitmap.CompressFormat.JPEG, 100, fos);
                fos.flush();
                fos.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (fos != null) {
                try { fos.close(); } catch (IOException e2) { }
            }
        }
        view.destroyDrawingCache();
    }

    /**
     * Returns null unless external storage is in the MEDIA_MOUNTED state; captureScreen relies on
     * that null to skip saving.
     */
    private static String getSDCardPath() {
        File sdcardDir = null;
        //判断sd卡是否存在
        boolean sdcardExist = Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED);
        if (sdcardExist) {
            sdcardDir = Environment.getExternalStorageDirectory();
        }
        return sdcardDir == null ? null : sdcardDir.toString();
    }


    /**
     * @Title: getIpAdd
     * @Description: 获取ip地址
     */
    public static String getIpAdd() {
        // Returns the device IPv4 address as twelve zero-padded digits, or an empty string with no
        // active network or for network types other than mobile and Wi-Fi.
        String s = "";
        ConnectivityManager cm = (ConnectivityManager) mMainActivity
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo ni = cm.getActiveNetworkInfo();

        if (ni == null ) {
            s = "";
        } else {
            int type = ni.getType();
            switch (type) {
                case ConnectivityManager.TYPE_MOBILE:
                    s = getIpAddress();
                    // getIpAddress may return null; that becomes an empty string rather than being
                    // padded.
                    s = (s == null) ? "" : addZero(s);
                    break;
                case ConnectivityManager.TYPE_WIFI:
                    s = getCurrentIpAddress();
                    s = addZero(s);
                    break;
                default:
                    s = "";
                    break;
            }
        }
        return s;
    }

    /**
     * android 获取Ip 地址
     */
    public static String getIpAddress() {
        try {
            for (Enumeration<NetworkInterface> en = NetworkInterface
                    .getNetworkInterfaces(); en.hasMoreElements(); ) {
                NetworkInterface intf = en.nextElement();
                for (Enumeration<InetAddress> enumIpAddr = intf
                        .getInetAddresses(); enumIpAddr.hasMoreElements(); ) {
                    InetAddress inetAddress = enumIpAddr.nextElement();
                    if (!inetAddress.isLoopbackAddress()
                            && inetAddress instanceof Inet4Address) {
                        return inetAddress.getHostAddress();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Reads the first line of the wlan0 address file through a shell cat and strips spaces and
     * colons, so aa:bb:cc:dd:ee:ff becomes aabbccddeeff. Returns null when the command fails or
     * the line is empty or one character long.
     */
    public static String getMacAddress() {
        String macSerial = null;
        try {
            Process pp = Runtime.getRuntime().exec("cat /sys/class/net/wlan0/address ");
            InputStreamReader ir = new InputStreamReader(pp.getInputStream());
            LineNumberReader input = new LineNumberReader(ir);

            String str = input.readLine();
            if (str != null && str.length() > 1) {
                // 去掉空格和冒号
                str = str.replaceAll(" ", "");
                macSerial = "";
                String[] tmp = str.split(":");
                for (int i = 0; i < tmp.length; ++i) {
                    macSerial += tmp[i];
                }
            }
            input.close();
            pp.destroy();
        } catch (IOException ex) {
            ex.printStackTrace();
        }
        return macSerial;
    }

    /**
     * Runs the command and returns the first output line containing filter. If output ends without
     * a match the loop leaves line as null, so null is returned; an empty string comes back only
     * if the command throws before that.
     */
    public static String callCmd(String cmd, String filter) {
        String result = "";
        String line = "";
        try {
            Process proc = Runtime.getRuntime().exec(cmd);
            InputStreamReader is = new InputStreamReader(proc.getInputStream());
            BufferedReader br = new BufferedReader(is);

            while ((line = br.readLine()) != null && line.contains(filter) == false) {
                Log.i("test","line: " + line);
            }

            result = line;
            Log.i("test","result: " + result);
            br.close();
            proc.destroy();

        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Form-encodes the string as UTF-8, so "a b&c" becomes "a+b%26c"; returns an empty string if
     * encoding fails.
     */
    public static String export_Urlencode(String str)
    {
        String result = "";

        try {
            result = URLEncoder.encode(str, "UTF-8");
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }

        return result;
    }

    public static String addZero(String ip) {
        String result = "";
        String[] array = ip.split("\\.");
        for(int i=0; i<array.length; i++) {
            while(array[i].length()<3) {
                array[i]="0"+array[i];
            }
        }
        for(int i=0; i<array.length; i++) {
            result = result + array[i];
        }
        return result;
    }

    /**
     * getIpAddress packs the address with the first octet in the low byte, so the bytes are read
     * from low to high: 0x0F02000A gives 10.0.2.15.
     */
    public static String getCurrentIpAddress() {
        WifiManager wm = (WifiManager) mMainActivity
                .getSystemService(Context.WIFI_SERVICE);
        WifiInfo wi = wm.getConnectionInfo();

        int ia = wi.getIpAddress();
        StringBuffer sb = new StringBuffer();
        sb.append(ia & 0xff).append('.')
                .append((ia >> 8) & 0xff).append('.')
                .append((ia >> 16) & 0xff).append('.')
                .append((ia >> 24) & 0xff);
        return sb.toString();
    }

    /**
     * Returns TelephonyManager's device id, which may be null; UnicomWoPay passes it straight to
     * the pay call.
     */
    public static String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) mMainActivity
                .getSystemService(Context.TELEPHONY_SERVICE);
        String imei = tm.getDeviceId();
        return imei;
    }

    //=========沃支付==============================
    // 调用pay接口，start支付进程
    public static void UnicomWoPay(String strTransactionId, String strItemID, int Price){

        Utils.getInstances().setBaseInfo(mMainActivity, true, false, "http://pay.example:11443/mobileshopapi/MsPurchase/UnionPay");
        Utils.getInstances().pay(mMainActivity,BusinessCode, Encoding, softgood, moneyYuan,orderid,getDeviceId(),Utils.VacMode.single,new PayResultListener());
    }
    /**
     * Maps the channel 3 result flag: 1 reports success, 2 and 3 report a cancel and, for continue
     * items, a continue with 0; 2 also shows the error text in a toast. Any other flag is ignored.
     */
    public static class PayResultListener implements Utils.UnipayPayResultListener {

        @Override
        public void PayResult(String paycode, int flag, int flag2, String error) {

            switch (flag) {
                //支付成功的情况下，游戏发货
                case 1:
                    BuyCallBack(m_strTransactionId); break;
                case 3:
                    BuyCancelCallBack(CmgameApplication.IndexChannel,m_strTransactionId);
                    if(m_strItemID.equals("Item_Continue")||m_strItemID.equals("Item_Continue_Second")||
                            m_strItemID.equals("Item_Continue_Third")){
                        ContinueCallBack(0);
                    } break;
                //计费支付失败的情况下调用
                case 2:
                    BuyCancelCallBack(CmgameApplication.IndexChannel,m_strTransactionId);
                    Toast.makeText(mMainActivity, error+"", Toast.LENGTH_LONG).show();
                    if(m_strItemID.equals("Item_Continue")||m_strItemID.equals("Item_Continue_Second")||
                            m_strItemID.equals("Item_Continue_Third")){
                        ContinueCallBack(0);
                    } break;
            }
        }
    }

    //============电信支付===================
    public static void EgamePay(){
        // Parameters come from the channel 1 fields set by export_NMPurchase_R; the transaction id
        // rides along as cpParams.
        final HashMap<String, String> payParams = new HashMap<String, String>();
        payParams.put("toolsPrice", m_softgood);
        payParams.put("toolsDesc", ItemsDescribe);
        payParams.put("cpParams", m_strTransactionId);
        payParams.put("priority", "other");
        // Failure and cancel are handled the same: a cancel report plus a continue for the three
        // continue items; success reports the stored transaction.
        EgamePay.pay(mMainActivity, payParams, new EgamePayListener() {

            @Override
            public void paySuccess(Map<String, String> params) {
                BuyCallBack(m_strTransactionId);
            }

            @Override
            public void payFailed(Map<String, String> params, int errorInt) {
                BuyCancelCallBack(CmgameApplication.IndexChannel,m_strTransactionId);
                if(m_strItemID.equals("Item_Continue")||m_strItemID.equals("Item_Continue_Second")||
                        m_strItemID.equals("Item_Continue_Third") ) {
                    ContinueCallBack(0);
                }
            }

            @Override
            public void payCancel(Map<String, String> params) {
                BuyCancelCallBack(CmgameApplication.IndexChannel,m_strTransactionId);
                if(m_strItemID.equals("Item_Continue")||m_strItemID.equals("Item_Continue_Second")||
                        m_strItemID.equals("Item_Continue_Third")) {
                    ContinueCallBack(0);
                }
            }
        });
    }

    // 按渠道分发支付请求
    public static  Handler BillingCallHandler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case HANDLER_BILLING_INITPURCHASE:
                    switch (CmgameApplication.IndexChannel){
                        case 1:
                            EgamePay();
                            break;
                        case 2:
                            // Orders one unit of the paycode chosen for the item, using the
                            // listener created in init.
                            purchase.order(mMainActivity, LEASE_PAYCODE,1, m_strTransactionId, true, mListener);
                            break;
                        case 3:
                            UnicomWoPay(m_strTransactionId, m_strItemID, m_price);
                            break;
                        case 5:
                            // Passes the transaction id without its last character, so 123456 goes
                            // as 12345; an empty transaction id would throw here.
                            GameInterface.doBilling(mMainActivity, true, true, BillingNumber, m_strTransactionId.substring(0,m_strTransactionId.length() -1  ), new GameInterface.IPayCallback()
                            {
                                @Override
                                public void onResult(int resultCode, String billingIndex, Object obj)
                                {
                                    switch (resultCode)
                                    {
                                        case GameInterface.BILLING_RESULT_SUCCEED:
                                            BuyCallBack(m_strTransactionId);
                                            break;
                                        case GameInterface.BILLING_RESULT_FAILED:
                                            BuyCancelCallBack(CmgameApplication.IndexChannel,m_strTransactionId);
                                            if(m_strItemID.equals("Item_Continue")||m_strItemID.equals("Item_Continue_Second")||
                                                    m_strItemID.equals("Item_Continue_Third")) {
                                                // Unlike the other listeners, this one posts the
                                                // continue callback to the GL thread.
                                                mMainActivity.runOnGLThread(new Runnable() {
                                                    public void run() {
                                                        ContinueCallBack(0);
                                                    }
                                                });
                                            }
                                            break;
                                        case GameInterface.BILLING_RESULT_CANCELED:
                                            BuyCancelCallBack(CmgameApplication.IndexChannel,m_strTransactionId);
                                            if(m_strItemID.equals("Item_Continue")||m_strItemID.equals("Item_Continue_Second")||
                                                    m_strItemID.equals("Item_Continue_Third")) {
                                                mMainActivity.runOnGLThread(new Runnable() {
                                                    public void run() {
                                                        ContinueCallBack(0);
                                                    }
                                                });
                                            }
                                            break;
                                        // Any unlisted result code counts as a cancel.
                                        default:
                                            BuyCancelCallBack(CmgameApplication.IndexChannel,m_strTransactionId);
                                            if(m_strItemID.equals("Item_Continue")||m_strItemID.equals("Item_Continue_Second")||
                                                    m_strItemID.equals("Item_Continue_Third")) {
                                                mMainActivity.runOnGLThread(new Runnable() {
                                                    public void run() {
                                                        ContinueCallBack(0);
                                                    }
                                                });
                                            }
                                            break;
                                    }
                                }
                            });
                            break;
                    }
                    break;
                case HANDLER_BILLING_SIM:
                    // The user only sees the notice; no cancel is reported, but continue items
                    // still get a continue with 0 so the game does not wait.
                    Toast.makeText(mMainActivity, ChannelInfo.NOT_SUPPORT_SIM, Toast.LENGTH_LONG).show();
                    if(m_strItemID.equals("Item_Continue")||m_strItemID.equals("Item_Continue_Second")||
                            m_strItemID.equals("Item_Continue_Third")) {
                        ContinueCallBack(0);
                    }
                    break;
            }
        }
    };

}
