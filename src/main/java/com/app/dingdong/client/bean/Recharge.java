/*
 * Holds one selectable option's text and highlight state; both are set through setters after the
 * default constructor.
 */
package com.app.dingdong.client.bean;

/**
 * 一个可选项（充值金额、招聘身份）；state为1时高亮
 */
public class Recharge {
	private String price;// 显示的文字
	private int state;// 0普通 1高亮

	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

}
