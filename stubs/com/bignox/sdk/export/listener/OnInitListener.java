/* Stand-in for the Nox SDK's init listener (see NoxSDKPlatform). */
package com.bignox.sdk.export.listener;

import android.app.Activity;

public interface OnInitListener {
	void finish(NoxEvent<Activity> event);
}
