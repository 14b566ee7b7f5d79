/* Stand-in for the Umeng share SDK's platforms (see ShareAction): each names the app screen that takes a share. */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
	WEIXIN("com.tencent.mm.ui.tools.ShareImgUI"),
	WEIXIN_CIRCLE("com.tencent.mm.ui.tools.ShareToTimeLineUI"),
	SMS(null);

	public static final String WECHAT_PACKAGE = "com.tencent.mm";

	public final String activityName;

	SHARE_MEDIA(String activityName) {
		this.activityName = activityName;
	}
}
