/* Stand-in for the Nox SDK's consume order (see NoxSDKPlatform). */
package com.bignox.sdk.export.entity;

public class KSConsumeEntity {
	private String goodsTitle;
	private String goodsDesc;
	private String goodsOrderId;
	private long orderCoin;
	private String notifyUrl;

	public void setGoodsTitle(String goodsTitle) {
		this.goodsTitle = goodsTitle;
	}

	public void setGoodsDesc(String goodsDesc) {
		this.goodsDesc = goodsDesc;
	}

	public String getGoodsOrderId() {
		return goodsOrderId;
	}

	public void setGoodsOrderId(String goodsOrderId) {
		this.goodsOrderId = goodsOrderId;
	}

	public long getOrderCoin() {
		return orderCoin;
	}

	public void setOrderCoin(long orderCoin) {
		this.orderCoin = orderCoin;
	}

	public void setNotifyUrl(String notifyUrl) {
		this.notifyUrl = notifyUrl;
	}
}
