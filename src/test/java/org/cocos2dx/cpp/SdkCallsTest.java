/*
 * Drives MyJniHelper's sign-in, payment and sharing calls and checks what reaches the game through
 * ShadowMyJniHelper's call list, what the latest Toast says and which Intent starts. start() first
 * installs a fresh, unstarted Nox platform, then starts the activity, whose onCreate initialises
 * that platform, and finally empties the call list so that the init success does not show up in
 * any test.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;

import com.bignox.sdk.NoxTestPlatforms;
import com.bignox.sdk.export.entity.KSConsumeEntity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/** Sign-in, pay and share, as the game calls them after the start. */
@RunWith(RobolectricTestRunner.class)
public class SdkCallsTest {
	private AppActivity activity;

	@Before
	public void start() {
		// The platform instance is static, so a paying one set up by another test would remain
		// without this reset; it must come before the activity is built, since onCreate
		// initialises whichever platform is installed.
		NoxTestPlatforms.notStarted();
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
		ShadowMyJniHelper.calls.clear();
	}

	@Test
	public void loginTellsTheGameTheUser() {
		MyJniHelper.login();
		// Uid and token are random on each init, so the expected call is built from the values the
		// helper stored.
		assertNotNull(MyJniHelper.mUid);
		assertNotNull(MyJniHelper.mAccessToken);
		assertEquals(Arrays.asList("onLoginSuccess(" + MyJniHelper.mUid + ", " + MyJniHelper.mAccessToken + ")"), ShadowMyJniHelper.calls);
	}

	@Test
	public void loginBeforeTheSdkStartsShowsItsToast() {
		// Replacing the platform after start leaves one that was never initialised, so its login
		// answers with an error status; the helper only shows its toast.
		NoxTestPlatforms.notStarted();
		MyJniHelper.login();
		assertEquals("未初始化", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMyJniHelper.calls.isEmpty());
	}

	@Test
	public void payIsRefusedWhenUnpaidOrOfNoAmount() {
		// The platform from start() refuses any positive amount as unpaid and 0 as an illegal
		// amount, and each refusal shows a different toast without telling the game.
		MyJniHelper.pay(1, "order-1", "金币", 6, "");
		assertEquals("购买失败", ShadowToast.getTextOfLatestToast());
		MyJniHelper.pay(1, "order-2", "金币", 0, "");
		assertEquals("消费金额不合法", ShadowToast.getTextOfLatestToast());
		assertTrue(ShadowMyJniHelper.calls.isEmpty());
	}

	@Test
	public void paidOrderReachesTheGame() {
		// Swaps in a platform that pays every order and keeps it, so the entity the helper built
		// can be checked.
		List<KSConsumeEntity> orders = NoxTestPlatforms.paying();
		MyJniHelper.pay(2, "order-3", "钻石", 6, "");
		assertEquals("成功购买", ShadowToast.getTextOfLatestToast());
		// A paid order reaches the game as code 1 with its own order id.
		assertEquals(Collections.singletonList("payResult(1, order-3)"), ShadowMyJniHelper.calls);
		// The helper passed 6, so the amount is multiplied by 100 before it reaches the SDK.
		assertEquals(600, orders.get(0).getOrderCoin());
		assertEquals("order-3", orders.get(0).getGoodsOrderId());
	}

	/**
	 * Each share starts one Intent from the activity; this takes the next one from the shadow's
	 * queue.
	 */
	private Intent shared() {
		return shadowOf(activity).getNextStartedActivity();
	}

	@Test
	public void shareToWeChatMomentsHandsTheInviteToWeChat() {
		MyJniHelper.directShareForWeChatCircle("ABC123");
		Intent intent = shared();
		assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
		// The text is the message, a newline, then the share URL with the invite code appended.
		assertEquals(MyJniHelper.SHAREMSG_CICLE + "\n" + MyJniHelper.SHAREURL + "ABC123", intent.getStringExtra(Intent.EXTRA_TEXT));
		assertEquals(MyJniHelper.SHAREMSG_CICLE, intent.getStringExtra(Intent.EXTRA_SUBJECT));
		assertEquals(Uri.parse(MyJniHelper.SHARE_ICON), intent.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
		assertEquals(Collections.singletonList("onShareSuccess(WeCharCircle)"), ShadowMyJniHelper.calls);
	}

	@Test
	public void shareToWeChatHandsTheInviteToWeChat() {
		MyJniHelper.directShareForWeChat("ABC123");
		String text = shared().getStringExtra(Intent.EXTRA_TEXT);
		assertTrue(text.contains("复制邀请码ABC123下载游戏"));
		assertTrue(text.endsWith(MyJniHelper.SHAREURL + "ABC123"));
		assertEquals(Collections.singletonList("onShareSuccess(WeChat)"), ShadowMyJniHelper.calls);
	}

	@Test
	public void shareOfAGuildRoomGoesToWeChat() {
		// A guild room number goes into the text in place of an invite code, and success is still
		// reported as WeChat.
		MyJniHelper.directShareForUnion(42);
		Intent intent = shared();
		assertEquals("com.tencent.mm", intent.getComponent().getPackageName());
		assertTrue(intent.getStringExtra(Intent.EXTRA_TEXT).startsWith("我在公会房间:42，"));
		assertEquals(Collections.singletonList("onShareSuccess(WeChat)"), ShadowMyJniHelper.calls);
	}

	@Test
	public void shareBySmsIsRememberedUntilReset() {
		MyJniHelper.directShareForSMS("ABC123");
		Intent intent = shared();
		assertEquals(Intent.ACTION_SENDTO, intent.getAction());
		assertTrue(intent.getStringExtra("sms_body").contains("复制邀请码ABC123下载游戏"));
		// An SMS share reports no success to the game; instead a static flag stays set until
		// resetShareWithSMSState clears it.
		assertTrue(MyJniHelper.isSharedWithSMS);
		MyJniHelper.resetShareWithSMSState();
		assertFalse(MyJniHelper.isSharedWithSMS);
		assertTrue(ShadowMyJniHelper.calls.isEmpty());
	}
}
