/*
 * Stand-in for the Nox SDK's platform (sign-in and billing), which can't be had here.
 * init() starts it; noxLogin() signs in one offline user; noxConsume() never takes money.
 */
package com.bignox.sdk;

import android.app.Activity;
import android.util.Log;

import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.entity.KSUserEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;
import com.bignox.sdk.export.listener.OnInitListener;
import com.bignox.sdk.export.listener.OnLoginListener;

import java.util.UUID;

public class NoxSDKPlatform {
	static NoxSDKPlatform instance = new NoxSDKPlatform();

	private KSUserEntity user;

	public static NoxSDKPlatform getInstance() {
		return instance;
	}

	public void init(Activity activity, OnInitListener listener) {
		user = new KSUserEntity(UUID.randomUUID().toString(), UUID.randomUUID().toString());
		listener.finish(new NoxEvent<Activity>(0, "init success", activity));
	}

	public void noxLogin(OnLoginListener listener) {
		if (user == null) {
			listener.finish(new NoxEvent<KSUserEntity>(1003, "not initialized", null));
		} else {
			listener.finish(new NoxEvent<KSUserEntity>(0, "login success", user));
		}
	}

	public void noxConsume(KSConsumeEntity entity, OnConsumeListener listener) {
		if (entity.getOrderCoin() <= 0) {
			listener.finish(new NoxEvent<KSConsumeEntity>(1510, "illegal amount", entity));
		} else {
			Log.i("NoxSDKPlatform", "order " + entity.getGoodsOrderId() + " of " + entity.getOrderCoin() + " fen left unpaid");
			listener.finish(new NoxEvent<KSConsumeEntity>(1503, "unpaid", entity));
		}
	}
}
