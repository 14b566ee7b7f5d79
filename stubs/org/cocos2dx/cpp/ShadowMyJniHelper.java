/*
 * Stand-in for the game's C++ side: a Robolectric shadow of MyJniHelper's four native callbacks
 * (registered in robolectric.properties). It records each call in the order it came and prints it.
 */
package org.cocos2dx.cpp;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.ArrayList;
import java.util.List;

@Implements(MyJniHelper.class)
public class ShadowMyJniHelper {
	public static final List<String> calls = new ArrayList<String>();

	private static void reached(String call) {
		calls.add(call);
		System.out.println("game <- " + call);
	}

	@Implementation
	protected static void onLoginSuccess(String mUserId, String mUserAccessToken) {
		reached("onLoginSuccess(" + mUserId + ", " + mUserAccessToken + ")");
	}

	@Implementation
	protected static void onSdkInitSuccess() {
		reached("onSdkInitSuccess()");
	}

	@Implementation
	protected static void onShareSuccess(String string) {
		reached("onShareSuccess(" + string + ")");
	}

	@Implementation
	protected static void payResult(int code, String orderId) {
		reached("payResult(" + code + ", " + orderId + ")");
	}
}
