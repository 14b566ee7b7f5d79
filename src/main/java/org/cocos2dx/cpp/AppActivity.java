/*
 * Starts the game: on creation it registers itself with MyJniHelper, then starts the Nox SDK,
 * whose init callback tells the game of success through MyJniHelper or logs the failure; resume
 * and pause are passed on to the Umeng analytics agent.
 */
package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;

import com.bignox.sdk.NoxSDKPlatform;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnInitListener;
import com.umeng.analytics.MobclickAgent;

public class AppActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyJniHelper.init(this, this);
		NoxSDKPlatform.getInstance().init(this, new OnInitListener() {
			@Override
			public void finish(NoxEvent<Activity> event) {
				// Only status 0 counts as success; any other status is logged with its message and
				// the game is not told.
				if (event.getStatus() == 0) {
					MyJniHelper.onSdkInitSuccess();
				} else {
					Log.e(MyJniHelper.TAG, "Nox init failed, status:" + event.getStatus() + ",msg:" + event.getMessage());
				}
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	//读取AndroidManifest.xml中application的meta-data
	public static String getApplicationMetaDataValue(Context context, String name) {
		try {
			ApplicationInfo appInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
			if (appInfo.metaData != null) {
				return appInfo.metaData.getString(name);
			}
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		// Null also results when the application has no meta-data or holds no string under that
		// name.
		return null;
	}
}
