package com.bignox.sdk;

import com.bignox.sdk.export.entity.KSConsumeEntity;
import com.bignox.sdk.export.listener.NoxEvent;
import com.bignox.sdk.export.listener.OnConsumeListener;

import java.util.ArrayList;
import java.util.List;

/** Test code alone: swaps the Nox stand-in for a new one that is not started yet, or for one that pays. */
public class NoxTestPlatforms {

	public static void notStarted() {
		NoxSDKPlatform.instance = new NoxSDKPlatform();
	}

	/** Returns the list of the orders it is asked to consume. */
	public static List<KSConsumeEntity> paying() {
		final List<KSConsumeEntity> orders = new ArrayList<KSConsumeEntity>();
		NoxSDKPlatform.instance = new NoxSDKPlatform() {
			@Override
			public void noxConsume(KSConsumeEntity entity, OnConsumeListener listener) {
				orders.add(entity);
				listener.finish(new NoxEvent<KSConsumeEntity>(0, "paid", entity));
			}
		};
		return orders;
	}
}
