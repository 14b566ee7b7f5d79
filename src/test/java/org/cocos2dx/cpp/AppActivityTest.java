/*
 * Checks that building and starting the activity registers it with MyJniHelper as both its
 * activity and its context, and that the game hears exactly one call, the SDK init success.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class AppActivityTest {

	@Test
	public void startHandsTheActivityToTheHelperAndTellsTheGame() {
		// The list is static and kept across tests, so it is emptied first.
		ShadowMyJniHelper.calls.clear();
		AppActivity activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		assertSame(activity, MyJniHelper.activity);
		assertSame(activity, MyJniHelper.context);
		assertEquals(Arrays.asList("onSdkInitSuccess()"), ShadowMyJniHelper.calls);
	}
}
