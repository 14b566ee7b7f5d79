/*
 * Stand-in for the Umeng share SDK's ShareAction, which can't be had here: share() hands the text,
 * title, target URL and image URL to the platform's app with an Intent started from the activity,
 * then tells the callback onResult, or onError where no app takes the Intent.
 */
package com.umeng.socialize;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class ShareAction {
	private final Activity activity;
	private SHARE_MEDIA platform;
	private UMShareListener callback;
	private String text;
	private String title;
	private String targetUrl;
	private UMImage media;

	public ShareAction(Activity activity) {
		this.activity = activity;
	}

	public ShareAction setPlatform(SHARE_MEDIA platform) {
		this.platform = platform;
		return this;
	}

	public ShareAction setCallback(UMShareListener callback) {
		this.callback = callback;
		return this;
	}

	public ShareAction withText(String text) {
		this.text = text;
		return this;
	}

	public ShareAction withTitle(String title) {
		this.title = title;
		return this;
	}

	public ShareAction withTargetUrl(String targetUrl) {
		this.targetUrl = targetUrl;
		return this;
	}

	public ShareAction withMedia(UMImage media) {
		this.media = media;
		return this;
	}

	public void share() {
		String message = text + "\n" + targetUrl;
		Intent intent;
		if (platform == SHARE_MEDIA.SMS) {
			intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
			intent.putExtra("sms_body", message);
		} else {
			intent = new Intent(Intent.ACTION_SEND);
			intent.setClassName(SHARE_MEDIA.WECHAT_PACKAGE, platform.activityName);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_TEXT, message);
		}
		if (title != null) {
			intent.putExtra(Intent.EXTRA_SUBJECT, title);
		}
		if (media != null) {
			intent.putExtra(Intent.EXTRA_STREAM, Uri.parse(media.getUrl()));
		}
		try {
			activity.startActivity(intent);
		} catch (ActivityNotFoundException e) {
			callback.onError(platform, e);
			return;
		}
		callback.onResult(platform);
	}
}
