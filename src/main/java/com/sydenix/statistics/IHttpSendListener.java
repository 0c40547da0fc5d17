/*
 * Receives the outcome of an HTTP send as success, failure, or exception.
 */
package com.sydenix.statistics;

public interface IHttpSendListener {
	
	public void receiveSuccessResult(Object success);
	
	public void receiveFailResult(Object fail);
	
	public void receiveException(Exception e);

}
