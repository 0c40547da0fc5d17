/*
 * Mutable record of one tab event, with plain getters and setters and no validation.
 */
package com.sydenix.statistics;

public class TabObject {
	
	private Long mDt;//计费ID
	private String mEi;//Tab Id
	private int mEt;//当前事件  0 点击次数    1 点击失败次数     2 点击成功次数     3,跳转成功次数  4,跳转失败次数     5,链接失效次数    6,虚拟按键多少次
	private String mEm;//事件信息（会有一些参数信息）
	private long mCt;//事件时间
	
	/**
	 * Dt is a boxed Long, so it can be null, unlike the primitive Ct.
	 */
	public Long getDt() {
		return mDt;
	}
	public void setDt(Long dt) {
		this.mDt = dt;
	}
	
	public String getEi() {
		return mEi;
	}
	public void setEi(String ei) {
		this.mEi = ei;
	}
	
	public int getEt() {
		return mEt;
	}
	/**
	 * Stores any int, not only the listed event codes.
	 */
	public void setEt(int et) {
		this.mEt = et;
	}
	
	public String getEm() {
		return mEm;
	}
	public void setEm(String em) {
		this.mEm = em;
	}
	
	public long getCt() {
		return mCt;
	}
	public void setCt(long ct) {
		this.mCt = ct;
	}
	
}
