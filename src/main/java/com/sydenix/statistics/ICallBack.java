/*
 * Callback with one method that receives an integer event code.
 */
package com.sydenix.statistics;

public interface ICallBack {
	
	public void callBack(int event);

}
