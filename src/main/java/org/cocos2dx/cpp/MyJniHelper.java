/*
 * Bridges a native game layer to Android services: login and payment through NoxSDKPlatform,
 * sharing through the Umeng ShareAction API, Umeng analytics events, file helpers for downloaded
 * APKs, and device and network queries. The static methods are the entry points, and results flow
 * back to native code through the four native methods, which receive login credentials, share
 * successes and payment outcomes. All state is static and shared: init stores the Activity and
 * Context that many methods dereference, so it has to run first. SDK calls, share actions and
 * their toasts are posted with runOnUiThread, so they execute on the UI thread whatever thread
 * calls in.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.util.Log;
import android.view.Display;
import android.widget.Toast;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnLoginListener;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

public class MyJniHelper {
	
	/**
	 * Implemented on the native side. It is called after a status-0 login with the user id and
	 * access token, which are also cached in mUid and mAccessToken.
	 */
	public static native void onLoginSuccess(String mUserId,String mUserAccessToken);
	public static native void onSdkInitSuccess();
	/**
	 * Receives the label "WeChat" or "WeCharCircle" from the share listeners' onResult. SMS shares
	 * never reach it because smsShareListener does nothing.
	 */
	public static native void onShareSuccess(String string);
	/**
	 * Called only on a status-0 payment, with code 1 and the order id that was passed to pay.
	 * Failed or cancelled payments show a toast and never call it.
	 */
	public static native void payResult(int code,String orderId);
	
	/**
	 * Starts the Nox SDK login on the UI thread. The outcome arrives asynchronously, so the caller
	 * learns of success only through onLoginSuccess.
	 */
	public static void login(){
			activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				NoxSDKPlatform.getInstance().noxLogin(new OnLoginListener() {
				@Override
				public void finish(NoxEvent<KSUserEntity> event) {
					KSUserEntity user = event.getObject();
					// Status 0 is the only success branch. Every other status, known or not, only
					// shows a short toast.
					if (event.getStatus() == 0) {
						mUid = user.getUid();
						mAccessToken = user.getAccessToken();
					
						
						onLoginSuccess(mUid,mAccessToken);
					} else if (event.getStatus() == 1116) {
						Toast.makeText(activity,"登录取消", Toast.LENGTH_SHORT).show();
					} else if (event.getStatus() == 1003) {
						Toast.makeText(activity,"未初始化", Toast.LENGTH_SHORT).show();
					} else if (event.getStatus() == 1004) {
						Toast.makeText(activity,"正在初始化中", Toast.LENGTH_SHORT).show();
					} else if (event.getStatus() == 1006) {
						Toast.makeText(activity,"初始化失败", Toast.LENGTH_SHORT).show();
					} else {
						// user can be null on failure, so it is guarded here. This branch prints
						// the raw status, message and user for any code not listed above.
						Toast.makeText(activity,"状态码：" + event.getStatus() + ",msg:" +event.getMessage() + ",obj:" + (user == null ? "" : user.toString()), Toast.LENGTH_SHORT).show();
					}
				}
			});
		}
	});
	
	
	}
	
	
	 public static String mUid = null;
	 /**
	  * Set to true by directShareForSMS before the share is queued. Only resetShareWithSMSState
	  * clears it.
	  */
	 public static boolean isSharedWithSMS =false;
	 static Activity activity;
	 public static Context context = null;
	public static String TAG = MyJniHelper.class.getSimpleName();
	public static Boolean IS_DEBUG = false;
	/**
	 * Indexed by a 4-bit value from 0 to 15, so toHexString emits lowercase digits.
	 */
	private static final char[] HEX_DIGITS = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f' };// 用来将字节转换成 16 进制表示的字符
	public static String mAccessToken = null;
	
	public static final String SHAREMSG_SMS ="我已经领取了50张鸟券，也送你50张鸟券，快来领取吧！复制邀请码";
	public static final String SHAREMSG_CICLE ="百万话费等你领，我已经领取50张鸟券，你还等什么？已有29个好友成功领取鸟券！";
	public static final String SHAREURL = "http://share.example/share/page_1/inviteCode/";
	public static final String SHARE_ICON="http://cdn.example/weixin_share_icon.png";
	
	/**
	 * Calling this when the flag is already false changes nothing.
	 */
	public static void  resetShareWithSMSState(){
		if(isSharedWithSMS)
			isSharedWithSMS=false;
	}
	
	/**
	 * Shares to the WEIXIN_CIRCLE target. The fixed circle text is used as both text and title,
	 * with the share icon, and the link is SHAREURL with the invite code appended; for example,
	 * code "AB12" gives SHAREURL + "AB12". Results go to weChatCircleShareListener.
	 */
	public static void directShareForWeChatCircle(final String inviteCode){
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMImage image = new UMImage(activity,SHARE_ICON);
				new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).setCallback(weChatCircleShareListener)
				.withText(SHAREMSG_CICLE)
				.withTitle(SHAREMSG_CICLE)
				.withTargetUrl(SHAREURL+inviteCode)
				.withMedia(image)
				.share();
			}
		});
	}
	///分享到微信==================================================================================
	public static void directShareForWeChat(final String inviteCode) {
		// The invite code is embedded in the message text, and the same code is also appended to
		// SHAREURL as the link target.
		final String msg = "我已经领取了50张鸟券，也送你50张鸟券，快来领取吧！复制邀请码"+inviteCode+"下载游戏免费领取！http://share.example/share/page_1/inviteCode/点击下载。";
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMImage image = new UMImage(activity,SHARE_ICON);
				new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(weChatShareListener)
				.withText(msg)
				.withTargetUrl(SHAREURL+inviteCode)
				.withMedia(image)
				.share();
			}
		});
	}
	
	///分享到微信==================================================================================
	public static void directShareForUnion(final int roomId) {
		// roomId appears only in the message text, while the image and link are fixed. Results go
		// to weChatShareListener, so a success here also reports "WeChat".
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				UMImage image = new UMImage(activity,"http://203.0.113.83:8031/public/download/images/1483008178.jpg");
				new ShareAction(activity).setPlatform(SHARE_MEDIA.WEIXIN).setCallback(weChatShareListener)
				.withText("我在公会房间:"+roomId+"，大家来一起打终极BOSS")
				.withTargetUrl("www.game.example")
				.withMedia(image)
				.share();
			}
		});
	}
			
	///分享到短信===================================================================================
	public static void directShareForSMS(final String inviteCode) {
		// The flag is set on the calling thread before the share is even posted. It therefore
		// reads true even if the share later fails or is cancelled.
		isSharedWithSMS = true;
		final String msg = "我已经领取了50张鸟券，也送你50张鸟券，快来领取吧！复制邀请码"+inviteCode+"下载游戏免费领取！www.game.example点击下载。";
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// No media is attached for SMS, and every callback from smsShareListener is
				// ignored.
				new ShareAction(activity).setPlatform(SHARE_MEDIA.SMS).setCallback(smsShareListener)
				.withText(msg)
				.withTargetUrl(SHAREURL+inviteCode)
				.share();
			}
		});
	}
	
	
	/**
	 * Only regular files are removed; a directory or a missing path is left alone. The boolean
	 * returned by delete is discarded, so a failure is silent.
	 */
	public static void deleteFile(String fileName) {
		File file = new File(fileName);
		if (file.isFile()) {
			file.delete();
		}
	}
	
	/**
	 * 通过MD5校验文件是否完整
	 * @param path
	 * @param md5
	 * @return
	 */
	public static boolean validateFileWithMD5(String path, String md5) {
		// Streams the file through MD5 in 1024-byte chunks, so memory use stays fixed whatever the
		// file size. The lowercase hex digest is then compared with md5 ignoring case, so an
		// uppercase expected value also matches. Any exception, such as a missing file, yields
		// false, and a null md5 also yields false.
		boolean result = false;
		InputStream fis = null;
		//缓冲区大小（这个可以抽出一个参数）
		int bufferSize = 1024;
		byte[] buffer = new byte[bufferSize];
		try
		{
			fis = new FileInputStream(path);
			//拿到一个MD5转换器（同样，这里可以换成SHA1）
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			//read的过程中进行MD5处理，直到读完文件
			int numRead = 0;
			// read returns -1 at end of file, and the > 0 test stops the loop on that.
			while ( (numRead = fis.read(buffer)) > 0)
			{
				messageDigest.update(buffer, 0, numRead);
			}
			//将摘要转换为16进制字符串
			String md5Actual = toHexString(messageDigest.digest());
			Log.e(TAG, "#通过MD5校验文件是否完整, 期望的MD5="+md5+", 实际的MD5="+md5Actual);
			if (md5Actual!=null && md5Actual.equalsIgnoreCase(md5)) {
				result = true;
			}
		}
		catch (Exception e)
		{
			Log.e(TAG, "#校验文件是否完整出现异常", e);
			result = false;
		}
		finally
		{
			// Closing in finally releases the stream on both the success and the exception path. A
			// failed close is ignored and does not change result.
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
				}
			}
		}
		Log.e(TAG, "#通过MD5校验文件是否完整, path="+path+", result="+result);
		return result;
	}
	
	/**
	 * Each byte yields two characters, high nibble first. Example: byte 0xA7 (-89 as a Java byte)
	 * gives (0xA7 & 0xf0) >>> 4 = 10, which is 'a', and 0xA7 & 0x0f = 7, which is '7', so the
	 * result is "a7". Masking before the shift keeps the sign-extended bits of negative bytes out
	 * of the index. A 16-byte MD5 digest becomes 32 characters.
	 */
	public static String toHexString(byte[] b) {         // byte to hex string
		StringBuilder sb = new StringBuilder(b.length * 2);
		for (int i = 0; i < b.length; i++) {
			sb.append(HEX_DIGITS[(b[i] & 0xf0) >>> 4]);  // 取字节中高 4 位的数字转换
			sb.append(HEX_DIGITS[b[i] & 0x0f]);          // 取字节中低 4 位的数字转换
		}
		return sb.toString();
	}
	
	/**
	 * 判断外部存储是否可用
	 * @return
	 */
	public static boolean isExternalStorageAvaliable(){
		// Returns true only for MEDIA_MOUNTED. Read-only mounts and every other state count as
		// unavailable.
		String externalStorageState=Environment.getExternalStorageState();
		if(externalStorageState.equals(Environment.MEDIA_MOUNTED))
		{
			return true;
		}else
		{
			return false;
		}
	}
	
	/**
	 * apkUrl is a local file path, not a URL. It is wrapped with Uri.fromFile and passed to
	 * ACTION_VIEW with the APK MIME type, which opens the system package installer.
	 */
	public static void installApk(String apkUrl)
	{
		
		// Only when external storage is not mounted, chmod 644 gives other users read access, so a
		// separate process such as the installer can open the file. An exec failure is only
		// printed, and the install intent is still sent.
		if(!isExternalStorageAvaliable())
		{
			Runtime runtime=Runtime.getRuntime();
			try
			{
				runtime.exec(new String[] { "chmod", "644", apkUrl });
			}catch(IOException e)
			{
				e.printStackTrace();
			}
		}
		
		File fileApk=new File(apkUrl);
		Intent intent=new Intent();
		// NEW_TASK lets the installer activity start in its own task.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		intent.setAction(android.content.Intent.ACTION_VIEW);
        intent.setDataAndType(  
                Uri.fromFile(fileApk),  
                "application/vnd.android.package-archive");  
        activity.startActivity(intent);  
	}
	
	public static String getExternalRootDir(){
		return Environment.getExternalStorageDirectory().getAbsolutePath();
	}
	
	public static void makeTargetDir(String fileDir)
	{
		File file = new File(fileDir);
		if(!file.exists())
		{
			// mkdirs also creates any missing parent directories. Its result is ignored, so a
			// failure only shows up later when a file inside is opened.
			file.mkdirs(); 
		}
    }
	
	/**
	 * Builds a consume request and hands it to the Nox SDK on the UI thread. productName serves as
	 * both title and description, and orderId is carried through so payResult can report it back.
	 */
	public static void pay(final int productId ,final String orderId,final String productName,final int price,final String extral){
		if(IS_DEBUG)
			Log.e("Pay", "productId:"+productId+",OrderId:"+orderId);
		
		activity.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				KSConsumeEntity ksConsumeEntity = new KSConsumeEntity();
				ksConsumeEntity.setGoodsTitle(productName); // 商品名称
				ksConsumeEntity.setGoodsDesc(productName); // 商品描述
				ksConsumeEntity.setGoodsOrderId(orderId); // 订单号
				// price is multiplied by 100 to get the amount setOrderCoin takes; for example,
				// price 6 gives 600.
				long coin=price*100;
				ksConsumeEntity.setOrderCoin(coin); // 商品金额，以分为单位
				ksConsumeEntity.setNotifyUrl("http://pay.example:8080/v1/third/callback/yeshen/pay"); // 商户接收游戏服务端消息的url
				
				NoxSDKPlatform.getInstance().noxConsume(ksConsumeEntity, new OnConsumeListener() {
					@Override
					public void finish(NoxEvent<KSConsumeEntity> noxEvent) {
						// Only status 0 reports back to native code, through payResult(1,
						// orderId). The three listed failure codes and any other status only show
						// a toast, so native code gets no callback for them.
						if (noxEvent.getStatus() == 0) {
							Toast.makeText(activity,"成功购买", Toast.LENGTH_SHORT).show();
							payResult(1,orderId);
						} else if (noxEvent.getStatus() == 1510) {
							Toast.makeText(activity,"消费金额不合法", Toast.LENGTH_SHORT).show();
						} else if (noxEvent.getStatus() == 1509) {
							Toast.makeText(activity,"您取消了购买", Toast.LENGTH_SHORT).show();
						} else if (noxEvent.getStatus() == 1503) {
							Toast.makeText(activity,"购买失败", Toast.LENGTH_SHORT).show();
						} else {
							Toast.makeText(activity,"status:" + noxEvent.getStatus() + (noxEvent.getObject() != null?noxEvent.getObject().toString() : ""), Toast.LENGTH_SHORT).show();
						}
					}
				});
			}
		});
	}
	
	//保存Activity与Context==================================================================================
	public static void init(Activity _acty,Context _context){
		 // Must be called before any method that uses activity or context. Both stay as static
		 // references until init is called again.
		 activity = _acty;
		 context = _context;
	}

	@SuppressWarnings("deprecation")
	public static long getSystemTimeOfNow()
	{
		// The logged value and the returned value come from two separate currentTimeMillis calls,
		// so they can differ slightly.
		if(IS_DEBUG)
			Log.e(TAG, "Time:"+System.currentTimeMillis());
		return System.currentTimeMillis();
	}
	
	public static void onUmengCountEvent(String eventId){
		// Uses the Context stored by init and records one occurrence of eventId.
		MobclickAgent.onEvent(context, eventId);
		if(IS_DEBUG)
			Log.e(TAG, "onUmengCountEvent:"+eventId);
	}
	
	public static void onUmengCountEventWithParam(String when,String where){
		// when is passed as the event id and where as its label.
		MobclickAgent.onEvent(context, when, where);
		if(IS_DEBUG)
			Log.e(TAG, "onUmengCountEvent:"+when+":"+where);
	}
	
	public static void onUmengPageStart(String eventId){
		// Umeng matches page start and end by name, so each start needs an onUmengPageEnd with the
		// same string.
		MobclickAgent.onPageStart(eventId);
		if(IS_DEBUG)
			Log.e(TAG, "onUmengPageStart:"+eventId);
	}
	
	public static void onUmengPageEnd(String eventId){
		MobclickAgent.onPageEnd(eventId);
		if(IS_DEBUG)
			Log.e(TAG, "onUmengPageEnd:"+eventId);
	}
	
	/**
	 * Returns a fixed 11-slot array: 0 MAC, 1 IP, 2 and 3 device ids, 4 network type, 5 and 8
	 * model, 6 IMSI, 7 package and version string, 9 resolution, 10 version name. Slots are
	 * pre-filled with "", so an exception partway through leaves the later slots empty rather than
	 * null. getVersionName and getVersion can still put null into slots 7 and 10.
	 */
	public static String[] getDeviceInfos(){
		final Context context = MyJniHelper.activity;
		String[] deviceInfos = new String[11];
		Arrays.fill(deviceInfos, "");
		try {
		    WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
		    WifiInfo info = wifi.getConnectionInfo();
		    //获取MAC地址
		    String macAddress = info.getMacAddress();
		    deviceInfos[0] = macAddress;
		    
		    //获取IP
		    int ipAddress = info.getIpAddress();
		    String ipAddressStr = intToIp(ipAddress);
		    deviceInfos[1] = ipAddressStr;
		    
	        //获取设备id
	        ArrayList<String> imeis = getDeviceIds();
	        // With zero ids, slots 2 and 3 keep their "" default.
	        if (imeis.size()==1) {
	            deviceInfos[2] = imeis.get(0);
	            deviceInfos[3] = "";
	        } else if (imeis.size()==2) {
	            deviceInfos[2] = imeis.get(0);
	            deviceInfos[3] = imeis.get(1);
	        }
	        //获取网络类型
	        deviceInfos[4] = getNetTypeInString();
	        //获取设备类型
	        deviceInfos[5] = getModel();
	        //获取imsi
	        deviceInfos[6] = getIMSI();
	        //获取版本号码
	        deviceInfos[7] = getVersionName();
	        //获取设备类型
	        deviceInfos[8] = getModel();
	  
	        //获取屏幕分辨率
	        deviceInfos[9] = getResolution();
	        
	        deviceInfos[10] = getVersion();
	    } catch (Exception e) {
	        e.printStackTrace();
	    }
		return deviceInfos;
	}
	
	/**
	 * Reads the low byte first, which matches how WifiInfo packs the address. Example: 0x0100A8C0
	 * gives 192.168.0.1.
	 */
	private static String intToIp(int i) {       
		
		return (i & 0xFF)  + "." +       
		((i >> 8) & 0xFF) + "." +       
		((i >> 16) & 0xFF) +  "." +       
		(i >> 24 & 0xFF) ;


	}
	
	public static String getNetTypeInString() {
		String netTypeInfo;
		// Any code other than 0 and 1, which means 2 from getNetWorkConnectType, falls to the
		// default label.
		switch (getNetWorkConnectType())
		{
			case 0:
				netTypeInfo = "NoNet";
				break;
			case 1:
				netTypeInfo = "Wifi";
				break;
			default:
				netTypeInfo = "others except Wifi";
				break;
		}
		return netTypeInfo;
	}
	
	/**
	 * Returns 0 when there is no active network, 1 when the active one is Wi-Fi, and 2 for any
	 * other type. It checks only the network type, not whether that network is connected.
	 */
	public static int getNetWorkConnectType()
	{
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);

		NetworkInfo activeNetInfo = cm.getActiveNetworkInfo();
		if (activeNetInfo == null)
		{
			return 0;
		} else
		{
			boolean isWifi = (activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI);
			if (isWifi)
			{
				return 1;
			} else
			{
				return 2;
			}
		}
	}
	static   public  String getModel ()  {
		
	       String model  =  Build.MODEL ;
	        
	       return model;
	}
	
	public static String getIMSI()
    {
        TelephonyManager mTelephonyMgr = (TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE);
        // getSubscriberId can return null, for example without a SIM, so null becomes "" and
        // callers always get a string.
        String imsi = mTelephonyMgr.getSubscriberId();
        if (imsi == null){
        	imsi = "";
        }
        return imsi;
    }
	
	public static String getDeviceId(){
		TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        // Returns whatever TelephonyManager reports. Unlike getIMSI, it has no fallback for null.
        String deviceId = tm.getDeviceId();
        return deviceId;
	}
	
	public static String getResolution(){
		Display mDisplay = activity.getWindowManager().getDefaultDisplay();  
		int W = mDisplay.getWidth();  
		// Reports the display size in pixels, for example "1080x1920".
		int H = mDisplay.getHeight();  
		return ""+W+"x"+H;
	}
	private static String getVersion(){
		// Any failure, such as missing package info, returns null instead of throwing.
		try{
			String packageName = activity.getPackageName();
		    String versionName = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
		    return versionName;
		}catch( Exception e ){}

		  return null;
	}
	
	private static String getVersionName()
	{
		  try{
			    String packageName = activity.getPackageName();
			    String versionName = activity.getPackageManager().getPackageInfo(packageName, 0).versionName;
			    int versionCode = activity.getPackageManager().getPackageInfo(packageName, 0).versionCode;
			    // Joins package name, three spaces, versionName, two spaces and versionCode, for
			    // example "org.example.game   1.2  12". It returns null on any failure.
			    return packageName+"   "+versionName+"  "+versionCode;
			  }catch( Exception e ){}
			  return null;
	}
        
    /**
     * Uses reflection to reach the dual-SIM MSimTelephonyManager and asks for the ids of slots 0
     * and 1, skipping empty values and duplicates, so the list holds 0, 1 or 2 entries. On any
     * exception, such as the class being absent, it falls back to the single getIMEI value.
     */
    public static   ArrayList<String> getDeviceIds(){
    	
        ArrayList<String> imeis = new ArrayList<String>();
        try {
            Class<?> cx = Class.forName("android.telephony.MSimTelephonyManager");
            Object obj = context.getSystemService("phone_msim");
            int simId_1 = 0;
            int simId_2 = 1;
            Method md = cx.getMethod("getDeviceId", int.class);
            String imei_1 = ((String)md.invoke(obj, simId_1)).trim();
            String imei_2 = ((String)md.invoke(obj, simId_2)).trim();
            if (imei_1!=null && !imei_1.isEmpty() && !imeis.contains(imei_1)) {
                imeis.add(imei_1);
            }
            if (imei_2!=null && !imei_2.isEmpty() && !imeis.contains(imei_2)) {
                imeis.add(imei_2);
            }
        } catch (Exception e) {
            // 非双卡设备时退回到单卡的IMEI
        	if(imeis.isEmpty()){
        		imeis.add(getIMEI());
        	}
            
        }
        return imeis;
    }
	    
    
    /**
     * 获取IMEI  
     * @return
     */
    public static String getIMEI(){
        // Prefers TelephonyManager.getDeviceId. When that is null or empty, it uses a random UUID
        // stored as text in <external root>/Qifan/uuid.txt. The file is created on the first call
        // and read back on later calls, so the id stays the same across runs. If file handling
        // throws before a value is set, a fresh UUID is returned but not saved, so the next call
        // may differ.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String tmDevice = "";
        if(tm.getDeviceId() == null || tm.getDeviceId().isEmpty()){    //pad
                // didn't get imei
                String fileDir = getExternalRootDir()+"/Qifan/";
                makeTargetDir(fileDir);
                File file = new File(fileDir + "uuid.txt");
                try
                {
                        /*
                         * If config file not exist, write standard UUID string into the
                         * file
                         */
                        if (file.exists() == false)
                        {
                                tmDevice = UUID.randomUUID().toString();
                                file.createNewFile();
                                try (FileOutputStream out = new FileOutputStream(file)) {
                                        out.write(tmDevice.getBytes());
                                }
                        } else
                        {
                                /*
                                 * read UUID from config and parse it to the cache
                                 */
                                StringBuffer sb = new StringBuffer();
                                try (FileInputStream fis = new FileInputStream(file)) {
                                        int i;
                                        // Reads one byte at a time and casts it to char. This
                                        // rebuilds the stored text exactly because a UUID string
                                        // is plain ASCII.
                                        while ((i = fis.read()) != -1)
                                        { // read the I/O
                                                char c = (char) i;
                                                sb.append(c);
                                        }
                                }
                                tmDevice = sb.toString();
                        }
                        
                } catch (Exception e)
                {
                        e.printStackTrace();
                        if(tmDevice.isEmpty()){
                            tmDevice = UUID.randomUUID().toString();
                        }
                }
        }
        else
        {       
        	tmDevice = tm.getDeviceId();
            
        }
        return tmDevice;
}
    
    
    public static String getUserChannel() {
    	// Looks up the UMENG_CHANNEL key through AppActivity.getApplicationMetaDataValue.
    	String channelId = AppActivity.getApplicationMetaDataValue(activity, "UMENG_CHANNEL");
        return channelId;
    }
    
    public static String getPackageName() {             
    	String packageName=activity.getPackageName();
        return packageName;
    }
	
    
    /**
     * Shows toasts through context on success and cancel, and ignores errors. On success it passes
     * "WeCharCircle" to onShareSuccess, and native code receives exactly that spelling.
     */
    private static UMShareListener weChatCircleShareListener = new UMShareListener() {
    	  @Override
    	  public void onResult(SHARE_MEDIA platform) {
    	      Toast.makeText(context,"分享成功", Toast.LENGTH_SHORT).show();
    	      onShareSuccess("WeCharCircle");
    	  }

    	  @Override
    	  public void onError(SHARE_MEDIA platform, Throwable t) {
    	  }

    	  @Override
    	  public void onCancel(SHARE_MEDIA platform) {
    		  Toast.makeText(context,"分享取消", Toast.LENGTH_SHORT).show();
    	  }
    	};

    /**
     * Behaves like the circle listener but reports "WeChat". Both directShareForWeChat and
     * directShareForUnion use it.
     */
    private static UMShareListener weChatShareListener = new UMShareListener() {
    	  @Override
    	  public void onResult(SHARE_MEDIA platform) {
    	      Toast.makeText(context,"分享成功", Toast.LENGTH_SHORT).show();
    	      onShareSuccess("WeChat");
    	  }

    	  @Override
    	  public void onError(SHARE_MEDIA platform, Throwable t) {
    	  }

    	  @Override
    	  public void onCancel(SHARE_MEDIA platform) {
    		  Toast.makeText(context,"分享取消", Toast.LENGTH_SHORT).show();
    	  }
    	};

    // 短信分享不处理回调
    private static UMShareListener smsShareListener = new UMShareListener() {
    	  // With all three callbacks empty, isSharedWithSMS is the only trace an SMS share leaves
    	  // here.
    	  @Override
    	  public void onResult(SHARE_MEDIA platform) {
    	  }

    	  @Override
    	  public void onError(SHARE_MEDIA platform, Throwable t) {
    	  }

    	  @Override
    	  public void onCancel(SHARE_MEDIA platform) {
    	  }
    	};
}
