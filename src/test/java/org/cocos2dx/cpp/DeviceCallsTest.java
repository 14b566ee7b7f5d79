/*
 * Runs MyJniHelper's device-side calls under Robolectric: analytics, device information from a
 * faked Wi-Fi connection, network type, manifest channel and package name, MD5 checks and deletion
 * of files, external storage state and directory creation, and the APK install Intent. Before each
 * test, start() builds and starts an AppActivity, which registers it with MyJniHelper, so every
 * helper call below finds an activity and context.
 */
package org.cocos2dx.cpp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Environment;

import com.umeng.analytics.MobclickAgent;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowWifiInfo;

import java.io.File;
import java.io.FileOutputStream;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** Analytics, device information, channel, files, storage and install, as the game calls them after the start. */
@RunWith(RobolectricTestRunner.class)
public class DeviceCallsTest {
	private AppActivity activity;

	@Before
	public void start() {
		activity = Robolectric.buildActivity(AppActivity.class).setup().get();
	}

	/** Records what reaches the analytics package in place of sending it. */
	@Implements(MobclickAgent.class)
	public static class RecordingMobclickAgent {
		/**
		 * Static and shared across tests, so analyticsReachTheAgent empties it before calling the
		 * helper.
		 */
		static final List<String> events = new ArrayList<String>();

		@Implementation
		protected static void onEvent(Context context, String eventId) {
			events.add("onEvent(" + eventId + ")");
		}

		@Implementation
		protected static void onEvent(Context context, String eventId, String label) {
			events.add("onEvent(" + eventId + ", " + label + ")");
		}

		@Implementation
		protected static void onPageStart(String page) {
			events.add("onPageStart(" + page + ")");
		}

		@Implementation
		protected static void onPageEnd(String page) {
			events.add("onPageEnd(" + page + ")");
		}
	}

	/**
	 * The recording shadow is installed only for this test through its Config annotation; the
	 * other tests in this class don't get it.
	 */
	@Test
	@Config(shadows = RecordingMobclickAgent.class)
	public void analyticsReachTheAgent() {
		RecordingMobclickAgent.events.clear();
		MyJniHelper.onUmengCountEvent("level_up");
		MyJniHelper.onUmengCountEventWithParam("boss", "room_3");
		MyJniHelper.onUmengPageStart("shop");
		MyJniHelper.onUmengPageEnd("shop");
		// One entry per call, in call order, so the helper must forward each call once, with the
		// two-argument event keeping its label.
		assertEquals(Arrays.asList("onEvent(level_up)", "onEvent(boss, room_3)", "onPageStart(shop)", "onPageEnd(shop)"),
				RecordingMobclickAgent.events);
	}

	@Test
	public void deviceInfosComeFromTheDevice() throws Exception {
		// A Wi-Fi connection with a fixed MAC and IP address is faked so that the first two device
		// infos are known in advance.
		WifiInfo wifiInfo = ShadowWifiInfo.newInstance();
		shadowOf(wifiInfo).setMacAddress("8c:1f:64:00:00:01");
		// Given as four raw bytes; the helper has to hand it back in dotted form, as the expected
		// list shows.
		shadowOf(wifiInfo).setInetAddress(InetAddress.getByAddress(new byte[] { 10, 0, 2, 15 }));
		shadowOf((WifiManager) activity.getSystemService(Context.WIFI_SERVICE)).setConnectionInfo(wifiInfo);
		// The file is deleted so that the first getDeviceInfos call has to create it; its content
		// then becomes the expected device id.
		File uuidFile = new File(MyJniHelper.getExternalRootDir() + "/Qifan/uuid.txt");
		uuidFile.delete();

		String[] infos = MyJniHelper.getDeviceInfos();
		String deviceId = new String(Files.readAllBytes(uuidFile.toPath()));
		// Eleven entries compared in order, with the faked MAC and IP first and the id read from
		// the file third.
		assertEquals(Arrays.asList("8c:1f:64:00:00:01", "10.0.2.15", deviceId, "", "others except Wifi", Build.MODEL, "",
				"org.cocos2dx.cpp   1.0  1", Build.MODEL, "320x470", "1.0"), Arrays.asList(infos));
		// A second call must reuse the id kept in the file rather than make a new one.
		assertEquals(deviceId, MyJniHelper.getDeviceInfos()[2]);
	}

	@Test
	public void netTypeFollowsTheActiveNetwork() {
		ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A connected Wi-Fi network gives "Wifi"; with no active network at all the helper answers
		// "NoNet".
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
		assertEquals("Wifi", MyJniHelper.getNetTypeInString());
		shadowOf(cm).setActiveNetworkInfo(null);
		assertEquals("NoNet", MyJniHelper.getNetTypeInString());
	}

	@Test
	public void channelAndPackageComeFromTheManifest() {
		// Both values come from the manifest of the test build, so changing its meta-data or
		// package changes what is expected.
		assertEquals("nox", MyJniHelper.getUserChannel());
		assertEquals("org.cocos2dx.cpp", MyJniHelper.getPackageName());
	}

	@Test
	public void fileIsCheckedByItsMd5AndDeleted() throws Exception {
		File file = new File(activity.getFilesDir(), "update.zip");
		FileOutputStream out = new FileOutputStream(file);
		out.write("abc".getBytes());
		out.close();
		// The upper-case digest is accepted, while a lower-case one differing only in its last
		// digit is refused.
		assertTrue(MyJniHelper.validateFileWithMD5(file.getPath(), "900150983CD24FB0D6963F7D28E17F72"));
		assertFalse(MyJniHelper.validateFileWithMD5(file.getPath(), "900150983cd24fb0d6963f7d28e17f73"));
		MyJniHelper.deleteFile(file.getPath());
		assertFalse(file.exists());
		// Once the file is gone the check gives false instead of throwing.
		assertFalse(MyJniHelper.validateFileWithMD5(file.getPath(), "900150983cd24fb0d6963f7d28e17f72"));
	}

	@Test
	public void storageFollowsItsStateAndTakesNestedDirs() {
		// The state is set through Robolectric's shadow so that both the mounted and the removed
		// answer can be seen.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		assertTrue(MyJniHelper.isExternalStorageAvaliable());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		assertFalse(MyJniHelper.isExternalStorageAvaliable());
		// Several nested levels, so makeTargetDir has to create the missing parent directories
		// too.
		File dir = new File(MyJniHelper.getExternalRootDir() + "/Qifan/res/levels");
		MyJniHelper.makeTargetDir(dir.getPath());
		assertTrue(dir.isDirectory());
	}

	@Test
	public void installApkAsksTheSystemToInstallTheFile() {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		MyJniHelper.installApk("/sdcard/Qifan/game.apk");
		// The shadow records the started Intent instead of launching anything, so it can be read
		// back here.
		Intent intent = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals(Uri.fromFile(new File("/sdcard/Qifan/game.apk")), intent.getData());
		assertEquals("application/vnd.android.package-archive", intent.getType());
		// Tested with a mask because the Intent may carry other flags as well.
		assertTrue((intent.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
	}
}
